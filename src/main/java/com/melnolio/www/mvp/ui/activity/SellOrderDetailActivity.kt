/*
 * Shows one seller-side order fetched by the id passed in the launching intent, and lets the
 * seller accept or refuse a refund on it. initData starts the detail request, builds the
 * refund-photo grid and wires the click handlers. The handlers read orderDetail, which stays a
 * default OrderDetailModel until loadOrderDetail's response replaces it. Every network call runs
 * on the io scheduler, retries with delay, shows loading on subscribe and hides it in doFinally. A
 * successful accept or refuse posts a REFRESH_MY_ORDER BaseEvent on EventBus and finishes the
 * screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.RefuseReasonDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.OrderDetailModel
import com.melnolio.www.mvp.model.entity.CurJson
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_sell_order_detail.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class SellOrderDetailActivity : MyBaseActivity() {
    /**
     * Order id taken from the "id" intent extra; it is sent unchanged to the detail, accept and
     * refuse requests.
     */
    var id = ""
    /**
     * Replaced with the server response in loadOrderDetail's onNext, even when status is not 1;
     * before that, the phone, copy and logistics handlers see the default model's values.
     */
    var orderDetail = OrderDetailModel()
    /**
     * Assigned in initReturnRv; loadOrderDetail's onNext calls setNewData on it.
     */
    lateinit var returnAdapter: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * Holds the after-sale photo URLs; it is cleared and refilled on each detail response and
     * handed to returnAdapter.
     */
    var picsList = ArrayList<String>()
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_title).setText("订单详情")
        ImmersionBar.with(this).statusBarView(viewBar).init()
        // The request is started before initReturnRv runs, but its result is delivered through the
        // main-thread scheduler, which queues onNext to run after initData has returned, so
        // returnAdapter is set by then.
        id = intent.getStringExtra("id")
        loadOrderDetail()
        initReturnRv()
        tvPhone.setOnClickListener {
            // An empty or null phone only shows a toast; no dial dialog is opened.
            if (TextUtils.isEmpty(orderDetail.phone)) {
                ToastUtils.showShort("暂无联系方式")
                return@setOnClickListener
            }
            MaterialDialog(mContext).show {
                message(text = "${orderDetail.phone}")
                positiveButton(text = "呼叫") {
                    DeviceUtils.openDial(mContext, orderDetail.phone)
                }
                negativeButton(text = "取消") { }
            }
        }
        llShip.setOnClickListener {
            // Uses whatever shipping_url the last detail response held; the row is disabled when
            // is_send is not 1.
            MyWebViewActivity.startMyWebViewActivity(mContext, "查看物流", orderDetail.shipping_url)
        }
        ivCopy.setOnClickListener {
            // Copies consignee and phone separated by two spaces, then the address on a second
            // line, e.g. "Li  138...\nNo. 1 Road".
            ClipboardUtils.copyText("${orderDetail.consignee}  ${orderDetail.phone}\n${orderDetail.address}")
            ToastUtils.showShort("复制成功")
        }
        toolbar_back.setOnClickListener {
            finish()
        }
        tvButton1.setOnClickListener {
            showRefuseDialog()
        }
        tvButton2.setOnClickListener {
            showAgreeDialog()
        }
    }

    private fun initReturnRv() {
        // Three photos per row.
        rvReturn.layoutManager = GridLayoutManager(this, 3)
        returnAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_pic,
            ArrayList()
        ) {
            // Each cell loads one URL string; the loading_square drawable is shown both while
            // loading and when loading fails.
            override fun convert(helper: BaseViewHolder, item: String?) {
                val imageView = helper.getView<ImageView>(R.id.image)
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                    mContext,
                    ImageConfigImpl.builder()
                        .url(item)
                        .imageView(imageView)
                        .errorPic(R.drawable.loading_square)
                        .placeholder(R.drawable.loading_square)
                        .build()
                )
            }
        }
        rvReturn.adapter = returnAdapter
    }

    /**
     * Builds a custom-layout confirmation dialog whose text comes from
     * orderDetail.confirm_goods_show; only the confirm button triggers the accept request.
     */
    private fun showAgreeDialog() {
        // The dialog is attached to ActivityLifecycleCallbacksImpl.curActivity rather than to this
        // activity's own context.
        val dialog = MaterialDialog(
            ActivityLifecycleCallbacksImpl.curActivity,
            MaterialDialog.DEFAULT_BEHAVIOR
        ).apply {
            customView(
                R.layout.dialog_agree,
                scrollable = false,
                dialogWrapContent = false,
                noVerticalPadding = true, horizontalPadding = false
            )
        }
        val customView = dialog.getCustomView()
        val tvContent: TextView = customView.findViewById(R.id.tvContent)
        val rtvCancel: RTextView = customView.findViewById(R.id.rtvCancel)
        val tvConfirm: TextView = customView.findViewById(R.id.tvConfirm)
        tvContent.text = orderDetail.confirm_goods_show
        rtvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvConfirm.setOnClickListener {
            // Dismissed first so the dialog is gone before the loading indicator from agreeRefund
            // appears.
            dialog.dismiss()
            agreeRefund()
        }
        dialog.show()
    }

    private fun agreeRefund() {
        // Sends the accept-refund request for this order id. The first subscribeOn puts the
        // request on an io thread. The later subscribeOn(mainThread) makes showLoading in
        // doOnSubscribe run on the main thread. RetryWithDelay resubscribes after an error, up to
        // the configured count and delay.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java).sellerAcceptRefund(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {
                    showLoading()
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(object : Action {
                @Throws(Exception::class)
                override fun run() {
                    // doFinally runs on completion, error or disposal, so the loading indicator is
                    // hidden on every outcome.
                    hideLoading()
                }
            })
            .subscribe(object : ErrorHandleSubscriber<CurJson>(
                ArtUtils.obtainAppComponentFromContext(this@SellOrderDetailActivity).rxErrorHandler()
            ) {
                override fun onNext(response: CurJson) {
                    // The server's info text is shown whatever the status; only status 1 refreshes
                    // the order list and closes this screen.
                    ToastUtils.showShort(response.info)
                    if (response.status == 1) {
                        EventBus.getDefault().post(BaseEvent("REFRESH_MY_ORDER", ""))
                        finish()
                    }
                }
            })
    }

    private fun showRefuseDialog() {
        // The sure listener is attached after show(); the reason it passes is forced non-null with
        // !!, so a null reason throws.
        val dialog = RefuseReasonDialog(this)
        dialog.show()
        dialog.setSureClickListener { refuseReason ->
            dialog.dismiss()
            refuseRefund(refuseReason!!)
        }
    }

    private fun refuseRefund(reason: String) {
        // Same request pipeline as agreeRefund, but it calls sellerRefuseRefund with the id and
        // the reason typed in the dialog.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java).sellerRefuseRefund(id, reason).subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    showLoading()
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .doFinally(object : Action {
                override fun run() {
                    hideLoading()
                }
            })
            .subscribe(object : ErrorHandleSubscriber<CurJson>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
                public override fun onNext(response: CurJson) {

                    // Unlike agreeRefund, the info text is shown only when status is not 1; on
                    // success the event is posted and the screen closes without a toast.
                    if (response.status == 1) {
                        EventBus.getDefault().post(BaseEvent("REFRESH_MY_ORDER", ""))
                        finish()
                    } else {
                        ToastUtils.showShort(response.info)
                    }
                }
            })

    }

    private fun loadOrderDetail() {
        // Loads the order detail with the same scheduling, retry and loading handling as the
        // refund calls, then fills every view from the response.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java).sellerOrderDetail(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {
                    showLoading()
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(object : Action {
                @Throws(Exception::class)
                override fun run() {
                    hideLoading()
                }
            })
            .subscribe(object : ErrorHandleSubscriber<OrderDetailModel>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
                public override fun onNext(response: OrderDetailModel) {
                    orderDetail = response
                    // Views are filled only when status is 1; otherwise the layout keeps its
                    // initial content.
                    if (response.status == 1) {
                        // An after-sale order swaps the plain goods block for the return block and
                        // changes the toolbar title.
                        if (response.is_sales == 1) {
                            findViewById<TextView>(R.id.toolbar_title).setText("售后详情")

                            llGoodsInfo.visibility = View.GONE
                            llReturn.visibility = View.VISIBLE
                            // The accept/refuse bar becomes visible only when state equals 61; it
                            // is never hidden again here.
                            if (response.state == 61) {
                                llBottom.visibility = View.VISIBLE
                            }

                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                mContext,
                                ImageConfigImpl.builder()
                                    .url(response.after_sale.goods_thumb)
                                    .imageView(goods_return_thumb)
                                    .placeholder(R.drawable.loading_square)
                                    .errorPic(R.drawable.loading_square)
                                    .build()
                            )
                            textStoreName.text = response.store_name
                            goods_return_names.text = response.after_sale.goods_name
                            sku_return_text.text = response.after_sale.sku_select_text
                            money1.text = response.after_sale.money1
                            money2.text = response.after_sale.money2
                            rejected_reason.text = response.after_sale.rejected_reason
                            rejected_reason_text.text = response.after_sale.rejected_reason_text
                            returnType.text = response.after_sale.type
                            returnNo.text = response.after_sale.sn
                            apply_time.text = response.after_sale.apply_time
                            tvReturnCounts.text = "x${response.after_sale.counts}"
                            tvReturnMoney.text = "${response.after_sale.goods_price}"
                            // Cleared first so a repeated response does not append duplicate
                            // photos; the same list instance is then handed to the adapter.
                            picsList.clear()
                            for (item in response.after_sale.pics) {
                                picsList.add(item)
                            }
                            returnAdapter.setNewData(picsList)
                        }

                        // When is_send is not 1, the arrow is hidden and the logistics row stops
                        // receiving clicks.
                        if (response.is_send != 1) {
                            ivRight.visibility = View.GONE
                            llShip.isEnabled = false
                        }
                        shipping_text.text = response.shipping_text
                        tvState.text = response.state_text
                        // The sub-status view is hidden when its text is empty, but its text is
                        // still assigned on the next line.
                        if (TextUtils.isEmpty(response.state_text_sub)) {
                            tvState_text_sub.visibility = View.GONE
                        }
                        tvState_text_sub.text = response.state_text_sub
                        tvNameDes.text = "${response.consignee}  ${response.phone}"
                        tvAddress.text = response.address
                        sku_text.text = response.sku_select_text
                        goods_names.text = response.goods_name
                        tvMoney.text = response.goods_price
                        tvCounts.text = "x${response.counts}"
                        total_price.text = "￥${response.total_price}"
                        ship_price.text = "+￥${response.ship_price}"
                        // "#0.00" keeps at least one integer digit and exactly two decimals.
                        val decimalFormat = DecimalFormat("#0.00")
                        val lastMoneyText = decimalFormat.format(
                            response.total_price.toDouble() + response.ship_price.toDouble() -
                                    response.coupon_price.toDouble()
                        )
                        // Coupon and shipping show their raw server strings, while lastMoney shows
                        // the locally computed and formatted figure.
                        coupon_price.text = "-￥${response.coupon_price}"
                        lastMoney.text = "￥${lastMoneyText}"
                        sn.text = response.sn
                        create_time.text = response.create_time
                        pay_time.text = response.pay_time
                        pay_sn.text = response.trade_no
                        tvNickName.text = response.nick_name
                        textPayType.text = response.pay_type
                        // The main goods thumbnail loads for every status-1 response, including
                        // after-sale orders whose goods block is hidden.
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                            mContext,
                            ImageConfigImpl.builder()
                                .url(response.goods_thumb)
                                .imageView(goods_thumb)
                                .placeholder(R.drawable.loading_square)
                                .errorPic(R.drawable.loading_square)
                                .build()
                        )
                    }
                }
            })
    }

    /**
     * Returns the layout resource that this activity uses for its content.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sell_order_detail
    }
}
