/*
 * Lists mall orders in a vertical list with pull-to-refresh. The adapter is created in
 * obtainPresenter but is not passed to the presenter. The list is filled directly in onRefresh,
 * which puts eight identical entries into the adapter and stops the spinner itself. The two header
 * text views send their clicks to onViewClicked through the generated binding.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnolio.www.R;
import com.melnolio.www.app.utils.helper.RecyclerViewUtils;
import com.melnolio.www.mvp.presenter.MallOrdersPresenter;
import com.melnolio.www.mvp.ui.adapter.MallOrdersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Registers itself as the swipe listener, so a pull calls onRefresh.
 */
public class MallOrdersActivity extends BaseActivity<MallOrdersPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.textOrderType)
    TextView textOrderType;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private MallOrdersAdapter mallOrdersAdapter;
    /**
     * Backing list for the adapter. It is cleared and refilled on each refresh and passed to the
     * adapter again.
     */
    private List<Integer> integers = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.MallOrdersTitle);
        RecyclerViewUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mallOrdersAdapter);
        swipeLayout.setOnRefreshListener(this);
        // Shows the spinner, and the onRefresh call just after it turns it off again in the same
        // pass.
        swipeLayout.setRefreshing(true);

        onRefresh();
    }

    @Override
    public MallOrdersPresenter obtainPresenter() {
        // Created here so that initData can attach it to the list. The presenter is built without
        // it.
        mallOrdersAdapter = new MallOrdersAdapter(R.layout.item_mall_orders, new ArrayList<>());
        return new MallOrdersPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mall_orders;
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

    /**
     * Both header views are wired to this method by the binding class, which tells them apart by
     * view id.
     */
    @OnClick({R.id.textOrderType, R.id.textTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textOrderType:
                break;
            case R.id.textTime:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Fills the list with placeholder entries
        integers.clear();
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        // Hands the same list object back to the adapter on every refresh.
        mallOrdersAdapter.setNewData(integers);
        // No request is made, so the spinner is stopped here. hideLoading does nothing in this
        // class.
        swipeLayout.setRefreshing(false);
    }

    public static void startMallOrdersActivity(Context context) {
        context.startActivity(new Intent(context, MallOrdersActivity.class));
    }
}
