/*
 * Stand-in for the HTTP servers the app calls besides its dispatch server (system host, update
 * download, map server, Kakao address search, short-order, cargo-share and Logiall services), which
 * can't be had. One server on this machine: the named hosts reach it as an HTTP proxy (the JVM's
 * http.proxyHost/http.proxyPort settings), the services whose address is a setting reach it directly
 * under their own path. Each area registers its routes (host, or null for direct, and a path prefix).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebServer {
    private static WebServer instance;
    private final HttpServer server;
    private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();

    /** The one web stand-in of this JVM, started on first use, with the JVM settings pointed at it. */
    public static synchronized WebServer get() throws IOException {
        if (instance == null) {
            instance = new WebServer();
        }
        return instance;
    }

    private WebServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.start();
        String port = String.valueOf(getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("elbis.system.host", url("system"));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The direct address of the routes under prefix, e.g. http://127.0.0.1:port/system/. */
    public String url(String prefix) {
        return "http://127.0.0.1:" + getPort() + "/" + prefix + "/";
    }

    /** Routes requests for host (null: direct requests) whose path starts with /prefix. */
    public WebServer route(String host, String prefix, HttpHandler handler) {
        routes.put((host == null ? "" : host) + "/" + prefix, handler);
        return this;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        if (host == null || host.equals("127.0.0.1") || host.equals("localhost")) host = "";
        String path = ex.getRequestURI().getPath();
        HttpHandler best = null;
        int bestLength = -1;
        for (Map.Entry<String, HttpHandler> e : routes.entrySet()) {
            String key = e.getKey();
            if ((host + path).startsWith(key) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        try {
            if (best == null) send(ex, 404, "text/plain", "not found");
            else best.handle(ex);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    public static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
