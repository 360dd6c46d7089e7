/*
 * Lets the user edit a video address, sends it to the server and downloads the returned video
 * before opening it for playback. initData fills the edit box from the "DATA" extra and wires the
 * clear and query buttons. The query button calls Video_video_url_collect, which passes the text
 * to CommonRepository and, on status 1, gives the returned video_url to a DownProgressDialog. The
 * dialog's callback either opens BuildVideoPlayActivity with the downloaded file and closes this
 * screen, or reports the error and stays.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.DownProgressDialog
import com.melnolio.www.app.net.response.Video_video_url_collectResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import java.io.File

class Video_url_collectActivity : MyBaseActivity() {
    /**
     * Address passed in by the caller; stays empty when no extra could be read, so the edit box
     * and cursor setup below still run.
     */
    var str = ""
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        title = "编辑视频"
        // If reading the extra throws, the catch only logs it and str keeps its empty default.
        try {
            str = intent.getStringExtra("DATA")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        findViewById<EditText>(R.id.editEt).setText(str.printNoNull())
        // Puts the cursor at index str.length so that typing continues after the preset address.
        findViewById<EditText>(R.id.editEt).setSelection(str.length)
        findViewById<TextView>(R.id.clearBt).setOnClickListener {
            findViewById<EditText>(R.id.editEt).setText("")
        }
        findViewById<TextView>(R.id.queryBt).setOnClickListener {
            Video_video_url_collect()
        }
    }

    /**
     * Blank input is stopped with a toast before any request is made; otherwise each tap starts
     * its own request with its own loading indicator.
     */
    fun Video_video_url_collect() {
        val msg = findViewById<EditText>(R.id.editEt).getText().toString()
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.showShort("请输入地址")
            return
        }
        // The first subscribeOn keeps the request on the IO scheduler, while the later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread;
        // doFinally hides the loader after success, error or disposal, and failures that outlast
        // the retries go to the app's rxErrorHandler.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .Video_video_url_collect(msg + "")
                .subscribeOn(Schedulers.io()) //子线程访问网络
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable: Disposable? -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<com.melnolio.www.app.net.response.Video_video_url_collectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(data: com.melnolio.www.app.net.response.Video_video_url_collectResponse) {
                        // Only status 1 starts the download; any other status just shows the
                        // server's info text.
                        if (data.status == 1) {
                            val statusBean = DownProgressDialog.ProgressDialogBean()
                            statusBean.url = data.data.video_url
                            val downProgressDialog = DownProgressDialog(mActivity, statusBean, object : DownProgressDialog.ShowUpdateDialogCallBack {
                                override fun downFileSuccess(dialog: DownProgressDialog, f: File?) {
                                    try {
                                        dialog.dismiss()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                    try {
                                        ToastUtils.showShort("下载成功")
                                        val intent = Intent(mContext, BuildVideoPlayActivity::class.java)
                                        // If the callback delivers no file, the !! throws, the
                                        // catch logs it, and the screen neither navigates nor
                                        // closes.
                                        intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_LOCATION_PATH, f!!.absolutePath)
                                        intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_IS_SHLEF, false)
                                        // With CLEAR_TOP, a BuildVideoPlayActivity already in the
                                        // task is brought forward and the activities above it are
                                        // removed.
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        startActivity(intent)
                                        finish()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                override fun downFileErr(dialog: DownProgressDialog, message: String?) {
                                    try {
                                        // Appending an empty string gives the toast a non-null
                                        // text even when no message arrives.
                                        ToastUtils.showShort(message + "")
                                        dialog.dismiss()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                            downProgressDialog.isNeedFinish = false
                            downProgressDialog.show(supportFragmentManager)
                        } else {
                            ToastUtils.showShort(data.info + "")
                        }
                    }
                })

    }

    /**
     * Supplies the layout resource whose views initData looks up by id.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_video_url_collect
    }

}
