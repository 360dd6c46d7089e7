/*
 * Shows a paged, pull-to-refresh list of goods with a category filter and a sort selector, loaded
 * through GoodsListPresenter. obtainPresenter builds the adapter over dataBeans and hands it to
 * the presenter. initData wires the list, starts the first refresh, and routes row taps to a
 * detail screen and the row's buttons to a poster screen or to task publishing. Each request
 * carries cateId and sort in a Message. When what is 0, handleMessage refills the category and
 * sort lists and their labels from the GoodsIndex result. The two dialogs in onViewClicked change
 * cateId or sort and refresh.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.dialogs.ShowListItemDialog;
import com.melnolio.www.app.loadmore.CustomLoadMoreView;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.entity.GoodsIndex;
import com.melnolio.www.mvp.presenter.GoodsListPresenter;
import com.melnolio.www.mvp.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.greenrobot.eventbus.EventBus;

public class GoodsListActivity extends BaseActivity<GoodsListPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.showDialogChangeLL)
    FrameLayout showDialogChangeLL;
    @BindView(R.id.textCate)
    TextView textCate;
    @BindView(R.id.textSort)
    TextView textSort;
    @BindView(R.id.view_all)
    LinearLayout viewAll;
    @BindView(R.id.view_time)
    LinearLayout viewTime;

    private List<GoodsIndex.DataBean> dataBeans = new ArrayList<>();
    private List<GoodsIndex.CateBean> cateBeans = new ArrayList<>();
    private List<GoodsIndex.SortBean> sortBeans = new ArrayList<>();
    /**
     * 0 and an empty sort are the values sent on the first load, before the user picks anything.
     */
    private int cateId = 0;
    private String sort = "";

    /**
     * Created in obtainPresenter; initData dereferences it, so obtainPresenter must have run
     * first.
     */
    private GoodsListAdapter goodsListAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("商品推广");
        // Paired with removeFirstView, which handleMessage calls for every message.
        addFirstView();
        ((TextView) findViewById(com.luck.picture.lib.R.id.toolbar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(goodsListAdapter);
        swipeLayout.setOnRefreshListener(this);
        goodsListAdapter.setEmptyView(DataStatusViewUtils.getView(this, 3, "", null));
        goodsListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more sends the same cateId and sort as a refresh, with false instead of true as the
        // second argument.
        goodsListAdapter.setOnLoadMoreListener(() -> mPresenter.goodsIndex(Message.obtain(this, new Object[]{cateId, sort}), false), mRecyclerView);

        // Calling onRefresh directly does not show the spinner, so it is turned on by hand first;
        // hideLoading turns it off.
        swipeLayout.setRefreshing(true);//刷新的时进度条
        onRefresh();

        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the id of the tapped row.
                MarketShopingDetailActivity.Companion.startMarketShopingDetailActivity(GoodsListActivity.this,goodsListAdapter.getData().get(position).getId());

            }
        });

        goodsListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId()==R.id.btnQrcode){
                Intent intent=new Intent(this, AdgetgoodsPosterActivity.class);
                // The goods id is sent as a String extra under "id".
                intent.putExtra("id",""+ goodsListAdapter.getData().get(position).getId());
                startActivity(intent);

            }else if (view.getId()==R.id.btnTask){
                GoodsIndex.DataBean bean=goodsListAdapter.getData().get(position);
                // Posted sticky so PublishTasksActivity still receives the bean if it registers
                // after the post.
                EventBus.getDefault().postSticky(new BaseEvent("GoodsGet",bean));
                PublishTasksActivity.startPublishTasksActivity(this);
            }
        });
    }

    @Override
    public GoodsListPresenter obtainPresenter() {
        goodsListAdapter = new GoodsListAdapter(R.layout.item_goods_list_new, dataBeans);
        // The presenter gets the same adapter that wraps dataBeans, so list updates go through
        // that adapter.
        return new GoodsListPresenter(ArtUtils.obtainAppComponentFromContext(this), goodsListAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        // Runs for every message, whatever its what value.
        removeFirstView();
        if (msg.what == 0) {
            GoodsIndex goodsIndex = (GoodsIndex) msg.obj;
            if (goodsIndex != null) {
                cateBeans.clear();
                cateBeans.addAll(goodsIndex.getCate());
                // Each category with act 1 sets the label, so when several are flagged the last
                // one wins; when none are, the label keeps its previous text.
                for (GoodsIndex.CateBean cateBean : cateBeans) {
                    if (cateBean.getAct() == 1) {
                        textCate.setText(cateBean.getName());
                    }
                }

                sortBeans.clear();
                sortBeans.addAll(goodsIndex.getSort());
                for (GoodsIndex.SortBean sortBean : sortBeans) {
                    if (sortBean.getAct() == 1) {
                        textSort.setText(sortBean.getN());
                    }
                }
            }
        }
    }

    public static void startGoodsListActivity(Context context) {
        // A VIP grade of 0 shows a toast and launches nothing. startGoodsListActivityNewTask skips
        // this check and adds FLAG_ACTIVITY_NEW_TASK.
        if (ProjectSPUtils.getVIP_GRADE() == 0) {
            ToastUtils.showShort("抱歉，您暂未开通此功能");
        }else {
            Intent intent = new Intent(context, GoodsListActivity.class);
            context.startActivity(intent);
        }
    }

    public static void startGoodsListActivityNewTask(Context context) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        mPresenter.goodsIndex(Message.obtain(this, new Object[]{cateId, sort}), true);
    }

    @OnClick({R.id.view_time, R.id.view_all})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.view_all) {
            ArrayList<ShowListItemDialog.ShowListItemBean> listItemList = new ArrayList<>();
            // Defaults to 0, so the first category is shown checked when none has act 1. The
            // second loop leaves only index id checked. Example: act values 0, 1, 1 give id 2, and
            // only the third row is checked.
            int id = 0;
            for (int i = 0; i < cateBeans.size(); i++) {
                ShowListItemDialog.ShowListItemBean showListItemBean = new ShowListItemDialog.ShowListItemBean(cateBeans.get(i).getName());
                if (cateBeans.get(i).getAct() == 1) {
                    showListItemBean.setCheck(true);
                    id = i;
                }
                listItemList.add(showListItemBean);
            }
            for (int i = 0; i < listItemList.size(); i++) {
                listItemList.get(i).setCheck(i == id);
            }
            ShowListItemDialog showListItemDialog = new ShowListItemDialog(showDialogChangeLL, this, listItemList);
            // Both dialogs are anchored on viewTime and use showDialogChangeLL as their container.
            showListItemDialog.showDialog(viewTime, new ShowListItemDialog.ChooseEndCallBack() {
                @Override
                public void chooseEndCallBack(String type) {
                    for (int i = 0; i < cateBeans.size(); i++) {
                        try {
                            // Matches by display name and refreshes with the new cateId. The
                            // textCate label is not set here; it changes when the next
                            // handleMessage reads the act flags.
                            if (cateBeans.get(i).getName().equals(type)) {
                                cateId = cateBeans.get(i).getId();
                                onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showListItemDialog.disDialog();
                    }
                }
            });
        } else if (view.getId() == R.id.view_time) {
            ArrayList<ShowListItemDialog.ShowListItemBean> listItemList = new ArrayList<>();
            for (int i = 0; i < sortBeans.size(); i++) {
                ShowListItemDialog.ShowListItemBean showListItemBean = new ShowListItemDialog.ShowListItemBean(sortBeans.get(i).getN());
                if (sortBeans.get(i).getAct() == 1) {
                    showListItemBean.setCheck(true);
                }
                listItemList.add(showListItemBean);
            }
            ShowListItemDialog showListItemDialog = new ShowListItemDialog(showDialogChangeLL, this, listItemList);
            showListItemDialog.showDialog(viewTime, new ShowListItemDialog.ChooseEndCallBack() {
                @Override
                public void chooseEndCallBack(String type) {
                    // v receives the value of the sort entry whose display name matches; as long
                    // as it stays empty, sort and the label are not changed.
                    String v = "";
                    for (int i = 0; i < sortBeans.size(); i++) {
                        try {
                            if (sortBeans.get(i).getN().equals(type)) {
                                v = sortBeans.get(i).getV();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!StringUtils.isEmpty(v)) {
                            sort = v;
                            textSort.setText(type);
                            onRefresh();
                        }
                        showListItemDialog.disDialog();
                    }
                }
            });
        }
    }
}
