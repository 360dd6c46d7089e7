/*
 * Glide target that sizes picIvIv by the loaded bitmap's shape before it shows the bitmap.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Bitmap
import android.widget.FrameLayout

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.melnolio.www.R

class PicTarget(val activity: BuildVideoPlayActivity) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val params = activity.picIvIv.layoutParams as FrameLayout.LayoutParams
        // A landscape bitmap such as 1920x1080 gets the fixed height dp_188 and width -1
        // (MATCH_PARENT); portrait and square bitmaps get the fixed width dp_266 and height
        // MATCH_PARENT.
        if (resource.width > resource.height) {
            params.height = activity.mContext.resources.getDimension(R.dimen.dp_188).toInt()
            params.width = -1
        } else {
            params.width = activity.mContext.resources.getDimension(R.dimen.dp_266).toInt()
            params.height = -1
        }
        activity.picIvIv.layoutParams = params
        activity.picIvIv.setImageBitmap(resource)
    }
}
