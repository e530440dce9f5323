/*
 * Server stand-in (not the real servers): one small HTTP server on 127.0.0.1 that replaces both
 * the vendor's admin service (company check, company images) and the company's web service (every
 * other path the app calls). Every answer is computed from the data set in stubs/data by the
 * request's parameters; jSet and s_Set calls are stored, so a later read shows them.
 * The areas (AdminPaths, ...) each register the paths they answer.
 */
package si.Cynerio.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    }

    /** What a path answers. */
    public static class Answer {
        final String contentType;
        final byte[] body;

        public Answer(String contentType, byte[] body) {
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

    /** Keeps what a set call was sent. */
    public void store(String name, JsonNode value) {
        stored.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(value);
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
