/*
 * Lets the user submit a goods request. It takes name, phone and optional content from the form,
 * adds a switch flag, and posts them with the target id through CommonRepository. The screen is
 * opened only through the companion starter, which checks the VIP grade and passes the id extra
 * that initData reads. Turning the switch on fetches the user's profile and pre-fills name and
 * phone. Both requests register their subscriptions in mDisposables, and onDestroy clears it so
 * pending calls stop when the screen goes away.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.Marketget_user_infoResponse
import com.melnolio.www.app.net.response.Marketsend_goods_msgResponse
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class Marketsend_goods_msgActivity : MyBaseActivity() {

    companion object {
        /**
         * The grade check is inclusive. A stored grade of 1 shows a toast and returns without
         * starting anything, while a grade of 2 or more opens the screen with the id extra.
         */
        fun startMarketsend_goods_msgActivity(context: Context, id: String) {
            // Users at VIP grade 1 or lower cannot use this feature
            if (ProjectSPUtils.getVIP_GRADE() <= 1) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return
            }
            context.startActivity(
                Intent(context, Marketsend_goods_msgActivity::class.java)
                    .putExtra("id", id)
            )
        }
    }

    /**
     * The target id sent with the submission. It is filled from the intent extra in initData and
     * stays empty until then.
     */
    var id: String = ""

    /**
     * Collects the subscription of every request started by net and Marketget_user_info, so they
     * can be disposed together.
     */
    private val mDisposables = CompositeDisposable()

    override fun onDestroy() {
        // clear disposes the running requests but keeps the container usable. Doing this before
        // super stops their callbacks from reaching a finishing activity.
        mDisposables.clear()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_marketsend_goods_msg
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws if the extra is absent, so the screen must be opened with an id, as the
        // companion starter does.
        id = (intent.getStringExtra("id") as String)
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()
        setTitle("在线提单")
        // Only a click that leaves the switch checked triggers the lookup. Unchecking leaves
        // whatever was typed or filled in place.
        findViewById<SwitchCompat>(R.id.isUseSc).setOnClickListener(View.OnClickListener {
            if (findViewById<SwitchCompat>(R.id.isUseSc).isChecked) {
                Marketget_user_info()
            }
        })
        findViewById<TextView>(R.id.tijiaoBt).setOnClickListener(View.OnClickListener {
            net()
        })
    }

    /**
     * Validates the form and then submits it. Name and phone must be non-empty, while content may
     * be empty; the first empty required field shows a toast and stops.
     */
    fun net() {
        val name = findViewById<EditText>(R.id.nameEt).text.toString()
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名")
            return
        }
        val tel = findViewById<EditText>(R.id.telEt).text.toString()
        if (StringUtils.isEmpty(tel)) {
            ToastUtils.showShort("请输入电话号码")
            return
        }
        val content = findViewById<EditText>(R.id.contentEt).text.toString()
        // The switch state is sent as the string flag "1" when checked and "0" otherwise.
        val use_sc = if (findViewById<SwitchCompat>(R.id.isUseSc).isChecked) "1" else "0"
        SPUtils.getInstance().getString("ustoken")
        val mModel = ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
        // The request runs on the io scheduler and is retried by RetryWithDelay using the Constant
        // limits. The second subscribeOn makes the subscription, and so showLoading, happen on the
        // main thread, and results are observed there too. doFinally hides the loading view after
        // success, error or dispose, and errors go to the app's rxErrorHandler.
        mModel
            .Marketsend_goods_msg(id, name, tel, content, use_sc)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe({ showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally({ hideLoading() })
            .doOnSubscribe({ mDisposables.add(it) })
            .subscribe(object : ErrorHandleSubscriber<Marketsend_goods_msgResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext)
                    .rxErrorHandler()
            ) {
                public override fun onNext(response: Marketsend_goods_msgResponse) {
                    // Status 1 shows the finish dialog, and dismissing it closes the screen.
                    // Status 2 does nothing. Any other status toasts the server's info text, or a
                    // generic error when info is empty.
                    if (response.status == 1) {
                        MaterialDialog(mContext)
                            .apply {
                                setContentView(R.layout.dialog_tidan_finish)
                                setOnDismissListener { finish() }
                            }
                            .show()
                    } else if (response.status == 2) {
                    } else if (!StringUtils.isEmpty(response.info)) {
                        ToastUtils.showShort(response.info)
                    } else {
                        ToastUtils.showShort("数据错误")
                    }
                }
            })
    }

    /**
     * Loads the profile for the token stored under "ustoken" and copies name and phone into the
     * form, overwriting anything already typed.
     */
    fun Marketget_user_info() {
        val us_token = SPUtils.getInstance().getString("ustoken")
        val mModel = ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
        mModel
            .Marketget_user_info(us_token)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe({ showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally({ hideLoading() })
            .doOnSubscribe({ mDisposables.add(it) })
            .subscribe(object : ErrorHandleSubscriber<Marketget_user_infoResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext)
                    .rxErrorHandler()
            ) {
                public override fun onNext(response: Marketget_user_infoResponse) {
                    // Status 1 fills both fields, status 2 is ignored, and any other status shows
                    // a generic error toast.
                    if (response.status == 1) {
                        findViewById<EditText>(R.id.nameEt).setText(printNoNull(response.data.name))
                        findViewById<EditText>(R.id.telEt).setText(printNoNull(response.data.phone))
                    } else if (response.status == 2) {
                    } else {
                        ToastUtils.showShort("数据错误")
                    }
                }
            })
    }
}
