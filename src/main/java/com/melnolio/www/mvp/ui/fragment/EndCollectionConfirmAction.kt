/*
 * Dialog callback whose only effect, each time it is invoked, is
 * ProjectSPUtils.setIsNoCaijiEnd(true).
 */
package com.melnolio.www.mvp.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.utils.ProjectSPUtils

object EndCollectionConfirmAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        ProjectSPUtils.setIsNoCaijiEnd(true)
    }
}
