/*
 * Dialog callback whose invoke ignores the dialog and does nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

object NoOpBaiduAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }

}
