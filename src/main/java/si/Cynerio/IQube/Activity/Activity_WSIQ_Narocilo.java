/*
 * Runs a multi-screen editor inside one Android activity: a row of tabs in the select container
 * above one fragment slot (R.id.simple_fragment), whose content ShowFragment swaps by an int
 * screen code kept in mWhereWasI. The intent extras seed the shared state: partner, recipient,
 * business type, the mNarociloGlava header, the mNarociloPostavka list and the delivery-cost list.
 * ShowFragment hands these fields to each fragment it shows. Fragments report back through the
 * listener interfaces: edit callbacks store the item to edit and open the entry screen, save
 * callbacks refresh the footer totals. All of this state goes into the saved-instance Bundle and
 * is read back, so a recreated activity reopens the same screen, and while
 * asc.getObiskInprogress() is non-null a one-second task shows the elapsed time in the footer.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.DataWSIQ.Mail.cMail_Poslji;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AkcijskiSet_Nov;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_ArtikelEntry;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_Artikli;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_ArtikliIzKarticeKupca;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_ArtikliIzZalogeAgenta;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_ArtikliIzZalogeKomisije;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_NarociloGlavaEntry;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_NarociloPostavke;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

/**
 * Implements one listener interface for each of the eight hosted fragment types; each callback
 * either changes the edit slots and the screen, or only calls showNarociloSums so the footer
 * matches the shared header and item list.
 */
public class Activity_WSIQ_Narocilo extends Activity
        implements FragmentWSIQ_Artikli.onFragmentWSIQ_Artikli_Events
                 , FragmentWSIQ_ArtikelEntry.onFragmentWSIQ_ArtikelEntryListener
                 , FragmentWSIQ_NarociloGlavaEntry.onFragmentWSIQ_NarociloGlavaEntryListener
                 , FragmentWSIQ_NarociloPostavke.onFragmentWSIQ_NarociloPostavke_Events
                 , FragmentWSIQ_ArtikliIzZalogeAgenta.onFragmentWSIQ_ArtikliIzZalogeAgenta_Events
                 , FragmentWSIQ_ArtikliIzKarticeKupca.onFragmentWSIQ_ArtikliIzKarticeKupca_Events
                 , FragmentWSIQ_AkcijskiSet_Nov.onFragmentWSIQ_AkcijskiSet_Events
                 , FragmentWSIQ_ArtikliIzZalogeKomisije.onFragmentWSIQ_ArtikliIzZalogeKomisije_Events

