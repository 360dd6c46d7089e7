/*
 * A details screen built on the framework's BaseActivity with DynamicDetailsPresenter. It sets its
 * layout and title and shows presenter messages as a snackbar. Its loading callbacks do nothing,
 * and handleMessage has no cases for any message kind.
 */
package com.melnolio.www.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.DynamicDetailsPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class DynamicDetailsActivity extends BaseActivity<DynamicDetailsPresenter> implements IView {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.DynamicDetailsTitle);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

        }
    }

    @Override
    public DynamicDetailsPresenter obtainPresenter() {
        // The presenter is given the application component obtained from this context.
        return new DynamicDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


}
