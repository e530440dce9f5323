/*
 * Field-sales set paths of the server stand-in: what BusIQOddajaUpdate and BusWSIQ send (visits,
 * work days, locations, visit plans, photos, shelves, orders, delivery addresses, e-mails, survey
 * results, stock document confirmations). Each is stored as sent (StubServer.set), checked as the
 * company's server would, and added to the data set's tables, so the read paths show it. The sender
 * counts HasErrors false as sent.
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.Base64;
import java.util.List;

import static si.Cynerio.stub.StubServer.fail;
import static si.Cynerio.stub.StubServer.ok;

final class WsiqSendPaths {
    private WsiqSendPaths() {
    }

    static void register(StubServer s) {
        Wsiq.set(s, "jSetIQAgentObisk", (r, a) -> {
            ObjectNode o = Wsiq.in(s, r.json().path("strAgentObisk"));
            JsonNode vrsta = s.find("wsiqObiskVrste", "ObiskVrstaID", o.path("ObiskVrstaID").asText());
            JsonNode rez = s.find("wsiqObiskRezultati", "ObiskRezultatID", o.path("ObiskRezultatID").asText());
            if (s.find("recipients", "PPPrejemnikID", o.path("PPPrejemnikID").asInt()) == null || vrsta == null || o.path("DatumUraOD").asText().isEmpty())
                return fail(Wsiq.msg(s, r, "ObiskNepopoln"));
            if (vrsta.path("SeZahtevaVnosKilometrov").asBoolean() && o.path("KilometriPoStevcu").asInt() == 0)
                return fail(Wsiq.msg(s, r, "ObiskBrezKilometrov"));
            if (rez != null && rez.path("JeVnosKomentarjaObvezen").asBoolean() && o.path("Komentar").asText().trim().isEmpty())
                return fail(Wsiq.msg(s, r, "ObiskBrezKomentarja"));
            // Numbered on the device: a sent visit replaces only one sent before, not the data set's.
            o.put("Status", "9").put("Poslan", true);
            replace(s, "obiski", o, "AgentID", "ObiskID", "Poslan");
            return ok();
        });
        Wsiq.set(s, "jSetIQAgentDelovniDan", (r, a) -> {
            ObjectNode d = Wsiq.in(s, r.json().path("strAgentDelovniDan"));
            if (d.path("DatumUraOD").asText().isEmpty()) return fail(Wsiq.msg(s, r, "DelovniDanNepopoln"));
            d.put("Status", "9");
            replace(s, "wsiqDelovniDnevi", d, "AgentID", "DelovniDanID");
            return ok();
        });
        // Kilometres of a work day the server already has, found by the day's original start.
        Wsiq.set(s, "jSetIQAgentDelovniDan_UpdateKM", (r, a) -> {
            ObjectNode d = Wsiq.in(s, r.json().path("strAgentDelovniDan"));
            for (ObjectNode x : s.rows("wsiqDelovniDnevi", x -> x.path("AgentID").asInt() == d.path("AgentID").asInt())) {
                LocalDateTime od = Wsiq.when(s, x, "DatumOD_Original");
                if (od != null && od.equals(Wsiq.when(s, d, "DatumOD_Original"))) {
                    x.set("KilometriPoStevcuOD", d.get("KilometriPoStevcuOD"));
                    x.set("KilometriPoStevcuDO", d.get("KilometriPoStevcuDO"));
                    return ok();
                }
            }
            return fail(Wsiq.msg(s, r, "NiPodatkov"));
        });
        Wsiq.set(s, "jSetIQAgentLokacija", (r, a) -> {
            s.data.withArrayProperty("wsiqLokacije").add(Wsiq.in(s, r.json().path("strAgentLokacija")));
            return ok();
        });
        Wsiq.set(s, "jSetIQAgentPlanObiska", (r, a) -> {
            ArrayNode plan = Wsiq.inList(s, r.json().path("strPlanObiska"));
            for (JsonNode p : plan) if (s.find("recipients", "PPPrejemnikID", p.path("PPID").asInt()) == null) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            for (JsonNode pj : plan) {
                ObjectNode p = (ObjectNode) pj;
                LocalDateTime dan = Wsiq.when(s, p, "Datum");
                boolean je = !s.rows("planObiskov", x -> x.path("AgentID").asInt() == p.path("AgentID").asInt() && x.path("PPID").asInt() == p.path("PPID").asInt()
                        && Wsiq.jeDanes(Wsiq.when(s, x, "Datum"), dan.toLocalDate())).isEmpty();
                if (!je) s.data.withArrayProperty("planObiskov").add(p.put("Status", "1"));
            }
            return ok();
        });
        // Another agent's whole plan for one day (BusWSIQ.PlanObiskaZaAgenta_Oddaj): it replaces that day's plan.
        Wsiq.set(s, "jSetZapisiPlanObiskaZaAgenta", (r, a) -> {
            ObjectNode d = Wsiq.in(s, r.json().path("strPodatki"));
            int z = d.path("ZaposlenecID").asInt();
            LocalDateTime dan = Wsiq.when(s, d, "Datum");
            if (dan == null) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            for (JsonNode p : d.path("PlanObiska")) if (s.find("recipients", "PPPrejemnikID", p.path("PPID").asInt()) == null) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            ArrayNode plan = s.data.withArrayProperty("planObiskov");
            for (int i = plan.size() - 1; i >= 0; i--)
                if (plan.get(i).path("AgentID").asInt() == z && Wsiq.jeDanes(Wsiq.when(s, plan.get(i), "Datum"), dan.toLocalDate())) plan.remove(i);
            for (JsonNode p : d.path("PlanObiska"))
                plan.add(((ObjectNode) p).put("AgentID", z).put("Status", p.path("Status").asText("1")));
            return ok();
        });
        // Kept as sent: s_GetWSIQ_Image and s_GetMatImage give it back by its ImageID (the photo's file name).
        Wsiq.set(s, "jSetImage", (r, a) -> {
            JsonNode b = r.json();
            return b.path("ImageID").asText().isEmpty() || Base64.getMimeDecoder().decode(b.path("Image").asText()).length == 0
                    ? fail(Wsiq.msg(s, r, "NiPodatkov")) : ok();
        });
        Wsiq.set(s, "jSetProdajniRegal", (r, a) -> {
            ObjectNode sent = Wsiq.in(s, r.json().path("strProdajniRegal"));
            if (s.find("recipients", "PPPrejemnikID", sent.path("PPPrejemnikID").asInt()) == null) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            ObjectNode regal = s.find("wsiqRegali", "ProdajniRegalID", sent.path("ProdajniRegalID").asText());
            if (regal == null && !sent.path("RecordGUID").asText().isEmpty()) regal = s.find("wsiqRegali", "RecordGUID", sent.path("RecordGUID").asText());
            if (regal == null) {
                int n = s.rows("wsiqRegali").size() + 1;
                while (s.find("wsiqRegali", "ProdajniRegalID", "PR-" + n) != null) n++;
                regal = StubServer.obj("ProdajniRegalID", "PR-" + n);
                s.data.withArrayProperty("wsiqRegali").add(regal);
            }
            for (String f : "RecordGUID PPPrejemnikID Oznaka Opis InventarnaStevilka Status OcenaStanja OcenaStanja_Komentar".split(" "))
                if (sent.has(f)) regal.set(f, sent.get(f));
            if (sent.has("ProdajniRegalVsebina")) regal.set("ProdajniRegalVsebina", sent.get("ProdajniRegalVsebina"));
            if (sent.path("OcenaStanja").asInt() > 0) {
                ArrayNode ocene = regal.withArrayProperty("ProdajniRegalOcena");
                ocene.add(StubServer.obj("OcenaID", ocene.size() + 1, "OcenaStanja_Datum", s.dataDate(LocalDateTime.now()),
                        "OcenaStanja", sent.path("OcenaStanja").asInt(), "OcenaStanja_Komentar", sent.path("OcenaStanja_Komentar").asText()));
            }
            // A photo taken with it: a picture of the shelf (slikeRegalov) whose file jSetImage brings.
            for (JsonNode sl : sent.path("ProdajniRegalSlikaUpload")) {
                if (sl.path("PriponkaID").asText().isEmpty()) continue;
                int id = 0;
                for (ObjectNode x : s.rows("slikeRegalov")) id = Math.max(id, x.path("ImageID").asInt());
                s.data.withArrayProperty("slikeRegalov").add(StubServer.obj("ImageID", Math.max(id + 1, 900001), "ProdajniRegalID", regal.path("ProdajniRegalID").asText(),
                        "Koncnica", "jpg", "Datum", s.dataDate(LocalDateTime.now()), "Barva", "#9E9E9E", "PriponkaID", sl.path("PriponkaID").asText()));
            }
            return ok();
        });
        // An order becomes a zaključnica of reports.json's orders (waiting for the commercial approval when a
        // price on it is below the minimum); consignment and van sales move the recipient's and the agent's stock.
        Wsiq.set(s, "jSetWSIQ_Narocilo", (r, a) -> {
            ObjectNode g = Wsiq.in(s, r.json().path("strNarociloGlava"));
            ArrayNode postavke = Wsiq.inList(s, r.json().path("strNarociloPostavke"));
            ObjectNode rec = s.find("recipients", "PPPrejemnikID", g.path("PPPrejemnikID").asInt());
            if (g.path("NarociloID").asText().isEmpty() || rec == null || rec.path("PPID").asInt() != g.path("PPKupecID").asInt())
                return fail(Wsiq.msg(s, r, "NarociloNepopolno"));
            if (postavke.isEmpty()) return fail(Wsiq.msg(s, r, "NarociloBrezPostavk"));
            for (JsonNode p : postavke)
                if (p.path("Kolicina").asDouble() <= 0 || s.find("articles", "ArtikelID", p.path("ArtikelID").asInt()) == null)
                    return fail(Wsiq.msg(s, r, "NarociloNapacnaPostavka"));
            for (JsonNode p : postavke) ((ObjectNode) p).put("Rabat", p.path("OdstotekRabata").asDouble()).put("Dobavljeno", 0);
            ObjectNode z = s.find("orders", "NarociloID", g.path("NarociloID").asText());
            boolean podMinimalno = "1".equals(g.path("StatusPreverjanja").asText());
            for (JsonNode p : postavke) podMinimalno |= "1".equals(p.path("StatusPreverjanja").asText());
            g.put("ZakljucnicaID", z != null ? z.path("ZakljucnicaID").asText() : String.format("Z-%ty-W%04d", s.today(), s.rows("orders").size() + 1))
                    .put("PPID", g.path("PPKupecID").asInt()).put("OznakaKupcevegaDokumenta", g.path("OznakaKupcevegaNarocila").asText())
                    .put("ProdajniKanalID", "T").put("StatusFinancneOdobritve", "9").put("StatusKomercialneOdobritve", podMinimalno ? "1" : "9")
                    .put("Status", "9").put("mDatumOddaje", s.dataDate(LocalDateTime.now())).set("Datum", g.get("DatumNarocila"));
            if (podMinimalno) g.put("VzrokKomercialneOdobritve", "Cena pod minimalno").put("ReferentKOdobritve", a.path("Naziv").asText());
            g.set("Postavke", postavke);
            if (z == null) zaloga(s, g);
            replace(s, "orders", g, "NarociloID");
            return ok();
        });
        Wsiq.set(s, "jSetPPNaslovDostave", (r, a) -> {
            ObjectNode n = Wsiq.in(s, r.json().path("strPodatki"));
            if (s.find("recipients", "PPPrejemnikID", n.path("PPID").asInt()) == null || n.path("Naziv").asText().trim().isEmpty()
                    || n.path("Ulica").asText().trim().isEmpty())
                return fail(Wsiq.msg(s, r, "NaslovNepopoln"));
            int id = 0;
            for (ObjectNode x : s.rows("wsiqNasloviDostave")) id = Math.max(id, x.path("PPNaslovDostaveID").asInt());
            if (n.path("JePrivzet").asBoolean()) for (ObjectNode x : Wsiq.naslovi(s, n.path("PPID").asInt())) x.put("JePrivzet", false);
            n.put("PPNaslovDostaveID", id + 1);
            s.data.withArrayProperty("wsiqNasloviDostave").add(n);
            return ok("PPNaslovDostave", Wsiq.pick(n, Wsiq.NASLOV));
        });
        Wsiq.set(s, "jSet_PosljiNaMail", (r, a) -> {
            ObjectNode m = Wsiq.in(s, r.json().path("strMail"));
            if (!m.path("EmailPrejemnik").asText().contains("@")) return fail(Wsiq.msg(s, r, "NapacenEmail"));
            s.data.withArrayProperty("wsiqMaili").add(m.put("Datum", s.dataDate(LocalDateTime.now())).put("AgentID", Wsiq.zaposlenec(a)));
            return ok();
        });
        // A survey's answers: each required question answered, then kept as a result with a new id.
        Wsiq.set(s, "SetAnketaResult", (r, a) -> {
            ObjectNode rez = Wsiq.in(s, r.json().path("strAnketaRezultat"));
            ObjectNode anketa = s.find("wsiqAnkete", "AnketaID", rez.path("AnketaID").asInt());
            if (anketa == null || s.find("recipients", "PPPrejemnikID", rez.path("PPID").asInt()) == null) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            for (JsonNode v : anketa.path("Vprasanja")) {
                if (!v.path("JeObvezen").asBoolean()) continue;
                boolean odgovorjeno = false;
                for (JsonNode o : rez.path("Odgovor"))
                    odgovorjeno |= o.path("VprasanjeID").asInt() == v.path("VprasanjeID").asInt() && !o.path("JeBrezOdgovora").asBoolean();
                if (!odgovorjeno) return fail(Wsiq.msg(s, r, "AnketaNepopolna"));
            }
            int id = 0;
            for (ObjectNode x : s.rows("wsiqAnketeRezultati")) id = Math.max(id, x.path("RezultatID").asInt());
            if (!rez.has("Datum")) rez.put("Datum", s.dataDate(LocalDateTime.now()));
            s.data.withArrayProperty("wsiqAnketeRezultati").add(rez.put("RezultatID", id + 1).put("AgentID", Wsiq.zaposlenec(a)));
            return ok();
        });
        // The agent takes over a stock document: it leaves the list of those not taken over.
        Wsiq.set(s, "s_iSKL_PotrdiDokument", (r, a) -> {
            ObjectNode d = s.find("wsiqDokumenti", "DokumentID", r.get("DokumentID"));
            if (d == null || d.path("AgentID").asInt() != Wsiq.zaposlenec(a)) return fail(Wsiq.msg(s, r, "NiPodatkov"));
            if (d.path("Prevzet").asBoolean()) return fail(Wsiq.msg(s, r, "DokumentZePrevzet"));
            d.put("Prevzet", true).put("DatumPrevzema", s.dataDate(LocalDateTime.now())).put("Komentar", r.get("Komentar"));
            for (JsonNode p : d.path("Postavke")) premakni(s, "zalogaAgenta", "AgentID", d.path("AgentID").asInt(), p, 1);
            return ok();
        });
    }

    /** What an order of a consignment or van-sale business type moves: consignment stock, the agent's stock. */
    private static void zaloga(StubServer s, ObjectNode narocilo) {
        JsonNode vrsta = s.find("wsiqVrstePosla", "VrstaTransakcije", narocilo.path("VrstaTransakcije").asText());
        if (vrsta == null) return;
        for (JsonNode p : narocilo.path("Postavke")) {
            if (vrsta.path("JeKomisija").asBoolean()) premakni(s, "komisija", "PPPrejemnikID", narocilo.path("PPPrejemnikID").asInt(), p, 1);
            if (vrsta.path("JeOdjavaKomisije").asBoolean()) premakni(s, "komisija", "PPPrejemnikID", narocilo.path("PPPrejemnikID").asInt(), p, -1);
            if (vrsta.path("JeAmbulantnaProdaja").asBoolean())
                premakni(s, "zalogaAgenta", "AgentID", narocilo.path("AgentID").asInt(), p, -1);
        }
    }

    /** Adds a line's quantity (times smer) to a stock table's row of the owner and article. */
    private static void premakni(StubServer s, String table, String owner, int id, JsonNode line, int smer) {
        int art = line.path("ArtikelID").asInt();
        double kol = smer * line.path(line.has("Kolicina") ? "Kolicina" : "KolicinaDobavljena").asDouble();
        List<ObjectNode> l = s.rows(table, x -> x.path(owner).asInt() == id && x.path("ArtikelID").asInt() == art);
        ObjectNode row = l.isEmpty() ? null : l.get(0);
        if (row == null) s.data.withArrayProperty(table).add(row = StubServer.obj(owner, id, "ArtikelID", art));
        for (String f : table.equals("komisija") ? new String[]{"KolicinaSaldo", "KolicinaSaldoSPredverjem"} : new String[]{"Zaloga"})
            row.put(f, row.path(f).asDouble() + kol);
    }

    /** Adds a row to a table in place of the one with the same key fields (a resent item). */
    private static void replace(StubServer s, String table, ObjectNode row, String... key) {
        ArrayNode t = s.data.withArrayProperty(table);
        for (int i = t.size() - 1; i >= 0; i--) {
            boolean same = true;
            for (String k : key) same &= t.get(i).path(k).asText().equals(row.path(k).asText());
            if (same) t.remove(i);
        }
        t.add(row);
    }
}
