/*
 * Shows a single cAnketaSimple, passed as a serialized string in the "PopData_AnketaSimple" extra
 * or restored from saved state, by handing it to a Fragment_Anketa_PregledRezultata in the single
 * fragment container. onResume calls ShowFragment, which reuses an existing fragment with the same
 * tag when there is one and otherwise adds a new one. The current screen and the survey object are
 * written to the instance-state bundle and read back on recreation. The back button and the
 * fragment's close event both finish the activity.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaSimple;
import si.Cynerio.IQube.Fragment.Fragment_Anketa_PregledRezultata;
import si.Cynerio.IQube.Fragment.Fragment_Anketa_QA;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_AnketaPregled  extends Activity implements Fragment_Anketa_PregledRezultata.onFragment_Anketa_PregledRezultata_Events{

    private ApplicationSingletonClass asc;

    private cAnketaSimple mAnketa;


    /**
     * Where_IzpolnjevanjeAnkete is the only screen value defined, so ShowFragment always takes its
     * fragment branch for the default value.
     */
    private int mWhereWasI = Where_IzpolnjevanjeAnkete;


    private static final String constWhereWasI = "mWhereWasI";
    private static final String constAnketaSimple = "mAnketaSimple";





    private static final int Where_IzpolnjevanjeAnkete = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        // The theme is applied before setContentView, and the status bar colour below is resolved
        // from it.
        setTheme(asc.getThemeID());

        Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor,typedValue,true);
        locSetStatusBarColor(typedValue.data,window);


        setContentView(R.layout.activity_one_fragment);

        Bundle extras = getIntent().getExtras();

        if (extras!=null){

            if (extras.containsKey("PopData_AnketaSimple")){
                mAnketa  = cAnketaSimple.createObjectFromString(extras.getString("PopData_AnketaSimple"));
            }
        }

        // Saved state is read after the extras, so a saved survey replaces the one from the intent
        // on recreation.
        GetFromBundle(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar !=null) actionBar.hide();



    }

    protected void onResume() {
        super.onResume();
        try {

            // Failures while showing the fragment are only logged.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        String constFrgTag = Fragment_Anketa_QA.class.getName();
        FragmentManager fm = getFragmentManager();
        Fragment frg = fm.findFragmentByTag(constFrgTag);

        if (frg!=null)((Fragment_Anketa_QA)frg).SaveToObjectOnDestroy();

        PutInBundle(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }


    @Override
    public void onBackPressed() {
            finish();
    }

    private void PutInBundle(Bundle savedInstanceState){
        savedInstanceState.putInt(constWhereWasI,mWhereWasI);
        // When mAnketa is null the key is not written, and GetFromBundle then leaves the value
        // taken from the extras in place.
        if (mAnketa!=null)
        savedInstanceState.putString(constAnketaSimple, cAnketaSimple.createStringFromObject(mAnketa));
    }


    private void GetFromBundle(Bundle savedInstanceState){
        // Fields change only for keys that are present, so a null or partial bundle keeps the
        // current values.
        if (savedInstanceState!=null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }

            if (savedInstanceState.containsKey(constAnketaSimple)) {
                mAnketa = cAnketaSimple.createObjectFromString(savedInstanceState.getString(constAnketaSimple));
            }

        }
    }


    private void ShowFragment(int where){

        if (where == Where_IzpolnjevanjeAnkete){




            String constFrgTag = Fragment_Anketa_PregledRezultata.class.getName();
            FragmentManager fm = getFragmentManager();

            // only add the fragment if it is not already shown
            boolean mNeedTx = false;
            Fragment frg = fm.findFragmentByTag(constFrgTag);
            // After recreation the FragmentManager already holds the fragment under this tag, so
            // it is reused and only refreshed through setData; a transaction is committed only for
            // a newly created fragment.
            if (frg==null) {
                frg = new Fragment_Anketa_PregledRezultata();
                mNeedTx = true;
            }
            ((Fragment_Anketa_PregledRezultata)frg).setData(mAnketa);

            if (mNeedTx) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, frg, constFrgTag);
                fragmentTransaction.commit();
            }
        }

        mWhereWasI = where;
    }


    private void lHideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception E) {
            Log.w("PL-HidesoftInput", E.toString());
        }

    }


    private void showToastMessage(String ltoast) {
        try {
            Toast.makeText((Context) this, ltoast, Toast.LENGTH_LONG).show();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void locSetStatusBarColor(int aColor, Window aWindow){
        // Window.setStatusBarColor exists only from API 21, and the colour is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            aWindow.setStatusBarColor(aColor);
            aWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            aWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }




    @Override
    public void onFragment_Anketa_PregledRezultata_Close() {
        // The fragment's close event ends the activity in the same way as the back button.
        finish();
    }
}
