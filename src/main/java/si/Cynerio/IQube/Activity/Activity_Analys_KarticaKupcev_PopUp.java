/*
 * Shows one analysis fragment at a time in the single container R.id.simple_fragment, chosen by an
 * integer code that comes from the launching intent's extras or from saved state. onCreate gathers
 * the partner and customer IDs, names, open items and JSON card data. onResume then calls
 * ShowFragment with the current code, and ShowFragment gives the fragment its inputs and records
 * the code it showed. The boolean mKazemPrejemnika decides whether most fragments get the
 * mPartnerID pair or the mKupecID pair. Fragment callbacks open a PDF viewer, a mail entry screen
 * or a visit view, and the back key either closes the activity or returns from contact entry to
 * the contact list.
 */
package si.Cynerio.IQube.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.DataWSIQ.Mail.cMail_Poslji;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Fragment.Fragment_FinancniPodatkiPP;
import si.Cynerio.IQube.Fragment.Fragment_KK_ObiskiPartnerja;
import si.Cynerio.IQube.Fragment.Fragment_NedobavljenoPoArtikluZaPP;
import si.Cynerio.IQube.Fragment.Fragment_OdprtePostavke_KK_Details;
import si.Cynerio.IQube.Fragment.Fragment_PPKontakti_Entry;
import si.Cynerio.IQube.Fragment.Fragment_PPKontakti_List;
import si.Cynerio.IQube.Fragment.Fragment_PPVdejavnosti_Artikel;
import si.Cynerio.IQube.Fragment.Fragment_PPVdejavnosti_Artikel_AntiKartica;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;

