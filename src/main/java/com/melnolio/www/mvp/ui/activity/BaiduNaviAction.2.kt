/*
 * Dialog callback that opens Baidu navigation through AmapUtil, passing the split entries in
 * reversed order.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.utils.AmapUtil

internal class BaiduNaviAction(
    private val activity: CjDtManageActivity,
    private val split: List<String>
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // Needs at least two entries in split; a shorter list throws IndexOutOfBoundsException
        // here.
        AmapUtil.getInstance()
            .openBaiduNavi(activity, split[1], split[0])
    }
}
