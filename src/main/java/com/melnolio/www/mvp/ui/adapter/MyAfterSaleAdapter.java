/*
 * Binds after-sale orders, one row each, showing order sn, status and total, with a nested list of
 * that order's goods. Each bind gives the row's inner RecyclerView a fresh LinearLayoutManager and
 * a MyAfterSaleItemAdapter over the order's attr list. A tap on an inner goods row opens
 * OrderDetailActivity with that goods entry's order_id.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.MyAfterSaleindexResponse;
import com.melnolio.www.mvp.ui.activity.OrderDetailActivity;

import java.util.List;

public    class MyAfterSaleAdapter extends BaseQuickAdapter<MyAfterSaleindexResponse.DataBean, BaseViewHolder> {


    public MyAfterSaleAdapter(int layoutResId, List<MyAfterSaleindexResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAfterSaleindexResponse.DataBean itemData) {

        helper.setText(R.id.textOrderSn, itemData.getOrder_sn())
                .setText(R.id.textStatus, itemData.getOrder_status())
                .setText(R.id.order_price_text, "合计：" + itemData.getShop_price());
        RecyclerView recyclerView = helper.getView(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        MyAfterSaleItemAdapter afterSaleItemAdapter = new MyAfterSaleItemAdapter(R.layout.item_myaftersale_item, itemData.getAttr());
        // The listener reads from the inner adapter, so position indexes the attr list of this
        // order, not the outer order list.
        afterSaleItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Appending "" turns order_id into a String whatever its declared type, as the
               // start method takes a String.
               OrderDetailActivity.Companion.startOrderDetailActivity(mContext,afterSaleItemAdapter.getData().get(position).getOrder_id()+"");
            }
        });
        recyclerView.setAdapter(afterSaleItemAdapter);


    }

}
