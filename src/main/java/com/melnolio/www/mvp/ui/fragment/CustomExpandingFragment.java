/*
 * Builds one expanding page for a banner. It reads the BannerBean from its arguments in onCreate
 * and gives the ExpandingFragment base a top and a bottom fragment, both of them new
 * BannerPosterFragments showing that same banner.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melnolio.www.app.fragmentviewpage.ExpandingFragment;
import com.melnolio.www.mvp.model.entity.MainPoster;

public class CustomExpandingFragment extends ExpandingFragment {

    private MainPoster.BannerBean bannerBean;

    public static CustomExpandingFragment newInstance(MainPoster.BannerBean bannerBean) {
        CustomExpandingFragment fragment = new CustomExpandingFragment();
        Bundle args = new Bundle();
        args.putSerializable("bannerBean", bannerBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bannerBean = (MainPoster.BannerBean) getArguments().getSerializable("bannerBean");
        }
    }

    /**
     * A new fragment is created on every call. If the arguments were missing, bannerBean is null
     * and that null is passed along.
     */
    @Override
    public Fragment getFragmentTop() {
        return BannerPosterFragment.newInstance(bannerBean);
    }

    @Override
    public Fragment getFragmentBottom() {
        return BannerPosterFragment.newInstance(bannerBean);
    }
}
