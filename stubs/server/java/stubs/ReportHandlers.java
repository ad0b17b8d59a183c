/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the centre report
 * screens (CenterLogList 137, CenterTransferLog 202/138/139/140/141, StatusSellingLog 151,
 * ShareOrderChangeLog 150, HistoryOrder 115; 250 is CoreHandlers'). Replies are laid out as those
 * screens' *_RECV methods read them; paged lists end with the trailer (row count, page count).
 */
package stubs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubs.DispatchServer.Reply;

public class ReportHandlers {
    static final int PAGE = 20, DAYS_PAGE = 10;
    /** A transfer keeps this much in the account and costs this fee (CenterTransferLog's limit and help). */
    static final long KEEP = 100000, RESERVE = 500, FEE = 200;

    public static void register(DispatchServer d) {
        State st = d.state;
        d.on(115, (s, r) -> { // order history: seq -> (date+time, status, user, memo) rows
            Reply rep = new Reply(115);
            for (State.Row h : st.rows("history"))
                if (h.s("seq").equals(r.f(0))) rep.add(h.s("date") + h.s("time"), h.s("status"), h.s("user"), h.s("memo")).row();
            return rep;
        });
        d.on(137, (s, r) -> { // centre deposit log: mCode, ccCode, yyyyMMdd, page
            List<State.Row> rows = new ArrayList<>();
            for (State.Row x : st.rows("deposits"))
                if (x.s("side").equals("C") && x.s("mCode").equals(r.f(0)) && State.like(r.f(1), x.s("ccCode"))
                        && x.s("date").equals(r.f(2))) rows.add(x);
            rows.sort(Comparator.comparing(x -> x.s("date") + (x.s("time") + "00").substring(0, 6)));
            // Field 10 is added up by the screen into the running balance: the first row of a centre
            // carries its balance after the row, each later one the change since the row before.
            Map<String, Long> last = new TreeMap<>();
            List<Object[]> out = new ArrayList<>();
            for (State.Row x : rows) {
                long amt = State.num(x.s("amount")), bal = State.num(x.s("balance"));
                Long prev = last.put(x.s("ccCode"), bal);
                String at = x.s("date") + x.s("time");
                out.add(new Object[] {x.s("seq"), x.s("mCode"), x.s("ccCode"), x.s("kind"), x.s("who"), centreName(st, x.s("ccCode")),
                        at, at, amt > 0 ? amt : 0, amt < 0 ? -amt : 0, prev == null ? bal : bal - prev,
                        amt >= 0 ? "입금" : "출금", x.s("memo")});
            }
            return paged(new Reply(137), out, r.f(3), PAGE);
        });
        d.on(202, (s, r) -> { // program rights: program id, uCode
            State.Row u = st.first("users", "uCode", r.f(1));
            State.Row g = null;
            for (State.Row x : st.rows("rights"))
                if (x.s("program").equals(r.f(0)) && x.s("uCode").equals(r.f(1))) g = x;
            Reply rep = new Reply(202).add(u == null ? "" : u.s("level"));
            for (String c : new String[] {"search", "insert", "save", "delete", "print"}) rep.add(g == null ? "N" : g.s(c));
            return rep.add(State.now("yyyyMMddHHmmss"), g == null ? "" : g.s("frTime"), g == null ? "" : g.s("toTime"),
                    g == null ? "" : g.s("help")).row();
        });
        d.on(138, (s, r) -> { // centre account: mCode, ccCode, "" -> ccCode, holder, account, credit, balance
            State.Row c = centre(st, r.f(0), r.f(1));
            Reply rep = new Reply(138);
            return c == null ? rep : rep.add(c.s("ccCode"), c.s("ccName"), c.s("account"), c.s("credit"), c.s("balance")).row();
        });
        d.on(139, (s, r) -> { // transfers: mCode, ccCode, yyyyMMdd, memo filter, page
            List<Object[]> out = new ArrayList<>();
            for (State.Row t : st.rows("transfers"))
                if (t.s("mCode").equals(r.f(0)) && State.like(r.f(1), t.s("ccCode")) && t.s("date").equals(r.f(2))
                        && t.s("memo").contains(r.f(3)))
                    out.add(new Object[] {t.s("seq"), t.s("date"), t.s("time"), t.s("ccCode"), centreName(st, t.s("ccCode")),
                            t.s("date") + t.s("time"), t.s("date") + t.s("time"), t.s("amount"), t.s("memo"), t.s("uCode"),
                            userName(st, t.s("uCode")), t.s("result")});
            return paged(new Reply(139), out, r.f(4), PAGE);
        });
        d.on(141, (s, r) -> { // one transfer: seq, date, time
            Reply rep = new Reply(141);
            for (State.Row t : st.rows("transfers"))
                if (t.s("seq").equals(r.f(0)) && t.s("date").equals(r.f(1)) && t.s("time").equals(r.f(2)))
                    rep.add(t.s("seq"), t.s("date"), t.s("time"), t.s("ccCode"), centreName(st, t.s("ccCode")), t.s("uCode"),
                            userName(st, t.s("uCode")), t.s("phone"), t.s("result"), t.s("memo"), t.s("balance"),
                            t.s("amount"), t.s("bank")).row();
            return rep;
        });
        d.on(140, (s, r) -> { // request a transfer: mCode, ccCode, uCode, phone, amount, memo -> "0" done
            State.Row c = centre(st, r.f(0), r.f(1));
            long amt = State.num(r.f(4));
            if (c == null || amt <= 0 || amt > State.num(c.s("balance")) - KEEP - RESERVE) return new Reply(140).add("1").row();
            long bal = State.num(c.s("balance")) - amt - FEE;
            c.put("balance", String.valueOf(bal));
            String day = State.day(0), time = State.now("HHmmss");
            st.insert("transfers", st.nextSeq("transfers", "seq"), day, time, r.f(0), r.f(1), r.f(2), r.f(3), String.valueOf(amt),
                    r.f(5), c.s("account") + " " + c.s("ccName"), String.valueOf(bal), "완료");
            st.insert("deposits", st.nextSeq("deposits", "seq"), day, time, r.f(0), r.f(1), r.f(1), "2",
                    String.valueOf(-amt - FEE), String.valueOf(bal), "계좌이체", "C");
            return new Reply(140).add("0").row();
        });
        d.on(151, (s, r) -> { // sales by day: mCode, ccCode, from, to, page
            Map<String, long[]> days = new TreeMap<>();
            Map<String, Set<String>> riders = new TreeMap<>();
            for (State.Row o : st.rows("orders")) {
                String day = o.s("date");
                if (!o.s("mCode").equals(r.f(0)) || !State.like(r.f(1), o.s("ccCode")) || day.compareTo(r.f(2)) < 0
                        || day.compareTo(r.f(3)) > 0) continue;
                long[] v = days.computeIfAbsent(day, k -> new long[5]);
                riders.computeIfAbsent(day, k -> new HashSet<>());
                if (!o.s("riderUCode").isEmpty()) riders.get(day).add(o.s("riderUCode"));
                v[0]++;
                if (o.s("status").equals("30")) v[1]++;
                if (o.s("status").equals("40")) v[2]++;
                else v[3] += State.num(o.s("amount"));
                // The call fee is the centre's per order, charged on completed orders.
                State.Row c = st.first("centres", "ccCode", o.s("ccCode"));
                if (o.s("status").equals("30") && c != null) v[4] += State.num(c.s("callAmt"));
            }
            List<Object[]> out = new ArrayList<>();
            for (Map.Entry<String, long[]> e : days.entrySet()) {
                long[] v = e.getValue();
                out.add(new Object[] {e.getKey(), riders.get(e.getKey()).size(), v[0], v[1], v[2], v[3], v[4]});
            }
            return paged(new Reply(151), out, r.f(4), DAYS_PAGE);
        });
        d.on(150, (s, r) -> { // share-order changes: mCode, ccCode, from, to, page
            List<Object[]> out = new ArrayList<>();
            for (State.Row l : st.rows("sharelogs")) {
                State.Row o = st.first("orders", "seq", l.s("seq"));
                if (o == null || !o.s("mCode").equals(r.f(0)) || !State.like(r.f(1), o.s("ccCode"))
                        || l.s("date").compareTo(r.f(2)) < 0 || l.s("date").compareTo(r.f(3)) > 0) continue;
                String t = l.s("time");
                out.add(new Object[] {l.s("date").substring(4, 6) + "-" + l.s("date").substring(6) + " " + t.substring(0, 2) + ":"
                        + t.substring(2, 4), o.s("date") + o.s("time"), o.s("cCode"), o.s("custName"), o.s("ccCode"),
                        centreName(st, o.s("ccCode")), st.dongName(o.s("startDong")), st.dongName(o.s("destDong")),
                        l.s("changeName"), l.s("userId"), l.s("userName"), o.s("payGbn"), o.s("amount"), o.s("seq")});
            }
            return paged(new Reply(150), out, r.f(4), PAGE);
        });
    }

    /** The rows of the asked page (1-based), then the trailer: row count, page count. */
    static Reply paged(Reply rep, List<Object[]> rows, String page, int size) {
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        int p = (int) Math.min(Math.max(State.num(page), 1), pages);
        for (Object[] f : rows.subList((p - 1) * size, Math.min(rows.size(), p * size))) rep.add(f).row();
        return rep.add(rows.size(), pages);
    }

    static State.Row centre(State st, String mCode, String ccCode) {
        State.Row c = st.first("centres", "ccCode", ccCode);
        return c != null && c.s("mCode").equals(mCode) ? c : null;
    }

    static String centreName(State st, String ccCode) {
        State.Row c = st.first("centres", "ccCode", ccCode);
        return c == null ? "" : c.s("ccName");
    }

    static String userName(State st, String uCode) {
        State.Row u = st.first("users", "uCode", uCode);
        return u == null ? "" : u.s("name");
    }
}
