/*
 * Stand-in for the short-order ("근거리 외부 공유") and cargo-share services that
 * ShortOrderApiService and CargoShareApiService call, which can't be had. WebServer routes under
 * "shortorder" and "cargoshare" (settings elbis.shortorder.url / elbis.cargoshare.url). Each keeps
 * the orders registered with it and their state there (table shares: 1 registered, not yet taken;
 * 2 assigned and 3 driving, an outside rider has it; 4 delivered; 5 cancelled), as SearchOrder reads
 * apiState, so state, cancel, reopen and delivery cancel act on what register stored.
 * Request: {type, cc_code, m_code, idx}; reply: {Result:[{result_info:[{code, msg}]}, ...]}.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import stubs.State.Row;

public class ShareServices {
    static final String[] STATES = {"", "등록", "배차", "운행", "완료", "취소"};
    static volatile State state;

    static synchronized void register(DispatchServer d) {
        state = d.state;
        try {
            WebServer w = WebServer.get();
            w.route(null, "shortorder", ex -> handle(ex, "short"));
            w.route(null, "cargoshare", ex -> handle(ex, "cargo"));
            System.setProperty("elbis.shortorder.url", w.url("shortorder"));
            System.setProperty("elbis.cargoshare.url", w.url("cargoshare"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void handle(HttpExchange ex, String service) throws IOException {
        String path = ex.getRequestURI().getPath(), op = path.substring(path.lastIndexOf('/') + 1);
        JsonObject req = JsonParser.parseString(WebServer.body(ex)).getAsJsonObject();
        JsonElement idx = req.get("idx");
        String reply;
        synchronized (state) {
            reply = answer(service, op, idx == null ? "" : idx.getAsString());
        }
        if (reply == null) WebServer.send(ex, 404, "text/plain", "not found");
        else WebServer.send(ex, 200, "application/json;charset=UTF-8", reply);
    }

    static String answer(String service, String op, String idx) {
        Row sh = null;
        for (Row r : state.rows("shares")) if (r.s("service").equals(service) && r.s("idx").equals(idx)) sh = r;
        String api = sh == null ? "" : sh.s("apiState");
        switch (op) {
            case "register":
                Row o = state.first("orders", "seq", idx);
                if (o == null) return result("9000", "등록되지 않은 오더입니다.");
                if (sh != null && !api.equals("5")) return result("2000", "이미 등록된 오더입니다.");
                if (sh == null) state.insert("shares", service, idx, "1");
                else sh.put("apiState", "1");
                return result("1000", "정상 처리되었습니다.");
            case "state":
                if (sh == null) return result("9000", "등록되지 않은 오더입니다.");
                Row order = state.first("orders", "seq", idx);
                String st = order == null ? "" : order.s("status");
                return "{\"Result\":[{\"result_info\":[{\"code\":\"1000\",\"msg\":\"정상 처리되었습니다.\"}]},{\"query_result\":[{\"state\":\""
                        + st + "\",\"api_state\":\"" + api + "\",\"state_text\":\"" + OrderHandlers.status(st) + "\",\"api_state_text\":\""
                        + STATES[Math.min(5, Math.max(0, (int) OrderHandlers.num(api)))] + "\"}]}]}";
            case "cancel":
                if (sh == null) return result("9000", "등록되지 않은 오더입니다.");
                if (api.equals("4")) return result("3000", "배송 완료된 오더는 취소할 수 없습니다.");
                if (api.equals("5")) return result("3001", "이미 취소된 오더입니다.");
                sh.put("apiState", "5");
                return result("1000", "정상 처리되었습니다.");
            case "reopen":
                if (!service.equals("cargo")) return null;
                if (sh == null) return result("9000", "등록되지 않은 오더입니다.");
                if (!api.equals("5")) return result("3002", "취소된 오더만 다시 열 수 있습니다.");
                sh.put("apiState", "1");
                return result("1000", "정상 처리되었습니다.");
            case "deliveryCancel":
                if (!service.equals("cargo")) return null;
                if (sh == null) return result("9000", "등록되지 않은 오더입니다.");
                if (!api.equals("2") && !api.equals("3") && !api.equals("4")) return result("3003", "배차된 오더가 아닙니다.");
                sh.put("apiState", "1");
                return result("1000", "정상 처리되었습니다.");
            default:
                return null;
        }
    }

    static String result(String code, String msg) {
        return "{\"Result\":[{\"result_info\":[{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}]}]}";
    }
}
