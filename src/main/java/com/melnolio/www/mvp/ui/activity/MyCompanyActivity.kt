/*
 * Shows a paged, searchable staff list for the user's company and lets the user switch sub-company
 * or share an invite. onRefresh and onLoadMoreRequested set the page state (curParge,
 * isOnLoadMore) and both call Mycompany. Mycompany cancels any earlier request, sends uid, pid,
 * the search text and the page, and its onNext either replaces or appends adapter data depending
 * on isOnLoadMore. If a load-more request fails, onLoadMoreFailed rolls the page back.
 * pubinvitebefore is a separate request that opens a share dialog.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.OnClick

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.BottomCompanySubDataDialog
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.net.response.MycompanyResponse
import com.melnolio.www.app.net.response.PubshareResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyCompanyPresenter
import com.melnolio.www.mvp.ui.adapter.MyCompanyAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/***
 * 我的公司
 */
class MyCompanyActivity : BaseActivity<MyCompanyPresenter>(),IView,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Returns the layout resource id that the base class inflates for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_company
    }

    /**
     * The title comes from the "title" extra put by startMyCompanyActivity; any exception here is
     * printed and ignored.
     */
    override fun initData(savedInstanceState: Bundle?) {
        try{
        setTitle(intent.getStringExtra("title"))}
        catch(e:Exception){e.printStackTrace()}
        findViewById<TextView>(R.id.textRight).setOnClickListener { pubinvitebefore() }
        findViewById<LinearLayout>(R.id.countLL).setOnClickListener { startActivity(Intent(this, DepartmentApplyActivity::class.java)) }
        noDataView = DataStatusViewUtils.getView(
            this, 3, "", null
        )

        RecyclerViewUtils.configRecyclerView(
            findViewById<RecyclerView>(R.id.mRecyclerView),
            LinearLayoutManager(this)
        )
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.setOnRefreshListener(this)
        // Attaches myCompanyAdapter, which is only assigned in obtainPresenter.
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = myCompanyAdapter
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.isRefreshing = true
        findViewById<EditText>(R.id.inputTv).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke restarts from page 1. Mycompany disposes the previous request first,
            // so only the latest query's results reach the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onRefresh()
            }

        })

    }


    var pid = ""
    var keywords=""
    private var myCompanyAdapter: MyCompanyAdapter? = null
    var PARGE_MAX_ROW = 10
    var noDataView: View? = null
    /**
     * One-based page number, sent to the server as a string.
     */
    var curParge = 1
    /**
     * Besides the presenter, this builds the adapter. Tapping an item opens a web view with its
     * url_title and url, and load-more requests come back to this activity.
     */
    override fun obtainPresenter(): MyCompanyPresenter {
        myCompanyAdapter=MyCompanyAdapter(R.layout.item_my_company_staff, ArrayList())
        myCompanyAdapter!!.setOnItemClickListener { adapter, view, position ->
            var item= myCompanyAdapter!!.getItem(position)!!
            MyWebViewActivity.startMyWebViewActivity(this,item.url_title,item.url)
        }
        myCompanyAdapter!!.setOnLoadMoreListener(this)
        return MyCompanyPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() = LoadingDialogUtils.showLoading(this)
    override fun hideLoading() = LoadingDialogUtils.dismissLoadDialog()
    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // No message codes are handled, so every message is ignored.
        when (message.what) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 1, so coming back from the web view or DepartmentApplyActivity
        // drops any extra pages already loaded.
        onRefresh()
    }

    override fun onDestroy() {
        // Cancels a pending list request so its callbacks do not run against a destroyed screen.
        mycompanyDisposable?.dispose()
        super.onDestroy()
    }

    override fun onRefresh() {
        // Load-more is switched off so it cannot fire while page 1 is being reloaded.
        myCompanyAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.isRefreshing = false
        Mycompany()
    }
    /**
     * Decides whether the next response is appended (true) or replaces the list (false).
     */
    internal var isOnLoadMore = false
    private var mycompanyDisposable: Disposable? = null
    /**
     * The page is advanced before the request. If it fails it is rolled back: at page 2 a load
     * asks for 3, an error returns curParge to 2, and the next attempt asks for 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        curParge++
        Mycompany()
    }

    /**
     * Acts only on a failed load-more. A failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            myCompanyAdapter!!.loadMoreFail()
        }
    }

    fun netLogE(message: String) {
        LogUtils.e(TAG,""+message)
    }

    /**
     * Retries with a delay on error. The first doOnSubscribe shows the loading dialog, doFinally
     * hides it, and the second doOnSubscribe keeps the disposable so the next call or onDestroy
     * can cancel it.
     */
    fun Mycompany() {
        mycompanyDisposable?.dispose()
        keywords = findViewById<EditText>(R.id.inputTv).text.toString()
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager().createRepository(CommonRepository::class.java)
            .Mycompany(SPUtils.getInstance().getString("uid"),pid,keywords,""+curParge)

            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .doOnSubscribe { mycompanyDisposable = it }
            .subscribe(
                object : ErrorHandleSubscriber<MycompanyResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@MyCompanyActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(response: MycompanyResponse) {
                        // The response is kept in the companion object. A status other than 1
                        // shows an empty toast and closes the screen.
                        mMycompanyResponse=response
                        if (1 == response.status) {
                            try{
                                if(findViewById<TextView>(R.id.companyName).text.toString().length==0)findViewById<TextView>(R.id.companyName).setText(printNoNull(response.des[0].name))
                                setTitle(printNoNull(response.des[0].name))}
                            catch(e:Exception){e.printStackTrace()}
                            try{
                                // A non-numeric count throws and skips this block. A count above 0
                                // shows the count row and the number; otherwise only the number is
                                // hidden.
                                findViewById<TextView>(R.id.countTv).setText(response.count.toString())
                                if(Integer.parseInt(response.count)>0){findViewById<LinearLayout>(R.id.countLL).visibility=View.VISIBLE
                                    findViewById<TextView>(R.id.countTv).visibility=View.VISIBLE
                                } else findViewById<TextView>(R.id.countTv).visibility=View.GONE
                            }
                            catch(e:Exception){e.printStackTrace()}
                            if("1".equals(response.app_admin))findViewById<LinearLayout>(R.id.countLL).visibility=View.VISIBLE
                            else findViewById<LinearLayout>(R.id.countLL).visibility=View.GONE

                            // The click listener is set only when subdata is non-empty. A later
                            // response with empty subdata keeps the listener and the response from
                            // an earlier one.
                            if(response.subdata!=null&&response.subdata.size>0)findViewById<LinearLayout>(R.id.companyNameLL).setOnClickListener {
                                BottomCompanySubDataDialog.show(this@MyCompanyActivity, false,response, object : BottomCompanySubDataDialog.CallBack {
                                    // Picking a sub-company shows its name, stores its id as pid
                                    // and reloads page 1. A null id throws at the !!.
                                    override fun chooseEnd(companyName: String?, companyId: String?) {
                                        this@MyCompanyActivity.findViewById<TextView>(R.id.companyName).setText(companyName.toString())
                                        pid=companyId!!
                                        this@MyCompanyActivity.onRefresh()
                                    }
                                })
                            }
                            PARGE_MAX_ROW = response.page.pageSize

                            val data = response.data
                            // Load-more branch. An empty page ends loading. Otherwise the rows are
                            // appended, and a short page also ends loading: with pageSize 10 and 4
                            // rows, the 4 are added and no further pages are requested.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                myCompanyAdapter!!.loadMoreComplete()
                                //未获取到数据时，则显示无更多数据图标
                                if (data.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    myCompanyAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")

                                    //更新
                                    myCompanyAdapter!!.loadMoreComplete()
                                    myCompanyAdapter!!.addData(data!!)

                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                        myCompanyAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh branch. The list is replaced by page 1; with no rows it
                                // is cleared, loading is ended and the empty view is shown.
                                if (data.size > 0) {
                                    netLogE("刷新，添加数据")
                                    myCompanyAdapter!!.setNewData(data)
                                    if (data.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                        myCompanyAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    myCompanyAdapter!!.setNewData(ArrayList())
                                    //无数据
                                    myCompanyAdapter!!.loadMoreEnd()
                                    myCompanyAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        }
                        else {
                            ToastUtils.showShort("")
                            finish()
                        }
                    }

                    // Rolls back a load-more page first, then leaves the error to the shared error
                    // handler.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    /**
     * Fetches invite-share data for the user. Only status 1 leads to a share dialog, built as a
     * type 2 ShareBean from invite_share; any other status does nothing. No disposable is kept, so
     * this request is not cancelled in onDestroy.
     */
    fun pubinvitebefore(){
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager().createRepository(CommonRepository::class.java)
            .pubshare(SPUtils.getInstance().getString("uid"))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(
                object : ErrorHandleSubscriber<PubshareResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@MyCompanyActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(response: PubshareResponse) {
                        if (1 == response.status) {
                            var bean=ShareUtils.ShareBean()
                            bean.type=2
                            bean.image=response.invite_share.shareImg
                            bean.title=response.invite_share.shareTitle
                            bean.content=response.invite_share.sms
                            bean.url=response.invite_share.shareUrl
                            ShareDialog.share(this@MyCompanyActivity,bean,null,booleanArrayOf(true, false, true, true, false, true),null)
                        }
                    }
                })
    }

    /**
     * Bound to the right image view; the handler is empty.
     */
    @OnClick(R.id.imageRight)
    fun onViewClicked() {}

    companion object {
        fun startMyCompanyActivity(mContext: Context, title: String) {
            var intent = Intent(mContext, MyCompanyActivity::class.java)
            intent.putExtra("title", title)
            mContext.startActivity(intent)
        }
        var mMycompanyResponse =MycompanyResponse()
    }
}
