/*
 * Hosts Fragment_Analys_CakajoceZakljucnice in the single container of activity_one_fragment, and
 * has only one level, Where_Agent. onCreate reads the boolean intent extra
 * "ExtraData_AnalizaPoAgentu", defaulting to true. ShowFragment hands that flag to the fragment
 * through setZaAgenta each time the fragment is shown. onResume shows the fragment, and a back
 * press finishes the activity. Only mWhereWasI is saved in the Bundle.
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
import si.Cynerio.IQube.Fragment.Fragment_Analys_CakajoceZakljucnice;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Analys_Agent_CakajoceZakljucnice extends Activity {
//<editor-fold desc="Global variables">
    private ApplicationSingletonClass asc;
    private static final int Where_Agent = 1;
    private static final String constWhereWasI = "mWhereWasI";
    private int mWhereWasI = Where_Agent;
    /**
     * Set from the intent in onCreate and not saved to the Bundle; after recreation getIntent
     * returns the same intent, so the value is read again.
     */
    private boolean mblnZaAgenta = true;
//</editor-fold>

    private void locSetStatusBarColor(int resid, Window locWindow){
        // Colouring needs API 21 or higher; on older versions nothing changes.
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
        // Set before setContentView so the layout and the StatusBarColor lookup below use the
        // chosen theme.
        setTheme(asc.getThemeID());
//</editor-fold>
//<editor-fold desc="Nastavi barvo status bara">
        Window locWindow = this.getWindow();
        TypedValue locValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, locValue, true);
        locSetStatusBarColor(locValue.data, locWindow);
//</editor-fold>
        setContentView(R.layout.activity_one_fragment);
        // Restores the level before onResume uses it to show the fragment.
        GetFromBundle(savedInstanceState);

//<editor-fold desc="ExtraData iz Intenta">
        try {
            // Serves as the value when the extra is absent and as the getBooleanExtra default, so
            // a missing extra always gives true.
            final boolean EMPTY = true;
            if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu")) {
                mblnZaAgenta = this.getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", EMPTY);
            } else { mblnZaAgenta = EMPTY;
            }
        } catch (Exception e) {
            // If reading the intent throws, mblnZaAgenta keeps its field value of true.
            e.printStackTrace();
        }
//</editor-fold>
//<editor-fold desc="Skrij ActionBar">
        getActionBar().hide();
//</editor-fold>
    }

    private void SetActionBarTitle(String pTitleString) {
        // Guarded because getActionBar returns null when the theme has no action bar.
        ActionBar locActionBar = getActionBar();
        if (locActionBar != null) {
            locActionBar.setTitle(pTitleString);
        }
    }

    private void ShowFragment(int pwhereWasI) {
        switch (pwhereWasI) {
            case Where_Agent: {
//<editor-fold desc="Analiza cakojocih zaključnic">
                String locFragmentTag = Fragment_Analys_CakajoceZakljucnice.class.getName();
                // Reuses a fragment already registered under the class-name tag, for example one
                // the FragmentManager restored after rotation, so setZaAgenta reaches the instance
                // that ends up on screen.
                Fragment locFragment = getFragmentManager().findFragmentByTag(locFragmentTag);
                if(locFragment == null) {
                    locFragment = new Fragment_Analys_CakajoceZakljucnice();
                }
                ((Fragment_Analys_CakajoceZakljucnice)locFragment).setZaAgenta(mblnZaAgenta);

                FragmentTransaction locFragmentTransaction = getFragmentManager().beginTransaction();

                // Replacing with the tag lets the next findFragmentByTag find this instance.
                locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                locFragmentTransaction.commit();
//</editor-fold>
                break;
            }
        }
        // Set even for an unknown value, which shows nothing.
        mWhereWasI = pwhereWasI;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-shows the fragment on every resume; exceptions are logged rather than thrown.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle pdataBundle) {
        // Only the level is saved; the flag comes back from the intent.
        pdataBundle.putInt(constWhereWasI, mWhereWasI);
    }

    private void GetFromBundle(Bundle pSavedInstanceStated) {
        // Null on first launch, which leaves mWhereWasI at Where_Agent.
        if (pSavedInstanceStated != null) {
            if (pSavedInstanceStated.containsKey(constWhereWasI)) {
                mWhereWasI = pSavedInstanceStated.getInt(constWhereWasI);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every state, known or not, closes the activity.
        switch (mWhereWasI) {
            case Where_Agent:
            default: {
                finish();
                break;
            }
        }
    }

    private void lHideKeyboard() {
        try {
            // Hides the soft keyboard only when a view has focus; failures are only logged.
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
}
