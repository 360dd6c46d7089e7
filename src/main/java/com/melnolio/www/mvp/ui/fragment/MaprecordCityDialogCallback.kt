/*
 * A MaterialDialog callback that takes the dialog and does nothing.
 */
package com.melnolio.www.mvp.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog

internal object MaprecordCityDialogCallback : Function1<MaterialDialog, Unit> {
    override fun invoke(materialDialog: MaterialDialog): Unit {

    }
}
