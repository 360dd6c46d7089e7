/*
 * Dialog button callback that calls the activity's manageDelete method when pressed and ignores
 * the dialog argument.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class CjDtKZManageActivityDeleteAction( private val activity:CjDtKZManageActivity): Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {

        activity.manageDelete()

    }

}
