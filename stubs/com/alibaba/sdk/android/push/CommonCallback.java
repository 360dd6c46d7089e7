/* Stand-in for Alibaba Cloud Push (com.aliyun.ams:alicloud-android-push, not served; needs the push server): channel switches answer success locally, the device id is a stable local id. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
