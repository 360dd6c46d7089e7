/*
 * Shows the details of one shared post: its text and a grid of pictures that can each be ticked or
 * unticked, with buttons to save the ticked pictures to the gallery or send them with the text to
 * WeChat. initData reads the post id from the launching Intent and calls netData, which fetches
 * the post through CommonRepository and fills picList, the text view and the grid adapter. Both
 * buttons read picList on a worker thread, download each ticked picture with Glide and write it as
 * a PNG. They then hop back to the main thread through the shared handler to hide the loading
 * dialog and register the files with the media scanner. DynamicdoneDel sends a delete request for
 * an id and closes the screen when the server reports success.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.view.GridView4ScrollView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.DynamicdetailResponse
import com.melnolio.www.mvp.model.entity.DynamicdoneDelResponse
import com.melnolio.www.mvp.presenter.DynamicPresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Acts as its own view; the network calls below go straight to the repository and do not use a
 * presenter.
 */
class DynamicDetailActivity : BaseActivity<DynamicPresenter>(), IView {

    companion object {

        @JvmStatic
        fun startDynamicDetailActivity(mContext: Context, id: String) {
            val intent = Intent(mContext, DynamicDetailActivity::class.java)
            intent.putExtra("id",id)
            mContext.startActivity(intent)
        }
    }

    /**
     * Post id taken from the Intent in initData; netData sends it to the detail request.
     */
    var id: String = ""
    /**
     * Filled only when a detail response with status 1 arrives, so code that runs earlier must
     * cope with it being uninitialized.
     */
    lateinit var picList: ArrayList<MaterialPicBean>
    /**
     * Created in initData on the main thread, so posts from the worker threads run their UI work
     * on the main thread.
     */
    lateinit var handler: Handler

