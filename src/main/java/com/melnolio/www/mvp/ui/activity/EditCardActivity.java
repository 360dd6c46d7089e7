/*
 * Screen for editing a business card, built on BaseActivity with EditCardPresenter. It sets the
 * activity_edit_card layout, turns on keyboard handling and shows presenter messages as snackbars.
 * Other screens open it through startEditCardActivity, which needs only a Context.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.EditCardPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * ================================================
 * 编辑名片
 * <p>
 * ================================================
 */
public class EditCardActivity extends BaseActivity<EditCardPresenter> implements IView {


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_card;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens, so
        // fields near the bottom are not hidden behind it.
        ImmersionBar.with(this).keyboardEnable(true).init();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // The message is checked for null before it is shown as a snackbar.
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

        }
    }

    @Override
    public EditCardPresenter obtainPresenter() {
        // The presenter is built from the application component taken from this context.
        return new EditCardPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    public static void startEditCardActivity(Context context) {
        context.startActivity(new Intent(context, EditCardActivity.class));
    }
}
