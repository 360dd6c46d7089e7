/*
 * Bottom dialog whose content view is built by the caller and passed in; buildView returns that
 * view unchanged.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View

import com.melnolio.www.app.dialogs.BottomDialog

class CjDtKZManageActivityCountSelectDialog(activity:CjDtKZManageActivity,private val rootView:View): BottomDialog(activity, 0) {

    override fun buildView(): View {
        return rootView
    }
}
