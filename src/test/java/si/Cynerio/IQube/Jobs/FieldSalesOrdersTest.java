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
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncService;

@RunWith(RobolectricTestRunner.class)
public class FieldSalesOrdersTest {

    /** Logged in, the code lists synced as the login starts it, then the main menu's orders. */
    static Activity resumed;

    static Activity fieldSales() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        AppDriver.loggedIn();
        Activity main = resumed;
        System.out.println("AFTERLOGIN " + main.getClass() + main.isFinishing() + AppDriver.texts(main) + main.findViewById(R.id.txtTitleLogin) + main.getWindow().getDecorView().isShown());
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (sync != null && !sync.getComponent().getClassName().equals(SyncService.class.getName()))
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        AppDriver.settle(8000);
        System.out.println("AFTERSYNC " + AppDriver.texts(main)+" "+sync);
        AppDriver.click(main, R.id.txtNarociloMain);
        return AppDriver.next(main);
    }

    static void row(Activity a, int i) throws Exception {
        android.widget.AdapterView<?> l = AppDriver.firstList(a.getWindow().getDecorView());
        l.getChildAt(i).performClick();
        AppDriver.settle();
    }

    @Test
    public void explore() throws Exception {
        Activity m = fieldSales();
        System.out.println("TEXTS " + AppDriver.texts(m));
        row(m, 0);
        System.out.println("TEXTS2 " + AppDriver.texts(m));
        row(m, 0);
        Activity n = AppDriver.next(m);
        System.out.println("TEXTS3 " + n.getClass()+ AppDriver.texts(n));
    }
}
