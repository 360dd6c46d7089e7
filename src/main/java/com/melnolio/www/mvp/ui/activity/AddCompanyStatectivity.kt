/*
 * Shows a searchable, paged list of companies from CommonRepository.join_company. Typing in the
 * search field, a swipe refresh or the first load calls onRefresh, which reloads page 1. The
 * adapter's load-more callback requests the next page. Both paths go through netWork, which
 * cancels the earlier request, shows the swipe spinner and loading dialog while it runs, and hides
 * them when it ends. The isOnLoadMore flag and the curParge counter are shared state: onNext uses
 * the flag to choose between appending and replacing, and onLoadMoreFailed steps the page back
 * when a load-more fails.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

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
import com.melnolio.www.app.utils.LoadingDialogUtils2
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.JoinCompany
import com.melnolio.www.mvp.presenter.SignInPresenter
import com.melnolio.www.mvp.ui.adapter.AddCompanyrAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * The activity is its own refresh and load-more listener, so the swipe layout and the adapter call
 * back into onRefresh and onLoadMoreRequested.
 */
class AddCompanyStatectivity : BaseActivity<SignInPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var handler: Handler
    lateinit var mContext: Activity

    private lateinit var mAdapter: AddCompanyrAdapter

    /**
     * Set when a load-more starts and cleared when its response arrives or a refresh starts. It
     * decides whether results are appended or replace the list.
     */
    internal var isOnLoadMore = false

    /**
     * Holds the subscription of the request in flight. netWork disposes it before starting a new
     * request, and onDestroy disposes it too, so only the latest request delivers results.
     */
    private var mDisposable: Disposable? = null

    private var itemDecoration: DividerDecoration? = null
    var noDataView: View? = null

    //分页
    var curParge = 1
    /**
     * Starts at 10, but every successful response overwrites it with page.pageSize. A page with
     * fewer items than this is treated as the last.
     */
    var PARGE_MAX_ROW = 10 //每页分10条

    //设置布局
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_add_company_statectivity
    }

    //初始化
    override fun initData(savedInstanceState: Bundle?) {

        setTitle("加入企业")
        // mContext must be set before initRecycle, which builds the divider and the no-data view
        // from it.
        mContext = this
        handler = Handler()

        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()

        RecyclerViewUtils.configRecyclerView(
            findViewById<RecyclerView>(R.id.AddCompanyStatectivityRv),
            LinearLayoutManager(this)
        )
        initRecycle(findViewById<RecyclerView>(R.id.AddCompanyStatectivityRv))

        //JoinCompany.DataBean 集合
        val mList = ArrayList<JoinCompany.DataBean>()
        mAdapter = AddCompanyrAdapter(R.layout.item_activity_add_company, mList)

        findViewById<RecyclerView>(R.id.AddCompanyStatectivityRv)!!.adapter = mAdapter
        // Page 1 comes from onRefresh; later pages come through onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this)

        findViewById<EditText>(R.id.AddCompanyStatectivityEdit)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every text change starts a new page-1 search. netWork disposes the previous request,
            // so only the results for the latest text arrive.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onRefresh()
            }


        })

        // Loads page 1 once the list, adapter and listeners are in place.
        onRefresh()
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        findViewById<SwipeRefreshLayout>(R.id.AddCompanyStatectivitySwipe)!!.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        //默认组件
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(
                    mContext,
                    R.color.lineSecond
                ),
                DpUtils.convertDpToPixel(1f, mContext).toInt(),
                DpUtils.convertDpToPixel(14f, mContext).toInt(),
                DpUtils.convertDpToPixel(14f, mContext).toInt()
            )
            recyclerView.addItemDecoration(itemDecoration!!)
        }

        // The empty-state view is set when a refresh returns no rows or the status is not 1. Its
        // callback reruns netWork with the current page and search text.
        noDataView =
            DataStatusViewUtils.getView(mContext, 3, "") {
                netWork()
            }

    }


    override fun showLoading() {
        LoadingDialogUtils2.showLoading(mContext)
    }

    override fun hideLoading() {
        LoadingDialogUtils2.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
    }

    /**
     * No presenter is created; netWork calls the repository directly.
     */
    override fun obtainPresenter(): SignInPresenter? {
        return null
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }


    /**
     * Resets to page 1 and clears the load-more flag so the response replaces the list. Load-more
     * is turned off so a scroll cannot ask for page 2 while page 1 reloads.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * The page is advanced before the request. If the request fails or returns a status other than
     * 1, onLoadMoreFailed moves it back: for example, 3 becomes 4 and then 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE("$TAG" + "：" + str)
    }


    /**
     * Runs when the request is subscribed. It shows the spinner and disables the swipe gesture so
     * a second pull cannot start while the request runs.
     */
    fun enableAddCompanyStatectivitySwipe() {
        LogE("enableAddCompanyStatectivitySwipe")
        findViewById<SwipeRefreshLayout>(R.id.AddCompanyStatectivitySwipe).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.AddCompanyStatectivitySwipe).isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally after completion, error or disposal. Exceptions from these view calls
     * are printed, not rethrown.
     */
    fun disenableAddCompanyStatectivitySwipe() {
        LogE("disenableAddCompanyStatectivitySwipe")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.AddCompanyStatectivitySwipe).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.AddCompanyStatectivitySwipe).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the search text at call time, so refresh, load-more and the empty-view retry all use
     * whatever the field holds now, with curParge as the page number.
     */
    private fun netWork() {
        LogE("$TAG")
        // Cancels the earlier request so its late response cannot overwrite this one's.
        mDisposable?.dispose()

        val mSearch: String = findViewById<EditText>(R.id.AddCompanyStatectivityEdit).text.toString()

        val mRepositoryManager =
            ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val mCommonRepository = mRepositoryManager.createRepository(CommonRepository::class.java)

        // Failed calls are retried by RetryWithDelay, using the Constant counts, before onError is
        // reached. The first subscribeOn keeps the repository call on io; the later one moves
        // subscription, and with it the doOnSubscribe UI work, to the main thread.
        mCommonRepository.join_company(mSearch, curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                enableAddCompanyStatectivitySwipe()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableAddCompanyStatectivitySwipe()
            } //在 RxJava 2.x 中, 新增的 Api, 该方法会在流正常结束 onComplete 和异常结束 onError 时调用
            .doOnSubscribe { mDisposable = it }
            .subscribe(
                object : ErrorHandleSubscriber<JoinCompany>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                    override fun onNext(t: JoinCompany) {
                        // Any status other than 1 counts as a failure: a pending load-more is
                        // rolled back, the empty view is set, and the server's info is shown as a
                        // toast.
                        if (t?.status != 1) {
                            onLoadMoreFailed()
                            mAdapter.setEmptyView(noDataView)
                            ToastUtils.showShort(t?.info.printNoNullNetRet().toString())
                            return
                        }
                        // The server's pageSize replaces PARGE_MAX_ROW before the last-page checks
                        // below use it.
                        PARGE_MAX_ROW = t?.page?.pageSize!!
                        val data: List<JoinCompany.DataBean> = t.data
                        // The flag set by onLoadMoreRequested decides whether rows are appended or
                        // the list is replaced. It is cleared here so the next response is not
                        // mistaken for a load-more.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter.loadMoreComplete()
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter.loadMoreComplete()
                                mAdapter.addData(data)
                                //判断是否是最后一页
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mAdapter.loadMoreEnd()
                                }
                            }
                        } else {
                            // A refresh replaces all rows with page 1 and uses the same short-page
                            // rule to decide whether more pages can follow.
                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter.setNewData(data)
                                //判断是否是最后一页
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // Clears the old rows so the empty view can show, and closes
                                // load-more because there is nothing to page through.
                                mAdapter.setNewData(ArrayList())
                                mAdapter.loadMoreEnd()
                                mAdapter.setEmptyView(noDataView)
                            }
                        }
                    }

                    // After the error handler reports the error, a pending load-more is rolled
                    // back. A failed refresh leaves the current list in place.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        onLoadMoreFailed()
                    }
                }
            )
    }

    /**
     * Does nothing outside a load-more. Otherwise it clears the flag, steps curParge back so the
     * next attempt asks for the same page, and puts the adapter into its failed load-more state.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }
}
