/*
 * Shows and edits a welcome message and whether it is switched on. initData loads the current
 * setting with status "0", and that response fills the id, the switch, the text and the restore
 * button. Tapping the switch loads again with "1" or "2", which only shows or hides the message
 * panel. The submit button sends the id, the text and the switch state through verbal_trickedit
 * and closes the screen on status 1. Both requests use the same threading, retry and loading
 * pattern, and the latest load response is kept in mVerbal_trickwelcomeResponse.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.Verbal_trickeditResponse
import com.melnolio.www.app.net.response.Verbal_trickwelcomeResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class WelcomeLanguageSetActivity : MyBaseActivity(), IView {
    /**
     * Record id from the status "0" load; stays empty until that load succeeds, and while it is
     * empty saving is blocked.
     */
    var id = ""
    /**
     * Rejects a null message, then shows it as a snackbar.
     */
    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Replaced by every load response, including those from toggling the switch, so the restore
     * button reads the default text from whichever response arrived last.
     */
    var mVerbal_trickwelcomeResponse = Verbal_trickwelcomeResponse()
    override fun initData(bundle: Bundle?) {
        // Paired with removeFirstView in the load's doFinally, which runs on both success and
        // error.
        addFirstView()
        setTitle(R.string.WelcomeLanguageSetTitle)
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        verbalTricklists("0")
        // Only user clicks reach this listener; the setChecked calls made while loading do not
        // trigger it, so filling the form sends no extra request.
        findViewById<Switch>(R.id.switch3).setOnClickListener {
            if (findViewById<Switch>(R.id.switch3).isChecked()) {
                verbalTricklists("1")
            } else {
                verbalTricklists("2")
            }
        }
        findViewById<EditText>(R.id.WelcomeLanguageSetActivityEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 500, e.g. 12 characters give "12/500"; this
                // watcher only counts and does not cut the text.
                findViewById<TextView>(R.id.textNum).setText("" + s!!.length + "/500")

            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<Button>(R.id.WelcomeLanguageSetActivityUpBt).setOnClickListener {
            verbal_trickedit()
        }
    }

    /**
     * The status argument decides how the response is used: "1" and "2" only show or hide the
     * panel, and any other value, here "0", fills the whole form.
     */
    fun verbalTricklists(status: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .verbal_trickwelcome(status + "")
                .subscribeOn(Schedulers.io()) //子线程访问网络
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable: Disposable? -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                    // Runs after every load, not only the first one.
                    removeFirstView()
                }
                .subscribe(object : ErrorHandleSubscriber<Verbal_trickwelcomeResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(data: Verbal_trickwelcomeResponse) {
                        mVerbal_trickwelcomeResponse = data
                        // For toggles the response's own status is not checked; the panel follows
                        // the switch as soon as any response arrives.
                        if ("2".equals(status)) {
                            findViewById<LinearLayout>(R.id.WelcomeLanguageSetActivityShowLL).visibility = View.GONE
                        } else if ("1".equals(status)) {
                            findViewById<LinearLayout>(R.id.WelcomeLanguageSetActivityShowLL).visibility = View.VISIBLE
                        } else {
                            if (mVerbal_trickwelcomeResponse != null && mVerbal_trickwelcomeResponse.getData() != null && mVerbal_trickwelcomeResponse.getStatus() == 1) {
                                id = mVerbal_trickwelcomeResponse.getData().getId().toString() + ""
                                // A record status of 1 means switched on; any other value turns
                                // the switch off and hides the panel.
                                if (mVerbal_trickwelcomeResponse.getData().getStatus() == 1) {
                                    findViewById<Switch>(R.id.switch3).setChecked(true)
                                    findViewById<LinearLayout>(R.id.WelcomeLanguageSetActivityShowLL).visibility = View.VISIBLE
                                } else {
                                    findViewById<Switch>(R.id.switch3).setChecked(false)
                                    findViewById<LinearLayout>(R.id.WelcomeLanguageSetActivityShowLL).visibility = View.GONE
                                }
                                findViewById<EditText>(R.id.WelcomeLanguageSetActivityEt).setText(mVerbal_trickwelcomeResponse.data.content.printNoNull().toString() + "")
                                // The listener is attached again on each successful full load, and
                                // it reads the response field at click time, not when it is
                                // attached.
                                findViewById<TextView>(R.id.textReduction).setOnClickListener {

                                    findViewById<EditText>(R.id.WelcomeLanguageSetActivityEt).setText(mVerbal_trickwelcomeResponse.data.defa.printNoNull().toString() + "")

                                }
                            } else {
                                ToastUtils.showShort(data.getInfo().printNoNullNetRet().toString() + "")
                            }
                        }
                    }
                })

    }

    /**
     * Checks run in this order: id, then text, then the request; status is "1" when the switch is
     * on and "2" when it is off.
     */
    fun verbal_trickedit() {
        if (StringUtils.isEmpty(id + "")) {
            ToastUtils.showShort("id获取失败")
            return
        }
        val msg = findViewById<EditText>(R.id.WelcomeLanguageSetActivityEt).text.toString()
        val status = if (findViewById<Switch>(R.id.switch3).isChecked) "1" else "2"
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.showShort("请先输入欢迎语")
            return
        }
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .verbal_trickedit(id + "", msg, status)
                .subscribeOn(Schedulers.io()) //子线程访问网络
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable: Disposable? -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<Verbal_trickeditResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(data: Verbal_trickeditResponse) {
                        // The toast appears for any response; the screen only closes when the
                        // server returns status 1.
                        ToastUtils.showShort("设置成功")
                        if (data.getStatus() == 1) {
                            finish()
                        }
                    }
                })

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_welcome_language_set
    }

    companion object {
        /**
         * Opens the screen with no extras, because it loads all of its data itself.
         */
        fun startWelcomeLanguageSetActivity(mContext: Context) {
            val intent = Intent(mContext, WelcomeLanguageSetActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