    /**
     * Uses a single shared dialog instance, so one hideLoading call dismisses it no matter how
     * many showLoading calls came first.
     */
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
     * Sets up the title bar before the request starts; the detail request must start after id is
     * read, and the buttons depend on picList, which fills in later.
     */
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        setTitle("创建分享")
        handler = Handler()
        findViewById<ImageView>(R.id.imageRight).setImageResource(R.drawable.work_image12)
        findViewById<ImageView>(R.id.imageRight).setOnClickListener {
            DynamicBuildActivity.DynamicBuildActivityStart(this)
        }
        // Throws if the Activity was started without the "id" extra.
        id = intent.getStringExtra("id")!!
        netData()
        findViewById<LinearLayout>(R.id.saveLL).setOnClickListener {
            showLoading()
            ToastUtils.showShort("保存图片")
            // Glide's submit().get() blocks until the bitmap is ready, so the downloads cannot run
            // on the main thread.
            Thread {
                var fileList = ArrayList<File>()
                try {
                    // If picList is not yet initialized, this access throws; the outer catch
                    // absorbs it, and the handler still posts with an empty file list.
                    for (bean in picList) {
                        if (bean.ischoose) {
                            try {

                                val bitmap = Glide.with(this)
                                        .asBitmap()
                                        .load(bean.pic)
                                        .submit()
                                        .get()
                                // For example, a picture saved at time 1700000000000 goes to
                                // "<external root>/DCIM/Camera/1700000000000.png"; the name comes
                                // from the current time in milliseconds.
                                var path = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
                                LogUtils.e("保存图片：" + path + "    " + ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, false))
                                fileList.add(File(path))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs on the main thread after every ticked picture has been tried, whether or
                // not any of them succeeded.
                handler.post {
                    hideLoading()
                    // Passes the camera folder and the new files so they show up in the gallery.
                    ProjectFileUtils.scannerFile(this, Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera", fileList)
                    ToastUtils.showShort("已复制分享内容到剪贴版")
                }
            }.start()

        }
        findViewById<LinearLayout>(R.id.wxLL).setOnClickListener {
            // Stops here with a toast when WeChat support is not detected, before any loading
            // dialog or thread is started.
            if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                Toast.makeText(this, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            showLoading()

            Thread {
                var fileList = ArrayList<File>()
                // Guards against a tap before the detail response has arrived; in that case the
                // share goes ahead with no pictures.
                if (::picList.isInitialized) for (bean in picList) {
                    if (bean.ischoose) {
                        try {

                            val bitmap = Glide.with(this)
                                    .asBitmap()
                                    .load(bean.pic)
                                    .submit()
                                    .get()
                            var path = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
                            val saved = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, false)
                            LogUtils.e("保存图片：" + path + "    " + saved)
                            // Only files that ImageUtils reports as written are handed to the
                            // scanner and the share.
                            if (saved) fileList.add(File(path))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                handler.post {
                    hideLoading()
                    ProjectFileUtils.scannerFile(this, Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera", fileList)
                    ToastUtils.showShort("复制成功")
                    //复制消息
                    ClipboardUtils.copyText(findViewById<TextView>(R.id.messageTv).text.toString())
                    //分享给朋友
                    try {
                        // The text of messageTv is both copied to the clipboard and sent to WeChat
                        // together with the saved picture files.
                        ShareUtils.shareWechatFriend(this, findViewById<TextView>(R.id.messageTv).text.toString(), fileList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Posted again so the toast is queued after the current main-thread task
                        // finishes.
                        handler.post {
                            ToastUtils.showShort("微信更新到最新版本")
                        }
                    }

                }
            }.start()
        }

    }

    /**
     * Layout that holds the ids used throughout this class, such as messageTv, chooseCountTv,
     * saveLL, wxLL and the picture grid.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic_detail
    }

    /**
     * No presenter is created for this screen.
     */
    override fun obtainPresenter(): DynamicPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {

    }

    /**
     * Holds the post text from the last successful response; messageTv shows it through
     * printNoNull.
     */
    var contentStr = ""//分享内容
    private fun netData() {
        var mModel = ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
        // The request runs on an IO thread and is retried after a delay on failure. doOnSubscribe
        // is followed by a main-thread subscribeOn, so the loading dialog is shown on the main
        // thread. Results arrive on the main thread.
        val observable = mModel?.Dynamicdetail(id)!!
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after success, error or disposal, pairing with the addFirstView call in
                    // initData.
                    removeFirstView()
                    hideLoading()
                }//隐藏进度条
        observable
                .subscribe(object : ErrorHandleSubscriber<DynamicdetailResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: DynamicdetailResponse) {
                        // Status 1 fills the screen; status 2 is ignored silently; any other
                        // status shows the server's info text.
                        if (response.status == 1) {
                            contentStr = response.data.info.content
                            findViewById<TextView>(R.id.messageTv).text = contentStr.printNoNull()
                            // A fresh list is built on each response, and every picture starts
                            // ticked, so the count begins at the number of pictures.
                            picList = ArrayList()
                            for (s in response.data.info.pic) {
                                picList.add(MaterialPicBean(s, true))
                            }
                            setchooseCountTv()
                            // Each cell loads its picture with a placeholder and shows a ticked or
                            // unticked icon based on the item's ischoose flag.
                            var mListAdapter = object : CommonAdapter<MaterialPicBean>(this@DynamicDetailActivity, R.layout.item_material_photo, picList) {
                                override fun convert(viewHolder: ViewHolder, item: MaterialPicBean, position: Int) {
                                    var options = RequestOptions().placeholder(R.drawable.image_empty00).centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    Glide.with(mContext).load(item.pic).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder.getView<ImageView>(R.id.item_photo_iv))
                                    if (item.ischoose) {
                                        viewHolder.setImageResource(R.id.chooseIv, R.drawable.ic_material_choose)
                                    } else {
                                        viewHolder.setImageResource(R.id.chooseIv, R.drawable.ic_material_unchoose)
                                    }
                                    viewHolder.setOnClickListener(R.id.chooseIv, object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // Flips the flag on the shared item object in picList,
                                            // so both buttons see the change. The grid is then
                                            // redrawn and the count label updated.
                                            item.ischoose = !item.ischoose
                                            notifyDataSetChanged()
                                            setchooseCountTv()
                                        }

                                    })

                                }

                            }
                            findViewById<GridView4ScrollView>(R.id.item_dynamics_activity_rv).setAdapter(mListAdapter)
                            findViewById<GridView4ScrollView>(R.id.item_dynamics_activity_rv).setOnItemClickListener(object : AdapterView.OnItemClickListener {
                                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                                    // The tapped cell's image view is the starting point for the
                                    // viewer's zoom animation.
                                    var photoIv = view!!.findViewById<ImageView>(R.id.item_photo_iv)
                                    var list = ArrayList<String>()
                                    // The viewer gets its own copy of the server's picture URLs,
                                    // in the same order as picList, so position maps to the same
                                    // picture.
                                    for (s in response.data.info.pic) {
                                        list.add(s)
                                    }
                                    XPopup.Builder(this@DynamicDetailActivity)
                                            .asImageViewer(photoIv, position, list, { popupView, i ->
                                                // keep the zoom animation anchored to the grid cell currently shown
                                                popupView.updateSrcView((findViewById<GridView4ScrollView>(R.id.item_dynamics_activity_rv).getChildAt(i) as FrameLayout).findViewById(R.id.item_photo_iv))
                                            }, object : XPopupImageLoader {
                                                override fun getImageFile(context: Context, uri: Any): File? {
                                                    try {
                                                        // Called by the viewer for a local file; it blocks
                                                        // on Glide's download and returns null when the
                                                        // download fails.
                                                        return Glide.with(context)
                                                                .downloadOnly()
                                                                .load(uri)
                                                                .submit()
                                                                .get()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    return null
                                                }

                                                override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                                                    // Loads the picture into the viewer's image view
                                                    // with Glide's default options.
                                                    Glide.with(imageView)
                                                            .load(uri)
                                                            .into(imageView)
                                                }

                                            }).show()
                                }

                            })
                        } else if (response.status != 2) {
                            // Prefixing with an empty string turns a null info into the text
                            // "null" instead of throwing.
                            ToastUtils.showShort("" + response.info)
                        }
                    }
                })
    }

    /**
     * Counts the ticked pictures into the label, for example 5 pictures with one unticked gives 4.
     * If picList is not yet initialized, the exception is caught and the label stays unchanged.
     */
    fun setchooseCountTv() {
        try {
            var count = 0
            for (bean in picList) {
                if (bean.ischoose) {
                    count += 1
                }
            }
            findViewById<TextView>(R.id.chooseCountTv).text = "已选" + count + "张"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends a delete request for the given id. It uses the same retry, loading-dialog and thread
     * setup as netData, but it does not call removeFirstView.
     */
    fun DynamicdoneDel(id: String) {
        var mModel = ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
        val observable = mModel?.DynamicdoneDel(id)!!
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }//隐藏进度条
        observable
                .subscribe(object : ErrorHandleSubscriber<DynamicdoneDelResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: DynamicdoneDelResponse) {
                        // The server's info text is shown for every response, whether or not the
                        // delete succeeded.
                        ToastUtils.showShort("" + response.info)
                        if (response.status == 1) {
                            // The screen closes only when status is 1; on any other status the
                            // user stays on this screen.
                            finish()
                        }
                    }
                })
    }
}
