/*
 * Binds order rows that show the order number, status, amount with a ¥ prefix and expected
 * commission, above a nested list of the order's goods with thumbnail, name, price and quantity.
 * Tapping a goods row opens the order detail screen for that goods entry's order id.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.view.ListViewForScrollView;
import com.melnolio.www.mvp.model.entity.GodOrder;
import com.melnolio.www.mvp.ui.activity.OrderDetailActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class OrderAdapter extends BaseQuickAdapter<GodOrder.DataBean, BaseViewHolder> {
    public OrderAdapter(int layoutResId, List<GodOrder.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GodOrder.DataBean item) {
        helper.setText(R.id.textOrderSn, item.getOrder_sn());
        helper.setText(R.id.textState, item.getOrder_status());
        helper.setText(R.id.textOrderAmount, "合计¥：" + item.getOrder_amount());
        helper.setText(R.id.textWillingness, "预计获佣金¥：" + item.getCommission());

        ListViewForScrollView listView = helper.getView(R.id.listView);
        // A new CommonAdapter over getAttr is set on each bind; the inner convert's item parameter
        // shadows the outer order item.
        listView.setAdapter(new CommonAdapter<GodOrder.DataBean.AttrBean>(mContext, R.layout.item_order_goods, item.getAttr()) {
            @Override
            protected void convert(ViewHolder viewHolder, GodOrder.DataBean.AttrBean item, int i) {
                ImageView image = viewHolder.getView(R.id.imageImg);
                viewHolder.setText(R.id.textTitle, item.getGoods_name());
                viewHolder.setText(R.id.textPrice, "¥：" + item.getPrice());
                viewHolder.setText(R.id.textNum, "×" + item.getNumber());
                ArtUtils.obtainAppComponentFromContext(mContext)
                        .imageLoader()
                        .loadImage(mContext,
                                ImageConfigImpl
                                        .builder()
                                        .url(item.getGoods_thumb())
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(image)
                                        .build());
            }
        });

        // position indexes getAttr in the same order as the rows of the adapter above, and
        // order_id is turned into a String by concatenating an empty string, e.g. 105 becomes
        // "105".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            OrderDetailActivity.Companion.startOrderDetailActivity(mContext, item.getAttr().get(position).getOrder_id() + "");
        });
    }
}
