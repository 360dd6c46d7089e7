/*
 * Shows the details of one buyer order. The order id comes from the launching intent, and the
 * order is fetched through the common repository on an IO thread with delayed retries; the view
 * fields are then filled on the main thread. The fetched model is kept so the click handler can
 * use its shipping link, phone numbers and order number. Click listeners are attached just after
 * the fetch starts, so a tap before the response arrives reads the default-constructed model.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.OrderDetailModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_order_details.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class OrderDetailsActivity : MyBaseActivity(), View.OnClickListener {

    /**
     * Order id read from the intent extra "id" and passed unchanged to buyerOrderDetail.
     */
    var id = ""
    /**
     * Replaced by each fetched response in onNext; until then every click handler reads this
     * default instance.
     */
    var orderDetail = OrderDetailModel()

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("订单详情")
        toolbar_title.setTextColor(Color.parseColor("#FFFFFF"))
        toolbar_backiv.setImageResource(R.drawable.icon_white_back)
        toolbar.setBackgroundResource(R.color.orange)

        ImmersionBar.with(this)
                .statusBarView(viewBar)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.orange)
                .init()

        // The launching intent is expected to carry the order id under the key "id".
        id = intent.getStringExtra("id")
        loadOrderDetail()
        tvWuliu.setOnClickListener(this)
        llShip.setOnClickListener(this)
        llContactSeller.setOnClickListener(this)
        llContactService.setOnClickListener(this)
        tvCopy.setOnClickListener(this)
    }

    /**
     * Supplies the layout resource for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_order_details
    }


    /**
     * showLoading runs on the main thread because subscribeOn(mainThread) follows doOnSubscribe. A
     * failed request is resubscribed after the configured delay, up to the configured retry count.
     * doFinally hides the loader on success or error, and errors left after retrying go to the
     * app's rxErrorHandler.
     */
    private fun loadOrderDetail() {
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .buyerOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<OrderDetailModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(bean: OrderDetailModel) {
                        orderDetail = bean
                        // Only status 1 fills the views. For any other status the layout stays as
                        // inflated, though the model is still stored for clicks.
                        if (bean.status == 1) {
                            // 待发货
                            if (bean.is_send != 1) {
                                llShip.visibility = View.GONE
                                tvWuliu.visibility = View.GONE
                                view.visibility = View.GONE
                            } else {
                                shipping_text.text = bean.shipping_text
                                shipping_time.text = bean.shipping_time
                            }
                            tvState.text = bean.state_text
                            state_text_sub.text = bean.state_text_sub
                            tvNameDes.text = bean.consignee + "  " + bean.phone
                            tvAddress.text = bean.address
                            store_name.text = bean.store_name
                            goods_name.text = bean.goods_name
                            sku_select_text.text = bean.sku_select_text
                            // For counts 3 and total_price 100 this reads "共3件商品 合计：￥100".
                            tvAllDes.text = "共" + bean.counts + "件商品" + " 合计：￥" + bean.total_price
                            total_price.text = "￥" + bean.total_price
                            ship_price.text = "+￥" + bean.ship_price

                            // "#0.00" always gives two decimals and at least one integer digit, so
                            // 0.5 becomes "0.50".
                            val format = DecimalFormat("#0.00")
                            // Payable is total plus shipping minus coupon, for example 100 + 8 -
                            // 10 = 98 formatted as "98.00".
                            val lastMoneyText =  format.format(bean.total_price.toDouble()+bean.ship_price.toDouble()-bean.coupon_price.toDouble())

                            coupon_price.text = "-￥" + bean.coupon_price
                            lastMoney.text = "￥" + lastMoneyText
                            sn.text = bean.sn
                            create_time.text = bean.create_time
                            pay_time.text = bean.pay_time
                            pay_type.text = bean.pay_type


                            // The same square loading image serves as both placeholder and error
                            // picture for the goods thumbnail.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                    .loadImage(mContext, ImageConfigImpl
                                            .builder()
                                            .url(bean.goods_thumb)
                                            .imageView(goods_thumb)
                                            .placeholder(R.drawable.loading_square)
                                            .errorPic(R.drawable.loading_square)
                                            .build())
                        }
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.llShip,
            R.id.tvWuliu -> {
                // The shipping row and the logistics button both open the stored shipping_url in
                // the in-app web view.
                MyWebViewActivity.startMyWebViewActivity(mContext, "查看物流", orderDetail.shipping_url)
            }
            // 联系商家
            R.id.llContactSeller -> {
                // A null or empty seller phone shows a "no contact info" toast and returns without
                // a dialog.
                if (TextUtils.isEmpty(orderDetail.phone)) {
                    ToastUtils.showShort("暂无联系方式")
                    return
                }
                mContext.run {
                    // The dialog shows the number; the call button hands it to
                    // DeviceUtils.openDial, and cancel only dismisses.
                    MaterialDialog(mContext).show{
                        message(text = orderDetail.phone.toString())
                        positiveButton(text = "呼叫" ) {
                            DeviceUtils.openDial(mContext, orderDetail.phone)
                        }
                        negativeButton(text= "取消") {}
                    }
                }

            }
            //联系客服
            R.id.llContactService -> {
                // Same guard and dialog as the seller case, using the platform phone instead.
                if (TextUtils.isEmpty(orderDetail.platform_phone)) {
                    ToastUtils.showShort("暂无联系方式")
                    return
                }
                mContext.run {
                    MaterialDialog(mContext).show{
                        message(text = orderDetail.platform_phone.toString())
                        positiveButton(text = "呼叫" ) {
                            DeviceUtils.openDial(mContext, orderDetail.platform_phone)
                        }
                        negativeButton(text= "取消") {}
                    }
                }
            }
            // 复制
            R.id.tvCopy -> {
                // Copies the stored order number, which stays at its default value if the fetch
                // has not completed.
                ClipboardUtils.copyText(orderDetail.sn)
                ToastUtils.showShort("复制成功")
            }
        }
    }
}
