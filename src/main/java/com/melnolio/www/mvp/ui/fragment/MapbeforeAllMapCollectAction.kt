/*
 * An RxJava Action whose run does nothing.
 */
package com.melnolio.www.mvp.ui.fragment

import io.reactivex.functions.Action

internal object MapbeforeAllMapCollectAction : Action {
    @Throws(Exception::class)
    override fun run() {

    }
}
