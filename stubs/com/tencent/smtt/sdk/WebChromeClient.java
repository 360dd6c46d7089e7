/* Stand-in for the Tencent X5 WebView (com.tencent.tbs:tbssdk; its core is fetched at run time): the X5 API laid over the system android.webkit.WebView. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
