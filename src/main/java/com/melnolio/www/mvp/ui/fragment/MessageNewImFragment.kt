/*
 * Shows a paged, pull-to-refresh list of chat conversations, each row with a nickname, the latest
 * message, its time and a round avatar. The list is built lazily in onFragmentFirst, which creates
 * the adapter and then calls onRefresh. onRefresh, load-more, onResume and the IM_LIST_MSG event
 * all call netWork, which asks CommonRepository.getHistory for page curParge using the stored
 * im_token. onNext uses isOnLoadMore to decide whether rows are appended to the adapter or replace
 * its data. curParge, isOnLoadMore and mAdapter are shared by all of these paths, and mAdapter
 * must exist before any of them calls into it.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.FaceUtil
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.HistoryResponse
import com.melnolio.www.mvp.ui.activity.ChatMessageActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own pull-to-refresh listener and its own load-more listener, so swipes and
 * scrolling to the list end both come back into onRefresh and onLoadMoreRequested.
 */
class MessageNewImFragment : BaseLazyLoadFragment(),IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled from the second newInstance argument (ARG_PARAM2) in onFragmentFirst.
     */
    var type: String=""
    var noDataView: View? = null
    private var itemDecoration: DividerDecoration? = null
    private var mAdapter: MyAdapter? = null
    /**
     * Page-size threshold: a page holding fewer rows than this is taken as the last page. The
     * value is not sent to getHistory.
     */
    var  PARGE_MAX_ROW=10;
    /**
     * One-based page number, sent to getHistory as a string. Load-more increments it, and a failed
     * load-more decrements it again.
     */
    var  curParge=1;
    var netType=""
    /**
     * Java code sets this property through setId, while Kotlin code uses id_2.
     */
    @set:JvmName("setId")
    var id_2=""
    var name=""

    override fun onFragmentFirst() {
        super.onFragmentFirst()
        // A string template turns a missing argument into the text "null" rather than a null
        // value.
        arguments?.let {
            netType = "${it.getString(ARG_PARAM1)}"
            type = "${it.getString(ARG_PARAM2)}"
        }

        // Must run before setEmptyView below, because initRecycle is what builds noDataView.
        initRecycle(view!!.findViewById<RecyclerView>(R.id.mRecyclerView))
        mAdapter = MyAdapter(R.layout.item_fragment_message_newim, ArrayList<HistoryResponse.DataDTO.ListDTO>())
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Before the chat opens, a recordRead JSON carrying the stored im_token is posted
                // on EventBus as IM_SEND_MSG.
                val recordReadJson="{\"type\":\"recordRead\",\"data\":{\"token\":\"${SPUtils.getInstance().getString("im_token")}\"}}"
                EventBus.getDefault().post(BaseEvent("IM_SEND_MSG", recordReadJson))

                // position indexes the adapter's own data, which is the same list the user sees.
                val dto=mAdapter!!.data[position]
                ChatMessageActivity.startChatMessageActivity(mContext,dto.user.id.toString(),dto.user.nickname)
            }
        })
        mAdapter!!.setEmptyView(noDataView)
        mAdapter!!.setOnLoadMoreListener(this)

        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(mAdapter)//把数据源传入adapter
        // Runs the first fetch only after the adapter is attached, because onRefresh dereferences
        // mAdapter.
        onRefresh()
    }
    override fun getLayoutId(): Int {
        // Registration happens here, each time the layout id is requested. Because the receiver is
        // sticky, it can fire immediately.
        EventBus.getDefault().register(this)
        return R.layout.fragment_message_newim
    }

    override fun initView(rootView: View) {
    }

    private fun initRecycle(recyclerView: RecyclerView?) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        val manager = LinearLayoutManager(context)
        recyclerView!!.setLayoutManager(manager)

        // Builds the shared status view and swaps in the empty-message image. The adapter shows it
        // whenever it has no rows.
        val view_no_data = DataStatusViewUtils.getView(activity, 3, "", null)
        view_no_data.findViewById<ImageView>(R.id.view_no_data_iv).setImageResource(R.drawable.ic_empty_message)
        noDataView=view_no_data
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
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
        }
    }

    /**
     * Binds one HistoryResponse row. The message cell is first set to the raw content and may then
     * be overwritten below.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<HistoryResponse.DataDTO.ListDTO>) : BaseQuickAdapter<HistoryResponse.DataDTO.ListDTO, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: HistoryResponse.DataDTO.ListDTO?) {
            helper.setText(R.id.nameTv, printNoNull(item!!.user.nickname))

            var content=item!!.record.content
            helper.setText(R.id.tvMessage,content);
            // Each "face" before a "[" is stripped, so "face[x]face[y]" becomes "[x][y]" before
            // FaceUtil builds the expression spans; other text keeps "face".
            if(content.startsWith("face[")) {
                content=content.replace("face[","[")
                val spannableString = FaceUtil.getExpressionString(mContext, content)
                helper.setText(R.id.tvMessage, spannableString)
            }
            // A face message no longer starts with "face[" once it has been rewritten above, so
            // only raw "img[" content reaches this branch. It is shown as a fixed label rather
            // than the image markup.
            if(content.startsWith("img[")) {
                helper.setText(R.id.tvMessage, printNoNull(FaceUtil.getExpressionString(mContext, "[图片]")))
            }
            helper.setText(R.id.timeTv, printNoNull(item.record.time_text))
            // The image loader is taken from the app component. It is given the avatar URL, a
            // placeholder, and circle cropping.
            val component = ArtUtils.obtainAppComponentFromContext(mContext)
            component.imageLoader()
                    .loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(item.user.avatar)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(helper.getView<ImageView>(R.id.logoIv))
                            .build())
        }
     }

    /**
     * Turns off load-more while the first page reloads, so a scroll cannot request page 2 during
     * the refresh. Resetting isOnLoadMore makes onNext replace the rows instead of appending.
     */
    override  fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)
        curParge=1;
        isOnLoadMore=false;
        netWork()
    }

    fun  LogE(message : String){
        LogUtils.e("$message");
    }


    fun  netLogE(str : String){
        LogE("$str");
    }


    /**
     * Chooses between append and replace in onNext. It is set by onLoadMoreRequested and cleared
     * by onRefresh and by onNext.
     */
    internal var isOnLoadMore=false

    override  fun onLoadMoreRequested() {
        isOnLoadMore=true;
        LogE("loadMore")
        // For example, with page 1 shown, this requests page 2. If the server then returns a
        // non-200 code, curParge goes back to 1.
        curParge++;
        netWork()

    }

    override fun onResume() {
        // Refetches the first page every time the fragment resumes, not only on first show.
        curParge=1
        netWork()
        super.onResume()
    }
    //刷新，加载更多
    fun enableswipeLayout(){
        LogE("enableswipeLayout")
        // Shows the spinner and blocks pull-to-refresh while a request is running.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing=true
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled=false
    }

    fun disenableswipeLayout(){
        LogE("disenableswipeLayout")
        // doFinally can run after the view is gone, so view!! may throw. The exception is caught
        // here so it does not surface from the Rx chain.
        try {
            hideLoading()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing=false
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled=true
        }catch (e:Exception){
            e.printStackTrace();
        }
    }

    private fun netWork(){

        val token= "${SPUtils.getInstance().getString("im_token")}"
        val mCommonClient = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
        // retryWhen resubscribes to the request with a delay, up to Constant's retry limit.
        // doOnSubscribe sits below the retry, so the spinner starts once per netWork call, and the
        // later subscribeOn(main) runs it on the main thread. doFinally restores the swipe layout
        // after success, error or disposal.
        val observable = mCommonClient.getHistory(token, "$curParge")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable ->
                    enableswipeLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { disenableswipeLayout() })

        // ErrorHandleSubscriber sends errors to this handler, so onNext only deals with responses
        // that arrived.
        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<HistoryResponse>(rxErrorHandler) {
            override fun onNext(model: HistoryResponse) {
                val code=model.code;
                // Any code other than 200 keeps the current rows, ends a pending load-more as
                // failed and shows the server message.
                if(code!=200) {
                    // Undoes the page step taken in onLoadMoreRequested and marks load-more as
                    // failed, so the same page can be asked for again.
                    if(isOnLoadMore) {
                        isOnLoadMore=false
                        curParge--
                        mAdapter!!.loadMoreFail()
                    }
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort("${printNoNullNetRet(model.msg)}")
                    return;
                }
                // Rows for the requested page. An empty list is the signal that nothing is left.
                val mList= model.data.list
                if(isOnLoadMore == true) {
                    isOnLoadMore=false;
                    mAdapter!!.loadMoreComplete()
                    // An empty extra page ends load-more, and the rows already loaded stay on
                    // screen.
                    if(mList.size<=0){
                        netLogE("加载更多，没有数据")
                        mAdapter!!.loadMoreEnd()
                    }else {
                        netLogE("加载更多，updateRecyclerView")
                        mAdapter!!.loadMoreComplete()
                        mAdapter!!.addData(mList)
                        // For example, 10 rows leave load-more open, while 7 rows mean this was
                        // the last page.
                        if(mList.size<PARGE_MAX_ROW) {
                            netLogE("isOnLoadMore 数量不够多，最后一页数据：${mList.size}")
                            mAdapter!!.loadMoreEnd()
                        }
                    }

                }else {
                    if(mList.size>0){
                        netLogE("刷新，添加数据")
                        // A refresh replaces every existing row with page 1.
                        mAdapter!!.setNewData(mList)
                        if(mList.size<PARGE_MAX_ROW) {
                            netLogE("刷新 数量不够多，最后一页数据：${mList.size}")
                            mAdapter!!.loadMoreEnd()
                        }
                    }else {
                        netLogE("刷新，没有数据")
                        // An empty first page clears the list, stops load-more and shows the empty
                        // view.
                        mAdapter!!.setNewData(ArrayList<HistoryResponse.DataDTO.ListDTO>())
                        mAdapter!!.loadMoreEnd()
                        mAdapter!!.setEmptyView(noDataView)
                    }

                }
            }

        })
    }




    companion object {
        /**
         * Keys for the Bundle written by newInstance and read in onFragmentFirst.
         */
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(type: String, param2: String) =
                MessageNewImFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, type)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }


    /**
     * Being sticky, this also receives an IM_LIST_MSG posted before registration, right after
     * register in getLayoutId, and refetches the first page then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveNotiEvent(event: BaseEvent) {
        // Events with other actions are ignored.
        if (event.action.equals("IM_LIST_MSG")) {
            // Starts again from page 1, so the conversation list is reloaded from the top.
            curParge=1
            netWork()
            return
        }
    }


}
