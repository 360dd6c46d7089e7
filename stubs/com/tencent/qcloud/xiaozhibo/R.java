/* Stand-in for Tencent Xiaozhibo (com.tencent.qcloud.xiaozhibo, a live-streaming demo source module on LiteAV native code): the pieces the app uses. */
package com.tencent.qcloud.xiaozhibo;

/** The module's ids are the app's ids. */
public final class R {
    public static final class id {
        public static final int titleTv = com.melnolio.www.R.id.titleTv;
    }
}
