/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the order entry
 * screens (NewOrder and its pickers SearchRider, KaKaoSearch, SearchDong, OrderPosition,
 * OrderPosStart, OrderPosDestination). Replies are laid out as the screens' *_RECV methods read
 * them. 103/104/113 are CustomerHandlers', 108/155 CoreHandlers'. It also registers the web
 * stand-ins these screens call (MapServer, ShareServices).
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

import stubs.DispatchServer.Reply;
import stubs.DispatchServer.Request;
import stubs.State.Row;

public class OrderHandlers {
    static final int PAGE = 10;
    /** A short order's start and destination may lie at most this far apart (km). */
    static final double SHORT_KM = 10;

    public static void register(DispatchServer d) {
        State st = d.state;
        MapServer.register(d);
        ShareServices.register(d);
        d.on(105, (s, r) -> { // customer detail: cCode, phone (by phone within the user's mCode when no cCode)
            for (Row c : st.rows("customers"))
                if (r.f(0).isEmpty() ? c.s("tel").equals(r.f(1)) && c.s("mCode").equals(CoreHandlers.user(s, "mCode"))
                        : c.s("cCode").equals(r.f(0)))
                    return detail(st, c);
            return new Reply(105);
        });
        d.on(173, (s, r) -> { // the customer's SMS mobiles
            Reply rep = new Reply(173);
            for (Row m : st.rows("mobiles")) if (m.s("cCode").equals(r.f(0))) rep.add(m.s("mobile"));
            return rep;
        });
        d.on(157, (s, r) -> { // discount: cCode, basic fare, car kind -> amount, "-1" none
            for (Row m : st.rows("discounts"))
                if (m.s("cCode").equals(r.f(0)) && State.like(m.s("kind"), r.f(2))) return new Reply(157).add(m.s("amount"));
            return new Reply(157).add("-1");
        });
        d.on(156, (s, r) -> { // truck weights of mCode: rows of code, name
            Reply rep = new Reply(156);
            for (Row w : st.rows("weights")) if (w.s("mCode").equals(r.f(0))) rep.add(w.s("code"), w.s("name")).row();
            return rep;
        });
        d.on(171, (s, r) -> { // ccCode -> "0", tax-invoice flag, "", per-order limit
            Row l = st.first("limits", "ccCode", r.f(0));
            return l == null ? new Reply(171).add("1", "") : new Reply(171).add("0", l.s("taxGbn"), "", l.s("limit"));
        });
        d.on(170, (s, r) -> { // rider uCode, mCode, ccCode -> "0" may take a tax-invoice order, else "1", title
            Row b = st.first("riderbiz", "uCode", r.f(0));
            if (b == null) return new Reply(170).add("1", "기사 정보 없음");
            return b.s("bizType").equals("간이") ? new Reply(170).add("1", "간이사업자") : new Reply(170).add("0", "");
        });
        d.on(161, (s, r) -> { // centre balance
            Row c = st.first("centres", "ccCode", r.f(0));
            return new Reply(161).add(c == null ? "0" : c.s("balance"));
        });
        d.on(263, (s, r) -> { // employment insurance: mCode, ccCode -> "000" / "001", message
            Row i = st.first("insurance", "ccCode", r.f(1));
            return i != null && i.s("code").equals("001") ? new Reply(263).add("001", i.s("message")) : new Reply(263).add("000", "");
        });
        d.on(121, (s, r) -> { // new customer: mCode, ccCode, name, dept, charge, sms, tel, dong, dong, "", lon, lat, dongCode, "", "", user
            if (r.f(2).isEmpty() || r.f(6).isEmpty()) return new Reply(121).add("1", "");
            String cCode = st.nextSeq("customers", "cCode");
            Row c = st.insert("customers", cCode, r.f(0), r.f(1), r.f(2), r.f(6), r.f(3), r.f(4), r.f(12), r.f(7), "", "1", "Y");
            c.put("lon", r.f(10));
            c.put("lat", r.f(11));
            c.put("insertDate", State.day(0));
            return new Reply(121).add("0", cCode);
        });
        d.on(269, (s, r) -> insertOrder(st, s, r));
        d.on(270, (s, r) -> fare(st, r));
        d.on(271, (s, r) -> { // short-order check: ccCode, status, sido, gungu, dong, ri, dest ri, contact, kind, pay, s lon/lat, d lon/lat, ...
            Row c = st.first("centres", "ccCode", r.f(0));
            if (c == null || !c.s("shortOrder").equals("Y")) return new Reply(271).add("NO", "간편접수를 사용하지 않는 센타입니다.");
            if (num(r.f(10)) == 0 || num(r.f(12)) == 0) return new Reply(271).add("NO", "출발지와 도착지를 먼저 입력해 주세요.");
            double km = MapServer.km(num(r.f(10)) / 360000, num(r.f(11)) / 360000, num(r.f(12)) / 360000, num(r.f(13)) / 360000);
            return km > SHORT_KM ? new Reply(271).add("NO", "간편접수는 " + (int) SHORT_KM + "km 이내만 가능합니다.") : new Reply(271).add("OK", "");
        });
        d.on(274, (s, r) -> { // cargo share refused: CAN_ONECALL / CAN_ONECALL_SHARE, order number, user
            Row o = st.first("orders", "seq", r.f(1));
            if (o == null) return new Reply(274).add("FAIL", "오더가 없습니다.");
            o.put("cargoShareCall", r.f(0));
            st.insert("history", o.s("seq"), State.day(0), State.now("HHmm"), status(o.s("status")), r.f(2), r.f(0));
            return new Reply(274).add("OK", "");
        });
        d.on(234, (s, r) -> new Reply(234).add(st.first("apikeys", "name", "kakao").s("value")));
        d.on(233, (s, r) -> { // keyword search: key, keyword -> name, address, road, "sido gungu dong [ri] [jibun]", lon, lat
            Reply rep = new Reply(233);
            if (!r.f(0).equals(st.first("apikeys", "name", "kakao").s("value"))) {
                rep.error = 107; // key expired: the app fetches it again (234)
                return rep;
            }
            for (Row a : st.rows("addresses")) {
                if (!MapServer.matches(a.s("place"), r.f(1))) continue;
                // a missing ri leaves an empty word, so the lot number keeps its place
                String lot = a.s("sido") + " " + a.s("gungu").replace(" ", "") + " " + a.s("dong") + " " + a.s("ri") + " " + a.s("jibun");
                rep.add(a.s("place"), MapServer.jibun(a), a.s("road"), lot, State.deg(a.s("lon")), State.deg(a.s("lat")));
            }
            return rep;
        });
        d.on(164, (s, r) -> { // lot number: sido, gungu, dong, ri, main no, sub no -> lon, lat
            String lot = r.f(4) + (r.f(5).isEmpty() ? "" : "-" + r.f(5));
            for (Row a : st.rows("addresses"))
                if (a.s("lot").equals("Y") && a.s("sido").equals(r.f(0)) && a.s("gungu").replace(" ", "").equals(r.f(1).replace(" ", ""))
                        && a.s("dong").equals(r.f(2)) && a.s("ri").equals(r.f(3)) && a.s("jibun").equals(lot))
                    return new Reply(164).add(State.deg(a.s("lon")), State.deg(a.s("lat")));
            return new Reply(164);
        });
        d.on(107, (s, r) -> riders(st, r));
        d.on(125, (s, r) -> { // a rider's orders of a day: uCode, yyyyMMdd -> 11 fields an order
            Reply rep = new Reply(125);
            for (Row o : st.rows("orders"))
                if (o.s("riderUCode").equals(r.f(0)) && o.s("date").equals(r.f(1)))
                    rep.add(o.s("seq"), o.s("status"), o.s("custName"), st.dongName(o.s("startDong")),
                            st.dongName(o.s("destDong")), o.s("doneTime"), "", o.s("allocTime"), o.s("pickupTime"),
                            o.s("carType"), o.s("amount")).nrow++;
            return rep;
        });
    }

