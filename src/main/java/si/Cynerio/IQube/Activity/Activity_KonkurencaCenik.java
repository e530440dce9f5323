/*
 * Runs a two-screen flow in one fragment container: an article search and a detail screen for the
 * chosen article. When the search fragment reports a selection, the activity stores the article
 * and the current search criteria, then ShowFragment swaps in the detail fragment. The detail
 * fragment receives the article and the ZaAgenta flag read from the launching intent. mWhereWasI,
 * the article and the criteria are saved in the Bundle and read back in onCreate and
 * onRestoreInstanceState, and onResume redraws the recorded screen. Back from detail returns to
 * the search with its criteria and selection; back from search closes the activity.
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
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Fragment.Fragment_KonkurencaArtikelPodrobno;
import si.Cynerio.IQube.Fragment.Fragment_KonkurencaArtikelSearch;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * Only the search fragment calls back here; the detail fragment is only given data.
 */
public class Activity_KonkurencaCenik extends Activity implements Fragment_KonkurencaArtikelSearch.onFragment_KonkurencaArtikelSearch_Events {
    //region CONSTANTS
    private static final String constWhereWasI = "mWhereWasI";
    /**
     * Bundle keys. PutInBundle writes all three every time, and GetFromBundle reads each one only
     * if present.
     */
    private static final String constArtikel = "macart_Artikel";
    private static final String const_ARTIKEL_LASTSEARCH_CRITERIA = "FKAS_Artikel_LastSearchCriteria";
    private final static int Where_ArtikelSearch = 1;
    private final static int Where_ArtikelCenaZaloga = 2;
    //endregion

    //region PRIVATE VARIABLES
    private ApplicationSingletonClass asc;
    private int mWhereWasI = Where_ArtikelSearch;
    /**
     * Starts as an empty DSOArtikel rather than null, so ShowFragment can read ArtikelOznaka
     * before anything is selected.
     */
    private DSOArtikel mArtikel = new DSOArtikel();
    /**
     * This flag is not saved in the Bundle. onCreate sets it from the intent each time, defaulting
     * to true.
     */
    private boolean mblnZaAgenta = true;
    /**
     * Empty until the search fragment's criteria are captured on selection or on save.
     */
    private String mArtikelSearchCriteria = "";
    //endregion

    //region PRIVATE
    //region locSetStatusBarColor
    private void locSetStatusBarColor(int mColor, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(mColor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    //endregion
    //endregion

    //region LIFECYCLE
    //region OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());

        Window window = getWindow();
        TypedValue colorPrimaryVar = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor, colorPrimaryVar, true);
        locSetStatusBarColor(colorPrimaryVar.data, window);

        setContentView(R.layout.activity_one_fragment);

        // The Bundle is read before the intent, and mblnZaAgenta comes only from the intent, so
        // restored state never overrides it.
        GetFromBundle(savedInstanceState);

//region Intent
        try {
            // A missing extra, or a failure reading it, leaves mblnZaAgenta true.
            if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu"))
            {
                mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
            }
            else
            {
                mblnZaAgenta = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
//endregion

        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();

        // The action bar is hidden only if one exists.
        ActionBar mBar = this.getActionBar();
        if(mBar != null){
            mBar.hide();
        }

    }
    //endregion

    //region ShowFragment
    private void ShowFragment(int mToWhere){
        switch (mToWhere){
            case Where_ArtikelSearch:{
                final String mFragmentName = Fragment_KonkurencaArtikelSearch.class.getName();
                Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
                if (mFragment == null) { mFragment = new Fragment_KonkurencaArtikelSearch(); }
                ((Fragment_KonkurencaArtikelSearch) mFragment).setArtikelSearchCriteria(mArtikelSearchCriteria);
                if(mArtikel.ArtikelOznaka != null){((Fragment_KonkurencaArtikelSearch)mFragment).setArtikelSelected(mArtikel.ArtikelOznaka);}

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, mFragment, mFragmentName);
                transaction.commit();
                break;
            }
            case Where_ArtikelCenaZaloga:{
                final String mFragmentName = Fragment_KonkurencaArtikelPodrobno.class.getName();
                Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
                if (mFragment == null) { mFragment = new Fragment_KonkurencaArtikelPodrobno(); }
                ((Fragment_KonkurencaArtikelPodrobno) mFragment).setArtikel(mArtikel);
                ((Fragment_KonkurencaArtikelPodrobno)mFragment).setZaAgenta(mblnZaAgenta);

                // The article and the ZaAgenta flag are set before commit on both reused and new
                // instances.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, mFragment, mFragmentName);
                transaction.commit();
                break;
            }
            default:{break;}
        }

        //Pazi na vrstnost!
        mWhereWasI = mToWhere;
    }
    //endregion

    //region OnResume
    @Override protected void onResume(){
        super.onResume();

        try{
            // Redraws the recorded screen on every resume. Exceptions are logged under "EE" and do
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
            //Lets ask our fragments what are our contents;
            final String mFragmentName = Fragment_KonkurencaArtikelSearch.class.getName();
            Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
            if (mFragment != null) {
                mArtikelSearchCriteria = ((Fragment_KonkurencaArtikelSearch) mFragment).getArtikelSearchCriteria();
            }
            PutInBundle(bundle);

        }
    //endregion

    //region onRestoreInstanceState -- here we restore some
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }
    //endregion

    //region PutInBundle
    private void PutInBundle(Bundle mBundle){
        mBundle.putInt(constWhereWasI, mWhereWasI);
        // Written without a null check.
        mBundle.putParcelable(constArtikel , mArtikel);
        mBundle.putString(const_ARTIKEL_LASTSEARCH_CRITERIA , mArtikelSearchCriteria);
    }
    //endregion

    //region GetFromBundle
    private void GetFromBundle(Bundle savedInstanceState){
        if(savedInstanceState != null){
            // Each field is replaced only when its key is present.
            if(savedInstanceState.containsKey(constWhereWasI)){ mWhereWasI = savedInstanceState.getInt(constWhereWasI);}
            if(savedInstanceState.containsKey(constArtikel)){mArtikel = savedInstanceState.getParcelable(constArtikel);}
            if(savedInstanceState.containsKey(const_ARTIKEL_LASTSEARCH_CRITERIA)){mArtikelSearchCriteria = savedInstanceState.getString(const_ARTIKEL_LASTSEARCH_CRITERIA);}

        }

    }
    //endregion
    //endregion

    //region Backpressed
    @Override
    public void onBackPressed(){
        // The keyboard is hidden before every back action, including the one that finishes.
        lHideKeyboard();
        switch (mWhereWasI){
            case Where_ArtikelCenaZaloga:{
                ShowFragment(Where_ArtikelSearch);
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

    //region INTERFACE
    //region fragment_KonkurencaArtikelSearch
    //region OnFragment_KonkurencaArtikelSearch_ArtikelSelected
    @Override
    public void onFragment_KonkurencaArtikelSearch_ArtikelSelected(DSOArtikel mArtikel) {
        lHideKeyboard();
        // The criteria are read while the search fragment is still attached, because the replace
        // in ShowFragment removes it from the container.
        this.mArtikel = mArtikel;
        final String mFragmentName = Fragment_KonkurencaArtikelSearch.class.getName();
        Fragment mFragment = getFragmentManager().findFragmentByTag(mFragmentName);
        if (mFragment != null) {
            mArtikelSearchCriteria = ((Fragment_KonkurencaArtikelSearch) mFragment).getArtikelSearchCriteria();
        }
        ShowFragment(Where_ArtikelCenaZaloga);
    }
    //endregion
    //endregion
    //endregion
}
