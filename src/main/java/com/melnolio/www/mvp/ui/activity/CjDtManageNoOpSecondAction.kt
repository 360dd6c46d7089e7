/*
 * A second dialog callback that likewise ignores its dialog and does nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

object CjDtManageNoOpSecondAction : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {

    }
}
