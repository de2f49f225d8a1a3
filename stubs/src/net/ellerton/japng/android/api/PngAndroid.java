// Stand-in for japng's PngAndroid: reads a PNG stream into a Drawable. An animated PNG becomes an APNGDrawable
// of the served APNG library (it animates by itself once shown); a still PNG becomes a BitmapDrawable.
// Not the library's code.
package net.ellerton.japng.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGParser;
import com.github.penfeizhou.animation.loader.ByteBufferLoader;

import net.ellerton.japng.error.PngException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class PngAndroid {

    public static Drawable readDrawable(Context context, InputStream in) throws PngException {
        final byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            throw new PngException("cannot read the PNG stream", e);
        }
        ByteBufferLoader loader = new ByteBufferLoader() {
            @Override
            public ByteBuffer getByteBuffer() {
                ByteBuffer direct = ByteBuffer.allocateDirect(bytes.length);
                direct.put(bytes);
                direct.flip();
                return direct;
            }
        };
        try {
            if (APNGParser.isAPNG(loader.obtain())) {
                return new APNGDrawable(loader);
            }
        } catch (IOException e) {
            throw new PngException("cannot read the PNG stream", e);
        }
        // BitmapFactory also decodes JPEG, WebP and other formats, so a stream that is not a PNG
        // can still come back as a drawable here, where japng, which parses PNG only, throws
        // PngException.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new PngException("not a PNG image");
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
