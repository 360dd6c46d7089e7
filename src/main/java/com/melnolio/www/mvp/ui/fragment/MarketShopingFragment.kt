/*
 * Shows a paged list of market goods under a header made of banners, a category grid and a
 * horizontal hot list. The list is loaded at start, on pull-to-refresh and on EventBus events, and
 * extended by load-more. obtainPresenter builds the list adapter and its header binding, and
 * initData attaches them to the RecyclerView before calling onRefresh. onRefresh and
 * onLoadMoreRequested only set curParge and isOnLoadMore and call netWork; the response handler
 * reads isOnLoadMore to choose between appending rows and rebuilding the header while replacing
 * the rows, and loadMoreFailed undoes the page step on failure. A like tap calls Market_like,
 * which updates the matching row in place.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.BuildMarketDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Market_likeResponse
import com.melnolio.www.app.net.response.MarketindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.app.view.MarketBannerHolderView
import com.melnolio.www.databinding.ItemMarketShopHeadFragmentBinding
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.event.MarketFragmentGoodsRefreshEvent
import com.melnolio.www.event.MarketKeyEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketCateActivity
import com.melnolio.www.mvp.ui.activity.MarketMoreHotsGoodsActivity
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.luck.picture.lib.tools.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe

/**
 * Same text as the literal keys used by newInstance and initView, so arguments written by one are
 * read by the other.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MarketShopingFragment : BaseFragment<MyOrderPresenter>(), IView
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // Page size used to detect the last page. It starts at 10 and is overwritten by
    // response.page.pageSize on each status-1 response, and a page with fewer rows than this ends
    // load-more.
    var PARGE_MAX_ROW = 10;

    // Filled from the param1 and param2 arguments in initView; because of toString, a missing
    // argument becomes the text "null" rather than a null value.
    var netType: String = ""
    var type: String = ""

    // The setter is exposed to Java under the name setId.
    @set:JvmName("setId")
    var id_2: String = ""
    var name: String = ""

    // Category and keyword filters sent with every Marketindex request. The category and keyword
    // events change them and then refresh, while a category-grid tap sets cate_id without
    // reloading.
    var cate_id: String = ""
    var key: String = ""

    // Cached root that initView reuses when the view is recreated.
    private var mInflate: View? = null;
    // Empty-state view created in initRecycle and applied to the adapter again after every
    // response.
    var noDataView: View? = null;
    private var itemDecoration: RecyclerView.ItemDecoration? = null;
    // Created in obtainPresenter and dereferenced with !! everywhere else, so obtainPresenter has
    // to run before initData and before any request callback.
    private var mAdapter: MarketShopingFragmentMyAdapter? = null;
    // Bound to the adapter's header view in obtainPresenter; only the refresh branch of netWork
    // fills it.
    lateinit var mItemMarketShopHeadFragmentBinding: ItemMarketShopHeadFragmentBinding;

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) mInflate = inflater.inflate(R.layout.fragment_market_shoping, container, false);
        // A freshly inflated view has no parent, so the cast throws and is caught; a cached view
        // is detached from its old container so it can be returned again.
        try {
            val parent = mInflate!!.parent
            val viewGroup =  parent as ViewGroup
            viewGroup.removeView(mInflate)
        }catch (e: Exception){
            e.printStackTrace()
        }

        arguments?.let {
            netType = it.getString("param1").toString()
            type = it.getString("param2").toString()
        }
        return mInflate!!;
    }

    // initRecycle needs mAdapter to set the empty view, and rootLL stays hidden until the first
    // request's doFinally makes it visible.
    override fun initData(savedInstanceState: Bundle?) {

        // The add button opens BuildMarketDialog on the host activity.
        requireView().findViewById<ImageView>(R.id.addIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                BuildMarketDialog.show(activity);
            }
        })
        //configure recyclerview
        RecyclerViewUtils.configRecyclerView(requireView().findViewById(R.id.mRecyclerView), LinearLayoutManager(mContext));
        // initRecycle then sets its own LinearLayoutManager on the same RecyclerView.
        initRecycle(requireView().findViewById(R.id.mRecyclerView))

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter;
        mAdapter!!.setOnLoadMoreListener(this);

        requireView().findViewById<FrameLayout>(R.id.rootLL).setVisibility(View.GONE);
        // Loads page 1 straight away with the current filters.
        onRefresh();


    }

    override fun onResume() {
        super.onResume()
    }

    // Besides creating the presenter, this builds the list adapter, inflates and binds the header
    // layout and installs the row click handlers, so the header binding exists before any response
    // arrives.
    override fun obtainPresenter(): MyOrderPresenter {
        mAdapter = MarketShopingFragmentMyAdapter(R.layout.item_market_shop_fragment_new, ArrayList());
        mAdapter!!.removeAllHeaderView()
        val headView = LayoutInflater.from(mContext).inflate(R.layout.item_market_shop_head_fragment, null);
        mItemMarketShopHeadFragmentBinding = DataBindingUtil.bind<ItemMarketShopHeadFragmentBinding>(headView)!!;
        mAdapter!!.addHeaderView(headView);

        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Opens the detail screen for the id of the row at the reported position.
                var id: String = mAdapter!!.getData().get(position).id
                MarketShopingDetailActivity.startMarketShopingDetailActivity(mContext, id)
                return
            }
        })
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only heardIv and zanLL are registered for child clicks in convert, so any other
                // id falls into the empty branch.
                when (view!!.getId()) {
                    R.id.heardIv -> {
                        var app_user_id: String = mAdapter!!.getData().get(position).app_user_id
                        MarketUser_indexActivity.startMarketUser_indexActivity(mContext, app_user_id)
                    }
                    R.id.zanLL -> {
                        var id: String = mAdapter!!.getData().get(position).id
                        // The like reply locates the row by id, not by this position.
                        Market_like(id, position)
                    }
                    else -> {
                    }
                }
            }
        })
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    // Hooks pull-to-refresh to onRefresh and gives the adapter its empty-state view.
    private fun initRecycle(recyclerView: RecyclerView) {
        var swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager)
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null);
        mAdapter!!.setEmptyView(noDataView);
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context);
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog();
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

    override fun setData(data: Any?) {

    }

    companion object {
        @JvmStatic
        fun newInstance(netType: String, type: String): MarketShopingFragment {
            val fragment = MarketShopingFragment()
            val args = Bundle()
            args.putString("param1", netType)
            args.putString("param2", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    @Subscribe
    fun refreshEvent(event: MarketFragmentGoodsRefreshEvent) {
        try {
            // This re-requests page 1 with the current cate_id/key.
            onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Resets to page 1 and clears isOnLoadMore, so the response replaces the list and rebuilds the
    // header.
    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        curParge = 1;
        isOnLoadMore = false;
        netWork()
    }

    // Moves to the next page before requesting it. If the request fails, loadMoreFailed steps
    // curParge back; for example, 2 returns to 1, so the next attempt asks for page 2 again.
    override fun onLoadMoreRequested() {
        isOnLoadMore = true;
        LogE("loadMore")
        curParge++;
        netWork();
    }

    // Logs at error level under TAG.
    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message);
    }

    /**
     * 刷新界面，不允许刷新
     */
    fun enableswipeLayout() {
        // Called from doOnSubscribe. It shows the refresh spinner, disables the swipe gesture so a
        // second pull cannot start mid-request, and shows the loading dialog.
        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false);
        showLoading();
    }

    /**
     * 刷新界面，重置为可刷新状态
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // Wrapped in try because requireView throws once the view is gone, and doFinally can run
        // after that point.
        try {
            hideLoading();
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // EventBus chooses between this handler and the one below by parameter type, so both share one
    // name.
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketCateEvnet) {
        // A new category restarts from page 1 and keeps the current key.
        cate_id = event.cate;
        onRefresh();
    }

    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketKeyEvnet) {
        key = event.key;
        onRefresh();
    }



    //获取数据
    var curParge = 1;

    // Set only by onLoadMoreRequested, and cleared by onRefresh, by the load-more branch of the
    // response and by loadMoreFailed; it decides between appending and replacing.
    internal var isOnLoadMore = false;

    // Sends "1", cate_id, key and curParge to Marketindex, using the same scheduler arrangement as
    // the other requests here, so enableswipeLayout runs on the main thread when the subscription
    // starts.
    private fun netWork() {
        LogE(TAG.toString())
        (ArtUtils.obtainAppComponentFromContext(context)
                .repositoryManager().createRepository(CommonRepository::class.java))
                .Marketindex("1", cate_id, key, curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    enableswipeLayout()
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    try {
                        requireView().findViewById<FrameLayout>(R.id.rootLL).setVisibility(View.VISIBLE);
                        disenableswipeLayout();
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
                .subscribe(object : ErrorHandleSubscriber<MarketindexResponse?>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: MarketindexResponse) {
                        mAdapter!!.setEmptyView(noDataView);
                        if (response.status == 1) {
                            // Example: with pageSize 10 and 7 rows returned, 7 < 10, so
                            // loadMoreEnd marks this as the last page.
                            PARGE_MAX_ROW = response.page.pageSize;
                            var data: List<MarketindexResponse.DataBean> = response.data
                            // Load-more path: rows are appended and the header is left unchanged.
                            if (isOnLoadMore) {
                                isOnLoadMore = false;
                                mAdapter!!.loadMoreComplete();
                                // An empty page ends paging without adding anything.
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd();
                                } else {
                                    //加载更多，刷新
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete();
                                    mAdapter!!.addData(data);
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd();
                                    }
                                }
                            } else {
                                // Refresh path: the header is rebuilt from this response before
                                // the list is replaced.
                                val marketBannerHolderViews: MutableList<MarketBannerHolderView.BannerBean> = ArrayList<MarketBannerHolderView.BannerBean>();
                                // If the loop fails partway, the banners converted so far are
                                // kept.
                                try {
                                    for (banner in response.banner) {
                                        val bean = MarketBannerHolderView.BannerBean();
                                        bean.img = banner.img;
                                        marketBannerHolderViews.add(bean);
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val holderView = MarketBannerHolderView()
                                // The index is applied to response.banner, the list the banner
                                // beans were built from; only items whose code is "web" open a
                                // page, using url_title and url.
                                holderView.itemOnclick = object : MarketBannerHolderView.LocalImageHolderView2ItemOnclick {
                                    override fun itemOnckick(index: Int) {
                                        val bean = response.banner[index];
                                        if (bean.getCode() == "web") {
                                            MyWebViewActivity.startMyWebViewActivity(mContext, bean.url_title, bean.url)
                                        }
                                    }
                                };
                                // The creator returns the single holderView built above.
                                mItemMarketShopHeadFragmentBinding.headBanner.setPages({holderView }, marketBannerHolderViews);
                                mItemMarketShopHeadFragmentBinding.headBanner.setPageIndicator(intArrayOf(R.drawable.shape_indicator_white_normal, R.drawable.shape_indicator_white_selected))

                                // Categories appear in a five-column grid, with a new adapter
                                // created on each refresh.
                                mItemMarketShopHeadFragmentBinding.topRv1.setLayoutManager(GridLayoutManager(mContext, 5));
                                val cateAdapter = object : BaseQuickAdapter<MarketindexResponse.CateBean, BaseViewHolder>(R.layout.item_market_goods_shop_top) {
                                    override fun convert(helper: BaseViewHolder, item: MarketindexResponse.CateBean) {
                                        helper.setText(R.id.titleTv, printNoNull(item.n))
                                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                                .loadImage(mContext, ImageConfigImpl.builder()
                                                        .url(item.thumb)
                                                        .isCenterCrop(true)
                                                        .placeholder(R.drawable.image_empty00)
                                                        .imageView(helper.getView(R.id.iamge))
                                                        .build())
                                    }
                                };


                                cateAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                                        val cateBean = cateAdapter.getData()[i]
                                        // The item labelled "全部" opens MarketCateActivity; any
                                        // other item stores its v as cate_id and opens
                                        // MarketMoreHotsGoodsActivity with its n and v, without
                                        // refreshing this list.
                                        if ("全部" == cateBean.n) {
                                            startActivity(Intent(mContext, MarketCateActivity::class.java))
                                            return;
                                        }
                                        cate_id = "" + cateBean.v
                                        MarketMoreHotsGoodsActivity.startMarketMoreHotsGoodsActivity(mContext, "" + cateBean.n, "" + cateBean.v);
                                    }
                                })
                                mItemMarketShopHeadFragmentBinding.topRv1.setAdapter(cateAdapter)
                                // If setNewData throws, the grid stays empty.
                                try {
                                    cateAdapter.setNewData(response.cate);
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Hot goods scroll horizontally, and a tap opens the detail screen
                                // for that item's id.
                                mItemMarketShopHeadFragmentBinding.gridRv.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                                val hotAdapter = object : BaseQuickAdapter<MarketindexResponse.HotListBean, BaseViewHolder>(R.layout.item_market_goods_shop_top_hot) {
                                    override fun convert(helper: BaseViewHolder, item: MarketindexResponse.HotListBean) {
                                        helper.setText(R.id.titleTv, printNoNull(item.goods_name))
                                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                                .loadImage(mContext, ImageConfigImpl.builder()
                                                        .url(item.goods_thumb)
                                                        .isCenterCrop(true)
                                                        .placeholder(R.drawable.image_empty00)
                                                        .imageView(helper.getView(R.id.iamge))
                                                        .build())
                                    }
                                };
                                mItemMarketShopHeadFragmentBinding.gridRv.setAdapter(hotAdapter);
                                try {
                                    hotAdapter.setNewData(response.hot_list);
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                hotAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                                        MarketShopingDetailActivity.startMarketShopingDetailActivity(mContext, hotAdapter.getData()[i].id)
                                    }
                                })
                                // Checked after setNewData, so an empty hot_list, or a failed
                                // setNewData, shows the empty-state view in the strip.
                                if (hotAdapter.getData().isEmpty()) {
                                    hotAdapter.setEmptyView(DataStatusViewUtils.getView(activity, 3, "", null))
                                }

                                val topMoreTv = mItemMarketShopHeadFragmentBinding.topMoreTv
                                topMoreTv.setOnClickListener {
                                    MarketMoreHotsGoodsActivity.startMarketMoreHotsGoodsActivity(mContext, "热门产品", "99999")
                                }



                                // Example: 4 rows with pageSize 10 replace the list and call
                                // loadMoreEnd at once, while exactly 10 rows leave load-more open
                                // for page 2.
                                if (data.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(data);
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                        mAdapter!!.loadMoreEnd();
                                    }
                                } else {
                                    // With no rows, the list is cleared, paging ends and the
                                    // empty-state view is shown.
                                    netLogE("刷新，没有数据")
                                    mAdapter!!.setNewData(ArrayList());
                                    mAdapter!!.loadMoreEnd();
                                    mAdapter!!.setEmptyView(noDataView);
                                }
                            }
                        } else {
                            // A non-1 status leaves the current list untouched and shows a
                            // toast; a pending load-more is marked as failed.
                            mAdapter!!.setEmptyView(noDataView);
                            loadMoreFailed()
                            ToastUtils.showShort("数据请求失败")
                        }
                    }

                    // The superclass passes the throwable to the RxErrorHandler, and then a
                    // pending load-more is rolled back just as in the status branch.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mAdapter!!.setEmptyView(noDataView);
                        loadMoreFailed()
                    }

                })
    }

    fun netLogE(str: String) {
        LogE(TAG.toString() + "：" + str)
    }

    // Acts only in load-more mode: it clears the flag, steps curParge back so the same page is
    // requested again, and shows the adapter's load-fail state. A failed refresh leaves curParge
    // at 1.
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }


    // This sends a like for the item id and, on status 1, patches the row with that id in place
    // with the server's count and flag.
    fun Market_like(id: String, index: Int) {
        (ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager().createRepository(CommonRepository::class.java))
                .Market_like(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                }
                .subscribe(object : ErrorHandleSubscriber<Market_likeResponse?>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: Market_likeResponse) {
                        if (response.status == 1) {
                            // The row is looked up by id, so a changed list does not matter.
                            val bean = mAdapter!!.getData().firstOrNull { it.id == id }
                            if (bean != null) {
                                bean.like_counts = response.like_counts
                                bean.setIs_like((response.isIs_like()))
                            }
                            // Redraws every row, and runs even when no row matched the id.
                            mAdapter!!.notifyDataSetChanged();

                        } else {
                            // Any status other than 1 shows the server's info text through
                            // printNoNullNetRet.
                            ToastUtils.showShort(printNoNullNetRet(response.info))
                        }
                    }

                })
    }


    // Binds one goods row; row taps and child taps go to the listeners set in obtainPresenter.
    class MarketShopingFragmentMyAdapter(layoutResId: Int, data: MutableList<MarketindexResponse.DataBean>?) :
            BaseQuickAdapter<MarketindexResponse.DataBean, BaseViewHolder?>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: MarketindexResponse.DataBean) {
            // Registers heardIv and zanLL so that their taps reach the OnItemChildClickListener
            // instead of the row click.
            helper.addOnClickListener(R.id.heardIv, R.id.zanLL,);
            // The thumbnail is centre-cropped, then rounded on all corners with a 6 dp radius
            // converted to pixels, and shows loading_vertical until it loads.
            Glide.with(mContext)
                    .load(item.goods_thumb)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, mContext).toInt(), 0, RoundedCornersTransformation.CornerType.ALL)
                            )
                            .placeholder(R.drawable.loading_vertical)//等待时图片
                    )
                    .into(helper.getView<ImageView>(R.id.image))
            val shopNameTv = helper.getView<TextView>(R.id.shopNameTv)
            // is_hot takes precedence over is_rec, so an item that is both gets the hot badge. In
            // both badge cases the name is prefixed with three spaces and passed to addDrawable
            // with a rect of 38 by 16 dp converted to pixels.
            if (item.is_hot.equals(1)) {
                val mMapPath = mContext.getResources().getDrawable(R.drawable.ic_goods_remen)
                val rect = Rect()
                rect.right = ScreenUtils.dip2px(mContext, 38f)
                rect.bottom = ScreenUtils.dip2px(mContext, 16f)
                val str = "   " + item.goods_name
                val ss = ProjectTextSpanUtils.addDrawable(printNoNull(str), mMapPath, rect, 0)
                shopNameTv.setText(ss)
            } else if (item.is_rec.equals(1)) {
                val mMapPath = mContext.getResources().getDrawable(R.drawable.ic_goods_tuijian)
                val rect = Rect()
                rect.right = ScreenUtils.dip2px(mContext, 38f)
                rect.bottom = ScreenUtils.dip2px(mContext, 16f)
                val str = "   " + item.goods_name
                val ss = ProjectTextSpanUtils.addDrawable(printNoNull(str), mMapPath, rect, 0)
                shopNameTv.setText(ss)
            } else {
                // Items that are neither hot nor recommended get the plain name.
                helper.setText(R.id.shopNameTv, printNoNull(item.goods_name));
            }
            helper.setText(R.id.store_nameTv, printNoNull(item.store_name));
            helper.setText(R.id.shop_priceTv, printNoNull(item.shop_price));
            // The seller avatar is cropped to a circle, with fill_info_header as the placeholder.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                    .loadImage(mContext, ImageConfigImpl.builder()
                            .url(item.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(helper.getView(R.id.heardIv))
                            .build())
            helper.setText(R.id.like_countsTv, printNoNull(item.like_counts));
        }

    }
}
