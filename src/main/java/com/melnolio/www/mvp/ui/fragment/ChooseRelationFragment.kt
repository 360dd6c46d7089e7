/*
 * Shows a paged, pull-to-refresh list of selectable relation entries in a fragment, and broadcasts
 * each tap over EventBus. newInstance packs four strings into the arguments, and initView copies
 * them into fields. initData wires the RecyclerView to the adapter, which obtainPresenter must
 * already have created. Every onResume calls onRefresh, which resets to page 1 and calls netWork;
 * load-more increments the page instead. netWork picks one of two CommonRepository endpoints by
 * netType, maps the response into ChooseRelationBean items, and uses curParge, isOnLoadMore and
 * PARGE_MAX_ROW to decide between replacing the list, appending to it or ending it.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.MemoindexResponse
import com.melnolio.www.app.net.response.MemorelationResponse
import com.melnolio.www.app.net.response.OpportunityrelationResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.adapter.ChooseMemorelationPageAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class ChooseRelationFragment : BaseFragment<MyOrderPresenter>(), IView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Empty-state view built in initRecycle; it is attached to the adapter when a refresh returns
     * no rows or the server reports a non-success status.
     */
    var noDataView: View? = null

    private var itemDecoration: DividerDecoration? = null
    private var mAdapter: ChooseMemorelationPageAdapter? = null

    private var mInflate: View? = null
    /**
     * Page size used to detect the last page. It starts at 10 and is overwritten by page.pageSize
     * on every successful response, so a page with fewer rows than this ends loading. For example,
     * with pageSize 10, a page of 7 rows calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number sent as a string to the server. onRefresh resets it to 1,
     * onLoadMoreRequested increments it, and onLoadMoreFailed rolls it back.
     */
    var curParge = 1

    /**
     * Selects the endpoint in netWork. A value matching neither of its two strings makes netWork
     * send no request at all.
     */
    var netType: String = ""
    var type: String = ""
    var id: String = ""
    var name: String = ""

    /**
     * The view is inflated only once and reused when the fragment recreates its view. It is
     * detached from any earlier parent because a view can have only one parent. On the first call
     * the parent is null, so the cast throws, and the exception is caught and ignored.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_choose_relation, container, false)
        }
        try {
            (mInflate!!.getParent() as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val args = getArguments()
        if (args != null) {

            // String templates turn a missing argument into the text "null" rather than a null
            // field, so later concatenations in netWork never see null.
            netType = "${args.getString("param1")}"
            type = "${args.getString("param2")}"
            id = "${args.getString("param3")}"
            name = "${args.getString("param4")}"
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {

        // initRecycle runs before the adapter is set, so the swipe listener, the divider and the
        // empty view already exist. The adapter itself comes from obtainPresenter, which is why
        // mAdapter!! is safe to dereference here.
        RecyclerViewUtils.configRecyclerView(requireView().findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(mContext))
        initRecycle(requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
    }

    /**
     * Every return to the foreground reloads from page 1. This replaces all beans with fresh ones
     * whose isChoose is false, so earlier toggles are lost from the list.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun obtainPresenter(): MyOrderPresenter {
        // The adapter and its click listeners are created here rather than in initData, so they
        // exist before initData attaches them.
        mAdapter = ChooseMemorelationPageAdapter(R.layout.item_choose_relation_des_iv, ArrayList())
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Flips the tapped item's selection and redraws the list. It then posts that same
                // bean instance, carrying its new isChoose value, so EventBus subscribers learn
                // which entry was toggled.
                mAdapter!!.data[position].isChoose = !mAdapter!!.data[position].isChoose
                mAdapter!!.notifyDataSetChanged()
                val mBean = mAdapter!!.data[position]
                EventBus.getDefault().post(mBean)
            }

        })
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = adapter!!.data[position] as MemoindexResponse.DataBean.ListBean
                when (view!!.id) {

                }
            }

        })

        // The presenter is built from the application component; this fragment itself only calls
        // its own netWork for data.
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    private fun initRecycle(mRecyclerView: RecyclerView) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The null check adds the divider only once, so dividers do not stack when the reused view
        // goes through initRecycle again. The divider takes a color, a 1dp thickness and two 14dp
        // values, all converted to pixels.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(ContextCompat.getColor(requireContext(), R.color.lineSecond), DpUtils.convertDpToPixel(1f, context).toInt(),
                    DpUtils.convertDpToPixel(14f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt())
            mRecyclerView.addItemDecoration(itemDecoration!!)

        }
        // Rebuilt on every initRecycle call; the adapter receives whichever instance is current
        // when a response arrives.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)

    }


    override fun setData(data: Any?) {

    }

    /**
     * Called from enableswipeLayout when a request is subscribed; hideLoading is its counterpart
     * in disenableswipeLayout.
     */
    override fun showLoading() {
        LoadingDialogUtils.showLoading(getContext())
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
        when (message.what) {
            else -> {
            }
        }
    }

    /**
     * Load-more is switched off while page 1 loads, so the adapter does not request page 2
     * alongside the refresh. Clearing isOnLoadMore sends the response into the setNewData branch.
     */
    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * Runs only for a non-success status; thrown errors go to the ErrorHandleSubscriber handler
     * instead. The rollback applies only to a failed load-more, so the next attempt asks for the
     * same page again. For example, if page 3 fails, curParge goes from 3 back to 2 and the retry
     * increments it to 3.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * The flag is set before the request so the response handler appends rows instead of replacing
     * them. For example, page 1 becomes page 2.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Set by onLoadMoreRequested and cleared when a successful response is handled or a refresh
     * starts; it decides between addData and setNewData.
     */
    internal var isOnLoadMore = false


    companion object {

        @JvmStatic
        fun newInstance(netType: String, type: String, id: String, name: String) =
                ChooseRelationFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", netType)
                        putString("param2", type)
                        putString("param3", id)
                        putString("param4", name)
                    }
                }
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    /**
     * LogE already logs under TAG, so this puts TAG in the message as well.
     */
    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    /**
     * Runs once per request, on the main thread. Disabling the swipe layout while showing its
     * spinner stops the user from starting a second refresh while one is in flight.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    /**
     * Runs in doFinally after success, error or disposal. requireView throws IllegalStateException
     * once the fragment's view is gone, so the try/catch keeps a late response from crashing.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun netWork() {
        val id = "" + id
        val name = "" + name
        val type = "" + type
        LogE("$TAG")
        if ("ChooseRelationActivity_CHOOSE_INFO_BEIWANGLU" == netType) {
            // The request runs on the io scheduler. retryWhen sits upstream of doOnSubscribe, so
            // retries resubscribe only to the request and enableswipeLayout runs once. The second
            // subscribeOn moves doOnSubscribe onto the main thread, and observeOn delivers onNext
            // and doFinally there too.
            ArtUtils.obtainAppComponentFromContext(getContext()).repositoryManager().createRepository(CommonRepository::class.java)
                    .Memorelation("" + curParge, id, name, type)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { enableswipeLayout() }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disenableswipeLayout() }
                    .subscribe(object : ErrorHandleSubscriber<MemorelationResponse>(ArtUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {

                        override fun onNext(response: MemorelationResponse) {

                            // Status 1 is the success case. The page size is stored before mapping
                            // so that the end-of-list checks below use the server's value.
                            if (response.status == 1) {
                                PARGE_MAX_ROW = response.page.pageSize
                                val listU = response.data
                                val list = ArrayList<ChooseRelationBean>()
                                // If response.data is null or a row fails to map, the exception is
                                // swallowed. Rows mapped before the failure are kept, so a null
                                // list ends up in the empty-result branch.
                                try {

                                    for (u in listU) {

                                        val bean = ChooseRelationBean()
                                        bean.id = "${u.uid}"
                                        bean.name = u.nickName
                                        bean.image = u.avatar
                                        // The mark time and the intention are combined into one
                                        // string separated by a vertical bar.
                                        bean.desc = "${u.mark_time}|${u.intention}"
                                        bean.isChoose = false
                                        list.add(bean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Load-more branch. An empty page ends paging. A non-empty page is
                                // appended, and paging also ends if it is short. For example, with
                                // pageSize 10, a third page of 4 rows is appended and then
                                // loadMoreEnd is called.
                                if (isOnLoadMore) {
                                    isOnLoadMore = false;
                                    mAdapter!!.loadMoreComplete();
                                    if (list.size <= 0) {

                                        netLogE("加载更多，没有数据")
                                        mAdapter!!.loadMoreEnd()
                                    } else {
                                        netLogE("加载更多，updateRecyclerView")
                                        mAdapter!!.loadMoreComplete();
                                        mAdapter!!.addData(list)
                                        if (list.size < PARGE_MAX_ROW) {
                                            netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                            mAdapter!!.loadMoreEnd()
                                        }

                                    }
                                } else {
                                    // Refresh branch, which replaces the whole list. With pageSize
                                    // 10, a full page of 10 rows leaves load-more available. Zero
                                    // rows clear the list, end paging and show noDataView.
                                    if (list.size > 0) {
                                        netLogE("刷新，添加数据")
                                        mAdapter!!.setNewData(list)
                                        if (list.size < PARGE_MAX_ROW) {
                                            netLogE("刷新 数量不够多，最后一页数据：" + list.size)
                                            mAdapter!!.loadMoreEnd()
                                        }
                                    } else {
                                        netLogE("刷新，没有数据")
                                        mAdapter!!.setNewData(ArrayList<ChooseRelationBean>())
                                        mAdapter!!.loadMoreEnd()

                                        mAdapter!!.setEmptyView(noDataView)
                                    }
                                }

                            } else {

                                // On a non-success status the empty view is attached and a pending
                                // load-more is rolled back. The toast shows the server's info text
                                // after passing it through printNoNullNetRet.
                                mAdapter!!.setEmptyView(noDataView)
                                onLoadMoreFailed()
                                ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                            }

                        }
                    })
        } else if ("ChooseRelationActivity_CHOOSE_INFO_SAHNGJI" == netType) {
            // Same flow and list handling as the branch above, but against Opportunityrelation. On
            // a non-success status it shows a fixed toast instead of the server's info text.
            ArtUtils.obtainAppComponentFromContext(getContext()).repositoryManager().createRepository(CommonRepository::class.java)
                    .Opportunityrelation("" + curParge, id, name, type)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { enableswipeLayout() }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disenableswipeLayout() }
                    .subscribe(object : ErrorHandleSubscriber<OpportunityrelationResponse>(ArtUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {


                        override fun onNext(response: OpportunityrelationResponse) {

                            if (response.status == 1) {
                                PARGE_MAX_ROW = response.page.pageSize
                                val listU = response.data
                                val list = ArrayList<ChooseRelationBean>()
                                try {

                                    // Maps the same fields as the other endpoint (uid, nickName,
                                    // avatar, mark_time, intention), so both endpoints produce
                                    // identical ChooseRelationBean rows.
                                    for (u in listU) {

                                        val bean = ChooseRelationBean()
                                        bean.id = "${u.uid}"
                                        bean.name = u.nickName
                                        bean.image = u.avatar
                                        bean.desc = "${u.mark_time}|${u.intention}"
                                        bean.isChoose = false
                                        list.add(bean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (isOnLoadMore) {
                                    isOnLoadMore = false;
                                    mAdapter!!.loadMoreComplete();
                                    if (list.size <= 0) {

                                        netLogE("加载更多，没有数据")
                                        mAdapter!!.loadMoreEnd()
                                    } else {
                                        netLogE("加载更多，updateRecyclerView")
                                        mAdapter!!.loadMoreComplete();
                                        mAdapter!!.addData(list)
                                        if (list.size < PARGE_MAX_ROW) {
                                            netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                            mAdapter!!.loadMoreEnd()
                                        }

                                    }
                                } else {
                                    if (list.size > 0) {
                                        netLogE("刷新，添加数据")
                                        mAdapter!!.setNewData(list)
                                        if (list.size < PARGE_MAX_ROW) {
                                            netLogE("刷新 数量不够多，最后一页数据：" + list.size)
                                            mAdapter!!.loadMoreEnd()
                                        }
                                    } else {
                                        netLogE("刷新，没有数据")
                                        mAdapter!!.setNewData(ArrayList<ChooseRelationBean>())
                                        mAdapter!!.loadMoreEnd()

                                        mAdapter!!.setEmptyView(noDataView)
                                    }
                                }

                            } else {

                                mAdapter!!.setEmptyView(noDataView)
                                onLoadMoreFailed()
                                ToastUtils.showShort("数据请求失败")
                            }

                        }
                    })
        }


    }
}
