/* Stand-in for Alibaba Cloud Push (com.aliyun.ams:alicloud-android-push, not served; needs the push server): channel switches answer success locally, the device id is a stable local id. */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);
}
