package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server and the map service, for runs and tests on this
 * machine only: a small HTTP server (the JDK's own) on 127.0.0.1. It answers each request path
 * with the JSON given for that path, answers 404 with a JSON error for a path given none, and
 * keeps every request (method, path, headers, body) for the run to read. It holds no canned
 * answers of its own and has no logic of the real servers.
 *
 * Tests: {@code ApiStandIn api = ApiStandIn.start(); BaseAPI.BASE_URL = api.url(); ...
 * api.answer("/user/login", "{...}"); ... api.requests(); api.close();}
 * Runs: {@code java -cp target/classes standin.ApiStandIn [port] [/path=answer.json ...]}.
 */
public final class ApiStandIn implements AutoCloseable {

    /** One request as the stand-in got it. */
    public static final class Recorded {
        public final String method;
        /** The path without the query string, e.g. "/api/user/login". */
        public final String path;
        /** The query string, or null. */
        public final String query;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        public final String body;

        Recorded(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The first value of the header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private static final class Answer {
        final int status;
        final String json;

        Answer(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts on a free port of this machine. */
    public static ApiStandIn start() {
        return start(0);
    }

    public static ApiStandIn start(int port) {
        try {
            return new ApiStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in could not start on port " + port, e);
        }
    }

    /** Base address ending in "/", e.g. "http://127.0.0.1:41234/", to put in the app's URL fields. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The address without a trailing "/", e.g. "http://127.0.0.1:41234", for hosts the code joins
     * with paths that start with "/" (the map service's Constants.SEARCH_BASE_API_URL).
     */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests to path (with or without a leading "/") with status 200 and this JSON. */
    public ApiStandIn answer(String path, String json) {
        return answer(path, 200, json);
    }

    /** Answers requests to path with the given status and body. */
    public ApiStandIn answer(String path, int status, String json) {
        answers.put(normalise(path), new Answer(status, json));
        return this;
    }

    /** Every request so far, oldest first. */
    public List<Recorded> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The requests so far to the path. */
    public List<Recorded> requests(String path) {
        String wanted = normalise(path);
        List<Recorded> list = new ArrayList<>();
        for (Recorded recorded : requests) {
            if (recorded.path.equals(wanted)) list.add(recorded);
        }
        return list;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String normalise(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        int query = p.indexOf('?');
        return query < 0 ? p : p.substring(0, query);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            headers.put(entry.getKey().toLowerCase(), new ArrayList<>(entry.getValue()));
        }
        String body = readAll(exchange.getRequestBody());
        requests.add(new Recorded(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                Collections.unmodifiableMap(headers), body));

        Answer answer = answers.get(path);
        if (answer == null) {
            answer = new Answer(404, "{\"statusCode\":404,\"msg\":\"stand-in has no answer for " + path + "\"}");
        }
        byte[] bytes = answer.json == null ? new byte[0] : answer.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || bytes.length == 0;
        exchange.sendResponseHeaders(answer.status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Runs the stand-in until stopped: first argument the port (0 or none for a free one), then
     * path=file pairs giving each path's JSON answer. Prints the address and each request.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].contains("=") ? Integer.parseInt(args[0]) : 0;
        ApiStandIn api = start(port);
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                String json = new String(Files.readAllBytes(new File(arg.substring(eq + 1)).toPath()),
                        StandardCharsets.UTF_8);
                api.answer(arg.substring(0, eq), json);
            }
        }
        System.out.println("API stand-in at " + api.url());
        int seen = 0;
        while (true) {
            List<Recorded> now = api.requests();
            for (; seen < now.size(); seen++) {
                System.out.println(now.get(seen));
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                api.close();
                return;
            }
        }
    }
}
