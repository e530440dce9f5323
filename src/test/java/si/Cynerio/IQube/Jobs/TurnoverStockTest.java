/*
 * Robolectric tests that open the turnover, stock, classification-edit, trend, points and
 * competition reports, plus the partner sales graph, and check that what each screen shows matches
 * the server traffic. report() opens a report by its id from the logged-in main screen. tap() and
 * back() drive the screen, and each waits on AppDriver.settle() before anything is read. Shown
 * rows and graphs are compared with the answer that replay() returns for a call, and the sent
 * parameters with the request that last() returns. The private helpers walk the window's view tree
 * to find lists, rows, texts, edit fields and graph series.
 */
package si.Cynerio.IQube.Jobs;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import si.Cynerio.IQube.Activity.Activity_EditKlasPP_PopUp;
import si.Cynerio.IQube.Activity.Activity_Graf_ProdajaPartnerja;
import si.Cynerio.IQube.Activity.Activity_KonkurencaCenik_Tablet;
import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.Fragment.Fragment_SupportedReports;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioViewSelectContainer;
import si.Cynerio.stub.StubServer;

/** Turnover by classification (0015–0018), stock (0019), classification edit (0020), trend (0021), points (0022), competition (0023), partner sales graph. */
@RunWith(RobolectricTestRunner.class)
public class TurnoverStockTest {

