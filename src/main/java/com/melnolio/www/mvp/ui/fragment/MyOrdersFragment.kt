/*
 * Shows a paged list of orders, filled by the order-index request and extended by pull-to-refresh
 * and load-more. onRefresh and onLoadMoreRequested set curParge and isOnLoadMore, then call
 * netWork. netWork sends that page with cate and sub_cate and, on the main thread, either replaces
 * the adapter's rows or appends to them. While a request runs, the swipe layout spins but is
 * disabled and a loading dialog is shown; doFinally undoes both. A MyOrderFragmentEvent with a
 * non-empty date restarts the list from page one.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseFragment
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.myOrderindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.adapter.MyOrderAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

/**
 *---------------我的订单-------------------
 */
class MyOrdersFragment : MyBaseFragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set by onLoadMoreRequested and cleared by a refresh or the next successful response; it decides whether
     * onNext appends the page or replaces the whole list.
     */
    internal var isOnLoadMore: Boolean = false
    /**
     * Empty-state view given to the adapter when a refresh returns no rows or the server reports a
     * failure. It is built in initRecycle.
     */
    var noDataView: View? = null
    private var itemDecoration: DividerDecoration? = null
    private var mAdapter: MyOrderAdapter? = null
    /**
     * Page size used to detect the last page. It starts at 10 and each successful response
     * overwrites it with page.pageSize. For example, pageSize 20 with 15 rows returned marks the
     * list as finished.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Date from the last MyOrderFragmentEvent whose date was not empty.
     */
    var dat = ""
    /**
     * One-based page number sent with the request. onRefresh resets it to 1 and
     * onLoadMoreRequested increases it before the call.
     */
    var curParge = 1

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Filled from the "param1", "param2" and "param3" arguments in onCreate. cate and sub_cate are
     * sent with every order request.
     */
    var cate = "0"
    var sub_cate = "0"
    var tab_v = "0"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString returns null for a missing key, and toString on that null gives the
            // text "null". An absent argument therefore replaces the "0" default with "null"
            // rather than keeping it.
            cate = it.getString("param1").toString()
            sub_cate = it.getString("param2").toString()
            tab_v = it.getString("param3").toString()

        }
    }

    private fun initRecycle(recyclerView: RecyclerView?) {
        // Makes this fragment the refresh listener so a pull gesture calls onRefresh. view!! means
        // this can only run after the fragment's view exists.
        val swipeLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener(this)

        val context = context
        val linearLayoutManager = LinearLayoutManager(context)

        recyclerView!!.layoutManager = linearLayoutManager

        //添加一个顶部间隔的分隔线
        if (itemDecoration == null) {
            // The null check stops a second divider from being stacked on the list if initRecycle
            // runs again for the same fragment.
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(context!!, R.color.lineSecond)
                , DpUtils.convertDpToPixel(1f, context).toInt()
                , DpUtils.convertDpToPixel(14f, context).toInt()
                , DpUtils.convertDpToPixel(14f, context).toInt()
            )
            recyclerView.addItemDecoration(itemDecoration!!)
        }


        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    /**
     * Loading dialog shown by enableswipeLayout for the length of a request and closed through
     * hideLoading in disenableswipeLayout.
     */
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

    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)// 设置不能执行onloadMoreRequested();回调）
        // Refresh always restarts at page 1 and clears isOnLoadMore, so onNext replaces the list
        // instead of appending to it. Load-more was switched off on the line above so the adapter
        // cannot ask for page 2 while page 1 is still loading.
        curParge = 1
        isOnLoadMore = false
        netWork()

    }

    //加载更多的回调
    override fun onLoadMoreRequested() {
        // Must be set before netWork runs, because onNext reads it to decide between appending and
        // replacing.
        isOnLoadMore = true
        LogE("loadMore")
        // The page advances before the request. For example, after page 1 is shown, the first
        // load-more asks for page 2.
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG.toString() + "：" + str)
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // Spins the refresh indicator but disables the gesture, so a pull cannot start a second
        // request while one is running.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // Wrapped in try because it runs from doFinally, which can fire after the fragment's view
        // is gone. requireView then throws, and the exception is only printed.
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe
    fun receiveMyOrderFragmentEvent(event: MyOrderFragmentEvent) {
        try {
            // An empty date is ignored. Any other date is stored in dat and page 1 is reloaded.
            // Exceptions raised by the refresh are caught and printed.
            if (!StringUtils.isEmpty(event.date)) {
                dat = event.date
                onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun netWork() {
        LogE(TAG.toString())
        // The repository and the error handler both come from the app component, which is reached
        // through the fragment's context.
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
        val commonRepository = repositoryManager.createRepository(CommonRepository::class.java)

        // Sends the current page as text, cate, sub_cate and an empty string.
        val myOrderindex = commonRepository.my_orderindex(curParge.toString(), cate, sub_cate, "")
        // The first subscribeOn runs the request on the io scheduler. retryWhen resubscribes on
        // error up to Constant.RetryWithDelay_maxRetries times, waiting the configured number of
        // seconds each time. doOnSubscribe sits below retryWhen, so a retry does not run
        // enableswipeLayout again. The second subscribeOn runs doOnSubscribe on the main thread,
        // and observeOn delivers onNext and doFinally there as well.
        val observable = myOrderindex
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
        // Errors left after the retries go to the app's rxErrorHandler; this subscriber handles
        // only onNext.
        val handleSubscriber = object : ErrorHandleSubscriber<myOrderindexResponse>(
            ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        ) {
            override fun onNext(o: myOrderindexResponse) {
                // Only status 1 counts as success. Any other status installs the empty view and
                // toasts the server's info text.
                if (o.status == 1) {
                    PARGE_MAX_ROW = o.page.pageSize
                    val list = o.data
                    // Load-more branch. The flag is cleared first so the next response is treated
                    // as a refresh unless load-more sets it again.
                    if (isOnLoadMore) {
                        isOnLoadMore = false

                        //注意：调用loadMoreComplete方法，load more图标才会消失
                        mAdapter!!.loadMoreComplete()
                        // An empty page ends paging with loadMoreEnd and keeps the rows already
                        // shown.
                        if (list.size <= 0) {


                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()//显示“数据全部加载完毕”     之后mAdapter.setNewData(dat);可以显示“加载更多”
                        } else {
                            //更新界面
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            // Appends after the existing rows. With a page size of 10, a page of 4
                            // rows is appended and then marked as the last page. A full page of 10
                            // leaves load-more open for the next page.
                            mAdapter!!.addData(list)

                            //判断是否别无更多数据了
                            if (list.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                mAdapter!!.loadMoreEnd()// 数量不够多，最后一页数据
                            }
                        }
                    } else {
                        //刷新数据
                        if (list.size > 0) {
                            // 添加数据
                            netLogE("刷新，添加数据")
                            // Replaces every row with page 1.
                            mAdapter!!.setNewData(list)
                            //判断是否别无更多数据了
                            if (list.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：" + list.size)
                                mAdapter!!.loadMoreEnd() // 数量不够多，最后一页数据
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            // An empty page 1 clears the list, ends paging and shows noDataView as
                            // the adapter's empty view.
                            mAdapter!!.setNewData(ArrayList<myOrderindexResponse.DataBean>())
                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.setEmptyView(noDataView)
                        }
                    }
                } else {
                    //                        数据失败
                    mAdapter!!.setEmptyView(noDataView)

                    ToastUtils.showShort(printNoNullNetRet(o.info).toString())
                }
            }

        }
        observable.subscribe(handleSubscriber)
    }

    companion object {


        @JvmStatic
        fun newInstance(param1: String, param2: String,param3: String): MyOrdersFragment {
            val fragment = MyOrdersFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            args.putString("param3", param3)

            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewLayout(): Int {
        return R.layout.fragment_my_orders
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }
}
