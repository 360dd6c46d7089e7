/*
 * Loads hot articles from the repository's jobHot call into a pull-to-refresh list, and a tap on a
 * row opens it in MyWebViewActivity. initData wires the back button, list, tap handler and
 * refresh, then runs loadHot. loadHot replaces the rows on a status-1 reply and toggles the empty
 * text. ThermalPlazaPresenter is created, but the requests are issued here and handleMessage
 * reacts to no message.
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
import com.melnolio.www.mvp.presenter.ThermalPlazaPresenter;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.JobHotResponse;
import com.melnolio.www.mvp.ui.adapter.ThermalPlazaAdapter;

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
 * 热门广场: hot articles of job/hot. Each row opens the article or sends it as a task
 * (ThermalPlazaAdapter → PublishTasksActivity).
 */
public class ThermalPlazaActivity extends BaseActivity<ThermalPlazaPresenter> implements IView {

    public static void startThermalPlazaActivity(Context context) {
        context.startActivity(new Intent(context, ThermalPlazaActivity.class));
    }

    private ThermalPlazaAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_thermal_plaza;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        textEmpty = findViewById(R.id.textEmpty);
        swipeLayout = findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list that loadHot replaces.
        adapter = new ThermalPlazaAdapter(R.layout.item_thermal_plaza, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            JobHotResponse.DataBean item = adapter.getItem(position);
            if (item != null) {
                // The web screen gets the article's url_title and url. getItem returns null for a
                // position outside the data, and then nothing opens.
                MyWebViewActivity.startMyWebViewActivity(this, item.getUrl_title(), item.getUrl());
            }
        });
        // A pull requests the list again; doFinally in loadHot clears the spinner.
        swipeLayout.setOnRefreshListener(this::loadHot);
        loadHot();
    }

    private void loadHot() {
        // Calls jobHot with an empty string. Errors are retried per Constant's RetryWithDelay
        // limits before reaching the app's rxErrorHandler. doFinally runs on the main thread after
        // success or error, so the spinner never stays on after a finished request.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .jobHot("")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> swipeLayout.setRefreshing(false))
                .subscribe(new ErrorHandleSubscriber<JobHotResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(JobHotResponse response) {
                        if (response.getStatus() == 1) {
                            List<JobHotResponse.DataBean> data = response.getData();
                            // A null data list becomes an empty one, so the adapter always
                            // receives a list.
                            adapter.setNewData(data == null ? new ArrayList<>() : data);
                            // Based on the adapter's data after replacement, so an empty reply
                            // shows the text and any rows hide it.
                            textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A status other than 1 shows the info text and keeps the rows from
                            // the last successful load.
                            ToastUtils.showShort(response.getInfo());
                        }
                    }
                });
    }

    @Override
    public ThermalPlazaPresenter obtainPresenter() {
        // Built for the framework; no method of it is called in this screen.
        return new ThermalPlazaPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
