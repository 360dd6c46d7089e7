/*
 * Shows a poster search screen. It keeps a search history of up to 50 keywords in
 * SharedPreferences as a JSON list, and shows that history as tappable chips. Search results
 * appear in a paged two-column grid. A search from the keyboard, a chip tap or a pull-to-refresh
 * resets curPage to 1 and calls searchPoster. Load-more increments curPage, and onLoadMoreFailed
 * rolls it back. The fields curPage, mKeyword and isOnLoadMore are shared between these triggers
 * and the response handler, which uses isOnLoadMore to decide whether to append or replace
 * results.
 */
package com.melnolio.www.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.BaseViewModel;
import com.melnolio.www.app.base.MyBaseViewBindingActivity;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.PosterSearchResponse;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.utils.DividerGridItemDecoration;
import com.melnolio.www.app.utils.GSONUtil;
import com.melnolio.www.app.utils.LogUtils;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.databinding.ActivityPosterSearchBinding;
import com.melnolio.www.mvp.model.CommonRepository;
import com.luck.picture.lib.tools.SPUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Screen with two states: the history panel (llHistory) is shown while the box is empty, and the
 * results list (mSwipeRefreshLayout) is shown once a search runs.
 */
public class PosterSearchActivity extends MyBaseViewBindingActivity<ActivityPosterSearchBinding, BaseViewModel> {

