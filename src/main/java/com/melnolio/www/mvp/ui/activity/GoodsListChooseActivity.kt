/*
 * Shows a paged list of goods from CommonRepository.goodsGet, filtered by category id and sort
 * key, and lets the user pick one item or several. The mode depends on the launch extra. initData
 * wires the adapter and calls onRefresh, which resets curParge to 1. onLoadMoreRequested advances
 * curParge instead, and both go through netWork. netWork's subscriber refills the category and
 * sort lists and their labels, then either appends a page or replaces the whole list. Choices live
 * in each DataBean's isChoose flag, and btnSure posts them on EventBus and finishes.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.loadmore.CustomLoadMoreView
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.presenter.GoodsListChoosePresenter
import com.melnolio.www.mvp.ui.adapter.GoodsListChooseAdapter
import com.lxj.xpopup.XPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_goods_list_choose.*

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own refresh and load-more listener, so the swipe gesture and the adapter's
 * scroll-to-end both come back into this class.
 */
class GoodsListChooseActivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the launch extra in initData. True lets taps toggle any number of items; false
     * keeps at most one item chosen.
     */
    var isDoubleChoose = false

    lateinit var mContext: Activity


    private lateinit var mAdapter: GoodsListChooseAdapter
    /**
     * The item picked in single-choose mode. It stays null until a row is tapped, and btnSure does
     * nothing while it is null.
     */
    private var dataBean: GoodsGet.DataBean? = null

    /**
     * Shown as the adapter's empty view when a refresh returns no rows or the server status is not
     * 1.
     */
    var noDataView: View? = null


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_goods_list_choose
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.GoodsListTitleChoose)
        // The retry callback calls netWork without resetting the page, so it repeats the request
        // with the current curParge, cateId and sort.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") {
            netWork()
        }
        // The adapter is backed by dataBeans, so setNewData and addData change the list this
        // activity reads through mAdapter.data.
        mAdapter = GoodsListChooseAdapter(R.layout.item_goods_list_choose, dataBeans)
        // Without the extra this defaults to false, which means single choice.
        isDoubleChoose = intent.getBooleanExtra(GoodsListChooseActivityTYPE, false)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        swipeLayout.setOnRefreshListener(this)
        mAdapter.setLoadMoreView(CustomLoadMoreView())
        // The refresh indicator is turned on before the first onRefresh, so the initial load looks
        // like a pull-to-refresh.
        swipeLayout.isRefreshing = true
        mAdapter.setOnLoadMoreListener(this)
        onRefresh()
        //点击事件
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isDoubleChoose) {
                // Toggles the tapped row, then recounts the whole list to set the button. For
                // example, if rows 1 and 3 are chosen and row 3 is tapped, one row remains and the
                // button stays enabled. Tapping row 1 next leaves zero rows and disables it.
                mAdapter.data[position].isChoose = !mAdapter.data[position].isChoose
                val mGOODSList: MutableList<GoodsGet.DataBean> = mutableListOf()
                for (i in mAdapter.data.indices) {
                    if (mAdapter.data[i].isChoose) {
                        mGOODSList.add(mAdapter.data[i])
                    }
                }
                if (mGOODSList.size <= 0) {
                    btnSure.isEnabled = false
                    btnSure.text = "请选择商品"
                } else {
                    btnSure.isEnabled = true
                    btnSure.text = "选好了，去分享"
                }
            } else {
                // Clears every flag first, so that only the tapped row ends up chosen.
                for (mDataBean in mAdapter.data) {
                    mDataBean.isChoose = false
                }
                mAdapter.data[position].isChoose = true
                dataBean = mAdapter.data[position]
                btnSure.isEnabled = true
                btnSure.text = "选好了，去分享"
            }
            // A full refresh is needed because in single mode the previously chosen row also
            // changed.
            mAdapter.notifyDataSetChanged()
        }
        viewTime.setOnClickListener { onViewClicked(it) }
        viewAll.setOnClickListener { onViewClicked(it) }
        btnSure.setOnClickListener { onViewClicked(it) }
    }

    override fun obtainPresenter(): GoodsListChoosePresenter? {
        mAdapter = GoodsListChooseAdapter(R.layout.item_goods_list_choose, dataBeans)
        return GoodsListChoosePresenter(ArtUtils.obtainAppComponentFromContext(this), mAdapter)
    }

    override fun showLoading() {

    }

    /**
     * Ends the refresh spinner. It is reached through disenableswipeLayout when a request
     * finishes.
     */
    override fun hideLoading() {
        swipeLayout.isRefreshing = false
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * For code 0, rebuilds the category and sort lists and labels from a GoodsGet; other codes are
     * ignored. If several entries have act == 1, the last one sets the label.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            0 -> {
                val mGoodsGet = message.obj as GoodsGet
                run {
                    cateBeans.clear()
                    cateBeans.addAll(mGoodsGet.cate)
                    //初始化列表信息
                    for (cateBean in cateBeans) {
                        if (cateBean.act == 1) {
                            textCate.text = cateBean.name
                        }
                    }
                    sortBeans.clear()
                    sortBeans.addAll(mGoodsGet.sort)
                    //初始化列表信息
                    for (sortBean in sortBeans) {
                        if (sortBean.act == 1) {
                            textSort.text = sortBean.n
                        }
                    }
                }
            }
        }
    }

    /**
     * cateBeans and sortBeans are indexed by popup position, so their order must match the titles
     * shown.
     */
    private val dataBeans: MutableList<GoodsGet.DataBean> = mutableListOf()
    private val cateBeans: MutableList<GoodsGet.CateBean> = mutableListOf()
    private val sortBeans: MutableList<GoodsGet.SortBean> = mutableListOf()


    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.viewAll -> {
                // The titles array has the same size and order as cateBeans, so the tapped
                // position maps straight back to cateBeans[position].
                val title: Array<String?> = arrayOfNulls<String>(cateBeans.size)
                for (i in cateBeans.indices) {
                    title[i] = cateBeans[i].name
                }
                XPopup.Builder(this).atView(viewAll)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .hasShadowBg(false) // 去掉半透明背景
                        .asAttachList(title, null) { position, text ->
                            cateId = cateBeans[position].id
                            // Picking a category restarts from page 1 with the new cateId.
                            onRefresh()
                        }
                        .show()
            }
            R.id.viewTime -> {
                val title: Array<String?> = arrayOfNulls<String>(sortBeans.size)
                for (i in sortBeans.indices) {
                    title[i] = sortBeans[i].n
                }
                XPopup.Builder(this).atView(viewTime)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .hasShadowBg(false) // 去掉半透明背景
                        .asAttachList(title, null) { position, text ->
                            sort = sortBeans[position].v
                            // Picking a sort restarts from page 1 with the new sort value.
                            onRefresh()
                        }
                        .show()
            }
            // In multi mode, collects every chosen row and posts it as "GOODSGETList". With
            // nothing chosen it returns without finishing. Single mode posts dataBean as
            // "GoodsGet".
            R.id.btnSure -> {
                if (isDoubleChoose) {
                    //获取多选数据
                    val mList: MutableList<GoodsGet.DataBean> = mutableListOf()
                    for (i in mAdapter.data.indices) {
                        if (mAdapter.data[i].isChoose) {
                            mList.add(mAdapter.data[i])
                        }
                    }
                    if (mList.size <= 0) {
                        return
                    }
                    EventBus.getDefault().post(BaseEvent("GOODSGETList", mList))
                    finish()
                } else {
                    if (dataBean == null) return
                    EventBus.getDefault().post(BaseEvent("GoodsGet", dataBean))
                    finish()
                }
            }
            else -> {
            }
        }
    }


    /**
     * 每页条数
     */
    var PARGE_MAX_ROW = 10

    /**
     * 当前页数
     */
    var curParge = 1

    /**
     * The first request is sent with 0 and an empty sort. Popup picks replace these values, and
     * later requests keep them.
     */
    private var cateId: Int = 0
    private var sort: String = ""
    /**
     * Disables load-more so a scroll to the end cannot start paging while page 1 is reloading.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter.setEnableLoadMore(false) // 数据刷新完成之前禁用上拉加载更多功能
        curParge = 1
        netWork()
    }

    internal var isOnLoadMore = false
    private val mDisposables = CompositeDisposable()

    /**
     * Acts only when a load-more was pending, and rolls the page back so the next attempt asks for
     * the same page. For example, if page 2 fails, curParge returns to 1 and the next load-more
     * requests 2 again. A failed refresh leaves the page untouched.
     */
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    /**
     * Clearing the disposables drops any request still in flight, so its callbacks do not touch
     * views after destroy.
     */
    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    /**
     * Advances the page before the request. loadMoreFailed undoes this if the request fails.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    /**
     * Runs when a request is subscribed. It shows the spinner and disables the pull gesture, so a
     * second refresh cannot start during a request.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally after success or error and gives the pull gesture back. Any exception
     * while touching the views is only printed.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the request from the current curParge, cateId and sort and retries it with
     * RetryWithDelay using the Constant limits. The spinner is switched on and off on the main
     * thread.
     */
    private fun netWork() {
        LogE("${TAG}")
        SPUtils.getInstance().getString("ustoken")
        val mCommonRepository: CommonRepository = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager().createRepository(CommonRepository::class.java)
        var observable = (mCommonRepository
                .goodsGet(curParge,cateId,sort)
                    .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenableswipeLayout() }
                )
        val mErrorHandleSubscriber = object : ErrorHandleSubscriber<GoodsGet>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
            override fun onNext(t: GoodsGet) {
                // Status 1 means success. Any other status shows noDataView, toasts the server
                // info and rolls back a pending load-more.
                if (t.status == 1) {
                    run {
                        cateBeans.clear()
                        // If adding t.cate throws, cateBeans stays empty and the category label
                        // keeps its previous text.
                        try {
                            cateBeans.addAll(t.cate)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                        //初始化列表信息
                        for (cateBean in cateBeans) {
                            if (cateBean.act == 1) {
                                textCate.text = cateBean.name
                            }
                        }
                        sortBeans.clear()
                        sortBeans.addAll(t.sort)
                        //初始化列表信息
                        for (sortBean in sortBeans) {
                            if (sortBean.act == 1) {
                                textSort.text = sortBean.n
                            }
                        }
                        // The page size from the response sets the threshold for the last page.
                        PARGE_MAX_ROW = t.page.pageSize
                        val data = t.data
                        // This flag chooses between appending a page and replacing the whole list.
                        // It is reset in this success branch and when a load more fails.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter.loadMoreComplete()
                            // An empty page during load-more means the end was reached; the rows
                            // already shown are kept.
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter.loadMoreEnd()
                            } else {
                                //刷新 Recycler
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter.loadMoreComplete()
                                mAdapter.addData(data)
                                // A short page is the last one. With pageSize 10 and 7 rows
                                // returned, the rows are appended and load-more ends.
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：${data.size}")
                                    mAdapter.loadMoreEnd()
                                }
                            }
                        } else {
                            // A refresh replaces the whole list rather than appending to it.
                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter.setNewData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：${data.size}")
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // An empty refresh clears the list, stops paging and shows
                                // noDataView.
                                mAdapter.setNewData(ArrayList())
                                mAdapter.loadMoreEnd()
                                mAdapter.setEmptyView(noDataView)
                            }
                        }
                    }
                } else {
                    mAdapter.setEmptyView(noDataView)
                    ToastUtils.showShort("${printNoNullNetRet(t.info)}")
                    loadMoreFailed()
                }
            }

            // The base handler reports the error first, then a pending load-more is rolled back.
            override fun onError(t: Throwable) {
                super.onError(t)
                loadMoreFailed()
            }
        }

        // Registering the subscription in mDisposables is what lets onDestroy cancel it.
        observable.doOnSubscribe { mDisposables.add(it) }.subscribe(mErrorHandleSubscriber)
    }

    companion object {

        /**
         * Intent extra key under which the multi-choose flag is passed.
         */
        const val GoodsListChooseActivityTYPE = "GoodsListChooseActivity"


        /**
         * 参数是否可以选择多个
         */
        @JvmStatic
        fun startGoodsListActivity(mContext: Context, isDoubleChoose: Boolean) {
            // Starts the list with the multi-choose flag. The chosen goods come back as an
            // EventBus BaseEvent, not as an activity result.
            with(mContext) {
                Intent(this, GoodsListChooseActivity::class.java).apply {
                    putExtra(GoodsListChooseActivityTYPE, isDoubleChoose)
                }.let { startActivity(it) }
            }
        }
    }
}
