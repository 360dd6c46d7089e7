/*
 * Lets the user pick a frame of a video and save it as a cover image. The "DATA" path is either
 * downloaded first through DownProgressDialog, when it starts with "http", or used directly as a
 * local file. preVideo then gives that file to the shared VideoEditerSDK instance, reads the
 * video's info and fills VideoCutLayout with one thumbnail per second. Tapping a thumbnail loads
 * the full frame at that second into iv. The right title button renders iv to a PNG, posts a
 * CHANGE_COVER_PATH BaseEvent carrying the file's path and closes the screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.DownProgressDialog
import com.melnolio.www.app.utils.BitmapUtils
import com.melnolio.www.app.utils.GetVideoThumb
import com.tencent.qcloud.ugckit.module.cut.VideoCutLayout
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK
import com.tencent.qcloud.ugckit.utils.BackgroundTasks
import com.tencent.ugc.TXVideoInfoReader

import java.io.File

import org.greenrobot.eventbus.EventBus

class EditVideoCoverActivity : MyBaseActivity() {

    var videoPath:String=""
    /**
     * Set either by the download callback or directly from videoPath, and it must be set before
     * preVideo runs, because preVideo reads it first.
     */
    lateinit var locationFile: File

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("编辑视频封面")

        findViewById<TextView>(R.id.textRight).text = "确定"
        findViewById<TextView>(R.id.textRight).setPadding(
            resources.getDimension(R.dimen.dp_15).toInt(),
            resources.getDimension(R.dimen.dp_5).toInt(),
            resources.getDimension(R.dimen.dp_15).toInt(),
            resources.getDimension(R.dimen.dp_5).toInt()
        )
        findViewById<TextView>(R.id.textRight).setBackgroundResource(R.drawable.shape_orange_90)
        findViewById<TextView>(R.id.textRight).setTextColor(-1)
        findViewById<TextView>(R.id.textRight).setOnClickListener {
            try{
                // Captures whatever iv shows at that moment, which is the last frame tapped or its
                // fallback thumbnail.
                val vBitmap=ImageUtils.view2Bitmap(findViewById<ImageView>(R.id.iv))
                var outImgPath=getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath + "_temp.png"
                // A millisecond timestamp gives each save its own file name under DCIM/Camera.
                outImgPath=Environment.getExternalStorageDirectory().absolutePath+ File.separator + Environment.DIRECTORY_DCIM+File.separator+"Camera"+ File.separator + System.currentTimeMillis()+ ".png"
                val saved=BitmapUtils.saveBitmap(vBitmap,outImgPath)
                // The event is posted and the screen closed only when the bitmap was written;
                // otherwise the user stays here and the path is logged.
                if(saved){
                    EventBus.getDefault().post(BaseEvent("CHANGE_COVER_PATH",outImgPath))
                    finish()
                }else{
                    ToastUtils.showShort("保存图片失败")
                    LogUtils.e("保存图片失败:"+outImgPath)
                }
            }catch (e:Exception){
                e.printStackTrace()
                ToastUtils.showShort("选择图片失败")
            }

        }
        // Resets the singleton editor in the order release, clear, init, so state from an earlier
        // use of VideoEditerSDK is not carried into this screen.
        VideoEditerSDK.getInstance().releaseSDK()
        VideoEditerSDK.getInstance().clear()
        VideoEditerSDK.getInstance().initSDK()

        videoPath = intent.getStringExtra("DATA")
        if(StringUtils.isEmpty(videoPath)){
            ToastUtils.showShort("视频地址获取失败")
            return
        }

        // The prefix test also matches https URLs, so any remote path goes through the download
        // dialog.
        if(videoPath.startsWith("http")){
            showLoading("下载视频。。。")
            var phone = DownProgressDialog.ProgressDialogBean()
            phone.url =videoPath
            val dialog = DownProgressDialog(
                mActivity,
                phone,
                object : DownProgressDialog.ShowUpdateDialogCallBack {
                    // The download dialog is closed on both success and failure; a null file
                    // counts as a failed download and preview is skipped.
                    override fun downFileSuccess(baseDialogPF: DownProgressDialog, file: File?) {
                        hideLoading();
                        baseDialogPF.dismiss()
                        if (file == null) {
                            ToastUtils.showShort("下载失败")
                        } else {
                            ToastUtils.showShort("下载成功")
                            locationFile=file
                            preVideo()
                        }
                    }

                    override fun downFileErr(baseDialogPF: DownProgressDialog, msg: String?) {
                        baseDialogPF.dismiss()
                        hideLoading();
                        ToastUtils.showShort("下载失败：$msg")
                    }
                })
            dialog.isNeedFinish = false
            dialog.show(supportFragmentManager)
        }else{
            locationFile= File(videoPath)
            preVideo()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun preVideo(){
        LogE("下载地址："+locationFile.absolutePath)
        VideoEditerSDK.getInstance().setVideoPath(locationFile.absolutePath)
        val mVideoInfo =
            TXVideoInfoReader.getInstance(mContext).getVideoFileInfo(locationFile.absolutePath)
        // The info is stored in the SDK so loadThumbnail can later read the duration back through
        // getTXVideoInfo().
        VideoEditerSDK.getInstance().setTXVideoInfo(mVideoInfo)
        findViewById<VideoCutLayout>(R.id.video_cut_layout).setVideoInfo(mVideoInfo)
        // Rotation chosen in the cut layout is passed straight to the editor's render rotation.
        findViewById<VideoCutLayout>(R.id.video_cut_layout).setOnRotateVideoListener { rotation ->
            VideoEditerSDK.getInstance().getEditer().setRenderRotation(rotation)
        }
        // A null info means the file could not be read as a video, so the screen closes.
        if(mVideoInfo==null){
            ToastUtils.showShort("视频加载失败")
            finish()
            return
        }
        showLoading()
        loadThumbnail()
    }


    private fun loadThumbnail() {
        findViewById<VideoCutLayout>(R.id.video_cut_layout).clearThumbnail()
        showLoading()

        // The callback fires once for each extracted thumbnail and does its work on the UI thread,
        // because it touches views; 1000 matches the index * 1000 conversion used when a thumbnail
        // is tapped.
        VideoEditerSDK.getInstance()
            .initThumbnailList({ index, timeMs, bitmap ->
                BackgroundTasks.getInstance().runOnUiThread {
                    findViewById<VideoCutLayout>(R.id.video_cut_layout).addThumbnail(
                        index,
                        bitmap
                    )
                    // Set again on every thumbnail arrival; each call replaces the previous
                    // listener with an identical one.
                    findViewById<VideoCutLayout>(R.id.video_cut_layout).videoCutView.setTcVideoEditerAdapterItemOnclick { index, bitmap ->
                        val start = index * 1000
                        // The thumbnail index becomes a time in milliseconds, e.g. index 5 → start
                        // 5000.
                        LogE("index:$start")
                        // Load the full frame at the tapped position; fall back to the thumbnail
                        GetVideoThumb.getImageForVideo(locationFile.absolutePath, start, false, object : GetVideoThumb.OnLoadVideoImageListener {
                            override fun onLoadImage(file: File?) {
                                // When no full frame can be extracted, the tapped thumbnail bitmap
                                // is shown in iv instead.
                                if (file == null) {
                                    ToastUtils.showShort("获取原图失败")
                                    findViewById<ImageView>(R.id.iv).setImageBitmap(bitmap)
                                }
                            }

                            override fun onLoadImageBitmap(bmp: Bitmap?) {
                                // Posted to mHandler so that hiding the dialog and loading into iv
                                // happen through that handler; any exception there is only
                                // printed.
                                mHandler.post(Runnable {
                                    try {
                                        hideLoading()
                                        if (bmp == null) {
                                            ToastUtils.showShort("获取原图失败")
                                        } else {
                                            Glide.with(mContext)
                                                .asBitmap()
                                                .load(bmp)
                                                .into(findViewById<ImageView>(R.id.iv))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                })
                            }
                        })
                    }

                    try {
                        val mVideoInfo = VideoEditerSDK.getInstance().getTXVideoInfo()
                        if (mVideoInfo != null) {
                            // duration is in milliseconds and becomes whole seconds, e.g. 10500 →
                            // 10, so loading is hidden once index reaches 9 (9 > 10 - 2).
                            val duration = (mVideoInfo.duration / 1000).toInt()
                            LogE("当前解析：$index/$duration")
                            if (index > duration - 2) {
                                hideLoading()
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()

                        // On a failure while reading the info, the loading dialog is hidden and an
                        // error toast is shown through the handler.
                        mHandler.post {
                            hideLoading()
                            ToastUtils.showShort("解析视频失败")
                        }
                    }

                }

            }, 1000)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_edit_video_cover


    companion object {
        /**
         * The path is passed under the "DATA" key that initData reads.
         */
        fun startEditVideoCoverActivity(context: Context,path:String) {
            context.startActivity(
                Intent(
                    context,
                    EditVideoCoverActivity::class.java
                ).putExtra("DATA", path)
            )
        }
    }
}
