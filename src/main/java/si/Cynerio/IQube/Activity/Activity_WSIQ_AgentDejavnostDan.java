/*
 * Hosts three full-screen views of an agent's activity in one fragment container: a per-day
 * overview, a single visit, and a single order header. It switches between them as the user drills
 * down and backs out. The starting data arrives as intent extras: the day's data as a serialized
 * string, a clone permission flag, and optionally one order as a parcelable that opens the order
 * screen directly. The current screen and its data are kept in fields so saved instance state can
 * bring them back, and onResume redraws whichever screen mWhereWasI names. The fragment callbacks
 * store the selected visit or order and move forward, while the header button and system Back
 * share the same rules for going back or closing. Cloning an order ends the activity with the
 * clone returned to the caller, and the visit screen can ask for an image to be opened in an
 * external viewer.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import si.Cynerio.IQube.DataWSIQ.cRetIQAgentDejavnostPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AgentAktivnostZaDan;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AgentObiskView;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_NarociloGlavaView;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

/**
 * Acts as the listener for all three fragments, so each fragment reports drill-downs, a finished
 * clone or an image request back here rather than navigating on its own.
 */
public class Activity_WSIQ_AgentDejavnostDan extends Activity implements FragmentWSIQ_AgentAktivnostZaDan.OnFragmentWSIQ_AgentAktivnostZaDan_Events,
                                                                          FragmentWSIQ_NarociloGlavaView.onFragmentWSIQ_NarociloGlavaView_Events,
                                                                          FragmentWSIQ_AgentObiskView.onFragmentWSIQ_AgentObiskView_Events




