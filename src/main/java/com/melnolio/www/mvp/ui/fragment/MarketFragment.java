/*
 * Sets up the market tab: status-bar styling, a tab strip over two child pages and a search entry.
 * Everything is wired in initData once the view exists. The inner adapter creates each page on
 * first need, and both pages are kept alive together.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.MarketSearchActivity;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 集市 tab of MainActivity: a search bar (MarketSearchActivity) over two pages, goods
 * (MarketShopingFragment) and supply (MarketSupplyFragment).
 */
public class MarketFragment extends BaseFragment<IPresenter> implements IView {

    /**
     * The titles in page order. Their length sets both the page count and the offscreen limit.
     */
    private static final String[] TITLES = {"商品", "供需"};

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View root = getView();
        // Returns without styling or wiring anything when there is no view.
        if (root == null) {
            return;
        }
        // As on 我的 (MyFragment), the window is laid under the status bar and the viewBar spacer
        // takes its height, so the title row starts below it.
        ImmersionBar.with(this).statusBarView(root.findViewById(R.id.viewBar)).statusBarDarkFont(true, 0.2f).init();
        TabLayout tabLayout = root.findViewById(R.id.tabLayout);
        ViewPager viewPager = root.findViewById(R.id.viewPager);
        // A limit of 2 with two pages keeps both pages alive, so switching tabs does not recreate
        // either view.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // The child fragment manager makes the pages children of this fragment and ties them to
        // its lifecycle.
        viewPager.setAdapter(new PagesAdapter(getChildFragmentManager()));
        // Tabs are built from getPageTitle, so the order of TITLES must match the order in
        // getItem.
        tabLayout.setupWithViewPager(viewPager);
        root.findViewById(R.id.searchTv).setOnClickListener(v ->
                MarketSearchActivity.Companion.startMarketSearchActivity(requireContext()));
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }

    class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives goods and every other position gives supply. Both pages receive
            // empty strings for their two parameters.
            if (position == 0) {
                return MarketShopingFragment.newInstance("", "");
            }
            return MarketSupplyFragment.newInstance("", "");
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
