/*
 * Hosts a two-screen pop-up in one fragment container: an editor for a partner's classification
 * record and a picker that drills down through classification levels. The full classification
 * list, the record being edited and the maximum level arrive as intent extras, and they survive
 * recreation through the bundle keys declared below. onResume shows the screen named in
 * mWhereWasI. The fragments call back through the two listener interfaces to switch screens, drill
 * down, or finish. Back climbs one level in the picker, returns to the editor from the top level,
 * and closes the activity from the editor.
 */
package si.Cynerio.IQube.Activity;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacija;
import si.Cynerio.IQube.Data.DSOPartnerVKlasifikaciji;
import si.Cynerio.IQube.Fragment.Fragment_EditKlasForPP_EditPP;
import si.Cynerio.IQube.Fragment.Fragment_EditKlasForPP_SelectKlas;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_EditKlasPP_PopUp extends Activity implements Fragment_EditKlasForPP_EditPP.OnFragment_EditKlasForPP_EditPPEvents,
                                                                      Fragment_EditKlasForPP_SelectKlas.onFragment_EditKlasForPP_SelectKlas_Events {

    // data
    private ApplicationSingletonClass asc;
    /**
     * Current depth in the picker, where 1 is the top level; drill down raises it and Back lowers
     * it.
     */
    private int mCurrentKlasNivo = 1;
    /**
     * Deepest level that can still be drilled into; a pick made at this level is copied into the
     * record instead of opening another level. The default of 2 is replaced by the
     * PopData_CurrentKlasMaxLevels extra.
     */
    private int mCurrentKlasMaxNivo = 2;
    private String mCurrentKlasDrillDownID = "";                            // ID klasifikacije iz katere prihajam, uporabim pri iskanju naprej za drill down
    /**
     * Stack of IDs picked on the way down, one entry per level passed. Example: picking 10 at
     * level 1 gives [10], and then picking 20 at level 2 gives [10, 20].
     */
    private ArrayList<Integer> mKlasifikacijeAL = new ArrayList<Integer>(); // ArrayList klasifikacij - drill down iz katerih smo prišli

    // constants
    private static final int Where_EditPartnerja=2;
    /**
     * Screen identifiers used by ShowFragment, onBackPressed and the saved mWhereWasI value.
     */
    private static final int Where_SelectKlasForPartner=3;

    // data
    private int mWhereWasI=Where_EditPartnerja;
    /**
     * Handed to both fragments on every ShowFragment call.
     */
    private ArrayList<DSOKlasifikacija> mKlasifikacijaAll = new ArrayList<DSOKlasifikacija>();          // med popup data
    /**
     * Record being edited; a final pick in the picker overwrites its classification fields.
     */
    private DSOPartnerVKlasifikaciji mCurrentRecordEdit = null;                                         // med popup data

    // saving instance state variables
    private static final String constWhereWasI = "mWhereWasI";
    /**
     * PutInBundle and GetFromBundle must use the same key for each field, or restored state is
     * silently left at its defaults.
     */
    private static final String constKlasifikacija = "mKlasifikacija";
    private static final String constCurrentRecordEdit = "mCurrentRecordEditPartnerVKlas";
    private static final String constCurrentKlasNivo = "mCurrentKlasNivo";
    private static final String constCurrentKlasDrillDownID = "mCurrentKlasDrillDownID" ;
    private static final String constALKlasDrillDown = "mALKlasDrillDown";
    private static final String constCurrentKlasMaxNivo = "mCurrentKlasMaxNivo";

    /**
     * On API 21 and later, paints the status bar with the given color. The flag changes let the
     * window draw the bar background itself. Older versions keep their default bar.
     */
    @SuppressLint("NewApi")
    private void locSetStatusBarColor(int barva,Window window){
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(barva);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is applied before setContentView so the layout inflates with it, and before
        // the status-bar attribute is resolved from it.
        setTheme(asc.getThemeID());
        // resolveAttribute with resolveRefs true leaves the final color value in t.data.
        Window window = getWindow();TypedValue t = new TypedValue();getTheme().resolveAttribute(R.attr.StatusBarColor,t,true);
        locSetStatusBarColor(t.data,window);
        setContentView(R.layout.activity_one_fragment);
        // get data from instance state
        GetFromBundle(savedInstanceState);
        
        // ---------------------------------------------
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        if(getActionBar()!=null) {
            getActionBar().hide();
        }

        //------------------------------------------------
        // dobim intent in uporabim podatke
        Bundle extras = getIntent().getExtras();
        // Extras are read after the saved state, so on recreation with the same intent these three
        // values replace the restored ones whenever their keys are present.
        if(extras!=null){
            // koda za partnerja
            if(extras.containsKey("PopData_KlasifikacijaALL")   )     {mKlasifikacijaAll = extras.getParcelableArrayList("PopData_KlasifikacijaALL");}
            if(extras.containsKey("PopData_CurrentKlasRedordEdit"))   {mCurrentRecordEdit= extras.getParcelable("PopData_CurrentKlasRedordEdit");}
            if(extras.containsKey("PopData_CurrentKlasMaxLevels"))    {mCurrentKlasMaxNivo= extras.getInt("PopData_CurrentKlasMaxLevels");}
        }

    }

    /**
     * Looks up the fragment by its class-name tag, reusing it if found and creating it otherwise.
     * It then pushes the current data into the fragment and commits a replace only for a new
     * instance. The requested screen is stored in mWhereWasI for Back handling and state saving.
     */
    private void ShowFragment(int fragment){
        String tag;
        boolean lNew=true;
        Fragment f=null;
        switch (fragment){
            case Where_EditPartnerja: {
                tag=Fragment_EditKlasForPP_EditPP.class.getName();
                f=getFragmentManager().findFragmentByTag(tag);
                if(f==null){f=new Fragment_EditKlasForPP_EditPP();}
                else{lNew=false;}
                // set data
                ((Fragment_EditKlasForPP_EditPP) f).setKlasifikacijaAll(mKlasifikacijaAll);
                ((Fragment_EditKlasForPP_EditPP) f).setPartnerVKlasifikaciji(mCurrentRecordEdit);
                // A fragment already registered under the tag gets no transaction; it receives
                // only the new data.
                if (lNew) {
                    FragmentTransaction lFt = getFragmentManager().beginTransaction();
                    lFt.replace(R.id.simple_fragment, f, tag);
                    lFt.commit();
                }
                break;
            }
            case Where_SelectKlasForPartner:{
                tag=Fragment_EditKlasForPP_SelectKlas.class.getName();
                f=getFragmentManager().findFragmentByTag(tag);
                if(f==null){f=new Fragment_EditKlasForPP_SelectKlas();}
                else{lNew=false;}
                Fragment_EditKlasForPP_SelectKlas frag = ((Fragment_EditKlasForPP_SelectKlas) f);
                frag.setKlasifikacijaAll(mKlasifikacijaAll);
                // Passes the parent ID and level so the picker lists that level's entries; at
                // level 1 the ID is empty.
                frag.setPogojiPrikaza(mCurrentKlasDrillDownID,mCurrentKlasNivo);
                if (lNew) {
                    FragmentTransaction lFt = getFragmentManager().beginTransaction();
                    lFt.replace(R.id.simple_fragment, f, tag);
                    lFt.commit();
                    // This break leaves the switch right after committing a new picker; a reused
                    // picker instead falls through to refreshData so it redraws for the new level.
                    break;
                }
                else{
                    frag.refreshData();
                }
            }
            break;
        }
        mWhereWasI=fragment;

    }

    @Override
    protected void onResume(){
        super.onResume();
        try{
            // Any failure while showing a screen is only logged, so the container may stay empty.
            ShowFragment(mWhereWasI);
        }
        catch (Exception e){
            Log.d("EE",e.toString());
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

    /**
     * Writes every field, including the drill-down stack and level, so the picker reopens at the
     * same depth.
     */
    private void PutInBundle(Bundle outState)
    {

        outState.putInt(constWhereWasI, mWhereWasI);
        outState.putParcelableArrayList(constKlasifikacija, mKlasifikacijaAll);
        outState.putParcelable(constCurrentRecordEdit,mCurrentRecordEdit);

        outState.putInt(constCurrentKlasNivo,mCurrentKlasNivo);
        outState.putString(constCurrentKlasDrillDownID,mCurrentKlasDrillDownID);
        outState.putIntegerArrayList(constALKlasDrillDown,mKlasifikacijeAL);
        outState.putInt(constCurrentKlasMaxNivo,mCurrentKlasMaxNivo);

    }

    /**
     * Each key is optional, and a missing key keeps the field's current value. This runs from both
     * onCreate and onRestoreInstanceState, which read the same bundle.
     */
    private void GetFromBundle(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constKlasifikacija)){
                mKlasifikacijaAll = savedInstanceState.getParcelableArrayList(constKlasifikacija);
            }
            if (savedInstanceState.containsKey(constCurrentRecordEdit)){
                mCurrentRecordEdit = savedInstanceState.getParcelable(constCurrentRecordEdit);
            }

            if (savedInstanceState.containsKey(constCurrentKlasNivo)){
                mCurrentKlasNivo = savedInstanceState.getInt(constCurrentKlasNivo);
            }
            if (savedInstanceState.containsKey(constCurrentKlasDrillDownID)) {
                mCurrentKlasDrillDownID = savedInstanceState.getString(constCurrentKlasDrillDownID);
            }
            if (savedInstanceState.containsKey(constALKlasDrillDown)) {
                mKlasifikacijeAL = savedInstanceState.getIntegerArrayList(constALKlasDrillDown);
            }
            if (savedInstanceState.containsKey(constCurrentKlasMaxNivo)){
                mCurrentKlasMaxNivo = savedInstanceState.getInt(constCurrentKlasMaxNivo);
            }
        }
    }

    @Override
    public void onBackPressed() {
        switch (mWhereWasI){
            case Where_SelectKlasForPartner: {
                // nazaj na višji nivo v klasifikaciji, če tega ni pa nazaj na edit

                lHideKeyboard();
                // Example with the stack [10, 20] at level 3: Back sets level 2, sets the parent
                // ID to "10" (the second-to-last entry) and pops 20. A further Back reaches level
                // 1, sets the ID to "" and empties the stack.
                if(mCurrentKlasNivo > 1){
                    mCurrentKlasNivo--;
                    if(mCurrentKlasNivo>1){
                        mCurrentKlasDrillDownID=Integer.toString(mKlasifikacijeAL.get(mKlasifikacijeAL.size()-2));
                        mKlasifikacijeAL.remove(mKlasifikacijeAL.size()-1);
                    }
                    else{
                        mCurrentKlasDrillDownID="";
                        mKlasifikacijeAL.clear();
                    }
                    ShowFragment(Where_SelectKlasForPartner);
                }

                else{
                    // From the top level, the picker is left for the editor without changing the
                    // record.
                    ShowFragment(Where_EditPartnerja);
                }

                break;
            }
            case Where_EditPartnerja: {this.finish();break;}
            default:{ this.finish();break;}
        }
    }

    /**
     * Hides the soft keyboard of the focused view, if one exists; any error is logged and ignored.
     */
    private void lHideKeyboard(){
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }


    // implementacija interfacov zaradi drill downa - ogled klasifikacij
    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_OnSelectKlasifikacija() {
        // The picker always opens at the top level. The editor's current record is fetched first
        // so that edits made there are kept while picking.
        mCurrentKlasNivo = 1;
        lHideKeyboard();
        String tag = Fragment_EditKlasForPP_EditPP.class.getName();
        Fragment f = getFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            mCurrentRecordEdit = ((Fragment_EditKlasForPP_EditPP) f).getPartnerVKlasifikaciji();
        }
        ShowFragment(Where_SelectKlasForPartner);
    }

    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_OnKlasifikacijaSaved(DSOPartnerVKlasifikaciji Klasifikacija) {
        // Clears the record and closes the pop-up.
        mCurrentRecordEdit = null;
        lHideKeyboard();
        this.finish();
    }

    @Override
    public void Fragment_EditKlasForPP_SelectKlas_DrillDown(DSOKlasifikacija record) {
        // Drills down while the level is below the maximum. Example with a maximum of 2: a pick at
        // level 1 pushes its ID and opens level 2; a pick at level 2 falls to the else branch.
        if(mCurrentKlasNivo >= 1 && mCurrentKlasNivo < mCurrentKlasMaxNivo){
            // Starting from the top level, any stack left from an earlier visit is discarded
            // before the first push.
            if(mCurrentKlasNivo == 1){mKlasifikacijeAL.clear();}
            mKlasifikacijeAL.add(record.KlasifikacijaID);
            mCurrentKlasNivo++;
            mCurrentKlasDrillDownID= Integer.toString(record.KlasifikacijaID);
            ShowFragment(Where_SelectKlasForPartner);
        }
        else{
            // mCurrentRecordEdit must be non-null here; it comes from the extras or from the
            // editor fragment.
            mCurrentRecordEdit.KlasifikacijaID=record.KlasifikacijaID;
            mCurrentRecordEdit.Oznaka=record.Oznaka;
            mCurrentRecordEdit.Naziv=record.Naziv;
            mCurrentRecordEdit.TipKlasifikacijeID=record.TipKlasifikacijeID;
            ShowFragment(Where_EditPartnerja);
        }
    }

    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_onDismiss() {

    }

    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_OnCancelSave() {
        // Clears the record and closes the pop-up.
        mCurrentRecordEdit = null;
        lHideKeyboard();
        this.finish();
    }

    @Override
    public void Fragment_EditKlasForPP_SelectKlas_onDismiss() {

    }
}
