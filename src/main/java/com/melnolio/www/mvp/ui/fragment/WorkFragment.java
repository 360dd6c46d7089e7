/*
 * Drives a work dashboard screen: a pull-to-refresh page whose header, statistics banner, poster
 * strip, article banner, video strip, five shortcut tiles and task list are all rebuilt from one
 * Job object. A refresh can start from the swipe gesture, from onResume or from a sticky
 * WorkFragmentRefreshEvent, and it asks WorkPresenter for the Job. handleMessage passes a what-0
 * reply to initHeader, and hideLoading stops the spinner. initHeader also turns the tab counts
 * into a sticky WorkFragmentNotificEvent, which this fragment's own subscriber reads to show or
 * hide five badge views. Tapping a video fetches details for every video in the strip, in order,
 * and opens the player on the tapped one.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.VideodetailsResponse;
import com.melnolio.www.app.utils.DropIndicator;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.LogUtils;
import com.melnolio.www.app.utils.StartSnapHelper;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.app.view.WorkArticleBannerView;
import com.melnolio.www.app.view.WorkStatisticsBannerView;
import com.melnolio.www.event.noticeevent.WorkFragmentNotificEvent;
import com.melnolio.www.event.noticeevent.WorkFragmentRefreshEvent;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GoodsGet;
import com.melnolio.www.mvp.model.entity.Job;
import com.melnolio.www.mvp.presenter.WorkPresenter;
import com.melnolio.www.mvp.ui.activity.ArticleActivity;
import com.melnolio.www.mvp.ui.activity.CjDtSmsSendActivity;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;
import com.melnolio.www.mvp.ui.activity.MainPosterActivity;
import com.melnolio.www.mvp.ui.activity.MaterialIndexActivity;
import com.melnolio.www.mvp.ui.activity.MemoActivity;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.TaskActivity;
import com.melnolio.www.mvp.ui.activity.VideoIndexActivity;
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo;
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业
 */
