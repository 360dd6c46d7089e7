/*
 * Shows a paged reading-log list for one item, chosen by the "id" extra, with three count figures
 * above it, pull-to-refresh, and load-more at the list end. initData reads the extras, wires the
 * header button, swipe layout and adapter, then calls onRefresh. onRefresh and onLoadMoreRequested
 * both set curParge and isOnLoadMore and then call netWork. netWork fetches that page through
 * CommonRepository.jobreadlog and either replaces or appends adapter data, depending on
 * isOnLoadMore. onLoadMoreFailed rolls curParge back when a load-more fails, so the next attempt
 * asks for the same page again.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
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
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.JobreadlogResponse
import com.melnolio.www.mvp.presenter.ThermalPlazaPresenter
import com.melnolio.www.mvp.ui.adapter.ReadlogAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_readlog.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class ReadlogActivity : BaseActivity<ThermalPlazaPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Created in initData and used with !! everywhere else, so onRefresh, onLoadMoreRequested and
     * netWork must only run after initData has assigned it.
     */
    private var mAdapter: ReadlogAdapter? = null


    /**
     * 当前页码
     */
    var curParge = 1

    /**
     * id is sent to jobreadlog and to MyWebViewActivity; img, titleStr and url are used only by
     * the "查看文章" button.
     */
    var id = ""
    var img = ""
    var titleStr = ""
    var url = ""

    /**
     * Returning null means no presenter is supplied here; the list request is made directly
     * through the repository in netWork.
     */
    override fun obtainPresenter(): ThermalPlazaPresenter? {
        return null
    }

    /**
     * 此方法是用来加载视图布局的,可以[.initView] 方法内返回 `0`,框架会调用 [Activity.setContentView] 方法
     * 你也可以在 [.initData] 中调用 [Activity.setContentView] 方法
     *
     * @param savedInstanceState
     * @return 布局 id 或 `0`
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_readlog //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }


    /**
     * 使用此方法完成 [View] 的初始化相关操作,如 [RecyclerView] 的 [RecyclerView.Adapter]设置
     *
     * @param savedInstanceState
     */
    lateinit var handler: Handler
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("阅读记录")
        // startReadlogActivity puts all four extras; if one is missing, getStringExtra yields null
        // and assigning it to these non-null String vars throws.
        id = intent.getStringExtra("id")
        img = intent.getStringExtra("IMAGE_URL")
        titleStr = intent.getStringExtra("title")
        url = intent.getStringExtra("url")

        // Must be set before initRecycle and netWork, which read mContext; reading a lateinit var
        // earlier throws.
        mContext = this
        handler = Handler()
        ImmersionBar.with(this)
                .statusBarView(viewBar)
                .init()


        textRight.text = "查看文章"
        textRight.setTextColor(resources.getColor(R.color.backgroundFirst))
        textRight.setOnClickListener {
            MyWebViewActivity.startShareMyWebViewActivity(this@ReadlogActivity, titleStr, url, id, "", "", "", img)

        }


        // initRecycle then sets a new LinearLayoutManager on the same RecyclerView, and that
        // second one is the manager left in place.
        RecyclerViewUtils.configRecyclerView(readlog_rv, LinearLayoutManager(this))
        initRecycle(mRecyclerView = readlog_rv)

        mAdapter = ReadlogAdapter(
                R.layout.item_activity_readlog,
                ArrayList<JobreadlogResponse.DataBean>())
        readlog_rv.adapter = mAdapter


        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        mAdapter!!.setOnLoadMoreListener(this)

        // Loads page 1 once the adapter and listeners are in place.
        onRefresh()
    }


    /**
     * Built once in initRecycle; it is set as the adapter's empty view when page 1 comes back
     * empty or the status is not 1.
     */
    var noDataView: View? = null
    private fun initRecycle(mRecyclerView: RecyclerView) {
        // 设置下拉刷新
        readlog_swipe.setOnRefreshListener(this)
        // 使用 线性布局
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        // The null check ensures the divider is added only once, even if initRecycle runs again.
        if (itemDecoration == null) {
            // Line color lineSecond, with 1 dp and two 14 dp values converted to pixels for the
            // current screen density.
            itemDecoration = DividerDecoration(
                    ContextCompat.getColor(
                            mContext,
                            R.color.lineSecond),
                    DpUtils.convertDpToPixel(1f, mContext).toInt(),
                    DpUtils.convertDpToPixel(14.toFloat(), mContext).toInt(),
                    DpUtils.convertDpToPixel(14.toFloat(), mContext).toInt())
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }

        //初始化noDataView
        noDataView = DataStatusViewUtils.getView(mContext, 3, "暂无阅读记录", null)

    }


    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull<String>(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * 这个方法是用来处理 [Message], [Message] 的创建对象方式有很多种,请使用[Message.obtain]。
     */
    override fun handleMessage(message: Message) {

    }

    /**
     * Starts at 10 and is overwritten by response.page.pageSize on each successful response; a
     * page shorter than this is treated as the last one.
     */
    var PARGE_MAX_ROW = 10


    /**
     * 下拉刷新
     */
    override fun onRefresh() {

        LogUtils.e("refresh")
        // Turns load-more off so no scroll-triggered page request runs while the list is being
        // reset to page 1.
        mAdapter!!.setEnableLoadMore(false)//禁止上拉加载
        isOnLoadMore = false
        // Resets paging so the response replaces the list through setNewData instead of being
        // appended.
        curParge = 1
        netWork()
    }

    /**
     * 是否加载更多
     */
    internal var isOnLoadMore = false
    /**
     * 上拉加载更多
     */
    override fun onLoadMoreRequested() {
        // The page number is advanced before the request, so curParge 2 becomes 3; if that request
        // fails, onLoadMoreFailed brings it back to 2.
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * Does nothing after a failed refresh, so curParge stays at 1 and the adapter's load-more
     * state is untouched.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }


    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }


    /**
     * 显示加载状态，并禁用下拉刷新
     */
    fun enablereadlog_swipe() {
        LogE("enablereadlog_swipe")
        // Disabling the swipe layout while it shows the spinner stops a second pull from starting
        // a parallel request.
        readlog_swipe.isRefreshing = true
        readlog_swipe.isEnabled = false
        showLoading()
    }

    /**
     * 隐藏加载状态，并恢复下拉刷新
     */
    fun disenablereadlog_swipe() {
        LogE("disenablereadlog_swipe")
        // Exceptions are printed and swallowed, so this call from doFinally cannot throw into the
        // Rx chain.
        try {
            hideLoading()
            readlog_swipe.isRefreshing = false
            readlog_swipe.isEnabled = true

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        // retryWhen re-subscribes upstream on errors, so doOnSubscribe below it runs once per
        // request. The second subscribeOn makes that callback run on the main thread, while the
        // first keeps the network call on io.
        ArtUtils.obtainAppComponentFromContext(
                mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .jobreadlog(id, curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(
                                Constant.RetryWithDelay_maxRetries,
                                Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable ->
                    enablereadlog_swipe()
                }
                .subscribeOn(AndroidSchedulers.mainThread()) //执行在主线程
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally {
                    // Runs after success, after the final error, or on disposal, so the loading
                    // dialog and swipe state are always restored.
                    disenablereadlog_swipe()
                }
                .subscribe(object : ErrorHandleSubscriber<JobreadlogResponse>(
                        ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: JobreadlogResponse) {
                        // Only status 1 is handled as success; any other status goes to the else
                        // branch.
                        if (response.status == 1) {
                            // The three counts are refreshed on every successful page, including
                            // load-more pages.
                            netEnd(response)
                            // Assigned before the size checks below, so they compare against the
                            // server's page size for this response.
                            PARGE_MAX_ROW = response.page.pageSize
                            val data = response.data

                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(data)
                                    // For example, with pageSize 10 and 7 items returned, 7 < 10
                                    // marks this as the last page and load-more stops.
                                    if (data.size < PARGE_MAX_ROW) { // 数量不够多，最后一页数据
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }

                            } else {
                                if (data.size > 0) {
                                    netLogE("刷新，添加数据")
                                    // setNewData replaces the whole list with page 1.
                                    mAdapter!!.setNewData(data)
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd()
                                    }

                                } else {
                                    netLogE("刷新，没有数据")
                                    // Clears any rows left from an earlier load before showing
                                    // noDataView.
                                    mAdapter!!.setNewData(ArrayList<JobreadlogResponse.DataBean>())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        } else {
                            // If status is not 1, the list is left as it is, a pending load-more
                            // is marked failed, and the empty view and the server's info text are
                            // shown.
                            onLoadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                        }
                    }

                    // Reached after RetryWithDelay has used up its retries; the page is rolled
                    // back first, then super passes the error to the app's rxErrorHandler.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    /**
     * Expects counts to hold at least three entries. An exception, such as a short or null list,
     * is printed and leaves the previous texts shown.
     */
    private fun netEnd(response: JobreadlogResponse) {
        try {
            readlog_top0Tv.text = response.counts[0].toString()
            readlog_top1Tv.text = response.counts[1].toString()
            readlog_top2Tv.text = response.counts[2].toString()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }


    lateinit var mContext: Activity
    private var itemDecoration: DividerDecoration? = null


    companion object {

        /**
         * The extra keys written here must match the ones initData reads: "id", "IMAGE_URL",
         * "title" and "url".
         */
        fun startReadlogActivity(content: Context, id: String, img: String, title: String, url: String) {
            val intent = Intent(content, ReadlogActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("IMAGE_URL", img)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            content.startActivity(intent)
        }
    }
}
