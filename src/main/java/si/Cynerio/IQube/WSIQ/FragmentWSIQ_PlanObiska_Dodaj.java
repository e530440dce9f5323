/*
 * Shows a paged, filterable list of recipients (prejemniki) and lets the user tick or untick each
 * one in the visit plan of the day passed to setData. Every reload goes through getAnalysData: it
 * snapshots the paging state and the current filter into a request for BusWSIQ. The listener set
 * in RegisterListener receives the answer, drops it if its filter no longer matches, and hands it
 * to showAnalysData. That method either replaces or appends to the shared lists behind
 * AdapterPrejemnik, so a scroll past half of the loaded rows fetches the next chunk. Search text,
 * the filter dialog and a new location with a distance filter each restart loading from record
 * zero.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.GeoLocation;
import si.Cynerio.IQube.Util.LocationHelper;
import si.Cynerio.View.IQDialog_PrejemnikFilter;

public class FragmentWSIQ_PlanObiska_Dodaj extends ListFragment{
	private static final String constBrezFiltra ="BF";
	private ImageView imgExpandCollapse;
	private LinearLayout linlaExpandCollapse;
	
	/**
	 * Created in onActivityCreated; the fetch listener is attached to it in onResume and detached
	 * in onDestroyView.
	 */
	private BusWSIQ oBus;
	LinearLayout linlaHeaderProgress;
	private TextView mtxtItems;
	private EditText mtxtSearch;
	private CheckBox mchkSamoPlanirani;
	NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * Stays false until onResume has finished its setup and is cleared again by
	 * UnRegisterListener. While it is false, getAnalysData and the search watcher do nothing.
	 */
	private boolean mInit=false;
	AdapterPrejemnik mAdapter;

	/**
	 * The day's plan. Its PlanObiska list is read to draw the tick on each row and is changed in
	 * place when a row is clicked.
	 */
	private cResPlanObiskovPoDnevih mPodatki;
	
	private ApplicationSingletonClass asc;
	private onFragmentWSIQ_PlanObiska_Dodaj_Events mListener;
	
	/**
	 * A value of zero or less means no recipient is highlighted. Only positive ids trigger
	 * scrolling and the selected row background.
	 */
	private int iArtikelSelectedID = -1;
	
	private cPrejemnikFilterHelper mFilter= new cPrejemnikFilterHelper();
	/**
	 * Set when a request is sent and cleared when its result or error arrives. While it is set,
	 * getAnalysData and the scroll listener send no further request. Filter changes clear it
	 * first, so they can always start a fresh load.
	 */
	private Boolean blnLoadingMore=false;
	/**
	 * True means the next accepted result replaces the list. False, set only by the scroll
	 * listener, means it is appended.
	 */
	private boolean blnFromBegining=true;
	/**
	 * Fallback colours. onActivityCreated replaces them with the theme attributes, and only the
	 * red one is used when a row has no order status.
	 */
	private int mColorRed=Color.RED;
	private int mColorYellow=Color.YELLOW;
	private int mColorGreen=Color.GREEN;
	LocationHelper mLocationHelper; 
	/**
	 * The same list instance is handed to AdapterPrejemnik, so the adapter sees it when
	 * showAnalysData clears it or appends to it.
	 */
	private ArrayList<dbcWSIQ_Prejemnik> mList_Usable = new ArrayList<dbcWSIQ_Prejemnik>();
	private ArrayList<dbcWSIQ_Prejemnik> mList_Original = new ArrayList<dbcWSIQ_Prejemnik>();
	/**
	 * Accumulates every loaded recipient together with its PP records. getView searches IQPP by
	 * PPID to find the PP shown next to each row.
	 */
	private cRetPrejemnikAndPP mPrejemnikAndPP;
	
	/**
	 * Paging state. FromRecordNumber is the offset of the next chunk, NumberOfRecords is the chunk
	 * size (100), and NumberOfRecordsAll is the server-side total copied from each accepted
	 * result.
	 */
	private cParChunkDBInfo mArtikelChunkInfo=null;	
	private boolean mSamoPlanirani=false;
	private int mPlaniranihDanes=0;
	Location mLocation;
	private boolean bPlanPoProdajnihRazredih=false;
	private Date mDatumZacetekMeseca;
	private Date mDatumZacetekPreteklegaMeseca;
	/**
	 * Rebuilt from mLocation on every loaded chunk. When it is null, rows show no distance.
	 */
	GeoLocation mGeoLocation=null;
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	
	/**
	 * Non-null only while the filter dialog is open; its dismiss listener resets it. This keeps a
	 * second tap from opening another dialog.
	 */
	IQDialog_PrejemnikFilter mDialogFilter=null;
	
	/**
	 * The hosting activity must implement this; onAttach enforces it. PartnerSelected fires after
	 * every plan toggle.
	 */
	public interface onFragmentWSIQ_PlanObiska_Dodaj_Events
    {
		public void onFragmentWSIQ_PlanObiska_Dodaj_Events_PartnerSelected();
		public void onFragmentWSIQ_PlanObiska_Dodaj_Events_Koncaj();
    }
	
	/**
	 * Receives location updates from LocationHelper. A fix only forces a reload from the first
	 * record when a distance filter is active, because only then does the location change the
	 * result set.
	 */
	private LocationHelper.onLocationHelperEvents mLocationEvents = new LocationHelper.onLocationHelperEvents(){
	
		@Override
		public void onLocationHelperEvents_gotCurrentLocation(Location location) {
			try {
				mLocation=location;
				if (mLocation!=null){
					// An empty fOddaljenost means no distance filter, so the new position is
					// stored for the next request without reloading now.
					if (!mFilter.fOddaljenost.equalsIgnoreCase("")){
						//spremeni lokacijo v filtru
						blnFromBegining = true;
						blnLoadingMore = false;
						mArtikelChunkInfo.FromRecordNumber = 0L;
						getAnalysData();
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	};
	
	
	/**
	 * Must be called before rows are drawn or clicked; getView and the click handler both read
	 * mPodatki.PlanObiska without a null check.
	 */
	public void setData(cResPlanObiskovPoDnevih mData) {
		this.mPodatki = mData;
	}
	
	/**
	 * Stores the id and, if the list is already shown, scrolls to the first loaded row with that
	 * PPPrejemnikID. It does nothing if the row is already visible or not loaded yet;
	 * showAnalysData repeats the search after a fresh load.
	 */
	public void setPrejemnikSelected(int iArtikelID) {
		this.iArtikelSelectedID = iArtikelID;
		if (mAdapter != null) {
			if (getListView() != null) {		
				try {
					if (iArtikelSelectedID > 0) {
						// poisci id in se premakni na to mesto v listview
						for (int i = 0; i < mList_Usable.size(); i++) {
							if (mList_Usable.get(i).PPPrejemnikID == iArtikelSelectedID) {
								// Only calls setSelection when the row lies outside the visible
								// range. For example, with rows 10–20 visible, a match at 5 or 25
								// scrolls, while a match at 12 just returns.
								if (
										getListView().getFirstVisiblePosition() > i ||
										getListView().getLastVisiblePosition() < i) {
									getListView().setSelection(i);	
									return;
								}else{
									return;
								}
								} 	
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		} 
	}
	
	/**
	 * Replaces the filter used by the next request. onResume copies its fNazivPP into the search
	 * box.
	 */
	public void setFilters(cPrejemnikFilterHelper mPostavkeFilterja) {
		this.mFilter=mPostavkeFilterja;
	}
	public cPrejemnikFilterHelper getFilters() {
		return(mFilter);
	}
	
	/**
	 * Runs after onCreateView, so mtxtSearch already exists when the hint is set. It prepares the
	 * paging defaults, theme colours, sales-class mode and the two reference dates used by the
	 * requests.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (asc==null) asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
		oBus = new BusWSIQ(this.getActivity());
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		// asc must be set before this line and before AdapterPrejemnik is built, since both read
		// translations and configuration from it.
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
		mArtikelChunkInfo = new cParChunkDBInfo();
		mArtikelChunkInfo.NumberOfRecords=100L;
		mArtikelChunkInfo.GetNumberOfRecordsAll=true;
		mArtikelChunkInfo.FromRecordNumber=0L;
		if (mPrejemnikAndPP == null) {
			mPrejemnikAndPP = new cRetPrejemnikAndPP();
			mPrejemnikAndPP.IQPrejemnik = new ArrayList<dbcWSIQ_Prejemnik>();
			mPrejemnikAndPP.IQPP = new ArrayList<dbcWSIQ_PP>();
		}
		// The same TypedValue is reused for each attribute, so each data value is read right after
		// its resolveAttribute call, before the next call overwrites it.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = this.getActivity().getTheme();
		theme.resolveAttribute(R.attr.NegativeRed, typedValue, true);
		mColorRed = typedValue.data;
		theme.resolveAttribute(R.attr.PositiveGreen, typedValue, true);
		mColorGreen = typedValue.data;
		theme.resolveAttribute(R.attr.NeutralOrange, typedValue, true);
		mColorYellow = typedValue.data;
		try {
			// Sales-class mode decides whether rows show the next-visit line and the class suffix.
			// If reading the agent settings throws, the mode stays off.
			if (asc.getAgentNastavitve().SeUporabljajoProdajniRazredi){
				bPlanPoProdajnihRazredih = true;	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Builds today at 00:00:00.000 so that the later date steps land on midnight.
		Calendar calendar = Calendar.getInstance();     // get current date
		calendar.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
		calendar.set(Calendar.MINUTE, 0); // set minute in hour
		calendar.set(Calendar.SECOND, 0); // set second in minute
		calendar.set(Calendar.MILLISECOND, 0); // set millisecond in second
		// Subtracting the day-of-month moves to midnight of the previous month's last day. For
		// example, on 15 March in a non-leap year, 15 days back gives 28 February 00:00. The month
		// step below then gives 28 January 00:00.
		calendar.add(Calendar.DATE, calendar.get(Calendar.DATE)*-1);
		mDatumZacetekMeseca = calendar.getTime();
		calendar.add(Calendar.MONTH, -1);
		mDatumZacetekPreteklegaMeseca = calendar.getTime();
		mArtikelChunkInfo.datumZacetekPreteklegaMeseca=mDatumZacetekPreteklegaMeseca;
		mArtikelChunkInfo.datumZacetekMeseca=mDatumZacetekMeseca;
	}

	/**
	 * Fails fast with a ClassCastException naming the activity if it does not implement the event
	 * interface, so later calls on mListener cannot hit a foreign type.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    try {
			mListener = (onFragmentWSIQ_PlanObiska_Dodaj_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_PlanObiska_Dodaj_Events");
	    }
	}

	/**
	 * Inflates the layout and wires the search box, the list touch handler and the filter button.
	 * The checkbox is unchecked and hidden, so mSamoPlanirani stays false unless something else
	 * changes it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_wsiq_prejemnikchunks, container, false);
		linlaHeaderProgress=(LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twPhone);
		view.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		
		linlaExpandCollapse = (LinearLayout) view.findViewById(R.id.linlaButtonOpenFilter);
		linlaExpandCollapse.setOnClickListener(oclExpandCollapse);
		imgExpandCollapse = (ImageView) view.findViewById(R.id.imgFilterMore);
		
		
		mchkSamoPlanirani = (CheckBox) view.findViewById(R.id.chkBox);
		mchkSamoPlanirani.setChecked(false);
		mchkSamoPlanirani.setVisibility(View.GONE);
		
		return view;
	}
	
	/**
	 * Each resume discards the previous paging state and total, then reloads from the first
	 * record. mInit is held false during setup so that filling the search box below does not fire
	 * a request through the text watcher.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mInit=false;
		blnFromBegining=true;
		mArtikelChunkInfo = new cParChunkDBInfo();
		mArtikelChunkInfo.NumberOfRecords=100L;
		mArtikelChunkInfo.GetNumberOfRecordsAll=true;
		mArtikelChunkInfo.FromRecordNumber=0L;

		// The fetch listener must be registered before getAnalysData sends its first request, or
		// the result would have no receiver.
		RegisterListener();
		// Restores a non-empty search term from the filter. Because mInit is still false, the
		// resulting text change does not trigger a reload.
		if (mtxtSearch != null) {
			if (mFilter != null) {
				if (mFilter.fNazivPP != null) {
					if (mFilter.fNazivPP.length() > 0) {
						mtxtSearch.setText(mFilter.fNazivPP);
					}
				}
			}
		}
		
		try {	
			// The helper is created once and restarted on every resume; its events go to
			// mLocationEvents.
			if (mLocationHelper == null){
				mLocationHelper = new LocationHelper(this.getActivity(), 100, true);
			}
			mLocationHelper.setOnLocationHelperEvents(mLocationEvents);
			mLocationHelper.Start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only after this point can getAnalysData and the text watcher send requests.
		mInit=true;
		try {
			getAnalysData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Unregistering also clears mInit, so late text or scroll events send no requests after the
	 * view is gone. An open filter dialog is dismissed with the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
		if (mDialogFilter!=null){
			mDialogFilter.dismiss();
		}
	}
	
	/**
	 * Opens the filter dialog unless one is already open. Both its OK and its live-change
	 * callbacks adopt the new filter and restart paging from record zero with a fresh total count.
	 */
	private void ShowSetFilterDialog(){
		if (mDialogFilter==null){
			mDialogFilter=new IQDialog_PrejemnikFilter(this.getActivity(), mFilter, asc,oBus);
			mDialogFilter.setonIQDialogClick(new IQDialog_PrejemnikFilter.onIQDialogPrejemnikFilterClick() {
				@Override
				public void onClickOk(cPrejemnikFilterHelper mPostavkeFilterja) {
					mFilter=mPostavkeFilterja;
					blnFromBegining=true;
					mArtikelChunkInfo.FromRecordNumber=0L;
					mArtikelChunkInfo.GetNumberOfRecordsAll=true;
					blnLoadingMore=false;
					getAnalysData();
				}

				@Override
				public void onClick_Cancel() {
					mDialogFilter.dismiss();
				}

				@Override
				public void OnFilterChanged(cPrejemnikFilterHelper mPostavkeFilterja) {
					mFilter=mPostavkeFilterja;
					blnFromBegining=true;
					mArtikelChunkInfo.FromRecordNumber=0L;
					mArtikelChunkInfo.GetNumberOfRecordsAll=true;
					blnLoadingMore=false;
					getAnalysData();
				}
			});
			// Clearing the field on dismiss allows the next button tap to build a new dialog.
			mDialogFilter.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog){
					mDialogFilter=null;
				}
			});
			mDialogFilter.show();	
		}
	}
	
	/**
	 * Turns search-box edits into reloads. Only onTextChanged does work, and only after
	 * initialisation.
	 */
	private TextWatcher twPhone = new TextWatcher()
    {
		@Override
        public void afterTextChanged(Editable s)
        {
          }

		@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
          }

		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
          // Ignores text set during onResume setup.
          if (!mInit) return;
          
          String sNewSearchText= mtxtSearch.getText().toString();
          
          // Clearing the box reloads only if a search term was active. Otherwise the
          // case-insensitive comparison below reloads only when the term actually changed;
          // retyping "abc" as "ABC" sends no request.
          if (sNewSearchText.length()==0) {
              if (!mFilter.fNazivPP.equalsIgnoreCase("")) {
                  mFilter.fNazivPP=""; 
                  blnFromBegining=true;
                  mArtikelChunkInfo.FromRecordNumber=0L;
                  mArtikelChunkInfo.GetNumberOfRecordsAll=true;
                  blnLoadingMore=false;
                  getAnalysData();
              }
          } else if (!sNewSearchText.equalsIgnoreCase(mFilter.fNazivPP)) {
              
              mFilter.fNazivPP = sNewSearchText;
              blnFromBegining=true;
              mArtikelChunkInfo.FromRecordNumber=0L;
              mArtikelChunkInfo.GetNumberOfRecordsAll=true;
              blnLoadingMore=false;
              getAnalysData();
          }
        }
      };
      
      private CompoundButton.OnCheckedChangeListener occPlanirani = new CompoundButton.OnCheckedChangeListener() {
    	
          @Override
    	  public void onCheckedChanged(CompoundButton view, boolean isChecked){
              
        	  mSamoPlanirani=isChecked;
              if (!mInit) return;
 
              blnFromBegining=true;
              mArtikelChunkInfo.FromRecordNumber=0L;
              mArtikelChunkInfo.GetNumberOfRecordsAll=true;
              
              blnLoadingMore=false;
              getAnalysData();

          }
      };
      
      
      /**
       * Hides the soft keyboard on any touch of the list. It returns false so the list still
       * handles the touch for scrolling and row clicks.
       */
      private View.OnTouchListener otlListView = new View.OnTouchListener() {

          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
                lHideKeyboard();
                return false;
          }
      };
      
      
      private View.OnClickListener oclExpandCollapse  = new View.OnClickListener(){
    	  @Override
    	  public void onClick(View v) {
    		  ShowSetFilterDialog();
    	  }
      };

      /**
       * Hides the keyboard only when some view has focus, since the window token comes from that
       * view. Any exception is logged under the tag shown and otherwise ignored.
       */
      private void lHideKeyboard(){
          try {
          if (this.getActivity().getCurrentFocus() !=null)
          {
                	final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                	imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
          
          }
          catch (Exception e) {
          Log.w("PL-HidesoftInput", e.toString());
          }
          }
      
 	 public void SortPartnerje() {
		   Collections.sort(mList_Original,new Comparator<Object>() {
	           @Override
	           public int compare(Object lhs, Object rhs) {
	        	   dbcWSIQ_Artikel mPar1 = (dbcWSIQ_Artikel) lhs;
	        	   dbcWSIQ_Artikel mPar2 = (dbcWSIQ_Artikel) rhs;
	              return mPar1.Oznaka.compareToIgnoreCase(mPar2.Oznaka);
	        
	           }
	       });
		 }
	 
	 	
		/**
		 * Caches the row's child views and the bound recipient and PP, so recycled rows skip
		 * findViewById and the click handler can read which recipient was tapped.
		 */
		public static class cparHolder_Artikel_View{
			public TextView Oznaka;
			public TextView MesecPrejsni_Value;
			public TextView MesecTrenutni_Value;
			public TextView NaslednjiObisk_Value;
			public TextView MesecPrejsnji_Naziv;
			public TextView MesecTrenutni_Naziv;
			public LinearLayout linlaPrejemnikStatus;
			public LinearLayout linlaNaslednjiObisk;
			public ImageView imgCar;
			public dbcWSIQ_PP PP;
			public ImageView imgIzbran;
			public dbcWSIQ_Prejemnik Prejemnik;
		}
	 
	 /**
	  * Renders one recipient per row: a composed name line, visit counts for the current and
	  * previous month, next-visit date with optional distance, order-status colour, plan tick and
	  * last-visit car icon.
	  */
	 public class AdapterPrejemnik extends ArrayAdapter<dbcWSIQ_Prejemnik> {
			private final List<dbcWSIQ_Prejemnik> mPrejemniki;
			private final String mvMesecTekoci;
			private final String mvMesecPrejsnji;
			private final Activity mActivity;
			private final boolean mPrikazUlica;
			private final boolean mPrikazKraj;
			private final boolean mPrikazPosta;
			private Date mDatumZacetekMeseca;
			private Date mDatumZacetekPreteklegaMeseca;
			private Date mDanes; 
			/**
			 * Month labels, address display flags and reference dates are computed once here, so
			 * they stay fixed for the adapter's lifetime, which ends only when the fragment is
			 * recreated.
			 */
			public AdapterPrejemnik(Activity activity, List<dbcWSIQ_Prejemnik> artikli) {
				super(activity, R.layout.row_wsiq_planobiska_pp_select, artikli);
				this.mActivity = activity;
				this.mPrejemniki = artikli;
				
				// Calendar.add rolls the year, so in January the previous label is December's.
				Calendar cal = Calendar.getInstance();
				mvMesecTekoci = GetMonthName(cal.get(Calendar.MONTH));
				cal.add(Calendar.MONTH,-1);
				mvMesecPrejsnji = GetMonthName(cal.get(Calendar.MONTH));
				
				// These configuration flags decide which address parts are appended to the row
				// name.
				mPrikazUlica=asc.logConfiguration.getPrikazPP_Ulica();
				mPrikazKraj=asc.logConfiguration.getPrikazPP_Kraj();
				mPrikazPosta=asc.logConfiguration.getPrikazPP_Posta();
				Calendar mCal = Calendar.getInstance();     // get current date
				mCal.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
				mCal.set(Calendar.MINUTE, 0); // set minute in hour
				mCal.set(Calendar.SECOND, 0); // set second in minute
				mCal.set(Calendar.MILLISECOND, 0); // set millisecond in second
				mDanes = mCal.getTime();
				// Same date steps as in onActivityCreated. mDanes keeps today's midnight before
				// the subtraction changes mCal.
				mCal.add(Calendar.DATE, mCal.get(Calendar.DATE)*-1);
				mDatumZacetekMeseca = mCal.getTime();
				mCal.add(Calendar.MONTH, -1);
				mDatumZacetekPreteklegaMeseca = mCal.getTime();
			}

			/**
			 * The inner list scans run once per drawn row: IQPP is searched by PPID to find the
			 * PP, and PlanObiska by recipient id to decide the tick.
			 */
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				View rowView = view;

				cparHolder_Artikel_View holder;
				
				// A new row gets its holder and click listener once. Recycled rows reuse both, and
				// only the bound data below is refreshed.
				if (rowView == null) {	
					LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
					rowView = mLayoutInflater.inflate(R.layout.row_wsiq_planobiska_pp_select, null);
					
					holder = new cparHolder_Artikel_View();
					holder.Oznaka = (TextView) rowView.findViewById(R.id.txtPP_Naziv);
					holder.MesecPrejsnji_Naziv = (TextView) rowView.findViewById(R.id.txtPrejemnik_PrejsnjiMesecIme);
					holder.MesecPrejsni_Value = (TextView) rowView.findViewById(R.id.txtPrejemnik_PrejsnjiMesecValue);
					holder.MesecTrenutni_Naziv = (TextView) rowView.findViewById(R.id.txtPrejemnik_TrenutniMesecIme);
					holder.MesecTrenutni_Value = (TextView) rowView.findViewById(R.id.txtPrejemnik_TrenutniMesecValue);
					holder.NaslednjiObisk_Value = (TextView) rowView.findViewById(R.id.txtNaslednjiObisk_Value);
					holder.linlaPrejemnikStatus = (LinearLayout) rowView.findViewById(R.id.linlaPrejemnikStatus);
					holder.linlaNaslednjiObisk = (LinearLayout) rowView.findViewById(R.id.linlaNaslednjiObisk);
					if(bPlanPoProdajnihRazredih){
						holder.linlaNaslednjiObisk.setVisibility(View.VISIBLE);
					}else{
						holder.linlaNaslednjiObisk.setVisibility(View.GONE);
					}
					holder.imgCar =(ImageView)rowView.findViewById(R.id.imageCar);
					holder.imgIzbran=(ImageView)rowView.findViewById(R.id.imgOk);
					rowView.setTag(holder);
					// One shared listener serves every row; it finds the recipient through the
					// holder stored in the tag.
					rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
				} else {
					holder = (cparHolder_Artikel_View) rowView.getTag();
				}

				// fill data
				
				dbcWSIQ_Prejemnik row = mPrejemniki.get(position);
				holder.Prejemnik=row;
				dbcWSIQ_PP mModel=null;
				//poiščemo model
				for(dbcWSIQ_PP item:mPrejemnikAndPP.IQPP){
					if (item.PPID==row.PPID){
						mModel=item;
						break;
					}
				}
				
				holder.imgIzbran.setVisibility(View.INVISIBLE);
				
				// A plan entry stores the recipient id in its PPID field, so it is matched against
				// PPPrejemnikID here and in the click handler.
				for(dbcIQPlanObiska obisk:mPodatki.PlanObiska){
					if (obisk.PPID==row.PPPrejemnikID){
						holder.imgIzbran.setVisibility(View.VISIBLE);
						break;
					}
				}
				holder.PP=mModel;
				// Builds the label as name, optional street, place and post, then the recipient id
				// in brackets. The linked PP name and id follow only when the PP differs from the
				// recipient.
				String mNaziv2="";
				mNaziv2 = row.Naziv.trim();
				if (mPrikazUlica){
					mNaziv2+=", " + row.Naslov.trim();
				}
				if (mPrikazKraj){
					mNaziv2+= " " + row.Kraj.trim();
				}
				if (mPrikazPosta){
					mNaziv2+= ", " + row.PostaID.trim() + " " + row.PostaNaziv;
				}
				mNaziv2+=" (" + Integer.toString(row.PPPrejemnikID) + ")";
				if (row.PPPrejemnikID!=row.PPID){
					if (mModel != null) {
						mNaziv2+=" - " + mModel.Naziv.trim() + " (" + Integer.toString(mModel.PPID) + ")";
					}
				}
				
				// In sales-class mode it appends " (rank - class/potential)", with "--" for each
				// missing or blank part. For example, rank "A", class "B" and no potential give "
				// (A - B/--)". Otherwise only a non-blank rank is added, as " (A)".
				if(bPlanPoProdajnihRazredih){
					mNaziv2+=" (";
					if (mModel != null) {	
						if (mModel.RabatniRang!=null){
							if (!mModel.RabatniRang.trim().equalsIgnoreCase("")){
								mNaziv2+=mModel.RabatniRang.trim() +" - ";
							}else{
								mNaziv2+="-- - ";
							}
						}else{
							mNaziv2+="-- - ";
						}
					}else{
						mNaziv2+="-- - ";
					}
					
					if (row.PRProdajniRazredID!=null){
						if (!row.PRProdajniRazredID.equalsIgnoreCase("")){
							mNaziv2+=row.PRProdajniRazredID.trim() + "/";
						}else{
							mNaziv2+="--/";
						}
					}else{
						mNaziv2+="--/";
					}
					
					if (row.PRProdajniRazredPotencialID!=null){
						if (!row.PRProdajniRazredPotencialID.equalsIgnoreCase("")){
							mNaziv2+=row.PRProdajniRazredPotencialID.trim() + ")";
						}else{
							mNaziv2+="--)";
						}
					}else{
						mNaziv2+="--)";
					}
					
				}else{
					if (mModel != null) {	
						if (mModel.RabatniRang!=null){
							if (!mModel.RabatniRang.trim().equalsIgnoreCase("")){
								mNaziv2+=" (" + mModel.RabatniRang.trim() + ")";
							}
						}
					}
					
				}
				holder.Oznaka.setText(mNaziv2);
				holder.MesecPrejsni_Value.setText(Integer.toString(row.StObiskovPretekli));
				holder.MesecTrenutni_Value.setText(Integer.toString(row.StObiskovTekoci));
				// A latitude of exactly 0 counts as no coordinates, so only the date is shown. The
				// distance uses dformat2 with two decimals and a " km" suffix; if the distance
				// call throws, the date alone remains.
				if ((mGeoLocation!=null) && (row.Latitude!=0) ){
					String mNaslednji=sdfGeneral.format(row.DatumNaslednjegaObiska);
					try {
						String mDistance=dformat2.format(mGeoLocation.distanceTo(GeoLocation.fromDegrees(row.Latitude,row.Longitude)));
						mNaslednji+=" - " + mDistance + " km";
					} catch (Exception e) {
						e.printStackTrace();
					}
					holder.NaslednjiObisk_Value.setText(mNaslednji);
				}else{
					holder.NaslednjiObisk_Value.setText(sdfGeneral.format(row.DatumNaslednjegaObiska));
				}
				holder.MesecTrenutni_Naziv.setText(mvMesecTekoci);
				holder.MesecPrejsnji_Naziv.setText(mvMesecPrejsnji);
				
				// Status "2" and "1" each get their own colour resource, any other value gets a
				// third, and a null status gets the theme's red.
				if (row.StatusNarocil!=null){
					if (row.StatusNarocil.equalsIgnoreCase("2")){
						holder.linlaPrejemnikStatus.setBackgroundColor(getResources().getColor(R.color.prejemnik_status_zenarocil));
					}else{
						if (row.StatusNarocil.equalsIgnoreCase("1")){
							holder.linlaPrejemnikStatus.setBackgroundColor(getResources().getColor(R.color.prejemnik_status_narociloprejsnjimesec));
						}else{
							holder.linlaPrejemnikStatus.setBackgroundColor(getResources().getColor(R.color.prejemnik_status_ninarocila));
						}
					}
				}else{
					holder.linlaPrejemnikStatus.setBackgroundColor(mColorRed);
				}
				// Every row's background is set explicitly, because recycled views would otherwise
				// keep the highlight of a row drawn earlier. The selected recipient gets the
				// list's selector drawable, or its background if there is no selector.
				if (iArtikelSelectedID>0){
					if (row.PPPrejemnikID==iArtikelSelectedID){
						if (getListView()!=null){
							if (getListView().getSelector()!=null){
								rowView.setBackground(getListView().getSelector());
							}else{
								rowView.setBackground(getListView().getBackground());
							}
						}else{
							rowView.setBackground(getListView().getBackground());
						}
					}else{
						rowView.setBackground(getListView().getBackground());
					}
				}else{
					rowView.setBackground(getListView().getBackground());
				}
				// Car colour from the last visit: green after the current-month reference date,
				// yellow after the previous-month one, red otherwise.
				if (holder.imgCar!=null){
					if (row.DatumZadnjegaObiska.after(mDatumZacetekMeseca)){
						holder.imgCar.setImageResource(R.drawable.imgcargreen);
					}
					else{
						if (row.DatumZadnjegaObiska.after(mDatumZacetekPreteklegaMeseca)){
							holder.imgCar.setImageResource(R.drawable.imgcaryellow);
						}else{
							holder.imgCar.setImageResource(R.drawable.imgcarred);
						}
					}	
				}
				
				return rowView;
			}
	}
	 
		/**
		 * Toggles the tapped recipient in the day's plan. If an entry exists it is removed; if
		 * not, one is created with the plan's date, the logged-in employee and the recipient id.
		 * Either way the list is redrawn and the activity is told.
		 */
		private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cparHolder_Artikel_View holder = (cparHolder_Artikel_View) v.getTag();
				dbcIQPlanObiska mPlan = null;
				for (dbcIQPlanObiska item:mPodatki.PlanObiska){
					// The first plan entry whose PPID equals the recipient id is taken, so only
					// that one entry is removed on a second tap.
					if (item.PPID==holder.Prejemnik.PPPrejemnikID){
						mPlan=item;
						break;
					}
				}
				if(mPlan==null){//ni v planu, ga dodamo
					mPlan = new dbcIQPlanObiska();
					mPlan.Datum=mPodatki.Datum;
					mPlan.AgentID = asc.userConfiguration.getZaposlenecID();
					mPlan.PPID = holder.Prejemnik.PPPrejemnikID;
					mPodatki.PlanObiska.add(mPlan);
					// Redrawing refreshes the tick images, which getView derives from PlanObiska.
					mAdapter.notifyDataSetChanged();
					mListener.onFragmentWSIQ_PlanObiska_Dodaj_Events_PartnerSelected();
				}else{//ze je planiran, ga odstranimo
					mPodatki.PlanObiska.remove(mPlan);
					mAdapter.notifyDataSetChanged();
					mListener.onFragmentWSIQ_PlanObiska_Dodaj_Events_PartnerSelected();
				}
			}
		};
	 
			

	 /**
	  * Merges an accepted chunk into the lists. FromRecordNumber advances by the chunk size when
	  * appending and is reset to the chunk size when starting over. For example, two appended
	  * chunks of 100 leave it at 200 for the next request.
	  */
	 private void showAnalysData(cRetPrejemnikAndPP mData){
		if (mData != null) {
			mArtikelChunkInfo.FromRecordNumber = mArtikelChunkInfo.FromRecordNumber + mData.IQPrejemnik.size();
			if (blnLoadingMore) {
				blnLoadingMore = false;
			}
			// Starting over clears the adapter's list and the lookup collections before the new
			// rows are added, so the old results do not remain.
			if (blnFromBegining) {
				mArtikelChunkInfo.FromRecordNumber = mData.IQPrejemnik.size();
				mList_Usable.clear();
				mPrejemnikAndPP.IQPrejemnik.clear();
				mPrejemnikAndPP.IQPP.clear();
							
			}
			
			// The distance reference is taken from the latest fix each time a chunk arrives.
			if (mLocation!=null){
				mGeoLocation=GeoLocation.fromDegrees(mLocation.getLatitude(), mLocation.getLongitude());
			}else{
				mGeoLocation=null;
			}
			
			// The adapter list and the lookup collections must receive the same rows, or getView
			// could miss the PP of a displayed recipient.
			mList_Usable.addAll(mData.IQPrejemnik);
			mPrejemnikAndPP.IQPrejemnik.addAll(mData.IQPrejemnik);
			mPrejemnikAndPP.IQPP.addAll(mData.IQPP);
			
			// The adapter and scroll listener are created on the first result only; later results
			// just notify the existing adapter.
			if (mAdapter == null) {
				mAdapter = new AdapterPrejemnik(this.getActivity(),
								mList_Usable);
				setListAdapter(mAdapter);
				this.getListView().setOnScrollListener(
						new AbsListView.OnScrollListener() {
							@Override
							public void onScrollStateChanged(
									AbsListView view, int scrollState) {

							}

							@Override
							public void onScroll(AbsListView view,
									int firstVisibleItem,
									int visibleItemCount, int totalItemCount) {
								// Loads the next chunk once the last visible position reaches half
								// of the loaded rows, no request is pending, and the server
								// reports more records. For example, with 100 loaded and 300 in
								// total, seeing position 50 sends a request from offset 100.
								int lastItem = firstVisibleItem + visibleItemCount;
								
								// naslednji kos nalozimo, ko je prikazana polovica seznama
								if (lastItem > 0
										&& lastItem >= totalItemCount / 2
										&& !blnLoadingMore
										&& lastItem<mArtikelChunkInfo.NumberOfRecordsAll
										&& mArtikelChunkInfo.FromRecordNumber<mArtikelChunkInfo.NumberOfRecordsAll) {
									// Appending rather than replacing is what keeps the rows
									// already loaded.
									blnFromBegining = false;
									getAnalysData();
								}
							}
						});

			} else {
				mAdapter.notifyDataSetChanged();
				
			}
			try {
				// After a fresh load, every row with the selected id is passed to setSelection, so
				// the last match in list order decides the position.
				if (iArtikelSelectedID>0) {
					if (blnFromBegining) {
						for (int i = 0; i < mList_Usable.size(); i++) {
								if (mList_Usable.get(i).PPPrejemnikID == iArtikelSelectedID) {
									getListView().setSelection(i);
								} 
							
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
						
		}
	}
	 

	 /**
	  * Sends at most one request at a time. The parameter object is new for each call, so the
	  * filter values it carries stay as they were when sent; OnSuccess compares them with the
	  * current filter.
	  */
	 private void getAnalysData(){
		if (!mInit) return;	
		if (oBus!=null){
			if (!blnLoadingMore){
				blnLoadingMore=true;
				// Copies the paging fields, the filter values, the planned-only flag, the current
				// location and both reference dates.
				cParChunkDBInfo chunkparam=new cParChunkDBInfo();
				chunkparam.GetNumberOfRecordsAll=mArtikelChunkInfo.GetNumberOfRecordsAll;
				chunkparam.FromRecordNumber=mArtikelChunkInfo.FromRecordNumber;
				chunkparam.NumberOfRecordsAll=mArtikelChunkInfo.NumberOfRecordsAll;
				chunkparam.NumberOfRecords=mArtikelChunkInfo.NumberOfRecords;
				chunkparam.recordSearchKey=mFilter.fNazivPP;
				chunkparam.recordFilter_StatusNarocil=mFilter.fStatusNarocil;
				chunkparam.recordFilter_ObiskVDneh=mFilter.fObiskiVDneh;
				chunkparam.recordFilter_Oddaljenost=mFilter.fOddaljenost;
				chunkparam.samoPlanirani=mSamoPlanirani;
				chunkparam.recordFilter_Location=mLocation;
				chunkparam.recordFilter_StatusObiskov = mFilter.fStatusObiskov;
				chunkparam.recordFilter_ProdajniRazred = mFilter.fProdajniRazred;
				chunkparam.recordFilter_PotencialniProdajniRazred = mFilter.fPotencialniProdajniRazred;
				chunkparam.recordFilter_AgentID=mFilter.fAgentID;
				chunkparam.datumZacetekMeseca=mDatumZacetekMeseca;
				chunkparam.datumZacetekPreteklegaMeseca=mDatumZacetekPreteklegaMeseca;
				oBus.AsynGet_PrejemnikAndPP_Chunk(chunkparam);							
			}
		}
	}
	 
	/**
	 * Shows a long toast. Any exception is printed and otherwise ignored.
	 */
	private void showToastMessage(String sMsg){
		 try {
			Toast.makeText(this.getActivity(), sMsg, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			e.printStackTrace();
			}
		 
		}
	
	/**
	 * Maps a Calendar month constant to its translated short name. Any value outside
	 * JANUARY–DECEMBER falls back to the January text set first.
	 */
	private String GetMonthName(int iMonth){
		String sReturn= asc.getTranslatableText().getTranslatedText("Jan");
		if (iMonth==Calendar.JANUARY){
			sReturn=asc.getTranslatableText().getTranslatedText("Jan");
		}else{
			if (iMonth==Calendar.FEBRUARY){
				sReturn=asc.getTranslatableText().getTranslatedText("Feb");
			}else{
				if (iMonth==Calendar.MARCH){
					sReturn=asc.getTranslatableText().getTranslatedText("Mar");
				}else{
					if (iMonth==Calendar.APRIL){
						sReturn=asc.getTranslatableText().getTranslatedText("Apr");
					}else{
						if (iMonth==Calendar.MAY){
							sReturn=asc.getTranslatableText().getTranslatedText("Maj");
						}else{
							if (iMonth==Calendar.JUNE){
								sReturn=asc.getTranslatableText().getTranslatedText("Jun");
							}else{
								if (iMonth==Calendar.JULY){
									sReturn=asc.getTranslatableText().getTranslatedText("Jul");
								}else{
									if (iMonth==Calendar.AUGUST){
										sReturn=asc.getTranslatableText().getTranslatedText("Avg");
									}else{
										if (iMonth==Calendar.SEPTEMBER){
											sReturn=asc.getTranslatableText().getTranslatedText("Sep");
										}else{
											if (iMonth==Calendar.OCTOBER){
												sReturn=asc.getTranslatableText().getTranslatedText("Okt");
											}else{
												if (iMonth==Calendar.NOVEMBER){
													sReturn=asc.getTranslatableText().getTranslatedText("Nov");
												}else{
													if (iMonth==Calendar.DECEMBER){
														sReturn=asc.getTranslatableText().getTranslatedText("Dec");
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return(sReturn);
	}

	/**
	 * Installs the single fetch listener on oBus; setting it again replaces the previous one. It
	 * drives the progress bar, stale-result filtering, total-count updates and error toasts.
	 */
	private void RegisterListener()
    {
	  	 oBus.setOnFetchPrejemnikAndPPWithChunkInfoListener(
	  			new BusWSIQ.OnFetchPrejemnikAndPPWithChunkInfoListener() {
		    
	  		    @Override
	  		    public void OnStart() {
	  		    	// The progress header appears only if no load is flagged as pending when the
	  		    	// bus reports the start.
	  		    	if (!blnLoadingMore){
	  		    		linlaHeaderProgress.setVisibility(View.VISIBLE);
	  		    	}
	  		    }
		    
	  		    @Override
	  		    public void OnSuccess(cRetPrejemnikAndPP retData,cParChunkDBInfo retChunkInfo) {
					linlaHeaderProgress.setVisibility(View.GONE);
					
					// rezultat velja le, ce se ujema s trenutnim filtrom
					boolean blnOk=true;
					
					// Compares the request's search key, six string filters and agent id with the
					// current filter. Any difference marks the result as belonging to an older
					// filter.
					if (!retChunkInfo.recordSearchKey.equalsIgnoreCase(mFilter.fNazivPP)){
						blnOk=false;
					}
					if (blnOk && !retChunkInfo.recordFilter_StatusNarocil.equalsIgnoreCase(mFilter.fStatusNarocil)){
						blnOk=false;
					}
					if (blnOk && !retChunkInfo.recordFilter_ObiskVDneh.equalsIgnoreCase(mFilter.fObiskiVDneh)){
						blnOk=false;
					}
					if (blnOk && !retChunkInfo.recordFilter_Oddaljenost.equalsIgnoreCase(mFilter.fOddaljenost)){
						blnOk=false;
					}
					if (blnOk && !retChunkInfo.recordFilter_StatusObiskov.equalsIgnoreCase(mFilter.fStatusObiskov)){
						blnOk=false;
					}
					if (blnOk && !retChunkInfo.recordFilter_ProdajniRazred.equalsIgnoreCase(mFilter.fProdajniRazred)){
						blnOk=false;
					}
					if (blnOk && !retChunkInfo.recordFilter_PotencialniProdajniRazred.equalsIgnoreCase(mFilter.fPotencialniProdajniRazred)){
						blnOk=false;
					}
					if (blnOk && retChunkInfo.recordFilter_AgentID!=mFilter.fAgentID){
						blnOk=false;
					}
					
					// Only an accepted result updates the total used by the scroll listener and
					// the partner count shown in the dialog.
					if (blnOk){
				
						mArtikelChunkInfo.NumberOfRecordsAll=retChunkInfo.NumberOfRecordsAll;
						if (mtxtItems!=null){
							mtxtItems.setText("# " + Long.toString(mArtikelChunkInfo.NumberOfRecordsAll));
						}
						if (mDialogFilter!=null){
							mDialogFilter.setNumberOfPartners(mArtikelChunkInfo.NumberOfRecordsAll);
						}
		    		
	  		    	showAnalysData(retData);
	  				}else{
	  					// A discarded result still clears the pending flag, so scrolling or
	  					// another change can request again.
	  					if (blnLoadingMore){
		    				blnLoadingMore=false;
		    			}
	  				}
	  		    }
	  		    @Override
	  		    public void OnError(String errMsg) {
	  		    	linlaHeaderProgress.setVisibility(View.GONE);
	  		    	
	  		    	showToastMessage(errMsg);
	  				if (blnLoadingMore){
	    				blnLoadingMore=false;
	    			}

	  		    }
	  				
	  		});
		   	 	
	  	 
	  	}
    /**
     * Detaching the listener means answers arriving after the view is destroyed are not delivered
     * here.
     */
    private void UnRegisterListener()
    { 
	   
    	if (oBus!=null){
    		oBus.setOnFetchPrejemnikAndPPWithChunkInfoListener(null);
    	}
    	
    	// Clearing mInit blocks getAnalysData until the next onResume sets it again.
    	mInit=false;
  	 
   
    }
}
