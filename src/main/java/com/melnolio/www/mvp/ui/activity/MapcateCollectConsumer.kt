/*
 * RxJava Consumer of Disposable that ignores the handle it receives.
 */
package com.melnolio.www.mvp.ui.activity

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object MapcateCollectConsumer : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {

    }
}
