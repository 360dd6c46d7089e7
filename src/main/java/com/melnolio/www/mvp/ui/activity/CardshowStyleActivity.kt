/*
 * Shows the signed-in user's card in a chosen display style and offers an edit button. Each time
 * the screen resumes, net() reads the stored uid and fetches the style record through
 * CommonRepository. On a status of 1 it keeps the record in response and swaps a view built by
 * CardShowStyleUtils into the cardImage CardView. The subscription is held in disposable from
 * onSubscribe until onPause disposes it, so a pending request stops when the screen leaves the
 * foreground and is issued again on the next resume.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.card_showStyleResponse
import com.melnolio.www.app.utils.CardShowStyleUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyCardPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class CardshowStyleActivity() : BaseActivity<MyCardPresenter>(), IView {
    /**
     * Starts as an empty record and is replaced only by a successful fetch, so before the first
     * load the edit button passes this empty record's type.
     */
    var response = card_showStyleResponse()
    /**
     * Set from onSubscribe in net(); onPause disposes and clears it.
     */
    private var disposable: Disposable? = null
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("名片样式")
        findViewById<TextView>(R.id.textRight).setText("编辑")
        findViewById<TextView>(R.id.textRight).setTextColor(Color.parseColor("#FD7205"))
        findViewById<TextView>(R.id.textRight).setOnClickListener {
           // Reads response.type when tapped, not when the listener is set, so it passes the most
           // recently loaded style.
           CardShowStyleEditActivity.startCardShowStyleEditActivity(this,response.type)
        }
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.viewBar))
            .init()
    }
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_cardshow_style

    /**
     * No presenter is supplied; the screen talks to the repository directly in net().
     */
    override fun obtainPresenter(): MyCardPresenter? = null


    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Fetching here rather than in initData means returning from the edit screen shows the updated
     * style.
     */
    override fun onResume() {
        super.onResume()
        net()
    }

    override fun onPause() {
        // Cancels an in-flight request so its callbacks do not touch views after the screen is
        // paused; the nulled field is filled again by the next onSubscribe.
        disposable?.dispose()
        disposable = null
        super.onPause()
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun handleMessage(message: Message) {
    }

    private fun net(){
        val id  =  SPUtils.getInstance()
            .getString("uid")
        // RetryWithDelay resubscribes after a failure up to Constant's retry limit, waiting the
        // configured delay between tries, and doFinally hides the loading dialog on completion,
        // error or dispose.
        var callback = ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .card_showStyle(id.toString())
            .subscribeOn(Schedulers.io()) .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                // Because the next subscribeOn is the main thread, this runs on the UI thread,
                // while the earlier subscribeOn(io) decides where the request itself runs.
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        var handler = ArtUtils.obtainAppComponentFromContext(this)
            .rxErrorHandler()

        callback.subscribe(object : ErrorHandleSubscriber<card_showStyleResponse>(handler) {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }
            override fun onNext(response: card_showStyleResponse) {
               if (response.status==1){
                   this@CardshowStyleActivity.response = response
                   val view = CardShowStyleUtils.buildCardShowStyle(
                       this@CardshowStyleActivity,
                       this@CardshowStyleActivity.response
                   )
                   // A null view from the builder leaves the previous card in place; otherwise the
                   // old children are removed first so only one card is shown.
                   view?.let {
                       findViewById<CardView>(R.id.cardImage).removeAllViews()
                      findViewById<CardView>(R.id.cardImage).addView(it)
                   }
               }else{
                   // Any status other than 1 shows a short failure toast and keeps the last shown
                   // card.
                   ToastUtils.showShort("数据请求失败")
               }


            }


        })
    }
}