    /** 0015: article classes of the agent, drill-down to subclasses, articles and partners; line graph with trend, bar graph of the rows; the month chosen on a screen carries to the next and to the next opening. */
    @Test
    public void turnoverByArticleClassification() throws Exception {
        // main is kept because the same report is reopened from it at the end, to check which
        // month it remembers.
        Activity main = AppDriver.loggedIn(), a = report(main, "0015");
        // Tapping the first row of the opening list loads the top level of turnover for that
        // class, so the request's KlasifikacijaID must be "BS".
        tap(row(a, 0));
        JsonNode top = replay("s_GetPrometPoKlasifikacijaArtikel").path("PrometPoKlasArtikel");
        assertEquals("BS", last("s_GetPrometPoKlasifikacijaArtikel").get("KlasifikacijaID"));
        assertRows(a, top);

        // The drill-down icon of row 0 replaces the list with that class's subclasses, answered by
        // the _DrillDown_Novo call.
        tap(row(a, 0).findViewById(R.id.imgDrillDown));
        JsonNode sub = replay("s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo").path("PrometPoKlasArtikel");
        assertTrue(sub.size() >= 2);
        assertRows(a, sub);
        assertTrue(AppDriver.texts(a).contains("1/2 Napitki"));

        // Bars are looked up by each row's shown name rather than by index, so the check holds
        // even if the list orders rows differently from the answer.
        double[] bars = new double[sub.size()];
        for (int i = 0; i < bars.length; i++) bars[i] = neto(sub, rowName(a, i));
        tap(byId(a, R.id.imgMainGraph));   // leaving the level screen saves its month (this month) as the setting
        // The first series of the bar graph must give the rows' net values in list order.
        assertArrayEquals(bars, graphs(a).get(0), 0.001);
        back(a);
        back(a);   // the top level again

        String odmik = AppDriver.creditNoteMonth();
        tap(((CynerioViewSelectContainer) byId(a, R.id.sortContainer)).getItemByKey(odmik));   // the month of credit note D-25-0002: 4 × 1.15 sugar
        // The chosen month is sent as OdmikMesecev with the same key the picker item uses.
        assertEquals(odmik, last("s_GetPrometPoKlasifikacijaArtikel").get("OdmikMesecev"));
        assertEquals("4.60 EUR", ((TextView) row(a, rowIndex(a, "Živila")).findViewById(R.id.txtPrometKA_Dobropisi)).getText().toString());
        // rowIndex finds the row by its text, because the order of the classes can change with the
        // month.
        tap(row(a, rowIndex(a, "Živila")).findViewById(R.id.imgDrillDownPP));   // the partners open on the level screen's month
        assertEquals(odmik, last("s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP").get("OdmikMesecev"));
        assertRows(a, replay("s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP").path("PrometPoKlasArtikel"));
        assertEquals("4.60 EUR", ((TextView) row(a, rowIndex(a, "Gostilna Pri Lipi")).findViewById(R.id.txtPrometKA_Dobropisi)).getText().toString());
        back(a);
        // Resetting the month to "0" and drilling down again shows that the partner level chooses
        // its own month, which the back step below hands to the level screen.
        tap(((CynerioViewSelectContainer) byId(a, R.id.sortContainer)).getItemByKey("0"));
        tap(row(a, 0).findViewById(R.id.imgDrillDown));

        tap(row(a, 0).findViewById(R.id.imgDrillDownPP));
        JsonNode pp = replay("s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP").path("PrometPoKlasArtikel");
        assertTrue(pp.size() >= 2);
        // Each partner in the answer must be a row, with no paging or filtering.
        assertEquals(pp.size(), rows(a));
        assertTrue(rowTexts(a).containsAll(List.of("Market Center d.o.o.", "Gostilna Pri Lipi")));
        tap(((CynerioViewSelectContainer) byId(a, R.id.sortContainer)).getItemByKey(odmik));   // the month chosen here is the one the level screen shows on back
        back(a);
        assertEquals(odmik, last("s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo").get("OdmikMesecev"));
        assertRows(a, replay("s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo").path("PrometPoKlasArtikel"));

        // Row 1's graph icon opens the 12-month line graph for that subclass.
        tap(row(a, 1).findViewById(R.id.imgGraf));
        JsonNode months = replay("s_GetPrometPoKlasifikacijaArtikel_Graf").path("PrometPoKlasArtikel");
        assertEquals(12, months.size());
        double[][] line = new double[months.size()][2];
        // Points are (index, VrednostNeto), the same shape Utils.getTrendLine takes, so the trend
        // can be rebuilt here.
        for (int i = 0; i < line.length; i++) line[i] = new double[]{i, months.get(i).path("VrednostNeto").asDouble()};
        List<double[]> g = graphs(a);
        assertArrayEquals(ys(line), g.get(0), 0.001);
        // The second series must equal the least-squares line from the same points, so the screen
        // draws the fit with the same routine.
        assertArrayEquals(ys(Utils.getTrendLine(line)), g.get(1), 0.001);
        // LinearLayout01 opens the period picker, and btnPotrdi confirms the row chosen in it.
        tap(byId(a, R.id.LinearLayout01));
        tap(row(a, 0));                                     // 1 month: a graph of one point
        tap(byId(a, R.id.btnPotrdi));
        assertEquals("1", last("s_GetPrometPoKlasifikacijaArtikel_Graf").get("OdmikMesecev"));
        assertEquals(1, graphs(a).get(0).length);

        while (!a.isFinishing()) back(a);   // from the menu again, the report opens on the month last chosen
        // A fresh report activity is opened only after the old one is finishing, so the month
        // below must come from a saved setting and not from screen state.
        a = report(main, "0015");
        tap(row(a, 0));
        // The month expected is odmik, chosen last at the partner level; the one-month choice on
        // the graph screen does not become the report's month.
        assertEquals(odmik, last("s_GetPrometPoKlasifikacijaArtikel").get("OdmikMesecev"));
        assertRows(a, replay("s_GetPrometPoKlasifikacijaArtikel").path("PrometPoKlasArtikel"));
    }

    /** 0018: partner classes of all agents, drill-down to a class's partners and the partners' turnover per class. */
    @Test
    public void turnoverByPartnerClassificationForAll() throws Exception {
        Activity a = report(AppDriver.loggedIn(), "0018");
        assertTrue(rowTexts(a).contains("DEJ - Dejavnost partnerja"));
        tap(row(a, 0));
        StubServer.Request q = last("s_GetPrometPoKlasifikacijaArtikel");
        // For all agents, both flags are sent as the string "false".
        assertEquals("false", q.get("parZaAgenta"));
        assertEquals("false", q.get("pZaArtikel"));
        assertRows(a, replay("s_GetPrometPoKlasifikacijaArtikel").path("PrometPoKlasArtikel"));
        // The last row is drilled twice: once from a class to its partners, then to those
        // partners' turnover per class. Each level must match its own answer.
        for (int i = 0; i < 2; i++) {
            tap(row(a, rows(a) - 1).findViewById(R.id.imgDrillDown));
            assertRows(a, replay("s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo").path("PrometPoKlasArtikel"));
        }
        assertTrue(rowTexts(a).contains("Market Center d.o.o."));
    }

