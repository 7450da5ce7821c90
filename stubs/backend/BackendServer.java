package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend (the *.example hosts of app/service, app/network and app/data2),
 * which can't be had here: a small HTTP server on 127.0.0.1 that keeps its data in memory, seeded
 * from stubs/backend/seed.json, and computes each answer from the request and that data. The
 * pictures that the data names are files under the seed's media/ folder, served by their path
 * ("https://services.example/media/banners/b2.png" is stubs/backend/media/banners/b2.png).
 *
 * Any host of the app is served: a request is routed by its path alone, so "https://services.example/x"
 * and "https://api.backend.example//services/y" become base + "/x" and base + "//services/y".
 * While it runs, the system property {@value #URL_PROPERTY} holds its base URL ("http://127.0.0.1:port").
 */
public final class BackendServer {

    /** Base URL of the running server; the app's backend setting (app.log.ApiUrls) reads it. */
    public static final String URL_PROPERTY = "quabenex.backend.url";
    /** Path of the seed file; defaults to stubs/backend/seed.json under the working directory. */
    public static final String SEED_PROPERTY = "quabenex.backend.seed";

    /** Answers one call; throw {@link Refusal} to answer an error status. */
    interface Handler {
        JsonElement handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-zA-Z]+\\}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final Store store;
    /** The seed's media/ folder, whose files are served by their path. */
    private final Path media;
    private final List<Route> routes = new ArrayList<>();
    /** Lowest X-QUABENEX-Services-Version served; an app that sends a lower one is answered 426. */
    private volatile int minServicesVersion;
    /** Headers of the last request served, so a test can check what the app sent. */
    private volatile Headers lastHeaders;

    private BackendServer(Store store, Path media) throws IOException {
        this.store = store;
        this.media = media;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        AuthEndpoints.register(this);
        UserEndpoints.register(this);
        MeasureEndpoints.register(this);
        PlanEndpoints.register(this);
        ClassEndpoints.register(this);
        CommentEndpoints.registerFreeClass(this);
        TrainingProgramEndpoints.register(this);
        ChallengeEndpoints.register(this);
        PtoEndpoints.register(this);
        ContentEndpoints.register(this);
        DashboardEndpoints.register(this);
        LegacyEndpoints.register(this);
        CarrierEndpoints.register(this);
    }

    /** Starts a server on a free port, seeded from the file named by {@value #SEED_PROPERTY}. */
    public static BackendServer start() throws IOException {
        return start(Paths.get(System.getProperty(SEED_PROPERTY, "stubs/backend/seed.json")));
    }

    public static BackendServer start(Path seed) throws IOException {
        BackendServer server = new BackendServer(Store.load(seed), seed.toAbsolutePath().resolveSibling("media"));
        server.http.start();
        System.setProperty(URL_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** A header of the last request served, or null. */
    public String lastHeader(String name) {
        return lastHeaders == null ? null : lastHeaders.getFirst(name);
    }

    /** From now on, requests of an app below this services version are answered 426 Upgrade Required. */
    public void requireServicesVersion(int version) {
        minServicesVersion = version;
    }

    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        lastHeaders = exchange.getRequestHeaders();
        // "//services/user" (as the app's URLs write it) is "/services/user"; the URI's own parse
        // would take "services" for a host.
        String target = exchange.getRequestURI().toString();
        String path = target.replaceFirst("[?#].*$", "").replaceAll("/{2,}", "/");
        Path file = media.resolveSibling("." + path).normalize();
        if (file.startsWith(media) && Files.isRegularFile(file)) {
            byte[] picture = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.toString()));
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            exchange.close();
            return;
        }
        try {
            answer = dispatch(exchange, path);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.body();
        } catch (RuntimeException e) {
            status = 500;
            JsonObject body = new JsonObject();
            body.addProperty("message", String.valueOf(e));
            answer = body;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private JsonElement dispatch(HttpExchange exchange, String path) throws IOException {
        String version = exchange.getRequestHeaders().getFirst("X-QUABENEX-Services-Version");
        if (version != null && Integer.parseInt(version.trim()) < minServicesVersion) {
            throw new Refusal(426, "Services version " + version + " is no longer served");
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(exchange.getRequestMethod())) {
                List<String> vars = new ArrayList<>();
                for (int i = 1; i <= m.groupCount(); i++) {
                    vars.add(m.group(i));
                }
                Call call = new Call(store, exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), read(exchange.getRequestBody()), vars);
                synchronized (store) {
                    return route.handler.handle(call);
                }
            }
        }
        throw new Refusal(pathKnown ? 405 : 404, "No " + exchange.getRequestMethod() + " " + path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the server until Enter is pressed: {@code java -cp <classes> backend.BackendServer}. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        System.out.println("Backend stand-in at " + server.url() + " (Enter stops it)");
        System.in.read();
        server.stop();
    }
}
