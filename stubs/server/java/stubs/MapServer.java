/*
 * Stand-in for the map server's DWService (GEOCODING, CAR_ROUTE) and for the Kakao address search,
 * which can't be had. Both answer from the order stand-in's address table (seed-order.txt).
 * The code names the map server at placeholder hosts with a raw pseudo-JSON query ("{", quotes,
 * spaces) that the JVM's HttpURLConnection sends unencoded; the WebServer's HTTP parser refuses
 * such a request line, so the map hosts reach a plain socket here through a ProxySelector that
 * leaves every other host to the JVM's proxy setting (the WebServer). The Kakao search is a
 * WebServer route under "kakao" (setting elbis.kakao.url).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.State.Row;

/**
 * Answers route and geocoding requests sent to the listed hosts over a raw socket, and Kakao
 * address searches through the WebServer route, each from the addresses table of the shared State
 * while holding its lock. register may run more than once: each call rebinds the state, the route
 * and the property, but only the first opens the socket, wraps the JVM's proxy selector and starts
 * the accept thread.
 */
public class MapServer {
    static final List<String> HOSTS = List.of("map.example", "maps.example", "map-server.example", "maproute.example", "mapserver.example");
    /** Road distance over the straight line, and the average speed (km/h) of the route's time. */
    static final double ROAD = 1.3, SPEED = 30;
    static volatile State state;
    private static ServerSocket server;

