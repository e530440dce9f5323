/*
 * Runs a two-step flow over a list of cISkl_NeprevzetiDokumenti documents: one fragment lists them
 * and a second handles the single document picked from the list. mWhereWasI records which step is
 * showing. ShowFragment swaps the matching fragment into the simple_fragment container, hands it
 * its data and resets the header and footer. The list arrives in the launching intent as a
 * serialized string, and it survives recreation through the state bundle along with the step and
 * the selected document. Fragment callbacks move between the steps: picking a document opens the
 * second step, and confirming it removes it from the list and either returns to the list or closes
 * the activity once none are left.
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
import si.Cynerio.IQube.DataWSIQ.cISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PrevzemZaloge_Pregled;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_WSIQ_PrevzemZaloge extends Activity implements FragmentWSIQ_PrevzemZaloge_Pregled.onFragmentWSIQ_PrevzemZaloge_Pregled_Events, FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta.OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_Events{

    /**
     * Step codes held in mWhereWasI; ShowFragment only acts on these two values and merely records
     * any other.
     */
    private static final int Where_PregledDokumentov = 1;
    private static final int Where_PotrdiDokument = 2;

    /**
     * Bundle keys for PutInBundle and GetFromBundle: constCurrentAgentDejavnostDan holds the
     * serialized document list and constCurrentNarociloEdit holds the selected document as a
     * Parcelable.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constCurrentAgentDejavnostDan = "mCurrentAgentDejavnostDan";
    private static final String constCurrentNarociloEdit="mCurrentNarociloEdit";
    private static final String constmSamoNarocilo="mSamoNarocilo";
    private static final String constCurrentObiskEdit = "mCurrentObiskEdit";

    private ApplicationSingletonClass asc;

    private int mWhereWasI = Where_PregledDokumentov;
    /**
     * Document list shown in the overview step; entries are removed from its Dokumenti list as
     * documents are confirmed, and the whole object is what gets serialized into the bundle.
     */
    private cRetISkl_NeprevzetiDokumenti mPodatki;
    /**
     * Document passed to the confirmation fragment; set on selection, cleared after confirmation,
     * and saved so the confirmation step can be rebuilt after recreation.
     */
    private cISkl_NeprevzetiDokumenti mCurrentDokumentEdit = null; //Trenutno selectan dokument
    //Header & Footer
    private cViewHeader mViewHeader = new cViewHeader();
    private cViewFooter mViewFooter = new cViewFooter();

    private boolean mSamoNarocilo=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication)this.getApplicationContext()).getSingletonClass();
        // The theme is applied before setContentView so the layout inflates with the theme chosen
        // in the application singleton.
        this.setTheme(asc.getThemeID());

        final Window window = getWindow();
        final TypedValue value = new TypedValue ();
        // Resolves the theme's StatusBarColor attribute with resolveRefs true, so value.data ends
        // up as the final colour rather than a reference to it.
        getTheme().resolveAttribute (R.attr.StatusBarColor, value, true);
        locSetStatusBarColor(value.data, window);

        this.setContentView(R.layout.fragment_narocilo);
        // Starts with an empty list so the overview has something to show when neither the bundle
        // nor the intent supplies one.
        mPodatki = new cRetISkl_NeprevzetiDokumenti(); mPodatki.Dokumenti = new ArrayList<cISkl_NeprevzetiDokumenti>();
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
        // This runs after GetFromBundle, so here the intent list replaces any restored one; on
        // recreation onRestoreInstanceState calls GetFromBundle again after onCreate, so the saved
        // list, without the documents already confirmed, is the one finally shown.
        if (extras != null && extras.containsKey("ExtraData_NeprevzetiDokumenti")) {
            mPodatki = cRetISkl_NeprevzetiDokumenti.createObjectFromString(extras.getString("ExtraData_NeprevzetiDokumenti"));
        }
    }

    private void locSetStatusBarColor(int paramColor, final Window window) {
        // setStatusBarColor exists only from API 21; older versions keep the default bar. Drawing
        // system bar backgrounds and clearing translucent status are both needed for the colour to
        // show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(paramColor);
            window.addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The header button behaves like Back: from confirmation it returns to the list,
            // otherwise it closes the activity.
            if (mWhereWasI != Where_PotrdiDokument) finish();
            else ShowFragment(Where_PregledDokumentov);
        }
    };
    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Shows the step recorded in mWhereWasI, which after recreation is the restored step;
            // an exception from the fragment transaction is only logged.
            ShowFragment(mWhereWasI);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the step, list and selected document after the framework's own state so
        // GetFromBundle can rebuild them.
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    @Override
    public void onBackPressed () {
        if (mWhereWasI != Where_PotrdiDokument) finish();
        else ShowFragment(Where_PregledDokumentov);
    }

    /**
     * Reuses a fragment already registered under its class-name tag instead of creating another,
     * then replaces the container's content with it; the transaction is not added to the back
     * stack, so Back is handled by onBackPressed.
     */
    private void ShowFragment(int where) {
        String tag="";
        if(where==Where_PregledDokumentov){
            tag = FragmentWSIQ_PrevzemZaloge_Pregled.class.getName();
            Fragment ff = getFragmentManager().findFragmentByTag(tag);
            if (ff == null) ff=new FragmentWSIQ_PrevzemZaloge_Pregled();

            ((FragmentWSIQ_PrevzemZaloge_Pregled)ff).setNeprevzetiDokument(mPodatki.Dokumenti);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.simple_fragment, ff, tag);
            ft.commit();

            mViewHeader.set1Button();
            mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
            // The list step hides every footer section; the confirmation branch leaves the footer
            // unchanged.
            mViewFooter.linlaF1.setVisibility(View.GONE);
            mViewFooter.linlaF2.setVisibility(View.GONE);
            mViewFooter.linlaMain.setVisibility(View.GONE);

        }
        else if (where==Where_PotrdiDokument){
            tag= FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta.class.getName();
            Fragment ff = getFragmentManager().findFragmentByTag(tag);
            if (ff == null) ff=new FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta();

            ((FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta)ff).setPodatki(mCurrentDokumentEdit);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.simple_fragment, ff, tag);
            ft.commit();

            mViewHeader.set1Button();
            mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
        }
        // Recorded even for an unknown value, which changes nothing on screen but is still saved
        // and replayed on the next resume.
        mWhereWasI=where;
    }

    private void PutInBundle(Bundle saveInBundle){
        saveInBundle.putInt(constWhereWasI, mWhereWasI);
        // Serialized with createStringFromObject and parsed back with createObjectFromString in
        // GetFromBundle.
        if(mPodatki!=null)saveInBundle.putString(constCurrentAgentDejavnostDan, cRetISkl_NeprevzetiDokumenti.createStringFromObject(mPodatki));
        if(mCurrentDokumentEdit!=null) saveInBundle.putParcelable(constCurrentNarociloEdit, mCurrentDokumentEdit);
        saveInBundle.putBoolean(constmSamoNarocilo, mSamoNarocilo);
    }

    private void GetFromBundle(Bundle savedInstanceState){
        if(savedInstanceState!=null){
            // A failure while reading any key is printed and the remaining keys are skipped, so
            // fields read before it keep their restored values.
            try{
                if(savedInstanceState.containsKey(constWhereWasI)) mWhereWasI=savedInstanceState.getInt(constWhereWasI);
                if(savedInstanceState.containsKey(constCurrentAgentDejavnostDan)) mPodatki = cRetISkl_NeprevzetiDokumenti.createObjectFromString(savedInstanceState.getString(constCurrentAgentDejavnostDan));
                if(savedInstanceState.containsKey(constmSamoNarocilo)) mSamoNarocilo =savedInstanceState.getBoolean(constmSamoNarocilo);
                if(savedInstanceState.containsKey(constCurrentNarociloEdit)) mCurrentDokumentEdit = savedInstanceState.getParcelable(constCurrentNarociloEdit);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    private void showToastMessage(String text){try{Toast.makeText(this, text, Toast.LENGTH_LONG).show();}catch(Exception ex){ex.printStackTrace();}}

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view there is nothing
     * to hide, and errors are only logged.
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
    public void onFragmentWSIQ_PrevzemZaloge_Pregled_DocumentSelected(cISkl_NeprevzetiDokumenti Dokument) {
        mCurrentDokumentEdit=Dokument;
        ShowFragment(Where_PotrdiDokument);
    }

    @Override
    public void OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_DokumentPrevzet(cISkl_NeprevzetiDokumenti Dokument) {
        // Removes only the first document whose DokumentID matches ignoring case; the break right
        // after remove matters because continuing a for-each over an ArrayList after a structural
        // change throws ConcurrentModificationException.
        for(cISkl_NeprevzetiDokumenti dd:mPodatki.Dokumenti){
            if(dd.DokumentID.equalsIgnoreCase(Dokument.DokumentID)){
                mPodatki.Dokumenti.remove(dd);
                break;
            }
        }
        mCurrentDokumentEdit=null;
        // With three documents, the first two confirmations return to the list with two and then
        // one left, and the third finishes the activity.
        if(mPodatki.Dokumenti.size()==0) finish();
        else ShowFragment(Where_PregledDokumentov);
    }
}
