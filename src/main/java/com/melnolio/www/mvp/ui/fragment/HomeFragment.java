/*
 * Shows the home screen: a top banner, a grid of feature tabs, an article banner, a poster row and
 * a video row, all filled from one index response. onFragmentFirst does the one-time setup (status
 * bar, pull-to-refresh, tab adapter, video snapping). It fires a profile request that stores the
 * VIP grade, and it ends with initData. netData either consumes a preloaded response held in
 * NetDataUtils or requests a new one; in both cases it hands the result to showNetData, which
 * rebuilds every section. Tab taps are routed by each tab's jump code and header taps by view id,
 * each opening an activity or posting an event.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.BaseLazyLoadFragment;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.IndexindexResponse;
import com.melnolio.www.app.utils.ACacheUtils;
import com.melnolio.www.app.utils.DropIndicator;
import com.melnolio.www.app.utils.NetDataUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.app.utils.StartSnapHelper;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.app.view.GabrielleViewFlipper;
import com.melnolio.www.app.view.LocalImageHolderView2;
import com.melnolio.www.app.view.WorkArticleBannerView;
import com.melnolio.www.event.noticeevent.NoticeMainActivityIndexEvent;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.Job;
import com.melnolio.www.mvp.model.entity.My;
import com.melnolio.www.mvp.ui.activity.ArticleActivity;
import com.melnolio.www.mvp.ui.activity.CjDtActivity;
import com.melnolio.www.mvp.ui.activity.CjDtKZManageActivity;
import com.melnolio.www.mvp.ui.activity.CjDtSmsSendActivity;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;
import com.melnolio.www.mvp.ui.activity.GoodsListActivity;
import com.melnolio.www.mvp.ui.activity.MainPosterActivity;
import com.melnolio.www.mvp.ui.activity.MyMarketUser_indexActivity;
import com.melnolio.www.mvp.ui.activity.SystemNoticeActivity;
import com.melnolio.www.mvp.ui.activity.TccjActivity;
import com.melnolio.www.mvp.ui.activity.VideoIndexActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseLazyLoadFragment {
    /**
     * Created in onFragmentFirst and refilled by showNetData, so that setup has to run before any
     * data is shown.
     */
    TopGrAdapter mTopGrAdapter;

    @BindView(R.id.topRv)
    RecyclerView topRv;

    @BindView(R.id.systemNoticeIv)
    ImageView systemNoticeIv;

    @BindView(R.id.topBanner)
    ConvenientBanner topBanner;

    @BindView(R.id.swipeLL)
    SwipeRefreshLayout swipeLL;

    @BindView(R.id.view_flipper)
    GabrielleViewFlipper view_flipper;

    @BindView(R.id.poster_rv)
    RecyclerView poster_rv;

    @BindView(R.id.banner_article)
    ConvenientBanner banner_article;

    @BindView(R.id.recyVideo)
    RecyclerView recyVideo;


    String mParam1 = "";
    String mParam2 = "";

    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Starts as an empty object and is replaced only by a response whose status is 1, so it is
     * never null.
     */
    IndexindexResponse mIndexindexResponse = new IndexindexResponse();


    /**
     * The strings go into the arguments Bundle rather than fields, because the framework keeps a
     * fragment's arguments when it recreates the fragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(@Nullable View view) {

    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();

        // The viewBar placeholder is handed to ImmersionBar as the status bar view, so the content
        // below it starts under the status bar.
        ImmersionBar.with(this)
                .statusBarView(rootView.findViewById(R.id.viewBar))
                .statusBarDarkFont(true, 0.2f)          //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();

        // Done after init, so it overrides any background the status bar setup gave the
        // placeholder and lets the page show through.
        rootView.findViewById(R.id.viewBar).setBackgroundColor(Color.TRANSPARENT);


        // A pull re-runs netData. The spinner is stopped in the request's doFinally, and
        // exceptions thrown while starting the request are only printed.
        swipeLL.setOnRefreshListener(() -> {//下拉列表刷新时
            try {
                netData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Four columns with dp_5 spacing; the false flag leaves the outer edges without spacing.
        topRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        topRv.addItemDecoration(new GridSpacingItemDecoration(4, (int) (getResources().getDimension(R.dimen.dp_5)), false));
        mTopGrAdapter = new TopGrAdapter(R.layout.item_home_top_gr, new ArrayList<>());
        topRv.setAdapter(mTopGrAdapter);
        mTopGrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data. The tab's jump code picks the
                // destination, and a code with no case here does nothing.
                IndexindexResponse.GetTabBean bean = mTopGrAdapter.getData().get(position);
                String code = bean.getJump();
                switch (code) {
                    case "cjgl": //动态采集管理
                        CjDtKZManageActivity.Companion.startCaiJiDtEndActivity(mContext, "", "", new ArrayList<String>());
                        break;

                    case "hkwz":
                        ArticleActivity.startArticleActivity(mContext);
                        break;
                    case "spdh":
                        HomeFragment.this.startActivity(new Intent(getActivity(), VideoIndexActivity.class));
                        break;
                    case "dtcj": //动态采集
                        CjDtActivity.Companion.startCjDtActivity(getActivity(), CjDtActivity.Companion.getDtcj());
                        break;
                    case "hycj":
                        CjDtActivity.Companion.startCjDtActivity(getActivity(), CjDtActivity.Companion.getHycj());
                        break;
                    case "jlcj":
                        CjDtActivity.Companion.startCjDtActivity(getActivity(), CjDtActivity.Companion.getJlcj());
                        break;
                    case "tccj":

                        TccjActivity.Companion.startTccjActivity(mContext);
                        break;
                    case "wdjs":
                        MyMarketUser_indexActivity.Companion.startMyMarketUser_indexActivity(mContext);
                        break;
                    case "dxqf":
                        CjDtSmsSendActivity.Companion.startCjDtSmsSendActivity(mContext);
                        break;
                    case "hkhb":
                        MainPosterActivity.startMainPosterActivity(mContext);
                        break;
                    case "sptg":
                        GoodsListActivity.startGoodsListActivity(mContext);
                        break;
                    case "fkld":

                        // This code posts a sticky event carrying 1 instead of opening an
                        // activity. Because it is sticky, a subscriber that registers later still
                        // receives it.
                        EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(1));
                        break;


                }
            }
        });


        // attachToRecyclerView throws IllegalStateException if the RecyclerView already has a
        // fling listener, so the attach is wrapped and the error only printed.
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        recyVideo.addItemDecoration(new DropIndicator());
        try {
            startSnapHelper.attachToRecyclerView(recyVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the saved token and fetches the user profile. Failed attempts are retried with the
        // delay and count from Constant, and errors that remain go to the shared rxErrorHandler.
        String token = "" + SPUtils.getInstance().getString("ustoken");
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
                .repositoryManager()
                .createRepository(CommonRepository.class)
                .my(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<My>(ArtUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(My bean) {
                        // Only a status of 1 updates the stored VIP grade; any other status leaves
                        // it as it was.
                        if (bean.getStatus() == 1) {
                            LogUtils.e("当前等级：" + bean.getVip_grade());
                            ProjectSPUtils.setVIP_GRADE(bean.getVip_grade());
                        }
                    }


                });
        // Called last, so the first data load finds every adapter and listener in place.
        initData();
    }


    /**
     * Public entry for loading the page; any exception thrown while starting the load is printed
     * and otherwise ignored.
     */
    public void initData() {
        try {
            netData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.systemNoticeIv, R.id.more_article, R.id.more_poster, R.id.more_video})
    public void onclick(View view) {

        // Header taps: the notice icon and the three "more" links each open their list screen. The
        // article link uses the chooser entry with 0, not the plain article screen that a tab
        // opens.
        switch (view.getId()) {
            case R.id.systemNoticeIv:  //消息中心
                startActivity(new Intent(mContext, SystemNoticeActivity.class));
                break;
            case R.id.more_article:
                ArticleActivity.startChooseArticleActivity(mContext, 0);
                break;
            case R.id.more_poster:
                MainPosterActivity.startMainPosterActivity(mContext);
                break;
            case R.id.more_video:
                HomeFragment.this.startActivity(new Intent(getActivity(), VideoIndexActivity.class));
                break;
        }
    }

    private void netData() {
        // A response preloaded elsewhere is shown once and then cleared, so every later call,
        // including pull-to-refresh, goes to the network. This path skips the loading dialog and
        // does not touch the refresh spinner.
        if (NetDataUtils.firstIndexindexResponse != null) {
            showNetData(NetDataUtils.firstIndexindexResponse);
            NetDataUtils.firstIndexindexResponse = null;
            return;
        }


        String token = "" + SPUtils.getInstance().getString("ustoken");
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
                .repositoryManager()
                .createRepository(CommonRepository.class)
                .Indexindex(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    // The subscribeOn(mainThread) placed after this step makes showLoading run on
                    // the main thread. The request itself still runs on io, because the
                    // subscribeOn nearest the source wins.
                    showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loading dialog and
                    // the refresh spinner are always cleared once the request ends.
                    hideLoading();
                    swipeLL.setRefreshing(false);
                })
                .subscribe(new ErrorHandleSubscriber<IndexindexResponse>(ArtUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(IndexindexResponse response) {
                        showNetData(response);
                    }
                });

    }

    private void showNetData(IndexindexResponse imIndexindexResponse) {
        IndexindexResponse response = imIndexindexResponse;
        // Only a status of 1 fills the page; any other status shows the response's info as a toast
        // and leaves the current content unchanged.
        if (response.getStatus() == 1) {
            mIndexindexResponse = response;
            //可以填充数据
            List<LocalImageHolderView2.BannerBean> bannerList = new ArrayList<>();
            // Each banner item is copied into the holder's own bean, with url_title becoming the
            // title. The list keeps the response order.
            for (int i = 0; i < response.getBanner().size(); i++) {
                LocalImageHolderView2.BannerBean holderBean = new LocalImageHolderView2.BannerBean();
                IndexindexResponse.BannerBean bannerBean = response.getBanner().get(i);
                holderBean.setCode(bannerBean.getCode());
                holderBean.setImg(bannerBean.getImg());
                holderBean.setTitle(bannerBean.getUrl_title());
                holderBean.setUrl(bannerBean.getUrl());
                bannerList.add(holderBean);
            }
            // Pages slide over 1000 ms and turn on their own every 5000 ms.
            topBanner.setScrollDuration(1000);
            topBanner.startTurning(5000L);
            topBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new LocalImageHolderView2();
                }
            }, bannerList);

            // Two indicator drawables: the first marks normal pages and the second the selected
            // one.
            topBanner.setPageIndicator(new int[]{
                    R.drawable.shape_indicator_normal, R.drawable.shape_indicator_selected});
            mTopGrAdapter.setNewData(response.getGetTab());
            //去掉所有View
            view_flipper.removeAllViews();
            view_flipper.setFlipInterval(2000);
            view_flipper.startFlipping();


            banner_article.setScrollDuration(1000);
            banner_article.startTurning(5000L);
            List<IndexindexResponse.ArticleBean> list_article = response.getArticle();
            List<Job.ArticleBean> list_bean = new ArrayList<>();
            // A missing article list becomes an empty one, so the loop and the banner get an empty
            // list instead of failing.
            if (list_article == null) {
                list_article = new ArrayList<>();
            }
            for (int i = 0; i < list_article.size(); i++) {
                IndexindexResponse.ArticleBean bean = list_article.get(i);
                // Each article is copied field by field into a Job.ArticleBean, the type handed to
                // the article banner pages.
                Job.ArticleBean articleBean = new Job.ArticleBean();
                articleBean.setCreate_time(bean.getCreate_time());
                articleBean.setDes(bean.getDes());
                articleBean.setId(bean.getId());
                articleBean.setImg(bean.getImg());
                articleBean.setTitle(bean.getTitle());
                articleBean.setUrl(bean.getUrl());
                articleBean.setUrl_title(bean.getUrl_title());
                list_bean.add(articleBean);
            }
            banner_article.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new WorkArticleBannerView();
                }
            }, list_bean);
            banner_article.setPageIndicator(new int[]{
                    R.drawable.shape_indicator_normal, R.drawable.shape_indicator_selected});

            // Every call builds a new horizontal adapter, so a refresh replaces the poster row
            // completely.
            poster_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<IndexindexResponse.PosterBean, BaseViewHolder>(R.layout.work_main_item_poster) {
                @Override
                protected void convert(BaseViewHolder helper, IndexindexResponse.PosterBean item) {
                    // The use count is boxed to an Integer so printNoNull can format it.
                    helper.setText(R.id.numTv, StringPrintUtilsKt.printNoNull(Integer.valueOf(item.getUse_num())));
                    helper.setText(R.id.contentTv, StringPrintUtilsKt.printNoNull(item.getUse_des()));
                    ImageView imageImg = helper.getView(R.id.imageImg);
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                            .url(item.getImg())
                            .isCenterCrop(true)
                            .placeholder(R.drawable.image_empty00)
                            .imageView(imageImg)
                            .build());

                }
            };
            poster_rv.setAdapter(baseQuickAdapter);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The poster is read from this adapter's own data, so the position lines up
                    // with the row shown. Its id opens the poster editor.
                    IndexindexResponse.PosterBean posterBean = (IndexindexResponse.PosterBean) baseQuickAdapter.getData().get(position);
                    EditPosterActivity.startEditPosterActivity(mContext, posterBean.getId());
                }
            });
            // The data is set after the click listener, so taps on the first items already work.
            baseQuickAdapter.setNewData(response.getPoster());
            recyVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            List<IndexindexResponse.VideoBean> video_bean = response.getVideo();
            // A missing video list becomes an empty one before it is given to the adapter.
            if (video_bean == null) {
                video_bean = new ArrayList<>();
            }

            // The video adapter gets its list at construction, so the row shows the items as soon
            // as it is set on recyVideo.
            BaseQuickAdapter<IndexindexResponse.VideoBean, BaseViewHolder> videoAdapter = new BaseQuickAdapter<IndexindexResponse.VideoBean, BaseViewHolder>(R.layout.item_video_lib2, video_bean) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, IndexindexResponse.VideoBean item) {
                    ImageView imageView = helper.getView(R.id.item_video_lib_image);
                    // The empty-string prefix turns each value into a String, including a null
                    // title or count.
                    helper.setText(R.id.item_video_lib_tv, "" + item.getTitle());
                    helper.setText(R.id.num1, "" + item.getViews_num());
                    helper.setText(R.id.textShareNum, "" + item.getShare_num());
                    ImageView ic_share = helper.getView(R.id.ic_video_share_Iv);
                }
            };
            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            recyVideo.setAdapter(videoAdapter);

        } else {
            ToastUtils.showShort(StringPrintUtilsKt.printNoNullNetRet(response.getInfo()));
        }

    }


    private void videoInfo(String id, String share, int position, List<IndexindexResponse.VideoBean> lists) {

    }

    class TopGrAdapter extends BaseQuickAdapter<IndexindexResponse.GetTabBean, BaseViewHolder> {

        public TopGrAdapter(int layoutResId, @Nullable List<IndexindexResponse.GetTabBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexindexResponse.GetTabBean item) {
            // Tab images are loaded with ACacheUtils.context, center-cropped, and show
            // image_empty00 until the load finishes.
            ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).imageLoader().loadImage(ACacheUtils.context, ImageConfigImpl.builder()
                    .url(item.getImg())
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView((ImageView) helper.getView(R.id.imageImg))
                    .build());
            // The tab name goes through printNoNull before it is set as the title.
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, StringPrintUtilsKt.printNoNull(item.getName()));

            LinearLayout ll = helper.getView(R.id.ll);
        }
    }

}
