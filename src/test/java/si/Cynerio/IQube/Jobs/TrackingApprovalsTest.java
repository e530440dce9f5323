/*
 * Robolectric tests for the agent tracking, approval, Casa and sales plan reports and for the PRST
 * screen. Each test opens a report by id on a logged-in main screen. It finds rows by their text,
 * taps them, then checks the screen and the latest request body the stub server stored under a
 * method name. Before each test three server tables are snapshotted, and after it they are
 * restored in place, because the tests write to them. The helpers search only visible views, and
 * flatten a row's TextViews into one string joined by "|" so a test can match part of a row.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog_MonthYearPicker;

/** Agent tracking and visit plans, approvals of closings, Casa, sales plan, PRST. */
@RunWith(RobolectricTestRunner.class)
public class TrackingApprovalsTest {

    /**
     * These are the server tables the saves in these tests write to.
     */
    private static final String[] TABLES = {"orders", "planObiskov", "planPPostavke"};
    /**
     * Each entry holds a table's array, its original row objects and a deep copy of their content.
     * JUnit makes a new instance for each test, so the list holds only the current test's
     * snapshot.
     */
    private final List<Object[]> saved = new ArrayList<>();

    /** The stand-in lives for the whole JVM: what these tests change is put back after each test. */
    @Before
    public void keepData() throws Exception {
        for (String t : TABLES) {
            // withArrayProperty gives the table's existing array.
            ArrayNode a = AppDriver.server().data.withArrayProperty(t);
            List<JsonNode> rows = new ArrayList<>();
            a.forEach(rows::add);
            // The row objects are kept by identity and their content by deep copy, so both can be
            // put back.
            saved.add(new Object[]{a, rows, a.deepCopy()});
        }
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreData() {
        for (Object[] s : saved) {
            ArrayNode a = (ArrayNode) s[0], copy = (ArrayNode) s[2];
            List<JsonNode> rows = (List<JsonNode>) s[1];
            // Rows added during the test are dropped by clearing the array.
            a.removeAll();
            for (int i = 0; i < rows.size(); i++) {
                ((ObjectNode) rows.get(i)).removeAll().setAll((ObjectNode) copy.get(i));
                a.add(rows.get(i));
            }
        }
    }

    @Test
    public void agentTrackingAndVisitPlanForADay() throws Exception {
        // Report 0024 opens with a list of agents.
        Activity a = AppDriver.openReport(AppDriver.loggedIn(), "0024");
        assertTrue(count(a) >= 2);
        // rowWith throws when no row matches, so a bare call asserts that the row exists.
        rowWith(a, "Bor Kralj");
        AdapterView<?> agents = AppDriver.firstList(a.getWindow().getDecorView());
        // Tapping an agent opens that agent's detail, which shows YTD figures.
        agents.performItemClick(rowWith(a, "Ana Novak"), 0, 0);
        AppDriver.settle();
        assertTrue(AppDriver.texts(a).toString().contains("YTD"));
        assertTrue(AppDriver.texts(a).contains("Ana Novak"));
        a.onBackPressed();
        AppDriver.settle();

        agents = AppDriver.firstList(a.getWindow().getDecorView());
        // A long click on the agent opens that agent's visit plan instead of the detail.
        agents.getOnItemLongClickListener().onItemLongClick(agents, rowWith(a, "Ana Novak"), 0, 0);
        AppDriver.settle();
        // The visit plan shows 37 rows.
        assertEquals(37, count(a));
        // text() ends each TextView with "|", so "|2 " matches a TextView starting with "2 " that
        // follows another one in the row.
        assertTrue(text(row(a, 6)).contains("|2 "));
        row(a, 6).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(a).containsAll(List.of("Market Center Bežigrad (1012)", "Gostilna Pri Lipi (1021)")));

        // The add button lists 3 customers to choose from; picking one and going back adds it to
        // the day.
        tap(a, R.id.linlaAddButton);
        assertEquals(3, count(a));
        rowWith(a, "(1011)").performClick();
        AppDriver.settle();
        a.onBackPressed();
        AppDriver.settle();
        assertTrue(AppDriver.texts(a).contains("Market Center Šiška (1011)"));
        tap(a, R.id.linlaSave);

        // The saved plan is sent for employee 11 with three visits, and the day's row then shows
        // 3.
        JsonNode sent = last("jSetZapisiPlanObiskaZaAgenta").path("strPodatki");
        assertEquals(11, sent.path("ZaposlenecID").asInt());
        assertEquals(3, sent.path("PlanObiska").size());
        assertTrue(text(row(a, 6)).contains("|3 "));
    }

    @Test
    public void financialApprovalLeavesTheList() throws Exception {
        Activity a = AppDriver.openReport(AppDriver.loggedIn(), "0025");
        // The row count is kept to check that the approved closing leaves the list.
        int n = count(a);
        rowWith(a, "Z-25-0104");
        rowWith(a, "Z-25-0103").performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(a).contains("Zapadle terjatve nad 30 dni"));

