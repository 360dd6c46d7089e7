/*
 * Shows one sales opportunity so it can be created, edited or deleted, calling CommonRepository
 * directly instead of going through a presenter. The "id" extra picks the mode. An empty id means
 * a new record with a save button. Otherwise viewBoss is shown and the detail is fetched. In
 * detail mode Memodetail runs first and starts OpportunitygetStage from its doFinally, so the
 * stage list is matched against the loaded detail's stage. Shared fields hold the stage list, the
 * chosen stage and the loaded detail. The stage picker, the customer event handler and the
 * add/edit methods read or replace them, and each submission takes its customers from the
 * adapter's current data.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.content.Context
import android.content.Intent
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MemodetailResponse
import com.melnolio.www.app.net.response.OpportunitydeleteResponse
import com.melnolio.www.app.net.response.OpportunitydetailResponse
import com.melnolio.www.app.net.response.OpportunityeditResponse
import com.melnolio.www.app.net.response.OpportunitygetStageResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.ChooseRelationBeanEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AdgetposterPresenter
import com.melnolio.www.mvp.ui.fragment.ChooseRelationBean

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

class OpportunitydetailActivity : BaseActivity<AdgetposterPresenter>(), IView {


    companion object {

        /**
         * Opens this screen with an "id" extra. Pass an empty string to create a new opportunity,
         * or an existing id to show and edit it.
         */
        fun startOpportunitydetailActivity(
            mContext: Context,
            id: String
        ) {
            val intent = Intent(mContext, OpportunitydetailActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_opportunitydetail
    }

    /**
     * No presenter is built, so every request below is made from the activity itself through the
     * repository manager.
     */
    override fun obtainPresenter(): AdgetposterPresenter? {
        return null
    }


    /**
     * Empty means create mode. It is also the id sent by Opportunityedit and Opportunitydelete.
     */
    var id: String = ""
    /**
     * Starts as the adapter's backing list and is refilled by Memodetail. onMessageEvent hands the
     * adapter a new list instead, so read adapter.getData() rather than this field for what is on
     * screen.
     */
    var personList: ArrayList<MemodetailResponse.DataBean.CustomerBean> = ArrayList()
    lateinit var adapter: BaseQuickAdapter<MemodetailResponse.DataBean.CustomerBean, BaseViewHolder>
    /**
     * Last stage list that came back with status 1. The stage picker builds its rows from its
     * data.
     */
    var mOpportunitygetStageResponse: OpportunitygetStageResponse = OpportunitygetStageResponse()
    /**
     * Stage currently chosen. Its id is what Opportunityadd and Opportunityedit send, so a default
     * id of 0 or below blocks saving.
     */
    var chooseOpportunitygetStageResponse: OpportunitygetStageResponse.DataBean =
        OpportunitygetStageResponse.DataBean()
    /**
     * Detail from the last successful Memodetail. It is read when matching the stage and when
     * opening the customer chooser.
     */
    var mOpportunitydetailResponse: OpportunitydetailResponse = OpportunitydetailResponse()

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        id = intent.getStringExtra("id")
        // StringUtils.isEmpty treats null and "" alike, so either one opens the screen in create
        // mode.
        if (StringUtils.isEmpty(id)) {
            title = "新建商机"
            findViewById<TextView>(R.id.saveBt).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.viewBoss).visibility = View.GONE
            // In create mode there is no detail to wait for, so the stage list is loaded at once.
            OpportunitygetStage()
        } else {
            title = "商机详情"
            findViewById<TextView>(R.id.saveBt).visibility = View.GONE
            findViewById<LinearLayout>(R.id.viewBoss).visibility = View.VISIBLE
            // In detail mode only the detail is requested here. The stage list follows from
            // Memodetail's doFinally.
            Memodetail(id)
        }


        findViewById<ImageView>(R.id.addIvBt).setOnClickListener {
            // If reading the loaded detail's id throws, for example before any detail has arrived,
            // chooseId stays "" and the chooser still opens.
            var chooseId = ""
            try {
                chooseId = mOpportunitydetailResponse.data.id.toString() + ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ChooseRelationActivity.startChooseRelationActivity(
                this,
                "ChooseRelationActivity_CHOOSE_INFO_SAHNGJI",
                chooseId,
                ""
            )
        }
        findViewById<RelativeLayout>(R.id.selectTimeLL).setOnClickListener {
            // Nothing happens until a stage list has been stored, so tapping before
            // OpportunitygetStage succeeds shows no picker.
            if (mOpportunitygetStageResponse == null) {
                return@setOnClickListener
            }
            if (mOpportunitygetStageResponse.data == null) {
                return@setOnClickListener
            }
            try {
                // A copy is taken, so the callback indexes the same rows the picker showed even if
                // the stored response is replaced while it is open.
                val stageList: ArrayList<OpportunitygetStageResponse.DataBean> = ArrayList()
                stageList.addAll(mOpportunitygetStageResponse.data)
                val pvOptions =
                    OptionsPickerBuilder(this) { options1, options2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        chooseOpportunitygetStageResponse = stageList.get(options1)
                        // Only the first wheel is used. For stages [A id 3, B id 5], choosing the
                        // second row gives options1 = 1, which selects B and sets the label to B's
                        // name.
                        findViewById<TextView>(R.id.time).setText("" + chooseOpportunitygetStageResponse.name)
                    }
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("选择阶段")//标题文字
                        .setTitleColor(ContextCompat.getColor(this, R.color.textFour))//标题文字颜色
                        .setDividerColor(ContextCompat.getColor(this, R.color.lineSecond))//设置分割线的颜色
                        .setTextColorCenter(ContextCompat.getColor(this, R.color.textFirst))//设置选中项的颜色
                        .setTitleBgColor(ContextCompat.getColor(this, R.color.white))//标题背景颜色 Night mode
                        .setBgColor(ContextCompat.getColor(this, R.color.white))//滚轮背景颜色 Night mode
                        .setSubmitColor(ContextCompat.getColor(this, R.color.textSeven))//确定按钮文字颜色
                        .setCancelColor(ContextCompat.getColor(this, R.color.textSeven))//取消按钮文字颜色
                        .build<Any>()
                // The list items are passed straight to the picker, which builds its row text from
                // each DataBean.
                pvOptions.setPicker(stageList)//一级选择器
                // The wheel always starts on the first stage, not on the stage already chosen.
                pvOptions.setSelectOptions(0, 0, 0);
                pvOptions.show()

                //去掉边
                val dialog: Dialog? = pvOptions.dialog
                if (dialog != null) {
                    // Makes the picker content full width with zero side margins and pins it to
                    // the bottom of its dialog container.
                    val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    pvOptions.dialogContainerLayout.layoutParams = params
                    val dialogWindow: Window? = dialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                        // A light dim keeps the page behind the picker visible.
                        dialogWindow.setDimAmount(0.1f)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<TextView>(R.id.saveBt).setOnClickListener {
            Opportunityadd()
        }
        findViewById<TextView>(R.id.cleanBt).setOnClickListener {
            Opportunitydelete()
        }
        findViewById<TextView>(R.id.buildBt).setOnClickListener {
            Opportunityedit()
        }


        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this);

        // Rows bind to personList at first. Later setNewData calls swap the backing list.
        adapter = object : BaseQuickAdapter<MemodetailResponse.DataBean.CustomerBean, BaseViewHolder>(
            R.layout.item_memo_des_iv, personList
        ) {
            override fun convert(
                helper: BaseViewHolder,
                item: MemodetailResponse.DataBean.CustomerBean?
            ) {
                val imageView = helper.getView<ImageView>(R.id.ccwwIv)
                imageView.let {
                    // Loads each customer's avatar center-cropped into a circle, showing the
                    // placeholder until the image arrives.
                    ArtUtils.obtainAppComponentFromContext(mContext)
                        .imageLoader()
                        .loadImage(
                            mContext,
                            ImageConfigImpl
                                .builder()
                                .url(item!!.avatar)
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(it)
                                .build())
                }
                helper.setText(R.id.name, printNoNull(item!!.nickName))
                // Removes the tapped row from the adapter's data, so the customer is left out of
                // the next add or edit.
                helper.setOnClickListener(R.id.ivClearBt) { v ->
                    remove(helper.adapterPosition)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }


    //商机阶段
    fun OpportunitygetStage() {
        // The stage request is made for the uid kept in SPUtils.
        var uid = SPUtils.getInstance().getString("uid")

        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .OpportunitygetStage(uid)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or dispose, so the loading dialog is always
                // dismissed.
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<OpportunitygetStageResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@OpportunitydetailActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(bean: OpportunitygetStageResponse) {
                        // Any status other than 1 is reported with the server's info text, and the
                        // previous stage list and choice stay as they were.
                        if (bean.status != 1) {
                            ToastUtils.showShort("" + bean.info)
                            return
                        }
                        mOpportunitygetStageResponse = bean
                        try {
                            // Finds the full stage bean whose id equals the detail's stage. If
                            // none matches, the choice keeps the id-only bean set by Memodetail,
                            // or the default in create mode.
                            bean.data.forEach {
                                if (mOpportunitydetailResponse.data.stage == it.id) {
                                    chooseOpportunitygetStageResponse = it
                                }
                            }
                            findViewById<TextView>(R.id.time).setText(printNoNull(chooseOpportunitygetStageResponse.name))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            )
    }

    //详情
    fun Memodetail(id: String) {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Opportunitydetail(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
                // The stage list loads after the detail request ends either way. On success the
                // matching in OpportunitygetStage can use the new detail's stage id.
                OpportunitygetStage()
            }
            .subscribe(
                object : ErrorHandleSubscriber<OpportunitydetailResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@OpportunitydetailActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(bean: OpportunitydetailResponse) {
                        if (bean.status != 1) {
                            ToastUtils.showShort("" + bean.info)
                            return
                        }
                        mOpportunitydetailResponse = bean
                        // An id-only stage bean is stored right away, so saving works with the
                        // loaded stage even if the stage list request fails.
                        chooseOpportunitygetStageResponse = OpportunitygetStageResponse.DataBean()
                        chooseOpportunitygetStageResponse.id =
                            mOpportunitydetailResponse.data.stage

                        findViewById<EditText>(R.id.titleTv).setText("" + bean.data.title)
                        findViewById<EditText>(R.id.money).setText("" + bean.data.money)
                        // The list is cleared before refilling, so a failed copy leaves no rows
                        // from an earlier load.
                        personList.clear()
                        try {
                            // Detail customers are copied into the bean type the adapter uses,
                            // keeping only avatar, nickname and id.
                            for (customerBean in bean.data.customer) {
                                val addPersonBean =
                                    MemodetailResponse.DataBean.CustomerBean()
                                addPersonBean.avatar = customerBean.avatar
                                addPersonBean.nickName = customerBean.nickName
                                addPersonBean.id = customerBean.id
                                personList.add(addPersonBean)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // personList is passed back in, which makes it the adapter's backing list
                        // again after any earlier event.
                        adapter.setNewData(personList)

                    }
                }
            )
    }


    //新增
    fun Opportunityadd() {

        // Checks run in a fixed order: title, money, stage, then customers. Only the first failure
        // is shown.
        var titleString = "" + findViewById<EditText>(R.id.titleTv)!!.text
        if (StringUtils.isEmpty(titleString)) {
            ToastUtils.showShort("请输入主题")
            return
        }
        var moneyString = "" + findViewById<EditText>(R.id.money)!!.text

        if (StringUtils.isEmpty(moneyString)) {
            ToastUtils.showShort("请输入金额")
            return
        }
        var stage = ""
        try {
            // Stage ids of zero or below are rejected here. If the read throws, stage stays "" and the
            // request goes on.
            if (chooseOpportunitygetStageResponse.id <= 0) {
                ToastUtils.showShort("请选择阶级")
                return
            }
            stage = chooseOpportunitygetStageResponse.id.toString() + ""
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val sBuffer = StringBuffer()
        // Customer ids are joined with commas. For ids 3 and 7 the buffer becomes "3,7," and the
        // last comma is trimmed to give "3,7".
        for (str in adapter.getData()) {
            sBuffer.append(str.id)
            sBuffer.append(",")
        }
        if (sBuffer.length > 0) {
            sBuffer.deleteCharAt(sBuffer.length - 1)
        }
        val result = sBuffer.toString()

        // An empty adapter leaves result as "", so a new opportunity needs at least one customer.
        if (StringUtils.isEmpty(result)) {
            ToastUtils.showShort("请选择客户")
            return
        }

        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Opportunityadd(titleString, moneyString, stage, result)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<OpportunitydetailResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@OpportunitydetailActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(bean: OpportunitydetailResponse) {
                        // The server's info is shown for success and failure alike. The screen
                        // closes only on status 1.
                        ToastUtils.showShort("" + bean.info)
                        if (bean.status != 1) {
                            return
                        }
                        finish()
                    }
                }
            )
    }

    //编辑
    fun Opportunityedit() {

        var titleString = "" + findViewById<EditText>(R.id.titleTv)!!.text
        if (StringUtils.isEmpty(titleString)) {
            ToastUtils.showShort("请输入主题")
            return
        }
        var moneyString = "" + findViewById<EditText>(R.id.money)!!.text

        if (StringUtils.isEmpty(moneyString)) {
            ToastUtils.showShort("请输入金额")
            return
        }


        var stage = ""
        try {
            // Like Opportunityadd, this check also rejects a stage id of 0.
            if (chooseOpportunitygetStageResponse.id <= 0) {
                ToastUtils.showShort("请选择阶级")
                return
            }
            stage = chooseOpportunitygetStageResponse.id.toString() + ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val sBuffer = StringBuffer()
        for (str in adapter.getData()) {
            sBuffer.append(str.id)
            sBuffer.append(",")
        }
        if (sBuffer.length > 0) {
            sBuffer.deleteCharAt(sBuffer.length - 1)
        }
        val result = sBuffer.toString()

        if (StringUtils.isEmpty(result)) {
            ToastUtils.showShort("请选择客户")
            return
        }



        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Opportunityedit(id, titleString, moneyString, stage, result)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<OpportunityeditResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@OpportunitydetailActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(bean: OpportunityeditResponse) {
                        // info is toasted first. On status 1 the screen closes. Otherwise the form
                        // stays open with its current values.
                        ToastUtils.showShort("" + bean.info)
                        if (bean.status != 1) {
                            return
                        }
                        finish()
                    }
                }
            )
    }

    //删除
    fun Opportunitydelete() {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Opportunitydelete(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<OpportunitydeleteResponse>(
                    ArtUtils.obtainAppComponentFromContext(this@OpportunitydetailActivity)
                        .rxErrorHandler()
                ) {
                    override fun onNext(bean: OpportunitydeleteResponse) {

                        // The server's info is shown only on failure. On success a fixed message
                        // is shown and the screen closes.
                        if (bean.status != 1) {
                            ToastUtils.showShort("" + bean.info)
                            return
                        }
                        ToastUtils.showShort("删除成功")
                        finish()
                    }
                }
            )
    }

    /**
     * Runs on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChooseRelationBeanEvent) {
        try {
            var data = event.beanList
            if (data != null) {
                // A null or empty selection leaves the current customers untouched instead of
                // clearing them.
                if (data.size > 0) {
                    // This local list shadows the personList field, so the field is not updated by
                    // an event.
                    var personList = ArrayList<MemodetailResponse.DataBean.CustomerBean>()
                    for (bean in data) {
                        val addPersonBean = MemodetailResponse.DataBean.CustomerBean()
                        // A non-numeric id throws before setNewData is called. The exception is
                        // caught, and the current list stays as it was.
                        addPersonBean.id = bean.id.toInt()
                        addPersonBean.nickName = bean.name
                        addPersonBean.avatar = bean.image
                        personList.add(addPersonBean)
                    }
                    // The chosen customers replace the shown list instead of being added to it.
                    adapter.setNewData(personList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Both loading methods go through LoadingDialogUtils and are called from each request's
     * doOnSubscribe and doFinally.
     */
    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        // A null message fails the Preconditions check before any snackbar is shown.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
    }

}
