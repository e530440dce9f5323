/*
 * Hosts one fragment container and switches it among list, graph and column-selection fragments,
 * driven by an integer state held in mWhereWasI. Fragment callbacks for drill-downs, graph
 * requests, and column or month choices update the shared fields and call ShowFragment.
 * ShowFragment looks up or creates the tagged fragment, hands it the current fields, replaces the
 * container and records the new state. onBackPressed walks the same states in reverse, first
 * reading a selection back from an open selector. All state, including selected columns and graph
 * data, goes into the instance-state Bundle and comes back in onCreate and onRestoreInstanceState,
 * and onResume redraws whatever state was last recorded.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaOddanihNarocil_Agent;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaOddanihNarocil_Podjetje;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaOddanihNarocil_Skupina;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_Graph_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_OddanaNarocila_Graf_Bar;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * The fragments report their events through these six interfaces, and this activity decides which
 * fragment replaces the container next, so fragments never swap each other directly.
 */
public class Activity_Analys_AnalizaOddanihNarocil extends Activity
        implements Fragment_Analys_AnalizaOddanihNarocil_Podjetje.OnOddanaNarocila_Podjetje_Events,
		Fragment_Analys_AnalizaOddanihNarocil_Skupina.OnOddanaNarocila_Skupina_Events,
		Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events,
		Fragment_Graph_OddanaNarocila.onGraph_OddanaNarocila_Events,
		Fragment_OddanaNarocila_Graf_Bar.onFragment_OddanaNarocila_Graf_Bar, Fragment_Analys_AnalizaOddanihNarocil_Agent.OnOddanaNarocila_Agent_Events {

	/**
	 * State codes stored in mWhereWasI. 1 to 5 are list and graph screens, 10 and 11 are the
	 * selectors opened from the Podjetje graph, and 20/21 and 30/31 pair each bar graph with its
	 * column selector. ShowFragment, onBackPressed and the two selector callbacks all switch on
	 * these values, so a new code needs cases in each of them.
	 */
	private static final int Where_Podjetje = 1;
	private static final int Where_SKupina = 2;
	private static final int Where_Agent = 3;
	private static final int Where_GraphFromPodjetje = 4;
	/**
	 * ShowFragment has an empty case for this code, so it only records the state, and
	 * onBackPressed falls to its default branch and finishes.
	 */
	private static final int Where_GraphFromSkupina = 5;
	private static final int Where_GraphFromPodjetje_SelectColumns = 10;
	private static final int Where_GraphFromPodjetje_SelectOdmik = 11;
	private static final int Where_GraphSkupina_Bar = 20;
	private static final int Where_GraphSkupina_Bar_SelectColumns = 21;
	private static final int Where_GraphAgent_Bar = 30;
	private static final int Where_GraphAgent_Bar_SelectColumns = 31;
	/**
	 * Bundle keys used by PutInBundle and GetFromBundle. There is one key for each saved field
	 * below, and both methods must use the same key for a field or it is lost on recreation.
	 */
	private static final String constWhereWasI = "mWhereWasI";
	private static final String constSkupinaID = "mSkupinaID";
	private static final String constSkupinaNaziv = "mNaziv";
	private static final String constOdmikMesecev = "mOdmikMesecev";
	private static final String constSelectedColumns = "mSelectedColumns";
	private static final String constSelectedOdmik = "mSelectedOdmik";
	private static final String constGrafPodatki_Skupina = "mgrafPodatki_Skupina";
	private static final String constGrafPodatki_Agent = "mgrafPodatki_Agent";
	/**
	 * Fetched in onCreate. The theme id, tablet flag and translatable text all come from it, so it
	 * must be set before any of those are read.
	 */
	private ApplicationSingletonClass asc;
	/**
	 * Starts at Where_Podjetje, so a fresh launch with no saved Bundle shows the Podjetje fragment
	 * on the first onResume.
	 */
	private int mWhereWasI = Where_Podjetje;
	private String mSkupinaID="";
	private String mSkupinaNaziv ="";
	/**
	 * Set only by the two OdmikMesecChanged callbacks. It is passed to the Podjetje, Skupina and
	 * Agent fragments and to the Skupina bar graph, while the Podjetje line graph takes its value
	 * from getOdmikMesecev() instead.
	 */
	private int mOdmikMesecev= 0;
	/**
	 * One column choice shared by all three graphs. The selector callback replaces the whole list,
	 * and onBackPressed may also replace it with the list read back from the selector fragment.
	 */
	private ArrayList<DSOTableColumns> mSelectedColumns = DSOAnalys_AnalizaOddanihNarocil.getTableColumns();
	/**
	 * Options for the single-select month selector. getOdmikMesecev parses the ID of the first
	 * selected entry as the month count.
	 */
	private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();
	/**
	 * Filled by onOddanaNarocila_Skupina_ShowGraphSkupina and emptied when back leaves the Skupina
	 * bar graph. Those methods use clear and addAll instead of reassigning, so the list handed to
	 * setPodatki stays the one being filled.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mPodatkiGraf_Skupina = new ArrayList<>();
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mPodatkiGraf_Agent = new ArrayList<>();



	/**
	 * setStatusBarColor exists only from API 21. The window must draw system bar backgrounds, and
	 * translucent status must be off, for the colour to show. On older devices the call does
	 * nothing.
	 */
	private void locSetStatusBarColor(int iColor, Window iWindow) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iWindow.setStatusBarColor(iColor);
			iWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			iWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Order matters here. The theme is set before the attribute is resolved and before
	 * setContentView, so both use the chosen theme. GetFromBundle restores the state before the
	 * first onResume renders it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
		setTheme(asc.getThemeID());
		Window window = getWindow();
		TypedValue statusBarColor = new TypedValue();
		// With resolveRefs set to true, a colour reference is followed, so statusBarColor.data
		// holds the final colour value.
		getTheme().resolveAttribute(R.attr.StatusBarColor, statusBarColor, true);
		locSetStatusBarColor(statusBarColor.data, window);
		setContentView(R.layout.activity_one_fragment);
		GetFromBundle(savedInstanceState);
		getActionBar().hide();
	}

	/**
	 * getActionBar() can return null when the theme has no action bar, so the title is only set
	 * when one exists.
	 */
	private void SetActionBarTitle(String iTitle){
		ActionBar actionBar = getActionBar();
		if (actionBar != null){
			actionBar.setTitle(iTitle);
		}
	}

	/**
	 * Returns 12 when no option is selected. Otherwise it parses the ID of the first selected
	 * option and stops there. For example, options with IDs "3", "6" and "12" with "6" selected
	 * give 6. An ID that is not an integer throws NumberFormatException out to the caller.
	 */
	private int getOdmikMesecev(){
		int OdmikMesecev = 12;

		for (DSOTableColumns tableColumns : mSelectedOdmik){
			if (tableColumns.getIsSelected()){
				OdmikMesecev = Integer.parseInt(tableColumns.getColumnID());
				break;
			}
		}


		return OdmikMesecev;
	}
	/**
	 * Each case builds its fragment the same way. It looks the fragment up by a tag equal to its
	 * class name, creates one only if none is found, passes in the current fields, replaces the
	 * single container and commits. Reusing the found instance keeps its own state across
	 * switches.
	 */
	private void ShowFragment(int iWhere){
		switch (iWhere){
			case Where_Podjetje:
				final String lTagPodjetje = Fragment_Analys_AnalizaOddanihNarocil_Podjetje.class.getName();
				Fragment lFragmentPodjetje = getFragmentManager().findFragmentByTag(lTagPodjetje);
				if (lFragmentPodjetje==null) lFragmentPodjetje = new Fragment_Analys_AnalizaOddanihNarocil_Podjetje();
				FragmentTransaction transactionPodjetje = getFragmentManager().beginTransaction();

				((Fragment_Analys_AnalizaOddanihNarocil_Podjetje) lFragmentPodjetje).setMesecNazaj(mOdmikMesecev);

				transactionPodjetje.replace(R.id.simple_fragment, lFragmentPodjetje, lTagPodjetje);
				transactionPodjetje.commit();
				break;

			// The Skupina list gets only the month count; the group it later reports comes back
			// through onOddanaNarocila_Skupina_DrillDown.
			case Where_SKupina:
				final String lTagSkupina = Fragment_Analys_AnalizaOddanihNarocil_Skupina.class.getName();
				Fragment lFragmentSkupina = getFragmentManager().findFragmentByTag(lTagSkupina);
				if (lFragmentSkupina==null) lFragmentSkupina = new Fragment_Analys_AnalizaOddanihNarocil_Skupina();
				FragmentTransaction transactionSkupina = getFragmentManager().beginTransaction();
				((Fragment_Analys_AnalizaOddanihNarocil_Skupina) lFragmentSkupina).setMesecNazaj(mOdmikMesecev);

				transactionSkupina.replace(R.id.simple_fragment, lFragmentSkupina, lTagSkupina);
				transactionSkupina.commit();
				break;

			// The Agent list gets the group ID and name stored by the Skupina drill-down, together
			// with the month count.
			case Where_Agent:
				final String lTagAgent = Fragment_Analys_AnalizaOddanihNarocil_Agent.class.getName();
				Fragment lFragmentAgent = getFragmentManager().findFragmentByTag(lTagAgent);
				if (lFragmentAgent==null) lFragmentAgent = new Fragment_Analys_AnalizaOddanihNarocil_Agent();
				FragmentTransaction transactionAgent = getFragmentManager().beginTransaction();
				((Fragment_Analys_AnalizaOddanihNarocil_Agent) lFragmentAgent).setMesecNazaj(mOdmikMesecev);
				((Fragment_Analys_AnalizaOddanihNarocil_Agent) lFragmentAgent).setSkupinaID(mSkupinaID);
				((Fragment_Analys_AnalizaOddanihNarocil_Agent) lFragmentAgent).setSkupinaNaziv(mSkupinaNaziv);

				transactionAgent.replace(R.id.simple_fragment, lFragmentAgent, lTagAgent);
				transactionAgent.commit();
				break;

			// The Podjetje line graph gets the shared column list and the month count from the
			// mSelectedOdmik choice, not from mOdmikMesecev.
			case Where_GraphFromPodjetje:
				final String lTagGraphFromPodjetje = Fragment_Graph_OddanaNarocila.class.getName();
				Fragment lFragmentGraphFromPodjetje = getFragmentManager().findFragmentByTag(lTagGraphFromPodjetje);
				if (lFragmentGraphFromPodjetje==null) lFragmentGraphFromPodjetje = new Fragment_Graph_OddanaNarocila();
				((Fragment_Graph_OddanaNarocila) lFragmentGraphFromPodjetje).setSelectedColumns(mSelectedColumns);
				((Fragment_Graph_OddanaNarocila) lFragmentGraphFromPodjetje).setOdmikMesecev(getOdmikMesecev());
				FragmentTransaction transactionGraphFromPodjetje = getFragmentManager().beginTransaction();

				transactionGraphFromPodjetje.replace(R.id.simple_fragment, lFragmentGraphFromPodjetje, lTagGraphFromPodjetje);
				transactionGraphFromPodjetje.commit();
				break;

			// A tablet redraws the graph and opens the column selector as a dialog over it. A
			// phone replaces the graph with the selector shown full screen.
			case Where_GraphFromPodjetje_SelectColumns:
				if (asc.getIsTablet()) {
					final String lTagGraphFromPodjetjeTablet = Fragment_Graph_OddanaNarocila.class.getName();
					Fragment lFragmentGraphFromPodjetjeTablet = getFragmentManager().findFragmentByTag(lTagGraphFromPodjetjeTablet);
					if (lFragmentGraphFromPodjetjeTablet == null)
						lFragmentGraphFromPodjetjeTablet = new Fragment_Graph_OddanaNarocila();
					((Fragment_Graph_OddanaNarocila) lFragmentGraphFromPodjetjeTablet).setSelectedColumns(mSelectedColumns);
					FragmentTransaction transactionGraphFromPodjetjeTablet = getFragmentManager().beginTransaction();
					transactionGraphFromPodjetjeTablet.replace(R.id.simple_fragment, lFragmentGraphFromPodjetjeTablet, lTagGraphFromPodjetjeTablet);
					transactionGraphFromPodjetjeTablet.commit();

					// Any dialog already under this tag is removed in the same transaction that
					// shows the new one, so opening the selector again does not stack dialogs.
					final String lDialogTag = Fragment_Colons_OddanaNarocila.class.getName();
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					Fragment prev = getFragmentManager().findFragmentByTag(lDialogTag);
					if (prev != null) {
						ft.remove(prev);
					}
					Fragment_Colons_OddanaNarocila lDialogFragment = new Fragment_Colons_OddanaNarocila();
					lDialogFragment.setTableColumns(mSelectedColumns);
					lDialogFragment.show(ft, lDialogTag);
				}else{
					// The phone selector uses the same class-name tag as the tablet dialog, so
					// onBackPressed finds either form with one lookup.
					final String lTagGraphFromPodjetjeMinimal = Fragment_Colons_OddanaNarocila.class.getName();
					Fragment lFragmentGraphFromPodjetjeMinimal = getFragmentManager().findFragmentByTag(lTagGraphFromPodjetjeMinimal);
					if (lFragmentGraphFromPodjetjeMinimal == null)
						lFragmentGraphFromPodjetjeMinimal = new Fragment_Colons_OddanaNarocila();
					((Fragment_Colons_OddanaNarocila)lFragmentGraphFromPodjetjeMinimal).setTableColumns(mSelectedColumns);
					FragmentTransaction transactionGraphFromPodjetjeMinimal = getFragmentManager().beginTransaction();
					transactionGraphFromPodjetjeMinimal.replace(R.id.simple_fragment, lFragmentGraphFromPodjetjeMinimal, lTagGraphFromPodjetjeMinimal);
					transactionGraphFromPodjetjeMinimal.commit();
				}
				break;
			case Where_GraphFromSkupina:
				break;

			// The Skupina bar graph takes mOdmikMesecev directly and its data from
			// mPodatkiGraf_Skupina.
			case Where_GraphSkupina_Bar:
				// The Agent bar graph uses this same class and tag, so a found instance may be the
				// one last used for Agent data. setPodatki resets it to the Skupina list.
				final String lTagGraphSkupinaBar = Fragment_OddanaNarocila_Graf_Bar.class.getName();
				Fragment lFragmentGraphSkupinaBar = getFragmentManager().findFragmentByTag(lTagGraphSkupinaBar);
				if (lFragmentGraphSkupinaBar==null) lFragmentGraphSkupinaBar = new Fragment_OddanaNarocila_Graf_Bar();
				((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphSkupinaBar).setSelectedColumns(mSelectedColumns);
				((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphSkupinaBar).setOdmikMesecev(mOdmikMesecev);
				((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphSkupinaBar).setPodatki(mPodatkiGraf_Skupina);
				FragmentTransaction transactionGraphSkupinaBar = getFragmentManager().beginTransaction();
				transactionGraphSkupinaBar.replace(R.id.simple_fragment, lFragmentGraphSkupinaBar, lTagGraphSkupinaBar);
				transactionGraphSkupinaBar.commit();
				break;

			case Where_GraphSkupina_Bar_SelectColumns:
				// On a tablet the bar graph is redrawn with its columns and data behind the column
				// dialog.
				if (asc.getIsTablet()) {
					final String lTagGraphSkupinaBarTablet = Fragment_OddanaNarocila_Graf_Bar.class.getName();
					Fragment lFragmentGraphSkupinaBarTablet = getFragmentManager().findFragmentByTag(lTagGraphSkupinaBarTablet);
					if (lFragmentGraphSkupinaBarTablet == null)
						lFragmentGraphSkupinaBarTablet = new Fragment_OddanaNarocila_Graf_Bar();
					((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphSkupinaBarTablet).setSelectedColumns(mSelectedColumns);
					((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphSkupinaBarTablet).setPodatki(mPodatkiGraf_Skupina);
					FragmentTransaction transactionGraphSkupinaBarTablet = getFragmentManager().beginTransaction();
					transactionGraphSkupinaBarTablet.replace(R.id.simple_fragment, lFragmentGraphSkupinaBarTablet, lTagGraphSkupinaBarTablet);
					transactionGraphSkupinaBarTablet.commit();

					final String lDialogTag = Fragment_Colons_OddanaNarocila.class.getName();
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					Fragment prev = getFragmentManager().findFragmentByTag(lDialogTag);
					if (prev != null) {
						ft.remove(prev);
					}
					Fragment_Colons_OddanaNarocila lDialogFragment = new Fragment_Colons_OddanaNarocila();
					lDialogFragment.setTableColumns(mSelectedColumns);
					lDialogFragment.show(ft, lDialogTag);
				}else{
					final String lTagGraphSkupinaBarMinimal = Fragment_Colons_OddanaNarocila.class.getName();
					Fragment lFragmentGraphSkupinaBarMinimal = getFragmentManager().findFragmentByTag(lTagGraphSkupinaBarMinimal);
					if (lFragmentGraphSkupinaBarMinimal == null)
						lFragmentGraphSkupinaBarMinimal = new Fragment_Colons_OddanaNarocila();
					((Fragment_Colons_OddanaNarocila)lFragmentGraphSkupinaBarMinimal).setTableColumns(mSelectedColumns);
					FragmentTransaction transactionGraphSkupinaBarMinimal = getFragmentManager().beginTransaction();
					transactionGraphSkupinaBarMinimal.replace(R.id.simple_fragment, lFragmentGraphSkupinaBarMinimal, lTagGraphSkupinaBarMinimal);
					transactionGraphSkupinaBarMinimal.commit();
				}
				break;
			// This uses the same selector class as the column choice, but it is given
			// mSelectedOdmik and set to single select. For this reason the callbacks route its
			// result to mSelectedOdmik, not mSelectedColumns.
			case Where_GraphFromPodjetje_SelectOdmik:
				if (asc.getIsTablet()) {
					final String lTagGraphFromPodjetjeTablet = Fragment_Graph_OddanaNarocila.class.getName();
					Fragment lFragmentGraphFromPodjetjeTablet = getFragmentManager().findFragmentByTag(lTagGraphFromPodjetjeTablet);
					if (lFragmentGraphFromPodjetjeTablet == null)
						lFragmentGraphFromPodjetjeTablet = new Fragment_Graph_OddanaNarocila();
					((Fragment_Graph_OddanaNarocila) lFragmentGraphFromPodjetjeTablet).setSelectedColumns(mSelectedColumns);
					FragmentTransaction transactionGraphFromPodjetjeTablet = getFragmentManager().beginTransaction();
					transactionGraphFromPodjetjeTablet.replace(R.id.simple_fragment, lFragmentGraphFromPodjetjeTablet, lTagGraphFromPodjetjeTablet);
					transactionGraphFromPodjetjeTablet.commit();

					final String lDialogTag = Fragment_Colons_OddanaNarocila.class.getName();
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					Fragment prev = getFragmentManager().findFragmentByTag(lDialogTag);
					if (prev != null) {
						ft.remove(prev);
					}
					Fragment_Colons_OddanaNarocila lDialogFragment = new Fragment_Colons_OddanaNarocila();
					lDialogFragment.setTableColumns(mSelectedOdmik);
					lDialogFragment.setSingleSelect(true);
					lDialogFragment.show(ft, lDialogTag);
				}else{
					final String lTagGraphFromPodjetjeMinimal = Fragment_Colons_OddanaNarocila.class.getName();
					Fragment lFragmentGraphFromPodjetjeMinimal = getFragmentManager().findFragmentByTag(lTagGraphFromPodjetjeMinimal);
					if (lFragmentGraphFromPodjetjeMinimal == null)
						lFragmentGraphFromPodjetjeMinimal = new Fragment_Colons_OddanaNarocila();
					((Fragment_Colons_OddanaNarocila)lFragmentGraphFromPodjetjeMinimal).setTableColumns(mSelectedOdmik);
					((Fragment_Colons_OddanaNarocila)lFragmentGraphFromPodjetjeMinimal).setSingleSelect(true);
					FragmentTransaction transactionGraphFromPodjetjeMinimal = getFragmentManager().beginTransaction();
					transactionGraphFromPodjetjeMinimal.replace(R.id.simple_fragment, lFragmentGraphFromPodjetjeMinimal, lTagGraphFromPodjetjeMinimal);
					transactionGraphFromPodjetjeMinimal.commit();
				}
				break;

			// The Agent bar graph gets the shared columns and mPodatkiGraf_Agent, filled by
			// onOddanaNarocila_Agent_ShowGraphAgent.
			case Where_GraphAgent_Bar:
				final String lTagGraphAgentBar = Fragment_OddanaNarocila_Graf_Bar.class.getName();
				Fragment lFragmentGraphAgentBar = getFragmentManager().findFragmentByTag(lTagGraphAgentBar);
				if (lFragmentGraphAgentBar==null) lFragmentGraphAgentBar = new Fragment_OddanaNarocila_Graf_Bar();
				((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphAgentBar).setSelectedColumns(mSelectedColumns);
				((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphAgentBar).setPodatki(mPodatkiGraf_Agent);
				FragmentTransaction transactionGraphAgentBar = getFragmentManager().beginTransaction();
				transactionGraphAgentBar.replace(R.id.simple_fragment, lFragmentGraphAgentBar, lTagGraphAgentBar);
				transactionGraphAgentBar.commit();
				break;

			// Same tablet and phone split as the Skupina selector, but the graph behind the dialog
			// is given the Agent data.
			case Where_GraphAgent_Bar_SelectColumns:
				if (asc.getIsTablet()) {
					final String lTagGraphAgentBarTablet = Fragment_OddanaNarocila_Graf_Bar.class.getName();
					Fragment lFragmentGraphAgentBarTablet = getFragmentManager().findFragmentByTag(lTagGraphAgentBarTablet);
					if (lFragmentGraphAgentBarTablet == null)
						lFragmentGraphAgentBarTablet = new Fragment_OddanaNarocila_Graf_Bar();
					((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphAgentBarTablet).setSelectedColumns(mSelectedColumns);
					((Fragment_OddanaNarocila_Graf_Bar) lFragmentGraphAgentBarTablet).setPodatki(mPodatkiGraf_Agent);
					FragmentTransaction transactionGraphSkupinaBarTablet = getFragmentManager().beginTransaction();
					transactionGraphSkupinaBarTablet.replace(R.id.simple_fragment, lFragmentGraphAgentBarTablet, lTagGraphAgentBarTablet);
					transactionGraphSkupinaBarTablet.commit();

					final String lDialogTag = Fragment_Colons_OddanaNarocila.class.getName();
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					Fragment prev = getFragmentManager().findFragmentByTag(lDialogTag);
					if (prev != null) {
						ft.remove(prev);
					}
					Fragment_Colons_OddanaNarocila lDialogFragment = new Fragment_Colons_OddanaNarocila();
					lDialogFragment.setTableColumns(mSelectedColumns);
					lDialogFragment.show(ft, lDialogTag);
				}else{
					final String lTagGraphAgentBarMinimal = Fragment_Colons_OddanaNarocila.class.getName();
					Fragment lFragmentGraphAgentBarMinimal = getFragmentManager().findFragmentByTag(lTagGraphAgentBarMinimal);
					if (lFragmentGraphAgentBarMinimal == null)
						lFragmentGraphAgentBarMinimal = new Fragment_Colons_OddanaNarocila();
					((Fragment_Colons_OddanaNarocila)lFragmentGraphAgentBarMinimal).setTableColumns(mSelectedColumns);
					FragmentTransaction transactionGraphAgentBarMinimal = getFragmentManager().beginTransaction();
					transactionGraphAgentBarMinimal.replace(R.id.simple_fragment, lFragmentGraphAgentBarMinimal, lTagGraphAgentBarMinimal);
					transactionGraphAgentBarMinimal.commit();
				}
				break;

		}
		// Every code, including ones with no case or an empty case, is recorded here. The
		// callbacks later read it to tell which selector or graph is open, for example the two bar
		// graphs that share one fragment class.
		mWhereWasI = iWhere;
	}

	/**
	 * Runs on every resume, including after recreation, and rebuilds the screen for the recorded
	 * state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Column captions are translated again from asc's current text each time. A failure is
			// only printed, and rendering still goes ahead.
			DSOAnalys_AnalizaOddanihNarocil.translateTableColumns(mSelectedColumns, asc.getTranslatableText());
			DSOTableColumns.translateTableColumns(mSelectedOdmik, asc.getTranslatableText());
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			// Exceptions from ShowFragment, such as NumberFormatException from getOdmikMesecev,
			// are logged under "EE" and leave the current screen in place.
			ShowFragment(mWhereWasI);
		}catch (Exception e) {
			Log.d("EE", e.toString());
		}
	}

	/**
	 * Every field is saved after the framework's own state, so the graphs and selections survive
	 * rotation and process restore.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		PutInBundle(savedInstanceState);
	}

	/**
	 * Reads the same Bundle that onCreate already read, so the fields end with the same values.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}

	/**
	 * putParcelableArrayList only accepts lists of Parcelable elements, so DSOTableColumns and
	 * DSOAnalys_AnalizaOddanihNarocil must stay Parcelable for this to compile.
	 */
	private void PutInBundle(Bundle saveIn){
		saveIn.putInt(constWhereWasI, mWhereWasI);
		saveIn.putString(constSkupinaID,mSkupinaID);
		saveIn.putString(constSkupinaNaziv, mSkupinaNaziv);
		saveIn.putInt(constOdmikMesecev,mOdmikMesecev);
		saveIn.putParcelableArrayList(constSelectedColumns, mSelectedColumns);
		saveIn.putParcelableArrayList(constSelectedOdmik, mSelectedOdmik);
		saveIn.putParcelableArrayList(constGrafPodatki_Skupina, mPodatkiGraf_Skupina);
		saveIn.putParcelableArrayList(constGrafPodatki_Agent, mPodatkiGraf_Agent);
	}

	/**
	 * A null Bundle, as on a fresh launch, changes nothing. A missing key leaves that field at its
	 * initial value instead of clearing it.
	 */
	private void GetFromBundle(Bundle getFrom){
		if (getFrom != null){
			if(getFrom.containsKey(constWhereWasI)) mWhereWasI = getFrom.getInt(constWhereWasI);
			if(getFrom.containsKey(constSkupinaID)) mSkupinaID = getFrom.getString(constSkupinaID);
			if(getFrom.containsKey(constSkupinaNaziv)) mSkupinaNaziv = getFrom.getString(constSkupinaNaziv);
			if(getFrom.containsKey(constOdmikMesecev)) mOdmikMesecev = getFrom.getInt(constOdmikMesecev);
			if(getFrom.containsKey(constSelectedColumns)) mSelectedColumns = getFrom.getParcelableArrayList(constSelectedColumns);
			if(getFrom.containsKey(constSelectedOdmik)) mSelectedOdmik = getFrom.getParcelableArrayList(constSelectedOdmik);
			if(getFrom.containsKey(constGrafPodatki_Skupina)) mPodatkiGraf_Skupina = getFrom.getParcelableArrayList(constGrafPodatki_Skupina);
			if(getFrom.containsKey(constGrafPodatki_Agent)) mPodatkiGraf_Agent = getFrom.getParcelableArrayList(constGrafPodatki_Agent);
		}
	}

	/**
	 * Back moves up one level. The Podjetje graph returns to Podjetje, Agent to Skupina and
	 * Skupina to Podjetje. Each selector returns to its graph after copying its selection back,
	 * and each bar graph returns to its list after emptying its data. Podjetje and any unlisted
	 * state finish the activity.
	 */
	@Override
	public void onBackPressed() {
		switch (mWhereWasI){
			case Where_GraphFromPodjetje:
				lHideKeyboard();
				ShowFragment(Where_Podjetje);
				break;
			case Where_Agent:
				lHideKeyboard();
				ShowFragment(Where_SKupina);
				break;
			case Where_SKupina:
				lHideKeyboard();
				ShowFragment(Where_Podjetje);
				break;
			case Where_Podjetje:
			default:
				finish();
				break;
			// Whatever the selector fragment currently holds is taken as the new selection, so
			// back acts like confirming. If no fragment is found under the tag, the previous
			// selection is kept.
			case Where_GraphFromPodjetje_SelectColumns:
				lHideKeyboard();
				Fragment_Colons_OddanaNarocila lFragmentdialog = (Fragment_Colons_OddanaNarocila) getFragmentManager().findFragmentByTag(Fragment_Colons_OddanaNarocila.class.getName());
				if (lFragmentdialog!=null){
					mSelectedColumns = lFragmentdialog.getTableColumns();
				}
				ShowFragment(Where_GraphFromPodjetje);
				break;
			case Where_GraphFromPodjetje_SelectOdmik:
				lHideKeyboard();
				Fragment_Colons_OddanaNarocila lFragmentdialog2 = (Fragment_Colons_OddanaNarocila) getFragmentManager().findFragmentByTag(Fragment_Colons_OddanaNarocila.class.getName());
				if (lFragmentdialog2!=null){
					mSelectedOdmik = lFragmentdialog2.getTableColumns();
				}
				ShowFragment(Where_GraphFromPodjetje);
				break;
			// The data list is emptied after the switch, so showing this bar graph again needs a
			// fresh onOddanaNarocila_Skupina_ShowGraphSkupina call to fill it.
			case Where_GraphSkupina_Bar:
				lHideKeyboard();
				ShowFragment(Where_SKupina);
				mPodatkiGraf_Skupina.clear();
				break;
			case Where_GraphSkupina_Bar_SelectColumns:
				lHideKeyboard();
				Fragment_Colons_OddanaNarocila lFragmentDialogSkupina = (Fragment_Colons_OddanaNarocila) getFragmentManager().findFragmentByTag(Fragment_Colons_OddanaNarocila.class.getName());
				if (lFragmentDialogSkupina!=null){
					mSelectedColumns = lFragmentDialogSkupina.getTableColumns();
				}
				ShowFragment(Where_GraphSkupina_Bar);
				break;
			case Where_GraphAgent_Bar:
				lHideKeyboard();
				ShowFragment(Where_Agent);
				mPodatkiGraf_Agent.clear();
				break;
			case Where_GraphAgent_Bar_SelectColumns:
				lHideKeyboard();
				Fragment_Colons_OddanaNarocila lFragmentDialogAgent = (Fragment_Colons_OddanaNarocila) getFragmentManager().findFragmentByTag(Fragment_Colons_OddanaNarocila.class.getName());
				if (lFragmentDialogAgent!=null){
					mSelectedColumns = lFragmentDialogAgent.getTableColumns();
				}
				ShowFragment(Where_GraphAgent_Bar);
				break;
		}
	}

	/**
	 * Only acts when some view has focus, since the window token comes from that view. Any
	 * exception is logged as a warning and ignored.
	 */
	private void lHideKeyboard(){
		try{
			if (getCurrentFocus()!=null){
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch (Exception e){
			Log.w("PL-HidesoftInput", e.toString());
		}
	}

	/**
	 * Podjetje passes no arguments. The Skupina fragment receives only the stored mOdmikMesecev.
	 */
	@Override
	public void onOddanaNarocila_Podjetje_DrillDown() {
		lHideKeyboard();
		ShowFragment(Where_SKupina);
	}

	@Override
	public void onOddanaNarocila_Skupina_DrillDown(String iSkupinaID, String iSkupinaNaziv) {
		lHideKeyboard();
		mSkupinaID = iSkupinaID;
		mSkupinaNaziv = iSkupinaNaziv;
		ShowFragment(Where_Agent);
	}

	@Override
	public void onOddanaNarocila_Podjetje_Graph() {
		ShowFragment(Where_GraphFromPodjetje);
	}

	/**
	 * The returned list replaces the stored one by reference, then the graph the selector came
	 * from is shown. States other than the four selector states ignore the call.
	 */
	@Override
	public void onColons_OddanaNarocila_Selected(ArrayList<DSOTableColumns> iSelectedColons) {
		switch (mWhereWasI){
			case Where_GraphFromPodjetje_SelectColumns:
				mSelectedColumns = iSelectedColons;
				ShowFragment(Where_GraphFromPodjetje);
				break;
			case Where_GraphSkupina_Bar_SelectColumns:
				mSelectedColumns = iSelectedColons;
				ShowFragment(Where_GraphSkupina_Bar);
				break;
			case Where_GraphAgent_Bar_SelectColumns:
				mSelectedColumns = iSelectedColons;
				ShowFragment(Where_GraphAgent_Bar);
				break;
			case Where_GraphFromPodjetje_SelectOdmik:
				mSelectedOdmik = iSelectedColons;
				ShowFragment(Where_GraphFromPodjetje);
				break;
		}

	}

	/**
	 * Unlike back, nothing is read from the selector here, so the stored columns or months keep
	 * their previous values.
	 */
	@Override
	public void onColons_OddanaNarocila_onDismiss() {
		// return to the graph the column dialog was opened from
		switch (mWhereWasI){
			case Where_GraphFromPodjetje_SelectColumns:
				ShowFragment(Where_GraphFromPodjetje);
				break;
			case Where_GraphSkupina_Bar_SelectColumns:
				ShowFragment(Where_GraphSkupina_Bar);
				break;
			case Where_GraphAgent_Bar_SelectColumns:
				ShowFragment(Where_GraphAgent_Bar);
				break;
			case Where_GraphFromPodjetje_SelectOdmik:
				ShowFragment(Where_GraphFromPodjetje);
				break;
		}

	}

	/**
	 * Raised by the Podjetje line graph; opens the shared column selector in the
	 * Where_GraphFromPodjetje_SelectColumns state.
	 */
	@Override
	public void onGraph_OddanaNarocila_SelectColumns() {
		ShowFragment(Where_GraphFromPodjetje_SelectColumns);
	}

	/**
	 * Opens the same selector class over the month options, in single-select mode.
	 */
	@Override
	public void onGraph_OddanaNarocila_SelectOdmikMesecev() {
		ShowFragment(Where_GraphFromPodjetje_SelectOdmik);
	}

	/**
	 * Both bar graphs share one fragment class, so mWhereWasI tells them apart. Any state other
	 * than Where_GraphAgent_Bar opens the Skupina column selector.
	 */
	@Override
	public void onFragment_OddanaNarocila_Graf_Bar_SelectColumns() {
		if (mWhereWasI == Where_GraphAgent_Bar) {
			ShowFragment(Where_GraphAgent_Bar_SelectColumns);
		} else {
			ShowFragment(Where_GraphSkupina_Bar_SelectColumns);
		}
	}

	@Override
	public void onOddanaNarocila_Skupina_ShowGraphSkupina(ArrayList<DSOAnalys_AnalizaOddanihNarocil> iData) {
		mPodatkiGraf_Skupina.clear();
		mPodatkiGraf_Skupina.addAll(iData);
		ShowFragment(Where_GraphSkupina_Bar);
	}

	@Override
	public void onOddanaNarocila_Agent_ShowGraphAgent(ArrayList<DSOAnalys_AnalizaOddanihNarocil> iData) {
		mPodatkiGraf_Agent.clear();
		mPodatkiGraf_Agent.addAll(iData);
		ShowFragment(Where_GraphAgent_Bar);
	}

	/**
	 * Only stores the value. It reaches the fragments at the next ShowFragment for a list or the
	 * Skupina bar graph.
	 */
	@Override
	public void onOddanaNarocila_Podjetje_OdmikMesecChanged(int iOdmikMesecev) {
		mOdmikMesecev = iOdmikMesecev;
	}

	/**
	 * Shares mOdmikMesecev with the Podjetje callback, so whichever list changed it last decides
	 * the value.
	 */
	@Override
	public void onOddanaNarocila_Skupina_OdmikMesecChanged(int iOdmikMesecev) {
		mOdmikMesecev = iOdmikMesecev;
	}
}
