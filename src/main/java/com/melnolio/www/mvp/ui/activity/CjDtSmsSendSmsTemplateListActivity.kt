/*
 * Shows a paged, pull-to-refresh list of SMS templates from CommonRepository.Smslist and lets the
 * user pick one or open it for editing. Each resume and each pull calls onRefresh, which resets to
 * page 1, while scrolling to the end calls onLoadMoreRequested, which steps the page up; both then
 * call netWork. The reply reaches onNext, which reads the shared isOnLoadMore flag to choose
 * between appending and replacing rows, and uses the server's pageSize to detect the last page. A
 * failed load-more rolls curParge back through onLoadMoreFailed so the same page is asked for
 * again.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.SmslistResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class CjDtSmsSendSmsTemplateListActivity : MyBaseActivity(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        fun startCjDtSmsSendSmsTemplateListActivity(context: Context) {
            context.startActivity(Intent(context, CjDtSmsSendSmsTemplateListActivity::class.java))
        }
    }
    /**
     * True from onLoadMoreRequested until its reply or failure is handled; onNext and
     * onLoadMoreFailed read it to tell a next page from a first page.
     */
    internal var isOnLoadMore = false
    lateinit var mAdapter: CjDtSmsSendHistoryAdapter
    var noDataView: View? = null
    /**
     * Page number sent to the server, starting at 1; after two load-mores it is 3, and a failed
     * load-more brings it back to 2.
     */
    var curParge: Int = 1
    /**
     * Overwritten by page.pageSize on each successful reply, so a reply with fewer rows than this
     * is taken as the last page.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Holds each list request's subscription so onDestroy can drop pending replies.
     */
    private val templateListDisposables = io.reactivex.disposables.CompositeDisposable()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cj_dt_sms_send_sms_template_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The status bar and toolbar share one orange, so the title, right action and back arrow
        // below are recolored white to stay readable.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).barColor("#FD7205").init()
        setTitle("短信模板")
        findViewById<TextView>(R.id.textRight).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.textRight).setText("新增模板")
        // Opens the detail screen with an empty third argument for a new template; the list
        // reloads through onResume when the user comes back.
        findViewById<TextView>(R.id.textRight).setOnClickListener {
            CjDtSmsSendSmsTemplateDescActivity.startCjDtSmsSendSmsTemplateDescActivity(mContext,"新增短信模板","")
        }
        findViewById<PFZHTextView>(R.id.toolbar_title).setTextColor(Color.WHITE)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.parseColor("#FD7205"))
        findViewById<ImageView>(R.id.toolbar_backiv).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).setLayoutManager(linearLayoutManager)
        noDataView = DataStatusViewUtils.getView(this, 3, "", null)

        //接口：SmslistResponse bean：SmslistResponse.DataBean item：DataBean
        mAdapter = CjDtSmsSendHistoryAdapter(R.layout.item_activity_cj_dt_sms_send_sms_template_list, ArrayList())
        // Picking a row posts its content in a CjDtSmsSendActivityTempLateEvent for whichever
        // subscriber listens, then closes this list.
        mAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var bean = mAdapter.data[position]
                EventBus.getDefault().post(CjDtSmsSendActivityTempLateEvent(bean.content))
                this@CjDtSmsSendSmsTemplateListActivity.finish()
            }
        })

        // Only textDesc is handled, and it reaches here because convert registers it with
        // addOnClickListener; it opens the editor with the row's id, title and content.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.textDesc -> {
                        var bean = mAdapter.data[position]
                        CjDtSmsSendSmsTemplateDescActivity.startCjDtSmsSendSmsTemplateDescActivity(mContext,"编辑短信模板", bean.id,bean.title,bean.content)
                    }
                }
            }
        })

        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
        // Once attached, the adapter calls onLoadMoreRequested when the list is scrolled to its
        // end.
        mAdapter.setOnLoadMoreListener(this, findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView))

    }

    /**
     * Runs on the first resume too, so this is also the initial load, and edits made in the detail
     * screen show up on return.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onDestroy() {
        // Disposes any pending list request so no reply reaches the adapter after the activity is
        // destroyed.
        templateListDisposables.clear()
        super.onDestroy()
    }

    /**
     * isOnLoadMore is cleared here, so onNext replaces the data even while a load-more is pending.
     */
    override fun onRefresh() {
        LogE("refresh")
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * Steps the page before the request, for example from page 2 to page 3; onLoadMoreFailed steps
     * it back if the request fails.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Does nothing for a refresh; only a pending load-more has its counter rolled back and the
     * adapter's failed footer shown.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }


    /**
     * Binds one template row: the title, passed through printNoNull, goes into textBankName, and
     * textDesc is registered so its taps reach onItemChildClick.
     */
    class CjDtSmsSendHistoryAdapter(@LayoutRes layoutResId: Int, data: List<SmslistResponse.DataBean>?) : BaseQuickAdapter<SmslistResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: SmslistResponse.DataBean?) {
            helper.addOnClickListener(R.id.textDesc)
            helper.setText(R.id.textBankName,printNoNull(item!!.title))
        }
    }

    fun netLogE(str: String) {
        LogE("${TAG}：" + str)
    }

    //显示刷新状态和loading，请求期间禁止下拉刷新
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
        // Disabling the layout keeps a second pull from starting another request while this one
        // runs.
        findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false)
        showLoading()
    }

    //隐藏刷新状态和loading，恢复下拉刷新
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
            findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

