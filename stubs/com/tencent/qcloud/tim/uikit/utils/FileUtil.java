/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {
    /** Creates TUIKit's folders for received files under the app's files dir. */
    public static void initPath() {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return;
        }
        File root = new File(context.getFilesDir(), "tuikit");
        for (String dir : new String[]{"image", "voice", "video", "file"}) {
            new File(root, dir).mkdirs();
        }
    }
}
