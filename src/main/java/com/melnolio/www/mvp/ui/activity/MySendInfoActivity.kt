/*
 * Shows the details of one task the user sent and lets them stop it. The id and type come from the
 * launching Intent, and taskInfo fetches the task from CommonRepository. A successful reply fills
 * a header with a state colour and images, an urgent flag and a countdown bar, plus two lists:
 * description entries and per-person progress entries. Tabs built once from the reply's type list
 * overwrite `type` and fetch again when selected. The stop button calls sendTaskdone, which closes
 * the screen when the server reports success.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.TaskMySendInfoResponse
import com.melnolio.www.app.net.response.sendTaskdoneResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.TaskObjUtils
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.StaffHome
import com.melnolio.www.mvp.presenter.PublishTasksPresenter
import com.melnolio.www.mvp.ui.adapter.TaskChooseAdapter
import com.zhouyou.view.seekbar.SignSeekBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_send_info.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Returns no presenter from obtainPresenter, so it runs its own repository requests and implements
 * only the loading callbacks of IView.
 */
class MySendInfoActivity : BaseActivity<PublishTasksPresenter>(), IView {

    lateinit var mContext: Context
    var taskInfoContextAdapter: BaseQuickAdapter<TaskMySendInfoResponse.DesBean, BaseViewHolder>? = null
    var taskProgressBarAdapter: BaseQuickAdapter<TaskMySendInfoResponse.DataBean, BaseViewHolder>? = null
    var handler = Handler()
    /**
     * Read from the Intent in initData and sent with every request; startSendTaskInfo is the shown
     * way to supply it.
     */
    var id: String = ""
    /**
     * Starts as the Intent value, then is overwritten with the v field of whichever tab the user
     * selects before each refetch.
     */
    var type: String = ""
    /**
     * Starts orange and is replaced in onNext for states 10 to 40; it colours the second track and
     * thumb of the countdown bar.
     */
    var progressColor = Color.parseColor("#ffad00");
    /**
     * Stays empty until a reply with a non-empty type list arrives, so tabs and their listener are
     * built only once. Refetches from tab changes then do not add duplicate tabs; a reply with no
     * types leaves it empty, so a later reply tries again.
     */
    var tabsItem: Array<String> = arrayOf()

    /**
     * Replaced on each successful fetch; the tab listener and the countdown formatter read this
     * field when they run, so they see the newest reply.
     */
    var response: TaskMySendInfoResponse = TaskMySendInfoResponse()

