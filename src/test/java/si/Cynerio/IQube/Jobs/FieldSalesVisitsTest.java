/*
 * Robolectric tests that drive the field-sales screen through the app's real activities. Each test
 * logs in through AppDriver, runs the SyncService pass by hand, then taps tabs, rows and buttons
 * and checks list rows, toasts, SQLite row counts and the JSON bodies the app posted to
 * StubServer. Every UI helper ends with settle(), so posted work and background replies land
 * before the next assertion. Screens opened for a result are tracked in the static `opened` map:
 * open() records the intent and pauses the caller, and back() removes it, delivers RESULT_CANCELED
 * and resumes, so each open() needs a matching back() before the caller is used again. Device
 * location is driven through the shadow LocationManager.
 */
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
import si.Cynerio.stub.StubServer;

/** Field sales from the main menu: code-list sync, partners, visits, work day, visit plan, surveys. */
@RunWith(RobolectricTestRunner.class)
public class FieldSalesVisitsTest {

    /** The login starts the sync service; its pass fills the code-list tables from the stand-in. */
    @Test
    public void syncFillsTheCodeLists() throws Exception {
        live(AppDriver.loggedIn());
        // runSync() returns once the sync flag clears or after 40 waits of 500 ms, so the counts
        // below are only stable if the pass finished within about 20 seconds.
        runSync();
        assertTrue(asc().syncConfiguration.isSyncOk());
        assertEquals(2, count("WSIQ_PP"));
        assertEquals(3, count("WSIQ_Prejemnik"));
        assertEquals(4, count("WSIQ_PPNaslovDostave"));
        assertEquals(6, count("WSIQ_Artikel"));
        assertEquals(4, count("IQObiskVrsta"));
        assertEquals(2, count("IQPlanObiska"));
        // last(String) keeps the final matching request, so if the sync asked for several chunks
        // only the latest one's parameters are checked here.
        StubServer.Request chunk = last("s_GetWSIQ_Prejemnik_Chunks");
        assertEquals("0", chunk.get("FromRecordN"));
        assertEquals("", chunk.get("recordHash"));
    }

    /** Partners in range of the device, recipient search and filter, a partner's orders, visits and surveys. */
    @Test
    public void partnersInRangeSearchFilterAndHistory() throws Exception {
        Activity w = wsiq();
        // The fix is posted before the tab opens, so the in-range list can compute distances as
        // soon as it is shown.
        deviceAt(46.065, 14.50);
        tab(w, "5");
        android.app.Fragment f = fragment(w, si.Cynerio.IQube.WSIQ.FragmentWSIQ_PPInRange.class);
        ((CynerioViewSelectContainer) f.getView().findViewById(R.id.sortContainer)).getItemByKey("5").performClick();
        settle();
        AdapterView<?> l = list(w);
        assertEquals(2, l.getAdapter().getCount());
        // Rows come nearest first: 0.70 km before 1.21 km from the fix at 46.065, 14.50.
        assertTrue(rows(l).toString(), rows(l).get(0).contains("Šiška") && rows(l).get(0).contains("0.70 km") && rows(l).get(1).contains("1.21 km"));
        // The chosen partner's tabs then belong to the same activity, so tab(w, ...) and list(w)
        // now address that partner.
        clickRow(l, "Šiška");
        tab(w, "4");
        assertEquals(2, list(w).getAdapter().getCount());
        tab(w, "3");
        assertTrue(rows(list(w)).toString().contains("Predstavitev novosti"));
        tab(w, "5");
        assertTrue(rows(list(w)).get(0).contains("POLICA"));

        // Back leaves the partner and returns to the tabbed list.
        w.onBackPressed();
        settle();
        tab(w, "1");
        l = list(w);
        // Three rows, which matches the three WSIQ_Prejemnik rows the sync stores.
        assertEquals(3, l.getAdapter().getCount());
        ((EditText) w.findViewById(R.id.searchBox)).setText("Market");
        settle();
        // The same AdapterView is reused; the search only changes its adapter's count, from 3 to
        // 2.
        assertEquals(2, l.getAdapter().getCount());
        tap(w, R.id.linlaButtonOpenFilter);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 1 takes the second match in depth-first order, so the dialog must hold this label
        // at least twice.
        clickText(dialog, tr("Ta mesec"), 1);
        clickText(dialog, tr("Potrdi"), 0);
        assertEquals(1, l.getAdapter().getCount());
        assertTrue(rows(l).get(0).startsWith("Market Center Bežigrad"));
    }

