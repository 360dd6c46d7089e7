/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit.module.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ugc.TXVideoEditConstants;

/** The video's length, a rotate button (90 degrees per tap) and the thumbnail strip. */
public class VideoCutLayout extends LinearLayout {
    public interface OnRotateVideoListener {
        void onRotate(int rotation);
    }

    private final TextView info;
    private final VideoCutView videoCutView;
    private OnRotateVideoListener onRotateVideoListener;
    private int rotation;

    public VideoCutLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub builds no handles for choosing the cut's start and end, and reports no cut range.
     * UGCKit's cut layout lets the user pick that range over the thumbnails.
     */
    public VideoCutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        info = new TextView(context);
        bar.addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView rotate = new TextView(context);
        rotate.setText("旋转");
        rotate.setOnClickListener(v -> {
            rotation = (rotation + 90) % 360;
            if (onRotateVideoListener != null) {
                onRotateVideoListener.onRotate(rotation);
            }
        });
        bar.addView(rotate);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        videoCutView = new VideoCutView(context);
        addView(videoCutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        info.setText(videoInfo == null ? "" : (videoInfo.duration / 1000) + "s");
    }

    public void setOnRotateVideoListener(OnRotateVideoListener listener) {
        onRotateVideoListener = listener;
    }

    public VideoCutView getVideoCutView() {
        return videoCutView;
    }

    public void addThumbnail(int index, Bitmap bitmap) {
        videoCutView.addThumbnail(index, bitmap);
    }

    public void clearThumbnail() {
        videoCutView.clearThumbnail();
    }
}
