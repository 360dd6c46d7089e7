/*
 * Shows a paged, pull-to-refresh list of goods that can be filtered by type and sort and whose
 * items can be toggled as recommended. onRefresh and onLoadMoreRequested set curParge, and then
 * netWork fetches that page using the current type and sort. A successful response is stored in
 * mResponse, updates the filter labels, and then replaces or appends the adapter data. The type
 * and sort dialogs build their items from mResponse, map the chosen label back to a value and
 * refresh from page one. A recommend click posts a toggle request and reloads the list when it
 * succeeds.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.dialogs.ShowListItemDialog
import com.melnolio.www.app.dialogs.ShowListItemDialog.ShowListItemBean
import com.melnolio.www.app.net.response.GoodsSettingIndexResponse
import com.melnolio.www.app.net.response.GoodsSettingsetRecommendResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.CommissionRecordPresenter
import com.melnolio.www.mvp.ui.adapter.GoodsSettingIndexAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own refresh and load-more listener, so the SwipeRefreshLayout and the
 * adapter call back into onRefresh and onLoadMoreRequested; requests go straight to
 * CommonRepository because obtainPresenter supplies no presenter.
 */
class GoodsSettingIndexActivity : BaseActivity<CommissionRecordPresenter?>(), IView, OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener
{
    // Built lazily from mResponse the first time each dialog opens and kept afterwards; while a
    // list is still null, onNetDataEnd keeps resetting the matching label from each response.
    var types: MutableList<ShowListItemBean>? = null
    var sorts: MutableList<ShowListItemBean>? = null

    // True from onLoadMoreRequested until its response or failure is handled; onNext uses it to
    // choose between appending a page and replacing the list.
    internal var isOnLoadMore = false
    // Holds the list-request subscriptions so that onDestroy can dispose of them.
    private val mDisposables = CompositeDisposable()
    private var mAdapter: GoodsSettingIndexAdapter? = null
    var noDataView: View? = null
    private var itemDecoration: DividerDecoration? = null

    var showTypeDialog: ShowListItemDialog? = null
    var showShortDialog: ShowListItemDialog? = null



    // Expected page size, overwritten from response.page.pageSize; a page shorter than this is
    // treated as the last one.
    var PARGE_MAX_ROW = 10
    // One-based page index: reset to 1 on refresh, incremented before a load-more request, and
    // decremented again if that request fails.
    var curParge = 1
    // The last successful list response; the dialogs and labels read goodsType and sort from it,
    // and the default instance keeps it non-null before the first load.
    var mResponse: GoodsSettingIndexResponse = GoodsSettingIndexResponse()

