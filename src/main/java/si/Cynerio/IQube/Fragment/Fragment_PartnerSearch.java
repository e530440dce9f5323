/*
 * Searches partners by a typed term through the application's shared web service and lists the
 * matches. The search button or the Enter key calls loc_findArtikel, which calls getAnalysData to
 * send the request. The listener registered in onResume receives the start, error and success
 * callbacks; it toggles the progress header, and showAnalysData then rebuilds the adapter over
 * mList_Usable. Tapping a row reports that partner to the hosting activity through
 * onPartner_Search_Events. The listener is cleared in onSaveInstanceState and onDestroyView, and
 * each onResume registers it again and reruns the last term.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPartner;
import si.Cynerio.IQube.Data.DSOResult_KupciZaAgenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextField;
import si.Cynerio.View.CynerioTextView;

/**
 * Search-fragment for partners.
 */
public class Fragment_PartnerSearch extends ListFragment {

    /**
     * Resolved lazily from the application context by whichever of onCreateView or
     * onActivityCreated runs first.
     */
    private ApplicationSingletonClass asc;
    LinearLayout linlaHeaderProgress;
    AdapterAnalys_KK_SeznamKupcev mAdapter;

    private CynerioTextField mtxtSearch;
    private CynerioTextView mbtnSearch;
    private CynerioTextView mItems_txt;

    /**
     * Set up in onActivityCreated for grouping and exactly two fraction digits.
     */
    NumberFormat dformat2 = NumberFormat.getInstance();

    private onPartner_Search_Events mListener;

    /**
     * Assigned only when a response has no errors; error responses leave the previous value in
     * place.
     */
    private DSOResult_KupciZaAgenta mResult = null;
    private boolean mInit = false;
    /**
     * Last search term; it outlives the view, so onResume can put it back into the search box and
     * search again.
     */
    private String mArtikel = "";

    /**
     * PPID of the row to scroll to; 0 or below means no selection.
     */
    private int iPartnerSelected = -1;

    /**
     * The one list object behind every adapter; it is cleared and refilled in place, so the
     * adapter's mPartners is this same list.
     */
    private ArrayList<DSOPartner> mList_Usable = new ArrayList<DSOPartner>();

    public Fragment_PartnerSearch() {
    }

    /**
     * Stores the id even when no adapter exists yet, so showAnalysData can apply it once results
     * arrive. The loop does not stop at the first match: with PPIDs [5,7,5] and iPP 5, the
     * selection ends at index 2.
     */
    public void setPartnerSelected(int iPP ) {
        iPartnerSelected = iPP;

        if ( mAdapter != null ) {
            if ( getListView() != null ) {
                // getListView throws if the content view is not created yet; the catch keeps this
                // call harmless in that case.
                try {
                    if ( iPartnerSelected > 0) {
                        for (int ii = 0; ii < mList_Usable.size(); ii++) {
                            if (mList_Usable.get(ii).PPID == iPartnerSelected)
                                getListView().setSelection( ii );
                        }
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    /**
     * When the view is not built yet, only the field is set, and onResume copies it into the box
     * later.
     */
    public void setPartnerSearchCriteria(String Artikel) {
        mArtikel = Artikel;
        if ( mtxtSearch != null )
            mtxtSearch.setText( Artikel );
    }

    /**
     * Reads the box while the view exists, so text that was typed but not yet searched is returned
     * and remembered.
     */
    public String getPartnerSearchCriteria() {
        if ( mtxtSearch != null )
            mArtikel = mtxtSearch.getText().toString();
        return  mArtikel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if ( asc == null ) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        // onActivityCreated runs after onCreateView, so mtxtSearch is already bound here.
        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Partner"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Makes a host that lacks the interface fail at attach time, not at the first row tap.
        try {
            mListener = (onPartner_Search_Events) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement onPartner_Search_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if ( asc == null ) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        // The layout must contain android.R.id.list, which ListFragment needs, as well as the ids
        // looked up below.
        View view = inflater.inflate(R.layout.listview_with_search_and_button_artikel, container, false);

        linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);

        mtxtSearch = (CynerioTextField) view.findViewById(R.id.searchBox);
        mbtnSearch = (CynerioTextView) view.findViewById(R.id.txtButtonTitle);
        mItems_txt = (CynerioTextView) view.findViewById(R.id.txtItems);

        mbtnSearch.setOnClickListener( ocl_FindArtikel );
        mtxtSearch.setOnKeyListener( okl_txtSearch );

        // Shows the row that holds the result count in mItems_txt.
        view.findViewById(R.id.linlaItems).setVisibility( View.VISIBLE );

        // The touch listener returns false, so the list still scrolls and handles clicks after the
        // keyboard hides.
        view.findViewById(android.R.id.list).setOnTouchListener(otlListView);

        mbtnSearch.setText( asc.getTranslatableText().getTranslatedText("Išči") );

        return view;
    }

    private View.OnKeyListener okl_txtSearch = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean ret = false;
            // Only ACTION_DOWN counts, so one Enter press starts one search. Returning true
            // consumes the key so the field does not also handle it.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {

                loc_findArtikel();

                ret = true;
            }
            return ret;
        }
    };

    private View.OnClickListener ocl_FindArtikel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loc_findArtikel();
        }
    };

