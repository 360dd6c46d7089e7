/*
 * Lets the user submit a price quote for a supply item. It reads name, phone and price from the
 * form, adds a switch flag, and posts them with the target id through CommonRepository. The screen
 * is opened through the companion starter, which gates on VIP grade and passes the id extra that
 * initData reads. On success the screen closes and posts FefreshSupplyMsgEvent on the default
 * EventBus so subscribers can reload. Turning the switch on fetches the user's profile to pre-fill
 * name and phone.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.Marketget_user_infoResponse
import com.melnolio.www.app.net.response.Marketsend_supply_msgResponse
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.FefreshSupplyMsgEvent
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class Marketsend_supply_msgActivity : MyBaseActivity() {

    companion object {
        /**
         * The grade check is inclusive. A grade of 1 or lower only shows a toast, while 2 or more
         * starts the screen with the id extra.
         */
        fun startMarketsend_supply_msgActivity(context: Context, id: String) {
            // Users at VIP grade 1 or lower cannot use this feature
            if (ProjectSPUtils.getVIP_GRADE() <= 1) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return
            }
            context.startActivity(
                Intent(context, Marketsend_supply_msgActivity::class.java)
                    .putExtra("id", id)
            )
        }
    }

    /**
     * The supply item id sent with the quote. It is set from the intent extra in initData.
     */
    var id: String = ""

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_marketsend_supply_msg
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast throws when the "id" extra is missing, so the screen has to be started with
        // one, as the companion starter does.
        id = (intent.getStringExtra("id") as String)
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()
        setTitle("在线报价")
        // The profile lookup runs only when the click leaves the switch checked. Turning it off
        // does not clear the fields.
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
     * Checks name, phone and price in that order and stops at the first empty one with a toast.
     * Only when all three are filled does it send the request.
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
        val price = findViewById<EditText>(R.id.priceEt).text.toString()
        // Price is checked only for emptiness and is sent as the raw text, with no numeric
        // parsing.
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showShort("请输入报价")
            return
        }
        // Sent as "1" when the switch is checked and "0" otherwise.
        val use_sc = if (findViewById<SwitchCompat>(R.id.isUseSc).isChecked) "1" else "0"
        SPUtils.getInstance().getString("ustoken")
        val mModel = ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
        // The request runs on io with RetryWithDelay retries using the Constant limits. The later
        // subscribeOn puts the subscription and showLoading on the main thread, results arrive on
        // the main thread, and doFinally hides the loading view however the request ends.
        mModel
            .Marketsend_supply_msg(id, name, tel, price, use_sc)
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
            .subscribe(object : ErrorHandleSubscriber<Marketsend_supply_msgResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext)
                    .rxErrorHandler()
            ) {
                public override fun onNext(response: Marketsend_supply_msgResponse) {
                    // Status 1 finishes the screen and then posts the refresh event, both from
                    // this callback. Status 2 is ignored. Other statuses toast the server's info,
                    // or a generic error if info is empty.
                    if (response.status == 1) {
                        finish()
                        EventBus.getDefault().post(FefreshSupplyMsgEvent())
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
     * Fetches the profile for the stored "ustoken" and writes name and phone into the form,
     * replacing anything already typed.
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
            .subscribe(object : ErrorHandleSubscriber<Marketget_user_infoResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext)
                    .rxErrorHandler()
            ) {
                public override fun onNext(response: Marketget_user_infoResponse) {
                    // Status 1 fills the fields, status 2 does nothing, and any other status shows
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
