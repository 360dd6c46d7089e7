/*
 * Shows a paged two-column grid of videos loaded from CommonRepository.VideoIndex, filtered by
 * cate, sub_cate and sort, and rebuilds the sub-category and sort strips from each successful
 * response. initView reads the values stored by newInstance, and initData wires the listeners;
 * after the first layout pass it sets the item width, attaches the adapter and calls onRefresh.
 * onRefresh and onLoadMoreRequested both set curParge and isOnLoadMore and then call netWork,
 * whose onNext either replaces the list or appends to it. In choose mode, a tap marks one item and
 * posts ChooseVideoEvent, which this fragment also handles to enable btnSure; otherwise a tap
 * opens TCVodPlayerActivity with the whole loaded list.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.VideoLibNewsAdapter
import com.melnolio.www.app.dialogs.VideoEditDialog
import com.melnolio.www.app.net.response.VideoIndexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent
import com.melnolio.www.event.noticeevent.ChooseVideoEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_video_lib.*

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own pull-to-refresh and load-more listener, so both gestures end up in
 * netWork.
 */
class VideoLibFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Shown as the adapter's empty view when a refresh returns no rows or a request fails; it is
     * built in initData.
     */
    var noDataView: View? = null
    /**
     * Request code used when starting TCVodPlayerActivity.
     */
    val START_LIVE_PLAY = 100
    /**
     * Kept so that the decoration is added only once, even when initData runs again on the cached
     * view.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var mAdapter: VideoLibNewsAdapter? = null
    /**
     * Overwritten by page.pageSize on every successful response. A page shorter than this is
     * treated as the last one: with pageSize 10, a page of 7 rows calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Tells onNext whether to append the page (true) or replace the list (false).
     */
    internal var isOnLoadMore = false

    /**
     * 1-based page number, sent to the server as a string.
     */
    var curParge = 1

    /**
     * cate comes from the arguments; sub_cate and sort start empty and are set by taps in the
     * filter strips. All three go with every request.
     */
    var cate: String = ""
    var sub_cate: String = ""
    var sort: String = ""
    var item_id: String = ""
    /**
     * Switches item taps between single selection and opening the player.
     */
    var isChoose: Boolean = false
    companion object {
        @JvmStatic
        fun newInstance(type: String, isChoose: Boolean, item_id: String): VideoLibFragment {
            val newFragment = VideoLibFragment()
            val bundle = Bundle()
            bundle.putString("VideoLibFragment_TYPE_KEY", type)
            bundle.putBoolean("VideoLibFragment_ISCHOOSE_KEY", isChoose)
            bundle.putString("VideoLibFragment_ITEM_ID_KEY", item_id)
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /**
     * The inflated view is cached, so a later initView returns the same view instead of inflating
     * a new one.
     */
    private var mInflate: View? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            mInflate = inflater.inflate(
                R.layout.fragment_video_lib,
                container, false
            )
        }
        // Detaches the cached view from its previous parent. On the first call the parent is null,
        // the cast throws, and the exception is caught.
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val arguments = arguments
        if (arguments != null) {
            // Calling toString on a missing string turns the absence into the text "null", while a
            // missing item_id becomes an empty string.
            cate = arguments.getString("VideoLibFragment_TYPE_KEY").toString()
            isChoose = arguments.getBoolean("VideoLibFragment_ISCHOOSE_KEY")
            item_id = arguments.getString("VideoLibFragment_ITEM_ID_KEY") ?: ""
        }

        return mInflate!!
    }

    /**
     * Receives the event posted by an item tap in choose mode, stores the chosen item and enables
     * btnSure with a new label.
     */
    @Subscribe
    fun receiveChooseVideoItem(event: ChooseVideoEvent) {
        videoItem = event.getBean()
        // An item with id 0 is treated as no selection, so the button stays as it was.
        if (event.getBean() != null && event.getBean().id != 0) {
            btnSure.isEnabled = true
            btnSure.text = "发布任务"
        }


    }

    var videoItem: VideoIndexResponse.DataBean.ListBean = VideoIndexResponse.DataBean.ListBean()
    override fun initData(savedInstanceState: Bundle?) {

        // The add icon opens VideoEditDialog on the host activity.
        activity_video_index_ic_video_add.setOnClickListener {
            VideoEditDialog.show(activity)
        }
        if (isChoose) {
            btnSure.visibility = View.VISIBLE
        } else {
            btnSure.visibility = View.GONE
        }
        // Rejects an empty selection. Otherwise it posts two sticky events, so subscribers that
        // register later still receive them, and then finishes the host activity.
        btnSure.setOnClickListener {
            if (videoItem == null || videoItem.id == 0) {
                ToastUtils.showShort("请选择视频")
                return@setOnClickListener
            }
            EventBus.getDefault().postSticky(BaseEvent("POST_VIDEO_TASK", videoItem))
            EventBus.getDefault().postSticky(PublistTaskActivityChoosePublishTaskEvent())
            activity?.finish()
        }

        // Created with an empty list; rows arrive through setNewData or addData in netWork.
        mAdapter = VideoLibNewsAdapter(R.layout.item_video_lib_3, ArrayList(), isChoose)
        mAdapter!!.setOnItemClickListener({ adapter, view, position ->
            if (isChoose) {
                // Single selection: every flag is cleared, the tapped row is set, and the whole
                // list is redrawn.
                for (item in mAdapter!!.data) {
                    item.isChoose = false
                }
                mAdapter!!.data[position].isChoose = true
                mAdapter!!.notifyDataSetChanged()
                EventBus.getDefault().post(
                    ChooseVideoEvent(
                        mAdapter!!.data[position]
                    )
                )
            } else {
                // Every loaded row is converted, not only the tapped one, so position indexes into
                // the same list the player receives.
                val infoList = ArrayList<TCVideoInfo>()

                for (items in adapter.data) {
                    val item = items as VideoIndexResponse.DataBean.ListBean
                    val info = TCVideoInfo()

                    info.review_status = 1
                    info.userid = ""
                    info.groupid = ""

                    info.viewerCount = item.views_num
                    info.likeCount = item.like_num
                    info.share_num = item.share_num
                    info.str = item.str
                    // Appending an empty string always produces a String for the player's
                    // non-optional fields.
                    info.title = item.title + ""
                    info.playurl = item.video + ""
                    info.fileid = ""
                    info.nickname = item.user_name + ""
                    info.user_company_name = item.user_company_name + ""
                    info.headpic = item.user_pic + ""
                    info.frontcover = item.pic.getUrl() + ""
                    info.location = ""

                    info.avatar = ""
                    info.createTime = ""
                    info.startTime = ""

                    info.hlsPlayUrl = item.file + ""


                    info.can_delete = item.can_delete
                    info.is_boss = item.is_boss
                    info.id = "" + item.id

                    info.inform_url = item.inform_url
                    info.goods_list = ArrayList()

                    // Copies the goods into GoodsGet.DataBean objects. If this throws, for example
                    // on a null list, the exception is caught and the item is still added with the
                    // goods copied so far.
                    try {
                        item.goods_list.forEach {
                            val dataBean = GoodsGet.DataBean()
                            dataBean.des = it.des.toString()
                            dataBean.id = "" + it.id
                            dataBean.img = it.img
                            dataBean.title = it.title
                            dataBean.price = it.price
                            dataBean.img_des = it.img_des
                            info.goods_list.add(dataBean)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    infoList.add(info)
                }
                // The current page and the three filter values travel with the list as extras.
                val intent = Intent(activity, TCVodPlayerActivity::class.java)
                intent.putExtra("txlive_info_list", infoList as Serializable)
                intent.putExtra("txlive_info_position", position)
                intent.putExtra("TCLIVE_INFO_PAGE", curParge)
                intent.putExtra("TCLIVE_INFO_cate", cate)
                intent.putExtra("TCLIVE_INFO_sub_cate", sub_cate)
                intent.putExtra("TCLIVE_INFO_sort", sort)
                startActivityForResult(intent, START_LIVE_PLAY)
            }


        })

        swipeLayout.setOnRefreshListener(this)

        // Two vertical columns; item heights may differ.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.layoutManager = staggeredGridLayoutManager
        if (itemDecoration == null) {

            // Two spans, with dp_5 converted to pixels for both spacing arguments.
            itemDecoration = DividerGridItemDecoration(

                2,
                resources.getDimension(R.dimen.dp_5).toInt(),
                resources.getDimension(R.dimen.dp_5).toInt(), true
            )

            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
        mAdapter!!.setOnLoadMoreListener(this)
        // When cate is "2", the sub-category strip is hidden and the label is fixed. onNext
        // enforces the same label again after every response.
        if ("2" == cate) {
            sub_cate_rv.visibility = View.GONE
            sub_cateTv.text = "全部"
        }
        // Item width depends on the measured list width, so the adapter is attached after the first layout
        mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Column width is (list width − 14dp) / 2. For example, a 1080 px list at density
                // 3 gives (1080 − 42) / 2 = 519 px per item.
                mAdapter!!.width = (
                    (mRecyclerView.width - DpUtils.convertDpToPixel(
                        14f,
                        context
                    )
                        .toInt()) / 2
                )

                mRecyclerView.adapter = mAdapter

                onRefresh()
                // The listener is removed here, so the adapter is attached and the first refresh
                // runs only once.
                mRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    /**
     * Refreshes from page 1 when the "VIDEO_FRAGMENT_REFRESH" action arrives. The null checks skip
     * the refresh if the event comes before the list is set up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if ("VIDEO_FRAGMENT_REFRESH" == event.getAction()) {
            if (mAdapter != null && mRecyclerView != null) {
                onRefresh()
            }
        }
    }

    override fun obtainPresenter(): MyOrderPresenter? {
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))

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

    /**
     * All three cases are empty, so messages have no effect.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
        }
    }

    /**
     * Load-more is turned off while page 1 reloads, so a scroll cannot request a following page
     * during the refresh.
     */
    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        // This flag is cleared in onNext when the appended page arrives, by onRefresh, or in onError.
        isOnLoadMore = true
        LogE("loadMore")
        // The page is advanced before the request. onError moves it back if the request fails.
        curParge++
        netWork()
    }

    override fun setData(data: Any?) {

    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Called from doOnSubscribe. It shows the spinner and dialog and disables pulling while a
     * request is in flight.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    /**
     * Called from doFinally after success, error or disposal. The try guards against views that
     * are already gone.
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
     * Each call starts a new subscription. The network call runs on the io scheduler, because the
     * subscribeOn closest to the source wins. The later main-thread subscribeOn makes
     * doOnSubscribe touch views on the main thread, and retries follow the RetryWithDelay limits
     * from Constant.
     */
    private fun netWork() {
        LogE("" + TAG)
        ArtUtils.obtainAppComponentFromContext(context)
            .repositoryManager().createRepository(CommonRepository::class.java)
            .VideoIndex(
                cate, sub_cate, sort, curParge.toString(), item_id
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries, Constant
                        .RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableswipeLayout()
            }
            .subscribe(object : ErrorHandleSubscriber<VideoIndexResponse>(
                ArtUtils.obtainAppComponentFromContext(context)
                    .rxErrorHandler()
            ) {

                override fun onNext(value: VideoIndexResponse) {
                    try {
                        // Only status 1 counts as success; any other status shows the empty view
                        // and a toast.
                        if (value.status == 1) {
                            PARGE_MAX_ROW = value.page.pageSize
                            var arrayList = value.data.list

                            // Load-more branch. An empty page ends paging. Otherwise the rows are
                            // appended, and a page shorter than PARGE_MAX_ROW also ends paging.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (arrayList.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(arrayList)
                                    if (arrayList.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + arrayList.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh branch. The list is replaced, or cleared with the empty
                                // view shown when the page has no rows.
                                if (arrayList.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(arrayList)
                                    if (arrayList.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + arrayList.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }

                            // Both filter strips are rebuilt after every successful response,
                            // including load-more pages.
                            sub_cate_rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                            var subCateAdapter = object : BaseQuickAdapter<VideoIndexResponse.SubCateBean, BaseViewHolder>(R.layout.item_video_lib_sub_cate) {
                                override fun convert(helper: BaseViewHolder, item: VideoIndexResponse.SubCateBean) {
                                    helper.setText(R.id.text, item.n)
                                    // An entry with act 1 is drawn in the highlight color. Tapping
                                    // an entry stores its v as sub_cate and reloads from page 1.
                                    if (item.act == 1) {
                                        helper.setTextColor(R.id.text, Color.parseColor("#FD7205"))
                                    }
                                    helper.setOnClickListener(R.id.text, object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            sub_cate = "" + item.v
                                            onRefresh()

                                        }

                                    })
                                }
                            }
                            sub_cate_rv.adapter = subCateAdapter
                            // If no sort entry has act 1, the first one is marked active. On an
                            // empty list the index throws and the exception is caught.
                            var isAct = false
                            for (item in value.sort) {
                                if (item.act == 1) {
                                    isAct = true
                                }
                            }
                            if (!isAct) {
                                try {
                                    value.sort[0].act = 1
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            subCateAdapter.setNewData(value.sub_cate)
                            try {
                                // The label shows the first sub-category name, or the last entry
                                // with act 1 if there is one. An empty sub_cate list throws here
                                // and leaves the label unchanged.
                                var currentText = value.sub_cate[0].n
                                for (item in value.sub_cate) {
                                    if (item.act == 1) {
                                        currentText = item.n
                                    }
                                }
                                sub_cateTv.text = "" + currentText
                                if ("2" == cate) {
                                    sub_cateTv.text = "全部"
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            sort_rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                            var sortAdapter = object : BaseQuickAdapter<VideoIndexResponse.SortBean, BaseViewHolder>(R.layout.item_video_lib_sort) {
                                override fun convert(helper: BaseViewHolder, item: VideoIndexResponse.SortBean) {
                                    helper.setText(R.id.text, item.n)
                                    if (item.act == 1) {
                                        helper.setTextColor(R.id.text, Color.parseColor("#FD7205"))
                                    }
                                    helper.setOnClickListener(R.id.text, object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // Tapping a sort entry stores its v as sort and
                                            // reloads from page 1.
                                            sort = "" + item.v
                                            onRefresh()

                                        }

                                    })
                                }
                            }
                            sort_rv.adapter = sortAdapter
                            sortAdapter.setNewData(value.sort)


                        } else {
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("数据请求失败")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            mAdapter!!.setEmptyView(noDataView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ToastUtils.showShort("数据请求失败")
                    }
                }

                // Moves the page back after a failed load-more, so the next scroll asks for the
                // same page again. For example, if page 3 fails, curParge returns to 2 and the
                // next request is for page 3. The error is then passed to the rxErrorHandler.
                override fun onError(t: Throwable) {
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        curParge--
                        mAdapter!!.loadMoreFail()
                    }
                    super.onError(t)
                }
            })
    }
}
