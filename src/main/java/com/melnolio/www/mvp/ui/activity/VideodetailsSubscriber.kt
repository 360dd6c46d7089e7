/*
 * Subscriber for VideodetailsResponse that does nothing with the value in onNext and passes errors
 * to the given RxErrorHandler through ErrorHandleSubscriber.
 */
package com.melnolio.www.mvp.ui.activity

import com.melnolio.www.app.net.response.VideodetailsResponse

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class VideodetailsSubscriber(handler: RxErrorHandler) : ErrorHandleSubscriber<VideodetailsResponse>(handler) {
    override fun onNext(t: VideodetailsResponse) {
    }

}
