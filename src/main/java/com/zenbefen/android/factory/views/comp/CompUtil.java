/*
 * Turns a configured style name into a component by reflection: getStyle reads the name from the
 * module data or the global config, and newComp puts the comp package in front of it and builds
 * it. Each public getter checks the result against the expected base type, so a wrong or missing
 * class yields null, except for the slider, which falls back to SliderImageViewBase.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * Creates the configured style of a component. The style name comes from the config (for example
 * "CompColumnBarStyle1") and names a class in com.zenbefen.android.factory.comp; a style whose
 * class is not in this build gives null, which the callers check.
 */
public class CompUtil {

    private static final String COMP_PACKAGE = "com.zenbefen.android.factory.comp.";

    public static CompColumnBarBase getColumnBar(Context context, Map<String, String> module_data) {
        String style = getStyle(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
        // Column bars try a static getInstance(Context) first, then the Context constructor.
        Object bar = newComp(style, "getInstance", context);
        return bar instanceof CompColumnBarBase ? (CompColumnBarBase) bar : null;
    }

    public static CompColumnBarBaseOfTabLayout getColumnBarOfTabLayout(Context context, Map<String, String> module_data) {
        String style = getStyle(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
        // Same style key with a suffix, e.g. "CompColumnBarStyle1" leads to the class
        // CompColumnBarStyle1OfTabLayout.
        Object bar = newComp(style + "OfTabLayout", "getInstance", context);
        return bar instanceof CompColumnBarBaseOfTabLayout ? (CompColumnBarBaseOfTabLayout) bar : null;
    }

    /**
     * The slider of the module's style; the base slider, which is also the default style, when
     * that style is not in the build.
     */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        String style = getStyle(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        Object slider = newComp(style, null, context);
        // Never null, so callers can use the slider at once.
        return slider instanceof SliderImageViewBase ? (SliderImageViewBase) slider : new SliderImageViewBase(context);
    }

    /**
     * The Google ad view of the given style (such as Constants.CompGoogleAdBannerStyle) for the
     * ad unit, or null without a unit id or without that style in the build.
     */
    public static CompGoogleAdBase getCompGoogleAd(Context context, String unitId, String style) {
        if (unitId == null || unitId.length() == 0) {
            return null;
        }
        Object ad = newComp(style, null, context);
        if (!(ad instanceof CompGoogleAdBase)) {
            return null;
        }
        CompGoogleAdBase adBase = (CompGoogleAdBase) ad;
        // Set here so the unit is known before the caller's initAdListener starts loading.
        adBase.setUnitId(unitId);
        return adBase;
    }

    /**
     * The web component (com.zenbefen.android.factory.comp.CompWeb) built on the X5 web view, or
     * null when it is not in the build.
     */
    public static CompWebBase getX5WebView(Context context) {
        // No style lookup: the web component has one fixed class name.
        Object web = newComp("CompWeb", null, context);
        return web instanceof CompWebBase ? (CompWebBase) web : null;
    }

    private static String getStyle(Map<String, String> module_data, String key, String defaultStyle) {
        // Null module data falls back to the global config map.
        Map<String, String> data = module_data != null ? module_data : ConfigureUtils.config_map;
        String style = ConfigureUtils.getMultiValue(data, key, defaultStyle);
        // A missing or empty configured value gives the default style.
        return style == null || style.length() == 0 ? defaultStyle : style;
    }

    /**
     * Makes the component through its static factory method when it has one, else through its
     * (Context) constructor.
     */
    private static Object newComp(String simpleName, String factoryMethod, Context context) {
        String className = COMP_PACKAGE + simpleName;
        if (factoryMethod != null) {
            Object comp = ReflectUtil.invokeByStaticMethod(className, factoryMethod,
                    new Class<?>[]{Context.class}, new Object[]{context});
            // A null result from the factory method falls through to the constructor, so a style
            // without that method still gets built.
            if (comp != null) {
                return comp;
            }
        }
        Class<?> cls = ReflectUtil.getClass(className);
        if (cls == null) {
            return null;
        }
        try {
            return cls.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return null;
        }
    }
}
