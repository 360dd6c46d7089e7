package com.melnolio.www.app.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.HashMap;

/**
 * Reads a frame of a video on a background thread. Results are delivered on the main thread.
 */
public class GetVideoThumb {

    public interface OnLoadVideoImageListener {
        /** The frame saved as a PNG file, or null when it could not be read or saved. */
        void onLoadImage(File file);

        /** The frame as a bitmap, or null when it could not be read. */
        void onLoadImageBitmap(Bitmap bitmap);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The first frame of the video, saved to a file (onLoadImage).
     */
    public static void getImageForVideo(String videoPath, OnLoadVideoImageListener listener) {
        getImageForVideo(videoPath, 0, true, listener);
    }

    /**
     * The frame at timeMs. With saveFile the frame is written to a PNG in the cache folder and
     * reported through onLoadImage; otherwise only onLoadImageBitmap is called.
     */
    public static void getImageForVideo(final String videoPath, final int timeMs, final boolean saveFile, final OnLoadVideoImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = readFrame(videoPath, timeMs);
                File file = null;
                if (saveFile && bitmap != null) {
                    File dir = Utils.getApp().getExternalCacheDir() != null ? Utils.getApp().getExternalCacheDir() : Utils.getApp().getCacheDir();
                    File out = new File(dir, "video_thumb_" + System.currentTimeMillis() + ".png");
                    if (BitmapUtils.saveBitmap(bitmap, out.getAbsolutePath())) {
                        file = out;
                    }
                }
                final File result = file;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (saveFile) {
                            listener.onLoadImage(result);
                        }
                        listener.onLoadImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private static Bitmap readFrame(String videoPath, int timeMs) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            return retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
