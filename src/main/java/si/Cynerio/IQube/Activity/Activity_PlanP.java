/*
 * An Android activity that steps through three fragments in one container: a header list, a
 * summary for the chosen header, and an entry form for a chosen summary row. Selections reported
 * by fragment callbacks are stored in mPodatkiGlava and mSelectedSummary and handed to the next
 * fragment, while mWhereWasI tracks the current step. Back moves one step up, from entry form to
 * summary to header and then finishes the activity; save and cancel both return to the summary.
 * The step and both selections are written as JSON to the saved-state bundle and read back on
 * recreation, and onResume shows the saved step again.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Summary;
import si.Cynerio.IQube.Fragment.Fragment_PlanP_EntryForm;
import si.Cynerio.IQube.Fragment.Fragment_PlanP_Glava;
import si.Cynerio.IQube.Fragment.Fragment_PlanP_Summary;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_PlanP extends Activity
	implements Fragment_PlanP_Glava.OnFragment_PlanP_Glava_Events,
			   Fragment_PlanP_Summary.OnFragment_PlanP_Summary_Events,
			   Fragment_PlanP_EntryForm.OnFragment_PlanP_EntryForm_Events
{
	/**
	 * Bundle keys; PutInBundle and GetFromBundle must agree on each one for restore to find the
	 * value.
	 */
	private static final String constWhereWasI = "mWhereWasI";
	private static final String constPodatki_Glava = "PlanP_Glava";
	private static final String constPodatki_Summary = "PlanP_Summary";
	private static final String constPodatki_MonthSelected = "Podatki_Casa_MonthSelected";
	private static final String constPodatki_YearSelected = "Podatki_Casa_YearSelected";

	/**
	 * Steps in navigation order; onBackPressed maps each step to the one before it.
	 */
	private static final int Where_Glava = 1;
	private static final int Where_Summary = 2;
	private static final int Where_PostavkeEntry = 3;

	private ApplicationSingletonClass asc;
	
	private int mWhereWasI = Where_Glava;
	
	/**
	 * Null until the header fragment reports a selection; mSelectedSummary stays null until a
	 * summary row is picked.
	 */
	private cPlanP_Glava mPodatkiGlava = null;
	private cPlanP_Summary mSelectedSummary = null;
	

	/**
	 * The bar colour applies only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent
	 * flag cleared; before API 21 nothing changes.
	 */
	private void locSetStatusBarColor(int colorID, Window w)
	{
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			w.setStatusBarColor(colorID);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		CynerioApplication ma = (CynerioApplication) getApplicationContext();
		asc = ma.getSingletonClass();
		// The theme is set before the status bar attribute is resolved and before setContentView,
		// so both use it.
		setTheme(asc.getThemeID());
		
		Window w = getWindow();

		TypedValue typedColorValue = new TypedValue();
		this.getTheme().resolveAttribute(R.attr.StatusBarColor, typedColorValue, true);
		locSetStatusBarColor(typedColorValue.data, w);

		setContentView(R.layout.activity_one_fragment);
		
		// The step and selections are restored before the first onResume, so a recreated activity
		// reopens on the same fragment with its data.
		GetFromBundle(savedInstanceState);

		ActionBar ab = this.getActionBar();
		if (ab != null)
			ab.hide();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// LIFECYCLE MANAGEMENT *****************************************************************************//
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onResume()
	{
		// The stored step is shown again on every resume; exceptions from the fragment transaction
		// are logged instead of crashing.
		super.onResume();
		try
		{
			ShowFragment(mWhereWasI);
		}
		catch (Exception ex)
		{
			Log.d("EE", ex.toString());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Activity and fragment state are saved by the superclass first, then this activity's keys
		// are added to the same Bundle.
		PutInBundle(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}
	
	@Override
	public void onBackPressed()
	{
		// Any unexpected step value falls to default and finishes, as on the header step; the
		// keyboard is hidden before stepping back so it does not cover the previous list.
		switch (mWhereWasI)
		{
			case Where_Glava:
			default:
				finish();
				break;
			case Where_Summary:
				lHideKeyboard();
				ShowFragment(Where_Glava);
				break;
			case Where_PostavkeEntry:
				lHideKeyboard();
				ShowFragment(Where_Summary);
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FRAGMENT SHOWING *********************************************************************************//
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void ShowFragment(int where)
	{
		// Reuses a fragment found by its class-name tag or creates one, and sets its data before
		// replace. The header fragment gets only the year of a stored header, and nothing when
		// none is stored. The summary fragment gets the header plus a summary id. The entry form
		// gets both selections, which may be null.
		Fragment f = null;
		FragmentManager fm;
		String tag = "";
		FragmentTransaction ft;

		switch (where) 
		{
			case Where_Glava:
				tag = Fragment_PlanP_Glava.class.getName();
				fm = this.getFragmentManager();
				f = fm.findFragmentByTag(tag);
				if ((f == null))
					f = new Fragment_PlanP_Glava();
				
				if (mPodatkiGlava != null)
					((Fragment_PlanP_Glava)f).setData(mPodatkiGlava.Leto);

				ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.simple_fragment, f, tag);
				ft.commit();
				break;
			case Where_Summary:
				tag = Fragment_PlanP_Summary.class.getName();
				fm = this.getFragmentManager();
				f = fm.findFragmentByTag(tag);
				if ((f == null))
					f = new Fragment_PlanP_Summary();

				// When no summary row has been chosen yet, 0 is passed as the id.
				int pId = (mSelectedSummary != null) ? mSelectedSummary.PPID : 0;
				((Fragment_PlanP_Summary)f).setData(mPodatkiGlava, pId);		
				
				ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.simple_fragment, f, tag);
				ft.commit();
				break;
			case Where_PostavkeEntry:
				tag = Fragment_PlanP_EntryForm.class.getName();
				fm = this.getFragmentManager();
				f = fm.findFragmentByTag(tag);
				if ((f == null))
					f = new Fragment_PlanP_EntryForm();

				((Fragment_PlanP_EntryForm)f).setData(mPodatkiGlava, mSelectedSummary);		
				
				ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.simple_fragment, f, tag);
				ft.commit();
				break;
		}
		
		mWhereWasI = where;
	}

	/**
	 * Each selection is written as a JSON string and skipped when null, so a restore leaves that
	 * field null.
	 */
	private void PutInBundle(Bundle bundle)
	{
		bundle.putInt(constWhereWasI, mWhereWasI);

		if (mPodatkiGlava != null)
			bundle.putString(constPodatki_Glava, cPlanP_Glava.getJsonString(mPodatkiGlava));
			
		if (mSelectedSummary != null)
			bundle.putString(constPodatki_Summary, cPlanP_Summary.getJsonString(mSelectedSummary));
	}
	
	/**
	 * Absent keys leave fields as they are; a parse exception keeps any fields already read and is
	 * only printed.
	 */
	private void GetFromBundle(Bundle b)
	{
		if (b != null)
		{
			try
			{
				if (b.containsKey(constWhereWasI))
					mWhereWasI = b.getInt(constWhereWasI);
				
				if (b.containsKey(constPodatki_Glava))
					mPodatkiGlava = cPlanP_Glava.createFromJsonString(b.getString(constPodatki_Glava));

				if (b.containsKey(constPodatki_Summary))
					mSelectedSummary = cPlanP_Summary.createFromJsonString(b.getString(constPodatki_Summary));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void lHideKeyboard()
	{
		try
		{
			if (Activity_PlanP.this.getCurrentFocus() != null)
			{
				InputMethodManager inputManager = (InputMethodManager) Activity_PlanP.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
	
					inputManager.hideSoftInputFromWindow(Activity_PlanP.this.getCurrentFocus().getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e) 
		{
			Log.w("PL-HidesoftInput", e.toString());
		}
		
	}

	/**
	 * The previous summary selection is kept, so its PPID is passed to the summary fragment for
	 * the new header as well.
	 */
	@Override
	public void OnFragment_PlanP_Glava_OnGlavaSelected(cPlanP_Glava selectedData)
	{
		mPodatkiGlava = selectedData;
		ShowFragment(Where_Summary);
	}

	/**
	 * Both selections are replaced before the entry form is shown, because ShowFragment reads them
	 * from the fields.
	 */
	@Override
	public void OnFragment_PlanP_Summary_OnPPSelected(cPlanP_Glava selectedDataGlava, cPlanP_Summary selectedPPId)
	{
		mPodatkiGlava = selectedDataGlava;
		mSelectedSummary = selectedPPId;
		ShowFragment(Where_PostavkeEntry);
	}

	/**
	 * Saving and cancelling both return to the summary step with the stored selections unchanged.
	 */
	@Override
	public void OnFragment_PlanP_EntryForm_OnSave()
	{
		ShowFragment(Where_Summary);
	}

	@Override
	public void OnFragment_PlanP_EntryForm_OnCancel()
	{
		ShowFragment(Where_Summary);
	}
}
