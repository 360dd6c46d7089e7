/*
 * Lists goods to choose from, each row with a title, image description, price and a centre-cropped
 * picture. Taps on imageChoose are registered as child clicks, so the hosting screen handles
 * selection through the adapter's item-child click listener.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.GoodsGet;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class VideoGoodsListChooseAdapter extends BaseQuickAdapter<GoodsGet.DataBean, BaseViewHolder> {
    public VideoGoodsListChooseAdapter(int layoutResId, List<GoodsGet.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsGet.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.label, item.getImg_des());
        helper.setText(R.id.price, item.getPrice());
        ImageView imageGoods = helper.getView(R.id.imageGoods);
        ArtUtils.obtainAppComponentFromContext(mContext)
                .imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getImg())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(imageGoods)
                        .build());
        // This only registers the view id; a tap does nothing unless an OnItemChildClickListener
        // is set on this adapter.
        helper.addOnClickListener(R.id.imageChoose);
    }
}
