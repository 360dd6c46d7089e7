/*
 * Exports the contacts of every chosen row in the activity's adapter to the device while a
 * progress dialog shows how far it has got. showProgressDialog copies the chosen rows, saves them
 * one by one on an IO coroutine and steps the bar on the main thread after each. It then toasts,
 * dismisses the dialog and refreshes the activity. Dismissing the dialog at any time cancels the
 * job.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.dialogs.MyProgressDialogListener
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.utils.DeviceUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportProgressListener(
    private val idsList: Ref.ObjectRef<ArrayList<String>>,
    private val activity: CjDtKZManageActivity
) : MyProgressDialogListener {
    override fun showProgressDialog(dialog: AlertDialog, progress: ProgressBar) {

        var curindex = Ref.IntRef()
        progress.max = idsList.element!!.size
        var chosenList =  Ref.ObjectRef<ArrayList<MapmanageResponse.DataBean>>()
        chosenList.element= ArrayList()

        // Rows are copied up front so the IO loop reads a fixed list rather than the adapter's
        // live data.
        activity.mAdapter.data.forEach {
            if (it.isChoose)
                chosenList.element!!.add(it)
        }
        var job = Ref.ObjectRef<Job>()
        job.element = GlobalScope.launch(Dispatchers.IO){
            chosenList.element!!.forEach {
                val phone = it.tel
                // A tel holding several newline-separated numbers is passed as a list, so "a\nb"
                // yields two entries.
                val listphone = phone.split("\n")
                DeviceUtils.savePhone(
                    activity.mContext,
                    "A超级集客-" + it.name,
                    listphone
                )
                withContext(Dispatchers.Main) {
                    // advance the progress bar by one exported contact
                    curindex.element++
                    progress.progress = curindex.element
                }
            }
            // Reached only if the loop finished without cancellation; with no chosen rows it runs
            // at once.
            withContext(Dispatchers.Main) {
                ToastUtils.showShort("导出完成")
                dialog.dismiss()
                activity.onRefresh()
            }
        }
        // Cancelling stops the loop at its next withContext switch, so a save already in progress
        // still completes.
        dialog.setOnDismissListener { di ->
            try {
                job.element!!.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


}
