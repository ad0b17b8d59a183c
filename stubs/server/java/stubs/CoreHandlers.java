/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the core subtypes (login,
 * call-centre list and account, logs, today, code groups, keep-alive, device certification, password
 * hash), and (SystemHost) the system host and the update download. Each reply is
 * laid out as the app's *_RECV method reads it (ElbisTabKor, NewOrder, SearchOrder, the rider screens).
 */
package stubs;

import java.security.MessageDigest;

import stubs.DispatchServer.Reply;
import stubs.DispatchServer.Request;
import stubs.DispatchServer.Session;

public class CoreHandlers {
    /** The login reply, field by field, as ElbisTabKor.PST_LOGIN_RECV reads it ("" = not read). */
    public static final String[] LOGIN = ("version,id,name,pwHash,mCode,level,ddd,uCode,AreaCode,ccCode,"
            + "F_Alloc,Basic_AMT,HC_SMS,sCode_GBN,Default_sCode,ccName,m_DDD,cLevel,callbackNo,sysDate,"
            + "d_FirstColor,d_FirstTimeout,d_SecondColor,d_SecondTimeout,d_Cancel2_AMT,eToday,mService_GBN,"
            + "pcCertification,Start_Make_GBN,Basic_Alloc_DIST,Tellog_Del_Day,mName,Group_ID,TelLog_Save_GBN,"
            + "co_Worker,TRS_User_GBN,SMS_Multi_GBN,User_Group_GBN,Order_Pay_GBN,United_GBN,TAPI_GBN,"
            + "Gift_Use_GBN,Callpass_GBN,Delay_Order_Time,Second_Alloc_Dist,Third_Alloc_Dist,Order_comp_Dist,"
            + "TAX_ID,TAX_Password,ClientCode,Change_070_GBN,MSG_All_GBN,Panelty_GBN,Panelty_AMT,confirm,"
            + "balance,account,Group_ID,BusinessCard,SubGroup_ID,Map_GBN,"
            + "AllocDist1,,,,,,AllocDist2,,,,,,AllocDist3,,,,,,AllocDist4,,,,,,employCount,"
            + "taxCreditGbn,taxCashGbn,taxLaboGbn,taxLaboAmt,taxLaboAmtGbn,taxDamasGbn,taxDamasAmt,"
            + "taxDamasAmtGbn,taxVanGbn,taxVanAmt,taxVanAmtGbn,taxTruckGbn,taxTruckAmt,taxTruckAmtGbn,"
            + "taxCargoGbn,taxCargoAmt,taxCargoAmtGbn,"
            + "inputUseGbn,inputAutoGbn,inputAutoAmt,inputAutoAmtGbn,inputDamasGbn,inputDamasAmt,"
            + "inputDamasAmtGbn,inputLaboGbn,inputLaboAmt,inputLaboAmtGbn,inputTruckGbn,inputTruckAmt,"
            + "inputTruckAmtGbn,inputVanGbn,inputVanAmt,inputVanAmtGbn,inputFlexGbn,inputFlexAmt,"
            + "inputFlexAmtGbn,noticeUrl,notice").split(",", -1);

    /** One centre of the 264 reply: DEFINE.SELECTED_CALLCENTER_* 0-8, then 9-12. */
    static final String[] CENTRE = ("ccCode,ccName,basicAmt,callAmt,callGbn,ddd,callbackNo,basicAmtDamas,"
            + "basicAmtTruck,flex,shortOrder,cargoShareId,cargoShareEncrypt").split(",");

