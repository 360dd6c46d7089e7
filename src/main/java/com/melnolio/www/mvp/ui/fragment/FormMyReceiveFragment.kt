/*
 * Shows a paged list of received form records in a RecyclerView with pull-to-refresh and
 * load-more, fetching each page straight from CommonRepository.ActivityformReceive rather than
 * through a presenter. initData builds the adapter and list, then calls onRefresh; onRefresh
 * resets to page 1 and onLoadMoreRequested advances the page, and both call netWork. The response
 * handler uses the shared isOnLoadMore flag to decide whether a page replaces the list or is
 * appended to it. curParge, isOnLoadMore and PARGE_MAX_ROW are shared across these calls, and
 * loadMoreFailed rolls curParge back when a load-more fails.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.ActivityformReceiveResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.adapter.FormMyReceiveAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * A simple [Fragment] subclass.
 * Use the [FormMyReceiveFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class FormMyReceiveFragment : BaseFragment<MyOrderPresenter?>(), IView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    private var mInflate: View? = null
    /**
     * Set by onLoadMoreRequested and cleared in onNext or loadMoreFailed; it tells the response
     * handler whether to append the page or replace the whole list.
     */
    internal var isOnLoadMore = false
    /**
     * Built once in initRecycle and installed as the adapter's empty view when a refresh returns
     * no rows or a request fails.
     */
    var noDataView: View? = null

    private var mAdapter: FormMyReceiveAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same keys that newInstance writes into the arguments bundle.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_form_my_receive, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mAdapter =
            FormMyReceiveAdapter(R.layout.item_form_receive, ArrayList<ActivityformReceiveResponse.DataBean>())
        // Tapping a row opens the web view with that row's title and h5_url, looked up by adapter
        // position.
        mAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            //跳转
            val dataBean = mAdapter!!.data[position]
            MyWebViewActivity.startMyWebViewActivity(context, dataBean.title,
                dataBean.h5_url)
        })

        mAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val dataBean =
                mAdapter!!.data[position]

        })
        initRecycle(view!!.findViewById<RecyclerView>(R.id.mRecyclerView))
        val mRecycleView: RecyclerView = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecycleView.setAdapter(mAdapter)
        // Registered before the first refresh, but onRefresh switches load-more off so it cannot
        // fire while page 1 is loading.
        mAdapter!!.setOnLoadMoreListener(this)

        // Loads page 1 right away; this must come after mAdapter is assigned, because onRefresh
        // dereferences it with !!.
        onRefresh()
    }

    private fun initRecycle(mRecycleView: RecyclerView) {
        val swipeLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(mContext)
        mRecycleView.setLayoutManager(layoutManager)

        noDataView =
            DataStatusViewUtils.getView(activity, 3, "", null)

    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once and reuses the cached view whenever the fragment's view is recreated.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_form_activity, container, false)
        }
        val parent:ViewGroup?
        try {
            // Detaches the cached view from any old parent so it can be attached again; on first
            // use the parent is null, the cast throws, and the catch block lets the fresh view be
            // returned.
            parent = mInflate!!.parent as ViewGroup
            parent.removeView(mInflate)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return mInflate!!

    }


    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }


    override fun onRefresh() {
        // Disables load-more during a refresh so scrolling cannot start a parallel request for
        // page 2.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * Advances the page before requesting it; if the request fails, loadMoreFailed steps it back,
     * so page 3 failing leaves curParge at 2 and the next attempt asks for 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        curParge++
        netWork()
    }


    /**
     * One-based page number, sent to the server as a string.
     */
    var curParge = 1


    /**
     * Runs from doOnSubscribe: it shows the spinner and disables the swipe gesture so a second
     * pull cannot start while a request is in flight.
     */
    fun enableswipeLayout() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false)
        showLoading()
    }

    /**
     * Runs from doFinally, after success, error or disposal; the try block absorbs the
     * NullPointerException thrown by view!! if the fragment's view is already gone.
     */
    fun disenableswipeLayout() {
        try {
            hideLoading()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Defaults to 10 and is overwritten by the server's page size; any page shorter than this is
     * treated as the last one.
     */
    var PARGE_MAX_ROW = 10


    private fun netWork() {
        val TAG = TAG
        // The request runs on the io scheduler and is retried with the delay settings from
        // Constant; the second subscribeOn puts the doOnSubscribe UI work on the main thread, and
        // results are observed there too.
        ArtUtils.obtainAppComponentFromContext(
            context
        ).repositoryManager().createRepository(CommonRepository::class.java).ActivityformReceive(
            curParge.toString()
        ).subscribeOn(
            Schedulers.io()
        ).retryWhen(
            RetryWithDelay(
                Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond
            )
        ).doOnSubscribe { disposable -> enableswipeLayout() }.subscribeOn(
            AndroidSchedulers.mainThread()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).doFinally { disenableswipeLayout() }.subscribe(object :
                ErrorHandleSubscriber<ActivityformReceiveResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        context
                    ).rxErrorHandler()
                ) {
                override fun onNext(response: ActivityformReceiveResponse) {
                    try {
                        // Status 1 means success; any other status is handled as a failed request.
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            val dataList = response.data
                            // Load-more branch: an empty page ends paging; otherwise rows are
                            // appended, and a short page (for example 7 rows when pageSize is 10)
                            // also ends paging.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (dataList.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(dataList)

                                    if (dataList.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + dataList.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }

                            } else {
                                // Refresh branch: the returned rows replace the whole list, and a
                                // page shorter than PARGE_MAX_ROW disables further loading.
                                if (dataList.size > 0) {
                                    //有数据
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(dataList)
                                    if (dataList.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + dataList.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    //无数据
                                    netLogE("刷新，没有数据")
                                    // Clears the list and shows noDataView, so a refresh that
                                    // returns nothing displays the empty state.
                                    mAdapter!!.setNewData(ArrayList<ActivityformReceiveResponse.DataBean>())
                                    mAdapter!!.loadMoreEnd()

                                    mAdapter!!.setEmptyView(noDataView);

                                }
                            }
                        } else {
                            // Rolls the page back if this was a load-more, then shows the empty
                            // view and a failure toast.
                            loadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("数据请求失败")
                        }
                    } catch (e: Exception) {
                        // Any exception while applying the response shows the empty view and the
                        // toast, but it does not roll back curParge.
                        e.printStackTrace()
                        try {
                            mAdapter!!.setEmptyView(noDataView)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                        ToastUtils.showShort("数据请求失败")
                    }
                }

                // Rolls back load-more state first, then lets ErrorHandleSubscriber pass the error
                // to the app's rxErrorHandler.
                override fun onError(t: Throwable) {
                    loadMoreFailed()
                    super.onError(t)
                }
            })

    }


    private fun netLogE(s: String) {
        LogUtils.e(TAG, "" + s)
    }

    /**
     * Only acts during a load-more; a failed refresh leaves curParge at 1 and marks no load-more
     * as failed.
     */
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }


    override fun setData(data: Any?) {}

    override fun handleMessage(message: Message) {}

    /**
     * Returns no presenter, because netWork queries the repository directly.
     */
    override fun obtainPresenter(): MyOrderPresenter? {
        return null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FormMyReceiveFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String): FormMyReceiveFragment {
            // Puts param1 and param2 into the arguments under the keys that onCreate reads back.
            return FormMyReceiveFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
        }
    }
}
