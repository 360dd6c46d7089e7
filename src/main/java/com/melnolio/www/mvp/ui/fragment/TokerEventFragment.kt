/*
 * Shows a paged list of campaign entries for one process status, each with a live countdown, a
 * share button and an on/off switch, plus two fallback screens chosen by the server. getData loads
 * a page with tuokeIndex. Page 1 replaces the rows, picks between the no-event, not-opened and
 * data layouts by show_style, and restarts the once-per-second countdown in startTime; later pages
 * are appended. Toggling a row's switch flips it locally at once and calls
 * activityEnableOrDisable, which undoes the flip through revertToggle on failure. The handler and
 * listDisposables are shared state that onDestroyView clears, so no tick or list response touches
 * views after they are gone.
 */
package com.melnolio.www.mvp.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseFragment
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.model.entity.TuoKeModel
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.QianBaoTiXianNewActivity
import com.ruffian.library.widget.RTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_toker_event.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [TokerEventFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TokerEventFragment : MyBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private var param1: Int? = null
    private var param2: String? = null

    /**
     * Built in initAdapter; every later !! use relies on initData having run first.
     */
    var adapter: BaseQuickAdapter<TuoKeModel.ListBean, BaseViewHolder>? = null
    /**
     * Set as the adapter's empty view when the first page comes back with an empty list.
     */
    lateinit var emptyView: View
    /**
     * Page sent to tuokeIndex. It is raised before a load-more, lowered again if that load fails,
     * and reset to 1 by onRefresh.
     */
    var page = 1
    override fun getViewLayout(): Int {
        return R.layout.fragment_toker_event
    }

    override fun setData(data: Any?) {

    }
    /**
     * Read from the param1 argument and sent as the second argument of every tuokeIndex request.
     */
    private var process_status = 0
    /**
     * Runs the countdown ticks and the posts that open the share dialog; a no-argument Handler
     * posts to the looper of the thread that created it.
     */
    var handler = Handler()
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TokerEventFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int, param2: String) =
            TokerEventFragment().apply {
                // These keys must match the ones read back in onCreate.
                arguments = Bundle().apply {
                    putInt("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, process_status stays 0.
        arguments?.let {
            process_status = it.getInt("param1")
            param2 = it.getString("param2")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both contact views share one click path, which dials the phone number from the last
        // response.
        tvWithdrawal.setOnClickListener(this)
        tvContactTip.setOnClickListener(this)
        tvLX.setOnClickListener(this)
        initAdapter()
        getData()
    }

    /**
     * Each tick decrements left_time by one for every row still above zero, redraws that row, and
     * then reschedules itself one second later, so a single call keeps ticking until the handler's
     * callbacks are removed. A row whose time reaches zero while isTimeFlag is set has the flag
     * cleared; rows already at zero are no longer touched. Two calls without removing callbacks
     * would run two loops and count down twice per second.
     */
    private fun startTime() {
        handler.post(object :Runnable{
            override fun run() {
                for (i in 0 until adapter!!.data.size){
                    val item = adapter!!.data[i]
                    if (item.left_time > 0) {
                        item.left_time = item.left_time - 1
                        if (item!!.left_time <= 0 && item.isTimeFlag) {
                            item.isTimeFlag = false;
                            adapter!!.notifyItemChanged(i);
                        } else {
                            item.isTimeFlag = true
                            adapter!!.notifyItemChanged(i);
                        }
                    }
                }
                handler.postDelayed(this,1000)
            }
        })
    }
    /**
     * 配置adapter
     */
    private fun initAdapter() {
        rv.layoutManager = LinearLayoutManager(mContext)
        emptyView = DataStatusViewUtils.getView((activity as Activity) ,3 , "暂无数据",null)
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = object : BaseQuickAdapter<TuoKeModel.ListBean, BaseViewHolder>(R.layout.item_toker_event, ArrayList<TuoKeModel.ListBean>()) {
            override fun convert(helper: BaseViewHolder, item: TuoKeModel.ListBean?) {
                val tvShare = helper.getView<TextView>(R.id.tvShare)
                val tvGetMoney = helper.getView<TextView>(R.id.tvGetMoney)
                val tvText = helper.getView<TextView>(R.id.text)
                val tvCurrentDate = helper.getView<TextView>(R.id.tvCurrentDate)
                val tvStatus = helper.getView<TextView>(R.id.tvStatus)
                val dayTv = helper.getView<RTextView>(R.id.dayTv)
                val hourTv = helper.getView<RTextView>(R.id.hourTv)
                val minTv = helper.getView<RTextView>(R.id.minTv)
                val secondTv = helper.getView<RTextView>(R.id.secondTv)
                val tvTimeDesc = helper.getView<TextView>(R.id.tvTimeDesc)
                val llTime = helper.getView<LinearLayout>(R.id.llTime)
                val mSwitch = helper.getView<Switch>(R.id.mSwitch)
                // The switch mirrors on: 1 means checked and any other value unchecked.
                mSwitch.isChecked = item!!.on == 1
                helper.setText(R.id.tvTitle, item.title)
                helper.setText(R.id.tvDesc, item.desc)
                helper.setText(R.id.tvClickNum, item.click_num.toString())
                helper.setText(R.id.tvRepeatNum, item.repost_num.toString())
                helper.setText(R.id.tvBuyNum, item.buy_num.toString())
                /*
                 活动状态 status 1 活动未开始 2 活动开始 3活动已结束
                 */
                if (item.status == 1) {//活动未开始
                    tvStatus.text = "活动未开始"
                    tvStatus.setTextColor(Color.parseColor("#F92D31"))
                    tvShare.visibility = View.VISIBLE
                    tvGetMoney.visibility = View.GONE
                    tvText.visibility = View.GONE
                    tvCurrentDate.visibility = View.GONE
                    tvTimeDesc.text = "距离开始"
                    llTime.visibility = View.VISIBLE
                    // Counts down to the start on red boxes. Status 2 counts down to the end on
                    // dark grey boxes, and status 3 hides the timer and shows the campaign time
                    // and total amount. A row with any other status sets none of these views.
                    updateDownTime(item.left_time.toLong(), dayTv, hourTv, minTv, secondTv, Color.parseColor("#F92D31"))
                } else if (item.status == 2) {
                    tvStatus.text = "活动状态"
                    tvShare.visibility = View.VISIBLE
                    tvGetMoney.visibility = View.GONE
                    tvText.visibility = View.GONE
                    tvCurrentDate.visibility = View.GONE
                    llTime.visibility = View.VISIBLE
                    tvTimeDesc.text = "距离结束"
                    updateDownTime(item.left_time.toLong(), dayTv, hourTv, minTv, secondTv, Color.parseColor("#333435"))
                    tvStatus.setTextColor(Color.parseColor("#222222"))
                } else if (item.status == 3) {
                    tvStatus.text = "活动已结束"
                    tvShare.visibility = View.GONE
                    tvGetMoney.visibility = View.VISIBLE
                    tvText.visibility = View.VISIBLE
                    tvCurrentDate.visibility = View.VISIBLE
                    llTime.visibility = View.GONE
                    tvCurrentDate.text = item.activity_time
                    tvStatus.setTextColor(Color.parseColor("#AAAAAA"))
                    tvGetMoney.text = "¥" + item.total_money
                }
                tvShare.setOnClickListener { v ->
                    val shareObj = item.share_obj
                    // The share data is filled in on a single background thread, and the dialog is
                    // then posted back through handler because dialogs must be shown on the main
                    // thread.
                    ThreadUtils.getSinglePool().execute {
                        val shareBean: ShareUtils.ShareBean = ShareUtils.ShareBean()
                        shareBean.type = 2
                        shareBean.image = shareObj.shareImg
                        shareBean.title = shareObj.shareTitle
                        shareBean.content = shareObj.shareDesc
                        shareBean.url = shareObj.shareUrl
                        handler.post {
                            ShareDialog.share((activity as Activity), shareBean)
                        }
                    }
                }
                // Registering the switch as a child view routes its clicks to
                // onItemChildClickListener instead of the row click.
                helper.addOnClickListener(R.id.mSwitch)
                val imageView = helper.getView<ImageView>(R.id.ivImage)
                // Loads the row image center-cropped, with a placeholder until it arrives.
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                    (mContext),
                    ImageConfigImpl.builder()
                        .url(item.img)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.loading_square)
                        .imageView(imageView).build()
                )
            }
        }
        rv.adapter = adapter
        adapter!!.setOnLoadMoreListener(this)
        // A row tap opens the row's url in a web view titled with url_title.
        adapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as TuoKeModel.ListBean
            MyWebViewActivity.startMyWebViewActivity(mContext, bean.url_title, bean.url)
        }
        // The toggle is applied to the local item and redrawn before the request is sent. The
        // response shows its info message, and a failed request undoes the local toggle.
        adapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val `object` = this.adapter!!.data[position]
            if( this.adapter!!.data[position].on ==1 ){
                this.adapter!!.data[position].on = 0
            }else{
                this.adapter!!.data[position].on = 1
            }
            this.adapter!!.notifyItemChanged(position)     //局部更新
            activityEnableOrDisable(page,`object`.id)
        }
        srl.setOnRefreshListener(this)
    }

    /**
     * Splits a number of seconds into days, hours, minutes and seconds, shows each with at least
     * two digits, and colours all four boxes with color. For 90061 seconds: day = 1, hour = 25 -
     * 24 = 1, min = 1501 - 1440 - 60 = 1, second = 90061 - 86400 - 3600 - 60 = 1, shown as 01 01
     * 01 01. Days above 99 show in full.
     */
    fun updateDownTime(time: Long, dayTv: RTextView, hourTv: RTextView, minTv: RTextView, secondTv: RTextView,color: Int) {
        dayTv.helper.setBackgroundColorNormal(color)
        hourTv.helper.setBackgroundColorNormal(color)
        minTv.helper.setBackgroundColorNormal(color)
        secondTv.helper.setBackgroundColorNormal(color)
        val day = time / (60 * 60 * 24)
        val hour = time / (60 * 60) - day * 24
        val min = time / 60 - day * 24 * 60 - hour * 60
        val second = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        // Values below 10 get a leading zero, so 7 shows as 07 while 12 stays 12.
        if (day < 10) {
            dayTv.text = "0$day"
        } else {
            dayTv.text = day.toString() + ""
        }
        if (hour < 10) {
            hourTv.text = "0$hour"
        } else {
            hourTv.text = hour.toString() + ""
        }
        if (min < 10) {
            minTv.text = "0$min"
        } else {
            minTv.text = min.toString() + ""
        }
        if (second < 10) {
            secondTv.text = "0$second"
        } else {
            secondTv.text = second.toString() + ""
        }
    }

    /**
     * Holds the last successful response; onClick reads its other_data for the phone number, so
     * before the first response arrives it is an empty model.
     */
    var tuokeData = TuoKeModel()
    /**
     * Holds every getData subscription, so onDestroyView can cancel list requests that are still
     * in flight.
     */
    private val listDisposables = CompositeDisposable()
    private fun getData() {
        // The call runs on io, doOnSubscribe runs on the main thread to show the loader, and
        // results arrive on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
            .tuokeIndex(page, process_status)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable: Disposable? -> showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action {
                // doFinally also runs when the subscription is disposed from onDestroyView, so srl
                // is checked before use.
                if( srl!=null){
                    srl.isRefreshing = false
                }
                hideLoading()
            })
            .subscribe(object : ErrorHandleSubscriber<TuoKeModel?>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                // Adding the disposable lets onDestroyView cancel this request.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    listDisposables.add(d)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Only a failed load-more steps the page back, for example from 3 to 2, so the
                    // next load-more requests page 3 again; a failed first page stays at 1.
                    if (page > 1) {
                        page--
                        adapter!!.loadMoreFail()
                    }
                }

                override fun onNext(response: TuoKeModel) {
                    if (response.status == 1) {
                        // Kept for onClick, which dials other_data.phone.
                        tuokeData = response
                        tvCount.text = response.can_withdraw_count
                        val pageSize = response.page.pageSize
                        // Page 1 comes from initData or a pull-to-refresh and replaces the list.
                        if (page == 1) {
                            if( response.list!=null && response.list.size==0){
                                adapter!!.setEmptyView(emptyView)
                            }
                            if (response.show_style == 1) {//无内容过渡页
                                // Both fallback screens disable pull-to-refresh, hide llData and
                                // post a BaseEvent on the default EventBus: NO_EVENT here and
                                // CHANGE_EVENT_TITLE for show_style 0.
                                srl.isEnabled = false
                                llData.visibility = View.GONE
                                nslNoEvent.visibility = View.VISIBLE
                                view_no_data_desc_tv.text = "暂无拓客活动内容"
                                tvContactTip.text = response.other_data.text
                                EventBus.getDefault().post(BaseEvent("NO_EVENT", ""))
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                    (mContext),
                                    ImageConfigImpl.builder()
                                        .errorPic(R.drawable.loading_square)
                                        .placeholder(R.drawable.loading_square)
                                        .isCenterCrop(true)
                                        .url(response.other_data.img)
                                        .imageView(ivHead).build()
                                )
                            } else if (response.show_style == 0) {//未开通过渡页
                                srl.isEnabled = false
                                EventBus.getDefault().post(BaseEvent("CHANGE_EVENT_TITLE", ""))
                                nslNoOpen.visibility = View.VISIBLE
                                llData.visibility = View.GONE
                                tvLX.text = response.other_data.text
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                    (mContext),
                                    ImageConfigImpl.builder()
                                        .errorPic(R.drawable.loading_square)
                                        .placeholder(R.drawable.loading_square)
                                        .isCenterCrop(true)
                                        .url(response.other_data.img)
                                        .imageView(ivWx).build()
                                )
                            } else {
                                // Any show_style other than 0 or 1 shows the list.
                                llData.visibility = View.VISIBLE
                            }
                            adapter!!.setNewData(response.list)
                            // Removing pending callbacks first leaves only one countdown loop
                            // running after each refresh.
                            handler.removeCallbacksAndMessages(null)
                            startTime()
                        } else {
                            // Later pages are appended to the rows already shown.
                            adapter!!.loadMoreComplete()
                            adapter!!.addData(response.list)
                        }
                        // A page shorter than the server's pageSize is the last one; with a
                        // pageSize of 10, a page of 4 rows stops load-more. A null list skips this
                        // check.
                        if (response.list != null && response.list.size < pageSize) {//数据全部加载完毕
                            adapter!!.loadMoreEnd()
                        }
                    } else {
                        // Any other status only shows the server's info message.
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }


    /*是否开启活动*/
    private fun activityEnableOrDisable(page:Int,id:String) {
        // Sends the row id together with the current page value; the loader and the refresh
        // spinner are handled as in getData.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
            .activityEnableOrDisable(page, id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable: Disposable? -> showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action {
                if( srl!=null){
                    srl.isRefreshing = false
                }
                hideLoading()
            })
            .subscribe(object : ErrorHandleSubscriber<CurJson?>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    revertToggle(id)
                }

                // Success and failure both toast the server's info text.
                override fun onNext(response: CurJson) {
                    if (response.status == 1) {
                        ToastUtils.showShort(response.info)
                    } else {
                        ToastUtils.showShort(response.info)
                        revertToggle(id)
                    }
                }
            })
    }

    /**
     * Looks the row up by id rather than by position, so it still finds the row if rows were added
     * or replaced while the request ran. Only the first match is flipped, and nothing happens if
     * the row is gone or the adapter was never built.
     */
    private fun revertToggle(id: String) {
        val data = adapter?.data ?: return
        for (i in data.indices) {
            if (data[i].id == id) {
                data[i].on = if (data[i].on == 1) 0 else 1
                adapter!!.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * The page is raised before loading; onError lowers it again if this load fails.
     */
    override fun onLoadMoreRequested() {
        page++
        getData()
    }

    /**
     * Resets to the first page, so onNext replaces the list and restarts the countdown.
     */
    override fun onRefresh() {
        page = 1
        getData()
    }

    /**
     * Stops the countdown loop and cancels pending list requests so neither touches the destroyed
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        listDisposables.clear()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Dials other_data.phone from the last successful response; when there is no response
            // or no phone number, a toast is shown instead.
            R.id.tvContactTip, R.id.tvLX -> {
                if( tuokeData.other_data!=null && !TextUtils.isEmpty(tuokeData.other_data.phone) && tuokeData.other_data.phone!=null){
                    DeviceUtils.openDial(mContext, tuokeData.other_data.phone)
                }else{
                    ToastUtils.showShort("暂时无法拨打电话")
                }
            }
            R.id.tvWithdrawal -> QianBaoTiXianNewActivity.startQianBaoTiXianNewActivity(mContext,2)
        }
    }
}