public class Activity_Analys_KarticaKupcev_PopUp extends Activity
        implements
        Fragment_Analys_AnalizaArtiklovZaPartnerja.OnFragmentAnalizaArtiklovZaPartnerjaEvents,
        Fragment_NedobavljenoPoArtikluZaPP.OnFragment_NedobavljenoPoArtikluZaPPEvents,
        Fragment_PPVdejavnosti_Artikel.onFragment_PPVdejavnosti_ArtikelListener,
        Fragment_PPVdejavnosti_Artikel_AntiKartica.onFragment_PPVdejavnosti_Artikel_AntiKartica_Listener,
        Fragment_OdprtePostavke_KK_Details.onFragment_OdprtePostavke_KK_Details_Events,
        Fragment_KK_ObiskiPartnerja.OnFragment_KK_ObiskiPartnerja_Events,
        Fragment_FinancniPodatkiPP.onFragment_FinancniPodatkiPP_Events
{

    /**
     * Keys for the saved-instance Bundle. PutInBundle writes them and GetFromBundle reads them, so
     * a key renamed in one place must be renamed in the other.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPartnerID = "mPartnerID";
    private static final String constPartnerNaziv = "mPartnerNaziv";

    private static final String constKupecID = "mKupecID";
    private static final String constKupecNaziv = "mKupecNaziv";

    private static final String constSelectedContact = "mSelectedContact";
    private static final String constKazemPrejemnika = "mKazemPrejemnika";


    /**
     * Code of the fragment last shown, which onResume shows again. The default of 4 picks the
     * ShowFragment case 4 branch when neither the intent nor saved state supplies a code.
     */
    private int		mWhereWasI = 4;
    /**
     * -1 stands for "no ID supplied" until an intent extra or saved state sets it; the mKupecID
     * default below works the same way.
     */
    private int	 	mPartnerID = -1;
    private String 	mPartnerNaziv = "";

    private int	 	mKupecID = -1;
    private String 	mKupecNaziv = "";

    private ApplicationSingletonClass                    asc;
    
    /**
     * Only the case 7 branch of ShowFragment uses this. It is written to the Bundle as a
     * Parcelable only when it is non-null.
     */
    private DSOPPKontakt mSelectedContact = null;
    /**
     * When true, cases 1, 2, 3, 4 and 12 of ShowFragment get mPartnerID/mPartnerNaziv; when false
     * they get mKupecID/mKupecNaziv.
     */
    private boolean mKazemPrejemnika = true;


    /**
     * Parsed from the "popData_KKVsiPodatki" JSON extra and passed only to case 13. It is not
     * written to saved state, so after recreation it comes back only because onCreate reads the
     * intent extras again.
     */
    private DSOResult_KarticaKupca mPodatkiKK_Vsi = null;
    /**
     * Month count handed to several fragments. It starts at 12 and is replaced by the
     * "prefs_KK_SteviloMesecev" setting when that setting exists; it is not saved in the Bundle,
     * because onCreate reads the preference again each time.
     */
    private int                     mKKSteviloMesecev = 12;

    private static final String    constOdprtePostavke = "mOdprtePostavke";

    /**
     * Always non-null. Loads use clear() plus addAll() so this list object stays the same, and
     * case 11 passes this same object to its fragment.
     */
    ArrayList<DSOAnalys_OdprtePostavke> mOdprtePostavke = new ArrayList<DSOAnalys_OdprtePostavke>();

    /**
     * Runs only on API 21 and newer. Window.setStatusBarColor takes effect only with
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared, so both flag
     * calls must stay next to it.
     */
    private void locSetStatusBarColor(int pStatusBarColor, Window pWindow)
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            pWindow.setStatusBarColor(pStatusBarColor);
            pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The theme ID comes from the application-wide singleton. setTheme must run before
        // setContentView, or the layout is inflated with the manifest theme.
        asc = ((CynerioApplication) this.getApplicationContext()).getSingletonClass();
        int lTemaID = asc.getThemeID();
        setTheme(lTemaID);


        Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // Reads the theme's StatusBarColor attribute. typedValue.data holds the resolved color int
        // only when the attribute resolves to a color value.
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        int lStatusbarColor = typedValue.data;
        locSetStatusBarColor(lStatusbarColor, window);


        setContentView(R.layout.activity_one_fragment);
        // Restored state is applied before the intent extras, so the extras below overwrite it for
        // now. Android then calls onRestoreInstanceState after onCreate and before onResume, which
        // calls GetFromBundle again, so saved values win in the end. For example, a saved
        // mWhereWasI of 7 with extra popData_What 4 ends as 7.
        GetFromBundle(savedInstanceState);


        if (getActionBar() != null)
            getActionBar().hide();


        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // One try covers every extra. If parsing fails partway, the fields already assigned
            // keep their new values and the remaining keys are skipped.
            try
            {
                if (extras.containsKey("PopData_PPID"))
                    mPartnerID = extras.getInt("PopData_PPID");
                if (extras.containsKey("PopData_PPNaziv"))
                    mPartnerNaziv = extras.getString("PopData_PPNaziv");


                if (extras.containsKey("PopData_PPKupecID"))
                    mKupecID = extras.getInt("PopData_PPKupecID");
                if (extras.containsKey("PopData_PPKupecNaziv"))
                    mKupecNaziv = extras.getString("PopData_PPKupecNaziv");


                if (extras.containsKey("PopData_PPKazemPrejemnika"))
                    mKazemPrejemnika = extras.getBoolean("PopData_PPKazemPrejemnika");


                // Note the lower-case "popData_What" key, unlike the "PopData_" keys above;
                // callers must use this exact spelling or the default code 4 stays.
                if (extras.containsKey("popData_What"))
                    mWhereWasI = extras.getInt("popData_What");
                if (extras.containsKey("PopData_OdprtePostavke"))
                {
                    String lPodatkiOOPja = "";

                    lPodatkiOOPja = extras.getString("PopData_OdprtePostavke");
                    // The extra is a serialized list. Its contents replace the current items
                    // rather than being added to them.
                    ArrayList<DSOAnalys_OdprtePostavke> newData = DSOAnalys_OdprtePostavke.createObjectFromString(lPodatkiOOPja);

                    mOdprtePostavke.clear();
                    mOdprtePostavke.addAll(newData);
                }

                if (extras.containsKey("popData_KKVsiPodatki"))
                {
                    String lDataJson = extras.getString("popData_KKVsiPodatki");

                    mPodatkiKK_Vsi = DSOResult_KarticaKupca.createFromJsonString(lDataJson);
                }

            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }

        // Each link of the configuration chain is null-checked. The contains() test keeps the
        // default of 12 when the preference has never been written.
        if (asc.getUserConfiguration() != null)
        {
            SharedPreferences prefsA = asc.getUserConfiguration().getProgramSettings();
            if (prefsA != null)
            {
                if (prefsA.contains("prefs_KK_SteviloMesecev"))
                    this.mKKSteviloMesecev = prefsA.getInt("prefs_KK_SteviloMesecev", 12);
            }
        }

    }


    /**
     * For each known code, finds an existing fragment by its class-name tag or makes a new one,
     * sets its inputs, and swaps it into R.id.simple_fragment. An unknown code matches no case and
     * leaves the container as it is, but mWhereWasI is still set to that code.
     */
    private void ShowFragment(int pWhat)
    {
        switch (pWhat)
        {
            case 2:
            {
                String lFragmentTAG = Fragment_Analys_AnalizaArtiklovZaPartnerja.class.getName();
                // Using the class name as the tag lets a fragment that survived recreation, or an
                // earlier call, be reused. Its setters are called again each time, so it always
                // gets the current field values.
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_Analys_AnalizaArtiklovZaPartnerja();
                }
                // When this is true, the fragment gets the mPartnerID pair; otherwise it gets the
                // mKupecID pair. The same choice is passed on through setPoPrejemniku so the
                // fragment knows which of the two it got.
                if (true == mKazemPrejemnika)
                {
                    ((Fragment_Analys_AnalizaArtiklovZaPartnerja) lTargetFragment).setPartnerID(mPartnerID);
                    ((Fragment_Analys_AnalizaArtiklovZaPartnerja) lTargetFragment).setPartnerNaziv(mPartnerNaziv);
                } else
                {
                    ((Fragment_Analys_AnalizaArtiklovZaPartnerja) lTargetFragment).setPartnerID(mKupecID);
                    ((Fragment_Analys_AnalizaArtiklovZaPartnerja) lTargetFragment).setPartnerNaziv(mKupecNaziv);
                }
                ((Fragment_Analys_AnalizaArtiklovZaPartnerja) lTargetFragment).setKKOdmikMesecev(mKKSteviloMesecev);
                ((Fragment_Analys_AnalizaArtiklovZaPartnerja) lTargetFragment).setPoPrejemniku(mKazemPrejemnika);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // replace() removes whatever fragment is in the container. commit() runs later on
                // the main thread, not at once.
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

            case 3:
            {
                String lFragmentTAG = Fragment_PPVdejavnosti_Artikel.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_PPVdejavnosti_Artikel();
                }

                if (true == mKazemPrejemnika)
                {
                    ((Fragment_PPVdejavnosti_Artikel) lTargetFragment).setPartnerID(mPartnerID);
                    ((Fragment_PPVdejavnosti_Artikel) lTargetFragment).setPartnerNaziv(mPartnerNaziv);
                } else
                {
                    ((Fragment_PPVdejavnosti_Artikel) lTargetFragment).setPartnerID(mKupecID);
                    ((Fragment_PPVdejavnosti_Artikel) lTargetFragment).setPartnerNaziv(mKupecNaziv);
                }
                ((Fragment_PPVdejavnosti_Artikel) lTargetFragment).setKKOdmikMesecev(mKKSteviloMesecev);
                ((Fragment_PPVdejavnosti_Artikel) lTargetFragment).setPoPrejemniku(mKazemPrejemnika);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

            case 4:
            {
                String lFragmentTAG = Fragment_PPVdejavnosti_Artikel_AntiKartica.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_PPVdejavnosti_Artikel_AntiKartica();
                }
                if (true == mKazemPrejemnika)
                {
                    ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setPartnerID(mPartnerID);
                    ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setPartnerNaziv(mPartnerNaziv);
                } else
                {
                    ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setPartnerID(mKupecID);
                    ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setPartnerNaziv(mKupecNaziv);
                }
                ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setKKOdmikMesecev(mKKSteviloMesecev);
                ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setAntiKartica(true);

                ((Fragment_PPVdejavnosti_Artikel_AntiKartica) lTargetFragment).setPoPrejemniku(mKazemPrejemnika);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

            case 1:
            {
                String lFragmentTAG = Fragment_NedobavljenoPoArtikluZaPP.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_NedobavljenoPoArtikluZaPP();
                }
                // Unlike cases 2 to 4, this fragment gets no month count. setPoPrejemniku receives
                // the flag in both branches.
                if (true == mKazemPrejemnika)
                {
                    ((Fragment_NedobavljenoPoArtikluZaPP) lTargetFragment).setPartnerID(mPartnerID);
                    ((Fragment_NedobavljenoPoArtikluZaPP) lTargetFragment).setPartnerNaziv(mPartnerNaziv);
                    ((Fragment_NedobavljenoPoArtikluZaPP) lTargetFragment).setPoPrejemniku(mKazemPrejemnika);
                } else
                {
                    ((Fragment_NedobavljenoPoArtikluZaPP) lTargetFragment).setPartnerID(mKupecID);
                    ((Fragment_NedobavljenoPoArtikluZaPP) lTargetFragment).setPartnerNaziv(mKupecNaziv);
                    ((Fragment_NedobavljenoPoArtikluZaPP) lTargetFragment).setPoPrejemniku(mKazemPrejemnika);
                }

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }


            case 5:
            {
                String lFragmentTAG = Fragment_PPKontakti_List.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_PPKontakti_List();
                }
                ((Fragment_PPKontakti_List) lTargetFragment).setPartnerID(mPartnerID);
                ((Fragment_PPKontakti_List) lTargetFragment).setPartnerNaziv(mPartnerNaziv);


                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

            case 7:
            {
                String lFragmentTAG = Fragment_PPKontakti_Entry.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_PPKontakti_Entry();
                }
                ((Fragment_PPKontakti_Entry) lTargetFragment).setPPKontakt(mSelectedContact);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }


            case 11:
            {
                String lFragmentTAG = Fragment_OdprtePostavke_KK_Details.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_OdprtePostavke_KK_Details();
                }

                ((Fragment_OdprtePostavke_KK_Details) lTargetFragment).setPartnerID(mKupecID);
                ((Fragment_OdprtePostavke_KK_Details) lTargetFragment).setPartnerNaziv(mKupecNaziv);

                ((Fragment_OdprtePostavke_KK_Details) lTargetFragment).setData(mOdprtePostavke);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

            case 12:
            {
                String lFragmentTAG = Fragment_KK_ObiskiPartnerja.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_KK_ObiskiPartnerja();
                }

                if (true == mKazemPrejemnika)
                    ((Fragment_KK_ObiskiPartnerja) lTargetFragment).setData(mPartnerID, mPartnerNaziv);
                else
                    ((Fragment_KK_ObiskiPartnerja) lTargetFragment).setData(mKupecID, mKupecNaziv);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

            case 13:
            {
                String lFragmentTAG = Fragment_FinancniPodatkiPP.class.getName();
                Fragment lTargetFragment = getFragmentManager().findFragmentByTag(lFragmentTAG);
                if (lTargetFragment == null)
                {
                    lTargetFragment = new Fragment_FinancniPodatkiPP();
                }

                ((Fragment_FinancniPodatkiPP) lTargetFragment).setData(mPodatkiKK_Vsi, mKupecID, mKupecNaziv);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, lTargetFragment, lFragmentTAG);
                transaction.commit();
                break;
            }

        }

        // Recording the code here lets onResume and PutInBundle bring the same screen back later.
        mWhereWasI = pWhat;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // Runs on every resume, including after returning from the PDF viewer or mail screen,
            // so the fragment's inputs are set again from the current fields. Any exception from a
            // setter or the transaction is only logged.
            ShowFragment(mWhereWasI);

        } catch (Exception ex)
        {
            Log.d("EE", ex.toString());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Custom fields go in after the framework's own state, in the same Bundle the system later
        // hands to onCreate and onRestoreInstanceState.
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    /**
     * Stores the screen code, both ID/name pairs, the flag, the selected contact and the open
     * items. mPodatkiKK_Vsi and mKKSteviloMesecev are left out because onCreate rebuilds them from
     * the intent and the preferences.
     */
    private void PutInBundle(Bundle savedInstance)
    {
        savedInstance.putInt(constWhereWasI, mWhereWasI);
        savedInstance.putInt(constPartnerID, mPartnerID);
        savedInstance.putString(constPartnerNaziv, mPartnerNaziv);
        savedInstance.putInt(constKupecID, mKupecID);
        savedInstance.putString(constKupecNaziv, mKupecNaziv);


        savedInstance.putBoolean(constKazemPrejemnika, mKazemPrejemnika);

        if (mSelectedContact != null)
            savedInstance.putParcelable(Activity_Analys_KarticaKupcev_PopUp.constSelectedContact, mSelectedContact);

        if (mOdprtePostavke != null)
        {
            // The list is turned into one string, which the matching createObjectFromString call
            // in GetFromBundle parses back.
            String lPostavke = DSOAnalys_OdprtePostavke.createStringFromObject(mOdprtePostavke);
            savedInstance.putString(constOdprtePostavke, lPostavke);
        }
    }

    /**
     * Overwrites only the fields whose keys are present, so missing keys keep the current values.
     * A null Bundle, as on first launch, changes nothing.
     */
    private void GetFromBundle(Bundle savedInstance)
    {
        if (savedInstance != null)
        {
            try
            {
                if (savedInstance.containsKey(constWhereWasI))
                    mWhereWasI = savedInstance.getInt(constWhereWasI);
                if (savedInstance.containsKey(constPartnerID))
                    mPartnerID = savedInstance.getInt(constPartnerID);
                if (savedInstance.containsKey(constPartnerNaziv))
                    mPartnerNaziv = savedInstance.getString(constPartnerNaziv);

                if (savedInstance.containsKey(constKupecID))
                    mKupecID = savedInstance.getInt(constKupecID);
                if (savedInstance.containsKey(constKupecNaziv))
                    mKupecNaziv = savedInstance.getString(constKupecNaziv);

                if (savedInstance.containsKey(Activity_Analys_KarticaKupcev_PopUp.constSelectedContact))
                    mSelectedContact = savedInstance.getParcelable(Activity_Analys_KarticaKupcev_PopUp.constSelectedContact);


                if (savedInstance.containsKey(constKazemPrejemnika))
                    mKazemPrejemnika = savedInstance.getBoolean(constKazemPrejemnika);

                if (savedInstance.containsKey(constOdprtePostavke))
                {
                    String lPodatkiOOPja = savedInstance.getString(constOdprtePostavke);
                    ArrayList<DSOAnalys_OdprtePostavke> newData = DSOAnalys_OdprtePostavke.createObjectFromString(lPodatkiOOPja);

                    mOdprtePostavke.clear();
                    mOdprtePostavke.addAll(newData);

                }
            } catch (Exception ex)
            {
                // An exception here, such as a parse failure, leaves the fields after the failing
                // key unrestored.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss()
    {
    }

    @Override
    public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int pArtikelID)
    {
    }

    @Override
    public void OnFragment_NedobavljenoPoArtikluZaPP_onDismiss()
    {
    }


    @Override
    public void onFragment_PPVdejavnosti_Artikel_onDismiss()
    {
    }

    @Override
    public void onFragment_PPVdejavnosti_Artikel_ArtikelSelected(int pArtikelID)
    {
    }


    @Override
    public void onFragment_PPVdejavnosti_Artikel_AntiKartica_onDismiss()
    {
    }

    @Override
    public void onFragment_PPVdejavnosti_Artikel_Artikel_AntiKarica_Selected(int pArtikelID)
    {
    }


    @Override
    public void onBackPressed()
    {

        // From contact entry (code 7) the back key returns to the contact list (code 5) and keeps
        // the activity open; from any other code it closes the activity.
        if (mWhereWasI != 7)
        {
            finish();
        } else
        {
            // The keyboard is hidden before the swap, because the entry fragment's focused field
            // is about to be removed.
            lHideKeyboard();
            ShowFragment(5);
        }

    }


    /**
     * Does nothing when no view has focus, since the focused view's window token is needed.
     * HIDE_NOT_ALWAYS leaves a keyboard that the user opened on purpose open.
     */
    private void lHideKeyboard()
    {
        try
        {
            if (getCurrentFocus() != null)
            {
                InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE));
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex)
        {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    @Override
    public void onFragment_OdprtePostavke_KK_Details_ShowPDF(Uri file_Uri)
    {
        if (file_Uri != null)
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri Pdf_Uri = file_Uri;
                if (Build.VERSION.SDK_INT >= 24)
                {
                    LocalFileProvider localFileProvider = new LocalFileProvider();
                    File directory = new File(file_Uri.getPath());
                    Pdf_Uri = localFileProvider.getUriForFile(this, directory);
                }

                intent.setDataAndType(Pdf_Uri, "application/pdf");


                // The read grant lets the viewer open the content URI. NO_HISTORY keeps the viewer
                // out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try
                {
                    startActivity(intent);
                } catch (Exception ex)
                {
                    // Reached when startActivity throws, for example with
                    // ActivityNotFoundException when no app handles the PDF type. The message goes
                    // through the translation service first.
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Na napravi ni nameščen pregledovalnik PDF dokumentov"));
                }

            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFragment_OdprtePostavke_KK_Details_onDismiss()
    {
    }

    @Override
    public void onFragment_OdprtePostavke_KK_Details_SendIOP()
    {

        Intent _ListActivityIntent = new Intent(getApplicationContext(), Activity_WSIQ_MailToEntry.class);
        Bundle bundle = new Bundle();

        bundle.putString("ExtraData_PPNaziv", this.mPartnerNaziv);
        bundle.putInt("ExtraData_PPID", this.mPartnerID);

        cMail_Poslji _MailObject = new cMail_Poslji();

        // The mail type code is passed on unchanged. The recipient address is left empty and CC is
        // off, so the mail entry screen fills these in.
        _MailObject.VrstaMaila = "0003";
        _MailObject.EmailPrejemnik = "";
        _MailObject.SeKomercialistDodaVCC = false;

        _MailObject.PPKupecID = mKupecID;
        _MailObject.PPPRejemnikID = mPartnerID;

        // brez kupca se uporabi prejemnik
        if (_MailObject.PPKupecID < 1)
            _MailObject.PPKupecID = _MailObject.PPPRejemnikID;

        // The whole mail object goes into the extras as one serialized string, sent with the
        // partner's name and ID.
        bundle.putString("ExtraData_EmailTO", cMail_Poslji.createStringFromObject(_MailObject));


        _ListActivityIntent.putExtras(bundle);

        startActivityForResult(_ListActivityIntent, 6);
    }


    private void showToastMessage(String ToastMessage)
    {
        try
        {
            // LENGTH_LONG so the message stays on screen long enough to read; any failure to show
            // it is only printed.
            Toast toast = Toast.makeText(this, ToastMessage, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFragment_KK_ObiskiPartnerja_Events_OnViewObisk(dbcIQAgentObisk dbObisk)
    {
        Intent _ListActivityIntent = new Intent(getApplicationContext(), Activity_WSIQ_ObiskView.class);
        Bundle bundle = new Bundle();

        // The visit travels as a Parcelable under the key the visit view screen reads.
        bundle.putParcelable("wsIQNarocilo_ObiskEdit", dbObisk);

        _ListActivityIntent.putExtras(bundle);

        // A negative request code makes startActivityForResult act like startActivity, so no
        // result comes back to this activity.
        startActivityForResult(_ListActivityIntent, -123);
    }


    @Override
    public void onFragment_FinancniPodatkiPP_Events_Koncano()
    {
    }

    @Override
    public void onFragment_FinancniPodatkiPP_Events_OdprtePostavkeDetails(int pKupecID, String pKupecNaziv, ArrayList<DSOAnalys_OdprtePostavke> pOdprtePostavke)
    {


    }
}
