/*
 * Bottom dialog whose content is a view built by the caller; buildView returns that view
 * unchanged.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View
import com.melnolio.www.app.dialogs.BottomDialog

class SelectGoodsDialog(private val activity: MarketShopingDetailActivity, private val rootView: View, i: Int) : BottomDialog(activity, i) {
    override fun buildView() = rootView
}
