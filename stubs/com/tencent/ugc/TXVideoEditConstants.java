/* Stand-in for Tencent LiteAV UGC (com.tencent.liteav:LiteAVSDK_Professional; needs its native libraries): video info and thumbnails read with android.media.MediaMetadataRetriever. */
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {
    public static class TXVideoInfo {
        public Bitmap coverImage;
        /** Milliseconds. */
        public long duration;
        public long fileSize;
        public int width;
        public int height;
        public int bitrate;
    }
}