    /** The 105 reply: one customer, 53 fields as NewOrder, OrderPosition and KaKaoSearch read them. */
    static Reply detail(State st, Row c) {
        String[] f = new String[53];
        java.util.Arrays.fill(f, "");
        Row g = CustomerHandlers.dong(st, c);
        Row m = st.first("mobiles", "cCode", c.s("cCode"));
        f[0] = c.s("cCode");
        f[1] = c.s("mCode");
        f[2] = c.s("ccCode");
        f[3] = c.s("name");
        f[4] = c.s("dept");
        f[5] = c.s("charge");
        f[7] = c.s("tel");
        f[8] = f[9] = CustomerHandlers.dongName(st, c);
        f[10] = c.s("remark");
        f[11] = c.s("location");
        f[15] = c.s("creditCode");
        f[23] = CustomerHandlers.coord(st, c, "lon");
        f[24] = CustomerHandlers.coord(st, c, "lat");
        f[25] = c.s("dongCode");
        f[26] = "N";
        f[30] = m != null ? m.s("mobile") : c.s("tel2");
        f[31] = g == null ? "" : g.s("sido");
        f[32] = g == null ? "" : g.s("gungu");
        f[33] = g == null ? "" : g.s("ri");
        f[34] = c.s("compCode");
        Row comp = st.first("companies", "compCode", c.s("compCode"));
        f[47] = comp == null ? "" : comp.s("bizNo");
        f[48] = f[49] = f[50] = "N";
        f[52] = c.s("disGbn").equals("Y") ? "Y" : "N"; // fares by the straight-line distance
        Reply rep = new Reply(105).add((Object[]) f);
        rep.nrow = 1;
        return rep;
    }

