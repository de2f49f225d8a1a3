/*
 * Every method has an empty body, so an anonymous subclass can override only onPageFinished, for
 * example, and every other event passes without effect.
 */
package com.zenbefen.android.factory.views.comp.web;

/**
 * ICompWebCallBack that ignores every event; hosts override only what they need.
 */
public class ICompWebCallBackSimple implements ICompWebCallBack {

    @Override
    public void enableGoBack(boolean enable) {
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onScrollChanged(int l, int t) {
    }

    @Override
    public void updateButton() {
    }

    @Override
    public void showData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showFailure() {
    }
}
