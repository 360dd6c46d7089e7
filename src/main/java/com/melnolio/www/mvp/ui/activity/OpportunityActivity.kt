/*
 * Shows a paged list of opportunity records loaded through CommonRepository, with pull-to-refresh
 * and scroll-to-load-more. onRefresh and onLoadMoreRequested set the page counter and the
 * isOnLoadMore flag, then call netWork, whose subscriber reads that flag to either replace or
 * append the adapter data and decide when paging ends. While a request is running, the swipe
 * gesture is disabled and a loading dialog is shown; doFinally restores both. Because onResume
 * triggers a refresh, the list reloads from page 1 whenever the screen comes back to the front.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.OpportunityindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AdgetposterPresenter
import com.melnolio.www.mvp.ui.adapter.OpportunityAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_opportunity.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class OpportunityActivity : BaseActivity<AdgetposterPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private var mAdapter: OpportunityAdapter? = null
    lateinit var mContext: Activity
    lateinit var handler: Handler
    var noDataView: View? = null
    /**
     * Page size, overwritten by response.page.pageSize on every successful response; a page with
     * fewer rows marks the end, e.g. pageSize 10 with 7 rows calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number sent as a string: reset to 1 by onRefresh, incremented before a
     * load-more, and stepped back by onLoadMoreFailed.
     */
    var curParge: Int = 1
    /**
     * Holds the subscription of the latest netWork call so onDestroy can dispose it.
     */
    private var mDisposable: Disposable? = null
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_opportunity
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("商机")
        mContext = this
        handler = Handler()
        ImmersionBar.with(this).statusBarView(viewBar).init()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        initRecycle(mRecyclerView)
        mAdapter = OpportunityAdapter(R.layout.item_opportunity, ArrayList())
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->

        }
        // The item id is turned into a string by concatenating it with an empty string before
        // being passed to the detail screen.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter!!.data[position]
            OpportunitydetailActivity.startOpportunitydetailActivity(
                this@OpportunityActivity,
                "" + bean.id
            )
        }
        // Publishing opens the same detail screen with an empty id instead of an item id.
        btnPublish.setOnClickListener {
            OpportunitydetailActivity.startOpportunitydetailActivity(
                this,
                ""
            )
        }
    }

    /**
     * Runs after the first creation too, so this is also the initial load.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }

    override fun obtainPresenter(): AdgetposterPresenter? {
        return null
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        // Built once here and reused as the empty view, both for an empty first page and for a
        // response whose status is not 1.
        noDataView = DataStatusViewUtils.getView(mContext, 3, "", null)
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
    }

    /**
     * Starts over at page 1 in replace mode; load-more is switched off so a page append cannot run
     * alongside the pull.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false) //这里的作用是防止下拉刷新的时候还可以上拉加载
        isOnLoadMore = false
        curParge = 1
        netWork()
    }


    /**
     * Tells onNext whether the current response should be appended (true) or should replace the
     * list (false); cleared once handled.
     */
    internal var isOnLoadMore = false
    /**
     * The page is advanced before the request; if it fails, onLoadMoreFailed moves it back, e.g.
     * failing page 3 returns curParge to 2 so the next attempt asks for 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        return LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Called from doOnSubscribe; turning the swipe layout off blocks a second pull-to-refresh
     * while this request is in flight.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.isEnabled = false
        showLoading()
    }

    /**
     * Called from doFinally after success or error; exceptions from the dialog or views are caught
     * here so they do not reach the stream.
     */
    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            mSwipeRefreshLayout.isRefreshing = false
            mSwipeRefreshLayout.isEnabled = true
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Because subscribeOn(mainThread) sits below doOnSubscribe, the UI lock runs on the main
     * thread, while the upper subscribeOn(io) moves the request itself to the IO scheduler;
     * failures are retried per the Constant settings before onError is called.
     */
    private fun netWork() {
        LogE(TAG.toString())
        val mCommonRepository =
            ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        mCommonRepository.Opportunityindex(curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable: Disposable? ->
                enablemSwipeRefreshLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenablemSwipeRefreshLayout()
            }.subscribe(object :
                ErrorHandleSubscriber<OpportunityindexResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                // The shared error handler runs first; then a failed load-more is rolled back.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    onLoadMoreFailed()
                }

                override fun onNext(response: OpportunityindexResponse) {
                    // Status 1 is the success case; any other status falls through to the failure
                    // branch.
                    if (response.status == 1) {
                        PARGE_MAX_ROW = response.page.pageSize
                        val data = response.data
                        // Append mode: the adapter's load-more spinner is finished, and an empty
                        // page ends paging without changing the list.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            if (data.size > 0) { // list 的 size 不为 0
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(data)
                                if (data.size < PARGE_MAX_ROW) { //最后一页数据,即禁止加载更多
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            // Refresh mode: the first page replaces the whole list; an empty page
                            // clears it, ends paging and shows the empty view.
                            if (data.size > 0) { // list 的 size 不为 0
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(data)
                                if (data.size < PARGE_MAX_ROW) { //最后一页数据,即禁止加载更多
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
                        // Server-side failure: a load-more is rolled back, the empty view is set,
                        // and the server's info text is shown as a toast.
                        onLoadMoreFailed()
                        mAdapter!!.setEmptyView(noDataView)
                        ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                    }
                }
            })
    }

    companion object {

        /**
         * Opens this screen from any Context; it takes no extras.
         */
        fun startOpportunityActivity(mContext: Context) {
            mContext.startActivity(Intent(mContext, OpportunityActivity::class.java))
        }
    }

    /**
     * Acts only in load-more mode, so a failed refresh leaves curParge at 1 and the adapter's
     * load-more state unchanged.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }
}
