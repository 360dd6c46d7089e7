/*
 * Dialog callback that ignores the dialog it receives and does nothing.
 */
package com.melnolio.www.mvp.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog

object EndCollectionNoopDialogAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }
}
