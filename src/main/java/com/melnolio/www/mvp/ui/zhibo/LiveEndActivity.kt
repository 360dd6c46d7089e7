/*
 * Shows the end-of-broadcast summary screen with the host's avatar, cover image, name and a view
 * count, all read from a LiveEndActivityBean. The bean arrives through a sticky EventBus
 * subscription and replaces the default empty bean held in a field. myBaseActivityInitData reads
 * that field once to fill the views, so it shows whatever the field holds at that moment.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.melnolio.www.R
import com.melnolio.www.app.base.BaseViewModel
import com.melnolio.www.app.base.MyBaseViewBindingActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.databinding.ActivityLiveEndBinding

import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.Subscribe

class LiveEndActivity : MyBaseViewBindingActivity<ActivityLiveEndBinding, BaseViewModel>() {
    companion object {
        /**
         * Starts the screen with a bare intent; nothing is passed in extras, because the displayed
         * data comes from the sticky event.
         */
        fun startLiveEndActivity(context: Context) {
            context.startActivity(Intent(context, LiveEndActivity::class.java))
        }
    }

    override fun getViewModel(): BaseViewModel? = null
    override fun initView(savedInstanceState: Bundle?) =  R.layout.activity_live_end
    /**
     * Starts as a bean with all four strings empty and is replaced only when
     * reveiceLiveRoom_closeLiveResponse runs.
     */
    var mLiveEndActivityBean : LiveEndActivityBean = LiveEndActivityBean()
    /**
     * Sticky, so a bean posted before this activity subscribed is still delivered once it
     * subscribes.
     */
    @Subscribe(sticky = true) //黏性订阅
    fun reveiceLiveRoom_closeLiveResponse(response: LiveEndActivityBean) {
        mLiveEndActivityBean = response
    }
    override fun myBaseActivityInitData(savedInstanceState: Bundle?) {
        //全屏模式
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, content is laid out behind hidden status and navigation bars,
            // and immersive sticky makes bars swiped into view hide again by themselves; older
            // versions only hide the status bar.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        viewDataBinding?.apply {
            try {
                ArtUtils.obtainAppComponentFromContext(mActivity).imageLoader().loadImage(
                    mActivity, ImageConfigImpl
                        .builder()
                        .url(mLiveEndActivityBean.avatar)
                        .isCenterCrop(true)
                        .isCircle(true)
                        .placeholder(R.drawable.bg)
                        .imageView(headIv)
                        .build()
                )
                ArtUtils.obtainAppComponentFromContext(mActivity).imageLoader().loadImage(
                    mActivity, ImageConfigImpl
                        .builder()
                        .url(mLiveEndActivityBean.cover_img)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.bg)
                        .imageView(bgIv)
                        .build()
                )
                nameTv.text = printNoNull(mLiveEndActivityBean.name)
                var tmpHot = "0"
                try {
                    // Removes the label from the host text, so "热度 67" becomes " 67" with its
                    // leading space kept; that text is then shown with "人看过" appended.
                    tmpHot = mLiveEndActivityBean.host.replace("热度","")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                liveTime.text = printNoNull(tmpHot+"人看过")
                // The button's only action is to close this screen.
                queryBt.setOnClickListener { finish() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
