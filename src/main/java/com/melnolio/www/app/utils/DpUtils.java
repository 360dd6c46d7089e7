/*
 * Converts between dp and pixels with the display density; at density 2.0, 10 dp gives 20 px and
 * 20 px gives 10 dp.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixel conversion with the context's display density.
 */
public class DpUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
