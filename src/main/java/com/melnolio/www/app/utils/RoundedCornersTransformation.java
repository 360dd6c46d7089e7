/*
 * Paints the source bitmap through a shader into a transparent bitmap of the same size, as one
 * rounded rectangle inset by margin. For TOP, BOTTOM, LEFT or RIGHT it then paints a plain
 * rectangle of the picture over the opposite side, which covers the two rounded corners that
 * should stay sharp. equals, hashCode and updateDiskCacheKey use radius, margin and cornerType, so
 * Glide's caches keep different shapes apart.
 */
package com.melnolio.www.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: rounds the corners named by cornerType with radius pixels, inset by
 * margin pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.melnolio.www.app.utils.RoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // Null becomes ALL, so cornerType is never null by the time ordinal() and string
        // concatenation use it.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used; the output has the source's own size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having transparency, so pixels left undrawn in the margin band and
        // outside the rounded corners count as see-through.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples source pixels at their own coordinates, so the margin crops the
        // picture rather than scaling it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        // With width 200, height 100, margin 4 and radius 10, the rectangle spans (4,4) to
        // (196,96).
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square off the corners that stay sharp.
        float r = radius;
        // TOP keeps the top corners round by repainting the bottom radius-high strip square. With
        // bottom 96 and r 10, that strip covers y 86 to 96.
        if (cornerType == CornerType.TOP) {
            canvas.drawRect(new RectF(margin, bottom - r, right, bottom), paint);
        } else if (cornerType == CornerType.BOTTOM) {
            canvas.drawRect(new RectF(margin, margin, right, margin + r), paint);
        } else if (cornerType == CornerType.LEFT) {
            // LEFT repaints the rightmost radius-wide strip, so only the left corners stay round;
            // RIGHT does the mirror image.
            canvas.drawRect(new RectF(right - r, margin, right, bottom), paint);
        } else if (cornerType == CornerType.RIGHT) {
            canvas.drawRect(new RectF(margin, margin, margin + r, bottom), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Each field is weighted by a different factor. Radius 10, margin 4 and BOTTOM (ordinal 2)
        // add 100000 + 400 + 20 to ID's hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and margin are appended as decimal digits, and cornerType as its enum name, such
        // as "TOP".
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
