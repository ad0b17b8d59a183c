/*
 * Drives the order entry screen end to end under Robolectric. Each test starts at the main menu
 * logged in as admin, opens NewOrder and waits for its weight list, then types, clicks and follows
 * pickers through AppHost. Pickers open with pick, rows are chosen with tap, and back waits for
 * the picker to finish before the host hands its result to the screen. route and requester build
 * the shared requester, start and destination state. save presses a save button, confirms the
 * call-fee dialogs and returns the row the server appended. Tests seed or read the server's State
 * rows while holding a lock on that object.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.State;

/** The order entry jobs O1-O11 (NewOrder and its pickers) from the main menu, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    AppHost host;
    Activity menu;
    /**
     * This is the NewOrder screen that text, spinner, edit, pick and save all read. o10 replaces
     * it when it opens a second order.
     */
    NewOrder order;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        menu = host.mainMenu("admin", "admin1234"); // level 3: every centre of its mCode
        host.click(menu, R.id.btnOrderReceipt);
        order = (NewOrder) host.followAll();
        // The weight list fills after the screen opens, so setup waits until it holds more than
        // one entry before any test reads the spinners.
        assertTrue(host.waitFor(() -> spinner(R.id.spWeight).getCount() > 1));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void o1_opensWithTodayCentresAndWeights() {
        String d = State.day(0);
        // State.day gives eight digits, and the screen shows digits 0-3, 4-5 and 6-7 joined by
        // dashes.
        assertEquals(d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6), text(R.id.tvToday));
        assertEquals("강남퀵서비스", spinner(R.id.spCallcenterList).getItemAtPosition(0));
        assertEquals("서초퀵서비스", spinner(R.id.spCallcenterList).getItemAtPosition(1));
        // There are three centres in all, and only the first two names are checked.
        assertEquals(3, spinner(R.id.spCallcenterList).getCount());
        assertEquals("1t", spinner(R.id.spWeight).getItemAtPosition(1));
        // There are eight weight entries, with "1t" at position 1. Position 0 is not checked.
        assertEquals(8, spinner(R.id.spWeight).getCount());
    }

    @Test
    public void o2_requesterByNameFillsSmsListAndDiscount() throws Exception {
        host.click(order, R.id.btnSearchCustomer); // empty text: nothing opens
        // With the name field empty, the search button starts no picker, so no started activity is
        // queued.
        assertNull(shadowOf(host.app).peekNextStartedActivity());
        synchronized (host.server.state) { // 한빛상사's fares go by the straight-line distance
            // The flag is set before the search, so the customer the picker returns already
            // carries it and chkDisGbn ends up ticked.
            host.server.state.first("customers", "cCode", "7001").put("disGbn", "Y");
        }
        host.type(edit(R.id.etaCustName), "한");
        Activity pos = pick(R.id.btnSearchCustomer);
        ListView l = pos.findViewById(R.id.list);
        // The count is polled because the list fills from a server reply.
        assertTrue(host.waitFor(() -> l.getCount() == 2));
        View row = l.getAdapter().getView(1, null, l); // 한결무역, a credit customer: red
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.tvCredit)).getCurrentTextColor());
        row = l.getAdapter().getView(0, row, l); // the row recycled for 한빛상사, who pays cash
        // The test compares against the name field's colour rather than a constant. This checks
        // that the red set for the credit row is undone when the view is reused.
        assertEquals(((TextView) row.findViewById(R.id.tvCustomerName)).getCurrentTextColor(),
                ((TextView) row.findViewById(R.id.tvCredit)).getCurrentTextColor());
        tap(l, 0);
        back(order, pos);
        // The discount arrives after the picker closes, so the test waits for it before reading
        // the copied fields.
        assertTrue(host.waitFor(() -> !text(R.id.edtDiscount).isEmpty()));
        assertEquals("한빛상사", text(R.id.etaCustName));
        assertEquals("0234560001", text(R.id.ettTelNo));
        assertEquals("총무팀", text(R.id.ettDeptName));
        assertEquals("01055550001", spinner(R.id.spSMSList).getItemAtPosition(0));
        assertEquals("1,000", text(R.id.edtDiscount));
        CheckBox straight = order.findViewById(R.id.chkDisGbn);
        assertTrue(straight.isChecked());
        requester("한결"); // a customer without the flag unticks it
        assertEquals("한결무역", text(R.id.etaCustName));
        assertFalse(straight.isChecked());
    }

    @Test
    public void o3_startFromRequesterDestinationFromCustomers() throws Exception {
        host.click(order, R.id.btnSetStart);
        // Before any requester is chosen, the start cannot be copied from it, and a dialog says
        // so.
        assertTrue(host.text(host.dialog()).contains("의뢰지 전화 번호가 없습니다"));
        route();
        assertEquals("한빛상사", text(R.id.etStartCustomerName));
        assertEquals("역삼동", text(R.id.etStartDongName));
        assertEquals("다온디자인", text(R.id.etEndCustomerName));
        assertEquals("삼성동", text(R.id.etEndDongName));
        assertEquals("봉은사로 202", text(R.id.etEndLocationDetail));
    }

    /** The keyword search (233) finds a place; an address it doesn't know goes to the Kakao search. */
    @Test
    public void o4_startByKeywordDestinationByKakaoAddress() throws Exception {
        route(); // customers first: the places picked next replace their dong codes too
        host.click(order, R.id.btnStartSearch);
        // A search with an empty start field is refused by a dialog before any picker opens.
        assertTrue(host.text(host.dialog()).contains("검색할 출발지가 없습니다"));
        host.type(edit(R.id.etStartSearch), "코엑스");
        Activity kakao = pick(R.id.btnStartSearch);
        tap(kakao.findViewById(R.id.poilist), 0);
        back(order, kakao);
        assertEquals("코엑스", text(R.id.etStartCustomerName));
        assertEquals("삼성동", text(R.id.etStartDongName));
        assertEquals("서울특별시 강남구 삼성동  159", text(R.id.etStartLocation));
        assertEquals("", DATA.od.pStart_dongcode);

        // An address-style query for the destination is picked from the same result list.
        host.type(edit(R.id.etDestSearch), "양근리 123");
        kakao = pick(R.id.btnDestSearch);
        tap(kakao.findViewById(R.id.poilist), 0);
        back(order, kakao);
        assertEquals("양평읍", text(R.id.etEndDongName));
        assertEquals("경기 양평군 양평읍 양근리 123", text(R.id.etEndLocation));
        assertEquals("", DATA.od.pDest_dongcode);
    }

    /** Dong search, then a lot number: known to the dispatch server (164) or geocoded by the map server. */
    @Test
    public void o5_dongAndLotNumberThroughTheMap() throws Exception {
        host.type(edit(R.id.etStartDongName), "역삼");
        host.click(order, R.id.btnSearchStartDong);
        Activity dong = host.followAll();
        tap(dong.findViewById(R.id.list), 0);
        host.type(dong.findViewById(R.id.etJibunSearch), "737");
        host.click(dong, R.id.btnJibunSearch);
        // These are the coordinates expected from the map the lot search opens. pickOnMap only
        // presses OK, so the returned longitude must match this one.
        pickOnMap(dong, 127.0364 - 0.002, 37.5000 + 0.0028);
        back(order, dong);
        assertEquals("서울특별시 강남구 역삼동  737", text(R.id.etStartLocation));

        host.type(edit(R.id.etEndDongName), "삼성");
        host.click(order, R.id.btnSearchDestDong);
        dong = host.followAll();
        tap(dong.findViewById(R.id.list), 0);
        host.type(dong.findViewById(R.id.etJibunSearch), "159");
        host.click(dong, R.id.btnJibunSearch);
        pickOnMap(dong, 127.0590, 37.5117);
        back(order, dong);
        assertEquals("서울특별시 강남구 삼성동  159", text(R.id.etEndLocation));
        // The stored longitude is the degrees times 360000, here 127.0590 × 360000 = 45,741,240,
        // within 1.5.
        assertEquals(127.0590 * 360000, Double.parseDouble(DATA.od.pDest_lon), 1.5);
    }

    @Test
    public void o6_fareFromRouteThenKindVatAndTaxInvoice() throws Exception {
        route();
        assertEquals("8,700", text(R.id.tvBasicAmt)); // 3.01 km by the route: 8000 + 700
        // Ticking the tax invoice with the default car kind is refused by a dialog.
        host.click(order, R.id.chkTaxInvoice);
        assertTrue(host.text(host.dialog()).contains("계산서 발행은 차량타입(다마/밴/라보/트럭)인 경우만 가능 합니다."));
        spinner(R.id.spCarKind).setSelection(1); // 다마스: 15000 + 1000, customer discount 2000
        // Changing the car kind reprices the fare and reloads the discount. Both are polled
        // because they come from replies.
        assertTrue(host.waitFor(() -> text(R.id.tvBasicAmt).equals("16,000") && text(R.id.edtDiscount).equals("2,000")));
        CheckBox tax = (CheckBox) order.findViewById(R.id.chkTaxInvoice);
        assertTrue(tax.isChecked()); // cash and 다마스 with the centre's tax settings tick it
        // While the tax invoice is ticked, the VAT box is refused.
        host.click(order, R.id.vat_check_box);
        assertTrue(host.text(host.dialog()).contains("계산서 발행 오더는 부가세 체크가 불가능합니다."));
        // Unticking the invoice first lets the VAT box through, with an advice dialog. The 14000
        // VAT base matches 16,000 less the 2,000 discount.
        host.click(order, R.id.chkTaxInvoice);
        host.click(order, R.id.vat_check_box);
        assertTrue(host.text(host.dialog()).contains("부가세가 선택된 오더는 기본 요금에 운송료와 부가세가 포함된 금액을 입력하셔야 합니다."));
        assertEquals("1,273", text(R.id.vat_edit_text)); // 14000 - 14000 / 1.1
    }

    @Test
    public void o7_assignRiderOfTheCentre() throws Exception {
        Activity riders = pick(R.id.btnDriver);
        ((CheckBox) riders.findViewById(R.id.chkDivision)).setChecked(true);
        // With division ticked and no rider number typed, the search is refused by a toast.
        host.click(riders, R.id.btnSearch);
        assertEquals("기사 번호가 없습니다", ShadowToast.getTextOfLatestToast());
        ((CheckBox) riders.findViewById(R.id.chkDivision)).setChecked(false);
        ListView list = riders.findViewById(R.id.list);
        // Tapping the first rider shows a toast only after a reply comes, so the toast is polled
        // rather than read at once.
        tap(list, 0);
        assertTrue(host.waitFor(() -> "2 건 수행 중".equals(ShadowToast.getTextOfLatestToast())));
        host.click(riders, R.id.btnAlloc);
        back(order, riders);
        assertEquals("rider01", text(R.id.tvRiderUCode));
        assertEquals("11", DATA.od.pStatus);
    }

    @Test
    public void o8_saveLiveOrderIsStoredWithItsHistory() throws Exception {
        route();
        host.type(edit(R.id.etCallAmt), "99000");
        // A call fee larger than the total is refused before anything is stored.
        host.click(order, R.id.btnSaveOrder);
        assertTrue(host.text(host.dialog()).contains("기사처리비가 총금액보다 많습니다."));
        host.type(edit(R.id.etCallAmt), "1000");
        synchronized (host.server.state) { // a per-order limit equal to the total lets it through
            host.server.state.first("limits", "ccCode", "10").put("limit", "7700");
        }
        TimeZone zone = TimeZone.getDefault(); // 02:10 here, in the settlement time: refused, and the next save goes on
        // offset is the milliseconds to add to UTC so the local clock reads 02:10. At 17:00 UTC it
        // is 7,800,000 − 61,200,000 + 86,400,000 = 33,000,000, which is +9:10. The added day keeps
        // the value non-negative before the modulo.
        long offset = (2 * 3600000L + 600000L - System.currentTimeMillis() % 86400000L + 86400000L) % 86400000L;
        // Offsets over twelve hours are taken as the day before, keeping the zone within ±12 h. At
        // 02:30 UTC the offset 85,200,000 becomes −1,200,000, which is −0:20.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "02:10"));
        try {
            host.click(order, R.id.btnSaveOrder);
            // Call-fee dialogs may come first, and up to three are confirmed before the
            // settlement-time refusal is expected.
            for (int i = 0; i < 3 && host.text(host.dialog()).contains("기사처리비"); i++) host.click(host.dialog(), "확인");
            assertTrue(host.text(host.dialog()), host.text(host.dialog()).contains("정산 시간으로 오더를 등록 할 수 없습니다"));
        } finally {
            // Restoring the zone matters here. Without it, the save below would still run at 02:10
            // and be refused again.
            TimeZone.setDefault(zone);
        }
        State.Row o = save(R.id.btnSaveOrder);
        // A non-reserved order is stored with status 10, while o9's reserved order gets 90.
        assertEquals("10", o.s("status"));
        assertEquals("한빛상사", o.s("custName"));
        assertEquals("7700", o.s("amount")); // 8700 less the customer discount 1000
        assertEquals("접수 완료하였습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void o8_centreChangeClearsRequesterNewCustomerIsRegistered() throws Exception {
        requester("한빛");
        spinner(R.id.spCallcenterList).setSelection(1);
        // This pauses for the centre change to take effect. waitFor on a condition that never
        // holds returns after the given milliseconds.
        host.waitFor(() -> false, 100);
        assertTrue(host.text(host.dialog()).contains("의뢰지를 다시 선택하여 주십시오."));
        assertEquals("", text(R.id.ettTelNo));
    }

    @Test
    public void o9_saveReservedOrder() throws Exception {
        route();
        // The reserved pickup is set to tomorrow. Calendar.add rolls over month and year ends, and
        // Calendar already gives the zero-based month the date dialog takes.
        host.click(order, R.id.chkReserve);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        host.click(order, R.id.tvPickDate);
        ((DatePickerDialog) host.dialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        ((DatePickerDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.click(order, R.id.tvPickTime);
        ((TimePickerDialog) host.dialog()).updateTime(10, 30);
        ((TimePickerDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        State.Row o = save(R.id.btnSaveOrder);
        assertEquals("90", o.s("status"));
        // The pickup is stored as the eight-digit day followed by hhmmss, so 10:30 becomes 103000.
        assertEquals(State.day(1) + "103000", o.s("pickupDate"));
    }

    @Test
    public void o10_shortOrderIsCheckedAndRegisteredAFailureIsToldAsShortOrder() throws Exception {
        host.click(order, R.id.short_order_check);
        // Without a route, the short order is refused and the box stays unticked.
        assertTrue(host.waitFor(() -> host.text(host.dialog()).contains("출발지와 도착지를 먼저 입력해 주세요.")));
        assertTrue(!((CheckBox) order.findViewById(R.id.short_order_check)).isChecked());
        route();
        host.click(order, R.id.short_order_check);
        State.Row o = save(R.id.btnSaveOrder);
        assertEquals("5", o.s("orderGbn"));
        assertEquals("Z", o.s("ktxDetail"));
        // The share row for this order's seq records apiState 1.
        assertEquals("1", share("short", o.s("seq")));
        back(menu, order);

        host.click(menu, R.id.btnOrderReceipt);
        // The field must be reassigned because every helper reads order, and the first screen has
        // already finished.
        order = (NewOrder) host.followAll();
        route();
        host.click(order, R.id.short_order_check);
        synchronized (host.server.state) { // the service has the next order number already
            host.server.state.insert("shares", "short", host.server.state.nextSeq("orders", "seq"), "3");
        }
        // The save itself still finishes the screen and stores the order, and the failure is only
        // shown afterwards on the menu.
        save(R.id.btnSaveOrder);
        back(menu, order);
        // The expected text joins the app's short-order error message, the text that follows it
        // and the button label on its own line.
        assertEquals(menu.getString(R.string.short_register_error_message) + "이미 등록된 오더입니다.\n확인", host.text(host.dialog()));
    }

    @Test
    public void o11_cargoShareIsCheckedAndRegistered() throws Exception {
        host.click(order, R.id.cargo_share_check);
        // Without truck, weight and car name selected, the cargo share box is refused.
        assertTrue(host.text(host.dialog()).contains("화물 공유는 트럭, 톤수와 차종을 선택해야 접수할 수 있습니다."));
        route();
        spinner(R.id.spCarKind).setSelection(4);
        spinner(R.id.spWeight).setSelection(5);
        spinner(R.id.spCarName).setSelection(1);
        // A 300 ms pause lets the three selections take effect before the box is tried.
        host.waitFor(() -> false, 300);
        host.click(order, R.id.cargo_share_check);
        // Even with those set, cargo share still needs the share box ticked first.
        assertTrue(host.text(host.dialog()).contains("화물 공유는 공유를 먼저 선택해야 합니다."));
        host.click(order, R.id.chkShare);
        host.click(order, R.id.cargo_share_check);
        host.click(order, R.id.chkShare); // unsharing drops the cargo share
        assertFalse(((CheckBox) order.findViewById(R.id.cargo_share_check)).isChecked());
        assertTrue(host.text(host.dialog()).contains("화물 공유가 해제되었습니다."));
        // The dialog is dismissed by its positive button before sharing is ticked again.
        host.click(host.dialog(), R.id.lo_positive);
        host.click(order, R.id.chkShare);
        host.click(order, R.id.cargo_share_check);
        State.Row o = save(R.id.btnSaveOrder);
        // Cargo share orders are stored with orderGbn O, and short orders with 5.
        assertEquals("O", o.s("orderGbn"));
        assertEquals("1", share("cargo", o.s("seq")));
    }

    /** Picks the requester through OrderPosition by name; waits for the discount its 173/157 chain brings. */
    void requester(String name) throws Exception {
        host.type(edit(R.id.etaCustName), name);
        Activity pos = pick(R.id.btnSearchCustomer);
        tap(pos.findViewById(R.id.list), 0);
        back(order, pos);
        assertTrue(host.waitFor(() -> !text(R.id.edtDiscount).isEmpty()));
    }

    /** Requester 한빛상사 (역삼동) as the start, 다온디자인 (삼성동) as the destination; waits for the fare. */
    void route() throws Exception {
        requester("한빛");
        host.click(order, R.id.btnSetStart);
        host.type(edit(R.id.etEndCustomerName), "다온");
        Activity dest = pick(R.id.btnSearchDest);
        tap(dest.findViewById(R.id.list), 0);
        back(order, dest);
        // The failure message shows the distance and fare as they stood. Both come from replies,
        // so they are polled together.
        assertTrue(text(R.id.etDistance) + " " + text(R.id.tvBasicAmt), host.waitFor(() -> text(R.id.etDistance).contains("3.012Km") && text(R.id.tvBasicAmt).equals("8,700")));
    }

    /** Presses a save button, confirms the call-fee dialogs, and returns the order the server stored. */
    State.Row save(int button) {
        // Rows are appended, so the row at the old count is the one this save adds, whatever the
        // table held before.
        int before = host.server.state.rows("orders").size();
        host.click(order, button);
        // the call-fee questions (automatic fee differs, or none for a truck): the user keeps this order's fee
        for (int i = 0; i < 3; i++) {
            host.waitFor(() -> order.isFinishing() || host.dialog().isShowing() && host.text(host.dialog()).contains("기사처리비"));
            if (!order.isFinishing()) host.click(host.dialog(), "확인");
        }
        // The dialog's text becomes the failure message, so an unexpected refusal shows up in the
        // test output.
        assertTrue(host.text(host.dialog()), host.waitFor(order::isFinishing));
        synchronized (host.server.state) {
            // The read is done under the same lock as the test's other accesses to the server's
            // state.
            return host.server.state.rows("orders").get(before);
        }
    }

    /**
     * Returns the apiState of the shares row whose service and idx match the given seq, or null
     * when no row does.
     */
    String share(String service, String seq) {
        synchronized (host.server.state) {
            for (State.Row r : host.server.state.rows("shares"))
                if (r.s("service").equals(service) && r.s("idx").equals(seq)) return r.s("apiState");
        }
        return null;
    }

    /** googleMapAct opened by a picker, with the map the host handed it: the user moves nothing and presses OK. */
    void pickOnMap(Activity picker, double lon, double lat) throws Exception {
        // The picker starts the map only after its own lot search, so the test polls for a queued
        // start.
        assertTrue(host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null));
        googleMapAct map = (googleMapAct) host.followAll();
        host.click(map, R.id.btnOK);
        // OK returns the unmoved map's longitude scaled by 360000, and the 1.5 slack allows for
        // rounding.
        assertEquals(lon * 360000, Double.parseDouble(map.getIntent().getStringExtra("GOOGLELON")), 1.5);
        back(picker, map);
    }

    /**
     * Clicks a button on the order screen and returns the screen it starts.
     */
    Activity pick(int button) throws Exception {
        host.click(order, button);
        return host.followAll();
    }

    /** A picker finishes by itself: the host hands its result to the screen that started it. */
    void back(Activity parent, Activity child) {
        assertTrue(host.waitFor(child::isFinishing));
        host.close(child);
    }

    void tap(ListView list, int row) {
        assertTrue(host.waitFor(() -> list.getCount() > row));
        // The row's view is built fresh, and the row index doubles as the item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // A short pause lets the click's handlers run.
        host.waitFor(() -> false, 50);
    }

    String text(int id) {
        // Reads from the current order screen. EditText is a TextView, so this also serves input
        // fields.
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    Spinner spinner(int id) {
        return (Spinner) order.findViewById(id);
    }

    EditText edit(int id) {
        return (EditText) order.findViewById(id);
    }
}
