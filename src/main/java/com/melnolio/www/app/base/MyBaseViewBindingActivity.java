/*
 * Base activity that pairs a data-binding layout with an optional BaseViewModel. initData inflates
 * the layout returned by initView through DataBindingUtil into viewDataBinding and subscribes to
 * the view model's UI state. It then hands over to myBaseActivityInitData and, last, tints a
 * status bar view when the layout has one. The loading, message and logging helpers match those of
 * the plain base activity.
 */
package com.melnolio.www.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.LogUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public abstract class MyBaseViewBindingActivity<B extends ViewDataBinding,VM extends BaseViewModel> extends BaseActivity<IPresenter> implements IView {

    /**
     * Null until initData runs; subclasses may use it from myBaseActivityInitData onward.
     */
    public B viewDataBinding;

    public Context mContext;
    public Activity mActivity;
    public Handler mHandler;

    @Override
    public void showLoading() {
        // Shows the shared dialog with an empty title on every call.
        LoadingDialog.getInstance().setDialog(this,"");
    }

    public void showLoading(String title) {
        LoadingDialog.getInstance().setDialog(this,""+title);
    }

    public void showLoadingText(String title){
        try {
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
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }



    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext=this;
        mActivity=this;
        // Set before super.onCreate, so they exist for anything the superclass runs during its
        // onCreate.
        mHandler=new Handler();
        super.onCreate(savedInstanceState);
        LogE("onCreate");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The binding is created before the observer and the subclass hook, so both can rely on
        // viewDataBinding.
        viewDataBinding = DataBindingUtil.setContentView(this, initView(savedInstanceState));
        // Activities whose getViewModel returns null skip the UI state subscription.
        if(getViewModel()!=null){
            // The observer is tied to the activity lifecycle and is removed when the activity is
            // destroyed. 1 shows loading, 2 hides it, 3 finishes the activity, and other
            // values are ignored. A null value throws on unboxing in the switch.
            getViewModel().getUiData().observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer uiState) {
                    switch (uiState) {
                        case 2:
                            hideLoading();
                            break;
                        case 1:
                            showLoading();
                            break;
                        case 3:
                            finish();
                            break;
                    }

                }
            });
        }
        myBaseActivityInitData(savedInstanceState);
        try {
            // Runs after the content view is set, so the lookup can find statusBarView; the bar is
            // set to white, and any failure is printed and ignored.
            if(findViewById(R.id.statusBarView)!=null){
                ImmersionBar.with(this).statusBarView(findViewById(R.id.statusBarView)).barColor("#ffffff").init();
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message message) {

    }

    public void LogE(String log){
        LogUtils.LogE(TAG,""+log);
    }

    /**
     * Called during initData, so by then it must return the view model, or null to opt out.
     */
    public abstract VM getViewModel();
    public abstract void myBaseActivityInitData( Bundle savedInstanceState);
}
