/*
 * On click, opens a one-column wheel picker that lists the activity's radius_tabList values,
 * styled with app colours and orange buttons. The choice goes to RadiusOptionsListener, which gets
 * back to the activity through this listener and updates the radius there.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R

internal class RadiusClickListener(val activity: CjDtActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null or empty list shows a toast and returns before any picker is built, so the picker
        // never opens with nothing to show.
        if (activity.radius_tabList == null || activity.radius_tabList.size == 0) {
            ToastUtils.showShort("暂无可选距离")
            return
        }
        val pvOptions = OptionsPickerBuilder(activity.mContext, RadiusOptionsListener(this))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择距离")//标题文字
                .setTitleColor(ContextCompat.getColor(activity.mContext, R.color.textFour))//标题文字颜色
                .setDividerColor(ContextCompat.getColor(activity.mContext, R.color.lineSecond))
                .setTextColorCenter(ContextCompat.getColor(activity.mContext, R.color.textFirst))//设置选中项文字颜色
                .setTitleBgColor(ContextCompat.getColor(activity.mContext, R.color.white))//标题背景
                .setBgColor(ContextCompat.getColor(activity.mContext, R.color.white))//滚轮背景颜色
                .setSubmitColor(Color.parseColor("#fffd7205"))
                .setCancelColor(Color.parseColor("#fffd7205"))
                .build<String>()
        // Only the first column gets data. Passing null for the other two leaves a single wheel,
        // and index 0 is preselected below.
        pvOptions.setNPicker(activity.radius_tabList, null, null)
        //设置默认选中项
        pvOptions.setSelectOptions(0, 0, 0)
        pvOptions.show()
    }


}
