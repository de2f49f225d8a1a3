/*
 * Holds the shared steps the anchor tests use to start the app and open the module. start must run
 * first because openModule depends on the running app and its stored preference.
 */
package com.zenbefen.android.anchorshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.util.Go2Util;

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
        StubServer server = StartApp.AppHost.startApp();
        // The preference is written after startApp returns, so it lands in the app that was just
        // started. A test that wants the notice back overwrites this key after start.
        com.zenbefen.android.util.SharedPreferenceService.getInstance(app).put("anchor_show_version",
                com.zenbefen.android.factory.util.Util.getVersionName(app));
        return server;
    }

    /** The module as the main frame opens it. */
    static Activity openModule(Application app) throws Exception {
        Bundle b = new Bundle();
        b.putString("sign", "anchor");
        Go2Util.startExtraModule(app, b);
        // Go2Util queues the module's intent on the application's shadow, and
        // getNextStartedActivity takes it off that queue. StartApp.open then runs it as an
        // activity, so a later call only sees intents started after this one.
        return StartApp.open(shadowOf(app).getNextStartedActivity());
    }
}
