/*
 * Shows a list of business partners with their sales, discount, credit-note and price-difference
 * totals for one chosen month offset, fetched through the application's web service. The user
 * picks a month in a select strip and a sort column in a sort bar; both choices are restored from
 * the program settings in onActivityCreated and saved back in onDestroyView. The flow is: onResume
 * registers the web-service listener and requests data, OnSuccess passes the result to ShowData,
 * which sorts the list in place and binds a fresh adapter. Later sort changes re-sort that same
 * list object and only notify the adapter, while month changes and the refresh button trigger a
 * new request.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_Agent_PrometPoPartnerjih extends ListFragment {
	private ApplicationSingletonClass asc;
	
	//globalni objekti View in string
		private DSOResultAnalys_AnalizaPartnerjevZaAgenta mResult = null;
		/**
		 * Holds the row list most recently received; after ShowData it is the same object the
		 * adapter renders, so sorting it in place changes what is displayed.
		 */
		private ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta> mList_Original = new ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta>();
		AdapterAnalys_AnalizaPartnerjevZaAgenta mAdapter;
		/**
		 * True only between onResume and UnRegisterListener, so refreshData does not send a
		 * request while the listener is unregistered.
		 */
		private boolean mInit = false;
		private CynerioViewSelectContainer mSelectContainer;
		
		LinearLayout linlaHeaderProgress;
		CynerioViewSortContainer mViewSortContainer;
		private View mGraph;
		private View mRefresh;
		
		/**
		 * Month offset sent with each request; it is a select-strip key parsed as an int, from -14
		 * up to 0 for the months, or 12 for the year item.
		 */
		private int mMesecNazaj = 0;

		/**
		 * Stores the new column and direction, then re-sorts and redraws only when data has
		 * already been shown; otherwise the stored values are applied by SortPodatki in the next
		 * ShowData.
		 */
		private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged =  new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
			
			@Override
			public void onCynerioViewSortContainer_SortChanged(String sortKey, int sortDirection) {
				mSortColumn = sortKey;
				mSortDirection = sortDirection;
				if (mAdapter !=null){
					SortPodatki();
					mAdapter.notifyDataSetChanged();					
				}
			}
		};
		
		/**
		 * Requests the same data again for the current month offset, passing 2 as the first
		 * argument where the other call sites pass 1.
		 */
		private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDataFromWebServer(2);				
			}
		};	
		
		/**
		 * The graph icon's tag is the row holder set in getView, so the partner ID and name
		 * reaching the activity are those of the row last bound to that view.
		 */
		private View.OnClickListener oclGraph = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cparHolderDSAnalizaPartnerjevZaAgentaView holder = (cparHolderDSAnalizaPartnerjevZaAgentaView) v.getTag();
				mListener.onFragment_Agent_PrometPoPartnerjih_Graf(holder.PartnerID,holder.PartnerNaziv);
			}
		};
		
	    /**
	     * Settings keys under which the sort column, sort direction and month offset persist
	     * between views.
	     */
	    static final private String bn_CNSelectedMonth = "FAPPoPP_SelectedMonth"; //cn - custom name
	    static final private String bn_CNSortColumn = "FAPPoPP_SortColumn"; //cn - custom name
	    static final private String bn_CNSortDirection = "FAPPoPP_SortDirection"; //cn - custom name
	    /**
	     * Starting values used when the settings hold no saved sort; a direction of 1 sorts
	     * ascending and any other value descending.
	     */
	    private String mSortColumn = "PPNaziv";
	    private int mSortDirection = 1;
	    
	    /**
	     * The selected item's key is parsed to the month offset, the activity is told about the
	     * change, and new data is requested.
	     */
	    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {

			@Override
			public void onCynerioViewSelectContainer_SelectionChanged(String key) {
				mMesecNazaj = Integer.parseInt(key);
				mListener.onFragment_Agent_PrometPoPartnerjih_OdmikMesecChanged(mMesecNazaj);
				getDataFromWebServer(1); 
			}
		};
		
		private LinearLayout mlinla_HeaderRow;
		
		public void setMesecNazaj(int mesecNazaj)
		{
			mMesecNazaj = mesecNazaj;
		}
		
		public int getMesecNazaj()
		{
			return mMesecNazaj;
		}
		
		/**
		 * Lets the hosting activity force a reload, ignored until onResume has run.
		 */
		public void refreshData()
		{
			if (mInit){
				getDataFromWebServer(1);
			}
		}
		
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (asc==null){
				asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
			}
			// Each value is read only when its key exists, so without saved settings the field
			// initialisers remain in effect and the getString and getInt fallbacks are never used.
			if(asc.getUserConfiguration()!=null){
				final SharedPreferences settings = asc.getUserConfiguration().getProgramSettings();
				if (settings!=null){
					if (settings.contains(bn_CNSortColumn)) {mSortColumn = settings.getString(bn_CNSortColumn, "KategorijaNaziv");}					
					if (settings.contains(bn_CNSortDirection)) {mSortDirection = settings.getInt(bn_CNSortDirection, 0);}
					if (settings.contains(bn_CNSelectedMonth)) {mMesecNazaj = settings.getInt(bn_CNSelectedMonth, 0);}
				}
			}
			// The header row is only present in some layouts; each label is translated when its
			// view is found.
			if (mlinla_HeaderRow!=null){
				TextView txt = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Rabat);
				if (txt!=null){
					txt.setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
				}
				txt = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Dobropisi);
				if (txt!=null){
					txt.setText(asc.getTranslatableText().getTranslatedText("Rabat"));
				}
				txt = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_RVC);
				if (txt!=null){
					txt.setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
				}
				txt = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_GP);
				if (txt!=null){
					txt.setText(asc.getTranslatableText().getTranslatedText("RVC"));
				}
				txt = (TextView) mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Prodaja);
				if (txt!=null){
					txt.setText(asc.getTranslatableText().getTranslatedText("Zadnji dogodek"));
				}
			}
		}
		
		
		 /**
		  * Callbacks the hosting activity must implement: opening the graph for a partner and
		  * being told the month offset changed.
		  */
		 public interface onFragment_Agent_PrometPoPartnerjih_Events {
			public void onFragment_Agent_PrometPoPartnerjih_Graf(int mPartnerID, String mPartnerNaziv);
			public void onFragment_Agent_PrometPoPartnerjih_OdmikMesecChanged(int mMesecNazaj);
		 }
		 
		 private onFragment_Agent_PrometPoPartnerjih_Events mListener;
		
		/**
		 * Fails at attach time with a descriptive ClassCastException when the activity does not
		 * implement the callback interface, rather than at the first click.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			
			//Interface za pošiljanje podatkov iz fragmenta v aktivito
			
			 try {
				 mListener = (onFragment_Agent_PrometPoPartnerjih_Events) activity;
				 } catch (ClassCastException e) {
				 throw new ClassCastException(activity.toString() + " must implement onFragment_Agent_PrometPoPartnerjih_Events");
				 }			
		}
		
		/**
		 * Builds the layout, fills the month select strip and the sort bar, and wires their
		 * listeners; no data is requested here.
		 */
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			if (asc==null){
				asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
			}
			View view = inflater.inflate(R.layout.listview_with_sortbar_and_custom_sort_container, container, false);
			linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
			if (view.findViewById(R.id.linlaKlasifikacija_HeaderTAB)!=null){
				mlinla_HeaderRow = (LinearLayout) view.findViewById(R.id.linlaKlasifikacija_HeaderTAB);
			}		
			mSelectContainer = (CynerioViewSelectContainer) view.findViewById(R.id.sortContainer);
            // The current date determines which months the strip shows; android.text.format.Time
            // numbers months 0 to 11.
            Time time = new Time(Time.getCurrentTimezone());
            time.setToNow();
			// One layout params object is shared by every strip item, giving them wrap-content
			// size with 8-pixel side margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.leftMargin = 8;
			params.rightMargin = 8;

            CynerioTextView ntxt = null;
            int month = 0;		
            // zadnjih 15 mesecev, kljuc je odmik v mesecih (0 = tekoci mesec)
            for (int i=14;i>=0;--i){
            	ntxt = new CynerioTextView(getActivity());
            	month = (time.month-i);	
            	// Wraps into the previous year. Example: with time.month 2 and i 14, month is -12,
            	// which becomes 0 and is shown as the translated "Jan".
            	while (month<0){
            		month+=12;
            	}
            	ntxt.setLayoutParams(params);
				ntxt.setText(GetMonthName(month));
				// The tag and key are the negated offset, so the entry for i 3 has key "-3" and
				// the current month has key "0".
				int itag = i;
				itag = itag * -1;
				ntxt.setTag(itag);
				ntxt.setTypeFace(Typeface.ITALIC);
				ntxt.setTextSize(20);
				ntxt.setIsSelectable(true);
				ntxt.setKey(Integer.toString(itag));
				// A failure to add one item is shown as a toast and logged, and the loop continues
				// with the next month.
				try {
					mSelectContainer.addSortItem(ntxt);
				} catch (Exception e) {
					showToastMessage(e.toString());
					e.printStackTrace();
				}
            }
            // Final strip item shows the current year number and uses key "12", which
            // onCynerioViewSelectContainer_SelectionChanged passes on unchanged as the month
            // offset.
            ntxt = new CynerioTextView(getActivity());
        	ntxt.setLayoutParams(params);
			ntxt.setText(Integer.toString(time.year));
			ntxt.setTypeFace(Typeface.ITALIC);	
			ntxt.setTextSize(20);
			ntxt.setTag(12);
			ntxt.setIsSelectable(true);
			ntxt.setKey(Integer.toString(12));	
			try {
				mSelectContainer.addSortItem(ntxt);
			} catch (Exception e) {
				showToastMessage(e.toString());			
				e.printStackTrace();
			}

			// mGraph is looked up but not otherwise used in this class.
			mGraph = view.findViewById(R.id.imgMainGraph);
			mRefresh = view.findViewById(R.id.imgRefresh);
			mRefresh.setOnClickListener(ocl_RefreshData);
			mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
			
			mViewSortContainer =  (CynerioViewSortContainer) view.findViewById(R.id.mvscContainer);
			// The keys passed here must match the column names tested in SortPodatki; any other
			// key leaves the list order unchanged.
			mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPNaziv", 1);
			mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Prodaja"), "VrednostProdajePoNetoCeni", 0);
			mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Rabat"), "VrednostRabata", 0);
			mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("RVC"), "VrednostRazlikeVCeni", 0);
			mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Zadnji dogodek"), "DatumZadnjegaDogodka", 0);
			mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
					
			return view;
		}

		
		
		/**
		 * Sign applied to every comparison; it lives in a field so the anonymous comparators can
		 * read it.
		 */
		public int iPredznak;
		/**
		 * Sorts mList_Original in place by mSortColumn, multiplying each comparison by -1 when
		 * mSortDirection is not 1. Example: rows with sales 10 and 20 compare as -1 ascending,
		 * which becomes 1 descending, so 20 comes first.
		 */
		public void SortPodatki(){
			iPredznak = -1;
			if (mSortDirection == 1){
				iPredznak = 1;
			}
			if (mSortColumn.equalsIgnoreCase("PPNaziv")){
				Collections.sort(mList_Original, new Comparator<Object>() {
					@Override
					public int compare(Object o, Object o1) {
						DSOAnalys_AnalizaPartnerjevZaAgenta p1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o;
						DSOAnalys_AnalizaPartnerjevZaAgenta p2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
						return iPredznak*(p1.PPNaziv.compareToIgnoreCase(p2.PPNaziv));
					}
				});
			} else if (mSortColumn.equalsIgnoreCase("VrednostProdajePoNetoCeni")){
				Collections.sort(mList_Original, new Comparator<Object>() {
					@Override
					public int compare(Object o, Object o1) {
						DSOAnalys_AnalizaPartnerjevZaAgenta p1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o;
						DSOAnalys_AnalizaPartnerjevZaAgenta p2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
						return iPredznak*(Double.compare(p1.VrednostProdajePoNetoCeni, p2.VrednostProdajePoNetoCeni));
					}
				});
			} else if (mSortColumn.equalsIgnoreCase("VrednostRabata")){
				Collections.sort(mList_Original, new Comparator<Object>() {
					@Override
					public int compare(Object o, Object o1) {
						DSOAnalys_AnalizaPartnerjevZaAgenta p1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o;
						DSOAnalys_AnalizaPartnerjevZaAgenta p2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
						return iPredznak*(Double.compare(p1.VrednostRabata, p2.VrednostRabata));
					}
				});
			} else if (mSortColumn.equalsIgnoreCase("VrednostRazlikeVCeni")){
				Collections.sort(mList_Original, new Comparator<Object>() {
					@Override
					public int compare(Object o, Object o1) {
						DSOAnalys_AnalizaPartnerjevZaAgenta p1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o;
						DSOAnalys_AnalizaPartnerjevZaAgenta p2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
						return iPredznak*(Double.compare(p1.VrednostRazlikeVCeni, p2.VrednostRazlikeVCeni));
					}
				});
			} else if (mSortColumn.equalsIgnoreCase("DatumZadnjegaDogodka")){
				Collections.sort(mList_Original, new Comparator<Object>() {
					@Override
					public int compare(Object o, Object o1) {
						DSOAnalys_AnalizaPartnerjevZaAgenta p1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o;
						DSOAnalys_AnalizaPartnerjevZaAgenta p2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
						return iPredznak*(p1.DatumZadnjegaDogodka.compareTo(p2.DatumZadnjegaDogodka));
					}
				});
			}	
		}

		/**
		 * Maps a 0-based month index to its translated short name; an index outside 0 to 11 falls
		 * back to the "Jan" text.
		 */
		private String GetMonthName(int m){
			String monthName = asc.getTranslatableText().getTranslatedText("Jan");
			if (m==0){
				monthName = asc.getTranslatableText().getTranslatedText("Jan");
			} else if (m==1){
				monthName =  asc.getTranslatableText().getTranslatedText("Feb");
			} else if (m==2){
				monthName =  asc.getTranslatableText().getTranslatedText("Mar");
			} else if (m==3){
				monthName =  asc.getTranslatableText().getTranslatedText("Apr");
			} else if (m==4){
				monthName =  asc.getTranslatableText().getTranslatedText("Maj");
			} else if (m==5){
				monthName =  asc.getTranslatableText().getTranslatedText("Jun");
			} else if (m==6){
				monthName =  asc.getTranslatableText().getTranslatedText("Jul");
			} else if (m==7){
				monthName =  asc.getTranslatableText().getTranslatedText("Avg");
			} else if (m==8){
				monthName =  asc.getTranslatableText().getTranslatedText("Sep");
			} else if (m==9){
				monthName =  asc.getTranslatableText().getTranslatedText("Okt");
			} else if (m==10){
				monthName =  asc.getTranslatableText().getTranslatedText("Nov");
			} else if (m==11){
				monthName =  asc.getTranslatableText().getTranslatedText("Dec");
			}
			return monthName;
		}
		
		/**
		 * Installs this fragment as the single receiver of the partner-analysis web-service
		 * events; OnStart shows the progress header and OnSuccess and OnError hide it again.
		 */
		private void RegisterListener() 
		{
			asc.getWebService().setOnAnalys_AnalizaPartnerjevZaAgentaUpdateListener(new WebService.OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener() {
	            @Override
	            public void OnSuccess(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
	                linlaHeaderProgress.setVisibility(View.GONE);
	            	ShowData(result);
	            }

				@Override
				public void OnStart() {
					//Show progress bar
					linlaHeaderProgress.setVisibility(View.VISIBLE);
				}

				@Override
				public void OnError(int errorCode, String errorMessage) {
					linlaHeaderProgress.setVisibility(View.GONE);
					showToastMessage(errorMessage);
				}

	        });			
		}
		
		/**
		 * A null result is ignored and a result flagged with errors only shows its message,
		 * leaving the previous list on screen. Otherwise the result's list replaces
		 * mList_Original, is sorted by the stored column and direction, and gets a new adapter.
		 */
		private void ShowData(DSOResultAnalys_AnalizaPartnerjevZaAgenta mResultIQube){
			if (mResultIQube!=null){
				if (mResultIQube.HasErrors){
					showToastMessage(mResultIQube.ErrorMessage);
				} else {
					mResult = mResultIQube;
					mList_Original = mResult.AnalizaPartnerja;
					SortPodatki();
			        mAdapter = new AdapterAnalys_AnalizaPartnerjevZaAgenta(getActivity(),mList_Original);
			        setListAdapter(mAdapter);
				}
			}	
		}
			/**
			 * Sends the request with the current month offset; the answer arrives asynchronously
			 * through the listener installed by RegisterListener.
			 */
			private void getDataFromWebServer(int webServicePrint) {
				asc.getWebService().getAnalys_AnalizaPartnerjevZaAgenta_SamoAgent(webServicePrint,mMesecNazaj);
			}
		
			/**
			 * Clearing the listener stops later web-service answers from touching this fragment's
			 * views, and resetting mInit makes refreshData a no-op.
			 */
			private void UnRegisterListener() 
			{
				if (asc!=null){
					asc.webService.setOnAnalys_AnalizaPartnerjevZaAgentaUpdateListener(null);
				}
				mInit = false;
			}
		
	      /**
	       * Registers the listener before requesting data so that OnStart and OnSuccess reach this
	       * fragment, then marks the stored sort and month as selected in both strips.
	       */
	      @Override
	    public void onResume() {
	        super.onResume();
	        RegisterListener();
        	try {
				getDataFromWebServer(1);
				mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
				mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));
			} catch (Exception e) {
				e.printStackTrace();
			}	        
	        mInit = true;
	    }
	    /**
	     * Persists the current sort column, direction and month offset so the next
	     * onActivityCreated can restore them; a missing configuration or any editor failure is
	     * only logged.
	     */
	    @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        UnRegisterListener();
	        
			try {
				SharedPreferences.Editor editor = asc.getUserConfiguration().getProgramSettings().edit();
				editor.putString(bn_CNSortColumn, mSortColumn); 
				editor.putInt(bn_CNSortDirection, mSortDirection);
				editor.putInt(bn_CNSelectedMonth, mMesecNazaj);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		
		/**
		 * Row view holder; PartnerID and PartnerNaziv are rewritten on every bind so click
		 * handlers see the partner currently shown.
		 */
		public static class cparHolderDSAnalizaPartnerjevZaAgentaView {
			protected TextView PPNaziv, V1,V2,V3,V4,V5;
			public int PartnerID;
			public String PartnerNaziv;
			protected ImageView imgGraph;
		}
		
		/**
		 * Renders partner rows from the list passed in, which is the fragment's own list, so
		 * in-place sorting shows after notifyDataSetChanged.
		 */
		public class AdapterAnalys_AnalizaPartnerjevZaAgenta extends ArrayAdapter<DSOAnalys_AnalizaPartnerjevZaAgenta> {
		        private final Activity mActivity;
		        private final List<DSOAnalys_AnalizaPartnerjevZaAgenta> mPartners;
		        /**
		         * Dates show as day.month.year; amounts use the default locale with grouping and
		         * exactly two decimals, so 1234.5 shows as 1,234.50 in an English locale.
		         */
		        SimpleDateFormat mDateformat  = new SimpleDateFormat("dd.MM.yyyy");
		        NumberFormat dformat2 = NumberFormat.getInstance(); 
		        
		        public AdapterAnalys_AnalizaPartnerjevZaAgenta(Activity activity,List<DSOAnalys_AnalizaPartnerjevZaAgenta> partners) {
		            super(activity, R.layout.row_analysis_analizapartnerjevzaagenta, partners);
		            this.mActivity = activity;
		            this.mPartners = partners;
		            dformat2.setGroupingUsed(true);
		            dformat2.setMaximumFractionDigits(2);
		            dformat2.setMinimumFractionDigits(2);
		        }
		        
		        /**
		         * Size of the same list the superclass received.
		         */
		        @Override
		        public int getCount() {
		        	return mPartners.size();
		        }
		        
		        @Override
		        public View getView(int position, View convertView, ViewGroup parent) {
		            View view = convertView;
		            cparHolderDSAnalizaPartnerjevZaAgentaView holder;
		            
		            // A new row inflates the layout, caches its child views in a holder and
		            // translates its static labels once; recycled rows reuse the holder stored in
		            // their tag.
		            if (view == null) {
		                LayoutInflater inflater = mActivity.getLayoutInflater();
		                view = inflater.inflate(R.layout.row_analysis_analizapartnerjevzaagenta, null);		                
		                holder = new cparHolderDSAnalizaPartnerjevZaAgentaView();
		                holder.PPNaziv = (TextView) view.findViewById(R.id.txtPPNaziv);
		                holder.V1 = (TextView) view.findViewById(R.id.txtVrednost);
		                holder.V2 = (TextView) view.findViewById(R.id.txtRabat);
		                holder.V3 = (TextView) view.findViewById(R.id.txtDobropisi);
		                holder.V4 = (TextView) view.findViewById(R.id.txtRVC);
		                holder.V5 = (TextView) view.findViewById(R.id.txtZadnjiDogodek);
		                holder.imgGraph = (ImageView) view.findViewById(R.id.imgGraf);

		                
		                if (view.findViewById(R.id.lblAnalizaPartnerjevZaAgenta_FinancniPodatki)!=null){
			                ((TextView)view.findViewById(R.id.lblAnalizaPartnerjevZaAgenta_FinancniPodatki)).setText(asc.getTranslatableText().getTranslatedText("Finan\u010dni podatki"));
		                }
		                if(view.findViewById(R.id.lblVrednostProdaje)!=null){
		                	((TextView)view.findViewById(R.id.lblVrednostProdaje)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
		                }
		                if(view.findViewById(R.id.lblRabat)!=null){
		                	((TextView)view.findViewById(R.id.lblRabat)).setText(asc.getTranslatableText().getTranslatedText("Rabat"));
		                }
		                if(view.findViewById(R.id.lblDobropisi)!=null){
	                		((TextView)view.findViewById(R.id.lblDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
	                	}
	                	if(view.findViewById(R.id.lblRVC)!=null){
	                		((TextView)view.findViewById(R.id.lblRVC)).setText(asc.getTranslatableText().getTranslatedText("RVC"));
	                	}
	                	if(view.findViewById(R.id.lblZadnjiDogodek)!=null){
	                  		((TextView)view.findViewById(R.id.lblZadnjiDogodek)).setText(asc.getTranslatableText().getTranslatedText("Zadnji dogodek"));
	                  	}
		                view.setTag(holder);
		                // The holder is set as the icon's tag so oclGraph can read the partner,
		                // though the icon starts out hidden.
		                holder.imgGraph.setOnClickListener(oclGraph);
		                holder.imgGraph.setTag(holder);
		                holder.imgGraph.setVisibility(View.GONE);
		            } else {
		                holder = (cparHolderDSAnalizaPartnerjevZaAgentaView) view.getTag();
		            }
		           
		            DSOAnalys_AnalizaPartnerjevZaAgenta pDoc = mPartners.get(position);	
		            // The name is trimmed and followed by the partner ID in parentheses, for
		            // example "Acme (42)".
		            holder.PPNaziv.setText(pDoc.PPNaziv.trim()+ " (" +Integer.toString(pDoc.PPID) +")");
		            // Each amount is followed by the accounting currency ID and a trailing space.
		            holder.V1.setText(dformat2.format(pDoc.VrednostProdajePoNetoCeni) + ' ' + pDoc.ValutaKnjigovodstvaID + ' ');
		            holder.V2.setText(dformat2.format(pDoc.VrednostRabata) + ' ' + pDoc.ValutaKnjigovodstvaID + ' ');
		            holder.V3.setText(dformat2.format(pDoc.VrednostDobropisov) + ' ' + pDoc.ValutaKnjigovodstvaID + ' ');
		            holder.V4.setText(dformat2.format(pDoc.VrednostRazlikeVCeni) + ' ' + pDoc.ValutaKnjigovodstvaID + ' ');
		            holder.V5.setText(mDateformat.format(pDoc.DatumZadnjegaDogodka) + ' ');
		            
		            // Updated here rather than at inflation because recycled views carry holders
		            // from earlier rows.
		            holder.PartnerID = pDoc.PPID;
		            holder.PartnerNaziv = pDoc.PPNaziv;
		            return view;
		        }
		}	

	    /**
	     * Shows a long toast; any exception from creating or showing it is logged and swallowed,
	     * so callers never see it.
	     */
	    private void showToastMessage(String mSSToastMessage){
			try {
				Toast.makeText(
						getActivity(),
						mSSToastMessage, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}	    	
	    }	    
}
