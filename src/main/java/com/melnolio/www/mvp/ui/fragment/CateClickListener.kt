/*
 * Builds a two-section category chooser from the fragment's cached mMapbeforeCateCollectResponse2
 * and writes the choice back to the fragment on click. The first section comes from
 * keywords_hot_tab with rootIndex 0, and the second from keywords_tab with rootIndex 1. Each entry
 * carries the display name n and the value v as a string. ChooseCateDialog2 shows both sections,
 * and its chooseEnd callback updates the hycjLL_hytv label, keywords and tab_v.
 */
package com.melnolio.www.mvp.ui.fragment

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.dialogs.ChooseCateDialog2
import com.melnolio.www.app.utils.printNoNull

internal class CateClickListener(private val fragment: TuoKeFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A missing level or an empty keywords_tab stops here with a toast, so the dialog never
        // opens without the full category list.
        if (fragment.mMapbeforeCateCollectResponse2 == null || fragment.mMapbeforeCateCollectResponse2.data == null || fragment.mMapbeforeCateCollectResponse2.data.keywords_tab == null || fragment.mMapbeforeCateCollectResponse2.data.keywords_tab.size == 0) {
            ToastUtils.showShort("数据错误")
            return
        }

        val ItemBeanList: java.util.ArrayList<ChooseCateDialog2.ItemBean> = java.util.ArrayList()

        val hotTab = ChooseCateDialog2.ItemBean()

        hotTab.title = "热门行业"
        hotTab.infos = java.util.ArrayList()

        for (keywords_tabBean in fragment.mMapbeforeCateCollectResponse2.data.keywords_hot_tab) {
            val info = ChooseCateDialog2.ItemBean.Info()
            info.info = keywords_tabBean.n
            info.ischoose = false
            // Appending "" turns v into a String whatever its type, so 12 becomes "12".
            info.v = keywords_tabBean.v.toString() + ""
            info.rootIndex = 0
            hotTab.infos.add(info)
        }
        ItemBeanList.add(hotTab)

        val allTab = ChooseCateDialog2.ItemBean()

        allTab.title = "全部分类"
        allTab.infos = java.util.ArrayList()

        for (keywords_tabBean in fragment.mMapbeforeCateCollectResponse2.data.keywords_tab) {
            val info = ChooseCateDialog2.ItemBean.Info()
            info.info = keywords_tabBean.n
            info.ischoose = false
            info.v = keywords_tabBean.v.toString() + ""
            allTab.infos.add(info)
            // This is set after add and still takes effect, because the list holds this same Info
            // object.
            info.rootIndex = 1
        }
        ItemBeanList.add(allTab)


        ChooseCateDialog2.show(
            fragment.mContext, ItemBeanList,
            object : ChooseCateDialog2.ChooseCateDialogCallBack {
                override fun chooseEnd(info: String, v: String) {
                    // requireView throws if the fragment has no view when the choice arrives.
                    fragment.requireView().findViewById<TextView>(R.id.hycjLL_hytv)
                        .setText(
                            printNoNull(info)
                        )
                    fragment.keywords = info
                    fragment.tab_v = v
                }
            })
    }
}
