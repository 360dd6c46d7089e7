package com.melnolio.www.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnolio.www.R;

/**
 * Keeps the activity that is in front. curActivity is set when an activity resumes and cleared when
 * that same activity is destroyed, so dialogs started from non-UI code (HTTP handler, adapters) have
 * an activity to attach to. When a screen starts, its title row shows the title that its code set
 * (unless the code wrote its own into toolbar_title) and its toolbar_back goes back (unless the code
 * set its own handler).
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    public static Activity curActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        curActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        TextView title = activity.findViewById(R.id.toolbar_title);
        if (title != null && TextUtils.isEmpty(title.getText())) {
            title.setText(activity.getTitle());
        }
        View back = activity.findViewById(R.id.toolbar_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        curActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (curActivity == activity) {
            curActivity = null;
        }
    }
}
