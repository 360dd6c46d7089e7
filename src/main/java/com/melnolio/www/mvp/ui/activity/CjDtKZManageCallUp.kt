package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.melnolio.www.app.utils.DeviceUtils

/**
 * Dials a row's number from CjDtKZManageActivity. phoneStr holds one number per line: a single
 * number opens the dialer directly, several are offered in a list first.
 */
fun CjDtKZManageActivity.callUp(phoneStr: String) {
    val phones = phoneStr.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
    if (phones.size <= 1) {
        DeviceUtils.openDial(mContext, phones.firstOrNull() ?: "")
        return
    }
    val dialog = MaterialDialog(mContext)
    dialog.title(text = "选择拨打的电话")
    dialog.listItems(items = phones) { _, _, text ->
        DeviceUtils.openDial(mContext, text.toString())
    }
    dialog.show()
}
