/*
 * Drop-down popup that lists the activity's tabs as categories and, on a tap, makes that tab the
 * activity's current one and reloads. onCreate turns each tab into a row, hands the rows and the
 * label to the adapter, and wires the click handler.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnolio.www.R
import com.melnolio.www.event.CjdtManageBean
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlin.jvm.internal.Ref

//分类选择
class TuokeCatePopupView(
    private val activity: CjDtKZManageActivity,
    private val mClassifyTv: TextView,
    context: Context
) : PartShadowPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val view = findViewById<RecyclerView>(R.id.recyclerView)
        view.layoutManager = LinearLayoutManager(activity.mContext)
        var beanList: Ref.ObjectRef<ArrayList<CjdtManageBean>> = Ref.ObjectRef()
        beanList.element = ArrayList()
        activity.mMapmanageResponse.tab.forEach {
            // A tab counts as chosen when its act reads "1" as text, so both 1 and "1" match.
            val bean = CjdtManageBean(it.name, "" + it.id, "1" == "" + it.act)
            beanList.element!!.add(bean)
        }

        val tuokeCateAdapter = TuokeCateAdapter(beanList, mClassifyTv)
        tuokeCateAdapter.setOnItemClickListener { adapter, view, position ->
            tuokeCateAdapter.data.forEach {
                it.isChoose = false
            }
            val bean = tuokeCateAdapter.data[position]
            bean.isChoose = true
            tuokeCateAdapter.notifyDataSetChanged()
            // tab_id is set before onRefresh so the reload uses the newly chosen tab.
            activity.tab_id = bean.v
            activity.LogE("tab_id:${activity.tab_id}")
            activity.onRefresh()
            dismiss()
        }
        view.adapter = tuokeCateAdapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.cjdt_manage_tuoke_cate_ll
    }
}
