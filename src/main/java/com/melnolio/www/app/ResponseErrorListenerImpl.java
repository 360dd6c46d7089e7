package com.melnolio.www.app;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Every failed request reaches here through RxErrorHandler: network failures are told to the user,
 * everything is logged.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        LogUtils.e("ResponseError", String.valueOf(t));
        if (t instanceof IOException) {
            ToastUtils.showShort("网络不可用，请稍后重试");
        }
    }
}