    static synchronized void register(DispatchServer d) {
        state = d.state;
        try {
            WebServer.get().route(null, "kakao", MapServer::kakao);
            System.setProperty("elbis.kakao.url", WebServer.get().url("kakao"));
            if (server != null) return;
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Proxy here = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()));
        ProxySelector jvm = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return HOSTS.contains(uri.getHost()) ? List.of(here) : jvm.select(uri);
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                jvm.connectFailed(uri, sa, e);
            }
        });
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    serve(s);
                } catch (Exception e) {
                    // a broken request: drop it
                }
            }
        }, "map-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** One request: "GET http://host:8000/MapAppServer/DWService?req={...} HTTP/1.1", then headers. */
    static void serve(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, last = 0;
        while ((c = in.read()) != -1 && !(c == '\n' && head.size() > 0 && last == '\n')) {
            if (c != '\r') {
                head.write(c);
                last = c;
            }
        }
        String line = head.toString(StandardCharsets.UTF_8).split("\n")[0];
        String url = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(" HTTP/"));
        String req = url.contains("req=") ? url.substring(url.indexOf("req=") + 4) : "";
        if (req.contains("%")) req = URLDecoder.decode(req, StandardCharsets.UTF_8);
        String body;
        int status = 200;
        synchronized (state) {
            body = url.contains("/MapAppServer/DWService") ? dwService(req) : null;
        }
        if (body == null) {
            status = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json;charset=UTF-8\r\n"
                + "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
    }

    /** The DWService reply to one request (its pseudo-JSON unquoted, as the app writes it). */
    static String dwService(String req) {
        String service = find(req, "serviceName:(\\w+)");
        if ("CAR_ROUTE".equals(service)) {
            String[] a = find(req, "startPoint:\\{coordinate:\"([^\"]*)\"").split(","), b = find(req, "endPoint:\\{coordinate:\"([^\"]*)\"").split(",");
            if (a.length < 2 || b.length < 2) return "{\"header\":{\"resultCode\":\"-1\",\"resultMessage\":\"no point\"}}";
            double m = km(num(a[1]), num(a[0]), num(b[1]), num(b[0])) * ROAD * 1000;
            return "{\"header\":{\"resultCode\":\"0\"},\"body\":{\"totalDistance\":" + Math.round(m)
                    + ",\"totalTime\":" + Math.round(m / (SPEED / 3.6)) + "}}";
        }
        if ("GEOCODING".equals(service)) {
            String q = find(req, "fulladdress:([^,]*)").trim();
            Row a = geocode(q);
            String features = "";
            if (a != null) {
                String[] lot = a.s("jibun").split("-");
                String pnu = a.s("code") + "1" + String.format("%04d%04d", (int) num(lot[0]), lot.length > 1 ? (int) num(lot[1]) : 0);
                features = "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[" + a.s("lat") + "," + a.s("lon")
                        + "]},\"properties\":{\"pnu\":\"" + pnu + "\",\"pnuname\":\"" + jibun(a) + "\",\"rpnuname\":\"" + a.s("road") + "\"}}";
            }
            return "{\"header\":{\"resultCode\":\"0\"},\"body\":{\"geojson\":{\"type\":\"FeatureCollection\",\"features\":[" + features + "]}}}";
        }
        return "{\"header\":{\"resultCode\":\"-1\",\"resultMessage\":\"unknown service\"}}";
    }

    /** The address a full lot-number address names (sido long or short, gungu spaced or not). */
    static Row geocode(String q) {
        String[] t = q.split("\\s+");
        for (Row a : state.rows("addresses")) {
            String gungu = a.s("gungu").replace(" ", "");
            if (t.length < 3 || !(t[0].equals(a.s("sido")) || t[0].equals(shortSido(a.s("sido"))))) continue;
            String rest = String.join("", java.util.Arrays.copyOfRange(t, 1, t.length));
            if (rest.equals(gungu + a.s("dong") + a.s("ri") + a.s("jibun")) || rest.equals(a.s("dong") + a.s("ri") + a.s("jibun")))
                return a;
        }
        return null;
    }

    /** Kakao: GET v2/local/search/address.json?query=..., header "Authorization: KakaoAK <key>". */
    static void kakao(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String query = "";
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String p : raw.split("&"))
                if (p.startsWith("query=")) query = URLDecoder.decode(p.substring(6), StandardCharsets.UTF_8);
        StringBuilder docs = new StringBuilder();
        int n = 0;
        synchronized (state) {
            String key = state.first("apikeys", "name", "kakao").s("value");
            if (!("KakaoAK " + key).equals(auth)) {
                WebServer.send(ex, 401, "application/json", "{\"errorType\":\"AccessDeniedError\",\"message\":\"wrong appKey\"}");
                return;
            }
            for (Row a : state.rows("addresses")) {
                if (!matches(jibun(a) + " " + shortSido(a.s("sido")) + " " + a.s("road"), query)) continue;
                String[] lot = a.s("jibun").split("-");
                String region3 = (a.s("dong") + " " + a.s("ri")).trim();
                String name = shortSido(a.s("sido")) + " " + a.s("gungu") + " " + region3 + " " + a.s("jibun");
                String address = "{\"address_name\":\"" + name + "\",\"region_1depth_name\":\"" + shortSido(a.s("sido"))
                        + "\",\"region_2depth_name\":\"" + a.s("gungu") + "\",\"region_3depth_name\":\"" + region3
                        + "\",\"region_3depth_h_name\":\"" + a.s("dong") + "\",\"h_code\":\"" + a.s("code") + "\",\"b_code\":\"" + a.s("code")
                        + "\",\"mountain_yn\":\"N\",\"main_address_no\":\"" + lot[0] + "\",\"sub_address_no\":\"" + (lot.length > 1 ? lot[1] : "")
                        + "\",\"x\":\"" + a.s("lon") + "\",\"y\":\"" + a.s("lat") + "\"}";
                // Here road_address carries only address_name and is always present, unlike Kakao,
                // which also gives the road name, building and zone fields and gives null when the
                // lot has no road address.
                docs.append(n++ > 0 ? "," : "").append("{\"address_name\":\"").append(name).append("\",\"address_type\":\"REGION_ADDR\",\"x\":\"")
                        .append(a.s("lon")).append("\",\"y\":\"").append(a.s("lat")).append("\",\"address\":").append(address)
                        .append(",\"road_address\":{\"address_name\":\"").append(a.s("road")).append("\"}}");
            }
        }
        // Every match goes into one reply with is_end true, and any page or size parameter is
        // ignored, unlike Kakao, which pages its documents (10 a page by default).
        WebServer.send(ex, 200, "application/json;charset=UTF-8", "{\"meta\":{\"total_count\":" + n + ",\"pageable_count\":" + n
                + ",\"is_end\":true},\"documents\":[" + docs + "]}");
    }

    /** Whether every word of the query is part of the text. */
    static boolean matches(String text, String query) {
        for (String w : query.trim().split("\\s+")) if (!text.contains(w)) return false;
        return !query.isBlank();
    }

    static String jibun(Row a) {
        return (a.s("sido") + " " + a.s("gungu") + " " + a.s("dong") + " " + a.s("ri") + " " + a.s("jibun")).replace("  ", " ");
    }

    static String shortSido(String sido) {
        switch (sido) {
            case "서울특별시": return "서울";
            case "부산광역시": return "부산";
            case "경기도": return "경기";
            default: return sido;
        }
    }

    /** Straight-line distance in km between two points given in degrees. */
    static double km(double lon1, double lat1, double lon2, double lat2) {
        double p = Math.PI / 180, dLat = (lat2 - lat1) * p, dLon = (lon2 - lon1) * p;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : "";
    }

    static double num(String v) {
        return OrderHandlers.num(v);
    }
}
