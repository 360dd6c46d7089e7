/*
 * Shows a paged list of coupons with pull-to-refresh and load-more, and lets the user share a
 * coupon's poster image. obtainPresenter builds the adapter and its click listener, and initData
 * depends on that having happened first: it dereferences mAdapter with !!, attaches it and starts
 * the first refresh. onRefresh and onLoadMoreRequested set curParge and isOnLoadMore, then call
 * netWork. netWork fetches that page, and its onNext reads isOnLoadMore to decide whether to
 * replace the list or append to it. Both network calls show the spinner and loading dialog on
 * subscribe and restore them in doFinally.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import androidx.core.util.Preconditions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.net.response.CoupongetPosterResponse
import com.melnolio.www.app.net.response.CouponindexResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.PrivilegedCouponsPresenter
import com.melnolio.www.mvp.ui.adapter.PrivilegedCouponsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class PrivilegedCouponsActivity : BaseActivity<PrivilegedCouponsPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Created in obtainPresenter. Every later use dereferences it with !!, so it must be set
	 * before initData or any callback runs.
	 */
	private var mAdapter: PrivilegedCouponsAdapter? = null
	lateinit var mContext: Activity
	lateinit var handler: Handler


	var noDataView: View? = null


	/**
	 * Page size used to detect the last page. It starts at 10 and is overwritten by page.pageSize
	 * from each successful response.
	 */
	public var PARGE_MAX_ROW = 10


	/**
	 * One-based page number sent to couponindex. A refresh resets it to 1, a load-more increments
	 * it, and a failed load-more decrements it again.
	 */
	var curParge = 1
	/**
	 * True while a load-more request is pending. onNext and onLoadMoreFailed read it to decide how
	 * to handle the result.
	 */
	internal var isOnLoadMore = false


	override fun initData(savedInstanceState: Bundle?) {
		setTitle(R.string.PrivilegedCouponsTitle)
		mContext = this
		handler = Handler()
		ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()

		// Inflated with the swipe layout as parent for its layout params but not attached. It is
		// shown through setEmptyView when a refresh returns no items or the status is not 1.
		noDataView = layoutInflater.inflate(
				R.layout.view_no_coupons,
				findViewById(R.id.swipeLayout), false
		)

		RecyclerViewUtils.configRecyclerView(
				findViewById(R.id.mRecyclerView),
				LinearLayoutManager(this)
		)

		findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
		// Load-more is registered here, but onRefresh disables it until the first refresh response
		// arrives.
		mAdapter!!.setOnLoadMoreListener(this, findViewById(R.id.mRecyclerView))


		findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)


		// Setting the listener alone starts nothing, so the spinner is turned on here and
		// onRefresh is called directly.
		findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
		onRefresh()

	}

	override fun initView(savedInstanceState: Bundle?): Int {
		return R.layout.activity_privileged_coupons
	}

	override fun obtainPresenter(): PrivilegedCouponsPresenter {



		mAdapter = PrivilegedCouponsAdapter(R.layout.item_privileged_coupons2, mutableListOf())

		// Only the share button is handled. An item with can_get equal to 1 requests its poster;
		// any other item just shows a toast.
		mAdapter!!.setOnItemChildClickListener { _, view, position ->

			val bean = mAdapter!!.data[position]
			when (view.id) {
				R.id.relativeLayoutShare -> {
					if (bean.can_get == 1) {
						coupongetPoster("" + bean.id)
					}else{
						ToastUtils.showShort("不能分享")
					}
				}
			}
		}

		return PrivilegedCouponsPresenter(ArtUtils.obtainAppComponentFromContext(this))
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

	override fun handleMessage(message: Message) {
		me.jessyan.art.utils.Preconditions.checkNotNull(message)
		when (message.what) {

		}
	}

	/**
	 * Load-more is turned off during a refresh so that scrolling cannot request a later page while
	 * page 1 reloads.
	 */
	override fun onRefresh() {
		LogUtils.e("refresh")
		mAdapter!!.setEnableLoadMore(false)
		isOnLoadMore = false
		curParge = 1
		netWork()
	}

	/**
	 * The page is advanced before the request; onLoadMoreFailed rolls it back if the request
	 * fails.
	 */
	override fun onLoadMoreRequested() {
		isOnLoadMore = true
		LogUtils.e("loadMore")
		curParge++
		netWork()
	}


	fun LogE(message: String) {
		LogUtils.e(TAG, "" + message)

	}

	fun netLogE(str: String) {
		LogE(TAG + "：" + str)
	}


	/**
	 * Runs on subscribe of each request. It keeps the spinner visible, disables swiping so a
	 * second refresh cannot start, and shows the loading dialog.
	 */
	fun enableswipeLayout() {
		LogE("enableswipeLayout")

		findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
		findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
		showLoading()
	}

	/**
	 * Runs from doFinally. Any exception from dismissing the dialog or touching the views is
	 * printed rather than thrown.
	 */
	fun disenableswipeLayout() {
		LogE("disenableswipeLayout")
		try {
			hideLoading()

			findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
			findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}


		/**
		 * Fetches the poster for one coupon id and, on status 1, downloads the image with Glide's
		 * blocking submit().get() before opening ShareDialog. The loading dialog is posted rather
		 * than shown directly, so it runs after doFinally has dismissed the request's dialog and
		 * stays up during the download.
		 */
		private fun coupongetPoster(id: String) {
		ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
				.coupongetPoster(id)
				.subscribeOn(Schedulers.io())
				.retryWhen(
						RetryWithDelay(
								Constant.RetryWithDelay_maxRetries,
								Constant.RetryWithDelay_retryDelaySecond
						)
				)
				.doOnSubscribe { disposable -> enableswipeLayout() }
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally { disenableswipeLayout() }
				.subscribe(object : ErrorHandleSubscriber<CoupongetPosterResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

					override fun onNext(response: CoupongetPosterResponse) {
						if (response.status == 1) {
							handler.post { showLoading() }
							// The poster image is loaded off the main thread, then shared on the main thread
							Thread {
								try {
									val bitmap = Glide.with(this@PrivilegedCouponsActivity).asBitmap()
											.load(response.img).submit().get()
									handler.post {
										hideLoading()
										// The download can outlast the activity. This check stops
										// the share dialog from opening on a finishing or
										// destroyed activity.
										if (isFinishing || isDestroyed) return@post
										ShareDialog.share(
												this@PrivilegedCouponsActivity,
												ShareUtils.ShareBean().apply {
													type = 1
													image = response.img
													this.bitmap = bitmap
												},
												findViewById<ImageView>(R.id.imagePoster),
												booleanArrayOf(
														true,
														true,
														false,
														false,
														true,
														false
												),
												null
										)
									}
								} catch (e: Exception) {
									e.printStackTrace()
									handler.post {
										hideLoading()
										ToastUtils.showShort("图片加载错误")
									}
								}
							}.start()
						}
					}
				})
	}

	/**
	 * Requests page curParge from couponindex. Failures are retried with delay before reaching
	 * onError.
	 */
	private fun netWork() {
		LogE("$TAG")
		ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
				.couponindex(curParge.toString())
				.subscribeOn(Schedulers.io())
				.retryWhen(
						RetryWithDelay(
								Constant.RetryWithDelay_maxRetries,
								Constant.RetryWithDelay_retryDelaySecond
						)
				)
				.doOnSubscribe { disposable -> enableswipeLayout() }
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally {
					//right: （无论是否返回成功或则失败都执行结束等待动画）
					disenableswipeLayout()
				}
				.subscribe(object : ErrorHandleSubscriber<CouponindexResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
					// After the base handler reports the error, a pending load-more is rolled
					// back.
					override fun onError(t: Throwable) {
						super.onError(t)
						onLoadMoreFailed()
					}

					override fun onNext(response: CouponindexResponse) {
						if (response.status == 1) {
							// Example: with pageSize 10, a load-more returning 7 items appends
							// them and calls loadMoreEnd because 7 < 10. A page of 10 items leaves
							// load-more enabled for the next page.
							PARGE_MAX_ROW =  response.page.pageSize
							var newData = response.list
							if (isOnLoadMore) {//获取更多
								isOnLoadMore = false
								mAdapter!!.loadMoreComplete()
								// An empty load-more page ends paging without changing the list.
								if(newData.size<=0){
									netLogE("加载更多，没有数据")
									mAdapter!!.loadMoreEnd()
								}else{
									netLogE("加载更多，updateRecyclerView")
									mAdapter!!.loadMoreComplete()
									//下面是一些自己的逻辑处理
									mAdapter!!.addData(newData)
									if (newData.size < PARGE_MAX_ROW) {//小于分页，最后一页
										netLogE("isOnLoadMore 数量不够多，最后一页数据：" + newData.size)
										mAdapter!!.loadMoreEnd()
									}
								}
							} else {//刷新数据
								// Re-enables the load-more that onRefresh turned off.
								mAdapter!!.setEnableLoadMore(true)
								if(newData.size>0){
									netLogE("刷新，添加数据")
									mAdapter!!.setNewData(newData)
									if (newData.size< PARGE_MAX_ROW) {//小于分页，最后一页
										netLogE("刷新 数量不够多，最后一页数据：" + newData.size)
										mAdapter!!.loadMoreEnd()
									}
								}else{
									netLogE("刷新，没有数据")
									// Clears the old items so the empty view becomes visible.
									mAdapter!!.setNewData(mutableListOf())
									mAdapter!!.loadMoreEnd()
									mAdapter!!.setEmptyView(noDataView)
								}
							}

						}else {
							// A status other than 1 rolls back a pending load-more, shows the
							// empty view and toasts the response's info text.
							onLoadMoreFailed()
							mAdapter!!.setEmptyView(noDataView)
							ToastUtils.showShort(printNoNullNetRet(response.info).toString())
						}
					}
				})
	}

	companion object {
		@JvmStatic
		fun startPrivilegedCouponsActivity(mContext: Context) {
			mContext.startActivity(Intent(mContext, PrivilegedCouponsActivity::class.java))
		}
	}



	/**
	 * Acts only when a load-more is pending. It undoes the page increment so a retry requests the
	 * same page, and puts the adapter in its load-failed state. A failed refresh leaves curParge
	 * at 1.
	 */
	private fun onLoadMoreFailed() {
		if (isOnLoadMore) {
			isOnLoadMore = false
			curParge--
			mAdapter!!.loadMoreFail()
		}
	}
}
