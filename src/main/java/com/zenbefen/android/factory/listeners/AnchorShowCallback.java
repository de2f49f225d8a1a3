/*
 * Generic callback with a success handler and an error handler, each receiving a T.
 */
package com.zenbefen.android.factory.listeners;

public abstract class AnchorShowCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(T t);
}
