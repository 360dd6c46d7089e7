/*
 * Reacts to a pick in the insert-type chooser on BuildVideoPlayActivity. It clears any earlier
 * goods or form selection, records the chosen type in curChooseType and updates labels, icons and
 * visibility through findViewById.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnolio.www.R
import com.melnolio.www.app.net.response.ActivityFormindexResponse
import com.lxj.xpopup.interfaces.OnSelectListener

import java.util.ArrayList

class PositionSelectListener(val activity: BuildVideoPlayActivity) : OnSelectListener {
    override fun onSelect(position: Int, text: String) {
        // Both are reset on every pick, even when the same option is chosen again, so a previous
        // goods list or form is always dropped.
        activity.goodsList = ArrayList()
        activity.formDataBean = ActivityFormindexResponse.DataBean()
        // Positions map to type codes 0, 1 and 3, so position 2 stores "3" and not "2". Any other
        // position only resets the lists.
        when (position) {
            // "None" hides the content row, the form block and the goods list together.
            0 -> {
                activity.findViewById<TextView>(R.id.chooseTv).setText("无")
                activity.curChooseType = "0"
                activity.findViewById<LinearLayout>(R.id.choose_content_ll).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.formLL).visibility = View.GONE
                activity.findViewById<RecyclerView>(R.id.goodsRv).visibility = View.GONE
            }
            // Shows the content row but does not change the visibility of formLL or goodsRv.
            1 -> {
                activity.findViewById<TextView>(R.id.chooseTv).setText("商品")
                activity.curChooseType = "1"
                activity.findViewById<LinearLayout>(R.id.choose_content_ll).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.chooseLLTv).setText("插入内容")
                activity.findViewById<ImageView>(R.id.chooseLLIv).setImageResource(R.drawable.ic_shop)
                // The count starts at 0 to match the goods list that was just emptied.
                activity.findViewById<TextView>(R.id.goodsChooseTv).setText("已推荐" + 0 + "个商品")
            }
            2 -> {

                activity.findViewById<TextView>(R.id.chooseTv).setText("拓客活动")
                activity.curChooseType = "3"
                activity.findViewById<LinearLayout>(R.id.choose_content_ll).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.chooseLLTv).setText("选择拓客活动")
                activity.findViewById<ImageView>(R.id.chooseLLIv).setImageResource(R.drawable.ic_form_lab)
                // The count starts at 0 because formDataBean was just replaced with an empty one.
                activity.findViewById<TextView>(R.id.goodsChooseTv).setText("已推荐" + 0 + "个拓客活动")
            }
        }
    }

}
