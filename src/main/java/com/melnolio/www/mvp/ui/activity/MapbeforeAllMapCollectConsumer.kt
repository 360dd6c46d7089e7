/*
 * RxJava Consumer of Disposable that ignores the subscription handle it receives.
 */
package com.melnolio.www.mvp.ui.activity

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object MapbeforeAllMapCollectConsumer : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {

    }
}
