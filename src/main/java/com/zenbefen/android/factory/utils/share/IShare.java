/*
 * Base of every share-panel entry. The panel reads getName, getFuncName, getIcon and getPlatSign
 * to draw the entry, then calls send with the content bundle. Subclasses report how the share went
 * through the ShareListener set with setShareListener and kept in the protected field
 * shareListener. The activity given to the constructor is used for strings, toasts and
 * finishActivity, so getString and showToast need it to be non-null.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * One entry of the share panel: a platform to share to (WeChat, QQ, Weibo ...) or a function
 * (font, night mode, collect ...). The activity given is the page the panel belongs to.
 */
public abstract class IShare {

    /** Told how a share ended. */
    public interface ShareListener {
        /**
         * The entries call this right before they hand the content to the other app or SDK.
         */
        void startShare();

        void shareSuccess();

        void shareFail();
    }

    /** Told how a login through the platform ended. */
    public interface AuthListener {
    }

    /**
     * Kept for the entry's whole life; finishActivity allows it to be null, but getString and
     * showToast do not.
     */
    protected Activity mActivity;
    protected ShareListener shareListener;
    /** Label set by the page, e.g. "取消收藏" when the content is collected already. */
    private String platName;

    public IShare(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /** Label shown under the icon. */
    public abstract String getName();

    /** The icon, looked up by getPlatSign() in resId. */
    public abstract int getIcon(Map<String, Integer> resId);

    public abstract void auth(AuthListener authListener, boolean isGetUserInfo);

    /** Shares (or runs the function on) the content described by bundle. */
    public abstract void send(Bundle bundle);

    /** One of the SharePlatform signs; empty for entries that have none. */
    public String getPlatSign() {
        return "";
    }

    /** The label the page set with setPlatName, or null, in which case getName() is shown. */
    public String getFuncName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    /** The platform SDK object the page must pass activity results to, or null. */
    public Object getIShare() {
        return null;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /** Closes the page the share was started from, e.g. the share panel. */
    public void finishActivity() {
        // Skipped when there is no activity or it is already finishing, so a second call does not
        // finish the page twice.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    protected String getString(int resId) {
        // Reads the activity's resources, so the entry must have been built with a non-null
        // activity.
        return mActivity.getString(resId);
    }

    /** type as for CustomToast: 101 failure, 102 success. */
    protected void showToast(String message, int type) {
        CustomToast.showToast(mActivity, message, type);
    }
}
