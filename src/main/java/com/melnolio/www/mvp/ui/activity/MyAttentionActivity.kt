/*
 * Shows a paged list of the market users the current user follows, with pull-to-refresh and
 * load-more at the bottom. onRefresh resets to page 1 and onLoadMoreRequested moves to the next
 * page; both call netWork. netWork requests that page on an IO thread with retries and locks the
 * swipe layout while the request runs. On the main thread it then either replaces the adapter's
 * data or appends to it, chosen by isOnLoadMore. A failed load-more steps the page counter back
 * through onLoadMoreFailed. MyAdapter binds each row's avatar, name and counts, opens the user's
 * page on an avatar tap, and changes the follow state on an icon tap.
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
import com.melnolio.www.app.net.response.My_attentionResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_attention.*

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

@Suppress("DEPRECATION")
class MyAttentionActivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Created in initData before the first onRefresh, which dereferences it with !!, so it must be
     * assigned before any refresh or load-more runs.
     */
    private var mAdapter: MyAdapter? =null
    lateinit var mContext:Activity
    /**
     * Built in initRecycle and set as the adapter's empty view when the first page is empty or the
     * server status is not 1.
     */
    var noDataView: View? =null
    /**
     * Decides whether onNext appends (true) or replaces (false) the list. It is cleared by
     * onRefresh, by a successful load-more and by onLoadMoreFailed.
     */
    internal var isOnLoadMore = false

    /**
     * Overwritten with the server's page.pageSize on every successful response. A page with fewer
     * rows ends paging: with pageSize 10 and 7 rows returned, loadMoreEnd is called.
     */
    var  PARGE_MAX_ROW = 10
    /**
     * One-based page number, sent as a string to My_attention.
     */
    var curParge=1

    /**
     * The order matters: the recycler and the adapter are set up and the load-more listener is
     * attached before onRefresh fetches page 1.
     */
    override fun initData(savedInstanceState: Bundle?) {

        setTitle("我的关注")
        ImmersionBar.with(this)
            .statusBarView( viewBar)
            .init()

        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(this))

        initRecycle(mRecyclerView)

        mAdapter = MyAdapter(R.layout.item_activity_my_attention, ArrayList())

        mRecyclerView.setAdapter(mAdapter)
        mAdapter!!.setOnLoadMoreListener(this)

        onRefresh()
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // The retry callback of this view calls netWork with whatever page curParge holds at that
        // moment.
        noDataView = DataStatusViewUtils.getView(mActivity, 3,"") {
            netWork()
        }

    }

    /**
     * Load-more is disabled first, so a scroll to the bottom cannot raise curParge while the
     * page-1 request is running.
     */
    override fun onRefresh() {

        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge=1
        isOnLoadMore = false

        netWork()
    }

    /**
     * curParge is raised before the request. If the request fails, onLoadMoreFailed lowers it
     * again, so on page 3 a failed request for page 4 leaves curParge at 3.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")

        curParge+=1
        netWork()
    }

    /**
     * Does nothing unless a load-more is pending, so a failed refresh leaves curParge at 1 and
     * does not touch the adapter's load-more state.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge-=1
            mAdapter!!.loadMoreFail()
        }
    }

    fun netLogE(str:String){
        LogE(TAG+"：" + str)
    }
    /**
     * Runs from doOnSubscribe. It shows the spinner and disables the layout so that no second pull
     * starts while a request is running.
     */
    fun enablemSwipeRefreshLayout(){
        LogE("enablemSwipeRefreshLayout")

        mSwipeRefreshLayout.isRefreshing=true
        mSwipeRefreshLayout.isEnabled=false

        showLoading()
    }
    /**
     * Runs from doFinally, so the layout is released after success, after an error and after
     * disposal alike.
     */
    fun disenablemSwipeRefreshLayout(){
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()

            mSwipeRefreshLayout.isRefreshing=false
            mSwipeRefreshLayout.isEnabled=true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //我的关注

    private fun netWork() {
        LogE(TAG.toString())


        // The first subscribeOn places the request on the IO thread. The later
        // subscribeOn(mainThread) makes the doOnSubscribe above it run on the main thread, where
        // it can touch views. RetryWithDelay subscribes again after errors, using the limits in
        // Constant.
        ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .My_attention(curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {

                enablemSwipeRefreshLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenablemSwipeRefreshLayout()
            }

            .subscribe(object : ErrorHandleSubscriber<My_attentionResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                override fun onNext(response: My_attentionResponse) {

                    // Only status 1 counts as success.
                    if(response.status==1){
                        PARGE_MAX_ROW=response.page.pageSize
                        val data = response.data
                        // Load-more path: the rows are appended after the existing ones, and an
                        // empty page ends paging.
                        if(isOnLoadMore){
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()

                            if(data.size>0) {
                                netLogE("加载更多，updateRecyclerView")

                                mAdapter!!.loadMoreComplete()

                                mAdapter!!.addData(data)

                                // A short page means there is no next page, so the load-more
                                // footer is switched to its end state.
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }else{
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            }

                        }else{
                            // Refresh path: page 1 replaces whatever list was shown.
                            if(data.size>0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }else{
                                // An empty first page clears the list, stops load-more and shows
                                // noDataView.
                                netLogE("刷新，没有数据")
                                mAdapter!!.setNewData(ArrayList())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.emptyView=noDataView
                            }
                        }



                    }else{
                        // Any status other than 1 fails a pending load-more, shows the no-data
                        // view and toasts the server's info text.
                        onLoadMoreFailed()
                        mAdapter!!.emptyView=noDataView
                        ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                    }

                }

                // The pending load-more is rolled back before the base handler reports the error.
                override fun onError(t: Throwable) {
                    onLoadMoreFailed()
                    super.onError(t)
                }
            })

    }


    /**
     * A nested class that binds one row per followed user from My_attentionResponse.DataBean.
     */
    class MyAdapter(layoutResId: Int, data: List<My_attentionResponse.DataBean>?) : BaseQuickAdapter<My_attentionResponse.DataBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: My_attentionResponse.DataBean?) {


            // A tap on the avatar opens that user's index page, passing the id as a string.
            helper.setOnClickListener(R.id.item_activity_add_company_iv){
                MarketUser_indexActivity.startMarketUser_indexActivity(mContext,""+item!!.id)
            }

            //关注
            helper.setOnClickListener(R.id.attention_icon){
                // A tap on the follow icon sends Marketattention for this item, with the same
                // retry setup as netWork but without any loading UI.
                ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                    .createRepository(CommonRepository::class.java)
                    .Marketattention(item!!.id)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(
                        RetryWithDelay(
                            Constant.RetryWithDelay_maxRetries,
                            Constant.RetryWithDelay_retryDelaySecond
                        )
                    )
                    .doOnSubscribe {

                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {

                    }
                    .subscribe(object : ErrorHandleSubscriber<MarketattentionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                        override fun onNext(response: MarketattentionResponse) {
                            // Status 1 stores the server's new follow state on the item and rebinds
                            // the item's row, wherever it is shown now. Status 2 is ignored.
                            // Any other status toasts the info text, or a fallback message when it
                            // is empty.
                            when (response.status) {
                                1 -> {

                                    item!!.is_attention = response.isIs_attention
                                    // Adapter positions include header rows, so headerLayoutCount
                                    // is added to the item's index in data.
                                    notifyItemChanged(data.indexOf(item) + headerLayoutCount)
                                }
                                2 -> {
                                }
                                else -> {
                                    if (!StringUtils.isEmpty(response.info)) {
                                        ToastUtils.showShort(response.info)
                                    } else {
                                        ToastUtils.showShort("数据错误")
                                    }
                                }
                            }
                        }
                    })
            }

            // The avatar is loaded center-cropped and circular, with fill_info_header shown until
            // it arrives.
            val imageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
            imageLoader.loadImage(mContext,ImageConfigImpl.builder()
                .url(item!!.pic)
                .isCenterCrop(true)
                .isCircle(true)
                .placeholder(R.drawable.fill_info_header)
                .imageView(helper.getView(R.id.item_activity_add_company_iv))
                .build())

            // Only is_attention == 1 shows the followed icon; any other value shows the unfollowed
            // one.
            helper.setImageResource(
                R.id.attention_icon, if (item.is_attention == 1) {
                    R.drawable.ic_yiguanzu
                } else {
                    R.drawable.ic_guanzu
                }
            )
            helper.setText(R.id.title,printNoNull(item.name))
            // Product count and fan count are joined into one text line.
            helper.setText(R.id.count, printNoNull("${item.goods_numbers}款商品   ${item.fans_numbers}位粉丝"))
        }

    }
    /**
     * Supplies the layout that holds mRecyclerView, mSwipeRefreshLayout and viewBar.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_attention
    }
}
