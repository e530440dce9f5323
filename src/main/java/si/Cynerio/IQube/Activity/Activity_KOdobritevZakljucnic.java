/*
 * Runs a three-step screen flow inside one fragment container: a list of Zakljucnice, an approval
 * screen for the chosen one, and an article detail screen. Fragment callbacks store the chosen
 * Zakljucnica, its financial data and any chosen article in fields, then call ShowFragment.
 * ShowFragment hands those fields to the fragment it shows and records the screen in mWhereWasI.
 * onResume redraws the recorded screen, and the saved-state Bundle carries mWhereWasI and the
 * fields, so the same screen and data come back after the activity is recreated. Back steps from
 * article to approval to list and then closes; two callbacks open other activities instead.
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

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Fragment.Fragment_ArtikelCenaZaloga;
import si.Cynerio.IQube.Fragment.Fragment_KOdobritev_Odobritev;
import si.Cynerio.IQube.Fragment.Fragment_KOdobritev_Seznam;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * Implements the callback interfaces of all three hosted fragments, so each fragment reports
 * selections and completion here and this activity decides which screen comes next.
 */
public class Activity_KOdobritevZakljucnic extends Activity implements Fragment_KOdobritev_Seznam.OnFragment_KOdobritev_Seznam_Events , Fragment_KOdobritev_Odobritev.onFragment_KOdobritev_Odobritev_Events , Fragment_ArtikelCenaZaloga.onFragment_ArtikelCenaZalogaEvents {
    //region CONSTANTS
    private final static int Where_Seznam  = 1;
    private final static int Where_Odobritev = 2;
    private final static int Where_ArtikelPodrobno = 3;

    /**
     * Bundle keys. GetFromBundle checks containsKey before reading each one, so a key that was
     * never written leaves that field at its current value.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPodatki_Zakljucnica = "Podatki_KZakljucnica";
    private static final String constPodatki_PPFinancni = "Podatki_PPFinancniPodatki";
    private static final String constPodatki_PPFinancniITG = "Podatki_PPFinancniPodatki_ITG";
    private static final String constPodatki_Artikel = "Podatki_KO_Artikel";
    //endregion

    //region PRIVATE f VARIABLES
    private ApplicationSingletonClass asc;
    /**
     * A fresh start with no saved state therefore shows the list screen in onResume.
     */
    private int mWhereWasI = Where_Seznam;
    /**
     * The list callback sets this together with the two financial fields below, and the approval
     * fragment receives them. It stays null until a Zakljucnica is chosen, and PutInBundle skips
     * null fields.
     */
    private DSOAnalys_CakajoceZakljucnice mZakljucnicaZaPotrditev = null;
    private DSOPPFinancniPodatki mPPFinancniPodatki = null;
    private DSOPPFinancniPodatki_ITG mPPFinancniPodatki_ITG = null;
    /**
     * Set when the approval screen asks for article detail; read by the detail fragment and by the
     * image callback.
     */
    private DSOArtikel mArtikel = null;
    //endregion

    //region PRIVATES
    //region locSetStatusBarColor
    private void locSetStatusBarColor(int mColor, Window window){
        // setStatusBarColor exists only from Lollipop on. The translucent-status flag is cleared
        // and the draw-system-bar flag added so the colour is actually painted.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(mColor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    //endregion
    //endregion

    //region LIFECYLE EVENTS
    //region OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme comes before setContentView so the inflated layout uses the theme stored in the
        // application singleton.
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());

        Window window = getWindow();
        TypedValue colorPrimaryVar = new TypedValue();
        // The status bar colour is read from the theme just applied; resolveRefs true makes data
        // hold the final colour value.
        getTheme().resolveAttribute(R.attr.StatusBarColor, colorPrimaryVar, true);
        locSetStatusBarColor(colorPrimaryVar.data, window);

        setContentView(R.layout.activity_one_fragment);

        // Saved fields are restored here, before onResume runs ShowFragment, so the first screen
        // drawn is the saved one, with its data.
        GetFromBundle(savedInstanceState);

