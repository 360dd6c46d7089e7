/*
 * Shows a paged list of commission orders that can be withdrawn, lets the user choose orders one
 * by one or all at once, and keeps a running total of the chosen commission. Pull-to-refresh and
 * scroll-to-end both go through netWork, which reads curParge and isOnLoadMore to decide which
 * page to fetch and whether to replace or append the list. tixian sends the chosen order ids as
 * one comma-joined string and, on success, reloads from page one. Every request disables the swipe
 * layout and shows a loading dialog until it ends. mAdapter must exist before the first onRefresh.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Preconditions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.commissionwithdraw_addResponse
import com.melnolio.www.app.net.response.commissionwithdraw_listResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SalesCommissionPresenter
import com.melnolio.www.mvp.ui.adapter.CommissionWithDrawListAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class TixianActivity : BaseActivity<SalesCommissionPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned at the start of initData; initRecycle reads it, so that assignment must come first
     * or the lateinit access throws.
     */
    lateinit var mContext: Activity
    lateinit var handler: Handler
    /**
     * True only while a next-page request is in flight; netWork uses it to append rather than
     * replace and to roll back the page on failure.
     */
    internal var isOnLoadMore = false
    /**
     * Starts at 10 and is overwritten by the server's page size; a page shorter than this is
     * treated as the last one.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number, sent to the server as a string.
     */
    var curParge = 1
    var noDataView: View? = null
    private lateinit var mAdapter: CommissionWithDrawListAdapter
    /**
     * Mirrors whether every loaded item is chosen; flipped by the header icon and recomputed after
     * each item toggle.
     */
    var isAllChoose=false;


    override fun initData(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()
        setTitle("选择可提现订单")

        // Must precede initRecycle, which passes mContext to DataStatusViewUtils.
        mContext = this
        handler = Handler()
        RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(this))

        initRecycle(findViewById<RecyclerView>(R.id.mRecyclerView))

        mAdapter = CommissionWithDrawListAdapter(
                R.layout.item_activity_tixian, ArrayList()
        )

        // Only clicks on selectIv are handled; other child views fall through the when.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.getData().get(position)
            when (view!!.getId()) {
                R.id.selectIv -> {
                    bean.isChoose = !bean.isChoose
                    // the "select all" icon is only checked while every item is chosen
                    var hasNoChoosed=false;
                    mAdapter.data.forEach {
                        if (!it.isChoose) hasNoChoosed=true
                    }
                    isAllChoose = !hasNoChoosed
                    if(hasNoChoosed)
                        findViewById<ImageView>(R.id.checkIv).setImageResource(R.drawable.article_image00)
                    else
                        findViewById<ImageView>(R.id.checkIv).setImageResource(R.drawable.publish_tasks_image01)
                    // Redraws every row because the header state and totals may change together,
                    // then recomputes the displayed sum.
                    mAdapter.notifyDataSetChanged()
                    showMemoey()


                }
            }
        }

        // Toggles select-all and applies the new value to every item currently in the adapter;
        // pages loaded later keep their own isChoose values.
        findViewById<ImageView>(R.id.checkIv).setOnClickListener {
            isAllChoose=!isAllChoose
            if(isAllChoose)
                findViewById<ImageView>(R.id.checkIv).setImageResource(R.drawable.publish_tasks_image01)
            else
                findViewById<ImageView>(R.id.checkIv).setImageResource(R.drawable.article_image00)
            mAdapter.data.forEach {
                it.setChoose(isAllChoose)
            }
            mAdapter.notifyDataSetChanged()
            showMemoey()
        }
        findViewById<TextView>(R.id.tixianBt).setOnClickListener {
            tixian()
        }

        // onRefresh runs last because it calls mAdapter, which is only assigned just above.
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this)
        onRefresh()

    }

    /**
     * Also registers the activity as the refresh listener and builds the empty-state view used
     * when a page returns no items.
     */
    private fun initRecycle(recyclerView: RecyclerView?) {
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = linearLayoutManager
        noDataView = DataStatusViewUtils.getView(mContext, 3, "", null)

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_tixian
    }

    /**
     * No presenter is created; requests go straight to CommonRepository from this activity.
     */
    override fun obtainPresenter(): SalesCommissionPresenter? {
        return null
    }


    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun handleMessage(message: Message) {}

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }


    override fun onRefresh() {
        LogUtils.e("refresh")
        // Load-more is switched off while page one reloads, so a scroll cannot start a second
        // request on a stale page number.
        mAdapter.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * The page is advanced before the request; if the request ends without success, doFinally
     * steps it back.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge += 1
        netWork()
    }


    /**
     * Sums commission over chosen items, e.g. chosen items of 12.5 and 7.5 show "+20.0元"; with
     * nothing chosen it shows "+0.0元".
     */
    fun showMemoey() {

        var memoy = 0.0
        try {
            mAdapter.data.forEach {
                if (it.isChoose) memoy += it.commission
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.allMemoyTv).text="+" + memoy+"元"

    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE("$TAG：${str}")
    }

    /**
     * Shows the refresh spinner and disables pulling, so no second refresh can start during a
     * request.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = false
        showLoading()
    }

    /**
     * Reverses enablemSwipeRefreshLayout; exceptions are caught so a closing activity does not
     * crash here.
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



    /**
     * The later subscribeOn(mainThread) makes doOnSubscribe touch views on the main thread, while
     * the request itself runs on io.
     */
    private fun netWork() {
        LogE(TAG.toString())
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java).commissionwithdraw_list(curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe { `o` -> enablemSwipeRefreshLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after onNext, which clears isOnLoadMore on success; if it is
                    // still set, the load failed or returned a non-1 status.
                    disenablemSwipeRefreshLayout()
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        // Example: loading page 3 fails, curParge goes back to 2, so the next
                        // scroll asks for page 3 again.
                        curParge -= 1
                        mAdapter.loadMoreFail()
                    }
                }
                .subscribe(object : ErrorHandleSubscriber<commissionwithdraw_listResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: commissionwithdraw_listResponse) {
                        // Only status 1 counts as success; anything else shows the server's info
                        // text.
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            val list = response.list
                            // This flag chooses append or replace. It is cleared here on a
                            // successful response, by onRefresh, and otherwise when the request
                            // ends.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter.loadMoreComplete()
                                when {
                                    list.size <= 0 -> {
                                        netLogE("加载更多，没有数据")
                                        mAdapter.loadMoreEnd()
                                    }
                                    else -> {
                                        netLogE("加载更多，updateRecyclerView")
                                        mAdapter.loadMoreComplete()
                                        mAdapter.addData(list)
                                        // Example: page size 10 but 4 items returned, so no
                                        // further page is requested.
                                        if (list.size < PARGE_MAX_ROW) {
                                            netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                            mAdapter.loadMoreEnd()
                                        }
                                    }
                                }
                            } else {
                                when {
                                    list.size > 0 -> {
                                        netLogE("刷新，添加数据")
                                        // Replaces the whole list; earlier choices are dropped
                                        // with the old items.
                                        mAdapter.setNewData(list)
                                        if (list.size < PARGE_MAX_ROW) {
                                            netLogE("刷新 数量不够多，最后一页数据：" + list.size)
                                            mAdapter.loadMoreEnd()
                                        }
                                    }
                                    else -> {
                                        netLogE("刷新，没有数据")
                                        // An empty first page clears the list, stops load-more and
                                        // shows the empty view.
                                        mAdapter.setNewData(ArrayList())
                                        mAdapter.loadMoreEnd()
                                        mAdapter.setEmptyView(noDataView)
                                    }
                                }
                            }
                        } else {
                            mAdapter.setEmptyView(noDataView)
                            ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                        }
                        // Runs after every response, so the total follows replaced or appended
                        // items.
                        showMemoey()

                    }
                })

    }

    /**
     * Joins chosen order ids with commas, e.g. ids 5 and 9 become "5,9".
     */
    private fun tixian(){
        val shopCartIds=StringBuffer()
        try {
            mAdapter.data.forEach {
                if(it.isChoose){
                    shopCartIds.append(it.order_id)
                    shopCartIds.append(",")
                }
            }
        } catch (e:Exception)
        {
            e.printStackTrace();
            return
        }
        // With nothing chosen the request is never sent.
        if(StringUtils.isEmpty(shopCartIds.toString())){
            ToastUtils.showShort("请选择订单")
            return
        }
        // Removes the trailing comma; the emptiness check above guarantees at least one character.
        shopCartIds.deleteCharAt(shopCartIds.length-1)
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java).commissionwithdraw_add(shopCartIds.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(0, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试, 第一个参数为重试几次, 第二个参数为重试的间隔
                .doOnSubscribe { `o` -> enablemSwipeRefreshLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenablemSwipeRefreshLayout() }
                .subscribe(object : ErrorHandleSubscriber<commissionwithdraw_addResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: commissionwithdraw_addResponse) {
                        when(response.status) {
                            1-> {
                                ToastUtils.showShort("提现成功")
                                // A successful withdrawal reloads page one, which also resets the
                                // displayed total.
                                onRefresh()
                            }
                            else -> {
                                ToastUtils.showShort(response.info.toString())
                            }
                        }

                    }
                })
    }

}
