package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncService;
import si.Cynerio.View.CynerioViewSelectContainer;

/** Field sales from the main menu: code-list sync, partners, visits, work day, visit plan, surveys. */
@RunWith(RobolectricTestRunner.class)
public class FieldSalesVisitsTest {

    @Test
    public void explore() throws Exception {
        Activity w = wsiq();
        AdapterView<?> l = AppDriver.firstList(w.getWindow().getDecorView());
        clickRow(l, "Gostilna Pri Lipi");
        tab(w, "3");
        AppDriver.click(w, R.id.linlaObisk_Add);
        Activity o = open(w);
        clickRow(AppDriver.firstList(o.getWindow().getDecorView()), "Reklamacija");
        AppDriver.click(o, R.id.imageViewUraDO);
        AppDriver.click(o, R.id.linlaNarociloOddaj);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) o.findViewById(R.id.editObiskKilometri)).setText("45600");
        AppDriver.click(o, R.id.linlaNarociloOddaj);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + o.isFinishing());
        ((EditText) o.findViewById(R.id.editObiskKomentar)).setText("Vrnjena pokvarjena embalaža.");
        AppDriver.click(o, R.id.linlaNarociloOddaj);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + o.isFinishing());
        System.out.println("STORED " + AppDriver.server().stored.get("jSetIQAgentObisk"));
        back(w);
        l = AppDriver.firstList(w.getWindow().getDecorView());
        System.out.println("VISITS " + rows(l));
        clickRow(l, "Vrnjena");
        Activity v = open(w);
        System.out.println("VIEW " + v.getClass().getSimpleName() + " " + AppDriver.texts(v));
        v.finish();
        back(w);
        w.onBackPressed();
        tab(w, "3");
        System.out.println("DD " + AppDriver.texts(w));
        tab(w, "4");
        l = AppDriver.firstList(w.getWindow().getDecorView());
        System.out.println("PREGLED " + rows(l));
        l.getAdapter().getView(0, null, (ViewGroup) l).performClick();
        AppDriver.settle();
        Activity d = open(w);
        System.out.println("DAN " + d.getClass().getSimpleName() + " " + AppDriver.texts(d));
        d.finish();
        back(w);
        tab(w, "7");
        l = AppDriver.firstList(w.getWindow().getDecorView());
        System.out.println("PLAN " + rows(l));
        clickRow(l, "Torek");
        Activity p = open(w);
        System.out.println("PLANDAN " + AppDriver.texts(p));
        AppDriver.click(p, R.id.linlaAddButton);
        System.out.println("PLANDODAJ " + AppDriver.texts(p));
        l = AppDriver.firstList(p.getWindow().getDecorView());
        System.out.println("PLANDODAJ " + rows(l));
        clickRow(l, "Market Center Šiška");
        clickRow(l, "Gostilna");
        p.onBackPressed();
        AppDriver.settle();
        System.out.println("PLANDAN " + AppDriver.texts(p));
        AppDriver.click(p, R.id.linlaSave);
        System.out.println("PLANSAVED " + p.isFinishing() + " " + count("IQPlanObiska"));
        back(w);
        l = AppDriver.firstList(w.getWindow().getDecorView());
        System.out.println("PLAN " + rows(l));
    }

    private static final java.util.Map<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult> opened = new java.util.HashMap<>();

    /** Builds the activity the given one started last (for a result, kept for back()). */
    static Activity open(Activity from) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        if (r == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        opened.put(from, r);
        controller(from).pause();
        Activity a = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class), r.intent).setup().get();
        AppDriver.settle();
        return a;
    }

    /** Returns to the activity from the one it opened last. */
    static void back(Activity to) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = opened.remove(to);
        shadowOf(to).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        controller(to).resume();
        AppDriver.settle();
    }

    // ---- helpers

    static ApplicationSingletonClass asc() {
        return ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass();
    }

    static org.robolectric.android.controller.ActivityController<?> controller(Activity a) throws Exception {
        java.lang.reflect.Field f = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("controller");
        f.setAccessible(true);
        return (org.robolectric.android.controller.ActivityController<?>) f.get(shadowOf(a));
    }

    /** The activity that stands for the given one now (login recreates the main screen). */
    static Activity live(Activity a) throws Exception {
        return controller(a).get();
    }

    /** Runs the sync service that the app started last, until it ends. */
    static void runSync() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (i == null) throw new AssertionError("no service started");
        Robolectric.buildService(SyncService.class, i).create().startCommand(0, 1);
        for (int n = 0; n < 40 && asc().syncConfiguration.isSyncInProgress(); n++) AppDriver.settle(500);
    }

    /** Logged in and synced, the main menu's orders entry: the field-sales screen. */
    static Activity wsiq() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = live(AppDriver.loggedIn());
        runSync();
        AppDriver.click(main, R.id.txtNarociloMain);
        return AppDriver.next(main);
    }

    static void tab(Activity w, String key) throws Exception {
        ((CynerioViewSelectContainer) w.findViewById(R.id.sortContainer)).getItemByKey(key).performClick();
        AppDriver.settle();
    }

    static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of every row of a list, shown or not. */
    static List<String> rows(AdapterView<?> l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(text(l.getAdapter().getView(i, null, (ViewGroup) l)).trim());
        return out;
    }

    static void clickRow(AdapterView<?> l, String containing) throws Exception {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, (ViewGroup) l);
            if (text(v).contains(containing)) {
                if (!v.performClick()) l.performItemClick(v, i, l.getAdapter().getItemId(i));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + containing + " in " + rows(l));
    }

    static long count(String table) {
        return DatabaseUtils.queryNumEntries(asc().getDBHelper().GetDatabase(), table);
    }
}
