/*
 * Part of the server stand-in (not the real server): the figures the report paths share, computed from the data set.
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The sales figures the report areas compute from the data set: the lines of documents and
 * orders with their values, open items, periods, and the partners, recipients and articles they
 * name.
 */
class Sales {

    /** One line of a document or an order with its values (negative on credit notes). */
    static final class Line {
        ObjectNode doc, row, article;
        String vrsta;
        LocalDateTime datum;
        int ppid, prejemnik, agent, artikel;
        double kolicina, cena, odstotekRabata, bruto, rabat, neto, lastna;

        double rvc() {
            return neto - lastna;
        }

        /** The line's key field of an article's or partner's classification (KlasifikacijaID). */
        int klas(StubServer s, boolean zaArtikel) {
            return zaArtikel ? article.path("KlasifikacijaID").asInt() : s.find("partners", "PPID", ppid).path("KlasifikacijaID").asInt();
        }
    }

    final StubServer s;

    Sales(StubServer s) {
        this.s = s;
    }

    String valuta() {
        return s.data.path("company").path("ValutaID").asText();
    }

    ObjectNode partner(int ppid) {
        return s.find("partners", "PPID", ppid);
    }

    ObjectNode recipient(int id) {
        return s.find("recipients", "PPPrejemnikID", id);
    }

    ObjectNode article(int id) {
        return s.find("articles", "ArtikelID", id);
    }

    ObjectNode agentById(int id) {
        return s.find("agents", "AgentID", id);
    }

    String agentName(int id) {
        ObjectNode a = agentById(id);
        return a == null ? "" : a.path("Naziv").asText();
    }

    String groupName(String id) {
        ObjectNode g = s.find("agentSkupine", "AgentSkupinaID", id);
        return g == null ? "" : g.path("Naziv").asText();
    }

    /** The buyers an agent looks after. */
    List<ObjectNode> partnersOf(ObjectNode agent) {
        return s.rows("partners", p -> p.path("AgentID").asInt() == agent.path("AgentID").asInt());
    }

    /** The partner a report names by PPID: a recipient when poPrejemniku, else a buyer. */
    Predicate<Line> ofPartner(int ppid, boolean poPrejemniku) {
        return l -> poPrejemniku ? l.prejemnik == ppid : l.ppid == ppid;
    }

    // ---- lines

    private Line line(ObjectNode doc, ObjectNode row, String vrsta, double sign) {
        Line l = new Line();
        l.doc = doc;
        l.row = row;
        l.vrsta = vrsta;
        l.datum = s.date(doc.get("Datum"));
        l.ppid = doc.path("PPID").asInt();
        l.prejemnik = doc.path("PPPrejemnikID").asInt();
        l.agent = doc.path("AgentID").asInt();
        l.artikel = row.path("ArtikelID").asInt();
        l.article = article(l.artikel);
        l.kolicina = sign * row.path("Kolicina").asDouble();
        l.cena = row.path("Cena").asDouble();
        l.odstotekRabata = row.path("Rabat").asDouble();
        l.bruto = l.kolicina * l.cena;
        l.rabat = l.bruto * l.odstotekRabata / 100;
        l.neto = l.bruto - l.rabat;
        l.lastna = "ID".equals(vrsta) ? 0 : l.kolicina * l.article.path("LastnaCena").asDouble();
        return l;
    }

    /** The lines of documents of the given kinds (R, D, ID, DOB); credit notes count negative. */
    List<Line> docLines(Predicate<Line> filter, String... vrste) {
        List<Line> list = new ArrayList<>();
        for (ObjectNode d : s.rows("documents")) {
            String v = d.path("Vrsta").asText();
            if (!List.of(vrste).contains(v)) continue;
            for (JsonNode row : d.withArrayProperty("Postavke")) {
                Line l = line(d, (ObjectNode) row, v, v.equals("D") || v.equals("ID") ? -1 : 1);
                if (filter.test(l)) list.add(l);
            }
        }
        return list;
    }

    /** Sold lines: invoices and credit notes (the turnover). */
    List<Line> sold(Predicate<Line> filter) {
        return docLines(filter, "R", "D", "ID");
    }

