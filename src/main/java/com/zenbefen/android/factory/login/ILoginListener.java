/*
 * An abstract class rather than an interface, so callers override only onLoginSuccess. LoginUtil's
 * dispatch picks one method by the event's state and has no failure case, so onLoginFailure is
 * never called there.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Told how a login (or a mobile binding) started through LoginUtil ended. Only success must be
 * handled; the other outcomes do nothing unless overridden.
 */
public abstract class ILoginListener {

    public abstract void onLoginSuccess(Context context);

    public void onLoginCancel(Context context) {
    }

    public void onLoginFailure(Context context) {
    }

    /** Called when the user has bound a mobile number after LoginUtil.goBind. */
    public void onBindSuccess(Context context) {
    }
}
