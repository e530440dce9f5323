/*
 * Shows the partner analysis in a two-pane layout, with the partner list on the left and the
 * chosen partner's article breakdown on the right. ShowFragment refreshes both panes on every
 * call, whatever screen value it receives, so picking a partner only updates the right pane. The
 * partner graph opens as a separate activity instead of a pane. The screen value and the selected
 * partner are saved in the instance state bundle and redrawn in onResume.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaPartnerjevPoAgentih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Analys_AnalizaPartnerjevPoAgentih_Tablet extends Activity implements Fragment_Analys_AnalizaPartnerjevPoAgentih.OnFragment_AnalizaPartnerjevPoAgentih_Events, Fragment_Analys_AnalizaArtiklovZaPartnerja.OnFragmentAnalizaArtiklovZaPartnerjaEvents {
	/**
	 * Only recorded and saved; ShowFragment builds the same two panes for either value.
	 */
	private static final int Where_Partnerji = 1;
	private static final int Where_ArtikliZaPartnerja = 2;

	private static final String constWhereWasI = "mWhereWasI";
	private static final String constPartnerID = "mPartnerID";
	private static final String constPartnerNaziv = "mPartnerNaziv";

	private ApplicationSingletonClass asc;

	/**
	 * Read again from the launching intent in each onCreate, defaulting to true when the extra is
	 * absent.
	 */
	private boolean mblnZaAgenta=true;//agent ali partner
	private int mWhereWasI = Where_Partnerji;
	private int mPartnerID = -1;
	private String mPartnerNaziv = "";

    private void locSetStatusBarColor(int ClrId,Window w){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            w.setStatusBarColor(ClrId);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asc = ((CynerioApplication)this.getApplicationContext()).getSingletonClass();
		setTheme(asc.getThemeID());
        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data,window);

		// This layout provides the left_fragment and right_fragment containers that ShowFragment
		// fills.
		setContentView(R.layout.activity_two_fragments);
		GetFromBundle(savedInstanceState);

        try {
            if (getIntent().hasExtra("ExtraData_AnalizaPoAgentu")) {
                Intent callingActivityIntent = getIntent();
                mblnZaAgenta = callingActivityIntent.getBooleanExtra("ExtraData_AnalizaPoAgentu", true);
            }
            else
                mblnZaAgenta=true;
        }
        catch (Exception Ex)
        {
            Ex.printStackTrace();
        }

		getActionBar().hide();
	}


	private void SetActionBarTitle(String sTxt){
		ActionBar actionBar = getActionBar();
		if(null!=actionBar){
			actionBar.setTitle(sTxt);
		}
	}


	/**
	 * Finds each pane's fragment by its class-name tag. An existing fragment is reconfigured in
	 * place, and only a newly created one is committed into its container, so the left list is not
	 * replaced when a partner is picked. For example, after partner 7 is picked both tags resolve,
	 * both flags stay false and no transaction runs. The right fragment just receives ID 7 and its
	 * name.
	 */
	private void ShowFragment(int WhereWasI) {
		Fragment simpleFragment=null;

		String fragmentTag="";
		boolean blnRefillLeftFragment=false;
		boolean blnRefillRightFragment=false;

		fragmentTag = Fragment_Analys_AnalizaPartnerjevPoAgentih.class.getName();
		simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
		if(simpleFragment==null) {
			simpleFragment = new Fragment_Analys_AnalizaPartnerjevPoAgentih();
			blnRefillLeftFragment=true;
		}
		((Fragment_Analys_AnalizaPartnerjevPoAgentih) simpleFragment).setZaAgenta(mblnZaAgenta);

		if(blnRefillLeftFragment) {
			FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
			transaction1.replace(R.id.left_fragment, simpleFragment,fragmentTag);
			transaction1.commit();
		}

		fragmentTag = Fragment_Analys_AnalizaArtiklovZaPartnerja.class.getName();
		simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
		if(simpleFragment==null) {
			simpleFragment = new Fragment_Analys_AnalizaArtiklovZaPartnerja();
			blnRefillRightFragment=true;
		}
		((Fragment_Analys_AnalizaArtiklovZaPartnerja) simpleFragment).setPartnerNaziv(mPartnerNaziv);
		((Fragment_Analys_AnalizaArtiklovZaPartnerja) simpleFragment).setPoPrejemniku(false);
		((Fragment_Analys_AnalizaArtiklovZaPartnerja) simpleFragment).setPartnerID(mPartnerID);


		if(blnRefillRightFragment) {
			FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
			transaction2.replace(R.id.right_fragment, simpleFragment,fragmentTag);
			transaction2.commit();
		}

		mWhereWasI = WhereWasI;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Rebuilds both panes after creation or recreation; errors are only logged.
			ShowFragment(mWhereWasI);
		}
		catch(Exception Ex){
			Log.d("EE",Ex.toString());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PutInBundle(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}


	/**
	 * Only the screen value and the partner are kept, because mblnZaAgenta is read from the intent
	 * again.
	 */
	private void PutInBundle(Bundle outState){
		outState.putInt(constWhereWasI, mWhereWasI);
		outState.putInt(constPartnerID, mPartnerID);
		outState.putString(constPartnerNaziv, mPartnerNaziv);
	}
	/**
	 * Keys that are missing, or a null bundle, leave the current field values as they are.
	 */
	private void GetFromBundle(Bundle savedInstanceState){
		if(null!=savedInstanceState){
			if(savedInstanceState.containsKey(constWhereWasI))
				mWhereWasI=savedInstanceState.getInt(constWhereWasI);
			if(savedInstanceState.containsKey(constPartnerID))
				mPartnerID=savedInstanceState.getInt(constPartnerID);
			if(savedInstanceState.containsKey(constPartnerNaziv))
				mPartnerNaziv = savedInstanceState.getString(constPartnerNaziv);
		}
	}

	@Override
	public void onBackPressed() {
		// Both panes share one screen, so there is no inner level to return to and back always
		// closes the activity.
		finish();
	}

    /**
     * Acts only when a view holds focus, because its window token is needed; failures are logged
     * as warnings.
     */
    private void lHideKeyboard(){
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception Ex){
            Log.w("PL-HidesoftInput", Ex.toString());
        }

    }

	@Override
	public void onFragment_AnalizaPartnerjevPoAgentih_Events_PartnerSelected(int intPartnerID, String strPartnerNaziv) {
		mPartnerID = intPartnerID;
		mPartnerNaziv = strPartnerNaziv;
		lHideKeyboard();
		ShowFragment(Where_ArtikliZaPartnerja);
	}

	@Override
	public void onFragment_AnalizaPartnerjevPoAgentih_Events_ShowGraph(int intPartnerID, String strPartnerNaziv) {
		// The fields are updated, but the graph runs in its own activity with the partner passed
		// as extras, and the right pane keeps its content. A negative request code means no result
		// comes back, so this acts like startActivity.
		mPartnerID = intPartnerID;
		mPartnerNaziv = strPartnerNaziv;
		Intent intent;
		intent = new Intent(this, Activity_Graf_ProdajaPartnerja.class);
		intent.putExtra("ExtraData_PPID", intPartnerID);
		intent.putExtra("ExtraData_PPNaziv", strPartnerNaziv);
		this.startActivityForResult(intent, -1);
	}



	/**
	 * Article events from the right pane need no handling in this activity.
	 */
	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int intPosition) {

	}

	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss() {

	}

}
