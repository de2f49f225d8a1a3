/*
 * Listener that receives a selected MediaEntity together with its int position.
 */
package com.zenbefen.android.factory.interfaces;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

public interface OnPicContentSelectedListener {
    void onPicSelected(MediaEntity mediaEntity, int position);
}
