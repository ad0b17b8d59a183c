package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.DispatchServer.Reply;

/** Login and replies through SocketService, on the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocketLoginTest {
    /**
     * The name that host.listen watches for replies headed to the main screen.
     */
    static final String MAIN = "pririmex.ElbisTabKor.MAIN";
    AppHost host;
    List<RecvPacket> main;
    ISocketAidl service;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        main = host.listen(MAIN);
        service = host.bind();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    RecvPacket logIn(String id, String password) throws Exception {
        // Saved before StartThread, since the thread logs in with the saved ID and password.
        host.saveLogin(id, password);
        service.StartThread();
        // Subtype 101 is awaited even for a refused login; the refusal shows in the packet's TYPE
        // instead.
        RecvPacket p = host.await(main, 101);
        assertNotNull("no 101 reply", p);
        return p;
    }

    @Test
    public void savedLoginLogsInAndReplyReachesMain() throws Exception {
        // In CoreHandlers.LOGIN's order: version at 0, id at 1, name at 2 and ccName at 15.
        String[] f = logIn("gangnam01", "gangnam1").COMMAND.split("\u0018");
        assertEquals(DEFINE.SERVER_VERSION, f[0]);
        assertEquals("gangnam01", f[1]);
        assertEquals("이접수", f[2]);
        assertEquals("강남퀵서비스", f[15]);
    }

    @Test
    public void wrongPasswordGetsType105() throws Exception {
        RecvPacket p = logIn("gangnam01", "wrongpass");
        // A wrong password gets Reply.error under subtype 101, which arrives with TYPE 105.
        assertEquals(105, p.TYPE);
        assertTrue(p.COMMAND.contains("비밀번호"));
    }

    @Test
    public void twoRepliesBackToBackBothArriveWhole() throws Exception {
        logIn("gangnam01", "gangnam1");
        // Two replies pushed in one go must come back as two packets, each with its own message.
        host.server.push(new Reply(501).add("첫 번째 알림"), new Reply(501).add("두 번째"));
        assertEquals("첫 번째 알림", host.await(main, 501).GetRecvPacketMsg());
        assertEquals("두 번째", host.await(main, 501).GetRecvPacketMsg());
    }

    @Test
    public void replyLargerThan32KbIsReadWhole() throws Exception {
        logIn("admin", "admin1234");
        synchronized (host.server.state) {
            // Adds 600 centres under mCode 100 to the 3 already there.
            for (int i = 0; i < 600; i++)
                host.server.state.insert("centres", "" + (100 + i), "100", "시험센타" + i, "10000", "1000", "1", "02",
                        "0215880000", "20000", "40000", "N", "N", "cs" + i, "key" + i);
        }
        // Asks 264 for mCode 100 with the pattern %, which here matches every centre.
        SendPacket p = new SendPacket();
        p.AddType(101, 264);
        p.AddString("100");
        p.AddString("%");
        p.AddRowDelimiter();
        p.Commit();
        // A separate name, so this reply is collected apart from the main screen's.
        List<RecvPacket> got = host.listen("TEST");
        service.DataSend(p, "TEST");
        RecvPacket r = host.await(got, 264);
        assertTrue(r.PACKET_SIZE > 32 * 1024);
        String[] f = r.COMMAND.split("\u0018");
        // 603 centres of 13 fields each give 7839 fields; the last field is key599, from the last
        // centre inserted.
        assertEquals(603 * 13, f.length);
        assertEquals("key599", f[f.length - 1]);
    }
}
