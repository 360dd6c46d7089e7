/*
 * A Consumer that ignores the Disposable it receives, whether null or not.
 */
package com.melnolio.www.mvp.ui.fragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object MapbeforeAllMapCollectConsumer : Consumer<Disposable?> {
    override fun accept(disposable: Disposable?) {

    }
}
