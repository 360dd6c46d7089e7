/* Stand-in for Alibaba Cloud Push (com.aliyun.ams:alicloud-android-push, not served; needs the push server): channel switches answer success locally, the device id is a stable local id. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.Utils;

import java.util.UUID;

public class PushServiceFactory {
    private static final LocalPushService SERVICE = new LocalPushService();
    private static volatile Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static SharedPreferences prefs() {
        Context c = appContext != null ? appContext : Utils.getApp();
        return c.getSharedPreferences("alicloud_push_local", Context.MODE_PRIVATE);
    }

    /** Keeps the device id and the channel switch in the app's preferences. */
    private static class LocalPushService implements CloudPushService {
        @Override
        public void register(Context context, CommonCallback callback) {
            if (appContext == null) {
                init(context);
            }
            getDeviceId();
            if (callback != null) {
                callback.onSuccess("success");
            }
        }

        /** A random id made on first use and kept from then on. */
        @Override
        public synchronized String getDeviceId() {
            SharedPreferences p = prefs();
            String id = p.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                p.edit().putString("deviceId", id).apply();
            }
            return id;
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            prefs().edit().putBoolean("channelOn", true).apply();
            if (callback != null) {
                callback.onSuccess("success");
            }
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            prefs().edit().putBoolean("channelOn", false).apply();
            if (callback != null) {
                callback.onSuccess("success");
            }
        }
    }
}
