/*
 * Shows the poster home screen: a list of poster sections topped by two header views, an
 * auto-turning top banner and a horizontal category strip. obtainPresenter builds the section
 * adapter, then initData wires the toolbar, inflates the headers into that adapter and starts the
 * first load through onRefresh. handleMessage takes the MainPoster result and feeds the category
 * strip, the section list and the top banner from that one object. beanArrayList is shared:
 * initTopBanner fills it, and the banner's click callback reads it by page position.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.fragmentviewpage.ExpandingFragment;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.view.PosterTopBanner;
import com.melnolio.www.mvp.model.entity.MainPoster;
import com.melnolio.www.mvp.presenter.MainPosterPresenter;
import com.melnolio.www.mvp.ui.adapter.MainPosterAdapter;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class MainPosterActivityNew extends BaseActivity<MainPosterPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener, ExpandingFragment.OnExpandingClickListener {


    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Assigned only in obtainPresenter; initHeader and the child-click wiring in initData call
     * methods on it, so it must exist before initData runs.
     */
    private MainPosterAdapter mainPosterAdapter;
    private ConvenientBanner banner;//轮播图
    /**
     * Initial backing list for the section adapter; handleMessage swaps the adapter's data with
     * setNewData rather than adding to this list.
     */
    private List<MainPoster.DataBean> mainPosterSections = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main_poster_new;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.PassengerPosterTitle);
        addFirstView();

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))//解决状态栏和布局重叠问题
                .barColor("#ffffff")
                .init();
        TextView title = findViewById(R.id.toolbar_title);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Looks up the same id as the bound textRight field; the listener set below opens the DIY
        // poster screen, and onViewClicked has no case for this id.
        TextView textRight = findViewById(R.id.textRight);
        textRight.setText("DIY海报");
        textRight.setTextColor(Color.WHITE);
        textRight.setBackgroundResource(R.drawable.shape_orange_90);
        textRight.setPadding(ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 5), ScreenUtils.dip2px(this, 18), ScreenUtils.dip2px(this, 5));
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIYPosterMainActivity.Companion.startDIYPosterMainActivity(MainPosterActivityNew.this);

            }
        });
        //LinearLayoutManager 布局管理器。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflates both headers against mRecyclerView's parent and adds them to mainPosterAdapter,
        // so the layout and the adapter must already be in place.
        initHeader();
        mRecyclerView.setAdapter(mainPosterAdapter);

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.textSeven));
        swipeLayout.setOnRefreshListener(this);
        //加载中
        swipeLayout.setRefreshing(true);
        // The spinner is switched on by hand above because calling onRefresh directly does not
        // show it; hideLoading turns it off.
        onRefresh();

        mainPosterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the section's more link reacts; it opens the full list for that section,
                // with the name as the title and the id as the category.
                if (view.getId() == R.id.textMore) {
                    MainPosterListActivity.startMainPosterListActivity(MainPosterActivityNew.this,
                            mainPosterAdapter.getItem(position).getName(),
                            mainPosterAdapter.getItem(position).getId()
                    );
                }

            }
        });
    }

    private void initHeader() {
        // Passing the parent and false gives the header correct layout params without attaching
        // it, because the adapter places it.
        View headerView = getLayoutInflater().inflate(R.layout.view_header_main_poster_new, (ViewGroup) mRecyclerView.getParent(), false);
        banner = headerView.findViewById(R.id.banner);
        banner.setScrollDuration(1000);

        // Page changes animate over 1000 ms and the banner advances itself every 5000 ms; its
        // pages are supplied later by initTopBanner.
        banner.startTurning(5000);
        // One holder instance serves every page that initTopBanner creates; its click callback
        // maps the page position back into beanArrayList.
        posterTopBanner = new PosterTopBanner();
        posterTopBanner.setItemOnclick(new PosterTopBanner.LocalImageHolderView3ItemOnclick() {
            @Override
            public void itemOnckick(int position) {
                MainPosterListActivity.startMainPosterListActivity(MainPosterActivityNew.this, beanArrayList.get(position).getTitle(), "" + beanArrayList.get(position).getCate_id());
            }
        });

        View categoryHeaderView = getLayoutInflater().inflate(R.layout.view_header_main_poster2_new, (ViewGroup) mRecyclerView.getParent(), false);
        RecyclerView head_Rv = categoryHeaderView.findViewById(R.id.head_Rv);

        TextView textMore = categoryHeaderView.findViewById(R.id.textMore);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's more link always sends id "-1" and no name, whereas a tapped strip
                // item sends its own id and name.
                startActivity(new Intent(MainPosterActivityNew.this, MoreIndustryActivity.class).putExtra("id", "-1"));
            }
        });
        head_Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Category strip adapter; it starts with no data, which arrives only through
        // handleMessage.
        headAdapter = new BaseQuickAdapter<MainPoster.BannerBean, BaseViewHolder>(R.layout.item_view_header_main_poster2_new) {
            @Override
            protected void convert(BaseViewHolder helper, MainPoster.BannerBean item) {
                int position = helper.getAdapterPosition();
                ImageView imagePager = helper.getView(R.id.image);
                // Each cell loads its image through the app's image loader, centre-cropped, with a
                // placeholder shown until the image is ready.
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                        .builder()
                        .url(item.getImg())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.fill_info_header)
                        .imageView(imagePager)
                        .build());

            }
        };
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainPoster.BannerBean item = ((MainPoster.BannerBean) adapter.getData().get(position));
                startActivity(new Intent(MainPosterActivityNew.this, MoreIndustryActivity.class).putExtra("id", item.getId()).putExtra("name", item.getName()));
            }
        });
        head_Rv.setAdapter(headAdapter);
        // The banner header goes to index 0 and the category header is appended after it, so the
        // banner stays on top.
        mainPosterAdapter.addHeaderView(headerView, 0);
        mainPosterAdapter.addHeaderView(categoryHeaderView);
    }

    @Override
    public MainPosterPresenter obtainPresenter() {
        // initData depends on this adapter, so obtainPresenter has to run before it.
        mainPosterAdapter = new MainPosterAdapter(R.layout.item_main_poster_header, mainPosterSections);
        return new MainPosterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Runs for every message, whatever its what value, pairing with the addFirstView call in
        // initData.
        removeFirstView();
        switch (message.what) {
            // what 0 carries a MainPoster in obj; a null object leaves all three views unchanged,
            // and every other code is ignored.
            case 0:
                MainPoster mainPoster = (MainPoster) message.obj;
                if (mainPoster != null) {
                    // headAdapter is assigned only in initHeader, so this check covers a message
                    // that arrives before it.
                    if (headAdapter != null)
                        headAdapter.setNewData(mainPoster.getBanner());
                    mainPosterAdapter.setNewData(mainPoster.getData());
                    initTopBanner(mainPoster.getTop_banner());
                }

                break;
            default:
                break;
        }

    }

    private PosterTopBanner posterTopBanner;
    BaseQuickAdapter<MainPoster.BannerBean, BaseViewHolder> headAdapter;

    private ArrayList<PosterTopBanner.BannerBean> beanArrayList = new ArrayList<>();

    /**
     * Copies each TopBanner into a PosterTopBanner.BannerBean and gives the list to the banner.
     * The old entries are cleared only when the new list is non-empty: with 3 old entries and 0
     * new ones, setPages still receives the 3 old ones; with 4 new ones, positions 0 to 3 map to
     * the new entries.
     */
    private void initTopBanner(List<MainPoster.TopBanner> top_banner) {
        if (top_banner.size() > 0) {
            beanArrayList.clear();
        }
        // Exceptions from building or setting the pages are printed and not rethrown.
        try {
            for (int i = 0; i < top_banner.size(); i++) {
                PosterTopBanner.BannerBean topBannerBean = new PosterTopBanner.BannerBean();
                topBannerBean.setCate_id(top_banner.get(i).getCate_id());
                topBannerBean.setImg(top_banner.get(i).getImg());
                topBannerBean.setTitle(top_banner.get(i).getTitle());
                topBannerBean.setDesc(top_banner.get(i).getDesc());
                beanArrayList.add(topBannerBean);
            }
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return posterTopBanner;
                }
            }, beanArrayList);
            // The indicator sits at the right edge; the two drawables mark unselected and selected
            // pages.
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            banner.setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_poster_indicator});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Required by ExpandingFragment.OnExpandingClickListener; clicks reported here are ignored.
     */
    @Override
    public void onExpandingClick(View extendView) {

    }

    public static void startMainPosterActivity(Context context) {
        context.startActivity(new Intent(context, MainPosterActivityNew.class));
    }

    public static void startMainPosterActivityNewTask(Context context) {
        Intent intent = new Intent(context, MainPosterActivityNew.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The binding routes four ids here; textRight has no case and falls to default, so its
     * behaviour comes from the listener set in initData.
     */
    @OnClick({R.id.textRight, R.id.back, R.id.favorite, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(MainPosterActivityNew.this, PosterSearchActivity.class));
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.favorite:
                MainPosterListActivityNew.startFavoritePosterListActivity(this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Requests the home data with an empty argument array; handleMessage is where the
        // MainPoster result is consumed.
        mPresenter.mainPoster(Message.obtain(this, new Object[0]));
    }
}
