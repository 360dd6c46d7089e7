/*
 * Shows wallet entries in the fixed item_tuoke_income layout: remark, creation time, amount, type
 * text and a centre-cropped cover image. A selection marker reflects each item's isSelect flag.
 * setSelect decides whether that marker is visible at all.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.My_walletResponse;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class TuoKeAdapter extends BaseQuickAdapter<My_walletResponse.ListBean, BaseViewHolder> {
    /**
     * Starts false, so markers stay hidden until setSelect(true); it is read on each bind, so
     * existing rows change only after a refresh.
     */
    private boolean isShow;

    public TuoKeAdapter(List<My_walletResponse.ListBean> data) {
        super(R.layout.item_tuoke_income, data);
    }

    public void setSelect(boolean isShow){
        this.isShow=isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, My_walletResponse.ListBean item) {

        helper.setText(R.id.tvName, item.getRemark());
        helper.setText(R.id.tvCreateTime, item.getCreate_time());
        helper.setText(R.id.tvAmount, item.getMoney());
        helper.setText(R.id.tvStatus, item.getType_text());
        RImageView ivImage = helper.getView(R.id.ivImage);
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        // Both the marker image and its visibility are set on every bind, so a recycled row never
        // keeps another entry's marker state.
        if(item.isSelect()){
            ivSelect.setImageResource(R.drawable.ic_material_choose);
        }else{
            ivSelect.setImageResource(R.drawable.ic_material_unchoose);
        }
        if(isShow){
            ivSelect.setVisibility(View.VISIBLE);
        }else{
            ivSelect.setVisibility(View.GONE);
        }
        // loading_square shows in the rounded image view until the cover image loads.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                .builder().url(item.getCover_img()).isCenterCrop(true).placeholder(R.drawable.loading_square).imageView
                        (ivImage).build
                ());
    }
}
