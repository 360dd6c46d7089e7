/*
 * Shows SKU choices as unit/name chips, styled by each SkuBean's isSelect flag.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.mvp.model.entity.SkuBean

class SkuSelectAdapter : BaseQuickAdapter<SkuBean, BaseViewHolder>(R.layout.item_select_goods) {
    override fun convert(helper: BaseViewHolder, item: SkuBean?) {
        val textView = helper.getView<TextView>(R.id.nameTv)
        // Items must be non-null; for example, unit "box" and name "red" give the text "box/red".
        textView.text = item!!.unit + "/" + item.name
        // Both branches set background and text color, so a recycled row never keeps the previous
        // item's style.
        if (item.isSelect) {
            textView.setBackgroundResource(R.drawable.shape_line_green_17dp)
            textView.setTextColor(Color.parseColor("#FD7205"))
        } else {
            textView.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp)
            textView.setTextColor(Color.parseColor("#767676"))
        }
    }


}
