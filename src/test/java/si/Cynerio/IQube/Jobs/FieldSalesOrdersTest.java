/*
 * Robolectric tests of the field-sales flow from the main menu: login, a run of SyncService, the
 * orders screen, a partner, then the order screen with tabs found by their translated label.
 * Results are checked in three places: JSON bodies the stub server stored per path (last and
 * inner, where a field may hold JSON as text), the stub's own data through find, and the app's
 * SQLite tables read through the DB helper of the application singleton. fieldSales must run
 * before any list is driven, since the lists depend on the synced code lists. Offline cases swap
 * the active network info on the ConnectivityManager shadow and restore it before sending.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncIQOddajaService;
import si.Cynerio.IQube.SyncService;
import si.Cynerio.stub.StubServer;

/** Field sales from the main menu against the stand-in: orders, sending what waits, stock takeover, product shelf. */
@RunWith(RobolectricTestRunner.class)
public class FieldSalesOrdersTest {

    /** An order of partner Gostilna Pri Lipi (rank B: at most 12 % off the list price) with two lines. */
    @Test
    public void orderOfTwoLinesIsSentAfterConfirmingTheLineBelowTheMinimumPrice() throws Exception {
        // newOrder opens the first partner's NAR order screen, and lines are entered on it.
        Activity n = newOrder(fieldSales());
        line(n, "KAV-250", "10", "20");
        // A quantity of 5 is refused with the packing toast; setting 12 and saving again stores
        // the line.
        line(n, "KAV-1000", "5", null);
        // tr translates the Slovene source text, so the comparison holds in whatever language the
        // app shows.
        assertEquals(tr("Količina ne ustreza pakiranju"), ShadowToast.getTextOfLatestToast());
        ((EditText) n.findViewById(R.id.editKolicina)).setText("12");
        AppDriver.click(n, R.id.linlaH2);
        tab(n, "Naročilo");
        assertTrue(AppDriver.texts(n).contains("214.92"));
        // Sending finds a line below the minimum price and asks first in a dialog; yes confirms,
        // and the screen finishes.
        AppDriver.click(n, R.id.linlaNarociloOddaj);
        assertTrue(all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(tr("Naročilo komercialno neustrezno")));
        yes();
        assertTrue(n.isFinishing());

        // Head and lines are read from the last stored order body; inner parses them when they are
        // sent as JSON text.
        JsonNode glava = inner(last("jSetWSIQ_Narocilo"), "strNarociloGlava");
        JsonNode postavke = inner(last("jSetWSIQ_Narocilo"), "strNarociloPostavke");
        assertEquals(2, postavke.size());
        // The first line, with the 20 % discount, carries check status 1 and a net price of 3.36;
        // the second, without discount, status 0.
        assertEquals("1", postavke.get(0).path("StatusPreverjanja").asText());
        assertEquals(3.36, postavke.get(0).path("CenaNeto").asDouble(), 0.001);
        assertEquals("0", postavke.get(1).path("StatusPreverjanja").asText());
        assertEquals("1", AppDriver.server().find("orders", "NarociloID", glava.path("NarociloID").asText()).path("StatusKomercialneOdobritve").asText());
        // The local header row with the sent NarociloID must end at status 9.
        assertEquals("9", status("IQNarociloGlava", "NarociloID", glava.path("NarociloID").asText()));
    }

