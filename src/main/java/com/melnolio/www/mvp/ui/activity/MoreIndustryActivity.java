/*
 * Lists posters for one industry, or for all of them when the incoming id is "-1", in a two-column
 * grid with paging, pull-to-refresh and three sort tabs. The id, order and curPage fields make up
 * the query sent by posterCate. onRefresh resets the query to page 1, and the load-more callback
 * advances it by one page. Each response also brings the category list, which feeds a popup grid
 * anchored under the category bar; picking a category changes the id and reloads. A failed
 * load-more rolls curPage back, so the same page is requested again next time.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.BaseViewModel;
import com.melnolio.www.app.base.MyBaseViewBindingActivity;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.utils.DividerGridItemDecoration;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.databinding.ActivityMoreIndustryBinding;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterCate;
import com.melnolio.www.mvp.ui.adapter.MainPosterListAdapter;
import com.luck.picture.lib.tools.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 全部行业的列表
 */

public class MoreIndustryActivity extends MyBaseViewBindingActivity<ActivityMoreIndustryBinding,BaseViewModel> implements SwipeRefreshLayout.OnRefreshListener{
    
    /**
     * Category id sent with each request. It comes from the intent and is replaced when a category
     * is picked in the popup.
     */
    private String id;
    /**
     * One-based page number. It is reset to 1 by onRefresh, raised before each load-more request,
     * and lowered again if that request fails.
     */
    private int curPage = 1;
    /**
     * Page size, overwritten from the server's pageSize on each successful response. A page
     * shorter than this marks the end of the list.
     */
    private int PARGE_MAX_ROW = 10;
    private MainPosterListAdapter mAdapter;
    private View noDataView;
    /**
     * True while a load-more request is pending. It decides whether the result is appended or
     * replaces the list, and whether a failure rolls back curPage.
     */
    private boolean isOnLoadMore;
    /**
     * Categories from the latest successful response. They are handed to the popup adapter each
     * time the popup is opened.
     */
    private List<PosterCate.CateBean> cateList;
    /**
     * Popup grid adapter. It stays null until the popup first builds its content in onCreate.
     */
    private BaseQuickAdapter adapter;
    private BasePopupView industryDialog;
    /**
     * Sort order sent to the server: 0 for the all tab, 1 for newest, 2 for hottest.
     */
    private int order;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_more_industry;
    }

    @Override
    public void myBaseActivityInitData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        viewDataBinding.name.setText(name);
        // The "-1" id stands for all industries, so the intent's name is replaced with the all
        // label.
        if("-1".equals(id)){
            order = 0;
            viewDataBinding.name.setText("全部");
        }
        initDialog();
        initAdapter();
        // Loads page 1 right away, which also fills cateList for the popup.
        posterCate();
        viewDataBinding.name.setOnClickListener(clickListener);
        viewDataBinding.all.setOnClickListener(clickListener);
        viewDataBinding.newest.setOnClickListener(clickListener);
        viewDataBinding.hottest.setOnClickListener(clickListener);
        viewDataBinding.back.setOnClickListener(clickListener);
        viewDataBinding.llSearch.setOnClickListener(clickListener);
        viewDataBinding.srl.setOnRefreshListener(this);
        viewDataBinding.srl.setColorSchemeColors(ContextCompat.getColor(this,R.color.textSeven));
    }

    /**
     * Each sort tab sets order, highlights itself in orange, greys the other two tabs, and reloads
     * from page 1. The category id is kept.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all:
                    order = 0;
                    viewDataBinding.all.setTextColor(getResources().getColor(R.color.orange));
                    viewDataBinding.newest.setTextColor(getResources().getColor(R.color.textSecond));
                    viewDataBinding.hottest.setTextColor(getResources().getColor(R.color.textSecond));
                    onRefresh();
                    break;
                case R.id.ll_search:
                    startActivity(new Intent(MoreIndustryActivity.this, PosterSearchActivity.class));
                    break;
                case R.id.newest:
                    order = 1;
                    viewDataBinding.newest.setTextColor(getResources().getColor(R.color.orange));
                    viewDataBinding.all.setTextColor(getResources().getColor(R.color.textSecond));
                    viewDataBinding.hottest.setTextColor(getResources().getColor(R.color.textSecond));
                    onRefresh();
                    break;
                case R.id.hottest:
                    order = 2;
                    viewDataBinding.hottest.setTextColor(getResources().getColor(R.color.orange));
                    viewDataBinding.all.setTextColor(getResources().getColor(R.color.textSecond));
                    viewDataBinding.newest.setTextColor(getResources().getColor(R.color.textSecond));
                    onRefresh();
                    break;
                case R.id.name:
                    industryDialog.show();
                    // On the first show the adapter is still null; the popup's onCreate then loads
                    // cateList itself.
                    if(adapter != null){
                        adapter.setNewData(cateList);
                    }
                    break;
                case R.id.back:
                    finish();
                    break;


            }

        }
    };

    private void initDialog() {
        industryDialog = new XPopup.Builder(mContext).atView(viewDataBinding.placeCateLL)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new PartShadowPopupView(mContext) {
                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.dialog_industry;
                    }

                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        RecyclerView recyclerView = findViewById(R.id.recyclerView);

                        // The categories are shown three per row, and the active one (act equal to
                        // 1) is drawn in orange.
                        recyclerView.setLayoutManager(new GridLayoutManager(MoreIndustryActivity.this.mContext,3));
                        adapter = new BaseQuickAdapter<PosterCate.CateBean, BaseViewHolder>(R.layout.item_industry,new ArrayList()) {
                            @Override
                            protected void convert(BaseViewHolder holder, PosterCate.CateBean cate_bean) {
                                if(cate_bean.getAct() == 1){
                                    holder.setTextColor(R.id.name, getResources().getColor(R.color.orange));
                                }else{
                                    holder.setTextColor(R.id.name, getResources().getColor(R.color.textSecond));
                                }

                                holder.setText(R.id.name, cate_bean.getName());
                            }
                        };
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                PosterCate.CateBean cateBean = (PosterCate.CateBean) adapter.getData().get(position);
                                // Picking a category replaces the id but keeps the current sort
                                // order, then reloads from page 1.
                                id = cateBean.getId();
                                onRefresh();
                                industryDialog.dismiss();
                                viewDataBinding.name.setText(cateBean.getName());
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        adapter.setNewData(cateList);

                    }
                });
    }

    private void initAdapter() {
        // Spacing of 8 dp, converted to pixels, is used both across and down the two-column grid.
        int space = (int) DeviceUtils.dpToPixel(mContext, 8);
        viewDataBinding.recyclerView.addItemDecoration(new DividerGridItemDecoration(2, space, space, true));
        viewDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The empty-state view is built once and set on the adapter only when a request fails or
        // returns a bad status.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "", null);
        mAdapter = new MainPosterListAdapter(R.layout.item_search_poster, new ArrayList<>());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag and page are set before the request so that onNext appends the result
                // and a failure can undo the increment.
                isOnLoadMore = true;
                curPage++;
                posterCate();
            }
        });
        viewDataBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PosterCate.DataBean item = (PosterCate.DataBean) adapter.getData().get(position);
                //调转编辑海报
                EditPosterActivity.startEditPosterActivity(mContext,item.getId());
            }
        });

    }

    /**
     * Requests one page for the current page, id and order, then appends it or replaces the list
     * depending on isOnLoadMore.
     */
    private void posterCate() {
        viewDataBinding.srl.setVisibility(View.VISIBLE);
        SPUtils.getInstance().getString("ustoken");
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .posterCate(curPage, id+"",order)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                     // The loading dialog is shown on the main thread, like the loading call in
                     // MessageSetActivity. doFinally hides it and stops the pull-to-refresh
                     // spinner after success or error.
                     enablemSwipeRefreshLayout();
                })//订阅后 发送请求前 回调
                .subscribeOn(AndroidSchedulers.mainThread())//表示这个操作在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> disenablemSwipeRefreshLayout())//当前的Observable所有事件完成之后进行回调
                .subscribe(new ErrorHandleSubscriber<PosterCate>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    @Override
                    public void onNext(PosterCate cate_bean) {
                        // Only status 1 counts as success.
                        if (cate_bean != null && cate_bean.getStatus() == 1) {
                            PARGE_MAX_ROW = cate_bean.getPage().getPageSize();
                            cateList = cate_bean.getCate();
                            List<PosterCate.DataBean> newData = cate_bean.getData();
                            if (isOnLoadMore) {
                                isOnLoadMore = false;
                                mAdapter.loadMoreComplete();
                                mAdapter.addData(newData);
                            } else {
                                mAdapter.setNewData(newData);
                            }

                            // End detection: with a pageSize of 10, a page of 7 items calls
                            // loadMoreEnd, while a full page of 10 leaves load-more open. An empty
                            // page always ends it.
                            if (newData.size() > 0) {
                                mAdapter.loadMoreComplete();
                                if (newData.size() < PARGE_MAX_ROW) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A null body or a status other than 1 fails a pending load-more and
                            // shows the empty view. The server message is shown only when a body
                            // exists.
                            onLoadMoreFailed();
                            mAdapter.setEmptyView(noDataView);
                            if (cate_bean != null) {
                                ToastUtils.showShort(StringPrintUtilsKt.printNoNullNetRet(cate_bean.getInfo()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The page rollback happens before super.onError hands the error to the
                        // shared rxErrorHandler.
                        onLoadMoreFailed();
                        super.onError(t);
                    }
                });
    }

    /**
     * Does nothing unless a load-more is pending. For example, if page 3 fails, curPage returns to
     * 2, so the next load-more asks for page 3 again.
     */
    private void onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false;
            curPage--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Shows the loading dialog with setDialog1 while a page request runs.
     */
    private void enablemSwipeRefreshLayout() {
        LoadingDialog.getInstance().setDialog1(MoreIndustryActivity.this,"");
    }

    private void disenablemSwipeRefreshLayout() {
        viewDataBinding.srl.setRefreshing(false);
        viewDataBinding.srl.setEnabled(true);
        LoadingDialog.getInstance().dismissDialog();
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        isOnLoadMore = false;
        posterCate();
    }


    @Override
    public BaseViewModel getViewModel() {
        // Returns null; this screen reads its data straight from CommonRepository.
        return null;
    }
}
