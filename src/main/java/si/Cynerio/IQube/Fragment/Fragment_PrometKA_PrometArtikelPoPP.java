/*
 * Shows a list of sales figures (net sales, credit notes, discount, RVC and GP) for one
 * classification level, fetched from the web service for the chosen month. onCreateView builds a
 * month strip and a sort bar, and onResume registers a web-service listener and requests data. The
 * listener's OnSuccess hands the reply to ShowData, which fills the list and sorts it before the
 * adapter renders rows. Sort column, sort direction and selected month come from SharedPreferences
 * in onActivityCreated and are written back when the month changes and in onDestroyView. The
 * listener is released in onSaveInstanceState and onDestroyView, which also clears mInit so
 * refreshData does nothing until the next onResume.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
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
import si.Cynerio.IQube.Data.DSOKlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOPrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * The hosting activity must implement onFragment_PrometKA_PrometArtikelPoPP_Events, because
 * onAttach casts it. Drill-down conditions and the classification should be set through the public
 * setters before onResume, since each request reads them from the fields.
 */
public class Fragment_PrometKA_PrometArtikelPoPP extends ListFragment{

    /**
     * Preference keys under which the sort column, sort direction and selected month offset are
     * stored in the user's program settings.
     */
    private static final String bn_CNSortColumn = "FRKAP_SortColumn";
    private static final String bn_CNSortDirection = "FRKAP_SortDirection";
    private static final String bn_CNSelectedMonth = "FRKAP_SelectedMonth";
    /**
     * Keeps the last reply that had no errors. The rows it carries are also held in
     * mList_Original.
     */
    private DSOResult_PrometPoKlasArtikel mResult = null;
    LinearLayout linlaHeaderProgress;
    private View mGraph;
    private View mRefresh;
    /**
     * This is null until the first successful reply. ocl_SortChanged uses that null to skip
     * sorting while no list exists yet.
     */
    AdapterAnalys_PrometKA_Promet mAdapter;
    private ApplicationSingletonClass asc;
    private WebService.OnPrometPoKlasArtikelListener mWsListener;
    /**
     * The server's row list exactly as ShowData received it, with empty names replaced. This is
     * the list handed to the header graph callback.
     */
    private ArrayList<DSOPrometPoKlasArtikel> mList_Original;
    /**
     * The list the adapter is bound to. ShowData refills it from mList_Original after sorting, so
     * both hold the same rows in the same order.
     */
    private ArrayList<DSOPrometPoKlasArtikel> mList_Usable = new ArrayList<DSOPrometPoKlasArtikel>();
    /**
     * This is true only between the end of onResume and the next UnRegisterListener. While it is
     * false, refreshData sends no request.
     */
    private boolean mInit = false;

    private boolean mKlas_DrillDown = false;
    private String mKlas_TrenutnaDrillDown = "";
    private String mKlas_TrenutnaDrillDown_Naziv = "";
    /**
     * These defaults are used until setPogojiPrikaza replaces them. The level and type go into
     * every request, and the name becomes the title above the list.
     */
    private int mKlas_TrenutnaNivo = 1;
    private String mKlas_TrenutnaTip = "K";
    /**
     * Month offset taken from the month strip key: "-14" to "0" for single months, or 12 for the
     * item labelled with the current year. It is sent unchanged to the web service.
     */
    private int mMesecNazaj = 0;
    /**
     * Label for rows with no category name. onActivityCreated replaces it with the translated
     * text.
     */
    private String mNerazporejeno = "Nerazporejeno";
    private DSOKlasifikacijaArtikel mKlasifikacija = new DSOKlasifikacijaArtikel();
    private TextView mtxtKlasifikacijaNaziv;
    private ImageView mKlasifikacijaImg;
    private CynerioViewSelectContainer mSelectContainer;
    /**
     * Forwarded as the agent flag in every getPrometPoKlasArtikel_DrillDown_NaPP request.
     */
    private boolean mblnZaAgenta = true;
    private boolean mblnZaArtikel = true;
    private LinearLayout mlinla_HeaderRow;

