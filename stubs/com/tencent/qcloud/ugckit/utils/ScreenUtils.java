/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;

public class ScreenUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
