/*
 * Shows a single stock fragment in a one-fragment layout, after applying the app theme and status
 * bar colour in onCreate. mWhereWasI has only one screen value; it is saved to and restored from
 * the bundle, and onResume draws the fragment from it. Back always finishes the activity.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Fragment.Fragment_StanjeZalogAgenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_StanjeZalogeAgenta extends Activity implements Fragment_StanjeZalogAgenta.OnFragment_StanjeZalogAgentaEvents {

	/**
	 * The only screen identifier ShowFragment handles.
	 */
	private static final int Where_Agent = 1;

	
	private ApplicationSingletonClass asc;
	
	private static final String constWhereWasI = "mWhereWasI";
	private int mWhereWasI = Where_Agent;

	
	@Override
	public void onCreate(Bundle saveInstanceState) {
			
		super.onCreate(saveInstanceState);
	
		asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
		// The theme is set before setContentView so the layout inflates with it.
		setTheme(asc.getThemeID());
		
		//statusbar
		Window window = this.getWindow();
		TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
		locSetStatusBarColor(typedValue.data, window);

		// contentview
		setContentView(R.layout.activity_one_fragment);
		
		GetFromBundle(saveInstanceState);
		ActionBar aBar = this.getActionBar(); 
		aBar.hide();
		
	} // onCreate

	private void SetActionBarTitle(String pTitle) {
		ActionBar ab = getActionBar();
		if (ab != null)
		{
			ab.setTitle(pTitle);	
		}		
	}	

	/**
	 * Reuses the fragment registered under its class-name tag if one exists, otherwise creates
	 * one, then replaces the simple_fragment container with it.
	 */
	private void ShowFragment(int whatWhere) {
		String TAG = "";
		Fragment fragment = null;
		FragmentTransaction fragmentTransaction = null;
			
		if (whatWhere == Where_Agent) {
			TAG = Fragment_StanjeZalogAgenta.class.getName(); 
			fragment = getFragmentManager().findFragmentByTag(TAG);
			if (fragment == null) fragment = new Fragment_StanjeZalogAgenta();
			fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.simple_fragment, fragment, TAG);
			fragmentTransaction.commit();	 
		}

		mWhereWasI = whatWhere;
	}

	// startup
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Drawing errors are only logged.
			ShowFragment(mWhereWasI);
		} catch (Exception ex) {
			Log.d("EE", ex.toString());

		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PutInBundle(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}

	// BUNDLE
	private void PutInBundle(Bundle outState) {
		outState.putInt(constWhereWasI, mWhereWasI);
	}

	private void GetFromBundle(Bundle inState) {
		// On a first start the bundle is null, and mWhereWasI keeps its default.
		if (inState != null) {
			if (inState.containsKey(constWhereWasI)) {
				mWhereWasI = inState.getInt(constWhereWasI);
			}
		}
	}

	// BUTTONS
	@Override
	public void onBackPressed() {
	
		// There is only one level here, so back always closes the activity.
		finish();
	}

   //analitike
	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int pArtikelID) {
	}

	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss() {
	}
	
		// KEYBOARD
		private void lHideKeyboard() {
			try {
				// Without a focused view there is no window token, so the keyboard is left alone.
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
	
	    private void locSetStatusBarColor(int pColor, Window pWindow) {
	        // The status bar colour API needs API 21. Clearing the translucent flag lets the
	        // colour show; older devices keep the default bar.
	        if (Build.VERSION.SDK_INT >= 21) {
	            pWindow.setStatusBarColor(pColor);
	            pWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            pWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }
	    }

	 


}
