/*
 * Dialog callback that takes a MaterialDialog and does nothing with it.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

internal object EndCollectionDialogCancel : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {

    }
}
