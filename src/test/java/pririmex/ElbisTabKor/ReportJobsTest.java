/*
 * Runs the centre report screens from the main menu, logged in as a centre user, and seeds or
 * reads the server's State rows through st. open reaches a screen by tab and button, and press
 * clicks a button, then waits for the reply of a given subtype collected by host.listen. rows
 * flattens the list's views into one line per row for string checks. pick sets dates by building
 * the screen's own date dialog through reflection. Tests check list rows, summary text, paging and
 * what the server stored.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.State;

/** The centre report jobs P1-P4 of JOBS.md, from the main menu, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    AppHost host;
    ElbisTabKor main;
    /**
     * A shortcut to the server's state, locked whenever a test changes it.
     */
    State st;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        st = host.server.state;
        main = host.mainMenu("gangnam01", "gangnam1");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens a menu tab, then its button; returns the screen it starts. */
    Activity open(int tab, int button) throws Exception {
        host.click(main, tab);
        host.click(main, button);
        return host.followAll();
    }

    /** Presses a button and waits for the reply of that subtype to reach the screen. */
    void press(Activity a, int id, List<RecvPacket> got, int subtype) {
        host.click(a, id);
        // await returns the reply or null, and the failure message names the subtype that never
        // came.
        assertTrue("no reply " + subtype, host.await(got, subtype) != null);
        // A 50 ms pause after the reply lets the screen fill its list.
        host.waitFor(() -> false, 50);
    }

    /** The list's rows as the user sees them: one line a row, its fields split by "|". */
    String rows(Activity a) {
        ListView l = a.findViewById(R.id.list);
        StringBuilder sb = new StringBuilder();
        // Each row is built fresh with no recycled view. collect gathers its texts on separate
        // lines, which become '|'-separated fields. An empty list gives an empty string.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            AppHost.collect(l.getAdapter().getView(i, null, l), row);
            sb.append(row.toString().trim().replace('\n', '|')).append('\n');
        }
        return sb.toString();
    }

    /**
     * Picks a date in the dialog the date field opens. Robolectric's showDialog asks the screen's
     * onCreateDialog(int) only; Android asks onCreateDialog(int, Bundle), which these screens
     * override: the host makes the dialog as Android does.
     */
    void pick(Activity a, int field, int year, int month, int day) throws Exception {
        host.click(a, field);
        Method create = a.getClass().getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
        create.setAccessible(true);
        // The dialog is created with the id the click asked for and a null bundle.
        DatePickerDialog d = (DatePickerDialog) create.invoke(a, shadowOf(a).getLastShownDialogId(), null);
        d.show();
        // DatePickerDialog months are zero-based, so March, passed in as 3, is set as 2.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A pause lets the date listener update the field.
        host.waitFor(() -> false, 50);
    }

    void order(String seq, String date, String status, String amount, String rider) {
        synchronized (st) {
            // The columns after seq and date go by position, and amount and rider are then set by
            // name.
            State.Row o = st.insert("orders", seq, date, "1000", "100", "10", status);
            o.put("amount", amount);
            o.put("riderUCode", rider);
        }
    }

    @Test
    public void p1CentreDepositLogListsTheDayWithRunningBalance() throws Exception {
        Activity a = open(R.id.btnMoneyReport, R.id.btnCenterLogList);
        press(a, R.id.btnSearch, host.listen("CENTERLOGLIST"), 137);
        String rows = rows(a);
        assertTrue(rows, rows.contains("[10] 강남퀵서비스|" + Util.DisplayDayTime(State.day(0) + "0900")));
        // The running balance is 1,550,200 after the 150,200 coming in, then 1,550,200 − 50,200 =
        // 1,500,000 after the 50,200 going out.
        assertTrue(rows, rows.contains("150,200|0|1,550,200|센타입금"));
        assertTrue(rows, rows.contains("0|50,200|1,500,000|계좌이체"));
        assertEquals(2, rows.split("\n").length);
        assertTrue(host.text(a), host.text(a).contains("입금\n150,200\n출금\n50,200\n잔액\n1,500,000"));
        pick(a, R.id.tvDate, 2020, 3, 2); // a day without deposits: no totals left from the day before
        press(a, R.id.btnSearch, host.listen("CENTERLOGLIST"), 137);
        assertEquals("", rows(a));
        assertTrue(host.text(a), host.text(a).contains("입금\n0\n출금\n0\n잔액\n0"));
        // The page indicator reads 1 / 1 even with no rows.
        assertEquals("1 / 1", ((TextView) a.findViewById(R.id.tvPage)).getText().toString());
    }

    @Test
    public void p2TransferListDetailAndNewRequest() throws Exception {
        // Listening starts before the screen opens, so the reply to the request it sends on
        // opening, subtype 202, is caught.
        List<RecvPacket> got = host.listen("CENTERTRANSFERLOG");
        Activity a = open(R.id.btnMoneyReport, R.id.btnCenterTransferLog);
        host.await(got, 202);
        press(a, R.id.btnSearch, got, 139);
        assertTrue(rows(a), rows(a).contains("50,000|완료|김관리|운영비"));
        // Tapping the first row requests its detail, answered with subtype 141.
        shadowOf((ListView) a.findViewById(R.id.list)).performItemClick(0);
        host.await(got, 141);
        host.waitFor(() -> false, 50);
        assertTrue(host.text(a), host.text(a).contains("김관리\n신한 110-201-000001 강남퀵서비스\n1,500,000\n"
                + Util.DisplayDayTime(State.day(0) + "1000") + "\n010-9999-0001\n50,000\n운영비"));

        press(a, R.id.btnNew, got, 138);
        // 1,399,500 is the largest amount accepted, since the refusal test turns down 1,399,501.
        assertTrue(host.text(a), host.text(a).contains("강남퀵서비스 : 신한 110-201-000001\n1,500,000\n1,399,500"));
        host.type(a.findViewById(R.id.etCellPhone), "01012345678");
        host.type(a.findViewById(R.id.etTransAmount), "300000");
        host.type(a.findViewById(R.id.etPassword), "gangnam1");
        host.type(a.findViewById(R.id.etTransMemo), "시험이체");
        host.click(a, R.id.btnSave);
        // Saving is answered with 140, and then the list reloads with 139.
        host.await(got, 140);
        host.await(got, 139);
        host.waitFor(() -> false, 50);
        assertEquals("이체 완료 하였습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(a), rows(a).contains("300,000|완료|이접수|시험이체"));
        // Stored: the transfer, the balance less amount and fee, and the centre's deposit log row.
        assertEquals("1199800", st.first("centres", "ccCode", "10").s("balance"));
        assertEquals("01012345678", st.first("transfers", "memo", "시험이체").s("phone"));
        // The fee is 200: 1,500,000 − 300,000 − 200 = 1,199,800. The deposit log row for that
        // balance holds −300,200.
        assertEquals("-300200", st.first("deposits", "balance", "1199800").s("amount"));
    }

    @Test
    public void p3SalesStatisticsAddUpTheOrdersByDay() throws Exception {
        order("990001", "20200302", "30", "12000", "5001");
        order("990002", "20200302", "40", "8000", "");
        order("990003", "20200305", "30", "20000", "5002");
        // This April order falls outside the March range searched below.
        order("990004", "20200401", "30", "50000", "5002");
        Activity a = open(R.id.btnStatistic, R.id.Button16);
        pick(a, R.id.tvDateFrom, 2020, 3, 1);
        pick(a, R.id.tvDateTo, 2020, 3, 31);
        press(a, R.id.btnSearch, host.listen("STATUSSELLINGLOG"), 151);
        // March 2 has two orders and March 5 one. Only the status-30 amounts show: 12,000 + 20,000
        // = 32,000 in the totals, while the 8,000 order with status 40 adds nothing.
        assertEquals("2020-03-02|1|2|1|50%|12,000|1,000\n2020-03-05|1|1|1|0%|20,000|1,000\n", rows(a));
        assertTrue(host.text(a), host.text(a).contains("합계\n2\n3\n2\n1\n32,000\n2,000"));
        pick(a, R.id.tvDateFrom, 2020, 5, 1); // a month without orders
        pick(a, R.id.tvDateTo, 2020, 5, 31);
        press(a, R.id.btnSearch, host.listen("STATUSSELLINGLOG"), 151);
        assertEquals("", rows(a));
        // A month without orders zeroes every total instead of keeping the previous search's.
        assertTrue(host.text(a), host.text(a).contains("합계\n0\n0\n0\n0\n0\n0"));
        assertEquals("1 / 1", ((TextView) a.findViewById(R.id.tvPage)).getText().toString());
    }

    @Test
    public void p4ShareOrderChangesAndAnOrdersHistory() throws Exception {
        Activity a = open(R.id.btnRider, R.id.btnShareOrder);
        press(a, R.id.btnSearch, host.listen("SHAREORDERCHANGELOG"), 150);
        String rows = rows(a);
        assertTrue(rows, rows.contains("한빛상사|강남퀵서비스|역삼동|서초동|12000|"));
        assertTrue(rows, rows.contains("|서초퀵서비스|선불|gangnam01|이접수"));
        assertTrue(rows, rows.contains("다온디자인|강남퀵서비스|삼성동|잠실동|15000|"));
        assertEquals(2, rows.split("\n").length);

        List<RecvPacket> got = host.listen("HISTORYORDER");
        // Row 1 opens the order history screen, which loads from a reply of subtype 115.
        shadowOf((ListView) a.findViewById(R.id.list)).performItemClick(1);
        Activity h = host.followAll();
        assertTrue(host.await(got, 115) != null);
        host.waitFor(() -> false, 50);
        assertEquals(Util.DisplayDayTime(State.day(0) + "1015") + "|접수|이접수|신규 접수\n"
                + Util.DisplayDayTime(State.day(0) + "1030") + "|배차|김기사|기사 배차\n", rows(h));
        // Closing the history returns to the change list for the paged search.
        host.close(h);

        synchronized (st) { // 23 changes over two pages; 다온디자인 paid by 기타
            st.first("orders", "seq", "900002").put("payGbn", "7");
            for (int i = 0; i < 21; i++) st.insert("sharelogs", "900001", State.day(0), "1100", "서초퀵서비스", "gangnam01", "이접수");
        }
        // A fresh list is used so await sees only replies to the searches below, not the first
        // one.
        List<RecvPacket> changes = host.listen("SHAREORDERCHANGELOG");
        press(a, R.id.btnSearch, changes, 150);
        // Two earlier changes plus 21 new ones make 23: twenty on the first page and three on the
        // second.
        assertEquals(20, rows(a).split("\n").length);
        assertTrue(rows(a), rows(a).contains("|송파퀵서비스|기타|"));
        assertEquals("1 / 2", ((TextView) a.findViewById(R.id.tvPage)).getText().toString());
        press(a, R.id.btnNext, changes, 150);
        assertEquals(3, rows(a).split("\n").length);
        assertEquals("2 / 2", ((TextView) a.findViewById(R.id.tvPage)).getText().toString());
    }

    @Test
    public void transferRefusedWithoutNewOverTheLimitOrWithAWrongPassword() throws Exception {
        List<RecvPacket> got = host.listen("CENTERTRANSFERLOG");
        Activity a = open(R.id.btnMoneyReport, R.id.btnCenterTransferLog);
        host.await(got, 202);
        // The count is taken first to show that the refusals store nothing.
        int transfers = st.rows("transfers").size();
        host.click(a, R.id.btnSave);
        // Saving before New is refused by a dialog.
        assertTrue(host.text(host.dialog()).contains("추가 버튼을 눌러 주세요"));
        press(a, R.id.btnNew, got, 138);
        host.type(a.findViewById(R.id.etTransAmount), "1399501");
        host.type(a.findViewById(R.id.etPassword), "gangnam1");
        host.click(a, R.id.btnSave);
        // Both refusals come back as subtype 250, with the reason shown in a dialog.
        host.await(got, 250);
        host.waitFor(() -> false, 50);
        assertTrue(host.text(host.dialog()).contains("요청 금액은 이체 한도 금액을 초과할 수 없습니다"));
        host.type(a.findViewById(R.id.etTransAmount), "1399500");
        host.type(a.findViewById(R.id.etPassword), "gangnam2");
        host.click(a, R.id.btnSave);
        host.await(got, 250);
        host.waitFor(() -> false, 50);
        assertTrue(host.text(host.dialog()).contains("비밀번호가 맞지 않습니다"));
        // The balance and the transfer count are unchanged after both refusals.
        assertEquals("1500000", st.first("centres", "ccCode", "10").s("balance"));
        assertEquals(transfers, st.rows("transfers").size());
    }

    @Test
    public void searchRangesOverOneMonthAreRefused() throws Exception {
        Activity a = open(R.id.btnStatistic, R.id.Button16);
        // This range spans 32 days, 29 to the end of February plus 3, and is refused.
        pick(a, R.id.tvDateFrom, 2024, 1, 31);
        pick(a, R.id.tvDateTo, 2024, 3, 3);
        host.click(a, R.id.btnSearch);
        assertTrue(host.text(host.dialog()).contains("최대 한 달 건을  검색 하실 수 있습니다"));

        host.close(a);
        List<RecvPacket> got = host.listen("SHAREORDERCHANGELOG");
        a = open(R.id.btnRider, R.id.btnShareOrder);
        // Replies from opening the screen are allowed 200 ms to arrive and are then cleared, so
        // got holds only later replies.
        host.waitFor(() -> false, 200);
        got.clear();
        // 31 days across February pass (ShareOrderChangeLog's CheckDate built them without month + 1).
        pick(a, R.id.tvDateFrom, 2024, 2, 1);
        // This range spans 31 days through a 29-day February and is sent, so a reply of subtype
        // 150 comes.
        pick(a, R.id.tvDateTo, 2024, 3, 3);
        host.click(a, R.id.btnSearch);
        assertTrue(host.await(got, 150) != null);
        pick(a, R.id.tvDateFrom, 2024, 3, 1);
        // This range spans 32 days across March's 31 and is refused.
        pick(a, R.id.tvDateTo, 2024, 4, 2);
        host.click(a, R.id.btnSearch);
        assertTrue(host.text(host.dialog()).contains("최대 한 달 건을  검색 하실 수 있습니다"));
        // No reply arrives within 300 ms, showing that the refused search sent nothing.
        assertFalse(host.waitFor(() -> !got.isEmpty(), 300));
    }
}