{
    private ApplicationSingletonClass asc;

    /**
     * Screen identifiers passed to ShowFragment and kept in mWhereWasI; they are also written to
     * saved state as ints, so changing their values would make a restored activity open a
     * different screen.
     */
    private final static int Where_PregledDneva  = 1;
    private final static int Where_ObsikView     = 2;
    private final static int Where_NarociloView  = 3;

    /**
     * Bundle keys for saved instance state; they are separate from the intent extra keys read in
     * onCreate.
     */
    private static final String constCurrentAgentDejavnostDan = "mCurrentAgentDejavnostDan";
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constCurrentObiskEdit = "mCurrentObiskEdit";
    private static final String constCurrentNarociloEdit = "mCurrentNarociloEdit";
    private static final String constmSamoNarocilo = "mSamoNarocilo";
    private static final String constmAllowClone = "mAllowClone";

    /**
     * The whole day's activity data; it is only set from the intent or saved state and is handed
     * to the overview fragment each time that screen is shown.
     */
    private cRetIQAgentDejavnostPoDnevih mPodatki;
    /**
     * Screen currently on display; it defaults to the day overview and is switched to the order
     * view in onCreate when a single order is passed in.
     */
    private int mWhereWasI = Where_PregledDneva;
    private cViewHeader mViewHeader = new cViewHeader();
    private cViewFooter mViewFooter = new cViewFooter();
    /**
     * Visit or order chosen by a drill-down, kept so the detail screen can be rebuilt on resume
     * and after recreation.
     */
    private dbcIQAgentObisk mCurrentObiskEdit;
    private dbcIQNarociloGlava mCurrentNarociloEdit;
    /**
     * True when the activity was started for one order only; leaving the order screen then closes
     * the activity instead of returning to the day overview.
     */
    private boolean mSamoNarocilo = false;
    /**
     * Passed to the order fragment together with the order; it defaults to true unless the intent
     * says otherwise.
     */
    private boolean mAllowClone = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared singleton comes from the application object, so getApplicationContext must
        // return the custom application class or this cast throws.
        asc=  ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is set before setContentView so inflated views use it, and before the status
        // bar attribute is resolved below.
        setTheme(asc.getThemeID());

        Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        // Resolves the attribute through any references (resolveRefs true), so typedValue.data
        // holds the final colour value that is passed on.
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data, window);

        setContentView(R.layout.fragment_narocilo);
        // Restores fields from saved state first. The intent extras read below are applied
        // afterwards and can overwrite them, but onRestoreInstanceState runs after onCreate and
        // applies the saved values again, so after recreation the saved screen wins.
        GetFromBundle(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // nastavim handlerje za button Back
        mViewHeader.initFromActivity(this);
        // The header shows one button whose label is the translated close text, and its click runs
        // ocl_Header1.
        mViewHeader.set1Button();
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
        mViewHeader.linlaH1.setOnClickListener(ocl_Header1);
        mViewHeader.setStyleMode(2,Activity_WSIQ_AgentDejavnostDan.this);

        // clear footer
        mViewFooter.initFromActivity(this);
        // Footer labels are emptied and its first row is hidden; ShowFragment hides the remaining
        // rows only for the day overview.
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");
        mViewFooter.linlaF1.setVisibility(View.GONE);


        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();

        // A failure while reading any extra is only printed, so the activity still starts with
        // whatever fields were set before the failure.
        if(bundle != null) {
            try
            {
                if (bundle.containsKey("wsIQNarocilo_PregledDneva")) {

                    mPodatki = cRetIQAgentDejavnostPoDnevih.createObjectFromString(bundle.getString("wsIQNarocilo_PregledDneva"));
                }
                if (bundle.containsKey("wsIQNarocilo_PregledDneva_AllowClone"))
                {
                    mAllowClone = bundle.getBoolean("wsIQNarocilo_PregledDneva_AllowClone");
                }
                // Only the presence of this key sets the single-order flag; the order object
                // itself makes the first screen the order view, skipping the day overview.
                if (bundle.containsKey("wsIQNarocilo_PregledSamoNarocila"))
                {
                    mSamoNarocilo = true;
                    mCurrentNarociloEdit = bundle.getParcelable("wsIQNarocilo_PregledSamoNarocila");
                    mWhereWasI = Where_NarociloView;
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the screen for whereWasI and records it in mWhereWasI. Each case looks up an existing
     * fragment by its class-name tag, so an instance already attached after recreation is reused
     * instead of adding a second copy. The fragment gets the current data before the replace
     * transaction, and the header is reset to the single close button. An unknown value shows
     * nothing new but is still stored, which makes Back and the header button finish the activity.
     */
    private void ShowFragment (int whereWasI)
    {

        switch (whereWasI)
        {
            case Where_PregledDneva:
            {
                String tagF = FragmentWSIQ_AgentAktivnostZaDan.class.getName();
                Fragment fragment = getFragmentManager().findFragmentByTag(tagF);

                if (fragment == null) {
                    fragment = new FragmentWSIQ_AgentAktivnostZaDan();
                }

                FragmentWSIQ_AgentAktivnostZaDan fragmentZaDan = (FragmentWSIQ_AgentAktivnostZaDan) fragment;
                // Data is pushed on every show, including when the fragment is reused, so the
                // fragment always displays the activity's current copy.
                fragmentZaDan.setPodatki(mPodatki);

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, fragment, tagF);
                fragmentTransaction.commit();

                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));

                // Footer rows are hidden only here; the visit and order cases leave the footer as
                // it already is.
                mViewFooter.linlaF1.setVisibility(View.GONE);
                mViewFooter.linlaF2.setVisibility(View.GONE);
                mViewFooter.linlaMain.setVisibility(View.GONE);
            }
            break;
            case Where_ObsikView:
            {
                String tagF = FragmentWSIQ_AgentObiskView.class.getName();
                Fragment fragment = getFragmentManager().findFragmentByTag(tagF);

                if (fragment == null) {
                    fragment = new FragmentWSIQ_AgentObiskView();
                }

                FragmentWSIQ_AgentObiskView fragmntObisk = (FragmentWSIQ_AgentObiskView) fragment;
                fragmntObisk.setData(mCurrentObiskEdit);

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, fragment, tagF);
                fragmentTransaction.commit();

                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));

            }
            break;
            case Where_NarociloView:
            {
                String tagF = FragmentWSIQ_NarociloGlavaView.class.getName();
                Fragment fragment = getFragmentManager().findFragmentByTag(tagF);

                if (fragment == null) {
                    fragment = new FragmentWSIQ_NarociloGlavaView();
                }

                FragmentWSIQ_NarociloGlavaView fragmentNarocilo = (FragmentWSIQ_NarociloGlavaView) fragment;
                fragmentNarocilo.setData(mCurrentNarociloEdit,mAllowClone);

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.simple_fragment, fragment, tagF);
                fragmentTransaction.commit();

                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));

            }
        }
        // Set after the transaction so the navigation handlers see the screen now on display.
        mWhereWasI = whereWasI;


    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // Rebuilding on each resume is what first shows a screen, since onCreate never calls
            // ShowFragment. A failure is only logged and leaves the container as it was.
            ShowFragment(mWhereWasI);
        }
        catch (Exception ex)
        {
            Log.d("EE", ex.toString());
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        PutInBundle(savedInstanceState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    /**
     * The screen id and both flags are always saved, but each data object only when set.
     * GetFromBundle's containsKey checks therefore leave the missing ones unchanged.
     */
    private void PutInBundle(Bundle savedInstanceState)
    {
        savedInstanceState.putInt(constWhereWasI, mWhereWasI);
        if (mPodatki != null)
        {
            // The day data is stored in its string form, the same form the intent extra uses.
            savedInstanceState.putString(constCurrentAgentDejavnostDan, cRetIQAgentDejavnostPoDnevih.createStringFromObject(mPodatki));
        }
        if (mCurrentObiskEdit != null)
        {
            savedInstanceState.putParcelable(constCurrentObiskEdit, mCurrentObiskEdit);
        }
        if (mCurrentNarociloEdit != null)
        {
            savedInstanceState.putParcelable(constCurrentNarociloEdit, mCurrentNarociloEdit);
        }
        savedInstanceState.putBoolean(constmSamoNarocilo, mSamoNarocilo);
        savedInstanceState.putBoolean(constmAllowClone, mAllowClone);
    }

    /**
     * Reads back what PutInBundle wrote. It does nothing on a null bundle, which is what onCreate
     * passes on a first start.
     */
    private void GetFromBundle(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            try
            {
                if (savedInstanceState.containsKey(constWhereWasI))
                {
                    mWhereWasI = savedInstanceState.getInt(constWhereWasI);
                }
                if (savedInstanceState.containsKey(constCurrentAgentDejavnostDan))
                {
                    mPodatki = cRetIQAgentDejavnostPoDnevih.createObjectFromString(savedInstanceState.getString(constCurrentAgentDejavnostDan));
                }
                if (savedInstanceState.containsKey(constCurrentObiskEdit))
                {
                    mCurrentObiskEdit = savedInstanceState.getParcelable(constCurrentObiskEdit);
                }
                if (savedInstanceState.containsKey(constCurrentNarociloEdit))
                {
                    mCurrentNarociloEdit = savedInstanceState.getParcelable(constCurrentNarociloEdit);
                }
                if (savedInstanceState.containsKey(constmSamoNarocilo))
                {
                    mSamoNarocilo = savedInstanceState.getBoolean(constmSamoNarocilo);
                }
                if (savedInstanceState.containsKey("wsIQNarocilo_PregledDneva_AllowClone"))
                {
                    mAllowClone = savedInstanceState.getBoolean("wsIQNarocilo_PregledDneva_AllowClone");
                }
            }
            catch (Exception ex)
            { ex.printStackTrace();}
        }
    }


    /**
     * Any failure while creating or showing the long toast is only printed.
     */
    private void showToastMessage(String message)
    {
        try
        {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        catch (Exception ex)
        { ex.printStackTrace();}
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Fragment 1
    //--------------------------------------------------------------------------------------------------------------------------

    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // From the overview the button closes the activity, and from a visit it returns to the
            // overview. From an order it closes only when the activity was opened for that single
            // order. Any other value closes the activity.
            switch (mWhereWasI) {
                case Where_PregledDneva: {
                    finish();
                }
                break;
                case Where_ObsikView: {
                    ShowFragment(Where_PregledDneva);
                }
                break;
                case Where_NarociloView:
                    if (mSamoNarocilo) {
                        finish();
                    } else {
                        ShowFragment(Where_PregledDneva);
                    }
                    break;
                default: {
                    finish();
                }
            }
        }
    };

    /**
     * Mirrors ocl_Header1, so the system Back key and the header button lead to the same place on
     * every screen.
     */
    @Override
    public void onBackPressed()
    {
        switch (mWhereWasI)
        {
            case Where_PregledDneva:
            {
                finish();
            }
            break;
            case Where_ObsikView:
            {
                ShowFragment(Where_PregledDneva);
            }
            break;
            case Where_NarociloView:
                if (mSamoNarocilo)
                {
                    finish();
                }
                else
                {
                    ShowFragment(Where_PregledDneva);
                }
                    break;
            default:
            {
                finish();
            }
        }
    }



    private void lHideKeyboard()
    {
        try
        {
            // Without a focused view there is no window token to pass, so nothing is hidden.
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            if (getCurrentFocus()!=null)
            {
                /*
                    HIDE VIRTUAL KEYBOARD!
                 */
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception ex)
        {
            Log.w("PL-HidesoftInput",ex.toString());
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Fragment 1
    //--------------------------------------------------------------------------------------------------------------------------

    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    /**
     * The chosen item is stored before the switch because ShowFragment reads it from the field
     * rather than from a parameter.
     */
    @Override
    public void OnFragmentWSIQ_AgentAktivnostZaDan_DrillDown_Obisk(dbcIQAgentObisk podatek)
    {
        mCurrentObiskEdit = podatek;
        ShowFragment(Where_ObsikView);
    }
    @Override
    public void OnFragmentWSIQ_AgentAktivnostZaDan_DrillDown_Narocilo(dbcIQNarociloGlava podatek)
    {
        mCurrentNarociloEdit = podatek;
        ShowFragment(Where_NarociloView);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Fragment Narocilo view
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onFragmentWSIQ_NarociloGlavaView_NarociloKlonirano (cRetNarociloRelacijskiPodatki klonirano)
    {
        // Only a non-null clone without errors ends the activity; it is returned as RESULT_OK with
        // its string form under the clone extra. Otherwise the order screen stays open and no
        // result is set here.
        if ((klonirano!=null) && (klonirano.hasErrors==false) )
        {
            Intent intent = new Intent();
            intent.putExtra("ExtraData_KloniranoNarocilo", cRetNarociloRelacijskiPodatki.createStringFromObject(klonirano));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Opens uri in another app's image viewer, typed as PNG whatever the file holds; a null uri
     * does nothing.
     */
    public void ShowDisplayImageIntent(Uri uri)
    {
        if (uri != null)
        {
            try
            {
                Intent displayImageIntent = new Intent (Intent.ACTION_VIEW);
                // From Android 7 (API 24) on, handing a file URI to another app throws, so the
                // path is wrapped as a content URI by LocalFileProvider. On older versions the
                // original URI is sent unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    LocalFileProvider localFileProvider = new LocalFileProvider();
                    uri  = localFileProvider.getUriForFile (this, new File(uri.getPath()));
                    displayImageIntent.setDataAndType (uri, "image/png");
                }
                else
                {
                    displayImageIntent.setDataAndType (uri, "image/png");
                }
                // The read grant lets the viewer open the content URI, and NO_HISTORY keeps the
                // viewer out of the back stack once the user leaves it.
                displayImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                displayImageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try
                {
                    // When no installed app can show the image, starting the activity fails and a
                    // translated message is toasted instead.
                    startActivity(displayImageIntent);
                }
                catch (Exception ex)
                {
                    showToastMessage( asc.getTranslatableText().getTranslatedText("Na napravi ni nameščen pregledovalnik slik"));
                }
            }
            catch (Exception ex)
            { ex.printStackTrace(); }
        }
    }


    @Override
    public void onFragmentWSIQ_AgentObiskView_ShowImage (Uri uri)
    {
        ShowDisplayImageIntent(uri);
    }

    /**
     * The status bar colour can only be set from Lollipop on, and the window must draw the system
     * bar background without the translucent flag for the colour to show. Older versions keep the
     * theme's default bar.
     */
    private void locSetStatusBarColor(int color, Window window ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor  ( color ) ;
            window.addFlags ( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS ) ;
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ) ;
        }
    }


}
