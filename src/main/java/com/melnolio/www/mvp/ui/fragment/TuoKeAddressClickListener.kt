/*
 * Click handler that opens a city chooser for the fragment unless collection is running, seeding
 * it with TuoKeFragment's shared map coordinates and the current city name. It passes itself to
 * TuoKeAddressDialogCallBack so the chosen result reaches the same fragment.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.dialogs.ShowCityChooseDialog

class TuoKeAddressClickListener : View.OnClickListener {
    internal var fragment: TuoKeFragment

    constructor(fragment: TuoKeFragment) {
        this.fragment = fragment
    }
    override fun onClick(v: View) {
        if (fragment.isStartColl == CollStatus.COLLSTATUSING) {
            ToastUtils.showShort("数据采集中")
            return
        }
        val showCityChooseDialog = ShowCityChooseDialog()
        // lat and lng are set on the ShowCityChooseDialog class, not on the new instance, so every
        // later chooser sees these values too.
        ShowCityChooseDialog.lat = TuoKeFragment.maplat
        ShowCityChooseDialog.lng = TuoKeFragment.maplng
        showCityChooseDialog.curCity = fragment.getCityName()
        showCityChooseDialog.show(fragment.activity, Handler(), TuoKeAddressDialogCallBack(this))
    }

}
