/*
 * Shows a paged list of liked entries with pull-to-refresh and load-more, where each row has an
 * attention toggle and a tap-through to a user page. onRefresh and onLoadMoreRequested only set
 * curParge and call netWork. netWork fetches that page and shows the refresh spinner from
 * subscribe until finally. It then replaces the adapter data on a refresh or appends it on a
 * load-more, using the page size to decide whether more pages exist. isOnLoadMore tells the shared
 * response handler which of the two started the request, and onLoadMoreFailed undoes the page step
 * when a load-more fails.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.My_likeResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyLikeActivity : MyBaseActivity(),IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set only by onLoadMoreRequested and cleared once its response or failure is handled, so the
     * handler in netWork can tell an append from a replace.
     */
    internal var isOnLoadMore = false
    private var mAdapter: MyAdapter? = null
    lateinit var mContext: Activity
    var noDataView: View? = null
    /**
     * Starts at 10 but is replaced by the server's page size on each successful response, and a
     * page shorter than this is treated as the last one.
     */
    var PARGE_MAX_ROW = 10
    /**
     * A 1-based page number that is sent as a string to My_like. It is reset to 1 on refresh and
     * stepped up before each load-more.
     */
    var curParge = 1
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_like
    }
    /**
     * The adapter must exist before onRefresh runs, because onRefresh and netWork dereference
     * mAdapter with !!. The first page is therefore requested only after the adapter is attached.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("我的点赞")
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        RecyclerViewUtils.configRecyclerView(findViewById(R.id.mRecyclerView), LinearLayoutManager(this))
        initRecycle(findViewById(R.id.mRecyclerView))
        //构建适配器
        mAdapter = MyAdapter(R.layout.item_activity_my_like, ArrayList<My_likeResponse.DataBean>())
        val rv_new: RecyclerView = findViewById(R.id.mRecyclerView)
        rv_new.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
    }

    /**
     * Binds one liked entry per row: an avatar that opens the user page, an attention icon that
     * toggles on tap, a name, and a line showing goods and fan counts.
     */
    class MyAdapter(layoutResId: Int, data: List<My_likeResponse.DataBean>) : BaseQuickAdapter<My_likeResponse.DataBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: My_likeResponse.DataBean?) {
            helper.setOnClickListener(R.id.item_activity_add_company_iv, View.OnClickListener {
                // Passes the item's id as a string to the user index page.
                MarketUser_indexActivity.startMarketUser_indexActivity(mContext, "${item!!.getId()}")
            })
            // Tapping toggles attention. Status 1 stores the returned flag on the item and rebinds
            // the item's row (the held holder may show another item by then), status 2 is silently
            // ignored, and any other status shows the server info or a fallback message.
            helper.setOnClickListener(R.id.item_activity_add_company_is_attention, View.OnClickListener {
                val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                mRepositoryManager.createRepository(CommonRepository::class.java)
                        .Marketattention(item!!.getId())
                        .subscribeOn(Schedulers.io())
                        .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                        .doOnSubscribe { disposable ->
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                        }
                        .subscribe(object : ErrorHandleSubscriber<MarketattentionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                            override fun onNext(response: MarketattentionResponse) {

                                if (response.getStatus() == 1) {
                                    item!!.setIs_attention("" + response.isIs_attention())
                                    notifyItemChanged(data.indexOf(item) + headerLayoutCount)

                                } else if (response.getStatus() == 2) {

                                } else {
                                    if (!StringUtils.isEmpty(response.getInfo())) {
                                        ToastUtils.showShort(response.getInfo())
                                    } else {
                                        ToastUtils.showShort("数据错误")

                                    }
                                }
                            }
                        })
            })

            val imageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
            imageLoader.loadImage(mContext, ImageConfigImpl
                    .builder().url(item!!.getPic())
                    .isCenterCrop(true).isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(helper.getView(R.id.item_activity_add_company_iv))
                    .build()
            )
            // The icon is chosen by is_attention parsed as an integer, where 1 shows the followed
            // drawable and any other number shows the follow drawable.
            helper.setImageResource(R.id.item_activity_add_company_is_attention, if (item.getIs_attention().toInt() == 1) R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)
            helper.setText(R.id.title, printNoNull(item.getName()))
            // Renders, for example, 12 goods and 30 fans as "12款商品   30位粉丝". printNoNull wraps the
            // result.
            helper.setText(R.id.content, printNoNull("${item.getGoods_numbers()}款商品   ${item.getFans_numbers()}位粉丝"))
        }

    }

    /**
     * RecyclerView,SwipeRefreshLayout 初始化
     */
    private fun initRecycle(recyclerView: RecyclerView) {
        val mSwipeRefreshLayout: SwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager
        // Built once and reused as the empty view on both empty and failed responses. Its callback
        // calls netWork with whatever curParge currently holds, without resetting the page.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") {
            netWork()
        }
    }
    /**
     * Load-more is switched off first, so a load-more cannot run against a list that is about to
     * be replaced. The page then goes back to 1.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        netWork()
    }
    /**
     * The page is stepped up before the request. For example, with page 3 shown, this asks for
     * page 4, and a failure steps it back to 3.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * Does nothing unless a load-more is pending, so a failed refresh leaves curParge and the
     * load-more state alone.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Runs from doOnSubscribe. It shows the spinner and disables the pull gesture so a second
     * refresh cannot start while this request is running.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setRefreshing(true)
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(false)
        showLoading()
    }

    /**
     * Runs from doFinally, so it fires after success, error or disposal alike. Any exception is
     * printed and swallowed rather than thrown out of the finally callback.
     */
    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setRefreshing(false)
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first subscribeOn sends the request to the io thread. The later subscribeOn(mainThread)
     * makes the doOnSubscribe UI calls run on the main thread. retryWhen re-subscribes with a
     * delay up to the configured maximum before onError is reached.
     */
    private fun netWork() {
        LogE("$TAG")

        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
        mRepositoryManager.createRepository(CommonRepository::class.java)
                .My_like(curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable ->
                    enablemSwipeRefreshLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenablemSwipeRefreshLayout()
                }
                .subscribe(object : ErrorHandleSubscriber<My_likeResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    override fun onNext(response: My_likeResponse) {

                        if (response.getStatus().toInt() == 1) {

                            // The server's page size is stored before the short-page checks below
                            // so they compare against it. For example, a size of 10 with 4 rows
                            // returned means the last page.
                            PARGE_MAX_ROW=response.getPage().getPageSize()
                            val data_ = response.getData()

                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                // An empty load-more page ends paging without changing the list.
                                if (data_.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(data_)
                                    // For example, with a page size of 10, 10 rows keep load-more
                                    // open, while 7 rows are appended and paging ends.
                                    if (data_.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data_.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // On a refresh, the whole list is replaced, so a short first page
                                // such as 3 of 10 ends paging at once.
                                if (data_.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(data_)
                                    if (data_.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data_.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    // The list is cleared and paging ended before the empty view
                                    // is set, so an empty result shows the no-data view instead of
                                    // old rows.
                                    mAdapter!!.setNewData(ArrayList<My_likeResponse.DataBean>())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }


                        } else {
                            // For any status other than 1, the rows already loaded are kept, a
                            // pending load-more is rolled back and the empty view is set.
                            onLoadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("${response.getInfo().printNoNullNetRet()}")
                        }
                    }

                    // Undoes a pending load-more page step, then lets the base subscriber handle
                    // the error through the app's rxErrorHandler.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }
}
