/*
 * Handles a tapped push notification through the push SDK's popup activity. It serialises the
 * notification's extra map to JSON and passes title, summary and extras to MPSUtils.mpsToDo, then
 * finishes so this screen does not stay on the back stack.
 */
package com.melnolio.www.mvp.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melnolio.www.app.message.MPSUtils;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = "MPS PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MPS", "PopupPushActivity onCreate");
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.e("MPS ", "PopupPushActivity onSysNoticeOpened");
        // The toString form is kept as a fallback, so extras still holds the map's contents if
        // Gson serialisation throws.
        String extras = extraMap.toString();
        try {
            extras = GsonUtils.toJson(extraMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("MPS      onSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extras);
        MPSUtils.mpsToDo(this, title, summary, extras);
        finish();
    }
}
