/*
 * Shows an order's amount and lets the user pay it through one of two channels, chosen by
 * pay_type: 1 runs the Alipay PayTask, 2 sends a WeChat PayReq. initData reads the order id and
 * price from the intent and wires the click listeners. onClick either switches pay_type and the
 * check icons, or, for tvPay, calls getPayInfo. getPayInfo fetches payment parameters from
 * CommonRepository and starts the chosen channel. Results arrive as WXPayRetBean events at
 * receiveWXPayRetBean, which on success posts REFRESH_MY_ORDER and closes the screen, and
 * otherwise shows the message.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.AliPayBean
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.PayModel
import com.melnolio.www.wxapi.WXPayRetBean
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_online_pay.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlinePayActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Filled from the "id" extra and sent with pay_type in getPayInfo.
     */
    var order_id = ""
    var totalPrice = ""
    /**
     * Defaults to 1, so Alipay is used if the user never taps a channel.
     */
    var pay_type = 1
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_online_pay
    }

    override fun initData(savedInstanceState: Bundle?) {
        // handler is lateinit, so it must be created here, before any Alipay worker posts results
        // to it.
        handler = Handler()
        title = "在线支付"
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar))
                .statusBarDarkFont(true, 0.2f)
                .init()
        order_id = intent.getStringExtra("id")
        totalPrice = intent.getStringExtra("totalPrice")
        // Example: "Total ￥12.50" splits into ["Total ", "12.50"], so tvAllMoney shows "12.50";
        // any text after a second ￥ is dropped.
        val split = totalPrice.split("￥")
        tvAllMoney.text = split[1]

        // Each channel's row and its icon share one branch in onClick, so tapping either one
        // selects that channel.
        tvPay.setOnClickListener(this)
        rlZfb.setOnClickListener(this)
        ivZfb.setOnClickListener(this)
        rlWx.setOnClickListener(this)
        ivWx.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rlWx, R.id.ivWx -> {
                pay_type = 2
                ivZfb.setImageResource(R.drawable.ic_material_unchoose)
                ivWx.setImageResource(R.drawable.ic_material_choose)
            }

            R.id.rlZfb, R.id.ivZfb -> {
                pay_type = 1
                ivZfb.setImageResource(R.drawable.ic_material_choose)
                ivWx.setImageResource(R.drawable.ic_material_unchoose)
            }
            R.id.tvPay -> {
                getPayInfo()
            }
        }
    }

    /**
     * A main-thread Handler that the Alipay worker uses to post result events back onto the UI
     * thread.
     */
    lateinit var handler: Handler

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWXPayRetBean(wxPayRetBean: WXPayRetBean) {
        LogUtils.e("receiveWXPayRetBean")
        // Both payment branches report here. On success it posts REFRESH_MY_ORDER so listeners can
        // reload orders, then finishes.
        if (wxPayRetBean.isScuuess) {
            EventBus.getDefault().post(BaseEvent("REFRESH_MY_ORDER",""))
            finish()
        } else {
            ToastUtils.showShort(wxPayRetBean.message)
        }
    }

    /**
     * pay_type 支付宝：1 微信：2
     *
     */
    private fun getPayInfo() {
        // The request runs on io. Failures are retried using Constant's retry count and delay
        // before the error handler sees them. The second subscribeOn(mainThread) makes showLoading
        // run on the main thread, and doFinally hides it after success or error.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .getPayInfo(order_id, pay_type)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable ->
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<PayModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    override fun onNext(response: PayModel) {
                        // Only status 1 starts a payment; any other status just shows
                        // response.info as a toast.
                        if (response.status == 1) {
                            if (pay_type == 1) {
                                var alipay = this@OnlinePayActivity
                                // PayTask.payV2 blocks until the user finishes, so it runs on
                                // ThreadUtils' single pool, not the main thread.
                                val runnable = Runnable {
                                    try {
                                        // payV2 returns a map whose "result" entry is JSON, which
                                        // is parsed into AliPayBean.
                                        val bean = GsonUtils.fromJson(PayTask(alipay).payV2(response.order_info, true)["result"], AliPayBean::class.java)
                                        var is_success = false
                                        // Only code 10000 counts as success. Any other code is
                                        // reported as a failure, with the code in the message.
                                        if (bean.alipay_trade_app_pay_response.code != 10000) {
                                            is_success = false
                                        } else {
                                            is_success = true
                                            EventBus.getDefault().post(BaseEvent("REFRESH_MY_ORDER",""))
                                            alipay.finish()
                                        }
                                        LogUtils.e("支付宝：" + bean.alipay_trade_app_pay_response.code)
                                        val run = Runnable {
                                            val retBean = WXPayRetBean(is_success, "支付失败：" + bean.alipay_trade_app_pay_response.code)
                                            EventBus.getDefault().post(retBean)
                                        }
                                        // The result event is posted on the main thread, where
                                        // receiveWXPayRetBean shows the toast or, on success,
                                        // finishes the screen.
                                        handler.post(run)
                                    } catch (e: Exception) {
                                        // Any exception, including a missing or unparsable result,
                                        // becomes a generic failure event.
                                        e.printStackTrace();
                                        handler.post {
                                            EventBus.getDefault().post(WXPayRetBean(false, "支付失败"))
                                        }
                                    }
                                }
                                ThreadUtils.getSinglePool().execute(runnable)
                            } else {
                                // If WeChat pay is not supported, only a toast is shown and no
                                // request is sent.
                                if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                                    ToastUtils.showShort("您暂未安装微信或您的微信版本暂不支持支付功能\n请下载安装最新版本的微信")
                                } else {
                                    ShareUtils.getIWXAPI().registerApp(response.appid)
                                    val req = PayReq()
                                    req.appId = response.appid
                                    req.partnerId = response.partnerid
                                    req.prepayId = response.prepayid
                                    req.packageValue = response.packageX
                                    req.nonceStr = response.nonceStr
                                    // Concatenating with "" gives the String that PayReq's
                                    // timeStamp field holds.
                                    req.timeStamp = "" + response.timeStamp
                                    req.sign = response.sign.toUpperCase()
                                    // Nothing waits for a result here; receiveWXPayRetBean handles
                                    // any WXPayRetBean posted later.
                                    ShareUtils.getIWXAPI().sendReq(req)
                                }
                            }
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }
}
