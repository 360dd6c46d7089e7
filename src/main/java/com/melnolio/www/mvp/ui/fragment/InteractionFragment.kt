/*
 * Shows a paged list of interaction records for one target id, fetched from one of two endpoints
 * chosen by the `type` argument, with pull-to-refresh and load-more. onCreate reads the id and
 * type, obtainPresenter creates the adapter, and initData wires the list, item clicks, refresh and
 * load-more listeners. onRefresh and onLoadMoreRequested set the shared `curParge` and
 * `isOnLoadMore` state, then call netWork, whose subscriber either replaces or appends the
 * adapter's data and ends paging when a page comes back shorter than the server's page size.
 * Tapping an item opens a video player, a web page or an article page depending on the item's
 * jump_type.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.VideoshareDetailsResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GodInfo
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.presenter.InteractionPresenter
import com.melnolio.www.mvp.ui.activity.AddFollowUpActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.ReadlogActivity
import com.melnolio.www.mvp.ui.adapter.InteractionAdapter
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_interaction.*

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class InteractionFragment : BaseFragment<InteractionPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in obtainPresenter and never reset, so each `!!` on it depends on obtainPresenter
     * having run first.
     */
    private var interactionAdapter: InteractionAdapter? = null
    /**
     * True only while a load-more request is pending. The netWork subscriber reads it to decide
     * between appending and replacing data, and clears it once a response or failure is handled.
     */
    internal var isOnLoadMore = false      //是否加载更多
    /**
     * Cached root view, so initView hands back the same view instead of inflating again when the
     * fragment's view is rebuilt.
     */
    private var mInflate: View? = null
    /**
     * Empty-state view built once in initData and set on the adapter whenever a refresh returns no
     * rows or a request fails.
     */
    var noDataView: View? = null
    /**
     * Taken from the "id" argument and passed unchanged to both list endpoints and to
     * AddFollowUpActivity.
     */
    private var targetId: String? = null
    /**
     * 0 selects the godInfo endpoint and hides btnSure. Any other value selects godFollow and
     * shows btnSure.
     */
    private var type: Int = 0
    /**
     * Guards the one-time setup in initData, so listeners and the adapter are wired only once even
     * if initData runs again.
     */
    private var isFirst = true
    /**
     * One-based page number. A refresh resets it to 1, a load-more increments it before the
     * request, and onLoadMoreFailed decrements it. Example: after page 2 a load-more asks for 3;
     * if that fails it drops back to 2, so the next attempt asks for 3 again.
     */
    var curParge = 1//当前加载页
    /**
     * Overwritten with response.page.pageSize on every successful response. A page with fewer rows
     * than this ends paging; with pageSize 10, a page of 7 rows triggers loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10//默认值10//每一页的条目数

    /**
     * Data pushed through setData is ignored; the list is driven only by netWork.
     */
    override fun setData(data: Any?) {

    }

    /**
     * Reads the keys written by newInstance. Without arguments targetId stays null and type stays
     * 0, so the godInfo endpoint is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            targetId = arguments!!.getString("id")
            type = arguments!!.getInt("type", 0)
        }
    }

    /**
     * Inflates only once and detaches the cached view from any previous parent so it can be
     * attached again. On the first pass the view has no parent, the cast throws, and the catch
     * lets it through.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_interaction, container, false)
        }
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate) // remove layout for reuse
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mInflate!!
    }

    /**
     * btnSure visibility is applied on every resume from `type`, which is fixed once onCreate has
     * run.
     */
    override fun onResume() {
        super.onResume()
        if (type == 0) {
            btnSure!!.visibility = View.GONE
        } else {
            btnSure!!.visibility = View.VISIBLE
        }
    }

    /**
     * Needs interactionAdapter from obtainPresenter and the synthetic views from the inflated
     * layout. Everything here runs only while isFirst is true.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (isFirst) {
            noDataView = DataStatusViewUtils.getView(activity, 3, "", null)

            mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
            View.inflate(mContext, R.layout.view_header_18dp, null)
            mRecyclerView!!.adapter = interactionAdapter
            // Routes on the tapped row's jump_type. Values other than 1, 2 and 3 do nothing.
            interactionAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bean = interactionAdapter!!.data[position]
                when (bean.jump_type) {
                    1 -> {
                        // For a video item, fetches its share details by `other`, retrying with
                        // delay. A loading dialog shows from subscription until the stream ends
                        // either way, and the result is handled on the main thread.
                        val integer = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                                .VideoshareDetails(bean.other.toString() + "").subscribeOn(Schedulers.io())
                                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                                .doOnSubscribe { LoadingDialog.getInstance().setDialog(context, "") }
                                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                .doFinally { LoadingDialog.getInstance().dismissDialog() }
                        // Rebuilds the details as a TCVideoInfo and opens the player on it. Any
                        // exception while building or launching is printed and the tap does
                        // nothing further.
                        integer.subscribe(object : ErrorHandleSubscriber<VideoshareDetailsResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                            override fun onNext(videoshareDetailsResponse: VideoshareDetailsResponse) {
                                try {
                                    // The player receives a one-item list holding just this video,
                                    // opened at position 0.
                                    var list: ArrayList<TCVideoInfo> = ArrayList()
                                    val data = videoshareDetailsResponse.data
                                    var videoInfo: TCVideoInfo = TCVideoInfo()
                                    videoInfo.inform_url = data.inform_url
                                    videoInfo.share_title = data.share_title
                                    videoInfo.review_status = 1
                                    // Fields the details response does not carry are filled with
                                    // empty strings rather than left unset.
                                    videoInfo.userid = ""
                                    videoInfo.groupid = ""
                                    videoInfo.viewerCount = data.views_num
                                    videoInfo.likeCount = data.like_num
                                    videoInfo.share_num = data.share_num
                                    videoInfo.str = data.str
                                    videoInfo.title = data.title.toString() + ""
                                    videoInfo.playurl = data.video.toString() + ""
                                    videoInfo.fileid = ""
                                    videoInfo.nickname = data.user_name.toString() + ""
                                    videoInfo.user_company_name = data.user_company_name.toString() + ""
                                    videoInfo.headpic = data.user_pic.toString() + ""
                                    videoInfo.frontcover = ""
                                    videoInfo.location = ""
                                    videoInfo.avatar = ""
                                    videoInfo.createTime = ""
                                    videoInfo.startTime = ""
                                    videoInfo.can_delete = data.can_delete
                                    videoInfo.is_boss = data.is_boss
                                    // The video id comes from the tapped row's item_id, not from
                                    // the details response.
                                    videoInfo.id = bean.item_id.toString() + ""

                                    // Each goods entry is copied into a GoodsGet.DataBean, with
                                    // the response's `reference` stored as img_des.
                                    videoInfo.goods_list = ArrayList()
                                    // A failure partway through the goods loop keeps the entries
                                    // already copied and still opens the player.
                                    try {
                                        for (i in 0 until data.goods_list.size) {
                                            val goods: VideoshareDetailsResponse.DataBean.GoodsListBean = data.goods_list.get(i)
                                            val goods_res = GoodsGet.DataBean()
                                            goods_res.id = goods.id.toString() + ""
                                            goods_res.img = goods.img
                                            goods_res.title = goods.title
                                            goods_res.price = goods.price
                                            goods_res.img_des = goods.reference
                                            videoInfo.goods_list.add(goods_res)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    list.add(videoInfo)

                                    // Empty category, sub-category and sort, plus auto-get set to
                                    // false, pass the player only the single supplied video.
                                    val intent = Intent(this@InteractionFragment.activity, TCVodPlayerActivity::class.java)
                                    intent.putExtra("txlive_info_list", list)
                                    intent.putExtra("txlive_info_position", 0)
                                    intent.putExtra("TCLIVE_INFO_cate", "")
                                    intent.putExtra("TCLIVE_INFO_sub_cate", "")
                                    intent.putExtra("TCLIVE_INFO_sort", "")
                                    intent.putExtra("TCLIVE_AUTO_GET_LIST", false)

                                    // Started for a result with request code 100.
                                    this@InteractionFragment.startActivityForResult(intent, 100)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                    2//外链
                    -> {
                        // External link: opens the web view with the row's url_title as title and
                        // url as address.
                        MyWebViewActivity.startMyWebViewActivity(activity, bean.url_title, bean.url)
                    }
                    3//文章
                    -> {
                        // Article: the row's `other` value is passed as the user id string, with
                        // the row's url as the page to show.
                        val user_id = bean.other.toString() + ""
                        ReadlogActivity.startReadlogActivity(activity!!, user_id, "", "文章详情",
                                bean!!.url)
                    }
                }
            }

            // Shown while the adapter holds no rows, before the first response arrives.
            interactionAdapter!!.setEmptyView(DataStatusViewUtils.getView(activity, 3, "", null))
            swipeLayout!!.setOnRefreshListener(this)
            // Turns on the refresh spinner right away so it is visible before the first request
            // subscribes.
            swipeLayout!!.isRefreshing = true

            mRecyclerView!!.adapter = interactionAdapter
            // Lets the adapter call onLoadMoreRequested when the list scrolls to its end.
            interactionAdapter!!.setOnLoadMoreListener(this@InteractionFragment)


            onRefresh()
            // Opens AddFollowUpActivity for the same target id the list was loaded for.
            btnSure.setOnClickListener {
                AddFollowUpActivity.startAddFollowUpActivity(context!!, targetId)
            }

            // Later calls to initData skip the whole setup block.
            isFirst = false
            onRefresh()
        }
    }


    /**
     * Creates the adapter here with an empty list and the item_interaction row layout, ahead of
     * the setup in initData.
     */
    override fun obtainPresenter(): InteractionPresenter {
        interactionAdapter = InteractionAdapter(R.layout.item_interaction, ArrayList<GodInfo.DataBean>())
        return InteractionPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    /**
     * Marks the request as load-more and advances the page, so netWork appends the result instead
     * of replacing the list.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        curParge++
        netWork()
    }

    /**
     * Used by enableswipeLayout when a list request subscribes.
     */
    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    /**
     * Rejects a null message before showing it as a snackbar.
     */
    override fun showMessage(@NonNull message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Load-more is switched off while the first page is fetched so a scroll cannot start a second
     * request. The page goes back to 1 and the flag is cleared so the response replaces the list.
     */
    override fun onRefresh() {
        interactionAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * Runs on subscription to a list request. It disables swiping so no second pull can start
     * while the spinner and loading dialog are up.
     */
    fun enableswipeLayout() {
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    /**
     * Runs in doFinally after success or error. It restores swiping and hides both indicators, and
     * any exception is caught so it cannot escape the stream's cleanup.
     */
    fun disenableswipeLayout() {
        try {
            hideLoading()
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * No message cases are handled; every message is accepted and ignored after the null check.
     */
    override fun handleMessage(@NonNull message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        //可以在这里根据需求传递一些刷新信息

        }
    }
    /**
     * Creates a new instance of this fragment using the provided parameters.
     * @return A new instance of fragment InteractionFragment.
     */
    companion object {
        /**
         * Stores id and type under the "id" and "type" keys that onCreate reads back.
         */
        fun newInstance(id: String?, type: Int): InteractionFragment {
            val fragment = InteractionFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Chooses the endpoint by `type` and requests page curParge for targetId. Both branches handle
     * responses in the same way.
     */
    private fun netWork() {
        var TAG = this.TAG;
        if (type == 0) {
            // Runs on the io thread with retry and delay. The subscribe side-effect is moved to
            // the main thread because it touches views, and results are observed there too.
            @NonNull val integer = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                    .godInfo(curParge, targetId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { enableswipeLayout() }
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disenableswipeLayout() }
            integer.subscribe(object : ErrorHandleSubscriber<GodInfo>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(response: GodInfo) {
                    try {
                        // Only status 1 is treated as success; any other status is handled like a
                        // failure.
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            val data = response.data
                            // Load-more branch: rows are appended to the existing list, and the
                            // adapter's loading footer is completed first.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                this@InteractionFragment.interactionAdapter!!.loadMoreComplete()
                                // An empty page means there is nothing past the previous page, so
                                // paging ends without adding rows.
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    this@InteractionFragment.interactionAdapter!!.loadMoreEnd()//最后一页
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    this@InteractionFragment.interactionAdapter!!.loadMoreComplete()
                                    this@InteractionFragment.interactionAdapter!!.addData(data)
                                    // A short page is still appended but ends paging. With
                                    // pageSize 10, a page of 4 rows adds 4 rows and then calls
                                    // loadMoreEnd.
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        this@InteractionFragment.interactionAdapter!!.loadMoreEnd()//最后一页
                                    }
                                }
                            } else {
                                // Refresh branch: the first page replaces the whole list.
                                if (data.size > 0) {

                                    netLogE("刷新，添加数据")
                                    this@InteractionFragment.interactionAdapter!!.setNewData(data)
                                    // A first page shorter than pageSize means there is only one
                                    // page, so load-more ends at once.
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                        this@InteractionFragment.interactionAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    // An empty first page clears the list, ends paging and shows
                                    // the empty-state view.
                                    netLogE("刷新，没有数据")
                                    this@InteractionFragment.interactionAdapter!!.setNewData(ArrayList<GodInfo.DataBean>())
                                    this@InteractionFragment.interactionAdapter!!.loadMoreEnd()//最后一页
                                    //noDataView没有数据信息 默认
                                    this@InteractionFragment.interactionAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        } else {
                            // Rolls back a pending load-more page, then shows the empty-state view
                            // and a failure toast. A refresh failure leaves the current rows in
                            // place.
                            onLoadMoreFailed()
                            interactionAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("数据请求失败")
                        }
                    } catch (e: Exception) {
                        // An exception while applying the response shows the empty-state view and
                        // a failure toast, and leaves the rows already applied in place.
                        e.printStackTrace()
                        try {
                            interactionAdapter!!.setEmptyView(noDataView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ToastUtils.showShort("数据请求失败")
                    }
                }

                // Reached after the retries run out. The list is left unchanged, a pending
                // load-more ends as failed, and the empty view and a failure toast are set.
                override fun onError(t: Throwable) {
                    // Only has an effect when the failed request was a load-more.
                    onLoadMoreFailed()
                    try {
                        interactionAdapter!!.setEmptyView(noDataView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    ToastUtils.showShort("数据请求失败")

                }
            })
        } else {
            // Same request chain as the godInfo branch, but for the godFollow endpoint.
            @NonNull val integer = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                    .godFollow(curParge, targetId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { enableswipeLayout() }
                    .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disenableswipeLayout() }
            integer.subscribe(object : ErrorHandleSubscriber<GodInfo>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(response: GodInfo) {
                    try {
                        // Same success test and paging rules as the godInfo branch: append on
                        // load-more, replace on refresh, and end paging on an empty or short page.
                        if (response.status == 1) {
                            PARGE_MAX_ROW = response.page.pageSize
                            val data = response.data
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                this@InteractionFragment.interactionAdapter!!.loadMoreComplete()
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    this@InteractionFragment.interactionAdapter!!.loadMoreEnd()//最后一页
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    this@InteractionFragment.interactionAdapter!!.loadMoreComplete()
                                    this@InteractionFragment.interactionAdapter!!.addData(data)
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        this@InteractionFragment.interactionAdapter!!.loadMoreEnd()//最后一页
                                    }
                                }
                            } else {
                                if (data.size > 0) {

                                    netLogE("刷新，添加数据")
                                    this@InteractionFragment.interactionAdapter!!.setNewData(data)
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                        this@InteractionFragment.interactionAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    this@InteractionFragment.interactionAdapter!!.setNewData(ArrayList<GodInfo.DataBean>())
                                    this@InteractionFragment.interactionAdapter!!.loadMoreEnd()//最后一页
                                    //noDataView没有数据信息 默认
                                    this@InteractionFragment.interactionAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        } else {
                            // Non-success status: pending load-more page rolled back, empty-state
                            // view, failure toast.
                            onLoadMoreFailed()
                            interactionAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("数据请求失败")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            interactionAdapter!!.setEmptyView(noDataView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ToastUtils.showShort("数据请求失败")
                    }
                }

                // Reached after the retries run out, with the same handling as the godInfo
                // branch's onError.
                override fun onError(t: Throwable) {
                    onLoadMoreFailed()
                    try {
                        interactionAdapter!!.setEmptyView(noDataView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    ToastUtils.showShort("数据请求失败")

                }
            })

        }

    }

    /**
     * Does nothing for a refresh. For a pending load-more it clears the flag, steps curParge back
     * so the retry asks for the same page, and switches the adapter's footer to its failed state.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            interactionAdapter!!.loadMoreFail()
        }
    }

    /**
     * Writes list-loading trace messages at error level through LogUtils.
     */
    private fun netLogE(string: String) {
        LogUtils.e(string.toString() + "")
    }
}
