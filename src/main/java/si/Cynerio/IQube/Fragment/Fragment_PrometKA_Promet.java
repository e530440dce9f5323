/*
 * A list fragment that loads DSOPrometPoKlasArtikel rows for one DSOKlasifikacijaArtikel from the
 * shared WebService and shows them with five money and GP columns. onResume registers a result
 * listener and sends the request. The listener's OnSuccess goes through ShowData, which fills the
 * shared mList_Usable list, sorts it and binds a new AdapterAnalys_PrometKA_Promet. The month
 * selector, the sort bar and the refresh button each change fragment state and then re-request or
 * re-sort. Row icons and the graph button pass their data on to the host activity through
 * onFragment_PrometKA_Promet_Events. Sort column, sort direction and the selected month are saved
 * in the program SharedPreferences and read back when the fragment is recreated.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOPrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_PrometKA_Promet extends ListFragment {
	
	/**
	 * Last successful web-service result; mList_Original refers to its PrometPoKlasArtikel list,
	 * so renaming blank KategorijaNaziv entries changes the result's own objects.
	 */
	private DSOResult_PrometPoKlasArtikel mResult = null;
	private ArrayList<DSOPrometPoKlasArtikel> mList_Original;
	/**
	 * The list the adapter and the graph callback hold. It is created once and only cleared and
	 * refilled, so references handed out earlier stay valid and show the latest data.
	 */
	private ArrayList<DSOPrometPoKlasArtikel> mList_Usable = new ArrayList<DSOPrometPoKlasArtikel>();
	
	private ImageView mKlasifikacijaImg;
	
	AdapterAnalys_PrometKA_Promet mAdapter;
	/**
	 * True only between onResume and the next UnRegisterListener call; refreshData checks it so no
	 * request is sent while no listener is registered.
	 */
	private boolean mInit = false;
	/**
	 * Picks the request form in getDataFromWebServer: the drill-down call when true, otherwise the
	 * plain call built from mKlasifikacija's Tip and Nivo.
	 */
	private boolean mKlas_DrillDown = false;
	private String mKlas_TrenutnaDrillDown = "";
	private String mKlas_TrenutnaDrillDownNaziv = "";
	/**
	 * Current level, compared in getView against mKlasifikacija.MaxNivo + 1 to decide whether the
	 * drill-down icon is shown.
	 */
	private int mKlas_TrenutnaNivo = 1;
	private String mKlas_TrenutnaTip = "K";
	private TextView mtxtKlasifikacijaNaziv;
	/**
	 * Month offset sent with each request; it holds the key of the selected month item, from "-14"
	 * to "0", or 12 for the year item.
	 */
	private int mMesecNazaj=0;
	
	private CynerioViewSelectContainer mSelectContainer;
	
	/**
	 * Label for rows without a name; onActivityCreated replaces it with its translation, and
	 * ShowData and getView both use it.
	 */
	private String mNerazporejeno = "Nerazporejeno";
	private ApplicationSingletonClass asc;
	/**
	 * Kept so UnRegisterListener can clear the web service's listener only if it is still this
	 * fragment's listener.
	 */
	private WebService.OnPrometPoKlasArtikelListener mWsListener;
	
	CynerioViewSortContainer mViewSortContainer;
	/**
	 * SharedPreferences keys under which onDestroyView saves the view state and onActivityCreated
	 * reads it back.
	 */
	private static final String bn_CNSelectedMonth = "FRKAP_SelectedMonth";
	private static final String bn_CNSortColumn = "FRKAP_SortColumn";
	private static final String bn_CNSortDirection = "FRKAP_SortDirection";
	
	private DSOKlasifikacijaArtikel mKlasifikacija = new DSOKlasifikacijaArtikel();
	
	private boolean mblnZaAgenta = true;
	private boolean mblnZaArtikel = true;
	private LinearLayout mlinla_HeaderRow;
	
	/**
	 * Both flags go to every request; mblnZaArtikel also controls whether rows show the second
	 * drill-down icon.
	 */
	public void setZaAgenta(boolean blnAgent,boolean blnArtikel) {
		mblnZaAgenta = blnAgent;
		mblnZaArtikel = blnArtikel;
	}
	
	public void setMesecNazaj(int iMonth) {
		mMesecNazaj = iMonth;
	}
	
	public int getMesecNazaj() {
		return mMesecNazaj;
	}
	
	/**
	 * Sets the drill-down state without sending a request; the new values take effect on the next
	 * getDataFromWebServer call or getView pass.
	 */
	public void setPogojiPrikaza(boolean blnDrillDown,String sTrenutnaDrillDown,int iTrenutnaNivo,String sTrenutnaTip,String sDrillDownNaziv) {
		mKlas_DrillDown = blnDrillDown;
		mKlas_TrenutnaDrillDown = sTrenutnaDrillDown;
		mKlas_TrenutnaNivo = iTrenutnaNivo;
		mKlas_TrenutnaTip = sTrenutnaTip;
		mKlas_TrenutnaDrillDownNaziv = sDrillDownNaziv;
	}
	
	public void setKlasifikacija(DSOKlasifikacijaArtikel klasifikacija) {
		mKlasifikacija = klasifikacija;
	}	
	
	/**
	 * Re-requests with action 1, but only while the fragment is resumed and its listener is
	 * registered.
	 */
	public void refreshData() {
		if (mInit) {
			getDataFromWebServer(1);
		}
	}
	
	/**
	 * View holder stored as the tag of each recycled row and of its three icons. getView rewrites
	 * KlasifikacijaID and KlasifikacijaNaziv on every bind, so an icon click always reports the
	 * row's current item.
	 */
	public static class cparHolder_PrometKA_Promet_View {
		public String KlasifikacijaID;
		public String KlasifikacijaNaziv;
		protected TextView Title,VrednostProdaja,VrednostDobropisi,VrednostRabat,VrednostRVC, GP;
		protected TextView Klasifikacija_Header,Klasifikacija_FinancniPodatkiHeader;
		public ImageView imgDrillDown,imgDrillDownPP,imgGraf;
	}
	
	
	/**
	 * Restores the sort column, sort direction and selected month saved in onDestroyView (the month
	 * also when it is chosen); each key is only read if it was stored before, otherwise the field defaults stay.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView may have set asc already; either lifecycle method can run first, so both
		// fetch it lazily.
		if (asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		if(asc.getUserConfiguration()!=null) {
			SharedPreferences puInfo = asc.getUserConfiguration().getProgramSettings();
			if(puInfo!=null) {
				if(puInfo.contains(bn_CNSortColumn)) {
					mSortColumn = puInfo.getString(bn_CNSortColumn, "KategorijaNaziv");
				} 
				if(puInfo.contains(bn_CNSortDirection)) {
					mSortDirection = puInfo.getInt(bn_CNSortDirection, 0);
				} 
				if(puInfo.contains(bn_CNSelectedMonth)) {
					mMesecNazaj = puInfo.getInt(bn_CNSelectedMonth, 0);
				} 
				
			}
		}
		
		// The translation must be in place before ShowData, which runs only after onResume,
		// replaces blank names with this label.
		mNerazporejeno = asc.getTranslatableText().getTranslatedText("Nerazporejeno");
		
		// mlinla_HeaderRow is set in onCreateView only when the layout contains the tab header, so
		// these labels are translated only for such layouts.
		if (mlinla_HeaderRow != null) {
			TextView txtHeader = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Prodaja);
			if (txtHeader != null) {
				txtHeader.setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
			}
			
			txtHeader = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_RVC);
			if (txtHeader != null) {
				txtHeader.setText(asc.getTranslatableText().getTranslatedText("RVC"));
			}
			txtHeader = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Dobropisi);
			if (txtHeader != null) {
				txtHeader.setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
			}
			txtHeader = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Rabat);
			if (txtHeader != null) {
				txtHeader.setText(asc.getTranslatableText().getTranslatedText("Rabat"));
			}
			txtHeader = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_GP);
			if (txtHeader != null) {
				txtHeader.setText(asc.getTranslatableText().getTranslatedText("GP"));
			}
		}
	}
	
	/**
	 * Callbacks the host activity must implement; onAttach enforces this with a cast.
	 */
	public interface onFragment_PrometKA_Promet_Events {
		public void on_Fragment_PrometKA_Promet_Graf(String sKlasifikacijaID,String sKlasifikacijaNaziv);
		public void on_Fragment_PrometKA_Promet_Graf_Trenutni(ArrayList<DSOPrometPoKlasArtikel> list);
		public void on_Fragment_PrometKA_Promet_DrillDown(String sKlasifikacijaShramba,String sKlasifikacijaID,String sKlasifikacijaNaziv);
		public void on_Fragment_PrometKA_Promet_DrillDownNaPP(String sKlasifikacijaShramba,String sKlasifikacijaID,String sKlasifikacijaNaziv);
	}
	
	private onFragment_PrometKA_Promet_Events mListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast on attach with a descriptive ClassCastException, so no click handler can
		// later hit a null listener.
		try {
            mListener = (onFragment_PrometKA_Promet_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragment_PrometKA_Promet_Events");
        }
	}
	
	LinearLayout linlaHeaderProgress;
	
	@Override
	public View onCreateView(LayoutInflater inflanter,ViewGroup container, Bundle savedInstanceState) {	
		if (asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		// The layout must provide linlaHeaderProgress, sortContainer, imgMainGraph, imgRefresh and
		// mvscContainer; the calls below dereference each of them without a null check.
		View rootView = inflanter.inflate(R.layout.listview_with_sortbar_and_custom_sort_container,container, false);
		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		mSelectContainer = (CynerioViewSelectContainer) rootView.findViewById(R.id.sortContainer);
		
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		
		// One params object is shared by every month and year item; the MATCH_PARENT and 0 values
		// from the constructor are replaced with WRAP_CONTENT straight away.
		LinearLayout.LayoutParams mTextViewLayoutParam;
		mTextViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mTextViewLayoutParam.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		mTextViewLayoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		mTextViewLayoutParam.leftMargin = 8;
		mTextViewLayoutParam.rightMargin = 8;
		
		CynerioTextView txtCurrent;
		int month = 0;
		
		// Adds fifteen month items, oldest first, so the last item is the current month with key
		// "0" and the first has key "-14".
		for(int mCount=14; mCount>=0; mCount--) {
			txtCurrent = new CynerioTextView(getActivity());
			
			// Time.month is 0-based. Example: in March now.month is 2, so mCount 14 gives -12, the
			// loop below turns it into 0 and the item is labelled Jan with key "-14".
			month = now.month - mCount;

			// Adds 12 until the index falls in 0..11, which is the range GetMonthName maps to
			// month labels.
			while(month<0) {
				month = month + 12;
			}
			
			txtCurrent.setLayoutParams(mTextViewLayoutParam);
			txtCurrent.setText(GetMonthName(month));
			// Tag and key are the negated offset, so selecting an item makes mMesecNazaj 0 or
			// negative.
			txtCurrent.setTag(mCount*-1);
			txtCurrent.setTypeFace(2);
			txtCurrent.setTextSize(20);
			txtCurrent.setIsSelectable(true);
			txtCurrent.setKey(Integer.toString(mCount*-1));
			
			try {
				mSelectContainer.addSortItem(txtCurrent);
			} catch (Exception e) {
				showToastMessage(e.toString());
				e.printStackTrace();
			}
		}
		
		// A final item shows the current year and uses key 12, outside the -14..0 month range, so
		// the web service gets 12 as the month offset when it is selected.
		CynerioTextView txtCurrentYear = new CynerioTextView(getActivity());
		txtCurrentYear.setLayoutParams(mTextViewLayoutParam);
		txtCurrentYear.setText(Integer.toString(now.year));
		txtCurrentYear.setTypeFace(2);
		txtCurrentYear.setTextSize(20);
		txtCurrentYear.setTag(12);
		txtCurrentYear.setIsSelectable(true);
		txtCurrentYear.setKey(Integer.toString(12));
		
		try {
			mSelectContainer.addSortItem(txtCurrentYear);
		} catch (Exception e) {
			showToastMessage(e.toString());
			e.printStackTrace();
		}
		
		
		
		mGraph = rootView.findViewById(R.id.imgMainGraph);
		mGraph.setOnClickListener(ocl_Graph);
		
		mRefresh = rootView.findViewById(R.id.imgRefresh);
		mRefresh.setOnClickListener(ocl_RefreshData);
		
		// Month selection goes to ocl_OnSelectChanged; the sort bar below has its own handler,
		// ocl_SortChanged.
		mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
		
		mViewSortContainer = (CynerioViewSortContainer) rootView.findViewById(R.id.mvscContainer);
			
		// The second argument of each item is the column name that SortPodatki matches with
		// equalsIgnoreCase; a name it does not know leaves the lists unsorted.
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"),"KategorijaNaziv",1);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Prodaja"), "VrednostNeto",0);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Rabat"), "VrednostRabata",0);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("RVC"), "VrednostRVC",0);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("GP"), "GP",0);
		
		// The same view is looked up a second time and cast; mlinla_HeaderRow stays null when the
		// layout has no such row.
		View headerRow = rootView.findViewById(R.id.linlaKlasifikacija_HeaderTAB);
		if (headerRow != null) {
			mlinla_HeaderRow = (LinearLayout) rootView.findViewById(R.id.linlaKlasifikacija_HeaderTAB);
		}
			
		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
		
		mtxtKlasifikacijaNaziv = (TextView)rootView.findViewById(R.id.lblKlasifikacijaNaziv);
		
		mKlasifikacijaImg = (ImageView)rootView.findViewById(R.id.imgKlas);
		mKlasifikacijaImg.setVisibility(View.VISIBLE);
		
		return rootView;
	}
	
	/**
	 * Hands the live mList_Usable reference to the host, in its current sort order.
	 */
	private View.OnClickListener ocl_Graph = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mListener.on_Fragment_PrometKA_Promet_Graf_Trenutni(mList_Usable);	
		}
	};	
	
	private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
		
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String selectedKey) {
			// The key is one set above: "-14" to "0" for months or "12" for the year.
			mMesecNazaj = Integer.parseInt(selectedKey);
			// Saved at once, not only in onDestroyView, so the choice persists even if that
			// callback never runs.
			asc.getUserConfiguration().getProgramSettings().edit().putInt(bn_CNSelectedMonth, mMesecNazaj).commit();
			getDataFromWebServer(1);
		}
	};
	
	/**
	 * The only request sent with action 2; every other path sends 1.
	 */
	private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getDataFromWebServer(2);
		}
	};

	/**
	 * Defaults, ascending by name, used when no saved value exists; onActivityCreated overwrites
	 * them from SharedPreferences.
	 */
	private String mSortColumn = "KategorijaNaziv";
	private int mSortDirection = 1;
	
	private View.OnClickListener oclKlasDrillDown = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row's holder, set in getView, so the IDs are those of the item the
			// row currently shows.
			cparHolder_PrometKA_Promet_View selectedHolder = (cparHolder_PrometKA_Promet_View)v.getTag();
			// The drill-down callbacks also pass the ID of the classification this fragment is
			// showing.
			mListener.on_Fragment_PrometKA_Promet_DrillDown(mKlasifikacija.ID, selectedHolder.KlasifikacijaID,selectedHolder.KlasifikacijaNaziv);
		}
	};
	
	private View.OnClickListener oclKlasDrillDownPP = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cparHolder_PrometKA_Promet_View selectedHolder = (cparHolder_PrometKA_Promet_View)v.getTag();
			mListener.on_Fragment_PrometKA_Promet_DrillDownNaPP(mKlasifikacija.ID, selectedHolder.KlasifikacijaID,selectedHolder.KlasifikacijaNaziv);
		}
	};
	
	private View.OnClickListener oclKlasGraf = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cparHolder_PrometKA_Promet_View selectedHolder = (cparHolder_PrometKA_Promet_View)v.getTag();
			mListener.on_Fragment_PrometKA_Promet_Graf(selectedHolder.KlasifikacijaID,selectedHolder.KlasifikacijaNaziv);
		}
	};
	
	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
		
		@Override
		public void onCynerioViewSortContainer_SortChanged(String sortColumn,int sortDirection) {
			mSortColumn = sortColumn;
			mSortDirection = sortDirection;
			// Before the first successful load there is no adapter and mList_Original is null, so
			// only the new state is kept; ShowData sorts with it later.
			if(mAdapter!=null) {
				SortPodatki();
				mAdapter.notifyDataSetChanged();
			}
		}
	};	
	
	/**
	 * Sorts mList_Original and mList_Usable by mSortColumn. mSortDirection 1 sorts ascending; any
	 * other value reverses each comparison. Name sorting ignores case, and numeric columns use
	 * Double.compare.
	 */
	public void SortPodatki() {
		// The comparators read this field instead of a local variable, so it must be set before
		// any Collections.sort call below.
		iPredznak = -1;
		if(mSortDirection ==1) { //Naraščajoče
			iPredznak = 1;
		} 
		
		// Name comparison calls compareToIgnoreCase on KategorijaNaziv; when called from ShowData,
		// blank names have already been replaced with mNerazporejeno.
		if(mSortColumn.equalsIgnoreCase("KategorijaNaziv")) {
			
				Collections.sort(mList_Original, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
	    			
					return iPredznak * p0.KategorijaNaziv.compareToIgnoreCase(p1.KategorijaNaziv);
	    		}});
			
				Collections.sort(mList_Usable, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
	    			
					return iPredznak * p0.KategorijaNaziv.compareToIgnoreCase(p1.KategorijaNaziv);
	    		}});
		} else if(mSortColumn.equalsIgnoreCase("VrednostNeto")) {
			Collections.sort(mList_Original, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
					
					return iPredznak * Double.compare(p0.VrednostNeto,p1.VrednostNeto);
	    		}});
		
			Collections.sort(mList_Usable, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
    			
					return iPredznak * Double.compare(p0.VrednostNeto,p1.VrednostNeto);
	    		}});
		} else if(mSortColumn.equalsIgnoreCase("VrednostRabata")) {
			Collections.sort(mList_Original, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
	    			
					return iPredznak * Double.compare(p0.VrednostRabata,p1.VrednostRabata);
	    		}});
		
			Collections.sort(mList_Usable, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
    			
					return iPredznak * Double.compare(p0.VrednostRabata,p1.VrednostRabata);
	    		}});
		} else if(mSortColumn.equalsIgnoreCase("VrednostRVC")) {
			Collections.sort(mList_Original, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
	    			
					return iPredznak * Double.compare(p0.VrednostRVC,p1.VrednostRVC);
	    		}});
		
			Collections.sort(mList_Usable, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
    			
					return iPredznak * Double.compare(p0.VrednostRVC,p1.VrednostRVC);
	    		}});
		} else if(mSortColumn.equalsIgnoreCase("GP")) {
			Collections.sort(mList_Original, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
	    			
					return iPredznak * Double.compare(p0.GP,p1.GP);
	    		}});
		
			Collections.sort(mList_Usable, new Comparator<Object>(){
				@Override
				public int compare(Object arg0, Object arg1) {
					DSOPrometPoKlasArtikel p0= (DSOPrometPoKlasArtikel) arg0;
					DSOPrometPoKlasArtikel p1= (DSOPrometPoKlasArtikel) arg1;
    			
					return iPredznak * Double.compare(p0.GP,p1.GP);
	    		}});
		}
		
	}
	
	/**
	 * Maps 0..11 to the translated month labels; any other index gets the Jan label that is set
	 * first.
	 */
	private String GetMonthName(int mIndex) {
		String mMonthName = asc.getTranslatableText().getTranslatedText("Jan");
		
		if (mIndex == 0) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Jan");
		} else if(mIndex == 1) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Feb");
		} else if(mIndex == 2) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Mar");
		} else if(mIndex == 3) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Apr");
		} else if(mIndex == 4) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Maj");
		} else if(mIndex == 5) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Jun");
		} else if(mIndex == 6) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Jul");
		} else if(mIndex == 7) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Avg");
		} else if(mIndex == 8) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Sep");
		} else if(mIndex == 9) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Okt");
		} else if(mIndex == 10) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Nov");
		} else if(mIndex == 11) {
			mMonthName = asc.getTranslatableText().getTranslatedText("Dec");
		}
		
		return mMonthName;
	}
	
	/**
	 * The web service holds one listener of this type, so registering replaces any other; each
	 * callback toggles the progress bar around the request.
	 */
	private void RegisterListener() {
		asc.getWebService().setOnPrometPoKlasArtikelListener(mWsListener = new WebService.OnPrometPoKlasArtikelListener() {
			
			@Override
			public void OnSuccess(DSOResult_PrometPoKlasArtikel result) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// Successful responses still go through ShowData, which checks HasErrors before it
				// touches the lists.
				ShowData(result);
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int ErrorCode, String ErrorMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(ErrorMessage);
			}
		});
	}
	
	
	private View mGraph;
	private View mRefresh;
	
	/**
	 * Ignores a null result and shows the error text when HasErrors is set; in either case the
	 * current list stays as it was.
	 */
	private void ShowData(DSOResult_PrometPoKlasArtikel result) {
		if (result != null) {
			if (result.HasErrors == true) {
				showToastMessage(result.ErrorMessage);
			} else {
				if (mtxtKlasifikacijaNaziv != null) {
					if (mKlas_TrenutnaDrillDownNaziv != null) {
						mtxtKlasifikacijaNaziv.setText(mKlas_TrenutnaDrillDownNaziv);
					} else {
						mtxtKlasifikacijaNaziv.setText("");
					}
				}
				
				mResult = result;
				// Refers to the result's own list; it is not a copy, so the sorting and renaming
				// below change the result's data.
				mList_Original = mResult.PrometPoKlasArtikel;
				for(DSOPrometPoKlasArtikel o : mList_Original) {
					// Empty or null names become the translated label, so the name sort never
					// calls compareToIgnoreCase on a null.
					if (o.KategorijaNaziv == null || o.KategorijaNaziv.equalsIgnoreCase("")) {
						o.KategorijaNaziv = mNerazporejeno;
					}
				}
				
				// Cleared before SortPodatki, so sorting this list is a no-op here; the copy made
				// after the sort inherits the sorted order.
				mList_Usable.clear();
				
				SortPodatki();
				
				// mList_Usable ends up with the same element references as mList_Original, in its
				// sorted order.
				mList_Usable.addAll(mList_Original);
				
				// A new adapter is built on every load; ocl_SortChanged uses its presence as a
				// sign that data has arrived.
				mAdapter = new AdapterAnalys_PrometKA_Promet(getActivity(), mList_Usable);
				setListAdapter(mAdapter);
			}
		}
	}
	
	/**
	 * aktion is passed through unchanged: 1 from resume, month change and refreshData, 2 from the
	 * refresh button. Nothing is sent while mKlasifikacija is null.
	 */
	private void getDataFromWebServer(int aktion) {
		if (mKlasifikacija != null) {
			if(mKlas_DrillDown) {
				// Uses the drill-down key and type set through setPogojiPrikaza instead of
				// mKlasifikacija's Tip and Nivo.
				asc.getWebService().getPrometPoKlasArtikel_DrillDown(mMesecNazaj,mKlasifikacija.ID,mKlas_TrenutnaDrillDown,
						aktion,mblnZaAgenta,mblnZaArtikel,mKlas_TrenutnaTip);
			} else {
				asc.getWebService().getPrometPoKlasArtikel(mMesecNazaj,mKlasifikacija.ID,mKlasifikacija.Tip,mKlasifikacija.Nivo,
						aktion,mblnZaAgenta,mblnZaArtikel);
			}
		}
	}
	
	private void UnRegisterListener() {
		// Clears the service's listener only if it is still ours, so a listener registered later
		// by another screen is left alone.
		if (asc != null && asc.webService.getOnPrometPoKlasArtikelListener() == mWsListener) {
			asc.webService.setOnPrometPoKlasArtikelListener(null);
		}
		// Stops refreshData from sending requests that no listener would receive.
		mInit = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered before the request so that OnStart and the result reach this fragment.
		RegisterListener();
		try {
			getDataFromWebServer(1);
			// Restores the selectors' visible state from the fields; any exception here is printed
			// and swallowed, and mInit is still set.
			mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
			mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));

		} catch(Exception e) {
			e.printStackTrace();
		}
		if (mtxtKlasifikacijaNaziv != null) {
			if (mKlas_TrenutnaDrillDownNaziv != null) {
				mtxtKlasifikacijaNaziv.setText(mKlas_TrenutnaDrillDownNaziv);
			}
		}
		// Set last, so a refreshData call made from the lines above would not yet send a request.
		mInit = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stops callbacks once the state is saved, after which UI changes may fail; onResume
		// registers again.
		UnRegisterListener();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
		try {
			// Saves the three view-state values for onActivityCreated to read back; any failure,
			// such as a missing configuration, is printed and ignored.
			SharedPreferences.Editor edit = asc.getUserConfiguration().getProgramSettings().edit();
			
			//Sort Column
			edit.putString(bn_CNSortColumn, mSortColumn);
			//Sort Direction
			edit.putInt(bn_CNSortDirection, mSortDirection);
			//Selected Month
			edit.putInt(bn_CNSelectedMonth, mMesecNazaj);
			
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any exception from creating or showing the toast is printed and not rethrown, so a failed
	 * message cannot stop the caller.
	 */
	private void showToastMessage(String text) {
		try {
			Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds each DSOPrometPoKlasArtikel to a row from row_analysis_promet_klasifikacija; rows are
	 * recycled through cparHolder_PrometKA_Promet_View.
	 */
	public class AdapterAnalys_PrometKA_Promet extends ArrayAdapter<DSOPrometPoKlasArtikel>{
		
		private final Activity mActivity;
		private final List<DSOPrometPoKlasArtikel> mPartners;
		/**
		 * Default-locale format with grouping and exactly two decimals; in an English locale
		 * 1234.5 becomes "1,234.50".
		 */
		NumberFormat dformat2 = NumberFormat.getInstance();
	
		public AdapterAnalys_PrometKA_Promet(Activity act, List<DSOPrometPoKlasArtikel> list) {
			super(act,R.layout.row_analysis_promet_klasifikacija, list);
			mActivity = act;
			// Keeps the list reference itself, so getCount and getView read mList_Usable directly
			// after ShowData refills it.
			mPartners = list;
	
			dformat2.setGroupingUsed(true);
			dformat2.setMaximumFractionDigits(2);  
			dformat2.setMinimumFractionDigits(2); 
		}
	
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View row = view;
			cparHolder_PrometKA_Promet_View holder;
			// Rows are inflated and labelled only once; recycled rows reuse the holder from their
			// tag.
			if (row == null) {
				LayoutInflater inflater = mActivity.getLayoutInflater();
				row = inflater.inflate(R.layout.row_analysis_promet_klasifikacija, null);
				
				holder = new cparHolder_PrometKA_Promet_View();
				
				holder.Title = (TextView) row.findViewById(R.id.txtPrometKA_KlasifikacijaNaziv);
				holder.VrednostProdaja = (TextView) row.findViewById(R.id.txtPrometKA_Prodaja);
				holder.VrednostDobropisi = (TextView) row.findViewById(R.id.txtPrometKA_Dobropisi);
				holder.VrednostRVC = (TextView) row.findViewById(R.id.txtPrometKA_RVC);
				holder.VrednostRabat = (TextView) row.findViewById(R.id.txtPrometKA_Rabat);
				holder.Klasifikacija_Header = (TextView)row.findViewById(R.id.lblKlasifikacija_Header);
				holder.Klasifikacija_FinancniPodatkiHeader = (TextView)row.findViewById(R.id.lblKlasifikacija_FinancniPodatkiHeader);
				holder.GP = (TextView) row.findViewById(R.id.txtPrometKA_GP);
				holder.imgDrillDownPP = (ImageView)row.findViewById(R.id.imgDrillDownPP);		
				holder.imgDrillDown = (ImageView)row.findViewById(R.id.imgDrillDown);
				holder.imgGraf = (ImageView)row.findViewById(R.id.imgGraf);
				
				// Each icon carries the holder as its tag, so the shared click listeners can read
				// the row's current item.
				holder.imgDrillDown.setOnClickListener(oclKlasDrillDown);
				holder.imgDrillDown.setTag(holder);
				
				holder.imgDrillDownPP.setOnClickListener(oclKlasDrillDownPP);
				holder.imgDrillDownPP.setTag(holder);
				
				holder.imgGraf.setOnClickListener(oclKlasGraf);
				holder.imgGraf.setTag(holder);
				
				if (row.findViewById(R.id.lblKlasifikacija_Header) != null) {
					((TextView)row.findViewById(R.id.lblKlasifikacija_Header)).setText(asc.getTranslatableText().getTranslatedText("Klasifikacija"));
				}
				
				if (row.findViewById(R.id.lblKlasifikacija_FinancniPodatkiHeader) != null) {
					((TextView)row.findViewById(R.id.lblKlasifikacija_FinancniPodatkiHeader)).setText(asc.getTranslatableText().getTranslatedText("Finančni podatki"));
				}
				
				if (row.findViewById(R.id.lblPrometKA_Prodaja) != null) {
					((TextView)row.findViewById(R.id.lblPrometKA_Prodaja)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
				}	
				
				if (row.findViewById(R.id.lblPrometKA_Dobropisi) != null) {
					((TextView)row.findViewById(R.id.lblPrometKA_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
				}
				
				if (row.findViewById(R.id.lblPrometKA_GP) != null) {
					((TextView)row.findViewById(R.id.lblPrometKA_GP)).setText(asc.getTranslatableText().getTranslatedText("GP"));
				}	
				
				if (row.findViewById(R.id.lblPrometKA_Rabat) != null) {
					((TextView)row.findViewById(R.id.lblPrometKA_Rabat)).setText(asc.getTranslatableText().getTranslatedText("Rabat"));
				}	
				
				if (row.findViewById(R.id.lblPrometKA_RVC) != null) {
					((TextView)row.findViewById(R.id.lblPrometKA_RVC)).setText(asc.getTranslatableText().getTranslatedText("RVC"));
				}	
				
				// Stored so the recycled branch below can read the holder back from the row's tag.
				row.setTag(holder);
			} else {
				holder = (cparHolder_PrometKA_Promet_View) row.getTag();
			}	
	
			DSOPrometPoKlasArtikel partner = mPartners.get(position);
			
			// Only rows with a non-blank name and an ID other than null or "0" get the name and
			// drill-down icons; the rest show the translated fallback label with both drill-down
			// icons hidden.
			if (partner.KategorijaNaziv != null && !partner.KategorijaNaziv.equalsIgnoreCase("")
					&& partner.KategorijaID != null && !partner.KategorijaID.equalsIgnoreCase("0")) {
				holder.Title.setText(partner.KategorijaNaziv.trim());
				// MaxNivo is a string parsed on each bind. Example: with MaxNivo "3", levels 1 to
				// 3 show the icon and level 4 hides it.
				if(mKlas_TrenutnaNivo >= (Integer.parseInt(mKlasifikacija.MaxNivo) + 1)) {
					holder.imgDrillDown.setVisibility(View.GONE);
				} else {
					holder.imgDrillDown.setVisibility(View.VISIBLE);
					if(mblnZaArtikel) {
						holder.imgDrillDownPP.setVisibility(View.VISIBLE);
					} else {
						holder.imgDrillDownPP.setVisibility(View.GONE);
					}
				}
			} else {
				holder.Title.setText(mNerazporejeno);
				holder.imgDrillDown.setVisibility(View.GONE);
				holder.imgDrillDownPP.setVisibility(View.GONE);
			}
			
			// Each money column is followed by the row's ValutaKnjigovodstvaID, while GP below
			// gets " %".
			holder.VrednostProdaja.setText(dformat2.format(partner.VrednostNeto) + " " + partner.ValutaKnjigovodstvaID);
			holder.VrednostDobropisi.setText(dformat2.format(partner.VrednostDobropisov) + " " + partner.ValutaKnjigovodstvaID);
			holder.VrednostRabat.setText(dformat2.format(partner.VrednostRabata) + " " + partner.ValutaKnjigovodstvaID);
			holder.VrednostRVC.setText(dformat2.format(partner.VrednostRVC) + " " + partner.ValutaKnjigovodstvaID);
			holder.GP.setText(dformat2.format(partner.GP) + " %");
			// Refreshed on every bind so a recycled row's icons report this item and not the one
			// shown earlier.
			holder.KlasifikacijaID = partner.KategorijaID;
			holder.KlasifikacijaNaziv = partner.KategorijaNaziv;
			return row;
		}
		
		@Override
		public int getCount() {
			return mPartners.size();
		}
	}
	
	/**
	 * Sign used by every comparator in SortPodatki: 1 for ascending and -1 otherwise.
	 */
	public int iPredznak;
}
