/*
 * Holds the unit id and listener shared by every ad style. CompUtil sets the unit id before
 * handing the view out, and initAdListener then starts loading, so the unit id must be set before
 * that call.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the Google ad components made by CompUtil.getCompGoogleAd. A style subclass loads the
 * ad of its unit id when a listener is set, reports the result to that listener, and shows the
 * loaded ad in showAdView.
 */
public abstract class CompGoogleAdBase extends FrameLayout {

    protected String unitId;
    protected IAdListener adListener;

    public CompGoogleAdBase(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Sets the listener and starts loading the ad.
     */
    public void initAdListener(IAdListener listener) {
        this.adListener = listener;
        loadAd();
    }

    protected abstract void loadAd();

    public abstract void showAdView();

    public interface IAdListener {

        /**
         * The only callback an implementer must write; closing and failure have empty defaults.
         */
        void onAdLoaded();

        default void onAdClosed() {
        }

        default void onAdFailedToLoad(int errorCode) {
        }
    }
}
