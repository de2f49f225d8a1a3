/*
 * Checks the weather shown in the home tab's action bar, and the weather page it opens, against a
 * StubServer that answers the weather requests for the configured city. home launches the app to
 * the main frame and waits until the text "12 ℃" appears; both tests start from it. The first test
 * checks the city name sent to /weather/weather_index and that the sunny icon was fetched. The
 * second taps the temperature and reads the page's forecast texts. Requests are read by index, so
 * the order in which the app asks matters.
 */
package com.zenbefen.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenbefen.android.StartApp.AppHost.waitFor;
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

import java.time.Duration;
import java.util.List;

import stub.server.StubServer;

/** The weather in the action bar of the home tab (module news, attrs/showWeather) and its page (module weather). */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so index 0 of a path's requests is the first request from
        // this test's launch.
        server = StartApp.AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main frame reached from the launcher, once its action bar shows the weather. */
    private Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartApp.AppHost.startTask(launch);
        Activity main = StartApp.AppHost.follow(StartApp.open(launch), 40000);
        // Waiting for the temperature text means the home tab's weather request has been answered
        // before the tests look at the server.
        waitFor(main, 5000, "12 ℃");
        return main;
    }

    @Test
    public void theHomeTabShowsTheWeatherOfTheAppsCity() throws Exception {
        home();
        // the city of the config (baseset/city), its current temperature and the icon of its weather
        assertEquals("南京", server.received("/weather/weather_index").get(0).param("name", ""));
        // The icon is fetched after the text, so poll for up to 5 s, advancing the main looper by
        // 100 ms and sleeping 50 ms each round, until /files/weather_sunny.png has been requested.
        for (long end = System.currentTimeMillis() + 5000; server.received("/files/weather_sunny.png").isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(server.received("/files/weather_sunny.png").size() > 0);
    }

    @Test
    public void aTapOnTheWeatherOpensTheWeatherPageOfTheCity() throws Exception {
        Activity main = home();
        StartApp.AppHost.click(main.getWindow().getDecorView(), "12 ℃");
        // follow, started from the main frame, waits up to 20 s for the activity the tap started.
        Activity page = StartApp.AppHost.follow(main, 20000);
        // now, today and tomorrow, and the air of the city (module weather, weather_index by city_name)
        List<String> texts = waitFor(page, 5000, "6/14℃");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("12", "晴", "3级", "45%", "良",
                "5/11℃", "小雨", "68", "45", "72")));
        // Index 1 because the home tab's request is index 0; the page's own request names the city
        // by city_name instead of name.
        assertEquals("南京", server.received("/weather/weather_index").get(1).param("city_name", ""));
    }
}
