/*
 * Removes contacts for each chosen row of the activity's list while a progress dialog is open. It
 * then refreshes the list and resets the select-all icon and the selected count. The work runs in
 * a GlobalScope coroutine on the IO dispatcher, and every UI update switches to the main thread
 * through withContext. Dismissing the dialog cancels that coroutine.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.dialogs.MyProgressDialogListener
import com.melnolio.www.app.utils.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearPhoneProgressDialogListener(private val activity: CjDtKZManageActivity) : MyProgressDialogListener {
    override fun showProgressDialog(dialog: AlertDialog, progress: ProgressBar) {
        // The maximum is the full row count, but only chosen rows move the bar.
        progress.max = activity.mAdapter.data.size
        val job = GlobalScope.launch(Dispatchers.IO) {
            var curIndex = 0
            for (bean in activity.mAdapter.data) {
                if (bean.isChoose) {
                    val nums = bean.tel
                    nums.split("\n").forEach {
                        // Deletion goes by the row's name with a fixed prefix, and it runs once
                        // for each line in tel.
                        DeviceUtils.deleteContactPhoneNumber(activity.mContext, "A超级集客-" + bean.name)
                    }
                    withContext(Dispatchers.Main) {
                        // curIndex++ hands over the value before the increment, so the first
                        // chosen row sets progress to 0.
                        progress.progress = curIndex++
                    }
                }
            }
            withContext(Dispatchers.Main) {
                ToastUtils.showShort("清除成功")
                dialog.dismiss()
                activity.onRefresh()
                ToastUtils.showShort("删除通讯录成功")
                activity.findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
                activity.findViewById<TextView>(R.id.selectNumTv).text = "0"
            }
        }
        // This fires on any dismissal, including the one in the finish block above. Cancelling
        // takes effect at the next suspension point, such as a withContext call.
        dialog.setOnDismissListener {
            try {
                job.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
