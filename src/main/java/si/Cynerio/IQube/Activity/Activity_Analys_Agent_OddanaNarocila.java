/*
 * Navigates one container among five states: the agent's orders (Where_Agent), a breakdown per
 * partner (Where_ProdajaPoPP_Agent), a partner graph (Where_Prodaja_Graf), and two pickers built
 * on Fragment_Colons_OddanaNarocila, one for the graph's columns and one for its month span.
 * Fragment callbacks move forward. onBackPressed steps back from graph to breakdown to orders, and
 * from either picker to the graph. The state shared by these paths is mWhereWasI, the month
 * offset, the chosen partner and the two column lists; all of it is saved in the Bundle, and
 * onResume rebuilds whatever mWhereWasI names. On tablets a picker opens as a dialog over the
 * graph; on phones it replaces the graph in the container.
 */
package si.Cynerio.IQube.Activity;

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
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Fragment.Fragment_Agent_PrometPoPartnerjih;
import si.Cynerio.IQube.Fragment.Fragment_Analys_Agent_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_Colons_OddanaNarocila;
import si.Cynerio.IQube.Fragment.Fragment_Graph_ProdajaPartnerja;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Analys_Agent_OddanaNarocila extends Activity
        implements Fragment_Analys_Agent_OddanaNarocila.onFragment_Analys_Agent_OddanaNarocila_Events,
        Fragment_Agent_PrometPoPartnerjih.onFragment_Agent_PrometPoPartnerjih_Events,
        Fragment_Colons_OddanaNarocila.onColons_OddanaNarocila_Events,
        Fragment_Graph_ProdajaPartnerja.onGraph_ProdajaPodjetja_Events {
    //<editor-fold desc="Global Variables">
    private ApplicationSingletonClass asc;
    /**
     * States held in mWhereWasI; the two Select states are entered only from the graph callbacks,
     * and every exit from them returns to Where_Prodaja_Graf.
     */
    private static final int Where_Agent = 1;
    private static final int Where_ProdajaPoPP_Agent = 2;
    private static final int Where_Prodaja_Graf = 3;
    private static final int Where_Prodaja_SelectColumns = 4;
    private static final int Where_Prodaja_SelectOdmikMesecev = 5;
    /**
     * Bundle keys used by PutInBundle and GetFromBundle.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constSelectedColumns = "mSelectedColumns";
    private static final String constSelectedOdmik = "mSelectedOdmik";
    private static final String constPartnerID = "mPartnerID";
    private static final String constPartnerNaziv = "mPartnerNaziv";
    private static final String constOdmikMesecev = "mOdmikMesecev";
    private int mWhereWasI = Where_Agent;
    /**
     * Column choice for the graph, starting from getTableColumns; the column picker's result
     * replaces the whole list, and it is passed to both the graph and that picker.
     */
    private ArrayList<DSOTableColumns> mSelectedColumns =
            DSOAnalys_AnalizaPartnerjevZaAgenta.getTableColumns();
    /**
     * Month-span options; the month picker edits them in single-select mode, and getOdmikMesecev
     * turns the selected entry into the number the graph uses.
     */
    private ArrayList<DSOTableColumns> mSelectedOdmik = DSOTableColumns.getOdmikMesecev();
    /**
     * -1 means no partner has been chosen.
     */
    private int mPartnerID = -1;
    /**
     * Set together with mPartnerID by the breakdown's graph callback and handed to the graph
     * fragment.
     */
    private String mPartnerNaziv = "";
    /**
     * Offset shared by the orders and breakdown fragments, separate from the graph's span in
     * mSelectedOdmik.
     */
    private int mOdmikMesecev = 0;
    //</editor-fold>

    private void locSetStatusBarColor(int resid, Window locWindow){
        // Colouring needs API 21 or higher; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            locWindow.setStatusBarColor(resid);
            locWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            locWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //<editor-fold desc="Nastavi temo">
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme is set before setContentView so inflation and the StatusBarColor lookup use
        // it.
        setTheme(asc.getThemeID());
        //</editor-fold>

        //<editor-fold desc="Nastavi barvo status bara">
        Window locWindow = this.getWindow();
        TypedValue locValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, locValue, true);
        locSetStatusBarColor(locValue.data, locWindow);
        //</editor-fold>

        setContentView(R.layout.activity_one_fragment);

        // Restores every field before onResume calls ShowFragment with them.
        GetFromBundle(savedInstanceState);

        //<editor-fold desc="Skrij ActionBar">
        getActionBar().hide();
        //</editor-fold>
    }

    /**
     * Returns the ID of the first selected entry parsed as an int, so a selected entry with ID "6"
     * gives 6. With nothing selected it returns 12. A non-numeric ID throws NumberFormatException,
     * which is only logged when the call comes from onResume.
     */
    private int getOdmikMesecev() {
        int locOdmik = 12;
        for(DSOTableColumns clRec : mSelectedOdmik) {
            if (clRec.getIsSelected()) {
                locOdmik = Integer.parseInt(clRec.getColumnID());
                break;
            }
        }
        return locOdmik;
    }

    /**
     * Each case reuses the fragment registered under its class-name tag or creates one, pushes the
     * current fields into it, and replaces the container. A picker on a tablet is shown as a
     * dialog instead of replacing the container.
     */
    private void ShowFragment(int pwhereWasI) {
        switch (pwhereWasI) {
            case Where_Agent: {
                //<editor-fold desc="Fragment oddanih narocil agenta">
                //<editor-fold desc="Fragment">
                String locFragmentTag = Fragment_Analys_Agent_OddanaNarocila.class.getName();
                Fragment locFragment =
                        getFragmentManager().findFragmentByTag(locFragmentTag);
                if(locFragment == null) {
                    locFragment = new Fragment_Analys_Agent_OddanaNarocila();
                }
                ((Fragment_Analys_Agent_OddanaNarocila)locFragment).setMesecNazaj(mOdmikMesecev);

                FragmentTransaction locFragmentTransaction =
                        getFragmentManager().beginTransaction();

                locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                locFragmentTransaction.commit();
                //</editor-fold>
                //</editor-fold>
                break;
            }
            case Where_ProdajaPoPP_Agent : {
                //<editor-fold desc="Analiza prodaje po partnerjih agenta">
                //<editor-fold desc="Fragment">
                String locFragmentTag = Fragment_Agent_PrometPoPartnerjih.class.getName();
                Fragment locFragment =
                        getFragmentManager().findFragmentByTag(locFragmentTag);
                if(locFragment == null) {
                    locFragment = new Fragment_Agent_PrometPoPartnerjih();
                }
                ((Fragment_Agent_PrometPoPartnerjih) locFragment).setMesecNazaj(mOdmikMesecev);

                FragmentTransaction locFragmentTransaction =
                        getFragmentManager().beginTransaction();

                locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                locFragmentTransaction.commit();
                //</editor-fold>
                //</editor-fold>
                break;
            }
            case Where_Prodaja_Graf : {
                //<editor-fold desc="Graf prodaje po partnerjih agenta">
                String locFragmentTag = Fragment_Graph_ProdajaPartnerja.class.getName();
                Fragment locFragment =
                        getFragmentManager().findFragmentByTag(locFragmentTag);
                if(locFragment == null) {
                    locFragment = new Fragment_Graph_ProdajaPartnerja();
                }
                ((Fragment_Graph_ProdajaPartnerja) locFragment).setPartnerNaziv(mPartnerNaziv);
                ((Fragment_Graph_ProdajaPartnerja) locFragment).setSelectedColumns(mSelectedColumns);
                ((Fragment_Graph_ProdajaPartnerja) locFragment).setOdmikMesecev(getOdmikMesecev());
                ((Fragment_Graph_ProdajaPartnerja) locFragment).setPartnerID(mPartnerID);

                FragmentTransaction locFragmentTransaction =
                        getFragmentManager().beginTransaction();

                locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                locFragmentTransaction.commit();
                //</editor-fold>
                break;
            }
            case Where_Prodaja_SelectColumns : {
//<editor-fold desc="Graf">
                if (asc.getIsTablet()) {
                    String locFragmentTag = Fragment_Graph_ProdajaPartnerja.class.getName();
                    Fragment locFragment =
                            getFragmentManager().findFragmentByTag(locFragmentTag);
                    if(locFragment == null) {
                        locFragment = new Fragment_Graph_ProdajaPartnerja();
                    }
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setPartnerNaziv(mPartnerNaziv);
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setSelectedColumns(mSelectedColumns);
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setOdmikMesecev(this.getOdmikMesecev());
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setPartnerID(mPartnerID);

                    FragmentTransaction locFragmentTransaction =
                            getFragmentManager().beginTransaction();

                    locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                    locFragmentTransaction.commit();

//<editor-fold desc="Colons_OddanaNarocila">
                    //<editor-fold desc="Open fragment">
                    locFragmentTag = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction locFragmentTransactionColon =
                            getFragmentManager().beginTransaction();
                    Fragment locFragmentColons =
                            getFragmentManager().findFragmentByTag(locFragmentTag);
                    // An earlier picker dialog under the same tag is removed in the same
                    // transaction that shows the new one, so only one picker is open at a time;
                    // show adds the dialog and commits that transaction.
                    if (locFragmentColons != null) {
                        locFragmentTransactionColon.remove(locFragmentColons);
                    }
                    // A new instance each time, so the dialog always starts from the current
                    // mSelectedColumns.
                    Fragment_Colons_OddanaNarocila locColonsNov = new Fragment_Colons_OddanaNarocila();
                    locColonsNov.setTableColumns(mSelectedColumns);
                    locColonsNov.show(locFragmentTransactionColon, locFragmentTag);
                    //</editor-fold>
//</editor-fold>
                } else {
                    // Phone path: the picker takes the graph's place in the container and reuses
                    // an existing instance by tag.
                    String locFragmentTag = Fragment_Colons_OddanaNarocila.class.getName();
                    Fragment locFragment =
                            getFragmentManager().findFragmentByTag(locFragmentTag);
                    if(locFragment == null) {
                        locFragment = new Fragment_Colons_OddanaNarocila();
                    }
                    ((Fragment_Colons_OddanaNarocila)locFragment).setTableColumns(mSelectedColumns);

                    FragmentTransaction locFragmentTransaction =
                            getFragmentManager().beginTransaction();

                    locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                    locFragmentTransaction.commit();
                }
//</editor-fold>
                break;
            }
            // Same layout logic as the column picker, but it edits mSelectedOdmik in single-select
            // mode, so only one span can be chosen.
            case Where_Prodaja_SelectOdmikMesecev : {
//<editor-fold desc="Graf">
                if (asc.getIsTablet()) {
                    String locFragmentTag = Fragment_Graph_ProdajaPartnerja.class.getName();
                    Fragment locFragment =
                            getFragmentManager().findFragmentByTag(locFragmentTag);
                    if(locFragment == null) {
                        locFragment = new Fragment_Graph_ProdajaPartnerja();
                    }
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setPartnerNaziv(mPartnerNaziv);
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setSelectedColumns(mSelectedColumns);
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setOdmikMesecev(this.getOdmikMesecev());
                    ((Fragment_Graph_ProdajaPartnerja) locFragment).setPartnerID(mPartnerID);

                    FragmentTransaction locFragmentTransaction =
                            getFragmentManager().beginTransaction();

                    locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                    locFragmentTransaction.commit();

//<editor-fold desc="Colons_OddanaNarocila">
                    //<editor-fold desc="Open fragment">
                    locFragmentTag = Fragment_Colons_OddanaNarocila.class.getName();
                    FragmentTransaction locFragmentTransactionColon =
                            getFragmentManager().beginTransaction();
                    Fragment locFragmentColons =
                            getFragmentManager().findFragmentByTag(locFragmentTag);
                    if (locFragmentColons != null) {
                        locFragmentTransactionColon.remove(locFragmentColons);
                    }
                    Fragment_Colons_OddanaNarocila locColonsNov = new Fragment_Colons_OddanaNarocila();
                    // Single-select keeps at most one span selected, which is the entry
                    // getOdmikMesecev looks for.
                    locColonsNov.setTableColumns(mSelectedOdmik);
                    locColonsNov.setSingleSelect(true);
                    locColonsNov.show(locFragmentTransactionColon, locFragmentTag);
                    //</editor-fold>
//</editor-fold>
                } else {
                    String locFragmentTag = Fragment_Colons_OddanaNarocila.class.getName();
                    Fragment locFragment =
                            getFragmentManager().findFragmentByTag(locFragmentTag);
                    if(locFragment == null) {
                        locFragment = new Fragment_Colons_OddanaNarocila();
                    }
                    ((Fragment_Colons_OddanaNarocila)locFragment).setTableColumns(mSelectedOdmik);
                    ((Fragment_Colons_OddanaNarocila)locFragment).setSingleSelect(true);

                    FragmentTransaction locFragmentTransaction =
                            getFragmentManager().beginTransaction();

                    locFragmentTransaction.replace(R.id.simple_fragment, locFragment, locFragmentTag);
                    locFragmentTransaction.commit();
                }
//</editor-fold>
                break;
            }
        }
        // Stored after showing, so onBackPressed and onColons_OddanaNarocila_Selected see the
        // state now on screen; an unknown value shows nothing but is still stored.
        mWhereWasI = pwhereWasI;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rebuilds the current state on every resume; on a tablet resuming in a Select state
            // the picker dialog reopens. Exceptions are logged, not thrown.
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
     * Saves every field; the two lists go in as Parcelable array lists, so a restored activity
     * resumes on the same partner, columns and span.
     */
    private void PutInBundle(Bundle pdataBundle) {
        pdataBundle.putInt(constWhereWasI, mWhereWasI);
        pdataBundle.putInt(constOdmikMesecev, mOdmikMesecev);
        pdataBundle.putInt(constPartnerID, mPartnerID);
        pdataBundle.putString(constPartnerNaziv, mPartnerNaziv);
        pdataBundle.putParcelableArrayList(constSelectedColumns, mSelectedColumns);
        pdataBundle.putParcelableArrayList(constSelectedOdmik, mSelectedOdmik);
    }

    /**
     * A null Bundle keeps the defaults; each key is read on its own, so a missing key leaves that
     * field unchanged.
     */
    private void GetFromBundle(Bundle pSavedInstanceStated) {
        if (pSavedInstanceStated != null) {
            if (pSavedInstanceStated.containsKey(constWhereWasI)) {
                mWhereWasI = pSavedInstanceStated.getInt(constWhereWasI);
            }
            if (pSavedInstanceStated.containsKey(constOdmikMesecev)) {
                mOdmikMesecev = pSavedInstanceStated.getInt(constOdmikMesecev);
            }
            if (pSavedInstanceStated.containsKey(constPartnerID)){
                mPartnerID = pSavedInstanceStated.getInt(constPartnerID);
            }
            if (pSavedInstanceStated.containsKey(constPartnerNaziv)) {
                mPartnerNaziv = pSavedInstanceStated.getString(constPartnerNaziv);
            }
            if (pSavedInstanceStated.containsKey(constSelectedColumns)) {
                mSelectedColumns = pSavedInstanceStated.getParcelableArrayList(constSelectedColumns);
            }
            if (pSavedInstanceStated.containsKey(constSelectedOdmik)) {
                mSelectedOdmik = pSavedInstanceStated.getParcelableArrayList(constSelectedOdmik);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps: breakdown to orders, graph to breakdown, either picker to graph; Where_Agent
        // and any unknown value finish.
        switch (mWhereWasI) {
            case Where_ProdajaPoPP_Agent: {
                ShowFragment(Where_Agent);
                break;
            }
            // default sits between cases, but Java matches labels regardless of order, so states 3
            // to 5 still reach their own cases.
            case Where_Agent:
            default: {
                finish();
                break;
            }
            case Where_Prodaja_Graf: {
                lHideKeyboard();
                ShowFragment(Where_ProdajaPoPP_Agent);
                break;
            }
            case Where_Prodaja_SelectColumns: {
                lHideKeyboard();
                ShowFragment(Where_Prodaja_Graf);
                break;
            }
            case Where_Prodaja_SelectOdmikMesecev: {
                lHideKeyboard();
                ShowFragment(Where_Prodaja_Graf);
                break;
            }
        }
    }

    private void lHideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager locIMM =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                locIMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    //<editor-fold desc="Fragment_Analys_Agent_OddanaNarocila - Events">
    @Override
    public void onFragment_Analys_Agent_OddanaNarocila_SelectedMesecChanged(int pMesecOdmik) {
        // Only stored; it reaches a fragment at the next ShowFragment.
        mOdmikMesecev = pMesecOdmik;
    }

    @Override
    public void onFragment_Analys_Agent_OddanaNarocila_DrillDown() {
        lHideKeyboard();
        // Hides the keyboard first so it does not stay open over the breakdown.
        ShowFragment(Where_ProdajaPoPP_Agent);
    }
    //</editor-fold>

    //<editor-fold desc="Fragment_Agent_PrometPoPartnerjih - Events">

    @Override
    public void onFragment_Agent_PrometPoPartnerjih_OdmikMesecChanged(int porderMonth) {
        // Writes the same field as the orders fragment, so going back to Where_Agent shows the
        // offset last set here.
        mOdmikMesecev = porderMonth;
    }

    @Override
    public void onFragment_Agent_PrometPoPartnerjih_Graf(int pPartnerID, String pPartnerNaziv) {
        // Both values are stored before ShowFragment so the graph receives them; they stay set and
        // saved for returns from the pickers.
        mPartnerID = pPartnerID;
        mPartnerNaziv = pPartnerNaziv;
        ShowFragment(Where_Prodaja_Graf);
    }

    //</editor-fold>

    //<editor-fold desc="Fragment_Graph_ProdajaPartnerja - Events">

    @Override
    public void onGraph_ProdajaPodjetja_SelectColumns() {
        lHideKeyboard();
        // Opens the column picker; a back press or its result both lead back to the graph.
        ShowFragment(Where_Prodaja_SelectColumns);
    }

    @Override
    public void onGraph_ProdajaPodjetja_SelectOdmikMesecev() {
        lHideKeyboard();
        // Opens the month-span picker, which shares the picker fragment but edits mSelectedOdmik.
        ShowFragment(Where_Prodaja_SelectOdmikMesecev);
    }

    //</editor-fold>

    //<editor-fold desc="Fragment_Colons_OddanaNarocila - Events">

    @Override
    public void onColons_OddanaNarocila_Selected(ArrayList<DSOTableColumns> pSelectedColumns) {
        // The result goes to whichever list the open picker edits, chosen by mWhereWasI; in any
        // other state it is dropped, but the graph is still shown.
        switch (mWhereWasI) {
            case Where_Prodaja_SelectColumns: {
                mSelectedColumns = pSelectedColumns;
                break;
            }
            case Where_Prodaja_SelectOdmikMesecev: {
                mSelectedOdmik = pSelectedColumns;
                break;
            }
        }
        // The graph is shown again and reads the updated list through setSelectedColumns or
        // getOdmikMesecev.
        ShowFragment(Where_Prodaja_Graf);
    }

    @Override
    public void onColons_OddanaNarocila_onDismiss() {
        // Dismissing keeps both lists unchanged and returns to the graph; on tablets the graph
        // instance is found again by tag.
        ShowFragment(Where_Prodaja_Graf);
    }

    //</editor-fold>
}
