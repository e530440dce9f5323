/*
 * Hosts the app's main screen as one activity that shows one fragment at a time in a single
 * container and reacts to the callbacks those fragments raise. The current screen is kept as an
 * integer in mWhereWasI. showFragment sets it, onResume shows it again, onBackPressed uses it to
 * pick the parent screen, and the instance-state bundle saves and restores it along with the last
 * chosen report ID. Fragment callbacks either switch to another fragment, start a separate
 * activity, or, after log-in and log-out, rebuild the activity with recreate(). On creation the
 * activity applies the theme held by the application's shared object, colours the status bar and
 * starts a registration service when Google Play services are available.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Fragment.Fragment_AboutCompany;
import si.Cynerio.IQube.Fragment.Fragment_LanguageSelection;
import si.Cynerio.IQube.Fragment.Fragment_LogIn;
import si.Cynerio.IQube.Fragment.Fragment_MainMenu;
import si.Cynerio.IQube.Fragment.Fragment_Settings;
import si.Cynerio.IQube.Fragment.Fragment_Settings_Advanced;
import si.Cynerio.IQube.Fragment.Fragment_SupportedReports;
import si.Cynerio.IQube.Fragment.Fragment_SupportedReportsReorder;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.services.RegistrationIntentService;

/**
 * Implements every fragment callback interface used by its fragments, so each fragment can call
 * back into this activity to request a screen change or to start another activity.
 */