//    短信模板列表
    private fun netWork() {
        LogE("${TAG}")
        // The repository and the error handler are looked up from the app component on every call
        // rather than kept in fields.
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        // Because of the later subscribeOn, enableswipeLayout runs on the main thread; retryWhen
        // sits upstream of doOnSubscribe and doFinally, so the spinner stays on through retries
        // and is cleared once after success, error or dispose.
        val observable: io.reactivex.Observable<SmslistResponse> =
                repositoryManager.createRepository(CommonRepository::class.java)
                        .Smslist(curParge.toString() + "")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                        .doOnSubscribe { disposable: io.reactivex.disposables.Disposable ->
                            //显示loading
                            enableswipeLayout()
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            //隐藏loading
                            disenableswipeLayout()
                        }
        val errorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        // This extra doOnSubscribe registers the subscription in templateListDisposables before
        // any result can arrive.
        observable.doOnSubscribe { templateListDisposables.add(it) }.subscribe(object : ErrorHandleSubscriber<SmslistResponse>(errorHandler) {
            override fun onNext(commonResponse: SmslistResponse) {
                //返回结果
                if (commonResponse.status == 1){
                    val dataBeans = commonResponse.data
                    PARGE_MAX_ROW =commonResponse.page.pageSize
                    // Load-more branch: rows are appended; an empty page ends paging, and a short
                    // page, say 4 rows with pageSize 10, appends the 4 and then ends paging.
                    if (isOnLoadMore){
                        isOnLoadMore=false
                        mAdapter.loadMoreComplete()
                        if (dataBeans.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter.loadMoreComplete()
                            mAdapter.addData(dataBeans)
                            if (dataBeans.size < PARGE_MAX_ROW){//最后一页
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：${dataBeans.size}")
                                mAdapter.loadMoreEnd()
                            }
                        }
                    }else{//刷新
                        // Refresh branch: the adapter's rows are replaced, and fewer rows than
                        // pageSize means there is no next page, so load-more is closed at once.
                        if (dataBeans.size >0){
                            netLogE("刷新，添加数据")
                            mAdapter.setNewData(dataBeans!!)
                            if (dataBeans.size < PARGE_MAX_ROW){//最后一页
                                netLogE("刷新 数量不够多，最后一页数据：${dataBeans.size}")
                                mAdapter.loadMoreEnd()
                            }

                        }else{
                            // An empty first page clears the list, closes load-more and shows
                            // noDataView.
                            netLogE("刷新，没有数据")
                            mAdapter.setNewData(ArrayList<SmslistResponse.DataBean>())
                            mAdapter.loadMoreEnd()
                            mAdapter.setEmptyView(noDataView)
                        }
                    }
                }else{
                    // When status is not 1, a pending load-more is marked failed, the message goes
                    // to a toast and rows already loaded stay in the adapter.
                    onLoadMoreFailed()
                    mAdapter.setEmptyView(noDataView)
                    ToastUtils.showShort(printNoNullNetRet(commonResponse.info).toString(), )
                }
            }

            override fun onError(t: Throwable) {
                // Runs before the shared handler so the page counter is rolled back whatever the
                // handler then does with the error.
                onLoadMoreFailed()
                super.onError(t)
            }
        })

    }

}
