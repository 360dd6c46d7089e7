package com.melnolio.www.app.utils;

import android.content.Context;
import android.view.View;

import com.melnolio.www.R;

/**
 * One static dialog is shared by all calls. While it is showing it is kept; otherwise a new one is
 * built with the calling context and text.
 */
public class LoadingDialogUtils {
    static int[] loadingFrames = {R.drawable.load_s00_0, R.drawable.load_s00_1,
            R.drawable.load_s00_2, R.drawable.load_s00_3, R.drawable.load_s00_4, R.drawable.load_s00_5,
            R.drawable.load_s00_6, R.drawable.load_s00_7, R.drawable.load_s00_8,
            R.drawable.load_s00_9, R.drawable.load_s00_10,
            R.drawable.load_s00_11,};
    private static com.melnolio.www.app.dialogs.LoadingDialog loadingDialog;

    public static void showLoading(Context context) {
        showLoading(context, context.getString(R.string.get_net_data), null);
    }

    public static void showLoading(Context context, String loadText) {
        showLoading(context, loadText, null);
    }

    public static synchronized void showLoading(Context context, String loadText, View.OnClickListener onClickListener) {
        try {
            // An existing dialog that is not showing is replaced with a new one. Show errors are
            // printed, not thrown.
            if (null == loadingDialog) {
                loadingDialog = new com.melnolio.www.app.dialogs.LoadingDialog(context, loadText, loadingFrames);
                loadingDialog.show();
            } else if (!loadingDialog.isShowing()) {
                loadingDialog = new com.melnolio.www.app.dialogs.LoadingDialog(context, loadText, loadingFrames);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void dismissLoadDialog() {
        try {
            // Before the first show the dialog is null, and the exception is caught. The next show
            // after a dismiss builds a new dialog with that caller's context and text.
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
