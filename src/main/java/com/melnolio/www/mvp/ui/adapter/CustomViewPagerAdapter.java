/*
 * Feeds a pager with one CustomExpandingFragment per banner held in its own list.
 */
package com.melnolio.www.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melnolio.www.app.fragmentviewpage.ExpandingViewPagerAdapter;
import com.melnolio.www.mvp.model.entity.MainPoster;
import com.melnolio.www.mvp.ui.fragment.CustomExpandingFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPagerAdapter extends ExpandingViewPagerAdapter {
    /**
     * Starts empty, so the pager shows no pages until addAll is called.
     */
    List<MainPoster.BannerBean> bannerBeans=new ArrayList<>();

    public CustomViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces rather than appends: old banners are cleared first, so calling it with 3 and then 2
     * banners leaves 2 pages, and the pager is then told to refresh.
     */
    public void addAll(List<MainPoster.BannerBean> bannerBeans){
        this.bannerBeans.clear();
        this.bannerBeans.addAll(bannerBeans);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CustomExpandingFragment.newInstance(bannerBeans.get(position));
    }

    @Override
    public int getCount() {
        return bannerBeans.size();
    }
}
