/*
 * Base activity for the MVP framework without a presenter. It gives subclasses context, activity
 * and Handler references plus helpers for the shared loading dialog, snackbar messages and tagged
 * logging.
 */
package com.melnolio.www.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.LogUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public abstract class MyBaseActivity extends BaseActivity<IPresenter> implements IView {

    public Context mContext;
    public Activity mActivity;
    public Handler mHandler;

    @Override
    public void showLoading() {
        // No dialog is shown while isAddFirstView() returns true.
        if(!isAddFirstView()){
            LoadingDialog.getInstance().setDialog(this,"");
        }
    }

    public void showLoading(String title) {
        // String concatenation turns a null title into the text null.
        LoadingDialog.getInstance().setDialog(this,""+title);
    }

    public void showLoadingText(String title){
        try {
            // Failures while updating the dialog text are printed and ignored.
            LoadingDialog.getInstance().setText(StringPrintUtilsKt.printNoNull(title));
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismissDialog();
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so they are already set for anything the superclass runs
        // during its onCreate.
        mContext=this;
        mActivity=this;
        mHandler=new Handler();
        super.onCreate(savedInstanceState);
        LogE("onCreate");
    }

    @Override
    public void handleMessage(Message message) {

    }

    public void LogE(String log){
        LogUtils.LogE(TAG,""+log);
    }


}
