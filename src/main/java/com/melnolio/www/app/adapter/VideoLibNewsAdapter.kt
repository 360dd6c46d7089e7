/*
 * Binds video library list items: each row gets a main picture, a background picture, a title,
 * view and share counts, and a selection icon that can be hidden. For pictures wider than tall,
 * Glide fetches the main picture as a bitmap and the view is resized to keep its laid-out width at
 * the picture's aspect ratio. Other pictures are center-cropped by the app's image loader. The
 * view is tagged with its item, so a bitmap that arrives after the row has been rebound to another
 * item is dropped.
 */
package com.melnolio.www.app.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.VideoIndexResponse
import me.jessyan.art.utils.ArtUtils

class VideoLibNewsAdapter(layoutResId: Int, data: List<VideoIndexResponse.DataBean.ListBean>, isChoose: Boolean) : BaseQuickAdapter<VideoIndexResponse.DataBean.ListBean, BaseViewHolder>(layoutResId, data) {
    var width = 0
    /**
     * Set once from the constructor argument and shared by every row; it decides whether the
     * selection icon is shown at all.
     */
    var isChoose = false

    init {
        this.isChoose = isChoose

    }

    override fun convert(helper: BaseViewHolder, item: VideoIndexResponse.DataBean.ListBean) {

        val imageView = helper.getView<ImageView>(R.id.item_video_lib_image)
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                .loadImage(mContext, ImageConfigImpl
                        .builder()
                        .url(item.pic.url)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(imageView)
                        .build())

        val IV = helper.getView<ImageView>(R.id.item_video_lib_image)
        var IV_bg = helper.getView<ImageView>(R.id.item_video_bg)

        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                .builder()
                .url(item.bg_pic)
                .isCenterCrop(true)
                .placeholder(R.drawable.image_empty00)
                .imageView(IV_bg)
                .build())
        val w = item.pic.w
        val h = item.pic.h
        // Compare the sizes as numbers when both are numeric
        val wValue = w.toFloatOrNull()
        val hValue = h.toFloatOrNull()
        // The tag records which item this view currently shows, so the asynchronous bitmap
        // callback below can tell whether the row was recycled meanwhile.
        IV.setTag(R.id.item_video_lib_image, item)
        // When either size does not parse as a number, the strings are compared character by
        // character, so w = "9px" and h = "12px" count as wide.
        if (if (wValue != null && hValue != null) wValue > hValue else w > h) {
            Glide.with(mContext).asBitmap().load(item.pic.url).apply(RequestOptions().placeholder(R.drawable.image_empty00)).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Another item was bound to this view after the request started, so this
                    // bitmap is stale.
                    if (IV.getTag(R.id.item_video_lib_image) !== item) return

                    // Keeps the view's current layout width and scales the height by the same
                    // factor: a layout width of 600 and a 1200 x 800 bitmap give scale 0.5 and a
                    // 600 x 400 view.
                    val scale = IV.layoutParams.width.toFloat() / resource.width
                    val newWidth = (resource.width * scale).toInt()
                    val newHeight = (resource.height * scale).toInt()
                    val params = IV.layoutParams
                    params.width = newWidth
                    params.height = newHeight
                    IV.layoutParams = params
                    IV.setImageBitmap(resource)
                }
            })
        } else {
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                    .builder()
                    .url(item.pic.url)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(IV)
                    .build())

        }

        // Shows the selection icon when isChoose is true and removes it from layout otherwise.
        helper.setGone(R.id.imageChoose, isChoose)
        val chooseIv = helper.getView<ImageView>(R.id.imageChoose)
        // The icon image follows the item's own selected state, not the adapter-wide flag.
        if (item.isChoose) {
            chooseIv.setImageResource(R.drawable.publish_tasks_image01)
        } else {
            chooseIv.setImageResource(R.drawable.article_image00)
        }
        helper.setText(R.id.item_video_lib_tv, item.title)
        // Building a string from the count makes setText treat it as text.
        helper.setText(R.id.textPv, "" + item.views_num)

        helper.setText(R.id.textShareNum, "" + item.share_num)

        val ic_share_Iv = helper.getView<ImageView>(R.id.ic_video_share_Iv)

    }
}
