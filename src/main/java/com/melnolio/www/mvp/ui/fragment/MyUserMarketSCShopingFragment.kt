/*
 * Shows a two-column grid of market goods, loaded one page at a time. Page 1 is reloaded on every
 * onResume, on a pull, on category or keyword events and after a successful delete.
 * obtainPresenter builds the adapter and its click handlers, initData attaches it, and netWork
 * fetches the page given by curParge. netWork then replaces or appends rows depending on
 * isOnLoadMore and toggles llEmpty. Each list request is added to mNetDisposables, which
 * onDestroyView clears. Tapping the like control sends Market_like and redraws only that row.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Market_likeResponse
import com.melnolio.www.app.net.response.My_marketResponse
import com.melnolio.www.app.net.response.My_market_delResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.event.MarketKeyEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketBuildShoppingActivity
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_my_market_sc_shoping.*

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

class MyUserMarketSCShopingFragment : BaseFragment<MyOrderPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Optional listener that receives a count string from each successful list response. While it
     * is null the call throws inside a try and is ignored.
     */
    private var mMyUserMarketShopingFragmentNetCallBack: MyUserMarketShopingFragmentNetCallBack? =
        null

    fun setMyUserMarketShopingFragmentNetCallBack(callback: MyUserMarketShopingFragmentNetCallBack) {
        this.mMyUserMarketShopingFragmentNetCallBack = callback
    }

    var PARGE_MAX_ROW: Int =
        10 //每页加载 10 条数据
    /**
     * One-based page sent to My_market. onRefresh resets it to 1, onLoadMoreRequested increases
     * it, and onLoadMoreFailed takes the increase back.
     */
    var curParge: Int = 1

    /**
     * type and id are filled in initView from "param2" and "param1". type is sent with every list
     * request.
     */
    var type: String = ""
    var id: String = ""
    /**
     * Set by the MarketCateEvnet and MarketKeyEvnet handlers just before they reload page 1.
     */
    var cate_id: String = ""
    var key: String = ""

    /**
     * Cached inflated view, reused every time initView runs.
     */
    private var mInflate: View? = null
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call; later calls return the same view.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_my_market_sc_shoping, container, false)
        }
        // Detaches the cached view from any earlier parent so it can be attached again. On the
        // first call there is no parent, the cast throws, and the catch just prints it.
        try {
            (mInflate!!.getParent() as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val args = getArguments()
        if (args != null) {
            // A string template turns a missing argument into the text "null".
            id = "${args.getString("param1")}"
            type = "${args.getString("param2")}"
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        // configRecyclerView receives a two-column grid. initRecycle then installs another
        // two-column GridLayoutManager and the divider, so the manager set in initRecycle is the
        // one in effect.
        RecyclerViewUtils.configRecyclerView(
            mRecyclerView,
            GridLayoutManager(mContext, 2)
        )
        initRecycle(mRecyclerView)
        // mAdapter is created in obtainPresenter, so this line and the next depend on that running
        // before initData. The load-more listener is attached only after the adapter is on the
        // RecyclerView.
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this);
    }

    //在activity的生命周期中执行
    override fun onResume() {
        super.onResume()
        // Every resume reloads page 1, so coming back from the detail or edit screen shows current
        // data.
        onRefresh()
    }

    override fun setData(data: Any?) {}

    /**
     * True only while a load-more request is pending. onNext reads it to append rather than
     * replace, and onLoadMoreFailed reads it to tell a failed load-more from a failed refresh.
     */
    internal var isOnLoadMore = false
    override fun obtainPresenter(): MyOrderPresenter? {
        // The adapter starts with an empty list; rows arrive later through netWork. Its click
        // handlers are set here together with the presenter.
        mAdapter = MyAdapter(R.layout.item_sc_goods, ArrayList<My_marketResponse.DataBean>()).apply {
            // Tapping a row opens the goods detail screen for that row's id. A null entry or null
            // id throws at the !! operators.
            setOnItemClickListener { adapter, view, position ->
                MarketShopingDetailActivity.startMarketShopingDetailActivity(
                    mContext,
                    mAdapter!!.getData()
                    .get(position)!!.getId()!!
                )
            }

            // Child-view clicks are dispatched by view id. convert registers heardIv and zanLL as
            // clickable children.
            setOnItemChildClickListener { adapter, view, position ->
                val mData: My_marketResponse.DataBean =
                    mAdapter!!.getData()
                        .get(position)!!

                when (view.id) {
                    R.id.zanLL -> {
                        // Passes the row position so the like response updates the same row.
                        Market_like(mData.getId()!!, position)
                    }

                    R.id.shareIv -> {
                        //分享
                        try {
                            val mShareBean = ShareUtils.ShareBean()
                            mShareBean.setType(2)
                            mShareBean.setImage(mData.getShare_info()!!.getUrl_pic())
                            mShareBean.setTitle(mData.getShare_info()!!.getUrl_title())
                            mShareBean.setContent(mData.getShare_info()!!.getUrl_desc())
                            mShareBean.setUrl(mData.getShare_info()!!.getUrl())
                            ShareDialog.share(
                                activity,
                                mShareBean
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showShort("分享请求失败")
                        }
                    }

                    R.id.delBt -> {
                        // Delete asks first. Only the positive button calls My_market_del, which
                        // reloads the list when the server returns status 1.
                        MaterialDialog(mContext).show {
                            title(text = "确认是否删除？")
                            positiveButton(text = "确认") {
                                My_market_del(mData.getId()!!)
                            }
                            negativeButton(text = "取消") {}
                        }
                    }

                    R.id.editBt -> {
                        // Opens the build screen for this goods id, with "1" as the extra
                        // argument.
                        MarketBuildShoppingActivity.startMarketBuildShoppingActivity(
                            mContext,
                            mData.getId()!!, "1"
                        )

                    }
                }
            }
        }
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    /**
     * Binds one goods card: cover image, name, store, price, owner avatar, like state and count,
     * and the recommended badge.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<My_marketResponse.DataBean>) :
        BaseQuickAdapter<My_marketResponse.DataBean, BaseViewHolder>(
            layoutResId,
            data
        ) {
        override fun convert(helper: BaseViewHolder, mData: My_marketResponse.DataBean) {
            // Clicks on these two children reach the listener set with setOnItemChildClickListener
            // in obtainPresenter.
            helper.addOnClickListener(R.id.heardIv, R.id.zanLL)
            // The cover is center-cropped and then rounded on the top corners only. The radius is
            // 6 dp converted to pixels, with no margin.
            Glide.with(mContext)
                .load(mData.getGoods_thumb())
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCornersTransformation(
                                DpUtils.convertDpToPixel(6f, mContext)
                                    .toInt(), /*roundingRadius*/
                                0, /*margin*/
                                RoundedCornersTransformation.CornerType.TOP
                            )
                        )
                        .placeholder(R.drawable.loading_vertical)
                )
                .into(helper.getView<ImageView>(R.id.image))

            // Every text field passes through printNoNull before it is shown.
            helper.setText(R.id.shopNameTv, mData.getGoods_name().printNoNull())
            helper.setText(R.id.store_nameTv, mData.getStore_name().printNoNull())
            helper.setText(R.id.shopPriceTv, mData.getShop_price().printNoNull())
            // The owner's avatar goes through the app's image loader as a center-cropped circle.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext,
                ImageConfigImpl.builder()
                    .url(mData.getPic())
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(helper.getView<ImageView>(R.id.heardIv))
                    .build()
            )
            // is_like 1 shows ic_zan; any other value shows ic_nozan.
            helper.setImageResource(R.id.zanIv, if (mData.getIs_like() == 1) R.drawable.ic_zan else R.drawable.ic_nozan)
            helper.setText(R.id.zanTv, mData.getLike_counts().printNoNull())
            // The recommended badge is visible only when is_rec is 1.
            helper.setVisible(R.id.tuijianIv, mData.getIs_rec()==1)
        }

    }

    private var mAdapter: MyAdapter? = null
    private
    /**
     * Created once per fragment instance. The null check in initRecycle stops spacing from being
     * stacked when the cached view goes through initData again.
     */
    var itemDecoration: DividerGridItemDecoration? = null
    /**
     * Called from initData. It registers the pull-to-refresh listener, sets the grid manager, adds
     * the decoration once and builds noDataView.
     */
    private fun initRecycle(mRecyclerView: RecyclerView?) {
        //刷新监听。
        swipeLayout.setOnRefreshListener(this)
        //初始化recyclerView
        val manager =
            GridLayoutManager(context, 2)

        mRecyclerView!!.setLayoutManager(manager)
        //添加分割线
        if (itemDecoration == null) {
            // Grid spacing for 2 columns, built from the dp_8 and dp_0 dimension resources
            // converted to whole pixels.
            itemDecoration =
                DividerGridItemDecoration(
                    2,
                    resources.getDimension(R.dimen.dp_8).toInt(),
                    resources.getDimension(R.dimen.dp_0).toInt(),
                    true
                )
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        noDataView =
            DataStatusViewUtils.getView(getActivity(), 3, "", null)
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
        // No message kinds are handled; every message falls into the empty else branch.
        when (message.what) {
            else -> {
            }
        }
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off so the adapter cannot ask for page 2 while page 1 is loading.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * 加载更多,请求下一页
     */
    override fun onLoadMoreRequested() {
        // For example, after page 1 shows 10 rows, reaching the end sets the flag and page 2 is
        // requested.
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Takes back the page increase of a failed load-more. If page 3 fails, curParge drops from 3
     * to 2, so the next load-more asks for page 3 again. loadMoreFail switches the adapter's
     * footer to its failed state. After a failed refresh the flag is false and nothing changes.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }


    /**
     * Logs at error level under the fragment's TAG.
     */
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
        swipeLayout.setRefreshing(true)
        swipeLayout.setEnabled(false)
        showLoading()
    }

    /**
     * Runs from doFinally, which also fires when mNetDisposables.clear disposes a request. The try
     * keeps a failure to reach swipeLayout at that point from propagating.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            swipeLayout.setRefreshing(false)
            swipeLayout.setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var noDataView: View? = null


    /**
     * The two handlers are overloads told apart by event type. Each stores its value and reloads
     * page 1. getCate()!! and getKey()!! throw when the event carries null.
     */
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketCateEvnet) {
        cate_id = event.getCate()!!
        onRefresh()
    }

    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketKeyEvnet) {
        key = event.getKey()!!
        onRefresh()
    }

    /**
     * Toggles the like on one goods item, with no loading UI because doOnSubscribe and doFinally
     * are empty. On status 1 it copies the returned like count and flag into the row at index and
     * redraws only that row. Any other status toasts the server's info.
     */
    fun Market_like(id: String, index: Int) {
        val mCommonRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
        mCommonRepository.Market_like(id).subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { }
            .subscribe(
                object : ErrorHandleSubscriber<Market_likeResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                    override fun onNext(mMy_market_likeResponse: Market_likeResponse) {
                        if (mMy_market_likeResponse.getStatus() == 1) {
                            val mData: My_marketResponse.DataBean =
                                mAdapter!!.getData()
                                    .get(index)!!
                            mData.setLike_counts(mMy_market_likeResponse.getLike_counts())
                            mData.setIs_like(mMy_market_likeResponse.isIs_like())
                            mAdapter!!.notifyItemChanged(index)
                        } else {
                            ToastUtils.showShort(
                                printNoNullNetRet(
                                    mMy_market_likeResponse.getInfo()
                                )
                            )
                        }
                    }
                })
    }

    interface MyUserMarketShopingFragmentNetCallBack {
        fun retDataCount(title: String)
    }

    /**
     * Deletes the item, sending "1" and the id. The swipe indicator and loading dialog show while
     * it runs. Status 1 reloads page 1; other statuses are ignored.
     */
    fun My_market_del(id: String) {
        val mCommonRepository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
        mCommonRepository.My_market_del("1", id).subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .subscribe(
                object : ErrorHandleSubscriber<My_market_delResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        context
                    ).rxErrorHandler()
                ) {
                    override fun onNext(mMy_market_delResponse: My_market_delResponse) {
                        if (mMy_market_delResponse.getStatus() == 1) {
                            //成功
                            onRefresh()
                        }
                    }
                })
    }

    /**
     * Holds the subscriptions of list requests so onDestroyView can dispose them.
     */
    private val mNetDisposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear disposes every pending list request, which stops its onNext and runs its
        // doFinally. Only netWork adds to this container, so like and delete requests are not
        // cancelled here.
        mNetDisposables.clear()
        super.onDestroyView()
    }

    private fun netWork() {
        LogE("$TAG")
        val mCommonRepository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // Same threading as the delete request. The extra doOnSubscribe after doFinally adds each
        // subscription to mNetDisposables when it starts. enableswipeLayout sits below retryWhen
        // and does not run again on retries.
        mCommonRepository.My_market(type, curParge.toString()).subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .doOnSubscribe { mNetDisposables.add(it) }
            .subscribe(
                object : ErrorHandleSubscriber<My_marketResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        context
                    ).rxErrorHandler()
                ) {
                    override fun onNext(mMy_marketResponse: My_marketResponse) {
                        if (mMy_marketResponse.getStatus() == 1) {
                            // The page size is fixed at 10 for every response. A page of 7 rows
                            // therefore ends paging, while a page of 10 leaves it open.
                            PARGE_MAX_ROW = 10
                            var newData: MutableList<My_marketResponse.DataBean> =
                                mMy_marketResponse.getData()
                            try {
                                // Reports tab[2].sub_data[0].n to the callback. A missing tab or
                                // entry, a null n or an unset callback throws and is only printed,
                                // so the list still updates.
                                mMyUserMarketShopingFragmentNetCallBack!!.retDataCount(mMy_marketResponse.getTab().get(2)!!.getSub_data().get(0)!!.n!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (isOnLoadMore) {
                                //加载更多
                                llEmpty.visibility = View.GONE
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                // An empty page ends paging and keeps the rows already shown.
                                if (newData.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    // 没有数据
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    // Appends the page. With 10 as the page size, 4 new rows are
                                    // added and then loadMoreEnd marks them as the last page.
                                    mAdapter!!.addData(newData)
                                    if (newData.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + newData.size)
                                        // 没有数据
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh case: a non-empty page 1 replaces the whole list and
                                // hides llEmpty.
                                if (newData.size > 0) {
                                    llEmpty.visibility = View.GONE
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(newData)
                                    if (newData.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + newData.size)
                                        // 没有数据
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    // An empty page 1 clears the adapter, ends paging and shows
                                    // the llEmpty view from the layout.
                                    netLogE("刷新，没有数据")
                                    //清空数组
                                    mAdapter!!.setNewData(ArrayList())
                                    //通知一个没有多余的数据;
                                    mAdapter!!.loadMoreEnd()
                                    llEmpty.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            onLoadMoreFailed()
                            llEmpty.visibility = View.VISIBLE
                            // Any status other than 1 fails a pending load-more and shows the
                            // empty view. Status 2 does so silently and every other status also
                            // toasts the server info.
                            if (mMy_marketResponse.getStatus() != 2)
                                ToastUtils.showShort("${printNoNullNetRet(mMy_marketResponse.getInfo())}")
                        }
                    }

                    // Runs before the shared error handling, so a failed load-more rolls back its
                    // page and can be requested again.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    companion object {
        @JvmStatic
        fun newInstance(
            type: String,
            param2: String
        ): MyUserMarketSCShopingFragment {
            val fragment =
                MyUserMarketSCShopingFragment()
            val args: Bundle = Bundle()
            args.putString("param1", type)
            args.putString("param2", param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}
