/*
 * Switches one fragment container between a list of agents and a report for a single agent.
 * onCreate applies the theme and status-bar colour, defaults the chosen period to the previous
 * month, restores saved state and reads the agent flag from the intent. onResume shows whichever
 * pane mWhereWasI names. Choosing an agent in the list stores the agent ID and its data and swaps
 * in the report pane; back from the report returns to the list, and back from the list closes the
 * activity. The pane, agent, data as JSON, flag and period are kept across recreation through the
 * bundle.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.Casa.cCasa_SPProfile;
import si.Cynerio.IQube.Fragment.Fragment_CasaReport_Agent;
import si.Cynerio.IQube.Fragment.Fragment_CasaReport_SeznamAgentov;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_CasaReport extends Activity implements Fragment_CasaReport_SeznamAgentov.OnFragment_CasaReport_SeznamAgentov_Events,
                                                             Fragment_CasaReport_Agent.OnFragment_CasaReport_Agent_Events
{
    private int mWhereWasI = Where_Seznam;
    /**
     * Stays null until an agent is chosen in the list; ShowFragment passes it to the report
     * fragment as it is, null included.
     */
    private cCasa_SPProfile mPodatki = null;
    private int mIzbranAgentID = 0;
    private boolean mblnZaAgenta = true;
    /**
     * Holds a Calendar.MONTH value, which counts from 0 for January.
     */
    private int mSelectedMonth;
    private int mSelectedYear;

    private ApplicationSingletonClass asc;

    private void locSetStatusBarColor(int pColor, Window pWindow) {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            return;
        }
        pWindow.setStatusBarColor(pColor);
        pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());
        {
            Window window = this.getWindow();
            TypedValue value = new TypedValue();
            Resources.Theme theme = this.getTheme();
            theme.resolveAttribute(R.attr.StatusBarColor, value, true);
            locSetStatusBarColor(value.data, window);
        }
        setContentView(R.layout.activity_one_fragment);

        // default selection: the month before the current one
        Calendar loc_Kal = Calendar.getInstance();
        // Setting day 1 and then subtracting one day lands on the last day of the previous month;
        // in any March this gives month 1 of the same year, and in January it gives month 11 of
        // the year before.
        loc_Kal.set(Calendar.DAY_OF_MONTH, 1);
        loc_Kal.add(Calendar.DATE, -1);

        mSelectedMonth = loc_Kal.get(Calendar.MONTH);
        mSelectedYear = loc_Kal.get(Calendar.YEAR);

        // Saved state is read after the defaults, so a saved period overrides the previous-month
        // default.
        GetFromBundle(savedInstanceState);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        try
        {
            // The intent is read after the bundle, so an ExtraData_AnalizaPoAgentu value replaces
            // the saved flag; with no extra the flag is reset to true.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            ShowFragment(mWhereWasI);
        }
        catch (Exception EE)
        {
            Log.d("EE", EE.toString());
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

    @Override
    public void onBackPressed()
    {
        // Only the report pane steps back, to the agent list; from the list, back closes the
        // activity.
        if (mWhereWasI == Where_CasaReport)
        {
            lHideKeyboard();
            ShowFragment(Where_Seznam);
        }
        else
        {
            finish();
        }
    }
    private static final int Where_Seznam = 1;
    private static final int Where_CasaReport = 2;

    /**
     * Both panes share R.id.simple_fragment, so each call commits a replace even for a fragment
     * found by tag, and the setters run first so the fragment has its data before its views are
     * built.
     */
    private void ShowFragment(int pWhere)
    {
        FragmentTransaction fragmentTransaction;
        Fragment fragment;
        String loc_TAG;

        switch (pWhere)
        {
            case Where_Seznam:
            {
                loc_TAG = Fragment_CasaReport_SeznamAgentov.class.getName();
                fragment = getFragmentManager().findFragmentByTag(loc_TAG);
                if (fragment == null)
                {
                    fragment = new Fragment_CasaReport_SeznamAgentov();
                }
                ((Fragment_CasaReport_SeznamAgentov) fragment).setData(mblnZaAgenta);
                ((Fragment_CasaReport_SeznamAgentov) fragment).setAgentSelected(mIzbranAgentID);
                ((Fragment_CasaReport_SeznamAgentov) fragment).setDateSelected(mSelectedYear, mSelectedMonth);

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, fragment, loc_TAG);
                fragmentTransaction.commit();
                break;
            }
            case Where_CasaReport:
            {
                loc_TAG = Fragment_CasaReport_Agent.class.getName();
                fragment = getFragmentManager().findFragmentByTag(loc_TAG);
                if (fragment == null)
                {
                    fragment = new Fragment_CasaReport_Agent();
                }
                ((Fragment_CasaReport_Agent) fragment).setData(mPodatki, mIzbranAgentID);

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, fragment, loc_TAG);
                fragmentTransaction.commit();
                break;
            }
        }
        // Recorded after the switch so onResume and onBackPressed know which pane is showing.
        mWhereWasI = pWhere;
    }
    /**
     * PutInBundle and GetFromBundle must use the same keys for a value to survive recreation.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPodatki_Casa = "Podatki_Casa";
    private static final String constPZaAgenta = "mBlnZaAgenta";
    private static final String constPodatki_AgentID = "Podatki_Casa_AgentID";
    private static final String constPodatki_YearSelected = "Podatki_Casa_YearSelected";
    private static final String constPodatki_MonthSelected = "Podatki_Casa_MonthSelected";

    private void PutInBundle(Bundle savedInstanceState)
    {
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        if (mPodatki != null)
        {
            // The agent data goes in as a JSON string, and only when present; without the key
            // GetFromBundle leaves mPodatki null.
            savedInstanceState.putString(constPodatki_Casa, cCasa_SPProfile.getJsonString(mPodatki));
        }
        savedInstanceState.putBoolean(constPZaAgenta, mblnZaAgenta);
        savedInstanceState.putInt(constPodatki_AgentID, mIzbranAgentID);
        savedInstanceState.putInt(constPodatki_YearSelected, mSelectedYear);
        savedInstanceState.putInt(constPodatki_MonthSelected, mSelectedMonth);
    }
    private void GetFromBundle(Bundle savedInstanceState)
    {
        // One try covers all reads, so an exception stops the rest: a failing JSON parse of the
        // agent data leaves month and year at their current values.
        try
        {
            if (savedInstanceState == null)
            {
                return;
            }
            if (savedInstanceState.containsKey(constWhereWasI))
            {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constPZaAgenta))
            {
                mblnZaAgenta = savedInstanceState.getBoolean(constPZaAgenta);
            }
            if (savedInstanceState.containsKey(constPodatki_AgentID))
            {
                mIzbranAgentID = savedInstanceState.getInt(constPodatki_AgentID);
            }
            if (savedInstanceState.containsKey(constPodatki_Casa))
            {
                mPodatki = cCasa_SPProfile.createFromJsonString(savedInstanceState.getString(constPodatki_Casa));
            }
            if (savedInstanceState.containsKey(constPodatki_MonthSelected))
            {
                mSelectedMonth = savedInstanceState.getInt(constPodatki_MonthSelected);
            }
            if (savedInstanceState.containsKey(constPodatki_YearSelected))
            {
                mSelectedYear = savedInstanceState.getInt(constPodatki_YearSelected);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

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
    // Events from SeznamAgentovFragment
    @Override
    public void OnFragment_CasaReport_SeznamAgentov_OnAgentSelected(int pAgentID, cCasa_SPProfile pPodatki)
    {
        // The list supplies both the agent ID and that agent's data, so the report pane needs no
        // lookup of its own.
        mIzbranAgentID = pAgentID;
        mPodatki = pPodatki;
        ShowFragment(Where_CasaReport);
    }

    @Override
    public void OnFragment_CasaReport_SeznamAgentov_OnDateSelected(int pYear, int pMonth)
    {
        // The period is only stored here, not shown; it reaches the list fragment on the next
        // ShowFragment(Where_Seznam) and is saved in the bundle.
        mSelectedMonth = pMonth;
        mSelectedYear = pYear;
    }
    // Events from Fragment_CasaReport_Agent

    @Override
    public void OnFFragment_CasaReport_Agent_OnDrillDown_MC(int pAgentID, int pMonth)
    {

    }

    @Override
    public void OnFFragment_CasaReport_Agent_OnDrillDown_YC(int pAgentID, int pClickedYear)
    {

    }
}
