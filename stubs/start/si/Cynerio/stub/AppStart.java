/*
 * The app's start here (the host's part, no more): starts the server stand-in, points the app at
 * it, builds Activity_Splash under Robolectric, lets the splash delay pass and prints the screen
 * that follows. With -Dlogin=company,user,password it then opens the login form from the main
 * menu, logs in and prints the main menu (the main screen recreates itself after a login), the
 * server's message if it refused, else the reports the user may open.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=...]
 */
package si.Cynerio.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import si.Cynerio.IQube.Activity.Activity_Splash;
import si.Cynerio.IQube.Data.DSOSupportedReports;
import si.Cynerio.IQube.R;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        server.pointAppHere();
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity main = next(splash);
        print(main);
        String login = System.getProperty("login");
        if (login != null && !login.isEmpty()) {
            String[] p = login.split(",");
            main.findViewById(R.id.txtTitleLogin).performClick();
            settle(500);
            ((EditText) main.findViewById(R.id.txtWSLink)).setText(p[0]);
            ((EditText) main.findViewById(R.id.txtUsername)).setText(p[1]);
            ((EditText) main.findViewById(R.id.txtPassword)).setText(p[2]);
            main.findViewById(R.id.btnLogIn).performClick();
            settle(5000);
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
                if (a.getClass() == main.getClass()) main = a;
            print(main);
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   (message) " + ShadowToast.getTextOfLatestToast());
            if (!main.isDestroyed() && main.findViewById(R.id.txtAnalizeTitle) != null && main.findViewById(R.id.btnLogIn) == null) {
                main.findViewById(R.id.txtAnalizeTitle).performClick();
                settle(3000);
                ListView reports = list(main.getWindow().getDecorView());
                System.out.println("== reports");
                for (int i = 0; reports != null && i < reports.getCount(); i++)
                    System.out.println("   " + ((DSOSupportedReports) reports.getItemAtPosition(i)).ReportName);
            }
        }
        server.stop();
    }

    /** Starts the activity that the given one asked for. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets background requests finish and their results reach the main thread. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        texts(a.getWindow().getDecorView());
    }

    private static void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("   " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
