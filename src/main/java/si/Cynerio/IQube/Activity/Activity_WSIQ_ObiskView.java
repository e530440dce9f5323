/*
 * Shows one visit record in a single hosted fragment and opens any image the fragment asks for in
 * an external viewer. onCreate applies the theme and status-bar colour, sets up a header with one
 * close button, hides the footer and reads the PP, recipient and visit record from the intent
 * extras. Each onResume calls ShowFragment, which reuses or creates the fragment, hands it
 * mCurrentObiskEdit and swaps it into R.id.simple_fragment. The screen position and the three
 * records are saved to and read back from the instance-state Bundle under the const keys. The
 * fragment calls onFragmentWSIQ_AgentObiskView_ShowImage, which goes to ShowDisplayImageIntent.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AgentObiskView;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_WSIQ_ObiskView extends Activity implements FragmentWSIQ_AgentObiskView.onFragmentWSIQ_AgentObiskView_Events {
    /**
     * ShowFragment acts only on this value; any other value in mWhereWasI is just stored, and the
     * fragment is left unchanged.
     */
    private static final int Where_Obisk=5;

    /**
     * PutInBundle and GetFromBundle share these keys, so if a key changes on one side only, that
     * value is silently not restored.
     */
    private static final String constWhereWasI="mWhereWasI";
    private static final String constSelectedPrejemnik="mSelectedPrejemnik";
    private static final String constCurrentObiskEdit="mCurrentObiskEdit";
    private static final String constSelectedPP="mSelectedPP";


    //spremljivke
    private ApplicationSingletonClass asc;
    /**
     * Starts at Where_Obisk so that the first onResume shows the visit fragment.
     */
    private int mWhereWasI=Where_Obisk;
    private dbcWSIQ_Prejemnik mSelectedPrejemnik=null;
    /**
     * Stays null if the extra is missing, and is then passed to the fragment's setData as null.
     */
    private dbcIQAgentObisk mCurrentObiskEdit;
    private dbcWSIQ_PP mSelectedPP=null;

    //pogledi
    private cViewHeader mViewHeader=new cViewHeader();
    private cViewFooter mViewFooter=new cViewFooter();

    /**
     * Works only on API 21 and up: the status-bar colour shows only with
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared; older versions are
     * left unchanged.
     */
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
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setTheme
        asc=((CynerioApplication)this.getApplicationContext()).getSingletonClass();
        // The theme must be set before setContentView and before resolving R.attr.StatusBarColor,
        // or both would use the manifest theme.
        this.setTheme(asc.getThemeID());

        Window lWindow = this.getWindow();
        TypedValue myValue = new TypedValue();
        // With resolveRefs true, references are followed, so myValue.data holds the final colour
        // int.
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, myValue,true);
        locSetStatusBarColor(myValue.data, lWindow);

        setContentView(R.layout.fragment_narocilo);
        // Saved values are read first, then the intent extras below overwrite PP, recipient and
        // visit, because extras are delivered again when the activity is recreated;
        // onRestoreInstanceState later reads the saved values once more.
        GetFromBundle(savedInstanceState);
        //hide action bar
        ActionBar bar=this.getActionBar();
        if (bar!=null){
            bar.hide();
        }
        // inicializacija header-ja
        mViewHeader.initFromActivity(this);
        mViewHeader.set1Button();
        //ko so buttons
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
        mViewHeader.linlaH1.setOnClickListener(ocl_Header1);
        mViewHeader.setStyleMode(2,this);  //app theme

        //init on footer
        mViewFooter.initFromActivity(this);
        // Footer texts are blanked and both footer rows hidden; ShowFragment also hides linlaMain.
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");
        //skrij footer
        mViewFooter.linlaF1.setVisibility(View.GONE);
        mViewFooter.linlaF2.setVisibility(View.GONE);

        //naštej to kar si dobil v bundle
        Bundle lData=getIntent().getExtras();
        // Extras can be null when the activity is started without any; each key is read only if
        // present, so a missing key keeps the current value.
        if (lData!=null){
            if (lData.containsKey("wsIQNarocilo_PP")) mSelectedPP=lData.getParcelable("wsIQNarocilo_PP");
            if (lData.containsKey("wsIQNarocilo_Prejemnik")) mSelectedPrejemnik=lData.getParcelable("wsIQNarocilo_Prejemnik");
            if (lData.containsKey("wsIQNarocilo_ObiskEdit"))mCurrentObiskEdit=lData.getParcelable("wsIQNarocilo_ObiskEdit");
        }



    }

    private void ShowFragment(int a_WhereToShow){


        //fragment edit obiska
        if (a_WhereToShow==Where_Obisk){
            String FRAG_TAG="";
            FRAG_TAG=FragmentWSIQ_AgentObiskView.class.getName();
            // The fragment is looked up by its class-name tag, so an instance the FragmentManager
            // recreated after a rotation is reused instead of a second one being stacked.
            Fragment fragment = getFragmentManager().findFragmentByTag(FRAG_TAG);
            if (fragment==null) {
                fragment = new FragmentWSIQ_AgentObiskView();  //new instance
            }
            ((FragmentWSIQ_AgentObiskView)fragment).setData(mCurrentObiskEdit);  //nastavi zadnje podatke

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.simple_fragment, fragment, FRAG_TAG);
            // This runs from onResume, after state restore, so commit() does not hit the
            // after-onSaveInstanceState state loss.
            fragmentTransaction.commit();

            //nastavi header
            mViewHeader.set1Button();
            //ko je en button
            mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));

            //nastavi footer
            mViewFooter.linlaF1.setVisibility(View.GONE);
            mViewFooter.linlaF2.setVisibility(View.GONE);
            mViewFooter.linlaMain.setVisibility(View.GONE);
        }



        mWhereWasI=a_WhereToShow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //prikaži fragment glede na to kjer sem bil
        try{
            // Runs on every resume, so the fragment gets the current record each time the screen
            // returns; an exception is only logged, not rethrown.
            ShowFragment(mWhereWasI);
        }catch (Exception e){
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
        // This runs after onCreate, so the saved values replace the ones just read from the extras
        // wherever the bundle holds a key.
        super.onRestoreInstanceState(savedInstanceState);
        //preberi bundle
        GetFromBundle(savedInstanceState);
    }

    /**
     * Null records are skipped; GetFromBundle checks containsKey, so on restore those fields keep
     * whatever value they already have.
     */
    private void PutInBundle(Bundle savedInstanceState){
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        if (mSelectedPrejemnik!=null)savedInstanceState.putParcelable(constSelectedPrejemnik,mSelectedPrejemnik);
        if (mSelectedPP!=null)savedInstanceState.putParcelable(constSelectedPP,mSelectedPP);
        if (mCurrentObiskEdit!=null)savedInstanceState.putParcelable(constCurrentObiskEdit,mCurrentObiskEdit);
    }

    private void GetFromBundle(Bundle savedInstanceState){
        if (savedInstanceState!=null){
            //preberi zadnje shranjene vrednosti
            if (savedInstanceState.containsKey(constWhereWasI))mWhereWasI=savedInstanceState.getInt(constWhereWasI);
            if (savedInstanceState.containsKey(constCurrentObiskEdit))mCurrentObiskEdit=savedInstanceState.getParcelable(constCurrentObiskEdit);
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
        // Back only finishes; no result is set.
        finish();
    }

    private void lHideKeyboard() {
        try{
            View view = this.getCurrentFocus();
            // Only hides the keyboard when some view has focus; any exception is logged as a
            // warning.
            if (view != null){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            Log.w("PL-HidesoftInput",e.toString());
        }

    }

    public void ShowDisplayImageIntent(Uri uri) {
        // A null uri is ignored.
        if (uri == null) return;
        try{
            Intent i = new Intent(Intent.ACTION_VIEW);
            // From Android N on, a file URI handed to another app throws, so the file is
            // re-exposed as a content URI through LocalFileProvider; only uri.getPath() is used,
            // so the incoming uri must point to a local file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //od Android N naprej je potreben content uri
                LocalFileProvider localProvider=new LocalFileProvider();
                uri= localProvider.getUriForFile(this,new File(uri.getPath()));
            }
            // The MIME type is fixed to image/png; the read grant lets the viewer open the content
            // URI, and NO_HISTORY keeps the viewer out of the back stack.
            i.setDataAndType(uri, "image/png");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);  //prepreči history
            try {
                // If no app handles ACTION_VIEW, startActivity throws and a translated toast is
                // shown instead.
                startActivity(i);
            } catch (Exception e){
                showToastMessage(asc.getTranslatableText().getTranslatedText("Na napravi ni nameščen pregledovalnik slik"));
            }
        }
        catch (Exception i_e){
            i_e.printStackTrace();
        }
    }

    //FRAGMENT EVENTS
    @Override
    public void onFragmentWSIQ_AgentObiskView_ShowImage(Uri uri) {
        ShowDisplayImageIntent(uri);
    }
}
