/*
 * Hosts one fragment container and moves the user through a set of turnover screens: a list of
 * item classifications, a turnover table that can be drilled down level by level, a per-item
 * breakdown, a line chart, a bar chart, and column or month-range pickers. mWhereWasI holds the
 * current screen. Screen changes go through ShowFragment, which finds or creates the fragment,
 * pushes the shared state into it through setters and then records the new screen. Fragment
 * callbacks and onBackPressed decide which screen comes next. Drill-down depth, its ID and label
 * stacks, the month offset and the column selections are shared by all screens and are saved to
 * and restored from the instance bundle.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOPrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_PrometKA_Graf;
import si.Cynerio.IQube.Fragment.Fragment_PrometKA_Graf_Bar;
import si.Cynerio.IQube.Fragment.Fragment_PrometKA_Klasifikacija;
import si.Cynerio.IQube.Fragment.Fragment_PrometKA_Promet;
import si.Cynerio.IQube.Fragment.Fragment_PrometKA_PrometArtikelPoPP;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_PrometKA extends Activity implements
                                    Fragment_PrometKA_Klasifikacija.OnFragment_PrometKA_KlasifikacijaEvents,
                                    Fragment_PrometKA_Promet.onFragment_PrometKA_Promet_Events,
                                    Fragment_PrometKA_Graf.onFragment_PrometKA_Graf_Events,
                                    Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events,
                                    Fragment_PrometKA_Graf_Bar.onFragment_PrometKA_Graf_Bar_Events,
                                    Fragment_PrometKA_PrometArtikelPoPP.onFragment_PrometKA_PrometArtikelPoPP_Events
{
    /**
     * Screen identifiers kept in mWhereWasI; ShowFragment, onBackPressed and the picker callbacks
     * switch on them, so each value must stay distinct.
     */
    private static final int Where_ProdajaKA = 2;
    private static final int Where_Prodaja_Graf = 3;
    private static final int Where_SeznamKategorij = 1;
    private static final int Where_Prodaja_SelectColumns = 4;
    private static final int Where_Prodaja_SelectOdmikMesecev = 5;
    private static final int Where_Graf_Trenutni = 6;
    private static final int Where_Graf_Trenutni_SelectColumns = 7;
    private static final int Where_ProdajaKA_ArtikelNAPP = 8;

    /**
     * Set in onCreate and used for the theme, the tablet check and translated column labels;
     * onResume relies on it already being set.
     */
    private ApplicationSingletonClass asc;

    /**
     * Bundle keys shared by PutInBundle and GetFromBundle; a key renamed in one place only would
     * silently drop that field on restore.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constAgentNaziv = "mAgentNaziv";
    private static final String constKlasifikacija = "mKlasifikacija";
    private static final String constOdmikMesecev = "mOdmikMesecev";
    private static final String constCurrentKlasNivo = "mCurrentKlasNivo";
    private static final String constCurrentKlasDrillDownID = "mCurrentKlasDrillDownID";
    private static final String constCurrentKlasDrillDownNaziv = "mCurrentKlasDrillDownNaziv";
    private static final String constCurrentKlasDrillDownID_NaPP = "mCurrentKlasDrillDownID_NaPP";
    private static final String constCurrentKlasDrillDownID_NaPP_Naziv = "mCurrentKlasDrillDownID_NaPP_Naziv";
    private static final String constALKlasDrillDown = "mALKlasDrillDown";
    private static final String constALKlasDrillDownNaziv = "mALKlasDrillDownNaziv";
    private static final String constSelectedColumns = "mSelectedColumns";
    private static final String constSelectedOdmik = "mSelectedOdmik";
    private static final String constGrafKlasID = "mgrafKlasID";
    private static final String constGrafKlasNaziv = "mgrafKlasNaziv";
    private static final String constGrafPodatki = "mgrafPodatki";

    /**
     * Rows for the bar chart, copied in by on_Fragment_PrometKA_Promet_Graf_Trenutni and handed to
     * Fragment_PrometKA_Graf_Bar.
     */
    private ArrayList<DSOPrometPoKlasArtikel> mPodatkiGraf = new ArrayList<DSOPrometPoKlasArtikel>();
    /**
     * Classification ID and name for the line chart, set by on_Fragment_PrometKA_Promet_Graf
     * before that screen is shown.
     */
    private String mGrafKlasID = "";
    private String mGrafKlasNaziv = "";

    /**
     * Taken from intent extras in onCreate with true as the default; they are not put in the
     * bundle because the intent is read again after recreation.
     */
    private boolean mblnZaAgenta = true;
    private boolean mblnZaArtikel = true;
    /**
     * Month offset of the turnover screens; copied back from the live fragment before it is
     * replaced or the state is saved, then passed to setMesecNazaj when the screen is rebuilt.
     */
    private int mOdmikMesecev = 0;
    /**
     * Starts at the classification list, so the first onResume shows that list.
     */
    private int mWhereWasI = Where_SeznamKategorij;
    /**
     * Current drill-down level. It starts at the classification's Nivo, grows by one per
     * drill-down and shrinks by one per back step on the turnover screen.
     */
    private int mCurrentKlasNivo = 1;
    /**
     * ID and "level/MaxNivo name" label of the node the turnover table is drilled into.
     */
    private String mCurrentKlasDrillDownID = "";
    private String mCurrentKlasDrillDownNaziv = "";
    /**
     * Separate ID and label for the per-item screen, so opening it leaves the turnover drill-down
     * fields as they were.
     */
    private String mCurrentKlasDrillDownID_NaPP = "";
    private String mCurrentKlasDrillDownID_NaPP_Naziv = "";

    /**
     * Selected classification; its Nivo and MaxNivo strings are parsed with Integer.parseInt in
     * several places, so a non-numeric value throws NumberFormatException there.
     */
    private DSOKlasifikacijaArtikel mKlasifikacija = new DSOKlasifikacijaArtikel();
    /**
     * Parallel stacks of drilled-into IDs and their labels: entry i of one belongs to entry i of
     * the other, one pair is pushed per drill-down and one pair is popped per back step.
     */
    private ArrayList<String> mKlasifikacijeAL = new ArrayList<String>();
    private ArrayList<String> mKlasifikacijeAL_Naziv = new ArrayList<String>();
    private String mAgentNaziv = "";

    /**
     * Chart columns chosen in the column picker; defaults come from DSOPrometPoKlasArtikel and the
     * picker result replaces the whole list.
     */
    private ArrayList<DSOTableColumns> mSelectedColumns = DSOPrometPoKlasArtikel.getTableColumns();
    /**
     * Month-range options shown in single-select mode; getOdmikMesecev turns the selected option
     * into a month count.
     */
    private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();

    /**
     * Applies the status bar colour only from API 21 on. The system-bar flag is added and the
     * translucent flag cleared because the colour is not drawn otherwise.
     */
    private void locSetStatusBarColor(int color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setTheme runs before setContentView so the layout is inflated with the theme chosen by
        // the singleton.
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication)this.getApplicationContext()).getSingletonClass();
        this.setTheme(asc.getThemeID());

        final Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's StatusBarColor attribute, following references, so typedValue.data
        // holds the final colour int.
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        final int color = typedValue.data;
        locSetStatusBarColor(color, window);

        // One container, R.id.simple_fragment, which every screen replaces.
        setContentView(R.layout.activity_one_fragment);

        try {
            // Saved state is read first and the intent flags after it; any exception is only
            // printed, and the field defaults remain.
            GetFromBundle(savedInstanceState);

            if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu")) {
                mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
            } else {
                mblnZaAgenta = true;
            }
            if (getIntent().hasExtra("ExtraData_AnalizaPoArtiklih")) {
                mblnZaArtikel = getIntent().getBooleanExtra("ExtraData_AnalizaPoArtiklih", true);
            } else {
                mblnZaArtikel = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the action bar for all screens of this activity.
        getActionBar().hide();
    }

    @Override
    public void onBackPressed()
    {
        // Each screen returns to its parent: the pickers go to their chart, both charts and the
        // per-item screen go to the turnover table, and the turnover table either climbs one level
        // or goes to the list. The list and any unknown value finish the activity.
        switch (mWhereWasI) {
            case Where_Graf_Trenutni:
                ShowFragment(Where_ProdajaKA);
                break;

            case Where_ProdajaKA:
                String tag = Fragment_PrometKA_Promet.class.getName();
                android.app.Fragment frag = getFragmentManager().findFragmentByTag(tag);
                if (frag != null) {
                    // Keeps the user's month offset so the rebuilt turnover screen opens on the
                    // same month.
                    mOdmikMesecev = ((Fragment_PrometKA_Promet)frag).getMesecNazaj();
                }

                lHideKeyboard();

                // Example with Nivo "2", MaxNivo "4", two drill-downs done: level 4, stacks [A,
                // B]. Back gives level 3, which is still above 2, so the ID and label become A's
                // (size-2) and B is popped. Back again gives level 2, so both stacks are cleared
                // and the label reset. A further back leaves 2 not above 2 and shows the list.
                if (mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.Nivo)) {
                    mCurrentKlasNivo--;
                    if (mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.Nivo)) {
                        mCurrentKlasDrillDownID = mKlasifikacijeAL.get(mKlasifikacijeAL.size() - 2);
                        mCurrentKlasDrillDownNaziv = mKlasifikacijeAL_Naziv.get(mKlasifikacijeAL_Naziv.size() - 2);

                        mKlasifikacijeAL.remove(mKlasifikacijeAL.size() - 1);
                        mKlasifikacijeAL_Naziv.remove(mKlasifikacijeAL_Naziv.size() - 1);
                    }
                    else {
                        mKlasifikacijeAL.clear();
                        mKlasifikacijeAL_Naziv.clear();
                        // Base-level label: Nivo "2", MaxNivo "4", Naziv "X" gives "1/4 X", the
                        // same text set when the classification was first selected.
                        mCurrentKlasDrillDownNaziv = Integer.toString(Integer.parseInt(mKlasifikacija.Nivo) - 1) + "/" + mKlasifikacija.MaxNivo + " " + mKlasifikacija.Naziv;
                    }
                    ShowFragment(Where_ProdajaKA);
                }
                else {
                    ShowFragment(Where_SeznamKategorij);
                }
                break;

            // Leaving a picker with back returns to the chart it was opened from, with the
            // selection unchanged.
            case Where_Prodaja_SelectColumns:
                ShowFragment(Where_Prodaja_Graf);
                break;

            case Where_Prodaja_Graf:
                ShowFragment(Where_ProdajaKA);
                break;

            case Where_Prodaja_SelectOdmikMesecev:
                ShowFragment(Where_Prodaja_Graf);
                break;

            case Where_Graf_Trenutni_SelectColumns:
                ShowFragment(Where_Graf_Trenutni);
                break;

            // Returns from the per-item screen to the turnover table; the turnover drill-down
            // fields were never changed, so that table comes back at the same level.
            case Where_ProdajaKA_ArtikelNAPP:
                String tag2 = Fragment_PrometKA_PrometArtikelPoPP.class.getName();
                android.app.Fragment frag2 = getFragmentManager().findFragmentByTag(tag2);
                if (frag2 != null) {
                    mOdmikMesecev = ((Fragment_PrometKA_PrometArtikelPoPP)frag2).getMesecNazaj();
                }

                lHideKeyboard();

                ShowFragment(Where_ProdajaKA);
                break;

            // Covers the classification list as well, so back from the list closes the activity.
            default:
                finish();
                break;
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        try {
            // Column labels are translated again on each resume, including lists restored from the
            // bundle; if this fails, the exception is printed and the labels stay as they were.
            DSOPrometPoKlasArtikel.translateTableColumns(mSelectedColumns, asc.getTranslatableText());
            DSOTableColumns.translateTableColumns(mSelectedOdmik, asc.getTranslatableText());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Rebuilds the current screen from the fields. This is how the first screen appears
            // and how a recreated activity returns to where it was.
            ShowFragment(mWhereWasI);
        }
        catch (Exception e) {
            Log.d("EE", e.toString());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only the turnover screens have a live month offset worth capturing before saving. Other
        // screens already copied it when they were left.
        if (mWhereWasI == Where_ProdajaKA) {
            String tag = Fragment_PrometKA_Promet.class.getName();
            android.app.Fragment frag = getFragmentManager().findFragmentByTag(tag);
            if (frag != null) {
                mOdmikMesecev = ((Fragment_PrometKA_Promet)frag).getMesecNazaj();
            }
        } else if (mWhereWasI == Where_ProdajaKA_ArtikelNAPP) {
            String tag = Fragment_PrometKA_PrometArtikelPoPP.class.getName();
            android.app.Fragment frag = getFragmentManager().findFragmentByTag(tag);
            if (frag != null) {
                mOdmikMesecev = ((Fragment_PrometKA_PrometArtikelPoPP)frag).getMesecNazaj();
            }
        }

        // Runs after the month offset has been captured, so the saved value is the one the user
        // sees.
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same keys onCreate already read. It runs before onResume, so ShowFragment
        // there works with the restored fields.
        GetFromBundle(savedInstanceState);
    }

    /**
     * Stores all navigation and selection state except the intent flags; the lists and the
     * classification are stored as Parcelables.
     */
    private void PutInBundle(Bundle outState) {
        outState.putInt(constWhereWasI, mWhereWasI);
        outState.putParcelable(constKlasifikacija, mKlasifikacija);
        outState.putString(constAgentNaziv, mAgentNaziv);
        outState.putInt(constOdmikMesecev, mOdmikMesecev);
        outState.putInt(constCurrentKlasNivo, mCurrentKlasNivo);
        outState.putString(constCurrentKlasDrillDownID, mCurrentKlasDrillDownID);
        outState.putString(constCurrentKlasDrillDownNaziv, mCurrentKlasDrillDownNaziv);
        outState.putString(constCurrentKlasDrillDownID_NaPP, mCurrentKlasDrillDownID_NaPP);
        outState.putString(constCurrentKlasDrillDownID_NaPP_Naziv, mCurrentKlasDrillDownID_NaPP_Naziv);
        outState.putStringArrayList(constALKlasDrillDown, mKlasifikacijeAL);
        outState.putStringArrayList(constALKlasDrillDownNaziv, mKlasifikacijeAL_Naziv);
        outState.putParcelableArrayList(constSelectedColumns, mSelectedColumns);
        outState.putParcelableArrayList(constSelectedOdmik, mSelectedOdmik);
        outState.putString(constGrafKlasID, mGrafKlasID);
        outState.putString(constGrafKlasNaziv, mGrafKlasNaziv);
        outState.putParcelableArrayList(constGrafPodatki, mPodatkiGraf);
    }

    /**
     * A null bundle on first start, or a missing key, leaves the field's initial value in place.
     */
    private void GetFromBundle(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constKlasifikacija)) {
                mKlasifikacija = savedInstanceState.getParcelable(constKlasifikacija);
            }
            if (savedInstanceState.containsKey(constAgentNaziv)) {
                mAgentNaziv = savedInstanceState.getString(constAgentNaziv);
            }
            if (savedInstanceState.containsKey(constOdmikMesecev)) {
                mOdmikMesecev = savedInstanceState.getInt(constOdmikMesecev);
            }
            if (savedInstanceState.containsKey(constCurrentKlasNivo)) {
                mCurrentKlasNivo = savedInstanceState.getInt(constCurrentKlasNivo);
            }
            if (savedInstanceState.containsKey(constCurrentKlasDrillDownID)) {
                mCurrentKlasDrillDownID = savedInstanceState.getString(constCurrentKlasDrillDownID);
            }
            if (savedInstanceState.containsKey(constCurrentKlasDrillDownNaziv)) {
                mCurrentKlasDrillDownNaziv = savedInstanceState.getString(constCurrentKlasDrillDownNaziv);
            }
            if (savedInstanceState.containsKey(constCurrentKlasDrillDownID_NaPP)) {
                mCurrentKlasDrillDownID_NaPP = savedInstanceState.getString(constCurrentKlasDrillDownID_NaPP);
            }
            if (savedInstanceState.containsKey(constCurrentKlasDrillDownID_NaPP_Naziv)) {
                mCurrentKlasDrillDownID_NaPP_Naziv = savedInstanceState.getString(constCurrentKlasDrillDownID_NaPP_Naziv);
            }
            if (savedInstanceState.containsKey(constALKlasDrillDown)) {
                mKlasifikacijeAL = savedInstanceState.getStringArrayList(constALKlasDrillDown);
            }
            if (savedInstanceState.containsKey(constALKlasDrillDownNaziv)) {
                mKlasifikacijeAL_Naziv = savedInstanceState.getStringArrayList(constALKlasDrillDownNaziv);
            }
            if (savedInstanceState.containsKey(constSelectedColumns)) {
                mSelectedColumns = savedInstanceState.getParcelableArrayList(constSelectedColumns);
            }
            if (savedInstanceState.containsKey(constSelectedOdmik)) {
                mSelectedOdmik = savedInstanceState.getParcelableArrayList(constSelectedOdmik);
            }
            if (savedInstanceState.containsKey(constGrafKlasID)) {
                mGrafKlasID = savedInstanceState.getString(constGrafKlasID);
            }
            if (savedInstanceState.containsKey(constGrafKlasNaziv)) {
                mGrafKlasNaziv = savedInstanceState.getString(constGrafKlasNaziv);
            }
            if (savedInstanceState.containsKey(constGrafPodatki)) {
                mPodatkiGraf = savedInstanceState.getParcelableArrayList(constGrafPodatki);
            }
        }
    }

    @Override
    public void OnFragment_PrometKA_KlasifikacijaEvents_OnKlasifikacijaSelected(DSOKlasifikacijaArtikel kls)
    {
        // Selecting a classification puts the level back at its Nivo. The stacks are cleared on
        // the first drill-down at that level, which drops entries left over from an earlier
        // classification.
        mKlasifikacija = kls;
        mCurrentKlasNivo = Integer.parseInt(kls.Nivo);
        // Example: Nivo "1", MaxNivo "3", Naziv "Group" gives "0/3 Group".
        mCurrentKlasDrillDownNaziv = Integer.toString(Integer.parseInt(mKlasifikacija.Nivo) - 1) + "/" + mKlasifikacija.MaxNivo + " " + mKlasifikacija.Naziv;

        lHideKeyboard();
        ShowFragment(Where_ProdajaKA);
    }

    @Override
    public void on_Fragment_PrometKA_Promet_DrillDown(String klasID, String klasifikacijaID, String nazivPodrocja)
    {
        // Captures the month offset before ShowFragment reconfigures the turnover fragment.
        String tag = Fragment_PrometKA_Promet.class.getName();
        android.app.Fragment frag = getFragmentManager().findFragmentByTag(tag);
        if (frag != null) {
            mOdmikMesecev = ((Fragment_PrometKA_Promet)frag).getMesecNazaj();
        }

        // Drill-down is accepted only while Nivo <= level <= MaxNivo. With Nivo "2" and MaxNivo
        // "4", clicks at levels 2, 3 and 4 are taken, the level ends at 5, and further clicks are
        // ignored.
        if (mCurrentKlasNivo >= Integer.parseInt(mKlasifikacija.Nivo) && mCurrentKlasNivo < Integer.parseInt(mKlasifikacija.MaxNivo) + 1) {
            if (mCurrentKlasNivo == Integer.parseInt(mKlasifikacija.Nivo)) { // prvi klik
                // At the base level the stacks start fresh, so the first pushed entry is this
                // click.
                mKlasifikacijeAL.clear();
                mKlasifikacijeAL_Naziv.clear();
            }

            mKlasifikacijeAL.add(klasifikacijaID);
            mCurrentKlasNivo++;

            mCurrentKlasDrillDownID = klasifikacijaID;
            // Uses the new level minus one: going from 2 to 3 with MaxNivo "4" and area "North"
            // gives "2/4 North", which is also pushed for back navigation.
            mCurrentKlasDrillDownNaziv = Integer.toString((mCurrentKlasNivo - 1)) + "/" + mKlasifikacija.MaxNivo + " " + nazivPodrocja;

            mKlasifikacijeAL_Naziv.add(mCurrentKlasDrillDownNaziv);

            ShowFragment(Where_ProdajaKA);
        }
    }

    @Override
    public void on_Fragment_PrometKA_Promet_DrillDownNaPP(String klasID, String klasifikacijaID, String nazivPodrocja) {
        String tag = Fragment_PrometKA_Promet.class.getName();
        android.app.Fragment frag = getFragmentManager().findFragmentByTag(tag);
        if (frag != null) {
            mOdmikMesecev = ((Fragment_PrometKA_Promet)frag).getMesecNazaj();
        }

        mCurrentKlasDrillDownID_NaPP = klasifikacijaID;
        // Uses the current level unchanged, e.g. level 3 with MaxNivo "4" gives "3/4 North".
        mCurrentKlasDrillDownID_NaPP_Naziv = Integer.toString(mCurrentKlasNivo) + "/" + mKlasifikacija.MaxNivo + " " + nazivPodrocja;

        ShowFragment(Where_ProdajaKA_ArtikelNAPP);
    }

    @Override
    public void on_Fragment_PrometKA_Promet_Graf(String grafKlasID, String grafKlasNaziv) {
        String tag = Fragment_PrometKA_Promet.class.getName();
        android.app.Fragment frag = getFragmentManager().findFragmentByTag(tag);
        if (frag != null) {
            mOdmikMesecev = ((Fragment_PrometKA_Promet)frag).getMesecNazaj();
        }

        // The chart itself is built in ShowFragment from these values, the column selection and
        // the selected month count.
        mGrafKlasID = grafKlasID;
        mGrafKlasNaziv = grafKlasNaziv;

        ShowFragment(Where_Prodaja_Graf);
    }

    /**
     * Opening a picker is only a screen change; ShowFragment decides whether it becomes a dialog
     * or a full screen.
     */
    @Override
    public void onFragment_PrometKA_Graf_SelectColumns() {
        ShowFragment(Where_Prodaja_SelectColumns);
    }

    @Override
    public void onFragment_PrometKA_Graf_SelectOdmikMesecev() {
        ShowFragment(Where_Prodaja_SelectOdmikMesecev);
    }

    @Override
    public void onFragment_PrometKA_Graf_Bar_SelectColumns() {
        ShowFragment(Where_Graf_Trenutni_SelectColumns);
    }

    @Override
    public void on_Fragment_PrometKA_Promet_Graf_Trenutni(ArrayList<DSOPrometPoKlasArtikel> podatki)
    {
        // The rows are copied into the activity's own list rather than keeping the caller's list;
        // this list is then saved to the bundle.
        mPodatkiGraf.clear();
        mPodatkiGraf.addAll(podatki);
        ShowFragment(Where_Graf_Trenutni);
    }

    @Override
    public void onColons_OddanaNarocila_Selected(ArrayList<DSOTableColumns> SelectedColumns)
    {
        // One picker fragment serves three screens, so mWhereWasI decides which selection the
        // result replaces and which chart is shown next; results arriving on any other screen are
        // ignored.
        switch (mWhereWasI) {
            case Where_Prodaja_SelectColumns:
                mSelectedColumns = SelectedColumns;
                ShowFragment(Where_Prodaja_Graf);
                break;
            case Where_Prodaja_SelectOdmikMesecev:
                mSelectedOdmik = SelectedColumns;
                ShowFragment(Where_Prodaja_Graf);
                break;
            case Where_Graf_Trenutni_SelectColumns:
                mSelectedColumns = SelectedColumns;
                ShowFragment(Where_Graf_Trenutni);
                break;
        }
    }

    @Override
    public void onColons_OddanaNarocila_onDismiss()
    {
        // Dismissing a picker returns to its chart without changing any selection.
        switch (mWhereWasI) {
            case Where_Prodaja_SelectColumns:
                ShowFragment(Where_Prodaja_Graf);
                break;
            case Where_Prodaja_SelectOdmikMesecev:
                ShowFragment(Where_Prodaja_Graf);
                break;
            case Where_Graf_Trenutni_SelectColumns:
                ShowFragment(Where_Graf_Trenutni);
                break;
        }
    }

    /**
     * Finds the target fragment by its class-name tag and creates it only when absent, then passes
     * the current state through setters before it is committed or refreshed, so these setters must
     * run before display.
     */
    private void ShowFragment(int whereToGo)
    {
        switch (whereToGo) {
            case Where_Graf_Trenutni:
                String tag1 = Fragment_PrometKA_Graf_Bar.class.getName();
                android.app.Fragment fragment1 = getFragmentManager().findFragmentByTag(tag1);
                if (fragment1 == null) {
                    fragment1 = new Fragment_PrometKA_Graf_Bar();
                }

                ((Fragment_PrometKA_Graf_Bar)fragment1).setSelectedColumns(mSelectedColumns);
                ((Fragment_PrometKA_Graf_Bar)fragment1).setPodatki(mPodatkiGraf);

                // Replaces whatever the container held with the bar chart.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, fragment1, tag1);
                fragmentTransaction.commit();
                break;
            case Where_Graf_Trenutni_SelectColumns:
                // On tablets the chart is placed in the container and the picker floats over it as
                // a dialog; on phones the picker replaces the chart full screen.
                if (asc.getIsTablet()) {
                    String tag = Fragment_PrometKA_Graf_Bar.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_PrometKA_Graf_Bar();
                    }

                    ((Fragment_PrometKA_Graf_Bar)fragment).setSelectedColumns(mSelectedColumns);
                    ((Fragment_PrometKA_Graf_Bar)fragment).setPodatki(mPodatkiGraf);

                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment, tag);
                    fT.commit();

                    // Any earlier picker dialog is removed in the same transaction that shows the
                    // new one, so only one picker is visible.
                    String dialogTag = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    android.app.Fragment prev = getFragmentManager().findFragmentByTag(dialogTag);
                    if (prev != null) {
                        transaction.remove(prev);
                    }

                    // A new dialog instance is created on each call rather than reusing a found
                    // one.
                    DialogFragment dialog = new Fragment_Colons_OddanaNarocila();
                    ((Fragment_Colons_OddanaNarocila)dialog).setTableColumns(mSelectedColumns);

                    // DialogFragment.show adds the dialog to the passed transaction and commits
                    // it.
                    dialog.show(transaction, dialogTag);
                } else {
                    String tag = Fragment_Colons_OddanaNarocila.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Colons_OddanaNarocila();
                    }

                    ((Fragment_Colons_OddanaNarocila)fragment).setTableColumns(mSelectedColumns);

                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment, tag);
                    fT.commit();
                }
                break;
            // An existing turnover fragment stays in the container and is only refreshed with the
            // new state; a new one is placed with replace.
            case Where_ProdajaKA:
                String tag2 = Fragment_PrometKA_Promet.class.getName();
                android.app.Fragment fragment2;
                android.app.Fragment fragmentNew = getFragmentManager().findFragmentByTag(tag2);
                boolean fragmentExists = true;
                if (fragmentNew == null) {
                    fragmentNew = new Fragment_PrometKA_Promet();
                    fragmentExists = false;
                }

                fragment2 = fragmentNew;

                ((Fragment_PrometKA_Promet)fragment2).setKlasifikacija(mKlasifikacija);
                ((Fragment_PrometKA_Promet)fragment2).setMesecNazaj(mOdmikMesecev);
                ((Fragment_PrometKA_Promet)fragment2).setZaAgenta(mblnZaAgenta, mblnZaArtikel);
                ((Fragment_PrometKA_Promet)fragment2).setPogojiPrikaza((mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.Nivo)), mCurrentKlasDrillDownID, mCurrentKlasNivo, mKlasifikacija.Tip, mCurrentKlasDrillDownNaziv);

                if (!fragmentExists) {
                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment2, tag2);
                    fT.commit();
                } else {
                    ((Fragment_PrometKA_Promet)fragment2).refreshData();
                }
                break;
            // The classification list only needs to know whether it lists items.
            case Where_SeznamKategorij:
                String tag3 = Fragment_PrometKA_Klasifikacija.class.getName();
                android.app.Fragment fragment3 = getFragmentManager().findFragmentByTag(tag3);
                if (fragment3 == null) {
                    fragment3 = new Fragment_PrometKA_Klasifikacija();
                }
                ((Fragment_PrometKA_Klasifikacija)fragment3).setZaArtikel(mblnZaArtikel);

                FragmentTransaction fT3 = getFragmentManager().beginTransaction();
                fT3.replace(R.id.simple_fragment, fragment3, tag3);
                fT3.commit();
                break;
            case Where_Prodaja_Graf:
                {
                    String tag = Fragment_PrometKA_Graf.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_PrometKA_Graf();
                    }

                    ((Fragment_PrometKA_Graf)fragment).setSelectedColumns(mSelectedColumns);
                    ((Fragment_PrometKA_Graf)fragment).setOdmikMesecev(getOdmikMesecev());
                    ((Fragment_PrometKA_Graf)fragment).setPodatki(mKlasifikacija.ID, mKlasifikacija.Tip, mGrafKlasID, mGrafKlasNaziv, mblnZaAgenta, mblnZaArtikel, mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.MaxNivo));

                    FragmentTransaction FT = getFragmentManager().beginTransaction();
                    FT.replace(R.id.simple_fragment, fragment, tag);
                    FT.commit();
                }
                break;
            // Same chart setup as the chart screen, with the column picker added.
            case Where_Prodaja_SelectColumns:
                if (asc.getIsTablet()) {
                    String tag = Fragment_PrometKA_Graf.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_PrometKA_Graf();
                    }

                    ((Fragment_PrometKA_Graf)fragment).setSelectedColumns(mSelectedColumns);
                    ((Fragment_PrometKA_Graf)fragment).setOdmikMesecev(getOdmikMesecev());
                    ((Fragment_PrometKA_Graf)fragment).setPodatki(mKlasifikacija.ID, mKlasifikacija.Tip, mGrafKlasID, mGrafKlasNaziv, mblnZaAgenta, mblnZaArtikel, mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.MaxNivo));

                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment, tag);
                    fT.commit();

                    String dialogTag = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    android.app.Fragment prev = getFragmentManager().findFragmentByTag(dialogTag);
                    if (prev != null) {
                        transaction.remove(prev);
                    }

                    DialogFragment dialog = new Fragment_Colons_OddanaNarocila();
                    ((Fragment_Colons_OddanaNarocila)dialog).setTableColumns(mSelectedColumns);

                    dialog.show(transaction, dialogTag);
                } else {
                    String tag = Fragment_Colons_OddanaNarocila.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Colons_OddanaNarocila();
                    }

                    ((Fragment_Colons_OddanaNarocila)fragment).setTableColumns(mSelectedColumns);

                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment, tag);
                    fT.commit();
                }
                break;
            // The month picker is shown over the month-range options in single-select mode instead
            // of the columns.
            case Where_Prodaja_SelectOdmikMesecev:
                if (asc.getIsTablet()) {
                    String tag = Fragment_PrometKA_Graf.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_PrometKA_Graf();
                    }

                    ((Fragment_PrometKA_Graf)fragment).setSelectedColumns(mSelectedColumns);
                    ((Fragment_PrometKA_Graf)fragment).setOdmikMesecev(getOdmikMesecev());
                    ((Fragment_PrometKA_Graf)fragment).setPodatki(mKlasifikacija.ID, mKlasifikacija.Tip, mGrafKlasID, mGrafKlasNaziv, mblnZaAgenta, mblnZaArtikel, mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.MaxNivo));

                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment, tag);
                    fT.commit();

                    String dialogTag = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    android.app.Fragment prev = getFragmentManager().findFragmentByTag(dialogTag);
                    if (prev != null) {
                        transaction.remove(prev);
                    }

                    DialogFragment dialog = new Fragment_Colons_OddanaNarocila();
                    ((Fragment_Colons_OddanaNarocila)dialog).setTableColumns(mSelectedOdmik);
                    ((Fragment_Colons_OddanaNarocila)dialog).setSingleSelect(true);

                    dialog.show(transaction, dialogTag);
                } else {
                    String tag = Fragment_Colons_OddanaNarocila.class.getName();
                    android.app.Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Colons_OddanaNarocila();
                    }

                    ((Fragment_Colons_OddanaNarocila)fragment).setTableColumns(mSelectedOdmik);
                    ((Fragment_Colons_OddanaNarocila)fragment).setSingleSelect(true);

                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment, tag);
                    fT.commit();
                }
                break;
            // Per-item screen with the same reuse-or-replace rule as the turnover table, but fed
            // the separate per-item ID and label.
            case Where_ProdajaKA_ArtikelNAPP:
                final String tag4 = Fragment_PrometKA_PrometArtikelPoPP.class.getName();
                android.app.Fragment fragment4 = getFragmentManager().findFragmentByTag(tag4);
                boolean fragmentExists4 = true;
                if (fragment4 == null) {
                    fragment4 = new Fragment_PrometKA_PrometArtikelPoPP();
                    fragmentExists4 = false;
                }

                ((Fragment_PrometKA_PrometArtikelPoPP)fragment4).setKlasifikacija(mKlasifikacija);
                ((Fragment_PrometKA_PrometArtikelPoPP)fragment4).setMesecNazaj(mOdmikMesecev);
                ((Fragment_PrometKA_PrometArtikelPoPP)fragment4).setZaAgenta(mblnZaAgenta, mblnZaArtikel);
                ((Fragment_PrometKA_PrometArtikelPoPP)fragment4).setPogojiPrikaza((mCurrentKlasNivo > Integer.parseInt(mKlasifikacija.Nivo)), mCurrentKlasDrillDownID_NaPP, mCurrentKlasNivo, mKlasifikacija.Tip, mCurrentKlasDrillDownID_NaPP_Naziv);

                if (!fragmentExists4) {
                    FragmentTransaction fT = getFragmentManager().beginTransaction();
                    fT.replace(R.id.simple_fragment, fragment4, tag4);
                    fT.commit();
                } else {
                    ((Fragment_PrometKA_PrometArtikelPoPP)fragment4).refreshData();
                }
                break;
        }

        // Recorded after the switch, so a value with no matching case changes no fragment but is
        // still stored as the current screen.
        mWhereWasI = whereToGo;
    }

    private void SetActionBarTitle(String title)
    {
        // getActionBar can return null, so the title is set only when a bar exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Returns the first selected option's column ID as a number, or 12 when none is selected; a
     * non-numeric ID throws NumberFormatException.
     */
    private int getOdmikMesecev() {
        for (DSOTableColumns col : mSelectedOdmik) {
            if (col.getIsSelected()) {
                return Integer.parseInt(col.getColumnID());
            }
        }

        return 12;
    }

    /**
     * Hides the soft keyboard of the focused view before a screen change; nothing happens without
     * focus, and errors are only logged.
     */
    private void lHideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    /**
     * Chart requests from the per-item screen are accepted and do nothing.
     */
    @Override
    public void onFragment_PrometKA_PrometArtikelPoPP_Graf(String klasID, String nazivPodrocja) {}

    @Override
    public void onFragment_PrometKA_PrometArtikelPoPP_Graf_Trenutni(ArrayList<DSOPrometPoKlasArtikel> podatki) {}
}
