/*
 * RxJava completion Action whose empty run body ignores completion.
 */
package com.melnolio.www.mvp.ui.fragment

import io.reactivex.functions.Action

object MapcateCollectCompleteAction : Action {
    override fun run() {
    }
}
