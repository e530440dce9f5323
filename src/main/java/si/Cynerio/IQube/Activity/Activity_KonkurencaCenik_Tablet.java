/*
 * Runs a two-pane tablet screen: a search fragment fills the left pane and a detail fragment fills
 * the right pane. When the search fragment reports a selection through its callback, the chosen
 * article and the current search text are stored, and both panes are refreshed through
 * ShowFragment. The position, the article and the search text are saved into the instance-state
 * bundle and read back. onResume then pushes them into the fragments. A boolean intent extra, true
 * when absent, is handed to the detail fragment on every refresh.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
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
 * Implementing the search fragment's event interface is how selections reach
 * onFragment_KonkurencaArtikelSearch_ArtikelSelected, so the fragment must be hosted by this
 * activity.
 */
public class Activity_KonkurencaCenik_Tablet extends Activity implements Fragment_KonkurencaArtikelSearch.onFragment_KonkurencaArtikelSearch_Events {

    //region Constants
    private static final String constWhereWasI = "mWhereWasI";
    /**
     * PutInBundle and GetFromBundle share these keys, so a key changed in one place stops state
     * from being restored.
     */
    private static final String constArtikel = "macart_Artikel";

    /**
     * ShowFragment only records these values in mWhereWasI; both panes are built whichever one is
     * passed.
     */
    private static final int Where_ArtikelSearch = 1;
    private static final int Where_ArtikelCenaZaloga = 2;

    /**
     * Holds the search fragment's text across re-creation so the list can be rebuilt with the same
     * criteria.
     */
    private static final String const_ARTIKEL_LASTSEARCH_CRITERIA = "FAS_Artikel_LastSearchCriteria";


    //endregion

    //region Members
    private ApplicationSingletonClass asc;

    /**
     * Defaults to the search position when nothing is restored.
     */
    private int mWhereWasI = Where_ArtikelSearch;
    private String mArtikelSearchCriteria = "";
    /**
     * Starts as an empty object, so on the first resume, before any selection, ShowFragment can
     * read ArtikelOznaka without a null check on the article itself.
     */
    private DSOArtikel mArtikel = new DSOArtikel();
    /**
     * Stays true unless the intent carries the extra; it reaches the detail fragment through
     * setZaAgenta.
     */
    private boolean mblnZaAgenta = true;

    //endregion

    //region setStatusBarColor

    private void locSetStatusBarColor(int color, Window window) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //set the status
            window.setStatusBarColor(color);
            // set the background color of the status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour only shows when the status bar is not translucent and the window draws
            // the system bar background, which is why both flags are set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    //endregion

    //region Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        // The theme is applied before setContentView so the layout and the StatusBarColor lookup
        // below use the app-chosen theme.
        setTheme(asc.getThemeID());

