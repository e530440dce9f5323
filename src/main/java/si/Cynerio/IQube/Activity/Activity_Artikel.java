/*
 * Hosts a two-step article lookup in one fragment container: a search screen and a price/stock
 * screen for the chosen article, swapped in place by ShowFragment. mWhereWasI records which screen
 * is showing, and onResume rebuilds that screen each time, so values set by callbacks (selected
 * article, search text, scan result) reach the fragment through setters before it is shown.
 * Barcode scanning first checks the camera permission on Android 6.0+, then starts the scanner
 * activity, whose result becomes the search text. The screen, article, search text and PPID are
 * written to the saved-instance bundle and read back in onCreate and onRestoreInstanceState.
 */
package si.Cynerio.IQube.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.client.android.CaptureActivity;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Fragment.Fragment_ArtikelCenaZaloga;
import si.Cynerio.IQube.Fragment.Fragment_ArtikelSearch;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Artikel extends Activity
		implements Fragment_ArtikelSearch.onArtikel_Search_Events, Fragment_ArtikelCenaZaloga.onFragment_ArtikelCenaZalogaEvents {


	/**
	 * Screen identifiers stored in mWhereWasI and passed to ShowFragment; for any other value
	 * ShowFragment adds no fragment.
	 */
	private static final int Where_ArtikelSearch = 1;
	private static final int Where_ArtikelCenaZaloga = 2;


	private static final String constWhereWasI = "mWhereWasI";

	// ob restore
	private static final String constArtikel = "macart_Artikel";
	private static final String constPPID = "macart_PPID";


	private int mWhereWasI = Where_ArtikelSearch;   // kje je bil tako da lahko restora nazaj


	// ob returnu na nazaj
	private DSOArtikel mArtikel = new DSOArtikel();
	/**
	 * Taken from the ExtraData_PPID intent extra and passed unchanged to the price/stock fragment;
	 * stays 0 when neither the intent nor a saved bundle supplies it.
	 */
	private int mPPID=0;
	/**
	 * True unless the intent's ExtraData_AnalizaPoAgentu extra says otherwise; forwarded to the
	 * price/stock fragment.
	 */
	private  boolean mblnZaAgenta=true;

	private ApplicationSingletonClass asc;


	// ob SaveInstance
	private String mArtikelSearchCriteria = "";
	private static final String const_ARTIKEL_LASTSEARCH_CRITERIA = "FAS_Artikel_LastSearchCriteria";

	/**
	 * Request code for the camera permission prompt; onRequestPermissionsResult matches on it
	 * before opening the scanner.
	 */
	public static final int Action_RequestPermissionCamera =5;


	/**
	 * Colours the status bar only on Android 5.0+, where the API exists; system bar background
	 * drawing must be on and translucency off for the colour to show.
	 */
	private void locSetStatusBarColor(int pColorID, Window window){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// finally change the color
			window.setStatusBarColor(pColorID);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asc=((CynerioApplication) getApplicationContext()).getSingletonClass();
		// The theme is set before setContentView so the layout inflates with it; the status-bar
		// colour is then read from the theme's StatusBarColor attribute.
		int ThemeID = asc.getThemeID();
		setTheme(ThemeID);

		Window window = getWindow();
		TypedValue typedValue = new TypedValue();

		Resources.Theme theme = getTheme();
		theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);

		locSetStatusBarColor(typedValue.data, window);

		setContentView(R.layout.activity_one_fragment);

		// retrieve data od SaveInstance
		GetFromBundle(savedInstanceState);

		// Intent extras are read after the saved bundle, so a PPID in the intent overrides a
		// restored one when the activity is recreated.
		try {

			if (getIntent().hasExtra("ExtraData_PPID"))
				mPPID = getIntent().getIntExtra("ExtraData_PPID", 0);

			if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu"))
				mblnZaAgenta = getIntent().getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
			else
				mblnZaAgenta = true;
		} catch (Exception e) {
			e.printStackTrace();
		}


		// No fragment is added here; onResume, which follows onCreate, shows the screen held in
		// mWhereWasI.
		getActionBar().hide();
	}


	// ***************** SEARCH event
	private void SetActionBarTitle(String pTitle) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.setTitle(pTitle);
	}

	/**
	 * Reuses the fragment already registered under its class-name tag, or creates one, pushes the
	 * current state into it through setters and replaces the container's content. Search gets the
	 * last search text and, if ArtikelID > 0, the article to mark as selected; price/stock gets
	 * the article, PPID and agent flag. mWhereWasI is updated last so back, resume and saving
	 * follow the screen now showing.
	 */
	private void ShowFragment(int pWhere) {

		Fragment fragment;
		FragmentTransaction transaction;

		String fTag;
		if (pWhere == Where_ArtikelSearch) {
			fTag = Fragment_ArtikelSearch.class.getName();
			fragment = getFragmentManager().findFragmentByTag(fTag);
			if (fragment == null){
				fragment = new Fragment_ArtikelSearch();
			}

			Fragment_ArtikelSearch frag_Artikel = (Fragment_ArtikelSearch) fragment;
			frag_Artikel.setArtikelSearchCriteria(mArtikelSearchCriteria);
			if (mArtikel.ArtikelID > 0)
				frag_Artikel.setArtikelSelected(mArtikel.ArtikelID);

			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.simple_fragment, fragment, fTag);
			transaction.commit();

		} else if (pWhere == Where_ArtikelCenaZaloga) {
			fTag = Fragment_ArtikelCenaZaloga.class.getName();
			fragment = getFragmentManager().findFragmentByTag(fTag);
			if (fragment == null){
				fragment = new Fragment_ArtikelCenaZaloga();
			}

			Fragment_ArtikelCenaZaloga frag_ArtikelCenaZaloga = (Fragment_ArtikelCenaZaloga) fragment;
			frag_ArtikelCenaZaloga.setArtikel(mArtikel);
			frag_ArtikelCenaZaloga.setPPID(mPPID);
			frag_ArtikelCenaZaloga.setZaAgenta(mblnZaAgenta);

			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.simple_fragment, fragment, fTag);
			transaction.commit();
		}

		mWhereWasI = pWhere;
	}


	/**
	 * Saves the search fragment's current text before switching, so going back restores it in the
	 * search box.
	 */
	@Override
	public void onArtikel_Search_ArtikelSelected(DSOArtikel pArtikel) {
		lHideKeyboard();

		mArtikel = pArtikel;
		// zapiši kaj je bilo v search polju

		String fTag = Fragment_ArtikelSearch.class.getName();
		Fragment fragment = getFragmentManager().findFragmentByTag(fTag);

		if (fragment != null) {
			Fragment_ArtikelSearch sFag = (Fragment_ArtikelSearch) fragment;
			mArtikelSearchCriteria = sFag.getArtikelSearchCriteria();
		}

		ShowFragment(Where_ArtikelCenaZaloga);
	}

	/**
	 * On Android 6.0+ without camera permission this only requests it and returns; the scanner is
	 * opened from onRequestPermissionsResult once granted.
	 */
	@Override
	public void onArtikel_Search_DoScanBarCode() {

		// check ali je dovoljenje za kamero?
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionCheck = this.checkSelfPermission(Manifest.permission.CAMERA);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				 this.requestPermissions(new String[]{Manifest.permission.CAMERA},Action_RequestPermissionCamera);
				return;
			}
		}
		loc_ShowScanActivity();
	}
	/**
	 * Starts the ZXing capture activity with request code 0 and history saving off; the scanned
	 * text arrives in onActivityResult.
	 */
	private void loc_ShowScanActivity(){
		Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
		intent.setAction("com.google.zxing.client.android.SCAN");
		intent.putExtra("SAVE_HISTORY", false);
		startActivityForResult(intent, 0);

		// return data gre v onActivityResult
	}

	// ****************** end SEARCH event

	// ***************  CENA ZALOGA event
	@Override
	public void onFragment_ArtikelCenaZaloga_PokaziArtikelImage() {

		// Passes the selected article's ID, name and code plus the article display mode to the
		// image screen; onActivityResult only reacts to code 0, so nothing runs when that screen
		// returns.
		Intent intentImage = new Intent(getApplicationContext(), Activity_ArtikelImage.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("ExtraData_ArtikelID", mArtikel.ArtikelID);
		mBundle.putString("ExtraData_ArtikelNaziv", mArtikel.ArtikelOperativniNaziv);
		mBundle.putString("ExtraData_ArtikelOznaka", mArtikel.ArtikelOznaka);
		mBundle.putInt("ExtraData_PrikazPriponk_VrstaPrikaza", Config.iPriponke_PrikazArtikel);


		intentImage.putExtras(mBundle);
		startActivityForResult(intentImage, 2);


	}



	// ******************* end CENA ZALOGA event


	// ************ SAVE INSTANCE and ACTIVITY RESULT

		// result activity scanerja
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful scan (code 0, RESULT_OK) replaces the search text and reshows the
		// search screen; a cancelled scan leaves the search text as it was.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				mArtikelSearchCriteria = intent.getStringExtra("SCAN_RESULT");
				ShowFragment(Where_ArtikelSearch);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Rebuilds the current screen on every resume, including after returning from the
			// scanner or image screen; exceptions are logged, not thrown.
			ShowFragment(mWhereWasI);
		} catch (Exception e) {
			Log.d("EE", e.toString());
		}
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// zapiši kaj je bilo v search polju
		String fTag = Fragment_ArtikelSearch.class.getName();
		// The search text is refreshed from the live search fragment so it is saved even if no
		// article was selected.
		Fragment fragment = getFragmentManager().findFragmentByTag(fTag);

		if (fragment != null) {
			Fragment_ArtikelSearch sFag = (Fragment_ArtikelSearch) fragment;
			mArtikelSearchCriteria = sFag.getArtikelSearchCriteria();
		}

		PutInBundle(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}

	/**
	 * Keys must match those read in GetFromBundle; the agent flag is not stored and is read again
	 * from the intent in onCreate.
	 */
	private void PutInBundle(Bundle savedInstanceState) {
		savedInstanceState.putInt(constWhereWasI, mWhereWasI);
		savedInstanceState.putParcelable(constArtikel, mArtikel);
		savedInstanceState.putString(const_ARTIKEL_LASTSEARCH_CRITERIA, mArtikelSearchCriteria);
		savedInstanceState.putInt(constPPID, mPPID);

	}

	/**
	 * A null bundle (first start) leaves the field defaults; each value is restored only when its
	 * key is present.
	 */
	private void GetFromBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(constWhereWasI))
				mWhereWasI = savedInstanceState.getInt(constWhereWasI);
			if (savedInstanceState.containsKey(constArtikel))
				mArtikel = savedInstanceState.getParcelable(constArtikel);
			if (savedInstanceState.containsKey(const_ARTIKEL_LASTSEARCH_CRITERIA))
				mArtikelSearchCriteria = savedInstanceState.getString(const_ARTIKEL_LASTSEARCH_CRITERIA);
			if (savedInstanceState.containsKey(constPPID))
				mPPID = savedInstanceState.getInt(constPPID);

		}
	}


	// ostalo
	@Override
	public void onBackPressed() {

		lHideKeyboard();

		// From the price/stock screen back returns to search; from search it closes the activity.
		if (mWhereWasI == Where_ArtikelCenaZaloga) {   // če sem na prvem fragmentu (search), gre ven
			ShowFragment(Where_ArtikelSearch);

		} else {
			finish();
		}
	}

	/**
	 * Hides the soft keyboard for the focused view, if there is one; failures are only logged.
	 */
	private void lHideKeyboard(){
		// hide kyb-d
		try {
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
		}
		catch (Exception e){
			Log.w("PL-HidesoftInput",e.toString());
		}

	}


	@Override
	public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
		// Opens the scanner only when the camera request came back granted; a denial does nothing
		// further.
		if (requestCode == Action_RequestPermissionCamera && grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loc_ShowScanActivity();
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


}
