/*
 * Shows a searchable, sortable list of partner analysis rows fetched from the web service, either
 * for the agent or for all partners depending on mblnZaAgenta. Data arrives through a listener
 * registered in onResume. Each successful result replaces mList_Original, is sorted, and is copied
 * into mList_Usable, which is the list the adapter displays. The search box and sort bar rebuild
 * or reorder mList_Usable in place and notify the adapter. The chosen sort column and direction
 * are read from program settings in onCreateView and written back in onDestroyView, while row and
 * graph taps pass the partner ID and name to the hosting activity through the events interface.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * The hosting activity must implement OnFragment_AnalizaPartnerjevPoAgentih_Events, which onAttach
 * checks.
 */
public class Fragment_Analys_AnalizaPartnerjevPoAgentih extends ListFragment {

    // ApplicationSingletonClass instance
    private ApplicationSingletonClass       asc;
    private DSOResultAnalys_AnalizaPartnerjevZaAgenta mResult = null;
    /**
     * Full row set from the last successful response, sorted in place by SortPartnerje; it is
     * replaced by the response's own list object rather than filled from it.
     */
    private ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta> mList_Original = new ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta>();
    /**
     * Rows currently shown: either all of mList_Original or only the search matches. The adapter
     * keeps this exact list object, so it must only be cleared and refilled, never reassigned, or
     * the list on screen would stop following its changes.
     */
    private ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta> mList_Usable = new ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta>();
    /**
     * Progress indicator shown while a request runs; the listener callbacks toggle it.
     */
    LinearLayout linlaHeaderProgress;
    CynerioViewSortContainer mViewSortContainer;

    // Written preferences variables
    private static final String             bn_CNSortColumn         = "faAppa_SortColumn";
    private static final String             bn_CNSortDirection      = "faAppa_SortDirection";
    /**
     * Column key of the active sort; only the four keys tested in SortPartnerje cause any
     * reordering.
     */
    private String                          mSortColumn             = "PPNaziv";
    /**
     * Active sort direction as one of the en constants below; the field starts as ascending by
     * name.
     */
    private int                             mSortDirection          = 1;

    /**
     * Direction codes shared with the sort bar. SortPartnerje treats every value except
     * enSortAscending as descending, so Undefined sorts the same as Descending.
     */
    private static final int                enSortUndefined         = 0;
    private static final int                enSortAscending         = 1;
    private static final int                enSortDescending        = 2;

    private int                             mcolorSelected          = -1;
    private int                             mcolorNormal            = -1;
    private Drawable                        mImgAsc                 = null;
    private Drawable                        mImgDesc                = null;
    /**
     * Sign applied to every comparator result: 1 for ascending, -1 otherwise. The comparators read
     * this field while sorting, so it has to be set before the sort starts, as SortPartnerje does.
     */
    public int                              iPredznak;
    /**
     * Partner ID to scroll to once rows are shown; zero or below means no selection.
     */
    private int                             iPartnerSelected        = -1;
    /**
     * Chooses which web service query GetData starts: the agent's partners when true, all partners
     * when false. It must be set before onResume to affect the first load.
     */
    private boolean                         mblnZaAgenta            = true;

    // GUI elements
    private View                            mRefresh;
    private EditText                        mtxtSearch;
    private CynerioTextView mItems_txt;

    // Adapter
    AdapterAnalys_AnalizaPartnerjevZaAgenta mAdapter;

    // Fragment Interface
    private OnFragment_AnalizaPartnerjevPoAgentih_Events mListener;
    /**
     * Callbacks the hosting activity provides; both receive the ID and name of the tapped row's
     * partner.
     */
    public interface OnFragment_AnalizaPartnerjevPoAgentih_Events {
        void onFragment_AnalizaPartnerjevPoAgentih_Events_PartnerSelected(int iPartnerID, String PartnerNaziv);
        void onFragment_AnalizaPartnerjevPoAgentih_Events_ShowGraph(int iPartnerID, String PartnerNaziv);
    }

