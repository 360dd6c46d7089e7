/*
 * Fills each hot-product row: the goods thumbnail is loaded through the app's image loader,
 * center-cropped with a placeholder, and the goods name goes into the title text.
 */
package com.melnolio.www.mvp.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketgoodsDetailResponse
import com.melnolio.www.app.utils.printNoNull
import me.jessyan.art.utils.ArtUtils

class ProductAdapter(data:MutableList<MarketgoodsDetailResponse.HotListBean>):BaseQuickAdapter<MarketgoodsDetailResponse.HotListBean,BaseViewHolder>(R.layout.item_hot_activity_market_shoping_detail,data){

        override fun convert(helper: BaseViewHolder, item: MarketgoodsDetailResponse.HotListBean?) {

            // The image loader is fetched from the app component again on each bind.
            var mImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
            // The signature allows a null item, but item!! throws if one is bound.
            mImageLoader.loadImage(mContext, ImageConfigImpl
                    .builder()
                    .url(item!!.goods_thumb)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(helper.getView(R.id.image))
                    .build())
            // The title id comes from the R class of com.tencent.qcloud.xiaozhibo, so the row
            // layout must hold a view with that id.
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item.goods_name.printNoNull())
        }
}
