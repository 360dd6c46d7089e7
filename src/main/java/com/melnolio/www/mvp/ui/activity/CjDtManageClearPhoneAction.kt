/*
 * Dialog button callback that ignores the dialog it receives and calls MapclearPhone on the held
 * activity.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class CjDtManageClearPhoneAction(private val activity: CjDtManageActivity) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        activity.MapclearPhone()
    }
}
