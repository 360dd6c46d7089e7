/* Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit, a demo source module built on LiteAV native code): the few editing helpers the app uses, over the com.tencent.ugc stand-in. */
package com.tencent.qcloud.ugckit;

/** The module's ids are the app's ids. */
public final class R {
    public static final class id {
        public static final int create_time = com.melnolio.www.R.id.create_time;
    }
}
