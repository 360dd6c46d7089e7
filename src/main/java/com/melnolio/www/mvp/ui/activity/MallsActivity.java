/*
 * Shows a fixed menu of seven mall entries, each with a label and an icon, in a vertical list.
 * Taps are routed by list position to the matching screen's static start method. The adapter is
 * created in obtainPresenter and is filled once in initData. No data comes from the presenter.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.helper.RecyclerViewUtils;
import com.melnolio.www.mvp.model.entity.MyItem;
import com.melnolio.www.mvp.presenter.MallsPresenter;
import com.melnolio.www.mvp.ui.adapter.MallsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Unlike the other screens here, it does not implement a refresh listener, because the menu is
 * static.
 */
public class MallsActivity extends BaseActivity<MallsPresenter> implements IView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MallsAdapter mallsAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.MallsTitle);
        // The order of entries is what matters, because the click handler below uses each item's
        // index to pick the screen. Inserting or reordering an entry shifts every case after it.
        List<MyItem> myItems = new ArrayList<>();
        myItems.add(new MyItem("销售佣金", R.drawable.malls_sales_commission, 0));
        myItems.add(new MyItem("推荐商品设置", R.drawable.malls_commodity_settings, 0));
        myItems.add(new MyItem("我的订单", R.drawable.malls_my_order, 0));
        myItems.add(new MyItem("商品列表", R.drawable.malls_goods_list, 0));
        myItems.add(new MyItem("拼团管理", R.drawable.malls_group_mgt, 0));
        myItems.add(new MyItem("特权优惠券", R.drawable.malls_coupon, 0));
        myItems.add(new MyItem("我的售后", R.drawable.malls_after_sales, 0));

        RecyclerViewUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mallsAdapter);
        // The list is set once here and never reloaded.
        mallsAdapter.setNewData(myItems);

        mallsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The positions match the build order above. For example, position 2 is the third
                // entry and opens the mall orders screen.
                switch (position) {
                    case 0:
                        SalesCommissionActivity.startSalesCommissionActivity(MallsActivity.this);
                        break;
                    case 1:
                        RecommendedGoodsActivity.startRecommendedGoodsActivity(MallsActivity.this);
                        break;
                    case 2:
                        MallOrdersActivity.startMallOrdersActivity(MallsActivity.this);
                        break;
                    case 3:
                        GoodsListActivity.startGoodsListActivity(MallsActivity.this);
                        break;
                    case 4:

                        break;
                    case 5:
                        PrivilegedCouponsActivity.startPrivilegedCouponsActivity(MallsActivity.this);
                        break;
                    case 6:

                        break;
                }
            }
        });
    }

    @Override
    public MallsPresenter obtainPresenter() {
        // Created before initData runs, which attaches it to the list and fills it.
        mallsAdapter = new MallsAdapter(R.layout.item_malls, new ArrayList<>());
        return new MallsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_malls;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            default:
                break;
        }
    }

    public static void startMallsActivity(Context context) {
        context.startActivity(new Intent(context, MallsActivity.class));
    }

}
