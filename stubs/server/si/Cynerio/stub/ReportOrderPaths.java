/*
 * Part of the server stand-in (not the real server): report paths about orders (order analyses, order value trend, agent points, waiting closings and their approval, Casa, sales plan, PRST).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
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
 * Report paths about orders and agents: order analyses and trends, agents' points and daily
 * tracking, the Casa report, sales plans per partner, the commission statement (PRST), orders
 * waiting for approval and their approval, and what is not delivered yet.
 */
class ReportOrderPaths {

    static void register(StubServer s) {
        Sales x = new Sales(s);

        // order analyses: the company, its groups, a group's agents, the agent; _Graf: month by month
        s.route("s_GetReport_AnalizaOddanihNarocil_Podjetje", (r, a) -> analize(x, r.getInt("OdmikMesecev", 0), 1, null, null));
        s.route("s_GetReport_AnalizaOddanihNarocil_Podjetje_Graf", (r, a) -> analize(x, 0, r.getInt("OdmikMesecev", 12), null, null));
        s.route("s_GetReport_AnalizaOddanihNarocil_Skupina", (r, a) -> analize(x, r.getInt("OdmikMesecev", 0), 1, "", null));
        s.route("s_GetReport_AnalizaOddanihNarocil_Skupina_Graf", (r, a) -> analize(x, 0, r.getInt("OdmikMesecev", 12), "", null));
        s.route("s_GetReport_AnalizaOddanihNarocil_Agent", (r, a) -> analize(x, r.getInt("OdmikMesecev", 0), 1, r.get("AgentSkupinaID"), null));
        s.route("s_GetReport_AnalizaOddanihNarocil_Agent_Graf", (r, a) -> analize(x, 0, r.getInt("OdmikMesecev", 12), r.get("AgentSkupinaID"), null));
        s.route("s_GetReport_AnalizaOddanihNarocil_ZaAgenta", (r, a) -> analize(x, r.getInt("OdmikMesecev", 0), 1, null, a));

        s.route("s_GetReport_VrednostNarocil_Podjetje", (r, a) -> trend(x, r.getInt("OdmikMesecev", 0), null));
        s.route("s_GetReport_VrednostNarocil_Skupina", (r, a) -> trend(x, r.getInt("OdmikMesecev", 0), ""));
        s.route("s_GetReport_VrednostNarocil_Agent", (r, a) -> trend(x, r.getInt("OdmikMesecev", 0), r.get("AgentSkupinaID")));

        s.route("s_GetReport_AgentTocke", (r, a) -> {
            LocalDateTime[] p = x.month(r.getInt("OdmikMesecev", 0));
            List<ObjectNode> list = new ArrayList<>();
            // one row per agent: the screen ranks agents, so the points of all rules are summed
            for (ObjectNode ag : x.agents(null))
                list.add(obj("AgentID", ag.path("AgentID").asInt(), "AgentNaziv", ag.path("Naziv").asText(),
                        "DatumPogojaOd", ts(p[0]), "DatumPogojaDo", ts(p[1].minusDays(1)),
                        "Tocke", round2(s.rows("tockovanje").stream().mapToDouble(t -> points(x, ag, t, p)).sum()),
                        "TockePretekloLeto", round2(s.rows("tockovanje").stream().mapToDouble(t -> points(x, ag, t, Sales.yearBefore(p))).sum()),
                        "AgentSkupinaID", ag.path("AgentSkupinaID").asText(), "AgentSkupinaNaziv", x.groupName(ag.path("AgentSkupinaID").asText())));
            return ok("AgentTocke", arr(list));
        });

        s.route("s_GetReport_SpremljanjeAgentovDnevno", (r, a) -> {
            LocalDate d = s.today();
            LocalDateTime[] day = {d.atStartOfDay(), d.plusDays(1).atStartOfDay()}, m2d = {d.withDayOfMonth(1).atStartOfDay(), day[1]};
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode ag : x.agents(null)) {
                int id = ag.path("AgentID").asInt();
                Predicate<Line> mine = l -> l.agent == id;
                List<Line> today = x.orderLines(mine.and(Sales.in(day)));
                List<ObjectNode> plan = s.rows("planObiskov", p -> p.path("AgentID").asInt() == id && s.date(p.get("Datum")).toLocalDate().equals(d));
                list.add(obj("AgentID", id, "ZaposlenecID", ag.path("ZaposlenecID").asInt(), "AgentNaziv", ag.path("Naziv").asText(),
                        "AgentSkupinaNaziv", x.groupName(ag.path("AgentSkupinaID").asText()),
                        "VrednostNarocilZD", round2(Sales.sum(today, l -> l.neto)),
                        "VrednostNarocilM2D", round2(Sales.sum(x.orderLines(mine.and(Sales.in(m2d))), l -> l.neto)),
                        "VrednostNarocilM2dLY", round2(Sales.sum(x.orderLines(mine.and(Sales.in(Sales.yearBefore(m2d)))), l -> l.neto)),
                        "SteviloNarocilZD", Sales.distinct(today, l -> l.doc),
                        "SteviloObiskov", s.rows("obiski", v -> v.path("AgentID").asInt() == id && s.date(v.get("DatumUraOD")).toLocalDate().equals(d)).size(),
                        "PlaniraniObiski", plan.size(),
                        "PlaniraniObiskiRealizirani", plan.stream().filter(p -> s.rows("obiski", v -> v.path("PPPrejemnikID").asInt() == p.path("PPID").asInt()
                                && s.date(v.get("DatumUraOD")).toLocalDate().equals(d)).size() > 0).count()));
            }
            return ok("SpremljanjeAgentov", arr(list));
        });

        casa(s, x);
        planProdaje(s, x);
        prst(s, x);
        approvals(s, x);

