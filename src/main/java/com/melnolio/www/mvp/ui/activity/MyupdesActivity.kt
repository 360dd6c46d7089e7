/*
 * Hosts a screen whose only network action is `Myupdes`, which sends the stored "uid" to
 * CommonRepository. On a status of 0 it toasts the returned info and closes the activity. The
 * request shows a loading view while subscribed and hides it when the stream ends. It registers
 * its disposable in `disposables`, which onDestroy clears so that a request still in flight is
 * disposed with the screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.MyupdesResponse
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SetUpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyupdesActivity : BaseActivity<SetUpPresenter>(), IView {
    /**
     * Filled by the last doOnSubscribe in Myupdes and cleared before super.onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun obtainPresenter(): SetUpPresenter? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_myupdes
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {

    }

    fun Myupdes() {
        // The uid is prefixed with "" so the argument is always a String, and the io scheduler
        // runs the request while the later mainThread subscribeOn runs the subscribe-time hooks.
        ArtUtils
            .obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Myupdes("" + SPUtils.getInstance().getString("uid"))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                // This hook sits between the two subscribeOn calls, so it runs on the main thread
                // and can touch the loading view.
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : ErrorHandleSubscriber<MyupdesResponse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
                override fun onNext(t: MyupdesResponse) {
                    // Any other status is silently ignored and the screen stays open, and errors
                    // after the retries go to the app's rxErrorHandler instead.
                    if (t.status == 0) {
                        ToastUtils.showShort("${printNoNullNetRet(t.info)}")
                        finish()
                    }
                }
            })
    }

}
