package com.zenbefen.android.anchorshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The anchor tests' ways to reach and read the module's screens as a user would. */
final class AnchorScreens {

    private AnchorScreens() {
    }

    /**
     * The stand-in server and the app as the launcher starts it, with the shipped config loaded
     * and the module's notice agreed to at an earlier visit.
     */
    static StubServer start(Application app) throws Exception {
        StubServer server = StubServer.start(URI.create(System.getProperty("app.server")).getPort(), new File("stubs/server/store"));
        StartApp.AppHost.startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ConfigureUtils.init();
        com.zenbefen.android.factory.base.BaseApplication.flag = 0;
        com.zenbefen.android.util.SharedPreferenceService.getInstance(app).put("anchor_show_version",
                com.zenbefen.android.factory.util.Util.getVersionName(app));
        return server;
    }

    /** The module as the main frame opens it. */
    static Activity openModule(Application app) throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", "anchor");
        Go2Util.startExtraModule(app, b);
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }

    /** The screen a screen started (waiting for it). */
    static Activity next(Application app, Activity from) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            if (next != null) {
                return StartApp.open(next);
            }
            idle(100);
        }
        throw new AssertionError("no screen opened from " + from);
    }

    /** The texts the screen shows once it shows all of these. */
    static List<String> waitFor(Activity a, long ms, String... texts) throws Exception {
        View root = a.getWindow().getDecorView();
        long end = System.currentTimeMillis() + ms;
        List<String> shown = StartApp.AppHost.texts(root);
        while (!shown.containsAll(List.of(texts))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + List.of(texts) + " in " + shown);
            }
            idle(100);
            shown = StartApp.AppHost.texts(root);
        }
        return shown;
    }

    static boolean until(BooleanSupplier condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
        }
        return true;
    }

    static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