        getActionBar().hide();
    }
    //endregion

    //region SetActionBarTitle
    private void SetActionBarTitle(String mTitle){
        // If the window has no action bar, nothing happens.
        ActionBar mBar = this.getActionBar();
        if(mBar != null){
            mBar.setTitle(mTitle);
        }

    }
    //endregion

    //region ShowFragment
    private void ShowFragment(int mToWhere){
        switch (mToWhere){
            case Where_Seznam: {
                final String mFragmentName = Fragment_KOdobritev_Seznam.class.getName();
                // A fragment already attached under its class-name tag is reused; otherwise a new
                // one is made. replace with the same tag keeps that lookup working the next time.
                Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
                if (mFragment == null) { mFragment = new Fragment_KOdobritev_Seznam(); }

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, mFragment, mFragmentName);
                transaction.commit();
                break;
            }
            case Where_Odobritev:{
                final String mFragmentName = Fragment_KOdobritev_Odobritev.class.getName();
                Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
                if (mFragment == null) { mFragment = new Fragment_KOdobritev_Odobritev(); }

                ((Fragment_KOdobritev_Odobritev)mFragment).setData(mZakljucnicaZaPotrditev , mPPFinancniPodatki , mPPFinancniPodatki_ITG);
                // setData runs before commit on both reused and new instances, so the approval
                // fragment always gets the current Zakljucnica and financial fields, including
                // nulls if none were chosen.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, mFragment, mFragmentName);
                transaction.commit();
                break;

            }
            case Where_ArtikelPodrobno:{
                final String mFragmentName = Fragment_ArtikelCenaZaloga.class.getName();
                Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
                if (mFragment == null) { mFragment = new Fragment_ArtikelCenaZaloga(); }

                ((Fragment_ArtikelCenaZaloga)mFragment).setArtikel(mArtikel);
                ((Fragment_ArtikelCenaZaloga) mFragment).setPPID(0);
                ((Fragment_ArtikelCenaZaloga) mFragment).setZaAgenta(false);
                // The detail fragment gets the stored article with PPID 0 and ZaAgenta false, all
                // set before commit.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, mFragment, mFragmentName);
                transaction.commit();
                break;
            }
            // An unknown id shows nothing, but the assignment below still records it, so
            // onBackPressed would then take its default branch and finish.
            default:{
                break;
            }
        }

        //Pazi na vrstnost!
        mWhereWasI = mToWhere;
    }
    //endregion



    //region OnResume
    @Override protected void onResume(){
        super.onResume();

        try{
            // Runs on every resume, including the return from the customer-card or image activity,
            // and redraws whatever mWhereWasI holds. Any exception is logged under "EE" and does
            // not propagate.
            ShowFragment(mWhereWasI);
        }
        catch (Exception e){
            Log.d("EE" , e.toString());
        }

    }
    //endregion

    //region Android Instance State
        //region onSaveInstanceState -- Here we save all
        @Override
        public void onSaveInstanceState(Bundle bundle){
            super.onSaveInstanceState(bundle);
            // super runs first so the framework state is stored, and then this activity's own
            // fields are added to the same Bundle.
            PutInBundle(bundle);
        }
    //endregion

    //region onRestoreInstanceState -- here we restore some
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart and before onResume, so reading the Bundle again gives the same
        // values onCreate already applied.
        GetFromBundle(savedInstanceState);
    }
    //endregion

    //region PutInBundle
    private void PutInBundle(Bundle mBundle){
        mBundle.putInt(constWhereWasI, mWhereWasI);
        // The Zakljucnica is stored as a string from createStringFromObject, while the others are
        // Parcelables. GetFromBundle must read it back with the matching createObjectFromString.
        if (mZakljucnicaZaPotrditev != null) { mBundle.putString(constPodatki_Zakljucnica, DSOAnalys_CakajoceZakljucnice.createStringFromObject(mZakljucnicaZaPotrditev)); }
        if(mPPFinancniPodatki != null){ mBundle.putParcelable(constPodatki_PPFinancni , mPPFinancniPodatki); }
        if(mPPFinancniPodatki_ITG != null){ mBundle.putParcelable(constPodatki_PPFinancniITG , mPPFinancniPodatki_ITG); }
        if(mArtikel != null){ mBundle.putParcelable(constPodatki_Artikel , mArtikel); }
    }
    //endregion

    //region GetFromBundle
    private void GetFromBundle(Bundle savedInstanceState){
        // An exception while reading is printed, and keys after the failing one are not read, so
        // their fields keep their previous values.
        try{
            if(savedInstanceState != null){
                if(savedInstanceState.containsKey(constWhereWasI)){ mWhereWasI = savedInstanceState.getInt(constWhereWasI);}
                if(savedInstanceState.containsKey(constPodatki_Zakljucnica)){mZakljucnicaZaPotrditev = DSOAnalys_CakajoceZakljucnice.createObjectFromString(savedInstanceState.getString(constPodatki_Zakljucnica));}
                if(savedInstanceState.containsKey(constPodatki_PPFinancni)){mPPFinancniPodatki = savedInstanceState.getParcelable(constPodatki_PPFinancni);}
                if(savedInstanceState.containsKey(constPodatki_PPFinancniITG)){mPPFinancniPodatki_ITG = savedInstanceState.getParcelable(constPodatki_PPFinancniITG);}
                if(savedInstanceState.containsKey(constPodatki_Artikel)){mArtikel = savedInstanceState.getParcelable(constPodatki_Artikel);}
            }
        }
        catch (Exception e){
        e.printStackTrace();
        }
    }
    //endregion
    //endregion

    //region Backpressed
    @Override
    public void onBackPressed(){
        // Article detail goes back to approval, and approval goes back to the list, hiding the
        // keyboard each time. On the list, or on any other id, the activity finishes.
        switch (mWhereWasI){
            case Where_Odobritev:{
                lHideKeyboard();
                ShowFragment(Where_Seznam);
                break;
            }
            case Where_ArtikelPodrobno:{
                lHideKeyboard();
                ShowFragment(Where_Odobritev);
                break;
            }
            default:{
                this.finish();
                break;
            }
        }

    }
    //endregion
    //endregion

    //region PRIVATES
    //region lHideKeyboard
    private void lHideKeyboard(){
        try{
            // getCurrentFocus is null when no view has focus, and then there is no keyboard window
            // to hide.
            if(this.getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        catch (Exception e){
            Log.w("PL-HidesoftInput" , e.toString());
        }

    }
    //endregion
    //endregion

    //region INTERFACE fRAGMENT_KOdobritev_Seznam
    //region OnFragment_KOdobritev_Seznam_OnZakljucnicaSelected
    @Override
    public void OnFragment_KOdobritev_Seznam_OnZakljucnicaSelected(DSOAnalys_CakajoceZakljucnice mZakljucnica , DSOPPFinancniPodatki mFinancni , DSOPPFinancniPodatki_ITG mFManagerPodatki) {
        // All three fields are stored before ShowFragment, because ShowFragment reads them when it
        // passes data to the approval fragment.
        mZakljucnicaZaPotrditev = mZakljucnica;
        mPPFinancniPodatki = mFinancni;
        mPPFinancniPodatki_ITG = mFManagerPodatki;
        ShowFragment(Where_Odobritev);
    }
    //endregion
    //endregion

    //region INTERFACE fragment_KOdobritev_Odobritev
    //region OnFragment_KOdobritev_Odobritev_Koncano
    @Override
    public void onFragment_KOdobritev_Odobritev_Koncano() {
        // Finishing an approval returns to the list. The list fragment is reused by tag if it is
        // still attached.
        lHideKeyboard();
        ShowFragment(Where_Seznam);
    }
    //endregion

    //region OnFragment_KOdobritev_Odobritev_ArtikelPodrobno
    @Override
    public void onFragment_KOdobritev_Odobritev_ArtikelPodrobno(DSOArtikel mArtikel) {
        lHideKeyboard();
        // Stored before ShowFragment reads it; it stays set for the image callback and for saved
        // state.
        this.mArtikel = mArtikel;
        ShowFragment(Where_ArtikelPodrobno);
    }
    //endregion

    //region OnFragment_KOdobritev_Odobritev_KarticaKupca
    @Override
    public void onFragment_KOdobritev_Odobritev_KarticaKupca(int PPID, String PPNaziv, int PPKOntaktID, String PPOperatvinoIme) {
        // showActivity_KK takes (PPID, PPNaziv, KupecID, KupecNaziv). Here PPKOntaktID and
        // PPOperatvinoIme fill its first two parameters, and PPID and PPNaziv fill the last two.
        showActivity_KK(PPKOntaktID , PPOperatvinoIme , PPID, PPNaziv);
    }
    //endregion
    //endregion

    //region INTERFACE fragment_ArtikelCenaZaloga
    //region OnFragment_ArtikelCenaZaloga_PokaziArtikelImage
    /**
     * Nastavi se iz fragmenta. Prikažimo sliko artikla
     */
    @Override
    public void onFragment_ArtikelCenaZaloga_PokaziArtikelImage() {
        // Opens the image activity with request code 2. The extras are the stored article's id,
        // operative name and oznaka, plus the display type Config.iPriponke_PrikazArtikel.
        Intent mIntent = new Intent(getApplicationContext(), Activity_ArtikelImage.class);
        Bundle mBundle = new Bundle();

        mBundle.putInt("ExtraData_ArtikelID", mArtikel.ArtikelID);
        mBundle.putString("ExtraData_ArtikelNaziv", mArtikel.ArtikelOperativniNaziv);
        mBundle.putString("ExtraData_ArtikelOznaka", mArtikel.ArtikelOznaka);
        mBundle.putInt("ExtraData_PrikazPriponk_VrstaPrikaza" , Config.iPriponke_PrikazArtikel);

        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 2);
    }
    //endregion
    //endregion

    //region PRIVATES
    //region showActivity_KK
    private void showActivity_KK(int PPID, String PPNaziv, int KupecID, String KupecNaziv) {
        // Opens the customer card with request code 1. Both boolean extras are always true.
        Intent mIntent = new Intent(getApplicationContext(), Activity_Analys_KarticaKupcev.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("PopData_PPID", PPID);
        mBundle.putString("PopData_PPNaziv", PPNaziv);
        mBundle.putInt("PopData_PPKupecID", KupecID);
        mBundle.putString("PopData_PPKupecNaziv", KupecNaziv);
        mBundle.putBoolean("PopData_PPKazemPrejemnika", true);
        mBundle.putBoolean("popData_KKBrezSeznama", true);

        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 1);
    }
    //endregion
    //endregion
}
