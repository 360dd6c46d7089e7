/*
 * Lists notices from the repository's Mynotice call in a pull-to-refresh list and shows an empty
 * text when there are none. initData builds the list and runs the first load, and each pull
 * repeats loadNotices, whose doFinally stops the spinner. SystemNoticePresenter is created but not
 * called here, and handleMessage reacts to no message.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.MynoticeResponse;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.presenter.SystemNoticePresenter;
import com.melnolio.www.mvp.ui.adapter.SystemNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 系统通知: the notices of my/notice, one title and description per row.
 */
public class SystemNoticeActivity extends BaseActivity<SystemNoticePresenter> implements IView {

    public static void startSystemNoticeActivity(Context context) {
        context.startActivity(new Intent(context, SystemNoticeActivity.class));
    }

    private SystemNoticeAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_system_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        textEmpty = findViewById(R.id.textEmpty);
        swipeLayout = findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; loadNotices replaces the data on the first successful reply.
        adapter = new SystemNoticeAdapter(R.layout.item_system_notice, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // A pull sends a new request; the spinner is cleared by doFinally, not by this listener.
        swipeLayout.setOnRefreshListener(this::loadNotices);
        loadNotices();
    }

    /** The presenter issues no requests, so the screen asks the repository itself. */
    private void loadNotices() {
        // Calls Mynotice with an empty string. Failures are retried with Constant's RetryWithDelay
        // settings and then passed to the app's rxErrorHandler. observeOn comes before doFinally
        // and the subscriber, so the spinner and views are touched on the main thread.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .Mynotice("")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> swipeLayout.setRefreshing(false))
                .subscribe(new ErrorHandleSubscriber<MynoticeResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(MynoticeResponse response) {
                        if (response.getStatus() == 1) {
                            List<MynoticeResponse.DataBean> data = response.getData();
                            // Null data becomes an empty list, so setNewData always gets a list
                            // and the empty text can show.
                            adapter.setNewData(data == null ? new ArrayList<>() : data);
                            // Checked on the adapter's data after replacement: zero notices show
                            // the text, three notices hide it.
                            textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A status other than 1 shows the info text and leaves the current
                            // rows in place.
                            ToastUtils.showShort(response.getInfo());
                        }
                    }
                });
    }

    @Override
    public SystemNoticePresenter obtainPresenter() {
        return new SystemNoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only checks for null; no message changes this screen.
        Preconditions.checkNotNull(message);
    }
}
