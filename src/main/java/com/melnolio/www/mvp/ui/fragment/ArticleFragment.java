/*
 * Lists the articles of one category, ten per page, loaded straight from CommonRepository. The
 * arguments decide the layout: the header shows unless showHeader is false, the footer shows in
 * choose mode or when showFooter is true, and the build button is hidden in choose mode. In choose
 * mode a tap only moves the chosen index and redraws the list, and the footer button reads that
 * index to post the article. Outside choose mode a tap opens the article URL in MyWebViewActivity.
 * A refresh clears the choice, so a pick never points into a replaced list.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.ArticleFragmentPresenter;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.PublicAcBuildActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * One category page of the hot articles (HotNewsFragmentback): the articles of ad/get for the
 * category, ten per page. Views are bound by the committed ArticleFragment_ViewBinding. Tapping an
 * article opens it; in choose mode it is ticked instead and btnArticle2 hands it on as
 * BaseEvent("ArticleData", article) and closes the screen. btnArticle opens PublicAcBuildActivity.
 */
public class ArticleFragment extends BaseFragment<ArticleFragmentPresenter> implements IView {

    /**
     * The requested page size. A response shorter than this marks the last page.
     */
    private static final int PAGE_SIZE = 10;

    public static ArticleFragment newInstance(int tab_id, int cate_id, boolean showHeader, boolean showFooter, boolean isChoose) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putInt("tab_id", tab_id);
        args.putInt("cate_id", cate_id);
        args.putBoolean("showHeader", showHeader);
        args.putBoolean("showFooter", showFooter);
        args.putBoolean("isChoose", isChoose);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These views are not looked up in this class. They must be set before initData, which uses
     * each of them without a null check.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeLayout;
    RelativeLayout viewHeader;
    View viewFooter;
    TextView textCate;
    Button btnArticle;
    RecyclerView cateLL;
    FrameLayout showDialogChangeLL;

    private int tabId;
    private int cateId;
    private boolean isChoose;
    private int page = 1;
    /**
     * The data index of the picked article, with -1 meaning none. It is only used in choose mode
     * and is reset on every refresh.
     */
    private int chosen = -1;
    private BaseQuickAdapter<AdGet.DataBean, BaseViewHolder> adapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tabId = args.getInt("tab_id", 0);
        cateId = args.getInt("cate_id", 0);
        isChoose = args.getBoolean("isChoose", false);
        // showHeader defaults to true and showFooter to false, so a fragment created without
        // arguments shows only the header.
        viewHeader.setVisibility(args.getBoolean("showHeader", true) ? View.VISIBLE : View.GONE);
        viewFooter.setVisibility(isChoose || args.getBoolean("showFooter", false) ? View.VISIBLE : View.GONE);
        btnArticle.setVisibility(isChoose ? View.GONE : View.VISIBLE);
        // The category row is always hidden. The label reads 全部 for category 0 and otherwise 分类
        // followed by the id, for example 分类 5.
        cateLL.setVisibility(View.GONE);
        textCate.setText(cateId == 0 ? "全部" : "分类 " + cateId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<AdGet.DataBean, BaseViewHolder>(R.layout.item_article, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AdGet.DataBean item) {
                helper.setText(R.id.title, item.getTitle());
                // Adapter position minus the header count gives the data index, which is how
                // chosen is stored. For example, with one header the row at adapter position 3 is
                // data index 2. The tick shows only on the chosen row in choose mode, and every
                // other row hides it.
                helper.setGone(R.id.chooseTv, isChoose && helper.getAdapterPosition() - getHeaderLayoutCount() == chosen);
                ImageView image = helper.getView(R.id.imageImg);
                Glide.with(mContext).load(item.getImg()).into(image);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            AdGet.DataBean item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (isChoose) {
                // Redraws every row, so the old tick disappears and the new one is shown.
                chosen = position;
                adapter.notifyDataSetChanged();
            } else {
                MyWebViewActivity.startMyWebViewActivity(mContext, item.getTitle(), item.getUrl());
            }
        });
        adapter.setOnLoadMoreListener(() -> load(false));
        swipeLayout.setOnRefreshListener(() -> load(true));
        load(true);
    }

    /**
     * Handles btnArticle and btnArticle2. Any other view id does nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnArticle) {
            startActivity(new Intent(mContext, PublicAcBuildActivity.class));
        } else if (id == R.id.btnArticle2) {
            // If nothing has been picked, or the pick no longer maps to a row, a toast asks the
            // user to choose and nothing is posted.
            AdGet.DataBean item = chosen < 0 ? null : adapter.getItem(chosen);
            if (item == null) {
                ToastUtils.showShort("请选择文章");
                return;
            }
            EventBus.getDefault().post(new BaseEvent("ArticleData", item));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
            // The old index would point into a list that is about to be replaced, so the choice is
            // cleared before the request is sent.
            chosen = -1;
        }
        // Category 0 falls back to the tab id. The request runs on the io scheduler, is retried
        // through RetryWithDelay, and reports its result on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository.class)
                .adGet(cateId != 0 ? cateId : tabId, page, PAGE_SIZE, "", "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal, so the pull-to-refresh spinner never
                    // stays on.
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<AdGet>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(AdGet response) {
                        // adapter is null after onDestroyView, so a late response is dropped.
                        if (adapter == null) {
                            return;
                        }
                        // Any status other than 1 shows the server's info text and ends load-more,
                        // leaving page unchanged.
                        if (response.getStatus() != 1) {
                            ToastUtils.showShort(response.getInfo());
                            adapter.loadMoreEnd();
                            return;
                        }
                        List<AdGet.DataBean> data = response.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (refresh) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                        // For example, 10 rows keep load-more open for page 2, while 4 rows end
                        // it.
                        if (data.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Advances only after a successful page, so a failed request never skips a
                        // page.
                        page++;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Ends load-more after the app's error handler has reported the failure.
                        super.onError(t);
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A late network callback checks this field and returns without touching the list.
        adapter = null;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public ArticleFragmentPresenter obtainPresenter() {
        // As in MyArticleFragment: no presenter, requests go straight to CommonRepository.
        return null;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Messages are only null-checked here; this page handles none of them.
        Preconditions.checkNotNull(message);
    }
}
