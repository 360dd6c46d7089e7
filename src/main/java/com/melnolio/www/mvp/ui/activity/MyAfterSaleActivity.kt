/*
 * Shows the user's after-sale orders as a paged list with pull-to-refresh and load-more. initData
 * builds the list and adapter and then calls onRefresh. onRefresh and onLoadMoreRequested set
 * curParge and isOnLoadMore, and netWork then fetches that page through CommonRepository, with
 * retries. While a request runs, the swipe spinner and loading dialog are shown. onNext replaces
 * or appends rows depending on isOnLoadMore, and failures roll the page counter back through
 * onLoadMoreFailed.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.MyAfterSaleindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.CommissionRecordPresenter
import com.melnolio.www.mvp.ui.adapter.MyAfterSaleAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Acts as its own view, refresh listener and load-more listener; obtainPresenter returns null, so
 * no presenter takes part.
 */
class MyAfterSaleActivity : BaseActivity<CommissionRecordPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Created in initData before onRefresh runs, which every later non-null assertion on it
     * depends on.
     */
    private var mAdapter: MyAfterSaleAdapter? = null
    /**
     * Kept so that the null check in initRecycle adds the divider only once.
     */
    private var itemDecoration: DividerDecoration? = null
    var noDataView: View? = null
    // page size, updated from the server response
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number sent to the server: reset to 1 on refresh, raised before each
     * load-more and lowered again if that load-more fails.
     */
    var curParge = 1
    /**
     * True only while a load-more request is pending; onNext reads it to choose append over
     * replace, and onLoadMoreFailed reads it to decide on a rollback.
     */
    internal var isOnLoadMore = false
    /**
     * Holds the subscription of the most recent request so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("售后订单")
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()
        initRecycle(findViewById(R.id.MyAfterSaleActivityRecyclerView))
        mAdapter = MyAfterSaleAdapter(R.layout.item_myaftersale, ArrayList())
        findViewById<RecyclerView>(R.id.MyAfterSaleActivityRecyclerView)!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // The first load goes through the refresh path: page 1, replacing any rows.
        onRefresh()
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

    private fun initRecycle(recyclerView: RecyclerView?) {
        findViewById<SwipeRefreshLayout>(R.id.MyAfterSaleActivitySwipeRefreshLayout)!!.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = linearLayoutManager
        if (itemDecoration == null) {
            // Built from the lineSecond color and three dp values converted to pixels: 1, 14 and
            // 14.
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(
                    this,
                    R.color.lineSecond
                ), DpUtils.convertDpToPixel(1f, this).toInt(), DpUtils.convertDpToPixel(14f, this).toInt(), DpUtils.convertDpToPixel(14f, this).toInt()
            )

            recyclerView.addItemDecoration(itemDecoration!!)
        }
        // 3: "no data" status view
        noDataView = DataStatusViewUtils.getView(this, 3, "", null);
    }

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off while page 1 reloads, so the list cannot ask for a later page
        // at the same time.
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // The page is advanced before the request; if it fails, onLoadMoreFailed moves it back,
        // e.g. 3 becomes 4 and then 3 again.
        curParge++
        netWork()
    }
    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }
    /**
     * Runs on subscribe: shows the spinner, blocks further pulls and opens the dialog;
     * disenableswipeLayout reverses all three from doFinally.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.MyAfterSaleActivitySwipeRefreshLayout)!!.isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.MyAfterSaleActivitySwipeRefreshLayout)!!.isEnabled =
            false
        showLoading()
    }
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.MyAfterSaleActivitySwipeRefreshLayout)!!.isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.MyAfterSaleActivitySwipeRefreshLayout)!!.isEnabled =
            true
        hideLoading()
    }
    private fun netWork() {
        LogE("$TAG")

        val repositoryManager =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
        val model = repositoryManager.createRepository(
            CommonRepository::class.java
        )
        // The first subscribeOn puts the request on the io thread. The later mainThread
        // subscribeOn makes the doOnSubscribe above it run on the main thread, so its view calls
        // are made there. Because that doOnSubscribe sits below retryWhen, it runs once, not once
        // per retry. doFinally runs after completion, error or dispose.
        model.my_after_saleindex(curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .doOnSubscribe { disposable = it }.subscribe(object :
                ErrorHandleSubscriber<MyAfterSaleindexResponse>(
                    ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
                ) {
                override fun onNext(response: MyAfterSaleindexResponse) {
                    // Only status 1 counts as success; any other value takes the failure branch.
                    if (response.status == 1) {
                        // The server's page size sets the short-page test below.
                        PARGE_MAX_ROW = response.page.pageSize
                        val data = response.data
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            // Example with pageSize 10: a load-more returning 4 rows appends them
                            // and calls loadMoreEnd, while 10 rows leave more pages possible.
                            mAdapter!!.loadMoreComplete()
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            // On refresh, an empty page clears the list, ends load-more and shows
                            // noDataView.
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
                                mAdapter!!.setEmptyView(noDataView)
                            }
                        }
                    } else {

                        // On a non-1 status the rows already shown are kept, the empty view and
                        // a toast are set, and a pending load-more ends as failed.
                        mAdapter!!.setEmptyView(
                            noDataView
                        )
                        ToastUtils.showShort("数据请求失败");
                        // Rolls the page back only if this response was for a load-more.
                        onLoadMoreFailed()
                    }
                }

                override fun onError(t: Throwable) {
                    // super passes the error to the app's rxErrorHandler before the rollback.
                    super.onError(t)
                    onLoadMoreFailed()
                }
            })
    }

    /**
     * Undoes the curParge increment and marks the load as failed, so that the next load-more asks
     * for the same page again.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    override fun onDestroy() {
        // Disposing also triggers doFinally, so disenableswipeLayout runs for a request still in
        // flight.
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * No messages are handled.
     */
    override fun handleMessage(message: Message) {

    }

    /**
     * The findViewById lookups in initData and initRecycle resolve against this layout.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_after_sale
    }

    override fun obtainPresenter(): CommissionRecordPresenter? {
        return null
    }
}
