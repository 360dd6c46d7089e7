/*
 * Opens a single-column picker of carrier names from isp_tab and stores the chosen one on the
 * fragment. A click first checks the cached mMapbeforeCityCollectResponse and then calls the
 * fragment's MapbeforeCityCollect with a callback. The picker is built and shown only inside
 * getDataEnd, so it reads whatever response is cached on the fragment when that callback runs. The
 * selection listener writes the chosen entry into the ipsTv label and into tccjisp, which
 * NumberHeadClickListener requires before it will open.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull

internal class IspClickListener(private val fragment: TuoKeFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // This checks the response already cached before any new request is made. With no cached
        // isp_tab, the click ends in a toast and MapbeforeCityCollect is never called.
        if (fragment.mMapbeforeCityCollectResponse == null || fragment.mMapbeforeCityCollectResponse.isp_tab == null || fragment.mMapbeforeCityCollectResponse.isp_tab.size == 0) {
            ToastUtils.showShort("暂无数据")
            return
        }
        // A new callback object is created on each click, and the picker exists only after
        // getDataEnd is invoked on it.
        fragment.MapbeforeCityCollect(object : TuoKeFragment.ChooseCallBack {
            override fun getDataEnd() {
                val pvNoLinkOptions = OptionsPickerBuilder(
                    fragment.mContext,
                    OnOptionsSelectListener { options, options2, options3, v ->
                        try {
                            // options is the selected index in the first wheel. The same index is
                            // read twice, once for the label and once for tccjisp.
                            fragment.requireView().findViewById<TextView>(R.id.ipsTv)
                                .setText(
                                    printNoNull(
                                        fragment.mMapbeforeCityCollectResponse.isp_tab.get(
                                            options
                                        )
                                    )
                                )
                            fragment.tccjisp = printNoNull(
                                fragment.mMapbeforeCityCollectResponse.isp_tab.get(
                                    options
                                )
                            )
                        } catch (e: java.lang.Exception) {
                            // An index outside isp_tab, or a missing fragment view, throws before
                            // anything is written. The exception is only logged, and both the
                            // label and tccjisp keep their previous values.
                            e.printStackTrace()
                        }
                    })
                    .setCancelText("取消") //取消按钮文字
                    .setSubmitText("确定") //确认按钮文字
                    .setContentTextSize(18) //滚轮文字大小
                    .setTitleSize(20) //标题文字大小
                    .setTitleText("选择运营商") //标题文字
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

                // The second and third columns are null, so the picker shows one unlinked wheel
                // holding the entries of isp_tab.
                pvNoLinkOptions.setNPicker(
                    fragment.mMapbeforeCityCollectResponse.isp_tab,
                    null,
                    null
                )
                // The wheel starts on the first carrier every time, not on the current tccjisp.
                pvNoLinkOptions.setSelectOptions(0, 0, 0)
                pvNoLinkOptions.show()
            }
        })
    }
}
