/*
 * Shows a paged list of pending department applications and lets the user accept one by opening
 * another screen or refuse it on the spot. Every onResume calls onRefresh, which resets to page 1;
 * scrolling to the end calls onLoadMoreRequested, which asks for the next page. Both paths call
 * netWork, whose onNext reads the shared curParge and isOnLoadMore to decide whether to replace
 * the adapter data or append to it. A refusal posts its own request and then calls onRefresh
 * again. initData must assign mAdapter before any refresh, because every later step dereferences
 * it with !!.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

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
import com.melnolio.www.app.net.response.DepartmentapplyResponse
import com.melnolio.www.app.net.response.DepartmentrefuseResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyCompanyPresenter
import com.melnolio.www.mvp.ui.adapter.DepartMentApplyAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_department_apply.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 *待通过审核
 */
class DepartmentApplyActivity :BaseActivity<MyCompanyPresenter?>(),IView,SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created only once, so a repeated initRecycle call does not stack a second divider.
     */
    private  var itemDecoration: DividerDecoration? = null

    lateinit var mContext: Activity
    lateinit var handler: Handler
    override fun initData(savedInstanceState: Bundle?) {
        mContext=this
        handler = Handler()
        setTitle("待通过审核")
        mRecyclerView.layoutManager = LinearLayoutManager(this)
         initRecycle(mRecyclerView)

        // Starts empty; rows arrive only through setNewData or addData in netWork.
        mAdapter = DepartMentApplyAdapter(
            R.layout.item_department_apply,
            ArrayList()
        )
        mRecyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // Data is read from the tapped position, so the list must not change between the tap and
        // this callback.
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                when (view!!.id) {
                    R.id.btnTask->{
                        // Each extra is built by string concatenation, so a null field is passed
                        // as the text "null".
                        val intent= Intent(this@DepartmentApplyActivity,DepartmentaddEmployeeActivity::class.java)
                        intent.putExtra("id",""+mAdapter!!.data[position].id)
                        intent.putExtra("NAME",""+mAdapter!!.data[position].str1)
                        intent.putExtra("PHONE",""+mAdapter!!.data[position].mobile)
                        intent.putExtra("POSITION",""+mAdapter!!.data[position].str2)
                        startActivity(intent)
                    }
                    // Refuses the applicant by id and reloads the list if the server accepts.
                    R.id.tvPhone->{
                        //拒绝
                        Departmentrefuse(""+mAdapter!!.data[position].id)
                    }
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every return to the screen, so changes made in the screen opened
        // from an item show up here.
        onRefresh()
    }
    /**
     * Rows per page, 10 by default. Each successful response overwrites it with the server's
     * pageSize, and a shorter page marks the last page.
     */
    var PARGE_MAX_ROW:Int= 10


    private var mAdapter: DepartMentApplyAdapter? = null

    /**
     * Page requested by netWork, starting at 1.
     */
    var curParge = 1
    /**
     * True while a load-more request is in flight. netWork's callbacks use it to choose between
     * appending and replacing the data.
     */
    internal var isOnLoadMore = false


    /**
     * Shown by the adapter when a refresh returns no rows or the server reports a failure.
     */
    var noDataView: View? = null
    private fun initRecycle(mRecyclerView: RecyclerView) {
        //初始化mSwipeRefreshLayout
        swipeLayout.setOnRefreshListener(this)

        //设置recyclerView样式为线性布局
        val mLinearLayoutManager = LinearLayoutManager(this)
        // Replaces the layout manager set just before initRecycle was called.
        mRecyclerView.layoutManager = mLinearLayoutManager


        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(mContext, R.color.lineSecond),
                DpUtils.convertDpToPixel(1f, mContext).toInt(),
                DpUtils.convertDpToPixel(14f, mContext).toInt(),
                DpUtils.convertDpToPixel(14f, mContext).toInt()
            )
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        noDataView = DataStatusViewUtils.getView(mContext, 3, "暂无数据", null)
    }




    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
    }

    override fun onRefresh() {
        LogUtils.e("refresh")
        // Turns off load-more during a refresh, so a scroll to the end cannot request page 2 while
        // page 1 is still loading.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_department_apply
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge += 1
        netWork()
    }

    /**
     * Undoes the page step only for a failed load-more. Example: page 3 fails, so curParge drops
     * back to 2 and the next scroll asks for page 3 again. A failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge -= 1
            mAdapter!!.loadMoreFail()
        }
    }



    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // Keeps the refresh spinner visible and blocks a second pull gesture while a request runs.
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()

    }

    ///SwipeRefreshLayout 刷新动画
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // Any exception from closing the dialog or touching the layout is printed and swallowed,
        // so the doFinally block that calls this never fails.
        try {
            hideLoading()
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * No presenter is used; requests go straight to the repository in netWork and
     * Departmentrefuse.
     */
    override fun obtainPresenter(): MyCompanyPresenter? {
        return null
    }


    private fun netWork() {
        // The first subscribeOn runs the request on the io scheduler, and retryWhen re-runs only
        // that part after a delay. The later subscribeOn moves doOnSubscribe to the main thread so
        // it can touch views. doFinally restores the layout after success, error or disposal.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)!!
            .Departmentapply("" + curParge )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { d ->
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .subscribe(object :
                ErrorHandleSubscriber<DepartmentapplyResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Runs after the shared error handler and rolls back the page only if this
                    // request was a load-more.
                    onLoadMoreFailed()
                }

                override fun onNext(mModel: DepartmentapplyResponse) {
                    if (mModel.status == 1) {
                        PARGE_MAX_ROW = mModel.page.pageSize
                        var list = mModel.data
                        // Load-more path: append the new rows. An empty or short page ends paging.
                        // Example: pageSize 10 and 4 rows returned means loadMoreEnd.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            if (list.size > 0) {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(list)
                                if (list.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            // Refresh path: replace all rows. Example: 7 rows with pageSize 10 is
                            // shown as the only page, and load-more is ended at once.
                            if (list.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(list)
                                if (list.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + list.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // Clears old rows, so the empty view appears in place of stale
                                // data.
                                mAdapter!!.setNewData(ArrayList())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.setEmptyView(noDataView)
                            }
                        }
                    } else {
                        // Server reported failure. The empty view is set and any page step is
                        // undone before the server's message is shown.
                        mAdapter!!.setEmptyView(noDataView)
                        onLoadMoreFailed()
                        ToastUtils.showShort(printNoNullNetRet(mModel.info).toString())
                    }
                }
            })
    }

    private fun Departmentrefuse(s: String) {
        // Uses the same chain as netWork, including the retries and the spinner shown while the
        // request runs.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)!!
            .Departmentrefuse(s)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { d ->
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
            .subscribe(object :
                ErrorHandleSubscriber<DepartmentrefuseResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(mModel: DepartmentrefuseResponse) {
                    if (mModel.status == 1) {
                        // Success reloads from page 1 rather than removing one row locally.
                        onRefresh()
                    } else {
                        ToastUtils.showShort(mModel.info)
                    }
                }
            })
    }
}
