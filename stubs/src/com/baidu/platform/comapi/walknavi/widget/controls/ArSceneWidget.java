// Stand-in for the AR scene widget of the Baidu walk-navigation SDK that NavWidgetPanel drives. There is no AR
// renderer here: the widget shows or hides its view and keeps the scene states (e.g. 3 mode switch,
// 4 foot bridge, 5 tunnel) that the listeners turn on and off. When it shows, it starts the motion positioning
// (which needs the phone's gyroscope); it tells of a shake that the phone's accelerometer reports. There is no
// engine to run the scene's script along the route, so whoever plays the scene reports a foot bridge or a
// tunnel. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.baidu.ar.OnReciveFootBridgeFormLuaListener;
import com.baidu.ar.OnReciveShakeListener;
import com.baidu.ar.OnReciveTunnelFormLuaListener;
import com.baidu.ar.marker.PositioningModuleAddListener;

import java.util.HashMap;

public class ArSceneWidget extends WidgetController {
    private final View view;
    private int sceneStates;
    private int state;
    private boolean rendering = true;

    private PositioningModuleAddListener positioningListener;
    private OnReciveFootBridgeFormLuaListener footBridgeListener;
    private OnReciveTunnelFormLuaListener tunnelListener;

    public ArSceneWidget(View view) {
        this.view = view;
    }

    public void setPositioningModuleAddListener(PositioningModuleAddListener listener) {
        positioningListener = listener;
    }

    public void setOnReciveFootBridgeListener(OnReciveFootBridgeFormLuaListener listener) {
        footBridgeListener = listener;
    }

    public void setOnReciveTunnelListener(OnReciveTunnelFormLuaListener listener) {
        tunnelListener = listener;
    }

    /** A shake: the phone's acceleration past twice gravity. */
    public void setOnReciveShakeListener(OnReciveShakeListener listener) {
        SensorManager sensors = (SensorManager) view.getContext().getSystemService(Context.SENSOR_SERVICE);
        sensors.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                if (Math.sqrt(x * x + y * y + z * z) > 2 * SensorManager.GRAVITY_EARTH) {
                    listener.onShake(new HashMap<>());
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void reachFootBridge() {
        if (footBridgeListener != null) {
            footBridgeListener.onReciveFootBridge(new HashMap<>());
        }
    }

    public void reachTunnel() {
        if (tunnelListener != null) {
            tunnelListener.onReciveTunnel(new HashMap<>());
        }
    }

    public void setSceneState(int scene, boolean on) {
        if (on) {
            sceneStates |= 1 << scene;
        } else {
            sceneStates &= ~(1 << scene);
        }
    }

    public boolean isSceneOn(int scene) {
        return (sceneStates & (1 << scene)) != 0;
    }

    public void stopRender() {
        rendering = false;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            rendering = true;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && positioningListener != null) {
            SensorManager sensors = (SensorManager) view.getContext().getSystemService(Context.SENSOR_SERVICE);
            positioningListener.addPositioningResult(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null);
        }
    }

    @Override
    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        sceneStates = 0;
        state = 0;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isExpanded() {
        return state != 0;
    }

    @Override
    public void setFocusable(boolean focus) {
        view.setFocusable(focus);
    }

    @Override
    public boolean isEnabled() {
        return rendering && view.isEnabled();
    }
}
