/*
 * Shows one memo task screen used both to create a task and to view and edit an existing one,
 * chosen by whether the launching intent carries a non-empty "id" extra. initData wires the
 * buttons, builds the time picker and the customer list adapter, and in edit mode requests the
 * detail, whose reply fills the fields, selectTime and personList. Customers are added through
 * ChooseRelationActivity, whose result arrives as a ChooseRelationBeanEvent that replaces the
 * adapter's data, and each row's clear button removes one. Memoadd and Memoedit check title, time,
 * customers and remark in that order, join the adapter's ids into a comma list and send them
 * through CommonRepository, reporting the reply status by toast.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import java.util.Calendar
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MemoaddResponse
import com.melnolio.www.app.net.response.MemodetailResponse
import com.melnolio.www.app.net.response.MemoeditResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.ChooseRelationBeanEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AdgetposterPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 待办事项-新建
 * 待办事项-编辑
 * */
class MemoDesActivity : BaseActivity<AdgetposterPresenter>(), IView {
    /**
     * Built once by initCustomTimePicker during initData; showTimePicker dereferences it with !!,
     * so it must not be shown before that call.
     */
    private var pvCustomTime: TimePickerView? = null

    /**
     * Assigned at the end of initData; its data, not personList, is what Memoadd and Memoedit
     * read, so rows removed or replaced through the adapter are what get sent.
     */
    lateinit var adapter: BaseQuickAdapter<MemodetailResponse.DataBean.CustomerBean, BaseViewHolder>

    /**
     * Chosen time in seconds when set by the picker (milliseconds divided by 1000); 0 means
     * nothing picked yet, which both save paths reject.
     */
    var selectTime:Long=0
    /**
     * Empty selects new-task mode; otherwise it is the memo id passed to Memodetail and Memoedit.
     */
    var id: String=""

