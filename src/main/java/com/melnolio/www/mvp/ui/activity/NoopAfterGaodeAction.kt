/*
 * Dialog callback that ignores its MaterialDialog argument and does nothing at all.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

internal object NoopAfterGaodeAction : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // No-op
    }
}
