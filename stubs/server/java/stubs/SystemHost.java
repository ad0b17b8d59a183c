/*
 * Stand-in for the app's system host (DEFINE.SYSTEM_CHECK_HOST: api/Emergency and its maintenance
 * pages) and its update download (http://downloads.example/ElbisTabKor.apk), which can't be had.
 * Both answer from the dispatch stand-in's State (seed-core.txt).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SystemHost {
    static void register(State st) {
        try {
            // api/Emergency: SystemCheck's fields; contentUrl only while a maintenance is enabled.
            WebServer.get().route(null, "system/api/Emergency", ex -> {
                JsonObject o = new JsonObject();
                State.Row m;
                synchronized (st) {
                    m = st.first("maintenance", "enabled", "Y");
                }
                o.addProperty("code", "0000");
                o.addProperty("message", m == null ? "정상" : m.s("title"));
                if (m != null) {
                    o.addProperty("contentUrl", "notice/" + m.s("seq"));
                    JsonObject data = new JsonObject();
                    for (String c : new String[] {"title", "content", "startDate", "startTime", "endDate", "endTime", "checkType", "blockOrderTime"})
                        data.addProperty(c, m.s(c));
                    data.addProperty("htmlContent", "<p>" + m.s("content") + "</p>");
                    data.addProperty("isEnabled", true);
                    o.add("data", data);
                }
                WebServer.send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(o));
            });
            // The maintenance page the app opens in WebViewActivity.
            WebServer.get().route(null, "system/notice/", ex -> {
                State.Row m;
                synchronized (st) {
                    m = st.first("maintenance", "seq", ex.getRequestURI().getPath().replaceAll(".*/", ""));
                }
                if (m == null) WebServer.send(ex, 404, "text/plain", "not found");
                else WebServer.send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + m.s("title")
                        + "</title></head><body><h3>" + m.s("title") + "</h3><p>" + m.s("content") + "</p><p>" + m.s("startTime")
                        + " ~ " + m.s("endTime") + "</p></body></html>");
            });
            // The update download: an archive that is not an APK signed like the app.
            WebServer.get().route("downloads.example", "ElbisTabKor.apk", ex -> {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(b)) {
                    z.putNextEntry(new ZipEntry("README.txt"));
                    z.write("ElbisTabKor update stand-in: unsigned".getBytes("UTF-8"));
                }
                synchronized (st) {
                    st.insert("downloads", State.day(0), State.now("HHmmss"), "ElbisTabKor.apk", "" + b.size());
                }
                WebServer.send(ex, 200, "application/vnd.android.package-archive", b.toByteArray());
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
