/*
 * Shows a paged list of bulk SMS send records with pull-to-refresh and load-more. onRefresh resets
 * to page 1 and onLoadMoreRequested advances curParge; both call netWork, which fetches that page.
 * The isOnLoadMore flag tells the response handler whether to append the rows or replace the list.
 * The page size comes from each successful response, and a page shorter than it ends load-more.
 * While a request runs, swiping is locked and a loading indicator is shown; tapping a row opens
 * the detail screen with that row's id.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.SmslogResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/*
    短信群发记录
 */
class CjDtSmsSendHistoryListActivity : MyBaseActivity(), SwipeRefreshLayout.OnRefreshListener , BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Decides whether the next successful response is appended (load more) or replaces the list
     * (refresh). It is set in onLoadMoreRequested and cleared when a load-more response arrives or
     * the request fails.
     */
    internal var isOnLoadMore = false
    /**
     * Assigned in initData before the first onRefresh, so every list method depends on initData
     * having run.
     */
    lateinit var mAdapter: CjDtSmsSendHistoryAdapter

    /**
     * Empty-state view built once in initData and reused for both empty results and non-1
     * statuses.
     */
    var noDataView: View? = null        //定义成全局变量，后面用
    /**
     * One-based page number sent to the server. Load-more raises it before the request, and
     * onLoadMoreFailed lowers it again if that request fails.
     */
    var curParge = 1
    /**
     * Starts at 10 and is overwritten with response.page.pageSize on each status-1 response. A
     * page with fewer rows than this counts as the last one.
     */
    var PARGE_MAX_ROW = 10      //当前页数和页行数，行数以后端为准
    companion object {
        fun startCjDtSmsSendHistoryListActivity(context: Context) {
            context.startActivity(Intent(context,CjDtSmsSendHistoryListActivity::class.java))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        title = "群发历史记录"
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        noDataView = DataStatusViewUtils.getView(this, 3, "", null)
        mAdapter = CjDtSmsSendHistoryAdapter(R.layout.item_activity_cj_dt_sms_send_history, mutableListOf())
        // A row tap reads the DataBean at that adapter position and opens the detail screen with
        // its id.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val data: SmslogResponse.DataBean = mAdapter.getData().get(position)
            val id = data.id
            CjDtSmsSendHistoryDescActivity.startCjDtSmsSendHistoryDescActivity(mContext,id)
        }
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val id = view.id
            when (id) {

            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.recyclerView))

        // The first load goes through onRefresh, so it starts from page 1 with load-more switched
        // off.
        onRefresh()      //初始化第一次刷新
    }

    /*
        刷新
     */
    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off so a load-more request cannot start while page 1 is being
        // fetched.
        mAdapter.setEnableLoadMore(false)       //关闭加载数据
        isOnLoadMore = false
        curParge = 1
        netWork()


    }

    /*
        加载更多
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // For example, page 2 becomes 3 here; if that request fails, onLoadMoreFailed puts it back
        // to 2, so the next attempt asks for the same page.
        curParge++
        netWork()
    }

    /**
     * Acts only when a load-more is pending. A failed refresh leaves curParge at 1 and the rows
     * untouched.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    fun netLogE(content: String) {
        LogE("$TAG：$content")
    }

    /**
     * Runs from doOnSubscribe on the main thread. It shows the refresh spinner and disables
     * swiping so a second refresh can't start while a request is in flight.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false)
        showLoading()
    }

    /**
     * Runs from doFinally after success, error or disposal. Any exception is printed rather than
     * thrown out of that callback.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * doOnSubscribe sits after retryWhen, so a retry resubscribes only upstream and does not call
     * enableswipeLayout again. The second subscribeOn keeps that callback on the main thread,
     * while the request itself runs on IO.
     */
    private fun netWork() {
        LogE("$TAG")
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .Smslog("$curParge")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { enableswipeLayout()}
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenableswipeLayout() }.subscribe(object : ErrorHandleSubscriber<SmslogResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: SmslogResponse) {
                        if (response.status == 1) {
                            // The page size is updated first so the short-page checks below
                            // compare against the server's current value.
                            PARGE_MAX_ROW = response.page.pageSize
                            val data = response.data
                            if (isOnLoadMore) {     //加载
                                isOnLoadMore = false
                                mAdapter.loadMoreComplete()
                                // An empty load-more page means the previous page was the last.
                                // For example, with 20 rows and a page size of 10, page 3 returns
                                // 0 rows and load-more ends.
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter.loadMoreEnd()//当前（最后）一页，将上拉刷新置为不可用
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter.loadMoreComplete()
                                    mAdapter.addData(data)
                                    // For example, with a page size of 10, a page of 7 rows is
                                    // appended and load-more is then ended.
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：${data.size}")
                                        mAdapter.loadMoreEnd()
                                    }
                                }
                            } else {        //刷新
                                // A refresh replaces the whole list. If page 1 already has fewer
                                // rows than the page size, there is nothing more to load.
                                if (data.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter.setNewData(data)
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：${data.size}")
                                        mAdapter.loadMoreEnd()
                                    }
                                } else {
                                    // An empty refresh clears the old rows, ends load-more and
                                    // shows noDataView.
                                    netLogE("刷新，没有数据")
                                    mAdapter.setNewData(mutableListOf())
                                    mAdapter.loadMoreEnd()
                                    mAdapter.setEmptyView(noDataView)
                                }
                            }
                        } else { //失败
                            // On a non-1 status the rows already shown are kept and a pending
                            // load-more is marked failed. The empty view and the server's message
                            // are shown.
                            onLoadMoreFailed()
                            mAdapter.setEmptyView(noDataView)
                            ToastUtils.showShort(response.info.printNoNullNetRet())
                        }
                    }

                    // The pending load-more is rolled back before the error goes to the shared
                    // error handler, so curParge is restored whatever that handler does.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_cj_dt_sms_send_history
    }

    /**
     * Binds each record's content, creation time and count to its row, adding the "条" suffix to
     * the count text, e.g. "5条".
     */
    class CjDtSmsSendHistoryAdapter(layoutResId: Int, data: MutableList<SmslogResponse.DataBean>) : BaseQuickAdapter<SmslogResponse.DataBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: SmslogResponse.DataBean?) {
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item!!.content.printNoNull())
            helper.setText(R.id.updateTv, item.create_time.printNoNull())
            helper.setText(R.id.numberTv, (item.count.printNoNull()+"条"))
        }
    }
}
