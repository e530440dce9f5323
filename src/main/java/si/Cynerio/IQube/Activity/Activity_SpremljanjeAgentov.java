/*
 * Hosts one fragment at a time in a single container and switches between five screens: the agent
 * list, an agent's activity calendar, the visit plan by days, the plan for one day, and editing
 * that day's plan. mWhereWasI holds the current screen. ShowFragment sets it, onResume and
 * onActivityResult redraw from it, and onBackPressed moves it back one level. Fragment callbacks
 * store the selected agent (mTrenutniAgent) and the chosen day plan (mPodatki) before switching,
 * because the later screens read them. The screen index, agent, day plan, month offset and list
 * search criteria are written to the saved-state bundle and read back when the activity is
 * recreated.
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
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOSpremljanjeAgentov;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetIQAgentDejavnostPoDnevih;
import si.Cynerio.IQube.Fragment.Fragment_PlanObiskaZaAgenta_Dodaj;
import si.Cynerio.IQube.Fragment.Fragment_PlanObiskaZaAgenta_PregledPoDnevih;
import si.Cynerio.IQube.Fragment.Fragment_PlanObiskaZaAgenta_PregledZaDan;
import si.Cynerio.IQube.Fragment.Fragment_SpremljanjeAgentov;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AgentAktivnost_PoDnevih;
import si.Cynerio.IQube.WSIQ.cViewFooter;

public class Activity_SpremljanjeAgentov extends Activity implements
		Fragment_SpremljanjeAgentov.OnFragment_SpremljanjeAgentov_Events,
		FragmentWSIQ_AgentAktivnost_PoDnevih.OnFragmentWSIQ_AgentAktivnost_PoDnevih_Events,
		Fragment_PlanObiskaZaAgenta_PregledPoDnevih.onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events,
		Fragment_PlanObiskaZaAgenta_PregledZaDan.onFragment_PlanObiskaZaAgenta_PregledZaDan_Events,
		Fragment_PlanObiskaZaAgenta_Dodaj.onFragment_PlanObiskaZaAgenta_Dodaj_Events {

	/**
	 * Screen identifiers 1 to 5, matched in ShowFragment and onBackPressed; a value outside this
	 * set is still stored by ShowFragment but shows nothing.
	 */
	private static final int Where_SpremljanjeAgentov = 1;
	private static final int Where_AgentPodrobno = 2;
	private static final int Where_PlanObiskovPoDnevih = 3;
	private static final int Where_PlanObiskovZaDan = 4;
	private static final int Where_PlanObiskovZaDan_Urejanje = 5;

	
	private ApplicationSingletonClass asc;
	
	/**
	 * Bundle key for the selected agent, stored as the string from
	 * DSOSpremljanjeAgentov.createStringFromObject.
	 */
	private static final String constTrenutniAgent = "masa_TrenutniAgent";
	/**
	 * Selected agent, set by the list fragment callbacks; screens 2 to 5 read its fields, so it
	 * must be set before switching to any of them.
	 */
	DSOSpremljanjeAgentov mTrenutniAgent;
	
	private static final String constPodatki_PlanZaDan = "Podatki_PO_PlanZaDan";
	/**
	 * Plan for the single day picked in the by-days view; screens 4 and 5 and ShowFooterInfo read
	 * it.
	 */
	private cResPlanObiskovPoDnevih mPodatki;
	
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	
	private static final String constWhereWasI = "mWhereWasI";
	/**
	 * Defaults to the agent list, so a fresh start with no saved state opens the list.
	 */
	private int mWhereWasI = Where_SpremljanjeAgentov;

	private cViewFooter mViewFooter = new cViewFooter();
	
	private static final String constOdmikMesecev = "mOdmikMesecev";
	private int mOdmikMesecev = 0;

	private static final String const_ARTIKEL_LASTSEARCH_CRITERIA = "FAS_Artikel_LastSearchCriteria";
	/**
	 * Filter text of the list fragment. It is taken from that fragment before the fragment is
	 * replaced or state is saved, and handed back when the list is rebuilt, so the filter survives
	 * navigation.
	 */
	private String mArtikelSearchCriteria = "";
	
	@Override
	public void onCreate(Bundle saveInstanceState) {
			
		super.onCreate(saveInstanceState);
	
		// The theme must be applied before setContentView so the layout is inflated with it; the
		// theme ID comes from the application singleton.
		asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
		setTheme(asc.getThemeID());
		
		//statusbar
		Window window = this.getWindow();
		TypedValue typedValue = new TypedValue();
        // Resolves the theme's status bar colour attribute; typedValue.data then holds the colour
        // as an int.
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
		locSetStatusBarColor(typedValue.data, window);

		// contentview
		setContentView(R.layout.activity_one_fragment_with_totalrow);
		
		// Restores the screen and data here; onResume then draws whatever screen was restored.
		GetFromBundle(saveInstanceState);
		ActionBar aBar = this.getActionBar(); if (aBar != null) { aBar.hide();}			
		mViewFooter.initFromActivity(this);
		// Starts with every footer text empty and the first footer row hidden; only txtF2 is
		// filled later, with the agent or agent/day line.
		mViewFooter.lblF1_L.setText(""); mViewFooter.lblF1_R.setText(""); mViewFooter.txtF1_L.setText(""); mViewFooter.txtF1_R.setText(""); mViewFooter.txtF2.setText("");
		mViewFooter.linlaF1.setVisibility(View.GONE);
		
	} // onCreate

	/**
	 * Builds "<agent> - <day name> <dd.MM.yyyy> (<n>)", where n is the number of entries in
	 * mPodatki.PlanObiska; for a Monday plan with 3 visits it ends in "(3)". If the agent or plan
	 * is not set, the exception is printed and the footer keeps its old text.
	 */
	private void ShowFooterInfo() {
		try {
			String strOut = "";
			strOut = mTrenutniAgent.AgentNaziv + " - " + GetDayName(mPodatki.Datum) + " " + sdfGeneral.format(mPodatki.Datum);
			strOut = strOut + " (" + Integer.toString(mPodatki.PlanObiska.size()) + ")";
			mViewFooter.txtF2.setText(strOut);
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	private void ShowFooterInfo_Agent() {
		try {
			String strOut = "";
			strOut = mTrenutniAgent.AgentNaziv;
			mViewFooter.txtF2.setText(strOut);
		} catch (Exception ex) { ex.printStackTrace(); }
	}

	
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, so 2 maps to the Monday key and 1
	 * to the Sunday key; each key is passed through the app translator, and the Monday key is the
	 * starting value.
	 */
	private String GetDayName(Date pDate) {	
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(pDate);
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			String strDay = asc.getTranslatableText().getTranslatedText("ponedeljek");
			if (day == 2) strDay = asc.getTranslatableText().getTranslatedText("ponedeljek");
			else if (day == 3) strDay = asc.getTranslatableText().getTranslatedText("torek");
			else if (day == 4) strDay = asc.getTranslatableText().getTranslatedText("sreda");
			else if (day == 5) strDay = asc.getTranslatableText().getTranslatedText("četrtek");
			else if (day == 6) strDay = asc.getTranslatableText().getTranslatedText("petek");
			else if (day == 7) strDay = asc.getTranslatableText().getTranslatedText("sobota");
			else if (day == 1) strDay = asc.getTranslatableText().getTranslatedText("nedelja");
		return strDay;		
	}		
	
	// akcija nazaj
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws the current screen after returning from the customer card or day activity,
		// whatever the request or result code.
		ShowFragment(mWhereWasI); // lahko je vsako control, kjerkoli
	}

	/**
	 * Builds the fragment for whatWhere, hands it its data, and replaces the simple_fragment
	 * container with it. The list screen is always created new so the selected agent and search
	 * criteria are applied fresh. The other screens reuse a fragment already registered under
	 * their tag and call setData on it again. The footer is hidden only on the list screen.
	 */
	private void ShowFragment(int whatWhere) {
		String TAG = "";
		Fragment fragment = null;
		FragmentTransaction fragmentTransaction = null;
			
		if (whatWhere == Where_SpremljanjeAgentov) { // frm main page
			TAG = Fragment_SpremljanjeAgentov.class.getName();
			fragment = new Fragment_SpremljanjeAgentov();
			// Pre-selects the previously chosen agent in the rebuilt list.
			if (mTrenutniAgent != null) {
				((Fragment_SpremljanjeAgentov) fragment).setAgentSelected(mTrenutniAgent.AgentID);
			}
			((Fragment_SpremljanjeAgentov) fragment).setArtikelSearchCriteria(mArtikelSearchCriteria);
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.simple_fragment, fragment, TAG);
			fragmentTransaction.commit();
			mViewFooter.linlaMain.setVisibility(View.GONE);
		}
		else if (whatWhere == Where_AgentPodrobno) { // frm dejavnosti agenta - calendar
			TAG = FragmentWSIQ_AgentAktivnost_PoDnevih.class.getName();
			fragment = getFragmentManager().findFragmentByTag(TAG);
			if (fragment == null) fragment = new FragmentWSIQ_AgentAktivnost_PoDnevih();
			((FragmentWSIQ_AgentAktivnost_PoDnevih) fragment).setData(mTrenutniAgent.ZaposlenecID);	
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.simple_fragment, fragment, TAG);
			fragmentTransaction.commit();	 
			mViewFooter.linlaMain.setVisibility(View.VISIBLE);
			ShowFooterInfo_Agent();			
		}
		else if (whatWhere == Where_PlanObiskovPoDnevih) { // frm plan obiskov	za agenta - calendar obiskov
			TAG = Fragment_PlanObiskaZaAgenta_PregledPoDnevih.class.getName(); 
			fragment = getFragmentManager().findFragmentByTag(TAG);
			if (fragment == null) fragment = new Fragment_PlanObiskaZaAgenta_PregledPoDnevih();
			((Fragment_PlanObiskaZaAgenta_PregledPoDnevih) fragment).setData(mTrenutniAgent);	
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.simple_fragment, fragment, TAG);
			fragmentTransaction.commit();	 
			mViewFooter.linlaMain.setVisibility(View.VISIBLE);
			ShowFooterInfo_Agent();						
		}
		else if (whatWhere == Where_PlanObiskovZaDan) { // frm plan obiskov	 - pregled zaga dan
			TAG = Fragment_PlanObiskaZaAgenta_PregledZaDan.class.getName(); 
			fragment = getFragmentManager().findFragmentByTag(TAG);
			if (fragment == null) fragment = new Fragment_PlanObiskaZaAgenta_PregledZaDan();
			((Fragment_PlanObiskaZaAgenta_PregledZaDan) fragment).setData(mPodatki, mTrenutniAgent);	
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.simple_fragment, fragment, TAG);
			fragmentTransaction.commit();	 
			mViewFooter.linlaMain.setVisibility(View.VISIBLE);
			ShowFooterInfo();		
		}		
		else if (whatWhere == Where_PlanObiskovZaDan_Urejanje) { // frm plan obiskov	 - rediranje zaga dan
			TAG = Fragment_PlanObiskaZaAgenta_Dodaj.class.getName(); 
			fragment = getFragmentManager().findFragmentByTag(TAG);
			if (fragment == null) fragment = new Fragment_PlanObiskaZaAgenta_Dodaj();
			((Fragment_PlanObiskaZaAgenta_Dodaj) fragment).setData(mPodatki, mTrenutniAgent);	
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.simple_fragment, fragment, TAG);
			fragmentTransaction.commit();	 
			mViewFooter.linlaMain.setVisibility(View.VISIBLE);
			ShowFooterInfo();		
		}		
		// Recorded last, so back navigation and state saving see the screen just shown.
		mWhereWasI = whatWhere;
	}

	// startup
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Exceptions while drawing are only logged, so the container may stay as it was.
			ShowFragment(mWhereWasI);
		} catch (Exception ex) {
			Log.d("EE", ex.toString());

		}
	}

	/**
	 * Reads the list fragment's current search text before saving, so text typed since the last
	 * navigation is kept across recreation.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String TAG = Fragment_SpremljanjeAgentov.class.getName();
		Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
		if (fragment != null) {
			mArtikelSearchCriteria = ((Fragment_SpremljanjeAgentov) fragment).getArtikelSearchCriteria();
		}
		PutInBundle(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}

	// BUNDLE
	private void PutInBundle(Bundle outState) {
		outState.putInt(constWhereWasI, mWhereWasI);
		outState.putInt(constOdmikMesecev, mOdmikMesecev);
		// Agent and day plan are serialised to strings; a null one is not written, and
		// GetFromBundle then leaves that field unchanged.
		if (mTrenutniAgent != null) { outState.putString(constTrenutniAgent, DSOSpremljanjeAgentov.createStringFromObject(mTrenutniAgent)); }
		if (mPodatki != null) { outState.putString(constPodatki_PlanZaDan, cResPlanObiskovPoDnevih.createStringFromObject(mPodatki)); }
		
		outState.putString(const_ARTIKEL_LASTSEARCH_CRITERIA, mArtikelSearchCriteria);
	}

	private void GetFromBundle(Bundle inState) {
		try {
			if (inState != null) {
				// Each key is checked separately, so a missing value keeps the field's current
				// value instead of resetting it.
				if (inState.containsKey(constWhereWasI)) { mWhereWasI = inState.getInt(constWhereWasI);	}
				if (inState.containsKey(constOdmikMesecev)) { mOdmikMesecev = inState.getInt(constOdmikMesecev);	}
				if (inState.containsKey(constTrenutniAgent)) { mTrenutniAgent = DSOSpremljanjeAgentov.createObjectFromString(inState.getString(constTrenutniAgent));	}
				if (inState.containsKey(constPodatki_PlanZaDan)) { mPodatki = cResPlanObiskovPoDnevih.createObjectFromString(inState.getString(constPodatki_PlanZaDan));	}				
				
				if (inState.containsKey(const_ARTIKEL_LASTSEARCH_CRITERIA)) { mArtikelSearchCriteria = inState.getString(const_ARTIKEL_LASTSEARCH_CRITERIA); }
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// BUTTONS
	@Override
	public void onBackPressed() {
		// Back goes up one level: agent detail or plan-by-days returns to the list, day view
		// returns to by-days, day editing returns to the day view, and the list screen finishes
		// the activity.
		if (mWhereWasI == Where_AgentPodrobno) {
			lHideKeyboard();
			ShowFragment(Where_SpremljanjeAgentov);
		}
		else if (mWhereWasI == Where_PlanObiskovPoDnevih) {
			lHideKeyboard();
			//reset aktivne kode, da lahko pridrugič zahteva drugo kodo
			try {
				// Detaches the web service listener and clears the cached data kept for this
				// agent's ZaposlenecID before returning to the list.
				asc.getWebService().setOnGetPrejemnikAndPPZaZaposlencaListener(null);
				asc.getWebService().getPrejemnikAndPPZaZaposlenca_ClearCache(mTrenutniAgent.ZaposlenecID);
			} catch (Exception ex) {ex.printStackTrace();}
			ShowFragment(Where_SpremljanjeAgentov);
		}
		else if (mWhereWasI == Where_PlanObiskovZaDan) {
			lHideKeyboard();
			ShowFragment(Where_PlanObiskovPoDnevih);
		}
		else if (mWhereWasI == Where_PlanObiskovZaDan_Urejanje) {
			lHideKeyboard();
			ShowFragment(Where_PlanObiskovZaDan);
		}
		else {
			finish();
		}
	}

	// KEYBOARD
	private void lHideKeyboard() {
		try {
			// With no focused view there is no window token to hide the keyboard from, so nothing
			// is done.
			if (getCurrentFocus() != null) {
				// Get the Window token from an Activity.
				IBinder token = getCurrentFocus().getWindowToken();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hide the soft keyboard.
				imm.hideSoftInputFromWindow(token,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
			Log.w("PL-HidesoftInput", ex.toString());
		}
	}

	
	/**
	 * Opens the customer card activity for one delivery point; these extra keys must match what
	 * that activity reads. Request code 1 only matters in that onActivityResult redraws the
	 * current screen.
	 */
	private void showActivity_KK(int pPPID, String pPPNaziv, int pPPKupecID, String pPPKupecNaziv) {
		// KarticaKupca Activity
		Intent pActivity = new Intent(getApplicationContext(), Activity_Analys_KarticaKupcev.class);
		Bundle pBundle = new Bundle();
		pBundle.putInt("PopData_PPID", pPPID);
		pBundle.putString("PopData_PPNaziv", pPPNaziv);
		pBundle.putInt("PopData_PPKupecID", pPPKupecID);
		pBundle.putString("PopData_PPKupecNaziv", pPPKupecNaziv);
		pBundle.putBoolean("PopData_PPKazemPrejemnika", true);
		pBundle.putBoolean("popData_KKBrezSeznama", true);
		
		pActivity.putExtras(pBundle);
		startActivityForResult(pActivity, 1);				
	}

	/**
	 * Request code for the agent day activity; onActivityResult does not check it.
	 */
	private static final int sa_Activity_AgentDejavnostDan = 22;
	private void showActivitAgentDejavnostDan(cRetIQAgentDejavnostPoDnevih pAgentDejavnostPoDnevih) {
		
		Intent pActivity = new Intent(getApplicationContext(), Activity_WSIQ_AgentDejavnostDan.class);
		Bundle pBundle = new Bundle();
		// The day data travels as a string from
		// cRetIQAgentDejavnostPoDnevih.createStringFromObject, with cloning turned off.
		pBundle.putString("wsIQNarocilo_PregledDneva", cRetIQAgentDejavnostPoDnevih.createStringFromObject(pAgentDejavnostPoDnevih));
		pBundle.putBoolean("wsIQNarocilo_PregledDneva_AllowClone", false);
		pActivity.putExtras(pBundle);
		startActivityForResult(pActivity, sa_Activity_AgentDejavnostDan);
	}	
	
    private void locSetStatusBarColor(int pColor, Window pWindow) {
        // Window.setStatusBarColor exists from API 21. The colour only shows with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared; older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            pWindow.setStatusBarColor(pColor);
            pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

  	//Fragment : 
  	@Override
  	public void OnFragment_SpremljanjeAgentov_DrillDown(DSOSpremljanjeAgentov pSelectedAgent) { 
  		// The agent is stored before ShowFragment, because the detail screen reads its
  		// ZaposlenecID. The list's search text is captured before the list fragment is replaced.
  		mTrenutniAgent = pSelectedAgent;
  		String TAG = Fragment_SpremljanjeAgentov.class.getName();
  		Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
  		if (fragment != null)   		{
  			mArtikelSearchCriteria = ((Fragment_SpremljanjeAgentov) fragment).getArtikelSearchCriteria();
  		}
  		ShowFragment(Where_AgentPodrobno);
  	}

  	@Override
	public void OnFragment_SpremljanjeAgentov_ShowPlanObiskov(DSOSpremljanjeAgentov pSelectedAgent) {
		// Same order as the drill-down: store the agent and capture the search text, then show the
		// plan by days for that agent.
		mTrenutniAgent = pSelectedAgent;
  		String TAG = Fragment_SpremljanjeAgentov.class.getName();
  		Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
  		if (fragment != null)   		{
  			mArtikelSearchCriteria = ((Fragment_SpremljanjeAgentov) fragment).getArtikelSearchCriteria();
  		}
		ShowFragment(Where_PlanObiskovPoDnevih);		
	}

  	@Override
	public void OnFragmentWSIQ_AgentAktivnost_PoDnevih_OdmikChanged(int pOdmikMesecev) {
	}

	@Override
	public void OnFragmentWSIQ_AgentAktivnost_PoDnevih_DrillDown(cRetIQAgentDejavnostPoDnevih pDayData) {
		showActivitAgentDejavnostDan(pDayData);
	}

	@Override
	public void onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events_DaySelected(cResPlanObiskovPoDnevih pPlanForDay) {
		// The day plan must be set before the day screen is shown, because ShowFragment passes
		// mPodatki to it and to the footer.
		mPodatki  = pPlanForDay;
		ShowFragment(Where_PlanObiskovZaDan);	
	}

	@Override
	public void onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_Dodaj() {
		ShowFragment(Where_PlanObiskovZaDan_Urejanje);
	}
	
	@Override
	public void onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_Shranjeno() {
		// Returns to the by-days view; the reused fragment there gets setData with the current
		// agent again.
		ShowFragment(Where_PlanObiskovPoDnevih); // force reload		
	}

	@Override
	public void onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_PPDetailData(int pPPID, String pPPNaziv, int pPPKupecID,
			String pPPKupecNaziv) {
		showActivity_KK(pPPID, pPPNaziv, pPPKupecID, pPPKupecNaziv);
		
	}

	@Override
	public void onFragment_PlanObiskaZaAgenta_Dodaj_Events_PartnerSelected() {
		// Recomputes the footer line, so the visit count reflects the current size of
		// mPodatki.PlanObiska.
		ShowFooterInfo();		
	}

	@Override
	public void onFragment_PlanObiskaZaAgenta_Dodaj_Events_Koncaj() {
	}

	
}
