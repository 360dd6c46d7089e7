/*
 * Popup callback that reloads the activity through onRefresh each time the popup closes; its other
 * lifecycle hooks do nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

internal class RefreshOnDismissCallback(
    private val activity: CjDtManageActivity
) : XPopupCallback {
    override fun onDismiss(popupView: BasePopupView) {
        activity.onRefresh()
    }

    override fun onBackPressed(popupView: BasePopupView): Boolean {
        // Returning false leaves the back press to the popup's default handling.
        return false
    }

    override fun onCreated(popupView: BasePopupView) {
    }

    override fun beforeShow(popupView: BasePopupView) {
    }

    override fun onShow(popupView: BasePopupView) {
    }

    override fun beforeDismiss(popupView: BasePopupView) {
    }
}