    public static void register(DispatchServer d) {
        State st = d.state;
        d.on(101, (s, r) -> login(d, s, r));
        d.on(179, (s, r) -> login(d, s, r));
        SystemHost.register(st);
        d.on(102, (s, r) -> { // keep-alive: noted, no reply
            State.Row a = st.first("alive", "uCode", user(s, "uCode"));
            if (a == null) a = st.insert("alive", user(s, "uCode"));
            a.put("date", State.day(0));
            a.put("time", State.now("HHmmss"));
            return null;
        });
        d.on(110, (s, r) -> { // a certification number for uCode (sent to the user's phone)
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            st.tables.get("certs").removeIf(c -> c.s("uCode").equals(r.f(0)));
            st.insert("certs", r.f(0), code, State.day(0));
            return new Reply(110).add(code);
        });
        d.on(109, (s, r) -> { // uCode, number: "1" certifies the user, else "0"
            State.Row c = st.first("certs", "uCode", r.f(0));
            boolean ok = c != null && c.s("code").equals(r.f(1));
            State.Row u = st.first("users", "uCode", r.f(0));
            if (ok && u != null) u.put("confirm", "Y");
            return new Reply(109).add(ok ? "1" : "0");
        });
        d.on(264, (s, r) -> {
            Reply rep = new Reply(r.subtype);
            for (State.Row c : st.rows("centres")) {
                if (!c.s("mCode").equals(r.f(0)) || !State.like(r.f(1), c.s("ccCode"))) continue;
                for (String col : CENTRE) rep.add(c.s(col));
                rep.nrow++;
            }
            return rep;
        });
        d.on(249, (s, r) -> {
            Reply rep = new Reply(249);
            State.Row c = st.first("centres", "ccCode", r.f(0));
            if (c != null) rep.add(c.s("account"), c.s("balance"), c.s("credit")).nrow = 1;
            return rep;
        });
        d.on(253, (s, r) -> { // menu-use log: mName, ccName, "40" open / "50" back, model, os, kind, menu, ...
            st.insert("syslogs", State.day(0), State.now("HHmmss"), user(s, "uCode"), r.f(2), r.f(3), r.f(6));
            return null;
        });
        d.on(254, (s, r) -> { // exit log: model, phone tail; the (empty) reply lets the app close
            st.insert("syslogs", State.day(0), State.now("HHmmss"), user(s, "uCode"), "exit", r.f(0), r.f(1));
            return new Reply(254);
        });
        d.on(155, (s, r) -> new Reply(155).add(State.now("yyyy"), State.now("MM"), State.now("dd")));
        d.on(108, (s, r) -> { // code list: mCode, class ("30" = rider groups), code filter -> (class, code, name)...
            Reply rep = new Reply(108);
            for (State.Row c : st.rows("codes")) {
                if (!c.s("mCode").equals(r.f(0)) || !c.s("class").equals(r.f(1))) continue;
                if (!r.f(2).isEmpty() && !State.like(r.f(2), c.s("code"))) continue;
                rep.add(c.s("class"), c.s("code"), c.s("name")).nrow++;
            }
            return rep;
        });
        d.on(250, (s, r) -> new Reply(250).add(sha256(r.f(0))));
    }

    /** 101/179: ID, password, "100", model. */
    static Reply login(DispatchServer d, Session s, Request r) throws Exception {
        State st = d.state;
        State.Row u = st.first("users", "id", r.f(0));
        if (u == null || !u.s("password").equals(r.f(1)))
            return Reply.error(r.subtype, "아이디 또는 비밀번호가 일치하지 않습니다.");
        s.user = u;
        State.Row c = st.first("centres", "ccCode", u.s("ccCode"));
        Reply rep = new Reply(r.subtype);
        rep.nrow = 1;
        for (String name : LOGIN) {
            String v;
            if (name.equals("version")) v = d.version;
            else if (name.equals("pwHash")) v = sha256(u.s("password"));
            else if (name.equals("sysDate")) v = State.now("yyyyMMddHHmmss");
            else if (name.equals("eToday")) v = State.day(0);
            else if (u.containsKey(name)) v = u.s(name);
            else if (c != null && c.containsKey(name)) v = c.s(name);
            else v = setting(st, u.s("mCode"), name);
            rep.add(v);
        }
        return rep;
    }

    /** A login setting of mCode, else of every mCode ("*"), else "". */
    static String setting(State st, String mCode, String name) {
        String v = "";
        for (State.Row r : st.rows("settings")) {
            if (!r.s("name").equals(name) || name.isEmpty()) continue;
            if (r.s("mCode").equals(mCode)) return r.s("value");
            if (r.s("mCode").equals("*")) v = r.s("value");
        }
        return v;
    }

    static String user(Session s, String col) {
        return s.user == null ? "" : s.user.s(col);
    }

    /** The password hash 250 returns and the login reply carries: SHA-256 of the ksc5601 text, hex. */
    public static String sha256(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(DispatchServer.CHARSET)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
