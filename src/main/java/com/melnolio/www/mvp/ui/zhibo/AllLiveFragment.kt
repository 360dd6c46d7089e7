/*
 * Shows a paged two-column grid of live sessions, filtered by a horizontal strip of categories,
 * with both lists filled from CommonRepository.liveallList. initView builds both lists and fires
 * the first onRefresh. Pull-to-refresh resets to page 1 and load-more advances curParge; both go
 * through netWork, which replaces or appends rows depending on isOnLoadMore and drives the grid
 * adapter's load-more state. From subscription until doFinally, the swipe layout stays refreshing
 * and disabled. A separate request fetches one room's info and, depending on the status passed in,
 * either logs into IM and opens the audience screen or posts the result as a sticky EventBus
 * event.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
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
import com.google.android.flexbox.FlexboxLayout
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment2
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.LiveRoom_roomInfoResponse
import com.melnolio.www.app.net.response.liveallListResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.IMUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.databinding.FragmentAllLiveBinding
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * Implements both listener interfaces so the swipe layout can call onRefresh and the grid adapter
 * can call onLoadMoreRequested directly on this fragment.
 */
class AllLiveFragment : BaseLazyLoadFragment2(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in initView; enableswipeLayout and disenableswipeLayout read it, so they must only
     * run after initView.
     */
    lateinit var viewBinding: FragmentAllLiveBinding
    /**
     * Both adapters are created here and created again in initView; only the instances made in
     * initView get listeners and are attached to the RecyclerViews.
     */
    var mMyCateAdapter = MyCateAdapter()
    var mMyAdapter = MyDataAdapter()
    /**
     * Sent as the category filter with every page request; a category tap overwrites it, so later
     * load-more pages keep the same filter.
     */
    var cate_id = ""
    /**
     * Starts at 10 and is overwritten by page.pageSize on every successful response; a page with
     * fewer rows than this counts as the last one.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number, sent to the server as a string.
     */
    var curParge = 1
    /**
     * Built once in initView and reused as the grid's empty view on every empty or failed
     * response.
     */
    var noDataView: View? = null

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        noDataView =
            DataStatusViewUtils.getView(activity, 3, "", null)
        val mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_all_live, null)
        viewBinding = FragmentAllLiveBinding.bind(mRootView)
        viewBinding?.apply {
            addLiveIv.setOnClickListener {
                //进入建立直播页面
                BuildLiveActivity.startBuildLiveActivity(mContext)
            }
            cateRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            mMyCateAdapter = MyCateAdapter()
            // Tapping a category stores its id and reloads from page 1. Which chip looks selected
            // comes from the act flag in the server's category list, not from this tap.
            mMyCateAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    cate_id = (mMyCateAdapter?.data?.get(position) as liveallListResponse.CateBean).id
                    onRefresh()
                }
            })
            cateRv.adapter = mMyCateAdapter

            // One-dp divider in the lineSecond color, added to the grid before the layout manager
            // is configured.
            val mDecoration = DividerDecoration(
                ContextCompat.getColor(mContext, R.color.lineSecond),
                DpUtils.convertDpToPixel(1f, mContext).toInt()
            )
            mRecyclerView.addItemDecoration(mDecoration)

            swipeLayout.let {
                it.setOnRefreshListener(this@AllLiveFragment)
            }

            RecyclerViewUtils.configRecyclerView(mRecyclerView, GridLayoutManager(context, 2))
            val decoration = DividerDecoration(
                0,
                DpUtils.convertDpToPixel(10f, context).toInt(),
                DpUtils.convertDpToPixel(14f, context).toInt(),
                DpUtils.convertDpToPixel(14f, context).toInt()
            )
            try {
                mRecyclerView.removeItemDecoration(decoration)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mRecyclerView.addItemDecoration(decoration)
            mMyAdapter = MyDataAdapter()
            mMyAdapter?.setOnLoadMoreListener(this@AllLiveFragment)
            // Statuses 0, 1 and 2 all open the same detail screen for the tapped row's live_id;
            // any other status does nothing.
            mMyAdapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val data = mMyAdapter.data[position]
                    when (data.status) {
                        0, 1 -> {
                            LiveDescActivity.startLiveDescActivity(mContext, data.live_id)
                        }
                        2 -> {
                            LiveDescActivity.startLiveDescActivity(mContext, data.live_id)
                        }
                    }
                }
            mMyAdapter?.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                    }
                }
            mRecyclerView.adapter = mMyAdapter

            // First load, which runs as soon as the view is built.
            onRefresh()

        }
        return mRootView
    }

    /**
     * Runs from doOnSubscribe: it shows the refresh spinner and disables swiping, so a second pull
     * cannot start another request while one is in flight.
     */
    fun enableswipeLayout() {
        LogUtils.e("enableswipeLayout")
        viewBinding.swipeLayout.isRefreshing = true
        viewBinding.swipeLayout.isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally after success, error or disposal. The try keeps an exception from the
     * binding or hideLoading from escaping that callback.
     */
    fun disenableswipeLayout() {
        LogUtils.e("disenableswipeLayout")
        try {
            viewBinding.swipeLayout.isRefreshing = false
            viewBinding.swipeLayout.isEnabled = true
            hideLoading()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**下拉刷新调用*/
    override fun onRefresh() {
        // Clearing isOnLoadMore makes netWork replace the grid's rows instead of appending to
        // them.
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**上拉加载更多调用*/
    internal var isOnLoadMore = false
    /**
     * The page number goes up before the request is sent. If the request fails, onLoadMoreFailed
     * rolls it back; for example, a failed request for page 3 sets curParge back to 2, so the next
     * attempt asks for page 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * Acts only while a load-more is in flight, so a failed refresh leaves curParge at 1 and the
     * adapter's load-more state untouched.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mMyAdapter?.loadMoreFail()
        }
    }

    private fun netWork() {
        // The first subscribeOn puts the network call on the IO scheduler, with RetryWithDelay
        // retrying it per the Constant settings. The later subscribeOn(mainThread) makes
        // doOnSubscribe run on the main thread, so it can touch views safely. observeOn delivers
        // results on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .liveallList(cate_id, "$curParge")
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                enableswipeLayout()
            }
            .subscribeOn(
                AndroidSchedulers.mainThread()
            ) //指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableswipeLayout()
            }
            .subscribe(object : ErrorHandleSubscriber<liveallListResponse>(
                ArtUtils.obtainAppComponentFromContext(
                    mContext
                ).rxErrorHandler()
            ) {
                override fun onNext(response: liveallListResponse) {
                    // Only status 1 counts as success; any other status shows the empty view, a
                    // toast and the load-more rollback.
                    if (response?.status == 1) {

                        try {
                            // The category strip is reset on every successful response, load-more
                            // pages included, so the highlighted chip always follows the server.
                            mMyCateAdapter?.setNewData(response?.cate)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The page size is taken before branching, so the last-page check below
                        // uses the value from this same response.
                        PARGE_MAX_ROW = response?.page?.pageSize!!
                        val list = response.data

                        // This flag decides whether rows are appended (load more) or replace the
                        // list (refresh). It is cleared when the load-more finishes or fails, or
                        // when a refresh starts.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            // Completed before the row count is checked, so the footer leaves its
                            // loading state whatever this page held.
                            mMyAdapter?.loadMoreComplete()

                            // An empty load-more page ends paging with the adapter's default
                            // loadMoreEnd(); a non-empty page is appended to the existing rows.
                            if (list.size <= 0) {
                                LogE("加载更多，没有数据")
                                mMyAdapter?.loadMoreEnd()
                            } else {
                                LogE("加载更多，updateRecyclerView")
                                mMyAdapter?.loadMoreComplete() //设置此次加载完成
                                mMyAdapter?.addData(list)

                                //最后一页判断
                                if (list.size < PARGE_MAX_ROW) {
                                    LogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                    mMyAdapter?.loadMoreEnd(false)
                                }
                            }
                        } else {
                            // On refresh, the rows replace the old list, and the same short-page
                            // rule decides whether load-more stays active.
                            if (list.size > 0) {
                                LogE("刷新，添加数据")
                                mMyAdapter?.setNewData(list)
                                if (list.size < PARGE_MAX_ROW) {
                                    LogE("刷新 数量不够多，最后一页数据：" + list.size)
                                    mMyAdapter?.loadMoreEnd(false)
                                }
                            } else {
                                LogE("刷新，没有数据")
                                // Clears old rows, stops paging and attaches noDataView, so a
                                // category with no sessions shows the placeholder instead of the
                                // previous category's rows.
                                mMyAdapter?.setNewData(ArrayList())
                                mMyAdapter?.loadMoreEnd(false)
                                mMyAdapter?.setEmptyView(noDataView)
                            }
                        }
                    } else {
                        mMyAdapter?.setEmptyView(noDataView)
                        ToastUtils.showShort("数据请求失败")
                        onLoadMoreFailed()
                    }

                }

                // super.onError passes the error to the app's rxErrorHandler; the load-more page
                // is rolled back afterwards.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    onLoadMoreFailed()
                }

            })
    }


    class MyCateAdapter() :
        BaseQuickAdapter<liveallListResponse.CateBean, BaseViewHolder>(R.layout.item_all_live) {
        /**
         * Chips with act == 1 get the light background and orange text; every other chip gets
         * white with dark text.
         */
        override fun convert(helper: BaseViewHolder, item: liveallListResponse.CateBean) {
            helper.setText(R.id.mySendBt, printNoNull(item.name))
            if (item.act == 1) {
                helper.setBackgroundRes(R.id.mySendBt, R.drawable.shape_ffefea_13dp)
                helper.setTextColor(R.id.mySendBt, Color.parseColor("#FF6835"))
            } else {
                helper.setBackgroundRes(R.id.mySendBt, R.drawable.shape_ffffff_13dp)
                helper.setTextColor(R.id.mySendBt, Color.parseColor("#111111"))
            }
        }
    }

    class MyDataAdapter() :
        BaseQuickAdapter<liveallListResponse.DataBean, BaseViewHolder>(R.layout.item_all_live_fragment) {
        override fun convert(helper: BaseViewHolder, item: liveallListResponse.DataBean) {

            // Cover is center-cropped and then given 6dp rounded corners on all four sides; a
            // failure is only printed and the rest of the row still binds.
            try {
                Glide.with(mContext).asBitmap()
                    .load(item.cover_img)
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCornersTransformation(
                                DpUtils.convertDpToPixel(6f, mContext).toInt(),
                                0,
                                RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                    .into(helper.getView<ImageView>(R.id.picIv))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Unknown statuses fall back to the not-started icon, the same as status 0.
            val i = when (item.status) {
                0 -> {
                    R.drawable.ic_live_no_start
                }
                1 -> {
                    R.drawable.ic_live_ing
                }
                2 -> {
                    R.drawable.ic_live_end
                }
                else -> R.drawable.ic_live_no_start
            }
            helper.getView<ImageView>(R.id.liveStatusIv).setImageResource(i)
            helper.setText(R.id.mytimeTv, printNoNull(item.time_text))
            // This view id is taken from another module's R class, unlike the other views in this
            // row.
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, printNoNull(item.title))
            helper.setText(R.id.nameTv, printNoNull(item.name))

            // The avatar goes through the app's configured image loader as a center-cropped
            // circle, with a placeholder shown until it loads.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext, ImageConfigImpl.builder()
                    .url(item.avatar)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(helper.getView<ImageView>(R.id.headIv))
                    .build()
            )

            //tag
            val tag = item.tag
            // Tags arrive as one comma-separated string; for example, "a,b" becomes two chips.
            // tagFl is cleared first because view holders are recycled, and without this a reused
            // row would pile up chips from earlier items.
            val tags = tag.split(",")
            val tagFl = helper.getView<FlexboxLayout>(R.id.tagFl)
            tagFl.removeAllViews()
            for (i in tags) {
                val containerAllowTip =
                    LayoutInflater.from(mContext).inflate(R.layout.item_live_tag, null)
                containerAllowTip.findViewById<TextView>(R.id.tv).text = printNoNull(i)
                tagFl.addView(containerAllowTip)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String, param2: String): AllLiveFragment {
            val fragment = AllLiveFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, type)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }

        val ARG_PARAM1 = "ARG_PARAM1"
        val ARG_PARAM2 = "ARG_PARAM2"
    }

    /**
     * The status parameter is the list item's status, not the response's status. It picks the
     * branch below, while t.status decides whether the response is usable. The plain loading
     * indicator is used here instead of the swipe spinner.
     */
    private fun LiveRoom_roomInfo(status: Int, id: String) {
        LogUtils.e("LiveRoom_roomInfo: status: $status  id: $id")
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .LiveRoom_roomInfo(
                id
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(
                AndroidSchedulers.mainThread()
            ) //指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(object : ErrorHandleSubscriber<LiveRoom_roomInfoResponse>(
                ArtUtils.obtainAppComponentFromContext(
                    mContext
                ).rxErrorHandler()
            ) {
                override fun onNext(t: LiveRoom_roomInfoResponse) {
                    try {
                        when (status) {
                            // The room info is posted as a sticky event, which stays available to
                            // subscribers that register later, and only after IM login returns
                            // code 0; the audience activity then starts.
                            1 -> {
                                if (t.status == 1) {
                                    IMUtils.LoginIM(activity!!.applicationContext, object : IMUtils.IMUtilsCallBack {
                                        override fun back(code: Int, msg: String?) {
                                            LogUtils.e("messgae:$msg")
                                            if (code == 0) {
                                                EventBus.getDefault().postSticky(t)
                                                val playIntent = Intent(
                                                    activity,
                                                    MyTCAudienceActivity::class.java
                                                )
                                                startActivity(playIntent)
                                            } else {
                                                ToastUtils.showShort("登录IM失败")
                                            }
                                        }
                                    })
                                }
                            }
                            2 -> {
                                if (t.status == 1) {
                                    // is_playback is compared as text against "1", so a numeric or
                                    // string 1 both pass; anything else shows a toast and returns.
                                    if ("1" != "" + t.is_playback) {
                                        ToastUtils.showShort("无回放数据")
                                        return
                                    }
                                    EventBus.getDefault().postSticky(t)
                                } else {
                                    ToastUtils.showShort("" + t.info)
                                }
                            }
                            else -> {
                                // Any status other than 1 or 2 only shows a toast.
                                ToastUtils.showShort("状态错误")
                            }
                        }
                    } catch (e: Exception) {
                        // Anything thrown while handling the response is printed and not rethrown.
                        e.printStackTrace()
                    }
                }
            })
    }

}
