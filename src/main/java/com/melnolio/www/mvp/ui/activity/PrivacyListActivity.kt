/*
 * Shows the account and privacy settings screen, with a paged list of privacy options, each with
 * an on/off switch, plus rows to unbind the account and to close it. netWork loads pages into
 * MyAdapter; refresh and load-more share curParge and isOnLoadMore to decide whether a page
 * replaces or extends the list. Tapping a row or its switch flips that item's act and sends every
 * act back through settingspushSettingsList. Unbinding, once confirmed in a dialog, clears stored
 * login and IM data, shuts down TUIKit and returns to the start page.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.SettingsprivacyListResponse
import com.melnolio.www.app.net.response.settingspushSettingsListResponse
import com.melnolio.www.app.net.response.settingsunBindResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.qcloud.tim.uikit.TUIKit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/*
* 账号与隐私信息
**/
class PrivacyListActivity: MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Starts the screen from any Context; no extras are passed because the screen loads everything
     * itself.
     */
    companion object {
        fun startPrivacyListActivity(context: Context) {
            context.startActivity(Intent(context, PrivacyListActivity::class.java))
        }
    }

    /**
     * Page size threshold: a page with fewer rows than this is treated as the last one, so 7 rows
     * ends load-more while 10 keeps it open.
     */
    var PARGE_MAX_ROW = 10
    var noDataView: View? = null
    /**
     * True only while a load-more request is in flight; onNext and onLoadMoreFailed read it to
     * choose between replacing the list and appending to it, then reset it.
     */
    internal var isOnLoadMore = false
    /**
     * 1-based page number sent to the server; refresh resets it to 1, load-more increments it
     * before the request and a failed load-more rolls it back.
     */
    var curParge = 1
    /**
     * Holds the first page's response; its close_account_url feeds the close-account row and its
     * type list supplies the acts sent on each toggle.
     */
    var mSettingsprivacyListResponse = SettingsprivacyListResponse()
    private var mAdapter: MyAdapter?=null
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_privacy_list
    }

    /**
     * The adapter must exist before onRefresh runs, because onRefresh and the network callbacks
     * dereference mAdapter with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("账号和隐私")
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()

        // The unbind request runs only from the dialog's confirm button; cancel does nothing.
        findViewById<RelativeLayout?>(R.id.jiebangLL).setOnClickListener {
            MaterialDialog(mContext).show {
                message(text = "确定要解绑么？")
                positiveButton(text = "确定") {
                    settingsunBind()
                }
                negativeButton(text = "取消") {
                }
            }
        }


        // Before the first page arrives, the default response's URL is passed; any exception while
        // opening the web page is printed and not rethrown.
        findViewById<RelativeLayout?>(R.id.zhuxiaoLL).setOnClickListener {
            try {
                MyWebViewActivity.startMyWebViewActivity(mContext, "注销账号", mSettingsprivacyListResponse.close_account_url)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        RecyclerViewUtils.configRecyclerView(findViewById(R.id.mRecyclerView), LinearLayoutManager(this))

        initRecycle(findViewById(R.id.mRecyclerView))
        mAdapter = MyAdapter(R.layout.item_privacylist, ArrayList<SettingsprivacyListResponse.TypeBean>())
        // Flips the tapped item: act 0 becomes 1, and any other value, for example 2, becomes 0.
        // The whole act list is then saved at once, not just this item.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if(mAdapter!!.getData().get(position).act==0){
                mAdapter!!.getData().get(position).act=1
            }else{
                mAdapter!!.getData().get(position).act=0
            }
            mAdapter!!.notifyDataSetChanged()
            settingspushSettingsList()
        }
        // Same toggle as a row tap, fired when the switch registered in MyAdapter.convert is
        // tapped.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if(mAdapter!!.getData().get(position).act==0){
                mAdapter!!.getData().get(position).act=1
            }else{
                mAdapter!!.getData().get(position).act=0
            }
            mAdapter!!.notifyDataSetChanged()
            settingspushSettingsList()
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Load-more is tied to the RecyclerView, so reaching the end calls onLoadMoreRequested.
        mAdapter?.setOnLoadMoreListener(this, findViewById(R.id.mRecyclerView))

        // Fetches page 1 as soon as the screen is set up.
        onRefresh()
    }





    private fun initRecycle(recyclerView: RecyclerView?) {
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = mLayoutManager


        // The empty view's retry calls netWork with the current curParge and does not reset the
        // page.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") {
            netWork()
        }
    }

    /**
     * Load-more is disabled so it cannot fire while page 1 is loading; the refresh branch in
     * onNext turns it back on.
     */
    override fun onRefresh() {
        LogUtils.e("refresh")
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge += 1
        netWork()
    }

    /**
     * Only undoes a pending load-more: on page 3 a failure sets curParge back to 2, so the next
     * load-more asks for page 3 again. A failed refresh leaves the state as it is.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge -= 1
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * Failed requests are retried with a delay before the error reaches the ErrorHandleSubscriber.
     * The spinner shown on subscribe is cleared in doFinally whether the request succeeds or
     * fails.
     */
    private fun netWork() {
        ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .settingsprivacyList("${curParge}")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    // Shows the refresh spinner and disables swiping, so the user cannot start a
                    // second refresh while this request runs.
                    enablemSwipeRefreshLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disenablemSwipeRefreshLayout() }//执行完成后是否关闭刷新动画
                .subscribe(object : ErrorHandleSubscriber<SettingsprivacyListResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    override fun onNext(responseInfo: SettingsprivacyListResponse) {
                        if (responseInfo.status == 1) {
                            // A later page is appended to the first page's type list (the adapter's
                            // data), so the save still sends one act per shown row.
                            if (!isOnLoadMore) mSettingsprivacyListResponse = responseInfo
                            val mList: MutableList<SettingsprivacyListResponse.TypeBean> =
                                responseInfo.type

                            // Load-more path: an empty page ends paging, while a non-empty one is
                            // appended and ends paging only if it is shorter than PARGE_MAX_ROW.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (mList == null || mList.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(mList)
                                    if (mList?.size!! < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + mList?.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh path: re-enables the load-more that onRefresh turned
                                // off, then replaces the list. An empty first page clears the
                                // list, ends paging and shows noDataView.
                                mAdapter!!.setEnableLoadMore(true)
                                if (mList != null && mList?.size!! > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(mList)

                                    if (mList.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + mList?.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }

                            }
                        } else {
                            // Any status other than 1 fails a pending load-more, shows the empty
                            // view and the server's message, and the list is left unchanged.
                            onLoadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("${printNoNullNetRet(responseInfo.info)}")

                        }
                    }

                    // Rolls back a pending load-more before the shared error handler reports the
                    // failure.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }
    /**
     * Sends one act value per item, in list order, so acts 1, 0, 1 become the array "1", "0", "1".
     * The server gets the full state after each toggle.
     */
    private fun settingspushSettingsList(){
        try {
            var act = Array<String>(mSettingsprivacyListResponse.type.size){""}
            for(i in 0 until mSettingsprivacyListResponse.type.size){
                act[i]="${mSettingsprivacyListResponse.type.get(i).act}"
            }
            ArtUtils.obtainAppComponentFromContext(mActivity)
                    .repositoryManager()
                    .createRepository(CommonRepository::class.java)
                    .settingspushSettingsList(act)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe {
                        enablemSwipeRefreshLayout()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disenablemSwipeRefreshLayout() }//执行完成后是否关闭刷新动画
                    .subscribe(object : ErrorHandleSubscriber<settingspushSettingsListResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                        override fun onNext(responseInfo: settingspushSettingsListResponse) {
                            // Status is compared as text, so only a status that prints as "1"
                            // counts as success; otherwise the server's info text is shown.
                            if("1"!="${responseInfo.status}"){
                                ToastUtils.showShort("${responseInfo.info}")
                                return
                            }
                            ToastUtils.showShort("操作成功")
                        }
                    })
        }catch (e: Exception){
            // Catches only exceptions thrown while building the array or subscribing; request
            // errors go to the ErrorHandleSubscriber.
            e.printStackTrace()
            ToastUtils.showShort("数据加载失败")
        }
    }
    /**
     * Binds each option's title, description and switch; the switch shows checked only when act
     * equals 1.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<SettingsprivacyListResponse.TypeBean>) : BaseQuickAdapter<SettingsprivacyListResponse.TypeBean, BaseViewHolder>(layoutResId, data){
        override fun convert(helper: BaseViewHolder, item: SettingsprivacyListResponse.TypeBean?) {
            helper.setText(R.id.titleTv, printNoNull(item!!.n))
            helper.setText(R.id.contentTv, printNoNull(item.intro))
            helper.getView<SwitchCompat>(R.id.checkbox).isChecked = item.act==1
            // Registers the switch as a clickable child, so tapping it reaches
            // setOnItemChildClickListener rather than the row click listener.
            helper.addOnClickListener(R.id.checkbox)
        }
    }

    /**
     * Prefixes log lines with TAG so this screen's paging logs can be told apart.
     */
    fun netLogE(str:String){
        LogE("${TAG}："+str)
    }
    /**
     * Sets the spinner and swipe lock as a pair with disenablemSwipeRefreshLayout, which every
     * request here calls in doFinally.
     */
    fun enablemSwipeRefreshLayout(){
        LogE("enablemSwipeRefreshLayout")
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setRefreshing(true)
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(false)
        showLoading()
    }
    /**
     * Exceptions while restoring the views are printed and not rethrown.
     */
    fun disenablemSwipeRefreshLayout(){
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setRefreshing(false)
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setEnabled(true)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Uses the plain loading dialog rather than the swipe spinner, since the list is not reloaded.
     */
    fun settingsunBind() {
        ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .settingsunBind()
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<settingsunBindResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(responseInfo: settingsunBindResponse) {
                        // The server's message is shown whether or not unbinding succeeded.
                        ToastUtils.showShort("${responseInfo.info}")
                        // On success, the stored user token and id are cleared before leaving, so
                        // the start page finds no logged-in user.
                        if (responseInfo.status == 1) {
                            //ust 置空
                            SPUtils.getInstance().put("ustoken", "")
                            SPUtils.getInstance().put("uid", "")
                            //im 置空
                            SPUtils.getInstance().put("TUIKitAppid", 0)
                            SPUtils.getInstance().put("TUIKitImId", "")
                            SPUtils.getInstance().put("TUIKitSig", "")
                            SPUtils.getInstance().put("DEVICEID", "")
                            ProjectSPUtils.setIsV(false)
                            ProjectSPUtils.setCompany("")
                            // The IM SDK is shut down after its stored credentials are cleared.
                            TUIKit.unInit()
                            TUIKit.removeIMEventListener(null)
                            //返回启动页

                            StartPageActivity.startStartPageActivity(this@PrivacyListActivity)
                            // This screen is closed after the start page is launched, so the user
                            // does not come back to it with Back.
                            this@PrivacyListActivity.finish()
                        }
                    }
                })

    }
}
