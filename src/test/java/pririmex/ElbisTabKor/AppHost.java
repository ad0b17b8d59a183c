package pririmex.ElbisTabKor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.DispatchServer;
import stubs.WebServer;

/**
 * The tests' Android host: it plays Android's part and nothing more. It runs the dispatch stand-in
 * on a free port and points DEFINE's server setting at it, creates SocketService and hands its
 * binder to bindService, follows the activities a screen starts, and waits for replies by idling
 * the main looper.
 */
public class AppHost {
    public static final long WAIT_MS = 10000;
    public final DispatchServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final SocketService service;

    public AppHost() throws Exception {
        WebServer.get();
        server = new DispatchServer(0);
        server.start();
        System.setProperty("elbis.server.ip", "127.0.0.1");
        System.setProperty("elbis.server.port", String.valueOf(server.getPort()));
        // DEFINE may be loaded already (static), so set its fields as well.
        DEFINE.SERVER_IP = "127.0.0.1";
        DEFINE.SERVER_PORT = server.getPort();
        service = Robolectric.setupService(SocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
    }

    /** Saves the ID and password in the preferences as the login dialog does. */
    public void saveLogin(String id, String password) throws Exception {
        String key = "YOUR_32_BYTE_AES256_KEY_HERE_000";
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SeedUn", AES256Cipher.AES_Encode(id, key))
                .putString("SeedPw", AES256Cipher.AES_Encode(HangulToEnglish.split(password), key)).commit();
    }

    /** Binds SocketService as the screens do and returns its interface. */
    public ISocketAidl bind() {
        ISocketAidl[] got = new ISocketAidl[1];
        app.bindService(new Intent(app, SocketService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder b) {
                got[0] = ISocketAidl.Stub.asInterface(b);
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Collects the replies SocketService broadcasts to action. */
    public List<RecvPacket> listen(String action) {
        List<RecvPacket> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                got.add(i.getExtras().getParcelable("DATA"));
            }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        return got;
    }

    /** Waits for the next reply of subtype among got (removing it), or null when the wait is up. */
    public RecvPacket await(List<RecvPacket> got, int subtype) {
        RecvPacket[] hit = new RecvPacket[1];
        waitFor(() -> {
            for (RecvPacket p : got) {
                if (p.SUB_TYPE == subtype) {
                    got.remove(p);
                    hit[0] = p;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Idles the main looper (and starts started services) until done, for at most WAIT_MS. */
    public boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (SocketService.class.getName().equals(started.getComponent().getClassName()))
                    service.onStartCommand(started, 0, 1);
            }
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Creates the activity a screen started last, as Android would, or null if none was started. */
    public Activity follow() throws Exception {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (i == null || i.getComponent() == null) return null;
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public void stop() {
        service.StopService();
        server.stop();
    }
}
