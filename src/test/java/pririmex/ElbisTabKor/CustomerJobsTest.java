/*
 * Drives the customer screens of the main menu's customer menu through AppHost, one scenario per
 * test, against the server state the host holds. setUp logs in to the main menu as gangnam01 and
 * keeps the main activity and that state, and tearDown stops the host. The helpers open a menu
 * screen, read list rows as space-joined text, wait for a newly started screen and save a form.
 * Each test then checks what the screens show and the rows the state ends up with, and any direct
 * change to the state is made while holding the state's lock.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

/** The customer jobs C1-C6 from the main menu's customer menu, on the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    /**
     * setUp sets all three fields anew before each test, so no test sees another test's host, main
     * screen or data.
     */
    AppHost host;
    ElbisTabKor main;
    State st;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        main = host.mainMenu("gangnam01", "gangnam1");
        // Taken from the same host that logged in, so edits made through st reach the server this
        // app talks to.
        st = host.server.state;
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the host started in setUp is always
        // stopped.
        host.stop();
    }

    /** Opens a screen of the main menu's customer menu (고객). */
    Activity menu(int button) throws Exception {
        // The customer submenu has to be opened first; the chosen screen's button is then clicked
        // on the main activity, and follow returns the activity it started.
        host.click(main, R.id.btnCustomer);
        host.click(main, button);
        return host.follow();
    }

    /** The screen's list rows, each row's texts joined by spaces. */
    List<String> rows(Activity a) {
        ListView l = a.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // Builds each row's view from the adapter with a null convertView instead of reading the
        // list's children, so rows are counted even when the list has not laid them out.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            AppHost.collect(l.getAdapter().getView(i, null, l), sb);
            // Line breaks in the collected text become spaces and the ends are trimmed, giving one
            // line per row for matching.
            out.add(sb.toString().trim().replace('\n', ' '));
        }
        return out;
    }

    /** Waits until the list has n rows and returns them. */
    List<String> rows(Activity a, int n) {
        // The wait's result is not checked here; callers assert on the returned rows, so a wrong
        // count fails with the rows in the message.
        host.waitFor(() -> rows(a).size() == n);
        return rows(a);
    }

    List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        // Keeps the first space-separated word of each row, so a name containing a space would be
        // cut short.
        for (String r : rows(a)) out.add(r.split(" ")[0]);
        return out;
    }

    String text(Activity a, int id) {
        // The view is cast to TextView, so id must name a TextView or a subclass such as EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen the current one starts, once it has started it (e.g. on a reply). */
    Activity next() throws Exception {
        // peekNextStartedActivity looks at the queued intent without removing it, so follow can
        // still take it.
        host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        return host.follow();
    }

    void save(Activity form) {
        host.click(form, R.id.btnSave);
        // Waits for either outcome: the form finishing means the save was accepted, and a showing
        // dialog means it was refused; && binds tighter than ||.
        host.waitFor(() -> form.isFinishing() || host.dialog() != null && host.dialog().isShowing());
    }

    /** Sets the status of today's orders 900001 (한빛상사, 12,000) and 900002 (다온디자인, 15,000) of 강남. */
    void todaysOrders(String status) {
        // Both orders change under one lock, so a reader that also locks st sees both or neither.
        synchronized (st) {
            st.first("orders", "seq", "900001").put("status", status);
            st.first("orders", "seq", "900002").put("status", status);
        }
    }

    @Test
    public void c1CustomerListPagesAndSearches() throws Exception {
        Activity log = menu(R.id.btnSearchCustomer);
        host.click(log, R.id.btnSearch);
        rows(log, 5);
        assertEquals(Arrays.asList("강남치과", "다온디자인", "삼성회계", "역삼꽃집", "한결무역"), names(log));
        // Six customers at five per page give "1 / 2"; the first page holds five names in sorted
        // order and the next page holds the sixth.
        assertEquals("1 / 2", text(log, R.id.tvPage));

        host.click(log, R.id.btnNext);
        host.waitFor(() -> rows(log).size() == 1);
        assertTrue(rows(log).get(0), rows(log).get(0).matches("한빛상사 한빛상사 역삼동 .*총무팀 김대리 .*"));
        assertEquals("2 / 2", text(log, R.id.tvPage));

        host.type(log.findViewById(R.id.etTelno), "0234560007");
        host.click(log, R.id.btnSearch);
        // The phone number search narrows the list to the single customer with that number.
        host.waitFor(() -> names(log).equals(Arrays.asList("역삼꽃집")));
        assertEquals(Arrays.asList("역삼꽃집"), names(log));
        assertEquals("1 / 1", text(log, R.id.tvPage));
    }

    @Test
    public void c2CustomerListOfOneCompany() throws Exception {
        // Adds four staff 7102 to 7105 under company 한빛상사, which together with the two existing
        // staff gives the six that need two pages.
        synchronized (host.server.state) { // six staff: two pages
            for (int i = 2; i <= 5; i++)
                host.server.state.insert("customers", "710" + i, "100", "10", "한빛상사" + i, "023456010" + i, "", "", "1168010100", "", "8001", "1", "Y", "", "", "20250101");
        }
        Activity log = menu(R.id.btnSearchCustomer);
        host.click(log, R.id.btnSearchComp);
        Activity comp = host.follow();
        host.click(comp, R.id.btnSearch);
        List<String> companies = rows(comp, 2);
        assertTrue(companies.get(0), companies.get(0).startsWith("한빛상사 0234560001 서울특별시 강남구 역삼동 역삼동 테헤란로 101"));

        // Picking a company finishes the picker; after close, the customer screen reloads filtered
        // to that company, five rows on the first page.
        shadowOf((ListView) comp.findViewById(R.id.list)).performItemClick(0);
        assertTrue(comp.isFinishing());
        host.close(comp);
        host.waitFor(() -> rows(log).size() == 5);
        assertEquals("한빛상사", text(log, R.id.etCompname));
        List<String> staff = rows(log);
        assertTrue(staff.toString(), staff.get(0).startsWith("한결무역 한빛상사 역삼동") && staff.get(1).startsWith("한빛상사 한빛상사 역삼동"));
        host.click(log, R.id.btnNext); // the next page keeps the company
        // Waits for the count to move away from 5 instead of waiting for 1, so an unexpected count
        // reaches the assertion and prints the rows.
        host.waitFor(() -> rows(log).size() != 5);
        assertTrue(rows(log).toString(), rows(log).size() == 1 && rows(log).get(0).startsWith("한빛상사5 한빛상사"));
    }

    @Test
    public void c3RegisterCustomerRefusesEmptyNameThenSaves() throws Exception {
        Activity log = menu(R.id.btnSearchCustomer);
        host.click(log, R.id.btnNew);
        Activity form = host.follow();
        Spinner payType = form.findViewById(R.id.spPayType);
        // The spinner's adapter is set after the form loads its options, so the later
        // setSelection(2) has items to select.
        host.waitFor(() -> payType.getAdapter() != null);
        // Kept to prove the refused save adds no customer row.
        int before = st.rows("customers").size();

        host.type(form.findViewById(R.id.etTel1), "0234567777");
        host.type(form.findViewById(R.id.etDong1), "삼성");
        // The name is still empty, so the save must be refused with a dialog while the form stays
        // open.
        save(form);
        assertTrue(host.text(host.dialog()).contains("필수 입력 사항이 잘 못 되었습니다"));
        assertFalse(form.isFinishing());
        assertEquals(before, st.rows("customers").size());
        host.dialog().dismiss();

        host.type(form.findViewById(R.id.etName), "선릉약국");
        host.click(form, R.id.btnDong);
        Activity dong = next();
        ListView dongs = dong.findViewById(R.id.list);
        assertEquals(1, dongs.getAdapter().getCount());
        shadowOf(dongs).performItemClick(0); // the first tap only selects
        shadowOf(dongs).performItemClick(0);
        assertTrue(dong.isFinishing());
        host.close(dong);
        // Choosing 삼성 in the dong picker fills the full address, ending with a space.
        assertEquals("서울특별시 강남구 삼성동 ", text(form, R.id.etDong2));
        ((Spinner) form.findViewById(R.id.spCredit)).setSelection(1); // 신용
        payType.setSelection(2);
        host.type(form.findViewById(R.id.etID), "sunleung");
        save(form);
        assertTrue(form.isFinishing());
        assertEquals("고객 등록 완료하였습니다", ShadowToast.getTextOfLatestToast());
        host.close(form);

        State.Row c = st.first("customers", "name", "선릉약국");
        // ccCode 10 comes from the logged-in user and the dong code from the chosen 삼성동; credit
        // position 1 is stored as "3" and pay-type position 2 as "02".
        assertEquals(Arrays.asList("10", "0234567777", "1168010500", "3", "02", "sunleung"),
                Arrays.asList(c.s("ccCode"), c.s("tel"), c.s("dongCode"), c.s("creditCode"), c.s("payType"), c.s("custId")));
        host.type(log.findViewById(R.id.etCustname), "선릉");
        host.click(log, R.id.btnSearch);
        // Searching by the partial name 선릉 finds the new customer, with its phone number shown
        // formatted.
        assertTrue(rows(log, 1).get(0), rows(log).get(0).matches("선릉약국 삼성동 이접수 .*023-456-7777 신용 0"));
    }

    @Test
    public void c4EditCustomerRefusesTakenIdThenSaves() throws Exception {
        Activity log = menu(R.id.btnSearchCustomer);
        host.click(log, R.id.btnSearch);
        rows(log, 5);
        assertEquals("역삼꽃집", names(log).get(3));
        // Row 3 of the name-sorted first page is 역삼꽃집, so tapping it opens that customer's edit
        // form.
        shadowOf((ListView) log.findViewById(R.id.list)).performItemClick(3);
        Activity form = host.follow();
        // The form fills its fields after opening, so the test waits for the name before reading
        // them.
        host.waitFor(() -> text(form, R.id.etName).equals("역삼꽃집"));
        assertEquals("역삼동", text(form, R.id.etDong1));
        assertEquals(2, ((Spinner) form.findViewById(R.id.spCredit)).getSelectedItemPosition()); // 송금

        host.type(form.findViewById(R.id.etID), "hanbit"); // 한빛상사's
        save(form);
        // The ID already belongs to another customer, so the save is refused and the form stays
        // open.
        assertTrue(host.text(host.dialog()).contains("인터넷ID 중복"));
        assertFalse(form.isFinishing());
        host.dialog().dismiss();

        host.type(form.findViewById(R.id.etID), "flower7");
        host.type(form.findViewById(R.id.etCharge), "윤대표");
        save(form);
        assertTrue(form.isFinishing());
        assertEquals("수정 완료하였습니다", ShadowToast.getTextOfLatestToast());
        host.close(form);
        State.Row c = st.first("customers", "cCode", "7007");
        // Only the contact person and ID were edited; the phone, credit and dong values must stay
        // as they were.
        assertEquals(Arrays.asList("윤대표", "flower7", "0234560007", "4", "1168010100"),
                Arrays.asList(c.s("charge"), c.s("custId"), c.s("tel"), c.s("creditCode"), c.s("dongCode")));
        host.click(log, R.id.btnSearch);
        // The list only shows the change after a new search.
        host.waitFor(() -> rows(log).get(3).contains("윤대표"));
        assertTrue(rows(log).get(3), rows(log).get(3).contains("윤대표"));
    }

    @Test
    public void c5CustomerSettlementAddsUpCompletedOrders() throws Exception {
        todaysOrders("30"); // completed
        Activity ac = menu(R.id.btnCustomerAC);
        host.click(ac, R.id.btnSearch);
        List<String> orders = rows(ac, 2);
        assertTrue(orders.get(0), orders.get(0).startsWith("한빛상사 총무팀 한빛상사 총무팀 김대리 역삼동 오토 12,000"));
        // With both orders completed, 12,000 + 15,000 = 27,000 appears in both total fields.
        assertEquals("27,000", text(ac, R.id.textView28));
        assertEquals("27,000", text(ac, R.id.textView30));

        host.click(ac, R.id.btnCustomer); // the company picker fills the name
        Activity comp = host.follow();
        host.click(comp, R.id.btnSearch);
        rows(comp, 2);
        // Row 1 of the company picker is 다온디자인, so only its 15,000 order is counted on the next
        // search.
        shadowOf((ListView) comp.findViewById(R.id.list)).performItemClick(1);
        host.close(comp);
        assertEquals("다온디자인", text(ac, R.id.etCustomerName));
        host.click(ac, R.id.btnSearch);
        host.waitFor(() -> names(ac).equals(Arrays.asList("다온디자인")));
        assertEquals("15,000", text(ac, R.id.textView28));
        todaysOrders("10"); // nothing to settle: no totals left from before
        host.click(ac, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(ac).isEmpty()));
        // With status 10 no order is counted, so the totals drop to 0 and the page reads "1 / 1"
        // even with an empty list.
        assertEquals("0 0 0 1 / 1", String.join(" ", text(ac, R.id.textView28), text(ac, R.id.textView29), text(ac, R.id.textView30), text(ac, R.id.tvPage)));
    }

    @Test
    public void c6CompanySettlementSumsPerCompanyLessDiscount() throws Exception {
        todaysOrders("30"); // completed
        Activity ac = menu(R.id.btnCompanyAC);
        host.click(ac, R.id.btnSearch);
        // 한빛상사 has a 10 rate, so 12,000 less 1,200 gives 10,800; 다온디자인 has none and stays at
        // 15,000.
        assertEquals(Arrays.asList("한빛상사 1 12,000 0 10 1,200 10,800", "다온디자인 1 15,000 0 0 0 15,000"), rows(ac, 2));
        assertEquals("2", text(ac, R.id.textView20));
        // Two companies give 10,800 + 15,000 = 25,800 in total.
        assertEquals("25,800", text(ac, R.id.textView25));
        todaysOrders("10");
        host.click(ac, R.id.btnSearch);
        assertTrue(host.waitFor(() -> rows(ac).isEmpty()));
        assertEquals("0 0 0 1 / 1", String.join(" ", text(ac, R.id.textView20), text(ac, R.id.textView21), text(ac, R.id.textView25), text(ac, R.id.tvPage)));
    }
}
