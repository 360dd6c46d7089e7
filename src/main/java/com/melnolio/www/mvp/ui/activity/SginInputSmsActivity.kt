/*
 * Signs the user in with an SMS code sent to the phone number passed in the launching intent.
 * Filling every pin box calls getLogin, which on success saves the token and card flag, then opens
 * FillInfoActivity or MainActivity. A shared Handler runs getSmsTimer as a countdown that keeps
 * the resend button disabled. When the countdown ends, the button calls getBindSms, which restarts
 * the countdown on success. Both requests go straight through CommonRepository, and onDestroy
 * clears the Handler.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.os.Handler

import com.alimuzaffar.lib.pin.PinEntryEditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.IndexindexResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.NetDataUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.LoginBindSms
import com.melnolio.www.mvp.model.entity.LoginSms
import com.melnolio.www.mvp.presenter.SignInPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_sgin_input_sms.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 登录输入验证码
 */
class SginInputSmsActivity : BaseActivity<SignInPresenter>(), IView {

    companion object {
        /**
         * Intent extra key under which the caller must put the phone number; initData reads it
         * with no default.
         */
        var SginInputSmsActivityPhoneKey = "SginInputSmsActivityPhoneKey"
    }

    var phoneStr = ""
    /**
     * Created in initData; getSmsTimer reposts itself on it, so onDestroy must clear it.
     */
    lateinit var handler: Handler

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("")
        handler = Handler()
        phoneStr = intent.getStringExtra(SginInputSmsActivityPhoneKey)

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .init()

        // Shows only the last four characters, e.g. 12345678901 gives 8901; the phone string needs
        // at least four characters or substring throws.
        trip_info.text = "手机尾号${phoneStr.substring(phoneStr.length - 4, phoneStr.length)}的号码即将收到我们发送的验证码，请在下方输入。"

        // Clickable only after the countdown ends, because getSmsTimer keeps the button disabled
        // while it runs.
        reSendBt.setOnClickListener {
            getBindSms()
        }
        // Fires once every pin box is filled; the keyboard is hidden and the whole text is sent as
        // the code.
        top_window_input_password_txt_pin_entry.setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(str: CharSequence?) {
                KeyboardUtils.hideSoftInput(top_window_input_password_txt_pin_entry)
                getLogin(top_window_input_password_txt_pin_entry.text.toString())
            }
        })
        top_window_input_password_txt_pin_entry.requestFocus()
        KeyboardUtils.showSoftInput(top_window_input_password_txt_pin_entry)
        //重发验证码倒计时
        handler.post(getSmsTimer)
    }

    override fun obtainPresenter(): SignInPresenter? {
        return null
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sgin_input_sms
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // Drops the pending countdown step so it cannot run against this destroyed activity's
            // views.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Seconds left on the resend countdown; getSmsTimer decrements it and resets it to 60 when
     * done.
     */
    var timeCount = 60
    var getSmsTimer: Runnable = object : Runnable {
        override fun run() {
            when {
                // Postfix decrement compares the old value: from 60 the button shows 59s and
                // counts down to 0s, then the next run sees 0, takes the else branch and
                // re-enables the button, so one cycle lasts about 61 seconds.
                timeCount-- > 0 -> {
                    reSendBt.isEnabled = false
                    reSendBt.text = "${timeCount}s"
                    handler.postDelayed(this, 1000)
                }
                else -> {
                    reSendBt.isEnabled = true
                    // Reset so the next post of getSmsTimer starts a full countdown.
                    timeCount = 60
                    reSendBt.text = "获取验证码"
                }
            }
        }
    }

    fun getBindSms() {
        // The request runs on io; doOnSubscribe sits before subscribeOn(mainThread) so showLoading
        // runs on the main thread. Failures are retried with a delay before the error handler sees
        // them, and doFinally hides the dialog after success or error.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).
                getBindSms(phoneStr).
                subscribeOn(Schedulers.io()).
                retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).
                doOnSubscribe { showLoading() }.
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                doFinally { hideLoading() }.
                subscribe(object : ErrorHandleSubscriber<LoginBindSms>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(loginBindSms: LoginBindSms) {
                        when (loginBindSms.getStatus()) {
                            // Status 1 means the code was sent; the countdown restarts and
                            // disables the button again.
                            1 -> {
                                //重发验证码倒计时
                                handler.post(getSmsTimer)
                            }
                            else -> {
                                // Any other status shows the server message as both toast and
                                // snackbar, then empties the pin field for a new code.
                                ToastUtils.showShort("${loginBindSms.getInfo()}")
                                showMessage("${loginBindSms.getInfo()}")
                                //清空验证码
                                top_window_input_password_txt_pin_entry.setText("")
                            }
                        }

                    }
                })
    }

    /**
     * Same threading, retry and loading setup as getBindSms, but sends the phone and entered code
     * to log in.
     */
    fun getLogin(sms: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).
                getLogin(phoneStr, sms).
                subscribeOn(Schedulers.io()).
                retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).
                doOnSubscribe { showLoading() }.
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                doFinally { hideLoading() }.
                subscribe(object : ErrorHandleSubscriber<LoginSms>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(loginSms: LoginSms) {
                        when (loginSms.getStatus()) {
                            1 -> {
                                // Token and is_card are stored in the default SPUtils preferences
                                // before any navigation.
                                SPUtils.getInstance().put("ustoken", loginSms.getUstoken())
                                SPUtils.getInstance().put("is_card", loginSms.getIs_card())
                                // is_card 0 opens FillInfoActivity; any other value first loads
                                // index data and opens MainActivity only when that callback fires,
                                // ignoring its content.
                                when (loginSms.getIs_card()) {
                                    0 -> {
                                        FillInfoActivity.startFillInfoActivity(this@SginInputSmsActivity)
                                        finish()
                                    }
                                    else -> {
                                        NetDataUtils.indexindex(this@SginInputSmsActivity, object : NetDataUtils.NetDataBack<IndexindexResponse?> {
                                            override fun getNetData(response: IndexindexResponse?) {
                                                MainActivity.startMainActivity(this@SginInputSmsActivity)
                                                finish()
                                            }
                                        })
                                    }
                                }
                            }
                            else -> {
                                // A failed login leaves the entered code in place and only shows
                                // the server message.
                                ToastUtils.showShort("${loginSms.getInfo()}")
                                showMessage("${loginSms.getInfo()}")
                            }
                        }

                    }
                })
    }


    override fun handleMessage(message: Message) {

    }
}
