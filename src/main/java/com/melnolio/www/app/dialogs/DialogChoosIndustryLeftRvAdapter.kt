/*
 * Colors each row of the left list by selection and writes the item's n as its text.
 * BaseQuickAdapter calls convert for every row it binds, so the colors are worked out again on
 * each rebind. Changing an item's act and then notifying the adapter is enough to repaint that
 * row.
 */
package com.melnolio.www.app.dialogs

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R

internal class DialogChoosIndustryLeftRvAdapter(
    layoutResId: Int,
    data: MutableList<VerbalTrickBean>
) :
    BaseQuickAdapter<VerbalTrickBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: VerbalTrickBean) {
        // 设置数据

        val colorUnSelectTv =
            mContext.resources.getColor(R.color.dialog_unselect_tv_color)

        val colorUnSelectBg =
            mContext.resources.getColor(R.color.dialog_unselect_bg_color)
        var colorSelectTv = colorUnSelectTv
        var colorSelectBg = colorUnSelectBg

        // Only this comparison decides the look. A selected row also paints split_line in the
        // selected text color; any other row gets a fixed divider color.
        if (item.act == CHOOSE_Bean) {
            colorSelectTv =
                mContext.resources.getColor(R.color.dialog_select_tv_color)
            colorSelectBg =
                mContext.resources.getColor(R.color.dialog_select_bg_color)
            helper.setBackgroundColor(R.id.split_line, colorSelectTv)
        } else {
            colorSelectTv =
                mContext.resources.getColor(R.color.dialog_unselect_tv_color)
            colorSelectBg =
                mContext.resources.getColor(R.color.dialog_unselect_bg_color)
            helper.setBackgroundColor(R.id.split_line, Color.parseColor("#E7E7E7"))

        }

        // Appending "" turns n into a String, so BaseViewHolder's CharSequence overload of setText
        // is used and never the overload that takes a string resource id.
        helper.setText(
            R.id.dialog_choose_verbaltrick_list_left_layout_,
            item.n.toString() + ""
        ).setTextColor(
            R.id.dialog_choose_verbaltrick_list_left_layout_,
            colorSelectTv
        )

    }


}
