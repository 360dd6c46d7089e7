/*
 * Shows a paged, pull-to-refresh list of memo items filtered by a type argument, and lets each row
 * be deleted or have its state changed. newInstance stores the type in the arguments and initView
 * reads it back. obtainPresenter builds the adapter and its row callbacks, and initData wires that
 * adapter into the RecyclerView, so obtainPresenter must already have run. onResume and onRefresh
 * reset to page 1, onLoadMoreRequested advances the page, and netWork either replaces or appends
 * rows depending on isOnLoadMore. A successful delete or state change triggers a fresh page-1
 * reload.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.MemodeleteResponse
import com.melnolio.www.app.net.response.MemoindexResponse
import com.melnolio.www.app.net.response.MemooverResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.adapter.MemoPageAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Bundle keys: newInstance writes the arguments under these keys and initView reads them back into
 * type and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MemoPageFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The root view is inflated once and kept in this field, so later initView calls return the
     * same view instance.
     */
    private var mInflate: View? = null

    private var itemDecoration: DividerDecoration? = null
    private var mAdapter: MemoPageAdapter? = null

    var noDataView: View? = null
    /**
     * Page size used to detect the last page. It starts at 10 and is replaced by
     * response.page.pageSize on every successful list response.
     */
    var PARGE_MAX_ROW = 10
    /**
     * 1-based page number sent to Memoindex. onRefresh resets it to 1 and load-more increments it.
     * A failed load-more decrements it again.
     */
    var curParge = 1
    /**
     * Sent as the filter value with every Memoindex request.
     */
    var type:String = ""
    var param2:String = ""

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_memo_page, container, false)
        }

        // If the cached view is still attached to an earlier container, it is detached so it can
        // be returned again. When it has no parent, the cast throws and the exception is only
        // printed.
        try {
            val v = mInflate!!.parent as ViewGroup
            v.removeView(mInflate)

        } catch (w: Exception) {
            w.printStackTrace()

        }


        arguments?.let {
            // getString gives null for a missing key, and Kotlin's nullable toString turns that
            // into the text "null" rather than an empty string.
            type = it.getString(ARG_PARAM1).toString()
            param2 = it.getString(ARG_PARAM2).toString()
        }
        return mInflate!!
    }


    /**
     * Dereferences mAdapter with !!, so it relies on obtainPresenter having created the adapter
     * first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val llm = LinearLayoutManager(mContext)
        RecyclerViewUtils.configRecyclerView(requireView().findViewById<RecyclerView>(R.id.mRecyclerView), llm)
        initRecycle(requireView().findViewById(R.id.mRecyclerView))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!.setAdapter(mAdapter)
        mAdapter!!.setOnLoadMoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, so rows changed elsewhere show up and any pages loaded
        // earlier are replaced.
        onRefresh()
    }

       /**
        * Tells the list response to append (true) or replace (false). A refresh or any list
        * response, a failed status included, clears it.
        */
       internal var isOnLoadMore = false
    /**
     * Besides returning the presenter, this creates mAdapter. Its row callbacks forward to
     * Memodelete and Memoover, and the !! makes a null id or stage throw.
     */
    override fun obtainPresenter(): MyOrderPresenter {
        mAdapter = MemoPageAdapter(R.layout.item_memo_page_fragment, ArrayList(), object : MemoPageAdapter.MemoPageAdapterListener{
            override fun closeBt(item_id: String?) {
                Memodelete(item_id!!)
            }

            override fun changeState(item_id: String?, stage: String?) {
                Memoover(item_id!!,stage!!)
            }

        })
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }
        })
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bean = adapter!!.data[position] as MemoindexResponse.DataBean.ListBean
                view!!.id
            }
        })

        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    /**
     * Attaches this fragment as the swipe listener and sets the list's layout manager, divider and
     * empty view.
     */
    private fun initRecycle(mRecyclerView: RecyclerView?) {
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout!!.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.setLayoutManager(layoutManager)

        // The null check adds the divider only once, so a second setup of the same cached
        // RecyclerView does not stack another one.
        if (itemDecoration == null) {
            // The divider uses the lineSecond colour and sizes converted from dp to pixels: 1 dp
            // and two 14 dp values.
            itemDecoration = DividerDecoration(
                    ContextCompat.getColor(context!!, R.color.lineSecond), DpUtils.convertDpToPixel(1f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt())
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        // This view is shown by netWork when a refresh returns no rows or a list request has a
        // non-1 status.
        noDataView = DataStatusViewUtils.getView(activity, 3,"", null)

    }

    override fun setData(data: Any?) {}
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

    /**
     * Load-more is switched off first so it cannot run alongside this page-1 request. The new data
     * or a load-more end call then governs it.
     */
    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * The page advances before the request. netWork rolls it back if the response status is not 1.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }


    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG +"："+str )
    }


    /**
     * Runs when the list request subscribes. It shows the refresh spinner and disables swiping so
     * no second pull starts while the request is in flight, then shows the loading dialog.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
      showLoading()
    }

    /**
     * Runs from doFinally, possibly after the view is gone. In that case requireView throws and
     * the exception is caught and printed.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        }catch (w:Exception){
            w.printStackTrace()
        }
    }

    /**
     * Deletes one memo and wraps the call in the loading dialog. Failed attempts are retried with
     * the delay and count from Constant. Status 1 triggers a page-1 reload, and any other status
     * toasts response.info.
     */
    private fun Memodelete(item_id: String) {
        (ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java).Memodelete(item_id)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }).subscribe(object : ErrorHandleSubscriber<MemodeleteResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
            override fun onNext(response: MemodeleteResponse) {
                if (response!!.status == 1) {
                    ToastUtils.showShort("删除成功")
                    onRefresh()

                } else {
                    ToastUtils.showShort(response!!.info)
                }
            }
        })
    }
    /**
     * Sends the new stage for one memo, using the same retry, loading-dialog and reload-on-success
     * handling as Memodelete.
     */
    private fun Memoover(item_id: String,state:String) {
        (ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java).Memoover(item_id,state)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }).subscribe(object : ErrorHandleSubscriber<MemooverResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
            override fun onNext(response: MemooverResponse) {
                if (response!!.status == 1) {
                    ToastUtils.showShort("编辑成功")
                    onRefresh()

                } else {
                    ToastUtils.showShort(response!!.info)
                }
            }
        })
    }

    /**
     * Requests page curParge for type. The swipe spinner and dialog are shown on subscribe and
     * cleared in doFinally, whether the request succeeds or fails.
     */
    private fun netWork() {
        LogE(TAG)
        (ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java).Memoindex(curParge.toString(),type)
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { enableswipeLayout() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally { disenableswipeLayout() }).subscribe(object : ErrorHandleSubscriber<MemoindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
            override fun onNext(response: MemoindexResponse) {
                if (response!!.status == 1) {
                    // The server's page size replaces the local one before it is used to test for
                    // the last page.
                    PARGE_MAX_ROW = response.page.pageSize
                    val data = response.data
                    // Append path. The flag is cleared here so the next response is treated as a
                    // refresh unless load-more sets the flag again.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter!!.loadMoreComplete()  //代表这次loadMore加载完成了
                        // An empty appended page means there is nothing further, so load-more is
                        // ended.
                        if (data.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd() //没有更多
                        } else { //添加数据
                            netLogE("加载更多，updateRecyclerView" )
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(data)
                            // For example, with pageSize 10 a page of 4 rows is appended and
                            // load-more ends, while a page of 10 leaves it enabled.
                            if (data.size < PARGE_MAX_ROW) { //别想loading了，显示没有更多数据了
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }

                        }
                    } else {
                        // Refresh path: the adapter's rows are replaced rather than appended.
                        if (data.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter!!.setNewData(data)
                            // For example, with pageSize 10 a first page of 3 rows is shown and no
                            // load-more is offered.
                            if (data.size < PARGE_MAX_ROW) { //别想loading了，显示没有更多数据了
                                netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")

                            // Clears old rows and stops load-more, so the empty view is displayed.
                            mAdapter!!.setNewData(ArrayList())
                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.setEmptyView(noDataView)
                        }
                    }
                } else {
                    // Failed load-more: the page goes back, for example from 3 to 2, so the next
                    // attempt asks for page 3 again. loadMoreFail lets the user retry.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        curParge--
                        mAdapter!!.loadMoreFail()
                    }
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                }
            }
        })
    }

    /**
     * Builds the fragment with its type and second parameter stored as arguments, which initView
     * reads back.
     */
    companion object {
        @JvmStatic
        fun newInstance(type: String,param2: String): MemoPageFragment {
            return MemoPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, type)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
