/*
 * A Retrofit callback for a file download: a network failure sends a fixed error text to the
 * listener, and any response is handed to DownLoadFileUtils to write to the given path.
 */
package com.melnolio.www.mvp.ui.activity

import com.melnolio.www.app.net.DownloadListener
import com.melnolio.www.app.utils.DownLoadFileUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadCallback(private val downloadListener: DownloadListener,private val path:String ) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        downloadListener.onFail("网络错误～")
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Writing runs on a fresh thread, so the callback thread is not held up by disk I/O.
        Thread(Runnable {
        DownLoadFileUtils.writeResponseToDisk(path,response,downloadListener)
        }).start()
    }
}
