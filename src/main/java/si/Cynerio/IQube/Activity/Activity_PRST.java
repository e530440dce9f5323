/*
 * Shows a report screen and a drill-down analysis screen in one fragment container, chosen by
 * mWhereWasI. The report fragment hands its drill-down data through
 * OnFragment_PRST_OnDrillDown_S4, which is stored in mPodatki and passed to the analysis fragment.
 * Back returns from the analysis to the report, and from the report it closes the activity. The
 * analysis screen can open a PDF in an external viewer or start the customer card activity.
 */
package si.Cynerio.IQube.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Fragment.PRST.Fragment_PRST;
import si.Cynerio.IQube.Fragment.PRST.Fragment_PRST_S4Analitika;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;

public class Activity_PRST extends Activity implements  Fragment_PRST.OnFragment_PRST_Events,
                                                        Fragment_PRST_S4Analitika.onFragment_PRST_S4Analitika_Events{

    /**
     * Bundle keys shared by PutInBundle and GetFromBundle.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPodatki_S4Analitika = "Podatki_S4Analitika";
    private static final String constPZaAgenta = "mBlnZaAgenta";
    private static final String constPodatki_YearSelected = "Podatki_Casa_YearSelected";
    private static final String constPodatki_MonthSelected = "Podatki_Casa_MonthSelected";

    /**
     * Screen codes used by ShowFragment and onBackPressed: 1 is the report, 2 the drill-down
     * analysis.
     */
    private static final int Where_Seznam = 1;
    private static final int Where_S4DrillDown = 2;

    private int mWhereWasI = Where_Seznam;

    private ApplicationSingletonClass asc;

    /**
     * Drill-down data from the report fragment. It is kept in the Bundle as the JSON string from
     * cResPRST_S4.getJsonString and rebuilt with createFromJsonString.
     */
    private cResPRST_S4 mPodatki = null;

    /**
     * Zero-based month as in Calendar.MONTH, plus the year of the selected period; both default to
     * the previous month.
     */
    private int mSelectedMonth;
    private int mSelectedYear;

    private int mIzbranAgentID = 0;
    /**
     * Set from the ExtraData_AnalizaPoAgentu extra, and true when that extra is absent.
     */
    private boolean mblnZaAgenta = true;

    //region PRIVATE Functions

    private void locSetStatusBarColor(int jintColor, Window jobjWindow) {
        // Applies the color only on API 21 and later, where setStatusBarColor exists; otherwise
        // the theme default stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jobjWindow.setStatusBarColor(jintColor);
            jobjWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            jobjWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //endregion

    //region PROTECTED Functions

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // Set before setContentView so the layout and the StatusBarColor lookup use this theme.
        setTheme(this.asc.getThemeID());

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        int color = typedValue.data;
        locSetStatusBarColor(color, window);

        setContentView(R.layout.activity_one_fragment);

        // Default period is the previous month
        Calendar calendar = Calendar.getInstance();
        // Moving to the 1st and then back one day lands on the last day of the previous month,
        // whatever today is. On 15 March this gives the end of February (MONTH 1); in January it
        // gives 31 December of the previous year.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        mSelectedMonth = calendar.get(Calendar.MONTH);
        mSelectedYear = calendar.get(Calendar.YEAR);

        // Restored values replace the previous-month default; onRestoreInstanceState applies the
        // same Bundle again after onCreate.
        GetFromBundle(savedInstanceState);

        // To je starejši način skrivanja ActionBar-a
        if (getActionBar() != null) {
            getActionBar().hide();
        }


        try{
            // Within onCreate this overrides the restored flag, but onRestoreInstanceState later
            // reapplies the saved value.
            if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu")) {
                mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu",true);
            } else {
                mblnZaAgenta = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Redraws the recorded screen on each resume; errors are only logged.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        GetFromBundle(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        switch (mWhereWasI) {
            case Where_S4DrillDown:
                lHideKeyboard();
                ShowFragment(Where_Seznam);
                break;
            default:
                finish();
                break;
        }
    }

    //endregion

    //region HELPER Functions

    private void ShowFragment(int jintWhereToGo){
        // Reuses a fragment already registered under its class-name tag. The analysis fragment
        // receives mPodatki through setData before the replace, so it shows the latest drill-down
        // data.
        String strTag;
        Fragment fragTag;
        FragmentTransaction objFT;

        switch (jintWhereToGo) {
            case Where_Seznam:
                strTag = Fragment_PRST.class.getName();
                fragTag = getFragmentManager().findFragmentByTag(strTag);
                if (fragTag == null) {
                    fragTag = new Fragment_PRST();
                }
                objFT = getFragmentManager().beginTransaction();
                objFT.replace(R.id.simple_fragment, fragTag, strTag);
                objFT.commit();
                break;
            case Where_S4DrillDown:
                strTag = Fragment_PRST_S4Analitika.class.getName();
                fragTag = getFragmentManager().findFragmentByTag(strTag);
                if (fragTag == null) {
                    fragTag = new Fragment_PRST_S4Analitika();
                }
                ((Fragment_PRST_S4Analitika)fragTag).setData(mPodatki);

                objFT = getFragmentManager().beginTransaction();
                objFT.replace(R.id.simple_fragment, fragTag, strTag);
                objFT.commit();
                break;
        }

        mWhereWasI = jintWhereToGo;
    }

    private void PutInBundle(Bundle objBundle) {
        objBundle.putInt(constWhereWasI, mWhereWasI);

        if (mPodatki != null) {
            // Written only when data exists, so a later restore without the key keeps mPodatki
            // unchanged.
            objBundle.putString(constPodatki_S4Analitika, cResPRST_S4.getJsonString(mPodatki));
        }

        objBundle.putBoolean(constPZaAgenta, mblnZaAgenta);

        objBundle.putInt(constPodatki_YearSelected, mSelectedYear);
        objBundle.putInt(constPodatki_MonthSelected, mSelectedMonth);

    }
    private void GetFromBundle(Bundle objBundle) {

        // A parsing failure is printed, and fields assigned before it keep their new values.
        try{
            if (objBundle != null) {
                if (objBundle.containsKey(constWhereWasI)) { mWhereWasI = objBundle.getInt(constWhereWasI); }

                if (objBundle.containsKey(constPZaAgenta)) { mblnZaAgenta = objBundle.getBoolean(constPZaAgenta); }
                if (objBundle.containsKey(constPodatki_S4Analitika)) { mPodatki = cResPRST_S4.createFromJsonString(objBundle.getString(constPodatki_S4Analitika)); }

                if (objBundle.containsKey(constPodatki_MonthSelected)) { mSelectedMonth = objBundle.getInt(constPodatki_MonthSelected); }
                if (objBundle.containsKey(constPodatki_YearSelected)) { mSelectedYear = objBundle.getInt(constPodatki_YearSelected); }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void lHideKeyboard(){

        try{
            // Only when some view has focus:
            if(getCurrentFocus()!=null){
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }catch (Exception ex){
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    //endregion

    //region Fragment_PRST EVENTS

    @Override
    public void OnFragment_PRST_OnDrillDown_S4(cResPRST_S4 jobjData) {
        // Stored before switching, so ShowFragment and later state saves both see the new data.
        mPodatki = jobjData;
        ShowFragment(Where_S4DrillDown);

    }

    //endregion


    //region Fragment_PRST_S4Analitika EVENTS
    @Override
    public void onFragment_PRST_S4Analitika_ShowPDF(Uri pdf_uri) {

        if (pdf_uri != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // From Android 7 on the file has to be shared through the file provider
                Uri private_uri = pdf_uri;
                // From API 24 a file URI cannot be handed to another app, so the file path is
                // wrapped in a content URI from LocalFileProvider.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    private_uri = new LocalFileProvider().getUriForFile(Activity_PRST.this, new File(pdf_uri.getPath()));
                }


                intent.setDataAndType(private_uri, "application/pdf");

                // The read grant lets the viewer open the content URI, and NO_HISTORY keeps the
                // viewer out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);



                // When no app can handle the intent, startActivity throws and a translated message
                // is shown instead.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    this.showToastMessage(asc.getTranslatableText().getTranslatedText("Na napravi ni nameščen pregledovalnik PDF dokumentov"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onFragment_PRST_S4Analitika_KarticaKupca(int jintKupecID, String jstrKupecNaziv, int jintRealizatorID, String jstrRealizator) {
        // Arguments are reordered: the realizer ID and name go into the partner parameters of
        // showActivity_KK, and the customer goes into its customer parameters.
        showActivity_KK(jintRealizatorID, jstrRealizator, jintKupecID, jstrKupecNaziv);

    }

    /**
     * Starts Activity_Analys_KarticaKupcev with the partner, the customer and two flags set to
     * true, under request code 1.
     */
    private void showActivity_KK(int jintPartnerID, String partnerNaziv, int jintKupecID, String jstrKupecNaziv) {

        Intent objIntent = new Intent(getApplicationContext(), Activity_Analys_KarticaKupcev.class);

        Bundle objBundle = new Bundle();
        objBundle.putInt("PopData_PPID", jintPartnerID);
        objBundle.putString("PopData_PPNaziv", partnerNaziv);
        objBundle.putInt("PopData_PPKupecID", jintKupecID);
        objBundle.putString("PopData_PPKupecNaziv", jstrKupecNaziv);
        objBundle.putBoolean("PopData_PPKazemPrejemnika", true);
        objBundle.putBoolean("popData_KKBrezSeznama", true);

        objIntent.putExtras(objBundle);

        startActivityForResult(objIntent, 1);

    }

    /**
     * Shows a long toast; any failure to show it is printed and ignored.
     */
    private void showToastMessage(String jsMsg) {
        try{
            Toast.makeText(this, jsMsg, Toast.LENGTH_LONG).show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    //endregion
}
