/*
 * Keeps one static loading dialog together with a weak reference to the context that built it. A
 * show call rebuilds the dialog when none exists, when the reference was cleared, or when the
 * caller passes a different context. Otherwise it reuses the same dialog and shows it again.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import com.melnolio.www.R;

public class LoadingDialogUtils2 {
    static int[] loadingFrames = {R.drawable.load_s00_0, R.drawable.load_s00_1,
            R.drawable.load_s00_2, R.drawable.load_s00_3, R.drawable.load_s00_4, R.drawable.load_s00_5,
            R.drawable.load_s00_6, R.drawable.load_s00_7, R.drawable.load_s00_8,
            R.drawable.load_s00_9, R.drawable.load_s00_10,
            R.drawable.load_s00_11,};
    private static com.melnolio.www.app.dialogs.LoadingDialog loadingDialog;
    private static WeakReference<Context> dialogContext;

    public static void showLoading(Context context) {
        showLoading(context, context.getString(R.string.get_net_data), null);
    }

    public static void showLoading(Context context, String loadText) {
        showLoading(context, loadText, null);
    }

    public static synchronized void showLoading(Context context, String loadText, View.OnClickListener onClickListener) {
        // Contexts are compared by identity, so two activities never share a dialog. Example:
        // showing from A and then from B dismisses A's dialog and builds one for B.
        if (null == loadingDialog || null == dialogContext || dialogContext.get() != context) {
            if (null != loadingDialog) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            loadingDialog = new com.melnolio.www.app.dialogs.LoadingDialog(context, loadText, loadingFrames);
            dialogContext = new WeakReference<>(context);
        }

        // Unlike dismiss, errors from show are not caught here and reach the caller.
        loadingDialog.show();
    }

    public static synchronized void dismissLoadDialog() {
        try {
            // The dialog is kept after dismiss, so its text is reused by later shows from the same
            // context.
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
