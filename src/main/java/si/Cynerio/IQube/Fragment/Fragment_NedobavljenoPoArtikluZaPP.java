/*
 * Shows the undelivered articles that the web service returns for one partner id, in a list with a
 * search box and a sort bar, either embedded in an activity or as a dialog without a title. The
 * host sets the id, the name and a flag; onResume then registers a web-service callback and
 * requests the data. On success the result becomes the full list, which is sorted and copied into
 * a second list that the adapter displays. Typing in the search box rebuilds the displayed list
 * from the full one, and a sort change reorders both lists in place. The sort column and direction
 * are read from the user's program settings once the view exists and are written back when the
 * view is destroyed.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_NedobavljenoArtikel;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoArtiklih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * The host activity must implement OnFragment_NedobavljenoPoArtikluZaPPEvents, or attaching fails
 * with a ClassCastException.
 */
public class Fragment_NedobavljenoPoArtikluZaPP extends DialogFragment {
	private OnFragment_NedobavljenoPoArtikluZaPPEvents mListener;
	private ApplicationSingletonClass asc;
	
	AdapterAnalys_AnalizaNedobavljenoZaAritkel mAdapter;
	/**
	 * Full result from the last successful response, kept sorted. The search filter always
	 * rebuilds mList_Usable from this list, so a cleared search brings every row back.
	 */
	private ArrayList<DSOAnalys_NedobavljenoArtikel> mList_Original;
	/**
	 * Either "ArtikelOznaka" or "Neto". These are the column keys registered with the sort bar in
	 * onCreateView, and SortPartnerje reorders nothing for any other value.
	 */
	private String mSortColumn="ArtikelOznaka";
	/**
	 * 1 sorts ascending; any other value sorts descending, because SortPartnerje turns it into the
	 * sign iPredznak.
	 */
	private int mSortDirection=1;
	/**
	 * Sign applied to every comparator result: 1 keeps the natural order and -1 reverses it.
	 */
	public int iPredznak;
	
	private static final String bn_CNSortColumn="aaFNPA_SortColumn";
	private static final String bn_CNSortDirection="aaFNPA_SortDirection";	
	private DSOResult_NedobavljenoPoArtiklih mResult=null; 

	/**
	 * getAnalysData only sends a request when this is above zero, so the default -1 means nothing
	 * is fetched until setPartnerID supplies an id.
	 */
	private int mPPId=-1;
	private String mPPNaziv="";
	
	CynerioViewSortContainer mViewSortContainer;
	LinearLayout linlaHeaderProgress;

	/**
	 * True between onResume and the next UnRegisterListener. While it is true, the setters update
	 * the visible screen immediately; otherwise they only store the value for the next onResume.
	 */
	private boolean mInit=false;
	private boolean mKazemPoPrejemniku=true;
	private CynerioTextView mTotal_lbl,mItems_txt;

	private EditText mtxtSearch;
	private View mRefresh;
	private ListView mList;
	private LinearLayout mTotal_linla;
	/**
	 * The list handed to the adapter. It is the same instance every time, so clearing it,
	 * refilling it and calling notifyDataSetChanged updates the rows without creating a new
	 * adapter.
	 */
	private ArrayList<DSOAnalys_NedobavljenoArtikel> mList_Usable=new  ArrayList<DSOAnalys_NedobavljenoArtikel>();

	/**
	 * Set only in onCreateDialog, which runs only when the fragment is shown as a dialog. It makes
	 * onDismiss notify the host only in that case.
	 */
	private boolean mShownAsDialog=false;
	
	/**
	 * The argument must not be null, because trim is called on it. Before initialisation the name
	 * is only stored, and onActivityCreated shows it later.
	 */
	public void setPartnerNaziv(String mesto) {
		mPPNaziv=mesto.trim();
		if (mInit==true) {
			mTotal_lbl.setText(mPPNaziv);
		}
	}		
	/**
	 * Before onResume has run the id is only stored, and the request is sent from onResume
	 * instead.
	 */
	public void setPartnerID(int PPID) {
		mPPId = PPID;
		if (mInit==true) {
			getAnalysData();
		}
	}

