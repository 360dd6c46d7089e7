/*
 * Shows a paged, pull-to-refresh list of notices fetched through CommonRepository.Messagenotice,
 * and opens a web view for a tapped item. On the first lazy load it reads two string arguments,
 * sets up the RecyclerView, adapter and empty view, then calls onRefresh. onRefresh restarts at
 * page 1 and onLoadMoreRequested moves to the next page; both call netWork, whose result replaces
 * or appends adapter data depending on isOnLoadMore. While a request runs, the swipe layout is
 * disabled and a loading dialog shows, and doFinally restores both. Each subscription goes into
 * mDisposables, which onDestroy clears.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.MemoindexResponse
import com.melnolio.www.app.net.response.MessagenoticeResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MessageNoticeFragment : BaseLazyLoadFragment(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * True only between onLoadMoreRequested and its response: onNext uses it to choose append over
     * replace, and onLoadMoreFailed uses it to decide whether to roll the page back.
     */
    internal var isOnLoadMore: Boolean = false
    private val mDisposables = CompositeDisposable()
    private var itemDecoration: DividerDecoration? = null
    private var mAdapter: MyAdapter? = null
    var noDataView: View? = null
    /**
     * Starts at 10 and is overwritten by each successful response's page.pageSize. A page shorter
     * than this ends loading, so with pageSize 10 and 7 items returned, loadMoreEnd is called.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number, sent to Messagenotice as a string. It is incremented before a
     * load-more and decremented again on failure, so a failed page 3 returns it to 2 and the next
     * scroll asks for 3 again.
     */
    var curParge = 1
    var netType: String = ""
    var type: String = ""
    /**
     * Exposes the setter to Java callers as setId.
     */
    @set:JvmName("setId")
    var id_2: String = ""
    var name: String = ""

    override fun onFragmentFirst() {
        super.onFragmentFirst()
        arguments?.let {
            // getString returns a nullable String, so toString turns a missing key into the text
            // "null" rather than an empty string.
            netType = it.getString("param1").toString()
            type = it.getString("param2").toString()
        }
        // view!! requires the fragment's view to exist already; initRecycle also builds
        // noDataView, which the adapter needs below.
        initRecycle(view!!.findViewById(R.id.mRecyclerView))
        mAdapter = MyAdapter(R.layout.item_fragment_message_notice, ArrayList())
        // Opens MyWebViewActivity with the tapped item's title and url.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter!!.data[position]
            MyWebViewActivity.startMyWebViewActivity(mContext, bean.title, bean.url)
        }
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MemoindexResponse.DataBean.ListBean
            when (view.id) {
            }
        }
        mAdapter!!.emptyView = noDataView
        mAdapter!!.setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Must come after the adapter is created, because onRefresh dereferences mAdapter.
        onRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_notice
    }

    override fun initView(view: View) {
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The empty view is built once here, and its icon is then replaced with the
        // message-specific drawable.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
        noDataView!!.findViewById<ImageView>(R.id.view_no_data_iv).setImageResource(R.drawable.ic_empty_message)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        // Throws if message is null, before anything is shown.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }

    override fun onRefresh() {
        LogE("refresh")
        // Stops scrolling from firing a page request while page 1 is loading.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onDestroy() {
        // Disposes pending requests, so their callbacks no longer touch the adapter after
        // destruction.
        mDisposables.clear()
        super.onDestroy()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // Advanced before the request; onLoadMoreFailed undoes this if the request fails.
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e("" + message)
    }

    fun netLogE(str: String) {
        LogE(str)
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // Shows the refresh spinner and disables pulling, so a second refresh cannot start while a
        // request is in flight.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // The try guards the view!! lookups, because doFinally can run after the view is gone.
        try {
            hideLoading()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .Messagenotice("" + curParge)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable: Disposable? -> enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenableswipeLayout() }
                .doOnSubscribe { mDisposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<MessagenoticeResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {

                    override fun onNext(response: MessagenoticeResponse) {

                        // Only status 1 is treated as success.
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            var data = response.data
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                // An empty load-more page marks the end of the list and keeps the
                                // existing items.
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(data)
                                    // A non-empty page smaller than pageSize is taken as the last
                                    // one.
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh path: replaces all data; an empty result clears the list
                                // and shows noDataView.
                                if (data.size <= 0) {
                                    netLogE("刷新，没有数据")
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.emptyView = noDataView
                                } else {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(data)
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            }
                        } else {
                            // Any status other than 1 leaves the list as it is, ends a pending
                            // load-more as failed and toasts the server's info text.
                            onLoadMoreFailed()
                            mAdapter!!.emptyView = noDataView
                            ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                        }
                    }

                    // Rolls back a pending load-more first, then hands the error to the shared
                    // rxErrorHandler.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    private fun onLoadMoreFailed() {
        // Acts only for a load-more; a failed refresh leaves the list and curParge untouched.
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * Binds each notice: title goes to titleTv, des to timeTv and info to subTitleTv.
     */
    class MyAdapter(layoutResId: Int, data: List<MessagenoticeResponse.DataBean>) : BaseQuickAdapter<MessagenoticeResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: MessagenoticeResponse.DataBean) {
            helper.setText(R.id.titleTv, printNoNull(item.title))
            helper.setText(R.id.timeTv, printNoNull(item.des))
            helper.setText(R.id.subTitleTv, printNoNull(item.info))

        }

    }

    companion object {

        @JvmStatic
        fun newInstance(type: String, param2: String) =
                MessageNoticeFragment().apply {
                    // Stores the two values under "param1" and "param2", the keys that
                    // onFragmentFirst reads back.
                    arguments = Bundle().apply {
                        putString("param1", type)
                        putString("param2", param2)
                    }
                }
    }
}
