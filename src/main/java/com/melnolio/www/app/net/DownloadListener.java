/*
 * Callbacks for one download: start, integer progress, finished file path, or failure message.
 */
package com.melnolio.www.app.net;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String message);
}