public class WorkFragment extends BaseFragment<WorkPresenter> implements IView
        , SimpleImmersionOwner
        , SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Bound by ButterKnife in initView on every call; the bindings are released in onDestroyView.
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.kztRv)
    public RecyclerView kztRv;
    @BindView(R.id.viewBar)
    public View viewBar;
    /**
     * Badge views read by receiveWorkFragmentNotificEvent; each is tied to the event field of the
     * same name, and initHeader decides which tab index feeds which field.
     */
    @BindView(R.id.wenzhangtitletips)
    public TextView wenzhang_tip;
    @BindView(R.id.shangpintips)
    public TextView shangpin_tip;
    @BindView(R.id.shipingtips)
    public TextView shiping_tip;
    @BindView(R.id.shucaitips)
    public TextView shucai_tip;
    @BindView(R.id.haibaotips)
    public TextView haibao_tip;
    /**
     * Replaced on every initView call and released in onDestroyView.
     */
    Unbinder unbinder;
    private int scrollY = 0;
    private int isBoss = 0;

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    /**
     * Root view kept after the fragment's view is destroyed, so initView inflates the layout only
     * once and later calls hand back the same hierarchy.
     */
    private View mInflate;

    @Nullable
    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (null == mInflate) {
            mInflate = layoutInflater.inflate(R.layout.fragment_work, viewGroup, false);
        }
        // A retained view may still be attached to the container of an earlier view, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (null != parent) {
            parent.removeView(mInflate);
        }
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(viewBar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        viewBar.setBackgroundColor(Color.parseColor("#F6F7FB"));
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        initHeadView();
        // Shows the spinner at once; no data is loaded here, and the spinner is switched off only
        // in hideLoading.
        swipeLayout.setRefreshing(true);
    }


    boolean isVideoRvAttach = false;

    /**
     * Looks up the views that are not bound by ButterKnife, wires every click target and prepares
     * the video strip; it loads nothing, so each view that initHeader fills later must be found
     * here first.
     */
    private void initHeadView() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.textSeven));
        // With scaling on, the spinner starts at 30px and settles 220px from the top.
        swipeLayout.setProgressViewOffset(true, 30, 220);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        // Slot i of both arrays pairs with entry i of the Job's getTab list in initHeader.
        tabImageViews[0] = mInflate.findViewById(R.id.workTopLL_iv_1);
        tabImageViews[1] = mInflate.findViewById(R.id.workTopLL_iv_2);
        tabImageViews[2] = mInflate.findViewById(R.id.workTopLL_iv_3);
        tabImageViews[3] = mInflate.findViewById(R.id.workTopLL_iv_4);
        tabImageViews[4] = mInflate.findViewById(R.id.workTopLL_iv_5);
        tabTextViews[0] = mInflate.findViewById(R.id.workTopLL_tv_1);
        tabTextViews[1] = mInflate.findViewById(R.id.workTopLL_tv_2);
        tabTextViews[2] = mInflate.findViewById(R.id.workTopLL_tv_3);
        tabTextViews[3] = mInflate.findViewById(R.id.workTopLL_tv_4);
        tabTextViews[4] = mInflate.findViewById(R.id.workTopLL_tv_5);

        banner = mInflate.findViewById(R.id.banner);
        banner_article = mInflate.findViewById(R.id.banner_article);
        poster_rv = mInflate.findViewById(R.id.poster_rv);
        recyVideo = mInflate.findViewById(R.id.recyVideo);
        StartSnapHelper mHelper = new StartSnapHelper();
        recyVideo.addItemDecoration(new DropIndicator());
        // SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView already
        // has a fling listener, for example if this setup runs again on the retained view; the try
        // keeps that from aborting the rest of the setup.
        try {
            mHelper.attachToRecyclerView(recyVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageEdit = mInflate.findViewById(R.id.imageEdit);
        gridTool = mInflate.findViewById(R.id.gridTool);
        textTitle = mInflate.findViewById(R.id.textTitle);
        textDes = mInflate.findViewById(R.id.textDes);


        // The five top tiles always open fixed screens; initHeader later supplies only their icons
        // and labels, not where they lead.
        mInflate.findViewById(R.id.workTopLL_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleActivity.startArticleActivity(mContext);
            }
        });
        mInflate.findViewById(R.id.workTopLL_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainPosterActivity.startMainPosterActivity(mContext);
            }
        });
        mInflate.findViewById(R.id.workTopLL_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CjDtSmsSendActivity.Companion.startCjDtSmsSendActivity(mContext);
            }
        });
        mInflate.findViewById(R.id.workTopLL_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoIndexActivity.class));
            }
        });
        mInflate.findViewById(R.id.workTopLL_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialIndexActivity.Companion.startMaterialIndexActivity(mContext);
            }
        });

        // The more links reuse destinations of the tiles: the article list through
        // startChooseArticleActivity with argument 0, the video index, and the poster screen.
        mInflate.findViewById(R.id.more_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleActivity.startChooseArticleActivity(mContext, 0);
            }
        });

        mInflate.findViewById(R.id.more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoIndexActivity.class));
            }
        });

        mInflate.findViewById(R.id.more_poster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainPosterActivity.startMainPosterActivity(mContext);
            }
        });
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Found by id in initHeadView rather than bound by ButterKnife, so they stay valid only as
     * long as mInflate does.
     */
    ImageView imageEdit;
    FlexboxLayout gridTool;
    private TextView textTitle, textDes;
    ConvenientBanner banner;
    RecyclerView poster_rv;
    ConvenientBanner banner_article;
    RecyclerView recyVideo;

    /**
     * Five slots, one per workTopLL tile.
     */
    ImageView[] tabImageViews = new ImageView[5];
    TextView[] tabTextViews = new TextView[5];

    /**
     * Rebuilds every data-driven part of the page from one Job, creating fresh banner pages and
     * adapters on each call rather than updating existing ones, and ends by posting the badge
     * event. A null Job leaves the page as it was.
     */
    private void initHeader(Job job) {
        if (null == job) {
            return;
        }
        isBoss = job.getIs_boss();
        // The flag is also persisted in shared preferences under the key isBoss.
        SPUtils.getInstance().put("isBoss", isBoss);
        textTitle.setText(job.getTitle());
        textDes.setText(job.getDes());

        imageEdit.setImageResource(R.drawable.work_image00);
        imageEdit.setBackgroundColor(Color.WHITE);

        // Two statistics pages: type 0 carries the card tabs and type 1 the count tabs; the
        // trailing empty string only selects the second constructor.
        bannerBeans = new ArrayList<>();
        bannerBeans.add(new StatisticsBannerBean(job.getSmall_url(), job.getSmall_url_title(), 0, job.getCardTab()));
        bannerBeans.add(new StatisticsBannerBean(job.getAi_url(), job.getAi_url_title(), 1, job.getCountTab(),""));

        // Page changes animate over 1000 ms, and pages turn every 5000 ms.
        banner.setScrollDuration(1000);
        banner.startTurning(5000);
        // The banner calls the creator to make one WorkStatisticsBannerView per page.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new WorkStatisticsBannerView();
            }
        }, bannerBeans);
        // Unselected and selected dot drawables, in that order.
        banner.setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_selected});




        //海报
        poster_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The adapter starts empty and is filled by setNewData below; image_empty00 shows until
        // each picture loads.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<Job.PosterBean, BaseViewHolder>(R.layout.work_main_item_poster) {
            @Override
            protected void convert(BaseViewHolder helper, Job.PosterBean item) {
                helper.setText(R.id.poster_tv_title, StringPrintUtilsKt.printNoNull(item.getUse_num()));
                helper.setText(R.id.text03, StringPrintUtilsKt.printNoNull(item.getUse_des()));
                ImageView imageView = helper.getView(R.id.imageImg);
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                        .loadImage(mContext, ImageConfigImpl.builder()
                                .url(item.getImg())
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imageView)
                                .build());
            }
        };
        poster_rv.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, so the id matches what is on
                // screen at that position.
                Job.PosterBean posterBean = (Job.PosterBean) baseQuickAdapter.getData().get(position);
                EditPosterActivity.startEditPosterActivity(mContext, posterBean.getId());
            }
        });
        baseQuickAdapter.setNewData(job.getPoster());
        //文章
        banner_article.setScrollDuration(1000);
        banner_article.startTurning(5000);
        List<Job.ArticleBean> articleBeans = job.getArticle();
        if (null == articleBeans) {
            articleBeans = new ArrayList<>();
        }
        banner_article.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new WorkArticleBannerView();
            }
        }, articleBeans);
        banner_article.setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_selected});
        //视频
        recyVideo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // A null video list is swapped for an empty one before it is handed to the adapter.
        List<Job.VideoBean> beans = job.getVideo();
        if (null == beans) {
            beans = new ArrayList<>();
        }
        BaseQuickAdapter adapterVideo = new BaseQuickAdapter<Job.VideoBean, BaseViewHolder>(R.layout.item_video_lib2, beans) {
            @Override
            protected void convert(BaseViewHolder helper, Job.VideoBean item) {
                ImageView imageView = helper.getView(R.id.item_video_lib_image);
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                        .loadImage(mContext, ImageConfigImpl.builder()
                                .url(item.getImg())
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imageView)
                                .build());
                // String concatenation turns a null title or count into the text null instead of
                // throwing.
                helper.setText(R.id.item_video_lib_tv, "" + item.getTitle());
                helper.setText(R.id.textPlayNum, "" + item.getViews_num());
                helper.setText(R.id.textShareNum, "" + item.getShare_num());
                ImageView ic_video_share_Iv = helper.getView(R.id.ic_video_share_Iv);
            }
        };
        adapterVideo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Job.VideoBean videoBean = (Job.VideoBean) adapterVideo.getData().get(position);
                // Passes the whole current list and the tapped position; videoInfo opens the
                // player at that position.
                videoInfo(videoBean.id, videoBean.getImg(), position, adapterVideo.getData());
            }
        });
        recyVideo.setAdapter(adapterVideo);

        // Each tab is filled in its own try, so a getTab list that is null or shorter than five
        // only skips the missing tabs; with three entries, tiles 4 and 5 keep whatever icon and
        // label they had.
        for (int i = 0; i < tabImageViews.length; i++) {
            try {
                setTabImageView(job.getGetTab().get(i), tabImageViews[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Labels follow the same per-index rule as the icons.
        for (int i = 0; i < tabTextViews.length; i++) {
            try {
                tabTextViews[i].setText("" + job.getGetTab().get(i).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        kztRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The task-list adapter is recreated for each Job and kept in mKXTAdapter so the click
        // handler reads its data.
        mKXTAdapter = new KXTAdapter(R.layout.item_work_kzt, new ArrayList<>());
        mKXTAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent working_pages = new Intent(getActivity(), MyWebViewActivity.class);
                Job.BossTabBean bossTabBean = mKXTAdapter.getData().get(position);
                // Jump codes tdgc and sjzt open the web view with the Job's team or data page,
                // bwtx opens the memo screen and rwzx the task screen; any other code does
                // nothing.
                switch (bossTabBean.getJump()) {
                    case "tdgc":
                        working_pages.putExtra("title", "" + job.getTeam_url_title());//标题
                        working_pages.putExtra("url", "" + job.getTeam_url());
                        working_pages.putExtra("type", "");
                        startActivity(working_pages);
                        break;
                    case "sjzt":
                        working_pages.putExtra("title", "" + job.getData_url_title());//标题
                        working_pages.putExtra("url", "" + job.getData_url());
                        working_pages.putExtra("type", "");
                        startActivity(working_pages);
                        break;
                    case "bwtx":
                        MemoActivity.Companion.startMemoActivity(getContext());
                        break;
                    case "rwzx":
                        TaskActivity.startTaskActivity(getContext());
                        break;
                }

            }
        });
        kztRv.setAdapter(mKXTAdapter);
        mKXTAdapter.setNewData(job.getBossTab());


        // A tab's count is copied only when it parses to a number above zero: "3" yields badge 3,
        // while "0", a non-numeric count or a missing tab leaves that field unset. Tab 0 feeds
        // wenzhang_tip, 1 haibao_tip, 2 shangpin_tip, 3 shiping_tip and 4 shucai_tip.
        WorkFragmentNotificEvent workFragmentNotificEvent = new WorkFragmentNotificEvent();
        try {
            if (Integer.parseInt(job.getGetTab().get(0).getCount()) > 0) {
                workFragmentNotificEvent.wenzhang_tip = "" + job.getGetTab().get(0).getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Integer.parseInt(job.getGetTab().get(1).getCount()) > 0) {
                workFragmentNotificEvent.haibao_tip = "" + job.getGetTab().get(1).getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Integer.parseInt(job.getGetTab().get(2).getCount()) > 0) {
                workFragmentNotificEvent.shangpin_tip = "" + job.getGetTab().get(2).getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Integer.parseInt(job.getGetTab().get(3).getCount()) > 0) {
                workFragmentNotificEvent.shiping_tip = "" + job.getGetTab().get(3).getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Integer.parseInt(job.getGetTab().get(4).getCount()) > 0) {
                workFragmentNotificEvent.shucai_tip = "" + job.getGetTab().get(4).getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Posted sticky, so EventBus keeps it as the latest event of its type and also hands it to
        // subscribers that register later.
        EventBus.getDefault().postSticky(workFragmentNotificEvent);
    }

    /**
     * 设置tabbar 按钮图标
     */
    private void setTabImageView(Job.GetTabBean getTabBean, ImageView imageView) {
        // Loads the icon center-cropped with image_empty00 as placeholder; a null bean throws here
        // and is caught by the caller's per-tab try.
        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                        .url(getTabBean.getImg())
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(imageView)
                        .build());
    }

    /**
     * Null until the first Job reaches initHeader.
     */
    KXTAdapter mKXTAdapter;

    /**
     * One row per BossTabBean, showing its name and description; clicks are handled in initHeader.
     */
    class KXTAdapter extends BaseQuickAdapter<Job.BossTabBean, BaseViewHolder> {
        public KXTAdapter(int layoutResId, List<Job.BossTabBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Job.BossTabBean item) {
            helper.setText(R.id.title, StringPrintUtilsKt.printNoNull(item.getName()));
            helper.setText(R.id.des, StringPrintUtilsKt.printNoNull(item.getDes()));
        }
    }


    @Override
    public WorkPresenter obtainPresenter() {
        return new WorkPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog with an empty message; videoInfo calls this before its
        // requests.
        LoadingDialog.getInstance().setDialog(getContext(), "");
    }

    @Override
    public void hideLoading() {
        // Ends both the dialog and the pull-to-refresh spinner; any exception is logged and
        // swallowed so it does not propagate to the caller.
        try {
            LoadingDialog.getInstance().dismissDialog();
            swipeLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here before reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 is handled, and its obj must be a Job or null for the cast to succeed;
        // initHeader ignores null.
        switch (message.what) {
            case 0:
                Job job = (Job) message.obj;
                initHeader(job);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; mInflate itself is kept for the next initView.
        unbinder.unbind();
        isVideoRvAttach = false;
    }

    @Override
    public void onRefresh() {
        LogUtils.LogE(getClass().getName(), "刷新数据");
        // The message targets this view, which lets the presenter answer through handleMessage.
        mPresenter.getJob(Message.obtain(this, new Object[0]));
    }

    /**
     * Receives the fragment's visibility and lifecycle calls below and uses them to decide when
     * initImmersionBar runs, as long as immersionBarEnabled returns true.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Replaced with a new list on every initHeader call.
     */
    List<StatisticsBannerBean> bannerBeans = new ArrayList<>();

    /**
     * One statistics banner page: a web link and title plus either card tabs (type 0) or count
     * tabs (type 1).
     */
    public class StatisticsBannerBean {
        String webUrl, webTitle;
        int type = 0;
        List<Job.CardTabBean> cardTabBeans = new ArrayList<>();
        List<Job.CountTabBean> countTabBeans = new ArrayList<>();

        public StatisticsBannerBean(String webUrl, String webTitle, int type, List<Job.CardTabBean> cardTabBeans) {
            this.webUrl = webUrl;
            this.webTitle = webTitle;
            this.type = type;
            this.cardTabBeans = cardTabBeans;
        }

        /**
         * Both constructors take a List in the same position, and after generic erasure they would
         * share a signature; the extra String only tells them apart and is not stored.
         */
        public StatisticsBannerBean(String webUrl, String webTitle, int type, List<Job.CountTabBean> cardTabBeans, String test) {
            this.webUrl = webUrl;
            this.webTitle = webTitle;
            this.type = type;
            this.countTabBeans = cardTabBeans;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getWebTitle() {
            return webTitle;
        }

        public void setWebTitle(String webTitle) {
            this.webTitle = webTitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Job.CardTabBean> getCardTabBeans() {
            // Null is replaced by an empty list and stored, so callers can iterate without a null
            // check.
            if (cardTabBeans == null) {
                cardTabBeans = new ArrayList<>();
            }
            return cardTabBeans;
        }

        public void setCardTabBeans(List<Job.CardTabBean> cardTabBeans) {
            this.cardTabBeans = cardTabBeans;
        }

        public List<Job.CountTabBean> getCountTabBeans() {
            // Same null-to-empty replacement as getCardTabBeans.
            if (countTabBeans == null) {
                countTabBeans = new ArrayList<>();
            }
            return countTabBeans;
        }

        public void setCountTabBeans(List<Job.CountTabBean> countTabBeans) {
            this.countTabBeans = countTabBeans;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any screen opened here refreshes the page.
        onRefresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Builds one details request per video in the strip and runs them in sequence. Each successful
     * reply becomes a TCVideoInfo, and then TCVodPlayerActivity opens with the whole list at the
     * tapped position. Any non-1 status or error shows a toast instead.
     */
    private void videoInfo(String videoId, String imgUrl, int position, List<Job.VideoBean> videoBeans) {
        // Single-element arrays let the anonymous observer update these values, since Java
        // captures only effectively final locals.
        int[] mPosition = {0};
        CommonRepository commonRepository;
        commonRepository = ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRepository(CommonRepository.class);
        List<Observable<VideodetailsResponse>> listObservable = new ArrayList<>();
        ArrayList<TCVideoInfo> videoInfos = new ArrayList<>();
        // One request per video: three videos give three requests even when only the second was
        // tapped.
        for (int j = 0; j < videoBeans.size(); j++) {
            listObservable.add(commonRepository.Videodetails(videoBeans.get(j).getId()));
        }
        showLoading();
        // Starts true and is cleared by any non-1 status or an error; onComplete reads it to
        // choose between opening the player and showing a toast.
        boolean[] isScuuess = {true};
        // details are requested one after another so the list keeps the order of videoBeans
        Observable.concat(listObservable).subscribe(new Observer<VideodetailsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(VideodetailsResponse videodetails) {
                // Only status 1 is converted, and mPosition counts converted replies, so the n-th
                // successful reply takes its cover image and id from entry n of videoBeans.
                if (videodetails.status == 1) {
                    VideodetailsResponse.DataBean dataBean = videodetails.getData();
                    TCVideoInfo videoInfo = new TCVideoInfo();
                    videoInfo.inform_url = dataBean.inform_url;
                    videoInfo.share_title = dataBean.share_title;
                    // Player fields this screen has no value for are filled with fixed or empty
                    // values.
                    videoInfo.review_status = 1;
                    videoInfo.userid = "";
                    videoInfo.groupid = "";
                    videoInfo.viewerCount = dataBean.views_num;
                    videoInfo.likeCount = dataBean.like_num;
                    videoInfo.share_num = dataBean.share_num;
                    videoInfo.str = dataBean.str;
                    videoInfo.title = "" + dataBean.title;
                    videoInfo.playurl = "" + dataBean.video;
                    videoInfo.fileid = "";
                    videoInfo.nickname = "" + dataBean.user_name;
                    videoInfo.user_company_name = "" + dataBean.user_company_name;
                    videoInfo.headpic = "" + dataBean.user_pic;
                    // The cover image and id come from the strip's list, not from the details
                    // reply.
                    videoInfo.frontcover = "" + videoBeans.get(mPosition[0]).getImg();
                    videoInfo.location = "";
                    videoInfo.avatar = "";
                    videoInfo.createTime = "";
                    videoInfo.startTime = "";
                    videoInfo.can_delete = dataBean.can_delete;
                    videoInfo.is_boss = dataBean.is_boss;
                    videoInfo.id = "" + videoBeans.get(mPosition[0]).id;
                    videoInfo.goods_list = new ArrayList<>();
                    // A null goods_list throws here and is caught, leaving the video with an empty
                    // goods list.
                    try {
                        for (int j = 0; j < dataBean.goods_list.size(); j++) {
                            VideodetailsResponse.DataBean.GoodsListBean goodsListBean = dataBean.goods_list.get(j);
                            GoodsGet.DataBean goodsBean = new GoodsGet.DataBean();
                            goodsBean.id = "" + goodsListBean.id;//视频上面商品的id
                            goodsBean.img = goodsListBean.img;
                            goodsBean.title = goodsListBean.title;
                            goodsBean.price = goodsListBean.price;
                            goodsBean.img_des = goodsListBean.reference;
                            videoInfo.goods_list.add(goodsBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoInfos.add(videoInfo);
                    mPosition[0]++;

                } else {
                    isScuuess[0] = false;
                }

            }

            @Override
            public void onError(Throwable e) {
                isScuuess[0] = false;
                // Under RxJava's contract, onComplete does not follow onError, so it is called by
                // hand: the dialog is hidden and, with the flag now false, the failure toast is
                // shown.
                onComplete();
            }

            @Override
            public void onComplete() {
                hideLoading();
                if (isScuuess[0]) {
                    // The player gets every converted video and the tapped position; request code
                    // 100 identifies its result.
                    Intent intent = new Intent(getActivity(), TCVodPlayerActivity.class);
                    intent.putExtra("txlive_info_list", videoInfos);
                    intent.putExtra("txlive_info_position", position);
                    intent.putExtra("TCLIVE_INFO_cate", "");
                    intent.putExtra("TCLIVE_INFO_sub_cate", "");
                    intent.putExtra("TCLIVE_INFO_sort", "");
                    intent.putExtra("TCLIVE_AUTO_GET_LIST", false);
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtils.showShort("数据获取失败");
                }
            }
        });
    }

    /**
     * Sticky subscription: EventBus also delivers the last posted refresh event when a subscriber
     * registers, so a refresh posted earlier still runs.
     */
    @Subscribe(sticky = true)
    public void receiveWorkFragmentRefreshEvent(WorkFragmentRefreshEvent workFragmentRefreshEvent) {
        try {
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true)
    public void receiveWorkFragmentNotificEvent(WorkFragmentNotificEvent event) {
        try {
            com.blankj.utilcode.util.LogUtils.e("WorkFragmentNotificEvent:" + event.toString());
            if (StringUtils.isEmpty(event.wenzhang_tip)) {
                wenzhang_tip.setVisibility(View.GONE);
            } else {
                wenzhang_tip.setVisibility(View.VISIBLE);
                wenzhang_tip.setText(event.wenzhang_tip);
            }
            if (StringUtils.isEmpty(event.haibao_tip)) {
                haibao_tip.setVisibility(View.GONE);
            } else {
                haibao_tip.setVisibility(View.VISIBLE);
                haibao_tip.setText(event.haibao_tip);
            }
            if (StringUtils.isEmpty(event.shangpin_tip)) {
                shangpin_tip.setVisibility(View.GONE);
            } else {
                shangpin_tip.setVisibility(View.VISIBLE);
                shangpin_tip.setText(event.shangpin_tip);
            }
            if (StringUtils.isEmpty(event.shiping_tip)) {
                shiping_tip.setVisibility(View.GONE);
            } else {
                shiping_tip.setVisibility(View.VISIBLE);
                shiping_tip.setText(event.shiping_tip);
            }
            if (StringUtils.isEmpty(event.shucai_tip)) {
                shucai_tip.setVisibility(View.GONE);
            } else {
                shucai_tip.setVisibility(View.VISIBLE);
                shucai_tip.setText(event.shucai_tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
