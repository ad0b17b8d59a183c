package pririmex.ElbisTabKor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.maps.OnMapReadyCallback;

import stubs.DispatchServer;
import stubs.MapStandIn;
import stubs.WebServer;

/**
 * The tests' Android host: it plays Android's part and nothing more. It runs the dispatch stand-in
 * on a free port and points DEFINE's server setting at it, creates SocketService and hands its
 * binder to bindService, follows the activities a screen starts, and waits for replies by idling
 * the main looper. From the launcher it plays the user's part too where a test asks it to: grants the
 * permissions asked for, ticks the terms, types the login and presses the dialogs' buttons.
 */
public class AppHost {
    /**
     * Default limit of waitFor and await, in real milliseconds.
     */
    public static final long WAIT_MS = 10000;
    public final DispatchServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final SocketService service;
    /** The activities created so far; the last one is the current screen. */
    public final List<Activity> screens = new ArrayList<>();
    /** Every reply SocketService broadcast to the main screen's action. */
    public final List<RecvPacket> main;
    /** When set, each screen created is printed with its visible text (the start command). */
    public boolean print;
    /** The map each map screen was handed, as Google Play services would hand it one. */
    public final Map<Activity, MapStandIn> maps = new HashMap<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /** Who started an activity, and with which request code (-1: not for a result). */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The screens stopped because they started another that covers them. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    public AppHost() throws Exception {
        // Providers come first: Android has them in place before any activity or service starts.
        installProviders();
        WebServer.get();
        // Port 0 lets the system pick a free port; getPort then reports it.
        server = new DispatchServer(0);
        server.start();
        System.setProperty("elbis.server.ip", "127.0.0.1");
        System.setProperty("elbis.server.port", String.valueOf(server.getPort()));
        // DEFINE may be loaded already (static), so set its fields as well.
        DEFINE.SERVER_IP = "127.0.0.1";
        DEFINE.SERVER_PORT = server.getPort();
        // Robolectric creates the service; bindService from any screen then receives this
        // instance's binder.
        service = Robolectric.setupService(SocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        // Registered in the constructor so no reply to the main screen is missed.
        main = listen("pririmex.ElbisTabKor.MAIN");
    }

    /**
     * Android installs the manifest's content providers when it starts the app's process:
     * TedPermission's, WorkManager's initializer (androidx.startup) and the FileProvider.
     */
    void installProviders() throws Exception {
        // A new process has no WorkManager nor androidx.startup state yet; this JVM keeps the last test's.
        clear(AppInitializer.class, "sInstance");
        // Both singletons are cleared so WorkManager initializes anew, as in a fresh process.
        clear(WorkManagerImpl.class, "sDefaultInstance");
        WorkManagerImpl.setDelegate(null);
        // Each manifest provider is built with its no-arg constructor and attached with its
        // ProviderInfo.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            ContentProviderController.of((ContentProvider) Class.forName(p.name).getDeclaredConstructor().newInstance()).create(p);
    }

    /**
     * Static fields only: set() gets a null target.
     */
    static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the app as Android does: the manifest's MAIN/LAUNCHER activity, then whatever it starts. */
    public Activity launch() throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return followAll();
    }

    /** Starts the app, agrees to the terms and logs in: the main menu, once the 264 list is in. */
    public ElbisTabKor mainMenu(String id, String password) throws Exception {
        // The terms screen shows only while not yet agreed; otherwise agree is skipped.
        if (launch() instanceof AgreementMainDlg) agree(true);
        login(id, password);
        if (await(main, 264) == null) throw new AssertionError("no main menu: " + text(current()));
        // Idles 100 ms so a dialog posted after 264 can show before it is looked for.
        waitFor(() -> false, 100);
        if (text(dialog()).contains(DEFINE.UPDATEMESSAGE)) click(dialog(), "확인");
        return (ElbisTabKor) current();
    }

