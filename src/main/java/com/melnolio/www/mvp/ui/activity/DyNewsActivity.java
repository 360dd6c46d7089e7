/*
 * Shows the user's message list. The layout is inflated from activity_dy_news, then initData sets
 * up the views and sends a single request through CommonRepository.postUnNews. The result arrives
 * on the main thread and either fills DynamicNewAdapter or swaps in the shared no-data view, with
 * a toast of the server's info text when the status is not 1. There is no paging or refresh, so
 * the list loads once each time the activity is created.
 */
package com.melnolio.www.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.DyNewsModel;
import com.melnolio.www.mvp.ui.adapter.DynamicNewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DyNewsActivity extends MyBaseActivity {

    private View mViewBar;
    private RecyclerView mRecycler;
    private DynamicNewAdapter mDynamicNewAdapter;
    private View noDataView;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dy_news;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views and the adapter must exist before getNews, because its subscriber writes into
        // mDynamicNewAdapter and noDataView.
        initView();
        getNews();

    }

    private void initView() {
        mViewBar = findViewById(R.id.main_view_bar);
        mRecycler = findViewById(R.id.recycle_view_a);
        ImmersionBar.with(this).statusBarView(mViewBar).init();
        setTitle("消息");
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDynamicNewAdapter = new DynamicNewAdapter();
        mRecycler.setAdapter(mDynamicNewAdapter);
        // Built once and reused as the adapter's empty view, both when the list is empty and when
        // the status is not 1.
        noDataView = DataStatusViewUtils.getView(this, 3, "", null);


    }

    private void getNews() {
        // The network call runs on an io thread. The later subscribeOn(mainThread) makes
        // showLoading in doOnSubscribe run on the main thread. Results are observed on the main
        // thread, and hideLoading runs in doFinally whether the stream completes or fails. Errors
        // left after the retries go to the app's rxErrorHandler.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .postUnNews(
                )
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))// 超时重新请求次数
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<DyNewsModel>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(DyNewsModel model) {

                        // Status 1 with a non-empty list replaces the adapter data, and status 1
                        // with an empty list shows the no-data view.
                        if (model.getStatus() == 1) {
                            if (model.getLists() != null) {
                                if (model.getLists() != null && model.getLists().size() > 0) {
                                    mDynamicNewAdapter.setNewData(model.getLists());
                                } else {
                                    mDynamicNewAdapter.setEmptyView(noDataView);
                                }

                            }
                        } else {
                            mDynamicNewAdapter.setEmptyView(noDataView);
                            ToastUtils.showShort(model.getInfo());
                        }

                    }
                });
    }

}
