/*
 * Shows the partner list and the article list for the selected partner side by side, in the left
 * and right containers of a two-pane layout. Startup matches the single-pane activity: theme,
 * status bar color, saved fields, agent flag from the intent, then onResume calls ShowFragment.
 * ShowFragment fills both panes on every call: the left fragment gets the agent flag and search
 * text, the right one the partner id and name, and each is added by a transaction only when not
 * already attached. Picking a partner records it with the current search text and calls
 * ShowFragment again so the right pane gets the new partner. Back closes the activity.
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
import si.Cynerio.IQube.Fragment.Fragment_NedobavljenoPoArtikluZaPP;
import si.Cynerio.IQube.Fragment.Fragment_NedobavljenoPoPP;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Analys_Nedobavljeno_Tablet extends Activity implements Fragment_NedobavljenoPoPP.OnFragment_NedobavljenoPoPPEvents, Fragment_NedobavljenoPoArtikluZaPP.OnFragment_NedobavljenoPoArtikluZaPPEvents{

    //<editor-fold desc="Constants & Members">
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPartnerID = "mPartnerID";
    private static final String constPartnerNaziv = "mPartnerNaziv";
    private static final String const_LASTSEARCH_CRITERIA  = "FAN_LastSearchCriteria";

    private static final int Where_Partnerji = 1;
    private static final int Where_ArtikliZaPartnerja = 2;

    /**
     * Read from the left fragment on selection and on save, and written back into it by
     * ShowFragment.
     */
    private String mSearchCriteria = "";
    private boolean mblnZaAgenta = true;
    private int mWhereWasI = Where_Partnerji;
    /**
     * Until a partner is picked, the right pane is given -1 and an empty name.
     */
    private int mPartnerID = -1;
    private String mPartnerNaziv = "";
    //</editor-fold>

    private ApplicationSingletonClass asc;

    /**
     * setStatusBarColor exists only from Lollipop on; older devices keep the default status bar.
     */
    private void locSetStatusBarColor(int iColor, Window window) {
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

        // asc must be set before setTheme, which takes its id from it.
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        int iChoosedTheme = asc.getThemeID();
        // The theme is set before setContentView so the two-pane layout inflates with it and
        // StatusBarColor resolves against it.
        this.setTheme(iChoosedTheme);

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);

        locSetStatusBarColor(typedValue.data, window);

        setContentView(R.layout.activity_two_fragments);

        // A null bundle on first launch leaves the field initializers in place.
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
     * pToWhere does not select a pane; both panes are handled on every call and the argument is
     * only stored in mWhereWasI.
     */
    private void ShowFragment(int pToWhere) {
        //LeftFragmentLayout
        boolean lShouldSetLeft = false;
        String tag = Fragment_NedobavljenoPoPP.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new Fragment_NedobavljenoPoPP();
            // Only a newly created fragment is committed; an attached one, such as one restored
            // after recreation, is just updated through its setters.
            lShouldSetLeft = true;
        }
        Fragment_NedobavljenoPoPP f = ((Fragment_NedobavljenoPoPP) fragment);

        f.setZaAgenta(mblnZaAgenta);
        f.setSearchCriteria(mSearchCriteria);

        if (lShouldSetLeft) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.left_fragment, fragment, tag);
            ft.commit();
        }

        //RightFragmentLayout
        //<editor-fold desc="ArtikliZaPartnerja">
        boolean lShouldSetRight = false;
        // The same tag lookup and add-once rule applies to the right pane.
        tag = Fragment_NedobavljenoPoArtikluZaPP.class.getName();
        fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new Fragment_NedobavljenoPoArtikluZaPP();
            lShouldSetRight = true;
        }
        Fragment_NedobavljenoPoArtikluZaPP f1 = ((Fragment_NedobavljenoPoArtikluZaPP) fragment);
        f1.setPartnerNaziv(mPartnerNaziv);
        // This activity always passes false for setPoPrejemniku.
        f1.setPoPrejemniku(false);
        f1.setPartnerID(mPartnerID);

        if (lShouldSetRight) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.right_fragment, fragment, tag);
            ft.commit();
        }
        //</editor-fold>

        mWhereWasI = pToWhere;
    }

    /**
     * Runs on each return to the foreground; an exception is logged and the panes stay as they
     * were.
     */
    protected void onResume() {
        super.onResume();
        try {
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the left fragment's current search text before PutInBundle writes it.
        String tag = Fragment_NedobavljenoPoPP.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            mSearchCriteria = ((Fragment_NedobavljenoPoPP)fragment).getSearchCriteria();
        }
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs before onResume, so ShowFragment works with the restored values.
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle p) {
        p.putInt(constWhereWasI, mWhereWasI);
        p.putInt(constPartnerID, mPartnerID);
        p.putString(constPartnerNaziv, mPartnerNaziv);
        p.putString(const_LASTSEARCH_CRITERIA, mSearchCriteria);
    }

    /**
     * Only keys present in the bundle overwrite fields; a null bundle changes nothing.
     */
    private void GetFromBundle(Bundle p) {
        if (p != null) {
            if (p.containsKey(constWhereWasI)) {
                mWhereWasI = p.getInt(constWhereWasI);
            }
            if (p.containsKey(constPartnerID)) {
                mPartnerID = p.getInt(constPartnerID);
            }
            if (p.containsKey(constPartnerNaziv)) {
                mPartnerNaziv = p.getString(constPartnerNaziv);
            }
            if (p.containsKey(const_LASTSEARCH_CRITERIA)) {
                mSearchCriteria = p.getString(const_LASTSEARCH_CRITERIA);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both lists are visible together, so Back has no inner step to return to and always
        // closes.
        this.finish();
    }

    private void lHideKeyboard() {
        try {
            // With no focused view there is nothing to hide; any exception is logged, not thrown.
            if(getCurrentFocus() != null) {
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput",ex.toString());
        }
    }

    @Override
    public void OnFragment_NedobavljenoPoPPEvents_OnPartnerSelected(int pPartnerId, String pPartnerNaziv) {
        // Stored first because ShowFragment reads them into the right pane's fragment.
        mPartnerID = pPartnerId;
        mPartnerNaziv = pPartnerNaziv;
        this.lHideKeyboard();

        // The left fragment stays attached in this layout, so its search text is normally found
        // here.
        String tag = Fragment_NedobavljenoPoPP.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            mSearchCriteria = ((Fragment_NedobavljenoPoPP)fragment).getSearchCriteria();
        }

        // When the right fragment is already attached, ShowFragment only calls its setters and
        // commits no new transaction.
        ShowFragment(Where_ArtikliZaPartnerja);
    }

    /**
     * A dismiss from the right pane changes nothing; both panes stay as they are.
     */
    @Override
    public void OnFragment_NedobavljenoPoArtikluZaPP_onDismiss() {

    }
}
