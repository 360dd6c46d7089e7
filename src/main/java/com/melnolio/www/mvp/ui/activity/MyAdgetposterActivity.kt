/*
 * Shows a poster image fetched for the user id stored in SPUtils, and lets the user save it to the
 * camera folder or hand a copy to a share dialog. initData styles the status bar, creates a
 * Handler and calls getData, which requests the poster record with retries while a loading dialog
 * is shown. When the status is 1, a background thread loads the record's image URL into a Bitmap
 * through Glide and posts the result back through the handler. Both buttons check isNetSuccess and
 * then realaySaveBitMap before acting, and onDestroy stops the request, the thread and any posted
 * callbacks.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.net.response.AdgetposterResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AdgetposterPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyAdgetposterActivity:BaseActivity<AdgetposterPresenter>(),IView {

    companion object {
        fun startMyAdgetposterActivity(context: Context) {
            val intent = Intent(context, MyAdgetposterActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created in initData before getData runs, so the image thread always has a handler to post
     * to.
     */
    lateinit var handler:Handler
    /**
     * Becomes true as soon as the record returns status 1, before the image has loaded, so a tap
     * can pass this check and still stop at the null-bitmap check.
     */
    var isNetSuccess = false
    /**
     * Written on the image thread and read by the click listeners on the main thread; it stays
     * null if the image load fails.
     */
    var realaySaveBitMap:Bitmap?=null
    private var disposable: Disposable? = null
    private var imageThread: Thread? = null
    /**
     * Checked inside each posted runnable so that a result arriving after onDestroy does not touch
     * views or the dialog.
     */
    private var destroyed = false
    override fun showMessage(message: String) {
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this,"")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun handleMessage(message: Message) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f)
            .barColor("#FD7205")
            .init()
        handler = Handler()
        getData()
        findViewById<ImageView>(R.id.adgetposterActivityBackIv).setOnClickListener { this.finish() }
        findViewById<LinearLayout>(R.id.AdgetposterActivityShareWeiXin).setOnClickListener {
            if(!isNetSuccess){
                ToastUtils.showShort("名片获取失败")
                return@setOnClickListener
            }
            if(realaySaveBitMap == null){
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            // Each save gets a new file named by the current time in milliseconds under
            // DCIM/Camera on external storage, so earlier saves are not overwritten.
            val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator +"Camera"+File.separator+ System.currentTimeMillis()+".png"
            // The last argument is false, so the bitmap is not recycled and later saves or shares
            // can still use it.
            if(ImageUtils.save(realaySaveBitMap,path,Bitmap.CompressFormat.PNG,false)){
                ToastUtils.showShort("保存成功"+path)
                val listFile:MutableList<File> = mutableListOf()
                listFile.add(File(path))
                ProjectFileUtils.scannerFile(this,path,listFile)
            }else{
                ToastUtils.showShort("保存失败")
            }
        }
        findViewById<LinearLayout>(R.id.AdgetposterActivitySharePengYouQuan).setOnClickListener {
            if(!isNetSuccess){
                ToastUtils.showShort("名片获取失败")
                return@setOnClickListener
            }
            if(realaySaveBitMap == null){
                ToastUtils.showShort("图片获取失败")
                return@setOnClickListener
            }
            val shareBean = ShareUtils.ShareBean()
            shareBean.type = 1
            // The dialog gets a mutable ARGB_8888 copy, not the bitmap object held in
            // realaySaveBitMap.
            shareBean.bitmap = realaySaveBitMap!!.copy(Bitmap.Config.ARGB_8888,true)
            shareBean.title = ""
            shareBean.content = ""
            shareBean.url = ""
            ShareDialog.share(this,shareBean)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_my_adgetposter

    override fun obtainPresenter(): AdgetposterPresenter? = null

    override fun onDestroy() {
        destroyed = true
        disposable?.dispose()
        imageThread?.interrupt()
        // handler is lateinit, so it is only touched once initData has assigned it.
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun getData(){
        findViewById<View>(R.id.viewStatusBar).setBackgroundColor(resources.getColor(R.color.backgroundFirst))
        // The request runs on the io scheduler. showLoading runs on subscription on the main
        // thread, hideLoading runs when the stream ends, and results arrive on the main thread.
        // RetryWithDelay resubscribes after errors, using the retry count and delay from Constant.
        // The Disposable is stored so that onDestroy can cancel the request.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(
            CommonRepository::class.java)
            .Adgetposter(SPUtils.getInstance().getString("uid"))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { this.showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()).doFinally { this.hideLoading() }
            .doOnSubscribe { disposable = it }
            .subscribe(object :ErrorHandleSubscriber<AdgetposterResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()){
                override fun onNext(t: AdgetposterResponse) {
                    if(t.status == 1){
                        isNetSuccess = true
                        // Glide's submit().get() blocks until the bitmap is ready or the load
                        // fails, so it runs on its own thread, never on the main thread.
                        imageThread = Thread(Runnable {
                            try {
                                val futureTarget:FutureTarget<Bitmap> = Glide.with(this@MyAdgetposterActivity).asBitmap().load(t.data.shareImg).submit()
                                val get = futureTarget.get()
                                realaySaveBitMap = get
                                // The view update goes back to the main thread through the
                                // handler.
                                handler.post {
                                    if (destroyed) return@post
                                    hideLoading()
                                    findViewById<ImageView>(R.id.adgetposterActivityIv).setImageBitmap(get)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Any exception, including one raised when onDestroy interrupts
                                // the thread, leaves realaySaveBitMap null.
                                handler.post {
                                    if (destroyed) return@post
                                    hideLoading()
                                    ToastUtils.showShort("获取图片失败")
                                }
                            }
                        })
                        imageThread?.start()
                    }else  if( t.status == 2){

                    }else{
                        // Any status other than 1 or 2 shows the server's info text. A status of 2
                        // does nothing.
                        ToastUtils.showShort(t.info.toString())
                    }
                }
            })
    }
}
