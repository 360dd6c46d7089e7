/*
 * Dialog callback that calls AmapUtil's openTencent for the activity with split's second element,
 * then its first, then dataBean's name. split must hold at least two elements, or indexing throws.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.utils.AmapUtil

class TencentNaviAction(private val activity: CjDtKZManageActivity,
                        private val split: List<String>,
                        private val dataBean: MapmanageResponse.DataBean) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        AmapUtil.getInstance().openTencent(
            activity,
            split[1], split[0], dataBean.name
        )
    }

}
