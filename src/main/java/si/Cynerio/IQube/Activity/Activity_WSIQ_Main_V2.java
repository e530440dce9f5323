/*
 * Hosts one content area whose fragment ShowFragment swaps according to mWhereWasI, a screen code
 * that also decides how the header tabs are labelled and shown, and whether the footer with the
 * selected partner's name is visible. The seven keyed header tabs are mapped, per current screen,
 * to a target screen by ocl_OnSelectChanged, and onBackPressed steps back using mWhereWasIBefore.
 * Fragment callbacks store the chosen recipient, partner, delivery addresses and business type in
 * fields, then either switch screens or start a sub-activity with the data packed into a Bundle.
 * mOnSubActivity is raised by most launchers and lowered in onActivityResult, which lets the
 * guarded launchers refuse a second launch. Screen and selections survive recreation through
 * PutInBundle and GetFromBundle, and the fragment for mWhereWasI is shown again in onResume and
 * after every activity result.
 */
package si.Cynerio.IQube.Activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOAnalys_PRProdajniRazredPP;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultat;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaSimple;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetIQAgentDejavnostPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_KK_KarticaMain;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AgentAktivnost_PoDnevih;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_DelovniDan;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_IzbiraVrstePosla;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_NeoodanaNarocila;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_NeoodanaNarocilaV2;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_ObiskiPartnerja;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PPInRange;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PartnerAnkete;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PartnerOddanaNarocila;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PlanObiska_PregledPoDnevih;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PrejemnikChunks;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_Zaloga;
import si.Cynerio.IQube.WSIQ.cPrejemnikFilterHelper;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

// Klasa odgovorna za glavni fragment WebServisa in IQube2.0
public class Activity_WSIQ_Main_V2 extends Activity implements	FragmentWSIQ_PrejemnikChunks.onFragmentWSIQ_Prejemnik_Events,
																FragmentWSIQ_IzbiraVrstePosla.onFragmentWSIQ_IzbiraVrstePosla_Events,
																Fragment_KK_KarticaMain.OnFragment_KK_KarticaMainEvents,
																FragmentWSIQ_NeoodanaNarocila.onFragmentWSIQ_NeoodanaNarocila_Events,
																FragmentWSIQ_ObiskiPartnerja.OnFragment_WSIQ_ObiskiPartnerja_Events,
																FragmentWSIQ_DelovniDan.onFragmentWSIQ_DelovniDanListener,
																FragmentWSIQ_AgentAktivnost_PoDnevih.OnFragmentWSIQ_AgentAktivnost_PoDnevih_Events,
																FragmentWSIQ_PartnerOddanaNarocila.OnFragmentWSIQ_PartnerOddanaNarocila_Events,
																Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events,
																FragmentWSIQ_PPInRange.OnFragmentWSIQ_PPInRange_Events,
																FragmentWSIQ_Zaloga.onFragmentWSIQ_ZalogaEvents,
																FragmentWSIQ_NeoodanaNarocilaV2.onFragmentWSIQ_NeoodanaNarocilaV2_Events,
																FragmentWSIQ_PartnerAnkete.OnFragmentWSIQ_PartnerAnkete_Events,
																FragmentWSIQ_PlanObiska_PregledPoDnevih.onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events


