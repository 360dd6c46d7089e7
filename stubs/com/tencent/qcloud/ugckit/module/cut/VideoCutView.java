/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit.module.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A strip of thumbnails; tapping one reports its index and bitmap. */
public class VideoCutView extends HorizontalScrollView {
    public interface OnItemClick {
        void onClick(int index, Bitmap bitmap);
    }

    private final LinearLayout strip;
    private OnItemClick itemClick;

    public VideoCutView(Context context) {
        this(context, null);
    }

    public VideoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setTcVideoEditerAdapterItemOnclick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void addThumbnail(final int index, final Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(bitmap);
        iv.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.onClick(index, bitmap);
            }
        });
        strip.addView(iv, new LinearLayout.LayoutParams(size, size));
    }

    public void clearThumbnail() {
        strip.removeAllViews();
    }
}
