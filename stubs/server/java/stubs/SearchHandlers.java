/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the order search
 * screens (SearchOrder and the screens it opens: UpdateOrder 272/268, CallPass 174-177/123,
 * SearchPickup 118/119). Replies are laid out as their *_RECV methods read them. Status changes and
 * edits change the stored order and add a row to its history (the table 115 lists).
 */
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.DispatchServer.Reply;
import stubs.DispatchServer.Request;
import stubs.State.Row;

public class SearchHandlers {
    static final int PAGE = 20;
    /** Status code -> the text the list shows (Util.convertStatusCode backwards). */
    static final Map<String, String> STATUS = Map.of("10", "접수", "11", "배차", "12", "운행", "20", "대기", "30", "완료",
            "40", "취소", "50", "문의", "70", "콜패스", "88", "픽업", "90", "예약");
    static final String[] CARS = {"", "오토", "다마", "트럭", "밴", "라보", "지하철", "플렉스"};
    static final String[] PAYS = {"", "선불", "착불", "신용", "송금", "수금", "카드", "기타"};
    /** 269/268 packet slot -> orders column, as OrderHandlers.insertOrder stores them; other slots are kept as s<n>. */
    static final Map<Integer, String> SLOTS = new java.util.HashMap<>();
    static {
        String[] m = ("0 seq 1 mCode 2 ccCode 3 orderGbn 4 uCode 5 status 6 cCode 7 custName 8 custTel 9 dept 10 charge "
                + "11 startTel 14 startName 15 startDongName 16 start 17 startLon 18 startLat 19 startDong 20 destTel "
                + "21 destName 22 destDongName 23 dest 24 destLon 25 destLat 26 destDong 27 memo 45 reserve 46 pickupDate "
                + "48 basic 49 addAmt 50 disAmt 51 conn 52 riderMoney 53 callAmt 55 doc 56 carType 57 payGbn 58 fast "
                + "59 share 60 riderUCode 61 riderMCode 62 riderCcCode 64 weight 68 destDept 69 destCharge 83 needReceipt 85 amount 92 orderMemo "
                + "99 distance 103 vat 106 ktxDetail").split(" ");
        for (int i = 0; i < m.length; i += 2) SLOTS.put(Integer.parseInt(m[i]), m[i + 1]);
    }

