/*
 * Neutral dialog button callback with an empty body; invoking it does nothing.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

object CjDtKZManageActivityNeutralAction: Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {

    }
}