    private BaseQuickAdapter<PosterSearchResponse.ListBean, BaseViewHolder> mAdapter;
    /**
     * One-based page number sent with the request; callers set it before calling searchPoster.
     */
    private int curPage = 1;
    /**
     * Rows per page, overwritten by the server's page size on each successful response; a page
     * shorter than this is treated as the last page.
     */
    private int PARGE_MAX_ROW = 10;
    private TextView tip;
    /**
     * True only while a load-more request is outstanding; the response and failure handlers read
     * it and reset it.
     */
    private boolean isOnLoadMore;
    /**
     * Keyword of the search that is currently shown. Load-more pages continue this keyword.
     */
    private String mKeyword = "";
    private View noDataView;
    private TextView tvResult;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_poster_search;
    }

    @Override
    public void myBaseActivityInitData(@Nullable Bundle savedInstanceState) {
        upDateList();
        initEditSearch();
        initPosterAdapter();
        viewDataBinding.mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.textSeven));
        viewDataBinding.back.setOnClickListener(v -> finish());
        viewDataBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing history stores an empty list and then redraws the chips, so the flow
                // layout ends up empty.
                List<String> strings=new ArrayList<>();
                setPosterSearch(strings);
                upDateList();
            }
        });

    }

    private void initPosterAdapter() {
        // A refresh always restarts from page 1 with the text currently in the box, and load-more
        // is switched off for the duration of the refresh.
        viewDataBinding.mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mAdapter.setEnableLoadMore(false);
            curPage = 1;
            searchPoster();
        });
        int space = (int) DeviceUtils.dpToPixel(mContext, 8);
        viewDataBinding.rvPoster.addItemDecoration(new DividerGridItemDecoration(3, space, space, true));
        viewDataBinding.rvPoster.setLayoutManager(new GridLayoutManager(this, 2));
        noDataView =  DataStatusViewUtils.getView(mActivity, 3, "", null);
        View headView = View.inflate(this, R.layout.item_head_poster_search, null);
         tip = headView.findViewById(R.id.tip);
        tvResult = headView.findViewById(R.id.tv_result);
        // Each cell binds use count, description and image from a ListBean; the type marker is
        // visible only when type is 1.
        mAdapter = new BaseQuickAdapter<PosterSearchResponse.ListBean, BaseViewHolder>(
                R.layout.item_search_poster) {

            @Override
            protected void convert(BaseViewHolder holder, PosterSearchResponse.ListBean item) {
                holder.setText(R.id.num, StringPrintUtilsKt.printNoNull(item.getUse_num()));
                holder.setText(R.id.des, StringPrintUtilsKt.printNoNull(item.getUse_des()));
                ImageView iv = holder.getView(R.id.imageImg);
                if (item.getType() == 1) {
                    holder.setVisible(R.id.type, true);
                } else {
                    holder.setVisible(R.id.type, false);
                }
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(item.getImg()).isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00).imageView(iv).build());
            }
        };
        // The header holds the no-results tip and the result description text, so it scrolls with
        // the grid.
        mAdapter.addHeaderView(headView);
        viewDataBinding.rvPoster.setAdapter(mAdapter);
        // The page is advanced before the request; if the request fails, onLoadMoreFailed steps it
        // back, so a retry asks for the same page again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isOnLoadMore = true;
                curPage += 1;
                searchPoster();
            }
        });
    }

    private void initEditSearch() {
        viewDataBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box swaps back to the history panel at once, without waiting for a
                // search.
                if (TextUtils.isEmpty(s.toString())) {
                    viewDataBinding.llHistory.setVisibility(View.VISIBLE);
                    viewDataBinding.mSwipeRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        viewDataBinding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action id 3 is the IME search action; other editor actions are ignored, and
                // returning false leaves default handling in place.
                if (i == 3) {
                    if (TextUtils.isEmpty(viewDataBinding.searchEt.getText().toString().trim())) {
                        ToastUtils.showShort("请输入关键字");
                        viewDataBinding.llHistory.setVisibility(View.VISIBLE);
                        viewDataBinding.mSwipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        List<String> posterSearch = getPosterSearch();
                        // Duplicates are not stored again, so a repeated keyword keeps its old
                        // position in the history.
                        if (!posterSearch.contains(viewDataBinding.searchEt.getText().toString())) {
                            posterSearch.add(viewDataBinding.searchEt.getText().toString());
                        }
                        // At most one entry is added per search, so a single removal of the oldest
                        // entry (index 0) keeps the cap; for example, 50 stored entries plus a new
                        // one gives 51, which is trimmed back to 50.
                        if (posterSearch.size() > 50) {
                            posterSearch.remove(0);
                        }
                        setPosterSearch(posterSearch);
                        upDateList();
                        curPage = 1;
                        searchPoster();
                        DeviceUtils.hideSoftKeyboard(PosterSearchActivity.this, viewDataBinding.searchEt);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Uses the current text of searchEt as the keyword for page 1, and the shown keyword for later
     * pages, with the current curPage. Callers set curPage before calling this.
     */
    private void searchPoster() {
        // Later pages reuse mKeyword, so text typed after the first page without submitting it
        // does not change the query being paged.
        if (curPage == 1) {
            mKeyword = viewDataBinding.searchEt.getText().toString();
        }
        viewDataBinding.llHistory.setVisibility(View.GONE);
        viewDataBinding.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        SPUtils.getInstance().getString("ustoken");
        // The first subscribeOn runs the request on the IO scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and therefore the spinner and loading UI,
        // run on the main thread. doFinally restores the UI on both success and error.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class)
                .PosterSearch(curPage + "", mKeyword)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> enablemSwipeRefreshLayout())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    disenablemSwipeRefreshLayout();
                    removeFirstView();
                })
                .subscribe(new ErrorHandleSubscriber<PosterSearchResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    @Override
                    public void onError(Throwable t) {
                        // Roll back the load-more page before the shared error handler reports the
                        // failure.
                        onLoadMoreFailed();
                        super.onError(t);
                    }

                    @Override
                    public void onNext(PosterSearchResponse posterSearchBean) {
                        // Only a non-null response with status 1 is treated as success; anything
                        // else shows the no-data view and the server's info message.
                        if ((posterSearchBean != null) && (posterSearchBean.getStatus() == 1)) {
                            tvResult.setText(posterSearchBean.getDesc());
                            PARGE_MAX_ROW = posterSearchBean.getPage().getPageSize();
                            List<PosterSearchResponse.ListBean> list = posterSearchBean.getList();
                            if (isOnLoadMore) {
                                isOnLoadMore = false;
                                mAdapter.loadMoreComplete();
                                // An empty load-more page ends paging and keeps the results
                                // loaded earlier.
                                if (list.size() > 0) {
                                    netLogE("加载更多，updateRecyclerView");
                                    tip.setVisibility(View.GONE);
                                    mAdapter.loadMoreComplete();
                                    mAdapter.addData(list);
                                    // Example: with a page size of 10, a load-more page of 7 items
                                    // is appended and paging is then ended.
                                    if (list.size() < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + list.size());
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    netLogE("加载更多，没有数据");
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                if (list.size() > 0) {
                                    netLogE("刷新，添加数据");
                                    tip.setVisibility(View.GONE);
                                    mAdapter.setNewData(list);
                                    if (list.size() < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + list.size());
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    netLogE("刷新，没有数据");
                                    tip.setVisibility(View.VISIBLE);
                                    mAdapter.setNewData(posterSearchBean.getRecommend_list());
                                    mAdapter.loadMoreEnd();
                                }
                            }

                        } else {
                            mAdapter.setEmptyView(noDataView);
                            // A non-success reply on a load-more request is rolled back the same
                            // way as a network error.
                            onLoadMoreFailed();
                            if (posterSearchBean != null) {
                                ToastUtils.showShort(StringPrintUtilsKt.printNoNullNetRet((posterSearchBean.getInfo())));
                            }

                        }
                    }
                });
    }


    /**
     * Does nothing for page-1 requests; for load-more it undoes the increment (for example, page 3
     * goes back to 2) and shows the adapter's retry state.
     */
    private void onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false;
            curPage -= 1;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Rebuilds every history chip from storage; it is called at start-up, after each search and
     * after clearing the history.
     */
    private void upDateList() {
        List<String> posterSearch = getPosterSearch();
        viewDataBinding.flowLayout.removeAllViews();
        for (String sc : posterSearch) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            TextView tv = new TextView(mContext);
            // The TextView is added to the FrameLayout before its layout params are read, so
            // getLayoutParams returns non-null FrameLayout.LayoutParams whose margins can be set.
            frameLayout.addView(tv);
            int paddingX = ScreenUtils.dip2px(mContext, 14);
            int paddingY = ScreenUtils.dip2px(mContext, 6);
            tv.setPadding(paddingX, paddingY, paddingX, paddingY);
            tv.setTextColor(Color.parseColor("#555555"));
            tv.setTextSize(13);
            tv.setText(StringPrintUtilsKt.printNoNull(sc));
            tv.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 10);
            layoutParams.bottomMargin = ScreenUtils.dip2px(mContext, 10);
            // Tapping a chip fills the box with that keyword and runs a page-1 search; it does not
            // reorder the stored history.
            frameLayout.setOnClickListener(v -> {
                viewDataBinding.searchEt.setText(sc);
                curPage = 1;
                searchPoster();
                DeviceUtils.hideSoftKeyboard(this, viewDataBinding.searchEt);
            });
            viewDataBinding.flowLayout.addView(frameLayout);
            curPage = 1;

        }
    }

    /**
     * The refresh control is disabled while a request runs, so a pull cannot start a second
     * overlapping search.
     */
    private void enablemSwipeRefreshLayout() {
        viewDataBinding.mSwipeRefreshLayout.setRefreshing(true);
        viewDataBinding.mSwipeRefreshLayout.setEnabled(false);
        showLoading();
    }

    private void disenablemSwipeRefreshLayout() {
        // Any exception here is printed rather than thrown out of the doFinally callback.
        try {
            hideLoading();
            viewDataBinding.mSwipeRefreshLayout.setRefreshing(false);
            viewDataBinding.mSwipeRefreshLayout.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void netLogE(String content) {
        LogUtils.LogE("PosterSearchActivity", content);
    }

    //获取本地缓存搜索记录
    private ArrayList<String> getPosterSearch() {
        // Missing or unparsable history gives an empty list. A new mutable list is returned each
        // time, so callers can add or remove entries and then write it back with setPosterSearch.
        String strings = SPUtils.getInstance().getString("POSTER_HISTORY", "");
        ArrayList<String> stringList = new ArrayList<>();
        try {
            stringList.addAll(GSONUtil.getStringList(strings));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringList;

    }

    //保存本地缓存的搜索结果
    private void setPosterSearch(List<String> strings) {
        SPUtils.getInstance().put("POSTER_HISTORY", GSONUtil.toJson(strings));
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    /**
     * Plain holder with the same four fields the adapter reads from ListBean.
     */
    class PosterBean {
        private String use_num;
        private String use_des;
        private String img;
        private int type;

        public String getUse_num() {
            return use_num;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }

        public String getUse_des() {
            return use_des;
        }

        public void setUse_des(String use_des) {
            this.use_des = use_des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
