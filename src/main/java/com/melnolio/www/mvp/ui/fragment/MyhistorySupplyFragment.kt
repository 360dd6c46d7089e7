/*
 * Shows a paged, pull-to-refresh list of history supply records loaded from
 * CommonRepository.MyHistorySupply, and a tap on a row opens MarketSupplyDetailActivity with that
 * record's id. initData wires up the RecyclerView, swipe layout and adapter, then calls onRefresh.
 * onRefresh and onLoadMoreRequested set curParge and isOnLoadMore before calling netWork. The
 * response handler reads isOnLoadMore to choose between replacing the adapter data and appending
 * to it. While a request runs, the swipe gesture is disabled and a loading dialog is shown;
 * doFinally restores both. A MyOrderFragmentEvent with a non-empty date stores it in dat and
 * reloads from the first page.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.melnolio.www.app.net.response.MyHistorySupplayResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

/**
 * Serves as its own refresh listener and load-more listener, so both paging entry points land in
 * onRefresh and onLoadMoreRequested.
 */
class MyhistorySupplyFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in obtainPresenter, not in initData. initData and the response callbacks dereference
     * it with !!, so they depend on obtainPresenter having run first.
     */
    private var mAdapter: MyAdapter? = null
    /**
     * Cached root view, reused across initView calls so the layout is inflated only once per
     * fragment instance.
     */
    private var mInflate: View? = null
    /**
     * Kept so the divider is added only once, even if initRecycle runs again on the same
     * RecyclerView.
     */
    private var itemDecoration: DividerDecoration? = null
    var noDataView: View? = null
    /**
     * Page size, replaced by page.pageSize on every successful response. A page with fewer rows is
     * treated as the last one: with pageSize 10, a page of 7 rows calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10
    var dat: String = ""
    /**
     * 1-based page number, sent to the request as a string.
     */
    var curParge = 1
    /**
     * Set by onLoadMoreRequested and cleared by onRefresh, so the response handler knows whether
     * to append or replace.
     */
    internal var isOnLoadMore = false
    var type = "0";
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only on the first call; later calls return the same view.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_historysupplay, container, false);
        }
        // Detaches the cached view from its old parent, because a view can have only one parent.
        // On the first inflation the parent is null, so the cast throws and the exception is
        // caught.
        try {
            val parent = mInflate!!.getParent() as ViewGroup
            parent.removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle = this.arguments
        if (bundle != null)
            // If the key is missing, getString returns null and Kotlin's toString on null gives
            // the text "null".
            type = bundle!!.getString(MyOrderFragment_TYPE_KEY).toString()

        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts dat at the current year-month. A MyOrderFragmentEvent may later replace it.
        val date = Date(System.currentTimeMillis())
        this.dat = "" + ProjectDateUtils.getNewDateByYM(date)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        RecyclerViewUtils.configRecyclerView(recyclerView, LinearLayoutManager(mContext))
        initRecycle(recyclerView)
        // Opens the detail screen for the tapped record, passing its id as a string.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val dataBean = mAdapter!!.data.get(position)
            MarketSupplyDetailActivity.startMarketSupplyDetailActivity(mContext,""+dataBean.id)
        }
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // Loads page 1 as soon as the list is wired up.
        onRefresh()
    }

    /**
     * Also creates the adapter, which initData needs already to exist.
     */
    override fun obtainPresenter(): MyOrderPresenter {
        mAdapter = MyAdapter()
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        val layout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        layout.setOnRefreshListener(this);
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (itemDecoration == null) {
            // Divider drawn in the lineSecond colour with three dp values (1, 14, 14) converted to
            // pixels.
            itemDecoration = DividerDecoration(ContextCompat.getColor(context!!, R.color.lineSecond), DpUtils.convertDpToPixel(1f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt())
            recyclerView.addItemDecoration(itemDecoration!!)
        }
        // Built once here. It is used as the empty view both when the first page is empty and when
        // the server returns a non-1 status.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    override fun setData(data: Any?) {
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context);
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog();
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // No message codes are handled.
        when (message.what) {
        }
    }

    override fun onRefresh() {
        LogE("refresh")
        // Disables load-more, resets to page 1 and clears isOnLoadMore, so the next response
        // replaces the list instead of appending to it.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // Advances the page before the request. The failure branch in netWork steps it back.
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE("" + TAG + "：" + str)
    }

    /**
     * Shows the spinner and disables the swipe gesture, so a second pull cannot start another
     * request while one is running.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false)
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // Wrapped in try because view!! throws once the fragment's view is gone, which can happen
        // if the request ends after the view is destroyed.
        try {
            hideLoading()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    public fun receiveMyOrderFragmentEvent(event: MyOrderFragmentEvent) {
        try {
            // An empty date is ignored. Otherwise the date is stored and the list reloads from
            // page 1.
            if (!StringUtils.isEmpty(event.date)) {
                dat = event.date;
                onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        LogE(TAG.toString());
        // Fetches page curParge on the io scheduler and retries with a delay on error. The result
        // is delivered on the main thread.
        var observable = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                .MyHistorySupply("" + curParge)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    // Because the subscribeOn(mainThread) below is the nearest one downstream,
                    // this doOnSubscribe runs on the main thread, where touching views is allowed.
                    enableswipeLayout()
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after observeOn(mainThread) on success, error or disposal, so the
                    // loading state is always cleared on the main thread.
                    disenableswipeLayout() }
        val errorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        // Only onNext is overridden; transport errors go to the RxErrorHandler held by
        // ErrorHandleSubscriber.
        observable.subscribe(object : ErrorHandleSubscriber<MyHistorySupplayResponse>(errorHandler) {
            override fun onNext(dataBean: MyHistorySupplayResponse) {
                // Status 1 is the only value handled as success.
                if (dataBean.status == 1) {
                    PARGE_MAX_ROW = dataBean.page.pageSize
                    val dayDataList = dataBean.data

                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        // Ends the pending load-more state. An empty page then stops further
                        // load-more requests.
                        mAdapter!!.loadMoreComplete()
                        if (dayDataList.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(dayDataList)
                            // With pageSize 10, appending 4 rows marks this as the last page.
                            if (dayDataList.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + dayDataList.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        // Refresh path: replaces all rows with the first page.
                        if (dayDataList.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter!!.setNewData(dayDataList)
                            if (dayDataList.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：" + dayDataList.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            // An empty first page clears the list, stops load-more and shows
                            // noDataView.
                            mAdapter!!.setNewData(ArrayList())
                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.setEmptyView(noDataView)
                        }
                    }

                } else {
                    // On a failed load-more, steps curParge back so the next attempt asks for the
                    // same page. For example, a failing page 3 resets the counter to 2, and the
                    // next load-more requests page 3 again.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        curParge--
                        mAdapter!!.loadMoreFail()
                    }
                    // Sets the empty view and shows the server's info text whether the failed
                    // request was a refresh or a load-more.
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort(printNoNullNetRet(dataBean.info).toString())
                }
            }
        })
    }

    /**
     * Binds each DataBean to item_historysupplay: a round avatar, four text fields and a
     * horizontal strip of album images.
     */
    class MyAdapter() : BaseQuickAdapter<MyHistorySupplayResponse.DataBean, BaseViewHolder>(R.layout.item_historysupplay) {
        override fun convert(helper: BaseViewHolder, item: MyHistorySupplayResponse.DataBean?) {
            try {
                // The whole bind is wrapped in try, so item!! on a null item, or any other
                // failure, leaves the row partly bound instead of crashing.
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl.builder()
                                .url(item!!.pic)
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.fill_info_header)   //设置请求图片占位图
                                .imageView(helper.getView<ImageView>(R.id.small_class_avatarIv))  //这是你用来显示请求的图片ImageView
                                .build())

                helper.setText(R.id.store_nameTv, printNoNull(item.store_name))
                helper.setText(R.id.create_timeTv, printNoNull(item.create_time))
                helper.setText(R.id.titleTv, printNoNull(item.title))
                helper.setText(R.id.contentTv, printNoNull(item.content))
                // A fresh layout manager and adapter are set on every bind, so a recycled row
                // never shows the previous record's images.
                val recyclerview = helper.getView<RecyclerView>(R.id.recyclerview)
                recyclerview.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                val imageList = ArrayList<String>()
                // If addAll throws, for example on a null album, the list stays empty and the
                // strip shows no images.
                try {
                    imageList.addAll(item.album);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The inner adapter loads each album URL, center-cropped, into its own cell.
                recyclerview.setAdapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_image_market_supply_fragment, imageList) {
                    override fun convert(helper: BaseViewHolder, item: String?) {
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                ImageConfigImpl.builder()
                                        .url(item)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.fill_info_header)   //设置请求图片占位图
                                        .imageView(helper.getView<ImageView>(R.id.image))  //这是你用来显示请求的图片ImageView
                                        .build())
                    }
                });

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): MyhistorySupplyFragment {
            val fragment = MyhistorySupplyFragment()
            val bundle = Bundle()
            bundle.putString(MyOrderFragment_TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
