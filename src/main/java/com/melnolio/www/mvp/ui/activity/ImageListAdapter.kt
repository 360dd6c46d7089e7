/*
 * Shows each image URL of a goods detail as a tiled image view in a list, and on tap opens a
 * full-screen XPopup viewer over the whole album. Rows load through Glide into ImageFileTarget,
 * and the target is stored as a view tag so that a recycled row can clear it before starting a new
 * load. The viewer's loadImage and getImageFile both request original-size images with full disk
 * caching.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.melnolio.www.R
import com.melnolio.www.app.net.response.MarketgoodsDetailResponse
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageListAdapter(private val response: MarketgoodsDetailResponse, data: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_iv_activity_market_shoping_detail_new, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        val iv = helper.getView<SubsamplingScaleImageView>(R.id.iv)
        // Zooming is switched off inside the list; zooming is left to the popup viewer that opens
        // on click.
        iv.isZoomEnabled = false
        // download() yields a local File, which ImageFileTarget needs for ImageSource.uri.
        // The previous target of a recycled row is cleared so its late result cannot paint here.
        (iv.getTag(R.id.iv) as? Target<*>)?.let { Glide.with(mContext).clear(it) }
        iv.setTag(R.id.iv, Glide.with(mContext).download(item).into(ImageFileTarget(iv)))
        iv.setOnClickListener {
            val imageList = ArrayList<String>()

            // The viewer list comes from response.data.album, not from this adapter's data, while
            // the start index is the row's adapter position, so the two lists must line up: with
            // album a, b, c shown as rows, tapping row 1 opens the viewer on b.
            val listSize = response.data.album.size
            for (i in 0 until listSize) {
                imageList.add(response.data.album[i])
            }

            XPopup.Builder(mContext)
                    .asImageViewer(null, helper.adapterPosition, imageList, { popupView, position -> popupView.updateSrcView(null) }, object : XPopupImageLoader {
                        override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                            val options = RequestOptions()
                            options.placeholder(R.drawable.loading_vertical)
                            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                            options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            Glide.with(

                                    imageView

                            ).asBitmap().load(uri).apply(options)
                                    .into(imageView)
                        }

                        // Blocks on submit().get() until Glide has the file; any exception is
                        // printed and null is returned instead of a file.
                        override fun getImageFile(context: Context, uri: Any): File? {
                            try {
                                val options = RequestOptions()
                                options.placeholder(R.drawable.loading_vertical)
                                options.diskCacheStrategy(DiskCacheStrategy.ALL)
                                options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                return Glide.with(context).downloadOnly().load(uri).apply(options)
                                        .submit().get()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            return null
                        }
                    }).show()
        }
    }

}
