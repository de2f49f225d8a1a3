// Stand-in for skin-support's SkinPreference: the name of the skin in use, kept in SharedPreferences
// ("" is the app's own look). Not the library's code.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String FILE = "skin_support";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final String KEY_STRATEGY = "skin_strategy";

    private static SkinPreference instance;

    private final SharedPreferences prefs;

    private SkinPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SkinPreference(context);
        }
    }

    /** @throws IllegalStateException before SkinCompatManager.withoutActivity() */
    public static SkinPreference getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity() has not been called");
        }
        return instance;
    }

    public String getSkinName() {
        return prefs.getString(KEY_SKIN_NAME, "");
    }

    public int getSkinStrategy() {
        return prefs.getInt(KEY_STRATEGY, 0);
    }

    public void setSkin(String name, int strategy) {
        // skin-support sets the name and the strategy through separate setters and writes them
        // with commitEditor. This one call saves both.
        prefs.edit().putString(KEY_SKIN_NAME, name).putInt(KEY_STRATEGY, strategy).apply();
    }
}
