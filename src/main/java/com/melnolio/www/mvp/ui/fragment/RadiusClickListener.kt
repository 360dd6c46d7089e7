/*
 * Shows a picker of the fragment's radius_tabList and writes the chosen distance into the shared
 * companion field radius. The label always shows a km suffix. The map circle is redrawn only when
 * city, lat and lng are all present. Unlike the carrier and number-prefix pickers, no request is
 * made first; the list the fragment already holds is used directly.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.mvp.ui.fragment.TuoKeFragment.Companion.lat
import com.melnolio.www.mvp.ui.fragment.TuoKeFragment.Companion.lng
import com.melnolio.www.mvp.ui.fragment.TuoKeFragment.Companion.radius

internal class RadiusClickListener(private val fragment: TuoKeFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A null or empty list ends the click before the picker is built, so the wheel always has
        // at least one entry for options1 to index.
        if (fragment.radius_tabList == null || fragment.radius_tabList.size == 0) {
            ToastUtils.showShort("暂无可选距离")
            return
        }

        val pvNoLinkOptions = OptionsPickerBuilder(
            fragment.mContext,
            OnOptionsSelectListener { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
                radius = fragment.radius_tabList.get(options1)
                fragment.LogE("选择距离：$radius")

                // Entries that already contain "km" are shown as they are. Otherwise the suffix is
                // added, so "3" shows as "3km" while radius keeps "3".
                if (radius.contains("km")) {
                    fragment.requireView().findViewById<TextView>(R.id.julicaijiLLJuliTv)
                        .setText(radius)
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.julicaijiLLJuliTv)
                        .setText("$radius" + "km")
                }

                // Each empty branch skips the redraw. drawCircle(true) runs only when city, lat
                // and lng are all non-empty.
                if (StringUtils.isEmpty(fragment.city)) {

                } else if (StringUtils.isEmpty(lat)) {

                } else if (StringUtils.isEmpty(lng)) {

                } else {
                    fragment.drawCircle(true)
                }
            })
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setContentTextSize(18) //滚轮文字大小
            .setTitleSize(20) //标题文字大小
            .setTitleText("选择距离") //标题文字
            .setTitleColor(
                ContextCompat.getColor(
                    fragment.mContext!!,
                    R.color.textFour
                )
            ) //标题文字颜色
            .setDividerColor(
                ContextCompat.getColor(
                    fragment.mContext!!,
                    R.color.lineSecond
                )
            )
            .setTextColorCenter(
                ContextCompat.getColor(
                    fragment.mContext!!,
                    R.color.textFirst
                )
            )
            .setTitleBgColor(
                ContextCompat.getColor(
                    fragment.mContext!!,
                    R.color.white
                )
            )
            .setBgColor(
                ContextCompat.getColor(
                    fragment.mContext!!,
                    R.color.white
                )
            )
            .setSubmitColor(
                Color.parseColor("#fffd7205")
            ) //确定按钮文字颜色
            .setCancelColor(
                Color.parseColor("#fffd7205")
            ) //取消按钮文字颜色
            .build<Any>()

        // This gives one unlinked wheel of radius_tabList entries, whose positions match the
        // options1 index used above.
        pvNoLinkOptions.setNPicker(
            fragment.radius_tabList,
            null,
            null
        )
        // The wheel opens on the first distance each time, not on the current radius.
        pvNoLinkOptions.setSelectOptions(0, 0, 0)
        pvNoLinkOptions.show()
    }
}
