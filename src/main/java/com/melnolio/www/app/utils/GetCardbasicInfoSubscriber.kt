/*
 * Receives the card basic info response on the main thread, stores it in CardbasicInfoUtils'
 * shared cache and hands it to the callback.
 */
package com.melnolio.www.app.utils

import com.melnolio.www.app.net.response.CardbasicInfoResponse

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class GetCardbasicInfoSubscriber(
    private val callback: CardbasicInfoUtils.GetCardbasicInfoCallBack,
    rxErrorHandler: RxErrorHandler
) :
    ErrorHandleSubscriber<CardbasicInfoResponse>(rxErrorHandler) {

    override fun onNext(res: CardbasicInfoResponse) {
        // Caches before calling back, so a saveCardsetBaseInfo started from inside the callback
        // already sees this response.
        CardbasicInfoUtils.mCardbasicInfoResponse = res
        if (callback != null && CardbasicInfoUtils.mCardbasicInfoResponse != null) {
            callback.getCardbasicInfo(CardbasicInfoUtils.mCardbasicInfoResponse!!)
        }
    }

    override fun onError(t: Throwable) {
        // The RxErrorHandler reports the error first; with an empty cache the callback is never
        // called.
        super.onError(t)
        // Fall back to the last cached response
        if (callback != null && CardbasicInfoUtils.mCardbasicInfoResponse != null) {
            callback.getCardbasicInfo(CardbasicInfoUtils.mCardbasicInfoResponse!!)
        }
    }


}
