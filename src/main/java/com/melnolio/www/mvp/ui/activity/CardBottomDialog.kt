/*
 * A bottom dialog for MyCardActivityNew whose content is simply the view passed in.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View
import com.melnolio.www.app.dialogs.BottomDialog

/**
 * 功能：底部显示卡片的dialog
 * 类名：CardBottomDialog
 */
class CardBottomDialog(owner: MyCardActivityNew, private val rootView: View) : BottomDialog(owner, 0) {
    override fun buildView(): View =
            rootView
}
