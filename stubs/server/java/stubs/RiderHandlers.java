/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the rider screens
 * (RiderList, RiderInformationNew/Update, RiderInsurance, RiderRecharge, SendMsgToRider, RiderControl,
 * AccurateRider(Detail), RiderLogList). Each reply is laid out as the screen's *_RECV method reads it.
 * 108 (rider groups) is CoreHandlers'. The screens split rows without keeping trailing empty fields, so
 * rows whose last field read may be empty (memo, mobile, read time) end with one more field not read.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

import stubs.DispatchServer.Reply;

public class RiderHandlers {
    static final int PAGE = 10;

    /** The rider fields of 163 (RiderInformationUpdate) in order; 127 sends the same without uCode. */
    static final String[] SAVE = ("uCode,mCode,ccCode,level,userId,password,name,mobile,cid,chargeGbn,working,"
            + "carType,coShare,moto,dama,van,labo,truck,card,subway,callAmt,callAmtGbn,shareAddAmt,shareAddGbn,"
            + "truckCallAmt,truckCallGbn,truckAddAmt,truckAddGbn,allocMin,allocCnt,shareMin,shareCnt,shareGbn,"
            + "updateUcode,jiibAmt,jiibDate,juminName,jumin,weight,carJong,notIndividual,record,subDevice,accident,"
            + "accidentSpe,bank,account,holder,agree,gpsAgree,flex").split(",");

    /** The 131 reply, field by field, as RiderInformationUpdate.PST_GET_USER_DETAIL_RECV reads it. */
    static final String[] DETAIL = ("uCode,mCode,ccCode,userId,password,name,regDate,mobile,cid,level,working,"
            + "allocMin,allocCnt,memo,isrtDate,chargeGbn,carType,allocDist,shareGbn,shareMin,shareCnt,moto,dama,"
            + "truck,van,callAmt,callAmtGbn,shareAddAmt,shareAddGbn,truckCallAmt,truckCallGbn,truckAddAmt,"
            + "truckAddGbn,card,labo,updateUcode,subway,deposit,jiibDate,jiibAmt,shareMin,shareCnt,juminName,jumin,"
            + "record,subDevice,weight,carJong,agree,gpsAgree,notIndividual,accident,accidentSpe,bank,account,"
            + "holder,flex").split(",");

    /** Y/N fields of a rider: unset means "N". */
    static final String FLAGS = ",moto,dama,truck,van,card,labo,subway,shareGbn,notIndividual,accident,accidentSpe,agree,gpsAgree,flex,";

    static final String[] INSURANCE = "uCode,mCode,ccCode,frDate,toDate,company,policyNo,memo,insured,insuredAmt,dayPremium,thirdAgree".split(",");

    static final String[] CAR = {"", "오토", "다마", "트럭", "밴", "라보", "지하철", "플렉스"};

