/*
 * Handles the server's reply to a call-phone request for one row of the activity's list. When
 * status is 1 it offers that row's numbers in a dialog, and picking one opens the dialer. It also
 * marks the row as called. Any other status shows the server's info text as a short toast.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.net.response.MapmanageCallPhoneResponse
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.printNoNull
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class CallPhoneSubscriber(private val phoneStr: String, private val activity: CjDtKZManageActivity, private val index: Int, handler: RxErrorHandler) : ErrorHandleSubscriber<MapmanageCallPhoneResponse>(handler) {
    override fun onNext(response: MapmanageCallPhoneResponse) {
        if (response.status == 1) {
            try {
                // phoneStr holds one number per line, so "123\n456" becomes two entries in the
                // dialog.
                val phones = phoneStr.split("\n")
                val dialog = MaterialDialog(activity.mContext)
                dialog.title(text = "选择拨打的电话")
                dialog.listItems(items = phones) { _, _, text ->
                    DeviceUtils.openDial(activity.mContext, text.toString())
                }
                dialog.show()
                // index must still point at the same row of the adapter data. The flag is set once
                // the dialog is shown, not when a number is picked, and notifyItemChanged redraws
                // only that row.
                activity.mAdapter.data[index].is_call_phone = 1
                activity.mAdapter.notifyItemChanged(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtils.showShort(response.info.printNoNull())
        }
    }
}
