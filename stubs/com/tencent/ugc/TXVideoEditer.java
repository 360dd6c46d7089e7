/* Stand-in for Tencent LiteAV UGC (com.tencent.liteav:LiteAVSDK_Professional; needs its native libraries): video info and thumbnails read with android.media.MediaMetadataRetriever. */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** Holds the video being edited and its render rotation, and extracts thumbnails. */
public class TXVideoEditer {
    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    private String videoPath;
    private int renderRotation;
    private volatile Thread thumbnailThread;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String path) {
        videoPath = path;
        return 0;
    }

    /** Rotation in degrees (0, 90, 180, 270) applied when the video is shown. */
    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public int getRenderRotation() {
        return renderRotation;
    }

    /**
     * On a worker thread, takes count frames, interval ms apart from the start, each scaled to
     * width x height, and hands them to listener in order. Frames that cannot be decoded are
     * skipped.
     */
    public void getThumbnail(final int count, final long interval, final int width, final int height, final TXThumbnailListener listener) {
        final String path = videoPath;
        stopThumbnail();
        Thread t = new Thread(() -> {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                for (int i = 0; i < count && thumbnailThread == Thread.currentThread(); i++) {
                    long timeMs = i * interval;
                    Bitmap frame = r.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        listener.onThumbnail(i, timeMs, Bitmap.createScaledBitmap(frame, width, height, true));
                    }
                }
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }, "TXVideoEditer-thumbnails");
        thumbnailThread = t;
        t.start();
    }

    public void release() {
        stopThumbnail();
        videoPath = null;
    }

    private void stopThumbnail() {
        thumbnailThread = null;
    }
}