    /** A changed delivery date, then Cancel and Save on the order head: the date shown is the one saved. */
    @Test
    public void cancelOnTheOrderHeadDropsTheChangedDate() throws Exception {
        Activity n = newOrder(fieldSales());
        line(n, "KAV-250", "12", null);
        tab(n, "Naročilo");
        EditText datum = n.findViewById(R.id.editDatumZeljeneDobave);
        String shown = datum.getText().toString();
        datum.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the +1 here and the -1 when setting: index 11
        // becomes month 12, and plusDays(7) may roll over into the next month or year.
        LocalDate later = LocalDate.of(d.getDatePicker().getYear(), d.getDatePicker().getMonth() + 1, d.getDatePicker().getDayOfMonth()).plusDays(7);
        d.updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // Cancel must restore the date shown before the picker, and Save then writes that restored
        // date.
        AppDriver.click(n, R.id.linlaCancel);
        assertEquals(shown, datum.getText().toString());
        AppDriver.click(n, R.id.linlaSave);
        // The newest header row by rowid is the one just saved.
        try (Cursor c = asc().getDBHelper().GetDatabase().rawQuery("select DatumZeljeneDobave from IQNarociloGlava order by rowid desc limit 1", null)) {
            assertTrue(c.moveToFirst());
            // The stored value starts with an ISO date; its first ten characters are parsed and
            // shown as day.month.year to compare with the field's text.
            assertEquals(shown, LocalDate.parse(c.getString(0).substring(0, 10)).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        }
    }

    /** A mandatory survey of the customer blocks sending; filled in meanwhile (from another device), back on the screen the order is sent. */
    @Test
    public void orderIsSentOnceTheMandatorySurveyIsFilledIn() throws Exception {
        // Logs in as another user, whose partner list holds the partner with the mandatory survey.
        Activity main = AppDriver.login(AppDriver.start(), AppDriver.COMPANY, "bor", "bor123");
        run(SyncService.class);
        AppDriver.click(main, R.id.txtNarociloMain);
        Activity m = AppDriver.next(main);
        row(m, "Hotel Drava");
        item(m, "NAR").performClick();
        AppDriver.settle();
        Activity n = AppDriver.next(m);
        line(n, "KAV-250", "12", null);
        tab(n, "Naročilo");
        AppDriver.click(n, R.id.linlaNarociloOddaj);
        assertEquals(tr("Pred oodajo naročila je potrebno izpolniti obvezne ankete"), ShadowToast.getTextOfLatestToast());
        StubServer s = AppDriver.server();
        // A survey result for partner 1031 and agent 12, dated now, is added to the stub data, as
        // if filled in on another device.
        s.data.withArrayProperty("wsiqAnketeRezultati").add(StubServer.obj("RezultatID", 99, "AnketaID", 1, "PPID", 1031, "AgentID", 12, "Datum", s.dataDate(LocalDateTime.now())));
        // The order screen's controller pauses and resumes it, so on resume it loads the survey
        // state again before the second send.
        ActivityController<?> c = FieldSalesVisitsTest.controller(n);
        c.pause();
        c.resume();
        AppDriver.settle();
        AppDriver.click(n, R.id.linlaNarociloOddaj);
        // A confirmation dialog stands for sending accepted; if none appears, the failure message
        // carries the toast that refused it.
        assertNotNull("sending still refused: " + ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog());
        yes();
        assertTrue(n.isFinishing());
    }

    /** Back from the customer's financial details, a second tap on the business type opens no second order. */
    @Test
    public void afterTheFinancialDetailsTheOrderOpensOnce() throws Exception {
        Activity m = fieldSales();
        row(m, 0);
        tab(m, "Kartica kupca");
        AppDriver.click(m, R.id.linlaSkupajDolg);
        // The financial details were started for a result; handing back a cancelled result returns
        // control to the partner screen.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Starts queued so far are cleared, so only the taps on NAR are counted below.
        shadowOf(m).clearNextStartedActivities();
        tab(m, "Novo naročilo");
        item(m, "NAR").performClick();
        AppDriver.settle();
        item(m, "NAR").performClick();
        AppDriver.settle();
        // Two taps on NAR must start exactly one activity: the first poll finds it, the second
        // finds nothing.
        assertNotNull(shadowOf(m).getNextStartedActivity());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** A sent order of the partner cloned into a new order of its own business type, with its lines. */
    @Test
    public void sentOrderIsClonedIntoANewOrder() throws Exception {
        Activity m = fieldSales();
        row(m, 0);
        tab(m, "Naročila");
        item(m, "76.48").findViewById(R.id.linlaNarocilo).performClick();   // Z-25-0101: 20 × 2.00 + 24 × 1.52 net (2.10 and 1.60 less 5 %)
        AppDriver.settle();
        Activity dan = AppDriver.next(m);
        // Cloning asks for confirmation; once confirmed, the sent order's screen finishes with a
        // result intent.
        AppDriver.click(dan, R.id.linlaButtonKloniraj);
        yes();
        assertTrue(dan.isFinishing());
        // The finished screen's result is passed back to the partner screen as the answer to its
        // start for result, and the partner screen then starts the new order.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(dan).getResultIntent());
        Activity n = AppDriver.next(m);
        tab(n, "Postavke");
        List<String> seen = AppDriver.texts(n);
        // Both article lines of the sent order appear with their quantities 20 and 24, under
        // business type NAR.
        assertTrue(seen.toString(), seen.containsAll(List.of("CAJ-20 Čaj planinski 20 vrečk", "20", "SOK-1 Sok jabolčni 1 l", "24", "NAR")));
    }

    /** Offline, an order and a shelf wait on the device; back online the sending service delivers both. */
    @Test
    public void whatWaitsIsSentByTheSendingService() throws Exception {
        Activity m = fieldSales();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be put back after offline periods; null makes
        // the app see no network.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity n = newOrder(m);
        line(n, "KAV-250", "12", null);
        line(n, "CAJ-20", "20", null);
        tab(n, "Naročilo");
        AppDriver.click(n, R.id.linlaNarociloOddaj);
        yes();
        // Offline, the confirmed order is queued on the device instead of being sent.
        assertEquals(tr("Naročilo dodano v vrsto za oddajo"), ShadowToast.getTextOfLatestToast());
        // The order screen's cancelled result brings control back to the partner screen.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Online again while the shelf screen opens, then offline before the shelf is entered, so
        // the shelf send is queued too.
        shadowOf(cm).setActiveNetworkInfo(net);
        tab(m, "Kartica kupca");
        AppDriver.click(m, R.id.linlaProdajniRegal);
        Activity r = AppDriver.next(m);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver.click(r, R.id.imgAdd);
        ((EditText) r.findViewById(R.id.edit_Oznaka)).setText("POL-09");
        AppDriver.click(r, R.id.linlaOddaj);
        // Orders the stub server has stored so far, so the check below can count exactly one more.
        int sent = AppDriver.server().stored.getOrDefault("jSetWSIQ_Narocilo", List.of()).size();

        shadowOf(cm).setActiveNetworkInfo(net);
        // With the network back, checkNeoddano is asked to look for queued work; the sending
        // service it starts is then run until it stops itself.
        asc().checkNeoddano();
        AppDriver.settle();
        run(SyncIQOddajaService.class);

        assertEquals(sent + 1, AppDriver.server().stored.get("jSetWSIQ_Narocilo").size());
        JsonNode glava = inner(last("jSetWSIQ_Narocilo"), "strNarociloGlava");
        assertEquals(2, inner(last("jSetWSIQ_Narocilo"), "strNarociloPostavke").size());
        assertEquals("9", status("IQNarociloGlava", "NarociloID", glava.path("NarociloID").asText()));
        // The queued shelf arrives with its label and is also present in the stub's shelf data.
        assertEquals("POL-09", inner(last("jSetProdajniRegal"), "strProdajniRegal").path("Oznaka").asText());
        assertNotNull(AppDriver.server().find("wsiqRegali", "Oznaka", "POL-09"));
    }

    /** A promotional set already on the order added again, then removed, while the order can't be saved: the order keeps its lines and sum. */
    @Test
    public void promotionalSetAddedOrRemovedWhenTheSaveFailsLeavesTheOrderAsItWas() throws Exception {
        Activity n = newOrder(fieldSales());
        tab(n, "Akcije");
        // The set is added once on a working database, and the sum then shown is kept as the
        // reference.
        item(n, "AS-KAVA").findViewById(R.id.linlaAddButton).performClick();
        AppDriver.settle();
        String sum = ((TextView) n.findViewById(R.id.txtF1_R)).getText().toString();
        // the local save fails: SQLite refuses to clear the order's saved lines
        asc().getDBHelper().GetDatabase().execSQL("create trigger noSave before delete on IQNarociloPostavka begin select raise(abort, 'no save'); end");
        // With deletes aborted, adding the set again and then removing it must both fail without
        // changing the screen.
        item(n, "AS-KAVA").findViewById(R.id.linlaAddButton).performClick();
        AppDriver.settle();
        item(n, "AS-KAVA").findViewById(R.id.linlaDeleteButton).performClick();
        AppDriver.settle();
        // The trigger is dropped before the checks so the final delete works on a normal database.
        asc().getDBHelper().GetDatabase().execSQL("drop trigger noSave");
        // The set's quantity stays 1 and the sum is unchanged on both the Akcije and Postavke
        // tabs.
        assertEquals("1", ((TextView) item(n, "AS-KAVA").findViewById(R.id.lblASGlava_Kolicina)).getText().toString());
        assertEquals(sum, ((TextView) n.findViewById(R.id.txtF1_R)).getText().toString());
        tab(n, "Postavke");
        assertTrue(AppDriver.texts(n).toString(), AppDriver.texts(n).contains("AS-KAVA Kavni paket"));
        assertEquals(sum, ((TextView) n.findViewById(R.id.txtF1_R)).getText().toString());
        tab(n, "Akcije");
        item(n, "AS-KAVA").findViewById(R.id.linlaDeleteButton).performClick();
        AppDriver.settle();
        // With saving possible again, the delete clears the set, and its quantity label shows the
        // empty marker " - - ".
        assertEquals(" - - ", ((TextView) item(n, "AS-KAVA").findViewById(R.id.lblASGlava_Kolicina)).getText().toString());
    }

    /** The agent's documents not taken over, the lines of one, and confirming it. */
    @Test
    public void stockDocumentIsTakenOver() throws Exception {
        Activity m = fieldSales();
        tab(m, "Moja zaloga");
        AppDriver.click(m, R.id.linlaPrevzemZaloge);
        Activity p = AppDriver.next(m);
        List<String> seen = AppDriver.texts(p);
        // Each document is listed as number, bar, and a count.
        assertTrue(seen.contains("MSK-25-0411 | #2") && seen.contains("MSK-25-0415 | #3"));
        item(p, "MSK-25-0415").performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(p).containsAll(List.of("VOD-15", "60.00 KOS", "SOK-1", "SLA-1")));
        // Confirming the opened document takes it over: after yes it leaves the list, and the stub
        // marks it Prevzet.
        AppDriver.click(p, R.id.linla_Potrdi);
        yes();
        seen = AppDriver.texts(p);
        assertTrue(seen.contains("MSK-25-0411 | #2") && !seen.contains("MSK-25-0415 | #3"));
        assertTrue(AppDriver.server().find("wsiqDokumenti", "DokumentID", "MSK-25-0415").path("Prevzet").asBoolean());
    }

    /** A new shelf of the customer with two articles from the base and a photo. */
    @Test
    public void shelfWithArticlesAndPhotoIsSent() throws Exception {
        Activity m = fieldSales();
        row(m, 0);
        tab(m, "Kartica kupca");
        AppDriver.click(m, R.id.linlaProdajniRegal);
        Activity r = AppDriver.next(m);
        // The add button starts a new shelf; a long click on the same button opens the article
        // picker.
        AppDriver.click(r, R.id.imgAdd);
        ((EditText) r.findViewById(R.id.edit_Oznaka)).setText("POL-02");
        ((EditText) r.findViewById(R.id.edit_Opis)).setText("Polica ob vhodu");
        r.findViewById(R.id.imgAdd).performLongClick();
        AppDriver.settle();
        // linlaCurrent in each row marks that article; back returns to the shelf with the picked
        // articles listed.
        item(r, "KAV-250").findViewById(R.id.linlaCurrent).performClick();
        item(r, "CAJ-20").findViewById(R.id.linlaCurrent).performClick();
        r.onBackPressed();
        AppDriver.settle();
        assertTrue(AppDriver.texts(r).containsAll(List.of("KAV-250", "CAJ-20")));
        // A later tap on the add button, with the shelf open, adds one more article, VOD-15.
        AppDriver.click(r, R.id.imgAdd);
        item(r, "VOD-15").findViewById(R.id.linlaCurrent).performClick();
        r.onBackPressed();
        AppDriver.settle();
        // a send without a photo that fails (nothing listens there) keeps the shelf open; the photo is taken then
        String url = asc().getWebService().UrlPath;
        asc().getWebService().UrlPath = "http://127.0.0.1:1";
        AppDriver.click(r, R.id.linlaOddaj);
        // The URL is put back right after the failed send, so the send after the photo reaches the
        // stub server.
        asc().getWebService().UrlPath = url;
        takePhoto(r);
        AppDriver.click(r, R.id.linlaOddaj);

        JsonNode regal = inner(last("jSetProdajniRegal"), "strProdajniRegal");
        assertEquals(1021, regal.path("PPPrejemnikID").asInt());
        assertEquals(3, regal.path("ProdajniRegalVsebina").size());
        // The third content entry, added last, must carry ArtikelID 504, and the shelf's recipient
        // is 1021.
        assertEquals(504, regal.path("ProdajniRegalVsebina").get(2).path("ArtikelID").asInt());
        assertTrue(AppDriver.texts(r).stream().anyMatch(t -> t.startsWith("POL-02 (PR-")));
        // The uploaded shelf photo's PriponkaID must equal the ImageID of the last image upload.
        String foto = regal.path("ProdajniRegalSlikaUpload").get(0).path("PriponkaID").asText();
        assertEquals(foto, last("jSetImage").path("ImageID").asText());
    }

    // ---- driving the app

    /** The camera button; the camera writes its picture where the app asked and returns. */
    static void takePhoto(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        AppDriver.click(a, R.id.linlaPhotoButton);
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // The temp photo URI only locates the app's photo folder; every empty file there, the one
        // the app created for the camera, gets a 64 × 48 JPEG at quality 90.
        File dir = new File(asc().GetUriForPhotoAtachment_Temp("x").getPath()).getParentFile();
        for (File f : dir.listFiles())
            if (f.length() == 0) try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        // The result carries no data, so the app has to read the picture from the file it asked
        // for.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        AppDriver.settle();
    }

    /** Logged in, the code lists synced by the service the login starts, then the main menu's orders. */
    static Activity fieldSales() throws Exception {
        Activity main = AppDriver.loggedIn();
        // SyncService, started by the login, is run here, so the code lists are loaded before the
        // orders screen opens.
        run(SyncService.class);
        AppDriver.click(main, R.id.txtNarociloMain);
        return AppDriver.next(main);
    }

    /** Runs the service the app started last of that class, and waits for its work. */
    static void run(Class<? extends Service> cls) throws Exception {
        Intent i;
        // Started services of other classes are discarded while searching, and the first intent of
        // the requested class is run; if none is queued the assertion fails.
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        assertNotNull(cls.getSimpleName() + " not started", i);
        Service s = Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
        // Polls at most 60 times with settle(100) until the service stops itself; a service that
        // never stops lets the method return without failing.
        for (int t = 0; t < 60 && !shadowOf(s).isStoppedBySelf(); t++) AppDriver.settle(100);
    }

    /** The first partner, business type NAR, the order screen. */
    static Activity newOrder(Activity m) throws Exception {
        // The integer row taps the first on-screen partner row; item then finds the NAR business
        // type on that screen.
        row(m, 0);
        item(m, "NAR").performClick();
        AppDriver.settle();
        return AppDriver.next(m);
    }

    /** Opens the article from the list, enters quantity (and discount) and saves the line. */
    static void line(Activity n, String article, String kolicina, String rabat) throws Exception {
        // The article row's inner linlaArtikel opens the entry fields; tapping linlaH2 saves the
        // line, and a null discount leaves editRabat as it was.
        item(n, article).findViewById(R.id.linlaArtikel).performClick();
        AppDriver.settle();
        ((EditText) n.findViewById(R.id.editKolicina)).setText(kolicina);
        if (rabat != null) ((EditText) n.findViewById(R.id.editRabat)).setText(rabat);
        AppDriver.click(n, R.id.linlaH2);
    }

    /**
     * Only rows currently laid out are searched, by substring of all their texts; the first row
     * that matches is tapped.
     */
    static void row(Activity a, String text) throws Exception {
        ViewGroup l = AppDriver.firstList(a.getWindow().getDecorView());
        for (int i = 0; i < l.getChildCount(); i++)
            if (all(l.getChildAt(i)).contains(text)) {
                row(a, i);
                return;
            }
        throw new AssertionError(text + " not in the list");
    }

    static void row(Activity a, int i) throws Exception {
        // getChildAt counts laid-out children from the first visible row, not adapter positions.
        AppDriver.firstList(a.getWindow().getDecorView()).getChildAt(i).performClick();
        AppDriver.settle();
    }

    /** The list row holding the text, drawn again once what it fetches has arrived. */
    static View item(Activity a, String text) throws Exception {
        // A row is built once to test its text, then, after settle(300), built again so data it
        // fetched on the first build is drawn; the returned view is not attached to the list.
        AdapterView<?> l = AppDriver.firstList(a.getWindow().getDecorView());
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (!all(l.getAdapter().getView(i, null, l)).contains(text)) continue;
            AppDriver.settle(300);
            return l.getAdapter().getView(i, null, l);
        }
        throw new AssertionError(text + " not in the list");
    }

