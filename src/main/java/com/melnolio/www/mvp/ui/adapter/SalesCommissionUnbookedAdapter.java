/*
 * Binds each unbooked commission record to a list row, using the item layout the caller passes in.
 * The row shows the goods name, the creation time and the amount as text, plus a centre-cropped
 * goods thumbnail loaded through the app component's image loader.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.CommissionunbookedResponse;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class SalesCommissionUnbookedAdapter extends BaseQuickAdapter<CommissionunbookedResponse.DataBean, BaseViewHolder> {
    public SalesCommissionUnbookedAdapter(int layoutResId, List<CommissionunbookedResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionunbookedResponse.DataBean item) {
        helper.setText(R.id.item_activity_add_company_name_tv, item.getGoods_name());
        helper.setText(R.id.item_activity_add_company_time_tv, item.getCreate_time());
        // The yuan sign is joined to whatever getMoney returns, so an amount of 12.5 shows as
        // ￥12.5.
        helper.setText(R.id.item_activity_add_company_mm_tv, "￥"+item.getMoney());
        helper.setText(R.id.item_activity_add_company_time_tv, item.getCreate_time());
        ImageView imageView = helper.getView(R.id.item_activity_add_company_iv);
        // The fill_info_header drawable shows in the image view until the thumbnail loads.
        ArtUtils.obtainAppComponentFromContext(mContext)
                .imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getGoods_thumb())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(imageView)
                        .build());

    }
}
