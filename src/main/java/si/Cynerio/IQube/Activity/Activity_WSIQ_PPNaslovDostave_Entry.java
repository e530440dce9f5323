/*
 * Edits a delivery address for a selected PP and recipient that are passed in as intent extras,
 * and returns the saved address to the caller. Each onResume calls ShowFragment, which, if no
 * address exists yet, seeds a new one from the recipient and PP, then hands it to the entry
 * fragment. The header's cancel button finishes with RESULT_CANCELED. The save button only asks
 * the fragment to saveData; the fragment then calls FragmentWSIQ_PPNaslovDostaveEntry_RecordSaved,
 * which finishes with RESULT_OK and the record. Input that is not yet saved is pulled from the
 * fragment in onSaveInstanceState, so it survives the activity being recreated.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PPNaslovDostaveEntry;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_WSIQ_PPNaslovDostave_Entry extends Activity implements FragmentWSIQ_PPNaslovDostaveEntry.onFragmentWSIQ_PPNaslovDostaveEntryListener{
    /**
     * ShowFragment acts only on this value; any other value is just stored.
     */
    private static final int Where_Obisk=5;

    /**
     * PutInBundle and GetFromBundle share these keys, so a key changed on one side only loses that
     * value on restore.
     */
    private static final String constWhereWasI="mWhereWasI";
    private static final String constSelectedPrejemnik="mSelectedPrejemnik";
    private static final String constCurrentNaslovDostave="mCurrentNaslovDostave";
    private static final String constSelectedPP="mSelectedPP";

    public static final int Action_TakePhoto=0;

    //spremljivke
    private ApplicationSingletonClass asc;
    /**
     * Starts at Where_Obisk so that the first onResume shows the entry fragment.
     */
    private int mWhereWasI=Where_Obisk;
    private dbcWSIQ_Prejemnik mSelectedPrejemnik=null;  // to je Prejemnik na katerega je kliknil
    /**
     * Null until ShowFragment seeds it or a saved bundle restores it; a non-null value stops the
     * seeding.
     */
    private dbcWSIQ_PPNaslovDostave mCurrentNaslovDostave;  //naslov dostave ki ga vnaša
    private dbcWSIQ_PP mSelectedPP=null;  //predpp ki ga vnaša

    //pogledi
    private cViewHeader mViewHeader=new cViewHeader();
    private cViewFooter mViewFooter=new cViewFooter();

    private void locSetStatusBarColor(int color, Window lWindow){
        if (Build.VERSION.SDK_INT >= 21) {
            lWindow.setStatusBarColor(color);  //za barvanje
            lWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  //da pobarva barvo področja
            lWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //events
    private View.OnClickListener ocl_Header1=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };
    /**
     * Save does not finish the activity; it finishes only when the fragment reports the record
     * through RecordSaved. If no fragment with the tag exists, the click does nothing.
     */
    private View.OnClickListener ocl_Header2=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //shrani vnešene vrednosti
            String FRAG_TAG="";
            FRAG_TAG= FragmentWSIQ_PPNaslovDostaveEntry.class.getName();
            Fragment fragment = getFragmentManager().findFragmentByTag(FRAG_TAG);
            if (fragment!=null){
                //shrani fragment
                ((FragmentWSIQ_PPNaslovDostaveEntry)fragment).saveData();
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setTheme
        asc=((CynerioApplication)this.getApplicationContext()).getSingletonClass();
        this.setTheme(asc.getThemeID());

        Window lWindow = this.getWindow();
        TypedValue myValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, myValue,true);
        locSetStatusBarColor(myValue.data, lWindow);

        setContentView(R.layout.fragment_narocilo);

        // Saved values are read first; the PP and recipient extras below then overwrite theirs,
        // but mCurrentNaslovDostave comes only from the bundle; onRestoreInstanceState reads the
        // bundle again afterwards.
        GetFromBundle(savedInstanceState);

        //hide action bar
        ActionBar bar=this.getActionBar();
        if (bar!=null){
            bar.hide();
        }
        // inicializacija header-ja
        mViewHeader.initFromActivity(this);
        mViewHeader.set2Buttons();
        //ko so dva buttona
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        mViewHeader.txtH2.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
        mViewHeader.linlaH1.setOnClickListener(ocl_Header1);
        mViewHeader.linlaH2.setOnClickListener(ocl_Header2);
        mViewHeader.setStyleMode(2,this);  //app theme

        //init on footer
        mViewFooter.initFromActivity(this);
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");
        //skrij footer
        mViewFooter.linlaF1.setVisibility(View.GONE);

        //naštej to kar si dobil v bundle
        Bundle lData=getIntent().getExtras();
        if (lData!=null){
            if (lData.containsKey("wsIQNarocilo_PP"))mSelectedPP=lData.getParcelable("wsIQNarocilo_PP");
            if (lData.containsKey("wsIQNarocilo_Prejemnik")) mSelectedPrejemnik=lData.getParcelable("wsIQNarocilo_Prejemnik");
        }

    }

    private void ShowFragment(int a_WhereToShow){


        //fragment edit obiska
        if (a_WhereToShow==Where_Obisk){
            String FRAG_TAG="";
            FRAG_TAG= FragmentWSIQ_PPNaslovDostaveEntry.class.getName();
            // Lookup by the class-name tag reuses an instance the FragmentManager recreated, so no
            // duplicate fragment is added.
            Fragment fragment = getFragmentManager().findFragmentByTag(FRAG_TAG);
            if (fragment==null) {
                fragment = new FragmentWSIQ_PPNaslovDostaveEntry();  //new instance
            }
            //nastavi podatke naslova dostave če še ni noben shranjen
            if (mCurrentNaslovDostave==null){
                mCurrentNaslovDostave=new dbcWSIQ_PPNaslovDostave();
                mCurrentNaslovDostave.PPID=mSelectedPrejemnik.PPPrejemnikID;
                mCurrentNaslovDostave.Ulica=mSelectedPrejemnik.Naslov;
                mCurrentNaslovDostave.DrzavaID=mSelectedPrejemnik.DrzavaID;
                mCurrentNaslovDostave.PostaID=mSelectedPrejemnik.PostaID;
                mCurrentNaslovDostave.Kraj=mSelectedPrejemnik.Kraj;
                mCurrentNaslovDostave.Naziv=mSelectedPP.Naziv;
            }


            ((FragmentWSIQ_PPNaslovDostaveEntry)fragment).setData(mCurrentNaslovDostave,mSelectedPrejemnik);  //nastavi zadnje podatke

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.simple_fragment, fragment, FRAG_TAG);
            fragmentTransaction.commit();

            //nastavi header
            mViewHeader.set2Buttons();
            //ko so dva buttona
            mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
            mViewHeader.txtH2.setText(asc.getTranslatableText().getTranslatedText("Shrani"));

            //nastavi footer
            mViewFooter.linlaF2.setVisibility(View.VISIBLE);
            // The footer shows the PP's Naziv, which also needs mSelectedPP to be non-null.
            mViewFooter.txtF2.setText(mSelectedPP.Naziv);
        }



        mWhereWasI=a_WhereToShow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //prikaži fragment glede na to kjer sem bil
        try{
            // Runs on every resume and hands the fragment the current address; exceptions are only
            // logged under "EE".
            ShowFragment(mWhereWasI);
        }catch (Exception e){
            Log.d("EE",e.toString());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        //pridobi trenutne vnešene podatke iz fragmenta
        String FRAG_TAG="";
        // The fragment's current input is fetched before PutInBundle; without this, a rotation
        // would restore the address last given to the fragment, not what the user typed. Because
        // mCurrentNaslovDostave is then non-null, the next ShowFragment skips seeding.
        FRAG_TAG= FragmentWSIQ_PPNaslovDostaveEntry.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(FRAG_TAG);
        if (fragment!=null){
            //preuzemi vneseni naslov
            mCurrentNaslovDostave=((FragmentWSIQ_PPNaslovDostaveEntry)fragment).getCurrentData();
        }

        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the saved values win over the extras read there.
        super.onRestoreInstanceState(savedInstanceState);
        //preberi bundle
        GetFromBundle(savedInstanceState);
    }

    /**
     * Null records are skipped, and GetFromBundle then leaves those fields as they are.
     */
    private void PutInBundle(Bundle savedInstanceState){
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        if (mSelectedPrejemnik!=null)savedInstanceState.putParcelable(constSelectedPrejemnik,mSelectedPrejemnik);
        if (mSelectedPP!=null)savedInstanceState.putParcelable(constSelectedPP,mSelectedPP);
        if (mCurrentNaslovDostave!=null)savedInstanceState.putParcelable(constCurrentNaslovDostave,mCurrentNaslovDostave);
    }

    private void GetFromBundle(Bundle savedInstanceState){
        if (savedInstanceState!=null){
            //preberi zadnje shranjene vrednosti
            if (savedInstanceState.containsKey(constWhereWasI))mWhereWasI=savedInstanceState.getInt(constWhereWasI);
            if (savedInstanceState.containsKey(constCurrentNaslovDostave))mCurrentNaslovDostave=savedInstanceState.getParcelable(constCurrentNaslovDostave);
            if (savedInstanceState.containsKey(constSelectedPrejemnik))mSelectedPrejemnik=savedInstanceState.getParcelable(constSelectedPrejemnik);
            if (savedInstanceState.containsKey(constSelectedPP))mSelectedPP=savedInstanceState.getParcelable(constSelectedPP);

        }
    }

    private void showToastMessage(String msg){
        try{
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        //nastavi rezultate
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void lHideKeyboard() {
        try{
            // Only hides the keyboard when some view has focus; any exception is logged as a
            // warning.
            View view = this.getCurrentFocus();
            if (view != null){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            Log.w("PL-HidesoftInput",e.toString());
        }

    }

    //FRAGMENT listener
    @Override
    public void FragmentWSIQ_PPNaslovDostaveEntry_RecordSaved(dbcWSIQ_PPNaslovDostave savedNaslovDostave) {
        // The saved record goes back under "ExtraData_PPNaslovDostave" with RESULT_OK, which the
        // starting activity receives in its activity result.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ExtraData_PPNaslovDostave",savedNaslovDostave);
        data.putExtras(bundle);
        setResult(RESULT_OK,data);
        finish();
    }
}
