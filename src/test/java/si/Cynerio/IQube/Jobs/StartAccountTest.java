/*
 * Robolectric tests that drive the app through AppDriver (start, click, log in, settle) and check
 * what it shows: visible texts, toasts, started services and activities, posted notifications, and
 * the requests StubServer recorded. The helpers hold the steps that must happen in order. Logging
 * in recreates the main screen, so current() fetches the resumed one afterwards. reportIds() opens
 * the report list, reads it and goes back to the menu, so calls can be chained. received() reads
 * only requests recorded after a saved index. The app singleton and the server data are shared
 * across tests, so the hourly-check test puts back the password it changes.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Switch;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import si.Cynerio.IQube.Activity.Activity_IQube_Main;
import si.Cynerio.IQube.Activity.Activity_IQube_Main_tablet;
import si.Cynerio.IQube.Activity.Activity_NotificationDisplay;
import si.Cynerio.IQube.Activity.Activity_Splash;
import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Fragment.Fragment_LogIn;
import si.Cynerio.IQube.LogConfiguration;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncService;
import si.Cynerio.IQube.Util.NotificationHelper;
import si.Cynerio.IQube.services.MessageReceivedService;
import si.Cynerio.IQube.services.RegistrationIntentService;
import si.Cynerio.stub.StubServer;

/** Start, log in and out, main menu, settings, notifications. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {

    @Test
    public void startOpensThePhoneMainMenu() throws Exception {
        // With the default qualifiers the phone layout is chosen, so the phone main activity is
        // expected.
        Activity main = AppDriver.start();
        assertTrue(main instanceof Activity_IQube_Main);
        // The texts are compared as an ordered list, so menu order counts; "Log in" appears
        // because nobody is logged in yet.
        assertEquals(List.of("Analyses", "Settings", "User", "Log in"), AppDriver.texts(main));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void tabletStartsOnTheLoginPaneAndLogsInToTheReportList() throws Exception {
        // The w1280dp-h800dp qualifier on this test makes the app pick the tablet main activity,
        // which shows the login form beside the menu.
        Activity main = AppDriver.start();
        assertTrue(main instanceof Activity_IQube_Main_tablet);
        assertTrue(AppDriver.texts(main).containsAll(List.of("Analyses", "Log in", "Show the password while typing.")));
        // submit() is used here rather than logIn(), because the form is already open in its pane
        // and needs no menu tap first.
        submit(main, AppDriver.COMPANY, "bor", "bor123");
        AppDriver.settle();
        // Logging in recreates the activity, so the resumed tablet instance is looked up again
        // instead of reusing the old reference.
        List<String> texts = AppDriver.texts(current(Activity_IQube_Main_tablet.class));
        assertTrue(texts.toString(), texts.containsAll(List.of("bor", "Log out", "Customer cards", "My sales")));
        // The user sees only the reports granted to them, so a report they lack must not be
        // listed.
        assertFalse(texts.contains("Company sales (V)"));
    }

    @Test
    public void logInShowsTheUserAndTheirReports_logOutSignsOutAtTheServer() throws Exception {
        StubServer server = AppDriver.server();
        // The server's request log is shared by every test, so its current size marks where this
        // test's requests begin.
        int from = server.received.size();
        Activity main = logIn(AppDriver.start(), "ana", "ana123");
        assertTrue(AppDriver.texts(main).containsAll(List.of("Order", "ana", "Log out")));
        // This user is granted 28 reports.
        assertEquals(28, reportIds(main).size());
        List<Intent> services = startedServices();
        assertTrue(services.stream().anyMatch(i -> i.getComponent().getClassName().equals(SyncService.class.getName())));
        // Robolectric only records started services, so the registration service is run by hand;
        // its sign-in request carries the push token that sign-out must repeat.
        runRegistration(services);
        String token = received(server, from, "SetNotification_SignIn").get(0).get("Token");

        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // 480 is the width AdminPaths draws the company pictures at.
        assertEquals(480, ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.img_splashscreenlogo)).getDrawable()).getBitmap().getWidth());

        // The login title logs out while a user is logged in. startedServices() already drained
        // the queue once, so only services started by logging out are run here.
        AppDriver.click(main, R.id.txtTitleLogin);
        runRegistration(startedServices());
        StubServer.Request out = received(server, from, "SetNotification_SignOut").get(0);
        // Sign-out must name the same user and send the token that sign-in registered.
        assertEquals(List.of("ana", token), List.of(out.get("UserName"), out.get("Token")));
        main = current(Activity_IQube_Main.class);
        assertEquals(List.of("Analyses", "Settings", "User", "Log in"), AppDriver.texts(main));

        main = logIn(main, "bor", "bor123");
        // The ids come in the server's order, not sorted ("0011" before "0001"), and are only the
        // second user's reports.
        assertEquals(List.of("0011", "0001", "0004", "0005", "0006", "0008", "0012", "0015", "0017", "0019", "0020", "0021", "0022", "0023", "0028"),
                reportIds(main));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefusedOnTheForm() throws Exception {
        Activity main = AppDriver.start();
        // A wrong password is rejected by the server's login check, which shows this toast.
        AppDriver.login(main, "DEMO", "ana", "wrong");
        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
        // An empty company code never matches the data set's code, so the admin path answers with
        // the unknown-company message.
        submit(main, "", "ana", "ana123");
        assertEquals("Unknown company code.", ShadowToast.getTextOfLatestToast());
        submit(main, "DEMO", "ana", "");
        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
        // After every refused attempt the form stays open and no user name is stored.
        assertTrue(main.findViewById(R.id.btnLogIn).isShown());
        assertEquals("", asc().getUserConfiguration().getUserName());
        // Back closes the form; with nobody logged in, opening the analyses is refused with a
        // toast.
        back(main);
        AppDriver.click(main, R.id.txtAnalizeTitle);
        assertEquals("You are not logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reorderedReportsKeepTheirOrder_graphicsRefresh() throws Exception {
        Activity main = logIn(AppDriver.start(), "ana", "ana123");
        // The order is captured before reordering so the expected order can be built from it.
        List<String> ids = reportIds(main);
        AppDriver.click(main, R.id.txtSettingsMain);
        AppDriver.click(main, R.id.linlarowSettings_Reorder);
        ((DragSortListView) main.findViewById(R.id.dlvReorder)).moveItem(0, 2);
        AppDriver.click(main, R.id.linlaSave);
        // The company's CA certificate on record is self-signed: nothing the app trusts vouches for it.
        String cert = "MIIBYDCCAQagAwIBAgIIXkfMM7FYPegwCgYIKoZIzj0EAwIwGzEZMBcGA1UEAxMQRGVtbyBUcmdvdmluYSBDQTAgFw0wMDAxMDEwOTIxNDVaGA8yMTQ3MTEwNjA5MjE0NVow"
                + "GzEZMBcGA1UEAxMQRGVtbyBUcmdvdmluYSBDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABDbUasI5Cz18ZJhKpJAqIp8RhhbrZ/pJl3sB2AwRpJv8uXnrxsw4RuWWUJzs"
                + "1yGGRRqsfnyEvApQrhEw8dOpbyCjMjAwMB0GA1UdDgQWBBTFsVbb3OQaZE9WYewhrhW/0gG0nDAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIEJMrWqVZsyu"
                + "SaMPWLOJ7HjICj+xzudrOiRvgRhy8bJfAiEAtWS1wyfIazONbhK0gOOibJjB3/Tgn6U6RUZAuW8+LCc=";
        ((ObjectNode) AppDriver.server().data.path("company")).put("SSlCertificate", cert);
        // Resetting images calls the company pictures path, which now also returns the certificate
        // put into the data above.
        AppDriver.click(main, R.id.linlarowSettings_ResetImages);
        assertEquals("Images refreshed successfully.", ShadowToast.getTextOfLatestToast());
        KeyStore trusted = KeyStore.getInstance("BKS");
        // The app's trust store is a BKS file in its files directory.
        try (InputStream in = new FileInputStream(new File(main.getFilesDir(), "mytruststore.bks"))) {
            trusted.load(in, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());
        }
        // getCertificateAlias returns null when the store holds no entry for this certificate, so
        // the self-signed certificate must not have been added.
        assertNull(trusted.getCertificateAlias(CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert)))));
        back(main);
        // Mirrors the drag: [a, b, c, d] becomes [b, c, a, d].
        ids.add(2, ids.remove(0));
        assertEquals(ids, reportIds(main));
        // Reading a second time checks that reopening the list keeps the saved order.
        assertEquals(ids, reportIds(main));
    }

    @Test
    public void languageSelectionChangesTheTexts_aboutShowsTheVersion() throws Exception {
        Activity main = AppDriver.start();
        AppDriver.click(main, R.id.txtSettingsMain);
        AppDriver.click(main, R.id.linlarowSettings_About);
        // The About page shows the version and a bug-report entry.
        assertTrue(AppDriver.texts(main).containsAll(List.of("Developer", "1.0", "Report a bug")));
        back(main);
        AppDriver.click(main, R.id.linlarowSettings_Languages);
        AdapterView<?> list = AppDriver.firstList(main.getWindow().getDecorView());
        // The language list is the only list on screen; item 0 is German and item 1 English.
        assertEquals(List.of("Deutch", "English", "Slovenščina"), AppDriver.texts(main));
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.settle();
        // The settings screen switches language at once, without being reopened.
        assertTrue(AppDriver.texts(main).containsAll(List.of("Einstellungen", "Sprache", "Erweiterte Einstellungen")));
        back(main);
        assertEquals(List.of("Analysen", "Einstellungen", "Benutzer", "Anmelden"), AppDriver.texts(main));
        main = logIn(main, "bor", "bor123");
        AppDriver.click(main, R.id.txtAnalizeTitle);
        // Report names are translated too, so the second user's single report shows its German
        // title.
        assertEquals(List.of("Kundenkarten"), AppDriver.texts(main));
        back(main);
        AppDriver.click(main, R.id.txtSettingsMain);
        AppDriver.click(main, R.id.linlarowSettings_Languages);
        list = AppDriver.firstList(main.getWindow().getDecorView());
        // Choosing English switches the texts back, both in settings and in the report names.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppDriver.settle();
        assertTrue(AppDriver.texts(main).containsAll(List.of("Settings", "Language", "Advanced settings")));
        back(main);
        AppDriver.click(main, R.id.txtAnalizeTitle);
        assertEquals(List.of("Customer cards"), AppDriver.texts(main));
    }

    @Test
    public void advancedSettingsSwitchLoggingAndSendTheLog() throws Exception {
        Activity main = AppDriver.start();
        AppDriver.click(main, R.id.txtSettingsMain);
        AppDriver.click(main, R.id.linlarowSettings_Advanced);
        Switch log = main.findViewById(R.id.switchLogONOFF);
        // The starting state is read so the test works whatever the stored setting is.
        boolean was = log.isChecked();
        log.performClick();
        // A new LogConfiguration is built for each check, so the test reads the value that was
        // stored, not a field of the switch.
        assertNotEquals(was, new LogConfiguration(main).getDoLogging_Sync());
        log.performClick();
        assertEquals(was, new LogConfiguration(main).getDoLogging_Sync());

        // A warning is written through the app's log helper; the 500 ms settle gives the writer
        // time to put it into the file.
        asc().mLogHelper.LogW("SyncTest", "articles refreshed");
        AppDriver.settle(500);
        AppDriver.click(main, R.id.linlaLog_Send);
        // Sending the log starts a multi-attachment share intent, which Robolectric records
        // instead of launching.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The \A delimiter makes Scanner return the whole first attachment as one token; entries
        // are written as tag#message.
        String text = new Scanner(main.getContentResolver().openInputStream(files.get(0))).useDelimiter("\\A").next();
        assertTrue(text.contains("SyncTest#articles refreshed"));
    }

    @Test
    public void notificationsOfTheMonthAndOneInDetail() throws Exception {
        Activity main = logIn(AppDriver.start(), "ana", "ana123");
        // imageView1 on the main screen opens the notification list as a new activity.
        AppDriver.click(main, R.id.imageView1);
        Activity notif = AppDriver.next(main);
        assertTrue(notif instanceof Activity_NotificationDisplay);
        List<String> texts = AppDriver.texts(notif);
        // The list header is the current month in English, upper-cased, so only notifications
        // dated in the running month are listed.
        String month = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(Calendar.getInstance().getTime()).toUpperCase();
        assertEquals(month, texts.get(0));
        assertTrue(texts.contains("Nova akcija"));
        assertFalse(texts.contains("Zapadle terjatve"));
        AdapterView<?> list = AppDriver.firstList(notif.getWindow().getDecorView());
        // Tapping the first row opens its detail inside the same activity, with a Close button.
        list.getChildAt(0).performClick();
        AppDriver.settle();
        assertEquals(List.of("Nova akcija", "Od ponedeljka velja akcija za kavo v zrnu: 10 % dodatnega rabata.", "Close"), AppDriver.texts(notif));

        // The intent has the action a Firebase message is delivered with, and carries the Subject,
        // Body and Datum extras that the service reads.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("Subject", "Nova cena")
                .putExtra("Body", "Kava v zrnu od jutri 12,40 EUR.").putExtra("Datum", "2024-05-06 08:30:00");
        // create() and startCommand() run the service the way the system would deliver the push.
        Robolectric.buildService(MessageReceivedService.class, push).create().startCommand(0, 1);
        // The service posts under a fixed notification id on the important-message channel.
        Notification n = shadowOf(asc().mNotifHelper.mNotificationManager).getNotification(NotificationHelper.NOTIFICATIONID_MESSAGERECEIVEDSERVICE);
        assertEquals(List.of("Nova cena", "Kava v zrnu od jutri 12,40 EUR.", asc().mNotifHelper.ChannelID_ImportantMessage),
                List.of(shadowOf(n).getContentTitle().toString(), shadowOf(n).getContentText().toString(), n.getChannelId()));
        // The notification's tap intent is taken from its PendingIntent and must open the
        // notification display.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Activity_NotificationDisplay.class.getName(), tap.getComponent().getClassName());
        // Launching the display with that intent shows the pushed message on its own.
        Activity shown = Robolectric.buildActivity(Activity_NotificationDisplay.class, tap).setup().get();
        AppDriver.settle();
        assertEquals(List.of("Nova cena", "Kava v zrnu od jutri 12,40 EUR.", "Close"), AppDriver.texts(shown));
    }

    @Test
    public void hourlyUserCheckRenewsOrAfterFiveDaysLogsOut() throws Exception {
        StubServer server = AppDriver.server();
        logIn(AppDriver.start(), "ana", "ana123");
        ApplicationSingletonClass asc = asc();
        // The server's row for the test user is edited in place, so the finally block must put its
        // password back for the other tests.
        ObjectNode ana = server.rows("agents", a -> a.path("UserName").asText().equals("ana")).get(0);
        try {
            // Credentials that lapsed a day ago are renewed by the check, which moves the validity
            // date into the future.
            asc.getUserConfiguration().setDateCredentialsValid(daysFromNow(-1));
            checkUser(asc);
            assertTrue(asc.getUserConfiguration().getDateCredentialsValid().after(daysFromNow(0)));

            ana.put("Password", "changed");
            // After the server password changes, renewal fails; four days past the validity date
            // the user is still kept logged in.
            asc.getUserConfiguration().setDateCredentialsValid(daysFromNow(-4));
            checkUser(asc);
            assertEquals("ana", asc.getUserConfiguration().getUserName());
            // Six days past, the failed check logs the user out and clears the user name.
            asc.getUserConfiguration().setDateCredentialsValid(daysFromNow(-6));
            checkUser(asc);
            assertEquals("", asc.getUserConfiguration().getUserName());
        } finally {
            ana.put("Password", "ana123");
        }
    }

    // ---- helpers

    private static ApplicationSingletonClass asc() {
        // Returns the app-wide singleton that holds the user configuration, log helper and
        // notification helper.
        return ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass();
    }

    /** Logs in from the main menu; the main screen recreates itself, so the new one is returned. */
    private static Activity logIn(Activity main, String user, String password) throws Exception {
        AppDriver.login(main, AppDriver.COMPANY, user, password);
        // AppDriver.login leaves a recreated activity, so the resumed instance of the same class
        // is returned.
        return current(main.getClass());
    }

    /** Fills the login form (on a tablet the menu beside it has a txtUsername too) and sends it. */
    private static void submit(Activity main, String company, String user, String password) throws Exception {
        // Lookups start from the login fragment's view, so findViewById finds the form's own
        // txtUsername rather than the menu's.
        View form = main.getFragmentManager().findFragmentByTag(Fragment_LogIn.class.getName()).getView();
        ((EditText) form.findViewById(R.id.txtWSLink)).setText(company);
        ((EditText) form.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) form.findViewById(R.id.txtPassword)).setText(password);
        AppDriver.click(main, R.id.btnLogIn);
    }

    private static Activity current(Class<?> cls) {
        // Only activities in the RESUMED stage count; the first one of the wanted class is
        // returned.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            if (cls.isInstance(a)) return a;
        throw new AssertionError("no resumed " + cls.getSimpleName());
    }

    /** The report list's ids in the order shown; goes back to the main menu. */
    private static List<String> reportIds(Activity main) throws Exception {
        AppDriver.click(main, R.id.txtAnalizeTitle);
        // The report list is the first list in the window.
        ListAdapter adapter = (ListAdapter) AppDriver.firstList(main.getWindow().getDecorView()).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            ids.add(((si.Cynerio.IQube.Data.DSOSupportedReports) adapter.getItem(i)).ReportID);
        // Going back leaves the caller on the main menu, so it can open the list again or click
        // other menu entries.
        back(main);
        return ids;
    }

    private static void back(Activity a) throws InterruptedException {
        a.onBackPressed();
        // 300 ms gives the back animation and fragment change time to finish.
        AppDriver.settle(300);
    }

    private static List<Intent> startedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> list = new ArrayList<>();
        // getNextStartedService removes what it returns, so each call of this helper yields only
        // services started since the previous one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) list.add(i);
        return list;
    }

    /** Runs the push registration requests the app started, as the system would. */
    private static void runRegistration(List<Intent> services) {
        // Only registration intents are run; handleIntent processes each one on the spot, in the
        // order it was started.
        for (Intent i : services)
            if (i.getComponent().getClassName().equals(RegistrationIntentService.class.getName()))
                Robolectric.buildIntentService(RegistrationIntentService.class, i).create().handleIntent();
    }

    private static List<StubServer.Request> received(StubServer server, int from, String name) {
        List<StubServer.Request> list = new ArrayList<>();
        // The lock is held while reading the log, since the server may append requests from its
        // own thread.
        synchronized (server.received) {
            for (StubServer.Request r : server.received.subList(from, server.received.size()))
                if (r.path.endsWith("/" + name)) list.add(r);
        }
        return list;
    }

    private static java.util.Date daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // daysFromNow(-1) is the current time of day, one calendar day earlier.
        return c.getTime();
    }

    private static void checkUser(ApplicationSingletonClass asc) throws InterruptedException {
        asc.checkUser();
        // The user check finishes asynchronously, so the test settles before reading its result.
        AppDriver.settle();
    }
}
