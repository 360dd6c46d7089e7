/*
 * Drop-down popup that lists selectable entries taken from the activity's loaded response and
 * writes the chosen entry's value back to the activity. On creation it flattens the children of
 * every tab whose act is 1 into one list. It shows that list with the chosen row highlighted. A
 * click makes the clicked entry the only chosen one, then closes the popup.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.CjdtManageBean
import com.lxj.xpopup.impl.PartShadowPopupView

class CjDtManageMPartShadowPopupView(private val activity: CjDtManageActivity, context: Context) : PartShadowPopupView(context){

    override fun getImplLayoutId(): Int {
        return R.layout.cjdt_manage_tuoke_cate_ll
    }

    override fun onCreate() {
        super.onCreate()

        val listView = findViewById<RecyclerView>(R.id.tuokeCateRv)
        listView.layoutManager = LinearLayoutManager(activity.mContext)

        val list = ArrayList<CjdtManageBean>()
        for (bean in activity.mMapmanageResponse.tab){
            if (bean.act==1){
                for (child in bean.`val`){
                    // Each child becomes a row holding its title, its value as text, and a chosen
                    // flag that is true only when act prints as "1".
                    val aLinkCaseBean = CjdtManageBean(child.n, child.v.toString(), "1"==child.act.toString())
                    list.add(aLinkCaseBean)
                }
            }
        }

        val adapter = object : BaseQuickAdapter<CjdtManageBean,
                BaseViewHolder >(R.layout.cjdt_manage_tuoke_cate_item, list){
            override fun convert(helper: BaseViewHolder, item: CjdtManageBean?) {
                helper.setText(R.id.titleTv, printNoNull(item?.title))
                helper.setGone(R.id.yesChooseIv, item?.isChoose!!)
                if (item.isChoose){
                    // Chosen rows get the accent colour and all other rows the default dark text.
                    helper.setTextColor(R.id.titleTv, Color.parseColor("#FD7205"))
                }else{
                    helper.setTextColor(R.id.titleTv, Color.parseColor("#333333"))
                }
            }
        }

        // Single choice: mark only the clicked entry and hand its value to the activity
        adapter.setOnItemClickListener { _, _, position ->
            for (bean in adapter.data){
                bean.isChoose = false
            }
            val dataBean = adapter.data[position]
            dataBean.isChoose = true
            adapter.notifyDataSetChanged()
            val v = dataBean.v
            // The selection travels back only through the activity's v field, which is set just
            // before the popup dismisses.
            activity.v = v
            dismiss()
        }
        listView.adapter = adapter
    }
}
