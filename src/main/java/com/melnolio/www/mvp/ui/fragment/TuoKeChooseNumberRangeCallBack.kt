/*
 * Shows a one-column picker over mMapbeforeCityCollectResponse.number_rang_tab and, on submit,
 * stores the chosen entry through printNoNull in both the number_range_tabTv view and the
 * fragment's number_range. That field is one that TuoKeChooseNumberClickListener requires, so this
 * picker must succeed before the number can be chosen. TuoKeChooseNumberRangeClickListener passes
 * this callback to fragment.MapbeforeCityCollect.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull

class TuoKeChooseNumberRangeCallBack internal constructor(private val listener: TuoKeChooseNumberRangeClickListener) : TuoKeFragment.ChooseCallBack {

    /**
     * Reads number_rang_tab from the response held when this runs, so the fragment must already
     * have stored that response.
     */
    override fun getDataEnd() {
        /** 选择号码段  */
        val pvOption = OptionsPickerBuilder(listener.fragment.mContext, OnOptionsSelectListener { options1, options2, options3, v ->
            try {
                // options1 indexes number_rang_tab directly, so the first row maps to index 0. If
                // the lookup throws, the catch logs it and neither the view nor number_range
                // changes.
                listener.fragment.requireView().findViewById<TextView>(R.id.number_range_tabTv).text = printNoNull(listener.fragment.mMapbeforeCityCollectResponse.number_rang_tab[options1])
                listener.fragment.number_range = printNoNull(listener.fragment.mMapbeforeCityCollectResponse.number_rang_tab[options1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("选择号码段")
                .setTitleColor(ContextCompat.getColor(listener.fragment.mContext, R.color.textFour))
                .setDividerColor(ContextCompat.getColor(listener.fragment.mContext, R.color.lineSecond))
                .setTextColorCenter(ContextCompat.getColor(listener.fragment.mContext, R.color.textFirst))
                .setTitleBgColor(ContextCompat.getColor(listener.fragment.mContext, R.color.white))
                .setBgColor(ContextCompat.getColor(listener.fragment.mContext, R.color.white))
                .setSubmitColor(Color.parseColor("#fffd7205"))
                .setCancelColor(Color.parseColor("#fffd7205"))
                .build<String>()
        // Only the first list is given, so the picker has one column. It must match the list that
        // the listener indexes with options1.
        pvOption.setNPicker(listener.fragment.mMapbeforeCityCollectResponse.number_rang_tab, null, null)
        // The first range is preselected each time the picker is shown.
        pvOption.setSelectOptions(0,0,0) //设置默认选中的三级项目
        pvOption.show()
    }
}