{

    /**
     * Application-wide singleton, fetched in onCreate before anything else. It supplies the theme,
     * user configuration, translations and the visit in progress, and it carries
     * tmpCacheNarociloArtikli, which is set to null on the exit paths that drop the order.
     */
    private ApplicationSingletonClass asc;

    /**
     * Tab row filled by locSetHeader. Its selection events go to ocl_OnSelectChanged, and
     * ShowFragment sets its selected key to match the screen actually shown, so a screen opened
     * from a callback also highlights the right tab.
     */
    private CynerioViewSelectContainer            mSelectContainer;

    /**
     * Current screen, one of the Where_ codes; the default 1 equals Where_Artikli. ShowFragment
     * assigns it only at its very end, so inside ShowFragment it still holds the screen being
     * left.
     */
    private int                                 mWhereWasI= 1;
    /**
     * Screen to return to when the item entry screen or the action-set screen is closed. Each edit
     * callback sets it before opening the entry screen; onBackPressed and
     * onFragmentWSIQ_ArtikelEntry_PostavkaSaved read it.
     */
    private int                                 mWhereWasIBefore= 1;
    /**
     * ArtikelID of the item last opened for editing. The list fragments receive it through
     * setArtikelSelected when they are shown again, and it survives recreation through the Bundle.
     */
    private int                                 mArtikelSearchID =0;

    private String                            mPartnerNaziv= "";
    private String                            mAgentNaziv= "";
    /**
     * Search text carried between the article lists. ShowFragment reads it from an attached
     * FragmentWSIQ_Artikli first, then passes it to whichever list fragment it shows.
     */
    private String                            mArtikelSearchCriteria= "";


    /**
     * Edit slots for the entry screen: the article, the item and its price/packaging object. The
     * edit callbacks set all three together, and ShowFragment passes them to
     * FragmentWSIQ_ArtikelEntry in its setData call.
     */
    private dbcWSIQ_Artikel                    mEdit_Artikel;
    private dbcIQNarociloPostavka               mEdit_NarociloPostavka;
    private cRetCenikPakiranje                  mEdit_CenikPakiranje;
    /**
     * Stock data for the item being edited. Only the agent-stock edit callback sets a value; the
     * other edit callbacks and a saved item set it to null, so the entry screen gets no stale
     * stock from an earlier item.
     */
    private DSOAnalys_StanjeZalogeArtikla       mZalogaArtikla;
    /**
     * Commission stock for the item being edited, set only by the commission list callback and
     * passed to the entry screen with the other edit slots.
     */
    private cStanjeKomisijeZaOdjavo             mStanjeKomisije;

    /**
     * Selected recipient, partner and business type, read from the intent extras or the saved
     * Bundle. mSelectedVrstaPosla decides which tabs exist and whether the start screen is forced
     * to the commission list.
     */
    private dbcWSIQ_Prejemnik                   mSelectedPrejemnik = null;
    private dbcWSIQ_PP                          mSelectedPP = null;
    private dbcWSIQ_VrstaPosla                  mSelectedVrstaPosla = null;

    /**
     * Delivery addresses offered on the header screen. onActivityResult appends a new address to
     * it, so it must already hold a list from the intent extra or the saved Bundle when that
     * result arrives.
     */
    private ArrayList<dbcWSIQ_PPNaslovDostave>  mMozniNasloviDostave = null;

    /**
     * Shared order header, item list and delivery-cost list. The initial empty objects are
     * replaced when the intent or the saved Bundle supplies values, and showNarociloSums reads the
     * first two on every screen change.
     */
    private dbcIQNarociloGlava                  mNarociloGlava = new dbcIQNarociloGlava();
    private ArrayList<dbcIQNarociloPostavka>    mNarociloPostavka = new ArrayList<>();
    private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostaveNarocilo = new ArrayList<>();

    /**
     * Filters for the action-set screen: an article or a set name. The callbacks that open that
     * screen set one of them and clear the other, and the tab path clears both.
     */
    private dbcWSIQ_Artikel                     mArtikelOmejitevAkcijskiSet;
    private String                             mOmejitevAS;

    /**
     * Formatter for the footer total. onCreate sets grouping on and exactly two fraction digits,
     * so 1234.5 prints as 1,234.50 in an English locale; separators follow the device locale.
     */
    NumberFormat dformat2 = NumberFormat.getInstance();

    private cViewHeader                         mViewHeader= new cViewHeader();
    private cViewFooter                         mViewFooter= new cViewFooter();

    /**
     * Number of months passed to the customer-card list. It stays 12 unless the program settings
     * hold prefs_KK_SteviloMesecev, and those settings are read only when the intent has extras.
     */
    private int                                 mKKSteviloMesecev=12;
    /**
     * Tab text color, taken in onCreate from the theme attribute SortTextNormal and used as both
     * selected colors in locSetHeader.
     */
    private int                                 mTextColorMenu=Color.WHITE;

    /**
     * Keys of the saved-instance Bundle. PutInBundle writes each key and GetFromBundle reads it
     * back, so changing a key on one side only loses that value when the activity is recreated.
     */
    private static final String constARTIKEL_LASTSEARCH_CRITERIA= "FWS_Artikel_LastSearchCriteria";

    private static final String constAgentNaziv     = "mAgentNaziv";
    private static final String constPartnerNaziv   = "mPartnerNaziv";


    private static final String constWhereWasI              = "mWhereWasI";;
    private static final String constWhereWasIBefore        = "mWhereWasIBefore";
    private static final String constNarociloGlava          = "mNarociloGlava";
    private static final String constNarociloPostavka       = "mNarociloPostavka";
    private static final String constNarociloStroskiDostave = "mNarociloStroskiDostave";

    private static final String constSelectedPrejemnik      = "mSelectedPrejemnik";
    private static final String constSelectedPP             = "mSelectedPP";
    private static final String constSelectedVrstaPosla     = "mSelectedVrstaPosla";

    private static final String constEditNarociloPostavka                   = "mEditNarociloPostavka";
    private static final String constEditNarociloPostavka_CenikPakiranje    = "mEditNarociloPostavka_CenikPakiranje";
    private static final String constEditNarociloPostavka_Artikel           = "mEditNarociloPostavka_Artikel";


    private static final String constSelectedArtikelZaloga  = "mSelectedArtikelZaloga";


    private static final String constArtikelSearchID        = "constArtikelSearchID";

    private static final String constSelectedPPNasloviDostave       = "mSelectedPPNasloviDostave";
    private static final String constSelectedArtikelOmejitevAkcijskiSet   = "mSelectedArtikelArtikelOmejitevAkcijskiSet";
    private static final String constSelectedASOmejitevAkcijskiSet   = "mSelectedArtikelASOmejitevAkcijskiSet";


    /**
     * Request codes for child activities. onActivityResult reads data only for 5 and 9; for 7, 11
     * or a cancelled result it only shows the current screen again.
     */
    private static final int constActivity_AddNaslovDostave = 5;
    private static final int constActivity_ArtikelImages    = 7; //foto okno
    private static final int constActivity_AddNMailPrejemnik= 9;

    private static final int constActivity_AnalitikaStroskovDostave= 11;

    /**
     * Screen codes handled by ShowFragment's switch. An unknown code shows no fragment, but
     * ShowFragment still stores it in mWhereWasI.
     */
    private static final int Where_Artikli              = 1;
    private static final int Where_NarociloPostavkaEntry= 2;
    private static final int Where_NarociloGlavaEntry   = 3;
    private static final int Where_NarociloPostavke     = 4;
    private static final int Where_ArtikliIzZaloge      = 5;
    private static final int Where_ArtikliIzKartice     = 6;
    private static final int Where_AkcijskiSeti         = 7;

    private static final int Where_ArtikliIzKomisije     = 8;

    //keys
    private static final String constEN_Artikli="cenArtikli";
    /**
     * Tab keys given to the select container. ocl_OnSelectChanged compares them
     * case-insensitively, and ShowFragment selects them with setSelectedKey.
     */
    private static final String constEN_NarociloGlava="cenNG";
    private static final String constEN_NarociloPostavke="cenNP";
    private static final String constEN_ArtikliIzZaloge="cenAZal";
    private static final String constEN_ArtikliIzKK="cenAKK";
    private static final String constEN_AKcijskiSeti="cenAS";

    private static final String constEN_ArtikliIzKomisije="cenKOMIS";



    //kontroli
    private ScheduledFuture<?> beeperHandle;
    /**
     * Single-thread scheduler for the footer clock. onResume creates it and onPause cancels the
     * task and shuts it down, so a new one is made on each resume.
     */
    private ScheduledExecutorService beeperExecutor;

    /**
     * Changes the status bar only on API 21 or newer, where Window.setStatusBarColor exists.
     * Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS lets the
     * window paint the bar in that color.
     */
    private void locSetStatusBarColor(int statusBarColor, Window mWindow){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor se spreminja dinamicno glede na izbrano temo, tako da se color vzame iz trenutne teme... view ze imamo kreiran s to temo
            mWindow.setStatusBarColor(statusBarColor);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Builds the screen: the theme, the status bar color, the start state from the intent, then
     * the saved Bundle, the tabs, the footer and the header. The first fragment is shown later, by
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is applied before setContentView, so the layout and the theme attributes
        // resolved below use the user's chosen theme.
        this.setTheme(asc.getThemeID());

        Window mWindow= getWindow();
        TypedValue mTypedValueStatusBarColor = new TypedValue();
        Resources.Theme mTheme = this.getTheme();
        // With resolveRefs true the attribute resolves to its final value, and data is used
        // directly as the color int.
        mTheme.resolveAttribute(R.attr.StatusBarColor, mTypedValueStatusBarColor, true);
        int mStatusBarColor = mTypedValueStatusBarColor.data;

        TypedValue mTypedValueFontColor = new TypedValue();
        mTheme.resolveAttribute(R.attr.SortTextNormal, mTypedValueFontColor, true);
        mTextColorMenu = mTypedValueFontColor.data;


        locSetStatusBarColor(mStatusBarColor, mWindow);


        // The layout must be set before findViewById and before the header and footer views are
        // initialised from this activity.
        setContentView(R.layout.fragment_narocilo_v3);

        // The system action bar is hidden; the activity's own header holds the cancel and save
        // buttons instead.
        ActionBar bar=getActionBar();
        if (bar!=null){
            bar.hide();

        }

        // Potreben bundle, posebej
        Bundle bcicici = getIntent().getExtras();
        // Each extra is read only when its key is present, so a missing key leaves the field
        // default, for example the empty header and item list.
        if(bcicici != null) {

            if(bcicici.containsKey("wsIQNarocilo_PP")) {
                mSelectedPP  = bcicici.getParcelable("wsIQNarocilo_PP");}

            if(bcicici.containsKey("wsIQNarocilo_Prejemnik")) {
                mSelectedPrejemnik  = bcicici.getParcelable("wsIQNarocilo_Prejemnik");}

            if(bcicici.containsKey("wsIQNarocilo_VrstaPosla")){
                mSelectedVrstaPosla  = bcicici.getParcelable("wsIQNarocilo_VrstaPosla");}

            if(bcicici.containsKey("wsIQNarocilo_NarociloGlava")) {
                mNarociloGlava = bcicici.getParcelable("wsIQNarocilo_NarociloGlava");}
            if(bcicici.containsKey("wsIQNarocilo_NarociloPostavke")) {
                mNarociloPostavka = bcicici.getParcelableArrayList("wsIQNarocilo_NarociloPostavke");}
            if(bcicici.containsKey("wsIQNarocilo_StroskiDostave")) {
                // Delivery costs come as one string and are turned into a list by
                // czzStroskiDostaveNarocilo.createObjectArrayFromString; PutInBundle stores them
                // the same way.
                mStroskiDostaveNarocilo = czzStroskiDostaveNarocilo.createObjectArrayFromString(bcicici.getString("wsIQNarocilo_StroskiDostave"));}
            if(bcicici.containsKey("wsIQNarocilo_MoznaMestaDostave")) {
                mMozniNasloviDostave = bcicici.getParcelableArrayList("wsIQNarocilo_MoznaMestaDostave");}

            // Maps the caller's entry point to a screen. For example,
            // Config.iWSIQNarocilo_EntryPoint_Glava opens the header screen, and any value outside
            // the three cases falls back to Where_Artikli, set just before the switch.
            if(bcicici.containsKey("wsIQNarocilo_EntryPoint")){
                mWhereWasI= Where_Artikli;
                int EntryPoint  = bcicici.getInt("wsIQNarocilo_EntryPoint");
                switch (EntryPoint)
                {
                    case Config.iWSIQNarocilo_EntryPoint_Artikel:
                        mWhereWasI= Where_Artikli;
                        break;

                    case Config.iWSIQNarocilo_EntryPoint_Glava:
                        mWhereWasI= Where_NarociloGlavaEntry;
                        break;

                    case Config.iWSIQNarocilo_EntryPoint_ArtikelIzZaloge:
                        mWhereWasI= Where_ArtikliIzZaloge;
                        break;
                }
            }

            // Program settings may be missing at two levels, the user configuration and the
            // settings object, so both are checked before reading the month count.
            if (asc.getUserConfiguration() != null) {
                SharedPreferences programSettings = asc.getUserConfiguration().getProgramSettings();
                if ((programSettings != null) && (programSettings.contains("prefs_KK_SteviloMesecev"))) {
                    mKKSteviloMesecev = programSettings.getInt("prefs_KK_SteviloMesecev", 12);
                }
            }

        }


        // A business type with JeOdjavaKomisije set and JeKomisija not set always starts on the
        // commission list, whatever entry point the intent gave; locSetHeader applies the same
        // test to swap the first tab.
        if (mSelectedVrstaPosla!=null) {
            if ((mSelectedVrstaPosla.JeOdjavaKomisije)&&(!mSelectedVrstaPosla.JeKomisija)) {
                mWhereWasI = Where_ArtikliIzKomisije;
            }
        }

        // Saved state is read after the intent, so on recreation the saved screen and data replace
        // the values from the extras. On a first start the Bundle is null and nothing changes.
        GetFromBundle( savedInstanceState );

        // The header views are bound before the click listeners and texts set further down.
        mViewHeader.initFromActivity(this);

        // The container must be looked up before locSetHeader adds tabs to it.
        mSelectContainer = (CynerioViewSelectContainer)findViewById(R.id.sortContainer);

        // An exception while building tabs is printed and onCreate continues, so the footer and
        // header are still set up.
        try{
            locSetHeader();
        }
        catch (Exception ee){
            ee.printStackTrace();
        }

//mViewFooter
        mViewFooter.initFromActivity(this);

        // Footer fields are cleared first; showNarociloSums fills the count and total on each
        // screen change.
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");

        mViewFooter.linlaF1.setVisibility(View.VISIBLE);
        mViewFooter.txtF2.setSingleLine(true);
        // Needs a non-null mSelectedPrejemnik from the extras or the saved Bundle. While a visit
        // runs, the footer clock replaces this text every second.
        mViewFooter.txtF2.setText(mSelectedPrejemnik.Naziv.toUpperCase());

        mViewFooter.lblF1_L.setText("#");
        mViewFooter.lblF1_R.setText(asc.getTranslatableText().getTranslatedText("Skupaj"));

        // Both status indicators start hidden; showNarociloSums then shows exactly one of them.
        mViewFooter.linlaStatusRed.setVisibility(View.GONE);
        mViewFooter.linlaStatusGreen.setVisibility(View.GONE);

        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

//header
        mViewHeader.linlaH1.setOnClickListener(ocl_Header1);
        mViewHeader.linlaH2.setOnClickListener(ocl_Header2);
        mViewHeader.setStyleMode(2, this);
        mViewHeader.set2Buttons();
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        mViewHeader.txtH2.setText(asc.getTranslatableText().getTranslatedText("Shrani"));

        // The header has no selected tab, and its button row starts hidden.
        mViewHeader.setSelectedTab(null);
        mViewHeader.mlinlaButtons.setVisibility(View.GONE);


    }

    /**
     * Stops the footer clock so no runnables are posted while paused. The executor is set to null
     * so onResume builds a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try{
            if (beeperHandle!=null) {
                beeperHandle.cancel(true);
            }
            if (beeperExecutor!=null) {
                beeperExecutor.shutdownNow();
                beeperExecutor = null;
            }
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
//FOOTER
        try{
            // The clock runs only while a visit is in progress.
            if (asc.getObiskInprogress() != null) {
                // The Handler is created on the main thread, so the inner runnable runs there and
                // may touch footer views; the executor thread only posts to it.
                final Handler mhandler = new Handler();
                beeperExecutor= Executors.newSingleThreadScheduledExecutor();
                // Starts at once and repeats every second until onPause cancels it.
                beeperHandle= beeperExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Elapsed time since the visit's DatumUraOD, split into parts.
                                    // For example, 3725 seconds gives 1 hour, 2 minutes and 5
                                    // seconds, shown as 01:02:05, while 125 seconds gives 0 hours
                                    // and is shown as 02:05.
                                    long diffSeconds = (Calendar.getInstance().getTime().getTime()-asc.getObiskInprogress().DatumUraOD.getTime())/1000;
                                    long diffHours = diffSeconds / 3600;
                                    long diffMinutes = (diffSeconds % (3600)) / 60;
                                    long diffShowSeconds = (diffSeconds % (3600)) % 60;

                                    // The pattern pads each part to at least two digits, so 5
                                    // becomes 05 and 123 hours stays 123.
                                    DecimalFormat mDecimalFormater = new DecimalFormat("##00");
                                    String vSeconds = mDecimalFormater.format(diffShowSeconds);
                                    String vMinutes = mDecimalFormater.format(diffMinutes);
                                    String vHours = mDecimalFormater.format(diffHours);

                                    String mTxtTime=  "";
                                    //ne prikazujem ur
                                    if (diffHours<1) {
                                        mTxtTime=vMinutes+":"+vSeconds;
                                        //dodajam ure
                                    }
                                    else {
                                        mTxtTime=vHours+":"+vMinutes+":"+vSeconds;
                                    }

                                    // The trimmed recipient name follows the time and replaces the
                                    // upper-case name set in onCreate.
                                    mTxtTime+= " "+ mSelectedPrejemnik.Naziv.trim();
                                    mViewFooter.txtF2.setText(mTxtTime);

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        });
                    }
                }, 0, 1, TimeUnit.SECONDS);
            }
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }

//BODY
        try{
            // Shows the current screen on each resume, so a new or recreated activity attaches the
            // fragment with the current shared state. A failure is logged, not thrown.
            ShowFragment(mWhereWasI);
        }
        catch (Exception ee)
        {
            Log.d("EE", ee.toString());
        }


    }

    /**
     * Before saving, takes the search text and selected article from whichever article list is
     * attached. If both lists are found, the agent-stock values, read second, win.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String mFragmentTag;
        Fragment mFragmentInstance;

        mFragmentTag= FragmentWSIQ_Artikli.class.getName();
        mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
        if (mFragmentInstance != null) {
            mArtikelSearchCriteria=((FragmentWSIQ_Artikli) mFragmentInstance).getArtikelSearchCriteria();
            mArtikelSearchID=((FragmentWSIQ_Artikli)mFragmentInstance).getArtikelSelectedID();
        }

        mFragmentTag= FragmentWSIQ_ArtikliIzZalogeAgenta.class.getName();
        mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
        if (mFragmentInstance != null) {
            mArtikelSearchCriteria=((FragmentWSIQ_ArtikliIzZalogeAgenta) mFragmentInstance).getArtikelSearchCriteria();
            mArtikelSearchID=((FragmentWSIQ_ArtikliIzZalogeAgenta)mFragmentInstance).getArtikelSelectedID();
        }

        // Calls the header fragment's shraniGlavo_OnChange, when it is attached, before
        // mNarociloGlava is written to the Bundle.
        trySaveGlavaNarocila();
        PutInBundle(outState);
    }

    /**
     * Reads the Bundle again after onStart. Since onResume comes later, its ShowFragment call uses
     * the restored screen and data.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    /**
     * The back key closes the entry screen and goes to mWhereWasIBefore. The action-set screen
     * returns to its previous screen, or ends the activity when it was opened from its own tab.
     * Any other screen clears the cache and ends the activity.
     */
    @Override
    public void onBackPressed(){

        if (mWhereWasI==Where_NarociloPostavkaEntry){
            lHideKeyboard();
            ShowFragment(mWhereWasIBefore);
        }
        else if (mWhereWasI==Where_AkcijskiSeti) {
            lHideKeyboard();
            if (mWhereWasIBefore == Where_AkcijskiSeti) {
                // The tab path sets mWhereWasIBefore to Where_AkcijskiSeti, so here there is no
                // screen to go back to. This path ends the activity without clearing
                // tmpCacheNarociloArtikli.
                finish();
            }
            else {
                ShowFragment(mWhereWasIBefore);
            }
        }
        else{
            asc.tmpCacheNarociloArtikli = null;
            finish();
        }
    }

    /**
     * Takes results from the address and mail-recipient activities, writes them into the shared
     * lists and header, then shows the current screen again so its fragment gets the new values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode==constActivity_AddNaslovDostave)&&(resultCode == Activity.RESULT_OK)) {

            if (data!=null) {
                Bundle extras = data.getExtras();
                if (extras != null &&
                        extras.containsKey("ExtraData_PPNaslovDostave")) {

                        // The new address is added to the choices and at once becomes the header's
                        // delivery address.
                        dbcWSIQ_PPNaslovDostave mMNaslovDostave = extras.getParcelable("ExtraData_PPNaslovDostave");
                        mMozniNasloviDostave.add(mMNaslovDostave);
                        if (mNarociloGlava!= null) {
                            mNarociloGlava.PPPrejemnikNaslovDostaveID = mMNaslovDostave.PPNaslovDostaveID;
                        }
                }
            }

        }
        else if ((requestCode==constActivity_AddNMailPrejemnik)&&(resultCode == Activity.RESULT_OK)) {

            if (data!=null) {
                Bundle extras = data.getExtras();
                if (extras != null &&
                        extras.containsKey("ExtraData_EmailTO")) {

                    // The mail settings come back as a string and are turned into an object. Any
                    // result with this key turns sending by e-mail on, and the CC flag and
                    // recipient are copied from the result.
                    cMail_Poslji mMailTO = cMail_Poslji.createObjectFromString(extras.getString("ExtraData_EmailTO"));

                    if (mNarociloGlava!= null) {
                        mNarociloGlava.SePosljeNaEmail = true;
                        mNarociloGlava.SeKomercialistDodaVCC = mMailTO.SeKomercialistDodaVCC;
                        mNarociloGlava.EmailPrejemnik = mMailTO.EmailPrejemnik;

                    }
                }
            }
        }
        // Runs for every request code and result, including a cancelled one, so returning from the
        // image or delivery-cost activities also re-shows the screen.
        ShowFragment(mWhereWasI);
    }

    /**
     * Builds the tabs in a fixed order. First comes the commission list or the article list, then
     * the header and items tabs. Unless commission withdrawal applies, the stock or card tab and,
     * when allowed, the action-set tab follow, with tags 1 to 5 in that order.
     */
    private void locSetHeader(){
        // One LayoutParams object with 18-pixel side margins is shared by every tab view.
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        LLParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        LLParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        LLParams.leftMargin=18;
        LLParams.rightMargin=18;



        LinearLayout.LayoutParams LLP_sep = new LinearLayout.LayoutParams(3, LinearLayout.LayoutParams.MATCH_PARENT);
        LLP_sep.width = 3;
        LLP_sep.height = LinearLayout.LayoutParams.MATCH_PARENT;
        LLP_sep.topMargin=8;
        LLP_sep.bottomMargin=8;

        int mTextSize = 15;
        int mTypeFace= 2;

        boolean vJeOdjavaKomisije = false;


        if (mSelectedVrstaPosla!=null) {
             if ((mSelectedVrstaPosla.JeOdjavaKomisije)&&(!mSelectedVrstaPosla.JeKomisija)) {
                 vJeOdjavaKomisije = true;
             }
        }


        // For commission withdrawal the commission list takes the first tab's place, and no stock,
        // card or action-set tab is added.
        if (vJeOdjavaKomisije) {
            CynerioTextView mTxt = new CynerioTextView(this);
            mTxt.setLayoutParams(LLParams);
            mTxt.setText(asc.getTranslatableText().getTranslatedText("Stanje komisije"));
            mTxt.setTag(1);
            mTxt.setTypeFace(mTypeFace);
            mTxt.setTextSize(mTextSize);
            mTxt.setIsSelectable(true);
            mTxt.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
            mTxt.setSelectedFont(android.graphics.Typeface.BOLD, mTypeFace);
            mTxt.setSelectedColors(mTextColorMenu, mTextColorMenu);
            mTxt.setKey(constEN_ArtikliIzKomisije);

            try {
                mSelectContainer.addSortItem(mTxt);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        else {
            CynerioTextView mTxt = new CynerioTextView(this);
            mTxt.setLayoutParams(LLParams);
            mTxt.setText(asc.getTranslatableText().getTranslatedText("Artikli"));
            mTxt.setTag(1);
            mTxt.setTypeFace(mTypeFace);
            mTxt.setTextSize(mTextSize);
            mTxt.setIsSelectable(true);
            mTxt.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
            mTxt.setSelectedFont(android.graphics.Typeface.BOLD, mTypeFace);
            mTxt.setSelectedColors(mTextColorMenu, mTextColorMenu);
            mTxt.setKey(constEN_Artikli);

            try {
                mSelectContainer.addSortItem(mTxt);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        CynerioTextView mTxtGlava = new CynerioTextView(this);
        mTxtGlava.setLayoutParams(LLParams);
        mTxtGlava.setText(asc.getTranslatableText().getTranslatedText("Naročilo"));
        mTxtGlava.setTag(2);
        mTxtGlava.setTypeFace(mTypeFace);
        mTxtGlava.setTextSize(mTextSize);
        mTxtGlava.setIsSelectable(true);
        mTxtGlava.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
        mTxtGlava.setSelectedFont(android.graphics.Typeface.BOLD, mTypeFace);
        mTxtGlava.setSelectedColors(mTextColorMenu, mTextColorMenu);
        mTxtGlava.setKey(constEN_NarociloGlava);

        try{
            mSelectContainer.addSortItem(mTxtGlava);
        }
        catch (Exception ee){
            ee.printStackTrace();
        }



        CynerioTextView mTxtPostavke = new CynerioTextView(this);
        mTxtPostavke.setLayoutParams(LLParams);
        mTxtPostavke.setText(asc.getTranslatableText().getTranslatedText("Postavke"));
        mTxtPostavke.setTag(3);
        mTxtPostavke.setTypeFace(mTypeFace);
        mTxtPostavke.setTextSize(mTextSize);
        mTxtPostavke.setIsSelectable(true);
        mTxtPostavke.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
        mTxtPostavke.setSelectedFont(android.graphics.Typeface.BOLD, mTypeFace);
        mTxtPostavke.setSelectedColors(mTextColorMenu, mTextColorMenu);
        mTxtPostavke.setKey(constEN_NarociloPostavke);

        try{
            mSelectContainer.addSortItem(mTxtPostavke);
        }
        catch (Exception ee){
            ee.printStackTrace();
        }


        if (!vJeOdjavaKomisije) {
            CynerioTextView mTxtIzZalogeAgenta = new CynerioTextView(this);
            mTxtIzZalogeAgenta.setLayoutParams(LLParams);
            // The fourth tab opens FragmentWSIQ_ArtikliIzZalogeAgenta when JeAmbulantnaProdaja is
            // set. Otherwise it opens FragmentWSIQ_ArtikliIzKarticeKupca, with the other key and
            // label.
            if ((mSelectedVrstaPosla != null) && (mSelectedVrstaPosla.JeAmbulantnaProdaja)) {
                mTxtIzZalogeAgenta.setText(asc.getTranslatableText().getTranslatedText("Iz zaloge"));
                mTxtIzZalogeAgenta.setKey(constEN_ArtikliIzZaloge);
            } else {
                mTxtIzZalogeAgenta.setText(asc.getTranslatableText().getTranslatedText("Iz KK"));
                mTxtIzZalogeAgenta.setKey(constEN_ArtikliIzKK);
            }

            mTxtIzZalogeAgenta.setTag(4);
            mTxtIzZalogeAgenta.setTypeFace(mTypeFace);
            mTxtIzZalogeAgenta.setTextSize(mTextSize);
            mTxtIzZalogeAgenta.setIsSelectable(true);
            mTxtIzZalogeAgenta.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
            mTxtIzZalogeAgenta.setSelectedFont(android.graphics.Typeface.BOLD, mTypeFace);
            mTxtIzZalogeAgenta.setSelectedColors(mTextColorMenu, mTextColorMenu);


            try {
                mSelectContainer.addSortItem(mTxtIzZalogeAgenta);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            // The action-set tab exists only when the business type has
            // JeDovoljenVnosAkcijskihSetov set.
            if ((mSelectedVrstaPosla!=null)&&(mSelectedVrstaPosla.JeDovoljenVnosAkcijskihSetov)){
                CynerioTextView mTxtAkcijskiSeti = new CynerioTextView(this);
                mTxtAkcijskiSeti.setLayoutParams(LLParams);
                mTxtAkcijskiSeti.setText(asc.getTranslatableText().getTranslatedText("Akcije"));
                mTxtAkcijskiSeti.setTag(5);
                mTxtAkcijskiSeti.setTypeFace(mTypeFace);
                mTxtAkcijskiSeti.setTextSize(mTextSize);
                mTxtAkcijskiSeti.setIsSelectable(true);
                mTxtAkcijskiSeti.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
                mTxtAkcijskiSeti.setSelectedFont(android.graphics.Typeface.BOLD, mTypeFace);
                mTxtAkcijskiSeti.setSelectedColors(mTextColorMenu, mTextColorMenu);
                mTxtAkcijskiSeti.setKey(constEN_AKcijskiSeti);

                try {
                    mSelectContainer.addSortItem(mTxtAkcijskiSeti);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }
        }

        // The listener is set after all tabs are added. After that, ShowFragment's setSelectedKey
        // and user taps both reach it.
        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

    }

    /**
     * Maps a tab key to a screen. Choosing the screen already shown does nothing. Leaving the
     * header screen first calls trySaveGlavaNarocila, so the header fragment can store its input
     * before it is replaced.
     */
    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged= new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents(){
        @Override
        public  void onCynerioViewSelectContainer_SelectionChanged(String vKey){

            if(vKey.equalsIgnoreCase(constEN_Artikli)){

                switch (mWhereWasI)
                {
                    case Where_Artikli:
                        break;

                    case Where_NarociloGlavaEntry:
                        trySaveGlavaNarocila();
                        lHideKeyboard();
                        ShowFragment(Where_Artikli);
                        lHideKeyboard();
                        ShowFragment(Where_Artikli);
                        break;

                    default:
                        lHideKeyboard();
                        ShowFragment(Where_Artikli);
                        break;

                }
            }
            else if(vKey.equalsIgnoreCase(constEN_NarociloGlava)){
                // The header tab switches only when another screen is shown, so it does not reload
                // itself.
                if (mWhereWasI!=Where_NarociloGlavaEntry) {

                    lHideKeyboard();
                    ShowFragment(Where_NarociloGlavaEntry);
                }
              }
            else if(vKey.equalsIgnoreCase(constEN_NarociloPostavke)){

                switch (mWhereWasI)
                {
                    case Where_NarociloGlavaEntry:
                        trySaveGlavaNarocila();
                        lHideKeyboard();
                        ShowFragment(Where_NarociloPostavke);
                        lHideKeyboard();
                        ShowFragment(Where_NarociloPostavke);
                        break;

                    case Where_NarociloPostavke:
                        break;

                    default:
                        lHideKeyboard();
                        ShowFragment(Where_NarociloPostavke);
                        break;
                }

            }
            else if(vKey.equalsIgnoreCase(constEN_ArtikliIzKomisije)){

                switch (mWhereWasI)
                {
                    case Where_NarociloGlavaEntry:
                        trySaveGlavaNarocila();
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzKomisije);
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzKomisije);
                        break;

                    case Where_ArtikliIzKomisije:
                        break;

                    default:
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzKomisije);
                        break;
                }

            }
            else if(vKey.equalsIgnoreCase(constEN_ArtikliIzKK)){

                switch (mWhereWasI)
                {
                    case Where_NarociloGlavaEntry:
                        trySaveGlavaNarocila();
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzKartice);
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzKartice);
                        break;

                    case Where_ArtikliIzKartice:
                        break;

                    default:
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzKartice);
                        break;
                }

            }
            else if(vKey.equalsIgnoreCase(constEN_ArtikliIzZaloge)){


                switch (mWhereWasI)
                {
                    case Where_NarociloGlavaEntry:
                        trySaveGlavaNarocila();
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzZaloge);
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzZaloge);
                        break;

                    case Where_ArtikliIzKartice:
                        break;

                    default:
                        lHideKeyboard();
                        ShowFragment(Where_ArtikliIzZaloge);
                        break;
                }

            }
            else if(vKey.equalsIgnoreCase(constEN_AKcijskiSeti)){

                // From the tab, both action-set filters are cleared and mWhereWasIBefore is set to
                // the action-set screen itself, which makes back end the activity.
                switch (mWhereWasI)
                {
                    case Where_NarociloGlavaEntry:
                        trySaveGlavaNarocila();
                        lHideKeyboard();
                        mArtikelOmejitevAkcijskiSet = null;
                        mOmejitevAS = null;
                        mWhereWasIBefore = Where_AkcijskiSeti;
                        ShowFragment(Where_AkcijskiSeti);
                        mOmejitevAS = null;
                        mArtikelOmejitevAkcijskiSet = null;
                        lHideKeyboard();
                        mWhereWasIBefore = Where_AkcijskiSeti;
                        ShowFragment(Where_AkcijskiSeti);
                        break;

                    case Where_AkcijskiSeti:
                        break;

                    default:
                        mOmejitevAS = null;
                        mArtikelOmejitevAkcijskiSet = null;
                        lHideKeyboard();
                        mWhereWasIBefore = Where_AkcijskiSeti;
                        ShowFragment(Where_AkcijskiSeti);
                        break;
                }
            }

        }
    };



    /**
     * Cancel acts only on the item entry screen. It calls cancelEditPostavke on the entry fragment
     * if it is attached, then returns to the screen the entry came from.
     */
    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (mWhereWasI)
            {


                case Where_NarociloPostavkaEntry:
                    lHideKeyboard();
                    String mTag = FragmentWSIQ_ArtikelEntry.class.getName();
                    Fragment mFragmentInstance = getFragmentManager().findFragmentByTag(mTag);
                    if (mFragmentInstance != null) {
                        ((FragmentWSIQ_ArtikelEntry) mFragmentInstance).cancelEditPostavke();
                    }
                    ShowFragment(mWhereWasIBefore);
                    break;
            }
        }
    };

    /**
     * Save acts only on the item entry screen and does not change screens itself. Going back
     * happens in onFragmentWSIQ_ArtikelEntry_PostavkaSaved when the fragment reports a saved item.
     */
    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (mWhereWasI)
            {


                case Where_NarociloPostavkaEntry:
                    String mTag = FragmentWSIQ_ArtikelEntry.class.getName();
                    Fragment mFragmentInstance = getFragmentManager().findFragmentByTag(mTag);
                    if (mFragmentInstance != null) {
                        ((FragmentWSIQ_ArtikelEntry) mFragmentInstance).shraniPostavko();
                    }
                    break;
            }
        }
    };



    /**
     * Shows one screen in R.id.simple_fragment. Each case reuses the fragment found under its
     * class-name tag or creates it, passes the shared state, replaces the slot under that tag and
     * commits. It then sets the tab highlight, tab and button visibility and the footer sums, and
     * stores the new screen code last.
     */
    private void ShowFragment(int vWhereWasI) {

        FragmentTransaction mFragmentTransaction = null;

        String mFragmentTag;
        Fragment mFragmentInstance;

        // The search text is taken from the article list before it may be replaced, so the next
        // list shown starts with the same text.
        mFragmentTag= FragmentWSIQ_Artikli.class.getName();
        mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
        if (mFragmentInstance != null) {
            mArtikelSearchCriteria=((FragmentWSIQ_Artikli) mFragmentInstance).getArtikelSearchCriteria();
        }


        switch (vWhereWasI) {
            case Where_Artikli:

                mFragmentTag= FragmentWSIQ_Artikli.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                // Looking up by class-name tag keeps at most one instance of each screen type in
                // the slot; the tag given to replace is what lets this lookup find it later.
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_Artikli();
                }
                ((FragmentWSIQ_Artikli) mFragmentInstance).setParameters(mSelectedPP, mSelectedPrejemnik, mSelectedVrstaPosla, mNarociloGlava, mNarociloPostavka, mStroskiDostaveNarocilo);
                ((FragmentWSIQ_Artikli)mFragmentInstance).setArtikelSearchCriteria(mArtikelSearchCriteria);
                ((FragmentWSIQ_Artikli)mFragmentInstance).setArtikelSelected(mArtikelSearchID);


                mFragmentTransaction = getFragmentManager().beginTransaction();
                // commit is asynchronous, so the new fragment is attached after this method
                // returns. The setters above run before that.
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                // Highlighting the tab here keeps the tab row matching the screen even when the
                // change came from a callback rather than a tap.
                mSelectContainer.setSelectedKey(constEN_Artikli);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;

            // The entry screen gets the edit slots, including the stock and commission data. The
            // tab row is hidden and the cancel/save buttons are shown instead.
            case Where_NarociloPostavkaEntry:

                mFragmentTag= FragmentWSIQ_ArtikelEntry.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_ArtikelEntry();;
                }
                ((FragmentWSIQ_ArtikelEntry) mFragmentInstance).setData( mEdit_Artikel, mEdit_CenikPakiranje,mNarociloGlava, mEdit_NarociloPostavka, mNarociloPostavka, mSelectedVrstaPosla, mZalogaArtikla, mSelectedPP, mStanjeKomisije, mStroskiDostaveNarocilo);

                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setVisibility(View.GONE);
                mViewHeader.mlinlaButtons.setVisibility(View.VISIBLE);

                showNarociloSums();

                break;

            case Where_NarociloGlavaEntry:

                mFragmentTag= FragmentWSIQ_NarociloGlavaEntry.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_NarociloGlavaEntry();
                }
                ((FragmentWSIQ_NarociloGlavaEntry) mFragmentInstance).setData(mNarociloGlava, mNarociloPostavka, mMozniNasloviDostave, mSelectedVrstaPosla, mStroskiDostaveNarocilo, mSelectedPP, mSelectedPrejemnik);



                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setSelectedKey(constEN_NarociloGlava);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;

            case Where_NarociloPostavke:

                mFragmentTag= FragmentWSIQ_NarociloPostavke.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_NarociloPostavke();
                }
                ((FragmentWSIQ_NarociloPostavke) mFragmentInstance).setParameters(mNarociloGlava, mNarociloPostavka, mSelectedVrstaPosla, mSelectedPP, mStroskiDostaveNarocilo);
                ((FragmentWSIQ_NarociloPostavke)mFragmentInstance).setArtikelSelected(mArtikelSearchID);


                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setSelectedKey(constEN_NarociloPostavke);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;

            case Where_ArtikliIzZaloge:

                mFragmentTag= FragmentWSIQ_ArtikliIzZalogeAgenta.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_ArtikliIzZalogeAgenta();
                }

                ((FragmentWSIQ_ArtikliIzZalogeAgenta) mFragmentInstance).setParameters(mSelectedPP, mSelectedPrejemnik, mSelectedVrstaPosla, mNarociloGlava, mNarociloPostavka, mStroskiDostaveNarocilo);
                ((FragmentWSIQ_ArtikliIzZalogeAgenta)mFragmentInstance).setArtikelSearchCriteria(mArtikelSearchCriteria);
                ((FragmentWSIQ_ArtikliIzZalogeAgenta)mFragmentInstance).setArtikelSelected(mArtikelSearchID);


                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setSelectedKey(constEN_ArtikliIzZaloge);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;


            case Where_ArtikliIzKartice:

                mFragmentTag= FragmentWSIQ_ArtikliIzKarticeKupca.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_ArtikliIzKarticeKupca();
                }

                ((FragmentWSIQ_ArtikliIzKarticeKupca) mFragmentInstance).setParameters(mSelectedPP, mSelectedPrejemnik, mSelectedVrstaPosla, mNarociloGlava, mNarociloPostavka, mKKSteviloMesecev, mStroskiDostaveNarocilo);
                ((FragmentWSIQ_ArtikliIzKarticeKupca)mFragmentInstance).setArtikelSearchCriteria(mArtikelSearchCriteria);
                ((FragmentWSIQ_ArtikliIzKarticeKupca)mFragmentInstance).setArtikelSelected(mArtikelSearchID);


                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setSelectedKey(constEN_ArtikliIzKK);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;

            // The action-set screen gets the current article or set-name filter. The code that
            // opens it sets these fields just before.
            case Where_AkcijskiSeti:

                mFragmentTag= FragmentWSIQ_AkcijskiSet_Nov.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_AkcijskiSet_Nov();
                }

                ((FragmentWSIQ_AkcijskiSet_Nov) mFragmentInstance).setParameters(mSelectedPP, mSelectedPrejemnik, mSelectedVrstaPosla, mNarociloGlava, mNarociloPostavka, mArtikelOmejitevAkcijskiSet, mOmejitevAS, mStroskiDostaveNarocilo);


                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setSelectedKey(constEN_AKcijskiSeti);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;

            case Where_ArtikliIzKomisije:

                mFragmentTag= FragmentWSIQ_ArtikliIzZalogeKomisije.class.getName();
                mFragmentInstance = getFragmentManager().findFragmentByTag(mFragmentTag);
                if (mFragmentInstance == null) {
                    mFragmentInstance = new FragmentWSIQ_ArtikliIzZalogeKomisije();
                }

                ((FragmentWSIQ_ArtikliIzZalogeKomisije) mFragmentInstance).setParameters(mSelectedPP, mSelectedPrejemnik, mSelectedVrstaPosla, mNarociloGlava, mNarociloPostavka, mStroskiDostaveNarocilo);
                ((FragmentWSIQ_ArtikliIzZalogeKomisije)mFragmentInstance).setArtikelSearchCriteria(mArtikelSearchCriteria);
                ((FragmentWSIQ_ArtikliIzZalogeKomisije)mFragmentInstance).setArtikelSelected(mArtikelSearchID);


                mFragmentTransaction = getFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.simple_fragment, mFragmentInstance, mFragmentTag);
                mFragmentTransaction.commit();

                mSelectContainer.setSelectedKey(constEN_ArtikliIzKomisije);
                mSelectContainer.setVisibility(View.VISIBLE);

                mViewHeader.mlinlaButtons.setVisibility(View.GONE);

                showNarociloSums();

                break;
        }

        // Set after the switch, even for an unknown code. Callers that read mWhereWasI during the
        // switch still see the previous screen.
        mWhereWasI = vWhereWasI;
    }

    /**
     * Writes the shared state to the Bundle. Null objects are skipped, so GetFromBundle's
     * containsKey checks leave those fields at their current values. The delivery-cost list is
     * stored as one string.
     */
    private void PutInBundle(Bundle outState) {


        outState.putInt(constWhereWasI, mWhereWasI);
        outState.putInt(constWhereWasIBefore, mWhereWasIBefore);

        outState.putString(constPartnerNaziv, mPartnerNaziv);
        outState.putString(constAgentNaziv, mAgentNaziv);
        outState.putString(constARTIKEL_LASTSEARCH_CRITERIA, mArtikelSearchCriteria);

        if (mSelectedPrejemnik!= null){ outState.putParcelable(constSelectedPrejemnik, mSelectedPrejemnik);}

        if (mSelectedPP!= null){ outState.putParcelable(constSelectedPP, mSelectedPP);}

        if (mSelectedVrstaPosla!= null){ outState.putParcelable(constSelectedVrstaPosla, mSelectedVrstaPosla);}

        if (mNarociloGlava != null){outState.putParcelable(constNarociloGlava, mNarociloGlava);}

        if (mNarociloPostavka != null){outState.putParcelableArrayList(constNarociloPostavka, mNarociloPostavka);}

        if (mEdit_NarociloPostavka != null){outState.putParcelable(constEditNarociloPostavka, mEdit_NarociloPostavka);}

        if (mEdit_Artikel != null){outState.putParcelable(constEditNarociloPostavka_Artikel, mEdit_Artikel);}

        if (mEdit_CenikPakiranje != null){outState.putParcelable(constEditNarociloPostavka_CenikPakiranje, mEdit_CenikPakiranje);}

        outState.putInt(constArtikelSearchID, mArtikelSearchID);

        if (mMozniNasloviDostave != null){outState.putParcelableArrayList(constSelectedPPNasloviDostave, mMozniNasloviDostave);}

        if (mArtikelOmejitevAkcijskiSet != null){outState.putParcelable(constSelectedArtikelOmejitevAkcijskiSet, mArtikelOmejitevAkcijskiSet);}

        if (mOmejitevAS != null){outState.putString(constSelectedASOmejitevAkcijskiSet, mOmejitevAS);}

        if (mStroskiDostaveNarocilo != null){outState.putString(constNarociloStroskiDostave, czzStroskiDostaveNarocilo.createStringFromObjectArray(mStroskiDostaveNarocilo));}

    }

    /**
     * Reads each key separately, only when it is present, so a Bundle with some keys changes only
     * those fields. A null Bundle changes nothing, and an exception stops the reads that follow
     * while keeping the earlier ones.
     */
    private void GetFromBundle( Bundle savedInstanceState ){
        try {
            if (savedInstanceState != null) {

                if (savedInstanceState.containsKey(constWhereWasI))
                {   mWhereWasI = savedInstanceState.getInt(constWhereWasI); }

                if (savedInstanceState.containsKey(constWhereWasIBefore))
                {   mWhereWasIBefore = savedInstanceState.getInt(constWhereWasIBefore); }

                if (savedInstanceState.containsKey(constPartnerNaziv))
                {   mPartnerNaziv = savedInstanceState.getString(constPartnerNaziv);}

                if (savedInstanceState.containsKey(constAgentNaziv))
                {   mAgentNaziv = savedInstanceState.getString(constAgentNaziv);}

                if (savedInstanceState.containsKey(constARTIKEL_LASTSEARCH_CRITERIA))
                {   mArtikelSearchCriteria = savedInstanceState.getString(constARTIKEL_LASTSEARCH_CRITERIA);}

                if (savedInstanceState.containsKey(constSelectedPrejemnik))
                {   mSelectedPrejemnik = savedInstanceState.getParcelable(constSelectedPrejemnik);}

                if (savedInstanceState.containsKey(constSelectedPP))
                {   mSelectedPP = savedInstanceState.getParcelable(constSelectedPP);}

                if (savedInstanceState.containsKey(constSelectedVrstaPosla))
                {   mSelectedVrstaPosla = savedInstanceState.getParcelable(constSelectedVrstaPosla);}

                if (savedInstanceState.containsKey(constNarociloGlava))
                {    mNarociloGlava = savedInstanceState.getParcelable(constNarociloGlava);}

                if (savedInstanceState.containsKey(constNarociloPostavka))
                {    mNarociloPostavka = savedInstanceState.getParcelableArrayList(constNarociloPostavka);}


                if (savedInstanceState.containsKey(constEditNarociloPostavka))
                {   mEdit_NarociloPostavka = savedInstanceState.getParcelable(constEditNarociloPostavka);}

                if (savedInstanceState.containsKey(constEditNarociloPostavka_Artikel))
                {   mEdit_Artikel = savedInstanceState.getParcelable(constEditNarociloPostavka_Artikel);}

                if (savedInstanceState.containsKey(constEditNarociloPostavka_CenikPakiranje))
                {   mEdit_CenikPakiranje = savedInstanceState.getParcelable(constEditNarociloPostavka_CenikPakiranje);}

                if (savedInstanceState.containsKey(constArtikelSearchID))
                {   mArtikelSearchID = savedInstanceState.getInt(constArtikelSearchID);}

                if (savedInstanceState.containsKey(constSelectedPPNasloviDostave))
                {   mMozniNasloviDostave = savedInstanceState.getParcelableArrayList(constSelectedPPNasloviDostave);}

                if (savedInstanceState.containsKey(constSelectedArtikelOmejitevAkcijskiSet))
                {   mArtikelOmejitevAkcijskiSet = savedInstanceState.getParcelable(constSelectedArtikelOmejitevAkcijskiSet);}

                if (savedInstanceState.containsKey(constSelectedASOmejitevAkcijskiSet))
                {   mOmejitevAS = savedInstanceState.getString(constSelectedASOmejitevAkcijskiSet);}

                if (savedInstanceState.containsKey(constNarociloStroskiDostave))
                {   mStroskiDostaveNarocilo= czzStroskiDostaveNarocilo.createObjectArrayFromString(savedInstanceState.getString(constNarociloStroskiDostave));}
            }
        }
        catch (Exception ee){
            ee.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard only when a view has focus. Its window token tells the input manager
     * which window to close it for, and failures are only logged.
     */
    private void lHideKeyboard(){
        //Hide soft input
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch(Exception ee){
            Log.w("PL-HidesoftInput", ee.toString());
        }
    }

    /**
     * Fills the footer with the item count and the net total Znesek minus ZnesekRabata minus
     * ZnesekPopusta. For example, 100, 10 and 5 give 85.00. It needs non-null mNarociloGlava and
     * mNarociloPostavka.
     */
    private  void showNarociloSums() {

        mViewFooter.txtF1_L.setText(Integer.toString(mNarociloPostavka.size()));
        mViewFooter.txtF1_R.setText(dformat2.format(mNarociloGlava.Znesek-mNarociloGlava.ZnesekRabata-mNarociloGlava.ZnesekPopusta));
        mViewFooter.lblF1_CR.setText(mNarociloGlava.VrstaTransakcije);

        // A StatusPreverjanja of "1", compared case-insensitively, shows the red indicator. Null
        // or any other value shows the green one.
        if ((mViewFooter.linlaStatusGreen!= null)&&(mViewFooter.linlaStatusRed!= null)) {
            if ((mNarociloGlava.StatusPreverjanja!=null)&&(mNarociloGlava.StatusPreverjanja.equalsIgnoreCase("1"))) {
                mViewFooter.linlaStatusRed.setVisibility(View.VISIBLE);
                mViewFooter.linlaStatusGreen.setVisibility(View.GONE);
            }
            else {
                mViewFooter.linlaStatusRed.setVisibility(View.GONE);
                mViewFooter.linlaStatusGreen.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Asks an attached header fragment to store its input through shraniGlavo_OnChange. When that
     * fragment is not in the manager, nothing happens, and errors are printed and ignored.
     */
    private void trySaveGlavaNarocila() {
        try{

            String mTag=  FragmentWSIQ_NarociloGlavaEntry.class.getName();
            Fragment mFragmentInstance = getFragmentManager().findFragmentByTag(mTag);

            if (mFragmentInstance != null) {
                ((FragmentWSIQ_NarociloGlavaEntry)mFragmentInstance).shraniGlavo_OnChange();
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * An article picked in the main list is opened for editing. The stock slot is cleared because
     * this list gives no stock data, and mEdit_Artikel must be non-null since its ArtikelID is
     * read at once.
     */
    @Override
    public void onFragmentWSIQ_Artikli_Events_EditPostavke(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje){
        mEdit_NarociloPostavka=vEdit_NarociloPostavka;
        mEdit_CenikPakiranje=vEdit_CenikPakiranje;
        mEdit_Artikel = vEdit_Artikel;
        mArtikelSearchID=mEdit_Artikel.ArtikelID;
        mZalogaArtikla=null;

        lHideKeyboard();
        mWhereWasIBefore=Where_Artikli;
        ShowFragment(Where_NarociloPostavkaEntry);
    }


    @Override
    public void onFragmentWSIQ_Artikli_Events_Save() {

        // A save in a list fragment changes the totals, so only the footer is refreshed.
        showNarociloSums();

    }

    @Override
    public void onFragmentWSIQ_Artikli_Events_ShowAkcijskiSetForArtikel(dbcWSIQ_Artikel mArtikel){
        // Opens the action-set screen filtered by this article; the set-name filter is cleared so
        // only one filter applies. Back returns to the article list.
        mOmejitevAS= null;
        mArtikelOmejitevAkcijskiSet = mArtikel;

        lHideKeyboard();
        mWhereWasIBefore=Where_Artikli;
        ShowFragment(Where_AkcijskiSeti);
    }

    @Override
    public void onFragmentWSIQ_ArtikelEntry_PostavkaSaved(dbcIQNarociloGlava vNarociloGlava, dbcIQNarociloPostavka vNarociloPostavka){
        // After a saved item the stock slot is cleared, the footer updated and the screen that
        // opened the entry is shown again.
        mZalogaArtikla = null;
        lHideKeyboard();
        showNarociloSums();
        ShowFragment(mWhereWasIBefore);
    }

    @Override
    public void onFragmentWSIQ_ArtikelEntry_PokaziArtikelImage(){
        // Opens the image activity for the article being edited, so mEdit_Artikel must be set. Its
        // result only leads to the current screen being shown again.
        Intent oImages = new Intent(getApplicationContext(), Activity_ArtikelImage.class);

        Bundle pb = new Bundle();
        pb.putInt("ExtraData_ArtikelID", mEdit_Artikel.ArtikelID);
        pb.putString("ExtraData_ArtikelNaziv", mEdit_Artikel.Naziv);
        pb.putString("ExtraData_ArtikelOznaka", mEdit_Artikel.Oznaka);
        pb.putInt("ExtraData_PrikazPriponk_VrstaPrikaza", Config.iPriponke_PrikazArtikel);

        oImages.putExtras(pb);
        startActivityForResult(oImages, constActivity_ArtikelImages);
    }

    @Override
    public void onFragmentWSIQ_ArtikelEntry_ZamenjavaArtikla(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje) {
        // Swaps the article in the edit slots without changing screens; the entry fragment stays
        // shown and the selected article ID follows the new article.
        mEdit_NarociloPostavka=vEdit_NarociloPostavka;
        mEdit_Artikel = vEdit_Artikel;
        mArtikelSearchID=mEdit_Artikel.ArtikelID;
        mZalogaArtikla=null;
        mEdit_CenikPakiranje=vEdit_CenikPakiranje;
    }

    @Override
    public void onFragmentWSIQ_NarociloGlavaEntry_NarociloSaved(){
        // Header saves change the totals, so the footer is refreshed.
        showNarociloSums();
    }

    @Override
    public void onFragmentWSIQ_NarociloGlavaEntry_NarociloDeleted(){
        // Deleting the order clears the cache and ends the activity.
        asc.tmpCacheNarociloArtikli = null;
        finish();
    }

    @Override
    public void onFragmentWSIQ_NarociloGlavaEntry_NarociloOddano(){
        // Submitting the order also clears the cache and ends the activity.
        asc.tmpCacheNarociloArtikli = null;
        finish();
    }


    @Override
    public void onFragmentWSIQ_NarociloGlavaEntry_AddDostavnoMesto() {
        // Opens the address activity with the partner and recipient. Its result, request code 5,
        // adds the address in onActivityResult.
        Intent oMetri = new Intent(getApplicationContext(), Activity_WSIQ_PPNaslovDostave_Entry.class);
        Bundle cbcb = new Bundle();

        cbcb.putParcelable("wsIQNarocilo_PP", mSelectedPP);
        cbcb.putParcelable("wsIQNarocilo_Prejemnik", mSelectedPrejemnik);

        oMetri.putExtras(cbcb);
        startActivityForResult(oMetri, constActivity_AddNaslovDostave);
    }

    @Override
    public void onFragmentWSIQ_NarociloGlavaEntry_AddMailTO() {
        // Opens the mail-recipient activity with the header's current mail settings as a string.
        // Its result, request code 9, is written back into the header in onActivityResult.
        Intent oTargetActivity = new Intent(getApplicationContext(), Activity_WSIQ_MailToEntry.class);
        Bundle cb = new Bundle();
        cb.putString("ExtraData_PPNaziv", mSelectedPrejemnik.Naziv);
        cb.putInt("ExtraData_PPID", mSelectedPrejemnik.PPID);

        cMail_Poslji mMailTO= new cMail_Poslji();
        // The mail type is a fixed code that the mail-recipient activity receives as it is.
        mMailTO.VrstaMaila = "0004";
        mMailTO.EmailPrejemnik = mNarociloGlava.EmailPrejemnik;
        mMailTO.SeKomercialistDodaVCC = mNarociloGlava.SeKomercialistDodaVCC;
        mMailTO.PPKupecID = mNarociloGlava.PPKupecID;
        mMailTO.PPPRejemnikID = mNarociloGlava.PPPrejemnikID;

        cb.putString("ExtraData_EmailTO", cMail_Poslji.createStringFromObject(mMailTO));

        oTargetActivity.putExtras(cb);
        startActivityForResult(oTargetActivity, constActivity_AddNMailPrejemnik);
    }

    @Override
    public void onFragmentWSIQ_NarociloGlavaEntry_PokaziAnalitikoStroskovDostave(ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave){
        // Shows the given delivery costs as a string in a separate activity. Its result only
        // re-shows the current screen.
        Intent oTargetActivity = new Intent(getApplicationContext(), Activity_WSIQ_StroskiDostave.class);
        Bundle cb = new Bundle();
        cb.putString("ExtraData_PPNaziv", mSelectedPrejemnik.Naziv);
        cb.putInt("ExtraData_PPID", mSelectedPrejemnik.PPID);

        cb.putString("ExtraData_StroskiDostave", czzStroskiDostaveNarocilo.createStringFromObjectArray(mStroskiDostave));
        oTargetActivity.putExtras(cb);
        startActivityForResult(oTargetActivity, constActivity_AnalitikaStroskovDostave);
    }

    @Override
    public void onFragmentWSIQ_NarociloPostavke_Events_EditPostavke(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje) {
        // An item picked in the items list is opened for editing, and back or save returns to the
        // items list.
        mEdit_NarociloPostavka=vEdit_NarociloPostavka;
        mEdit_CenikPakiranje=vEdit_CenikPakiranje;
        mEdit_Artikel = vEdit_Artikel;
        mArtikelSearchID=mEdit_Artikel.ArtikelID;
        mZalogaArtikla=null;

        lHideKeyboard();
        mWhereWasIBefore=Where_NarociloPostavke;
        ShowFragment(Where_NarociloPostavkaEntry);
    }

    @Override
    public void onFragmentWSIQ_NarociloPostavke_Events_PostavkaBrisana() {

        // Deleting an item changes the count and total, so the footer is refreshed.
        showNarociloSums();
    }

    @Override
    public void onFragmentWSIQ_NarociloPostavke_Events_EditAkcijskiSet(String mASNaziv) {

        // Opens the action-set screen filtered by set name, clearing the article filter, and back
        // returns to the items list.
        lHideKeyboard();
        mArtikelOmejitevAkcijskiSet= null;
        mOmejitevAS= mASNaziv;
        mWhereWasIBefore=Where_NarociloPostavke;
        ShowFragment(Where_AkcijskiSeti);
    }

    //region iz zaloge agenta
    @Override
    public void onFragmentWSIQ_ArtikliIzZalogeAgenta_Events_EditPostavke(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje, DSOAnalys_StanjeZalogeArtikla vZalogaArtikla){
        // An article from the agent-stock list is opened with its stock data, which the entry
        // screen receives through mZalogaArtikla; back returns to that list.
        mEdit_NarociloPostavka=vEdit_NarociloPostavka;
        mEdit_CenikPakiranje=vEdit_CenikPakiranje;
        mEdit_Artikel = vEdit_Artikel;
        mArtikelSearchID=mEdit_Artikel.ArtikelID;
        mZalogaArtikla=vZalogaArtikla;


        lHideKeyboard();
        mWhereWasIBefore=Where_ArtikliIzZaloge;
        ShowFragment(Where_NarociloPostavkaEntry);
    }

    @Override
    public void onFragmentWSIQ_ArtikliIzZalogeAgenta_Events_Save() {

        // Only the footer is refreshed after a save in the agent-stock list.
        showNarociloSums();

    }
    //endregion iz zaloge agenta

    //region iz kartice kupca
    @Override
    public void onFragmentWSIQ_ArtikliIzKarticeKupca_EditPostavke(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje, DSOAnalys_AnalizaArtiklovZaPartnerja vArtikelKK){

        // An article from the customer-card list is opened for editing, and back returns to that
        // list. The card analysis argument is not stored in any field.
        mEdit_NarociloPostavka=vEdit_NarociloPostavka;
        mEdit_CenikPakiranje=vEdit_CenikPakiranje;
        mEdit_Artikel = vEdit_Artikel;
        mArtikelSearchID=mEdit_Artikel.ArtikelID;


        lHideKeyboard();
        mWhereWasIBefore=Where_ArtikliIzKartice;
        ShowFragment(Where_NarociloPostavkaEntry);
    }

    @Override
    public void onFragmentWSIQ_ArtikliIzKarticeKupca_Save() {

        // Only the footer is refreshed after a save in the customer-card list.
        showNarociloSums();

    }
    //endregion iz kartice kupca

    //region iz zalog komisije
    @Override
    public void onFragmentWSIQ_ArtikliIzZalogeKomisije_Events_EditPostavke(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje, cStanjeKomisijeZaOdjavo vStanjeKomisije){

        // An article from the commission list is opened with its commission stock, and the
        // agent-stock slot is cleared. Back returns to the commission list.
        mEdit_NarociloPostavka=vEdit_NarociloPostavka;
        mEdit_CenikPakiranje=vEdit_CenikPakiranje;
        mEdit_Artikel = vEdit_Artikel;
        mArtikelSearchID=mEdit_Artikel.ArtikelID;
        mZalogaArtikla=null;
        mStanjeKomisije = vStanjeKomisije;

        lHideKeyboard();
        mWhereWasIBefore=Where_ArtikliIzKomisije;
        ShowFragment(Where_NarociloPostavkaEntry);
    }

    @Override
    public void onFragmentWSIQ_ArtikliIzZalogeKomisije_Events_Save() {

        // Only the footer is refreshed after a save in the commission list.
        showNarociloSums();

    }
    //endregion iz zalog komisije

    @Override
    public void onFragmentWSIQ_AkcijskiSet_Events_EditPostavke(dbcIQNarociloPostavka vEdit_NarociloPostavka, dbcWSIQ_Artikel vEdit_Artikel, cRetCenikPakiranje vEdit_CenikPakiranje) {

    }

    @Override
    public void onFragmentWSIQ_AkcijskiSet_Events_Save(){

        // Saving an action set changes the order totals, so only the footer is refreshed.
        showNarociloSums();


    }
}
