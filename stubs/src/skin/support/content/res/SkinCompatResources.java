// Stand-in for skin-support's SkinCompatResources: resolves an app resource under the current skin. In order:
// an image file given to SkinCompatUserThemeManager, then an app resource of the same type named
// "<name>_<skin>" (the build-in skins), then the resource itself. Not the library's code.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public int getColor(int resId) {
        Context context = SkinCompatManager.getInstance().getContext();
        // skin-support also takes colours from the user theme and from skin packages. Here only
        // build-in skins and the app's own resources count.
        return context.getResources().getColor(skinned(context, resId), context.getTheme());
    }

    public Drawable getDrawable(int resId) {
        Context context = SkinCompatManager.getInstance().getContext();
        String path = SkinCompatUserThemeManager.get().getDrawablePath(resId);
        if (path != null) {
            Drawable fromFile = Drawable.createFromPath(path);
            if (fromFile != null) {
                return fromFile;
            }
        }
        return context.getResources().getDrawable(skinned(context, resId), context.getTheme());
    }

    /** The id of the skin's version of resId, or resId when the skin has none. */
    private static int skinned(Context context, int resId) {
        String skin = SkinPreference.getInstance().getSkinName();
        if (TextUtils.isEmpty(skin)) {
            return resId;
        }
        Resources res = context.getResources();
        try {
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin, res.getResourceTypeName(resId),
                    context.getPackageName());
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
