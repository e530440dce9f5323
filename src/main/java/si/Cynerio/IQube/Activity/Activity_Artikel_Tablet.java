/*
 * Shows a two-pane article screen: a search list on the left and a price and stock view for the
 * chosen article on the right. onCreate applies the app theme and status-bar colour, restores
 * saved state, then reads the PPID and the agent flag from the launching intent. Each onResume
 * calls ShowFragment, which finds or creates both fragments by class-name tag and pushes the
 * current search text, article, PPID and flag into them. Picking an article or finishing a barcode
 * scan updates these fields and calls ShowFragment again. PutInBundle and GetFromBundle carry the
 * fields across recreation.
 */
package si.Cynerio.IQube.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.client.android.CaptureActivity;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Fragment.Fragment_ArtikelCenaZaloga;
import si.Cynerio.IQube.Fragment.Fragment_ArtikelSearch;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Artikel_Tablet extends Activity implements Fragment_ArtikelSearch.onArtikel_Search_Events,
                                                                 Fragment_ArtikelCenaZaloga.onFragment_ArtikelCenaZalogaEvents
{
    /**
     * Pane markers stored in mWhereWasI and saved in the bundle; ShowFragment builds both panes
     * for either value.
     */
    private static final int Where_ArtikelSearch = 1;
    private static final int Where_ArtikelCenaZaloga = 2;

    private int mWhereWasI = Where_ArtikelSearch;
    private String mArtikelSearchCriteria = "";
    /**
     * Starts as an empty article so ShowFragment can read ArtikelID without a null check; the
     * ArtikelID > 0 test there treats any non-positive ID as no selection.
     */
    private DSOArtikel mArtikel = new DSOArtikel();
    /**
     * Stays 0 when the intent carries no ExtraData_PPID and no saved value exists.
     */
    private int mPPID = 0;
    /**
     * This flag is not written to the bundle, so after recreation it comes only from the intent,
     * read again in onCreate.
     */
    private boolean mblnZaAgenta = true;

    private ApplicationSingletonClass asc;

    /**
     * setStatusBarColor exists only from API 21, hence the early return; the colour shows only
     * with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
     */
    private void locSetStatusBarColor(int pColor, Window pWindow)
    {
        if (android.os.Build.VERSION.SDK_INT < 21) {return; }
        pWindow.setStatusBarColor(pColor);
        pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        // The theme must be set before setContentView and before the attribute lookup below, so
        // both the layout and the status-bar colour come from it.
        setTheme(asc.getThemeID());
        {
            Window window = this.getWindow();
            TypedValue value = new TypedValue();
            Resources.Theme theme = this.getTheme();
            // With resolveRefs true, value.data holds the final colour even if the attribute
            // points to a colour resource.
            theme.resolveAttribute(R.attr.StatusBarColor, value, true);
            locSetStatusBarColor(value.data, window);
        }
        setContentView(R.layout.activity_two_fragments);

        // Saved state is read first and the intent second, so an intent PPID wins: a saved PPID of
        // 7 with an ExtraData_PPID of 3 leaves mPPID at 3.
        GetFromBundle(savedInstanceState);
        try
        {
            if (getIntent().hasExtra("ExtraData_PPID"))
            {
                mPPID = getIntent().getIntExtra("ExtraData_PPID", 0);
            }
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
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        ActionBar actionBar = this.getActionBar();
        actionBar.hide();
    }
    private void SetActionBarTitle(String pTitle)
    {
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(pTitle);
        }
    }
    /**
     * Fragments already held by the FragmentManager, such as ones restored after rotation, are
     * reused and only given new data through setters; a replace transaction is committed only for
     * a newly created fragment. The setters run before the commit, so a new fragment has its data
     * before its views are built.
     */
    private void ShowFragment(int pWhere)
    {
        boolean lblnAdd = false;
        FragmentTransaction fragmentTransaction;
        Fragment fragment;
        String loc_TAG;

        loc_TAG = Fragment_ArtikelSearch.class.getName();
        fragment = getFragmentManager().findFragmentByTag(loc_TAG);
        if (fragment == null)
        {
            fragment = new Fragment_ArtikelSearch();
            lblnAdd = true;
        }
        ((Fragment_ArtikelSearch) fragment).setArtikelSearchCriteria(mArtikelSearchCriteria);
        // A selection is pushed to the list only for a positive ID, so with no chosen article the
        // list keeps no highlighted row.
        if (mArtikel.ArtikelID > 0)
        {
            ((Fragment_ArtikelSearch) fragment).setArtikelSelected(mArtikel.ArtikelID);
        }
        if (lblnAdd == true)
        {
            fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.left_fragment, fragment, loc_TAG);
            fragmentTransaction.commit();
        }
        lblnAdd = false;
        loc_TAG = Fragment_ArtikelCenaZaloga.class.getName();
        fragment = getFragmentManager().findFragmentByTag(loc_TAG);
        if (fragment == null)
        {
            fragment = new Fragment_ArtikelCenaZaloga();
            lblnAdd = true;
        }
        ((Fragment_ArtikelCenaZaloga) fragment).setArtikel(mArtikel);
        ((Fragment_ArtikelCenaZaloga) fragment).setPPID(mPPID);
        ((Fragment_ArtikelCenaZaloga) fragment).setZaAgenta(mblnZaAgenta);
        if (lblnAdd == true)
        {
            fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.right_fragment, fragment, loc_TAG);
            fragmentTransaction.commit();
        }
        mWhereWasI = pWhere;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // Runs every time the activity comes back to the foreground, including after the
            // scanner or image screen closes, so both panes always show the current fields; errors
            // are only logged.
            ShowFragment(mWhereWasI);
        }
        catch (Exception EE)
        {
            Log.d("EE", EE.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // The search text is taken from the live fragment before saving, because the user may have
        // typed criteria without picking an article.
        String loc_TAG = Fragment_ArtikelSearch.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(loc_TAG);
        if (fragment != null)
        {
            mArtikelSearchCriteria = ((Fragment_ArtikelSearch)  fragment).getArtikelSearchCriteria();
        }
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    /**
     * PutInBundle and GetFromBundle must use the same keys for a value to survive recreation.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constArtikel = "macart_Artikel";
    private static final String constPPID = "macart_PPID";
    private static final String const_ARTIKEL_LASTSEARCH_CRITERIA = "FAS_Artikel_LastSearchCriteria";

    private void PutInBundle(Bundle savedInstanceState)
    {
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        savedInstanceState.putParcelable(constArtikel, mArtikel);
        savedInstanceState.putString(const_ARTIKEL_LASTSEARCH_CRITERIA, mArtikelSearchCriteria);
        savedInstanceState.putInt(constPPID, mPPID);
    }
    /**
     * A null bundle, as on a first launch, changes nothing; each key is read only if present, so
     * absent keys keep the field's current value.
     */
    private void GetFromBundle(Bundle savedInstanceState)
    {
        if (savedInstanceState == null) { return; }
        if (savedInstanceState.containsKey(constWhereWasI))
        {
            mWhereWasI = savedInstanceState.getInt(constWhereWasI);
        }
        if (savedInstanceState.containsKey(constArtikel))
        {
            mArtikel = savedInstanceState.getParcelable(constArtikel);
        }
        if (savedInstanceState.containsKey(const_ARTIKEL_LASTSEARCH_CRITERIA))
        {
            mArtikelSearchCriteria = savedInstanceState.getString(const_ARTIKEL_LASTSEARCH_CRITERIA);
        }
        if (savedInstanceState.containsKey(constPPID))
        {
            mPPID = savedInstanceState.getInt(constPPID);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always closes the activity; there is no pane history to step through.
        lHideKeyboard();
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 belongs to the scanner launched in loc_ShowScanActivity; results for the
        // image screen (code 2) fall through. The scanned code becomes the search text, which
        // ShowFragment passes to the search fragment.
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            mArtikelSearchCriteria = (intent.getStringExtra("SCAN_RESULT"));
            ShowFragment(Where_ArtikelSearch);
        }
    }
    /**
     * The keyboard is hidden through the focused view's window token, so nothing happens when no
     * view has focus; failures are logged and not rethrown.
     */
    private void lHideKeyboard()
    {
        try
        {
            if (getCurrentFocus() != null)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e) { Log.w("PL-HidesoftInput", e.toString()); }
    }
    // Events from SearchFragment
    @Override
    public void onArtikel_Search_ArtikelSelected(DSOArtikel pArtikel)
    {
        lHideKeyboard();
        // The article is stored and the current search text captured before ShowFragment, so the
        // right pane gets the new article and the list keeps both its text and the highlighted
        // row.
        mArtikel = pArtikel;
        String loc_TAG = Fragment_ArtikelSearch.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(loc_TAG);
        if (fragment != null)
        {
            mArtikelSearchCriteria = ((Fragment_ArtikelSearch) fragment).getArtikelSearchCriteria();
        }
        ShowFragment(Where_ArtikelCenaZaloga);
    }

    /**
     * Request code for the camera permission dialog, matched again in onRequestPermissionsResult.
     */
    public static final int Action_RequestPermissionCamera = 5;

    @Override
    public void onArtikel_Search_DoScanBarCode()
    {
        // Runtime permission checks apply only from API 23; below that the camera permission is
        // granted at install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Action_RequestPermissionCamera);
        }
        else
        {
            this.loc_ShowScanActivity();
        }
    }
    private void loc_ShowScanActivity()
    {
        Intent intent = new Intent(getApplicationContext(), CaptureActivity.class); // scanner activity from the ZXing library
        intent.setAction("com.google.zxing.client.android.SCAN");
        // Launched with request code 0, which onActivityResult uses to recognise the scan result.
        intent.putExtra("SAVE_HISTORY", false);
        startActivityForResult(intent, 0);
    }
    @Override
    public void onRequestPermissionsResult(int pRequestCode, String pPermissions[], int[] pGrantResults)
    {
        if (pRequestCode == Action_RequestPermissionCamera)
        {
            // The scanner opens only if the first result is a grant; a denial or an empty result
            // array, as when the request is interrupted, does nothing.
            if (pGrantResults.length > 0 && pGrantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                loc_ShowScanActivity();
            }
        }
        super.onRequestPermissionsResult(pRequestCode, pPermissions, pGrantResults);
    }
    // Events from ArtikelCenaZaloga Fragment
    @Override
    public void onFragment_ArtikelCenaZaloga_PokaziArtikelImage()
    {
        // The image screen gets the article's ID, name and code plus a display mode from Config,
        // all taken from mArtikel as last selected.
        Intent intent = new Intent(getApplicationContext(), Activity_ArtikelImage.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ExtraData_ArtikelID", mArtikel.ArtikelID);
        bundle.putString("ExtraData_ArtikelNaziv", mArtikel.ArtikelOperativniNaziv);
        bundle.putString("ExtraData_ArtikelOznaka", mArtikel.ArtikelOznaka);
        bundle.putInt("ExtraData_PrikazPriponk_VrstaPrikaza", Config.iPriponke_PrikazArtikel);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }
}
