/*
 * Drop-down popup that lists the activity's tabs as categories and acts as a single-choice filter.
 * On creation it builds one bean per tab from the activity's loaded map response and starts with
 * each tab's act flag. A click moves the selection to that row, stores its value in the activity's
 * tab_id, reloads the activity and closes the popup.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.event.CjdtManageBean
import com.lxj.xpopup.impl.PartShadowPopupView

class CjdtTuokeCatePopup(
    private val activity: CjDtManageActivity,
    context: Context?
) :
    PartShadowPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.cjdt_manage_tuoke_cate_ll
    }

    override fun onCreate() {
        super.onCreate()
        val tuokeCateRv = findViewById<RecyclerView>(R.id.tuokeCateRv)
        tuokeCateRv.layoutManager = LinearLayoutManager(activity.mContext)
        val beans = ArrayList<CjdtManageBean>()
        // activity.mMapmanageResponse must already be loaded before this popup is created.
        for (item in activity.mMapmanageResponse.tab) {
            // A tab starts chosen only when its act value reads as "1".
            val bean = CjdtManageBean(item.name, item.id.toString() + "", "1" == (item.act.toString() + ""))
            beans.add(bean)
        }
        val adapter = CjdtTuokeCateAdapter(beans)
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            for (item in adapter.data) {
                item!!.isChoose = false
            }
            val cateListBean = adapter.data[position]
            cateListBean!!.isChoose = true
            adapter.notifyDataSetChanged()
            // tab_id is set before onRefresh so the reload uses the newly chosen category.
            activity.tab_id = cateListBean.v
            activity.LogE("tab_id:" + activity.tab_id)
            activity.onRefresh()
            dismiss()
        })
        tuokeCateRv.adapter = adapter
    }

}
