/*
 * Lists the cPlanP_Summary records for one cPlanP_Glava year and passes the tapped record,
 * together with that year, to the host activity. setData must supply the cPlanP_Glava before
 * onResume runs, because onResume builds the header from its Leto and requests the data for that
 * year. Results arrive through the web-service callback in showAnalysData, which sorts them by
 * name and copies them into mList_Usable, the list the adapter was built on. The PPID given to
 * setData is kept in mSelectedPP to scroll to and highlight the matching row.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Summary;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Summary;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_PlanP_Summary extends ListFragment {

    /**
     * Last error-free response, replaced on each successful result.
     */
    private cResPlanP_Summary mResult = null;
    private ApplicationSingletonClass asc;
    LinearLayout linlaHeaderProgress;
    private boolean mInit = false;
    private TextView mtxtHeader;
    /**
     * The response's own list, sorted in place by SortPartnerje before its items are copied for
     * display.
     */
    private ArrayList<cPlanP_Summary> mList_Original;
    /**
     * Never replaced, only cleared and refilled, because the adapter holds this same list object
     * and notifyDataSetChanged relies on that.
     */
    private ArrayList<cPlanP_Summary> mList_Usable = new ArrayList<>();
    AdapterPlanPSummary mAdapter;
    CynerioViewSortContainer mViewSortContainer;
    private android.view.View mRefresh;
    /**
     * Year whose summaries are shown; set by setData and read by getData, the header in onResume
     * and the item click.
     */
    private si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava mGlava = null;
    private OnFragment_PlanP_Summary_Events mListener = null;
    private boolean mblnZaAgenta = true;
    /**
     * PPID to scroll to and highlight; a value of 0 or less means no selection.
     */
    private int mSelectedPP = 0;

    /* Sort definicije */
    public int iPredznak;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public Fragment_PlanP_Summary() {

    }

    //region Events
    private View.OnTouchListener otlListView = new android.view.View.OnTouchListener() {
        @Override
        public boolean onTouch(android.view.View v, MotionEvent event) {
            lHideKeyboard();
            // Returning false leaves the touch event unconsumed, so normal handling continues
            // after the keyboard is hidden.
            return false;
        }
    };

    private android.view.View.OnClickListener ocl_RefreshData = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            // Refresh passes 2 as the force argument while onResume passes 0; the web service
            // decides what each value means.
            getData(2);
        }
    };

    private android.view.View.OnClickListener oclItemClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            cparHolder_PlanP_Summary p = (cparHolder_PlanP_Summary) v
                    .getTag();
            // Sends the current mGlava together with the record bound to the tapped row; mListener
            // is set in onAttach.
            mListener.OnFragment_PlanP_Summary_OnPPSelected(mGlava, p.planPSummary);
        }
    };

    //endregion
    //region Init

    public interface OnFragment_PlanP_Summary_Events {
        /**
         * The host activity must implement this, as onAttach enforces.
         */
        void OnFragment_PlanP_Summary_OnPPSelected(si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava dGlava, cPlanP_Summary dPPSummary);
    }

    /**
     * Both values are stored even before the list exists; showAnalysData reapplies mSelectedPP
     * once the data arrives.
     */
    public void setData(si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava Glava, int SelectedPP)
    {
        this.mGlava = Glava;
        this.mSelectedPP = SelectedPP;
        if (mAdapter != null && getListView() !=null)
        {
            if (mSelectedPP>0)
            {
                try
                {
                    // Each match calls setSelection, so if a PPID repeats the last match wins.
                    for (int i = 0; i < mList_Usable.size(); i++) {
                        if (mList_Usable.get(i).PPID == mSelectedPP)
                            getListView().setSelection(i);
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // asc is fetched here or in onCreateView, whichever runs first; the null check keeps it
        // from being fetched twice.
        if (asc == null) {
            CynerioApplication cynerioApp = (CynerioApplication) getActivity()
                    .getApplicationContext();
            asc = cynerioApp.getSingletonClass();
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        try {
            // A host that does not implement the interface fails at attach time with a message
            // naming it.
            mListener = (OnFragment_PlanP_Summary_Events) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(act.toString()
                    + " must implement OnFragment_PlanP_Summary_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_with_date_refresh,
                container, false);
        this.linlaHeaderProgress = (LinearLayout) v
                .findViewById(R.id.linlaHeaderProgress);
        // Hidden until OnStart of the web-service callback shows it.
        linlaHeaderProgress.setVisibility(View.GONE);
        mtxtHeader = (TextView) v.findViewById(R.id.lblDatum);

        if (asc == null) {
            CynerioApplication cynerioApp = (CynerioApplication) getActivity()
                    .getApplicationContext();
            asc = cynerioApp.getSingletonClass();
        }

        mRefresh = v.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);

        // Provisional header; onResume replaces it with one that includes the year once mGlava is
        // known.
        mtxtHeader.setText(asc.getTranslatableText().getTranslatedText("Plan prodaje leta"));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        /* Moramo zamenjati poslušalce */
        RegisterListener();
        if (asc != null && mGlava!=null && mtxtHeader!=null)
        {
            // For Leto 2024 the header reads the translated Plan prodaje text followed by " 2024".
            mtxtHeader.setText(asc.getTranslatableText().getTranslatedText("Plan prodaje") + " " + Integer.toString(mGlava.Leto));
        }
        try {
            // Registration comes first so this request's callbacks reach this fragment; getData
            // dereferences mGlava, so without a prior setData the exception lands in this catch
            // and is only printed.
            getData(0);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        mInit = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the callback keeps later responses from reaching code that uses the destroyed
        // views.
        UnRegisterListener();
    }

    //endregion
    // region - Hidekeyboard
    private void lHideKeyboard() {
        try {
            // getActivity() or the focused view may be missing, for example while detaching;
            // exceptions are logged as warnings.
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }
    // endregion
    //region - DownloadAnalysData

    private void getData(int iForce)
    {
            // Requests the summaries for mGlava's year, passing true and iForce through; the
            // answer arrives asynchronously through the callback set in RegisterListener.
            asc.getWebService().getPlanP_Summary(mGlava.Leto, true, iForce);
    }

    private void RegisterListener() {
        // Each callback shows or hides the progress row before passing the outcome on.
        asc.getWebService().setOnPlanP_Summary_Listener(new WebService.OnPlanP_Summary_Listener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResPlanP_Summary res) {
                linlaHeaderProgress.setVisibility(android.view.View.GONE);
                showAnalysData(res);
            }

            @Override
            public void OnError(int iErrorCode, String strErrorText) {
                linlaHeaderProgress.setVisibility(android.view.View.GONE);
                // An error only shows its text as a toast; the current list is kept.
                showToastMessage(strErrorText);
            }
        });
    }

    private void UnRegisterListener()
    {
        if (asc != null) {
            asc.webService.setOnPlanP_Summary_Listener(null);
        }
        mInit = false;
    }

    private void showAnalysData(cResPlanP_Summary data) {
        // A null result is ignored; with HasErrors set the message is shown and the previous list
        // stays on screen.
        if (data != null) {
            if (data.HasErrors == true) {
                showToastMessage(data.ErrorMessage);
            } else {
                this.mResult = data;
                mList_Original = data.PPSummary;

                // Cleared before sorting and refilled after it, so the rows arrive already in name
                // order.
                mList_Usable.clear();

                /* Sortiramo podatke */
                SortPartnerje();

                mList_Usable.addAll(mList_Original);
                // The adapter is created on the first result only; later results notify the
                // existing one because it already holds mList_Usable.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new AdapterPlanPSummary(getActivity(),
                            mList_Usable);
                    setListAdapter(mAdapter);
                }
                try {
                    // Reapplies the PPID chosen through setData, which may have been called before
                    // the data existed; exceptions are printed.
                    if (mSelectedPP>0)
                    {
                        for (int i = 0; i < mList_Usable.size(); i++) {
                            if (mList_Usable.get(i).PPID == mSelectedPP)
                                getListView().setSelection(i);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    //endregion
    //region Sort

    public void SortPartnerje() {
        // iPredznak multiplies every comparison, so 1 keeps the order ascending and -1 would
        // reverse it.
        iPredznak = 1;
        // Sorts by name, ignoring case; a null PPNaziv sorts as an empty name.
        Collections.sort(mList_Original, new Comparator<cPlanP_Summary>() {

            public int compare(cPlanP_Summary s1, cPlanP_Summary s2) {
                int iRes;

                String n1 = s1.PPNaziv == null ? "" : s1.PPNaziv;
                String n2 = s2.PPNaziv == null ? "" : s2.PPNaziv;
                // For example "beta" against "Alpha" compares as positive when case is ignored, so
                // Alpha comes first.
                iRes = iPredznak * (n1.compareToIgnoreCase(n2));

                return iRes;
            }
        });
    }
    //endregion
    //region Toast
    private void showToastMessage(String Message) {
        // A failure to create or show the toast, such as when the fragment has no activity, is
        // printed and not thrown.
        try {
            Toast toast = Toast.makeText(getActivity(), Message,
                    Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion
    //region adapter_class

    public static class cparHolder_PlanP_Summary {
        /**
         * Record behind the row, rebound on every getView so clicks report the visible item.
         */
        public si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Summary planPSummary;
        protected TextView lblPP;
        protected TextView txtBlank;
        protected TextView txtStPlaniranih;
        protected TextView txtVrednostPlaniranega;
        protected TextView lblStPlaniranih;
        protected TextView lblVrednostPlaniranega;
    }

    /**
     * An inner, non-static class, so it can use asc, mSelectedPP, oclItemClick and getListView of
     * the enclosing fragment.
     */
    public class AdapterPlanPSummary extends ArrayAdapter<cPlanP_Summary> {

        private final Activity mActivity;
        private final List<cPlanP_Summary> mObjects;
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");

        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();

        int colorPrimaryText;
        int colorPrimaryTextLight;

        public AdapterPlanPSummary(Activity activity,
                                         List<cPlanP_Summary> objects) {
            super(activity, R.layout.row_planp_seznam_pp, objects);

            mActivity = activity;
            mObjects = objects;

            // Grouping plus fixed fraction digits; dformat2 formats VrednostPlaniranih below, for
            // example 1234.5 as 1,234.50 under an English locale.
            this.dformat2.setGroupingUsed(true);
            this.dformat2.setMaximumFractionDigits(2);
            this.dformat2.setMinimumFractionDigits(2);

            this.dformat4.setGroupingUsed(true);
            this.dformat4.setMaximumFractionDigits(4);
            this.dformat4.setMinimumFractionDigits(4);

            // One TypedValue is reused, so each colour is read from data before the next
            // resolveAttribute overwrites it.
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.PrimaryText, typedValue, true);
            colorPrimaryText =  typedValue.data;
            theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
            colorPrimaryTextLight = typedValue.data;
        }

        @Override
        public android.view.View getView(int position,
                                               android.view.View view, ViewGroup parent) {

            android.view.View curView = view;
            cparHolder_PlanP_Summary holder;

            // A row is inflated only when the list has no recycled view to offer; otherwise the
            // holder stored in its tag is reused.
            if (curView == null) {
                // Inflate the view since it does not exist
                LayoutInflater inflater = mActivity.getLayoutInflater();
                curView = inflater.inflate(R.layout.row_planp_seznam_pp, null);

                // Create and populate a new ViewHolder
                holder = new cparHolder_PlanP_Summary();
                holder.lblPP = (TextView) curView
                        .findViewById(R.id.txtPP);
                holder.txtBlank = (TextView) curView
                        .findViewById(R.id.txtHeader_Razdredi);
                holder.txtStPlaniranih = (TextView) curView
                        .findViewById(R.id.txtPlanProdaje_SteviloPlaniranih);
                holder.txtVrednostPlaniranega = (TextView) curView
                        .findViewById(R.id.txtPlanProdaje_VrednostPlanirano);
                holder.lblStPlaniranih = (TextView) curView
                        .findViewById(R.id.lblPlanProdaje_SteviloPlaniranih);
                holder.lblVrednostPlaniranega = (TextView) curView
                        .findViewById(R.id.lblPlanProdaje_VrednostPlanirano);

                curView.setTag(holder);

                // Attached once per inflated row; it reads the record from the holder, so it stays
                // correct after recycling.
                curView.setOnClickListener(oclItemClick);

            } else {
                holder = (cparHolder_PlanP_Summary) curView.getTag();
            }

            final cPlanP_Summary po = mObjects.get(position);

            holder.planPSummary = po;

            // Shows the trimmed name with the PPID in parentheses: name " Shop " and PPID 42 give
            // "Shop (42)"; with a null name only "42" is shown.
            String strPP = Integer.toString(po.PPID);
            if (po.PPNaziv != null)
                strPP = po.PPNaziv.trim() + " (" + strPP + ")";
            holder.lblPP.setText(strPP);


            // The labels are set on every bind from the translated texts in asc.translatableText.
            holder.lblVrednostPlaniranega.setText(asc.translatableText.getTranslatedText("Vrednost planiranega"));
            holder.lblStPlaniranih.setText(asc.translatableText.getTranslatedText("Planirane skupine"));
            // Planned count over total count: StPlaniranih 3 and StVseh 10 show "3/10".
            holder.txtStPlaniranih.setText(Integer.toString(po.StPlaniranih)+"/"+Integer.toString(po.StVseh));
            holder.txtVrednostPlaniranega.setText(dformat2.format(po.VrednostPlaniranih));

            /*  Obarvaj */
            if (mSelectedPP>0 && po.PPID==mSelectedPP
                    && getListView()!=null && getListView().getSelector() !=null) {
                // The row whose PPID equals mSelectedPP takes the list's selector drawable as its
                // background.
                curView.setBackground(getListView().getSelector());
            } else {
                // Every other row is reset to the list background, which also clears a highlight
                // left on a recycled row.
                curView.setBackground(getListView().getBackground());
            }
            return curView;
        }
    }

    //endregion
}
