/*
 * Lets a seller ship one order, identified by the "id" extra. On start, getBeforeData fetches the
 * consignee, address, return address and courier list, and fills the views. The user picks a
 * delivery mode from the two-item list, which sets send_type and shows or hides the courier
 * fields, and may pick a courier from the fetched list. Submitting validates those choices and
 * calls sellerSendGoods. When the server answers with status 1, it posts a refresh event and
 * closes the screen. Choosing a return address opens AddressListActivity, and the data is fetched
 * again when that screen returns.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.mvp.model.BeforeSendGoodsModel
import com.melnolio.www.mvp.model.CommonRepository
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.ruffian.library.widget.RLinearLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class DeliverGoodsActivity : MyBaseActivity(), View.OnClickListener {

    /**
     * Assigned in the first onNext. The click handlers that read it check isInitialized first.
     */
    lateinit var beforeSendGoodsModel: BeforeSendGoodsModel
    var id = ""
    /**
     * Two mode labels. The index picked becomes send_type, which is sent to the server.
     */
    var list = arrayOfNulls<String>(2)
    /**
     * -1 means no mode has been chosen yet. Submit refuses to proceed while it is -1.
     */
    var send_type = -1
    /**
     * Stays -1 until a fetch with status 1 arrives. A fetched 0 shows the prompt text but still
     * passes the -1 check on submit.
     */
    var refund_address_id = -1
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("立即发货")
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .statusBarDarkFont(true, 0.2f)
            .init()
        // The !! throws NullPointerException if the screen is started without the "id" extra.
        id = intent.getStringExtra("id")!!

        // The fetch starts before list is filled. The popup only reads list on a later tap, so
        // both labels are set by then.
        getBeforeData()

        list[0] = "无需物流"
        list[1] = "快递寄货"

        findViewById<TextView>(R.id.tvSelectDeliverMode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSelectLogistics).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDeliver).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCopy).setOnClickListener(this)
        findViewById<RLinearLayout>(R.id.llReturn).setOnClickListener(this)
    }


    private fun getBeforeData() {
        // The request runs on the io scheduler and is retried with a delay on error. The loading
        // dialog is shown when the chain is subscribed and hidden in doFinally, which runs on
        // completion, error or disposal.
        val observable = (ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().
            createRepository(CommonRepository::class.java).beforeSellerSendGoods(id))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                // The subscribeOn(mainThread) placed below this doOnSubscribe makes this call run
                // on the main thread.
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally() {
                hideLoading()
            } //取消loading

        val rxErrorHandler =
            ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        val subscribe = object :
            ErrorHandleSubscriber<BeforeSendGoodsModel>(rxErrorHandler) {
            override fun onNext(response: BeforeSendGoodsModel) {
                // Stored whatever the status. tvSelectLogistics and ivCopy read this lateinit
                // field, so tapping them before the first response does nothing.
                beforeSendGoodsModel = response
                // Any other status leaves the address views and refund_address_id unchanged.
                if (response.status == 1){
                    findViewById<TextView>(R.id.tvNameDes).text = response.consignee + "  " + response.phone
                    findViewById<TextView>(R.id.tvAddress).text = response.address
                    refund_address_id = response.refund_address_id
                    if (response.refund_address_id == 0){
                        findViewById<TextView>(R.id.tvSelectReturnAddress).text = "选择默认退货地址"
                    } else {
                        findViewById<TextView>(R.id.tvSelectReturnAddress).text = response.refund_address_text
                    }
                }

            }
        }
        observable.subscribe(subscribe)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_deliver_goods
    }

    override fun onClick(v: View?) {
        // The !! throws if the click passes a null view.
        when (v!!.id) {
            R.id.tvSelectDeliverMode -> {
                XPopup.Builder(this)
                    .asBottomList("请选择发货方式", list) { position, text ->
                        findViewById<TextView>(R.id.tvSelectDeliverMode).text = list[position]
                        // Position 0 hides the courier, tracking number and return-address rows
                        // and their two dividers. Position 1 shows them again.
                        send_type = position
                        if (position == 0) {
                            findViewById<LinearLayout>(R.id.llCompany).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llNum).visibility = View.GONE
                            findViewById<RLinearLayout>(R.id.llReturn).visibility = View.GONE
                            findViewById<View>(R.id.view).visibility = View.GONE
                            findViewById<View>(R.id.view1).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.llCompany).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llNum).visibility = View.VISIBLE
                            findViewById<RLinearLayout>(R.id.llReturn).visibility = View.VISIBLE
                            findViewById<View>(R.id.view).visibility = View.VISIBLE
                            findViewById<View>(R.id.view1).visibility = View.VISIBLE
                        }
                    }
                    .show()
            }

            R.id.tvSelectLogistics -> {
                if (!::beforeSendGoodsModel.isInitialized) return
                XPopup.Builder(this)
                    .maxHeight((ScreenUtils.getScreenHeight(mContext) * 0.7f).toInt())
                    .asBottomList("请选择快递公司", beforeSendGoodsModel.shipping_company) { position, text ->
                        findViewById<TextView>(R.id.tvSelectLogistics).text = beforeSendGoodsModel.shipping_company[position]
                    }
                    .show()

            }

            R.id.tvDeliver -> {
                // The checks run in order and stop at the first failure, each showing its own
                // toast.
                if (send_type == -1){
                    ToastUtils.showShort("请选择发货方式")
                    return
                }
                // Mode 0 skips every courier check. The empty courier and number fields are still
                // sent as they are.
                if (send_type != 0) {
                    if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvSelectLogistics).text.toString())) {
                        ToastUtils.showShort("请选择物流公司")
                        return
                    }
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtNum).text.toString().trim())) {
                        ToastUtils.showShort("请填写快递单号")
                        return
                    }
                    // Passes once any fetch with status 1 has set the id, including a value of 0.
                    if (refund_address_id == -1){
                        ToastUtils.showShort("请选择默认退货地址")
                        return
                    }


                }
                sellerSendGoods()
            }

            R.id.ivCopy -> {
                if (!::beforeSendGoodsModel.isInitialized) return
                ClipboardUtils.copyText(beforeSendGoodsModel.consignee + "  " + beforeSendGoodsModel.phone +"\n" + beforeSendGoodsModel.address)
                ToastUtils.showShort("复制成功")
            }

            R.id.llReturn -> {
                // Request code 257 is the one matched in onActivityResult.
                startActivityForResult(Intent(this, AddressListActivity::class.java),257)
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fetches again whatever the resultCode, so backing out of the address list also reloads
        // the data. This is how a newly chosen return address reaches the screen.
        if (requestCode == 257){
            getBeforeData()
        }
    }

    private fun sellerSendGoods(){
        // The courier name and the trimmed tracking number are read from the views at the moment
        // of the call.
        val observable = (ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().
            createRepository(CommonRepository::class.java).sellerSendGoods(id,send_type,refund_address_id,findViewById<TextView>(R.id.tvSelectLogistics).text.toString(),findViewById<EditText>(R.id.edtNum).text.toString().trim()))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally() {
                hideLoading()
            } //取消loading

        val rxErrorHandler =
            ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        val subscribe = object :
            ErrorHandleSubscriber<BeforeSendGoodsModel>(rxErrorHandler) {
            // The reply is parsed as a BeforeSendGoodsModel, and only status and info are read
            // from it.
            override fun onNext(response: BeforeSendGoodsModel) {
                if (response.status == 1){
                    // Broadcasts the "REFRESH_MY_ORDER" tag with an empty payload before closing,
                    // for any order lists subscribed on the default bus.
                    EventBus.getDefault().post(BaseEvent("REFRESH_MY_ORDER",""))
                    finish()
                } else{
                    // On any status other than 1, the server's info text is shown and the screen
                    // stays open so the user can retry.
                    ToastUtils.showShort(response.info)
                }

            }
        }
        observable.subscribe(subscribe)
    }
}
