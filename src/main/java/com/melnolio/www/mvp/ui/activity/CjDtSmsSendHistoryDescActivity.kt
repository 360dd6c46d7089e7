/*
 * Shows the detail of one bulk SMS send record: the recipient phone numbers and the message
 * content. A caller opens it through the companion helper, which passes the record id as the "id"
 * extra. initData reads that id back and calls net. net fetches the detail on an IO thread,
 * retries with a delay on errors and shows a loading indicator while the request runs. On status 1
 * the flex layout is rebuilt as a label chip followed by one chip per phone number, and the
 * content text is filled in; any other status only toasts the server's message.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.SmslogDetailResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/*
    短信群发记录 详情
 */
class CjDtSmsSendHistoryDescActivity : MyBaseActivity() {
    /**
     * Record id read from the launching intent in initData; net sends it as the request parameter,
     * and it stays empty until initData runs.
     */
    var id: String =""
    companion object {
        /**
         * The id goes under the "id" key, which initData reads back, so both places must keep the
         * same key.
         */
        fun startCjDtSmsSendHistoryDescActivity(context: Context, id:String) {
            var intent= Intent(context,CjDtSmsSendHistoryDescActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        title = "短信群发"
        id =intent.getStringExtra("id")
        net()
    }

    /**
     * The first subscribeOn puts the request on IO. The later subscribeOn(mainThread) makes the
     * doOnSubscribe callback run on the main thread, so showLoading can touch views. doFinally
     * hides the loading indicator after success, error or disposal.
     */
    fun net() {
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .SmslogDetail("$id")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }.subscribe(object : ErrorHandleSubscriber<SmslogDetailResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: SmslogDetailResponse) {
                        if (response.status == 1) {
                            val data = response.data
                            // Clearing first keeps a repeated onNext from duplicating chips.
                            findViewById<FlexboxLayout>(R.id.flowLayout).removeAllViews()
                            // The first chip is the "收件人" label, drawn in the layout's default
                            // text colour, ahead of the numbers.
                            var view = LayoutInflater.from(mContext).inflate(R.layout.item_cjdt_sms_send_phone, null)
                            view.findViewById<TextView>(R.id.phoneTv).also {
                                it.text = "收件人："
                            }
                            findViewById<FlexboxLayout>(R.id.flowLayout).addView(view)
                            // Adds one orange chip per entry in tel_arr, so three numbers give
                            // four child views, counting the label.
                            for ( tel  in data.tel_arr) {
                                var view = LayoutInflater.from(mContext).inflate(R.layout.item_cjdt_sms_send_phone, null)
                                view.findViewById<TextView>(R.id.phoneTv).also {
                                    it.text = "$tel"
                                    it.setTextColor((Color.parseColor("#FD7205")))
                                }
                                findViewById<FlexboxLayout>(R.id.flowLayout).addView(view)
                            }
                            findViewById<TextView>(R.id.contentTv).text = response.data.content.printNoNull()
                        } else { //失败
                            // With a status other than 1, the chips and content are left as they
                            // were and only response.info is shown.
                            ToastUtils.showShort(response.info.printNoNull())
                        }
                    }
                })
    }

    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_cj_dt_sms_send_history_desc
    }

}
