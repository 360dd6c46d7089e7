/*
 * Shows a paged, two-column grid of history goods fetched from CommonRepository.MyhistoryGoods,
 * with pull-to-refresh and load-more at the end of the list. The adapter is built in
 * obtainPresenter. initData then sets up the list, its click and load-more listeners, and starts
 * the first refresh. onRefresh and onLoadMoreRequested both set curParge and isOnLoadMore before
 * calling netWork, and its response handler reads that flag to choose between replacing and
 * appending rows. While a request runs, the swipe layout is locked and a loading dialog is shown;
 * both are restored when the stream ends.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MyHistoryGoodsResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

class MyhistoryGoodsFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance(type: String): MyhistoryGoodsFragment {
            val args = Bundle()
            args.putString(MyOrderFragment_TYPE_KEY, type)
            val fragment = MyhistoryGoodsFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * 服务器返回最大的每页行数
     */
    var PARGE_MAX_ROW: Int = 10
    /**
     * Year-month string set from the current time in initData and replaced by
     * receiveMyOrderFragmentEvent; each change is followed by a refresh from page 1.
     */
    var dat: String = ""
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh, incremented on
     * load-more, and stepped back when a load-more response reports a non-success status.
     */
    var curParge: Int = 1
    /**
     * True while a load-more request is pending; onNext reads it to append rather than replace,
     * then clears it.
     */
    internal var isOnLoadMore: Boolean = false
    var type: String = "0"
    /**
     * Created in obtainPresenter, not here, so the mAdapter!! calls in initData depend on
     * obtainPresenter having run first.
     */
    private var mAdapter: MyAdapter? = null
    var noDataView: View? = null

    override fun initData(p0: Bundle?) {
        dat = "" + ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis()))
        val manager = LinearLayoutManager(mContext)
        // The linear manager passed here is replaced by the two-column staggered grid that
        // initRecycle sets, which is the layout that ends up in use.
        RecyclerViewUtils.configRecyclerView(view!!.findViewById(R.id.mRecyclerView), manager)
        initRecycle(view!!.findViewById(R.id.mRecyclerView))
        // Opens the detail screen for the tapped item's id, read from the adapter's current data
        // at that position.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter!!.getData().get(position)
            MarketShopingDetailActivity.startMarketShopingDetailActivity(mContext!!, "" + bean.id)
        }
        //init data
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // Loads page 1 at once, so the list fills without a pull gesture.
        onRefresh()
    }

    override fun obtainPresenter(): MyOrderPresenter {
        mAdapter = MyAdapter()
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    override fun initView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated view is kept in mInflate and reused when the view is rebuilt.
        if (null == mInflate) {
            mInflate = inflater.inflate(R.layout.fragment_historygoods, parent, false)
        }
        // A reused view may still be attached to its old parent, so it is detached first; when it
        // has no parent the cast fails and the exception is only printed.
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null != arguments) {
            // If the argument is absent, the string template turns null into the text "null".
            type = "${arguments!!.getString(MyOrderFragment_TYPE_KEY)}"
        }
        return mInflate!!
    }

    private var itemDecoration: DividerGridItemDecoration? = null
    private var mInflate: View? = null


    private fun initRecycle(view: RecyclerView) {
        val swipeLayout = this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener(this)
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL)
        view.layoutManager = staggeredGridLayoutManager
        // The decoration is held in a fragment field, so it is created and added once instead of
        // stacking another divider each time initRecycle runs.
        if (itemDecoration == null) {
            itemDecoration = DividerGridItemDecoration(2,
                    resources.getDimension(R.dimen.dp_5).toInt(),
                    resources.getDimension(R.dimen.dp_5).toInt(), true)
            view.addItemDecoration(itemDecoration!!)
        }
        // Shown by netWork as the empty view when a refresh returns no rows or the server reports
        // failure.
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
        // Null is rejected before the text is shown in a snackbar.
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // No message codes are handled; every message is ignored.
        when (message.what) {
            else -> {
            }
        }
    }

    override fun onRefresh() {
        LogE("refresh")
        curParge = 1
        isOnLoadMore = false
        // Load-more is switched off while page 1 reloads, so the end-of-list listener does not
        // fire during the reload.
        mAdapter!!.setEnableLoadMore(false)
        netWork()
    }

    override fun onLoadMoreRequested() {
        this.isOnLoadMore = true
        LogE("loadMore")
        // Requests the next page; if the server answers with a non-success status, onNext steps
        // curParge back.
        curParge++
        netWork()

    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        // Prepends TAG and a full-width colon, and LogE then passes TAG again, so TAG appears
        // twice in the log.
        LogE(TAG + "：" + str)
    }

    class MyAdapter : BaseQuickAdapter<MyHistoryGoodsResponse.DataBean, BaseViewHolder>(R.layout.item_historygoods) {

        /**
         * Binds one row: the goods thumbnail is center-cropped, pic is shown as a circle in
         * heardIv, and the store, goods, price and like texts go through printNoNull. item may be
         * null, in which case nulls are passed on.
         */
        override fun convert(helper: BaseViewHolder, item: MyHistoryGoodsResponse.DataBean?) {
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                    .url(item?.goods_thumb).isCenterCrop(true).placeholder(R.drawable.image_empty00)
                    .imageView(helper.getView<ImageView>(R.id.image)).build())

            helper.setText(R.id.store_nameTv, printNoNull(item?.store_name))
            helper.setText(R.id.shopNameTv, printNoNull(item?.goods_name))
            helper.setText(R.id.priceTv, printNoNull(item?.shop_price))
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                    .url(item?.pic).isCenterCrop(true).isCircle(true).placeholder(R.drawable.image_empty00)
                    .imageView(helper.getView<ImageView>(R.id.heardIv)).build())
            helper.setText(R.id.likeCountsTv, printNoNull(item?.like_counts))
        }
    }


    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // Shows the refresh spinner and disables pulling, so a second refresh cannot be started by
        // gesture while the request runs; the loading dialog is shown as well.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // Runs from doFinally, possibly after the view is gone; view!! then throws, and the
        // exception is only printed.
        try {
            hideLoading()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * EventBus handler. Events with a null or empty date are ignored; otherwise the date is stored
     * and the list reloads from page 1.
     */
    @Subscribe
    fun receiveMyOrderFragmentEvent(event: MyOrderFragmentEvent) {
        try {
            if (!StringUtils.isEmpty(event.date)) {
                dat = event.date!!
                onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun netWork() {
        LogE("${TAG}")
        // A new CommonRepository is obtained on each call through the app component's repository
        // manager.
        val repository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(
                CommonRepository::class.java)
        // Requests page curParge on the io scheduler, retrying with a delay per the Constant retry
        // settings before any error reaches the subscriber. The second subscribeOn makes
        // doOnSubscribe, and so the spinner and dialog, run on the main thread. observeOn delivers
        // results there, and doFinally restores the swipe layout after success, error or disposal.
        repository
                .MyhistoryGoods(curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenableswipeLayout() }
                .subscribe(object : ErrorHandleSubscriber<MyHistoryGoodsResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(data: MyHistoryGoodsResponse) {
                        // Status 1 means success; the server's pageSize replaces PARGE_MAX_ROW, so
                        // the last-page checks below use it.
                        if (data.status == 1) {
                            PARGE_MAX_ROW = data.page.pageSize
                            val dataResponse = data.data
                            // Load-more branch: an empty page ends paging; otherwise the rows are
                            // appended. Fewer rows than the page size mark the last page, e.g.
                            // pageSize 10 with 7 rows calls loadMoreEnd.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (dataResponse.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(dataResponse)
                                    if (dataResponse.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + dataResponse.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else if (dataResponse.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(dataResponse)
                                if (dataResponse.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + dataResponse.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                // Refresh with no rows: the list is cleared, paging is ended and
                                // the empty view is shown.
                                netLogE("刷新，没有数据")
                                mAdapter!!.setNewData(arrayListOf())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.setEmptyView(noDataView)
                            }
                        } else {
                            // Non-success status: the empty view is set and the server's info text
                            // is toasted. A pending load-more is undone by restoring the page
                            // number and marking the load-more as failed.
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("${printNoNullNetRet(data.info)}")
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                curParge--
                                mAdapter!!.loadMoreFail()
                            }
                        }
                    }
                })
    }

    /**
     * Does nothing; the list data comes only from netWork.
     */
    override fun setData(data: Any?) {

    }
}
