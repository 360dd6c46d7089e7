/*
 * Screen for writing an SMS template: it creates a new one, or edits or deletes an existing one,
 * depending on the "type" extra it was started with. The companion launchers put the type, id and
 * optional title and content into the Intent. initData reads them, fills the two text fields and
 * wires the buttons. The save button calls Smsadd when the type equals NewTemplate and Smsedit
 * otherwise, and the delete action calls smsDel. Each call sends one CommonRepository request with
 * retries and a loading indicator, toasts the server's info text, and closes the screen when
 * status is 1.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.SmsaddResponse
import com.melnolio.www.app.net.response.SmsdelResponse
import com.melnolio.www.app.net.response.SmseditResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 采集短信群发
 * 编写短信
 */
class CjDtSmsSendSmsTemplateDescActivity : MyBaseActivity() {
    /**
     * Mode of the screen, read from the "type" extra. It is also shown as the toolbar title and
     * compared against NewTemplate and EditTemplate.
     */
    var type = ""
    /**
     * Template id from the "id" extra. Smsedit and smsDel need it; Smsadd never reads it.
     */
    var id = ""


    /**
     * 删除
     */
    fun smsDel() {
        // Stops before any request is built, so an empty id only shows a toast.
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("id为空")
            return
        }
        // The first subscribeOn puts the request on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread.
        // observeOn delivers onNext there too. retryWhen resubscribes after errors, up to the
        // limits in Constant, before ErrorHandleSubscriber passes the final error to the app's
        // rxErrorHandler.
        ArtUtils
            .obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Smsdel(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, after the final error, or on disposal, so the
                // loading indicator is taken down in each case.
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<SmsdelResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                    override fun onNext(t: SmsdelResponse) {
                        ToastUtils.showShort(t.info.printNoNull())
                        // Only status 1 closes the screen. Any other status leaves the user on the
                        // form with the server message shown.
                        if (t.status == 1) {
                            finish()
                        }
                    }
                }
            )
    }

    /**
     * 新增模板
     */
    fun Smsadd() {
        // Prefixing "" turns the field's Editable into a String, so an empty field gives "" and
        // fails the check below.
        val titleText = "" + findViewById<EditText>(R.id.titleTv).text
        val contentText = "" + findViewById<EditText>(R.id.contentTv).text
        if (StringUtils.isEmpty(titleText)) {
            ToastUtils.showShort("请输入标题")
            return
        }
        if (StringUtils.isEmpty(contentText)) {
            ToastUtils.showShort("请输入内容")
            return
        }
        // Same request pipeline as smsDel; only the endpoint and the response type differ.
        ArtUtils
            .obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Smsadd(titleText, contentText)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<SmsaddResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                    override fun onNext(t: SmsaddResponse) {
                        ToastUtils.showShort(t.info.printNoNull())
                        if (t.status == 1) {
                            finish()
                        }
                    }
                }
            )
    }

    /**
     * 编辑模板
     */
    fun Smsedit() {
        // The id is checked before the fields are read, so an edit without an id stops here even
        // when the title and content are filled in.
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("id为空")
            return
        }
        val titleText = "" + findViewById<EditText>(R.id.titleTv).text
        val contentText = "" + findViewById<EditText>(R.id.contentTv).text
        if (StringUtils.isEmpty(titleText)) {
            ToastUtils.showShort("请输入标题")
            return
        }
        if (StringUtils.isEmpty(contentText)) {
            ToastUtils.showShort("请输入内容")
            return
        }
        ArtUtils
            .obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Smsedit(id, titleText, contentText)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(
                object : ErrorHandleSubscriber<SmseditResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                    override fun onNext(t: SmseditResponse) {
                        ToastUtils.showShort(t.info.printNoNull())
                        if (t.status == 1) {
                            finish()
                        }
                    }
                }
            )
    }

    /**
     * The base activity calls this after the layout from initView is set, so the findViewById
     * lookups here find that layout's views.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar
            .with(this)
            .statusBarView(findViewById(R.id.viewBar))
            .barColor("#FD7205")
            .init()
        // The type extra becomes both the screen title and the switch between create and edit
        // behaviour.
        type = intent.getStringExtra("type")
        id = intent.getStringExtra("id")
        setTitle(type)
        findViewById<PFZHTextView>(R.id.toolbar_title).setTextColor(Color.WHITE)
        // Only edit mode shows the right-hand delete action; in new mode that text view keeps its
        // layout defaults.
        if (EditTemplate == type) {
            findViewById<TextView>(R.id.textRight).text = "删除模板"
            findViewById<TextView>(R.id.textRight).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.textRight).setOnClickListener {
                MaterialDialog(
                    mContext
                ).show {
                    title(text = "确定要删除模板？")
                    // The button labeled to confirm is the negative button, and deletion runs from
                    // it. The cancel-labeled positive button only closes the dialog.
                    negativeButton(text = "确定") {
                        smsDel()
                    }
                    positiveButton(text = "取消") {
                    }
                }
            }
        }
        // The toolbar is painted with the same color as the status bar set above, and the back
        // icon is tinted white to match.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.parseColor("#FD7205"))
        findViewById<ImageView>(R.id.toolbar_backiv).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // The title and content are filled in separate try blocks, so an exception while setting
        // the title still lets the content be filled.
        try {
            findViewById<EditText>(R.id.titleTv)
                .setText(intent.getStringExtra("title")
                    .printNoNull())
        } catch (E: Exception) {
            E.printStackTrace()
        }
        try {
            findViewById<EditText>(R.id.contentTv)
                .setText(intent.getStringExtra("DATA")
                    .printNoNull())
        } catch (E: Exception) {
            E.printStackTrace()
        }
        // Any type other than NewTemplate goes to Smsedit, including EditTemplate and unexpected
        // values, and Smsedit then requires a non-empty id.
        findViewById<TextView>(R.id.caijiBt).setOnClickListener {
            if (NewTemplate == type) {
                Smsadd()
            } else {
                Smsedit()
            }
        }
    }

    /**
     * Returns the layout id the base activity inflates for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cj_dt_sms_send_sms_template_desc

    }

    /**
     * These strings serve both as the "type" extra values the screen branches on and as the
     * visible toolbar title.
     */
    companion object {
        const val NewTemplate = "新增短信模板"
        const val EditTemplate = "编辑短信模板"


        /**
         * Puts no "title" or "DATA" extras, so initData reads those keys as absent when filling
         * the text fields.
         */
        fun startCjDtSmsSendSmsTemplateDescActivity(context: Context, type: String, id: String) {
            val intent = Intent(context, CjDtSmsSendSmsTemplateDescActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

        /**
         * Puts the prefill text under "title" and "DATA", the keys initData reads for the title
         * and content fields.
         */
        fun startCjDtSmsSendSmsTemplateDescActivity(context: Context, type: String, id: String, title: String, conStr: String) {
            val intent = Intent(context, CjDtSmsSendSmsTemplateDescActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            intent.putExtra("DATA", conStr)
            context.startActivity(intent)
        }


    }
}
