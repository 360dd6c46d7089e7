/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.View;

/** The content area of a custom message's row. */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
