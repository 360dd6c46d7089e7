/*
 * Shows a non-cancelable dialog with an image loaded from showPic. Tapping the image opens
 * MyWebViewActivity with showTitle and showUrl. Both that tap and the close button post a
 * SHOW_CLIP BaseEvent on EventBus before dismissing. The image is fetched on a background thread
 * and applied through the Handler 200 ms later, so the Handler must run on the UI thread.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.luck.picture.lib.tools.ScreenUtils
import org.greenrobot.eventbus.EventBus

open class JumpPicShowDialog {


    fun show(context: Context, handler: Handler, showPic: String, showUrl: String, showTitle:String) {


        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_dialog_jump_dialog, null)
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // the close button and the image do.
        val create = AlertDialog.Builder(context, R.style.dialog).setCancelable(false)
            .setView(view).create()

        var downCloseBt: ImageView = view.findViewById(R.id.downCloseBt)
        var closeBt: ImageView = view.findViewById(R.id.downCloseBt)
        downCloseBt.setOnClickListener {
            EventBus.getDefault().post(BaseEvent("SHOW_CLIP", ""))
            create.dismiss()
        }

        var image: ImageView = view.findViewById(R.id.image)
        create.show()

        image.setOnClickListener {
            MyWebViewActivity.startMyWebViewActivity(context, showTitle, showUrl)
            EventBus.getDefault().post(BaseEvent("SHOW_CLIP", ""))
            create.dismiss()
        }
        Thread() {
            val submit = Glide.with(context).asBitmap().load(showPic).submit()

            // A failed load ends the thread without touching the view, so the image stays empty.
            val bitmap: Bitmap? =
                (try { submit.get() } catch (e: Exception) { null }) ?: return@Thread
            handler.postDelayed({
                val layoutParams: ViewGroup.LayoutParams = image.layoutParams

                // The height is the screen height minus the close button's measured height minus
                // 160dp.
                var imageParams = layoutParams as LinearLayout.LayoutParams

                //先固定高度
                imageParams.height =
                    (ScreenUtils.getScreenHeight(context) - closeBt.height - me.rosuh.filepicker.utils.ScreenUtils.dipToPx(
                        context,
                        160F
                    )) * 1
                // The width keeps the bitmap's aspect ratio at that height: a 1000x2000 bitmap at
                // height 1200 gets width 600.
                imageParams.width =
                    (imageParams.height * bitmap!!.width) / bitmap.height
                image.layoutParams = imageParams;

                image.setImageBitmap(bitmap)
            }, 200)

        }.start()


    }


}
