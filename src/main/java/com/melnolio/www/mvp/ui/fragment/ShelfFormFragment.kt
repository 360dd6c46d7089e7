/*
 * Shows a paged, pull-to-refresh list of entries fetched for one follow target, and each tapped
 * entry opens its page in a web view. The target id and a type flag arrive as arguments from
 * newInstance. In onResume the type decides whether btnSure is shown; that button opens
 * AddFollowUpActivity for the same target. onRefresh and onLoadMoreRequested both set curParge and
 * isOnLoadMore and then call netWork, whose subscriber reads isOnLoadMore to choose between
 * replacing and appending adapter data. While a request runs the swipe gesture is disabled and a
 * loading dialog is shown, and doFinally restores both.
 */
package com.melnolio.www.mvp.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.godform_dataResponse
import com.melnolio.www.mvp.presenter.InteractionPresenter
import com.melnolio.www.mvp.ui.activity.AddFollowUpActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.adapter.ShelfFormAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class ShelfFormFragment : BaseFragment<InteractionPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Built once in initData and used by every later step; the many !! uses assume initData has
     * run before onRefresh, onLoadMoreRequested or any response arrives.
     */
    private var ShelfFormAdapter: ShelfFormAdapter? = null
    /**
     * Sent as the id of the godform_data request and passed to AddFollowUpActivity; it stays null
     * when the fragment has no arguments.
     */
    private var followTargetId: String? = null
    /**
     * Cached root view, reused across initView calls so a recreated view keeps the same
     * RecyclerView and SwipeRefreshLayout instances.
     */
    private var mInflate: View? = null
    /**
     * Guards initData so the adapter, the listeners and the first load are set up only once per
     * fragment instance.
     */
    private var isFirst: Boolean = true
    /**
     * 0 hides btnSure in onResume; any other value shows it.
     */
    private var type = 0

    /**
     * Set as the adapter's empty view when a refresh returns no rows or a request fails.
     */
    var noDataView: View? = null

    /**
     * Page number sent to the server. It starts at 1 on refresh, is raised before a load-more and
     * lowered again by onLoadMoreFailed, so after a failed load of page 3 the next attempt asks
     * for page 3 again.
     */
    var curParge = 1 //当前页
    /**
     * Overwritten by the pageSize of every successful response; a page shorter than this marks the
     * end of the list.
     */
    var PARGE_MAX_ROW = 10 //每页最大数
    /**
     * Set by onLoadMoreRequested and cleared by onRefresh, by the response handler and by
     * onLoadMoreFailed; onNext reads it to decide between appending and replacing.
     */
    internal var isOnLoadMore = false //现在是不是加载更多

    override fun obtainPresenter(): InteractionPresenter? {
        return null
    }

    override fun setData(data: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent only when the fragment is not built through newInstance; then the
        // id stays null and type stays 0.
        if (arguments != null) {
            followTargetId = arguments!!.getString("id")
            type = arguments!!.getInt("type", 0)
        }

    }


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates only on the first call; later calls return the same view object.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_form_shelft, container, false)
        }

        // Detaches the cached view from its previous container before handing it back, since a
        // view can have only one parent. On the first call the parent is null, the cast throws,
        // and the catch ignores it.
        try {
            val parent = mInflate!!.parent as ViewGroup
            parent.removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mInflate!!
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the visibility of btnSure follows type even when the view was
        // reused.
        if (type == 0) {
            val btnSure = requireView().findViewById<Button>(R.id.btnSure)
            btnSure.visibility = View.GONE
        } else {
            val btnSure = requireView().findViewById<Button>(R.id.btnSure)
            btnSure.visibility = View.VISIBLE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (isFirst) {
            // The adapter starts with an empty list; rows arrive later through setNewData or
            // addData in netWork.
            ShelfFormAdapter = ShelfFormAdapter(R.layout.item_form_shelf, ArrayList())
            noDataView = DataStatusViewUtils.getView(activity as Activity, 3, "", null)
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext)
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = ShelfFormAdapter
            // Each tapped row opens its own title and URL in a web view started as a new task.
            ShelfFormAdapter!!.setOnItemClickListener { _, _, position ->
                val mHomeAdapterModel = ShelfFormAdapter!!.data[position] as godform_dataResponse.DataBean
                MyWebViewActivity.startMyWebViewActivityNewTask(context, mHomeAdapterModel.getTitle(), mHomeAdapterModel.getUrl())
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
            // Shows the refresh spinner at once so the first load looks like a pull-to-refresh.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = ShelfFormAdapter
            // The adapter's load-more requests come back through onLoadMoreRequested.
            ShelfFormAdapter!!.setOnLoadMoreListener(this)
            onRefresh()
            requireView().findViewById<Button>(R.id.btnSure).setOnClickListener {
                // Passes the same follow target id this fragment was created with.
                AddFollowUpActivity.startAddFollowUpActivity(context!!, followTargetId)
            }
            isFirst = false
            onRefresh()
        }

    }


    override fun onLoadMoreRequested() {
        // Marks the request as a load-more before raising the page, so onNext appends and a
        // failure can roll the page back.
        isOnLoadMore = true
        curParge++
        netWork()
    }

    private fun onLoadMoreFailed() {
        // Only a pending load-more is undone; a failed refresh leaves curParge at 1.
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            ShelfFormAdapter!!.loadMoreFail()
        }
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

    override fun onRefresh() {
        ShelfFormAdapter!!.setEnableLoadMore(false)//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Resetting to page 1 and clearing isOnLoadMore makes the next response replace all rows.
        curParge = 1
        isOnLoadMore = false
        netWork()
    }
    /**
     * Called from doOnSubscribe before each request: keeps the spinner visible, blocks another
     * pull gesture until the request ends, and shows the loading dialog.
     */
    fun enableswipeLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    /**
     * Called from doFinally after the request completes, fails or is disposed; requireView throws
     * once the fragment's view is gone, and the catch absorbs that.
     */
    fun disenableswipeLayout() {
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {

        }
    }


    companion object {

        /**
         * type arrives as text. A value that does not parse as an integer, such as "abc", becomes
         * 0 and so hides btnSure, while "1" stores 1 and shows it.
         */
        fun newInstance(followTargetId: String?, type: String): ShelfFormFragment {
            val fragment = ShelfFormFragment()
            val args = Bundle()
            args.putString("id", followTargetId)
            args.putInt("type", type.toIntOrNull() ?: 0)
            fragment.arguments = args
            return fragment
        }
    }

    private fun netWork() {
        val tag = TAG
        // The repository and the error handler both come from the app component of the current
        // context.
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()//拿到存储库管理器
        // The call runs on the io scheduler and is retried with a delay using the shared
        // constants. The second subscribeOn makes doOnSubscribe run on the main thread so it can
        // touch views, and results are delivered on the main thread.
        val mUserData = mRepositoryManager.createRepository(CommonRepository::class.java).godform_data(curParge, followTargetId).
                subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe {
            enableswipeLayout()
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally {
            disenableswipeLayout()
        }
        val mErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()//拿错误管理器
        mUserData.subscribe(object : ErrorHandleSubscriber<godform_dataResponse>(mErrorHandler) {
            override fun onNext(response: godform_dataResponse) {
                try {
                    // A status of 1 means success. Any other status fails a pending load-more and
                    // shows noDataView and a toast.
                    if (response.status == 1) {
                        // The page size comes from the server; with a pageSize of 10, a response
                        // of 7 rows ends loading.
                        PARGE_MAX_ROW = response.page.pageSize

                        val data = response.data
                        if (isOnLoadMore) {
                            //我正在加载更多
                            isOnLoadMore = false
                            ShelfFormAdapter!!.loadMoreComplete()
                            // An empty load-more page means the list is complete; the page number
                            // is left as it is.
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                //如果这次的集合大小为0，即没有更多数据，则标记加载更多结束
                                ShelfFormAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                ShelfFormAdapter!!.loadMoreComplete()
                                ShelfFormAdapter!!.addData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    ShelfFormAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            //下拉刷新
                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                // A refresh replaces the whole list rather than appending.
                                ShelfFormAdapter!!.setNewData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    ShelfFormAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // Clears the old rows so the empty view can show, and stops
                                // further load-more.
                                ShelfFormAdapter!!.setNewData(ArrayList())
                                ShelfFormAdapter!!.loadMoreEnd()
                                ShelfFormAdapter!!.setEmptyView(noDataView)
                            }

                        }
                    } else {
                        onLoadMoreFailed()
                        ShelfFormAdapter!!.setEmptyView(noDataView)
                        ToastUtils.showShort("数据请求失败")
                    }
                } catch (e: Exception) {
                    // Any exception while applying the response, such as a null list, shows the
                    // empty view and a failure toast instead of crashing the subscriber.
                    e.printStackTrace()
                    try {
                        ShelfFormAdapter!!.setEmptyView(noDataView)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }

                    ToastUtils.showShort("数据请求失败")
                }

            }

            override fun onError(t: Throwable) {
                // Rolls back a pending load-more before showing the empty view and a toast.
                onLoadMoreFailed()
                try {
                    ShelfFormAdapter!!.setEmptyView(noDataView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ToastUtils.showShort("数据请求失败")
            }
        })
    }

    /**
     * Logs at error level through LogUtils.
     */
    private fun netLogE(str: String) {
        LogUtils.e(str.toString())
    }
}
