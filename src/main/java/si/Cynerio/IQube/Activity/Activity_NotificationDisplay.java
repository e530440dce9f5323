/*
 * Shows notifications in a single fragment container, switching between a list view and a view of
 * one notification. If the intent carries a notification as a JSON string, the screen opens
 * straight on that notification. Otherwise it opens on the list. Picking an item in the list
 * stores it and swaps in the single view. The single view's close callback or the back key returns
 * to the list, and back on the list finishes the activity. The position and the selected
 * notification, stored as a JSON string, are saved in the instance-state bundle, and onResume
 * shows the stored position.
 */
package si.Cynerio.IQube.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.cNotif_Notification;
import si.Cynerio.IQube.Fragment.Fragment_Notif_PregledPosameznega;
import si.Cynerio.IQube.Fragment.Fragment_Notif_PregledZaObdobje;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * Both fragments report to this activity through these interfaces, so they must be hosted here for
 * selection and close to work.
 */
public class Activity_NotificationDisplay extends Activity implements
        Fragment_Notif_PregledZaObdobje.OnFragment_Notif_PregledZaObdobjeEvents,
        Fragment_Notif_PregledPosameznega.OnFragment_Notif_PregledPosameznega_Events {
    //region CONSTANTS
    private static final String constWhereWasI = "mWhereWasI";
    /**
     * Shared by PutInBundle and GetFromBundle; the notification is stored under it as a JSON
     * string.
     */
    private static final String constSelNotification = "mSelectedNotification";

    /**
     * These values are only compared in ShowFragment and onBackPressed and saved in the bundle.
     */
    private static final int Where_NotificationList = 5;
    private static final int Where_DisplayNotification = 6;
    //endregion

    //region Members

    private int mWhereWasI = Where_NotificationList;
    private ApplicationSingletonClass asc;
    /**
     * Stays null until the intent, a restore or a list selection supplies one, and is handed to
     * the single view through setData.
     */
    private cNotif_Notification mSelectedNotification;


    //endregion

    //region Private Functions

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());

        // *****************************************************************
        // SET STATUSBAR COLOR
        // *****************************************************************
        Window window = this.getWindow();
        // get status bar color from theme attribute
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data, window);
        // *****************************************************************


        setContentView(R.layout.activity_one_fragment);
        // Runs before the intent check below, so a notification in the intent replaces whatever
        // was restored.
        GetFromBundle(savedInstanceState);


        // *****************************************************************
        // SA POL ACTIONBAR
        // *****************************************************************
        ActionBar ab = getActionBar();
        if (ab != null)
        {
            ab.hide();
        }
        // *****************************************************************


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {

                // When the extra is present, the screen is set to open on the single view,
                // whatever position was restored.
                if (bundle.containsKey("ExtraData_Notification")) {
                    // If parsing throws, the next line is skipped, so the position stays as
                    // restored or at the list.
                    mSelectedNotification = cNotif_Notification.createFromJsonString(bundle.getString("ExtraData_Notification"));
                    mWhereWasI = Where_DisplayNotification;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    private void locSetStatusBarColor(int color, Window window)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //set the status
            window.setStatusBarColor(color);
            // set the background color of the status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Unlike the two-pane screen, a replace is committed on every call, even for a found fragment,
     * because both views share one container and only one can be attached.
     */
    private void ShowFragment(int ShowWhere) {
        //region Notification list
        if (ShowWhere == Where_NotificationList) {
            Fragment f;
            String FragTag = Fragment_Notif_PregledZaObdobje.class.getName();
            f = getFragmentManager().findFragmentByTag(FragTag);
            if (f == null) {
                f = new Fragment_Notif_PregledZaObdobje();
            }

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // replace removes the single view if it is currently in the container.
            transaction.replace(R.id.simple_fragment, f, FragTag);
            transaction.commit();
        }
        //endregion
        // *****************************************************************
        // SINGLE NOTIFICATION
        // *****************************************************************
        else if (ShowWhere == Where_DisplayNotification) {

            Fragment f;
            String FragTag = Fragment_Notif_PregledPosameznega.class.getName();

            f = getFragmentManager().findFragmentByTag(FragTag);
            if (f == null) {
                f = new Fragment_Notif_PregledPosameznega();
            }

            ((Fragment_Notif_PregledPosameznega) f).setData(mSelectedNotification);

            //region Commit
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // setData runs before the commit, so the fragment holds the selected notification when
            // it is attached.
            transaction.replace(R.id.simple_fragment, f, FragTag);
            transaction.commit();
            //endregion
        }

        // *****************************************************************
        mWhereWasI = ShowWhere;

    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // onResume runs after any restore, so the stored position is shown each time the
            // screen comes back; exceptions are only logged.
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The base state is saved first, then this screen's fields are added to the same bundle.
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle outState) {
        try {

            outState.putInt(constWhereWasI, mWhereWasI);

            // *****************************************************************
            // SELECTED NOTIFICATION
            // *****************************************************************
            if (mSelectedNotification != null) {
                // A null notification writes no key, so a later GetFromBundle leaves the field
                // unchanged; getJsonString and createFromJsonString must stay symmetric for the
                // restore to work.
                outState.putString(constSelNotification, cNotif_Notification.getJsonString(mSelectedNotification));
            }
            // *****************************************************************
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {


                if (savedInstanceState.containsKey(constWhereWasI)) {
                    // Missing keys leave the defaults in place; a parse failure in the next step
                    // is printed and does not stop the restore of the position.
                    mWhereWasI = savedInstanceState.getInt(constWhereWasI);
                }


                if (savedInstanceState.containsKey(constSelNotification)) {
                    mSelectedNotification = cNotif_Notification.createFromJsonString(savedInstanceState.getString(constSelNotification));
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    private void showToastMessage(String message) {
        try {
            // Uses the long display duration.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back steps from the single view to the list and only finishes the activity from the
        // list; any other value does nothing.
        switch (mWhereWasI) {
            case Where_NotificationList:
                finish();
                break;
            case Where_DisplayNotification:
                // The screen stays open; the list replaces the single view in the same container.
                ShowFragment(Where_NotificationList);
                break;
            default:
                break;
        }


    }

    private void lHideKeyboard() {
        try {
            // The soft keyboard is hidden through the focused view's window token, so nothing
            // happens when no view has focus.
            if (this.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    //endregion

    @Override
    public void OnFragment_Notif_PregledZaObdobjeEvents_OnNotifSelected(cNotif_Notification notif) {
        // The notification is stored before the swap because ShowFragment passes
        // mSelectedNotification to the single view.
        mSelectedNotification = notif;
        ShowFragment(Where_DisplayNotification);
    }

    @Override
    public void OnFragment_Notif_PregledPosameznega_Events_Close() {
        // Closing returns to the list through the same path as the back key, without finishing the
        // activity.
        ShowFragment(Where_NotificationList);
    }
}
