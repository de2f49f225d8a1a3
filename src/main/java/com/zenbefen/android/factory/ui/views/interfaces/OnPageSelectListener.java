/*
 * One callback carrying the index of the newly selected page.
 */
package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Told which page of a pager or column bar became the selected one.
 */
public interface OnPageSelectListener {
    void onPageSelect(int position);
}