    /**
     * Backing list handed to the adapter; Memodetail refills it, while a chosen-customer event
     * swaps in a new list instead.
     */
    var personList = ArrayList<MemodetailResponse.DataBean.CustomerBean>()


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_memo_des
    }

    /**
     * No presenter is used; every network call below builds CommonRepository directly.
     */
    override fun obtainPresenter(): AdgetposterPresenter? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        initCustomTimePicker()
        // The mode is fixed once here; the same id is reused later by the save button.
        id = intent.getStringExtra("id")
        if (StringUtils.isEmpty(id)) {
            title="新建任务"
            findViewById<TextView>(R.id.saveBt).visibility = View.GONE
            findViewById<LinearLayout>(R.id.viewBoss).visibility = View.VISIBLE
        }else{
            title="任务详情"
            // The detail arrives asynchronously, so the fields stay empty until onNext fills them.
            Memodetail(id)
            findViewById<TextView>(R.id.saveBt).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.viewBoss).visibility = View.GONE
        }

        findViewById<TextView>(R.id.saveBt).setOnClickListener {
            Memoedit()
        }
        findViewById<TextView>(R.id.cleanBt).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.buildBt).setOnClickListener {
            Memoadd()
        }
        findViewById<ImageView>(R.id.addIvBt).setOnClickListener {
            var customerId = ""
            try {
                // In new mode no detail has been loaded, so if reading this throws, customerId
                // stays empty and the chooser opens without it.
                customerId="${mMemodetailResponse.data.id}"
            }catch (ex:java.lang.Exception){
                ex.printStackTrace()
            }
            ChooseRelationActivity.startChooseRelationActivity(
                this@MemoDesActivity,
                "ChooseRelationActivity_CHOOSE_INFO_BEIWANGLU",
                customerId,
                ""
            )
        }
        //选择时间
        findViewById<RelativeLayout>(R.id.selectTimeLL).setOnClickListener {
            showTimePicker()
        }
        //客户
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        //客户
        adapter = object : BaseQuickAdapter<MemodetailResponse.DataBean.CustomerBean, BaseViewHolder>(
            R.layout.item_memo_des_iv,
            personList
        ) {
            // Called for each row; loads the avatar as a centre-cropped circle with a placeholder
            // and shows the nickname.
            override fun convert(helper: BaseViewHolder, item: MemodetailResponse.DataBean.CustomerBean) {
                val avatarIv = helper.getView<ImageView>(R.id.ivIcon)
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                    .loadImage(
                        mContext,
                        ImageConfigImpl.builder()
                            .url(
                                item.avatar
                            )
                            .isCenterCrop(true).isCircle(true).placeholder(R.drawable.image_empty00).imageView(
                                avatarIv
                            ).build()
                    )
                helper.setText(R.id.name, printNoNull(item.nickName))
                helper.setOnClickListener(R.id.ivClearBt) {
                    // Removing by the holder's current position drops that customer from
                    // adapter.data, so it is left out of the next saved id list.
                    remove(helper.adapterPosition)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        // Rejects a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Messages sent to this view are ignored.
     */
    override fun handleMessage(message: Message) {
    }

    /**
     * Creates a new memo; each failed check shows a toast and stops before any request is made.
     */
    fun Memoadd() {
        val title = "${findViewById<EditText>(R.id.titleTv).text}"
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入主题")
            return
        }
        val time = "${selectTime}"
        // selectTime stays 0 until a time has been picked
        if (selectTime == 0L || StringUtils.isEmpty(time)) {
            ToastUtils.showShort("请选择时间")
            return
        }
        // Ids are joined with a trailing comma that is then removed: ids 3 and 7 give "3,7," and
        // then "3,7"; with no customers the buffer stays empty and the check below stops the save.
        var buffer = StringBuffer()
        for (item in adapter.data){
            buffer.append(item.id)
            buffer.append(",")
        }
        if (buffer.length>0){
            buffer.deleteCharAt(buffer.length-1)
        }
        val customerIds=buffer.toString()
        if (StringUtils.isEmpty(customerIds)) {
            ToastUtils.showShort("请选择客户")
            return
        }
        val remark = "${findViewById<EditText>(R.id.remarkTv).text}"
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.showShort("请输入备注")
            return
        }
        val model =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
        // The first subscribeOn puts the request on the IO scheduler; the later one only moves
        // doOnSubscribe to the main thread, and results are observed on the main thread so toasts
        // and finish run there.
        model.Memoadd(title, time, customerIds, remark)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }.subscribe(object : ErrorHandleSubscriber<MemoaddResponse>(ArtUtils.obtainAppComponentFromContext(this@MemoDesActivity).rxErrorHandler()) {
                override fun onNext(bean: MemoaddResponse) {
                    // Any status other than 1 shows the server's info text and keeps the screen
                    // open; status 1 closes it.
                    if (bean.status!=1){
                        ToastUtils.showShort("${bean.info}")
                    }else{
                        ToastUtils.showShort("添加成功")
                        finish()
                    }
                }
            })

    }
    /**
     * Same checks and id joining as Memoadd, but sends the stored id; on status 1 it only toasts
     * and the screen stays open for further edits.
     */
    fun Memoedit() {
        val title = "${findViewById<EditText>(R.id.titleTv).text}"
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入主题")
            return
        }
        val time = "${selectTime}"
        // selectTime stays 0 until a time has been picked or loaded
        if (selectTime == 0L || StringUtils.isEmpty(time)) {
            ToastUtils.showShort("请选择时间")
            return
        }
        var buffer = StringBuffer()
        for (item in adapter.data){
            buffer.append(item.id)
            buffer.append(",")
        }
        if (buffer.length>0){
            buffer.deleteCharAt(buffer.length-1)
        }
        val customerIds=buffer.toString()
        if (StringUtils.isEmpty(customerIds)) {
            ToastUtils.showShort("请选择客户")
            return
        }
        val remark = "${findViewById<EditText>(R.id.remarkTv).text}"
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.showShort("请输入备注")
            return
        }
        val model =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
        model.Memoedit(id,title, time, customerIds, remark)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }.subscribe(object : ErrorHandleSubscriber<MemoeditResponse>(ArtUtils.obtainAppComponentFromContext(this@MemoDesActivity).rxErrorHandler()) {
                override fun onNext(bean: MemoeditResponse) {
                    if (bean.status!=1){
                        ToastUtils.showShort("${bean.info}")
                    }else{
                        ToastUtils.showShort("编辑成功")
                    }
                }
            })

    }
    /**
     * Placeholder instance until a detail reply with status 1 replaces it; the add-customer button
     * reads its data id.
     */
    var mMemodetailResponse:MemodetailResponse=MemodetailResponse()
    /**
     * Loads an existing memo and copies title, time text, remark, selectTime and customers into
     * the screen.
     */
    fun Memodetail(Memodetail: String) {
        val model =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
        model.Memodetail(Memodetail)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }.subscribe(object : ErrorHandleSubscriber<MemodetailResponse>(ArtUtils.obtainAppComponentFromContext(this@MemoDesActivity).rxErrorHandler()) {
                override fun onNext(bean: MemodetailResponse) {
                    if (bean.status!=1){
                        ToastUtils.showShort("${bean.info}")
                    }else{
                        mMemodetailResponse=bean
                        findViewById<EditText>(R.id.titleTv).setText("${bean.data.title}")
                        findViewById<TextView>(R.id.time).text="${bean.data.memo_time}"
                        findViewById<EditText>(R.id.remarkTv).setText("${bean.data.remark}")
                        findViewById<EditText>(R.id.titleTv).setText("${bean.data.title}")
                        // Turns the server's time text back into selectTime, so an untouched
                        // loaded time still passes the save check.
                        selectTime=ProjectDateUtils.getDateType1Time(bean.data.memo_time)
                        // Clearing first keeps a reload from duplicating rows; if the customer
                        // list cannot be added, the catch leaves the list empty.
                        personList.clear()
                        try {
                            personList.addAll(bean.data.customer)
                        }catch (ex:java.lang.Exception){
                            ex.printStackTrace()
                        }
                        adapter.setNewData(personList)
                    }
                }
            })

    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChooseRelationBeanEvent) {
        try {
            // An empty or missing selection is ignored and the current rows stay.
            if (event!=null&&event.beanList!=null&&event.beanList.size>0){
                var list= arrayListOf<MemodetailResponse.DataBean.CustomerBean>()
                for (item in event.beanList){
                    val customerBean=MemodetailResponse.DataBean.CustomerBean()
                    // If any id is not an integer, toInt throws before setNewData runs, and the
                    // catch leaves the previous rows shown.
                    customerBean.id=item.id.toInt()
                    customerBean.nickName=item.name
                    customerBean.avatar=item.image
                    list.add(customerBean)
                }
                // Replaces the current rows rather than merging them, so the new selection is the
                // full customer set.
                adapter.setNewData(list)
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Configures the picker once: it opens on the current time, limits the range between the two
     * bounds below, and shows year, month, day, hour and minute with seconds hidden.
     */
    private fun initCustomTimePicker() {
        // Calendar months run from 0 to 11
        val selectedDate: Calendar = Calendar.getInstance()
        val startDate: Calendar = Calendar.getInstance()
        startDate.set(2014, 1, 23)
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(2027, 2, 28)
        pvCustomTime = TimePickerBuilder(
            this
        ) { date, v ->
            selectTime = date.time/1000
            findViewById<TextView>(R.id.time).text=ProjectDateUtils.getDateType1Str(date.time)
        }.setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTitleSize(20)
            .setTitleText("选择时间")
            .setTitleColor(ContextCompat.getColor(this,R.color.textFour))
            .setDividerColor(ContextCompat.getColor(this,R.color.lineSecond))
            .setTextColorCenter(ContextCompat.getColor(this,R.color.textFirst))
            .setTitleBgColor(ContextCompat.getColor(this,R.color.white))
            .setBgColor(ContextCompat.getColor(this,R.color.white))
            .setSubmitColor(ContextCompat.getColor(this,R.color.textSeven))
            .setCancelColor(ContextCompat.getColor(this,R.color.textSeven))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 40, 0, -40)  //设置X轴倾斜角度[ -90 , 90°]
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(true) //是否显示为对话框样式
            .build()
    }

    /**
     * Shows the picker as a dialog, then stretches its container to full width at the bottom, with
     * a slide animation and a light dim.
     */
    private fun showTimePicker() {
        pvCustomTime!!.show()
        val mDialog = pvCustomTime!!.dialog
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvCustomTime!!.dialogContainerLayout.layoutParams = params
        val dialogWindow: Window? = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow.setDimAmount(0.1f)
        }
    }

    companion object {
        /**
         * Passing an empty id opens the screen in new-task mode; any other id loads that memo for
         * editing.
         */
        fun startMemoDesActivity(
            mContext: Context,
            id: String
        ) {
            val intent = Intent(mContext, MemoDesActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }

}
