/*
 * Robolectric tests of what the app does without a direct user action: the location work kept by
 * WorkManager under the LTS tag, the visit notification with its alarm, and the sync log file.
 * Each test drives the screens through AppDriver, then calls runServices so the services the app
 * started actually run. It then reads the outcome from WorkManager, the shadow notification and
 * alarm managers, the stub server's stored data or the log helper. The first test changes the
 * default time zone and the WorkManager instance, and restoreClockAndWork undoes both after every
 * test.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioViewSelectContainer;

/** What the app does by itself: location tracking's periodic work, the visit alarm and notification, the log file. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /** An agent whose settings track location gets the periodic work at login, which stores the device's location for the next send; logout cancels it, an untracked agent gets none. */
    @Test
    public void locationTrackingWorkFollowsTheAgent() throws Exception {
        // The work stores a location on weekdays from 08:00 to 17:59 by the device's clock (java.util's zone): there it is Wednesday noon.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        // The raw offset is Wednesday 12:00 of the current Monday-to-Sunday week minus the present
        // UTC time, so the local time reads Wednesday noon; at Friday 09:30 UTC the offset is
        // minus 45 h 30 min.
        TimeZone.setDefault(new SimpleTimeZone((int) Duration.between(now, now.toLocalDate().with(DayOfWeek.WEDNESDAY).atTime(12, 0)).toMillis(), ZONE.getID()));
        // As on a device, the app's process bears its package's name, so WorkManager runs the work in it; and WorkManager
        // is made for this test's Application (it keeps the first one it met in this JVM).
        app().getApplicationInfo().processName = app().getPackageName();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app(), ((Configuration.Provider) app()).getWorkManagerConfiguration()));
        // The permission is granted so the work may read the device's location.
        shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // These are the coordinates the assertion below expects to find in what the sync sends.
        FieldSalesVisitsTest.deviceAt(46.0652, 14.5008);
        Activity first = AppDriver.start();
        // Logs in as the agent whose settings track location.
        Activity main = AppDriver.login(first, AppDriver.COMPANY, "bor", "bor123");
        runServices();
        // The first work with the tag must be waiting for its next run and repeat every 15
        // minutes.
        WorkInfo w = tracking().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, w.getState());
        assertEquals(TimeUnit.MINUTES.toMillis(15), w.getPeriodicityInfo().getRepeatIntervalMillis());
        AppDriver.click(main, R.id.txtSettingsMain);
        // A manual sync started from the settings sends what the work stored.
        AppDriver.click(main, R.id.linlarowSettings_Sync);
        runServices();
        JsonNode sent = AppDriver.server().stored.get("jSetIQAgentLokacija").get(0);
        // Joining the three values into one string shows all of them in a single failure message.
        assertEquals("bor 46.0652 14.5008", sent.path("UserName").asText() + " " + sent.path("strAgentLokacija").path("Lokacija_Latitude").asText()
                + " " + sent.path("strAgentLokacija").path("Lokacija_Longitude").asText());
        main.onBackPressed();
        AppDriver.settle();

        // Clicking the login title from the main screen logs out, which must cancel every tracking
        // work.
        AppDriver.click(main, R.id.txtTitleLogin);
        int works = tracking().size();
        assertTrue(tracking().stream().allMatch(i -> i.getState() == WorkInfo.State.CANCELLED));
        // The first login recreated the main screen, so the form is filled on the current
        // instance.
        AppDriver.login(AppDriver.current(first), AppDriver.COMPANY, AppDriver.USER, AppDriver.PASSWORD);
        runServices();
        assertEquals(AppDriver.USER, asc().getUserConfiguration().getUserName());
        // An unchanged count shows the untracked agent got no new work.
        assertEquals(works, tracking().size());
    }

    /**
     * Read when the class loads, before any test changes the default, so it can be restored
     * afterwards.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreClockAndWork() {
        TimeZone.setDefault(ZONE);
        // Clearing the delegate keeps later tests from getting the WorkManager made for this one.
        WorkManagerImpl.setDelegate(null);
    }

    /** A started visit shows its notification and sets the alarm; at the alarm, the open visit turns overdue; logout clears it. */
    @Test
    public void visitNotificationAndAlarm() throws Exception {
        Activity main = AppDriver.loggedIn();
        runServices();
        AppDriver.click(main, R.id.txtNarociloMain);
        Activity w = AppDriver.next(main);
        clickRow(w, "Gostilna Pri Lipi");
        ((CynerioViewSelectContainer) w.findViewById(R.id.sortContainer)).getItemByKey("3").performClick();
        AppDriver.settle();
        AppDriver.click(w, R.id.linlaObisk_Add);
        // The visit form is started for a result, so it is taken from the started-for-result
        // intents and built here.
        ShadowActivity.IntentForResult r = shadowOf(w).getNextStartedActivityForResult();
        Activity o = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class), r.intent).setup().get();
        AppDriver.settle();
        // The time is taken just before the visit type is chosen, which starts the visit; the
        // alarm is expected 20 minutes later, within one minute.
        long start = System.currentTimeMillis();
        clickRow(o, "Redni obisk");

        assertEquals(tr("Obisk v teku"), text(visitNotification()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long due = start + TimeUnit.MINUTES.toMillis(20);
        assertTrue(alarm.getTriggerAtMs() + " " + due, Math.abs(alarm.getTriggerAtMs() - due) < 60000);

        // Fires the alarm at once instead of waiting 20 minutes, after which the notification text
        // must change.
        alarms.fireAlarm(alarm);
        AppDriver.settle();
        assertEquals(tr("Dol\u017eina obiska prekora\u010dena"), text(visitNotification()));
        AppDriver.click(main, R.id.txtTitleLogin);
        // After logout, no notification with that id remains.
        assertNull(visitNotification());
    }

    /** With sync logging switched on in the advanced settings, a manual sync writes the day's log file. */
    @Test
    public void syncLogIsWrittenWhenSwitchedOn() throws Exception {
        Activity main = AppDriver.loggedIn();
        runServices();
        AppDriver.click(main, R.id.txtSettingsMain);
        AppDriver.click(main, R.id.linlarowSettings_Advanced);
        ((Switch) main.findViewById(R.id.switchLogONOFF)).setChecked(true);
        main.onBackPressed();
        AppDriver.settle();
        AppDriver.click(main, R.id.linlarowSettings_Sync);
        runServices();

        List<String> files = asc().mLogHelper.getLogFiles();
        // Exactly one file is expected, the log for the day.
        assertEquals(1, files.size());
        String log = new String(Files.readAllBytes(new File(files.get(0)).toPath()), "UTF-8");
        assertTrue(log, log.contains("#Manual sync #") && log.contains("Client is online, starting update"));
    }

    // ---- helpers

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static ApplicationSingletonClass asc() {
        return ((CynerioApplication) app()).getSingletonClass();
    }

    /**
     * Going through the app's own translation makes assertions match whatever language the app
     * uses.
     */
    static String tr(String s) {
        return asc().getTranslatableText().getTranslatedText(s);
    }

    static List<WorkInfo> tracking() throws Exception {
        return WorkManager.getInstance(app()).getWorkInfosByTag("LTS").get();
    }

    static Notification visitNotification() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(66);
    }

    static String text(Notification n) {
        // String.valueOf gives "null" instead of throwing when there is no text, while a missing
        // notification still throws on n.extras.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Runs each service the app started, as the system would, until its sync ends. */
    static void runServices() throws Exception {
        Intent i;
        // Polls again after each service, so services started while one ran are also run, until
        // none is pending.
        while ((i = shadowOf((android.app.Application) app()).getNextStartedService()) != null) {
            // Runs the service the way the system would: create, then a start command with flags 0
            // and start id 1.
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
            // Waits up to 40 times 500 ms, about 20 seconds, while a sync is in progress, then
            // settles once more.
            for (int n = 0; n < 40 && asc().syncConfiguration.isSyncInProgress(); n++) AppDriver.settle(500);
            AppDriver.settle();
        }
    }

    static void clickRow(Activity a, String containing) throws Exception {
        AdapterView<?> l = AppDriver.firstList(a.getWindow().getDecorView());
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Each row view is built fresh for its position and is not attached to the list.
            View v = l.getAdapter().getView(i, null, (ViewGroup) l);
            if (rowText(v).contains(containing)) {
                // A row with its own click handler is clicked directly; performClick returns false
                // when no handler ran, and then the list's item click is used.
                if (!v.performClick()) l.performItemClick(v, i, l.getAdapter().getItemId(i));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + containing);
    }

    static String rowText(View v) {
        StringBuilder b = new StringBuilder();
        // Texts are gathered depth-first, each followed by a space, so a match may span the texts
        // of neighbouring views.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(rowText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
