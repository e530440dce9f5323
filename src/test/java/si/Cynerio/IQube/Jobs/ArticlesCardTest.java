/*
 * Robolectric tests that log in through AppDriver, open reports by their code from the main menu,
 * and drive list and detail screens by tapping views. Each check reads either the texts on screen
 * or the parameters of the last request the stub server received on a path. row, detail and search
 * each end with AppDriver.settle before views are read. The customer-card test first runs the
 * SyncService that login started. The contact tests check both the saved request body and that a
 * refused entry sends nothing.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.Cynerio.IQube.AppDriver.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import si.Cynerio.IQube.Activity.Activity_Artikel_Tablet;
import si.Cynerio.IQube.Activity.Activity_PPKontakt_PopUp;
import si.Cynerio.IQube.Fragment.Fragment_KK_SeznamKupcev;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncService;
import si.Cynerio.stub.StubServer;

/** Articles (0003/0005) and the customer card (0011) with its details and contacts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesCardTest {

    /** Article search by text, price and stock for all, the images; then by scanned code on the tablet screen, for the agent. */
    @Test
    public void articlesByTextAndScanWithPriceStockAndImages() throws Exception {
        // loggedIn yields the main activity; openReport starts report 0003 from it and returns the
        // report screen.
        Activity main = loggedIn();
        Activity a = openReport(main, "0003");
        search(a, "kav");
        assertTrue(texts(a).containsAll(List.of("KAV-250", "Kava mleta 250 g", "KAV-1000", "Kava v zrnu 1 kg")));
        // Index 1 picks the second search hit; its detail fetch is the request checked two lines
        // below.
        row(a, 1);
        assertTrue(texts(a).containsAll(List.of("Kava v zrnu 1 kg", "85.00", "NAB-25-0032", "15.9000")));
        // last returns null when no request matched, so a missing fetch fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals("502", last("s_GetArtikelCenaZaloga").get("Artikel"));

        // The header title itself may not carry the listener, so clickable climbs to the first
        // view from the decor view down that has one and contains the title.
        clickable(a.getWindow().getDecorView(), R.id.txtHeaderTitle).performClick();
        settle();
        Activity images = next(a);
        assertTrue(texts(images).contains("KAV-1000"));
        row(images, 0);
        // Tapping an image row starts a view intent; its URI must come from the app's file
        // provider authority.
        Intent view = shadowOf(images).getNextStartedActivity();
        assertEquals("si.Cynerio.IQube.fileprovider", view.getData().getAuthority());

        // as the tablet main menu opens 0005 (its login form is not yet driven by AppDriver)
        ActivityController<Activity_Artikel_Tablet> tc = Robolectric.buildActivity(Activity_Artikel_Tablet.class,
                new Intent(main, Activity_Artikel_Tablet.class).putExtra("ExtraData_AnalizaPoAgentu", true)).setup();
        Activity t = tc.get();
        // The camera permission is granted before the scan button is tapped, so the button starts
        // the capture activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(t, R.id.txtButtonScan);
        Intent scan = shadowOf(t).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.CaptureActivity", scan.getComponent().getClassName());
        // Pausing and stopping before receiveResult, then restarting and resuming, gives the
        // activity the lifecycle it has while another activity is in front, so the result arrives
        // on a stopped screen.
        tc.pause().stop();
        shadowOf(t).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "3830000005033"));
        tc.restart().start().resume();
        settle();
        assertTrue(texts(t).containsAll(List.of("3830000005033", "CAJ-20")));
        row(t, 0);
        // Opened with the agent flag, the screen calls the ZaAgenta variant of the price and stock
        // path.
        assertEquals("503", last("s_GetArtikelCenaZalogaZaAgenta").get("Artikel"));
        assertTrue(texts(t).containsAll(List.of("Čaj planinski 20 vrečk", "410.00", "30.00")));
    }

    /** Customer list, the card of two customers, and each of its details: articles, activity, sales class, visits, finances, open items' PDF, e-mail, prices. */
    @Test
    public void customerCardAndItsDetails() throws Exception {
        Activity main = loggedIn();
        // Without this sync the card's agent-dependent data is not on the device.
        syncStartedByLogin();
        Activity k = openReport(main, "0011");
        assertTrue(texts(k).containsAll(List.of("Gostilna Pri Lipi (102)", "Market Center d.o.o. (101)")));
        row(k, 0);
        assertTrue(texts(k).contains("Gostilna Pri Lipi (102)"));
        assertTrue(texts(k).contains("322.82 EUR"));
        // Back returns from the card to the list, and index 2 then opens recipient 1012, whose
        // card names its buyer 101 with a (K) prefix.
        k.onBackPressed();
        settle();
        row(k, 2);
        assertEquals("1012", last("s_GetKarticaKupcaPK").get("PPID"));
        assertTrue(texts(k).containsAll(List.of("Market Center Bežigrad (1012)", "(K)Market Center d.o.o. (101)", "285.20 EUR")));

        Activity articles = detail(k, R.id.linlaArtikli);
        assertTrue(texts(articles).containsAll(List.of("CAJ-20 Čaj planinski 20 vrečk", "60.48 EUR", "1.8900 EUR")));
        assertEquals("1012", last("s_GetReport_AnalizaArtiklovZaPartnerjaPK").get("PPID"));
        // The row count of the full activity list is kept so the anti-card list, which shows only
        // one row, can be shown to be a strict subset.
        int all = firstList(detail(k, R.id.linlaDejavnostArtikli).getWindow().getDecorView()).getAdapter().getCount();
        Activity anti = detail(k, R.id.linlaAntiKartica);
        assertTrue(all > 1);
        assertEquals(1, firstList(anti.getWindow().getDecorView()).getAdapter().getCount());
        assertTrue(texts(anti).contains("KAV-1000 Kava v zrnu 1 kg"));
        assertTrue(texts(detail(k, R.id.linlaProdajnaRazvrstitev)).contains("C"));
        detail(k, R.id.linlaObisk);
        assertEquals("1012", last("s_GetWSIQ_ObiskiPartnerja").get("PPPrejemnikID"));
        Activity fin = detail(k, R.id.linlaSkupajDolg);
        assertTrue(texts(fin).contains("101.49"));
        assertEquals("285.20", ((TextView) fin.findViewById(R.id.txtOdprteTerjatve)).getText().toString());   // open: 101.49 overdue + 183.71 not due, the card's total

        // lblNezapadlo is tapped before the not-due details are opened; that list then holds three
        // open items.
        click(k, R.id.lblNezapadlo);
        Activity items = detail(k, R.id.linlaNezapadlo_Details);
        AdapterView<?> list = firstList(items.getWindow().getDecorView());
        assertEquals(3, list.getAdapter().getCount());
        // An item click on the first row requests the PDF of its document and then starts a view
        // intent typed application/pdf.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        assertEquals("R-25-0035", last("s_GetData_PdfForDocument").get("Dokument"));
        Intent pdf = shadowOf(items).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("si.Cynerio.IQube.fileprovider", pdf.getData().getAuthority());
        assertEquals(View.VISIBLE, items.findViewById(R.id.linlaSendIOP).getVisibility());
        click(items, R.id.linlaSendIOP);
        Intent mail = shadowOf(items).getNextStartedActivity();
        // The recipient extra is matched as a quoted string.
        assertTrue(mail.getStringExtra("ExtraData_EmailTO").contains("\"0003\""));

        Activity prices = detail(k, R.id.linlaCenaZalga);
        search(prices, "kava");
        row(prices, 0);
        assertEquals("1012", last("s_GetArtikelCenaZalogaZaPP").get("PPID"));
        assertTrue(texts(prices).containsAll(List.of("Kava mleta 250 g", "3.9500", "3.9000")));   // 3.90: the buyer's (101) own price
    }

    /** The customer list set to all partners loads every partner with its recipients, not only the agent's. */
    @Test
    public void customerListForAllPartners() throws Exception {
        Activity k = openReport(loggedIn(), "0011");
        // With the agent filter the list has 5 entries.
        assertEquals(5, firstList(k.getWindow().getDecorView()).getAdapter().getCount());
        Fragment_KK_SeznamKupcev f = (Fragment_KK_SeznamKupcev) k.getFragmentManager().findFragmentByTag(Fragment_KK_SeznamKupcev.class.getName());
        // Changing the flag alone does not redraw the list; detaching and reattaching the fragment
        // rebuilds its view, which loads again with the new flag.
        f.setZaAgenta(false);
        k.getFragmentManager().beginTransaction().detach(f).commit();
        // The detach is executed before the attach is committed, so the two are not applied as one
        // pending batch.
        k.getFragmentManager().executePendingTransactions();
        k.getFragmentManager().beginTransaction().attach(f).commit();
        settle();
        // Without the agent filter the list doubles to 10 entries, partners together with their
        // recipients.
        assertEquals(10, firstList(k.getWindow().getDecorView()).getAdapter().getCount());
        assertEquals("", last("s_GetPartnerji").get("Partner"));
    }

    /** Contacts of a customer: the list, one contact's view, a new contact saved to the stand-in and listed. */
    @Test
    public void contactsListViewAndNewContactSaved() throws Exception {
        Activity c = contacts();
        assertTrue(texts(c).containsAll(List.of("Horvat Marko", "Zupan Petra")));
        row(c, 0);
        assertTrue(texts(c).containsAll(List.of("Vodja nabave", "041 555 100", "marko.horvat@marketcenter.example")));
        c.onBackPressed();
        settle();
        click(c, R.id.imgAdd);
        // fill sets the three required contact fields in the order function, first name, surname.
        fill(c, "Kuhar", "Nina", "Kos");
        click(c, R.id.linlaSave);
        StubServer.Request saved = last("jSetPPKontakt");
        assertTrue(saved.bodyText().contains("\"Priimek\":\"Kos\""));
        // The PPID is 1012 because contacts opens the card of the third list entry.
        assertTrue(saved.bodyText().contains("\"PPID\":1012"));
        assertTrue(texts(c).containsAll(List.of("Horvat Marko", "Zupan Petra", "Kos Nina")));
    }

    /** The entry refuses a contact without function, first name or surname (blank counts as empty): a message, nothing sent. */
    @Test
    public void contactEntryRefusesMissingRequiredFields() throws Exception {
        Activity c = contacts();
        // The request before any attempt, or null, is kept; the final equality proves no attempt
        // added a newer one.
        StubServer.Request before = last("jSetPPKontakt");
        click(c, R.id.imgAdd);
        // Each case leaves exactly one required field blank, with whitespace-only values counted
        // as blank.
        String[][] cases = {{"  ", "Nina", "Kos"}, {"Kuhar", "", "Kos"}, {"Kuhar", "Nina", " "}};
        for (String[] f : cases) {
            fill(c, f[0], f[1], f[2]);
            click(c, R.id.linlaSave);
            assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
            // Reset so the next round checks its own toast, not one left from the previous case.
            ShadowToast.reset();
        }
        assertEquals(before, last("jSetPPKontakt"));
    }

    // ---- helpers

    private static Activity contacts() throws Exception {
        // Index 2 is recipient 1012; its card leads to the contacts pop-up, whose class is
        // asserted.
        Activity k = openReport(loggedIn(), "0011");
        row(k, 2);
        Activity c = detail(k, R.id.linlaContacts);
        assertEquals(Activity_PPKontakt_PopUp.class, c.getClass());
        return c;
    }

    /**
     * Taps the view with that id on the given screen and returns the activity this tap started.
     */
    private static Activity detail(Activity from, int id) throws Exception {
        click(from, id);
        return next(from);
    }

    /**
     * The search box only holds the text; the search runs when the title button is tapped.
     */
    private static void search(Activity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.searchBox)).setText(text);
        click(a, R.id.txtButtonTitle);
    }

    /**
     * The row view is built by the adapter rather than taken from the screen, so it works for rows
     * not laid out.
     */
    private static void row(Activity a, int i) throws Exception {
        AdapterView<?> list = firstList(a.getWindow().getDecorView());
        View v = list.getAdapter().getView(i, null, list);
        // Rows that set their own listener get a plain click; the others go through the list's
        // item click with the adapter's id.
        if (v.hasOnClickListeners()) v.performClick();
        else list.performItemClick(v, i, list.getAdapter().getItemId(i));
        settle();
    }

    /** The first view that reacts to a click and holds a view with that id. */
    private static View clickable(View v, int id) {
        // The parent is tested before its children, so the outermost clickable view holding the id
        // wins: a clickable header layout is returned before a clickable title inside it.
        if (v.hasOnClickListeners() && v.findViewById(id) != null) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = clickable(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static void fill(Activity c, String funkcija, String ime, String priimek) {
        ((EditText) c.findViewById(R.id.editKontakt_Funkcija)).setText(funkcija);
        ((EditText) c.findViewById(R.id.editKontakt_Ime)).setText(ime);
        ((EditText) c.findViewById(R.id.editKontakt_Priimek)).setText(priimek);
    }

    /** The last request the stand-in got on that path, or null. */
    private static StubServer.Request last(String path) throws Exception {
        // The match is on "/" plus the path as a suffix, so asking for s_GetArtikelCenaZaloga does
        // not pick up requests to s_GetArtikelCenaZalogaZaAgenta.
        List<StubServer.Request> l = server().received.stream().filter(r -> r.path.endsWith("/" + path)).collect(Collectors.toList());
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Runs the code-list sync the login started (the agent's settings come with it). */
    private static void syncStartedByLogin() throws Exception {
        Intent i;
        // Every started service intent is drained; only the SyncService ones are run, and the
        // others are dropped from the queue.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(SyncService.class.getName())) {
                // The service gets create and one start command with start id 1; settle(5000) then
                // leaves its work time to finish.
                Robolectric.buildService(SyncService.class, i).create().startCommand(0, 1);
                settle(5000);
            }
    }
}
