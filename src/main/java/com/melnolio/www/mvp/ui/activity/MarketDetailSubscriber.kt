/*
 * Receives the goods detail response and fills the detail screen of MarketShopingDetailActivity.
 * The response is stored on the activity before anything else, so later handlers such as the label
 * click read it from there, and views are filled only when status is 1. The same pic URL is loaded
 * twice: into headIv, and into liaotianHeadIv with an orange one-pixel ring transform. Tapping a
 * category label posts a MarketCateEvnet carrying the goods category id and finishes the activity.
 */
package com.melnolio.www.mvp.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketgoodsDetailResponse
import com.melnolio.www.app.utils.GlideCircleTransform
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.MarketCateEvnet
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.greenrobot.eventbus.EventBus

class MarketDetailSubscriber(private val activity: MarketShopingDetailActivity,rxErrorHandler: RxErrorHandler) : ErrorHandleSubscriber<MarketgoodsDetailResponse>(rxErrorHandler) {
    override fun onNext(response: MarketgoodsDetailResponse) {
        // Stored before the status check, so a response with another status still replaces the one
        // stored earlier.
        activity.mMarketgoodsDetailResponse = response
        if (response.status == 1) {
            ArtUtils.obtainAppComponentFromContext(activity.mContext).imageLoader().loadImage(activity.mContext, ImageConfigImpl.builder()
                    .url(response.data.pic)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(activity.findViewById(R.id.headIv))
                    .build())






            ArtUtils.obtainAppComponentFromContext(activity.mContext).imageLoader().loadImage(activity.mContext, ImageConfigImpl.builder()
                    .url(response.data.pic)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .transformation(GlideCircleTransform(activity.mContext, 1, activity.mContext.resources.getColor(R.color.orange)))
                    .imageView(activity.findViewById(R.id.liaotianHeadIv))
                    .build())
            activity.findViewById<TextView>(R.id.nameTv).text = printNoNull(response.data.name)

            // Each flag selects the first drawable only when it equals 1; any other value,
            // including 0, selects the second.
            activity.findViewById<ImageView>(R.id.guanzuIv).setImageResource(if (response.data.is_attention == 1) R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)

            activity.findViewById<ImageView>(R.id.shoucangIv).setImageResource(if (response.data.is_fav == 1) R.drawable.ic_yishoucang else R.drawable.ic_shoucang)
            activity.findViewById<ImageView>(R.id.dianzanIv).setImageResource(if (response.data.is_like == 1) R.drawable.ic_dianzan else R.drawable.ic_gray_dianzan)
            activity.findViewById<TextView>(R.id.contentTv).text = printNoNull(response.data.goods_name)
            activity.findViewById<TextView>(R.id.priceTv).text = printNoNull(response.data.shop_price)

            activity.findViewById<TextView>(R.id.descTv).text = printNoNull(response.data.shop_price_str)

            // Category labels are laid out in a single horizontal row.
            activity.findViewById<RecyclerView>(R.id.lableRecyclerView).layoutManager = LinearLayoutManager(activity.mContext, LinearLayoutManager.HORIZONTAL, false)
            val adapter = RefreshCommentLabelAdapter(response.data.goods_cate_labels)
            adapter.setOnItemClickListener { adapter, view, position ->
                EventBus.getDefault().post(MarketCateEvnet(activity.mMarketgoodsDetailResponse.data.goods_cate_id))
                activity.finish()
            }
            activity.findViewById<RecyclerView>(R.id.lableRecyclerView).adapter = adapter

        }
    }
}
