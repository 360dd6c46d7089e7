/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
