/*
 * Builds an order end to end against the app's real SQLite database. setUp writes agent settings,
 * a partner with one receiver, a transaction type, two articles with quantity price tiers,
 * discount groups, a package and a tax rate, and only then constructs the bus. The test opens a
 * header with NewOrderForPartner and adds lines through the bus's asynchronous EAN lookup, which
 * dodajPoEAN turns into a blocking call. It then edits and saves one line and reads the order
 * back. One header and one line list pass through every call, and the asserted count shows the bus
 * fills the list, so the steps must run in this order.
 */
package si.Cynerio.IQube.WSIQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloAddEan;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_DavcnaSkupinaDatum;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Pakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.Util.Utils;

/**
 * An order for a partner through BusWSIQ, on code lists written straight into SQLite: two lines
 * added by EAN take the customer's price tier and discount-group rebate, the totals and tax follow,
 * and a line edited below its minimum price is marked commercially unsuitable.
 */
@RunWith(RobolectricTestRunner.class)
public class BusWSIQOrderTest {

    /**
     * Holds the DB helper and user configuration that the row helpers and the order calls read.
     */
    private ApplicationSingletonClass asc;
    private BusWSIQ bus;
    /**
     * Kept after setUp because the EAN call and the price lookup take the partner itself.
     */
    private dbcWSIQ_PP pp;
    private dbcWSIQ_Prejemnik prejemnik;
    private dbcWSIQ_VrstaPosla vrstaPosla;

    @Before
    public void setUp() {
        // The cast holds only while the test manifest's application is CynerioApplication, which
        // gives access to the singleton.
        CynerioApplication app = (CynerioApplication) RuntimeEnvironment.getApplication();
        asc = app.getSingletonClass();
        SQLiteDatabase db = asc.getDBHelper().GetDatabase();

        dbcWSIQ_AgentNastavitve n = new dbcWSIQ_AgentNastavitve();
        // Uses the same employee ID that NewOrderForPartner receives in the test.
        n.AgentID = Integer.toString(asc.getUserConfiguration().getZaposlenecID());
        n.SePreverjaMinimalnaCena = true;
        n.MetodaUpostevanjaRabata = "1";
        n.S1_TipCenikaID = "";
        n.StrosekDostave_NacinVnosaRabata = "";
        db.insert(dbcWSIQ_AgentNastavitve.TableName, null, n.toContentValues());
        asc.ClearAgentNastavitve();

        pp = new dbcWSIQ_PP();
        pp.PPID = 100;
        pp.Naziv = "Kupec d.o.o.";
        pp.TipCenikaID = "A";
        pp.ValutaID = "EUR";
        pp.PogojiDobaveID = "FCO";
        pp.StDecimalkCena = 2;
        pp.StDecimalkVrednost = 2;
        db.insert(dbcWSIQ_PP.TableName, null, pp.toContentValues());

        prejemnik = new dbcWSIQ_Prejemnik();
        prejemnik.PPPrejemnikID = 101;
        prejemnik.PPID = 100;
        prejemnik.Naziv = "Trgovina Center";
        db.insert(dbcWSIQ_Prejemnik.TableName, null, prejemnik.toContentValues());

        vrstaPosla = new dbcWSIQ_VrstaPosla();
        vrstaPosla.VrstaTransakcije = "N01";
        vrstaPosla.MetodaRabata = "1";
        vrstaPosla.StDniDatumDobave = 2;
        db.insert(dbcWSIQ_VrstaPosla.TableName, null, vrstaPosla.toContentValues());

        // Both articles fall in tax group S and share price-list type A and EUR with the partner,
        // so each one finds its price rows and its rate.
        artikel(1, "111", "G1");
        artikel(2, "222", "G2");
        // Article 1 has two tiers: 10.00 from 0 pieces and 9.00 from 10, each allowing at most 20
        // %.
        cena(1, 0, 10.0, 20);
        cena(1, 10, 9.0, 20);
        cena(2, 0, 50.0, 10);
        rabat("G1", 5);
        rabat("G2", 10);

        dbcWSIQ_Pakiranje pak = new dbcWSIQ_Pakiranje();
        pak.ArtikelID = 1;
        pak.PakiranjeID = 1;
        pak.Kolicina = 12;
        pak.EAN = "112";
        // EAN 112 belongs to this 12-piece package and not to article 1 (whose own EAN is 111), so
        // adding by 112 orders 12 pieces.
        db.insert("WSIQ_Pakiranje", null, pak.toContentValues());

        dbcWSIQ_DavcnaSkupinaDatum ddv = new dbcWSIQ_DavcnaSkupinaDatum();
        ddv.DavcnaSkupinaID = "S";
        // GregorianCalendar counts months from 0, so 0 is January; a start this far back lets the
        // 22 % rate cover the order.
        ddv.DatumOD = new GregorianCalendar(2000, 0, 1).getTime();
        ddv.OdstotekDavka = 22;
        db.insert(dbcWSIQ_DavcnaSkupinaDatum.TableName, null, ddv.toContentValues());

        // Built last, once every row it may read is in place.
        bus = new BusWSIQ(app);
    }

