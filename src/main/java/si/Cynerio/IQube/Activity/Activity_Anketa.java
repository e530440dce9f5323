/*
 * Runs a survey one question at a time, using the survey definition and any earlier result that
 * arrive as serialized strings in the intent extras, or from saved state after the activity is
 * recreated. onCreate makes sure the result holds an answer entry for each question, adding empty
 * ones where needed. On resume, ShowFragment puts a new Fragment_Anketa_QA into the single
 * fragment container and hands it the definition, the current question and the shared result
 * object. When the fragment reports an answer, the activity moves to the next question by
 * VrstniRed; when none is left it asks the fragment to send the survey, and the fragment's send
 * event closes the activity.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultat;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultatOdgovor;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaVprasanje;
import si.Cynerio.IQube.Fragment.Fragment_Anketa_QA;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocationAvareActivity;
import si.Cynerio.IQube.Util.Utils;

public class Activity_Anketa extends LocationAvareActivity implements  Fragment_Anketa_QA.onFragment_Anketa_QA_Events  {

    private ApplicationSingletonClass asc;

    private cAnketa mAnketaGlava;
    private cAnketaRezultat mAnketaRezultat;

    /**
     * A value of -1 matches no question in normal data, so the first ShowFragment call falls back
     * to the first question in the list.
     */
    private int mCurrentVprasanjeID = -1;
    private int mCurrentVrstniRed = -1;
    /**
     * Holds which screen is current; ShowFragment builds a fragment only for
     * Where_IzpolnjevanjeAnkete, and other values are just recorded and checked in onBackPressed.
     */
    private int mWhereWasI = Where_IzpolnjevanjeAnkete;


    /**
     * PutInBundle and GetFromBundle must use these same keys, or restored state silently keeps the
     * values set in onCreate.
     */
    private static final String constCurrentVprasanjeID = "CurrentVprasanjeID";
    private static final String constCurrentVrstniRed = "CurrentVrstniRed";
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constAnketaGlava = "mAnketaGlava";
    private static final String constAnketaRezultat = "mAnketaRezultat";



    private static final int Where_IzpolnjevanjeAnkete = 1;
    private  static final int Where_EditPartnerja = 2;
    private  static final int Where_SelectKlasForPartner = 3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme is called before setContentView so the layout inflates with the theme chosen in
        // the singleton.
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());

        Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();
        // The status bar colour is read from the theme that was just set; typedValue.data holds
        // the resolved colour int.
        getTheme().resolveAttribute(R.attr.StatusBarColor,typedValue,true);
        locSetStatusBarColor(typedValue.data,window);


        setContentView(R.layout.activity_one_fragment);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("PopData_AnketaGlava")) {
                mAnketaGlava = cAnketa.createObjectFromString(extras.getString("PopData_AnketaGlava"));
            }
            if (extras.containsKey("PopData_AnketaRezultat")) {
                mAnketaRezultat = cAnketaRezultat.createObjectFromString(extras.getString("PopData_AnketaRezultat"));
            }
        }

        // Saved state is read after the intent extras, so on recreation the saved survey and
        // result replace the ones from the extras.
        GetFromBundle(savedInstanceState);

        // With no earlier result, a new one is linked to the survey by AnketaID and given a fresh
        // RezultatGUID.
        if (mAnketaRezultat == null){
            mAnketaRezultat = new cAnketaRezultat();
            mAnketaRezultat.AnketaID = mAnketaGlava.AnketaID;
            mAnketaRezultat.Odgovor = new ArrayList<>();
            mAnketaRezultat.RezultatGUID = Utils.getNewUUID();
        }
        if (mAnketaRezultat.Odgovor == null) mAnketaRezultat.Odgovor = new ArrayList<>();
        // add an empty answer for every question that has none yet
        if (mAnketaRezultat.Odgovor.size() != mAnketaGlava.Vprasanja.size()){
            for(cAnketaVprasanje q : mAnketaGlava.Vprasanja){
                boolean je = false;
                for(cAnketaRezultatOdgovor o : mAnketaRezultat.Odgovor){
                    if (q.VprasanjeID == o.VprasanjeID) {
                        je = true;
                        break;
                    }
                }
                if (!je){
                    cAnketaRezultatOdgovor odgovor = new cAnketaRezultatOdgovor();
                    odgovor.AnketaID = q.AnketaID;
                    odgovor.VprasanjeID = q.VprasanjeID;
                    odgovor.JeBrezOdgovora = true;
                    mAnketaRezultat.Odgovor.add(odgovor);
                }
            }
        }
        ActionBar actionBar = getActionBar();
        if (actionBar !=null) actionBar.hide();

    }
    @Override
    public void onGotCurrentLocation() {
        // Location may arrive at any time, so coordinates are written only when both a fix and the
        // result object exist.
        if (mLastLocation !=null && mAnketaRezultat!=null){
            mAnketaRezultat.Lokacija_Latitude = mLastLocation.getLatitude();
            mAnketaRezultat.Lokacija_LongItude = mLastLocation.getLongitude();
        }
    }

    protected void onResume() {
        super.onResume();
        try {

            // Any exception while showing the fragment is only logged, and the activity stays
            // open.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        String constFrgTag = Fragment_Anketa_QA.class.getName();
        FragmentManager fm = getFragmentManager();
        Fragment frg = fm.findFragmentByTag(constFrgTag);

        // The fragment first copies its on-screen input into the shared result object, so the
        // PutInBundle call below serializes the current answer too.
        if (frg!=null)((Fragment_Anketa_QA)frg).SaveToObjectOnDestroy();

        PutInBundle(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }



    @Override
    public void onBackPressed() {

        // Back from the partner-edit screen returns to the survey; from any other screen it closes
        // the activity.
        if (mWhereWasI != Where_EditPartnerja){
            finish();
        } else {
            ShowFragment(Where_IzpolnjevanjeAnkete);
        }
    }



    private void ShowFragment(int where){

        if (where == Where_IzpolnjevanjeAnkete){

            cAnketaVprasanje prasanje = null;
            // The current question is found by ID; if none matches (for example -1 on first
            // start), the first question in list order is used and both trackers are synced to it.
            // With an empty list, prasanje stays null and is passed as null.
            for (cAnketaVprasanje p : mAnketaGlava.Vprasanja){
                if (p.VprasanjeID == mCurrentVprasanjeID){
                    prasanje = p;
                    break;
                }
            }
            if (prasanje == null && mAnketaGlava.Vprasanja.size()>0) {
                prasanje = mAnketaGlava.Vprasanja.get(0);
                mCurrentVrstniRed =prasanje.VrstniRed;
                mCurrentVprasanjeID = prasanje.VprasanjeID;
            }


            String constFrgTag = Fragment_Anketa_QA.class.getName();
            FragmentManager fm = getFragmentManager();
            Fragment frg = fm.findFragmentByTag(constFrgTag);
            // always show a fresh fragment for the current question
            frg = new Fragment_Anketa_QA();
            ((Fragment_Anketa_QA)frg).setData(mAnketaGlava,prasanje,mAnketaRezultat);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.simple_fragment,frg,constFrgTag);
            fragmentTransaction.commit();
        }

        // mWhereWasI is stored even for values that built no fragment, so onResume and
        // onBackPressed see the last requested screen.
        mWhereWasI = where;
    }


    private void lHideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception E) {
            Log.w("PL-HidesoftInput", E.toString());
        }

    }


    private void showToastMessage(String ltoast) {
        try {
            Toast.makeText((Context) this, ltoast, Toast.LENGTH_LONG).show();
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void locSetStatusBarColor(int aColor, Window aWindow){
        if (Build.VERSION.SDK_INT >= 21) {
            aWindow.setStatusBarColor(aColor);
            aWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            aWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Both model objects are stored as strings from createStringFromObject, the counterpart of the
     * createObjectFromString calls in GetFromBundle.
     */
    private void PutInBundle(Bundle savedInstanceState){
        savedInstanceState.putInt(constWhereWasI,mWhereWasI);
        savedInstanceState.putInt(constCurrentVprasanjeID,mCurrentVprasanjeID);
        savedInstanceState.putInt(constCurrentVrstniRed,mCurrentVrstniRed);
        savedInstanceState.putString(constAnketaGlava,cAnketa.createStringFromObject(mAnketaGlava));
        savedInstanceState.putString(constAnketaRezultat,cAnketaRezultat.createStringFromObject(mAnketaRezultat));
    }


    /**
     * Each field is overwritten only when its key is present, so a bundle without a key leaves
     * that field unchanged.
     */
    private void GetFromBundle(Bundle savedInstanceState){
        if (savedInstanceState!=null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constAnketaGlava)) {
                mAnketaGlava = cAnketa.createObjectFromString(savedInstanceState.getString(constAnketaGlava));
            }
            if (savedInstanceState.containsKey(constAnketaRezultat)) {
                mAnketaRezultat = cAnketaRezultat.createObjectFromString(savedInstanceState.getString(constAnketaRezultat));
            }

            if (savedInstanceState.containsKey(constCurrentVprasanjeID)) {
                mCurrentVprasanjeID = savedInstanceState.getInt(constCurrentVprasanjeID);
            }
            if (savedInstanceState.containsKey(constCurrentVrstniRed)) {
                mCurrentVrstniRed = savedInstanceState.getInt(constCurrentVrstniRed);
            }
        }
    }

    @Override
    public void onFragment_Anketa_QA_Events_Odgovor() {

        // The next question is the first one in list order whose VrstniRed is greater than the
        // current one: with orders 1, 2, 3 and current 1, question 2 is shown. The pick follows
        // list order, not the smallest greater value.
        for(cAnketaVprasanje q: mAnketaGlava.Vprasanja){
            if (q.VrstniRed > mCurrentVrstniRed){
                mCurrentVprasanjeID  = q.VprasanjeID;
                mCurrentVrstniRed = q.VrstniRed;
                ShowFragment(Where_IzpolnjevanjeAnkete);
                return;
            }
        }

        // no further question: send the survey
        String constFrgTag = Fragment_Anketa_QA.class.getName();
        FragmentManager fm = getFragmentManager();
        Fragment frg = fm.findFragmentByTag(constFrgTag);
        // When the last question is answered, sending is handed to the fragment, whose AnketaSend
        // event then finishes the activity.
        if (frg!=null)
            ((Fragment_Anketa_QA)frg).PosljiAnketoNaWS();

    }

    @Override
    public void onFragment_Anketa_QA_Events_Odgovor_onDismiss() {

    }

    @Override
    public void onFragment_Anketa_QA_Events_AnketaSend() {

        // Called by the fragment after it has sent the survey.
        finish();

    }

}
