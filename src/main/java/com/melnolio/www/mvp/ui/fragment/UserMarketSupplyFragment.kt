/*
 * Shows one user's market supply posts in a vertical list with pull-to-refresh and paged
 * load-more. obtainPresenter creates the adapter and its click listeners, initView caches the
 * inflated view and reads id_2 and type from the arguments, and initData attaches the adapter and
 * starts the first refresh. onRefresh and onLoadMoreRequested set curParge and isOnLoadMore, and
 * netWork fetches that page and either replaces the adapter's list or appends to it. Each row
 * shows store, time, title, content and an attention icon above a horizontal strip of images that
 * has its own nested adapter. Marketattention sends an attention change for an id and updates the
 * row at the given index.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.Marketuser_indexResponse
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
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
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

class UserMarketSupplyFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Cached inflated view; initView inflates it only once and returns it again on later calls.
     */
    private var mInflate: View? = null
    @set:JvmName("setId")
    var id_2: String = ""
    var type: String = ""
    var name: String = ""
    private var mAdapter: MyAdapter? = null
    var netType: String = ""
    var PARGE_MAX_ROW = 10 //默认的请求的数据
    var curParge = 1 //默认的请求页码

    /**
     * Set by the MarketCateEvnet handler just before it reloads from page one.
     */
    var cate_id = ""
    /**
     * Set by the MarketKeyEvnet handler just before it reloads from page one.
     */
    var key: String = ""

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_market_shoping, container, false)
        }
        try {
            // A reused view may still sit in its earlier container and is detached here. On first
            // inflation the parent is null, the cast throws, and the exception is caught and
            // printed.
            val vp = mInflate?.parent as ViewGroup
            vp.removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        arguments?.let {
            // The string template turns a missing argument into the text "null", so both fields
            // always hold a non-null string.
            id_2 = "${it.getString("param1")}"
            type = "${it.getString("param2")}"
        }

        return mInflate
    }

    override fun initData(savedInstanceState: Bundle?) {

        // initRecycle, called next, replaces this layout manager with a fresh vertical
        // LinearLayoutManager.
        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(mContext))
        initRecycle(mRecyclerView)

        // mAdapter must already exist, because obtainPresenter creates it and the !! below needs
        // it.
        mRecyclerView.setAdapter(mAdapter)
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()

    }
    override fun obtainPresenter(): MyOrderPresenter {
        // Rows start empty; netWork fills them.
        mAdapter = MyAdapter(R.layout.item_user_market_supply_fragment, mutableListOf())
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the detail screen for the id of the tapped post.
                MarketSupplyDetailActivity.startMarketSupplyDetailActivity(mContext, mAdapter!!.data[position].id)
            }
        })
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = mAdapter!!.data[position]
                when (view.id) {
                    R.id.headIv -> {
                        // Opens the user page for id_2 from the fragment's arguments, whichever
                        // row was tapped.
                        MarketUser_indexActivity.startMarketUser_indexActivity(mContext, id_2)
                    }

                }
            }
        })
        // The presenter is built after the adapter and its listeners are in place.
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }
    var noDataView: View? = null
    private var itemDecoration: DividerDecoration? = null
    private fun initRecycle(mRecyclerView: RecyclerView) {
        // Pull-down gestures call onRefresh.
        swipeLayout!!.setOnRefreshListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(getContext())

        // The divider is added only once, so later calls do not stack another decoration on the
        // list.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(ContextCompat.getColor(getContext()!!, R.color.lineSecond), DpUtils.convertDpToPixel(1f, getContext()).toInt(), DpUtils.convertDpToPixel(14f, getContext()).toInt(), DpUtils.convertDpToPixel(14f, getContext()).toInt())
            mRecyclerView.addItemDecoration(itemDecoration as DividerDecoration)
        }
        // Rebuilt on every call; netWork sets it as the empty view when a refresh finds nothing or
        // the status is not 1.
        noDataView = DataStatusViewUtils.getView(getActivity(), 3, "", null)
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
        }
    }
