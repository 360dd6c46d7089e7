/* Stand-in for Alibaba Baichuan trade SDK (vendor repository only; needs the Taobao app and server): opening a trade always answers failure here. */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;

public class AlibcTrade {
    public static final int FAIL_CODE = -1;

    /** There is no Taobao trade here: the callback hears onFailure(-1, ...) and -1 is returned. */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        AlibcLogger.e("AlibcTrade", "cannot open Taobao trade for " + url);
        if (callback != null) {
            callback.onFailure(FAIL_CODE, "淘宝交易不可用");
        }
        return FAIL_CODE;
    }
}
