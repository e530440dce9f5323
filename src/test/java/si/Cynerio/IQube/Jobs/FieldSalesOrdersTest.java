package si.Cynerio.IQube.Jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

    /** The list row holding the text, drawn again once what it fetches has arrived. */
    static View item(Activity a, String text) throws Exception {
        android.widget.AdapterView<?> l = AppDriver.firstList(a.getWindow().getDecorView());
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (!all(l.getAdapter().getView(i, null, l)).contains(text)) continue;
            AppDriver.settle(300);
            return l.getAdapter().getView(i, null, l);
        }
        throw new AssertionError(text + " not in the list");
    }

    static String all(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(all(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void tab(Activity a, String text) throws Exception {
        View v = find(a.getWindow().getDecorView(), text);
        v.performClick();
        AppDriver.settle();
    }

    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void stock() throws Exception {
        Activity m = fieldSales();
        tab(m, "Moja zaloga");
        System.out.println("S1 " + AppDriver.texts(m));
        AppDriver.click(m, R.id.linlaPrevzemZaloge);
        System.out.println("S1b " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Activity p = AppDriver.next(m);
        System.out.println("S2 " + AppDriver.texts(p));
        item(p, "MSK-25-0415").performClick();
        AppDriver.settle();
        System.out.println("S3 " + AppDriver.texts(p));
        AppDriver.click(p, R.id.linla_Potrdi);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("S4 " + AppDriver.texts(p) + d);
        d.findViewById(R.id.linlaYes).performClick();
        AppDriver.settle();
        System.out.println("S5 " + AppDriver.texts(p) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + AppDriver.server().stored.keySet());
    }

    @Test
    public void explore() throws Exception {
        Activity m = fieldSales();
        System.out.println("TEXTS " + AppDriver.texts(m));
        row(m, 0);
        System.out.println("TEXTS2 " + AppDriver.texts(m));
        row(m, 1);
        Activity n = AppDriver.next(m);
        System.out.println("TEXTS3 " + n.getClass()+ AppDriver.texts(n));
        item(n, "KAV-250").findViewById(R.id.linlaArtikel).performClick();
        AppDriver.settle();
        System.out.println("TEXTS4 " + AppDriver.texts(n));
        ((android.widget.EditText) n.findViewById(R.id.editKolicina)).setText("10");
        ((android.widget.EditText) n.findViewById(R.id.editRabat)).setText("20");
        AppDriver.click(n, R.id.linlaH2);
        System.out.println("TEXTS5 " + AppDriver.texts(n) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        item(n, "KAV-1000").findViewById(R.id.linlaArtikel).performClick();
        AppDriver.settle();
        ((android.widget.EditText) n.findViewById(R.id.editKolicina)).setText("5");
        AppDriver.click(n, R.id.linlaH2);
        System.out.println("TEXTS6 " + AppDriver.texts(n) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) n.findViewById(R.id.editKolicina)).setText("12");
        AppDriver.click(n, R.id.linlaH2);
        System.out.println("TEXTS6b " + AppDriver.texts(n) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tab(n, "Naročilo");
        System.out.println("TEXTS7 " + AppDriver.texts(n));
        AppDriver.click(n, R.id.linlaNarociloOddaj);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        d.findViewById(R.id.linlaYes).performClick();
        AppDriver.settle(3000);
        System.out.println("TEXTS8 " + n.isFinishing() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("STORED " + AppDriver.server().stored.keySet());
    }
}
