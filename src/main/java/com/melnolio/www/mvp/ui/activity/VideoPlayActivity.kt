/*
 * Plays one video from a URL with a poster image. Callers launch it through
 * startVideoPlayActivity, whose extra keys must match what initData reads. initData then sets up
 * the player, starts playback and fills in the poster once Glide delivers the bitmap.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.view.MyJzvdStd
import com.melnolio.www.mvp.presenter.SalesCommissionPresenter

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

class VideoPlayActivity : BaseActivity<SalesCommissionPresenter>(), IView {

    var videoPath: String? = null

    var imagePath: String? = null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_video_play
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        title = "视频"
        imagePath = intent.getStringExtra("IMAGE_URL")
        videoPath = intent.getStringExtra("url")
        findViewById<MyJzvdStd>(R.id.jz_video).setUp(videoPath, "")

        try {
            // Glide loads asynchronously, so playback started at the end of initData can begin
            // before the poster is shown. The bitmap is placed when onResourceReady fires.
            Glide.with(this).asBitmap().load(imagePath).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val w = resource.width
                    val h = resource.height
                    findViewById<MyJzvdStd>(R.id.jz_video).posterImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    findViewById<MyJzvdStd>(R.id.jz_video).posterImageView.setImageBitmap(resource)
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<MyJzvdStd>(R.id.jz_video).startVideo()
    }

    override fun onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Every player is released on pause, so leaving the screen stops playback instead of
        // leaving it running.
        Jzvd.releaseAllVideos()
    }

    override fun handleMessage(message: Message) {

    }

    override fun showLoading() {
    }

    override fun showMessage(message: String) {
    }

    override fun hideLoading() {
    }

    override fun obtainPresenter(): SalesCommissionPresenter? {
        return null
    }

    companion object {
        /**
         * Both paths may be null. They are stored under the same keys that initData reads back.
         */
        fun startVideoPlayActivity(context: Context, imagePath: String?, videoPath: String?) {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("IMAGE_URL", imagePath)
            intent.putExtra("url", videoPath)
            context.startActivity(intent)
        }
    }
}