    public Fragment_Analys_AnalizaPartnerjevPoAgentih() {
    }

    public void setZaAgenta(boolean blnZaAgenta){
        mblnZaAgenta = blnZaAgenta;
    }

    /**
     * Stores the ID so ShowMarinasData can apply it when data arrives, and scrolls at once if an
     * adapter already exists. The loop does not stop at the first match, so if several rows share
     * the ID the last one found is selected.
     */
    public void setPartnerSelected(int iPartnerID){
        iPartnerSelected = iPartnerID;
        if(mAdapter != null && getListView() != null){
            try {
                if(iPartnerSelected > 0){
                    for(int i = 0; i < mList_Usable.size(); i++){
                        if(mList_Usable.get(i).PPID == iPartnerSelected){
                            getListView().setSelection(i);
                        }
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onCreateView, so mtxtSearch already exists here; the hint is only translated when
     * a user configuration is loaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

	    // Get the Singleton Class
	    if (asc == null) {
	        asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
	    }

	    if (asc.getUserConfiguration()!=null) {
	        // Set hint
	        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));
	    }
    }

    /**
     * Captures the activity as the event listener; an activity without the interface fails here
     * with a descriptive ClassCastException instead of later on a row tap.
     */
    @Override
    public void onAttach(Activity activity) {
	    super.onAttach(activity);

	    // Check that the activity implements callback interface
	    try {
	        mListener = (OnFragment_AnalizaPartnerjevPoAgentih_Events) activity;

	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnFragment_AnalizaPartnerjevPoAgentih_Events");
	    }
	}

    /**
     * Builds the list layout, wires the search, refresh and sort controls, and restores the saved
     * sort choice. The stored sort must be read before the sort items are added, because each
     * item's initial indicator is derived from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view           = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
        linlaHeaderProgress = (LinearLayout)view.findViewById(R.id.linlaHeaderProgress);

        // Set search box
        mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
        // Every edit of the search text refilters mList_Usable through twPhone.
        mtxtSearch.addTextChangedListener(twPhone);

	    // Get the Singleton Class
	    if (asc == null) {
	        asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
	    }

        // Get items TextView
        View lin = view.findViewById(R.id.linlaItems);
        lin.setVisibility(View.VISIBLE);

        mItems_txt = (CynerioTextView)view.findViewById(R.id.txtItems);

        // Read the stored sort choice before the sort bar is built
        if (asc.getUserConfiguration()!=null) {
            // Values are only taken over when their keys exist, so settings without them keep the
            // PPNaziv ascending defaults declared above.
            SharedPreferences prSettings = asc.getUserConfiguration().getProgramSettings();
            if(prSettings!=null) {
                if(prSettings.contains(bn_CNSortColumn)) {
                    mSortColumn     = prSettings.getString(bn_CNSortColumn, "KategorijaNaziv");
                }
                if(prSettings.contains(bn_CNSortDirection)) {
                    mSortDirection  = prSettings.getInt(bn_CNSortDirection, 0);
                }
            }
        }

        // Sortirni kontejner
        mViewSortContainer = (CynerioViewSortContainer)view.findViewById(R.id.mvscContainer);
        // The initial indicator matches the current mSortColumn and mSortDirection.
        // The second argument must equal a column name that SortPartnerje checks.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPNaziv", initialSortDirection("PPNaziv"));
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Vrednost"), "VrednostProdajePoNetoCeni", initialSortDirection("VrednostProdajePoNetoCeni"));
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("RVC"), "VrednostRazlikeVCeni", initialSortDirection("VrednostRazlikeVCeni"));
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Datum"), "DatumZadnjegaDogodka", initialSortDirection("DatumZadnjegaDogodka"));
        // Changes on the sort bar go to ocl_SortChanged, which updates the sort fields and
        // reorders the rows on screen.
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        // Set refresh button
        mRefresh = view.findViewById(R.id.linlaRefreshButton);
        mRefresh.setOnClickListener(ocl_RefreshData);

        // Return view
        return view;
    }

    /**
     * Returns the stored direction for the active column and enSortUndefined for every other
     * column, matching names case-insensitively. Example: with mSortColumn VrednostRazlikeVCeni
     * and mSortDirection 2, that item starts at 2 and the other three at 0.
     */
    private int initialSortDirection(String column) {
        return column.equalsIgnoreCase(mSortColumn) ? mSortDirection : enSortUndefined;
    }

    /**
     * Subscribes to results of the partner analysis request. The callbacks toggle the progress bar
     * and send successful data to ShowMarinasData. onResume calls this before GetData, so that
     * request's events find the listener already set.
     */
    private void RegisterListener() {
	    // Register for updates
        asc.getWebService().setOnAnalys_AnalizaPartnerjevZaAgentaUpdateListener(new WebService.OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener() {

            @Override
            public void OnSuccess(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                ShowMarinasData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorCode, String ErrorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                // An error only hides the progress bar and shows the message; the rows already on
                // screen stay as they are.
                showToastMessage(ErrorMessage);
            }

        });
    }
    /**
     * Applies a response. A null result is ignored, and a result flagged HasErrors only shows its
     * message, leaving the current rows and adapter untouched. Otherwise the new rows are sorted,
     * copied into mList_Usable, counted, bound to a new adapter, and the saved partner is scrolled
     * into view.
     */
    private void ShowMarinasData(DSOResultAnalys_AnalizaPartnerjevZaAgenta result){
        if(result != null){
            if(result.HasErrors == true){
                showToastMessage(result.ErrorMessage);
            } else {
                mResult         = result;
                mList_Original  = result.AnalizaPartnerja;

                // Update the usable list
                mList_Usable.clear();
                // With mList_Usable just cleared, this sorts only the new full list, and the copy
                // on the next line then receives its rows already in the active order.
                SortPartnerje();
                mList_Usable.addAll(mList_Original);

                // Update items txt
                mItems_txt.setText(Integer.toString(mList_Usable.size()));

                // Initialize and set our list adapter
                mAdapter = new AdapterAnalys_AnalizaPartnerjevZaAgenta(getActivity(), mList_Usable);
                // A fresh adapter wraps mList_Usable each time data arrives; later search and sort
                // steps only notify it.
                setListAdapter(mAdapter);

                try {
                    // Same scan as setPartnerSelected: the last row whose PPID matches is
                    // selected, and IDs of zero or below select nothing.
                    if(iPartnerSelected > 0){
                        for(int i = 0; i < mList_Usable.size(); i++){
                            if(mList_Usable.get(i).PPID == iPartnerSelected){
                                getListView().setSelection(i);
                            }
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the web service update listener to null; asc can only be null here if neither
     * onCreateView nor onActivityCreated ran.
     */
    private void UnRegisterListener() {
	    if(asc != null)
	        asc.webService.setOnAnalys_AnalizaPartnerjevZaAgentaUpdateListener(null);
	}

    /**
     * Sorts mList_Original and mList_Usable in place by mSortColumn. Names are compared
     * case-insensitively, the two amounts as doubles, and the date by its natural order. Both
     * lists are sorted so the rows on screen reorder at once and a later search, or a cleared
     * search, copies rows in the same order. Collections.sort is stable, so rows that compare
     * equal, such as names differing only in case, keep their previous relative order.
     */
    public void SortPartnerje(){

        // Set sign
        iPredznak = -1;
        // Example: mSortDirection 2 leaves iPredznak at -1, so the comparator result 1 for 100.0
        // against 50.0 becomes -1 and the larger amount comes first.
        if(mSortDirection == enSortAscending){
            iPredznak = 1;
        }

        // Sort the lists
        if(mSortColumn.equalsIgnoreCase("PPNaziv") == true){
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                    DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                    return iPredznak*c1.PPNaziv.compareToIgnoreCase(c2.PPNaziv);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                    DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                    return iPredznak*c1.PPNaziv.compareToIgnoreCase(c2.PPNaziv);
                }
            });

        } else if(mSortColumn.equalsIgnoreCase("VrednostProdajePoNetoCeni") == true){
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                    DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                    // Double.compare returns 0 for equal amounts, so such rows keep their order
                    // under the stable sort.
                    return iPredznak*Double.compare(c1.VrednostProdajePoNetoCeni, c2.VrednostProdajePoNetoCeni);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                return iPredznak*Double.compare(c1.VrednostProdajePoNetoCeni, c2.VrednostProdajePoNetoCeni);
                }
            });
        } else if(mSortColumn.equalsIgnoreCase("VrednostRazlikeVCeni") == true){
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                    DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                    return iPredznak*Double.compare(c1.VrednostRazlikeVCeni, c2.VrednostRazlikeVCeni);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                return iPredznak*Double.compare(c1.VrednostRazlikeVCeni, c2.VrednostRazlikeVCeni);
                }
            });
        } else if(mSortColumn.equalsIgnoreCase("DatumZadnjegaDogodka") == true){
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                    DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                    return iPredznak*c1.DatumZadnjegaDogodka.compareTo(c2.DatumZadnjegaDogodka);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o1;
                    DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta) o2;

