/*
 * Lets a user compose a text message, choose recipients and send it by SMS after the server
 * records the send; only users with a VIP grade above 1 can open it through the companion starter.
 * Recipients arrive in a sticky CjDtSmsSendActivityEvent, which replaces phoneList and redraws the
 * recipient chips. A chosen template arrives in a CjDtSmsSendActivityTempLateEvent and overwrites
 * the message field. The send button checks permission, content and recipients, then SmssendRecord
 * posts the ids and content through CommonRepository. Only a response status of 1 passes the
 * content and numbers to DeviceUtils.sendSms.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.telephony.SmsManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.net.response.SmssendRecordResponse
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

class CjDtSmsSendActivity : MyBaseActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Current recipients, replaced whole by each sticky event and read by the chip view, the add
     * button and the send path. A bean's tel may hold several newline-separated numbers:
     * addPhoneList splits them, but the send path passes tel unsplit.
     */
    var phoneList = ArrayList<MapmanageResponse.DataBean>()
    companion object {
        fun startCjDtSmsSendActivity(mContext : Context){
            // Grades 0 and 1 get a toast and no navigation, while grade 2 and above opens the
            // screen.
            if (ProjectSPUtils.getVIP_GRADE() <= 1){
                ToastUtils.showShort("抱歉，您暂未开通此功能");
                return
            }
            mContext.startActivity(Intent(mContext, CjDtSmsSendActivity::class.java))
        }
    }
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cj_dt_sms_send
    }

    /**
     * True only when every entry in perms is already granted.
     */
    private fun checkPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *perms)
    }
    /**
     * Request code for requestPermissions; the result comes back through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private val LOCATION_FILE_RW = 10001
    val perms = arrayOf(
            Manifest.permission.INTERNET
    )
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Forwarding the result is what makes EasyPermissions call the granted or denied callbacks
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogE("请求失败："+requestCode)
        LogE("请求失败："+ GSONUtil.toJson(perms))
        // Both branches close the screen when their dialog is dismissed; the first asks the user
        // to re-enable a permanently refused permission by hand.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(this).show {
                message(text = "请手动打开永久取消的权限")
                onDismiss {
                    finish()
                }
            }
        } else {
            MaterialDialog(this).show {
                message(text = "请求权限失败，请打开权限才能群发短信")
                onDismiss {
                    finish()
                }
            }
        }
    }


    /**
     * Only logs and toasts, so the user must tap send again because the tap that asked for
     * permission returned early.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogE("请求成功："+ GSONUtil.toJson(perms))
        ToastUtils.showShort("请求成功")
    }
    /**
     * Sticky, so a list posted before this screen subscribes is still delivered. Removing it keeps
     * a later instance from getting the same list. Redraw errors are printed and not rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveCjDtSmsSendActivityEvent(event: CjDtSmsSendActivityEvent) {
        this.phoneList = event.phoneList
        EventBus.getDefault().removeStickyEvent(event)
        try {
            addPhoneList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCjDtSmsSendActivityTempLateEvent(event: CjDtSmsSendActivityTempLateEvent) {
        // Replaces any typed text with the template, passed through printNoNull.
        findViewById<EditText>(R.id.contv).setText(printNoNull(event.template))
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()

        setTitle("短信助手")
        findViewById<TextView>(R.id.textRight).text = "历史"
        // Starts with an empty message and an empty chip container; onResume then draws the label
        // and chips.
        findViewById<EditText>(R.id.contv).setText("")
        findViewById<FlexboxLayout>(R.id.flowLayout).removeAllViews()
        //点击事件
        findViewById<TextView>(R.id.textRight).setOnClickListener {
            CjDtSmsSendHistoryListActivity.startCjDtSmsSendHistoryListActivity(mContext)
        }
        findViewById<TextView>(R.id.chooseMbBt).setOnClickListener {
            CjDtSmsSendSmsTemplateListActivity.startCjDtSmsSendSmsTemplateListActivity(mContext)
        }
        findViewById<ImageView>(R.id.clearBt).setOnClickListener {
            findViewById<LinearLayout>(R.id.tipsLL).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.addPhoneIv).setOnClickListener {
            // Hands the current tel strings to the contact screen so it can start from the
            // existing selection.
            var phoneList = ArrayList<String>()
            for (bean in this.phoneList){
                phoneList.add(bean.tel)
            }
            CjDtKZManageActivity.startCaiJiDtEndActivity(mContext,phoneList)
        }
        findViewById<TextView>(R.id.caijiBt).setOnClickListener {
            // Checks run in order: permission, then non-empty content, then at least one
            // recipient. The first one that fails shows its message and stops. SmssendRecord
            // repeats the last two checks.
            if (!checkPermissions()) {
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
                return@setOnClickListener
            }
            // The string template turns the Editable into a String, so an empty field gives "".
            val content =  "${findViewById<EditText>(R.id.contv).text}"
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入内容")
                return@setOnClickListener
            }
            var phoneList = ArrayList<String>()
            for (bean in this.phoneList){
                phoneList.add(bean.tel)
            }
            if(phoneList.isEmpty()){
                ToastUtils.showShort("请选择联系人")
                return@setOnClickListener
            }
            SmssendRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        LogE("addPhoneList")
        // Redrawing on every resume keeps the chips in step with phoneList, including when a
        // sticky event arrived while the screen was away.
        addPhoneList()
    }
    fun addPhoneList() {
        // Rebuilds the container from scratch each call: a "收件人：" label, then one orange chip per
        // number. For example, beans with tel "138\n139" and "150" give the label plus chips
        // "138、", "139、" and "150、".
        findViewById<FlexboxLayout>(R.id.flowLayout).removeAllViews()
        var view = LayoutInflater.from(mContext).inflate(R.layout.item_cjdt_sms_send_phone, null)
        view.findViewById<TextView>(R.id.phoneTv).text = "收件人："
        findViewById<FlexboxLayout>(R.id.flowLayout).addView(view)
        var phoneList = ArrayList<String>()
        for (bean in this.phoneList){
            for (phone in bean.tel.split("\n")){
                phoneList.add(phone)
            }
        }
        for (i in phoneList) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cjdt_sms_send_phone, null)
            var phoneTv: TextView = view.findViewById<TextView>(R.id.phoneTv)
            phoneTv.text = "${i}、"
            phoneTv.setTextColor(Color.parseColor("#FD7205"))
            findViewById<FlexboxLayout>(R.id.flowLayout).addView(view)
        }
    }
    fun SmssendRecord() {
        val content =  "${findViewById<EditText>(R.id.contv).text}"
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容")
            return
        }
        // Both lists are filled in bean order with one entry per bean. The ids go to the server
        // and the tels go to the SMS step.
        var idList = ArrayList<String>()
        var telList = ArrayList<String>()
        for (bean in this.phoneList){
            idList.add(bean.id)
            telList.add(bean.tel)
        }
        if(idList.isEmpty()){
            ToastUtils.showShort("请选择联系人")
            return
        }

        // The request runs on io and is retried with the delay and count from Constant. Loading
        // shows on subscribe, and doFinally hides it after success, error or dispose. Errors go to
        // the app's rxErrorHandler, not onNext.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
            .SmssendRecord(idList ,content)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable: Disposable? ->
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally{hideLoading()}
            .subscribe(object : ErrorHandleSubscriber<SmssendRecordResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()){
                override fun onNext(responseBody: SmssendRecordResponse) {
                    // Status 1 sends the SMS on the device, status 2 does nothing, and any other
                    // status toasts the server's info text.
                    if(responseBody.status == 1){
                        DeviceUtils.sendSms(mContext,content, telList)
                    } else if (responseBody.status == 2) {
                    } else {
                        ToastUtils.showShort(printNoNull(responseBody.info))
                    }
                }
            })
    }
    var SENT_SMS_ACTION = "SENT_SMS_ACTION"
    var DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION"
    var sendSMSReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(_context: Context, _intent: Intent) {
            // Logs the resultCode of each broadcast it receives.
            LogUtils.e("registerReceiver:" + resultCode)
            when (resultCode) {
                Activity.RESULT_OK -> {

                }
                SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {

                }
                SmsManager.RESULT_ERROR_NO_SERVICE -> {

                }
                SmsManager.RESULT_ERROR_NULL_PDU -> {

                }
                SmsManager.RESULT_ERROR_RADIO_OFF -> {

                }
            }
        }
    }
    var receiveSMSReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(_context: Context, _intent: Intent) {
        }
    }
}
