/*
 * Lists the user's own supply posts vertically, one page at a time. Page 1 is reloaded on every
 * onResume, on a pull, on category or keyword events and after a successful delete.
 * obtainPresenter builds the adapter and its click handlers, initData attaches it, and netWork
 * fetches page curParge for type. netWork then replaces or appends rows and reports a count string
 * to the optional callback. Each row shows an avatar, its texts, a horizontal album strip and an
 * on/off-sale switch; the switch's dialog calls Marketgoods_is_sale, which sends the supply sale
 * request and redraws that row.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Marketsupply_is_saleResponse
import com.melnolio.www.app.net.response.My_marketResponse
import com.melnolio.www.app.net.response.My_market_delResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.event.MarketKeyEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketBuildSupplayActivity
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_my_market_supply.*

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

/**
 * 商圈
 */
class MyUserMarketSupplyFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Optional listener for the count text. While it is null, netWork's call throws inside a try
     * and is ignored.
     */
    private var mMyUserMarketSupplyFragmentNetCallBack:MyUserMarketSupplyFragmentNetCallBack?=null

    fun setMyUserMarketSupplyFragmentNetCallBack(callback: MyUserMarketSupplyFragmentNetCallBack) {
        mMyUserMarketSupplyFragmentNetCallBack = callback
    }

    /**
     * Page size used to detect the last page; reset to 10 on each successful response.
     */
    var PARGE_MAX_ROW = 10
    private var mInflate: View?=null
    /**
     * Built in initRecycle and given to the adapter as its empty view when page 1 is empty or the
     * request fails.
     */
    var noDataView:View?=null
    private var itemDecoration: DividerDecoration?=null

    /**
     * One-based page number. onRefresh resets it, onLoadMoreRequested increases it, and
     * onLoadMoreFailed takes the increase back.
     */
    var curParge = 1
    var type = ""
    /**
     * Its setter is exposed to Java under the name setId. It is filled from ARG_PARAM1 and passed
     * to the user index screen.
     */
    @set:JvmName("setId")
    var id_2 = ""
    /**
     * cate_id and key are set by the event handlers just before they reload page 1.
     */
    var cate_id = ""
    var key = ""

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates fragment_my_market_supply once and returns the cached view afterwards.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_my_market_supply, container, false)
        }
        // Detaches the cached view from a previous parent. On the first call the cast of a null
        // parent throws and the catch prints it.
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        arguments?.let {
            // A missing argument becomes the text "null" through toString.
            id_2 = it.getString(ARG_PARAM1).toString()
            type = it.getString(ARG_PARAM2).toString()
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {

        // configRecyclerView and initRecycle both set a vertical LinearLayoutManager; the one from
        // initRecycle, set last, stays.
        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(mContext))
        initRecycle(mRecyclerView)
        // mAdapter is created in obtainPresenter, so that has to run before initData.
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1.
        onRefresh()

    }




    override fun setData(data: Any?) {

    }

    override fun obtainPresenter(): MyOrderPresenter? {

        // The adapter starts empty; netWork fills it.
        mAdapter = MyAdapter(R.layout.item_my_market_supply_fragment, ArrayList())
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the supply detail screen for the tapped row's id.
                MarketSupplyDetailActivity.startMarketSupplyDetailActivity(mContext,mAdapter!!.data[position].id)
            }
        })

        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = mAdapter!!.data[position]

                when (view.id) {
                    // Opens the user index screen with the fragment's id_2, not an id taken from
                    // the row.
                    R.id.headerIV -> {
                        // 店铺
                        MarketUser_indexActivity.startMarketUser_indexActivity(mContext, id_2)
                    }

                    // Only the positive button deletes; the negative button just closes the
                    // dialog.
                    R.id.delBt -> {
                        //删除
                        MaterialDialog(mContext).show {
                            title(text = "确认是否删除？")
                            positiveButton(text = "确认") {
                                My_market_del(bean.id)
                            }
                            negativeButton(text = "取消") {

                            }
                        }
                    }
                    // Opens the supply build screen for this post, with "2" as the extra argument.
                    R.id.editBt -> {
                        //编辑

                        MarketBuildSupplayActivity.startMarketBuildSupplayActivity(mContext,bean.id,"2")


                    }
                    // The prompt text depends on whether is_sale is 1. The request is bound to
                    // negativeButton, and positiveButton only closes the dialog.
                    R.id.isSaleSwitch -> {
                        //上下架
                        val tips = if (bean.is_sale == 1) "确定要下架？" else "确定要上架？"
                        MaterialDialog(mContext).show {
                            message(text = tips)

                            negativeButton(text = "确定") {
                                Marketgoods_is_sale(bean.id, position)
                            }
                            positiveButton(text = "取消") {

                            }

                        }
                    }
                    // A null share_info or any other failure while building the share data is
                    // printed and shown as a toast.
                    R.id.shareIV -> {
                        //分享
                        try {
                            val shareDialog = ShareUtils.ShareBean()
                            shareDialog.type = 2
                            shareDialog.image = bean.share_info.url_pic
                            shareDialog.title = bean.share_info.url_title
                            shareDialog.content = bean.share_info.url_desc
                            shareDialog.url = bean.share_info.url
                            ShareDialog.share(activity, shareDialog)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showShort("分享请求失败")
                        }
                    }
                }
            }

        })
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    private var mAdapter: MyAdapter? = null
    /**
     * Registers the pull-to-refresh listener, sets the vertical manager and builds noDataView. No
     * item decoration is added here.
     */
    private fun initRecycle(recyclerView: RecyclerView?) {
        swipeLayout.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = linearLayoutManager

        //初始化NoDataView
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
        // No message kinds are handled; the when block is empty.
        when (message.what) {

        }
    }

    /**
     * 商品上下架
     */
    fun Marketgoods_is_sale(id: String, position: Int) {
        // Sends Marketsupply_is_sale for the given id. Only the loading dialog shows while it
        // runs.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
            .Marketsupply_is_sale(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<Marketsupply_is_saleResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(data: Marketsupply_is_saleResponse) {
                    try {
                        // Copies the returned is_sale into the row and redraws only that row. If
                        // the list was reloaded and the position no longer exists, the exception
                        // is printed.
                        mAdapter!!.data[position].is_sale = data.is_sale
                        mAdapter!!.notifyItemChanged(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 商城供应 删除
     */
    fun My_market_del(id: String) {
        // Deletes the post, sending "2" and the id. The swipe indicator and loading dialog show
        // while it runs, and status 1 reloads page 1.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
            .My_market_del("2", id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally { disenableswipeLayout() }
            .subscribe(object : ErrorHandleSubscriber<My_market_delResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(data: My_market_delResponse) {
                    if (data.status == 1) {
                        onRefresh()
                    }
                }
            })
    }

    /**
     * 刷新上接口
     */
    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off so it cannot fire while page 1 loads.
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    internal var isOnLoadMore = false
    override fun onLoadMoreRequested() {
        // Set before netWork so the response is appended. For example, after page 1, the first
        // load-more requests page 2.
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Takes back a failed load-more's page. If page 2 fails, curParge goes from 2 back to 1, and
     * the next load-more asks for page 2 again. It does nothing after a failed refresh.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Spins the refresh indicator, disables the gesture so a second pull cannot start another
     * request, and opens the loading dialog.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false

        showLoading()
    }

    /**
     * Runs from doFinally, possibly after the view is gone. The try keeps a failed swipeLayout
     * lookup from propagating.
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
     * Overloads told apart by event type. Each stores its value, then reloads page 1.
     */
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketCateEvnet) {
        cate_id = event.cate
        onRefresh()
    }

    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketKeyEvnet) {
        key = event.key
        onRefresh()
    }

    companion object {
        /**
         * Argument keys shared by newInstance and initView.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyUserMarketSupplyFragment.
         */
        @JvmStatic
        fun newInstance(type: String, param2: String) =
            MyUserMarketSupplyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, type)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Requests page curParge for type. The request runs on io and retries with a delay.
     * enableswipeLayout runs once on the main thread, and onNext and doFinally arrive on the main
     * thread.
     */
    private fun netWork() {
        LogE("$TAG")
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
            .My_market(type, curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally { disenableswipeLayout() }
            .subscribe(object : ErrorHandleSubscriber<My_marketResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(data: My_marketResponse) {
                    if (data.status == 1) {
                        // Fixed at 10, so any page with fewer than 10 rows is treated as the last.
                        PARGE_MAX_ROW = 10

                        val listData = data.data
                        //通知回调数量变化
                        try {
                            // Reports tab[2].sub_data[1].n to the callback. A missing index, a
                            // null n or an unset callback throws and is only printed.
                            mMyUserMarketSupplyFragmentNetCallBack!!.retDataCount(data.tab[2].sub_data[1].n!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // This flag decides between appending a page and replacing the list.
                        // onLoadMoreRequested sets it and it is cleared here on a status-1
                        // response, or by onLoadMoreFailed when the request fails.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            // An empty page ends paging and keeps the rows already shown.
                            if (listData.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                // Appends the page. A page of 5 rows is appended and, being under
                                // 10, ends paging.
                                mAdapter!!.addData(listData)

                                //如果实际返回数量小于要求，代表最后一页数据
                                if (listData.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + listData.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            // Refresh case: a non-empty page 1 replaces every row.
                            if (listData.size > 0) {
                                netLogE("刷新，添加数据")

                                mAdapter!!.setNewData(listData)
                                //刷新
                                if (listData.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + listData.size)
                                    mAdapter!!.loadMoreEnd()
                                }

                            } else {
                                // An empty page 1 clears the list, ends paging and shows
                                // noDataView.
                                netLogE("刷新，没有数据")
                                //刷新为空
                                mAdapter!!.setNewData(ArrayList())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.setEmptyView(noDataView)
                            }
                        }
                    } else {
                        // Any status other than 1 fails a pending load-more and shows the empty
                        // view. Status 2 does so silently, every other status also toasts the
                        // server's info text.
                        onLoadMoreFailed()
                        mAdapter!!.setEmptyView(noDataView)

                        if (data.status != 2) {
                            ToastUtils.showShort(printNoNullNetRet(data.info).toString())
                        }
                    }
                }

                // Rolls back a pending load-more before the shared error handler runs.
                override fun onError(t: Throwable) {
                    onLoadMoreFailed()
                    super.onError(t)
                }
            })
    }

    class MyAdapter(layoutResId: Int, data: MutableList<My_marketResponse.DataBean>) : BaseQuickAdapter<My_marketResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Binds one supply post: avatar, store name, time, title, content, album strip and sale
         * switch. item!! throws on a null entry.
         */
        override fun convert(helper: BaseViewHolder, item: My_marketResponse.DataBean?) {
            //设置ID
            helper.addOnClickListener(R.id.headerIV, R.id.delBt, R.id.editBt, R.id.shareIV, R.id.isSaleSwitch)
            //头像
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                .loadImage(
                    mContext, ImageConfigImpl
                        .builder()
                        .url(item!!.pic)
                        .isCenterCrop(true)
                        .isCircle(true)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(helper.getView(R.id.headerIV))
                        .build()
                )

            // printNoNull wraps each text before it is shown.
            helper.setText(R.id.userNameTV, printNoNull(item.store_name))
            helper.setText(R.id.timeTv, printNoNull(item.create_time))
            helper.setText(R.id.titleTv, printNoNull(item.title))
            helper.setText(R.id.contentTv, printNoNull(item.content))

            val imageRv = helper.getView<RecyclerView>(R.id.imageRv)
            // Each bind builds a new horizontal layout manager and image adapter, so a recycled
            // row shows only its own album.
            imageRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val imageList = ArrayList<String>()
            try {
                // If album is null, addAll throws. The catch prints it and the strip stays empty.
                imageList.addAll(item.album)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each album URL is center-cropped into R.id.image, with fill_info_header as the
            // placeholder.
            imageRv.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_image_market_supply_fragment, imageList) {
                override fun convert(helper: BaseViewHolder, item: String?) {
                    //图片
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                        .loadImage(
                            mContext, ImageConfigImpl
                                .builder()
                                .url(item)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.fill_info_header)
                                .imageView(helper.getView(R.id.image))
                                .build()
                        )
                }
            }


            var saleSwitchIv = helper.getView<ImageView>(R.id.isSaleSwitchIv)
            var saleSwitchTv = helper.getView<TextView>(R.id.isSaleSwitchTv)
            // is_sale 1 shows ic_shop_down with its label; any other value shows ic_shop_up with
            // the other label.
            if (item.is_sale == 1) {
                saleSwitchTv.text = "下架"
                saleSwitchIv.setImageResource(R.drawable.ic_shop_down)
            } else {
                saleSwitchTv.text = "上架"
                saleSwitchIv.setImageResource(R.drawable.ic_shop_up)
            }

        }


    }

    /**
     * Receives the count text from each successful list response.
     */
    interface MyUserMarketSupplyFragmentNetCallBack{
        fun retDataCount(title:String)
    }


}
