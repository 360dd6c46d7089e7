/*
 * Shows the details of one live broadcast, chosen by the "id" intent extra. It loads the
 * introduction data and fills in the header, the four horizontal lists, the countdown and the
 * action buttons, then sends button taps on to follow-up requests. myBaseActivityInitData wires
 * the views and listeners and then calls netData. netData's onNext stores the reply in
 * mlive_introduceResponse, which the change and query handlers read later. The countdown reposts
 * itself on mHandler every second; netData and onDestroy both clear those callbacks. Successful
 * close or cancel posts LIVE_CHANGE_TAB and finishes, and room-info replies reach the player
 * screens as sticky EventBus events.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseViewModel
import com.melnolio.www.app.base.MyBaseViewBindingActivity
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.LiveRoom_CancelLiveResponse
import com.melnolio.www.app.net.response.LiveRoom_closeLiveResponse
import com.melnolio.www.app.net.response.LiveRoom_isOpenExistResponse
import com.melnolio.www.app.net.response.LiveRoom_roomInfoResponse
import com.melnolio.www.app.net.response.live_introduceResponse
import com.melnolio.www.app.net.response.live_shareUrlResponse
import com.melnolio.www.app.utils.IMUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.databinding.ActivityLiveDescBinding
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.http.imageloader.ImageLoader
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Screen state is the id read from the intent plus the last introduction reply; until netData
 * succeeds, the handlers see a freshly constructed, empty reply.
 */
