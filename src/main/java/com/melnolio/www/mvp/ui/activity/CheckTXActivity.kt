/*
 * Runs the withdrawal verification screen: it loads a prompt, sends an SMS code, checks the code
 * and then submits the withdrawal. initData reads ids, card_type and type from the intent and
 * calls beforeData to fill tvTip and tvText. tvGetCode calls getVerCode, which on success starts
 * the getSmsTimer countdown on the shared handler, and tvOk calls checkCode, which only on a
 * confirmed code chains into withdrawAdd. A successful withdrawal opens WithdrawalSuccessActivity,
 * posts a FINISH_ACTIVITY event and closes this screen. Each request runs on the io scheduler with
 * retries and shows the loading dialog until it ends.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.My_withdraw_addResponse
import com.melnolio.www.mvp.model.BeforeWithDrawModel
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class CheckTXActivity() :MyBaseActivity(){
    /**
     * Main-thread Handler created in initData that drives the countdown; it must exist before
     * getVerCode succeeds, and onDestroy reads it.
     */
    lateinit var handler: Handler
    var ids = ""
    var card_type = ""
    var type = 1
    /**
     * Seconds left on the SMS countdown; getSmsTimer decrements it and sets it back to 60 when the
     * countdown ends.
     */
    var timeCount =60
    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so getSmsTimer does not run and touch views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
    }
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("提现验证")
        handler= Handler()
        ids = intent.getStringExtra("ids")
        card_type = intent.getStringExtra("card_type")
        // Defaults to 1 when the caller passes no type; withdrawAdd sends it unchanged.
        type = intent.getIntExtra("type",1)
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.viewBar))
            .init()
        beforeData()
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
            getVerCode()
        }
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            checkCode()
        }
    }

    private  fun checkCode() {
        // Blank or whitespace-only input stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(
                findViewById<EditText>(R.id.edtCode).text.toString().trim()
            )){
            ToastUtils.showShort("请输入验证码")
            return
        }
        // Sends the trimmed code to checkCode; because the second subscribeOn is the main thread,
        // the loading dialog in doOnSubscribe is shown on the UI thread while the request runs on
        // io.
        var callback=   ArtUtils.obtainAppComponentFromContext(mActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .checkCode(findViewById<EditText>(R.id.edtCode).text.toString().trim())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        var handler = ArtUtils.obtainAppComponentFromContext(mActivity)
            .rxErrorHandler()

        callback.subscribe(object : ErrorHandleSubscriber<CurJson>(handler) {
            override fun onNext(response: CurJson) {
                if (response.status==1){
                    // The withdrawal is sent only after the server accepts the code, and
                    // withdrawAdd reads edtCode again, so it submits whatever the field holds at
                    // that moment.
                    withdrawAdd()
                }else{
                    // Concatenating with an empty string turns a null info into the text "null"
                    // instead of passing null to the toast.
                    ToastUtils.showShort(""+response.info)
                }
            }
        })

    }

    private fun getVerCode() {
        // Sends the stored ustoken; the reply is read as a BeforeWithDrawModel, and only its
        // status and info are used here.
        var callback=   ArtUtils.obtainAppComponentFromContext(mActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .getVerCode(SPUtils.getInstance().getString("ustoken"))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        var handler = ArtUtils.obtainAppComponentFromContext(mActivity)
            .rxErrorHandler()

        callback.subscribe(object : ErrorHandleSubscriber<BeforeWithDrawModel>(handler) {
            override fun onNext(response: BeforeWithDrawModel) {
                if (response.status==1){
                    // The local val named handler shadows the field inside this method, so the
                    // qualified name is needed to reach the activity's Handler; posting runs the
                    // first tick at once on the main thread.
                    this@CheckTXActivity.handler.post(getSmsTimer)
                }else{
                    ToastUtils.showShort(response.info)
                }
            }
        })
    }

    /**
     * Self-rescheduling countdown: each tick compares timeCount with 0 before decrementing it, so
     * starting from 60 the button shows 59 down to 0 over sixty one-second ticks. The tick after
     * that sees 0, re-enables the button, restores the label and resets the counter to 60.
     */
    var getSmsTimer: Runnable =object :Runnable{
        override fun run() {
            if (timeCount-- > 0) {
                // Keeps the button disabled while counting, so a new code cannot be requested
                // mid-countdown.
                findViewById<TextView>(R.id.tvGetCode).setEnabled(false)
                findViewById<TextView>(R.id.tvGetCode).text = timeCount.toString() + "秒重新获取"
                handler.postDelayed(this, 1000)

            } else {
                findViewById<TextView>(R.id.tvGetCode).setEnabled(true)
                // The failed check has already decremented the counter to -1, so it is reset here
                // to be ready for the next request.
                timeCount = 60
                findViewById<TextView>(R.id.tvGetCode).text = "获取验证码"
            }
        }
    }

    private fun withdrawAdd() {
        // card_type must hold an integer string, since toInt throws NumberFormatException
        // otherwise; the code from edtCode is sent along with type and an empty final argument.
        var callback=   ArtUtils.obtainAppComponentFromContext(mActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .My_withdraw_add(card_type.toInt(),type, findViewById<EditText>(R.id.edtCode).text.toString().trim(), "")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally {
               hideLoading()
            }
        var handler = ArtUtils.obtainAppComponentFromContext(mActivity)
            .rxErrorHandler()

        callback.subscribe(object : ErrorHandleSubscriber<My_withdraw_addResponse>(handler) {

            override fun onNext(response: My_withdraw_addResponse) {
                if (response.status==1){
                    ToastUtils.showShort("提现成功")
                    startActivity(
                        Intent(this@CheckTXActivity,WithdrawalSuccessActivity::class.java)
                    )
                    // Posts on the default EventBus so any subscriber listening for
                    // FINISH_ACTIVITY can react; this screen then finishes itself.
                    EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
                    finish()
                }else{
                    ToastUtils.showShort(response.info)
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_check_t_x
    }

    /**
     * Loads this screen's prompt using the stored ustoken: tvTip gets the header and, when number
     * is non-empty, tvText gets text with that number shown in bold.
     */
    private fun beforeData() {
        var callback=   ArtUtils.obtainAppComponentFromContext(mActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .beforeWithDraw(SPUtils.getInstance().getString("ustoken"))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        var handler = ArtUtils.obtainAppComponentFromContext(mActivity)
            .rxErrorHandler()

        callback.subscribe(object : ErrorHandleSubscriber<BeforeWithDrawModel>(handler) {
            override fun onNext(response: BeforeWithDrawModel) {
                if (response.status==1){
                    findViewById<TextView>(R.id.tvTip).setText(response.header)
                    // A null or empty number skips tvText entirely, so it keeps its layout text.
                    if (!StringUtils.isEmpty(response.number)) {
                        var text = ""
                        text = response.text
                        var color = "#222222"
                        var tempText: String? = null
                        // Every occurrence of number in text is wrapped in bold font markup and
                        // parsed with Html.fromHtml; a null text or any other failure is caught
                        // and printed, leaving tvText as it was.
                        try {
                            val xx = response.number
                            // highlight the number inside the text in bold
                            tempText = text!!.replace(
                                xx, "<b><font color=" + Color.parseColor(color) + ">" + response.number + "</font></b>"
                            )
                            findViewById<TextView>(R.id.tvText).setText(Html.fromHtml(tempText))
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                }else{
                    ToastUtils.showShort(response.info)
                }
            }
        })
    }
}
