/*
 * Part of the server stand-in (not the real server): report paths about partners (partner analyses, customer card, open items, undelivered, contacts).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import si.Cynerio.stub.Sales.Line;

import static si.Cynerio.stub.StubServer.arr;
import static si.Cynerio.stub.StubServer.obj;
import static si.Cynerio.stub.StubServer.ok;
import static si.Cynerio.stub.StubServer.round2;
import static si.Cynerio.stub.StubServer.ts;

/**
 * Report paths about partners: the customer card, open items, customer lists and sales per
 * partner, purchases compared within the partner's activity, financial figures, the partners'
 * classification, contacts, and the registers of countries and post offices.
 */
class ReportPartnerPaths {

    static void register(StubServer s) {
        Sales x = new Sales(s);

        s.route("s_GetKarticaKupcaPK", (r, a) -> kartica(x, r, r.getInt("PPID", 0), r.getInt("OdmikMesecev", 12),
                r.getBool("parPoPrejemniku") && x.recipient(r.getInt("PPID", 0)) != null, r.getInt("parPPKupecID", 0))); // a buyer's own row: its card as buyer

        s.route("s_GetPartnerOdprtePostavke", (r, a) -> openItems(x, s.rows("partners")));
        s.route("s_GetPartnerOdprtePostavkeZaAgenta", (r, a) -> openItems(x, x.partnersOf(a)));
        s.route("s_GetPartnerOdprtePostavkeZaPP", (r, a) -> openItems(x, s.rows("partners", p -> p.path("PPID").asInt() == r.getInt("parPPID", 0))));

        s.route("s_GetKupciZaAgenta", (r, a) -> customers(x, x.partnersOf(a), null));
        s.route("s_GetPartnerji", (r, a) -> customers(x, s.rows("partners"), r.get("Partner")));

        s.route("s_GetReport_AnalizaPartnerjevZaAgenta", (r, a) -> ok("AnalizaPartnerja", arr(perPartner(x, x.partnersOf(a), x.month(0)))));
        s.route("s_GetReport_AnalizaPartnerjevZaAgenta_SamoAgent", (r, a) -> ok("AnalizaPartnerja",
                arr(perPartner(x, x.partnersOf(a), x.month(r.getInt("OdmikMesecev", 0))))));
        s.route("s_GetReport_AnalizaPartnerjevVseh", (r, a) -> ok("AnalizaPartnerja", arr(perPartner(x, s.rows("partners"), x.month(0)))));
        s.route("s_GetPrometPoPartnerju_Graf", (r, a) -> ok("AnalizaPartnerja", arr(graf(x, r.getInt("PPID", 0), false, r.getInt("OdmikMesecev", 12)))));

        s.route("s_GetPPVDejavnosti_PoArtiklihPK", (r, a) -> {
            int ppid = r.getInt("pPPID", 0);
            boolean poPrejemniku = r.getBool("PoPrejemniku");
            int buyer = poPrejemniku ? x.recipient(ppid).path("PPID").asInt() : ppid;
            int dejavnost = x.partner(buyer).path("KlasifikacijaID").asInt();
            List<Integer> peers = s.rows("partners", p -> p.path("KlasifikacijaID").asInt() == dejavnost).stream().map(p -> p.path("PPID").asInt()).toList();
            List<Line> all = x.sold(l -> peers.contains(l.ppid) && Sales.in(x.lastMonths(r.getInt("OdmikMesecev", 12))).test(l));
            List<ObjectNode> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Line>> e : Sales.group(all, l -> l.artikel).entrySet()) {
                List<Line> pp = e.getValue().stream().filter(x.ofPartner(ppid, poPrejemniku)).toList();
                double n = peers.size();
                ObjectNode art = x.article(e.getKey());
                double kPP = Sales.sum(pp, l -> l.kolicina), kVsi = Sales.sum(e.getValue(), l -> l.kolicina) / n;
                double rPP = Sales.sum(pp, Line::rvc), rVsi = Sales.sum(e.getValue(), Line::rvc) / n;
                double nPP = Sales.sum(pp, l -> l.neto), nVsi = Sales.sum(e.getValue(), l -> l.neto) / n;
                list.add(obj("ArtikelID", e.getKey(), "ArtikelNaziv", art.path("Naziv").asText(), "ArtikelOznaka", art.path("Oznaka").asText(),
                        "StPP", Sales.distinct(e.getValue(), l -> l.ppid), "KolicinaPP", round2(kPP), "KolicinaVsi", round2(kVsi), "RazlikaKolicina", round2(kPP - kVsi),
                        "VRvcPP", round2(rPP), "VRvcVsi", round2(rVsi), "RazlikaRvc", round2(rPP - rVsi),
                        "VNetoPP", round2(nPP), "VNetoVsi", round2(nVsi), "RazlikaNeto", round2(nPP - nVsi),
                        "VLastnaPP", round2(Sales.sum(pp, l -> l.lastna)), "VLastnaVsi", round2(Sales.sum(e.getValue(), l -> l.lastna) / n), "ValutaID", x.valuta()));
            }
            return ok("PPVDejavnosti_Artikel", arr(list));
        });

