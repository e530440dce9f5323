/*
 * Shows Fragment_Analys_PartnerOdprtePostavke in the single fragment container and passes it the
 * agent flag read from the intent. When the fragment reports details for a partner, the activity
 * puts the partner id, name and the list of DSOAnalys_OdprtePostavke, turned into one string, into
 * a bundle and starts Activity_Analys_KarticaKupcev_PopUp for a result. Only the step index is
 * saved across recreation, and Back closes the activity.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Fragment.Fragment_Analys_PartnerOdprtePostavke;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Analys_PartnerOdprtePostavke extends Activity implements Fragment_Analys_PartnerOdprtePostavke.OnPartnerOdprtePostavkeEvents {

    //<editor-fold desc="Constants & Members">
    private static final int Where_Agent = 1;
    /**
     * Bundle key used by both PutInBundle and GetFromBundle.
     */
    private static final String constWhereWasI = "mWhereWasI";

    /**
     * Saved and restored, but ShowFragment acts only on Where_Agent, the single step here.
     */
    private int mWhereWasI = Where_Agent;
    private ApplicationSingletonClass asc;
    /**
     * Handed to the fragment through setZaAgenta; overwritten from the intent in onCreate.
     */
    private boolean mblnZaAgenta = true;
    //</editor-fold>

    private void locSetStatusBarColor(int iColor, Window window) {
        // setStatusBarColor exists only from Lollipop on; older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {

            // set the statusBar to the desired color:
            window.setStatusBarColor(iColor);

            // some Parameters are necessary, to enable adjusting the statusBar's Color:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        int iChoosedTheme = asc.getThemeID();
        // Applied before setContentView so the layout and the StatusBarColor lookup use this
        // theme.
        this.setTheme(iChoosedTheme);

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);

        locSetStatusBarColor(typedValue.data, window);

        setContentView(R.layout.activity_one_fragment);

        // A null bundle on first launch keeps mWhereWasI at Where_Agent.
        GetFromBundle(savedInstanceState);

        try {
            // A missing extra and the getBooleanExtra default both give true.
            if(getIntent().hasExtra("ExtraData_AnalizaPoAgentu"))
            {
                mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
            }
            else {
                mblnZaAgenta = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ActionBar ab = getActionBar();
        ab.hide();
    }

    private void SetActionBarTitle(String pTitle) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(pTitle);
        }
    }

    /**
     * Reuses the fragment found by its class-name tag or makes a new one, sets the agent flag,
     * then replaces simple_fragment; any other value commits nothing but is still stored.
     */
    private void ShowFragment(int pToWhere) {
        if (pToWhere == Where_Agent) {
            String tag = Fragment_Analys_PartnerOdprtePostavke.class.getName();
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new Fragment_Analys_PartnerOdprtePostavke();
            }
            Fragment_Analys_PartnerOdprtePostavke f = ((Fragment_Analys_PartnerOdprtePostavke) fragment);
            f.setZaAgenta(mblnZaAgenta);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.simple_fragment, fragment, tag);
            ft.commit();
        }

        // Stored after the commit so PutInBundle saves the step just shown.
        mWhereWasI = pToWhere;
    }

    protected void onResume() {
        super.onResume();
        try {
            // Re-shows the fragment on every return to the foreground; an exception is only
            // logged.
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the step index is written; the agent flag is read again from the intent in
        // onCreate.
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs before onResume, so ShowFragment sees the restored step.
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle p) {
        p.putInt(constWhereWasI, mWhereWasI);
    }

    private void GetFromBundle(Bundle p) {
        // A null bundle or a missing key leaves mWhereWasI unchanged.
        if (p != null) {
            if (p.containsKey(constWhereWasI)) {
                mWhereWasI = p.getInt(constWhereWasI);
            }
        }
    }

    @Override
    public void onBackPressed() {
            finish();
    }

    private void lHideKeyboard() {
        try {
            // With no focused view there is no window token and nothing to hide; any exception is
            // logged.
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput",ex.toString());
        }
    }

    @Override
    public void OnPartnerOdprtePostavke_Details(int pPartnerID, String pPartnerNaziv, ArrayList<DSOAnalys_OdprtePostavke> pPostavke) {
        //Izpišemo DetajleOdprtePostavke:
        Intent showPopUp = new Intent(getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
        // The pop-up reads the values under these keys; the item list travels as one string made
        // by DSOAnalys_OdprtePostavke.createStringFromObject rather than as objects.
        Bundle lBundle = new Bundle();
        lBundle.putInt("PopData_PPID", pPartnerID);
        lBundle.putString("PopData_PPNaziv", pPartnerNaziv);
        lBundle.putInt("popData_What", 11);
        lBundle.putString("PopData_OdprtePostavke", DSOAnalys_OdprtePostavke.createStringFromObject(pPostavke));

        showPopUp.putExtras(lBundle);
        // Started for a result with request code 11, the same number put under popData_What.
        startActivityForResult(showPopUp, 11);
    }
}
