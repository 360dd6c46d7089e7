package com.melnolio.www.mvp.ui.activity

import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Shows the current index on the progress bar, then moves to the next one.
fun outPhoneProgressStep(progress: ProgressBar, curIndex: Ref.IntRef): suspend CoroutineScope.() -> Unit = {
    progress.progress = curIndex.element++
}
