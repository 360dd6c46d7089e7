/*
 * Shows a paged, pull-to-refresh list of TuoKeModel items and lets the user pick one or several,
 * then posts the choice on EventBus as a "TK_CHOOSE" event and finishes. getData loads a page from
 * CommonRepository.tuokeIndex using page and process_status. The first page replaces the adapter
 * data and restarts a one-second countdown over each item's left_time; later pages are appended.
 * Item clicks set isChoose on the adapter's beans, and the confirm button reads those flags back.
 * The presenter is null, so the requests, selection and timer are all handled inside the activity.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.TuoKeModel
import com.melnolio.www.mvp.presenter.ChooseTKPresenter
import com.melnolio.www.mvp.ui.adapter.ChooseTKAdapter
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_choose_t_k.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * 选择C端拓客活动
 */
class ChooseTKActivity : BaseActivity<ChooseTKPresenter>(), IView,
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The adapter's data holds both the selection flags (isChoose) and the countdown values
     * (left_time), so the confirm button, the click listener and the timer all work on the same
     * beans.
     */
    lateinit var adapter: ChooseTKAdapter
    lateinit var emptyView: View

    //活动状态筛选
    private var process_status = 0
    /**
     * Read from the intent extra "type" in initData, with 0 as the default; it decides both the
     * click behaviour and what the confirm button posts.
     */
    var type = 0 //0多选 1单选
    /**
     * Starts at 1; onLoadMoreRequested increments it, onRefresh resets it and a failed load-more
     * steps it back.
     */
    var page = 1
    /**
     * Created while the activity is constructed, so the countdown runnable runs on the main
     * thread; it is cleared before each restart and in onDestroy.
     */
    var handler: Handler = Handler()
    var tuokeData = TuoKeModel()
    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        ImmersionBar.with(this).statusBarView(R.id.viewBar).init()
        title = "选择拓客活动"
        tvWithdrawal.setOnClickListener(this)
        tvContactTip.setOnClickListener(this)
        tvLX.setOnClickListener(this)
        initAdapter()
        // Multi mode posts the list of chosen beans and single mode posts only the chosen id, both
        // under the same "TK_CHOOSE" key. If nothing is chosen, a toast is shown and the activity
        // stays open.
        btnSure.setOnClickListener(View.OnClickListener {
            if (type == 0) {
                var chooseList = ArrayList<TuoKeModel.ListBean>()
                for (bean in adapter.data) {
                    if (bean.isChoose) {
                        chooseList.add(bean)
                    }
                }
                if (chooseList.size > 0) {
                    EventBus.getDefault().post(BaseEvent("TK_CHOOSE", chooseList))
                    finish()
                } else {
                    ToastUtils.showShort("请选择拓客活动")
                }
            } else {
                var chooseId = ""
                // The loop does not break, so if several beans were flagged, the last one wins.
                for (bean in adapter.data) {
                    if (bean.isChoose) {
                        chooseId = bean.id
                    }
                }
                if (!TextUtils.isEmpty(chooseId)) {
                    EventBus.getDefault().post(BaseEvent("TK_CHOOSE", chooseId))
                    finish()
                } else {
                    ToastUtils.showShort("请选择拓客活动")
                }
            }

        })
        // Called last because onNext uses adapter and emptyView, which are lateinit and only
        // assigned in initAdapter.
        getData()
    }

    //计时器开始
    private fun startTime() {
        // The runnable reposts itself every 1000 ms until removeCallbacksAndMessages(null) is
        // called. Starting it twice without clearing would tick twice per second, which is why
        // getData clears the handler before calling this.
        handler.post(object : Runnable {
            override fun run() {
                var size = adapter.data.size
                for (i in 0 until size) {
                    var bean = adapter.data[i]
                    // Only items with a positive left_time are decremented; for example, 3 reaches
                    // 0 after three ticks and is then left alone.
                    if (bean.left_time > 0) {
                        bean.left_time = bean.left_time - 1
                        // Each decrement also updates isTimeFlag and rebinds that row, so the row
                        // refreshes once per second.
                        if (bean.left_time <= 0 && bean.isTimeFlag) {
                            bean.isTimeFlag = false
                            adapter.notifyItemChanged(i)
                        } else {
                            bean.isTimeFlag = true
                            adapter.notifyItemChanged(i)
                        }
                    }
                }
                handler.postDelayed(this, 1000)
            }
        })
    }

    private fun initAdapter() {
        rv.layoutManager = LinearLayoutManager(this)
        // Built once and reused for every empty first page; the !! throws if the helper returns
        // null.
        var view = DataStatusViewUtils.getView(this, 3, "暂无数据", null)
        emptyView = view!!
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ChooseTKAdapter(R.layout.item_toker_event_c, ArrayList())
        rv.adapter = adapter
        adapter.setOnLoadMoreListener(this)
        srl.setOnRefreshListener(this)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                if (type == 0) {
                    // Multi mode flips only the clicked item.
                    this@ChooseTKActivity.adapter.data[position]?.isChoose =
                        !this@ChooseTKActivity.adapter.data[position].isChoose
                    this@ChooseTKActivity.adapter.notifyItemChanged(position)
                } else {
                    // Single mode clears every flag and then marks the clicked item; a full
                    // refresh is used because the previously chosen row could be at any position.
                    for (bean in this@ChooseTKActivity.adapter.data) {
                      bean.isChoose=false
                    }
                    this@ChooseTKActivity.adapter.data[position]?.isChoose = true
                    this@ChooseTKActivity.adapter.notifyDataSetChanged()
                }
            }
        })
    }

    //修改活动距离开始还有多少
    fun updateDownTime(
        time: Long,
        dayTv: RTextView,
        hourTv: RTextView,
        minTv: RTextView,
        secondTv: RTextView,
        color: Int
    ) {
        // All four boxes take the same background colour, passed in by the caller.
        dayTv.helper.setBackgroundColorNormal(color)
        hourTv.helper.setBackgroundColorNormal(color)
        minTv.helper.setBackgroundColorNormal(color)
        secondTv.helper.setBackgroundColorNormal(color)
        // Splits a count of seconds into parts; for example, 90061 gives day 1, hour 1, min 1 and
        // s 1, shown as "01" in each box.
        var day = time / (24 * 60 * 60);
        var hour = (time / (60 * 60) - day * 24);
        var min = ((time / 60) - day * 24 * 60 - hour * 60);
        var s = (time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Values below 10 are padded to two digits, while 100 or more days show three digits.
        if (day < 10) {
            dayTv.text = "0" + day
        } else {
            dayTv.text = "" + day
        }
        if (hour < 10) {
            hourTv.text = "0" + hour
        } else {
            hourTv.text = "" + hour
        }
        if (min < 10) {
            minTv.text = "0" + min
        } else {
            minTv.text = "" + min
        }
        if (s < 10) {
            secondTv.text = "0" + s
        } else {
            secondTv.text = "" + s
        }

    }

    //获取数据
    private fun getData() {
        // The request runs on io and is retried by RetryWithDelay. The later
        // subscribeOn(mainThread) makes showLoading run on the main thread, results are observed
        // there too, and doFinally stops the spinner on both success and error.
        var observable = ArtUtils.obtainAppComponentFromContext(this)!!.repositoryManager().createRepository(
            CommonRepository::class.java
        ).tuokeIndex(page, process_status).subscribeOn(Schedulers.io())
        //使用RetryWithDelay实现间隔重试 (遇到错误时重试,第一参数为重试几次,第二项参数为重试的间隔)
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())!!
            .doFinally {
                // Guards against the synthetic view lookup returning null.
                if (null != srl) {
                    srl.isRefreshing = false
                }
                hideLoading()
            }
        var rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this)!!.rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<TuoKeModel>(rxErrorHandler) {
            override fun onNext(response: TuoKeModel) {
                // Any status other than 1 only shows the server's info text, and page is not
                // rolled back.
                if (response.status == 1) {
                    tuokeData = response
                    tvCount.text = response.can_withdraw_count
                    var pageSize = response.page.pageSize
                    // On the first page, show_style 1 shows the no-event panel and posts
                    // "NO_EVENT", and 0 shows the not-open panel and posts "CHANGE_EVENT_TITLE".
                    // Both of these disable swipe refresh; any other value shows the list.
                    if (page == 1) {
                        if (null != response.list && response.list.size == 0) {
                            adapter.setEmptyView(emptyView)
                        }
                        if (response.show_style == 1) {
                            srl.isEnabled = false
                            llData.visibility = View.GONE
                            nslNoEvent.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.view_no_data_desc_tv).text = "暂无拓客活动内容"
                            tvContactTip.text = response.other_data.text
                            EventBus.getDefault().post(BaseEvent("NO_EVENT", ""))
                            ArtUtils.obtainAppComponentFromContext(this@ChooseTKActivity).imageLoader()
                                .loadImage(
                                    this@ChooseTKActivity,
                                    ImageConfigImpl.builder().errorPic(R.drawable.loading_square)
                                        .placeholder(R.drawable.loading_square).isCenterCrop(true)
                                        .url(response.other_data.img)
                                        .imageView(ivHead)
                                        .build()
                                )

                        } else if (response.show_style == 0) {
                            srl.isEnabled = false
                            EventBus.getDefault()
                                .post(BaseEvent("CHANGE_EVENT_TITLE", ""))
                            nslNoOpen.visibility = View.VISIBLE
                            llData.visibility = View.GONE
                            tvLX.text = response.other_data.text
                            ArtUtils.obtainAppComponentFromContext(this@ChooseTKActivity).imageLoader()
                                .loadImage(
                                    this@ChooseTKActivity,
                                    ImageConfigImpl.builder().errorPic(R.drawable.loading_square)
                                        .placeholder(R.drawable.loading_square).isCenterCrop(true)
                                        .url(response.other_data.img)
                                        .imageView(ivWx)
                                        .build()
                                )
                        } else {
                            llData.visibility = View.VISIBLE
                        }
                        // After the data is replaced, pending ticks are dropped before startTime
                        // so only one countdown runs.
                        adapter.setNewData(response.list)
                        handler.removeCallbacksAndMessages(null)
                        startTime()
                    } else {
                        // Later pages are appended to what is already loaded.
                        adapter.loadMoreComplete()
                        adapter.addData(response.list)
                    }
                    // Fewer items than pageSize marks the last page; for example, 7 items with a
                    // pageSize of 10 triggers loadMoreEnd. A null list skips this check.
                    if (null != response.list && response.list.size < pageSize) {
                        adapter.loadMoreEnd()
                    }
                } else {
                    ToastUtils.showShort(response.info)
                }
            }

            override fun onError(t: Throwable) {
                // A failed load-more steps page back so the next attempt asks for the same page; a
                // failed first page goes straight to the error handler.
                if (page > 1) {
                    page--
                    adapter.loadMoreFail()
                }
                super.onError(t)
            }
        })
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request, and onError undoes this if the request fails.
        page++
        getData()
    }

    override fun onRefresh() {
        // Refreshing goes back to the first page, which replaces the data and restarts the timer.
        page = 1
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting countdown so it does not keep running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_choose_t_k
    }

    /**
     * With no presenter, the activity builds its requests itself in getData.
     */
    override fun obtainPresenter(): ChooseTKPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {

    }

    override fun showMessage(message: String) {
    }

    /**
     * This receives clicks from tvWithdrawal, tvContactTip and tvLX; the body takes no action.
     */
    override fun onClick(v: View?) {
    }


}
