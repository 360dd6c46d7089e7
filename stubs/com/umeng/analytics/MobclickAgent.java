/* Stand-in for UMeng analytics (com.umeng.umsdk:common; reports to the UMeng server): errors are written to the log instead. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", "reportError: " + error);
    }
}