        // The approval asks for confirmation; confirming sends status "9" for the chosen closing.
        tap(a, R.id.linlaFO_Odobritev);
        dialogTap(R.id.linlaYes);
        JsonNode sent = last("jSet_OdobritevZakljucniceFinancna");
        assertEquals("Z-25-0103", sent.path("parZakljucnicaID").asText());
        assertEquals("9", sent.path("parStatusOdobritve").asText());
        assertEquals(n - 1, count(a));
        // The other closing must still be listed.
        rowWith(a, "Z-25-0104");
    }

    @Test
    public void commercialRejectionWithReasonAfterArticleDetails() throws Exception {
        Activity a = AppDriver.openReport(AppDriver.loggedIn(), "0026");
        int n = count(a);
        rowWith(a, "Z-25-0104");
        rowWith(a, "Z-25-0103").performClick();
        AppDriver.settle();
        // The closing's article lines sit in their own container, so they are searched there
        // rather than in the report list.
        ViewGroup lines = (ViewGroup) find(a.getWindow().getDecorView(), R.id.linla_kOdobritevKomercialna_Postavke);
        childWith(lines, "Kava mleta 250 g");
        childWith(lines, "Kava v zrnu 1 kg").performClick();
        AppDriver.settle();
        // Tapping an article line opens its details, which show the article code.
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("KAV-1000"));
        a.onBackPressed();
        AppDriver.settle();

        // Rejecting opens a dialog whose comment is sent along with status "7".
        tap(a, R.id.linlaFO_Zavrnitev);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogKomOdobritev_Opomba)).setText("Cena prenizka");
        dialogTap(R.id.linlaYes);
        JsonNode sent = last("jSet_OdobritevZakljucniceKomercialna");
        assertEquals("7", sent.path("parStatusOdobritve").asText());
        assertEquals("Cena prenizka", sent.path("parKomentarZavrnitve").asText());
        assertEquals(n - 1, count(a));
        rowWith(a, "Z-25-0104");
    }

    /** A rejection without a reason is refused; on hold keeps the closing waiting; S4 without rows opens nothing. */
    @Test
    public void rejectionNeedsAReasonAndOnHoldStaysWaiting() throws Exception {
        Activity main = AppDriver.loggedIn();
        Activity a = AppDriver.openReport(main, "0026");
        int n = count(a);
        rowWith(a, "Z-25-0103").performClick();
        AppDriver.settle();
        // getOrDefault covers the case where nothing has been stored under this method yet.
        int before = AppDriver.server().stored.getOrDefault("jSet_OdobritevZakljucniceKomercialna", List.of()).size();
        tap(a, R.id.linlaFO_Zavrnitev);
        Dialog d = ShadowDialog.getLatestDialog();
        dialogTap(R.id.linlaYes);
        // Without a comment the dialog shows a toast, stays open and sends nothing.
        assertEquals("A comment is required", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(before, AppDriver.server().stored.getOrDefault("jSet_OdobritevZakljucniceKomercialna", List.of()).size());
        d.findViewById(R.id.linlaNo).performClick();
        // The main looper is idled so the No button closes the dialog before the next tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        tap(a, R.id.linlaFO_NaCakanje);
        dialogTap(R.id.linlaYes);
        JsonNode sent = last("jSet_OdobritevZakljucniceKomercialna");
        // On hold sends status "3" with a null comment, and the closing stays in the list.
        assertEquals("3", sent.path("parStatusOdobritve").asText());
        assertTrue(sent.path("parKomentarZavrnitve").isNull());
        assertEquals(n, count(a));

        main.onBackPressed();
        AppDriver.settle();
        // From the main menu, txtUsername opens the PRST screen.
        AppDriver.click(main, R.id.txtUsername);
        Activity prst = AppDriver.next(main);
        tap(prst, R.id.frameLayout_S4);
        // With no rows the S4 pane shows no recycler view.
        assertNull(find(prst.getWindow().getDecorView(), R.id.recycler_view));
    }

    @Test
    public void casaReportForTwoAgents() throws Exception {
        Activity a = AppDriver.openReport(AppDriver.loggedIn(), "0027");
        assertTrue(count(a) >= 2);
        // OK on the month picker raises onClickOk alone, no cancel after it.
        tap(a, R.id.lblDatum);
        List<String> calls = new ArrayList<>();
        ((IQDialog_MonthYearPicker) ShadowDialog.getLatestDialog()).setonIQDialogClick(new IQDialog_MonthYearPicker.onIQDialogMonthYearPickerClick() {
            public void onClickOk(int iYear, int iMonth) { calls.add("ok"); }
            public void onClick_Cancel() { calls.add("cancel"); }
        });
        dialogTap(R.id.linlaYes);
        assertEquals(List.of("ok"), calls);
        rowWith(a, "Bor Kralj").performClick();
        AppDriver.settle();
        List<String> t = AppDriver.texts(a);
        // The agent's Casa detail shows the given figures and both comparison sections.
        assertTrue(t.containsAll(List.of("Bor Kralj", "535 / 3,461", "Customer base (last month vs. this month)", "Risk comparison last year vs. this year")));
        // Both comparison containers must hold more than one child.
        assertTrue(((ViewGroup) find(a.getWindow().getDecorView(), R.id.linla_MC)).getChildCount() > 1);
        assertTrue(((ViewGroup) find(a.getWindow().getDecorView(), R.id.linla_YC)).getChildCount() > 1);
        a.onBackPressed();
        AppDriver.settle();
        rowWith(a, "Ana Novak").performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(a).contains("Ana Novak"));
    }

    @Test
    public void salesPlanEntryIsSaved() throws Exception {
        Activity a = AppDriver.openReport(AppDriver.loggedIn(), "0028");
        // Report 0028 first lists two years; choosing one lists two customers.
        assertEquals(2, count(a));
        rowWith(a, "2026").performClick();
        AppDriver.settle();
        assertEquals(2, count(a));
        rowWith(a, "Gostilna Pri Lipi").performClick();
        AppDriver.settle();
        ((EditText) find(a.getWindow().getDecorView(), R.id.editProcentAll)).setText("10");
        // The percentage typed above is applied to every group of the customer's plan before
        // saving.
        tap(a, R.id.txtNastaviVsemSkupinam);
        tap(a, R.id.linlaSave);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        JsonNode sent = last("jSetZapisiPlanProdajePPZaPP").path("strPodatki");
        assertEquals(102, sent.path("PPID").asInt());
        // The first plan item is sent with 74.61, compared to within 0.001.
        assertEquals(74.61, sent.path("Plan").path("Postavka").get(0).path("Vrednost").asDouble(), 0.001);
        // The customer's row shows the same figure after saving.
        assertTrue(text(rowWith(a, "Gostilna Pri Lipi")).contains("74.61"));
    }

    @Test
    public void prstOverviewForTwoMonthsAndS4Analytics() throws Exception {
        // This test logs in as the second user and opens PRST from the main menu.
        Activity main = AppDriver.login(AppDriver.start(), AppDriver.COMPANY, "bor", "bor123");
        AppDriver.click(main, R.id.txtUsername);
        Activity a = AppDriver.next(main);
        List<String> now = AppDriver.texts(a);
        assertTrue(now.containsAll(List.of("64.62", "3.23")));
        tap(a, R.id.txtPRST_PrejsnjiMesec);
        // Switching to the previous month must change the shown texts.
        assertNotEquals(now, AppDriver.texts(a));
        tap(a, R.id.txtPRST_TrenutniMesec);

        tap(a, R.id.frameLayout_S4);
        RecyclerView list = (RecyclerView) find(a.getWindow().getDecorView(), R.id.recycler_view);
        // S4 lists two entries for this user.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(a).containsAll(List.of("Hotel Drava d.d.", "R-25-0030")));
        // Drawing onto a bitmap of at least 1×1 pixels runs the list's drawing code; Math.max
        // avoids a zero size when the list has no layout size.
        list.draw(new Canvas(Bitmap.createBitmap(Math.max(1, list.getWidth()), Math.max(1, list.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    // ---- helpers

    private static JsonNode last(String path) throws Exception {
        // The latest stored body is the last element stored under that method name.
        List<JsonNode> l = AppDriver.server().stored.get(path);
        return l.get(l.size() - 1);
    }

    private static View find(View v, int id) {
        // Only a shown view with the id counts; the search is depth-first and returns the first
        // match.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void tap(Activity a, int id) throws Exception {
        find(a.getWindow().getDecorView(), id).performClick();
        // Settling after the click lets any screen change finish before the caller reads it.
        AppDriver.settle();
    }

    /** The dialog's buttons act 10 ms after the tap. */
    private static void dialogTap(int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling 100 ms covers the 10 ms delay before the settle.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppDriver.settle();
    }

    private static ListAdapter adapter(Activity a) {
        return (ListAdapter) AppDriver.firstList(a.getWindow().getDecorView()).getAdapter();
    }

    private static int count(Activity a) {
        return adapter(a).getCount();
    }

    private static View row(Activity a, int i) {
        // Passing no convertView makes the adapter build a fresh row view from its current data,
        // whether or not that position is on screen.
        return adapter(a).getView(i, null, (ViewGroup) AppDriver.firstList(a.getWindow().getDecorView()));
    }

    private static View rowWith(Activity a, String s) {
        // The matching row is built again for the return; when no row matches, an AssertionError
        // names the text.
        for (int i = 0; i < count(a); i++) if (text(row(a, i)).contains(s)) return row(a, i);
        throw new AssertionError("no row with " + s);
    }

    private static View childWith(ViewGroup g, String s) {
        for (int i = 0; i < g.getChildCount(); i++) if (text(g.getChildAt(i)).contains(s)) return g.getChildAt(i);
        throw new AssertionError("no line with " + s);
    }

    private static String text(View v) {
        // Each TextView contributes its text followed by "|", so a row with texts "A" and "2 x"
        // reads "A|2 x|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
