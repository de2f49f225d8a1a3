package com.zenbefen.android.factory.images;

/**
 * The picture grid opened from the group-buy album. Picking works as in ImageGridActivity; the
 * page has its own name so the group-buy flow can be told apart (and declared) on its own.
 */
public class ImageGroupBuyGridActivity extends ImageGridActivity {
}
