/*
 * Runs a two-step drill-down in one fragment container: first a partner list
 * (Fragment_NedobavljenoPoPP), then, once a partner is picked, the article list for that partner
 * (Fragment_NedobavljenoPoArtikluZaPP). onCreate applies the theme and status bar color, restores
 * saved fields and reads the agent flag from the intent. onResume then calls ShowFragment with
 * mWhereWasI to put the current step on screen. Picking a partner stores its id, name and the
 * list's search text and switches steps. Back from the article step returns to the partner list
 * and otherwise closes the activity. Step, partner and search text go into the saved-state bundle
 * so a recreated activity reopens where it was.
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

public class Activity_Analys_Nedobavljeno extends Activity implements Fragment_NedobavljenoPoPP.OnFragment_NedobavljenoPoPPEvents, Fragment_NedobavljenoPoArtikluZaPP.OnFragment_NedobavljenoPoArtikluZaPPEvents {

    //<editor-fold desc="Constants & Members">
    private static final String constWhereWasI = "mWhereWasI";
    /**
     * Bundle keys shared by PutInBundle and GetFromBundle; a key renamed in only one of them would
     * silently stop restoring that field.
     */
    private static final String constPartnerID = "mPartnerID";
    private static final String constPartnerNaziv = "mPartnerNaziv";
    private static final String const_LASTSEARCH_CRITERIA  = "FAN_LastSearchCriteria";

    /**
     * Step ids kept in mWhereWasI; ShowFragment only acts on these two values.
     */
    private static final int Where_Partnerji = 1;
    private static final int Where_ArtikliZaPartnerja = 2;

    /**
     * Passed to the partner fragment through setZaAgenta; onCreate overwrites it from the intent,
     * so the initializer only matters if reading the intent throws.
     */
    private boolean mblnZaAgenta = true;
    /**
     * Written at the end of ShowFragment and read by onResume, onBackPressed and PutInBundle.
     */
    private int mWhereWasI = Where_Partnerji;
    /**
     * Stays -1 until a partner is selected or a saved value is restored.
     */
    private int mPartnerID = -1;
    private String mPartnerNaziv = "";
    /**
     * Captured from the partner fragment before leaving it or saving state, and handed back in
     * ShowFragment so the list reopens with the same filter.
     */
    private String mSearchCriteria = "";
    private ApplicationSingletonClass asc;
    //</editor-fold>

    private void locSetStatusBarColor(int iColor, Window window) {
        // setStatusBarColor exists only from Lollipop on; on older devices the status bar keeps
        // its default look.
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

        // asc must be set here because the theme id comes from it and ShowFragment later uses it
        // for the translated title.
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        int iChoosedTheme = asc.getThemeID();
        // The theme is set before setContentView so the layout inflates with it, and
        // StatusBarColor is resolved against this theme.
        this.setTheme(iChoosedTheme);

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed so typedValue.data holds the final color
        // value.
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);

        locSetStatusBarColor(typedValue.data, window);

        setContentView(R.layout.activity_one_fragment);

        // On first launch the bundle is null and the field initializers stay in effect.
        GetFromBundle(savedInstanceState);

        try {
            // A missing extra and the getBooleanExtra default both give true, so only an explicit
            // false turns the agent flag off.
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
     * Reuses the fragment found by its class-name tag or creates a new one, pushes the current
     * state into it, then replaces whatever is in simple_fragment; a value other than 1 or 2
     * commits nothing but is still stored.
     */
    private void ShowFragment(int pToWhere) {
        if (pToWhere == Where_Partnerji) {
            String tag = Fragment_NedobavljenoPoPP.class.getName();
            // Looking up by tag picks up a fragment the FragmentManager restored after recreation
            // instead of building a second one.
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new Fragment_NedobavljenoPoPP();
            }
            Fragment_NedobavljenoPoPP f = ((Fragment_NedobavljenoPoPP) fragment);
            // The flag and search text are set before the transaction is committed.
            f.setZaAgenta(mblnZaAgenta);
            f.setSearchCriteria(mSearchCriteria);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.simple_fragment, fragment, tag);
            ft.commit();
        }
        else if (pToWhere == Where_ArtikliZaPartnerja) {
            String tag = Fragment_NedobavljenoPoArtikluZaPP.class.getName();
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new Fragment_NedobavljenoPoArtikluZaPP();
            }
            Fragment_NedobavljenoPoArtikluZaPP f = ((Fragment_NedobavljenoPoArtikluZaPP) fragment);
            // This activity always passes false for setPoPrejemniku.
            f.setPoPrejemniku(false);
            f.setPartnerID(mPartnerID);
            f.setPartnerNaziv(mPartnerNaziv);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.simple_fragment, fragment, tag);
            ft.commit();

            // Only the article step sets a title, taken from the translated text for the key
            // "Artikli".
            SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Artikli") );
        }

        // Stored after the commit so back handling and saved state see the step just shown.
        mWhereWasI = pToWhere;
    }

    /**
     * Runs on every return to the foreground, including the first start; an exception is only
     * logged and the previous screen stays.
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

        // After a switch to the article step the partner fragment has been replaced and may not be
        // found; the text captured at selection time is then kept.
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

        // Runs before onResume, so ShowFragment uses the restored step and partner.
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
        // Back first returns from the article step to the partner list, hiding the keyboard; from
        // the partner list it closes the activity.
        if(mWhereWasI == Where_ArtikliZaPartnerja) {
            this.lHideKeyboard();
            ShowFragment(Where_Partnerji);
        }
        else {
            finish();
        }
    }

    private void lHideKeyboard() {
        try {
            // With no focused view there is no window token and nothing to hide; any exception is
            // logged, not thrown.
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput",ex.toString());
        }
    }

    @Override
    public void OnFragment_NedobavljenoPoPPEvents_OnPartnerSelected(int pPartnerID, String pPartnerNaziv) {
        // Stored before ShowFragment, which reads them into the article fragment.
        mPartnerID = pPartnerID;
        mPartnerNaziv = pPartnerNaziv;
        this.lHideKeyboard();

        // The search text is read while the partner fragment is still attached, so returning to it
        // can restore the filter.
        String tag = Fragment_NedobavljenoPoPP.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            mSearchCriteria = ((Fragment_NedobavljenoPoPP)fragment).getSearchCriteria();
        }

        ShowFragment(Where_ArtikliZaPartnerja);
    }

    /**
     * A dismiss from the article fragment changes nothing here; going back is handled only by
     * onBackPressed.
     */
    @Override
    public void OnFragment_NedobavljenoPoArtikluZaPP_onDismiss() {

    }
}
