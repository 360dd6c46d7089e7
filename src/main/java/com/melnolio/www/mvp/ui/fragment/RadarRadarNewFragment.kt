/*
 * Shows a paged, searchable list of radar entries under a header of four counters, with
 * pull-to-refresh, load-more, and per-row actions. netWork is the single request path for the
 * list. onRefresh resets to page 1, onLoadMoreRequested advances the page, and isOnLoadMore tells
 * the response handler whether to replace or append rows. Row buttons either call CommonRepository
 * directly or go through the presenter, whose reply returns in handleMessage. Row actions update
 * the adapter item in place and then redraw that row.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShowBottomSendMessageDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.loadmore.CustomLoadMoreView
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.noticeevent.RadarRadarNotificEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.model.entity.DesInfoData
import com.melnolio.www.mvp.model.entity.Radar
import com.melnolio.www.mvp.model.entity.RadarDesinfo
import com.melnolio.www.mvp.presenter.RadarRadarPresenter
import com.melnolio.www.mvp.ui.activity.CustomerDetailsActivity
import com.melnolio.www.mvp.ui.activity.VisitorDetailsActivity
import com.melnolio.www.mvp.ui.adapter.RadarRadarAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RadarRadarNewFragment : BaseFragment<RadarRadarPresenter>(),
    IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Starts at 10 and is overwritten with the server's pageSize on every status-1 response. A
     * page with fewer rows than this is treated as the last page.
     */
    var PARGE_MAX_ROW = 10 //每页加载10行
    /**
     * One-based page number passed to radar(). netWork always requests the current value, and
     * loadMoreFailed steps it back after a failed load-more.
     */
    var curParge = 1 //默认第一页
    var keywords: String? = "" //搜索关键字
    /**
     * Mirrors the value last passed to setUserVisibleHint. doSearch uses it to decide whether to
     * reload at once.
     */
    var isVisibleToUser = false

    var noDataView: View? = null //缺省页view

    //判断是否再加载
    internal var isOnLoadMore = false
    /**
     * Stays null until the first successful response builds the header. The response handler
     * checks it so a load-more can still create the header.
     */
    private var viewRadar: View? = null
    private var textTips: TextView? = null
    private var ivTip: ImageView? = null
    private var mInflate: View? = null

    //记录点击查看详情的条目位置
    private var position = 0
    /**
     * Collects only the subscriptions made in netWork. They are cleared in onDestroyView.
     */
    private val netDisposables = CompositeDisposable()
    /**
     * Always stores the keyword. Only a visible fragment reloads immediately; otherwise the new
     * keyword takes effect on the next refresh or load-more.
     */
    fun doSearch(keywords: String?) {
        this.keywords = keywords
        if (isVisibleToUser) {
            onRefresh()
        }
    }

    /**
     * Keeps isVisibleToUser current for doSearch.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * Reuses the inflated layout across view recreations. If it is still attached to an old
     * parent, it must be detached before it is returned.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_radar_radar, container, false);
        }
        // When the view has no parent, the cast fails and the exception is swallowed, so a
        // first-time inflate returns normally.
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate);
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return mInflate!!;
    }

    override fun onResume() {
        super.onResume();
    }

    /**
     * Wires the RecyclerView, adapter, and load-more listener, then starts the first refresh. The
     * row click listeners are attached after that refresh has been triggered.
     */
    override fun initData(savedInstanceState: Bundle?) {
        RecyclerViewUtils.configRecyclerView(requireView().findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(mContext))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter!!.setLoadMoreView(CustomLoadMoreView())
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
        // An is_god of 0 opens the visitor details screen. Any other value opens the customer
        // details screen. Both are passed the row's id.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (mAdapter!!.getItem(position)!!.is_god == 0) {
                VisitorDetailsActivity.startVisitorDetailsActivity(mContext, mAdapter!!.getItem(position)!!.id)
            } else {
                CustomerDetailsActivity.startCustomerDetailsActivity(mContext, mAdapter!!.getItem(position)!!.id)
            }
        }
        // Handles every child button in a row. Users whose VIP grade is below 1 get a toast and
        // none of the actions run.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (ProjectSPUtils.getVIP_GRADE() < 1) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnItemChildClickListener
            }
            val item: Radar.DataBean? = mAdapter!!.getItem(position)
            when (view.id) {
                // Toggles the row's isLook flag on the server. Only the isLook == true case asks
                // for confirmation first.
                R.id.item_radar_radar_radar_card_iv -> {
                    LogUtils.e("当前点击的是：$item")
                    if (item!!.isLook){
                        val dialog = MaterialDialog(context!!)
                        dialog.title(text = "提示")
                        dialog.message(text = "屏蔽后雷达将不再提示该用户互动信息.")
                        dialog.positiveButton(text = "屏蔽") {
                            // The repository is built from the dialog's context at the moment the
                            // user confirms.
                            val model =  ArtUtils.obtainAppComponentFromContext(dialog.context).repositoryManager().createRepository(CommonRepository::class.java)
                            val id = mAdapter!!.getItem(position)!!.id
                            var flag   = mAdapter!!.getItem(position)!!.isLook  ;
                            // The second argument is 0 here and 1 in the other branch. The chain
                            // retries with a delay on error. The main-thread subscribeOn placed
                            // after doOnSubscribe makes showLoading run on the UI thread, and
                            // doFinally hides the loading dialog on success or failure.
                            model.doneLook(id,0)
                                .subscribeOn(Schedulers.io())
                                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                                .doOnSubscribe { disposable -> showLoading() }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally {
                                    hideLoading()
                                }.subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(dialog.context).rxErrorHandler()) {
                                    override fun onNext(godTagBefore: CurJson) {
                                        // Only status 1 changes local state. Any other status
                                        // shows the server's info text and leaves the row as it
                                        // was.
                                        if (godTagBefore.status == 1) {
                                            flag   = !flag  ;
                                            ToastUtils.showShort("该用户已经屏蔽")
                                            item.setLook(flag)
                                            // Adapter positions count header views, so the data
                                            // index is shifted. For example, with one header, data
                                            // index 2 is adapter row 3.
                                            mAdapter!!.notifyItemChanged(position + mAdapter!!.headerLayoutCount)
                                        } else {
                                            ToastUtils.showShort(godTagBefore.info)
                                        }
                                    }
                                })
                        }
                        dialog.negativeButton(text = "取消") {
                        }
                        dialog.show()
                    }else{
                        // Same request as the confirm path but with 1 and no dialog. Here the
                        // repository and error handler use the fragment's context.
                        val model =  ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                        val id = mAdapter!!.getItem(position)!!.id
                        var flag   = mAdapter!!.getItem(position)!!.isLook  ;
                        model.doneLook(id,1)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                            .doOnSubscribe { disposable -> showLoading() }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally {
                                hideLoading()
                            }.subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                override fun onNext(godTagBefore: CurJson) {
                                    if (godTagBefore.status == 1) {
                                        // flag was copied from isLook before the request, so
                                        // inverting it here and writing it back flips the row's
                                        // current state.
                                        flag   = !flag  ;
                                        ToastUtils.showShort("该用户已经取消屏蔽，可在雷达上收到互动消息")
                                        item.setLook(flag)
                                        mAdapter!!.notifyItemChanged(position + mAdapter!!.headerLayoutCount)
                                    } else {
                                        ToastUtils.showShort(godTagBefore.info)
                                    }
                                }
                            })
                    }
                }
                R.id.textGod -> {
                    // Conversion is offered only for rows with is_god == 0. Other rows ignore this
                    // button.
                    if (item!!.is_god == 0) {
                        val dialog = MaterialDialog(context!!)
                        dialog.title(text = "提示")
                        dialog.message(text = "确定把" + item.nickName + "转为客户？")
                        dialog.positiveButton(text = "确定") {
                            val id = mAdapter!!.getItem(position)!!.id
                            val model =  ArtUtils.obtainAppComponentFromContext(dialog.context).repositoryManager().createRepository(CommonRepository::class.java)
                            // On status 1, the row is marked is_god = 1 and redrawn, so its item
                            // click now opens customer details.
                            model.doneGod(id)
                                .subscribeOn(Schedulers.io())
                                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                                .doOnSubscribe { disposable -> showLoading() }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally {
                                    hideLoading()
                                }.subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(dialog.context).rxErrorHandler()) {
                                    override fun onNext(godTagBefore: CurJson) {
                                        if (godTagBefore.status == 1) {
                                           item.setIs_god(1)
                                            mAdapter!!.notifyItemChanged(position + mAdapter!!.headerLayoutCount)
                                        } else {
                                            ToastUtils.showShort(godTagBefore.info)
                                        }
                                    }
                                })
                        }
                        dialog.negativeButton(text = "取消") {
                        }
                        dialog.show()
                    }
                }
                R.id.textWrapping -> {
                    val data: Radar.DataBean? = mAdapter!!.getItem(position)
                    // An empty nodes value means there is nothing to fetch, or that the details
                    // were already attached by handleMessage.
                    if (!StringUtils.isEmpty(data!!.nodes)) {
                        this@RadarRadarNewFragment.position = position
                        // The id is sent through the presenter. The reply arrives in handleMessage
                        // as what 2 with a RadarDesinfo object.
                        mPresenter.radarDesinfo(Message.obtain(this@RadarRadarNewFragment as IView, arrayOf(mAdapter!!.getItem(position)!!.id)))
                    }
                }
                R.id.viewCall -> {
                    // Without a mobile number, no dial dialog is shown. The toast depends on
                    // im_id: an empty im_id means the user never logged in; otherwise the last
                    // response's mobile_tips is shown.
                    if (StringUtils.isEmpty(item!!.mobile)) {
                        if (TextUtils.isEmpty(item.im_id)) {
                            ToastUtils.showShort("该用户暂未登录APP，无法联系")
                        } else {
                            try {
                                // radar is lateinit, so reading it before any response arrives
                                // throws. The catch keeps the tap from crashing.
                                ToastUtils.showShort("" + radar!!.mobile_tips)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return@setOnItemChildClickListener
                    }
                    // The number is shown for confirmation first. Dialing happens only after the
                    // positive button is pressed.
                    val dialord = MaterialDialog(mContext!!)
                        .message(text = item!!.mobile)
                        .positiveButton(text = "呼叫") {
                            DeviceUtils.openDial(mContext, item!!.mobile)
                        }
                        .negativeButton(text = "取消")
                    dialord.show()
                }
                R.id.viewFZ -> {
                    // Copies the nickname, not the phone number, to the clipboard.
                    ClipboardUtils.copyText(mAdapter!!.getItem(position)!!.nickName)
                    ToastUtils.showShort("复制成功")
                }

                R.id.viewSendMsg -> {
                    // Sending a message requires an im_id. Rows without one stop here with a
                    // toast.
                    if (StringUtils.isEmpty(item!!.im_id)) {
                        ToastUtils.showShort("该用户暂未登录APP，暂不可发送消息")
                        return@setOnItemChildClickListener
                    }

                    val instance = mAdapter!!.getItem(position)
                    // Passes the row's id, mobile, im_id and nickName to the bottom send-message
                    // dialog.
                    ShowBottomSendMessageDialog.show(
                        activity,
                        instance!!.id,
                        instance!!.mobile,
                        instance!!.im_id,
                        instance!!.nickName
                    )
                }
                else -> {
                    // Buttons not listed above do nothing.
                    return@setOnItemChildClickListener
                }
            }
        }
    }

    internal var mAdapter: RadarRadarAdapter? = null

    public override fun obtainPresenter(): RadarRadarPresenter {
        // mAdapter is assigned only here, and the same instance is handed to the presenter. Code
        // that dereferences mAdapter!! relies on this having run first.
        mAdapter = RadarRadarAdapter(R.layout.item_radar_radar, ArrayList())
        return RadarRadarPresenter(ArtUtils.obtainAppComponentFromContext(mContext), mAdapter)
    }

    /**
     * Clears all rows and replaces every footer with the status view built with type 3 and the
     * light grey background. Errors are swallowed.
     */
    fun emptyView() {
        try {
            mAdapter!!.setNewData(ArrayList())
            mAdapter!!.removeAllFooterView()
            // removeAllFooterView runs first, so repeated calls leave a single empty-state footer.
            mAdapter!!.addFooterView(
                DataStatusViewUtils.getView(
                    activity,
                    3,
                    "",
                    Color.parseColor("#F6F7FB"),
                    null
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends a text footer without removing existing ones, so each call adds another footer.
     */
    fun addFootMessageView(msg: String) {
        try {
            val footText = DataStatusViewUtils.footText(activity, msg)
            mAdapter!!.addFooterView(footText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failures while showing the loading dialog are only printed.
     */
    override fun showLoading() {
        try {
            LoadingDialogUtils.showLoading(mContext);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the pull-to-refresh spinner as well as the loading dialog, so it ends both kinds of
     * progress. requireView throws once the view is gone; the catch absorbs that.
     */
    override fun hideLoading() {
        try {
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            }
            LoadingDialogUtils.dismissLoadDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rejects a null message, then shows it as a snackbar.
     */
    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Handles replies from the presenter: what 3 reloads the list and what 2 carries a row's
     * details. Other codes are ignored.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            3 -> {
                onRefresh()
            }
            // Nothing changes when the reply is not a RadarDesinfo or its list is empty.
            2 -> if (message.obj is RadarDesinfo) {
                val radarDesinfo = message.obj as RadarDesinfo
                if (radarDesinfo.data.size > 0) {

                    // A trailing style-2 entry titled "查看更多" is appended after the real entries,
                    // with a blank create_time, so an empty list never gets this extra entry.
                    val desInfoData = DesInfoData()
                    desInfoData.title = "查看更多"
                    desInfoData.style = 2
                    desInfoData.create_time = " "
                    radarDesinfo.data.add(desInfoData)

                    // Clearing nodes makes the check in the textWrapping branch fail, so the same
                    // item cannot trigger the request a second time.
                    mAdapter!!.getItem(position)!!.nodes = ""
                    // The list is stored on the item remembered in position, which is the row
                    // tapped most recently, not necessarily the row that sent the request.
                    mAdapter!!.getItem(position)!!.data = radarDesinfo.data
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Logs at error level under TAG. The empty-string concatenation turns the argument into its
     * string form.
     */
    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }
    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off while page 1 is reloading. isOnLoadMore is reset so the
        // response replaces the list instead of appending.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1 //默认第一页
        isOnLoadMore = false
        netWork()
    }

    /**
     * 有数据的时候，触发上拉加载
     */
    override fun onLoadMoreRequested() {
        // This flag makes the response append rows instead of replacing the list. It is cleared
        // when a status-1 response arrives or a refresh starts.
        isOnLoadMore = true
        LogE("loadMore")
        // The page is advanced before the request. For example, page 2 becomes 3; if that request
        // fails, loadMoreFailed returns it to 2.
        curParge++ //页数++
        netWork()
    }

    internal var imageHeader: ImageView? = null
    internal var imageRanking: ImageView? = null
    internal var textImgDes: TextView? = null
    internal var textRanking: TextView? = null
    internal var textTraffic: TextView? = null
    internal var tvVisitorNum: TextView? = null
    internal var tvNewVisitorNum: TextView? = null

    /**
     * Holds the most recent response of any status. It stays unset until the first response
     * arrives.
     */
    lateinit var radar: Radar
    /**
     * This runs on every successful refresh response, and on a load-more response only when no
     * header exists yet. It rebuilds the header and drops all footers, so an
     * empty-state footer left by an earlier response is removed before the new data is applied.
     */
    internal fun initHeader() {
        val inflater = LayoutInflater.from(mContext)
        // Inflated against the RecyclerView's parent only to get layout params; attachToRoot is
        // false, so the header is added solely through addHeaderView.
        viewRadar =
            inflater.inflate(R.layout.view_header_radar_radar, requireView().findViewById<RecyclerView>(R.id.mRecyclerView).parent as ViewGroup, false)
        textRanking = viewRadar!!.findViewById(R.id.textRanking)
        textTraffic = viewRadar!!.findViewById(R.id.textTraffic)
        tvVisitorNum = viewRadar!!.findViewById(R.id.tvVisitorNum)
        tvNewVisitorNum = viewRadar!!.findViewById(R.id.tvNewVisitorNum)
        imageHeader = viewRadar!!.findViewById(R.id.imageHeader)
        imageRanking = viewRadar!!.findViewById(R.id.imageRanking)
        textImgDes = viewRadar!!.findViewById(R.id.textImgDes)
        textTips = viewRadar!!.findViewById(R.id.textTips)
        ivTip = viewRadar!!.findViewById(R.id.ivTip)
        // Clears the adapter's headers and footers before the new header is built.
        mAdapter!!.removeAllHeaderView()
        mAdapter!!.removeAllFooterView()
        // Tapping the tip hides it and reloads page 1. receiveEvent makes it visible again when a
        // non-empty tip arrives.
        textTips!!.setOnClickListener {
            textTips!!.visibility = View.GONE
            onRefresh()
        }
        // Opens an explanation dialog that reuses the dialog_radar_tip layout, showing ll_tip and
        // hiding tv_tips. textExit closes the dialog.
        ivTip!!.setOnClickListener {
            val dialog =  MaterialDialog(mContext!!)
            val customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_radar_tip, null)
            val textTips = customView.findViewById<TextView>(R.id.tv_tips)
            val ll_tip = customView.findViewById<LinearLayout>(R.id.ll_tip)
            ll_tip.visibility = View.VISIBLE
            textTips.visibility = View.GONE
            customView.findViewById<TextView>(R.id.textExit).setOnClickListener { dialog.dismiss() }
            dialog.customView(view =  customView)
            dialog.show()
        }

        mAdapter!!.removeAllHeaderView()
        // The new header view replaces any previous one, so exactly one header sits above the rows
        // after this.
        mAdapter!!.addHeaderView(viewRadar)
    }


    /**
     * Data arrives through netWork and handleMessage instead, so this does nothing.
     */
    override fun setData(data: Any?) {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Disposes pending list requests before the view is torn down, so their callbacks do not run
     * against a destroyed view.
     */
    override fun onDestroyView() {
        netDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Affects only load-more requests; a failed refresh leaves the page number alone.
     */
    private fun loadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            // Undoes the increment from onLoadMoreRequested, so the next load-more asks for the
            // same page again.
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }

    /**
     * Sticky delivery means the latest tip can still arrive after this subscriber registers.
     */
    @Subscribe(sticky = true)
    fun receiveEvent(event: RadarRadarNotificEvent) {
        try {
            // A null or empty tip hides the banner. Any other tip shows it with that text. Before
            // initHeader has run, textTips is null and the exception is caught.
            if (StringUtils.isEmpty(event!!.tips)) {
                textTips!!.visibility = View.GONE
            } else {
                textTips!!.visibility = View.VISIBLE
                textTips!!.text = event!!.tips
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the spinner and the loading dialog while a request runs. Disabling the layout blocks a
     * second pull from starting a parallel refresh.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    /**
     * Counterpart of enableswipeLayout, run from netWork's doFinally. It re-enables pulling
     * whether the request succeeded or failed.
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


    /**
     * Prefixes the message with TAG before passing it to LogE.
     */
    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    /**
     * Loads page curParge for the current keywords. On subscribe, it records the disposable and
     * shows progress. On status 1, it fills the header counters and then appends (load-more) or
     * replaces (refresh) the rows. It also posts the total to RadarFragment as the left title.
     */
    private fun netWork() {
        LogE(TAG.toString())
        ArtUtils.obtainAppComponentFromContext(getContext()).repositoryManager().createRepository(CommonRepository::class.java).radar(curParge, keywords)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable ->
                netDisposables.add(disposable)
                // Runs on the main thread because of the later subscribeOn(mainThread), so
                // touching views here is allowed.
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                    //通知请求已结束
                    EventBus.getDefault().post(RadarRadarNewFragmentNetEndEvent())
                // Runs after success, error, or disposal, so progress is always cleared and the
                // end-of-request event is always posted.
                disenableswipeLayout()
            }
            .subscribe(object : ErrorHandleSubscriber<Radar>(ArtUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Resets the load-more state only after the shared error handler has run.
                    loadMoreFailed()
                }

                override fun onNext(response: Radar) {
                    // Stored before the status check, so a failed response still replaces the
                    // previous radar value read by the viewCall button.
                    radar = response
                    if (response.status == 1) {
                        // A refresh always rebuilds the header. A load-more rebuilds it only if
                        // none exists, so appended pages keep the current header.
                        if (!isOnLoadMore || viewRadar == null) initHeader()
                        // counts must contain at least four values. Indexes 0 to 3 fill
                        // textRanking, tvVisitorNum, textTraffic and tvNewVisitorNum in that
                        // order.
                        textRanking!!.text = radar!!.counts[0].toString()
                        tvVisitorNum!!.text = radar!!.counts[1].toString()
                        textTraffic!!.text = radar!!.counts[2].toString()
                        tvNewVisitorNum!!.text = radar!!.counts[3].toString()

                        // page must be present in every status-1 response, or the !! throws here.
                        PARGE_MAX_ROW = response.page!!.pageSize //每页加载行数以服务器要求为主
                        val status = response.data
                        //上拉加载数据
                        if (isOnLoadMore) {
                            // Cleared before the rows are applied. Any later request that is not a
                            // load-more therefore replaces the list.
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            //数据是否为空
                            if (status!!.size <= 0) {
                                // An empty page ends load-more without adding anything.
                                netLogE("加载更多，没有数据")
                                //设置没有更多数据了
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(status)
                                // A short page ends load-more after appending. For example, with
                                // pageSize 10, a page of 7 rows is appended and no further
                                // load-more is offered.
                                if (status.size < PARGE_MAX_ROW) { //数量不够多，最后一页数据
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：${status.size}")
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else { //下拉刷新
                            // The avatar, ranking image and its title are loaded only when
                            // counts_des is present; otherwise they keep what they showed before.
                            if (response.getCounts_des() != null) {
                                textRanking!!.text = radar!!.counts[0].toString()
                                tvVisitorNum!!.text = radar!!.counts[1].toString()
                                textTraffic!!.text = radar!!.counts[2].toString()
                                tvNewVisitorNum!!.text = radar!!.counts[3].toString()
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                                    .url(radar!!.counts_des.headimg)
                                    .isCenterCrop(true)
                                    .isCircle(true)
                                    .imageView(imageHeader)
                                    .build())
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                                    .url(radar!!.counts_des.img)
                                    .isCenterCrop(true)
                                    .imageView(imageRanking)
                                    .build())
                                textImgDes!!.text = radar!!.counts_des.title
                            }
                            // status and radar.data refer to the same list, so an empty list
                            // reaches emptyView from this line and again from the else branch.
                            if (radar!!.data.isEmpty()) emptyView()
                            if (status!!.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(status)
                                // A first page shorter than pageSize leaves nothing to load, so
                                // load-more is ended right away.
                                if (status.size < PARGE_MAX_ROW) { //数量不够多，最后一页数据
                                    netLogE("刷新 数量不够多，最后一页数据：${status.size}")
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                // With no rows, the list is emptied, load-more is ended, and the
                                // empty-state footer is shown.
                                netLogE("刷新，没有数据")
                                mAdapter!!.setNewData(ArrayList())
                                //设置没有更多数据了
                                mAdapter!!.loadMoreEnd()
                                emptyView()
                            }
                        }
                        //更新FragmentRadarRadar Title
                        EventBus.getDefault().post(RadarFragment.UpTitleData(RadarFragment.UpTitleData.TYPE_LEFT_TITLE, printNoNull(response.page!!.dataTotal)))
                    } else {
                        // A non-1 status is treated like a failure: it rolls back a pending
                        // load-more, shows the empty state, and toasts the server's info.
                        loadMoreFailed()
                        emptyView()
                        ToastUtils.showShort("${printNoNullNetRet(response.info)}")
                    }
                }
            })
    }

    companion object {
        /**
         * Takes no arguments; search keywords are applied afterwards through doSearch.
         */
        fun newInstance(): RadarRadarNewFragment {
            return RadarRadarNewFragment()
        }
    }
}