    /** 269: the 113 fields of NewOrder.SendInsertOrder / SendWaitOrder -> "0", order number. */
    static Reply insertOrder(State st, DispatchServer.Session s, Request r) {
        if (st.first("centres", "ccCode", r.f(2)) == null || st.first("customers", "cCode", r.f(6)) == null)
            return new Reply(269).add("1", "");
        String seq = st.nextSeq("orders", "seq");
        boolean rider = !r.f(60).isEmpty();
        Row o = st.insert("orders", seq, State.day(0), State.now("HHmm"), r.f(1), r.f(2), r.f(5), r.f(6), r.f(7), r.f(8),
                r.f(16).isEmpty() ? r.f(14) : r.f(16), r.f(19), r.f(23).isEmpty() ? r.f(21) : r.f(23), r.f(26), r.f(85),
                r.f(57), r.f(56), r.f(60), r.f(27), r.f(3), r.f(59), rider ? State.now("HHmm") : "", "", "", r.f(52), r.f(83),
                "", "", r.f(106));
        String[] more = {"uCode", "4", "dept", "9", "charge", "10", "startTel", "11", "startName", "14", "startDongName", "15",
                "startLon", "17", "startLat", "18", "destTel", "20", "destName", "21", "destDongName", "22", "destLon", "24",
                "destLat", "25", "destDept", "68", "destCharge", "69", "reserve", "45", "pickupDate", "46", "basic", "48", "addAmt", "49", "disAmt", "50", "conn", "51",
                "callAmt", "53", "doc", "55", "fast", "58", "riderMCode", "61", "riderCcCode", "62", "weight", "64",
                "orderMemo", "92", "distance", "99", "vat", "103"};
        for (int i = 0; i < more.length; i += 2) o.put(more[i], r.f(Integer.parseInt(more[i + 1])));
        st.insert("history", seq, State.day(0), State.now("HHmm"), status(r.f(5)), CoreHandlers.user(s, "name"), "신규 접수");
        return new Reply(269).add("0", seq);
    }

    /**
     * 270: ccCode, start dong, dest dong, pay type, seq, kind, doc, contact, start sido, gungu, dest
     * sido, gungu, basic, sub group, tel, distance mode, km, ... -> [0] fare of the kind, [1] add-on,
     * [2] pay type, [3] discount, [4] km, [5..9] fares of 오토, 다마, 밴, 트럭, 라보, [23..31] flex fares.
     * The km are the ones sent, else the straight line between the two dongs.
     */
    static Reply fare(State st, Request r) {
        double km = num(r.f(16));
        if (km <= 0) {
            Row a = dong(st, r.f(8), r.f(9), r.f(1)), b = dong(st, r.f(10), r.f(11), r.f(2));
            if (a == null || b == null) return new Reply(270).add("0");
            km = MapServer.km(num(a.s("lon")), num(a.s("lat")), num(b.s("lon")), num(b.s("lat")));
        }
        String cc = r.f(0);
        long fare = fare(st, cc, r.f(5), km), flex = fare(st, cc, "7", km);
        if (fare < 0) return new Reply(270).add("0");
        Object[] f = new Object[32];
        java.util.Arrays.fill(f, "0");
        f[0] = fare;
        f[2] = "1";
        f[4] = String.format("%.1f", km);
        String[] kinds = {"1", "2", "4", "3", "5"};
        for (int i = 0; i < kinds.length; i++) f[5 + i] = Math.max(0, fare(st, cc, kinds[i], km));
        f[23] = Math.max(0, flex);
        f[24] = round(flex * 1.2);
        f[26] = round(flex * 0.5);
        f[28] = round(flex * 0.7);
        f[31] = round(flex * 1.5);
        return new Reply(270).add(f);
    }

