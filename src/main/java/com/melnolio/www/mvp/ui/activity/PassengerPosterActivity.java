/*
 * Shows poster categories as tabs over a swipeable pager, with one fragment page per category.
 * initData sets the title and asks the presenter to load the categories, passing a Message
 * addressed to this view. handleMessage receives the result with what 0 and a list of CateBean in
 * obj. That list is copied into cateBeans, which the inner adapter reads for both its page count
 * and each page's category id, and the tabs are then rebuilt with custom views.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.PosterAdget;
import com.melnolio.www.mvp.presenter.PassengerPosterPresenter;
import com.melnolio.www.mvp.ui.fragment.PassengerPosterFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class PassengerPosterActivity extends BaseActivity<PassengerPosterPresenter> implements IView {


    /**
     * Shared by handleMessage and MyViewPagerAdapter; it is only cleared and refilled in place, so
     * the adapter always reads the latest list.
     */
    private List<PosterAdget.CateBean> cateBeans = new ArrayList<>();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;

    /**
     * Starts the screen with no extras; the categories are fetched after launch rather than passed
     * in.
     */
    public static void startPassengerPosterActivity(Context context) {
        context.startActivity(new Intent(context, PassengerPosterActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.PassengerPosterTitle);

        // The request takes no parameters, hence the empty array; the Message carries this view so
        // the reply can come back through handleMessage.
        mPresenter.poster(Message.obtain(this, new Object[0]));

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_passenger_poster;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                List<PosterAdget.CateBean> cateBeans = (List<PosterAdget.CateBean>) message.obj;
                // A null list leaves the current tabs and pages as they were.
                if (cateBeans == null) return;
                this.cateBeans.clear();
                this.cateBeans.addAll(cateBeans);
                // A new adapter is set on each load so the pager takes its page count from the
                // refilled cateBeans.
                mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
                // setupWithViewPager builds tabs from the adapter; they are removed at once so the
                // loop below can add custom-view tabs in the same order as the pages.
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.removeAllTabs();
                for (int i = 0; i < this.cateBeans.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
                    TextView textView = view.findViewById(R.id.title);
                    // Line breaks are stripped so each label stays on one line, e.g.
                    // "Car\nPosters" becomes "CarPosters".
                    textView.setText(this.cateBeans.get(i).getName().replace("\n", "").replace("\r", ""));
                    // Only the first tab is added as selected, which matches the pager's starting
                    // page 0.
                    if (i == 0) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(view), true);
                    } else {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(view), false);
                    }
                }

                break;
            default:
                break;

        }

    }


    @Override
    public PassengerPosterPresenter obtainPresenter() {
        return new PassengerPosterPresenter(ArtUtils.obtainAppComponentFromContext(this), null);
    }


    /**
     * Inner class so it reads the activity's cateBeans directly; each position maps to the list
     * entry at the same index.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the category id at the same index as its tab.
            return PassengerPosterFragment.newInstance(cateBeans.get(position).getId());
        }


        @Override
        public int getCount() {
            return cateBeans.size();
        }
    }

}