{
	/**
	 * These two codes serve both as permission request codes and as the What argument of
	 * TakePicture. A camera grant arriving in onRequestPermissionsResult can therefore retry
	 * exactly the photo kind that asked for it, either the start one or the end one.
	 */
	public static final int Action_RequestPermissionCamera_OD = 5;
	public static final int Action_RequestPermissionCamera_DO = 6;
	/**
	 * Passed only to requestPermissions by loc_checkPermission. onRequestPermissionsResult has no
	 * branch for it, so its result goes to the superclass alone.
	 */
	public static final int Action_RequestPermissionLocation = 9;

	/**
	 * Screen codes for ShowFragment. The current one is written to the saved-instance Bundle as a
	 * plain int, so each value must stay distinct. Where_KK_SteviloMesecev is reached only from
	 * the card's month event, and no tab switch case lists it, so a tab tap on that screen changes
	 * nothing.
	 */
	private static final int Where_SeznamPartnerjev = 1;
	private static final int Where_VrstePosla = 2;
	private static final int Where_KarticaKupca = 3;
	private static final int Where_NeoddanaNarocila = 4;
	private static final int Where_Obisk = 5;
	private static final int Where_DelovniDan = 6;
	private static final int Where_Pregled = 7;
	private static final int Where_PartnerNarocila = 8;
	private static final int Where_ProstiPP = 10;
	private static final int Where_MojaZaloga = 11;
	private static final int Where_KK_SteviloMesecev = 21;
	private static final int Where_Ankete = 15;
	private static final int Where_PlanObiskov = 16;

	/**
	 * Bundle keys shared by PutInBundle and GetFromBundle. Each key must be the same in both
	 * methods, or the field silently keeps its default after recreation.
	 */
	private static final String constWhereWasI = "mWhereWasI";
	private static final String constWhereWasIBefore = "mWhereWasIBefore";
	private static final String constPartnerNaziv = "mPartnerNaziv";
	private static final String constAgentNaziv = "mAgentNaziv";
	private static final String constKazemPrejemnika = "mKazemPrejemnika";
	private static final String constPPInRangeSelectedOdmik = "mPPInRangeSelectedOdmik";
	private static final String constPREJEMNIK_FILTER = "FWS_PREJEMNIK_FILTER";
	private static final String constSelectedPrejemnik = "mSelectedPrejemnik";
	private static final String constSelectedPP = "mSelectedPP";
	private static final String constSelectedPPNasloviDostave = "mSelectedPPNasloviDostave";
	private static final String constSelectedVrstaPosla = "mSelectedVrstaPosla";
	private static final String constCurrentDDEdit = "mCurrentDDEdit";
	
	
	/**
	 * Request codes for sub-activities. onActivityResult acts on sa_Activity_AgentDejavnostDan and
	 * the two photo codes. Results for the other codes only lower mOnSubActivity and refresh the
	 * current screen.
	 */
	private static final int sa_Activity_AgentDejavnostDan = 22;
	private static final int sa_Activity_AnketaPregled = 2;
	private static final int sa_Activity_ObiskView = 23;
	private static final int sa_Activity_ObiskNew = 24;
	private static final int sa_Activity_MojaZaloga = 25;
	private static final int sa_Activity_PrevzemZaloge = 26;
	private static final int sa_Activity_Anketa = 27;
	private static final int sa_Activity_PlanObiska = 28;
	private static final int sa_Activity_PictureDD_OD = 29;
	private static final int sa_Activity_PictureDD_DO = 30;

	/**
	 * Set in onCreate and dereferenced without checks by nearly every method afterwards, so none
	 * of them may run before onCreate has assigned it.
	 */
	private ApplicationSingletonClass asc = null;
	
	/**
	 * Tab strip filled once by locSetHeader. Its tabs are later relabelled and hidden by
	 * locSetHeader_Agent and locSetHeader_Partner, and its selected key is set by ShowFragment.
	 */
	private CynerioViewSelectContainer mSelectContainer;

	/**
	 * Written by ShowFragment only after the transaction is built, so during that call it still
	 * holds the previous screen. onResume and onActivityResult re-show whatever it holds.
	 */
	private int mWhereWasI = Where_SeznamPartnerjev;
	/**
	 * The shown code only ever assigns Where_SeznamPartnerjev (from the recipient list) or
	 * Where_ProstiPP (from the in-range list). onBackPressed uses it to send the partner screens
	 * back to whichever list opened them.
	 */
	private int mWhereWasIBefore = Where_SeznamPartnerjev;
	private String mPartnerNaziv = "";
	private String mAgentNaziv = "";

	/**
	 * Copied out of the list fragment by getPrejemnikSearchCriteria before the list is left, and
	 * pushed back with setFilters when the list is shown again, so the search survives screen
	 * switches and, as a string, recreation.
	 */
	private cPrejemnikFilterHelper mPrejemnikFilter = new cPrejemnikFilterHelper();
	/**
	 * Kept from FragmentWSIQ_PPInRange_SelectedOdmikChanged and handed back through
	 * setSelectedOdmik whenever the in-range screen is rebuilt, starting at 1.
	 */
	private int mPPInRangeSelectedOdmik = 1;
	
	/**
	 * Toggled by the card fragment through OnKupecPrjemnikSwitch. It is passed on to the card's
	 * setData and to the card popups, except the open-items popup, which always gets false.
	 */
	private boolean mKazemPrejemnika = true;

	/**
	 * The recipient, partner and delivery addresses are set together by the two selection
	 * callbacks. The partner screens and card popups read mSelectedPrejemnik and mSelectedPP
	 * without null checks, so both must be set before any partner screen is shown.
	 */
	private dbcWSIQ_Prejemnik mSelectedPrejemnik = null;
	private dbcWSIQ_PP mSelectedPP = null;
	private ArrayList<dbcWSIQ_PPNaslovDostave> mMozniNasloviDostave = null;

	private dbcWSIQ_VrstaPosla mSelectedVrstaPosla = null;

	/**
	 * Work day whose start or end photo is being taken. It is set by the photo callbacks and by
	 * onSaveInstanceState, and cleared when the day is closed. onActivityResult writes or clears
	 * its image IDs, and ShowFragment passes it back to the work-day fragment.
	 */
	private dbcIQAgentDelovniDan mCurentDD;
	
	/**
	 * Month count for the customer card, 12 unless the saved preference or the month picker
	 * changes it. setOdmikMesecev mirrors it into mSelectedOdmik, and getOdmikMesecev reads it
	 * back.
	 */
	private int mKKSteviloMesecev = 12;
	/**
	 * Selectable month columns. Their column IDs are parsed as integers, so each ID must be
	 * numeric, and at most one is expected to be selected.
	 */
	private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();

	/**
	 * Footer views. linlaMain is visible only on partner screens, where txtF2 shows the partner
	 * name written by locSetPartnerNaziv. Agent screens hide linlaMain and clear the texts.
	 */
	private cViewFooter mViewFooter = new cViewFooter();
	private int mTextColorMenu = Color.WHITE;

	/**
	 * Created lazily, in onCreate or in locImamoNezakljuceneObiske, whichever runs first.
	 */
	private BusWSIQ oBus = null;

	// Dodatne funkcije aplikacije ki jih lahko vklopimo na posameznem userju
	private boolean mblnSeUporabljaProstiPP = false;
	/**
	 * Read in onCreate from the user configuration and the agent settings. The header methods hide
	 * tabs from these flags, and the sales-class flag changes the footer name format.
	 */
	private boolean mblnSeUporabljaAnkete = false;
	private boolean mblnSeUporabljaPlanObiskov = false;
	private boolean mblnSeUporabljaProdajniRazredPP = false;

	/**
	 * Bounds in pixels handed to Utils.resizeImageFromFileToFile when a work-day photo returns.
	 */
	private int mImageMaxWidth = 500; //Uporabimo za zmanjsanje slike
	private int mImageMaxHeight = 500;
	
	/**
	 * Counts location permission requests so that loc_checkPermission stops asking after the third
	 * one.
	 */
	private int iStPoskusovLokacija = 0;

	// Izbira zavihka v glavi glede na trenutni prikaz
	private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents()
	{
		// Receives the key of the tapped tab, "1" to "7", as set by setKey in locSetHeader. The
		// same key means a different screen in partner mode and in agent mode, so each branch
		// chooses its target from mWhereWasI. For example, key "2" on Where_VrstePosla opens the
		// customer card, while on Where_SeznamPartnerjev it opens the pending orders.
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String key)
		{
			// Key "1" takes any partner screen back to Where_VrstePosla, the new-order tab, and
			// any other agent screen to the recipient list. Tapping it on those two screens
			// themselves matches no case and does nothing.
			if (key.equalsIgnoreCase("1"))
			{
				switch (mWhereWasI)
				{
				case Where_KarticaKupca:
				case Where_Obisk:
				case Where_PartnerNarocila:
				case Where_Ankete:
					lHideKeyboard();
					ShowFragment(Where_VrstePosla);
					break;
				case Where_NeoddanaNarocila:
				case Where_DelovniDan:
				case Where_Pregled:
				case Where_ProstiPP:
				case Where_MojaZaloga:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_SeznamPartnerjev);
					break;
				}
			}
			else if (key.equalsIgnoreCase("2"))
			{
				// Whenever the recipient list is the screen being left, getPrejemnikSearchCriteria
				// runs first. That way its filters are taken from the fragment before it is
				// replaced, and they can be restored later.
				switch (mWhereWasI)
				{
				case Where_SeznamPartnerjev:
					lHideKeyboard();
					getPrejemnikSearchCriteria();
					ShowFragment(Where_NeoddanaNarocila);
					break;
				case Where_VrstePosla:
				case Where_Obisk:
				case Where_PartnerNarocila:
				case Where_Ankete:
					lHideKeyboard();
					ShowFragment(Where_KarticaKupca);
					break;
				case Where_DelovniDan:
				case Where_Pregled:
				case Where_ProstiPP:
					lHideKeyboard();
					ShowFragment(Where_NeoddanaNarocila);
					break;
				case Where_MojaZaloga:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_SeznamPartnerjev);
					break;
				}
			}
			else if (key.equalsIgnoreCase("3"))
			{
				// Key "3" is the visit tab in partner mode and the work-day tab in agent mode.
				// From Where_MojaZaloga and Where_PlanObiskov it leads to the recipient list
				// instead.
				switch (mWhereWasI)
				{
				case Where_SeznamPartnerjev:
					getPrejemnikSearchCriteria();
					lHideKeyboard();
					ShowFragment(Where_DelovniDan);
					break;
				case Where_VrstePosla:
				case Where_KarticaKupca:
				case Where_PartnerNarocila:
				case Where_Ankete:
					lHideKeyboard();
					ShowFragment(Where_Obisk);
					break;
				case Where_NeoddanaNarocila:
				case Where_Pregled:
				case Where_ProstiPP:
					lHideKeyboard();
					ShowFragment(Where_DelovniDan);
					break;
				case Where_MojaZaloga:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_SeznamPartnerjev);
					break;
				}
			}
			else if (key.equalsIgnoreCase("4"))
			{
				// Key "4" is the partner-orders tab in partner mode and the agent overview in
				// agent mode. Where_Pregled itself has no case, so tapping it again does nothing.
				switch (mWhereWasI)
				{
				case Where_SeznamPartnerjev:
					getPrejemnikSearchCriteria();
					lHideKeyboard();
					ShowFragment(Where_Pregled);
					break;
				case Where_VrstePosla:
				case Where_KarticaKupca:
				case Where_Obisk:
				case Where_Ankete:
					lHideKeyboard();
					ShowFragment(Where_PartnerNarocila);
					break;
				case Where_NeoddanaNarocila:
				case Where_DelovniDan:
				case Where_ProstiPP:
				case Where_MojaZaloga:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_Pregled);
					break;
				}
			}
			else if (key.equalsIgnoreCase("5"))
			{
				// Key "5" is shared: surveys in partner mode and free partners in agent mode. The
				// matching header method hides the tab when the respective user feature flag is
				// off.
				switch (mWhereWasI)
				{
				case Where_SeznamPartnerjev:
					getPrejemnikSearchCriteria();
					lHideKeyboard();
					ShowFragment(Where_ProstiPP);
					break;
				case Where_VrstePosla:
				case Where_KarticaKupca:
				case Where_Obisk:
				case Where_PartnerNarocila:
					lHideKeyboard();
					ShowFragment(Where_Ankete);
					break;
				case Where_NeoddanaNarocila:
				case Where_DelovniDan:
				case Where_Pregled:
				case Where_MojaZaloga:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_ProstiPP);
					break;
				}
			}
			else if (key.equalsIgnoreCase("6"))
			{
				// Keys "6" and "7" are hidden by locSetHeader_Partner, so only agent screens are
				// listed here. A tap while already on the target screen re-shows it only for
				// Where_PlanObiskov.
				switch (mWhereWasI)
				{
				case Where_SeznamPartnerjev:
					getPrejemnikSearchCriteria();
					lHideKeyboard();
					ShowFragment(Where_MojaZaloga);
					break;
				case Where_NeoddanaNarocila:
				case Where_DelovniDan:
				case Where_Pregled:
				case Where_ProstiPP:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_MojaZaloga);
					break;
				}
			}
			else if (key.equalsIgnoreCase("7"))
			{
				switch (mWhereWasI)
				{
				case Where_SeznamPartnerjev:
					getPrejemnikSearchCriteria();
					lHideKeyboard();
					ShowFragment(Where_PlanObiskov);
					break;
				case Where_NeoddanaNarocila:
				case Where_DelovniDan:
				case Where_Pregled:
				case Where_ProstiPP:
				case Where_MojaZaloga:
				case Where_PlanObiskov:
					lHideKeyboard();
					ShowFragment(Where_PlanObiskov);
					break;
				}
			}
		}
	};

	// Stevilo odprtih stranskih aktivnosti
	private int mOnSubActivity = 0;

	@SuppressLint("NewApi")
	private void locSetStatusBarColor(int color, Window window)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			window.setStatusBarColor(color);

			window.addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			asc = ((CynerioApplication) this.getApplicationContext())
					.getSingletonClass();

			// Set before setContentView and before resolveAttribute, so the layout inflates with
			// the user's theme and the two resolved colours come from it.
			setTheme(asc.getThemeID());

			Window window = getWindow();
			TypedValue tvalue = new TypedValue();
			Resources.Theme theme = getTheme();
			theme.resolveAttribute(R.attr.StatusBarColor, tvalue, true);
			// For a colour attribute, TypedValue.data holds the packed colour int, which is used
			// directly as the status bar colour. The next lookup does the same for the tab text
			// colour.
			int iStatusBarColor = tvalue.data;

			tvalue = new TypedValue();
			theme.resolveAttribute(R.attr.SortTextNormal, tvalue, true);
			mTextColorMenu = tvalue.data;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
			{
				locSetStatusBarColor(iStatusBarColor, window);
			}

			setContentView(R.layout.fragment_narocilo_v2);

			// Odpremo fragment za partnerje
			mWhereWasI = Where_SeznamPartnerjev;
			// Only the stock-takeover entry point changes the start screen, to Where_MojaZaloga.
			// Any other entry value leaves the recipient list. GetFromBundle runs afterwards, so
			// on recreation the saved screen wins over the entry point.
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey("wsIQMain2_EntryPoint"))
			{
				mWhereWasI = Where_SeznamPartnerjev;
				int entryPoint = extras.getInt("wsIQMain2_EntryPoint");
				if (entryPoint == Config.iWSIQMain2_EntryPoint_PrevzemZalogeFromMessage)
					mWhereWasI = Where_MojaZaloga;
			}

			if (oBus == null)
				oBus = new BusWSIQ(this);

			// Preberemo podatke iz prejsnjih vnosov
			GetFromBundle(savedInstanceState);

			// Preberemo uporabniske nastavitve za dodatne funkcije IQube
			mblnSeUporabljaProstiPP = asc.getUserConfiguration().getSeUporabljaProstiPP();

			mblnSeUporabljaAnkete = asc.getUserConfiguration().getSeUporabljaAnkete();

			mblnSeUporabljaPlanObiskov = asc.getUserConfiguration().getSeUporabljaPlanObiskov();
			
			// When there are no agent settings, the sales-class flag keeps its false default, and
			// the footer shows the bare partner name.
			if (asc.getAgentNastavitve() != null)
			{
				mblnSeUporabljaProdajniRazredPP = asc.getAgentNastavitve().SeUporabljajoProdajniRazredi;
			}
			
			// Skrijemo titlebar
			ActionBar abar = getActionBar();
			// The action bar is hidden because the tab strip takes its place as the screen header.
			if (abar != null)
				abar.hide();

			// Postavimo header
			mSelectContainer = (CynerioViewSelectContainer) findViewById(R.id.sortContainer);
			// The tabs must exist before any ShowFragment call, because ShowFragment selects keys
			// and the header methods look the tabs up by key.
			locSetHeader();

			// Nastavimo footer
			mViewFooter.initFromActivity(this);
			// The footer starts empty. linlaF1 is hidden here and never shown again in this class.
			// ShowFragment only toggles linlaMain and linlaF2.
			mViewFooter.lblF1_L.setText("");
			mViewFooter.lblF1_R.setText("");
			mViewFooter.txtF1_L.setText("");
			mViewFooter.txtF1_R.setText("");
			mViewFooter.txtF2.setText("");

			mViewFooter.linlaF1.setVisibility(View.GONE);

			// Preberemo v nastavitvah stevilo mesecev za kartico kupca
			if (asc.getUserConfiguration()!= null)
			{
				// The stored month count is used only when the key exists, so a first run keeps
				// 12. The same read is repeated when the settings screen returns.
				SharedPreferences sharedPref = asc.getUserConfiguration().getProgramSettings();
				if (sharedPref != null)
					if (sharedPref.contains("prefs_KK_SteviloMesecev"))
						mKKSteviloMesecev = sharedPref.getInt("prefs_KK_SteviloMesecev", 12);
				
			}
			
			// Marks the column whose ID equals the month count, so the picker opens with the
			// current value selected.
			setOdmikMesecev();
			
			
		} catch (Exception e) {
			// Any failure during set-up becomes a toast. The activity stays open with whatever was
			// already initialised.
			showToastMessage(e.getLocalizedMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Runs on every onResume. A denial dialog pauses and resumes the activity, so without the
	 * counter it would ask again and again. Trace: counts 0, 1 and 2 each lead to a request and an
	 * increment. At 3 the method returns, so there are at most three requests per activity
	 * instance. Below Android M the permission is granted at install, and nothing is requested.
	 */
	private void loc_checkPermission() {
		// pogledamo ali imamo dostop do lokacije ...
		if (iStPoskusovLokacija > 2) //zato da se ne cocamo v neskoncost
			return;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (checkSelfPermission( android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			{
				iStPoskusovLokacija++;
				String what = android.Manifest.permission.ACCESS_FINE_LOCATION;

				requestPermissions(new String[]{what},  Action_RequestPermissionLocation);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		loc_checkPermission();

		try
		{
			ShowFragment(mWhereWasI);
		} catch (Exception ex) {
			Log.d("EE", ex.toString());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		getPrejemnikSearchCriteria();
		String name = FragmentWSIQ_DelovniDan.class.getName();
		Fragment frgf = getFragmentManager().findFragmentByTag(name);
		if (frgf != null)
		{
			FragmentWSIQ_DelovniDan oDF = (FragmentWSIQ_DelovniDan)frgf;
			mCurentDD = oDF.getDelovniDan();
		}

		PutInBundle(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		switch(mWhereWasI)
		{
		case Where_VrstePosla:
			lHideKeyboard();
			if (mWhereWasIBefore == Where_ProstiPP)
				ShowFragment(Where_ProstiPP);
			else
				ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_Obisk:
			lHideKeyboard();
			if (mWhereWasIBefore == Where_ProstiPP)
				ShowFragment(Where_ProstiPP);
			else
				ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_KarticaKupca:
			lHideKeyboard();
			if (mWhereWasIBefore == Where_ProstiPP)
				ShowFragment(Where_ProstiPP);
			else
				ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_PartnerNarocila:
			lHideKeyboard();
			if (mWhereWasIBefore == Where_ProstiPP)
				ShowFragment(Where_ProstiPP);
			else
				ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_DelovniDan:
			lHideKeyboard();
			ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_Ankete:
			lHideKeyboard();
			if (mWhereWasIBefore == Where_ProstiPP)
				ShowFragment(Where_ProstiPP);
			else
				ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_PlanObiskov:
			lHideKeyboard();
			ShowFragment(Where_SeznamPartnerjev);
			break;
		case Where_KK_SteviloMesecev:
			lHideKeyboard();
			ShowFragment(Where_KarticaKupca);
			break;
		default:
			this.finish();
			break;
		}
	}

	// Odgovor iz stranske aktivnosti
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Every returning result lowers the counter, whatever the request code, but never below
		// zero, since some launches (photos, popups) do not raise it.
		if (mOnSubActivity > 0)
			mOnSubActivity--;
		// Pogledamo koda ki se je vrnil
		if (requestCode == sa_Activity_AgentDejavnostDan)
		{
			// A day-detail screen can hand back a copied order as a serialized packet, which then
			// opens in the order editor at the header entry point. The counter was lowered above
			// before this runs, so the guard in showActivityNarocilo lets this launch through.
			if (data != null && data.hasExtra("ExtraData_KloniranoNarocilo"))
			{
				String sRetPacket = data.getStringExtra("ExtraData_KloniranoNarocilo");
				cRetNarociloRelacijskiPodatki cRNP = cRetNarociloRelacijskiPodatki.createObjectFromString(sRetPacket);
				if (cRNP != null)
				{
					showActivityNarocilo(cRNP.NarociloGlava, cRNP.NarociloPostavke, cRNP.PP, cRNP.Prejemnik, cRNP.VrstaPosla,
							Config.iWSIQNarocilo_EntryPoint_Glava, cRNP.MozniNasloviDostave, cRNP.StroskiDostave);
				}
			}
		}
		else if (requestCode == 9)
		{
			// Vrnitev iz izbire stevila mesecev
			if (asc.getUserConfiguration()!= null)
			{
				// Code 9 is also the request code showActivityKK uses for the sales graph, so
				// returning from that screen rereads the month count as well. setOdmikMesecev then
				// re-marks the matching column.
				SharedPreferences sharedPref = asc.getUserConfiguration().getProgramSettings();
				if (sharedPref != null)
					if (sharedPref.contains("prefs_KK_SteviloMesecev"))
						mKKSteviloMesecev = sharedPref.getInt("prefs_KK_SteviloMesecev", 12);
				
			}
			setOdmikMesecev();
		} else if (requestCode == sa_Activity_ObiskNew)
		{
			
		}
		else if (requestCode == sa_Activity_PictureDD_OD)
		{
			//Tukaj mamo po slikanju ...
			if (resultCode == RESULT_OK)
			{
				// The photo was written to the temporary file named by the image ID that
				// TakePicture generated. It is shrunk in place to fit 500 by 500, and the app
				// version and the start location are passed along with it.
				Uri uriX = asc.GetUriForPhotoAtachment_Temp(mCurentDD.ImageIDOD);
				String sImageFilePath = uriX.getPath();

				Utils.resizeImageFromFileToFile(sImageFilePath, sImageFilePath, mImageMaxWidth, mImageMaxHeight,
						mCurentDD.ImageIDOD, asc.getAppVersionName(), mCurentDD.LokacijaOD_Latitude, mCurentDD.LokacijaOD_LongItude);
			}
			else
			{
				// A cancelled capture clears the ID, so the work day does not refer to a photo
				// file that was never written.
				mCurentDD.ImageIDOD = null;
			}
		}
		else if (requestCode == sa_Activity_PictureDD_DO)
		{
			//Tukaj mamo po slikanju ...
			if (resultCode == RESULT_OK)
			{
				// Same as the start photo, but it uses the end image ID and the end location of
				// the work day.
				Uri uriX = asc.GetUriForPhotoAtachment_Temp(mCurentDD.ImageIDDO);
				String sImageFilePath = uriX.getPath();

				Utils.resizeImageFromFileToFile(sImageFilePath, sImageFilePath, mImageMaxWidth, mImageMaxHeight,
						mCurentDD.ImageIDDO, asc.getAppVersionName(), mCurentDD.LokacijaDO_Latitude, mCurentDD.LokacijaDO_LongItude);
			}
			else
			{
				mCurentDD.ImageIDDO = null;
			}

		}
		
		

		// Every result, whatever its code, rebuilds the current screen, so data changed in the
		// sub-activity shows up. This runs before onResume, which shows the screen once more.
		ShowFragment(mWhereWasI);
	}

	// Funkcije ki se uporabljajo v aktivnosti 
	private void locSetHeader()
	{
		// Builds seven tabs with keys and tags "1" to "7". They all share one layout params
		// object, with wrap-content size and 18 pixel side margins. The labels set here are only
		// initial: the two header methods relabel and hide tabs for each mode.
		try
		{
			LinearLayout.LayoutParams lpTView = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			lpTView.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lpTView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lpTView.leftMargin = 18;
			lpTView.rightMargin = 18;
			
			LinearLayout.LayoutParams lpLView = new LinearLayout.LayoutParams(
					3, ViewGroup.LayoutParams.MATCH_PARENT);
			lpLView.width = 3;
			lpLView.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lpLView.topMargin = 8;
			lpLView.bottomMargin = 8;

			CynerioTextView txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Partnerji"));
			txtView.setTag(1);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(1));
			// Each tab is added inside its own try, so a failure on one tab leaves the others in
			// place and only shows a toast.
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}

			txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Naro\u010dila v pripravi"));
			txtView.setTag(2);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(2));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}

			txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Delovni dan"));
			txtView.setTag(3);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(3));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}

			txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Pregled"));
			txtView.setTag(4);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(4));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}

			txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Prosti PP"));
			txtView.setTag(5);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(5));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}

			txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Moja zaloga"));
			txtView.setTag(6);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(6));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
			
			
			txtView = new CynerioTextView(this);
			txtView.setLayoutParams(lpTView);
			txtView.setText(asc.getTranslatableText().getTranslatedText("Plan obiskov"));
			txtView.setTag(7);
			txtView.setTypeFace(2);
			txtView.setTextSize(15);
			txtView.setIsSelectable(true);
			txtView.setSelectedBackground(
					R.drawable.tab_background_selected, Color.TRANSPARENT);
			txtView.setSelectedFont(1, 2);
			txtView.setSelectedColors(mTextColorMenu, mTextColorMenu);
			txtView.setKey(Integer.toString(7));
			try {
				mSelectContainer.addSortItem(txtView);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
			
			
			// The listener is attached only after all seven tabs exist, so building the header
			// fires no navigation.
			mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

		} catch (Exception ex) {
			throw ex;
		}
	}

	private void locSetHeader_Agent()
	{
		// Agent mode: all seven keys get agent labels, and key "2" becomes the open-documents tab.
		// Tab 6 is always visible. Tabs 5 and 7 follow the free-partner and visit-plan flags.
		// Errors, such as a missing key, are only printed.
		try
		{
			mSelectContainer.setVisibility(View.VISIBLE);

			((CynerioTextView)mSelectContainer.getItemByKey("1")).setText(asc.getTranslatableText().getTranslatedText("Partnerji"));
			((CynerioTextView)mSelectContainer.getItemByKey("2")).setText(asc.getTranslatableText().getTranslatedText("Odprti dokumenti"));
			((CynerioTextView)mSelectContainer.getItemByKey("3")).setText(asc.getTranslatableText().getTranslatedText("Delovni dan"));
			((CynerioTextView)mSelectContainer.getItemByKey("4")).setText(asc.getTranslatableText().getTranslatedText("Pregled"));
			((CynerioTextView)mSelectContainer.getItemByKey("5")).setText(asc.getTranslatableText().getTranslatedText("Prosti PP"));
			((CynerioTextView)mSelectContainer.getItemByKey("6")).setText(asc.getTranslatableText().getTranslatedText("Moja zaloga"));
			((CynerioTextView)mSelectContainer.getItemByKey("7")).setText(asc.getTranslatableText().getTranslatedText("Plan obiskov"));
			
			if (mblnSeUporabljaProstiPP)
			{
				((CynerioTextView)mSelectContainer.getItemByKey("5")).setVisibility(View.VISIBLE);
			}
			else
			{
				((CynerioTextView)mSelectContainer.getItemByKey("5")).setVisibility(View.GONE);
			}

			((CynerioTextView)mSelectContainer.getItemByKey("6")).setVisibility(View.VISIBLE);
			
			if (mblnSeUporabljaPlanObiskov)
			{
				((CynerioTextView)mSelectContainer.getItemByKey("7")).setVisibility(View.VISIBLE);
			}
			else
			{
				((CynerioTextView)mSelectContainer.getItemByKey("7")).setVisibility(View.GONE);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void locSetHeader_Partner()
	{
		// Partner mode: keys "1" to "5" get partner labels. Tab 5 is visible only when surveys are
		// enabled. Tabs 6 and 7 are always hidden, which is why the tab handler has no partner
		// cases for them.
		try
		{
			mSelectContainer.setVisibility(View.VISIBLE);

			((CynerioTextView)mSelectContainer.getItemByKey("1")).setText(asc.getTranslatableText().getTranslatedText("Novo naro\u010dilo"));
			((CynerioTextView)mSelectContainer.getItemByKey("2")).setText(asc.getTranslatableText().getTranslatedText("Kartica kupca"));
			((CynerioTextView)mSelectContainer.getItemByKey("3")).setText(asc.getTranslatableText().getTranslatedText("Obisk"));
			((CynerioTextView)mSelectContainer.getItemByKey("4")).setText(asc.getTranslatableText().getTranslatedText("Naro\u010dila"));
			((CynerioTextView)mSelectContainer.getItemByKey("5")).setText(asc.getTranslatableText().getTranslatedText("Ankete"));

			if (mblnSeUporabljaAnkete)
			{
				((CynerioTextView)mSelectContainer.getItemByKey("5")).setVisibility(View.VISIBLE);
			}
			else
			{
				((CynerioTextView)mSelectContainer.getItemByKey("5")).setVisibility(View.GONE);
			}

			((CynerioTextView)mSelectContainer.getItemByKey("6")).setVisibility(View.GONE);
			((CynerioTextView)mSelectContainer.getItemByKey("7")).setVisibility(View.GONE);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void locSetPartnerNaziv()
	{
		// With sales classes enabled and a positive visit length, the name gets a prefix. For
		// example, Naziv "Shop", DolzinaObiska 30 and IntervalObiskov 14 give "(30 - 14) Shop".
		// Otherwise the bare partner name is shown.
		String s = mSelectedPP.Naziv;
		if (mblnSeUporabljaProdajniRazredPP)
		{
			if (mSelectedPrejemnik.DolzinaObiska > 0)
			{
				s = "(" + Integer.toString(mSelectedPrejemnik.DolzinaObiska) + " - " + Integer.toString(mSelectedPrejemnik.IntervalObiskov) + ") " + s;
			}
		}
		mViewFooter.txtF2.setText(s);
	}
	
	
	private void ShowFragment(int where)
	{
		// Every case follows one pattern: find the fragment by its class-name tag, or create it;
		// give it the current selections; replace the content frame; select the tab; apply the
		// agent or partner header; set the footer. Partner cases dereference mSelectedPrejemnik
		// and mSelectedPP.
		switch(where)
		{
		case Where_SeznamPartnerjev:
			{
				// Using the class name as the tag lets a later call find this same instance,
				// together with its state, instead of building a new one each time.
				String name = FragmentWSIQ_PrejemnikChunks.class.getName();
				FragmentWSIQ_PrejemnikChunks newFragment;
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_PrejemnikChunks)frgf;
				else
					newFragment = new FragmentWSIQ_PrejemnikChunks();
	
				// Gives the list its saved search and, if a recipient was chosen, highlights it
				// again.
				newFragment.setFilters(mPrejemnikFilter);
	
				if (mSelectedPrejemnik != null)
				{
					newFragment.setPrejemnikSelected(mSelectedPrejemnik.PPPrejemnikID);
				}
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				// ShowFragment also runs from onActivityResult, which is delivered before
				// onResume. Plain commit after the state has been saved throws
				// IllegalStateException. commitAllowingStateLoss avoids that, at the cost of the
				// transaction being lost if the activity is recreated at that moment.
				transaction.commitAllowingStateLoss();
	
				// The key is selected before relabelling. The tab keys are the same in both modes,
				// only their texts and visibility change.
				mSelectContainer.setSelectedKey("1");
				locSetHeader_Agent();
	
				// Agent screens hide the footer and clear its texts, so no earlier partner's name
				// remains behind.
				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
				break;
			}
			case Where_VrstePosla:
			{
				String name = FragmentWSIQ_IzbiraVrstePosla.class.getName();
	
				FragmentWSIQ_IzbiraVrstePosla newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_IzbiraVrstePosla)frgf;
				else
					newFragment = new FragmentWSIQ_IzbiraVrstePosla();
	
				// The business-type chooser needs both the partner and the recipient, so the
				// selection callbacks must have set them.
				newFragment.setPP(mSelectedPP, mSelectedPrejemnik);
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("1");
				locSetHeader_Partner();
	
				mViewFooter.linlaF2.setVisibility(View.VISIBLE);
				locSetPartnerNaziv();
	
				mViewFooter.linlaMain.setVisibility(View.VISIBLE);
	
				break;
			}
	
			case Where_KarticaKupca:
			{
				String name = Fragment_KK_KarticaMain.class.getName();
	
				Fragment_KK_KarticaMain newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (Fragment_KK_KarticaMain)frgf;
				else
					newFragment = new Fragment_KK_KarticaMain();
	
				// The card receives the month count, recipient and partner names and IDs, the
				// agent name and the recipient switch. After a month change it is rebuilt with the
				// new count.
				newFragment.setData(mKKSteviloMesecev, mSelectedPrejemnik.Naziv, mSelectedPrejemnik.PPPrejemnikID, mSelectedPP.Naziv, mSelectedPrejemnik.PPID, mAgentNaziv, mKazemPrejemnika);
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("2");
				locSetHeader_Partner();
	
				mViewFooter.linlaMain.setVisibility(View.GONE);
	
				break;
			}
			case Where_NeoddanaNarocila:
			{
				String name = FragmentWSIQ_NeoodanaNarocilaV2.class.getName();
				FragmentWSIQ_NeoodanaNarocilaV2 newFragment;
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_NeoodanaNarocilaV2)frgf;
				else
					newFragment = new FragmentWSIQ_NeoodanaNarocilaV2();
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("2");
				locSetHeader_Agent();
	
				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
	
				break;
			}
			case Where_Obisk:
			{
				String name = FragmentWSIQ_ObiskiPartnerja.class.getName();
	
				FragmentWSIQ_ObiskiPartnerja newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_ObiskiPartnerja)frgf;
				else
					newFragment = new FragmentWSIQ_ObiskiPartnerja();
	
				// Visits are listed for the selected recipient's ID.
				newFragment.setData(mSelectedPrejemnik.PPPrejemnikID);
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("3");
				locSetHeader_Partner();
				mViewFooter.linlaF2.setVisibility(View.VISIBLE);
				locSetPartnerNaziv();
				mViewFooter.linlaMain.setVisibility(View.VISIBLE);
	
				break;
			}
			case Where_DelovniDan:
			{
				String name = FragmentWSIQ_DelovniDan.class.getName();
	
				FragmentWSIQ_DelovniDan newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_DelovniDan)frgf;
				else
					newFragment = new FragmentWSIQ_DelovniDan();
				
				// A stored work day is passed only when there is one, so a reused fragment
				// otherwise keeps the day it already holds.
				if (mCurentDD != null)
				{
					newFragment.setCurrentDD(mCurentDD);
				}
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("3");
				locSetHeader_Agent();
	
				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
	
				break;
			}
			case Where_Pregled:
			{
				String name = FragmentWSIQ_AgentAktivnost_PoDnevih.class.getName();
	
				FragmentWSIQ_AgentAktivnost_PoDnevih newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_AgentAktivnost_PoDnevih)frgf;
				else
					newFragment = new FragmentWSIQ_AgentAktivnost_PoDnevih();
	
				// The overview is loaded for the logged-in employee's ID from the user
				// configuration.
				newFragment.setData(asc.getUserConfiguration().getZaposlenecID());
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("4");
				locSetHeader_Agent();
	
				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
	
	
				break;
			}
			case Where_PartnerNarocila:
			{
				String name = FragmentWSIQ_PartnerOddanaNarocila.class.getName();
				FragmentWSIQ_PartnerOddanaNarocila newFragment;
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_PartnerOddanaNarocila)frgf;
				else
					newFragment = new FragmentWSIQ_PartnerOddanaNarocila();
	
				// The ID and the name both come from the recipient, not from the partner.
				newFragment.setPartnerID(mSelectedPrejemnik.PPPrejemnikID);
				newFragment.setPartnerNaziv(mSelectedPrejemnik.Naziv);
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("4");
				locSetHeader_Partner();
				mViewFooter.linlaF2.setVisibility(View.VISIBLE);
				locSetPartnerNaziv();
				mViewFooter.linlaMain.setVisibility(View.VISIBLE);
	
				break;
			}
	
			case Where_ProstiPP:
			{
				String name = FragmentWSIQ_PPInRange.class.getName();
	
				FragmentWSIQ_PPInRange newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
	
				if (frgf != null)
					newFragment = (FragmentWSIQ_PPInRange)frgf;
				else
					newFragment = new FragmentWSIQ_PPInRange();
	
				// Restores the last chosen offset and, when a recipient is selected, marks it in
				// the in-range list.
				newFragment.setSelectedOdmik(mPPInRangeSelectedOdmik);
				if (mSelectedPrejemnik != null)
					newFragment.setSelectedPP(mSelectedPrejemnik.PPPrejemnikID);
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("5");
				locSetHeader_Agent();
	
				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
	
				break;
			}
			case Where_MojaZaloga:
			{
				String name = FragmentWSIQ_Zaloga.class.getName();
	
				FragmentWSIQ_Zaloga newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
	
				if (frgf != null)
					newFragment = (FragmentWSIQ_Zaloga)frgf;
				else
					newFragment = new FragmentWSIQ_Zaloga();
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("6");
				locSetHeader_Agent();
	
				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
	
				break;
			}
			case Where_KK_SteviloMesecev:
			{
				// On tablets the card stays in the content frame, and the month picker opens over
				// it as a dialog. On phones the picker replaces the content and the header is
				// hidden. Either way, the picker's selection or dismissal callback shows the card
				// again.
				if (asc.getIsTablet())
				{
					String name = Fragment_KK_KarticaMain.class.getName();
					Fragment_KK_KarticaMain newFragment;
					Fragment frgf = getFragmentManager().findFragmentByTag(name);
					if (frgf != null)
						newFragment = (Fragment_KK_KarticaMain)frgf;
					else
						newFragment = new Fragment_KK_KarticaMain();
	
					newFragment.setData(mKKSteviloMesecev, mSelectedPrejemnik.Naziv, mSelectedPrejemnik.PPPrejemnikID, mSelectedPP.Naziv, mSelectedPrejemnik.PPID, mAgentNaziv, mKazemPrejemnika);
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.simple_fragment, newFragment, name);
					transaction.commitAllowingStateLoss();
	
					mSelectContainer.setSelectedKey("2");
					locSetHeader_Partner();
					mViewFooter.linlaMain.setVisibility(View.GONE);
	
					// Tukaj odpremo se colons layout
					String nameC = Fragment_Colons_OddanaNarocila.class.getName();
					// Any existing picker dialog is removed in the same transaction that shows the
					// new one, so two copies are never shown.
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					frgf = getFragmentManager().findFragmentByTag(nameC);
					if (frgf != null)
						ft.remove(frgf);
					// A fresh picker is built each time, given the current columns, and limited to
					// a single selection.
					Fragment_Colons_OddanaNarocila oLayout = new Fragment_Colons_OddanaNarocila();
					oLayout.setTableColumns(mSelectedOdmik);
					oLayout.setSingleSelect(true);
					oLayout.show(ft, nameC);
	
				}
				else
				{
					String name = Fragment_Colons_OddanaNarocila.class.getName();
	
					Fragment_Colons_OddanaNarocila newFragment;
	
					Fragment frgf = getFragmentManager().findFragmentByTag(name);
					if (frgf != null)
						newFragment = (Fragment_Colons_OddanaNarocila)frgf;
					else
						newFragment = new Fragment_Colons_OddanaNarocila();
	
					newFragment.setTableColumns(mSelectedOdmik);
					newFragment.setSingleSelect(true);
	
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.simple_fragment, newFragment, name);
					transaction.commitAllowingStateLoss();
	
					// Hidden here, and shown again by locSetHeader_Partner when the card returns.
					mSelectContainer.setVisibility(View.GONE);
					mViewFooter.linlaMain.setVisibility(View.GONE);
				}
	
				break;
			}
			case Where_Ankete:
			{
	
				String name = FragmentWSIQ_PartnerAnkete.class.getName();
				FragmentWSIQ_PartnerAnkete newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_PartnerAnkete)frgf;
				else
					newFragment = new FragmentWSIQ_PartnerAnkete();
	
				// As on the orders screen, surveys are keyed by the recipient's ID and name.
				newFragment.setPartnerID(mSelectedPrejemnik.PPPrejemnikID);
				newFragment.setPartnerNaziv(mSelectedPrejemnik.Naziv);
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("5");
				locSetHeader_Partner();
				mViewFooter.linlaF2.setVisibility(View.VISIBLE);
				locSetPartnerNaziv();
				mViewFooter.linlaMain.setVisibility(View.VISIBLE);
	
				break;
			}
			case Where_PlanObiskov:
			{
	
				String name = FragmentWSIQ_PlanObiska_PregledPoDnevih.class.getName();
				FragmentWSIQ_PlanObiska_PregledPoDnevih newFragment;
	
				Fragment frgf = getFragmentManager().findFragmentByTag(name);
				if (frgf != null)
					newFragment = (FragmentWSIQ_PlanObiska_PregledPoDnevih)frgf;
				else
					newFragment = new FragmentWSIQ_PlanObiska_PregledPoDnevih();
	
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.simple_fragment, newFragment, name);
				transaction.commitAllowingStateLoss();
	
				mSelectContainer.setSelectedKey("7");
				locSetHeader_Agent();

				mViewFooter.linlaMain.setVisibility(View.GONE);
				mViewFooter.txtF1_L.setText("");
				mViewFooter.txtF2.setText("");
				
				break;
			}
	
	
		}
		// Recorded even for codes that match no case, in which case the content frame keeps the
		// previous fragment.
		mWhereWasI = where;
		
	}

	private void PutInBundle(Bundle savedInstanceState)
	{
		// Null selections are simply not written, so GetFromBundle's key checks leave those fields
		// at their defaults. The filter is stored as a string produced by cPrejemnikFilterHelper.
		savedInstanceState.putInt(constWhereWasI, mWhereWasI);
		savedInstanceState.putInt(constWhereWasIBefore, mWhereWasIBefore);
		savedInstanceState.putString(constPartnerNaziv, mPartnerNaziv);
		savedInstanceState.putString(constAgentNaziv, mAgentNaziv);
		savedInstanceState.putString(constPREJEMNIK_FILTER, cPrejemnikFilterHelper.createStringFromObject(mPrejemnikFilter));
		savedInstanceState.putBoolean(constKazemPrejemnika, mKazemPrejemnika);

		if (mSelectedPrejemnik != null)
			savedInstanceState.putParcelable(constSelectedPrejemnik, mSelectedPrejemnik);

		if (mSelectedPP != null)
			savedInstanceState.putParcelable(constSelectedPP, mSelectedPP);

		if (mSelectedVrstaPosla != null)
			savedInstanceState.putParcelable(constSelectedVrstaPosla, mSelectedVrstaPosla);

		if (mMozniNasloviDostave != null)
			savedInstanceState.putParcelableArrayList(constSelectedPPNasloviDostave, mMozniNasloviDostave);

		savedInstanceState.putInt(constPPInRangeSelectedOdmik, mPPInRangeSelectedOdmik);
		if (mCurentDD != null)
			savedInstanceState.putParcelable(constCurrentDDEdit, mCurentDD);
	}

	private void GetFromBundle(Bundle savedInstanceState) 
	{
		
		try
		{
			// The Bundle is null on first creation. Each field is replaced only when its key is
			// present. Any read error is printed, and the fields already read are kept.
			if (savedInstanceState != null)
			{
				if (savedInstanceState.containsKey(constWhereWasI))
					mWhereWasI = savedInstanceState.getInt(constWhereWasI);

				if (savedInstanceState.containsKey(constWhereWasIBefore))
					mWhereWasIBefore = savedInstanceState.getInt(constWhereWasIBefore);

				if (savedInstanceState.containsKey(constPartnerNaziv))
					mPartnerNaziv = savedInstanceState.getString(constPartnerNaziv);

				if (savedInstanceState.containsKey(constAgentNaziv))
					mAgentNaziv = savedInstanceState.getString(constAgentNaziv);

				if (savedInstanceState.containsKey(constKazemPrejemnika))
					mKazemPrejemnika = savedInstanceState.getBoolean(constKazemPrejemnika);

				if (savedInstanceState.containsKey(constPREJEMNIK_FILTER))
					mPrejemnikFilter = cPrejemnikFilterHelper.createObjectFromString(savedInstanceState.getString(constPREJEMNIK_FILTER));

				if (savedInstanceState.containsKey(constSelectedPrejemnik))
					mSelectedPrejemnik = savedInstanceState.getParcelable(constSelectedPrejemnik);

				if (savedInstanceState.containsKey(constSelectedPP))
					mSelectedPP = savedInstanceState.getParcelable(constSelectedPP);

				if (savedInstanceState.containsKey(constSelectedVrstaPosla))
					mSelectedVrstaPosla = savedInstanceState.getParcelable(constSelectedVrstaPosla);

				if (savedInstanceState.containsKey(constSelectedPPNasloviDostave))
					mMozniNasloviDostave = savedInstanceState.getParcelableArrayList(constSelectedPPNasloviDostave);

				if (savedInstanceState.containsKey(constPPInRangeSelectedOdmik))
					mPPInRangeSelectedOdmik = savedInstanceState.getInt(constPPInRangeSelectedOdmik);
				
				if (savedInstanceState.containsKey(constCurrentDDEdit))
					mCurentDD = savedInstanceState.getParcelable(constCurrentDDEdit);

			}	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void showToastMessage(String msg) {
		// Shows a long toast. A failure to show it is only printed, so callers never fail because
		// of a message.
		try {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void lHideKeyboard() {
		try {
			// With no focused view there is no window token and no keyboard to hide, so nothing is
			// done. Callers use this before screen switches so that a keyboard opened by a search
			// field does not stay open.
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
			Log.w("PL-HidesoftInput", ex.toString());
		}
	}

	private void showActivityNarocilo(dbcIQNarociloGlava oGlava, ArrayList<dbcIQNarociloPostavka> oNarociloPostavke, dbcWSIQ_PP oPP,
									  dbcWSIQ_Prejemnik oPrej, dbcWSIQ_VrstaPosla oVrstaPoslja, int entryPoint, ArrayList<dbcWSIQ_PPNaslovDostave> oNaslovi,
									  ArrayList<czzStroskiDostaveNarocilo> oStroskiDostave)
	{
		// Refuses to launch while another counted sub-activity is open. Request code 1 has no
		// branch in onActivityResult, so the return only lowers the counter and refreshes the
		// screen.
		if (mOnSubActivity> 0)
			return;

		Intent intent = new Intent(this.getApplicationContext(), Activity_WSIQ_Narocilo.class);
		Bundle b = new Bundle();
		b.putParcelable("wsIQNarocilo_PP", oPP);
		b.putParcelable("wsIQNarocilo_Prejemnik", oPrej);
		b.putParcelable("wsIQNarocilo_VrstaPosla", oVrstaPoslja);
		b.putParcelable("wsIQNarocilo_NarociloGlava", oGlava);
		b.putParcelableArrayList("wsIQNarocilo_NarociloPostavke", oNarociloPostavke);
		b.putParcelableArrayList("wsIQNarocilo_MoznaMestaDostave", oNaslovi);

		// The delivery costs are put into the Bundle as a string from createStringFromObjectArray,
		// while the other objects are added as parcelables.
		b.putString("wsIQNarocilo_StroskiDostave", czzStroskiDostaveNarocilo.createStringFromObjectArray(oStroskiDostave));
		b.putInt("wsIQNarocilo_EntryPoint", entryPoint);
		intent.putExtras(b);
		startActivityForResult(intent, 1);
		mOnSubActivity++;
	}

	private void getPrejemnikSearchCriteria()
	{
		// Pogledamo trenutno vrednost filtrov ... 
		String name = FragmentWSIQ_PrejemnikChunks.class.getName();
		// When the list fragment is not found, the method returns and mPrejemnikFilter keeps its
		// previous value.
		Fragment frgf = getFragmentManager().findFragmentByTag(name);
		if (frgf == null)
			return;
		FragmentWSIQ_PrejemnikChunks oFrnkiFragment = (FragmentWSIQ_PrejemnikChunks)frgf;
		mPrejemnikFilter = oFrnkiFragment.getFilters();
	}

	@Override
	public void onFragmentWSIQ_Prejemnik_Events_PrejemnikSelected(dbcWSIQ_Prejemnik oPrejemnik, dbcWSIQ_PP oPP, ArrayList<dbcWSIQ_PPNaslovDostave> mozniNaslovi) {
		// Tukaj pogledamo izbrani prejemnik
		lHideKeyboard();
		// The three selections are stored before the list is left. The filter is captured and the
		// back target set, so onBackPressed from the chooser returns to this list.
		mSelectedPrejemnik = oPrejemnik;
		mSelectedPP = oPP;
		mMozniNasloviDostave = mozniNaslovi;
		
		getPrejemnikSearchCriteria();
		mWhereWasIBefore = Where_SeznamPartnerjev;
		ShowFragment(Where_VrstePosla);
	}

	@Override
	public void onFragmentWSIQ_IzbiraVrstePosla_Events_VrstaPoslaSelected(dbcWSIQ_VrstaPosla oVrstaPosla) {

		// Zacnimo novo narocilo
		lHideKeyboard();
		// Stored before the checks because the async success callback below reads the field, not
		// the parameter, to choose the entry point.
		mSelectedVrstaPosla = oVrstaPosla;

		// Partner mora imeti doloceno valuto in tip cenika
		if (mSelectedPP.ValutaID == null)
		{
			// The partner needs a currency and a price-list type. Either one missing ends the
			// method with a message and starts no order.
			showToastMessage(asc.getTranslatableText().getTranslatedText("Partner nima dolo\u010dene valute"));
			return;
		}

		if (mSelectedPP.TipCenikaID == null)
		{
			showToastMessage(asc.getTranslatableText().getTranslatedText("Partner nima dolo\u010denega tipa cenika"));
			return;
		}

		// Passing true ignores unfinished visits at the selected recipient. Only open visits at
		// other recipients block a new order here.
		if ( locImamoNezakljuceneObiske(true) )
		{
			showToastMessage(asc.getTranslatableText().getTranslatedText("Imate nezaklju\u010dene obiske"));
			return;
		}

		// Preverimo ali je obvezen delovni dan
		if (asc.getAgentNastavitve() != null && asc.getAgentNastavitve().JeDelovniDanObvezen)
		{
			// On Saturday and Sunday the work-day requirement is not checked.
			Calendar oNow = Calendar.getInstance();
			int day = oNow.get(Calendar.DAY_OF_WEEK);
			if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
			{
				//Subota in nedelja se ne preverja
			}
			else
			{
				// A negative DelovniDanID is taken to mean no work day exists, and the
				// required-work-day message is shown.
				dbcIQAgentDelovniDan oDD = oBus.getDelovniDanForEdit();
				if (oDD.DelovniDanID < 0)
				{
					showToastMessage(asc.getTranslatableText().getTranslatedText("Delovni dan je obvezen"));
				}
				else
				{
					// Delovni dan mora biti za danasnji datum
					String sDateDD = Utils.DateToString(Utils.getJustDate(oDD.DatumUraOD));
					// Both dates are cut to the day and formatted, so only the calendar day is
					// compared. A day started at 07:30 today matches now at 15:00, while
					// yesterday's day shows the for-today message. Unlike the checks above, these
					// branches do not return before the order set-up below.
					String sDateNow = Utils.DateToString(Utils.getJustDate(oNow.getTime()));

					if (!sDateDD.equalsIgnoreCase(sDateNow))
					{
						showToastMessage(asc.getTranslatableText().getTranslatedText("Delovni dan za danes je obvezen"));
					}

				}
			}

		}



		// Pripravimo podatke za relacijo
		dbcIQNarociloGlava oGlava = new dbcIQNarociloGlava();
		ArrayList<dbcIQNarociloPostavka> oNarociloPostavke = new ArrayList<dbcIQNarociloPostavka>();

		// Fills the empty header for the selected recipient, partner and business type with the
		// employee and company IDs. The item list starts empty.
		BusWSIQ.NewOrderForPartner(mSelectedPrejemnik, mSelectedPP, mSelectedVrstaPosla, oGlava, asc.getUserConfiguration().getZaposlenecID(), asc.getUserConfiguration().getPodjetjeID());

		final cRetNarociloRelacijskiPodatki cNP = new cRetNarociloRelacijskiPodatki();
		cNP.NarociloGlava = oGlava;
		cNP.NarociloPostavke = oNarociloPostavke;
		cNP.PP = mSelectedPP;
		cNP.Prejemnik = mSelectedPrejemnik;
		cNP.VrstaPosla = mSelectedVrstaPosla;
		cNP.MozniNasloviDostave = mMozniNasloviDostave;
		// Starts empty and is filled by the async delivery-cost lookup, whose success callback
		// opens the editor.
		cNP.StroskiDostave = new ArrayList<>();

		oBus.AsyncGetStroskiDostaveZaNarocilo(cNP, new BusWSIQ.OnGetStroskiDostaveZaNarociloListener() {
			@Override
			public void OnStart() {

			}

			@Override
			public void OnSuccess(cRetNarociloRelacijskiPodatki oRet) {

				// Ambulant-sale business types open at the stock-article entry point, but only
				// while online. Offline, and for every other type, the normal article entry point
				// is used.
				if ( (mSelectedVrstaPosla.JeAmbulantnaProdaja) && (asc.isOnline()) )
					showActivityNarocilo(oRet.NarociloGlava, oRet.NarociloPostavke, oRet.PP, oRet.Prejemnik, oRet.VrstaPosla,
							Config.iWSIQNarocilo_EntryPoint_ArtikelIzZaloge, oRet.MozniNasloviDostave, oRet.StroskiDostave);
				else
					showActivityNarocilo(oRet.NarociloGlava, oRet.NarociloPostavke, oRet.PP, oRet.Prejemnik, oRet.VrstaPosla,
							Config.iWSIQNarocilo_EntryPoint_Artikel, oRet.MozniNasloviDostave, oRet.StroskiDostave);

			}

			@Override
			public void OnError(String errorMsg) {

			}
		});

	}

	/************************************************************/
	/*** Ostali eventi možnosti **/
	@Override
	public void OnFragment_KK_KarticaMainEvents_OnPartnerSelected(
			int karticaTag, String partnerNaziv) {

		// Nothing happens here, and the card stays as it is.
		return;
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerNedobavljeno(int _Tag)
	{
		// The card events below each pass a fixed What value to showActivityKK, which picks the
		// target screen from it. 5, 9 and 10 have their own screens, and the rest go to the
		// generic card popup.
		lHideKeyboard();

		// Odpremo novo aktivnost z podatki
		showActivityKK(1);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerArtikli(int _Tag) {
		// Odpremo novo aktivnost z podatki
		lHideKeyboard();
		showActivityKK(2);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerArtikliVDejavnosti(
			int _Tag) {
		// Odpremo novo aktivnost z podatki
		lHideKeyboard();
		showActivityKK(3);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerAntiKartica(int _Tag) {
		lHideKeyboard();
		// Odpremo novo aktivnost z podatki
		showActivityKK(4);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerKontakti(int _Tag) {
		lHideKeyboard();
		// Odpremo novo aktivnost z podatki
		showActivityKK(5);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerGraf(int karticaTag,
			String partnerNaziv) {
		lHideKeyboard();
		// Odpremo novo aktivnost z podatki
		showActivityKK(9);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerCeneArtiklov(
			int karticaTag, String partnerNaziv) {
		lHideKeyboard();
		// Odpremo novo aktivnost z podatki
		showActivityKK(10);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onSteviloMesecevKartica() {
		lHideKeyboard();
		ShowFragment(Where_KK_SteviloMesecev);
	}

	public void OnFragment_KK_KarticaMainEvents_onOdprtePostavkeDetails(ArrayList<DSOAnalys_OdprtePostavke> oOdprtePostavke, String title)
	{
		lHideKeyboard();
		// Opens the open-items popup with What 11, which also serves as its request code. The
		// title parameter is not used.
		showActivity_OdprtePostavkeDetails(11, oOdprtePostavke);
	}

	public void OnFragment_KK_KarticaMainEvents_OnKupecPrjemnikSwitch(boolean kazemPrejemnika)
	{
		// Only remembered here. It takes effect the next time the card or one of its popups is
		// built.
		mKazemPrejemnika = kazemPrejemnika;
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_PRProdajnaRazvrstitevDetal(DSOAnalys_PRProdajniRazredPP oPRProdaja)
	{
		//Odpremo podrobnosti ...
		Intent intent = new Intent(getApplicationContext(), Activity_PrProdajniRazred_Detail.class);
		Bundle b = new Bundle();
		b.putString("ExtraData_PRProdajniRazredPP", DSOAnalys_PRProdajniRazredPP.createStringFromObject(oPRProdaja));
		intent.putExtras(b);
		// This launch and the shelf screen below do not raise mOnSubActivity. When the detail
		// activity returns, onActivityResult keeps it from going below zero.
		startActivityForResult(intent, -1245);
	}


	@Override
	public void OnFragment_KK_KarticaMainEvents_PrejemnikObiskiDetail(int ppID)
	{
		//Odpremo podrobne obiske ...
		showActivityKK(12);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_PPFinancniDetails(DSOResult_KarticaKupca oPK)
	{
		//Tukaj odpremo podrobne informacije glede kupca
		lHideKeyboard();
		showActivity_FinancniDetails(oPK);
	}

	/**
	 * Started without a request code, so no result comes back and the counter is untouched. The
	 * shelf screen gets the partner ID and name, and the location from the card data.
	 */
	public void OnFragment_KK_KarticaMainEvents_ProdajniRegal(DSOResult_KarticaKupca oPK, int ppID, String ppNaziv)
	{
		Intent intent = new Intent(getApplicationContext(), Activity_ProdajniRegal.class);
		Bundle b = new Bundle();
		b.putInt("wsProdajniRegal_PPID", ppID);
		b.putString("wsProdajniRegal_PPNaziv", ppNaziv);
		b.putDouble("wsProdajniRegal_PPLokacija_Latitude", oPK.KarticaKupca.Location_Latitude);
		b.putDouble("wsProdajniRegal_PPLokacija_Longitude", oPK.KarticaKupca.Location_Longitude);
		intent.putExtras(b);
		startActivity(intent);
	}

	/************************************************************/

	private void showActivity_FinancniDetails(DSOResult_KarticaKupca oPK)
	{
		// Request code 13 matches the popData_What value. The counter is not raised, so the
		// guarded launchers are not blocked while this popup is open.
		Intent intent = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
		Bundle b = new Bundle();
		b.putInt("PopData_PPID", mSelectedPrejemnik.PPPrejemnikID);
		b.putString("PopData_PPNaziv", mSelectedPrejemnik.Naziv);
		b.putInt("PopData_PPKupecID", mSelectedPP.PPID);
		b.putString("PopData_PPKupecNaziv", mSelectedPP.Naziv);
		b.putBoolean("PopData_PPKazemPrejemnika", mKazemPrejemnika);
		b.putInt("popData_What", 13);
		b.putString("popData_KKVsiPodatki", DSOResult_KarticaKupca.getJsonString(oPK));

		intent.putExtras(b);
		startActivityForResult(intent, 13);

	}

	private void showActivity_OdprtePostavkeDetails(int What, ArrayList<DSOAnalys_OdprtePostavke> oOdprtePostavke)
	{
		// What both selects the popup's content and serves as the request code. The recipient
		// switch is always sent as false.
		Intent intent = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
		Bundle b = new Bundle();
		b.putInt("PopData_PPID", mSelectedPrejemnik.PPPrejemnikID);
		b.putString("PopData_PPNaziv", mSelectedPrejemnik.Naziv);
		b.putInt("PopData_PPKupecID", mSelectedPP.PPID);
		b.putString("PopData_PPKupecNaziv", mSelectedPP.Naziv);
		b.putBoolean("PopData_PPKazemPrejemnika", false);
		b.putInt("popData_What", What);
		b.putString("PopData_OdprtePostavke", DSOAnalys_OdprtePostavke.createStringFromObject(oOdprtePostavke));

		intent.putExtras(b);
		startActivityForResult(intent, What);
	}

	private void showActivityKK(int What)
	{
		// Unlike the other launchers, this method never checks the counter before starting. It
		// still raises the counter for every branch, so each of its screens blocks the guarded
		// launchers until it returns.
		if (What == 5)
		{
			Intent intent = new Intent(getApplicationContext(), Activity_PPKontakt_PopUp.class);
			Bundle b = new Bundle();
			b.putInt("PopData_PPID", mSelectedPrejemnik.PPPrejemnikID);
			b.putString("PopData_PPNaziv", mSelectedPrejemnik.Naziv);
			b.putInt("popData_What", What);
			intent.putExtras(b);
			startActivityForResult(intent, What);
		}
		else if (What == 9)
		{
			Intent intent = new Intent(this, Activity_Graf_ProdajaPartnerja.class);
			intent.putExtra("ExtraData_PPID", mSelectedPrejemnik.PPPrejemnikID);
			intent.putExtra("ExtraData_PPNaziv", mSelectedPrejemnik.Naziv);
			startActivityForResult(intent, What);
		}
		else if (What == 10)
		{
			// Tablets get the tablet article screen, and phones the standard one. Both receive the
			// recipient ID and name.
			Intent intent;
			if (asc.getIsTablet())
				intent = new Intent(this, Activity_Artikel_Tablet.class);
			else
				intent = new Intent(this, Activity_Artikel.class);
			
			intent.putExtra("ExtraData_PPID", mSelectedPrejemnik.PPPrejemnikID);
			intent.putExtra("ExtraData_PPNaziv", mSelectedPrejemnik.Naziv);
			startActivityForResult(intent, What);
		}
		else
		{
			// Every other What value, such as 1 to 4 and 12 from the card events, opens the
			// generic popup with request code 1 and the What value in the extras.
			Intent intent = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
			Bundle b = new Bundle();
			b.putInt("PopData_PPID", mSelectedPrejemnik.PPPrejemnikID);
			b.putString("PopData_PPNaziv", mSelectedPrejemnik.Naziv);
			b.putInt("PopData_PPKupecID", mSelectedPP.PPID);
			b.putString("PopData_PPKupecNaziv", mSelectedPP.Naziv);
			b.putBoolean("PopData_PPKazemPrejemnika", mKazemPrejemnika);
			b.putInt("popData_What", What);
			intent.putExtras(b);
			startActivityForResult(intent, 1);
		}

		mOnSubActivity++;
	}

	@Override
	public void onFragmentWSIQ_NeoodanaNarocila_Events_NarociloSelected(
			dbcIQNarociloGlava oGlava, ArrayList<dbcIQNarociloPostavka> oNarociloPostavke, dbcWSIQ_PP oPP,
			dbcWSIQ_Prejemnik oPrej, dbcWSIQ_VrstaPosla oVrstaPoslja, ArrayList<dbcWSIQ_PPNaslovDostave> oNasloviDostave) {

		// Pending orders first get their delivery costs from the async lookup, and only then open
		// in the editor at the header entry point. On error the callback does nothing, and no
		// editor opens.
		final cRetNarociloRelacijskiPodatki cNP = new cRetNarociloRelacijskiPodatki();
		cNP.NarociloGlava = oGlava;
		cNP.NarociloPostavke = oNarociloPostavke;
		cNP.PP = oPP;
		cNP.Prejemnik = oPrej;
		cNP.VrstaPosla = oVrstaPoslja;
		cNP.MozniNasloviDostave = oNasloviDostave;
		cNP.StroskiDostave = new ArrayList<>();

		oBus.AsyncGetStroskiDostaveZaNarocilo(cNP, new BusWSIQ.OnGetStroskiDostaveZaNarociloListener() {
			@Override
			public void OnStart() {

			}

			@Override
			public void OnSuccess(cRetNarociloRelacijskiPodatki oRet) {
				showActivityNarocilo(oRet.NarociloGlava, oRet.NarociloPostavke, oRet.PP, oRet.Prejemnik, oRet.VrstaPosla,
						Config.iWSIQNarocilo_EntryPoint_Glava, oRet.MozniNasloviDostave, oRet.StroskiDostave);

			}

			@Override
			public void OnError(String errorMsg) {

			}
		});
	}

	@Override
	public void OnFragment_WSIQ_ObiskiPartnerja_Events_OnNewObisk() {
		// Opening a new visit uses the stored partner and recipient, so a partner screen must have
		// set them first.
		showActivityObisk();

	}

	@Override
	public void OnFragment_WSIQ_ObiskiPartnerja_Events_OnObiskEdit(dbcIQAgentObisk oObisk, String ppNaziv)
	{
		// Edits always pass the stored partner and recipient. The ppNaziv argument is not used.
		showActivityObiskEdit(oObisk, mSelectedPP, mSelectedPrejemnik);
	}

	private boolean locImamoNezakljuceneObiske(boolean forJustSelectedPartner)
	{
		// Unfinished visits are loaded through the bus. With none, the result is false. Otherwise
		// it is true, unless the flag is set, in which case only visits at another recipient
		// count. Example: the selected ID is 7; open visits at 7 and 7 give false, while visits at
		// 7 and 9 give true. With the flag set, mSelectedPrejemnik must not be null.
		boolean retValue = false;

		if (oBus == null)
			oBus = new BusWSIQ(this);

		ArrayList<dbcIQAgentObisk> pretekli = new ArrayList<dbcIQAgentObisk>();

		pretekli = oBus.AgentObisk_getNeoodane();

		if (pretekli.size() > 0)
		{
			retValue = true;

			if (forJustSelectedPartner)
			{
				//Ce je ze dolocen partner, gledamo samo nezakljucene obiske
				//pri drugih partnerjih
				retValue = false;
				for (dbcIQAgentObisk oO : pretekli)
				{
					if (oO.PPPrejemnikID != mSelectedPrejemnik.PPPrejemnikID)
					{
						retValue = true;
						break;
					}
				}
			}
		}

		return retValue;
	}

	private void showActivityObisk()
	{
		if (mOnSubActivity> 0)
			return;

		// Preverimo ali obstajajo nezakljuceni obiski
		if ( locImamoNezakljuceneObiske(false) )
		{
			showToastMessage(asc.getTranslatableText().getTranslatedText("Imate nezaklju\u010dene obiske"));
			return;
		}

		Intent intent = new Intent(getApplicationContext(), Activity_WSIQ_Obisk.class);
		Bundle b = new Bundle();
		b.putParcelable("wsIQNarocilo_PP", mSelectedPP);
		b.putParcelable("wsIQNarocilo_Prejemnik", mSelectedPrejemnik);
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_ObiskNew);
		mOnSubActivity++;
	}

	private void showActivityObiskEdit(dbcIQAgentObisk oObisk, dbcWSIQ_PP oPP, dbcWSIQ_Prejemnik oPrej)
	{
		if (mOnSubActivity > 0)
			return;

		// Only status "0" opens the editable visit screen, under the new-visit request code. Any
		// other status, including null, opens the read-only view.
		if ( (oObisk.Status != null) && (oObisk.Status.equalsIgnoreCase("0")) )
		{
			Intent intent = new Intent(getApplicationContext(), Activity_WSIQ_Obisk.class);
			Bundle b = new Bundle();
			b.putParcelable("wsIQNarocilo_PP", oPP);
			b.putParcelable("wsIQNarocilo_Prejemnik", oPrej);
			b.putParcelable("wsIQNarocilo_ObiskEdit", oObisk);
			intent.putExtras(b);
			startActivityForResult(intent, sa_Activity_ObiskNew);
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(), Activity_WSIQ_ObiskView.class);
			Bundle b = new Bundle();
			b.putParcelable("wsIQNarocilo_PP", oPP);
			b.putParcelable("wsIQNarocilo_Prejemnik", oPrej);
			b.putParcelable("wsIQNarocilo_ObiskEdit", oObisk);
			intent.putExtras(b);
			startActivityForResult(intent, sa_Activity_ObiskView);
		}

		mOnSubActivity++;
	}

	@Override
	public void onFragmentWSIQ_DelovniDan_DelovniDanSaved() {
		// After the work day is saved, the recipient list is shown.
		ShowFragment(Where_SeznamPartnerjev);
	}

	@Override
	public void OnFragmentWSIQ_AgentAktivnost_PoDnevih_DrillDown(cRetIQAgentDejavnostPoDnevih oData) {
		showActivitAgentDejavnostDan(oData);

	}
	
	private void showActivitAgentDejavnostDan(cRetIQAgentDejavnostPoDnevih cData)
	{
		if (mOnSubActivity> 0)
			return;

		Intent intent = new Intent(getApplicationContext(), Activity_WSIQ_AgentDejavnostDan.class);
		Bundle b = new Bundle();
		// The selected day is passed as a serialized string. The result, which may carry a copied
		// order, is handled under sa_Activity_AgentDejavnostDan in onActivityResult.
		b.putString("wsIQNarocilo_PregledDneva", cRetIQAgentDejavnostPoDnevih.createStringFromObject(cData));
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_AgentDejavnostDan);
		mOnSubActivity++;
	}

	@Override
	public void OnFragmentWSIQ_PartnerOddanaNarocila_DrillDown(
			dbcIQNarociloGlava oGlava) {
		// Odpremo novo aktivnost s podrobnimi podatki
		showActivityNarociloPodrobniPodatki(oGlava);
	}

	@Override
	public void OnFragmentWSIQ_PartnerOddanaNarocila_DrillDown_PripravljenoNarocilo(cRetNarociloRelacijskiPodatki cNP)
	{
		showActivityNarocilo(cNP.NarociloGlava, cNP.NarociloPostavke, cNP.PP, cNP.Prejemnik, cNP.VrstaPosla,
				Config.iWSIQNarocilo_EntryPoint_Glava, cNP.MozniNasloviDostave, cNP.StroskiDostave);
	}

	
	private void showActivityNarociloPodrobniPodatki(dbcIQNarociloGlava cData)
	{
		if (mOnSubActivity> 0)
			return;

		// Uses the same screen and request code as the day drill-down, but passes only the order
		// header. A copied order returned from it therefore opens the editor the same way.
		Intent intent = new Intent(getApplicationContext(), Activity_WSIQ_AgentDejavnostDan.class);
		Bundle b = new Bundle();
		b.putParcelable("wsIQNarocilo_PregledSamoNarocila", cData);
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_AgentDejavnostDan);
		mOnSubActivity++;
	}
	
	@Override
	public void onColons_OddanaNarocila_Selected(
			ArrayList<DSOTableColumns> mSelectedOdmik) {
		// The parameter shadows the field, so the field is assigned through this. The month count
		// changes only if some column is selected, and it is then saved to preferences with a
		// synchronous commit. A missing settings object ends up in the catch, and the count then
		// lives only in memory.
		this.mSelectedOdmik = mSelectedOdmik;
		for(DSOTableColumns oColumn : mSelectedOdmik)
		{
			if (oColumn.getIsSelected())
			{
				mKKSteviloMesecev = getOdmikMesecev();
				break;
			}
		}
		
		// Shranimo tudi v nastavitve
		try
		{
			SharedPreferences sharedPref = asc.getUserConfiguration().getProgramSettings();
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("prefs_KK_SteviloMesecev", mKKSteviloMesecev);
			editor.commit();
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Shows the card again, which replaces the phone picker or rebuilds the card under the
		// closed dialog.
		ShowFragment(Where_KarticaKupca); 
		
	}
	
	@Override
	public void onColons_OddanaNarocila_onDismiss() {
		// Dismissing the picker without a choice returns to the card with the month count
		// unchanged.
		ShowFragment(Where_KarticaKupca);
	}
	
	private int getOdmikMesecev()
	{
		// Returns the parsed ID of the first selected column, or 12 if none is selected. A
		// non-numeric ID throws NumberFormatException.
		int mesecev = 12;
		
		for(DSOTableColumns oColumn : mSelectedOdmik)
		{
			if (oColumn.getIsSelected())
			{
				mesecev = Integer.parseInt(oColumn.getColumnID());
				break;
			}
		}
		return mesecev;
	}
	
	private void setOdmikMesecev()
	{
		// Selects exactly the columns whose numeric ID equals the month count and clears all
		// others. For a count of 6, only the column with ID "6" is marked. If no ID matches, none
		// is marked, and getOdmikMesecev then falls back to 12.
		for(DSOTableColumns oColumn : mSelectedOdmik)
		{
			int what = Integer.parseInt(oColumn.getColumnID());
			if (what == mKKSteviloMesecev)
			{
				oColumn.setIsSelected(true);
			}
			else
				oColumn.setIsSelected(false);
		}
	}

	@Override
	public void OnFragmentWSIQ_PartnerOddanaNarocila_OdmikChanged(int odmik) {
		
	}

	//Tukaj se pride izbrati nadrazno partnerja
	@Override
	public void FragmentWSIQ_PPInRange_DrillDown(dbcWSIQ_Prejemnik oPrejemnik,
			dbcWSIQ_PP oPP, ArrayList<dbcWSIQ_PPNaslovDostave> mozniNaslovi) {
		// Tukaj pogledamo izbrani prejemnik
		mSelectedPP = oPP;
		// A partner chosen in the in-range list goes straight to its customer card rather than to
		// the business-type chooser. Setting the back target to Where_ProstiPP makes onBackPressed
		// return to that list.
		mSelectedPrejemnik = oPrejemnik;
		mMozniNasloviDostave = mozniNaslovi;
		mWhereWasIBefore = Where_ProstiPP;
		lHideKeyboard();
		ShowFragment(Where_KarticaKupca);
		
	}

	@Override
	public void FragmentWSIQ_PPInRange_SelectedOdmikChanged(int selOdmik)
	{
		// Stored so that ShowFragment can restore the offset when the in-range screen is rebuilt.
		mPPInRangeSelectedOdmik = selOdmik;
	}

	@Override
	public void onFragmentWSIQ_Zaloga_NarociloZaloge(
			cRetNarociloRelacijskiPodatki cNP) {
		
		// Stock orders open at the article entry point with the delivery costs already in the
		// packet. No async lookup runs first.
		showActivityNarocilo(cNP.NarociloGlava, cNP.NarociloPostavke, cNP.PP, cNP.Prejemnik, cNP.VrstaPosla,
							Config.iWSIQNarocilo_EntryPoint_Artikel, cNP.MozniNasloviDostave, cNP.StroskiDostave);
		
	}

	@Override
	public void onFragmentWSIQ_Zaloga_PregledZaloge() {
		showActivityMojaZaloga();
		
	}

	@Override
	public void onFragmentWSIQ_Zaloga_PrevzemZaloge(
			cRetISkl_NeprevzetiDokumenti cDok) {
		showActivityPrevzemZaloge(cDok);
		
	}

	private void showActivityMojaZaloga()
	{
		// Like the other guarded launchers, it refuses to launch while a counted sub-activity is
		// open, and it raises the counter once started.
		if (mOnSubActivity > 0)
			return;

		Intent intent = new Intent(getApplicationContext(), Activity_StanjeZalogeAgenta.class);
		startActivityForResult(intent, sa_Activity_MojaZaloga);
		mOnSubActivity++;
	}

	private void showActivityPrevzemZaloge(cRetISkl_NeprevzetiDokumenti cDok)
	{
		if (mOnSubActivity> 0)
			return;

		Intent intent = new Intent(getApplicationContext(), Activity_WSIQ_PrevzemZaloge.class);
		Bundle b = new Bundle();
		// The untaken documents are passed as a serialized string under
		// ExtraData_NeprevzetiDokumenti.
		b.putString("ExtraData_NeprevzetiDokumenti", cRetISkl_NeprevzetiDokumenti.createStringFromObject(cDok));
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_PrevzemZaloge);
		mOnSubActivity++;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onFragmentWSIQ_NeoodanaNarocilaV2_Events_NarociloSelected(
			dbcIQNarociloGlava oGlava,
			ArrayList<dbcIQNarociloPostavka> oNarociloPostavke, dbcWSIQ_PP oPP,
			dbcWSIQ_Prejemnik oPrej, dbcWSIQ_VrstaPosla oVrstaPoslja,
			ArrayList<dbcWSIQ_PPNaslovDostave> oNasloviDostave) {
		
		// The same flow as the first pending-orders list: fetch delivery costs asynchronously,
		// then open the editor at the header entry point on success.
		final cRetNarociloRelacijskiPodatki cNP = new cRetNarociloRelacijskiPodatki();
		cNP.NarociloGlava = oGlava;
		cNP.NarociloPostavke = oNarociloPostavke;
		cNP.PP = oPP;
		cNP.Prejemnik = oPrej;
		cNP.VrstaPosla = oVrstaPoslja;
		cNP.MozniNasloviDostave = oNasloviDostave;
		cNP.StroskiDostave = new ArrayList<>();

		oBus.AsyncGetStroskiDostaveZaNarocilo(cNP, new BusWSIQ.OnGetStroskiDostaveZaNarociloListener() {
			@Override
			public void OnStart() {

			}

			@Override
			public void OnSuccess(cRetNarociloRelacijskiPodatki oRet) {
				showActivityNarocilo(oRet.NarociloGlava, oRet.NarociloPostavke, oRet.PP, oRet.Prejemnik, oRet.VrstaPosla,
						Config.iWSIQNarocilo_EntryPoint_Glava, oRet.MozniNasloviDostave, oRet.StroskiDostave);

			}

			@Override
			public void OnError(String errorMsg) {

			}
		});
		
	}

	@Override
	public void onFragmentWSIQ_NeoodanaNarocilaV2_Events_ObiskSelected(
			dbcIQAgentObisk oObisk, dbcWSIQ_PP oPP, dbcWSIQ_Prejemnik oPrej) 
	{
		// Odpremo obisk iz 2.liste
	
		showActivityObiskEdit(oObisk, oPP, oPrej);
		
	}

	@Override
	public void OnFragmentWSIQ_PartnerAnkete_Events_OdmikChanged(int odmik) {
		
	}

	@Override
	public void OnFragmentWSIQ_PartnerAnkete_Events_IzpolniAnketo(cAnketa oAnketa)
	{
		// Prepares an empty result for the chosen survey. It holds the recipient's ID and name,
		// the current time and a new GUID, and is passed with the survey to the filling screen.
		cAnketaRezultat oA = new cAnketaRezultat();
		oA.Odgovor = new ArrayList<>();
		oA.AnketaID = oAnketa.AnketaID;
		oA.PPID= mSelectedPrejemnik.PPPrejemnikID;
		oA.PPNaziv = mSelectedPrejemnik.Naziv;
		oA.Datum =  Calendar.getInstance().getTime();
		oA.RezultatGUID = Utils.getNewUUID();
		
		showActivityAnketaIzpolni(oAnketa, oA);
		
	}

	@Override
	public void OnFragmentWSIQ_PartnerAnkete_Events_PokaziAnketo(cAnketaSimple oAnketaAll) {
		showActivityAnketaPrikazRezultata(oAnketaAll);
	}
	
	private void showActivityAnketaIzpolni(cAnketa oAnketa, cAnketaRezultat oResult)
	{
		if (mOnSubActivity > 0)
			return;

		Intent intent = new Intent(getApplicationContext(), Activity_Anketa.class);
		Bundle b = new Bundle();
		// Both the survey and the prepared result travel as serialized strings, and the filling
		// screen is started under sa_Activity_Anketa.
		b.putString("PopData_AnketaGlava", cAnketa.createStringFromObject(oAnketa));
		b.putString("PopData_AnketaRezultat", cAnketaRezultat.createStringFromObject(oResult));
		
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_Anketa);
		mOnSubActivity++;
	}
	
	private void showActivityAnketaPrikazRezultata(cAnketaSimple oAnketa)
	{
		if (mOnSubActivity > 0)
			return;

		Intent intent = new Intent(getApplicationContext(), Activity_AnketaPregled.class);
		Bundle b = new Bundle();
		// Only the summary object is passed, serialized, to the survey overview screen.
		b.putString("PopData_AnketaSimple", cAnketaSimple.createStringFromObject(oAnketa));
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_AnketaPregled);
		mOnSubActivity++;
	}

	@Override
	public void onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events_DaySelected(cResPlanObiskovPoDnevih oDan)
	{
		showActivityPlanObiskov(oDan);
		
	}

	private void showActivityPlanObiskov(cResPlanObiskovPoDnevih oAnketa)
	{
		if (mOnSubActivity > 0)
			return;

		Intent intent = new Intent(getApplicationContext(), Activity_PlanObiska.class);
		Bundle b = new Bundle();
		// The selected day's plan data is passed as a string. On return only the counter is
		// lowered and the screen refreshed.
		b.putString("popData_PlanObiska_PodatkiDan", cResPlanObiskovPoDnevih.createStringFromObject(oAnketa));
		intent.putExtras(b);
		startActivityForResult(intent, sa_Activity_PlanObiska);
		mOnSubActivity++;
	}

	@Override
	public void OnFragmentWSIQ_AgentAktivnost_PoDnevih_OdmikChanged(int odmik)
	{
		
	}

	
	// TAKE PICTURE
	private void TakePicture(int What)
	{

		// Nothing happens when no app can capture images. On Android M and later, a missing camera
		// permission triggers a request under the What code and returns.
		// onRequestPermissionsResult calls back here after a grant.
		if (asc.isIntentAvailable(MediaStore.ACTION_IMAGE_CAPTURE))
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				if (checkSelfPermission( android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
				{
					String what = android.Manifest.permission.CAMERA;

					requestPermissions(new String[]{what},  What);
					return;
				}
			}

			// Without a current work day there is nowhere to record the image ID, so no camera is
			// started.
			if (mCurentDD != null)
			{
				Uri imageFileUri = null;

				if (What == Action_RequestPermissionCamera_OD)
				{
					// Each capture gets a fresh random ID. onActivityResult later derives the same
					// temporary file from it, so the ID must be set before the camera starts.
					mCurentDD.ImageIDOD = UUID.randomUUID().toString();
					imageFileUri = asc.GetUriForPhotoAtachment_Temp(mCurentDD.ImageIDOD);
				}
				else
				{
					mCurentDD.ImageIDDO = UUID.randomUUID().toString();
					imageFileUri = asc.GetUriForPhotoAtachment_Temp(mCurentDD.ImageIDDO);
				}


				// From Android N on, handing a file URI to another app fails, so the path is
				// exposed through LocalFileProvider as a content URI. The empty file is created
				// first so that the path exists for the camera to write into.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					LocalFileProvider oLF = new LocalFileProvider();
					Uri adjustedUieToo = oLF.getUriForFile(this, new File(imageFileUri.getPath()));

					File f = new File(imageFileUri.getPath());
					try
					{
						f.createNewFile();

					} catch (Exception ep ) { ep.printStackTrace();}


					imageFileUri = adjustedUieToo;
				}

				android.content.Intent intent5 = new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				intent5.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				// The read and write grants let the camera app open the content URI it was given.
				intent5.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent5.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION );

				// The end code leads to the end-photo result. Any other What value is treated as
				// the start photo.
				if (What == Action_RequestPermissionCamera_DO)
				{
					startActivityForResult(intent5, sa_Activity_PictureDD_DO);
				}
				else
					startActivityForResult(intent5, sa_Activity_PictureDD_OD);
			}
		}


	}

	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		// Only a granted camera request retries the capture. A denial, or the location request,
		// falls through to the superclass alone.
		if (requestCode == Action_RequestPermissionCamera_OD)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				TakePicture(Action_RequestPermissionCamera_OD);
			}
		}
		else if (requestCode == Action_RequestPermissionCamera_DO)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				TakePicture(Action_RequestPermissionCamera_DO);
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onFragmentWSIQ_DelovniDanListener_TakePictureOD(
			dbcIQAgentDelovniDan oDD) {
		// The work day from the fragment is kept so that TakePicture can give it an image ID and
		// onActivityResult can resize or clear it.
		mCurentDD = oDD;
		
		TakePicture(Action_RequestPermissionCamera_OD);
	}

	@Override
	public void onFragmentWSIQ_DelovniDanListener_TakePictureDO(
			dbcIQAgentDelovniDan oDD) {
		mCurentDD = oDD;
		
		TakePicture( Action_RequestPermissionCamera_DO);
	}

	@Override
	public void onFragmentWSIQ_DelovniDan_DelovniDanZakljucen() {
		// Clearing the day stops ShowFragment from pushing it into the work-day fragment again and
		// leaves later photo results without a day.
		mCurentDD = null;
		
	}

}
