/*
 * Binds each article bean to a draggable list row: the title and creation time go into text views,
 * and the image URL is loaded by Glide into the row's image view. Taps on the cancel, choose and
 * image child views are registered, so whoever sets the adapter's child-click listener receives
 * them.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.net.response.card_showStyleResponse
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation

class ArticleAdapter(list: MutableList<card_showStyleResponse.DataBean.ArticleBean>) : BaseItemDraggableAdapter<card_showStyleResponse.DataBean.ArticleBean, BaseViewHolder>(R.layout.item_my_article, list) {

    override fun convert(helper: BaseViewHolder, item: card_showStyleResponse.DataBean.ArticleBean) {
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val tvTime = helper.getView<TextView>(R.id.tvTime)

        // Only the ids are registered here; what each tap does is decided by the owner's
        // child-click listener.
        helper.addOnClickListener(R.id.ivCancel,R.id.ivChoose,R.id.image)

        tvTitle.text=item.title
        tvTime.text=item.create_time

        // Center-crop runs before rounding, so the corners are cut from the cropped frame; the 6
        // dp radius is converted to pixels for the device and truncated to an Int, with zero
        // margin, and the placeholder shows until the load ends.
        Glide.with(mContext).load(item.img)
                .apply(
                        RequestOptions()
                        .transforms(CenterCrop(), RoundedCornersTransformation(DpUtils.convertDpToPixel(6f,mContext).toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.image_empty00)
                )
                .into(helper.getView<ImageView>(R.id.ivImage))
    }
}
