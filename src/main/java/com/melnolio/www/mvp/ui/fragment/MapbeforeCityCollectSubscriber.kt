/*
 * Receives the city-collect response, caches it on the fragment and reacts to its status code.
 * Status 1 runs the optional callback, and status 2 does nothing further. Any other status shows
 * the response's info text, or a generic error toast when info is empty.
 */
package com.melnolio.www.mvp.ui.fragment

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.net.response.MapbeforeCityCollectResponse
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class MapbeforeCityCollectSubscriber(
    private val fragment: TuoKeFragment,
    private val callBack: TuoKeFragment.ChooseCallBack?,
    rxErrorHandler: RxErrorHandler?
) : ErrorHandleSubscriber<MapbeforeCityCollectResponse>(
    rxErrorHandler
) {
    override fun onNext(mapbeforeCityCollectResponse: MapbeforeCityCollectResponse) {
        // The response is stored before its status is checked, so even a failed response replaces
        // the cached one that the pickers read.
        fragment.mMapbeforeCityCollectResponse = mapbeforeCityCollectResponse
        if (mapbeforeCityCollectResponse.status == 1) {
            callBack?.getDataEnd()
        } else if (mapbeforeCityCollectResponse.status == 2) {

        } else {
            if (!StringUtils.isEmpty(mapbeforeCityCollectResponse.info)) {
                ToastUtils.showShort(mapbeforeCityCollectResponse.info)
            } else {
                ToastUtils.showShort("数据错误")
            }
        }
    }
}
