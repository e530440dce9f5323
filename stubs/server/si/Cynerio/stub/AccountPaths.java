/*
 * Part of the server stand-in (not the real server): account paths (supported reports, notifications, push sign-in and sign-out, pictures, document PDFs).
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import si.Cynerio.stub.StubServer.Answer;

/**
 * The account's paths: the reports an agent may open, notifications and push sign-in/out,
 * pictures (articles', uploaded ones) and documents as PDF.
 */
class AccountPaths {

    static void register(StubServer s) {
        s.route("s_GetSupportedReports", (r, agent) -> StubServer.ok("Reports", reports(s, agent)));

        s.route("s_GetNotifications", (r, agent) -> {
            LocalDateTime od = r.getDate("DatumOD", LocalDateTime.MIN), dO = r.getDate("DatumDO", LocalDateTime.MAX);
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode n : s.rows("notifications", n -> n.path("ZaposlenecID").asInt() == agent.path("ZaposlenecID").asInt())) {
                LocalDateTime d = s.date(n.get("Datum"));
                if (d.isBefore(od) || d.isAfter(dO)) continue;
                ObjectNode o = n.deepCopy();
                o.put("Datum", StubServer.ts(d));
                list.add(o);
            }
            list.sort((a, b) -> b.path("Datum").asText().compareTo(a.path("Datum").asText()));
            return StubServer.ok("Notifications", StubServer.arr(list));
        });

        s.set("SetNotification_SignIn", (r, agent) -> {
            s.data.withArrayProperty("notificationTokens").add(StubServer.obj("ZaposlenecID", agent.path("ZaposlenecID").asInt(), "Token", r.get("Token")));
            return StubServer.ok();
        });
        s.set("SetNotification_SignOut", (r, agent) -> {
            s.data.withArrayProperty("notificationTokens").removeIf(t -> t.path("ZaposlenecID").asInt() == agent.path("ZaposlenecID").asInt()
                    && t.path("Token").asText().equals(r.get("Token")));
            return StubServer.ok();
        });

        s.route("s_GetMatImage", (r, agent) -> {
            ObjectNode img = picture(s, r.get("ImageID"));
            return img == null ? notFound() : new Answer("image/png", StubServer.png(img.path("Barva").asText(), 320, 320));
        });
        s.route("s_GetWSIQ_Image", (r, agent) -> {
            String id = r.get("ImageID");
            List<JsonNode> sent = s.stored.getOrDefault("jSetImage", List.of());
            for (int i = sent.size() - 1; i >= 0; i--)
                if (sent.get(i).path("ImageID").asText().equals(id))
                    return new Answer("image/jpeg", Base64.getMimeDecoder().decode(sent.get(i).path("Image").asText()));
            ObjectNode img = picture(s, id);
            return img == null ? notFound() : new Answer("image/png", StubServer.png(img.path("Barva").asText(), 320, 320));
        });
        s.route("s_GetImageInfoArtikel", (r, agent) -> imageInfo(s, "ArtikelID", r.get("ArtikelID")));
        s.route("s_GetImageInfoPRProdajniRegal", (r, agent) -> imageInfo(s, "ProdajniRegalID", r.get("parProdajniRegalID")));

        s.route("s_GetData_PdfForDocument", (r, agent) -> {
            ObjectNode doc = s.find("documents", "Dokument", r.get("Dokument"));
            return doc == null ? notFound() : new Answer("application/pdf", pdf(documentText(s, doc)));
        });
    }

    /** An agent's reports (agentReports) with their names and positions (DSOSupportedReports). */
    static ArrayNode reports(StubServer s, ObjectNode agent) {
        List<ObjectNode> list = new ArrayList<>();
        ObjectNode granted = s.find("agentReports", "AgentID", agent.path("AgentID").asInt());
        if (granted != null)
            for (JsonNode id : granted.path("Reports")) {
                ObjectNode rep = s.find("reports", "ReportID", id.asText());
                list.add(StubServer.obj("ReportID", id.asText(), "ReportName", rep.path("ReportName").asText(), "Position", list.size() + 1));
            }
        return StubServer.arr(list);
    }

    /** A picture of the data set (account.json's slike, a field-sales file's slikeRegalov). */
    private static ObjectNode picture(StubServer s, String id) {
        ObjectNode img = s.find("slike", "ImageID", id);
        return img != null ? img : s.find("slikeRegalov", "ImageID", id);
    }

    private static ObjectNode imageInfo(StubServer s, String field, String value) {
        List<ObjectNode> list = new ArrayList<>();
        for (String table : List.of("slike", "slikeRegalov"))
            for (ObjectNode i : s.rows(table, i -> i.path(field).asText().equals(value)))
                list.add(StubServer.obj("ImageID", i.path("ImageID").asInt(), "Koncnica", i.path("Koncnica").asText(), "Datum", StubServer.ts(s.date(i.get("Datum")))));
        return StubServer.ok("ImageInfo", StubServer.arr(list));
    }

    private static Answer notFound() {
        return new Answer(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The text of a document: its header, partner, lines and amount. */
    private static List<String> documentText(StubServer s, ObjectNode doc) {
        Sales sales = new Sales(s);
        ObjectNode pp = sales.partner(doc.path("PPID").asInt());
        List<String> t = new ArrayList<>(List.of(s.data.path("company").path("Naziv").asText(), "",
                "Dokument " + doc.path("Dokument").asText() + "   Datum " + s.date(doc.get("Datum")).toLocalDate()
                        + "   Zapadlost " + s.date(doc.get("DatumZapadlosti")).toLocalDate(),
                pp.path("Naziv").asText() + ", " + pp.path("Naslov").asText() + ", " + pp.path("PostaID").asText() + " " + pp.path("PostaNaziv").asText(), ""));
        for (Sales.Line l : sales.docLines(l -> l.doc == doc, doc.path("Vrsta").asText()))
            t.add(String.format("%-10s %-28s %8.2f x %7.2f  -%4.1f %%  %9.2f", l.article.path("Oznaka").asText(), l.article.path("Naziv").asText(),
                    l.kolicina, l.cena, l.odstotekRabata, l.neto));
        t.add("");
        t.add(String.format("Za placilo z DDV: %.2f %s", sales.amount(doc), sales.valuta()));
        return t;
    }

    /** A one-page PDF with the lines in a fixed-width font. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String l : lines) {
            String ascii = Normalizer.normalize(l, Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7E]", "");
            text.append('(').append(ascii.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(((i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int start = out.size();
        out.writeBytes((xref + "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
