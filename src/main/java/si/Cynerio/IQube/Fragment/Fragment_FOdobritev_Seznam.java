/*
 * Loads a list of DSOAnalys_CakajoceZakljucnice records from the shared web service and shows them
 * in a list that can be searched and sorted. Each row shows the payer, amount and date, the TRR
 * blocking state, and the financial and commercial approval status. On resume the fragment
 * registers a listener on the web service and requests data. The success callback stores the
 * result, sorts mList_Original and copies it into mList_Usable, which is the list the adapter
 * shows. The search box refills mList_Usable from mList_Original, and the sort container re-sorts
 * both lists. Tapping a row finds that payer's financial records in the stored result and hands
 * them to the host activity.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Data.DSOResultAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * A list fragment whose rows come from the inner adapter class. The sort column and direction are
 * restored from program settings in onActivityCreated and written back in onDestroyView.
 */
public class Fragment_FOdobritev_Seznam extends  ListFragment {
	
	
	/**
	 * These are the preference keys for the saved sort. onActivityCreated reads them and
	 * onDestroyView writes them, so renaming either key loses every sort that users have already
	 * saved.
	 */
	private static final String bn_CNSortColumn = "ZFO_SortColumn";
	private static final String bn_CNSortDirection = "ZFO_SortDirection";
	
 
	
    
    /**
     * Holds the last error-free result. The row click handler searches its two financial-data
     * lists for the payer. It stays null until the first successful load, and until then a click
     * passes null financial data.
     */
    private DSOResultAnalys_CakajoceZakljucnice mResult						= null;
    
    private boolean mInit = false;
    
    /**
     * The list the adapter displays. It is always the same instance, which is only cleared and
     * refilled, because the adapter keeps a reference to it. Assigning a new list here would leave
     * the adapter showing the old one.
     */
    private ArrayList<DSOAnalys_CakajoceZakljucnice> mList_Usable = new ArrayList<DSOAnalys_CakajoceZakljucnice>(); 
    
    /**
     * The unfiltered list. showAnalysData assigns the result's own list here without copying it.
     * It is null until the first successful load, and the search watcher checks for that null.
     */
    private ArrayList<DSOAnalys_CakajoceZakljucnice> mList_Original; 
    
    /**
     * Default sort is payer name with direction 1. SortPartnerje turns direction 1 into ascending
     * order and any other value into descending order. The column name must match one of the
     * branches in SortPartnerje, or the lists keep the order they arrived in.
     */
    private String mSortColumn = "PPPlacnikNaziv";
    private int mSortDirection = 1;
    private CynerioTextView mItems_txt;
    private EditText mtxtSearch;
    
    LinearLayout linlaHeaderProgress;
    
    private ApplicationSingletonClass asc;
    /**
     * Holds the sign multiplier for the comparators in SortPartnerje, +1 or -1. It is set at the
     * start of each sort, before any comparator runs.
     */
    public int iPredznak;
    
    /**
     * The host activity, set in onAttach. Only the row click handler uses it.
     */
    private OnFragment_FOdobritev_Seznam_Events		mListener = null;
    AdapterAnalys_CakajoceZakljucnice mAdapter;
    private View mRefresh;
    CynerioViewSortContainer mViewSortContainer;
    
    /**
     * Callback onklika na zaklljucnico
     */
	public interface OnFragment_FOdobritev_Seznam_Events {
		/**
		 * Receives the tapped record together with the payer's financial rows. Either financial
		 * argument is null when the stored result has no entry with a matching PPID.
		 */
		public void OnFragment_FOdobritev_Seznam_OnZakljucnicaSelected(DSOAnalys_CakajoceZakljucnice Zakljucnica, DSOPPFinancniPodatki DSOPPFinancni, DSOPPFinancniPodatki_ITG DSOPPFinancniITG);
	}
	
	
    
