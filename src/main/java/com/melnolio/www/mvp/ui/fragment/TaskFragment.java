/*
 * Lists tasks of the type given in its arguments, with pull-to-refresh, load-more paging and a tap
 * that opens the task's detail screen. obtainPresenter creates TaskAdapter over the dataBeans list
 * and passes it to TaskPresenter; initData then wires the adapter to the RecyclerView and triggers
 * the first load. Refresh calls taskMyPull with true and load-more with false, both carrying type.
 * ButterKnife binds the views in initView, and onDestroyView releases them.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolio.www.R;
import com.melnolio.www.app.loadmore.CustomLoadMoreView;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.app.utils.helper.RecyclerViewUtils;
import com.melnolio.www.mvp.model.entity.TaskMy;
import com.melnolio.www.mvp.presenter.TaskPresenter;
import com.melnolio.www.mvp.ui.activity.TaskInfoActivity;
import com.melnolio.www.mvp.ui.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TaskFragment extends BaseFragment<TaskPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {
    private String type;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;

    private TaskAdapter taskAdapter;
    private List<TaskMy.DataBean> dataBeans = new ArrayList<>();
    /**
     * Only a message with what 0 sets this; while it is false, every initData call repeats the
     * list setup and reloads.
     */
    private boolean isLoad = false;
    private View mInflate;

    public static TaskFragment newInstance(String type) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_task, container, false);
        }
        // A cached view still attached to an old container is detached first, because a view that
        // already has a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        // The returned Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!isLoad) {
            RecyclerViewUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(taskAdapter);
            swipeLayout.setOnRefreshListener(this);
            taskAdapter.setLoadMoreView(new CustomLoadMoreView());
            // setRefreshing(true) only shows the spinner and does not call the refresh listener,
            // so onRefresh is called directly below to start the request.
            swipeLayout.setRefreshing(true);
            taskAdapter.setEmptyView(DataStatusViewUtils.getView(Objects.requireNonNull(getActivity()), 3, "", null));
            // Load-more requests the next page with the same type but false as the second
            // argument.
            taskAdapter.setOnLoadMoreListener(() -> mPresenter.taskMyPull(Message.obtain(this, new Object[]{type}), false), mRecyclerView);
            onRefresh();
            taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current data, so the tapped item's id and
                    // the fragment's type are sent to the detail screen.
                    TaskMy.DataBean dataBean = taskAdapter.getData().get(position);
                    TaskInfoActivity.Companion.startTaskInfo(getActivity(), dataBean.getId(), type);
                }
            });
        }
    }

    @Override
    public TaskPresenter obtainPresenter() {
        taskAdapter = new TaskAdapter(R.layout.item_my_task, dataBeans);
        return new TaskPresenter(ArtUtils.obtainAppComponentFromContext(mContext), taskAdapter);
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Any exception, such as a null swipeLayout after the views are unbound, is caught and
        // printed instead of crashing.
        try {
            swipeLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

            case 0:
                isLoad = true;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        mPresenter.taskMyPull(Message.obtain(this, new Object[]{type}), true);
    }

    @Override
    public void setData(Object data) {

    }
}
