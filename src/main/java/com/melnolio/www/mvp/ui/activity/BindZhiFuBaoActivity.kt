/*
 * Lets the user enter a name, account, phone and SMS code, and submits them to a binding request
 * in CommonRepository. initData reads the "type" extra and optional prefill extras, then wires the
 * code button to MybindSms and the bind button to MybindAlipayOrWechat. Both requests run on the
 * io scheduler with delayed retries, show loading while subscribed, and deliver results on the
 * main thread. A successful SMS request starts a 59-second countdown that keeps the code button
 * disabled, and a successful bind closes the screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.MybindAlipayOrWechatResponse
import com.melnolio.www.app.net.response.MybindSmsResponse
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_bind_zhifubao.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class BindZhiFuBaoActivity : MyBaseActivity() {
    /**
     * Sent unchanged as the first argument of the bind request; both starter methods always put a
     * "type" extra.
     */
    var type = ""
    override fun initData(savedInstanceState: Bundle?) {
        title = "绑定支付宝账号"
        type = intent.getStringExtra("type")
        ImmersionBar.with(this).statusBarView(viewBar).init()
        // Each prefill is guarded on its own, so a failure reading one extra does not skip the
        // other.
        try {
            val NAME = intent.getStringExtra("NAME")
            if (NAME != null) {
                nameEt.setText(NAME)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The "code" extra carries the account, as the four-argument starter stores it, so it
            // fills accountEt and not the SMS code field codeEt.
            val code = intent.getStringExtra("code")
            if (code != null) {
                accountEt.setText(code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getCodeBt.setOnClickListener {
            MybindSms()
        }
        bindBt.setOnClickListener {
            MybindAlipayOrWechat()
        }
    }

    /**
     * Only name and account are required; phone and code may be empty and are still sent as they
     * are, in the order type, name, account, code, phone.
     */
    fun MybindAlipayOrWechat() {
        val name = nameEt.text.toString() + ""
        val account = accountEt.text.toString() + ""
        val phone = phoneEt.text.toString() + ""
        val code = codeEt.text.toString() + ""
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入姓名")
            return
        }
        if (account.isEmpty()) {
            ToastUtils.showShort("请输入支付宝账号")
            return
        }
        // The first subscribeOn puts the request on io, while the later subscribeOn(mainThread)
        // makes showLoading in doOnSubscribe run on the main thread. retryWhen resubscribes after
        // the configured delay up to the configured count, and doFinally hides loading after
        // success, error or disposal.
        ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .MybindAlipayOrWechat(
                        type,
                        name,
                        account,
                        code,
                        phone
                )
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
                .doFinally { hideLoading() }
                .subscribe(
                        object : ErrorHandleSubscriber<MybindAlipayOrWechatResponse>(
                                ArtUtils.obtainAppComponentFromContext(mActivity)
                                        .rxErrorHandler()
                        ) {
                            override fun onNext(t: MybindAlipayOrWechatResponse) {
                                // A status of 1 is treated as success; any other status shows the
                                // server's info text and keeps the screen open.
                                if (t.status == 1) {
                                    ToastUtils.showShort("绑定成功")
                                    finish()
                                } else {
                                    ToastUtils.showShort("" + t.info)
                                }

                            }
                        }
                )
    }

    /**
     * Sends only the phone number; the code that arrives by SMS is later typed into codeEt and
     * sent with the bind request.
     */
    private fun MybindSms() {
        val phone = phoneEt.text.toString()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入号码")
            return
        }
        ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .MybindSms(
                        phone
                )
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
                .doFinally { hideLoading() }
                .subscribe(
                        object : ErrorHandleSubscriber<MybindSmsResponse>(
                                ArtUtils.obtainAppComponentFromContext(mActivity)
                                        .rxErrorHandler()
                        ) {
                            override fun onNext(t: MybindSmsResponse) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the button enabled for another try.
                                if (t.status == 1) {
                                    startDown()
                                    ToastUtils.showShort("请输入验证码")
                                } else {
                                    ToastUtils.showShort("" + t.info)
                                }
                            }
                        }
                )
    }

    /**
     * Seconds left before the code button works again; startDown resets it to 59 on each call.
     */
    var downCount = 59
    // Counts down once per second before the code button is enabled again
    fun startDown() {
        downCount = 59
        getCodeBt.isEnabled = false
        // The runnable reposts itself every second, and its first run happens at once. Traced: 59
        // shows at 0 s, 1 shows at 58 s, and at 59 s the count is 0, so the button is enabled and
        // relabelled.
        mHandler.post(object : Runnable {
            override fun run() {
                if (downCount > 0) {
                    getCodeBt.setText(downCount.toString() + "后获取验证码")
                    downCount--
                    mHandler.postDelayed(this, 1000)
                } else {
                    getCodeBt.isEnabled = true
                    getCodeBt.setText("获取验证码")
                }
            }

        })
    }

    companion object {
        fun startBindZhiFuBaoActivity(context: Context, type: String) {
            context.startActivity(
                    Intent(context, BindZhiFuBaoActivity::class.java)
                            .putExtra("type", type)
            )
        }

        /**
         * The name goes under "NAME" and the account under "code", which initData copies into
         * nameEt and accountEt.
         */
        fun startBindZhiFuBaoActivity(context: Context, type: String, name: String, account: String) {
            context.startActivity(
                    Intent(context, BindZhiFuBaoActivity::class.java)
                            .putExtra("type", type)
                            .putExtra("NAME", name)
                            .putExtra("code", account)
            )
        }
    }

    /**
     * Returns the layout resource for this screen, whose views are reached through the synthetic
     * imports.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_bind_zhifubao
    }
}
