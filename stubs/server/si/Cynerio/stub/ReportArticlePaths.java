/*
 * Part of the server stand-in (not the real server): report paths about articles (search, price and stock, classifications, competitors, turnover by class).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import si.Cynerio.stub.Sales.Line;
import si.Cynerio.stub.StubServer.Request;

import static si.Cynerio.stub.StubServer.arr;
import static si.Cynerio.stub.StubServer.obj;
import static si.Cynerio.stub.StubServer.ok;
import static si.Cynerio.stub.StubServer.round2;
import static si.Cynerio.stub.StubServer.ts;

/**
 * Report paths about articles: search, prices and stock, competitors' prices, sales by
 * classification with its drill-down and charts, the agent's and the commission stock, and the
 * articles a partner buys.
 */
class ReportArticlePaths {

    static void register(StubServer s) {
        Sales x = new Sales(s);

        s.route("s_GetArtikli", (r, a) -> articles(x, s.rows("articles"), r.get("Artikel")));
        s.route("s_GetKonkurenca_Artikli", (r, a) -> articles(x, s.rows("articles",
                art -> !s.rows("konkurenca", k -> k.path("ArtikelID").asInt() == art.path("ArtikelID").asInt()).isEmpty()), r.get("Artikel")));
        s.route("s_GetKonkurenca_ArtikelPodrobno", (r, a) -> {
            ObjectNode art = s.find("articles", "Oznaka", r.get("ArtikelOznaka"));
            List<ObjectNode> list = new ArrayList<>();
            if (art != null)
                for (ObjectNode k : s.rows("konkurenca", k -> k.path("ArtikelID").asInt() == art.path("ArtikelID").asInt()))
                    list.add(obj("Datum", ts(s.date(k.get("Datum"))), "PPID", k.path("PPID").asInt(), "PPNaziv", x.partner(k.path("PPID").asInt()).path("Naziv").asText(),
                            "ArtikelID", art.path("ArtikelID").asInt(), "ArtikelOznaka", art.path("Oznaka").asText(),
                            "ArtikelOperativniNaziv", art.path("Naziv").asText(), "Cena", k.path("Cena").asDouble()));
            list.sort(Comparator.comparing((ObjectNode k) -> k.path("Datum").asText()).reversed());
            return ok("KonkurencaCenik", arr(list));
        });

        s.route("s_GetArtikelCenaZaloga", (r, a) -> cenaZaloga(x, r, r.getInt("Artikel", 0), null, null));
        s.route("s_GetArtikelCenaZalogaZaAgenta", (r, a) -> cenaZaloga(x, r, r.getInt("Artikel", 0), a, null));
        s.route("s_GetArtikelCenaZalogaZaPP", (r, a) -> { // a recipient's card sends the recipient: its buyer's prices
            int id = r.getInt("PPID", 0);
            return cenaZaloga(x, r, r.getInt("Artikel", 0), null, x.partner(x.recipient(id) == null ? id : x.recipient(id).path("PPID").asInt()));
        });

        s.route("s_GetReport_ZalogaNaSkladiscuAgenta", (r, a) -> {
            List<ObjectNode> list = new ArrayList<>();
            ObjectNode tip = s.find("tipiZaloge", "TipZalogeID", "A");
            for (ObjectNode z : s.rows("zalogaAgenta", z -> z.path("AgentID").asInt() == a.path("AgentID").asInt())) {
                ObjectNode art = x.article(z.path("ArtikelID").asInt());
                list.add(obj("ArtikelID", art.path("ArtikelID").asInt(), "ArtikelOznaka", art.path("Oznaka").asText(),
                        "ArtikelOperativniNaziv", art.path("Naziv").asText(), "ArtikelKomercialniNaziv", art.path("KomercialniNaziv").asText(),
                        "EM", art.path("EnotaMereID").asText(), "DatumUraStanja", ts(LocalDateTime.now().withNano(0)), "Zaloga", z.path("Zaloga").asDouble(),
                        "Rezervirano", 0, "VPrihodu", 0, "TipZalogeID", "A", "TipZalogeNaziv", tip.path("Naziv").asText(),
                        "SeVodiVCelihStevilih", art.path("SeVodiVCelihStevilih").asBoolean(), "SeVodiSledljivost", z.hasNonNull("KontrolnaStevilka"),
                        "KontrolnaStevilka", z.path("KontrolnaStevilka").asText(), "BestBeforeDate", ts(s.date(z.get("BestBeforeDate"))),
                        "ArtikelRabatnaSkupina", art.path("RabatnaSkupinaID").asText(), "ArtikelDavcnaSkupina", art.path("DavcnaSkupinaID").asText()));
            }
            return ok("StanjeZalogeArtikla", arr(list));
        });

        s.route("s_GetStanjeKomisijeZaOdjavo", (r, a) -> commission(x, r, null));
        s.route("s_GetStanjeKomisijeZaOdjavoZaArtikel", (r, a) -> commission(x, r, r.getInt("ArtikelID", 0)));

        s.route("s_GetReport_AnalizaArtiklovZaPartnerjaPK", (r, a) -> partnerArticles(x, r));
        s.route("s_GetReport_AnalizaArtiklovZaPartnerja_ZaNarocilo", (r, a) -> partnerArticles(x, r));

        // sales by classification: schemes (klasifikacijskeSheme), their categories, then articles or partners
        s.route("s_GetKlasifikacijaArtikla", (r, a) -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode sh : s.rows("klasifikacijskeSheme", sh -> sh.path("ZaArtikel").asBoolean() == r.getBool("pZaArtikel"))) {
                int max = s.rows("klasifikacije", k -> k.path("TipKlasifikacijeID").asText().equals(sh.path("ID").asText()))
                        .stream().mapToInt(k -> k.path("Nivo").asInt()).max().orElse(1);
                list.add(obj("ID", sh.path("ID").asText(), "Naziv", sh.path("Naziv").asText(), "Tip", sh.path("Tip").asText(), "Nivo", "1", "MaxNivo", String.valueOf(max)));
            }
            return ok("KlasArtikel", arr(list));
        });
        s.route("s_GetPrometPoKlasifikacijaArtikel", (r, a) -> {
            String shema = r.get("KlasifikacijaID");
            int nivo = Integer.parseInt(r.get("KlasifikacijaNivo"));
            List<ObjectNode> cats = s.rows("klasifikacije", k -> k.path("TipKlasifikacijeID").asText().equals(shema) && k.path("Nivo").asInt() == nivo);
            return byCategories(x, r, a, cats, x.month(r.getInt("OdmikMesecev", 0)));
        });
        s.route("s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo", (r, a) -> {
            int id = Integer.parseInt(r.get("KlasifikacijaOsnovnaID"));
            boolean zaArtikel = zaArtikel(x, r);
            LocalDateTime[] p = x.month(r.getInt("OdmikMesecev", 0));
            List<ObjectNode> children = s.rows("klasifikacije", k -> k.path("Parent").asInt() == id);
            if (!children.isEmpty()) return byCategories(x, r, a, children, p);
            List<Line> lines = lines(x, r, a, p, l -> l.klas(s, zaArtikel) == id);
            List<ObjectNode> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Line>> e : Sales.group(lines, l -> zaArtikel ? l.artikel : l.ppid).entrySet())
                list.add(row(x, e.getValue(), p, String.valueOf(e.getKey()),
                        zaArtikel ? x.article(e.getKey()).path("Naziv").asText() : x.partner(e.getKey()).path("Naziv").asText(), null));
            return ok("PrometPoKlasArtikel", arr(list));
        });
        s.route("s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP", (r, a) -> {
            LocalDateTime[] p = x.month(r.getInt("OdmikMesecev", 0));
            String id = r.get("KlasifikacijaOsnovnaID");
            boolean zaArtikel = zaArtikel(x, r);
            List<Line> lines = lines(x, r, a, p, in(x, id, zaArtikel));
            List<ObjectNode> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Line>> e : Sales.group(lines, l -> l.ppid).entrySet()) // a partner's row names the partner
                list.add(row(x, e.getValue(), p, String.valueOf(e.getKey()), x.partner(e.getKey()).path("Naziv").asText(), x.partner(e.getKey())));
            return ok("PrometPoKlasArtikel", arr(list));
        });
        s.route("s_GetPrometPoKlasifikacijaArtikel_Graf", (r, a) -> graf(x, r, a));
        s.route("s_GetPrometPoKlasifikacijaArtikel_Graf_ArtikelPP", (r, a) -> graf(x, r, a));
    }

    private static ObjectNode articles(Sales x, List<ObjectNode> rows, String search) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode art : rows)
            if (ReportPartnerPaths.matches(search, art.path("Oznaka").asText(), art.path("Naziv").asText(), art.path("EAN").asText()))
                list.add(obj("ArtikelID", art.path("ArtikelID").asInt(), "ArtikelOznaka", art.path("Oznaka").asText(), "ArtikelOperativniNaziv", art.path("Naziv").asText(),
                        "ArtikelEnotaMere", art.path("EnotaMereID").asText(), "SlikaID", art.path("SlikaID").asInt()));
        return ok("Artikel", arr(list));
    }

    /** Prices, stock, purchases, cost price, packaging and (for a partner) its last prices of an article. */
    private static ObjectNode cenaZaloga(Sales x, Request r, int id, ObjectNode agent, ObjectNode pp) {
        StubServer s = x.s;
        ObjectNode art = x.article(id);
        if (art == null) return StubServer.fail(s.message(r, "NiPodatkov"));
        List<ObjectNode> cene = new ArrayList<>();
        for (ObjectNode c : s.rows("cenik", c -> c.path("ArtikelID").asInt() == id
                && (pp == null ? c.path("PPID").asInt() == 0 : c.path("PPID").asInt() == pp.path("PPID").asInt()
                || c.path("PPID").asInt() == 0 && c.path("TipCenikaID").asText().equals(pp.path("TipCenikaID").asText())))) {
            ObjectNode owner = c.path("PPID").asInt() == 0 ? null : x.partner(c.path("PPID").asInt());
            cene.add(obj("ArtikelID", id, "TipCenikaID", c.path("TipCenikaID").asText(),
                    "TipCenikaNaziv", s.find("ceniki", "TipCenikaID", c.path("TipCenikaID").asText()).path("Naziv").asText(),
                    "PPID", c.path("PPID").asInt(), "PPNaziv", owner == null ? "" : owner.path("Naziv").asText(),
                    "PriporocenRabat", c.path("PriporocenRabat").asDouble(), "MaxRabat", c.path("MaxRabat").asDouble(), "Cena", c.path("Cena").asDouble(),
                    "Valuta", c.path("ValutaID").asText(), "EnotaMere", art.path("EnotaMereID").asText(), "KolicinaOD", c.path("KolicinaOD").asDouble()));
        }
        List<Line> open = x.orderLines(l -> l.artikel == id && Sales.undelivered(l) > 0 && !ReportOrderPaths.rejected(l.doc));
        List<ObjectNode> orders = new ArrayList<>();
        for (Line l : open)
            orders.add(obj("ZakljucnicaID", l.doc.path("ZakljucnicaID").asText(), "DatumVrstnegaReda", ts(l.datum),
                    "KupecNaziv", x.partner(l.ppid).path("Naziv").asText(), "PrejemnikNaziv", x.recipient(l.prejemnik).path("Naziv").asText(),
                    "OdprtaNarocila", Sales.undelivered(l)));
        double odprto = Sales.sum(open, Sales::undelivered);
        String now = ts(LocalDateTime.now().withNano(0));
        List<ObjectNode> zaloga = new ArrayList<>(List.of(obj("ArtikelID", id, "Zaloga", art.path("Zaloga").asDouble(), "DatumUraStanja", now,
                "Rezervirano", art.path("Rezervirano").asDouble(), "TipZalogeID", "C", "TipZalogeNaziv", s.find("tipiZaloge", "TipZalogeID", "C").path("Naziv").asText(),
                "OdprtaNarocila", odprto, "OdprtaNarocilaPoPrioriteti", Sales.sum(open.stream().filter(l -> ReportOrderPaths.approved(l.doc)).toList(), Sales::undelivered),
                "OdprtaNarocilaList", arr(orders))));
        if (agent != null)
            for (ObjectNode z : s.rows("zalogaAgenta", z -> z.path("AgentID").asInt() == agent.path("AgentID").asInt() && z.path("ArtikelID").asInt() == id))
                zaloga.add(obj("ArtikelID", id, "Zaloga", z.path("Zaloga").asDouble(), "DatumUraStanja", now, "Rezervirano", 0, "TipZalogeID", "A",
                        "TipZalogeNaziv", s.find("tipiZaloge", "TipZalogeID", "A").path("Naziv").asText(), "OdprtaNarocila", 0, "OdprtaNarocilaPoPrioriteti", 0,
                        "OdprtaNarocilaList", arr(List.of())));
        List<ObjectNode> nabave = new ArrayList<>();
        for (ObjectNode n : s.rows("odprteNabave", n -> n.path("ArtikelID").asInt() == id))
            nabave.add(obj("ArtikelID", id, "NarociloID", n.path("NarociloID").asText(), "PredvidenDatum", ts(s.date(n.get("PredvidenDatum"))),
                    "KolicinaNabave", n.path("KolicinaNabave").asDouble()));
        List<ObjectNode> pak = new ArrayList<>();
        for (ObjectNode p : s.rows("pakiranja", p -> p.path("ArtikelID").asInt() == id))
            pak.add(obj("ArtikelID", id, "Pakiranje", p.path("Naziv").asText(), "Kolicina", p.path("Kolicina").asDouble()));
        List<ObjectNode> zadnje = new ArrayList<>();
        if (pp != null)
            x.sold(l -> l.artikel == id && l.ppid == pp.path("PPID").asInt() && l.vrsta.equals("R")).stream()
                    .sorted(Comparator.comparing((Line l) -> l.datum).reversed()).limit(3)
                    .forEach(l -> zadnje.add(obj("ArtikelID", id, "DatumDUR", ts(l.datum), "CenaBruto", l.cena, "OdstotekRabata", l.odstotekRabata)));
        return ok("ArtikelCena", arr(cene), "ArtikelZaloga", arr(zaloga), "ArtikelOdprteNabave", arr(nabave),
                "ArtikelLastnaCena", obj("ArtikelID", id, "DatumCene", ts(s.today()), "Cena", art.path("LastnaCena").asDouble(), "CenaZaloge", art.path("LastnaCena").asDouble()),
                "ArtikelPakiranje", arr(pak), "ArtikelZadnjaCena", arr(zadnje));
    }

    /** Commission stock at a recipient (komisija) of buyer PPKupecID, optionally of one article. */
    private static ObjectNode commission(Sales x, Request r, Integer artikel) {
        int prejemnik = r.getInt("PPPrejemnikID", 0), kupec = r.getInt("PPKupecID", 0);
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode k : x.s.rows("komisija", k -> k.path("PPPrejemnikID").asInt() == prejemnik && (artikel == null || k.path("ArtikelID").asInt() == artikel))) {
            if (kupec != 0 && x.recipient(prejemnik).path("PPID").asInt() != kupec) continue;
            ObjectNode art = x.article(k.path("ArtikelID").asInt());
            list.add(obj("ArtikelID", art.path("ArtikelID").asInt(), "ArtikelOznaka", art.path("Oznaka").asText(), "ArtikelOperativniNaziv", art.path("Naziv").asText(),
                    "EM", art.path("EnotaMereID").asText(), "ArtikelDavcnaSkupina", art.path("DavcnaSkupinaID").asText(),
                    "ArtikelRabatnaSkupina", art.path("RabatnaSkupinaID").asText(), "SeVodiVCelihStevilih", art.path("SeVodiVCelihStevilih").asBoolean(),
                    "KolicinaSaldo", k.path("KolicinaSaldo").asDouble(), "KolicinaSaldoSPredverjem", k.path("KolicinaSaldoSPredverjem").asDouble()));
        }
        return ok("StanjeKomisije", arr(list));
    }

    /** The articles a buyer (or recipient) bought in the last OdmikMesecev months, with the last sale of each. */
    private static ObjectNode partnerArticles(Sales x, Request r) {
        List<Line> lines = x.sold(x.ofPartner(r.getInt("PPID", 0), r.getBool("PoPrejemniku")).and(Sales.in(x.lastMonths(r.getInt("OdmikMesecev", 12)))));
        List<ObjectNode> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Line>> e : Sales.group(lines, l -> l.artikel).entrySet()) {
            ObjectNode art = x.article(e.getKey());
            Line last = e.getValue().stream().filter(l -> l.vrsta.equals("R")).max(Comparator.comparing((Line l) -> l.datum)).orElse(e.getValue().get(0));
            list.add(obj("SeVodiVCelihStevilih", art.path("SeVodiVCelihStevilih").asBoolean(), "ArtikelDavcnaSkupina", art.path("DavcnaSkupinaID").asText(),
                    "ArtikelEM", art.path("EnotaMereID").asText(), "ArtikelID", e.getKey(), "ArtikelNaziv", art.path("Naziv").asText(),
                    "ArtikelOznaka", art.path("Oznaka").asText(), "ArtikelRabatnaSkupina", art.path("RabatnaSkupinaID").asText(),
                    "DatumZadnjegaDogodka", ts(Sales.last(e.getValue())), "OdstotekPokritja", Sales.pokritje(e.getValue()),
                    "SteviloDogodkov", Sales.distinct(e.getValue(), l -> l.doc), "VrednostRabata", round2(Sales.sum(e.getValue(), l -> l.rabat)),
                    "VrednostProdajePoNetoCeni", round2(Sales.sum(e.getValue(), l -> l.neto)), "VrednostProdajePoBrutoCeni", round2(Sales.sum(e.getValue(), l -> l.bruto)),
                    "VrednostProdajePoLastniCeni", round2(Sales.sum(e.getValue(), l -> l.lastna)), "ValutaKnjigovodstvaID", x.valuta(),
                    "PovprecniOdstotekRabata", Sales.povprecniRabat(e.getValue()),
                    "PovprecnaKolicinaNaDogodek", round2(Sales.sum(e.getValue(), l -> l.kolicina) / Math.max(1, Sales.distinct(e.getValue(), l -> l.doc))),
                    "VrednostRazlikeVCeni", round2(Sales.sum(e.getValue(), Line::rvc)), "ZadnjaBrutoCena", last.cena, "ZadnjaKolicina", last.kolicina,
                    "ZadnjaNetoCena", round2(last.cena * (1 - last.odstotekRabata / 100)), "ZadnjiOdstotekRabata", last.odstotekRabata));
        }
        return ok("AnalizaArtiklov", arr(list));
    }

    // ---- sales by classification

    /** Sold lines of the period, the agent's only when parZaAgenta. */
    private static List<Line> lines(Sales x, Request r, ObjectNode agent, LocalDateTime[] p, Predicate<Line> filter) {
        boolean mine = r.getBool("parZaAgenta");
        return x.sold(l -> Sales.in(p).test(l) && (!mine || l.agent == agent.path("AgentID").asInt()) && filter.test(l));
    }

    /** Lines of a category with its subcategories, or of an article or partner when id is not a category. */
    private static Predicate<Line> in(Sales x, String id, boolean zaArtikel) {
        if (id == null) return l -> true;
        int n = Integer.parseInt(id);
        if (x.s.find("klasifikacije", "KlasifikacijaID", n) == null) return l -> (zaArtikel ? l.artikel : l.ppid) == n;
        return l -> under(x.s, l.klas(x.s, zaArtikel), n);
    }

    static boolean under(StubServer s, int klas, int ancestor) {
        for (ObjectNode k = s.find("klasifikacije", "KlasifikacijaID", klas); k != null; k = s.find("klasifikacije", "KlasifikacijaID", k.path("Parent").asInt()))
            if (k.path("KlasifikacijaID").asInt() == ancestor) return true;
        return false;
    }

    private static String name(Sales x, String id, boolean zaArtikel) {
        ObjectNode k = x.s.find("klasifikacije", "KlasifikacijaID", id);
        if (k != null) return k.path("Naziv").asText();
        ObjectNode o = zaArtikel ? x.article(Integer.parseInt(id)) : x.partner(Integer.parseInt(id));
        return o == null ? "" : o.path("Naziv").asText();
    }

    /** Whether the scheme (KlasifikacijaID) classifies articles: pZaArtikel, else the scheme's own flag. */
    private static boolean zaArtikel(Sales x, Request r) {
        if (r.get("pZaArtikel") != null) return r.getBool("pZaArtikel");
        ObjectNode sh = x.s.find("klasifikacijskeSheme", "ID", r.get("KlasifikacijaID"));
        return sh == null || sh.path("ZaArtikel").asBoolean();
    }

    private static ObjectNode byCategories(Sales x, Request r, ObjectNode agent, List<ObjectNode> cats, LocalDateTime[] p) {
        boolean zaArtikel = zaArtikel(x, r);
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode k : cats) {
            int id = k.path("KlasifikacijaID").asInt();
            list.add(row(x, lines(x, r, agent, p, l -> under(x.s, l.klas(x.s, zaArtikel), id)), p, String.valueOf(id), k.path("Naziv").asText(), null));
        }
        return ok("PrometPoKlasArtikel", arr(list));
    }

    /** Month by month, the last OdmikMesecev months, the sales of the chosen category, article or partner. */
    private static ObjectNode graf(Sales x, Request r, ObjectNode agent) {
        boolean zaArtikel = zaArtikel(x, r);
        String id = r.get("KlasifikacijaIzbranaID");
        List<ObjectNode> list = new ArrayList<>();
        for (int m = Math.max(1, r.getInt("OdmikMesecev", 12)) - 1; m >= 0; m--) {
            LocalDateTime[] p = x.month(-m);
            list.add(row(x, lines(x, r, agent, p, in(x, id, zaArtikel)), p, id, name(x, id, zaArtikel), null));
        }
        return ok("PrometPoKlasArtikel", arr(list));
    }

    /** A row of DSOPrometPoKlasArtikel; pp names a partner's row. */
    private static ObjectNode row(Sales x, List<Line> lines, LocalDateTime[] p, String id, String naziv, ObjectNode pp) {
        ObjectNode ag = pp == null ? null : x.agentById(pp.path("AgentID").asInt());
        Function<String, String> a = f -> ag == null ? "" : ag.path(f).asText();
        List<Line> dbp = lines.stream().filter(l -> l.vrsta.equals("D")).toList();
        double neto = Sales.sum(lines, l -> l.neto);
        return obj("PPID", pp == null ? 0 : pp.path("PPID").asInt(), "PPNaziv", pp == null ? "" : pp.path("Naziv").asText(),
                "AgentSkupinaID", a.apply("AgentSkupinaID"), "AgentSkupinaNaziv", ag == null ? "" : x.groupName(a.apply("AgentSkupinaID")),
                "AgentID", ag == null ? 0 : ag.path("AgentID").asInt(), "AgentNaziv", a.apply("Naziv"),
                "KategorijaID", id, "KategorijaNaziv", naziv,
                "VrednostLastna", round2(Sales.sum(lines, l -> l.lastna)), "VrednostNeto", round2(neto), "VrednostBruto", round2(Sales.sum(lines, l -> l.bruto)),
                "VrednostRabata", round2(Sales.sum(lines, l -> l.rabat)), "VrednostRVC", round2(Sales.sum(lines, Line::rvc)),
                "OdstotekPokritja", Sales.pokritje(lines), "PovprecniOdstotekRabata", Sales.povprecniRabat(lines),
                "DatumZadnjegaDogodka", ts(Sales.last(lines)), "SteviloArtiklov", Sales.distinct(lines, l -> l.artikel),
                "SteviloDogodkov", Sales.distinct(lines.stream().filter(l -> l.vrsta.equals("R")).toList(), l -> l.doc),
                "VrednostDobropisov", round2(-Sales.sum(dbp, l -> l.neto)), "SteviloDobropisov", Sales.distinct(dbp, l -> l.doc),
                "DatumPogojaOd", ts(p[0]), "DatumPogojaDo", ts(p[1].minusDays(1)), "GP", Sales.pokritje(lines),
                "ValutaKnjigovodstvaID", x.valuta());
    }
}
