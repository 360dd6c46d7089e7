package com.melnolio.www.mvp.ui.activity

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.base.MyApplication

/**
 * 功能：图片展示列表适配器
 */
class DisplayImageAdapter(list: java.util.ArrayList<String>):
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_display_image,list){

    override fun convert(helper: BaseViewHolder, item: String) {
        val imageView = helper.getView<ImageView>(R.id.image)
        // The application context is used, so the load is not tied to any Activity's lifecycle.
        val mContext = MyApplication.instance()!!.applicationContext
        // These default options set image_empty00 as both placeholder and error image for this
        // request manager.
        Glide.with(mContext)
                .setDefaultRequestOptions(
                        RequestOptions()
                                .error(R.drawable.image_empty00)
                                .placeholder(R.drawable.image_empty00))
                .asBitmap()
                .load(item)
                .into(object : BitmapImageViewTarget(imageView) {
                    // BitmapImageViewTarget is bound to the ImageView, so Glide sizes the decode to it,
                    // shows the placeholder and error images, and clears an earlier load on the same view.
                    // The bitmap is set here by hand.
                    override fun setResource(resource: Bitmap?) {

                        imageView.setImageBitmap(resource)
                    }
                })
    }
}
