/*
 * Shows a two-column grid of posters that comes in one of two modes, chosen by the launch intent:
 * a favorites list when the "type" extra is "favorite", or a category list keyed by the "cate_id"
 * extra. The adapter is built in obtainPresenter and handed to the presenter, then attached to the
 * grid in initData. Pull-to-refresh and the adapter's load-more both call the same presenter
 * method for the current mode: refresh passes true and load-more passes false. Tapping a poster
 * opens its editor. In favorites mode a search icon opens the poster search screen.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.ArrayList;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Acts as the refresh listener of its own SwipeRefreshLayout, so a pull gesture lands in onRefresh
 * below.
 */
public class MainPosterListActivityNew extends BaseActivity<MainPosterListPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.image_right)
    ImageView mImageRight;
    /**
     * Built in obtainPresenter and shared with the presenter, so both hold the same instance.
     */
    private MainPosterListAdapter mainPosterAdapter;
    /**
     * Read at launch and replaced in onNewIntent. Each category request reads the current value,
     * so a change shows up on the next refresh or load-more.
     */
    private String cate_id;
    /**
     * Kept so initRecycle can tell whether the spacing decoration was already added.
     */
    private SpaceDecoration spaceDecoration;
    /**
     * Only the value "favorite" changes behaviour. Anything else, including a missing extra
     * (null), selects category mode.
     */
    private String mType;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.barView))
                .barColor("#ffffff")
                .init();
        // Every launcher below puts a "title" extra. A launch without one would throw here,
        // because replace is called on null. Line breaks are removed so the title stays on one
        // line.
        setTitle(getIntent().getStringExtra("title").replace("\n", "").replace("\r", ""));

        cate_id = getIntent().getStringExtra("cate_id");
        mType = getIntent().getStringExtra("type");
        // In favorites mode the right-hand icon becomes a search button with 5dp of padding on
        // each side. In any other mode it keeps whatever visibility the layout gives it.
        if ("favorite".equals(mType)) {
            mImageRight.setVisibility(View.VISIBLE);
            int i = ScreenUtils.dip2px(this, 5);
            mImageRight.setPadding(i, i, i, i);
            mImageRight.setImageResource(R.drawable.icon_gray_search);
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        initRecycle();
        mRecyclerView.setAdapter(mainPosterAdapter);

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.textSeven));
        swipeLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request so the initial load looks like a pull.
        // hideLoading turns it off.
        swipeLayout.setRefreshing(true);
        //设置加载更多
        mainPosterAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Runs when the grid scrolls near the end. It repeats the mode check from onRefresh but
        // passes false.
        mainPosterAdapter.setOnLoadMoreListener(() -> {
            if ("favorite".equals(mType)) {
                mPresenter.posterFavlist(Message.obtain(this, new Object[0]), false);
            } else {
                mPresenter.posterCate(Message.obtain(this, new Object[]{cate_id}), false);
            }
        }, mRecyclerView);

        // Starts the first page in the same mode that a pull would use.
        onRefresh();

        mainPosterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the poster up by its position in the adapter and opens the editor with
                // that poster's id.
                PosterCate.DataBean item = mainPosterAdapter.getItem(position);
                EditPosterActivity.startEditPosterActivity(MainPosterListActivityNew.this, item.getId());
            }
        });

        // Set in both modes, but the icon is only made visible in favorites mode.
        mImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainPosterListActivityNew.this, PosterSearchActivity.class));
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Only cate_id is taken from the new intent. Title and type keep their values from the
            // first launch, and no request is made here.
            cate_id = intent.getStringExtra("cate_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("onNewIntent cate_id:" + cate_id);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main_poster_list;
    }


    @Override
    public MainPosterListPresenter obtainPresenter() {
        // The adapter must exist before the presenter is built, because it is a constructor
        // argument. initData then attaches this same adapter to the grid.
        mainPosterAdapter = new MainPosterListAdapter(R.layout.item_search_poster, new ArrayList<>());
        return new MainPosterListPresenter(ArtUtils.obtainAppComponentFromContext(this), mainPosterAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the refresh spinner that initData started and that the swipe gesture shows.
        swipeLayout.setRefreshing(false);
    }

    private void initRecycle() {
        // The guard adds the 8dp spacing decoration only once. Calling this again would otherwise
        // stack another decoration and widen the gaps.
        if (spaceDecoration == null) {
            spaceDecoration = new SpaceDecoration((int) DpUtils.convertDpToPixel(8, this));
            mRecyclerView.addItemDecoration(spaceDecoration);
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            default:
                break;
        }
    }

    /**
     * Both branches pass true, which is the flag the load-more path sets to false. Favorites
     * requests carry no arguments, while category requests carry cate_id.
     */
    @Override
    public void onRefresh() {
        if ("favorite".equals(mType)) {
            mPresenter.posterFavlist(Message.obtain(this, new Object[0]), true);
        } else {
            mPresenter.posterCate(Message.obtain(this, new Object[]{cate_id}), true);
        }
    }

    /**
     * Opens the screen in category mode. No "type" extra is set, so the favorites branch is never
     * taken.
     */
    public static void startMainPosterListActivity(Context context, String title,String cate_id) {
        Intent intent = new Intent(context, MainPosterListActivityNew.class);
        intent.putExtra("title", title);
        intent.putExtra("cate_id", cate_id);
        context.startActivity(intent);
    }

    public static void startMainPosterListActivityNewTask(Context context, String title,String cate_id) {
        Intent intent = new Intent(context, MainPosterListActivityNew.class);
        intent.putExtra("title", title);
        intent.putExtra("cate_id", cate_id);
        // Starts the activity in a new task, which lets this launcher be used from a context that
        // is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in favorites mode with a fixed title. It sets no cate_id, so that field
     * stays null.
     */
    public static void startFavoritePosterListActivity(Context context) {
        Intent intent = new Intent(context, MainPosterListActivityNew.class);
        intent.putExtra("title", "我的收藏");
        intent.putExtra("type", "favorite");
        context.startActivity(intent);
    }

}
