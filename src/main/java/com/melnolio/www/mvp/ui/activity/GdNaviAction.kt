/*
 * Dialog callback that calls AmapUtil's invokingGD for the activity with split's second element,
 * then its first, then dataBean's name.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.utils.AmapUtil

class GdNaviAction(
    private val activity: CjDtKZManageActivity,
    private val split: List<String>,
    private val dataBean: MapmanageResponse.DataBean
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        // split must hold at least two elements, or indexing throws.
        AmapUtil.getInstance().invokingGD(
            activity,
            split[1], split[0], dataBean.name
        )
    }

}
