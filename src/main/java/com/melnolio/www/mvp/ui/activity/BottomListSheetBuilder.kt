package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.os.Handler

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.dialogs.ShowCityChooseDialog

/**
 * Host of the city sheet that CjDtActivity's city pickers open: it carries the activity the sheet
 * is shown on.
 */
class BottomListSheetBuilder(val activity: Activity)

/**
 * Opens the city sheet on [builder]'s activity, starting at [city]. The chosen names, joined with
 * "-", go to setCityTv. While collection is running the city cannot change and only a toast shows.
 */
fun CjDtActivity.showAdressDialog(city: String, builder: BottomListSheetBuilder) {
    if (isStartColl === CollStatus.COLLSTATUSING) {
        ToastUtils.showShort("数据采集中")
        return
    }
    val dialog = ShowCityChooseDialog()
    dialog.curCity = city
    dialog.show(builder.activity, Handler(), ShowAdressCallBack(ShowAdressDialogListener(this)))
}
