package com.zenbefen.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenbefen.android.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** The weather in the action bar of the home tab (module news, attrs/showWeather). */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(System.getProperty("app.server")).getPort(), new File("stubs/server/store"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeTabShowsTheWeatherOfTheAppsCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        List<String> texts = StartApp.AppHost.texts(main.getWindow().getDecorView());
        for (long end = System.currentTimeMillis() + 5000; !texts.contains("12 ℃") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            texts = StartApp.AppHost.texts(main.getWindow().getDecorView());
        }
        // the city of the config (baseset/city) and its current temperature
        assertEquals("南京", server.received("/weather/weather_index").get(0).param("name", ""));
        assertTrue(texts.toString(), texts.contains("12 ℃"));
    }
}
