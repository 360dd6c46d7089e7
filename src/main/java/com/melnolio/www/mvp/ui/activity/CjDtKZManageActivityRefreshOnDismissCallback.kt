/*
 * Popup lifecycle callback that makes the activity reload by calling onRefresh once the popup is
 * dismissed; the other hooks do nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class CjDtKZManageActivityRefreshOnDismissCallback(private val activity:CjDtKZManageActivity):XPopupCallback{


    override fun onCreated(popupView: BasePopupView?) {

    }

    override fun beforeShow(popupView: BasePopupView?) {

    }

    override fun onShow(popupView: BasePopupView?) {

    }

    override fun onDismiss(popupView: BasePopupView?) {
        activity.onRefresh()
    }

    override fun beforeDismiss(popupView: BasePopupView?) {

    }

    /**
     * Returning false leaves the back press unclaimed by this callback.
     */
    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

}
