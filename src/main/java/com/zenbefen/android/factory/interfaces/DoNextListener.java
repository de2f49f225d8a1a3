/*
 * Both methods do nothing by default, so a subclass overrides only the form its caller invokes. If
 * it overrides the other form, the end of the step goes unnoticed.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Called when a step has finished, so the caller can go on. Override the form that fits: with
 * or without the result of the step.
 */
public abstract class DoNextListener {

    public void doNext() {
    }

    public void doNext(Object object) {
    }
}
