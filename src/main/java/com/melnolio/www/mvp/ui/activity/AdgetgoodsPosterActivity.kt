/*
 * Loads a promotion poster for the item whose id arrives in the "id" intent extra, shows it, and
 * lets the user share it two ways or save it as a PNG. initData checks the id, creates handler and
 * calls get(), which asks the server for the poster data. On status 1, get() stores subID and
 * starts a worker thread that downloads the image with Glide, keeps it in realaySaveBitMap and
 * posts the display step back to the main thread. Each of the three buttons requires
 * realaySaveBitMap to be non-null, then calls Submit() with subID before sharing or saving.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.AdgetgoodsPosterBeforeResponse
import com.melnolio.www.mvp.model.entity.AdgetgoodsPosterSubmit
import com.melnolio.www.mvp.presenter.EditPosterPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IPresenter
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 商品推广单页
 */
class AdgetgoodsPosterActivity : BaseActivity<IPresenter>(), IView {
    /**
     * Created in initData on the main thread, so its posts run there; the download thread in get()
     * uses it for every UI update.
     */
    lateinit var handler: Handler
    /**
     * Written by the download thread only after Glide returns a bitmap; while it is null, all
     * three buttons only show a toast.
     */
    var realaySaveBitMap: Bitmap? = null

    override fun initData(savedInstanceState: Bundle?) {
        handler = Handler()
        // getStringExtra returns null when the extra is absent, so the cast throws; the catch
        // leaves id at its initial "".
        try {
            id = intent.getStringExtra("id") as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Covers both a missing and an empty extra, so the screen closes before any request is
        // made.
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("数据传递失败")
            finish()
            return
        }
        setTitle("商品推广")
        get()
        // Both share buttons pass view2Bitmap of the poster ImageView, so they send what the view
        // renders at its laid-out size rather than realaySaveBitMap; this one sets session type 1
        // and flag 1.
        findViewById<LinearLayout>(R.id.weixin).setOnClickListener { view ->
            if( null == realaySaveBitMap ){
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            Submit()
            val shareBean = ShareUtils.ShareBean()
            shareBean.bitmap = ImageUtils
                .view2Bitmap(findViewById<ImageView>(R.id.activity_adgetgoods_poster_iamge))
            shareBean.setTitle("名片分享")
            shareBean.setSceneSessionType(1)
            shareBean.setSceneSessionFlag(1)
            ShareUtils.getInstance().share(this@AdgetgoodsPosterActivity, shareBean)
        }
        findViewById<LinearLayout>(R.id.pengyouquan).setOnClickListener { view ->
            if( null == realaySaveBitMap ){
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            Submit()
            val shareBean = ShareUtils.ShareBean()
            shareBean.bitmap = ImageUtils
                .view2Bitmap(findViewById<ImageView>(R.id.activity_adgetgoods_poster_iamge))
            shareBean.setTitle("名片分享")
            // Unlike the other share button, only the session type is set (0) and no flag.
            shareBean.setSceneSessionType(0)
            ShareUtils.getInstance().share(this@AdgetgoodsPosterActivity, shareBean)
        }
        findViewById<LinearLayout>(R.id.localsave).setOnClickListener { view ->
            if( null == realaySaveBitMap ){
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            // Submit runs asynchronously; saving goes ahead without waiting for its result or its
            // failure.
            Submit()
            val bitmap = realaySaveBitMap
            // The name is built from System.currentTimeMillis(), e.g. <external
            // storage>/DCIM/Camera/<millis>.png, so repeated saves in different milliseconds do
            // not overwrite each other.
            val saveImagePath = (Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera"
                    + File.separator + System.currentTimeMillis() + ".png")
            // ImageUtils.save returns false when writing fails, which leads to the "保存失败" toast
            // and no file scan.
            if (ImageUtils.save(
                    bitmap,
                    saveImagePath,
                    Bitmap.CompressFormat.PNG
                )
            ) {
                val flush: MutableList<File?> = ArrayList()
                flush.add(File(saveImagePath))
                ProjectFileUtils.scannerFile(this@AdgetgoodsPosterActivity, saveImagePath, flush)
                ToastUtils.showShort("保存成功$saveImagePath")
            } else {
                ToastUtils.showShort("保存失败")
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_adgetgoods_poster
    }


    /**
     * No presenter is used; both network calls are made directly from this activity.
     */
    override fun obtainPresenter(): EditPosterPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {}
    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }
    /**
     * subID is filled in onNext before the download thread starts, and the buttons need that
     * download to succeed, so any Submit called from them sends the received subID, not "".
     */
    var id = ""
    var subID = ""
    /**
     * The first subscribeOn (io) decides where the request runs; the later subscribeOn(mainThread)
     * makes showLoading in doOnSubscribe run on the main thread. RetryWithDelay resubscribes on
     * error up to the Constant limits before the error reaches rxErrorHandler.
     */
    fun get() {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .AdgetgoodsPosterBefore(id)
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
                ErrorHandleSubscriber<AdgetgoodsPosterBeforeResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {

                override fun onNext(baseResponse: AdgetgoodsPosterBeforeResponse) {
                    // Any status other than 1 shows the server's info text, and neither the image
                    // nor subID is loaded.
                    if( baseResponse.status == 1){
                        val mContext = this@AdgetgoodsPosterActivity
                        // A status-1 response whose id is null throws here, before the download
                        // thread starts.
                        subID = baseResponse.id!!

                        // 创建一个新线程，从网络上对Bitmap进行抓取
                        val thread: Thread = object :
                            Thread() {
                            override fun run() {
                                try {
                                    val futureTarget: FutureTarget<Bitmap> = Glide.with(mContext)
                                        .asBitmap()
                                        .load(baseResponse.img)
                                        .submit()
                                    val bitmap = futureTarget.get()

                                    realaySaveBitMap = bitmap
                                    // 设置完成之后需要关闭
                                    handler!!.post {
                                        hideLoading()
                                        findViewById<ImageView>(R.id.activity_adgetgoods_poster_iamge).setImageBitmap(bitmap)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    handler!!.post{
                                        hideLoading()
                                        ToastUtils.showShort("获取图片失败")
                                    }
                                }
                            }
                        }
                        thread.start()
                    } else {
                        ToastUtils.showShort(baseResponse.info)
                    }

                }


            })

    }

    /**
     * Reports subID to the server with the same retry and loading-dialog chain as get(); a
     * successful reply is ignored.
     */
    fun Submit() {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .AdgetgoodsPosterSubmit(subID)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable ->
                showLoading() } //显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .subscribe(object :
                ErrorHandleSubscriber<AdgetgoodsPosterSubmit>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {

                override fun onNext(baseResponse: AdgetgoodsPosterSubmit) {

                }


            })
    }

}
