package com.melnolio.www.app.message;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;

/**
 * Push receiver: a tapped notification is routed to its screen by MPSUtils.
 */
public class MyMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        MPSUtils.mpsToDo(context, title, summary, extraMap);
    }
}
