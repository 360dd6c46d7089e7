/*
 * Binds GodDetail.ListBean goods lines: the name, a quantity label, a price with a currency sign,
 * and a thumbnail. The thumbnail is loaded by the app's image loader with no placeholder or center
 * crop set.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.GodDetail;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class GodOrderDerailItemItemAdapter extends BaseQuickAdapter<GodDetail.ListBean, BaseViewHolder> {
    public GodOrderDerailItemItemAdapter(int layoutResId, @Nullable List<GodDetail.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GodDetail.ListBean item) {
        // Each setText returns the same holder, which lets the calls chain. The number and price
        // are appended to fixed prefixes, so a null object value would appear as the text null.
        helper.setText(R.id.goods_name,item.getGoods_name()).setText(R.id.goods_number,"数量"+item.getNumber()).setText(R.id.price,"¥"+item.getPrice());
        ImageView ima = helper.getView(R.id.imageImg);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getGoods_thumb())
                .imageView(ima).build());
    }
}
