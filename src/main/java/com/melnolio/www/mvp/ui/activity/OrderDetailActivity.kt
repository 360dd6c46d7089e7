/*
 * Shows one order's details. The companion starter puts the order id into the Intent, and onResume
 * reads it back and calls myOrderDetail. That call fetches the order through CommonRepository on
 * an IO thread with retries and keeps a loading dialog up for the request's life. On success it
 * fills the text views, picks the status image through changeState and binds the line items to a
 * RecyclerView. The live subscription is held in mDisposable so onPause can cancel it, and every
 * resume starts a fresh fetch.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.MyOrderDetailResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.OrderDetailPresenter
import com.melnolio.www.mvp.ui.adapter.MyOrderDerailItemItemAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class OrderDetailActivity : BaseActivity<OrderDetailPresenter>(), IView {
    companion object {
        /**
         * The extra key "order_id" must match the key read in onResume, or the fetch is sent with
         * no id.
         */
        fun startOrderDetailActivity(mContext: Context, order_id : String){
            var intent = Intent(mContext,OrderDetailActivity::class.java)
            intent.putExtra("order_id",order_id)
            mContext.startActivity(intent)
        }
    }
    /**
     * Stays empty until onResume fills it, and myOrderDetail sends whatever value it holds at that
     * moment.
     */
    var order_id = "";
    /**
     * Set by the last doOnSubscribe in myOrderDetail, so onPause can cancel the request that is in
     * flight.
     */
    private var mDisposable: Disposable? = null
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_order_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.OrderDetailTitle)
    }
    override fun obtainPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * The when has no branches, so every message is ignored after the null check.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {

        }
    }

    override fun onResume() {
        super.onResume()
        // The id is read again on every resume, before each fetch.
        order_id = this.getIntent().getStringExtra("order_id");
        myOrderDetail()
    }

    override fun onPause() {
        // Disposing cancels the request and any pending retry, and the chain's doFinally then
        // hides the loading dialog. Clearing the field afterwards drops the reference to the old
        // subscription.
        mDisposable?.dispose()
        mDisposable = null
        super.onPause()
    }
    /**
     * 获取订单详情并显示
     *
     */
    fun myOrderDetail(){
        // The first subscribeOn puts the network call on the IO scheduler. The later
        // subscribeOn(mainThread) only makes the showLoading doOnSubscribe above it run on the
        // main thread. retryWhen resubscribes only its upstream, so the loading dialog is not
        // shown again for each retry. doFinally hides the dialog on success, on error and on
        // dispose.
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .myOrderDetail(order_id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .doOnSubscribe { mDisposable = it }
            .subscribe(object : ErrorHandleSubscriber<MyOrderDetailResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(t: MyOrderDetailResponse) {
                    // Only status 1 fills the screen. Any other status leaves the views as they
                    // were and shows the response's info as a toast.
                    if (t.status == 1) {
                        // The image and the status text come from the same value, so a label that
                        // changeState does not list still shows as text.
                        changeState(t.detail.order_status.toString())
                        findViewById<TextView>(R.id.text_order_status).setText(t.detail.order_status.toString())
                        findViewById<TextView>(R.id.textTime).setText(t.detail.time.toString())
                        // Consignee and phone are joined with spaces, and a trailing space is
                        // kept.
                        findViewById<TextView>(R.id.textName).setText(t.detail.consignee+" "+t.detail.tel+" ")
                        findViewById<TextView>(R.id.textAddress).setText(t.detail.address.toString())
                        findViewById<TextView>(R.id.OrderDetailActivityTotal_price).setText("¥"+t.detail.total_price)
                        // The discount gets a leading minus sign, so a discount of 5 shows as
                        // "-¥5".
                        findViewById<TextView>(R.id.OrderDetailActivitydiscount).setText("-¥"+t.detail.discount)
                        findViewById<TextView>(R.id.OrderDetailActivityshipping_fee).setText("¥"+t.detail.shipping_fee)
                        findViewById<TextView>(R.id.total_price).setText("¥"+t.detail.price)
                        findViewById<TextView>(R.id.total_priceTT).setText("小计：")
                        findViewById<TextView>(R.id.OrderDetailActivity_order_sn).setText("订单编号："+t.detail.order_sn)
                        findViewById<TextView>(R.id.OrderDetailActivity_time).setText("创建时间："+t.detail.time)
                        findViewById<TextView>(R.id.OrderDetailActivity_order_amount).setText("获佣金¥"+t.detail.order_amount)

                        // A new layout manager and adapter are set on each successful load, so
                        // every resume rebinds the whole item list.
                        val mLayoutManager = LinearLayoutManager(this@OrderDetailActivity)
                        findViewById<RecyclerView>(R.id.OrderDetailActivityRv).layoutManager = mLayoutManager

                        val myOrderDerailItemItemAdapter = MyOrderDerailItemItemAdapter(R.layout.item_my_order_item,t.list);
                        findViewById<RecyclerView>(R.id.OrderDetailActivityRv).adapter = myOrderDerailItemItemAdapter



                    } else {
                        // The info text passes through printNoNullNetRet before it is shown.
                        ToastUtils.showShort(printNoNullNetRet(t.info).toString())
                    }
                }
            })
    }

    /**
     * Sets the pending-payment image first, so a label that matches no branch keeps that image.
     * For example, an empty status shows order_detail_image_daifukuan. Two labels, the third and
     * the sixth, share the order_detail_image_jiaoyiwancheng image.
     */
    fun changeState(type : String){
        findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daifukuan)
        when (type){
            "已取消" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_yiquxiao)
            }
            "已完成" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_jiaoyiwancheng)
            }
            "已拒绝" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_yijujue)
            }
            "待付款" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daifukuan)
            }
            "待发货" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daifahuo)
            }
            "已通过" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_jiaoyiwancheng)
            }
            "待收货" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daishouhuo)
            }
            "待评价" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daipinggu)
            }
            "退款申请中" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_tuikuanshenqing)
            }
            "退款成功" ->{
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_tuikuanzhong)
            }
        }

    }
}
