/*
 * Runs the tablet main screen as two panes: a menu fragment on the left and one content fragment
 * on the right, chosen by the screen code in mWhereWasI. Fragment callbacks for login, menu,
 * settings, language and reorder call ShowFragment. ShowFragment swaps the right pane only when
 * the target fragment is not already attached under its class-name tag, always refreshes the left
 * menu, and records the new code. Picking a report stores its id and starts the matching report
 * activity; the id and the screen code are saved in the instance state bundle, and the id goes
 * back to the report list on each resume. Theme, user name, language and the report list all come
 * from the application singleton.
 */
package si.Cynerio.IQube.Activity;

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
 * Implements each fragment's callback interface, so the fragments call these methods and each one
 * becomes a screen change or an activity start.
 */
public class Activity_IQube_Main_tablet extends Activity
        implements Fragment_SupportedReports.OnItemSelectedListener_Reports,
        Fragment_LogIn.OnFragmenLogin_Events,
        Fragment_MainMenu.OnFragmentMainMenu_Events,
        Fragment_Settings.OnFragmentSettings_Events,
        ApplicationSingletonClass.OnLanguageSelected,
        Fragment_SupportedReportsReorder.OnFragment_SupportedReportsReorderListener,
        Fragment_Settings_Advanced.OnFragmentSettingsAdvanced_Events{

    /**
     * Application-wide singleton read in onCreate. It supplies the theme id, user configuration,
     * translatable text, web service and report list, so it must be set before ShowFragment or any
     * callback runs.
     */
    private ApplicationSingletonClass asc;

    /**
     * Screen codes used by mWhereWasI and by ShowFragment's switch. A code that matches no case
     * leaves the right pane unchanged but is still stored.
     */
    private static final int WHERE_Login = 0;
    private static final int WHERE_SupportedReports = 2;
    private static final int WHERE_AboutCompany = 3;
    private static final int WHERE_Settings = 4;
    private static final int WHERE_Settings_Language = 5;
    private static final int WHERE_ReorderReports = 6;
    private static final int WHERE_AdvancedSettings = 7;

    /**
     * Current right-pane screen. It starts at login, is set by onCreate from the user name, can be
     * restored from the bundle, and is rewritten at the end of every ShowFragment call.
     */
    private int mWhereWasI = WHERE_Login;
    /**
     * Id of the last report opened. It is null until one is picked and is reset on logout;
     * ShowFragment passes it to the report list so the selection survives a return from a report
     * activity.
     */
    private String mSelectedReportID = null;

    /**
     * Bundle keys shared by PutInBundle and GetFromBundle; both methods must use the same strings
     * for the state to survive recreation.
     */
    private static final String constSelectedReport = "mMainTab_SelectedReport";
    private static final String constWhereWasI = "mMainTab_WhereWasI";

    /**
     * Colors the system status bar on API 21 and newer and does nothing on older versions.
     */
    private void locSetStatusBarColor(int pColor, Window pWindow){
        if (Build.VERSION.SDK_INT >= 21) {
            pWindow.setStatusBarColor(pColor); // status bar or the time bar at the top
            // The color set above is drawn only when the window draws its own system bar
            // backgrounds and the status bar is not translucent, so this flag is added and the
            // translucent flag is cleared.
            pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The singleton is read before setTheme because the theme id comes from it.
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is set before setContentView so that the layout and the StatusBarColor
        // attribute below resolve against it.
        setTheme(asc.getThemeID());

        Window window = this.getWindow();
        TypedValue tv_StatusBarColor = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value, so
        // tv_StatusBarColor.data holds the color integer handed to locSetStatusBarColor.
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, tv_StatusBarColor, true);
        locSetStatusBarColor(tv_StatusBarColor.data, window);

        setContentView(R.layout.activity_mainmenu_tablet);

        // RESTORE PERSISTENT DATA
        GetFromBundle(savedInstanceState);

        // An empty stored user name selects the login screen; any other name selects the report
        // list. This replaces the code GetFromBundle just read, but onRestoreInstanceState runs
        // after onCreate and before onResume, so a saved screen is applied again before onResume
        // shows it.
        if (asc.getUserConfiguration().getUserName().equals("")) {
            mWhereWasI = WHERE_Login;
        }
        else {
            mWhereWasI = WHERE_SupportedReports;
        }

        // FIREBASE
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            intent.putExtra("fcm_ExtraData_Unregister", true);
            intent.putExtra("fcm_ExtraData_register", true);
            startService(intent);
        }

        getActionBar().hide();
    }

    /**
     * Request code passed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Returns true only when Play services report SUCCESS. Any other result returns false; the
     * library's error dialog is shown first when the user can resolve the problem, and
     * unresolvable errors show nothing.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }

        return true;
    }

    /**
     * Puts the screen for whichFragment in R.id.fragment_right and the main menu in
     * R.id.fragment_left. Each fragment is looked up by its class name as tag, and a new instance
     * is created and committed with replace only when none is found, so asking again for the
     * screen already shown runs no transaction. Example: from Settings,
     * ShowFragment(WHERE_AboutCompany) finds no About fragment, creates one and replaces Settings
     * with it.
     */
    private void ShowFragment(int whichFragment) {
        String tag;
        Fragment fragment;
        // Set only when a new instance is created; it decides whether a transaction is committed,
        // and it is reset before the left-pane step.
        boolean flagNew = false;
        FragmentTransaction fragmentTransaction;

        switch (whichFragment) {
            case WHERE_Login:
                tag = Fragment_LogIn.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_LogIn();
                    flagNew = true;
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
            case WHERE_SupportedReports:
                tag = Fragment_SupportedReports.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_SupportedReports();
                    flagNew = true;
                }
                // The selected id goes to both new and existing report lists, so after a report
                // activity closes the list marks the last report opened.
                if(mSelectedReportID != null) {
                    ((Fragment_SupportedReports) fragment).setSelectedReport(mSelectedReportID);
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
            case WHERE_AboutCompany:
                tag = Fragment_AboutCompany.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_AboutCompany();
                    flagNew = true;
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
            case WHERE_Settings:
                tag = Fragment_Settings.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_Settings();
                    flagNew = true;
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
            case WHERE_Settings_Language:
                tag = Fragment_LanguageSelection.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    // The language fragment receives the current language in both branches, so
                    // reopening it shows the active language.
                    fragment = new Fragment_LanguageSelection();
                    ((Fragment_LanguageSelection)fragment).setSelectedValues(asc.getTranslatableText().Language);
                    flagNew = true;
                }
                else{
                    ((Fragment_LanguageSelection)fragment).setSelectedValues(asc.getTranslatableText().Language);
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
            case WHERE_ReorderReports:
                tag = Fragment_SupportedReportsReorder.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_SupportedReportsReorder();
                    flagNew = true;
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
            case WHERE_AdvancedSettings:
                tag = Fragment_Settings_Advanced.class.getName();
                fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new Fragment_Settings_Advanced();
                    flagNew = true;
                }
                if (flagNew) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_right, fragment, tag);
                    fragmentTransaction.commit();
                }
                break;
        }

        // The left pane is handled the same way after every right-pane case. The flag is reset so
        // that a new right-pane fragment does not force a second transaction here.
        flagNew = false;
        tag = Fragment_MainMenu.class.getName();
        fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new Fragment_MainMenu();
            flagNew = true;
        }

        // REFRESH USER DATA
        ((Fragment_MainMenu) fragment).refreshUserData();
        ((Fragment_MainMenu) fragment).RefreshClientLogo(false);

        if (flagNew) {
            fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_left, fragment, tag);
            fragmentTransaction.commit();
        }

        // Stored last, so onBackPressed and onSaveInstanceState see the screen just requested,
        // even when whichFragment matched no case.
        mWhereWasI = whichFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume redraws the screen stored in mWhereWasI, including after a report activity
        // closes. Any exception from the fragment work is logged at debug level and dropped, so
        // the activity stays open.
        try {
            ShowFragment(mWhereWasI);
        }
        catch(Exception e){
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Runs after the framework saves its own state, so mWhereWasI and the selected report id
        // survive rotation or recreate().
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onStart and before onResume, so the restored screen code is in place when
        // onResume calls ShowFragment.
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle savedInstanceState) {
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        // A null report id is not written; GetFromBundle then finds no key and keeps the field as
        // it is.
        if (mSelectedReportID != null) {
            savedInstanceState.putString(constSelectedReport, mSelectedReportID);
        }
    }

    private void GetFromBundle(Bundle savedInstanceState) {
        // The bundle is null on first launch, and each field is overwritten only when its key is
        // present.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constSelectedReport)) {
                mSelectedReportID = savedInstanceState.getString(constSelectedReport);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // About, reorder, language and advanced settings return to Settings after hiding the
        // keyboard. Login, the report list, Settings itself and any other code finish the
        // activity.
        switch (mWhereWasI) {
            case WHERE_AboutCompany:
                lHideKeyboard();
                ShowFragment(WHERE_Settings);
                break;
            case WHERE_ReorderReports:
                lHideKeyboard();
                ShowFragment(WHERE_Settings);
                break;
            case WHERE_Settings_Language:
                lHideKeyboard();
                ShowFragment(WHERE_Settings);
                break;
            case WHERE_AdvancedSettings:
                lHideKeyboard();
                ShowFragment(WHERE_Settings);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onItemSelected_Reports(String id) {
        // Stored before launching so that onResume's ShowFragment can pass it back to the report
        // list and the bundle can save it.
        mSelectedReportID = id;
        Intent intent;

        // Ids are compared ignoring case, and each maps to one activity. Several activities serve
        // two ids that differ only in the boolean extra ExtraData_AnalizaPoAgentu; for example,
        // 0005 opens Activity_Artikel_Tablet with true and 0003 opens it with false.
        // Activity_PrometKA also receives ExtraData_AnalizaPoArtiklih, which gives four
        // combinations across 0015 to 0018. An id with no branch starts nothing but stays stored.
        if(id.equalsIgnoreCase("0001")){
            intent = new Intent(this, Activity_Analys_AnalizaPartnerjevPoAgentih_Tablet.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            // A negative request code means no result returns through onActivityResult, so each
            // launch in this method behaves like startActivity.
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0002")){
            startActivityForResult(new Intent(this, Activity_Analys_AnalizaOddanihNarocil.class), -1);
        }
        else if(id.equalsIgnoreCase("0004")){ // Delegate
            startActivityForResult(new Intent(this, Activity_Analys_Agent_OddanaNarocila.class), -1);
        }
        else if(id.equalsIgnoreCase("0003")){ // Artikel
            intent = new Intent(this, Activity_Artikel_Tablet.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0005")){ // ArtikelAgent
            intent = new Intent(this, Activity_Artikel_Tablet.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0006")){ // Cakajoce zakljucnice
            intent = new Intent(this, Activity_Analys_Agent_CakajoceZakljucnice.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0009")){ // PARTNER agenta
            intent = new Intent(this, Activity_Analys_AnalizaPartnerjevPoAgentih_Tablet.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0007")){ // Partner
            intent = new Intent(this, Activity_Analys_PartnerOdprtePostavke.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0008")){ // PartnerAgent

            intent = new Intent(this, Activity_Analys_PartnerOdprtePostavke.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0010")){ // Cakajoce zakljucnice
            intent = new Intent(this, Activity_Analys_Agent_CakajoceZakljucnice.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0012")){ // Nedobavljen artikli ag
            intent = new Intent(this, Activity_Analys_Nedobavljeno_Tablet.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0013")){ // Nedobavljen artikli
            intent = new Intent(this, Activity_Analys_Nedobavljeno_Tablet.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0011")){ // Kartica kupcev ag
            intent = new Intent(this, Activity_Analys_KarticaKupcev.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0014")){ // Kartica kupcev
            intent = new Intent(this, Activity_Analys_KarticaKupcev.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0015")){ // Prom ka ag
            intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0016")){ // Prom ka
            intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", true);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0017")){ // Prom part ag
            intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", true);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0018")){ // Prom part
            intent = new Intent(this, Activity_PrometKA.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            intent.putExtra("ExtraData_AnalizaPoArtiklih", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0019")){ // InvReport
            startActivityForResult(new Intent(this, Activity_StanjeZalogeAgenta.class), -1);
        }
        else if(id.equalsIgnoreCase("0020")){ // EditKlas
            startActivityForResult(new Intent(this, Activity_EditKlasPP.class), -1);
        }
        else if(id.equalsIgnoreCase("0021")){ // Trend vrednost
            startActivityForResult(new Intent(this, Activity_TrendVrednostNarocil.class), -1);
        }
        else if(id.equalsIgnoreCase("0022")){ // Agent tocke
            startActivityForResult(new Intent(this, Activity_AgentTocke.class), -1);
        }
        else if(id.equalsIgnoreCase("0023")){ // Konkurenca Cenik
            startActivityForResult(new Intent(this, Activity_KonkurencaCenik_Tablet.class), -1);
        }
        else if(id.equalsIgnoreCase("0024")){ // Agent Spremljanje
            startActivityForResult(new Intent(this, Activity_SpremljanjeAgentov.class), -1);
        }
        else if(id.equalsIgnoreCase("0025")){ // Odobritve zakl
            startActivityForResult(new Intent(this, Activity_FOdobritevZakljucnic.class), -1);
        }
        else if(id.equalsIgnoreCase("0026")){ // Odobritve zakl new
            startActivityForResult(new Intent(this, Activity_KOdobritevZakljucnic.class), -1);
        }
        else if(id.equalsIgnoreCase("0027")){ // C.A.S.A
            intent = new Intent(this, Activity_CasaReport.class);
            intent.putExtra("ExtraData_AnalizaPoAgentu", false);
            startActivityForResult(intent, -1);
        }
        else if(id.equalsIgnoreCase("0028")){ // Teden
            startActivityForResult(new Intent(this, Activity_PlanP.class), -1);
        }
    }

    /**
     * Hides the soft keyboard of the focused view before the screen changes. It does nothing when
     * no view has focus, and any exception is logged as a warning rather than thrown.
     */
    private void lHideKeyboard(){
        // Hide Keyboard if shown
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    @Override
    public void OnFragmentMainMenu_Events_Analize() {
        ShowFragment(WHERE_SupportedReports);
    }

    @Override
    public void OnFragmentMainMenu_Events_Login() {
        ShowFragment(WHERE_Login);
    }

    @Override
    public void OnFragmentMainMenu_Events_Logut() {
        // The selection is cleared so the next session starts with no report marked.
        mSelectedReportID = null;
        ShowFragment(WHERE_Login);
        // recreate() rebuilds the activity, and onCreate then rereads the theme and user name from
        // the singleton to choose between login and the report list.
        recreate();
    }

    @Override
    public void OnFragmenLogin_Events_LogIn() {
        lHideKeyboard();
        ShowFragment(WHERE_SupportedReports);
        // As with logout, the rebuilt activity reads the theme and user name afresh after login.
        recreate();
    }

    @Override
    public void OnFragmentSettings_Events_Languages() {
        lHideKeyboard();
        ShowFragment(WHERE_Settings_Language);
    }

    @Override
    public void OnFragmentSettings_Events_AboutCompany() {
        lHideKeyboard();
        ShowFragment(WHERE_AboutCompany);
    }

    @Override
    public void OnFragmentMainMenu_Events_Settings() {
        lHideKeyboard();
        ShowFragment(WHERE_Settings);
    }

    @Override
    public void OnFragmentMainMenu_Events_Narocila() {
        lHideKeyboard();
        showNarocila();
    }

    @Override
    public void OnFragmentMainMenu_Events_Notifications() {
        lHideKeyboard();
        showNotifications();
    }

    @Override
    public void OnFragmentMainMenu_Events_PRST(){
        lHideKeyboard();
        showPRST();
    }

    /**
     * Opens Activity_PRST with a negative request code, so no result comes back; showNarocila does
     * the same.
     */
    private void showPRST(){
        Intent intent = new Intent(this, Activity_PRST.class);
        startActivityForResult(intent, -1);
    }

    private void showNarocila() {
        Intent intent = new Intent(this, Activity_WSIQ_Main_V2.class);
        startActivityForResult(intent, -1);
    }

    private void showNotifications() {
        Intent intent = new Intent(this, Activity_NotificationDisplay.class);
        // -2 is also negative, so the notification screen returns no result either.
        startActivityForResult(intent, -2);
    }

    @Override
    public void onLanguageSelected(String strJezik) {
        lHideKeyboard();
        if (asc != null) {
            asc.getTranslatableText().setLanguage(strJezik);
            asc.webService.strJezik = strJezik;
            asc.loc_fillSupportedReports();
        }

        String tag = Fragment_MainMenu.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);


        if (fragment != null) {
            ((Fragment_MainMenu)fragment).refreshUserData();
        }

        ShowFragment(WHERE_Settings);
    }

    @Override
    public void onFragmentSettings_Events_ImagesRefreshed() {
        String tag = Fragment_MainMenu.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);

        if (fragment != null) {
            ((Fragment_MainMenu)fragment).RefreshClientLogo(true);
        }
    }

    @Override
    public void onFragmentSettings_Events_ReorderReports(){
        lHideKeyboard();
        ShowFragment(WHERE_ReorderReports);
    }

    @Override
    public void OnFragmentSettings_Events_AdvancedSettings(){
        // Hides the keyboard and opens advanced settings; Back from there returns to Settings.
        lHideKeyboard();
        ShowFragment(WHERE_AdvancedSettings);
    }

    @Override
    public void onFragment_SupportedReportsReorder_Finish(){
        lHideKeyboard();
        ShowFragment(WHERE_Settings);
    }

}
