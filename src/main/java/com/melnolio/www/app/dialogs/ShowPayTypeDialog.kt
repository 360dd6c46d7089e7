/*
 * Lets the user choose a payment method in a bottom sheet, then drives a two-step server flow for
 * it. show stores the listener and wires each row to getData with a type code, "1" for the
 * zhifubaoLL row and "2" for the wechatLL row, closing the sheet right away. getData asks
 * CommonRepository to create an order and, on status 1, passes the returned oid to Pay_alipay or
 * Pay_wxpay according to that code. Pay_alipay runs the Alipay SDK on a worker thread and reports
 * the outcome through the stored listener, while Pay_wxpay hands a PayReq to the WeChat API.
 */
package com.melnolio.www.app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.AliPayBean
import com.melnolio.www.app.net.response.Pay_alipayResponse
import com.melnolio.www.app.net.response.Pay_create_orderResponse
import com.melnolio.www.app.net.response.Pay_wxpayResponse
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.event.MainRefreshVipGradeEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class ShowPayTypeDialog {
    /**
     * Set by show and read from the worker thread in Pay_alipay, so it holds the listener of the
     * latest show call.
     */
    var mlistener: ShowPayTypeDialogListener? = null
    fun show(context: Activity, id: String, listener: ShowPayTypeDialogListener) {
        this.mlistener = listener
        val mBottomSheetDialog = BottomSheetDialog(context!!)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_show_pay_type, null)
        mBottomSheetDialog.setContentView(dialogView)

        val zhifubao = dialogView.findViewById<LinearLayout>(R.id.zhifubaoLL)
        zhifubao!!.setOnClickListener {
            // The request keeps running after the sheet closes, since it holds only the Activity.
            getData(context, id, "1")
            mBottomSheetDialog.dismiss()
        }

        val wechat = dialogView.findViewById<LinearLayout>(R.id.wechatLL)
        wechat!!.setOnClickListener {
            getData(context, id, "2")
            mBottomSheetDialog.dismiss()
        }

        mBottomSheetDialog.show()
    }

    fun getData(context: Activity, id: String, type: String) {
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()!!
        val mModel = mRepositoryManager.createRepository(CommonRepository::class.java)
        // The subscribeOn(io) nearest the source decides where the request runs, observeOn(main)
        // delivers onNext on the main thread, and failed attempts are retried with the Constant
        // retry count and delay before errors reach the app's rxErrorHandler.
        mModel.Pay_create_order(id, type)!!
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { }
                .subscribe(object : ErrorHandleSubscriber<Pay_create_orderResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Pay_create_orderResponse) {
                        // A status other than 1 shows the server's info text; with status 1, a
                        // type other than "1" or "2" does nothing.
                        if (response.status == 1) {
                            if (type == "1") {
                                val oid = response.oid
                                Pay_alipay(context, oid)
                            } else if (type == "2") {
                                val oid = response.oid
                                Pay_wxpay(context, oid)
                            }
                        } else {
                            ToastUtils.showShort("${response.info}")
                        }
                    }
                })
    }

    /**
     * 支付宝支付接口
     */
    fun Pay_alipay(context: Activity, oid: String) {
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()!!
        val mModel = mRepositoryManager.createRepository(CommonRepository::class.java)
        // Same chain as getData, here fetching the order_info string for the given oid.
        mModel.Pay_alipay(oid)!!
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { }
                .subscribe(object : ErrorHandleSubscriber<Pay_alipayResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Pay_alipayResponse) {
                        if (response.status == 1) {
                            // payV2 blocks until the payment screen returns, so it runs on a new
                            // thread rather than the main thread that onNext uses.
                            Thread(object : Runnable {
                                override fun run() {
                                    var success = true
                                    try {
                                        // 构造PayTask 对象
                                        val alipay = PayTask(context!!)
                                        // 调用支付接口，获取支付结果
                                        val result = alipay.payV2(response.order_info, true)
                                        // payV2 returns a map whose "result" entry is JSON parsed
                                        // into AliPayBean; only a response code of 10000 counts as
                                        // success and posts MainRefreshVipGradeEvent for the VIP
                                        // state refresh.
                                        val payResult = GsonUtils.fromJson<AliPayBean>(result["result"], AliPayBean::class.java)
                                        if (payResult.alipay_trade_app_pay_response.code == 10000) {
                                            success = true
                                            /**发送Event，通知界面刷新vip状态*/
                                            EventBus.getDefault().post(MainRefreshVipGradeEvent())
                                        } else {
                                            success = false
                                        }
                                        // Called on the worker thread, so a listener that touches
                                        // views must switch to the main thread itself. An
                                        // exception anywhere in the try block, including a null
                                        // listener, skips this call.
                                        mlistener!!.isSuccess(success)
                                    } catch (e: Exception) {
                                    }
                                }
                            }).start()
                        } else {
                            ToastUtils.showShort("${response.info}")
                        }
                    }
                })
    }

    fun Pay_wxpay(context: Activity, oid: String) {
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()!!
        val mModel = mRepositoryManager.createRepository(CommonRepository::class.java)
        mModel.Pay_wxpay(oid)!!
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { }
                .subscribe(object : ErrorHandleSubscriber<Pay_wxpayResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Pay_wxpayResponse) {
                        if (response.status == 1) {
                            // When the installed WeChat cannot pay, only a toast is shown and no
                            // request is sent.
                            if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                                Toast.makeText(context, "您暂未安装微信或您的微信版本暂不支持支付功能\n请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
                            } else {
                                // The app is registered with the appid from the server response
                                // before sendReq.
                                ShareUtils.getIWXAPI().registerApp(response.appid)

                                val request = PayReq()
                                request.appId = response.appid
                                request.partnerId = response.partnerid
                                request.prepayId = response.prepayid
                                request.packageValue = response.packageX
                                request.nonceStr = response.nonceStr
                                // PayReq takes the timestamp as a String, hence the concatenation;
                                // the sign is sent upper-cased.
                                request.timeStamp = "" + response.timeStamp
                                request.sign = response.sign.toUpperCase()

                                ShareUtils.getIWXAPI().sendReq(request)
                            }
                        } else {
                            ToastUtils.showShort("${response.info}")
                        }
                    }
                })

    }
}
