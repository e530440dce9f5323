/*
 * Shows a searchable, sortable list of agents with their order counts and order values, loaded
 * from the app's web service. onAttach takes the host activity as the event listener.
 * onActivityCreated restores the saved sort column and direction. onResume registers a web-service
 * listener and then requests the data, and a successful response reaches ShowData, which sorts the
 * full list and filters it into the list the adapter shows. Search text, sort changes and the
 * agent selection all work on those two shared lists, and onDestroyView unregisters the listener
 * and saves the sort.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_SpremljanjeAgentov;
import si.Cynerio.IQube.Data.DSOSpremljanjeAgentov;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_SpremljanjeAgentov extends Fragment
{
    /**
     * Preference keys for the sort column and direction. They are read in onActivityCreated and
     * written in onDestroyView.
     */
    private static final String bn_CNSortColumn     = "SADnevno_SortColumn";
    private static final String bn_CNSortDirection  = "SADnevno_SortDirection";

    private DSOResult_SpremljanjeAgentov mResult = null;
    /**
     * The filtered list that the adapter displays. The adapter holds this exact object, so it is
     * only ever cleared and refilled.
     */
    private ArrayList<DSOSpremljanjeAgentov> mList_Usable		= new ArrayList<DSOSpremljanjeAgentov>();
    /**
     * The full list from the last successful response. It is null until the first success, and
     * until then locFilterData does nothing.
     */
    private ArrayList<DSOSpremljanjeAgentov> mList_Original;
    private ArrayList<Integer> mColorsForGraphSeries	        = new ArrayList<Integer>();
    private ArrayList<DSOTableColumns> mSelectedColumns;

    /**
     * Set in onAttach from the host activity. It receives the row click and long-click events.
     */
    private OnFragment_SpremljanjeAgentov_Events mListener;

    private LinearLayout    mLinlaContainer;
    private ListView	    mList;
    private CynerioTextView	mTotal_lbl;
    private CynerioTextView	mItems_txt;
    LinearLayout			linlaHeaderProgress;
    private TextView 		lblStNarocil;
    private TextView 		lblVrednostM2D;
    private TextView		lblVrednostZD;
    private TextView		lblTrend;

    CynerioViewSortContainer  mViewSortContainer;
    /**
     * Must match one of the three keys handled in SortPodatki. Any other value leaves both lists
     * in their current order.
     */
    private String          mSortColumn     = "AgentNaziv";
    /**
     * 1 sorts ascending. Any other value sorts descending, because SortPodatki then uses a
     * multiplier of -1.
     */
    private int             mSortDirection  = 1;
    /**
     * The AgentID to scroll to and highlight. A value of 0 or below means no agent is selected.
     */
    private int             mAgentSelected  = 0;

    private EditText 		mtxtSearch;
    private LinearLayout	mTotal_linla;
    private View			mRefresh;

    /**
     * Kept while no view exists, and pushed into the search box again in onResume.
     */
    private String mSearchString		= "";

    private ApplicationSingletonClass asc;
    AdapterSpremljanjeAgentov mAdapter;
    NumberFormat dformat0;
    NumberFormat dformat2;
    /**
     * The sign multiplier read by every comparator in SortPodatki. It is set at the start of each
     * sort.
     */
    public int iPredznak;

    /**
     * Stores the ID and, once an adapter and list exist, scrolls to the row whose AgentID matches.
     * The loop does not stop at the first match, so if IDs repeat, the last matching row wins.
     * Non-positive IDs are stored but cause no scroll.
     */
    public void setAgentSelected(int pStSelected)
    {
        mAgentSelected = pStSelected;
        if(mAdapter != null && mList != null && mAgentSelected > 0)
        {
            try
            {
                for(int i=0; i<mList_Usable.size(); i++)
                {
                    if(mList_Usable.get(i).AgentID == mAgentSelected)
                    {
                        mList.setSelection(i);
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Setting the text of an existing box fires the TextWatcher, which filters the list again.
     * Without a view, the value is only stored until onResume.
     */
    public void setArtikelSearchCriteria(String pValue)
    {
        mSearchString = pValue;
        if(mtxtSearch != null)
        {
            mtxtSearch.setText(pValue);
        }
    }
    /**
     * Prefers the live text in the box. Without a view it returns the last stored value.
     */
    public String getArtikelSearchCriteria()
    {
        if(mtxtSearch != null)
        {
            mSearchString = mtxtSearch.getText().toString();
        }
        return mSearchString;
    }

    public Fragment_SpremljanjeAgentov()
    {
    }

    /**
     * Builds the two number formatters and restores the saved sort. The contains checks keep the
     * defaults (AgentNaziv, direction 1) when nothing has been saved yet.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(asc == null)
        {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
        dformat2 = NumberFormat.getInstance();
        dformat2.setGroupingUsed( true );
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat0 = NumberFormat.getInstance();
        dformat0.setGroupingUsed( true );
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);

        if(asc.getUserConfiguration() != null)
        {
            SharedPreferences settings = asc.getUserConfiguration().getProgramSettings();
            if(settings != null)
            {
                if(settings.contains(bn_CNSortColumn))
                {
                    mSortColumn = settings.getString(bn_CNSortColumn, "AgentNaziv");
                }
                if(settings.contains(bn_CNSortDirection))
                {
                    mSortDirection = settings.getInt(bn_CNSortDirection, 1);
                }
            }
        }
    }

    /**
     * Throws at attach time if the host does not implement the events interface, so a wrong host
     * fails early rather than on the first row click.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            mListener = (OnFragment_SpremljanjeAgentov_Events) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_SpremljanjeAgentov_Events");
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater,ViewGroup  container, Bundle savedInstanceState)
    {
        View fView = inflater.inflate(R.layout.listview_spremljanje_agentov, container, false);

        linlaHeaderProgress = (LinearLayout)fView.findViewById(R.id.linlaHeaderProgress);
        // onCreateView runs before onActivityCreated, so the singleton is usually resolved here
        // first, because the translated labels below need it.
        if(asc == null)
        {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        mList = (ListView) fView.findViewById(android.R.id.list);

        mViewSortContainer = (CynerioViewSortContainer)fView.findViewById(R.id.mvscContainer);
        // The keys passed here must equal the column names compared in SortPodatki, or choosing
        // that item will not reorder the rows.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Agent"), "AgentNaziv", 1);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naročila ZD"), "VrednostNarocilZD",0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naročila M2D"), "VrednostNarocilM2D", 0);
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        mTotal_linla = (LinearLayout)fView.findViewById(R.id.linlaTotal);
        mTotal_lbl = (CynerioTextView)fView.findViewById(R.id.lblTotal);
        mItems_txt = (CynerioTextView)fView.findViewById(R.id.txtItems);

        lblStNarocil = (TextView)fView.findViewById(R.id.lblSA_H_StNarocilZD);
        lblVrednostM2D = (TextView)fView.findViewById(R.id.lblSA_H_VrednostM2d);
        lblVrednostZD = (TextView)fView.findViewById(R.id.lblSA_H_VrednostZD);
        lblTrend = (TextView)fView.findViewById(R.id.lblSA_H_TrendLani);

        lblStNarocil.setText(asc.getTranslatableText().getTranslatedText("# Naročila/Obiski"));
        lblVrednostM2D.setText(asc.getTranslatableText().getTranslatedText("M2D"));
        lblVrednostZD.setText(asc.getTranslatableText().getTranslatedText("Danes"));
        lblTrend.setText(asc.getTranslatableText().getTranslatedText("Trend"));

        View linlaItems = fView.findViewById(R.id.linlaItems);
        linlaItems.setVisibility(View.VISIBLE);

        mRefresh = fView.findViewById(R.id.linlaRefreshButton);
        mRefresh.setOnClickListener(ocl_Refresh);
        mtxtSearch = (EditText)fView.findViewById(R.id.searchBox);
        // The watcher filters the list again on every keystroke.
        mtxtSearch.addTextChangedListener(twPhone);

        mList.setOnTouchListener(otlListView);

        return fView;
    }

    /**
     * Restoring the search text fires the watcher, which does nothing until data exists. The
     * listener is registered before the request so the response has a receiver. Errors from the
     * request or from restoring the sort selection are only logged.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if(mtxtSearch != null)
        {
            if(mSearchString != null && mSearchString.length() > 0)
            {
                mtxtSearch.setText(mSearchString);
            }
        }

        RegisterListener();
        try
        {
            getDataFromWebServer(1);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The listener is cleared so responses no longer reach this view. mAdapter is nulled so the
     * next ShowData builds a new adapter for the new ListView. The sort is then saved with a
     * synchronous commit, and a missing configuration only logs an exception.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        UnRegisterListener();
        mAdapter = null;

        try
        {
            SharedPreferences.Editor editor = asc.getUserConfiguration().getProgramSettings().edit();

            editor.putString(bn_CNSortColumn, mSortColumn);
            editor.putInt(bn_CNSortDirection, mSortDirection);
            editor.commit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the window token of the currently focused view. When nothing has focus, the keyboard is
     * left as it is.
     */
    private void lHideKeyboard()
    {
        try
        {
            if(getActivity().getCurrentFocus() != null)
            {
                InputMethodManager iMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                iMgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch(Exception ex)
        {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    private View.OnTouchListener	otlListView	= new View.OnTouchListener()
    {

        // Hide the keyboard when the list is touched
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            lHideKeyboard();
            // Returning false lets the list still handle scrolling and clicks after the keyboard
            // is hidden.
            return false;
        }
    };

    private TextWatcher twPhone= new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Reads the whole box text rather than the changed range, so the filter always uses
            // the full query.
            mSearchString = mtxtSearch.getText().toString();

            locFilterData();
            if(mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
    };

    /**
     * An empty query copies the full list back. Otherwise it keeps the rows whose name contains
     * the query, ignoring case, or whose "name - group" contains it when a group exists. Example:
     * name "Novak" and group "Sever" give "novak - sever", so the query "k - s" matches. Rows are
     * taken in the order of mList_Original, which is already sorted, so the result stays sorted.
     * The item count label is updated in both branches.
     */
    private void locFilterData()
    {
        // Filter
        if(mSearchString.length() == 0)
        {
            //Restore original list
            if(mList_Usable != null && mList_Original != null)
            {
                mList_Usable.clear();
                mList_Usable.addAll(mList_Original);
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
            }
        }
        else
        {
            if(mList_Usable != null && mList_Original != null)
            {
                mList_Usable.clear();

                // The stored query itself is lowercased, so later reads of mSearchString return
                // the lowercase form.
                mSearchString = mSearchString.toLowerCase();
                for(int i =0; i < mList_Original.size(); i++)
                {
                    if(mList_Original.get(i).AgentSkupinaNaziv != null)
                    {
                        String lCombined = mList_Original.get(i).AgentNaziv + " - " + mList_Original.get(i).AgentSkupinaNaziv;
                        if(lCombined.toLowerCase().contains(mSearchString))
                        {
                            mList_Usable.add(mList_Original.get(i));
                        }
                    }
                    else
                    {
                        if(mList_Original.get(i).AgentNaziv.toLowerCase().contains(mSearchString))
                        {
                            mList_Usable.add(mList_Original.get(i));
                        }
                    }
                }
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
            }
        }
    }

    /**
     * Requests the data again. The result arrives through ocl_SpremljanjeAgentov like the first
     * load.
     */
    private View.OnClickListener         ocl_Refresh     = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDataFromWebServer(0);
        }
    };

    /**
     * Sorts both lists with the same comparator, so the displayed rows and any later filtering of
     * the full list keep the same order. Names compare ignoring case, and values use
     * Double.compare. Example: values 5, 20, 10 with direction 0 give a multiplier of -1 and the
     * order 20, 10, 5. It requires mList_Original to be set: ShowData sets it first, and the
     * sort-changed path runs only once an adapter exists.
     */
    public void SortPodatki()
    {
        iPredznak = -1;
        if(mSortDirection == 1)
            iPredznak = 1;
        if(mSortColumn.equalsIgnoreCase("AgentNaziv"))
        {
            Collections.sort(mList_Original, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    DSOSpremljanjeAgentov p1 = (DSOSpremljanjeAgentov) o1;
                    DSOSpremljanjeAgentov p2 = (DSOSpremljanjeAgentov) o2;

                    return (iPredznak * p1.AgentNaziv.compareToIgnoreCase(p2.AgentNaziv));
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    DSOSpremljanjeAgentov p1 = (DSOSpremljanjeAgentov) o1;
                    DSOSpremljanjeAgentov p2 = (DSOSpremljanjeAgentov) o2;

                    return (iPredznak * p1.AgentNaziv.compareToIgnoreCase(p2.AgentNaziv));
                }
            });
        }
        else if(mSortColumn.equalsIgnoreCase("VrednostNarocilZD"))
        {
            Collections.sort(mList_Original, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    DSOSpremljanjeAgentov p1 = (DSOSpremljanjeAgentov) o1;
                    DSOSpremljanjeAgentov p2 = (DSOSpremljanjeAgentov) o2;

                    return (iPredznak * Double.compare(p1.VrednostNarocilZD,p2.VrednostNarocilZD));
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    DSOSpremljanjeAgentov p1 = (DSOSpremljanjeAgentov) o1;
                    DSOSpremljanjeAgentov p2 = (DSOSpremljanjeAgentov) o2;

                    return (iPredznak * Double.compare(p1.VrednostNarocilZD,p2.VrednostNarocilZD));
                }
            });
        }
        else if(mSortColumn.equalsIgnoreCase("VrednostNarocilM2D"))
        {
            Collections.sort(mList_Original, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    DSOSpremljanjeAgentov p1 = (DSOSpremljanjeAgentov) o1;
                    DSOSpremljanjeAgentov p2 = (DSOSpremljanjeAgentov) o2;
                    return (iPredznak * Double.compare(p1.VrednostNarocilM2D,p2.VrednostNarocilM2D));
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    DSOSpremljanjeAgentov p1 = (DSOSpremljanjeAgentov) o1;
                    DSOSpremljanjeAgentov p2 = (DSOSpremljanjeAgentov) o2;

                    return (iPredznak * Double.compare(p1.VrednostNarocilM2D,p2.VrednostNarocilM2D));
                }
            });
        }
    }

    /**
     * OnStart shows the progress bar. A success shows the data and then hides the bar, and an
     * error hides the bar and toasts the error text.
     */
    private WebService.OnSpremljanjeAgentovListener 	ocl_SpremljanjeAgentov 	= new WebService.OnSpremljanjeAgentovListener()
    {
        @Override
        public void OnSuccess(DSOResult_SpremljanjeAgentov pResult)
        {
            ShowData(pResult);
            linlaHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        public void OnStart()
        {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void OnError(int pErrorNo, String pErrorText)
        {
            linlaHeaderProgress.setVisibility(View.GONE);
            showToastMessage(pErrorText);
        }
    };

    private AdapterView.OnItemLongClickListener oilc_List = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> pListView, View pView, int pPosition, long id)
        {
            // The row's item comes from the holder that getView attached to the view, not from the
            // position.
            cparHolderSpremljanjeAgentovView holder  = (cparHolderSpremljanjeAgentovView) pView.getTag();

            mListener.OnFragment_SpremljanjeAgentov_ShowPlanObiskov(holder.pPodatki);

            // Returning true consumes the long press, so the normal click handler does not also
            // fire.
            return true;
        }
    };

    private AdapterView.OnItemClickListener oic_List = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> pListView, View pView, int pPosition, long id)
        {
            cparHolderSpremljanjeAgentovView holder  = (cparHolderSpremljanjeAgentovView) pView.getTag();

            mListener.OnFragment_SpremljanjeAgentov_DrillDown(holder.pPodatki);
        }
    };

    /**
     * The new key and direction are stored even without an adapter, so they apply to the next load
     * and are saved on destroy. With an adapter, both lists are sorted again and the view scrolls
     * back to the selected agent, whose position may have changed.
     */
    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents()
    {
        @Override
        public void onCynerioViewSortContainer_SortChanged(String pSortKey, int pSortDirection)
        {
            mSortColumn = pSortKey;
            mSortDirection = pSortDirection;

            if(mAdapter != null)
            {
                SortPodatki();
                mAdapter.notifyDataSetChanged();
                if(mAdapter != null && mList != null)
                {
                    try
                    {
                        if(mAgentSelected > 0)
                        {
                            for(int i=0; i<mList_Usable.size(); i++)
                            {
                                if(mList_Usable.get(i).AgentID == mAgentSelected)
                                {
                                    mList.setSelection(i);
                                }
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * A null result is ignored. A result with HasErrors only shows its message and keeps the
     * current rows. On success the full list is sorted before filtering, so the filtered rows
     * inherit the order. The click listeners and the scroll to the selected agent are set again
     * after every successful load.
     */
    private void ShowData(DSOResult_SpremljanjeAgentov pResult)
    {
        if(pResult != null)
        {
            if(pResult.HasErrors == true)
            {
                showToastMessage(pResult.ErrorMessage);
            }
            else
            {
                mResult = pResult;
                mList_Original = pResult.SpremljanjeAgentov;
                mList_Usable.clear();

                SortPodatki();

                locFilterData();

                if(mAdapter != null)
                {
                    mAdapter.notifyDataSetChanged();
                }
                else
                {
                    // The adapter is created once per view and keeps a reference to mList_Usable, so that
                    // list is only ever cleared and refilled, never replaced, or the adapter would
                    // keep showing the old object.
                    mAdapter = new AdapterSpremljanjeAgentov(getActivity(), mList_Usable);
                    mList.setAdapter(mAdapter);
                }
                mItems_txt.setText(Integer.toString(mList_Usable.size()));

                mList.setOnItemClickListener(oic_List);
                mList.setOnItemLongClickListener(oilc_List);
                try
                {
                    if(mAgentSelected > 0)
                    {
                        for(int i=0; i<mList_Usable.size(); i++)
                        {
                            if(mList_Usable.get(i).AgentID == mAgentSelected)
                            {
                                mList.setSelection(i);
                            }
                        }
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void getDataFromWebServer(int pWebCall)
    {
        // Starts an asynchronous request. Its result goes to whichever listener RegisterListener
        // installed.
        asc.getWebService().getSpremljanjeAgentov();
    }

    private void RegisterListener()
    {
        asc.getWebService().setOnSpremljanjeAgentovListener(ocl_SpremljanjeAgentov);
    }
    private void UnRegisterListener()
    {
        // asc may still be null if the view is destroyed before it was resolved, so the guard
        // avoids a null dereference.
        if(asc != null)
        {
            asc.webService.setOnSpremljanjeAgentovListener(null);
        }
    }

    /**
     * Any exception while building or showing the toast is printed, not rethrown.
     */
    private void showToastMessage(String pMessage)
    {
        try
        {
            Toast lST = Toast.makeText(getActivity(), pMessage, Toast.LENGTH_LONG);
            lST.show();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * An inner class, so each row reads the fragment's mAgentSelected and mList when choosing its
     * background. It keeps its own two- and four-decimal formatters.
     */
    public class AdapterSpremljanjeAgentov extends ArrayAdapter<DSOSpremljanjeAgentov>
    {
        private final Activity mActivity;
        private final List<DSOSpremljanjeAgentov> mPodatki;
        SimpleDateFormat mDateformat 	= new SimpleDateFormat("dd.MM.yyyy");
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();

        public AdapterSpremljanjeAgentov(Activity activity, List<DSOSpremljanjeAgentov> prodajniKanali)
        {
            super(activity, R.layout.row_analysis_spremljanjeagentov, prodajniKanali);
            mActivity = activity;
            mPodatki = prodajniKanali;
            dformat2.setGroupingUsed( true );
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

            dformat4.setGroupingUsed( true );
            dformat4.setMaximumFractionDigits(4);
            dformat4.setMinimumFractionDigits(4);
        }

        /**
         * Uses the view-holder pattern: new rows are inflated and tagged with a holder, and
         * recycled rows reuse it. Every field is rewritten on each call, so recycled views show no
         * stale values.
         */
        @Override
        public View getView(int pPosition, View pConvertView, ViewGroup pParent)
        {
            cparHolderSpremljanjeAgentovView holder = null;

            // reuse views
            if (pConvertView == null)
            {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                pConvertView = inflater.inflate(R.layout.row_analysis_spremljanjeagentov, null);
                // configure view holder
                holder = new cparHolderSpremljanjeAgentovView();

                holder.lblAgent	= (TextView)pConvertView.findViewById(R.id.txtSpremljanjeAgentov_AgentNaziv);
                holder.txtStNarocil = (TextView)pConvertView.findViewById(R.id.txtSA_StNarocil);
                holder.txtVrednostM2D = (TextView)pConvertView.findViewById(R.id.txtSA_VrednostM2D);
                holder.txtVrednostZD = (TextView)pConvertView.findViewById(R.id.txtSA_VrednostZD);
                holder.txtTrendM2DLani = (TextView) pConvertView.findViewById(R.id.txtSA_TrendLani);

                pConvertView.setTag(holder);
            }
            else
            {
                holder = (cparHolderSpremljanjeAgentovView) pConvertView.getTag();
            }
            // fill data
            final DSOSpremljanjeAgentov pItem = mPodatki.get(pPosition);

            holder.txtVrednostZD.setText(dformat2.format(pItem.VrednostNarocilZD));
            holder.txtVrednostM2D.setText(dformat2.format(pItem.VrednostNarocilM2D));

            // Shows orders today, visits, planned visits and realised planned visits. Example: 3,
            // 5, 4, 2 display as "3/5-4-2".
            holder.txtStNarocil.setText(Integer.toString(pItem.SteviloNarocilZD) + "/" + Integer.toString(pItem.SteviloObiskov) + "-" + Integer.toString(pItem.PlaniraniObiski) + "-" + Integer.toString(pItem.PlaniraniObiskiRealizirani));

            // The trend is this period's M2D value as a percentage of last year's. Example: 1500 /
            // 1200 * 100 shows "125.00%". When last year's value is 0, it shows "0.00%" instead of
            // dividing by zero.
            if(pItem.VrednostNarocilM2dLY != 0)
            {
                holder.txtTrendM2DLani.setText(dformat2.format(100*(pItem.VrednostNarocilM2D/pItem.VrednostNarocilM2dLY))+"%");
            }
            else
            {
                holder.txtTrendM2DLani.setText(dformat2.format(0.0)+"%");
            }

            if(pItem.AgentSkupinaNaziv != null)
            {
                holder.lblAgent.setText(pItem.AgentNaziv  + " (" + pItem.AgentSkupinaNaziv.trim() + ")");
            }
            else
            {
                holder.lblAgent.setText(pItem.AgentNaziv);
            }

            // The click and long-click listeners read this item back from the view tag.
            holder.pPodatki 			= pItem;


            // The selected agent's row takes the list's selector drawable. Every other row gets
            // the list background, which also resets recycled rows that were once highlighted.
            if(mAgentSelected > 0 && pItem.AgentID == mAgentSelected && mList != null && mList.getSelector() != null)
            {
                pConvertView.setBackground(mList.getSelector());
            }
            else
            {
                pConvertView.setBackground(mList.getBackground());
            }

            return pConvertView;
        }
    }

    /**
     * Holds one row's views and the item last bound to it. It is static, so it keeps no reference
     * to the fragment.
     */
    public static class cparHolderSpremljanjeAgentovView
    {
        public  DSOSpremljanjeAgentov pPodatki;

        protected TextView lblAgent;
        protected TextView txtStNarocil;
        protected TextView txtVrednostM2D;
        protected TextView txtVrednostZD;
        protected TextView txtTrendM2DLani;
    }

    /**
     * The host activity must implement this interface. A row click triggers drill-down, and a long
     * click shows the visit plan for that agent.
     */
    public interface OnFragment_SpremljanjeAgentov_Events
    {
        public void OnFragment_SpremljanjeAgentov_DrillDown(DSOSpremljanjeAgentov pAgent);
        public void OnFragment_SpremljanjeAgentov_ShowPlanObiskov(DSOSpremljanjeAgentov pAgent);
    }
}
