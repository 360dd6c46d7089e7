/*
 * Shows a screen titled "举报" with a swipe-to-refresh list backed by a quick adapter, and issues a
 * network request for it. Pull-to-refresh, the no-data view's callback and the adapter's load-more
 * all end in netWork. netWork reads a stored token, calls the repository, and toggles the refresh
 * spinner around the request. Each request's Disposable goes into a CompositeDisposable that
 * onDestroy clears.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.My_inform_beforeResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.JoinCompany

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class JuBaoActivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var mContext: Activity
    var id = ""
    /**
     * Collects each request's Disposable so onDestroy can cancel requests still running.
     */
    private val mDisposables = CompositeDisposable()
    internal var isOnLoadMore = false
    var noDataView: View? = null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_ju_bao
    }

    /**
     * The adapter must be assigned before onRefresh runs, because onRefresh dereferences mAdapter
     * with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("举报")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(this))
        initRecycle(findViewById<RecyclerView>(R.id.mRecyclerView))
        mAdapter = MyAdapter(R.layout.item_activity_jubao, ArrayList())
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
    }

    /**
     * Registers this activity as the refresh listener and builds the no-data view; that view's
     * callback calls netWork directly, without resetting the page counter.
     */
    private fun initRecycle(recyclerView: RecyclerView?) {
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)!!.setOnRefreshListener(this)
        val manager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = manager
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") {
            netWork()
        }
    }

    /**
     * Turns off load-more and resets the page counter, so after two load-more calls curParge goes
     * from 3 back to 1.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        netWork()
    }

    /**
     * Advances curParge by one per adapter callback, e.g. from 1 to 2.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * 构建Adapter
     */
    class MyAdapter(layoutResId: Int, data: List<JoinCompany.DataBean>)
        : BaseQuickAdapter<JoinCompany.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: JoinCompany.DataBean?) {

        }
    }

    var PARGE_MAX_ROW = 10
    /**
     * One-based page counter shared by onRefresh and onLoadMoreRequested.
     */
    var curParge = 1
    private var mAdapter: MyAdapter? = null

    companion object {
        fun startJuBaoActivity(context: Context, id: String) {
            context.startActivity(Intent(context, JuBaoActivity::class.java).putExtra("id",id))
        }
    }

    /**
     * Disposing the tracked requests before the base teardown also triggers their doFinally, so
     * the spinner reset runs while the views still exist.
     */
    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }


    /**
     * Runs from doOnSubscribe on the main thread; disabling the layout stops a second pull from
     * starting another request while one is running.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally after success, error or disposal; any exception is caught and printed so
     * this cleanup never throws into the Rx chain.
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

    private fun netWork() {
        LogE("" + TAG)
        val abc = SPUtils.getInstance().getString("ustoken")
        val mRepository = ArtUtils.obtainAppComponentFromContext(this.mActivity).repositoryManager().createRepository(CommonRepository::class.java)

        // Subscription travels upstream: the later subscribeOn(mainThread) makes the first
        // doOnSubscribe run on the main thread, while the earlier subscribeOn(io) runs the request
        // itself on an io thread.
        mRepository.My_inform_before(abc).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { enablemSwipeRefreshLayout() }//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(Action { disenablemSwipeRefreshLayout() }).doOnSubscribe { mDisposables.add(it) }//隐藏进度条
        /*直接创建的观察对象*/
        .subscribe(object : ErrorHandleSubscriber<My_inform_beforeResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
            override fun onNext(response: My_inform_beforeResponse) {
            }
        })
    }
}