    // Filter values sent with every list request; they stay empty until the user picks an entry,
    // and then hold that entry's v.
    var type = ""
    var sort = ""

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("商品推荐管理")
        type = ""
        sort = ""
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        findViewById<LinearLayout>(R.id.GoodsSettingIndexActivitygoodsTypeLL).setOnClickListener {
            // Nothing opens until a response carrying goodsType has arrived.
            if(mResponse!=null && mResponse?.goodsType!=null){
                if (types == null) {
                    types = ArrayList()
                    for (i in 0 until mResponse?.goodsType!!.size) {
                        val bean = ShowListItemBean(mResponse?.goodsType!![i].n)
                        types!!.add(bean)
                    }
                }
                if(showTypeDialog==null){
                    showTypeDialog = ShowListItemDialog(findViewById(R.id.showDialogChangeLL), this,types!!)
                }
                // The dialog returns the chosen label, so the loop maps it back to a value by
                // comparing it with each n; the last match wins, and an empty result leaves the
                // filter unchanged without refreshing.
                showTypeDialog!!.showDialog(findViewById(R.id.topll)) { chooseStr ->
                    var typeStr = ""
                    for (i in 0 until mResponse?.goodsType!!.size) {
                        try {
                            if (chooseStr.equals(mResponse?.goodsType!![i].n)) {
                                // The "" + prefix turns a null v into the text "null", which is
                                // not empty, so that entry is still accepted.
                                typeStr = "" + mResponse?.goodsType!![i].v
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if(!StringUtils.isEmpty(typeStr)){
                        type = typeStr
                        findViewById<TextView>(R.id.GoodsSettingIndexActivitygoodsTypeTv).text = chooseStr
                        onRefresh()
                    }
                    showTypeDialog!!.disDialog()
                }
            }
        }
        findViewById<LinearLayout>(R.id.GoodsSettingIndexActivitygoodssortLL).setOnClickListener {
            if(mResponse!=null && mResponse?.sort!=null){
                if (sorts == null) {
                    sorts = ArrayList()
                    for (i in 0 until mResponse?.sort!!.size) {
                        val bean = ShowListItemBean(mResponse?.sort!![i].n)
                        // The sort entry whose v is "1" starts checked, which is the same rule
                        // onNetDataEnd uses to pick the initial sort label.
                        if("1".equals(mResponse?.sort!![i].v)){
                            bean.isCheck = true
                        }
                        sorts!!.add(bean)
                    }
                }
                if(showShortDialog==null){
                    showShortDialog = ShowListItemDialog(findViewById(R.id.showDialogChangeLL), this,sorts!!)
                }

                showShortDialog!!.showDialog(findViewById(R.id.topll)) { chooseStr ->
                    var sortStr = ""
                    for (i in 0 until mResponse?.sort!!.size) {
                        try {
                            // Mirrors the type lookup: the label is matched against n, the last
                            // match wins, and only a non-empty value triggers a refresh.
                            if (chooseStr.equals(mResponse?.sort!![i].n)) {
                                sortStr = "" + mResponse?.sort!![i].v
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if(!StringUtils.isEmpty(sortStr)){
                        sort = sortStr
                        findViewById<TextView>(R.id.GoodsSettingIndexActivitygoodssortTv).text = chooseStr
                        onRefresh()
                    }
                    showShortDialog!!.disDialog()
                }
            }
        }



        this.initRecycle(findViewById(R.id.GoodsSettingIndexActivityRecyclerView))

        mAdapter = GoodsSettingIndexAdapter(
            R.layout.item_goods_setting_index_item,
            ArrayList()
        )
        mAdapter!!.setOnLoadMoreListener(this)
        mAdapter!!.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view!!.id) {
                    // Both the id and the adapter position are passed on; the position is used
                    // again to index the adapter data once the response arrives.
                    R.id.RecommendBt -> {
                        val bean: GoodsSettingIndexResponse.DataBean =
                            mAdapter!!.data[position]
                        goodsSettingsetRecommend(bean.id.toString()+"",position)
                    }
                }
            }
        findViewById<RecyclerView>(R.id.GoodsSettingIndexActivityRecyclerView).adapter =
            mAdapter
        // This first load must run after mAdapter is assigned, because onRefresh dereferences it.
        onRefresh()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_goods_setting_index
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
    }

    override fun obtainPresenter(): CommissionRecordPresenter? {
        return null
    }


    private fun initRecycle(recyclerView: RecyclerView) { //下拉刷新监听（手机顶部刷新）
        findViewById<SwipeRefreshLayout>(R.id.GoodsSettingIndexActivitySwipeRefreshLayout).setOnRefreshListener(
            this
        )
        val layoutManager =
            LinearLayoutManager(this) //创建LayoutManager对象，管理recycleView中布局 ，recycleView
        // 每行显示一列
        recyclerView.layoutManager = layoutManager
        // Created once and reused as the adapter's empty view whenever a refresh yields no rows or
        // a non-success status.
        noDataView =
            DataStatusViewUtils.getView(this, 3, "", null)
    }

    override fun onRefresh() { //下拉刷新（手机顶部刷新）
        LogE("refresh")
        // Load-more is disabled during a refresh so that the adapter does not ask for another page
        // at the same time.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() { //上拉加载更多
        isOnLoadMore = true
        LogE("loadMore")
        // The page is incremented before the request; onPageRequestFailed decrements it, so a
        // retry asks for the same page again.
        curParge++
        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }



    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    // Shows the refresh spinner and the loading dialog, and disables the swipe gesture so the user
    // cannot start a second refresh while a request is running.
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.GoodsSettingIndexActivitySwipeRefreshLayout).isRefreshing =
            true
        findViewById<SwipeRefreshLayout>(R.id.GoodsSettingIndexActivitySwipeRefreshLayout).isEnabled =
            false
        showLoading()
    }

    // Reverses enableswipeLayout; it is called from doFinally, so it runs after completion, after
    // an error or on disposal.
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.GoodsSettingIndexActivitySwipeRefreshLayout).isRefreshing =
            false
        findViewById<SwipeRefreshLayout>(R.id.GoodsSettingIndexActivitySwipeRefreshLayout).isEnabled =
            true
        hideLoading()
    }


    // The first subscribeOn keeps the request on the io scheduler, while the later
    // subscribeOn(mainThread) makes doOnSubscribe run on the main thread, where enableswipeLayout
    // touches views. Failed requests are retried with the count and delay from Constant before
    // onError is reached.
    private fun netWork() {
        LogE(TAG.toString())
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)!!.goodsSettingIndex(curParge.toString()+"",type,sort)
            .subscribeOn(
                Schedulers.io()
            )
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔(单位秒)
            .doOnSubscribe { disposable: Disposable ->
                mDisposables.add(disposable)
                enableswipeLayout()
            }
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .subscribe(object : ErrorHandleSubscriber<GoodsSettingIndexResponse>(ArtUtils.obtainAppComponentFromContext(this@GoodsSettingIndexActivity).rxErrorHandler()) {
                override fun onNext(response: GoodsSettingIndexResponse) {
                    // Only status 1 counts as success; any other status shows info as a toast and
                    // is treated as a failed page.
                    if (response.status == 1) {
                        mResponse = response
                        // The labels are updated from the new response before the rows are
                        // handled, so the first load fills both filter labels.
                        onNetDataEnd()
                        PARGE_MAX_ROW = response.page.pageSize
                        val data = response.data
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            // An empty load-more page ends paging, and curParge keeps the empty
                            // page number.
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                                return
                            }
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(data)
                            // For example, with pageSize 10, a page of 7 rows is appended and
                            // paging is ended; a page of exactly 10 rows leaves load-more open.
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // An empty refresh clears the old rows, ends paging and shows
                                // noDataView.
                                mAdapter!!.setNewData(ArrayList())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.emptyView = noDataView
                            }
                        }
                    } else {
                        mAdapter!!.emptyView = noDataView
                        ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                        onPageRequestFailed()
                    }
                }

                // super.onError passes the error to the app's rxErrorHandler, and then a pending
                // load-more is rolled back.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    onPageRequestFailed()
                }
            })
    }

    // Only load-more failures are rolled back; a failed refresh leaves the current rows and
    // curParge = 1 as they are.
    private fun onPageRequestFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    // Toggles the recommend state of one goods item. On success it posts a REFRESH_MYCARDINF
    // event, flips is_recommend on the row at position (1 becomes 0, anything else becomes 1) and
    // then reloads the list from page one.
    fun goodsSettingsetRecommend(goods_id:String,position:Int) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)!!.goodsSettingsetRecommend(goods_id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔(单位秒)
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<GoodsSettingsetRecommendResponse>(ArtUtils.obtainAppComponentFromContext(this@GoodsSettingIndexActivity).rxErrorHandler()) {
                override fun onNext(response: GoodsSettingsetRecommendResponse) {
                    if (response.status == 1) {
                        EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                        val    bean  =  mAdapter!!.data[position] as  GoodsSettingIndexResponse.DataBean
                        if(bean.is_recommend==1){
                            bean.is_recommend = 0
                        }else{
                            bean.is_recommend = 1
                        }
                        onRefresh()
                    } else {
                        // A non-success status shows a fixed toast, and the list is not refreshed.
                        ToastUtils.showShort("数据请求失败")
                    }
                }
            })
    }

    // Sets the filter labels from mResponse for each filter whose dialog list has not been built
    // yet. The type label is the first goodsType's n. The sort label is the last sort entry whose
    // v is "1", or else the first entry. For example, sort [{n:A,v:0},{n:B,v:1}] gives B.
    private fun onNetDataEnd() {
        if(types==null){
            if(mResponse!=null && mResponse?.goodsType!=null && mResponse!!.goodsType.size>0){
                findViewById<TextView>(R.id.GoodsSettingIndexActivitygoodsTypeTv).text = mResponse!!.goodsType[0].n.toString()
            }
        }
        if(sorts==null){
            if(mResponse!=null && mResponse?.sort!=null && mResponse!!.sort.size>0){
                var currentSortStr = mResponse!!.sort[0].n.toString()
                for(bean in mResponse!!.sort){
                    if("1".equals(bean.v)){
                        currentSortStr = bean.n
                    }
                }
                findViewById<TextView>(R.id.GoodsSettingIndexActivitygoodssortTv).text = printNoNull(currentSortStr)
            }
        }
    }

}
