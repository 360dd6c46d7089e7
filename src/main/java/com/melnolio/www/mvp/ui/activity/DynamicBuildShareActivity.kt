/*
 * Loads one post by the id passed in the launching intent, shows its text and its pictures in a
 * three-column grid where each picture can be ticked or unticked, and lets the user save or share
 * the ticked pictures. initData creates the main-thread handler, reads the id and starts the
 * repository request. A successful response reaches buildView, which fills the text, builds the
 * adapter and wires the buttons. The save and WeChat buttons both download each ticked picture
 * with Glide on a worker thread and write it as PNG into DCIM/Camera. They then post back through
 * the handler to hide loading and hand the saved files to a dialog or to the WeChat share.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.DynamicBuildShareLocationDialog
import com.melnolio.www.app.net.response.AdgetdynamicGetGodResponse
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.DynamicPresenter
import com.melnolio.www.mvp.ui.adapter.DynamicBuildShareImageAdapter
import com.melnolio.www.mvp.ui.adapter.DynamicBuildShareImageAdapter.DynamicBuildShareImageAdapterBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.jvm.JvmStatic

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class DynamicBuildShareActivity : BaseActivity<DynamicPresenter>(), IView {

    companion object {
        @JvmStatic
        fun startDynamicActivity(mContext: Context, id: String) {
            val intent = Intent(mContext, DynamicBuildShareActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }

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

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic_build_share
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "创建分享"
        // Handler() binds to the looper of the thread running initData. The worker threads started
        // by the buttons post their results through it so that UI work runs on that thread.
        handler = Handler()
        // The !! throws a NullPointerException if the activity is started without the "id" extra.
        id = intent.getStringExtra("id")!!
        AdgetdynamicGetGod(id)
    }

    lateinit var handler: Handler

    /**
     * contentStr and pic are replaced by buildView on each successful response. The buttons read
     * contentStr and the adapter data later.
     */
    var id: String = ""
    var contentStr: String = ""
    var pic: ArrayList<String> = ArrayList()

    fun AdgetdynamicGetGod(id: String) {
        // The first subscribeOn(io) decides where the request runs. The later main-thread
        // subscribeOn makes doOnSubscribe show the loading dialog on the main thread. Because
        // doOnSubscribe sits below retryWhen, it runs once even when retries happen, and doFinally
        // hides the dialog after success or final failure.
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .AdgetdynamicGetGod(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<AdgetdynamicGetGodResponse>(ArtUtils.obtainAppComponentFromContext(this@DynamicBuildShareActivity).rxErrorHandler()) {
                override fun onNext(response: AdgetdynamicGetGodResponse) {
                    // Any status other than 1 only shows the server's info text. buildView is
                    // skipped, so the adapter and the button listeners are never set up.
                    if (response.status != 1) {

                        ToastUtils.showShort("" + response.info)
                        return
                    }
                    // An exception while building the view is only printed. The screen stays
                    // partly filled.
                    try {
                        buildView(response)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(t: Throwable) {
                    // The error is passed to the app's rxErrorHandler through the base subscriber,
                    // and nothing else is done here.
                    super.onError(t)

                }
            })
    }

    /**
     * The adapter is assigned only in buildView, and the listeners that read it are attached in
     * the same call, so a click cannot find it uninitialised.
     */
    lateinit var mDynamicBuildShareImageAdapter: DynamicBuildShareImageAdapter

    private fun buildView(response: AdgetdynamicGetGodResponse) {
        // A fresh list is used so that a second response does not append to the pictures of the
        // first.
        pic = ArrayList()
        if (response.data.pics != null) {
            pic.addAll(response.data.pics)
        }
        contentStr = response.data.content ?: ""
        findViewById<TextView>(R.id.contentTv).text = printNoNull(contentStr)

        val list = ArrayList<DynamicBuildShareImageAdapterBean>()
        for (s in pic) {
            // Every picture starts ticked (true). For example, a post with 4 pictures opens with
            // all 4 selected and the count text set from list.size.
            list.add(DynamicBuildShareImageAdapterBean(s, true))
        }

        mDynamicBuildShareImageAdapter = DynamicBuildShareImageAdapter(R.layout.activity_dynamic_build_share_image, list)
        mDynamicBuildShareImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.selectIv -> {
                    view as ImageView
                    // The bean flag and the icon are flipped directly on the clicked view, without
                    // notifying the adapter.
                    mDynamicBuildShareImageAdapter.data[position].isChoose = !mDynamicBuildShareImageAdapter.data[position].isChoose
                    if (mDynamicBuildShareImageAdapter.data[position].isChoose) {
                        view.setImageResource(R.drawable.sign_in_select)
                    } else {
                        view.setImageResource(R.drawable.sign_in_unselect)
                    }
                    // The count is recomputed over all beans after each toggle. For example, 4
                    // pictures with one unticked gives 3.
                    var i = 0
                    for (dy in mDynamicBuildShareImageAdapter.data) {
                        if (dy.isChoose)
                            i++
                    }
                    findViewById<TextView>(R.id.imageSelectTv).text = "已选择" + i + "张图片"
                }
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mDynamicBuildShareImageAdapter

        findViewById<TextView>(R.id.imageSelectTv).text = "已选择" + list.size + "张图片"



        findViewById<LinearLayout>(R.id.savelocation).setOnClickListener {
            if (mDynamicBuildShareImageAdapter == null) {
                return@setOnClickListener
            }
            showLoading()

            ToastUtils.showShort("保存图片")

            // Download the chosen images off the main thread and save them into the camera folder
            Thread(Runnable {

                val files = ArrayList<File>()
                var failed = 0
                for (dy in mDynamicBuildShareImageAdapter.data) {

                    if (dy.isChoose) {
                        try {
                            // Inside these lambdas, this is the activity, so Glide requests are
                            // tied to the activity.
                            val fp: FutureTarget<Bitmap> = Glide.with(this)
                                .asBitmap()
                                .load(dy.pic)
                                .submit()
                            val resource = fp.get()


                            val saveDirectory = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                            val saveImageName = File.separator + System.currentTimeMillis() + ".png"
                            // The path is DCIM/Camera under external storage plus a name built
                            // from the current time in milliseconds and ".png".
                            val imagePath = saveDirectory + saveImageName
                            val saved = ImageUtils.save(resource, imagePath, Bitmap.CompressFormat.PNG, false)
                            // Clearing the FutureTarget after saving gives the bitmap back to
                            // Glide.
                            Glide.with(this).clear(fp)
                            LogUtils.e("保存图片：" + imagePath + "    " + saved)


                            // The file is added only when ImageUtils.save reported success.
                            if (saved) files.add(File(imagePath)) else failed++

                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Exceptions from the download or the save count as failures alongside
                            // a false result from ImageUtils.save. For example, 3 ticked pictures
                            // with one timeout give failed = 1.
                            failed++
                        }

                    }

                }

                // The loading dialog, media scan, toasts and dialog are posted to the handler's
                // thread because they touch the UI.
                handler.post {
                    hideLoading()
                    val savePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                    // Only successfully saved files are passed to the scanner and the dialog. If
                    // every picture failed, the dialog still opens, with an empty file list.
                    ProjectFileUtils.scannerFile(this, savePath, files)
                    if (failed > 0) ToastUtils.showShort("有" + failed + "张图片保存失败")

                    DynamicBuildShareLocationDialog.show(this, files, contentStr)
                }

            }).start()


        }

        findViewById<LinearLayout>(R.id.weixin).setOnClickListener {
            // The WeChat check runs before any loading or download. Without WeChat, the toast is
            // shown and nothing is saved.
            if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                Toast.makeText(this, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showLoading()

            // This is the same download-and-save loop as the save button. Only the steps after it
            // differ.
            Thread(Runnable {

                val files = ArrayList<File>()
                var failed = 0
                for (dy in mDynamicBuildShareImageAdapter.data) {

                    if (dy.isChoose) {
                        try {
                            val fp: FutureTarget<Bitmap> = Glide.with(this)
                                .asBitmap()
                                .load(dy.pic)
                                .submit()
                            val resource = fp.get()


                            val saveDirectory = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                            val saveImageName = File.separator + System.currentTimeMillis() + ".png"
                            val imagePath = saveDirectory + saveImageName
                            val saved = ImageUtils.save(resource, imagePath, Bitmap.CompressFormat.PNG, false)
                            Glide.with(this).clear(fp)
                            LogUtils.e("保存图片：" + imagePath + "    " + saved)


                            if (saved) files.add(File(imagePath)) else failed++

                        } catch (e: Exception) {
                            e.printStackTrace()
                            failed++
                        }

                    }

                }

                handler.post {
                    hideLoading()
                    val savePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                    ProjectFileUtils.scannerFile(this, savePath, files)
                    // The copy toast is shown before the failure toast. The clipboard text comes
                    // from contentTv, which holds printNoNull(contentStr).
                    ToastUtils.showShort("复制成功")
                    if (failed > 0) ToastUtils.showShort("有" + failed + "张图片保存失败")
                    ClipboardUtils.copyText(findViewById<TextView>(R.id.contentTv).text.toString())
                    try {
                        // The shared text and files are the same ones just copied and scanned. A
                        // failure here is caught so the worker's posted block does not crash.
                        ShareUtils.shareWechatFriend(this, findViewById<TextView>(R.id.contentTv).text.toString(), files)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // This code already runs on the handler's thread, so this post only defers
                        // the toast until the current block finishes.
                        handler.post {
                            ToastUtils.showShort("微信更新到最新版本")
                        }

                    }

                }

            }).start()
        }

        // This button has a listener attached, but clicks do nothing.
        findViewById<LinearLayout>(R.id.pengyouquan).setOnClickListener {
        }

    }

    override fun handleMessage(message: Message) {
    }

    /**
     * No presenter is supplied, because the request above goes straight to the repository instead
     * of through DynamicPresenter.
     */
    override fun obtainPresenter(): DynamicPresenter? {
        return null
    }

}