    /** On the terms screen: ticks the required boxes (and the optional one if all) and presses agree. */
    public Activity agree(boolean all) throws Exception {
        click(current(), all ? R.id.ckAllAgreement : R.id.ckAgreement1);
        if (!all) click(current(), R.id.ckAgreement2);
        click(current(), R.id.btnAgreement);
        return followAll();
    }

    /** Waits for the login dialog, types the ID and password into it and presses 로그인. */
    public void login(String id, String password) {
        // The dialog must be showing and hold EditText01 before anything is typed.
        if (!waitFor(() -> dialog() != null && dialog().findViewById(R.id.EditText01) != null && dialog().isShowing()))
            throw new AssertionError("no login dialog: " + text(current()));
        Dialog d = dialog();
        if (print) System.out.println("== login dialog\n" + text(d));
        type(d.findViewById(R.id.EditText01), id);
        type(d.findViewById(R.id.EditText02), password);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles 200 ms so the login request goes out and its reply starts to arrive.
        waitFor(() -> false, 200);
    }

    /** Creates the given activity as Android would and makes it the current screen. */
    public Activity start(Intent i) throws Exception {
        Activity caller = current();
        // Read before the new activity is built; a null r gives request code -1.
        ShadowActivity.IntentForResult r = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        // Android pauses the screen that starts another, and stops it once the new one shows.
        boolean cover = caller != null && !caller.isFinishing() && controllers.containsKey(caller) && !stopped.contains(caller);
        if (cover) controllers.get(caller).pause();
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, i).create();
        Activity a = ac.get();
        // Google Play services hands a map screen its map once the screen has asked for it.
        if (a instanceof OnMapReadyCallback) {
            maps.put(a, new MapStandIn());
            ((OnMapReadyCallback) a).onMapReady(maps.get(a).map);
        }
        // The caller is stopped only after the new screen is visible, as Android does.
        ac.start().postCreate(null).resume().visible();
        if (cover) {
            controllers.get(caller).stop();
            stopped.add(caller);
        }
        controllers.put(a, ac);
        if (caller != null) callers.put(a, new Object[] {caller, r != null ? r.requestCode : -1});
        screens.add(a);
        // Runs after resume, so requests made during create, start or resume are answered.
        grantAsked(a);
        if (print) System.out.println("== " + c.getSimpleName() + (a.isFinishing() ? " (finished)" : "") + "\n" + text(a));
        return a;
    }

    /** Follows every activity started, in turn (granting runtime permissions asked for); the current one. */
    public Activity followAll() throws Exception {
        while (true) {
            // Each pass idles 50 ms so what a starting screen posts is run before the next look.
            waitFor(() -> false, 50);
            if (follow() == null) return current();
        }
    }

    /**
     * Closes a screen as Android does once it finishes (e.g. the user pressed its close button or
     * back): pauses it, hands its result to the screen that started it for one, restarts and resumes
     * that screen, then stops and destroys this one.
     */
    public Activity close(Activity a) {
        if (!a.isFinishing()) a.finish();
        controllers.get(a).pause();
        // Removed so a screen's result is handed over only once.
        Object[] c = callers.remove(a);
        // Request code -1 means the screen was not started for a result, so nothing is handed
        // back.
        if (c != null && (Integer) c[1] >= 0)
            shadowOf((Activity) c[0]).callOnActivityResult((Integer) c[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The caller is resumed only if this screen had stopped it and the caller is not finishing
        // itself.
        if (c != null && stopped.remove(c[0]) && !((Activity) c[0]).isFinishing()) controllers.get(c[0]).restart().resume();
        controllers.get(a).stop().destroy();
        waitFor(() -> false, 50);
        return current();
    }

    /** The current screen: the last activity created that is not finishing, else the last one. */
    public Activity current() {
        for (int i = screens.size() - 1; i >= 0; i--)
            if (!screens.get(i).isFinishing()) return screens.get(i);
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The dialog shown last, or null. */
    public Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The user grants the runtime permissions the activity asked for (the system's dialog). */
    void grantAsked(Activity a) {
        // Only the last request is answered; earlier ones from the same screen are not.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null) return;
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The system dialog's intent is consumed here so follow does not try to start it as a
        // screen.
        Intent dialog = shadowOf(app).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(app).getNextStartedActivity(); // the system's dialog, answered here
            shadowOf(a).getNextStartedActivityForResult();
        }
        // Every permission comes back granted.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    /** Clicks the view with that id on a screen (an Activity) or in a dialog. */
    public void click(Object on, int id) {
        View v = on instanceof Activity ? ((Activity) on).findViewById(id) : ((Dialog) on).findViewById(id);
        if (v == null) throw new AssertionError("no view " + id + " in " + text(on));
        v.performClick();
        waitFor(() -> false, 50);
    }

    /** Clicks the (clickable parent of the) view showing exactly that text on a screen or dialog. */
    public void click(Object on, String label) {
        View v = find(root(on), label);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no '" + label + "' in " + text(on));
        v.performClick();
        waitFor(() -> false, 50);
    }

    /** Types text into an EditText as the user would (replacing what is there). */
    public void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    /** The visible text of a screen or dialog, one line per view. */
    public String text(Object on) {
        StringBuilder sb = new StringBuilder();
        collect(root(on), sb);
        return sb.toString().trim();
    }

    static View root(Object on) {
        if (on instanceof Activity) return ((Activity) on).getWindow().getDecorView();
        if (on instanceof Dialog && ((Dialog) on).getWindow() != null) return ((Dialog) on).getWindow().getDecorView();
        return null;
    }

    static void collect(View v, StringBuilder sb) {
        // Hidden views and their children are skipped, as the user would not see them.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static View find(View v, String label) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // The first exact match in depth-first order wins.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) return hit;
            }
        return null;
    }

    /** Saves the ID and password in the preferences as the login dialog does. */
    public void saveLogin(String id, String password) throws Exception {
        String key = "YOUR_32_BYTE_AES256_KEY_HERE_000";
        // Only the password passes through HangulToEnglish.split before encoding.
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
        // got[0] stays null if the connection does not come within WAIT_MS.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Collects the replies SocketService broadcasts to action. */
    public List<RecvPacket> listen(String action) {
        List<RecvPacket> got = new ArrayList<>();
        // Exported, so broadcasts from any sender reach the list.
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
                    // Removing inside the loop throws no ConcurrentModificationException because
                    // the loop returns at once.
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
        return waitFor(done, WAIT_MS);
    }

    /**
     * Runs the main looper until done, for at most ms: its clock moves on with the real time, so
     * delayed messages come when they would on a device, and started services get onStartCommand.
     */
    public boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Moves the looper clock by 20 ms and runs what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent started;
            // Only SocketService starts are delivered; other started services are dropped.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (SocketService.class.getName().equals(started.getComponent().getClassName()))
                    service.onStartCommand(started, 0, 1);
            }
            // done is checked before the deadline, so even a 0 ms wait checks it once.
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // Sleeping as long as the clock moved keeps the looper clock near real time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Creates the activity a screen started last, as Android would, or null if none was started. */
    public Activity follow() throws Exception {
        Intent i = shadowOf(app).peekNextStartedActivity();
        // Intents with no component are left for the test to inspect.
        if (i == null || i.getComponent() == null) return null; // e.g. a store page: left to the test
        shadowOf(app).getNextStartedActivity();
        return start(i);
    }

    /**
     * Thread.stop is deprecated for removal; the annotation silences that warning.
     */
    @SuppressWarnings("removal")
    public void stop() {
        service.StopService();
        server.stop();
        // The app's process ends: its timers (keep-alive, refresh) and the thread waiting to kill the
        // process (ElbisTabKor.Close) end with it; the JVM would keep them for the next test.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("Process Killer") || t.getName().startsWith("Timer-")) t.stop();
    }
}
