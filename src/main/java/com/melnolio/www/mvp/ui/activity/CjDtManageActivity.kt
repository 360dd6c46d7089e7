package com.melnolio.www.mvp.ui.activity

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.dialogs.MyProgressDialogListener
import com.melnolio.www.app.net.response.MapmanageCallPhoneResponse
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import java.io.File

class CjDtManageActivity  {
   /**
    * Shares the downloaded file once it completes; filePath is read only at that point, so the
    * path may be set after this listener is built.
    */
   class DownloadExcelListener(private val activity: CjDtManageActivity, private val filePath: Ref.ObjectRef<String>) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun completed(task: BaseDownloadTask) {
            activity.hideLoading()
            ToastUtils.showShort("下载完成")
            val file = File(filePath.element)
            try {
                // A sharing failure is caught so it only shows a toast; the download itself has
                // already succeeded.
                ShareUtils.shareFile(activity.mContext, file)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("文件分享失败")
            }

        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun error(task: BaseDownloadTask, e: Throwable) {
            activity.hideLoading()
            ToastUtils.showShort("下载出错")
        }

        /**
         * Handled like error(): the loading indicator is hidden and the same failure toast is
         * shown.
         */
        override fun warn(task: BaseDownloadTask) {
            activity.hideLoading()
            ToastUtils.showShort("下载出错")
        }
    }
    
    //清空手机通讯录
    class ClearPhoneProgressListener(private val activity: CjDtManageActivity) :
        MyProgressDialogListener {
        override fun showProgressDialog(dialog: AlertDialog, progress: ProgressBar) {
            progress.max = activity.mAdapter.data.size 
            val curindex = Ref.IntRef()
            // Contact deletion runs on IO; every dialog or view update switches back to Main.
            val job = GlobalScope.launch(Dispatchers.IO) {
                activity.mAdapter.data.forEach {
                    if(it.isChoose){//选中的才执行
                        val s = it.tel
                        s.split("\n").forEach {str->
                            DeviceUtils.deleteContactPhoneNumber(activity.mContext,"A超级集客-${it.name}")
                        }
                        withContext(Dispatchers.Main){
                            // The post-increment posts the old count, so the first chosen row sets
                            // progress to 0.
                            progress.progress = curindex.element++
                        }
                    }

                }
                withContext(Dispatchers.Main){
                    ToastUtils.showShort("清除成功")
                    dialog.dismiss()
                    activity.mAdapter.data.forEach {
                        if(it.isChoose){//选中的才执行
                            DeviceUtils.deleteContactPhoneNumber(activity.mContext, "A超级集客-${it.name}")
                        }
                    }
                    activity.onRefresh()
                    ToastUtils.showShort("删除通讯录成功")
                    // Selection is reset after deletion: the select-all icon goes back to unchosen
                    // and the count shows 0.
                    activity.findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
                    activity.findViewById<TextView>(R.id.selectNumTv).text = "0"
                }
            }
            // Dismissing the dialog cancels the job. Cancellation is only seen at the withContext
            // switches, so a running deletion call finishes first.
            dialog.setOnDismissListener {
                try {
                    job.cancel()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }


    }

    /**
     * phoneStr holds newline-separated numbers; index is this row's position in mAdapter.data.
     */
    class MapmanageCallPhoneSubscriber (private val phoneStr: String, private val activity: CjDtManageActivity, private val index: Int, handler: RxErrorHandler) : ErrorHandleSubscriber<MapmanageCallPhoneResponse>(handler){
        override fun onNext(response: MapmanageCallPhoneResponse) {
            if (response.status == 1){
                // Any failure here, such as a bad index or a failed cast, is only logged.
                try {
                    val list = phoneStr.split("\n")
                    val dialog = MaterialDialog(activity.mContext)
                    dialog.title(text = "选择拨打的电话")
                    dialog.listItems(items = list, selection = { _, _,text ->
                        DeviceUtils.openDial(activity.mContext, text.toString())
                    })
                    dialog.show()
                    // Marks the row as called and redraws only that item.
                    val data = activity.mAdapter.data[index]
                    (data as MapmanageResponse.DataBean).is_call_phone = 1
                    activity.mAdapter.notifyItemChanged(index)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            else{
                ToastUtils.showShort(printNoNull(response.info))
            }
        }
    }
}
