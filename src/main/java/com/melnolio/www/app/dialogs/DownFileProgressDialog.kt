/*
 * Downloads one file into the app's external "video" folder and shows its progress in a
 * CustomViewDialog. The download starts in init, so it begins when the object is built, even if
 * show is never called. Progress events update the ProgressButton. Completion and failure go to
 * ShowUpdateDialogCallBack. Any dismissal of the dialog, except one caused by a configuration
 * change, finishes the host Activity.
 */
package com.melnolio.www.app.dialogs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ToastUtils
import com.cloud.progressbar.ProgressButton
import com.melnolio.www.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class DownFileProgressDialog(context: Activity, mProgressDialogBean: ProgressDialogBean, callBack: ShowUpdateDialogCallBack?) {
    private val context: Context = context
    /**
     * Assigned in init, so show and dismiss can reach it after construction.
     */
    var customViewDialog: CustomViewDialog? = null
    var view: View
    var buttonShengJi: ProgressButton
    fun show(manager: FragmentManager?) {
        // Both manager and customViewDialog are force-unwrapped, so manager must be non-null.
        customViewDialog!!.show(manager!!, "ShowImageViewDialog")
    }

    fun dismiss() {
        customViewDialog?.dismiss()
    }

    interface ShowUpdateDialogCallBack {

        fun downFileSuccess(filePath: File)

        fun downFileErr(msg: String)
    }

    class ProgressDialogBean {
        var title = "上传视频"

        var start = 0
        var end = 0
        /**
         * Must be set before construction, because init force-unwraps the bean and passes this URL
         * straight to FileDownloader.
         */
        var url:String?=null
    }
    init {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_downfile_progress, null)

        val tv_title = view.findViewById<TextView>(R.id.title)
        buttonShengJi = view.findViewById<ProgressButton>(R.id.buttonShengJi)
        val textClose = view.findViewById<TextView>(R.id.textClose)
        tv_title.text = mProgressDialogBean.title
        // Close only reports "cancel" to callBack; dismissing the dialog or stopping the download
        // is left to the callback.
        view.findViewById<View>(R.id.textClose).setOnClickListener {
            if (null != callBack) {
                callBack.downFileErr("取消")
            }
        }
        customViewDialog = CustomViewDialog()
        // Inside init, context is the Activity constructor parameter, which hides the Context
        // property, so finish() can be called on it.
        customViewDialog!!.mCallBack = object : CustomViewDialog.CallBack {
            override fun dismiss() {
                context.finish()
            }
        }
        customViewDialog!!.showView = view
        // The !! throws if getExternalFilesDir returns null, for example when external storage is
        // unavailable.
        val mVideosDirs:File = context.getExternalFilesDir("video")!!
        if (!mVideosDirs!!.exists()) {
            mVideosDirs!!.mkdir()
        }
        // With true, setPath treats the path as a folder and the downloader picks the file name
        // inside it. The listener's callbacks drive the button and callBack.
        FileDownloader.getImpl().create(mProgressDialogBean!!.url)
            .setPath(mVideosDirs.getAbsolutePath(), true)
            .setListener(object : FileDownloadLargeFileListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}
                override fun progress(
                    task: BaseDownloadTask,
                    soFarBytes: Long,
                    totalBytes: Long
                ) {
                    // Percent from bytes, e.g. 512 of 2048 gives 25; 0 while the length is unknown.
                    val progress = if (totalBytes > 0) (soFarBytes * 100 / totalBytes).toInt() else 0
                    // Progress is shown only below 100. The final 100 is set by completed, so the
                    // button does not say "100%" before the file is really done.
                    if (progress < 100) {
                        buttonShengJi!!.progress = progress
                        buttonShengJi!!.text = "$progress%"
                    }
                }

                override fun paused(
                    task: BaseDownloadTask,
                    soFarBytes: Long,
                    totalBytes: Long
                ) {
                }

                // Sets the button to full and labels it "done" before passing the file on.
                override fun completed(task: BaseDownloadTask) {
                    buttonShengJi.progress = 100
                    buttonShengJi.setText("完成")
                    ToastUtils.showShort("下载完成")
                    // Passes the downloaded file inside the folder given to setPath. callBack must be non-null by the time
                    // the download completes.
                    callBack!!.downFileSuccess(File(task.targetFilePath))
                }

                // Errors show a toast and then report to callBack, which must be non-null here as
                // well.
                override fun error(task: BaseDownloadTask, e: Throwable) {
                    ToastUtils.showShort("下载出错")
                    callBack!!.downFileErr("下载出错")
                }

                override fun warn(task: BaseDownloadTask) {}
            }).start()
    }
}