	/**
	 * Takes effect on the next request, where it is passed as the second argument of the
	 * web-service call. No request is sent from here.
	 */
	public void setPoPrejemniku(boolean akoPrejemnik) {
		mKazemPoPrejemniku=akoPrejemnik;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            mListener = (OnFragment_NedobavljenoPoArtikluZaPPEvents) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragment_NedobavljenoPoArtikluZaPPEvents");
        }
    }	
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Disable the dialog title
    	Dialog mDialog=super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set. Calling it here, right after
        // the dialog is created, satisfies that.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        mShownAsDialog=true;
        
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    	super.onDismiss(dialog);
    	if (mShownAsDialog==true) {
            // Notify the Activity that the dialog was dismissed.
    		mListener.OnFragment_NedobavljenoPoArtikluZaPP_onDismiss();
    	}
            
	}       
	    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView normally sets asc already. This repeats the lookup in case it did not.
		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext())	.getSingletonClass();
		}
		if (asc.getUserConfiguration() != null) {
			SharedPreferences mSp = asc.getUserConfiguration().getProgramSettings();
		    if (mSp!=null) {
		    	// Each value is read only when its key exists, so a fresh install keeps the field
		    	// defaults: ascending by ArtikelOznaka.
		    	if (mSp.contains(bn_CNSortColumn)) mSortColumn = mSp.getString(bn_CNSortColumn, mSortColumn);
		    	if (mSp.contains(bn_CNSortDirection)) mSortDirection = mSp.getInt(bn_CNSortDirection, 0);		    	
		    }
		}
		// onActivityCreated runs after onCreateView, so the search box and the total label already
		// exist here.
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));
		mTotal_lbl.setText(mPPNaziv);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
		
		mList =(ListView)view1.findViewById(android.R.id.list);
		linlaHeaderProgress=(LinearLayout)view1.findViewById(R.id.linlaHeaderProgress);
		linlaHeaderProgress.setVisibility(View.GONE);
		
		mtxtSearch=(EditText)view1.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twPhone);
		mTotal_linla=(LinearLayout)view1.findViewById(R.id.linlaTotal);
		mTotal_lbl=(CynerioTextView)view1.findViewById(R.id.lblTotal);
		mItems_txt=(CynerioTextView)view1.findViewById(R.id.txtItems);
		// The total bar and the item-count row are forced visible because this shared layout is
		// used here with both shown.
		mTotal_linla.setVisibility(View.VISIBLE);
		view1.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
		mViewSortContainer=(CynerioViewSortContainer)view1.findViewById(R.id.mvscContainer);
		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
		// The column keys given here must match the strings tested in SortPartnerje and the
		// preference values stored in onDestroyView.
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "ArtikelOznaka", 1);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Vrednost"), "Neto", 0);
		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

		mRefresh=view1.findViewById(R.id.linlaRefreshButton);
		mRefresh.setOnClickListener(ocl_RefreshData);	
		
		// Any touch on the list hides the soft keyboard. The touch listener returns false, so
		// scrolling and clicks still reach the list.
		view1.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		
		return view1;
	}

	@Override
	public void onResume() {
        super.onResume();
        // The callback is registered before the request is sent, so its OnStart, OnSuccess and
        // OnError calls reach this fragment.
        RegisterListener();
        try {
        	// A failed request here is only printed, so the fragment still reaches mInit=true and
        	// stays usable.
        	getAnalysData();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    	mInit=true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	    Log.w("Marinas", "onSaveInstenceState");
	    // Drops the web-service callback and clears mInit, so a response that arrives after state
	    // is saved does not touch the views.
	    UnRegisterListener();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	    UnRegisterListener();
	    try {
		    // Runs on every view destruction. If the configuration or the settings are
		    // unavailable, the exception is only printed and the sort is not saved.
		    SharedPreferences.Editor edSp=asc.getUserConfiguration().getProgramSettings().edit();
		    edSp.putString(bn_CNSortColumn,mSortColumn);
		    edSp.putInt(bn_CNSortDirection,mSortDirection);
		    edSp.commit();
	    }
        catch (Exception ee) {
        	ee.printStackTrace();
        }
	}	

	private void lHideKeyboard() {
		try {
		    // Without a focused view there is no window token to hide the keyboard from, so
		    // nothing is done.
		    if (getActivity().getCurrentFocus()!=null) {
		        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		} catch (Exception ex) { Log.w("PL-HidesoftInput", ex.toString() )  ; }
	}	

	private void RegisterListener() {
		// Each call replaces whatever listener was set before. The progress row is shown on start
		// and hidden on both success and error.
		asc.getWebService().setOnNedobavljenoArtikelListener(new WebService.OnNedobavljenoArtikelListener() {
			@Override	public void OnStart() {	linlaHeaderProgress.setVisibility(View.VISIBLE); }
			@Override	public void OnError(int errCode, String err) { linlaHeaderProgress.setVisibility(View.GONE); showToastMessage(err); }
			@Override	public void OnSuccess(DSOResult_NedobavljenoPoArtiklih mtoc) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(mtoc);				
			}

		});
	}			
	/**
	 * A null response is ignored. A response with HasErrors only shows ErrorMessage and leaves the
	 * current list and adapter unchanged.
	 */
	private void showAnalysData(DSOResult_NedobavljenoPoArtiklih mtoc) {
		if (mtoc!=null) {
			if (mtoc.HasErrors==true) {
				showToastMessage(mtoc.ErrorMessage);					
			} else {
				mResult=mtoc;
				mList_Original=mResult.NedobavljenoArtikel;
				// The displayed list is emptied first, so SortPartnerje effectively sorts only the
				// full list. The displayed list is then refilled in that sorted order.
				mList_Usable.clear();
				SortPartnerje();
				mList_Usable.addAll(mList_Original);
				// A new adapter is built for each response. It wraps the same mList_Usable
				// instance, which the search filter later edits.
				mAdapter = new AdapterAnalys_AnalizaNedobavljenoZaAritkel(getActivity(), mList_Usable);
				mList.setAdapter(mAdapter);
				mItems_txt.setText(Integer.toString(mList_Usable.size()));
			}									
		}
	}

	/**
	 * Sorts both lists with the same comparator. The displayed subset then follows the same order
	 * as the full list, and a later filter over the full list keeps that order. Example:
	 * mSortDirection 0 gives iPredznak -1, so Neto values 5, 20, 12 are shown as 20, 12, 5.
	 */
	public void SortPartnerje() {
		iPredznak=-1;
		if (mSortDirection==1) iPredznak=1;
		

		if (mSortColumn.equalsIgnoreCase("ArtikelOznaka")) {			
			   Collections.sort( mList_Original, new Comparator<Object>() {
			 	  @Override
			 	  public int compare(Object arg0, Object arg1) {
			 		 DSOAnalys_NedobavljenoArtikel wc1=(DSOAnalys_NedobavljenoArtikel)arg0;
			 		 DSOAnalys_NedobavljenoArtikel wc2=(DSOAnalys_NedobavljenoArtikel)arg1;
			 	    // The code comparison ignores case, so "ab1" and "AB1" compare as equal, and a
			 	    // null ArtikelOznaka would throw here.
			 	    return iPredznak*wc1.ArtikelOznaka.compareToIgnoreCase(wc2.ArtikelOznaka);
			 	 }
			  } );				
			   Collections.sort( mList_Usable, new Comparator<Object>() {
				 	  @Override
				 	  public int compare(Object arg0, Object arg1) {
				 		 DSOAnalys_NedobavljenoArtikel wc1=(DSOAnalys_NedobavljenoArtikel)arg0;
				 		 DSOAnalys_NedobavljenoArtikel  wc2=(DSOAnalys_NedobavljenoArtikel)arg1;
				 		 return iPredznak*wc1.ArtikelOznaka.compareToIgnoreCase(wc2.ArtikelOznaka);
				 	 }
				  } );						
		} else if (mSortColumn.equalsIgnoreCase("Neto")) {
			Collections.sort( mList_Original, new Comparator<Object>() {
			 	  @Override
			 	  public int compare(Object arg0, Object arg1) {
			 		 DSOAnalys_NedobavljenoArtikel wc1=(DSOAnalys_NedobavljenoArtikel)arg0;
			 		 DSOAnalys_NedobavljenoArtikel wc2=(DSOAnalys_NedobavljenoArtikel)arg1;
			 	    // Double.compare orders by numeric value. With iPredznak 1 a Neto of 3.5 comes
			 	    // before 10.0.
			 	    return iPredznak*Double.compare(wc1.Neto, wc2.Neto);
			 	 }
			  } );			
			Collections.sort( mList_Usable, new Comparator<Object>() {
			 	  @Override
			 	  public int compare(Object arg0, Object arg1) {
			 		 DSOAnalys_NedobavljenoArtikel wc1=(DSOAnalys_NedobavljenoArtikel)arg0;
			 		 DSOAnalys_NedobavljenoArtikel wc2=(DSOAnalys_NedobavljenoArtikel)arg1;
			 	    return iPredznak*Double.compare(wc1.Neto, wc2.Neto);
			 	 }
			  } );				
			
		}		
	}
	
	/**
	 * Holds the row's views so that a recycled row view skips the findViewById lookups.
	 */
	public static class cparHolderDSAnalizaNedobavljenoZaArtikelView {
		protected TextView ArtikelOznaka, ArtikelNaziv, Naroceno, Nedobavljeno, VrednostNedobavljeno, DatumNaslednjaDobava,KolicinaNaslednjeDobave,Zaloga,NedobavljenoMainHeader,NedobavljenoZalogaHeader,NedobavljenoNaslednjaDobavaHeader,ZakljucnicaID;
		public int ArtikelID;
	}
	
	public class AdapterAnalys_AnalizaNedobavljenoZaAritkel extends ArrayAdapter<DSOAnalys_NedobavljenoArtikel> {
		private final Activity mActivity;
		private final List<DSOAnalys_NedobavljenoArtikel> mMarinas;
		SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");		
		/**
		 * Both formats use the default locale's grouping and decimal symbols. With two fixed
		 * decimals, 1234.5 is shown as "1,234.50" in an English locale.
		 */
		NumberFormat dformat2=NumberFormat.getInstance();
		NumberFormat dformat4=NumberFormat.getInstance();
		
		public AdapterAnalys_AnalizaNedobavljenoZaAritkel(Activity myactivity, List<DSOAnalys_NedobavljenoArtikel> mm) {
			super(myactivity, R.layout.row_nedobavljeno_artikel, mm);
			mActivity=myactivity;
			mMarinas=mm;
			dformat2.setGroupingUsed(true);				
			dformat2.setMaximumFractionDigits(2);
			dformat2.setMinimumFractionDigits(2);
			dformat4.setGroupingUsed(true);				
			dformat4.setMaximumFractionDigits(4);
			dformat4.setMinimumFractionDigits(4);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			cparHolderDSAnalizaNedobavljenoZaArtikelView mViewHolder = null;
			// A new row is inflated only when the list has none to recycle. Otherwise the holder
			// stored in the tag is reused, and every field below is overwritten so no data from an
			// older row remains.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.row_nedobavljeno_artikel, null);
				mViewHolder=new cparHolderDSAnalizaNedobavljenoZaArtikelView();
				mViewHolder.ArtikelOznaka=(TextView)convertView.findViewById(R.id.txtArtikel_Oznaka);
				mViewHolder.ArtikelNaziv=(TextView)convertView.findViewById(R.id.txtArtikel_Naziv);				
				mViewHolder.Naroceno=(TextView)convertView.findViewById(R.id.txtNaroceno);
				mViewHolder.Nedobavljeno=(TextView)convertView.findViewById(R.id.txtNedobavljeno);				
				mViewHolder.VrednostNedobavljeno=(TextView)convertView.findViewById(R.id.txtVrednostNedobavljeno);
				mViewHolder.DatumNaslednjaDobava=(TextView)convertView.findViewById(R.id.txtDatumNaslednjeDobave);
				mViewHolder.KolicinaNaslednjeDobave=(TextView)convertView.findViewById(R.id.txtKolicinaZaNaslednjoDobavo);
				mViewHolder.Zaloga=(TextView)convertView.findViewById(R.id.txtZaloga1);

				mViewHolder.NedobavljenoMainHeader=(TextView)convertView.findViewById(R.id.lblNedobavljenoHeader);
				mViewHolder.NedobavljenoZalogaHeader=(TextView)convertView.findViewById(R.id.lblNedobavljeno_ZalogaHeader);
				mViewHolder.NedobavljenoNaslednjaDobavaHeader=(TextView)convertView.findViewById(R.id.lblNedobavljeno_NaslednjaDobavaHeader);
				
				mViewHolder.ZakljucnicaID=(TextView)convertView.findViewById(R.id.txtZakljucnicaID);
				convertView.setTag(mViewHolder);
			}else {
				mViewHolder = (cparHolderDSAnalizaNedobavljenoZaArtikelView) convertView.getTag();
			}
			DSOAnalys_NedobavljenoArtikel mRow=mMarinas.get(position);

			mViewHolder.ArtikelOznaka.setText(mRow.ArtikelOznaka);
			
			mViewHolder.ArtikelNaziv.setText(mRow.ArtikelNaziv);
			
			try {
				// The contract id and its date are shown only when both are present. Otherwise the
				// field is cleared.
				if ((mRow.ZakljucnicaID != null) && (mRow.DatumZakljucnice != null))
					mViewHolder.ZakljucnicaID.setText(mRow.ZakljucnicaID + " | " + mDateformat.format(mRow.DatumZakljucnice));
				else
					mViewHolder.ZakljucnicaID.setText("");
			} catch (Exception ex) { ex.printStackTrace();}
			
			// The quantities are followed by the trimmed unit EM, so EM must not be null for these
			// rows.
			mViewHolder.Naroceno.setText(dformat2.format(mRow.Naroceno) + " " + String.valueOf(mRow.EM.trim()));
			mViewHolder.Nedobavljeno.setText(dformat2.format(mRow.Kolicina)+ " "+String.valueOf(mRow.EM.trim()));			
			mViewHolder.Zaloga.setText(dformat2.format(mRow.Zaloga)+ " "+String.valueOf(mRow.EM.trim()));		

			mViewHolder.VrednostNedobavljeno.setText(dformat2.format(mRow.Neto)+ " "+String.valueOf(mRow.Valuta));
			
			
			// This check only shows a next delivery date from 2000 onwards. A null DatumNabave
			// throws inside setTime and is caught, which leaves both fields empty.
			mViewHolder.DatumNaslednjaDobava.setText("");
			// Both delivery fields are cleared before the try block. A recycled row therefore
			// never keeps the previous article's delivery if setTime or formatting throws.
			mViewHolder.KolicinaNaslednjeDobave.setText("");
			try {
				// Next delivery is shown only for dates from 2000 on
				Calendar cal1970=Calendar.getInstance();
				// Day 0 of January rolls back to the last day of the previous year and keeps the
				// current time of day, so the cutoff falls just before the new year begins.
				cal1970.set(2000, 1-1, 0);
				Calendar calNab=Calendar.getInstance();			
				calNab.setTime(mRow.DatumNabave);				
				// Calendar.compareTo returns -1, 0 or 1, so "> -1" accepts any delivery date equal
				// to or later than the cutoff.
				if (calNab.compareTo(cal1970) > -1) {					
					mViewHolder.DatumNaslednjaDobava.setText(mDateformat.format(mRow.DatumNabave));					
					mViewHolder.KolicinaNaslednjeDobave.setText(dformat2.format(mRow.KolicinaNabave) + " " + mRow.EM.trim());					
				} else {
					mViewHolder.DatumNaslednjaDobava.setText("");
					mViewHolder.KolicinaNaslednjeDobave.setText("");
				}
			} catch (Exception ex) { ex.printStackTrace(); }	
			((TextView)convertView.findViewById(R.id.lblNedobavljenoHeader)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno"));
			((TextView)convertView.findViewById(R.id.lblNedobavljeno)).setText(asc.getTranslatableText().getTranslatedText("Količina"));
			((TextView)convertView.findViewById(R.id.lblNedobavljeno_ZalogaHeader)).setText(asc.getTranslatableText().getTranslatedText("Zaloga"));
			((TextView)convertView.findViewById(R.id.lblNedobavljeno_NaslednjaDobavaHeader)).setText(asc.getTranslatableText().getTranslatedText("Naslednja dobava"));
			((TextView)convertView.findViewById(R.id.lblVrednostNedobavljeno)).setText(asc.getTranslatableText().getTranslatedText("Znesek"));
			((TextView)convertView.findViewById(R.id.lblNaroceno)).setText(asc.getTranslatableText().getTranslatedText("Naročeno"));
			((TextView)convertView.findViewById(R.id.lblZaloga1)).setText(asc.getTranslatableText().getTranslatedText("Količina"));
			((TextView)convertView.findViewById(R.id.lblDatum)).setText(asc.getTranslatableText().getTranslatedText("Datum"));
			((TextView)convertView.findViewById(R.id.lblKolicinaNaslednjeDobave)).setText(asc.getTranslatableText().getTranslatedText("Količina"));			
			
			// The row's article id is copied into the holder, which is attached to the row view as
			// its tag.
			mViewHolder.ArtikelID=mRow.ArtikelID;
			
			return convertView;
		}
	}	

    /**
     * Called from onDismiss only when the fragment was shown as a dialog.
     */
    public interface OnFragment_NedobavljenoPoArtikluZaPPEvents {
        public void OnFragment_NedobavljenoPoArtikluZaPP_onDismiss();
    }
    
	private View.OnTouchListener otlListView=new View.OnTouchListener() {	
		@Override public boolean onTouch(View v, MotionEvent event) { lHideKeyboard(); return false; }
	};

	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged=new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
		@Override
		public void onCynerioViewSortContainer_SortChanged(String column,	int sortOrder) {
			// The new column and direction are stored even before any data has arrived. The first
			// response then sorts with them, and onDestroyView saves them.
			mSortColumn=column;
			mSortDirection=sortOrder;
			// Before the first response there is no adapter and nothing to reorder.
			if (mAdapter!=null) {
				SortPartnerje();
				mAdapter.notifyDataSetChanged();				
			}
		}
	};
	
	private View.OnClickListener ocl_RefreshData=new View.OnClickListener() {	
		@Override public void onClick(View v) {
			getAnalysData();			
		}
	}; 
	
	/**
	 * Only sends the request. The result comes back asynchronously through the callback set in
	 * RegisterListener.
	 */
	private void getAnalysData() {
		if (mPPId>0) asc.getWebService().getAnalys_NedobavljenoPoArtiklih(mPPId,mKazemPoPrejemniku);
	}
	
	private TextWatcher twPhone=new TextWatcher() {		
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			String mPhone=mtxtSearch.getText().toString();

			// An empty search restores every row of the full list, already in sorted order.
			if (mPhone.length()==0) {
				if ((mList_Usable!=null) && (mList_Original!=null)) {
					mList_Usable.clear();
					mList_Usable.addAll(mList_Original);
					mItems_txt.setText(Integer.toString(mList_Usable.size()));
					mAdapter.notifyDataSetChanged();
				}				
			} else {
				// Both lists are null until the first response, so typing before then changes
				// nothing.
				if ((mList_Usable!=null) && (mList_Original!=null)) {
					mList_Usable.clear();
					String mPhone2;
					mPhone2=mPhone.toLowerCase();
					for (int i=0;i<mList_Original.size();i++) {
						int iOkPVT=0;
						// The code and the name are joined with a space and lowercased before the
						// substring test. Example: for code "AB12" and name "Vijak", the search
						// "b12 v" matches because it spans both parts.
						if ( ((mList_Original.get(i).ArtikelOznaka +" "+ mList_Original.get(i).ArtikelNaziv).toLowerCase().contains(mPhone2)))
							iOkPVT=1;
						if (iOkPVT==1) {
							mList_Usable.add(mList_Original.get(i));
						}
					}	
					// The item count always reflects the filtered rows, not the full result.
					mItems_txt.setText(Integer.toString(mList_Usable.size()));					
					mAdapter.notifyDataSetChanged();
				}				
			}			
		}		
		@Override	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }	
		@Override	public void afterTextChanged(Editable s) { }
	};	
	
	private void UnRegisterListener() {
		if (asc!=null) {
			// Passes null to the web service's listener setter, so a later response has no
			// callback into this fragment.
			asc.webService.setOnNedobavljenoArtikelListener(null);
		}
		// Clearing mInit makes setPartnerID and setPartnerNaziv only store their values until
		// onResume runs again.
		mInit=false;
	}
	
	private void showToastMessage(String message) {
		// Any exception while showing the toast is caught and printed, so an error message cannot
		// break the web-service callback.
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	
}
