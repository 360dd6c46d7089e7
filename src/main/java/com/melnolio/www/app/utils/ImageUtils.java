/*
 * Prepares photos for upload by downsampling large files, undoing EXIF rotation and
 * JPEG-recompressing them into one fixed file. compressImageByPixel decodes the path, with a
 * screen-width-based sample size when the file is over 2 MiB. It rotates the bitmap by the angle
 * from getBitmapDegree and hands it to compressImageNew, which lowers the quality until the bytes
 * fit 2 MiB and writes them. compressImage is a separate in-memory routine that returns a Bitmap
 * instead of a file.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.luck.picture.lib.tools.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    //重复压缩
    public static Bitmap compressImage(Bitmap bm, int bitmapSize, int rece) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first pass re-encodes at 100 again, and options always ends 10 below the quality
        // last used. Example: with a 100 KB limit, 300 KB at 100, 150 KB at 90 and 90 KB at 80
        // exit with options 70 and keep the quality-80 bytes.
        while (baos.toByteArray().length > bitmapSize && options != 10) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // rece is compared with that lowered options value; when it is higher, the input bitmap
        // itself is returned, not a recompressed one.
        if (options < rece) {
            return bm;
        }
        // The loop can stop at options 10 while the bytes are still over the limit; the input
        // bitmap is then returned unchanged.
        if (baos.toByteArray().length > bitmapSize) {
            return bm;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    //压缩图片
    public static File compressImageByPixel(Context context, String imagePath) throws FileNotFoundException {
        // A null path returns null, not a file.
        if (imagePath == null) {
            return null;
        } else {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            File file = new File(imagePath);
            long length = file.length();
            // The limit is 2 MiB (2097152 bytes). Smaller files, and missing files (length 0), are
            // decoded at full resolution below.
            if (length > 1024 * 1024 * 2) {
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                newOpts.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
                newOpts.inJustDecodeBounds = false;
                int w = newOpts.outWidth;
                int h = newOpts.outHeight;
                int hh = ScreenUtils.getScreenWidth(context);
                int be = 1;
                // The longer side is divided by the screen width and one is added. Example:
                // 4000x3000 on a 1080-wide screen gives 4000/1080 = 3, plus 1 = 4, so it decodes
                // at 1000x750.
                if (w >= h && w > hh) {
                    be = newOpts.outWidth / hh;
                    be++;
                } else if (w < h && h > hh) {
                    be = newOpts.outHeight / hh;
                    be++;
                }
                newOpts.inSampleSize = be <= 0 ? 1 : be;
                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;  //设置为默认
                //设置图片可以被回收，创建Bitmap用于存储Pixel的内存空间在系统内存不足时可以被回收
                newOpts.inPurgeable = true;
                //指示是否应该获取图片的副本，当inPurgeable为false时表示不创建副本，
                // 在解码不能使用的bitmap上调用reset()会失败，但是他要求系统要创建更多的Bitmap对象，会使用更多的内存，可能会导致更频繁的GC；
                newOpts.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
                // Rotation is applied after sampling, so the smaller bitmap is the one rotated and
                // compressed.
                return compressImageNew(context, rotateBitmap(bitmap, getBitmapDegree(imagePath)));
            }
            return compressImageNew(context, rotateBitmap(BitmapFactory.decodeFile(imagePath, newOpts), getBitmapDegree(imagePath)));
        }
    }

    private static File compressImageNew(Context context, Bitmap original) {
        // Every call writes to the same file under the app's external files dir, replacing the
        // previous image.
        String vrImgPath = context.getExternalFilesDir(null).getAbsolutePath() + "/shareData/vrPic.jpg";
        File vrImgFile = new File(vrImgPath);
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩到原来的%
        original.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //循环判断是否压缩到指定大小以内，没有则继续压
        while (baos.toByteArray().length > 1024 * 1024 * 2) {
            baos.reset();
            options = options - 10;
            if (options <= 50) {
                options = 50;
            }
            original.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options == 50) break;
        }
        // Write errors are only printed; the File object is returned either way, so the caller
        // gets the path whether or not the write succeeded.
        try {
            vrImgFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(vrImgFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vrImgFile;
    }

    //按角度旋转图片
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A null bitmap or zero degree returns the same object without allocating.
        if (degree != 0 && bitmap != null) {
            Matrix m = new Matrix();

            // Rotating about the centre keeps the image in frame; for 90 and 270 the output width
            // and height swap.
            m.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // The input is recycled, so callers must use only the returned bitmap afterwards.
            bitmap.recycle();
            return rotated;
        }

        return bitmap;
    }

    //获取图片文件属性列表，并对旋转的读取录入处理
    public static int getBitmapDegree(String filePath) {
        int orientation = 1;
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            orientation = exifInterface.getAttributeInt("Orientation", orientation);
            // Only EXIF orientations 3, 6 and 8 map to a rotation; every other value, including
            // the mirrored ones, gives 0.
            switch (orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }


}
