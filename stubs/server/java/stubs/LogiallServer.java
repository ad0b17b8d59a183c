/*
 * Stand-in for the Logiall platform's order service (LogiallApiService: getStatus, setStatus),
 * which can't be had. It keeps the state of the orders shared with it (table logiall of the
 * dispatch stand-in's State) and answers JSON as the app's Logiall*Response classes read it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.State.Row;

public class LogiallServer {
    /** Routes http://127.0.0.1:port/logiall/ and points the app's setting elbis.logiall.url at it. */
    static void register(DispatchServer d) throws java.io.IOException {
        WebServer web = WebServer.get();
        System.setProperty("elbis.logiall.url", web.url("logiall"));
        web.route(null, "logiall", ex -> {
            JsonObject q = new Gson().fromJson(WebServer.body(ex), JsonObject.class);
            String reply;
            synchronized (d.state) {
                reply = new Gson().toJson(answer(d.state, ex.getRequestURI().getPath(), q));
            }
            WebServer.send(ex, 200, "application/json; charset=utf-8", reply);
        });
    }

    static Map<String, String> answer(State st, String path, JsonObject q) {
        Row o = null;
        for (Row r : st.rows("logiall"))
            if (r.s("seq").equals(s(q, "isSerial")) && r.s("mCode").equals(s(q, "mCode")) && r.s("ccCode").equals(s(q, "ccCode"))) o = r;
        if (o == null) return Map.of("code", "4004", "message", "연동되지 않은 오더입니다.");
        if (path.endsWith("/getStatus")) return Map.of("code", "1000", "message", "성공", "orderState", o.s("orderState"));
        String to = s(q, "orderState"), from = o.s("orderState");
        if (from.equals(to) || from.equals("40") || (from.equals("30") && !to.equals("40")))
            return Map.of("code", "3001", "message", "변경할 수 없는 상태입니다.", "riderCode", "");
        String rider = o.s("riderCode");
        o.put("orderState", to);
        if (to.equals("10") || to.equals("20")) o.put("riderCode", "");
        return Map.of("code", "1000", "message", "성공", "riderCode", rider);
    }

    static String s(JsonObject q, String name) {
        return q.has(name) && !q.get(name).isJsonNull() ? q.get(name).getAsString() : "";
    }
}