    /**
     * Texts are joined depth-first, each followed by '|', for example "KAV-250|3.95|"; callers
     * then test with contains, so a short text such as "20" also matches longer texts holding it.
     */
    static String all(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(all(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void tab(Activity a, String sl) throws Exception {
        // The Slovene label is translated first, then a shown TextView with exactly that text is
        // searched for.
        View v = find(a.getWindow().getDecorView(), tr(sl));
        if (v == null) throw new AssertionError("no tab " + sl);
        v.performClick();
        AppDriver.settle();
    }

    private static View find(View v, String text) {
        // isShown skips hidden views with the same text, such as a label on a tab page not in
        // front.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Confirms the dialog on screen; it raises its event a moment after the tap. */
    static void yes() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.linlaYes).performClick();
        // The main looper's clock advances 100 ms so the event the dialog posts late runs before
        // settle.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppDriver.settle();
    }

    static ApplicationSingletonClass asc() {
        // The application is cast to CynerioApplication to reach its singleton, which holds the DB
        // helper, web service and translations.
        return ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass();
    }

    static String tr(String sl) {
        return asc().getTranslatableText().getTranslatedText(sl);
    }

    // ---- what the stand-in and SQLite hold

    static JsonNode last(String path) throws Exception {
        // stored maps each path to its received bodies in arrival order; the last element is the
        // newest, and a path never sent fails the assertion.
        List<JsonNode> l = AppDriver.server().stored.get(path);
        assertNotNull(path + " not sent", l);
        return l.get(l.size() - 1);
    }

    static JsonNode inner(JsonNode body, String field) throws Exception {
        JsonNode n = body.path(field);
        // A field that holds JSON as a string is parsed with the stub's mapper; an object, array
        // or missing node is returned as it is.
        return n.isTextual() ? StubServer.MAPPER.readTree(n.asText()) : n;
    }

    static String status(String table, String key, String value) {
        // Table and column are joined into the SQL while the value is bound as a parameter; the
        // first matching row's Status is returned, or null when no row matches.
        try (Cursor c = asc().getDBHelper().GetDatabase().rawQuery("select Status from " + table + " where " + key + " = ?", new String[]{value})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
