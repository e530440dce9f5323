/*
 * Shows one fragment listing czzStroskiDostaveNarocilo entries passed in by the caller, and ends
 * with a result code. onCreate reads a name, an id and the serialized entry list from the intent;
 * the name and list are also saved to and restored from the state bundle. On each resume
 * ShowFragment installs the list fragment, hands it the list and puts the name in the footer.
 * Closing through the header or Back reports RESULT_CANCELED, while a selection in the fragment
 * reports RESULT_OK, with no result data attached.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_Narocilo_StroskiDostaveView;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_WSIQ_StroskiDostave extends Activity implements FragmentWSIQ_Narocilo_StroskiDostaveView.onFragmentWSIQ_Narocilo_StroskiDostaveView_Events {

    /**
     * The only step this activity has; ShowFragment does nothing for any other value but record
     * it.
     */
    private static final int Where_EmailEntry = 1;

    public static final int Action_TakePhoto = 0;

    /**
     * constSelectedPP holds the footer name and constCurrentMailTO the serialized entry list;
     * mPPID is not saved, so after recreation it comes again from the intent.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constSelectedPP = "mSelectedPP";
    private static final String constCurrentMailTO = "mCurrentMailTO";

    private ApplicationSingletonClass asc;
    private int mWhereWasI = Where_EmailEntry;
    private String mPPNaziv="";
    /**
     * Stays -1 unless the intent supplies ExtraData_PPID.
     */
    private int mPPID =-1;
    private ArrayList<czzStroskiDostaveNarocilo> mPodatki = new ArrayList<czzStroskiDostaveNarocilo>();

    //Header & Footer
    private cViewHeader mViewHeader = new cViewHeader();
    private cViewFooter mViewFooter = new cViewFooter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication)this.getApplicationContext()).getSingletonClass();
        this.setTheme(asc.getThemeID());

        final Window window = getWindow();
        final TypedValue value = new TypedValue ();
        getTheme().resolveAttribute (R.attr.StatusBarColor, value, true);
        locSetStatusBarColor(value.data, window);

        this.setContentView(R.layout.fragment_narocilo);

        GetFromBundle(savedInstanceState);

        ActionBar bar = getActionBar();
        if (bar != null) bar.hide();

        mViewHeader.initFromActivity(this);
        mViewHeader.set1Button();
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
        mViewHeader.linlaH1.setOnClickListener(ocl_Header1);
        mViewHeader.setStyleMode(2, this);

        mViewFooter.initFromActivity(this);
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");
        mViewFooter.linlaF1.setVisibility(View.GONE);

        // Pokupi
        Bundle extras = getIntent().getExtras();
        // Each key is read only when present, so missing extras keep the defaults; a parse failure
        // is printed and the later keys in the block are skipped.
        if (extras != null) {
            try {
                if (extras.containsKey("ExtraData_PPNaziv")) mPPNaziv = extras.getString("ExtraData_PPNaziv");
                if (extras.containsKey("ExtraData_PPID")) mPPID = extras.getInt("ExtraData_PPID");
                if (extras.containsKey("ExtraData_StroskiDostave")) mPodatki = czzStroskiDostaveNarocilo.createObjectArrayFromString(extras.getString("ExtraData_StroskiDostave"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Guards against the parse yielding null, so the fragment is given a list rather than
        // null.
        if(mPodatki==null) mPodatki = new ArrayList<czzStroskiDostaveNarocilo>();
    }

    private void locSetStatusBarColor(int paramColor, final Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(paramColor);
            window.addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing from the header gives the caller RESULT_CANCELED, the same as Back.
            setResult(RESULT_CANCELED);
            finish();
        }
    };
    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports RESULT_OK and closes without attaching any result data.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-installs the list fragment on every resume with the current list; an exception
            // from the transaction is only logged.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }

    private void ShowFragment(int where) {
        String tag="";
        if(where==Where_EmailEntry){
            tag = FragmentWSIQ_Narocilo_StroskiDostaveView.class.getName();

            // Reuses a fragment already registered under its class-name tag, so recreation does
            // not add a second copy; it gets the current list before the container content is
            // replaced.
            Fragment ff = getFragmentManager().findFragmentByTag(tag);
            if (ff == null) ff=new FragmentWSIQ_Narocilo_StroskiDostaveView();

            ((FragmentWSIQ_Narocilo_StroskiDostaveView)ff).setPodatki(mPodatki);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.simple_fragment, ff, tag);
            ft.commit();

            mViewHeader.set1Button();
            mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
            // The footer's second row is made visible to show the name passed in as
            // ExtraData_PPNaziv.
            mViewFooter.linlaF2.setVisibility(View.VISIBLE);
            mViewFooter.txtF2.setText(mPPNaziv);
        }
        mWhereWasI=where;
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the name and list restored here replace the ones just read from
        // the intent.
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle saveInBundle){
        saveInBundle.putInt(constWhereWasI, mWhereWasI);
        if(mPPNaziv!=null)saveInBundle.putString(constSelectedPP, mPPNaziv);
        // Serialized with createStringFromObjectArray and parsed back with
        // createObjectArrayFromString in GetFromBundle.
        if(mPodatki!=null)saveInBundle.putString(constCurrentMailTO, czzStroskiDostaveNarocilo.createStringFromObjectArray(mPodatki));
    }

    private void GetFromBundle(Bundle savedInstanceState){
        if(savedInstanceState!=null){
            // Unlike the intent block in onCreate, these reads have no try/catch, so a parse
            // failure here propagates to the caller.
            if(savedInstanceState.containsKey(constWhereWasI)) mWhereWasI=savedInstanceState.getInt(constWhereWasI);
            if(savedInstanceState.containsKey(constCurrentMailTO)) mPodatki = czzStroskiDostaveNarocilo.createObjectArrayFromString(savedInstanceState.getString(constCurrentMailTO));
            if(savedInstanceState.containsKey(constSelectedPP)) mPPNaziv=savedInstanceState.getString(constSelectedPP);
        }
    }

    private void showToastMessage(String text){try{Toast.makeText(this, text, Toast.LENGTH_LONG).show();}catch(Exception ex){ex.printStackTrace();}}

    @Override
    public void onBackPressed () {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Hides the soft keyboard for the focused view; with nothing focused it does nothing, and
     * errors are only logged.
     */
    private void lHideKeyboard(){
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    ///////////////////////////// CALLBACK - FRAGMENT
    @Override
    public void onFragmentWSIQ_Narocilo_StroskiDostaveView_Events_Selected(czzStroskiDostaveNarocilo strosek) {
        // Any selection ends the activity with RESULT_OK; the chosen entry is not sent back in the
        // result.
        setResult(RESULT_OK);
        finish();
    }
}