class LiveDescActivity : MyBaseViewBindingActivity<ActivityLiveDescBinding, BaseViewModel>() {
    /**
     * Starts empty and is replaced in myBaseActivityInitData; every request on this screen sends
     * this value, except shareLive and LiveRoom_roomInfo, which take it as a parameter.
     */
    var id:String=""
    /**
     * Collects only the subscriptions made by netData; the share, close, cancel and room-info
     * requests are not added here.
     */
    private val netDataDisposables = CompositeDisposable()
    /**
     * Disposing first stops a pending netData reply from touching views after destruction;
     * clearing the handler ends the countdown chain, which would otherwise keep reposting itself
     * every second.
     */
    override fun onDestroy() {
        netDataDisposables.dispose()
        super.onDestroy()
        try {
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The intent must carry "id", since the !! throws when the extra is missing. Listeners are
     * attached before netData runs, so a tap that comes before the reply works against the empty
     * default response.
     */
    override fun myBaseActivityInitData(savedInstanceState: Bundle?) {
        title = "直播详情"
        id= intent.getStringExtra("id")!!
        viewDataBinding?.apply {
            // All four lists scroll horizontally; each adapter below is a property created with
            // the activity, so it exists before this assignment.
            personRv.layoutManager=LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
            // The decoration only calls the base implementation, so item offsets stay at their
            // defaults.
            personRv.addItemDecoration(itemDecoration)
            personRv.adapter=personAdapter
            goodsRv.layoutManager=LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
            goodsRv.adapter=goodsAdapter
            formRv.layoutManager=LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
            formRv.adapter=formAdapter
            tagRv.layoutManager=LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
            tagRv.adapter=tagAdapter
            seeTv.setOnClickListener {
                LiveAnblActivity.startLiveAnblActivity(mContext,id)
            }
            // Passes is_me as a string; if data is not loaded yet, the exception is caught and
            // printed, and the tap does nothing.
            changeTv.setOnClickListener {
                try {
                    BuildLiveActivity.startBuildLiveActivity(mContext,id,mlive_introduceResponse.data.is_me.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Sharing always uses the current id and needs no earlier netData result.
            shareBt.setOnClickListener {
                shareLive(id)
            }
            // A null data field shows a toast and stops. Otherwise the when compares the literal
            // "2" with user_tag. Owner-side tag "2" asks whether an open room exists and, on
            // status 1, opens BuildLiveActivity; any other tag, such as "0", goes to
            // LiveRoom_roomInfoWatch.
            queryBt.setOnClickListener {
                try {
                    if (mlive_introduceResponse.run { data == null }) { ToastUtils.showShort("获取数据失败");  return@setOnClickListener }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                when ("2"){
                    mlive_introduceResponse.data.user_tag -> {
                        // Every request in this class uses the same chain: the first subscribeOn
                        // keeps the network call on the io scheduler, and the later subscribeOn
                        // runs doOnSubscribe, and so showLoading, on the main thread. Failures are
                        // retried with the Constant settings, results arrive on the main thread,
                        // and doFinally hides the loading view on completion, error or disposal.
                        val data: Observable<LiveRoom_isOpenExistResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).LiveRoom_isOpenExist(id)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                            .doOnSubscribe { disposable: Disposable -> showLoading() }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { hideLoading() }
                        // Errors go to the app component's rxErrorHandler; this onNext handles
                        // only the status codes in the reply.
                        data.subscribe(object : ErrorHandleSubscriber<LiveRoom_isOpenExistResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                            override fun onNext(response: LiveRoom_isOpenExistResponse) {
                                when (response.status) {
                                    1 -> {
                                        BuildLiveActivity.startBuildLiveActivity(mContext, id, "" + mlive_introduceResponse.data.is_me)
                                    }
                                    else -> {
                                        // A non-1 status shows the server's info text and leaves
                                        // the screen as it is.
                                        ToastUtils.showShort(response.info)
                                    }
                                }
                            }
                        })
                    }else -> LiveRoom_roomInfoWatch()
                }
            }
            // The replay button is shown only in the finished state with a playback URL, set in
            // netData.
            seeBackPlayBt.setOnClickListener {
                LiveRoom_roomInfo(id)
            }
        }
        netData(id)
    }
    /**
     * Holds a context and a nullable binding given to its constructor and adds nothing else to
     * BaseViewModel; this activity's getViewModel returns null.
     */
    class MyBaseViewModel :BaseViewModel{
        var context:Context
        var dataBinding: ActivityLiveDescBinding?=null
        constructor(context: Context, dataBinding: ActivityLiveDescBinding?) : super() {
            this.context = context
            this.dataBinding = dataBinding
        }
    }
    /**
     * The base class inflates this layout id; view binding then gives access to its views.
     */
    override fun initView(savedInstanceState: Bundle?)=R.layout.activity_live_desc
    override fun getViewModel()=null

    /**
     * Each item is an image URL loaded into R.id.iv through the app component's imageLoader; fed
     * from appointment_user.
     */
    var personAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_test) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.apply {
                ImageLoader().apply { ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().apply {
                    url(item)
                    imageView(getView(R.id.iv))
                }.build()) }
            }
        }

    }
    /**
     * Shows each product's cover image and title; printNoNull guards the title text.
     */
    var goodsAdapter = object : BaseQuickAdapter<live_introduceResponse.GoodBean, BaseViewHolder>(R.layout.item_live_desc_goods) {
        override fun convert(holder: BaseViewHolder, item: live_introduceResponse.GoodBean) {
            holder.apply {
                ImageLoader().apply { ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().apply {
                    url(item.cover_img)
                    imageView(getView(R.id.iv))
                }.build()) }
                setText(R.id.title_tv, printNoNull(item.title))

            }
        }

    }
    /**
     * Same cell structure as the goods list but for form entries; only one of the two lists is
     * made visible, depending on insert_type.
     */
    var formAdapter = object : BaseQuickAdapter<live_introduceResponse.FormListBean, BaseViewHolder>(R.layout.item_live_desc_form) {
        override fun convert(holder: BaseViewHolder, item: live_introduceResponse.FormListBean) {
            holder.apply {
                ImageLoader().apply { ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().apply {
                    url(item.cover_img)
                    imageView(getView(R.id.iv))
                }.build()) }
                setText(R.id.title_tv, printNoNull(item.title))

            }
        }

    }

    /**
     * One label per tag; items come from splitting the comma-separated tag string in netData.
     */
    var tagAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_live_tag) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.apply {
                setText(R.id.title_tv,item)
            }
        }

    }
    /**
     * Only the "REFRESH_CUSTOMER" action is handled, and it reloads the details for the current
     * id; any other action is ignored.
     */
    @Subscribe
    fun BaseEvent(event: BaseEvent) {
        when (event.action) {
            "REFRESH_CUSTOMER" -> {
                netData(id)
            }
        }
    }
    /**
     * Holds the last countdown text; "-- --" until setShowDelayTime first runs.
     */
    var delayTime = "-- --"
    /**
     * Pads one-character results to two: 5 gives "05", 12 stays "12", 125 stays "125". The return
     * inside apply leaves the whole function, so apply's own result is never used.
     */
    fun formatTimeNumber(number: Int): String {
        try {
            return number.toString().apply {
                when (this.length) {
                    1 -> {
                        return "0$this"
                    }
                    else -> {
                        return this
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return number.toString()
        }
    }
    /**
     * Takes remaining seconds. At zero or below it shows the waiting text and hides the hint.
     * Otherwise it splits the value into hours, minutes and seconds, shows them, and schedules
     * itself with one second less. For example, 3725 gives hour 1, m = (3725-3600)/60 = 2 and s =
     * 3725-3720 = 5, shown as "01:02:05". Any exception is caught and printed, and no next tick is
     * posted.
     */
    fun setShowDelayTime(time: Int) {
        try {
            if (time<=0) {
                delayTime = "等待开始直播"
                viewDataBinding!!.delayTimeTv.text = printNoNull(delayTime)
                viewDataBinding!!.delayTimeDescTv.visibility = View.GONE//提示信息
            } else {
                viewDataBinding!!.delayTimeDescTv.visibility = View.VISIBLE
                // Hours are not capped at 24; 90000 seconds gives 25, shown as "25:00:00".
                val hour = time / 3600
                val m = (time - hour * 60 * 60) / 60
                val s = time - (hour * 60 * 60 + m * 60)
                var hourNumber = ""+hour
                val text = StringBuilder()
                when(hourNumber.length){
                    1->{
                        hourNumber="0$hourNumber"
                    }
                    2->{
                        hourNumber=hourNumber
                    }
                }
                text.append(formatTimeNumber(hour))
                text.append(":")
                text.append(formatTimeNumber(m))
                text.append(":")
                text.append(formatTimeNumber(s))
                delayTime = text.toString()
                viewDataBinding!!.delayTimeTv.text = printNoNull(delayTime)
                LogE("delayTime:$delayTime")
                // Each tick posts exactly one follow-up, so one chain runs down to zero. netData
                // clears the handler before it starts a new countdown, so two chains do not
                // overlap.
                mHandler.postDelayed({ setShowDelayTime(time - 1) }, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On status 1, copies the server's share image, URL, title and description into a ShareBean of
     * type 2 and opens ShareDialog with the given flag array; any other status only shows the info
     * text.
     */
    fun shareLive(id:String) {
        val data: Observable<live_shareUrlResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).live_shareUrl(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        data.subscribe(object : ErrorHandleSubscriber<live_shareUrlResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            override fun onNext(response: live_shareUrlResponse) {
                when (response.status) {
                    1 -> {
                        val shareBean = ShareUtils.ShareBean()
                        shareBean.type = 2
                        shareBean.image = response.data.shareImg
                        shareBean.url=response.data.shareUrl
                        shareBean.title=response.data.shareTitle
                        shareBean.content=response.data.shareDes
                        ShareDialog.share(this@LiveDescActivity,shareBean,null,booleanArrayOf(true,true,false,false,false,false),null)
                    }
                    else -> {
                        ToastUtils.showShort(response.info)
                    }
                }
            }
        })
    }
    /**
     * Replaced at the start of every netData onNext, before the status is checked, so a reply with
     * a non-1 status also becomes the state the click handlers read.
     */
    var mlive_introduceResponse= live_introduceResponse()
    /**
     * Sends the id with "0". On status 1 it hides cancel_tv, tells other screens through
     * LIVE_CHANGE_TAB with value 1 and closes this screen.
     */
    fun LiveRoom_closeLive() {
        val data: Observable<LiveRoom_closeLiveResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).LiveRoom_closeLive(id,"0")
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        data.subscribe(object : ErrorHandleSubscriber<LiveRoom_closeLiveResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            override fun onNext(response: LiveRoom_closeLiveResponse) {
                when (response.status) {
                    1 -> {
                        ToastUtils.showShort("结束直播成功")
                        findViewById<View>(R.id.cancel_tv).visibility=View.GONE
                        EventBus.getDefault().apply { post(BaseEvent("LIVE_CHANGE_TAB",1)) }
                        finish()
                    }
                    else -> {
                        ToastUtils.showShort(response.info)
                    }
                }
            }
        })
    }
    /**
     * Runs from the confirm action of the cancel dialog built in netData; success has the same
     * effect as closing: cancel_tv is hidden, LIVE_CHANGE_TAB is posted and the activity finishes.
     */
    fun LiveRoom_cancelLive() {
        val data: Observable<LiveRoom_CancelLiveResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).LiveRoom_cancelLive(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        data.subscribe(object : ErrorHandleSubscriber<LiveRoom_CancelLiveResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            override fun onNext(response: LiveRoom_CancelLiveResponse) {
                when (response.status) {
                    1 -> {
                        ToastUtils.showShort("取消直播成功")
                        findViewById<View>(R.id.cancel_tv).visibility=View.GONE
                        EventBus.getDefault().apply { post(BaseEvent("LIVE_CHANGE_TAB",1)) }
                        finish()
                    }
                    else -> {
                        ToastUtils.showShort(response.info)
                    }
                }
            }
        })
    }

    /**
     * Loads the introduction for the given id and redraws the whole screen from it; it is called
     * at start-up and on the refresh event.
     */
    fun netData(id:String) {
        val data: Observable<live_introduceResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).live_introduce(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        data.subscribe(object : ErrorHandleSubscriber<live_introduceResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            // Adding the disposable lets onDestroy cancel an outstanding load.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                netDataDisposables.add(d)
            }
            // The whole handler is wrapped in one try, so a missing field anywhere, such as a null
            // data, ends the redraw partway and shows the generic data-error toast.
            override fun onNext(response: live_introduceResponse) {
                try {
                mlive_introduceResponse=response

                when (response.status) {
                    1 -> {
                        //["user_tag"] = 1 || ["user_tag"] = 2
                        when{
                            "1"==response.data.user_tag||"2"==response.data.user_tag-> {
                                // For user_tag "1" or "2", cancel_tv becomes a grey cancel action
                                // that asks for confirmation; the dialog's negative button
                                // confirms and calls LiveRoom_cancelLive, and the positive button
                                // only dismisses. For other tags, cancel_tv keeps whatever state
                                // the layout or an earlier load gave it.
                                findViewById<TextView>(R.id.cancel_tv).apply {
                                    text = "取消直播"
                                    setTextColor(Color.parseColor("#BABABA"))
                                    setOnClickListener {
                                        MaterialDialog(mContext).apply {
                                            title(text = "确定取消直播？")
                                            negativeButton(text = "确定", click = { LiveRoom_cancelLive() })
                                            positiveButton(text = "取消", click = { it.dismiss() })
                                        }.show()
                                    }
                                }
                            }
                        }
                        viewDataBinding?.apply {
                            // The cover is center-cropped into picIv, with a default poster as
                            // placeholder.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                                ImageConfigImpl.builder().apply { url(response.data.cover_img);isCenterCrop(true);placeholder(R.drawable.ic_diy_poster_def)
                                    imageView(viewDataBinding!!.picIv)
                                }.build())

                            try {
                                // The appointment avatars come from the top level of the reply,
                                // not from data; a failure here is caught so the rest of the
                                // screen still fills.
                                personAdapter.setNewData(response.appointment_user)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            appointmentNumTv.text = printNoNull(response.data.appointment_num)
                            browseNumTv.text = printNoNull(response.data.browse_num)
                            titleTv.text = printNoNull(response.data.title)
                            descTv.text = printNoNull(response.data.desc)
                            try {
                                // "a,b" becomes ["a","b"]; an empty tag string gives one empty
                                // item rather than an empty list.
                                tagAdapter.setNewData(response.data.tag.split(","))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Clearing pending callbacks stops any countdown from an earlier load.
                            // The query and replay buttons are hidden first, and only the branches
                            // below show them again.
                            mHandler.removeCallbacksAndMessages(null)
                            queryBt.visibility = View.GONE
                            seeBackPlayBt.visibility= View.GONE
                            // Status 0 means not yet started: tags "0", "1" and "2" all start the
                            // countdown, and other tag values get no countdown. For tag "0", the
                            // text and hint set first are replaced by setShowDelayTime straight
                            // away. The query button is visible only for tag "2".
                            when (mlive_introduceResponse.data.status) {
                                0 -> {
                                    when(mlive_introduceResponse.data.user_tag){
                                        "0"->{
                                            viewDataBinding!!.delayTimeDescTv.visibility = View.VISIBLE//提示信息
                                            viewDataBinding!!.delayTimeTv.text = "等待直播"
                                            setShowDelayTime(response.data.countdown)
                                        }
                                        "1"-> {
                                            setShowDelayTime(response.data.countdown)
                                            //建立倒计时
                                        }
                                         "2"->{
                                             setShowDelayTime(response.data.countdown)
                                         }
                                    }

                                    when (mlive_introduceResponse.data.user_tag){
                                       "2"->{
                                           queryBt.visibility = View.VISIBLE
                                       }
                                        else->{
                                            queryBt.visibility = View.GONE
                                        }
                                    }
                                }
                                // The query button is always shown while live. Tag "2" gets the
                                // continue label and other tags the watch label; the click handler
                                // picks the matching request by the same tag.
                                1 -> {      //直播进行中
                                    viewDataBinding!!.delayTimeTv.text = "直播进行中"
                                    viewDataBinding!!.delayTimeDescTv.visibility=View.GONE
                                    when (mlive_introduceResponse.data.user_tag){
                                        "2"->{
                                            queryBt.visibility = View.VISIBLE
                                            queryBt.text="继续直播"
                                        }else ->{
                                          queryBt.visibility = View.VISIBLE
                                         queryBt.text="观看直播"
                                        }
                                    }
                                    findViewById<View>(R.id.cancel_tv).visibility = View.GONE
                                }
                                // The replay button appears only when playback_url is non-empty;
                                // cancel_tv is hidden in both the live and the finished state.
                                2 -> {      //直播完成
                                    viewDataBinding!!.delayTimeTv.text = "直播已结束"
                                    viewDataBinding!!.delayTimeDescTv.visibility=View.GONE
                                    if (!StringUtils.isEmpty(mlive_introduceResponse.data.playback_url)) {
                                        viewDataBinding!!.seeBackPlayBt.visibility = View.VISIBLE
                                    }
                                    findViewById<View>(R.id.cancel_tv).visibility = View.GONE
                                }
                            }
                            when{
                                ("1"==(mlive_introduceResponse.data.user_tag)||"2"==(mlive_introduceResponse.data.user_tag))&&(
                                (mlive_introduceResponse.data.status==2)||
                                        (mlive_introduceResponse.data.status==1)
                                    )-> {
                                    changeTv.visibility = View.GONE
                                }
                                ("1"==(mlive_introduceResponse.data.user_tag)||"2"==(mlive_introduceResponse.data.user_tag))-> {
                                    changeTv.visibility = View.VISIBLE
                                }else->{
                                    changeTv.visibility = View.GONE
                                }
                            }
                            // insert_type 0 hides the goods section. Type 1 shows goods only when
                            // goods_list is non-empty, using the server's goods_count for the
                            // label. Type 2 always shows the form list, with the count taken from
                            // form_list's size. Any other value leaves the section as an earlier
                            // load left it.
                            when("" + mlive_introduceResponse.data.insert_type.toString()){
                                 "0"->{
                                    goodsNumber.text="0件商品"
                                    goodsTitleTv.text="直播商品"
                                    goodsTypeLL.visibility=View.GONE
                                }"1"->{
                                     if( "" +mlive_introduceResponse.goods_list.size.toString()=="0"){
                                        goodsTypeLL.visibility=View.GONE
                                     }else{
                                         goodsTypeLL.visibility=View.VISIBLE
                                         goodsNumber.text=printNoNull(response.data.goods_count.toString()+"件商品")
                                         goodsTitleTv.text="直播商品"
                                         try {
                                             goodsAdapter.setNewData(response.goods_list)
                                             goodsRv.visibility=View.VISIBLE
                                             formRv.visibility=View.GONE
                                         } catch (e: Exception) {
                                             e.printStackTrace()
                                         }
                                     }
                             }
                                 "2"->{
                                goodsTypeLL.visibility=View.VISIBLE
                                 try {
                                     goodsNumber.text=printNoNull(""+mlive_introduceResponse.form_list.size.toString()+"件表单")
                                     goodsTitleTv.text="直播表单"
                                     formAdapter.setNewData(response.form_list)
                                     goodsRv.visibility=View.GONE
                                     formRv.visibility=View.VISIBLE
                                 } catch (e: Exception) {
                                     e.printStackTrace()
                                 }
                             }
                        }
                        }
                    }
                    else -> {
                        ToastUtils.showShort(response.info)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("数据错误")
            }
            }
        })
    }
    /**
     * Puts the id extra that myBaseActivityInitData reads with !!, so this entry point always
     * meets that requirement.
     */
    companion object {
        fun startLiveDescActivity(context: Context,id:String) {
            context.startActivity(Intent(context, LiveDescActivity::class.java).putExtra("id",id))
        }
    }

    /**
     * Used by the query button for tags other than "2". On status 1 it logs in to IM; back maps
     * code 0 to success and anything else to error with the message. On success the room reply is
     * posted sticky before the player activity starts, so the new screen can read it after it
     * subscribes. Any other status does nothing visible.
     */
    private fun LiveRoom_roomInfoWatch() {
        val data: Observable<LiveRoom_roomInfoResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).LiveRoom_roomInfo(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        data.subscribe(object : ErrorHandleSubscriber<LiveRoom_roomInfoResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            override fun onNext(response: LiveRoom_roomInfoResponse) {
                when (response.status) {
                    1 -> {
                        IMUtils.LoginIM(applicationContext,
                            object : IMUtils.IMUtilsCallBack {
                                override fun back(code: Int, msg: String?) = if (code == 0) success() else error(code, "" + msg)
                                override fun error(errCode: Int, errMsg: String) {
                                    ToastUtils.showShort(errMsg)
                                }
                                override fun success() {
                                    val intent = Intent(mActivity, TCLivePlayerActivity::class.java)
                                    EventBus.getDefault().apply { postSticky(response) }
                                    startActivity(intent)
                                }
                            }
                        )
                    }
                }
            }
        })
    }
    /**
     * Used by the replay button. A status-1 reply must also have is_playback equal to "1",
     * otherwise it shows a no-replay toast, and the return leaves onNext only. A reply that passes
     * is posted sticky for the playback screen, which is then started. A missing field falls into
     * the catch and shows the generic data-error toast.
     */
    private fun LiveRoom_roomInfo(id: String) {
        val data: Observable<LiveRoom_roomInfoResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).LiveRoom_roomInfo(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
        data.subscribe(object : ErrorHandleSubscriber<LiveRoom_roomInfoResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
            override fun onNext(response: LiveRoom_roomInfoResponse) {
                try {
                    when (response.status) {
                        1 -> {
                            if ("1"!=""+response.is_playback.toString()){ToastUtils.showShort("无回放数据");return}
                            val intent = Intent(mActivity, MyTCPlaybackActivity::class.java)
                            EventBus.getDefault().apply {
                                postSticky(response)
                            }
                            startActivity(intent)
                        }
                        else -> {
                            ToastUtils.showShort("" + response.info)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("数据错误")
                }
            }
        })
    }

}
