/*
 * Shows a paged list of fans with pull-to-refresh and load-more, and lets each row toggle
 * following that user. initData builds the adapter and starts with onRefresh. onRefresh and
 * onLoadMoreRequested set curParge and isOnLoadMore, then call netWork. netWork's response either
 * replaces the list or appends to it, depending on that flag. While a request is pending the swipe
 * layout shows its spinner and is disabled; both are restored when the request ends, and a failed
 * load-more steps the page back through onLoadMoreFailed.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.My_fansResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * The activity is both the refresh and the load-more listener, so both gestures funnel into
 * netWork and share its paging state.
 */
class MyFansActivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * This value is replaced by the server's pageSize on each successful response, and any page
     * with fewer items than it is treated as the last.
     */
    var PARGE_MAX_ROW = 10//默认每页10 条数据
    var curParge = 1//记录当前页码
    private var mAdapter: MyAdapter? = null
    /**
     * This is true only while a load-more request is pending. The response reads it to choose
     * between appending and replacing, and onLoadMoreFailed reads it to decide whether to step the
     * page back.
     */
    internal var isOnLoadMore = false
    lateinit var mContext: Activity
    /**
     * This view is built in initRecycle and becomes the adapter's empty view when a refresh
     * returns nothing or the status is not 1.
     */
    var noDataView: View? = null
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("粉丝列表")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        // initRecycle below then sets another LinearLayoutManager on the same view.
        RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(this))
        initRecycle(findViewById<RecyclerView>(R.id.mRecyclerView))

        // The adapter starts empty and must exist before onRefresh runs, because onRefresh and
        // netWork dereference mAdapter.
        mAdapter = MyAdapter(R.layout.item_activity_my_fans, ArrayList())
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()

    }

    /**
     * MyAdapter is nested rather than inner, so mContext inside it is the adapter's own context
     * and not the activity's field.
     */
    class MyAdapter(layoutResId: Int, data: List<My_fansResponse.DataBean>?) :
        BaseQuickAdapter<My_fansResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: My_fansResponse.DataBean?) {
            // Tapping the avatar opens that user's page, passing the id as a string.
            helper.setOnClickListener(R.id.item_activity_add_company_iv) { v ->
                MarketUser_indexActivity.startMarketUser_indexActivity(
                    mContext,
                    "" + item!!.getId()
                )
            }
            // Each tap asks the server to toggle the follow state; the returned state is stored on
            // the item and the item's row rebound from it, rather than flipped locally.
            helper.setOnClickListener(R.id.item_activity_my_daijiesuan_look_pl) { v ->

                val model =
                    ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                        .createRepository(
                            CommonRepository::class.java
                        )

                // This request uses the same retry and threading chain as netWork but shows no
                // loading indicator.
                model.Marketattention(item!!.getId())
                    .subscribeOn(Schedulers.io()).retryWhen(
                        RetryWithDelay(
                            Constant.RetryWithDelay_maxRetries,
                            Constant.RetryWithDelay_retryDelaySecond
                        )
                    )
                    .doOnSubscribe { disposable -> }.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).doFinally {}
                    .subscribe(object : ErrorHandleSubscriber<MarketattentionResponse>(
                        ArtUtils.obtainAppComponentFromContext(
                            mContext
                        ).rxErrorHandler()
                    ) {
                        override fun onNext(response: MarketattentionResponse) {
                            if (response.status == 1) {
                                item!!.is_attention = response.isIs_attention
                                // Adapter positions count header views ahead of the data, so the
                                // data index is shifted by headerLayoutCount. For example, with
                                // one header, item 3 is at position 4.
                                notifyItemChanged(data.indexOf(item) + headerLayoutCount)
                            } else if (response.status != 2) {

                                if (!StringUtils.isEmpty(response.info)) {
                                    ToastUtils.showShort(response.info)
                                } else {
                                    ToastUtils.showShort("数据错误")
                                }
                            }
                        }
                    })


            }
            // The avatar is drawn circular and center-cropped, with the placeholder shown while it
            // loads.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext,
                ImageConfigImpl.builder()
                    .url(item!!.pic)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(helper.getView(R.id.item_activity_add_company_iv))
                    .build()
            )
            // Both branches set the icon because a recycled row would otherwise keep the previous
            // user's state. Only 1 counts as followed.
            if (item.is_attention == 1) {
                helper.setImageResource(R.id.item_activity_my_daijiesuan_look_pl, R.drawable.ic_yiguanzu)
            } else {
                helper.setImageResource(R.id.item_activity_my_daijiesuan_look_pl, R.drawable.ic_guanzu)
            }
            helper.setText(R.id.title, printNoNull(item.name))
            // For example, 5 goods and 12 fans render as "5款商品   12位粉丝".
            helper.setText(
                R.id.item_activity_my_daijiesuan_number_tv,
                printNoNull(item.goods_numbers.toString() + "款商品   ${item.fans_numbers}" + "位粉丝")
            )
        }
    }

    private fun initRecycle(recyclerView: RecyclerView?) {

        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)!!.setOnRefreshListener(this)

        val mLayoutManager = LinearLayoutManager(this)
        recyclerView!!.setLayoutManager(mLayoutManager)
        // The click callback reruns netWork with whatever curParge holds, without resetting
        // paging.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") { v ->
            netWork()
        }
    }

    /**
     * Resetting to page 1 and clearing the flag before the request makes its response replace the
     * list instead of appending to it.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)//这里的作用是防止下拉刷新的时候还可以上拉加载
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        // The page is advanced before the request. If it fails, onLoadMoreFailed moves it back,
        // for example 3 to 4 and back to 3.
        curParge++
        netWork()
    }

    /**
     * This does nothing after a refresh, so a failed refresh keeps curParge at 1 and leaves the
     * footer alone.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        // This runs from doOnSubscribe on the main thread. Disabling the layout stops a second
        // pull from starting another request while this one runs.
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = false
        showLoading()
    }

    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        // This runs from doFinally after success, error or disposal. Exceptions are caught and
        // printed rather than thrown.
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun netWork() {
        LogE("$TAG")
        val model =
            ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                .createRepository(
                    CommonRepository::class.java
                )
        // The page number is sent as a string, and failed attempts are retried with a delay before
        // onError is reached.
        val observable = model.My_fans(curParge.toString())
            .subscribeOn(Schedulers.io()).retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
                enablemSwipeRefreshLayout()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                disenablemSwipeRefreshLayout()
            }
        observable.subscribe(object : ErrorHandleSubscriber<My_fansResponse>(
            ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()
        ) {


            override fun onNext(response: My_fansResponse) {
                if (response.status == 1) {

                    // The page size is taken before the size checks below so they compare against
                    // the server's current value.
                    PARGE_MAX_ROW = response.page.pageSize
                    val data = response.data

                    // Only a load-more sets this flag, and it is cleared on any response, on an
                    // error or by a refresh.
                    if (isOnLoadMore) { //上拉加载更多
                        isOnLoadMore = false

                        // The footer is marked complete first; an empty page then ends paging.
                        mAdapter!!.loadMoreComplete()
                        if (data.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(data)
                            // A short page is the last one. With pageSize 10, seven items are
                            // appended and the end footer is shown, so no further load-more fires.
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    } else { //下拉刷新
                        if (data.size > 0) {
                            netLogE("刷新，添加数据")
                            // setNewData replaces every row with this first page.
                            mAdapter!!.setNewData(data!!)
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            // Old rows are cleared and paging ended before noDataView is shown as
                            // the empty view.
                            mAdapter!!.setNewData(ArrayList())
                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.emptyView = noDataView
                        }
                    }
                } else {
                    // On a non-1 status, the list is left unchanged, a pending load-more is
                    // failed, and the empty view and message are set.
                    onLoadMoreFailed()
                    mAdapter!!.emptyView = noDataView
                    ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                }
            }

            override fun onError(t: Throwable) {
                // The page is stepped back first, then the default handler reports the error.
                onLoadMoreFailed()
                super.onError(t)
            }
        })
    }

    /**
     * This is the layout id MyBaseActivity inflates for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_fans
    }


}
