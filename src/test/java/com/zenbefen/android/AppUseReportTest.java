/*
 * Boots the app against the stub server, follows its launch screens to the main frame, then pauses
 * and stops every open screen as a user leaving would. The test passes when any request the server
 * logged at /behavior/report has op_type user_duration and an extend parameter that mentions it.
 */
package com.zenbefen.android;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The app-use report: a class of its own, as the process lifecycle is watched once per process. */
@RunWith(RobolectricTestRunner.class)
public class AppUseReportTest {

    @Test
    public void leavingTheAppReportsHowLongItWasUsed() throws Exception {
        StubServer server = StartApp.AppHost.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            StartApp.AppHost.startTask(launch);
            StartApp.AppHost.follow(StartApp.open(launch), 40000);
            StartApp.AppHost.leaveApp();
            // A second of looper and real time lets the report go out before the server's log is
            // read.
            StartApp.AppHost.idle(1000);
            boolean reported = false;
            for (StubServer.Request r : server.received("/behavior/report")) {
                reported |= "user_duration".equals(r.params.get("op_type")) && r.params.get("extend").contains("user_duration");
            }
            assertTrue(reported);
        } finally {
            server.stop();
        }
    }
}
