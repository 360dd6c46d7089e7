/*
 * A process-wide singleton that shows one LoadingDialog2 after a delay: 500 ms through setDialog
 * or 50 ms through setDialog1. Work that ends before the delay can dismiss it before it ever
 * appears. Each set call cancels the pending show and replaces the tracked dialog, so only the
 * latest dialog can be updated or dismissed through this class.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melnolio.www.R;

public class LoadingDialog {
    int[] loadingFrames = {R.drawable.load_s00_0, R.drawable.load_s00_1, R.drawable.load_s00_2, R.drawable.load_s00_3, R.drawable.load_s00_4, R.drawable.load_s00_5, R.drawable.load_s00_6, R.drawable.load_s00_7, R.drawable.load_s00_8, R.drawable.load_s00_9, R.drawable.load_s00_10, R.drawable.load_s00_11,};
    private Handler handler;
    private LoadingDialog2 loadingDialog2;

    /**
     * Volatile plus the double check in getInstance makes sure only one instance is created across
     * threads.
     */
    private static volatile LoadingDialog mSingleInstance;

    private LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        if (mSingleInstance == null) {
            synchronized (LoadingDialog.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new LoadingDialog();
                }
            }
        }
        return mSingleInstance;
    }

    public void setDialog(Context context, String hint) {
        try {
            // A null or empty hint falls back to the default loading text.
            hint = TextUtils.isEmpty(hint) ? "正在加载中" : hint;
            // This cancels the earlier dialog's pending show, so it will not appear later over the
            // new one.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            loadingDialog2 = new LoadingDialog2(context, hint, loadingFrames);
            // The handler uses the context's main looper, so show always runs on the UI thread.
            handler = new Handler(context.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog2.show();
                }
            }, 500);//延时加载显示，期间如果返回直接dismiss,取消显示框
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialog1(Context context, String hint) {
        try {
            hint = TextUtils.isEmpty(hint) ? "正在加载中" : hint;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            loadingDialog2 = new LoadingDialog2(context, hint, loadingFrames);
            handler = new Handler(context.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog2.show();
                }
            }, 50);//延时加载显示，期间如果返回直接dismiss,取消显示框
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String hintStr) {
        try {
            // Before any set call the dialog is null; the exception is caught and printed.
            loadingDialog2.setHint(hintStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            // Removing the callbacks after the dismiss also cancels a show still waiting for its
            // delay, so a fast task never shows the dialog.
            loadingDialog2.dismiss();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