    /**
     * Each article is its own substitute, and its code is "A" + id, which the price lookup at the
     * end checks as "A2".
     */
    private void artikel(int id, String ean, String rabatnaSkupina) {
        dbcWSIQ_Artikel a = new dbcWSIQ_Artikel();
        a.ArtikelID = id;
        a.NadomestniArtikelID = id;
        a.Oznaka = "A" + id;
        a.Naziv = "Artikel " + id;
        a.EAN = ean;
        a.DavcnaSkupinaID = "S";
        a.RabatnaSkupinaID = rabatnaSkupina;
        asc.getDBHelper().GetDatabase().insert(dbcWSIQ_Artikel.TableName, null, a.toContentValues());
    }

    /**
     * kolicinaOD is the quantity from which the row's price applies; maxRabat is the most discount
     * that row allows.
     */
    private void cena(int artikelID, double kolicinaOD, double cena, double maxRabat) {
        dbcWSIQ_Cenik c = new dbcWSIQ_Cenik();
        c.ArtikelID = artikelID;
        c.KolicinaOD = kolicinaOD;
        c.Cena = cena;
        c.MaxRabat = maxRabat;
        c.TipCenikaID = "A";
        c.ValutaID = "EUR";
        asc.getDBHelper().GetDatabase().insert(dbcWSIQ_Cenik.TableName, null, c.toContentValues());
    }

    /**
     * Binds a discount group to partner 100, the only partner here.
     */
    private void rabat(String skupina, double odstotek) {
        dbcWSIQ_PPRabat r = new dbcWSIQ_PPRabat();
        r.PPID = 100;
        r.RabatnaSkupinaID = skupina;
        r.OdstotekRabata = odstotek;
        asc.getDBHelper().GetDatabase().insert("WSIQ_PPRabat", null, r.toContentValues());
    }

