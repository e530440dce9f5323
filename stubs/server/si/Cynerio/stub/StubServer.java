/*
 * Server stand-in (not the real servers): one small HTTP server on 127.0.0.1 that replaces both
 * the vendor's admin service (company check, company images) and the company's web service (every
 * other path the app calls). Every answer is computed from the data set in stubs/data by the
 * request's parameters; jSet and s_Set calls are stored, so a later read shows them.
 * The areas (AdminPaths, AccountPaths, the report areas, ...) each register the paths they answer;
 * the shared helpers below check the credentials, read the data set and write the answers.
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class StubServer {

    /** One request as the app sent it. */
    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;

        Request(String path, Map<String, String> query, byte[] body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String get(String name) {
            return query.get(name);
        }

        public int getInt(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body (an empty object when there is none). */
        public JsonNode json() {
            try {
                return body.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(body);
            } catch (IOException e) {
                return MAPPER.createObjectNode();
            }
        }

        /** A query value, else the JSON body's top-level field of that name. */
        public String param(String name) {
            String v = query.get(name);
            if (v == null && json().hasNonNull(name)) v = json().get(name).asText();
            return v;
        }

        public boolean getBool(String name) {
            return Boolean.parseBoolean(get(name));
        }

        /** A date the app sent ("yyyy-MM-dd HH:mm:ss"), or def. */
        public LocalDateTime getDate(String name, LocalDateTime def) {
            String v = get(name);
            return v == null || v.isEmpty() ? def : LocalDateTime.parse(v.trim().replace(' ', 'T'));
        }
    }

    /** What a path answers. */
    public static class Answer {
        final String contentType;
        final byte[] body;
        final int status;

        public Answer(String contentType, byte[] body) {
            this(200, contentType, body);
        }

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(Object value) {
            try {
                return new Answer("application/json; charset=utf-8", MAPPER.writeValueAsBytes(value));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public static Answer xml(String xml) {
            return new Answer("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer text(String text) {
            return new Answer("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Answer handle(Request request) throws Exception;
    }

    /** A path that needs a known agent: gets the agent whose UserName and Password were sent. */
    public interface AgentRoute {
        Object handle(Request request, ObjectNode agent) throws Exception;
    }

    public static final ObjectMapper MAPPER = new ObjectMapper();

    /** The data set: the top-level keys of every stubs/data/*.json file. */
    public final ObjectNode data;
    /** Every request received, in order. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    /** What each jSet / s_Set path was sent, in order. */
    public final Map<String, List<JsonNode>> stored = new ConcurrentHashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        data = loadData(new File(System.getProperty("iqube.stub.data", "stubs/data")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AdminPaths.register(this);
        AccountPaths.register(this);
        ReportOrderPaths.register(this);
        ReportPartnerPaths.register(this);
        ReportArticlePaths.register(this);
        WsiqSyncPaths.register(this);
        WsiqSendPaths.register(this);
        WsiqPaths.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The admin service's address; the app reads it through Config.URL_PODJETJE. */
    public String adminUrl() {
        return "http://127.0.0.1:" + port() + "/admin";
    }

    /** The company web service's address, as the company check returns it. */
    public String webServiceUrl() {
        return "http://127.0.0.1:" + port() + "/ws";
    }

    /** Points the app's admin addresses (Config.URL_PODJETJE, URL_PODJETJE_ALTERNATE) here. */
    public void pointAppHere() {
        System.setProperty("iqube.admin.url", adminUrl());
        System.setProperty("iqube.admin.url.alternate", adminUrl());
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /**
     * A path answered with JSON for a known agent; wrong credentials get the app's error answer
     * (HasErrors true and the message in the request's language). A handler's answer that is not
     * an Answer is written as JSON.
     */
    public void route(String name, AgentRoute route) {
        routes.put(name, r -> {
            ObjectNode agent = agent(r);
            if (agent == null) return Answer.json(fail(message(r, "NapacnaPrijava")));
            Object o = route.handle(r, agent);
            return o instanceof Answer ? (Answer) o : Answer.json(o);
        });
    }

    /** A set path: stores what it was sent under its name, then answers like route(). */
    public void set(String name, AgentRoute route) {
        route(name, (r, agent) -> {
            store(name, r.body.length > 0 ? r.json() : MAPPER.valueToTree(r.query));
            return route.handle(r, agent);
        });
    }

    /** The agent whose UserName and Password the request carries, or null. */
    public ObjectNode agent(Request r) {
        String user = r.param("UserName"), pass = r.param("Password");
        for (ObjectNode a : rows("agents"))
            if (a.path("UserName").asText().equalsIgnoreCase(user) && a.path("Password").asText().equals(pass)) return a;
        return null;
    }

    /** A text of account.json's messages in the request's language (strJezik), else in Slovenian. */
    public String message(Request r, String key) {
        JsonNode m = data.path("messages").path(key);
        String lang = r.param("strJezik");
        return m.hasNonNull(lang) ? m.get(lang).asText() : m.path("sl").asText(key);
    }

    // ---- the data set

    /** The rows of a data set table (the live objects: set paths change them). */
    public List<ObjectNode> rows(String table) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode n : data.withArrayProperty(table)) list.add((ObjectNode) n);
        return list;
    }

    public List<ObjectNode> rows(String table, Predicate<ObjectNode> filter) {
        List<ObjectNode> list = rows(table);
        list.removeIf(filter.negate());
        return list;
    }

    /** The first row whose field has the value (compared as text), or null. */
    public ObjectNode find(String table, String field, Object value) {
        for (ObjectNode n : rows(table)) if (n.path(field).asText().equals(String.valueOf(value))) return n;
        return null;
    }

    /** Today as the data set sees it: the real today. */
    public LocalDate today() {
        return LocalDate.now();
    }

    /** A data set date moved by as many days as lie between the data set's _today and today. */
    public LocalDateTime date(JsonNode value) {
        if (value == null || !value.isTextual() || value.asText().isEmpty()) return null;
        String t = value.asText();
        LocalDateTime d = t.length() > 10 ? LocalDateTime.parse(t) : LocalDate.parse(t).atStartOfDay();
        return d.plusDays(ChronoUnit.DAYS.between(LocalDate.parse(data.path("_today").asText(today().toString())), today()));
    }

    /** The month of the data set's calendar that stands for a real month (plans are kept by month). */
    public YearMonth dataMonth(YearMonth real) {
        return real.minusMonths(ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.parse(data.path("_today").asText(today().toString()))), YearMonth.from(today())));
    }

    /** The real year that stands for a year of the data set (plans are kept by year). */
    public int realYear(int dataYear) {
        return dataYear + today().getYear() - dataMonth(YearMonth.from(today())).getYear();
    }

    /** The reverse of date(): a date as the data set keeps it. */
    public String dataDate(LocalDateTime d) {
        return d.minusDays(ChronoUnit.DAYS.between(LocalDate.parse(data.path("_today").asText(today().toString())), today())).format(TS);
    }

    // ---- answers

    /** The date form the app's result mappers read. */
    public static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A missing date leaves as the service's placeholder for "never", 1900-01-01. */
    public static String ts(LocalDateTime d) {
        return (d == null ? Wsiq.NIKOLI : d).format(TS);
    }

    public static String ts(LocalDate d) {
        return ts(d == null ? null : d.atStartOfDay());
    }

    /** An object of name/value pairs. */
    public static ObjectNode obj(Object... kv) {
        ObjectNode o = MAPPER.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) o.set((String) kv[i], MAPPER.valueToTree(kv[i + 1]));
        return o;
    }

    /** A result without errors, with the given fields added. */
    public static ObjectNode ok(Object... kv) {
        ObjectNode o = obj("HasErrors", false, "ErrorMessage", "");
        o.setAll(obj(kv));
        return o;
    }

    public static ObjectNode fail(String message) {
        return obj("HasErrors", true, "ErrorMessage", message);
    }

    public static ArrayNode arr(List<? extends JsonNode> items) {
        ArrayNode a = MAPPER.createArrayNode();
        a.addAll(items);
        return a;
    }

    /** A plain picture: a PNG of one colour ("#RRGGBB"). */
    public static byte[] png(String colour, int width, int height) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.decode(colour));
        g.fillRect(0, 0, width, height);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
    /** Keeps what a set call was sent. */
    public void store(String name, JsonNode value) {
        stored.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(value);
    }

    /** Back to the data set as shipped, with nothing received or stored. */
    public synchronized void reset() throws IOException {
        data.removeAll();
        data.setAll(loadData(new File(System.getProperty("iqube.stub.data", "stubs/data"))));
        received.clear();
        stored.clear();
    }

    private static ObjectNode loadData(File dir) throws IOException {
        ObjectNode all = MAPPER.createObjectNode();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                all.setAll((ObjectNode) MAPPER.readTree(f));
            }
        }
        return all;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Request req = new Request(path, parseQuery(ex.getRequestURI().getRawQuery()),
                ex.getRequestBody().readAllBytes());
        received.add(req);
        Route route = routes.get(name);
        int status = 200;
        Answer answer;
        try {
            if (route == null) {
                status = 404;
                answer = Answer.text("no such path: " + name);
            } else {
                answer = route.handle(req);
            }
        } catch (Exception e) {
            status = 500;
            answer = Answer.text(String.valueOf(e));
        }
        if (status == 200) status = answer.status;
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        ex.sendResponseHeaders(status, answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Starts the stand-in alone: java ... si.Cynerio.stub.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in on " + s.adminUrl() + " and " + s.webServiceUrl());
    }
}
