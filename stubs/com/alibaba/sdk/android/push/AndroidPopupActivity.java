/* Stand-in for Alibaba Cloud Push (com.aliyun.ams:alicloud-android-push, not served; needs the push server): channel switches answer success locally, the device id is a stable local id. */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened from a push notification. Its intent carries the notice as extras "title" and
 * "summary"; every other extra goes into the extra map. Without a title or summary there is no
 * notice and the activity closes.
 */
public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null || (!extras.containsKey("title") && !extras.containsKey("summary"))) {
            finish();
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!"title".equals(key) && !"summary".equals(key) && extras.get(key) != null) {
                extraMap.put(key, String.valueOf(extras.get(key)));
            }
        }
        onSysNoticeOpened(extras.getString("title"), extras.getString("summary"), extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
