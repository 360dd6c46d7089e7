/*
 * Drop-down popup that lists the value entries of the activity's active tabs as selectable rows.
 * When created, it flattens each tab whose act is 1 into CjdtManageBean rows. A quick adapter
 * binds the rows, highlights the chosen row and copies its title into mkeyTv. A click marks only
 * that row as chosen, stores its v on the activity and dismisses the popup.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.CjdtManageBean
import com.lxj.xpopup.impl.PartShadowPopupView

class CjDtKZManageActivityTuokeCatePopup(private val activity:CjDtKZManageActivity,private val mkeyTv:TextView?,context: Context):PartShadowPopupView(context){

    override fun getImplLayoutId(): Int {
       return R.layout.cjdt_manage_tuoke_cate_ll
    }

    override fun onCreate() {
        super.onCreate()
        val c_view = findViewById<RecyclerView>(R.id.c_view)

        c_view.layoutManager = LinearLayoutManager(activity.mContext)

        // The inner it shadows the tab, so a row is marked chosen when its own entry's act is 1;
        // for example, act 1 gives "1"=="1", which is true.
        val showList = mutableListOf<CjdtManageBean>()
        activity.mMapmanageResponse.tab.forEach {
            if(it.act==1){
                it.`val`.forEach {
                   showList.add(CjdtManageBean(it.n,"${it.v}","1"=="${it.act}"))
                }
            }
        }


        val adapter =
            object :BaseQuickAdapter<CjdtManageBean,BaseViewHolder>(R.layout.cjdt_manage_tuoke_cate_item,showList){
                override fun convert(helper: BaseViewHolder, item: CjdtManageBean?) {
                    helper.setText(R.id.titleTv, printNoNull(item?.title))
                    // The tick icon shows only on a chosen row and is gone on the others.
                    helper.setGone(R.id.yesChooseIv,item?.isChoose!!)
                    item!!
                    if(item.isChoose){
                        helper.setTextColor(R.id.titleTv, Color.parseColor("#FD7205"))
                        // Each chosen row writes its title into mkeyTv when bound, so the label
                        // follows the chosen row.
                        mkeyTv!!.text =  printNoNull(item.title)

                    }else{
                        helper.setTextColor(R.id.titleTv,Color.parseColor("#333333"))
                    }
                }

            }

        // All flags are cleared before one is set, so at most one row stays chosen. The full
        // rebind then refreshes the highlight and mkeyTv.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEach {
                it.isChoose=false
            }
            val ele = adapter.data[position]
            ele.isChoose=true
            adapter.notifyDataSetChanged()
            activity.v = ele.v
            dismiss()
        }
        c_view.adapter = adapter
    }

}
