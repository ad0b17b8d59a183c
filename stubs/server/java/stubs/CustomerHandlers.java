/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the customer
 * screens (customer search and caller lookup, dong search, pay types, customer register / edit /
 * list, companies, and the customer and company settlements). Replies are laid out as the screens'
 * *_RECV methods read them. Rows of a list end with an extra unread field, so that an empty last
 * field is not lost to the client's split.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

import stubs.DispatchServer.Reply;
import stubs.DispatchServer.Request;
import stubs.State.Row;

public class CustomerHandlers {
    /** Rows a page of every list here. */
    static final int PAGE = 5;

    /** Columns 0..47 of the 144 reply (InsertUpdateCustomer.PST_GET_CUSTOMER_DETAIL_RECV). */
    static final String[] DETAIL = ("cCode,mCode,ccCode,compCode,compName,custGbn,name,tel,dept,charge,grade,"
            + "smsGbn,telGbn,basDong,location,discountGbn,discount,creditCode,bMileage,remark,insertGbn,insertDate,"
            + "insertUser,lon,lat,gunguCode,dongCode,memo,discountType,salesRider,mileage,mileageGbn,custId,password,"
            + "coworker,payType,tel2,sido,gungu,ri,useGbn,fax,email,web,basMileage,lonModGbn,hcSms,resetAmtGbn").split(",");
    /** Columns 0..42 of the 143 request (InsertUpdateCustomer.PST_INSERT_CUSTOMER_UPDATE); "" = kept. */
    static final String[] UPDATE = ("cCode,mCode,ccCode,compCode,custGbn,name,tel,dept,charge,grade,smsGbn,telGbn,"
            + "dongName,location,discountGbn,discount,creditCode,remark,insertGbn,insertUser,lon,lat,memo,discountType,"
            + "salesRider,mileage,mileageGbn,coworker,payType,tel2,sido,gungu,ri,useGbn,fax,email,custId,password,web,"
            + "basMileage,lonModGbn,hcSms,resetAmtGbn").split(",");
    /** Columns 0..29 of the 120 request (InsertNewCustomer.PST_SEND_INSERT_NEW_CUSTOMER). */
    static final String[] INSERT = (",mCode,ccCode,,custGbn,name,tel,dept,charge,location,discountGbn,discount,"
            + "creditCode,remark,insertUser,memo,discountType,basMileage,mileage,mileageGbn,payType,tel2,sido,gungu,ri,"
            + "dongName,custId,password,lon,lat").split(",", -1);

