/*
 * IMUtils callback whose back method ignores both the code and the message.
 */
package com.melnolio.www.mvp.ui.fragment

import com.melnolio.www.app.utils.IMUtils

object TuoKeHiddenChangedCallBack : IMUtils.IMUtilsCallBack {
    override fun back(code: Int, message: String?) {
    }
}
