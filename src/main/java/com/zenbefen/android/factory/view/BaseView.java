/*
 * Contract for a view that receives a presenter of type T through setPresenter.
 */
package com.zenbefen.android.factory.view;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
