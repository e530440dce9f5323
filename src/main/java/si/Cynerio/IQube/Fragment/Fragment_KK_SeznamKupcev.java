/*
 * Shows a searchable, sortable list of partners fetched from the web service, either the agent's
 * customers or all partners, and reports a tapped row to the host activity. The fragment lifecycle
 * drives the flow: onAttach takes the host as listener, onResume registers the web service
 * callback and requests data, and the reply goes through ShowData into the adapter. mList_Original
 * keeps the whole reply, while mList_Usable is the filtered subset that the adapter actually
 * wraps. The sort direction is read from the user's program settings when the activity is created
 * and written back when the view is destroyed.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPartner;
import si.Cynerio.IQube.Data.DSOResult_KupciZaAgenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_KK_SeznamKupcev extends ListFragment {
	
	/**
	 * Fetched lazily in both onCreateView and onActivityCreated, because onCreateView runs first
	 * and already needs the translator for the sort bar.
	 */
	private ApplicationSingletonClass asc;
	
	
	//uporabjena za sortiranje
	public int iPredznak;
	
	public interface OnFragment_KK_SeznamKupcevEvents {
		void OnFragment_KK_SeznamKupcevEvents_OnPartnerSelected(int iID, String sName, int iID_Skupina, String sSkupina);
	}
	
	private OnFragment_KK_SeznamKupcevEvents mListener;
	
	private EditText mtxtSearch;
	private CynerioTextView mItems_txt;
	
	
	
	private static final String bn_CNSortDirection = "aa_KK_SK_SortDirection";
	
	/**
	 * Sort direction, where 1 means ascending and any other value means descending; it stays 1
	 * unless the program settings hold a stored value.
	 */
	private int mSortDirection = 1;
	
	private DSOResult_KupciZaAgenta mResult = null;
	
	/**
	 * Same list object as the last successful result's Kupci, so sorting it also reorders the
	 * result itself; it stays null until the first reply arrives, which the filter code relies on.
	 */
	private ArrayList<DSOPartner> mList_Original;
	/**
	 * The adapter keeps this exact instance, so filtering clears and refills it in place and then
	 * notifies the adapter instead of making a new list.
	 */
	private ArrayList<DSOPartner> mList_Usable = new ArrayList<DSOPartner>();
	
	AdapterAnalys_KK_SeznamKupcev mAdapter;
	
	CynerioViewSortContainer mViewSortContainer;
	
	LinearLayout linlaHeaderProgress;
	
	/**
	 * Last search text, kept here so it outlives the view and is put back into the search box in
	 * onResume.
	 */
	private String mArtikel = "";
	
	/**
	 * Partner ID to scroll to; values of 0 or less mean no selection.
	 */
	private int iPartnerSelected = -1;
	
	private boolean mblnZaAgenta = true;
	
	public void setZaAgenta(boolean blnZaAgenta){
		mblnZaAgenta = blnZaAgenta;
	}
	
	//nastavi iskalni kriterij
	public void setPartnerSearchCriteria(String sCriteria){
		// Stored even without a view, so onResume can apply it once the search box exists.
		mArtikel = sCriteria;
		
		if(mtxtSearch != null){
			mtxtSearch.setText(sCriteria);
		}
	}
	
	//prebere iskalni kriterij
	public String getPartnerSearchCriteria(){
		if(mtxtSearch != null){
			mArtikel = mtxtSearch.getText().toString();
		}
		return mArtikel;
	}
	
	//metoda, ki nastavi izbranega partnerja
	public void setPartnerSelected(int iIDPartner){
		// When data is not loaded yet, only the ID is stored and ShowData scrolls to it later.
		iPartnerSelected = iIDPartner;
		
		if(mAdapter != null){
			if(getListView() != null){
				
				try{
					if(iPartnerSelected > 0){
						// The loop does not stop at the first match, so if several rows share the
						// ID the last one ends up selected.
						for (int i = 0; i < mList_Usable.size(); i++) {
							if(mList_Usable.get(i).PPID == iPartnerSelected){
								
								getListView().setSelection(i);
							}
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	
	//SE POŽENE KO SE AKTIVITY PREJ AKTIVIRA
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		if(asc == null){
			asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
		}
		
		
		if(asc.getUserConfiguration() != null){
			
			SharedPreferences _SP = asc.getUserConfiguration().getProgramSettings();
			
			if(_SP != null){
				if(_SP.contains(bn_CNSortDirection)){
					// The default of 0 is never used, since the key was checked with contains
					// first.
					mSortDirection = _SP.getInt(bn_CNSortDirection, 0); 
				}
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// Every partner click is later forwarded through this reference, so a host that
			// doesn't implement the interface is rejected at attach time.
			mListener = (OnFragment_KK_SeznamKupcevEvents) activity;
		} catch (ClassCastException e) {
			// The context doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement OnFragment_KK_SeznamKupcevEvents");
		}
	}
	
	//v tej metodi naredimo layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		//inflate view (drawable/background)
		View rootview = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
		
		//poiščemo gumb za refresh in ga skrijemo
		View linlaRefreshButton = rootview.findViewById(R.id.linlaRefreshButton);
		linlaRefreshButton.setVisibility(View.GONE);
		
		
		
		//iz layouta dobimo linlaHeaderProgress
		linlaHeaderProgress = (LinearLayout) rootview.findViewById(R.id.linlaHeaderProgress);
		
		//poiščemo search text box
		mtxtSearch = (EditText)rootview.findViewById(R.id.searchBox);
		// Attached before any data exists; the watcher guards on the lists being non-null.
		mtxtSearch.addTextChangedListener(twPhone);
		
		//poiščemo textview za število zapisov
		mItems_txt = (CynerioTextView)rootview.findViewById(R.id.txtItems);
		
		
		if(asc == null){
			asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
		}
		
		//view to hold sort button
		mViewSortContainer = (CynerioViewSortContainer) rootview.findViewById(R.id.mvscContainer);
		// A single sort key, the partner name, starting in direction 1.
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPNaziv", 1);
		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
		
		//poiščemo linearlayout z items in ga naredimo (viden)
		View linlaItems = rootview.findViewById(R.id.linlaItems);
		linlaItems.setVisibility(View.VISIBLE);
		
		//poiščemo listview
		View viewListView = rootview.findViewById(android.R.id.list);
		// Touching the list hides the soft keyboard that the search box may have opened.
		viewListView.setOnTouchListener(otlListView);
		
		return rootview;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		//add listener
		RegisterListener();
		
		//setiramo search criteria
		if(mtxtSearch != null){
			if(mArtikel != null){
				if(mArtikel.length() > 0){
					// Setting the text fires the TextWatcher, which filters immediately if data is
					// already loaded.
					mtxtSearch.setText(mArtikel);
				}
			}
		}
		
		try{
			// Requested on every resume, so coming back to the fragment always reloads the list.
			GetDataFromWS();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	//SE POŽENE KO Z EKRANA IZGINE VIEW (NPR KO DIREKTNO PREKLOPIŠ NA KO AKTIVITO/FRAGMENT
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		
		//unregister listener
		UnRegisterListener();
		
		//shranimo settanja v uporabniški config.........
		
	    try {
	    	// commit writes synchronously, so the direction is saved before the fragment goes
	    	// away; a missing configuration ends up in the catch.
	    	SharedPreferences _SP = asc.getUserConfiguration().getProgramSettings();
		    
			SharedPreferences.Editor _spe = _SP.edit();
			_spe.putInt(bn_CNSortDirection, mSortDirection);
			
			_spe.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	}
	
	//metoda, ki skrije keyboard
	private void lHideKeyboard(){
		
		try{
			// Without a focused view there is no window token to pass, so nothing is hidden.
			if(getActivity().getCurrentFocus() != null){
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				//hiding software keyboard
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch(Exception e){
			Log.w("PL-HidesoftInput", e.toString());
		}
	}
	
	
	//registriramo listener
	private void RegisterListener(){
		// Replaces any earlier listener on the shared web service; UnRegisterListener clears it
		// again so replies don't reach a destroyed view.
		asc.getWebService().setOnKupciZaAgentaListener(new WebService.OnKupciZaAgentaListener() {
			
			@Override
			public void OnSuccess(DSOResult_KupciZaAgenta result) {
				linlaHeaderProgress.setVisibility(View.GONE);
				ShowData(result);
			}
			
			@Override
			public void OnStart() {
				//prikažemo linlaHeaderProgress
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int iCode, String sMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(sMessage);
			}
		});
	}
	
	
	
	private void ShowData(DSOResult_KupciZaAgenta result){
		
		if(result != null){
			
			if(result.HasErrors){
				//out error message
				showToastMessage(result.ErrorMessage);
				
			}
			else{
				//shranimo referenco na rezultat
				mResult = result;
				
				//aplikacija je ok vzemi podatke
				mList_Original = result.Kupci;
				
				// Cleared before sorting, so the sort only really orders mList_Original and the
				// addAll below copies that order.
				mList_Usable.clear();
				
				//sortiramo partnerje
				SortPartnerje();
				
				mList_Usable.addAll(mList_Original);
				
				//show number of items in bottom bar_text
				mItems_txt.setText(Integer.toString(mList_Usable.size()));
				
				//filtriramo tabelo glede na trenuten iskalnih kriterij
				if(mtxtSearch != null){
					// Reapplies the current search to the fresh data, e.g. text "Mar" keeps
					// "Market d.o.o." because both sides are lowercased before the substring test.
					String sItem = mtxtSearch.getText().toString();
					
		    		if(sItem.length() > 0){
		    			mArtikel = sItem;
		    			
		        		if(mList_Usable != null && mList_Original != null){
		    	    		//clear all items
		    	    		mList_Usable.clear();
		    	    		
		    	    		sItem = sItem.toLowerCase();
		    	    		
		    	    		for (int i = 0; i < mList_Original.size(); i++) { 
		    	    			if(mList_Original.get(i).PPNaziv.toLowerCase().contains(sItem)){
		    	    				mList_Usable.add(mList_Original.get(i));
		    	    			}
		    	    		} 
		    	    		
		    	    		//show number of items in bottom bar_text
		    				mItems_txt.setText(Integer.toString(mList_Usable.size()));
		    	    	}
		    		}
		    	}
	    	
				// A new adapter is created for each reply but always wraps the same mList_Usable
				// instance.
				setListAdapter((mAdapter = new AdapterAnalys_KK_SeznamKupcev(getActivity(), mList_Usable)));
				
				try{
					if(iPartnerSelected > 0){
						for (int i = 0; i < mList_Usable.size(); i++) {
							if(mList_Usable.get(i).PPID == iPartnerSelected){
								
								getListView().setSelection(i);
							}
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
		
		@Override
		public void onCynerioViewSortContainer_SortChanged(String sFieldName, int iSortDirection) {
			// The direction is stored even before data arrives, so the first ShowData sorts with
			// it and onDestroyView saves it.
			mSortDirection = iSortDirection;
			
			// Without an adapter no data has been shown, so there is nothing to sort yet.
			if(mAdapter != null){
				
				// SORTIRAMO PARTNERJE
				SortPartnerje();
				
				//nastavimo adapter
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	
	//sortiramo partnerje
	public void SortPartnerje(){
		iPredznak = -1;
		if(mSortDirection == 1){
			iPredznak = 1;
		}
		
		// Sorting the full list too keeps later filtering in order, since the filter walks
		// mList_Original from the start. Example: "ana" vs "Bor" compares negative, so with
		// iPredznak 1 "ana" comes first and with -1 "Bor" comes first.
		Collections.sort(mList_Original, new Comparator<Object>() {
			
			@Override
			public int compare(Object object1, Object object2) {
				
				DSOPartner _D1 = (DSOPartner)object1;
				DSOPartner _D2 = (DSOPartner)object2;
				
				return iPredznak * _D1.PPNaziv.compareToIgnoreCase(_D2.PPNaziv);
				
			}
		});
		
		Collections.sort(mList_Usable, new Comparator<Object>() {
			
			@Override
			public int compare(Object object1, Object object2) {
				
				DSOPartner _D1 = (DSOPartner)object1;
				DSOPartner _D2 = (DSOPartner)object2;
				
				return iPredznak * _D1.PPNaziv.compareToIgnoreCase(_D2.PPNaziv);
				
			}
		});
	}
	
	private void GetDataFromWS() {
		
		//pokličemo metodo za pridobitev podatkov
		
		if(mblnZaAgenta == true){
			asc.getWebService().getAnalys_KupciZaAgenta();
		}
		else{
			// All partners: the list is filtered here by the search box, so nothing is searched
			// for on the server. The reply comes to the same customers listener.
			asc.getWebService().getAnalys_Partnerji("");
		}
		
		
	}
	
	//v tej metodi unregistriramo listerje
	private void UnRegisterListener(){
		
		if(asc != null){
			asc.webService.setOnKupciZaAgentaListener(null);
		}
	}
	
	private void showToastMessage(String sMessage){
		
		try{
			Toast.makeText(getActivity(), sMessage  , Toast.LENGTH_LONG).show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//filtriramo seznam ob spremembi iskalnega niza
	private TextWatcher twPhone = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The text is read from the box rather than from s; either way it is the current
			// contents.
			String sItem = mtxtSearch.getText().toString();
			
			if(sItem.length() == 0){
				mArtikel = "";
				
				// The lists are non-null only after ShowData has run, and ShowData also creates
				// mAdapter, so the notify below has an adapter.
				if(mList_Usable != null && mList_Original != null){
					//prikažemo vse zapise
					mList_Usable.clear();
					mList_Usable.addAll(mList_Original);
					
					//show number of items in bottom bar_text
					mItems_txt.setText(Integer.toString(mList_Usable.size()));
					
					mAdapter.notifyDataSetChanged();
				}
			}
			else{
				mArtikel = sItem;
				
				if(mList_Usable != null && mList_Original != null){
					//clear all items
					mList_Usable.clear();
					
					String sLower = sItem.toLowerCase();
					
					for (int i = 0; i < mList_Original.size(); i++) {
						// Case-insensitive substring match on the name only, keeping the order of
						// mList_Original.
						if(mList_Original.get(i).PPNaziv.toLowerCase().contains(sLower)){
							mList_Usable.add(mList_Original.get(i));
						}
					}
					
					//show number of items in bottom bar_text
					mItems_txt.setText(Integer.toString(mList_Usable.size()));
					
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};
	
	private View.OnTouchListener otlListView = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			lHideKeyboard();
			// Returning false leaves the event to the list, so scrolling and row clicks still
			// work.
			return false;
		}
	};
	
	/**
	 * Per-row holder stored as the row view's tag; pPartner is rebound on every getView so a click
	 * reports the partner currently shown in a reused row.
	 */
	public static class cparHolderKK_SeznamKupcev_View {
		protected TextView PPNaziv;
		protected TextView VrednostNeto;
		
		//dodatek
		public DSOPartner pPartner;
	}
	
	private View.OnClickListener oclItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The tag is always a holder because getView sets it on every row it inflates before
			// attaching this listener.
			cparHolderKK_SeznamKupcev_View vtag = (cparHolderKK_SeznamKupcev_View) view.getTag();
			
			mListener.OnFragment_KK_SeznamKupcevEvents_OnPartnerSelected(vtag.pPartner.PPID, vtag.pPartner.PPNaziv, vtag.pPartner.PPKupecID, vtag.pPartner.PPKupecNaziv);
			
		}
	};
	
	public class AdapterAnalys_KK_SeznamKupcev extends ArrayAdapter<DSOPartner> {
		
		private final Activity mActivity;
		private final List<DSOPartner> mPartners;
		
		NumberFormat dformat2 = NumberFormat.getInstance();

        public AdapterAnalys_KK_SeznamKupcev(Activity activity, List<DSOPartner> items) {
            super(activity, R.layout.row_pp_with_image, items);
            
            this.mActivity = activity;
            this.mPartners = items;
            
            //setiramo formatiranje doublea
    		dformat2.setGroupingUsed(true);
    		
    		//nastavimo format
    		dformat2.setMaximumFractionDigits(2);
    		dformat2.setMinimumFractionDigits(2);
        }
        
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	View view = null;

            // Rows are inflated only when no recycled view is offered; a recycled row already has
            // its holder and click listener.
            if (convertView == null) {
            	LayoutInflater inflater = mActivity.getLayoutInflater();
            	view = inflater.inflate(R.layout.row_pp_with_image, null);
            	
            	// Do some initialization
            	cparHolderKK_SeznamKupcev_View holder = new cparHolderKK_SeznamKupcev_View();
            	
            	holder.PPNaziv = (TextView) view.findViewById(R.id.txtPP_Naziv);
            	holder.VrednostNeto = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
            	
            	view.setTag(holder);
            	view.setOnClickListener(oclItemClick);
            }
            else {
                view = convertView;
            }
            
            cparHolderKK_SeznamKupcev_View holder = (cparHolderKK_SeznamKupcev_View) view.getTag();
            
            DSOPartner partner = mPartners.get(position);
            
            
            // Rows whose partner is its own buyer, or has buyer ID 0, show only "Name (ID)";
            // otherwise the buyer is appended, e.g. PPID 12 with PPKupecID 5 gives "Shop (12) -
            // Buyer (5)".
            if(partner.PPID == partner.PPKupecID || partner.PPKupecID == 0 ){
            	holder.PPNaziv.setText(partner.PPNaziv.trim() + " (" + Integer.toString(partner.PPID) + ")");
            }
            else{
            	// A missing buyer name falls back to the short form instead of failing on trim.
            	if(partner.PPKupecNaziv != null){
            		holder.PPNaziv.setText(partner.PPNaziv.trim() + " (" + Integer.toString(partner.PPID) + ") - " + partner.PPKupecNaziv.trim() + " (" + Integer.toString(partner.PPKupecID) + ")");
            	}
            	else{
            		holder.PPNaziv.setText(partner.PPNaziv.trim() + " (" + Integer.toString(partner.PPID) + ")");
            	}
            }
            
            
            holder.pPartner = partner;
            
            return view;
        }
        
        @Override
        public int getCount() {
        	// Counts the list handed in, which is mList_Usable, so after a filter and notify the
        	// row count follows the filtered size.
        	return mPartners.size();
        }
    }
}
