/*
 * Glide bitmap transformation that copies a source bitmap into a same-sized ARGB_8888 bitmap and
 * rounds the chosen corners, all with one shared radius. transform hands off to roundCrop.
 * roundCrop gets the target bitmap from the pool, or creates one, and paints the source through a
 * BitmapShader. drawRoundRect turns the CornerType into the eight-value radius array, and drawPath
 * fills a rounded rectangle covering the whole bitmap with it. Radius and corner type are fixed at
 * construction and are the only inputs to equals and hashCode, so two instances with the same pair
 * compare equal.
 */
package com.melnolio.www.app.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角处理
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    /**
     * Corner radius in bitmap pixels, used as both the x and the y radius of every rounded corner.
     */
    private float mRadius;
    /**
     * Selects which corners are rounded; a null value makes the switch in drawRoundRect throw a
     * NullPointerException.
     */
    private CornerType mCornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.mRadius = radius;
        this.mCornerType = cornerType;
    }

    /**
     * The requested outWidth and outHeight are ignored, so the output keeps the source's own
     * dimensions.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source yields null rather than a bitmap.
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();
        // The target matches the source size so the shader maps source pixels one to one onto the
        // result; a null from the pool is handled just below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The shader paints the source at its own position, and the filled shape matches the
        // bitmap bounds, so only the area cut away by rounded corners stays undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // A fresh Path is needed on each call because addRoundRect appends to the path, and a
        // reused one would stack shapes from earlier calls.
        drawRoundRect(canvas, paint, new Path(), width, height);
        return result;
    }

    /**
     * Draw round rect.
     */
    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Radius slots are x,y pairs for top-left, top-right, bottom-right and bottom-left, the
        // order Path.addRoundRect expects. For example, TOP with radius 12 gives
        // {12,12,12,12,0,0,0,0}, so only the two top corners curve.
        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius,
                        mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0,
                        0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius,
                        0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0,
                        mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0,
                        0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius,
                        0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0,
                        mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0,
                        0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius,
                        mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            //上左，下右
            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, 0, 0,
                        mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            //上右，下左
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius,
                        0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            //上左，上右，下右
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius,
                        mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            //上右，下右，下左
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius,
                        mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            // DEFAULT fills a plain rectangle, giving an unrounded copy of the source.
            case DEFAULT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            // Reached only by a CornerType constant that has no case here.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] cornerRadius, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle spans the full bitmap, so the rounding lands on the bitmap's own corners.
        RectF rectF = new RectF(0f, 0f, width, height);
        path.addRoundRect(rectF, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare treats NaN as equal to itself and keeps 0.0 distinct from -0.0, which
        // matches Float.floatToIntBits in hashCode, so equal objects hash alike.
        return o instanceof GlideRoundedCornersTransform
                && Float.compare(((GlideRoundedCornersTransform) o).mRadius, mRadius) == 0
                && ((GlideRoundedCornersTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Mixes the ID string hash, the radius bits and the corner type's ordinal with
        // multiply-by-31 steps; a null type adds 0.
        return (ID.hashCode() * 31 + Float.floatToIntBits(mRadius)) * 31
                + (mCornerType == null ? 0 : mCornerType.ordinal());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private static final int VERSION = 1;
    /**
     * Changing VERSION changes ID and therefore every hash code.
     */
    private static final String ID = "com.bumptech.glideGlideRoundedCornersTransform." + VERSION;
    /**
     * CHARSET is inherited from Glide's Key interface.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Constant order matters because hashCode uses the ordinal, so reordering the constants
     * changes hash values.
     */
    public enum CornerType {

        /**
         * all corners are round
         */
        ALL,

        /**
         * upper left
         */
        TOP_LEFT,
        /**
         * upper right
         */
        TOP_RIGHT,
        /**
         * lower left
         */
        BOTTOM_LEFT,
        /**
         * lower right
         */
        BOTTOM_RIGHT,
        /**
         * upper left，upper right
         */
        TOP,
        /**
         * lower left, lower right
         */
        BOTTOM,
        /**
         * upper left, lower left
         */
        LEFT,
        /**
         * upper right, lower right
         */
        RIGHT,
        /**
         * upper left, lower right
         */
        TOP_LEFT_BOTTOM_RIGHT,
        /**
         * upper right, lower left
         */
        TOP_RIGHT_BOTTOM_LEFT,
        /**
         * upper left, lower right, and upper right
         */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        /**
         * upper right,lower left, and lower right
         */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
        /**
         * none
         */
        DEFAULT,
    }
}
