/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit.utils;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        ToastUtils.showShort(message);
    }
}