    public static void register(DispatchServer d) {
        State st = d.state;
        TermsServer.register();
        // 126 rider list: mCode, ccCode, "%"+id, "%"+cid (matched as LIKE ...%), level, working, charge, driver type, page.
        d.on(126, (s, r) -> {
            List<State.Row> hit = new ArrayList<>();
            for (State.Row u : st.rows("riders")) {
                if (u.s("mCode").equals(r.f(0)) && u.s("ccCode").equals(r.f(1))
                        && (State.like(r.f(2) + "%", u.s("userId")) || State.like(r.f(2) + "%", u.s("name")))
                        && State.like(r.f(3) + "%", u.s("cid")) && State.like(r.f(4), u.s("level"))
                        && u.s("working").equals(r.f(5)) && State.like(r.f(6), u.s("chargeGbn"))
                        && State.like(r.f(7), u.s("carType")))
                    hit.add(u);
            }
            Reply rep = new Reply(126);
            for (State.Row u : page(hit, r.f(8)))
                rep.add(u.s("uCode"), u.s("userId"), u.s("name"), u.s("regDate"), u.s("mobile"), u.s("cid"), u.s("level"),
                        u.s("working"), u.s("deposit"), u.s("chargeGbn"), car(u), u.s("groupCode"), "0", u.s("ccCode"), u.s("mCode")).row();
            return hit.isEmpty() ? rep : rep.add(hit.size(), pages(hit));
        });
        d.on(131, (s, r) -> {
            State.Row u = st.first("riders", "uCode", r.f(0));
            Reply rep = new Reply(131);
            if (u != null) for (String c : DETAIL) rep.add(u.s(c).isEmpty() && FLAGS.contains("," + c + ",") ? "N" : u.s(c));
            return rep;
        });
        d.on(135, (s, r) -> { // group share settings of a Group_ID
            Reply rep = new Reply(135);
            for (State.Row g : st.rows("groupshare"))
                if (g.s("groupId").equals(r.f(0))) rep.add(g.s("shareTime"), g.s("shareCount")).row();
            return rep;
        });
        d.on(158, (s, r) -> new Reply(158).add(st.first("riders", "cid", r.f(0)) == null ? "N" : "이미 사용중인 발신번호입니다."));
        d.on(127, (s, r) -> { // new rider: the 163 fields without uCode
            if (st.first("riders", "userId", r.f(3)) != null) return new Reply(127).add("3");
            if (!r.f(7).isEmpty() && st.first("riders", "cid", r.f(7)) != null) return new Reply(127).add("4");
            State.Row u = st.insert("riders", st.nextSeq("riders", "uCode"));
            for (int i = 1; i < SAVE.length; i++) u.put(SAVE[i], r.f(i - 1));
            u.put("regDate", State.day(0));
            u.put("isrtDate", State.day(0));
            u.put("deposit", "0");
            return new Reply(127).add("0");
        });
        d.on(163, (s, r) -> { // edit rider
            State.Row u = st.first("riders", "uCode", r.f(0));
            State.Row same = st.first("riders", "userId", r.f(4));
            if (u == null) return new Reply(163).add("기사 정보가 없습니다.");
            if (same != null && same != u) return new Reply(163).add("사용자 ID 중복 입니다.");
            for (int i = 1; i < SAVE.length; i++) if (!SAVE[i].equals("coShare")) u.put(SAVE[i], r.f(i));
            return new Reply(163).add("0");
        });
        d.on(225, (s, r) -> { // caller-ID confirmation reset
            State.Row u = st.first("riders", "cid", r.f(0));
            if (u != null) u.put("cidConfirm", "N");
            return new Reply(225).add(u == null || r.f(0).isEmpty() ? "1" : "0");
        });
        d.on(226, (s, r) -> new Reply(226).add(st.first("insurances", "uCode", r.f(0)) == null ? "N" : "Y"));
        d.on(229, (s, r) -> {
            State.Row i = st.first("insurances", "uCode", r.f(0));
            Reply rep = new Reply(229);
            if (i != null) for (String c : INSURANCE) rep.add(i.s(c));
            return rep;
        });
        d.on(231, (s, r) -> { // accident insurance under this resident number elsewhere? "N" = yes
            for (State.Row u : st.rows("riders"))
                if (!r.f(0).isEmpty() && u.s("jumin").equals(r.f(0)) && u.s("accident").equals("Y")) return new Reply(231).add("N");
            return new Reply(231).add("Y");
        });
        d.on(227, (s, r) -> {
            if (st.first("insurances", "uCode", r.f(0)) != null) return new Reply(227).add("등록 오류", "이미 등록된 보험이 있습니다.");
            st.insert("insurances", r.fields.toArray(new String[0]));
            return new Reply(227).add("null", "");
        });
        d.on(228, (s, r) -> {
            State.Row i = st.first("insurances", "uCode", r.f(0));
            if (i == null) return new Reply(228).add("저장 오류", "등록된 보험이 없습니다.");
            for (int n = 1; n < INSURANCE.length; n++) i.put(INSURANCE[n], r.f(n));
            return new Reply(228).add("null", "");
        });
        d.on(230, (s, r) -> new Reply(230).add(st.rows("insurances").remove(st.first("insurances", "uCode", r.f(0))) ? "0" : "1"));
        d.on(133, (s, r) -> {
            Reply rep = new Reply(133);
            for (State.Row a : st.rows("accounts"))
                if (a.s("mCode").equals(r.f(0))) rep.add(a.s("accCode"), a.s("accName"), a.s("sort")).row();
            return rep;
        });
        // 134 a rider's charges of a day: [2] method, [3] date, [4] gbn, [5] amount, [6] memo, [9] by whom.
        d.on(134, (s, r) -> {
            Reply rep = new Reply(134);
            for (State.Row p : st.rows("deposits")) {
                if (!p.s("side").equals("R") || !p.s("mCode").equals(r.f(0)) || !p.s("date").equals(r.f(1)) || !p.s("who").equals(r.f(2))) continue;
                State.Row op = st.first("users", "uCode", p.s("operator"));
                rep.add(p.s("seq"), p.s("who"), account(st, p), p.s("date") + p.s("time"), p.s("kind"), p.s("amount"), p.s("memo"),
                        p.s("balance"), p.s("acc"), op == null ? "" : op.s("name"), "R").row();
            }
            return rep;
        });
        // 132 charge: mCode, ccCode, rider, amount, account, operator, memo.
        d.on(132, (s, r) -> {
            State.Row u = st.first("riders", "uCode", r.f(2));
            long amount;
            try {
                amount = Long.parseLong(r.f(3).trim());
            } catch (NumberFormatException e) {
                return new Reply(132).add("1");
            }
            if (u == null) return new Reply(132).add("1");
            long balance = State.num(u.s("deposit")) + amount;
            u.put("deposit", String.valueOf(balance));
            st.insert("deposits", st.nextSeq("deposits", "seq"), State.day(0), State.now("HHmm"), r.f(0), r.f(1), r.f(2),
                    amount >= 0 ? "1" : "2", String.valueOf(amount), String.valueOf(balance), r.f(6), "R", r.f(4), r.f(5));
            return new Reply(132).add("0");
        });
        // 136 rider deposit log: mCode, ccCode, yyyyMMdd, rider, page. Row: [4] id, [5] name, [6]/[7] dates,
        // [8] in, [9] out, [10] the change (the screen runs the balance), [12] memo.
        d.on(136, (s, r) -> {
            List<State.Row> hit = new ArrayList<>();
            for (State.Row p : st.rows("deposits")) {
                State.Row u = st.first("riders", "uCode", p.s("who"));
                if (p.s("side").equals("R") && u != null && p.s("mCode").equals(r.f(0)) && p.s("ccCode").equals(r.f(1))
                        && p.s("date").equals(r.f(2)) && (State.like("%" + r.f(3) + "%", u.s("userId")) || State.like("%" + r.f(3) + "%", u.s("name"))))
                    hit.add(p);
            }
            Reply rep = new Reply(136);
            for (State.Row p : page(hit, r.f(4))) {
                State.Row u = st.first("riders", "uCode", p.s("who"));
                long a = State.num(p.s("amount"));
                rep.add(p.s("seq"), p.s("date"), p.s("time"), p.s("who"), u.s("userId"), u.s("name"), p.s("date") + p.s("time"),
                        p.s("date") + p.s("time"), a > 0 ? a : 0, a < 0 ? -a : 0, a, p.s("kind"), p.s("memo"), "R").row();
            }
            return hit.isEmpty() ? rep : rep.add(hit.size(), pages(hit));
        });
        // 146 riders to message / settle: mCode, ccCode, name prefix, driver type ("" = all), group, page.
        d.on(146, (s, r) -> {
            List<State.Row> hit = new ArrayList<>();
            for (State.Row u : st.rows("riders"))
                if (u.s("mCode").equals(r.f(0)) && u.s("ccCode").equals(r.f(1)) && State.like(r.f(2) + "%", u.s("name"))
                        && (r.f(3).isEmpty() || u.s("carType").equals(r.f(3))) && State.like(r.f(4), u.s("groupCode")))
                    hit.add(u);
            Reply rep = new Reply(146);
            for (State.Row u : page(hit, r.f(5))) {
                State.Row c = st.first("centres", "ccCode", u.s("ccCode"));
                rep.add(u.s("userId"), u.s("name"), u.s("uCode"), c == null ? "" : c.s("ccName"), u.s("level"), u.s("working"), "",
                        u.s("groupCode"), u.s("ccCode"), u.s("carType"), u.s("mobile"), u.s("uCode")).row();
            }
            return rep.add(hit.size(), pages(hit));
        });
        // 147 a rider's messages (to the rider or to all of the centre), newest first.
        d.on(147, (s, r) -> {
            List<State.Row> hit = new ArrayList<>();
            for (State.Row m : st.rows("messages"))
                if (m.s("mCode").equals(r.f(0)) && m.s("ccCode").equals(r.f(1)) && (m.s("uCode").equals(r.f(2)) || m.s("allGbn").equals("Y")))
                    hit.add(0, m);
            Reply rep = new Reply(147);
            for (State.Row m : page(hit, r.f(3))) rep.add(m.s("date") + m.s("time"), m.s("text"), m.s("seq"), m.s("readDate"), m.s("seq")).row();
            return rep.add(hit.size(), pages(hit));
        });
        d.on(148, (s, r) -> { // store a message: mCode, ccCode, text, uCode, yyyyMMdd, all Y/N
            st.insert("messages", st.nextSeq("messages", "seq"), r.f(4), State.now("HHmm"), r.f(0), r.f(1), r.f(3), r.f(2), r.f(5));
            return new Reply(148).add("0").row();
        });
        d.on(154, (s, r) -> { // SMS: mCode, ccCode, mobile, callback, ..., text
            if (r.f(2).isEmpty()) return new Reply(154).add("1").row();
            st.insert("sms", State.day(0), State.now("HHmm"), r.f(0), r.f(1), r.f(2), r.f(3), r.f(6));
            return new Reply(154).add("0").row();
        });
        // 149 settlement rows of a rider: mCode, ccCode, rider, from, to, pay kinds, driver types, group, page.
        d.on(149, (s, r) -> {
            List<State.Row> hit = new ArrayList<>();
            for (State.Row o : st.rows("orders"))
                if (o.s("riderUCode").equals(r.f(2)) && o.s("mCode").equals(r.f(0)) && o.s("status").equals("30")
                        && o.s("date").compareTo(r.f(3)) >= 0 && o.s("date").compareTo(r.f(4)) <= 0
                        && !o.s("payGbn").isEmpty() && r.f(5).contains(o.s("payGbn")))
                    hit.add(o);
            State.Row u = st.first("riders", "uCode", r.f(2));
            Reply rep = new Reply(149);
            for (State.Row o : page(hit, r.f(8))) {
                State.Row c = st.first("centres", "ccCode", o.s("ccCode"));
                rep.add(o.s("seq"), o.s("mCode"), o.s("ccCode"), o.s("riderUCode"), u == null ? "" : u.s("userId"), u == null ? "" : u.s("name"),
                        u == null ? "" : u.s("mCode"), u == null ? "" : u.s("ccCode"), o.s("date"), o.s("time"), o.s("custName"),
                        st.dongName(o.s("startDong")), st.dongName(o.s("destDong")), o.s("payGbn"), o.s("amount"), "0", "0", o.s("amount"), "0",
                        "0", "", "", c == null ? "" : c.s("ccName"), o.s("custTel"), o.s("cCode"), "N").row();
            }
            return rep.add(hit.size(), pages(hit));
        });
        // 255 riders on the map: ccCode, yyyyMMdd, page. 26 fields a rider, then a separator.
        d.on(255, (s, r) -> {
            List<State.Row> hit = new ArrayList<>();
            for (State.Row u : st.rows("riders"))
                if (u.s("ccCode").equals(r.f(0)) && u.s("working").equals("1") && !u.s("lon").isEmpty()) hit.add(u);
            Reply rep = new Reply(255);
            for (State.Row u : page(hit, r.f(2))) {
                long run = 0;
                int busy = 0;
                for (State.Row o : st.rows("orders")) {
                    if (!o.s("riderUCode").equals(u.s("uCode")) || !o.s("date").equals(r.f(1))) continue;
                    if (!o.s("status").equals("11") && !o.s("status").equals("12")) continue; // running: 배차, 운행
                    run += State.num(o.s("amount"));
                    busy++;
                }
                State.Row dg = st.first("dongs", "code", u.s("dongCode"));
                String info = "[" + u.s("userId") + "] " + u.s("name");
                rep.add(u.s("ccCode"), u.s("uCode"), u.s("userId"), u.s("carType"), State.deg(u.s("lon")),
                        State.deg(u.s("lat")), u.s("carType"), info, "0", run, u.s("weight"), car(u),
                        u.s("mCode"), u.s("ccCode"), info, busy > 0 ? "운행" : "대기", u.s("groupCode"), dg == null ? "" : dg.s("sido"),
                        dg == null ? "" : dg.s("gungu"), dg == null ? "" : dg.s("dong"), u.s("mobile"), u.s("name"), u.s("userId"), info,
                        u.s("mobile"), Math.max(1, Integer.parseInt(r.f(2).isEmpty() ? "1" : r.f(2)))).row();
            }
            return rep;
        });
    }

    static String car(State.Row u) {
        int c = (int) State.num(u.s("carType"));
        return c > 0 && c < CAR.length ? CAR[c] : CAR[1];
    }

    static String account(State st, State.Row p) {
        for (State.Row a : st.rows("accounts"))
            if (a.s("mCode").equals(p.s("mCode")) && a.s("accCode").equals(p.s("acc"))) return a.s("accName");
        return p.s("acc");
    }

    static int pages(List<?> rows) {
        return Math.max(1, (rows.size() + PAGE - 1) / PAGE);
    }

    /** The rows of a 1-based page (text). */
    static List<State.Row> page(List<State.Row> rows, String page) {
        int p = Math.max(1, (int) State.num(page));
        return rows.subList(Math.min(rows.size(), (p - 1) * PAGE), Math.min(rows.size(), p * PAGE));
    }
}