    /** The lines of orders (zaključnice); a line's "Dobavljeno" is what was delivered. */
    List<Line> orderLines(Predicate<Line> filter) {
        List<Line> list = new ArrayList<>();
        for (ObjectNode o : s.rows("orders"))
            for (JsonNode row : o.withArrayProperty("Postavke")) {
                Line l = line(o, (ObjectNode) row, "Z", 1);
                if (filter.test(l)) list.add(l);
            }
        return list;
    }

    /** The quantity of an order line not delivered yet. */
    static double undelivered(Line l) {
        return Math.max(0, l.kolicina - l.row.path("Dobavljeno").asDouble());
    }

    static double sum(List<Line> lines, Function<Line, Double> f) {
        double v = 0;
        for (Line l : lines) v += f.apply(l);
        return v;
    }

    static <K> Map<K, List<Line>> group(List<Line> lines, Function<Line, K> key) {
        Map<K, List<Line>> m = new LinkedHashMap<>();
        for (Line l : lines) m.computeIfAbsent(key.apply(l), k -> new ArrayList<>()).add(l);
        return m;
    }

    static long distinct(List<Line> lines, Function<Line, Object> key) {
        return lines.stream().map(key).distinct().count();
    }

    static LocalDateTime last(List<Line> lines) {
        return lines.stream().map(l -> l.datum).max(LocalDateTime::compareTo).orElse(null);
    }

    /** Covered share of the net value: margin over net, in percent. */
    static double pokritje(List<Line> lines) {
        double neto = sum(lines, l -> l.neto);
        return neto == 0 ? 0 : StubServer.round2(sum(lines, Line::rvc) / neto * 100);
    }

    static double povprecniRabat(List<Line> lines) {
        double bruto = sum(lines, l -> l.bruto);
        return bruto == 0 ? 0 : StubServer.round2(sum(lines, l -> l.rabat) / bruto * 100);
    }

    /** A period [from, to) as a predicate on lines. */
    static Predicate<Line> in(LocalDateTime[] period) {
        return l -> !l.datum.isBefore(period[0]) && l.datum.isBefore(period[1]);
    }

    // ---- periods

    /**
     * The period of an OdmikMesecev as the report screens send it: 0 this month, -1 the month
     * before, ..., and 12 this whole year: [its first day, the next period's first day).
     */
    LocalDateTime[] month(int odmik) {
        LocalDate first = odmik == 12 ? s.today().withDayOfYear(1) : s.today().withDayOfMonth(1).plusMonths(odmik);
        return new LocalDateTime[]{first.atStartOfDay(), (odmik == 12 ? first.plusYears(1) : first.plusMonths(1)).atStartOfDay()};
    }

    /** The last n months up to and with today. */
    LocalDateTime[] lastMonths(int n) {
        return new LocalDateTime[]{s.today().minusMonths(n).plusDays(1).atStartOfDay(), s.today().plusDays(1).atStartOfDay()};
    }

    static LocalDateTime[] yearBefore(LocalDateTime[] p) {
        return new LocalDateTime[]{p[0].minusYears(1), p[1].minusYears(1)};
    }

    // ---- documents and open items

    /** A document's amount with tax (negative for credit notes). */
    double amount(ObjectNode doc) {
        double v = 0;
        for (Line l : docLines(l -> l.doc == doc, doc.path("Vrsta").asText())) {
            ObjectNode tax = s.find("davcneSkupine", "DavcnaSkupinaID", l.article.path("DavcnaSkupinaID").asText());
            v += l.neto * (1 + tax.path("Stopnja").asDouble() / 100);
        }
        return StubServer.round2(v);
    }

    /** What is still to be paid on an invoice or credit note. */
    double saldo(ObjectNode doc) {
        return StubServer.round2(amount(doc) - doc.path("Placano").asDouble());
    }

    /** Invoices and credit notes not settled yet. */
    List<ObjectNode> openItems(Predicate<ObjectNode> filter) {
        return s.rows("documents", d -> List.of("R", "D", "ID").contains(d.path("Vrsta").asText()) && saldo(d) != 0 && filter.test(d));
    }

    /** Days past the due date (0 or less: not due yet). */
    long daysOverdue(ObjectNode doc) {
        return ChronoUnit.DAYS.between(s.date(doc.get("DatumZapadlosti")).toLocalDate(), s.today());
    }

    /** The app's overdue ranks: A not due, B up to 30 days, C to 60, D to 90, E over 90. */
    String rang(ObjectNode doc) {
        long d = daysOverdue(doc);
        return d <= 0 ? "A" : d <= 30 ? "B" : d <= 60 ? "C" : d <= 90 ? "D" : "E";
    }

