/*
 * Shows the details of one task, fetched from the server by the id and type passed in through the
 * launch intent. initData reads the extras and builds two lists, one for label/value rows and one
 * for progress bars, then calls taskInfo once. taskInfo loads the task through the repository
 * while showing a loading dialog. On success it fills the status header, the content rows, an
 * optional countdown, the optional progress bars and an optional promotion block. The countdown
 * ticks once a second on a shared Handler, and onDestroy cancels any pending tick.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.TaskMyInfoResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.TaskObjUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.PublishTasksPresenter
import com.zhouyou.view.seekbar.SignSeekBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_task_info.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class TaskInfoActivity : BaseActivity<PublishTasksPresenter>(), IView{

    companion object {
        /**
         * The "id" and "type" extras are read back in initData and sent unchanged as the request
         * parameters in taskInfo.
         */
        fun startTaskInfo(c: Context, id: String, type: String) {
            var intent = Intent(c, TaskInfoActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            c.startActivity(intent)
        }
    }

    lateinit var mContext: Context
    /**
     * Both adapters are created in initData and force-unwrapped in onNext, so taskInfo must run
     * only after initData has built them.
     */
    var taskInfoContextAdapter: BaseQuickAdapter <TaskMyInfoResponse.DesBean,BaseViewHolder>? = null
    var taskProgressBarAdapter: BaseQuickAdapter <TaskMyInfoResponse.TaskDesBean,BaseViewHolder>? = null
    /**
     * Remaining countdown seconds, shared between updateDownTime and its tick runnable, which
     * lowers it by one per tick.
     */
    var curdate: Long = 0
    /**
     * Every countdown tick is posted here, so removeCallbacksAndMessages(null) on this handler
     * cancels the whole countdown.
     */
    var handler = Handler()
    var id: String = ""
    var type: String = ""
    /**
     * Set from the task state in onNext and passed to the countdown; a state other than 10, 20, 30
     * or 40 keeps the previous colour, which starts as the amber default.
     */
    var progressColor = Color.parseColor("#ffad00")

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_task_info
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("任务详情")
        this.mContext = this
        this.handler = Handler()

        // The header and content stay hidden until a response with status 1 shows them; other
        // statuses leave them hidden.
        view1.visibility = View.GONE
        view2.visibility = View.GONE
        id = intent.getStringExtra("id")
        type = intent.getStringExtra("type")

        taskContentRv.layoutManager = LinearLayoutManager(mContext)
        taskProgressBarRv.layoutManager = LinearLayoutManager(mContext)

        taskInfoContextAdapter = object : BaseQuickAdapter<TaskMyInfoResponse.DesBean, BaseViewHolder>(R.layout.item_task_info_content) {
            override fun convert(helper: BaseViewHolder, item: TaskMyInfoResponse.DesBean?) {
                // n fills the row label and v fills the row value.
                helper.setText(R.id.title, item!!.n)
                helper.setText(R.id.content, item.v)
            }
        }
        taskContentRv.adapter = taskInfoContextAdapter

        taskProgressBarAdapter = object : BaseQuickAdapter<TaskMyInfoResponse.TaskDesBean, BaseViewHolder>(R.layout.item_task_info_progress) {
            override fun convert(helper: BaseViewHolder, item: TaskMyInfoResponse.TaskDesBean?) {
                var textbar = helper.getView<SignSeekBar>(R.id.textbar)
                // If binding a row throws, the error is printed and the rest of that row's setters
                // are skipped.
                try{
                    helper.setText(R.id.title, printNoNull(item!!.n))
                    textbar.setProgress(item.v.toFloat())
                    // The formatter ignores the bar's numeric value and always shows the item's
                    // des text as the label.
                    textbar.setValueFormatListener { item!!.des }
                }catch (e: Exception){  e.printStackTrace()}
            }
        }
        taskProgressBarRv.adapter = taskProgressBarAdapter


        // The request runs once per initData call; nothing here refreshes it later.
        taskInfo()
    }

    override fun showLoading() {
        // The loading dialog is shown with an empty message.
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {}

    override fun handleMessage(message: Message) {}

    /**
     * No presenter is supplied, so taskInfo makes the network call straight from the activity.
     */
    override fun obtainPresenter(): PublishTasksPresenter? = null

    override fun onDestroy() {
        // Cancels pending countdown ticks so the runnable cannot update views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun taskInfo() {
        SPUtils.getInstance().getString("uid")
        val mService = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
        // The network call runs on the io scheduler and is retried with delays from Constant.
        // Because of the later subscribeOn(mainThread), doOnSubscribe shows the dialog on the main
        // thread. Results arrive on the main thread, and doFinally hides the dialog on success,
        // error or dispose.
        mService.taskMyInfo(id, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe{showLoading()}
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally{ hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<TaskMyInfoResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    // Runs on the main thread, so it can update the views directly.
                    override fun onNext(my: TaskMyInfoResponse) {
                        // Any status other than 1 only shows the server's info text as a toast.
                        if (my.status == 1) {
                            view1.visibility = View.VISIBLE
                            view2.visibility = View.VISIBLE
                            //编辑状态栏UI
                            textState.text = my.state_des

                            // Each state picks a colour and a pair of header images: 10 is amber,
                            // 20 is blue, and 30 and 40 share grey and a background but use
                            // different icons.
                            if (my.state == 10) {
                                progressColor = Color.parseColor("#ffad00")
                                viewStateBg.setBackgroundResource(R.drawable.my_release_image03)
                                imageState.setImageResource(R.drawable.my_release_image02)
                            } else if (my.state == 20) {
                                progressColor = Color.parseColor("#39AeDb")
                                viewStateBg.setBackgroundResource(R.drawable.my_release_image01)
                                imageState.setImageResource(R.drawable.my_release_image00)
                            } else if (my.state == 30) {
                                progressColor = Color.parseColor("#969696")
                                viewStateBg.setBackgroundResource(R.drawable.my_release_image06)
                                imageState.setImageResource(R.drawable.my_release_image05)
                            }else if (my.state == 40) {
                                progressColor = Color.parseColor("#969696")
                                viewStateBg.setBackgroundResource(R.drawable.my_release_image06)
                                imageState.setImageResource(R.drawable.my_release_image09)
                            }

                            // Shows the urgent badge only when is_urgent is exactly 1.
                            if (my.is_urgent == 1) {
                                imageIsUrgent.visibility = View.VISIBLE
                            } else {
                                imageIsUrgent.visibility = View.GONE
                            }

                            //编辑任务内容部分
                            textTitle.text = my.title
                            textTimeDes.text = my.time_des
                            // Replaces the content rows with the des list from this response.
                            taskInfoContextAdapter!!.setNewData(my.des)

                            //加载任务倒计时
                            if (my.is_countdown == 1) {
                                countdownLL.visibility = View.VISIBLE
                                countdownTv.text = my.countdown_name
                                // The countdown is turned into a string here and parsed back to a
                                // number in updateDownTime.
                                updateDownTime("" + my.countdown,progressColor)
                            } else {  countdownLL.visibility = View.GONE }

                            //任务进度条
                            if(my.is_taskinfo == 1){ taskProgressBarAdapter!!.setNewData(my.task_des) }

                            //推广内容
                            if("0" != my.content_type) {
                                // Any exception while copying the fields or drawing the promotion
                                // block is printed, and the block keeps its previous visibility.
                                try {
                                    var bean =  TaskObjUtils.ObjBean()

                                    bean.title =  my.obj.title
                                    bean.des =  my.obj.des
                                    bean.img =  my.obj.img
                                    bean.jump =  my.obj.jump
                                    bean.url =  my.obj.url
                                    bean.url_title =  my.obj.url_title
                                    bean.item_id =  my.obj.item_id

                                    // The block is shown and drawn only when the string form of
                                    // item_id is not empty.
                                    if (StringUtils.isEmpty("" + bean.item_id)){}else{
                                        viewPromotionContent.visibility = View.VISIBLE
                                        TaskObjUtils.updateTaskObjUi(mContext, viewPromotionContent, my.content_type, bean)
                                    }
                                }catch (e: Exception) {  e.printStackTrace() }
                            }

                        } else {
                            ToastUtils.showShort(my.info)
                        }
                    }


                })
    }

    fun updateDownTime(time: String, color: Int) {
        // Drops any earlier countdown first, so only one tick runnable is ever queued.
        handler.removeCallbacksAndMessages(null)
        hourTv.setTextColor(Color.WHITE)
        minTv.setTextColor(Color.WHITE)
        sencondTv.setTextColor(Color.WHITE)
        spirt_1Tv.setTextColor(color)
        spirt_2Tv.setTextColor(color)
        hourTv.setBackgroundColor(color)
        minTv.setBackgroundColor(color)
        sencondTv.setBackgroundColor(color)
        // If time is not a number, parseLong throws and the error is printed. The colours above
        // are already applied, but the digits stay unchanged.
        try {
            curdate = java.lang.Long.parseLong(time)
            // the first display keeps whole days in the hour count
            val day = 0L
            // Example: 3725 seconds gives hour 1, min 2 and sencond 5. 90000 seconds gives hour
            // 25, min 0 and sencond 0, because day is 0.
            var hour = curdate / (60 * 60) - day * 24
            var min = curdate / 60 - day * 24 * 60 - hour * 60
            var sencond = curdate - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
            hourTv.text = "" + hour
            minTv.text = "" + min
            sencondTv.text = "" + sencond
            // post runs the first tick on the next pass of the message loop, and that tick
            // decrements at once, so 3725 is replaced by 3724 almost immediately.
            handler.post(object : Runnable {
                override fun run() {
                    try {
                        curdate--
                        var day = 0L
                        var hour = curdate / (60 * 60) - day * 24
                        var min = curdate / 60 - day * 24 * 60 - hour * 60
                        var sencond = curdate - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
                        hourTv.text = "" + hour
                        minTv.text = "" + min
                        sencondTv.text = "" + sencond
                        // Ticks continue only while seconds remain. If the start value is 0 or
                        // less, the first tick goes negative and the else branch shows zeros
                        // instead.
                        if (curdate > 0) {
                            handler.postDelayed(this, 1000)
                        } else {
                            hourTv.text = "0"
                            minTv.text = "0"
                            sencondTv.text = "0"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
