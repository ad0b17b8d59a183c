/*
 * Drives the order search screen through the app host: setUp logs in, opens the screen from the
 * main menu's search button and waits until its list has rows, and each test then works on that
 * screen. Helpers read the list adapter's LISTORDER rows by seq. They also query or change the
 * server's state, always holding the lock on that state object. Actions on a selected order pass
 * through confirm dialogs. The tests wait on the next dialog, a toast or the stored status rather
 * than assuming a change lands at once.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.MapStandIn;
import stubs.State;

/** The order search jobs Q1-Q11 (JOBS.md), from the main menu's 오더조회, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Built anew in each setUp and stopped in tearDown; its server field holds the state that the
     * helpers below read and change.
     */
    AppHost host;
    /**
     * The search screen that setUp reaches; every view lookup in the helpers goes through it.
     */
    SearchOrder so;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Logs in as gangnam01 and returns the main menu, whose order search button is clicked
        // next.
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        host.click(main, R.id.btnOrderSearch);
        // The activity followAll returns is cast to SearchOrder, so the test fails at once if the
        // button led to another screen.
        so = (SearchOrder) host.followAll();
        // No search button is clicked before this, so the first list loads on its own; tests read
        // seqs() only after this wait has seen rows.
        assertTrue("no list", host.waitFor(() -> list().getCount() > 0));
    }

    @After
    public void tearDown() {
        // Stopping the host after every test lets the next setUp start from a fresh host and fresh
        // server state.
        host.stop();
    }

    ListView list() {
        return (ListView) so.findViewById(R.id.list);
    }

    /** The seqs the list shows, top down. */
    List<String> seqs() {
        List<String> out = new ArrayList<>();
        // Walks the adapter's count rather than the visible children, so rows scrolled out of view
        // are included; an empty adapter gives an empty list.
        for (int i = 0; i < list().getAdapter().getCount(); i++) out.add(row(i).seq);
        return out;
    }

    LISTORDER row(int i) {
        return (LISTORDER) list().getAdapter().getItem(i);
    }

    LISTORDER row(String seq) {
        int i = seqs().indexOf(seq);
        // A seq not listed gives a new empty LISTORDER instead of an index error, so callers
        // polling for a row that isn't there yet get an object back.
        return i < 0 ? new LISTORDER() : row(i);
    }

    String text(int id) {
        return ((TextView) so.findViewById(id)).getText().toString();
    }

    /** Searches with the spinners at kind/status and the keyword, waiting for the new list. */
    void search(int kind, int status, String keyword) {
        ((Spinner) so.findViewById(R.id.spOrderSearch)).setSelection(kind);
        ((Spinner) so.findViewById(R.id.spOrderType)).setSelection(status);
        // The condition is never true, so this waits out its full time of 50, letting the spinner
        // selections take effect before the keyword is typed.
        host.waitFor(() -> false, 50);
        host.type(so.findViewById(R.id.etSearch), keyword);
        // Snapshot of the listed seqs before the click; the wait below ends once the joined seqs
        // differ. If a search lists the same seqs, the wait runs to its timeout, and since its
        // result isn't asserted the test carries on.
        String before = String.join(",", seqs());
        host.click(so, R.id.btnSearch);
        host.waitFor(() -> !String.join(",", seqs()).equals(before));
    }

    void select(String seq) {
        int i = seqs().indexOf(seq);
        assertTrue(seq + " not listed", i >= 0);
        // An item click with a null view, position i and id i makes that row the order that the
        // row buttons act on.
        list().performItemClick(null, i, i);
    }

    State.Row order(String seq) {
        // first returns the first orders row whose seq matches, or null when there is none; q8
        // relies on that null while it waits for 900011.
        synchronized (host.server.state) {
            return host.server.state.first("orders", "seq", seq);
        }
    }

    /** Adds an order of today to the stand-in, a copy of 900001 under another seq. */
    void addOrder(String seq) {
        synchronized (host.server.state) {
            // insert creates an empty orders row, putAll copies every column of 900001 into it
            // (its status included), and the seq is then overwritten so the copy is a separate
            // order; order() takes the same lock again, which Java's reentrant monitors allow.
            State.Row o = host.server.state.insert("orders");
            o.putAll(order("900001"));
            o.put("seq", seq);
        }
    }

    /** The history rows (status and memo) the stand-in keeps for an order. */
    List<String> history(String seq) {
        List<String> out = new ArrayList<>();
        synchronized (host.server.state) {
            // Keeps only this seq's rows, each formatted as status, a space and memo; for example,
            // q2 looks for "접수 오더 수정".
            for (State.Row h : host.server.state.rows("history")) if (h.s("seq").equals(seq)) out.add(h.s("status") + " " + h.s("memo"));
        }
        return out;
    }

    /** Waits for a dialog other than the one shown before and returns it. */
    Dialog next(Dialog before) {
        // A null before accepts any showing dialog; otherwise a dialog that is the same object as
        // before is ignored until a new one shows.
        assertTrue("no dialog after " + host.text(before), host.waitFor(() -> host.dialog() != null && host.dialog() != before && host.dialog().isShowing()));
        return host.dialog();
    }

    /** Clicks a row button on the selected order and answers yes to the confirm dialog it shows. */
    Dialog act(int button) {
        // Taking the current dialog first lets next() skip one left open from an earlier step. The
        // returned confirm dialog is what callers pass to next() to catch a follow-up question or
        // refusal.
        Dialog before = host.dialog();
        host.click(so, button);
        Dialog d = next(before);
        host.click(d, R.id.lo_positive);
        return d;
    }

    /** Waits until the order's stored status is code. */
    void awaitStatus(String seq, String code) {
        // Polls the stored status, not the list, so it passes as soon as the server state changes,
        // before any list refresh.
        assertTrue(seq + " not " + code, host.waitFor(() -> order(seq).s("status").equals(code)));
    }

    Activity follow() throws Exception {
        // Fails here when the click started no activity, instead of handing null to later
        // findViewById calls.
        Activity a = host.follow();
        assertNotNull("nothing started", a);
        return a;
    }

    @Test
    public void q1ListsTodaysOrdersByStatusKeywordAndPage() {
        // Seven orders are listed, highest seq first; 900003 and 900004 are not among them.
        assertEquals(List.of("900009", "900008", "900007", "900006", "900005", "900002", "900001"), seqs());
        // Compared after trim, so only whitespace at the ends is ignored; the tabs and the newline
        // inside must match exactly.
        assertEquals("접:3\t\t운:1\n취:1\t\t완:0\t\t총:7", text(R.id.tvOrderCount).trim());
        assertEquals("G접수", row("900008").status);
        // Status index 6 with no keyword leaves only 900006, the order that q9 finds stored as 40
        // and refuses to complete.
        search(0, 6, "");
        assertEquals(List.of("900006"), seqs());
        // Kind index 2 searches by keyword; the next test shows that this kind refuses a keyword
        // shorter than two characters.
        search(2, 0, "다온");
        assertEquals(List.of("900009", "900008", "900005", "900002"), seqs());
        // 7 orders plus 21 copies make 28, so with 20 per page page one is full and page two holds
        // 8.
        for (int i = 0; i < 21; i++) addOrder(String.valueOf(900100 + i));
        search(0, 0, "");
        assertEquals(20, seqs().size());
        assertEquals("1 / 2", text(R.id.tvPage));
        host.click(so, R.id.btnNext);
        // Page two is 900100 followed by the seven original orders, so 900001, the lowest seq,
        // sits last at index 7.
        assertTrue(host.waitFor(() -> seqs().size() == 8));
        assertEquals("2 / 2", text(R.id.tvPage));
        assertEquals("900001", seqs().get(7));
        search(2, 0, "없는상호"); // no rows: no counts and one page left from the search before
        assertEquals(List.of(), seqs());
        assertEquals("", text(R.id.tvOrderCount));
        assertEquals("1 / 1", text(R.id.tvPage));
    }

    @Test
    public void q1ChecksTheKeywordAndRefreshesWithSound() {
        ((Spinner) so.findViewById(R.id.spOrderSearch)).setSelection(2);
        // Lets the spinner selection take effect before the search button is clicked.
        host.waitFor(() -> false, 50);
        host.click(so, R.id.btnSearch);
        // Kind 2 with an empty keyword is refused by a dialog before any search runs; next(null)
        // takes the first dialog that shows.
        assertTrue(host.text(next(null)).contains("검색어를 2자 이상 입력하세요"));
        host.click(host.dialog(), R.id.lo_positive);
        ((Spinner) so.findViewById(R.id.spOrderSearch)).setSelection(0);
        // auto refresh: a new order shows up on the next run, with the new-order sound
        int[] sounds = new int[1];
        // Counts every MediaPlayer the app creates; it must be set before auto refresh starts,
        // since the count is the sound check.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds[0]++);
        // Starting auto refresh shows ■ on the button and brings up a dialog, which is answered
        // with its positive button.
        host.click(so, R.id.btnAuto);
        assertEquals("■", text(R.id.btnAuto));
        host.click(host.dialog(), R.id.lo_positive);
        addOrder("900050");
        // Idling the main looper for 10 seconds of simulated time lets the auto refresh run
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(host.waitFor(() -> seqs().contains("900050")));
        assertEquals("자동 검색 중 입니다", ShadowToast.getTextOfLatestToast());
        // Exactly one player was created, for the one new order.
        assertEquals(1, sounds[0]);
        // sound off: the next new order comes silently
        host.click(so, R.id.btnSound);
        // The sound button clears DATA.bSound; with it false, the next new order must create no
        // player.
        assertTrue(!DATA.bSound);
        addOrder("900051");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(host.waitFor(() -> seqs().contains("900051")));
        // Still 1: 900051 appeared without a new player.
        assertEquals(1, sounds[0]);
        host.click(so, R.id.btnAuto);
        // Stopping auto refresh puts ▶ back on the button.
        assertEquals("▶", text(R.id.btnAuto));
    }

    @Test
    public void q2EditsAnOrderAndTheListRefreshes() throws Exception {
        select("900001");
        // tvDetail opens the edit screen for the selected order.
        host.click(so, R.id.tvDetail);
        Activity u = follow();
        EditText memo = u.findViewById(R.id.tvJuckyo);
        // The fields fill after the screen opens, so the memo is awaited before any field is read.
        assertTrue(host.waitFor(() -> memo.getText().toString().equals("서류")));
        assertEquals("한빛상사", ((EditText) u.findViewById(R.id.etaCustName)).getText().toString());
        // State.day(0) is an eight-digit yyyyMMdd string, cut here into yyyy-MM-dd to match the
        // date view.
        String d = State.day(0); // the header: the order's own status, date and time
        assertEquals("접수 " + d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) + " 09:10",
                ((TextView) u.findViewById(R.id.tvStatus)).getText() + " " + ((TextView) u.findViewById(R.id.tvToday)).getText() + " " + ((TextView) u.findViewById(R.id.tvCurrentTime)).getText());
        host.type(memo, "서류 2부");
        host.click(u, R.id.btnSaveOrder);
        // The failure message is the current dialog's text, so a refusal shows up there; a
        // successful save finishes the screen.
        assertTrue(host.text(host.dialog()), host.waitFor(u::isFinishing));
        assertEquals("서류 2부", order("900001").s("memo"));
        assertTrue(history("900001").contains("접수 오더 수정"));
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        synchronized (host.server.state) {
            // The customer is renamed on the server only after the save, so the new name can reach
            // the list only by a reload when the edit screen closes.
            order("900001").put("custName", "한빛상사(본사)");
        }
        host.close(u);
        assertTrue(host.waitFor(() -> row("900001").cName.equals("한빛상사(본사)")));
    }

    @Test
    public void q3ShowsTheOrdersHistory() throws Exception {
        select("900005");
        host.click(so, R.id.tvHistory);
        Activity h = follow();
        ListView l = h.findViewById(R.id.list);
        // This screen's adapter yields String arrays; 900005 has two entries, and the second has
        // its status at index 1 and its memo at index 3.
        assertTrue(host.waitFor(() -> l.getAdapter().getCount() == 2));
        assertEquals("운행", ((String[]) l.getAdapter().getItem(1))[1]);
        assertEquals("픽업 완료", ((String[]) l.getAdapter().getItem(1))[3]);
    }

    @Test
    public void q4ShowsTheRiderToDialAndCopy() throws Exception {
        select("900001");
        host.click(so, R.id.tvRiderInfo);
        // 900001 has no rider, so a notice dialog shows instead of the rider details.
        assertTrue(host.text(next(null)).contains("배차 된 기사가 없거나"));
        select("900002");
        Dialog before = host.dialog();
        host.click(so, R.id.tvRiderInfo);
        Dialog d = next(before);
        assertTrue(host.text(d).contains("김기사"));
        assertTrue(host.text(d).contains("강남퀵서비스"));
        // The mobile button starts ACTION_DIAL, which opens the dialer with the number and places
        // no call.
        host.click(d, R.id.btnRiderMobile);
        Intent dial = shadowOf(so).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01011110001", dial.getDataString());
        // A long press on the number opens a menu whose item 0 copies the number to the clipboard.
        d.findViewById(R.id.tvRiderMobile).performLongClick();
        AlertDialog copy = (AlertDialog) next(d);
        shadowOf(copy).clickOnItem(0);
        assertEquals("01011110001", ((ClipboardManager) so.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void q5TracksThePickupOnTheMap() throws Exception {
        // Both location permissions are granted before the pickup screen opens, so it needs no
        // permission request.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        select("900002");
        host.click(so, R.id.tvPickup);
        Activity p = follow();
        // host.maps holds, for each activity, the calls made on its map.
        MapStandIn m = host.maps.get(p);
        TextView rider = p.findViewById(R.id.tvRider);
        assertTrue(host.waitFor(() -> rider.getText().toString().equals("김기사")));
        assertEquals("봉은사로 202", ((TextView) p.findViewById(R.id.tvStart)).getText().toString());
        // the rider (역삼동 37.501, 127.037) and the pickup (삼성동 37.5142, 127.0565), joined by a line
        assertTrue(m.calls.toString(), host.waitFor(() -> m.calls.contains("addPolyline")));
        // Collects the positions of every MarkerOptions in call order. The pattern accepts 37.501
        // or 37.5009… and 127.037 or 127.0369…, so float rounding of the rider's position still
        // matches, and the pickup must come after the rider.
        StringBuilder markers = new StringBuilder();
        for (Object o : m.calls) if (o instanceof MarkerOptions) markers.append(((MarkerOptions) o).getPosition()).append(' ');
        assertTrue(markers.toString(), markers.toString().matches(".*lat/lng: \\(37\\.50(1|09+)\\d*,127\\.03(7|69+)\\d*\\).*lat/lng: \\(37\\.514\\d*,127\\.056\\d*\\).*"));
        // Only the prefix is checked; the computed part after it is left free.
        assertTrue(((TextView) p.findViewById(R.id.tvCalc)).getText().toString().startsWith("[기사 ▶ 출] : "));
    }

    @Test
    public void q6PassesTheOrderToAPartner() throws Exception {
        select("900001");
        host.click(so, R.id.tvCallPass);
        Activity c = follow();
        ListView l = c.findViewById(R.id.list);
        // Two partners are listed; the click at index 1 picks the second, and the screen finishes
        // after the pass.
        assertTrue(host.waitFor(() -> l.getAdapter().getCount() == 2));
        l.performItemClick(null, 1, 1);
        assertTrue(host.waitFor(c::isFinishing));
        // The pass stores status 70 and the partner code 400, and its history memo names the
        // partner.
        assertEquals("70", order("900001").s("status"));
        assertEquals("400", order("900001").s("passTo"));
        assertTrue(history("900001").contains("콜패스 동부퀵"));
    }

    @Test
    public void q7ShowsTheArrivalSignature() throws Exception {
        select("900001");
        host.click(so, R.id.tvSign);
        // 900001 has no signature, so a notice dialog shows and no viewer opens.
        assertTrue(host.text(next(null)).contains("등록된 서명이 없습니다."));
        select("900005");
        host.click(so, R.id.tvSign);
        Activity v = follow();
        // The viewer gets the order's seq as the SEQ extra.
        assertEquals("900005", v.getIntent().getStringExtra("SEQ"));
        ImageView img = v.findViewById(R.id.receipt_photo_view);
        // a signature was drawn: a failed download still leaves an empty drawable behind
        assertTrue(host.waitFor(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap() != null));
    }

    @Test
    public void q8CopiesAnOrderToReceipt() {
        select("900002");
        Dialog before = host.dialog();
        host.click(so, R.id.tvOrderCopy);
        host.click(next(before), R.id.lo_positive); // 접수로
        assertTrue(host.waitFor(() -> "오더가 복사되었습니다.".equals(ShadowToast.getTextOfLatestToast())));
        // The copy gets 900010, one above the highest listed seq, and starts at status 10 with no
        // rider.
        State.Row copy = order("900010");
        assertEquals("10", copy.s("status"));
        assertEquals("다온디자인", copy.s("custName"));
        assertEquals("", copy.s("riderUCode"));
        // The copy's only history row records its source: status 접수, memo "콜복사 900002".
        assertEquals(List.of("접수 콜복사 900002"), history("900010"));
        synchronized (host.server.state) { // a status the check has no name for is not judged by 900002's
            order("900001").put("status", "70");
        }
        host.click(so, R.id.btnSearch);
        // Waiting until the list shows 콜패스 makes sure the row being selected carries the new
        // status before the copy is tried.
        assertTrue(host.waitFor(() -> row("900001").status.equals("콜패스")));
        select("900001");
        before = host.dialog();
        host.click(so, R.id.tvOrderCopy);
        host.click(next(before), R.id.lo_positive);
        // This copy is not refused and gets the next seq, 900011.
        assertTrue(host.waitFor(() -> order("900011") != null));
    }

    @Test
    public void q9ChangesStatusAndRefusesCompletingACancelledOrder() {
        select("900001");
        // act answers the first confirm; the wait button then asks a second question, which is
        // answered yes on the next line.
        Dialog d = act(R.id.tvWait);
        host.click(next(d), R.id.lo_positive); // 대기 접수 하시겠습니까?
        // Stored status 20 is what the list later shows as 대기.
        awaitStatus("900001", "20");
        assertTrue(host.waitFor(() -> "처리 완료 되었습니다".equals(ShadowToast.getTextOfLatestToast())));
        // Status 대기 with memo "접수 → 대기", in the status-space-memo form that history() builds.
        assertTrue(history("900001").contains("대기 접수 → 대기"));
        assertTrue(host.waitFor(() -> row("900001").status.equals("대기")));
        select("900006");
        d = act(R.id.tvComplete);
        // Completing 900006 is refused by a dialog, and its stored status stays 40.
        assertTrue(host.text(next(d)).contains("취소 된 오더는 완료 처리 할 수 없습니다"));
        assertEquals("40", order("900006").s("status"));
    }

    /** The share service's state of an order registered with it (1 registered, 5 cancelled). */
    String share(String seq) {
        synchronized (host.server.state) {
            // The share row is found by its idx column, which holds the order's seq.
            return host.server.state.first("shares", "idx", seq).s("apiState");
        }
    }

    /** Sets an order's local status and its state at the share service, and shows the list again. */
    void shares(String seq, String status, String apiState) {
        synchronized (host.server.state) {
            // The status and the share state change under one lock. The wait below maps the row's
            // shown status through Util.convertStatusCode and compares it with the code just
            // stored, to confirm that the list has the change.
            order(seq).put("status", status);
            host.server.state.first("shares", "idx", seq).put("apiState", apiState);
        }
        host.click(so, R.id.btnSearch);
        assertTrue(host.waitFor(() -> Util.convertStatusCode(row(seq).status).equals(status)));
    }

    @Test
    public void q9CancelsAShortOrderThenRegistersItAgain() {
        select("900008");
        host.click(next(act(R.id.tvCancel)), R.id.lo_positive); // 취소 하시겠습니까? (not taken yet: no outside rider to warn of)
        awaitStatus("900008", "40");
        // The cancel empties ktxDetail on the server.
        assertTrue(host.waitFor(() -> order("900008").s("ktxDetail").isEmpty()));
        assertEquals("5", share("900008"));
        host.click(so, R.id.btnSearch); // the list shows the share flag cleared after the cancel
        // Both the G-prefixed status and the emptied flag must show before the row is selected
        // again.
        assertTrue(host.waitFor(() -> row("900008").status.equals("G취소") && row("900008").ktxDetail.isEmpty()));
        select("900008");
        // act answers the receipt confirm, and next() waits for the question that follows it.
        Dialog confirm = next(act(R.id.tvReceipt));
        host.click(confirm, R.id.lo_positive); // 접수 하시겠습니까?
        // The condition never holds, so this waits its full 1000 to give any refusal dialog time
        // to appear; the confirm still being the current dialog shows that none came.
        host.waitFor(() -> false, 1000);
        assertSame("no refusal", confirm, host.dialog());
        awaitStatus("900008", "10");
        // Registering again sets ktxDetail to Z and moves the share row back to 1.
        assertTrue(host.waitFor(() -> order("900008").s("ktxDetail").equals("Z")));
        assertEquals("1", share("900008"));
    }

    @Test
    public void q9ReopensACargoShareOrderThenCancelsIt() {
        shares("900009", "12", "4"); // on its way at the cargo service: back to 접수 first, then declined
        select("900009");
        Dialog d = next(act(R.id.tvReceipt));
        host.click(d, R.id.lo_positive);
        host.click(next(d), R.id.lo_negative); // 접수 하시겠습니까? no: a later change is no delivery cancel
        shares("900009", "20", "5"); // put to 대기, which cancelled it at the cargo service
        select("900009");
        host.click(next(act(R.id.tvReceipt)), R.id.lo_positive); // 접수 하시겠습니까?
        awaitStatus("900009", "10");
        assertTrue(host.waitFor(() -> order("900009").s("ktxDetail").equals("Z")));
        assertEquals("1", share("900009"));
        host.click(so, R.id.btnSearch); // the list shows the share flag set after the reopen
        assertTrue(host.waitFor(() -> Util.convertStatusCode(row("900009").status).equals("10") && row("900009").ktxDetail.equals("Z")));
        select("900009");
        host.click(next(act(R.id.tvCancel)), R.id.lo_positive); // 취소 하시겠습니까?
        awaitStatus("900009", "40");
        // The cancel empties the flag again, and the share row goes to 5.
        assertTrue(host.waitFor(() -> order("900009").s("ktxDetail").isEmpty()));
        assertEquals("5", share("900009"));
    }

    @Test
    public void q9ChangesALogiallOrderThereFirst() {
        select("900007");
        // For this order the wait also sets orderState 20 in the logiall table, which is checked
        // below.
        act(R.id.tvWait);
        awaitStatus("900007", "20");
        synchronized (host.server.state) {
            assertEquals("20", host.server.state.first("logiall", "seq", "900007").s("orderState"));
        }
        assertTrue(host.waitFor(() -> row("900007").status.equals("대기")));
        select("900007");
        Dialog d = act(R.id.tvWait);
        // A second wait on an order already in 대기 is refused with the logiall_status_wait_to_wait
        // text.
        assertTrue(host.text(next(d)).contains(so.getString(R.string.logiall_status_wait_to_wait)));
    }

    @Test
    public void q10PenalisesTheRiderWhenARunningOrderGoesBackToReceipt() {
        select("900005");
        Dialog d = act(R.id.tvReceipt);
        // Sending a running order back to receipt brings up a penalty dialog that names the rider,
        // 이기사.
        AlertDialog p = (AlertDialog) next(d);
        assertTrue(host.text(p).contains("이기사"));
        ((RadioButton) p.findViewById(R.id.rb3)).setChecked(true);
        host.type(p.findViewById(R.id.etMemo), "픽업 지연");
        // This dialog is an AlertDialog, so it is confirmed through getButton rather than
        // lo_positive.
        p.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitStatus("900005", "10");
        // The order loses its rider, and rider 5002's deposit is read under the lock.
        assertEquals("", order("900005").s("riderUCode"));
        synchronized (host.server.state) {
            assertEquals("117000", host.server.state.first("riders", "uCode", "5002").s("deposit"));
        }
        assertTrue(history("900005").contains("패널티 패널티 3000 픽업 지연"));
    }

    @Test
    public void q11SendsTheOrderBySmsAndKakaoTalk() throws Exception {
        // Registering a com.kakao.talk package makes ShareClient's getPackageInfo check succeed,
        // so the Kakao send path is available.
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        shadowOf(host.app.getPackageManager()).installPackage(talk);
        select("900002");
        host.click(so, R.id.tvDetail);
        Activity u = follow();
        EditText tel = u.findViewById(R.id.tvRiderTelNo);
        // The rider's phone fills in once the order loads, so it is awaited before the status is
        // read.
        assertTrue(host.waitFor(() -> tel.getText().toString().equals("01011110001")));
        assertEquals("배차", ((TextView) u.findViewById(R.id.tvStatus)).getText().toString());
        host.type(u.findViewById(R.id.etStartChargeName), "이과장");
        host.click(u, R.id.btnSmsRider);
        Activity sms = follow();
        host.click(sms, R.id.chkTitleGbn); // without the titles the start contact is still there
        EditText msg = sms.findViewById(R.id.etMsg);
        // The typed start contact appears in the message followed by a newline.
        assertTrue(msg.getText().toString(), msg.getText().toString().contains("이과장\n"));
        host.type(msg, msg.getText() + "5시까지"); // what the user typed is what is sent
        host.click(sms, R.id.btnSmsSend);
        // Sending opens the SMS app via ACTION_VIEW with an smsto: URI and the text in sms_body,
        // which holds the pickup address and the typed ending.
        Intent i = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("smsto:01011110001", i.getDataString());
        assertTrue(i.getStringExtra("sms_body").contains("봉은사로 202"));
        assertTrue(i.getStringExtra("sms_body").endsWith("5시까지"));
        host.click(sms, R.id.btnKaKaoSend);
        Intent k = shadowOf(sms).getNextStartedActivity();
        assertEquals("com.kakao.talk", k.getPackage());
        // ShareClient puts the template text, a newline and the link's URL in EXTRA_TEXT, so the
        // extra starts with the message and a newline.
        assertTrue(k.getStringExtra(Intent.EXTRA_TEXT).startsWith(msg.getText() + "\n"));
        // no rider number: a notice instead of the SMS app
        host.type(tel, "");
        host.click(u, R.id.btnSmsRider);
        Activity sms2 = follow();
        host.click(sms2, R.id.btnSmsSend);
        assertTrue(host.text(next(null)).contains("기사 전화번호를 확인하세요."));
        // The refusal started no activity.
        assertNull(shadowOf(sms2).getNextStartedActivity());
    }
}
