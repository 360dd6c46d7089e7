/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
