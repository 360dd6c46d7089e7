/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit.module.effect;

import com.blankj.utilcode.util.Utils;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/** The shared editing session: one video, its info and its editer. */
public class VideoEditerSDK {
    private static final VideoEditerSDK INSTANCE = new VideoEditerSDK();

    private TXVideoEditer editer;
    private String videoPath;
    private TXVideoEditConstants.TXVideoInfo txVideoInfo;

    public static VideoEditerSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK() {
        if (editer == null) {
            editer = new TXVideoEditer(Utils.getApp());
        }
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        if (editer != null) {
            editer.setVideoPath(path);
        }
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return txVideoInfo;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        txVideoInfo = info;
    }

    /** One 100x100 thumbnail every interval ms over the whole video, delivered on a worker thread. */
    public void initThumbnailList(TXVideoEditer.TXThumbnailListener listener, int interval) {
        if (editer == null || txVideoInfo == null || interval <= 0) {
            return;
        }
        int count = Math.max(1, (int) (txVideoInfo.duration / interval));
        editer.getThumbnail(count, interval, 100, 100, listener);
    }

    public void clear() {
        videoPath = null;
        txVideoInfo = null;
    }

    public void releaseSDK() {
        if (editer != null) {
            editer.release();
            editer = null;
        }
    }
}
