/*
 * Field-sales (WSIQ) part of the server stand-in: what WsiqSyncPaths, WsiqSendPaths and WsiqPaths
 * share. Their tables are common.json's and wsiq.json's; what the app sends is added to them (in
 * the data set's date form), so later reads show it. Dates leave as epoch milliseconds: the code
 * lists' readers use a plain ObjectMapper, which would read a zoneless date text as UTC.
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Wsiq {
    private Wsiq() {
    }

    // The app's result classes' fields, as the answers carry them.
    static final String PP = "PPID Naziv Naslov PostaID PostaNaziv TipCenikaID PogojiDobaveID DniPlacila JeKomisija Navodilo"
            + " OdstotekPopusta JePrepovedProdaje DavcnaStevilka JeDavcniZavezanec ValutaID Kraj RabatniRang StDecimalkCena"
            + " StDecimalkVrednost NacinOdpreme S1_DodatniOdstotek S1_Utez StroskiDostaveID";
    static final String PREJEMNIK = "PPPrejemnikID PPID Naziv Naslov PostaID PostaNaziv StNarocilTekoci StNarocilPrejsnji"
            + " StObiskovTekoci StObiskovPretekli TekociMesec Kraj StatusNarocil DrzavaID PRProdajniRazredID DolzinaObiska"
            + " IntervalObiskov DatumZadnjegaObiska DatumNaslednjegaObiska Latitude Longitude JeZadnjiObiskNulti PRProdajniRazredPotencialID";
    static final String ARTIKEL = "ArtikelID Oznaka Naziv EnotaMereID DavcnaSkupinaID RabatnaSkupinaID SeVodiVCelihStevilih"
            + " SeIzdajaPoPakiranjih GrupaID GrupaNaziv NadomestniArtikelID ImaSlike TrenutnaZaloga JeVAkciji SlikaID EAN S1_TipProvizijeID";
    static final String OBISK = "ObiskID AgentID DatumUraOD DatumUraDO Komentar ObiskVrstaID ObiskRazlogID ObiskRezultatID"
            + " KilometriPoStevcu PPPrejemnikID PPKupecID Lokacija_Latitude Lokacija_LongItude PodjetjeID Status PPPrejemnikNaziv"
            + " PPKupecNaziv ImageID Lokacija_Accuracy ReferencaObiskID DeviceDescription";
    static final String GLAVA = "NarociloID DatumNarocila DatumZeljeneDobave PogojiDobave Znesek ZnesekPopusta ZnesekRabata ZnesekDDV"
            + " OdstotekPopusta TipCenikaID DniPlacila Komentar PPPrejemnikID PPKupecID VrstaTransakcije AgentID Status JeZaklenjenZaDelo"
            + " ValutaID mDatumVnosa mDatumOddaje PodjetjeID PPPrejemnikNaziv PPKupecNaziv KomentarZaKupca OznakaKupcevegaNarocila"
            + " StatusPreverjanja MinimalnaVrednost StDecimalkCena StDecimalkVrednost PPPrejemnikNaslovDostaveID ReferencaKupcaOznaka"
            + " ReferencaKupcaStroskovnoMesto NacinOdpreme Lokacija_Latitude Lokacija_Longitude SePosljeNaEmail EmailPrejemnik"
            + " SeKomercialistDodaVCC S1_Znesek JeOdjavaKomisije StrosekDostave_OdstotekRabata StrosekDostave_SeUpostevaPopust"
            + " StrosekDostave_ZnesekBruto StrosekDostave_ZnesekRabata Lokacija_Accuracy DeviceDescription Lokacija_DatumUra";
    static final String DAN = "DelovniDanID AgentID DatumUraOD DatumUraDO KilometriPoStevcuOD KilometriPoStevcuDO LokacijaOD_Latitude"
            + " LokacijaOD_LongItude LokacijaDO_Latitude LokacijaDO_LongItude DatumOD_Original DatumDO_Original PodjetjeID Status ImageIDOD ImageIDDO";
    static final String NASLOV = "PPNaslovDostaveID PPID Naziv Kraj Ulica DrzavaID PostaID Telefon JePrivzet Email";

    /** The service's date for "never", 1900-01-01 (this class's answers keep it in the data set's form like every date). */
    static final LocalDateTime NIKOLI = LocalDateTime.of(1900, 1, 1, 0, 0);

    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}(:\\d{2})?)?");

    /** A read path for a known agent; its answer leaves with the data set's dates as milliseconds. */
    static void get(StubServer s, String name, StubServer.AgentRoute h) {
        s.route(name, (r, a) -> out(s, h.handle(r, a)));
    }

    /** A set path: stored as sent, then handled like get(). */
    static void set(StubServer s, String name, StubServer.AgentRoute h) {
        s.set(name, (r, a) -> out(s, h.handle(r, a)));
    }

    private static Object out(StubServer s, Object o) {
        if (!(o instanceof JsonNode)) return o;
        JsonNode n = ((JsonNode) o).deepCopy();
        conv(n, v -> LongNode.valueOf(ms(s.date(v))));
        return n;
    }

    /** What the app sent, with its dates in the data set's form, ready to be a row. */
    static ObjectNode in(StubServer s, JsonNode sent) {
        ObjectNode n = sent.isObject() ? (ObjectNode) sent.deepCopy() : StubServer.obj();
        conv(n, v -> StubServer.MAPPER.getNodeFactory().textNode(s.dataDate(parse(v.asText()))));
        return n;
    }

    static ArrayNode inList(StubServer s, JsonNode sent) {
        ArrayNode a = StubServer.MAPPER.createArrayNode();
        for (JsonNode n : sent) if (n.isObject()) a.add(in(s, n));
        return a;
    }

    /** Applies f to the date fields (every date field of the app's classes has "Datum" in its name). */
    private static void conv(JsonNode n, java.util.function.Function<JsonNode, JsonNode> f) {
        if (n instanceof ObjectNode) {
            for (Map.Entry<String, JsonNode> e : ((ObjectNode) n).properties()) {
                if (e.getKey().contains("Datum") && isDate(e.getValue())) e.setValue(f.apply(e.getValue()));
                else conv(e.getValue(), f);
            }
        } else if (n instanceof ArrayNode) {
            for (JsonNode x : n) conv(x, f);
        }
    }

    private static boolean isDate(JsonNode v) {
        return v.isTextual() && DATE.matcher(v.asText().replace(' ', 'T')).matches();
    }

    /** A message of wsiq.json's "wsiqSporocila" in the request's language, else account.json's. */
    static String msg(StubServer s, StubServer.Request r, String key) {
        JsonNode m = s.data.path("wsiqSporocila").path(key);
        if (m.isMissingNode()) return s.message(r, key);
        String lang = r.param("strJezik");
        return m.hasNonNull(lang) ? m.get(lang).asText() : m.path("sl").asText(key);
    }

    static LocalDateTime parse(String t) {
        t = t.trim().replace(' ', 'T');
        return t.length() == 10 ? LocalDate.parse(t).atStartOfDay() : LocalDateTime.parse(t);
    }

    static long ms(LocalDateTime d) {
        return d.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A data set date as it is today (see StubServer.date), or null. */
    static LocalDateTime when(StubServer s, JsonNode row, String field) {
        return s.date(row.get(field));
    }

    // ---- rows

    static ObjectNode pick(JsonNode src, String fields) {
        ObjectNode o = StubServer.obj();
        for (String f : fields.split(" ")) if (src.has(f)) o.set(f, src.get(f));
        return o;
    }

    /** A row with the fields of the row of the same id in another table added (a copy). */
    static ObjectNode with(StubServer s, JsonNode row, String table, String id) {
        ObjectNode o = row.deepCopy();
        ObjectNode extra = s.find(table, id, row.path(id).asText());
        if (extra != null) extra.properties().forEach(e -> { if (!o.has(e.getKey())) o.set(e.getKey(), e.getValue()); });
        return o;
    }

    static int zaposlenec(ObjectNode agent) {
        return agent.path("ZaposlenecID").asInt();
    }

    static String podjetje(StubServer s) {
        return s.data.path("company").path("PodjetjeID").asText();
    }

    /** The partners an agent sells to. */
    static List<ObjectNode> partnerji(StubServer s, int agent) {
        return s.rows("partners", p -> p.path("AgentID").asInt() == agent);
    }

    static List<ObjectNode> prejemniki(StubServer s, int agent) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode p : partnerji(s, agent)) l.addAll(s.rows("recipients", r -> r.path("PPID").asInt() == p.path("PPID").asInt()));
        return l;
    }

    /** A partner as the app's WSIQ_PP row. */
    static ObjectNode pp(StubServer s, JsonNode partner) {
        ObjectNode o = with(s, partner, "wsiqPP", "PPID");
        if (!o.has("ValutaID")) o.put("ValutaID", s.data.path("company").path("ValutaID").asText());
        return pick(o, PP);
    }

    /** A recipient as the app's WSIQ_Prejemnik row, with its orders and visits of this and last month. */
    static ObjectNode prejemnik(StubServer s, JsonNode rec) {
        ObjectNode o = with(s, rec, "wsiqPrejemniki", "PPPrejemnikID");
        int id = rec.path("PPPrejemnikID").asInt();
        LocalDateTime mesec = s.today().withDayOfMonth(1).atStartOfDay(), prejsnji = mesec.minusMonths(1);
        int[] n = new int[4];
        LocalDateTime zadnji = null;
        JsonNode zadnjiObisk = null;
        for (ObjectNode nar : s.rows("orders", x -> x.path("PPPrejemnikID").asInt() == id)) {
            LocalDateTime d = when(s, nar, "Datum");
            if (!d.isBefore(mesec)) n[0]++;
            else if (!d.isBefore(prejsnji)) n[1]++;
        }
        for (ObjectNode ob : obiski(s, x -> x.path("PPPrejemnikID").asInt() == id)) {
            LocalDateTime d = when(s, ob, "DatumUraOD");
            if (!d.isBefore(mesec)) n[2]++;
            else if (!d.isBefore(prejsnji)) n[3]++;
            if (zadnji == null || d.isAfter(zadnji)) {
                zadnji = d;
                zadnjiObisk = ob;
            }
        }
        LocalDateTime naslednji = null;
        for (ObjectNode p : s.rows("planObiskov", x -> x.path("PPID").asInt() == id)) {
            LocalDateTime d = when(s, p, "Datum");
            if (!d.toLocalDate().isBefore(s.today()) && (naslednji == null || d.isBefore(naslednji))) naslednji = d;
        }
        if (naslednji == null && zadnji != null) naslednji = zadnji.toLocalDate().plusDays(o.path("IntervalObiskov").asInt()).atStartOfDay();
        o.put("StNarocilTekoci", n[0]).put("StNarocilPrejsnji", n[1]).put("StObiskovTekoci", n[2]).put("StObiskovPretekli", n[3]);
        o.put("TekociMesec", String.format("%02d.%d", mesec.getMonthValue(), mesec.getYear()));
        o.put("StatusNarocil", n[0] > 0 ? "2" : n[1] > 0 ? "1" : "0");
        o.put("DatumZadnjegaObiska", s.dataDate(zadnji == null ? NIKOLI : zadnji));
        o.put("DatumNaslednjegaObiska", s.dataDate(naslednji == null ? NIKOLI : naslednji));
        JsonNode rez = zadnjiObisk == null ? null : s.find("wsiqObiskRezultati", "ObiskRezultatID", zadnjiObisk.path("ObiskRezultatID").asText());
        o.put("JeZadnjiObiskNulti", rez != null && rez.path("JeObiskPrazen").asBoolean());
        return pick(o, PREJEMNIK);
    }

    /** The delivery addresses of a recipient (kept under its id as PPID, as the app reads them). */
    static List<ObjectNode> naslovi(StubServer s, int prejemnik) {
        return s.rows("wsiqNasloviDostave", n -> n.path("PPID").asInt() == prejemnik);
    }

    /** Visits (common.json's and those sent), with wsiq.json's extra fields and the partners' names. */
    static List<ObjectNode> obiski(StubServer s, java.util.function.Predicate<ObjectNode> filter) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode ob : s.rows("obiski", filter)) {
            ObjectNode o = with(s, ob, "wsiqObiski", "ObiskID");
            JsonNode rec = s.find("recipients", "PPPrejemnikID", o.path("PPPrejemnikID").asInt());
            JsonNode kupec = s.find("partners", "PPID", o.path("PPKupecID").asInt());
            if (!o.hasNonNull("PPPrejemnikNaziv") && rec != null) o.set("PPPrejemnikNaziv", rec.get("Naziv"));
            if (!o.hasNonNull("PPKupecNaziv") && kupec != null) o.set("PPKupecNaziv", kupec.get("Naziv"));
            if (!o.has("PodjetjeID")) o.put("PodjetjeID", podjetje(s));
            l.add(pick(o, OBISK));
        }
        l.sort((a, b) -> b.path("DatumUraOD").asText().compareTo(a.path("DatumUraOD").asText()));
        return l;
    }

    /** An article as the app's WSIQ_Artikel row: stock less reservations, in an action set now or not. */
    static ObjectNode artikel(StubServer s, JsonNode art) {
        ObjectNode o = with(s, art, "wsiqArtikli", "ArtikelID");
        int id = o.path("ArtikelID").asInt();
        o.put("TrenutnaZaloga", o.path("Zaloga").asDouble() - o.path("Rezervirano").asDouble());
        o.put("ImaSlike", o.path("SlikaID").asInt() > 0);
        boolean akcija = false;
        for (ObjectNode set : aktivniSeti(s))
            for (JsonNode p : set.path("Postavke")) akcija |= p.path("ArtikelID").asInt() == id;
        o.put("JeVAkciji", akcija);
        return pick(o, ARTIKEL);
    }

    /** Action sets whose validity has not ended. */
    static List<ObjectNode> aktivniSeti(StubServer s) {
        return s.rows("wsiqAkcijskiSeti", a -> !when(s, a, "VeljavnostDatumDo").toLocalDate().isBefore(s.today()));
    }

    /** Orders (reports.json's zaključnice and those sent) as the app's order headers with "Postavke", newest first. */
    static List<ObjectNode> narocila(StubServer s, java.util.function.Predicate<ObjectNode> filter) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode o : s.rows("orders", filter)) l.add(narocilo(s, o));
        l.sort((a, b) -> b.path("DatumNarocila").asText().compareTo(a.path("DatumNarocila").asText()));
        return l;
    }

    /** An order with the amounts of its lines (a sent one already has the app's header and lines). */
    static ObjectNode narocilo(StubServer s, ObjectNode o) {
        ObjectNode g = o.deepCopy();
        JsonNode kupec = s.find("partners", "PPID", o.path("PPID").asInt());
        JsonNode rec = s.find("recipients", "PPPrejemnikID", o.path("PPPrejemnikID").asInt());
        if (!g.has("NarociloID")) {
            double znesek = 0, rabat = 0, ddv = 0;
            for (JsonNode pj : g.withArrayProperty("Postavke")) {
                ObjectNode p = (ObjectNode) pj;
                JsonNode art = s.find("articles", "ArtikelID", p.path("ArtikelID").asInt());
                JsonNode ds = s.find("davcneSkupine", "DavcnaSkupinaID", art.path("DavcnaSkupinaID").asText());
                double kol = p.path("Kolicina").asDouble(), cena = p.path("Cena").asDouble(), stopnja = ds.path("Stopnja").asDouble();
                double neto = StubServer.round2(cena * (1 - p.path("Rabat").asDouble() / 100)), vrednost = StubServer.round2(kol * neto), bruto = StubServer.round2(kol * cena);
                p.put("NarociloID", o.path("ZakljucnicaID").asText()).put("OdstotekRabata", p.path("Rabat").asDouble()).put("CenaNeto", neto)
                        .put("Vrednost", vrednost).put("DavcnaSkupinaID", art.path("DavcnaSkupinaID").asText()).put("OdstotekDavka", stopnja)
                        .put("ZnesekOsnoveZaDavek", vrednost).put("ZnesekDDV", StubServer.round2(vrednost * stopnja / 100));
                znesek += bruto; // the gross value, as Order_Recalculate keeps it
                rabat += bruto - vrednost;
                ddv += p.path("ZnesekDDV").asDouble();
            }
            g.put("NarociloID", o.path("ZakljucnicaID").asText()).put("Znesek", StubServer.round2(znesek))
                    .put("ZnesekRabata", StubServer.round2(rabat)).put("ZnesekDDV", StubServer.round2(ddv)).put("VrstaTransakcije", "NAR")
                    .put("Status", "9").put("OznakaKupcevegaNarocila", o.path("OznakaKupcevegaDokumenta").asText())
                    .put("PPKupecID", o.path("PPID").asInt()).put("ValutaID", s.data.path("company").path("ValutaID").asText())
                    .put("TipCenikaID", kupec.path("TipCenikaID").asText()).put("DniPlacila", kupec.path("DniPlacila").asInt())
                    .put("PodjetjeID", podjetje(s)).set("DatumNarocila", o.get("Datum"));
            g.set("DatumZeljeneDobave", o.get("Datum"));
        }
        if (!g.hasNonNull("PPPrejemnikNaziv") && rec != null) g.set("PPPrejemnikNaziv", rec.get("Naziv"));
        if (!g.hasNonNull("PPKupecNaziv") && kupec != null) g.set("PPKupecNaziv", kupec.get("Naziv"));
        return g;
    }

    /** An order header as the app's dbcIQNarociloGlava. */
    static ObjectNode glava(ObjectNode narocilo) {
        return pick(narocilo, GLAVA);
    }

    static boolean jeDanes(LocalDateTime d, LocalDate day) {
        return d != null && d.toLocalDate().equals(day);
    }
}
