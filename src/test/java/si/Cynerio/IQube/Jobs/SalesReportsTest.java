/*
 * Robolectric tests for the report screens. Each test logs in through the login form, opens a
 * report by its id from the main menu, and compares the rows shown with the JSON that
 * AppDriver.replay returns for the same service path. They also check request query parameters
 * through AppDriver.last and graph points through GraphView series. Money is compared in the
 * #,##0.00 format, and every click or Back is followed by a 600 ms settle. Row helpers build each
 * row through the adapter, while the find, lists and collect helpers consider only views that are
 * shown or visible; this is what lets the tablet test tell its two panes apart.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.Cynerio.IQube.AppDriver.last;
import static si.Cynerio.IQube.AppDriver.replay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import si.Cynerio.IQube.Activity.Activity_Analys_KarticaKupcev_PopUp;
import si.Cynerio.IQube.Activity.Activity_Graf_ProdajaPartnerja;
import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioViewSelectContainer;
import si.Cynerio.View.CynerioViewSortContainer;
import si.Cynerio.stub.StubServer;

/** Sales and open-items reports: each screen shows what the stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {

    private static final String TABLET = "w1280dp-h800dp-land-mdpi";

    @Test
    public void partnersByAgent_articles_graphAndPickers() throws Exception {
        Activity a = report(loggedIn(), "0001");
        JsonNode pp = replay("s_GetReport_AnalizaPartnerjevZaAgenta").path("AnalizaPartnerja");
        assertEquals(2, pp.size());
        // One row per partner in the response, two here.
        assertEquals(pp.size(), rows(a));
        for (JsonNode p : pp)
            assertShown(a, p.path("PPNaziv").asText() + " (" + p.path("PPID").asInt() + ")", fmt(p.path("VrednostProdajePoNetoCeni")) + " EUR");

        // Clicking row 0 replaces the list in the same activity with that partner's articles.
        click(row(a, 0));
        JsonNode art = replay("s_GetReport_AnalizaArtiklovZaPartnerjaPK").path("AnalizaArtiklov");
        assertEquals("false", last("s_GetReport_AnalizaArtiklovZaPartnerjaPK").query.get("PoPrejemniku"));
        assertTrue(art.size() >= 2);
        assertEquals(art.size(), rows(a));
        for (JsonNode r : art) assertShown(a, r.path("ArtikelOznaka").asText() + " " + r.path("ArtikelNaziv").asText(), fmt(r.path("VrednostProdajePoNetoCeni")) + " EUR");

        // Back returns from articles to partners; the graph icon on row 1 then opens that
        // partner's 12-month graph.
        back(a);
        click(row(a, 1).findViewById(R.id.imgGraf));
        JsonNode months = replay("s_GetPrometPoPartnerju_Graf").path("AnalizaPartnerja");
        assertEquals(12, months.size());
        // Series 0 must hold the response's values in the same order.
        assertEquals(values(months, "VrednostProdajePoNetoCeni"), ys(graph(a), 0));

        click(find(a, R.id.imgSelectValues));
        click(row(a, 3));                                   // Vrednost RVC off: one column and its trend line
        click(find(a, R.id.btnPotrdi));
        assertEquals(2, graph(a).getSeries().size());
        click(find(a, R.id.LinearLayout01));
        click(row(a, 2));                                   // 3 months
        click(find(a, R.id.btnPotrdi));
        // Choosing a period sends OdmikMesecev=3, and series 0 must then match the new response,
        // not the 12-month one.
        assertEquals("3", last("s_GetPrometPoPartnerju_Graf").query.get("OdmikMesecev"));
        assertEquals(values(replay("s_GetPrometPoPartnerju_Graf").path("AnalizaPartnerja"), "VrednostProdajePoNetoCeni"), ys(graph(a), 0));

        // The first Back leaves the graph for the partner list; the second one finishes the
        // report.
        back(a);
        assertEquals(pp.size(), rows(a));
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderAnalysis_companyGroupsAgents_andGraphs() throws Exception {
        Activity a = report(loggedIn(), "0002");
        JsonNode company = replay("s_GetReport_AnalizaOddanihNarocil_Podjetje").path("AnalizaOddanihNarocil").get(0);
        assertShown(a, fmt(company.path("RacVrednostRacunov")) + " EUR", fmt(company.path("RacGrossProfit")) + " %");

        click(find(a, R.id.imgMainGraph));
        // The points are compared with the rows sorted by the date text, so the graph is expected
        // in ascending date order.
        List<JsonNode> months = byDate(replay("s_GetReport_AnalizaOddanihNarocil_Podjetje_Graf").path("AnalizaOddanihNarocil"), "DatumAnalizeOd");
        assertEquals(12, months.size());
        assertEquals(values(months, "RacVrednostRacunov"), ys(graph(a), 0));
        back(a);

        // Row 0's linlaListView opens the groups level, not a plain row click.
        click(row(a, 0).findViewById(R.id.linlaListView));
        JsonNode groups = replay("s_GetReport_AnalizaOddanihNarocil_Skupina").path("AnalizaOddanihNarocil");
        assertEquals(2, groups.size());
        assertEquals(groups.size(), rows(a));
        for (JsonNode g : groups) assertShown(a, g.path("Naziv").asText(), fmt(g.path("RacVrednostRacunov")) + " EUR");
        click(find(a, R.id.imgMainGraph));
        // The groups graph has one point per group, two here.
        assertEquals(groups.size(), ys(graph(a), 0).size());
        back(a);

        // A row click on a group opens its agents.
        click(row(a, 0));
        JsonNode agents = replay("s_GetReport_AnalizaOddanihNarocil_Agent").path("AnalizaOddanihNarocil");
        assertEquals(2, agents.size());
        assertEquals(agents.size(), rows(a));
        for (JsonNode g : agents) assertShown(a, g.path("Naziv").asText(), fmt(g.path("ZakVrednostZakljucnic")) + " EUR");
        // The refresh button shows the agents graph, with one point per agent.
        click(find(a, R.id.linlaRefreshButton));
        assertEquals(agents.size(), ys(graph(a), 0).size());
        // Four Backs unwind the screens: graph to agents, agents to groups, groups to company, and
        // the last one finishes the report.
        back(a);
        back(a);
        back(a);
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mySales_partners_graph_pickers_andBack() throws Exception {
        Activity main = loggedIn(), a = report(main, "0004");
        JsonNode me = replay("s_GetReport_AnalizaOddanihNarocil_ZaAgenta").path("AnalizaOddanihNarocil").get(0);
        // The agent's own totals row shows invoice value and closing-note value.
        assertShown(a, fmt(me.path("RacVrednostRacunov")) + " EUR", fmt(me.path("ZakVrednostZakljucnic")) + " EUR");

        click(row(a, 0));
        JsonNode pp = replay("s_GetReport_AnalizaPartnerjevZaAgenta_SamoAgent").path("AnalizaPartnerja");
        assertEquals(2, pp.size());
        assertEquals(pp.size(), rows(a));
        // In this report each partner row shows VrednostRazlikeVCeni instead of the net sale
        // value.
        for (JsonNode p : pp) assertShown(a, p.path("PPNaziv").asText() + " (" + p.path("PPID").asInt() + ")", fmt(p.path("VrednostRazlikeVCeni")) + " EUR");

        click(row(a, 0).findViewById(R.id.imgGraf));
        assertEquals(values(replay("s_GetPrometPoPartnerju_Graf").path("AnalizaPartnerja"), "VrednostProdajePoNetoCeni"), ys(graph(a), 0));
        click(find(a, R.id.imgSelectValues));
        click(row(a, 0));                                   // Vrednost dobropisov on
        click(find(a, R.id.btnPotrdi));
        // Adding the credit-note values makes three series on the graph.
        assertEquals(3, graph(a).getSeries().size());
        click(find(a, R.id.LinearLayout01));
        click(row(a, 1));                                   // 2 months
        click(find(a, R.id.btnPotrdi));
        assertEquals("2", last("s_GetPrometPoPartnerju_Graf").query.get("OdmikMesecev"));
        // A 2-month period leaves two points in series 0.
        assertEquals(2, ys(graph(a), 0).size());

        click(find(a, R.id.LinearLayout01));
        back(a);                                            // picker → graph
        assertNotNull(graph(a));
        back(a);                                            // graph → partners
        assertEquals(pp.size(), rows(a));
        back(a);                                            // partners → agent
        assertShown(a, fmt(me.path("RacVrednostRacunov")) + " EUR");
        back(a);
        assertTrue(a.isFinishing());

        a = report(main, "0004");                           // the month of credit note D-25-0002 of 102: 4 × 1.15
        // The same key selects the month tab and is expected as OdmikMesecev in the request.
        String odmik = AppDriver.creditNoteMonth();
        click(row(a, 0));
        click(((CynerioViewSelectContainer) find(a, R.id.sortContainer)).getItemByKey(odmik));
        assertEquals(odmik, last("s_GetReport_AnalizaPartnerjevZaAgenta_SamoAgent").query.get("OdmikMesecev"));
        View lipa = null;
        // If several rows match, the last one wins; with no match, lipa stays null and the next
        // line fails.
        for (int i = 0; i < rows(a); i++) if (texts(row(a, i)).contains("Gostilna Pri Lipi (102)")) lipa = row(a, i);
        // 4 × 1.15 gives 4.60. The text is compared exactly, so its trailing space is part of the
        // expected value.
        assertEquals("4.60 EUR ", ((TextView) lipa.findViewById(R.id.txtDobropisi)).getText().toString());
    }

    @Test
    public void waitingClosingNotes_forAgentEmpty_forAll() throws Exception {
        Activity main = loggedIn();
        Activity a = report(main, "0006");
        assertEquals(0, replay("s_GetCakajoceZakljucniceAgent_All").path("CakajoceZakljucnice").size());
        // The response has no rows, so rows() gives 0 and the item counter shows 0.
        assertEquals(0, rows(a));
        assertEquals("0", ((TextView) find(a, R.id.txtItems)).getText().toString());
        back(a);

        // report() presses Back on main first when main has no txtAnalizeTitle view.
        a = report(main, "0010");
        JsonNode all = replay("s_GetCakajoceZakljucnice_All").path("CakajoceZakljucnice");
        assertEquals(2, all.size());
        assertEquals(all.size(), rows(a));
        for (JsonNode z : all)
            assertShown(a, z.path("PPPlacnikID").asInt() + " - " + z.path("PPPlacnikNaziv").asText(), z.path("ZakljucnicaID").asText(),
                    z.path("StatusFinancneOdobritveNaziv").asText());
    }

    @Test
    public void openItems_rangeDetails_popup() throws Exception {
        Activity a = report(loggedIn(), "0007");
        JsonNode res = replay("s_GetPartnerOdprtePostavke"), pp = res.path("PartnerOdprtePostavke");
        assertEquals(4, pp.size());
        assertEquals(pp.size(), rows(a));
        for (JsonNode p : pp) assertShown(a, p.path("PPNaziv").asText() + " (" + p.path("PPID").asInt() + ")", fmt(p.path("SkupajDolg")));

        // The row that is actually laid out is used, not an adapter copy, because expanding it
        // must change the view on screen.
        View r = AppDriver.firstList(a.getWindow().getDecorView()).getChildAt(0);
        String name = ((TextView) r.findViewById(R.id.txtPPNaziv)).getText().toString();
        click(r.findViewById(R.id.lbl0_30));
        View panel = r.findViewById(R.id.linla0Do30_Details);
        List<String> docs = new ArrayList<>();
        // Expected documents are those whose PPID matches the id in parentheses at the end of the
        // row's name and whose Rang is B.
        for (JsonNode d : res.path("OdprtePostavke"))
            if (name.endsWith("(" + d.path("PPID").asInt() + ")") && d.path("Rang").asText().equals("B")) docs.add(d.path("Dokument").asText());
        assertTrue(docs.size() >= 1);
        assertTrue(texts(panel).containsAll(docs));

        // Clicking the expanded panel opens the popup that lists the same documents.
        click(panel);
        Activity popup = AppDriver.next(a);
        assertEquals(Activity_Analys_KarticaKupcev_PopUp.class, popup.getClass());
        assertTrue(AppDriver.texts(popup).containsAll(docs));
    }

    @Test
    public void undelivered_byPartner_sorted_thenByArticle() throws Exception {
        Activity a = report(loggedIn(), "0013");
        JsonNode pp = replay("s_GetNedobavljenoPoKupcihVse").path("NedobavljenoPartner");
        assertEquals(3, pp.size());
        assertEquals(pp.size(), rows(a));
        double sum = 0;
        for (JsonNode p : pp) sum += p.path("Neto").asDouble();
        // The sum of Neto over all partners must appear somewhere on the screen in the money
        // format.
        assertTrue(AppDriver.texts(a).contains(fmt(sum)));

        // Sorting by the Neto key orders the rows ascending: row i must show the i-th smallest
        // value, as neto.sort(null) gives natural order.
        click(((CynerioViewSortContainer) find(a, R.id.mvscContainer)).getItemByKey("Neto"));
        List<Double> neto = values(pp, "Neto");
        neto.sort(null);
        for (int i = 0; i < neto.size(); i++) assertTrue(texts(row(a, i)).contains(fmt(neto.get(i)) + " EUR"));

        click(row(a, 0));
        // The drill-down request asks per payer, with PoPrejemniku false.
        assertEquals("false", last("s_GetNedobavljenoPoArtiklihZaKupcaPK").query.get("PoPrejemniku"));
        JsonNode art = replay("s_GetNedobavljenoPoArtiklihZaKupcaPK").path("NedobavljenoArtikel");
        assertTrue(art.size() >= 1);
        assertEquals(art.size(), rows(a));
        for (JsonNode r : art) assertShown(a, r.path("ArtikelNaziv").asText(), fmt(r.path("Neto")) + " EUR");
        back(a);
        // Back restores the partner list with its three rows.
        assertEquals(pp.size(), rows(a));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tablet_allPartners_andUndelivered_twoPanes() throws Exception {
        Activity main = loggedIn();
        Activity a = report(main, "0009");
        JsonNode pp = replay("s_GetReport_AnalizaPartnerjevVseh").path("AnalizaPartnerja");
        assertEquals(5, pp.size());
        assertEquals(pp.size(), rows(a));
        assertShown(a, "Vinoteka Terasa d.o.o. (105)", "0.00 EUR");   // no sale yet
        click(row(a, 1));
        JsonNode art = replay("s_GetReport_AnalizaArtiklovZaPartnerjaPK").path("AnalizaArtiklov");
        assertTrue(art.size() >= 1);
        // On the tablet the articles fill the right-hand list while the partners stay in the first
        // list.
        assertEquals(art.size(), secondList(a).getCount());
        click(row(a, 1).findViewById(R.id.imgGraf));
        // On the tablet the graph starts as its own activity; getNextStartedActivity consumes that
        // start.
        Intent graf = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Graf_ProdajaPartnerja.class.getName(), graf.getComponent().getClassName());
        // The graph's PPID extra must equal the PPID sent in the last article request, with 0 if
        // the extra is missing.
        assertEquals(Integer.parseInt(last("s_GetReport_AnalizaArtiklovZaPartnerjaPK").query.get("PPID")), graf.getIntExtra("ExtraData_PPID", 0));
        back(a);

        a = report(main, "0013");
        assertEquals(3, rows(a));
        click(row(a, 0));
        // The undelivered report also puts the chosen partner's articles in the right-hand list.
        assertEquals(replay("s_GetNedobavljenoPoArtiklihZaKupcaPK").path("NedobavljenoArtikel").size(), secondList(a).getCount());
    }

    // ---- helpers

    /** Starts the app and logs in through its login form (the tablet's form too); the main screen as it then stands. */
    private static Activity loggedIn() throws Exception {
        Activity main = AppDriver.start();
        // After the login title is clicked, the form fields are searched in the whole window, so
        // the form is found however it is shown.
        AppDriver.click(main, R.id.txtTitleLogin);
        View d = main.getWindow().getDecorView();
        edit(d, R.id.txtWSLink).setText(AppDriver.COMPANY);
        edit(d, R.id.txtUsername).setText(AppDriver.USER);
        edit(d, R.id.txtPassword).setText(AppDriver.PASSWORD);
        AppDriver.click(main, R.id.btnLogIn);
        // AppDriver.current is used because the main screen standing after login may not be the
        // instance that started.
        return AppDriver.current(main);
    }

    /** The report from the main menu's list; from the report list already open, Back to the menu first. */
    private static Activity report(Activity main, String id) throws Exception {
        // When main has no view with id txtAnalizeTitle, Back is pressed on main before the report
        // is opened.
        if (main.findViewById(R.id.txtAnalizeTitle) == null) back(main);
        return AppDriver.openReport(main, id);
    }

    private static EditText edit(View v, int id) {
        // This is a depth-first search that returns null if no EditText has the id, so a missing
        // field fails at setText.
        if (v.getId() == id && v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i), id);
                if (e != null) return e;
            }
        return null;
    }

    private static String fmt(JsonNode v) {
        return fmt(v.asDouble());
    }

    private static String fmt(double v) {
        // The pattern uses the default locale's separators, so 1234.5 becomes 1,234.50 when the
        // grouping mark is a comma.
        return new DecimalFormat("#,##0.00").format(v);
    }

    private static void click(View v) throws Exception {
        v.performClick();
        AppDriver.settle(600);
    }

    private static void back(Activity a) throws Exception {
        a.onBackPressed();
        AppDriver.settle(600);
    }

    private static View find(Activity a, int id) {
        View v = find(a.getWindow().getDecorView(), id);
        // A missing view fails with its resource entry name in the message.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        return v;
    }

    private static View find(View v, int id) {
        // Only views that are shown can match, so a hidden copy with the same id is skipped.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static ListAdapter adapter(Activity a) {
        AdapterView<?> list = AppDriver.firstList(a.getWindow().getDecorView());
        // This returns null when the window has no list or the list has no adapter yet; rows()
        // turns that into 0.
        return list == null || list.getAdapter() == null ? null : (ListAdapter) list.getAdapter();
    }

    /** The tablet's right pane list. */
    private static ListAdapter secondList(Activity a) {
        List<AdapterView<?>> lists = new ArrayList<>();
        lists(a.getWindow().getDecorView(), lists);
        // Exactly two shown lists are required; the second in depth-first order is taken as the
        // right pane.
        assertEquals(2, lists.size());
        return (ListAdapter) lists.get(1).getAdapter();
    }

    private static void lists(View v, List<AdapterView<?>> out) {
        if (v instanceof AdapterView && v.isShown()) out.add((AdapterView<?>) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    private static int rows(Activity a) {
        ListAdapter ad = adapter(a);
        return ad == null ? 0 : ad.getCount();
    }

    /** The list's row as it is drawn, with its click listeners. */
    private static View row(Activity a, int i) {
        // Each call builds a new row view from the adapter. Its click listeners run, but changes
        // to it are not drawn on screen.
        return adapter(a).getView(i, null, (ViewGroup) AppDriver.firstList(a.getWindow().getDecorView()));
    }

    /** Every text must be on one drawn row of the first list. */
    private static void assertShown(Activity a, String... parts) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < rows(a); i++) {
            // Texts are joined with " | ", so one expected part cannot match across two
            // neighbouring texts.
            String t = String.join(" | ", texts(row(a, i)));
            boolean all = true;
            for (String p : parts) all &= t.contains(p);
            // The assertion passes on the first row that holds every part; otherwise the failure
            // lists the text of each row checked.
            if (all) return;
            seen.add(t);
        }
        throw new AssertionError(String.join(", ", parts) + " not on one row of " + seen);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, and empty texts
        // are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static GraphView graph(Activity a) {
        GraphView g = graph(a.getWindow().getDecorView());
        assertNotNull("no graph", g);
        return g;
    }

    private static GraphView graph(View v) {
        // This returns the first GraphView found depth-first.
        if (v instanceof GraphView) return (GraphView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GraphView g = graph(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }

    private static List<Double> ys(GraphView g, int series) {
        List<Double> out = new ArrayList<>();
        // An infinite range on both sides returns every point of the series.
        Iterator<?> it = ((Series<?>) g.getSeries().get(series)).getValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        while (it.hasNext()) out.add(((DataPointInterface) it.next()).getY());
        return out;
    }

    private static List<Double> values(Iterable<JsonNode> rows, String field) {
        List<Double> out = new ArrayList<>();
        // Missing fields read as 0.0 through path().asDouble().
        for (JsonNode r : rows) out.add(r.path(field).asDouble());
        return out;
    }

    private static List<JsonNode> byDate(JsonNode rows, String field) {
        List<JsonNode> out = new ArrayList<>();
        rows.forEach(out::add);
        // Dates are compared as text, so this ordering holds only for a format that sorts like the
        // dates it holds.
        out.sort((x, y) -> x.path(field).asText().compareTo(y.path(field).asText()));
        return out;
    }
}
