/*
 * Robolectric tests that drive the app's rider screens from the logged-in main menu and check two
 * things: what the user sees, and the rows the server side keeps in `st`. `setUp` builds a fresh
 * `AppHost` for each test, and `tearDown` stops it, so no rows or screens carry over between
 * tests. The helpers `open`, `riderList`, `rider` and `messages` chain the usual navigation.
 * `rows`, `text` and `toast` read back what is shown. Server replies arrive while the test is
 * polling, so every check that depends on one goes through `host.waitFor`. Some tests also seed
 * `st` first, through `order` or by removing rows.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.State;

/** The rider jobs R1-R10 (JOBS.md), from the main menu, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RiderJobsTest {
    /**
     * One host per test; it owns the server, its state and every screen opened from the main menu.
     */
    AppHost host;
    ElbisTabKor main;
    State st;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Logs in with these credentials and returns the main menu, which every test navigates
        // from.
        main = host.mainMenu("gangnam01", "gangnam1");
        // The server's shared table store; tests seed rows into it and later read back what the
        // screens saved.
        st = host.server.state;
    }

    @After
    public void tearDown() {
        // Stopping the host keeps one test's screens and server from outliving it.
        host.stop();
    }

    /** Opens a menu screen: its group button (0: none), then its own button. */
    Activity open(int group, int button) throws Exception {
        // Screens reached straight from the menu pass 0 here, as `messages()` and r8 do.
        if (group != 0) host.click(main, group);
        host.click(main, button);
        // `followAll` hands back the screen reached after following every screen start the clicks
        // caused.
        return host.followAll();
    }

    /** The text of each row of a list, as the user sees it. */
    List<String> rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        // Asks the adapter for each view with a null convertView, so every row is rendered,
        // including rows not laid out on screen.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            AppHost.collect(lv.getAdapter().getView(i, null, lv), sb);
            // Joining lines with spaces turns a multi-line row into one string that `startsWith`
            // checks such as "rider01 김기사 20250301 ..." can match.
            out.add(sb.toString().trim().replace('\n', ' '));
        }
        return out;
    }

    void tap(Activity a, int listId, int row) {
        ListView lv = a.findViewById(listId);
        // Position and id are both `row`, and the list's item listener runs as for a real tap.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // A condition that is never true makes `waitFor` a plain pause, giving the tap's work time
        // to happen before the caller goes on.
        host.waitFor(() -> false, 50);
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean toast(String text) {
        // Looks only at the latest toast, so a toast shown later with other text makes this fail
        // even if the wanted one appeared.
        return host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rider list after a search with the default filters (라이더, 정상). */
    Activity riderList() throws Exception {
        // The user group button, then the rider list button.
        Activity list = open(R.id.btnUser, R.id.Button12);
        host.click(list, R.id.btnSearch);
        // The list stays empty until the search reply is applied, so this polls until at least one
        // row shows.
        assertTrue(host.waitFor(() -> rows(list, R.id.list).size() > 0));
        return list;
    }

    /** A rider's edit screen, opened from the rider list, once the rider is read (131, 226). */
    Activity rider(Activity list, int row) throws Exception {
        tap(list, R.id.list, row);
        Activity u = host.followAll();
        // The name field fills only once the rider's detail reply has been applied.
        assertTrue(host.waitFor(() -> text(u, R.id.etRiderName).length() > 0));
        host.waitFor(() -> false, 300); // 226 follows 131
        return u;
    }

    @Test
    public void r1SearchRidersAndOpenOneForEdit() throws Exception {
        Activity list = riderList();
        List<String> rows = rows(list, R.id.list);
        assertEquals(2, rows.size());
        // Passing the row as the message puts its actual text in the failure report.
        assertTrue(rows.get(0), rows.get(0).startsWith("rider01 김기사 20250301 01011110001"));
        assertTrue(rows.get(1), rows.get(1).startsWith("rider02 이기사"));
        // Two riders fit on a single page.
        assertEquals("1 / 1", text(list, R.id.tvPage));

        // The ID filter "02" narrows the search to rider02 alone.
        host.type(list.findViewById(R.id.etID), "02");
        host.click(list, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(list, R.id.list).size() == 1));
        assertTrue(rows(list, R.id.list).get(0).startsWith("rider02 이기사"));

        // Row 0 of the filtered list is rider02.
        Activity u = rider(list, 0);
        assertTrue(u instanceof RiderInformationUpdate);
        assertEquals("이기사", text(u, R.id.etRiderName));
        assertEquals("rider02", text(u, R.id.etID));
        assertEquals("120000", text(u, R.id.etRemainAmt));
    }

    @Test
    public void r2RegisterNewRiderAndFindItInTheNextSearch() throws Exception {
        Activity n = open(R.id.btnUser, R.id.btnRiderInformation);
        // Saving the blank form raises the missing-fields dialog, which must be dismissed before
        // typing.
        host.click(n, R.id.btnSave);
        assertTrue(host.text(host.dialog()).contains("필수 입력 항목이 누락되었습니다"));
        host.click(host.dialog(), "확인");

        host.type(n.findViewById(R.id.etID), "rider09");
        host.type(n.findViewById(R.id.etPassword), "new0909");
        host.type(n.findViewById(R.id.etRiderName), "정신입");
        host.type(n.findViewById(R.id.etCellphone), "01099990009");
        host.type(n.findViewById(R.id.etJuminNumber), "9901011234567");
        host.type(n.findViewById(R.id.etCallerID), "0299990009");
        host.click(n, R.id.btnSave);
        assertTrue(toast("등록 완료하였습니다"));
        assertTrue(n.isFinishing());
        State.Row r = st.first("riders", "userId", "rider09");
        // Level was never typed, so "5" comes from the form's default; cid holds the typed caller
        // ID.
        assertEquals("5", r.s("level"));
        assertEquals("0299990009", r.s("cid"));
        // Closing the finished screen returns to the main menu, which `riderList()` expects.
        host.close(n);

        List<String> rows = rows(riderList(), R.id.list);
        assertEquals(3, rows.size());
        // The new rider comes last, after the two seeded ones.
        assertTrue(rows.get(2), rows.get(2).startsWith("rider09 정신입"));

        // A group with no share settings gets an empty 135 reply: the screen says so and closes.
        st.rows("groupshare").removeIf(g -> g.s("groupId").equals("SEOULQ"));
        host.click(main, R.id.btnUser);
        host.click(main, R.id.btnRiderInformation);
        // Only one step is followed because the screen finishes itself as soon as the empty reply
        // arrives.
        Activity none = host.follow();
        assertTrue(toast("그룹 환경 설정을 가져오지 못 했습니다"));
        assertTrue(none.isFinishing());
    }

    @Test
    public void r3EditRiderWithConsentCallerIdResetAndAccidentInsurance() throws Exception {
        Activity list = riderList();
        Activity u = rider(list, 0);

        // The consent button opens a screen that shows the terms in a WebView.
        host.click(u, R.id.btnAgreeInfo);
        Activity web = host.followAll();
        assertEquals("http://terms.service.example/updateInfo/Agreement2.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Picking `rb1` and saving is what sets the edit screen's consent box checked.
        host.click(web, R.id.rb1);
        host.click(web, R.id.btnSave);
        host.close(web);
        assertTrue(((CheckBox) u.findViewById(R.id.ckAgree)).isChecked());

        host.click(u, R.id.btnCidInit);
        host.click(host.dialog(), "확인");
        assertTrue(toast("초기화 되었습니다."));
        // Row 0 is rider01, whose uCode is 5001, so the reset is checked on that rider's stored
        // row.
        assertEquals("N", st.first("riders", "uCode", "5001").s("cidConfirm"));

        host.waitFor(() -> false, 1100); // the screen ignores the box for a second after loading
        // A click on the box asks for confirmation before it registers accident insurance.
        host.click(u, R.id.ckAccidentInsu);
        assertTrue(host.waitFor(() -> host.text(host.dialog()).contains("상해보험을 등록하시겠습니까?")));
        host.click(host.dialog(), "확인");

        host.type(u.findViewById(R.id.etCellphone), "01077770001");
        // One save sends the new mobile and the consent and insurance flags set above.
        host.click(u, R.id.btnSave);
        assertTrue(toast("등록 완료하였습니다"));
        State.Row r = st.first("riders", "uCode", "5001");
        assertEquals("01077770001", r.s("mobile"));
        assertEquals("Y", r.s("agree"));
        assertEquals("Y", r.s("accident"));
        host.close(u); // RESULT_OK: the list searches again
        // Row 0 is re-read from the server, so the new mobile number shows there.
        assertTrue(host.waitFor(() -> rows(list, R.id.list).get(0).contains("01077770001")));
    }

    @Test
    public void r4CargoInsuranceAddChangeDelete() throws Exception {
        Activity u = rider(riderList(), 0);
        host.click(u, R.id.btnInsureInfo);
        Activity ins = host.followAll();
        // The insurance screen opens with the rider's name already filled in.
        assertEquals("김기사", text(ins, R.id.tvRiderName));
        host.type(ins.findViewById(R.id.tvInsured), "김기사");
        ((Spinner) ins.findViewById(R.id.spInsuComp)).setSelection(1);
        host.type(ins.findViewById(R.id.tvPolicyNumber), "P-2026-0001");
        host.type(ins.findViewById(R.id.tvInsuMoney), "3000000");
        host.type(ins.findViewById(R.id.tvDayInsuMoney), "500");
        host.click(ins, R.id.btnSave);
        // The insurance save reports through a dialog, not a toast.
        assertTrue(host.waitFor(() -> host.text(host.dialog()).contains("저장되었습니다.")));
        host.click(host.dialog(), "확인");
        host.close(ins);
        assertEquals("P-2026-0001", st.first("insurances", "uCode", "5001").s("policyNo"));
        assertEquals("10", st.first("insurances", "uCode", "5001").s("company"));

        // With an insurance now on file, the screen opens filled in, so this save changes the
        // existing one instead of adding.
        host.click(u, R.id.btnInsureInfo);
        Activity edit = host.followAll();
        assertEquals("P-2026-0001", text(edit, R.id.tvPolicyNumber));
        host.type(edit.findViewById(R.id.tvMemo), "갱신");
        host.click(edit, R.id.btnSave);
        assertTrue(host.waitFor(() -> host.text(host.dialog()).contains("저장되었습니다.")));
        host.click(host.dialog(), "확인");
        host.close(edit);
        assertEquals("갱신", st.first("insurances", "uCode", "5001").s("memo"));

        // Opened a third time, this time to delete.
        host.click(u, R.id.btnInsureInfo);
        Activity del = host.followAll();
        // Counting toasts first lets the last assertion count only the toasts caused by the
        // delete.
        int toasts = ShadowToast.shownToastCount();
        host.click(del, R.id.btnDel);
        assertTrue(toast("삭제 되었습니다."));
        assertNull(st.first("insurances", "uCode", "5001"));
        // The pause gives any late replies time to show a toast before counting.
        host.waitFor(() -> false, 300);
        assertEquals(1, ShadowToast.shownToastCount() - toasts); // the two screens closed before no longer answer
    }

    @Test
    public void r5ChargeRiderDeposit() throws Exception {
        Activity u = rider(riderList(), 0);
        host.click(u, R.id.btnRecharge);
        Activity r = host.followAll();
        assertTrue(host.waitFor(() -> text(r, R.id.textView17).equals("50,000"))); // today's one charge so far
        // The charge-account spinner lists two accounts.
        assertEquals(2, ((Spinner) r.findViewById(R.id.spCharge_acc)).getCount());
        host.type(r.findViewById(R.id.etAmt), "이만"); // refused: the charges stay listed
        host.click(r, R.id.btnSave);
        // Confirms the charge; the amount "이만" is not a number, so the charge fails.
        host.click(host.dialog(), "확인");
        assertTrue(toast("충전 실패 하였습니다"));
        // After the failed charge the day's one earlier charge is still listed.
        assertEquals(1, rows(r, R.id.list).size());
        host.type(r.findViewById(R.id.etAmt), "20000");
        host.type(r.findViewById(R.id.etMemo), "현금충전");
        host.click(r, R.id.btnSave);
        // A valid amount brings up the confirmation dialog first.
        assertTrue(host.text(host.dialog()).contains("충전 하시겠습니까?"));
        host.click(host.dialog(), "확인");
        assertTrue(toast("충전 완료 되었습니다"));
        host.close(r); // RESULT_OK: the rider is read again
        // The rider's balance of 350,000 plus the 20,000 charge gives 370,000.
        assertTrue(host.waitFor(() -> text(u, R.id.etRemainAmt).equals("370000")));
        State.Row log = st.rows("deposits").get(st.rows("deposits").size() - 1);
        // The newest deposit row records rider 5001, the amount, the resulting balance, the memo
        // and side "R".
        assertEquals("5001 20000 370000 현금충전 R", String.join(" ", log.s("who"), log.s("amount"), log.s("balance"), log.s("memo"), log.s("side")));

        host.click(u, R.id.btnRecharge); // today's charges: both now
        Activity again = host.followAll();
        // Today's total is now 50,000 + 20,000 = 70,000.
        assertTrue(host.waitFor(() -> text(again, R.id.textView17).equals("70,000")));
    }

    /**
     * Opened straight from the menu; the screen is ready once both riders are listed.
     */
    Activity messages() throws Exception {
        Activity s = open(0, R.id.btnSendMessage);
        assertTrue(host.waitFor(() -> rows(s, R.id.list).size() == 2));
        return s;
    }

    @Test
    public void r6MessageChosenRiderAndSeeItInHistory() throws Exception {
        Activity s = messages();
        // Sending with an empty send list is refused with a dialog.
        host.click(s, R.id.btnSendSelect);
        assertTrue(host.text(host.dialog()).contains("라이더를 전송 리스트에 옮겨 주세요"));
        host.click(host.dialog(), "확인");

        // Tapping rider02 loads that rider's message history, which so far holds only the notice
        // to all riders.
        tap(s, R.id.list, 1);
        assertTrue(host.waitFor(() -> rows(s, R.id.msgList).size() == 1));
        assertTrue(rows(s, R.id.msgList).get(0).contains("전체 공지: 안전운행 바랍니다."));
        // `btnTake` moves the chosen rider into the send list, shown as "[userId] name".
        host.click(s, R.id.btnTake);
        assertEquals(Arrays.asList("[rider02] 이기사"), rows(s, R.id.SendList));
        host.type(s.findViewById(R.id.etSendMessage), "오후 3시 강남역 대기 바랍니다");
        host.click(s, R.id.btnSendSelect);
        // The confirmation counts the riders in the send list.
        assertTrue(host.text(host.dialog()).contains("1명의 기사에게 메세지 전송 하시겠습니까?"));
        host.click(host.dialog(), "확인");
        assertTrue(toast("메세지 전송 완료"));

        tap(s, R.id.SendList, 0);
        // `btnPut` moves the send-list row back; tapping rider02 again reloads the history.
        host.click(s, R.id.btnPut);
        tap(s, R.id.list, 1);
        assertTrue(host.waitFor(() -> rows(s, R.id.msgList).size() == 2));
        // The history is newest first, so the message just sent is row 0.
        assertTrue(rows(s, R.id.msgList).get(0).contains("오후 3시 강남역 대기 바랍니다"));
    }

    @Test
    public void r7SmsToChosenRiderRefusesOver80Bytes() throws Exception {
        Activity s = messages();
        // Row 0 is rider01, whose mobile the SMS goes to.
        tap(s, R.id.list, 0);
        host.click(s, R.id.btnTake);
        host.type(s.findViewById(R.id.etSendMessage), "오늘 오후 강남 지역 물량이 많으니 모든 기사님은 역삼동 사무실로 모여 주시기 바랍니다");
        // 36 Hangul characters at 2 bytes each plus 12 spaces at 1 byte each gives 84 bytes.
        assertEquals("84 / 80 bytes", text(s, R.id.textView7)); // as sent: ksc5601
        host.click(s, R.id.btnSMS);
        assertTrue(host.text(host.dialog()).contains("SMS 전송은 최대 80 Bytes 가능합니다"));
        host.click(host.dialog(), "확인");
        // The over-long SMS was not stored; the one SMS row already in `st` is the only one.
        assertEquals(1, st.rows("sms").size());

        // 31 Hangul characters give 62 bytes, plus 10 spaces gives 72 bytes, within the 80-byte
        // limit.
        String sms = "오늘 오후 강남 지역 물량이 많으니 모든 기사님은 역삼동 사무실로 와주세요"; // 72 bytes
        host.type(s.findViewById(R.id.etSendMessage), sms);
        host.click(s, R.id.btnSMS);
        host.click(host.dialog(), "확인");
        assertTrue(toast("SMS 전송 완료"));
        assertTrue(host.waitFor(() -> st.rows("sms").size() == 2));
        // The new SMS row holds rider01's mobile and the exact text sent.
        assertEquals("01011110001 " + sms, st.rows("sms").get(1).s("mobile") + " " + st.rows("sms").get(1).s("text"));
    }

    @Test
    public void r8LiveRiderMapAndList() throws Exception {
        Activity c = open(0, R.id.btnControl);
        // The host records every call made on this screen's map, including marker options and
        // positions.
        List<Object> calls = host.maps.get(c).calls;
        RecyclerView list = c.findViewById(R.id.rider_recycler);
        // Both the adapter count and the laid-out children are awaited, because `getChildAt` below
        // needs the views to exist.
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        StringBuilder first = new StringBuilder();
        AppHost.collect(list.getChildAt(0), first);
        // The rider card's texts, one per line, joined with "|".
        assertEquals("[rider01] 김기사|운행|15000|오토|강남구|역삼동|역삼동", first.toString().trim().replace('\n', '|'));
        // The first rider's card is shown in the info panel without any tap.
        assertEquals("[rider01] 김기사", text(c, R.id.RiderInfo01));
        List<String> markers = new ArrayList<>();
        // Marker titles are collected in the order the markers were added.
        for (Object o : calls) if (o instanceof MarkerOptions) markers.add(((MarkerOptions) o).getTitle());
        assertEquals(Arrays.asList("[rider01] 김기사", "[rider02] 이기사"), markers);
        // The map was given rider01's position.
        assertTrue(calls.contains(new LatLng(37.501, 127.037)));

        // Tapping the second card switches the info panel to rider02 and sends rider02's position
        // to the map.
        list.getChildAt(1).performClick();
        assertEquals("[rider02] 이기사", text(c, R.id.RiderInfo01));
        assertEquals("01011110002", text(c, R.id.phoneNum));
        assertTrue(calls.contains(new LatLng(37.488, 127.015)));
    }

    /** A completed order of rider01 today. */
    void order(String seq, String pay, String amount) {
        // Locks `st` while the row is inserted and filled, so code locking the same object never
        // sees a half-filled order.
        synchronized (st) {
            State.Row o = st.insert("orders");
            o.put("seq", seq); o.put("date", State.day(0)); o.put("time", "1300"); o.put("mCode", "100"); o.put("ccCode", "10");
            o.put("status", "30"); o.put("custName", "한빛상사"); o.put("startDong", "1168010100"); o.put("destDong", "1165010800");
            o.put("amount", amount); o.put("payGbn", pay); o.put("riderUCode", "5001");
        }
    }

    @Test
    public void r9RiderSettlementAddsUpTheRidersOrders() throws Exception {
        order("900101", "1", "12000");
        order("900102", "3", "30000");
        Activity a = open(R.id.btnRider, R.id.btnRiderAccurate);
        // Clicks each of the five filter boxes before searching.
        for (int id : new int[] {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5}) host.click(a, id);
        host.click(a, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(a, R.id.list).size() == 2));
        // Tapping the first settlement row opens its detail screen.
        tap(a, R.id.list, 0);
        Activity d = host.followAll();
        // The detail lists the two orders added above.
        assertTrue(host.waitFor(() -> rows(d, R.id.list).size() == 2));
        // The order row shows the customer and the names of its start and destination areas.
        assertTrue(rows(d, R.id.list).get(0), rows(d, R.id.list).get(0).contains("한빛상사 역삼동 서초동"));
        // Pay kind "1" is totalled as cash (현금) and kind "3" as credit (신용).
        assertEquals("현금 : 12,000", text(d, R.id.textView19));
        assertEquals("신용 : 30,000", text(d, R.id.textView20));
        // The total is 12,000 + 30,000 = 42,000.
        assertEquals("42,000", text(d, R.id.textView26));
        assertEquals("1 / 1", text(d, R.id.tvPage));
    }

    @Test
    public void r10RiderDepositLogOfTheDay() throws Exception {
        // The deposit log, searched with its default date.
        Activity l = open(R.id.btnRider, R.id.btnRiderLogList);
        host.click(l, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(l, R.id.list).size() == 2));
        assertTrue(rows(l, R.id.list).get(0), rows(l, R.id.list).get(0).startsWith("[rider01] 김기사"));
        assertEquals("50,000", text(l, R.id.tvIn));
        assertEquals("3,000", text(l, R.id.tvOut));
        // 50,000 in minus 3,000 out leaves 47,000.
        assertEquals("47,000", text(l, R.id.tvTot));

        host.type(l.findViewById(R.id.etRider), "rider02");
        host.click(l, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(l, R.id.list).size() == 1));
        assertTrue(rows(l, R.id.list).get(0).startsWith("[rider02] 이기사"));
        host.type(l.findViewById(R.id.etRider), "rider09"); // no log: no totals left from before
        host.click(l, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(l, R.id.list).isEmpty()));
        // The empty search shows "0" for each total and still reports page "1 / 1".
        assertEquals("0 0 0 1 / 1", String.join(" ", text(l, R.id.tvIn), text(l, R.id.tvOut), text(l, R.id.tvTot), text(l, R.id.tvPage)));
    }
}