        // *****************************************************************
        // SET STATUSBAR COLOR
        // *****************************************************************
        Window window = this.getWindow();
        // get status bar color from theme attribute
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // With resolveRefs true, typedValue.data holds the final colour value even when the
        // attribute points to a colour resource.
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data, window);
        // *****************************************************************

        setContentView(R.layout.activity_two_fragments);


        // Restores saved fields before onResume uses them; on a first launch the bundle is null
        // and the defaults stay.
        GetFromBundle(savedInstanceState);

        try
        {
            // ******************************************************************
            // PREBEREM NA KATEREGA AGENTA SE NANASA PODATEK / ANALIZA
            // ******************************************************************
            if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu"))
            {
                // An exception here leaves mblnZaAgenta at its previous value, which is true
                // unless a restore changed it.
                mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
            }
            else
            {
                mblnZaAgenta = true;
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();

        }


        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();

        // *****************************************************************
        // SA POL ACTIONBAR
        // *****************************************************************
        ActionBar ab = getActionBar();
        if (ab != null)
        {
            // The screen runs without an action bar; the null check covers themes that have none.
            ab.hide();
        }
        // *****************************************************************

    }



    /**
     * Both panes are looked up and updated on every call, and ShowWhere is only stored at the end.
     */
    private void ShowFragment(int ShowWhere) {
        // *****************************************************************
        // ARTIKEL SEARCH
        // *****************************************************************
        Fragment f;
        boolean blnAdd = false;
        String FragTag = Fragment_KonkurencaArtikelSearch.class.getName();
        // The fragment manager re-creates tagged fragments after a configuration change, so an
        // existing instance is reused and only a new one is committed.
        f = getFragmentManager().findFragmentByTag(FragTag);
        if (f == null) {
            f = new Fragment_KonkurencaArtikelSearch();
            blnAdd = true;
        }
        ((Fragment_KonkurencaArtikelSearch) f).setArtikelSearchCriteria(mArtikelSearchCriteria);

        //Ta metoda in prvi el. je pomembna za selected
        if (mArtikel.ArtikelOznaka != null) {
            ((Fragment_KonkurencaArtikelSearch) f).setArtikelSelected(mArtikel.ArtikelOznaka);
        }


        // Only a newly created fragment needs a transaction; the setters above already updated a
        // reused one.
        if (blnAdd) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.left_fragment, f, FragTag);
            transaction.commit();
        }
        // *****************************************************************

        // *****************************************************************
        // DETAIL ARTIKEL
        // *****************************************************************
        blnAdd = false;
        FragTag = Fragment_KonkurencaArtikelPodrobno.class.getName();
        f = getFragmentManager().findFragmentByTag(FragTag);
        if (f == null) {
            f = new Fragment_KonkurencaArtikelPodrobno();
            blnAdd = true;
        }
        ((Fragment_KonkurencaArtikelPodrobno) f).setArtikel(mArtikel);
        ((Fragment_KonkurencaArtikelPodrobno) f).setZaAgenta(mblnZaAgenta);

        // The detail fragment gets the current article and flag before any commit, so a new
        // instance starts with the right data.
        if (blnAdd) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.right_fragment, f, FragTag);
            transaction.commit();
        }
        // *****************************************************************



        mWhereWasI = ShowWhere;
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // onResume runs after onCreate and onRestoreInstanceState, so both panes reflect the
            // restored state; any exception is only logged.
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        //region Artikel
        String FragTag = Fragment_KonkurencaArtikelSearch.class.getName();
        Fragment f = getFragmentManager().findFragmentByTag(FragTag);
        if (f != null) {
            // The live fragment's text is read first so the bundle stores what the user last
            // typed, not the value captured at the last selection.
            mArtikelSearchCriteria = ((Fragment_KonkurencaArtikelSearch) f).getArtikelSearchCriteria();
        }
        //endregion


        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same bundle that onCreate already read, so the fields end up with the same
        // values.
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle outState) {
        outState.putInt(constWhereWasI, mWhereWasI);
        // putParcelable requires DSOArtikel to implement Parcelable; the whole article is stored,
        // not just its key.
        outState.putParcelable(constArtikel, mArtikel);
        outState.putString(const_ARTIKEL_LASTSEARCH_CRITERIA, mArtikelSearchCriteria);

    }

    private void GetFromBundle(Bundle savedInstanceState) {
        // Keys that are absent leave the current field value unchanged.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constArtikel)) {
                mArtikel = savedInstanceState.getParcelable(constArtikel);
            }
            if (savedInstanceState.containsKey(const_ARTIKEL_LASTSEARCH_CRITERIA)) {
                mArtikelSearchCriteria = savedInstanceState.getString(const_ARTIKEL_LASTSEARCH_CRITERIA);
            }
        }
    }


    @Override
    public void onBackPressed() {
        lHideKeyboard();

        // Back always closes the screen, whatever pane state is recorded.
        finish();

    }
//endregion


    //region locHideKeyBoard()

    private void lHideKeyboard() {
        try {
            // Hiding the soft keyboard needs a window token, taken here from the focused view, so
            // nothing is done when no view has focus.
            if (this.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    //endregion






    //region Events from Fragment_KonkurencaArtikelSearch

    @Override
    public void onFragment_KonkurencaArtikelSearch_ArtikelSelected(DSOArtikel artikel) {
        lHideKeyboard();
        // The reference is kept as given and passed on to the detail fragment by ShowFragment.
        mArtikel = artikel;


        String FragTag = Fragment_KonkurencaArtikelSearch.class.getName();
        Fragment f = getFragmentManager().findFragmentByTag(FragTag);
        if (f != null) {
            // The criteria are captured now so a later ShowFragment pushes the same text back into
            // the search fragment.
            mArtikelSearchCriteria = ((Fragment_KonkurencaArtikelSearch) f).getArtikelSearchCriteria();
        }

        // Refreshes both panes, so the detail pane shows the new article and the list keeps its
        // selection.
        ShowFragment(Where_ArtikelCenaZaloga);
    }
    //endregion

}