    /** 0019: the agent's stock, filtered by the search text. */
    @Test
    public void agentStock() throws Exception {
        Activity a = report(AppDriver.loggedIn(), "0019");
        JsonNode stock = replay("s_GetReport_ZalogaNaSkladiscuAgenta").path("StanjeZalogeArtikla");
        assertTrue(stock.size() >= 2);
        assertEquals(stock.size(), rows(a));
        List<String> t = rowTexts(a);
        for (JsonNode s : stock) assertTrue(t.contains(s.path("ArtikelOznaka").asText()));
        edit(a, R.id.searchBox).setText("caj");
        // setText does not click anything, so settle() is needed for the search filter to apply
        // before the rows are counted.
        AppDriver.settle();
        assertEquals(1, rows(a));
        // The search text is lower case while the codes start with "CAJ", so the filter is
        // expected to ignore case. The single row must show the code and its stock formatted by
        // fmt().
        for (JsonNode s : stock)
            if (s.path("ArtikelOznaka").asText().startsWith("CAJ")) assertTrue(rowTexts(a).containsAll(List.of(s.path("ArtikelOznaka").asText(), fmt(s.path("Zaloga").asDouble()))));
    }

    /** 0020: a partner's class changed through the two-level picker and saved; the list shows it; changed back the same way. */
    @Test
    public void editPartnerClassification() throws Exception {
        Activity a = report(AppDriver.loggedIn(), "0020");
        assertTrue(rowTexts(a).containsAll(List.of("101 - Market Center d.o.o.", "Trgovina na drobno", "102 - Gostilna Pri Lipi", "Restavracije")));
        // The expected ids "14" and "12" are the values the request carries for the two leaf
        // classes picked; the partner id sent is 101.
        reclassify(a, "Gostinstvo", "Restavracije");
        assertEquals("14", last("s_SetKlasifikacijaPartnerjev").get("pNewKlasifikacija"));
        assertEquals("101", last("s_SetKlasifikacijaPartnerjev").get("pPPID"));
        // after() reads the text that follows the partner's label in row order, which is that
        // row's class.
        assertEquals("Restavracije", after(rowTexts(a), "101 - Market Center d.o.o."));
        // Changing the partner back to its first class leaves the data as it was before the test.
        reclassify(a, "Trgovina", "Trgovina na drobno");
        assertEquals("12", last("s_SetKlasifikacijaPartnerjev").get("pNewKlasifikacija"));
        assertEquals("Trgovina na drobno", after(rowTexts(a), "101 - Market Center d.o.o."));
    }

    /** 0021: the company's values, its working days on the graph with the trend line, then groups and a group's agents. */
    @Test
    public void orderValueTrend() throws Exception {
        Activity a = report(AppDriver.loggedIn(), "0021");
        JsonNode company = replay("s_GetReport_VrednostNarocil_Podjetje").path("VrednostNarocil").get(0);
        assertTrue(AppDriver.texts(a).containsAll(List.of(fmt(company.path("pVrednost").asDouble()), fmt(company.path("sVrednost").asDouble()))));
        List<double[]> points = new ArrayList<>();
        // Only working days are plotted, and x is the count kept so far, so days off leave no gaps
        // on the x axis.
        for (JsonNode d : company.path("VrednostNarocilDan"))
            if (d.path("JeDelovni").asBoolean()) points.add(new double[]{points.size(), d.path("Vrednost").asDouble()});
        double[][] days = points.toArray(new double[0][]);
        List<double[]> g = graphs(a);
        assertArrayEquals(ys(days), g.get(0), 0.001);
        assertArrayEquals(ys(Utils.getTrendLine(days)), g.get(1), 0.001);

        tap(byId(a, R.id.imgDrillDown));
        // After the drill-down the days' table is shown; the check only asks for more than four
        // texts per day of the answer.
        assertTrue(AppDriver.texts(a).size() > company.path("VrednostNarocilDan").size() * 4);
        // The first child of the content container opens the group level; on the group level, the
        // first child opens that group's agents.
        tap(content(a, 0));
        JsonNode groups = replay("s_GetReport_VrednostNarocil_Skupina").path("VrednostNarocil");
        assertTrue(groups.size() >= 2);
        for (JsonNode s : groups) assertTrue(AppDriver.texts(a).contains(s.path("Naziv").asText()));
        tap(content(a, 0));
        // The agents request must carry the first group's AgentSkupinaID.
        assertEquals(groups.get(0).path("AgentSkupinaID").asText(), last("s_GetReport_VrednostNarocil_Agent").get("AgentSkupinaID"));
        for (JsonNode s : replay("s_GetReport_VrednostNarocil_Agent").path("VrednostNarocil")) assertTrue(AppDriver.texts(a).contains(s.path("Naziv").asText()));
    }

