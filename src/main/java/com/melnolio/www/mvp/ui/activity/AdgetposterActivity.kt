/*
 * Shows a poster page with a back button and two share buttons, and on start requests My_extCode
 * with the token stored under "ustoken". initData creates handler, styles the status bar and calls
 * getData(), whose request shows a loading dialog while it runs. Each share button first requires
 * isNetSuccess to be true and then realaySaveBitMap to be non-null, and shows a different toast
 * for each check that fails. Sharing passes a mutable ARGB_8888 copy of realaySaveBitMap to
 * ShareUtils.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.My_extCodeResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AdgetposterPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class AdgetposterActivity : BaseActivity<AdgetposterPresenter>(), IView {
    /**
     * Created in initData on the main thread, so anything posted to it runs on the main thread.
     */
    lateinit var handler: Handler
    /**
     * Must be true before either share button does anything; this check comes before the bitmap
     * check.
     */
    var isNetSuccess = false
    /**
     * A null value means there is no poster to share, and both share buttons stop with "图片获取失败".
     */
    var realaySaveBitMap: Bitmap? = null
    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {}
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_adgetposter
    }

    /**
     * No presenter is created; getData() calls the repository directly.
     */
    override fun obtainPresenter(): AdgetposterPresenter? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        handler = Handler()
        // Dark status bar text with 0.2f alpha over the orange bar colour.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).barColor("#FD7205").init()
        getData()
        findViewById<ImageView>(R.id.adgetposterActivityBackIv).setOnClickListener { view -> finish() }
        findViewById<LinearLayout>(R.id.AdgetposterActivityShareWeiXin).setOnClickListener { view ->
            if (!isNetSuccess) {
                ToastUtils.showShort("名片获取失败")
                return@setOnClickListener
            }
            if (null == realaySaveBitMap) {
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            val shareBean = ShareUtils.ShareBean()
            // copy returns a new mutable ARGB_8888 bitmap, so the share step works on its own
            // instance and realaySaveBitMap stays as it was.
            shareBean.setBitmap(realaySaveBitMap!!.copy(Bitmap.Config.ARGB_8888, true))
            shareBean.setTitle("名片分享")
            shareBean.setSceneSessionType(1)
            shareBean.setSceneSessionFlag(1)
            ShareUtils.getInstance().share(this@AdgetposterActivity, shareBean)
        }
        findViewById<LinearLayout>(R.id.AdgetposterActivitySharePengYouQuan).setOnClickListener { view ->
            if (!isNetSuccess) {
                ToastUtils.showShort("名片获取失败")
                return@setOnClickListener
            }
            if (null == realaySaveBitMap) {
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            val shareBean = ShareUtils.ShareBean()
            shareBean.setBitmap(realaySaveBitMap!!.copy(Bitmap.Config.ARGB_8888, true))
            shareBean.setTitle("名片分享")
            // Unlike the other button, only the session flag is set (0), so the session type keeps
            // the ShareBean default.
            shareBean.setSceneSessionFlag(0)
            ShareUtils.getInstance().share(this@AdgetposterActivity, shareBean)
        }
    }

    /**
     * Colours the status bar placeholder view before the request starts, so the colour is applied
     * even when the request fails.
     */
    fun getData() {
        findViewById<View>(R.id.viewStatusBar)
            .setBackgroundColor(resources.getColor(R.color.backgroundFirst))
        // The first subscribeOn (io) runs the request, and the later one puts showLoading on the
        // main thread. Errors are retried by RetryWithDelay before they reach rxErrorHandler, and
        // doFinally hides the dialog either way.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .My_extCode(SPUtils.getInstance().getString("ustoken"))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable -> showLoading() } //显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .subscribe(object :
                ErrorHandleSubscriber<My_extCodeResponse>(ArtUtils.obtainAppComponentFromContext(
                    this
                ).rxErrorHandler()) {

                // The response is received here, but nothing from it is stored.
                override fun onNext(baseResponse: My_extCodeResponse) {

                }


            })
    }

    /**
     * This screen does not handle presenter messages.
     */
    override fun handleMessage(message: Message) {}
}
