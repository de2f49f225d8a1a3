// Stand-in for skin-support's SkinCompatManager: switches the app's skin (by name; "" is the app's own look),
// remembers it in SkinPreference, and tells the live SkinCompatSupportable activities to redraw. Only the
// build-in skins are supported: resources of the app named "<name>_<skin>" (see SkinCompatResources).
// Not the library's code.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private static SkinCompatManager instance;

    private final Application application;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;

    private SkinCompatManager(Application application) {
        this.application = application;
        SkinPreference.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Sets the manager up for the whole app. */
    public static synchronized SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    /** @throws IllegalStateException before withoutActivity() */
    public static SkinCompatManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity() has not been called");
        }
        return instance;
    }

    public Context getContext() {
        return application;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        // Only kept here. In skin-support, the added inflaters create the skinnable widgets while
        // layouts inflate.
        inflaters.add(inflater);
        return this;
    }

    /** Whether a skin may change the status bar colour; the stand-in's skins never do. */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        // Stored and never read in this stub. In skin-support, this flag decides whether applying
        // a skin recolours the status bar.
        skinStatusBarColorEnable = enable;
        return this;
    }

    /** Whether a skin may change the window background; the stand-in's skins never do. */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    /** Puts the remembered skin back in use. */
    public void loadSkin() {
        // skin-support loads the saved skin again with its saved strategy. This stub only asks the
        // activities to redraw.
        notifyUpdateSkin();
    }

    /**
     * Switches to the skin: the listener hears onStart, then onSuccess once the skin is in use (on the main
     * thread). An empty name goes back to the app's own look.
     *
     * @param strategy only SKIN_LOADER_STRATEGY_BUILD_IN
     */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, final int strategy) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                // Any non-empty skin with another strategy fails here. skin-support can also load
                // skins from assets or by prefix.
                if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN && skinName != null && !skinName.isEmpty()) {
                    if (listener != null) {
                        listener.onFailed("skin loader strategy " + strategy + " is not supported");
                    }
                    return;
                }
                SkinPreference.getInstance().setSkin(skinName == null ? "" : skinName, strategy);
                notifyUpdateSkin();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /** Asks every live SkinCompatSupportable activity to redraw (on the main thread). */
    public void notifyUpdateSkin() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : new ArrayList<>(activities)) {
                    if (activity instanceof SkinCompatSupportable && !activity.isFinishing()) {
                        ((SkinCompatSupportable) activity).applySkin();
                    }
                }
            }
        });
    }
}
