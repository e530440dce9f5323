/*
 * Shows the points of sale within a chosen radius of the device's position and lets the user open
 * one of them. A LocationHelper reports the position, then getData asks the shared web service for
 * points within mSelectedOdmik kilometres. The answer comes back through the listener set in
 * RegisterListener, and ShowData sorts it by distance into mList_Original and copies it into
 * mList_Usable, the list the row adapter is bound to. The radius bar and refresh image request the
 * data again, while the search box filters mList_Usable from mList_Original. Tapping a permitted
 * row fetches the full customer and point-of-sale records and passes them to the host activity,
 * which must implement OnFragmentWSIQ_PPInRange_Events.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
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
import android.widget.ImageView;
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
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPPInRange;
import si.Cynerio.IQube.Data.DSOResult_PPInRange;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocationHelper;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class FragmentWSIQ_PPInRange extends Fragment {
    private ApplicationSingletonClass asc;
    private BusWSIQ mBus;
    LinearLayout linlaHeaderProgress;
    LinearLayout linlaListView;
    LinearLayout linlaNoResults;
    Location mLocation;
    LocationHelper mLocationHelper;
    TextView mtxtNoResults;
    NumberFormat dformat2;
    NumberFormat dformat0;
    /**
     * Used by the row adapter to print the last-visit date as day.month.year.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Last successful result passed to ShowData; it is kept but not read elsewhere.
     */
    private DSOResult_PPInRange mResult = null;
    /**
     * Last-visit dates earlier than this are shown as "- -"; it is set in onActivityCreated.
     */
    private Date mMinDate = null;

    /**
     * The rows currently shown, and the same list object the adapter was built with, so it is only
     * ever cleared and refilled, never replaced.
     */
    private ArrayList<DSOPPInRange> mList_Usable = new ArrayList<DSOPPInRange>();
    /**
     * Full distance-sorted result of the last request; the search filter copies from it into
     * mList_Usable.
     */
    private ArrayList<DSOPPInRange> mList_Original = new ArrayList<DSOPPInRange>();
    private OnFragmentWSIQ_PPInRange_Events mListener;
    private ListView mList;
    private AdapterAgentPrometPoDnevih mAdapter;
    private int mZaposlenecID = 0;
    /**
     * Search radius in kilometres sent to the web service; the default 1 matches the key of the 1
     * KM option in the selection bar.
     */
    private int mSelectedOdmik = 1;
    /**
     * PPPrejemnikID of the point of sale to scroll to and highlight; 0 or less means none.
     */
    private int iSelectedPP = 0;
    private CynerioViewSelectContainer mSelectContainer;
    private EditText mtxtSearch;
    private View mRefresh;

    /**
     * Stores the id first, so a later ShowData or getView can use it even when the list is not
     * built yet. When rows exist it scans every row and calls setSelection for each match, so with
     * duplicate ids the last matching row wins.
     */
    public void setSelectedPP(int prejmnikID) {
        iSelectedPP = prejmnikID;

        if (mAdapter != null && mList != null) {
            if (prejmnikID > 0) {
                try {
                    for (int i = 0; i < mList_Usable.size(); i++) {
                        if (mList_Usable.get(i).PPPrejemnikID == iSelectedPP) {
                            mList.setSelection(i);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * Only stores the radius; it is applied to the selection bar and used for a request on the
     * next onResume.
     */
    public void setSelectedOdmik(int odmik) {
        mSelectedOdmik = odmik;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (asc == null) {
            this.asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        // Cached here because the adapter and the row click handler compare each row's AgentID
        // with it.
        mZaposlenecID = asc.getUserConfiguration().getZaposlenecID();
        mBus = new BusWSIQ(getActivity());
        // dformat2 prints exactly two decimals with grouping in the default locale, e.g. 1234.5
        // becomes "1,234.50" in a US locale; dformat0 prints whole numbers.
        dformat2 = NumberFormat.getInstance();
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);
        dformat0 = NumberFormat.getInstance();
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 February 2001, keeping the current time of
        // day.
        c.set(2001, 1, 1);
        mMinDate = c.getTime();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is the listener for radius changes and drill-downs; a host that does
        // not implement the interface fails here with a descriptive ClassCastException.
        try {
            mListener = (OnFragmentWSIQ_PPInRange_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentWSIQ_PPInRange_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.listview_with_custom_selectbar_refresh_find, container, false);
        this.linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
        // Initial state: progress hidden, list hidden and the no-results panel showing a waiting
        // message until the first location arrives.
        this.linlaHeaderProgress.setVisibility(View.GONE);

        linlaListView = (LinearLayout) rootView.findViewById(R.id.linlalv);
        linlaNoResults = (LinearLayout) rootView.findViewById(R.id.linlaNoResults);

        linlaListView.setVisibility(View.GONE);
        linlaNoResults.setVisibility(View.VISIBLE);

        mtxtNoResults = (TextView) rootView.findViewById(R.id.txtNoResultsMessage);

        if (asc == null) {
            this.asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        mtxtNoResults.setText(asc.getTranslatableText().getTranslatedText("Iščem lokacijo..."));

        mtxtSearch = (EditText) rootView.findViewById(R.id.searchBox);
        // Every text change filters the list; see twPhone.
        mtxtSearch.addTextChangedListener(twPhone);
        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));

        mList = (ListView) rootView.findViewById(android.R.id.list);
        // Touching the list hides the soft keyboard opened by the search box.
        mList.setOnTouchListener(otlListView);

        this.mSelectContainer = (CynerioViewSelectContainer) rootView.findViewById(R.id.sortContainer);
        // One params object is shared by all six radius items, so changing it would change every
        // item's layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.leftMargin = 8;
        params.rightMargin = 8;

        CynerioTextView txt = new CynerioTextView(getActivity());
        txt.setLayoutParams(params);
        txt.setText(asc.getTranslatableText().getTranslatedText(" 100KM "));
        txt.setTypeFace(2);
        txt.setTextSize(20);
        // The key, not the tag, is what setSelectedKey matches and what the selection callback
        // parses back to an int radius; each option's key equals its kilometre value.
        txt.setTag(Integer.valueOf(100));
        txt.setIsSelectable(true);
        txt.setKey(Integer.toString(100));

        // A failure to add an option is shown as a toast and the remaining options are still
        // added.
        try {
            mSelectContainer.addSortItem(txt);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }


        txt = new CynerioTextView(getActivity());
        txt.setLayoutParams(params);
        txt.setText(asc.getTranslatableText().getTranslatedText(" 50KM "));
        txt.setTypeFace(2);
        txt.setTextSize(20);
        txt.setTag(Integer.valueOf(50));
        txt.setIsSelectable(true);
        txt.setKey(Integer.toString(50));

        try {
            mSelectContainer.addSortItem(txt);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }

        txt = new CynerioTextView(getActivity());
        txt.setLayoutParams(params);
        txt.setText(asc.getTranslatableText().getTranslatedText(" 25KM "));
        txt.setTypeFace(2);
        txt.setTextSize(20);
        txt.setTag(Integer.valueOf(25));
        txt.setIsSelectable(true);
        txt.setKey(Integer.toString(25));

        try {
            mSelectContainer.addSortItem(txt);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }

        txt = new CynerioTextView(getActivity());
        txt.setLayoutParams(params);
        txt.setText(asc.getTranslatableText().getTranslatedText(" 10KM "));
        txt.setTypeFace(2);
        txt.setTextSize(20);
        txt.setTag(Integer.valueOf(10));
        txt.setIsSelectable(true);
        txt.setKey(Integer.toString(10));


        try {
            mSelectContainer.addSortItem(txt);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }

        txt = new CynerioTextView(getActivity());
        txt.setLayoutParams(params);
        txt.setText(asc.getTranslatableText().getTranslatedText(" 5KM "));
        txt.setTypeFace(2);
        txt.setTextSize(20);
        txt.setTag(Integer.valueOf(5));
        txt.setIsSelectable(true);
        txt.setKey(Integer.toString(5));

        try {
            mSelectContainer.addSortItem(txt);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }

        txt = new CynerioTextView(getActivity());
        txt.setLayoutParams(params);
        txt.setText(asc.getTranslatableText().getTranslatedText(" 1KM "));
        txt.setTypeFace(2);
        txt.setTextSize(20);
        txt.setTag(Integer.valueOf(1));
        txt.setIsSelectable(true);
        txt.setKey(Integer.toString(1));

        try {
            mSelectContainer.addSortItem(txt);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }

        mRefresh = rootView.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);

        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {


            // The helper is created once and reused across resumes; the callbacks are set again
            // before Start so location updates reach mLocationEvents.
            if (mLocationHelper == null) {
                mLocationHelper = new LocationHelper(getActivity(), 100, true);
            }
            mLocationHelper.setOnLocationHelperEvents(mLocationEvents);
            mLocationHelper.Start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The web service has a single result listener slot, so this fragment takes it over on
        // every resume.
        RegisterListener();

        try {
            // Marks the current radius in the bar; getData does nothing until a location is known,
            // and the first location callback then triggers the request.
            mSelectContainer.setSelectedKey(Integer.toString(mSelectedOdmik));
            getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the web service listener slot and stops location updates when the views go away,
        // so callbacks no longer touch the released views.
        UnRegisterListener();

        if (mLocationHelper != null) {
            mLocationHelper.Stop();
        }
    }

    /**
     * No location means no request; results arrive asynchronously through the listener registered
     * in RegisterListener, not as a return value.
     */
    private void getData() {
        if (mLocation != null) {
            asc.getWebService().getPPInRange(mLocation.getLatitude(), mLocation.getLongitude(), mSelectedOdmik);
        }
    }

    /**
     * A null result is ignored and an error result only shows its message, so the list keeps its
     * previous rows in both cases.
     */
    private void ShowData(DSOResult_PPInRange result) {
        if (result != null) {
            if (result.HasErrors) {
                showToastMessage(result.ErrorMessage);
                return;
            } else {
                mResult = result;
                mList_Original.clear();
                mList_Original.addAll(mResult.PPInRange);
                mList_Usable.clear();
                // Sorting happens on the original list before copying, so both the full list and
                // every filtered view of it stay ordered by distance.
                locSortPoDistance(mList_Original);
                mList_Usable.addAll(mList_Original);
                // The adapter is created on the first result and bound to mList_Usable; later
                // results only refill that list and notify the adapter.
                if (mAdapter == null) {
                    mAdapter = new AdapterAgentPrometPoDnevih(getActivity(), mList_Usable);
                    mList.setAdapter(mAdapter);
                } else {
                    if (mList.getAdapter() != mAdapter) {
                        mList.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                try {

                    // Scrolls to the preselected point of sale; with several matches the last one
                    // is selected.
                    if (iSelectedPP > 0) {
                        for (int i = 0; i < mList_Usable.size(); i++) {
                            if (mList_Usable.get(i).PPPrejemnikID == iSelectedPP) {
                                mList.setSelection(i);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void RegisterListener() {

        // Replaces whatever listener the shared web service held; OnStart shows the progress bar
        // and both outcomes hide it again.
        asc.getWebService().setOnPPInRangeListener(new WebService.OnPPInRangeListener() {
            @Override
            public void OnSuccess(DSOResult_PPInRange result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                ShowData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int resultCode, String message) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(message);
            }
        });
    }

    private void UnRegisterListener() {
        asc.getWebService().setOnPPInRangeListener(null);
    }


    /**
     * This listener is registered just before each detail request and removed on success or error,
     * so it only handles that one request.
     */
    private void RegisterListener_GetPrejemnikAndPPData() {

        asc.getWebService().setOnGetPPAndPrejemnikListener(new WebService.OnGetPPAndPrejemnikListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResWSIQ_PPPrejemnikAndPP result) {

                linlaHeaderProgress.setVisibility(View.GONE);
                UnRegisterListener_GetPrejemnikAndPPData();

                if (result.HasErrors) {
                    showToastMessage(result.ErrorMessage);
                } else {
                    // Only a result without errors is forwarded; the host receives the customer,
                    // the point of sale and its delivery addresses.
                    mListener.FragmentWSIQ_PPInRange_DrillDown(result.WSIQ_Prejemnik, result.WSIQ_PP, result.WSIQ_PPNaslovDostave);
                }

            }

            @Override
            public void OnError(int resultCode, String message) {

                UnRegisterListener_GetPrejemnikAndPPData();

                showToastMessage(message);
            }
        });
    }

    private void UnRegisterListener_GetPrejemnikAndPPData() {
        asc.getWebService().setOnGetPPAndPrejemnikListener(null);
    }

    /**
     * Registers before sending so OnStart is caught; note that the web service takes the
     * point-of-sale id first and the customer id second.
     */
    private void GetPrejemnikAndPPData(int prejemnikID, int ppid) {
        RegisterListener_GetPrejemnikAndPPData();
        asc.getWebService().getPPAndPrejemnik(ppid, prejemnikID);
    }

    /**
     * Implemented by the host activity; receives the new radius when the user changes it and the
     * loaded records when a row is opened.
     */
    public interface OnFragmentWSIQ_PPInRange_Events {
        public void FragmentWSIQ_PPInRange_SelectedOdmikChanged(int odmik);
        public void FragmentWSIQ_PPInRange_DrillDown(dbcWSIQ_Prejemnik dbcprejemnom, dbcWSIQ_PP dbcPp, ArrayList<dbcWSIQ_PPNaslovDostave> _3dbcWSIQ_ppNaslovDostaves);
    }

    /**
     * Uses the window token of the focused view; with no focused view nothing happens, and any
     * exception is only logged as a warning.
     */
    private void lHideKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    /**
     * View holder cached in each row's tag; mPodatki holds the item last bound to the row, so the
     * row click handler can read it without knowing the position.
     */
    public static class cparHolder_AgentAktivnostPoDnevih_View {
        public DSOPPInRange mPodatki;
        public TextView txtJeBlokiran;
        public TextView DatumZadnjegaObiska;
        public TextView PPNaslov;
        public TextView PPDejavnost;
        public TextView RazdaljeOdTrenutne;
        public TextView txtAgent;
        public TextView PPNaziv;
        public TextView txtSML;
        public TextView txtNarocila6M;
        public TextView txtNarocila12M;
        public TextView txtObisk12M;
        public TextView txtObiski6M;
        public ImageView ivLockForward;
        public LinearLayout linlaLock;
    }

    /**
     * Sorts in place by Distance ascending; Collections.sort is stable, so points with equal
     * distance keep the server's order.
     */
    private void locSortPoDistance(ArrayList<DSOPPInRange> arr) {
        Collections.sort(arr, new Comparator() {

            public int compare(Object o1, Object o2) {
                DSOPPInRange p1 = (DSOPPInRange) o1;
                DSOPPInRange p2 = (DSOPPInRange) o2;
                return Double.compare(p1.Distance, p2.Distance);

            }
        });
    }

    /**
     * Non-static so it can read the fragment's formats, mMinDate, mZaposlenecID, iSelectedPP and
     * mList; the list it receives is mList_Usable itself.
     */
    public class AdapterAgentPrometPoDnevih extends ArrayAdapter<DSOPPInRange> {

        private final Activity mActivity;
        private final List<DSOPPInRange> mDejavnostPoDnevih;

        public AdapterAgentPrometPoDnevih(Activity activity, List<DSOPPInRange> agentaktivnostpodnevih) {
            super(activity, R.layout.row_wsiq_pp_in_range, agentaktivnostpodnevih);
            this.mActivity = activity;
            this.mDejavnostPoDnevih = agentaktivnostpodnevih;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            if (asc == null) {
                asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
            }

            cparHolder_AgentAktivnostPoDnevih_View holder = null;
            // New rows are inflated, their views looked up once and the click listener attached;
            // recycled rows reuse the holder from the tag.
            if (view == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                view = inflater.inflate(R.layout.row_wsiq_pp_in_range, null);
                // configure view holder
                holder = new cparHolder_AgentAktivnostPoDnevih_View();

                holder.txtSML = (TextView) view.findViewById(R.id.txtPPSML);
                holder.txtJeBlokiran = (TextView) view.findViewById(R.id.txtJeBlokiran);
                holder.DatumZadnjegaObiska = (TextView) view.findViewById(R.id.txtDatumZadnjegaObiska);
                holder.PPNaslov = (TextView) view.findViewById(R.id.txtPPNaslov);
                holder.PPDejavnost = (TextView) view.findViewById(R.id.txtPPDejavnost);
                holder.RazdaljeOdTrenutne = (TextView) view.findViewById(R.id.txtRazdaljaOdTrenutne);
                holder.PPNaziv = (TextView) view.findViewById(R.id.txtPPNaziv);
                // The blocked label text is set only once per created row, because it does not
                // depend on the item.
                holder.txtJeBlokiran.setText(asc.getTranslatableText().getTranslatedText("Blokiran").toUpperCase());
                holder.txtAgent = (TextView) view.findViewById(R.id.txtAgent);
                holder.txtNarocila6M = (TextView) view.findViewById(R.id.txt_Narocila6M);
                holder.txtNarocila12M = (TextView) view.findViewById(R.id.txt_Narocila12M);
                holder.txtObisk12M = (TextView) view.findViewById(R.id.txt_Obiski12M);
                holder.txtObiski6M = (TextView) view.findViewById(R.id.txt_Obiski6M);
                holder.ivLockForward = (ImageView) view.findViewById(R.id.imgLockForward);
                holder.linlaLock = (LinearLayout) view.findViewById(R.id.linlaTrenutniAgent);
                view.setTag(holder);
                view.setOnClickListener(ocl_ArtikelVrsticaClick);
            } else {
                // recycle existing view
                holder = (cparHolder_AgentAktivnostPoDnevih_View) view.getTag();
            }

            DSOPPInRange aardob = mDejavnostPoDnevih.get(position);
            holder.txtSML.setText(aardob.RabatniRang);

            // Dates before mMinDate, i.e. 1 February 2001, mark a point that was never visited and
            // show "- -" instead of a date.
            if (aardob.DatumZadnjegaObiska.before(mMinDate)) {
                holder.DatumZadnjegaObiska.setText("- -");
            } else {
                holder.DatumZadnjegaObiska.setText(sdfGeneral.format(aardob.DatumZadnjegaObiska));
            }

            holder.PPNaziv.setText(aardob.Naziv);

            // No agent, or an agent without a name, hides the agent panel and shows the forward
            // icon. A named agent shows the panel, with the forward icon if it is the user and a
            // lock icon otherwise, which matches the rule in ocl_ArtikelVrsticaClick.
            if (aardob.AgentID == 0 || aardob.AgentNaziv == null) {
                holder.linlaLock.setVisibility(View.GONE);
                holder.ivLockForward.setImageResource(R.drawable.imagemoreblack);
            } else {
                holder.txtAgent.setText(aardob.AgentNaziv);
                holder.linlaLock.setVisibility(View.VISIBLE);
                if (aardob.AgentID == mZaposlenecID) {
                    holder.ivLockForward.setImageResource(R.drawable.imagemoreblack);
                } else {
                    holder.ivLockForward.setImageResource(R.drawable.imagelock);
                }
            }

            // E.g. a Distance of 3.456 is shown as "3.46 km", using the default locale's decimal
            // separator.
            holder.RazdaljeOdTrenutne.setText(dformat2.format(aardob.Distance) + " km");
            holder.PPNaslov.setText(aardob.Naslov);

            // Replaces the plain address with "address, place"; if Naslov is null, trim throws,
            // the exception is printed and the earlier plain text stays.
            try {
                holder.PPNaslov.setText(aardob.Naslov.trim() + ", " + aardob.Kraj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (aardob.DejavnostNaziv != null) {
                holder.PPDejavnost.setText(aardob.DejavnostNaziv);
            } else {
                holder.PPDejavnost.setText("");
            }

            if (aardob.JePrepovedanaProdaja) {
                holder.txtJeBlokiran.setVisibility(View.VISIBLE);
            } else {
                holder.txtJeBlokiran.setVisibility(View.GONE);
            }

            holder.txtObiski6M.setText(Integer.toString(aardob.StObiskov6M));
            holder.txtObisk12M.setText(Integer.toString(aardob.StObiskov12M));

            holder.txtNarocila12M.setText(Integer.toString(aardob.StNarocil12M));
            holder.txtNarocila6M.setText(Integer.toString(aardob.StNarocil6M));

            int agentID = aardob.AgentID;
            holder.mPodatki = aardob;

            // highlight the row of the selected point of sale
            if (iSelectedPP > 0 && aardob.PPPrejemnikID == iSelectedPP && mList != null && mList.getSelector() != null) {
                view.setBackground(mList.getSelector());
            } else {
                view.setBackground(mList.getBackground());
            }

            return view;
        }

    }


    /**
     * Any exception thrown while building or showing the toast is printed rather than passed to
     * the caller.
     */
    private void showToastMessage(String Message) {
        try {
            Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private LocationHelper.onLocationHelperEvents mLocationEvents = new LocationHelper.onLocationHelperEvents() {

        @Override
        public void onLocationHelperEvents_gotCurrentLocation(Location location) {
            try {
                mLocation = location;

                if (mLocation != null) {
                    linlaNoResults.setVisibility(View.GONE);
                    linlaListView.setVisibility(View.VISIBLE);
                    getData();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            lHideKeyboard();
            return false;
        }
    };

    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
        @Override
        public void onCynerioViewSelectContainer_SelectionChanged(String _selectedValue) {
            mSelectedOdmik = Integer.parseInt(_selectedValue);
            mListener.FragmentWSIQ_PPInRange_SelectedOdmikChanged(mSelectedOdmik);
            getData();
        }
    };

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getData();
        }
    };

    private View.OnClickListener ocl_CellSelected = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    private TextWatcher twPhone = new TextWatcher() {
        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Typing before the first result is ignored because there is no adapter yet. Empty text
        // restores all rows; otherwise a row is kept when its name, address or post office name
        // contains the text case-insensitively, e.g. "abc" matches a name "ABCD". The kept rows
        // stay in distance order because mList_Original is already sorted.
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String valueToCompare = mtxtSearch.getText().toString();

            if (mAdapter == null) {
                return;
            }

            if (valueToCompare.length() == 0) {
                if (mList_Usable != null && mList_Original != null) {
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (mList_Usable != null && mList_Original != null) {
                    mList_Usable.clear();
                    String valueCompare = valueToCompare.toLowerCase();

                    for (int i = 0; i < mList_Original.size(); i++) {
                        if (mList_Original.get(i).Naziv.toLowerCase().contains(valueCompare) || mList_Original.get(i).Naslov.toLowerCase().contains(valueCompare) || mList_Original.get(i).PostaNaziv.toLowerCase().contains(valueCompare)) {
                            mList_Usable.add(mList_Original.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The holder was stored in the row's tag by getView, and mPodatki is the item
            // currently shown in that row.
            cparHolder_AgentAktivnostPoDnevih_View poDnevih_View = (cparHolder_AgentAktivnostPoDnevih_View) view.getTag();

            // Opening is allowed for an unassigned point, one assigned to this user, or when the
            // agent settings allow selling to all points; otherwise the tap does nothing.
            if (poDnevih_View.mPodatki.AgentID == 0 || poDnevih_View.mPodatki.AgentID == mZaposlenecID || asc.getAgentNastavitve().LahkoProdajaVsemPP) {
                GetPrejemnikAndPPData(poDnevih_View.mPodatki.PPPrejemnikID, poDnevih_View.mPodatki.PPKupecID);
            }
        }
    };
}//class FragmentWSIQ_PPInRange