    public static void register(DispatchServer d) {
        State st = d.state;
        d.on(113, (s, r) -> { // dong search: mCode, ccCode, name -> 9 fields a dong, as SearchDong reads them
            Reply rep = new Reply(113);
            for (Row g : st.rows("dongs")) {
                if (r.f(2).isEmpty() || !(g.s("dong") + g.s("ri")).contains(r.f(2))) continue;
                rep.add(g.s("code"), g.s("sido"), g.s("gungu"), g.s("dong"), g.s("ri"), g.s("code").substring(0, 5),
                        State.deg(g.s("lon")), State.deg(g.s("lat")), "D");
            }
            return rep;
        });
        // Caller lookup by phone (103: mCode, ccCode, phone, page) or by name (104: mCode, ccCode,
        // name, "", "", page): 13 fields a customer, then the page count (SearchCustomerList,
        // KaKaoSearch, OrderPosStart, OrderPosDestination, OrderPosition).
        DispatchServer.Handler lookup = (s, r) -> {
            boolean byPhone = r.subtype == 103;
            List<Row> hits = new ArrayList<>();
            for (Row c : customers(st, r.f(0), r.f(1))) {
                String key = r.f(2).replace("-", "");
                if (key.isEmpty() || (byPhone ? (c.s("tel") + " " + c.s("tel2")).contains(key) : c.s("name").contains(key)))
                    hits.add(c);
            }
            Reply rep = new Reply(r.subtype);
            int page = parse(r.f(byPhone ? 3 : 5), 1);
            for (Row c : page(hits, page))
                rep.add(c.s("name"), c.s("tel"), c.s("dept"), c.s("charge"), dongName(st, c), c.s("location"), c.s("cCode"),
                        c.s("mCode"), c.s("ccCode"), c.s("creditCode"), c.s("tel2"), c.s("remark"), c.s("useGbn"));
            return hits.isEmpty() ? rep : rep.add(pages(hits));
        };
        d.on(103, lookup);
        d.on(104, lookup);
        d.on(124, (s, r) -> { // pay types of mCode: code, name pairs
            Reply rep = new Reply(124);
            for (Row p : st.rows("paytypes")) if (p.s("mCode").equals(r.f(0))) rep.add(p.s("code"), p.s("name"));
            return rep;
        });
        d.on(232, (s, r) -> { // internet ID check: mCode, ID, own cCode -> "0" free, "1" taken
            for (Row c : st.rows("customers"))
                if (!r.f(1).isEmpty() && c.s("mCode").equals(r.f(0)) && c.s("custId").equals(r.f(1)) && !c.s("cCode").equals(r.f(2)))
                    return new Reply(232).add("1");
            return new Reply(232).add("0");
        });
        d.on(120, (s, r) -> { // new customer -> "0", its cCode
            Row c = st.insert("customers");
            c.put("cCode", st.nextSeq("customers", "cCode"));
            save(st, c, INSERT, r);
            c.put("useGbn", "Y");
            c.put("insertDate", State.now("yyyyMMddHHmmss"));
            return new Reply(120).add("0", c.s("cCode"));
        });
        d.on(144, (s, r) -> { // one customer's detail: 48 fields
            Row c = st.first("customers", "cCode", r.f(0));
            Reply rep = new Reply(144);
            if (c == null) return rep;
            Row g = dong(st, c), comp = st.first("companies", "compCode", c.s("compCode"));
            for (String col : DETAIL) {
                String v = c.s(col);
                if (col.equals("compName")) v = comp == null ? "" : comp.s("name");
                else if (col.equals("basDong")) v = dongName(st, c);
                else if (g != null && v.isEmpty() && col.matches("sido|gungu|ri")) v = g.s(col);
                else if (col.matches("lon|lat")) v = coord(st, c, col);
                else if (col.equals("gunguCode")) v = c.s("dongCode").length() < 5 ? "" : c.s("dongCode").substring(0, 5);
                rep.add(v);
            }
            return rep.add(c.s("cCode")).row();
        });
        d.on(143, (s, r) -> { // edit: the 43 fields of UPDATE -> "0" done, "1" no such customer
            Row c = st.first("customers", "cCode", r.f(0));
            if (c == null) return new Reply(143).add("1").row();
            save(st, c, UPDATE, r);
            return new Reply(143).add("0").row();
        });
        d.on(142, (s, r) -> { // customer list: mCode, ccCode, compNo, name, dept, charge, tel, ID, page
            List<Row> hits = new ArrayList<>();
            for (Row c : customers(st, r.f(0), r.f(1))) {
                if (!r.f(2).isEmpty() && !c.s("compCode").equals(r.f(2))) continue;
                if (!c.s("name").contains(r.f(3)) || !c.s("dept").contains(r.f(4)) || !c.s("charge").contains(r.f(5))) continue;
                String tel = r.f(6).replace("-", "");
                if (!c.s("tel").contains(tel) && !c.s("tel2").contains(tel) || !c.s("custId").contains(r.f(7))) continue;
                hits.add(c);
            }
            hits.sort((a, b) -> a.s("name").compareTo(b.s("name")));
            Reply rep = new Reply(142);
            for (Row c : page(hits, parse(r.f(8), 1))) {
                Row comp = st.first("companies", "compCode", c.s("compCode"));
                int done = 0;
                String last = "";
                for (Row o : st.rows("orders")) {
                    if (!o.s("cCode").equals(c.s("cCode")) || !o.s("status").equals("30")) continue;
                    done++;
                    if ((o.s("date") + o.s("time")).compareTo(last) > 0) last = o.s("date") + o.s("time");
                }
                rep.add(c.s("cCode"), c.s("mCode"), c.s("ccCode"), c.s("compCode"), c.s("name"), c.s("dept"), c.s("charge"),
                        coord(st, c, "lon"), coord(st, c, "lat"), c.s("tel"), dongName(st, c), c.s("creditCode"), c.s("insertDate"), c.s("custId"),
                        c.s("tel2"), comp == null ? "" : comp.s("name"), c.s("insertUser"), done, last, c.s("useGbn"), "0", c.s("cCode")).row();
            }
            return rep.add(hits.size(), pages(hits));
        });
        d.on(145, (s, r) -> { // companies: mCode, ccCode, name, "%"+tel, page -> 17 fields a company
            List<Row> hits = new ArrayList<>();
            for (Row c : st.rows("companies"))
                if (c.s("mCode").equals(r.f(0)) && centre(r.f(1), c) && c.s("name").contains(r.f(2)) && State.like(r.f(3) + "%", c.s("tel")))
                    hits.add(c);
            Reply rep = new Reply(145);
            for (Row c : page(hits, parse(r.f(4), 1))) {
                Row g = dong(st, c);
                rep.add(c.s("mCode"), c.s("ccCode"), c.s("compCode"), c.s("name"), c.s("tel"),
                        g == null ? "" : g.s("sido") + " " + g.s("gungu") + " " + g.s("dong"), dongName(st, c), c.s("location"),
                        "3", c.s("discount"), "3", coord(st, c, "lon"), coord(st, c, "lat"),
                        c.s("dongCode").isEmpty() ? "" : c.s("dongCode").substring(0, 5), c.s("dongCode"), "", "", c.s("compCode")).row();
            }
            return rep.add(hits.size(), pages(hits));
        });
        d.on(152, (s, r) -> { // customer settlement: mCode, ccCode, name%, from, to, pay codes, page -> 19 fields an order
            List<Row> hits = new ArrayList<>();
            for (Row o : settled(st, r)) if (State.like(r.f(2), o.s("custName"))) hits.add(o);
            Reply rep = new Reply(152);
            for (Row o : page(hits, parse(r.f(6), 1))) {
                Row c = st.first("customers", "cCode", o.s("cCode")), rider = st.first("riders", "uCode", o.s("riderUCode"));
                String dept = c == null ? "" : c.s("dept"), charge = c == null ? "" : c.s("charge");
                // What 269/268 stored; a seeded order, which has none of it, starts at the customer.
                rep.add(o.s("date") + o.s("time"), o.s("custName"), dept, charge, o.getOrDefault("startName", o.s("custName")),
                        o.getOrDefault("dept", dept), o.getOrDefault("charge", charge), SearchHandlers.dongOf(st, o, "start"),
                        o.getOrDefault("destName", o.s("dest")), o.s("destDept"), o.s("destCharge"), SearchHandlers.dongOf(st, o, "dest"),
                        o.s("amount"), num(o.s("cCon")), o.s("carType"), o.getOrDefault("doc", "1"), o.getOrDefault("fast", "1"),
                        rider == null ? "" : rider.s("userId"), o.s("memo"), o.s("seq")).row();
            }
            return rep.add(hits.size(), pages(hits));
        });
        d.on(153, (s, r) -> { // company settlement, same request -> compNo, name, rate, count, money, cCon, discount
            List<Row> hits = new ArrayList<>();
            List<long[]> sums = new ArrayList<>();
            for (Row o : settled(st, r)) {
                Row c = st.first("customers", "cCode", o.s("cCode"));
                Row comp = c == null ? null : st.first("companies", "compCode", c.s("compCode"));
                if (comp == null || !State.like(r.f(2), comp.s("name"))) continue;
                int i = hits.indexOf(comp);
                if (i < 0) {
                    hits.add(comp);
                    sums.add(new long[3]);
                    i = hits.size() - 1;
                }
                sums.get(i)[0]++;
                sums.get(i)[1] += parse(o.s("amount"), 0);
                sums.get(i)[2] += parse(num(o.s("cCon")), 0);
            }
            Reply rep = new Reply(153);
            int from = (parse(r.f(6), 1) - 1) * PAGE;
            for (int i = Math.max(from, 0); i < Math.min(from + PAGE, hits.size()); i++) {
                Row comp = hits.get(i);
                long[] m = sums.get(i);
                int rate = parse(comp.s("discount"), 0);
                rep.add(comp.s("compCode"), comp.s("name"), rate, m[0], m[1], m[2], m[1] * rate / 100, comp.s("compCode")).row();
            }
            return rep.add(hits.size(), pages(hits));
        });
    }

