/*
 * Shows one user's market goods in a two-column grid with pull-to-refresh and paged load-more, and
 * lets the viewer like an item. obtainPresenter builds the adapter and its click listeners,
 * initView caches the inflated view and reads id_2 and type from the arguments, and initData sets
 * up the list and starts the first refresh. onRefresh and onLoadMoreRequested set curParge and
 * isOnLoadMore, and netWork then fetches that page and either replaces or appends the adapter's
 * data. The category and key event handlers store their value and reload from page one, and
 * Market_like updates a single row from its reply.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Market_likeResponse
import com.melnolio.www.app.net.response.Marketuser_indexResponse
import com.melnolio.www.app.net.response.Marketuser_indexResponse.DataBean
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.event.MarketKeyEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_market_shoping.*
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class UserMarketShopingFragment : BaseFragment<MyOrderPresenter>(), IView,
	SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


	private var mAdapter: MyAdapter? = null
	private var mInflate: View? = null
	private var itemDecoration: DividerDecoration? = null
	var noDataView: View? = null
	/**
	 * Page-size threshold: netWork treats a page with fewer items than this as the last one.
	 */
	var PARGE_MAX_ROW = 10
	/**
	 * Page to request; onRefresh resets it to 1, a load-more raises it, and onLoadMoreFailed
	 * lowers it again.
	 */
	var curParge = 1
	/**
	 * True while a load-more request is pending; netWork appends when it is set and replaces the
	 * list when it is clear.
	 */
	internal var isOnLoadMore = false
	var netType = ""
	var type = ""
	/**
	 * Java sees the setter of this property under the name setId.
	 */
	@set:JvmName("setId")
	var id_2 = ""
	var name = ""
	var cate_id = ""
	var key = ""
	/**
	 * Binds one goods item: thumbnail, name, store, price, like count, a round avatar and the like
	 * icon.
	 */
	class MyAdapter(layoutResId: Int, data: MutableList<DataBean>) :
		BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId, data) {
		override fun convert(helper: BaseViewHolder, item: DataBean?) {
			// Registers heardIv and zanIv so that their taps reach the item-child listener set in
			// obtainPresenter.
			helper.addOnClickListener(R.id.heardIv, R.id.zanIv)

			// Loads the goods thumbnail center-cropped, with a placeholder shown while it loads.
			ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
				mContext,
				ImageConfigImpl.builder().url(item!!.goods_thumb).isCenterCrop(true)
					.placeholder(R.drawable.fill_info_header)
					.imageView(helper.getView(R.id.image)).build()
			)



			helper.setText(R.id.shopNameTv, printNoNull(item.goods_name))
			helper.setText(R.id.store_nameTv, printNoNull(item.store_name))
			helper.setText(R.id.priceTv, printNoNull(item.shop_price))
			helper.setText(R.id.shopCountTv, printNoNull(item.like_counts))
			ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(item.pic).isCenterCrop(true)
					.isCircle(true)
					.placeholder(R.drawable.fill_info_header)
					.imageView(helper.getView(R.id.heardIv)).build())

			// An is_like of 1 shows the liked icon; any other value shows the unliked one.
			helper.setImageResource(R.id.zanIv,if(item.is_like==1) R.drawable.ic_zan else R.drawable.ic_nozan)
		}
	}

	/**
	 * 初始化view
	 */
	override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The view is inflated only once and then reused on every later call.
		if (mInflate == null) {
			mInflate = inflater.inflate(R.layout.fragment_market_shoping, container, false)
		}
		// A reused view may still be attached to its earlier container, so it is detached before
		// being returned. On first inflation the parent is null, the cast throws, and the
		// exception is caught and printed.
		try {
			val parent = mInflate!!.parent as ViewGroup
			parent.removeView(mInflate)
		} catch (e: Exception) {
			e.printStackTrace()
		}

		arguments?.let {
			// toString on a missing argument yields the text "null", so id_2 and type are never
			// null.
			id_2 = it.getString("param1").toString()
			type = it.getString("param2").toString()

		}
		return mInflate!!
	}

	/**
	 * 初始化数据
	 */
	override fun initData(savedInstanceState: Bundle?) {
		// The !! calls below need mAdapter, which obtainPresenter creates.
		RecyclerViewUtils.configRecyclerView(
			mRecyclerView,
			GridLayoutManager(mContext, 2)
		)
		// initRecycle sets a fresh two-column grid layout manager, attaches the refresh listener
		// and prepares the empty view.
		initRecycle(mRecyclerView)
		mRecyclerView!!.adapter = mAdapter
		mAdapter!!.setOnLoadMoreListener(this)
		// Loads page 1 as soon as the list is ready.
		onRefresh()

	}

	/**
	 * 获取Presenter
	 */
	override fun obtainPresenter(): MyOrderPresenter {
		// The adapter starts with an empty list, which netWork fills.
		mAdapter =
			MyAdapter(R.layout.item_market_user_shop_fragment, ArrayList())

		mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
			override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
						// Opens the detail screen for the id of the tapped item.
						MarketShopingDetailActivity.startMarketShopingDetailActivity(mContext, mAdapter!!.data[position].id)
			}
		})

		mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
			override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

				var bean = mAdapter!!.data[position]

			when(view!!.id){
				R.id.heardIv->{
					// Opens the user page for id_2 from the fragment's arguments, not for an id
					// taken from the tapped item.
					MarketUser_indexActivity.startMarketUser_indexActivity(mContext, id_2)
				}
				R.id.zanIv->{
					Market_like(bean.id,position)
				}
			}
			}
		})

		return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
	}

	private fun initRecycle(recyclerView: RecyclerView?) {
		swipeLayout!!.setOnRefreshListener(this)
		val layoutManager = GridLayoutManager(context, 2)
		recyclerView!!.layoutManager = layoutManager
		// The decoration is added only once, so a later call does not stack a second divider on
		// the list.
		if (itemDecoration == null) {
			itemDecoration = DividerDecoration(
				ContextCompat.getColor(context!!, R.color.lineSecond),
				DpUtils.convertDpToPixel(1f, context).toInt(),
				DpUtils.convertDpToPixel(14f, context).toInt(),
				DpUtils.convertDpToPixel(14f, context).toInt()
			)
			recyclerView.addItemDecoration(itemDecoration!!)
		}
		// Rebuilt on every call; netWork shows it as the empty view when a refresh returns nothing
		// or the status is not 1.
		noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
	}

	override fun showLoading() {
		LoadingDialogUtils.showLoading(context)
	}

	override fun hideLoading() {
		LoadingDialogUtils.dismissLoadDialog()
	}

	override fun showMessage(message: String) {
		Preconditions.checkNotNull(message)
		ArtUtils.snackbarText(message)
	}

	override fun handleMessage(message: Message) {
		Preconditions.checkNotNull(message)
		when (message.what) {
			0 -> {

			}
		}
	}

	override fun onRefresh() {
		LogE("refresh")
		// Load-more is switched off before the page-one request starts.
		mAdapter!!.setEnableLoadMore(false)
		curParge = 1
		isOnLoadMore = false
		netWork()
	}

	override fun onLoadMoreRequested() {
		isOnLoadMore = true
		LogE("loadMore")
		// For example, after page 2 has loaded this asks for page 3; if that request fails,
		// onLoadMoreFailed steps back to 2, so the next attempt asks for page 3 again.
		curParge++
		netWork()
	}

	private fun onLoadMoreFailed() {
		// Acts only when a load-more is pending, so a failed refresh leaves curParge at 1.
		if (isOnLoadMore) {
			isOnLoadMore = false
			curParge--
			mAdapter!!.loadMoreFail()
		}
	}

	fun LogE(message: String) {
		LogUtils.e(TAG, "" + message)
	}

	fun netLogE(str: String) {
		LogE(TAG + "：" + str)
	}

	/**
	 * Run from doOnSubscribe: shows the refresh spinner and the loading dialog and disables the
	 * swipe gesture while a request runs. Any exception is caught and printed.
	 */
	fun enableswipeLayout() {
		LogE("enableswipeLayout")
		try {
			swipeLayout.isRefreshing = true
			swipeLayout.isEnabled = false
			showLoading()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Undoes enableswipeLayout; it runs from doFinally after success, error or disposal.
	 */
	fun disenableswipeLayout() {
		LogE("disenableswipeLayout")
		try {
			hideLoading()
			swipeLayout.isRefreshing = false
			swipeLayout.isEnabled = true
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Stores the category from the event and reloads from page one.
	 */
	@Subscribe
	fun reveiceMarketCateEvnet(event: MarketCateEvnet){
		cate_id = event.cate
		onRefresh()
	}

	/**
	 * Shares its name with the handler above and is told apart by the event type; it stores the
	 * key and reloads from page one.
	 */
	@Subscribe
	fun reveiceMarketCateEvnet(event: MarketKeyEvnet){
		key = event.key
		onRefresh()
	}

	companion object {
		@JvmStatic
		fun newInstance(type: String, param2: String) =
			UserMarketShopingFragment().apply {
				arguments = Bundle().apply {
					putString("param1", type)
					putString("param2", param2)
				}
			}
	}


	/**
	 * 做网络请求
	 */
	private fun netWork() {
		LogE("" + TAG)

		// Requests page curParge with "1" and id_2. The spinner is switched on in doOnSubscribe
		// and off in doFinally, both on the main thread, and failures are retried through
		// RetryWithDelay.
		ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
			.Marketuser_index("1",curParge.toString(), id_2)
			.subscribeOn(Schedulers.io())
			.retryWhen(
				RetryWithDelay(
					Constant.RetryWithDelay_maxRetries,
					Constant.RetryWithDelay_retryDelaySecond
				)
			)
			.doOnSubscribe { enableswipeLayout() }
			.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
			.doFinally { disenableswipeLayout() }.subscribe(object :
				ErrorHandleSubscriber<Marketuser_indexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
				override fun onNext(response: Marketuser_indexResponse) {
					if (response.status == 1){
						// The threshold is set back to 10 on every successful reply.
						PARGE_MAX_ROW = 10
					var data = response.getData()
					// The flag chooses between appending a page and replacing the list. It is
					// cleared when a successful response arrives, a load-more fails or a refresh
					// starts.
					if (isOnLoadMore) {
						isOnLoadMore = false
						mAdapter!!.loadMoreComplete()
						// An empty load-more page ends paging without changing the list.
						if (data.size <= 0) {
							netLogE("加载更多，没有数据")
							mAdapter!!.loadMoreEnd()
						} else {
							netLogE("加载更多，updateRecyclerView")
							mAdapter!!.loadMoreComplete()
							mAdapter!!.addData(data)
							// For example, a load-more page of 7 items is appended and, being
							// under 10, ends paging; a page of 10 items leaves load-more open.
							if (data.size < PARGE_MAX_ROW) {
								netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
								mAdapter!!.loadMoreEnd()
							}
						}
					} else {
						// A refresh replaces the whole list with the first page.
						if (data.size > 0) {
							netLogE("刷新，添加数据")
							mAdapter!!.setNewData(data)
							if (data.size < PARGE_MAX_ROW) {
								netLogE("刷新 数量不够多，最后一页数据：" + data.size)
								mAdapter!!.loadMoreEnd()
							}
						} else {
							netLogE("刷新，没有数据")
							mAdapter!!.setNewData(ArrayList())
							mAdapter!!.loadMoreEnd()
							// An empty first page clears the list and shows noDataView.
							mAdapter!!.setEmptyView(noDataView)
						}
					}}else{
						// When status is not 1, the list is left as it is, a pending load-more is
						// marked failed, the empty view is set and the server's message is shown.
						onLoadMoreFailed()
						mAdapter!!.setEmptyView(noDataView)
						ToastUtils.showShort(printNoNullNetRet(response.info).toString())
					}

				}

				override fun onError(t: Throwable) {
					// Steps back the page of a failed load-more before the error handler reports
					// the error.
					onLoadMoreFailed()
					super.onError(t)
				}
			})
	}


	/**
	 * Sends a like for the item id without a loading dialog. On status 1 the matching row is
	 * updated from the reply; otherwise the server's info text is toasted.
	 */
	fun Market_like(id: String,position:Int) {
		ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
			.Market_like(id)
			.subscribeOn(Schedulers.io())
			.retryWhen(
				RetryWithDelay(
					Constant.RetryWithDelay_maxRetries,
					Constant.RetryWithDelay_retryDelaySecond
				)
			)
			.doOnSubscribe {  }
			.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
			.doFinally {  }.subscribe(object :
				ErrorHandleSubscriber<Market_likeResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
				override fun onNext(response: Market_likeResponse) {
					if (response.status == 1){

						// The item is looked up again by its id when the reply arrives, so the
						// update goes to the liked item even if the list has changed.
						val index = mAdapter!!.data.indexOfFirst { it.id == id }
						if (index >= 0) {
							var bean = mAdapter!!.data[index]
							// The like count and like state come from the reply instead of being
							// toggled on the device.
							bean.setLike_counts(response.getLike_counts());
							bean.setIs_like(response.isIs_like());

							mAdapter!!.notifyItemChanged(index)
						}
					}else{
						ToastUtils.showShort(printNoNullNetRet(response.info))

					}

				}
			})
	}

	override fun setData(data: Any?) {}

}
