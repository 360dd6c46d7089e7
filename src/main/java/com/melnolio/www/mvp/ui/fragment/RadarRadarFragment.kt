/*
 * A fragment that lists radar entries in a RecyclerView with one header (two counts, two images, a
 * caption and a tips line) and one footer. The list itself is filled by RadarRadarPresenter, which
 * receives the adapter in obtainPresenter and replies through handleMessage with what codes 0 to
 * 3. Row taps open a visitor or customer detail screen. Child taps open dialogs that call
 * CommonRepository directly and patch only the tapped row. The adapter must exist before initData
 * runs, and initHeader must run before any reply or sticky event writes to the header fields.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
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
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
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

/**
 * Acts as the presenter's IView and as the swipe-to-refresh listener, so pulling the list down,
 * tapping the tips line and message code 3 all go through onRefresh.
 */
class RadarRadarFragment : BaseFragment<RadarRadarPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view inflated once and then reused across calls to initView, so the header and footer
     * views built in initHeader stay tied to the same layout.
     */
    private var mInflate: View? = null
    private var textRanking: TextView? = null
    private var textTraffic: TextView? = null
    private var imageHeader: ImageView? = null
    private var imageRanking: ImageView? = null
    private var textImgDes: TextView? = null
    private var textTips: TextView? = null
    private var viewRadar: View? = null
    /**
     * Assigned only in initHeader; handleMessage copies it into footIsVView, so a reply that
     * arrives before initHeader would hit an uninitialized property.
     */
    lateinit var viewFooter: View
    var textBottomDes: TextView? = null
    /**
     * Holds the last response from code 0; the call action reads mobile_tips from it inside a try
     * because it may not be set yet.
     */
    lateinit var radar: Radar

    /**
     * The footer that emptyView shows. It starts as status view type 3 and is replaced on each
     * code 0 reply, depending on goApply.
     */
    lateinit var footIsVView: View
    /**
     * Inflates the layout only on the first call and reuses it after that, detaching it from any
     * old parent before returning it.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (null == mInflate) {
            mInflate = inflater.inflate(R.layout.fragment_radar_radar, container, false)
        }
        // 缓存的View需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mInflate as View
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The order matters here: the adapter is attached first, then initHeader adds the header and
     * footer, then load-more is wired, and only after that does onRefresh start the first request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        RecyclerViewUtils.configRecyclerView(requireView().findViewById(R.id.mRecyclerView),LinearLayoutManager(mContext))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = radarRadarAdapter
        initHeader()
        footIsVView = DataStatusViewUtils.getView(activity, 3,"",Color.parseColor("#F6F7FB"),null)
        radarRadarAdapter!!.setLoadMoreView(CustomLoadMoreView())
        // Load-more passes false where onRefresh passes true; the presenter decides what that flag
        // means for paging.
        radarRadarAdapter!!.setOnLoadMoreListener({
            mPresenter.radarPull(Message.obtain(this, arrayOf<Any>()), false,"")
        }, requireView().findViewById(R.id.mRecyclerView))
        onRefresh()
        // Entries with is_god equal to 0 open the visitor screen; any other value opens the
        // customer screen, each keyed by the row's id.
        radarRadarAdapter!!.setOnItemClickListener { adapter, view, position ->
            if(radarRadarAdapter!!.getItem(position)!!.is_god==0){
                VisitorDetailsActivity.startVisitorDetailsActivity(mContext,radarRadarAdapter!!.getItem(position)!!.id)
            }else{
                CustomerDetailsActivity.startCustomerDetailsActivity(mContext,radarRadarAdapter!!.getItem(position)!!.id)
            }
        }
        radarRadarAdapter!!.setOnItemChildClickListener { adapter,view, position ->
            val dataBean: Radar.DataBean? = radarRadarAdapter!!.getItem(position)
            when(view.id){
                R.id.textGod->{
                    // Conversion is offered only for entries not yet converted; for others the tap
                    // does nothing.
                    if(dataBean!!.is_god==0){
                        MaterialDialog(context!!).show {
                            title(text = "提示")
                            message(text ="确定把"+dataBean.nickName+"转为客户？" )
                            positiveButton(text = "确定") {
                                val id = radarRadarAdapter!!.getItem(position)!!.id
                                // subscribeOn(io) is closest to the source, so the request runs on
                                // io. The later subscribeOn(main) makes doOnSubscribe show the
                                // loading dialog on the main thread. RetryWithDelay resubscribes
                                // on errors using the Constant limits, and doFinally hides the
                                // dialog whether the call succeeds or fails.
                                ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                                    .doneGod(id)
                                    .subscribeOn(Schedulers.io())
                                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                                    .doOnSubscribe { showLoading() }
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally { hideLoading() }
                                    .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                        override fun onNext(godTagBefore: CurJson) {
                                            // On status 1 only this row is marked converted and
                                            // redrawn, with no reload; any other status shows the
                                            // server's info text.
                                            if(godTagBefore.status==1){
                                                dataBean.setIs_god(1)
                                                radarRadarAdapter!!.notifyItemChanged(position)
                                            }else{
                                                ToastUtils.showShort(godTagBefore.info)
                                            }
                                        }
                                    })
                            }
                            negativeButton(text = "取消") {

                            }
                        }

                    }
                }
                R.id.textWrapping->{
                    // Details are fetched only while nodes is non-empty; code 2 clears nodes after
                    // a successful fetch, so each row is fetched at most once that way.
                    if(!StringUtils.isEmpty(radarRadarAdapter!!.getItem(position)!!.nodes)){
                        // Stores the row index so that handleMessage code 2 knows which item
                        // receives the fetched details.
                        this.position = position
                        mPresenter.radarDesinfo(Message.obtain(this, arrayOf(radarRadarAdapter!!.getItem(position)!!.id)))
                    }
                }
                R.id.viewFZ->{
                    val dataBean: Radar.DataBean = radarRadarAdapter!!.getItem(position)!!
                    ClipboardUtils.copyText(dataBean.nickName)
                    ToastUtils.showShort("复制成功");
                }
                R.id.viewSendMsg->{
                    // An empty im_id is treated as "user not logged into the app", and no send
                    // dialog is shown.
                    if(StringUtils.isEmpty(dataBean!!.im_id)){
                        ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息")
                    }else{
                        val dataBean: Radar.DataBean = radarRadarAdapter!!.getItem(position)!!
                        ShowBottomSendMessageDialog.show(activity,dataBean.id,dataBean.mobile,dataBean.im_id,dataBean.nickName)
                    }

                }
                R.id.viewCall->{
                    // With no mobile number, the app-registration check falls back to im_id. A
                    // registered user gets the server's mobile_tips text; the try guards the case
                    // where radar is not yet initialized.
                    if(StringUtils.isEmpty(dataBean!!.mobile)){
                        //暂时使用im_id来确定当前用户是否已注册 暂时客服端是否可以拨打电话
                        if (TextUtils.isEmpty(dataBean.im_id)) {
                            ToastUtils.showShort("当前用户暂未登录App，暂时无法拨打电话")
                        } else {
                            try {
                                ToastUtils.showShort("" + radar.mobile_tips)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }else{
                        // With a number present, the dialog shows that number and only dials after
                        // the user confirms.
                        MaterialDialog(mContext).show{
                            message(text = dataBean.mobile.toString())
                            positiveButton(text = "呼叫"){
                                DeviceUtils.openDial(mContext,dataBean.mobile)
                            }
                            negativeButton(text = "取消"){
                            }
                        }
                    }
                }
                // Toggles the block flag. The request sends 1 if the row is currently isLook and 0
                // otherwise, and on success the local flag is inverted. For example, isLook true
                // sends 1 and the row becomes false.
                R.id.item_radar_radar_radar_card_iv->{
                    LogUtils.e("当前点击的是："+dataBean)
                    MaterialDialog(context!!).show{
                        title(text = "提示")
                        message(text = "屏蔽后雷达将不再提示该用户互动信息.")
                        positiveButton(text = "屏蔽"){
                            val repository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                            val id = radarRadarAdapter!!.getItem(position)!!.id
                            // Captured before the request and flipped inside onNext, so the toast
                            // and setLook follow the value from before the call.
                            var state = radarRadarAdapter!!.getItem(position)!!.isLook
                            repository
                                .doneLook(id,if(state){1}else{0})
                                .subscribeOn(Schedulers.io())
                                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                                .doOnSubscribe { showLoading() }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally { hideLoading() }
                                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                    override fun onNext(godTagBefore: CurJson) {
                                        if(godTagBefore.status==1){
                                            if(state){
                                                state =false
                                                ToastUtils.showShort("该用户已经取消屏蔽，可在雷达上收到互动消息")
                                            }else{
                                                state = true
                                                ToastUtils.showShort("该用户已经屏蔽")
                                            }
                                            dataBean!!.setLook(state)
                                            radarRadarAdapter!!.notifyItemChanged(position)
                                        }else{
                                            ToastUtils.showShort(godTagBefore.info)
                                        }
                                    }
                                })
                        }
                        negativeButton(text = "取消"){
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposed as a plain Java field; it is created in obtainPresenter and shared with the
     * presenter, which fills it.
     */
    @JvmField
    var radarRadarAdapter: RadarRadarAdapter? = null
    /**
     * Builds the adapter with an empty list before the presenter exists, so initData can rely on
     * radarRadarAdapter being non-null.
     */
    override fun obtainPresenter(): RadarRadarPresenter {
        radarRadarAdapter = RadarRadarAdapter(R.layout.item_radar_radar, ArrayList<Radar.DataBean>())
       return  RadarRadarPresenter(ArtUtils.obtainAppComponentFromContext(mContext),radarRadarAdapter)
    }

    /**
     * Clears all rows and swaps whatever footers exist for footIsVView, which is either the status
     * view or the apply view.
     */
    fun emptyView() {
        radarRadarAdapter!!.setNewData(ArrayList<Radar.DataBean>())
        radarRadarAdapter!!.removeAllFooterView()
        radarRadarAdapter!!.addFooterView(footIsVView)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(mContext)
    }

    /**
     * Used both by the presenter and by the doFinally steps above. It stops the swipe spinner as
     * well as the loading dialog, so either kind of load ends cleanly.
     */
    override fun hideLoading() {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        }
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun setData(data: Any?) {

    }

    /**
     * Code 0 delivers a Radar page, 1 means empty, 2 delivers details for the stored position, and
     * 3 asks for a refresh.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            // Any bad cast or missing field is only logged, and the rest of this block is skipped.
            0 -> try {
                radar = message.obj as Radar
                if (radar != null) {
                    // Sends the total item count to the parent RadarFragment as its left title
                    // text.
                    EventBus.getDefault()
                        .post(RadarFragment.UpTitleData(RadarFragment.UpTitleData.TYPE_LEFT_TITLE,
                                radar.page.dataTotal.toString()))
                    // The header is filled only when counts_des is present; counts must then hold
                    // at least two values, for ranking and then traffic.
                    if(radar.counts_des!=null){
                        textRanking!!.text = radar.counts[0].toString()
                        textTraffic!!.text = radar.counts[1].toString()
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                            .loadImage(mContext, ImageConfigImpl.builder().url(
                                    radar.counts_des.headimg).isCenterCrop(true).isCircle(true).imageView(imageHeader).build())
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                            .loadImage(mContext, ImageConfigImpl.builder().url(
                                radar.counts_des.img).isCenterCrop(true).imageView(imageRanking).build())
                        textImgDes!!.text = radar.counts_des.title
                        textBottomDes!!.text = printNoNull(radar.bottom_des)
                    }
                    // When goApply is 1, the IsV preference is cleared and the empty footer
                    // becomes the apply view; otherwise it is the normal footer. This only shows
                    // once emptyView runs.
                    if(radar.goApply==1){
                        ProjectSPUtils.setIsV(false)
                        footIsVView = DataStatusViewUtils.getNeedGoVView(activity)
                    }else{
                        footIsVView = viewFooter
                    }
                    // An empty page resets the list and shows footIsVView instead of the normal
                    // footer.
                    if (radar.data.isEmpty()) {
                        emptyView()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            1->{
                emptyView()
            }
            // If the fetch returns three entries, a fourth "查看更多" entry with style 2 is appended.
            // The row's nodes is then cleared and the four entries become its data. An empty
            // result leaves the row unchanged.
            2 ->if (message.obj is RadarDesinfo) {
                val radarDesinfo: RadarDesinfo = message.obj as RadarDesinfo
                if(radarDesinfo.data.size>0){
                    val lastLook = DesInfoData()
                    lastLook.title ="查看更多"
                    lastLook.style = 2
                    lastLook.create_time=" "
                    radarDesinfo.data.add(lastLook)
                    radarRadarAdapter!!.getItem(position)!!.nodes =""
                    radarRadarAdapter!!.getItem(position)!!.data=radarDesinfo.data
                    radarRadarAdapter!!.notifyDataSetChanged()
                }
            }

            3-> onRefresh()
        }
    }
    /**
     * Row index from the last textWrapping tap, read by handleMessage code 2.
     */
    private var position=0
    companion object {
        fun newInstance(): RadarRadarFragment {
            return RadarRadarFragment()
        }
    }
    /**
     * Inflates the header and footer against the RecyclerView's parent for layout params without
     * attaching them. It removes existing headers and footers first, so calling it again does not
     * stack copies.
     */
    private fun initHeader() {
        val layoutInflater = layoutInflater
        viewRadar = layoutInflater.inflate(R.layout.view_header_radar_radar, requireView().findViewById<RecyclerView>(R.id.mRecyclerView).parent as ViewGroup,false)
        textRanking = viewRadar!!.findViewById<TextView>(R.id.textRanking)
        textTraffic = viewRadar!!.findViewById<TextView>(R.id.textTraffic)
        imageHeader = viewRadar!!.findViewById<ImageView>(R.id.imageHeader)
        imageRanking = viewRadar!!.findViewById<ImageView>(R.id.imageRanking)
        textImgDes = viewRadar!!.findViewById<TextView>(R.id.textImgDes)
        textTips = viewRadar!!.findViewById<TextView>(R.id.textTips)
        radarRadarAdapter!!.removeAllHeaderView()
        radarRadarAdapter!!.removeAllFooterView()
        // Tapping the tips line hides it and reloads, so it stays hidden until a later event sets
        // new text.
        textTips!!.setOnClickListener {
            textTips!!.visibility = View.GONE
            onRefresh()
        }
        radarRadarAdapter!!.addHeaderView(viewRadar)

        //尾部
        viewFooter = layoutInflater.inflate(R.layout.view_customer_footer, requireView().findViewById<RecyclerView>(R.id.mRecyclerView).parent as ViewGroup,false)
        // Written by code 0 from bottom_des, through printNoNull.
        textBottomDes  =viewFooter.findViewById(R.id.textBottomDes)
        radarRadarAdapter!!.addFooterView(viewFooter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Passes true to radarPull; this is the same call used by swipe-to-refresh, the tips tap,
     * message code 3 and the first load in initData.
     */
    override fun onRefresh() {
        mPresenter.radarPull(Message.obtain(this, arrayOf<Any>()),true,"")

    }

    /**
     * As a sticky subscriber it also receives the last event posted before registration. An empty
     * tips value hides the line and any other value shows it. The try covers the case where
     * textTips is not created yet.
     */
    @Subscribe(sticky = true)
    fun receiveEvent(event: RadarRadarNotificEvent) {
        try{
            if(StringUtils.isEmpty(event.tips)){
                textTips!!.visibility = View.GONE
            }else{
                textTips!!.visibility = View.VISIBLE
                textTips!!.text  = event.tips
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
