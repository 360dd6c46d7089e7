/*
 * Binds label strings into the shared label item layout, setting each row's text through
 * printNoNull; MarketDetailSubscriber uses it for the goods category labels.
 */
package com.melnolio.www.mvp.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull

internal class RefreshCommentLabelAdapter(data: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lable_activity_market_shoping_detail, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv, printNoNull(item))

    }

}
