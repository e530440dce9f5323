/*
 * Runs a customer-card screen that holds one fragment container and moves between a partner list,
 * the main card for the chosen partner, and several detail views. The current screen code is kept
 * in mWhereWasI: ShowFragment swaps in the matching fragment and records the code, onResume and
 * onActivityResult show that code again, and onBackPressed maps each code to the screen before it.
 * The chosen partner and customer fields come from intent extras, the saved-state bundle and
 * fragment callbacks. They are handed to fragments through setters and to pop-up activities
 * through numbered request codes. On tablets the detail views open as dialogs over the main card,
 * while on phones they replace it. The month count is read from the program settings and written
 * back when the user picks a new one.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOAnalys_PRProdajniRazredPP;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_KK_KarticaMain;
import si.Cynerio.IQube.Fragment.Fragment_KK_ObiskiPartnerja;
import si.Cynerio.IQube.Fragment.Fragment_KK_SeznamKupcev;
import si.Cynerio.IQube.Fragment.Fragment_NedobavljenoPoArtikluZaPP;
import si.Cynerio.IQube.Fragment.Fragment_PPVdejavnosti_Artikel;
import si.Cynerio.IQube.Fragment.Fragment_PPVdejavnosti_Artikel_AntiKartica;
import si.Cynerio.IQube.Fragment.Fragment_PartnerSearch;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * Acts as the listener for every hosted fragment, so each fragment reports a selection, a detail
 * request or a dismiss by calling the handler methods below instead of navigating itself.
 */
