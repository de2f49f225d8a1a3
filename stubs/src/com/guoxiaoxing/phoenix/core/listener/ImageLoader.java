// Stand-in for the Phoenix picker's ImageLoader: how the picker's screens load a thumbnail. Not the vendor's code.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String path, int type);
}
