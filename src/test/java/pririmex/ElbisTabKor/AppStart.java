package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start"): mvn -q test -Pstart [-Did=gangnam01 -Dpw=gangnam1]. It plays
 * the host's part only: the stand-ins on this machine, the Application and launcher activity from the
 * manifest, the runtime permissions granted, the services created and bound, each started activity
 * followed and printed. Given an ID and password, it agrees to the terms and logs in to the main menu.
 * A screenshot of the last screen goes to target/start.png. Not named *Test: only the profile runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land") // a tablet, the device the app is made for
public class AppStart {
    /**
     * Without -Did it launches and waits a second on the first screens; with it, it logs in
     * through to the main menu.
     */
    @Test
    public void start() throws Exception {
        String id = System.getProperty("id", ""), pw = System.getProperty("pw", "");
        AppHost host = new AppHost();
        host.print = true;
        try {
            if (id.isEmpty()) {
                host.launch();
                // The condition never holds, so this just lets the app run for the full second
                // before the screenshot.
                host.waitFor(() -> false, 1000);
            } else {
                try {
                    host.mainMenu(id, pw);
                } catch (AssertionError e) {
                    System.out.println("== " + e.getMessage());
                }
            }
            show(host, host.current(), host.dialog());
        } finally {
            host.stop();
        }
    }

    /** Prints the last screen and its dialog, and draws both into target/start.png. */
    static void show(AppHost host, Activity a, Dialog d) throws Exception {
        View screen = a.getWindow().getDecorView();
        // Bitmap.createBitmap refuses a zero width or height, which a screen not yet laid out
        // would give.
        Bitmap b = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        screen.draw(c);
        System.out.println("== last screen: " + a.getClass().getSimpleName() + "\n" + host.text(a));
        if (d != null && d.isShowing()) {
            View top = d.getWindow().getDecorView();
            System.out.println("== dialog\n" + host.text(d));
            // Centres the dialog on the screen, e.g. a 600x400 dialog over 1280x800 moves by
            // 340,200.
            c.translate((b.getWidth() - top.getWidth()) / 2f, (b.getHeight() - top.getHeight()) / 2f);
            top.draw(c);
        }
        // -Dstart.out picks another directory.
        File out = new File(System.getProperty("start.out", "target"), "start.png");
        // Creates the directory on a clean build, where FileOutputStream would fail.
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }
}
