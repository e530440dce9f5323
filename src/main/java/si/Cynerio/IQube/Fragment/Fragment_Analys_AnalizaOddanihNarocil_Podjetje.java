/*
 * Shows a company-wide analysis of placed orders, sales and plan achievement for a chosen month
 * offset, fetched through the web service held by the application singleton. onCreateView builds a
 * selector bar of fifteen month items and one year item. onResume registers the web-service
 * callbacks, requests data and re-selects the stored offset; onDestroyView removes those callbacks
 * again. Picking a selector item stores its key in mMesecNazaj, notifies the host activity and
 * refetches, while the refresh icon refetches with a different provider argument. Each successful
 * result is copied into the adapter's list, and the inner ArrayAdapter renders every entry as one
 * large row of translated labels and formatted figures.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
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
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

/**
 * Lifecycle order matters here: onAttach binds the host listener, onCreateView builds the selector
 * and wires the icons, and only onResume starts requesting data.
 */
public class Fragment_Analys_AnalizaOddanihNarocil_Podjetje extends ListFragment 
{
	

	
	/* CONTROLS */
	LinearLayout 	linlaHeaderProgress;
	
	
	/* CLASS MEMBERS */
	private ApplicationSingletonClass 					asc;
	/**
	 * Last result that arrived without errors; it is replaced only in ShowData.
	 */
	private DSOResultAnalys_AnalizaOddanihNarocil 		mResult					= null;
	/**
	 * The list taken directly from mResult; it is never shown itself, only copied into
	 * mList_Usable.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> 	mList_Original;
	/**
	 * The one list instance handed to the adapter; ShowData clears and refills it rather than
	 * replacing it.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> 	mList_Usable			= new ArrayList<DSOAnalys_AnalizaOddanihNarocil>();
	/**
	 * Recreated on every successful result and set as the list adapter.
	 */
	AdapterAnalys_AnalizaOddanihNarocil_Podjetje 		mAdapter;
	/**
	 * Holds the month and year items; its selection callback drives refetching.
	 */
	private CynerioViewSelectContainer 					mSelectContainer;
	private View 										mGraph;
	private View 										mRefresh;
	/**
	 * Key of the selected selector item as an int: 0 is the current month item, -n the item n
	 * months back (down to -14), and 12 the year item.
	 */
	private int 										mMesecNazaj				= 0;
	
	
	
	/* INTERFACE */
	public interface OnOddanaNarocila_Podjetje_Events
	{
		/**
		 * Called after a selector change, with the newly parsed offset.
		 */
		void onOddanaNarocila_Podjetje_OdmikMesecChanged(int mesecNazaj);
		/**
		 * Called when the graph icon is tapped.
		 */
		void onOddanaNarocila_Podjetje_Graph();
		/**
		 * Called when the body of any list row is tapped; no row position or data is passed.
		 */
		void onOddanaNarocila_Podjetje_DrillDown();
	}
	
	/**
	 * Set in onAttach; the click and selection handlers call it without a null check.
	 */
	private OnOddanaNarocila_Podjetje_Events mListener;
	
	
	/* SETTERS AND GETTERS */
	public void setMesecNazaj(int mesecNazaj) 	{		this.mMesecNazaj = mesecNazaj;		}
	/**
	 * A value set through setMesecNazaj before onResume is both sent with the first request and
	 * selected in the bar there.
	 */
	public int getMesecNazaj() 					{		return mMesecNazaj;					}
	
	
	
