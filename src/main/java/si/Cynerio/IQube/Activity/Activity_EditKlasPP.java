/*
 * Hosts one fragment container and moves the user between three screens: a partner list, an editor
 * for a partner's classification, and a level-by-level picker for that classification. mWhereWasI
 * records the current screen. ShowFragment swaps in or refreshes the fragment for that screen and
 * is rerun from onResume and onActivityResult, while the fragments call back through the three
 * listener interfaces to change state. On tablets the editor and picker open as dialogs over the
 * list via DemoImp, and picking a partner launches Activity_EditKlasPP_PopUp instead. Navigation
 * state, including the picker's drill-down path, is written to the instance Bundle and read back
 * on recreation.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacija;
import si.Cynerio.IQube.Data.DSOPartnerVKlasifikaciji;
import si.Cynerio.IQube.Fragment.Fragment_EditKlasForPP_EditPP;
import si.Cynerio.IQube.Fragment.Fragment_EditKlasForPP_ListPP;
import si.Cynerio.IQube.Fragment.Fragment_EditKlasForPP_SelectKlas;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * The three interfaces are the callbacks the list, editor and picker fragments use to hand
 * selections and navigation back to this activity.
 */
public class Activity_EditKlasPP extends Activity
        implements Fragment_EditKlasForPP_ListPP.OnFragment_EditKlasForPP_ListPP_Events,
        Fragment_EditKlasForPP_EditPP.OnFragment_EditKlasForPP_EditPPEvents,
        Fragment_EditKlasForPP_SelectKlas.onFragment_EditKlasForPP_SelectKlas_Events {
    /**
     * Application-wide singleton, set in onCreate; it supplies the theme id and the tablet flag
     * that chooses between dialog and full-screen layouts.
     */
    private ApplicationSingletonClass asc;
    /**
     * Also used as the Bundle key for the partner search text, so it is saved alongside the other
     * keys below.
     */
    private final static String constPP_LASTSEARCH_CRITERIA = "FAS_Artikel_LastSearchCriteria";

    /**
     * Picker depth, starting at 1 for the top level; mCurrentKlasMaxNivo is the deepest level,
     * which stays 2 until the list fragment reports the real value.
     */
    private int mCurrentKlasNivo = 1;
    private int mCurrentKlasMaxNivo = 2;

    /**
     * Id of the classification whose children the picker shows, passed as text; mKlasifikacijeAL
     * holds the ids chosen so far, one per level descended.
     */
    private String mCurrentKlasDrillDownID = "";
    private ArrayList<Integer> mKlasifikacijeAL = new ArrayList<>();

    /**
     * Screen states for mWhereWasI; they are also the case labels in ShowFragment and
     * onBackPressed.
     */
    private final static int Where_SeznamPartnerjev = 1;
    private final static int Where_EditPartnerja = 2;
    private final static int Where_SelectKlasForPartner = 3;

    private int mWhereWasI = Where_SeznamPartnerjev;

    /**
     * -1 means no partner has been chosen; only positive ids are passed to the list for
     * reselection.
     */
    private int mPartnerID = -1;
    private String mPPSearchCriteria = "";
    /**
     * Full classification list reported by the list fragment and handed to each screen;
     * mCurrentRecordEdit is the private copy of the partner record under edit, null when none.
     */
    private ArrayList<DSOKlasifikacija> mKlasifikacijaAll = new ArrayList<>();
    private DSOPartnerVKlasifikaciji mCurrentRecordEdit = null;

    /**
     * Bundle keys used by PutInBundle and GetFromBundle; each must stay unique and match between
     * the two methods.
     */
    private final static String constCurrentKlasNivo = "mCurrentKlasNivo";
    private final static String constCurrentKlasDrillDownID = "mCurrentKlasDrillDownID";
    private final static String constCurrentKlasMaxNivo = "mCurrentKlasMaxNivo";
    private final static String constALKlasDrillDown = "mALKlasDrillDown";
    private final static String constKlasifikacija = "mKlasifikacija";
    private final static String constCurrentRecordEdit = "mCurrentRecordEditPartnerVKlas";
    private final static String constWhereWasI = "mWhereWasI";
    private final static String constPartnerID = "mPartnerID";

    /**
     * Applies only on API 21+, where setStatusBarColor exists; the draws-system-bar-backgrounds
     * flag is needed for the color to show, and the translucent flag is cleared so it does not
     * override the color.
     */
    private void locSetStatusBarColor(int xColor, Window xWindow){
        if (Build.VERSION.SDK_INT >= 21) {
            xWindow.setStatusBarColor(xColor);
            xWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            xWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication) this.getApplicationContext()).getSingletonClass();
        // The theme has to be set before setContentView inflates the layout and before the status
        // bar attribute is resolved from it.
        setTheme(asc.getThemeID());

        Window window = getWindow();
        TypedValue valueColor = new TypedValue();
        // Reads the theme's StatusBarColor attribute; with resolveRefs true, valueColor.data holds
        // the resolved color value.
        getTheme().resolveAttribute(R.attr.StatusBarColor, valueColor, true);
        locSetStatusBarColor(valueColor.data, window);

        setContentView(R.layout.activity_one_fragment);
        // Restores navigation state on recreation; the fragment itself is shown later, in
        // onResume.
        GetFromBundle(savedInstanceState);
        getActionBar().hide();
    }

    private void SetActionBarTitle(String newActionTitle) {
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setTitle(newActionTitle);
        }
    }

    /**
     * Puts the screen for newWhere on display and then records it in mWhereWasI. Existing
     * fragments are looked up by their class-name tag and reused with fresh data. demoDialog is
     * true only when a fragment was just created, and that decides between a replace transaction
     * and an in-place refresh.
     */
    private void ShowFragment(int newWhere) {
        Fragment fragment;
        FragmentManager manager = this.getFragmentManager();
        String TAG = "";
        boolean demoDialog = false;

        switch (newWhere) {
            case Where_SelectKlasForPartner:
                // On a tablet the list stays underneath and the picker opens as a dialog through
                // DemoImp.
                if (asc.getIsTablet()) {
                    TAG = Fragment_EditKlasForPP_ListPP.class.getName();
                    fragment = manager.findFragmentByTag(TAG);
                    if (fragment == null) {
                        fragment = new Fragment_EditKlasForPP_ListPP();
                    }
                    ((Fragment_EditKlasForPP_ListPP)fragment).setKlasifikacijaAll(mKlasifikacijaAll);
                    FragmentTransaction tr = getFragmentManager().beginTransaction();
                    tr.replace(R.id.simple_fragment, fragment, TAG);
                    tr.commit();

                    DemoImp(manager, Where_SelectKlasForPartner);
                } else {
                    TAG = Fragment_EditKlasForPP_SelectKlas.class.getName();
                    fragment = manager.findFragmentByTag(TAG);
                    if (fragment == null) {
                        fragment = new Fragment_EditKlasForPP_SelectKlas();
                        demoDialog = true;
                    }
                    ((Fragment_EditKlasForPP_SelectKlas)fragment).setKlasifikacijaAll(mKlasifikacijaAll);
                    ((Fragment_EditKlasForPP_SelectKlas)fragment).setPogojiPrikaza(mCurrentKlasDrillDownID, mCurrentKlasNivo);
                    // A newly created picker is added to the container; one already showing only
                    // gets refreshData with the new level and parent id.
                    if (demoDialog) {
                        FragmentTransaction tr = getFragmentManager().beginTransaction();
                        tr.replace(R.id.simple_fragment, fragment, TAG);
                        tr.commit();
                    } else {
                        ((Fragment_EditKlasForPP_SelectKlas) fragment).refreshData();
                    }
                }
                break;
            case Where_EditPartnerja:
                if (asc.getIsTablet()) {
                    TAG = Fragment_EditKlasForPP_ListPP.class.getName();
                    fragment = manager.findFragmentByTag(TAG);
                    if (fragment == null) {
                        fragment = new Fragment_EditKlasForPP_ListPP();
                    }
                    ((Fragment_EditKlasForPP_ListPP)fragment).setKlasifikacijaAll(mKlasifikacijaAll);
                    FragmentTransaction tr = getFragmentManager().beginTransaction();
                    tr.replace(R.id.simple_fragment, fragment, TAG);
                    tr.commit();

                    DemoImp(manager, Where_EditPartnerja);
                } else {
                    TAG = Fragment_EditKlasForPP_EditPP.class.getName();
                    fragment = manager.findFragmentByTag(TAG);
                    if (fragment == null) {
                        fragment = new Fragment_EditKlasForPP_EditPP();
                        demoDialog = true;
                    }
                    ((Fragment_EditKlasForPP_EditPP)fragment).setKlasifikacijaAll(mKlasifikacijaAll);
                    ((Fragment_EditKlasForPP_EditPP)fragment).setPartnerVKlasifikaciji(mCurrentRecordEdit);
                    // An editor already on screen just receives the current record, with no
                    // transaction.
                    if (demoDialog) {
                        FragmentTransaction tr = getFragmentManager().beginTransaction();
                        tr.replace(R.id.simple_fragment, fragment, TAG);
                        tr.commit();
                    }
                }
                break;
            case Where_SeznamPartnerjev:
                TAG = Fragment_EditKlasForPP_ListPP.class.getName();
                fragment = manager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new Fragment_EditKlasForPP_ListPP();
                    demoDialog = true;
                }
                ((Fragment_EditKlasForPP_ListPP)fragment).setKlasifikacijaAll(mKlasifikacijaAll);
                ((Fragment_EditKlasForPP_ListPP)fragment).setPartnerSearchCriteria(mPPSearchCriteria);
                // Keeps the last edited partner highlighted when the user returns to the list.
                if (mPartnerID > 0) {
                    ((Fragment_EditKlasForPP_ListPP)fragment).setPartnerSelected(mPartnerID);
                }

                // Unlike the other cases, the list is always replaced, and an existing one is also
                // refreshed so saved changes appear.
                FragmentTransaction tr = getFragmentManager().beginTransaction();
                tr.replace(R.id.simple_fragment, fragment, TAG);
                tr.commit();
                if (!demoDialog) {
                    ((Fragment_EditKlasForPP_ListPP)fragment).RefreshData();
                }
                break;
        }
        // Recorded after the switch, so an exception above leaves the previous state in place.
        mWhereWasI = newWhere;
    }

    // On tablets the edit / select screens are shown as a dialog over the partner list
    private void DemoImp(FragmentManager xManager, int xNewWhere) {
        Fragment lastf;
        String TAG = "";

        // Any dialog left with the same tag is removed in the same transaction that show receives,
        // so at most one editor or picker dialog sits over the list; each call builds a new
        // instance with current data.
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        switch (xNewWhere) {
            case Where_SelectKlasForPartner:
                TAG = Fragment_EditKlasForPP_SelectKlas.class.getName();
                lastf = xManager.findFragmentByTag(TAG);
                if (lastf != null) {
                    tr.remove(lastf);
                }
                Fragment_EditKlasForPP_SelectKlas fragment2 = new Fragment_EditKlasForPP_SelectKlas();
                fragment2.setKlasifikacijaAll(mKlasifikacijaAll);
                fragment2.setPogojiPrikaza(mCurrentKlasDrillDownID, mCurrentKlasNivo);
                fragment2.show(tr, TAG);
                break;
            case Where_EditPartnerja:
                TAG = Fragment_EditKlasForPP_EditPP.class.getName();
                lastf = xManager.findFragmentByTag(TAG);
                if (lastf != null) {
                    tr.remove(lastf);
                }
                Fragment_EditKlasForPP_EditPP fragment = new Fragment_EditKlasForPP_EditPP();
                fragment.setKlasifikacijaAll(mKlasifikacijaAll);
                fragment.setPartnerVKlasifikaciji(mCurrentRecordEdit);
                fragment.show(tr, TAG);
                break;
        }
    }

    /**
     * Rebuilds the screen for the saved state each time the activity comes to the front; any
     * exception is logged at debug level and swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ShowFragment(mWhereWasI);
        } catch (Exception ex){
            Log.d("EE", ex.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PutInBundle(outState);
    }

    /**
     * Runs after onStart with the same Bundle already read in onCreate, so the values are simply
     * read again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle xBundle) {
        xBundle.putInt(constWhereWasI, mWhereWasI);
        xBundle.putParcelableArrayList(constKlasifikacija, mKlasifikacijaAll);
        xBundle.putParcelable(constCurrentRecordEdit, mCurrentRecordEdit);
        xBundle.putInt(constCurrentKlasNivo, mCurrentKlasNivo);
        xBundle.putString(constCurrentKlasDrillDownID, mCurrentKlasDrillDownID);
        xBundle.putIntegerArrayList(constALKlasDrillDown, mKlasifikacijeAL);
        xBundle.putInt(constPartnerID, mPartnerID);
        xBundle.putString(constPP_LASTSEARCH_CRITERIA, mPPSearchCriteria);
        xBundle.putInt(constCurrentKlasMaxNivo, mCurrentKlasMaxNivo);
    }

    /**
     * The Bundle is null on a first launch, so defaults are kept; each key is read only if
     * present, and a missing key leaves the field's current value.
     */
    private void GetFromBundle(Bundle xBundle) {
        if (xBundle != null) {
            if (xBundle.containsKey(constWhereWasI)) {
                mWhereWasI = xBundle.getInt(constWhereWasI);
            }
            if (xBundle.containsKey(constKlasifikacija)) {
                mKlasifikacijaAll = xBundle.getParcelableArrayList(constKlasifikacija);
            }
            if (xBundle.containsKey(constCurrentRecordEdit)) {
                mCurrentRecordEdit = xBundle.getParcelable(constCurrentRecordEdit);
            }

            if (xBundle.containsKey(constCurrentKlasNivo)) {
                mCurrentKlasNivo = xBundle.getInt(constCurrentKlasNivo);
            }
            if (xBundle.containsKey(constCurrentKlasDrillDownID)) {
                mCurrentKlasDrillDownID = xBundle.getString(constCurrentKlasDrillDownID);
            }
            if (xBundle.containsKey(constALKlasDrillDown)) {
                mKlasifikacijeAL = xBundle.getIntegerArrayList(constALKlasDrillDown);
            }
            if (xBundle.containsKey(constPartnerID)) {
                mPartnerID = xBundle.getInt(constPartnerID);
            }
            if (xBundle.containsKey(constPP_LASTSEARCH_CRITERIA)) {
                mPPSearchCriteria = xBundle.getString(constPP_LASTSEARCH_CRITERIA);
            }
            if (xBundle.containsKey(constCurrentKlasMaxNivo)) {
                mCurrentKlasMaxNivo = xBundle.getInt(constCurrentKlasMaxNivo);
            }
        }
    }

    /**
     * Stores a copy of the chosen record and its partner id, then opens the editor: a popup
     * activity on tablets, the edit fragment on phones.
     */
    @Override
    public void OnFragment_EditKlasForPP_ListPP_Events_OnPPSelected(DSOPartnerVKlasifikaciji selectedPP) {
        lHideKeyboard();
        // Copy the selected record through a Parcel so edits don't touch the list's instance
        Parcel tmpParcel = Parcel.obtain();
        tmpParcel.writeValue(selectedPP);
        // The read must start from the beginning of the parcel; recycle returns it to the pool
        // after the copy is made.
        tmpParcel.setDataPosition(0);
        mCurrentRecordEdit = (DSOPartnerVKlasifikaciji) tmpParcel.readValue(DSOPartnerVKlasifikaciji.class.getClassLoader());
        tmpParcel.recycle();
        mPartnerID = selectedPP.PPID;


        // The search text is saved before the list is replaced so the list reopens with the same
        // filter.
        String TAG = Fragment_EditKlasForPP_ListPP.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            mPPSearchCriteria = ((Fragment_EditKlasForPP_ListPP)fragment).getPartnerSearchCriteria();
        }

        if (asc.getIsTablet()) {
            // Uses request code 1. mWhereWasI stays on the list, so onActivityResult redraws the
            // list when the popup closes.
            showActivity(1, 1);
        } else {
            ShowFragment(Where_EditPartnerja);
        }
    }

    /**
     * The list fragment supplies the classification data and the depth used later by the editor
     * and picker.
     */
    @Override
    public void OnFragment_EditKlasForPP_ListPP_Events_OnGotKlasifijacaAll(ArrayList<DSOKlasifikacija> newKalsifikacijaAll, int newMaxKlasNivo) {
        mKlasifikacijaAll = newKalsifikacijaAll;
        mCurrentKlasMaxNivo = newMaxKlasNivo;
    }

    /**
     * Restarts the picker at the top level and takes the record back from the editor so its
     * current values carry into and out of the picker.
     */
    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_OnSelectKlasifikacija() {
        mCurrentKlasNivo = 1;
        lHideKeyboard();
        String TAG = Fragment_EditKlasForPP_EditPP.class.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG);
        if (fragment != null) {
            mCurrentRecordEdit = ((Fragment_EditKlasForPP_EditPP)fragment).getPartnerVKlasifikaciji();
        }
        ShowFragment(Where_SelectKlasForPartner);
    }

    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_OnKlasifikacijaSaved(DSOPartnerVKlasifikaciji newPPKlas) {
        mCurrentRecordEdit = null;
        lHideKeyboard();
        ShowFragment(Where_SeznamPartnerjev);
    }

    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_OnCancelSave() {
        mCurrentRecordEdit = null;
        lHideKeyboard();
        ShowFragment(Where_SeznamPartnerjev);
    }


    /**
     * default sits between the cases, but Java matches it only when no case fits, so the list
     * screen and any unknown state finish the activity.
     */
    @Override
    public void onBackPressed() {
        switch (mWhereWasI) {
            case Where_EditPartnerja:
                ShowFragment(Where_SeznamPartnerjev);
                break;

            default:
                finish();
                break;

            case Where_SelectKlasForPartner:
                lHideKeyboard();
                // Steps one level up. Example: path [10, 25] at level 3 becomes level 2 with
                // parent "10" and path [10]; a further back press reaches level 1 and clears the
                // path; back at level 1 returns to the editor.
                if (mCurrentKlasNivo > 1) {
                    mCurrentKlasNivo--;
                    if (mCurrentKlasNivo > 1) {
                        mCurrentKlasDrillDownID = Integer.toString(mKlasifikacijeAL.get(mKlasifikacijeAL.size() - 2));
                        mKlasifikacijeAL.remove(mKlasifikacijeAL.size() - 1);
                    } else {
                        mKlasifikacijeAL.clear();
                    }
                    ShowFragment(Where_SelectKlasForPartner);
                } else {
                    ShowFragment(Where_EditPartnerja);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard only when a view has focus, because that view's window token is
     * needed; failures are logged as warnings.
     */
    private void lHideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    /**
     * Example with a max level of 3: choosing id 10 at level 1 clears the path, stores [10], moves
     * to level 2 and shows the children of "10"; choosing 25 there gives [10, 25] and level 3; a
     * choice at level 3 meets the max and is copied into mCurrentRecordEdit, which must not be
     * null, before returning to the editor.
     */
    @Override
    public void Fragment_EditKlasForPP_SelectKlas_DrillDown(DSOKlasifikacija selectedKlasifikacija) {
        // Levels below 1 are also treated as final.
        if (mCurrentKlasNivo < 1 || mCurrentKlasNivo >= mCurrentKlasMaxNivo) {
            mCurrentRecordEdit.KlasifikacijaID = selectedKlasifikacija.KlasifikacijaID;
            mCurrentRecordEdit.Oznaka = selectedKlasifikacija.Oznaka;
            mCurrentRecordEdit.Naziv = selectedKlasifikacija.Naziv;
            mCurrentRecordEdit.TipKlasifikacijeID = selectedKlasifikacija.TipKlasifikacijeID;
            ShowFragment(Where_EditPartnerja);
        } else {
            if (mCurrentKlasNivo == 1) {
                mKlasifikacijeAL.clear();
            }
            mKlasifikacijeAL.add(selectedKlasifikacija.KlasifikacijaID);
            mCurrentKlasNivo++;
            mCurrentKlasDrillDownID = Integer.toString(selectedKlasifikacija.KlasifikacijaID);
            ShowFragment(Where_SelectKlasForPartner);
        }
    }

    /**
     * The dialogs close on their own, so the state falls back to the list to stop the next
     * ShowFragment from reopening them.
     */
    @Override
    public void Fragment_EditKlasForPP_SelectKlas_onDismiss() {
        mWhereWasI = Where_SeznamPartnerjev;
    }

    @Override
    public void OnFragment_EditKlasForPP_EditPPEvents_onDismiss() {
        mWhereWasI = Where_SeznamPartnerjev;
    }

    private void showActivity(int newWhere, int newIndex) {
        Intent tmpIntent;
        // Passes the classification list, the edited record and the depth to the popup through the
        // intent extras.
        tmpIntent = new Intent(getApplicationContext(), Activity_EditKlasPP_PopUp.class);

        Bundle tmpBundle = new Bundle();
        tmpBundle.putParcelableArrayList("PopData_KlasifikacijaALL",mKlasifikacijaAll);
        tmpBundle.putParcelable("PopData_CurrentKlasRedordEdit",mCurrentRecordEdit);
        tmpBundle.putInt("PopData_CurrentKlasMaxLevels", mCurrentKlasMaxNivo);

        tmpIntent.putExtras(tmpBundle);
        startActivityForResult(tmpIntent, newIndex);
    }

    /**
     * Whatever the popup returns, the current screen is shown again, which refreshes the list
     * after a tablet edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowFragment(this.mWhereWasI);
    }

}
