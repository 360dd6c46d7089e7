/*
 * RxJava Action whose run method does nothing when called.
 */
package com.melnolio.www.mvp.ui.activity

import io.reactivex.functions.Action

internal object MapcateCollectAction : Action {
    override fun run() {

    }
}