public class Activity_IQube_Main
        extends Activity
        implements Fragment_SupportedReports.OnItemSelectedListener_Reports, Fragment_LogIn.OnFragmenLogin_Events, Fragment_MainMenu.OnFragmentMainMenu_Events, Fragment_Settings.OnFragmentSettings_Events, ApplicationSingletonClass.OnLanguageSelected, Fragment_SupportedReportsReorder.OnFragment_SupportedReportsReorderListener, Fragment_Settings_Advanced.OnFragmentSettingsAdvanced_Events
{
    /**
     * Request code passed to the Play services error dialog so the resolution started from that
     * dialog can be told apart from other results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Screen identifiers stored in mWhereWasI and written to the saved-instance bundle as plain
     * ints. Changing a value changes which screen a saved state restores to, and onBackPressed
     * maps each one to its parent screen.
     */
    private static final int WHERE_Login = 0;
    private static final int WHERE_MainMenu = 1;
    private static final int WHERE_SupportedReports = 2;
    private static final int WHERE_AboutCompany = 3;

    private static final int WHERE_Settings = 4;
    private static final int WHERE_Settings_Language = 5;
    private static final int WHERE_ReorderReports = 6;
    private static final int WHERE_AdvancedSettings = 7;

    /**
     * Bundle keys for the selected report ID and the current screen. PutInBundle writes under
     * these keys and GetFromBundle reads them back, so both methods must keep using the same keys.
     */
    private static final String constSelectedReport = "mMatMain_SelectedReport";
    private static final String constWhereWasI = "mMatMain_WhereWasI";

    /**
     * Application-wide shared object, fetched in onCreate. It supplies the theme ID, the
     * translatable texts and the web service settings that onLanguageSelected updates.
     */
    private ApplicationSingletonClass asc;
    /**
     * Last report ID picked in the reports list. It stays null until the first pick and is reset
     * to null on log-out. When it is not null it is saved in the bundle and passed back to the
     * reports fragment so that fragment can mark it.
     */
    private String mSelectedReportID = null;
    /**
     * Starts at the main menu, so a first launch with no saved state shows the main menu when
     * onResume runs.
     */
    private int mWhereWasI = WHERE_MainMenu;

    /**
     * Only acts on API 21 and above, where Window.setStatusBarColor exists. On older devices the
     * status bar keeps its system colour.
     */
    private void locSetStatusBarColor(int statusBarColor, Window window)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            window.setStatusBarColor(statusBarColor);
            // The window must draw the system bar backgrounds and must not be translucent,
            // otherwise the colour set above does not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Takes the shared object from the application context. The cast assumes the app's
        // Application class is CynerioApplication.
        asc = ( (CynerioApplication) getApplicationContext()).getSingletonClass();
        int appTheme = asc.getThemeID();
        // setTheme has to run before setContentView, so the layout is inflated with the user's
        // chosen theme and the attribute resolved below comes from that theme.
        setTheme(appTheme);

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // Resolves the theme's StatusBarColor attribute with reference resolution turned on. For a
        // colour value, typedValue.data holds the packed ARGB int that is passed to the window.
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        int statusBarColor = typedValue.data;
        locSetStatusBarColor(statusBarColor, window);
        
        setContentView(R.layout.activity_mainmenu);

        // Restores the saved screen and report ID before onResume calls showFragment, so after a
        // rotation or a recreate() the same screen comes back instead of the main menu.
        GetFromBundle(savedInstanceState);

        // The registration service is started only when Play services report success. Both extras
        // are set to true, so the service receives an unregister request and a register request in
        // the same intent.
        if (checkPlayServices())
        {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            intent.putExtra("fcm_ExtraData_Unregister", true);
            intent.putExtra("fcm_ExtraData_register", true);
            startService(intent);
        }

        ActionBar actionBar;
        actionBar = getActionBar();
        actionBar.hide();
    }

    /**
     * Returns true only when Play services report SUCCESS. For any other code it shows the
     * library's error dialog when the error can be resolved by the user, and returns false in both
     * cases.
     */
    private boolean checkPlayServices()
    {
        int resultCode;
        GoogleApiAvailability googleAPI;
        googleAPI= GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (googleAPI.isUserResolvableError(resultCode))
            {
                googleAPI.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Puts the fragment for the given screen ID into R.id.simple_fragment and records that ID in
     * mWhereWasI. Each case looks up an existing instance by its class-name tag and commits a
     * replace only when none is found, so showing the current screen again does not create a new
     * fragment. Because replace is committed without a back stack, the previous fragment is
     * removed, and the lookup usually finds only the fragment already on screen or one the
     * framework restored.
     */
    private void showFragment(int whatFragement)
    {
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        Fragment activeFragment;
        String strTag;
        boolean bShowNext;

        switch (whatFragement)
        {
            case WHERE_Login:
                strTag = Fragment_LogIn.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                if (activeFragment == null)
                {
                    activeFragment = new Fragment_LogIn();
                    bShowNext = true;
                }
                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    // The class name is used as the tag so the same lookup in a later call, or in
                    // onLanguageSelected, can find this instance.
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    // commit() is asynchronous, so the fragment is not attached when this method
                    // returns.
                    fragmentTransaction.commit();
                }
                break;

            // Unlike the other cases, the main menu fragment is asked to refresh its user data and
            // client logo every time, including when it was just created and not yet attached.
            case WHERE_MainMenu:
                strTag = Fragment_MainMenu.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;
                if (activeFragment == null)
                {
                    activeFragment = new Fragment_MainMenu();
                    bShowNext = true;
                }
                ((Fragment_MainMenu)activeFragment).refreshUserData();
                ((Fragment_MainMenu)activeFragment).RefreshClientLogo(false);

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

            case WHERE_SupportedReports:
                strTag = Fragment_SupportedReports.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                if (activeFragment == null)
                {
                    activeFragment = new Fragment_SupportedReports();
                    bShowNext = true;
                }
                // Passes the last chosen report to the reports list, whether the fragment is new
                // or reused. Nothing is passed while no report has been picked yet.
                if (mSelectedReportID != null)
                {
                    ((Fragment_SupportedReports)activeFragment).setSelectedReport(mSelectedReportID);
                }

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

            case WHERE_AboutCompany:
                strTag = Fragment_AboutCompany.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                if (activeFragment == null)
                {
                    activeFragment = new Fragment_AboutCompany();
                    bShowNext = true;
                }

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

            case WHERE_Settings:
                strTag = Fragment_Settings.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                if (activeFragment == null)
                {
                    activeFragment = new Fragment_Settings();
                    bShowNext = true;
                }

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

            case WHERE_Settings_Language:
                strTag = Fragment_LanguageSelection.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                // Both branches give the language screen the current language from the
                // translatable texts, so a reused fragment also reflects a language changed
                // elsewhere.
                if (activeFragment == null)
                {
                    activeFragment = new Fragment_LanguageSelection();
                    ((Fragment_LanguageSelection)activeFragment).setSelectedValues(asc.getTranslatableText().Language);
                    bShowNext = true;
                }
                else
                {
                    ((Fragment_LanguageSelection)activeFragment).setSelectedValues(asc.getTranslatableText().Language);
                }

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

            case WHERE_ReorderReports:
                strTag = Fragment_SupportedReportsReorder.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                if (activeFragment == null)
                {
                    activeFragment = new Fragment_SupportedReportsReorder();
                    bShowNext = true;
                }

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

            case WHERE_AdvancedSettings:
                strTag = Fragment_Settings_Advanced.class.getName();
                activeFragment = getFragmentManager().findFragmentByTag(strTag);
                bShowNext = false;

                if (activeFragment == null)
                {
                    activeFragment = new Fragment_Settings_Advanced();
                    bShowNext = true;
                }

                if ( bShowNext)
                {
                    fragmentManager = getFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.simple_fragment, activeFragment, strTag);
                    fragmentTransaction.commit();
                }
                break;

        } // switch (whatFragement)

        // Set after the switch, so an ID matching no case is still recorded. onBackPressed then
        // handles that ID through its default branch and finishes the activity.
        mWhereWasI = whatFragement;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Shows the recorded screen each time the activity comes to the front. Any exception from
        // the fragment work, for example a commit after state was saved, is only logged, and the
        // previous screen stays as it is.
        try
        {
            showFragment(mWhereWasI);
        }
        catch (Exception e)
        {
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // super saves the fragment state first, and PutInBundle then adds this activity's own two
        // values to the same bundle.
        super.onSaveInstanceState(savedInstanceState);
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Called after onStart and before onResume, so the restored screen ID is in place for the
        // showFragment call in onResume.
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle outState)
    {
        outState.putInt(constWhereWasI, mWhereWasI);
        // The report ID is saved only when one exists. On restore a missing key leaves
        // mSelectedReportID at its current value, which is null for a new instance.
        if (mSelectedReportID != null)
        {
            outState.putString(constSelectedReport, mSelectedReportID);
        }
    }

    /**
     * Safe to call with a null bundle, as onCreate does on a first launch. Each value is read only
     * if its key exists, so fields keep their defaults when a key is missing.
     */
    private void GetFromBundle(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey(constWhereWasI))
            {
                mWhereWasI= savedInstanceState.getInt(constWhereWasI);
            }

            if (savedInstanceState.containsKey(constSelectedReport))
            {
                mSelectedReportID= savedInstanceState.getString(constSelectedReport);
            }
        }
    }

    /**
     * Back navigation uses a fixed screen tree instead of the fragment back stack. Log-in, reports
     * and settings return to the main menu. About, language, reorder and advanced settings return
     * to settings. The main menu and any unknown ID close the activity.
     */
    @Override
    public void onBackPressed()
    {
        switch (mWhereWasI)
        {
            case WHERE_MainMenu:
                finish();
                break;

            case WHERE_Login:
                // The keyboard is hidden before switching, so a soft keyboard opened by a text
                // field on the screen being left does not stay over the next screen.
                lHideKeyboard();
                showFragment(WHERE_MainMenu);
                break;

            case WHERE_SupportedReports:
                lHideKeyboard();
                showFragment(WHERE_MainMenu);
                break;

            case WHERE_AboutCompany:
                lHideKeyboard();
                showFragment(WHERE_Settings);
                break;

            case WHERE_Settings:
                lHideKeyboard();
                showFragment(WHERE_MainMenu);
                break;

            case WHERE_Settings_Language:
                lHideKeyboard();
                showFragment(WHERE_Settings);
                break;

            case WHERE_ReorderReports:
                lHideKeyboard();
                showFragment(WHERE_Settings);
                break;

            case WHERE_AdvancedSettings:
                lHideKeyboard();
                showFragment(WHERE_Settings);
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * The three launchers below each start another activity with request code -1. A negative
     * request code means no result is delivered back, so each one works like a plain
     * startActivity.
     */
    private void showNotifications()
    {
        Intent notifiIntent = new Intent(this, Activity_NotificationDisplay.class);
        startActivityForResult(notifiIntent, -1);
    }

    private void showPRST()
    {
        Intent notifiIntent = new Intent(this, Activity_PRST.class);
        startActivityForResult(notifiIntent, -1);
    }

    private void showNarocila()
    {
        Intent notifiIntent = new Intent(this, Activity_WSIQ_Main_V2.class);
        startActivityForResult(notifiIntent, -1);
    }

    /**
     * Stores the chosen report ID and then starts the activity for that ID. IDs are compared
     * ignoring case, and an ID that matches no branch starts nothing but is still stored. The ID
     * must not be null because equalsIgnoreCase is called on it. Several IDs share an activity and
     * differ only in the boolean extras. For example, "0015" starts Activity_PrometKA with both
     * extras true, while "0018" starts the same activity with both extras false.
     */
    @Override
    public void onItemSelected_Reports(String selectedReportID)
    {
        // Stored before the dispatch, so the ID is saved in the bundle and handed back to the
        // reports list by showFragment even while the report activity is on top.
        mSelectedReportID = selectedReportID;
        // "0001" and "0009" open the same activity, with ExtraData_AnalizaPoAgentu set to true and
        // false respectively.
        if (mSelectedReportID.equalsIgnoreCase("0001"))
        {

            Intent intent = new Intent(this, Activity_Analys_AnalizaPartnerjevPoAgentih.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);

        } // 0001
        else
        if (mSelectedReportID.equalsIgnoreCase("0002"))
        {

            Intent intent = new Intent(this, Activity_Analys_AnalizaOddanihNarocil.class);
            startActivityForResult(intent, -1);

        } // 0002
        else
        if (mSelectedReportID.equalsIgnoreCase("0004"))
        {

            Intent intent = new Intent(this, Activity_Analys_Agent_OddanaNarocila.class);
            startActivityForResult(intent, -1);

        } // 0004
        else
        if (mSelectedReportID.equalsIgnoreCase("0003"))
        {

            // "0003" and "0005" open the same activity and differ only in the
            // ExtraData_AnalizaPoAgentu value.
            Intent intent = new Intent(this, Activity_Artikel.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        } // 0003
        else
        if (mSelectedReportID.equalsIgnoreCase("0005"))
        {

            Intent intent = new Intent(this, Activity_Artikel.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);

        } // 0005
        else
        if (mSelectedReportID.equalsIgnoreCase("0006"))
        {

            Intent intent = new Intent(this, Activity_Analys_Agent_CakajoceZakljucnice.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);

        } // 0006
        else
        if (mSelectedReportID.equalsIgnoreCase("0009"))
        {

            Intent intent = new Intent(this, Activity_Analys_AnalizaPartnerjevPoAgentih.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);

        } // 0009
        else
        if (mSelectedReportID.equalsIgnoreCase("0007"))
        {

            Intent intent = new Intent(this, Activity_Analys_PartnerOdprtePostavke.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);

        } // 0007
        else
        if (mSelectedReportID.equalsIgnoreCase("0008"))
        {

            Intent intent = new Intent(this, Activity_Analys_PartnerOdprtePostavke.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);

        } // 0008
        else
        if (mSelectedReportID.equalsIgnoreCase("0010"))
        {

            Intent intent = new Intent(this, Activity_Analys_Agent_CakajoceZakljucnice.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);

        } // 0010
        else
        if (mSelectedReportID.equalsIgnoreCase("0012"))
        {

            Intent intent = new Intent(this, Activity_Analys_Nedobavljeno.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);

        } // 0012
        else
        if (mSelectedReportID.equalsIgnoreCase("0013"))
        {

            Intent intent = new Intent(this, Activity_Analys_Nedobavljeno.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);

        } // 0013
        else
        if (mSelectedReportID.equalsIgnoreCase("0011"))
        {

            Intent intent = new Intent(this, Activity_Analys_KarticaKupcev.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);

        } // 0011
        else
        if (mSelectedReportID.equalsIgnoreCase("0014"))
        {

            Intent intent = new Intent(this, Activity_Analys_KarticaKupcev.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);

        } // 0014
        else
        if (mSelectedReportID.equalsIgnoreCase("0015"))
        {

            // "0015" to "0018" cover all four combinations of the two boolean extras for the same
            // activity.
            Intent intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", true);
            startActivityForResult(intent, -1);

        } // 0015
        else
        if (mSelectedReportID.equalsIgnoreCase("0016"))
        {

            Intent intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", true);
            startActivityForResult(intent, -1);

        } // 0016
        else
        if (mSelectedReportID.equalsIgnoreCase("0017"))
        {

            Intent intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", false);
            startActivityForResult(intent, -1);

        } // 0017
        else
        if (mSelectedReportID.equalsIgnoreCase("0018"))
        {

            Intent intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", false);
            startActivityForResult(intent, -1);

        } // 0018
        else
        if (mSelectedReportID.equalsIgnoreCase("0019"))
        {

            Intent intent = new Intent(this, Activity_StanjeZalogeAgenta.class);
            startActivityForResult(intent, -1);

        } // 0019
        else
        if (mSelectedReportID.equalsIgnoreCase("0020"))
        {

            Intent intent = new Intent(this, Activity_EditKlasPP.class);
            startActivityForResult(intent, -1);

        } // 0020
        else
        if (mSelectedReportID.equalsIgnoreCase("0021"))
        {

            Intent intent = new Intent(this, Activity_TrendVrednostNarocil.class);
            startActivityForResult(intent, -1);

        } // 0021
        else
        if (mSelectedReportID.equalsIgnoreCase("0022"))
        {

            Intent intent = new Intent(this, Activity_AgentTocke.class);
            startActivityForResult(intent, -1);

        } // 0022
        else
        if (mSelectedReportID.equalsIgnoreCase("0023"))
        {

            Intent intent = new Intent(this, Activity_KonkurencaCenik.class);
            startActivityForResult(intent, -1);

        } // 0023
        else
        if (mSelectedReportID.equalsIgnoreCase("0024"))
        {

            Intent intent = new Intent(this, Activity_SpremljanjeAgentov.class);
            startActivityForResult(intent, -1);

        } // 0024
        else
        if (mSelectedReportID.equalsIgnoreCase("0025"))
        {

            Intent intent = new Intent(this, Activity_FOdobritevZakljucnic.class);
            startActivityForResult(intent, -1);

        } // 0025
        else
        if (mSelectedReportID.equalsIgnoreCase("0026"))
        {

            Intent intent = new Intent(this, Activity_KOdobritevZakljucnic.class);
            startActivityForResult(intent, -1);

        } // 0026
        else
        if (mSelectedReportID.equalsIgnoreCase("0027"))
        {

            Intent intent = new Intent(this, Activity_CasaReport.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);

        } // 0027
        else
        if (mSelectedReportID.equalsIgnoreCase("0028"))
        {

            Intent intent = new Intent(this, Activity_PlanP.class);
            startActivityForResult(intent, -1);

        } // 0028

    }

    /**
     * Hides the soft keyboard only when a view has focus, since its window token is needed. Any
     * exception is logged as a warning and ignored, so callers can always go on to switch screens.
     */
    private void lHideKeyboard()
    {
        InputMethodManager inputMethodManager;
        try
        {
            if (getCurrentFocus() != null)
            {
                inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e)
        {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    @Override
    public void OnFragmentMainMenu_Events_Analize()
    {
        showFragment(WHERE_SupportedReports);
    }

    @Override
    public void OnFragmentMainMenu_Events_Login()
    {
        showFragment(WHERE_Login);
    }

    /**
     * Clears the selected report, records the main menu as the current screen and then rebuilds
     * the activity. recreate() goes through onSaveInstanceState and onCreate, so the saved
     * main-menu ID brings the rebuilt activity back to the main menu with the new login state.
     */
    @Override
    public void OnFragmentMainMenu_Events_Logut()
    {
        mSelectedReportID = null;
        showFragment(WHERE_MainMenu);
        recreate();
    }

    /**
     * After a successful log-in, switches to the main menu and recreates the activity, so the
     * rebuilt instance comes back on the main menu through the saved screen ID.
     */
    @Override
    public void OnFragmenLogin_Events_LogIn()
    {
        lHideKeyboard();
        showFragment(WHERE_MainMenu);
        recreate();
    }

    @Override
    public void OnFragmentSettings_Events_Languages()
    {
        lHideKeyboard();
        showFragment(WHERE_Settings_Language);
    }

    @Override
    public void OnFragmentSettings_Events_AboutCompany()
    {
        lHideKeyboard();
        showFragment(WHERE_AboutCompany);
    }

    @Override
    public void OnFragmentMainMenu_Events_Settings()
    {
        lHideKeyboard();
        showFragment(WHERE_Settings);
    }

    @Override
    public void OnFragmentMainMenu_Events_Narocila()
    {
        lHideKeyboard();
        showNarocila();
    }

    @Override
    public void OnFragmentMainMenu_Events_Notifications()
    {
        lHideKeyboard();
        showNotifications();
    }

    @Override
    public void OnFragmentMainMenu_Events_PRST()
    {
        lHideKeyboard();
        showPRST();
    }

    /**
     * Applies the chosen language to the translatable texts and to the web service's language
     * field, then rebuilds the list of supported reports. All three steps are skipped when the
     * shared object is null. It then refreshes the main menu fragment if the manager still holds
     * it, and returns to settings.
     */
    @Override
    public void onLanguageSelected(String strJezik)
    {
        lHideKeyboard();
        if (asc != null)
        {
            asc.getTranslatableText().setLanguage(strJezik);
            asc.webService.strJezik = strJezik;

            // Osveži seznam podprtih poročil.
            asc.loc_fillSupportedReports();
        }

        Fragment_MainMenu userDataFragement;
        String strTag;

        // Refresh user data.
        strTag = Fragment_MainMenu.class.getName();
        // Looked up by the same class-name tag that showFragment uses. It returns null when the
        // main menu fragment has already been replaced and removed, and in that case the refresh
        // is skipped.
        userDataFragement = (Fragment_MainMenu) getFragmentManager().findFragmentByTag(strTag);

        if (userDataFragement != null)
        {
            userDataFragement.refreshUserData();
        }
        // Returns to settings, which is the parent of the language screen in onBackPressed as
        // well.
        showFragment(WHERE_Settings);
    }

    @Override
    public void onFragmentSettings_Events_ReorderReports()
    {
        lHideKeyboard();
        showFragment(WHERE_ReorderReports);
    }

    @Override
    public void OnFragmentSettings_Events_AdvancedSettings()
    {
        lHideKeyboard();
        showFragment(WHERE_AdvancedSettings);
    }

    /**
     * Called when the reorder screen finishes. It leads to the same settings screen that the back
     * key would show.
     */
    @Override
    public void onFragment_SupportedReportsReorder_Finish()
    {
        lHideKeyboard();
        showFragment(WHERE_Settings);
    }

    @Override
    public void onFragmentSettings_Events_ImagesRefreshed() {
    }
}