    /**
     * Stores the two flags. Only mblnZaAgenta takes part in the request built by
     * getDataFromWebServer.
     */
    public void setZaAgenta(boolean blnMain, boolean blnZaVse){
        mblnZaAgenta = blnMain;
        mblnZaArtikel = blnZaVse;
    }

    public void setMesecNazaj(int iMesecNazaj){
        mMesecNazaj = iMesecNazaj;
    }

    public int getMesecNazaj(){
        return mMesecNazaj;
    }

    /**
    * Ob kliku na posamezni objekt , ki predstavlja tako partnerja kot tudi tekoči mesec
    */
    public interface onFragment_PrometKA_PrometArtikelPoPP_Events{

        /**
         * Raised by the graph icon on a row, with the category ID and name that the row's holder
         * held when it was last bound.
         */
        public void onFragment_PrometKA_PrometArtikelPoPP_Graf(String partnerID, String partnerNaziv);
        /**
         * Raised by the header graph icon with mList_Original, the full unfiltered reply list.
         */
        public void onFragment_PrometKA_PrometArtikelPoPP_Graf_Trenutni(ArrayList<DSOPrometPoKlasArtikel> partners);
    }

    private onFragment_PrometKA_PrometArtikelPoPP_Events mListener;


    /**
     * Replaces the drill-down state in one call. The new values take effect on the next request
     * and on the next title update in onResume or ShowData.
     */
    public void setPogojiPrikaza(boolean klas_DrillDown,  String klas_TrenutnaDrillDown, int klas_TrenutnaNivo, String klas_TrenutnaTip, String klas_TrenutnaDrillDown_Naziv){
        mKlas_DrillDown = klas_DrillDown;
        mKlas_TrenutnaDrillDown = klas_TrenutnaDrillDown;
        mKlas_TrenutnaNivo = klas_TrenutnaNivo;
        mKlas_TrenutnaTip = klas_TrenutnaTip;
        mKlas_TrenutnaDrillDown_Naziv  = klas_TrenutnaDrillDown_Naziv;
    }

    /**
     * Passing null makes getDataFromWebServer skip every request, because that method returns
     * early without a classification.
     */
    public void setKlasifikacija(DSOKlasifikacijaArtikel klasifikacija){
        mKlasifikacija = klasifikacija;
    }


