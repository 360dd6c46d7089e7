/*
 * Receives the result of an Alibc trade call, using the held activity only to show toasts: each
 * failure is logged with its code and message, only code -1 is also shown to the user, and success
 * is just logged.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.Toast
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.common.utils.AlibcLogger

class TradeResultCallback(private val activity: MarketShopingDetailActivity) : AlibcTradeCallback {
    override fun onFailure(code: Int, msg: String) {
        AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg)
        if (code == -1) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onTradeSuccess(tradeResult: AlibcTradeResult) {
        AlibcLogger.i("MainActivity", "request success")
    }
}