    /**
     * Collects the taskInfo subscriptions so onDestroy can cancel any request still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both adapters must be attached before taskInfo runs, because onNext calls setNewData on them
     * with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("任务详情")
        mContext = this@MySendInfoActivity
        handler = Handler()
        // The two content areas stay hidden until the first reply with status 1 arrives.
        view1.visibility = View.GONE
        view2.visibility = View.GONE
        // Both fields are non-null Strings, so the activity must be started with the "id" and
        // "type" extras present.
        id = intent.getStringExtra("id")
        type = intent.getStringExtra("type")
        taskContentRv.layoutManager = LinearLayoutManager(mContext)
        taskProgressBarRv.layoutManager = LinearLayoutManager(mContext)
        taskInfoContextAdapter = object : BaseQuickAdapter<TaskMySendInfoResponse.DesBean, BaseViewHolder>(R.layout.item_send_task_info_content) {
            override fun convert(helper: BaseViewHolder, item: TaskMySendInfoResponse.DesBean?) {
                // Assumes the adapter never holds null items; the !! throws otherwise.
                helper.setText(R.id.title, item!!.n)

                helper.setText(R.id.content, item.v)

                val rv = helper.getView<RecyclerView>(R.id.gameId)
                // Each description entry gets its own horizontal image strip, and a new adapter is
                // created on every bind.
                RecyclerViewUtils.configRecyclerView(rv, LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                val imgList = item.imgs
                val listImg = ArrayList<StaffHome.DataBean>()
                // Wraps each image URL in a StaffHome.DataBean with only img set, because
                // TaskChooseAdapter works on that type.
                for (string: String in imgList) {
                    val bean = StaffHome.DataBean()
                    bean.img = string
                    listImg.add(bean)
                }
                val taskChoosePicAdapter = TaskChooseAdapter(R.layout.item_choose_header, listImg)
                rv.adapter = taskChoosePicAdapter

                val image = helper.getView<ImageView>(R.id.image)
                // The else branch also hides the image again when a recycled row is reused for an
                // entry without one.
                if (!StringUtils.isEmpty(item.img)) {
                    image.visibility = View.VISIBLE
                    val imageConfig = ImageConfigImpl.builder().url(item.img).placeholder(R.drawable.fill_info_header).imageView(image).build()
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, imageConfig)
                } else {
                    image.visibility = View.GONE
                }
            }
        }
        taskContentRv.adapter = taskInfoContextAdapter
        taskProgressBarAdapter = object : BaseQuickAdapter<TaskMySendInfoResponse.DataBean, BaseViewHolder>(R.layout.item_fragment_my_send_task_info) {
            override fun convert(helper: BaseViewHolder, item: TaskMySendInfoResponse.DataBean?) {
                helper.setText(R.id.name, "" + item!!.name)
                helper.setText(R.id.depart, "" + item.depart)
                helper.setText(R.id.position, "" + item.position)
                helper.setText(R.id.des1, "" + item.des1)
                helper.setText(R.id.des2, "" + item.des2)
                val image = helper.getView<ImageView>(R.id.image)
                // Avatars are loaded center-cropped into a circle, with the same placeholder as
                // the description images.
                val imageConfig = ImageConfigImpl.builder().url(item.img).isCenterCrop(true).isCircle(true)
                        .placeholder(R.drawable.fill_info_header).imageView(image).build()
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, imageConfig)
            }
        }
        taskProgressBarRv.adapter = taskProgressBarAdapter
        taskInfo()
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * Runs the request on the io scheduler and delivers the reply on the main thread. The loading
     * dialog shows on subscribe and hides in doFinally, whether the request succeeds, fails or is
     * cancelled. Called from initData and again on every tab selection.
     */
    fun taskInfo() {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .sendTaskInfo(id, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<TaskMySendInfoResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(my: TaskMySendInfoResponse) {
                        // Stored only after the status check, so the tab listener reads the
                        // latest successful response.
                        if (my.status != 1) {
                            // On a failing status only a toast appears; views and the stored
                            // response keep their previous contents.
                            ToastUtils.showShort(my.info)
                            return
                        }
                        response = my
                        view1.visibility = View.VISIBLE
                        view2.visibility = View.VISIBLE

                        textState.setText(response.state_des)
                        textQuitTask.setText("终止任务")
                        // The listener is set again on each success; it always asks for "stop".
                        textQuitTask.setOnClickListener {
                            sendTaskdone("stop")
                        }
                        // Maps state 10, 20, 30 and 40 to a colour and two images, with 30 and 40
                        // sharing colour and background. Any other value keeps the colour and
                        // images from before.
                        if (response.state == 10) {
                            progressColor = Color.parseColor("#ffad00");
                            viewStateBg.setBackgroundResource(R.drawable.my_release_image03)
                            imageState.setImageResource(R.drawable.my_release_image02)
                        } else if (response.state == 20) {
                            progressColor = Color.parseColor("#39AeDb");
                            viewStateBg.setBackgroundResource(R.drawable.my_release_image01)
                            imageState.setImageResource(R.drawable.my_release_image00)
                        } else if (response.state == 30) {
                            progressColor = Color.parseColor("#969696");
                            viewStateBg.setBackgroundResource(R.drawable.my_release_image06)
                            imageState.setImageResource(R.drawable.my_release_image05)
                        } else if (response.state == 40) {
                            progressColor = Color.parseColor("#969696");
                            viewStateBg.setBackgroundResource(R.drawable.my_release_image06)
                            imageState.setImageResource(R.drawable.my_release_image09)
                        }

                        // Only an is_urgent of exactly 1 shows the urgent badge.
                        if (response.is_urgent == 1) {
                            imageIsUrgent.visibility = View.VISIBLE
                        } else {
                            imageIsUrgent.visibility = View.GONE
                        }
                        textTitle.setText(response.title)
                        textTimeDes.setText(response.time_des)

                        taskInfoContextAdapter!!.setNewData(response.des);

                        // Stays 0 if the conversion throws, so a malformed percent shows an empty
                        // bar instead of failing the whole update.
                        var progress = 0.0f;
                        try {
                            progress = response.countdown_percent.toFloat()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // With the range fixed at 0 to 100, a percent of 37.5 puts the thumb at
                        // 37.5% of the track.
                        countdownTPB.configBuilder.min(0f)
                                .max(100f)
                                .trackColor(Color.GRAY)
                                .secondTrackColor(progressColor)
                                .thumbColor(progressColor)
                        countdownTPB.setProgress(progress);
                        // Ignores the numeric value and always labels the thumb with
                        // countdown_name from the current response.
                        countdownTPB.setValueFormatListener { progress -> "" + response.countdown_name }
                        //创建Tabs
                        if (tabsItem.isEmpty()) {
                            // Tab labels come from the n field of each type entry, in list order,
                            // so tab position i matches response.type[i].
                            tabsItem = Array(response.type.size, { "" });
                            for (i in 0 until response.type.size) {
                                tabsItem[i] = response.type.get(i).n
                            }
                            for (i in tabsItem.indices) {
                                val radarTab = LayoutInflater.from(mContext).inflate(R.layout.radar_tabs, null);
                                val textName = radarTab.findViewById<TextView>(R.id.textName);
                                val imageImg = radarTab.findViewById<ImageView>(R.id.imageImg);
                                textName.text = tabsItem[i]
                                // The first tab is selected while it is added, before the listener
                                // below is attached, so building the tabs does not start a second
                                // fetch.
                                if (i == 0) {//默认选择第一个
                                    tabLayout.addTab(tabLayout.newTab().setCustomView(radarTab), true)
                                } else {
                                    tabLayout.addTab(tabLayout.newTab().setCustomView(radarTab), false)
                                }
                            }
                            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab) {
                                    // Uses the tab position to index the latest response's type
                                    // list, then sends that entry's v as the new request type.
                                    type = response.type.get(tabLayout.selectedTabPosition).v
                                    LogUtils.e("选择了：" + response.type.get(tabLayout.selectedTabPosition).n)
                                    //切换选项刷新列表数据
                                    taskInfo();
                                }

                                override fun onTabReselected(tab: TabLayout.Tab) {
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab) {
                                }
                            });
                        }
                        // Replaces the whole progress list with the new reply's entries.
                        taskProgressBarAdapter!!.setNewData(response.data);

                        // Any content_type other than "0" copies the reply's obj fields into a
                        // TaskObjUtils.ObjBean.
                        if (!"0".equals(response.content_type)) {
                            try {
                                val obj = TaskObjUtils.ObjBean();
                                obj.title = response.obj.title
                                obj.des = response.obj.des
                                obj.img = response.obj.img
                                obj.jump = response.obj.jump
                                obj.url = response.obj.url
                                obj.url_title = response.obj.url_title
                                obj.item_id = response.obj.item_id
                                // The promotion panel is shown only when item_id is non-null and
                                // non-empty. An exception while copying, for example a null obj,
                                // is printed and leaves the panel as it was.
                                if (obj.item_id != null && !StringUtils.isEmpty("" + obj.item_id)) {
                                    viewPromotionContent.visibility = View.VISIBLE
                                    //渲染推广控件
                                    TaskObjUtils.updateTaskObjUi(mContext, viewPromotionContent, response.content_type, obj);
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
    }


    /**
     * Uses the same threading, retry and loading-dialog chain as taskInfo. The parameter shadows
     * the type field, so this value is sent as the action instead of the tab type. On status 1 it
     * shows a toast and finishes the activity; otherwise it shows the server's info.
     */
    fun sendTaskdone(type: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .sendTaskdone(id, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { showLoading() }//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<sendTaskdoneResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {

                    override fun onNext(my: sendTaskdoneResponse) {
                        if (my.status != 1) {
                            ToastUtils.showShort("" + my.info)
                        } else {
                            ToastUtils.showShort("终止任务完成")
                            finish()
                        }
                    }
                })
    }

    /**
     * Clearing before super cancels pending taskInfo requests, so their callbacks do not touch
     * views of a destroyed activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Supplies the layout whose views the synthetic imports reference.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_send_info
    }


    override fun obtainPresenter(): PublishTasksPresenter? {
        return null
    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {

    }

    companion object {
        /**
         * Puts both extras that initData reads; use this helper so neither is missing.
         */
        fun startSendTaskInfo(c: Context, id: String, type: String) {
            var intent = Intent(c, MySendInfoActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            c.startActivity(intent)
        }
    }
}
