/*
 * getAppLanguage reads the saved language name and falls back on the config value;
 * attachBaseContext maps only a saved name to a Locale and builds a context with it, leaving the
 * context untouched otherwise. Both read the same preference key, and a failure reading it is
 * absorbed.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Locale;

/**
 * The language the app is shown in: "Chinese", "Traditional", "English", "Korean" or "Tibetan".
 * The user's choice is kept under Constants.APP_LANGUAGE; without one the config's
 * attrs/appLanguage (Variable.APP_LANGUAGE) holds.
 */
public class AppLanguageUtils {

    public static String getAppLanguage(Context context) {
        String language = "";
        if (context != null) {
            try {
                language = SharedPreferenceService.getInstance(context).get(Constants.APP_LANGUAGE, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty or unreadable saved value yields the config default, so an unset choice reports
        // that default.
        return TextUtils.isEmpty(language) ? Variable.APP_LANGUAGE : language;
    }

    /**
     * Puts the chosen language into context's resources and returns a context made for it. A
     * context is left as it is when no language was chosen.
     */
    @SuppressWarnings("deprecation")
    public static Context attachBaseContext(Context context) {
        if (context == null) {
            return null;
        }
        String language;
        try {
            language = SharedPreferenceService.getInstance(context).get(Constants.APP_LANGUAGE, "");
        } catch (Exception e) {
            return context;
        }
        Locale locale = getLocale(language);
        if (locale == null) {
            return context;
        }
        // Locale.setDefault changes the default for the whole process, so formatting that uses the
        // default locale follows the choice too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration is copied so the live one is only changed through updateConfiguration
        // below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // for callers that keep using the context they passed (Application.onConfigurationChanged)
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The caller should use the returned context, whose resources are built for the new
        // locale.
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        switch (language) {
            case "Chinese":
                return Locale.SIMPLIFIED_CHINESE;
            case "Traditional":
                return Locale.TRADITIONAL_CHINESE;
            case "English":
                return Locale.ENGLISH;
            case "Korean":
                return Locale.KOREAN;
            case "Tibetan":
                // Locale has no constant for Tibetan, so it is built from the language and country
                // codes.
                return new Locale("bo", "CN");
            // Any unknown name returns null, so attachBaseContext keeps the context as it is.
            default:
                return null;
        }
    }
}
