/*
 * Shows a paged list of unbooked commission entries that the user can refresh by swiping and
 * extend by scrolling to the end. Both gestures go through `netWork`, which asks
 * `CommonRepository.commissionunbooked` for the page in `curParge`. The shared flag `isOnLoadMore`
 * tells `onNext` whether to replace the list or append to it. While a request runs, the swipe
 * control is locked and a loading dialog is shown, and both are released in `doFinally`. A failed
 * load-more is undone by `rollBackLoadMore`, so the page counter stays in step with what is on
 * screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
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
import com.melnolio.www.app.net.response.CommissionunbookedResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SalesCommissionPresenter
import com.melnolio.www.mvp.ui.adapter.SalesCommissionUnbookedAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Acts as its own swipe-refresh and load-more listener, so both `onRefresh` and
 * `onLoadMoreRequested` end in the same `netWork` call.
 */
class SalesCommissionUnbookedActivity : BaseActivity<SalesCommissionPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_sales_commission_unbooked
    /**
     * `mContext` must be set before `onRefresh`, because `netWork` reads it. The adapter must also
     * exist by then, because `onRefresh` dereferences `mAdapter` with `!!`.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("未入账")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        this@SalesCommissionUnbookedActivity.mContext = this
        handler = Handler()
        val mRecyclerView = this.findViewById<RecyclerView>(R.id.SalesCommissionUnbookedActivityRv)
        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(this))
        this.initRecycle(mRecyclerView)
        mAdapter = SalesCommissionUnbookedAdapter(R.layout.item_activity_sale_commission_unbooked, ArrayList<CommissionunbookedResponse.DataBean>())
        mRecyclerView!!.adapter = mAdapter
        this.mAdapter!!.setOnLoadMoreListener(this)
        this.onRefresh()
    }

    /**
     * Runs before `mAdapter` is assigned. It builds `noDataView` here, which `onNext` later sets
     * as the adapter's empty view.
     */
    private fun initRecycle(recyclerView: RecyclerView?) {

        findViewById<SwipeRefreshLayout>(R.id.SalesCommissionUnbookedActivitySr)!!.setOnRefreshListener(this)
        //强制为顺序的布成
        val layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager


        noDataView = DataStatusViewUtils.getView(mContext, 3, "", null)
    }


    private var mAdapter: SalesCommissionUnbookedAdapter? = null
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

    override fun handleMessage(message: Message) {}
    /**
     * Load-more is switched off during a refresh, the page goes back to 1, and `isOnLoadMore` is
     * cleared so that `onNext` replaces the list instead of appending to it.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork();
    }

    /**
     * Each successful response overwrites this with the server's `pageSize`. A page with fewer
     * items than this value is treated as the last page.
     */
    var PARGE_MAX_ROW: Int = 10
    internal var isOnLoadMore = false
    var curParge = 1
    /**
     * The page is bumped before the request is sent. For example, 2 becomes 3, and
     * `rollBackLoadMore` brings it back to 2 if the load fails.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")

        curParge++;
        netWork();

    }

    /**
     * Acts only on load-more requests. A failed refresh leaves `curParge` at 1, and the adapter is
     * told the load failed so the user can retry.
     */
    private fun rollBackLoadMore() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * Each subscription is added here through `doOnSubscribe`. Clearing the set in `onDestroy`
     * disposes pending requests, so their callbacks no longer touch the destroyed views.
     */
    private val mDisposables = CompositeDisposable()

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    lateinit var mContext: Activity

    lateinit var handler: Handler

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Sets the refreshing indicator and disables swiping, so a second pull cannot start another
     * request while this one runs.
     */
    fun enableSalesCommissionUnbookedActivitySr(){
        LogE("enableSalesCommissionUnbookedActivitySr")
        this@SalesCommissionUnbookedActivity.findViewById<SwipeRefreshLayout>(R.id.SalesCommissionUnbookedActivitySr).setRefreshing(true)
        this.findViewById<SwipeRefreshLayout>(R.id.SalesCommissionUnbookedActivitySr).isEnabled = false
        showLoading()
    }
    /**
     * Runs from `doFinally` after success or error. The catch block only prints the stack trace.
     */
    fun disenableSalesCommissionUnbookedActivitySr(){
        LogE("disenableSalesCommissionUnbookedActivitySr")
        try {
            hideLoading()
            this.findViewById<SwipeRefreshLayout>(R.id.SalesCommissionUnbookedActivitySr).isRefreshing = false
            this.findViewById<SwipeRefreshLayout>(R.id.SalesCommissionUnbookedActivitySr).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The second `subscribeOn(mainThread)` makes the `doOnSubscribe` above it run on the main
     * thread, where it touches views. The repository call itself stays on io, and failures are
     * retried with a delay before reaching `onError`.
     */
    private fun netWork(){
        LogE(TAG.toString())

        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .commissionunbooked(curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { enableSalesCommissionUnbookedActivitySr() }
            .subscribeOn(AndroidSchedulers.mainThread())//请求在 主线程 中订阅
            .observeOn(AndroidSchedulers.mainThread())//结果在 主线程 中回调
            .doFinally { disenableSalesCommissionUnbookedActivitySr() }
            .doOnSubscribe { mDisposables.add(it) }
            .subscribe(object : ErrorHandleSubscriber<CommissionunbookedResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            // The shared error handler runs first, and then any page increment from a load-more is
            // reverted.
            override fun onError(t: Throwable) {
                super.onError(t)
                rollBackLoadMore()
            }

            override fun onNext(data: CommissionunbookedResponse) {
                // Status 1 is treated as success, and any other status goes to the else branch
                // below.
                if (data.status == 1) {
                    run {
                        PARGE_MAX_ROW = data.page.pageSize

                        val datas: List<CommissionunbookedResponse.DataBean> = data.data

                        // Load-more path: new items are appended. For example, with a pageSize of
                        // 10 and 4 items returned, the 4 items are added and `loadMoreEnd` marks
                        // the last page.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            if (datas.size > 0){
                                netLogE("加载更多，updateRecyclerView");
                                mAdapter!!.loadMoreComplete()
                                //  添加
                                mAdapter!!.addData(datas);
                                //  isOnLoadMore 刷新数据 小于设定值，分页数据处理
                                if (datas.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + datas.size);
                                    mAdapter!!.loadMoreEnd();//end it
                                }
                            }else{
                                netLogE("加载更多，没有数据");
                                mAdapter!!.loadMoreEnd();//end it
                            }


                        } else {
                            // Refresh path: the list is replaced by the returned page. A page
                            // shorter than `PARGE_MAX_ROW` also ends further loading.
                            if (datas.size > 0){
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(datas)

                                //  isOnLoadMore 刷新数据 小于设定值，分页数据处理
                                if (datas.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + datas.size);
                                    mAdapter!!.loadMoreEnd();//end it
                                }
                            }else{
                                // An empty refresh clears the old items, stops load-more, and
                                // shows `noDataView` in their place.
                                netLogE("刷新，没有数据")
                                mAdapter!!.setNewData(ArrayList<CommissionunbookedResponse.DataBean>())
                                mAdapter!!.loadMoreEnd();//end it
                                mAdapter!!.setEmptyView(noDataView)

                            }


                        }
                    }
                }else{
                    // On a non-success status, the empty view is set, the server's `info` text is
                    // shown as a toast, and a pending load-more is rolled back.
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort(printNoNullNetRet(data.info).toString())
                    rollBackLoadMore()
                }



            }
        })

    }

    /**
     * Assigned in `initRecycle` and used as the adapter's empty view.
     */
    var noDataView: View? = null

    /**
     * The screen makes its requests through the repository directly and returns no presenter.
     */
    override fun obtainPresenter(): SalesCommissionPresenter? = null

}
