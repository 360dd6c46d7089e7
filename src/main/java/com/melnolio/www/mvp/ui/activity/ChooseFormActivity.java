/*
 * Lists forms in a pull-to-refresh RecyclerView that loads more pages as you scroll. The user
 * picks one form, or several when the ChooseFormActivity extra is true. The sure button posts the
 * choice on EventBus and closes the screen. obtainPresenter builds the adapter over dataBeans and
 * gives it to FormChoosePresenter, which fills it; initData needs that adapter to exist. Refresh
 * calls ActivityFormindex with true and load-more with false. Each item's choice is held in its
 * own isChoose flag, and the button's state is updated from those flags after every tap.
 */
package com.melnolio.www.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.loadmore.CustomLoadMoreView;
import com.melnolio.www.app.net.response.ActivityFormindexResponse;
import com.melnolio.www.mvp.presenter.FormChoosePresenter;
import com.melnolio.www.mvp.ui.adapter.FormChooseAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.greenrobot.eventbus.EventBus;

public class ChooseFormActivity extends BaseActivity<FormChoosePresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key read as a boolean; true switches to multi-select and a missing extra means
     * single-select.
     */
    static final String ChooseFormActivityTYPE = "ChooseFormActivity";
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Shared with the adapter as its backing list.
     */
    private List<ActivityFormindexResponse.DataBean> dataBeans = new ArrayList<>();
    private FormChooseAdapter formChooseAdapter;
    /**
     * Single-select choice; it starts as an empty new bean, so it is non-null even before any
     * pick.
     */
    ActivityFormindexResponse.DataBean dataBean = new ActivityFormindexResponse.DataBean();
    boolean isDoubleChoose ;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the swipe spinner started by a refresh.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                ActivityFormindexResponse cityDataModel = (ActivityFormindexResponse) message.obj;
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_choose_form;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("选择表单");

        isDoubleChoose = getIntent().getBooleanExtra(ChooseFormActivityTYPE,false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // formChooseAdapter was created in obtainPresenter; this line depends on that having run
        // first.
        mRecyclerView.setAdapter(formChooseAdapter);
        swipeLayout.setOnRefreshListener(this);
        formChooseAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more passes false where refresh passes true, and the presenter decides from that
        // flag how to treat the page.
        formChooseAdapter.setOnLoadMoreListener(() -> {
            mPresenter.ActivityFormindex(Message.obtain(this, new Object[0]), false);
        }, mRecyclerView);

        // Calling onRefresh directly does not show the spinner, so it is turned on by hand first.
        swipeLayout.setRefreshing(true);
        onRefresh();// 刷新数据

        formChooseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.imageChoose:
                    if (!isDoubleChoose) {
                        // Single mode clears every flag, then sets only the tapped one; with A
                        // chosen, tapping C leaves only C chosen and makes dataBean C.
                        for (ActivityFormindexResponse.DataBean dataBean : formChooseAdapter.getData()) {
                            dataBean.setIsChoose(false);
                        }
                        formChooseAdapter.getData().get(position).setIsChoose(true);
                        dataBean = formChooseAdapter.getData().get(position);
                        btnSure.setEnabled(true);
                        btnSure.setText("选好了，去分享");
                    } else {
                        // Multi mode toggles the tapped item, then counts all chosen ones;
                        // unchecking the last chosen item leaves the list empty, so the button is
                        // disabled.
                        formChooseAdapter.getData().get(position).setIsChoose(!formChooseAdapter.getData().get(position).getIsChoose());
                        List<ActivityFormindexResponse.DataBean> dataBeanList = new ArrayList<>();
                        for (int i = 0; i < formChooseAdapter.getData().size(); i++) {
                            if (formChooseAdapter.getData().get(i).getIsChoose()) {
                                dataBeanList.add(formChooseAdapter.getData().get(i));
                            }
                        }
                        if (dataBeanList.size() <= 0) {
                            btnSure.setEnabled(false);
                            btnSure.setText("请选择表单");
                        } else {
                            btnSure.setEnabled(true);
                            btnSure.setText("选好了，去分享");
                        }
                    }

                    // A full refresh is used because several items' flags may have changed, not
                    // just the tapped row.
                    formChooseAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    @Override
    public FormChoosePresenter obtainPresenter() {
        // The adapter is built here, over the same list, so the presenter and the list view work
        // on one data set.
        formChooseAdapter = new FormChooseAdapter(R.layout.item_form_list_choose, dataBeans);
        return new FormChoosePresenter(ArtUtils.obtainAppComponentFromContext(this), formChooseAdapter);
    }

    @Override
    public void onRefresh() {
        mPresenter.ActivityFormindex(Message.obtain(this, new Object[0]), true);
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSure:
                // Single mode posts POST_FORM_TASK with the one stored bean.
                if (!isDoubleChoose) {
                    if (dataBean == null) return;
                    EventBus.getDefault().post(new BaseEvent("POST_FORM_TASK", dataBean));
                    finish();
                } else {
                    // The local list shadows the dataBeans field and is rebuilt from the isChoose
                    // flags; nothing is posted when none are chosen.
                    List<ActivityFormindexResponse.DataBean> dataBeans = new ArrayList<>();
                    for (int i = 0; i < formChooseAdapter.getData().size(); i++) {
                        if (formChooseAdapter.getData().get(i).getIsChoose()) {
                            dataBeans.add(formChooseAdapter.getData().get(i));
                        }
                    }
                    if (dataBeans.size() <= 0) {
                        return;
                    }
                    EventBus.getDefault().post(new BaseEvent("POST_FORM_LIST_TASK", dataBeans));
                    finish();
                }

                break;

        }
    }
}
