/*
 * Lets the user search market content by keyword, keeps a search history, and shows results in
 * three paged lists, one per tab. A search saves the keyword through ProjectSPUtils, rebuilds the
 * history chips, shows the data panel and calls selectTabIndex(0). Selecting a tab sets curType
 * and calls onRefresh, which resets paging and calls netWork; netWork then sends Marketindex,
 * Marketsupply or MarketStore. Each request's onNext either replaces or appends its adapter's
 * rows, depending on isOnLoadMore. All tabs share curParge, isOnLoadMore and PARGE_MAX_ROW, and
 * initRecyClerView must run before any request because the adapters are used with !!.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.MarketStoreResponse
import com.melnolio.www.app.net.response.Market_likeResponse
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.MarketindexResponse
import com.melnolio.www.app.net.response.MarketsupplyResponse
import com.melnolio.www.app.net.response.MemoindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.fragment.MarketShopingFragment.MarketShopingFragmentMyAdapter
import com.melnolio.www.mvp.ui.fragment.MarketStoreFragment.MarketStoreFragmentMyAdapter
import com.melnolio.www.mvp.ui.fragment.MarketSupplyFragment.MarketSupplyFragmentMyAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Implementing SwipeRefreshLayout.OnRefreshListener lets the pull gesture call onRefresh on this
 * activity directly; initRecyClerView registers it on the one swipe layout that wraps all three
 * lists.
 */
