/*
 * Dialog callback that stores true through ProjectSPUtils.setIsNoCaijiEnd and leaves the dialog
 * itself untouched.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.utils.ProjectSPUtils

internal object EndCollectionDialogConfirm : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        //更改标记
        ProjectSPUtils.setIsNoCaijiEnd(true)
    }
}
