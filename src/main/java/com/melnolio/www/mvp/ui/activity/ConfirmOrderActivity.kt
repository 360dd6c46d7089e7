/*
 * Drives a checkout screen that loads a pre-order summary for one goods item, lets the user pick
 * an address, quantity and payment channel, then creates the order and starts an Alipay or WeChat
 * payment. initData reads goods_id, sku_select_index and counts from the launching Intent and
 * calls getBeforeData, so it must run before any click. address_id is written both by the
 * pre-order response and by ADDRESS_DATA events in receiveData, and submit is blocked until one of
 * them sets it. The Alipay branch turns its outcome into a WXPayRetBean event, which
 * receiveWXPayRetBean turns into PaySuccessActivity or a toast.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.AliPayBean
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.AddressListModel
import com.melnolio.www.mvp.model.entity.BeforeSureModel
import com.melnolio.www.mvp.model.entity.PayModel
import com.melnolio.www.wxapi.WXPayRetBean
import com.ruffian.library.widget.RImageView
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_confirm_order.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmOrderActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Created in initData on the main thread; the Alipay worker thread uses it to post its result
     * back to the main thread.
     */
    lateinit var handler: Handler
    override fun initData(savedInstanceState: Bundle?) {
        handler = Handler()
        setTitle("确认订单")
        ImmersionBar.with(this).statusBarView(viewBar).statusBarDarkFont(true, 0.2f).init()
        // These three extras become the parameters of getBeforeData and createGoodsOrder; counts
        // must parse as an Int, or counts.toInt() in getBeforeData throws.
        goods_id = intent.getStringExtra("goods_id")
        sku_select_index = intent.getIntExtra("sku_select_index", -1)
        counts = intent.getStringExtra("counts")
        getBeforeData()
        rlAddressList.setOnClickListener(this)
        ivReduce.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        rlZfb.setOnClickListener(this)
        rlWx.setOnClickListener(this)
        ivZfb.setOnClickListener(this)
        ivWx.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_confirm_order
    }

    /**
     * Runs on the main thread and reacts only to the "ADDRESS_DATA" action, ignoring every other
     * action; data must be an AddressListModel.DataBean or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveData(event: BaseEvent) {
        if (event.action == "ADDRESS_DATA") {
            val bean = event.data as AddressListModel.DataBean
            rlAddress.visibility = View.VISIBLE
            tvAddressDefault.visibility = View.GONE
            address_id = bean.id
            tvName.text = bean.consignee
            tvPhone.text = bean.phone
            // Builds the address line as province, city and district joined with no separators,
            // while the pre-order path shows app_user_address.address instead.
            tvAddress.text = bean.province + bean.city + bean.district
        }
    }

    /**
     * On success opens PaySuccessActivity with goods_id and closes this screen; otherwise the
     * bean's message is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWXPayRetBean(wxPayRetBean: WXPayRetBean) {
        LogUtils.e("receiveWXPayRetBean")
        if (wxPayRetBean.isScuuess) {
            startActivity(Intent(mContext, PaySuccessActivity::class.java).putExtra("goods_id", goods_id));
            finish()
        } else {
            ToastUtils.showShort(wxPayRetBean.message)
        }
    }

    /**
     * Guards the goods section so it is filled only on the first successful pre-order response.
     */
    var isFirst = false
    var goods_id: String = ""
    var sku_select_index = -1
    var counts: String = "0"
    private fun getBeforeData() {
        // The request runs on the io scheduler and is retried as set by the Constant values. The
        // loading view is shown on subscribe on the main thread and hidden in doFinally after
        // success, error or disposal. Errors go to the app's rxErrorHandler through
        // ErrorHandleSubscriber.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .beforeCreateGoodsOrder(goods_id, sku_select_index, counts.toInt())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()//显示进度条
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<BeforeSureModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: BeforeSureModel) {
                        // A status of 1 means success; any other status only toasts info.
                        if (response.status == 1) {
                            // An address_id of 0 means the server has no address, so address_id
                            // stays -1 and submit keeps asking for an address.
                            if (response.data.address_id != 0) {
                                address_id = response.data.address_id
                                findViewById<RelativeLayout>(R.id.rlAddress).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvAddressDefault).visibility = View.GONE
                                findViewById<TextView>(R.id.tvName)!!.text = response.data.app_user_address.consignee
                                findViewById<TextView>(R.id.tvPhone)!!.text = response.data.app_user_address.phone
                                findViewById<TextView>(R.id.tvAddress)!!.text = response.data.app_user_address.address
                            }
                            if (!isFirst) {
                                isFirst = true

                                findViewById<TextView>(R.id.tvStoreName)!!.text = response.data.store_name

                                findViewById<TextView>(R.id.tvGoodsname)!!.text = response.data.goods_name

                                findViewById<TextView>(R.id.tvSku)!!.text = response.data.sku_select_text

                                // From here on tvCount is the source of the quantity for the +/-
                                // buttons and for order creation.
                                findViewById<TextView>(R.id.tvCount)!!.text = response.data.counts

                                val format = DecimalFormat("#0.00")
                                // Total is price times counts, e.g. price "12.5" and counts "3"
                                // give 37.5, which "#0.00" formats as "37.50".
                                val totalPrice = format.format(response.data.price.toDouble() * response.data.counts.toInt())
                                findViewById<TextView>(R.id.tvAllPrice)!!.text = totalPrice

                                findViewById<TextView>(R.id.tvPrice)!!.text = response.data.price

                                //加载一个图片
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl //使用 ImageConfigImpl
                                        .builder()
                                        .errorPic(R.drawable.loading_square)
                                        .placeholder(R.drawable.loading_square)
                                        .url(response.data.goods_thumb)
                                        .imageView(findViewById<RImageView>(R.id.ivThumb))
                                        .build())
                            }
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })

    }

    /**
     * 1 selects Alipay and 2 selects WeChat, with Alipay as the default; it is sent as "pay_type"
     * and also picks the branch in createGoodsOrder.
     */
    var pay_type = 1
    /**
     * -1 means no address chosen yet, and submit refuses while it stays -1.
     */
    var address_id = -1
    override fun onClick(v: View?) {
        // The icon and its row map to the same branch, so tapping either switches both check
        // images.
        when (v!!.getId()) {
            ivWx.id, rlWx.id -> {
                pay_type = 2
                ivZfb.setImageResource(R.drawable.ic_material_unchoose)
                ivWx.setImageResource(R.drawable.ic_material_choose)
            }
            ivZfb.id, rlZfb.id -> {
                pay_type = 1
                ivZfb.setImageResource(R.drawable.ic_material_choose)
                ivWx.setImageResource(R.drawable.ic_material_unchoose)
            }
            ivReduce.id -> {
                // The count can drop to 0, e.g. "1" becomes "0" and the total becomes "0.00";
                // submit then rejects a zero count.
                if (tvCount.text.toString() != "0") {
                    tvCount.setText("" + (tvCount.text.toString().toInt() - 1))
                    val totalPrice = DecimalFormat("#0.00")
                            .format(tvPrice.text.toString().toDouble() * tvCount.text.toString().toDouble())
                    tvAllPrice.setText(totalPrice)
                } else {
                    ToastUtils.showShort("不能更少了")
                }
            }
            ivAdd.id -> {
                // Adding has no upper bound; the total is recomputed the same way as when
                // reducing.
                tvCount.setText("" + (tvCount.text.toString().toInt() + 1))
                val totalPrice = DecimalFormat("#0.00")
                        .format(tvPrice.text.toString().toDouble() * tvCount.text.toString().toDouble())
                tvAllPrice.setText(totalPrice)
            }

            // The chosen address comes back through the receiveData event, not through an activity
            // result.
            R.id.rlAddressList -> startActivity(Intent(this, AddressListActivity::class.java).putExtra("type", "choose"))
            tvSubmit.id -> {
                // Checks run in order: address first, then quantity, each returning early with a
                // toast.
                if (address_id == -1) {
                    ToastUtils.showShort("请选择收货地址")
                    return
                }
                if (tvCount.text.toString() == "0") {
                    ToastUtils.showShort("请选择数量")
                    return
                }
                createGoodsOrder()
            }
        }
    }


    /**
     * The quantity is read from tvCount, so +/- changes reach the server; the remark is trimmed
     * before sending.
     */
    private fun createGoodsOrder() {
        val params = HashMap<String, String>()
        params.put("address_id", address_id.toString())
        params.put("goods_id", goods_id)
        params.put("sku_select_index", sku_select_index.toString())
        params.put("counts", tvCount.text.toString())
        params.put("info", edtInfo.text.toString().trim())
        params.put("pay_type", pay_type.toString())

        // Uses the same threading, retry and loading pipeline as getBeforeData.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .createGoodsOrder(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()//显示进度条
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<PayModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: PayModel) {
                        if (response.status == 1) {

                            //支付宝支付
                            if (pay_type == 1) {
                                //呼起支付宝
                                val activity = this@ConfirmOrderActivity
                                // payV2 blocks while the payment runs, so it is called on the
                                // single background pool thread.
                                ThreadUtils.getSinglePool().execute {
                                    try {
                                        //参数orderInfo 即后台传回的orderString
                                        val payTask = PayTask(activity)
                                        val result = payTask.payV2(response.order_info, true)
                                        // The "result" entry holds JSON parsed into AliPayBean,
                                        // and a response code of 10000 is treated as success.
                                        val json = result["result"] as String
                                        var mAliPayBean = GsonUtils.fromJson(json, AliPayBean::class.java)
                                        var isPaySuccess = false
                                        if (mAliPayBean.alipay_trade_app_pay_response.code != 10000) {
                                            isPaySuccess = false
                                        } else {
                                            startActivity(Intent(mContext, PaySuccessActivity::class.java).putExtra("goods_id", goods_id));
                                            finish()
                                            isPaySuccess = true
                                        }
                                        LogUtils.e("支付宝：" + mAliPayBean.alipay_trade_app_pay_response.code)
                                        // The outcome is posted to the main thread and then sent
                                        // through EventBus to receiveWXPayRetBean; its message
                                        // carries the response code.
                                        handler.post {
                                            var wxPayRetBean = WXPayRetBean(isPaySuccess, "支付失败：" + mAliPayBean.alipay_trade_app_pay_response.code);
                                            EventBus.getDefault().post(wxPayRetBean)
                                        }
                                    } catch (e: Exception) {
                                        // Any exception, such as a missing "result" entry or a
                                        // parse failure, becomes a failure event with a generic
                                        // message.
                                        e.printStackTrace()
                                        handler.post {
                                            EventBus.getDefault().post(WXPayRetBean(false, "支付失败"))
                                        }
                                    }
                                }
                            } else {
                                //微信支付
                                if (ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                                    // Registers the appid returned by the server before building
                                    // the request.
                                    ShareUtils.getIWXAPI().registerApp(response.appid);
                                    var mWeachatPayReqBean = PayReq();
                                    mWeachatPayReqBean.appId = response.appid;//得到的appid
                                    mWeachatPayReqBean.partnerId = response.partnerid;//商家id
                                    mWeachatPayReqBean.prepayId = response.prepayid;//预支付订单号
                                    mWeachatPayReqBean.packageValue = response.packageX;//微信返回的支付交易信息
                                    mWeachatPayReqBean.nonceStr = response.nonceStr;//随机字符串
                                    // timeStamp is turned into a String and the sign is uppercased
                                    // before the request is sent.
                                    mWeachatPayReqBean.timeStamp = "" + response.timeStamp;//时间戳
                                    mWeachatPayReqBean.sign = response.sign.toUpperCase();//支付签名
                                    // sendReq only launches WeChat; this method does not handle
                                    // the payment outcome.
                                    ShareUtils.getIWXAPI().sendReq(mWeachatPayReqBean);//开始支付
                                } else {
                                    // Shown when the check above reports that WeChat payment is
                                    // not supported on this device.
                                    ToastUtils.showShort("您暂未安装微信或您的微信版本暂不支持支付功能\n请下载安装最新版本的微信");
                                }
                            }
                        } else {
                            // A failed order creation toasts the server's info and starts no
                            // payment.
                            ToastUtils.showShort(response.info)
                        }
                    }
                })

    }
}
