/* Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler, not served here): passes every error of an ErrorHandleSubscriber to the app's ResponseErrorListener. */
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.util.Log;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class RxErrorHandler {
    private static final String TAG = "RxErrorHandler";
    private final Context mContext;
    private final ResponseErrorListener mListener;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    public ResponseErrorListener getResponseErrorListener() {
        return mListener;
    }

    /** Reports the error to the listener; without one it is logged. */
    public void handleError(Throwable t) {
        if (mListener != null) {
            mListener.handleResponseError(mContext, t);
        } else {
            Log.w(TAG, "request failed", t);
        }
    }
}
