/*
 * Hosts one Fragment_AgentTocke1 in the single container of activity_one_fragment and switches it
 * between two levels, Where_Podjetje and Where_SKupina. ShowFragment passes each new fragment the
 * area (1 or 2) and the month offset. The fragment's drill-down callback moves from the first
 * level to the second, and a back press moves from the second level to the first; a back press on
 * the first level finishes the activity. mWhereWasI and mOdmikMesecev are saved to the Bundle and
 * restored from it, and onResume rebuilds the fragment from them.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Fragment.Fragment_AgentTocke1;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_AgentTocke extends Activity implements Fragment_AgentTocke1.OnFragment_AgentTocke1_Events {
    //<editor-fold desc="Global Variables">
    private ApplicationSingletonClass asc;
    /**
     * Values held in mWhereWasI; ShowFragment passes the same numbers, 1 and 2, to setPodrocje.
     */
    private static final int Where_Podjetje = 1;
    private static final int Where_SKupina = 2;
    /**
     * Bundle keys written by PutInBundle and read back by GetFromBundle.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constOdmikMesecev = "mOdmikMesecev";
    /**
     * A fresh launch with no saved state therefore opens on the Where_Podjetje level.
     */
    private int mWhereWasI = Where_Podjetje;
    /**
     * Month offset last reported by the fragment; every fragment ShowFragment creates receives it,
     * so it carries across the switch between levels.
     */
    private int mOdmikMesecev = 0;
    //</editor-fold>

    private void locSetStatusBarColor(int resid, Window locWindow){
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so on
        // older devices the bar keeps its default; clearing FLAG_TRANSLUCENT_STATUS lets the solid
        // colour show.
        if (Build.VERSION.SDK_INT >= 21) {
            locWindow.setStatusBarColor(resid);
            locWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            locWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //<editor-fold desc="Nastavi temo">
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is applied before setContentView so the layout inflates with it, and getTheme
        // below resolves StatusBarColor from this theme.
        setTheme(asc.getThemeID());
        //</editor-fold>

        //<editor-fold desc="Nastavi barvo status bara">
        Window locWindow = this.getWindow();
        TypedValue locValue = new TypedValue();
        // With resolveRefs true a reference to a colour resource is followed, so locValue.data
        // holds the final colour value.
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, locValue, true);
        locSetStatusBarColor(locValue.data, locWindow);
        //</editor-fold>

        setContentView(R.layout.activity_one_fragment);
        // Only restores state; the fragment is shown by onResume, which runs after this.
        GetFromBundle(savedInstanceState);

        //<editor-fold desc="Skrij ActionBar">
        ActionBar aktionbar = getActionBar();
        // getActionBar returns null when the theme has no action bar, hence the check.
        if (aktionbar != null) {
            aktionbar.hide();
        }
        //</editor-fold>
    }

    /**
     * Creates a fresh fragment on every call, with no lookup by tag, so each switch starts the
     * fragment anew with the current month offset. A value matching neither case shows nothing but
     * is still stored in mWhereWasI.
     */
    private void ShowFragment(int pwhereWasI) {
        switch (pwhereWasI) {
            case Where_SKupina: {
                //<editor-fold desc="Fragment Analize Agentov PoSkupinah">
                //<editor-fold desc="Fragment">
                String locFragmentTag = Fragment_AgentTocke1.class.getName();
                Fragment locFragment = new Fragment_AgentTocke1();
                Fragment_AgentTocke1 locMyFragment = ((Fragment_AgentTocke1) locFragment);
                locMyFragment.setMesecNazaj(mOdmikMesecev);
                // Area 2 for this level; the Where_Podjetje case below passes 1.
                locMyFragment.setPodrocje(2);

                FragmentTransaction locFragmentTransaction = getFragmentManager().beginTransaction();
                locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                locFragmentTransaction.commit();
                //</editor-fold>
                //</editor-fold>
                break;
            }
            case Where_Podjetje: {
                //<editor-fold desc="Fragment Analize Agentov">
                //<editor-fold desc="Fragment">
                String locFragmentTag = Fragment_AgentTocke1.class.getName();
                Fragment locFragment = new Fragment_AgentTocke1();
                FragmentTransaction locFragmentTransaction = getFragmentManager().beginTransaction();
                Fragment_AgentTocke1 locMyFragmentNov = ((Fragment_AgentTocke1) locFragment);
                locMyFragmentNov.setMesecNazaj(mOdmikMesecev);
                locMyFragmentNov.setPodrocje(1);

                locFragmentTransaction.replace(R.id.simple_fragment, locFragment,
                        locFragmentTag);
                locFragmentTransaction.commit();
                //</editor-fold>
                //</editor-fold>
                break;
            }
        }

        // Stored after the transaction so onBackPressed and the drill-down callback see the level
        // now on screen.
        mWhereWasI = pwhereWasI;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including after recreation, so the fragment always matches
            // mWhereWasI; an exception is logged instead of closing the activity.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The level and offset saved here come back through onCreate and onRestoreInstanceState
        // before onResume rebuilds the fragment.
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart and before onResume; reading the same keys again after onCreate gives
        // the same values.
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle pdataBundle) {
        pdataBundle.putInt(constWhereWasI, mWhereWasI);
        pdataBundle.putInt(constOdmikMesecev, mOdmikMesecev);
    }

    /**
     * On first launch the Bundle is null and the defaults stay; each key is checked separately, so
     * a missing key leaves its field unchanged.
     */
    private void GetFromBundle(Bundle pSavedInstanceStated) {
        if (pSavedInstanceStated != null) {
            if (pSavedInstanceStated.containsKey(constWhereWasI)) {
                mWhereWasI = pSavedInstanceStated.getInt(constWhereWasI);
            }
            if (pSavedInstanceStated.containsKey(constOdmikMesecev)) {
                mOdmikMesecev = pSavedInstanceStated.getInt(constOdmikMesecev);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Where_SKupina steps back to Where_Podjetje; every other value closes the activity.
        switch (mWhereWasI) {
            case Where_SKupina: {
                lHideKeyboard();
                ShowFragment(Where_Podjetje);
                break;
            }
            case Where_Podjetje:
            default: {
                finish();
                break;
            }
        }
    }

    private void lHideKeyboard() {
        try {
            // With nothing focused there is no window token and no keyboard to hide; any failure
            // is only logged.
            if (getCurrentFocus() != null) {
                InputMethodManager locIMM =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                locIMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    @Override
    public void onFragment_AgentTocke1_DrillDown(String pAgentID, String pAgentNaziv) {
        // Drill-down works only from Where_Podjetje; at Where_SKupina the event is ignored. The
        // agent ID and name are not used.
        switch (mWhereWasI) {
            case Where_Podjetje: {
                ShowFragment(Where_SKupina);
                break;
            }
        }
    }

    @Override
    public void onFragment_AgentTocke1_OdmikMesecChanged(int pMesecOdmik) {
        // Only stored; the fragment on screen is not rebuilt, and the value takes effect at the
        // next ShowFragment.
        mOdmikMesecev = pMesecOdmik;
    }
}
