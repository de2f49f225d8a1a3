package com.zenbefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The start command (README): starts the stand-in server, boots the app under Robolectric from the
 * manifest's launcher activity, follows the screens it opens until the main frame, opens the module
 * named by -Dmodule=SIGN if one is given, prints the texts on the screen and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(URI.create(System.getProperty("app.server")).getPort(),
                new File("stubs/server/store"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = AppHost.follow(open(launch), 20000);
            String module = System.getProperty("module");
            if (module != null && !module.isEmpty()) {
                Class.forName("com.zenbefen.android.factory.util.Go2Util")
                        .getMethod("startModule", Context.class, String.class, android.os.Bundle.class)
                        .invoke(null, screen, module, null);
                screen = AppHost.follow(screen, 10000);
            }
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = new File("target/screenshot.png");
            AppHost.screenshot(screen, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the app as its host would: the main looper, the screens it starts, what it shows. */
    public static final class AppHost {

        /** Lets the app run for up to timeoutMs, opening each screen it starts; returns the last one. */
        public static Activity follow(Activity current, long timeoutMs) throws Exception {
            long end = System.currentTimeMillis() + timeoutMs;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null) {
                    current = open(next);
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 3000 && !current.isFinishing()) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
            return current;
        }

        /** The texts of the visible text views under a view, in drawing order. */
        public static List<String> texts(View root) {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return out;
        }

        private static void collect(View v, List<String> out) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
            }
        }

        public static void screenshot(Activity activity, File png) throws Exception {
            View decor = activity.getWindow().getDecorView();
            int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
            int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