        s.route("s_GetNedobavljenoPoKupcihVse", (r, a) -> nedobavljenoPoKupcih(x, null));
        s.route("s_GetNedobavljenoPoKupcihZaAgenta", (r, a) -> nedobavljenoPoKupcih(x, a));
        s.route("s_GetNedobavljenoPoArtiklihZaKupcaPK", (r, a) -> {
            List<ObjectNode> list = new ArrayList<>();
            for (Line l : x.orderLines(x.ofPartner(r.getInt("PPID", 0), r.getBool("PoPrejemniku")).and(l -> Sales.undelivered(l) > 0 && !rejected(l.doc)))) {
                double q = Sales.undelivered(l), share = q / l.kolicina;
                List<ObjectNode> nabave = s.rows("odprteNabave", n -> n.path("ArtikelID").asInt() == l.artikel);
                LocalDateTime first = nabave.stream().map(n -> s.date(n.get("PredvidenDatum"))).min(LocalDateTime::compareTo).orElse(null);
                list.add(obj("ArtikelID", l.artikel, "ArtikelOznaka", l.article.path("Oznaka").asText(), "ArtikelNaziv", l.article.path("Naziv").asText(),
                        "EM", l.article.path("EnotaMereID").asText(), "DatumZakljucnice", ts(l.datum), "ZakljucnicaID", l.doc.path("ZakljucnicaID").asText(),
                        "Kolicina", q, "Neto", round2(l.neto * share), "Bruto", round2(l.bruto * share), "Valuta", x.valuta(),
                        "KolicinaNabave", nabave.stream().mapToDouble(n -> n.path("KolicinaNabave").asDouble()).sum(),
                        "Zaloga", l.article.path("Zaloga").asDouble(), "Naroceno", l.kolicina, "DatumNabave", ts(first)));
            }
            return ok("NedobavljenoArtikel", arr(list));
        });
    }

    // ---- order analyses

    /**
     * Rows of DSOAnalys_AnalizaOddanihNarocil: for the period odmik (see Sales.month) and the
     * months-1 months before it, one row for the company (skupina null), each group (skupina ""),
     * each agent of a group, or the agent.
     */
    private static ObjectNode analize(Sales x, int odmik, int months, String skupina, ObjectNode agent) {
        List<ObjectNode> list = new ArrayList<>();
        for (int m = 0; m < months; m++) {
            LocalDateTime[] p = x.month(odmik - m);
            if (agent != null) list.add(analiza(x, List.of(agent), agent.path("Naziv").asText(), agent, null, p));
            else if (skupina == null) list.add(analiza(x, x.agents(null), x.s.data.path("company").path("Naziv").asText(), null, null, p));
            else if (skupina.isEmpty())
                for (ObjectNode g : x.s.rows("agentSkupine"))
                    list.add(analiza(x, x.agents(g.path("AgentSkupinaID").asText()), g.path("Naziv").asText(), null, g.path("AgentSkupinaID").asText(), p));
            else for (ObjectNode a : x.agents(skupina)) list.add(analiza(x, List.of(a), a.path("Naziv").asText(), a, skupina, p));
        }
        return ok("AnalizaOddanihNarocil", arr(list));
    }

    private static ObjectNode analiza(Sales x, List<ObjectNode> agents, String naziv, ObjectNode agent, String skupina, LocalDateTime[] p) {
        List<Integer> ids = agents.stream().map(a -> a.path("AgentID").asInt()).toList();
        Predicate<Line> mine = l -> ids.contains(l.agent);
        LocalDateTime[] ly = Sales.yearBefore(p);
        List<Line> zak = x.orderLines(mine.and(Sales.in(p))), zakLy = x.orderLines(mine.and(Sales.in(ly)));
        List<Line> dob = x.docLines(mine.and(Sales.in(p)), "R", "DOB"), neizd = x.docLines(mine.and(Sales.in(p)), "DOB");
        List<Line> rac = x.docLines(mine.and(Sales.in(p)), "R"), dbp = x.docLines(mine.and(Sales.in(p)), "D"), idb = x.docLines(mine.and(Sales.in(p)), "ID");
        List<Line> racLy = x.docLines(mine.and(Sales.in(ly)), "R"), dbpLy = x.docLines(mine.and(Sales.in(ly)), "D");
        long stZak = Sales.distinct(zak, l -> l.doc);
        LocalDateTime lastDay = Sales.last(zak);
        List<Line> zadnji = lastDay == null ? List.of() : zak.stream().filter(l -> l.datum.toLocalDate().equals(lastDay.toLocalDate())).toList();
        double plan = 0;
        for (LocalDate d = p[0].toLocalDate(); d.isBefore(p[1].toLocalDate()); d = d.plusMonths(1))
            for (Integer id : ids) plan += x.plan(id, d);
        double delez = x.s.data.path("prst").path("S3_DelezRVCPlana").asDouble();
        double vZak = Sales.sum(zak, l -> l.neto), vZakLy = Sales.sum(zakLy, l -> l.neto), vDob = Sales.sum(dob, l -> l.neto);
        double vRac = Sales.sum(rac, l -> l.neto), rvcRac = Sales.sum(rac, Line::rvc), rvcDbp = Sales.sum(dbp, Line::rvc), rvcId = Sales.sum(idb, Line::rvc);
        double vRacLy = Sales.sum(racLy, l -> l.neto), vDbp = Sales.sum(dbp, l -> l.neto);
        return obj("AgentID", agent == null ? 0 : agent.path("AgentID").asInt(),
                "AgentSkupinaID", skupina != null ? skupina : agent != null ? agent.path("AgentSkupinaID").asText() : "", "Naziv", naziv,
                "DatumAnalizeOd", ts(p[0]), "DatumAnalizeDo", ts(p[1].minusDays(1)),
                "ZakVrednostZakljucnic", round2(vZak), "ZakSteviloZakljucnic", stZak,
                "ZakPovprecnoSteviloPostavkZakljucnic", stZak == 0 ? 0 : round2((double) zak.size() / stZak),
                "ZakPovprecnoSteviloZakljucnicNaDan", round2((double) stZak / Math.max(1, workDays(p[0].toLocalDate(), min(p[1].toLocalDate(), x.s.today().plusDays(1))))),
                "ZadnjiDanSteviloZakljucnic", Sales.distinct(zadnji, l -> l.doc), "ZadnjiDanSteviloPostavkZakljucnic", zadnji.size(),
                "ZadnjiDanVrednostZakljucnic", round2(Sales.sum(zadnji, l -> l.neto)),
                "DobVrednostDobavnic", round2(vDob), "DobVrednostNeizdobav", round2(Sales.sum(neizd, l -> l.neto)),
                "DobSteviloRazlicnihKupcevNaDobavnicah", Sales.distinct(dob, l -> l.ppid), "DobSteviloRazlicnihArtiklovNaDobavnicah", Sales.distinct(dob, l -> l.artikel),
                "RacVrednostRacunov", round2(vRac), "RacRVCRacunov", round2(rvcRac),
                "RacVrednostDobropisov", round2(-Sales.sum(dbp, l -> l.neto)), "RacRVCDobropisov", round2(-rvcDbp),
                "RacGrossProfit", pct(rvcRac + rvcDbp, vRac + vDbp),
                "PretekloLetoVrednostRacunov", round2(vRacLy), "PretekloLetoRVCRacunov", round2(Sales.sum(racLy, Line::rvc)),
                "PretekloLetoGrossProfit", pct(Sales.sum(racLy, Line::rvc) + Sales.sum(dbpLy, Line::rvc), vRacLy + Sales.sum(dbpLy, l -> l.neto)),
                "TrendRastiVrednostiRacunov", growth(vRac, vRacLy),
                "PlanProdajeVrednost", round2(plan), "PlanProdajeRVC", round2(plan * delez),
                "PlanProdajeOdstotekRealiziranoPoZakljucnicah", pct(vZak, plan), "PlanProdajeOdstotekRealiziranoPoDobavnicah", pct(vDob, plan),
                "PlanProdajeOdstotekRealiziranoPoRacunih", pct(vRac, plan), "PlanProdajeOdstotekRealiziranoPoRVC", pct(rvcRac, plan * delez),
                "ValutaID", x.valuta(),
                "RacRVCInterniDobropisi", round2(-rvcId), "RacVrednostInterniDobropisi", round2(-Sales.sum(idb, l -> l.neto)),
                "RacRVCRacuniZInternimiDobropisi", round2(rvcRac + rvcId), "RacGPRacuniZInternimiDobropisi", pct(rvcRac + rvcDbp + rvcId, vRac + vDbp + Sales.sum(idb, l -> l.neto)),
                "PretekloLetoVrednostZakljucnic", round2(vZakLy), "TrendRastiVrednostiZakljucnic", growth(vZak, vZakLy));
    }

    static double pct(double v, double of) {
        return of == 0 ? 0 : round2(v / of * 100);
    }

    static double growth(double v, double before) {
        return before == 0 ? 0 : round2((v / before - 1) * 100);
    }

    static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    static boolean workDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** Working days in [from, to). */
    static int workDays(LocalDate from, LocalDate to) {
        int n = 0;
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) if (workDay(d)) n++;
        return n;
    }

    // ---- order value trend (DSOVrednostNarocil with its days)

    private static ObjectNode trend(Sales x, int odmik, String skupina) {
        LocalDateTime[] p = x.month(odmik);
        List<ObjectNode> list = new ArrayList<>();
        if (skupina == null) list.add(trendRow(x, x.agents(null), x.s.data.path("company").path("Naziv").asText(), "", 0, p));
        else if (skupina.isEmpty())
            for (ObjectNode g : x.s.rows("agentSkupine"))
                list.add(trendRow(x, x.agents(g.path("AgentSkupinaID").asText()), g.path("Naziv").asText(), g.path("AgentSkupinaID").asText(), 0, p));
        else for (ObjectNode a : x.agents(skupina)) list.add(trendRow(x, List.of(a), a.path("Naziv").asText(), skupina, a.path("AgentID").asInt(), p));
        return ok("VrednostNarocil", arr(list));
    }

    private static ObjectNode trendRow(Sales x, List<ObjectNode> agents, String naziv, String skupina, int agentId, LocalDateTime[] p) {
        List<Integer> ids = agents.stream().map(a -> a.path("AgentID").asInt()).toList();
        List<Line> zak = x.orderLines(l -> ids.contains(l.agent) && Sales.in(p).test(l));
        List<ObjectNode> days = new ArrayList<>();
        LocalDate from = p[0].toLocalDate(), to = p[1].toLocalDate(), now = x.s.today().plusDays(1);
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            LocalDate day = d;
            List<Line> dl = zak.stream().filter(l -> l.datum.toLocalDate().equals(day)).toList();
            days.add(obj("Vrednost", round2(Sales.sum(dl, l -> l.neto)), "Stevilo", Sales.distinct(dl, l -> l.doc), "Datum", ts(d), "JeDelovni", workDay(d)));
        }
        int ze = workDays(from, min(to, now)), se = workDays(min(to, now), to);
        double v = Sales.sum(zak, l -> l.neto), n = Sales.distinct(zak, l -> l.doc), plan = 0;
        for (LocalDate m = from; m.isBefore(to); m = m.plusMonths(1))
            for (Integer id : ids) plan += x.plan(id, m);
        double vDan = ze == 0 ? 0 : v / ze, nDan = ze == 0 ? 0 : n / ze;
        return obj("Naziv", naziv, "AgentSkupinaID", skupina, "AgentID", agentId, "mVrednostNaDan", round2(vDan), "StDniSe", se, "StDniZe", ze,
                "sVrednost", round2(v), "pVrednost", round2(v + vDan * se), "sStevilo", n, "pStevilo", round2(n + nDan * se),
                "mSteviloNaDan", round2(nDan), "VrednostPlana", round2(plan), "VrednostNarocilDan", arr(days));
    }

    /** An agent's points of a category (tockovanje) in a period: sold net value times points per EUR. */
    static double points(Sales x, ObjectNode agent, ObjectNode rule, LocalDateTime[] p) {
        int klas = rule.path("KlasifikacijaID").asInt();
        return round2(Sales.sum(x.sold(l -> l.agent == agent.path("AgentID").asInt() && Sales.in(p).test(l) && top(x.s, l.klas(x.s, true)) == klas),
                l -> l.neto) * rule.path("TockNaEUR").asDouble());
    }

    /** The top-level classification above a classification. */
    static int top(StubServer s, int klas) {
        ObjectNode k = s.find("klasifikacije", "KlasifikacijaID", klas);
        while (k != null && k.path("Parent").asInt() != 0) k = s.find("klasifikacije", "KlasifikacijaID", k.path("Parent").asInt());
        return k == null ? 0 : k.path("KlasifikacijaID").asInt();
    }

    // ---- Casa report: an agent's sales against plan and customers by class

    private static void casa(StubServer s, Sales x) {
        s.route("s_GetReport_CasaReport", (r, a) -> {
            int id = r.getInt("parAgentID", 0);
            return casaProfiles(x, s.rows("agents", ag -> id == 0 || ag.path("AgentID").asInt() == id), r);
        });
        s.route("s_GetReport_CasaReportForAgent", (r, a) -> casaProfiles(x, List.of(a), r));
        s.route("s_GetReport_CasaReport_YC", (r, a) -> ok("RC_YC", arr(casaClasses(x, r, true))));
        s.route("s_GetReport_CasaReport_MC", (r, a) -> ok("RC_MC", arr(casaClasses(x, r, false))));
        s.route("s_GetReport_CasaReport_Analitika_YC", (r, a) -> ok());
        s.route("s_GetReport_CasaReport_Analitika_MC", (r, a) -> ok());
    }

    private static ObjectNode casaProfiles(Sales x, List<ObjectNode> agents, StubServer.Request r) {
        YearMonth m = YearMonth.of(r.getInt("parLeto", x.s.today().getYear()), r.getInt("parMesec", x.s.today().getMonthValue()));
        LocalDateTime[] mon = {m.atDay(1).atStartOfDay(), m.plusMonths(1).atDay(1).atStartOfDay()};
        LocalDateTime[] ytm = {m.withMonth(1).atDay(1).atStartOfDay(), mon[1]};
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode a : agents) {
            int id = a.path("AgentID").asInt();
            Predicate<Line> mine = l -> l.agent == id;
            List<Line> sM = x.sold(mine.and(Sales.in(mon))), sY = x.sold(mine.and(Sales.in(ytm)));
            List<Line> sMly = x.sold(mine.and(Sales.in(Sales.yearBefore(mon)))), sYly = x.sold(mine.and(Sales.in(Sales.yearBefore(ytm))));
            double planM = x.plan(id, m.atDay(1)), planY = 0;
            for (int i = 1; i <= m.getMonthValue(); i++) planY += x.plan(id, m.withMonth(i).atDay(1));
            double vM = Sales.sum(sM, l -> l.neto), vY = Sales.sum(sY, l -> l.neto), vMly = Sales.sum(sMly, l -> l.neto), vYly = Sales.sum(sYly, l -> l.neto);
            double gpM = Sales.sum(sM, Line::rvc), gpY = Sales.sum(sY, Line::rvc);
            List<ObjectNode> partners = x.partnersOf(a);
            int dataYear = x.s.dataMonth(m).getYear();
            long sPlanom = partners.stream().filter(p -> !x.s.rows("planPPostavke", pp -> pp.path("PPID").asInt() == p.path("PPID").asInt()
                    && pp.path("Leto").asInt() == dataYear).isEmpty()).count();
            list.add(obj("AgentID", id, "AgentNaziv", a.path("Naziv").asText(), "ValutaID", x.valuta(), "CasaFormReportID", m.getYear() * 100 + m.getMonthValue(),
                    "SB_VrednostPlanaProdaje_IzbranoLeto_Mesec", round2(planM), "SB_VrednostPlanaProdaje_IzbranoLeto_YTM", round2(planY),
                    "SB_VrednostProdaje_IzbranoLeto_Mesec", round2(vM), "SB_VrednostProdaje_IzbranoLeto_YTM", round2(vY),
                    "SB_VrednostProdaje_PredhodnoLeto_YTM", round2(vYly),
                    "SB_OdstotekRealizacijePlana_IzbranoLeto_Mesec", pct(vM, planM), "SB_OdstotekRealizacijePlana_IzbranoLeto_YTM", pct(vY, planY),
                    "SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM", growth(vY, vYly),
                    "CB_VrednostProdaje_IzbranoLeto_Mesec", round2(vM), "CB_VrednostProdaje_PredhodnoLeto_Mesec", round2(vMly),
                    "CB_OdstotekRastiProdaje_Mesec", growth(vM, vMly),
                    "CB_VrednostProdaje_IzbranoLeto_YTM", round2(vY), "CB_VrednostProdaje_PredhodnoLeto_YTM", round2(vYly),
                    "CB_OdstotekRastiProdaje_YTM", growth(vY, vYly), "CB_GP_IzbranoLeto_Mesec", round2(gpM), "CB_GP_IzbranoLeto_YTM", round2(gpY),
                    "CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Mesec", pct(gpM, vM), "CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_YTM", pct(gpY, vY),
                    "CB_SteviloVsehKupcevRazporejenihNaAgenta", partners.size(), "CB_SteviloVsehKupcevRazporejenihNaAgentaSPlanom", sPlanom,
                    "CB_SteviloOpravljenihObiskov_IzbranoLeto_Mesec", visits(x, id, mon).size(), "CB_SteviloOpravljenihObiskov_IzbranoLeto_YTM", visits(x, id, ytm).size(),
                    "CB_DolzinaOpravljenihObiskovVMinutah_IzbranoLeto_Mesec", minutes(x, visits(x, id, mon)),
                    "CB_DolzinaOpravljenihObiskovVMinutah_IzbranoLeto_YTM", minutes(x, visits(x, id, ytm)),
                    "CB_SteviloRazlicnihProdanihArtiklov_IzbranoLeto_Mesec", Sales.distinct(sM, l -> l.artikel),
                    "CB_SteviloRazlicnihProdanihArtiklov_IzbranoLeto_YTM", Sales.distinct(sY, l -> l.artikel)));
        }
        return ok("SPProfile", arr(list));
    }

    private static List<ObjectNode> visits(Sales x, int agentId, LocalDateTime[] p) {
        return x.s.rows("obiski", v -> v.path("AgentID").asInt() == agentId && !x.s.date(v.get("DatumUraOD")).isBefore(p[0]) && x.s.date(v.get("DatumUraOD")).isBefore(p[1]));
    }

    private static long minutes(Sales x, List<ObjectNode> visits) {
        return visits.stream().mapToLong(v -> java.time.Duration.between(x.s.date(v.get("DatumUraOD")), x.s.date(v.get("DatumUraDO"))).toMinutes()).sum();
    }

    /** The agent's customers by class (RazredKupcaID): year to month (RC_YC) or the month (RC_MC). */
    private static List<ObjectNode> casaClasses(Sales x, StubServer.Request r, boolean yearToMonth) {
        int rep = r.getInt("parReportID", 0);
        YearMonth m = rep > 0 ? YearMonth.of(rep / 100, rep % 100) : YearMonth.from(x.s.today());
        LocalDateTime[] p = {(yearToMonth ? m.withMonth(1) : m).atDay(1).atStartOfDay(), m.plusMonths(1).atDay(1).atStartOfDay()};
        ObjectNode agent = x.agentById(r.getInt("parAgentID", 0));
        List<ObjectNode> partners = agent == null ? x.s.rows("partners") : x.partnersOf(agent);
        Map<String, List<ObjectNode>> byClass = new java.util.TreeMap<>();
        for (ObjectNode pp : partners) byClass.computeIfAbsent(pp.path("RazredKupcaID").asText(), k -> new ArrayList<>()).add(pp);
        List<ObjectNode> list = new ArrayList<>();
        int order = 0;
        for (Map.Entry<String, List<ObjectNode>> e : byClass.entrySet()) {
            int rast = 0, padec = 0, kupciNow = 0, kupciLy = 0;
            double vRast = 0, vPadec = 0;
            for (ObjectNode pp : e.getValue()) {
                int id = pp.path("PPID").asInt();
                double now = Sales.sum(x.sold(l -> l.ppid == id && Sales.in(p).test(l)), l -> l.neto);
                double ly = Sales.sum(x.sold(l -> l.ppid == id && Sales.in(Sales.yearBefore(p)).test(l)), l -> l.neto);
                if (now > ly) { rast++; vRast += now - ly; }
                if (now < ly) { padec++; vPadec += ly - now; }
                if (now > 0) kupciNow++;
                if (ly > 0) kupciLy++;
            }
            order++;
            list.add(yearToMonth
                    ? obj("RazredKupcaID", e.getKey(), "VrstniRedIzpisa", order, "SteviloKupcevVRazredu", e.getValue().size(),
                        "SteviloKupcevZRastjoProdaje", rast, "SteviloKupcevSPadcemProdaje", padec,
                        "RastProdaje_Vrednost", round2(vRast), "PadecProdaje_Vrednost", round2(vPadec), "ValutaID", x.valuta())
                    : obj("RazredKupcaID", e.getKey(), "VrstniRedIzpisa", order, "SteviloKupcevVRazredu_IzbranoLeto_IzbraniMesec", kupciNow,
                        "SteviloKupcevVRazredu_Razlika", kupciNow - kupciLy, "OdstotekKupcev", pct(kupciNow, e.getValue().size())));
        }
        return list;
    }

    // ---- sales plans per partner and article classification (planPGlave, planPPostavke)

    private static void planProdaje(StubServer s, Sales x) {
        s.route("s_GetReport_PlanP_PP_Glava", (r, a) -> {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode g : s.rows("planPGlave")) list.add(obj("Leto", s.realYear(g.path("Leto").asInt()), "Status", g.path("Status").asText()));
            return ok("Glava", arr(list));
        });
        s.route("s_GetReport_PlanP_PP_Summary", (r, a) -> {
            int leto = dataYear(s, r.getInt("parLeto", 0));
            List<ObjectNode> leaves = leaves(s, "BS"), list = new ArrayList<>();
            for (ObjectNode p : r.getBool("parZaAgenta") ? x.partnersOf(a) : s.rows("partners")) {
                List<ObjectNode> plan = s.rows("planPPostavke", pp -> pp.path("PPID").asInt() == p.path("PPID").asInt() && pp.path("Leto").asInt() == leto);
                list.add(obj("PPID", p.path("PPID").asInt(), "PPNaziv", p.path("Naziv").asText(), "StPlaniranih", plan.size(), "StVseh", leaves.size(),
                        "VrednostPlaniranih", plan.stream().mapToDouble(pp -> pp.path("Vrednost").asDouble()).sum()));
            }
            return ok("PPSummary", arr(list));
        });
        s.route("s_GetReport_PlanP_PP_Postavke", (r, a) -> {
            int leto = r.getInt("parLeto", 0), ppid = r.getInt("parPPID", 0);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode k : leaves(s, "BS")) {
                int klas = k.path("KlasifikacijaID").asInt();
                list.add(obj("KlasID", String.valueOf(klas), "KlasNaziv", k.path("Naziv").asText(),
                        "Vrednost", planValue(s, dataYear(s, leto), ppid, klas), "VrednostRealizacija", realised(x, leto, ppid, klas),
                        "PLeto_Vrednost", planValue(s, dataYear(s, leto - 1), ppid, klas), "PLeto_VrednostRealizacija", realised(x, leto - 1, ppid, klas)));
            }
            return ok("Postavka", arr(list));
        });
        s.set("jSetZapisiPlanProdajePPZaPP", (r, a) -> {
            JsonNode d = r.json().path("strPodatki");
            int leto = dataYear(s, d.path("Leto").asInt()), ppid = d.path("PPID").asInt();
            s.data.withArrayProperty("planPPostavke").removeIf(p -> p.path("Leto").asInt() == leto && p.path("PPID").asInt() == ppid);
            for (JsonNode p : d.path("Plan").path("Postavka"))
                if (p.path("Vrednost").asDouble() != 0)
                    s.data.withArrayProperty("planPPostavke").add(obj("Leto", leto, "PPID", ppid, "KlasID", p.path("KlasID").asInt(), "Vrednost", p.path("Vrednost").asDouble()));
            return ok();
        });
    }

    static int dataYear(StubServer s, int realYear) {
        return realYear - s.realYear(0);
    }

    /** The classifications of a kind that have none below them. */
    static List<ObjectNode> leaves(StubServer s, String tip) {
        return s.rows("klasifikacije", k -> k.path("TipKlasifikacijeID").asText().equals(tip)
                && s.find("klasifikacije", "Parent", k.path("KlasifikacijaID").asInt()) == null);
    }

    private static double planValue(StubServer s, int dataYear, int ppid, int klas) {
        return s.rows("planPPostavke", p -> p.path("Leto").asInt() == dataYear && p.path("PPID").asInt() == ppid && p.path("KlasID").asInt() == klas)
                .stream().mapToDouble(p -> p.path("Vrednost").asDouble()).sum();
    }

    private static double realised(Sales x, int year, int ppid, int klas) {
        LocalDateTime[] p = {LocalDate.of(year, 1, 1).atStartOfDay(), LocalDate.of(year + 1, 1, 1).atStartOfDay()};
        return round2(Sales.sum(x.sold(l -> l.ppid == ppid && Sales.in(p).test(l) && l.klas(x.s, true) == klas), l -> l.neto));
    }

    // ---- the agent's commission statement (prst) of the month of parDatum

    private static void prst(StubServer s, Sales x) {
        JsonNode cfg = s.data.path("prst");
        s.route("s_GetPRST_Nastavitve", (r, a) -> ok("PRSTNastavitve", cfg.path("Nastavitve")));
        s.route("s_GetPRST_S1", (r, a) -> {
            LocalDateTime[] p = prstMonth(x, r);
            Predicate<Line> mine = l -> l.agent == a.path("AgentID").asInt();
            double k = cfg.path("S1_Odstotek").asDouble() / 100;
            List<Line> zak = x.orderLines(mine.and(Sales.in(p)).and(l -> !rejected(l.doc)));
            return ok("PRST_S1", obj("ZnesekProvizijeRacuni", round2(k * Sales.sum(x.sold(mine.and(Sales.in(p))), l -> l.neto)),
                    "ZnesekProvizijeDobavnice", round2(k * Sales.sum(x.docLines(mine.and(Sales.in(p)), "DOB"), l -> l.neto)),
                    "ZnesekProvizijePotrjeneZakljucnice", round2(k * Sales.sum(zak.stream().filter(l -> approved(l.doc)).toList(), l -> l.neto * Sales.undelivered(l) / l.kolicina)),
                    "ZnesekProvizijeNepotrjeneZakljucnice", round2(k * Sales.sum(zak.stream().filter(l -> !approved(l.doc)).toList(), l -> l.neto))));
        });
        s.route("s_GetPRST_S2", (r, a) -> {
            LocalDateTime[] p = prstMonth(x, r);
            double t = 0;
            for (ObjectNode rule : s.rows("tockovanje")) t += points(x, a, rule, p);
            return ok("PRST_S2", obj("SteviloTock", round2(t), "Vrednost", round2(t * cfg.path("S2_VrednostTocke").asDouble())));
        });
        s.route("s_GetPRST_S3", (r, a) -> {
            LocalDateTime[] p = prstMonth(x, r);
            double plan = x.plan(a.path("AgentID").asInt(), p[0].toLocalDate()) * cfg.path("S3_DelezRVCPlana").asDouble();
            double rvc = Sales.sum(x.sold(l -> l.agent == a.path("AgentID").asInt() && Sales.in(p).test(l)), Line::rvc), odst = pct(rvc, plan), prov = 0;
            for (JsonNode step : cfg.path("S3_Lestvica")) if (odst >= step.path("OdOdstotka").asDouble()) prov = step.path("Provizija").asDouble();
            return ok("PRST_S3", obj("PlanRVC", round2(plan), "DosezenRVC", round2(rvc), "OdstotekDosezenRVC", odst,
                    "OdstotekProvizije", prov, "ZnesekProvizije", round2(rvc * prov / 100)));
        });
        s.route("s_GetPRST_S4", (r, a) -> {
            int dni = cfg.path("S4_SteviloDni").asInt();
            double k = cfg.path("S4_OdstotekOdbitka").asDouble() / 100, sum = 0;
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode d : x.openItems(d -> x.partner(d.path("PPID").asInt()).path("AgentID").asInt() == a.path("AgentID").asInt() && x.daysOverdue(d) > dni)) {
                double saldo = x.saldo(d);
                sum += saldo;
                list.add(obj("PPID", d.path("PPID").asInt(), "PPNaziv", x.partner(d.path("PPID").asInt()).path("Naziv").asText(), "Dokument", d.path("Dokument").asText(),
                        "DatumZapadlosti", ts(s.date(d.get("DatumZapadlosti"))), "SteviloDniZapadlosti", x.daysOverdue(d),
                        "ZnesekOdprteTerjatve", saldo, "ZnesekOdbitka", round2(saldo * k)));
            }
            return ok("PRST_S4", obj("ZnesekTerjatev", round2(sum), "ZnesekOdbitka", round2(sum * k)), "PRST_S4Analitika", arr(list));
        });
        s.route("s_GetPRST_S5", (r, a) -> {
            double zasebni = km(x, a, prstMonth(x, r), "ZasebniKM");
            return ok("PRST_S5", obj("SteviloZasebnihKM", zasebni, "ZnesekBonitete", round2(zasebni * cfg.path("S5_BonitetaNaKm").asDouble())));
        });
        s.route("s_GetPRST_S6", (r, a) -> {
            LocalDateTime[] p = prstMonth(x, r);
            double vsi = km(x, a, p, "KM"), zasebni = km(x, a, p, "ZasebniKM"), gorivo = km(x, a, p, "Gorivo"), naKm = vsi == 0 ? 0 : gorivo / vsi;
            return ok("PRST_S6", obj("SteviloVsehKM", vsi, "SteviloZasebnihKM", zasebni, "VrednostGoriva", round2(gorivo), "CenaNaKm", round2(naKm),
                    "ZnesekOdbitka", round2(naKm * zasebni * cfg.path("S6_DelezOdbitka").asDouble())));
        });
    }

    private static LocalDateTime[] prstMonth(Sales x, StubServer.Request r) {
        LocalDate d = r.getDate("parDatum", x.s.today().atStartOfDay()).toLocalDate().withDayOfMonth(1);
        return new LocalDateTime[]{d.atStartOfDay(), d.plusMonths(1).atStartOfDay()};
    }

    private static double km(Sales x, ObjectNode agent, LocalDateTime[] p, String field) {
        return x.s.rows("agentKm", k -> k.path("AgentID").asInt() == agent.path("AgentID").asInt() && !x.s.date(k.get("Datum")).isBefore(p[0])
                && x.s.date(k.get("Datum")).isBefore(p[1])).stream().mapToDouble(k -> k.path(field).asDouble()).sum();
    }

    // ---- orders waiting for approval (statuses of statusiOdobritve: 1 and 3 wait, 9 approved, 7 refused)

    static boolean waiting(String status) {
        return status.equals("1") || status.equals("3");
    }

    static boolean approved(ObjectNode order) {
        return order.path("StatusFinancneOdobritve").asText().equals("9") && order.path("StatusKomercialneOdobritve").asText().equals("9");
    }

    static boolean rejected(ObjectNode order) {
        return order.path("StatusFinancneOdobritve").asText().equals("7") || order.path("StatusKomercialneOdobritve").asText().equals("7");
    }

    private static void approvals(StubServer s, Sales x) {
        s.route("s_GetCakajoceZakljucnice_All", (r, a) -> waitingOrders(x, o -> waiting(o.path("StatusFinancneOdobritve").asText()) || waiting(o.path("StatusKomercialneOdobritve").asText())));
        s.route("s_GetCakajoceZakljucniceAgent_All", (r, a) -> waitingOrders(x, o -> o.path("AgentID").asInt() == a.path("AgentID").asInt()
                && (waiting(o.path("StatusFinancneOdobritve").asText()) || waiting(o.path("StatusKomercialneOdobritve").asText()))));
        s.route("s_GetCakajoceZakljucnice_Fin", (r, a) -> waitingOrders(x, o -> waiting(o.path("StatusFinancneOdobritve").asText())));
        s.route("s_GetCakajoceZakljucnice_Kom", (r, a) -> waitingOrders(x, o -> waiting(o.path("StatusKomercialneOdobritve").asText())));
        s.set("jSet_OdobritevZakljucniceFinancna", (r, a) -> approve(s, r, a, "Financne", "ReferentFOdobritve"));
        s.set("jSet_OdobritevZakljucniceKomercialna", (r, a) -> approve(s, r, a, "Komercialne", "ReferentKOdobritve"));

        s.route("s_GetPodrobniPodatkiZakljucnicaKomOdobritev", (r, a) -> {
            ObjectNode o = s.find("orders", "ZakljucnicaID", r.get("ZakljucnicaID"));
            if (o == null) return StubServer.fail(s.message(r, "NiPodatkov"));
            ObjectNode pp = x.partner(o.path("PPID").asInt());
            List<Line> lines = x.orderLines(l -> l.doc == o);
            List<ObjectNode> rows = new ArrayList<>();
            for (Line l : lines) {
                List<Line> before = x.sold(h -> h.ppid == l.ppid && h.artikel == l.artikel && h.vrsta.equals("R") && h.datum.isBefore(l.datum));
                Line last = before.stream().max((p, q) -> p.datum.compareTo(q.datum)).orElse(null);
                List<Line> y = before.stream().filter(Sales.in(x.lastMonths(12))).toList();
                double kol = Sales.sum(y, h -> h.kolicina);
                int vzrok = l.row.path("VzrokKomercialneOdobritve").asInt();
                ObjectNode v = s.find("vzrokiKomOdobritve", "ID", vzrok);
                rows.add(obj("ZakljucnicaID", o.path("ZakljucnicaID").asText(), "PRZakljucnicaPostavkaID", rows.size() + 1, "PRAkcijskiSetID", "",
                        "OdstotekGP", pct(l.rvc(), l.neto), "ArtikelOznaka", l.article.path("Oznaka").asText(), "ArtikelNaziv", l.article.path("Naziv").asText(),
                        "PLCCena", price(x, l.artikel, null, l.kolicina), "ArtikelID", l.artikel,
                        "VrednostLastnaKnjig", round2(l.lastna), "VrednostNetoKnjig", round2(l.neto), "KolicinaNarocena", l.kolicina,
                        "ZnesekPopusta", 0, "OdstotekRabata", l.odstotekRabata, "ZnesekNeto", round2(l.neto),
                        "CenaMinimalna", minPrice(x, l.artikel), "ZadnjaNetoCena", last == null ? 0 : round2(last.neto / last.kolicina),
                        "ZadnjaCenaDatum", last == null ? null : ts(last.datum), "PovprecnaCena12M", kol == 0 ? 0 : round2(Sales.sum(y, h -> h.neto) / kol),
                        "RVCVrednost", round2(l.rvc()), "CenaProdajnaBruto", l.cena, "CenaProdajnaNeto", round2(l.cena * (1 - l.odstotekRabata / 100)),
                        "CenaPoCeniku", price(x, l.artikel, pp, l.kolicina), "VzrokKomercialneOdobritve", vzrok,
                        "VzrokKomercialneOdobritveNaziv", v == null ? "" : v.path("Naziv").asText()));
            }
            return ok("ZnesekPopusta", 0, "ZnesekRabata", round2(Sales.sum(lines, l -> l.rabat)), "ZnesekBruto", round2(Sales.sum(lines, l -> l.bruto)),
                    "NacinVnosaOpombe", s.data.path("company").path("NacinVnosaOpombeZavrnitve").asText(""), "ValutaID", x.valuta(), "ValutaKnjigovodstvaID", x.valuta(), "OdstotekGP", pct(Sales.sum(lines, Line::rvc), Sales.sum(lines, l -> l.neto)),
                    "Postavke", arr(rows));
        });
    }

    private static ObjectNode approve(StubServer s, StubServer.Request r, ObjectNode agent, String kind, String referent) {
        JsonNode b = r.json();
        ObjectNode o = s.find("orders", "ZakljucnicaID", b.path("parZakljucnicaID").asText());
        if (o == null) return StubServer.fail(s.message(r, "NiPodatkov"));
        o.put("Status" + kind + "Odobritve", b.path("parStatusOdobritve").asText());
        o.put(referent, agent.path("Naziv").asText());
        if (b.hasNonNull("parKomentarZavrnitve")) o.put("KomentarZavrnitve" + kind, b.path("parKomentarZavrnitve").asText());
        return ok();
    }

    private static ObjectNode waitingOrders(Sales x, Predicate<ObjectNode> filter) {
        StubServer s = x.s;
        List<ObjectNode> list = new ArrayList<>(), fin = new ArrayList<>(), itg = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (ObjectNode o : s.rows("orders", filter)) {
            int ppid = o.path("PPID").asInt();
            ObjectNode pp = x.partner(ppid), f = x.finance(ppid), kanal = s.find("prodajniKanali", "ID", o.path("ProdajniKanalID").asText());
            String sf = o.path("StatusFinancneOdobritve").asText(), sk = o.path("StatusKomercialneOdobritve").asText();
            double zaPlacilo = 0;
            for (Line l : x.orderLines(l -> l.doc == o))
                zaPlacilo += l.neto * (1 + s.find("davcneSkupine", "DavcnaSkupinaID", l.article.path("DavcnaSkupinaID").asText()).path("Stopnja").asDouble() / 100);
            list.add(obj("ZakljucnicaID", o.path("ZakljucnicaID").asText(), "AgentID", o.path("AgentID").asInt(), "AgentNaziv", x.agentName(o.path("AgentID").asInt()),
                    "DatumDokumenta", ts(s.date(o.get("Datum"))), "KupecRabatRangID", pp.path("RabatniRang").asText(),
                    "OznakaKupcevegaDokumenta", o.path("OznakaKupcevegaDokumenta").asText(),
                    "PBlokiranTRR", f.path("ImaBlokiranTRR").asBoolean(), "PDatumZadnjeBlokadeTRR", f.get("DatumZadnjeBlokadeTRR"),
                    "PJeImelBlokadoTRR", f.path("ImelBlokadoTRR").asBoolean(), "PPPlacnikID", ppid, "PPPlacnikNaziv", pp.path("Naziv").asText(),
                    "PZnesekOdprtihTerjatev", f.path("ZnesekOdprtihTerjatev").asDouble(), "PZnesekOdprtihZapadlihTerjatev", f.path("ZnesekOdprtihZapadlihTerjatev").asDouble(),
                    "PZnesekTerjatevNadNDni", f.path("SkupniZnesekTerjatevNadNDni").asDouble(), "Komentar", o.path("Komentar").asText(),
                    "ReferentKOdobritve", o.path("ReferentKOdobritve").asText(), "ReferentFOdobritve", o.path("ReferentFOdobritve").asText(),
                    "StatusFinancneOdobritve", sf, "StatusFinancneOdobritveNaziv", s.find("statusiOdobritve", "ID", sf).path("Naziv").asText(),
                    "StatusKomercialneOdobritve", sk, "StatusKomercialneOdobritveNaziv", s.find("statusiOdobritve", "ID", sk).path("Naziv").asText(),
                    "JeFinancnaOdobritev", waiting(sf), "JeKomercialnaOdobritev", waiting(sk),
                    "ProdajniKanalID", o.path("ProdajniKanalID").asText(), "ProdajniKanalNaziv", kanal == null ? "" : kanal.path("Naziv").asText(),
                    "VzrokFinancneOdobritve", o.path("VzrokFinancneOdobritve").asText(), "VzrokKomercialneOdobritve", o.path("VzrokKomercialneOdobritve").asText(),
                    "ZnesekZaPlacilo", round2(zaPlacilo)));
            if (!seen.contains(ppid)) {
                seen.add(ppid);
                fin.add(f);
                itg.add(x.financeItg(ppid));
            }
        }
        return ok("CakajoceZakljucnice", arr(list), "PPFinancniPodatki", arr(fin), "PPFinancniPodatki_ITG", arr(itg));
    }

    /** An article's price-list price for a quantity: the partner's own row first, else its price list's (VP for none). */
    static double price(Sales x, int artikel, ObjectNode pp, double qty) {
        int ppid = pp == null ? -1 : pp.path("PPID").asInt();
        String tip = pp == null ? "VP" : pp.path("TipCenikaID").asText();
        ObjectNode best = null;
        for (ObjectNode c : x.s.rows("cenik", c -> c.path("ArtikelID").asInt() == artikel && c.path("KolicinaOD").asDouble() <= qty))
            if (c.path("PPID").asInt() == ppid || (c.path("PPID").asInt() == 0 && c.path("TipCenikaID").asText().equals(tip)))
                if (best == null || (c.path("PPID").asInt() != 0 && best.path("PPID").asInt() == 0)
                        || (c.path("PPID").asInt() == best.path("PPID").asInt() && c.path("KolicinaOD").asDouble() > best.path("KolicinaOD").asDouble())) best = c;
        return best == null ? 0 : best.path("Cena").asDouble();
    }

    /** The lowest price the price lists allow: each row's price less its highest discount. */
    static double minPrice(Sales x, int artikel) {
        return round2(x.s.rows("cenik", c -> c.path("ArtikelID").asInt() == artikel).stream()
                .mapToDouble(c -> c.path("Cena").asDouble() * (1 - c.path("MaxRabat").asDouble() / 100)).min().orElse(0));
    }

    private static ObjectNode nedobavljenoPoKupcih(Sales x, ObjectNode agent) {
        List<Line> lines = x.orderLines(l -> Sales.undelivered(l) > 0 && !rejected(l.doc) && (agent == null || l.agent == agent.path("AgentID").asInt()));
        List<ObjectNode> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Line>> e : Sales.group(lines, l -> l.ppid).entrySet()) {
            ObjectNode pp = x.partner(e.getKey());
            ObjectNode ag = x.agentById(pp.path("AgentID").asInt());
            list.add(obj("PPID", e.getKey(), "PPNaziv", pp.path("Naziv").asText(), "AgentID", ag.path("AgentID").asInt(), "AgentNaziv", ag.path("Naziv").asText(),
                    "Valuta", x.valuta(), "Bruto", round2(Sales.sum(e.getValue(), l -> l.bruto * Sales.undelivered(l) / l.kolicina)),
                    "Neto", round2(Sales.sum(e.getValue(), l -> l.neto * Sales.undelivered(l) / l.kolicina)),
                    "SkupinaAgentaNaziv", x.groupName(ag.path("AgentSkupinaID").asText())));
        }
        return ok("NedobavljenoPartner", arr(list));
    }
}
