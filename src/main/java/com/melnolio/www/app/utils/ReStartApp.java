package com.melnolio.www.app.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;

/**
 * Used when the server says the session is no longer valid (logged in on another device): the
 * stored token is dropped and the app is started again from its launcher screen on a new task,
 * which then routes to sign-in.
 */
public class ReStartApp {
    public static void reStart(Context context) {
        SPUtils.getInstance().remove("ustoken");
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
