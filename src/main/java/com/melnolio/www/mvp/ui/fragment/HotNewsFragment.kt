/*
 * Shows a paged list of articles loaded through CommonRepository.adGetNew, with a first-level
 * category strip, a second-level strip for the active category and a sort strip, all rebuilt from
 * each refresh response. Every load goes through onRefresh (page 1, replace the list) or
 * onLoadMoreRequested (next page, append), and both call netWork, whose onNext uses isOnLoadMore
 * and curParge to decide how to apply the page. Category taps, EventBus category events, sort
 * taps, doSearch and the fragment becoming visible set the filter fields tab_id, cate_id,
 * lastnews_sort and keywords, then refresh. When jumpType is 1, rows show a select control that
 * adds or removes article ids in the shared ids list, up to 6, and tvDes shows how many are chosen
 * and how many remain. The app bar offset fades between the two toolbars and decides whether
 * pull-to-refresh is allowed.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.SpannableStringUtils.getBuilder
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.AdGetResponse
import com.melnolio.www.mvp.ui.activity.ArticlegetCateActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_hot_news.*

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 拿去文章
 */
class HotNewsFragment : BaseLazyLoadFragment(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Chooses whether onNext appends a page or replaces the list. It is cleared inside a
     * response with status 1, when a load-more fails and when a refresh starts.
     */
    internal var isOnLoadMore = false
    /**
     * Built once in initRecycle and set as the adapter's empty view when a refresh returns no rows
     * or the response status is not 1.
     */
    var noDataView: View? = null
    /**
     * Created in onFragmentFirst; onRefresh, onLoadMoreFailed and netWork read it with !!, so none
     * of them may run before onFragmentFirst.
     */
    private var mAdapter: MyAdapter? = null
    /**
     * Read from arguments and handed to MyAdapter, which shows imageChoose on each row only when
     * this is true.
     */
    var isChoose = false
    /**
     * Ids of the selected articles. Select clicks add and remove entries in this list in place,
     * and onNext marks any loaded row whose id is in it as selected.
     */
    var ids: ArrayList<String>? = null
    /**
     * A value of 1 turns on selection mode: tvDes replaces the sort strip and rows show rlSelect.
     * The value is also sent to adGetNew.
     */
    var jumpType = 0
    /**
     * Replaced by page.pageSize on each status-1 response. A page with fewer rows is taken as the
     * last one, e.g. pageSize 10 and 7 rows calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10 //每页多少条数据 这里先给一个初始值 后台会给我们数据。
    /**
     * Sent to adGetNew as a string. Reset to 1 by onRefresh, raised by onLoadMoreRequested and
     * lowered again by onLoadMoreFailed.
     */
    var curParge = 1//当前页数
    /**
     * After a refresh response, index 0 holds the id 999 entry added in onNext, so response
     * category i sits at index i + 1.
     */
    var mTopFirst = TopHideAdapter()
    /**
     * Shows the sub_data of the mTopFirst entry at firstPos.
     */
    var mTopSecond = TopShowAdapter()
    /**
     * Holds response.sort; tapping an option sets lastnews_sort from it.
     */
    var mTopShortAdapter = TopShortAdapter()
    /**
     * Kept so the divider is added only once, even if initRecycle runs again.
     */
    private var itemDecoration: DividerDecoration? = null
    /**
     * Set in setUserVisibleHint. doSearch refreshes only when this is true; otherwise the keywords
     * wait for the next refresh.
     */
    var isVisibleToUser: Boolean = false
    /**
     * Index into mTopFirst whose sub_data fills the second row. A first-level tap sets it, but a
     * refresh response recomputes it from the active category.
     */
    var firstPos = 0                //一级点击
    /**
     * Wires the views once, on first load. Arguments must be read before jumpType and ids are used
     * below, and mAdapter must exist before any refresh, since onRefresh reads it with !!.
     */
    override fun onFragmentFirst() {
        super.onFragmentFirst()
        arguments?.let {
            tab_id = it.getString(ARG_PARAM1).toString()
            isChoose = arguments!!.getBoolean(ARG_IS_CHOOSE, false)//是否点击模式
            jumpType = it.getInt(JUMP_TYPE, 0)
            // May be null; selection mode below reads it with !!, so callers must pass a list when
            // jumpType is 1.
            ids = it.getStringArrayList(ARG_IDS)//拟稿过来的id集合
        }
        // Registered here and unregistered in onDestroyView, so receiveBean gets category events
        // only in between.
        EventBus.getDefault().register(this)

        // onOffsetChanged switches pull-to-refresh and the toolbar fade as the app bar scrolls.
        app_bar.addOnOffsetChangedListener(this)

        // Pull-to-refresh starts off; onOffsetChanged turns it on only near full expansion, and
        // disenableswipeLayout turns it on after each request.
        swipeLayout.setEnabled(false)
        // initRecycle later replaces this listener with setOnRefreshListener(this); both end in
        // onRefresh.
        swipeLayout.setOnRefreshListener {
            onRefresh()
        }
        initRvAdapter()
        //分发事件
        toolbar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
                return hotNewshideRv.dispatchTouchEvent(ev)
            }
        })
        // Selection mode swaps the sort strip for the count text. Example: ids has 2 entries, so
        // the text shows 2 chosen and 6 - 2 = 4 still allowed.
        if (jumpType == 1) {
            shortRv.visibility = View.GONE
            tvDes.visibility = View.VISIBLE
            val countSize = 6 - ids!!.size
            tvDes.setText(getBuilder("已选").setForegroundColor(Color.parseColor("#999999")).append("" + ids!!.size).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205")).append("篇,还可以选择").setForegroundColor(Color.parseColor("#999999")).append("" + countSize).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205")).append("篇").setForegroundColor(Color.parseColor("#999999")).create())
        } else {
            shortRv.visibility = View.VISIBLE
            tvDes.visibility = View.GONE
        }
        shortRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        shortRv.adapter = mTopShortAdapter
        // A tap on the id 999 entry opens ArticlegetCateActivity; any other entry sets cate_id
        // from its v and reloads page 1. firstPos is set for both kinds of entry.
        mTopFirst.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val id = mTopFirst.data[position].id
            firstPos = position
            LogUtils.e("setOnItemClickListener")
            if (id == 999) {
                ArticlegetCateActivity.startArticlegetCateActivity(mContext)
            } else {
                cate_id = mTopFirst.data[position].v.toString()
                onRefresh()
            }

        }
        // Same handling as a first-level tap, but firstPos is left alone, so the second row keeps
        // the same parent's items until the response arrives.
        mTopSecond.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val id = mTopSecond.data[position].id
            LogUtils.e("setOnItemClickListener")
            if (id == 999) {
                ArticlegetCateActivity.startArticlegetCateActivity(mContext)
            } else {
                cate_id = mTopSecond.data[position].v.toString()
                onRefresh()
            }
        }
        // Changes only the sort key; cate_id and keywords are kept for the reload.
        mTopShortAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            lastnews_sort = mTopShortAdapter.data[position].v.toString()
            onRefresh()
        }

        // Sets the list layout, the divider and noDataView before the adapter is attached below.
        initRecycle(mRecyclerView)
        mAdapter = MyAdapter(R.layout.item_article_new, ArrayList(), isChoose)
        mAdapter!!.setJumpType(jumpType)
        mAdapter!!.setOnLoadMoreListener(this)

        // A row tap opens the article's url in MyWebViewActivity with its title.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val dataBean = mAdapter!!.data[position]
            MyWebViewActivity.startMyWebViewActivity(mContext, dataBean.title, dataBean.url)
        }
        // Child clicks come from imageChoose and rlSelect, which convert registers, but only
        // rlSelect is handled. A selected row is removed from ids; an unselected row is added
        // unless ids already holds 6, e.g. with 6 entries a tap only shows the toast and changes
        // nothing.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = mAdapter!!.data[position]
            if (view.id == R.id.rlSelect) {
                if (dataBean.isSelect) {
                    if (ids!!.contains(dataBean.id)) {
                        ids!!.remove(dataBean.id)
                    }
                    dataBean.isSelect = false
                } else {
                    if (ids!!.size == 6) {
                        ToastUtils.showShort("最多可选6篇文章")
                        return@setOnItemChildClickListener
                    }
                    ids!!.add(dataBean.id)
                    dataBean.isSelect = true
                }
                //刷新页面
                val countSize = 6 - ids!!.size
                tvDes.setText(getBuilder("已选").setForegroundColor(Color.parseColor("#999999")).append("" + ids!!.size).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205")).append("篇,还可以选择").setForegroundColor(Color.parseColor("#999999")).append("" + countSize).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205")).append("篇").setForegroundColor(Color.parseColor("#999999")).create())

                // Redraws every row so the check icon follows the new isSelect value.
                mAdapter!!.notifyDataSetChanged()
            }
        }

        mRecyclerView.adapter = mAdapter
    }

    /**
     * Each strip gets its own LinearLayoutManager, because a layout manager can be attached to
     * only one RecyclerView.
     */
    private fun initRvAdapter() {
        var linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvFirst.layoutManager = linearLayoutManager
        rvFirst.adapter = mTopFirst
        linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvSecond.layoutManager = linearLayoutManager
        rvSecond.adapter = mTopSecond
    }

    /**
     * Pairs with the register call in onFragmentFirst.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Each time the fragment becomes visible it reloads page 1 with the current filters.
     */
    override fun onFragmentVisble() {
        super.onFragmentVisble()
        onRefresh()
    }

    /**
     * In selection mode, redraws the count text from ids each time the page is shown, so it
     * matches the list's current size.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (jumpType == 1 && isVisibleToUser) {
            val countSize = 6 - ids!!.size
            tvDes.setText(getBuilder("已选").setForegroundColor(Color.parseColor("#999999")).append("" + ids!!.size).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205")).append("篇,还可以选择").setForegroundColor(Color.parseColor("#999999")).append("" + countSize).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205")).append("篇").setForegroundColor(Color.parseColor("#999999")).create())
        }
    }

    /**
     * 一级
     */
    @Subscribe
    fun receiveBean(bean: AdGetResponse.CateListBean) {    //一级数据
        //一级分类点击事件 //获取最新文章或者相关行业文章
        val id = bean.id
        // Handles an EventBus category the same way as a first-level tap, but leaves firstPos for
        // onNext to set from the response.
        LogUtils.e("setOnItemClickListener")
        if (id == 999) {
            ArticlegetCateActivity.startArticlegetCateActivity(mContext)
        } else {
            cate_id = bean.v.toString()
            onRefresh()
        }
    }

    /**
     * The divider uses the lineSecond color with 1dp and two 14dp values converted to pixels.
     */
    private fun initRecycle(recyclerView: RecyclerView?) {
        // Replaces the lambda listener set earlier in onFragmentFirst; both end in onRefresh.
        swipeLayout!!.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = linearLayoutManager
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(ContextCompat.getColor(context!!, R.color.lineSecond),
                    DpUtils.convertDpToPixel(1f, context).toInt(),
                    DpUtils.convertDpToPixel(14f, context).toInt(),
                    DpUtils.convertDpToPixel(14f, context).toInt())
            recyclerView.addItemDecoration(itemDecoration!!)
        }
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    /**
     * 进度显示
     */
    override fun showLoading() {
        // Shown by enableswipeLayout when a request is subscribed and dismissed through
        // disenableswipeLayout in doFinally.
        LoadingDialog.getInstance().setDialog(context, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * 弹出文字
     */
    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        // Shows the message as a snackbar through ArtUtils.
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            0 -> {
            }
            1 -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot_news
    }

    override fun initView(rootView: View?) {}

    /**
     * Set from the newInstance argument and sent with every request.
     */
    var tab_id: String = "" //主页栏目切换类型
    /**
     * Set by category taps and events, then kept across later refreshes and load-mores.
     */
    var cate_id: String = ""
    /**
     * Set by sort taps and sent with every request.
     */
    var lastnews_sort: String = ""
    /**
     * Sent as it is; nothing in this class changes it from empty.
     */
    var is_job: String = ""
    /**
     * Set by doSearch and sent with every request until changed.
     */
    var keywords: String? = "" // 搜索关键字

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_IS_CHOOSE = "IS_CHOOSE"
        private const val ARG_IDS = "ids"
        private const val JUMP_TYPE = "jump_type"

        /**
         * tabId becomes tab_id. ids must be non-null when jumpType is 1, since selection mode reads
         * it with !!.
         */
        @JvmStatic
        fun newInstance(
                tabId: String,
                isChoose: Boolean,
                jumpType: Int,
                ids: ArrayList<String>?
        ) =
                HotNewsFragment().apply {
                    // Keys read back in onFragmentFirst.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, tabId)
                        putBoolean(ARG_IS_CHOOSE, isChoose)
                        putInt(JUMP_TYPE, jumpType)
                        putStringArrayList(ARG_IDS, ids)
                    }
                }
    }

    //刷新事件
    fun doSearch(keywords: String?) {
        // The keywords are stored even when the fragment is hidden, so the next refresh uses them.
        this.keywords = keywords
        if (isVisibleToUser) {
            onRefresh()
        }
    }

    /**
     * Load-more is switched off so an append cannot start while page 1 is loading. The page and
     * flag are reset before netWork reads them.
     */
    override fun onRefresh() {//下啦刷新
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * The page number is raised before the request and is lowered again if the request fails.
     */
    override fun onLoadMoreRequested() {// 上拉加载更多数据
        isOnLoadMore = true
        LogE("loadMore")
        ++curParge
        netWork()
    }

    /**
     * Acts only when a load-more was pending, so a failed refresh leaves curParge at 1. Example: a
     * load-more that raised curParge to 3 fails, and it goes back to 2.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            --curParge
            mAdapter!!.loadMoreFail()
        }
    }

    fun LogE(message: String) {
        LogUtils.e("" + message)
    }

    fun netLogE(str: String) {
        LogE(str)
    }

    /**
     * Runs from doOnSubscribe: shows the spinner and loading dialog and blocks pulling during the
     * request.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally after success or error. Any exception here is printed and ignored.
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
     * Sends the current page and filters. The request runs on the io scheduler and is retried as
     * set in Constant. The later subscribeOn(mainThread) makes doOnSubscribe run on the main
     * thread, and results, doFinally and errors are delivered there too.
     */
    private fun netWork() {
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
        (repositoryManager.createRepository(CommonRepository::class.java)
                .adGetNew("" + curParge, tab_id, cate_id, lastnews_sort, is_job, jumpType, keywords)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally { disenableswipeLayout() }
                ).subscribe(object : ErrorHandleSubscriber<AdGetResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {

            // The status-1 branch updates the list and, on a refresh, the category and sort
            // strips. Any other status is handled in the else branch at the end.
            override fun onNext(response: AdGetResponse) {
                if (response.status == 1) {
                    PARGE_MAX_ROW = response.page.pageSize
                    val list = response.data
                    // On page 1, rows with act 1 arrive preselected, and on any page a row whose
                    // id is in ids is selected. These loops only set the flag, never clear it.
                    if (curParge == 1) {
                        for (bean in list) {
                            if (bean.act == 1) {
                                bean.isSelect = true
                            }
                        }
                    }
                    if (ids != null) {
                        for (bean in list) {
                            for (s in ids!!) {
                                if (bean.id == s)
                                    bean.isSelect = true
                            }
                        }
                    }
                    // Load-more path: an empty page ends paging. Otherwise the rows are appended
                    // and a short page ends paging, e.g. pageSize 10 and 4 rows gives append then
                    // loadMoreEnd.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter!!.loadMoreComplete()
                        if (list.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(list)
                            //数量不够多，代表到了最后一页
                            if (list.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                mAdapter!!.loadMoreEnd()// 不用再上拉刷新
                            }
                        }
                    } else {
                        // Refresh path: the list is replaced, and an empty result shows noDataView
                        // and stops paging.
                        if (list.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter!!.setNewData(list)
                            //数量不够多，代表到了最后一页
                            if (list.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：" + list.size)
                                mAdapter!!.loadMoreEnd()// 不用再上拉刷新
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            mAdapter!!.setNewData(ArrayList())
                            mAdapter!!.loadMoreEnd()// 不用再上拉刷新
                            mAdapter!!.setEmptyView(noDataView)
                        }
                        // If several categories are active, the last one wins. If none is, the
                        // title is empty and no second row shows. firstPos follows the active one
                        // into the new strip, whose length may have changed since the tap.
                        var catename = ""
                        // Example: active entries at response indexes 0 and 2 give the name from
                        // index 2 and firstPos 3, because index 0 of the strip is the id 999
                        // entry.
                        firstPos = 0
                        for (i in response.cateList.indices) {
                            val bean = response.cateList[i]
                            if (bean.act == 1) {
                                catename = bean.n
                                firstPos = i + 1
                            }
                        }
                        cateTitleTv.text = printNoNull(catename)
                        val dataBeanList = ArrayList<AdGetResponse.CateListBean>()
                        // A bean with only id 999 goes first; TopHideAdapter draws it with a fixed
                        // label, and tapping it opens ArticlegetCateActivity.
                        val bean = AdGetResponse.CateListBean()
                        bean.id = 999
                        dataBeanList.add(bean)
                        // If adding the response categories throws, the error is printed and the
                        // strip holds only the id 999 entry.
                        try {
                            dataBeanList.addAll(response.cateList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        mTopFirst.setNewData(dataBeanList)
                        // If no sort option is active, the first one is marked active. An empty or
                        // missing sort list throws inside the try, so the sort strip keeps its old
                        // data.
                        try {
                            //选中
                            var isSelect = false
                            for (sortBean in response.sort) {
                                if (sortBean.act == 1) {
                                    isSelect = true
                                }
                            }
                            if (!isSelect) {
                                response.sort[0].act = 1
                            }
                            mTopShortAdapter.setNewData(response.sort)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    //二级 分类
                    if (mTopFirst.data[firstPos].sub_data != null && mTopFirst.data[firstPos].sub_data.size > 0) {
                        rvSecond.visibility = View.VISIBLE
                        mTopSecond.setNewData(mTopFirst.data[firstPos].sub_data)
                    } else {
                        rvSecond.visibility = View.GONE//没有分类
                    }
                } else {
                    // A status other than 1 leaves the list as it is, fails a pending load-more
                    // and shows the server's info text.
                    onLoadMoreFailed()
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                }
            }

            // A pending load-more is rolled back before the shared error handler reports the
            // error.
            override fun onError(t: Throwable) {
                onLoadMoreFailed()
                super.onError(t)
            }
        })
    }

    /**
     * 计算position显示在中间的偏移量，并滚动过去
     *
     * @param mRecyclerView RecyclerView
     * @param position 被选中的位置
     * @return 固定返回0
     */
    fun computePositionOffsetShow(
            mRecyclerView: RecyclerView,
            adapter: BaseQuickAdapter<AdGetResponse.CateListBean, BaseViewHolder>,
            position: Int
    ): Int {
        // Scrolls the strip so the item at position ends up centred. The item must be laid out,
        // since its view and child are read directly. Example: visible width 1000, item width 200,
        // so offset 800; with itemLeft 600 the strip scrolls by 600 - 400 = 200, and the item then
        // spans 400 to 600.
        val manager = mRecyclerView.layoutManager as LinearLayoutManager
        var view: View? = null
        try {
            view = manager.findViewByPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val itemWidth = view!!.width
        val rect = Rect()
        mRecyclerView.getGlobalVisibleRect(rect)
        val offset = rect.right - rect.left - itemWidth
        val itemLeft = mRecyclerView.getChildAt(position - manager.findFirstVisibleItemPosition()).left //取出该Item的偏移量
        mRecyclerView.smoothScrollBy(itemLeft - offset / 2, 0)
        return 0
    }

    /**
     * 计算position显示在中间的偏移量，并滚动过去
     *
     * @param mRecyclerView RecyclerView
     * @param position 被选中的位置
     * @return 固定返回0
     */
    fun computePositionOffsetHide(
            mRecyclerView: RecyclerView,
            adapter: BaseQuickAdapter<AdGetResponse.CateListBean, BaseViewHolder>,
            position: Int
    ): Int {
        // Same centring steps as computePositionOffsetShow.
        val manager = mRecyclerView.layoutManager as LinearLayoutManager
        var view: View? = null
        try {
            view = manager.findViewByPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val itemWidth = view!!.width
        val rect = Rect()
        mRecyclerView.getGlobalVisibleRect(rect)
        val offset = rect.right - rect.left - itemWidth
        val itemLeft = mRecyclerView.getChildAt(position - manager.findFirstVisibleItemPosition()).left //取出该Item的偏移量
        mRecyclerView.smoothScrollBy(itemLeft - offset / 2, 0)
        return 0
    }

    /**
     * Pull-to-refresh is allowed only within 10px of full expansion. Past half the range, the
     * hidden toolbar fades out and toolbar_show fades in. Example: range 200 and offset -150 give
     * alpha (150 - 100) / 100 = 0.5 for both. Note that totalScrollRange / 2 is integer division.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val absOffset = Math.abs(verticalOffset)
        val totalScrollRange = appBarLayout!!.totalScrollRange
        if (absOffset > 10) {
            swipeLayout.setEnabled(false)
        } else {
            swipeLayout.setEnabled(true)
        }
        if (absOffset <= totalScrollRange / 2) {
            toolbar_show.visibility = View.GONE
            toolbar_hide.alpha = 1f
        } else {
            var alpha = (absOffset - (totalScrollRange / 2).toFloat()) / (totalScrollRange / 2)
            alpha = if (alpha > 1) 1f else alpha
            toolbar_hide.alpha = 1 - alpha//显示完成的时候，隐藏隐藏
            toolbar_show.visibility = View.VISIBLE
            toolbar_show.alpha = alpha//显示隐藏的toolbar
        }
    }

    /**
     * 顶部分类
     */
    class TopHideAdapter : BaseQuickAdapter<AdGetResponse.CateListBean, BaseViewHolder>(R.layout.item_fragment_hot_news_showlayout) {
        /**
         * An active category gets orange text on the light orange shape. The id 999 entry then
         * gets a fixed label and dark text, but keeps the background chosen by its act value.
         */
        override fun convert(helper: BaseViewHolder, item: AdGetResponse.CateListBean?) {
            helper.setText(R.id.tv, printNoNull(item!!.n))
            if (item.act == 1) {
                helper.setTextColor(R.id.tv, Color.parseColor("#FF6835"))
                helper.setBackgroundRes(R.id.tv, R.drawable.shape_light_orange_90)
            } else {
                helper.setTextColor(R.id.tv, Color.parseColor("#111111"))
                helper.setBackgroundColor(R.id.tv, Color.parseColor("#FFFFFF"))
            }
            if (item.id == 999) {
                helper.setTextColor(R.id.tv, Color.parseColor("#111111"))
                helper.setText(R.id.tv, printNoNull("订阅"))
            }
        }
    }

    /**
     * An active sub-category gets orange text on the green line shape; the others get dark text on
     * white.
     */
    class TopShowAdapter : BaseQuickAdapter<AdGetResponse.CateListBean.SubCateBean, BaseViewHolder>(R.layout.item_fragment_hot_news_second) {
        override fun convert(helper: BaseViewHolder, item: AdGetResponse.CateListBean.SubCateBean?) {
            helper.setText(R.id.tv, printNoNull(item!!.n))
            if (item.act == 1) {
                helper.setTextColor(R.id.tv, Color.parseColor("#FF6835"))
                helper.setBackgroundRes(R.id.tv, R.drawable.shape_line_green_17dp)
            } else {
                helper.setTextColor(R.id.tv, Color.parseColor("#111111"))
                helper.setBackgroundColor(R.id.tv, Color.parseColor("#FFFFFF"))
            }
        }
    }

    /**
     * Only the text color marks the active sort option; the background is not set.
     */
    class TopShortAdapter : BaseQuickAdapter<AdGetResponse.SortBean, BaseViewHolder>(R.layout.item_fragment_hot_news_short) {
        override fun convert(helper: BaseViewHolder, item: AdGetResponse.SortBean?) {
            helper.setText(R.id.tv, printNoNull(item!!.n))
            if (item.act == 1) {
                helper.setTextColor(R.id.tv, Color.parseColor("#FD7205"))
            } else {
                helper.setTextColor(R.id.tv, Color.parseColor("#222222"))
            }
        }

    }

    /**
     * Binds article rows. jumpType shows or hides the select control, and ischoose shows or hides
     * imageChoose.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<AdGetResponse.DataBean>?, ischoose: Boolean) : BaseQuickAdapter<AdGetResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        private var jumpType = 0
        var ischoose = false
        fun setJumpType(jumpType: Int) {
            this.jumpType = jumpType
        }

        init {
            this.ischoose = ischoose
        }

        override fun convert(helper: BaseViewHolder, item: AdGetResponse.DataBean?) {
            //标题
            helper.setText(R.id.itemTitleTV, item!!.title)
            //时间
            helper.setText(R.id.itemTimeTV, item.create_time)
            //显示内容
            helper.setText(R.id.itemContentTV, ProjectTextSpanUtils.spanNumberStr(item.des, Color.BLACK))
            //设置图片
            val itemImg = helper.getView<ImageView>(R.id.imageImg)

            val imageChoose = helper.getView<ImageView>(R.id.imageChoose)
            val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
            val rlSelect = helper.getView<RelativeLayout>(R.id.rlSelect)
            // The select control appears only in selection mode. Its icon still follows isSelect
            // in both modes.
            if (jumpType == 1) {
                rlSelect.visibility = View.VISIBLE
            } else {
                rlSelect.visibility = View.GONE
            }
            if (item.isSelect) {
                ivSelect.setImageResource(R.drawable.ic_material_choose)
            } else {
                ivSelect.setImageResource(R.drawable.ic_material_unchoose)
            }
            // isChoose comes from the row data and only picks the icon; whether imageChoose is
            // shown depends on the adapter's ischoose.
            if (item.isChoose) {
                imageChoose.setImageResource(R.drawable.publish_tasks_image01)
            } else {
                imageChoose.setImageResource(R.drawable.article_image00)
            }
            // BaseViewHolder.setGone shows the view when the flag is true and hides it (GONE) when
            // false.
            helper.setGone(R.id.imageChoose, ischoose)
            // Loads the image centre-cropped with radius 15, showing the placeholder until it
            // arrives.
            ArtUtils.obtainAppComponentFromContext(mContext)
                    .imageLoader()
                    .loadImage(
                            mContext,
                            ImageConfigImpl.builder()
                                    .url(item.img)
                                    .isCenterCrop(true)
                                    .imageRadius(15)
                                    .placeholder(R.drawable.image_empty00)
                                    .imageView(itemImg)
                                    .build()
                    )
            // Registers both views for the fragment's child click listener, which acts only on
            // rlSelect.
            helper.addOnClickListener(R.id.imageChoose, R.id.rlSelect)

        }

    }


}
