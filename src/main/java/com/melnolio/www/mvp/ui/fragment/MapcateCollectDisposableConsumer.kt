/*
 * RxJava Consumer that receives the subscription's Disposable and discards it without storing it.
 */
package com.melnolio.www.mvp.ui.fragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object MapcateCollectDisposableConsumer : Consumer<Disposable> {
    override fun accept(d: Disposable?) {
    }
}
