/*
 * Dialog callback that opens Gaode (Amap) navigation for the given place, using the two split
 * entries plus the place name.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.utils.AmapUtil

internal class GaodeNavigationAction(
    private val activity: CjDtManageActivity,
    private val split: List<String>,
    private val dataBean: MapmanageResponse.DataBean
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // Uses split[1] before split[0] and needs at least two entries.
        AmapUtil.getInstance()
            .invokingGD(activity, split[1], split[0], dataBean.name)
    }
}
