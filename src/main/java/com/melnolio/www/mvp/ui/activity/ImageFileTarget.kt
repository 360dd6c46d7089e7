/*
 * Glide target that receives an image as a local File and hands its absolute path to a
 * SubsamplingScaleImageView; a failed load is only logged.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

class ImageFileTarget(private val imageView: SubsamplingScaleImageView) : SimpleTarget<File>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        Log.d("load failed", "nothing")
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // The view is fed by file URI instead of a bitmap, which is why this target is typed on
        // File.
        imageView.setImage(ImageSource.uri(resource.absolutePath))

    }
}
