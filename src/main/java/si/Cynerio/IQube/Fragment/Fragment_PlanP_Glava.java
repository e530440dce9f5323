/*
 * Lists the cPlanP_Glava records fetched through the shared web service, one row per Leto value,
 * and passes the record of a tapped row to the host activity. onAttach binds the host as listener,
 * onCreateView builds the header, progress row and refresh button, and onResume registers a
 * web-service callback before requesting data. Results arrive in showAnalysData, which sorts them
 * by Leto and copies them into mList_Usable, the list the adapter was built on, so refreshing the
 * adapter shows them. The year passed to setData is kept in mLetoSelected and used to scroll to,
 * and highlight, the matching row.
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
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Glava;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class Fragment_PlanP_Glava extends ListFragment {

    /**
     * Last error-free response; replaced on each successful result.
     */
    private cResPlanP_Glava mResult = null;
    private ApplicationSingletonClass asc;
    LinearLayout linlaHeaderProgress;
    private boolean mInit = false;
    private TextView mtxtHeader;
    /**
     * The response's own list, sorted in place by SortPartnerje; the rows themselves are shown
     * from mList_Usable.
     */
    private ArrayList<cPlanP_Glava> mList_Original;
    /**
     * Created once and afterwards only cleared and refilled, because the adapter keeps this same
     * list object; notifyDataSetChanged then shows the new contents.
     */
    private ArrayList<cPlanP_Glava> mList_Usable = new ArrayList<>();
    AdapterPlanPGlava mAdapter;
    private int mSelectedYear;
    private int mSelectedMonth;
    private android.view.View mRefresh;
    private OnFragment_PlanP_Glava_Events mListener = null;
    private boolean mblnZaAgenta = true;
    private int mLetoSelected = 0;

    /* Sort definicije */
    public int iPredznak;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public Fragment_PlanP_Glava() {

    }

    //region Events
    private View.OnTouchListener otlListView = new android.view.View.OnTouchListener() {
        @Override
        public boolean onTouch(android.view.View v, MotionEvent event) {
            lHideKeyboard();
            // Returning false leaves the touch unconsumed, so the view's own handling still runs
            // after the keyboard is hidden.
            return false;
        }
    };

    private android.view.View.OnClickListener ocl_RefreshData = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            // Passes 2 as the force argument, where onResume passes 0; how each value is treated
            // is decided by the web service.
            getData(2);
        }
    };

    private android.view.View.OnClickListener oclItemClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            cparHolder_PlanP_Glava p = (cparHolder_PlanP_Glava) v
                    .getTag();
            // The holder's record is rebound in getView on every call, so a recycled row reports
            // the item it currently shows; mListener is set in onAttach.
            mListener.OnFragment_PlanP_Glava_OnGlavaSelected(p.planPGlava);
        }
    };

    //endregion
    //region Init

    public interface OnFragment_PlanP_Glava_Events {
        /**
         * Implemented by the host activity; onAttach rejects any host that does not implement it.
         */
        void OnFragment_PlanP_Glava_OnGlavaSelected(cPlanP_Glava dGlava);
    }

    public void setData(int Leto)
    {
        // Stored even when the list is not ready yet, so showAnalysData can apply the selection
        // once the data arrives.
        this.mLetoSelected = Leto;
        // getListView throws when the view does not exist rather than returning null, hence the
        // try block below as well as this check on getView.
        if (mAdapter != null && getView() !=null)
        {
            if (mLetoSelected>0)
            {
                try
                {
                    // Every matching row calls setSelection, so if a year appears more than once
                    // the last match wins.
                    for (int i = 0; i < mList_Usable.size(); i++) {
                        if (mList_Usable.get(i).Leto == mLetoSelected)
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
            // A failing cast is rethrown with a message naming the required interface, so
            // attaching to a host that lacks it fails at once.
            mListener = (OnFragment_PlanP_Glava_Events) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(act.toString()
                    + " must implement OnFragment_PlanP_Glava_Events");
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

        // The header text goes through the translation table, so asc must already be set, which
        // the lines above ensure.
        mtxtHeader.setText(asc.getTranslatableText().getTranslatedText("Plan prodaje leta"));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        /* Moramo zamenjati poslušalce */
        RegisterListener();
        try {
            // The callback is registered first so that OnStart and OnSuccess of this request reach
            // this fragment; any exception from the request is printed and the fragment still
            // finishes resuming.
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
        // Removing the callback when the views are destroyed keeps later responses from reaching
        // code that touches linlaHeaderProgress or the list.
        UnRegisterListener();
    }

    //endregion
    // region - Hidekeyboard
    private void lHideKeyboard() {
        try {
            // getActivity() or the focused view can be missing, for example while detaching; any
            // exception is logged as a warning rather than thrown.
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
            // The result comes back asynchronously through the callback installed by
            // RegisterListener, not as a return value.
            asc.getWebService().getPlanP_Glava(iForce);
    }

    private void RegisterListener() {
        // Each callback shows or hides the progress row before passing the outcome on.
        asc.getWebService().setOnPlanP_Glava_Listener(new WebService.OnPlanP_Glava_Listener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResPlanP_Glava res) {
                linlaHeaderProgress.setVisibility(android.view.View.GONE);
                showAnalysData(res);
            }

            @Override
            public void OnError(int iErrorCode, String strErrorText) {
                linlaHeaderProgress.setVisibility(android.view.View.GONE);
                // On failure only a toast is shown; the list on screen stays as it was.
                showToastMessage(strErrorText);
            }
        });
    }

    private void UnRegisterListener()
    {
        if (asc != null) {
            asc.webService.setOnPlanP_Glava_Listener(null);
        }
        mInit = false;
    }

    private void showAnalysData(cResPlanP_Glava data) {
        // A null result is ignored without any feedback.
        if (data != null) {
            // With HasErrors set, the message is shown and the previously displayed list is kept.
            if (data.HasErrors == true) {
                showToastMessage(data.ErrorMessage);
            } else {
                this.mResult = data;
                mList_Original = data.Glava;

                // Cleared before sorting and refilled after it, so the usable list receives the
                // records already in Leto order.
                mList_Usable.clear();

                /* Sortiramo podatke */
                SortPartnerje();

                mList_Usable.addAll(mList_Original);
                // The adapter is created on the first result only; later results reuse it because
                // it already holds mList_Usable.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new AdapterPlanPGlava(getActivity(),
                            mList_Usable);
                    setListAdapter(mAdapter);
                }
                try {
                    // Reapplies the year chosen through setData, since that call may have come
                    // before the data existed; exceptions such as a missing list view are printed.
                    if (mLetoSelected>0)
                    {
                        for (int i = 0; i < mList_Usable.size(); i++) {
                            if (mList_Usable.get(i).Leto == mLetoSelected)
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
        // The comparator multiplies by iPredznak, so 1 sorts ascending: Leto 2023 against 2021
        // gives 1 * 2 = 2, placing 2021 before 2023.
        iPredznak = 1;
        Collections.sort(mList_Original, new Comparator<cPlanP_Glava>() {

            public int compare(cPlanP_Glava s1, cPlanP_Glava s2) {
                int iRes;

                iRes = iPredznak * (s1.Leto - s2.Leto);

                return iRes;
            }
        });
    }
    //endregion
    //region Toast
    private void showToastMessage(String Message) {
        try {
            // A failure to create or show the toast, such as when the fragment has no activity, is
            // printed and not thrown.
            Toast toast = Toast.makeText(getActivity(), Message,
                    Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion
    //region adapter_class

    public static class cparHolder_PlanP_Glava {
        /**
         * Record behind the row, rebound on every getView so clicks follow the visible item.
         */
        public cPlanP_Glava planPGlava;
        protected TextView lblLeto;
        protected TextView lblPlanStatus;
        protected ImageView imgStatus;
    }

    /**
     * An inner, non-static class, so it can use asc, mLetoSelected, oclItemClick and getListView
     * of the enclosing fragment.
     */
    public class AdapterPlanPGlava extends ArrayAdapter<cPlanP_Glava> {

        private final Activity mActivity;
        private final List<cPlanP_Glava> mObjects;
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Both formats use grouping and always print exactly 2 or 4 fraction digits; for example
         * 1234.5 becomes 1,234.50 with dformat2 under an English locale.
         */
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();
        int colorPrimaryText;
        int colorPrimaryTextLight;

        public AdapterPlanPGlava(Activity activity,
                                       List<cPlanP_Glava> objects) {
            super(activity, R.layout.row_header2, objects);

            mActivity = activity;
            mObjects = objects;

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
            cparHolder_PlanP_Glava holder;

            // A row is inflated only when the list has no recycled view to offer; otherwise the
            // holder stored in its tag is reused.
            if (curView == null) {
                // Inflate the view since it does not exist
                LayoutInflater inflater = mActivity.getLayoutInflater();
                curView = inflater.inflate(R.layout.row_planp_glava, null);

                // Create and populate a new ViewHolder
                holder = new cparHolder_PlanP_Glava();
                holder.lblLeto = (TextView) curView
                        .findViewById(R.id.txtLeto);
                holder.lblPlanStatus = (TextView) curView
                        .findViewById(R.id.txtStatusPlana);

                curView.setTag(holder);

                // The listener is attached once per inflated row; it reads the record from the
                // holder, so it stays correct after recycling.
                curView.setOnClickListener(oclItemClick);

            } else {
                holder = (cparHolder_PlanP_Glava) curView.getTag();
            }

            final cPlanP_Glava po = mObjects.get(position);

            holder.planPGlava = po;

            holder.lblLeto.setText(Integer.toString(po.Leto));
            holder.lblPlanStatus.setText(po.Status);

            // po.Status must not be null, since equalsIgnoreCase is called on it. Code "1" shows
            // the translated Odprt text, "5" the V planiranju text and any other value the Zaprt
            // text, so the raw status set above is always replaced.
            if (po.Status.equalsIgnoreCase("1"))
            {
                holder.lblPlanStatus.setText(asc.getTranslatableText().getTranslatedText("Odprt"));
            }
            else    if (po.Status.equalsIgnoreCase("5"))
            {
                holder.lblPlanStatus.setText(asc.getTranslatableText().getTranslatedText("V planiranju"));
            }
            else
            {
                holder.lblPlanStatus.setText(asc.getTranslatableText().getTranslatedText("Zaprt"));
            }

            /*  Obarvaj */
            if (mLetoSelected>0 && po.Leto==mLetoSelected
                    && getListView()!=null && getListView().getSelector() !=null) {
                // The row of the selected year takes the list's selector drawable as its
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