public class Activity_Analys_KarticaKupcev extends Activity
		implements Fragment_KK_SeznamKupcev.OnFragment_KK_SeznamKupcevEvents,
		Fragment_KK_KarticaMain.OnFragment_KK_KarticaMainEvents, Fragment_Analys_AnalizaArtiklovZaPartnerja.OnFragmentAnalizaArtiklovZaPartnerjaEvents,
		Fragment_PartnerSearch.onPartner_Search_Events, Fragment_NedobavljenoPoArtikluZaPP.OnFragment_NedobavljenoPoArtikluZaPPEvents,
		Fragment_PPVdejavnosti_Artikel.onFragment_PPVdejavnosti_ArtikelListener,
		Fragment_PPVdejavnosti_Artikel_AntiKartica.onFragment_PPVdejavnosti_Artikel_AntiKartica_Listener,
		Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events, Fragment_KK_ObiskiPartnerja.OnFragment_KK_ObiskiPartnerja_Events {

	private ApplicationSingletonClass asc;
	/**
	 * True shows Fragment_KK_SeznamKupcev as the list screen and false shows
	 * Fragment_PartnerSearch. It is set from the "ExtraData_AnalizaPoAgentu" extra in onCreate and
	 * is not written to the saved-state bundle.
	 */
	private boolean mblnZaAgenta = true; //Ali predstavlja seznam kupcev od agenta, ali kar cel seznam partnerjev?

	//Lokacije
	private static final int Where_SeznamPartnerjev = 1;
	/**
	 * Screen codes stored in mWhereWasI, saved under constWhereWasI and switched on in
	 * ShowFragment and onBackPressed.
	 */
	private static final int Where_PartnerKK = 2;
	private static final int Where_Partner_Nedobavljeno = 3;
	private static final int Where_Artikli = 4;
	private static final int Where_ArtikliVDejavnosti = 5;
	private static final int Where_AntiKartica = 6;
	private static final int Where_ArtikliCZ_List = 7;
	private static final int Where_ArtikliCZ_Detail = 8;
	private static final int Where_KK_SteviloMesecev = 9;
	private static final int Where_KK_ObiskiPartnerja = 10;


	//Stranja lokacije, kjer smo se bili
	private int mWhereWasI =  Where_SeznamPartnerjev;
	/**
	 * -1 means no customer is chosen yet; the value is passed unchanged to the main card and to
	 * the pop-up activities.
	 */
	private int mKupecID = -1;
	private String mKupecNaziv = "";

	//Lokalne spremenljivke
	private int mPartnerID = -1;
	/**
	 * Empty until a partner is chosen, from the intent, the saved bundle or a list callback.
	 */
	private String mPartnerNaziv = "";
	private String mAgentNaziv = "";
	/**
	 * Search text of the list fragment, captured on selection and on save so that the list opens
	 * again with the same filter.
	 */
	private String mPPSearchCriteria = "";

	//Statistika - Število mesecev
	private int mKKSteviloMesecev = 12;

	//Kazem prejemnika
	private boolean mKazemPrejemnika = true;

	//Ali obstaja glavni izbiralni seznam
	private boolean mBrezSeznama = false;

	/**
	 * Month options for the card statistic, in which the selected entry's column ID, parsed as an
	 * int, is the month count. setOdmikMesecev marks the entry that matches mKKSteviloMesecev and
	 * getOdmikMesecev reads it back.
	 */
	private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();

	//Bundle Keys
	private static final String constWhereWasI = "mWhereWasI";
    /**
     * Keys used by PutInBundle and GetFromBundle; mBrezSeznama, mblnZaAgenta and the month count
     * are not saved and are rebuilt in onCreate from the intent and the settings.
     */
    private static final String constPartnerID = "mPartnerID";
	private static final String constPartnerNaziv = "mPartnerNaziv";
	private static final String constKupecID = "mKupecID";
	private static final String constKupecNaziv = "mKupecNaziv";
	private static final String constKazemPrejemnika = "mKazemPrejemnika";
	private static final String constAgentNaziv = "mAgentNaziv";
	private static final String constPP_LASTSEARCH_CRITERIA = "FAS_Artikel_LastSearchCriteria";

	/**
	 * Applies the colour only on API 21 and later and does nothing on older devices. Drawing
	 * system bar backgrounds must be on and translucent status must be off, or the colour set here
	 * is not shown.
	 */
	private void locSetStatusBarColor(int ivBarColor, Window window){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(ivBarColor);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void onCreate(Bundle ivBundle) {

		super.onCreate(ivBundle);

		// asc is needed before setTheme because the theme ID comes from the application singleton.
		asc = ((CynerioApplication) this.getApplicationContext()).getSingletonClass();
		// The theme is set after super.onCreate but before setContentView, so the layout and the
		// StatusBarColor attribute below resolve against it.
		setTheme(asc.getThemeID());

		Window window = getWindow();
		TypedValue typedValue = new TypedValue();
		// Resolves the StatusBarColor attribute of the theme set above, and typedValue.data then
		// holds the colour value that is passed on.
		getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
		locSetStatusBarColor(typedValue.data, window);

		// The layout supplies the R.id.simple_fragment container that every ShowFragment branch
		// replaces.
		setContentView(R.layout.activity_one_fragment);

		//Ko pride do rotiranja, te vrednosti ne bojo šle izgubljene
		GetFromBundle(ivBundle);

		//Ko sem poklican z intenta...
		try{
			//Parametri poklica
			Bundle myParam = getIntent().getExtras();

			// Intent extras are read after the saved bundle and overwrite any field they carry.
			// onRestoreInstanceState later applies the saved bundle again after onStart, so on
			// recreation the saved values win in the end.
			if (myParam!=null){
				try{
					if (myParam.containsKey("PopData_PPID"))
						mPartnerID = myParam.getInt("PopData_PPID");
					if (myParam.containsKey("PopData_PPNaziv"))
						mPartnerNaziv = myParam.getString("PopData_PPNaziv");
					if (myParam.containsKey("PopData_PPKupecID"))
						mKupecID = myParam.getInt("PopData_PPKupecID");
					if (myParam.containsKey("PopData_PPKupecNaziv"))
						mKupecNaziv = myParam.getString("PopData_PPKupecNaziv");

					if (myParam.containsKey("PopData_PPKazemPrejemnika"))
						mKazemPrejemnika = myParam.getBoolean("PopData_PPKazemPrejemnika");

					//Ali je seznam potreben?
					if (myParam.containsKey("popData_KKBrezSeznama")){
						// Without a list to return to, the activity starts directly on the card,
						// and back from the card finishes the activity.
						mBrezSeznama = myParam.getBoolean("popData_KKBrezSeznama");
						//Nastavim WHERE
						if (mBrezSeznama)
							mWhereWasI = Where_PartnerKK;
					}

				}
				catch (Exception e){
					e.printStackTrace();
				}
			}

			// A missing extra falls back to true, which shows the agent's customer list.
			if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu"))
				this.mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
			else
				this.mblnZaAgenta = true;
		}
		catch (Exception e){
			e.printStackTrace();
		}

		//Brisem action bar
		ActionBar actionBar = getActionBar();
		if (actionBar!=null)
			actionBar.hide();

		//KK_SteviloMesecev
		if (asc.getUserConfiguration()!=null){
			SharedPreferences mySharedPreferences = this.asc.getUserConfiguration().getProgramSettings();
			if (mySharedPreferences!=null){
				if (mySharedPreferences.contains("prefs_KK_SteviloMesecev"))
					mKKSteviloMesecev = mySharedPreferences.getInt("prefs_KK_SteviloMesecev", 12);
			}
		}
		// Must run after mKKSteviloMesecev is final, so that the selection flag in mSelectedOdmik
		// matches the count.
		setOdmikMesecev();
	}

	private void SetActionBarTitle(String ivNaziv){
		ActionBar ab = getActionBar();
		if (ab!=null)
			ab.setTitle(ivNaziv);
	}

	/**
	 * Each branch looks up its fragment by class-name tag and reuses an existing instance,
	 * otherwise it creates one. It then configures the fragment from the current fields and
	 * replaces the container in a new transaction. mWhereWasI is set at the end even when the code
	 * matches no case.
	 */
	private void ShowFragment(int ivLocation){

		Fragment myFragment;
		FragmentTransaction ft;
		String myFragmentName;

		switch (ivLocation) {

			case Where_SeznamPartnerjev:

				if (mblnZaAgenta){
					myFragmentName = Fragment_KK_SeznamKupcev.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					// A reused instance still receives the setters below, so it always shows the
					// current criteria and selection.
					if (myFragment == null) 				// we need to create the fragment
                        myFragment = new Fragment_KK_SeznamKupcev();
					Fragment_KK_SeznamKupcev myFragmentKS = (Fragment_KK_SeznamKupcev) myFragment;
					myFragmentKS.setZaAgenta(this.mblnZaAgenta);
					myFragmentKS.setPartnerSearchCriteria(mPPSearchCriteria);
					//Ali moram nastaviti oznacen kupec?
					if (mPartnerID>0)
						myFragmentKS.setPartnerSelected(mPartnerID);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();
				}
				else{
					myFragmentName = Fragment_PartnerSearch.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null) 				// we need to create the fragment
                        myFragment = new Fragment_PartnerSearch();
					((Fragment_PartnerSearch) myFragment).setPartnerSearchCriteria(mPPSearchCriteria);

					//Ali moram nastatviti najden partner?
					if (mPartnerID>0)
						((Fragment_PartnerSearch) myFragment).setPartnerSelected(mPartnerID);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();
				}

				break;

			case Where_PartnerKK:

				myFragmentName = Fragment_KK_KarticaMain.class.getName();
				myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

				if (myFragment == null)
                    myFragment = new Fragment_KK_KarticaMain();
				Fragment_KK_KarticaMain myFragmentKK = (Fragment_KK_KarticaMain) myFragment;
				// Receives all seven values, including the current month count and the
				// customer/recipient switch, so the card reflects any change made since it was
				// last shown.
				myFragmentKK.setData(mKKSteviloMesecev, mPartnerNaziv, mPartnerID, mKupecNaziv, mKupecID, mAgentNaziv, mKazemPrejemnika);

				ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
				ft.commit();


				SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Artikli"));

				break;

			case Where_Partner_Nedobavljeno:

				// On tablets the card stays in the container and the detail view opens as a dialog
				// above it; on phones the detail view takes the container itself.
				if (asc.getIsTablet()){

					//Izlous osnovnih podatkov partnerja
					myFragmentName = Fragment_KK_KarticaMain.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_KK_KarticaMain();
					Fragment_KK_KarticaMain myFragmentKPM = (Fragment_KK_KarticaMain) myFragment;
					// Only the partner ID and name are set here, unlike setData in
					// Where_PartnerKK, so a reused card keeps its other data.
					myFragmentKPM.setPartnerID(this.mPartnerID);
					myFragmentKPM.setPartnerNaziv(mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

					//Nedobavljeno
					myFragmentName = Fragment_NedobavljenoPoArtikluZaPP.class.getName();
					ft = getFragmentManager().beginTransaction();
					// Any dialog already shown under this tag is removed in the same transaction
					// before a fresh instance is shown, so at most one copy exists. show() adds
					// the dialog and commits ft.
					DialogFragment myFragmentAO = (DialogFragment) getFragmentManager().findFragmentByTag(myFragmentName);
					if (myFragmentAO != null)
						ft.remove(myFragmentAO);
					//Create and show dialog frame
					myFragmentAO = new Fragment_NedobavljenoPoArtikluZaPP();
					((Fragment_NedobavljenoPoArtikluZaPP) myFragmentAO).setPartnerID(this.mPartnerID);
					((Fragment_NedobavljenoPoArtikluZaPP) myFragmentAO).setPartnerNaziv(this.mPartnerNaziv);
					myFragmentAO.show(ft, myFragmentName);
				}
				else{

					myFragmentName = Fragment_NedobavljenoPoArtikluZaPP.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_NedobavljenoPoArtikluZaPP();
					((Fragment_NedobavljenoPoArtikluZaPP) myFragment).setPartnerID(this.mPartnerID);
					((Fragment_NedobavljenoPoArtikluZaPP) myFragment).setPartnerNaziv(this.mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

				}

				break;

			case Where_Artikli:

				if (asc.getIsTablet()){

					//Izlous osnovnih podatkov partnerja
					myFragmentName = Fragment_KK_KarticaMain.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_KK_KarticaMain();
					Fragment_KK_KarticaMain myFragmentKPMA = (Fragment_KK_KarticaMain) myFragment;
					myFragmentKPMA.setPartnerID(this.mPartnerID);
					myFragmentKPMA.setPartnerNaziv(mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

					//Analiza
					myFragmentName = Fragment_Analys_AnalizaArtiklovZaPartnerja.class.getName();
					ft = getFragmentManager().beginTransaction();
					DialogFragment myFragmentAO = (DialogFragment) getFragmentManager().findFragmentByTag(myFragmentName);
					if (myFragmentAO != null)
						ft.remove(myFragmentAO);
					//Create and show dialog frame
					myFragmentAO = new Fragment_Analys_AnalizaArtiklovZaPartnerja();
					((Fragment_Analys_AnalizaArtiklovZaPartnerja) myFragmentAO).setPartnerID(this.mPartnerID);
					((Fragment_Analys_AnalizaArtiklovZaPartnerja) myFragmentAO).setPartnerNaziv(this.mPartnerNaziv);
					myFragmentAO.show(ft, myFragmentName);

				}
				else{

					//Analiza
					myFragmentName = Fragment_Analys_AnalizaArtiklovZaPartnerja.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_Analys_AnalizaArtiklovZaPartnerja();

					((Fragment_Analys_AnalizaArtiklovZaPartnerja) myFragment).setPartnerID(this.mPartnerID);
					((Fragment_Analys_AnalizaArtiklovZaPartnerja) myFragment).setPartnerNaziv(this.mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

				}

				break;

			case Where_ArtikliVDejavnosti:

				if (asc.getIsTablet()){

					//Izlous osnovnih podatkov partnerja
					myFragmentName = Fragment_KK_KarticaMain.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_KK_KarticaMain();
					Fragment_KK_KarticaMain myFragmentPV = (Fragment_KK_KarticaMain) myFragment;
					myFragmentPV.setPartnerID(this.mPartnerID);
					myFragmentPV.setPartnerNaziv(this.mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

					//Artikli v dejavnosti
					myFragmentName = Fragment_PPVdejavnosti_Artikel.class.getName();
					ft = getFragmentManager().beginTransaction();
					DialogFragment myFragmentAO = (DialogFragment) getFragmentManager().findFragmentByTag(myFragmentName);
					if (myFragmentAO != null)
						ft.remove(myFragmentAO);
					//Create and show dialog frame
					myFragmentAO = new Fragment_PPVdejavnosti_Artikel();
					((Fragment_PPVdejavnosti_Artikel) myFragmentAO).setPartnerID(this.mPartnerID);
					((Fragment_PPVdejavnosti_Artikel) myFragmentAO).setPartnerNaziv(this.mPartnerNaziv);
					myFragmentAO.show(ft, myFragmentName);
				}
				else{
					myFragmentName = Fragment_PPVdejavnosti_Artikel.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_PPVdejavnosti_Artikel();
					Fragment_PPVdejavnosti_Artikel myFragmentAtDj = (Fragment_PPVdejavnosti_Artikel) myFragment;
					myFragmentAtDj.setPartnerID(mPartnerID);
					myFragmentAtDj.setPartnerNaziv(mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();
				}

				break;

			case Where_AntiKartica:

				if (asc.getIsTablet()){

					//Izlous osnovnih podatkov partnerja
					myFragmentName = Fragment_KK_KarticaMain.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_KK_KarticaMain();
					Fragment_KK_KarticaMain myFragmentAK = (Fragment_KK_KarticaMain) myFragment;
					myFragmentAK.setPartnerID(this.mPartnerID);
					myFragmentAK.setPartnerNaziv(this.mPartnerNaziv);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

					//Anti kartica
					myFragmentName = Fragment_PPVdejavnosti_Artikel_AntiKartica.class.getName();
					ft = getFragmentManager().beginTransaction();
					DialogFragment myFragmentAO = (DialogFragment) getFragmentManager().findFragmentByTag(myFragmentName);
					if (myFragmentAO != null)
						ft.remove(myFragmentAO);
					//Create and show dialog frame
					myFragmentAO = new Fragment_PPVdejavnosti_Artikel_AntiKartica();
					((Fragment_PPVdejavnosti_Artikel_AntiKartica) myFragmentAO).setPartnerID(this.mPartnerID);
					((Fragment_PPVdejavnosti_Artikel_AntiKartica) myFragmentAO).setPartnerNaziv(this.mPartnerNaziv);
					((Fragment_PPVdejavnosti_Artikel_AntiKartica) myFragmentAO).setAntiKartica(true);
					myFragmentAO.show(ft, myFragmentName);
				}
				else{
					myFragmentName = Fragment_PPVdejavnosti_Artikel_AntiKartica.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_PPVdejavnosti_Artikel_AntiKartica();

					((Fragment_PPVdejavnosti_Artikel_AntiKartica) myFragment).setPartnerID(this.mPartnerID);
					((Fragment_PPVdejavnosti_Artikel_AntiKartica) myFragment).setPartnerNaziv(this.mPartnerNaziv);
					((Fragment_PPVdejavnosti_Artikel_AntiKartica) myFragment).setAntiKartica(true);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();
				}

				break;

			case Where_KK_SteviloMesecev:

				if (asc.getIsTablet()){

					//Izlous osnovnih podatkov partnerja
					myFragmentName = Fragment_KK_KarticaMain.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					// Unlike Where_PartnerKK, setData runs only for a newly created card, and a
					// reused card keeps the data it already has.
					if (myFragment == null){
                        myFragment = new Fragment_KK_KarticaMain();
						Fragment_KK_KarticaMain myFragmentPSM = (Fragment_KK_KarticaMain) myFragment;
						myFragmentPSM.setData(mKKSteviloMesecev, mPartnerNaziv, mPartnerID, mKupecNaziv, mKupecID, mAgentNaziv, mKazemPrejemnika);
					}
					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();

					//Stevilo mesecev
					myFragmentName = Fragment_Colons_OddanaNarocila.class.getName();
					ft = getFragmentManager().beginTransaction();
					DialogFragment myFragmentSM = (DialogFragment) getFragmentManager().findFragmentByTag(myFragmentName);
					if (myFragmentSM != null)
						ft.remove(myFragmentSM);
					//Create and show dialog frame
					myFragmentSM = new Fragment_Colons_OddanaNarocila();
					((Fragment_Colons_OddanaNarocila) myFragmentSM).setTableColumns(mSelectedOdmik);
					((Fragment_Colons_OddanaNarocila) myFragmentSM).setSingleSelect(true);
					myFragmentSM.show(ft, myFragmentName);
				}
				else{
					myFragmentName = Fragment_Colons_OddanaNarocila.class.getName();
					myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

					if (myFragment == null)
                        myFragment = new Fragment_Colons_OddanaNarocila();

					((Fragment_Colons_OddanaNarocila) myFragment).setTableColumns(this.mSelectedOdmik);
					((Fragment_Colons_OddanaNarocila) myFragment).setSingleSelect(true);

					ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
					ft.commit();
				}

				break;

			case Where_KK_ObiskiPartnerja:

				myFragmentName = Fragment_KK_ObiskiPartnerja.class.getName();
				myFragment = getFragmentManager().findFragmentByTag(myFragmentName);

				if (myFragment == null)
                    myFragment = new Fragment_KK_ObiskiPartnerja();
				Fragment_KK_ObiskiPartnerja myFragmentPO = (Fragment_KK_ObiskiPartnerja) myFragment;
				myFragmentPO.setData(this.mPartnerID, this.mPartnerNaziv);

				ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.simple_fragment, myFragment, myFragmentName);
				ft.commit();


				SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Artikli"));

				break;
		}

		// Recording the code here is what onResume, onBackPressed and onActivityResult rely on to
		// know the current screen.
		this.mWhereWasI = ivLocation;
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Re-showing on every resume rebuilds the screen after rotation, after a return from
		// another activity and after a dismiss handler changes mWhereWasI.
		try{
			//Prikazem pravi fragment
			ShowFragment(this.mWhereWasI);
		}
		catch (Exception e){
			// Any exception from building the screen is logged under the tag "EE" and the current
			// screen is left as it is.
			Log.d("EE", e.toString());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle out) {

		super.onSaveInstanceState(out);

		//Ali je kakršen seznam partnerjev
		Fragment myFragment = getFragmentManager().findFragmentByTag(Fragment_PartnerSearch.class.getName());
		if (myFragment!=null){
			this.mPPSearchCriteria = ((Fragment_PartnerSearch) myFragment).getPartnerSearchCriteria();
		}
		myFragment = getFragmentManager().findFragmentByTag(Fragment_KK_SeznamKupcev.class.getName());
		if (myFragment!=null){
			this.mPPSearchCriteria = ((Fragment_KK_SeznamKupcev) myFragment).getPartnerSearchCriteria();
		}

		//Ko napravim
		PutInBundle(out);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate and re-applies the saved values over anything that onCreate read
		// from the intent.
		super.onRestoreInstanceState(savedInstanceState);
		//Ko napravim
		GetFromBundle(savedInstanceState);
	}

	/**
	 * Writes the navigation and selection state under the const keys, and GetFromBundle reads the
	 * same keys back.
	 */
	private void PutInBundle(Bundle ivOutBundle){

		ivOutBundle.putInt(constWhereWasI, this.mWhereWasI);

		ivOutBundle.putInt(constPartnerID, this.mPartnerID);
		ivOutBundle.putString(constPartnerNaziv, this.mPartnerNaziv);

		ivOutBundle.putInt(constKupecID, this.mKupecID);
		ivOutBundle.putString(constKupecNaziv, this.mKupecNaziv);

		ivOutBundle.putString(constAgentNaziv, this.mAgentNaziv);

		ivOutBundle.putBoolean(constKazemPrejemnika, this.mKazemPrejemnika)	;

		ivOutBundle.putString(constPP_LASTSEARCH_CRITERIA, this.mPPSearchCriteria);

	}

	private void GetFromBundle(Bundle inBundle){
		// A null bundle, as on a first launch, leaves every field at its current value, and each
		// key is read only if present. An exception is printed and stops the reads of the keys
		// after it.
		if (inBundle!=null){
			try{
				if (inBundle.containsKey(constWhereWasI))
					mWhereWasI = inBundle.getInt(constWhereWasI);

				if (inBundle.containsKey(constPartnerID))
					mPartnerID = inBundle.getInt(constPartnerID);
				if (inBundle.containsKey(constPartnerNaziv))
					mPartnerNaziv = inBundle.getString(constPartnerNaziv);

				if (inBundle.containsKey(constKupecID))
					mKupecID = inBundle.getInt(constKupecID);
				if (inBundle.containsKey(constKupecNaziv))
					mKupecNaziv = inBundle.getString(constKupecNaziv);

				if (inBundle.containsKey(constKazemPrejemnika))
					mKazemPrejemnika = inBundle.getBoolean(constKazemPrejemnika);

				if (inBundle.containsKey(constAgentNaziv))
					mAgentNaziv = inBundle.getString(constAgentNaziv);

				if (inBundle.containsKey(constPP_LASTSEARCH_CRITERIA))
					mPPSearchCriteria = inBundle.getString(constPP_LASTSEARCH_CRITERIA);

			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Back from the card returns to the list unless the activity was opened without one. Back
		// from any detail code shows the card again, and back from the list or an unknown code
		// finishes the activity.
		switch (mWhereWasI){
			case Where_SeznamPartnerjev:
				finish();
				break;

			case Where_PartnerKK:
				lHideKeyboard();
				//Ali sploh obstaja izbirni seznam?
				if (this.mBrezSeznama)
					finish();
				else
					ShowFragment(Where_SeznamPartnerjev);
				break;

			case Where_Partner_Nedobavljeno:
				lHideKeyboard();
				ShowFragment(Where_PartnerKK);
				break;

			case Where_Artikli:
				lHideKeyboard();
				ShowFragment(Where_PartnerKK);
				break;

			case Where_ArtikliVDejavnosti:
				lHideKeyboard();
				ShowFragment(Where_PartnerKK);
				break;

			case Where_AntiKartica:
				lHideKeyboard();
				ShowFragment(Where_PartnerKK);
				break;

			case Where_KK_SteviloMesecev:
				lHideKeyboard();
				ShowFragment(Where_PartnerKK);
				break;

			case Where_KK_ObiskiPartnerja:
				lHideKeyboard();
				ShowFragment(Where_PartnerKK);
				break;

			default:
				finish();
				break;
		}
	}

	//region hide keyboard
	private void lHideKeyboard(){
		try {
			// Skips the call when no view has focus, because the window token comes from the
			// focused view. HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it
			// explicitly.
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Log.w("PL-HidesoftInput", e.toString());
		}
	}
	//endregion

	//region Implementing listerners

	@Override
	public void OnFragment_KK_SeznamKupcevEvents_OnPartnerSelected(int partnerID, String partnerNaziv, int kupecID, String kupecNaziv) {

		//Ponovno vse nastavim
		this.mPartnerID = partnerID;
		// The customer list reports no agent name, so mAgentNaziv is cleared to keep the name from
		// an earlier partner-search selection off the card.
		this.mPartnerNaziv = partnerNaziv;
		this.mKupecID = kupecID;
		this.mKupecNaziv = kupecNaziv;
		this.mAgentNaziv = "";

		//Trenutno iskalno mnozico
		String myFragmentName = Fragment_KK_SeznamKupcev.class.getName();
		// Keeps the current filter so that going back to the list shows the same results.
		Fragment myFragment = getFragmentManager().findFragmentByTag(myFragmentName);
		if (myFragment != null)
			this.mPPSearchCriteria = ((Fragment_KK_SeznamKupcev) myFragment).getPartnerSearchCriteria();

		//Grem...
		lHideKeyboard();
		ShowFragment(Where_PartnerKK);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerNedobavljeno(	int ivPartnerID) {

		lHideKeyboard();
		// Detail requests from the card open pop-up activities instead of fragments. The number is
		// both popData_What and the request code, and mWhereWasI stays on the card, so
		// onActivityResult shows the card again.
		showActivity (1);

	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerArtikli(int ivPartnerID) {

		lHideKeyboard();
		showActivity (2);

	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_OnPartnerSelected(int ivPartnerID, String ivPartnerNaziv) {

	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerArtikliVDejavnosti(int ivPartnerID) {
		lHideKeyboard();
		showActivity (3);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerAntiKartica(int ivPartnerID) {
		lHideKeyboard();
		showActivity (4);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerKontakti(int ivPartnerID) {
		lHideKeyboard();
		showActivity (5);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerGraf(int partnerID, String partnerNaziv) {
		lHideKeyboard();
		showActivity(9);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onPartnerCeneArtiklov(int partnerID, String partnerNaziv) {
		lHideKeyboard();
		showActivity(10);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onSteviloMesecevKartica() {
		lHideKeyboard();
		ShowFragment(Where_KK_SteviloMesecev);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_onOdprtePostavkeDetails(ArrayList<DSOAnalys_OdprtePostavke> odprtePostavke, String naziv) {
		lHideKeyboard();
		// Code 11 sends the open items to the pop-up as a string, with the recipient flag forced
		// to false.
		showActivity_OdprtePostavkeDetails(11, odprtePostavke);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_OnKupecPrjemnikSwitch(boolean kazemPrejemnika) {
		// Only stored here; the value reaches the card on its next setData call and the pop-ups
		// through showActivity.
		this.mKazemPrejemnika = kazemPrejemnika;
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_PRProdajnaRazvrstitevDetal(DSOAnalys_PRProdajniRazredPP prProdajniRazredPP) {

		Intent intent = new Intent(this.getApplicationContext(), Activity_PrProdajniRazred_Detail.class);
		Bundle myParam = new Bundle();

		//Shranim prodajni razred
		myParam.putString("ExtraData_PRProdajniRazredPP", DSOAnalys_PRProdajniRazredPP.createStringFromObject(prProdajniRazredPP));
		intent.putExtras(myParam);
		// A negative request code means no result is delivered, so onActivityResult does not run
		// when this activity closes.
		startActivityForResult(intent, -1245);

	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_PrejemnikObiskiDetail(int PrejemnikID) {
		lHideKeyboard();
		showActivity(12);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_PPFinancniDetails(DSOResult_KarticaKupca dsoResult_karticaKupca) {
		lHideKeyboard();
		showActivity_FinancniDetails(dsoResult_karticaKupca);
	}

	@Override
	public void OnFragment_KK_KarticaMainEvents_ProdajniRegal(DSOResult_KarticaKupca dsoResult_karticaKupca, int PPID, String PPNaziv) {
		Intent intent = new Intent(this.getApplicationContext(), Activity_ProdajniRegal.class);
		Bundle myParam = new Bundle();

		//Shranim podatke
		myParam.putInt("wsProdajniRegal_PPID", PPID);
		myParam.putString("wsProdajniRegal_PPNaziv", PPNaziv);

		myParam.putDouble("wsProdajniRegal_PPLokacija_Latitude", dsoResult_karticaKupca.KarticaKupca.Location_Latitude);
		myParam.putDouble("wsProdajniRegal_PPLokacija_Longitude", dsoResult_karticaKupca.KarticaKupca.Location_Longitude);

		intent.putExtras(myParam);
		// Negative request code, so no result comes back and the screen is not rebuilt through
		// onActivityResult.
		startActivityForResult(intent, -12425);
	}

	@Override
	public void onPartner_Search_PartnerSelected(int partnerID, String partnerNaziv, String agentNaziv, int kupecID, String kupecNaziv) {
		//Ponovno vse nastavim
		this.mPartnerID = partnerID;
		this.mPartnerNaziv = partnerNaziv;
		this.mKupecID = kupecID;
		this.mKupecNaziv = kupecNaziv;
		// Partner search supplies an agent name, which the card shows, unlike the customer list.
		this.mAgentNaziv = agentNaziv;

		//Trenutno iskalno mnozico
		String myFragmentName = Fragment_PartnerSearch.class.getName();
		Fragment myFragment = getFragmentManager().findFragmentByTag(myFragmentName);
		if (myFragment != null)
			this.mPPSearchCriteria = ((Fragment_PartnerSearch) myFragment).getPartnerSearchCriteria();

		//Grem...
		lHideKeyboard();
		ShowFragment(Where_PartnerKK);
	}

	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int artikelID) {

	}

	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss() {
		// The dismiss handlers only reset the screen code, so the next onResume or back press
		// treats the card as the current screen without replacing any fragment now.
		this.mWhereWasI = Where_PartnerKK;
	}

	@Override
	public void OnFragment_NedobavljenoPoArtikluZaPP_onDismiss() {
		this.mWhereWasI = Where_PartnerKK;
	}

	@Override
	public void onFragment_PPVdejavnosti_Artikel_ArtikelSelected(int artikelID) {}

	@Override
	public void onFragment_PPVdejavnosti_Artikel_onDismiss() {
		this.mWhereWasI = Where_PartnerKK;
	}

	@Override
	public void onFragment_PPVdejavnosti_Artikel_Artikel_AntiKarica_Selected(int artikelID) {}

	@Override
	public void onFragment_PPVdejavnosti_Artikel_AntiKartica_onDismiss() {
		this.mWhereWasI = Where_PartnerKK;
	}

	@Override
	public void OnFragment_KK_ObiskiPartnerja_Events_OnViewObisk(dbcIQAgentObisk obisk) {
		// The visit is passed as a Parcelable extra, and the negative request code -123 means no
		// result is returned.
		Intent intent = new Intent(this.getApplicationContext(), Activity_WSIQ_ObiskView.class);
		Bundle myParam = new Bundle();

		//Shranim obisk
		myParam.putParcelable("wsIQNarocilo_ObiskEdit", obisk);
		intent.putExtras(myParam);
		startActivityForResult(intent, -123);
	}

	//endregion

	private void showActivity(int what){

		// Code 5 opens the contact pop-up with the partner only, 9 opens the sales graph and 10
		// opens the article screen, using the tablet variant when asc reports a tablet. Every
		// other code opens the card pop-up with the full partner, customer and recipient data. The
		// code is also the request code, which onActivityResult checks for 9.
		if (what== 5) {
			Intent intent = new Intent(this.getApplicationContext(), Activity_PPKontakt_PopUp.class);
			Bundle myParam = new Bundle();

			myParam.putInt("PopData_PPID", this.mPartnerID);
			myParam.putString("PopData_PPNaziv", this.mPartnerNaziv);
			myParam.putInt("popData_What", what);

			intent.putExtras(myParam);
			startActivityForResult(intent, what);
		}
		else if (what == 9){
			Intent intent = new Intent(this, Activity_Graf_ProdajaPartnerja.class);
			intent.putExtra("ExtraData_PPID", mPartnerID);
			intent.putExtra("ExtraData_PPNaziv", mPartnerNaziv);
			startActivityForResult(intent, what);
		}
		else if (what == 10){

			Intent intent;
			if (this.asc.getIsTablet())
				intent = new Intent(this, Activity_Artikel_Tablet.class);
			else
				intent = new Intent(this, Activity_Artikel.class);

			intent.putExtra("ExtraData_PPID", mPartnerID);
			intent.putExtra("ExtraData_PPNaziv", mPartnerNaziv);
			startActivityForResult(intent, what);
		}
		else{
			Intent intent = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
			Bundle myParam = new Bundle();

			myParam.putInt("PopData_PPID", this.mPartnerID);
			myParam.putString("PopData_PPNaziv", this.mPartnerNaziv);
			myParam.putInt("PopData_PPKupecID", this.mKupecID);
			myParam.putString("PopData_PPKupecNaziv", this.mKupecNaziv);
			myParam.putBoolean("PopData_PPKazemPrejemnika", this.mKazemPrejemnika);
			myParam.putInt("popData_What", what);

			intent.putExtras(myParam);
			startActivityForResult(intent, what);
		}

	}

	/**
	 * Same extras as the generic pop-up, plus the open-items list serialised to one string. The
	 * recipient flag is always false here, whatever mKazemPrejemnika holds.
	 */
	private void showActivity_OdprtePostavkeDetails(int what, ArrayList<DSOAnalys_OdprtePostavke> iDSOAnalys_odprtePostavkes){
		Intent intent = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
		Bundle myParam = new Bundle();

		myParam.putInt("PopData_PPID", this.mPartnerID);
		myParam.putString("PopData_PPNaziv", this.mPartnerNaziv);
		myParam.putInt("PopData_PPKupecID", this.mKupecID);
		myParam.putString("PopData_PPKupecNaziv", this.mKupecNaziv);
		myParam.putBoolean("PopData_PPKazemPrejemnika", false);
		myParam.putInt("popData_What", what);
		myParam.putString("PopData_OdprtePostavke", DSOAnalys_OdprtePostavke.createStringFromObject(iDSOAnalys_odprtePostavkes));

		intent.putExtras(myParam);
		startActivityForResult(intent, what);
	}

	private void showActivity_FinancniDetails(DSOResult_KarticaKupca dsoResult_karticaKupca){
		Intent intent = new Intent(this.getApplicationContext(), Activity_Analys_KarticaKupcev_PopUp.class);
		Bundle myParam = new Bundle();

		myParam.putInt("PopData_PPID", this.mPartnerID);
		myParam.putString("PopData_PPNaziv", this.mPartnerNaziv);
		myParam.putInt("PopData_PPKupecID", this.mKupecID);
		myParam.putString("PopData_PPKupecNaziv", this.mKupecNaziv);
		myParam.putBoolean("PopData_PPKazemPrejemnika", this.mKazemPrejemnika);
		myParam.putInt("popData_What", 13);
		// Code 13 carries the whole card result as a JSON string, so the pop-up gets the data
		// already loaded instead of only IDs.
		myParam.putString("popData_KKVsiPodatki", DSOResult_KarticaKupca.getJsonString(dsoResult_karticaKupca));

		intent.putExtras(myParam);
		startActivityForResult(intent, 13);
	}

	/**
	 * Returns the first selected entry's column ID as an int, for example 6 for an entry with ID
	 * "6", and returns 12 when nothing is selected. A column ID that is not numeric throws
	 * NumberFormatException.
	 */
	private int getOdmikMesecev(){
		for (DSOTableColumns myDSO: this.mSelectedOdmik) {
			if (myDSO.getIsSelected()){
				return Integer.parseInt(myDSO.getColumnID());
			}
		}
		return 12;
	}

	/**
	 * Marks every entry whose numeric column ID equals mKKSteviloMesecev and clears the rest. With
	 * a count of 7 and no "7" column, nothing is selected, and getOdmikMesecev then yields 12.
	 */
	private void setOdmikMesecev(){
		for (DSOTableColumns myDSO: this.mSelectedOdmik) {
			if (Integer.parseInt(myDSO.getColumnID()) == this.mKKSteviloMesecev){
				myDSO.setIsSelected(true);
			}
			else{
				myDSO.setIsSelected(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a return from the graph activity, request code 9, re-reads the month count from the
		// settings and re-syncs the picker list. Every returning request then rebuilds the current
		// screen.
		if (requestCode==9){
			if (asc.getUserConfiguration()!=null){
				SharedPreferences mySharedPreferences = this.asc.getUserConfiguration().getProgramSettings();
				if (mySharedPreferences!=null){
					if (mySharedPreferences.contains("prefs_KK_SteviloMesecev"))
						this.mKKSteviloMesecev = mySharedPreferences.getInt("prefs_KK_SteviloMesecev", 12);

				}
			}
			setOdmikMesecev();
		}

		//Elsp vrnen, fragment se ni spremnil
		ShowFragment(this.mWhereWasI);
	}



	@Override
	public void onColons_OddanaNarocila_Selected(
			ArrayList<DSOTableColumns> selectedColons) {
		// The picker's list replaces the stored one. The month count changes only if some entry is
		// selected; otherwise the previous count is kept.
		this.mSelectedOdmik = selectedColons;
		for (DSOTableColumns myDSO: this.mSelectedOdmik) {
			if (myDSO.getIsSelected()){
				this.mKKSteviloMesecev = getOdmikMesecev();
				break;
			}
		}

		//Shranim
		try{
			//ASC - shranim izbor
			SharedPreferences mySharedPreferences = this.asc.getUserConfiguration().getProgramSettings();
			// commit() writes the settings synchronously. A null configuration or null settings
			// throws inside the try, and the error is printed without saving.
			SharedPreferences.Editor editSharedPreferences = mySharedPreferences.edit();

			editSharedPreferences.putInt("prefs_KK_SteviloMesecev", this.mKKSteviloMesecev);
			editSharedPreferences.commit();
		}
		catch (Exception e){
			e.printStackTrace();
		}

		//Na tablicah mora zapreti
		if (asc.getIsTablet()){
			// On tablets the picker is a dialog and must be closed explicitly, while on phones the
			// ShowFragment call below replaces it.
			String myFragmentTag = Fragment_Colons_OddanaNarocila.class.getName();
			Fragment myFragmentNar = getFragmentManager().findFragmentByTag(myFragmentTag);
			if (myFragmentNar!=null){
				((Fragment_Colons_OddanaNarocila) myFragmentNar).dismiss();
			}
		}

		//Naredim fragment
		ShowFragment(Where_PartnerKK);

	}

	/**
	 * Closing the picker without a choice returns to the card, which is rebuilt with setData and
	 * the unchanged month count.
	 */
	@Override
	public void onColons_OddanaNarocila_onDismiss() {
		//Grem nazaj na fragment
		ShowFragment(Where_PartnerKK);
	}

}
