/*
 * Shows a searchable, sortable list of partners within a classification, loaded through the
 * application's shared web service. onResume registers callbacks on the web service. If no
 * classifications were supplied, it requests them first, and that success handler records the
 * classification type and then requests partners; otherwise it requests partners directly. Partner
 * results reach showData, which replaces the original list, copies it into the usable list the
 * adapter shows, sorts both lists, reapplies the search filter and scrolls to the chosen partner.
 * Callbacks are cleared again in onSaveInstanceState and onDestroyView, and row clicks and loaded
 * classifications are reported to the host activity through the events interface.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacija;
import si.Cynerio.IQube.Data.DSOPartnerVKlasifikaciji;
import si.Cynerio.IQube.Data.DSOResult_Klasifikacija;
import si.Cynerio.IQube.Data.DSOResult_PartnerjiVKlasifikaciji;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_EditKlasForPP_ListPP extends ListFragment {

    /**
     * Key under which the sort direction is read from the program settings in onActivityCreated;
     * nothing in this class writes it.
     */
    private static final String bn_CNSortDirection = "aa_EKPP_PP_SortDirection";

    /**
     * 1 means ascending by name; any other value makes SortPartnerje multiply each comparison by
     * -1, which reverses the order.
     */
    private int mSortDirection = 1;

    CynerioViewSortContainer mViewSortContainer;
    Adapter_PartnerjiVKlasifikaciji mAdapter;
    private ApplicationSingletonClass asc;

    /**
     * Full list from the last successful partner response; it stays null until the first data
     * arrives, which is why the search watcher checks it and the sort listener waits for mAdapter,
     * which is set only after this list.
     */
    private ArrayList<DSOPartnerVKlasifikaciji> mList_Original;

    private EditText mtxtSearch;
    private CynerioTextView mItems_txt;

    LinearLayout linlaHeaderProgress;
    private View mRefresh;

    private DSOResult_Klasifikacija mResult_Klasifikacije = null;
    private DSOResult_PartnerjiVKlasifikaciji mResult_PPVKlasifikaciji = null;

    private OnFragment_EditKlasForPP_ListPP_Events mListener;

    /**
     * Classification type id taken from the first classification; getPPVKlasifikaciji sends no
     * request while it is empty.
     */
    private String mTipKlasifikacije = "";
    /**
     * The list the adapter displays; the same instance is cleared and refilled in place, so filter
     * changes reach the adapter through notifyDataSetChanged.
     */
    private ArrayList<DSOPartnerVKlasifikaciji> mList_Usable = new ArrayList<DSOPartnerVKlasifikaciji>();
    /**
     * Last search text; it outlives the view and is written back into the search box in onResume.
     */
    private String mArtikel = "";
    /**
     * PPID of the partner to scroll to; 0 or below means none.
     */
    private int iPartnerSelected = -1;
    /**
     * Sign applied to each name comparison; SortPartnerje sets it to 1 for ascending and -1
     * otherwise before sorting.
     */
    public int iPredznak;
    private ArrayList<DSOKlasifikacija> mKlasifikacijaAll;

    /**
     * When the view exists, setText fires the text watcher, so the list is refiltered at once.
     */
    public void setPartnerSearchCriteria(String aSearchCriteria) {
        mArtikel = aSearchCriteria;

        if (mtxtSearch!=null)
            mtxtSearch.setText(aSearchCriteria);

    }

    /**
     * The live search box is preferred so the value reflects what the user has typed since the
     * last store.
     */
    public String getPartnerSearchCriteria() {
        if (mtxtSearch!=null)
            mArtikel = mtxtSearch.getText().toString();

        return mArtikel;
    }
    /**
     * Scrolls so the matching row is at the top; if several rows share the id, the last match wins
     * because the loop does not stop. Without an adapter the id is only stored, and showData
     * applies it once data arrives.
     */
    public void setPartnerSelected(int iPartnerID) {
        iPartnerSelected = iPartnerID;
        if (mAdapter!=null) {
            if (getListView() != null) {
                try {
                    if (iPartnerSelected > 0) {
                        for (int index = 0; index < mList_Usable.size(); index++) {
                            if (mList_Usable.get(index).PPID == iPartnerSelected) {
                                getListView().setSelection(index);
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Only the first entry's type is used; an empty list leaves the previous type. A non-empty
     * list makes onResume request partners directly and skip loading classifications.
     */
    public void setKlasifikacijaAll(ArrayList<DSOKlasifikacija> aKlasifikacijaAll) {
        mKlasifikacijaAll = aKlasifikacijaAll;
        if ( mKlasifikacijaAll.size()>0) {
            mTipKlasifikacije = mKlasifikacijaAll.get(0).TipKlasifikacijeID;
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Normally already set by onCreateView, which runs before this callback.
        if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }


        if (asc.getUserConfiguration()!=null) {
            SharedPreferences settings = asc.getUserConfiguration().getProgramSettings();

            if (settings!=null) {

                // The contains check keeps the ascending default when the key is missing, instead
                // of the 0 fallback, which would mean descending.
                if (settings.contains(bn_CNSortDirection)) {
                    mSortDirection =  settings.getInt(bn_CNSortDirection, 0);
                }

            }

            // mtxtSearch is available here because onCreateView has already run.
            mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));

        }

    }

        /**
         * Called when a fragment is first attached to its context.
         * {@link #onCreate(Bundle)} will be called after this.
         */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the events interface fails at attach time, with a message
        // naming the required interface.
        try {
            mListener = (OnFragment_EditKlasForPP_ListPP_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragment_EditKlasForPP_ListPP_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide every id looked up below, including the list with the standard
        // ListFragment id.
        View rootView = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);

        linlaHeaderProgress = (LinearLayout)rootView.findViewById(R.id.linlaHeaderProgress);

        mtxtSearch = (EditText)rootView.findViewById(R.id.searchBox);
        // The watcher refilters on every text change.
        mtxtSearch.addTextChangedListener(twPhone);

        mItems_txt = (CynerioTextView) rootView.findViewById(R.id.txtItems);
        rootView.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

        mViewSortContainer =(CynerioViewSortContainer) rootView.findViewById(R.id.mvscContainer);

        if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        // Name is the only sort column; the sort bar reports direction changes to ocl_SortChanged.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPNaziv", 1);
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        // Touching the list hides the keyboard; the listener returns false, so scrolling and
        // clicks still go through.
        rootView.findViewById(android.R.id.list).setOnTouchListener(otlListView);

        mRefresh = rootView.findViewById(R.id.linlaRefreshButton);
        mRefresh.setOnClickListener(ocl_RefreshData);

        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume because onSaveInstanceState and onDestroyView clear these
        // listeners.
        RegisterListener_GetPartnerjiVKlasifikaciji();

        // Without classifications, they are loaded first and their success callback requests the
        // partners; otherwise partners are requested with partner id 0.
        if (mKlasifikacijaAll==null||mKlasifikacijaAll.size()==0) {

            RegisterListener_GetKlasifikacije();
            try {
                getKlasifikacije();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else
            getPPVKlasifikaciji(0);

        // Restoring the stored text fires the watcher, which filters only if data has already been
        // loaded.
        if (mtxtSearch!=null) {
            if (mArtikel!=null) {
                if (mArtikel.length() > 0) {
                    mtxtSearch.setText(mArtikel);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing here stops results from reaching this fragment after its state is saved;
        // onResume registers the listeners again.
        UnRegisterListener_GetKlasifikacije();
        UnRegisterListener_getPartnerjiVklasifikaciji();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UnRegisterListener_GetKlasifikacije();
        UnRegisterListener_getPartnerjiVklasifikaciji();

    }

    /**
     * Filters partners by a case-insensitive substring match on PPNaziv. Empty text restores the
     * full list, and nothing happens before data is loaded. Because the original list is already
     * sorted, matches keep the current sort order.
     */
    private TextWatcher twPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String SearchCriteria = mtxtSearch.getText().toString();

            if (SearchCriteria.length()==0) {
                mArtikel = "";
                if (mList_Usable !=null&&mList_Original !=null) {
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();
                }
            }
            else {
                mArtikel = SearchCriteria;
                if (mList_Usable !=null&&mList_Original !=null) {
                    mList_Usable.clear();
                    // Example: typing "AB" becomes "ab", which matches "Abc" and "Slab" but not
                    // "Beta"; the count label then shows 2.
                    String lcTagLC = SearchCriteria.toLowerCase();


                    String lcStrLC;

                    for (int index = 0; index<mList_Original.size(); index++) {

                        lcStrLC = mList_Original.get(index).PPNaziv.toLowerCase();

                        if (lcStrLC.contains(lcTagLC))
                            mList_Usable.add(mList_Original.get(index));
                    }

                    mItems_txt.setText(Integer.toString(mList_Usable.size()));

                    mAdapter.notifyDataSetChanged();
                }

            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Stores the new direction and resorts only once data is shown; before that the direction is
     * just kept for the first showData.
     */
    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
        @Override
        public void onCynerioViewSortContainer_SortChanged(String SortByColumn, int SortDirection) {

            mSortDirection = SortDirection;
            if (mAdapter!=null) {

                SortPartnerje();
                mAdapter.notifyDataSetChanged();
            }

        }

    };

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            getPPVKlasifikaciji(0);

        }
    };

    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            lHideKeyboard();
            return false;
        }
    };

    /**
     * Sorts both lists by PPNaziv ignoring case, scaled by iPredznak. For example, "beta" and
     * "Alpha" become Alpha, beta when the direction is 1, and beta, Alpha for any other direction.
     * Both lists are sorted so that clearing the filter, which copies the original list, keeps the
     * order. mList_Original must be non-null, and callers refresh the adapter themselves.
     */
    public void SortPartnerje() {

        iPredznak = -1;
        if (mSortDirection==1)
            iPredznak = 1;

        Collections.sort(mList_Original, new Comparator<Object>() {
            @Override
            public int compare(Object v1, Object v2) {
                DSOPartnerVKlasifikaciji p1 = (DSOPartnerVKlasifikaciji) v1;
                DSOPartnerVKlasifikaciji p2 = (DSOPartnerVKlasifikaciji) v2;

                return  (iPredznak * (p1.PPNaziv).compareToIgnoreCase(p2.PPNaziv));
            }
        });
        Collections.sort(mList_Usable, new Comparator<Object>() {
            @Override
            public int compare(Object v1, Object v2) {
                DSOPartnerVKlasifikaciji p1 = (DSOPartnerVKlasifikaciji) v1;
                DSOPartnerVKlasifikaciji p2 = (DSOPartnerVKlasifikaciji) v2;

                return  (iPredznak * (p1.PPNaziv).compareToIgnoreCase(p2.PPNaziv));
            }
        });

    }

    /* publik delegates f. parent*/
    public void RefreshData() {
        // Refetches through the same partner callback; nothing is sent while the classification
        // type is unknown.
        getPPVKlasifikaciji(0);
    }

    /**
     * Hides the soft keyboard for whichever view has focus; exceptions, such as those raised with
     * no activity attached, are only logged.
     */
    private void lHideKeyboard() {

        try {

            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {

            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    /**
     * A result with HasErrors shows its message. Otherwise the classifications are stored and
     * reported to the host, the type is taken from the first one and partners are requested. With
     * an empty classification list no partner request is made and the list stays empty.
     */
    private void RegisterListener_GetKlasifikacije() {
        asc.getWebService().setOnKlasifikacijaForEditListener(new WebService.OnKlasifikacijaForEditListener() {
            @Override
            public void OnSuccess(DSOResult_Klasifikacija aResult_Klasifikacije) {
                linlaHeaderProgress.setVisibility(View.GONE);
                if (aResult_Klasifikacije != null) {
                    if (aResult_Klasifikacije.HasErrors) {
                        showToastMessage(aResult_Klasifikacije.ErrorMessage);
                    } else {
                        mResult_Klasifikacije = aResult_Klasifikacije;

                        if (!mResult_Klasifikacije.HasErrors) {
                            mKlasifikacijaAll = mResult_Klasifikacije.Klasifikacije;

                            int iNumberOfLevels;
                            // The server's level count is passed on when it is positive; for
                            // example, 3 stays 3, while 0 or a negative value is reported as 2.
                            if (mResult_Klasifikacije.NumberOfLevels>0)
                                iNumberOfLevels = mResult_Klasifikacije.NumberOfLevels;
                            else {
                                iNumberOfLevels = 2;
                            }

                            mListener.OnFragment_EditKlasForPP_ListPP_Events_OnGotKlasifijacaAll(mKlasifikacijaAll, iNumberOfLevels);
                            if (mResult_Klasifikacije.Klasifikacije.size()>0) {
                                mTipKlasifikacije = mResult_Klasifikacije.Klasifikacije.get(0).TipKlasifikacijeID;

                                getPPVKlasifikaciji(0);
                            }
                        }
                    }
                }
            }

            @Override
            public void OnStart() {
                // Progress is shown on start and hidden on both success and error.
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int iErrorCode, String aErrorDescription) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(aErrorDescription);
            }

        });
    }

    /**
     * Successful responses, including those with errors, go to showData, and failures go to a
     * toast.
     */
    private void RegisterListener_GetPartnerjiVKlasifikaciji() {

        asc.getWebService().setOnPartnerjiVKlasifikacijiListener(new WebService.OnPartnerjiVKlasifikacijiListener() {
            @Override
            public void OnSuccess(DSOResult_PartnerjiVKlasifikaciji aResult_PPVKlasifikaciji) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showData(aResult_PPVKlasifikaciji);

            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int iErrorCode, String aErrorDescription) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(aErrorDescription);
            }

        });
    }

    private void showData(DSOResult_PartnerjiVKlasifikaciji aResult) {
        if (aResult != null) {
            if (aResult.HasErrors) {
                showToastMessage(aResult.ErrorMessage);
            } else {
                mResult_PPVKlasifikaciji = aResult;
                // Plain assignment: the response's own list becomes the original list, so sorting
                // reorders it too.
                mList_Original = mResult_PPVKlasifikaciji.PartnerjiVKlasifikaciji;

                mList_Usable.clear();
                // The full list is copied and sorted first, then the filter is reapplied from the
                // sorted original, so matches keep the sort order.
                mList_Usable.addAll(mList_Original);

                SortPartnerje();
                mItems_txt.setText(Integer.toString(mList_Usable.size()));

                if (mtxtSearch!=null) {
                    String SearchCriteria = mtxtSearch.getText().toString();

                    if (SearchCriteria.length()>0) {
                        mArtikel = SearchCriteria;
                        if (mList_Usable !=null&&mList_Original !=null) {
                            mList_Usable.clear();
                            String lcTagLC = SearchCriteria.toLowerCase();

                            String lcStrLC;
                            for (int index = 0; index<mList_Original.size(); index++) {

                                lcStrLC = mList_Original.get(index).PPNaziv.toLowerCase();

                                if (lcStrLC.contains(lcTagLC))
                                    mList_Usable.add(mList_Original.get(index));
                            }

                            mItems_txt.setText(Integer.toString(mList_Usable.size()));

                        }

                    }
                }

                // A new adapter is created on each load but wraps the same mList_Usable instance.
                mAdapter = new Adapter_PartnerjiVKlasifikaciji(getActivity(), mList_Usable);
                setListAdapter(mAdapter);

                try {
                    // Reapplies the pending selection, with the same last-match-wins rule as
                    // setPartnerSelected.
                    if (iPartnerSelected > 0) {
                        for (int index = 0; index < mList_Usable.size(); index++) {
                            if (mList_Usable.get(index).PPID == iPartnerSelected) {
                                getListView().setSelection(index);
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Results arrive through the listener set in RegisterListener_GetKlasifikacije, which must be
     * registered before this call.
     */
    private void getKlasifikacije() {
        asc.getWebService().getKlasifikacijaForEdit(1);
    }


    /**
     * The partner id is passed through unchanged, and every caller here passes 0; the result goes
     * to the listener set in RegisterListener_GetPartnerjiVKlasifikaciji.
     */
    private void getPPVKlasifikaciji(int aPartnerID) {
        if (!"".equals(mTipKlasifikacije)) {
            asc.getWebService().getKlasifikacijaPartnerjev(aPartnerID, mTipKlasifikacije);
        }
    }

    private void UnRegisterListener_GetKlasifikacije() {
        // Guarded in case asc was never obtained; the field is read directly here, while
        // registration goes through getWebService.
        if (asc != null) {
            asc.webService.setOnKlasifikacijaForEditListener(null);
        }
    }
    private void UnRegisterListener_getPartnerjiVklasifikaciji() {
        if (asc != null) {
            asc.webService.setOnPartnerjiVKlasifikacijiListener(null);
        }
    }

    /**
     * Failures while showing the toast, for example with no activity, are printed and not
     * rethrown.
     */
    private void showToastMessage(String aMessage) {
        try {
            Toast.makeText(getActivity(), aMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached as the row tag. It also carries the partner now shown, so the click listener can
     * report it without a position lookup.
     */
    public static class cparHolder_PartnerjiVKlasifikaciji_View {
        public DSOPartnerVKlasifikaciji pPartnerVKlasifikaciji;
        protected TextView PPaziv;
        protected TextView KlasifikacijaNaziv;
        protected TextView StDelavcev;
    }

    /**
     * getCount and getView read the list passed in directly, so in-place changes to mList_Usable
     * show after notifyDataSetChanged.
     */
    public class Adapter_PartnerjiVKlasifikaciji extends ArrayAdapter<DSOPartnerVKlasifikaciji> {

        private final Activity mActivity;
        private final List<DSOPartnerVKlasifikaciji> mKlasifikacije;


        public Adapter_PartnerjiVKlasifikaciji(Activity context,List<DSOPartnerVKlasifikaciji> aKlasifikacije) {
            super(context, R.layout.row_pp_klasifikacija_delavci, aKlasifikacije);

            this.mActivity = context;
            this.mKlasifikacije = aKlasifikacije;

        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            cparHolder_PartnerjiVKlasifikaciji_View viewHolder = null;
            // New rows are inflated and get the click listener once; recycled rows reuse the
            // holder stored in their tag.
            if (rowView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();

                rowView = inflater.inflate(R.layout.row_pp_klasifikacija_delavci, null);
                viewHolder = new cparHolder_PartnerjiVKlasifikaciji_View();

                viewHolder.PPaziv = (TextView) rowView.findViewById(R.id.txtPP_Naziv);
                viewHolder.KlasifikacijaNaziv = (TextView) rowView.findViewById(R.id.lblKlasifikacijaNaziv);
                viewHolder.StDelavcev = (TextView) rowView.findViewById(R.id.lblStDelavcev);

                rowView.setTag(viewHolder);

                rowView.setOnClickListener(oclItemClick);
            } else {
                viewHolder = (cparHolder_PartnerjiVKlasifikaciji_View) rowView.getTag();
            }

            DSOPartnerVKlasifikaciji lKlasifikacija = mKlasifikacije.get(position);

            // Title format "PPID - trimmed name"; for example, PPID 42 and name " Alpha " give "42
            // - Alpha".
            viewHolder.PPaziv.setText(Integer.toString(lKlasifikacija.PPID) + " - " + lKlasifikacija.PPNaziv.trim());
            viewHolder.KlasifikacijaNaziv.setText(lKlasifikacija.Naziv);
            viewHolder.StDelavcev.setText(Integer.toString(lKlasifikacija.SteviloDelavcev));
            // Reset on every bind so a recycled row reports the partner it now shows.
            viewHolder.pPartnerVKlasifikaciji=lKlasifikacija;

            return rowView;
        }

        @Override
        public int getCount() {
            return mKlasifikacije.size();
        }

    }

    /**
     * Reports the tapped row's partner to the host, read from the holder in the row's tag.
     */
    private View.OnClickListener oclItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            cparHolder_PartnerjiVKlasifikaciji_View lHolder = (cparHolder_PartnerjiVKlasifikaciji_View) view.getTag();

            mListener.OnFragment_EditKlasForPP_ListPP_Events_OnPPSelected(lHolder.pPartnerVKlasifikaciji);

        }
    };

    /**
     * Callbacks the host activity must implement; onAttach enforces this.
     */
    public interface OnFragment_EditKlasForPP_ListPP_Events {
        public void OnFragment_EditKlasForPP_ListPP_Events_OnPPSelected(DSOPartnerVKlasifikaciji aPPSelected);
        public void OnFragment_EditKlasForPP_ListPP_Events_OnGotKlasifijacaAll(ArrayList<DSOKlasifikacija> aKlasifikacijaAll, int aNumberOfLevels);
    }
}
