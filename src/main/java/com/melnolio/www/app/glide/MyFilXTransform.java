/*
 * Glide transformation that scales a bitmap to the requested width and to a height that keeps the
 * source's aspect ratio. It draws into a bitmap taken from the application-wide pool fetched at
 * construction, not from the pool argument.
 */
package com.melnolio.www.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class MyFilXTransform extends BitmapTransformation {

    private BitmapPool mBitmapPool;

    public MyFilXTransform(Context context) {
        mBitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //得到宽高
        int w = outWidth;
        // Integer math truncates: a 400x300 source with outWidth 800 gives 300*800/400 = 600. A
        // zero-width source throws ArithmeticException.
        int h = toTransform.getHeight() * w / toTransform.getWidth();
        Bitmap result = mBitmapPool.get(w, h, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole bitmap, stretched into the destination rect.
        canvas.drawBitmap(toTransform, null, new Rect(0, 0, w, h), null);
        return result;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