    /** 0022: agents' points for the company, then by group. */
    @Test
    public void agentPoints() throws Exception {
        Activity a = report(AppDriver.loggedIn(), "0022");
        JsonNode pts = replay("s_GetReport_AgentTocke").path("AgentTocke");
        assertTrue(pts.size() >= 2);
        List<String> t = AppDriver.texts(a);
        for (JsonNode p : pts)
            assertTrue(t.contains(p.path("AgentNaziv").asText() + " - " + p.path("AgentSkupinaNaziv").asText()));
        // Tapping the first content child switches to the by-group view, where group and agent
        // names appear as separate texts.
        tap(content(a, 0));
        t = AppDriver.texts(a);
        for (JsonNode p : pts) assertTrue(t.containsAll(List.of(p.path("AgentSkupinaNaziv").asText(), p.path("AgentNaziv").asText())));
    }

    /** 0023: competitors' articles found by text; two articles' competitor prices. */
    @Test
    public void competitorPrices() throws Exception {
        Activity a = report(AppDriver.loggedIn(), "0023");
        edit(a, R.id.searchBox).setText("kav");
        // txtButtonTitle starts the search with the search box's text, which is sent as Artikel.
        tap(byId(a, R.id.txtButtonTitle));
        assertEquals("kav", last("s_GetKonkurenca_Artikli").get("Artikel"));
        assertTrue(rowTexts(a).containsAll(List.of("KAV-250", "KAV-1000")));
        for (int i = 0; i < 2; i++) {
            tap(row(a, i));
            for (JsonNode k : replay("s_GetKonkurenca_ArtikelPodrobno").path("KonkurencaCenik"))
                assertTrue(AppDriver.texts(a).containsAll(List.of(k.path("PPNaziv").asText(), String.format(Locale.US, "%.4f", k.path("Cena").asDouble()))));
            // Going back returns to the search results, so row(a, i) reaches the second article on
            // the next pass.
            back(a);
        }
    }

    /** The partner sales graph the customer card opens: months of two value columns, then the last 3 months. */
    @Test
    public void partnerSalesGraphFromCustomerCard() throws Exception {
        Activity k = report(AppDriver.loggedIn(), "0011");
        tap(row(k, 0));
        // linlaGraph on the customer card starts a new activity, which AppDriver.next() returns.
        tap(byId(k, R.id.linlaGraph));
        Activity g = AppDriver.next(k);
        assertEquals(Activity_Graf_ProdajaPartnerja.class, g.getClass());
        // The graph is requested for the same partner id that the customer card was loaded with.
        assertEquals(last("s_GetKarticaKupcaPK").get("PPID"), last("s_GetPrometPoPartnerju_Graf").get("PPID"));
        JsonNode months = replay("s_GetPrometPoPartnerju_Graf").path("AnalizaPartnerja");
        assertEquals(12, months.size());
        for (int i = 0; i < 12; i++) assertEquals(months.get(i).path("VrednostProdajePoNetoCeni").asDouble(), graphs(g).get(0)[i], 0.001);
        tap(byId(g, R.id.LinearLayout01));
        // Row 2 of the period picker must send OdmikMesecev "3".
        tap(row(g, 2));
        tap(byId(g, R.id.btnPotrdi));
        assertEquals("3", last("s_GetPrometPoPartnerju_Graf").get("OdmikMesecev"));
        // Every series, not only the first, must shrink to three points.
        for (double[] s : graphs(g)) assertEquals(3, s.length);
        tap(byId(g, R.id.LinearLayout01));
        tap(row(g, 0));                                     // 1 month: one row, one point
        tap(byId(g, R.id.btnPotrdi));
        assertEquals("1", last("s_GetPrometPoPartnerju_Graf").get("OdmikMesecev"));
        assertEquals(1, graphs(g).get(0).length);
    }

