/*
 * Base fragment for the MVP framework's BaseFragment that has no presenter and reports first
 * visibility and visibility changes from ViewPager hints. onViewCreated records the first view it
 * sees as rootView and, if the fragment is already the current page, fires the callbacks right
 * away. Later setUserVisibleHint calls fire them only once rootView is set. initVariable resets
 * all flags in onCreate and onDestroy, so rootView and the first-visible state survive a view
 * being destroyed and recreated.
 */
package com.melnolio.www.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.utils.LoadingDialogUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public abstract class BaseLazyLoadFragment2 extends BaseFragment<IPresenter> implements IView {

    private final static String TAG = BaseFragment.class.getSimpleName();

    /**
     * fragment是否变为可见
     */
    private boolean isFragmentVisible;

    /**
     * 是否复用 view
     */
    private boolean isReuseView;

    /**
     * 是否是第一次可见
     */
    private boolean isFirstVisible;

    /**
     * fragment 的根 view
     */
    private View rootView;


    /**
     * Replaced with a new Handler in onCreate.
     */
    Handler handler=new Handler();


    @Override
    public void showLoading() {
        LoadingDialogUtils.showLoading(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismissLoadDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(""+StringPrintUtilsKt.printNoNull(message));
    }

    @Override
    public void handleMessage(Message message) {

    }

    public void LogE(String message){
        LogUtils.e(this.getClass().getSimpleName(),StringPrintUtilsKt.printNoNull(message));
    }

    /**
     * 设置是否复用 view，默认复用
     *
     * @param isReuse   设置是否复用 view
     */
    protected void reuseView(boolean isReuse) {
        // Defaults to true through initVariable; when true, the subclass receives the stored
        // rootView in onViewCreated instead of the new view.
        isReuseView = isReuse;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that come before the view exists are ignored; onViewCreated checks
        // getUserVisibleHint itself to cover them.
        if (rootView == null) {
            return;
        }

        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }

        // Every true hint calls onFragmentVisibleChange(true), even if already visible, while a
        // false hint calls it only after a visible state.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }

        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }


    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler=new Handler();
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is handled; on later view creations rootView is already set and no
        // callback fires here.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }

        //根据是否开启 view 的复用性，来决定传递到子类的 view 是 rootView
        // 还是 view（view 在有些情况下，会重新创建）
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is created, so subclasses work without one.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void initVariable() {
        // Runs in both onCreate and onDestroy, so a fragment instance created again starts over
        // with first visibility pending and reuse turned back on.
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }


    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * fragment 第一次可见时调用的方法，对应 ViewPager 中的 Fragment 来说就是第一次展示在用户面前
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 当 Fragment 可见性变化时回调此方法，比如从不可见变为可见，或者从可见变为不可见
     *
     * @param isVisible true：可见，false：不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }



}
