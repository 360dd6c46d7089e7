/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.config;

/** Custom sticker groups; the app adds none, so the default (no custom stickers) is all there is. */
public class CustomFaceConfig {
}
