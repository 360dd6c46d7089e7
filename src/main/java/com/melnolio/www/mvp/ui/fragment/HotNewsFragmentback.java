/*
 * Category tabs for one tab_id, drawn with a MagicIndicator strip over a ViewPager of
 * ArticleFragment pages. The cateBeans list is created in obtainPresenter and shared with
 * HotNewsPresenter. initData requests the categories, and the category-edit button requests them
 * again when its dialog finishes. Each reply with what 0 runs initViewPager, which removes the
 * previous child fragments and builds a fresh fragment for each category. It then installs a new
 * adapter and a new navigator.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolio.www.R;
import com.melnolio.www.app.dialogs.ShowArticleCateEditDialog;
import com.melnolio.www.app.view.SimplePagerTitleView2;
import com.melnolio.www.app.view.WrapPagerIndicator2;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.presenter.HotNewsPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Use the {@link HotNewsFragmentback#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HotNewsFragmentback extends BaseFragment<HotNewsPresenter> implements IView {
    private int            tab_id;
    private List<AdGet.CateBean> cateBeans;
    Unbinder unbinder;
    /**
     * Passed unchanged into every ArticleFragment; false when no arguments were set.
     */
    boolean isChoose;
    /**
     * Index i holds the page for cateBeans.get(i); both are rebuilt together in initViewPager.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * getItem returns prebuilt fragments while getCount reads cateBeans, so the two lists must
     * have the same size whenever the pager asks.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // If cateBeans grew without initViewPager running, getItem would be asked for an index
            // fragmentList does not have.
            return cateBeans.size();
        }
    }

    private View mInflate;

    public HotNewsFragmentback() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments Bundle so they survive framework re-creation of the
     * fragment.
     */
    public static HotNewsFragmentback newInstance(int tab_id, boolean isChoose) {
        HotNewsFragmentback fragment = new HotNewsFragmentback();
        Bundle              args     = new Bundle();
        args.putInt("tab_id", tab_id);
        args.putBoolean("IS_CHOOSE", isChoose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getInt("tab_id", 0);
            isChoose = getArguments().getBoolean("IS_CHOOSE", false);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same cached-view pattern: inflate once, detach from any former parent, then rebind the
        // fields.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_hot_news, container, false);
        }
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.adGet(Message.obtain(this, new Object[]{1, tab_id, 0, ""}));
        // After the edit dialog reports chooseEnd, the same category request is sent again, so a
        // what 0 reply rebuilds the whole pager with the new categories.
        more_bt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ShowArticleCateEditDialog.showDialog(getActivity(),HotNewsFragmentback.this,new ShowArticleCateEditDialog.Listener() {
                    @Override public void chooseEnd() {
                        mPresenter.adGet(Message.obtain(HotNewsFragmentback.this, new Object[]{1, tab_id, 0, ""}));
                    }
                });
            }
        });
    }

    @Override
    public HotNewsPresenter obtainPresenter() {
        cateBeans = new ArrayList<>();
        return new HotNewsPresenter(ArtUtils.obtainAppComponentFromContext(mContext), cateBeans);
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
        switch (message.what) {
            case 0:
                initViewPager();
                break;
        }
    }

    private void initViewPager() {
        // FragmentPagerAdapter looks up existing child fragments by pager id and position, so
        // stale fragments left in the child manager would be reused instead of the new ones. They
        // are removed first, and commitNow makes that take effect before the new adapter is set.
        // Any failure is only printed, and the list is still cleared.
        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                fragmentTransaction.remove(fragmentList.get(i));
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
        fragmentList.clear();
        // Each new page gets the category id at the same index and the fixed flags true and false,
        // plus isChoose.
        for (int i = 0; i < cateBeans.size(); i++) {
            ArticleFragment articleFragment = ArticleFragment.newInstance(tab_id, cateBeans.get(i).getId(), true, false,isChoose);
            fragmentList.add(articleFragment);
        }
        // A new adapter makes the pager request every page again from the rebuilt list.
        mViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The selected title is scrolled to sit about 40% of the way across the strip.
        commonNavigator.setScrollPivotX(0.4f);
        int marginLeft = (int) getContext().getResources().getDimension(R.dimen.dp_5);
        int marginTop  = (int) getContext().getResources().getDimension(R.dimen.dp_9);
        commonNavigator.setMarginLeft(marginLeft);
        commonNavigator.setMarginTop(marginTop);
        // With adjust mode off, titles keep their own width and the strip scrolls, rather than
        // sharing the width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; the navigator then shows no titles.
                return cateBeans == null ? 0 : cateBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView2 simplePagerTitleView2 = new SimplePagerTitleView2(context);
                simplePagerTitleView2.setText(cateBeans.get(index).getName());
                simplePagerTitleView2.setTextSize(14);
                simplePagerTitleView2.setNormalColor(Color.parseColor("#949396"));
                simplePagerTitleView2.setSelectedColor(Color.parseColor("#FD7205"));
                // Despite the names, these set padding: dp_10 on the left and right, dp_3 on the
                // top and bottom.
                int marginLeft = (int) context.getResources().getDimension(R.dimen.dp_3);
                int marginRight  = (int) context.getResources().getDimension(R.dimen.dp_10);
                simplePagerTitleView2.setPadding(marginRight,marginLeft,marginRight,marginLeft);
                // The final index is captured so a tap on a title jumps the pager to that same
                // page.
                simplePagerTitleView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a filled shape behind the selected title in a pale gray.
                WrapPagerIndicator2 wrapPagerIndicator2 = new WrapPagerIndicator2(context);
                wrapPagerIndicator2.setFillColor(Color.parseColor("#F7F6F9"));
                return wrapPagerIndicator2;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so it tracks swipes
        // as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager      mViewPager;

    @BindView(R.id.more_bt)
    ImageView more_bt;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views; the cached mInflate and fragmentList are kept.
        unbinder.unbind();
    }

}
