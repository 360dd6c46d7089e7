/*
 * Binds one goods line of an order detail per row: name, quantity such as number 3 shown as "数量3",
 * price with a leading "¥" such as "8.00" shown as "¥8.00", and a thumbnail. The image goes
 * through the app component's image loader with only URL and target view set.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.MyOrderDetailResponse;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public    class MyOrderDerailItemItemAdapter extends BaseQuickAdapter<MyOrderDetailResponse.ListBean, BaseViewHolder> {


    public MyOrderDerailItemItemAdapter(int layoutResId, List<MyOrderDetailResponse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderDetailResponse.ListBean item) {
        // Each text is written on every bind, so a reused row never shows an earlier line's
        // values.
        helper.setText(R.id.goods_name, item.getGoods_name())
                .setText(R.id.goods_number, "数量" + item.getNumber())
                .setText(R.id.price, "¥" + item.getPrice() + "");
        ImageView imageView = helper.getView(R.id.imageImg);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl
                        .builder()
                        .url(item.getGoods_thumb())
                        .imageView(imageView)
                        .build());
    }

}