    /** The fare of a car kind over km, or -1 when the centre has none. */
    static long fare(State st, String ccCode, String kind, double km) {
        for (Row f : st.rows("fares"))
            if (f.s("ccCode").equals(ccCode) && f.s("kind").equals(kind))
                return (long) (num(f.s("base")) + num(f.s("perKm")) * Math.max(0, Math.ceil(km) - 3));
        return -1;
    }

    static long round(double v) {
        return v < 0 ? 0 : Math.round(v / 100) * 100;
    }

    /** A dong by name (and sido / gungu when given). */
    static Row dong(State st, String sido, String gungu, String name) {
        for (Row g : st.rows("dongs"))
            if (g.s("dong").equals(name) && (sido.isEmpty() || g.s("sido").equals(sido))
                    && (gungu.isEmpty() || g.s("gungu").replace(" ", "").equals(gungu.replace(" ", ""))))
                return g;
        return null;
    }

    /**
     * 107: division ("1" own centre, "3" other centres' riders by number, "20" working riders of
     * the mCode), mCode, ccCode, number, group, page -> 19 fields a rider (22 for "20"), then the pages.
     */
    static Reply riders(State st, Request r) {
        String div = r.f(0), key = r.f(3);
        List<Row> hits = new ArrayList<>();
        for (Row u : st.rows("riders")) {
            boolean number = key.isEmpty() || u.s("userId").equals(key) || u.s("mobile").endsWith(key);
            if (div.equals("20") ? u.s("mCode").equals(r.f(1)) && u.s("working").equals("1")
                    : div.equals("3") ? !key.isEmpty() && number && !u.s("ccCode").equals(r.f(2))
                    : u.s("mCode").equals(r.f(1)) && u.s("ccCode").equals(r.f(2)) && number
                            && (r.f(4).isEmpty() || State.like(r.f(4), u.s("groupCode"))))
                hits.add(u);
        }
        Reply rep = new Reply(107);
        int page = CustomerHandlers.parse(r.f(5), 1);
        List<Row> shown = div.equals("20") ? hits : hits.subList(Math.min((page - 1) * PAGE, hits.size()), Math.min(page * PAGE, hits.size()));
        for (Row u : shown) {
            Row c = st.first("centres", "ccCode", u.s("ccCode"));
            String outside = u.s("mCode").equals(r.f(1)) ? "N" : "Y";
            rep.add(u.s("mCode"), CoreHandlers.setting(st, u.s("mCode"), "mName"), u.s("ccCode"), c == null ? "" : c.s("ccName"), "1",
                    u.s("uCode"), u.s("userId"), u.s("name"), u.s("mobile"), "Y", "1", c == null ? "0" : c.s("callAmt"),
                    c == null ? "1" : c.s("callGbn"), "N", u.s("cid"), u.s("carType"), "A", outside, u.s("weight"));
            if (div.equals("20")) rep.add("", st.dongName(u.s("dongCode")), "N");
            rep.nrow++;
        }
        return hits.isEmpty() ? rep : rep.add(div.equals("20") ? 1 : Math.max(1, (hits.size() + PAGE - 1) / PAGE));
    }

    static String status(String code) {
        switch (code) {
            case "11": return "배차";
            case "12": return "운행";
            case "20": return "대기";
            case "30": return "완료";
            case "40": return "취소";
            case "90": return "예약";
            default: return "접수";
        }
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
