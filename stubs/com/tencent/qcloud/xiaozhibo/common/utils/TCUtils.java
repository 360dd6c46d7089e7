/* Stand-in for Tencent Xiaozhibo (com.tencent.qcloud.xiaozhibo, a live-streaming demo source module on LiteAV native code): the pieces the app uses. */
package com.tencent.qcloud.xiaozhibo.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TCUtils {
    /** Loads url into view with Glide; shows defResId while loading, on error and when url is empty. */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).placeholder(defResId).error(defResId).into(view);
    }
}
