/*
 * Shows a searchable list of stock records for the agent, fetched through the application's web
 * service, and lets the user build order lines from it. Each row fetches its price list through
 * BusWSIQ in the background and keeps it in mCacheCene. Plus, minus and row taps find or create a
 * line in the order-line list handed in by setParameters, and the host activity is told about each
 * change through the callback interface. setParameters must run before onResume and before any row
 * is drawn, because the partner, recipient and business-type objects are used without null checks.
 * onCreateView must also run before onActivityCreated, because that method sets the hint on the
 * search box.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.dbcview_PRAkcijskiSetPostavkaAktivna;
import si.Cynerio.IQube.LazyDownloadImages.ImageLoader;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

/**
 * The host activity must implement onFragmentWSIQ_ArtikliIzZalogeAgenta_Events, or onAttach
 * throws. Changes to order lines are saved through BusWSIQ, and the host is then told through the
 * listener.
 */
public class FragmentWSIQ_ArtikliIzZalogeAgenta extends ListFragment {

    /**
     * Set in onAttach. refreshSums and the click handlers call it without a null check, so they
     * need the fragment to be attached.
     */
    private onFragmentWSIQ_ArtikliIzZalogeAgenta_Events mListener;

    /**
     * Holds the full sorted result of the last successful stock request. loc_ApplyFilter copies
     * from it into mList_Usable.
     */
    private ArrayList<DSOAnalys_StanjeZalogeArtikla> mList_Original = new ArrayList<DSOAnalys_StanjeZalogeArtikla>();
    /**
     * The filtered list that backs the adapter. The adapter keeps this same instance, so it is
     * only ever changed in place with clear and addAll, never replaced.
     */
    private ArrayList<DSOAnalys_StanjeZalogeArtikla> mList_Usable = new ArrayList<DSOAnalys_StanjeZalogeArtikla>();

    private ApplicationSingletonClass asc;

    /**
     * The three number formats use the default locale with grouping on. They are set up in
     * onActivityCreated: dformat0 shows whole numbers, dformat2 shows two decimals and dformat4
     * shows four. In an English locale, 1234.5 shows as "1,235", "1,234.50" and "1,234.5000".
     */
    NumberFormat dformat0 = NumberFormat.getInstance();
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();
    /**
     * Formats the best-before date of tracked articles in the row title.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    private EditText mtxtSearch;

    LinearLayout linlaHeaderProgress;
    AdapterPrejemnik mAdapter;
    /**
     * Set to true at the end of onResume and back to false in UnRegisterListener. Until then the
     * text watcher does not filter, so text set before resume does not touch the lists.
     */
    private boolean mInit = false;
    /**
     * Search text kept while there may be no search box. It is synced from the box whenever the
     * search text is read.
     */
    private String mArtikel = "";
    /**
     * Article to scroll to. The value -1 and any value of zero or below mean no selection, because
     * only values above 0 are acted on.
     */
    private int iArtikelSelectedID=-1;

    //---------------
    private HashMap<Integer, cRetCenikPakiranje> mCacheCene = new HashMap<Integer, cRetCenikPakiranje>();
    /**
     * mVrstaPosla, mPP, mPrejemnik, the order header, the order lines and the delivery costs all
     * come from setParameters. mNarociloPostavka is the caller's own list, and BusWSIQ saves into
     * it.
     */
    private dbcWSIQ_VrstaPosla mVrstaPosla = null;
    private dbcWSIQ_PP mPP = null;
    private dbcWSIQ_Prejemnik mPrejemnik = null;
    private dbcIQNarociloGlava mNarociloGlava = new dbcIQNarociloGlava();
    private ArrayList<dbcIQNarociloPostavka> mNarociloPostavka = new ArrayList<dbcIQNarociloPostavka>();
    private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<czzStroskiDostaveNarocilo>();

    // --------------------
    private BusWSIQ oBus;

    // --------------------
    private ArrayList<dbcWSIQ_PPRabat> mPPRabat = new ArrayList<dbcWSIQ_PPRabat>();

    // --------------------------------------
    private LinearLayout mLinlaRefresh;
    /**
     * mLinlaRefresh and mImgRefresh may be absent from the layout. The click listener is attached
     * only when the layout is found.
     */
    private ImageView mImgRefresh;


    /**
     * Stores the references as given, so later edits to the order lines are visible to the caller.
     * It must be called before onResume and before getView, which dereference mPP, mPrejemnik and
     * mVrstaPosla.
     */
    public void setParameters(dbcWSIQ_PP pPP, dbcWSIQ_Prejemnik pPrejemnik, dbcWSIQ_VrstaPosla pVrstaPosla,
                              dbcIQNarociloGlava pNarociloGlava, ArrayList<dbcIQNarociloPostavka> pNarociloPostavka,
                              ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave
    ) {
        mPP = pPP;
        mPrejemnik = pPrejemnik;
        mNarociloGlava = pNarociloGlava;
        mNarociloPostavka = pNarociloPostavka;
        mStroskiDostave = pStroskiDostave;
        mVrstaPosla = pVrstaPosla;
    }