    /**
     * Osvezi trenutno shranjene podatke
     */
    public void refreshData(){
        // Uses server policy 1, the same value used by onResume and month changes. Only the
        // refresh button sends 2.
        if(mInit){
            getDataFromWebServer(1);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The singleton may already have been fetched in onCreateView. Fetching it only when null
        // keeps one reference for the fragment's lifetime.
        if(asc == null){
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        if(asc.getUserConfiguration() != null){
            SharedPreferences sp = asc.getUserConfiguration().getProgramSettings();
            if(sp != null){
                // Each saved value replaces the field default only when its key exists. On first
                // use the defaults stay: sort by name ascending, month offset 0.
                if(sp.contains(bn_CNSortColumn))
                    mSortColumn = sp.getString(bn_CNSortColumn, "KategorijaNaziv");
                if(sp.contains(bn_CNSortDirection))
                    mSortDirection = sp.getInt(bn_CNSortDirection, 0);
                if(sp.contains(bn_CNSelectedMonth))
                    mMesecNazaj = sp.getInt(bn_CNSelectedMonth, 0);
            }
        }

        // Must run before any reply arrives, since ShowData and getView use this text for unnamed
        // rows.
        mNerazporejeno = asc.getTranslatableText().getTranslatedText("Nerazporejeno");

        // The header row is looked up in onCreateView, which runs before this method, so the
        // labels can be translated here. If the layout has no such row the step is skipped.
        if(mlinla_HeaderRow != null){
            TextView txt = (TextView)mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Prodaja);
            if(txt != null)
                txt.setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
            txt = (TextView)mlinla_HeaderRow.findViewById(R.id.lblPrometKA_RVC);
            if(txt != null)
                txt.setText(asc.getTranslatableText().getTranslatedText("RVC"));
            txt = (TextView)mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Dobropisi);
            if(txt != null)
                txt.setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
            txt = (TextView)mlinla_HeaderRow.findViewById(R.id.lblPrometKA_Rabat);
            if(txt != null)
                txt.setText(asc.getTranslatableText().getTranslatedText("Rabat"));
            txt = (TextView)mlinla_HeaderRow.findViewById(R.id.lblPrometKA_GP);
            if(txt != null)
                txt.setText(asc.getTranslatableText().getTranslatedText("GP"));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Every event this fragment raises goes through mListener. A host activity that does
            // not implement the interface fails here with a message naming the missing interface.
            mListener = (onFragment_PrometKA_PrometArtikelPoPP_Events)activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragment_PrometKA_PrometArtikelPoPP_Events");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(asc == null){
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
        View rootView = inflater.inflate(R.layout.listview_with_sortbar_and_custom_sort_container, container, false);
        linlaHeaderProgress  = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
        mSelectContainer = (CynerioViewSelectContainer) rootView.findViewById(R.id.sortContainer);

        // android.text.format.Time gives a 0-based month and a full year. These feed the labels of
        // the month strip.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        int iZamikM = 0;

        // One LayoutParams object with wrap_content size and 8-pixel side margins is shared by all
        // sixteen strip items.
        LinearLayout.LayoutParams lpSort = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lpSort.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lpSort.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lpSort.leftMargin = 8;
        lpSort.rightMargin = 8;
        CynerioTextView tvSort;

        // Builds 15 items, oldest first, for months 14 back through the current one. A negative
        // month index wraps by adding 12. For example, with now.month 1 and i 14: 1-14 is -13,
        // then -1, then 11, so the label is Dec and the key is "-14".
        for(int i = 14; i >= 0; i--){
            iZamikM = now.month - i;
            while(iZamikM < 0){
                iZamikM += 12;
            }
            tvSort = new CynerioTextView(getActivity());
            tvSort.setLayoutParams(lpSort);
            tvSort.setText(GetMonthName(iZamikM));
            // Tag and key are the negated offset, so the key "-3" reaches ocl_OnSelectChanged and
            // becomes mMesecNazaj -3.
            tvSort.setTag(i*-1);
            tvSort.setTypeFace(2);
            tvSort.setTextSize(20);
            tvSort.setIsSelectable(true);
            tvSort.setKey(Integer.toString(i*-1));


            // A failure while adding one item is shown as a toast and the loop continues with the
            // remaining months.
            try {
                mSelectContainer.addSortItem(tvSort);
            } catch (Exception e) {
                showToastMessage(e.toString());
                e.printStackTrace();
            }
        }

        // A final item labelled with the current year uses key 12, a value no month item can
        // produce. The month items only produce keys from -14 to 0.
        tvSort = new CynerioTextView(getActivity());
        tvSort.setLayoutParams(lpSort);
        tvSort.setText(Integer.toString(now.year));
        tvSort.setTypeFace(2);
        tvSort.setTextSize(20);
        tvSort.setTag(12);
        tvSort.setIsSelectable(true);
        tvSort.setKey(Integer.toString(12));

        try {
            mSelectContainer.addSortItem(tvSort);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }

        mGraph = rootView.findViewById(R.id.imgMainGraph);
        mGraph.setOnClickListener(ocl_Graph);


        mRefresh = rootView.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);

        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

        // The sort keys registered here are the column names SortPodatki recognises. Name starts
        // at direction 1 and the numeric columns at 0.
        mViewSortContainer = (CynerioViewSortContainer)rootView.findViewById(R.id.mvscContainer);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"),"KategorijaNaziv", 1);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Prodaja"),"VrednostNeto", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Rabat"),"VrednostRabata", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("RVC"),"VrednostRVC", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("GP"),"GP", 0);