//===================================================下拉刷新===========================================================

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off before the page-one request starts.
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    //====================================加载更多====================================================
    internal var isOnLoadMore = false
    /**
     * Set before the request so that netWork appends the reply instead of replacing the list.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // For example, after page 1 this requests page 2; if that request fails, onLoadMoreFailed
        // steps back to 1, so the next attempt asks for page 2 again.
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
     * Run from doOnSubscribe: shows the spinner and loading dialog and disables the swipe gesture
     * while a request runs. Any exception is caught and printed.
     */
    fun enableswipeLayout() {
        try {
            LogE("enableswipeLayout")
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

    // Loads page curParge; refresh replaces the list, load-more appends to it
    private fun netWork() {
        LogE("$TAG")

        val model: CommonRepository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
        // Requests page curParge with "2" and id_2 on the io scheduler. doOnSubscribe runs on the
        // main thread because of the later subscribeOn, and failures are retried through
        // RetryWithDelay before onError is reached.
        model.Marketuser_index("2", "" + curParge, id_2).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable: Disposable -> enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenableswipeLayout() }
                .subscribe(object : ErrorHandleSubscriber<Marketuser_indexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: Marketuser_indexResponse) {
                        if (response.status == 1) {

                            // The threshold is set back to 10 on every successful reply.
                            PARGE_MAX_ROW = 10
                            val data = response.data
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                // An empty load-more page ends paging and leaves the list
                                // unchanged.
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(data)
                                    // For example, a load-more page of 4 items is appended and,
                                    // being under 10, ends paging; a page of 10 items keeps
                                    // load-more open.
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // A refresh with items replaces the whole list with page one.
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
                                    // An empty first page clears the list, ends paging and shows
                                    // noDataView.
                                    mAdapter!!.emptyView = noDataView
                                }
                            }
                        } else {
                            // Any status other than 1 fails a pending load-more and shows the
                            // no-data view and a toast with the server's info text.
                            onLoadMoreFailed()
                            mAdapter!!.emptyView = noDataView
                            ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                        }
                    }

                    override fun onError(t: Throwable) {
                        // Steps back the page of a failed load-more first, then lets the error
                        // handler report the error.
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    /**
     * Sends an attention change for the id, with the loading dialog shown for the duration of the
     * request. The reply is applied to the row at index, the position given by the caller.
     */
    fun Marketattention(id: String, index: Int) {
        val model: CommonRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
        model.Marketattention(id).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable: Disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MarketattentionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: MarketattentionResponse) {
                        if (response.status == 1) {
                            // The attention state comes from the reply, and only that row is
                            // redrawn.
                            mAdapter!!.data[index].setIs_attention(response.isIs_attention())
                            mAdapter!!.notifyItemChanged(index)
                        } else if (response.status != 2) {
                            if (!StringUtils.isEmpty(response.info)) {
                                ToastUtils.showShort(response.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                        }
                    }
                })
    }

    override fun setData(data: Any?) {

    }

    /**
     * Binds one supply post and builds a fresh horizontal image strip for it on every bind.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<Marketuser_indexResponse.DataBean>) : BaseQuickAdapter<Marketuser_indexResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: Marketuser_indexResponse.DataBean) {
            // Registers guanzhuIv and headIv so that their taps reach the item-child click
            // listener.
            helper.addOnClickListener(R.id.guanzhuIv, R.id.headIv)
            ArtUtils.obtainAppComponentFromContext(this.mContext).imageLoader()
                    .loadImage(mContext, ImageConfigImpl.builder()
                            .url(item.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(helper.getView(R.id.headIv))
                            .build())
            helper.setText(R.id.nameTv, printNoNull(item.store_name))

            helper.setText(R.id.timeTv, printNoNull(item.create_time))
            // An is_attention of 1 shows the followed icon; any other value shows the follow icon.
            helper.setImageResource(R.id.guanzhuIv, if (item.is_attention == 1) R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)
            helper.setText(R.id.titleTv, printNoNull(item.title))
            helper.setText(R.id.contentTv, printNoNull(item.content))

            var recyclerView: RecyclerView = helper.getView(R.id.mRecyclerView)
            // The nested list gets a new horizontal layout manager on every bind.
            recyclerView.layoutManager = LinearLayoutManager(this.mContext, OrientationHelper.HORIZONTAL, false)
            val imageList = mutableListOf<String>()
            // The pictures are copied into a new list; if the copy throws, the exception is
            // printed and the row shows no images.
            try {
                imageList.addAll(item.pics)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A new anonymous adapter is created over the copied URLs for each bind, and each
            // image is loaded center-cropped with a placeholder.
            var imageAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_image_market_supply_fragment, imageList) {
                override fun convert(helper: BaseViewHolder, imageUrl: String) {
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                            .loadImage(mContext, ImageConfigImpl.builder()
                                    .url(imageUrl)
                                    .isCenterCrop(true)
                                    .placeholder(R.drawable.fill_info_header)
                                    .imageView(helper.getView(R.id.image))
                                    .build())
                }
            }
            // Setting the adapter replaces whatever strip the recycled row showed before.
            recyclerView.adapter = imageAdapter
        }
    }

    companion object {

        /**
         * Stores both strings under "param1" and "param2", the keys initView reads.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                UserMarketSupplyFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }

    /**
     * Stores the category from the event and reloads from page one.
     */
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketCateEvnet) {
        this.cate_id = event.cate
        onRefresh()
    }

    /**
     * Shares its name with the handler above and is told apart by the event type; it stores the
     * key and reloads from page one.
     */
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketKeyEvnet) {
        this.key = event.key
        onRefresh()
    }

}
