/*
 * Forwards the save result's status and info to the callback. On error only the base class's
 * RxErrorHandler runs, so the callback hears nothing.
 */
package com.melnolio.www.app.utils

import com.melnolio.www.app.net.response.CardsetBaseInfoResponse

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SaveCardsetBaseInfoSubscriber(
    private val callback: CardbasicInfoUtils.SaveCardbasicInfoCallBack,
    rxErrorHandler: RxErrorHandler
) :
    ErrorHandleSubscriber<CardsetBaseInfoResponse>(rxErrorHandler) {

    override fun onNext(response: CardsetBaseInfoResponse) {
        callback.saveCardbasicInfo(response.status, response.info)
    }


}
