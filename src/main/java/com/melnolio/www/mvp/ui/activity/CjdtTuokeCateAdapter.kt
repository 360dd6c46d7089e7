/*
 * List adapter for the category items in the category popup. Each row shows the item's title, and
 * the chosen row shows a check icon and highlighted text.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.CjdtManageBean

class CjdtTuokeCateAdapter(private val beanList: ArrayList<CjdtManageBean>) :
    BaseQuickAdapter<CjdtManageBean, BaseViewHolder>(R.layout.cjdt_manage_tuoke_cate_item, beanList) {
    override fun convert(helper: BaseViewHolder, item: CjdtManageBean?) {
        // printNoNull keeps a null title from reaching the TextView.
        helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, printNoNull(item?.title))
        // setGone shows the check icon only when isChoose is true and hides the rest; item is
        // dereferenced as non-null from here on.
        helper.setGone(R.id.yesChooseIv, item?.isChoose!!)
        // The chosen row gets the highlight color and all other rows get the default text color,
        // so reused view holders never keep a stale color.
        if (item!!.isChoose) {
            helper.setTextColor(com.tencent.qcloud.xiaozhibo.R.id.titleTv, Color.parseColor("#FD7205"))
        } else {
            helper.setTextColor(com.tencent.qcloud.xiaozhibo.R.id.titleTv, Color.parseColor("#333333"))
        }
    }
}
