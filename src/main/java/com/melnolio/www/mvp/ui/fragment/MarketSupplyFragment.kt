/*
 * Shows a paged, pull-to-refresh list of market supply posts, each with an author avatar, a title,
 * text, a strip of images and a follow button. A refresh resets curParge to 1 and replaces the
 * list, while load-more raises the page and appends to it. Both go through netWork, and
 * isOnLoadMore tells its response handler which of the two to do. EventBus events set the search
 * key or the category and reload from page 1, keeping the other filter. The adapter is built in
 * obtainPresenter and must exist before initData, which attaches it and starts the first load.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.dialogs.BuildMarketDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.MarketsupplyResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.event.MarketFragmentSupplyRefreshEvent
import com.melnolio.www.event.MarketKeyEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe

/**
 * A simple [Fragment] subclass.
 * Use the [MarketSupplyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MarketSupplyFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    var netType: String = ""

    var type: String = ""
    @set:JvmName("setId")
    var id_2: String = ""
    var name: String = ""
    var cate_id: String = ""
    var key: String = ""


    private var mMarketSupplyFragmentMyAdapter: MarketSupplyFragmentMyAdapter? = null
    /**
     * Page size used to spot the last page. It starts at 10 and is overwritten by page.pageSize on
     * every successful response.
     */
    var PARGE_MAX_ROW: Int = 10
    /**
     * Page number, counted from 1, that is sent to the server. onRefresh resets it to 1,
     * onLoadMoreRequested raises it, and a failed load-more lowers it again.
     */
    var curParge: Int = 1
    /**
     * Built once in initRecycle and reused as the adapter's empty view for an empty first page, a
     * non-1 status and errors.
     */
    var noDataView: View? = null
    /**
     * Set only by onLoadMoreRequested and cleared by the response handlers. It makes onNext append
     * rows instead of replacing them.
     */
    internal var isOnLoadMore: Boolean = false

    private var itemDecoration: DividerDecoration? = null

    private var mInflate: View? = null

    override fun initView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View {
        // The inflated view is cached, so a later call reuses it rather than inflating again.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_market_supply, container, false)
        }
        // The cached view may still be attached to an earlier container, so it is detached before
        // being returned. On first inflation the parent is null, the cast throws, and the
        // exception is caught and ignored.
        try {
            var p = mInflate!!.parent as ViewGroup
            p.removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        arguments?.let {
            // A missing argument gives a null String, which toString turns into the text "null"
            // rather than an empty string.
            netType = it.getString(ARG_PARAM1).toString()
            type = it.getString(ARG_PARAM2).toString()
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        // initRecycle below sets a new LinearLayoutManager on the same RecyclerView, which
        // replaces the one passed here.
        RecyclerViewUtils.configRecyclerView(requireView().findViewById(R.id.mRecyclerView), LinearLayoutManager(mContext))
        initRecycle(requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
        // The adapter is dereferenced with !!, so obtainPresenter must already have created it.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mMarketSupplyFragmentMyAdapter
        mMarketSupplyFragmentMyAdapter!!.setOnLoadMoreListener(this)

        // First load of page 1 with the current key and cate_id.
        onRefresh()

        requireView().findViewById<ImageView>(R.id.addIv).setOnClickListener {
            BuildMarketDialog.show(activity)
        }

    }

    /**
     * 更新列表
     */
    @Subscribe
    fun refreshEvent(event: MarketFragmentSupplyRefreshEvent) {
        try {
            // Reloads from the first page with the current key and cate_id.
            onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun obtainPresenter(): MyOrderPresenter {
        // The adapter is created here, with an empty list, before the view exists. initData later
        // attaches it and registers the load-more listener.
        mMarketSupplyFragmentMyAdapter = MarketSupplyFragmentMyAdapter(R.layout.item_market_supply_fragment, ArrayList())

        mMarketSupplyFragmentMyAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
            ) {
                // Tapping a row opens the detail screen for that row's id.
                MarketSupplyDetailActivity.startMarketSupplyDetailActivity(mContext, mMarketSupplyFragmentMyAdapter!!.data[position].id)
            }
        })

        mMarketSupplyFragmentMyAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
            ) {
                val infoData = mMarketSupplyFragmentMyAdapter!!.data[position]
                // Only the two views registered with addOnClickListener in convert reach this
                // listener. Any other id does nothing.
                when (view!!.id) {
                    R.id.guanzhuIv -> {
                        // 关注
                        Marketattention(infoData.app_user_id, position)
                    }

                    R.id.headerCiv -> {
                        MarketUser_indexActivity.startMarketUser_indexActivity(
                            mContext,
                            mMarketSupplyFragmentMyAdapter!!.data[position]!!.app_user_id
                        )
                    }

                }
            }
        })
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))

    }

    private fun initRecycle(
    recyclerView: RecyclerView
    ) {
        // Pull-to-refresh calls onRefresh on this fragment.
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(
    message: String
    ) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(
    message: Message
    ) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off while page 1 is loading, so a scroll cannot start a second
        // request at the same time.
        mMarketSupplyFragmentMyAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * A failed request lowers curParge in onError. For example, if page 3 fails the value goes
     * back to 2, and the next load-more asks for page 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }


    fun LogE(message: String) {
        LogUtils.e(TAG, "${message}")
    }

    /**
     * The message carries TAG as a text prefix, in addition to the tag that LogE passes to
     * LogUtils.
     */
    fun netLogE(str: String) {
        LogE("${TAG}：${str}")
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // While a request runs, the spinner is forced on and pulling is blocked. Together with the
        // loading dialog this keeps the user from starting another refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // requireView throws once the fragment's view is gone. A request that finishes after that
        // point would otherwise crash in doFinally.
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * These two handlers share a name and differ only by parameter type, and EventBus picks the
     * handler by that type. Each one changes one filter and leaves the other as set, so the key
     * and the category combine in the next request.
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

    private fun netWork() {
        LogE("$TAG")
        // Requests page curParge, filtered by key and cate_id. The later subscribeOn(main) sits
        // below doOnSubscribe, so enableswipeLayout runs on the main thread, while the request
        // itself runs on the io scheduler. RetryWithDelay re-subscribes after a failure, and
        // doFinally restores the swipe layout whether the request succeeds or fails.
        val obs = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java).let {
            it.Marketsupply(curParge.toString(), key, cate_id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    enableswipeLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenableswipeLayout() }
        }
        obs.subscribe(object :
        ErrorHandleSubscriber<MarketsupplyResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
            override fun onNext(response: MarketsupplyResponse) {
                // Any status other than 1 shows the empty view and toasts the server's info text.
                if (response?.status == 1) {
                    PARGE_MAX_ROW = response.page.pageSize
                    var infoGoodsSeatNumerBeans = response.data

                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mMarketSupplyFragmentMyAdapter!!.loadMoreComplete()
                        // A full page keeps load-more open. A shorter page marks the end; for
                        // example, with a pageSize of 10, a page of 7 rows calls loadMoreEnd.
                        if (infoGoodsSeatNumerBeans.size > 0) {
                            netLogE("加载更多，updateRecyclerView")
                            mMarketSupplyFragmentMyAdapter!!.loadMoreComplete()
                            mMarketSupplyFragmentMyAdapter!!.addData(infoGoodsSeatNumerBeans)
                            if (infoGoodsSeatNumerBeans.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：${infoGoodsSeatNumerBeans.size}")
                                mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("加载更多，没有数据")
                            mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                        }
                    } else {
                        if (infoGoodsSeatNumerBeans.size > 0) {
                            netLogE("刷新，添加数据")
                            // setNewData replaces the whole list, so rows from earlier pages are
                            // dropped on refresh.
                            mMarketSupplyFragmentMyAdapter!!.setNewData(infoGoodsSeatNumerBeans)
                            if (infoGoodsSeatNumerBeans == null || infoGoodsSeatNumerBeans.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：${infoGoodsSeatNumerBeans?.size}")
                                mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                            }
                        } else {
                            // Empty first page: the list is cleared, load-more is closed and
                            // noDataView is shown.
                            netLogE("刷新，没有数据")
                            mMarketSupplyFragmentMyAdapter!!.setNewData(arrayListOf())
                            mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                            mMarketSupplyFragmentMyAdapter!!.setEmptyView(noDataView)
                        }
                    }
                } else {
                    mMarketSupplyFragmentMyAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort(printNoNullNetRet(response?.info).toString())
                }
            }

            override fun onError(t: Throwable) {
                // The base subscriber passes the error to the app's rxErrorHandler. The lines
                // after it only undo the paging state.
                super.onError(t)
                if (isOnLoadMore) {
                    isOnLoadMore = false
                    // Undoes the increment from onLoadMoreRequested, so a retry asks for the same
                    // page.
                    curParge--
                    mMarketSupplyFragmentMyAdapter!!.loadMoreFail()
                }
                mMarketSupplyFragmentMyAdapter!!.setEmptyView(noDataView)
            }
        })
    }

    /**
     * Sends a follow request for the author id. The flag is then flipped on the same row object
     * that was tapped, not on whatever row now sits at that position.
     */
    fun Marketattention(
    id: String, position: Int
    ) {
        // The row object is captured before the request. If a refresh replaces the data while the
        // request runs, the identity lookup below finds nothing and no row is changed.
        val item = mMarketSupplyFragmentMyAdapter!!.data.getOrNull(position)
        val obs = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).let {
            it.Marketattention(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
        }
        obs.subscribe(object :
        ErrorHandleSubscriber<MarketattentionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            override fun onNext(response: MarketattentionResponse) {
                if (response?.status == 1) {
                    // On success the follow flag is flipped locally instead of refetching.
                    // The row clicked is looked up again, and only that row is redrawn.
                    val index = mMarketSupplyFragmentMyAdapter!!.data.indexOfFirst { it === item }
                    if (index >= 0) {
                        // Toggle: 1 becomes 0, and any other value, including 0, becomes 1.
                        if (mMarketSupplyFragmentMyAdapter!!.data[index]?.is_attention == 1) {
                            mMarketSupplyFragmentMyAdapter!!.data[index]?.is_attention = 0
                        } else {
                            mMarketSupplyFragmentMyAdapter!!.data[index]?.is_attention = 1
                        }
                        mMarketSupplyFragmentMyAdapter!!.notifyItemChanged(index)
                    }
                } else if (response?.status == 2) {

                } else {
                    // Falls back to a fixed message when the server sends no info text.
                    if (!StringUtils.isEmpty(response?.info)) {
                        ToastUtils.showShort(response?.info)
                    } else {
                        ToastUtils.showShort("数据错误")
                    }
                }
            }
        })

    }

    /**
     * Binds one post per row. The follow icon and the avatar are registered as child clicks, which
     * the fragment's onItemChildClick handles.
     */
    class MarketSupplyFragmentMyAdapter(
    layoutResId: Int, data: List<MarketsupplyResponse.DataBean>
    ) : BaseQuickAdapter<MarketsupplyResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(
        helper: BaseViewHolder, item: MarketsupplyResponse.DataBean
        ) {
            helper.addOnClickListener(R.id.guanzhuIv, R.id.headerCiv)
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext, ImageConfigImpl.builder().url(item.pic).isCenterCrop(true).isCircle(true).placeholder(R.drawable.loading_vertical).imageView(helper.getView(R.id.headerCiv)).build()
            )
            helper.setText(R.id.nameTv, printNoNull(item.store_name))
            helper.setText(R.id.timeTv, printNoNull(item.create_time))
            // The icon follows is_attention == 1, so the local toggle in Marketattention shows
            // after notifyItemChanged.
            helper.setImageResource(R.id.guanzhuIv, if (item.is_attention == 1) R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)
            val titleTv = helper.getView<TextView>(R.id.titleTv)
            // Recommended posts get a 38×16 dp drawable set at index 0 of the title. The title is
            // padded with three leading spaces to make room for it.
            if (item.is_rec == 1) {
                val drawable = (mContext.resources.getDrawable(R.drawable.ic_goods_tuijian))
                var rect = Rect()
                rect.right = ScreenUtils.dip2px(mContext, 38f)
                rect.bottom = ScreenUtils.dip2px(mContext, 16f)
                var builder = ProjectTextSpanUtils.addDrawable(
                    printNoNull("   " + item.title), drawable, rect, 0
                )
                titleTv.text = builder
            } else {
                helper.setText(R.id.titleTv, printNoNull(item.title))
            }
            helper.setText(R.id.contentTv, printNoNull(item.content))
            // The follow icon shows only when is_me is 0, so it is hidden for any other value.
            helper.setVisible(R.id.guanzhuIv, item.is_me == 0)
            val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
            mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

            // The album is copied into a new list. If album is null, addAll throws, the exception
            // is caught and the image strip stays empty.
            val list = ArrayList<String>()
            try {
                list.addAll(item.album)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A new image adapter is created on every bind, because recycled row views are rebound
            // with another post's album.
            class ImageAdapter(
            layoutResId: Int, data: List<String>
            ) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
                override fun convert(
                helper: BaseViewHolder, item: String?
                ) {
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                        mContext, ImageConfigImpl.builder().url(item).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(helper.getView(R.id.image)).build()
                    )
                }
            }

            var imageAdapter = ImageAdapter(
                R.layout.item_goods_image_market_supply_fragment, list
            )
            // Tapping an image opens a full-screen viewer over all of this post's images, starting
            // at the tapped position.
            imageAdapter.setOnItemClickListener { adapter, view, position ->
                val urls = ArrayList<String>()
                for (i in 0 until adapter.data.size) {
                    urls.add(imageAdapter.data[i])
                }
                XPopup.Builder(mContext).asImageViewer(
                    view.findViewById<ImageView>(R.id.image),
                    position,
                    urls,
                    { popupView, position -> popupView.updateSrcView(view.findViewById<ImageView>(R.id.image)) },
                    object : XPopupImageLoader {
                        override fun loadImage(
                        position: Int,
                        uri: Any,
                        imageView: ImageView
                        ) {
                            Glide.with(imageView).load(uri).into(imageView)
                        }

                        override fun getImageFile(
                        context: Context,
                        uri: Any
                        ): File? {
                            try {
                                // Glide's submit().get() blocks until the file is downloaded. Any
                                // failure returns null.
                                return Glide.with(context).downloadOnly().load(uri).submit().get()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return null
                        }
                    }).show()
            }
            mRecyclerView.adapter = (imageAdapter)

            // Shows the recommended badge under the same is_rec == 1 rule as the title drawable.
            helper.setVisible(R.id.tuijianIv, item.is_rec == 1)
        }
    }


    override fun setData(
    data: Any?
    ) {

    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores netType and type under param1 and param2, which initView reads back from the
         * arguments.
         */
        @JvmStatic
        fun newInstance(
        netType: String,
        type: String
        ): MarketSupplyFragment {
            var fragment = MarketSupplyFragment()
            var args = Bundle()
            args.putString(ARG_PARAM1, netType)
            args.putString(ARG_PARAM2, type)
            fragment.arguments = args
            return fragment
        }
    }

}
