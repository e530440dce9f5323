/*
 * Hosts one fragment container and swaps what it shows according to a screen code kept in
 * mWhereWasI: an order-value trend list at company, group or agent level, a graph, or a selector
 * for the graph's columns or month offset. ShowFragment builds and places the fragment for a code
 * and then records that code. onBackPressed maps the current code to the previous screen and first
 * copies any selection made in the selector fragment back into the activity's lists. The list
 * fragment moves the user forward through the drill-down and offset callbacks. The screen code,
 * the group, the offset, the selections and the graph data are saved to the instance Bundle and
 * read back, so the same screen is rebuilt in onResume.
 */
package si.Cynerio.IQube.Activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Data.DSOVrednostNarocilDan;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_Graph_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_TrendVrednostNarocil;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_TrendVrednostNarocil extends Activity implements Fragment_TrendVrednostNarocil.OnFragment_TrendVrednostNarocil_Events{
    //region Private variables
    private static final int Where_Podjetje = 1;
    private static final int Where_SKupina = 2;
    private static final int Where_Agent = 3;

    /**
     * Graph screens. ShowFragment builds only the company-level graph, code 4.
     */
    private static final int Where_GraphFromPodjetje = 4;
    private static final int Where_GraphFromSkupina = 5;

    /**
     * Selector screens opened over the company graph. Back from either one stores the selection
     * and returns to code 4.
     */
    private static final int Where_GraphFromPodjetje_SelectColumns = 10;
    private static final int Where_GraphFromPodjetje_SelectOdmik = 11;

    /**
     * Bar-graph codes and their column selectors. onBackPressed handles them by returning to the
     * matching list level or bar graph.
     */
    private static final int Where_GraphSkupina_Bar = 20;
    private static final int Where_GraphSkupina_Bar_SelectColumns = 21;

    private static final int Where_GraphAgent_Bar = 30;
    private static final int Where_GraphAgent_Bar_SelectColumns = 31;

    private ApplicationSingletonClass applicationSingleton;

    /**
     * Current screen code. ShowFragment writes it after placing the fragment, and onResume,
     * onBackPressed and the drill-down callback read it. It starts at the company list when
     * nothing is restored.
     */
    private int mWhereWasI = Where_Podjetje;
    /**
     * Group chosen at group level. It is set together with mSkupinaNaziv just before the agent
     * list is shown, and handed to that list so it shows that group's agents.
     */
    private String mSkupinaID = "";
    private String mSkupinaNaziv = "";
    /**
     * Month offset reported by the list fragment's callback and given to every newly created list
     * fragment. The graph takes its offset from mSelectedOdmik through getOdmikMesecev instead.
     */
    private int mOdmikMesecev = 0;
    /**
     * Column choices shared by the graph and the column selector. Back from a selector replaces
     * this reference with the list the selector fragment returns.
     */
    private ArrayList<DSOTableColumns> mSelectedColumns = DSOVrednostNarocilDan.getTableColumns();
    /**
     * Month-offset choices. The offset selector is set to single select, and getOdmikMesecev reads
     * the first selected entry.
     */
    private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();

    /**
     * Bar-graph data for group and agent level. Both lists go into the Bundle, and each is cleared
     * when back leaves its bar graph.
     */
    private ArrayList<DSOVrednostNarocilDan> mPodatkiGraf_Skupina = new ArrayList<>();
    private ArrayList<DSOVrednostNarocilDan> mPodatkiGraf_Agent = new ArrayList<>();

    /**
     * Bundle keys. PutInBundle and GetFromBundle must use the same key for each field, or a saved
     * value is silently not restored.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constSkupinaID = "mSkupinaID";
    private static final String constSkupinaNaziv = "mNaziv";
    private static final String constOdmikMesecev = "mOdmikMesecev";
    private static final String constSelectedColumns = "mSelectedColumns";
    private static final String constSelectedOdmik = "mSelectedOdmik";

    private static final String constGrafPodatki_Skupina = "mgrafPodatki_Skupina";
    private static final String constGrafPodatki_Agent = "mgrafPodatki_Agent";
    //endregion

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme runs before the StatusBarColor attribute is resolved, so the status bar takes
        // its colour from the theme the singleton chose. It also runs before setContentView, so
        // the layout is inflated with that theme.
        this.applicationSingleton = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        setTheme(applicationSingleton.getThemeID());

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        Theme theme = this.getTheme();
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor( typedValue.data, window );

        setContentView(R.layout.activity_one_fragment);
        // State is restored before the first onResume, so ShowFragment there shows the saved
        // screen instead of the company list.
        GetFromBundle(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void locSetStatusBarColor(int col, Window window) {
        // setStatusBarColor exists from API 21, so older devices keep the default bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared, or
        // the colour is not drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(col);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void SetActionBarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Returns the column ID of the first selected offset entry, parsed as an integer, or 12 when
     * nothing is selected. If the entry with ID "6" is selected, the result is 6. A selected ID
     * that is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    private int getOdmikMesecev() {
        int res = 12;
        for (DSOTableColumns dsoTableColumns : mSelectedOdmik) {
            if (dsoTableColumns.getIsSelected()) {
                res = Integer.parseInt(dsoTableColumns.getColumnID());
                break;
            }
        }
        return res;
    }

    /**
     * Places the fragment for the given screen code into R.id.simple_fragment, replacing whatever
     * it held, and commits each transaction at once. Callers rely on it to update mWhereWasI,
     * which drives back navigation.
     */
    private void ShowFragment(int coPokazat) {
        String tag;
        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        Fragment fragment;

        switch (coPokazat) {
            case Where_Podjetje:
            {
                // List levels always get a new fragment, so it starts with the current
                // mOdmikMesecev. Replacing under the same tag leaves only one list fragment in the
                // container.
                tag = Fragment_TrendVrednostNarocil.class.getName();
                fragment = new Fragment_TrendVrednostNarocil();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                Fragment_TrendVrednostNarocil f = (Fragment_TrendVrednostNarocil)fragment;
                f.setMesecNazaj(mOdmikMesecev);
                f.setPodrocje(1);
                transaction.replace(R.id.simple_fragment, fragment, tag);
                transaction.commit();
                break;
            }
            case Where_Agent:
            {
                tag = Fragment_TrendVrednostNarocil.class.getName();
                fragment = new Fragment_TrendVrednostNarocil();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                Fragment_TrendVrednostNarocil f = (Fragment_TrendVrednostNarocil)fragment;
                f.setMesecNazaj(mOdmikMesecev);
                f.setPodrocje(3);
                // Only the agent level receives a group, the one stored by the drill-down callback
                // from group level.
                f.setSkupina(mSkupinaID, mSkupinaNaziv);
                transaction.replace(R.id.simple_fragment, fragment, tag);
                transaction.commit();
                break;
            }
            case Where_SKupina:
            {
                tag = Fragment_TrendVrednostNarocil.class.getName();
                fragment = new Fragment_TrendVrednostNarocil();
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                Fragment_TrendVrednostNarocil f = (Fragment_TrendVrednostNarocil)fragment;
                f.setMesecNazaj(mOdmikMesecev);
                f.setPodrocje(2);
                transaction.replace(R.id.simple_fragment, fragment, tag);
                transaction.commit();
                break;
            }
            case Where_GraphFromPodjetje:
            {
                // The graph fragment is reused when one is still registered under its tag. It is
                // then given the current columns and the offset from getOdmikMesecev, so returning
                // from a selector updates the same graph.
                tag = Fragment_Graph_OddanaNarocila.class.getName();
                fragmentManager = getFragmentManager();
                fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_Graph_OddanaNarocila();
                }
                Fragment_Graph_OddanaNarocila f = (Fragment_Graph_OddanaNarocila)fragment;
                f.setSelectedColumns(mSelectedColumns);
                f.setOdmikMesecev(getOdmikMesecev());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.simple_fragment, fragment, tag);
                transaction.commit();
                break;
            }
            case Where_GraphFromPodjetje_SelectColumns:
            {
                fragmentManager = getFragmentManager();
                //tahblet ali telefon
                if (applicationSingleton.getIsTablet()) {
                    tag = Fragment_Graph_OddanaNarocila.class.getName();
                    fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Graph_OddanaNarocila();
                    }
                    Fragment_Graph_OddanaNarocila f = (Fragment_Graph_OddanaNarocila)fragment;
                    f.setSelectedColumns(mSelectedColumns);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.simple_fragment, fragment, tag);
                    transaction.commit();

                    // A separate transaction removes any selector already registered under the tag
                    // before a new one is shown with it, so only one selector carries that tag
                    // when onBackPressed looks it up.
                    String tagc = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction t = fragmentManager.beginTransaction();
                    Fragment fc = fragmentManager.findFragmentByTag(tagc);
                    if (fc != null) {
                        t.remove(fc);
                    }
                    fragment = new Fragment_Colons_OddanaNarocila();
                    Fragment_Colons_OddanaNarocila f2 = (Fragment_Colons_OddanaNarocila) fragment;
                    f2.setTableColumns(mSelectedColumns);
                    f2.show(t, tagc);
                } else {
                    tag = Fragment_Colons_OddanaNarocila.class.getName();
                    fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Colons_OddanaNarocila();
                    }
                    Fragment_Colons_OddanaNarocila f = (Fragment_Colons_OddanaNarocila)fragment;
                    f.setTableColumns(mSelectedColumns);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.simple_fragment, fragment, tag);
                    transaction.commit();
                }
                break;
            }
            case Where_GraphFromPodjetje_SelectOdmik:
            {
                // Same layout as the column selector, but the selector gets the month-offset list.
                if (applicationSingleton.getIsTablet()) {
                    //graf od zgoraj
                    tag = Fragment_Graph_OddanaNarocila.class.getName();
                    fragmentManager = getFragmentManager();
                    FragmentTransaction t = fragmentManager.beginTransaction();
                    fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Graph_OddanaNarocila();
                    }
                    Fragment_Graph_OddanaNarocila f = (Fragment_Graph_OddanaNarocila)fragment;
                    f.setSelectedColumns(mSelectedColumns);
                    t.replace(R.id.simple_fragment, fragment, tag);
                    t.commit();
                    //columns od spredaj
                    tag = Fragment_Colons_OddanaNarocila.class.getName();
                    t = fragmentManager.beginTransaction();
                    fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        t.remove(fragment);
                    }
                    fragment = new Fragment_Colons_OddanaNarocila();
                    Fragment_Colons_OddanaNarocila f2 = (Fragment_Colons_OddanaNarocila) fragment;
                    f2.setTableColumns(mSelectedOdmik);
                    // Single select matches getOdmikMesecev, which uses only the first selected
                    // entry.
                    f2.setSingleSelect(true);
                    f2.show(t, tag);
                } else {
                    tag = Fragment_Colons_OddanaNarocila.class.getName();
                    fragmentManager = getFragmentManager();
                    fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new Fragment_Colons_OddanaNarocila();
                    }
                    Fragment_Colons_OddanaNarocila f = (Fragment_Colons_OddanaNarocila) fragment;
                    f.setTableColumns(mSelectedOdmik);
                    f.setSingleSelect(true);
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.simple_fragment, fragment, tag);
                    transaction.commit();
                }
                break;
            }
        }
        // Recorded after the fragment is placed. If building the fragment throws, the previous
        // code stays.
        mWhereWasI = coPokazat;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Column captions are translated again on every resume. A failure is only printed, so
            // the screen is still shown.
            DSOAnalys_AnalizaOddanihNarocil.translateTableColumns(mSelectedColumns, applicationSingleton.getTranslatableText());
            DSOTableColumns.translateTableColumns(mSelectedOdmik, applicationSingleton.getTranslatableText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The screen for the stored code is rebuilt on every resume, and a failure is only
            // logged.
            ShowFragment(mWhereWasI);
        } catch (Exception ex){
            Log.d("EE", ex.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Every field that rebuilds the current screen is written, including the graph data lists,
        // so a recreated activity shows the same screen.
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle savedInstanceState) {
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        savedInstanceState.putString(constSkupinaID, mSkupinaID);
        savedInstanceState.putString(constSkupinaNaziv, mSkupinaNaziv);
        savedInstanceState.putInt(constOdmikMesecev, mOdmikMesecev);
        savedInstanceState.putParcelableArrayList(constSelectedColumns, mSelectedColumns);
        savedInstanceState.putParcelableArrayList(constSelectedOdmik, mSelectedOdmik);

        savedInstanceState.putParcelableArrayList(constGrafPodatki_Skupina, mPodatkiGraf_Skupina);
        savedInstanceState.putParcelableArrayList(constGrafPodatki_Agent, mPodatkiGraf_Agent);
    }

    private void GetFromBundle(Bundle savedInstanceState) {
        // The Bundle is null on a fresh start. A missing key leaves the field at its initial
        // value, so a partial Bundle restores only what it holds.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constSkupinaID)) {
                mSkupinaID = savedInstanceState.getString(constSkupinaID);
            }
            if (savedInstanceState.containsKey(constSkupinaNaziv)) {
                mSkupinaNaziv = savedInstanceState.getString(constSkupinaNaziv);
            }
            if (savedInstanceState.containsKey(constOdmikMesecev)) {
                mOdmikMesecev = savedInstanceState.getInt(constOdmikMesecev);
            }
            if (savedInstanceState.containsKey(constSelectedColumns)) {
                mSelectedColumns = savedInstanceState.getParcelableArrayList(constSelectedColumns);
            }
            if (savedInstanceState.containsKey(constSelectedOdmik)) {
                mSelectedOdmik = savedInstanceState.getParcelableArrayList(constSelectedOdmik);
            }
            if (savedInstanceState.containsKey(constGrafPodatki_Skupina)) {
                mPodatkiGraf_Skupina = savedInstanceState.getParcelableArrayList(constGrafPodatki_Skupina);
            }
            if (savedInstanceState.containsKey(constGrafPodatki_Agent)) {
                mPodatkiGraf_Agent = savedInstanceState.getParcelableArrayList(constGrafPodatki_Agent);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Each screen code goes back one step: lists go up one level, the company graph goes to
        // the company list, selectors go back to their graph, and the company list closes the
        // activity.
        switch (mWhereWasI) {
            case Where_Podjetje:
            {
                finish();
                break;
            }
            case Where_SKupina:
            {
                lHideKeyboard();
                ShowFragment( Where_Podjetje);
                break;
            }
            case Where_GraphFromPodjetje:
            {
                lHideKeyboard();
                ShowFragment(Where_Podjetje);
                break;
            }
            case Where_Agent:
            {
                lHideKeyboard();
                ShowFragment(Where_SKupina);
                break;
            }
            case Where_GraphFromPodjetje_SelectColumns:
            {
                lHideKeyboard();
                String tag = Fragment_Colons_OddanaNarocila.class.getName();
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    // The selection is read from the selector before ShowFragment rebuilds the
                    // graph, so the graph gets the new columns. If no selector is found, the old
                    // selection stays.
                    mSelectedColumns = ((Fragment_Colons_OddanaNarocila)fragment).getTableColumns();
                }
                ShowFragment(Where_GraphFromPodjetje);
                break;
            }
            case Where_GraphFromPodjetje_SelectOdmik:
            {
                lHideKeyboard();
                String tag = Fragment_Colons_OddanaNarocila.class.getName();
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    // On phones the selector is still the fragment in the container here, and on
                    // tablets it is the one shown over the graph. Either way it is found by its
                    // tag.
                    mSelectedOdmik = ((Fragment_Colons_OddanaNarocila)fragment).getTableColumns();
                }
                ShowFragment(Where_GraphFromPodjetje);
                break;
            }
            case Where_GraphAgent_Bar:
            {
                lHideKeyboard();
                ShowFragment(Where_Agent);
                 // počisti graf
                mPodatkiGraf_Agent.clear();
                break;
            }
            case Where_GraphAgent_Bar_SelectColumns:
            {
                lHideKeyboard();
                String tag = Fragment_Colons_OddanaNarocila.class.getName();
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    mSelectedColumns = ((Fragment_Colons_OddanaNarocila)fragment).getTableColumns();
                }
                ShowFragment(Where_GraphAgent_Bar);
                break;
            }
            case Where_GraphSkupina_Bar:
            {
                lHideKeyboard();
                ShowFragment(Where_SKupina);
                // počisti graf
                mPodatkiGraf_Skupina.clear();
                break;
            }
            case Where_GraphSkupina_Bar_SelectColumns:
            {
                lHideKeyboard();
                String tag = Fragment_Colons_OddanaNarocila.class.getName();
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    mSelectedColumns = ((Fragment_Colons_OddanaNarocila)fragment).getTableColumns();
                }
                ShowFragment(Where_GraphSkupina_Bar);
                break;
            }
            default: {
                // Any code without a case closes the activity.
                finish();
            }
        }
    }

    private void lHideKeyboard() {
        try {
            // With no focused view there is no window token and no keyboard to hide. Any exception
            // while hiding is logged and ignored, so back navigation continues.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    //endregion

    //region implementation of interface events

    @Override
    public void onFragment_TrendVrednostNarocil_DrillDown(String skupinaID, String naziv) {
        // From the company list, the drill-down only moves to the group list and its arguments are
        // not used. From the group list, the chosen group is stored first so ShowFragment can hand
        // it to the agent list. At other levels nothing happens.
        if (mWhereWasI == Where_Podjetje) {
            ShowFragment(Where_SKupina);
        } else if (mWhereWasI == Where_SKupina) {
            mSkupinaID = skupinaID;
            mSkupinaNaziv = naziv;
            ShowFragment(Where_Agent);
        }
    }

    @Override
    public void onFragment_TrendVrednostNarocil_OdmikMesecChanged(int odmikMesecev) {
        // Only stored here. It reaches a list fragment when one is next created, on navigation or
        // on the next onResume.
        mOdmikMesecev = odmikMesecev;
    }
    //endregion
}