    /** Adds by EAN through the bus's own async call and waits for its answer. */
    private cRetNarociloAddEan dodajPoEAN(dbcIQNarociloGlava glava, ArrayList<dbcIQNarociloPostavka> postavke, String ean) throws Exception {
        // A one-element array, because the anonymous listener cannot assign a local variable.
        final cRetNarociloAddEan[] res = new cRetNarociloAddEan[1];
        bus.setOnDodajPoEANKodiListener(new BusWSIQ.OnDodajPoEANKodiListener() {
            @Override public void OnStart() {}
            @Override public void OnSuccess(cRetNarociloAddEan r) { res[0] = r; }
            // Errors are dropped, so a failed lookup shows up as the null answer caught by the
            // assertion below.
            @Override public void OnError(String e) {}
        });
        bus.DodajNaNarociloPoEANKodi_Async(glava, postavke, ean, vrstaPosla, pp, new ArrayList<>());
        // Waits at most 500 rounds of 10 ms, about 5 s. Each round idles the main looper so that a
        // result the bus posts there gets delivered.
        for (int i = 0; i < 500 && res[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer for EAN " + ean, res[0]);
        return res[0];
    }

    @Test
    public void orderWithTwoLinesFollowsPricesDiscountsAndMinimumPrice() throws Exception {
        dbcIQNarociloGlava glava = new dbcIQNarociloGlava();
        ArrayList<dbcIQNarociloPostavka> postavke = new ArrayList<>();
        // The asserts expect the header to take the price-list type and delivery terms from the
        // partner and to start in preparation.
        BusWSIQ.NewOrderForPartner(prejemnik, pp, vrstaPosla, glava, asc.getUserConfiguration().getZaposlenecID(), asc.getUserConfiguration().getPodjetjeID());
        assertEquals("A", glava.TipCenikaID);
        assertEquals("FCO", glava.PogojiDobave);
        assertEquals(Config.IQNarociloGlavaStatus.enVPripravi, glava.Status);

        // A package of 12 reaches the tier from 10 pieces (9.00); group G1 gives 5 %.
        cRetNarociloAddEan r1 = dodajPoEAN(glava, postavke, "112");
        assertFalse(r1.ErrorMessage, r1.hasErrors);
        dbcIQNarociloPostavka p1 = r1.Postavka;
        // 12 pieces reach the 10-piece tier. Net 9.00 × 0.95 = 8.55, value 12 × 8.55 = 102.60, and
        // the minimum 7.20 equals 9.00 less the 20 % MaxRabat.
        assertEquals(12, p1.Kolicina, 0.001);
        assertEquals(9.0, p1.Cena, 0.001);
        assertEquals(5, p1.OdstotekRabata, 0.001);
        assertEquals(8.55, p1.CenaNeto, 0.001);
        assertEquals(102.6, p1.Vrednost, 0.001);
        assertEquals(7.2, p1.MinimalnaCena, 0.001);
        assertEquals(Config.IQNarocilo_StatusPreverjanja.enOK, p1.StatusPreverjanja);

        // One piece of article 2 at the base price 50.00; group G2 gives 10 %.
        cRetNarociloAddEan r2 = dodajPoEAN(glava, postavke, "222");
        assertFalse(r2.ErrorMessage, r2.hasErrors);
        dbcIQNarociloPostavka p2 = r2.Postavka;
        assertEquals(50.0, p2.Cena, 0.001);
        assertEquals(10, p2.OdstotekRabata, 0.001);
        assertEquals(45.0, p2.CenaNeto, 0.001);
        // The minimum 45.00 equals 50.00 less article 2's MaxRabat of 10 %, so this line sits
        // exactly at its minimum.
        assertEquals(45.0, p2.MinimalnaCena, 0.001);
        assertEquals(2, postavke.size());

        // Gross 12 × 9 + 50 = 158.00; discount 5.40 + 5.00 = 10.40; tax 22 % of the net 147.60 =
        // 32.472, shown as 32.47.
        assertEquals(158.0, glava.Znesek, 0.001);
        assertEquals(10.4, glava.ZnesekRabata, 0.001);
        assertEquals(32.47, glava.ZnesekDDV, 0.001);

        // 30 % on article 2 brings its net price (35.00) below the minimum (45.00).
        p2.OdstotekRabata = 30;
        // Recomputes the net price by hand, 50 × (1 − 30/100) = 35.00, rounded to the header's
        // price decimals, before the line is saved.
        p2.CenaNeto = Utils.round(p2.Cena * (1 - p2.OdstotekRabata / 100), glava.StDecimalkCena);
        assertTrue(bus.ShraniPostavkoNarocila(glava, p2, postavke, false, new ArrayList<>()));
        assertEquals(Config.IQNarocilo_StatusPreverjanja.enCenaPodMinimalno, p2.StatusPreverjanja);
        assertEquals(Config.IQNarocilo_StatusPreverjanja.enOK, p1.StatusPreverjanja);

        // Reads the order back from the database by company and order ID, so the checks below see
        // what was stored and not the objects in memory.
        cRetNarociloRelacijskiPodatki shranjeno = bus.getNarociloRelacijskiPodatki(glava.PodjetjeID, glava.NarociloID);
        assertNotNull(shranjeno);
        assertEquals(2, shranjeno.NarociloPostavke.size());
        assertEquals(Config.IQNarocilo_StatusPreverjanja.enCenaPodMinimalno, shranjeno.NarociloPostavke.get(1).StatusPreverjanja);
        // Stored net after the edit: 102.60 + 35.00 = 137.60.
        assertEquals(137.6, shranjeno.NarociloGlava.Znesek - shranjeno.NarociloGlava.ZnesekRabata, 0.001);

        // The customer's own price list, when there is one, comes before the price-list type's.
        dbcWSIQ_Cenik lastna = new dbcWSIQ_Cenik();
        // This row names partner 100 and no price-list type.
        lastna.ArtikelID = 2;
        lastna.PPID = 100;
        lastna.Cena = 48.0;
        lastna.ValutaID = "EUR";
        asc.getDBHelper().GetDatabase().insert(dbcWSIQ_Cenik.TableName, null, lastna.toContentValues());
        cRetCenikPakiranje c = bus.getCenoArtiklaPartner(2, 101, 100, "A", "EUR", true);
        // Only the 48.00 row comes back for receiver 101, partner 100 and type A, so type A's
        // 50.00 row is left out.
        assertEquals(1, c.WSIQ_Cenik.size());
        assertEquals(48.0, c.WSIQ_Cenik.get(0).Cena, 0.001);
        assertEquals("A2", c.Artikel.Oznaka);
    }
}
