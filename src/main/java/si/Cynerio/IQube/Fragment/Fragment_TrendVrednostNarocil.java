/*
 * Shows order-value trends as one card per entry of a web-service result, covering the whole
 * company, each group or each agent depending on mPodrocje. onAttach binds the host activity as
 * the event listener, and onCreateView builds a selector with fifteen month keys from -14 to 0
 * plus a year key of 12. onActivityCreated prepares the number formats, series colours and graph
 * columns. onResume registers the shared web service's listener and requests data, and OnSuccess
 * passes the result through ShowData to locDraw, which fills each card and hands its working days
 * to locShowGraph. Changing the selection stores the offset, tells the activity and requests
 * again, and onDestroyView unregisters the listener.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_VrednostNarocil;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Data.DSOVrednostNarocil;
import si.Cynerio.IQube.Data.DSOVrednostNarocilDan;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class Fragment_TrendVrednostNarocil extends Fragment {

	/**
	 * Last successful result; locDraw reads its VrednostNarocil list, so locDraw must not run
	 * before ShowData has stored a result.
	 */
	private DSOResult_VrednostNarocil mResult = null;
	private ArrayList<DSOVrednostNarocil> mList_Original;
	/**
	 * Copy of the result list, refilled on each successful response; drawing reads mResult
	 * directly rather than this list.
	 */
	private ArrayList<DSOVrednostNarocil> mList_Usable = new ArrayList<DSOVrednostNarocil>();
	
	/**
	 * Two-decimal format for money values and percentages; dformat0 below is used for counts. Both
	 * are created in onActivityCreated, so they are null before it runs.
	 */
	NumberFormat dformat2;
	NumberFormat dformat0;
	LinearLayout linlaHeaderProgress;
	
	/**
	 * Series colours, picked by the series' position in the graph; a series past the end of this
	 * list is drawn in cyan.
	 */
	private ArrayList<Integer> mColorsForGraphSeries = new ArrayList<Integer>();
	
	private View mRefresh;
	private LinearLayout mLinlaContainer;
	
	// DATA:
    private ApplicationSingletonClass applicationSingleton;
    private WebService.OnVrednostNarocilListener mWsListener;
    private int mPodrocje = 1; // 1- podjetje, 2- skupina, 3- agent
    private String mSkupinaID = "";
    private String mSkupinaNaziv = "";
    /**
     * Month offset sent to the web service: 0 for the current month, -1 to -14 for earlier months,
     * or 12 for the year item, matching the selector keys built in onCreateView.
     */
    private int mMesecNazaj = 0;
    /**
     * Column definitions for the graph; each column flagged as selected becomes one line series.
     */
    private ArrayList<DSOTableColumns> mSelectedColumns;
	
	private CynerioViewSelectContainer mSelectContainer;
	private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = 
			new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents()	{
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String selectedKey) {
			// The key is the string set with setKey on the chosen item, for example "-3" for three
			// months back or "12" for the year.
			mMesecNazaj = Integer.parseInt(selectedKey);
			mListener.onFragment_TrendVrednostNarocil_OdmikMesecChanged(mMesecNazaj);
			// Reloads with call index 1; the refresh button uses 2 for the same request.
			getDataFromWebServer(1);
		}
	};
	
	
	// -------- SETTERS
	public void setMesecNazaj(int pMonthsBack) {
		this.mMesecNazaj = pMonthsBack;
	}
	
	public int getMesecNazaj() {
		return this.mMesecNazaj;
	}

	/**
	 * set group naziv and key for agent view
	 * @param pSkupinaID
	 * @param pSkupinaNaziv
	 */
	public void setSkupina(String pSkupinaID, String pSkupinaNaziv) {
		this.mSkupinaID = pSkupinaID;
		this.mSkupinaNaziv = pSkupinaNaziv;
	}
	
	/**
	 * set area: 1 - company, 2 - group, 3 - agent
	 * @param pPodrocje
	 */
	public void setPodrocje(int pPodrocje) {
		this.mPodrocje = pPodrocje;
	}
	
	// ------ ON CREATE
	/**
	 * Event listener 
	 */
	private OnFragment_TrendVrednostNarocil_Events mListener;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// get application singleton
		if(applicationSingleton==null) applicationSingleton = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
		
		// Grouping plus exactly two decimals, so 1234.5 is shown as 1,234.50 in an English locale;
		// the separators follow the default locale.
		dformat2 = NumberFormat.getInstance();
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		
		dformat0 = NumberFormat.getInstance();
		dformat0.setGroupingUsed(true);
		dformat0.setMaximumFractionDigits(0);
		dformat0.setMinimumFractionDigits(0);
		
		// INIT COLORS
		mColorsForGraphSeries.clear();
		mColorsForGraphSeries.add(getResources().getColor(R.color.Graph_maincolor_line));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_orange_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_violet_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_blue_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_red_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_yellow_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_turquoise_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_dimm_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_gray_1));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_orange_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_violet_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_blue_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_red_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_yellow_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_turquoise_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_gray_2));
		mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_dimm_2));
		
		// LOAD SELECTED COLUMNS
		mSelectedColumns = DSOVrednostNarocilDan.getTableColumns();		
		
	}
	
	/**
     * Forces the activity to implement the OnFragment_TrendVrednostNarocil_Events interface.
     */
    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        try {
        	// Fails fast at attach time if the host activity cannot receive month-change and
        	// drill-down events.
        	mListener = (OnFragment_TrendVrednostNarocil_Events) pActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(pActivity.toString()
                    + " must implement OnFragment_TrendVrednostNarocil_Events");
        }
    }
	
	public Fragment_TrendVrednostNarocil() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container; the fragment framework adds the returned view
		// itself.
		View V = inflater.inflate(R.layout.view_trendvrednostinarocil  , container, false);
		linlaHeaderProgress =(LinearLayout) V.findViewById(R.id.linlaHeaderProgress); // progress in header
		
		if(applicationSingleton==null) // get application singleton
			applicationSingleton = ((CynerioApplication) this.getActivity().getApplicationContext()).getSingletonClass();
		
		// Holds the month and year items; its selection callback is set further down.
		mSelectContainer = (CynerioViewSelectContainer) V.findViewById(R.id.sortContainer);

        // init controls
		// create controls and add to select container
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		// A single LayoutParams instance is shared by every selector item, each wrapping its
		// content with 8-pixel side margins.
		LayoutParams lparams  = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lparams.width = LayoutParams.WRAP_CONTENT;
		lparams.height = LayoutParams.WRAP_CONTENT;
		lparams.leftMargin = 8; lparams.rightMargin = 8;
		
		// get names of months
		for(int kk=14; kk >=0; kk--) {
			CynerioTextView txtView = new CynerioTextView(getActivity());
			// Time.month is 0-based, so wrapping by 12 gives the month index; for example, in
			// March (2) with kk=5 the value -3 becomes 9.
			int mon = now.month - kk;
			while(mon<0) {
				mon = mon + 12;
			}
			
			txtView.setLayoutParams(lparams);
			txtView.setText(GetMonthName(mon));
			// Both the tag and the key are stored as the negative offset, so the current month
			// gets 0 and 14 months back gets -14.
			txtView.setTag(kk*-1); // save key
			txtView.setTypeFace(2);	
			txtView.setTextSize(20);
			txtView.setIsSelectable(true);
			txtView.setKey(Integer.toString(kk*-1));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				showToastMessage(e.toString());
				e.printStackTrace();
			}
			
		}
		
		// add year select
		CynerioTextView txtView = new CynerioTextView(getActivity());
		txtView.setLayoutParams(lparams);
		txtView.setText(Integer.toString(now.year));
		txtView.setTypeFace(2);	
		txtView.setTextSize(20);
		// The year item uses 12, a value outside the month range 0 to -14, so its key cannot clash
		// with a month key.
		txtView.setTag(12); // save key
		txtView.setIsSelectable(true);
		txtView.setKey(Integer.toString(12));
		try {
			mSelectContainer.addSortItem(txtView);
		} catch (Exception e) {
			showToastMessage(e.toString());
			e.printStackTrace();
		}
		
        mRefresh = V.findViewById(R.id.imgRefresh);
		// Refresh sends the same request as a selection change but with call index 2 and without
		// notifying the activity.
		mRefresh.setOnClickListener(ocl_RefreshData);
		mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
		
		
		// add container for graph
		mLinlaContainer = (LinearLayout) V.findViewById(R.id.linla_TrendVrednostiNarocil_Content);
		
		
		return V;
	}	
	
	
	/**
	 * 	returns name of month
	 * @param pvalue
	 * @return
	 */
	private String GetMonthName(int pvalue) {
		// Maps a 0-based month index to a translation key; any value outside 0-11 falls back to
		// the first key.
		String mName = applicationSingleton.getTranslatableText().getTranslatedText("Jan"); // default
		if(pvalue==0) mName = applicationSingleton.getTranslatableText().getTranslatedText("Jan");
		else if(pvalue==1) mName = applicationSingleton.getTranslatableText().getTranslatedText("Feb");
		else if(pvalue==2) mName = applicationSingleton.getTranslatableText().getTranslatedText("Mar");
		else if(pvalue==3) mName = applicationSingleton.getTranslatableText().getTranslatedText("Apr");
		else if(pvalue==4) mName = applicationSingleton.getTranslatableText().getTranslatedText("Maj");
		else if(pvalue==5) mName = applicationSingleton.getTranslatableText().getTranslatedText("Jun");
		else if(pvalue==6) mName = applicationSingleton.getTranslatableText().getTranslatedText("Jul");
		else if(pvalue==7) mName = applicationSingleton.getTranslatableText().getTranslatedText("Avg");
		else if(pvalue==8) mName = applicationSingleton.getTranslatableText().getTranslatedText("Sep");
		else if(pvalue==9) mName = applicationSingleton.getTranslatableText().getTranslatedText("Okt");
		else if(pvalue==10) mName = applicationSingleton.getTranslatableText().getTranslatedText("Nov");
		else if(pvalue==11) mName = applicationSingleton.getTranslatableText().getTranslatedText("Dec");
		
		return mName;
	}
	
	private String GetDayName(Date pDate) {
		// Uses the default Calendar, so the weekday follows the device time zone and locale
		// calendar.
		Calendar mCal = Calendar.getInstance();
		mCal.setTime(pDate);
		int pday = mCal.get(Calendar.DAY_OF_WEEK);
		
		String mName = applicationSingleton.getTranslatableText().getTranslatedText("Pon"); // default
		if(pday==Calendar.MONDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Pon");
		else if(pday==Calendar.TUESDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Tor");
		else if(pday==Calendar.WEDNESDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Sre");
		else if(pday==Calendar.THURSDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Čet");
		else if(pday==Calendar.FRIDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Pet");
		else if(pday==Calendar.SATURDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Sob");
		else if(pday==Calendar.SUNDAY) mName = applicationSingleton.getTranslatableText().getTranslatedText("Ned");
		
		return mName;
	}
	
	// ---- WEB SERVICE LISTENER
    private void RegisterListener(){       
		// The web service holds one listener; the new instance is also kept in mWsListener so
		// UnRegisterListener can tell whether the registration is still this fragment's.
		applicationSingleton.getWebService().setOnVrednostNarocilListener(mWsListener = new WebService.OnVrednostNarocilListener() {
			
			@Override
			public void OnSuccess(DSOResult_VrednostNarocil pResult) {			
				// ShowData runs before the progress bar is hidden, so the header spinner stays
				// visible while the cards are built.
				ShowData(pResult);
				linlaHeaderProgress.setVisibility(View.GONE);
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int pErrorCode, String pErrorMessage) {
				// On failure the progress bar is hidden and the cards from the previous load are
				// left in place.
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(pErrorMessage);
			}
		});
    }
    
    /**
     * A null result is ignored, and a result with HasErrors only shows its message, so the screen
     * keeps the last good data.
     */
    private void ShowData(DSOResult_VrednostNarocil pResult) {
		if(pResult!=null) {
			if(pResult.HasErrors) {
				showToastMessage(pResult.ErrorMessage);
			} else {
				mResult = pResult;
				mList_Original = mResult.VrednostNarocil;
				mList_Usable.clear();
				// A null list leaves mList_Usable empty; locDraw then clears the cards and
				// returns.
				if(mList_Original!=null) mList_Usable.addAll(mList_Original);
				
				try {
					// Any exception while building the cards is printed and not rethrown, so the
					// success callback can still hide the progress bar.
					locDraw();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}
    
    private void locSortPoDatumu(ArrayList<DSOVrednostNarocilDan> pList) {
    	// Sorts the result's own list in place by Datum, so both the graph and the expandable day
    	// list see days in ascending date order.
    	Collections.sort(pList, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				DSOVrednostNarocilDan node1 = (DSOVrednostNarocilDan)lhs;
				DSOVrednostNarocilDan node2 = (DSOVrednostNarocilDan)rhs;
				return node1.Datum.compareTo(node2.Datum);
			}});
    }

    private void locDraw() {
    	// Old cards are removed first, so an empty or missing list leaves the area blank rather
    	// than showing stale data.
    	mLinlaContainer.removeAllViews();
    	if(mResult.VrednostNarocil==null || mResult.VrednostNarocil.size()<=0) return;
    	DSOVrednostNarocil podjetje;
    	LayoutInflater mLI = getActivity().getLayoutInflater();
    	for(int kk=0; kk < mResult.VrednostNarocil.size(); kk++) {
    		podjetje = mResult.VrednostNarocil.get(kk);
    		// A new card is inflated for every entry on every redraw, because each card carries
    		// its own day list and graph.
    		View inflChild = mLI.inflate(R.layout.row_trendvrednostinarocil_container_master, null);
    		// set onclick
    		inflChild.setOnClickListener(ocl_CellSelected);
    		// Only group cards carry their entry as a tag, since ocl_CellSelected reads the tag
    		// only in mode 2.
    		if(mPodrocje==2) inflChild.setTag(podjetje); // save data to tag for skupina
    		
    		TextView txt = (TextView) inflChild.findViewById(R.id.txtTitle_ForHeader);
    		// In company mode the card gets one fixed translated heading instead of the entry's
    		// Naziv.
    		if(mPodrocje==1)
    			txt.setText(applicationSingleton.getTranslatableText().getTranslatedText("Celotno podjetje"));
    		else
    			txt.setText(podjetje.Naziv);
    		
    		txt = (TextView) inflChild.findViewById(R.id.lblStNarocil);
    		txt.setText(applicationSingleton.getTranslatableText().getTranslatedText("Št. naročil"));
    		txt = (TextView) inflChild.findViewById(R.id.lblVrednost);
    		txt.setText(applicationSingleton.getTranslatableText().getTranslatedText("Vrednost"));
    		
    		
    		// ----------- PROJEKCIJA
    		txt = (TextView) inflChild.findViewById(R.id.lblProjekcijaTitle);
    		txt.setText(applicationSingleton.getTranslatableText().getTranslatedText("Projekcija"));
    		txt = (TextView) inflChild.findViewById(R.id.txtStNarocil);
    		txt.setText(dformat0.format(podjetje.pStevilo));
    		txt = (TextView) inflChild.findViewById(R.id.txtVrednost);
    		txt.setText(dformat2.format(podjetje.pVrednost));
    		// ---------- PLAN
    		txt = (TextView) inflChild.findViewById(R.id.lblPlanTitle);
    		txt.setText(applicationSingleton.getTranslatableText().getTranslatedText("Plan"));
    		txt = (TextView) inflChild.findViewById(R.id.txtPlan_GP);
    		// Percentage of plan is pVrednost divided by VrednostPlana times 100; for example,
    		// 1500 against a plan of 2000 gives 75.00 %. A zero plan shows a fixed 0.00 % instead
    		// of the Infinity or NaN that double division would give.
    		if(podjetje.VrednostPlana!=0d) {
    			txt.setText(dformat2.format((podjetje.pVrednost/podjetje.VrednostPlana)*100) + " %");
    		} else {
    			txt.setText("0.00 %");
    		}
    		txt = (TextView) inflChild.findViewById(R.id.txtPlan_Vrednost);
    		txt.setText(dformat2.format(podjetje.VrednostPlana));
    		// STANJE
    		txt = (TextView) inflChild.findViewById(R.id.lblStanjeTitle);
    		txt.setText(applicationSingleton.getTranslatableText().getTranslatedText("Stanje"));
    		txt = (TextView) inflChild.findViewById(R.id.txtStanje_SteviloNarocil);
    		txt.setText(dformat0.format(podjetje.sStevilo));
    		txt = (TextView) inflChild.findViewById(R.id.txtStanje_Vrednost);
    		txt.setText(dformat2.format(podjetje.sVrednost));
    		
    		
    		// create graph data
    		if(podjetje.VrednostNarocilDan!=null && podjetje.VrednostNarocilDan.size()>0) {
    			// make sure data is sorted by date
    			locSortPoDatumu(podjetje.VrednostNarocilDan);
    			
    			// Collects only the days flagged JeDelovni for the graph; the drill-down keeps the
    			// full list.
    			ArrayList<DSOVrednostNarocilDan> nvDaysCorrect = new ArrayList<DSOVrednostNarocilDan>();
    			ImageView imgDrillDown = (ImageView) inflChild.findViewById(R.id.imgDrillDown);
    			TextView lblAnalitika = (TextView) inflChild.findViewById(R.id.lblAnalitika);
    			lblAnalitika.setText(applicationSingleton.getTranslatableText().getTranslatedText("Analitika"));

    			// Each card's drill-down button carries its own keeper, so expanding one card does
    			// not affect the others.
    			cDaysKeeper daysKeeper = new cDaysKeeper();
    			// The keeper holds the full sorted day list, non-working days included, for the
    			// expandable rows.
    			daysKeeper.daysData = podjetje.VrednostNarocilDan;
    			daysKeeper.isCollapsed = true;
    			daysKeeper.linlaContent = (LinearLayout) inflChild.findViewById(R.id.linla_Days);
    			
    			imgDrillDown.setTag(daysKeeper);
    			imgDrillDown.setOnClickListener(ocl_DaysCollapseExpand);
    			
    			
    			// only working days go to the graph
    			DSOVrednostNarocilDan day;
    			for(int vv=0; vv < podjetje.VrednostNarocilDan.size(); vv++) {
    				day = podjetje.VrednostNarocilDan.get(vv);
    				if(day.JeDelovni==true) {
    					nvDaysCorrect.add(day);
    				}
    			}
    			
    			LinearLayout linlaGraphContainer = (LinearLayout) inflChild.findViewById(R.id.linlaGraph);
    			
    			// A line needs at least two points, so a card with zero or one working day hides
    			// its graph area.
    			if(nvDaysCorrect!=null && nvDaysCorrect.size()>1)
    				locShowGraph(nvDaysCorrect, linlaGraphContainer);
    			else
    				linlaGraphContainer.setVisibility(View.GONE);
    			
    		} else {
    			// Cards without day data hide the drill-down area when the layout has one.
    			if(inflChild.findViewById(R.id.linlaDrilldown)!=null) {
    				// hide drilldown
    				inflChild.findViewById(R.id.linlaDrilldown).setVisibility(View.GONE);
    			}
    		}
    		
    		mLinlaContainer.addView(inflChild);
    	}
	}
    
    private void locShowGraph(ArrayList<DSOVrednostNarocilDan> pData, LinearLayout pLinla) {
    	if(pData==null) return;
    	// Fewer than two points clear the container and draw nothing.
    	if(pData.size()<2) {
    		pLinla.removeAllViews();
    		return;
    	}
    	// Labels look like 05.03 for the fifth of March.
    	SimpleDateFormat mDF = new SimpleDateFormat("dd.MM");
    	DSOVrednostNarocilDan mData = null;
    	// set data to graphview
    	// horizontal labels
    	String[] mHorizLabels = new String[pData.size()];
    	
    	ArrayList<cgwSeries> seriesData = new ArrayList<cgwSeries>();
    	
    	// write labels
		Integer steps = Double.valueOf(Math.floor(pData.size()/8)).intValue();	
		int ax = pData.size()-1;
		int jj=0;
		// With step 2 and 20 days, labels go at indexes 0, 2, …, 18, and then jj is clamped to 19,
		// so the last day is labelled too. With step 0, jj stays 0 and only the first day gets a
		// label; every other slot gets an empty string.
		for(int kk=0; kk <= ax; kk++) {
			if(kk == jj) {
				mHorizLabels[kk] = mDF.format(pData.get(kk).Datum);
				jj = jj+steps; if(jj>ax) jj = ax;
			}
			else mHorizLabels[kk] = "";
		}
		
		// Counts selected columns so the trend line can be added only when exactly one series is
		// drawn.
		int kkk=0; // counter for selected columns
		for(int kk=0; kk < mSelectedColumns.size(); kk++) {
			if(mSelectedColumns.get(kk).getIsSelected()==false) continue;
			kkk++;
			DataPoint[] mGraphDataPoint = new DataPoint[pData.size()];
			
			String mTag = mSelectedColumns.get(kk).getColumnID();
			for(int ii=0; ii < pData.size(); ii++) {
				mData = pData.get(ii);
				// X is the position in the working-day list, not the date, so skipped non-working
				// days leave no gaps and the x values line up with mHorizLabels.
				mGraphDataPoint[ii] = new DataPoint(ii, mData.getValueForColumn(mTag));
			}

			int mColorOfSeries = Color.CYAN;
			// The colour comes from the number of series already built, so the first selected
			// column gets the main line colour.
			if(mColorsForGraphSeries.size()> seriesData.size()) mColorOfSeries = mColorsForGraphSeries.get(seriesData.size());
			LineGraphSeries<DataPoint> mGWSeries_Data = new LineGraphSeries<DataPoint>(mGraphDataPoint);
			mGWSeries_Data.setTitle(mSelectedColumns.get(kk).getColumnDisplayName());
			mGWSeries_Data.setThickness(2);
			mGWSeries_Data.setColor(mColorOfSeries);
			mGWSeries_Data.setAnimated(true);
			mGWSeries_Data.setDataPointsRadius(4);
			mGWSeries_Data.setDrawDataPoints(true);			
			mGWSeries_Data.setDrawBackground(true);
			
			cgwSeries newSeries = new cgwSeries("mSelectedColumns.get(kk).getColumnDisplayName()", mGWSeries_Data);
			seriesData.add(newSeries);
		}
		
		
		
		// With more than one selected series a single trend line would be ambiguous, so it is
		// drawn only for exactly one.
		if(kkk==1) {
			// IF ONE SELECTED, ADD TREND LINE
			
			double[][] mDataTemp = new double[pData.size()][2];
			for(int kk=0; kk < mSelectedColumns.size(); kk++) {
				// Only one column is selected here, so this body runs once and adds a single trend
				// series.
				if(mSelectedColumns.get(kk).getIsSelected()==false) continue;
				
				String mTag = mSelectedColumns.get(kk).getColumnID();
				for(int ii=0; ii < pData.size(); ii++) {
					mData = pData.get(ii);
					mDataTemp[ii][0] = ii;
					mDataTemp[ii][1] = mData.getValueForColumn(mTag);
				}
				
				// Each row returned by Utils.getTrendLine is plotted as an x, y point.
				double[][] temp = Utils.getTrendLine(mDataTemp);
				DataPoint[] mGraphDataPoint = new DataPoint[temp.length];
				
				for(int ii=0; ii < temp.length; ii++) {
					mGraphDataPoint[ii] = new DataPoint(temp[ii][0], temp[ii][1]);
				}

				LineGraphSeries<DataPoint> mGWSeries_Data = new LineGraphSeries<DataPoint>(mGraphDataPoint);
				mGWSeries_Data.setTitle(applicationSingleton.getTranslatableText().getTranslatedText("Trend rasti"));
				mGWSeries_Data.setThickness(3);
				mGWSeries_Data.setColor(getResources().getColor(R.color.Graph_trendLine));
				mGWSeries_Data.setAnimated(true);
				
				cgwSeries newSeries = new cgwSeries(applicationSingleton.getTranslatableText().getTranslatedText("Trend rasti"), mGWSeries_Data);
				seriesData.add(newSeries);
			}
			
		}// end trend line
		
		GraphView mGraphView = new GraphView(getActivity());

		// Tablet and phone differ in label text size and legend width; both use ten vertical
		// labels.
		if(applicationSingleton.getIsTablet()) {
			mGraphView.getGridLabelRenderer().setTextSize(13);
			mGraphView.getGridLabelRenderer().setNumVerticalLabels(10);
			mGraphView.getLegendRenderer().setWidth(200);
		} else {
			mGraphView.getGridLabelRenderer().setTextSize(15);
			mGraphView.getGridLabelRenderer().setNumVerticalLabels(10);
			mGraphView.getLegendRenderer().setWidth(150);
		}

		// set labels
		StaticLabelsFormatter mGWLabelFormatter = new StaticLabelsFormatter(mGraphView);
		mGWLabelFormatter.setHorizontalLabels(mHorizLabels);
		mGraphView.getGridLabelRenderer().setLabelFormatter(mGWLabelFormatter);
		mGraphView.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		mGraphView.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.Graph_series_label));				
		// The legend is hidden, so series titles do not appear on screen.
		mGraphView.getLegendRenderer().setVisible(false); // LEGEND
		mGraphView.setTitle("");

		mGraphView.removeAllSeries();

		for(int kk=0; kk < seriesData.size(); kk++) {
			mGraphView.addSeries(seriesData.get(kk).gwSeries);
		}
		
		// Any earlier graph in this container is replaced by the new one.
		pLinla.removeAllViews();
		pLinla.addView(mGraphView);
	}    
    
    /**
     * requests data for the selected area
     */
	private void getDataFromWebServer(int pCallIndex) {
		// Chooses the request by mode; only the agent request also sends mSkupinaID, and a mode
		// other than 1 to 3 sends nothing.
		if(mPodrocje==1) // company
		     applicationSingleton.getWebService().get_VrednostNarocil_Podjetje(mMesecNazaj, pCallIndex);
		else if(mPodrocje==2)
			applicationSingleton.getWebService().get_VrednostNarocil_Skupina(mMesecNazaj, pCallIndex);
		else if(mPodrocje==3)
			applicationSingleton.getWebService().get_VrednostNarocil_Agent(mMesecNazaj, mSkupinaID, pCallIndex);
	}
	
    private void UnRegisterListener(){
        // Clears the listener only if this fragment's instance is still registered, so a listener
        // set later by another screen on the shared web service is kept.
        if(applicationSingleton!=null && applicationSingleton.webService.getOnVrednostNarocilListener() == mWsListener) applicationSingleton.webService.setOnVrednostNarocilListener(null);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered before the request so OnStart and the response reach this
		// fragment.
		RegisterListener();
		try {
			getDataFromWebServer(1);
			// Re-selects the stored offset, for example one set through setMesecNazaj before the
			// view existed.
			mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistered with the view, because the callbacks write to views that are destroyed at
		// this point.
		UnRegisterListener();
	}

	/**
	 * shows a long toast
	 * @param pMessage
	 */
	private void showToastMessage(String pMessage) {
		try {
			// Any exception from creating or showing the toast is printed and swallowed.
			Toast errorToast  = Toast.makeText(getActivity(), pMessage, Toast.LENGTH_LONG);
			errorToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Host activities must implement this: month changes report the new offset, and drill-down
	 * reports the chosen group's ID and name.
	 */
	public interface OnFragment_TrendVrednostNarocil_Events {
		void onFragment_TrendVrednostNarocil_OdmikMesecChanged(int mesec);
		void onFragment_TrendVrednostNarocil_DrillDown(String pAgentID, String pAgentNaziv);
	}
	
	// LISTENERS
	private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getDataFromWebServer(2);
		}
	};
	
	private View.OnClickListener ocl_CellSelected = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Company cards drill down with an empty ID and name, group cards pass their entry's
			// ID and name, and agent cards do nothing.
			if(mPodrocje==1) {// company view
				// Drill down
				mListener.onFragment_TrendVrednostNarocil_DrillDown("", "");
			} else if(mPodrocje==2) { // skupina
				DSOVrednostNarocil node = (DSOVrednostNarocil) v.getTag();
				// A missing tag or an empty group ID stops the drill-down silently.
				if(node==null || node.AgentSkupinaID==null || (node.AgentSkupinaID!=null && node.AgentSkupinaID.equalsIgnoreCase(""))) return;
				else if(node!=null && node.AgentSkupinaID!=null)
					mListener.onFragment_TrendVrednostNarocil_DrillDown(node.AgentSkupinaID, node.Naziv);
			}
		}
	};
	
	/**
	 * expands or collapses the list of days
	 */
	private View.OnClickListener ocl_DaysCollapseExpand = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The keeper was attached by locDraw; a button without one is ignored.
			cDaysKeeper mDayKeeper = (cDaysKeeper) v.getTag();
			if(mDayKeeper==null) return;
			
			// Expanding inflates one row for every stored day, including non-working days, and
			// switches the icon to the collapse image.
			if(mDayKeeper.isCollapsed==true) {
				// expand, show data
				LayoutInflater mLI = getActivity().getLayoutInflater();			
				DSOVrednostNarocilDan day;
				SimpleDateFormat mDF = new SimpleDateFormat("dd.MM");

				TextView lbltemp;
		    	for(int jj=0; jj < mDayKeeper.daysData.size(); jj++) {
		    		day = mDayKeeper.daysData.get(jj);
		    		View inflChild = mLI.inflate(R.layout.row_trendvrednostinarocil_day, null);
		    		
					lbltemp = (TextView) inflChild.findViewById(R.id.txtDanIme);
					lbltemp.setText(mDF.format(day.Datum));
		    		
					lbltemp = (TextView) inflChild.findViewById(R.id.txtDanDatum);
					lbltemp.setText(GetDayName(day.Datum));
		    		
					lbltemp = (TextView) inflChild.findViewById(R.id.txt_tvn_Stevilo);
					lbltemp.setText(dformat0.format(day.Stevilo));
					
					lbltemp = (TextView) inflChild.findViewById(R.id.txt_tvn_Vrednost);
					lbltemp.setText(dformat2.format(day.Vrednost));
		    		
		    		mDayKeeper.linlaContent.addView(inflChild);
		    	}
				((ImageView) v).setImageResource(R.drawable.image_collapse);
			} else {
				// collapse, hide data
				mDayKeeper.linlaContent.removeAllViews();
				((ImageView) v).setImageResource(R.drawable.image_drilldown);
			}	
			
			// The flag flips after either branch, so clicks alternate between expand and collapse.
			mDayKeeper.isCollapsed = !mDayKeeper.isCollapsed;
		}
	};
	
	/**
	 * Per-card state for the day drill-down: the sorted day list, whether it is collapsed, and the
	 * layout that receives the day rows.
	 */
	public class cDaysKeeper {
		public ArrayList<DSOVrednostNarocilDan> daysData;
		public boolean isCollapsed = true;
		public LinearLayout linlaContent;
	}

	/**
	 * Pairs a key with a graph series; the graph code reads only gwSeries when adding series.
	 */
	public class cgwSeries {
		public String Key;
		public LineGraphSeries gwSeries;
		public cgwSeries() {}
		public cgwSeries(String pKey, LineGraphSeries pGWSeries) {
			this.Key = pKey;
			this.gwSeries = pGWSeries;
		}
	}
}
