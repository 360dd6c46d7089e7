/* Stand-in for AndroidFilePicker's ScreenUtils (me.rosuh:AndroidFilePicker, not served here). */
package me.rosuh.filepicker.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dipToPx(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