    /**
     * An empty term is ignored and the previous results stay on screen.
     */
    private void loc_findArtikel() {
        mArtikel = mtxtSearch.getText().toString();
        if (mArtikel == null || mArtikel.length() < 1)
            return;

        getAnalysData();
    }

    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            lHideKeyboard();

            return false;
        }
    };

    private void lHideKeyboard() {
        try {
            // hideSoftInputFromWindow needs a window token, and the token is taken from the
            // focused view, so nothing is done when no view has focus.
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    /**
     * The holder comes from the row tag set in getView. When PPKupecNaziv is null, the partner's
     * own name is passed as the buyer name, the same fallback the row label uses.
     */
    private View.OnClickListener oclItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cparHolderKK_SeznamKupcev_View lVh = (cparHolderKK_SeznamKupcev_View)view.getTag();
            if ( lVh.pPartner.PPKupecNaziv != null )
                mListener.onPartner_Search_PartnerSelected(lVh.pPartner.PPID, lVh.pPartner.PPNaziv, lVh.AgentNaziv, lVh.pPartner.PPKupecID, lVh.pPartner.PPKupecNaziv);
            else
                mListener.onPartner_Search_PartnerSelected(lVh.pPartner.PPID, lVh.pPartner.PPNaziv, lVh.AgentNaziv, lVh.pPartner.PPKupecID, lVh.pPartner.PPNaziv);
        }
    };

    /**
     * Puts this fragment's callback on the shared web service. The callbacks touch views, so
     * UnRegisterListener clears it whenever the view may be gone.
     */
    private void RegisterListener() {
        asc.getWebService().setOnKupciZaAgentaListener(new WebService.OnKupciZaAgentaListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errCode, String errMsg) {
                linlaHeaderProgress.setVisibility(View.GONE);

                showToastMessage(errMsg );
            }

            @Override
            public void OnSuccess(DSOResult_KupciZaAgenta results) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData( results );
            }
        });
    }

    /**
     * A null result changes nothing. An error result empties the list and blanks the count, and a
     * new adapter is still set, so the list shows empty. A success result replaces the list with
     * Kupci.
     */
    private void showAnalysData(DSOResult_KupciZaAgenta results) {
        if ( results != null ) {
            if ( results.HasErrors ) {
                mList_Usable.clear();
                mItems_txt.setText("");
                showToastMessage(results.ErrorMessage );
            }
            else {
                mResult = results;

                mList_Usable.clear();
                mList_Usable.addAll( mResult.Kupci );

                mItems_txt.setText(Integer.toString(mList_Usable.size()));
            }

            // A fresh adapter is created on every result, always wrapping the same mList_Usable.
            mAdapter = new AdapterAnalys_KK_SeznamKupcev(getActivity(), mList_Usable);
            setListAdapter(mAdapter);

            try {
                if ( iPartnerSelected > 0) {
                    for (int ii = 0; ii < mList_Usable.size(); ii++) {
                        if (mList_Usable.get(ii).PPID == iPartnerSelected)
                            getListView().setSelection( ii );
                    }
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Row view holder. The TextViews are looked up once per inflated row; pPartner and AgentNaziv
     * are rebound on every getView, so a click reports the row's current partner.
     */
    public static class cparHolderKK_SeznamKupcev_View {
        protected TextView PPNaziv;
        protected TextView VrednostNeto;
        protected TextView Agent;
        public String AgentNaziv;

        public DSOPartner pPartner;
    }

    public class AdapterAnalys_KK_SeznamKupcev extends ArrayAdapter<DSOPartner> {
        private final Activity mActivity;
        private final List<DSOPartner> mPartners;

        NumberFormat dformat2 = NumberFormat.getInstance();

        public AdapterAnalys_KK_SeznamKupcev(Activity activity, List<DSOPartner> partners) {
            super(activity, R.layout.row_pp_with_agent_and_image, partners);

            mActivity = activity;
            mPartners = partners;

            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);
        }

        /**
         * Row recycling: a new row gets its holder tag and click listener only when it is
         * inflated, and a recycled row reuses its tag.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View lView = view;
            cparHolderKK_SeznamKupcev_View lCVH = null;
            if (view == null) {
                lView = mActivity.getLayoutInflater().inflate(R.layout.row_pp_with_agent_and_image, null);

                lCVH = new cparHolderKK_SeznamKupcev_View();

                lCVH.PPNaziv = (TextView) lView.findViewById(R.id.txtPP_Naziv);
                lCVH.VrednostNeto = (TextView) lView.findViewById(R.id.txtPPNedobavljeno);
                lCVH.Agent = (TextView) lView.findViewById(R.id.txtAgentForPP);
                lView.setTag(lCVH);

                lView.setOnClickListener(oclItemClick);
            } else {
                lCVH = (cparHolderKK_SeznamKupcev_View) lView.getTag();
            }

            DSOPartner lPP = mPartners.get(position);
            // Label examples: PPID 12 with PPKupecID 12 and name "Shop" gives "Shop (12)".
            // PPKupecID 3 with buyer "Main" gives "Shop (12) - Main (3)". With a null buyer name
            // it gives "Shop (12) - Shop (3)".
            if ( lPP.PPID == lPP.PPKupecID )
                lCVH.PPNaziv.setText(lPP.PPNaziv.trim() + " (" + Integer.toString(lPP.PPID) + ")");
            else {
                if ( lPP.PPKupecNaziv != null )
                    lCVH.PPNaziv.setText(lPP.PPNaziv.trim() + " (" + Integer.toString(lPP.PPID) + ") - " + lPP.PPKupecNaziv.trim() + " (" + Integer.toString(lPP.PPKupecID) + ")");
                else
                    lCVH.PPNaziv.setText(lPP.PPNaziv.trim() + " (" + Integer.toString(lPP.PPID) + ") - " + lPP.PPNaziv.trim() + " (" + Integer.toString(lPP.PPKupecID) + ")");
            }
            // A null agent is shown as empty text, so a recycled row does not keep the previous
            // agent.
            if ( lPP.Agent != null ) {
                lCVH.Agent.setText(lPP.Agent);
                lCVH.AgentNaziv = lPP.Agent;
            }
            else {
                lCVH.Agent.setText("");
                lCVH.AgentNaziv = "";
            }

            lCVH.pPartner = lPP;

            return lView;
        }

        @Override
        public int getCount() {
            return mPartners.size();
        }
    }

    /**
     * The request is asynchronous; its result comes only through the listener from
     * RegisterListener.
     */
    private void getAnalysData() {
        if ( mArtikel != null && mArtikel.length() > 0)
            asc.getWebService().getAnalys_Partnerji(mArtikel);
    }

    /**
     * Clears the callback so late responses do not update views after state is saved or the view
     * is torn down.
     */
    private void UnRegisterListener() {
        if ( asc != null )
            asc.webService.setOnKupciZaAgentaListener(null);

        mInit = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refills the search box after the view is recreated, because the text is kept only in
        // mArtikel.
        if ( mtxtSearch != null && mArtikel != null && mArtikel.length() > 0 )
            mtxtSearch.setText(mArtikel);

        // Registered before the request, so OnStart and the result both reach this fragment.
        RegisterListener();

        // Reruns the last search on every resume; with an empty term nothing is sent.
        try {
            getAnalysData();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        mInit = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.w("Marinas", "onSaveInstenceState");

        // Unregisters once state is saved; the next onResume registers the listener again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UnRegisterListener();
    }

    /**
     * Shows toast-messages.
     * @param msg Message to show
     */
    private void showToastMessage(String msg) {
        // getActivity can be null once the fragment is detached; any exception is caught and only
        // printed.
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The hosting activity must implement this; the fifth argument carries the buyer name, or the
     * partner's own name when no buyer name is set.
     */
    public interface onPartner_Search_Events {
        void onPartner_Search_PartnerSelected(int iPPID, String szPP, String szAgentName, int iKupecID, String szKupecID );
    }

}
