/*
 * Shows the recommended goods in a pull-to-refresh list and loads them straight from the
 * repository, since obtainPresenter returns null. initData wires the views and runs the first
 * load, and each pull runs it again. load keeps each bean whose is_recommend is 1 in goods. It
 * hands the adapter only their positions, and convert looks each row up in goods, so the two lists
 * must be replaced together.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.GoodsSettingIndexResponse;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.adapter.RecommendedGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 推荐商品 (from MallsActivity): the goods of goodsSetting/index that are marked recommended.
 * RecommendedGoodsAdapter holds row numbers; each row shows the goods at that number.
 */
public class RecommendedGoodsActivity extends BaseActivity<IPresenter> implements IView {

    public static void startRecommendedGoodsActivity(Context context) {
        context.startActivity(new Intent(context, RecommendedGoodsActivity.class));
    }

    /**
     * Filled only by load. The adapter's Integer items are indexes into this list, so each index
     * is meaningful only until the next successful reply rebuilds it.
     */
    private final List<GoodsSettingIndexResponse.DataBean> goods = new ArrayList<>();
    private RecommendedGoodsAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recommended_goods;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        textEmpty = findViewById(R.id.textEmpty);
        swipeLayout = findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's items are positions, not beans. convert resolves each one through goods,
        // so a row shows whatever goods holds at that index when the row is bound.
        adapter = new RecommendedGoodsAdapter(R.layout.item_recommended_goods, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                GoodsSettingIndexResponse.DataBean bean = goods.get(item);
                // For example, a name of Tea and a price of 12.5 give the title "Tea  ¥12.5", with
                // two spaces before the currency sign.
                helper.setText(R.id.title, bean.getGoods_name() + "  ¥" + bean.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);
        // Each pull sends a new request, and the doFinally in load stops the spinner again.
        swipeLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // Calls goodsSettingIndex with "1" and two empty strings. RetryWithDelay retries failures
        // with the limits in Constant before they reach the app's rxErrorHandler, and doFinally
        // clears the refresh spinner after success or failure alike.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .goodsSettingIndex("1", "", "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> swipeLayout.setRefreshing(false))
                .subscribe(new ErrorHandleSubscriber<GoodsSettingIndexResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(GoodsSettingIndexResponse response) {
                        // A reply whose status is not 1 only shows its info text, and goods and
                        // the rows keep their previous contents.
                        if (response.getStatus() != 1) {
                            ToastUtils.showShort(response.getInfo());
                            return;
                        }
                        // Cleared before rebuilding, so the indexes given out below start again at
                        // 0 and match this reply only.
                        goods.clear();
                        List<Integer> rows = new ArrayList<>();
                        // Null data leaves rows empty, which clears the list and shows the empty
                        // text.
                        if (response.getData() != null) {
                            for (GoodsSettingIndexResponse.DataBean bean : response.getData()) {
                                if (bean.getIs_recommend() == 1) {
                                    // The index is taken before the bean is added, so it equals
                                    // that bean's position. For data [A recommended, B not, C
                                    // recommended], goods becomes [A, C] and rows [0, 1].
                                    rows.add(goods.size());
                                    goods.add(bean);
                                }
                            }
                        }
                        adapter.setNewData(rows);
                        // The empty text is visible only when this reply had no recommended goods.
                        textEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public IPresenter obtainPresenter() {
        // There is no presenter; load issues the request itself.
        return null;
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
