/*
 * Shows a paged product list for the category id passed in the launching Intent, fetched from the
 * market index endpoint and shown in a pull-to-refresh RecyclerView with load-more paging. Refresh
 * and load-more both funnel into netWork, which reads the shared curParge and isOnLoadMore state
 * to pick the page and to choose between replacing and appending rows. The request toggles the
 * swipe spinner while it runs, and its subscription is kept so onDestroy can dispose it. MyAdapter
 * binds each product row, tags hot or recommended names with an inline icon and loads the cover
 * and store avatar images.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.luck.picture.lib.tools.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_market_more_hots_goods.*
import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MarketMoreHotsGoodsActivity : MyBaseActivity(), IView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    var titleStr: String = ""
    var cateId: String = ""

    /**
     * The "title" and "id" extras are the ones the companion starter writes. The adapter must
     * exist before onRefresh runs, because onRefresh and the response handler dereference mAdapter
     * with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {
        titleStr = intent.getStringExtra("title")
        cateId = intent.getStringExtra("id")
        setTitle("" + titleStr)
        ImmersionBar.with(this).statusBarView(viewBar).init()
        RecyclerViewUtils.configRecyclerView(
            mRecyclerView,
            LinearLayoutManager(this)
        )
        initRecycle(mRecyclerView)
        mAdapter = MyAdapter(R.layout.item_market_shop_fragment_new, ArrayList())
        // Clicking a row opens the detail screen with that row's id, looked up by position in the
        // adapter's current data.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            MarketShopingDetailActivity.startMarketShopingDetailActivity(
                mActivity,
                mAdapter!!.data[position].id
            )
        }
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
    }

    /**
     * The no-data view built here retries netWork with the current page and key when tapped, and
     * is attached as the adapter's empty view only after an empty or failed response.
     */
    private fun initRecycle(recyclerView: RecyclerView) {
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") {
            netWork()
        }
    }

    override fun onRefresh() {
        LogUtils.e("refresh")
        // Load-more is switched off so a scroll to the bottom cannot start a second request while
        // page 1 is loading.
        mAdapter!!.setEnableLoadMore(false)
        // A refresh always restarts from page 1 and clears isOnLoadMore.
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * The page is advanced before the request, so onLoadMoreFailed has to step it back when the
     * request fails.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * This only acts on a pending load-more. Rolling curParge back means the next load-more asks
     * for the same page again. For example, a failed request for page 3 leaves curParge at 2, so
     * the retry increments it to 3 once more.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * The handle of the last subscription, set in onSubscribe and disposed in onDestroy so a late
     * response does not touch a destroyed activity.
     */
    private var mDisposable: Disposable? = null
    internal var isOnLoadMore = false
    /**
     * The page size. It starts at 10 and is overwritten from each successful response, and a page
     * shorter than it is taken as the last page.
     */
    var PARGE_MAX_ROW = 10
    var curParge = 1
    var noDataView: View? = null
    var key = ""
    fun netLogE(str: String) {
        LogE("${TAG}：${str}")
    }

    /**
     * Runs from doOnSubscribe when a request starts: it shows the spinner and disables the swipe
     * gesture, so a user pull cannot start an overlapping refresh.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally after success, error or disposal, restoring the swipe gesture.
     * Exceptions are caught, so a view that is already gone does not crash the teardown.
     */
    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            mSwipeRefreshLayout.isRefreshing = false
            mSwipeRefreshLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        LogE(TAG)
        SPUtils.getInstance().getString("ustoken")
        // is_hot is "1" only when the category id equals "99999", and "0" for every other id.
        val is_hot = if (cateId == "99999") "1" else "0"
        val client =
            ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                .createRepository(
                    CommonRepository::class.java
                )
        // Failed calls are retried with a delay before the error reaches the subscriber. The
        // doOnSubscribe hook is moved to the main thread by the later subscribeOn, because it
        // changes views.
        val observable =
            client.Marketindex("1", cateId, key, curParge.toString(), is_hot)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                )
                .doOnSubscribe { disposable ->
                    enablemSwipeRefreshLayout()
                }.subscribeOn(
                    AndroidSchedulers.mainThread()
                )
                .observeOn(AndroidSchedulers.mainThread()).doFinally {
                    disenablemSwipeRefreshLayout()
                }
        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()
        observable.subscribe(object :
            ErrorHandleSubscriber<MarketindexResponse>(rxErrorHandler) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                mDisposable = d
            }

            // The base handler reports the error, and then any pending load-more is rolled back. A
            // failed refresh keeps the rows already shown.
            override fun onError(t: Throwable) {
                super.onError(t)
                onLoadMoreFailed()
            }

            override fun onNext(response: MarketindexResponse) {
                // Load-more and refresh are told apart by isOnLoadMore, which onLoadMoreRequested
                // sets and onRefresh clears.
                if (response.status == 1) {
                    PARGE_MAX_ROW = response.page.pageSize
                    var data = response.data
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter!!.loadMoreComplete()
                        // An empty load-more page means no further pages, so the footer switches
                        // to its end state.
                        if (data.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(data)
                            // With a page size of 10, a load-more that returns 7 rows appends all
                            // 7 and then ends loading, so no request for the next page is made.
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：${data.size}")
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        if (data.size > 0) {
                            netLogE("刷新，添加数据")
                            // A refresh replaces every row rather than appending, so stale rows
                            // from earlier pages are dropped.
                            mAdapter!!.setNewData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：${data.size}")
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            // The list is cleared, load-more is ended and the empty view is shown,
                            // so the no-data view can be tapped to retry.
                            mAdapter!!.setNewData(ArrayList())
                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.setEmptyView(noDataView)
                        }
                    }
                } else {
                    // A non-1 status keeps any rows already shown, ends a pending load-more as
                    // failed, and shows the empty view and the server message.
                    onLoadMoreFailed()
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort("${response.info.printNoNullNetRet()}")
                }
            }
        })
    }

    companion object {
        /**
         * Puts the title and category id under the same keys that initData reads, and starts the
         * activity from the given context.
         */
        fun startMarketMoreHotsGoodsActivity(context: Context, title: String, id: String) {
            val intent = Intent(context, MarketMoreHotsGoodsActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_more_hots_goods
    }

    private var mAdapter: MyAdapter? = null
    /**
     * The adapter does not use this field, because MyAdapter is a nested, not inner, class and
     * cannot reach the activity's members.
     */
    lateinit var mContext: Activity

    class MyAdapter(layoutResId: Int, data: MutableList<MarketindexResponse.DataBean>?) :
        BaseQuickAdapter<MarketindexResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        /**
         * Inside MyAdapter, mContext is the base adapter's own context field. The heardIv and
         * zanLL children are registered as clickable, so they go to the adapter's child-click
         * listener instead of the row's click listener.
         */
        override fun convert(helper: BaseViewHolder, item: MarketindexResponse.DataBean?) {
            helper.addOnClickListener(R.id.heardIv)
                .addOnClickListener(R.id.zanLL)

            // The cover is center-cropped first and then rounded by 6 dp on its top corners only.
            // The placeholder shows until the image arrives.
            Glide.with(mContext).load(item!!.goods_thumb).apply(
                RequestOptions().transforms(
                    CenterCrop(), RoundedCornersTransformation(
                        DpUtils.convertDpToPixel(6F, mContext)
                            .toInt(), 0, RoundedCornersTransformation.CornerType.TOP
                    )
                )
                    .placeholder(R.drawable.loading_vertical)
            ).into(
                helper.getView<ImageView>(R.id.image)
            )

            val mShopNameTv = helper.getView<TextView>(R.id.shopNameTv)
            // is_hot is checked before is_rec, so an item flagged as both gets only the hot icon.
            if (item.is_hot == 1) {
                val drawable: Drawable =
                    mContext.resources.getDrawable(R.drawable.ic_goods_remen)
                val rect = Rect()
                // The icon bounds run from 0,0 to 38 by 16 dp, and the three leading spaces in the
                // name give the drawable span room at the start of the text.
                rect.right = ScreenUtils.dip2px(mContext, 38F)
                rect.bottom = ScreenUtils.dip2px(mContext, 16F)
                val s: SpannableString =
                    ProjectTextSpanUtils.addDrawable(
                        ("   " + item.goods_name).printNoNull(),
                        drawable,
                        rect,
                        0
                    )
                mShopNameTv.text = s
            } else if (item.is_rec == 1) {
                val drawable: Drawable =
                    mContext.resources.getDrawable(R.drawable.ic_goods_tuijian)
                val rect = Rect()
                rect.right = ScreenUtils.dip2px(mContext, 38F)
                rect.bottom = ScreenUtils.dip2px(mContext, 16F)
                val s: SpannableString =
                    ProjectTextSpanUtils.addDrawable(
                        ("   " + item.goods_name).printNoNull(),
                        drawable,
                        rect,
                        0
                    )
                mShopNameTv.text = s
            } else {
                // An item with neither flag gets the plain name and no icon.
                helper.setText(R.id.shopNameTv, item.goods_name.printNoNull())
            }
            helper.setText(R.id.store_nameTv, item.store_name.printNoNull())
                .setText(R.id.shop_priceTv, item.shop_price.printNoNull())


            // 店铺头像
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext, ImageConfigImpl
                    .builder()
                    .url(item.pic)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(helper.getView(R.id.heardIv))
                    .build()
            )



            // 点赞
            helper.setText(R.id.likeTv, item.like_counts.printNoNull())
        }
    }
}
