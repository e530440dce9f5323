/*
 * Shows a sales graph for one partner and lets the user pick its table columns or a month span,
 * all inside one fragment container. ShowFragment builds the current screen from the fields and
 * records it in mWhereWasI, and onResume redraws that screen. The graph fragment and the picker
 * fragment call back through the two implemented interfaces, and those callbacks change the fields
 * and route back to ShowFragment. The picker is placed over the graph as a separate fragment on
 * tablets and replaces the graph on phones. The month span is kept in SharedPreferences, while the
 * screen, partner and columns survive recreation through the saved-state Bundle.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_Graph_ProdajaPartnerja;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Graf_ProdajaPartnerja extends Activity implements Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events, Fragment_Graph_ProdajaPartnerja.onGraph_ProdajaPodjetja_Events {

    private ApplicationSingletonClass asc;
    /**
     * Column list handed to both the graph and the column picker; the picker's result replaces the
     * whole list, and it is saved to and restored from the Bundle.
     */
    private ArrayList<DSOTableColumns> mSelectedColumns = DSOAnalys_AnalizaPartnerjevZaAgenta.getTableColumns();
    /**
     * Month-span options for the single-select picker, where each option's ColumnID must parse as
     * an int. This list is not written to the Bundle, so after recreation it is rebuilt from
     * mKKSteviloMesecev in onCreate.
     */
    private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();
    /**
     * Month span passed to the graph; it starts at 12, is replaced by the stored preference in
     * onCreate and is changed only when the month picker returns a selection.
     */
    private int mKKSteviloMesecev = 12;
    private boolean mblnZaAgenta = true;

    /**
     * Screen code last passed to ShowFragment, used by onResume, onBackPressed and the picker
     * callback to know which screen is open.
     */
    private int mWhereWasI = Where_PartnerGraf;

    /**
     * The three screen codes only need to be distinct; ShowFragment switches on them and ignores
     * any other value.
     */
    private static final int Where_PartnerGraf = 3;
    private static final int Where_PartnerGraf_SelectColumns = 4;
    private static final int Where_PartnerGraf_SelectOdmik = 5;

    /**
     * Bundle keys used by PutInBundle and GetFromBundle; both methods must use the same key for
     * each field.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPartnerID = "mPartnerID";
    private static final String constPartnerNaziv = "mPartnerNaziv";
    private static final String constSelectedColumns = "mSelectedColumns";

    private int mPartnerID = -1;
    private String mPartnerNaziv = "";

    /**
     * Does nothing below Lollipop. The system only paints the status bar colour when the window
     * draws system bar backgrounds and the status bar is not translucent, so both flags are set
     * along with the colour.
     */
    private void locSetStatusBarColor(int pColor, Window pWindow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pWindow.setStatusBarColor(pColor);
            pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ApplicationSingletonClass tempAsc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        this.asc = tempAsc;
        // The theme is set before setContentView so the layout inflates with the user's theme and
        // the status bar attribute below resolves against it.
        setTheme(tempAsc.getThemeID());

        Window window = getWindow();
        TypedValue txv = new TypedValue();
        // The attribute is resolved with references followed, so txv.data holds the final colour
        // value used for the status bar.
        getTheme().resolveAttribute(R.attr.StatusBarColor, txv, true);
        locSetStatusBarColor(txv.data, window);

        setContentView(R.layout.activity_one_fragment);
        // Saved state is read first and the intent extras after it, so a partner ID or name in the
        // intent overrides the restored one. A missing ID extra leaves mPartnerID at -1.
        GetFromBundle(savedInstanceState);

        if (this.getIntent().hasExtra("ExtraData_PPID")) {
            mPartnerID = this.getIntent().getIntExtra("ExtraData_PPID", -1);
        }
        if (this.getIntent().hasExtra("ExtraData_PPNaziv")) {
            mPartnerNaziv = this.getIntent().getStringExtra("ExtraData_PPNaziv");
        }

        ApplicationSingletonClass tempAsc2 = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        this.asc = tempAsc2;

        if (tempAsc2.getUserConfiguration() != null) {
            SharedPreferences lSettings = asc.getUserConfiguration().getProgramSettings();

            // The stored span is read only if the key exists, so a first run keeps 12.
            if (lSettings != null && lSettings.contains("prefs_KK_SteviloMesecev")) {
                mKKSteviloMesecev = lSettings.getInt("prefs_KK_SteviloMesecev", 12);
            }
        }

        // Marks the option that matches the span just loaded, so the month picker opens with the
        // current value ticked.
        setOdmikMesecev();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void SetActionBarTitle(String pTitle) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(pTitle);
        }
    }

    /**
     * Selects each option whose ColumnID parses to the current span and clears the rest. For
     * example, with a span of 6 only the option with ID "6" is ticked; if no ID matches, none is
     * ticked. A non-numeric ID throws NumberFormatException.
     */
    private void setOdmikMesecev() {
        for (DSOTableColumns tc : mSelectedOdmik) {
            if (Integer.parseInt(tc.getColumnID()) == this.mKKSteviloMesecev) {
                tc.setIsSelected(true);
            } else {
                tc.setIsSelected(false);
            }
        }
    }

    /**
     * Returns the first ticked option's ID as an int, scanning in list order, and falls back to 12
     * when nothing is ticked.
     */
    private int getOdmikMesecev() {
        for (DSOTableColumns tc : mSelectedOdmik) {
            if (tc.getIsSelected()) {
                return Integer.parseInt(tc.getColumnID());
            }
        }
        return 12;
    }

    /**
     * Builds the screen for pWhere in the single R.id.simple_fragment container and then stores
     * pWhere in mWhereWasI, even for a code the switch does not handle. Each fragment is looked up
     * by its class name as tag, so an existing instance is reused instead of stacking a second
     * copy.
     */
    private void ShowFragment(int pWhere) {
        switch (pWhere) {
            case Where_PartnerGraf: {

                String lTAG = Fragment_Graph_ProdajaPartnerja.class.getName();
                FragmentManager fm = getFragmentManager();
                Fragment fragment = getFragmentManager().findFragmentByTag(lTAG);

                if (fragment == null) {
                    fragment = new Fragment_Graph_ProdajaPartnerja();
                }
                ((Fragment_Graph_ProdajaPartnerja) fragment).setPartnerNaziv(mPartnerNaziv);
                ((Fragment_Graph_ProdajaPartnerja) fragment).setSelectedColumns(mSelectedColumns);
                ((Fragment_Graph_ProdajaPartnerja) fragment).setOdmikMesecev(mKKSteviloMesecev);
                ((Fragment_Graph_ProdajaPartnerja) fragment).setPartnerID(mPartnerID);

                FragmentTransaction advancedListFragmentTransaction = fm.beginTransaction();
                advancedListFragmentTransaction.replace(R.id.simple_fragment, fragment, lTAG);
                advancedListFragmentTransaction.commit();

                // The title is set even though onCreate hides the action bar.
                SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Artikli"));

                break;
            }
            case Where_PartnerGraf_SelectColumns: {

                // on tablets the column picker is shown as a dialog over the graph
                if (asc.getIsTablet()) {

                    String lTAG = Fragment_Graph_ProdajaPartnerja.class.getName();
                    FragmentManager fm = getFragmentManager();
                    Fragment fragment = getFragmentManager().findFragmentByTag(lTAG);

                    // Here only a new graph is given the partner, columns and span. An existing
                    // one is left as it is, because it only has to stay visible behind the picker.
                    if (fragment == null) {

                        fragment = new Fragment_Graph_ProdajaPartnerja();
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setPartnerNaziv(mPartnerNaziv);
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setSelectedColumns(mSelectedColumns);
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setOdmikMesecev(mKKSteviloMesecev);
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setPartnerID(mPartnerID);
                    }

                    FragmentTransaction advancedListFragmentTransaction = fm.beginTransaction();
                    advancedListFragmentTransaction.replace(R.id.simple_fragment, fragment, lTAG);
                    advancedListFragmentTransaction.commit();

                    String lCOTAG = Fragment_Colons_OddanaNarocila.class.getName();
                    // A second transaction removes any old picker before a fresh one is shown
                    // under the same tag, so only one picker exists at a time and it starts from
                    // the current column list.
                    FragmentTransaction columnsFragmentTransaction = fm.beginTransaction();
                    Fragment COFragment = getFragmentManager().findFragmentByTag(lCOTAG);
                    if (COFragment != null) {
                        columnsFragmentTransaction.remove(COFragment);
                    }

                    COFragment = new Fragment_Colons_OddanaNarocila();
                    ((Fragment_Colons_OddanaNarocila) COFragment).setTableColumns(mSelectedColumns);
                    ((Fragment_Colons_OddanaNarocila) COFragment).show(columnsFragmentTransaction, lCOTAG);
                } else {

                    // On phones the picker takes the graph's place in the container, so back or a
                    // selection must show the graph again through ShowFragment.
                    String lTAG = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentManager fm = getFragmentManager();
                    Fragment COFragment = getFragmentManager().findFragmentByTag(lTAG);

                    if (COFragment == null) {
                        COFragment = new Fragment_Colons_OddanaNarocila();
                    }
                    ((Fragment_Colons_OddanaNarocila) COFragment).setTableColumns(mSelectedColumns);

                    FragmentTransaction advancedListFragmentTransaction = fm.beginTransaction();
                    advancedListFragmentTransaction.replace(R.id.simple_fragment, COFragment, lTAG);
                    advancedListFragmentTransaction.commit();
                }
                break;
            }
            case Where_PartnerGraf_SelectOdmik: {

                if (asc.getIsTablet()) {

                    String lTAG = Fragment_Graph_ProdajaPartnerja.class.getName();
                    FragmentManager fm = getFragmentManager();
                    Fragment fragment = getFragmentManager().findFragmentByTag(lTAG);

                    if (fragment == null) {

                        fragment = new Fragment_Graph_ProdajaPartnerja();
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setPartnerNaziv(mPartnerNaziv);
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setSelectedColumns(mSelectedColumns);
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setOdmikMesecev(mKKSteviloMesecev);
                        ((Fragment_Graph_ProdajaPartnerja) fragment).setPartnerID(mPartnerID);
                    }

                    FragmentTransaction advancedListFragmentTransaction = fm.beginTransaction();
                    advancedListFragmentTransaction.replace(R.id.simple_fragment, fragment, lTAG);
                    advancedListFragmentTransaction.commit();

                    String lCOTAG = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction columnsFragmentTransaction = fm.beginTransaction();
                    Fragment COFragment = getFragmentManager().findFragmentByTag(lCOTAG);
                    if (COFragment != null) {
                        columnsFragmentTransaction.remove(COFragment);
                    }

                    COFragment = new Fragment_Colons_OddanaNarocila();
                    ((Fragment_Colons_OddanaNarocila) COFragment).setTableColumns(mSelectedOdmik);
                    ((Fragment_Colons_OddanaNarocila) COFragment).setSingleSelect(true);
                    ((Fragment_Colons_OddanaNarocila) COFragment).show(columnsFragmentTransaction, lCOTAG);
                } else {

                    String lTAG = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentManager fm = getFragmentManager();
                    Fragment COFragment = getFragmentManager().findFragmentByTag(lTAG);

                    if (COFragment == null) {
                        COFragment = new Fragment_Colons_OddanaNarocila();
                    }
                    ((Fragment_Colons_OddanaNarocila) COFragment).setTableColumns(mSelectedOdmik);
                    ((Fragment_Colons_OddanaNarocila) COFragment).setSingleSelect(true);

                    FragmentTransaction advancedListFragmentTransaction = fm.beginTransaction();
                    advancedListFragmentTransaction.replace(R.id.simple_fragment, COFragment, lTAG);
                    advancedListFragmentTransaction.commit();
                }
                break;
            }
        }
        mWhereWasI = pWhere;
    }

    /**
     * Translates the column and span titles before the screen is rebuilt, so the fragments show
     * text in the current language. Each step catches its own exception, so a failed translation
     * does not stop the screen from being shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            DSOAnalys_AnalizaPartnerjevZaAgenta.translateTableColumns(mSelectedColumns, this.asc.getTranslatableText());
            DSOTableColumns.translateTableColumns(mSelectedOdmik, this.asc.getTranslatableText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Rebuilding here restores the screen saved in mWhereWasI after recreation. For
            // example, a phone rotated while the column picker was open comes back to the picker,
            // because code 4 was restored.
            ShowFragment(this.mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The super call comes first so the framework state is in the Bundle before the activity's
        // own keys are added.
        PutInBundle(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle bundle) {
        bundle.putInt(constWhereWasI, mWhereWasI);
        bundle.putInt(constPartnerID, mPartnerID);
        bundle.putString(constPartnerNaziv, mPartnerNaziv);
        bundle.putParcelableArrayList(constSelectedColumns, mSelectedColumns);
    }

    /**
     * Each field is overwritten only when its key is present, so a null or partial Bundle keeps
     * the defaults set above.
     */
    private void GetFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI))
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            if (savedInstanceState.containsKey(constPartnerID))
                mPartnerID = savedInstanceState.getInt(constPartnerID);
            if (savedInstanceState.containsKey(constPartnerNaziv))
                mPartnerNaziv = savedInstanceState.getString(constPartnerNaziv);
            if (savedInstanceState.containsKey(constSelectedColumns))
                mSelectedColumns = savedInstanceState.getParcelableArrayList(constSelectedColumns);
        }
    }

    /**
     * From either picker, back hides the keyboard and returns to the graph. From the graph or any
     * other code, back closes the activity.
     */
    @Override
    public void onBackPressed() {
        switch (mWhereWasI) {
            case Where_PartnerGraf_SelectColumns: {
                lHideKeyboard();
                ShowFragment(Where_PartnerGraf);
                break;
            }
            case Where_PartnerGraf_SelectOdmik: {
                lHideKeyboard();
                ShowFragment(Where_PartnerGraf);
                break;
            }
            default: {
                finish();
            }
        }
    }

    /**
     * Hides the keyboard only when a view has focus, because the window token comes from that
     * view. Any failure is logged as a warning and not thrown.
     */
    private void lHideKeyboard() {
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    /**
     * One callback serves both pickers, so mWhereWasI tells which list pSelectedColumns replaces.
     * Either way the graph is shown again with the updated fields.
     */
    @Override
    public void onColons_OddanaNarocila_Selected(ArrayList<DSOTableColumns> pSelectedColumns) {
        switch (mWhereWasI) {
            case Where_PartnerGraf_SelectColumns: {
                mSelectedColumns = pSelectedColumns;
                break;
            }
            case Where_PartnerGraf_SelectOdmik: {
                mSelectedOdmik = pSelectedColumns;

                // The span changes only if at least one option is ticked. If the user ticks
                // nothing, the previous span is kept and the stored value is still written again.
                for (DSOTableColumns tc : mSelectedOdmik) {
                    if (tc.getIsSelected()) {
                        mKKSteviloMesecev = getOdmikMesecev();
                        break;
                    }
                }

                try {
                    // commit writes the preference at once, so the next onCreate reads the new
                    // span. A missing user configuration throws here, and the catch keeps the
                    // graph from being skipped.
                    SharedPreferences.Editor pe = asc.getUserConfiguration().getProgramSettings().edit();
                    pe.putInt("prefs_KK_SteviloMesecev", mKKSteviloMesecev);
                    pe.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        ShowFragment(Where_PartnerGraf);
    }

    @Override
    public void onColons_OddanaNarocila_onDismiss() {
        ShowFragment(Where_PartnerGraf);
    }

    @Override
    public void onGraph_ProdajaPodjetja_SelectColumns() {
        // The keyboard is hidden before the graph is swapped out, while the focused view still has
        // a window token.
        lHideKeyboard();

        ShowFragment(Where_PartnerGraf_SelectColumns);
    }

    @Override
    public void onGraph_ProdajaPodjetja_SelectOdmikMesecev() {
        lHideKeyboard();

        ShowFragment(Where_PartnerGraf_SelectOdmik);
    }
}
