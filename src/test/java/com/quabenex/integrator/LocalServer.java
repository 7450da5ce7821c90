/*
 * A small HTTP server for tests, built on the JDK's com.sun.net.httpserver and bound to a free
 * port on the loopback address. Its one handler records each request's method and URI, body, and
 * user-token header. It then removes the next queued answer, made of status, body and gzip flag,
 * or sends 200 with no body when the queue is empty. answer and answerGzip queue answers and
 * return the server for chaining, and url gives the base address that the tested code calls.
 */
package com.quabenex.integrator;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** Test helper: an HTTP server on 127.0.0.1 answering each request with the next queued answer. */
public class LocalServer {
    /**
     * The three record lists gain one entry per request in the same order, so one index refers to
     * the same request in all of them.
     */
    public final List<String> requests = new ArrayList<>();
    public final List<String> bodies = new ArrayList<>();
    public final List<String> sessionTokens = new ArrayList<>();
    /**
     * Each entry is {Integer status, String body, Boolean gzip}; the handler casts by position, so
     * this layout must be kept.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final HttpServer http;

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // getFirst gives null when the request has no such header, and the null is recorded as
            // it is.
            sessionTokens.add(exchange.getRequestHeaders().getFirst("X-BTLive-Authorization-User"));
            Object[] answer = answers.isEmpty() ? new Object[]{200, "", false} : answers.remove(0);
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            if ((Boolean) answer[2]) {
                java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
                // Closing the gzip stream writes its trailer, which is why toByteArray is read
                // only after the try block.
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(bytes);
                }
                bytes = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // A length of -1 tells HttpServer that there is no body, whereas 0 would mean chunked
            // encoding.
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
            // The body stream is written only when there is content, matching the -1 passed above.
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        http.start();
    }

    public LocalServer answer(int status, String body) {
        answers.add(new Object[]{status, body, false});
        return this;
    }

    public LocalServer answerGzip(int status, String body) {
        answers.add(new Object[]{status, body, true});
        return this;
    }

    public String url() {
        // The port is read from the bound address, because the system chose it when the server was
        // created.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }
}
