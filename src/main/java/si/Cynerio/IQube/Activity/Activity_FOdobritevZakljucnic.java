/*
 * Switches one fragment container between a list fragment and an approval fragment. Picking an
 * item in the list stores that item and its two financial-data objects, then opens the approval
 * screen. Finishing the approval or pressing Back returns to the list, and Back on the list closes
 * the activity. The approval screen can open Activity_Analys_KarticaKupcev_PopUp with partner data
 * in extras. The current screen and selected data are saved in the instance-state bundle, with the
 * selected item converted to a string.
 */
package si.Cynerio.IQube.Activity;

import android.annotation.SuppressLint;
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
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Fragment.Fragment_FOdobritev_Odobritev;
import si.Cynerio.IQube.Fragment.Fragment_FOdobritev_Seznam;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_FOdobritevZakljucnic extends Activity
                                        implements Fragment_FOdobritev_Seznam.OnFragment_FOdobritev_Seznam_Events,
                                                   Fragment_FOdobritev_Odobritev.onFragment_FOdobritev_Odobritev_Events{

    // data
    private ApplicationSingletonClass asc;

    // constants
    private static final int Where_Seznam=1;
    /**
     * Screen identifiers used by ShowFragment, onBackPressed and the saved mWhereWasI value.
     */
    private static final int Where_Odobritev=2;

    // data
    private int mWhereWasI=Where_Seznam;
    /**
     * These stay null until the list reports a selection; they are handed to the approval fragment
     * together.
     */
    private DSOAnalys_CakajoceZakljucnice mZakljucnicaZaPotrditev = null;
    private DSOPPFinancniPodatki mPPFinancniPodatki = null;
    private DSOPPFinancniPodatki_ITG mPPFinancniPodatki_ITG = null;

    // saving instance state variables
    private static final String constWhereWasI = "mWhereWasI";
    /**
     * PutInBundle and GetFromBundle must agree on these keys.
     */
    private static final String constPodatki_Zakljucnica = "Podatki_Zakljucnica";
    private static final String constPodatki_PPFinancni = "Podatki_PPFinancniPodatki";
    private static final String constPodatki_PPFinancniITG = "Podatki_PPFinancniPodatki_ITG";

    @SuppressLint("NewApi")
    private void locSetStatusBarColor(int barva,Window window){
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(barva);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is set before the status-bar color attribute is resolved and before the layout
        // is inflated.
        setTheme(asc.getThemeID());
        Window window = getWindow();TypedValue t = new TypedValue();getTheme().resolveAttribute(R.attr.StatusBarColor,t,true);
        locSetStatusBarColor(t.data,window);
        setContentView(R.layout.activity_one_fragment);
        // get data from instance state
        GetFromBundle(savedInstanceState);
        getActionBar().hide();
    }

    /**
     * Sets the title only when the activity has an action bar.
     */
    private void SetActionBarTitle(String title) {
        ActionBar lActionbar = this.getActionBar();
        if(lActionbar!=null) {
            lActionbar.setTitle(title);
        }
    }

    /**
     * Reuses a fragment found under its class-name tag or creates one, and always commits a
     * replace, even for a reused instance. The approval fragment receives its data before the
     * commit.
     */
    private void ShowFragment(int fragment){
        String tag;
        Fragment f=null;
        FragmentTransaction lFt;
        switch (fragment){
            case Where_Seznam: {
                tag= Fragment_FOdobritev_Seznam.class.getName();
                f=getFragmentManager().findFragmentByTag(tag);
                if(f==null){f=new Fragment_FOdobritev_Seznam();}

                lFt = getFragmentManager().beginTransaction();
                lFt.replace(R.id.simple_fragment, f, tag);
                lFt.commit();
                break;
            }

            case Where_Odobritev:{
                tag= Fragment_FOdobritev_Odobritev.class.getName();
                f=getFragmentManager().findFragmentByTag(tag);
                if(f==null){f=new Fragment_FOdobritev_Odobritev();}

                // set data
                Fragment_FOdobritev_Odobritev fragPP = ((Fragment_FOdobritev_Odobritev) f);
                // After recreation, these values come from the bundle, and any of them is null if
                // it was never saved.
                fragPP.setData(mZakljucnicaZaPotrditev,mPPFinancniPodatki,mPPFinancniPodatki_ITG);
                // commit
                lFt = getFragmentManager().beginTransaction();
                lFt.replace(R.id.simple_fragment, f, tag);
                lFt.commit();
                break;
            }
        }
        // Recorded for onBackPressed and for saving state.
        mWhereWasI=fragment;

    }

    @Override
    protected void onResume(){
        super.onResume();
        try{
            // Runs on every resume, so the stored screen is shown again, and failures are only
            // logged.
            ShowFragment(mWhereWasI);
        }
        catch (Exception e){
            Log.d("EE",e.toString());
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

    /**
     * Null fields are skipped, so a restore leaves them null as well.
     */
    private void PutInBundle(Bundle outState)
    {

        outState.putInt(constWhereWasI, mWhereWasI);
        if(mZakljucnicaZaPotrditev!=null) {
            // The selected item is stored as a string and rebuilt with createObjectFromString in
            // GetFromBundle.
            outState.putString(constPodatki_Zakljucnica, DSOAnalys_CakajoceZakljucnice.createStringFromObject(mZakljucnicaZaPotrditev));
        }
        if(mPPFinancniPodatki!=null) {
            outState.putParcelable(constPodatki_PPFinancni, mPPFinancniPodatki);
        }
        if(mPPFinancniPodatki_ITG!=null) {
            outState.putParcelable(constPodatki_PPFinancniITG, mPPFinancniPodatki_ITG);
        }
    }

    private void GetFromBundle(Bundle savedInstanceState)
    {
        // An exception on one key is printed, and the keys after it stay unread.
        try {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(constWhereWasI)) {
                    mWhereWasI = savedInstanceState.getInt(constWhereWasI);
                }
                if (savedInstanceState.containsKey(constPodatki_Zakljucnica)) {
                    mZakljucnicaZaPotrditev = DSOAnalys_CakajoceZakljucnice.createObjectFromString(savedInstanceState.getString(constPodatki_Zakljucnica));
                }
                if (savedInstanceState.containsKey(constPodatki_PPFinancni)){
                    mPPFinancniPodatki = savedInstanceState.getParcelable(constPodatki_PPFinancni);
                }
                if (savedInstanceState.containsKey(constPodatki_PPFinancniITG)){
                    mPPFinancniPodatki_ITG = savedInstanceState.getParcelable(constPodatki_PPFinancniITG);

                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The list screen and any unknown value both close the activity; from approval, Back hides
        // the keyboard and returns to the list.
        switch (mWhereWasI){
            case Where_Seznam:
            default:{
                finish();
                break;
            }

            case Where_Odobritev:{
                lHideKeyboard();
                ShowFragment(Where_Seznam);
                break;
            }
        }
    }

    private void lHideKeyboard(){
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }


    @Override
    public void OnFragment_FOdobritev_Seznam_OnZakljucnicaSelected(DSOAnalys_CakajoceZakljucnice Zakljucnica, DSOPPFinancniPodatki PPfinacniPodatki, DSOPPFinancniPodatki_ITG PPFinancniPodatki_ITG) {
        // nastavim data in grem na drugi ekran
        mZakljucnicaZaPotrditev = Zakljucnica;
        mPPFinancniPodatki = PPfinacniPodatki;
        mPPFinancniPodatki_ITG = PPFinancniPodatki_ITG;
        ShowFragment(Where_Odobritev);
    }

    @Override
    public void onFragment_FOdobritev_Odobritev_Koncano() {
        // Returns to the list; the selected data stays in the fields until the next selection.
        lHideKeyboard();
        ShowFragment(Where_Seznam);
    }

    @Override
    public void onFragment_FOdobritev_Odobritev_OdprtePostavkeDetails(int PartnerID, String PartnerNaziv, ArrayList<DSOAnalys_OdprtePostavke> OdprtePostavke) {
        // Passes the partner ID and name, a what-code of 11 and the open items converted to a
        // string, then starts the pop-up with request code 11.
        Intent intentMain2 = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PopData_PPID", PartnerID);
        bundle.putString("PopData_PPNaziv", PartnerNaziv);
        bundle.putInt("popData_What", 11);
        bundle.putString("PopData_OdprtePostavke",
                DSOAnalys_OdprtePostavke.createStringFromObject(OdprtePostavke));
        intentMain2.putExtras(bundle);
        startActivityForResult(intentMain2, 11);
    }
}
