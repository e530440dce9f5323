package si.Cynerio.IQube;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.Activity.Activity_Splash;
import si.Cynerio.stub.StubServer;

/** Drives the app as a user would, from Activity_Splash, against the server stand-in. */
public final class AppDriver {

    public static final String COMPANY = "DEMO", USER = "ana", PASSWORD = "ana123";

    private static StubServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> BUILT = new IdentityHashMap<>();

    private AppDriver() {
    }

    /** The server stand-in, started once for the test JVM; the app's admin address points at it. */
    public static synchronized StubServer server() throws Exception {
        // Synchronized and started once per JVM, so all test classes share one server and the app
        // keeps pointing at it.
        if (server == null) {
            server = StubServer.start(0);
            server.pointAppHere();
        }
        return server;
    }

    /** Splash, its delay, then the main screen it opens; the stand-in starts from its data set. */
    public static Activity start() throws Exception {
        // BUILT is cleared so current() cannot hand back an activity of an earlier test.
        server().reset();
        BUILT.clear();
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // Moves the main looper clock 1.5 s on, past the splash delay, before reading what splash
        // started.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return next(splash);
    }

    /** Opens the login form from the main menu, fills it and sends it; returns the main screen as it now stands. */
    public static Activity login(Activity main, String company, String user, String password) throws Exception {
        click(main, R.id.txtTitleLogin);
        ((EditText) main.findViewById(R.id.txtWSLink)).setText(company);
        ((EditText) main.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) main.findViewById(R.id.txtPassword)).setText(password);
        click(main, R.id.btnLogIn);
        settle();
        // The login may recreate the main screen, so the caller gets its current instance.
        return current(main);
    }

    /** The activity that stands for the given one now (a login recreates the main screen). */
    public static Activity current(Activity a) {
        ActivityController<? extends Activity> c = BUILT.get(a);
        // Only activities built through next() are tracked; any other comes back unchanged.
        return c == null ? a : c.get();
    }

    /** The main screen, logged in as the data set's first agent. */
    public static Activity loggedIn() throws Exception {
        return login(start(), COMPANY, USER, PASSWORD);
    }

    /** Main menu → report list → the row of that report; returns the report's screen. */
    public static Activity openReport(Activity main, String reportId) throws Exception {
        click(main, R.id.txtAnalizeTitle);
        AdapterView<?> list = firstList(main.getWindow().getDecorView());
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // readField sees public fields only; an item without ReportID gives null and never
            // matches.
            if (item != null && reportId.equals(readField(item, "ReportID"))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                settle();
                return next(main);
            }
        }
        throw new AssertionError("report " + reportId + " not in the list");
    }

    /** Builds the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        // Robolectric removes the intent it returns, so each started activity is built once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        BUILT.put(c.get(), c);
        settle();
        return c.get();
    }

    public static void click(Activity a, int id) throws Exception {
        // Waits up to 100 rounds of at least 50 ms, about 5 s, for a view that appears late.
        for (int i = 0; i < 100 && a.findViewById(id) == null; i++) settle(50);
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        settle();
    }

    /** Lets background requests finish and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        settle(1500);
    }

    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Wall-clock time, since requests run on real threads; idling every 30 ms runs what they
        // post to the main looper.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // One last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The OdmikMesecev of the month of the data set's credit note D-25-0002, dated 40 days before today (0 this month, -1 the month before). */
    public static String creditNoteMonth() {
        // MONTHS.between of the two YearMonths is never negative here, so the result is 0 or
        // below: one month back gives "-1", two give "-2".
        return String.valueOf(-ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.now().minusDays(40)), YearMonth.now()));
    }

    /** The last request the app sent on that path. */
    public static StubServer.Request last(String path) throws Exception {
        StubServer.Request q = null;
        List<StubServer.Request> all = server().received;
        // Holds the list's lock while iterating; the last match wins.
        synchronized (all) {
            // Matching "/" + path at the end takes whole segments only: "s_GetArtikelCenaZaloga"
            // never matches "/s_GetArtikelCenaZalogaZaAgenta".
            for (StubServer.Request r : all) if (r.path.endsWith("/" + path)) q = r;
        }
        assertNotNull(path + " not asked", q);
        return q;
    }

    /** Asks the stand-in again what the app last asked on that path, and returns its answer. */
    public static JsonNode replay(String path) throws Exception {
        // Only the query is sent again, UTF-8 encoded; a trailing "&" remains.
        StringBuilder u = new StringBuilder(server().webServiceUrl() + "/" + path + "?");
        for (Map.Entry<String, String> e : last(path).query.entrySet())
            u.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        try (InputStream in = new URL(u.toString()).openStream()) {
            return StubServer.MAPPER.readTree(in);
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        texts(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // isShown also checks ancestors, so text in hidden parts is left out; empty texts are
        // skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    public static AdapterView<?> firstList(View v) {
        // Depth first; a hidden AdapterView is passed over.
        if (v instanceof AdapterView && v.isShown()) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                AdapterView<?> f = firstList(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Object readField(Object o, String name) {
        try {
            return o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
