/*
 * Shows a paged list of wallet transactions with pull-to-refresh and load-more. onCreate reads
 * cate and type from the arguments. initData builds the adapter and calls onRefresh, which resets
 * the page to 1; onLoadMoreRequested moves to the next page. Both paths end in netWork, whose
 * subscriber uses isOnLoadMore to choose between replacing and appending rows, and rolls curParge
 * back when a load-more fails. Subscriptions are kept in mDisposables and cleared in
 * onDestroyView.
 */
package com.melnolio.www.mvp.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import com.melnolio.www.app.base.MyBaseFragment
import com.melnolio.www.app.net.response.My_transactionResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_my_wallet_list.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Argument keys written by newInstance and read back in onCreate; if a key is absent, its value
 * defaults to 1.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MyWalletListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyWalletListFragment : MyBaseFragment(), SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Passed as the third argument of My_transaction; stays 1 when the fragment has no arguments.
     */
    private var cate: Int = 1
    var type: Int = 1
    private var mAdapter: MyAdapter? = null

    /**
     * Replaced by response.page.pageSize on every successful response; a page with fewer rows than
     * this is treated as the last page.
     */
    var PARGE_MAX_ROW = 10 //每页请求多少行
    /**
     * Page number starting at 1, sent to the server as a string.
     */
    var curParge = 1
    var noDataView: View? = null
    /**
     * Holds every request subscription so that onDestroyView can clear them and late responses do
     * not touch views that no longer exist.
     */
    private val mDisposables = CompositeDisposable()
    override fun getViewLayout(): Int {

        return R.layout.fragment_my_wallet_list
    }

    /**
     * initRecycle must run before the adapter is built, because it creates noDataView, which
     * becomes the adapter's empty view. The adapter must exist before onRefresh, which
     * dereferences it with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {
        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(mContext))
        initRecycle(mRecyclerView)
        mAdapter = MyAdapter(R.layout.item_activity_my_wallet_list, ArrayList())
        mAdapter!!.emptyView = noDataView
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
    }

    override fun setData(data: Any?) {

    }

    override fun onDestroyView() {
        mDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Acts only when a load-more is pending: it rolls the page back so the next attempt asks for
     * the same page again. For example, a failed request for page 3 sets curParge back to 2, and
     * the next load-more asks for 3 again.
     */
    private fun failLoadMore() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * With no arguments Bundle, cate and type keep their default of 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cate = it.getInt(ARG_PARAM1, 1)
            type = it.getInt(ARG_PARAM2, 1)

        }
    }


    /**
     * Registers this fragment as the refresh listener and sets a layout manager, replacing the one
     * set by configRecyclerView just before it.
     */
    private fun initRecycle(mDataRecyclerView: RecyclerView?) {

        mSwipeRefreshLayout.setOnRefreshListener(this)
        val linearLayoutManagersignative = LinearLayoutManager(mContext)
        mDataRecyclerView!!.layoutManager = linearLayoutManagersignative
        // Built once and reused as the empty view, both in initData and in netWork's empty-result
        // and non-success branches.
        noDataView = DataStatusViewUtils.getView(activity as Activity, 3, "", null)


    }


    /**
     * Load-more is disabled and isOnLoadMore cleared so the coming response replaces the list
     * instead of appending to it.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)

        curParge = 1
        isOnLoadMore = false

        netWork()

    }

    /**
     * Tells onNext whether to append or replace. Only onLoadMoreRequested sets it; refresh, a
     * handled load-more response and failLoadMore clear it.
     */
    internal var isOnLoadMore = false

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")

        curParge++
        netWork()

    }

    /**
     * Runs from doOnSubscribe: it shows the spinner and disables swiping, so a second pull cannot
     * start while a request is running.
     */
    fun enablemSwipeRefreshLayout() {
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.isEnabled = false
        showLoading()

    }

    /**
     * Runs from doFinally after either success or error. Any exception here is printed, not
     * rethrown.
     */
    fun disenablemSwipeRefreshLayout() {
        try {
            hideLoading()
            mSwipeRefreshLayout.isRefreshing = false
            mSwipeRefreshLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Requests page curParge for type and cate on the io scheduler, retrying with the delay and
     * count from Constant. The loading UI is started on the main thread, and results are delivered
     * on the main thread.
     */
    private fun netWork() {
        val tag = TAG
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val mCommonRepository = repositoryManager.createRepository(CommonRepository::class.java)
        mCommonRepository.My_transaction(curParge.toString(), type, cate)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> enablemSwipeRefreshLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenablemSwipeRefreshLayout() }
                .subscribe(object : ErrorHandleSubscriber<My_transactionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    // Adds each subscription to mDisposables so that onDestroyView can cancel it.
                    override fun onSubscribe(d: Disposable) {
                        mDisposables.add(d)
                    }

                    // The error first goes to the app's rxErrorHandler; then any pending load-more
                    // is failed. A failed refresh leaves the current rows in place.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        failLoadMore()
                    }

                    override fun onNext(response: My_transactionResponse) {
                        // Only status 1 counts as success.
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            val mData = response.data
                            // Load-more path. With pageSize 10, a reply of 4 rows is appended and
                            // then loadMoreEnd marks it as the last page; a reply of 0 rows just
                            // ends loading.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (mData.size > 0) {

                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(mData)
                                    if (mData.size < PARGE_MAX_ROW) {
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {

                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                // Refresh path. Ten rows with pageSize 10 replace the list and
                                // keep load-more possible; an empty reply clears the list and
                                // shows noDataView.
                                if (mData.size > 0) {
                                    mAdapter!!.setNewData(mData!!)
                                    if (mData.size < PARGE_MAX_ROW) {
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }

                        } else {
                            // A status other than 1 keeps the current rows, fails a pending
                            // load-more, sets the empty view and shows the server's info text.
                            failLoadMore()
                            mAdapter!!.emptyView = noDataView
                            ToastUtils.showShort("${response.info.printNoNullNetRet()}")
                        }
                    }

                })
    }


    /**
     * Binds each DataBean to one item_activity_my_wallet_list row.
     */
    class MyAdapter(layoutResId: Int, data: List<My_transactionResponse.DataBean>) : BaseQuickAdapter<My_transactionResponse.DataBean, BaseViewHolder>(layoutResId, data) {


        override fun convert(helper: BaseViewHolder, item: My_transactionResponse.DataBean?) {

            // Fields go to the views as written here: create_time to moneyTv, right_str to
            // stutesTv, money to timerTv.
            helper.setText(R.id.moneyTv, item!!.create_time.printNoNull())
            helper.setText(R.id.stutesTv, item.right_str.printNoNull())
            helper.setText(R.id.timerTv, item.money.printNoNull())

        val iv_type = helper.getView<ImageView>(R.id.ivType)
            // The title view's id comes from the com.tencent.qcloud.xiaozhibo R class, not the
            // app's own R.
            val titleView =  helper.getView<TextView>(com.tencent.qcloud.xiaozhibo.R.id.titleTv)
            // type 1 gets icon_wx; every other value gets icon_zfb.
            if (item.type == 1){
              iv_type.setImageResource(R.drawable.icon_wx)
            }else{
                iv_type.setImageResource(R.drawable.icon_zfb)
            }

            // state 2 puts icon_tx_fail at the title's right. Other states clear it, because
            // recycled rows would otherwise keep the previous item's icon.
            if (item.state == 2){
                val drawableRight = mContext.resources.getDrawable(R.drawable.icon_tx_fail)
            // 这一步必须要做,否则不会显示.
                drawableRight.setBounds(0, 0, drawableRight.intrinsicWidth, drawableRight.intrinsicHeight)
                titleView.setCompoundDrawables(null, null, drawableRight, null)
            } else {
                titleView.setCompoundDrawables(null, null, null, null)
            }
            titleView.setText(item.note)
        }
    }

    companion object {



        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyWalletListFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int, param2: Int) =
                MyWalletListFragment().apply {
                    // param1 becomes cate and param2 becomes type once onCreate reads them back.
                    arguments = Bundle().apply {
                        putInt(ARG_PARAM1, param1)
                        putInt(ARG_PARAM2, param2)
                    }
                }
    }
}
