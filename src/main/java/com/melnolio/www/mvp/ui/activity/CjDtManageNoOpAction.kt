/*
 * Dialog callback whose invocation does nothing with the dialog it receives.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

object CjDtManageNoOpAction : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
    }
}
