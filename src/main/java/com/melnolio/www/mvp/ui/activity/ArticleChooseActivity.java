/*
 * Shows article categories as tabs over a ViewPager, with pages that are built only after the
 * presenter has filled the shared tab list. obtainPresenter creates tabBeans and hands that same
 * list to ArticlePresenter. initData fits the status bar and asks the presenter for data. A
 * message with what 0 then attaches the adapter and rebuilds every tab with a custom title view.
 * The adapter and the tab loop both read tabBeans, so its size decides the number of pages and
 * tabs.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.presenter.ArticlePresenter;
import com.melnolio.www.mvp.ui.fragment.ArticleChooseFragment;
import com.melnolio.www.mvp.ui.fragment.HotNewsChooseFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class ArticleChooseActivity extends BaseActivity<ArticlePresenter> implements IView {

    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Created in obtainPresenter and filled by the presenter; it stays null until obtainPresenter
     * has run.
     */
    private List<AdGet.TabBean> tabBeans;
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:

                // A new adapter is created on each what-0 message; its page count is read from
                // tabBeans at that moment.
                mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
                tabLayout.setupWithViewPager(mViewPager);
                View view;
                // The default tabs that setupWithViewPager made are removed so each can be
                // replaced by an inflated view showing the tab's name.
                tabLayout.removeAllTabs();

                for (int i = 0; i < tabBeans.size(); i++) {
                    view = LayoutInflater.from(this).inflate(R.layout.publish_tasks_tabs, null);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(tabBeans.get(i).getName());
                    // Only the first tab is added as selected, matching the pager's starting page.
                    if (i == 0) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(view),true);
                    } else {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(view),false);
                    }

                }

                break;
        }
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // Position 1 is the only hot-news page; with three tabs, positions 0 and 2 get
            // ArticleChooseFragment (id, 0, false) and position 1 gets HotNewsChooseFragment.
            if (position != 1) {
                return ArticleChooseFragment.newInstance(tabBeans.get(position).getId(), 0, false);
            } else {
                return HotNewsChooseFragment.newInstance(tabBeans.get(position).getId());
            }
        }
        @Override
        public int getCount() {
            // An empty tab list gives zero pages, so getItem is never called.
            return tabBeans.size();
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_article;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarView(viewBar)
                .init();
        // The request goes through the presenter with this activity as the message target.
        mPresenter.adGet(Message.obtain(this, new Object[]{1, 0, 0, ""}));

    }

    @Override
    public ArticlePresenter obtainPresenter() {
        // The list is made before the presenter so both hold the same instance the adapter later
        // reads.
        tabBeans = new ArrayList<>();
        return new ArticlePresenter(ArtUtils.obtainAppComponentFromContext(this), tabBeans);
    }


    /**
     * Bound by the generated ViewBinding through its debouncing listener.
     */
    @OnClick({
            R.id.backBtnTool
    })
    public void onViewClicked() {
        finish();
    }

    public static void startArticleActivity(Context context) {
        context.startActivity(new Intent(context, ArticleChooseActivity.class));
    }
}
