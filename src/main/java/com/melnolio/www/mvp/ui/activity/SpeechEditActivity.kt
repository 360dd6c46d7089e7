/*
 * Lets the user add a new text entry, or edit or delete an existing one, with the mode chosen by
 * the ACTION intent extra. In edit mode, initData reads the entry's id and text from the intent,
 * shows the delete and save buttons and prefills the editor. In add mode it shows only the add
 * button. Each button starts one request on CommonRepository that runs on the io scheduler with
 * retries, shows a loading indicator and delivers its response on the main thread through the
 * app's error-handling subscriber. Save and delete depend on the id field set in initData.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.VerbalTrickDelResponse
import com.melnolio.www.app.net.response.VerbalTrickaddResponse
import com.melnolio.www.app.net.response.Verbal_trickeditResponse
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SpeechMgtPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Intent extra key for the screen mode. initData compares its value with the ADD and Edit
 * constants below.
 */
const val SpeechEditActivity_ACTION = "SpeechEditActivity_ACTION"

const val SpeechEditActivity_ADD = "SpeechEditActivity_ADD"

const val SpeechEditActivity_Edit = "SpeechEditActivity_Edit"

/**
 * Key for the entry id. It is read only in edit mode.
 */
const val SpeechEditActivity_ID = "SpeechEditActivity_ID"

/**
 * Key for the entry's current text. It is read only in edit mode.
 */
const val SpeechEditActivity_STR = "SpeechEditActivity_STR"

class SpeechEditActivity : BaseActivity<SpeechMgtPresenter>(),IView {

    /**
     * Id of the entry being edited. It stays empty in add mode, and verbal_trickedit then stops
     * with a toast before sending anything.
     */
    var id = ""

    /**
     * Text passed in by the intent. It is used only to prefill the editor and the counter.
     */
    var str = ""

    override fun obtainPresenter(): SpeechMgtPresenter {
        return SpeechMgtPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    /**
     * If the action matches neither constant, no branch runs and the buttons keep the visibility
     * set in the layout.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val action = intent.getStringExtra(SpeechEditActivity_ACTION)
        if(SpeechEditActivity_Edit == action) {
            title = "编辑话术"
            id = intent.getStringExtra(SpeechEditActivity_ID)
            str = intent.getStringExtra(SpeechEditActivity_STR)
            findViewById<Button>(R.id.SpeechEditActivityDel).visibility = View.VISIBLE
            findViewById<Button>(R.id.SpeechEditActivitySave).visibility = View.VISIBLE
            findViewById<Button>(R.id.SpeechEditActivityAdd).visibility = View.GONE
            findViewById<EditText>(R.id.SpeechEditActivityEdit).setText(str)
            // A 12-character string shows "12/300". In this code the 300 is only part of the
            // label.
            findViewById<TextView>(R.id.SpeechEditActivityCount).text = str.length.toString() + "/300"
        }
        else  if(SpeechEditActivity_ADD == action) {
            title = "增加话术"
            findViewById<Button>(R.id.SpeechEditActivityDel).visibility = View.GONE
            findViewById<Button>(R.id.SpeechEditActivitySave).visibility = View.GONE
            findViewById<Button>(R.id.SpeechEditActivityAdd).visibility = View.VISIBLE
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated resumes leave one click
     * handler per button.
     */
    override fun onResume() {
        super.onResume()

        findViewById<Button>(R.id.SpeechEditActivityDel).setOnClickListener {
            verbalTrickdelete(id)
        }
        findViewById<Button>(R.id.SpeechEditActivitySave).setOnClickListener {
            verbal_trickedit()
        }
        findViewById<Button>(R.id.SpeechEditActivityAdd).setOnClickListener {
            verbalTrickadd()
        }

        findViewById<EditText>(R.id.SpeechEditActivityEdit).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the length of the text after each change. Typing a fifth character shows
                // "5/300".
                findViewById<TextView>(R.id.SpeechEditActivityCount).text = s!!.length.toString() + "/300"
            }

        })
    }


    /**
     * The local str shadows the field of the same name. Empty input stops here with a toast,
     * before any request is built.
     */
    fun verbalTrickadd() {
        var str = findViewById<EditText>(R.id.SpeechEditActivityEdit).text.toString()
        if (StringUtils.isEmpty(str)){
            ToastUtils.showShort("输入为空")
            return
        }

        // The first subscribeOn(io) decides where the request runs. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread.
        // retryWhen resubscribes on error, up to the configured number of times with the
        // configured delay. doFinally hides the loader on completion, on error or on dispose.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
            .verbalTrickadd(str)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .apply {
                ArtUtils.obtainAppComponentFromContext(this@SpeechEditActivity)
                    .rxErrorHandler()
                    .run {
                        // ErrorHandleSubscriber sends onError to the app's rxErrorHandler, so
                        // failures that remain after the retries are not handled in this method.
                        subscribe(object : ErrorHandleSubscriber<VerbalTrickaddResponse>(this) {
                            override fun onNext(response: VerbalTrickaddResponse) {

                                // Status 1 counts as success and closes the screen. Any other
                                // status shows info, passed through printNoNullNetRet, and leaves
                                // the screen open.
                                if (response.status == 1) {
                                    ToastUtils.showShort("添加成功")
                                    finish();
                                } else {
                                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                                }
                            }
                        })
                    }
            }
    }

    /**
     * Uses the same request chain as verbalTrickadd. On status 1 the activity finishes; any other
     * status shows a fixed toast and the screen stays open.
     */
    fun verbalTrickdelete(trick_id: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
            .verbalTrickdelete(trick_id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .apply {
                ArtUtils.obtainAppComponentFromContext(this@SpeechEditActivity)
                    .rxErrorHandler()
                    .run {
                        subscribe(object : ErrorHandleSubscriber<VerbalTrickDelResponse>(this) {
                            override fun onNext(response: VerbalTrickDelResponse) {

                                if (response.status == 1) {
                                    finish();
                                } else {
                                    ToastUtils.showShort("数据请求失败")
                                }
                            }
                        })
                    }
            }
    }

    /**
     * Needs a non-empty id, which only the edit branch of initData sets. The current editor text
     * is sent as the new content, and the third argument is an empty string.
     */
    fun verbal_trickedit( ) {
        if(StringUtils.isEmpty(id)){
            ToastUtils.showShort("id获取失败")
            return
        }
        var str = findViewById<EditText>(R.id.SpeechEditActivityEdit).text.toString()
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
            .verbal_trickedit(id.toString(), str ,"")
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .apply {
                ArtUtils.obtainAppComponentFromContext(this@SpeechEditActivity)
                    .rxErrorHandler()
                    .run {
                        subscribe(object : ErrorHandleSubscriber<Verbal_trickeditResponse>(this) {
                            override fun onNext(response: Verbal_trickeditResponse) {
                                // The server's info is shown whatever the status, and the activity
                                // stays open after a save.
                                ToastUtils.showShort(response.info.toString())
                            }
                        })
                    }
            }
    }

    /**
     * Returns the layout resource that holds the editor, the counter and the three buttons.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_speech_edit
    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {

    }
}
