/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTasks {
    private static final BackgroundTasks INSTANCE = new BackgroundTasks();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    /** Posts the runnable to the main thread. */
    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
