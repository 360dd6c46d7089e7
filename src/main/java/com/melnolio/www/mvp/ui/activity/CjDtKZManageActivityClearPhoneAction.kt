/*
 * Dialog button callback that forwards the press to the activity's MapclearPhone method and
 * ignores the dialog argument.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class CjDtKZManageActivityClearPhoneAction( private val activity:CjDtKZManageActivity) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {

        activity.MapclearPhone()
    }

}