    /**
     * Restores the saved sort before onResume pushes it into the sort container and uses it for
     * the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // asc is fetched from the application object if it is still unset. onCreateView runs
        // earlier in the lifecycle and normally sets it already.
        if (asc == null) 
        	asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        

		// Saved values are read only when a user configuration and its settings exist. Otherwise
		// the field defaults stay in place.
		if (asc.getUserConfiguration() != null) {
        	SharedPreferences ShrPref = asc.getUserConfiguration().getProgramSettings();
        	if (ShrPref != null) {
	        
	        	// The contains checks keep the current field values when a key was never saved, so
	        	// the defaults passed to the getters matter only for that guarded case.
	        	if (ShrPref.contains(bn_CNSortColumn)) {
	        		mSortColumn = ShrPref.getString(bn_CNSortColumn, mSortColumn);
	        	}
	            
        		if (ShrPref.contains(bn_CNSortDirection)) {
        			mSortDirection = ShrPref.getInt(bn_CNSortDirection, 1);
        		}
        	}
		}        
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast requires the host activity to implement the events interface. A wrong host
		// fails here with a readable message, instead of later on the first row click.
		try {
			mListener = (OnFragment_FOdobritev_Seznam_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragment_FOdobritev_Seznam_Events");
		}		
	}
    
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
 	   // The layout must provide the progress bar, search box, sort container, item counter,
 	   // refresh button and android.R.id.list ids that are looked up below, or the casts and calls
 	   // that follow fail.
 	   View view = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);

        
		//-- progressbar linla
    	linlaHeaderProgress	= (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
    	// The progress bar starts hidden. The web service's OnStart callback shows it, and
    	// OnSuccess or OnError hides it again.
    	linlaHeaderProgress.setVisibility(View.GONE);
    	
    	//-- Nastavitve za searchbox
    	mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
    	// twPhone refilters mList_Usable on every change of the search text.
    	mtxtSearch.addTextChangedListener(twPhone); 
        
    	mViewSortContainer = (CynerioViewSortContainer) view.findViewById(R.id.mvscContainer);
    	
        if (asc == null) 
        	asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

    	//-- Multilanguages Footer
    	view.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

        // Each sort item pairs a translated label with a key. The key must match a column name
        // handled in SortPartnerje, because the sort callback passes that key on as mSortColumn.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPPlacnikNaziv", 1);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Zaključnica"), "ZakljucnicaID", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Status"), "StatusFinancneOdobritveNaziv", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Znesek"), "ZnesekZaPlacilo", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Datum"), "DatumDokumenta", 0);
        
        
        mItems_txt = (CynerioTextView) view.findViewById(R.id.txtItems);
        
        // Choosing a sort item calls ocl_SortChanged, which stores the column and direction and
        // re-sorts the lists.
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
        
    	//-- Multilanguages Footer
    	view.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

        
    	//-- refresh button
    	mRefresh = view.findViewById(R.id.linlaRefreshButton);
    	// The refresh button repeats the same request that onResume makes.
    	mRefresh.setOnClickListener(ocl_RefreshData);
    	
    	
    	//-- zapreme tipkovnico
        view.findViewById(android.R.id.list).setOnTouchListener(otlListView);
    	
        return view;
    }

    /**
     * onTouch za listview tako da vedno zapre tipkovnico
     */
    private View.OnTouchListener otlListView = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Returning false leaves the touch unconsumed, so the list still scrolls and its rows
			// still receive clicks.
			lHideKeyboard();
			return false;
		}
	};
	
    /**
     * Each resume re-registers the listener, applies the translated hint and the current sort to
     * the views, and reloads the data from the web service.
     */
    @Override
    public void onResume() {
         super.onResume();            
        
        // The listener is registered before the request so that the request's OnStart and
        // OnSuccess or OnError callbacks reach this fragment.
        RegisterListener();
        
        //-- search hint
  	    if (mtxtSearch != null && asc != null)
      	  mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Kupec"));
  	    
      	// Marks the restored or last chosen sort in the sort container, so the bar matches the
      	// order SortPartnerje will apply.
      	if (mViewSortContainer != null)
      		mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);

        try {
            // Any exception from the request is only printed, and the list keeps whatever it
            // showed before.
            getData(2);
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
        
        mInit = true;
    }    
    
    /**
     * The web service listener is detached when state is saved. Callbacks that arrive afterwards
     * then no longer touch this fragment's views, and onResume registers the listener again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.w("Marinas", "onSaveInstenceState");
       
        UnRegisterListener();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	

    	// The listener is detached before the views go away, because its callbacks change
    	// linlaHeaderProgress and, through showAnalysData, mItems_txt.
    	UnRegisterListener();
    	
    	
    	//-- zapiši lastni sort - sort_column in sort_direction
	    try {
	    	
	    	// Any failure, for example when no user configuration is present, is caught and
	    	// printed, and the sort is simply not saved.
	    	SharedPreferences.Editor editor = asc.getUserConfiguration().getProgramSettings().edit();
	    	
    		editor.putString(bn_CNSortColumn, mSortColumn);
    		editor.putInt(bn_CNSortDirection, mSortDirection);
    		
    		// commit writes the two values synchronously, before the view is torn down.
    		editor.commit();
	    	
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
    }
    
    
    /**
     * Hides keyboard 
     */
    private void lHideKeyboard() {
		try {
			// Hides the keyboard only when some view has focus, because the focused view supplies
			// the window token. Failures, such as getActivity() returning null after detach, are
			// only logged.
			if (getActivity().getCurrentFocus() != null)
				((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch(Exception ex) {
			Log.w("PL-HidesoftInput", ex.toString());
		}
	    
	}
    
    
    /**
     * Get analys data
     * 
     * @param imode
     */
    private void getData(int imode) {
    	// Only starts the request. Results come back through the listener set in RegisterListener,
    	// so that listener must be registered first or the reply reaches no one here.
    	asc.getWebService().getAnalys_CakajoceZakljucnice_Financna(imode);
    }
    
    
    private void RegisterListener() {

    	// The listener's callbacks drive the progress bar: OnStart shows it, and both OnSuccess
    	// and OnError hide it before handling the outcome.
    	asc.getWebService().setOnCakajoceZakljucniceListener(new WebService.OnCakajoceZakljucniceListener() {
			
			@Override
			public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice mResult) {
			
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// Hands the result to showAnalysData, which handles a null result or a result with
				// errors.
				showAnalysData(mResult);
				
			}
			
			@Override
			public void OnStart() {
				
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int aierrror, String amsgerror) {
				
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// On error the previous list stays on screen and only the message is shown.
				showToastMessage(amsgerror);
				
			}
		});
    }
    
    private void UnRegisterListener() {
		
		// asc can still be null if this runs before onCreateView or onActivityCreated has fetched
		// it. Clearing mInit afterwards undoes the flag that onResume sets.
		if (asc != null)
			asc.webService.setOnCakajoceZakljucniceListener(null);
		
		mInit = false;
    }

    /**
     * show analysData and message in case there is error in data
     * @param mResult
     */
    private void showAnalysData(DSOResultAnalys_CakajoceZakljucnice mResult) {

		// A null result changes nothing. A result with HasErrors shows its ErrorMessage and keeps
		// the previous mResult and lists.
		if (mResult != null) {
			
			if (mResult.HasErrors) {
				
				showToastMessage(mResult.ErrorMessage);
				
				
			} else {
				
				this.mResult = mResult;
				
				// This refers to the result's own list, so sorting mList_Original also reorders
				// mResult.CakajoceZakljucnice.
				mList_Original = mResult.CakajoceZakljucnice; 
				// The usable list is cleared before the sort, so SortPartnerje effectively orders
				// only mList_Original, and addAll then copies that order. The search text is not
				// reapplied here, so after a reload every record is listed until the text changes.
				mList_Usable.clear();
				
				SortPartnerje();
				
				mList_Usable.addAll(mList_Original);
				
				// The adapter is created once, on the first load, and bound to mList_Usable. Later
				// loads only refill that list and notify the adapter.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} else {
					
					mAdapter = new AdapterAnalys_CakajoceZakljucnice(getActivity(), mList_Usable);
					setListAdapter(mAdapter);
				}
				
				// The footer counter shows how many records are currently listed, after any
				// filter.
				mItems_txt.setText(Integer.toString(mList_Usable.size()));  
			}
			
		}

	}



	/**
	 * TextWatcher for Searchbox
	 */
	private TextWatcher twPhone = new TextWatcher() {

        public void afterTextChanged(Editable s) {}

        public void beforeTextChanged(CharSequence s, int start, 
                      int count, int after) {}

        public void onTextChanged(CharSequence s, int start, 
                                      int before, int count){
            
        	
        	// Reads the text from the field; it has the same content as s.
        	String text = mtxtSearch.getText().toString();
        	
        	if (text.length() == 0 ) {

            	// Before the first successful load mList_Original is null and typing does nothing.
            	// Once it is set, showAnalysData has also created mAdapter, so the notify calls
            	// have an adapter.
            	if (mList_Usable != null && mList_Original != null) { 
        			
        			mList_Usable.clear();
        			mList_Usable.addAll(mList_Original);
        			
        			mItems_txt.setText(Integer.toString(mList_Usable.size()));  
        			mAdapter.notifyDataSetChanged();
        		}
        		
                
        	} else {
        		
        		if (mList_Usable != null && mList_Original != null) { 
        			
        			mList_Usable.clear();
        		
	        		// Matching is a case-insensitive substring test on "ID - name". For payer ID
	        		// 1234 named "Mlin", the key is "1234 - mlin", which matches "34 - m", "mlin"
	        		// or "1234". The loop walks the sorted mList_Original, so matches keep the
	        		// current sort order.
	        		text = text.toLowerCase();
		            for(int i=0; i<mList_Original.size(); i++){
		            	
		            	if ((mList_Original.get(i).PPPlacnikID + " - " + mList_Original.get(i).PPPlacnikNaziv).toLowerCase().contains(text)) {
		            		mList_Usable.add(mList_Original.get(i));
		            	}
		            }

		            mItems_txt.setText(Integer.toString(mList_Usable.size()));  
		            mAdapter.notifyDataSetChanged();
        		}
        	}
          }   
     };
     
     
    /**
     * Caches a row's views after the first findViewById lookups and is stored as the row's tag. It
     * also carries the bound record and payer ID, so the click handler can get the data from the
     * tapped view alone.
     */
    public static class cparHolderZakljucnice {
    		
    		//-- za podatke o partnerju in zakljucnici 
    		protected LinearLayout linlaJeBilBlokiranTRR;
    		protected LinearLayout linlaBlokiranTRR;
    		protected LinearLayout linlaTRR;
    		
    		protected LinearLayout linlaZakljucncaStatusRow;
    		
    		protected LinearLayout linlaFinancna;
    		protected LinearLayout linlaKomercialna;
    		
            protected TextView PPPlacnikNaziv;
            protected TextView ZakljucnicaInVrednost;
            protected TextView KupcevaOznakaDokumenta;

    		protected TextView TRRStatus;
    		
    		protected TextView DatumBlokadeTRR;
    		
            protected TextView OdprteTerjatve;
            protected TextView ZapadleTerjatve;
            protected TextView TerjatveNadNDni;
    		
            protected TextView DatumDokumenta;
            
            protected ImageView imgJePotrebnaOdobritev_F;
            protected TextView txtFO_Status;
    		protected TextView txtFO_Vzrok;
    		protected TextView txtFO_Referent;
    		
    		protected ImageView imgJePotrebnaOdobritev_K;
    		protected TextView txtKO_Status;
    		protected TextView txtKO_Vzrok;
    		protected TextView txtKO_Referent;
    		
    		protected TextView txtProdajniKanal;
    		
    		
    		public int PPPlacnikID;
    		
    		/**
    		 * Reassigned in every getView call, so a recycled row always points at the record it
    		 * currently shows.
    		 */
    		public DSOAnalys_CakajoceZakljucnice Zakljucnica;

           
    }
    
    
    /**
     * Sortira array list glede na sort column in sort direction
     * Namen sortiranja je sortirati listo glede na tip Sort-a
     */
    public void SortPartnerje(){
    	
    	// Direction 1 keeps the comparators' natural order and any other value reverses it. For
    	// amounts 5 and 10 with direction 0, Double.compare gives -1, times -1 gives 1, so 10
    	// comes before 5.
    	iPredznak = -1; 
    	if (mSortDirection == 1) {
    		iPredznak = 1;
    	} 
    	
    	// The column name is matched ignoring case, and a name with no branch leaves both lists
    	// unsorted. Both lists are sorted so that a filtered list also takes the new order without
    	// running the search again.
    	if (mSortColumn.equalsIgnoreCase("PPPlacnikNaziv")) {
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*x1.PPPlacnikNaziv.compareToIgnoreCase(x2.PPPlacnikNaziv);
			        }
			    });
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*x1.PPPlacnikNaziv.compareToIgnoreCase(x2.PPPlacnikNaziv);
			        }
			    });
    	}  else if (mSortColumn.equalsIgnoreCase("PZnesekOdprtihTerjatev")) {
    		
    		// The three receivable amount columns are compared numerically with Double.compare.
    		// The sort container does not offer them, so they are used only when mSortColumn holds
    		// one of those names.
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*Double.compare(x1.PZnesekOdprtihTerjatev, x2.PZnesekOdprtihTerjatev);
			        }
			    });
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*Double.compare(x1.PZnesekOdprtihTerjatev, x2.PZnesekOdprtihTerjatev);
			        }
			    });
    		
    		
    	}   else if (mSortColumn.equalsIgnoreCase("PZnesekOdprtihZapadlihTerjatev")) {
    		
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*Double.compare(x1.PZnesekOdprtihZapadlihTerjatev, x2.PZnesekOdprtihZapadlihTerjatev);
			        }
			    });
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*Double.compare(x1.PZnesekOdprtihZapadlihTerjatev, x2.PZnesekOdprtihZapadlihTerjatev);
			        }
			    });
    		
    	}	else if (mSortColumn.equalsIgnoreCase("PZnesekTerjatevNadNDni")) {
    		
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*Double.compare(x1.PZnesekTerjatevNadNDni, x2.PZnesekTerjatevNadNDni);
			        }
			    });
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*Double.compare(x1.PZnesekTerjatevNadNDni, x2.PZnesekTerjatevNadNDni);
			        }
			    });
    		
    	}	else if (mSortColumn.equalsIgnoreCase("DatumDokumenta")) {
    		
    		// Document dates use their natural order, oldest first in ascending direction.
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*x1.DatumDokumenta.compareTo(x2.DatumDokumenta);
			        }
			    });
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*x1.DatumDokumenta.compareTo(x2.DatumDokumenta);
			        }
			    });
    		
    	}	else if (mSortColumn.equalsIgnoreCase("StatusFinancneOdobritveNaziv")) {
    		
    		// Financial approval status names are compared as text, ignoring case.
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*x1.StatusFinancneOdobritveNaziv.compareToIgnoreCase(x2.StatusFinancneOdobritveNaziv);
			        }
			    });
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
			            return iPredznak*x1.StatusFinancneOdobritveNaziv.compareToIgnoreCase(x2.StatusFinancneOdobritveNaziv);
			        }
			    });
    		
    	} else if (mSortColumn.equalsIgnoreCase("ZakljucnicaID")) {
    		
    		// IDs are compared as strings ignoring case, so "10" sorts before "9" in ascending
    		// order.
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
    			        return iPredznak*x1.ZakljucnicaID.compareToIgnoreCase(x2.ZakljucnicaID);
			        }
			    });
    		
    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
    			        return iPredznak*x1.ZakljucnicaID.compareToIgnoreCase(x2.ZakljucnicaID);
			        }
			    });
    		
    	} else if (mSortColumn.equalsIgnoreCase("ZnesekZaPlacilo")) {

    		// The amount to pay is compared numerically.
    		Collections.sort(mList_Original, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;

                        return iPredznak*Double.compare(x1.ZnesekZaPlacilo, x2.ZnesekZaPlacilo);
			        }
			    });

    		
    		Collections.sort(mList_Usable, new Comparator<Object>() {
			        @Override
			        public int compare(Object o1, Object o2) {
			        	
			        	DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                        DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;

                        return iPredznak*Double.compare(x1.ZnesekZaPlacilo, x2.ZnesekZaPlacilo);
			        }
			    });
    		
    	}

    }
    
    
    /**
     * An inner, non-static class, so it can use the fragment's asc, getResources() and
     * oclItemClick. mObjects is the mList_Usable passed in, so changes to that list show after
     * notifyDataSetChanged.
     */
    public class AdapterAnalys_CakajoceZakljucnice extends ArrayAdapter<DSOAnalys_CakajoceZakljucnice>  {

    	private final Activity mActivity;
	    private final List<DSOAnalys_CakajoceZakljucnice> mObjects;
	    
	    /**
	     * Formats document and TRR block dates as day, month and four-digit year separated by
	     * dots.
	     */
	    SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");

	    NumberFormat dformat2 = NumberFormat.getInstance();
 	    NumberFormat dformat4 = NumberFormat.getInstance();

	    int colorPrimaryText;
	    int colorPrimaryTextLight;

	    public AdapterAnalys_CakajoceZakljucnice(Activity activity, List<DSOAnalys_CakajoceZakljucnice> objects) {
	        super(activity, R.layout.row_analysis_blokiranezaklucnice3, objects);
	        this.mActivity = activity;
	        this.mObjects = objects;

	        // dformat2 uses grouping and exactly two decimals, with separators from the default
	        // locale. For example, 1234.5 becomes "1,234.50" in an English locale.
	        dformat2.setGroupingUsed(true) ;dformat2.setMaximumFractionDigits(2);dformat2.setMinimumFractionDigits(2);
	        dformat4.setGroupingUsed(true) ; dformat4.setMaximumFractionDigits(4);dformat4.setMinimumFractionDigits(4);

	        // The theme's text colours are resolved once per adapter and then reused for every
	        // status label in getView.
	        TypedValue typedValue = new TypedValue();
	        Resources.Theme theme = getContext().getTheme();
	        theme.resolveAttribute(R.attr.PrimaryText, typedValue, true);
	        colorPrimaryText = typedValue.data;

	        theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
	        colorPrimaryTextLight = typedValue.data;
	    }

	    @Override
	    public View getView(int position, View view, ViewGroup parent) {
	        final View rowView;
	        cparHolderZakljucnice Holder;
	        // reuse views

	        if (view == null) {
	    	    LayoutInflater inflater = mActivity.getLayoutInflater();

	        	//-- view that will be added to the list
		        rowView = inflater.inflate(R.layout.row_analysis_blokiranezaklucnice3, null);
		        
		        //-- module row item view
		        Holder = new cparHolderZakljucnice();
		    
		        Holder.PPPlacnikNaziv = (TextView)rowView.findViewById(R.id.txtPPNaziv);
		        Holder.ZakljucnicaInVrednost = (TextView)rowView.findViewById(R.id.txtZaklucnicaIDandVrednost);
		        Holder.KupcevaOznakaDokumenta = (TextView)rowView.findViewById(R.id.txtOznakaKupcevegaDokumenta);

		        Holder.TRRStatus = (TextView)rowView.findViewById(R.id.txtStatus_TRR);

		        Holder.DatumBlokadeTRR = (TextView)rowView.findViewById(R.id.txtTRR_DatumZadnjeBlokade);

		        Holder.OdprteTerjatve = (TextView)rowView.findViewById(R.id.txtOdprteTerjatve);
		        Holder.ZapadleTerjatve = (TextView)rowView.findViewById(R.id.txtOdprteZapadleTerjatve);
		        Holder.TerjatveNadNDni = (TextView)rowView.findViewById(R.id.txtTerjatveNadNDni);

		        Holder.DatumDokumenta = (TextView)rowView.findViewById(R.id.txtDatumZakljucnice);


	            Holder.linlaJeBilBlokiranTRR = (LinearLayout)rowView.findViewById(R.id.linlaJeBilaBlokiranTRR);
	            Holder.linlaBlokiranTRR = (LinearLayout)rowView.findViewById(R.id.linlaBlokiranTRR);
	            Holder.linlaTRR = (LinearLayout)rowView.findViewById(R.id.linla_TRR);

	            Holder.linlaZakljucncaStatusRow = (LinearLayout)rowView.findViewById(R.id.linlaZakljucncaStatusRow);


	            Holder.linlaFinancna = (LinearLayout)rowView.findViewById(R.id.linla_Financna);


	            Holder.txtFO_Status  = (TextView)rowView.findViewById(R.id.txtStatusZak_F);
	            Holder.txtFO_Vzrok  = (TextView)rowView.findViewById(R.id.txtKomentar_F);
	            Holder.txtFO_Referent  = (TextView)rowView.findViewById(R.id.txtReferentOdobritve_F);

	            Holder.linlaKomercialna = (LinearLayout)rowView.findViewById(R.id.linla_Komercialna);

	            Holder.txtKO_Status  = (TextView)rowView.findViewById(R.id.txtStatusZak_K);
	            Holder.txtKO_Vzrok  = (TextView)rowView.findViewById(R.id.txtKomentar_K);
	            Holder.txtKO_Referent  = (TextView)rowView.findViewById(R.id.txtReferentOdobritve_K);

	            Holder.imgJePotrebnaOdobritev_F = (ImageView)rowView.findViewById(R.id.imgStatus_Potrebna_F);
	            Holder.imgJePotrebnaOdobritev_K = (ImageView)rowView.findViewById(R.id.imgStatus_Potrebna_K);

	            Holder.txtProdajniKanal  = (TextView)rowView.findViewById(R.id.txtProdajniKanal);


	            //-- naslov vrstice - multilanguages
		        ((TextView)rowView.findViewById(R.id.txtStatus_TRR)).setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran"));
		        ((TextView)rowView.findViewById(R.id.txtHeaderTitle)).setText(asc.getTranslatableText().getTranslatedText("Odprte terjatve"));
		        
		        ((TextView)rowView.findViewById(R.id.lblOdprteTerjatve)).setText(asc.getTranslatableText().getTranslatedText("Odprte"));
		        ((TextView)rowView.findViewById(R.id.lblOdprteZapadleTerjatve)).setText(asc.getTranslatableText().getTranslatedText("Zapadle"));
		        ((TextView)rowView.findViewById(R.id.lblTerjatveNadNDni)).setText(asc.getTranslatableText().getTranslatedText("Terjatve nad N-dni"));

	            
	        	//-- item for selection
		        rowView.setTag(Holder);
		        
		        //-- onnItemClick Listener - prestrezanje na item-u
		        rowView.setOnClickListener(oclItemClick);
	        
	
	        }  else {
	        	rowView = view;
		        Holder = (cparHolderZakljucnice) view.getTag();
	        }

	        // position indexes mObjects, which is mList_Usable, so it follows the current filter
	        // and sort.
	        final DSOAnalys_CakajoceZakljucnice mZakljucnica = mObjects.get(position);
	       
	        Holder.Zakljucnica = mZakljucnica;

	       //-- partner
	        String mPartner = Integer.toString(mZakljucnica.PPPlacnikID) + " " + mZakljucnica.PPPlacnikNaziv;
	        if (mZakljucnica.AgentNaziv != null)
	        	mPartner = mPartner + " - " +mZakljucnica.AgentNaziv;
	        
	        Holder.PPPlacnikNaziv.setText(mPartner); 

	        // Each optional view is set both visible and gone across its branches, because a
	        // recycled row keeps the visibility left by the record it showed before.
	        if (mZakljucnica.OznakaKupcevegaDokumenta != null) {
	           Holder.KupcevaOznakaDokumenta.setVisibility(View.VISIBLE);
	           Holder.KupcevaOznakaDokumenta.setText(mZakljucnica.OznakaKupcevegaDokumenta.trim());
	        }
	        else {
	           Holder.KupcevaOznakaDokumenta.setVisibility(View.GONE);
	        }

	        
	        if (mZakljucnica.ProdajniKanalNaziv != null) {
	           Holder.txtProdajniKanal.setVisibility(View.VISIBLE);
	           Holder.txtProdajniKanal.setText(mZakljucnica.ProdajniKanalNaziv.trim());
	        }
	        else {
	           Holder.txtProdajniKanal.setVisibility(View.GONE);
	        }


	        if (!mZakljucnica.PBlokiranTRR && !mZakljucnica.PJeImelBlokadoTRR) Holder.linlaTRR.setVisibility(View.GONE);
	        else {
	        	Holder.linlaTRR.setVisibility(View.VISIBLE);

		        if (mZakljucnica.PBlokiranTRR) {
		            Holder.linlaBlokiranTRR.setVisibility(View.VISIBLE);
		            Holder.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
	        	}
		        else Holder.linlaBlokiranTRR.setVisibility(View.GONE);


		        if (mZakljucnica.PJeImelBlokadoTRR) Holder.linlaJeBilBlokiranTRR.setVisibility(View.VISIBLE);
		        else Holder.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
		    }


	        // Shows the trimmed ID, " | ", then the amount with two decimals, for example "Z1 |
	        // 1,234.50".
	        Holder.ZakljucnicaInVrednost.setText(mZakljucnica.ZakljucnicaID.trim() + " | " + dformat2.format(mZakljucnica.ZnesekZaPlacilo));
	        Holder.DatumDokumenta.setText(mDateformat.format(mZakljucnica.DatumDokumenta));


	        // The financial section shows when approval is flagged or a status name exists.
	        if (!mZakljucnica.JeFinancnaOdobritev && mZakljucnica.StatusFinancneOdobritveNaziv == null) Holder.linlaFinancna.setVisibility(View.GONE);
	        else {
	            Holder.linlaFinancna.setVisibility(View.VISIBLE);

                // Codes "1", "3", "7" and "9" each pick their own icon, text colour and
                // background. Any other code falls through to the last branch, which uses another
                // icon with the same colours as "1".
                if (mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("1")) {
	               Holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.image_question_grey);
	               Holder.txtFO_Status.setTextColor(colorPrimaryText);
	               Holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
	           }
	           else if (mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("3")) {
	               Holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imagelock);
	               Holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
	               Holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nacakanju));
	           }
	           else if (mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("7")) {
	               Holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
	               Holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
	               Holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_zavrnjeno));
	           }
	           else if (mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("9")) {
	        	   Holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imagecheck);
	               Holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
	               Holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_odobreno));
	           }
	           else {
	               Holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.image_status_zakljcnice_nepregledano);
	               Holder.txtFO_Status.setTextColor(colorPrimaryText);
	               Holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
	           }

	           
	           // A missing approver hides the view and also clears its text, so a recycled row
	           // shows no stale name.
	           if (mZakljucnica.ReferentFOdobritve != null) {
	               Holder.txtFO_Referent.setText(mZakljucnica.ReferentFOdobritve);
	               Holder.txtFO_Referent.setVisibility(View.VISIBLE);
	           }
	           else {
	               Holder.txtFO_Referent.setText("");
	               Holder.txtFO_Referent.setVisibility(View.GONE);
	           }

	           Holder.txtFO_Status.setText(mZakljucnica.StatusFinancneOdobritveNaziv);
	           // A null reason becomes empty text, so the previous row's reason is overwritten.
	           Holder.txtFO_Vzrok.setText(mZakljucnica.VzrokFinancneOdobritve != null ? mZakljucnica.VzrokFinancneOdobritve.trim() : "");
	       }

	       // The commercial section follows the same visibility rule and status codes as the
	       // financial section above.
	       if (!mZakljucnica.JeKomercialnaOdobritev && mZakljucnica.StatusKomercialneOdobritveNaziv == null) Holder.linlaKomercialna.setVisibility(View.GONE);
	       else {
	           Holder.linlaKomercialna.setVisibility(View.VISIBLE);

	           if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("1")) {
	        	   Holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.image_question_grey);
	               Holder.txtKO_Status.setTextColor(colorPrimaryText);
	               Holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
	           }
	           else if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("3")) {
	        	   Holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imagelock);
	               Holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
	               Holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nacakanju));
	           }
	           else if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("7")) {
	        	   Holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
	               Holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
	               Holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_zavrnjeno));
	           }
	           else if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("9")) {
	        	   Holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imagecheck);
	               Holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
	               Holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_odobreno));
	           }
	           else {
	        	   Holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.image_status_zakljcnice_nepregledano);
	               Holder.txtKO_Status.setTextColor(colorPrimaryText);
	               Holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
	           }

	           Holder.txtKO_Status.setText(mZakljucnica.StatusKomercialneOdobritveNaziv);


	           if (mZakljucnica.ReferentKOdobritve != null) {
	               Holder.txtKO_Referent.setText(mZakljucnica.ReferentKOdobritve);
	               Holder.txtKO_Referent.setVisibility(View.VISIBLE);
	           }
	           else {
	               Holder.txtKO_Referent.setText("");
	               Holder.txtKO_Referent.setVisibility(View.GONE);
	           }

	           Holder.txtKO_Vzrok.setText(mZakljucnica.VzrokKomercialneOdobritve.trim());
	       }


	       // The last-block date is filled for every row, even when the TRR block is hidden, and
	       // the translated prefix is joined directly to the formatted date.
	       Holder.DatumBlokadeTRR.setText(asc.getTranslatableText().getTranslatedText("Zadnja blokada TRR: ") + mDateformat.format(mZakljucnica.PDatumZadnjeBlokadeTRR));  
	       Holder.OdprteTerjatve.setText(dformat2.format(mZakljucnica.PZnesekOdprtihTerjatev));
	       Holder.ZapadleTerjatve.setText(dformat2.format(mZakljucnica.PZnesekOdprtihZapadlihTerjatev));
	       Holder.TerjatveNadNDni.setText(dformat2.format(mZakljucnica.PZnesekTerjatevNadNDni));

	       // The holder keeps the payer ID next to the record.
	       Holder.PPPlacnikID= mZakljucnica.PPPlacnikID;

	        return rowView;
	    }
    }
    
    
    /**
     * oclItemClick za item listone - vrne izbrano zakljucnico s financnimi podatki placnika
     */
    private View.OnClickListener oclItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The tag was set in getView, and Zakljucnica there is the record this row currently
			// shows.
			cparHolderZakljucnice mHolder = (cparHolderZakljucnice) v.getTag();

			DSOPPFinancniPodatki partnerFin = null;
			DSOPPFinancniPodatki_ITG partnerFin_ITG = null;

            //-- poiscemo financne podatke placnika izbrane zakljucnice
            if (mResult != null && mResult.PPFinancniPodatki != null) {
                Iterator<DSOPPFinancniPodatki> i = mResult.PPFinancniPodatki.iterator();
                DSOPPFinancniPodatki item = null;

                while (i.hasNext()) {

                    item = i.next();

                    if (item.PPID == mHolder.Zakljucnica.PPPlacnikID) {
                        partnerFin = item;

                        break;
                    }
                }
            }

            // The same search runs separately on the other financial list, so either match can be
            // found without the other.
            if (mResult != null && mResult.PPFinancniPodatki_ITG != null) {
                Iterator<DSOPPFinancniPodatki_ITG> i = mResult.PPFinancniPodatki_ITG.iterator();
                DSOPPFinancniPodatki_ITG item = null;

                while (i.hasNext()) {

                    item = i.next();

                    if (item.PPID == mHolder.Zakljucnica.PPPlacnikID) {
                        partnerFin_ITG = item;

                        break;
                    }
                }
            }

			// Passes the record and whatever financial data was found to the host activity set in
			// onAttach.
			mListener.OnFragment_FOdobritev_Seznam_OnZakljucnicaSelected(mHolder.Zakljucnica, partnerFin, partnerFin_ITG);

		}
	};
    

	/**
     * CynerioViewSortContainerEvents callback za izbiro sort polja
     */
	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
		
		@Override
		public void onCynerioViewSortContainer_SortChanged(String sortcolumn, int sortdirection) {
			
			// The new sort is kept in the fields and written to settings in onDestroyView.
			mSortColumn = sortcolumn;
			mSortDirection = sortdirection;
			
			// Before the first load there is no adapter and nothing is sorted now. showAnalysData
			// applies the stored column when data arrives.
			if (mAdapter != null) {
				SortPartnerje();
				mAdapter.notifyDataSetChanged();
			}
			
		}
    };
	
	
    /**
     * Onclick for refresh button - update web call
     */
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {

            // The listener registered in onResume shows the progress bar and replaces the list
            // when the reply arrives.
            getData(2);

    	}
    };
    
    private void showToastMessage(String amsgerror) {

		// getActivity() returns null once the fragment is detached, and any failure to show the
		// toast is only printed.
		try {
			
			Toast.makeText(getActivity(), amsgerror, Toast.LENGTH_LONG).show();

		} catch (Exception ex) {
			
			ex.printStackTrace();

		}
	}
}
