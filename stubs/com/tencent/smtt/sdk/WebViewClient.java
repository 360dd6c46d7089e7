/* Stand-in for the Tencent X5 WebView (com.tencent.tbs:tbssdk; its core is fetched at run time): the X5 API laid over the system android.webkit.WebView. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Hears page events of an X5 WebView; by default every URL loads in the view itself. */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
