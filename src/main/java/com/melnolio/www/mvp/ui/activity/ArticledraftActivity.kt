/*
 * Shows a paged, pull-to-refresh list of article drafts, lets the user delete a draft after a
 * confirmation dialog, or open one for editing. initData wires the RecyclerView, adapter and
 * listeners, then calls onRefresh, which resets curParge to 1 before netWork; onLoadMoreRequested
 * sets isOnLoadMore and increments curParge before the same call. netWork's callback reads
 * isOnLoadMore to decide between replacing and appending adapter rows, and loadMoreFailed rolls
 * the page counter back when a following page fails. Deleting removes a row once the server
 * answers status 1, and opening fetches the draft, passes its fields to DraftSaveActivity, then
 * closes this screen.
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

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.ArticleDoneDelResponse
import com.melnolio.www.mvp.model.ArticledraftResponse
import com.melnolio.www.mvp.model.ArticlegetDraftResponse
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SignInPresenter
import com.melnolio.www.mvp.ui.adapter.ArticleDraftAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_articledraft.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class ArticledraftActivity : BaseActivity<SignInPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size, starting at 10 and overwritten with response.page.pageSize on every successful
     * load; a page with fewer rows than this is treated as the last one.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number sent to Articledraft: reset to 1 by onRefresh, incremented by
     * onLoadMoreRequested and decremented again by loadMoreFailed.
     */
    var curParge = 1
    lateinit var handler: Handler
    /**
     * Empty-state view built once in initRecycle and reused whenever a refresh returns no rows or
     * the status is not 1.
     */
    var noDataView: View? = null
    private var itemDecoration: DividerDecoration? = null
    /**
     * Tells the netWork callback whether the response is a following page to append (true) or the
     * first page to replace (false); cleared once the response or failure has been handled.
     */
    internal var isOnLoadMore = false
    var mAdapter: ArticleDraftAdapter? = null
    /**
     * Assigned at the start of initData, before initRecycle reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Activity

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("草稿箱")
        mContext = this
        val mActivity = this
        handler = Handler()
        ImmersionBar.with(mActivity).statusBarView(viewBar).init()
        AddCompanyStatectivityRv.layoutManager = LinearLayoutManager(this)
        // Must run after mContext is set, because the divider and the empty view are built from
        // it.
        initRecycle(AddCompanyStatectivityRv)
        mAdapter = ArticleDraftAdapter(R.layout.item_activity_article_draft, ArrayList())
        AddCompanyStatectivityRv!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // The dialog captures the clicked position; the id is read from the adapter when the user
        // confirms, and the same position is later used to remove the row.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            MaterialDialog(this@ArticledraftActivity).show {
                message(text = "确定删除该草稿吗？")
                positiveButton(text = "确定") {
                    mActivity.ArticleSaveCate(mActivity, mAdapter!!.data[position].id, position)
                }
                negativeButton(text = "取消")
            }
        }
        // A tap on the row body loads the full draft rather than opening the editor straight away.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            mActivity.ArticlegetDraft(mActivity, mAdapter!!.data[position].id)
        }
        // Loads page 1; mAdapter must already exist here because onRefresh dereferences it.
        onRefresh()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_articledraft
    }

    private fun initRecycle(view: RecyclerView?) {
        AddCompanyStatectivitySwipe!!.setOnRefreshListener(this)
        view!!.layoutManager = LinearLayoutManager(this)
        // The null check keeps the divider from being added twice if initRecycle runs again.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(ContextCompat.getColor(mContext, R.color.lineSecond), DpUtils.convertDpToPixel(1f, mContext).toInt(), DpUtils.convertDpToPixel(1f, mContext).toInt(), DpUtils.convertDpToPixel(1f, mContext).toInt())
            view.addItemDecoration(itemDecoration!!)
        }
        noDataView = DataStatusViewUtils.getView(mContext, 3, "", null)
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(msg: Message) {
    }

    override fun onRefresh() {
        LogUtils.e("refresh")
        // Load-more is switched off during a refresh so a following-page request cannot overlap
        // the page-1 reload.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() {
        // Set before netWork so the callback appends instead of replacing the list.
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * Acts only for a load-more request and undoes its increment, so a retry asks for the same
     * page: if page 3 fails, curParge goes back to 2 and the next load-more requests 3 again.
     */
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    fun LogE(message: String) {
        // TAG is used as the log tag; netLogE prefixes TAG a second time to the message text.
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(message: String) {
        LogE(TAG + "：" + message)
    }

    /**
     * Called from doOnSubscribe in netWork: shows the spinner and disables swiping so a second
     * refresh cannot start while a request is running.
     */
    fun enableAddCompanyStatectivitySwipe() {
        LogE("enableAddCompanyStatectivitySwipe")
        AddCompanyStatectivitySwipe.isRefreshing = true
        AddCompanyStatectivitySwipe.isEnabled = false
        showLoading()
    }

    /**
     * Called from doFinally after success or error; any exception thrown while hiding the dialog
     * or touching the swipe layout is printed instead of escaping doFinally.
     */
    fun disenableAddCompanyStatectivitySwipe() {
        LogE("disenableAddCompanyStatectivitySwipe")
        try {
            hideLoading()
            AddCompanyStatectivitySwipe.isRefreshing = false
            AddCompanyStatectivitySwipe.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun ArticleSaveCate(context: Context, id: String, position: Int) {
        // The request runs on an io thread and is retried by RetryWithDelay with the Constant
        // settings; the later subscribeOn(mainThread) makes the doOnSubscribe dialog run on the
        // main thread, results are delivered there too, and doFinally dismisses the dialog on
        // success or error.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .ArticledoneDel(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { LoadingDialog.getInstance().setDialog(context, "") }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { LoadingDialog.getInstance().dismissDialog() }
                .subscribe(object : ErrorHandleSubscriber<ArticleDoneDelResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(godTagBefore: ArticleDoneDelResponse) {
                        // Status 1 means deleted; any other status leaves the row in place. The
                        // index is the one captured at click time.
                        if (godTagBefore.status == 1) {
                            mAdapter!!.remove(position)
                        }
                    }
                })
    }

    /**
     * Uses the same thread and retry chain as ArticleSaveCate, but only navigates on success.
     */
    private fun ArticlegetDraft(context: Activity, id: String) {
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .ArticlegetDraft(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { LoadingDialog.getInstance().setDialog(context, "") }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { LoadingDialog.getInstance().dismissDialog() }
                .subscribe(object : ErrorHandleSubscriber<ArticlegetDraftResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(godTagBefore: ArticlegetDraftResponse) {
                        if (godTagBefore.status == 1) {
                            // The editor is opened in BIANJI mode with the draft id and the
                            // fetched url, title, picture and source; finish() then takes this
                            // list off the back stack.
                            val intent = Intent(this@ArticledraftActivity, DraftSaveActivity::class.java)
                            intent.putExtra("type", DraftSaveActivity.BIANJI)
                            intent.putExtra("id", id)
                            intent.putExtra("url", godTagBefore.url)
                            intent.putExtra("title", godTagBefore.title)
                            intent.putExtra("IMAGE_URL", godTagBefore.pic)
                            intent.putExtra("Source", godTagBefore.source)
                            startActivity(intent)
                            finish()
                        }
                    }
                })
    }

    /**
     * Fetches page curParge and either replaces or appends adapter rows depending on isOnLoadMore.
     */
    private fun netWork() {
        LogE(TAG.toString())
        val mActivity = this
        // Same thread and retry chain as the other requests, except that subscription and
        // completion toggle the swipe layout and the loading dialog through
        // enable/disenableAddCompanyStatectivitySwipe.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .Articledraft(curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { mActivity.enableAddCompanyStatectivitySwipe() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mActivity.disenableAddCompanyStatectivitySwipe() }
                .subscribe(object : ErrorHandleSubscriber<ArticledraftResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: ArticledraftResponse) {
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            val datas = response.data
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                // An empty following page ends paging without adding rows.
                                if (datas.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(datas)
                                    // A short page is the last one: with pageSize 10 and 4 rows
                                    // returned, the 4 rows are appended and loadMoreEnd stops
                                    // further requests.
                                    if (datas.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + datas.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh path: the first page replaces whatever the adapter held.
                                if (datas.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(datas!!)
                                    if (datas.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + datas.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    // No drafts at all: the list is cleared, paging is ended and
                                    // the empty view is shown.
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        } else {
                            // Server refusal: the page counter is rolled back if this was a
                            // load-more, the empty view is set and the server's info text is
                            // toasted.
                            loadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("" + response.info.printNoNullNetRet())
                        }
                    }

                    override fun onError(t: Throwable) {
                        // The page counter is rolled back before the default handling from the
                        // app's rxErrorHandler runs.
                        loadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    /**
     * No presenter is created; every request is made directly from this activity.
     */
    override fun obtainPresenter(): SignInPresenter? {
        return null
    }
}