class MarketSearchActivity : MyBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Each list has its own empty-state view. Each is built once in initRecyClerView and set on
     * its adapter again after empty or failed responses.
     */
    private var storeEmptyView: View? = null
    private var supplayEmptyView: View? = null
    private var shopEmptyView: View? = null
    /**
     * These are created in initRecyClerView and dereferenced with !! everywhere else, so no
     * request, tab switch or tap handler may run before that method.
     */
    private var mMarketSupplyFragmentMyAdapter: MarketSupplyFragmentMyAdapter? = null
    private var mMarketStoreFragmentMyAdapter: MarketStoreFragmentMyAdapter? = null
    private var mMarketShopingFragmentMyAdapter: MarketShopingFragmentMyAdapter? = null
    /**
     * Shared by all three lists. Any adapter's load-more listener sets it, and whichever response
     * or failure comes next clears it. A refresh on one tab and a load-more on another must not
     * overlap, or the wrong branch handles the page.
     */
    internal var isOnLoadMore: Boolean = false
    /**
     * Sent as the last argument of every Marketsupply request; it starts empty.
     */
    var cate_id: String = ""
    var key: String = ""
    /**
     * A 1-based page number shared by all three tabs. onRefresh resets it to 1, each load-more
     * listener increments it before fetching, and onLoadMoreFailed steps it back after a failed
     * load-more.
     */
    var curParge = 1
    /**
     * Overwritten by page.pageSize from every successful list response. A page with fewer rows
     * than this marks the end of the list. The value 10 holds only until the first response
     * arrives.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Sent as the first argument of MarketStore requests; it starts empty.
     */
    var tab_v: String = ""
    /**
     * Replaced by every store response, whatever its status.
     */
    var mMarketStoreResponse: MarketStoreResponse = MarketStoreResponse()
    /**
     * Index of the visible tab, 0 to 2. netWork reads it to pick which request to send, so it must
     * be set before onRefresh runs.
     */
    var curType: Int = 0


    /**
     * Wires the back button, search field, search button, history clear and tab buttons, then
     * shows the history panel. initRecyClerView comes last, but still before any user event can
     * arrive, so the adapters exist before a search can reach selectTabIndex.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.searchEt).addTextChangedListener(object : TextWatcher {
            // Clearing the field, by typing or by setText(""), swaps back to the history panel.
            // Any text resets the button label to the search label, so a later tap searches
            // instead of cancelling.
            override fun afterTextChanged(s: Editable?) {
                if (StringUtils.isEmpty(s)) {
                    showSearchEmptyLL()
                } else {
                    findViewById<TextView>(R.id.searchBt).setText("搜索")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The keyboard's search action runs the same steps as a search-button tap, but without the
        // cancel branch.
        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { view, i, event ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                DeviceUtils.hideSoftKeyboard(this, findViewById<EditText>(R.id.searchEt))
                var input = findViewById<EditText>(R.id.searchEt).text.toString().trim()
                if (StringUtils.isEmpty(input)) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    //保存搜索记录
                    var list: ArrayList<String> = ProjectSPUtils.getMarketSearch()
                    //不存在搜索关键字，则添加
                    if (!list.contains(input)) {
                        list.add(input)
                    }
                    //最多保存50条数据
                    if (list.size > 50) {
                        LogUtils.e("移除第一个")
                        // At most one keyword is added per search, so removing the single oldest
                        // entry keeps the cap. For example, 50 entries plus a new keyword gives
                        // 51; index 0 is dropped, leaving 50. A keyword that is already saved
                        // keeps its old position.
                        list.removeAt(0)
                    }
                    // The list is saved before upDateList, which reads it back from ProjectSPUtils
                    // to rebuild the chips.
                    ProjectSPUtils.setMarketSearch(list)
                    upDateList()
                    showDataLL()
                    // Every new search starts on the first tab; selectTabIndex refreshes page 1
                    // using the field's current text.
                    selectTabIndex(0)
                    // This label change arms the cancel branch of the search-button listener
                    // below.
                    findViewById<TextView>(R.id.searchBt).setText("取消")
                }
            }
            // Returning false reports the action as not consumed.
            false
        }
        findViewById<TextView>(R.id.searchBt).setOnClickListener { view ->
            try {
                // The button's label doubles as its mode. After a search it clears the field and
                // returns to the history panel instead of searching again.
                if (findViewById<TextView>(R.id.searchBt).text.toString() == "取消") {
                    // setText("") also fires afterTextChanged, which shows the history panel as
                    // well.
                    findViewById<EditText>(R.id.searchEt).setText("")
                    findViewById<TextView>(R.id.searchBt).setText("搜索")
                    showSearchEmptyLL()
                    return@setOnClickListener
                }
                KeyboardUtils.hideSoftInput(view)
                var input = findViewById<EditText>(R.id.searchEt).text.toString().trim()
                if (StringUtils.isEmpty(input)) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    //保存搜索记录
                    var list: ArrayList<String> = ProjectSPUtils.getMarketSearch()
                    //不存在搜索关键字，则添加
                    if (!list.contains(input)) {
                        list.add(input)
                    }
                    //最多保存50条数据
                    if (list.size > 50) {
                        LogUtils.e("移除第一个")
                        list.removeAt(0)
                    }
                    ProjectSPUtils.setMarketSearch(list)
                    upDateList()
                    showDataLL()
                    selectTabIndex(0)
                    findViewById<TextView>(R.id.searchBt).setText("取消")
                }

            } catch (e: Exception) {
                // Any exception from the search steps is printed, and the tap has no other effect.
                e.printStackTrace()
            }
        }
        //清楚搜索记录
        findViewById<ImageView>(R.id.clearHisIv).setOnClickListener {
            // Saving an empty list and then rebuilding leaves the chip area empty.
            ProjectSPUtils.setMarketSearch(ArrayList())
            upDateList()
        }
        // The tab buttons switch the visible list and refresh it from page 1.
        findViewById<TextView>(R.id.shangpingTv).setOnClickListener {
            selectTabIndex(0)
        }
        findViewById<TextView>(R.id.caigouxinxTv).setOnClickListener {
            selectTabIndex(1)
        }
        findViewById<TextView>(R.id.qiyeTv).setOnClickListener {
            selectTabIndex(2)
        }
        upDateList()
        showSearchEmptyLL()
        initRecyClerView()


    }

    /**
     * Builds the three adapters, each with its own item handlers, empty view and load-more
     * listener. They are bound to mRecyclerView1, 2 and 3, matching tab indexes 0, 1 and 2, which
     * netWork and selectTabIndex rely on.
     */
    fun initRecyClerView() {
        //刷新组建
        var mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)


        //商品
        this.mMarketShopingFragmentMyAdapter =
            MarketShopingFragmentMyAdapter(R.layout.item_market_shop_fragment_new, ArrayList())
        this.mMarketShopingFragmentMyAdapter!!
            .setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Opens the detail screen with the tapped row's id.
                    MarketShopingDetailActivity.startMarketShopingDetailActivity(
                        mContext,
                        mMarketShopingFragmentMyAdapter!!.getData().get(position).getId()
                    )
                }
            })


        this.mMarketShopingFragmentMyAdapter!!
            .setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    var bean: MarketindexResponse.DataBean =
                        mMarketShopingFragmentMyAdapter!!.getData().get(position)
                    when (view.getId()) {

                        R.id.heardIv -> {
                            // The header image opens the poster's user page using getApp_user_id.
                            MarketUser_indexActivity.startMarketUser_indexActivity(
                                mContext,
                                mMarketShopingFragmentMyAdapter!!.getData().get(position)
                                    .getApp_user_id()
                            )
                        }
                        // Like tap. The row id is passed so the response can find and update that
                        // row in place.
                        R.id.zanLL -> {
                            Market_like(
                                mMarketShopingFragmentMyAdapter!!.getData().get(position).getId(),
                                position
                            )
                        }
                        else -> {
                        }
                    }

                }
            })
        findViewById<RecyclerView>(R.id.mRecyclerView1).setLayoutManager(LinearLayoutManager(this))
        shopEmptyView = DataStatusViewUtils.getView(this, 3, "", null)
        mMarketShopingFragmentMyAdapter!!.setEmptyView(shopEmptyView)
        // Each of the three load-more listeners sets the flag before stepping the page, so the
        // response takes the append branch. netWork sends the request for whichever tab curType
        // names, not necessarily the list that asked.
        mMarketShopingFragmentMyAdapter!!.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                isOnLoadMore = true
                LogUtils.e("loadMore")
                ++curParge
                netWork()
            }
        })
        findViewById<RecyclerView>(R.id.mRecyclerView1).setAdapter(mMarketShopingFragmentMyAdapter)


        //caigou
        findViewById<RecyclerView>(R.id.mRecyclerView2).setLayoutManager(LinearLayoutManager(this))
        this.mMarketSupplyFragmentMyAdapter =
            MarketSupplyFragmentMyAdapter(R.layout.item_market_supply_fragment, ArrayList())
        this.mMarketSupplyFragmentMyAdapter!!
            .setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    MarketSupplyDetailActivity.startMarketSupplyDetailActivity(
                        mContext,
                        mMarketSupplyFragmentMyAdapter!!.getData().get(position).getId()
                    )
                }
            })
        findViewById<RecyclerView>(R.id.mRecyclerView2).addItemDecoration(
            DividerGridItemDecoration(
                1,
                resources.getDimension(R.dimen.dp_5).toInt(),
                resources.getDimension(R.dimen.dp_0).toInt(),
                true
            )
        )
        supplayEmptyView = DataStatusViewUtils.getView(this, 3, "", null)
        mMarketSupplyFragmentMyAdapter!!.setEmptyView(supplayEmptyView)
        this.mMarketSupplyFragmentMyAdapter!!
            .setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    var bean: MarketsupplyResponse.DataBean =
                        mMarketSupplyFragmentMyAdapter!!.getData().get(position)
                    when (view.getId()) {

                        // The follow icon sends the row's app_user_id. The position is used only
                        // afterwards, to redraw this row.
                        R.id.guanzhuIv -> {
                            Marketattention(bean.getApp_user_id(), position)
                        }
                        R.id.tv_name -> {
                            MarketUser_indexActivity.startMarketUser_indexActivity(
                                mContext,
                                mMarketSupplyFragmentMyAdapter!!.getData().get(position)
                                    .getApp_user_id()
                            )
                        }
                        else -> {
                        }
                    }

                }
            })


        mMarketSupplyFragmentMyAdapter!!.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                isOnLoadMore = true
                LogUtils.e("loadMore")
                ++curParge
                netWork()
            }
        })
        findViewById<RecyclerView>(R.id.mRecyclerView2).setAdapter(mMarketSupplyFragmentMyAdapter)


        //企业
        findViewById<RecyclerView>(R.id.mRecyclerView3).setLayoutManager(LinearLayoutManager(this))
        // The null check keeps a single divider on mRecyclerView3 even if this method runs again.
        // The itemDecoration field is declared near the end of the class.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(this, R.color.lineSecond),
                DpUtils.convertDpToPixel(1f, this).toInt(),
                DpUtils.convertDpToPixel(14f, this).toInt(),
                DpUtils.convertDpToPixel(14f, this).toInt()
            )
            findViewById<RecyclerView>(R.id.mRecyclerView3).addItemDecoration(itemDecoration!!)
        }

        this.mMarketStoreFragmentMyAdapter =
            MarketStoreFragmentMyAdapter(R.layout.item_fragment_market_store, ArrayList())
        this.mMarketStoreFragmentMyAdapter!!
            .setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    var bean: MarketStoreResponse.DataBean =
                        mMarketStoreFragmentMyAdapter!!.getData().get(position)
                    // Store rows open the user page with the row's own id, not with an app_user_id
                    // field.
                    MarketUser_indexActivity.startMarketUser_indexActivity(mContext, bean.getId())

                }
            })
        storeEmptyView = DataStatusViewUtils.getView(this, 3, "", null)
        mMarketStoreFragmentMyAdapter!!.setEmptyView(storeEmptyView)
        this.mMarketStoreFragmentMyAdapter!!
            .setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    var bean: MemoindexResponse.DataBean.ListBean =
                        adapter.getData().get(position) as MemoindexResponse.DataBean.ListBean
                    view.getId()

                }
            })
        this.mMarketStoreFragmentMyAdapter!!
            .setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    isOnLoadMore = true
                    LogUtils.e("loadMore")
                    ++curParge
                    netWork()
                }
            })
        findViewById<RecyclerView>(R.id.mRecyclerView3).setAdapter(mMarketStoreFragmentMyAdapter)
    }


    /**
     * Hides all three lists first, so an index outside 0 to 2 leaves none shown; netWork then
     * sends nothing for it. curType is set before onRefresh so that the refresh requests the
     * chosen tab. One button gets selectTab and the other two get unSelectTab.
     */
    fun selectTabIndex(index: Int) {
        findViewById<RecyclerView>(R.id.mRecyclerView1).setVisibility(View.GONE)
        findViewById<RecyclerView>(R.id.mRecyclerView2).setVisibility(View.GONE)
        findViewById<RecyclerView>(R.id.mRecyclerView3).setVisibility(View.GONE)
        try {
            curType = index
            when (curType) {
                0 -> {
                    selectTab(findViewById<TextView>(R.id.shangpingTv))
                    unSelectTab(findViewById<TextView>(R.id.caigouxinxTv))
                    unSelectTab(findViewById<TextView>(R.id.qiyeTv))
                    findViewById<RecyclerView>(R.id.mRecyclerView1).setVisibility(View.VISIBLE)

                }
                1 -> {
                    unSelectTab(findViewById<TextView>(R.id.shangpingTv))
                    selectTab(findViewById<TextView>(R.id.caigouxinxTv))
                    unSelectTab(findViewById<TextView>(R.id.qiyeTv))
                    findViewById<RecyclerView>(R.id.mRecyclerView2).setVisibility(View.VISIBLE)

                }
                2 -> {
                    unSelectTab(findViewById<TextView>(R.id.shangpingTv))
                    unSelectTab(findViewById<TextView>(R.id.caigouxinxTv))
                    selectTab(findViewById<TextView>(R.id.qiyeTv))
                    findViewById<RecyclerView>(R.id.mRecyclerView3).setVisibility(View.VISIBLE)

                }
                else -> {
                }
            }
            // Every tab switch refetches from page 1 rather than keeping pages loaded earlier.
            onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The selected look is orange text on the light orange shape; unSelectTab restores the gray
     * text and background.
     */
    fun selectTab(textView: TextView) {
        textView.setTextColor(Color.parseColor("#FF6835"))
        textView.setBackgroundResource(R.drawable.shape_light_orange_90)
    }

    fun unSelectTab(textView: TextView) {
        textView.setTextColor(Color.parseColor("#111111"))
        textView.setBackgroundResource(R.drawable.shape_gray_f5f5_19dp)
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden panel's space in the layout, so switching panels
     * does not reflow the screen.
     */
    fun showSearchEmptyLL() {

        findViewById<LinearLayout>(R.id.emptyInputLL).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.dataLL).setVisibility(View.INVISIBLE)
    }

    fun showDataLL() {
        findViewById<LinearLayout>(R.id.emptyInputLL).setVisibility(View.INVISIBLE)
        findViewById<LinearLayout>(R.id.dataLL).setVisibility(View.VISIBLE)
    }

    /**
     * Rebuilds the history chips from the saved list, oldest first. The FlexboxLayout is cleared
     * first so that repeated calls don't duplicate chips.
     */
    fun upDateList() {
        var list: ArrayList<String> = ProjectSPUtils.getMarketSearch()
        findViewById<FlexboxLayout>(R.id.flowLayout).removeAllViews()
        for (s in list) {
            var frame = FrameLayout(mContext)
            var textView = TextView(mContext)
            // This must come before the cast below. FrameLayout.addView gives the TextView default
            // FrameLayout.LayoutParams, and the margin is then set on those params.
            frame.addView(textView)
            var tlr = resources.getDimension(R.dimen.dp_14).toInt()
            var tb = resources.getDimension(R.dimen.dp_6).toInt()
            textView.setPadding(tlr, tb, tlr, tb)
            textView.setTextColor(Color.parseColor("#555555"))
            textView.setTextSize(13f)
            textView.setText(printNoNull(s))
            textView.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp)
            var lp = textView.getLayoutParams() as FrameLayout.LayoutParams
            // The params object is changed in place before the first layout pass, so no
            // setLayoutParams call is needed afterwards.
            lp.leftMargin = resources.getDimension(R.dimen.dp_10).toInt()


            // Tapping a chip only fills the field. The search itself still needs the keyboard
            // action or the button.
            frame.setOnClickListener {
                findViewById<EditText>(R.id.searchEt).setText(s)
            }
            findViewById<FlexboxLayout>(R.id.flowLayout).addView(frame)
        }
    }

    /**
     * Both the swipe gesture and every tab switch come here. The page number and the load-more
     * flag are reset; the current adapter data is replaced when the response arrives.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        curParge = 1
        // Clearing the flag here sends the next response down the replace branch, even if a
        // load-more was pending.
        isOnLoadMore = false
        netWork()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_search
    }

    /**
     * Prefixes TAG to the paging log messages used by the response handlers.
     */
    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    /**
     * Runs from doOnSubscribe of each list request. It shows the spinner and disables the swipe
     * gesture, so no second refresh can start until disenableswipeLayout runs.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")

        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setRefreshing(true)
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(false)
        showLoading()
    }

    /**
     * Runs from doFinally after success, error or disposal, so the spinner stops and the swipe
     * gesture comes back on every outcome.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setRefreshing(false)
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dispatches on curType: 0 sends Marketindex, 1 sends Marketsupply, 2 sends MarketStore.
     * Exceptions thrown while building a request are caught here.
     */
    private fun netWork() {
        try {
            when (curType) {
                0 -> {
                    Marketindex()
                }
                1 -> {
                    Marketsupply()
                }
                2 -> {
                    MarketStore()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Undoes a pending load-more. For example, the listener moved curParge from 2 to 3; a failure
     * sets it back to 2, so the next attempt asks for page 3 again. If no load-more was pending,
     * as when a refresh fails, nothing changes.
     */
    private fun onLoadMoreFailed(adapter: BaseQuickAdapter<*, *>) {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            adapter.loadMoreFail()
        }
    }

    /**
     * Fetches one page of the first tab for the field's current text and applies it to
     * mMarketShopingFragmentMyAdapter. The two fixed leading arguments are sent exactly as
     * written.
     */
    private fun Marketindex() {
        val model = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // The subscribeOn(io) nearest the source runs the request off the main thread. The later
        // subscribeOn(mainThread) makes doOnSubscribe touch views on the main thread, and
        // observeOn(mainThread) delivers onNext, onError and doFinally there. RetryWithDelay
        // resubscribes after errors, so onError sees only the final failure.
        val observable = model.Marketindex(
            "1"
            , ""
            , findViewById<EditText>(R.id.searchEt).text.toString()
            , "$curParge"
        )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
                this.enableswipeLayout()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                this.disenableswipeLayout()
            }
        observable.subscribe(object :
            ErrorHandleSubscriber<MarketindexResponse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
            override fun onNext(response: MarketindexResponse) {
                if (response.status == 1) {
                    // The page size comes from each response, so the end-of-list test follows the
                    // server's value.
                    this@MarketSearchActivity.PARGE_MAX_ROW = response.page.pageSize
                    val data = response.data
                    // The load-more branch appends rows. With pageSize 10: 10 rows are appended
                    // and paging continues; 4 rows are appended and loadMoreEnd stops further
                    // requests; 0 rows only ends paging.
                    if (this@MarketSearchActivity.isOnLoadMore) {
                        this@MarketSearchActivity.isOnLoadMore = false
                        mMarketShopingFragmentMyAdapter!!.loadMoreComplete()
                        if (data.size <= 0) {
                            this@MarketSearchActivity.netLogE("加载更多，没有数据")
                            mMarketShopingFragmentMyAdapter!!.loadMoreEnd()
                        } else {
                            this@MarketSearchActivity.netLogE("加载更多，updateRecyclerView")
                            mMarketShopingFragmentMyAdapter!!.loadMoreComplete()
                            mMarketShopingFragmentMyAdapter!!.addData(data)
                            if (data.size < this@MarketSearchActivity.PARGE_MAX_ROW) {
                                this@MarketSearchActivity.netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mMarketShopingFragmentMyAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        // The refresh branch replaces all rows. A short first page, such as 6 of
                        // 10, ends paging at once. No rows clears the list, so the empty view
                        // shows.
                        if (data.size > 0) {
                            this@MarketSearchActivity.netLogE("刷新，添加数据")

                            mMarketShopingFragmentMyAdapter!!.setNewData(data)
                            if (data.size < this@MarketSearchActivity.PARGE_MAX_ROW) {
                                this@MarketSearchActivity.netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mMarketShopingFragmentMyAdapter!!.loadMoreEnd()
                            }
                        } else {
                            this@MarketSearchActivity.netLogE("刷新，没有数据")
                            mMarketShopingFragmentMyAdapter!!.setNewData(ArrayList())
                            mMarketShopingFragmentMyAdapter!!.loadMoreEnd()
                        }
                    }
                } else {
                    // A non-success status keeps the rows already shown, fails a pending
                    // load-more and re-attaches the empty view.
                    onLoadMoreFailed(mMarketShopingFragmentMyAdapter!!)
                    mMarketShopingFragmentMyAdapter!!.setEmptyView(shopEmptyView)
                    ToastUtils.showShort("数据请求失败")

                }
            }

            // Runs once retries are used up. super.onError hands the error to the app's
            // rxErrorHandler.
            override fun onError(t: Throwable) {
                onLoadMoreFailed(mMarketShopingFragmentMyAdapter!!)
                super.onError(t)
                mMarketShopingFragmentMyAdapter!!.setEmptyView(shopEmptyView)
            }

        })
    }


    /**
     * index is the adapter position at tap time. A success finds the row with this id in the
     * current data, updates its like count and like flag in place and redraws only that row.
     */
    fun Market_like(id: String, index: Int) {
        // Uses the same chain as the list requests, but its subscribe and finally steps are empty,
        // so no spinner or swipe change accompanies a like.
        val model = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
        val observable = model.Market_like(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
            }
        observable.subscribe(object :
            ErrorHandleSubscriber<Market_likeResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
            override fun onNext(response: Market_likeResponse) {
                if (response.status == 1) {
                    // A row that is no longer present, for example after a refresh replaced the
                    // list, gives -1, and the response then changes nothing.
                    val row = mMarketShopingFragmentMyAdapter!!.getData()
                        .indexOfFirst { it.getId() == id }
                    if (row >= 0) {
                        mMarketShopingFragmentMyAdapter!!.getData().get(row)
                            .setLike_counts(response.like_counts)
                        mMarketShopingFragmentMyAdapter!!.getData().get(row)
                            .setIs_like(response.isIs_like)
                        mMarketShopingFragmentMyAdapter!!.notifyItemChanged(row)
                    }
                } else {
                    // On failure, the server's info text is shown through printNoNullNetRet.
                    ToastUtils.showShort(printNoNullNetRet(response.info))
                }
            }
        })
    }

    /**
     * Fetches one page of the second tab, sending page, keyword and cate_id in that order, into
     * mMarketSupplyFragmentMyAdapter. The paging branches match those in Marketindex.
     */
    private fun Marketsupply() {
        LogE("$TAG")
        val model = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
        val observable = model.Marketsupply(
            "$curParge"
            , findViewById<EditText>(R.id.searchEt).text.toString(), cate_id
        )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
                this.enableswipeLayout()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                this.disenableswipeLayout()
            }
        observable.subscribe(object :
            ErrorHandleSubscriber<MarketsupplyResponse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
            override fun onNext(response: MarketsupplyResponse) {
                if (response.status == 1) {
                    this@MarketSearchActivity.PARGE_MAX_ROW = response.page.pageSize
                    val data = response.data
                    if (this@MarketSearchActivity.isOnLoadMore) {
                        this@MarketSearchActivity.isOnLoadMore = false
                        mMarketSupplyFragmentMyAdapter!!.loadMoreComplete()
                        if (data.size <= 0) {
                            this@MarketSearchActivity.netLogE("加载更多，没有数据")
                            mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                        } else {
                            this@MarketSearchActivity.netLogE("加载更多，updateRecyclerView")
                            mMarketSupplyFragmentMyAdapter!!.loadMoreComplete()
                            mMarketSupplyFragmentMyAdapter!!.addData(data)
                            if (data.size < this@MarketSearchActivity.PARGE_MAX_ROW) {
                                this@MarketSearchActivity.netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        if (data.size > 0) {
                            this@MarketSearchActivity.netLogE("刷新，添加数据")

                            mMarketSupplyFragmentMyAdapter!!.setNewData(data)
                            if (data.size < this@MarketSearchActivity.PARGE_MAX_ROW) {
                                this@MarketSearchActivity.netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                            }
                        } else {
                            this@MarketSearchActivity.netLogE("刷新，没有数据")
                            mMarketSupplyFragmentMyAdapter!!.setNewData(ArrayList())
                            mMarketSupplyFragmentMyAdapter!!.loadMoreEnd()
                            try {
                                // An empty refresh here also sets supplayEmptyView on the adapter
                                // again.
                                mMarketSupplyFragmentMyAdapter!!.setEmptyView(supplayEmptyView)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    // A non-success status fails a pending load-more, sets the empty view again
                    // and shows the server's info as a toast.
                    onLoadMoreFailed(mMarketSupplyFragmentMyAdapter!!)
                    try {
                        mMarketSupplyFragmentMyAdapter!!.setEmptyView(supplayEmptyView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                }
            }

            override fun onError(t: Throwable) {
                onLoadMoreFailed(mMarketSupplyFragmentMyAdapter!!)
                super.onError(t)
                mMarketSupplyFragmentMyAdapter!!.setEmptyView(supplayEmptyView)
            }

        })
    }


    /**
     * Sends a follow request for a user id, with the loading dialog shown around it. Status 1
     * rebinds row index of the supply list from its current bean. Status 2 does nothing. Any other
     * status shows info as a toast, or a fixed fallback when info is empty.
     */
    fun Marketattention(id: String, index: Int) {
        val model =
            ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        val observable = model.Marketattention(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                hideLoading()
            }
        observable.subscribe(object :
            ErrorHandleSubscriber<MarketattentionResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
            override fun onNext(response: MarketattentionResponse) {
                if (response.status == 1) {
                    mMarketSupplyFragmentMyAdapter!!.notifyItemChanged(index)
                } else {
                    if (response.status == 2) {
                    } else {
                        if (!StringUtils.isEmpty(response.info)) {
                            ToastUtils.showShort(response.info)
                        } else {
                            ToastUtils.showShort("数据错误")
                        }
                    }
                }
            }
        })
    }




    /**
     * Fetches one page of the third tab, sending tab_v, page and keyword in that order, into
     * mMarketStoreFragmentMyAdapter.
     */
    private fun MarketStore() {
        val model = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
        val observable = model.MarketStore(
            tab_v
            , "" + curParge
            , findViewById<EditText>(R.id.searchEt).text.toString()
        )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
                this.enableswipeLayout()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                this.disenableswipeLayout()
            }
        observable.subscribe(object :
            ErrorHandleSubscriber<MarketStoreResponse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
            override fun onNext(response: MarketStoreResponse) {
                mMarketStoreResponse = response
                if (response.status == 1) {
                    this@MarketSearchActivity.PARGE_MAX_ROW =
                        response.page.pageSize
                    val data = response.data
                    if (this@MarketSearchActivity.isOnLoadMore) {
                        this@MarketSearchActivity.isOnLoadMore = false
                        mMarketStoreFragmentMyAdapter!!.loadMoreComplete()
                        if (data.size <= 0) {
                            this@MarketSearchActivity.netLogE("加载更多，没有数据")
                            mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                        } else {
                            this@MarketSearchActivity.netLogE("加载更多，updateRecyclerView")
                            mMarketStoreFragmentMyAdapter!!.loadMoreComplete()
                            mMarketStoreFragmentMyAdapter!!.addData(data)
                            if (data.size < this@MarketSearchActivity.PARGE_MAX_ROW) {
                                this@MarketSearchActivity.netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        if (data.size > 0) {
                            this@MarketSearchActivity.netLogE("刷新，添加数据")
                            mMarketStoreFragmentMyAdapter!!.setNewData(data)
                            if (data.size < this@MarketSearchActivity.PARGE_MAX_ROW) {
                                this@MarketSearchActivity.netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                            }
                        } else {
                            this@MarketSearchActivity.netLogE("刷新，没有数据")
                            mMarketStoreFragmentMyAdapter!!.setNewData(ArrayList())
                            mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                            // Unlike the first tab, an empty refresh here also sets storeEmptyView
                            // on the adapter again.
                            mMarketStoreFragmentMyAdapter!!.setEmptyView(storeEmptyView)
                        }
                    }
                } else {
                    onLoadMoreFailed(mMarketStoreFragmentMyAdapter!!)
                    mMarketStoreFragmentMyAdapter!!.setEmptyView(storeEmptyView)
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                }
            }

            // A failed store request clears a pending load-more; the store empty view is set again
            // only from onNext.
            override fun onError(t: Throwable) {
                onLoadMoreFailed(mMarketStoreFragmentMyAdapter!!)
                super.onError(t)
            }
        })
    }

    /**
     * Stays null until initRecyClerView builds the store list's divider.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    companion object {
        /**
         * Starts the screen with no extras, so it opens on the history panel with an empty field.
         */
        fun startMarketSearchActivity(context: Context) {
            context.startActivity(Intent(context, MarketSearchActivity::class.java))
        }
    }
}
