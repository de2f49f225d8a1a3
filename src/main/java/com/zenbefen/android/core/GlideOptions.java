package com.zenbefen.android.core;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type: {@link GlideRequests} keeps its default options as this type.
 * The app adds no option of its own, so it is RequestOptions as it is.
 */
public final class GlideOptions extends RequestOptions {
}
