/*
 * Field-sales code lists of the server stand-in, as BusSifrantiUpdate syncs them into SQLite. The
 * large ones come in chunks: the first request (recordHash empty) gets the record count and the
 * hash of the whole list; each later chunk sends that hash back and is refused when the list has
 * changed meanwhile (the client then marks the table as not synced and takes it again next time).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static si.Cynerio.stub.StubServer.MAPPER;
import static si.Cynerio.stub.StubServer.arr;
import static si.Cynerio.stub.StubServer.fail;
import static si.Cynerio.stub.StubServer.ok;

final class WsiqSyncPaths {
    private WsiqSyncPaths() {
    }

    static void register(StubServer s) {
        Wsiq.get(s, "s_GetWSIQ_PP_Chunks", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode p : Wsiq.partnerji(s, Wsiq.zaposlenec(a))) l.add(Wsiq.pp(s, p));
            return chunk(s, r, "WSIQ_PP", l);
        });
        Wsiq.get(s, "s_GetWSIQ_Prejemnik_Chunks", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode p : Wsiq.prejemniki(s, Wsiq.zaposlenec(a))) l.add(Wsiq.prejemnik(s, p));
            return chunk(s, r, "WSIQ_Prejemnik", l);
        });
        Wsiq.get(s, "s_GetWSIQ_PPNaslovDostave_Chunks", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode p : Wsiq.prejemniki(s, Wsiq.zaposlenec(a)))
                for (ObjectNode n : Wsiq.naslovi(s, p.path("PPPrejemnikID").asInt())) l.add(Wsiq.pick(n, Wsiq.NASLOV));
            return chunk(s, r, "WSIQ_PPNaslovDostave", l);
        });
        // Every agent's partners: the app shows whose partner a customer is.
        Wsiq.get(s, "s_GetWSIQ_AgentPP_Chunks", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode p : s.rows("partners", p -> p.path("AgentID").asInt() != 0)) {
                ObjectNode ag = s.find("agents", "AgentID", p.path("AgentID").asInt());
                l.add(StubServer.obj("AgentID", p.path("AgentID").asInt(), "PPID", p.path("PPID").asInt(),
                        "AgentNaziv", ag == null ? "" : ag.path("Naziv").asText(), "ZaposlenecID", ag == null ? 0 : ag.path("ZaposlenecID").asInt()));
            }
            return chunk(s, r, "WSIQ_AgentPP", l);
        });
        Wsiq.get(s, "s_GetWSIQ_Artikel_Chunks", (r, a) -> {
            List<ObjectNode> l = new ArrayList<>();
            for (ObjectNode art : s.rows("articles")) l.add(Wsiq.artikel(s, art));
            return chunk(s, r, "WSIQ_Artikel", l);
        });
        Wsiq.get(s, "s_GetWSIQ_Artikel_Single", (r, a) -> {
            JsonNode art = null;
            for (ObjectNode x : s.rows("articles")) if (x.path("ArtikelID").asInt() == r.getInt("ArtikelID", 0)) art = x;
            return art == null ? fail(Wsiq.msg(s, r, "NiPodatkov")) : ok("WSIQ_Artikel", List.of(Wsiq.artikel(s, art)), "RecordCount", 1);
        });
        Wsiq.get(s, "s_GetWSIQ_Pakiranje_Chunks", (r, a) -> chunk(s, r, "WSIQ_Pakiranje", s.rows("pakiranja")));
        // The price lists of every type and the agent's customers' own ones.
        Wsiq.get(s, "s_GetWSIQ_Cenik_Chunks", (r, a) -> {
            Set<Integer> moji = ppIds(s, a);
            List<ObjectNode> l = s.rows("cenik", c -> c.path("PPID").asInt() == 0 || moji.contains(c.path("PPID").asInt()));
            l.addAll(s.rows("wsiqCenik"));
            return chunk(s, r, "WSIQ_Cenik", l);
        });
        Wsiq.get(s, "s_GetWSIQ_PPRabat", (r, a) -> {
            Set<Integer> moji = ppIds(s, a);
            return ok("WSIQ_PPRabat", s.rows("wsiqPPRabat", x -> moji.contains(x.path("PPID").asInt())));
        });
        list(s, "s_GetWSIQ_RabatRang", "WSIQ_RabatRang", "wsiqRabatRang");
        list(s, "s_GetWSIQ_DavcnaDatum", "WSIQ_DavcnaSkupinaDatum", "wsiqDavcnaDatum");
        list(s, "s_GetWSIQ_LestvicaProvizijeS1", "WSIQ_LestvicaProvizije", "wsiqLestvicaProvizije");
        list(s, "s_GetWSIQ_PogojiDobave", "WSIQ_PogojiDobave", "wsiqPogojiDobave");
        list(s, "s_GetWSIQ_StroskiDostave", "WSIQ_StroskiDostave", "wsiqStroskiDostave");
        list(s, "s_GetWSIQ_VrstaPoslaV2", "WSIQ_VrstaPosla", "wsiqVrstePosla");
        list(s, "s_GetWSIQ_VrstaPoslaMozneZamenjave", "WSIQ_VrstaPoslaMozneZamenjave", "wsiqVrstePoslaZamenjave");
        list(s, "s_GetIQObiskVrsta", "IQObiskVrsta", "wsiqObiskVrste");
        list(s, "s_GetIQObiskRazlog", "IQObiskRazlog", "wsiqObiskRazlogi");
        list(s, "s_GetIQObiskRezultat", "IQObiskRezultat", "wsiqObiskRezultati");
        // The agent's visit plan from a week ago on (the app shows the last week and the month ahead).
        Wsiq.get(s, "s_GetIQPlanObiska", (r, a) -> ok("IQPlanObiska", plan(s, Wsiq.zaposlenec(a), s.today().minusDays(7).atStartOfDay(), null)));
        // The company's settings with the agent's own over them.
        Wsiq.get(s, "s_GetIQAgentNastavitve", (r, a) -> {
            ObjectNode n = StubServer.obj("AgentID", Integer.toString(Wsiq.zaposlenec(a)));
            for (ObjectNode x : s.rows("wsiqNastavitve", x -> x.path("AgentID").asInt() == 0 || x.path("AgentID").asInt() == Wsiq.zaposlenec(a)))
                x.properties().forEach(e -> { if (!e.getKey().equals("AgentID")) n.set(e.getKey(), e.getValue()); });
            return ok("WSIQ_AgentNastavitev", n);
        });
        Wsiq.get(s, "s_GetPRAkcijskiSet", (r, a) -> {
            ArrayNode glave = MAPPER.createArrayNode(), postavke = MAPPER.createArrayNode(), tipi = MAPPER.createArrayNode(), pp = MAPPER.createArrayNode();
            for (ObjectNode set : Wsiq.aktivniSeti(s)) {
                String id = set.path("PRAkcijskiSetID").asText();
                double bruto = 0, neto = 0;
                int i = 0;
                for (JsonNode p : set.path("Postavke")) {
                    double kol = p.path("Kolicina").asDouble(), cena = p.path("CenaBruto").asDouble();
                    double cenaNeto = StubServer.round2(cena * (1 - p.path("OdstotekRabata").asDouble() / 100));
                    postavke.add(StubServer.obj("PRAkcijskiSetID", id, "PRAkcijskiSetPostavkaID", ++i, "ArtikelID", p.path("ArtikelID").asInt(),
                            "Kolicina", kol, "CenaBruto", cena, "OdstotekRabata", p.path("OdstotekRabata").asDouble(), "CenaNeto", cenaNeto));
                    bruto += kol * cena;
                    neto += kol * cenaNeto;
                }
                for (JsonNode t : set.path("TipiCenikov")) tipi.add(StubServer.obj("PRAkcijskiSetID", id, "TipCenikaID", t.asText()));
                for (JsonNode p : set.path("PP")) pp.add(StubServer.obj("PRAkcijskiSetID", id, "PPID", p.asInt()));
                ObjectNode g = set.deepCopy();
                g.remove(List.of("Postavke", "TipiCenikov", "PP"));
                g.put("VeljaZaVseTipeCenikov", set.path("TipiCenikov").isEmpty()).put("VeljaZaVsePP", set.path("PP").isEmpty())
                        .put("CenaBruto", StubServer.round2(bruto)).put("CenaNeto", StubServer.round2(neto));
                glave.add(g);
            }
            return ok("AkcijskiSetGlava", glave, "AkcijskiSetPostavka", postavke, "AkcijskiSetTipcenika", tipi, "AkcijskiSetPP", pp);
        });
    }

    /** An agent's visit plan in a period (from the start of `od`, to the end of `doDan` when given). */
    static List<ObjectNode> plan(StubServer s, int agent, java.time.LocalDateTime od, java.time.LocalDateTime doDan) {
        List<ObjectNode> l = new ArrayList<>();
        for (ObjectNode p : s.rows("planObiskov", p -> p.path("AgentID").asInt() == agent)) {
            java.time.LocalDateTime d = Wsiq.when(s, p, "Datum");
            if (d.isBefore(od.toLocalDate().atStartOfDay()) || (doDan != null && d.toLocalDate().isAfter(doDan.toLocalDate()))) continue;
            l.add(Wsiq.pick(p, "AgentID Datum PPID Status"));
        }
        l.sort((x, y) -> x.path("Datum").asText().compareTo(y.path("Datum").asText()));
        return l;
    }

    private static Set<Integer> ppIds(StubServer s, JsonNode agent) {
        Set<Integer> ids = new HashSet<>();
        for (ObjectNode p : Wsiq.partnerji(s, Wsiq.zaposlenec((ObjectNode) agent))) ids.add(p.path("PPID").asInt());
        return ids;
    }

    private static void list(StubServer s, String path, String field, String table) {
        Wsiq.get(s, path, (r, a) -> ok(field, s.rows(table)));
    }

    /** Rows FromRecordN (inclusive) to ToRecordN (exclusive) of the whole list, with its count and hash. */
    private static ObjectNode chunk(StubServer s, StubServer.Request r, String field, List<ObjectNode> all) throws Exception {
        ArrayNode rows = arr(all);
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(MAPPER.writeValueAsBytes(rows))) hash.append(String.format("%02x", b));
        String asked = r.get("recordHash");
        if (asked != null && !asked.isEmpty() && !asked.equals(hash.toString())) return fail(Wsiq.msg(s, r, "PodatkiSpremenjeni"));
        int from = Math.max(0, r.getInt("FromRecordN", 0)), to = Math.min(all.size(), r.getInt("ToRecordN", all.size()));
        ArrayNode part = MAPPER.createArrayNode();
        for (int i = from; i < to; i++) part.add(rows.get(i));
        return ok(field, part, "RecordCount", all.size(), "FromRecord", from, "ToRecord", Math.max(from, to), "RecordHash", hash.toString());
    }
}
