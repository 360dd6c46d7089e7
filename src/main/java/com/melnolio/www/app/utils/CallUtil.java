package com.melnolio.www.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Calls a collected number from a list: opens the dialer with it and logs which row and screen
 * the call came from.
 */
public class CallUtil {
    public static void callPhone(Context context, String phone, int position, int type, String source) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("号码为空");
            return;
        }
        Log.d("CallUtil", "call " + phone + " position=" + position + " type=" + type + " from " + source);
        DeviceUtils.openDial(context, phone);
    }
}
