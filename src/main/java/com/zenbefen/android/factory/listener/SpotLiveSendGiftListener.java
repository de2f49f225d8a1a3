package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;

/**
 * Told when the user sends a gift in a live room.
 */
public interface SpotLiveSendGiftListener {
    /** amount: how many of the gift were sent. */
    void onLiveSendGift(SpotLiveGiftBean gift, int amount);
}
