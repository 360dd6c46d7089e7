/*
 * Shows poster categories as swipeable pages with a scrolling title strip above them. initData
 * shows a first view, styles the status bar and the DIY poster button, and asks the presenter for
 * poster data. The reply comes back through handleMessage, which fills cateList and may pick the
 * category and sub-category matching the "id" extra. It then builds the pager adapter and the
 * title indicator from that list. MyViewPagerAdapter and the indicator adapter both read cateList,
 * position and itemPosition, so those must be set before the adapter is attached.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.fragmentviewpage.ExpandingFragment;
import com.melnolio.www.app.view.ScaleTransitionPagerTitleView;
import com.melnolio.www.mvp.model.entity.NewPoster;
import com.melnolio.www.mvp.presenter.NewPosterPresenter;
import com.melnolio.www.mvp.ui.fragment.NewPosterFragment;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainPosterActivity extends BaseActivity<NewPosterPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener, ExpandingFragment.OnExpandingClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator5)
    MagicIndicator magic_indicator5;
    @BindView(R.id.searchLL)
    LinearLayout searchLL;
    /**
     * Page index of the category to open first; it stays 0 unless the id extra matches a
     * sub-category.
     */
    private int position = 0;
    /**
     * Index of the matched sub-category inside the category at position; getItem treats 0 the same
     * as no match.
     */
    private int itemPosition = 0;
    @BindView(R.id.textRight)
    TextView textRight;
    /**
     * Set once a match is found. It also ends the outer loop, because the inner break leaves only
     * the inner loop.
     */
    private boolean isSearch = false;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main_poster;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        addFirstView();
        ImmersionBar.with(this).statusBarView(findViewById(R.id.view)).
                barColor("#ffffff").init();

        TextView textRight = findViewById(R.id.textRight);
        textRight.setText("DIY海报");
        textRight.setTextColor(Color.WHITE);
        textRight.setBackgroundResource(R.drawable.shape_orange_90);
        // 18dp horizontal and 5dp vertical padding are converted to pixels for the current screen.
        textRight.setPadding(ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 5),
                ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 5));
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIYPosterMainActivity.Companion.startDIYPosterMainActivity(MainPosterActivity.this);
            }
        });
        // Asks for poster data; handleMessage builds the pages when the reply has what 0.
        mPresenter.newPoster(Message.obtain(this, new Object[]{0, 0}));

        searchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPosterActivity.this, IndexIndexSearchActivity.class);
                intent.putExtra("type", "poster");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.textRight})
    public void onViewClicked() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Paired with addFirstView in initData; removed for any reply, whatever its what code.
        removeFirstView();
        switch (message.what) {
            case 0:
                NewPoster newPoster = (NewPoster) message.obj;
                if (newPoster != null) {
                    // An empty or missing category list skips the id search, but the adapter and
                    // indicator are still built, with zero pages.
                    if (newPoster.getCateList() != null && newPoster.getCateList().size() != 0) {
                        cateList.addAll(newPoster.getCateList());
                        // Select the category and sub-category matching the "id" extra, if given
                        if (!StringUtils.isEmpty(getIntent().getStringExtra("id"))) {
                            // Worked example: with id extra "42", if the third sub-category of the
                            // second category has id 42, position becomes 1, itemPosition 2, and
                            // both loops end.
                            for (int i = 0; i < cateList.size(); i++) {
                                if (isSearch) break;
                                for (int j = 0; j < cateList.get(i).getSubCateList().size(); j++) {
                                    // The extra is parsed on every comparison, so it must be a
                                    // decimal integer string.
                                    if (cateList.get(i).getSubCateList().get(j).getId() == Integer.parseInt(getIntent().getStringExtra("id"))) {
                                        position = i;
                                        itemPosition = j;
                                        isSearch = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is set before the indicator because the indicator binds to this
                    // pager. setCurrentItem comes after both, so the pager and the titles move to
                    // the matched category together.
                    viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
                    // A limit equal to the page count keeps every category page alive once
                    // created, so switching tabs does not recreate fragments.
                    viewPager.setOffscreenPageLimit(cateList.size());
                    initMagicIndicator();
                    viewPager.setCurrentItem(position);
                }
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onExpandingClick(View view) {

    }

    @Override
    public NewPosterPresenter obtainPresenter() {
        return new NewPosterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void onRefresh() {
        // Repeats the same request that initData makes.
        mPresenter.newPoster(Message.obtain(this, new Object[]{0, 0}));
    }

    /**
     * Categories from the reply. Both adapters index into this list, so its order sets the order
     * of pages and titles.
     */
    private List<NewPoster.CateBean> cateList = new ArrayList<>();

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Only the matched page gets a sub-category id, and only when itemPosition is not 0.
            // With position 1 and itemPosition 2, page 1 loads sub-category 2's id, and every
            // other page loads its own category id. Every page receives i and itemPosition as its
            // second and third arguments.
            if (i == position) {
                if (itemPosition != 0) {
                    return NewPosterFragment.newInstance(cateList.get(i).getSubCateList().get(itemPosition).getId(), i, itemPosition);
                } else {
                    return NewPosterFragment.newInstance(cateList.get(i).getId(), i, itemPosition);
                }
            } else {
                return NewPosterFragment.newInstance(cateList.get(i).getId(), i, itemPosition);
            }
        }

        @Override
        public int getCount() {
            return cateList == null ? 0 : cateList.size();
        }
    }

    private List<Fragment> frags = new ArrayList<>();

    /**
     * Builds the title strip from cateList. Each title tap moves the pager, and
     * ViewPagerHelper.bind feeds pager scrolls and selections back to the strip, so titles and the
     * indicator follow swipes.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator5);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cateList == null ? 0 : cateList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(cateList.get(index).getName());
                simplePagerTitleView.setTextSize(16);
                // The dp_10 dimension is read in pixels and used as left and right padding for
                // each title.
                int dp_10 = (int) getResources().getDimension(R.dimen.dp_10);
                simplePagerTitleView.setPadding(dp_10, 0, dp_10, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9C9C9C"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FD7205"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line is as wide as the title's text, 8dp tall and offset 2dp. Its start and
                // end edges move with different interpolators during a page change.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(getResources().getDimension(R.dimen.dp_2));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dp_8));
                indicator.setColors(Color.parseColor("#FD7205"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public static void startMainPosterActivity(Context context) {
        Intent intent = new Intent(context, MainPosterActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     * handleMessage uses the id extra to preselect a sub-category.
     */
    public static void startMainPosterActivityNewTask(Context context, String id) {
        Intent intent = new Intent(context, MainPosterActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
