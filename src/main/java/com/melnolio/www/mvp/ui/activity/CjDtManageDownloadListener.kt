/*
 * Reports the outcome of a file download back to the owning activity. On warn or error it shows an
 * error toast and hides the activity's loading indicator. On completion it hides the indicator and
 * shares the saved file. The pending, paused and progress callbacks do nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.utils.ShareUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import java.io.File

class CjDtManageDownloadListener(private val folder: File?,
                                 private val activity: CjDtManageActivity) : FileDownloadLargeFileListener(){
    override fun warn(task: BaseDownloadTask) {
        ToastUtils.showShort("下载出错")
        activity.hideLoading()
    }

    override fun pending(
            task: BaseDownloadTask,
            soFarBytes: Long,
            totalBytes: Long
    ) {

    }

    override fun paused(
            task: BaseDownloadTask,
            soFarBytes: Long,
            totalBytes: Long
    ) {

    }

    override fun completed(task: BaseDownloadTask) {
        ToastUtils.showShort("下载完成:" + folder?.absolutePath + "/empty.xlsx")
        activity.hideLoading()
        // Builds the same folder plus /empty.xlsx path as the toast, so the file that is shared
        // matches the path that was announced.
        ShareUtils.shareFile(activity.mContext, File(folder?.absolutePath + "/empty.xlsx"))
    }

    override fun progress(
            task: BaseDownloadTask,
            soFarBytes: Long,
            totalBytes: Long
    ) {

    }

    /**
     * Unlike warn, this callback also prints the failure's stack trace.
     */
    override fun error(task: BaseDownloadTask, e: Throwable) {
        ToastUtils.showShort("下载出错")
        activity.hideLoading()
        e.printStackTrace()
    }
}
