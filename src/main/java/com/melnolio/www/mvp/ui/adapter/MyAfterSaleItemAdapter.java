/*
 * Binds one goods entry of an after-sale order per row: name, quantity, price and thumbnail. The
 * quantity follows a fixed label, so number 2 shows "数量2", and the price gets a leading "¥", so
 * "15.00" shows "¥15.00". The thumbnail goes through the image loader of the app component reached
 * from the adapter's context.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.MyAfterSaleindexResponse;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public    class MyAfterSaleItemAdapter extends BaseQuickAdapter<MyAfterSaleindexResponse.DataBean.AttrBean, BaseViewHolder> {


    public MyAfterSaleItemAdapter(int layoutResId, List<MyAfterSaleindexResponse.DataBean.AttrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAfterSaleindexResponse.DataBean.AttrBean itemData) {
        helper.setText(R.id.goods_name, itemData.getGoods_name())
                .setText(R.id.goods_number, "数量" + itemData.getNumber())
                .setText(R.id.price, "¥" + itemData.getPrice() + "");
        ImageView imageView = helper.getView(R.id.imageImg);
        // The image is loaded with only a URL and target view set, so no placeholder, crop or
        // circle options are requested.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(itemData.getGoods_thumb())
                        .imageView(imageView)
                        .build());
    }

}
