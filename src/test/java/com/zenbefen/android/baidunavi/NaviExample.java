/*
 * Drives the walk-navigation screen and a bike navigation under Robolectric and records one line
 * of text for each step in a list that start prints. run first sets up the SDK, the motion sensors
 * and a shake counter, then builds Walk screens, taps their controls and reads view visibility,
 * controller state and stored preferences after each step. WalkNaviController is a singleton, so
 * its preferences, mode and route guide carry over from one Walk to the next and into the bike
 * part, which makes the order of steps part of what is recorded. Every interaction is followed by
 * idle so that work posted to the main looper has run before anything is read.
 */
package com.zenbefen.android.baidunavi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.R;
import com.baidu.location.indoor.beacon.BeaconScanner;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.controllers.impl.BikeNaviController;
import com.baidu.mapapi.bikenavi.model.BikeLightNaviManager;
import com.baidu.mapapi.bikenavi.model.BikeNormalNaviManager;
import com.baidu.platform.comapi.walknavi.WalkNaviController;
import com.baidu.platform.comapi.walknavi.ui.WalkUiController;
import com.baidu.platform.comapi.walknavi.widget.controls.ArSceneWidget;
import com.baidu.platform.comapi.walknavi.widget.controls.NavWidgetPanel;
import com.baidu.platform.comapi.wnplatform.ArPositioningState;
import com.baidu.platform.comapi.wnplatform.NaviModeState;
import com.baidu.platform.comapi.wnplatform.util.ShakeHandler;
import com.zenbefen.android.StartApp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk and bike navigation example (README): does the navigation host's part for the first commit's
 * com.baidu classes on the Baidu stand-ins. It opens the walk-navigation screen (ArNavWidget and
 * NavWidgetPanel over the AR scene), writes target/navi-example.png, acts on each control, lets the AR scene
 * report, starts and stops a bike navigation and lets BeaconScanner report a beacon the phone finds. It prints
 * what it saw, a line a step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NaviExample {

    /**
     * Prints each recorded line and then the screenshot's location; it asserts nothing itself.
     */
    @Test
    public void start() throws Exception {
        // The path is relative to the working directory the tests run in.
        File png = new File("target/navi-example.png");
        for (String line : run(png)) {
            System.out.println(line);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Returns the recorded lines in the order the steps ran; the beacon line is appended from a
     * scan callback, so it is in the list only if that callback runs before the return.
     */
    static List<String> run(File png) throws Exception {
        List<String> seen = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        SDKInitializer.setAgreePrivacy(app, true);
        SDKInitializer.initialize(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is kept so an event can be sent from it later; Robolectric's sensor
        // manager lists only sensors added through its shadow, so without these two calls
        // getDefaultSensor finds neither type.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        // A one-element array because the lambda can only capture an effectively final local; it
        // counts how often the shake action fires.
        int[] shakes = {0};
        // Registered before any sensor event is sent, so the single accelerometer event sent later
        // is the only thing that can raise the count.
        ShakeHandler.getInstance().setOnShakeAction(() -> shakes[0]++);
        // One instance serves every Walk built below and the bike part, so its preferences and
        // route guide are not reset between screens.
        WalkNaviController navi = WalkNaviController.getInstance();

        Walk walk = new Walk();
        // Taken right after the screen is built, before any tap changes what is visible.
        AppHost.screenshot(walk.screen, png);
        seen.add("walk navigation shows " + AppHost.texts(walk.root));
        View navBar = walk.root.findViewById(R.id.wsdk_nav_bar);
        // dispatchTouchEvent returns true when the bar or one of its children consumes the
        // ACTION_DOWN, which is recorded as kept; the event is at x=1, y=1 with both times at 0.
        seen.add("touch the nav bar: " + (navBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)) ? "kept" : "passed on"));
        walk.tap("开始AR导航");
        // The new-guide flag is read with a default of true, so it reads false only if a false
        // value was stored under that key.
        seen.add("tap 开始AR导航: guide " + walk.shown(R.id.wsdk_ar_guide) + ", AR scene " + walk.shown(R.id.wsdk_ar_scene)
                + ", IMU ready " + ArPositioningState.getInstance().isImuReady()
                + ", new guide " + navi.getPreferences().getBoolean("six_dof_ar_new_guide", true));
        walk.tap("自动进入AR");
        // Read with a default of false, so true means the tap stored it.
        seen.add("tap 自动进入AR: AR auto " + navi.getPreferences().getBoolean("six_dof_ar_auto", false));
        walk.tap("提示");
        seen.add("tap 提示: hint " + walk.shown(R.id.wsdk_hint));
        // Clicks the hint view itself rather than a labelled control, to see whether that alone
        // hides it.
        walk.root.findViewById(R.id.wsdk_hint).performClick();
        seen.add("tap the hint: hint " + walk.shown(R.id.wsdk_hint));
        walk.tap("关闭");
        seen.add("tap 关闭: hint " + walk.shown(R.id.wsdk_hint));
        walk.tap("周边");
        seen.add("tap 周边: POI bar " + walk.shown(R.id.wsdk_poi_bar));
        walk.tap("搜索");
        seen.add("tap 搜索: search bar " + walk.shown(R.id.ar_status_bar));
        walk.tap("清除");
        seen.add("tap 清除: search bar " + walk.shown(R.id.ar_status_bar));
        // The arrow gets a raw ACTION_DOWN and ACTION_UP pair instead of performClick, so a touch
        // listener on it sees both events; the idle then lets posted work finish before visibility
        // is read.
        View downArrow = walk.root.findViewById(R.id.small_map_down_arrow);
        downArrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        downArrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        seen.add("touch 收起: small map " + walk.shown(R.id.small_map_arc_layout) + ", its close bar " + walk.shown(R.id.small_map_close_bottom_bar));
        walk.scene.reachFootBridge();
        walk.scene.reachTunnel();
        // One accelerometer reading of 0, 30 and 9.8 m/s² on x, y and z, delivered straight to the
        // registered listeners.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 30, 9.8f}).build());
        idle();
        seen.add("the scene meets a foot bridge, a tunnel and a shake: foot bridge " + walk.scene.isSceneOn(4)
                + ", tunnel " + walk.scene.isSceneOn(5) + ", shakes " + shakes[0]);
        walk.tap("地图");
        // isArNavi is read from the NaviModeState singleton, not from a view.
        seen.add("tap 地图: AR scene " + walk.shown(R.id.wsdk_ar_scene) + ", AR mode " + NaviModeState.getInstance().isArNavi());
        walk.tap("继续导航");
        seen.add("tap 继续导航: nav bar " + walk.shown(R.id.wsdk_nav_bar) + ", AR bar " + walk.shown(R.id.bnav_ar_bar_layout)
                + ", view state " + walk.ui.getViewState() + ", normal nav chosen " + navi.getPreferences().getBoolean("normal_nav_btn_has_click", false));

        // A fresh screen restarts navigation on the same controller; preferences stored by the
        // first screen are still there.
        walk = new Walk();
        walk.tap("地点");
        seen.add("again, tap 地点: POI bar " + walk.shown(R.id.wsdk_poi_bar));
        walk.tap("退出导航");
        // isFinishing shows whether the exit control called finish on the screen's activity.
        seen.add("tap 退出导航: nav bar " + walk.shown(R.id.wsdk_nav_bar) + ", screen finishing " + walk.screen.isFinishing()
                + ", guiding " + navi.getRouteGuide().isGuiding());
        walk = new Walk();
        walk.tap("退出");
        seen.add("again, tap 退出: screen finishing " + walk.screen.isFinishing() + ", guiding " + navi.getRouteGuide().isGuiding());

        // A plain Activity that only hosts the views the bike managers create.
        Activity bikeScreen = Robolectric.buildActivity(Activity.class).setup().get();
        BikeNaviController bike = new BikeNaviController();
        // The walk controller is started again after the exit above, so the guiding state read
        // next follows from this call and the bike managers.
        navi.startNavi();
        BikeLightNaviManager light = new BikeLightNaviManager(bike);
        bikeScreen.setContentView(light.onCreate(bikeScreen));
        seen.add("bike light navigation starts: guiding " + navi.getRouteGuide().isGuiding());
        light.switchLightToNormalBikeNavi();
        // The light navigation is left after the switch call, before the normal manager's view
        // replaces it as the content.
        light.exitLightNavi(true);
        BikeNormalNaviManager normal = new BikeNormalNaviManager(bike);
        bikeScreen.setContentView(normal.onCreate(bikeScreen));
        normal.pause();
        seen.add("switched to normal and paused: switched " + BikeNavigateHelper.getInstance().isSwitchNavi()
                + ", guiding " + navi.getRouteGuide().isGuiding() + ", paused " + navi.isPaused());
        normal.resume();
        normal.exitNormalNavi(false);
        // Concatenates the route guide object itself, so a cleared guide prints as null.
        seen.add("bike navigation exits: route " + navi.getRouteGuide());

        // Bluetooth is switched on through the shadow first, because getBluetoothLeScanner returns
        // null while the adapter is off.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeScanner le = adapter.getBluetoothLeScanner();
        // a beacon near the phone advertises anchor 42 and its three tags
        byte[] advertised = {0x1D, (byte) 0xFF, 0x75, 0x09, 0x08, 42, 0, 0, 0, 1, 2, 0, 0x01, 0x02, 0x03, 0x04,
                1, 2, 0, 0x11, 0x12, 0x13, 0x14, 1, 2, 0, 0x21, 0x22, 0x23, 0x24};
        // The queued result carries a fixed device address, an RSSI of -60 dBm and the current
        // elapsed-realtime time stamp; the record is parsed from the bytes above.
        shadowOf(le).addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advertised), -60, SystemClock.elapsedRealtimeNanos()));
        // The callback hands each result to the BeaconScanner singleton, whose listener formats
        // the anchor's id, address, RSSI and tag ids into one line.
        le.startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BeaconScanner.getInstance().onScanResult(anchor -> seen.add("beacon found: anchor " + anchor.getAnchorId()
                        + " from " + anchor.getScanInfo().getDevice().getAddress() + " at " + anchor.getScanInfo().getRssi() + " dBm, tags "
                        + anchor.getFirstTag().getId() + " " + anchor.getSecondTag().getId() + " " + anchor.getThirdTag().getId()), result);
            }
        });
        return seen;
    }

    /**
     * Moves the main looper's clock forward 500 ms and runs every task that falls due, including
     * delayed ones such as animations.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The walk-navigation screen as the host opens it: walk navigation started, in AR mode with POI search. */
    static final class Walk {
        /**
         * Field initialisers run before the constructor body, so this activity is already created,
         * started and resumed when navigation is started below.
         */
        final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewGroup root;
        final WalkUiController ui;
        final ArSceneWidget scene;

        /**
         * The order matters: navigation and the AR-plus-POI-search mode are set before the layout
         * is inflated and the controllers are made, and the final idle runs their posted work
         * before the first tap or screenshot.
         */
        Walk() {
            WalkNaviController.getInstance().startNavi();
            WalkNaviController.getInstance().setNaviMode(NaviModeState.FLAG_AR | NaviModeState.FLAG_POI_SEARCH, false);
            screen.setContentView(R.layout.wsdk_ar_navi_layout);
            // The first child of android.R.id.content is the root of the inflated layout, which
            // every lookup below searches.
            root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            ui = new WalkUiController(screen, root);
            scene = new ArSceneWidget(root.findViewById(R.id.wsdk_ar_scene));
            // No reference to the panel is kept; it is built over the same root, UI controller and
            // scene.
            new NavWidgetPanel(root, ui, scene);
            ui.getArNavWidget().updateNavState(1);
            idle();
        }

        /**
         * Idles after the click so a check made right after the tap sees its effects.
         */
        void tap(String label) {
            AppHost.click(root, label);
            idle();
        }

        /**
         * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
         */
        String shown(int id) {
            return root.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
        }
    }
}
