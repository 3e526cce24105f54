/*
 * Runs a JDK HttpServer on the loopback address at a port the system picks, and answers every path
 * through one root context from the bundled web UI assets. start creates and starts the server,
 * and the constructor then records the origin from the bound port. indexUrl, documentUrl and owns
 * all build on that origin string. A request path loses its leading slash, and an empty path falls
 * back to the index document. close stops the server with no delay, after which the origin no
 * longer answers.
 */
package net.melvilia.webui;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Serves the bundled {@code assets/beacon/webui/} files over HTTP on 127.0.0.1 at an ephemeral port, so
 * the page has a real origin of its own (the packaged files are HTML pages). Anything not packaged answers 404.
 */
public final class LoopbackWebUiServer {
    private final HttpServer server;
    private final String origin;

    private LoopbackWebUiServer(HttpServer server) {
        this.server = server;
        this.origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static LoopbackWebUiServer start(WebUiResources resources) throws IOException {
        // Port 0 lets the system choose a free port, which the constructor reads back for the
        // origin, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> serve(resources, exchange));
        server.start();
        return new LoopbackWebUiServer(server);
    }

    private static void serve(WebUiResources resources, HttpExchange exchange) throws IOException {
        // substring(1) drops the leading slash, so "/" becomes empty and serves the index, and
        // "/a.html" becomes "a.html".
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        try (InputStream input = resources.openAsset(path.isEmpty() ? WebUiDocument.INDEX : path)) {
            body = input.readAllBytes();
        } catch (IllegalArgumentException unknown) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // Headers must be set before sendResponseHeaders because they go out with it. Every asset
        // found is labelled as UTF-8 HTML.
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    public String origin() {
        return origin;
    }

    public String indexUrl() {
        return documentUrl(WebUiDocument.INDEX);
    }

    public String documentUrl(String document) {
        return origin + "/" + WebUiDocument.requireValid(document);
    }

    /** True only for a URL on this server's own origin. */
    public boolean owns(String url) {
        return url != null && (url.equals(origin) || url.startsWith(origin + "/"));
    }

    public void close() {
        server.stop(0);
    }
}
