/*
 * Runs the main screen's jobs through AppHost from a fresh host per test, with no login and no
 * terms agreed yet. Some tests step through launch, agree and login themselves, and others go
 * straight to the main menu with mainMenu. They change the server state, its version or the DATA
 * fields, then check dialogs, toasts, started intents and the rows the server records, such as
 * alive, syslogs and downloads. The rows helper counts matching rows while holding the same lock
 * the tests take when they write.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.State;

/** The main screen's jobs (JOBS.md S1-S12), from the launcher, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    AppHost host;
    State st;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        st = host.server.state;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Rows of a table the stand-in holds whose column has that value. */
    long rows(String table, String col, String value) {
        synchronized (st) {
            // Reads under the state's lock, the same lock the tests take when they change rows.
            return st.rows(table).stream().filter(r -> r.s(col).equals(value)).count();
        }
    }

    @Test
    public void s1StartGrantsPermissionsThenTermsThenLogin() throws Exception {
        Activity terms = host.launch();
        // Screen 1 being the permission activity shows that the runtime permissions were requested
        // before the terms screen opened.
        assertTrue(host.screens.get(1) instanceof TedPermissionActivity);
        assertTrue(terms instanceof AgreementMainDlg);
        host.click(terms, R.id.ckAgreement1);
        host.click(terms, R.id.btnAgreement);
        // Only one of the two required boxes is checked, so agreeing is refused with a toast and
        // the terms screen stays.
        assertEquals("필수 약관에 동의하셔야 합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(terms.isFinishing());
        host.click(terms, R.id.ckAgreement2);
        host.click(terms, R.id.btnAgreement);
        host.followAll();
        assertTrue(host.current() instanceof ElbisTabKor);
        // The login dialog is recognised by its EditText01 field appearing.
        host.waitFor(() -> host.dialog() != null && host.dialog().findViewById(R.id.EditText01) != null);
        assertTrue(host.text(host.dialog()).contains("로그인(비밀번호6자리이상)"));
        // Next time the terms are skipped.
        assertTrue(host.launch() instanceof ElbisTabKor);
    }

    @Test
    public void s2TermsLabelOpensItsPage() throws Exception {
        Activity terms = host.launch();
        for (int label : new int[] {R.id.tvAgreement1, R.id.tvAgreement2, R.id.tvAgreement3}) {
            host.click(terms, label);
            Activity page = host.followAll();
            assertTrue(page instanceof AgreementDetail);
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            String html = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            // A label such as "X (Y)" loses its trailing bracketed part, and the page it opens
            // must have the title X.
            String name = ((TextView) terms.findViewById(label)).getText().toString().replaceAll(" \\(.*\\)$", "");
            assertTrue(url + " " + html, html.contains("<title>" + name + "</title>")); // the page of that label
            host.close(page);
        }
    }

    @Test
    public void s3MaintenanceOpensItsPageInsteadOfLogin() throws Exception {
        synchronized (st) {
            // Enabling maintenance notice 2 makes the app open that notice page after the terms,
            // with no login dialog.
            st.first("maintenance", "seq", "2").put("enabled", "Y");
        }
        host.launch();
        host.agree(true);
        host.waitFor(() -> host.current() instanceof WebViewActivity);
        Activity page = host.followAll();
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(DEFINE.SYSTEM_CHECK_HOST + "notice/2", shadowOf(web).getLastLoadedUrl());
        // The screen before the notice page, the main screen, is finishing.
        assertTrue(host.screens.get(host.screens.size() - 2).isFinishing());
        assertNull(host.dialog());
    }

    @Test
    public void s4LoginFillsUserAndLoadsCentres() throws Exception {
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        assertEquals("이접수", DATA.UserInfo.UserName);
        assertEquals("10", DATA.UserInfo.ccCode);
        assertEquals("강남퀵서비스", DATA.CallcenterNameList[0]);
        assertTrue(host.text(main).contains("주문"));
    }

    @Test
    public void s4LoginChecksShortPasswordAndThreeWrongOnes() throws Exception {
        host.launch();
        host.agree(false);
        // A password under six characters reopens the dialog without sending anything, so
        // host.main stays empty.
        host.login("gangnam01", "abc");
        assertTrue(host.dialog().isShowing()); // reopened, nothing sent
        assertEquals(0, host.main.size());
        for (int i = 1; i <= 3; i++) {
            host.login("gangnam01", "wrongpw" + i);
            // Each wrong password sends a 101 request; the short wait lets the reply dialog appear
            // before it is read.
            assertNotNull(host.await(host.main, 101));
            host.waitFor(() -> false, 100);
            if (i < 3) {
                assertTrue(host.text(host.dialog()).contains("아이디 또는 비밀번호가 일치하지 않습니다."));
                host.click(host.dialog(), "확인");
            }
        }
        // The third failure shows the restart message, and confirming it finishes the screen.
        assertTrue(host.text(host.dialog()).contains("프로그램을 재시작해 주세요."));
        host.click(host.dialog(), "확인");
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void s5OtherServerVersionDownloadsUpdateAndChecksItsSignature() throws Exception {
        // A server version different from the app's makes login offer an update.
        host.server.version = "262";
        host.launch();
        host.agree(true);
        host.login("gangnam01", "gangnam1");
        host.waitFor(() -> host.text(host.dialog()).contains("새로운 프로그램이 발견되었습니다."));
        host.click(host.dialog(), "확인");
        Dialog progress = host.dialog();
        assertTrue(host.text(progress).contains("다운로드중입니다."));
        assertTrue(host.waitFor(() -> !progress.isShowing())); // downloaded, then checked
        host.waitFor(() -> false, 200);
        assertEquals(1, rows("downloads", "file", "ElbisTabKor.apk"));
        File apk = new File(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ElbisTabKor.apk");
        // The download is recorded once, but the file is deleted because it is not signed as the
        // app, and no install screen is started.
        assertFalse("not signed as the app: deleted", apk.exists());
        assertNull("no install", shadowOf(host.app).peekNextStartedActivity());
    }

    @Test
    public void s6UncertifiedDeviceIsToldAndAppCloses() throws Exception {
        host.launch();
        host.agree(true);
        // seocho01's device is not certified, so login ends with a message and the main screen
        // finishing.
        host.login("seocho01", "seocho12");
        host.waitFor(() -> host.text(host.dialog()).contains("인증이 되어있지 않습니다"));
        host.click(host.dialog(), "확인");
        assertTrue(host.current() instanceof ElbisTabKor && host.current().isFinishing());
    }

    @Test
    public void s7KeepAliveWhileIdleThenPush501EndsSessionWithItsMessage() throws Exception {
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        assertEquals(0, rows("alive", "uCode", "1002"));
        // Moving lLifeTime back 61 s makes the last packet over a minute old, so the next
        // keep-alive tick inside the 20 s wait sends one alive row.
        DATA.lLifeTime -= 61000; // the last packet went a minute ago
        assertTrue(host.waitFor(() -> rows("alive", "uCode", "1002") == 1, 20000)); // the next 15 s tick
        // A 501 push shows its own message together with 접속종료, and confirming it finishes the main
        // screen.
        host.server.push(501, "다른 기기에서 로그인하여 접속을 종료합니다.");
        host.waitFor(() -> host.text(host.dialog()).contains("다른 기기에서 로그인하여"));
        assertTrue(host.text(host.dialog()).contains("접속종료"));
        host.click(host.dialog(), "확인");
        assertTrue(main.isFinishing());
    }

    @Test
    public void s8CentreAccountAndBalance() throws Exception {
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        host.click(main, R.id.btnCallcenterInfo);
        host.waitFor(() -> host.text(host.dialog()).contains("계좌번호"));
        assertTrue(host.text(host.dialog()).contains("계좌번호 : 신한 110-201-000001\n콜센타 잔액 : 1,500,000원\n여신 잔액 : 500,000원"));
        host.click(host.dialog(), "확인");
        synchronized (host.server.state) { // a centre without a credit line
            // With the credit value cleared, the dialog leaves out the credit balance line and
            // goes straight from the centre balance to 확인.
            host.server.state.first("centres", "ccCode", "10").put("credit", "");
        }
        host.click(main, R.id.btnCallcenterInfo);
        assertTrue(host.waitFor(() -> host.text(host.dialog()).contains("계좌번호 : 신한 110-201-000001\n콜센타 잔액 : 1,500,000원\n확인")));
    }

    @Test
    public void s9VolumeOnLongPressThenQuitLogsExit() throws Exception {
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        // A long press on the close button opens the volume dialog; progress 3 is applied to
        // STREAM_MUSIC when 확인 is clicked.
        main.findViewById(R.id.btnClose).performLongClick();
        ((SeekBar) host.dialog().findViewById(R.id.sbSound)).setProgress(3);
        host.click(host.dialog(), "확인");
        assertEquals(3, ((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        host.click(main, R.id.btnClose);
        assertTrue(host.waitFor(main::isFinishing));
        // A plain click on the same button quits and records exactly one exit log.
        assertEquals(1, rows("syslogs", "kind", "exit"));
    }

    @Test
    public void s10RemoteSupportNotInstalledOffersStorePage() throws Exception {
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        // With the remote support app absent, confirming the dialog starts an ACTION_VIEW intent
        // for its store page.
        host.click(main, R.id.btnBanner);
        assertTrue(host.text(host.dialog()).contains("원격지원 앱이 없습니다."));
        host.click(host.dialog(), "확인");
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.midassoft.ezmobileandroid", store.getDataString());
    }

    @Test
    public void s11MenuLogOnOpenAndReturn() throws Exception {
        ElbisTabKor main = host.mainMenu("gangnam01", "gangnam1");
        host.click(main, R.id.btnOrder);
        host.click(main, R.id.btnOrderSearch);
        Activity search = host.followAll();
        assertTrue(search instanceof SearchOrder);
        // Opening order search logs kind 40, returning from it logs kind 50, and both carry the
        // detail 오더조회, hence 2.
        host.waitFor(() -> rows("syslogs", "kind", "40") == 1);
        host.close(search);
        assertTrue(host.waitFor(() -> rows("syslogs", "kind", "50") == 1));
        assertEquals(2, rows("syslogs", "detail", "오더조회"));
    }

    @Test
    public void s12IncomingCallLooksUpCallerAndOpensNewOrder() throws Exception {
        host.mainMenu("gangnam01", "gangnam1");
        // The call broadcasts are sent as ringing, then off-hook, with the same caller number.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK})
            host.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "0234560002"));
        host.waitFor(() -> false, 100);
        Activity list = host.followAll();
        assertTrue(list instanceof SearchCustomerList);
        // The search text is the number without its first two characters: 0234560002 becomes
        // 34560002.
        assertEquals("34560002", list.getIntent().getStringExtra("SEARCHDATA"));
        ListView rows = list.findViewById(R.id.list);
        assertTrue(host.waitFor(() -> rows.getCount() == 1));
        // Creates the row views so host.text can read the customer's name from the list.
        shadowOf(rows).populateItems();
        assertTrue(host.text(list).contains("다온디자인"));
        shadowOf(rows).performItemClick(0);
        Activity order = host.followAll();
        assertTrue(order instanceof NewOrder);
        // The new order carries 7002, the customer code of the matched caller 다온디자인.
        assertEquals("7002", order.getIntent().getStringExtra("DETAIL_CCCODE"));
    }
}
