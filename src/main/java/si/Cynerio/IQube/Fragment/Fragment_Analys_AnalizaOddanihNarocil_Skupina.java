/*
 * Shows a list of per-group sales and order figures for a chosen month offset or for the current
 * year, fetched through the application's shared web service. onCreateView builds a selector of
 * fifteen month items (keys "-14" to "0") plus one year item (key "12"). Picking an item stores
 * the offset, tells the host activity and requests new data. onResume registers a callback on the
 * web service, loads data and re-selects the stored key; onSaveInstanceState and onDestroyView
 * clear that callback again. Results reach ShowData, which sorts the rows by name and binds them
 * through the inner adapter, while row clicks and the graph button are forwarded to the host
 * through OnOddanaNarocila_Skupina_Events.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class Fragment_Analys_AnalizaOddanihNarocil_Skupina extends ListFragment {

    /**
     * Host activity, cast in onAttach; every callback in this fragment that reaches the host goes
     * through this reference.
     */
    private OnOddanaNarocila_Skupina_Events mListener;
    /**
     * Progress row shown by the web service OnStart callback and hidden again on success or error.
     */
    LinearLayout linlaHeaderProgress;
    private CynerioViewSelectContainer mSelectContainer;
    /**
     * Replaced by a fresh instance on each successful result in ShowData rather than refreshed in
     * place.
     */
    AdapterAnalys_AnalizaOddanihNarocil_Skupina mAdapter;

    /**
     * Last result without errors; stays null until the first successful load, and a result with
     * errors leaves the earlier one here.
     */
    private DSOResultAnalys_AnalizaOddanihNarocil mResult = null;
    /**
     * Rows on screen, owned by this fragment and handed by reference to both the adapter and the
     * graph callback, so ShowData's clear and refill changes what both of them see.
     */
    private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mList_Usable = new ArrayList<DSOAnalys_AnalizaOddanihNarocil>();

    /**
     * Set lazily in onActivityCreated or in GetMonthName, whichever runs first; onCreateView runs
     * before onActivityCreated, so the month labels need the second path.
     */
    private ApplicationSingletonClass asc;
    /**
     * Selected period key as a number: -14 to 0 picks a month relative to now, 12 picks the whole
     * current year, and the default 0 is the current month.
     */
    private int mMesecNazaj = 0;

    private View mGraph, mRefresh;

    /**
     * Lets the host preset the period before the fragment resumes; onResume then uses it both for
     * the request and to select the matching item.
     */
    public void setMesecNazaj(int mesecNazaj) {
        mMesecNazaj = mesecNazaj;
    }

    public int getMesecNazaj() {
        return mMesecNazaj;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnOddanaNarocila_Skupina_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOddanaNarocila_Skupina_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_with_custom_selectbar_refresh_graph, container, false);

        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
        mSelectContainer = (CynerioViewSelectContainer) v.findViewById(R.id.sortContainer);

        // The current time in the device time zone; its month field counts from 0, which matches
        // GetMonthName's 0 to 11 indexes.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        CynerioTextView textView;
        int month = 0;

        // A single LayoutParams object shared by every selector item: both sizes are reset to
        // WRAP_CONTENT and there is an 8 pixel margin on each side.
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
        textViewLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        textViewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        textViewLayoutParams.leftMargin = 8;
        textViewLayoutParams.rightMargin = 8;

        // Runs i from 14 down to 0 so items are added oldest first; i = 0 is the current month
        // with key "0".
        for(int i=14;i>=0;i--){
            textView = new CynerioTextView(getActivity());

            // Going back i months can go below zero, so 12 is added until the value is in 0 to 11.
            // Example: month 2 and i = 14 give -12, then 0 (January), while month 0 and i = 14
            // give -14, then -2, then 10 (November).
            month = now.month - i;
            while(month < 0)
                month = month + 12;

            textView.setLayoutParams(textViewLayoutParams);
            textView.setText(GetMonthName(month));
            // Both tag and key hold the negative offset, for example -3 and "-3" for three months
            // back.
            textView.setTag(-1*i);
            textView.setTypeFace(2);
            textView.setTextSize(20f);
            textView.setIsSelectable(true);
            textView.setKey(Integer.toString(-1 * i));

            // A failure to add one item is shown as a toast and skipped, so the remaining items
            // are still added.
            try {
                mSelectContainer.addSortItem(textView);
            } catch (Exception exc) {
                showToastMessage(exc.toString());
                exc.printStackTrace();
            }
        }

        // Letno obdobje
        textView = new CynerioTextView(getActivity());

        textView.setLayoutParams(textViewLayoutParams);
        textView.setText(Integer.toString(now.year));
        textView.setTypeFace(2);
        textView.setTextSize(20f);
        textView.setTag(12);
        textView.setIsSelectable(true);
        textView.setKey(Integer.toString(12));

        try {
            mSelectContainer.addSortItem(textView);
        } catch (Exception exc) {
            showToastMessage(exc.toString());
            exc.printStackTrace();
        }

        mGraph = v.findViewById(R.id.imgMainGraph);
        mGraph.setOnClickListener(ocl_Graph);

        mRefresh = v.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);

        // Registered after all items are added; the stored key is only selected later, in
        // onResume.
        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

        return v;
    }

    /**
     * On a selection, stores the parsed offset, informs the host and reloads with source 1. Keys
     * always come from Integer.toString, so parseInt gets a valid number here.
     */
    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
        @Override
        public void onCynerioViewSelectContainer_SelectionChanged(String key) {
            mMesecNazaj = Integer.parseInt(key);

            mListener.onOddanaNarocila_Skupina_OdmikMesecChanged(mMesecNazaj);
            getDataFromWebServer(1);
        }
    };

    /**
     * The refresh icon asks for the same period again, passing source 2 instead of the 1 used for
     * normal loads.
     */
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDataFromWebServer(2);
        }
    };

    /**
     * Sends the current sorted row list to the host for the group graph; before the first
     * successful load that list is empty.
     */
    private View.OnClickListener ocl_Graph = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onOddanaNarocila_Skupina_ShowGraphSkupina(mList_Usable);
        }
    };

    /**
     * Maps a month index from 0 to 11 to its translated short name, using the singleton's
     * translation table. Any other value falls back to the "Jan" text set before the chain.
     */
    private String GetMonthName(int month) {
        // onCreateView calls this before onActivityCreated, so the singleton may still be unset
        // here.
        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        String monthString = asc.getTranslatableText().getTranslatedText("Jan");

        if (month == 0)
            monthString = asc.getTranslatableText().getTranslatedText("Jan");
        else if (month == 1)
            monthString = asc.getTranslatableText().getTranslatedText("Feb");
        else if (month == 2)
            monthString = asc.getTranslatableText().getTranslatedText("Mar");
        else if (month == 3)
            monthString = asc.getTranslatableText().getTranslatedText("Apr");
        else if (month == 4)
            monthString = asc.getTranslatableText().getTranslatedText("Maj");
        else if (month == 5)
            monthString = asc.getTranslatableText().getTranslatedText("Jun");
        else if (month == 6)
            monthString = asc.getTranslatableText().getTranslatedText("Jul");
        else if (month == 7)
            monthString = asc.getTranslatableText().getTranslatedText("Avg");
        else if (month == 8)
            monthString = asc.getTranslatableText().getTranslatedText("Sep");
        else if (month == 9)
            monthString = asc.getTranslatableText().getTranslatedText("Okt");
        else if (month == 10)
            monthString = asc.getTranslatableText().getTranslatedText("Nov");
        else if (month == 11)
            monthString = asc.getTranslatableText().getTranslatedText("Dec");

        return monthString;
    }

    /**
     * Installs this fragment as the single listener for group analysis updates on the shared web
     * service. It is called from onResume, after onActivityCreated has set asc, and undone by
     * UnRegisterListener.
     */
    private void RegisterListener() {
        asc.getWebService().setOnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener(new WebService.OnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener() {
            @Override
            public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {
                // The progress row is hidden before the rows are bound, and it is also hidden on
                // error, so it does not stay visible after a request finishes.
                linlaHeaderProgress.setVisibility(View.GONE);
                ShowData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorcode, String errortext) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errortext);
            }
        });
    }

    /**
     * A null result is ignored and a result flagged with errors only shows its message, so the
     * list keeps its previous rows. Otherwise the rows are replaced, sorted and bound through a
     * new adapter.
     */
    private void ShowData(DSOResultAnalys_AnalizaOddanihNarocil result) {
        if (result != null) {
            if (result.HasErrors)
                showToastMessage(result.ErrorMessage);
            else {
                mResult = result;
                // Clears and refills the same list object rather than replacing it, so references
                // already handed out to the graph callback see the new rows.
                mList_Usable.clear();
                mList_Usable.addAll(mResult.AnalizaOddanihNarocil);
                Sort();

                mAdapter = new AdapterAnalys_AnalizaOddanihNarocil_Skupina(getActivity(), mList_Usable);
                setListAdapter(mAdapter);
            }
        }
    }

    /**
     * Sorts the rows in place by name, ignoring case, so "beta" comes before "Gamma"; equal names
     * keep their order because Collections.sort is stable.
     */
    private void Sort() {
        Collections.sort(mList_Usable, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                DSOAnalys_AnalizaOddanihNarocil p1 = (DSOAnalys_AnalizaOddanihNarocil) o1;
                DSOAnalys_AnalizaOddanihNarocil p2 = (DSOAnalys_AnalizaOddanihNarocil) o2;

                return p1.Naziv.compareToIgnoreCase(p2.Naziv);
            }
        });
    }

    /**
     * Requests data for the stored period; the result comes back asynchronously through the
     * listener set in RegisterListener, not as a return value.
     */
    private void getDataFromWebServer(int source) {
        asc.getWebService().getAnalys_AnalizaOddanihNarocil_Skupina(mMesecNazaj, source);
    }

    /**
     * Clears the web service listener so later results no longer reach this fragment's views; the
     * null check covers teardown before the singleton was set.
     */
    private void UnRegisterListener() {
        if (asc != null)
            asc.webService.setOnAnalys_AnalizaOddanihNarocil_SkupinaUpdateListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        RegisterListener();

        // Any failure while loading or selecting is only printed, so resuming the fragment does
        // not crash on it.
        try {
            getDataFromWebServer(1);
            // Marks the item whose key matches the stored offset, for example "-3" or "12".
            mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }

    /**
     * Any exception from building the toast, for example with no activity attached, is printed and
     * swallowed.
     */
    private void showToastMessage(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared click handler for every row: it reads the group id and name from the holder on the
     * clicked view and hands them to the host for drill-down.
     */
    private View.OnClickListener oclItemClick = new View.OnClickListener() {
        public void onClick(View vview) {
            cparHolderDSAnalizaOddanihNarocil_Skupina holder = (cparHolderDSAnalizaOddanihNarocil_Skupina) vview.getTag();

            mListener.onOddanaNarocila_Skupina_DrillDown(holder.SkupinaID, holder.Naziv);
        }
    };

    /**
     * Binds one row per analysis item using the view-holder pattern: translated labels are set
     * only when a row is inflated, while values are written on every bind.
     */
    public class AdapterAnalys_AnalizaOddanihNarocil_Skupina extends ArrayAdapter<DSOAnalys_AnalizaOddanihNarocil> {

        /**
         * The same list object the fragment sorts and refills; getCount reads its size directly.
         */
        private final List<DSOAnalys_AnalizaOddanihNarocil> mPartners;
        private final Activity mActivity;

        /**
         * dformat2 is already created when this body runs, because Java runs field initializers
         * right after the super call, before the rest of the constructor.
         */
        public AdapterAnalys_AnalizaOddanihNarocil_Skupina(Activity activity, List<DSOAnalys_AnalizaOddanihNarocil> partners) {
            super(activity, R.layout.row_analysis_oddanihprodajnihnarocil, partners);

            this.mActivity = activity;
            this.mPartners = partners;

            // Gives exactly two decimals with grouping in the device locale; in an English locale
            // 1234.5 becomes "1,234.50".
            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);
        }

        @Override
        public int getCount() {
            return mPartners.size();
        }

        NumberFormat dformat2 = NumberFormat.getInstance();

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            cparHolderDSAnalizaOddanihNarocil_Skupina holder;
            DSOAnalys_AnalizaOddanihNarocil narocilo;

            if (view == null) {
                // Inflated with no parent, so the row layout's own root parameters are not applied
                // against the list.
                view = mActivity.getLayoutInflater().inflate(R.layout.row_analysis_oddanihprodajnihnarocil, null);

                holder = new cparHolderDSAnalizaOddanihNarocil_Skupina();

                holder.Title = (TextView) view.findViewById(R.id.txtTitle_ForHeader);
                holder.VrednostRacunov = (TextView) view.findViewById(R.id.txtPromet_Racuni);
                holder.VrednostDobavljeno = (TextView) view.findViewById(R.id.txtDobavljenoBlago);
                holder.VrednostNedobavljeno = (TextView) view.findViewById(R.id.txtNedobavljenoBlago);
                holder.VrednostNarocil = (TextView) view.findViewById(R.id.txtVrednostNarocil);
                holder.RVC_Racuni = (TextView) view.findViewById(R.id.txtRVC_Racuni);
                holder.Plan = (TextView) view.findViewById(R.id.txtPlan);
                holder.Dosezeno_Narocila = (TextView) view.findViewById(R.id.txtDosezenoPlan_Narocila);
                holder.Dosezeno_Dobavnice = (TextView) view.findViewById(R.id.txtDosezenoPlan_Dobavnice);
                holder.Dosezeno_Racuni = (TextView) view.findViewById(R.id.txtDosezenoPlan_Racuni);
                holder.Dosezeno_PlanRVC = (TextView) view.findViewById(R.id.txtDosezenoPlan_RVC);
                holder.Prodaja = (TextView) view.findViewById(R.id.lblProdaja);
                holder.PlanRVC = (TextView) view.findViewById(R.id.txtPlanRVC);
                holder.PretekloLeto_VrednostRacunov = (TextView) view.findViewById(R.id.txtPrometLani);
                holder.PretekloLeto_RVC = (TextView) view.findViewById(R.id.txtRVCLani);
                holder.PretekloLeto_VrednostNarocil = (TextView) view.findViewById(R.id.txtPretekloLetoVrednostNarocil);
                holder.PretekloLeto_TrendRastiNarocil = (TextView) view.findViewById(R.id.txtPretekloLetoTrendRastiNarocil);
                holder.TrendRasti = (TextView) view.findViewById(R.id.txtTrendRasti);
                holder.GP = (TextView) view.findViewById(R.id.txtGP);
                holder.GP_Lani = (TextView) view.findViewById(R.id.txtGPLani);
                holder.imgTrendRasti = (ImageView) view.findViewById(R.id.imgTrendRasti);
                holder.imgPretekloLetoTrendRasti = (ImageView) view.findViewById(R.id.imgPretekloLetoTrendRastiNarocil);
                holder.StNarocil = (TextView) view.findViewById(R.id.txtStNarocil);
                holder.StNarocilNaDan = (TextView) view.findViewById(R.id.txtStNarocilNaDan);
                holder.StKupcev = (TextView) view.findViewById(R.id.txtStKupcev);
                holder.StArtiklov = (TextView) view.findViewById(R.id.txtStArtiklov);
                holder.Dobropisi_Promet = (TextView) view.findViewById(R.id.txtPromet_Dobropisi);
                holder.Dobropisi_RVC = (TextView) view.findViewById(R.id.txtRVC_Dobropisi);
                holder.ZD_VrednostZaklucnic = (TextView) view.findViewById(R.id.txtZadnjiDan_VrednostZakljucnic);
                holder.ZD_SteviloZakljucnic = (TextView) view.findViewById(R.id.txtZadnjiDan_SteviloZakljucnic);
                holder.ZD_SteviloPostavk = (TextView) view.findViewById(R.id.txtZadnjiDan_SteviloPostavk);
                holder.ID_GPRacunov = (TextView) view.findViewById(R.id.txtID_GP);
                holder.ID_RVC = (TextView) view.findViewById(R.id.txtID_RVC_Dobropisi);
                holder.ID_RVCRacunov = (TextView) view.findViewById(R.id.txtID_RVC_Racuni);
                holder.ID_Vrednost = (TextView) view.findViewById(R.id.txtID_Promet_Dobropisi);

                ((TextView) view.findViewById(R.id.lblPromet_Racuni)).setText(asc.getTranslatableText().getTranslatedText("Vrednost računov"));
                ((TextView) view.findViewById(R.id.lblDobavljenoBlago)).setText(asc.getTranslatableText().getTranslatedText("Dobavljeno blago"));
                ((TextView) view.findViewById(R.id.lblNedobavljenoBlago)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno blago"));
                ((TextView) view.findViewById(R.id.lblVrednostNarocil)).setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil"));
                ((TextView) view.findViewById(R.id.lblRVC_Racuni)).setText(asc.getTranslatableText().getTranslatedText("RVC - Računi"));
                ((TextView) view.findViewById(R.id.lblGP)).setText(asc.getTranslatableText().getTranslatedText("Gross Profit"));
                ((TextView) view.findViewById(R.id.lblPlanLabel)).setText(asc.getTranslatableText().getTranslatedText("Plan"));
                ((TextView) view.findViewById(R.id.lblPlan)).setText(asc.getTranslatableText().getTranslatedText("Plan"));
                ((TextView) view.findViewById(R.id.lblDosezenoPlan_Narocila)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Naročila"));
                ((TextView) view.findViewById(R.id.lblDosezenoPlan_Dobavnice)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Dobavnice"));
                ((TextView) view.findViewById(R.id.lblDosezenoPlan_Racuni)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - Računi"));
                ((TextView) view.findViewById(R.id.lblDosezenoPlan_RVC)).setText(asc.getTranslatableText().getTranslatedText("Doseženo - RVC"));
                ((TextView) view.findViewById(R.id.lblPlanRVC)).setText(asc.getTranslatableText().getTranslatedText("Plan RVC"));
                ((TextView) view.findViewById(R.id.lblProdaja)).setText(asc.getTranslatableText().getTranslatedText("Prodaja").toUpperCase());
                ((TextView) view.findViewById(R.id.lblTitle_PrimerjavaSPrejsnjimObdobjem)).setText(asc.getTranslatableText().getTranslatedText("Primerjava s preteklim obdobjem"));
                ((TextView) view.findViewById(R.id.lblPrometLani)).setText(asc.getTranslatableText().getTranslatedText("Promet lani"));
                ((TextView) view.findViewById(R.id.lblRVCLani)).setText(asc.getTranslatableText().getTranslatedText("RVC lani"));
                ((TextView) view.findViewById(R.id.lblGPLani)).setText(asc.getTranslatableText().getTranslatedText("Gross Profit"));
                ((TextView) view.findViewById(R.id.lblTrendRasti)).setText(asc.getTranslatableText().getTranslatedText("Trend rasti"));
                ((TextView) view.findViewById(R.id.lblPretekloLetoVrednostNarocil)).setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil lani"));
                ((TextView) view.findViewById(R.id.lblPretekloLetoTrendRasti)).setText(asc.getTranslatableText().getTranslatedText("Trend rasti naročil lani"));
                ((TextView) view.findViewById(R.id.lblZadnjiDanNarocila)).setText(asc.getTranslatableText().getTranslatedText("Zadnji dan - Naročila"));
                ((TextView) view.findViewById(R.id.lblZadnjiDan_VrednostZakljucnic)).setText(asc.getTranslatableText().getTranslatedText("Vrednost zaključnic"));
                ((TextView) view.findViewById(R.id.lblZadnjiDan_SteviloZakljucnic)).setText(asc.getTranslatableText().getTranslatedText("Število zaključnic"));
                ((TextView) view.findViewById(R.id.lblZadnjiDan_SteviloPostavk)).setText(asc.getTranslatableText().getTranslatedText("Število postavk"));
                ((TextView) view.findViewById(R.id.lblAnalitikaNarocil)).setText(asc.getTranslatableText().getTranslatedText("Analitika naročil"));
                ((TextView) view.findViewById(R.id.lblStNarocil)).setText(asc.getTranslatableText().getTranslatedText("Število naročil"));
                ((TextView) view.findViewById(R.id.lblStNarocilNaDan)).setText(asc.getTranslatableText().getTranslatedText("Število naročil/Dan"));
                ((TextView) view.findViewById(R.id.lblSteviloKupcev)).setText(asc.getTranslatableText().getTranslatedText("Število kupcev"));
                ((TextView) view.findViewById(R.id.lblStArtiklov)).setText(asc.getTranslatableText().getTranslatedText("Število artiklov"));
                ((TextView) view.findViewById(R.id.lblDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
                ((TextView) view.findViewById(R.id.lblPromet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Promet - Dobropisi"));
                ((TextView) view.findViewById(R.id.lblRVC_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("RVC - Dobropisi"));
                ((TextView) view.findViewById(R.id.lblID_GP)).setText(asc.getTranslatableText().getTranslatedText("Gross profit z ID"));
                ((TextView) view.findViewById(R.id.lblID_Promet_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Vrednost int. dobropisi"));
                ((TextView) view.findViewById(R.id.lblID_RVC_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("RVC int. dobropisi"));
                ((TextView) view.findViewById(R.id.lblID_RVC_Racuni)).setText(asc.getTranslatableText().getTranslatedText("RVC računi z ID"));

                // The holder is kept as the tag so recycled rows skip the findViewById calls and
                // the click handler can read the current group from it.
                view.setTag(holder);
                view.setOnClickListener(oclItemClick);
            } else
                holder = (cparHolderDSAnalizaOddanihNarocil_Skupina) view.getTag();

            // Amounts are followed by the row's currency id, percentages by " %", and counts are
            // plain integers without formatting.
            narocilo = mPartners.get(position);

            holder.Title.setText(narocilo.Naziv);
            holder.VrednostRacunov.setText(dformat2.format(narocilo.RacVrednostRacunov) + " " + narocilo.ValutaID);
            holder.VrednostDobavljeno.setText(dformat2.format(narocilo.DobVrednostDobavnic) + " " + narocilo.ValutaID);
            holder.VrednostNedobavljeno.setText(dformat2.format(narocilo.DobVrednostNeizdobav) + " " + narocilo.ValutaID);
            holder.VrednostNarocil.setText(dformat2.format(narocilo.ZakVrednostZakljucnic) + " " + narocilo.ValutaID);
            holder.RVC_Racuni.setText(dformat2.format(narocilo.RacRVCRacunov) + " " + narocilo.ValutaID);
            holder.Plan.setText(dformat2.format(narocilo.PlanProdajeVrednost) + " " + narocilo.ValutaID);
            holder.Dosezeno_Narocila.setText(dformat2.format(narocilo.PlanProdajeOdstotekRealiziranoPoZakljucnicah) + " %");
            holder.Dosezeno_Dobavnice.setText(dformat2.format(narocilo.PlanProdajeOdstotekRealiziranoPoDobavnicah) + " %");
            holder.Dosezeno_Racuni.setText(dformat2.format(narocilo.PlanProdajeOdstotekRealiziranoPoRacunih) + " %");
            holder.PlanRVC.setText(dformat2.format(narocilo.PlanProdajeRVC) + " " + narocilo.ValutaID);
            holder.Dosezeno_PlanRVC.setText(dformat2.format(narocilo.PlanProdajeOdstotekRealiziranoPoRVC) + " %");
            holder.PretekloLeto_VrednostRacunov.setText(dformat2.format(narocilo.PretekloLetoVrednostRacunov) + " " + narocilo.ValutaID);
            holder.PretekloLeto_RVC.setText(dformat2.format(narocilo.PretekloLetoRVCRacunov) + " " + narocilo.ValutaID);
            holder.GP.setText(dformat2.format(narocilo.RacGrossProfit) + " %");
            holder.GP_Lani.setText(dformat2.format(narocilo.PretekloLetoGrossProfit) + " %");
            holder.TrendRasti.setText(dformat2.format(narocilo.TrendRastiVrednostiRacunov) + " %");
            holder.StNarocil.setText(Integer.toString(narocilo.ZakSteviloZakljucnic));
            holder.StNarocilNaDan.setText(dformat2.format(narocilo.ZakPovprecnoSteviloZakljucnicNaDan));
            holder.StKupcev.setText(Integer.toString(narocilo.DobSteviloRazlicnihKupcevNaDobavnicah));
            holder.StArtiklov.setText(Integer.toString(narocilo.DobSteviloRazlicnihArtiklovNaDobavnicah));
            holder.Dobropisi_Promet.setText(dformat2.format(narocilo.RacVrednostDobropisov) + " " + narocilo.ValutaID);
            holder.Dobropisi_RVC.setText(dformat2.format(narocilo.RacRVCDobropisov) + " " + narocilo.ValutaID);
            holder.ZD_VrednostZaklucnic.setText(dformat2.format(narocilo.ZadnjiDanVrednostZakljucnic) + " " + narocilo.ValutaID);
            holder.ZD_SteviloZakljucnic.setText(Integer.toString(narocilo.ZadnjiDanSteviloZakljucnic));
            holder.ZD_SteviloPostavk.setText(Integer.toString(narocilo.ZadnjiDanSteviloPostavkZakljucnic));
            holder.PretekloLeto_VrednostNarocil.setText(dformat2.format(narocilo.PretekloLetoVrednostZakljucnic) + " " + narocilo.ValutaID);
            holder.PretekloLeto_TrendRastiNarocil.setText(dformat2.format(narocilo.TrendRastiVrednostiZakljucnic) + " %");
            holder.ID_GPRacunov.setText(dformat2.format(narocilo.RacGPRacuniZInternimiDobropisi) + " %");
            holder.ID_RVC.setText(dformat2.format(narocilo.RacRVCInterniDobropisi) + " " + narocilo.ValutaID);
            holder.ID_RVCRacunov.setText(dformat2.format(narocilo.RacRVCRacuniZInternimiDobropisi) + " " + narocilo.ValutaID);
            holder.ID_Vrednost.setText(dformat2.format(narocilo.RacVrednostInterniDobropisi) + " " + narocilo.ValutaID);

            // Zero growth counts as negative: a trend of exactly 0.00 shows the negative arrow.
            if (narocilo.TrendRastiVrednostiRacunov <= 0.00)
                holder.imgTrendRasti.setImageResource(R.drawable.arrownegative);
            else
                holder.imgTrendRasti.setImageResource(R.drawable.arrowpositive);

            // Same rule for the order trend: values of 0 or less show the negative arrow.
            if (narocilo.TrendRastiVrednostiZakljucnic <= 0.00)
                holder.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrownegative);
            else
                holder.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrowpositive);

            // The delivery-note percentage turns positive only above 100, so exactly 100 shows in
            // the negative color.
            if (narocilo.PlanProdajeOdstotekRealiziranoPoDobavnicah > 100)
                holder.Dosezeno_Dobavnice.setTextColor(getResources().getColor(R.color.row_text_positive));
            else
                holder.Dosezeno_Dobavnice.setTextColor(getResources().getColor(R.color.row_text_negative));

            // Invoices, orders and the RVC plan use 100 or more, so for them exactly 100 already
            // shows in the positive color.
            if (narocilo.PlanProdajeOdstotekRealiziranoPoRacunih >= 100)
                holder.Dosezeno_Racuni.setTextColor(getResources().getColor(R.color.row_text_positive));
            else
                holder.Dosezeno_Racuni.setTextColor(getResources().getColor(R.color.row_text_negative));

            if (narocilo.PlanProdajeOdstotekRealiziranoPoZakljucnicah >= 100)
                holder.Dosezeno_Narocila.setTextColor(getResources().getColor(R.color.row_text_positive));
            else
                holder.Dosezeno_Narocila.setTextColor(getResources().getColor(R.color.row_text_negative));

            if (narocilo.PlanProdajeOdstotekRealiziranoPoRVC >= 100)
                holder.Dosezeno_PlanRVC.setTextColor(getResources().getColor(R.color.row_text_positive));
            else
                holder.Dosezeno_PlanRVC.setTextColor(getResources().getColor(R.color.row_text_negative));

            // Written on every bind, so a recycled row's click reports the item it currently
            // shows, not the one it was first inflated for.
            holder.SkupinaID = narocilo.AgentSkupinaID;
            holder.Naziv = narocilo.Naziv;

            return view;
        }
    }

    /**
     * Per-row cache of widget references plus the group id and name that the row click handler
     * sends to the host.
     */
    public static class cparHolderDSAnalizaOddanihNarocil_Skupina {

        /**
         * Group id sent with a drill-down, copied from the item's AgentSkupinaID on each bind.
         */
        public String SkupinaID;

        public String Naziv;

        protected TextView Title;
        protected TextView VrednostRacunov;
        protected TextView VrednostDobavljeno;
        protected TextView VrednostNedobavljeno;
        protected TextView VrednostNarocil;
        protected TextView RVC_Racuni;
        protected TextView Plan;
        protected TextView Dosezeno_Narocila;
        protected TextView Dosezeno_Dobavnice;
        protected TextView Dosezeno_Racuni;
        protected TextView Dosezeno_PlanRVC;
        protected TextView Prodaja;
        protected TextView PlanRVC;
        protected TextView PretekloLeto_VrednostRacunov;
        protected TextView PretekloLeto_RVC;
        protected TextView PretekloLeto_VrednostNarocil;
        protected TextView PretekloLeto_TrendRastiNarocil;
        protected TextView TrendRasti;
        protected TextView GP;
        protected TextView GP_Lani;
        protected TextView StNarocil;
        protected TextView StNarocilNaDan;
        protected TextView StKupcev;
        protected TextView StArtiklov;
        protected ImageView imgTrendRasti;
        protected ImageView imgPretekloLetoTrendRasti;
        protected TextView Dobropisi_Promet;
        protected TextView Dobropisi_RVC;
        protected TextView ZD_VrednostZaklucnic;
        protected TextView ZD_SteviloZakljucnic;
        protected TextView ZD_SteviloPostavk;
        protected TextView ID_GPRacunov;
        protected TextView ID_RVC;
        protected TextView ID_RVCRacunov;
        protected TextView ID_Vrednost;
    }

    /**
     * Must be implemented by the hosting activity, as onAttach checks: it receives drill-down
     * selections, the row list for the graph and every change of period offset.
     */
    public interface OnOddanaNarocila_Skupina_Events {
        public void onOddanaNarocila_Skupina_DrillDown(String SkupinaID, String Naziv);

        public void onOddanaNarocila_Skupina_ShowGraphSkupina(ArrayList<DSOAnalys_AnalizaOddanihNarocil> data);

        /**
         * Receives the new offset: -14 to 0 for a month, or 12 for the current year.
         */
        public void onOddanaNarocila_Skupina_OdmikMesecChanged(int mesecNazaj);
    }
}
