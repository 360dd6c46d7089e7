/*
 * Shows the wallet income screen and submits a withdrawal made of an amount, a real name, an ID
 * card number and an SMS verification code. initData sets the click handlers and then calls
 * getData, whose reply with status 1 is kept in mMy_walletResponse; the order-list and withdraw
 * checks later read that stored reply. getVerCode asks the server for a code and, on success,
 * starts getSmsTimer on the shared handler, which counts the button down once per second.
 * withdrawAdd runs only after every check on the withdraw button passes, and on success it opens
 * the success screen, posts a FINISH_ACTIVITY event and finishes the host activity.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseFragment
import com.melnolio.www.app.net.response.My_walletResponse
import com.melnolio.www.app.net.response.My_withdraw_addResponse
import com.melnolio.www.mvp.model.BeforeWithDrawModel
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.MyWalletListActivity
import com.melnolio.www.mvp.ui.activity.QianBaoTiXianNewActivity
import com.melnolio.www.mvp.ui.activity.WithdrawalSuccessActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_tuoke_income.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TuokeIncomeFragment : MyBaseFragment() {

    /**
     * Declared lateinit and created in initData; getVerCode posts the timer to it and the timer
     * reposts itself through it, so onDestroyView checks isInitialized before removing callbacks.
     */
    lateinit var handler:Handler
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Sent as the page argument of the wallet request in getData.
     */
    var page = 1
    /**
     * Holds the last wallet reply that had status 1; until such a reply arrives, the click checks
     * read this default-constructed instance.
     */
    var mMy_walletResponse: My_walletResponse = My_walletResponse()
    /**
     * Seconds left in the code countdown; getSmsTimer decrements it and puts it back to 60 when it
     * runs out, and onDestroyView also resets it.
     */
    var timeCount = 60

    // Counts down once per second until the verification code can be requested again
    var getSmsTimer: Runnable = object : Runnable {
        // The post-decrement tests the old value: starting from 60 the first run shows 59; the run
        // that starts at 1 shows 0 and posts once more; the run that starts at 0 takes the count
        // to -1, falls into the else branch and restores 60. The button therefore stays disabled
        // for about 60 seconds.
        override fun run() {
            if (timeCount-- > 0) {
                textGetCode.isEnabled = false
                textGetCode.text = timeCount.toString()+"秒重新获取"
                handler.postDelayed(this, 1000)
            } else {
                textGetCode.isEnabled = true
                timeCount = 60
                textGetCode.text = "获取验证码"
            }
        }
    }

    override fun getViewLayout(): Int {
        return R.layout.fragment_tuoke_income
    }

    override fun setData(data: Any?) {

    }

    override fun onDestroyView() {
        if (::handler.isInitialized) {
            // Removing the pending runnable stops the countdown from writing to textGetCode after
            // the view is gone.
            handler.removeCallbacks(getSmsTimer)
        }
        // The inflated view is cached and shown again, so the button is reset with the count.
        timeCount = 60
        textGetCode.isEnabled = true
        textGetCode.text = "获取验证码"
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when no Bundle was set, and then both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The handler must exist before a verification-code reply arrives, because that reply
        // posts getSmsTimer to it.
        handler = Handler()
        tixianTv.setOnClickListener {
            // A count of zero or less blocks the click; only a positive count opens the withdraw screen.
            if(mMy_walletResponse.data.can_withdraw_count<=0){
                ToastUtils.showShort("暂无可提现订单")
                return@setOnClickListener
            }
            QianBaoTiXianNewActivity.startQianBaoTiXianNewActivity(mContext, 2)
        }

        tvTiXianDes.setOnClickListener {
            startActivity(Intent(mContext, MyWalletListActivity::class.java).putExtra("type",2))
        }

        textGetCode.setOnClickListener {
            getVerCode()
        }

        btnGetMoney.setOnClickListener {
            // The checks run in order and stop at the first failure with a toast: income above
            // zero, an amount entered, the amount not above income, then name, ID number and code
            // filled in. For example, with income 50.0 an entry of 80 shows the
            // insufficient-balance toast, while an entry of 50 moves on to the name check.
            if(mMy_walletResponse.data.income<=0){
                ToastUtils.showShort("暂无可提现金额")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(editMoney.text)) {
                ToastUtils.showShort("请输入提现金额")
                return@setOnClickListener
            }
            // The typed text is parsed as a Double and compared with income, so an amount equal to
            // income passes.
            if(editMoney.text.toString().toDouble()>mMy_walletResponse.data.income){
                ToastUtils.showShort("余额不足")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(editName.text)) {
                ToastUtils.showShort("请填写真实姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(editCardId.text)) {
                ToastUtils.showShort("请输入身份证号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(editCode.text)) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }

            // Reached only when every check above has passed.
            withdrawAdd()
        }

        // Loads the wallet figures once, after all listeners are set.
        getData()
    }


    /**
     * On status 1 the reply is stored and the income, total, tip and phone-info views are filled;
     * any other status toasts the server's info text. The first subscribeOn runs the request on
     * the io scheduler, and the later subscribeOn(mainThread) makes doOnSubscribe show the loading
     * dialog on the main thread. onNext and hideLoading in doFinally also run on the main thread,
     * and failed attempts are retried through RetryWithDelay with the limits from Constant.
     */
    fun getData(){
        ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .My_wallet("1", "" + page, "",2)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<My_walletResponse>(ArtUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    override fun onNext(response: My_walletResponse) {
                        if (response.status == 1) {
                            mMy_walletResponse = response
                            shouyiMoneyTv.text = response.data.income.toString()
                            yongjinTv.text = response.data.total_income
                            textTips.text = response.data.text1
                            textPhoneInfo.text = response.data.phone_info.text
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }

    /**
     * Requests a verification code with the token saved under "ustoken". Only status 1 starts the
     * countdown; any other status toasts the info text and leaves the button enabled.
     */
    private fun getVerCode(){
        ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .getVerCode(SPUtils.getInstance().getString("ustoken"))
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<BeforeWithDrawModel>(ArtUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    override fun onNext(response: BeforeWithDrawModel) {
                        if (response.status == 1) {

                            // Starts the countdown at once; getSmsTimer then reposts itself every
                            // second.
                            handler.post(getSmsTimer)


                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }

    /**
     * The amount is trimmed, parsed as a Double and truncated toward zero before it is sent, so an
     * entry of 12.9 is sent as 12.
     */
    private fun withdrawAdd(){
        ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .My_withdraw_add_k(editMoney.text.toString().trim().toDouble().toInt(), 2, editCode.text.toString(), "", editName.text.toString(),editCardId.text.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<My_withdraw_addResponse>(ArtUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    override fun onNext(response: My_withdraw_addResponse) {

                        // Status 1 ends the flow: the success screen is started and the
                        // FINISH_ACTIVITY event is posted before the host activity finishes. Any
                        // other status keeps the form as it is and shows the server's info text.
                        if (response.status == 1) {
                            ToastUtils.showShort("提现成功")
                            startActivity(Intent(mContext, WithdrawalSuccessActivity::class.java))
                            EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
                            activity?.finish()
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TuokeIncomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                TuokeIncomeFragment().apply {
                    // The keys match the ones onCreate reads, so both strings reach param1 and
                    // param2.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
