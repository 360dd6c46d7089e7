/*
 * Dialog callback with an empty body; invoking it changes nothing.
 */
package com.melnolio.www.mvp.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog

object EndCollectionCancelAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
    }
}
