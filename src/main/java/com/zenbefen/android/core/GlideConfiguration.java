/*
 * Configures the app-wide Glide instance: a memory cache and bitmap pool sized by Glide's own
 * calculator, a 1000 MB disk cache in the directory named by CACHEDIR, and decoders for static and
 * animated WebP. Glide calls applyOptions while building its instance and registerComponents
 * afterwards. The bitmap and array pools read from glide there are therefore the ones the builder
 * was given here.
 */
package com.zenbefen.android.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDownsampler;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class GlideConfiguration extends AppGlideModule {
    /**
     * Public so that GlideImageLoader.getCacheDir can report it. The disk cache factory takes this
     * value when applyOptions runs, so changing it later does not move an existing cache.
     */
    public static String CACHEDIR = "glideCache";
    private final int ExternalCacheSize;

    public GlideConfiguration() {
        // 1000 * 1024 * 1024 = 1,048,576,000 bytes, which still fits in an int (max
        // 2,147,483,647); anything above about 2047 MB would overflow.
        ExternalCacheSize = 1000 * 1024 * 1024;//默认1000MB缓存
    }

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // Reusing the calculator's sizes keeps Glide's device-based defaults while making the LRU
        // cache and pool explicit.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultbitmapPoolSize = calculator.getBitmapPoolSize();
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultbitmapPoolSize));
        // The cache goes in the external cache directory when one is available and in the internal
        // one otherwise, capped at ExternalCacheSize bytes.
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, CACHEDIR, ExternalCacheSize));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide scanning the manifest for older-style modules, so only this
        // module's settings apply.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        Resources resources = context.getResources();
        BitmapPool bitmapPool = glide.getBitmapPool();
        ArrayPool arrayPool = glide.getArrayPool();
        // One downsampler and one animated decoder are shared by all the decoders built below, and
        // all of them use Glide's own bitmap and array pools.
        WebpDownsampler webpDownsampler =
                new WebpDownsampler(registry.getImageHeaderParsers(), resources.getDisplayMetrics(), bitmapPool, arrayPool);

        AnimatedWebpBitmapDecoder animatedWebpBitmapDecoder =
                new AnimatedWebpBitmapDecoder(arrayPool, bitmapPool);

        ByteBufferBitmapWebpDecoder byteBufferBitmapWebpDecoder = new ByteBufferBitmapWebpDecoder(webpDownsampler);
        StreamBitmapWebpDecoder streamBitmapWebpDecoder = new StreamBitmapWebpDecoder(webpDownsampler, arrayPool);

        ByteBufferWebpDecoder byteBufferWebpDecoder = new ByteBufferWebpDecoder(context, arrayPool, bitmapPool);
        // WebP decoders are prepended so they take priority over Glide's default decoders
        registry.prepend(Registry.BUCKET_BITMAP, ByteBuffer.class, Bitmap.class, byteBufferBitmapWebpDecoder)
                .prepend(Registry.BUCKET_BITMAP, InputStream.class, Bitmap.class, streamBitmapWebpDecoder)
                .prepend(Registry.BUCKET_BITMAP_DRAWABLE, ByteBuffer.class, BitmapDrawable.class,
                        new BitmapDrawableDecoder<>(resources, byteBufferBitmapWebpDecoder))
                .prepend(Registry.BUCKET_BITMAP_DRAWABLE, InputStream.class, BitmapDrawable.class,
                        new BitmapDrawableDecoder<>(resources, streamBitmapWebpDecoder));

        // Each prepend goes to the front of its list. These animated decoders are therefore tried
        // before the static WebP bitmap decoders prepended above, which in turn come before
        // Glide's defaults.
        registry.prepend(Registry.BUCKET_BITMAP, ByteBuffer.class, Bitmap.class, new ByteBufferAnimatedBitmapDecoder(animatedWebpBitmapDecoder))
                .prepend(Registry.BUCKET_BITMAP, InputStream.class, Bitmap.class, new StreamAnimatedBitmapDecoder(animatedWebpBitmapDecoder));

        // These decode to WebpDrawable for animated playback; the stream decoder wraps the
        // ByteBuffer one.
        registry.prepend(ByteBuffer.class, WebpDrawable.class, byteBufferWebpDecoder)
                .prepend(InputStream.class, WebpDrawable.class, new StreamWebpDecoder(byteBufferWebpDecoder, arrayPool));
        // The encoder lets Glide write decoded WebpDrawable resources to the disk cache.
        registry.prepend(WebpDrawable.class, new WebpDrawableEncoder());
    }
}
