/*
 * Shows the images of one article in a lazy-loading fragment, framed by a header with a single
 * close button and a hidden footer. The article ID, name, code, display mode and document string
 * come from intent extras in onCreate, applied after any saved-instance values; onResume then
 * passes them to the fragment through setData and shows it. When the fragment asks to show an
 * image, ShowDisplayImageIntent hands the file to an external viewer. Closing by the header button
 * or by back returns RESULT_CANCELED.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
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
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Fragment.Fragment_ArtikelImage_LazyLoad;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_ArtikelImage extends Activity implements Fragment_ArtikelImage_LazyLoad.onFragment_ArtikelImage_LazyLoad_Events {



	/**
	 * The only screen this activity has; ShowFragment acts solely for this value.
	 */
	private static final int Where_Obisk =5;

	private static final String constWhereWasI = "mWhereWasI";
	private int mWhereWasI = Where_Obisk;   // kje je bil tako da lahko restora nazaj

	private static final String constSelArtikelID = "mSelectedArtikelID";
	private int mArtikelID = 0;
	private static final String constSelArtikelNaziv= "mSelectedArtikelNaziv";
	private String mArtikelNaziv = "";
	private static final String constSelArtikelOznaka= "mSelectedArtikelOznaka";
	private String mArtikelOznaka = "";
	private static final String constSelDokumentString= "mSelectedDokumentString";
	private String mDokumentString = "";


	/**
	 * Display mode passed to the fragment; defaults to the article mode unless the intent or saved
	 * state gives another.
	 */
	private int mVrstaPrikaza = Config.iPriponke_PrikazArtikel;


	private ApplicationSingletonClass asc;

	private cViewHeader mViewHeader = new cViewHeader();
	private cViewFooter mViewFooter = new cViewFooter();


	/**
	 * Header close button: finishes with RESULT_CANCELED, the same as back.
	 */
	private  View.OnClickListener ocl_Header1 = new View.OnClickListener() {
		public void onClick(View v) {

				setResult(RESULT_CANCELED);
				finish();

		}

	};



	/**
	 * Applies the themed status-bar colour only on Android 5.0+, where Window.setStatusBarColor
	 * exists.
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
		int ThemeID = asc.getThemeID();
		// The theme is applied before setContentView so the inflated layout and the StatusBarColor
		// attribute come from it.
		setTheme(ThemeID);


		Window window = getWindow();
		TypedValue typedValue = new TypedValue();

		Resources.Theme theme = getTheme();
		theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);

		locSetStatusBarColor(typedValue.data, window);


		setContentView(R.layout.fragment_narocilo);

		// retrieve data od SaveInstance
		GetFromBundle(savedInstanceState);



		// hide actionbar
		ActionBar ab=getActionBar();
		// getActionBar can return null when the theme provides no action bar, hence the check.
		if (ab != null){
			ab.hide();
		}

		// ACTIVITY layout settings
		mViewHeader.initFromActivity((Activity) this);
		mViewHeader.set1Button();

		// header
		mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
		mViewHeader.linlaH1.setOnClickListener(ocl_Header1);

		mViewHeader.setStyleMode(2,this);

		mViewFooter.initFromActivity((Activity) this);

		mViewFooter.lblF1_L.setText("");
		mViewFooter.lblF1_R.setText("");
		mViewFooter.txtF1_L.setText("");
		mViewFooter.txtF1_R.setText("");
		mViewFooter.txtF2.setText("");
		// The footer's first row is cleared and hidden; ShowFragment hides the remaining footer
		// rows as well.
		mViewFooter.linlaF1.setVisibility(View.GONE);



		// zapiši argument v activity
		Bundle mBundle = getIntent().getExtras();
		// Intent extras are applied after the saved bundle, so on recreation the intent's values
		// win for every key it contains; missing keys keep the restored or default value.
		if (mBundle != null) {
			if (mBundle.containsKey("ExtraData_ArtikelID"))
				mArtikelID = mBundle.getInt("ExtraData_ArtikelID");
			if (mBundle.containsKey("ExtraData_ArtikelNaziv"))
				mArtikelNaziv = mBundle.getString("ExtraData_ArtikelNaziv");
			if (mBundle.containsKey("ExtraData_ArtikelOznaka"))
				mArtikelOznaka = mBundle.getString("ExtraData_ArtikelOznaka");

			if (mBundle.containsKey("ExtraData_PrikazPriponk_VrstaPrikaza"))
				mVrstaPrikaza = mBundle.getInt("ExtraData_PrikazPriponk_VrstaPrikaza");

			if (mBundle.containsKey("ExtraData_DokumentStringID"))
				mDokumentString = mBundle.getString("ExtraData_DokumentStringID");
		}

	}


	/**
	 * Reuses the fragment tagged with its class name or creates one, gives it the current article
	 * data through setData, replaces the container content and resets the header to one close
	 * button with the footer hidden. Any other pWhere only records mWhereWasI.
	 */
	private void ShowFragment(int pWhere){

		Fragment fragment;
		FragmentTransaction transaction;
		String fTag;


		if (pWhere == Where_Obisk){
			fTag=Fragment_ArtikelImage_LazyLoad.class.getName();
			fragment = getFragmentManager().findFragmentByTag(fTag);
			if (fragment == null)
				fragment = new Fragment_ArtikelImage_LazyLoad();

			 Fragment_ArtikelImage_LazyLoad frag = (Fragment_ArtikelImage_LazyLoad) fragment;
			 frag.setData(mArtikelID, mArtikelOznaka, mArtikelNaziv, mVrstaPrikaza, mDokumentString);

			 transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.simple_fragment, fragment, fTag);
			transaction.commit();


			// adjust header
			mViewHeader.set1Button();

			mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Zapri"));


			mViewFooter.linlaF2.setVisibility(View.GONE);
			mViewFooter.linlaF1.setVisibility(View.GONE);
			mViewFooter.linlaMain.setVisibility(View.GONE);

		}



		mWhereWasI= pWhere;

	}


	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on every resume, so the fragment is fed the current data again after returning
			// from the image viewer; errors are only logged.
			ShowFragment(mWhereWasI);
		} catch (Exception e) {
			Log.d("EE", e.toString());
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
	 * The display mode and document string are stored under the same keys as the intent extras,
	 * and GetFromBundle reads them back with those keys.
	 */
	private void PutInBundle(Bundle savedInstanceState) {
		savedInstanceState.putInt(constWhereWasI, mWhereWasI);
		savedInstanceState.putInt(constSelArtikelID, mArtikelID);
		savedInstanceState.putString(constSelArtikelNaziv, mArtikelNaziv);
		savedInstanceState.putString(constSelArtikelOznaka, mArtikelOznaka);

		savedInstanceState.putInt("ExtraData_PrikazPriponk_VrstaPrikaza", mVrstaPrikaza);
		savedInstanceState.putString("ExtraData_DokumentStringID", mDokumentString);
	}

	private void GetFromBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(constWhereWasI))
				mWhereWasI = savedInstanceState.getInt(constWhereWasI);
			if (savedInstanceState.containsKey(constSelArtikelID))
				mArtikelID = savedInstanceState.getInt(constSelArtikelID);
			if (savedInstanceState.containsKey(constSelArtikelNaziv))
				mArtikelNaziv = savedInstanceState.getString(constSelArtikelNaziv);
			if (savedInstanceState.containsKey(constSelArtikelOznaka))
				mArtikelOznaka = savedInstanceState.getString(constSelArtikelOznaka);

			if (savedInstanceState.containsKey("ExtraData_PrikazPriponk_VrstaPrikaza"))
				mVrstaPrikaza = savedInstanceState.getInt("ExtraData_PrikazPriponk_VrstaPrikaza");
			if (savedInstanceState.containsKey("ExtraData_DokumentStringID"))
				mDokumentString = savedInstanceState.getString("ExtraData_DokumentStringID");
			
		}
	}


	/**
	 * Shows a long toast; any failure building or showing it is only printed.
	 */
	private void showToastMessage(String text) {
		try {
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(this, text, duration);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Back never navigates inside the activity; it closes with RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {

			setResult(RESULT_CANCELED);
			finish();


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



	/*** Display Choser  ***/
	public void ShowDisplayImageIntent(Uri file){
		// Null URIs are ignored. On Android 7.0+ the file path is turned into a content URI
		// through LocalFileProvider, since file URIs cannot be handed to other apps there; read
		// permission is granted to the viewer, and NO_HISTORY keeps the viewer out of the history
		// stack once left.
		if (file!=null) {
			try {

				// display file
				// Allow user to view the image
				String mimeType =  "image/png";

				final Intent newIntent = new Intent(Intent.ACTION_VIEW);
				Uri uri2use=file;

				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					LocalFileProvider myP = new LocalFileProvider();
					uri2use=myP.getUriForFile(this,new File(uri2use.getPath()));
				}

				newIntent.setDataAndType(uri2use, mimeType);
				newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

				// Starting fails when no app handles the view intent; the user then gets a
				// translated toast instead.
				try {
					startActivity(newIntent);

				} catch (Exception e) {
					showToastMessage(asc.getTranslatableText().getTranslatedText("Na napravi ni nameščen pregledovalnik slik"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	/*******************************   EVENT LAZY LOADING   ******************************************/
	@Override
	public void onFragment_ArtikelImage_LazyLoad_ShowImage(Uri pFNm){
		// Forwards the fragment's image request to the external viewer.
		ShowDisplayImageIntent(pFNm);
	}



}
