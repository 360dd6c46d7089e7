/*
 * Progress-dialog listener that saves the chosen list items as phone contacts. It collects the
 * chosen items from the activity's adapter, then writes them one by one on an IO coroutine and
 * advances the progress bar on the main thread. When all are done it closes the dialog, flags
 * those items as exported and redraws the list. Dismissing the dialog early cancels the remaining
 * writes.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.dialogs.MyProgressDialogListener
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.utils.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapoutProgressListener(
    private val idsList: ArrayList<String>,
    private val activity: CjDtKZManageActivity
) : MyProgressDialogListener {
    override fun showProgressDialog(dialog: AlertDialog, progress: ProgressBar) {
        // The bar's maximum comes from idsList, while the loop below counts the chosen adapter
        // items.
        progress.max = idsList.size
        val data = activity.mAdapter.data
        var curindex = 0
        // Chosen items are gathered on the calling thread so the background loop iterates its own
        // list, not the live adapter data.
        val selected = ArrayList<MapmanageResponse.DataBean>()
        for (item in data) {
            if (item.isChoose) {
                selected.add(item)
            }
        }
        val job = GlobalScope.launch(Dispatchers.IO) {
            selected.forEach { item ->
                val list = item.tel.split("\n")
                DeviceUtils.savePhone(
                    activity.mContext,
                    "A超级集客-" + item.name,
                    list
                )
                // UI updates must run on the main thread; for example, with 3 chosen items the bar
                // reaches 1, 2, then 3.
                withContext(Dispatchers.Main) {
                    curindex++
                    progress.progress = curindex
                }
            }
            withContext(Dispatchers.Main) {
                ToastUtils.showShort("导入完成")
                dialog.dismiss()
                // Export flags are set only after every write has finished.
                for (item in activity.mAdapter.data) {
                    if (item.isChoose) {
                        item.is_export = 1
                    }
                }
                activity.mAdapter.notifyDataSetChanged()
            }
        }
        // Cancellation takes effect at the next suspension point, so a write already in progress
        // finishes first.
        dialog.setOnDismissListener {
            try {
                job.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
