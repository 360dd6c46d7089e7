/*
 * Lists articles for picking, fetched ten at a time straight from CommonRepository without a
 * presenter. initData reads the ids, builds the list and wires tap, pull-to-refresh and load-more,
 * then fetches the first page. load keeps the page counter, replaces or appends rows and decides
 * whether more pages exist. onDestroyView clears the adapter and refresh layout, so a response
 * that arrives after the view is gone returns early.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.AdGet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Article picker page (ArticleChooseActivity, HotNewsChooseFragment): the articles of ad/get for
 * the category (or the tab when no category is given). Tapping one hands it on as
 * BaseEvent("ArticleData", article) and closes the picker.
 */
public class ArticleChooseFragment extends BaseFragment<IPresenter> implements IView {

    /**
     * The page size sent to ad/get. It is also the threshold for load-more: a page shorter than
     * this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Stores the ids in the fragment arguments, which survive recreation. initData reads them back
     * with 0 as the default.
     */
    public static ArticleChooseFragment newInstance(int tab_id, int cate_id, boolean isHot) {
        ArticleChooseFragment fragment = new ArticleChooseFragment();
        Bundle args = new Bundle();
        args.putInt("tab_id", tab_id);
        args.putInt("cate_id", cate_id);
        args.putBoolean("isHot", isHot);
        fragment.setArguments(args);
        return fragment;
    }

    private int tabId;
    private int cateId;
    /**
     * The next page to request, counted from 1. It is reset to 1 on refresh and advances only
     * after a successful response, so a failed page never moves the counter.
     */
    private int page = 1;
    private BaseQuickAdapter<AdGet.DataBean, BaseViewHolder> adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_choose, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing arguments behave the same as tab 0 and category 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tabId = args.getInt("tab_id", 0);
        cateId = args.getInt("cate_id", 0);
        View root = requireView();
        textEmpty = root.findViewById(R.id.textEmpty);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<AdGet.DataBean, BaseViewHolder>(R.layout.item_article_choose, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AdGet.DataBean item) {
                helper.setText(R.id.title, item.getTitle());
                ImageView image = helper.getView(R.id.imageImg);
                Glide.with(mContext).load(item.getImg()).into(image);
            }
        };
        recyclerView.setAdapter(adapter);
        // position is the data index. BaseQuickAdapter.getItem returns null when the position is
        // out of range, and that case is ignored.
        adapter.setOnItemClickListener((a, view, position) -> {
            AdGet.DataBean item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // The event is posted before the activity finishes, so an EventBus subscriber on the
            // opening screen receives the article. finish is skipped when the fragment is no
            // longer attached to an activity.
            EventBus.getDefault().post(new BaseEvent("ArticleData", item));
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        // Load-more fetches the next page and appends it to the list. Pull-to-refresh restarts at
        // page 1 and replaces the list.
        adapter.setOnLoadMoreListener(() -> load(false));
        swipeLayout.setOnRefreshListener(() -> load(true));
        // The first fetch runs as a refresh, so it asks for page 1 and replaces the adapter's
        // initial empty list.
        load(true);
    }

    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // A category id of 0 means no category was given, so the tab id is sent instead. The
        // request runs on the io scheduler, is retried through RetryWithDelay, and delivers its
        // result on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository.class)
                .adGet(cateId != 0 ? cateId : tabId, page, PAGE_SIZE, "", "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the refresh spinner
                    // stops in every case. swipeLayout is null once the view has been destroyed.
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<AdGet>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(AdGet response) {
                        // The view may have been destroyed while the request was running, because
                        // onDestroyView sets adapter to null.
                        if (adapter == null) {
                            return;
                        }
                        // Any status other than 1 is treated as a failure. The server's info text
                        // is toasted and load-more is ended, so the list stops asking for further
                        // pages.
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
                        // With PAGE_SIZE 10, a page of 7 items ends load-more and a full page of
                        // 10 keeps it open. In both cases page then moves from 1 to 2.
                        if (data.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        page++;
                        // Checks the whole list after the merge, not just this page. An empty
                        // later page therefore keeps the empty text hidden while earlier rows
                        // remain.
                        textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber passes the error to the app's RxErrorHandler. Ending
                        // load-more then takes the list out of its loading state, and page stays
                        // unchanged.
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
        // Clearing these references lets in-flight callbacks detect that the view has been
        // destroyed.
        adapter = null;
        swipeLayout = null;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public IPresenter obtainPresenter() {
        // There is no presenter: load sends requests to CommonRepository directly.
        return null;
    }

    @Override
    public void showMessage(String message) {
        // A null message fails immediately here. Any other message is shown as a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }
}