    public static void register(DispatchServer d) {
        State st = d.state;
        try {
            LogiallServer.register(d);
            SignServer.register(d);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        d.on(262, (s, r) -> list(st, r));
        d.on(123, (s, r) -> { // status code of an order
            Row o = st.first("orders", "seq", r.f(0));
            return new Reply(123).add(o == null ? "" : o.s("status"));
        });
        d.on(116, (s, r) -> setStatus(st, r, r.f(3)));
        d.on(258, (s, r) -> setStatus(st, r, r.f(3))); // ... and needReceipt, which changes nothing here
        d.on(117, (s, r) -> { // rider: id, name, mobile, PDA, centre, callback, weight, car type, car no, type
            Row k = st.first("riders", "uCode", r.f(0));
            if (k == null) return new Reply(117);
            Row c = st.first("centres", "ccCode", k.s("ccCode"));
            return new Reply(117).add(k.s("userId"), k.s("name"), k.s("mobile"), k.s("cid"), c == null ? "" : c.s("ccName"),
                    c == null ? "" : c.s("callbackNo"), k.s("weight"), car(k.s("carType")), k.s("carNo"), k.s("carType"));
        });
        d.on(168, (s, r) -> { // rider for the penalty dialog: centre name, id, name
            Row k = st.first("riders", "uCode", r.f(0));
            if (k == null) return new Reply(168).add("", "", "");
            return new Reply(168).add(ReportHandlers.centreName(st, k.s("ccCode")), k.s("userId"), k.s("name"));
        });
        d.on(169, (s, r) -> { // penalty: "AMT"/"", seq, agent, memo, mCode, ccCode, user, rider, cashYn, user
            Row o = st.first("orders", "seq", r.f(1));
            if (o == null || !o.s("status").equals("12") || !o.s("riderUCode").equals(r.f(7)))
                return Reply.error(169, "오더가 변경된 상태입니다.");
            Row k = st.first("riders", "uCode", r.f(7));
            long amt = r.f(0).equals("AMT") ? State.num(CoreHandlers.setting(st, r.f(4), "Panelty_AMT")) : 0;
            if (amt > 0 && k != null) {
                long bal = State.num(k.s("deposit")) - amt;
                k.put("deposit", String.valueOf(bal));
                st.insert("deposits", st.nextSeq("deposits", "seq"), State.day(0), State.now("HHmm"), r.f(4), k.s("ccCode"),
                        k.s("uCode"), "2", String.valueOf(-amt), String.valueOf(bal), "패널티 " + r.f(1), "R", "", CoreHandlers.user(s, "uCode"));
            }
            history(st, o, "패널티", r.f(6), (amt > 0 ? "패널티 " + amt + " " : "") + r.f(3));
            return new Reply(169).add("0");
        });
        d.on(172, (s, r) -> { // copy: seq, "10"/"20" -> a new order of today in that status
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null) return Reply.error(172, "오더가 없습니다.");
            Row n = st.insert("orders");
            n.putAll(o);
            n.put("seq", st.nextSeq("orders", "seq"));
            n.put("date", State.day(0));
            n.put("time", State.now("HHmm"));
            n.put("status", r.f(1));
            for (String c : new String[] {"riderUCode", "allocTime", "pickupTime", "doneTime"}) n.put(c, "");
            history(st, n, STATUS.get(r.f(1)), CoreHandlers.user(s, "name"), "콜복사 " + o.s("seq"));
            return new Reply(172).add("0", n.s("seq"));
        });
        d.on(272, (s, r) -> { // one order, as the 269/268 packet lays it out (+ date and time after slot 5, +7 after 62)
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null) return new Reply(272).add("");
            String[] slot = new String[113];
            Arrays.fill(slot, "");
            for (int i = 0; i < slot.length; i++) slot[i] = SLOTS.containsKey(i) ? o.s(SLOTS.get(i)) : o.s("s" + i);
            dong(st, o.s("startDong"), slot, 17, 18, 15, 70);
            dong(st, o.s("destDong"), slot, 24, 25, 22, 73);
            // Seeded orders lack the entry-only slots: document and speed 1 (spDoc's and spFast's first), fare = total,
            // the centre's fee (기사처리비) = total less the rider's money.
            if (slot[55].isEmpty()) slot[55] = "1";
            if (slot[58].isEmpty()) slot[58] = "1";
            if (slot[48].isEmpty()) slot[48] = o.s("amount");
            if (slot[53].isEmpty()) slot[53] = String.valueOf(State.num(o.s("amount")) - State.num(o.s("riderMoney")));
            if (slot[14].isEmpty()) slot[14] = o.s("custName");
            Row k = st.first("riders", "uCode", o.s("riderUCode"));
            if (k != null) {
                slot[61] = k.s("mCode");
                slot[62] = k.s("ccCode");
                slot[87] = k.s("name");
                slot[88] = k.s("uCode");
                slot[89] = k.s("mobile");
            }
            Reply rep = new Reply(272);
            for (int i = 0; i < slot.length; i++) {
                rep.add(slot[i]);
                if (i == 5) rep.add(o.s("date").replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)", "$1-$2-$3"), hhmm(o.s("time")));
                if (i == 62) rep.add("", "", "", "", "", "", "");
            }
            return rep;
        });
        d.on(268, (s, r) -> { // edit: the NewOrder packet with the seq in slot 0 -> "0", seq
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null) return new Reply(268).add("1");
            for (int i = 1; i < r.fields.size(); i++) {
                if (i == 5 || i == 60) continue; // status and rider change through 116 and allocation only
                if (SLOTS.containsKey(i)) o.put(SLOTS.get(i), r.f(i));
                else o.put("s" + i, r.f(i));
            }
            history(st, o, STATUS.getOrDefault(o.s("status"), o.s("status")), CoreHandlers.user(s, "name"), "오더 수정");
            return new Reply(268).add("0", o.s("seq"));
        });
        d.on(273, (s, r) -> { // external share flag: seq, ktxDetail -> "00"
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null) return new Reply(273).add("01", "오더가 없습니다.");
            o.put("ktxDetail", r.f(1));
            return new Reply(273).add("00", "");
        });
        d.on(118, (s, r) -> { // pickup: the order's places, its rider and times
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null) return new Reply(118);
            Row k = st.first("riders", "uCode", o.s("riderUCode"));
            if (k == null) k = new Row();
            Row sd = st.first("dongs", "code", o.s("startDong")), dd = st.first("dongs", "code", o.s("destDong"));
            return new Reply(118).add(o.s("start"), deg(sd, "lon"), deg(sd, "lat"), o.s("dest"), deg(dd, "lon"), deg(dd, "lat"),
                    k.s("uCode"), k.s("userId"), k.s("name"), k.s("mobile"), k.s("ccCode"), ReportHandlers.centreName(st, k.s("ccCode")),
                    callback(st, k.s("ccCode")), hhmm(o.s("allocTime")), hhmm(o.s("pickupTime")), delay(o.s("allocTime"), o.s("time")),
                    delay(o.s("pickupTime"), o.s("allocTime")), k.s("carType"), k.s("weight"));
        });
        d.on(119, (s, r) -> { // rider position: ucode, id, name, dong code, lon, lat
            Row k = st.first("riders", "uCode", r.f(0));
            if (k == null) return new Reply(119);
            return new Reply(119).add(k.s("uCode"), k.s("userId"), k.s("name"), k.s("dongCode"), deg(k, "lon"), deg(k, "lat"));
        });
        d.on(174, (s, r) -> { // call-pass partners of the centre: 13 fields each
            Reply rep = new Reply(174);
            for (Row p : st.rows("callpass"))
                if (p.s("mCode").equals(r.f(0)) && State.like(r.f(1), p.s("ccCode"))) {
                    for (String c : st.columns.get("callpass")) rep.add(p.s(c));
                    rep.add(r.f(2));
                }
            return rep;
        });
        d.on(177, (s, r) -> { // allocation before a pass: seq, "11", ..., mCode, ccCode, rider -> "0" or refused
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null || !(o.s("status").equals("10") || o.s("status").equals("20"))) return new Reply(177).add("1");
            o.put("status", r.f(1));
            o.put("riderUCode", r.f(5));
            o.put("allocTime", State.now("HHmm"));
            return new Reply(177).add("0");
        });
        d.on(175, (s, r) -> { // pass: seq, mCode, ccCode, partner mCode, partner user -> "성공"
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null || !o.s("status").equals("11")) return new Reply(175).add("실패");
            o.put("status", "70");
            o.put("passTo", r.f(3));
            Row p = st.first("callpass", "linkMCode", r.f(3));
            history(st, o, "콜패스", CoreHandlers.user(s, "name"), p == null ? r.f(3) : p.s("linkName"));
            return new Reply(175).add("성공");
        });
        d.on(176, (s, r) -> { // the pass written to the partner's side
            Row o = st.first("orders", "seq", r.f(0));
            if (o == null || !r.f(3).equals(o.s("passTo"))) return new Reply(176).add("실패");
            o.put("passDone", "Y");
            return new Reply(176).add("성공");
        });
    }

    /** 262: mCode, centre, yyyyMMdd, keyword, status codes, search kind, page -> 32 fields a row, trailer. */
    static Reply list(State st, Request r) {
        Set<String> codes = r.f(4).equals("%") ? null : new HashSet<>(Arrays.asList(r.f(4).replace("'", "").split(",")));
        List<Row> hits = new ArrayList<>();
        for (Row o : st.rows("orders")) {
            if (!o.s("mCode").equals(r.f(0)) || !State.like(r.f(1), o.s("ccCode")) || !o.s("date").equals(r.f(2))) continue;
            if (codes != null && !codes.contains(o.s("status"))) continue;
            if (!r.f(5).equals("%") && !field(st, o, r.f(5)).contains(r.f(3))) continue;
            hits.add(o);
        }
        hits.sort((a, b) -> b.s("seq").compareTo(a.s("seq")));
        if (hits.isEmpty()) return new Reply(262);
        int[] n = new int[4];
        for (Row o : hits) {
            int i = Arrays.asList("10", "12", "30", "40").indexOf(o.s("status"));
            if (i >= 0) n[i]++;
        }
        int pages = (hits.size() + PAGE - 1) / PAGE;
        int p = (int) Math.min(Math.max(State.num(r.f(6)), 1), pages);
        Reply rep = new Reply(262);
        for (Row o : hits.subList((p - 1) * PAGE, Math.min(hits.size(), p * PAGE))) {
            Row k = st.first("riders", "uCode", o.s("riderUCode"));
            if (k == null) k = new Row();
            rep.add(o.s("seq"), o.s("mCode"), o.s("ccCode"), STATUS.getOrDefault(o.s("status"), o.s("status")), o.s("cCode"),
                    o.s("custName"), o.s("custTel"), hhmm(o.s("allocTime")), hhmm(o.s("pickupTime")), hhmm(o.s("doneTime")),
                    dongOf(st, o, "start"), dongOf(st, o, "dest"), car(o.s("carType")), pick(PAYS, o.s("payGbn")),
                    o.s("amount"), k.s("name"), delay(o.s("allocTime"), o.s("time")), o.s("share").equals("Y") ? "공유" : "",
                    k.s("uCode"), k.s("ccCode"), "", k.s("mCode"), "", "", o.s("riderMoney"), o.s("orderGbn"),
                    o.s("needReceipt"), o.s("moneyGbn"), o.s("agentGbn"), o.s("ktxDetail"), "", "");
            rep.nrow++;
        }
        return rep.add(hits.size(), n[0], n[1], n[2], n[3], pages);
    }

    /** The text a search kind (GetGBN) looks in: 1 seq, 2 customer, 4 start, 6 dest, 8 rider name, 9 phone, 10 rider no. */
    static String field(State st, Row o, String kind) {
        Row k = st.first("riders", "uCode", o.s("riderUCode"));
        switch (kind) {
            case "1": return o.s("seq");
            case "2": return o.s("custName");
            case "4": return o.s("start") + " " + dongOf(st, o, "start");
            case "6": return o.s("dest") + " " + dongOf(st, o, "dest");
            case "8": return k == null ? "\u0000" : k.s("name");
            case "9": return o.s("custTel");
            case "10": return k == null ? "\u0000" : k.s("userId") + " " + k.s("uCode");
            default: return "";
        }
    }

    /** 116/258: seq, new status, status the screen showed, user name -> "0", or the reason it is refused. */
    static Reply setStatus(State st, Request r, String user) {
        Row o = st.first("orders", "seq", r.f(0));
        if (o == null) return new Reply(r.subtype).add("오더가 없습니다.");
        if (!o.s("status").equals(r.f(2))) return new Reply(r.subtype).add("오더 상태가 변경 되었습니다.");
        if (r.f(1).equals("30") && o.s("status").equals("40")) return new Reply(r.subtype).add("취소 된 오더는 완료 처리 할 수 없습니다");
        if (r.f(1).equals("30") && o.s("riderUCode").isEmpty()) return new Reply(r.subtype).add("기사 번호가 없는 오더는 완료 처리할 수 없습니다");
        String from = STATUS.getOrDefault(o.s("status"), o.s("status"));
        o.put("status", r.f(1));
        if (r.f(1).equals("10") || r.f(1).equals("20")) {
            for (String c : new String[] {"riderUCode", "allocTime", "pickupTime"}) o.put(c, "");
        }
        if (r.f(1).equals("30")) {
            o.put("doneTime", State.now("HHmm"));
            if (st.first("signs", "seq", o.s("seq")) == null) st.insert("signs", o.s("seq"), State.now("HHmm"));
        }
        history(st, o, STATUS.getOrDefault(r.f(1), r.f(1)), user, from + " → " + STATUS.getOrDefault(r.f(1), r.f(1)));
        return new Reply(r.subtype).add("0");
    }

    static void history(State st, Row o, String status, String user, String memo) {
        st.insert("history", o.s("seq"), State.day(0), State.now("HHmm"), status, user, memo);
    }

    static String car(String code) {
        return pick(CARS, code);
    }

    static String pick(String[] names, String code) {
        int i = (int) State.num(code);
        return i > 0 && i < names.length ? names[i] : "";
    }

    /** Fills a place's slots from its dong: lon and lat (1/360000 degree), dong name, sido/gungu/ri. */
    static void dong(State st, String code, String[] slot, int lon, int lat, int name, int sido) {
        Row g = st.first("dongs", "code", code);
        if (g == null) return;
        if (slot[lon].isEmpty()) slot[lon] = deg(g, "lon");
        if (slot[lat].isEmpty()) slot[lat] = deg(g, "lat");
        if (slot[name].isEmpty()) slot[name] = g.s("dong");
        slot[sido] = g.s("sido");
        slot[sido + 1] = g.s("gungu");
        slot[sido + 2] = g.s("ri");
    }

    /** A decimal degree column in the app's unit (Util.GoogleLocationDouble: 1/360000 degree). */
    static String deg(Row row, String col) {
        return State.deg(row == null ? "" : row.s(col));
    }

    /** The dong an order was saved with on a side ("start" or "dest"); its code's dong where it has no name. */
    static String dongOf(State st, Row o, String side) {
        String name = o.s(side + "DongName");
        return name.isEmpty() ? st.dongName(o.s(side + "Dong")) : name;
    }

    static String callback(State st, String ccCode) {
        Row c = st.first("centres", "ccCode", ccCode);
        return c == null ? "" : c.s("callbackNo");
    }

    static String hhmm(String t) {
        return t.length() == 4 ? t.substring(0, 2) + ":" + t.substring(2) : t;
    }

    /** Minutes from one HHmm to another ("" when either is missing). */
    static String delay(String to, String from) {
        if (to.length() != 4 || from.length() != 4) return "";
        return String.valueOf(min(to) - min(from));
    }

    static int min(String t) {
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2));
    }
}
