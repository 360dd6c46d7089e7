/*
 * Binds each NewPoster.DataBean by loading its img, center-cropped, into the row's item_video_bg
 * image view through the app component's image loader.
 */
package com.melnolio.www.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.mvp.model.entity.NewPoster
import me.jessyan.art.utils.ArtUtils

class NewPosterAdapter(layoutResId: Int, data: List<NewPoster.DataBean>?) : BaseQuickAdapter<NewPoster.DataBean, BaseViewHolder>(layoutResId, data){
    var width = 0
    override fun convert( helper: BaseViewHolder,item: NewPoster.DataBean) {
        val view = helper.getView<ImageView>(R.id.item_video_bg)
        // mContext is the context held by the base adapter, and image_empty00 is shown while the
        // image loads.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                .builder()
                .url(item.img)
                .isCenterCrop(true)
                .placeholder(R.drawable.image_empty00)
                .imageView(view)
                .build())
    }
}
