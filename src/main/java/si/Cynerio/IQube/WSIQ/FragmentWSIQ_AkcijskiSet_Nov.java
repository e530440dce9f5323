/*
 * Shows the promotional sets that can be put on an order and lets the user add or remove whole
 * sets. The sets, their items and their articles are fetched through BusWSIQ. Each result is
 * turned into a flat list: one header row for each set, followed by that set's item rows. Each row
 * is marked with how much of the set is already on the order, and the search box can filter the
 * list. Adding runs as a background task that saves a copy of the order, while removing runs on
 * the UI thread. After a change is accepted, the fragment's order header and lines are refilled in
 * place, the host activity is told through its Save callback, and the list is rebuilt.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.os.AsyncTask;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cRetAkcijskiSetWithRelacijske;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetGlava;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.zzNarociloAkcijskiSet;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_AkcijskiSet_Nov extends Fragment {
    /**
     * The partner for whom sets are fetched. getAnalysData requests nothing while it is null, and
     * otherwise sends its PPID and TipCenikaID.
     */
    private dbcWSIQ_PP mPP = null;
    private dbcWSIQ_Prejemnik mPrejemnik = null;
    /**
     * setParameters replaces this field, the line list and the delivery costs with the caller's
     * own objects. Because AsyncAddAS_Finish and the delete handler write into these objects
     * rather than reassigning them, the caller sees every accepted change.
     */
    private dbcIQNarociloGlava mNarociloGlava = new dbcIQNarociloGlava();
    private ArrayList<dbcIQNarociloPostavka> mNarociloPostavka = new ArrayList<dbcIQNarociloPostavka>();
    /**
     * The rows the adapter shows. AdapterAS keeps this very list, so it is always cleared and
     * refilled, never replaced.
     */
    private ArrayList<cLocASGlavaPostavka> mPostavkePrikaz = new ArrayList<cLocASGlavaPostavka>();
    private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<czzStroskiDostaveNarocilo>();

    private dbcWSIQ_VrstaPosla mVrstaPosla = null;
    private dbcWSIQ_Artikel mSelectedArtikel = null;
    /**
     * When not null or empty, only the set with this id is fetched instead of all sets for the
     * partner.
     */
    private String mOmejitevNaASID = null;

    /**
     * The last non-null fetch result. It stays null until the first success, and both the filter
     * and the add task read from it.
     */
    private cRetAkcijskiSetWithRelacijske mPodatki;
    private BusWSIQ oBus;
    /**
     * dformat0, dformat2 and dformat4 get exactly 0, 2 and 4 fraction digits, with grouping, in
     * onActivityCreated.
     */
    NumberFormat dformat0 = NumberFormat.getInstance();
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();
    SimpleDateFormat sdfHour24 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    LinearLayout linlaHeaderProgress;
    private ApplicationSingletonClass asc;
    private onFragmentWSIQ_AkcijskiSet_Events mListener;
    LinearLayout linlaSearching;
    /**
     * This is true only between the end of onResume and UnRegisterListener. While it is false, the
     * search watcher ignores text changes, such as the article code set by ShowArtikelData.
     */
    private boolean mInit = false;
    LayoutInflater mInflater = null;

    private EditText mtxtSearch;
    private LinearLayout mLinlaRefresh;
    private ImageView mImgRefresh;


    ListView mListView;
    private AdapterAS mAdapter;
    /**
     * Allows only one add task at a time. It is set in ocl_AS_ADD and cleared in
     * AsyncAddAS_Finish.
     */
    private boolean mAddASRunning = false;
    /**
     * One list row: a set header when JeGlava is true, otherwise one item of the set.
     * TrenutnaAkcijaNaNarocilu holds the set's totals on the order, and the header and all its
     * items share that same object. TrenutnaPostavkaNarocila is the order line for an item.
     */
    private class cLocASGlavaPostavka {
        public dbcPRAkcijskiSetGlava ASGlava;
        public dbcPRAkcijskiSetPostavka ASPostavka;
        public boolean JeGlava;
        public zzNarociloAkcijskiSet TrenutnaAkcijaNaNarocilu;
        public dbcIQNarociloPostavka TrenutnaPostavkaNarocila;
        public dbcWSIQ_Artikel Artikel;
    }

    /**
     * The host activity must implement this; onAttach enforces it. Save is called after every
     * accepted change and on each resume.
     */
    public interface onFragmentWSIQ_AkcijskiSet_Events {
        void onFragmentWSIQ_AkcijskiSet_Events_EditPostavke(dbcIQNarociloPostavka pNarociloPostavka, dbcWSIQ_Artikel pArtikel, cRetCenikPakiranje pCenikPakiranje);
        void onFragmentWSIQ_AkcijskiSet_Events_Save();
    }

    /**
     * Stores references, not copies. If an article is given, its code becomes the starting filter,
     * so the list opens showing only sets that contain it.
     */
    public void setParameters(
            dbcWSIQ_PP pPP, dbcWSIQ_Prejemnik pPrejemnik,
            dbcWSIQ_VrstaPosla pVrstaPosla,
            dbcIQNarociloGlava pNarociloGlava, ArrayList<dbcIQNarociloPostavka> pNarociloPostavka,
            dbcWSIQ_Artikel pSelectedArtikel, String pOmejitevNaASID,
            ArrayList<czzStroskiDostaveNarocilo> pStroskiDostave
    ) {
        mPP = pPP;
        mPrejemnik = pPrejemnik;
        mNarociloGlava = pNarociloGlava;
        mNarociloPostavka = pNarociloPostavka;
        mVrstaPosla = pVrstaPosla;
        mSelectedArtikel = pSelectedArtikel;
        mOmejitevNaASID = pOmejitevNaASID;
        mStroskiDostave = pStroskiDostave;

        if (pSelectedArtikel != null) {
            mFilterString = mSelectedArtikel.Oznaka;
        }
    }

    /**
     * The bus is created here, so oBus is null until the activity exists. getAnalysData and
     * UnRegisterListener check for that.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        asc = ((CynerioApplication) getActivity()
                .getApplicationContext()).getSingletonClass();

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

    }

    /**
     * The cast fails at attach time, instead of failing later at the first callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (onFragmentWSIQ_AkcijskiSet_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_AkcijskiSet_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the ids looked up below. The refresh bar is optional and is
        // hidden when present.
        View rootView = inflater.inflate(R.layout.listview_wsiq_with_search_and_button_artikel, container, false);

        linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
        mInflater = inflater;

        mtxtSearch = (EditText) rootView.findViewById(R.id.searchBox);
        // Search text drives mFilterString through twPhone.
        mtxtSearch.addTextChangedListener(twPhone);

        mLinlaRefresh = (LinearLayout) rootView.findViewById(R.id.LinlaRefresh);
        mImgRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        if (mLinlaRefresh != null) {
            mLinlaRefresh.setVisibility(View.GONE);
        }

        linlaSearching = (LinearLayout) rootView.findViewById(R.id.LinlaSearching);
        linlaSearching.setVisibility(View.INVISIBLE);
        mListView = (ListView) rootView.findViewById(android.R.id.list);
        mListView.setOnTouchListener(otlListView);
        // A view made again for this fragment gets an adapter of its own in locPrepareDataForDisplay.
        mAdapter = null;

        // On a recreated view mInit is already false, so this setText does not trigger a rebuild.
        ShowArtikelData();

        return rootView;
    }

    /**
     * Writes nothing when no article is selected, so the search box keeps its text.
     */
    private void ShowArtikelData() {
        if (mSelectedArtikel != null) {
            mtxtSearch.setText(mSelectedArtikel.Oznaka);
        }
    }

    /**
     * Drops the selected article and fetches the sets again.
     */
    private View.OnClickListener ocl_ClearSelection = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSelectedArtikel = null;
            ShowArtikelData();
            getAnalysData();
        }
    };

    /**
     * The listener is registered before the fetch so that its result reaches showAnalysData. mInit
     * is set last, so text put in the box during resume is not treated as typing.
     */
    @Override
    public void onResume() {
        super.onResume();

        RegisterListener();
        ShowArtikelData();

        try {
            // A failure to start the fetch is only printed. The rest of onResume still runs.
            getAnalysData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        refreshSums();
        mInit = true;
    }

    /**
     * Pairs with RegisterListener in onResume and resets mInit.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }

    /**
     * Returning false leaves the touch to the list, so scrolling and clicks still work after the
     * keyboard is hidden.
     */
    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            lHideKeyboard();
            return false;
        }
    };

    /**
     * Only acts when a view has focus. Any exception is logged and ignored.
     */
    private void lHideKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    /**
     * All three callbacks toggle the progress header. Errors are shown as a toast and leave the
     * current list as it is.
     */
    private void RegisterListener() {

        oBus.setOnFetchAkcijskiSetListener(new BusBase.OnFetchAkcijskiSetListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cRetAkcijskiSetWithRelacijske pResponse) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(pResponse);
            }

            @Override
            public void OnError(String pMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(pMessage);
            }
        });

    }

    /**
     * A null response is ignored, so the previous data and list stay on screen.
     */
    private void showAnalysData(cRetAkcijskiSetWithRelacijske response) {
        if (response != null) {
            mPodatki = response;

            locPrepareDataForDisplay();
        }
    }

    /**
     * A rebuild happens only when the text really differs from the current filter, ignoring case.
     * For example, after "abc", typing "ABC" rebuilds nothing, while clearing the box resets the
     * filter to "" and shows all sets.
     */
    private TextWatcher twPhone = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (!mInit) return;

            String entered = mtxtSearch.getText().toString();

            // Before the first fetch, typed text is not stored in mFilterString. The filter
            // applied when data arrives is the one already set.
            if (mPodatki == null) {
                return;
            }

            if (entered.length() == 0) {
                if (!mFilterString.equalsIgnoreCase("")) {
                    mFilterString = "";
                    locPrepareDataForDisplay();
                }
            } else {
                if (!entered.equalsIgnoreCase(mFilterString)) {
                    mFilterString = entered;
                    locPrepareDataForDisplay();
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Groups the order lines by set id and returns a map from set id to that set's totals. Lines
     * without a set id are skipped. For each set, prices, value, tax and discount are summed over
     * all its lines. The number of set units comes from the first line seen: its quantity divided
     * by the quantity of the matching set item. For example, a line of 6 for an item with quantity
     * 2 gives 3 sets, and lines worth 10 and 15 give a Vrednost of 25.
     */
    private HashMap<String, zzNarociloAkcijskiSet> loc_GetAkcijskiSetNaNarocilu(ArrayList<dbcIQNarociloPostavka> pNarocilo, ArrayList<dbcPRAkcijskiSetPostavka> pPostavkeSet) {
        HashMap<String, zzNarociloAkcijskiSet> locList = new HashMap<String, zzNarociloAkcijskiSet>();

        zzNarociloAkcijskiSet locASNaNarocilu = null;
        for (dbcIQNarociloPostavka postavkaNarocila : pNarocilo) {
            if (postavkaNarocila.PRAkcijskiSetID != null) {
                if (!locList.containsKey(postavkaNarocila.PRAkcijskiSetID)) {
                    locASNaNarocilu = new zzNarociloAkcijskiSet();
                    locASNaNarocilu.NarociloID = postavkaNarocila.NarociloID;
                    locASNaNarocilu.CenaBruto = 0.0;
                    locASNaNarocilu.CenaNeto = 0.0;
                    locASNaNarocilu.Vrednost = 0.0;
                    locASNaNarocilu.ZnesekDavka = 0.0;
                    locASNaNarocilu.ZnesekPopusta = 0.0;

                    // This runs once per set, when its first line is met. If no set item matches,
                    // Kolicina keeps its default.
                    for (dbcPRAkcijskiSetPostavka postavkaSet : pPostavkeSet) {
                        if ((postavkaNarocila.PRAkcijskiSetID.equalsIgnoreCase(postavkaSet.PRAkcijskiSetID))
                        && (postavkaNarocila.PRAkcijskiSetPostavkaID == postavkaSet.PRAkcijskiSetPostavkaID)){
                            locASNaNarocilu.Kolicina = postavkaNarocila.Kolicina / postavkaSet.Kolicina;
                            break;
                        }
                    }

                    locList.put(postavkaNarocila.PRAkcijskiSetID, locASNaNarocilu);
                } else {
                    locASNaNarocilu = locList.get(postavkaNarocila.PRAkcijskiSetID);
                }
                // Every line of the set adds to the totals, including the first one.
                locASNaNarocilu.CenaBruto += postavkaNarocila.Cena;
                locASNaNarocilu.CenaNeto += postavkaNarocila.CenaNeto;
                locASNaNarocilu.Vrednost += postavkaNarocila.Vrednost;
                locASNaNarocilu.ZnesekDavka += postavkaNarocila.ZnesekDDV;
                locASNaNarocilu.ZnesekPopusta += postavkaNarocila.ZnesekPopusta;
            }
        }

        return locList;
    }

    /**
     * Rebuilds mPostavkePrikaz from mPodatki and the current order lines, so mPodatki must be set.
     * Each set header is followed by its items, in the order of AkcijskiSetPostavka, matched by
     * set id ignoring case. Each item gets its article by ArtikelID. Only when the set is on the
     * order does it also get the matching order line. The filter is applied last.
     */
    private void loc_PripraviASZaPrikaz() {
        cLocASGlavaPostavka locASGP = null;
        HashMap<String, zzNarociloAkcijskiSet> locHM = null;
        zzNarociloAkcijskiSet locASNaNarocilu = null;

        mPostavkePrikaz.clear();
        locHM = loc_GetAkcijskiSetNaNarocilu(mNarociloPostavka, mPodatki.AkcijskiSetPostavka);

        for (dbcPRAkcijskiSetGlava glavaAS : mPodatki.AkcijskiSetGlava) {

            locASGP = new cLocASGlavaPostavka();
            locASGP.ASGlava = glavaAS;
            locASGP.JeGlava = true;

            // A set with no lines on the order keeps a null TrenutnaAkcijaNaNarocilu. Its header
            // then shows " - - " and hides the remove button.
            if (locHM.containsKey(glavaAS.PRAkcijskiSetID)) {
                locASGP.TrenutnaAkcijaNaNarocilu = locHM.get(glavaAS.PRAkcijskiSetID);
            }

            mPostavkePrikaz.add(locASGP);
            // the set's items share the header's current order state
            locASNaNarocilu = locASGP.TrenutnaAkcijaNaNarocilu;

            for (dbcPRAkcijskiSetPostavka postavkaAS : mPodatki.AkcijskiSetPostavka) {
                if (postavkaAS.PRAkcijskiSetID.equalsIgnoreCase(glavaAS.PRAkcijskiSetID)) {
                    locASGP = new cLocASGlavaPostavka();
                    locASGP.JeGlava = false;
                    locASGP.ASPostavka = postavkaAS;
                    locASGP.ASGlava = glavaAS;
                    locASGP.TrenutnaAkcijaNaNarocilu = locASNaNarocilu;

                    for (dbcWSIQ_Artikel artikel : mPodatki.Artikli) {
                        if (artikel.ArtikelID == postavkaAS.ArtikelID) {
                            locASGP.Artikel = artikel;
                            break;
                        }
                    }

                    // Sets that are not on the order cannot have matching lines, so the search is
                    // skipped for them.
                    if (locASGP.TrenutnaAkcijaNaNarocilu != null) {
                        for (dbcIQNarociloPostavka posta : mNarociloPostavka) {
                            if (posta.PRAkcijskiSetID != null) {

                                if ((posta.PRAkcijskiSetID.equalsIgnoreCase(glavaAS.PRAkcijskiSetID))
                                && (posta.PRAkcijskiSetPostavkaID == postavkaAS.PRAkcijskiSetPostavkaID)){
                                    locASGP.TrenutnaPostavkaNarocila = posta;
                                    break;
                                }
                            }
                        }
                    }

                    mPostavkePrikaz.add(locASGP);
                }
            }
        }

        // Filters whole sets in two passes. The first pass collects each set id whose header id or
        // name, or any item's article code or name, contains the filter, comparing in upper case.
        // The second pass keeps every row of those sets in their original order. For example,
        // "mil" found in one item's article name keeps that set's header and all its items.
        if ((mFilterString != null) && (!mFilterString.equalsIgnoreCase(""))) {
            ArrayList<cLocASGlavaPostavka> locList = new ArrayList<cLocASGlavaPostavka>();
            locList.addAll(mPostavkePrikaz);

            mPostavkePrikaz.clear();

            ArrayList<String> locASLista = new ArrayList<String>();
            for (cLocASGlavaPostavka asah : locList) {
                // A set already accepted needs no more checks.
                if (!locASLista.contains(asah.ASGlava.PRAkcijskiSetID)) {

                    if (asah.JeGlava) {
                        if ((asah.ASGlava.PRAkcijskiSetID.toUpperCase().contains(mFilterString.toUpperCase()))
                        || (asah.ASGlava.Naziv.toUpperCase().contains(mFilterString.toUpperCase()))){
                            locASLista.add(asah.ASGlava.PRAkcijskiSetID);
                        }

                    } else {
                        // An item without an article cannot match on article fields, so only its
                        // set id is logged.
                        if (asah.Artikel == null) {
                            Log.w("pap", asah.ASGlava.PRAkcijskiSetID);
                        } else {
                            if ((asah.Artikel.Oznaka.toUpperCase().contains(mFilterString.toUpperCase()))
                            || (asah.Artikel.Naziv.toUpperCase().contains(mFilterString.toUpperCase()))){
                                locASLista.add(asah.ASGlava.PRAkcijskiSetID);
                            }
                        }
                    }
                }
            }

            for (cLocASGlavaPostavka asah : locList) {
                if (locASLista.contains(asah.ASGlava.PRAkcijskiSetID)) {
                    mPostavkePrikaz.add(asah);
                }
            }

        }
    }

    /**
     * The tag is the set header, set in getView. Clicks made while an add is running are dropped.
     * The empty string argument is not read by doInBackground.
     */
    private View.OnClickListener ocl_AS_ADD = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dbcPRAkcijskiSetGlava locGlavaAS = (dbcPRAkcijskiSetGlava) view.getTag();

            if ((locGlavaAS != null) && (!mAddASRunning)) {
                mAddASRunning = true;
                new loc_AddAS(locGlavaAS, mNarociloPostavka, mNarociloGlava).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        }
    };

    /**
     * Adds one more unit of a set to the order in the background. It works on copies of the header,
     * of each line and of the delivery costs, so the fragment's own state is only replaced in
     * onPostExecute and AsyncAddAS_Finish on the UI thread.
     */
    private class loc_AddAS extends AsyncTask<String, Integer, Boolean> {
        /**
         * The working copy of the header. It is filled in the constructor, so the save never
         * writes to mNarociloGlava.
         */
        dbcIQNarociloGlava locNarociloGlava = new dbcIQNarociloGlava();
        dbcPRAkcijskiSetGlava locGlavaAS;
        ArrayList<dbcIQNarociloPostavka> locPostavke = new ArrayList<dbcIQNarociloPostavka>();
        // The order as it was, put back if saving fails: the header's values and the line objects.
        ContentValues locGlavaNazaj;
        ArrayList<dbcIQNarociloPostavka> locPostavkeNazaj = new ArrayList<dbcIQNarociloPostavka>();
        /**
         * Goes into mStroskiDostave only when the save succeeds.
         */
        ArrayList<czzStroskiDostaveNarocilo> locStroskiDostave;
        /**
         * Runs on the UI thread before doInBackground and shows the progress header.
         */
        @Override protected void onPreExecute() {
            super.onPreExecute();
            AsyncAddAS_Start();
        }

        /**
         * Runs on the UI thread inside the click handler, so the snapshots reflect the order as it
         * was when the user clicked.
         */
        public loc_AddAS(dbcPRAkcijskiSetGlava pGlavaAS, ArrayList<dbcIQNarociloPostavka> pPostavke,
                         dbcIQNarociloGlava pNarociloGlava) {
            locGlavaAS = pGlavaAS;
            locPostavkeNazaj.addAll(pPostavke);
            // The header, the lines and the delivery costs are copied instead of being shared, so
            // this background work does not write into the objects the order screen shows.
            for (dbcIQNarociloPostavka posta : pPostavke) {
                dbcIQNarociloPostavka locKopija = new dbcIQNarociloPostavka();
                locKopija.fromContentValues(posta.toContentValues());
                locPostavke.add(locKopija);
            }
            locGlavaNazaj = pNarociloGlava.toContentValues();
            locNarociloGlava.fromContentValues(locGlavaNazaj);
            locStroskiDostave = czzStroskiDostaveNarocilo.createObjectArrayFromString(czzStroskiDostaveNarocilo.createStringFromObjectArray(mStroskiDostave));
        }

        /**
         * Adds one more unit of the chosen set to the copied lines. Each item of the set, matched
         * by set id ignoring case, either raises the quantity of the order line with the same set
         * id and item id by the item quantity, or becomes a new line priced from the set item.
         * Then everything is saved in one call. For example, an item with quantity 2 and an
         * existing line of 4 becomes 6, which is 3 sets by the division in
         * loc_GetAkcijskiSetNaNarocilu.
         */
        @Override protected Boolean doInBackground(String... params) {

            if (locGlavaAS != null) {
                dbcIQNarociloPostavka locPostavkaNarocila = null;
                // mPodatki is read here from the background thread.
                for (dbcPRAkcijskiSetPostavka postavkaAS: mPodatki.AkcijskiSetPostavka) {
                    if (postavkaAS.PRAkcijskiSetID.equalsIgnoreCase(locGlavaAS.PRAkcijskiSetID)) {

                        locPostavkaNarocila = null;
                        for (dbcIQNarociloPostavka posta : locPostavke) {
                            if (posta.PRAkcijskiSetID != null) {

                                if ((posta.PRAkcijskiSetID.equalsIgnoreCase(postavkaAS.PRAkcijskiSetID))
                                && (posta.PRAkcijskiSetPostavkaID == postavkaAS.PRAkcijskiSetPostavkaID)){
                                    locPostavkaNarocila = posta;
                                    break;
                                }
                            }
                        }

                        if (locPostavkaNarocila != null) {
                            locPostavkaNarocila.Kolicina += postavkaAS.Kolicina;
                        } else {
                            locPostavkaNarocila = new dbcIQNarociloPostavka();
                            locPostavkaNarocila.Kolicina = postavkaAS.Kolicina;
                            locPostavkaNarocila.PostavkaID = -1;
                            locPostavkaNarocila.ArtikelID = postavkaAS.ArtikelID;

                            // The tax group comes from the fetched article. If the article is not
                            // among Artikli, the field keeps its default.
                            for (dbcWSIQ_Artikel artikel : mPodatki.Artikli) {
                                if (artikel.ArtikelID == locPostavkaNarocila.ArtikelID) {
                                    locPostavkaNarocila.DavcnaSkupinaID = artikel.DavcnaSkupinaID;
                                    break;
                                }
                            }

                            locPostavkaNarocila.mDatumVnosa = new Date();
                            locPostavkaNarocila.NarociloID = locNarociloGlava.NarociloID;
                            locPostavkaNarocila.OdstotekRabata = postavkaAS.OdstotekRabata;
                            locPostavkaNarocila.Cena = postavkaAS.CenaBruto;
                            locPostavkaNarocila.CenaNeto = postavkaAS.CenaNeto;
                            // The net price of the set item also becomes the line's minimum price.
                            locPostavkaNarocila.MinimalnaCena = postavkaAS.CenaNeto;
                            locPostavkaNarocila.StatusPreverjanja = "0";
                            locPostavkaNarocila.PRAkcijskiSetID = postavkaAS.PRAkcijskiSetID;
                            locPostavkaNarocila.PRAkcijskiSetPostavkaID = postavkaAS.PRAkcijskiSetPostavkaID;
                            // The commission percentage comes from the set header, not from the
                            // item.
                            locPostavkaNarocila.S1_Odstotek = locGlavaAS.PRST_S1_OdstotekProvizije;

                            locPostavke.add(locPostavkaNarocila);
                        }
                    }
                }

                // Saves the copied header, all copied lines and the copied delivery costs
                // together. The result decides whether the changes are kept.
                boolean locSuccess = oBus.ShraniVecPostavkNarocila(locNarociloGlava, locPostavke, locStroskiDostave);
                // On failure the task hands back the original line objects and the header values
                // from before the click, so the screen shows the order unchanged.
                if (!locSuccess) {
                    locPostavke.clear();
                    locPostavke.addAll(locPostavkeNazaj);
                    locNarociloGlava.fromContentValues(locGlavaNazaj);
                }
                return locSuccess;
            } else {
                return false;
            }
        }

        @Override protected void onPostExecute(Boolean result) {
            super.onPostExecute(null);
            // This runs whether or not the save succeeded. On failure the header and list handed
            // back are the restored snapshot, and the delivery costs are left as they were.
            if (result) {
                // Refilled in place, so the caller's list object sees the new costs.
                mStroskiDostave.clear();
                mStroskiDostave.addAll(locStroskiDostave);
            }
            AsyncAddAS_Finish(locNarociloGlava, locPostavke);
        }
    }

    /**
     * The tag is the set header, set in getView. The whole set is removed from the order, whatever
     * number of units it has.
     */
    private View.OnClickListener ocl_AS_Delete = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dbcPRAkcijskiSetGlava locGlavaAS = (dbcPRAkcijskiSetGlava) view.getTag();

            if (locGlavaAS != null) {
                // The removal runs on the UI thread, on a copy of the line list. The list, sums and
                // screen take the result only when it reports success; on failure the header and
                // the delivery costs are put back as they were.
                ArrayList<dbcIQNarociloPostavka> locPostavke = new ArrayList<dbcIQNarociloPostavka>(mNarociloPostavka);
                ContentValues locGlavaNazaj = mNarociloGlava.toContentValues();
                String locStroskiNazaj = czzStroskiDostaveNarocilo.createStringFromObjectArray(mStroskiDostave);
                // The line list passed is a copy, so on failure mNarociloPostavka needs no
                // restoring. The header and the delivery cost list are passed as they are, which
                // is why the failure branch restores them.
                if (oBus.OdstraniAkcijskiSetIzPostavkNarocila(mNarociloGlava
                        , locPostavke
                        , locGlavaAS.PRAkcijskiSetID
                        , mStroskiDostave)) {
                    // Refilled in place to keep the same list object the caller passed to
                    // setParameters.
                    mNarociloPostavka.clear();
                    mNarociloPostavka.addAll(locPostavke);
                    refreshSums();
                    locPrepareDataForDisplay();
                } else {
                    mNarociloGlava.fromContentValues(locGlavaNazaj);
                    mStroskiDostave.clear();
                    mStroskiDostave.addAll(czzStroskiDostaveNarocilo.createObjectArrayFromString(locStroskiNazaj));
                }
            }
        }
    };

    /**
     * Rebuilds the rows and then updates the list. The adapter is created once per view, because
     * onCreateView nulls it. Since it wraps mPostavkePrikaz itself, notifyDataSetChanged is enough
     * after each rebuild.
     */
    private void locPrepareDataForDisplay() {
        loc_PripraviASZaPrikaz();

        if (mAdapter == null) {
            mAdapter = new AdapterAS(getActivity(), mPostavkePrikaz);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A set restriction that is not null or empty wins over the partner. Otherwise all sets for
     * the partner's id and price list type are requested. Results arrive through the listener from
     * RegisterListener.
     */
    private void getAnalysData() {
        if ((oBus != null) && (mPP != null)) {
            if ((mOmejitevNaASID != null) && (!mOmejitevNaASID.equalsIgnoreCase(""))) {
                oBus.AsyncGet_AkcijskiSet(mOmejitevNaASID);
            } else {
                oBus.AsyncGet_AkcijskiSet(mPP.PPID, mPP.TipCenikaID, 0);
            }
        }
    }

    /**
     * Removes the callbacks registered in onResume. It also clears mInit, so text set while the
     * view is rebuilt is not taken as a search.
     */
    private void UnRegisterListener() {
        if (oBus != null) {
            oBus.setOnFetchAkcijskiSetListener(null);
        }

        mInit = false;
    }

    /**
     * An empty string means no filter. The value comes from setParameters or from the search box.
     */
    private String mFilterString = "";

    /**
     * Any failure to show the toast, such as calling it without an activity, is only printed.
     */
    private void showToastMessage(String msg) {
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The host recalculates the order sums. This is called in onResume and after every accepted
     * add or remove.
     */
    private void refreshSums() {
        mListener.onFragmentWSIQ_AkcijskiSet_Events_Save();
    }

    /**
     * Called from onPreExecute on the UI thread.
     */
    public void AsyncAddAS_Start() {
        linlaHeaderProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onPostExecute on the UI thread with either the saved or the restored order. The
     * header values are copied into the existing mNarociloGlava object and the line list is
     * refilled in place, so the caller keeps the same objects. The guard is cleared first, so a
     * new add can start.
     */
    public void AsyncAddAS_Finish(dbcIQNarociloGlava pNarociloGlava, ArrayList<dbcIQNarociloPostavka> pPostavkeNarocila) {
        mAddASRunning = false;
        mNarociloGlava.fromContentValues(pNarociloGlava.toContentValues());

        mNarociloPostavka.clear();
        mNarociloPostavka.addAll(pPostavkeNarocila);

        refreshSums();
        locPrepareDataForDisplay();
        linlaHeaderProgress.setVisibility(View.GONE);
    }

    /**
     * Views of a header row are cached in the row's tag, so recycled rows skip findViewById.
     */
    public static class cparHolder_fAS_Glava {
        public TextView txtNaziv;
        public TextView txtOznaka;
        public TextView txtVeljaDo;
        public TextView txtVeljaDo_SeIzteka;
        public TextView txtKolicina;
        public TextView txtVrednost;
        public TextView lblCenaValue;
        public LinearLayout linlaAdd;
        public LinearLayout linlaRemove;

        dbcPRAkcijskiSetGlava asGlava;
    }

    public static class cparHolder_fAS_Postavka {
        public TextView txtNaziv;
        public TextView txtOznaka;
        public TextView txtKolicina;
        public TextView txtVrednost;
        public TextView lblCenaValue;
    }

    /**
     * Shows two kinds of rows from the fragment's row list. It uses the fragment's inflater,
     * number formats and click listeners, so it only works inside this fragment.
     */
    public class AdapterAS extends ArrayAdapter<cLocASGlavaPostavka> {
        private final Activity mActivity;
        private final List<cLocASGlavaPostavka> mMarinas;
        private java.util.Date dMejniDatum;

        /**
         * The expiry cutoff is five days after the adapter was created, and it is fixed for the
         * adapter's life. For example, if the adapter is made on the 10th, sets valid only until
         * before the 15th are flagged.
         */
        public AdapterAS(Activity pWebcam, List<cLocASGlavaPostavka> pWebcams) {
            super(pWebcam, R.layout.row_wsiq_postavka, pWebcams);
            this.mActivity = pWebcam;
            this.mMarinas = pWebcams;

            dMejniDatum = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(dMejniDatum);
            cal.add(Calendar.DATE, 5);
            dMejniDatum = cal.getTime();
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public int getViewTypeCount() {
            // Two types let the ListView give back only header views for header rows and only item
            // views for item rows. The holder casts below rely on that.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a set header and type 1 is a set item.
            if (mMarinas.get(position).JeGlava) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = null;

            if (getItemViewType(position) == 0) {

                cparHolder_fAS_Glava holder;
                rowView = view;

                // Click listeners are attached once, when the view is inflated. The tags are set
                // on every bind, so a recycled row acts on the set it currently shows.
                if (rowView == null) {
                    rowView = mInflater.inflate(R.layout.row_wsiq_row_akcijskiset_glava, null);
                    holder = new cparHolder_fAS_Glava();

                    holder.txtNaziv = (TextView) rowView.findViewById(R.id.txtASGlava_Naziv);
                    holder.txtOznaka = (TextView) rowView.findViewById(R.id.txtASGlava_Oznaka);
                    holder.txtVeljaDo = (TextView) rowView.findViewById(R.id.lblASGlavaVeljaDO_Value);
                    holder.txtVeljaDo_SeIzteka = (TextView) rowView.findViewById(R.id.lblASGlava_VeljaDO_SeIzteka);
                    holder.linlaAdd = (LinearLayout) rowView.findViewById(R.id.linlaAddButton);
                    holder.linlaRemove = (LinearLayout) rowView.findViewById(R.id.linlaDeleteButton);
                    holder.txtKolicina = (TextView) rowView.findViewById(R.id.lblASGlava_Kolicina);
                    holder.txtVrednost = (TextView) rowView.findViewById(R.id.lblASGlava_Vrednost);
                    holder.lblCenaValue = (TextView) rowView.findViewById(R.id.lblASGlava_Cena_Value);

                    holder.linlaAdd.setOnClickListener(ocl_AS_ADD);
                    holder.linlaRemove.setOnClickListener(ocl_AS_Delete);
                    rowView.setTag(holder);
                } else {
                    holder = (cparHolder_fAS_Glava) rowView.getTag();
                }

                cLocASGlavaPostavka fm = mMarinas.get(position);

                holder.txtNaziv.setText(fm.ASGlava.Naziv);
                holder.txtOznaka.setText(fm.ASGlava.PRAkcijskiSetID);
                // The end date is shown as day.month.year. A set ending before the cutoff also
                // gets the translated text for the key "Se izteka".
                holder.txtVeljaDo.setText(sdfGeneral.format(fm.ASGlava.VeljavnostDatumDo));
                if (fm.ASGlava.VeljavnostDatumDo.before(dMejniDatum)) {
                    holder.txtVeljaDo_SeIzteka.setText(asc.getTranslatableText().getTranslatedText("Se izteka"));
                } else {
                    holder.txtVeljaDo_SeIzteka.setText("");
                }

                // For these two values of NacinPrikazaNaIzpisih, the header shows the set's net
                // price with 4 decimals and the item rows leave price and value blank. For any
                // other value it is the other way round.
                if ((fm.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("1"))
                || (fm.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("2"))) {
                    holder.lblCenaValue.setText(dformat4.format(fm.ASGlava.CenaNeto));
                } else {
                    holder.lblCenaValue.setText("");
                }
                holder.linlaAdd.setTag(fm.ASGlava);
                holder.linlaRemove.setTag(fm.ASGlava);

                // The header shows the number of set units with no decimals and the set's order
                // value with 2. It offers removal only when the set is on the order.
                if (fm.TrenutnaAkcijaNaNarocilu != null) {
                    holder.linlaRemove.setVisibility(View.VISIBLE);
                    holder.txtKolicina.setText(dformat0.format(fm.TrenutnaAkcijaNaNarocilu.Kolicina));
                    holder.txtVrednost.setText(dformat2.format(fm.TrenutnaAkcijaNaNarocilu.Vrednost));
                } else {
                    holder.linlaRemove.setVisibility(View.INVISIBLE);
                    holder.txtKolicina.setText(" - - ");
                    holder.txtVrednost.setText("");
                }


                holder.asGlava = fm.ASGlava;

            } else {
                cparHolder_fAS_Postavka holder;
                rowView = view;
                if (rowView == null) {
                    rowView = mInflater.inflate(R.layout.row_wsiq_row_akcijskiset_postavka, null);
                    holder = new cparHolder_fAS_Postavka();

                    holder.txtNaziv = (TextView) rowView.findViewById(R.id.txtASPostavkaArtikel_Naziv);
                    holder.txtOznaka = (TextView) rowView.findViewById(R.id.txtASPostavkaArtikel_Oznaka);
                    holder.txtKolicina = (TextView) rowView.findViewById(R.id.lblASPostavkaKolicina);
                    holder.txtVrednost = (TextView) rowView.findViewById(R.id.lblASPostavkaVrednost);
                    holder.lblCenaValue = (TextView) rowView.findViewById(R.id.lblASPostavkaCena);

                    rowView.setTag(holder);
                } else {
                    holder = (cparHolder_fAS_Postavka) rowView.getTag();
                }

                cLocASGlavaPostavka fm = mMarinas.get(position);

                if (fm.Artikel != null) {
                    holder.txtNaziv.setText(fm.Artikel.Naziv);
                    holder.txtOznaka.setText(fm.Artikel.Oznaka);
                    // Item quantities have 2 decimals, followed by the article's unit id. Without
                    // an article, only the number is shown.
                    holder.txtKolicina.setText(dformat2.format(fm.ASPostavka.Kolicina)
                   + " " + fm.Artikel.EnotaMereID);
                } else {
                    holder.txtNaziv.setText("");
                    holder.txtOznaka.setText("");
                    holder.txtKolicina.setText(dformat2.format(fm.ASPostavka.Kolicina));
                }

                if ((fm.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("1"))
                || (fm.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("2"))) {
                    holder.lblCenaValue.setText("");
                    holder.txtVrednost.setText("");
                } else {
                    holder.lblCenaValue.setText(dformat4.format(fm.ASPostavka.CenaNeto));
                    // The value comes from the matching order line, which exists only when the set
                    // is on the order. Otherwise " - - " is shown.
                    if (fm.TrenutnaPostavkaNarocila != null) {
                        holder.txtVrednost.setText(dformat2.format(fm.TrenutnaPostavkaNarocila.Vrednost));
                    } else {
                        holder.txtVrednost.setText(" - - ");
                    }
                }

            }
            return rowView;
        }
    }
}
