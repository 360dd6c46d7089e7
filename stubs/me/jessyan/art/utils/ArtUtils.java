/* Stand-in for MVPArt (me.jessyan:art, not served here): reaches the AppComponent from any Context, and shows short texts on the current activity. */
package me.jessyan.art.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;

public final class ArtUtils {

    private ArtUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Preconditions.checkNotNull(context);
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException("The Application (" + (app == null ? null : app.getClass().getName())
                    + ") must extend me.jessyan.art.base.BaseApplication or implement me.jessyan.art.base.App");
        }
        return ((App) app).getAppComponent();
    }

    /** Shows the text in a Snackbar on the current activity (a Toast when there is none); runs on the main thread. */
    public static void snackbarText(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    snackbarText(text);
                }
            });
            return;
        }
        AppManager manager = AppManager.getAppManager();
        Activity activity = manager.getCurrentActivity();
        // This stub falls back to the top activity and then to a Toast, or a log line when there
        // is no application. MVPArt only logs a warning when no activity is current.
        if (activity == null) {
            activity = manager.getTopActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            try {
                View content = activity.findViewById(android.R.id.content);
                if (content != null) {
                    Snackbar.make(content, String.valueOf(text), Snackbar.LENGTH_SHORT).show();
                    return;
                }
            } catch (RuntimeException e) {
                Log.w("ArtUtils", "Snackbar unavailable, showing a Toast", e);
            }
        }
        Context context = activity != null ? activity : manager.getApplication();
        if (context != null) {
            Toast.makeText(context, String.valueOf(text), Toast.LENGTH_SHORT).show();
        } else {
            Log.i("ArtUtils", String.valueOf(text));
        }
    }
}
