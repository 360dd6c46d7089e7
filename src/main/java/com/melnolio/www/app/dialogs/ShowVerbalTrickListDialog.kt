/*
 * Shows a bottom-anchored two-column picker: the left list holds groups, and the right list holds
 * the children of whichever group is marked with CHOOSE_Bean. Tapping a left row makes that group
 * the only selected one and refills the right list. Tapping a right row marks it, closes the
 * dialog and passes the child's n to the callback. The caller must fill arrayList before calling
 * showVerbalTrickListDialog. The list objects are handed to the adapters once per opening and then
 * mutated in place.
 */
package com.melnolio.www.app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melnolio.www.R
import com.melnolio.www.app.dialogs.VerbalTrickBean.VerbalTrickChildBean
import com.melnolio.www.app.utils.LogUtils
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil

class ShowVerbalTrickListDialog(var context: Context) {
    /**
     * Set only by a left-row tap, so reading it before any tap throws the lateinit uninitialized
     * error.
     */
    lateinit var curChoosIndustryValue: VerbalTrickBean
    lateinit var curChoosIndustryVBValue: VerbalTrickChildBean
    var TAG = this.javaClass.name

    /**
     * Source data that the caller must fill before showing; leftList holds the same objects, so
     * act changes made by taps stay on these beans across openings.
     */
    var arrayList = ArrayList<VerbalTrickBean>()
    var rightList = ArrayList<VerbalTrickChildBean>()
    var leftList = ArrayList<VerbalTrickBean>()

    var mShowChoosIndustryDialogView: View? = null
    var bottomDialog: Dialog? = null

    fun showVerbalTrickListDialog(callback: ChooseEndCallBack) {
        // Works as a toggle: a call while the dialog is visible only closes it and does not
        // rebuild.
        if ((this.bottomDialog != null) && bottomDialog!!.isShowing) {
            disDialog()
            return
        }
        mShowChoosIndustryDialogView =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_choose_verbaltrick_list_layout,
                null
            )
        bottomDialog = Dialog(context)

        val dialog_choose_industry_layout_rv_left =
            mShowChoosIndustryDialogView!!.findViewById<RecyclerView>(R.id.dialog_choose_industry_layout_rv_left)
        val dialog_choose_industry_layout_rv_right =
            mShowChoosIndustryDialogView!!.findViewById<RecyclerView>(R.id.dialog_choose_industry_layout_rv_right)

        // The right list is seeded from every group whose act is CHOOSE_Bean. For example,
        // A(act=1, 2 children) and B(act=0, 3 children) give 2 left rows and 2 right rows. If two
        // groups are marked, their children are concatenated; if none is marked, the right list
        // starts empty.
        leftList.clear()
        rightList.clear()
        for (item in arrayList) {
            leftList.add(item)
            if (item.act == CHOOSE_Bean) {
                for (i in item.v) {
                    rightList.add(i)
                }
            }
        }
        val dialogChoosIndustryLeftRvAdapter =
            DialogChoosIndustryLeftRvAdapter(
                R.layout.dialog_choose_verbaltrick_list_left_layout,
                leftList
            )
        val dialogChoosIndustryRightRvAdapter =
            DialogChoosIndustryRightRvAdapter(
                R.layout.dialog_choose_verbaltrick_list_right_layout,
                rightList
            )

        dialog_choose_industry_layout_rv_left.layoutManager = LinearLayoutManager(context)
        dialog_choose_industry_layout_rv_right.layoutManager = LinearLayoutManager(context)

        // Keeps a single selection on the left: the tapped row is set to CHOOSE_Bean and every
        // other row to NO_CHOOSE_Bean. The right list is then cleared and refilled in place, so
        // the right adapter, which holds that same list, only needs a notify.
        dialogChoosIndustryLeftRvAdapter.setOnItemClickListener { _, _, position ->
            curChoosIndustryValue = leftList[position]
            for (j in 0 until leftList.size) {
                if (position == j) {
                    LogUtils.LogE(TAG, "left选择了：" + leftList[j])
                    leftList[j].act = CHOOSE_Bean
                } else {
                    leftList[j].act = NO_CHOOSE_Bean
                }
            }
            dialogChoosIndustryLeftRvAdapter.notifyDataSetChanged()
            rightList.clear()
            for (i in curChoosIndustryValue.v) {
                rightList.add(i)
            }
            dialogChoosIndustryRightRvAdapter.notifyDataSetChanged()
        }

        // Marks the tapped child as the only chosen one, dismisses the dialog, then reports the
        // child's n. A child whose n is null makes the !! throw after the dialog is already
        // dismissed.
        dialogChoosIndustryRightRvAdapter.setOnItemClickListener { _, _, position ->
            curChoosIndustryVBValue = rightList[position]
            for (j in 0 until rightList.size) {
                if (position == j) {
                    dialogChoosIndustryRightRvAdapter.data[j].act = CHOOSE_Bean
                } else {
                    dialogChoosIndustryRightRvAdapter.data[j].act = NO_CHOOSE_Bean
                }
            }
            dialogChoosIndustryRightRvAdapter.notifyDataSetChanged()

            bottomDialog!!.dismiss()
            callback.chooseEndCallBack(curChoosIndustryVBValue.n!!)
        }

        dialog_choose_industry_layout_rv_left.adapter = dialogChoosIndustryLeftRvAdapter
        dialog_choose_industry_layout_rv_right.adapter = dialogChoosIndustryRightRvAdapter

        // The view must be attached before the window is configured and shown.
        bottomDialog!!.setContentView(mShowChoosIndustryDialogView!!) // 自定义布局应该在这里添加，要在dialog.show()的前面

        val window = bottomDialog!!.window // 获得dialog的window窗口
        window?.setGravity(Gravity.BOTTOM) // 设置window窗口底部

        val window1 = bottomDialog!!.window // 获得dialog的window窗口
        window1?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置window背景，默认是白色，这里不需要

        val height = context.resources.getDimensionPixelSize(R.dimen.chat_bottom_height)
        // A width of -1 is MATCH_PARENT, so the sheet spans the screen width at the
        // dimension-defined height.
        bottomDialog!!.window!!.setLayout(-1, height) // 设置指定的宽高
        bottomDialog!!.window!!.setWindowAnimations(R.style.dialog_fullscreen_menu) // 添加动画

        bottomDialog!!.show()
    }

    /**
     * Does nothing before the first showVerbalTrickListDialog call has created the dialog.
     */
    fun disDialog() {
        if (bottomDialog != null) {
            this.bottomDialog!!.dismiss()
        }
    }

    interface ChooseEndCallBack {
        fun chooseEndCallBack(info: String)
    }
}