    /** A visit is typed (with the device's location off, its screen asks for the location settings), refused while a required value is missing, then sent and viewed; partners in range, location still off, ask for the settings too, and list the partners once it is turned on and the device has a fix. */
    @Test
    public void visitIsRefusedWithoutRequiredValuesThenSentAndViewed() throws Exception {
        Activity w = wsiq();
        clickRow(list(w), "Gostilna Pri Lipi");
        tab(w, "3");
        // Location is switched off before the visit screen opens, so that screen asks for the
        // location settings on start.
        shadowOf(locationManager()).setLocationEnabled(false);
        tap(w, R.id.linlaObisk_Add);
        Activity o = open(w);
        assertEquals(3, list(o).getAdapter().getCount());
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(o).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS + " 776", ask.intent.getAction() + " " + ask.requestCode);
        // The send count is captured first, so the check after both refusals proves that nothing
        // was posted.
        int before = sent("jSetIQAgentObisk").size();
        clickRow(list(o), "Reklamacija");
        tap(o, R.id.imageViewUraDO);
        // The two refusals come in a fixed order: the odometer check fires before the comment
        // check.
        tap(o, R.id.linlaNarociloOddaj);
        assertEquals(tr("Kilometri so obvezen podatek"), ShadowToast.getTextOfLatestToast());
        ((EditText) o.findViewById(R.id.editObiskKilometri)).setText("45600");
        tap(o, R.id.linlaNarociloOddaj);
        assertEquals(tr("Komentar je obvezen podatek"), ShadowToast.getTextOfLatestToast());
        assertEquals(before, sent("jSetIQAgentObisk").size());

        ((EditText) o.findViewById(R.id.editObiskKomentar)).setText("Vrnjena embalaža.");
        tap(o, R.id.linlaNarociloOddaj);
        assertTrue(o.isFinishing());
        // This takes the strAgentObisk field of the last body posted to jSetIQAgentObisk;
        // contains() then matches its compact JSON text.
        String sent = last(sent("jSetIQAgentObisk")).path("strAgentObisk").toString();
        assertTrue(sent, sent.contains("\"KilometriPoStevcu\":45600") && sent.contains("\"PPPrejemnikID\":1021"));
        // Returning resumes the partner's visit list, where the new visit is found by its comment
        // text.
        back(w);
        clickRow(list(w), "Vrnjena embalaža.");
        Activity v = open(w);
        assertTrue(AppDriver.texts(v).containsAll(List.of("45600", "Reklamacija", "Vrnjena embalaža.")));

