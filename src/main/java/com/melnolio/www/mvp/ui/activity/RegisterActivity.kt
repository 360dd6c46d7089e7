/*
 * A registration screen that checks the phone, verification-code and password fields and passes
 * their text to RegisterPresenter inside Message objects. The presenter answers through
 * handleMessage. A what of 0 starts a 60-second countdown that locks the get-code button, and a
 * what of 3 closes the screen. The countdown lives in the timer field, which handleMessage sets
 * and onDestroy cancels. The isPwdOpen flag decides whether the password field shows plain text or
 * masked text.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.mvp.presenter.RegisterPresenter
import kotlinx.android.synthetic.main.activity_register.*
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

class RegisterActivity : BaseActivity<RegisterPresenter>() , IView {

    companion object{
        /**
         * Starts this screen from any Context with a plain explicit Intent and no extras.
         */
        fun startRegisterActivity(mContext: Context) {
            val intent = Intent(mContext,RegisterActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Starts false, so the password is masked; initData resets it and each eye-button click flips
     * it.
     */
    var isPwdOpen:Boolean = false
    /**
     * Holds the running resend countdown, or null when none is active.
     */
    private var timer: CountDownTimer? = null;
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_register
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarView(viewBar)
                .init()
        setTitle("")
        isPwdOpen = false
        // All five buttons share one listener, which branches on the view id.
        btnRegister.setOnClickListener { onViewClicked(it) }
        textGetCode.setOnClickListener { onViewClicked(it) }
        RegisterActivityPhoneClearBt.setOnClickListener { onViewClicked(it) }
        RegisterLoginBt.setOnClickListener { onViewClicked(it) }
        RegisterActivityPwdEyeBt.setOnClickListener { onViewClicked(it) }
    }

    override fun obtainPresenter(): RegisterPresenter {
        return RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from writing to textGetCode after the activity is destroyed.
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }



    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message);
        when (message.what){
            0->{
                ArtUtils.snackbarText("发送成功！")
                // Runs for 60000 ms with a 1000 ms tick; at 45200 ms left, integer division shows
                // 45 in the label and the button stays disabled.
                timer = object : CountDownTimer(1000*60, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        textGetCode.isEnabled = false
                        textGetCode.text = "已发送("+(millisUntilFinished/1000)+")"
                    }
                    override fun onFinish() {
                        textGetCode.isEnabled = true
                        textGetCode.text="重新发送"
                        // Clearing the field lets onDestroy skip an already finished countdown.
                        timer!!.cancel()
                        timer = null
                    }
                }.start()
            }
            3->{
                finish()
            }
        }
    }

    /**
     * Plain text uses HideReturnsTransformationMethod and masking uses
     * PasswordTransformationMethod. The icon changes with the mode, and both arguments are
     * asserted non-null.
     */
    fun choosePwdEtStatus(et: EditText?, iv: ImageView?, isOpen: Boolean) {
        if (isOpen) {
            et!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
            iv!!.setImageResource(R.drawable.ic_eye_open)
        } else {
            et!!.transformationMethod = PasswordTransformationMethod.getInstance()
            iv!!.setImageResource(R.drawable.ic_eye_close)
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btnRegister -> {
                // Checks run in the order phone, code, password; the first empty field shows a
                // toast and stops the request.
                if (StringUtils.isEmpty(editPhone.text.toString())) {
                    ToastUtils.showShort("请输入正确的手机号码！")
                    return
                }
                if (StringUtils.isEmpty(registerActivityCode.text.toString())) {
                    ToastUtils.showShort("请输入验证码！")
                    return
                }
                if (StringUtils.isEmpty(registerActivityPwdEd.text.toString())) {
                    ToastUtils.showShort("请输入密码！")
                    return
                }
                // The Message carries phone, password, then code, which differs from the order of
                // the checks above.
                mPresenter.loginregister(Message.obtain(this,editPhone.text.toString(),registerActivityPwdEd.text.toString(),registerActivityCode.text.toString()))
            }
            R.id.textGetCode-> {
                if (StringUtils.isEmpty(editPhone.text.toString())) {
                    ToastUtils.showShort("请输入正确的手机号码！")
                    return
                }
                // Only the phone number is sent when requesting a code.
                mPresenter.getPubStart(Message.obtain(this,editPhone.text.toString()))
            }
            R.id.RegisterActivityPhoneClearBt->{
                editPhone.setText("")
            }
            R.id.RegisterLoginBt->{
                LogUtils.e("点击登录")
                finish()
            }
            R.id.RegisterActivityPwdEyeBt->{
                // The flag is flipped first, so the field and icon show the new state.
                isPwdOpen = !isPwdOpen
                choosePwdEtStatus(registerActivityPwdEd, RegisterActivityPwdEyeBt, isPwdOpen)
            }
        }
    }
}
