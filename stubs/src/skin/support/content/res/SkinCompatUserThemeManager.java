// Stand-in for skin-support's SkinCompatUserThemeManager: drawables of the skin given as image files, by the
// id of the app drawable they replace. Not the library's code.
package skin.support.content.res;

import java.util.HashMap;
import java.util.Map;

public class SkinCompatUserThemeManager {
    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    /**
     * Held only in memory and only for drawables. skin-support's user theme also holds colours and
     * can be saved.
     */
    private final Map<Integer, String> drawablePaths = new HashMap<>();

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    public synchronized void addDrawablePath(int drawableRes, String path) {
        drawablePaths.put(drawableRes, path);
    }

    public synchronized void clearDrawables() {
        drawablePaths.clear();
    }

    /** @return the image file that replaces the drawable, or null */
    public synchronized String getDrawablePath(int drawableRes) {
        return drawablePaths.get(drawableRes);
    }
}
