/*
 * Click handler that opens the city chooser only after tccjisp is set. It seeds the dialog's
 * class-level lat/lng from TuoKeFragment and sets isNeedQu to false, and TuoKeChooseCityCallBack
 * receives the result.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.StringUtils.isEmpty
import com.blankj.utilcode.util.ToastUtils.showShort
import com.melnolio.www.app.dialogs.ShowCityChooseDialog

@Suppress("INACCESSIBLE_TYPE")
internal class TuoKeChooseCityClickListener(var fragment: TuoKeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Until tccjisp is filled, a short toast is shown and no dialog opens.
        if (isEmpty(fragment.tccjisp)) {
            showShort("请选择运营商")
            return
        }
        val showCityChooseDialog = ShowCityChooseDialog()
        ShowCityChooseDialog.lat = TuoKeFragment.maplat
        ShowCityChooseDialog.lng = TuoKeFragment.maplng
        showCityChooseDialog.isNeedQu = false
        showCityChooseDialog.show(fragment.activity, Handler(), TuoKeChooseCityCallBack(this))
    }

}
