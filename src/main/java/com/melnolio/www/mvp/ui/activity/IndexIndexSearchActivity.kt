/*
 * Searches home-page content by keyword and category tab, pages through the results from
 * CommonRepository.Indexsearch, and shows them in a list whose layout depends on the tab the
 * server marks active. onRefresh resets to page 1 and onLoadMoreRequested moves to the next page.
 * Both go through netWork, which reads isOnLoadMore to decide whether to replace or append the
 * data. Each refresh response also supplies the tab list shown in tabRv, and tapping a tab stores
 * its value in tab_v for the next request. Tapping a result opens a web page or the poster editor,
 * or fetches video details and then starts the player.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.IndexsearchResponse
import com.melnolio.www.app.net.response.VideodetailsResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_index_index_search.*
import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 首页信息搜索页面
 */
class IndexIndexSearchActivity : MyBaseActivity(), IView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The three type constants serve two purposes: they are the view types MyAdapter registers,
     * and they are the tab v values netWork compares to pick a layout.
     */
    companion object {
        /**
         * Starts the screen with no extras, so the "type" extra is absent, the tab row stays
         * visible and tab_v keeps its default.
         */
        fun startIndexIndexSearchActivity(context: Context) {
            val intent = Intent(context, IndexIndexSearchActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * 列表类型
         */
        //资讯-图文
        val AdapterTypeArticle = 1
        //资讯-视频
        val AdapterTypeVideo = 2
        //宣传海报
        val AdapterTypePoster = 3
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_index_index_search
    }

    /**
     * Assigned in initData before the first onRefresh. onRefresh, onLoadMoreRequested and netWork
     * all read it, so none of them may run before that assignment.
     */
    private lateinit var mAdapter: MyAdapter
    /**
     * Set by onLoadMoreRequested; cleared by onRefresh, when an appended page arrives, and when a
     * load-more fails.
     */
    internal var isOnLoadMore = false//是否是加载更多
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        // Paired with removeFirstView in netWork's doFinally, which runs after every request ends,
        // whether it succeeds or fails.
        addFirstView()
        // A non-empty "type" extra fixes the request to tab value "3", hides the tab row and
        // changes the hint. A tab can then no longer change tab_v.
        if (!StringUtils.isEmpty(intent.getStringExtra("type"))) {
            tab_v = "3"
            tabRv.visibility = View.GONE
            searchEt.hint ="搜索关键字"
        }
        var px = DeviceUtils.dpToPixel(mContext, 8f)
        // The first refresh removes this decoration with a non-null assertion, so it must be
        // assigned before onRefresh runs at the end of initData.
        itemDecoration = DividerGridItemDecoration(3, px.toInt(), px.toInt(), true)
        //监听输入框改变
        searchEt.addTextChangedListener(object : TextWatcher {
            // The search button shows only while the field has text. Clearing the field reloads
            // page 1 with an empty keyword. A null Editable is ignored.
            override fun afterTextChanged(s: Editable?) {
                if (s == null)
                    return
                if (s.isNotEmpty()) {
                    searchTv.visibility = View.VISIBLE
                } else {
                    searchTv.visibility = View.GONE
                    onRefresh()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Only IME_ACTION_SEARCH starts a search. Returning false leaves the editor's default
        // action handling in place.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    onRefresh()
                    DeviceUtils.hideSoftKeyboard(this@IndexIndexSearchActivity, searchEt)
                }
            }
            false
        }
        searchTv.setOnClickListener {
            onRefresh()
            DeviceUtils.hideSoftKeyboard(this@IndexIndexSearchActivity, searchEt)
        }
        backIv.setOnClickListener {
            finish()
        }


        tabRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        tabRv.adapter = tabAdapter
        // The tab's Int v is stored as a String in tab_v. The highlight only moves when the
        // refresh response returns tabs with new act flags.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            tab_v = "" + tabAdapter.data[position].v
            onRefresh()
        }
        // initRecycle sets the layout manager again. After that, each successful refresh in
        // netWork may replace it according to the result type.
        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(this@IndexIndexSearchActivity))
        initRecycle(mRecyclerView)
        mAdapter = MyAdapter(ArrayList())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean: IndexsearchResponse.ListBean = mAdapter.getData().get(position)
            when (bean.itemType) {
                AdapterTypeArticle -> {
                    MyWebViewActivity.startMyWebViewActivity(mContext, bean.url_title, bean.url)
                }
                AdapterTypeVideo -> {
                    //获取视频详情后打开播放页
                    val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                    val commonRepository = mRepositoryManager.createRepository(CommonRepository::class.java)
                    // Loads the clicked video's details by id. doOnSubscribe runs on the main
                    // thread because of the subscribeOn below it, and doFinally hides the loading
                    // view after success or error.
                    val it = commonRepository.Videodetails("" + bean.id)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                            .doOnSubscribe {
                                showLoading()
                            }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally {
                                hideLoading()
                            }
                    it.subscribe(object : ErrorHandleSubscriber<VideodetailsResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                        override fun onNext(response: VideodetailsResponse) {
                            // Status 1 means success, the same check netWork uses. Any other
                            // status only shows the server's info text.
                            if (response.status == 1) {
                                val txLiveInfoList = ArrayList<TCVideoInfo>()
                                var data: VideodetailsResponse.DataBean = response.data

                                // Builds one TCVideoInfo from the details plus the list bean's img
                                // and id. Prefixing a value with "" turns it into a String, so a
                                // null field becomes the text "null".
                                var tcVideoInfo: TCVideoInfo = TCVideoInfo()
                                tcVideoInfo.inform_url = data.inform_url
                                tcVideoInfo.share_title = data.share_title
                                tcVideoInfo.review_status = 1
                                tcVideoInfo.userid = ""
                                tcVideoInfo.groupid = ""
                                tcVideoInfo.viewerCount = data.views_num
                                tcVideoInfo.likeCount = data.like_num
                                tcVideoInfo.share_num = data.share_num
                                tcVideoInfo.str = data.str
                                tcVideoInfo.title = "" + data.title
                                tcVideoInfo.playurl = "" + data.video//播放地址
                                tcVideoInfo.fileid = ""
                                tcVideoInfo.nickname = "" + data.user_name
                                tcVideoInfo.user_company_name = "" + data.user_company_name
                                tcVideoInfo.headpic = "" + data.user_pic
                                tcVideoInfo.frontcover = "" + bean.img
                                tcVideoInfo.location = ""
                                tcVideoInfo.avatar = ""
                                tcVideoInfo.createTime = ""
                                tcVideoInfo.startTime = ""
                                tcVideoInfo.can_delete = data.can_delete
                                tcVideoInfo.is_boss = data.is_boss
                                tcVideoInfo.id = "" + bean.id
                                tcVideoInfo.goods_list = ArrayList<GoodsGet.DataBean>()
                                // Each goods entry is copied into GoodsGet.DataBean, with
                                // reference stored as img_des. If copying throws, the error is
                                // printed and the player still opens with the goods copied so far.
                                try {
                                    val size = data.getGoods_list().size
                                    for (i in 0 until size) {
                                        val goodsDataBean = data.getGoods_list().get(i)
                                        val dataBean = GoodsGet.DataBean()
                                        dataBean.id = "" + goodsDataBean.id
                                        dataBean.img = goodsDataBean.img
                                        dataBean.title = goodsDataBean.title
                                        dataBean.price = goodsDataBean.price
                                        dataBean.img_des = goodsDataBean.reference
                                        tcVideoInfo.goods_list.add(dataBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                txLiveInfoList.add(tcVideoInfo)
                                val startIntent = Intent(mActivity, TCVodPlayerActivity::class.java)
                                // The player gets a list of one video at position 0, with empty
                                // category, sub-category and sort values, and TCLIVE_AUTO_GET_LIST
                                // set to true.
                                startIntent.putExtra("txlive_info_list", txLiveInfoList as Serializable)//视频详情变量名称
                                startIntent.putExtra("txlive_info_position", 0)
                                startIntent.putExtra("TCLIVE_INFO_cate", "")
                                startIntent.putExtra("TCLIVE_INFO_sub_cate", "")
                                startIntent.putExtra("TCLIVE_INFO_sort", "")
                                startIntent.putExtra("TCLIVE_AUTO_GET_LIST", true)
                                startActivityForResult(startIntent, 100)
                            } else {
                                ToastUtils.showShort(printNoNull(response.info))
                            }
                        }
                    })
                }
                AdapterTypePoster -> {
                    // Posters open the editor directly by id, with no network call here.
                    EditPosterActivity.startEditPosterActivity(mContext, bean.id)
                }
            }
        }
        mRecyclerView.adapter = mAdapter
        // Scrolling to the end of the list now calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this)
        // The first load requests page 1 using whatever text searchEt holds and the current tab_v.
        onRefresh()
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Built once and reused as the adapter's empty view, both when a refresh returns no items
        // and when the status is not 1.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "", null)
    }

    /**
     * Replaced by the page size of each successful response. A page shorter than this ends paging;
     * for example, with a page size of 10, a page of 7 items calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10//每页10行 每次加载10条数据
    var curParge = 1//当前页

    /**
     * Disabling load-more first stops a scroll from calling onLoadMoreRequested while page 1 is
     * loading. Clearing isOnLoadMore makes netWork replace the list instead of appending.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * The page number moves forward before the request. If the request fails, onLoadMoreFailed
     * steps it back: a failed page 3 returns curParge to 2, so the next attempt asks for page 3
     * again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Runs from doOnSubscribe on the main thread. It shows the spinner and disables
     * pull-to-refresh, so a second pull cannot start another request while one is running.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        mSwipeRefreshLayout.setRefreshing(true)
        mSwipeRefreshLayout.setEnabled(false)
        showLoading()
    }

    /**
     * Runs from netWork's doFinally after success or error. Any exception from the view calls is
     * caught and printed.
     */
    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            mSwipeRefreshLayout.setRefreshing(false)
            mSwipeRefreshLayout.setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        LogE(TAG.toString())//输出当前页面名称
        // The keyword is read from the field on every request, so a load-more uses the current
        // text even if it changed since the last refresh.
        val kw_t: String = "" + searchEt.text.toString()//搜索关键词
        SPUtils.getInstance().getString("ustoken")
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
        val commonRepository = mRepositoryManager.createRepository(CommonRepository::class.java)
        // Arguments are page, keyword and tab. The request runs on the io scheduler and is retried
        // with the delay and retry count from Constant. Results are delivered on the main thread.
        val it: Observable<IndexsearchResponse> = commonRepository.Indexsearch(curParge.toString(), kw_t, tab_v)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    enablemSwipeRefreshLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenablemSwipeRefreshLayout()
                    removeFirstView()
                }
        it.subscribe(object : ErrorHandleSubscriber<IndexsearchResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
            override fun onNext(response: IndexsearchResponse) {
                if (response.status == 1) {
                    // Stored before the page is handled, so the short-page checks below compare
                    // against the page size the server just returned.
                    PARGE_MAX_ROW = response.getPage().getPageSize()
                    val list_bean = response.getList()
                    // This local Int hides the String field tab_v. The field keeps the value that
                    // was sent in the request. The item type comes from the tab the server marks
                    // with act == 1. If several tabs are marked, the last one wins; if none is,
                    // AdapterTypeArticle is used.
                    var tab_v = AdapterTypeArticle
                    response.getTab().forEach {
                        if (it.act == 1)
                            tab_v = it.v
                    }
                    // Every item in one response gets the same type. A mixed list can only happen
                    // when load-more pages come back under different active tabs.
                    list_bean.forEach {
                        it.itemType = tab_v
                    }
                    // Load-more branch: append or end paging. The tab list and layout manager are
                    // left as they are.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter.loadMoreComplete()
                        // An empty page means there is nothing more, so the load-more footer
                        // switches to its end state.
                        if (list_bean.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter.loadMoreComplete()
                            mAdapter.addData(list_bean)
                            // A partly filled page is treated as the last one; see PARGE_MAX_ROW.
                            if (list_bean.size < PARGE_MAX_ROW) {
                                //数量不够多，表示最后一页数据
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list_bean.size)
                                mAdapter.loadMoreEnd()//加载完成
                            }
                        }
                    } else {
                        //刷新
                        mRecyclerView.removeItemDecoration(itemDecoration!!)
                        try {
                            // Refresh branch. The previous decoration has just been removed. The
                            // active tab's v then picks the layout: 2 gives a two-column grid with
                            // a new decoration, 3 gives three columns, and 1 gives a plain list
                            // with no decoration. Any exception here is printed and the list keeps
                            // its current layout manager.
                            var tab_v = AdapterTypeArticle
                            response.getTab().forEach {
                                if (it.act == 1)
                                    tab_v = it.v
                            }
                            list_bean.forEach {
                                it.itemType = tab_v
                            }
                            when (tab_v) {
                                AdapterTypeArticle -> {
                                    //资讯图文
                                    mRecyclerView.layoutManager = LinearLayoutManager(mContext)
                                }
                                AdapterTypeVideo -> {
                                    //资讯视频
                                    var px = DeviceUtils.dpToPixel(mContext, 8f)
                                    itemDecoration = DividerGridItemDecoration(2, px.toInt(), px.toInt(), true)
                                    mRecyclerView.addItemDecoration(itemDecoration!!)
                                    mRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
                                }
                                AdapterTypePoster -> {
                                    //宣传海报
                                    var px = DeviceUtils.dpToPixel(mContext, 8f)
                                    itemDecoration = DividerGridItemDecoration(3, px.toInt(), px.toInt(), true)
                                    mRecyclerView.addItemDecoration(itemDecoration!!)
                                    mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        //添加类型菜单
                        try {
                            // The tab row is replaced only on refresh, so the highlight follows
                            // the act flags the server returns for the new query.
                            tabAdapter.setNewData(response.getTab())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The list is replaced, not appended, so results from the previous query
                        // or tab disappear.
                        if (list_bean.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter.setNewData(list_bean)
                            if (list_bean.size < PARGE_MAX_ROW) {
                                //数量不够多，表示最后一页数据
                                netLogE("刷新 数量不够多，最后一页数据：" + list_bean.size)
                                mAdapter.loadMoreEnd()//加载完成
                            }
                        } else {
                            // An empty refresh falls back to a linear layout, clears the data,
                            // ends paging and shows noDataView.
                            mRecyclerView.layoutManager = LinearLayoutManager(mContext)
                            netLogE("刷新，没有数据")
                            mAdapter.setNewData(ArrayList())
                            mAdapter.loadMoreEnd()
                            mAdapter.emptyView = noDataView
                        }
                    }
                } else {
                    // A non-1 status shows the empty view. If a load-more was pending, its page
                    // number is rolled back as well.
                    mAdapter.emptyView = noDataView
                    onLoadMoreFailed()
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())//弹出服务器返回的错误信息
                }
            }

            // super.onError passes the error to the app's rxErrorHandler. Then any pending
            // load-more is rolled back.
            override fun onError(t: Throwable) {
                super.onError(t)
                onLoadMoreFailed()
            }
        })
    }

    /**
     * Acts only for a pending load-more. A failed refresh leaves curParge at 1 and the current
     * data on screen.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    /**
     * 类型菜单列表
     */
    var tab_v: String = "1"
    /**
     * Property initializers run at construction, so tabAdapter already exists when initData
     * attaches it, even though it is declared further down.
     */
    var tabAdapter = TabAdapter()
    var noDataView: View? = null

    /**
     * Shows each tab's n label. The tab with act == 1 gets the highlight color and background, and
     * every other tab gets the plain style.
     */
    class TabAdapter() : BaseQuickAdapter<IndexsearchResponse.TabBean, BaseViewHolder>(R.layout.item_activity_index_index_search_tab) {
        override fun convert(helper: BaseViewHolder, item: IndexsearchResponse.TabBean?) {
            item?.let {
                helper.setText(R.id.titleTv, printNoNull(item.n))
                when (item.act) {
                    1 -> {
                        helper.setTextColor(R.id.titleTv, Color.parseColor("#FF6835"))
                        helper.setBackgroundRes(R.id.titleTv, R.drawable.shape_light_orange_90)
                    }
                    else -> {
                        helper.setTextColor(R.id.titleTv, Color.parseColor("#111111"))
                        helper.setBackgroundRes(R.id.titleTv, R.drawable.shape_gray_f5f5_19dp)

                    }
                }
            }
        }

    }

    /**
     * Holds the decoration currently attached to mRecyclerView, or the one from initData before
     * the first refresh, so the next refresh can remove it before adding another.
     */
    var itemDecoration: DividerGridItemDecoration? = null

    /**
     * View types must match the itemType values set in netWork. Each of AdapterTypeArticle to
     * AdapterTypePoster has its own item layout.
     */
    class MyAdapter(data: MutableList<IndexsearchResponse.ListBean>?) : BaseMultiItemQuickAdapter<IndexsearchResponse.ListBean, BaseViewHolder>(data) {
        /**
         * Registers one layout per type constant. convert looks up views by ids that exist only in
         * the layout for that type.
         */
        init {
            addItemType(AdapterTypeArticle, R.layout.item_index_search_article)
            addItemType(AdapterTypeVideo, R.layout.item_index_search_video)
            addItemType(AdapterTypePoster, R.layout.item_index_search_poster)
        }

        /**
         * Chooses the binding by the holder's view type. item!! assumes the adapter never binds a
         * null item.
         */
        override fun convert(helper: BaseViewHolder, item: IndexsearchResponse.ListBean?) {
            when (helper.itemViewType) {
                AdapterTypeArticle -> {
                    //资讯图文
                    helper.setText(R.id.itemTitleTv, printNoNull(item!!.title))
                    helper.setText(R.id.timeTv, printNoNull(item.create_time))
                    // The description goes through ProjectTextSpanUtils.spanNumberStr with
                    // Color.BLACK instead of being set as plain text.
                    helper.setText(R.id.desTv, ProjectTextSpanUtils.spanNumberStr(item.des, Color.BLACK))

                    val imageImg = helper.getView<ImageView>(R.id.imageImg)
                    imageImg.let {
                        // The cover is loaded through the app's imageLoader with center-crop and a
                        // placeholder. The video and poster branches load their images the same
                        // way.
                        val imageConfig: ImageConfigImpl? = ImageConfigImpl
                                .builder()
                                .url(item.img)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imageImg)
                                .build()
                        imageConfig?.let {
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, it)
                        }
                    }
                }
                AdapterTypeVideo -> {
                    //资讯视频
                    helper.setText(R.id.item_video_lib_tv, item!!.title)
                    // The counts are turned into text by prefixing ""; a null count therefore
                    // shows as "null".
                    helper.setText(R.id.textViewsNum, "" + item.views_num)
                    helper.setText(R.id.textShareNum, "" + item.share_num)
                    val imageImg = helper.getView<ImageView>(R.id.item_video_lib_image)
                    imageImg.let {
                        val imageConfig: ImageConfigImpl? = ImageConfigImpl
                                .builder()
                                .url(item.img)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imageImg)
                                .build()
                        imageConfig?.let {
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, it)
                        }
                    }
                }
                AdapterTypePoster -> {
                    //宣传海报
                    helper.setText(R.id.topNumTv, printNoNull(item!!.use_num))
                    helper.setText(R.id.bottomNumTv, printNoNull(item.use_des))

                    val imageImg = helper.getView<ImageView>(R.id.imageImg)
                    imageImg.let {
                        val imageConfig: ImageConfigImpl? = ImageConfigImpl
                                .builder()
                                .url(item.img)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imageImg)
                                .build()
                        imageConfig?.let {
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, it)
                        }
                    }

                }
            }
        }
    }
}
