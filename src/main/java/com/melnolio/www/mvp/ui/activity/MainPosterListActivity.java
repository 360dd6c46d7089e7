/*
 * Shows a three-column grid of posters for one category, with pull-to-refresh and paging. The
 * category id comes from the cate_id extra of the launching intent and goes to the presenter on
 * each load: onRefresh passes true and the load-more callback passes false. obtainPresenter hands
 * the grid adapter to the presenter, and handleMessage handles no message code. Tapping a poster
 * opens the editor for that poster's id.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.decoration.SpaceDecoration;
import com.melnolio.www.app.loadmore.CustomLoadMoreView;
import com.melnolio.www.app.utils.DpUtils;
import com.melnolio.www.mvp.model.entity.PosterCate;
import com.melnolio.www.mvp.presenter.MainPosterListPresenter;
import com.melnolio.www.mvp.ui.adapter.MainPosterListAdapter;

import java.util.ArrayList;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class MainPosterListActivity extends BaseActivity<MainPosterListPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private MainPosterListAdapter mainPosterAdapter;
    private SpaceDecoration spaceDecoration;
    /**
     * Read from the intent in initData and replaced by onNewIntent; every later refresh or page
     * load sends the current value.
     */
    private String cate_id;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main_poster_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))//解决状态栏和布局重叠问题
                .barColor("#ffffff")
                .init();

        // Carriage returns and line feeds are removed from the title extra before it becomes the
        // screen title; a missing title extra makes replace fail.
        setTitle(getIntent().getStringExtra("title").replace("\n", "").replace("\r", ""));
        cate_id = getIntent().getStringExtra("cate_id");
        //GridLayoutManager 布局管理器。
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        initRecycle();
        mRecyclerView.setAdapter(mainPosterAdapter);

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.textSeven));
        swipeLayout.setOnRefreshListener(this);
        //加载中
        swipeLayout.setRefreshing(true);
        mainPosterAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more sends the same cate_id with false, and the adapter watches mRecyclerView to
        // decide when to call it.
        mainPosterAdapter.setOnLoadMoreListener(() -> {
            mPresenter.posterCate(Message.obtain(this, new Object[]{cate_id}), false);

        }, mRecyclerView);
        onRefresh();
        mainPosterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PosterCate.DataBean item = mainPosterAdapter.getItem(position);
                EditPosterActivity.startEditPosterActivity(MainPosterListActivity.this,
                        item.getId());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            cate_id = intent.getStringExtra("cate_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("onNewIntent cate_id:" + cate_id);
    }

    @Override
    public MainPosterListPresenter obtainPresenter() {
        // Starts empty and is given to the presenter together with the app component.
        mainPosterAdapter = new MainPosterListAdapter(R.layout.item_main_poster, new ArrayList<>());
        return new MainPosterListPresenter(ArtUtils.obtainAppComponentFromContext(this), mainPosterAdapter);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        swipeLayout.setRefreshing(false);
    }

    private void initRecycle() {
        // The null check stops the 8 dp spacing decoration being added twice if initRecycle runs
        // again.
        if (spaceDecoration == null) {
            spaceDecoration = new SpaceDecoration((int) (DpUtils.convertDpToPixel(8f, this)));
            mRecyclerView.addItemDecoration(spaceDecoration);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // No message code has a case, so every message is ignored.
        switch (message.what) {

            default:
                break;
        }

    }

    /**
     * initData calls replace on the title extra, so title must not be null.
     */
    public static void startMainPosterListActivity(Context context, String title, String cate_id) {
        Intent intent = new Intent(context, MainPosterListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cate_id", cate_id);
        context.startActivity(intent);
    }

    public static void startMainPosterListActivityNewTask(Context context, String title, String cate_id) {
        Intent intent = new Intent(context, MainPosterListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cate_id", cate_id);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // The true flag sets this call apart from load-more, which passes false.
        mPresenter.posterCate(Message.obtain(this, new Object[]{cate_id}), true);
    }
}
