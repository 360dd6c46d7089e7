/*
 * Binds one order per row for commission withdrawal: a selection icon, the order number, the
 * user's avatar and name, a commission total and a nested vertical list of the order's goods. A
 * new inner adapter is built on every bind over that order's goods list.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.commissionwithdraw_listResponse;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class CommissionWithDrawListAdapter extends BaseQuickAdapter<commissionwithdraw_listResponse.ListBean, BaseViewHolder> {
    public CommissionWithDrawListAdapter(int layoutResId, @Nullable List<commissionwithdraw_listResponse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, commissionwithdraw_listResponse.ListBean item) {
        // selectIv is registered as a child-click view so the host's OnItemChildClickListener
        // receives its taps; nothing here flips isChoose, so the icon changes only after the item
        // is updated and the row is rebound.
        helper.addOnClickListener(R.id.selectIv);
        helper.setImageResource(R.id.selectIv, item.isChoose() ? R.drawable.publish_tasks_image01 : R.drawable.article_image00);

        helper.setText(R.id.company, "订单号:" + item.getOrder_sn());
        RecyclerView recyclerView = helper.getView(R.id.recyview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Goods rows show thumbnail, name, shop price, buy time and per-item commission; the
        // thumbnail is center-cropped but, unlike the avatar, not made circular.
        BaseQuickAdapter<commissionwithdraw_listResponse.ListBean.GoodsListBean, BaseViewHolder> adapter = new BaseQuickAdapter<commissionwithdraw_listResponse.ListBean.GoodsListBean, BaseViewHolder>(R.layout.item_activity_tixian_item, item.getGoods_list()) {
            @Override
            protected void convert(BaseViewHolder helper, commissionwithdraw_listResponse.ListBean.GoodsListBean item) {
                ImageView imageView = helper.getView(R.id.imageV);
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl.builder().url(item.getGoods_thumb())
                                .isCenterCrop(true)
                                .placeholder(R.drawable.fill_info_header).imageView(imageView).build());
                helper.setText(R.id.titleTv, item.getGoods_name());
                helper.setText(R.id.companyTv, item.getShop_price());
                helper.setText(R.id.timeTv, item.getBuy_time());
                helper.setText(R.id.memoyTv, item.getUser_commission());
            }
        };
        recyclerView.setAdapter(adapter);
        ImageView im = helper.getView(R.id.imageHead);
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl.builder().url(item.getUser_avatar())
                        .isCenterCrop(true).imageView(im)
                        .isCircle(true).placeholder(R.drawable.fill_info_header).build());
        helper.setText(R.id.nameTv, item.getUser_name());
        // The commission text is shown as received, after the fixed label and a literal plus sign.
        helper.setText(R.id.level, "佣金合计 +" + item.getCommission());
    }
}
