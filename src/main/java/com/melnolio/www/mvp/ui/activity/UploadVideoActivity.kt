/*
 * Lets the user pick one video, makes a cover image from it, uploads the cover and then the video,
 * and saves both returned URLs into the shared card info. On start, initData fetches the card info
 * through CardbasicInfo, which shows either the existing cover or the pick prompt. After a video
 * is chosen, onActivityResult checks its size and gets a thumbnail, then upImageFile uploads that
 * thumbnail. On success upImageFile calls uploadUploadAudio, which in turn calls saveCardbasicInfo
 * and playVideo. The cur* fields carry paths and URLs between these steps, and the delete button
 * clears the same two URL fields on the shared card object.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils.isEmpty
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.net.response.UploadUploadAudioResonse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.GetVideoThumb
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.RetrofitCallback
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.UploadVideoPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_upload_video.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Call
import retrofit2.Response

/**
 * Implements IView for the presenter framework and EasyPermissions.PermissionCallbacks so
 * permission results from onRequestPermissionsResult come back to onPermissionsGranted and
 * onPermissionsDenied.
 */
class UploadVideoActivity  : BaseActivity<UploadVideoPresenter>(), IView , EasyPermissions.PermissionCallbacks {

    companion object{
        /**
         * Request code passed to EasyPermissions.requestPermissions; it comes back in the
         * permission callbacks as requestCode.
         */
        private val LOCATION_FILE_RW = 10001
        fun startUploadVideoActivity(mContext: Context){
            mContext.startActivity(Intent(mContext,UploadVideoActivity::class.java))
        }
    }
    /**所需权限*/
    val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * A no-argument Handler binds to the looper of the thread that creates it; the upload
     * callbacks post their UI updates through it.
     */
    var handler = Handler()
    /**
     * Local copy of the last fetched card info; the play button reads its video fields, not the
     * cur* fields.
     */
    var mCardbasicInfoResponse = CardbasicInfoResponse()
    /**
     * Local path of the generated thumbnail; onDestroy deletes this file.
     */
    var curAudioPicPath = ""//当前封面照片
    var curAudioPicUrl = ""//当前封面上传后的地址
    var curAudioPath = ""//当前视频路径
    var curAudioUrl = ""//当前视频上传后的地址

