/*
 * Shows a paged list of colleague cards with pull-to-refresh and load-more, and lets the user
 * toggle each card's recommend flag. onRefresh and onLoadMoreRequested set the page counter and
 * isOnLoadMore, then netWork fetches that page. Its onNext either replaces the adapter's list or
 * appends to it, and ends load-more once a page comes back shorter than the server's page size. A
 * failed load-more goes through onLoadMoreFailed, which rolls the page counter back. Tapping a
 * child view of a row calls CardsetColleague, which posts that row's id and, on success, flips the
 * row's recommend value in place.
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
import com.melnolio.www.app.net.response.CardSetColleagueResponse
import com.melnolio.www.app.net.response.CardcolleagueResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.CommissionRecordPresenter
import com.melnolio.www.mvp.ui.adapter.CardColleagueAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * The activity is its own refresh and load-more listener, so the swipe layout and adapter call
 * back into onRefresh and onLoadMoreRequested here.
 */
class CardColleagueActivity : BaseActivity<CommissionRecordPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    internal var isOnLoadMore = false//是否加载更多
    private var mAdapter: CardColleagueAdapter? = null
    var noDataView: View? = null
    private var itemDecoration: DividerDecoration? = null
    /**
     * Rows per page as reported by the server; it starts at 10, is overwritten by page.pageSize on
     * each successful list response, and is then used to detect the last page.
     */
    var PARGE_MAX_ROW = 10
    var dat = ""
    var curParge = 1//当前需要加载的页数。常规情况下起始值为1
    var mCardcolleagueResponse = CardcolleagueResponse()
    /**
     * Collects list-request subscriptions so onDestroy can dispose them.
     */
    private val mDisposables = CompositeDisposable()

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        this.title = "推荐同事名片"
        dat = "" + ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis()))

        initRecycle(findViewById<RecyclerView>(R.id.mRecyclerView))
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // The position passed here is the index into mAdapter.data that CardsetColleague reads and
        // later updates.
        mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            CardsetColleague(i)
        }

        // Loads page 1 on open through the same path as a pull-down.
        onRefresh()
    }

    override fun obtainPresenter(): CommissionRecordPresenter? {
        // The adapter is created here rather than in initData, which dereferences it with !!; it
        // must exist before initData runs.
        mAdapter = CardColleagueAdapter(R.layout.item_card_colleague, arrayListOf<CardcolleagueResponse.DataBean>())
        return CommissionRecordPresenter(ArtUtils.obtainAppComponentFromContext(this))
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
        Preconditions.checkNotNull(message)
        when (message.what) {

        }
    }

    private fun initRecycle(mRecyclerView: RecyclerView?) {
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.setOnRefreshListener(this)
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        // The null check keeps the divider from being added a second time if initRecycle runs
        // again.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(this, R.color.lineSecond),
                DpUtils.convertDpToPixel(1f, this).toInt(),
                DpUtils.convertDpToPixel(14f, this).toInt(),
                DpUtils.convertDpToPixel(14f, this).toInt()
            )
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        // Empty-state view, attached later through setEmptyView when a refresh returns no rows or
        // the server reports a non-success status.
        noDataView = DataStatusViewUtils.getView(this, 3, "") {
        }
    }

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off so reaching the list end cannot start a second request while
        // page 1 reloads.
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // The page is advanced before the request; if it fails, onLoadMoreFailed undoes this, so
        // page 3 drops back to 2 and the next load-more asks for 3 again.
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, message + "")
    }

    fun netLogE(str: String) {
        LogE("" + TAG + "：" + str)
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // The spinner is kept showing and the swipe gesture is disabled, so no second refresh can
        // start while a request is in flight.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // Runs from doFinally, so the swipe layout and loading dialog are restored after success,
        // error or disposal alike.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        hideLoading()
    }

    /**
     * Fetches page curParge and routes the result through the isOnLoadMore flag set by the caller.
     */
    private fun netWork() {
        LogE("$TAG")
        // The source is subscribed on the IO thread, but the later subscribeOn(mainThread) makes
        // the doOnSubscribe above it touch views on the main thread. Because retryWhen sits above
        // both doOnSubscribe calls, a retry does not run enableswipeLayout again.
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Cardcolleague(
                "" + curParge
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .doOnSubscribe { mDisposables.add(it) }
            .subscribe(object :
                ErrorHandleSubscriber<CardcolleagueResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                // super.onError hands the error to the app's error handler first; then any pending
                // load-more is rolled back.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    onLoadMoreFailed()
                }
                override fun onNext(response: CardcolleagueResponse) {
                    if (response.status == 1) {
                        mCardcolleagueResponse = response
                        // Taking the page size from each response lets the short-page test below
                        // follow the server rather than the default of 10.
                        PARGE_MAX_ROW = response.page.pageSize
                        var data = response.data
                        // This flag alone decides between appending a page and replacing the list.
                        // It is cleared when the response or error arrives.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            // An empty extra page means the previous page was the last, so
                            // load-more is ended without adding rows.
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(data)
                                // With a page size of 10, a page of 4 rows is appended and
                                // load-more then stops, because no further page can exist.
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(data)
                                // A first page shorter than the page size is the whole list, so
                                // load-more is ended at once.
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // The list is cleared with an empty list, so stale rows from an
                                // earlier refresh do not stay under the empty view.
                                mAdapter!!.setNewData(arrayListOf<CardcolleagueResponse.DataBean>())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.setEmptyView(noDataView)
                            }
                        }
                    } else {
                        // A non-success status is handled like a failed load-more, and the
                        // server's info text is shown as a toast.
                        onLoadMoreFailed()
                        mAdapter!!.setEmptyView(noDataView)
                        ToastUtils.showShort("" + printNoNullNetRet(response.info))
                    }
                }
            })
    }

    /**
     * Posts the id of the row at index and, on success, toggles that row's recommend value locally
     * instead of reloading the page.
     */
    private fun CardsetColleague(index: Int) {
        LogE("$TAG")
        var id_temp = "";
        if (mCardcolleagueResponse == null) {
            ToastUtils.showShort("数据为空")
            return
        }
        try {
            // The adapter holds all loaded pages; the last response only holds the last page
            id_temp = mAdapter!!.data.get(index).id.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .CardsetColleague(
                "" + id_temp
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .subscribe(object :
                ErrorHandleSubscriber<CardSetColleagueResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(response: CardSetColleagueResponse) {
                    ToastUtils.showShort("" + response.info)
                    if (response.status == 1) {
                        // Only 0 becomes 1; 1 or any other value becomes 0.
                        val recommend = if (mAdapter!!.data.get(index).recommend == 0) 1 else 0
                        mAdapter!!.data.get(index).recommend = recommend
                        // Only this row is redrawn, so the scroll position and the other loaded
                        // pages stay as they are.
                        mAdapter!!.notifyItemChanged(index)
                    }
                }
            })
    }

    override fun onDestroy() {
        // Disposing first cancels list requests still in flight, so their callbacks do not reach
        // the adapter after the activity is gone.
        mDisposables.dispose()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_card_colleague
    }

    /**
     * Acts only while a load-more is pending; a failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }
}