    /** Tablet: competitor search and detail side by side; the classification edit in its pop-up. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletCompetitionAndClassificationPopUp() throws Exception {
        // The tablet layout has no txtAnalizeTitle, so report() takes the listener path here.
        Activity main = tabletLoggedIn();
        Activity a = report(main, "0023");
        assertEquals(Activity_KonkurencaCenik_Tablet.class, a.getClass());
        // The short search "a" returns enough articles for row 2 to exist. Its detail shows on the
        // same screen as the list, so the article names and the price are read together.
        edit(a, R.id.searchBox).setText("a");
        tap(byId(a, R.id.txtButtonTitle));
        tap(row(a, 2));
        assertTrue(AppDriver.texts(a).containsAll(List.of("Kava mleta 250 g", "Sok jabolčni 1 l", "Gostilna Pri Lipi", "1.5500")));

        Activity e = report(main, "0020");
        tap(row(e, 0));
        // The started intent must be taken before AppDriver.next() consumes it, because
        // receiveResult below needs it to hand the pop-up's result back.
        Intent started = shadowOf(e).peekNextStartedActivity();
        Activity pop = AppDriver.next(e);
        assertEquals(Activity_EditKlasPP_PopUp.class, pop.getClass());
        edit(pop, R.id.editSteviloDelavcev).setText("9");
        tap(byId(pop, R.id.linlaSave));
        assertEquals("9", last("s_SetKlasifikacijaPartnerjev").get("pNewSteviloDelavcev"));
        // Saving both sends the worker count as pNewSteviloDelavcev and closes the pop-up.
        assertTrue(pop.isFinishing());
        // The result is delivered to the list activity explicitly; once it settles, the list must
        // show the new count.
        shadowOf(e).receiveResult(started, Activity.RESULT_OK, null);
        AppDriver.settle();
        assertTrue(rowTexts(e).contains("9"));
    }

    // ---- helpers

    private static void reclassify(Activity a, String group, String leaf) throws Exception {
        // The partner row opens the edit screen, and linlaKlasifikacija opens the two-level
        // picker: a group row, then a leaf row within it.
        tap(row(a, rowIndex(a, "101 - Market Center d.o.o.")));
        tap(byId(a, R.id.linlaKlasifikacija));
        tap(row(a, rowIndex(a, group)));
        tap(row(a, rowIndex(a, leaf)));
        // The edit screen's header shows the partner as "name (id)", which confirms the right
        // partner is being edited.
        assertTrue(AppDriver.texts(a).contains("Market Center d.o.o. (101)"));
        tap(byId(a, R.id.linlaSave));
    }

    private static String after(List<String> texts, String text) {
        // Relies on the class text directly following the partner label among the row texts.
        return texts.get(texts.indexOf(text) + 1);
    }

    private static Activity report(Activity main, String id) throws Exception {
        // On a phone the main screen holds txtAnalizeTitle and AppDriver.openReport is used.
        // Otherwise main itself handles the report choice, and the report is the next activity it
        // starts.
        if (main.findViewById(R.id.txtAnalizeTitle) != null) return AppDriver.openReport(main, id);
        ((Fragment_SupportedReports.OnItemSelectedListener_Reports) main).onItemSelected_Reports(id);
        AppDriver.settle();
        return AppDriver.next(main);
    }

    /** Logs in through the tablet's login pane (its form holds labels with the fields' ids). */
    private static Activity tabletLoggedIn() throws Exception {
        Activity main = AppDriver.start();
        AppDriver.click(main, R.id.txtTitleLogin);
        // The login pane is searched from the decor view. edit() is used because it skips the
        // labels that share the fields' ids and returns only the EditText.
        View d = main.getWindow().getDecorView();
        edit(d, R.id.txtWSLink).setText(AppDriver.COMPANY);
        edit(d, R.id.txtUsername).setText(AppDriver.USER);
        edit(d, R.id.txtPassword).setText(AppDriver.PASSWORD);
        AppDriver.click(main, R.id.btnLogIn);
        return AppDriver.current(main);
    }

    /** Each turnover row shows its class and net sales as the stand-in answered them. */
    private static void assertRows(Activity a, JsonNode answer) {
        // The row count must match first, so that every answer row is shown and no extra rows are.
        assertEquals(answer.size(), rows(a));
        for (int i = 0; i < answer.size(); i++) {
            String name = rowName(a, i);
            // The currency comes from the first answer row. For example, a net value of 1234.5 in
            // EUR must read "1,234.50 EUR".
            assertEquals(fmt(neto(answer, name)) + " " + answer.get(0).path("ValutaKnjigovodstvaID").asText(),
                    ((TextView) row(a, i).findViewById(R.id.txtPrometKA_Prodaja)).getText().toString());
        }
    }

