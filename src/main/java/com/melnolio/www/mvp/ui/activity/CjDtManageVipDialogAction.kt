/*
 * Dialog callback that opens the given url in MyWebViewActivity with the title "vip认证", started
 * from the activity that ActivityLifecycleCallbacksImpl currently tracks.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl

class CjDtManageVipDialogAction(private val url: String) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        MyWebViewActivity.startMyWebViewActivityNewTask(
            ActivityLifecycleCallbacksImpl.curActivity,
            "vip认证",
            url
        )
    }
}
