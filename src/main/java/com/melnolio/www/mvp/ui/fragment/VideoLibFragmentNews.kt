/*
 * Shows a paged two-column video list filtered by a category passed in arguments, a sub-category
 * picked from a left-hand list and a sort option picked from a popup. initData wires the views,
 * and once the right list has been laid out it sizes the item width, attaches the adapter and
 * calls onRefresh; onRefresh and onLoadMoreRequested set the page state and call netWork, whose
 * onNext replaces or appends list data, fills the sub-category list once and rebuilds the sort
 * popup from the same response. In choose mode a tapped item is marked and sent as a
 * ChooseVideoEvent, and the confirm button posts it as a sticky event and closes the activity;
 * otherwise a tap opens the player with every loaded item. The fields cate, sub_cate, sort and
 * curParge are the shared request state that each handler reads or changes before calling netWork.
 */
package com.melnolio.www.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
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
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent
import com.melnolio.www.event.noticeevent.ChooseVideoEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.VideoIndexActivity
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import kotlin.jvm.JvmStatic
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
 * 视频列表
 */
class VideoLibFragmentNews : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Tells onNext whether the reply belongs to a load-more request (append, and roll the page
     * back on failure) or to a refresh (replace the list); onRefresh clears it and
     * onLoadMoreRequested sets it.
     */
    internal var isOnLoadMore: Boolean = false
    private var mInflate: View? = null
    /**
     * Right-hand video adapter; it is created in initData but only attached to the RecyclerView in
     * the first global layout callback, so it is null before initData runs.
     */
    private var mAdapter: VideoLibNewsAdapter? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    var noDataView: View? = null
    /**
     * Request code passed with the player launch in the item click handler.
     */
    val START_LIVE_PLAY = 100
    /**
     * Expected page size; onNext overwrites it with the server's pageSize, and a page shorter than
     * this ends load-more.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Current page number, starting at 1; reset by onRefresh, raised by onLoadMoreRequested and
     * lowered again when a load-more reply fails.
     */
    var curParge = 1
    /**
     * Choose mode: shows the confirm button and makes item taps select a video instead of playing
     * it.
     */
    var isChoose = false
    /**
     * cate, sub_cate and sort are sent with each request in netWork; cate comes from arguments,
     * sub_cate from the left list click and sort from the response or the sort popup.
     */
    var cate = ""
    var sub_cate = ""
    var sort = ""
    var item_id = ""
    lateinit var leftAdapter: LeftAdapter
    /**
     * Video currently selected in choose mode; the confirm button refuses to post it while its id
     * is 0.
     */
    var videoItem = VideoIndexResponse.DataBean.ListBean()
    /**
     * Latest successful response; the left list click and the sort popup read sub_cate and sort
     * from it, so they use whichever page arrived last.
     */
    var response = VideoIndexResponse()

    companion object {
        @JvmStatic
        fun newInstance(type: String, isChoose: Boolean, item_id: String): VideoLibFragmentNews {
            val fragment = VideoLibFragmentNews()
            val bundle = Bundle()
            bundle.putString("VideoLibFragment_TYPE_KEY", type)
            bundle.putBoolean("VideoLibFragment_ISCHOOSE_KEY", isChoose)
            bundle.putString("VideoLibFragment_ITEMID_KEY", item_id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The inflated view is kept and reused, so a later call does not inflate a second copy.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_video_lib_news, container, false)
        }
        try {
            // A reused view may still be attached to its old parent and must be detached before it
            // is returned; on first inflation it has no parent, the cast throws and the catch
            // ignores it.
            val parent = mInflate!!.parent as ViewGroup
            parent.removeView(mInflate)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        arguments?.also {
            // The string template turns a missing type key into the text "null" rather than an
            // empty string, unlike item_id, which falls back to "" on null.
            cate = "${it.getString("VideoLibFragment_TYPE_KEY")}"
            isChoose = it.getBoolean("VideoLibFragment_ISCHOOSE_KEY")
            item_id = it.getString("VideoLibFragment_ITEMID_KEY") ?: ""
        }
        return mInflate!!
    }

    /**
     * Receives the item posted by the list click in choose mode; with the default thread mode it
     * runs on the posting thread, which is the main thread for that click.
     */
    @Subscribe
    fun receiveChooseVideoItem(event: ChooseVideoEvent) {
        videoItem = event.bean
        // A null bean or an id of 0 leaves the button as it is; any real selection enables it and
        // sets its label.
        if (event.bean == null || event.bean.id == 0) {

        } else {
            requireView().findViewById<Button>(R.id.btnSure).isEnabled = true
            requireView().findViewById<Button>(R.id.btnSure).text = "发布任务"
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.activity_video_index_ic_video_add).setOnClickListener {
            VideoEditDialog.show(activity)
        }
        // The confirm button only exists in choose mode.
        requireView().findViewById<Button>(R.id.btnSure).visibility = if (isChoose) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btnSure).setOnClickListener {
            // An unselected item, whose id is 0, shows a short toast and returns from the listener
            // before anything is posted.
            videoItem?.apply {
                if (id == 0) {
                    ToastUtils.showShort("请选择视频")
                    return@setOnClickListener
                }
            }

            // Both events are sticky so that subscribers registering after this activity finishes
            // still receive the chosen video and the follow-up event.
            EventBus.getDefault().postSticky(
                    BaseEvent("POST_VIDEO_TASK",videoItem)
            )
            EventBus.getDefault().postSticky(PublistTaskActivityChoosePublishTaskEvent())
            activity?.finish()
        }
        requireView().findViewById<RecyclerView>(R.id.leftRv).layoutManager = LinearLayoutManager(mContext)
        leftAdapter = LeftAdapter(R.layout.item_left_activity_market_cate, ArrayList<VideoIndexResponse.SubCateBean>())
        // Marks the tapped row and its neighbours for LeftAdapter: every row is reset to 0, the
        // row above gets 1 and the row below gets 2; at position 0 or the last row the
        // out-of-range index throws and is caught, so that side gets no mark.
        leftAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val i = position - 1
            val j = position + 1
            for (bean in leftAdapter.data) {
                bean.circularStatus = 0
            }
            try {
                leftAdapter.data[i].circularStatus = 1
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
            try {
                leftAdapter.data[j].circularStatus = 2
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The sub-category value is read from the latest response at the same position, then
            // act is moved to the tapped row, sub_cate is set and the list reloads from page 1.
            val bean = response.sub_cate.get(position)
            for (cateBean in leftAdapter.data) {
                cateBean.act = 0
            }
            leftAdapter.getData().get(position).act = 1
            leftAdapter.notifyDataSetChanged()
            sub_cate = "" + bean.v
            onRefresh()
        }
        requireView().findViewById<RecyclerView>(R.id.leftRv).adapter = leftAdapter
        mAdapter = VideoLibNewsAdapter(R.layout.item_video_lib_3, ArrayList<VideoIndexResponse.DataBean.ListBean>(), isChoose)
        // In choose mode only one item keeps isChoose true and the selection is broadcast;
        // otherwise every loaded item is converted to TCVideoInfo and the player opens at the
        // tapped position.
        mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
            ) {
                if (isChoose) {
                    for (it in mAdapter!!.data) {
                        it.isChoose = false
                    }
                    mAdapter!!.data[position].isChoose = true
                    mAdapter!!.notifyDataSetChanged()
                    EventBus.getDefault().post(
                            ChooseVideoEvent(
                                    mAdapter!!.data[position]
                            )
                    )
                    return
                }
                // Each "" + value concatenation turns a null field into the text "null" instead of
                // leaving it empty.
                var txVodPlayInfoList = ArrayList<TCVideoInfo>()
                adapter!!.data.forEach {
                    val bean = it as VideoIndexResponse.DataBean.ListBean
                    val tcVideoInfo = TCVideoInfo()
                    tcVideoInfo.inform_url = bean.inform_url
                    tcVideoInfo.review_status = 1
                    tcVideoInfo.userid = ""
                    tcVideoInfo.groupid = ""
                    tcVideoInfo.viewerCount = bean.views_num
                    tcVideoInfo.likeCount = bean.like_num
                    tcVideoInfo.share_num = bean.share_num
                    tcVideoInfo.str = bean.str
                    tcVideoInfo.title = "" + bean.title
                    tcVideoInfo.playurl = "" + bean.video
                    tcVideoInfo.fileid = ""
                    tcVideoInfo.nickname = "" + bean.user_name
                    tcVideoInfo.user_company_name = "" + bean.user_company_name
                    tcVideoInfo.headpic = "" + bean.user_pic
                    tcVideoInfo.frontcover = "" + bean.pic.url
                    tcVideoInfo.location = ""
                    tcVideoInfo.avatar = ""
                    tcVideoInfo.createTime = ""
                    tcVideoInfo.startTime = ""
                    tcVideoInfo.hlsPlayUrl = "" + bean.file
                    tcVideoInfo.can_delete = bean.can_delete
                    tcVideoInfo.is_boss = bean.is_boss
                    tcVideoInfo.id = "" + bean.id
                    tcVideoInfo.bg_pic = bean.bg_pic
                    tcVideoInfo.goods_list = ArrayList()
                    // A null or malformed goods_list throws here; the catch keeps whatever goods
                    // were copied so far and the video is still added.
                    try {
                        for (videoRely in bean.goods_list) {
                            val dataBean = GoodsGet.DataBean()
                            dataBean.des = videoRely.des.toString()
                            dataBean.id = "" + videoRely.id
                            dataBean.img = videoRely.img
                            dataBean.title = videoRely.title
                            dataBean.price = videoRely.price
                            dataBean.img_des = videoRely.img_des
                            tcVideoInfo.goods_list.add(dataBean)
                        }
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                    }
                    txVodPlayInfoList.add(tcVideoInfo)
                }
                val intent = Intent(activity, TCVodPlayerActivity::class.java)
                // The current page and the three filter values go along with the list.
                intent.putExtra("txlive_info_list", txVodPlayInfoList as Serializable?)
                intent.putExtra("txlive_info_position", position)
                intent.putExtra("TCLIVE_INFO_PAGE", curParge)
                intent.putExtra("TCLIVE_INFO_cate", cate)
                intent.putExtra("TCLIVE_INFO_sub_cate", sub_cate)
                intent.putExtra("TCLIVE_INFO_sort", sort)
                startActivityForResult(intent, START_LIVE_PLAY)
            }
        }
        initRecycle(requireView().findViewById<RecyclerView>(R.id.rightRv))
        mAdapter!!.setOnLoadMoreListener(this)
        // The item width depends on the measured RecyclerView width, so the adapter is attached
        // and the first onRefresh runs only after layout; the listener removes itself so this
        // happens once. For a width of 1080 px and 14 dp = 42 px, each item gets (1080 - 42) / 2 =
        // 519 px.
        requireView().findViewById<RecyclerView>(R.id.rightRv).getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mAdapter!!.width = ((requireView().findViewById<RecyclerView>(R.id.rightRv).getWidth() - DpUtils.convertDpToPixel(14f, context).toInt()) / 2)
                requireView().findViewById<RecyclerView>(R.id.rightRv).adapter = mAdapter
                onRefresh()
                requireView().findViewById<RecyclerView>(R.id.rightRv).getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })

    }

    /**
     * Any BaseEvent with the refresh action reloads page 1, but only once the adapter exists,
     * since onRefresh dereferences it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if ("VIDEO_FRAGMENT_REFRESH" == event.getAction() && mAdapter != null && requireView().findViewById<RecyclerView>(R.id.rightRv) != null)
            onRefresh()
    }

    override fun setData(data: Any?) {

    }

    override fun obtainPresenter(): MyOrderPresenter? {
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }


    /**
     * Hooks pull-to-refresh to onRefresh and sets a two-column vertical staggered grid; the
     * divider is added only once because itemDecoration is kept across calls and RecyclerView
     * would otherwise stack a duplicate.
     */
    private fun initRecycle(mRecyclerView: RecyclerView) {
        //绑定刷新控件和数据
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        var manager = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)
        mRecyclerView.layoutManager = manager
        if (itemDecoration == null) {
            itemDecoration = DividerGridItemDecoration(
                    2,
                    resources.getDimension(R.dimen.dp_5).toInt(), resources.getDimension(R.dimen.dp_5).toInt(), true
            )
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        // Empty view shown by onNext when a request fails or a refresh returns no items.
        noDataView = DataStatusViewUtils.getView(activity as Activity, 3, "", null)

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
     * No message codes are handled; the empty when accepts every value.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }


    /**
     * Load-more is switched off so a scroll to the end cannot start a second request while page 1
     * is loading.
     */
    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * Advances to the next page before the request; onNext steps curParge back if that page fails,
     * so page 3 failing leaves curParge at 2.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    fun LogE(message: String) = LogUtils.e(TAG, "" + message)
    fun netLogE(str: String) = LogE(TAG + "：" + str)


    /**
     * Called from doOnSubscribe: shows the refresh spinner and loading dialog and disables swiping
     * so the user cannot start another refresh meanwhile.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false)
        showLoading()
    }

    /**
     * Undoes enableswipeLayout from doFinally; the try guards against the view being gone when the
     * request ends.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the CommonRepository call for the current filters and page; retryWhen resubscribes
     * after errors with the configured count and delay before the error reaches the subscriber.
     */
    private fun netWork() {
        LogE("" + TAG)
        val mModel = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(
                CommonRepository::class.java
        )
        mModel
                .VideoIndex(
                        cate, sub_cate, sort, "" + curParge, item_id
                )
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe {
                    // doOnSubscribe runs on the thread chosen by the subscribeOn below it, so the
                    // second subscribeOn puts this UI work on the main thread while the request
                    // itself still runs on io.
                    enableswipeLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread()) //重试之后的代码依然切换到主线程,在哪个线程执行请求就切换哪个线程,不影响之后的网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenableswipeLayout()
                    // The host is cast to VideoIndexActivity to remove its first view; any other
                    // host makes the cast throw and the catch skips it.
                    try {
                        (activity as VideoIndexActivity).removeFirstView()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                .subscribe(
                        object : ErrorHandleSubscriber<VideoIndexResponse>(
                                ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
                        ) {

                            // The parameter shadows the field, so the field is assigned
                            // explicitly; a status other than 1 counts as a failure, shows the
                            // empty view and a toast, and rolls back the page when it was a
                            // load-more.
                            override fun onNext(response: VideoIndexResponse) {
                                try {
                                    this@VideoLibFragmentNews.response = response
                                    if (this@VideoLibFragmentNews.response == null || this@VideoLibFragmentNews.response!!.status != 1) {
                                        mAdapter!!.setEmptyView(noDataView)
                                        ToastUtils.showShort("数据请求失败")
                                        if (isOnLoadMore) {
                                            isOnLoadMore = false
                                            curParge--
                                            mAdapter!!.loadMoreFail()
                                        }
                                        return
                                    }
                                    // The server's page size decides when the last page is
                                    // reached: with pageSize 10, a reply of 7 items calls
                                    // loadMoreEnd, while a reply of 10 leaves load-more on.
                                    PARGE_MAX_ROW = response.page.pageSize
                                    var responseInterface = response.data.list
                                    // Load-more appends the items; an empty page ends loading
                                    // without adding anything.
                                    if (isOnLoadMore) {
                                        isOnLoadMore = false
                                        mAdapter!!.loadMoreComplete()
                                        if (responseInterface.size > 0) {
                                            netLogE("加载更多，updateRecyclerView")
                                            mAdapter!!.loadMoreComplete()
                                            mAdapter!!.addData(
                                                    responseInterface
                                            )
                                            if (responseInterface
                                                            .size < PARGE_MAX_ROW
                                            ) {
                                                netLogE(
                                                        "isOnLoadMore 数量不够多，最后一页数据：" + responseInterface.size
                                                )
                                                //如果已经全部加载完成，则显示end并且没有任何动作(无法上拉刷新)
                                                mAdapter!!.loadMoreEnd()
                                            }
                                        } else {
                                            netLogE("加载更多，没有数据")
                                            //如果已经全部加载完成，则显示end并且没有任何动作(无法上拉刷新)
                                            mAdapter!!.loadMoreEnd()
                                        }
                                    } else {
                                        // A refresh replaces the whole list; an empty reply clears
                                        // it, ends load-more and shows the empty view.
                                        if (responseInterface.size > 0) {
                                            netLogE("刷新，添加数据")
                                            mAdapter!!.setNewData(responseInterface)
                                            if (responseInterface
                                                            .size < PARGE_MAX_ROW
                                            ) {
                                                netLogE("刷新 数量不够多，最后一页数据：" + responseInterface.size)
                                                //如果已经全部加载完成，则显示end并且没有任何动作(无法上拉刷新)
                                                mAdapter!!.loadMoreEnd()
                                            }
                                        } else {
                                            netLogE("刷新，没有数据")
                                            mAdapter!!.setNewData(ArrayList<VideoIndexResponse.DataBean.ListBean>())
                                            mAdapter!!.loadMoreEnd()
                                            mAdapter!!.setEmptyView(noDataView)
                                        }
                                    }
                                    // Makes sure one sort entry is active: when none has act 1 the
                                    // first entry is marked, and an empty sort list throws here
                                    // and is caught.
                                    var isFind = false
                                    this@VideoLibFragmentNews.response!!.sort.forEach {
                                        if (it.act == 1)
                                            isFind = true
                                    }
                                    if (!isFind)
                                        try {
                                            this@VideoLibFragmentNews.response!!.sort.get(0).act = 1
                                        } catch (ex: java.lang.Exception) {
                                            ex.printStackTrace()
                                        }
                                    // The left list is filled only from the first reply; before
                                    // that the second entry gets status 2, the same mark the click
                                    // handler gives the row below position 0.
                                    if (leftAdapter.data.isEmpty()) {
                                        try {
                                            this@VideoLibFragmentNews.response!!.sub_cate.get(1).circularStatus = 2
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                        leftAdapter.setNewData(this@VideoLibFragmentNews.response!!.sub_cate)
                                    }

                                    // The label defaults to the first sub-category name and is
                                    // replaced by the one with act 1; an empty sub_cate list makes
                                    // get(0) throw, and this return then also skips the sort setup
                                    // below.
                                    try {
                                        //设置状态名字
                                        var statusName = this@VideoLibFragmentNews.response!!.sub_cate.get(0).n
                                        this@VideoLibFragmentNews.response!!.sub_cate.forEach {
                                            if (it.act == 1) {
                                                statusName = it.n
                                            }
                                        }
                                        requireView().findViewById<TextView>(R.id.sub_cateTv).setText("" + statusName)
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                        return
                                    }
                                } catch (exception: java.lang.Exception) {
                                    exception.printStackTrace()

                                    try {
                                        mAdapter!!.setEmptyView(noDataView)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                    ToastUtils.showShort("数据请求失败")
                                    return
                                }
                                try {
                                    // The sort value and label default to the first entry and are
                                    // replaced by the active one; an empty sort list throws at
                                    // get(0) and the catch leaves sort and the popup unchanged.
                                    val sortString = arrayOfNulls<String>(this@VideoLibFragmentNews.response!!.sort.size)
                                    var statusName = this@VideoLibFragmentNews.response!!.sort.get(0).n
                                    sort = this@VideoLibFragmentNews.response!!.sort.get(0).v.toString()
                                    this@VideoLibFragmentNews.response!!.sort.forEach {
                                        if (it.act == 1) {
                                            statusName = it.n
                                            sort = "" + it.v
                                        }
                                    }
                                    requireView().findViewById<TextView>(R.id.sortTv).setText(statusName)
                                    // The popup shows the sort names in server order, so a chosen
                                    // position maps straight back to the entry of the same index
                                    // in response.sort.
                                    for (i in 0..sortString.size - 1)
                                        sortString[i] = this@VideoLibFragmentNews.response!!.sort.get(i).n

                                    // The click listener is set again after every reply so the
                                    // popup uses the latest names; choosing an entry sets sort
                                    // from the latest response and reloads from page 1.
                                    requireView().findViewById<TextView>(R.id.sortTv).setOnClickListener {
                                        XPopup.Builder(context)
                                                .atView(requireView().findViewById<TextView>(R.id.sortTv))
                                                .hasShadowBg(false)
                                                .asAttachList(
                                                        sortString, null
                                                ) { position, text ->
                                                    sort = "" + this@VideoLibFragmentNews.response!!.sort.get(position).v
                                                    onRefresh()
                                                }
                                                .show()
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }

                        })
    }


    /**
     * Renders one sub-category row from its name, its count text, act (highlighted when 1) and
     * circularStatus (rounded corner shape).
     */
    class LeftAdapter(layoutResId: Int, data: MutableList<VideoIndexResponse.SubCateBean>?) :
            BaseQuickAdapter<VideoIndexResponse.SubCateBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: VideoIndexResponse.SubCateBean?) {
            val titleTv: TextView = helper.getView(R.id.titleTv)
            val item_title: TextView = helper.getView(R.id.item_title)
            val bgLL: View = helper.getView(R.id.bgLL)

            titleTv.text = item!!.n.printNoNull()
            item_title.text = item!!.c.printNoNull()

            // Colors and backgrounds are set in both branches because rows are recycled and would
            // otherwise keep the previous row's styling.
            if (item!!.act == 1) {
                titleTv.setTextColor(Color.parseColor("#FD7205"))
                item_title.setTextColor(Color.parseColor("#999999"))
                item_title.setBackgroundResource(R.drawable.shape_write_90dp)
                bgLL.setBackgroundColor(Color.parseColor("#F6F7FB"))
            } else {
                titleTv.setTextColor(Color.parseColor("#333333"))
                item_title.setTextColor(Color.parseColor("#999999"))
                item_title.setBackgroundResource(R.drawable.shape_gray_19dp)
                bgLL.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // Runs after the act branch so that status 1 or 2 replaces the plain background color
            // with a rounded corner shape for the rows next to the selected one; status 0 keeps
            // the color set above.
            when (item.circularStatus) {
                0 -> {
                }
                1 -> bgLL.setBackgroundResource(R.drawable.shape_write_radius_right_down_10)
                2 -> bgLL.setBackgroundResource(R.drawable.shape_write_radius_right_up_10)
            }
        }
    }

}