    private static String rowName(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.txtPrometKA_KlasifikacijaNaziv)).getText().toString();
    }

    private static double neto(JsonNode answer, String name) {
        // Returns the first answer row whose KategorijaNaziv equals the name. A name absent from
        // the answer fails the test instead of giving 0.
        for (JsonNode r : answer) if (r.path("KategorijaNaziv").asText().equals(name)) return r.path("VrednostNeto").asDouble();
        throw new AssertionError(name + " not in the answer");
    }

    private static void tap(View v) throws InterruptedException {
        // Settling after each click lets the loading caused by the click finish before the caller
        // asserts.
        v.performClick();
        AppDriver.settle();
    }

    private static void back(Activity a) throws InterruptedException {
        a.onBackPressed();
        AppDriver.settle();
    }

    private static AdapterView<?> list(Activity a) {
        // The report's list is the first AdapterView found in the window.
        return AppDriver.firstList(a.getWindow().getDecorView());
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getCount();
    }

    private static View row(Activity a, int i) {
        AdapterView<?> l = list(a);
        // Passing null as the convert view builds a fresh row view from the adapter, so rows
        // beyond the visible ones are reachable too.
        return l.getAdapter().getView(i, null, l);
    }

    private static int rowIndex(Activity a, String text) {
        // Matching on the end of a text finds rows that prefix the name, such as "101 - Market
        // Center d.o.o."; the first matching row wins.
        for (int i = 0; i < rows(a); i++) if (texts(row(a, i)).stream().anyMatch(t -> t.endsWith(text))) return i;
        throw new AssertionError(text + " not in the list");
    }

    /** The texts of all the list's rows. */
    private static List<String> rowTexts(Activity a) {
        List<String> out = new ArrayList<>();
        // Texts are gathered row by row in list order, which after() depends on.
        for (int i = 0; i < rows(a); i++) out.addAll(texts(row(a, i)));
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Empty texts are skipped, and texts are collected depth-first in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static View content(Activity a, int i) {
        // Returns the i-th child of the trend report's content container, which the tests tap to
        // drill down.
        return ((ViewGroup) byId(a, R.id.linla_TrendVrednostiNarocil_Content)).getChildAt(i);
    }

    private static View byId(Activity a, int id) {
        View v = find(a.getWindow().getDecorView(), id);
        // A missing view fails with its resource name instead of a null pointer later.
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        return v;
    }

    private static View find(View v, int id) {
        // Only shown views match, so a hidden view with the same id is passed over for a visible
        // one further on.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static EditText edit(Activity a, int id) {
        return edit(a.getWindow().getDecorView(), id);
    }

    private static EditText edit(View v, int id) {
        // Unlike find(), visibility is ignored here, and only an EditText with the id is returned;
        // null if there is none.
        if (v.getId() == id && v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i), id);
                if (e != null) return e;
            }
        return null;
    }

    /** The y values of each series of the shown graphs. */
    private static List<double[]> graphs(Activity a) {
        List<double[]> out = new ArrayList<>();
        graphs(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void graphs(View v, List<double[]> out) {
        // Each shown GraphView adds one array per series, in tree and series order. Each array
        // holds the y values between the series' lowest and highest x.
        if (v instanceof GraphView && v.isShown())
            for (Series<?> s : ((GraphView) v).getSeries()) {
                List<Double> y = new ArrayList<>();
                Iterator<? extends DataPointInterface> it = s.getValues(s.getLowestValueX(), s.getHighestValueX());
                while (it.hasNext()) y.add(it.next().getY());
                out.add(y.stream().mapToDouble(Double::doubleValue).toArray());
            }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) graphs(((ViewGroup) v).getChildAt(i), out);
    }

    private static double[] ys(double[][] points) {
        double[] y = new double[points.length];
        // Column 1 of each point is its y value.
        for (int i = 0; i < y.length; i++) y[i] = points[i][1];
        return y;
    }

    private static String fmt(double v) {
        // For example, 1234.5 becomes "1,234.50": US locale, grouping commas and two decimals.
        return String.format(Locale.US, "%,.2f", v);
    }

}
