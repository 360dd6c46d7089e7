/*
 * A WeChat account is bound here for the "type" passed in by the caller. Tapping the code button
 * requests an SMS code for the entered phone and, on success, locks the button for a 59-second
 * countdown. Tapping bind sends a WeChat SendAuth request when WeChat is installed. A BaseEvent
 * with action "WEIXINCODE" then delivers a code into wxCode, which immediately triggers the bind
 * request with name, account, SMS code, that code and type. The state shared across these steps is
 * wxCode, type and downCount.
 */
package com.melnolio.www.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.MybindAlipayOrWechatResponse
import com.melnolio.www.app.net.response.MybindSmsResponse
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.mm.opensdk.modelmsg.SendAuth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

import java.util.concurrent.TimeUnit

class BindWeiXinActivity : MyBaseActivity() {

    /**
     * Empty until the WeChat event arrives; MybindAlipayOrWechat refuses to send while it is
     * empty, so the server call can only follow the event.
     */
    var wxCode = ""
    /**
     * Read from the "type" extra, which both companion starters set, and passed unchanged to the
     * bind request.
     */
    var type = ""

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("绑定微信")
        type = intent.getStringExtra("type")
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        try {
            // Only the three-argument starter puts "NAME"; without it the name field is left for
            // the user to fill.
            val name = intent.getStringExtra("NAME")
            if (name != null) {
                findViewById<EditText>(R.id.nameEt).setText(name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //获取验证码
        findViewById<TextView>(R.id.getCodeBt).setOnClickListener {
            MybindSms()
        }
        //绑定微信
        findViewById<TextView>(R.id.bindBt).setOnClickListener {
            //微信登录
            val req = SendAuth.Req()
            // Requests user-info authorization from WeChat for this SendAuth request.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            //1.检测是否安装微信
            val isWeChat = ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())
            // When the check fails, only a toast is shown and no request is sent.
            if(!isWeChat){
                ToastUtils.showShort("您暂未安装微信,请下载安装最新版本的微信", 0)
                return@setOnClickListener
            }
            ShareUtils.getIWXAPI().sendReq(req)
        }
    }

    /**
     * Results are only logged here; binding continues through receiveWxCode instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogE("requestCode:$requestCode")
        LogE("resultCode:$resultCode")
        LogE("data:$data")
    }


    //调微信绑定成功
    @Subscribe
    public fun receiveWxCode(event: BaseEvent) {
        // If event.data is not a String, the cast throws, the exception is printed, and wxCode
        // keeps its previous value.
        try {
            if ("WEIXINCODE" == event.action) {
                wxCode = event.data as String
                // The bind request is sent as soon as the code arrives, so the name field must
                // already be filled; otherwise a toast appears and the stored code waits for the
                // next event.
                MybindAlipayOrWechat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //绑定微信
    fun MybindAlipayOrWechat(){
        val name = findViewById<EditText>(R.id.nameEt).text.toString()
        val account = findViewById<EditText>(R.id.accountEt).text.toString()
        val code = findViewById<EditText>(R.id.codeEt).text.toString()
        val wechat_openid = wxCode

        // Only name and the WeChat code are checked; account and SMS code are sent even if empty.
        if(name.isEmpty()){
            ToastUtils.showShort("请输入姓名")
            return
        }

        if(wechat_openid.isEmpty()){
            ToastUtils.showShort("请先绑定微信")
            return
        }
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
        // The network call runs on the IO scheduler and is retried per the Constant settings. The
        // subscribeOn(main) placed after doOnSubscribe makes showLoading run on the main thread.
        // doFinally hides the loading view on completion or error, and final errors go to
        // rxErrorHandler.
        mRepositoryManager.createRepository(CommonRepository::class.java)
                .MybindAlipayOrWechat(type, name, account, code,wechat_openid)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }.subscribe(object : ErrorHandleSubscriber<MybindAlipayOrWechatResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()){
                    override fun onNext(t: MybindAlipayOrWechatResponse) {
                        // Status 1 means success and closes the screen; any other status shows the
                        // server's info text, printed as "null" if absent.
                        if(t.status == 1){
                            ToastUtils.showShort("绑定成功")
                            finish()
                        }else{
                            ToastUtils.showShort(""+t?.info)
                        }
                    }
                })
    }


    //获取验证码
    private fun MybindSms() {
        val phone = findViewById<EditText>(R.id.phoneEt).text.toString()
        if(phone.isEmpty()){
            ToastUtils.showShort("请输入号码")
            return
        }
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
        mRepositoryManager.createRepository(CommonRepository::class.java)
                .MybindSms(phone)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }.subscribe(object : ErrorHandleSubscriber<MybindSmsResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()){
                    override fun onNext(t: MybindSmsResponse) {
                        // Only a successful response starts the countdown, so a failed request
                        // leaves the button usable.
                        if(t?.status == 1){
                            startDown()
                            ToastUtils.showShort("请输入验证码")
                        }else{
                            ToastUtils.showShort(""+t?.info)
                        }
                    }
                })
    }


    //倒计时

    var downCount = 59

    @SuppressLint("SetTextI18n")
    fun startDown() {
        // Resetting to 59 makes each successful request start a full countdown, and disabling the
        // button blocks repeat requests meanwhile.
        downCount = 59
        findViewById<TextView>(R.id.getCodeBt).isEnabled = false
        mHandler.post(object : Runnable {
            override fun run() {
                // The first run shows "59后获取验证码", drops downCount to 58 and reposts itself after
                // one second. After labels 59 down to 1, downCount is 0, and the next run, about
                // 59 seconds in, re-enables the button and restores its label.
                if (downCount > 0) {
                    findViewById<TextView>(R.id.getCodeBt).text = "${downCount}后获取验证码"
                    downCount--
                    mHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
                } else {
                    findViewById<TextView>(R.id.getCodeBt).isEnabled = true
                    findViewById<TextView>(R.id.getCodeBt).text = "获取验证码"
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.activity_bind_weixin


    companion object {
        /**
         * Both starters require type; the second also pre-fills the name field through the "NAME"
         * extra.
         */
        fun startBindWeiXinActivity(context: Context, type: String) {
            context.startActivity(Intent(context, BindWeiXinActivity::class.java).putExtra("type", type))
        }

        fun startBindWeiXinActivity(context: Context, type: String, name: String) {
            context.startActivity(Intent(context, BindWeiXinActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("NAME", name)
            )
        }
    }
}