    /** The open item rows (DSOAnalys_OdprtePostavke). */
    List<ObjectNode> openItemRows(Predicate<ObjectNode> filter) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode d : openItems(filter))
            list.add(StubServer.obj("PPID", d.path("PPID").asInt(), "Dokument", d.path("Dokument").asText(),
                    "DatumDUR", StubServer.ts(s.date(d.get("Datum"))), "DatumZapadlosti", StubServer.ts(s.date(d.get("DatumZapadlosti"))),
                    "Saldo", saldo(d), "Rang", rang(d)));
        return list;
    }

    /** A partner's open items summed by rank (DSOAnalys_PartnerOdprtePostavke). */
    ObjectNode partnerOpenItems(ObjectNode p) {
        double[] r = new double[5];
        for (ObjectNode d : openItems(d -> d.path("PPID").asInt() == p.path("PPID").asInt())) r["ABCDE".indexOf(rang(d))] += saldo(d);
        double all = r[0] + r[1] + r[2] + r[3] + r[4];
        return StubServer.obj("PPID", p.path("PPID").asInt(), "PPNaziv", p.path("Naziv").asText(),
                "AgentID", p.path("AgentID").asInt(), "AgentNaziv", agentName(p.path("AgentID").asInt()),
                "SkupajDolg", StubServer.round2(all), "Nezapadlo", StubServer.round2(r[0]), "SkupajZapadlo", StubServer.round2(all - r[0]),
                "ZapadloDo30", StubServer.round2(r[1]), "ZapadloDo60", StubServer.round2(r[2]), "ZapadloDo90", StubServer.round2(r[3]),
                "ZapadloNad90", StubServer.round2(r[4]));
    }

    /** A partner's financial figures (DSOPPFinancniPodatki). */
    ObjectNode finance(int ppid) {
        ObjectNode p = partner(ppid), f = s.find("ppFinance", "PPID", ppid), oi = partnerOpenItems(p);
        int nDni = f.path("SteviloDniZamude").asInt();
        double nadN = 0, zamuda = 0;
        for (ObjectNode d : openItems(d -> d.path("PPID").asInt() == ppid)) if (daysOverdue(d) > nDni) nadN += saldo(d);
        Predicate<Line> pp = l -> l.ppid == ppid;
        List<Line> y = sold(pp.and(in(lastMonths(12)))), q = sold(pp.and(in(lastMonths(3))));
        LocalDateTime[] ytd = {s.today().withDayOfYear(1).atStartOfDay(), s.today().plusDays(1).atStartOfDay()};
        double vYtd = sum(sold(pp.and(in(ytd))), l -> l.neto), vLani = sum(sold(pp.and(in(yearBefore(ytd)))), l -> l.neto);
        List<ObjectNode> late = openItems(d -> d.path("PPID").asInt() == ppid && daysOverdue(d) > 0);
        for (ObjectNode d : late) zamuda += daysOverdue(d);
        double open = oi.path("SkupajDolg").asDouble(), zapadlo = oi.path("SkupajZapadlo").asDouble(), promet = sum(y, l -> l.neto);
        return StubServer.obj("PPID", ppid, "ImaBlokiranTRR", f.path("ImaBlokiranTRR").asBoolean(), "ImelBlokadoTRR", f.path("ImelBlokadoTRR").asBoolean(),
                "ImaZamudoPlacilNadNDni", nadN > 0, "SkupniZnesekTerjatevNadNDni", StubServer.round2(nadN),
                "MaksimalenZnesekNakupa", f.path("MaksimalenZnesekNakupa").asDouble(),
                "JePrekoracenMaksimalenZnesekOdprtihTerjatev", open > f.path("MaksimalenZnesekOdprtihTerjatev").asDouble(),
                "JePrekoracenMaksimalenZnesekOdprtihZapadlihTerjatev", zapadlo > f.path("MaksimalenZnesekOdprtihZapadlihTerjatev").asDouble(),
                "DatumZadnjeBlokadeTRR", StubServer.ts(s.date(f.get("DatumZadnjeBlokadeTRR"))),
                "MaksimalenZnesekOdprtihTerjatev", f.path("MaksimalenZnesekOdprtihTerjatev").asDouble(), "ZnesekOdprtihTerjatev", open,
                "MaksimalenZnesekOdprtihZapadlihTerjatev", f.path("MaksimalenZnesekOdprtihZapadlihTerjatev").asDouble(), "ZnesekOdprtihZapadlihTerjatev", zapadlo,
                "VrednostPrometa12M", StubServer.round2(promet), "VrednostRVC12M", StubServer.round2(sum(y, Line::rvc)),
                "SteviloNarocil12M", orderCount(ppid, lastMonths(12)), "SteviloPostavkNarocil12M", orderLines(l -> l.ppid == ppid && in(lastMonths(12)).test(l)).size(),
                "SteviloObiskov12M", visits(ppid, lastMonths(12)), "SteviloArtiklov12M", distinct(y, l -> l.artikel),
                "VrednostPrometa3M", StubServer.round2(sum(q, l -> l.neto)), "VrednostRVC3M", StubServer.round2(sum(q, Line::rvc)),
                "SteviloNarocil3M", orderCount(ppid, lastMonths(3)), "SteviloPostavkNarocil3M", orderLines(l -> l.ppid == ppid && in(lastMonths(3)).test(l)).size(),
                "SteviloObiskov3M", visits(ppid, lastMonths(3)), "SteviloArtiklov3M", distinct(q, l -> l.artikel),
                "VrednostPrometaYTD", StubServer.round2(vYtd), "VrednostPrometaYTDLani", StubServer.round2(vLani),
                "IndexPrometYTD", vLani == 0 ? 0 : StubServer.round2(vYtd / vLani * 100),
                "DelezOdprtihPromet12M", promet == 0 ? 0 : StubServer.round2(open / promet * 100),
                "DatumUraPriprave", StubServer.ts(LocalDateTime.now().withNano(0)),
                "PovprecnaZamudaPriPlacilu12M", late.isEmpty() ? 0 : (int) (zamuda / late.size()),
                "FTerjatve_Do30", oi.path("ZapadloDo30").asDouble(), "FTerjatve_Do60", oi.path("ZapadloDo60").asDouble(),
                "FTerjatve_Do90", oi.path("ZapadloDo90").asDouble(), "FTerjatve_Nad90", oi.path("ZapadloNad90").asDouble(),
                "ZnesekOdprtihNezapadlihTerjatev", oi.path("Nezapadlo").asDouble(), "ValutaKnjigovodstvaID", valuta());
    }

    /** A partner's rating figures (DSOPPFinancniPodatki_ITG). */
    ObjectNode financeItg(int ppid) {
        ObjectNode itg = ((ObjectNode) s.find("ppFinance", "PPID", ppid).path("ITG")).deepCopy();
        for (String k : List.of("KreditniLimitDatum", "MarzaProcenDatum", "PlacilniIndex_Datum")) itg.put(k, StubServer.ts(s.date(itg.get(k))));
        itg.put("PPID", ppid);
        return itg;
    }

    int orderCount(int ppid, LocalDateTime[] p) {
        return s.rows("orders", o -> o.path("PPID").asInt() == ppid && !s.date(o.get("Datum")).isBefore(p[0]) && s.date(o.get("Datum")).isBefore(p[1])).size();
    }

    /** Visits (common.json's obiski) at a buyer or, for a recipient id, at that recipient. */
    int visits(int ppid, LocalDateTime[] p) {
        return s.rows("obiski", v -> (v.path("PPKupecID").asInt() == ppid || v.path("PPPrejemnikID").asInt() == ppid)
                && !s.date(v.get("DatumUraOD")).isBefore(p[0]) && s.date(v.get("DatumUraOD")).isBefore(p[1])).size();
    }

    /** The agents of a group, or all of them for null. */
    List<ObjectNode> agents(String skupina) {
        return s.rows("agents", a -> skupina == null || a.path("AgentSkupinaID").asText().equals(skupina));
    }

    /** An agent's sales plan of one month (planProdajeAgent). */
    double plan(int agentId, LocalDate month) {
        YearMonth m = s.dataMonth(YearMonth.from(month));
        for (ObjectNode p : s.rows("planProdajeAgent"))
            if (p.path("AgentID").asInt() == agentId && p.path("Leto").asInt() == m.getYear())
                return p.path("Vrednost").path(m.getMonthValue() - 1).asDouble();
        return 0;
    }
}
