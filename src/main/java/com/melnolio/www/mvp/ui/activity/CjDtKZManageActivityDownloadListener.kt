/*
 * Listens to a large-file download and reports how it ends back to the activity. On completion it
 * shows the saved path in a toast, hides the activity's loading indicator and shares the file at
 * folder/empty.xlsx. Error and warn both show a failure toast and hide the loading indicator.
 * Pending, progress and paused do nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.utils.ShareUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener

import java.io.File

class CjDtKZManageActivityDownloadListener( private val folder: File?,private val activity: CjDtKZManageActivity):FileDownloadLargeFileListener(){
    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {


    }

    override fun completed(task: BaseDownloadTask) {
        ToastUtils.showShort("下载完成:${folder?.absolutePath}/${"empty.xlsx"}")
        activity.hideLoading()
        // The shared file's path is built from folder, not taken from the task.
        ShareUtils.shareFile(activity.mContext,File("${folder?.absolutePath}/${"empty.xlsx"}"))
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        ToastUtils.showShort("下载出错")
        activity.hideLoading()
        e.printStackTrace()
    }

    /**
     * warn is handled like error, so completed, error and warn each clear the loading indicator.
     */
    override fun warn(task: BaseDownloadTask) {
        ToastUtils.showShort("下载出错")
        activity.hideLoading()
    }
}
