/*
 * Dialog callback that calls AmapUtil's openBaiduNavi for the activity with split's second
 * element, then its first.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.utils.AmapUtil

class BaiduNaviAction(private val activity: CjDtKZManageActivity, private val split: List<String>) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        // split must hold at least two elements, or indexing throws.
        AmapUtil.getInstance().openBaiduNavi(
            activity,
            split[1], split[0]
        )
    }

}
