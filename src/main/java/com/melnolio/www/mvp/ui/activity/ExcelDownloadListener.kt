/*
 * Reacts to the end states of a file download and leaves pending, progress and paused empty. On
 * completion it hides loading and shares the file at the path the lambda returns. Warn and error
 * both hide loading and toast a failure.
 */
package com.melnolio.www.mvp.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.utils.ShareUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import java.io.File

/**
 * filePath is a lambda, read only inside completed, so the path in use is whatever it returns at
 * that moment.
 */
class ExcelDownloadListener(private val activity: CjDtKZManageActivity, private val filePath: () -> String) : FileDownloadListener() {
    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

    }

    override fun completed(task: BaseDownloadTask) {
        activity.hideLoading()
        ToastUtils.showShort("下载完成")
        val file = File(filePath.invoke())
        // A sharing failure is caught and only produces a toast; loading was already hidden above.
        try {
            ShareUtils.shareFile(activity.mContext, file)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("文件分享失败")
        }
    }

    override fun warn(task: BaseDownloadTask) {
        activity.hideLoading()
        ToastUtils.showShort("下载出错")
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        activity.hideLoading()
        ToastUtils.showShort("下载出错")
    }

}
