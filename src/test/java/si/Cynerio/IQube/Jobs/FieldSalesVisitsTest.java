package si.Cynerio.IQube.Jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncService;

@RunWith(RobolectricTestRunner.class)
public class FieldSalesVisitsTest {

    static ApplicationSingletonClass asc() {
        return ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass();
    }

    /** Runs the sync service the login started, until it stops. */
    static void runSync() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (i == null) throw new AssertionError("no service started");
        Robolectric.buildService(SyncService.class, i).create().startCommand(0, 1);
        for (int n = 0; n < 40 && asc().syncConfiguration.isSyncInProgress(); n++) AppDriver.settle(500);
    }

    /** The activity that stands for a (recreated) one now. */
    static Activity live(Activity a) throws Exception {
        java.lang.reflect.Field f = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("controller");
        f.setAccessible(true);
        return ((org.robolectric.android.controller.ActivityController<?>) f.get(shadowOf(a))).get();
    }

    @Test
    public void explore() throws Exception {
        Activity main = live(AppDriver.loggedIn());
        runSync();
        System.out.println("SYNC OK " + asc().syncConfiguration.isSyncOk());
        AppDriver.click(main, R.id.txtNarociloMain);
        Activity w = AppDriver.next(main);
        System.out.println("ACT " + w.getClass() + " " + AppDriver.texts(w));
        android.database.sqlite.SQLiteDatabase db = asc().getDBHelper().GetDatabase();
        for (String t : new String[]{"WSIQ_PP", "WSIQ_Prejemnik", "WSIQ_PPNaslovDostave", "WSIQ_Artikel", "WSIQ_Cenik", "WSIQ_Pakiranje", "IQPlanObiska", "IQObiskVrsta", "WSIQ_AgentPP", "WSIQ_AgentNastavitve"})
            System.out.println("TABLE " + t + " " + android.database.DatabaseUtils.queryNumEntries(db, t));
        android.widget.AdapterView<?> l = AppDriver.firstList(w.getWindow().getDecorView());
        System.out.println("LIST " + l.getAdapter().getCount());
        for (String k : new String[]{"2", "3", "4", "5", "6", "7"}) {
            ((si.Cynerio.View.CynerioViewSelectContainer) w.findViewById(R.id.sortContainer)).getItemByKey(k).performClick();
            AppDriver.settle();
            System.out.println("TAB " + k + " " + AppDriver.texts(w));
            ((si.Cynerio.View.CynerioViewSelectContainer) w.findViewById(R.id.sortContainer)).getItemByKey("1").performClick();
            AppDriver.settle();
        }
    }
}