                    return iPredznak*c1.DatumZadnjegaDogodka.compareTo(c2.DatumZadnjegaDogodka);
                }
            });
        }
    }
    /**
     * Starts the request that fills the list; the result comes back through the listener from
     * RegisterListener, not as a return value. The argument goes to the web service unchanged: 1
     * from onResume and 2 from the refresh button.
     */
    private void GetData(int iAktivacija){
        if(mblnZaAgenta == true){
            asc.getWebService().getAnalys_AnalizaPartnerjevZaAgenta(iAktivacija);
        } else {
            asc.getWebService().getAnalys_AnalizaPartnerjevVseh(iAktivacija);
        }
    }

    /**
     * Each resume registers the listener again and reloads data, so returning to the fragment
     * always refreshes the list. A failure to start the request is printed and the fragment stays
     * on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        RegisterListener();

        // Get the data from the web service
        try {
            GetData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops updates once state is being saved; onResume registers the listener again when the
     * fragment returns.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UnRegisterListener();
    }

    /**
     * Unregisters updates and saves the sort choice so the next onCreateView restores it. Any
     * failure, such as a missing user configuration, is printed and the sort is then not saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();

        //User Configuration
        try{
            SharedPreferences.Editor editor = asc.getUserConfiguration().getProgramSettings().edit();
            editor.putString(bn_CNSortColumn, mSortColumn);
            editor.putInt(bn_CNSortDirection, mSortDirection);
            // commit writes synchronously, so the values are stored before onDestroyView returns.
            editor.commit();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Before the first data arrives only the sort fields change, and ShowMarinasData applies them
     * later. Once an adapter exists, both lists are sorted again and the adapter redraws.
     */
    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
        @Override
        public void onCynerioViewSortContainer_SortChanged(String SortColumn, int SortDirection) {
            mSortColumn     = SortColumn;
            mSortDirection  = SortDirection;
            if(mAdapter != null){
                SortPartnerje();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    // When the refresh button is clicked
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        // Reloads the list through the same listener flow as onResume, with OnStart showing the
        // progress bar.
        public void onClick(View v) {
            GetData(2);
        }
    };

    // When the search text is changed in the EditText element
    private TextWatcher twPhone = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the box directly rather than s; both hold the same text here.
            String strSearch = mtxtSearch.getText().toString();

            //Check if search text filled
            if (strSearch.length() == 0) {
                // An empty box restores every row in mList_Original's current sorted order. Both
                // branches do nothing until the first data has created the adapter.
                if(mList_Usable != null && mList_Original != null && mAdapter != null){

                    // Update the usable list
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);

                    // Update items txt
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));

                    mAdapter.notifyDataSetChanged();
                }
            }
            else{
                if(mList_Usable != null && mList_Original != null && mAdapter != null){
                    // Update the usable list
                    mList_Usable.clear();

                    // Matching is a case-insensitive substring test on PPNaziv only, and it keeps
                    // the sorted order of mList_Original. Example: bc matches Abc Trade and ABC
                    // d.d. but not Acme.
                    strSearch = strSearch.toLowerCase();
                    for(int i=0; i < mList_Original.size(); i++){
                        if(mList_Original.get(i).PPNaziv.toLowerCase().contains(strSearch)){
                            mList_Usable.add(mList_Original.get(i));
                        }
                    }
                    // Update items txt
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));

                    // Notify adapter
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

    /**
     * Per-row holder stored as the tag of the row and of its graph icon. PartnerID and
     * PartnerNaziv are rewritten on every bind, so the click handlers always report the partner
     * that a recycled row currently shows.
     */
    public static class cparHolderDSAnalizaPartnerjevZaAgentaView {
        protected TextView PPNaziv;
        protected TextView V1;
        protected TextView V2;
        protected TextView V3;
        protected TextView V4;
        protected TextView V5;
        protected ImageView imgGraph;

        public int      PartnerID;
        public String   PartnerNaziv;
    }

    /**
     * Binds DSOAnalys_AnalizaPartnerjevZaAgenta rows to row_analysis_analizapartnerjevzaagenta
     * views. It reads the same list object it hands to the base class, so any change to
     * mList_Usable followed by notifyDataSetChanged is shown.
     */
    public class AdapterAnalys_AnalizaPartnerjevZaAgenta extends ArrayAdapter<DSOAnalys_AnalizaPartnerjevZaAgenta> {
        private final Activity                          mActivity;
        private final List<DSOAnalys_AnalizaPartnerjevZaAgenta>                    mPartners;
	    SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
        NumberFormat dformat2 = NumberFormat.getInstance();

        public AdapterAnalys_AnalizaPartnerjevZaAgenta(Activity activity, List<DSOAnalys_AnalizaPartnerjevZaAgenta> list) {
            super(activity, R.layout.row_analysis_analizapartnerjevzaagenta, list);

            this.mActivity  = activity;
            this.mPartners  = list;

            // Obtain a number format that prints the grouping separator
            dformat2.setGroupingUsed(true);
            // Amounts always show exactly two decimals with grouping in the device locale; for
            // example, 1234.5 prints as 1,234.50 in an English locale.
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);
        }

        // Returns the total number of items in the data set held by the adapter
        @Override
        public int getCount() {
            return mPartners.size();
        }

        // Tells the list how to read the data and bind to it
        // position = position of the original array that is populating the current row view
        // convertView = existing view, null if none exists
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. Only freshly inflated rows look up their child
            // views, set translated labels and attach click listeners, because a recycled row
            // already carries all of these.
            View rowView = convertView;
            cparHolderDSAnalizaPartnerjevZaAgentaView viewHolder = null;

            // View holder pattern
            if (rowView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_analysis_analizapartnerjevzaagenta, null);
                viewHolder = new cparHolderDSAnalizaPartnerjevZaAgentaView();
                viewHolder.PPNaziv       = (TextView) rowView.findViewById(R.id.txtPPNaziv);
                viewHolder.V1            = (TextView) rowView.findViewById(R.id.txtVrednost);
                viewHolder.V2            = (TextView) rowView.findViewById(R.id.txtRabat);
                viewHolder.V3            = (TextView) rowView.findViewById(R.id.txtDobropisi);
                viewHolder.V4            = (TextView) rowView.findViewById(R.id.txtRVC);
                viewHolder.V5            = (TextView) rowView.findViewById(R.id.txtZadnjiDogodek);

                viewHolder.imgGraph       = (ImageView)rowView.findViewById(R.id.imgGraf);

                // Set Translation
                if(rowView.findViewById(R.id.lblAnalizaPartnerjevZaAgenta_FinancniPodatki) != null){
                    ((TextView)rowView.findViewById(R.id.lblAnalizaPartnerjevZaAgenta_FinancniPodatki)).setText(asc.getTranslatableText().getTranslatedText("Finančni podatki"));
                }
                if(rowView.findViewById(R.id.lblVrednostProdaje) != null){
                    ((TextView)rowView.findViewById(R.id.lblVrednostProdaje)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
                }
                if(rowView.findViewById(R.id.lblRabat) != null){
                    ((TextView)rowView.findViewById(R.id.lblRabat)).setText(asc.getTranslatableText().getTranslatedText("Rabat"));
                }
                if(rowView.findViewById(R.id.lblDobropisi) != null){
                    ((TextView)rowView.findViewById(R.id.lblDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
                }
                if(rowView.findViewById(R.id.lblRVC) != null){
                    ((TextView)rowView.findViewById(R.id.lblRVC)).setText(asc.getTranslatableText().getTranslatedText("RVC"));
                }
                if(rowView.findViewById(R.id.lblZadnjiDogodek) != null){
                    ((TextView)rowView.findViewById(R.id.lblZadnjiDogodek)).setText(asc.getTranslatableText().getTranslatedText("Zadnji dogodek"));
                }

                // Store the holder with the view
                rowView.setTag(viewHolder);

                // Add onClick listener
                rowView.setOnClickListener(oclItemClick);
                // The graph icon gets its own handler and the same holder as its tag, so tapping
                // it asks for a graph instead of selecting the partner.
                viewHolder.imgGraph.setOnClickListener(oclGraph);
                viewHolder.imgGraph.setTag(viewHolder);

            } else {
                viewHolder = (cparHolderDSAnalizaPartnerjevZaAgentaView) rowView.getTag();
            }

            // Set the data in the views using the holder pattern
            DSOAnalys_AnalizaPartnerjevZaAgenta k = mPartners.get(position);
            // The name is trimmed and followed by the ID, for example Abc Trade (42). Each amount
            // is followed by its currency code and a trailing space.
            viewHolder.PPNaziv.setText(k.PPNaziv.trim() + " (" + Integer.toString(k.PPID) + ")");
            viewHolder.V1.setText(dformat2.format(k.VrednostProdajePoNetoCeni ) + " " + k.ValutaKnjigovodstvaID + " ");
            viewHolder.V2.setText(dformat2.format(k.VrednostRabata ) + " " + k.ValutaKnjigovodstvaID + " ");
            viewHolder.V3.setText(dformat2.format(k.VrednostDobropisov ) + " " + k.ValutaKnjigovodstvaID + " ");
            viewHolder.V4.setText(dformat2.format(k.VrednostRazlikeVCeni ) + " " + k.ValutaKnjigovodstvaID + " ");
            viewHolder.V5.setText(mDateformat.format(k.DatumZadnjegaDogodka) + " ");

            viewHolder.PartnerID = k.PPID;
            viewHolder.PartnerNaziv = k.PPNaziv;

            // Return view
            return rowView;
        }
    }

    private View.OnClickListener oclItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is the holder set in getView, so this reports the partner bound most
            // recently to this row.
            cparHolderDSAnalizaPartnerjevZaAgentaView viewHolder = (cparHolderDSAnalizaPartnerjevZaAgentaView)v.getTag();
            mListener.onFragment_AnalizaPartnerjevPoAgentih_Events_PartnerSelected(viewHolder.PartnerID, viewHolder.PartnerNaziv);
        }
    };

    private View.OnClickListener oclGraph = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolderDSAnalizaPartnerjevZaAgentaView viewHolder = (cparHolderDSAnalizaPartnerjevZaAgentaView)v.getTag();
            mListener.onFragment_AnalizaPartnerjevPoAgentih_Events_ShowGraph(viewHolder.PartnerID, viewHolder.PartnerNaziv);
        }
    };

    /**
     * Any exception from creating or showing the toast is printed and swallowed, so a failed toast
     * never propagates into its caller, such as a web service callback.
     */
    private void showToastMessage(String msg) {
        try{
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}
