/*
 * Shows one supply order's details. initData reads the order id from the launch Intent and calls
 * my_order_supply_detail, which fetches the detail through CommonRepository. On a status-1 reply,
 * onNext fills the text views and a horizontal image row; other statuses either do nothing or show
 * a toast. Every reply is kept in mresponse, which the call button later reads to open a
 * one-to-one chat. The request's Disposable is stored so onDestroy can cancel it.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.my_order_supply_detailResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyOrderSupplayDescActivity : MyBaseActivity() {
    companion object {
        /**
         * Launch through here, or supply an "id" string extra yourself: initData reads that extra
         * with !! and throws when it is absent.
         */
        fun startMyOrderSupplayDescActivity(context: Context, id: String) {
            val intent = Intent(context, MyOrderSupplayDescActivity::class.java).putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_order_supplay_desc
    }

    /**
     * Set on every reply before its status is checked, and read by the call button; until the
     * first reply arrives it is uninitialized.
     */
    lateinit var mresponse: my_order_supply_detailResponse
    var id: String = ""
    /**
     * Captured in onSubscribe so onDestroy can cancel the request, which stops onNext from
     * touching views after the screen is gone.
     */
    private var detailDisposable: Disposable? = null

    override fun onDestroy() {
        detailDisposable?.dispose()
        super.onDestroy()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must be set before my_order_supply_detail runs, because that request sends this id as
        // its key.
        id = intent.getStringExtra("id")!!
        setTitle("订单详情")
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        my_order_supply_detail()

        // A tap before any reply reaches mresponse throws on the uninitialized property; the catch
        // swallows that, so nothing opens. Once a reply exists, the tap opens a C2C chat with the
        // reply's im_id, titled with its name.
        findViewById<TextView>(R.id.callBt).setOnClickListener {
            try {
                val info = ChatInfo();
                info.setType(TIMConversationType.C2C)
                info.setId(mresponse.data.im_id)
                var name = mresponse.data.name
                info.setChatName(name)
                ChatActivity.startChatActivity(mActivity, info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun my_order_supply_detail() {
        SPUtils.getInstance().getString("ustoken")
        val commonRepository =
            ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)

        // The first subscribeOn puts the network source on the io thread. doOnSubscribe sits below
        // the main-thread subscribeOn, so showLoading runs on the main thread. Results come back
        // on main, and doFinally hides the loader after success, after the final error, or on
        // dispose.
        commonRepository
            .my_order_supply_detail(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<my_order_supply_detailResponse>(
                ArtUtils.obtainAppComponentFromContext(
                    mContext
                ).rxErrorHandler()
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    detailDisposable = d
                }

                override fun onNext(response: my_order_supply_detailResponse) {
                    // Stored before the status switch, so the chat button has data even when the
                    // status is not 1.
                    mresponse = response
                    when (response.status) {
                        1 -> {
                            //刷新
                            var netMeg = response
                            // create_time is read as whole seconds and turned into text by
                            // changeTime. A value that is not numeric makes toLong throw here.
                            var lasttime = changeTime((response.data.create_time.toLong()))
                            findViewById<TextView>(R.id.titleTv).setText(printNoNull(response.data.title))
                            findViewById<TextView>(R.id.timeTv).setText(printNoNull(response.data.supply_create_time))
                            findViewById<TextView>(R.id.contentTv).setText(printNoNull(response.data.content))
                            findViewById<TextView>(R.id.lasttimeTv).setText(printNoNull(lasttime))
                            findViewById<TextView>(R.id.telTv).setText(printNoNull(response.data.phone))
                            findViewById<TextView>(R.id.conTv).setText(printNoNull(response.data.price))
                            findViewById<TextView>(R.id.nameTv).setText(printNoNull(response.data.name))

                            // Album images sit in a single horizontal, non-reversed row.
                            findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                                LinearLayoutManager(
                                    mContext,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            val albumUrls: ArrayList<String> =
                                ArrayList<String>()
                            // If copying the album throws, the error is printed and the list stays
                            // empty. The row then shows no images, but the text fields above are
                            // already filled.
                            try {
                                albumUrls.addAll(netMeg.data.album)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            findViewById<RecyclerView>(R.id.recyclerView).adapter =
                                object :
                                    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_image_market_supply_fragment, albumUrls) {
                                    // Runs for each bound cell. It loads that URL center-cropped
                                    // into the cell's image view, with the placeholder drawable
                                    // shown until the image arrives.
                                    override fun convert(helper: BaseViewHolder, item: String) {
                                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                            .loadImage(
                                                mContext,
                                                ImageConfigImpl.builder().url(item)
                                                    .isCenterCrop(true)
                                                    .placeholder(R.drawable.fill_info_header)
                                                    .imageView(helper.getView(R.id.image))
                                                    .build()
                                            )

                                    }
                                }
                        }
                        // Status 2 is accepted silently: no view changes and no toast.
                        2 -> {
                        }
                        else -> {
                            // Any other status shows the server's info text, or a generic error
                            // message when info is empty.
                            if (!StringUtils.isEmpty(response.info)) {
                                ToastUtils.showShort(response.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Formats Unix seconds as date plus hour:minute, with two spaces between them, in the default
     * time zone. Example: 90 becomes Date(90000), which is 90000 ms after the epoch.
     */
    fun changeTime(timestamp: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm")
        // The seconds are narrowed to Int before scaling, so the input must fit Int range.
        // Multiplying by the Long 1000L keeps the product itself from overflowing Int.
        return simpleDateFormat.format(Date(timestamp.toInt() * 1000L))
    }
}