    /**
     * addFirstView is shown first and only removed in the CardbasicInfo callback, so the fetch at
     * the end of this method must always run.
     */
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        handler = Handler()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        setTitle("上传视频")
        // Delete button: after confirmation, both URLs are blanked on the shared card object and
        // saved, then CardbasicInfo refetches so the empty video_pic hides this button and shows
        // the pick prompt again.
        UploadVideoActivityupImage2.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(text = "提示")
            dialog.message(text = "请确认是否删除，不可恢复哦")
                    .positiveButton(text = "确定") {
                        // Edits go to CardbasicInfoUtils' shared object, which is what
                        // saveCardsetBaseInfo sends; if it or its data is null nothing is saved.
                        if(CardbasicInfoUtils.mCardbasicInfoResponse!=null
                                && CardbasicInfoUtils.mCardbasicInfoResponse!!.data!=null){
                            curAudioUrl = ""
                            curAudioPicUrl = ""
                            CardbasicInfoUtils.mCardbasicInfoResponse!!.data.video = curAudioUrl
                            CardbasicInfoUtils.mCardbasicInfoResponse!!.data.video_pic = curAudioPicUrl
                            // Unlike saveCardbasicInfo, this callback posts the refresh event and
                            // refetches whatever the returned code is.
                            CardbasicInfoUtils.saveCardsetBaseInfo(this,this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack{
                                override fun saveCardbasicInfo(code: Int, info: String) {
                                    ToastUtils.showShort(info)
                                    //通知mycard刷新
                                    EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                                    CardbasicInfo()
                                }
                            })
                        }else ToastUtils.showShort("用户信息错误请重新登录")
                    }
                    .negativeButton(text = "取消") {
                    }
            dialog.show()
        }
        // If either storage permission is missing, only the request is made; onPermissionsGranted
        // just logs, so the user has to tap again to open the gallery.
        UploadVideoActivityupImage.setOnClickListener {
            if(!checkPermissions()){
                LogUtils.e(javaClass.name,"用户没有权限")
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            }else {
                chooseVideo()
            }
        }
        // Uses the fetched URLs; an empty video shows a toast instead of opening the player.
        UploadVideoActivityShowVideoViewImagePlayBt.setOnClickListener {
            if(isEmpty(mCardbasicInfoResponse.data.video))ToastUtils.showShort("无视频数据")
            else playVideo(mCardbasicInfoResponse.data.video_pic,mCardbasicInfoResponse.data.video)
        }
        CardbasicInfo()
    }

    private fun checkPermissions(): Boolean = EasyPermissions.hasPermissions(this, *perms)

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions so it can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
    /**权限获取失败*/
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogUtils.e("请求失败：$requestCode")
        LogUtils.e("请求失败：${GSONUtil.toJson(perms)}")

        // Both branches close the screen when the dialog is dismissed; only the message differs,
        // and a permanently denied permission can only be turned on again by the user outside the
        // app.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val dialog = MaterialDialog(this)
            dialog.message(text = "请手动打开永久取消的权限")
            dialog.onDismiss {
                finish()
            }
            dialog.show()
        } else {
            val dialog = MaterialDialog(this)
            dialog.message(text = "请求权限失败，请重新登陆，打开权限")
            dialog.onDismiss {
                finish()
            }
            dialog.show()
        }
    }
    /**权限获取成功*/
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogUtils.e("请求成功："+GSONUtil.toJson(perms))
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from the delete is only printed, so teardown continues.
            File(curAudioPicPath).delete()
        }catch (err:Exception){
            err.printStackTrace()
        }
    }
    private fun chooseVideo() {
        // Single selection, at least one and at most one item, so onActivityResult can read index
        // 0; the result comes back with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * The presenter is built from the app component taken from this context.
     */
    override fun obtainPresenter(): UploadVideoPresenter = UploadVideoPresenter(ArtUtils.obtainAppComponentFromContext(this))

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_upload_video

    override fun showLoading() {
        // Also shown by upImageFile when its upload is subscribed, and hidden in doFinally.
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        // A null message throws here; no message.what value is handled.
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST matches the request code given to forResult in chooseVideo.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Reads only the first item, which the selection limits in chooseVideo guarantee
            // exists.
            val images: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            var compressPath = images[0].realPath

            LogUtils.e("选择的视频：$compressPath")
            var uri: Uri? = null
            // The picker may return a content URI string instead of a file path; it is turned into
            // a File so later steps, which take plain paths, can use it.
            if(compressPath.contains("content:/")){
                uri = Uri.parse(compressPath)
                (UriUtils.uri2File(uri) as File).apply{
                        compressPath =this.absolutePath
                   }
            }
            if(!isEmpty(compressPath)){
                curAudioPath = compressPath
                // The size is shown before the limit check, so a rejected file still displays its
                // size.
                UploadVideoActivityErrInfo.text = "当前文件大小：${FileUtils.getSize(compressPath)}"
                LogUtils.e("当前文件大小：${FileUtils.getSize(curAudioPath)}")
                // Integer division gives whole mebibytes, rounded down. For example 53,000,000
                // bytes / 1,048,576 = 50, which passes, and only files of 51 MiB (53,477,376
                // bytes) or more are rejected.
                val deviation = FileUtils.getFileLength(curAudioPath)/(1024*1024L)
                if(deviation>50){
                    ToastUtils.showShort("视频文件不能大于50M")
                    return
                }
                // Only the file callback is used: an existing thumbnail file starts the upload
                // chain through upImageFile, and a missing one stops it with a toast.
                GetVideoThumb.getImageForVideo(curAudioPath, object : GetVideoThumb.OnLoadVideoImageListener{
                    override fun onLoadImage(file: File?) {
                        if(file!=null&&file.exists()){
                            upImageFile(file.absolutePath)
                        }else {
                            ToastUtils.showShort("获取封面失败，请重新编辑")
                        }
                    }

                    override fun onLoadImageBitmap(bitmap: Bitmap?) {
                    }
                })

            }else {
                ToastUtils.showShort("视频获取失败")
            }

        }
    }
    //获取名片信息并显示封面
    fun CardbasicInfo() {
        // Fetches the card info; the callback removes the first view, keeps the response, and
        // closes the screen unless status is 1 and data is present.
        CardbasicInfoUtils.getCardbasicInfo(this,this, object : CardbasicInfoUtils.GetCardbasicInfoCallBack{
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()
                mCardbasicInfoResponse = response
                if(mCardbasicInfoResponse==null
                        || mCardbasicInfoResponse.status!=1
                        || mCardbasicInfoResponse.data==null){//1成功
                    ToastUtils.showShort(this@UploadVideoActivity.getString(R.string.net_data_err))
                    finish()
                }else {
                    if(mCardbasicInfoResponse.data!=null){

                        // Which layout is shown depends on video_pic (the cover), not on video.
                        if(isEmpty(mCardbasicInfoResponse.data.video_pic)){
                            UploadVideoActivityupImage2.visibility = View.GONE
                            chooseVideoState("无封面")
                        }
                        else{
                            UploadVideoActivityupImage2.visibility = View.VISIBLE
                            chooseVideoState("有封面")
                            try {
                                // Glide loads the cover URL as a bitmap and places it in the
                                // preview view; any exception thrown while starting the load is
                                // only printed.
                                Glide.with(this@UploadVideoActivity).asBitmap().load(mCardbasicInfoResponse.data.video_pic)
                                        .into(object : SimpleTarget<Bitmap?>() {
                                            override fun onResourceReady(
                                                    bitmap: Bitmap,
                                                    transition: Transition<in Bitmap?>?) {
                                                val h =  bitmap.getHeight()
                                                val w =  bitmap.getWidth()
                                                UploadVideoActivityShowVideoViewImage.setImageBitmap(bitmap)
                                            }
                                        })
                            }catch (err:Exception){
                                err.printStackTrace()
                            }

                        }
                    }
                }
            }
        })

    }
    //上传图片封面
    fun upImageFile(localFilePath: String?) {
        // A null path throws here; the only caller in this activity passes a file's absolutePath.
        curAudioPicPath = localFilePath!!
        try {
            UploadVideoActivityShowVideoViewImageLL.visibility = View.VISIBLE
            // The preview shows a frame loaded by Glide from the chosen video file, not the
            // thumbnail that is being uploaded.
            Glide.with(this).asBitmap().load(File(curAudioPath)).into(UploadVideoActivityShowVideoViewImage)
        }catch (err:Exception){
            err.printStackTrace()
        }
        // The first subscribeOn(io) runs the request on a background thread, and the later
        // subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main thread.
        // Failed attempts are retried with the delay and retry count set in Constant before
        // onError is reached.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .upImageFile(File(localFilePath))
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this@UploadVideoActivity).rxErrorHandler()){
                    override fun onNext(t: UploadImageFile) { //正确返回
                        if(t.status==1){//1成功
                            // The returned cover URL is stored before uploadUploadAudio starts,
                            // because that method's success path saves and plays using
                            // curAudioPicUrl.
                            curAudioPicUrl = t.path
                            ArtUtils.snackbarText("上传封面成功")
                            uploadUploadAudio()
                        }else{
                            handler.post {
                                ArtUtils.snackbarText(t.info)
                            }
                        }
                    }
                    override fun onError(t: Throwable) {  //异常返回
                        super.onError(t)
                        handler.post {
                            ArtUtils.snackbarText("上传失败")
                        }
                    }
                })
    }
    //上传视频文件
    fun uploadUploadAudio() {
        val repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
        val file = File(curAudioPath)
        // Captured by the callback so the view is only updated when the whole percent changes.
        var curProgress = 0
        repository.uploadUploadAudio2(file, object : RetrofitCallback<UploadUploadAudioResonse>() {
            override fun onLoading(total: Long, progress: Long) {
                super.onLoading(total, progress)
                // Float ratio truncated to an int: 512,000 of 2,048,000 gives 25, and a repeated
                // 25 is skipped. If total is 0 the ratio is NaN or infinite, and toInt turns it
                // into 0 or Int.MAX_VALUE.
                val progressPer = (progress.toFloat() / total * 100.0).toInt()
                LogUtils.e("进度：   $progressPer")
                if (curProgress != progressPer) {
                    curProgress = progressPer
                    LogUtils.e("更新progress")
                    // Progress UI changes go through the handler, which runs them on the looper it
                    // was created on.
                    handler.post {
                        LogUtils.e("更新progress   $curProgress")
                        UploadVideoActivityShowVideoViewImage.startLoading()
                        UploadVideoActivityShowVideoViewImage.setPer(curProgress / 100f)
                    }
                }
            }

            override fun onFailure(call: Call<UploadUploadAudioResonse>, t: Throwable) {
                ToastUtils.showShort("上传失败")
            }

            override fun onSuccess(call: Call<UploadUploadAudioResonse>?, response: Response<UploadUploadAudioResonse>?) {
                // A null response or body throws here. Any status other than 1 does nothing at
                // all, with no message shown.
                if (response!!.body()!!.status == 1) {//1成功
                    ToastUtils.showShort(response!!.body()!!.info)
                    curAudioUrl = response!!.body()!!.path
                    // The save is asynchronous and playVideo runs at once; if the save returns
                    // code 1, its callback finishes this activity.
                    saveCardbasicInfo()
                    playVideo(curAudioPicUrl, curAudioUrl)
                }
            }
        })
    }

    //保存网络参数
    fun saveCardbasicInfo(){
        // Writes the two uploaded URLs into the shared card object and saves it. On code 1 it
        // posts REFRESH_MYCARDINF and closes the screen; the info toast is shown whatever the
        // code.
        if(CardbasicInfoUtils.mCardbasicInfoResponse!=null
                    && CardbasicInfoUtils.mCardbasicInfoResponse!!.data!=null) {
            CardbasicInfoUtils.mCardbasicInfoResponse!!.data.video = curAudioUrl
            CardbasicInfoUtils.mCardbasicInfoResponse!!.data.video_pic = curAudioPicUrl
            CardbasicInfoUtils.saveCardsetBaseInfo(this, this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack {
                override fun saveCardbasicInfo(code: Int, info: String) {
                    ToastUtils.showShort(info)
                    if (code == 1) {
                        //通知mycard刷新
                        EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                        this@UploadVideoActivity.finish()
                    }
                }
            })
        }else{
            ToastUtils.showShort("用户信息错误请重新登录")
        }

    }
    /**
     * Only "无封面" and "有封面" change visibility; any other value, such as "播放" from playVideo, is
     * only logged.
     */
    fun chooseVideoState(type:String){
        LogUtils.e(type)
        when(type){
            "无封面"->{//无封面
                UploadVideoActivityupImageLL.visibility = View.VISIBLE
                UploadVideoActivityShowVideoViewImageLL.visibility = View.GONE
            }
            "有封面"->{
                UploadVideoActivityupImageLL.visibility = View.GONE
                UploadVideoActivityShowVideoViewImageLL.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Starts VideoPlayActivity with a cover URL and a video URL; the delete and play buttons pass
     * the fetched values, and the upload path passes the freshly uploaded ones.
     */
    fun playVideo(videoImage:String,videoUrl:String){
        chooseVideoState("播放")
        VideoPlayActivity.startVideoPlayActivity(this,videoImage,videoUrl)
    }
}
