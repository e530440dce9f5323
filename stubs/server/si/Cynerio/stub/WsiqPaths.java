/*
 * Field-sales read paths of the server stand-in (WebService's WSIQ calls and BusWSIQ's reports):
 * a recipient's visits, shelves and surveys, the agent's activity and orders, partners in range,
 * visit plans and stock documents. Each is computed from the data set with what the app has sent
 * (see WsiqSendPaths).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static si.Cynerio.stub.StubServer.MAPPER;
import static si.Cynerio.stub.StubServer.fail;
import static si.Cynerio.stub.StubServer.obj;
import static si.Cynerio.stub.StubServer.ok;

final class WsiqPaths {
    private WsiqPaths() {
    }

    private static final LocalDateTime ZACETEK = LocalDateTime.of(1900, 1, 1, 0, 0);

    static void register(StubServer s) {
        Wsiq.get(s, "s_GetWSIQ_ObiskiPartnerja", (r, a) ->
                ok("IQAgentObisk", Wsiq.obiski(s, o -> o.path("PPPrejemnikID").asInt() == r.getInt("PPPrejemnikID", 0))));
        // An agent's visits, work days and orders from a day on.
        Wsiq.get(s, "s_GetReport_AgentAktivnostObdobje", (r, a) -> {
            int agent = r.getInt("parAgentID", Wsiq.zaposlenec(a));
            LocalDateTime od = r.getDate("parDatumOD", ZACETEK);
            ArrayNode dnevi = MAPPER.createArrayNode(), narocila = MAPPER.createArrayNode();
            for (ObjectNode d : s.rows("wsiqDelovniDnevi", d -> d.path("AgentID").asInt() == agent && !Wsiq.when(s, d, "DatumUraOD").isBefore(od))) {
                ObjectNode x = Wsiq.pick(d, Wsiq.DAN);
                if (!x.has("PodjetjeID")) x.put("PodjetjeID", Wsiq.podjetje(s));
                dnevi.add(x);
            }
            for (ObjectNode n : Wsiq.narocila(s, n -> n.path("AgentID").asInt() == agent && !Wsiq.when(s, n, "Datum").isBefore(od)))
                narocila.add(Wsiq.glava(n));
            return ok("AgentObisk", Wsiq.obiski(s, o -> o.path("AgentID").asInt() == agent && !Wsiq.when(s, o, "DatumUraOD").isBefore(od)),
                    "AgentDelovniDan", dnevi, "AgentNarocila", narocila);
        });
        // A recipient's orders from a day on.
        Wsiq.get(s, "s_GetReport_PartnerNarocilaObdobje", (r, a) -> {
            LocalDateTime od = r.getDate("parDatumOD", ZACETEK);
            ArrayNode narocila = MAPPER.createArrayNode();
            for (ObjectNode n : Wsiq.narocila(s, n -> n.path("PPPrejemnikID").asInt() == r.getInt("parPPID", 0) && !Wsiq.when(s, n, "Datum").isBefore(od)))
                narocila.add(Wsiq.glava(n));
            return ok("AgentObisk", List.of(), "AgentDelovniDan", List.of(), "AgentNarocila", narocila);
        });
        Wsiq.get(s, "s_GetReport_NarociloPodrobniPodatki", (r, a) -> {
            List<ObjectNode> l = s.rows("orders", n -> n.path("NarociloID").asText(n.path("ZakljucnicaID").asText()).equals(r.get("parNarociloID")));
            return l.isEmpty() ? fail(Wsiq.msg(s, r, "NiPodatkov")) : podrobnosti(s, l.get(0));
        });
        Wsiq.get(s, "s_GetReport_ProstiPPInRange2", (r, a) -> {
            double lat = Double.parseDouble(r.get("Latitude")), lon = Double.parseDouble(r.get("Longitude"));
            double km = Double.parseDouble(r.get("DistanceInKM"));
            ArrayNode l = MAPPER.createArrayNode();
            for (ObjectNode rec : s.rows("recipients")) {
                double dist = razdalja(lat, lon, rec.path("Latitude").asDouble(), rec.path("Longitude").asDouble());
                if (rec.path("Latitude").asDouble() != 0 && dist <= km) l.add(vBlizini(s, rec, dist));
            }
            return ok("PPInRange", l);
        });
        Wsiq.get(s, "s_GetWSIQ_PrejemnikAndPP", (r, a) -> {
            ObjectNode rec = s.find("recipients", "PPPrejemnikID", r.getInt("PrejemnikID", 0));
            ObjectNode pp = s.find("partners", "PPID", r.getInt("PPID", 0));
            if (rec == null || pp == null || rec.path("PPID").asInt() != pp.path("PPID").asInt()) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            List<ObjectNode> naslovi = new ArrayList<>();
            for (ObjectNode n : Wsiq.naslovi(s, rec.path("PPPrejemnikID").asInt())) naslovi.add(Wsiq.pick(n, Wsiq.NASLOV));
            return ok("WSIQ_Prejemnik", Wsiq.prejemnik(s, rec), "WSIQ_PP", Wsiq.pp(s, pp), "WSIQ_PPNaslovDostave", naslovi);
        });
        Wsiq.get(s, "s_GetReport_PrejemnikAndPPZaZaposlenca", (r, a) -> {
            int z = r.getInt("ZaposlenecID", 0);
            List<ObjectNode> pp = new ArrayList<>(), prejemniki = new ArrayList<>();
            for (ObjectNode p : Wsiq.partnerji(s, z)) pp.add(Wsiq.pp(s, p));
            for (ObjectNode p : Wsiq.prejemniki(s, z)) prejemniki.add(Wsiq.prejemnik(s, p));
            return ok("IQPP", pp, "IQPrejemnik", prejemniki);
        });
        Wsiq.get(s, "s_GetReport_IQPlanObiskaZaZaposlenca", (r, a) -> ok("IQPlanObiska",
                WsiqSyncPaths.plan(s, r.getInt("ZaposlenecID", 0), r.getDate("DatumOD", ZACETEK), r.getDate("DatumDO", null))));
        Wsiq.get(s, "s_GetProdajniRegaliPrejemnika", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode regal : s.rows("wsiqRegali", x -> x.path("PPPrejemnikID").asInt() == r.getInt("PPID", 0))) l.add(regal(s, regal));
            return ok("ProdajniRegal", l);
        });
        Wsiq.get(s, "s_iSKL_GetNeprevzete", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode d : s.rows("wsiqDokumenti", d -> d.path("AgentID").asInt() == Wsiq.zaposlenec(a) && !d.path("Prevzet").asBoolean()))
                l.add(obj("DokumentID", d.path("DokumentID").asText(), "DatumDokumenta", d.get("DatumDokumenta"), "SteviloPostavk", d.path("Postavke").size()));
            return ok("Dokumenti", l);
        });
        Wsiq.get(s, "s_iSKL_GetPostavkeDokumenta", (r, a) -> {
            ObjectNode d = s.find("wsiqDokumenti", "DokumentID", r.get("DokumentID"));
            if (d == null || d.path("AgentID").asInt() != Wsiq.zaposlenec(a)) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            List<ObjectNode> l = new ArrayList<>();
            for (JsonNode p : d.path("Postavke")) {
                JsonNode art = s.find("articles", "ArtikelID", p.path("ArtikelID").asInt());
                l.add(obj("DokumentID", d.path("DokumentID").asText(), "ArtikelID", p.path("ArtikelID").asInt(), "ArtikelOznaka", art.path("Oznaka").asText(),
                        "ArtikelNaziv", art.path("Naziv").asText(), "KolicinaDobavljena", p.path("KolicinaDobavljena").asDouble(), "ArtikelEM", art.path("EnotaMereID").asText()));
            }
            return ok("Postavke", l);
        });
        Wsiq.get(s, "s_getAnketa", (r, a) -> {
            ObjectNode an = s.find("wsiqAnkete", "AnketaID", r.getInt("AnketaID", 0));
            return an == null ? fail(Wsiq.msg(s, r, "NiPodatkov")) : ok("Anketa", anketa(an));
        });
        Wsiq.get(s, "s_getAnketaRezultat", (r, a) -> {
            ObjectNode an = s.find("wsiqAnkete", "AnketaID", r.getInt("AnketaID", 0));
            ObjectNode rez = s.find("wsiqAnketeRezultati", "RezultatID", r.getInt("RezultatID", 0));
            if (an == null || rez == null || rez.path("AnketaID").asInt() != an.path("AnketaID").asInt()) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            ObjectNode x = Wsiq.pick(rez, "AnketaID RezultatGUID PPID PPNaziv Datum Lokacija_Latitude Lokacija_LongItude Odgovor");
            JsonNode rec = s.find("recipients", "PPPrejemnikID", rez.path("PPID").asInt());
            if (!x.hasNonNull("PPNaziv") && rec != null) x.set("PPNaziv", rec.get("Naziv"));
            return ok("Anketa", anketa(an), "Rezultat", x);
        });
        // Surveys the recipient still has to fill in this month.
        Wsiq.get(s, "s_getAnketeForPP", (r, a) -> ok("AnketeSimple", ankete(s, r.getInt("PPID", 0), null)));
        // The recipient's filled surveys from a day on, and those still to fill in.
        Wsiq.get(s, "s_getAnketeForPPForObdobje", (r, a) -> ok("AnketeSimple", ankete(s, r.getInt("PPID", 0), r.getDate("DatumOD", ZACETEK))));
    }

    /** Great-circle distance in km. */
    private static double razdalja(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static ObjectNode vBlizini(StubServer s, ObjectNode rec, double dist) {
        int id = rec.path("PPPrejemnikID").asInt();
        ObjectNode pp = s.find("partners", "PPID", rec.path("PPID").asInt());
        ObjectNode agent = pp == null ? null : s.find("agents", "AgentID", pp.path("AgentID").asInt());
        ObjectNode dej = pp == null ? null : s.find("klasifikacije", "KlasifikacijaID", pp.path("KlasifikacijaID").asInt());
        LocalDateTime m6 = s.today().minusMonths(6).atStartOfDay(), m12 = s.today().minusMonths(12).atStartOfDay();
        int[] n = new int[4];
        String zadnji = null;
        for (ObjectNode o : Wsiq.obiski(s, o -> o.path("PPPrejemnikID").asInt() == id)) {
            LocalDateTime d = Wsiq.when(s, o, "DatumUraOD");
            if (!d.isBefore(m6)) n[0]++;
            if (!d.isBefore(m12)) n[1]++;
            if (zadnji == null) zadnji = o.path("DatumUraOD").asText();
        }
        for (ObjectNode o : s.rows("orders", o -> o.path("PPPrejemnikID").asInt() == id)) {
            LocalDateTime d = Wsiq.when(s, o, "Datum");
            if (!d.isBefore(m6)) n[2]++;
            if (!d.isBefore(m12)) n[3]++;
        }
        return obj("AgentID", agent == null ? 0 : agent.path("AgentID").asInt(), "AgentNaziv", agent == null ? null : agent.path("Naziv").asText(),
                "PPKupecID", rec.path("PPID").asInt(), "PPPrejemnikID", id, "Naziv", rec.path("Naziv").asText(), "Naslov", rec.path("Naslov").asText(),
                "PostaID", rec.path("PostaID").asText(), "PostaNaziv", rec.path("PostaNaziv").asText(), "Kraj", rec.path("Kraj").asText(),
                "Latitude", rec.path("Latitude").asDouble(), "Longitude", rec.path("Longitude").asDouble(), "Distance", Math.round(dist * 100) / 100.0,
                "StObiskov6M", n[0], "StObiskov12M", n[1], "StNarocil6M", n[2], "StNarocil12M", n[3], "DatumZadnjegaObiska", zadnji == null ? s.dataDate(Wsiq.NIKOLI) : zadnji,
                "JePrepovedanaProdaja", pp != null && pp.path("JePrepovedProdaje").asBoolean(), "RabatniRang", pp == null ? null : pp.path("RabatniRang").asText(),
                "DejavnostNaziv", dej == null ? null : dej.path("Naziv").asText());
    }

    /** An order's lines with what was delivered and invoiced, its order confirmation, delivery notes and invoices. */
    private static ObjectNode podrobnosti(StubServer s, ObjectNode order) {
        ObjectNode n = Wsiq.narocilo(s, order);
        String id = n.path("NarociloID").asText(), zak = order.path("ZakljucnicaID").asText();
        List<ObjectNode> docs = s.rows("documents", d -> d.path("ZakljucnicaID").asText().equals(zak));
        ArrayNode postavke = MAPPER.createArrayNode();
        int i = 0;
        for (JsonNode p : n.path("Postavke")) {
            JsonNode art = s.find("articles", "ArtikelID", p.path("ArtikelID").asInt());
            double kol = p.path("Kolicina").asDouble(), dob = p.path("Dobavljeno").asDouble();
            String racun = null, dobavnica = null;
            for (ObjectNode d : docs)
                for (JsonNode dp : d.path("Postavke"))
                    if (dp.path("ArtikelID").asInt() == p.path("ArtikelID").asInt()) {
                        if (d.path("Vrsta").asText().equals("R")) racun = d.path("Dokument").asText();
                        if (d.path("Vrsta").asText().equals("DOB")) dobavnica = d.path("Dokument").asText();
                    }
            postavke.add(obj("NarociloID", id, "PostavkaID", p.has("PostavkaID") ? p.path("PostavkaID").asInt() : ++i, "ZakljucnicaID", zak,
                    "DobavnicaID", dobavnica, "RacunID", racun, "ArtikelID", p.path("ArtikelID").asInt(), "ArtikelOznaka", art.path("Oznaka").asText(),
                    "ArtikelNaziv", art.path("Naziv").asText(), "KolicinaNarocena", kol, "KolicinaDobavljena", dob, "KolicinaNedobavljena", Math.max(0, kol - dob),
                    "CenaBruto", p.path("Cena").asDouble(), "PotrjenaCena", p.path("CenaNeto").asDouble(), "PotrjenRabat", p.path("OdstotekRabata").asDouble(),
                    "OdstotekRabata", p.path("OdstotekRabata").asDouble(), "PRAkcijskiSetID", p.path("PRAkcijskiSetID").asText(null),
                    "PRAkcijskiSetPostavkaID", p.path("PRAkcijskiSetPostavkaID").asInt(),
                    "Status", dob >= kol ? "Dobavljeno" : dob > 0 ? "Delno dobavljeno" : "Nedobavljeno"));
        }
        String sf = order.path("StatusFinancneOdobritve").asText("9"), sk = order.path("StatusKomercialneOdobritve").asText("9");
        ObjectNode status = s.find("statusiOdobritve", "ID", !sf.equals("9") ? sf : sk);
        List<ObjectNode> zakljucnice = List.of(obj("NarociloID", id, "ZakljucnicaID", zak, "Status", status == null ? "" : status.path("Naziv").asText(),
                "Datum", order.get("Datum")));
        List<ObjectNode> dobavnice = new ArrayList<>(), racuni = new ArrayList<>();
        for (ObjectNode d : docs) {
            if (d.path("Vrsta").asText().equals("DOB"))
                dobavnice.add(obj("NarociloID", id, "DobavnicaID", d.path("Dokument").asText(), "StatusDostave", "Dostavljeno", "Datum", d.get("Datum"), "DatumDobave", d.get("Datum")));
            if (!d.path("Vrsta").asText().equals("R")) continue;
            double zaPlacilo = 0;
            for (JsonNode dp : d.path("Postavke")) {
                JsonNode art = s.find("articles", "ArtikelID", dp.path("ArtikelID").asInt());
                JsonNode ds = s.find("davcneSkupine", "DavcnaSkupinaID", art.path("DavcnaSkupinaID").asText());
                zaPlacilo += dp.path("Kolicina").asDouble() * dp.path("Cena").asDouble() * (1 - dp.path("Rabat").asDouble() / 100) * (1 + ds.path("Stopnja").asDouble() / 100);
            }
            racuni.add(obj("NarociloID", id, "RacunID", d.path("Dokument").asText(), "ZnesekZaPlacilo", StubServer.round2(zaPlacilo),
                    "Valuta", n.path("ValutaID").asText(), "Datum", d.get("Datum")));
        }
        return ok("Postavke", postavke, "Zakljucnice", zakljucnice, "Dobavnice", dobavnice, "Racuni", racuni);
    }

    private static ObjectNode regal(StubServer s, ObjectNode regal) {
        String id = regal.path("ProdajniRegalID").asText();
        ObjectNode o = Wsiq.pick(regal, "ProdajniRegalID PPPrejemnikID Oznaka Opis InventarnaStevilka Status OcenaStanja OcenaStanja_Komentar");
        o.put("ImaSlike", s.find("slikeRegalov", "ProdajniRegalID", id) != null).putArray("ProdajniRegalSlikaUpload");
        ArrayNode ocene = o.putArray("ProdajniRegalOcena"), vsebina = o.putArray("ProdajniRegalVsebina");
        for (JsonNode x : regal.path("ProdajniRegalOcena")) ocene.add(((ObjectNode) x.deepCopy()).put("ProdajniRegalID", id));
        int i = 0;
        for (JsonNode x : regal.path("ProdajniRegalVsebina")) {
            JsonNode art = s.find("articles", "ArtikelID", x.path("ArtikelID").asInt());
            vsebina.add(obj("ProdajniRegalID", id, "PostavkaID", x.has("PostavkaID") ? x.path("PostavkaID").asInt() : ++i, "ArtikelID", x.path("ArtikelID").asInt(),
                    "ArtikelOznaka", art == null ? x.path("ArtikelOznaka").asText() : art.path("Oznaka").asText(),
                    "ArtikelNaziv", art == null ? x.path("ArtikelNaziv").asText() : art.path("Naziv").asText(),
                    "KolicinaLetnegaPrometa_Plan", x.path("KolicinaLetnegaPrometa_Plan").asDouble(), "JeAktiven", x.path("JeAktiven").asBoolean(true)));
        }
        return o;
    }

    private static ObjectNode anketa(ObjectNode an) {
        int id = an.path("AnketaID").asInt();
        ObjectNode o = Wsiq.pick(an, "AnketaID Oznaka Opis");
        ArrayNode vpr = o.putArray("Vprasanja");
        for (JsonNode v : an.path("Vprasanja")) {
            ObjectNode x = Wsiq.pick(v, "VprasanjeID VrstniRed Tekst TipOdgovora JeObvezen").put("AnketaID", id);
            ArrayNode nabor = x.putArray("NaborVrednosti");
            int i = 0;
            for (JsonNode n : v.path("NaborVrednosti"))
                nabor.add(obj("AnketaID", id, "VprasanjeID", v.path("VprasanjeID").asInt(), "VrstniRed", ++i, "Vrednost", n.asText()));
            vpr.add(x);
        }
        return o;
    }

    /** The surveys for a recipient: still to fill in this month, and (from `od`, when given) those filled. */
    private static List<ObjectNode> ankete(StubServer s, int prejemnik, LocalDateTime od) {
        List<ObjectNode> l = new ArrayList<>();
        LocalDate mesec = s.today().withDayOfMonth(1);
        for (ObjectNode an : s.rows("wsiqAnkete")) {
            JsonNode za = an.path("Prejemniki");
            boolean velja = za.isEmpty();
            for (JsonNode z : za) velja |= z.asInt() == prejemnik;
            if (!velja) continue;
            boolean izpolnjena = false;
            for (ObjectNode rez : s.rows("wsiqAnketeRezultati", x -> x.path("AnketaID").asInt() == an.path("AnketaID").asInt() && x.path("PPID").asInt() == prejemnik)) {
                LocalDateTime d = Wsiq.when(s, rez, "Datum");
                izpolnjena |= !d.toLocalDate().isBefore(mesec);
                if (od != null && !d.isBefore(od))
                    l.add(Wsiq.pick(an, "AnketaID Oznaka Opis JeObvezna").put("JeIzpolnjena", true).put("RezultatID", rez.path("RezultatID").asInt()).set("Datum", rez.get("Datum")));
            }
            if (!izpolnjena) l.add(Wsiq.pick(an, "AnketaID Oznaka Opis JeObvezna").put("JeIzpolnjena", false).put("RezultatID", 0));
        }
        return l;
    }


}
