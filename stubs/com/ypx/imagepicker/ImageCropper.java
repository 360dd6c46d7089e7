/* Part of the YImagePicker stand-in (not served here): copies picked content to local files and
   crops an image file to the configured ratio (centred), optionally as a circle. */
package com.ypx.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class ImageCropper {
    private ImageCropper() {
    }

    /** Copies the content at uri into dir/name; returns the file or null. */
    static File copy(Context context, Uri uri, File dir, String name) {
        dir.mkdirs();
        File out = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }

    static ImageItem describe(String path, String uri, String mimeType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        File file = new File(path);
        ImageItem item = new ImageItem();
        item.setPath(path);
        item.setUri(uri != null ? uri : Uri.fromFile(file).toString());
        item.setMimeType(mimeType != null ? mimeType : options.outMimeType);
        item.setWidth(Math.max(0, options.outWidth));
        item.setHeight(Math.max(0, options.outHeight));
        item.setSize(file.length());
        item.setTime(file.lastModified());
        return item;
    }

    /** Writes the cropped image and returns its path, or null if the image cannot be read or written. */
    static String crop(Context context, String path, CropConfig config) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > 2048 || bounds.outHeight / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        Bitmap src = BitmapFactory.decodeFile(path, options);
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // The crop-rect margin in the config is never read here, because this crop has no
        // on-screen frame. In YImagePicker that margin sets the gap around the interactive crop
        // frame.
        int rx = config.getCropRatioX();
        int ry = config.getCropRatioY();
        boolean circle = config.isCircle();
        if (circle) {
            rx = 1;
            ry = 1;
        }
        int outW = w;
        int outH = h;
        Rect srcRect = new Rect(0, 0, w, h);
        RectF dstRect;
        boolean gap = config.getCropStyle() == CropConfig.STYLE_GAP;
        if (rx > 0 && ry > 0) {
            if (gap) {
                // frame around the whole image with the requested ratio
                if ((long) w * ry > (long) h * rx) {
                    outW = w;
                    outH = Math.max(1, (int) ((long) w * ry / rx));
                } else {
                    outH = h;
                    outW = Math.max(1, (int) ((long) h * rx / ry));
                }
            } else {
                // largest centred part of the image with the requested ratio
                if ((long) w * ry > (long) h * rx) {
                    outH = h;
                    outW = Math.max(1, (int) ((long) h * rx / ry));
                } else {
                    outW = w;
                    outH = Math.max(1, (int) ((long) w * ry / rx));
                }
                int left = (w - outW) / 2;
                int top = (h - outH) / 2;
                srcRect = new Rect(left, top, left + outW, top + outH);
            }
        }
        dstRect = gap ? new RectF((outW - srcRect.width()) / 2f, (outH - srcRect.height()) / 2f,
                (outW + srcRect.width()) / 2f, (outH + srcRect.height()) / 2f)
                : new RectF(0, 0, outW, outH);

        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (circle) {
            canvas.drawOval(new RectF(0, 0, outW, outH), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else if (gap) {
            canvas.drawColor(config.getCropGapBackgroundColor());
        }
        canvas.drawBitmap(src, srcRect, dstRect, paint);
        src.recycle();

        File dir = null;
        if (config.isSaveInDCIM()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        }
        if (dir == null) {
            dir = new File(context.getCacheDir(), "crop");
        }
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            out.recycle();
        }
        return file.getAbsolutePath();
    }
}
