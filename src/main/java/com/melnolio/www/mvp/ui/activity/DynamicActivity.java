/*
 * Shows the user's own posts as a paged list with pull-to-refresh and load-more. onRefresh and
 * onLoadMoreRequested only set pageIndex and call getData. Its subscriber uses pageIndex to decide
 * whether to replace or append the adapter data, and the server's page size to decide whether more
 * pages remain. A header row opens PublishDYActivity, the title-bar text opens DyNewsActivity, and
 * tapping an item opens DyDetailActivity with that item's id. A sticky DyEventbus event with its
 * delete flag set reloads the list from page one.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.app.utils.Globals;
import com.melnolio.www.app.view.StatusBarHeightView;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.DyEventbus;
import com.melnolio.www.mvp.model.entity.DynamicModel;
import com.melnolio.www.mvp.ui.adapter.DynamicAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private StatusBarHeightView mViewBar;
    private TextView mTextRight;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecycler;
    private DynamicAdapter mDynamicAdapter;
    /**
     * The 1-based page that getData requests. It is advanced before a load-more request and
     * stepped back if that request fails.
     */
    private int pageIndex = 1;
    /**
     * The page size reported by the last response, used to spot the final page. It stays 0 until
     * the first response arrives.
     */
    private int PARGE_MAX_ROW;


    public static void startDynamicActivity(Context context) {
        Intent intent = new Intent(context, DynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dynamic2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Guarded because EventBus throws if the same subscriber registers twice. Since upListUi
        // is sticky, registering also delivers the latest DyEventbus already posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeLayout.setOnRefreshListener(this);
        // Shows the refresh spinner for the first load, because onRefresh is called directly here
        // rather than by a swipe. onNext or onError turns it off.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    //订阅事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void upListUi(DyEventbus eventMessage) {
        // Only events flagged as a deletion reload the list; other DyEventbus events change
        // nothing here.
        if (eventMessage.isDelState())
            onRefresh();
    }

    private void initViews() {
        mViewBar = findViewById(R.id.main_view_bar);
        mTextRight = findViewById(R.id.txt_right);
        swipeLayout = findViewById(R.id.swipe_layout);
        mRecycler = findViewById(R.id.recycle_view_a);
        ImmersionBar.with(this).statusBarView(mViewBar).init();
        setTitle("我的动态");
        mTextRight.setText("消息");
        mTextRight.setOnClickListener(view -> ActivityUtils.startActivity(this, DyNewsActivity.class));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDynamicAdapter = new DynamicAdapter();
        mRecycler.setAdapter(mDynamicAdapter);

        // The header sits above the list items in the adapter and holds the add button that opens
        // the publish screen.
        View view = LayoutInflater.from(this).inflate(R.layout.item_dynamic_a, null, false);
        mDynamicAdapter.addHeaderView(view);
        view.findViewById(R.id.add_dy_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(DynamicActivity.this, PublishDYActivity.class);
            }
        });
        mDynamicAdapter.setEnableLoadMore(true);
        mDynamicAdapter.setOnLoadMoreListener(this);
        mDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item id is sent as a String extra under the key positionId.
                DynamicModel.Lists lists = mDynamicAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(DynamicActivity.this, DyDetailActivity.class);
                intent.putExtra("positionId", lists.getId() + "");
                Globals.log("xxxxxx getDetail 00 " + lists.getId());
                ActivityUtils.startActivity(intent);
            }
        });

    }


    public void getData() {
        // Requests the page held in pageIndex, sent as a string. The network call runs on io,
        // while showLoading and the result handling run on the main thread, and hideLoading runs
        // in doFinally.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository.class)
            .postDynamic(
                pageIndex+""
            ).subscribeOn(Schedulers.io())
            .retryWhen(
                new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))// 超时重新请求次数
            .doOnSubscribe(disposable -> showLoading())
            .subscribeOn(AndroidSchedulers.mainThread())//指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> hideLoading())
            .subscribe(
                new ErrorHandleSubscriber<DynamicModel>(ArtUtils.obtainAppComponentFromContext(this).
                    rxErrorHandler()) {
                    @Override
                    public void onNext(DynamicModel model) {
                        swipeLayout.setRefreshing(false);
                        hideLoading();
                        // Example: with a page size of 10, a first page of 7 items replaces the
                        // data and calls loadMoreEnd, so no load-more is offered. A later page of
                        // 10 is appended and leaves load-more enabled.
                        PARGE_MAX_ROW = model.getPage().getPageSize();
                        List<DynamicModel.Lists> listsList = model.getLists();
                        if (pageIndex == 1) {
                            mDynamicAdapter.setNewData(model.getLists());
                            if (listsList.size() < PARGE_MAX_ROW) {
                                //第一页不够一页,显示没有更多数据布局
                                mDynamicAdapter.loadMoreEnd();
                            }
                        } else {
                            // Ends the load-more footer's loading state before the new page is
                            // appended.
                            mDynamicAdapter.loadMoreComplete();
                            mDynamicAdapter.addData(model.getLists());
                            if (listsList.size() < PARGE_MAX_ROW) {
                                //如果不够一页,显示没有更多数据布局
                                mDynamicAdapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        swipeLayout.setRefreshing(false);
                        // A failed load-more steps pageIndex back, so the next attempt asks for
                        // the same page again. For example, a failed request for page 3 leaves
                        // pageIndex at 2 and the footer in its failed state. A failed first page
                        // only stops the spinner.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                            mDynamicAdapter.loadMoreFail();
                        }
                    }
                });
}

    @Override
    public void onRefresh() {
        // Resets to page 1 so the response replaces the list instead of appending to it.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances first, because getData reads pageIndex when it builds the request.
        pageIndex += 1;
        getData();
    }

}
