/*
 * An Android activity that shows one of two fragments in a single container: a list fragment and
 * an add fragment, both given the same cResPlanObiskovPoDnevih object read from the launching
 * intent. mWhereWasI records which fragment is showing. onResume shows it again,
 * onSaveInstanceState writes it and the plan data to the Bundle, and onCreate and
 * onRestoreInstanceState read them back. Fragment callbacks and the back key switch between the
 * two fragments or finish the activity. The footer shows the plan's weekday, date and entry count.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PlanObiska_Dodaj;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_PlanObiska_PregledZaDan;
import si.Cynerio.IQube.WSIQ.cViewFooter;

public class Activity_PlanObiska extends Activity
	implements FragmentWSIQ_PlanObiska_PregledZaDan.onFragmentWSIQ_PlanObiska_PregledZaDan_Events,
			   FragmentWSIQ_PlanObiska_Dodaj.onFragmentWSIQ_PlanObiska_Dodaj_Events
{
	/**
	 * Bundle keys for saved state; PutInBundle and GetFromBundle must use the same key for each
	 * value or a restore silently reads nothing.
	 */
	private static final String constWhereWasI = "mWhereWasI";
	private static final String constPodatki_PPFinancni = "Podatki_PPFinancniPodatki";
	private static final String constPodatki_PPFinancniITG = "Podatki_PPFinancniPodatki_ITG";
	private static final String constPodatki_Artikel = "Podatki_KO_Artikel";
	private static final String constPodatki_Zakljucnica = "Podatki_KZakljucnica";
	private static final String constPodatki_PlanZaDan = "Podatki_PO_PlanZaDan";

	/**
	 * Screen codes switched on by ShowFragment and saved as mWhereWasI; a value matching neither
	 * case shows no fragment.
	 */
	private static final int Where_Seznam = 1;
	private static final int Where_Urejanje = 2;
	
	/**
	 * Starts on the list, so a fresh launch with no saved state shows the list fragment.
	 */
	private int mWhereWasI = Where_Seznam;

	private ApplicationSingletonClass asc;
	private cResPlanObiskovPoDnevih mPodatki;
	private DSOAnalys_CakajoceZakljucnice mZakljucnicaZaPotrditev = null;
	private DSOPPFinancniPodatki mPPFinancniPodatki = null;
	private DSOPPFinancniPodatki_ITG mPPFinancniPodatki_ITG = null;
	private DSOArtikel mArtikel = null;
	
	/**
	 * Its views are null until initFromActivity runs in onCreate, so ShowFooterInfo and
	 * ShowFragment depend on onCreate having run first.
	 */
	private cViewFooter mViewFooter = new cViewFooter();
	
	/**
	 * Formats as two-digit day, two-digit month and four-digit year separated by dots.
	 */
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	
	/**
	 * Setting the colour only works with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and the
	 * translucent flag cleared; below API 21 the system default colour stays.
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
		// The theme must be set before setContentView so the layout inflates with it, and the
		// status bar colour below is resolved from this same theme.
		setTheme(asc.getThemeID());
		
		Window w = getWindow();

		TypedValue typedColorValue = new TypedValue();
		this.getTheme().resolveAttribute(R.attr.StatusBarColor, typedColorValue, true);
		locSetStatusBarColor(typedColorValue.data, w);

		setContentView(R.layout.activity_one_fragment_with_totalrow);

		// Intent extras give the initial plan; GetFromBundle runs afterwards, so on recreation the
		// saved copy replaces the intent copy.
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			if (b.containsKey("popData_PlanObiska_PodatkiDan"))
			{
				mPodatki = cResPlanObiskovPoDnevih.createObjectFromString(b.getString("popData_PlanObiska_PodatkiDan"));
			}
			
		}

		GetFromBundle(savedInstanceState);
		
		ActionBar ab = this.getActionBar();
		if (ab != null)
			ab.hide();

		// All footer text is cleared and the first footer row hidden; only txtF2 is filled later,
		// by ShowFooterInfo.
		mViewFooter.initFromActivity(this);
		mViewFooter.lblF1_L.setText("");
		mViewFooter.lblF1_R.setText("");
		mViewFooter.txtF1_L.setText("");
		mViewFooter.txtF1_R.setText("");
		mViewFooter.txtF2.setText("");
		mViewFooter.linlaF1.setVisibility(View.GONE);
		
	}

	/**
	 * Builds "<weekday> <dd.MM.yyyy> (<entries>)", so a plan with 3 entries ends in " (3)"; if
	 * mPodatki or its fields are null the exception is printed and the footer keeps its old text.
	 */
	private void ShowFooterInfo()
	{
		try
		{
			String strTxt = "";
			strTxt = GetDayName(mPodatki.Datum) + " " + sdfGeneral.format(mPodatki.Datum);
			
			strTxt = strTxt + " (" + Integer.toString(mPodatki.PlanObiska.size()) + ")";
			
			mViewFooter.txtF2.setText(strTxt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Calendar numbers days 1 (Sunday) to 7 (Saturday); each is mapped to a translation key, and
	 * the initial value is only a fallback for a number outside that range.
	 */
	private String GetDayName(Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int day = c.get(Calendar.DAY_OF_WEEK);
		
		String strDay = asc.getTranslatableText().getTranslatedText("ponedeljek");
		if (day == 2)
			strDay = asc.getTranslatableText().getTranslatedText("ponedeljek");
		else if (day == 3)
			strDay = asc.getTranslatableText().getTranslatedText("torek");
		else if (day == 4)
			strDay = asc.getTranslatableText().getTranslatedText("sreda");
		else if (day == 5)
			strDay = asc.getTranslatableText().getTranslatedText("četrtek");
		else if (day == 6)
			strDay = asc.getTranslatableText().getTranslatedText("petek");
		else if (day == 7)
			strDay =  asc.getTranslatableText().getTranslatedText("sobota");
		else if (day == 1)
			strDay =  asc.getTranslatableText().getTranslatedText("nedelja");
		
		return strDay;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FRAGMENT SHOWING *********************************************************************************//
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void ShowFragment(int where)
	{
		// Reuses a fragment already registered under its class-name tag, or creates one, then
		// passes mPodatki before the replace so the fragment sees current data. The footer's main
		// area is hidden for the list and shown for the add form. mWhereWasI is updated even for
		// an unknown code.
		Fragment f = null;
		FragmentManager fm;
		String tag = "";
		FragmentTransaction ft;

		switch (where) 
		{
		case Where_Seznam:
			tag = FragmentWSIQ_PlanObiska_PregledZaDan.class.getName();
			fm = this.getFragmentManager();
			f = fm.findFragmentByTag(tag);
			if ((f == null))
				f = new FragmentWSIQ_PlanObiska_PregledZaDan();
			
			((FragmentWSIQ_PlanObiska_PregledZaDan)f).setData(mPodatki);

			ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.simple_fragment, f, tag);
			ft.commit();
			
			mViewFooter.linlaMain.setVisibility(View.GONE);
			break;
		case Where_Urejanje:
			tag = FragmentWSIQ_PlanObiska_Dodaj.class.getName();
			fm = this.getFragmentManager();
			f = fm.findFragmentByTag(tag);
			if ((f == null))
				f = new FragmentWSIQ_PlanObiska_Dodaj();

			((FragmentWSIQ_PlanObiska_Dodaj)f).setData(mPodatki);

			ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.simple_fragment, f, tag);
			ft.commit();
			
			mViewFooter.linlaMain.setVisibility(View.VISIBLE);
			break;
		}
		
		mWhereWasI = where;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The footer and fragment are refreshed on every resume, including the first, so state
		// restored in onCreate or onRestoreInstanceState is shown here; transaction errors are
		// only logged.
		ShowFooterInfo();
		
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
		// Runs after the superclass so fragment state and this activity's keys go into the same
		// Bundle.
		PutInBundle(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		GetFromBundle(savedInstanceState);
	}
	
	/**
	 * The plan is stored as a string from createStringFromObject; when it is null nothing is
	 * written, and a restore keeps the plan from the intent.
	 */
	private void PutInBundle(Bundle bundle)
	{
		bundle.putInt(constWhereWasI, mWhereWasI);

		if (mPodatki != null)
			bundle.putString(constPodatki_PlanZaDan, cResPlanObiskovPoDnevih.createStringFromObject(mPodatki));
	}
	
	/**
	 * A missing key leaves the field unchanged; if parsing throws, values read before the failure
	 * are kept and the exception is only printed.
	 */
	private void GetFromBundle(Bundle b)
	{
		if (b != null)
		{
			try
			{
				if (b.containsKey(constWhereWasI))
					mWhereWasI = b.getInt(constWhereWasI);
				
				if (b.containsKey(constPodatki_PlanZaDan))
					mPodatki = cResPlanObiskovPoDnevih.createObjectFromString(b.getString(constPodatki_PlanZaDan));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * From the add form, back returns to the list instead of closing; the keyboard is hidden first
	 * so it does not stay over the list.
	 */
	@Override
	public void onBackPressed() 
	{
		if (mWhereWasI != Where_Urejanje)
		{
			finish();
		}
		else
		{
			lHideKeyboard();
			ShowFragment(Where_Seznam);
		}
	}

	private void lHideKeyboard()
	{
		try
		{
			if (Activity_PlanObiska.this.getCurrentFocus() != null)
			{
				InputMethodManager inputManager = (InputMethodManager) Activity_PlanObiska.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
	
					inputManager.hideSoftInputFromWindow(Activity_PlanObiska.this.getCurrentFocus().getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e) 
		{
			Log.w("PL-HidesoftInput", e.toString());
		}
		
	}

	@Override
	public void onFragmentWSIQ_PlanObiska_PregledZaDan_Events_Dodaj()
	{
		lHideKeyboard();
		ShowFragment(Where_Urejanje);
	}

	/**
	 * A save reported by the list fragment closes the whole activity.
	 */
	@Override
	public void onFragmentWSIQ_PlanObiska_PregledZaDan_Events_Shranjeno()
	{
		finish();
	}
	
	@Override
	public void onFragmentWSIQ_PlanObiska_Dodaj_Events_Koncaj()
	{
		lHideKeyboard();
		ShowFragment(Where_Seznam);
	}

	/**
	 * Choosing a partner can change the shown plan, so the footer text is rebuilt.
	 */
	@Override
	public void onFragmentWSIQ_PlanObiska_Dodaj_Events_PartnerSelected()
	{
		ShowFooterInfo();
	}

}
