/*
 * An activity that lists companies to join, page by page, with pull-to-refresh and load-more.
 * initData wires the RecyclerView and adapter and then calls onRefresh for the first page.
 * onRefresh resets to page 1, and onLoadMoreRequested advances the page; both then call netWork,
 * which fetches curParge. onNext replaces the list after a refresh or appends after a load-more,
 * and ends paging when a page comes back shorter than the server's page size. A failed load-more
 * moves the page counter back, and while any request runs the swipe layout shows its spinner and
 * is disabled.
 */
package com.melnolio.www.app.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.JoinCompany
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MoreBasectivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var mContext: Activity
    /**
     * Page size reported by the server in the last successful response; a page shorter than this
     * is taken as the last one.
     */
    var PARGE_MAX_ROW = 10
    /**
     * 1-based page number sent with the next request.
     */
    var curParge = 1
    var noDataView: View? = null
    /**
     * True while the pending request is a load-more; it picks append over replace and decides
     * whether a failure rolls the page back.
     */
    internal var isOnLoadMore = false

    fun netLogE(str: String) {
        LogE(TAG.toString() + "：" + str)
    }

    /**
     * Disabling the swipe layout while it spins keeps the user from starting a second refresh
     * during a request.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally, so any exception is printed rather than thrown into the Rx chain.
     */
    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private lateinit var mAdapter: MyAdapter

    override fun initData(savedInstanceState: Bundle?) {

        setTitle("加入企业")
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(this))

        initRecycle(findViewById(R.id.mRecyclerView))

        // mAdapter must be assigned before onRefresh below, because onRefresh uses it and it is
        // lateinit.
        mAdapter = MyAdapter(R.layout.item_activity_add_company, ArrayList<JoinCompany.DataBean>()).apply {
            findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = this
            this.setOnLoadMoreListener(this@MoreBasectivity)
        }
        onRefresh()

    }

    private fun initRecycle(mRecyclerView: RecyclerView?) {
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)!!.setOnRefreshListener(this)
        var layoutManager = LinearLayoutManager(this)
        mRecyclerView!!.layoutManager = layoutManager
        // Tapping the empty view retries netWork with the current page and mode.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") {

            netWork()
        }
    }

    override fun onRefresh() {
        LogUtils.e("refresh")
        // Load-more is turned off so it cannot fire while page 1 is being fetched.
        mAdapter.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        // The page advances before the fetch; if it fails, onLoadMoreFailed undoes this, so a
        // failed page 3 leaves curParge at 2 and the next load-more asks for 3 again.
        curParge++
        netWork()

    }

    /**
     * Acts only when a load-more is pending, so a failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    private fun netWork() {
        LogE(TAG.toString())
        SPUtils.getInstance().getString("ustoken")


        val model = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager().createRepository(CommonRepository::class.java)


        // retryWhen resubscribes upstream with a delay up to the configured limit. doOnSubscribe
        // sits below it, so the spinner starts once per call, not once per retry. The second
        // subscribeOn makes doOnSubscribe run on the main thread, where it touches views.
        // doFinally restores the swipe layout after success, error or disposal.
        val observable: Observable<JoinCompany> = model.join_company("", curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    enablemSwipeRefreshLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenablemSwipeRefreshLayout()
                }
        val handler = ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<JoinCompany>(handler) {
            override fun onNext(response: JoinCompany) {
                // Status 1 marks success. Any other status fails a pending load-more and shows
                // the empty view and the server's message.
                if (response.status == 1) {
                    // With a page size of 10, a response of 7 rows marks the last page and calls
                    // loadMoreEnd.
                    PARGE_MAX_ROW = response.page.pageSize
                    var data = response.data

                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter.loadMoreComplete()
                        // An empty load-more page means nothing is left, so paging ends without
                        // adding rows.
                        if (data.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter.loadMoreComplete()
                            mAdapter.addData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mAdapter.loadMoreEnd()
                            }
                        }
                    } else {
                        if (data.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter.setNewData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mAdapter.loadMoreEnd()
                            }

                        } else {
                            netLogE("刷新，没有数据")
                            mAdapter.setNewData(ArrayList())
                            mAdapter.loadMoreEnd()
                            mAdapter.setEmptyView(noDataView)
                        }

                    }
                } else {
                    onLoadMoreFailed()
                    mAdapter.setEmptyView(noDataView)
                    ToastUtils.showShort(response.info.printNoNullNetRet().toString())
                }
            }

            // Rolls back a pending load-more before the base class passes the error to the
            // RxErrorHandler.
            override fun onError(t: Throwable) {
                onLoadMoreFailed()
                super.onError(t)
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_base_more

    /**
     * Binds no item fields, so each row shows its layout as inflated.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<JoinCompany.DataBean>) : BaseQuickAdapter<JoinCompany.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: JoinCompany.DataBean?) {
        }
    }
}
