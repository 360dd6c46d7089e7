/* Stand-in for com.yalantis.ucrop.util.ScreenUtils (from the old PictureSelector ucrop module; absent
   from the served PictureSelector 2.7.3-rc05 and com.yalantis:ucrop): dp to pixel conversion. */
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
