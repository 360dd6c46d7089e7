/*
 * Dialog callback that ignores the passed dialog and calls manageDelete on the held activity.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class CjDtManageDeleteAction(private val activity: CjDtManageActivity) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        activity.manageDelete()
    }
}
