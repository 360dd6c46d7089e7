/*
 * Click handler that requires tccjisp, tccjcity and number_heard, in that order, before calling
 * fragment.MapbeforeCityCollect with a TuoKeChooseNumberRangeCallBack. The first empty field gets
 * a toast and ends the click.
 */
package com.melnolio.www.mvp.ui.fragment

import android.view.View

import com.blankj.utilcode.util.StringUtils.isEmpty
import com.blankj.utilcode.util.ToastUtils.showShort

@Suppress("INACCESSIBLE_TYPE")
internal class TuoKeChooseNumberRangeClickListener(var fragment: TuoKeFragment) : View.OnClickListener {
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

        fragment.MapbeforeCityCollect(TuoKeChooseNumberRangeCallBack(this))
    }
}
