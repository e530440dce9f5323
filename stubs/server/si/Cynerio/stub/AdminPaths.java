/*
 * Part of the server stand-in (not the real server): the vendor's admin service (company check and company pictures).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Base64;

import si.Cynerio.stub.StubServer.Answer;
import si.Cynerio.stub.StubServer.Request;

/**
 * The vendor's admin service: the company check, which answers with the stand-in's own address
 * as the company's web service, and the company's pictures (with the company's certificate, when
 * the data set has one).
 */
class AdminPaths {

    static void register(StubServer s) {
        s.route("s_GetURLForPodjetjeProtocol4", r -> {
            ObjectNode agent = login(s, r);
            if (agent == null) return Answer.json(StubServer.fail(error(s, r)));
            ObjectNode c = (ObjectNode) s.data.path("company");
            return Answer.json(StubServer.ok(
                    "PodjetjeID", c.path("PodjetjeID").asText(),
                    "ThemeID", c.path("ThemeID").asText(),
                    "ZaposlenecID", agent.path("ZaposlenecID").asInt(),
                    "UrlPovezava", s.webServiceUrl(),
                    "SeUporabljaProstiPP", c.path("SeUporabljaProstiPP").asBoolean(),
                    "SeUporabljaPlanObiskov", c.path("SeUporabljaPlanObiskov").asBoolean(),
                    "SeUporabljaAnkete", c.path("SeUporabljaAnkete").asBoolean(),
                    "SeUporabljaModulNarocil", c.path("SeUporabljaModulNarocil").asBoolean(),
                    "Reports", AccountPaths.reports(s, agent)));
        });
        s.route("s_GetImagesForPodjetje", r -> {
            if (login(s, r) == null) return Answer.json(StubServer.fail(error(s, r)));
            ObjectNode res = StubServer.ok();
            s.data.path("company").path("Slike").properties().forEach(e -> {
                try {
                    res.put(e.getKey(), Base64.getEncoder().encodeToString(StubServer.png(e.getValue().asText(), 480, 240)));
                } catch (java.io.IOException ex) {
                    throw new RuntimeException(ex);
                }
            });
            if (s.data.path("company").has("SSlCertificate")) res.put("SSlCertificate", s.data.path("company").path("SSlCertificate").asText());
            return Answer.json(res);
        });
    }

    /** The agent, when the company code is the data set's and the credentials are right. */
    private static ObjectNode login(StubServer s, Request r) {
        return s.data.path("company").path("KodaPodjetja").asText().equalsIgnoreCase(r.get("KodaPodjetja")) ? s.agent(r) : null;
    }

    private static String error(StubServer s, Request r) {
        boolean company = s.data.path("company").path("KodaPodjetja").asText().equalsIgnoreCase(r.get("KodaPodjetja"));
        return s.message(r, company ? "NapacnaPrijava" : "NeznanoPodjetje");
    }
}
