/*
 * Click handler that checks, in a fixed order, that tccjisp, tccjcity, number_heard, number_range,
 * tccjmode and the good_numberTv text are all filled. At the first empty one it shows a toast
 * naming it and stops. Only when all checks pass does it call fragment.MapbeforeCityCollect with a
 * TuoKeChooseNumberCallBack.
 */
package com.melnolio.www.mvp.ui.fragment

import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.StringUtils.isEmpty
import com.blankj.utilcode.util.ToastUtils.showShort
import com.melnolio.www.R

@Suppress("INACCESSIBLE_TYPE")
internal class TuoKeChooseNumberClickListener(var fragment: TuoKeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (isEmpty(fragment.tccjisp)) {
            showShort("请选择运营商")
            return
        }

        if (isEmpty(fragment.tccjcity)) {
            showShort("请选择城市")
            return
        }

        if (isEmpty(fragment.number_heard)) {
            showShort("请选择号码头")
            return
        }

        if (isEmpty(fragment.number_range)) {
            showShort("请选择号码段")
            return
        }

        if (isEmpty(fragment.tccjmode)) {
            showShort("请选择生成方式")
            return
        }

        // Unlike the other checks, this one reads the EditText directly instead of a fragment
        // field. Whitespace-only input has nonzero length and so passes isEmpty.
        val goodNumber = fragment.requireView().findViewById<EditText>(R.id.good_numberTv).text.toString()
        if (isEmpty(goodNumber)) {
            showShort("请输入靓号")
            return
        }
        fragment.MapbeforeCityCollect(TuoKeChooseNumberCallBack(this))
    }


}
