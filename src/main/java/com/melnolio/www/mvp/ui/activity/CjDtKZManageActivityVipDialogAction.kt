/*
 * Dialog button callback that opens url in MyWebViewActivity, titled "vip认证", from the activity
 * that ActivityLifecycleCallbacksImpl records as current.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl

class CjDtKZManageActivityVipDialogAction(private val url:String) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        MyWebViewActivity.startMyWebViewActivityNewTask(ActivityLifecycleCallbacksImpl.curActivity, "vip认证",url)
    }

}
