/*
 * Binds category rows into a list, showing each title, a check icon on chosen rows, and orange
 * rather than dark grey text for them.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.CjdtManageBean
import kotlin.jvm.internal.Ref

class TuokeCateAdapter(
    private val beanList: Ref.ObjectRef<ArrayList<CjdtManageBean>>,
    private val mClassifyTv: TextView
) : BaseQuickAdapter<CjdtManageBean, BaseViewHolder>(R.layout.cjdt_manage_tuoke_cate_item, beanList.element) {
    override fun convert(helper: BaseViewHolder, item: CjdtManageBean?) {

        helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item?.title.printNoNull())
        // Throws if item is null; the check icon's visibility follows isChoose.
        helper.setGone(R.id.yesChooseIv, item?.isChoose!!)
        if (item!!.isChoose) {

            helper.setTextColor(com.tencent.qcloud.xiaozhibo.R.id.titleTv, Color.parseColor("#FD7205"))
            // Binding a chosen row also writes its title into the shared label, so the label
            // follows whichever chosen row was bound last.
            mClassifyTv.text = item.title.printNoNull()
        }
        else
            helper.setTextColor(com.tencent.qcloud.xiaozhibo.R.id.titleTv, Color.parseColor("#333333"))
    }
}
