/*
 * Opens the city chooser on click and sends the choice back through ShowAdressCallBack. While
 * collection is running, it shows a toast instead.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.dialogs.ShowCityChooseDialog

/**
 * 选择城市
 */
class ShowAdressDialogListener (val activity: CjDtActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.isStartColl === CollStatus.COLLSTATUSING) {
            ToastUtils.showShort("数据采集中")
            return
        }
        // Each click creates a new Handler and passes it to the dialog.
        ShowCityChooseDialog().show(activity.mActivity, Handler(), ShowAdressCallBack(this))
    }
}
