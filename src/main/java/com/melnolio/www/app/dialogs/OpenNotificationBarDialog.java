/*
 * Each call to show builds a new AlertDialog on the given activity. 暂不开启 just closes it, and 去开启
 * calls openNotificationSettings. That method picks the settings intent by API level and falls
 * back to the app details page when no activity handles the first intent. The single instance
 * holds no state.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to allow notifications; 去开启 opens this app's notification settings page.
 * A singleton (Java callers use OpenNotificationBarDialog.INSTANCE, as for a Kotlin object).
 */
public final class OpenNotificationBarDialog {
    public static final OpenNotificationBarDialog INSTANCE = new OpenNotificationBarDialog();

    private OpenNotificationBarDialog() {
    }

    public void show(final Activity activity) {
        // Skips a null or finishing activity, so no dialog is attached to a window that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("开启消息通知，及时收到访客、客户和订单提醒")
                .setNegativeButton("暂不开启", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNotificationSettings(activity);
                    }
                })
                .show();
    }

    private static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        // API 26 and above use the public action constant and the package extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            // Below API 26 the action is given as a string, together with the package name and uid
            // extras.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            details.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(details);
        }
    }
}