    /** Completed orders of mCode and centre in the date range, of the pay codes asked (all if none). */
    static List<Row> settled(State st, Request r) {
        List<Row> out = new ArrayList<>();
        for (Row o : st.rows("orders")) {
            if (!o.s("mCode").equals(r.f(0)) || !centre(r.f(1), o) || !o.s("status").equals("30")) continue;
            if (o.s("date").compareTo(r.f(3)) < 0 || o.s("date").compareTo(r.f(4)) > 0) continue;
            if (r.f(5).isEmpty() || (!o.s("payGbn").isEmpty() && r.f(5).contains(o.s("payGbn")))) out.add(o);
        }
        return out;
    }

    /** Writes the request's fields into the customer under the given names; "" names are skipped. */
    static void save(State st, Row c, String[] names, Request r) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].isEmpty() || names[i].equals("cCode")) continue;
            String v = r.f(i);
            c.put(names[i], names[i].startsWith("tel") ? v.replace("-", "") : v);
        }
        // The dong as a code of the dongs table when it names one, else kept as typed.
        String code = "";
        for (Row g : st.rows("dongs"))
            if (g.s("dong").equals(c.s("dongName")) && (c.s("sido").isEmpty() || g.s("sido").equals(c.s("sido"))))
                code = g.s("code");
        c.put("dongCode", code);
    }

    static List<Row> customers(State st, String mCode, String ccCode) {
        List<Row> out = new ArrayList<>();
        for (Row c : st.rows("customers")) if (c.s("mCode").equals(mCode) && centre(ccCode, c)) out.add(c);
        return out;
    }

    /** A centre code asked for: one centre, a LIKE pattern, or "" for all. */
    static boolean centre(String asked, Row row) {
        return asked.isEmpty() || State.like(asked, row.s("ccCode"));
    }

    static Row dong(State st, Row row) {
        return st.first("dongs", "code", row.s("dongCode"));
    }

    /** The row's dong name: its dong code's, else its dong as typed. */
    static String dongName(State st, Row row) {
        Row g = dong(st, row);
        return g != null ? g.s("dong") : row.s("dongName");
    }

    /** The row's own lon / lat, else its dong's, in the app's units. */
    static String coord(State st, Row row, String col) {
        Row g = dong(st, row);
        return !row.s(col).isEmpty() || g == null ? row.s(col) : State.deg(g.s(col));
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    static int pages(List<?> all) {
        return Math.max(1, (all.size() + PAGE - 1) / PAGE);
    }

    static int parse(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String num(String v) {
        return v.isEmpty() ? "0" : v;
    }
}
