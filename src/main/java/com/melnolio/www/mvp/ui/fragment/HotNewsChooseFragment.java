/*
 * Shows one tab per article category for a given tab_id, each tab backed by a paging
 * ArticleChooseFragment. obtainPresenter creates the cateBeans list and hands that same list to
 * HotNewsPresenter. initData then asks the presenter for categories. When the presenter answers
 * with message what 0, initViewPager builds the pager and labels the tabs from whatever the
 * presenter has put in that shared list. The inflated root view is cached across view re-creations
 * and rebound with ButterKnife each time.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.presenter.HotNewsPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Use the {@link HotNewsChooseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HotNewsChooseFragment extends BaseFragment<HotNewsPresenter> implements IView {
    /**
     * Category group requested from the presenter; stays 0 when no arguments were set.
     */
    private int          tab_id;
    /**
     * Shared with the presenter, which receives this exact instance; the adapter and tab labels
     * read it directly.
     */
    private List<AdGet.CateBean> cateBeans;
    Unbinder unbinder;

    private View     mInflate;
    /**
     * FragmentPagerAdapter reuses a child fragment it already holds for a position, so getItem
     * runs only when no fragment exists yet for that position.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the page from the category at the same position, so page i always belongs to
            // cateBeans.get(i).
            return ArticleChooseFragment.newInstance(tab_id, cateBeans.get(position).getId(), true);
        }

        @Override
        public int getCount() {
            // Reads the live list size, so the page count follows whatever the presenter has
            // stored.
            return cateBeans.size();
        }
    }



    public HotNewsChooseFragment() {
        // Required empty public constructor
    }

    /**
     * Storing tab_id in the arguments Bundle lets it survive when the framework re-creates the
     * fragment through the empty constructor.
     */
    public static HotNewsChooseFragment newInstance(int tab_id) {
        HotNewsChooseFragment fragment = new HotNewsChooseFragment();
        Bundle args = new Bundle();
        args.putInt("tab_id", tab_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getInt("tab_id", 0);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once per fragment instance; later calls reuse the same view tree, so list
        // and pager state stay in it.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_hot_news, container, false);
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        // Rebinding on every call refreshes the @BindView fields against the cached view and
        // replaces the Unbinder used in onDestroyView.
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The four values are passed to the presenter in this order; only tab_id varies per
        // fragment.
        mPresenter.adGet(Message.obtain(this, new Object[]{1, tab_id, 0,""}));
    }

    @Override
    public HotNewsPresenter obtainPresenter() {
        cateBeans = new ArrayList<>();
        return new HotNewsPresenter(ArtUtils.obtainAppComponentFromContext(mContext),cateBeans);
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
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 triggers a pager build; any other code is ignored.
        switch (message.what) {
            case 0:
                initViewPager();
                break;
        }
    }

    private void initViewPager() {
        // A new adapter on each call means each category reply rebuilds the pages.
        mViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates one tab per adapter page, and the count equals
        // cateBeans.size(), so getTabAt(i) exists for every i here; its text is then replaced with
        // the category name.
        for (int i = 0; i < cateBeans.size(); i++) {
            tabLayout.getTabAt(i).setText(cateBeans.get(i).getName());
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @BindView(R.id.magic_indicator)
    TabLayout  tabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tabLayout and mViewPager; the cached mInflate itself is kept for the next
        // initView.
        unbinder.unbind();
    }

}
