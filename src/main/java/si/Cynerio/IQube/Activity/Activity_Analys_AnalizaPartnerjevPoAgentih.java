/*
 * Runs a phone flow for partner sales analysis inside one fragment container. It swaps among a
 * partner list, one partner's article breakdown, a partner sales graph and a list picker that the
 * graph uses for either its columns or its month offset. Every switch goes through ShowFragment,
 * which records the current screen in mWhereWasI. Back presses and the picker callback read that
 * value to decide where to go and which list the picker edited. The screen, the selected partner
 * and both picker lists are saved to and restored from the instance state bundle, and onResume
 * redraws whichever screen was current.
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

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaPartnerjevPoAgentih;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_Graph_ProdajaPartnerja;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Analys_AnalizaPartnerjevPoAgentih extends Activity implements Fragment_Analys_AnalizaPartnerjevPoAgentih.OnFragment_AnalizaPartnerjevPoAgentih_Events, Fragment_Analys_AnalizaArtiklovZaPartnerja.OnFragmentAnalizaArtiklovZaPartnerjaEvents, Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events,Fragment_Graph_ProdajaPartnerja.onGraph_ProdajaPodjetja_Events {
	/**
	 * Screen identifiers held in mWhereWasI and saved under constWhereWasI; their values only need
	 * to be distinct.
	 */
	private static final int Where_Partnerji = 1;
	private static final int Where_ArtikliZaPartnerja = 2;
	private static final int Where_PartnerGraf = 3;
	private static final int Where_PartnerGraf_SelectColumns = 4;
    private static final int Where_PartnerGraf_SelectOdmik = 5;

	/**
	 * Bundle keys for the state that PutInBundle writes and GetFromBundle reads back.
	 */
	private static final String constWhereWasI = "mWhereWasI";
	private static final String constPartnerID = "mPartnerID";
	private static final String constPartnerNaziv = "mPartnerNaziv";
    private static final String constSelectedColumns="mSelectedColumns";
    private static final String constSelectedOdmik="mSelectedOdmik";

	private ApplicationSingletonClass asc;

    /**
     * Columns the graph shows. It starts from the default column set and is replaced wholesale by
     * the list the column picker returns.
     */
    private ArrayList<DSOTableColumns> mSelectedColumns = DSOAnalys_AnalizaPartnerjevZaAgenta.getTableColumns();
    /**
     * Month offset choices. The picker edits this list in single-select mode, and getOdmikMesecev
     * reads the selected entry.
     */
    private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();

	/**
	 * Set in onCreate from the launching intent, not from the bundle, so it is read again on every
	 * recreation and defaults to true when the extra is absent.
	 */
	private boolean mblnZaAgenta=true;//agent ali partner
	private int mWhereWasI = Where_Partnerji;
	/**
	 * -1 stands for no partner chosen yet; only positive IDs are passed to the partner list as a
	 * preselection.
	 */
	private int mPartnerID = -1;
	private String mPartnerNaziv = "";

    /**
     * Colouring the status bar needs API 21 (Lollipop), so older devices skip it. The system-bar
     * background flag must be set and the translucent flag cleared, or the colour is not drawn.
     */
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
		// The theme is applied before the status bar colour attribute is resolved and before the
		// layout is inflated, so both follow the theme the singleton supplies.
		setTheme(asc.getThemeID());
        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data,window);

		setContentView(R.layout.activity_one_fragment);
		// Restores the saved screen, partner and lists before onResume draws them.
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

		// With the action bar hidden, titles set through SetActionBarTitle stay out of view.
		getActionBar().hide();
	}


	private void SetActionBarTitle(String sTxt){
		ActionBar actionBar = getActionBar();
		if(null!=actionBar){
			actionBar.setTitle(sTxt);
		}
	}

    /**
     * Returns the month offset parsed from the column ID of the first selected entry, or 12 when
     * none is selected. For example, a selected entry whose ID is "6" gives 6. A non-numeric ID
     * makes Integer.parseInt throw NumberFormatException.
     */
    private int getOdmikMesecev(){
        int intRet=12;
        for(DSOTableColumns tbCol:mSelectedOdmik) {
            if (tbCol.getIsSelected()) {
                intRet = Integer.parseInt(tbCol.getColumnID());
                break;
            }
        }
        return intRet;
    }


	/**
	 * Looks up the target fragment by its class-name tag so an existing instance is reused, then
	 * configures it from the activity's fields. It replaces the container content with that
	 * fragment under the same tag, so the next lookup finds it. An unknown screen value leaves the
	 * container unchanged but is still recorded.
	 */
	private void ShowFragment(int WhereWasI) {
		Fragment simpleFragment=null;
        String fragmentTag="";
		switch(WhereWasI) {
			case Where_Partnerji:
				fragmentTag = Fragment_Analys_AnalizaPartnerjevPoAgentih.class.getName();
				simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
				if(simpleFragment==null) {
					simpleFragment = new Fragment_Analys_AnalizaPartnerjevPoAgentih();
				}
				((Fragment_Analys_AnalizaPartnerjevPoAgentih) simpleFragment).setZaAgenta(mblnZaAgenta);
				// Preselects only when a real partner has been chosen.
				if(mPartnerID>0) {
					((Fragment_Analys_AnalizaPartnerjevPoAgentih) simpleFragment).setPartnerSelected(mPartnerID);
				}

				FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
				transaction1.replace(R.id.simple_fragment, simpleFragment,fragmentTag);
				transaction1.commit();
				SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Select analysis"));
				break;

			case Where_ArtikliZaPartnerja:
				fragmentTag = Fragment_Analys_AnalizaArtiklovZaPartnerja.class.getName();
				simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
				if(simpleFragment==null) {
					simpleFragment = new Fragment_Analys_AnalizaArtiklovZaPartnerja();
				}
				((Fragment_Analys_AnalizaArtiklovZaPartnerja) simpleFragment).setPoPrejemniku(false);
				((Fragment_Analys_AnalizaArtiklovZaPartnerja) simpleFragment).setPartnerID(mPartnerID);
				((Fragment_Analys_AnalizaArtiklovZaPartnerja) simpleFragment).setPartnerNaziv(mPartnerNaziv);
				FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
				transaction2.replace(R.id.simple_fragment, simpleFragment,fragmentTag);
				transaction2.commit();
				SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Artikli"));
				break;

            case Where_PartnerGraf:
                fragmentTag=Fragment_Graph_ProdajaPartnerja.class.getName();
                simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
                if(simpleFragment==null) {
                    simpleFragment = new Fragment_Graph_ProdajaPartnerja();
                }
                ((Fragment_Graph_ProdajaPartnerja) simpleFragment).setPartnerNaziv(mPartnerNaziv);
                ((Fragment_Graph_ProdajaPartnerja) simpleFragment).setSelectedColumns(mSelectedColumns);
                ((Fragment_Graph_ProdajaPartnerja)simpleFragment).setOdmikMesecev(getOdmikMesecev());
                ((Fragment_Graph_ProdajaPartnerja)simpleFragment).setPartnerID(mPartnerID);
                FragmentTransaction transaction3 = getFragmentManager().beginTransaction();
                transaction3.replace(R.id.simple_fragment, simpleFragment,fragmentTag);
                transaction3.commit();
                SetActionBarTitle(asc.getTranslatableText().getTranslatedText("Artikli"));
                break;

            // Both picker screens share one fragment class and tag, so the same instance is reused
            // and only the list handed to it differs.
            case Where_PartnerGraf_SelectColumns:
                fragmentTag=Fragment_Colons_OddanaNarocila.class.getName();
                simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
                if(simpleFragment==null) {
                    simpleFragment = new Fragment_Colons_OddanaNarocila();
                }
                ((Fragment_Colons_OddanaNarocila)simpleFragment).setTableColumns(mSelectedColumns);
                FragmentTransaction transaction4 = getFragmentManager().beginTransaction();
                transaction4.replace(R.id.simple_fragment, simpleFragment,fragmentTag);
                transaction4.commit();
                break;

            // The offset picker is switched to single-select before being shown.
            case Where_PartnerGraf_SelectOdmik:
                fragmentTag=Fragment_Colons_OddanaNarocila.class.getName();
                simpleFragment = getFragmentManager().findFragmentByTag(fragmentTag);
                if(simpleFragment==null) {
                    simpleFragment = new Fragment_Colons_OddanaNarocila();
                }

                ((Fragment_Colons_OddanaNarocila)simpleFragment).setTableColumns(mSelectedOdmik);
                ((Fragment_Colons_OddanaNarocila)simpleFragment).setSingleSelect(true);
                FragmentTransaction transaction5 = getFragmentManager().beginTransaction();
                transaction5.replace(R.id.simple_fragment, simpleFragment,fragmentTag);
                transaction5.commit();
                break;

		}
		// Recorded after the transaction so that code reading mWhereWasI before calling here still
		// sees the previous screen, as onColons_OddanaNarocila_Selected does.
		mWhereWasI = WhereWasI;
	}

	@Override
	protected void onResume() {
		super.onResume();
        try{
            // Column titles are translated on each resume, before the fragment is shown, so the
            // text follows the current translations. A failure here is only printed, and the
            // screen is still shown.
            DSOAnalys_AnalizaPartnerjevZaAgenta.translateTableColumns(mSelectedColumns,asc.getTranslatableText());
            DSOTableColumns.translateTableColumns(mSelectedOdmik,asc.getTranslatableText());
        }
        catch(Exception Ex){
            Ex.printStackTrace();
        }

		try {
			// Redraws the remembered screen, which is how a recreated activity returns to where it
			// was. Exceptions are logged, not rethrown.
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
		// onCreate already applied the same bundle, so this sets identical values again.
		GetFromBundle(savedInstanceState);
	}


	/**
	 * The two lists are stored as parcelable lists, so choices made in the pickers survive
	 * recreation.
	 */
	private void PutInBundle(Bundle outState){
		outState.putInt(constWhereWasI, mWhereWasI);
		outState.putInt(constPartnerID, mPartnerID);
		outState.putString(constPartnerNaziv, mPartnerNaziv);
        outState.putParcelableArrayList(constSelectedColumns,mSelectedColumns);
        outState.putParcelableArrayList(constSelectedOdmik,mSelectedOdmik);
	}
	/**
	 * Each key is applied only if present, so missing entries keep the current values. A null
	 * bundle, as on first launch, changes nothing.
	 */
	private void GetFromBundle(Bundle savedInstanceState){
		if(null!=savedInstanceState){
			if(savedInstanceState.containsKey(constWhereWasI))
				mWhereWasI=savedInstanceState.getInt(constWhereWasI);
			if(savedInstanceState.containsKey(constPartnerID))
				mPartnerID=savedInstanceState.getInt(constPartnerID);
			if(savedInstanceState.containsKey(constPartnerNaziv))
				mPartnerNaziv = savedInstanceState.getString(constPartnerNaziv);
            if(savedInstanceState.containsKey(constSelectedColumns))
                mSelectedColumns = savedInstanceState.getParcelableArrayList(constSelectedColumns);
            if(savedInstanceState.containsKey(constSelectedOdmik))
                mSelectedOdmik = savedInstanceState.getParcelableArrayList(constSelectedOdmik);
		}
	}

	@Override
	public void onBackPressed() {
		// Back moves up one level. The article list and the graph return to the partner list, both
		// pickers return to the graph, and the partner list or any other value closes the
		// activity.
		switch(mWhereWasI) {
			case Where_ArtikliZaPartnerja:
                lHideKeyboard();
				ShowFragment(Where_Partnerji);
				break;

            case Where_PartnerGraf:
                lHideKeyboard();
                ShowFragment(Where_Partnerji);
                break;

            case Where_PartnerGraf_SelectColumns:
                lHideKeyboard();
                ShowFragment(Where_PartnerGraf);
                break;

            case Where_PartnerGraf_SelectOdmik:
                lHideKeyboard();
                ShowFragment(Where_PartnerGraf);
                break;

			default:
				finish();
		}
	}

    /**
     * Hides the soft keyboard only when some view has focus, because its window token is needed.
     * Any failure is logged as a warning and ignored.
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
		// The partner is stored first because ShowFragment reads mPartnerID and mPartnerNaziv
		// while configuring the article fragment.
		mPartnerID = intPartnerID;
		mPartnerNaziv = strPartnerNaziv;
        lHideKeyboard();
		ShowFragment(Where_ArtikliZaPartnerja);
	}

    @Override
    public void onFragment_AnalizaPartnerjevPoAgentih_Events_ShowGraph(int intPartnerID, String strPartnerNaziv) {
        // The partner is stored for the same reason before the graph reads it.
        mPartnerID = intPartnerID;
        mPartnerNaziv = strPartnerNaziv;
        lHideKeyboard();
        ShowFragment(Where_PartnerGraf);
    }



	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int intPosition) {

	}

	@Override
	public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss() {

	}


    @Override
    public void onColons_OddanaNarocila_Selected(ArrayList<DSOTableColumns> selectedItems) {
        // mWhereWasI still names the picker screen here, which tells which list the returned
        // selection replaces; any other value drops the selection. The graph is then shown again
        // with the updated list.
        switch (mWhereWasI) {
            case Where_PartnerGraf_SelectColumns:
                mSelectedColumns=selectedItems;
                break;

            case Where_PartnerGraf_SelectOdmik:
                mSelectedOdmik=selectedItems;
                break;
        }
        ShowFragment(Where_PartnerGraf);
    }

    @Override
    public void onColons_OddanaNarocila_onDismiss() {
        // Dismissing the picker keeps both lists unchanged and returns to the graph.
        ShowFragment(Where_PartnerGraf);
    }

    @Override
    public void onGraph_ProdajaPodjetja_SelectColumns() {
        lHideKeyboard();
        // The graph asks for its column picker; the current value of mSelectedColumns is handed to
        // it.
        ShowFragment(Where_PartnerGraf_SelectColumns);
    }

    @Override
    public void onGraph_ProdajaPodjetja_SelectOdmikMesecev() {
        lHideKeyboard();
        ShowFragment(Where_PartnerGraf_SelectOdmik);
    }

}
