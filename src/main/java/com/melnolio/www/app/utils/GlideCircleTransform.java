/*
 * Crops a bitmap to its centred square and paints it as an anti-aliased circle, with an optional
 * stroked ring, as a Glide BitmapTransformation. The constructor turns the dp width into pixels
 * once, and transform does the drawing. equals, hashCode and updateDiskCacheKey all key on that
 * pixel width and the colour, so Glide's memory and disk caches keep results with different
 * borders apart.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture to a circle with a ring of borderWidth dp in
 * borderColor around it.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Prefixes both hashCode and the disk cache key, so this transformation's keys stay apart from
     * other transformations that use the same numbers.
     */
    private static final String ID = "com.melnolio.www.app.utils.GlideCircleTransform";
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidthDp, int borderColor) {
        // Pixels are density times dp: density 3 and 2 dp give 6 px. Equality and cache keys
        // therefore depend on the screen density as well as the dp value.
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The square side is the shorter edge, and x and y centre it. For a 400×300 source, size
        // is 300, x is 50 and y is 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The result is sized from the source's shorter side; outWidth and outHeight are not used
        // here.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The picture circle shrinks by half the stroke, so a ring centred on the same radius ends
        // exactly at the square's edge. With size 300 and a 6 px border, r is 150, the radius is
        // 147, and the stroke spans 144 to 150.
        canvas.drawCircle(r, r, r - borderWidth / 2f, paint);
        // With a zero width no ring is drawn, and the circle above has radius r, filling the
        // square.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Scales the width by 100 before truncating, so 6.0 px contributes 600 × 31 = 18600.
        // Instances that are equal always produce the same value.
        return ID.hashCode() + (int) (borderWidth * 100) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The float width prints in Java's float form, such as "6.0", followed by the colour as a
        // signed decimal int.
        messageDigest.update((ID + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