	/* METHODS */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);	
		
		// asc is fetched lazily both here and in onCreateView, so whichever callback runs first
		// sets it and the other leaves it alone.
		if(asc == null)
		{
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	    try 
		{
			// The cast makes a host activity that lacks the interface fail at attach time rather
			// than on the first click.
			mListener = (OnOddanaNarocila_Podjetje_Events) activity;
	    } 
		catch (ClassCastException e) 
		{
			// Rethrown with the activity's name so the failing host can be identified.
			throw new ClassCastException(activity.toString() + " must implement OnOddanaNarocila_Podjetje_Events");
	    }		
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	//Inflate the layout for this fragment
    	View v = inflater.inflate(R.layout.listview_with_custom_selectbar_refresh_graph, container, false);
	
    	// Must be looked up before RegisterListener runs in onResume, because every web-service
    	// callback touches it.
    	linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
    	
		if(asc == null)
		{	
			asc= ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
    
		// Items are added to this container below, and its selection listener is attached only
		// after all of them exist.
		mSelectContainer = ((CynerioViewSelectContainer) v.findViewById(R.id.sortContainer));
		
		// android.text.format.Time uses zero-based months, so the month field runs from 0 for
		// January to 11 for December.
		Time currentTime = new Time(Time.getCurrentTimezone());
		currentTime.setToNow();
		
		// The constructor values are overwritten straight away, so each item wraps its content and
		// keeps an 8-pixel margin on both sides; this one params object is reused for every item.
		LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams (
				LinearLayout.LayoutParams.MATCH_PARENT,
				0);
        	
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.leftMargin = 8;
    	params.rightMargin = 8;
    	
		CynerioTextView pt;
		int currentMonth;
		// The loop runs from 14 down to 0, producing 15 month items ordered from oldest to the
		// current month.
		int counter = 14;
		
		for(int i=counter;i>=0;i--)
    	{
    		pt = new CynerioTextView(getActivity());
    		// Subtracting i can go below zero, and the while loop wraps it back into 0..11. For
    		// example, in March (month 2) with i = 3, 2 - 3 = -1 becomes 11, shown as December;
    		// with i = 14, -12 becomes 0, January.
    		currentMonth = currentTime.month - i;
    		while(currentMonth < 0) currentMonth += 12;
    		
    		pt.setLayoutParams(params);
        	pt.setText(GetMonthName(currentMonth));
        	// Tag and key both hold minus i, so the oldest item has key "-14" and the current
        	// month has key "0"; these keys are what end up in mMesecNazaj.
        	pt.setTag(-1 * i);
       	
	        pt.setTypeFace(2);
	        pt.setTextSize(20);
    		pt.setIsSelectable(true);
    		pt.setKey(Integer.toString(-1 * i));
    		try
    		{
    			// A failed add is reported as a toast and the loop continues, so the bar may end
    			// up with fewer items.
    			mSelectContainer.addSortItem(pt);
    		}
    		catch(Exception e)
    		{
    			showToastMessage(e.toString());
    			e.printStackTrace();
    		}
    	}
    	
		// Extra item for the whole current year, labelled with the four-digit year.
		CynerioTextView pt2 = new CynerioTextView(getActivity());
		
		pt2.setLayoutParams(params);
        pt2.setText(Integer.toString(currentTime.year));
        pt2.setTypeFace(2);
        pt2.setTextSize(20);
		pt2.setTag(12);
		pt2.setIsSelectable(true);
		// Key "12" sits outside the month range -14..0; when this item is chosen, mMesecNazaj
		// becomes 12 and is sent unchanged to the web service.
		pt2.setKey(Integer.toString(12));
		try
		{
			mSelectContainer.addSortItem(pt2);			
		}
		catch(Exception e)
		{
			showToastMessage(e.toString());
    		e.printStackTrace();
		}
    	
    	mGraph = v.findViewById(R.id.imgMainGraph);
    	// The graph icon only forwards to the host; the fragment itself draws nothing for it.
    	mGraph.setOnClickListener(ocl_Graph);
    	
    	mRefresh = v.findViewById(R.id.imgRefresh);
    	// The refresh icon refetches with provider 2 instead of 1.
    	mRefresh.setOnClickListener(ocl_RefreshData);
    	
    	// Attached after all items are added.
    	mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
    	
    	return v;
	}

    
    /**
     * Maps a zero-based month number to a translated short name by passing a fixed key to the
     * translation table. The only caller always passes a value in 0..11.
     */
    private String GetMonthName(int monthNumber)
    {
    	/* Metoda vrne ime podanega meseca. A je zaradi prevajanja nekolicko ovinkasta... */
    	String retMesec;
    	
    	// Preset so that any number outside 0..11 yields the January text instead of null.
    	retMesec = asc.getTranslatableText().getTranslatedText("Jan");
    	
    	if(monthNumber == 0)
    		retMesec = asc.getTranslatableText().getTranslatedText("Jan");
    	else if(monthNumber == 1)
    		retMesec = asc.getTranslatableText().getTranslatedText("Feb");
    	else if(monthNumber == 2)
    		retMesec = asc.getTranslatableText().getTranslatedText("Mar");
    	else if(monthNumber == 3)
    		retMesec = asc.getTranslatableText().getTranslatedText("Apr");
    	else if(monthNumber == 4)
    		retMesec = asc.getTranslatableText().getTranslatedText("Maj");
    	else if(monthNumber == 5)
    		retMesec = asc.getTranslatableText().getTranslatedText("Jun");
    	else if(monthNumber == 6)
    		retMesec = asc.getTranslatableText().getTranslatedText("Jul");
    	else if(monthNumber == 7)
    		retMesec = asc.getTranslatableText().getTranslatedText("Avg");
    	else if(monthNumber == 8)
    		retMesec = asc.getTranslatableText().getTranslatedText("Sep");
    	else if(monthNumber == 9)
    		retMesec = asc.getTranslatableText().getTranslatedText("Okt");
    	else if(monthNumber == 10)
    		retMesec = asc.getTranslatableText().getTranslatedText("Nov");
    	else if(monthNumber == 11)
    		retMesec = asc.getTranslatableText().getTranslatedText("Dec");
    	
    	return retMesec;
    }
	
	
    /**
     * Installs the fragment as the web service's single update listener for this analysis; a later
     * call by anyone else replaces it. All three callbacks use linlaHeaderProgress, so it must be
     * called after onCreateView.
     */
    private void RegisterListener() 
    {
		asc.getWebService().setOnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener(new WebService.OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener() 
		{			
			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) 
			{
				// The spinner is hidden before ShowData so it also disappears when the result
				// carries errors or is null.
				linlaHeaderProgress.setVisibility(View.GONE);
				ShowData(result);					
			}
			
			@Override
			public void OnStart() 
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int errorCode, String errordesc) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				// Transport errors show only their description text; errorCode is not used.
				showToastMessage(errordesc);
			}
		});
    }
    
    
    /**
     * A null result is ignored silently; a result with HasErrors shows its ErrorMessage and leaves
     * the current list untouched.
     */
    private void ShowData(DSOResultAnalys_AnalizaOddanihNarocil result)
    {
    	if(result != null)
    	{    		
    		if(result.HasErrors)
    		{
    			showToastMessage(result.ErrorMessage);
    		}
    		else
    		{
    			mResult = result;
    			// The result's list must be non-null, since addAll on null throws a
    			// NullPointerException.
    			mList_Original = mResult.AnalizaOddanihNarocil;
    			
    			// Clearing and refilling keeps mList_Usable as the same instance that the new
    			// adapter wraps.
    			mList_Usable.clear();
    			mList_Usable.addAll(mList_Original);			
    			
    			// A new adapter is built on every success instead of notifying the old one, so
    			// scroll position may reset with each reload.
    			mAdapter = new AdapterAnalys_AnalizaOddanihNarocil_Podjetje(getActivity(), mList_Usable);
    			setListAdapter(mAdapter);
     		}
    	}
    }
    
    
    /**
     * Sends the current mMesecNazaj with a provider number: 1 for resume and selection changes, 2
     * for the refresh icon. The result arrives asynchronously through the listener set in
     * RegisterListener.
     */
    private void getDataFromWebServer(int provider)
    {
    	asc.getWebService().getAnalys_AnalizaOddanihNarocil_Podjetje(mMesecNazaj, provider);
    }
    
    
    private void UnRegisterListener()
    {
    	// Guarded because asc may still be null if the view was destroyed before either lifecycle
    	// callback set it; passing null detaches this fragment from the web service.
    	if(asc != null)
    	{
    		asc.webService.setOnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener(null);
    	}
    }
    
    @Override
    public void onResume() 
    { 
		super.onResume();
		
		// The listener must be in place before the request, or the OnStart and OnSuccess callbacks
		// would be missed.
		RegisterListener();
		
		try
		{
			getDataFromWebServer(1);
			
			// Restores the highlighted item to the stored offset, for example "-3" or "12", after
			// the view has been rebuilt.
			mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));
		}
		catch(Exception e)
		{
			// Any failure in requesting or selecting is only printed; the screen stays as it was,
			// without a toast.
			e.printStackTrace();
		}
    }
    
    
    @Override
    public void onDestroyView() 
    {
    	super.onDestroyView();
    	
    	// Removing the listener here stops web-service callbacks from reaching views that no
    	// longer exist.
    	UnRegisterListener();
    }
	
	
	/**
	 * Forces a reload of the same offset through provider 2.
	 */
	private View.OnClickListener ocl_RefreshData = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			getDataFromWebServer(2);
		}
	};
	
	
    private View.OnClickListener ocl_Graph = new View.OnClickListener() 
    {
		@Override
		public void onClick(View v) 
		{
			mListener.onOddanaNarocila_Podjetje_Graph();
			
		}
	};	
	
	/**
	 * Runs whenever the user picks an item in the bar.
	 */
	private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents()
    {
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String selectedKey) {
			
			// Keys are always integer strings built in onCreateView, so parseInt yields -14..0 or
			// 12 here.
			mMesecNazaj = Integer.parseInt(selectedKey);
			// The host is told before the request so it can react to the new offset at once.
			mListener.onOddanaNarocila_Podjetje_OdmikMesecChanged(mMesecNazaj);
			
			getDataFromWebServer(1);
		}
    };
    
	
    /**
     * Attached to the body of each newly inflated row in getView; every row triggers the same
     * drill-down call.
     */
    private View.OnClickListener oclItemClick = new View.OnClickListener() 
    {
		@Override
		public void onClick(View v) 
		{
			mListener.onOddanaNarocila_Podjetje_DrillDown();			
		}
	};                
    
	
	/* CLASS ADAPTER */
    public class AdapterAnalys_AnalizaOddanihNarocil_Podjetje extends ArrayAdapter<DSOAnalys_AnalizaOddanihNarocil> 
	{
		/**
		 * Used for the inflater when building new rows.
		 */
		private final Activity mActivity;
		/**
		 * The same list object the fragment passes in, which is mList_Usable, so the rows follow
		 * its contents.
		 */
		private final List<DSOAnalys_AnalizaOddanihNarocil> mPartners;
		/**
		 * Uses the default locale, so grouping and decimal symbols follow the device settings.
		 */
		NumberFormat dformat2 = NumberFormat.getInstance();
		
		public AdapterAnalys_AnalizaOddanihNarocil_Podjetje(Activity context, List<DSOAnalys_AnalizaOddanihNarocil> list) {
			super(context, R.layout.row_analysis_oddanihprodajnihnarocil, list);
			this.mActivity = context;
			this.mPartners = list;
			// Always exactly two decimals with grouping; for example, 1234.5 becomes "1,234.50" in
			// a locale that groups with commas.
			dformat2.setGroupingUsed(true);
			dformat2.setMaximumFractionDigits(2);
			dformat2.setMinimumFractionDigits(2);
		}
		
		
		@Override
		public int getCount() 
		{
			// Count is read straight from the shared list.
			return mPartners.size();
		}
		
		
		@Override
		public View getView(int position, View view, ViewGroup parent) 
		{
			// ListView may pass in a recycled row; a new one is inflated only when it passes null.
			View rowView = view;
			cparHolderDSAnalizaPartnerjevZaAgentaView holder;
			
			if (rowView == null) 
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.row_analysis_oddanihprodajnihnarocil, null);

				// The holder caches every view lookup once per inflated row, so recycled rows skip
				// findViewById.
				holder = new cparHolderDSAnalizaPartnerjevZaAgentaView();
				
				holder.Title 							= ((TextView) rowView.findViewById(R.id.txtTitle_ForHeader));
				holder.VrednostRacunov 					= ((TextView) rowView.findViewById(R.id.txtPromet_Racuni));
				holder.VrednostDobavljeno 				= ((TextView) rowView.findViewById(R.id.txtDobavljenoBlago));
				holder.VrednostNedobavljeno 			= ((TextView) rowView.findViewById(R.id.txtNedobavljenoBlago));
				holder.VrednostNarocil 					= ((TextView) rowView.findViewById(R.id.txtVrednostNarocil));
				holder.RVC_Racuni 						= ((TextView) rowView.findViewById(R.id.txtRVC_Racuni));
				holder.Plan 							= ((TextView) rowView.findViewById(R.id.txtPlan));
				holder.Prodaja 							= ((TextView) rowView.findViewById(R.id.lblProdaja));
				holder.Dosezeno_Narocila 				= ((TextView) rowView.findViewById(R.id.txtDosezenoPlan_Narocila));
				holder.Dosezeno_Dobavnice 				= ((TextView) rowView.findViewById(R.id.txtDosezenoPlan_Dobavnice));
				holder.Dosezeno_Racuni 					= ((TextView) rowView.findViewById(R.id.txtDosezenoPlan_Racuni));
				holder.Dosezeno_PlanRVC 				= ((TextView) rowView.findViewById(R.id.txtDosezenoPlan_RVC));
				holder.PlanRVC 							= ((TextView) rowView.findViewById(R.id.txtPlanRVC));
				holder.PretekloLeto_VrednostRacunov 	= ((TextView) rowView.findViewById(R.id.txtPrometLani));
				holder.PretekloLeto_RVC 				= ((TextView) rowView.findViewById(R.id.txtRVCLani));
				holder.PretekloLeto_VrednostNarocil 	= ((TextView) rowView.findViewById(R.id.txtPretekloLetoVrednostNarocil));
				holder.PretekloLeto_TrendRastiNarocil 	= ((TextView) rowView.findViewById(R.id.txtPretekloLetoTrendRastiNarocil));
				holder.imgPretekloLetoTrendRasti 		= ((ImageView) rowView.findViewById(R.id.imgPretekloLetoTrendRastiNarocil));
				holder.TrendRasti 						= ((TextView) rowView.findViewById(R.id.txtTrendRasti));
				holder.GP								= ((TextView) rowView.findViewById(R.id.txtGP));
				holder.GP_Lani							= ((TextView) rowView.findViewById(R.id.txtGPLani));
				holder.imgTrendRasti 					= ((ImageView) rowView.findViewById(R.id.imgTrendRasti));
				holder.StNarocil 						= ((TextView) rowView.findViewById(R.id.txtStNarocil));
				holder.StNarocilNaDan 					= ((TextView) rowView.findViewById(R.id.txtStNarocilNaDan));
				holder.StKupcev 						= ((TextView) rowView.findViewById(R.id.txtStKupcev));
				holder.StArtiklov 						= ((TextView) rowView.findViewById(R.id.txtStArtiklov));
				holder.Dobropisi_Promet 				= ((TextView) rowView.findViewById(R.id.txtPromet_Dobropisi));
				holder.Dobropisi_RVC 					= ((TextView) rowView.findViewById(R.id.txtRVC_Dobropisi));
				holder.ZD_VrednostZaklucnic 			= ((TextView) rowView.findViewById(R.id.txtZadnjiDan_VrednostZakljucnic));
				holder.ZD_SteviloZakljucnic 			= ((TextView) rowView.findViewById(R.id.txtZadnjiDan_SteviloZakljucnic));
				holder.ZD_SteviloPostavk 				= ((TextView) rowView.findViewById(R.id.txtZadnjiDan_SteviloPostavk));
				holder.iGraph 							= ((ImageView) rowView.findViewById(R.id.imgGraph));
				holder.ID_GPRacunov 					= ((TextView) rowView.findViewById(R.id.txtID_GP));
				holder.ID_RVC 							= ((TextView) rowView.findViewById(R.id.txtID_RVC_Dobropisi));
				holder.ID_RVCRacunov 					= ((TextView) rowView.findViewById(R.id.txtID_RVC_Racuni));
				holder.ID_Vrednost 						= ((TextView) rowView.findViewById(R.id.txtID_Promet_Dobropisi));
				
				
				/* Set labels */
				((TextView) rowView.findViewById(R.id.lblPromet_Racuni)).setText(asc.getTranslatableText().getTranslatedText("Vrednost računov"));
				((TextView) rowView.findViewById(R.id.lblDobavljenoBlago)).setText(asc.getTranslatableText().getTranslatedText("Dobavljeno blago"));
				((TextView) rowView.findViewById(R.id.lblNedobavljenoBlago)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno blago"));
				((TextView) rowView.findViewById(R.id.lblVrednostNarocil)).setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil"));
				((TextView) rowView.findViewById(R.id.lblRVC_Racuni)).setText(asc.getTranslatableText().getTranslatedText("RVC - Računi"));
				((TextView) rowView.findViewById(R.id.lblGP)).setText(asc.getTranslatableText().getTranslatedText("Gross Profit"));
				((TextView) rowView.findViewById(R.id.lblPlanLabel)).setText(asc.getTranslatableText().getTranslatedText("Plan"));
				((TextView) rowView.findViewById(R.id.lblProdaja)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
				((TextView) rowView.findViewById(R.id.lblPlan)).setText(asc.getTranslatableText().getTranslatedText("Plan"));
				((TextView) rowView.findViewById(R.id.lblDosezenoPlan_Narocila)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Naročila"));
				((TextView) rowView.findViewById(R.id.lblDosezenoPlan_Dobavnice)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Dobavnice"));
				((TextView) rowView.findViewById(R.id.lblDosezenoPlan_Racuni)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Računi"));
				((TextView) rowView.findViewById(R.id.lblDosezenoPlan_RVC)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - RVC"));
				((TextView) rowView.findViewById(R.id.lblPlanRVC)).setText(asc.getTranslatableText().getTranslatedText("Plan RVC"));
				((TextView) rowView.findViewById(R.id.lblTitle_PrimerjavaSPrejsnjimObdobjem)).setText(asc.getTranslatableText().getTranslatedText("Primerjava s preteklim obdobjem"));
				((TextView) rowView.findViewById(R.id.lblPrometLani)).setText(asc.getTranslatableText().getTranslatedText("Promet lani"));
				((TextView) rowView.findViewById(R.id.lblRVCLani)).setText(asc.getTranslatableText().getTranslatedText("RVC lani"));
				((TextView) rowView.findViewById(R.id.lblGPLani)).setText(asc.getTranslatableText().getTranslatedText("Gross Profit"));
				((TextView) rowView.findViewById(R.id.lblTrendRasti)).setText(asc.getTranslatableText().getTranslatedText("Trend rasti"));
				((TextView) rowView.findViewById(R.id.lblPretekloLetoVrednostNarocil)).setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil lani"));
				((TextView) rowView.findViewById(R.id.lblPretekloLetoTrendRasti)).setText(asc.getTranslatableText().getTranslatedText("Trend rasti naročil lani"));
				((TextView) rowView.findViewById(R.id.lblZadnjiDanNarocila)).setText(asc.getTranslatableText().getTranslatedText("Zadnji dan - Naročila"));
				((TextView) rowView.findViewById(R.id.lblZadnjiDan_VrednostZakljucnic)).setText(asc.getTranslatableText().getTranslatedText("Vrednost zaključnic"));
				((TextView) rowView.findViewById(R.id.lblZadnjiDan_SteviloZakljucnic)).setText(asc.getTranslatableText().getTranslatedText("Število zaključnic"));
				((TextView) rowView.findViewById(R.id.lblZadnjiDan_SteviloPostavk)).setText(asc.getTranslatableText().getTranslatedText("Število postavk"));
				((TextView) rowView.findViewById(R.id.lblAnalitikaNarocil)).setText(asc.getTranslatableText().getTranslatedText("Analitika naročil"));
				((TextView) rowView.findViewById(R.id.lblStNarocil)).setText(asc.getTranslatableText().getTranslatedText("Število naročil"));
				((TextView) rowView.findViewById(R.id.lblStNarocilNaDan)).setText(asc.getTranslatableText().getTranslatedText("Število naročil/Dan"));
				((TextView) rowView.findViewById(R.id.lblSteviloKupcev)).setText(asc.getTranslatableText().getTranslatedText("Število kupcev"));
				((TextView) rowView.findViewById(R.id.lblStArtiklov)).setText(asc.getTranslatableText().getTranslatedText("Število artiklov"));
				((TextView) rowView.findViewById(R.id.lblDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
				((TextView) rowView.findViewById(R.id.lblPromet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Promet - Dobropisi"));
				((TextView) rowView.findViewById(R.id.lblRVC_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("RVC - Dobropisi"));
				((TextView) rowView.findViewById(R.id.lblID_GP)).setText(asc.getTranslatableText().getTranslatedText("Gross profit z ID"));
				((TextView) rowView.findViewById(R.id.lblID_Promet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Vrednost int. dobropisi"));
				((TextView) rowView.findViewById(R.id.lblID_RVC_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("RVC int. dobropisi"));
				((TextView) rowView.findViewById(R.id.lblID_RVC_Racuni)).setText(asc.getTranslatableText().getTranslatedText("RVC računi z ID"));
				((TextView) rowView.findViewById(R.id.lblPromet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Promet dobropisi"));
				
				
				// Labels above are set only on inflation because their text is the same for every
				// position, so recycled rows keep them.
				rowView.setTag(holder);
				
				View view_linlaListView = rowView.findViewById(R.id.linlaListView);
				// The click listener is also attached only on inflation; recycled rows already
				// carry it.
				view_linlaListView.setOnClickListener(oclItemClick);
				
			} 
			else 
			{
				// Recycled rows always carry a holder here, because only this method inflates rows
				// and it tags each one.
				holder = (cparHolderDSAnalizaPartnerjevZaAgentaView) rowView.getTag();
			}

			// Everything below rebinds on every call, so values left over from a recycled row are
			// overwritten.
			DSOAnalys_AnalizaOddanihNarocil cSmIzracun = mPartners.get(position);
			
			// The title is the same translated text for every position, not taken from the entry.
			holder.Title.setText(asc.getTranslatableText().getTranslatedText("Celotno podjetje"));
			// Money values get the entry's ValutaID appended after a space, as in "1,234.50 "
			// followed by the currency code.
			holder.VrednostRacunov.setText(dformat2.format(cSmIzracun.RacVrednostRacunov) + " " + cSmIzracun.ValutaID);			
			holder.VrednostDobavljeno.setText(dformat2.format(cSmIzracun.DobVrednostDobavnic) + " " + cSmIzracun.ValutaID);
			holder.VrednostNedobavljeno.setText(dformat2.format(cSmIzracun.DobVrednostNeizdobav) + " " + cSmIzracun.ValutaID);
			holder.VrednostNarocil.setText(dformat2.format(cSmIzracun.ZakVrednostZakljucnic) + " " + cSmIzracun.ValutaID);
			holder.RVC_Racuni.setText(dformat2.format(cSmIzracun.RacRVCRacunov) + " " + cSmIzracun.ValutaID);
			holder.Plan.setText(dformat2.format(cSmIzracun.PlanProdajeVrednost) + " " + cSmIzracun.ValutaID);
			// Achievement percentages carry a " %" suffix instead of the currency.
			holder.Dosezeno_Narocila.setText(dformat2.format(cSmIzracun.PlanProdajeOdstotekRealiziranoPoZakljucnicah) + " %");
			holder.Dosezeno_Dobavnice.setText(dformat2.format(cSmIzracun.PlanProdajeOdstotekRealiziranoPoDobavnicah) + " %");
			holder.Dosezeno_Racuni.setText(dformat2.format(cSmIzracun.PlanProdajeOdstotekRealiziranoPoRacunih) + " %");
			holder.PlanRVC.setText(dformat2.format(cSmIzracun.PlanProdajeRVC) + " " + cSmIzracun.ValutaID);
			holder.Dosezeno_PlanRVC.setText(dformat2.format(cSmIzracun.PlanProdajeOdstotekRealiziranoPoRVC) + " %");
			holder.PretekloLeto_VrednostRacunov.setText(dformat2.format(cSmIzracun.PretekloLetoVrednostRacunov) + " " + cSmIzracun.ValutaID);
			holder.PretekloLeto_RVC.setText(dformat2.format(cSmIzracun.PretekloLetoRVCRacunov) + " " + cSmIzracun.ValutaID);
			// Gross profit is shown as a percentage, not as an amount.
			holder.GP.setText(dformat2.format(cSmIzracun.RacGrossProfit) + " %");
			holder.GP_Lani.setText(dformat2.format(cSmIzracun.PretekloLetoGrossProfit) + " %");
			holder.TrendRasti.setText(dformat2.format(cSmIzracun.TrendRastiVrednostiRacunov) + " %");
			
			// Counts are whole numbers printed without grouping or decimals.
			holder.StNarocil.setText(Integer.toString(cSmIzracun.ZakSteviloZakljucnic));
			// The daily average is a fractional value, so it goes through the two-decimal
			// formatter.
			holder.StNarocilNaDan.setText(dformat2.format(cSmIzracun.ZakPovprecnoSteviloZakljucnicNaDan));
			holder.StKupcev.setText(Integer.toString(cSmIzracun.DobSteviloRazlicnihKupcevNaDobavnicah));
			holder.StArtiklov.setText(Integer.toString(cSmIzracun.DobSteviloRazlicnihArtiklovNaDobavnicah));
			holder.Dobropisi_Promet.setText(dformat2.format(cSmIzracun.RacVrednostDobropisov) + " " + cSmIzracun.ValutaID);
			holder.Dobropisi_RVC.setText(dformat2.format(cSmIzracun.RacRVCDobropisov) + " " + cSmIzracun.ValutaID);
			holder.ZD_VrednostZaklucnic.setText(dformat2.format(cSmIzracun.ZadnjiDanVrednostZakljucnic) + " " + cSmIzracun.ValutaID);
			holder.ZD_SteviloZakljucnic.setText(Integer.toString(cSmIzracun.ZadnjiDanSteviloZakljucnic));
			holder.ZD_SteviloPostavk.setText(Integer.toString(cSmIzracun.ZadnjiDanSteviloPostavkZakljucnic));
			holder.PretekloLeto_VrednostNarocil.setText(dformat2.format(cSmIzracun.PretekloLetoVrednostZakljucnic) + " " + cSmIzracun.ValutaID);
			holder.PretekloLeto_TrendRastiNarocil.setText(dformat2.format(cSmIzracun.TrendRastiVrednostiZakljucnic) + " %");
			holder.ID_GPRacunov.setText(dformat2.format(cSmIzracun.RacGPRacuniZInternimiDobropisi) + " %");
			holder.ID_RVC.setText(dformat2.format(cSmIzracun.RacRVCInterniDobropisi) + " " + cSmIzracun.ValutaID);
			holder.ID_RVCRacunov.setText(dformat2.format(cSmIzracun.RacRVCRacuniZInternimiDobropisi) + " " + cSmIzracun.ValutaID);
			holder.ID_Vrednost.setText(dformat2.format(cSmIzracun.RacVrednostInterniDobropisi) + " " + cSmIzracun.ValutaID);
			
			// The per-row graph image is hidden for every row.
			holder.iGraph.setVisibility(View.GONE);
			
			// A trend of exactly zero shows the negative arrow; only values above zero show the
			// positive one.
			if(cSmIzracun.TrendRastiVrednostiRacunov<=0)
				holder.imgTrendRasti.setImageResource(R.drawable.arrownegative);
			else
				holder.imgTrendRasti.setImageResource(R.drawable.arrowpositive);
				
			// Same rule for last year's order trend: zero or below shows the negative arrow.
			if(cSmIzracun.TrendRastiVrednostiZakljucnic<=0)
				holder.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrownegative);
			else
				holder.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrowpositive);
			
			// Both colour branches must run on every bind, or a recycled row would keep the
			// previous colour. Deliveries turn positive only above 100, whereas the three checks
			// below already accept exactly 100.
			if(cSmIzracun.PlanProdajeOdstotekRealiziranoPoDobavnicah > 100) {				holder.Dosezeno_Dobavnice.setTextColor(getResources().getColor(R.color.row_text_positive));}
			else {					   																															holder.Dosezeno_Dobavnice.setTextColor(getResources().getColor(R.color.row_text_negative));}

			// At or above 100 percent of plan counts as positive; for example, 100.00 is
			// green-coded and 99.99 is not.
			if(cSmIzracun.PlanProdajeOdstotekRealiziranoPoRacunih >= 100) {                 holder.Dosezeno_Racuni.setTextColor(getResources().getColor(R.color.row_text_positive));}
			else {																																holder.Dosezeno_Racuni.setTextColor(getResources().getColor(R.color.row_text_negative));}

			if(cSmIzracun.PlanProdajeOdstotekRealiziranoPoZakljucnicah >= 100) {            holder.Dosezeno_Narocila.setTextColor(getResources().getColor(R.color.row_text_positive));}
			else {																				 								holder.Dosezeno_Narocila.setTextColor(getResources().getColor(R.color.row_text_negative));}

			if(cSmIzracun.PlanProdajeOdstotekRealiziranoPoRVC >= 100) {						holder.Dosezeno_PlanRVC.setTextColor(getResources().getColor(R.color.row_text_positive));}
			else {																														holder.Dosezeno_PlanRVC.setTextColor(getResources().getColor(R.color.row_text_negative));}			
			
			
			// Records the entry's AgentID and Naziv on the holder kept in the row's tag.
			holder.PartnerID 				= cSmIzracun.AgentID;
			holder.PartnerNaziv 			= cSmIzracun.Naziv;
			
			return rowView;
		}
	}
	
    /**
     * Static so that it holds no reference to the fragment; one instance lives in each inflated
     * row's tag.
     */
    public static class cparHolderDSAnalizaPartnerjevZaAgentaView 
	{
    	protected TextView  							Title; 
    	protected TextView  							VrednostRacunov;
    	protected TextView  							VrednostDobavljeno;
    	protected TextView  							VrednostNedobavljeno;
    	protected TextView  							VrednostNarocil;
    	protected TextView  							RVC_Racuni;
    	protected TextView  							GP;
    	protected TextView  							GP_Lani;
    	protected TextView  							PlanRVC;
    	protected TextView  							Plan;
    	protected TextView  							Prodaja;
    	protected TextView  							PretekloLeto_VrednostRacunov;
    	protected TextView  							PretekloLeto_RVC;
    	protected TextView  							TrendRasti;
    	protected TextView  							PretekloLeto_VrednostNarocil;
    	protected TextView  							PretekloLeto_TrendRastiNarocil;
    	protected TextView  							StNarocil;
    	protected TextView  							StNarocilNaDan;
    	protected TextView  							StKupcev;
    	protected TextView  							StArtiklov;
    	protected TextView  							Dobropisi_Promet;
    	protected TextView  							Dobropisi_RVC;
    	protected TextView  							ZD_VrednostZaklucnic;
    	protected TextView  							ZD_SteviloZakljucnic;
    	protected TextView  							ZD_SteviloPostavk;
    	protected TextView  							ID_GPRacunov;
    	protected TextView  							ID_RVC;
    	protected TextView  							ID_RVCRacunov;
    	protected TextView  							ID_Vrednost;
    	protected TextView  							Dosezeno_Narocila;
    	protected TextView  							Dosezeno_Dobavnice;
    	protected TextView  							Dosezeno_Racuni;
    	protected TextView  							Dosezeno_PlanRVC;
    	protected ImageView 							iGraph;
    	protected ImageView 							imgTrendRasti;
    	protected ImageView 							imgPretekloLetoTrendRasti;
    	/**
    	 * Filled from the entry at every bind, unlike the view references, which are set once at
    	 * inflation.
    	 */
    	public int 										PartnerID;
    	public String 									PartnerNaziv;
    	
	}
    
    /**
     * Any exception from building or showing the toast is printed and swallowed, so error
     * reporting never throws back into its callers.
     */
    private void showToastMessage(String errordesc){

		try {
			Toast toast = Toast.makeText(getActivity(), errordesc,  Toast.LENGTH_LONG);
			toast.show();	
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	    
}
