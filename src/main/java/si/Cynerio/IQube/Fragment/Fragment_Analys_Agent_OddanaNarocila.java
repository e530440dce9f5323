/*
 * Shows one agent's order and sales analysis for a month chosen in a select bar, fetched through
 * the shared WebService and drawn as list rows. onCreateView builds the bar with fifteen month
 * items keyed -14 to 0 plus a year item keyed 12; picking one stores the key in mMesecNazaj,
 * requests data and tells the host activity. onResume installs the WebService callbacks before its
 * first request, and onSaveInstanceState and onDestroyView clear them. Each error-free result
 * replaces the row list and adapter, and the adapter fills translated labels once per inflated row
 * and formats every amount with two decimals.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.app.ProgressDialog;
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

public class Fragment_Analys_Agent_OddanaNarocila extends ListFragment
{
	/**
	 * Host activity, cast in onAttach; it receives month changes and row clicks and is called
	 * without null checks.
	 */
	private onFragment_Analys_Agent_OddanaNarocila_Events mListener;
	private ApplicationSingletonClass asc;
	/**
	 * Last error-free response, so its list stays referenced while shown.
	 */
	private DSOResultAnalys_AnalizaOddanihNarocil mResult =null;
	/**
	 * The list the adapter actually shows; ShowData clears and refills it rather than replacing
	 * it, so it is never null.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mList_Usable = new ArrayList<DSOAnalys_AnalizaOddanihNarocil>();
	/**
	 * Points at the response's own list; its entries are copied into mList_Usable.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mList_Original;
	
	private CynerioViewSelectContainer mSelectContainer;
	LinearLayout linlaHeaderProgress;
	/**
	 * Shown as every row's title; onActivityCreated replaces it with the user configuration's
	 * display name when that name is not empty.
	 */
	private String mTitle = "Agent";
	/**
	 * Selected select-bar key as an int: 0 for the current month, -1 to -14 for earlier months, 12
	 * for the year item. It is sent with each request.
	 */
	private int mMesecNazaj = 0;
	
	/**
	 * Method for setting default selected month.
	 * @param mesec Needet for changing selected month.
	 */
	public void setMesecNazaj(int mesec)
	{
		// Only stores the value; it takes effect on the next request and when onResume preselects
		// the matching key.
		mMesecNazaj = mesec;
	}
	/**
	 * Getter for Currently selected month.
	 * @return Currently selected month.
	 */
	public int getMesecNazaj()
	{
		return mMesecNazaj;
	}
	
    /**
     * Resolves the application singleton if onCreateView has not done so yet, then picks the row
     * title.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);
    	if (asc==null)
    		asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
    	
    	// Postavljamo ime "Agenta" iz UserConfiguration zapisa.
    	if (!asc.getUserConfiguration().getDisplayName().equals(""))
    		mTitle = asc.getUserConfiguration().getDisplayName();
    	
    }
    @Override
     public void onAttach(Activity activity) 
     {
         super.onAttach(activity);
         try 
         {
             // The cast fails for any host that does not implement the events interface; the
             // rethrow adds a message naming the activity and the required interface.
             mListener = (onFragment_Analys_Agent_OddanaNarocila_Events) activity;
         } 
         catch (ClassCastException e) 
         {
             throw new ClassCastException(activity.toString()+ " must implement onFragment_Analys_Agent_OddanaNarocila_Events");
         }
     }
    
    /**
     * Inflates the list layout and fills the select bar; no data is requested here, only in
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) 
    {
    	View view = inflater.inflate(R.layout.listview_with_custom_selectbar_refresh, parent,false);
    	linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
    	mSelectContainer = (CynerioViewSelectContainer)view.findViewById(R.id.sortContainer);
    	// onCreateView runs before onActivityCreated, so the singleton is fetched here as well;
    	// GetMonthName needs it below.
    	if (asc==null)
    		asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

    	// Current local time; only its month and year are read, to label the bar items.
    	Time mTime = new Time(Time.getCurrentTimezone());
    	mTime.setToNow();
    	
    	CynerioTextView mTxt;
    	int monthIdx;
		// One params object is shared by every item; the constructor's fill-parent width and zero
		// height are overwritten with wrap_content on the next lines.
		LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,0 );
		paramsButton.width=LinearLayout.LayoutParams.WRAP_CONTENT;
		paramsButton.height=LinearLayout.LayoutParams.WRAP_CONTENT;
		// Margins are raw pixels, giving each item 8 px on either side.
		paramsButton.leftMargin = 8;
		paramsButton.rightMargin = 8;

		// Counts down so the oldest month (14 back) is added first and the current month last,
		// left to right in the bar.
		for (int i = 14;i>=0;i--)
		{
			mTxt = new CynerioTextView(getActivity());
			// Time.month is 0-based, so subtracting can go negative; in March (2) with i = 14 the
			// index is -12, lifted once to 0 (January), and in January (0) with i = 14 it is -14,
			// lifted twice to 10 (November).
			monthIdx = mTime.month-i;
			
			// A loop rather than one addition because the offset can reach 14, more than a year;
			// the result always lands in 0 to 11, the range GetMonthName maps.
			while (monthIdx<0)
			{
				monthIdx = monthIdx + 12;
			}
			mTxt.setLayoutParams(paramsButton);
			mTxt.setText(GetMonthName(monthIdx));
			// Tag and key carry the negative offset, e.g. i = 3 gives -3; for i = 0 the product is
			// 0, so the current month's key is "0", matching the default of mMesecNazaj.
			mTxt.setTag(i * -1);
			mTxt.setTypeFace(2);
			mTxt.setTextSize(20);
			mTxt.setIsSelectable(true);
			mTxt.setKey(Integer.toString(i* -1));
			try 
			{
				// A failure to add one item is shown as a toast and printed, and the loop goes on
				// with the next month.
				mSelectContainer.addSortItem(mTxt);
			} catch (Exception ex) {
				showToastMessage(ex.toString());
				ex.printStackTrace();
			}
		}
		// Year item, labelled with the current year; its key 12 lies outside the -14 to 0 month
		// range, so selecting it stores 12 in mMesecNazaj.
		mTxt = new CynerioTextView(getActivity());
		mTxt.setLayoutParams(paramsButton);
		mTxt.setText(Integer.toString(mTime.year));
		mTxt.setTypeFace(2);
		mTxt.setTextSize(20);
		mTxt.setTag(12);
		mTxt.setIsSelectable(true);
		mTxt.setKey(Integer.toString(12));
		try 
		{
			mSelectContainer.addSortItem(mTxt);
		} catch (Exception ex) {
			showToastMessage(ex.toString());
			ex.printStackTrace();
		}
		
		// The refresh icon requests the same month with mode 2 instead of the mode 1 used by
		// select changes and onResume.
		mRefresh = view.findViewById(R.id.imgRefresh);
		mRefresh.setOnClickListener(ocl_RefreshData);
    	// Set only after all items are added, so adding them cannot reach this fragment's
    	// selection handler.
    	mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
    	
		return view;
    }

    /**
     * Every resume re-installs the callbacks and reloads the stored month, so the data is fetched
     * again on each return to the screen.
     */
    @Override
    public void onResume() 
    {
        super.onResume();
        // Must come before the request so that OnStart and the result of this call reach this
        // fragment's progress bar and list.
        RegisterListener();

    	try
    	{
	        getDataFromWebServer(1);
	        // Highlights the item whose key equals the stored offset; exceptions from the request
	        // or the selection are printed and ignored so resume still completes.
	        mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Clears the callbacks when state is saved, so results arriving while the fragment is
        // stopped do not touch its views; onResume installs them again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing again here covers teardown without a prior state save, since the callbacks
        // touch linlaHeaderProgress, which belongs to the destroyed view.
        UnRegisterListener();
        
        if (mWorkingDialog!=null)
        	mWorkingDialog.dismiss();
    }
    
    /**
     * Method Return Local name of the translated month.
     * @param index Number of month.
     * @return Returns translated Month Name.
     */
    private String GetMonthName(int index)
    {
    	// Maps a 0-based month index to a translated short name, fetching the singleton first if
    	// it is not set.
    	if (asc==null)
    		asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
    	
    	// Default for indices outside 0 to 11, which therefore also get the January text.
    	String retVal = asc.getTranslatableText().getTranslatedText("Jan");
    	if (index==0)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Jan");
    	} else if (index==1)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Feb");
    	} else if (index==2)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Mar");
    	} else if (index==3)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Apr");
    	} else if (index==4)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Maj");
    	} else if (index==5)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Jun");
    	} else if (index==6)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Jul");
    	} else if (index==7)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Avg");
    	} else if (index==8)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Sep");
    	} else if (index==9)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Okt");
    	} else if (index==10)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Nov");
    	} else if (index==11)
    	{
    		retVal = asc.getTranslatableText().getTranslatedText("Dec");
    	}
    	
    	return retVal;
    }
    
    /**
     * Select-bar handler: the item key is parsed back to the month offset, e.g. "-3" gives -3 and
     * the year item gives 12.
     */
    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() 
    {
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String id) 
		{
			mMesecNazaj = Integer.parseInt(id.toString());
			// Requests first, then notifies the host with the new offset; parseInt throws on a key
			// that is not a number.
			getDataFromWebServer(1);
			mListener.onFragment_Analys_Agent_OddanaNarocila_SelectedMesecChanged(mMesecNazaj);
		}
	};
	
    /**
     * Manual refresh of the month currently stored in mMesecNazaj.
     */
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() 
  	{
          public void onClick(View v) 
          {
        	  // Tukaj dejansko kličemo webservice
        	  getDataFromWebServer(2);
          }
  	};
    private View mRefresh;
    
    /**
     * Installs one callback object on the shared WebService through its setter; this fragment's
     * progress bar and list follow the request's start, success and error events.
     */
    private void RegisterListener()
    {
    	WebService ws = asc.getWebService();
    	ws.setOnAnalys_Agent_OddanaNarocilaUpdateListener(new WebService.OnAnalys_Agent_OddanaNarocilaUpdateListener() {
			
    		@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) 
			{
    			// Progress is hidden on success and on error alike, before the result or message
    			// is shown.
    			linlaHeaderProgress.setVisibility(View.GONE);
    			ShowData(result);
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int mode, String message) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				// The mode argument is not read; only the message reaches the user.
				showToastMessage(message);
			}
		});
    }
    
    
    /**
     * Rebuilt in ShowData on every error-free result.
     */
    AdapterAnalys_Agent_OddanaNarocila mAdapter;
    /**
     * A null response is ignored and a response flagged with errors only shows its message,
     * leaving the current rows on screen; otherwise the rows are replaced.
     */
    private void ShowData(DSOResultAnalys_AnalizaOddanihNarocil mOdgovor)
    {
    	if (mOdgovor!=null)
    	{
    		if (mOdgovor.HasErrors)
    		{
    			showToastMessage(mOdgovor.ErrorMessage);
    		} else
    		{
    			mResult = mOdgovor;
    			mList_Original = mResult.AnalizaOddanihNarocil;
    			// Clear then addAll keeps mList_Usable as the same object while its contents
    			// become the new rows; an empty result gives an empty list.
    			mList_Usable.clear();
    			mList_Usable.addAll(mList_Original);
    			
    			// A fresh adapter is set each time instead of notifying the old one.
    			mAdapter = new AdapterAnalys_Agent_OddanaNarocila(getActivity(), mList_Usable);
    			setListAdapter(mAdapter);
    		}
    	}
    }
    
    private ProgressDialog mWorkingDialog = null;
    
    /**
     * Starts the request for the stored month; results come back through the callbacks set in
     * RegisterListener. The mode is passed on unchanged: 1 from selection and resume, 2 from
     * refresh.
     */
    private void getDataFromWebServer(int mode)
    {
    	asc.getWebService().getAnalys_Agent_OddanaNarocila(mMesecNazaj,mode);
    }
    
    private void UnRegisterListener()
    {
    	// Guarded because the singleton may not be resolved yet when state is saved or the view is
    	// destroyed.
    	if (asc != null)
    	{
    		asc.webService.setOnAnalys_Agent_OddanaNarocilaUpdateListener(null);
    	}    	
    }
 
    /**
     * Caches a row's views in the row's tag so that recycled rows skip the findViewById lookups.
     */
    @SuppressWarnings("unused")
	public static class cparHolder_Agent_OddanaNarocila_View
    {
    	protected TextView Dobropisi_Promet;
    	protected TextView Dobropisi_RVC;
    	protected TextView Dosezeno_Dobavnice;
    	protected TextView Dosezeno_Narocila;
    	protected TextView Dosezeno_PlanRVC;
    	protected TextView Dosezeno_Racuni;
    	protected TextView GP;
    	protected TextView GP_Lani;
    	protected TextView ID_GPRacunov;
    	protected TextView ID_RVC;
    	protected TextView ID_RVCRacunov;
    	protected TextView ID_Vrednost;
    	protected TextView Plan;
    	protected TextView PlanRVC;
    	protected TextView PretekloLeto_RVC;
    	protected TextView PretekloLeto_TrendRastiNarocil;
    	protected TextView PretekloLeto_VrednostNarocil;
    	protected TextView PretekloLeto_VrednostRacunov;
    	protected TextView RVC_Racuni;
    	protected TextView StArtiklov;
    	protected TextView StKupcev;
    	protected TextView StNarocil;
    	protected TextView StNarocilNaDan;
    	protected TextView Title;
    	protected TextView TrendRasti;
    	protected TextView VrednostDobavljeno;
    	protected TextView VrednostNarocil;
    	protected TextView VrednostNedobavljeno;
    	protected TextView VrednostRacunov;
    	protected TextView ZD_SteviloPostavk;
    	protected TextView ZD_SteviloZakljucnic;
    	protected TextView ZD_VrednostZaklucnic;
    	protected ImageView imgPretekloLetoTrendRasti;
    	protected ImageView imgTrendRasti;
    }
    
    /**
     * Draws each analysis entry as one large row of formatted values, reading labels through the
     * fragment's singleton and colors through the fragment's resources.
     */
    public class AdapterAnalys_Agent_OddanaNarocila extends ArrayAdapter<DSOAnalys_AnalizaOddanihNarocil>
    {
		private final Activity mActivity;
		private final List<DSOAnalys_AnalizaOddanihNarocil> mPartners;
	    /**
	     * Default-locale format with grouping and exactly two fraction digits; e.g. 1234.5 becomes
	     * 1,234.50 in an English locale.
	     */
	    NumberFormat dformat2 = NumberFormat.getInstance();
	    
		@SuppressWarnings("static-access")
		public AdapterAnalys_Agent_OddanaNarocila(Activity activity, List<DSOAnalys_AnalizaOddanihNarocil> partners)
		{
			super(activity, R.layout.row_analysis_oddanihprodajnihnarocil,partners);
        	
        	dformat2.setGroupingUsed(true);
        	dformat2.setMaximumFractionDigits(2);
        	dformat2.setMinimumFractionDigits(2);
			this.mActivity = activity;
			this.mPartners = partners;
		}
		public int getCount()
		{
			// Counts the list passed in, which is the fragment's mList_Usable.
			return mPartners.size();
		}
		public View getView(int position,View view,ViewGroup parent)
		{
			View vi = view;
			cparHolder_Agent_OddanaNarocila_View h;
	        // Only a newly inflated row gets its holder, translated labels and click listener;
	        // recycled rows reuse them, and only the values below are rewritten.
	        if(vi==null)
	        {
	        	vi = mActivity.getLayoutInflater().inflate(R.layout.row_analysis_oddanihprodajnihnarocil, null);
	        	h = new cparHolder_Agent_OddanaNarocila_View();
	        	h.Title = (TextView) vi.findViewById(R.id.txtTitle_ForHeader);
	        	h.VrednostRacunov = (TextView) vi.findViewById(R.id.txtPromet_Racuni);
	        	h.VrednostDobavljeno = (TextView) vi.findViewById(R.id.txtDobavljenoBlago);
	        	h.VrednostNedobavljeno = (TextView) vi.findViewById(R.id.txtNedobavljenoBlago);
	        	h.VrednostNarocil = (TextView) vi.findViewById(R.id.txtVrednostNarocil);
	        	h.RVC_Racuni = (TextView) vi.findViewById(R.id.txtRVC_Racuni);
	        	h.Plan = (TextView) vi.findViewById(R.id.txtPlan);
	        	h.Dosezeno_Narocila = (TextView) vi.findViewById(R.id.txtDosezenoPlan_Narocila);
	        	h.Dosezeno_Dobavnice = (TextView) vi.findViewById(R.id.txtDosezenoPlan_Dobavnice);
	        	h.Dosezeno_Racuni = (TextView) vi.findViewById(R.id.txtDosezenoPlan_Racuni);
	        	h.Dosezeno_PlanRVC = (TextView) vi.findViewById(R.id.txtDosezenoPlan_RVC);
	        	h.PlanRVC = (TextView) vi.findViewById(R.id.txtPlanRVC);
	        	h.PretekloLeto_VrednostNarocil = (TextView) vi.findViewById(R.id.txtPretekloLetoVrednostNarocil);
	        	h.PretekloLeto_TrendRastiNarocil = (TextView) vi.findViewById(R.id.txtPretekloLetoTrendRastiNarocil);
	        	h.imgPretekloLetoTrendRasti = (ImageView) vi.findViewById(R.id.imgPretekloLetoTrendRastiNarocil);
	        	h.PretekloLeto_VrednostRacunov = (TextView) vi.findViewById(R.id.txtPrometLani);
	        	h.PretekloLeto_RVC = (TextView) vi.findViewById(R.id.txtRVCLani);
	        	h.TrendRasti = (TextView) vi.findViewById(R.id.txtTrendRasti);
	        	h.GP = (TextView) vi.findViewById(R.id.txtGP);
	        	h.GP_Lani = (TextView) vi.findViewById(R.id.txtGPLani);
	        	h.imgTrendRasti = (ImageView) vi.findViewById(R.id.imgTrendRasti); 
	        	
	        	h.StNarocil = (TextView) vi.findViewById(R.id.txtStNarocil);
	        	h.StNarocilNaDan = (TextView) vi.findViewById(R.id.txtStNarocilNaDan);
	        	h.StKupcev = (TextView) vi.findViewById(R.id.txtStKupcev);
	        	h.StArtiklov = (TextView) vi.findViewById(R.id.txtStArtiklov);
	        	
	        	h.Dobropisi_Promet = (TextView) vi.findViewById(R.id.txtPromet_Dobropisi);
	        	h.Dobropisi_RVC = (TextView) vi.findViewById(R.id.txtRVC_Dobropisi);
	        	
	        	h.ZD_VrednostZaklucnic = (TextView) vi.findViewById(R.id.txtZadnjiDan_VrednostZakljucnic);
	        	h.ZD_SteviloZakljucnic = (TextView) vi.findViewById(R.id.txtZadnjiDan_SteviloZakljucnic);
	        	h.ZD_SteviloPostavk = (TextView) vi.findViewById(R.id.txtZadnjiDan_SteviloPostavk);
	        	
	        	h.ID_GPRacunov = (TextView) vi.findViewById(R.id.txtID_GP);
	        	h.ID_RVC = (TextView) vi.findViewById(R.id.txtID_RVC_Dobropisi);
	        	h.ID_RVCRacunov = (TextView) vi.findViewById(R.id.txtID_RVC_Racuni); 
	        	h.ID_Vrednost = (TextView) vi.findViewById(R.id.txtID_Promet_Dobropisi);
	        	
	        	((TextView)vi.findViewById(R.id.lblPromet_Racuni)).setText(asc.getTranslatableText().getTranslatedText("Vrednost računov"));
	        	((TextView)vi.findViewById(R.id.lblDobavljenoBlago)).setText(asc.getTranslatableText().getTranslatedText("Dobavljeno blago"));
	        	((TextView)vi.findViewById(R.id.lblNedobavljenoBlago)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno blago"));
	        	((TextView)vi.findViewById(R.id.lblVrednostNarocil)).setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil"));
	        	((TextView)vi.findViewById(R.id.lblRVC_Racuni)).setText(asc.getTranslatableText().getTranslatedText("RVC - Računi"));
	        	((TextView)vi.findViewById(R.id.lblGP)).setText(asc.getTranslatableText().getTranslatedText("Gross Profit"));
	        	
	        	// Only this label is null-checked, so it alone may be absent from the row layout
	        	// without a crash.
	        	if (vi.findViewById(R.id.lblProdaja)!=null)
	        		((TextView)vi.findViewById(R.id.lblProdaja)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
	        	((TextView)vi.findViewById(R.id.lblPlanLabel)).setText(asc.getTranslatableText().getTranslatedText("Plan"));
	        	((TextView)vi.findViewById(R.id.lblPlan)).setText(asc.getTranslatableText().getTranslatedText("Plan"));
	        	((TextView)vi.findViewById(R.id.lblDosezenoPlan_Narocila)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Naročila"));
	        	((TextView)vi.findViewById(R.id.lblDosezenoPlan_Dobavnice)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Dobavnice"));
	        	((TextView)vi.findViewById(R.id.lblDosezenoPlan_Racuni)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Računi"));
	        	((TextView)vi.findViewById(R.id.lblDosezenoPlan_RVC)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - RVC"));
	        	((TextView)vi.findViewById(R.id.lblPlanRVC)).setText(asc.getTranslatableText().getTranslatedText("Plan RVC"));
	        	((TextView)vi.findViewById(R.id.lblTitle_PrimerjavaSPrejsnjimObdobjem)).setText(asc.getTranslatableText().getTranslatedText("Primerjava s preteklim obdobjem"));
	        	((TextView)vi.findViewById(R.id.lblPrometLani)).setText(asc.getTranslatableText().getTranslatedText("Promet lani"));
	        	((TextView)vi.findViewById(R.id.lblRVCLani)).setText(asc.getTranslatableText().getTranslatedText("RVC lani"));
	        	((TextView)vi.findViewById(R.id.lblGPLani)).setText(asc.getTranslatableText().getTranslatedText("Gross Profit"));
	        	((TextView)vi.findViewById(R.id.lblTrendRasti)).setText(asc.getTranslatableText().getTranslatedText("Trend rasti"));
	        	((TextView)vi.findViewById(R.id.lblPretekloLetoVrednostNarocil)).setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil lani"));
	        	((TextView)vi.findViewById(R.id.lblPretekloLetoTrendRasti)).setText(asc.getTranslatableText().getTranslatedText("Trend rasti naročil lani"));
	        	((TextView)vi.findViewById(R.id.lblZadnjiDanNarocila)).setText(asc.getTranslatableText().getTranslatedText("Zadnji dan - Naročila"));
	        	((TextView)vi.findViewById(R.id.lblZadnjiDan_VrednostZakljucnic)).setText(asc.getTranslatableText().getTranslatedText("Vrednost zaključnic"));
	        	((TextView)vi.findViewById(R.id.lblZadnjiDan_SteviloZakljucnic)).setText(asc.getTranslatableText().getTranslatedText("Število zaključnic"));
	        	((TextView)vi.findViewById(R.id.lblZadnjiDan_SteviloPostavk)).setText(asc.getTranslatableText().getTranslatedText("Število postavk"));
	        	((TextView)vi.findViewById(R.id.lblAnalitikaNarocil)).setText(asc.getTranslatableText().getTranslatedText("Analitika naročil"));
	        	((TextView)vi.findViewById(R.id.lblStNarocil)).setText(asc.getTranslatableText().getTranslatedText("Število naročil"));
	        	((TextView)vi.findViewById(R.id.lblStNarocilNaDan)).setText(asc.getTranslatableText().getTranslatedText("Število naročil/Dan"));
	        	((TextView)vi.findViewById(R.id.lblSteviloKupcev)).setText(asc.getTranslatableText().getTranslatedText("Število kupcev"));
	        	((TextView)vi.findViewById(R.id.lblStArtiklov)).setText(asc.getTranslatableText().getTranslatedText("Število artiklov"));
	        	((TextView)vi.findViewById(R.id.lblDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
	        	((TextView)vi.findViewById(R.id.lblPromet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Promet - Dobropisi"));
	        	((TextView)vi.findViewById(R.id.lblRVC_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("RVC - Dobropisi"));
	        	((TextView)vi.findViewById(R.id.lblID_GP)).setText(asc.getTranslatableText().getTranslatedText("Gross profit z ID"));
	        	((TextView)vi.findViewById(R.id.lblID_Promet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Vrednost int. dobropisi"));
	        	((TextView)vi.findViewById(R.id.lblID_RVC_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("RVC int. dobropisi"));
	        	((TextView)vi.findViewById(R.id.lblID_RVC_Racuni)).setText(asc.getTranslatableText().getTranslatedText("RVC računi z ID"));

	        	// The holder stored in the tag is read back in the else branch when the row is
	        	// recycled.
	        	vi.setTag(h);
	        	// Every row gets the same listener, which reports a drill-down without saying
	        	// which row was clicked.
	        	vi.setOnClickListener(oclDrillDown);
	        }
	        else
	        	h = (cparHolder_Agent_OddanaNarocila_View) vi.getTag();
        	
	        DSOAnalys_AnalizaOddanihNarocil row = mPartners.get(position);
        	// All rows show the same fragment-wide title rather than a value from the entry.
        	h.Title.setText(mTitle);
        	
        	// Money values are followed by the row's currency id and percentages by " %", while
        	// counts are plain integers without grouping.
        	h.VrednostRacunov.setText(dformat2.format(row.RacVrednostRacunov) + " " + row.ValutaID);
        	h.VrednostDobavljeno.setText(dformat2.format(row.DobVrednostDobavnic) + " " + row.ValutaID);
        	h.VrednostNedobavljeno.setText(dformat2.format(row.DobVrednostNeizdobav) + " " + row.ValutaID);
        	h.VrednostNarocil.setText(dformat2.format(row.ZakVrednostZakljucnic)+  " " + row.ValutaID);
        	h.RVC_Racuni.setText(dformat2.format(row.RacRVCRacunov)+  " " + row.ValutaID);
        	h.Plan.setText(dformat2.format(row.PlanProdajeVrednost)+  " " + row.ValutaID);
        	h.Dosezeno_Narocila.setText(dformat2.format(row.PlanProdajeOdstotekRealiziranoPoZakljucnicah)+  " %");
        	h.Dosezeno_Dobavnice.setText(dformat2.format(row.PlanProdajeOdstotekRealiziranoPoDobavnicah)+  " %");
        	h.Dosezeno_Racuni.setText(dformat2.format(row.PlanProdajeOdstotekRealiziranoPoRacunih)+  " %");
        	h.PlanRVC.setText(dformat2.format(row.PlanProdajeRVC)+  " " + row.ValutaID);
        	h.Dosezeno_PlanRVC.setText(dformat2.format(row.PlanProdajeOdstotekRealiziranoPoRVC)+  " %");
        	h.PretekloLeto_VrednostRacunov.setText(dformat2.format(row.PretekloLetoVrednostRacunov)+  " " + row.ValutaID);
        	h.PretekloLeto_RVC.setText(dformat2.format(row.PretekloLetoRVCRacunov)+  " " + row.ValutaID);
        	h.GP.setText(dformat2.format(row.RacGrossProfit)+  " %");
        	h.GP_Lani.setText(dformat2.format(row.PretekloLetoGrossProfit)+  " %");
        	h.PretekloLeto_VrednostNarocil.setText(dformat2.format(row.PretekloLetoVrednostZakljucnic)+  " " + row.ValutaID);
        	h.PretekloLeto_TrendRastiNarocil.setText(dformat2.format(row.TrendRastiVrednostiZakljucnic) + " %");
        	h.TrendRasti.setText(dformat2.format(row.TrendRastiVrednostiRacunov) + " %");
        	// Brez %
        	h.StNarocil.setText(Integer.toString(row.ZakSteviloZakljucnic));
        	// The per-day average is a fraction, so it uses the two-decimal format but has no
        	// unit.
        	h.StNarocilNaDan.setText(dformat2.format(row.ZakPovprecnoSteviloZakljucnicNaDan));
        	h.StKupcev.setText(Integer.toString(row.DobSteviloRazlicnihKupcevNaDobavnicah));
        	h.StArtiklov.setText(Integer.toString(row.DobSteviloRazlicnihArtiklovNaDobavnicah));
        	
        	h.Dobropisi_Promet.setText(dformat2.format(row.RacVrednostDobropisov) + " "+  row.ValutaID );
        	h.Dobropisi_RVC.setText(dformat2.format(row.RacRVCDobropisov)+  " " + row.ValutaID);
        	
        	h.ZD_VrednostZaklucnic.setText(dformat2.format(row.ZadnjiDanVrednostZakljucnic)+  " " + row.ValutaID);
        	h.ZD_SteviloZakljucnic.setText(Integer.toString(row.ZadnjiDanSteviloZakljucnic));
        	h.ZD_SteviloPostavk.setText(Integer.toString(row.ZadnjiDanSteviloPostavkZakljucnic));
        	
        	h.ID_GPRacunov.setText(dformat2.format(row.RacGPRacuniZInternimiDobropisi)+  " %");
        	h.ID_RVC.setText(dformat2.format(row.RacRVCInterniDobropisi)+  " " + row.ValutaID);
        	h.ID_RVCRacunov.setText(dformat2.format(row.RacRVCRacuniZInternimiDobropisi)+  " " + row.ValutaID); 
        	h.ID_Vrednost.setText(dformat2.format(row.RacVrednostInterniDobropisi)+  " " + row.ValutaID);
        	
        	// A trend of exactly zero counts as negative and gets arrownegative; 0.01 already gets
        	// arrowpositive.
        	if (row.TrendRastiVrednostiRacunov<=0)
        		h.imgTrendRasti.setImageResource(R.drawable.arrownegative);
        	else
        		h.imgTrendRasti.setImageResource(R.drawable.arrowpositive);
        	
        	if (row.TrendRastiVrednostiZakljucnic<=0)
        		h.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrownegative);
        	else
        		h.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrowpositive);
        	
        	// Plan achievement is colored positive from 100 upward, so 99.99 is still negative and
        	// 100.00 positive; each of the four percentages is checked on its own.
        	if (row.PlanProdajeOdstotekRealiziranoPoDobavnicah>=100)
        		h.Dosezeno_Dobavnice.setTextColor(getResources().getColor(R.color.row_text_positive));
        	else
        		h.Dosezeno_Dobavnice.setTextColor(getResources().getColor(R.color.row_text_negative));

        	if (row.PlanProdajeOdstotekRealiziranoPoRacunih>=100)
        		h.Dosezeno_Racuni.setTextColor(getResources().getColor(R.color.row_text_positive));
        	else
        		h.Dosezeno_Racuni.setTextColor(getResources().getColor(R.color.row_text_negative));
        	
        	if (row.PlanProdajeOdstotekRealiziranoPoZakljucnicah>=100)
        		h.Dosezeno_Narocila.setTextColor(getResources().getColor(R.color.row_text_positive));
        	else
        		h.Dosezeno_Narocila.setTextColor(getResources().getColor(R.color.row_text_negative));
        	
        	if (row.PlanProdajeOdstotekRealiziranoPoRVC>=100)
        		h.Dosezeno_PlanRVC.setTextColor(getResources().getColor(R.color.row_text_positive));
        	else
        		h.Dosezeno_PlanRVC.setTextColor(getResources().getColor(R.color.row_text_negative));
	        return vi;
		}
    }
    
    /**
     * Any exception from creating or showing the toast is printed and swallowed, so callers such
     * as the error callback go on.
     */
    private void showToastMessage(String message)
    {
	   try 
	   { 	
		   Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show(); 		
	   } catch (Exception ex) {
		   ex.printStackTrace();		 
	   }
    }
    
    /**
     * Host activities must implement this; onAttach enforces it.
     */
    public interface onFragment_Analys_Agent_OddanaNarocila_Events 
    {
    	/**
    	 * Method is called when SelectedMesec changes.
    	 * @param mesec
    	 */
        public void onFragment_Analys_Agent_OddanaNarocila_SelectedMesecChanged(int mesec);
        /**
         * Method is called when DrillDown is clicked
         */
        public void onFragment_Analys_Agent_OddanaNarocila_DrillDown();
    }
    
    private View.OnClickListener oclDrillDown = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	// Carries no row or month; the host can read the month through getMesecNazaj or from
        	// earlier SelectedMesecChanged calls.
        	mListener.onFragment_Analys_Agent_OddanaNarocila_DrillDown();
        }
    };
}