        // back(w) closes the visit viewer; the Back press then leaves the partner for the tabbed
        // list.
        back(w);
        w.onBackPressed();
        settle();
        tab(w, "5");
        // Location is still off, so opening the in-range tab asks for the settings again, this
        // time with request code 233.
        ask = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS + " 233", ask.intent.getAction() + " " + ask.requestCode);
        controller(w).pause();   // the location settings over the screen: location is turned on there, then back
        shadowOf(locationManager()).setLocationEnabled(true);
        // RESULT_CANCELED is delivered even though location is now on, so the screen continues
        // based on the enabled flag and not on the result code.
        shadowOf(w).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        controller(w).resume();
        // The fix is posted after resume, while the screen is listening again.
        deviceAt(46.067, 14.502);
        settle();
        assertTrue(AppDriver.texts(w).toString(), !AppDriver.texts(w).contains(tr("Iščem lokacijo...")));
        AdapterView<?> l = list(w);
        assertEquals(2, l.getAdapter().getCount());
        // From 46.067, 14.502 the order flips: Bežigrad at 0.95 km now precedes Šiška at 0.96 km.
        assertTrue(rows(l).toString(), rows(l).get(0).contains("Bežigrad") && rows(l).get(0).contains("0.95 km") && rows(l).get(1).contains("Šiška") && rows(l).get(1).contains("0.96 km"));
    }

    /** The work day's start and end with the odometer and the device's location, then the agent's activity by days and for a day. */
    @Test
    public void workDayAndAgentActivity() throws Exception {
        Activity w = wsiq();
        // The fix comes before the day starts, and its coordinates are what LokacijaOD carries in
        // the body checked below.
        deviceAt(46.065, 14.50);
        tab(w, "3");
        ((EditText) w.findViewById(R.id.editDelovniDanKilometriOD)).setText("45500");
        tap(w, R.id.linlaZacniDan);
        ((EditText) w.findViewById(R.id.editDelovniDanKilometriDO)).setText("45620");
        tap(w, R.id.linlaKoncajDan);
        tap(w, R.id.linlaZakljuciDan);
        // Only the body posted last is read, after start, end and close have all been tapped.
        String sent = last(sent("jSetIQAgentDelovniDan")).path("strAgentDelovniDan").toString();
        assertTrue(sent, sent.contains("\"KilometriPoStevcuOD\":45500") && sent.contains("\"KilometriPoStevcuDO\":45620"));
        // Jackson writes 14.50 as 14.5, and the key is matched with its spelling LongItude.
        assertTrue(sent, sent.contains("\"LokacijaOD_Latitude\":46.065,\"LokacijaOD_LongItude\":14.5,"));

        tab(w, "4");
        AdapterView<?> l = list(w);
        List<String> dnevi = rows(l);
        // The newest day row shows 45,500 - 45,620 and the distance 120, which is 45620 minus
        // 45500. At least four rows are required because earlier days exist.
        assertTrue(dnevi.toString(), dnevi.size() >= 4 && dnevi.get(0).contains("45,500 - 45,620 120"));
        // An earlier day is chosen by its odometer range; its detail screen lists that day's
        // partner.
        clickRow(l, "45,338 - 45,421");
        Activity d = open(w);
        assertTrue(AppDriver.texts(d).toString(), AppDriver.texts(d).contains("Market Center Šiška"));
    }

    /** The visit plan by days, one day's plan, two recipients added to it and saved. */
    @Test
    public void visitPlanForADay() throws Exception {
        Activity w = wsiq();
        tab(w, "7");
        AdapterView<?> l = list(w);
        assertEquals(37, l.getAdapter().getCount());
        // The date is now plus 86400000 ms, which is 24 hours later, in the dd.MM.yyyy form the
        // rows start with.
        String dan = new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        clickRow(l, dan);
        Activity p = open(w);
        tap(p, R.id.linlaAddButton);
        // Every row is built through getView, including rows not on screen, and only the matching
        // row's car image is checked.
        for (int i = 0; i < list(p).getAdapter().getCount(); i++) {   // Gostilna Pri Lipi was never visited: the red car
            View v = list(p).getAdapter().getView(i, null, (ViewGroup) list(p));
            if (text(v).contains("Gostilna Pri Lipi"))
                assertEquals(R.drawable.imgcarred, shadowOf(((android.widget.ImageView) v.findViewById(R.id.imageCar)).getDrawable()).getCreatedFromResId());
        }
        clickRow(list(p), "Market Center Šiška");
        clickRow(list(p), "Gostilna Pri Lipi");
        // Back closes the picker, leaving the plan with the two recipients just chosen.
        p.onBackPressed();
        settle();
        assertEquals(2, list(p).getAdapter().getCount());
        tap(p, R.id.linlaSave);
        assertTrue(p.isFinishing());
        // IQPlanObiska grows from the 2 rows stored by the sync to 4, one row per recipient added.
        assertEquals(4, count("IQPlanObiska"));
        back(w);
        // The day row is matched loosely: it must start with the date and contain a 2 somewhere.
        assertTrue(rows(list(w)).toString(), rows(list(w)).stream().anyMatch(r -> r.startsWith(dan) && r.contains("2")));
    }

    /** A survey walked question by question (a required one refused unanswered), sent, then its result shown. */
    @Test
    public void surveyFilledSentAndShown() throws Exception {
        Activity w = wsiq();
        clickRow(list(w), "Gostilna Pri Lipi");
        tab(w, "5");
        clickRow(list(w), "POLICA");
        Activity a = open(w);
        tap(a, R.id.linlaYES);
        tap(a, R.id.linlaPotrdi);
        // Confirming the question without an answer gives the required-answer toast and stays on
        // the same question.
        assertEquals(tr("Obvezen odgovor"), ShadowToast.getTextOfLatestToast());
        ((android.widget.SeekBar) a.findViewById(R.id.seekBar)).setProgress(3);
        tap(a, R.id.linlaPotrdi);
        ((EditText) a.findViewById(R.id.editAnswerText)).setText("Manjka čaj.");
        // The third confirm, after the text answer, sends the result and finishes the screen.
        tap(a, R.id.linlaPotrdi);
        assertTrue(a.isFinishing());
        String sent = last(sent("SetAnketaResult")).toString();
        assertTrue(sent, sent.contains("\"Odgovor_Ocena\":4") && sent.contains("Manjka čaj.") && sent.contains("\"PPID\":1021"));
        back(w);
        clickRow(list(w), "POLICA");
        Activity r = open(w);
        assertTrue(AppDriver.texts(r).toString(), AppDriver.texts(r).contains("Manjka čaj."));
    }

    static String tr(String s) {
        // Expected texts go through the app's own translation, so the assertions hold in whatever
        // language the app is using.
        return asc().getTranslatableText().getTranslatedText(s);
    }

    static AdapterView<?> list(Activity a) {
        // This takes the first AdapterView found in the window's view tree, in AppDriver's search
        // order.
        return AppDriver.firstList(a.getWindow().getDecorView());
    }

    static android.app.Fragment fragment(Activity a, Class<?> c) {
        // The lookup works only for fragments added with their class name as the tag; otherwise it
        // returns null.
        return a.getFragmentManager().findFragmentByTag(c.getName());
    }

    /** The device's location, as its GPS has just found it. */
    static void deviceAt(double lat, double lon) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // Both the wall clock and the elapsed-realtime clock are set to now, so the fix reads as
        // current and not stale.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    static android.location.LocationManager locationManager() {
        return (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    /** What the app sent to a set path. */
    static List<com.fasterxml.jackson.databind.JsonNode> sent(String path) throws Exception {
        // getOrDefault gives an empty list for a path that was never hit, so size() can be taken
        // before the first send.
        return AppDriver.server().stored.getOrDefault(path, List.of());
    }

    static <T> T last(List<T> l) {
        // This throws IndexOutOfBoundsException on an empty list.
        return l.get(l.size() - 1);
    }

    static StubServer.Request last(String path) throws Exception {
        StubServer.Request r = null;
        // Paths match on the suffix "/" + path, and the loop keeps overwriting r, so the last
        // matching request wins; it returns null if none matches.
        for (StubServer.Request x : AppDriver.server().received) if (x.path.endsWith("/" + path)) r = x;
        return r;
    }

    /** Clicks the n-th view (0 first) whose text is t. */
    static void clickText(View root, String t, int n) throws Exception {
        List<View> found = new ArrayList<>();
        find(root, t, found);
        // get(n) throws when there are fewer than n + 1 matches.
        found.get(n).performClick();
        settle();
    }

    private static void find(View v, String t, List<View> out) {
        // Matching needs the whole text to be equal; the search is depth-first, parent before
        // children.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(t)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), t, out);
    }

    /**
     * Keyed by the calling activity, holding the intent that open() consumed so back() can answer
     * it.
     */
    private static final java.util.Map<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult> opened = new java.util.HashMap<>();

    /** Builds the activity the given one started last (for a result, kept for back()). */
    static Activity open(Activity from) throws Exception {
        // This consumes the queued start, so a second open() on the same caller needs a new start.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        if (r == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        opened.put(from, r);
        // The caller is paused to match it being covered by the new screen; back() resumes it.
        controller(from).pause();
        // The target class is loaded from the intent's component, and setup() takes it through
        // create, start and resume with the same intent.
        Activity a = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class), r.intent).setup().get();
        settle();
        return a;
    }

    /** Returns to the activity from the one it opened last. */
    static void back(Activity to) throws Exception {
        // This throws NullPointerException when no open() was recorded for this activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = opened.remove(to);
        shadowOf(to).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        controller(to).resume();
        settle();
    }

    // ---- helpers

    static ApplicationSingletonClass asc() {
        return ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass();
    }

    static org.robolectric.android.controller.ActivityController<?> controller(Activity a) throws Exception {
        // The reflection reads ShadowActivity's private controller field, which is set only for
        // activities built through a Robolectric controller. Its get() returns the instance
        // current now.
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
        Intent i;
        // Queued service starts are drained until the SyncService one is found; any other starts
        // are discarded.
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (i != null && !i.getComponent().getClassName().equals(SyncService.class.getName()));
        if (i == null) throw new AssertionError("no service started");
        // startCommand gets flags 0 and startId 1 on a fresh service built from the found intent.
        Robolectric.buildService(SyncService.class, i).create().startCommand(0, 1);
        for (int n = 0; n < 40 && asc().syncConfiguration.isSyncInProgress(); n++) AppDriver.settle(500);
    }

    /** Logged in and synced, the main menu's orders entry: the field-sales screen. */
    static Activity wsiq() throws Exception {
        // Fine location is granted before login, so the field-sales screens can read the location
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = live(AppDriver.loggedIn());
        runSync();
        tap(main, R.id.txtNarociloMain);
        return AppDriver.next(main);
    }

    static void settle() throws InterruptedException {
        AppDriver.settle(500);
    }

    static void tap(Activity a, int id) throws Exception {
        // This waits up to 100 × 50 ms, or 5 seconds, for a view that is inflated late. A view
        // still missing then fails with NullPointerException.
        for (int i = 0; i < 100 && a.findViewById(id) == null; i++) AppDriver.settle(50);
        a.findViewById(id).performClick();
        settle();
    }

    static void tab(Activity w, String key) throws Exception {
        ((CynerioViewSelectContainer) w.findViewById(R.id.sortContainer)).getItemByKey(key).performClick();
        settle();
    }

    static String text(View v) {
        StringBuilder b = new StringBuilder();
        // Texts are joined depth-first, each followed by a space, so a row can be matched with
        // contains().
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of every row of a list, shown or not. */
    static List<String> rows(AdapterView<?> l) {
        List<String> out = new ArrayList<>();
        // Passing null as convertView builds a fresh view for every position, so rows off screen
        // are read as well.
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(text(l.getAdapter().getView(i, null, (ViewGroup) l)).trim());
        return out;
    }

    static void clickRow(AdapterView<?> l, String containing) throws Exception {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, (ViewGroup) l);
            // The first row whose joined text contains the string wins.
            if (text(v).contains(containing)) {
                View c = clickable(v);
                // A view with its own click listener gets the click; otherwise the list's item
                // click runs for that position and id.
                if (c != null) c.performClick();
                else l.performItemClick(v, i, l.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + containing + " in " + rows(l));
    }

    private static View clickable(View v) {
        // The row itself is checked before its children, and children are searched depth-first.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    static long count(String table) {
        // The count is read with queryNumEntries on the app's own open database.
        return DatabaseUtils.queryNumEntries(asc().getDBHelper().GetDatabase(), table);
    }
}
