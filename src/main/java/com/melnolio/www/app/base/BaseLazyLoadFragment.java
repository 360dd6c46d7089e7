/*
 * Base fragment that turns ViewPager hints, show/hide state, start/pause and the parent fragment's
 * state into three callbacks: first visible, visible and invisible. Every source feeds
 * disPatchFragment. It drops repeats by comparing with currentVisibleState, refuses to go visible
 * while a BaseLazyLoadFragment parent is invisible, and fires onFragmentFirst once per view
 * lifetime. It then pushes the same state down to child BaseLazyLoadFragments. Subclasses supply
 * the layout id and initView, and the inflated root view is kept and reused if the view is created
 * again.
 */
package com.melnolio.www.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.utils.LoadingDialogUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;

import java.util.List;

public abstract class BaseLazyLoadFragment extends Fragment {

    private boolean mIsFirstVisible = true;

    public Context mContext;

    /**
     * Hint changes that arrive before onCreateView are ignored; onStart then reports the first
     * visibility.
     */
    private boolean isViewCreated = false;

    private boolean currentVisibleState = false;

    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        LogUtils.e(getClass().getSimpleName(),"-----> onCreateView");
        // The root view is inflated only once and reused when the view is recreated, but
        // ButterKnife is bound again on each call, matching the unbind in onDestroyView.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this,rootView);
        isViewCreated = true;
        return rootView;
    }

    public abstract int getLayoutId();
    Unbinder unbinder;

    public void initView(View view,  Bundle savedInstanceState){

    }
    public abstract void initView( View view);

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(getClass().getSimpleName(),"-----> onViewCreated");
        // Both initView overloads run on every view creation, the abstract one first.
        initView(view);
        initView(view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(getClass().getSimpleName(),"setUserVisibleHint -----> "+isVisibleToUser);
        // view 创建之后才分发可见状态
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                //UI可见
                disPatchFragment(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                //UI不可见
                disPatchFragment(false);
            }
        }
    }

    public void showLoading() {
        LoadingDialogUtils.showLoading(mContext);
    }

    public void hideLoading() {
        LoadingDialogUtils.dismissLoadDialog();
    }

    public void showMessage(String message) {
        ToastUtils.showShort(StringPrintUtilsKt.printNoNull(message));
        LogUtils.e(StringPrintUtilsKt.printNoNull(message));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports visible only when the fragment is neither hidden nor an off-screen ViewPager
        // page.
        if (!isHidden() && getUserVisibleHint()) {
            //UI可见
            disPatchFragment(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(getClass().getSimpleName(),"-----> onResume");
        // Skipped before the first visibility, which onStart handles; afterwards it restores
        // visibility after a pause that dispatched false.
        if (!mIsFirstVisible && !isHidden() && getUserVisibleHint() && !getCurrentVisibleState()) {
            //UI可见
            disPatchFragment(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(getClass().getSimpleName(),"-----> onPause");
        // Uses the same conditions as onStart, so leaving the screen while shown ends the visible
        // state.
        if (!isHidden() && getUserVisibleHint()) {
            //UI不可见
            disPatchFragment(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Reset so the next created view gets onFragmentFirst again.
        mIsFirstVisible = true;
        unbinder.unbind();
    }

    /**
     * 分发Fragment的可见状态
     */
    public void disPatchFragment(boolean isVisibleToUser) {
        getClass().getSimpleName();
        // Going visible under an invisible parent is deferred, and the parent's own dispatch later
        // reaches this fragment through dispatchChildFragmentVisibleState. Going invisible is
        // never held back.
        if (isVisibleToUser && isParentFragmentVsible()) {
            return;
        }

        // Repeated calls with the same state end here, so onStart followed by onResume fires the
        // callbacks only once.
        if (currentVisibleState == isVisibleToUser) {
            return;
        }

        currentVisibleState = isVisibleToUser;
        if (isVisibleToUser) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                LogUtils.e(getClass().getSimpleName(),"-----> onFragmentFirst");
                onFragmentFirst();
            }
            onFragmentVisble();
            dispatchChildFragmentVisibleState(true);
        } else {
            onFragmentInVisible();
            dispatchChildFragmentVisibleState(false);
        }
    }

    /**
     *  描述:分发Fragment可见状态给子Fragment
     *     如果当前Fragment使用ViewPager嵌套使用，还要分发可见事件给内嵌的fragment
     */
    private void dispatchChildFragmentVisibleState(boolean isVisible){
        FragmentManager childFragmentManager=getChildFragmentManager();
        List<Fragment> childFragments=childFragmentManager.getFragments();
        if(childFragments==null||childFragments.isEmpty()){
            return;
        }

        for (Fragment childFragment : childFragments){
            // Children that are hidden or not the current page keep their own state.
            if (childFragment instanceof BaseLazyLoadFragment
                    && !childFragment.isHidden()
                    && childFragment.getUserVisibleHint()){
                ((BaseLazyLoadFragment)childFragment).disPatchFragment(isVisible);
            }
        }
    }

    /**
     * 首次可见执行该方法
     */
    public void onFragmentFirst(){
        LogUtils.e(this.getClass().getSimpleName(),"首次可见");
    }

    /**
     * 可见
     */
    public void onFragmentVisble(){
        LogUtils.e(this.getClass().getSimpleName(),"可见");
    }
    /**
     * 不可见
     */
    public void onFragmentInVisible(){
        LogUtils.e(this.getClass().getSimpleName(),"不可见");
    }
    /**
     *  描述:父Fragment存在且不可见时返回 true
     * @return boolean
     */
    private boolean isParentFragmentVsible() {
        try {
            // A parent of another class makes the cast throw, which is caught and returns false,
            // so only BaseLazyLoadFragment parents can hold a child back.
            BaseLazyLoadFragment parentFragment = (BaseLazyLoadFragment) getParentFragment();
            return parentFragment != null && !parentFragment.getCurrentVisibleState();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private boolean getCurrentVisibleState() {
        return currentVisibleState;
    }
}
