/*
 * Signs a user in by phone number: the screen groups the typed number as 3-4-4, requires the
 * agreement checkbox to be ticked, then requests a bind SMS through CommonRepository and, on
 * status 1, opens the SMS-input screen with that number. Messages reaching handleMessage either
 * start a 60-second timer or store the login token and card flag and move on to the next screen.
 * The request subscriptions and the timer are shared state that onDestroy releases. Password
 * visibility and the two agreement links are handled by plain click listeners.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.app.net.response.LoginResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.utils.trimStr
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.LoginBindSms
import com.melnolio.www.mvp.presenter.SignInPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_sign_in.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class SignInActivity : BaseActivity<SignInPresenter>(), IView {

    /**
     * Whether the agreement checkbox is ticked; the sign-in button refuses to proceed while this
     * is false.
     */
    var isCheckIv = false
    /**
     * Whether the password field shows plain text; flipped by the password eye button and applied
     * through choosePwdEtStatus.
     */
    var isPwdOpen = false

    companion object {
        fun startSignInActivity(mContext: Context) {
            val intent = Intent(mContext, SignInActivity::class.java)
            // CLEAR_TASK together with NEW_TASK leaves sign-in as the only activity in a fresh
            // task, and NEW_TASK also allows a non-activity context to start it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sign_in
    }

    override fun initData(savedInstanceState: Bundle?) {

        ProjectSPUtils.setIsV(false)
        MyApplication.instance()!!.setNeedCheckClip(false)
        SPUtils.getInstance().put("isFirst", "1")

        //密码显示关闭状态
        isPwdOpen = false
        // Applies the masked state at once so the field and the eye icon agree before the first
        // toggle.
        choosePwdEtStatus(editCode, SignInActivityPwdClearBt, isPwdOpen)

        editPhone.typeface = ProjectUtils.getPFZHTypeface(this)

        btnSignIn.setOnClickListener {

            if (!isCheckIv) {
                ToastUtils.showShort("请先同意用户协议和隐私政策")
                return@setOnClickListener
            }

            KeyboardUtils.hideSoftInput(this)

            loginBySms()
        }

        textRegister.setOnClickListener {

            KeyboardUtils.hideSoftInput(this)

            RegisterActivity.startRegisterActivity(this)
        }

        textForget.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            startActivity(Intent(this, FrogetPwdActivity::class.java))
        }

        SignInActivityPhoneClearBt.setOnClickListener {
            editPhone.setText("")
        }

        SignInActivityPwdClearBt.setOnClickListener {
            isPwdOpen = !isPwdOpen
            choosePwdEtStatus(editCode, SignInActivityPwdClearBt, isPwdOpen)
        }

        checkIv.setOnClickListener {
            isCheckIv = !isCheckIv

            if (isCheckIv) {
                checkIv.setImageResource(R.drawable.ic_xuanze)
            } else {
                checkIv.setImageResource(R.drawable.sign_in_unselect)
            }
        }

        start1Bt.setOnClickListener {
            settingsagreement()
        }

        start2Bt.setOnClickListener {
            settingspolicy()
        }

        //手机号按 3-4-4 分组插入空格
        editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Rebuilds the text with a space after the 3rd and 7th digits. Typing the fourth digit
            // of "1381" gives start=3 and before=0: the loop builds "138" and appends '1', and at
            // length 4 a space is inserted before it, giving "138 1". sb[3] is a space and before
            // is 0, so index goes from 4 to 5 and the cursor lands at the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) return

                val sb = StringBuilder()
                var i = 0

                while (i < s.length) {
                    // Other spaces are dropped, while the characters at positions 3 and 8 are kept
                    // even if they are spaces, so the existing separators survive a rebuild.
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        sb.append(s[i])

                        if (sb.length == 4 || sb.length == 9) {
                            val c = sb[sb.length - 1]
                            if (c != ' ') {
                                sb.insert(sb.length - 1, ' ')
                            }
                        }
                    }

                    i++
                }

                // setText below fires this watcher again; on that pass the rebuilt text equals the
                // input, so this check stops the recursion.
                if (sb.toString() != s.toString()) {
                    var index = start + 1
                    // Moves the cursor past an inserted separator when typing, and back over it
                    // when deleting, so it does not sit on the wrong side of the space.
                    if (start < sb.length && sb[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }

                    editPhone.setText(sb.toString())
                    // Clamped to 0..length because the adjusted index can fall outside the new
                    // text after deletions.
                    editPhone.setSelection(minOf(maxOf(index, 0), sb.length))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }


    override fun obtainPresenter(): SignInPresenter {
        return SignInPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * what 0 starts a 60-second countdown with 1-second ticks. what 2 carries a LoginResponse and
     * moves on to the next screen. Any other code is ignored.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            0 -> {
                ArtUtils.snackbarText("发送成功！")

                timer = object : CountDownTimer(60 * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    // Clears the field when the countdown ends, so onDestroy only cancels a timer
                    // that is still running.
                    override fun onFinish() {
                        timer!!.cancel()
                        timer = null
                    }
                }.start()
            }
            2 -> {
                val loginBean = message.obj as LoginResponse
                SPUtils.getInstance().put("ustoken", loginBean.getUstoken())
                SPUtils.getInstance().put("is_card", loginBean.getIs_card())

                // An is_card value of 0 opens FillInfoActivity, and any other value opens
                // SelectCardActivity. In both cases this screen finishes so Back does not return
                // to it.
                if (loginBean.is_card == 0) {
                    FillInfoActivity.startFillInfoActivity(this)
                } else {
                    SelectCardActivity.startSelectCardActivity(this)
                }
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a bind-SMS request that is still running, so its callbacks do not touch
        // a destroyed activity.
        bindSmsDisposables.dispose()
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    internal fun login() {
        val phone = trimStr(editPhone!!.text.toString().trim())
        val passwordStr = editCode!!.text.toString()

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入正确的手机号码！")
            return
        }

        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.showShort("请输入密码！")
            return
        }

        mPresenter.login(Message.obtain(this, arrayOf<Any>(phone, passwordStr)))
    }

    internal fun loginBySms() {
        val phone = trimStr(editPhone!!.text.toString().trim())
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入正确的手机号码！")
            return
        }
        // The request runs asynchronously, so the number is saved under "USER" before the response
        // arrives.
        getBindSms(phone)
        SPUtils.getInstance().put("USER", phone)
    }

    fun getBindSms(phoneStr: String) {
        // The repository is created on every call; only the resulting subscription is kept, in
        // bindSmsDisposables.
        val model = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)

        // The first subscribeOn puts the request on the IO thread. The later
        // subscribeOn(mainThread) makes the doOnSubscribe above it, and so showLoading, run on the
        // main thread. doFinally hides the dialog on success, error or dispose.
        model.getBindSms(phoneStr)
                .subscribeOn(Schedulers.io())  //请求数据在 IO 线程中
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))  //遇到错误时的重试策略
                .doOnSubscribe{
                    showLoading()
                }.subscribeOn(AndroidSchedulers.mainThread())  //显示加载框在 主线程中
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在 主线程中更新 UI
                .doFinally{
                    hideLoading()
                }
                .doOnSubscribe { bindSmsDisposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<LoginBindSms>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(loginBindSms: LoginBindSms) {
                        // Status 1 opens the SMS-input screen and passes the phone number. Any
                        // other status shows the server's info text as a toast, and the "" + keeps
                        // a null info from failing.
                        if (loginBindSms.status == 1) {
                            val intent = Intent(this@SignInActivity, SginInputSmsActivity::class.java)
                            intent.putExtra(SginInputSmsActivity.SginInputSmsActivityPhoneKey, phoneStr)
                            startActivity(intent)
                        } else {
                            ToastUtils.showShort("" + loginBindSms.info)
                        }
                    }
                })
    }


    /**
     * HideReturnsTransformationMethod shows the text unmasked and PasswordTransformationMethod
     * masks it; the eye icon is switched to match each state.
     */
    fun choosePwdEtStatus(et: EditText, iv: ImageView, isOpen: Boolean) {
        if (isOpen) {
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            iv.setImageResource(R.drawable.ic_eye_open)
        } else {
            et.transformationMethod = PasswordTransformationMethod.getInstance()
            iv.setImageResource(R.drawable.ic_eye_close)
        }
    }

    /**
     * Opens the user agreement page in MyWebViewActivity, passing the title and page address as
     * extras.
     */
    fun settingsagreement() {
        val intent = Intent(this, MyWebViewActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", "https://api.service.example/app/v200609/settings/agreement_html")
        startActivity(intent)
    }

    /**
     * Same pattern as settingsagreement, but opens the privacy policy page.
     */
    fun settingspolicy() {
        val intent = Intent(this, MyWebViewActivity::class.java)
        intent.putExtra("title", "用户隐私协议")
        intent.putExtra("url", "https://api.service.example/app/v200609/settings/policy_html")
        startActivity(intent)
    }

    /**
     * The countdown started by handleMessage code 0. It is null when no countdown is running.
     */
    private var timer: CountDownTimer? = null

    /**
     * Holds the bind-SMS subscriptions so that onDestroy can dispose all of them at once.
     */
    private val bindSmsDisposables = CompositeDisposable()
}
