/*
 * Shows a paged, pull-to-refresh list of one user's dynamic posts, loaded through
 * CommonRepository. initData builds the list and adapter, and onResume calls onRefresh so that
 * page 1 reloads whenever the screen returns. onRefresh and onLoadMoreRequested share the
 * isOnLoadMore and curParge state and both go through netWork. Its onNext either replaces or
 * appends the rows, and loadMoreFailed rolls the page back when a load-more fails. When the
 * response marks the list as the viewer's own (isme == 1), a header row is inserted at the top and
 * a right-hand text link to the message screen is shown.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.DynamicmyDynamicResponse
import com.melnolio.www.mvp.presenter.DynamicPresenter
import com.melnolio.www.mvp.ui.adapter.DynamicMyListAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_dynamic_my.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class DynamicMyActivity : BaseActivity<DynamicPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Expected rows per page, used to detect the last page; onNext overwrites the default 10 with
     * the server's pageSize on every successful response.
     */
    var PARGE_MAX_ROW = 10
    var noDataView: View? = null
    //       判断是否是加载更多操作
    internal var isOnLoadMore = false
    private var mDynamicingListAdapter: DynamicMyListAdapter? = null
    lateinit var handler: Handler
    /**
     * Current 1-based page; onRefresh resets it to 1, a load-more increments it before the
     * request, and loadMoreFailed decrements it again.
     */
    var curParge = 1
    var user_id = ""
    var userName = ""
    /**
     * Reads the user id and display name from the intent extras written by startDynamicMyActivity,
     * then configures the title, empty view, swipe listener, divider and adapter.
     */
    override fun initData(savedInstanceState: Bundle?) {

        // If reading either extra throws, the exception is only printed and the affected field
        // keeps its empty-string default.
        try {
            user_id =  intent.getStringExtra("id")
            userName = intent.getStringExtra("NAME")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        setTitle(userName+"的动态")
        // Empty-state view, attached by setEmptyView when a refresh returns no rows or the
        // response status is not 1.
        noDataView = DataStatusViewUtils.getView(this@DynamicMyActivity, 3, "", null)
        swipeLayout.setOnRefreshListener(this@DynamicMyActivity)


        // Converts 1dp to whole pixels for each of the divider's three size arguments.
        val dividerDecoration = DividerDecoration(ContextCompat.getColor(this@DynamicMyActivity, R.color.lineSecond),
            DpUtils.convertDpToPixel(1f, this@DynamicMyActivity).toInt(), DpUtils.convertDpToPixel(1f, this@DynamicMyActivity).toInt(),
            DpUtils.convertDpToPixel(1f, this@DynamicMyActivity).toInt()
        )
        mRecyclerView.addItemDecoration(dividerDecoration)
        mRecyclerView.layoutManager = LinearLayoutManager(this@DynamicMyActivity)

        mDynamicingListAdapter = DynamicMyListAdapter(R.layout.item_dynamics_activity_my, ArrayList())
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, until
        // loadMoreEnd is called.
        mDynamicingListAdapter!!.setOnLoadMoreListener(this)

        mDynamicingListAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
            ) {
                // Position indexes the adapter's data, which includes the header row inserted at
                // index 0 when isme == 1.
                val activeDataBean = mDynamicingListAdapter!!.data[position]
                // A row whose id is 0 opens the post-building screen, and any other row opens the
                // detail screen with its id passed as a string.
                if (activeDataBean.id == 0) {
                    DynamicBuildActivity.DynamicBuildActivityStart(this@DynamicMyActivity)
                } else {
                    DynamicDetailActivity.startDynamicDetailActivity(this@DynamicMyActivity, "" + activeDataBean.id)
                }
            }
        }
        mDynamicingListAdapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
            ) {
                val viewId = view!!.id
            }
        }

        mRecyclerView.adapter = mDynamicingListAdapter
    }

    /**
     * Refreshing on every resume reloads page 1 after returning from the build or detail screens.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic_my
    }


    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this@DynamicMyActivity, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun obtainPresenter(): DynamicPresenter? {
        return null
    }

    /**
     * Called from doOnSubscribe; shows the refresh indicator and disables swiping so a second pull
     * cannot start while a request is running.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    /**
     * Called from doFinally, so it runs after both success and error, restoring swipe and hiding
     * the loading dialog.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
            hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    /**
     * Clearing isOnLoadMore makes onNext replace the list instead of appending to it.
     */
    override fun onRefresh() {
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * The page is advanced before the request; if it fails, loadMoreFailed undoes it, e.g. page 2
     * becomes 3, the request fails, and it goes back to 2.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * Acts only while a load-more is pending, so a failed refresh leaves curParge at 1.
     */
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mDynamicingListAdapter!!.loadMoreFail()
        }
    }

    /**
     * Requests page curParge for user_id; retryWhen retries with the delays from Constant before
     * any error reaches doOnError and loadMoreFailed.
     */
    private fun netWork() {
        ArtUtils.obtainAppComponentFromContext(this@DynamicMyActivity).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .DynamicmyDynamic(""+curParge,user_id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable -> enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { loadMoreFailed() }
            .doFinally { disenableswipeLayout() }
            .subscribe(
                object : ErrorHandleSubscriber<DynamicmyDynamicResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@DynamicMyActivity).rxErrorHandler()
                ) {
                    // Status 1 is the success path; any other status goes to the failure branch at
                    // the end.
                    override fun onNext(response: DynamicmyDynamicResponse) {
                        if(response.status == 1){
                            netRet(response)
                            // A page shorter than the server's pageSize counts as the last one,
                            // e.g. pageSize 10 with 7 rows calls loadMoreEnd.
                            PARGE_MAX_ROW = response.data.pages.pageSize
                            val lists = response.data.lists
                            if (isOnLoadMore) {
                                // Reset here so that a later refresh or failure is not handled as
                                // a load-more.
                                isOnLoadMore = false
                                mDynamicingListAdapter!!.loadMoreComplete()
                                if (lists.size > 0) {
                                    LogE("加载更多，updateRecyclerView")
                                    mDynamicingListAdapter!!.loadMoreComplete()
                                    mDynamicingListAdapter!!.addData(lists)
                                    if (lists.size < PARGE_MAX_ROW) {
                                        LogE("isOnLoadMore 数量不够多，最后一页数据：" + lists.size)
                                        mDynamicingListAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    LogE("加载更多，没有数据")
                                    mDynamicingListAdapter!!.loadMoreEnd()
                                }
                            } else {
                                if (lists.size > 0) {
                                    LogE("刷新，添加数据")
                                    // setNewData replaces the whole list, discarding any pages
                                    // appended earlier.
                                    mDynamicingListAdapter!!.setNewData(lists)
                                    if (lists.size < PARGE_MAX_ROW) {
                                        LogE("刷新 数量不够多，最后一页数据：" + lists.size)
                                        mDynamicingListAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    LogE("刷新，没有数据")
                                    // An empty first page clears the list, stops further load-more
                                    // and shows the empty view.
                                    mDynamicingListAdapter!!.setNewData(ArrayList<DynamicmyDynamicResponse.DataBean.ListsBean>())
                                    mDynamicingListAdapter!!.loadMoreEnd()
                                    mDynamicingListAdapter!!.setEmptyView(noDataView)
                                }

                                // Checked only on refresh, so the header row is added once per
                                // reload and not on every page.
                                if(response.data.isme == 1){
                                    // Header row carrying only date labels, inserted at index 0,
                                    // which shifts every loaded row down by one position.
                                    var bean =  DynamicmyDynamicResponse.DataBean.ListsBean();
                                    bean.sub_time_y = "今天"
                                    bean.sub_time_m = "   "
                                    mDynamicingListAdapter!!.addData(0,bean)
                                }
                            }
                        } else {
                            // A non-1 status is handled like a failure: the load-more page is
                            // rolled back, the empty view is set and the server's info text is
                            // shown as a toast.
                            loadMoreFailed()
                            mDynamicingListAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                        }
                    }
                }
            )
    }

    /**
     * Runs on every successful response; when isme == 1 it sets the right-hand text and a click
     * listener that opens DynamicMyMessageActivity.
     */
    private fun netRet(response: DynamicmyDynamicResponse) {
        if(response.data.isme == 1){
            textRight.setText("消息")
            textRight.setOnClickListener {
                startActivity(Intent(this, DynamicMyMessageActivity::class.java))
            }
        }
    }

    override fun handleMessage(message: Message) {

    }

    /**
     * Launches this screen; the "id" and "NAME" extra keys must match the keys read in initData.
     */
    companion object {
        @JvmStatic
        fun startDynamicMyActivity(mContext: Context, user_id: String, name: String, isUser: Int) {
            val intent = Intent(mContext, DynamicMyActivity::class.java)
            intent.putExtra("id", user_id)
            intent.putExtra("NAME", name)
            intent.putExtra("isMy", isUser)
            mContext.startActivity(intent)
        }
    }
}
