/*
 * start is the single entry point that begins a presenter's work.
 */
package com.zenbefen.android.factory.presenter;

public interface BasePresenter {
    void start();
}
