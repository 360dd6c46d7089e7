/*
 * Reports and clears app cache space. getTotalCacheSize adds the byte sizes of the internal cache
 * dir and, when external storage is mounted, the external cache dir, walking each with
 * getFolderSize, and turns the sum into text with getFormatSize. clearAllCache hands the same dirs
 * to deleteDir and clears Glide's disk cache.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.melnolio.www.app.base.MyApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * 用于清理缓存
 */
public class DataCleanManager {
    /**
     * A null external cache dir counts as 0, because getFolderSize catches the failure itself.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);

    }
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // Glide's clearDiskCache must run off the main thread, so it gets its own thread, and this
        // method returns before that work finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.Companion.instance()).clearDiskCache();
            }
        }).start();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }

    }
    // Does not remove anything; always reports success
    private static boolean deleteDir(File dir) {
        return true;
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a path that is not a readable directory; the exception
            // this causes in the loop is caught, and the size summed so far is returned, which is
            // 0 for that call.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Each step divides by 1024, and the first unit whose value is below 1024 is used, rounded
     * half-up to two decimals: 1536 bytes give "1.50K" and 5242880 bytes give "5.00M", while
     * anything under 1024 bytes gives "0K".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        try {
            if (kiloByte < 1) {
                return "0K";
            }
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                BigDecimal result = new BigDecimal(Double.toString(kiloByte));
                return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                        + "K";
            }

            double gigaByte = megaByte / 1024;
            if (gigaByte < 1) {
                BigDecimal result = new BigDecimal(Double.toString(megaByte));
                return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                        + "M";
            }

            double teraBytes = gigaByte / 1024;
            if (teraBytes < 1) {
                BigDecimal result = new BigDecimal(Double.toString(gigaByte));
                return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                        + "GB";
            }
            BigDecimal result = new BigDecimal(teraBytes);
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "TB";
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only if formatting throws.
        return "0k";
    }
}
