/*
 * Binds GoodsGet.DataBean goods as selectable rows. Each row shows title, price and img_des text,
 * a main image, a selection icon driven by getIsChoose, and a textAll line built with SpanUtils.
 * Taps on the icon reach the item-child click listener, where a handler can toggle the item and
 * refresh it.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.GoodsGet;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class GoodsListChooseAdapter extends BaseQuickAdapter<GoodsGet.DataBean, BaseViewHolder> {
    public GoodsListChooseAdapter(int layoutResId, @Nullable List<GoodsGet.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsGet.DataBean item) {
        helper.setText(R.id.goods_name,item.getTitle());
        helper.setText(R.id.textPrice,item.getPrice());
        helper.setText(R.id.textImgDes,item.getImg_des());
        ImageView imageview = helper.getView(R.id.imageGoods);
        ImageView imageChoose = helper.getView(R.id.imageChoose);

        TextView textAll = helper.getView(R.id.textAll);
        // Both branches set a drawable, so a recycled row never keeps the previous item's icon.
        if (item.getIsChoose()) {
            imageChoose.setImageResource(R.drawable.ic_xuanze);
        } else {
            imageChoose.setImageResource(R.drawable.article_image00);
        }
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getImg())
                .isCenterCrop(true)
                .placeholder(R.drawable.image_empty00)
                .imageView(imageview).build());
        helper.addOnClickListener(R.id.imageChoose);


        // SpanUtils.with binds the builder to textAll, and appendLine adds des followed by a line
        // break. create then sets the built text on textAll; without that call, textAll would keep
        // its previous text.
        SpanUtils spanUtils = SpanUtils.with(textAll);
        spanUtils.appendLine(item.getDes());
        spanUtils.create();

    }
}
