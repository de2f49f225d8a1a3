/*
 * Runs NaviExample.run with its own screenshot path and compares the whole list of recorded lines
 * with a fixed list, so a changed word, a reordered step or a missing or extra line fails the
 * test.
 */
package com.zenbefen.android.baidunavi;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * Same runner, graphics mode and 360×640 dp xhdpi qualifiers as NaviExample, so the layouts
 * measure and read the same.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NaviExampleTest {

    /** The example shows the walk widget, each control acts, a bike navigation starts and stops, a found beacon is reported. */
    @Test
    public void exampleActsOnEachControlAndReportsTheBeacon() throws Exception {
        // List equality compares element by element in order; the last entry, the beacon line,
        // needs the scan callback to have run before run returns.
        assertEquals(Arrays.asList(
                "walk navigation shows [继续导航, 退出导航, 地图, 提示, 周边, 地点, 自动进入AR, 开始AR导航, 退出, 搜索, 普通导航, 关闭, 收起]",
                "touch the nav bar: kept",
                "tap 开始AR导航: guide hidden, AR scene shown, IMU ready true, new guide false",
                "tap 自动进入AR: AR auto true",
                "tap 提示: hint shown",
                "tap the hint: hint shown",
                "tap 关闭: hint hidden",
                "tap 周边: POI bar shown",
                "tap 搜索: search bar shown",
                "tap 清除: search bar hidden",
                "touch 收起: small map hidden, its close bar shown",
                "the scene meets a foot bridge, a tunnel and a shake: foot bridge true, tunnel true, shakes 1",
                "tap 地图: AR scene hidden, AR mode false",
                "tap 继续导航: nav bar hidden, AR bar hidden, view state 0, normal nav chosen true",
                "again, tap 地点: POI bar shown",
                "tap 退出导航: nav bar hidden, screen finishing true, guiding false",
                "again, tap 退出: screen finishing true, guiding false",
                "bike light navigation starts: guiding true",
                "switched to normal and paused: switched true, guiding true, paused true",
                "bike navigation exits: route null",
                "beacon found: anchor 42 from 00:11:22:33:44:55 at -60 dBm, tags 04030201 14131211 24232221"),
                NaviExample.run(new File("target/navi-example-test.png")));
    }
}
