/*
 * Shows a fixed list screen: a RecyclerView with a vertical LinearLayoutManager is filled with ten
 * placeholder entries through CustomerFormAdapter, and showMessage surfaces text as a snackbar.
 * The adapter is built in obtainPresenter and attached in initData, so initData relies on
 * obtainPresenter having run first.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.CustomerFormPresenter;
import com.melnolio.www.mvp.ui.adapter.CustomerFormAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 客户表单
 */
public class CustomerFormActivity extends BaseActivity<CustomerFormPresenter> implements IView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; it is cleared before refilling, so repeated initData
     * calls still yield ten entries rather than a growing list.
     */
    private List<Integer> integers = new ArrayList<>();

    private CustomerFormAdapter customerFormAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("客户表单");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(customerFormAdapter);

        integers.clear();
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        integers.add(1);
        // Hands over the ten entries, each the value 1, so the list shows ten rows laid out from
        // item_customer_form.
        customerFormAdapter.setNewData(integers);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_customer_form;
    }

    @Override
    public CustomerFormPresenter obtainPresenter() {
        customerFormAdapter = new CustomerFormAdapter(R.layout.item_customer_form, new ArrayList<>());
        return new CustomerFormPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before snackbarText is reached.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }

    /**
     * Starts the screen with no extras and adds no flags, so a caller passing a non-activity
     * context must itself provide one that can start activities without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startCustomerFormActivity(Context context) {
        context.startActivity(new Intent(context, CustomerFormActivity.class));
    }
}
