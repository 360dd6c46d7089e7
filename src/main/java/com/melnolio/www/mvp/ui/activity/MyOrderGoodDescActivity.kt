/*
 * Shows the details of one order item, identified by the id passed in the launching intent.
 * initData reads the id, sets the title and status bar, starts my_order_goods_detail and wires the
 * call button. The request's response is kept in mresponse and also written into the image and
 * text views. The call button opens a one-to-one chat using the order's im_id and name, so it
 * depends on that response having arrived.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.my_order_goods_detailResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyOrderGoodDescActivity : MyBaseActivity() {

	/**
	 * Set on every response, whatever its status, and read only by the call button.
	 */
	lateinit var mresponse : my_order_goods_detailResponse
	var id = ""

	override fun initData(savedInstanceState: Bundle?) {
		// The key must match the one used by startMyOrderGoodDescActivity.
		id = intent.getStringExtra("id")
		setTitle("订单详情")
		ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
		my_order_goods_detail()
		findViewById<TextView>(R.id.callBt).setOnClickListener(View.OnClickListener {
			// If the button is tapped before any response arrives, reading the lateinit mresponse
			// throws. The catch turns that, or missing data, into the error toast instead of a
			// crash.
			try {
				val chatInfo = ChatInfo()
				chatInfo.type = TIMConversationType.C2C
				chatInfo.id = mresponse.data.im_id
				chatInfo.chatName = mresponse.data.name
				ChatActivity.startChatActivity(mActivity, chatInfo)
			} catch (e: Exception) {
				e.printStackTrace()
				ToastUtils.showShort("数据错误", *arrayOf<Any>())
			}
		})
	}

	/**
	 * Fetches the detail for id using the same threading as MyOrderActivity.netWork. Network work
	 * runs on io, failures are retried through RetryWithDelay, and results and loading hooks run
	 * on the main thread.
	 */
	fun my_order_goods_detail(){
		SPUtils.getInstance().getString("ustoken")
		ArtUtils.obtainAppComponentFromContext(mContext)
			.repositoryManager()
			.createRepository(CommonRepository::class.java)
			.my_order_goods_detail(
				id
			)
			.subscribeOn(Schedulers.io())
			.retryWhen(
				RetryWithDelay(
					Constant.RetryWithDelay_maxRetries,
					Constant.RetryWithDelay_retryDelaySecond
				)
			)
			.doOnSubscribe { showLoading() }
			.subscribeOn(AndroidSchedulers.mainThread())
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally { hideLoading() }

			.subscribe(object : ErrorHandleSubscriber<my_order_goods_detailResponse>(
				ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
			) {
				override fun onNext(response: my_order_goods_detailResponse) {
					// Stored before the status check, so the call button can use even a
					// non-success response.
					mresponse = response
					if (response.status == 1) {
						// The placeholder shows until the thumbnail loads, and the image is
						// center-cropped to fit the view.
						ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
							ImageConfigImpl
								.builder()
								.url(response.data.goods_thumb)
								.isCenterCrop(true)
								.placeholder(R.drawable.image_empty00)
								.imageView(findViewById(R.id.imageIv))
								.build()
						)
						findViewById<TextView>(R.id.titleTv).setText(printNoNull(response.data.goods_name))
						findViewById<TextView>(R.id.priceTv).setText(printNoNull(response.data.shop_price))
						findViewById<TextView>(R.id.timeTv).setText(printNoNull(response.data.create_time))
						findViewById<TextView>(R.id.nameTv).setText(printNoNull(response.data.name))
						findViewById<TextView>(R.id.telTv).setText(printNoNull(response.data.phone))
						findViewById<TextView>(R.id.conTv).setText(printNoNull(response.data.msg))
					} else if (response.status == 2) {

					} else {
						// Any other status toasts the server's info, or the fixed fallback text
						// when info is empty.
						if (!StringUtils.isEmpty(response.info)) {
							ToastUtils.showShort(response.info, *arrayOf<Any>())
						} else {
							ToastUtils.showShort("数据错误", *arrayOf<Any>())
						}
					}
				}
			})
	}

	override fun initView(savedInstanceState: Bundle?): Int {
		return R.layout.activity_my_order_good_desc
	}

	companion object {
		fun startMyOrderGoodDescActivity(context: Context, id: String) {
			// The id travels as the "id" extra that initData reads.
			context.startActivity(Intent(context, MyOrderGoodDescActivity::class.java).putExtra("id",id))
		}
	}
}