    /**
     * Returns the ArtikelID of the first visible row, not iArtikelSelectedID. It returns 0 when
     * there is no adapter yet, and also when reading the row throws, for example when the list is
     * empty.
     */
    public int getArtikelSelectedID() {
        if (mAdapter != null && getListView() != null) {
            int iResult = 0;
            try {
                iResult = mAdapter.getItem(getListView().getFirstVisiblePosition()).ArtikelID;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return iResult;
        }
        return 0;
    }

    /**
     * The ID is stored even when the list is not ready, so showAnalysData can scroll to it after
     * the next load. When the list is ready, it scrolls only if the first matching row is outside
     * the visible range.
     */
    public void setArtikelSelected(int pArtikelID) {
        iArtikelSelectedID=pArtikelID;
        if (mAdapter!=null && getListView()!=null) {
            try {

                if (iArtikelSelectedID>0) {
                    int i=0;
                    for (i=0; i<mList_Usable.size(); i++) {
                        if (mList_Usable.get(i).ArtikelID==iArtikelSelectedID){
                            if ( getListView().getFirstVisiblePosition()<=i && getListView().getLastVisiblePosition()>=i) {
                                // visible
                            } else {
                                // not visible
                                getListView().setSelection(i);
                            }
                            // Stops at the first row with this ArtikelID. Rows with the same
                            // article under other control numbers are ignored.
                            return;
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the search box exists, setText fires twPhone, which refilters the list only once mInit
     * is true.
     */
    public void setArtikelSearchCriteria(String pSearch) {
        mArtikel = pSearch;
        if (mtxtSearch!=null) {
            mtxtSearch.setText(mArtikel);
        }
    }

    /**
     * Reads the live box text into mArtikel, so the stored value matches what the user typed.
     */
    public String getArtikelSearchCriteria() {
        if (mtxtSearch != null) {
            mArtikel = mtxtSearch.getText().toString();
        }
        return mArtikel;
    }

    public FragmentWSIQ_ArtikliIzZalogeAgenta() {

    }


    /**
     * Gets the shared singleton and creates the BusWSIQ helper here. Both are needed by the
     * adapter, the click handlers and onResume. mtxtSearch must already exist from onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        oBus = new BusWSIQ(getActivity());

        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);

        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);


        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));

    }

    /**
     * Casts the host activity to the callback interface. A host without it fails at once with a
     * message that names the interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (onFragmentWSIQ_ArtikliIzZalogeAgenta_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_ArtikliIzZalogeAgenta_Events");
        }
    }

    /**
     * Inflates the list layout, which has a search box, a progress header and an optional refresh
     * area. It wires the text watcher, the refresh click and the touch listener that hides the
     * keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.listview_wsiq_with_search_and_button_artikel, container, false);


        linlaHeaderProgress = (LinearLayout) root.findViewById(R.id.linlaHeaderProgress);

        mtxtSearch = (EditText) root.findViewById(R.id.searchBox);
        mtxtSearch.addTextChangedListener(twPhone);

        mLinlaRefresh = (LinearLayout) root.findViewById(R.id.LinlaRefresh);
        mImgRefresh = (ImageView) root.findViewById(R.id.imgRefresh);
        if (mLinlaRefresh != null) {
            mLinlaRefresh.setOnClickListener(ocl_RefreshZaloga);
        }

        // The touch listener returns false, so the list still scrolls and handles clicks after the
        // keyboard is hidden.
        root.findViewById(android.R.id.list).setOnTouchListener(otlListView);

        return root;

    }

    /**
     * The listener is registered before getAnalysData, so the stock response reaches
     * showAnalysData. mInit is set to true last, so filtering starts only after the first request
     * has been sent.
     */
    @Override
    public void onResume() {
        super.onResume();

        RegisterListener();


        if (oBus != null && mPP != null) {
            try {

                // The partner discounts arrive in the background. If they come after rows are
                // drawn, those rows show the new discount only when getView binds them again.
                oBus.AsyncGet_PPRabat(mPP.PPID, new BusWSIQ.OnFetchPPRabatListener() {
                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnSuccess(ArrayList<dbcWSIQ_PPRabat> result) {
                        if (result != null) {
                            // The list is replaced only on a non-null result. On an error, the
                            // discounts from the last load stay in place.
                            mPPRabat.clear();
                            mPPRabat.addAll(result);
                        }
                    }

                    @Override
                    public void OnError(String pErrorMessage) {

                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            getAnalysData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the host to update, even before the stock data has arrived.
        refreshSums();

        mInit = true;

    }


    /**
     * Removes the web-service listener and resets mInit, so stock callbacks and text changes stop
     * reaching the list after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }


    /**
     * Computes nothing here. It only fires the host's Save event, so the host recomputes whatever
     * it shows.
     */
    private void refreshSums() {
        mListener.onFragmentWSIQ_ArtikliIzZalogeAgenta_Events_Save();
    }







    /**
     * Hides the soft keyboard only when some view in the activity has focus. Any exception is
     * logged as a warning and not thrown.
     */
    private void lHideKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    // ------------------------------------------------------------------Filter
    private void loc_ApplyFilter() {
        // Rebuilds mList_Usable from mList_Original, keeping the sorted order. The match is a
        // case-insensitive substring test on "Oznaka Naziv". For example, the filter "ab 1"
        // matches Oznaka "AB" with Naziv "12 x", because the joined text "ab 12 x" contains "ab
        // 1". An empty filter copies every record.
        String sFilter = "";
        mList_Usable.clear();

        if (mtxtSearch != null) {
            sFilter = mtxtSearch.getText().toString();
        }

        if (sFilter.length() > 0) {
            sFilter = sFilter.toLowerCase();
            String sTemp = "";
            for (int i = 0; i < mList_Original.size(); i++) {
                try {
                    // The two fields are joined with a space, so a search can span the end of the
                    // code and the start of the name.
                    sTemp = mList_Original.get(i).ArtikelOznaka + " " + mList_Original.get(i).ArtikelOperativniNaziv;
                    if (sTemp.toLowerCase().contains(sFilter)) {
                        mList_Usable.add(mList_Original.get(i));
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // no filter
            mList_Usable.addAll(mList_Original);
        }

    }

    // ------------------------------------------------------------------Sort
    public void SortPartnerje() {
        // Sorts mList_Original in place by ArtikelOznaka, ignoring case. The left-hand record's
        // ArtikelOznaka must not be null, or compare throws.
        Collections.sort(mList_Original, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                DSOAnalys_StanjeZalogeArtikla _a = (DSOAnalys_StanjeZalogeArtikla) a;
                DSOAnalys_StanjeZalogeArtikla _b = (DSOAnalys_StanjeZalogeArtikla) b;

                return _a.ArtikelOznaka.compareToIgnoreCase(_b.ArtikelOznaka);

            }
        });
    }

    // ------------------------------------------------TextWatcher twPhone
    private TextWatcher twPhone = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text changes before onResume, or before the first stock result has created the
            // adapter, are ignored. The next showAnalysData still applies the filter.
            if (mInit == false) {
                return;
            }
            if (mAdapter == null) {
                return;
            }
            loc_ApplyFilter();
            // Tells the adapter that mList_Usable changed, so the list is redrawn from the
            // filtered list.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A row tap finds or builds the order line for the tapped article and hands it to the
            // host to edit. Nothing here saves the line or adds it to mNarociloPostavka.
            cparHolder_fWSIQ_Artikel parHolder = (cparHolder_fWSIQ_Artikel) v.getTag();
            dbcIQNarociloPostavka mCurrentPostavka = null;
            dbcWSIQ_Artikel mCurrentArtikel = null;
            for (dbcIQNarociloPostavka oP : mNarociloPostavka) {
                // Lines that belong to a promotional set are skipped. Unlike plus and minus, the
                // match here uses ArtikelID only and ignores the control number.
                if (oP.PRAkcijskiSetID != null) {
                    continue;
                }

                if (oP.ArtikelID == parHolder.Artikel.ArtikelID) {
                    mCurrentPostavka = oP;
                    break;
                }
            }

            // A new line starts with PostavkaID -1, quantity 1 and price 0. Its discount is the
            // row's default discount, and its check status is "0".
            if (mCurrentPostavka == null) {
                mCurrentPostavka = new dbcIQNarociloPostavka();
                mCurrentPostavka.PostavkaID = -1;
                mCurrentPostavka.ArtikelID = parHolder.Artikel.ArtikelID;
                mCurrentPostavka.DavcnaSkupinaID = parHolder.Artikel.ArtikelDavcnaSkupina;
                mCurrentPostavka.mDatumVnosa = new Date();
                mCurrentPostavka.NarociloID = mNarociloGlava.NarociloID;
                mCurrentPostavka.OdstotekRabata = parHolder.priporocenRabat;
                mCurrentPostavka.Cena = 0;
                mCurrentPostavka.Kolicina = 1;
                mCurrentPostavka.MinimalnaCena = 0.0;
                mCurrentPostavka.StatusPreverjanja = "0";
                // When the business type offers minimum packaging, the start quantity becomes the
                // first packaging entry's quantity, for example 6 instead of 1.
                if (mVrstaPosla.SePonujaMinimalnoPakiranje && parHolder != null && parHolder.CenikPakiranje != null && parHolder.CenikPakiranje.WSIQ_Pakiranje != null &&
                        parHolder.CenikPakiranje.WSIQ_Pakiranje.size() > 0) {
                    mCurrentPostavka.Kolicina = parHolder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
                }


                if (parHolder != null && parHolder.CenikPakiranje != null && parHolder.CenikPakiranje.WSIQ_Cenik != null) {
                    // ---------------------------------------
                    for (dbcWSIQ_Cenik OpC : parHolder.CenikPakiranje.WSIQ_Cenik) {
                        // Takes the first price tier whose KolicinaOD is 0, 1 or no greater than
                        // the quantity. The order of WSIQ_Cenik therefore decides. With tiers
                        // [KolicinaOD 10, KolicinaOD 1] and quantity 1, the first tier fails and
                        // the second one sets Cena and MinimalnaCena.
                        if (OpC.KolicinaOD == 0 || OpC.KolicinaOD == 1 || OpC.KolicinaOD <= mCurrentPostavka.Kolicina) {
                            mCurrentPostavka.Cena = Utils.round(OpC.Cena, mNarociloGlava.StDecimalkCena);
                            mCurrentPostavka.MinimalnaCena = Utils.getMinimalnaCena(OpC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(), mNarociloGlava.StDecimalkCena);
                            break;
                        }
                    }
                    // ---------------------------

                }
            }


            // Uses the article from the price-list payload when there is one. Otherwise it builds
            // one from the stock record's fields.
            if (parHolder.CenikPakiranje != null && parHolder.CenikPakiranje.Artikel != null) {
                mCurrentArtikel = parHolder.CenikPakiranje.Artikel;
            }
            if (mCurrentArtikel == null) {
                mCurrentArtikel = new dbcWSIQ_Artikel();
                mCurrentArtikel.ArtikelID = parHolder.Artikel.ArtikelID;
                mCurrentArtikel.DavcnaSkupinaID = parHolder.Artikel.ArtikelDavcnaSkupina;
                mCurrentArtikel.EnotaMereID = parHolder.Artikel.EM;
                mCurrentArtikel.Naziv = parHolder.Artikel.ArtikelOperativniNaziv;
                mCurrentArtikel.Oznaka = parHolder.Artikel.ArtikelOznaka;
                mCurrentArtikel.SeVodiVCelihStevilih = parHolder.Artikel.SeVodiVCelihStevilih;
                mCurrentArtikel.RabatnaSkupinaID = parHolder.Artikel.ArtikelRabatnaSkupina;
            }


            // The net price is the price less the discount percent, rounded to the order's decimal
            // count. For example, Cena 10.00 with OdstotekRabata 15 gives 10 × 0.85 = 8.50.
            mCurrentPostavka.CenaNeto = Utils.round((mCurrentPostavka.Cena * (1 - (mCurrentPostavka.OdstotekRabata / 100))), mNarociloGlava.StDecimalkCena);

            // reference price, 0 when none applies
            mCurrentPostavka.S1_RefCena = 0;
            // This loop has no break, so the last matching tier wins, unlike the price loop above.
            // With tiers KolicinaOD 1 at 5.0 and KolicinaOD 10 at 4.5, quantity 12 matches both
            // and S1_RefCena becomes 4.5.
            if (parHolder != null && parHolder.CenikPakiranje != null && parHolder.CenikPakiranje.S1_ReferencniCenik != null) {
                // ---------------------------------------
                for (dbcWSIQ_Cenik xc : parHolder.CenikPakiranje.S1_ReferencniCenik) {
                    if (xc.KolicinaOD == 0 || xc.KolicinaOD == 1 || xc.KolicinaOD <= mCurrentPostavka.Kolicina) {
                        mCurrentPostavka.S1_RefCena = xc.Cena;
                    }
                }
                // ---------------------------
            }

            // ---------------------------------
            if (mCurrentArtikel != null) {
                // Passes the line to BusWSIQ with the partner, the article and the agent settings,
                // so its percentage is recalculated before the host sees it.
                oBus.PRST_RecalculateOdstotekPostavka(mCurrentPostavka, mPP, mCurrentArtikel, asc.getAgentNastavitve());
            }

            // ------------------
            mListener.onFragmentWSIQ_ArtikliIzZalogeAgenta_Events_EditPostavke(mCurrentPostavka, mCurrentArtikel, parHolder.CenikPakiranje, parHolder.Artikel);
        }
    };


    // -----------------------------
    private View.OnClickListener ocl_ArtikelPlusClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Plus needs the row's price list to be loaded. Until the async fetch or the cache
            // supplies it, the tap only shows a toast.
            cparHolder_fWSIQ_Artikel parHolder = (cparHolder_fWSIQ_Artikel) v.getTag();
            if (parHolder.CenikPakiranje == null) {

                showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
                return;
            }


            // The step size is 1, or the first packaging quantity when minimum packaging is
            // offered. For example, with a package of 6, an existing quantity of 6 becomes 12.
            double dPackage = 1;
            if (mVrstaPosla.SePonujaMinimalnoPakiranje && parHolder.CenikPakiranje.WSIQ_Pakiranje.size() > 0) {
                dPackage = parHolder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
            }
            // --------------------
            dbcIQNarociloPostavka mCurrentPostavka = null;
            for (dbcIQNarociloPostavka oP : mNarociloPostavka) {
                if (oP.PRAkcijskiSetID != null) {
                    continue;
                }
                // A line matches when the ArtikelID is the same and the line's Komentar matches
                // the record's control number, either both null or equal ignoring case. So each
                // lot of a tracked article gets its own line.
                if (oP.ArtikelID == parHolder.Artikel.ArtikelID &&
                        ((oP.Komentar == null && parHolder.Artikel.KontrolnaStevilka == null) ||
                                (oP.Komentar != null && parHolder.Artikel.KontrolnaStevilka != null && oP.Komentar.equalsIgnoreCase(parHolder.Artikel.KontrolnaStevilka))
                        )) {
                    mCurrentPostavka = oP;
                    break;
                }
            }

            if (mCurrentPostavka != null) {
                mCurrentPostavka.Kolicina = mCurrentPostavka.Kolicina + dPackage;

                // For an existing line only MinimalnaCena is updated for the new quantity. Cena
                // and the discount stay as they were.
                for (dbcWSIQ_Cenik OpC : parHolder.CenikPakiranje.WSIQ_Cenik) {
                    if (OpC.KolicinaOD == 0 || OpC.KolicinaOD == 1 || OpC.KolicinaOD <= mCurrentPostavka.Kolicina) {
                        mCurrentPostavka.MinimalnaCena = Utils.getMinimalnaCena(OpC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(), mNarociloGlava.StDecimalkCena);
                        break;
                    }
                }

            } else {
                // A new line stores the control number in Komentar, which is how later plus, minus
                // and getView calls find it again.
                mCurrentPostavka = new dbcIQNarociloPostavka();
                mCurrentPostavka.Kolicina = dPackage;
                mCurrentPostavka.PostavkaID = -1;
                mCurrentPostavka.ArtikelID = parHolder.Artikel.ArtikelID;
                mCurrentPostavka.DavcnaSkupinaID = parHolder.Artikel.ArtikelDavcnaSkupina;
                mCurrentPostavka.mDatumVnosa = new Date();
                mCurrentPostavka.NarociloID = mNarociloGlava.NarociloID;
                mCurrentPostavka.OdstotekRabata = parHolder.priporocenRabat;
                mCurrentPostavka.Cena=0.0;
                mCurrentPostavka.MinimalnaCena = 0.0;

                if (parHolder.Artikel.KontrolnaStevilka!=null) {
                    mCurrentPostavka.Komentar=parHolder.Artikel.KontrolnaStevilka;
                }
                mCurrentPostavka.StatusPreverjanja = "0";
                for (dbcWSIQ_Cenik OpC : parHolder.CenikPakiranje.WSIQ_Cenik) {
                    if (OpC.KolicinaOD == 0 || OpC.KolicinaOD == 1 || OpC.KolicinaOD <= mCurrentPostavka.Kolicina) {
                        mCurrentPostavka.Cena = Utils.round(OpC.Cena, mNarociloGlava.StDecimalkCena);
                        mCurrentPostavka.MinimalnaCena = Utils.getMinimalnaCena(OpC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(), mNarociloGlava.StDecimalkCena);
                        break;
                    }
                }
                // When no price tier matches, or the matching price rounds to 0, the new line is
                // dropped with a toast and nothing is saved.
                if (mCurrentPostavka.Cena == 0) {
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
                    return;
                }

            }
            // The net price is recomputed from the line's current price and discount, using the
            // same formula as in the row tap.
            mCurrentPostavka.CenaNeto = Utils.round((mCurrentPostavka.Cena * (1 - (mCurrentPostavka.OdstotekRabata / 100))), mNarociloGlava.StDecimalkCena);


            // reference price, 0 when none applies
            mCurrentPostavka.S1_RefCena = 0;
            // As in the row tap, the last matching reference tier sets S1_RefCena, and it is 0
            // when none match.
            if (parHolder != null && parHolder.CenikPakiranje != null && parHolder.CenikPakiranje.S1_ReferencniCenik != null) {
                // ---------------------------------------
                for (dbcWSIQ_Cenik xc : parHolder.CenikPakiranje.S1_ReferencniCenik) {
                    if (xc.KolicinaOD == 0 || xc.KolicinaOD == 1 || xc.KolicinaOD <= mCurrentPostavka.Kolicina) {
                        mCurrentPostavka.S1_RefCena = xc.Cena;
                    }
                }
                // ---------------------------
            }


            // ---------------------------------
            if (parHolder.CenikPakiranje == null || parHolder.CenikPakiranje.Artikel == null) {
                // nepoznan artikel
            } else {
                oBus.PRST_RecalculateOdstotekPostavka(mCurrentPostavka, mPP, parHolder.CenikPakiranje.Artikel, asc.getAgentNastavitve());
            }
            // BusWSIQ saves the line into mNarociloPostavka, here with the flag false. Only a
            // successful save redraws the rows and notifies the host.
            if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mCurrentPostavka, mNarociloPostavka, false, mStroskiDostave)) {
                mAdapter.notifyDataSetChanged();
                refreshSums();
            }

        }
    };

    // -----------------------------
    private View.OnClickListener ocl_ArtikelMinusClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Matches the line the same way as plus. If the article has no line, the tap does
            // nothing, and getView hides this button in that case.
            cparHolder_fWSIQ_Artikel parHolder = (cparHolder_fWSIQ_Artikel) v.getTag();

            // --------------------------------------------------
            dbcIQNarociloPostavka mCurrentPostavka = null;
            for (dbcIQNarociloPostavka oP : mNarociloPostavka) {
                if (oP.PRAkcijskiSetID != null) {
                    continue;
                }

                if (oP.ArtikelID == parHolder.Artikel.ArtikelID &&
                        ((oP.Komentar == null && parHolder.Artikel.KontrolnaStevilka == null) ||
                                (oP.Komentar != null && parHolder.Artikel.KontrolnaStevilka != null && oP.Komentar.equalsIgnoreCase(parHolder.Artikel.KontrolnaStevilka))
                        )

                        ) {
                    mCurrentPostavka = oP;
                    break;
                }
            }
            if (mCurrentPostavka != null) {
                // Calls the same save as plus, but with the flag set to true. On success, the rows
                // and the host are refreshed.
                if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mCurrentPostavka, mNarociloPostavka, true, mStroskiDostave)) {
                    mAdapter.notifyDataSetChanged();
                    refreshSums();
                }
            }
        }
    };

    // -----------------------------
    private View.OnClickListener ocl_ArtikelAkcijskiSetClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shows a toast listing each active promotional set as "name ; gross price -
            // discount%". For example, CenaBruto 12.5 and OdstotekRabata 10 give "12.5000 -
            // 10.00%" in an English locale.
            cparHolder_fWSIQ_Artikel parHolder = (cparHolder_fWSIQ_Artikel) v.getTag();
            if (parHolder.CenikPakiranje != null && parHolder.CenikPakiranje.PRAkcijskiSet != null && parHolder.CenikPakiranje.PRAkcijskiSet.size() > 0) {
                String sTmp = "Artikel v akciji:";
                for (dbcview_PRAkcijskiSetPostavkaAktivna oP : parHolder.CenikPakiranje.PRAkcijskiSet) {
                    sTmp = sTmp + "\n " + oP.AkcijskiSetNaziv + " ; " + dformat4.format(oP.CenaBruto) + " - " + dformat2.format(oP.OdstotekRabata) + "%";

                }
                showToastMessage(sTmp);
            }
        }
    };

    // -----------------------
    private void RegisterListener() {


        // Sets a single stock-analysis listener on the shared web service. OnStart shows the
        // progress header, and success or error hides it. These callbacks touch fragment views, so
        // UnRegisterListener clears the listener when the view is destroyed.
        asc.getWebService().setOnAnalys_StanjeZalogeArtiklaUpdateListener(new WebService.OnAnalys_StanjeZalogeArtiklaUpdateListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla pResult) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(pResult);
            }

            @Override
            public void OnError(int pError, String pErrorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(pErrorMessage);
            }
        });


    }

    // -----------------------
    private void showAnalysData(DSOResultAnalys_StanjeZalogeArtikla pData) {

        // A null result is ignored. A result with HasErrors shows its message and keeps the
        // current list.
        if (pData != null) {
            if (pData.HasErrors) {
                showToastMessage(pData.ErrorMessage);
            } else {
                mList_Original.clear();
                mList_Original.addAll(pData.StanjeZalogeArtikla);
                mList_Usable.clear();
                // Sorting comes before filtering, so mList_Usable keeps the code order.
                SortPartnerje();
                loc_ApplyFilter();


                // The first successful load creates the adapter over mList_Usable. Later loads
                // only notify it, because the same list instance was changed in place.
                if (mAdapter == null) {
                    // initial call
                    mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
                    setListAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                try {

                    if (iArtikelSelectedID>0) {
                        int i=0;
                        // There is no break here, so when one article appears in several rows,
                        // such as several lots, the last of them is selected.
                        for (i=0; i<mList_Usable.size(); i++) {
                            if (mList_Usable.get(i).ArtikelID==iArtikelSelectedID) {
                                getListView().setSelection(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }
    // --------------------------------------------
    private View.OnClickListener ocl_RefreshZaloga=new View.OnClickListener() {

        // Sends a new stock request. The result comes back through the listener set in
        // RegisterListener.
        @Override
        public void onClick(View v) {
            getAnalysData();
        }
    };
    /**
     * Only starts the request. The result is delivered asynchronously to the registered listener.
     */
    private void getAnalysData() {
        asc.getWebService().getZalogaNaSkladiscuAgenta();
    }

    // ---------------------------
    private void UnRegisterListener() {
        // Reads the webService field directly, not through getWebService as RegisterListener does.
        // asc is null when the view was destroyed before onActivityCreated.
        if (asc != null) {
            asc.webService.setOnAnalys_StanjeZalogeArtiklaUpdateListener(null);
        }
        mInit = false;
    }

    /**
     * One row's view holder, also passed to BusWSIQ as the source of its async price fetch.
     * getView rebinds Artikel and ArtikelID each time a recycled row is reused. CenikPakiranje
     * comes from the base class and is reset to null on each bind until a price list is known.
     */
    public static class cparHolder_fWSIQ_Artikel extends BusWSIQ.cBaseArtikelNarocilo {
        @SuppressWarnings("unused")
        public TextView txtNaziv, txtCena, txtKolicina, txtRabat, txtVrednost, txtPakiranjeKolicina, txtOdstrani, txtJeAkcija, txtJePhoto, txtSet, txtZalogaArtikla, txtZalogaMoja;
        public LinearLayout linlaVecCen, linlaJeAkcija, linlaJePhoto, linlaShowZaloga, linlaImage, linlaPlus, linlaMinus, linlaZalogaMoja,
                linlaSet;
        public ImageView ivPhoto;
        public DSOAnalys_StanjeZalogeArtikla Artikel;
        /**
         * True when the bound record already has an order line. Async price callbacks then leave
         * the price and discount showing the line's values.
         */
        public boolean blnJeArtikelnaNarocilu = false;
        /**
         * The default discount for a new line. It comes from the partner discount group or,
         * depending on the agent's discount method, from the price list.
         */
        public double priporocenRabat = 0;
    }


    // ------------------ADAPTER--------------------------------
    public class AdapterPrejemnik extends ArrayAdapter<DSOAnalys_StanjeZalogeArtikla> {
        private final List<DSOAnalys_StanjeZalogeArtikla> mMarinas;
        private final Activity mActivity;
        public ImageLoader imageLoader;

        public AdapterPrejemnik(Activity activity, List<DSOAnalys_StanjeZalogeArtikla> ParList) {
            super(activity, R.layout.row_wsiq_artikel2, ParList);
            mActivity = activity;
            mMarinas = ParList;
            imageLoader = new ImageLoader(activity.getApplicationContext(), asc);
        }

        @Override
        public int getCount() {
            return super.getCount();

        }

        /**
         * Each row view gets its holder once, with click listeners and tags, and the holder is
         * reused. Each bind resets the fields and fills them in order: name, own stock, group
         * discount, price (from the cache or an async fetch) and then any matching order line,
         * which wins.
         */
        @Override
        public View getView(int position, View row, ViewGroup parent) {
            View view = row;
            cparHolder_fWSIQ_Artikel theHolder;
            if (view == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                view = inflater.inflate(R.layout.row_wsiq_artikel2, null);


                theHolder = new cparHolder_fWSIQ_Artikel();
                theHolder.txtNaziv = (TextView) view.findViewById(R.id.txtArtikel_Naziv);
                theHolder.txtCena = (TextView) view.findViewById(R.id.lblCena);
                theHolder.txtKolicina = (TextView) view.findViewById(R.id.lblKolicina);
                theHolder.txtRabat = (TextView) view.findViewById(R.id.lblRabat);
                theHolder.txtVrednost = (TextView) view.findViewById(R.id.lblVrednost);
                theHolder.txtPakiranjeKolicina = (TextView) view.findViewById(R.id.lblPakiranjeKolicina);

                theHolder.linlaVecCen = (LinearLayout) view.findViewById(R.id.linlaVecCen);
                theHolder.linlaJeAkcija = (LinearLayout) view.findViewById(R.id.linlaNadomestniArtikel);
                theHolder.linlaJePhoto = (LinearLayout) view.findViewById(R.id.linlaJePhoto);
                theHolder.linlaShowZaloga = (LinearLayout) view.findViewById(R.id.linlaZalogaArtikla);

                theHolder.txtJeAkcija = (TextView) view.findViewById(R.id.lblNadomestniArtikel);
                theHolder.txtJePhoto = (TextView) view.findViewById(R.id.lblPhoto);
                theHolder.txtZalogaArtikla = (TextView) view.findViewById(R.id.lblZalogaArtikla);

                theHolder.linlaImage = (LinearLayout) view.findViewById(R.id.linlaPhotoSmall);
                theHolder.ivPhoto = (ImageView) view.findViewById(R.id.imgArtikel);

                theHolder.txtOdstrani = (TextView) view.findViewById(R.id.txtOdstrani);
                theHolder.linlaPlus = (LinearLayout) view.findViewById(R.id.linlaCurrent);
                // The plus, minus, set and row areas all carry the holder as their tag. That is
                // how each click handler finds the record and the price list.
                theHolder.linlaPlus.setOnClickListener(ocl_ArtikelPlusClick);
                theHolder.linlaPlus.setTag(theHolder);

                theHolder.linlaMinus = (LinearLayout) view.findViewById(R.id.linlaCurrent2);
                theHolder.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
                theHolder.linlaMinus.setTag(theHolder);

                theHolder.linlaSet = (LinearLayout) view.findViewById(R.id.linlaCurrentSET);
                theHolder.linlaSet.setOnClickListener(ocl_ArtikelAkcijskiSetClick);
                theHolder.linlaSet.setTag(theHolder);

                theHolder.txtOdstrani.setText(asc.getTranslatableText().getTranslatedText("Odstrani"));

                theHolder.linlaZalogaMoja = (LinearLayout) view.findViewById(R.id.linlaZalogaMoja);
                theHolder.linlaZalogaMoja.setVisibility(View.VISIBLE);
                theHolder.txtZalogaMoja = (TextView) view.findViewById(R.id.txtZalogaMoja);


                view.setTag(theHolder);
                view.findViewById(R.id.linlaArtikel).setTag(theHolder);
                view.findViewById(R.id.linlaArtikel).setOnClickListener(ocl_ArtikelVrsticaClick);
            } else {
                theHolder = (cparHolder_fWSIQ_Artikel) view.getTag();
            }
            DSOAnalys_StanjeZalogeArtikla selectedArtikel = mMarinas.get(position);
            theHolder.blnJeArtikelnaNarocilu = false;

            theHolder.Artikel = selectedArtikel;
            theHolder.ArtikelID = selectedArtikel.ArtikelID;

            // Shows the trimmed code and name. Tracked articles also get a control-number line
            // and, when the date is later than Utils.APPDEFAULTDATE, their best-before date.
            String sTmpName = selectedArtikel.ArtikelOznaka.trim() + " " + selectedArtikel.ArtikelOperativniNaziv.trim();
            if (selectedArtikel.SeVodiSledljivost && selectedArtikel.KontrolnaStevilka!=null && !selectedArtikel.KontrolnaStevilka.equals("")) {
                sTmpName = sTmpName + "\n K\u0160:"+ selectedArtikel.KontrolnaStevilka;
            }
            if (selectedArtikel.SeVodiSledljivost && selectedArtikel.BestBeforeDate!=null && selectedArtikel.BestBeforeDate.after(Utils.APPDEFAULTDATE)) {
                sTmpName = sTmpName + " - "+ sdfGeneral.format(selectedArtikel.BestBeforeDate);
            }

            theHolder.txtNaziv.setText(sTmpName);
            theHolder.txtCena.setText(" - - ");
            theHolder.txtPakiranjeKolicina.setText(" - - ");
            theHolder.CenikPakiranje=null;


            // The agent's own stock uses no decimals for whole-number articles and two otherwise,
            // followed by the unit.
            if (selectedArtikel.SeVodiVCelihStevilih) {
                theHolder.txtZalogaMoja.setText(dformat0.format(selectedArtikel.Zaloga) + " "+ selectedArtikel.EM);
            } else {
                theHolder.txtZalogaMoja.setText(dformat2.format(selectedArtikel.Zaloga) + " "+ selectedArtikel.EM);
            }

            theHolder.linlaSet.setVisibility(View.GONE);
            theHolder.priporocenRabat=0;
            theHolder.txtRabat.setText(dformat2.format(0) + " %");
            // The partner discount by discount group applies only when MetodaUpostevanjaRabata is
            // not "2" and the record has a non-blank group. The first match in mPPRabat wins, and
            // the default is 0.
            if (!(asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2")) && selectedArtikel.ArtikelRabatnaSkupina !=null &&
                    !selectedArtikel.ArtikelRabatnaSkupina.trim().equalsIgnoreCase("")) {

                for (dbcWSIQ_PPRabat pr : mPPRabat) {
                    if (pr.RabatnaSkupinaID != null && pr.RabatnaSkupinaID.equalsIgnoreCase(selectedArtikel.ArtikelRabatnaSkupina)) {
                        theHolder.txtRabat.setText(dformat2.format(pr.OdstotekRabata) + " %");
                        theHolder.priporocenRabat = pr.OdstotekRabata;
                        break;
                    }
                }
            }

            // Cached path: the price text comes from the first tier. Under method "2" the default
            // discount comes from the last tier's PriporocenRabat, and under method "3" it does
            // too when that tier's PPID is not 0.
            if (mCacheCene.containsKey(selectedArtikel.ArtikelID)) {
                cRetCenikPakiranje cpak = mCacheCene.get(selectedArtikel.ArtikelID);
                if (cpak == null || cpak.WSIQ_Cenik.size() <= 0) {
                    theHolder.txtCena.setText(dformat4.format(0));
                } else {
                    theHolder.txtCena.setText(dformat4.format(cpak.WSIQ_Cenik.get(0).Cena));
                    if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2")) {
                        theHolder.priporocenRabat=cpak.WSIQ_Cenik.get(cpak.WSIQ_Cenik.size()-1).PriporocenRabat;
                        theHolder.txtRabat.setText(dformat2.format(theHolder.priporocenRabat));
                    }
                    if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3") && cpak.WSIQ_Cenik.get(cpak.WSIQ_Cenik.size()-1).PPID!=0) {
                        theHolder.priporocenRabat=cpak.WSIQ_Cenik.get(cpak.WSIQ_Cenik.size()-1).PriporocenRabat;
                        theHolder.txtRabat.setText(dformat2.format(theHolder.priporocenRabat));
                    }

                    // Setting CenikPakiranje here makes plus and the row tap work at once, with no
                    // new fetch.
                    theHolder.CenikPakiranje = cpak;
                    if (cpak.WSIQ_Cenik.size() > 1) {
                        theHolder.linlaVecCen.setVisibility(View.VISIBLE);
                    } else {
                        theHolder.linlaVecCen.setVisibility(View.GONE);
                    }
                }
                // Packaging shows the first packaging quantity when minimum packaging is offered.
                // Otherwise it shows 1 in the record's unit.
                if (mVrstaPosla.SePonujaMinimalnoPakiranje && cpak != null && cpak.WSIQ_Pakiranje.size() > 0) {
                    if (selectedArtikel.SeVodiVCelihStevilih) {
                        theHolder.txtPakiranjeKolicina.setText(dformat0.format(cpak.WSIQ_Pakiranje.get(0).Kolicina) + " "+ selectedArtikel.EM);
                    } else {
                        theHolder.txtPakiranjeKolicina.setText(dformat2.format(cpak.WSIQ_Pakiranje.get(0).Kolicina) + " "+ selectedArtikel.EM);
                    }
                } else {
                    theHolder.txtPakiranjeKolicina.setText(dformat2.format(1) + " "+ selectedArtikel.EM);
                }

                // When the price list has an article, the row shows the photo marker, the
                // thumbnail (only when SlikaID is above 0), the promotion marker and that
                // article's current stock. Stock of 0 or less is red and always shown without
                // decimals.
                if (cpak.Artikel != null) {
                    theHolder.linlaImage.setVisibility(View.GONE);
                    if (cpak.Artikel.ImaSlike) {
                        theHolder.linlaJePhoto.setVisibility(View.VISIBLE);
                        if (cpak.Artikel.SlikaID > 0) {
                            theHolder.linlaImage.setVisibility(View.VISIBLE);

                            imageLoader.DisplayImage(cpak.Artikel.SlikaID, theHolder.ivPhoto);
                        } else {
                            theHolder.linlaImage.setVisibility(View.GONE);
                        }
                    } else {
                        theHolder.linlaJePhoto.setVisibility(View.GONE);
                    }

                    if (cpak.Artikel.JeVAkciji) {
                        theHolder.linlaJeAkcija.setVisibility(View.VISIBLE);
                    } else {
                        theHolder.linlaJeAkcija.setVisibility(View.GONE);
                    }

                    if (cpak.Artikel.TrenutnaZaloga > 0) {
                        theHolder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.PrimaryText));
                        if (selectedArtikel.SeVodiVCelihStevilih) {
                            theHolder.txtZalogaArtikla.setText(dformat0.format(cpak.Artikel.TrenutnaZaloga) + " "+ cpak.Artikel.EnotaMereID);
                        } else {
                            theHolder.txtZalogaArtikla.setText(dformat2.format(cpak.Artikel.TrenutnaZaloga) + " "+ cpak.Artikel.EnotaMereID);
                        }
                    } else {
                        theHolder.txtZalogaArtikla.setText(dformat0.format(cpak.Artikel.TrenutnaZaloga) + " "+ cpak.Artikel.EnotaMereID);
                        theHolder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.text_red));
                    }

                }

                // The promotional-set button appears only when the business type allows sets and
                // the price list has at least one. Each bind hides it first.
                if (mVrstaPosla.JeDovoljenVnosAkcijskihSetov && cpak != null && cpak.PRAkcijskiSet != null && cpak.PRAkcijskiSet.size() > 0) {
                    theHolder.linlaSet.setVisibility(View.VISIBLE);
                }


            } else {

                // Not cached yet, so the price list is fetched in the background with this holder
                // as the source. The holder's CenikPakiranje stays null until the response, so
                // plus shows its toast until then.
                oBus.AsyncGet_CenaArtiklaPartner(selectedArtikel.ArtikelID, mPrejemnik.PPID, mPP.PPID, mPP.TipCenikaID, mPP.ValutaID, new BusWSIQ.OnFetchCenaListener() {
                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnSuccess(cRetCenikPakiranje pCP, BusWSIQ.cBaseArtikelNarocilo source, int pArtikelID) {
                        if (pCP != null) {
                            synchronized (this) {
                                // The first usable response is cached. Later responses for the
                                // same article, or responses with no price entries, are not
                                // stored.
                                if (mCacheCene.containsKey(pArtikelID)) {
                                    // ze mora biti not
                                } else {
                                    if (pCP.WSIQ_Cenik != null && pCP.WSIQ_Cenik.size() > 0) {
                                        mCacheCene.put(pArtikelID, pCP);
                                    }
                                }
                            }
                        }

                        synchronized (this) {
                            if (source instanceof cparHolder_fWSIQ_Artikel) {
                                cparHolder_fWSIQ_Artikel parHolder = (cparHolder_fWSIQ_Artikel) source;
                                // Rows are recycled, so the response is applied only if the holder
                                // still shows the same article. If a holder rebound to article 7
                                // receives the answer for 5, only the cache is updated.
                                if (parHolder.Artikel.ArtikelID == pArtikelID) {
                                    // sprejmemo
                                    if (pCP == null || pCP.WSIQ_Cenik.size() <= 0) {

                                        if (!parHolder.blnJeArtikelnaNarocilu) {

                                            parHolder.txtCena.setText(dformat4.format(0.0));
                                        }

                                    } else {
                                        if (!parHolder.blnJeArtikelnaNarocilu) {

                                            parHolder.txtCena.setText(dformat4.format(pCP.WSIQ_Cenik.get(0).Cena));
                                            if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2")) {
                                                parHolder.priporocenRabat=pCP.WSIQ_Cenik.get(pCP.WSIQ_Cenik.size()-1).PriporocenRabat;
                                                parHolder.txtRabat.setText(dformat2.format(parHolder.priporocenRabat));
                                            }
                                            if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3") && pCP.WSIQ_Cenik.get(pCP.WSIQ_Cenik.size()-1).PPID!=0) {
                                                parHolder.priporocenRabat=pCP.WSIQ_Cenik.get(pCP.WSIQ_Cenik.size()-1).PriporocenRabat;
                                                parHolder.txtRabat.setText(dformat2.format(parHolder.priporocenRabat));
                                            }

                                        }
                                        // The several-prices marker is updated whether or not the
                                        // row is on the order.
                                        if (pCP.WSIQ_Cenik.size() > 1) {
                                            parHolder.linlaVecCen.setVisibility(View.VISIBLE);
                                        } else {
                                            parHolder.linlaVecCen.setVisibility(View.GONE);
                                        }
                                    }

                                    // Stores the response on the holder even when it is null,
                                    // which keeps plus blocked for that row.
                                    parHolder.CenikPakiranje = pCP;
                                    if (mVrstaPosla.SePonujaMinimalnoPakiranje && pCP != null && pCP.WSIQ_Pakiranje.size() > 0) {
                                        if (parHolder.Artikel.SeVodiVCelihStevilih) {
                                            parHolder.txtPakiranjeKolicina.setText(dformat0.format(pCP.WSIQ_Pakiranje.get(0).Kolicina) + " "+ parHolder.Artikel.EM);
                                        } else {
                                            parHolder.txtPakiranjeKolicina.setText(dformat2.format(pCP.WSIQ_Pakiranje.get(0).Kolicina) + " "+ parHolder.Artikel.EM);
                                        }
                                    } else {
                                        parHolder.txtPakiranjeKolicina.setText(dformat2.format(1) + " "+ parHolder.Artikel.EM);
                                    }

                                    // Mirrors the cached path: photo, thumbnail, promotion marker
                                    // and current stock. The unit and the decimal choice here come
                                    // from the price-list article.
                                    if (pCP != null && pCP.Artikel != null) {
                                        parHolder.linlaImage.setVisibility(View.GONE);
                                        if (pCP.Artikel.ImaSlike) {
                                            parHolder.linlaJePhoto.setVisibility(View.VISIBLE);
                                            if (pCP.Artikel.SlikaID > 0) {
                                                parHolder.linlaImage.setVisibility(View.VISIBLE);

                                                imageLoader.DisplayImage(pCP.Artikel.SlikaID, parHolder.ivPhoto);
                                            } else {
                                                parHolder.linlaImage.setVisibility(View.GONE);
                                            }
                                        } else {
                                            parHolder.linlaJePhoto.setVisibility(View.GONE);
                                        }

                                        if (pCP.Artikel.JeVAkciji) {
                                            parHolder.linlaJeAkcija.setVisibility(View.VISIBLE);
                                        } else {
                                            parHolder.linlaJeAkcija.setVisibility(View.GONE);
                                        }

                                        if (pCP.Artikel.TrenutnaZaloga > 0) {
                                            parHolder.txtZalogaArtikla.setTextColor(parHolder.txtZalogaArtikla.getResources().getColor(R.color.PrimaryText));
                                            if (pCP.Artikel.SeVodiVCelihStevilih) {
                                                parHolder.txtZalogaArtikla.setText(dformat0.format(pCP.Artikel.TrenutnaZaloga) + " "+ pCP.Artikel.EnotaMereID);
                                            } else {
                                                parHolder.txtZalogaArtikla.setText(dformat2.format(pCP.Artikel.TrenutnaZaloga) + " "+ pCP.Artikel.EnotaMereID);
                                            }
                                        } else {
                                            parHolder.txtZalogaArtikla.setText(dformat0.format(pCP.Artikel.TrenutnaZaloga) + " "+ pCP.Artikel.EnotaMereID);
                                            parHolder.txtZalogaArtikla.setTextColor(parHolder.txtZalogaArtikla.getResources().getColor(R.color.text_red));
                                        }
                                    }

                                    if (mVrstaPosla.JeDovoljenVnosAkcijskihSetov && pCP != null && pCP.PRAkcijskiSet != null && pCP.PRAkcijskiSet.size() > 0) {
                                        parHolder.linlaSet.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void OnError(String pErrorMessage) {

                    }
                }, theHolder, true);

            }


            // Quantity and value show "- -" unless an order line below matches.
            theHolder.txtKolicina.setText("- -");
            theHolder.txtVrednost.setText("- -");

            // The match uses ArtikelID and the control number, as plus and minus do, but it does
            // not skip set lines. The empty branch is the mismatch case: for example, Komentar
            // "L1" with KS "l1" matches, while Komentar null with KS "L1" does not.
            for (dbcIQNarociloPostavka op : mNarociloPostavka) {
                if (op.ArtikelID != selectedArtikel.ArtikelID) {
                    continue;
                }

                if ((op.Komentar != null || selectedArtikel.KontrolnaStevilka != null) &&
                        (op.Komentar == null || selectedArtikel.KontrolnaStevilka == null ||
                                !op.Komentar.equalsIgnoreCase(selectedArtikel.KontrolnaStevilka))
                        ) {
                } else {

                    theHolder.txtCena.setText(dformat4.format(op.Cena));


                    theHolder.txtRabat.setText(dformat2.format(op.OdstotekRabata) + " %");
                    if (selectedArtikel.SeVodiVCelihStevilih) {
                        theHolder.txtKolicina.setText(dformat0.format(op.Kolicina));

                    } else {
                        theHolder.txtKolicina.setText(dformat2.format(op.Kolicina));

                    }
                    // The row value is quantity times net price, with two decimals. For example, 3
                    // × 8.50 gives 25.50.
                    theHolder.txtVrednost.setText(dformat2.format(op.Kolicina * op.CenaNeto));

                    theHolder.blnJeArtikelnaNarocilu = true;
                    break;
                }
            }

            // Minus is shown only for articles already on the order. INVISIBLE keeps its space, so
            // the row layout does not shift.
            if (theHolder.blnJeArtikelnaNarocilu) {
                theHolder.linlaMinus.setVisibility(View.VISIBLE);
            } else {
                theHolder.linlaMinus.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    private View.OnTouchListener otlListView = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on the list hides the soft keyboard opened by the search box.
            lHideKeyboard();
            return false;
        }
    };

    /**
     * Save is fired on resume and after each successful plus or minus. EditPostavke is fired on a
     * row tap with the found or new line, the article, the row's price list (which may be null)
     * and the stock record.
     */
    public interface onFragmentWSIQ_ArtikliIzZalogeAgenta_Events {
        void onFragmentWSIQ_ArtikliIzZalogeAgenta_Events_Save();

        void onFragmentWSIQ_ArtikliIzZalogeAgenta_Events_EditPostavke(final dbcIQNarociloPostavka pCurrentPostavka,
                                                                       final dbcWSIQ_Artikel pCurrentArtikel, final cRetCenikPakiranje pCurrentCenik, final DSOAnalys_StanjeZalogeArtikla pCurrentZaloga);
    }

    private void showToastMessage(String pMessage) {
        try {
            // Shows the message as a long toast. Any exception, for example from a detached
            // fragment, is printed instead of thrown.
            Toast.makeText(getActivity(), pMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
