/*
 * Opens a single-column picker of number_heard_tab entries and stores the choice in the fragment's
 * number_heard. It needs tccjisp and tccjcity to be set first, so the carrier and city must
 * already be chosen, and either missing value ends the click with a toast. It then calls
 * MapbeforeCityCollect and builds the picker only inside getDataEnd. At that moment it reads
 * number_heard_tab from the response cached on the fragment. The chosen entry goes to the
 * number_heard_tabTv label and to number_heard.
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
import com.melnolio.www.app.utils.printNoNull

internal class NumberHeadClickListener(private val fragment: TuoKeFragment) :
    View.OnClickListener {
    override fun onClick(view: View) { //弹出选择器
        // The carrier is checked before the city, so when both are empty only the carrier toast
        // appears.
        if (StringUtils.isEmpty(fragment.tccjisp)) {
            ToastUtils.showShort("请选择运营商")
            return
        } else if (StringUtils.isEmpty(fragment.tccjcity)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        // Unlike IspClickListener, no cached response is checked before the call. number_heard_tab
        // is read only after the callback fires.
        fragment.MapbeforeCityCollect(object : TuoKeFragment.ChooseCallBack {
            override fun getDataEnd() {
                val pvNoLinkOptions = OptionsPickerBuilder(
                    fragment.mContext,
                    OnOptionsSelectListener { options, options2, options3, v ->
                        try {
                            // options indexes number_heard_tab, and the same index feeds both the
                            // label and number_heard.
                            fragment.requireView().findViewById<TextView>(R.id.number_heard_tabTv)
                                .setText(
                                    printNoNull(
                                        fragment.mMapbeforeCityCollectResponse.number_heard_tab.get(
                                            options
                                        )
                                    )
                                )
                            fragment.number_heard = printNoNull(
                                fragment.mMapbeforeCityCollectResponse.number_heard_tab.get(
                                    options
                                )
                            )
                        } catch (e: java.lang.Exception) {
                            // A bad index or a missing view is only logged, and the label and
                            // number_heard keep their previous values.
                            e.printStackTrace()
                        }
                    })
                    .setCancelText("取消") //取消按钮文字
                    .setSubmitText("确定") //确认按钮文字
                    .setContentTextSize(18) //滚轮文字大小
                    .setTitleSize(20) //标题文字大小
                    .setTitleText("选择号码头") //标题文字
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

                // Only the first column gets data, which gives a single wheel of number_heard_tab
                // entries.
                pvNoLinkOptions.setNPicker(
                    fragment.mMapbeforeCityCollectResponse.number_heard_tab,
                    null,
                    null
                )
                // The wheel preselects the first entry on every open, regardless of the current
                // number_heard.
                pvNoLinkOptions.setSelectOptions(0, 0, 0)
                pvNoLinkOptions.show()
            }
        })
    }
}
