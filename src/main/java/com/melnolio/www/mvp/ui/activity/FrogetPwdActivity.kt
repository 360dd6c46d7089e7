/*
 * Shows a forgot-password screen where a phone number and a new password (typed twice) are
 * entered, with an eye button beside each password field toggling whether it is masked. Two
 * boolean flags hold each field's visibility; its eye button flips the flag, then passes it to
 * choosePwdEtStatus, which updates the field and its icon together. The code button runs getCode,
 * which checks the inputs in order and, only when all pass, requests an SMS code through
 * CommonRepository. A loading dialog shows during the request, and the response's info text is
 * shown on success.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.ForgetSmsResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SalesCommissionPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_froget_pwd.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 忘记密码
 */
class FrogetPwdActivity:BaseActivity<SalesCommissionPresenter>(), IView{
    /**
     * Visibility flag for the first password field, where true means plain text; initData resets
     * it together with isRePwdOpen.
     */
    var isPwdOpen=false
    var isRePwdOpen=false
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_froget_pwd
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.viewBar))
            .init()
        title = ""
        // Resetting both flags before the first choosePwdEtStatus calls makes both fields open
        // masked, showing the closed-eye icon.
        isPwdOpen=false
        isRePwdOpen=false
        choosePwdEtStatus(FrogetPwdActivityInputPwdEt,FrogetPwdActivityInputPwdEyeBt,isPwdOpen)
        choosePwdEtStatus(FrogetPwdActivityReInputPwdEt,FrogetPwdActivityReInputPwdEyeBt,isRePwdOpen)
        // Each tap flips the flag and then reapplies it, so the text state and the icon never
        // drift apart: false becomes true, and the field shows plain text with the open eye.
        FrogetPwdActivityInputPwdEyeBt.setOnClickListener {
            isPwdOpen=!isPwdOpen
            choosePwdEtStatus(FrogetPwdActivityInputPwdEt,FrogetPwdActivityInputPwdEyeBt,isPwdOpen)
        }
        FrogetPwdActivityReInputPwdEyeBt.setOnClickListener {
            isRePwdOpen=!isRePwdOpen
            choosePwdEtStatus(FrogetPwdActivityReInputPwdEt,FrogetPwdActivityReInputPwdEyeBt,isRePwdOpen)
        }
        FrogetPwdActivityInputPhoneClearBt.setOnClickListener {
            FrogetPwdActivityInputPhoneEt.setText("")
        }
        FrogetPwdActivityGetCodeBt.setOnClickListener {
            getCode()
        }
        FrogetPwdActivityYesBt.setOnClickListener {

        }
    }

    override fun obtainPresenter(): SalesCommissionPresenter? {
        return null
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        // Messages appear as a snackbar, and the request's success text comes through here.
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
    }

    /**
     * HideReturnsTransformationMethod shows the characters unmasked, while
     * PasswordTransformationMethod hides them as dots; the icon resource is chosen in the same
     * branch.
     */
    fun choosePwdEtStatus(et: EditText,iv: ImageView, isOpen: Boolean){
        if(isOpen){
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            iv.setImageResource(R.drawable.ic_eye_open)
        }else{
            et.transformationMethod = PasswordTransformationMethod.getInstance()
            iv.setImageResource(R.drawable.ic_eye_close)
        }
    }

    /**
     * 获取验证码
     */
    fun getCode(){
        val phone = FrogetPwdActivityInputPhoneEt.text.toString()
        val pwd =   FrogetPwdActivityInputPwdEt.text.toString()
        val rePwd = FrogetPwdActivityReInputPwdEt.text.toString()
         // The checks stop at the first failure, in the order phone, password, confirmation, then
         // match; with pwd "abc" and rePwd "abd", the last branch shows its toast and returns. The
         // passwords are compared here only, and the request below sends the phone alone.
         if (StringUtils.isEmpty(phone)) {
             ToastUtils.showShort("请输入手机号")
             return
         }else if(StringUtils.isEmpty(pwd)){
             ToastUtils.showShort("请输入密码")
             return
         }else if(StringUtils.isEmpty(rePwd)){
             ToastUtils.showShort("请输入确认密码")
             return
         }else if(rePwd!=pwd){
             ToastUtils.showShort("两次密码不一致")
             return
         }
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
        val commonRepository = mRepositoryManager.createRepository(CommonRepository::class.java)
        // Errors go to the app's RxErrorHandler, and onNext shows the response's info field.
        val subscriber = object: ErrorHandleSubscriber<ForgetSmsResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()){
            override fun onNext(loginBindSms: ForgetSmsResponse) {
                showMessage("${loginBindSms.info}")
            }
        }
         // The first subscribeOn runs forgetSms on the io scheduler, and the later
         // subscribeOn(mainThread) makes showLoading in doOnSubscribe run on the main thread.
         // retryWhen resubscribes only upstream, up to the Constant limits, so the dialog opens
         // once rather than on every retry. doFinally hides it after success, error or disposal.
         commonRepository
            .forgetSms(phone)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            // 显示进度条
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            // 隐藏进度条
            .doFinally { hideLoading() }
            .subscribe(subscriber)

    }
}
