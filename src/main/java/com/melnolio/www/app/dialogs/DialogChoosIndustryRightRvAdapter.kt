/*
 * Colors each row of the right list by selection and writes the child item's n as its text. It
 * follows the same rule as the left list's adapter, but it only changes the text color and has no
 * divider to repaint. The colors are worked out again each time BaseQuickAdapter rebinds a row.
 */
package com.melnolio.www.app.dialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R

class DialogChoosIndustryRightRvAdapter(
    layoutResId: Int,
    data: MutableList<VerbalTrickBean.VerbalTrickChildBean>
) :
    BaseQuickAdapter<VerbalTrickBean.VerbalTrickChildBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: VerbalTrickBean.VerbalTrickChildBean) {
        // 设置数据

        val colorUnSelectTv =
            mContext.resources.getColor(R.color.dialog_unselect_tv_color)

        val colorUnSelectBg =
            mContext.resources.getColor(R.color.dialog_unselect_bg_color)
        var colorSelectTv = colorUnSelectTv
        var colorSelectBg = colorUnSelectBg

        // The same test as in the left adapter: act equal to CHOOSE_Bean counts as selected, and
        // any other value uses the unselected text color.
        if (item.act == CHOOSE_Bean) {
            colorSelectTv =
                mContext.resources.getColor(R.color.dialog_select_tv_color)
            colorSelectBg =
                mContext.resources.getColor(R.color.dialog_select_bg_color)
        } else {
            colorSelectTv =
                mContext.resources.getColor(R.color.dialog_unselect_tv_color)
            colorSelectBg =
                mContext.resources.getColor(R.color.dialog_unselect_bg_color)
        }

        helper.setText(R.id.dialog_choose_verbaltrick_list_right_layout_tv, item.n).setTextColor(
            R.id.dialog_choose_verbaltrick_list_right_layout_tv,
            colorSelectTv
        )

    }


}