        s.route("s_GetFinancniPodatkiPartnerja", (r, a) -> ok("PPFinancniPodatki", x.finance(r.getInt("PPID", 0)),
                "PPFinancniPodatki_ITG", x.financeItg(r.getInt("PPID", 0))));

        // the partners' activity (classification DEJ) and number of workers
        s.route("s_GetKlasifikacijaAllForEdit", (r, a) -> {
            List<ObjectNode> list = new ArrayList<>();
            int levels = 0;
            for (ObjectNode k : s.rows("klasifikacije", k -> k.path("TipKlasifikacijeID").asText().equals("DEJ"))) {
                levels = Math.max(levels, k.path("Nivo").asInt());
                list.add(obj("KlasifikacijaID", k.path("KlasifikacijaID").asInt(), "Naziv", k.path("Naziv").asText(), "Oznaka", k.path("Oznaka").asText(),
                        "TipKlasifikacijeID", "DEJ", "Nivo", k.path("Nivo").asText(), "Parent", k.path("Parent").asInt(),
                        "Koncni", s.find("klasifikacije", "Parent", k.path("KlasifikacijaID").asInt()) == null));
            }
            return ok("Klasifikacije", arr(list), "NumberOfLevels", levels);
        });
        s.route("s_GetKlasifikacijaPartnerjevZaAgenta", (r, a) -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode p : x.partnersOf(a)) {
                ObjectNode k = s.find("klasifikacije", "KlasifikacijaID", p.path("KlasifikacijaID").asInt());
                list.add(obj("KlasifikacijaID", p.path("KlasifikacijaID").asInt(), "Naziv", k == null ? "" : k.path("Naziv").asText(),
                        "Oznaka", k == null ? "" : k.path("Oznaka").asText(), "TipKlasifikacijeID", r.get("pTipKlasifikacije"),
                        "PPID", p.path("PPID").asInt(), "PPNaziv", p.path("Naziv").asText(), "SteviloDelavcev", p.path("SteviloDelavcev").asInt()));
            }
            return ok("PartnerjiVKlasifikaciji", arr(list));
        });
        s.set("s_SetKlasifikacijaPartnerjev", (r, a) -> {
            ObjectNode p = x.partner(r.getInt("pPPID", 0));
            if (p == null) return StubServer.fail(s.message(r, "NiPodatkov"));
            p.put("KlasifikacijaID", r.getInt("pNewKlasifikacija", 0));
            p.put("SteviloDelavcev", r.getInt("pNewSteviloDelavcev", 0));
            return ok();
        });

        s.route("s_GetPPKontakti", (r, a) -> { // a recipient's list holds its buyer's contacts, as the card counts them
            int id = r.getInt("PPID", 0), buyer = x.recipient(id) == null ? id : x.recipient(id).path("PPID").asInt();
            return ok("PPKontakt", arr(s.rows("kontakti", k -> k.path("PPID").asInt() == id || k.path("PPID").asInt() == buyer)));
        });
        s.set("jSetPPKontakt", (r, a) -> {
            ObjectNode k = ((ObjectNode) r.json().path("strPPKontakt")).deepCopy();
            ObjectNode old = s.find("kontakti", "PPKontaktID", k.path("PPKontaktID").asInt());
            if (k.path("PPKontaktID").asInt() == 0 || old == null)
                k.put("PPKontaktID", 1 + s.rows("kontakti").stream().mapToInt(c -> c.path("PPKontaktID").asInt()).max().orElse(0));
            else s.data.withArrayProperty("kontakti").removeIf(c -> c == old);
            s.data.withArrayProperty("kontakti").add(k);
            return ok();
        });

        s.route("s_GetPPKontakt_TipKontaktaEnum", (r, a) -> enums(s.rows("tipiKontaktov")));
        s.route("s_GetSifrantDrzav", (r, a) -> enums(s.rows("drzave")));
        s.route("s_GetSifrantPostZaMaticnoDrzavo", (r, a) -> enums(s.rows("poste", p -> p.path("DrzavaID").asText().equals(s.data.path("company").path("DrzavaID").asText()))));
        s.route("s_GetSifrantPostZaDrzavo", (r, a) -> enums(s.rows("poste", p -> p.path("DrzavaID").asText().equals(r.get("strDrzavaID")))));
    }

    private static ObjectNode enums(List<ObjectNode> rows) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode e : rows) list.add(obj("ID", e.path("ID").asText(), "Naziv", e.path("Naziv").asText()));
        return ok("Enumeratorji", arr(list));
    }

    /** Sales per partner (DSOAnalys_AnalizaPartnerjevZaAgenta) in a period. */
    static ObjectNode partnerRow(Sales x, int ppid, String naziv, List<Line> lines, LocalDateTime from) {
        List<Line> rac = lines.stream().filter(l -> !l.vrsta.equals("D")).toList(), dbp = lines.stream().filter(l -> l.vrsta.equals("D")).toList();
        LocalDateTime last = Sales.last(lines);
        return obj("DatumOd", ts(from), "DatumZadnjegaDogodka", ts(last), "OdstotekPokritja", Sales.pokritje(lines), "PPID", ppid, "PPNaziv", naziv,
                "PovprecniOdstotekRabata", Sales.povprecniRabat(rac), "SteviloArtiklov", Sales.distinct(lines, l -> l.artikel),
                "SteviloDobropisov", Sales.distinct(dbp, l -> l.doc), "VrednostDobropisov", round2(-Sales.sum(dbp, l -> l.neto)),
                "SteviloDogodkov", Sales.distinct(lines.stream().filter(l -> l.vrsta.equals("R")).toList(), l -> l.doc),
                "VrednostProdajePoBrutoCeni", round2(Sales.sum(lines, l -> l.bruto)), "VrednostProdajePoLastniCeni", round2(Sales.sum(lines, l -> l.lastna)),
                "VrednostProdajePoNetoCeni", round2(Sales.sum(lines, l -> l.neto)), "VrednostRabata", round2(Sales.sum(lines, l -> l.rabat)),
                "VrednostRazlikeVCeni", round2(Sales.sum(lines, Line::rvc)), "ValutaKnjigovodstvaID", x.valuta());
    }

    private static List<ObjectNode> perPartner(Sales x, List<ObjectNode> partners, LocalDateTime[] p) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode pp : partners) {
            int id = pp.path("PPID").asInt();
            list.add(partnerRow(x, id, pp.path("Naziv").asText(), x.sold(l -> l.ppid == id && Sales.in(p).test(l)), p[0]));
        }
        return list;
    }

    /** A partner's (or recipient's) sales month by month, the last n months. */
    static List<ObjectNode> graf(Sales x, int ppid, boolean poPrejemniku, int n) {
        List<ObjectNode> list = new ArrayList<>();
        String naziv = poPrejemniku ? x.recipient(ppid).path("Naziv").asText() : x.partner(ppid).path("Naziv").asText();
        for (int m = n - 1; m >= 0; m--) {
            LocalDateTime[] p = x.month(-m);
            list.add(partnerRow(x, ppid, naziv, x.sold(x.ofPartner(ppid, poPrejemniku).and(Sales.in(p))), p[0]));
        }
        return list;
    }

    /** Buyers, each followed by its recipients (DSOPartner), optionally those whose name or id holds the text. */
    private static ObjectNode customers(Sales x, List<ObjectNode> partners, String search) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode p : partners) {
            int id = p.path("PPID").asInt();
            String agent = x.agentName(p.path("AgentID").asInt());
            if (matches(search, p.path("Naziv").asText(), String.valueOf(id)))
                list.add(obj("PPID", id, "PPNaziv", p.path("Naziv").asText(), "Agent", agent, "PPKupecID", id, "PPKupecNaziv", p.path("Naziv").asText(), "JeOsnovni", true));
            for (ObjectNode rec : x.s.rows("recipients", rec -> rec.path("PPID").asInt() == id))
                if (matches(search, rec.path("Naziv").asText(), rec.path("PPPrejemnikID").asText()))
                    list.add(obj("PPID", rec.path("PPPrejemnikID").asInt(), "PPNaziv", rec.path("Naziv").asText(), "Agent", agent,
                            "PPKupecID", id, "PPKupecNaziv", p.path("Naziv").asText(), "JeOsnovni", false));
        }
        return ok("Kupci", arr(list));
    }

    /** True when every word of the search is in one of the texts (case ignored); no search matches all. */
    static boolean matches(String search, String... texts) {
        if (search == null) return true;
        String all = String.join(" ", texts).toLowerCase();
        for (String w : search.toLowerCase().trim().split("\\s+")) if (!all.contains(w)) return false;
        return true;
    }

    private static ObjectNode openItems(Sales x, List<ObjectNode> partners) {
        List<ObjectNode> sums = new ArrayList<>(), items = new ArrayList<>();
        for (ObjectNode p : partners) {
            ObjectNode sum = x.partnerOpenItems(p);
            if (sum.path("SkupajDolg").asDouble() == 0) continue;
            sums.add(sum);
            items.addAll(x.openItemRows(d -> d.path("PPID").asInt() == p.path("PPID").asInt()));
        }
        return ok("PartnerOdprtePostavke", arr(sums), "OdprtePostavke", arr(items));
    }

    // ---- the customer card

    private static ObjectNode kartica(Sales x, StubServer.Request r, int ppid, int months, boolean poPrejemniku, int kupecId) {
        StubServer s = x.s;
        ObjectNode rec = poPrejemniku ? x.recipient(ppid) : null;
        int buyer = rec != null ? rec.path("PPID").asInt() : kupecId > 0 ? kupecId : ppid;
        ObjectNode pp = x.partner(buyer);
        if (pp == null) return StubServer.fail(s.message(r, "NiPodatkov"));
        ObjectNode first = s.find("recipients", "PPID", buyer), where = rec != null ? rec : pp, visited = rec != null ? rec : first != null ? first : pp;
        LocalDateTime[] p = x.lastMonths(months);
        Predicate<Line> mine = x.ofPartner(ppid, poPrejemniku);
        List<Line> lines = x.sold(mine.and(Sales.in(p)));
        List<Line> rac = lines.stream().filter(l -> l.vrsta.equals("R")).toList(), dbp = lines.stream().filter(l -> l.vrsta.equals("D")).toList();
        long stRac = Sales.distinct(rac, l -> l.doc);
        List<ObjectNode> visits = s.rows("obiski", v -> poPrejemniku ? v.path("PPPrejemnikID").asInt() == ppid : v.path("PPKupecID").asInt() == ppid);
        LocalDateTime lastVisit = visits.stream().map(v -> s.date(v.get("DatumUraOD"))).max(LocalDateTime::compareTo).orElse(null);
        ObjectNode f = x.finance(buyer), itg = x.financeItg(buyer);
        List<Line> all = x.sold(mine);
        ObjectNode card = obj("DatumZadnjegaObiska", ts(lastVisit), "DolzinaObiska", visited.path("DolzinaObiska").asInt(),
                "FDatumBlokade", f.get("DatumZadnjeBlokadeTRR"), "FImelBlokadoTRR", f.path("ImelBlokadoTRR").asBoolean(),
                "FJeNaBlokListi", f.path("JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev").asBoolean(),
                "FTerjatve_Do30", f.path("FTerjatve_Do30").asDouble(), "FTerjatve_Do60", f.path("FTerjatve_Do60").asDouble(),
                "FTerjatve_Do90", f.path("FTerjatve_Do90").asDouble(), "FTerjatve_Nad90", f.path("FTerjatve_Nad90").asDouble(),
                "FTerjatve_Nezapadlo", f.path("ZnesekOdprtihNezapadlihTerjatev").asDouble(), "FTrrBlokiran", f.path("ImaBlokiranTRR").asBoolean(),
                "IntervalObiskov", visited.path("IntervalObiskov").asInt(), "PPNaziv", where.path("Naziv").asText(),
                "PPNaslov", where.path("Naslov").asText() + ", " + where.path("PostaID").asText() + " " + where.path("PostaNaziv").asText(), "PPID", ppid,
                "PovprecnaVrednostRacuna", stRac == 0 ? 0 : round2(Sales.sum(rac, l -> l.neto) / stRac),
                "PovprecnoSteviloArtiklovNaOdpremo", stRac == 0 ? 0 : round2((double) rac.size() / stRac),
                "SteviloDobropisov", Sales.distinct(dbp, l -> l.doc), "SteviloKontaktov", s.rows("kontakti", k -> k.path("PPID").asInt() == ppid || k.path("PPID").asInt() == buyer).size(),
                "SteviloProdaj", stRac, "ValutaID", x.valuta(), "VrednostDobropis", round2(-Sales.sum(dbp, l -> l.neto)),
                "VrednostInternihDobropisov", round2(-Sales.sum(lines.stream().filter(l -> l.vrsta.equals("ID")).toList(), l -> l.neto)),
                "VrednostProdaje", round2(Sales.sum(rac, l -> l.neto)), "VrednostRabat", round2(Sales.sum(rac, l -> l.rabat)),
                "ZadnjiDogodek", ts(Sales.last(all)),
                "ZnesekNedobavljeno", round2(Sales.sum(x.orderLines(mine.and(l -> Sales.undelivered(l) > 0 && !ReportOrderPaths.rejected(l.doc))),
                        l -> l.neto * Sales.undelivered(l) / l.kolicina)),
                "Location_Latitude", where.path("Latitude").asDouble(), "Location_Longitude", where.path("Longitude").asDouble(),
                "PPKomentar", pp.path("Komentar").asText(), "AgentID", pp.path("AgentID").asInt(), "AgentNaziv", x.agentName(pp.path("AgentID").asInt()));
        List<Integer> recipients = rec != null ? List.of(ppid) : s.rows("recipients", q -> q.path("PPID").asInt() == buyer).stream().map(q -> q.path("PPPrejemnikID").asInt()).toList();
        return ok("KarticaKupca", card, "OdprtePostavke", arr(x.openItemRows(d -> d.path("PPID").asInt() == buyer)),
                "PodatkiGraf", arr(graf(x, ppid, poPrejemniku, months)), "ProdajniRazredPP", salesClass(x, mine),
                "ProdajniRegal", arr(shelves(s, recipients)),
                "PPFinancniPodatki", f, "PPFinancniPodatki_ITG", itg);
    }

    /** The recipients' shelves (the field-sales file's wsiqRegali), their main fields as cProdajniRegal has them. */
    private static List<ObjectNode> shelves(StubServer s, List<Integer> recipients) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode g : s.rows("wsiqRegali", g -> recipients.contains(g.path("PPPrejemnikID").asInt()))) {
            ObjectNode o = obj();
            for (String f : List.of("ProdajniRegalID", "PPPrejemnikID", "Oznaka", "Opis", "InventarnaStevilka", "Status", "OcenaStanja", "OcenaStanja_Komentar"))
                if (g.has(f)) o.set(f, g.get(f));
            o.put("ImaSlike", s.find("slikeRegalov", "ProdajniRegalID", g.path("ProdajniRegalID").asText()) != null);
            list.add(o);
        }
        return list;
    }

    /** The partner's sales class (prodajniRazredi) last year, this year, and this year with open orders. */
    private static ObjectNode salesClass(Sales x, Predicate<Line> mine) {
        LocalDateTime start = x.s.today().withDayOfYear(1).atStartOfDay();
        LocalDateTime[] ly = {start.minusYears(1), start}, ytd = {start, x.s.today().plusDays(1).atStartOfDay()};
        double last = Sales.sum(x.sold(mine.and(Sales.in(ly))), l -> l.neto), now = Sales.sum(x.sold(mine.and(Sales.in(ytd))), l -> l.neto);
        double withOrders = now + Sales.sum(x.orderLines(mine.and(l -> Sales.undelivered(l) > 0 && !ReportOrderPaths.rejected(l.doc))),
                l -> l.neto * Sales.undelivered(l) / l.kolicina);
        ObjectNode cLast = salesClassOf(x, last), cNow = salesClassOf(x, now), cOrd = salesClassOf(x, withOrders);
        return obj("ZadnjiProdajniRazredID", cLast.path("PRProdajniRazredID").asText(), "ZadnjiMejaOD", cLast.path("MejaOD").asDouble(),
                "ZadnjiMejaDO", cLast.path("MejaDO").asDouble(), "ZadnjiProdajniRazred_VrednostProdaje", round2(last),
                "TrenutniProdajniRazredID", cNow.path("PRProdajniRazredID").asText(), "TrenutniMejaOD", cNow.path("MejaOD").asDouble(),
                "TrenutniMejaDO", cNow.path("MejaDO").asDouble(), "VrednostTrenutna", round2(now),
                "TrenutniProdajniRazredZNarociliID", cOrd.path("PRProdajniRazredID").asText(), "TrenutniZNarociliMejaOD", cOrd.path("MejaOD").asDouble(),
                "TrenutniZNarociliMejaDO", cOrd.path("MejaDO").asDouble(), "VrednostTrenutnaZZakljucnicami", round2(withOrders),
                "RazlikaDoVisjegaRazreda", round2(Math.max(0, cOrd.path("MejaDO").asDouble() - withOrders)));
    }

    private static ObjectNode salesClassOf(Sales x, double value) {
        for (ObjectNode c : x.s.rows("prodajniRazredi"))
            if (value >= c.path("MejaOD").asDouble() && value < c.path("MejaDO").asDouble()) return c;
        return obj();
    }
}