        // The header row is optional in the layout. When it is absent, mlinla_HeaderRow stays null
        // and onActivityCreated skips the label translation.
        if(rootView.findViewById(R.id.linlaKlasifikacija_HeaderTAB) != null)
            mlinla_HeaderRow = (LinearLayout)rootView.findViewById(R.id.linlaKlasifikacija_HeaderTAB);

        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        mtxtKlasifikacijaNaziv = (TextView)rootView.findViewById(R.id.lblKlasifikacijaNaziv);
        mKlasifikacijaImg = (ImageView)rootView.findViewById(R.id.imgKlas);
        // The classification icon is forced visible whatever the layout declares.
        mKlasifikacijaImg.setVisibility(View.VISIBLE);
        return rootView;
    }


    /**
     * Sorts both lists in place by mSortColumn. Direction 1 is ascending, and any other value is
     * descending through a sign of -1. For example, with VrednostNeto values 5 and 10 and
     * direction 0, Double.compare gives -1, times -1 is 1, so 10 comes first. An unrecognised
     * column leaves the order unchanged. mList_Original must be non-null: its callers are
     * ShowData, right after the list is assigned, and ocl_SortChanged, which only calls it once
     * mAdapter exists.
     */
    public void SortPodatki(){
        iPredznak = -1;
        if(mSortDirection == 1){
            iPredznak = 1;
        }

        if(mSortColumn.equalsIgnoreCase("KategorijaNaziv")){

            // Names are compared ignoring case. ShowData has already replaced null or empty names
            // with mNerazporejeno, so compareToIgnoreCase does not see null.
            Collections.sort(mList_Original, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * bd1.KategorijaNaziv.compareToIgnoreCase(bd2.KategorijaNaziv);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * bd1.KategorijaNaziv.compareToIgnoreCase(bd2.KategorijaNaziv);
                }
            });
        }

        else if(mSortColumn.equalsIgnoreCase("VrednostNeto")){

            Collections.sort(mList_Original, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.VrednostNeto, bd2.VrednostNeto);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.VrednostNeto, bd2.VrednostNeto);
                }
            });
        }

        else if(mSortColumn.equalsIgnoreCase("VrednostRabata")){

            Collections.sort(mList_Original, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.VrednostRabata, bd2.VrednostRabata);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.VrednostRabata, bd2.VrednostRabata);
                }
            });
        }

        else if(mSortColumn.equalsIgnoreCase("VrednostRVC")){

            Collections.sort(mList_Original, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.VrednostRVC, bd2.VrednostRVC);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.VrednostRVC, bd2.VrednostRVC);
                }
            });
        }

        else if(mSortColumn.equalsIgnoreCase("GP")){

            Collections.sort(mList_Original, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.GP, bd2.GP);
                }
            });
            Collections.sort(mList_Usable, new Comparator<Object>(){
                public int compare(Object arg0, Object arg1) {

                    DSOPrometPoKlasArtikel bd1 = (DSOPrometPoKlasArtikel)arg0;
                    DSOPrometPoKlasArtikel bd2 = (DSOPrometPoKlasArtikel)arg1;

                    return iPredznak * Double.compare(bd1.GP, bd2.GP);
                }
            });
        }

    }

    /**
     * Sends the whole reply list, in its current sort order, to the host for a graph of all shown
     * categories.
     */
    private View.OnClickListener ocl_Graph = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onFragment_PrometKA_PrometArtikelPoPP_Graf_Trenutni(mList_Original);
        }
    };

    /**
     * Maps a 0-based month index to a translated short name. Any value outside 0 to 11 falls
     * through to the initial "Jan". The strip loop only produces 0 to 11 after wrapping.
     */
    private String GetMonthName(int iMonth){
        String sRet = asc.getTranslatableText().getTranslatedText("Jan");
        if(iMonth == 0){
            sRet = asc.getTranslatableText().getTranslatedText("Jan");
        }
        else if (iMonth == 1){
            sRet = asc.getTranslatableText().getTranslatedText("Feb");
        }
        else if (iMonth == 2){
            sRet = asc.getTranslatableText().getTranslatedText("Mar");
        }
        else if (iMonth == 3){
            sRet = asc.getTranslatableText().getTranslatedText("Apr");
        }

        else if (iMonth == 4){
            sRet = asc.getTranslatableText().getTranslatedText("Maj");
        }
        else if (iMonth == 5){
            sRet = asc.getTranslatableText().getTranslatedText("Jun");
        }
        else if (iMonth == 6){
            sRet = asc.getTranslatableText().getTranslatedText("Jul");
        }
        else if (iMonth == 7){
            sRet = asc.getTranslatableText().getTranslatedText("Avg");
        }

        else if (iMonth == 8){
            sRet = asc.getTranslatableText().getTranslatedText("Sep");
        }
        else if (iMonth == 9){
            sRet = asc.getTranslatableText().getTranslatedText("Okt");
        }
        else if (iMonth == 10){
            sRet = asc.getTranslatableText().getTranslatedText("Nov");
        }
        else if (iMonth == 11){
            sRet = asc.getTranslatableText().getTranslatedText("Dec");
        }


        return sRet;
    }


    /**
     * OnClickListener za gumb osvezi
     */
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The only request that uses server policy 2. All other requests pass 1.
            getDataFromWebServer(2);
        }
    };


    CynerioViewSortContainer mViewSortContainer;
    private String mSortColumn = "KategorijaNaziv";
    /**
     * Default sort is name ascending. onActivityCreated may replace both values from preferences,
     * and onResume pushes them to the sort bar.
     */
    private int mSortDirection = 1;


    /**
     * Each row's graph icon has its holder as tag. getView rewrites the holder's KlasifikacijaID
     * and KlasifikacijaNaziv on every bind, so a recycled row reports the category it currently
     * shows.
     */
    private View.OnClickListener oclKlasGraf = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolder_PrometKA_Promet_View tmp = (cparHolder_PrometKA_Promet_View) v.getTag();
            mListener.onFragment_PrometKA_PrometArtikelPoPP_Graf(tmp.KlasifikacijaID, tmp.KlasifikacijaNaziv);
        }
    };

    private CynerioViewSortContainer.CynerioViewSortContainerEvents  ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {

        @Override
        public void onCynerioViewSortContainer_SortChanged(String sortKey, int sortDirection) {
            mSortColumn = sortKey;
            mSortDirection = sortDirection;
            if(mAdapter != null){
                SortPodatki();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * OnItemSelecteChanged event za mSelectContainer
     */
    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {

        @Override
        public void onCynerioViewSelectContainer_SelectionChanged(String Key) {

            // The key is the text set in onCreateView, "-14" to "0" or "12", so parseInt receives
            // an integer string. The value is committed to preferences at once and a new request
            // follows with policy 1.
            mMesecNazaj = Integer.parseInt(Key) ;
            asc.getUserConfiguration().getProgramSettings().edit().putInt(bn_CNSelectedMonth, mMesecNazaj).commit();
            getDataFromWebServer(1);
        }
    };

    private void RegisterListener(){
        // The listener is stored in mWsListener during registration, so UnRegisterListener can
        // check by identity that the service still holds this fragment's listener.
        asc.getWebService().setOnPrometPoKlasArtikelListener(mWsListener = new WebService.OnPrometPoKlasArtikelListener() {

            @Override
            public void OnSuccess(DSOResult_PrometPoKlasArtikel result) {
                // OnStart shows the progress header, and both OnSuccess and OnError hide it again,
                // so a finished request never leaves it spinning.
                linlaHeaderProgress.setVisibility(View.GONE);
                ShowData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int iErrorCode, String sErrorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(sErrorMessage);

            }
        });
    }


    /**
     * Sign shared by all comparators in SortPodatki. It is set at the start of each sort: 1 for
     * ascending, -1 otherwise.
     */
    public int iPredznak;



    /**
     * A null result is ignored, and a result with errors only shows its message while the previous
     * list stays on screen. On success the title is refreshed, unnamed rows get mNerazporejeno,
     * and mList_Original is sorted. mList_Usable is then cleared and refilled from the sorted
     * list, and a new adapter is bound to it.
     */
    private void ShowData(DSOResult_PrometPoKlasArtikel result){
        if (result != null){
            if(result.HasErrors){
                showToastMessage(result.ErrorMessage);
            }
            else{
                if(mtxtKlasifikacijaNaziv != null){
                    if(mKlas_TrenutnaDrillDown_Naziv != null){
                        mtxtKlasifikacijaNaziv.setText(mKlas_TrenutnaDrillDown_Naziv);
                    }
                }
                mResult = result;
                mList_Original = result.PrometPoKlasArtikel;
                for(DSOPrometPoKlasArtikel itm : mList_Original){
                    if(itm.KategorijaNaziv == null || itm.KategorijaNaziv.equalsIgnoreCase(""))
                        itm.KategorijaNaziv = mNerazporejeno;
                }
                // mList_Usable is cleared before SortPodatki, so its sort runs on an empty list.
                // addAll then copies the already sorted order from mList_Original.
                mList_Usable .clear();

                SortPodatki();

                mList_Usable .addAll(mList_Original);
                mAdapter = new AdapterAnalys_PrometKA_Promet(getActivity(), mList_Usable );
                setListAdapter(mAdapter);
            }
        }
    }

    /**
     * Every request carries the current month offset, the classification ID, the drill-down key
     * and type, and the agent flag. The reply arrives through the listener from RegisterListener,
     * so that listener must be registered first.
     */
    private void getDataFromWebServer(int iServerPolicy){
        if(mKlasifikacija != null){
            asc.getWebService().getPrometPoKlasArtikel_DrillDown_NaPP(mMesecNazaj,mKlasifikacija.ID, mKlas_TrenutnaDrillDown, iServerPolicy, mblnZaAgenta, mKlas_TrenutnaTip);
        }
    }


    private void UnRegisterListener(){
        // Clears the service's listener only if it is still this fragment's. A listener set by
        // another screen in the meantime is left in place.
        if(asc != null && asc.webService.getOnPrometPoKlasArtikelListener() == mWsListener){
            asc.webService.setOnPrometPoKlasArtikelListener(null);
        }
        mInit = false;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Registration comes before the request, so its OnStart, OnSuccess and OnError reach this
        // fragment.
        RegisterListener();

        // One try covers the request and the restoring of the selected sort key and month key. A
        // failure is only printed, and the title update and mInit below still run.
        try{
            getDataFromWebServer(1);
            mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
            mSelectContainer.setSelectedKey( Integer.toString(mMesecNazaj));

        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        if(mtxtKlasifikacijaNaziv != null){
            if(mKlas_TrenutnaDrillDown_Naziv != null){
                mtxtKlasifikacijaNaziv.setText(mKlas_TrenutnaDrillDown_Naziv);
            }
        }
        // From here refreshData may send requests, until onSaveInstanceState or onDestroyView
        // clears the flag.
        mInit = true;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // When the state is saved the fragment stops receiving replies and clears mInit. onResume
        // registers the listener again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener is released before the settings are saved. Sort column, direction and month
        // are written so onActivityCreated can restore them next time.
        UnRegisterListener();

        try {
            SharedPreferences.Editor ed = asc.getUserConfiguration().getProgramSettings().edit();
            ed.putString(bn_CNSortColumn, mSortColumn);
            ed.putInt(bn_CNSortDirection, mSortDirection);
            ed.putInt(bn_CNSelectedMonth, mMesecNazaj);
            ed.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showToastMessage(String sMessage){
        try {
            // Errors while showing the toast are printed and not rethrown, so a toast raised from
            // a callback cannot crash the fragment.
            Toast.makeText(getActivity(), sMessage, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds each DSOPrometPoKlasArtikel to a row_analysis_promet_klasifikacija row and reuses
     * inflated rows through their holder tag. It reads from the list it was given, mList_Usable,
     * so re-sorting that list and calling notifyDataSetChanged reorders the rows.
     */
    public class AdapterAnalys_PrometKA_Promet extends  ArrayAdapter<DSOPrometPoKlasArtikel>{

        private final Activity mActivity;
        private final List<DSOPrometPoKlasArtikel> mPartners;
        /**
         * Number format for the default locale with grouping and exactly two fraction digits. For
         * example, 1234.5 is shown as "1,234.50" in an English locale, and getView then appends
         * the currency ID or " %".
         */
        NumberFormat dformat2 = NumberFormat.getInstance();
        public AdapterAnalys_PrometKA_Promet(Activity activity, List<DSOPrometPoKlasArtikel> partners) {
            super(activity, R.layout.row_analysis_promet_klasifikacija, partners);
            this.mActivity = activity;
            this.mPartners = partners;

            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            cparHolder_PrometKA_Promet_View holder;
            // Inflation, the holder lookups and the header label translation happen only for new
            // rows. Recycled rows skip all three.
            if (rowView == null) {
                rowView = mActivity.getLayoutInflater().inflate(R.layout.row_analysis_promet_klasifikacija,null);
                holder = new cparHolder_PrometKA_Promet_View();
                holder.Title = (TextView) rowView.findViewById(R.id.txtPrometKA_KlasifikacijaNaziv);
                holder.VrednostProdaja = (TextView) rowView.findViewById(R.id.txtPrometKA_Prodaja);
                holder.VrednostDobropisi = (TextView) rowView.findViewById(R.id.txtPrometKA_Dobropisi);
                holder.VrednostRVC = (TextView) rowView.findViewById(R.id.txtPrometKA_RVC);
                holder.VrednostRabat = (TextView) rowView.findViewById(R.id.txtPrometKA_Rabat);
                holder.Klasifikacija_Header = (TextView) rowView.findViewById(R.id.lblKlasifikacija_Header);
                holder.Klasifikacija_FinancniPodatkiHeader = (TextView) rowView.findViewById(R.id.lblKlasifikacija_FinancniPodatkiHeader);
                holder.GP = (TextView) rowView.findViewById(R.id.txtPrometKA_GP);
                holder.imgDrillDownPP = (ImageView) rowView.findViewById(R.id.imgDrillDownPP);
                holder.imgDrillDown = (ImageView) rowView.findViewById(R.id.imgDrillDown);

                holder.imgGraf = (ImageView) rowView.findViewById(R.id.imgGraf);
                // All rows share one click listener. The holder set as the icon's tag tells
                // oclKlasGraf which category was clicked.
                holder.imgGraf.setOnClickListener(oclKlasGraf);
                holder.imgGraf.setTag(holder);

                if(rowView.findViewById(R.id.lblKlasifikacija_Header) != null){
                    ((TextView)rowView.findViewById(R.id.lblKlasifikacija_Header)).setText(asc.getTranslatableText().getTranslatedText("Partner"));
                }
                if(rowView.findViewById(R.id.lblKlasifikacija_FinancniPodatkiHeader) != null){
                    ((TextView)rowView.findViewById(R.id.lblKlasifikacija_FinancniPodatkiHeader)).setText(asc.getTranslatableText().getTranslatedText("Finančni podatki"));
                }
                if(rowView.findViewById(R.id.lblPrometKA_Prodaja) != null){
                    ((TextView)rowView.findViewById(R.id.lblPrometKA_Prodaja)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
                }
                if(rowView.findViewById(R.id.lblPrometKA_Dobropisi) != null){
                    ((TextView)rowView.findViewById(R.id.lblPrometKA_Dobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
                }
                if(rowView.findViewById(R.id.lblPrometKA_GP) != null){
                    ((TextView)rowView.findViewById(R.id.lblPrometKA_GP)).setText(asc.getTranslatableText().getTranslatedText("GP"));
                }
                if(rowView.findViewById(R.id.lblPrometKA_Rabat) != null){
                    ((TextView)rowView.findViewById(R.id.lblPrometKA_Rabat)).setText(asc.getTranslatableText().getTranslatedText("Rabat"));
                }
                if(rowView.findViewById(R.id.lblPrometKA_RVC) != null){
                    ((TextView)rowView.findViewById(R.id.lblPrometKA_RVC)).setText(asc.getTranslatableText().getTranslatedText("RVC"));
                }
                rowView.setTag(holder);

            } else {
                holder = (cparHolder_PrometKA_Promet_View) rowView.getTag();
            }

            // Both drill-down icons are hidden on every bind, so recycled rows never show them.
            holder.imgDrillDown.setVisibility(View.GONE);
            holder.imgDrillDownPP.setVisibility(View.GONE);

            DSOPrometPoKlasArtikel tmpDSOPartners = mPartners.get(position);

            // A row counts as unassigned when its name is empty or null, or its ID is null or "0".
            // Such rows show mNerazporejeno instead of the name.
            if(tmpDSOPartners.KategorijaNaziv == null || tmpDSOPartners.KategorijaNaziv.equalsIgnoreCase("") || tmpDSOPartners.KategorijaID == null || tmpDSOPartners.KategorijaID.equalsIgnoreCase("0") ){
                holder.Title.setText(mNerazporejeno);
            }
            else{
                holder.Title.setText(tmpDSOPartners.KategorijaNaziv.trim());
            }

            holder.VrednostProdaja.setText(dformat2.format(tmpDSOPartners.VrednostNeto) + " " + tmpDSOPartners.ValutaKnjigovodstvaID);
            holder.VrednostDobropisi.setText(dformat2.format(tmpDSOPartners.VrednostDobropisov) + " " + tmpDSOPartners.ValutaKnjigovodstvaID);
            holder.VrednostRabat.setText(dformat2.format(tmpDSOPartners.VrednostRabata)+ " " + tmpDSOPartners.ValutaKnjigovodstvaID);
            holder.VrednostRVC.setText(dformat2.format(tmpDSOPartners.VrednostRVC)+ " " + tmpDSOPartners.ValutaKnjigovodstvaID);

            holder.GP.setText(dformat2.format(tmpDSOPartners.GP)+ " %");

            // These fields are refreshed on every bind, so the graph icon's holder always matches
            // the row's current data.
            holder.KlasifikacijaID = tmpDSOPartners.KategorijaID;
            holder.KlasifikacijaNaziv = tmpDSOPartners.KategorijaNaziv;

            return rowView;
        }

        @Override
        public int getCount() {
            // Counts the list given to the constructor, which is the same list passed to the
            // ArrayAdapter superclass.
            return mPartners.size();
        }
    }
    /**
     * Holds one row's views and the category it last showed. It is stored as the row's tag and as
     * the graph icon's tag.
     */
    public static class cparHolder_PrometKA_Promet_View{
        protected TextView Title;
        protected TextView VrednostProdaja;
        protected TextView VrednostDobropisi;
        protected TextView VrednostRVC;
        protected TextView VrednostRabat;
        protected TextView GP;
        protected TextView Klasifikacija_Header;
        protected TextView Klasifikacija_FinancniPodatkiHeader;

        public String KlasifikacijaID;
        public String KlasifikacijaNaziv;
        public ImageView imgDrillDownPP;
        public ImageView imgDrillDown;

        public ImageView imgGraf;
    }

}
