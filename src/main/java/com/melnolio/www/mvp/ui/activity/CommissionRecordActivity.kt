/*
 * Shows a paged list of commission records for one year-month, along with the total commission the
 * server reports. initData sets the month string dat to the current month, wires the RecyclerView
 * to the adapter and calls onRefresh; picking a month in the picker replaces dat and refreshes
 * again. onRefresh and onLoadMoreRequested only adjust curParge and isOnLoadMore before calling
 * netWork. netWork sends the request, locks the swipe layout while it runs, and in onNext uses
 * isOnLoadMore to decide whether to append or replace. mAdapter is assigned only in
 * obtainPresenter and is dereferenced with !! everywhere else, so that must happen before
 * initData.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.CommissionrecordResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.CommissionRecordPresenter
import com.melnolio.www.mvp.ui.adapter.CommissionRecordAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * The activity is its own refresh and load-more listener, so it passes itself to the swipe layout
 * and to the adapter.
 */
class CommissionRecordActivity : BaseActivity<CommissionRecordPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Stays null until obtainPresenter creates it; every later use assumes it is set.
     */
    private var mAdapter: CommissionRecordAdapter? = null
    /**
     * Kept as a field so initRecycle adds the divider only when none has been created yet.
     */
    private var itemDecoration: DividerDecoration? = null
    /**
     * Created in initRecycle and reused as the adapter's empty view after an empty refresh or a
     * failed response.
     */
    var noDataView:View?= null;

    companion object {

        /**
         * Starts the activity with a plain explicit intent and no extras; the list always opens on
         * the current month.
         */
        fun startCommissionRecordActivity(mContext: Context){
            val intent:Intent = Intent(mContext,CommissionRecordActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        setTitle(R.string.CommissionRecordTitle)
        // dat is both the month filter sent to the server and the text shown in textMonth;
        // prepending "" makes the result a String.
        dat ="" + ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis()))
        initRecycle(findViewById<RecyclerView>(R.id.mRecyclerView))
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter=mAdapter
        // The load-more listener is registered before the first refresh.
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
        findViewById<TextView>(R.id.textMonth).setOnClickListener({
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            // Calendar months are zero-based, so the range runs from 23 February 2014 to 28 March
            // 2027.
            startDate.set(2014, 1, 23)
            val endDate = Calendar.getInstance()
            endDate.set(2027, 2, 28)
            var  pvTime = TimePickerBuilder(this,
                    OnTimeSelectListener { date, v ->//选中事件回调
                        dat= ProjectDateUtils.getNewDateByYM(date);
                        onRefresh();
                    }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确定按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择时间")//标题文字
                    .setTitleColor(ContextCompat.getColor(this,R.color.textFour))//标题文字颜色
                    .setDividerColor(ContextCompat.getColor(this,R.color.lineSecond))//设置分割线的颜色
                    .setTextColorCenter(ContextCompat.getColor(this,R.color.textFirst))//设置选中项的颜色
                    .setTitleBgColor(ContextCompat.getColor(this,R.color.white))//标题背景颜色
                    .setBgColor(ContextCompat.getColor(this,R.color.white))//滚轮背景颜色
                    .setSubmitColor(ContextCompat.getColor(this,R.color.textSeven))//确定按钮文字颜色
                    .setCancelColor(ContextCompat.getColor(this,R.color.textSeven))//取消按钮文字颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setType(booleanArrayOf(true, true, false, false, false, false))//分别对应年月日时分秒，默认全部显示
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .isDialog(true)/*是否弹出对话框*/
                    .build()

            pvTime.show()

            // The dialog container and window are adjusted after show().
            val mDialog: Dialog = pvTime.dialog
            // The picker content stretches to full width with no side margins and sits at the
            // bottom, matching the window gravity set below.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin =0
            params.rightMargin =0
            pvTime.getDialogContainerLayout().setLayoutParams(params)
            val dialogWindow = mDialog.getWindow()
            // Animation, gravity and dim are applied only when the dialog has a window.
            if (dialogWindow!=null){
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)//设置灰度
            }
        })
    }

    override fun obtainPresenter(): CommissionRecordPresenter {
        // The adapter starts with an empty list that later responses replace or extend.
        mAdapter = CommissionRecordAdapter(R.layout.item_commission_record, ArrayList())
        return CommissionRecordPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_commission_record
    }

    override fun showLoading() {
        // Shows the shared loading dialog with an empty message.
        LoadingDialog.getInstance().setDialog(this,"")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * 显示信息
     *
     * @param message 消息内容, 不能为 `null`
     */
    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * 处理 [Message]
     *
     * @param message 不能为 `null`
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        val code = message.what
    }


    /**
     * 初始化RecyclerView
     * @param recyclerView
     */
    private fun initRecycle(recyclerView: RecyclerView) {
        // The pull-to-refresh gesture is routed to onRefresh here.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager=layoutManager

        if (itemDecoration == null){
            // The size arguments are converted from dp to pixels and truncated with toInt().
            itemDecoration = DividerDecoration(
                    ContextCompat.getColor(this,R.color.lineSecond),
                    DpUtils.convertDpToPixel(1f,this).toInt(),
                    DpUtils.convertDpToPixel(14f,this).toInt(),
                    DpUtils.convertDpToPixel(14f,this).toInt())
            itemDecoration.let {
                recyclerView.addItemDecoration(it!!)
            }
        }

        // Built once and reused for every empty state, so each empty or failed load shows the same
        // view.
        noDataView= DataStatusViewUtils.getView(this,3, "",null );
    }


    override fun onRefresh() {
        LogE("refresh");
        // Load-more is switched off for the refresh, and clearing isOnLoadMore with page 1 makes
        // onNext replace the list instead of appending to it.
        mAdapter!!.setEnableLoadMore(false);
        isOnLoadMore=false;
        curParge =1;
        netWork();
    }



    /**
     * Tells onNext whether to append or replace, and tells onLoadMoreFailed whether a page
     * increment must be undone.
     */
    internal var isOnLoadMore:Boolean = false;
    override fun onLoadMoreRequested() {
        isOnLoadMore=true;
        LogE("loadMore");
        // The page is advanced before the request, so after page 1 the next call asks for page 2.
        curParge +=1;
        netWork();
    }

    /**
     * Rolls back the optimistic increment, so a failed request for page 3 leaves curParge at 2 and
     * the next load-more asks for page 3 again; a failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed(){
        if (isOnLoadMore){
            isOnLoadMore=false;
            curParge -=1;
            mAdapter!!.loadMoreFail();
        }
    }
    fun  LogE(message:String){
        LogUtils.e(TAG, "" + message);
    }

    /**
     * Prepends TAG and a colon, and LogE then logs the result under TAG as well.
     */
    fun netLogE(str:String){
        LogE(TAG+"："+str)
    }


    /**
     * Runs when the request is subscribed: it shows the spinner, disables the pull gesture so no
     * second refresh can start, and opens the loading dialog. doFinally undoes all three through
     * disenableswipeLayout.
     */
    fun enableswipeLayout(){
        LogE( "enableswipeLayout");

        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing=true
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled=false
        showLoading()
    }

    fun disenableswipeLayout(){
        LogE("disenableswipeLayout");
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing=false
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled=true
        hideLoading()
    }

    //网络请求需要的参数
    var curParge:Int =1;
    /**
     * Starts at 10 and is overwritten with the server's pageSize on every successful response; a
     * page shorter than this is treated as the last.
     */
    var PARGE_MAX_ROW:Int =10;
    var dat:String ="";
    private fun netWork(){
        LogE(TAG.toString())
        // The label shows the month being requested before the response arrives.
        findViewById<TextView>(R.id.textMonth).text= dat


        val mCommonRepository: CommonRepository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)

        // Only the page number, as a string, and the month are sent; the page size comes back in
        // the response.
        val  observable:Observable<CommissionrecordResponse> = mCommonRepository.commissionrecord(
                curParge.toString(),
                dat)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe({
                    enableswipeLayout();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenableswipeLayout();
                };

        val rxErrorHandler:RxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
        // Errors reaching this subscriber are passed to the app-wide RxErrorHandler.
        observable.subscribe(object :ErrorHandleSubscriber<CommissionrecordResponse>(rxErrorHandler){
            override fun onNext(response: CommissionrecordResponse) {
                // A status of 1 is treated as success.
                if (response.status ==1){
                    findViewById<TextView>(R.id.textCommission).text ="共获得佣金 "+response.all_money;
                    PARGE_MAX_ROW=response.page.pageSize;
                    var datas: List<CommissionrecordResponse.DataBean> = response.data
                    //刷新步骤
                    if (isOnLoadMore){
                        isOnLoadMore=false;
                        mAdapter!!.loadMoreComplete();
                        // An empty page means there is nothing more to load.
                        if (datas.size <= 0){
                            netLogE("加载更多，没有数据");
                            mAdapter!!.loadMoreEnd() ;
                        }else{
                            netLogE("加载更多，updateRecyclerView");
                            mAdapter!!.loadMoreComplete();
                            mAdapter!!.addData(datas);
                            // For example, with pageSize 10, a page of 4 items is appended and
                            // then load-more is ended, so no further page is requested.
                            if (datas.size < PARGE_MAX_ROW){
                                netLogE("isOnLoadMore 数量不够多，最后一页数据："+datas.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    }else{
                        // Refresh result: the list for the month is replaced from page 1.
                        if (datas.size>0){
                            netLogE("刷新，添加数据");
                            mAdapter!!.setNewData(datas);
                            if (datas.size < PARGE_MAX_ROW){
                                netLogE("刷新 数量不够多，最后一页数据："+datas.size);
                                mAdapter!!.loadMoreEnd()
                            }
                        }else{
                            netLogE("刷新，没有数据");
                            // An empty refresh clears the previous month's rows before the empty
                            // view is shown.
                            mAdapter!!.setNewData(ArrayList<CommissionrecordResponse.DataBean>());
                            mAdapter!!.loadMoreEnd();
                            mAdapter!!.setEmptyView(noDataView);
                        }
                    }
                }else{
                    // Any status other than 1 counts as a failure: a pending load-more is marked
                    // failed and the no-data view is shown.
                    onLoadMoreFailed();
                    mAdapter!!.setEmptyView(noDataView);
                    ToastUtils.showShort("数据请求失败");
                }
            }

            override fun onError(t: Throwable) {
                // The page counter is rolled back and the adapter shows load-more failure before
                // the shared error handler runs.
                onLoadMoreFailed();
                super.onError(t);
            }
        })
    }
}
