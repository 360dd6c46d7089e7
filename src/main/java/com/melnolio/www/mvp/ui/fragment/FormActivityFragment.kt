/*
 * Shows a paged list of forms in a RecyclerView with pull-to-refresh and load-more, fetching each
 * page from CommonRepository.ActivityFormindex. initData builds the adapter, wires row and child
 * clicks, and starts the first load through onRefresh. onRefresh and onLoadMoreRequested set
 * curParge and isOnLoadMore before calling netWork, whose onNext either replaces or appends rows;
 * loadMoreFailed rolls the page back when a load-more fails. A share click fetches a share URL,
 * opens ShareDialog, and on a completed share reports it through ActivityFormshareRecode. The list
 * and share-URL requests lock the swipe layout and show a loading dialog while they run, and
 * unlock them in doFinally.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.net.response.ActivityFormindexResponse
import com.melnolio.www.app.net.response.ActivityFormshareRecodeResponse
import com.melnolio.www.app.net.response.ActivitygetShareUrlResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.PublishTasksActivity
import com.melnolio.www.mvp.ui.adapter.FormActivityAdapter
import io.reactivex.functions.Consumer
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.greenrobot.eventbus.EventBus

/**
 * Argument key for the boolean that onCreate copies into isChoose.
 */
private const val ARG_PARAM1_IS_CHOOSE = "ARG_PARAM1_IS_CHOOSE"
/**
 * Argument key for the string that onCreate copies into param2.
 */
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [FormActivityFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FormActivityFragment : BaseFragment<MyOrderPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {


        /**
         * Stays null until onCreate finds an arguments bundle.
         */
        private var isChoose : Boolean? = null
        private var param2: String? = null
        /**
         * Copies the arguments written by newInstance into fields; with no arguments both fields
         * stay null, and a missing boolean key reads as false.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                arguments?.let {
                        isChoose = it.getBoolean(ARG_PARAM1_IS_CHOOSE)
                        param2 = it.getString(ARG_PARAM2)
                }
        }

        /**
         * Inflates without attaching to the container; the container only supplies layout params.
         */
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
                // Inflate the layout for this fragment
                return inflater.inflate(R.layout.fragment_form_activity, container, false)
        }

        /**
         * True only while a load-more request is in flight.
         */
        internal var isOnLoadMore: Boolean =
                false

        /**
         * Assigned in initData; onRefresh and the response handlers use it, so they must not run
         * before initData.
         */
        private lateinit var mAdapter: FormActivityAdapter
        override fun initData(savedInstanceState: Bundle?) {
                // Starts with an empty list; rows arrive later through setNewData or addData.
                mAdapter = FormActivityAdapter(
                    R.layout.item_form_activity,
                    java.util.ArrayList<ActivityFormindexResponse.DataBean>(),false
                )
                // Tapping a row opens its h5_url in a web view titled with the row title; position
                // indexes the adapter's current data.
                mAdapter.setOnItemClickListener { adapter, view, position ->
                        val data = mAdapter.data.get(position)
                        MyWebViewActivity.startMyWebViewActivity(
                            context,
                            data.title,
                            data.h5_url
                        )
                }
                // Child-view clicks are routed by the clicked view's id.
                mAdapter.setOnItemChildClickListener { adapter, view, position ->
                        val data = mAdapter.data.get(position)
                        when (view.id) {
                                // Either share view fetches the share link for this row's id.
                                R.id.shareTv, R.id.share2Tv -> {
                                        ActivitygetShareUrl(
                                            data.id.toString(),
                                            data.describe,
                                            data.title
                                        )
                                }
                                R.id.jianrenwuTv -> {
                                        // Builds a fresh bean holding only the listed fields of
                                        // the row; any field not copied keeps its default value.
                                        val bean = ActivityFormindexResponse.DataBean()
                                        bean.id = data.id
                                        bean.title = data.title
                                        bean.describe = data.describe
                                        bean.back_img = data.back_img
                                        bean.commit_num = data.commit_num
                                        bean.share_num = data.share_num
                                        bean.des = data.des
                                        bean.h5_url = data.h5_url
                                        bean.is_task = data.is_task
                                        // Posted sticky so that a subscriber registering after
                                        // this call still receives the latest event of this type.
                                        EventBus.getDefault()
                                            .postSticky(
                                                BaseEvent(
                                                    "POST_FORM_TASK",
                                                    bean
                                                )
                                            )
                                        // Both sticky events are posted before the activity
                                        // starts, so they are already waiting when it registers.
                                        EventBus.getDefault()
                                            .postSticky(PublistTaskActivityChoosePublishTaskEvent())
                                        PublishTasksActivity.startPublishTasksActivity(activity)

                                }
                                else -> {
                                }
                        }
                }


                // Layout manager, refresh listener and empty view are set up before the adapter is
                // attached and the load-more listener added.
                initRecycle(requireView().findViewById(R.id.mRecyclerView))
                requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!.setAdapter(mAdapter)
                mAdapter.setOnLoadMoreListener(this)

                // Loads page 1 to fill the list initially.
                onRefresh()
        }



        /**
         * Uses !! on the passed RecyclerView and the looked-up SwipeRefreshLayout, so a layout
         * lacking either id throws here.
         */
        private fun initRecycle(recyclerView: RecyclerView?) {
                var swipeLayout= requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                swipeLayout!!.setOnRefreshListener(this)
                val layoutmanager = LinearLayoutManager(mContext)
                recyclerView!!.layoutManager = layoutmanager
                // The empty view says the company has no forms yet and that the back-office
                // administrator should add them.
                noDataView = DataStatusViewUtils.getView(activity,3,"您的企业暂时没有添加可用表单，请联系后台管理员在企业后台添加表单",null)

        }
        /**
         * 沒有数据 界面
         */
        var noDataView :View? = null

        /**
         * 复用的根布局
         */
        private var mInflate: View? = null

        /**
         * Inflates the root once and returns the same view on later calls. On the first call its
         * parent is null, so the cast throws and the catch prints it; on later calls the view is
         * first removed from its old parent, because a view with a parent cannot be added to
         * another.
         */
        override fun initView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
                if (mInflate == null) {
                        mInflate = inflater.inflate(R.layout.fragment_form_activity, container, false)
                }
                try {
                        // 复用的布局先从旧的父容器中移除
                        (mInflate!!.parent as ViewGroup).removeView(mInflate)
                } catch (e: Exception) {
                        e.printStackTrace()
                }

                return mInflate!!
        }

        /**
         * Shows the message in a snackbar.
         */
        override fun showMessage(message: String) {
                Preconditions.checkNotNull(message)
                ArtUtils.snackbarText(message)
        }

        /**
         * No presenter is built; every request in this fragment goes straight to CommonRepository.
         */
        override fun obtainPresenter(): MyOrderPresenter? {

                return null
        }

        /**
         * Intentionally empty: nothing is pushed into this fragment through setData.
         */
        override fun setData(data: Any?) {

        }

        /**
         * 加载下一页数据
         */
        override fun onLoadMoreRequested() {
                // The page number is advanced before the request; if it fails, loadMoreFailed
                // steps it back, so after a failed page 2, curParge is 1 again and the next
                // load-more asks for page 2 once more.
                isOnLoadMore = true
                curParge++
                netWork()
        }

        /**
         * Shows the loading dialog.
         */
        override fun showLoading() {

                LoadingDialogUtils.showLoading(context)
        }

        /**
         * Dismisses the loading dialog.
         */
        override fun hideLoading() {
                LoadingDialogUtils.dismissLoadDialog()
        }

        /**
         * Load-more is switched off while the list is being reloaded from page 1.
         */
        override fun onRefresh() {
                mAdapter.setEnableLoadMore(false)

                // Refresh always restarts at page 1 and leaves load-more mode, so onNext replaces
                // the list instead of appending.
                curParge=1
                isOnLoadMore = false
                netWork()
        }
        /**
         * 禁用掉刷新功能 ;这个等于关闭，下面肯定要记得 restore
         */
        fun enableswipeLayout() {
                // Shows the refresh spinner and disables pulling, so a second pull cannot start
                // another request while one is running; disenableswipeLayout undoes this from
                // doFinally.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =true
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
                showLoading()
        }
        /**
         * 配合dis，还原刷新功能
         */
        fun disenableswipeLayout() {
                // requireView throws once the fragment's view is gone, which can happen if a
                // request ends after the view is destroyed; the catch stops that from propagating.
                try {
                        hideLoading()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
                } catch (e: Exception) {
                        e.printStackTrace()
                }
        }

        /**
         * 1-based page number sent to the server as a string.
         */
        var curParge = 1
        /**
         * Page size; starts at 10 and is replaced by the server's pageSize on every successful
         * response. A page with fewer rows is treated as the last.
         */
        var PARGE_MAX_ROW = 10


        /**
         * The first subscribeOn(io) runs the request on the IO scheduler. The later
         * subscribeOn(mainThread) makes doOnSubscribe run on the main thread, so enableswipeLayout
         * can touch views, and observeOn delivers results there. Failed attempts are retried with
         * a delay before onError is reached, and doFinally unlocks the UI on success, error or
         * disposal.
         */
        private fun netWork(){
                (ArtUtils.obtainAppComponentFromContext(context)
                    .repositoryManager()
                    .createRepository(CommonRepository::class.java))

                    .ActivityFormindex(curParge.toString())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .retryWhen(
                        me.jessyan.rxerrorhandler.handler.RetryWithDelay(
                            Constant.RetryWithDelay_maxRetries,
                            Constant.RetryWithDelay_retryDelaySecond
                        )
                    )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(Consumer {/* 禁用掉刷新功能*/ enableswipeLayout() })//订阅开始时,第一个事件的地方，比如正在请求网络时,开启进度条
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//在主线程中执行
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//在主线程中执行
                    .doFinally {/* 结束,还原刷新功能*/ disenableswipeLayout() }//终止事件，比如正在请求网络时,结束进度条
                    .subscribe(object :
                        ErrorHandleSubscriber<ActivityFormindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        // Handles a single page response: success with load-more, success with
                        // refresh, or a failure status.
                        override fun onNext(response: ActivityFormindexResponse) {
                                try {
                                        // Only status 1 counts as success.
                                        if (response.status == 1) {
                                                PARGE_MAX_ROW = response.page.pageSize
                                                val datas = response.data//分页
                                                // isOnLoadMore decides between appending and
                                                // replacing. It is reset here on success, in
                                                // onRefresh, and in loadMoreFailed on failure.
                                                if (isOnLoadMore) {
                                                        // Cleared first, so the next request defaults to
                                                        // refresh mode unless onLoadMoreRequested sets it
                                                        // again.
                                                        isOnLoadMore =
                                                                false
                                                        mAdapter.loadMoreComplete()
                                                        // An empty page means the previous page was the
                                                        // last; loadMoreEnd shows the no-more footer and
                                                        // stops further load-more calls.
                                                        if (datas.size <= 0) {
                                                                netLogE("加载更多，没有数据")
                                                                mAdapter.loadMoreEnd()
                                                        } else {
                                                                netLogE("加载更多，updateRecyclerView")
                                                                mAdapter.loadMoreComplete()
                                                                mAdapter.addData(datas)
                                                                // For example, with pageSize 10 a page of 7 rows is
                                                                // appended and marked as the end; a final page of
                                                                // exactly 10 rows is not, so one more request
                                                                // returns 0 rows and ends through the branch above.
                                                                if (datas.size < PARGE_MAX_ROW) {
                                                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + datas.size)
                                                                        mAdapter.loadMoreEnd()
                                                                }

                                                        }
                                                } else {
                                                        // In refresh mode the new page replaces everything
                                                        // shown.
                                                        if (datas.size > 0) {
                                                                netLogE("刷新，添加数据")
                                                                mAdapter.setNewData(datas)
                                                                if (datas.size < PARGE_MAX_ROW) {
                                                                        netLogE("刷新 数量不够多，最后一页数据：" + datas.size)
                                                                        mAdapter.loadMoreEnd()
                                                                }

                                                        } else {
                                                                netLogE("刷新，没有数据")
                                                                // Old rows are cleared so the empty view can show
                                                                // instead of stale data.
                                                                mAdapter.setNewData(ArrayList())//这个需要清除掉
                                                                mAdapter.loadMoreEnd()
                                                                mAdapter.setEmptyView(noDataView)
                                                        }
                                                }

                                        } else {
                                                // Failure status: shows the empty view and a toast,
                                                // then rolls back the page if this was a load-more.
                                                mAdapter.setEmptyView(noDataView)
                                                ToastUtils.showShort("数据请求失败")
                                                loadMoreFailed()
                                        }
                                } catch (e: Exception) {
                                        // Any exception while applying the response falls back to
                                        // the empty view and a toast.
                                        e.printStackTrace()
                                        try {
                                                mAdapter.setEmptyView(noDataView)
                                        } catch (ex: Exception) {
                                                ex.printStackTrace()
                                        }


                                        ToastUtils.showShort("数据请求失败")

                                }
                        }

                        // Reached once the retries are used up; the base subscriber reports the
                        // error through the app's rxErrorHandler, then the load-more page is
                        // rolled back.
                        override fun onError(t: Throwable) {
                                super.onError(t)
                                loadMoreFailed()
                        }
                    })

        }

        /**
         * Only acts in load-more mode: it undoes the page increment and shows the retry footer.
         * After a failed refresh, curParge simply stays at 1.
         */
        private fun loadMoreFailed() {
                if (isOnLoadMore) {
                        isOnLoadMore = false
                        curParge--
                        mAdapter.loadMoreFail()
                }
        }

        /**
         * Logs at error level under the fragment's TAG.
         */
        private fun netLogE(string: String) {
                LogUtils.e("$TAG", "$string")

        }


        /**
         * Fetches share info for one form and opens the share dialog. It uses the same retry and
         * thread setup as netWork and also locks the swipe layout and shows the loading dialog
         * while the request runs.
         */
        private fun ActivitygetShareUrl(
            id: String,
            describe: String,
            title: String
        ){

                (ArtUtils.obtainAppComponentFromContext(context)
                    .repositoryManager()
                    .createRepository(CommonRepository::class.java))

                    .ActivitygetShareUrl(id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .retryWhen(
                        me.jessyan.rxerrorhandler.handler.RetryWithDelay(
                            Constant.RetryWithDelay_maxRetries,
                            Constant.RetryWithDelay_retryDelaySecond
                        )
                    )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(Consumer {/* 禁用掉刷新功能*/ enableswipeLayout() })//订阅开始时,第一个事件的地方，比如正在请求网络时,开启进度条
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//在主线程中执行
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//在主线程中执行
                    .doFinally {/* 结束,还原刷新功能*/ disenableswipeLayout() }//终止事件，比如正在请求网络时,结束进度条
                    .subscribe(object :
                        ErrorHandleSubscriber<ActivitygetShareUrlResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        // Only status 1 opens the dialog; any other status shows a share-failed
                        // toast.
                        override fun onNext(response: ActivitygetShareUrlResponse) {
                                if (response.status == 1) {
                                                // The image and URL come from the server response,
                                                // while the title and content come from the row that
                                                // was clicked.
                                                val shareBean = ShareUtils.ShareBean()
                                                shareBean.type = 2
                                                shareBean.image = response.share.shareImg
                                                shareBean.title = title
                                                shareBean.content = describe
                                                shareBean.url = response.share.shareUrl
                                                // The six booleans are passed to ShareDialog
                                                // unchanged.
                                                ShareDialog.share(
                                                    activity,
                                                    shareBean,
                                                    null,
                                                    booleanArrayOf(
                                                        true,
                                                        true,
                                                        false,
                                                        false,
                                                        false,
                                                        false
                                                    ),
                                                    object : ShareDialog.DisDialogCallBack {
                                                            override fun disDialog(
                                                                isShare: Boolean
                                                            ) {
                                                                    // The share is recorded only when the dialog reports
                                                                    // that a share happened.
                                                                    if (isShare) {
                                                                            ActivityFormshareRecode(id)
                                                                    }
                                                            }

                                                    })


                                } else {
                                        ToastUtils.showShort("分享数据失败")
                                }
                        }
                    })

        }

        /**
         * Intentionally empty: no presenter messages are handled here.
         */
        override fun handleMessage(message: Message) {

        }

        /**
         * Reports to the server that the form with this id was shared. It shows no loading UI and
         * ignores the response body; errors that remain after the retries go to the app's
         * rxErrorHandler.
         */
        internal fun ActivityFormshareRecode(  id: String ){
                (ArtUtils.obtainAppComponentFromContext(context)
                    .repositoryManager()
                    .createRepository(CommonRepository::class.java))

                    .ActivityFormshareRecode(id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .retryWhen(
                        me.jessyan.rxerrorhandler.handler.RetryWithDelay(
                            Constant.RetryWithDelay_maxRetries,
                            Constant.RetryWithDelay_retryDelaySecond
                        )
                    )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(Consumer { })
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//在主线程中执行
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//在主线程中执行
                    .doFinally { }
                    .subscribe(object :
                        ErrorHandleSubscriber<ActivityFormshareRecodeResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        // The response content is not used.
                        override fun onNext(response: ActivityFormshareRecodeResponse) {
                        }
                    })
        }

        /**
         * newInstance stores both values in the arguments bundle, which Fragment keeps across
         * recreation, and onCreate reads them back.
         */
        companion object {
                /**
                 * Use this factory method to create a new instance of
                 * this fragment using the provided parameters.
                 *
                 * @param param1 Parameter 1.
                 * @param param2 Parameter 2.
                 * @return A new instance of fragment FormActivityFragment.
                 */
                @JvmStatic
                fun newInstance(param1: Boolean, param2: String) =
                        FormActivityFragment().apply {
                                // Keys must match the ones read in onCreate.
                                arguments = Bundle().apply {
                                        putBoolean(ARG_PARAM1_IS_CHOOSE, param1)
                                        putString(ARG_PARAM2, param2)
                                }
                        }
        }
}
