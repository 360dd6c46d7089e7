/*
 * Shows a paged, searchable list of wallet records. Page 1 loads whenever the fragment becomes
 * visible, on pull-to-refresh, or on a search, and later pages load as the list scrolls. The setup
 * in onFragmentFirst wires the RecyclerView, the adapter, the load-more listener and the search
 * box. Every load goes through netWork, which takes its page from curParge and its search text
 * from the EditText. The isOnLoadMore flag decides whether a reply replaces the adapter's data or
 * is appended to it. A sequence counter makes sure only the newest request can change the list.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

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
import com.melnolio.www.app.net.response.My_walletResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.adapter.TuoKeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Bundle keys shared by newInstance, which writes them, and onFragmentFirst, which reads them
 * back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MyWalletFragment : BaseLazyLoadFragment(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent as the first argument of every My_wallet request; it is filled from ARG_PARAM1.
     */
    var netType: String = ""
    var type: String = ""

    /**
     * Java callers see this property's setter under the name setId.
     */
    @set:JvmName("setId")
    var id_2: String = ""
    var name: String = ""

    var noDataView: View? = null
    /**
     * The page to request, starting at 1; onRefresh resets it and onLoadMoreRequested advances it.
     */
    var curParge = 1
    /**
     * The page size that decides when the last page has been reached; each successful reply
     * overwrites it with response.page.pageSize.
     */
    var PARGE_MAX_ROW = 10

    /**
     * True while the pending request is for the next page rather than a refresh; it picks the
     * append branch in onNext and lets loadMoreFailed roll the page back.
     */
    internal var isOnLoadMore: Boolean = false
    private var mAdapter: TuoKeAdapter? = null
    private var itemDecoration: DividerDecoration? = null
    /**
     * Grows by one on every request so that replies from earlier requests can be told apart and
     * ignored.
     */
    private var requestSeq = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_wallet
    }

    override fun initView(rootView: View) {
    }


    /**
     * Binds a ListBean's remark, create_time and money to the item_my_wallet views, using
     * printNoNull for each value.
     */
    class MyAdapter : BaseQuickAdapter<My_walletResponse.ListBean, BaseViewHolder>(R.layout.item_my_wallet) {

        override fun convert(helper: BaseViewHolder, item: My_walletResponse.ListBean?) {
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item!!.remark.printNoNull())
            helper.setText(R.id.timeTv, item.create_time.printNoNull())
            helper.setText(R.id.moneyTv, item.money.printNoNull())
        }

    }

    override fun onFragmentFirst() {
        super.onFragmentFirst()
        arguments?.let {
            // getString returns null for a missing key, and toString then turns that into the text
            // "null" rather than an empty string.
            netType = it.getString(ARG_PARAM1).toString()
            type = it.getString(ARG_PARAM2).toString()
        }

        initRecycle(requireView().findViewById(R.id.mRecyclerView))
        mAdapter = TuoKeAdapter(ArrayList())
        mAdapter!!.setOnItemClickListener { adapter, view, position ->

        }

        // Each row is read as a My_walletResponse.ListBean, the element type that onNext passes to
        // the adapter.
        mAdapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as My_walletResponse.ListBean
            when (view.id) {
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled near its end.
        mAdapter!!.setOnLoadMoreListener(this, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))

        requireView().findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            onRefresh()
        }
        requireView().findViewById<EditText>(R.id.searchEt).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a reload; other editor actions are not
                // handled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh()
                    //隐藏软键盘
                    com.melnolio.www.app.utils.DeviceUtils.hideSoftKeyboard(mContext, requireView().findViewById<EditText>(R.id.searchEt))
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
                return false
            }
        });

    }

    override fun onFragmentVisble() {
        super.onFragmentVisble()
        // Every time the fragment becomes visible it reloads from page 1.
        onRefresh()

    }

    private fun initRecycle(recyclerView: RecyclerView) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        // The placeholder shown as the adapter's empty view when a refresh returns nothing or the
        // status is not 1.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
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

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is turned off during the refresh so that a scroll cannot start a second
        // request for the next page while page 1 is still loading.
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // The page is advanced before the request is sent; if the request fails, loadMoreFailed
        // steps it back, for example from 3 to 2, so the next attempt asks for page 3 again.
        curParge++;
        netWork()
    }


    /**
     * Does nothing for a refresh; only a failed next-page load rolls curParge back and puts the
     * adapter's load-more footer into its failed state.
     */
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    public fun LogE(message: String) {
        LogUtils.e("" + message)
    }

    public fun netLogE(str: String) {
        LogE(str.toString())
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // Shows the spinner and disables the swipe gesture, so that a pull cannot start another
        // refresh while this request runs.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // requireView throws once the fragment's view is gone, and this runs from doFinally, which
        // can fire after that; the catch absorbs it.
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        val mModel = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
        // This request's own number, captured for the callbacks below to compare against
        // requestSeq.
        val seq = ++requestSeq
        // The network call runs on the io scheduler, and errors are retried by RetryWithDelay
        // before onError sees them. The subscribeOn(mainThread) placed after doOnSubscribe makes
        // the UI work in doOnSubscribe run on the main thread.
        mModel.My_wallet(
                netType, curParge.toString() + "", requireView().findViewById<EditText>(R.id.searchEt).text.toString().trim(), 1)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { //显示进度条
                    enableswipeLayout()
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally {//隐藏进度条
                    // Runs on completion or error, so the spinner and swipe state are restored
                    // either way.
                    disenableswipeLayout()
                }.subscribe(object : ErrorHandleSubscriber<My_walletResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // A failure from a request that has since been replaced leaves curParge
                        // and the footer untouched.
                        if (seq == requestSeq) loadMoreFailed()
                    }

                    override fun onNext(response: My_walletResponse) {
                        // Example: a refresh (seq 1) is followed quickly by a search (seq 2); when
                        // the reply to seq 1 arrives, requestSeq is already 2, so that reply is
                        // dropped.
                        if (seq != requestSeq) return
                        if (response.status == 1) {
                            // The page size reported by the server replaces the local value before
                            // it is used to detect a short, final page.
                            PARGE_MAX_ROW = response.page.pageSize
                            var list = response.data.list
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                //如果是加载更多
                                mAdapter!!.loadMoreComplete()
                                // An empty next page ends paging, and the list already shown is
                                // kept.
                                if (list.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(list)
                                    // With a page size of 10, a next page of 7 rows is appended
                                    // and then marks the end, so no further page is requested.
                                    if (list.size < PARGE_MAX_ROW) {
                                        val format = "isOnLoadMore 数量不够多，最后一页数据：" + list.size
                                        netLogE(format)
                                        //过滤掉最后一页
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                //如果是刷新
                                if (list.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(list)
                                    // Likewise, a first page shorter than the page size ends
                                    // paging right away.
                                    if (list.size < PARGE_MAX_ROW) {
                                        val format = "刷新 数量不够多，最后一页数据：" + list.size
                                        netLogE(format)
                                        //过滤掉最后一页
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    // The list is cleared and paging is ended before the no-data
                                    // view is attached, so that view appears.
                                    mAdapter!!.setNewData(arrayListOf())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.emptyView = noDataView
                                }
                            }
                        } else {
                            // A status other than 1 counts as a failure: a next-page load is
                            // rolled back, and the server's info text is shown as a toast.
                            loadMoreFailed()
                            mAdapter!!.emptyView = noDataView
                            ToastUtils.showShort(response.info.printNoNullNetRet().toString())
                        }
                    }

                })
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String, param2: String): MyWalletFragment =
                MyWalletFragment().apply {
                    // The type argument is stored under ARG_PARAM1 and so becomes netType; param2
                    // becomes the type field.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, type)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
