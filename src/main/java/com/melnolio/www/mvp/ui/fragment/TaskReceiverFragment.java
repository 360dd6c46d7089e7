/*
 * Lets the user pick receivers from a staff list loaded for the de_id in its arguments, then sends
 * the chosen entries back and closes the screen. obtainPresenter creates one dataBeans list and
 * gives it to both the adapter and TaskReceiverPresenter, and the selection code reads and changes
 * the isChoose flag on the entries of that same list. Tapping an item toggles its flag, the
 * choose-all icon sets every flag at once, and isAll keeps the icon and chooseAll in step after
 * each change. The confirm button posts the chosen entries on EventBus and finishes the activity.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.utils.helper.RecyclerViewUtils;
import com.melnolio.www.mvp.model.entity.StaffHome;
import com.melnolio.www.mvp.presenter.TaskReceiverPresenter;
import com.melnolio.www.mvp.ui.adapter.TaskReceiverAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.greenrobot.eventbus.EventBus;

public class TaskReceiverFragment extends BaseFragment<TaskReceiverPresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.imageChooseAll)
    ImageView imageChooseAll;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    @BindView(R.id.btnSure)
    Button btnSure;

    private TaskReceiverAdapter taskReceiverAdapter;
    private List<StaffHome.DataBean> dataBeans;
    /**
     * Mirrors whether every entry is chosen; isAll and onRefresh keep it in step with the icon,
     * and the choose-all click sets all entries to its opposite.
     */
    private boolean chooseAll = false;
    private View mInflate;

    private String de_id;

    private static final String ARG_PARAM_id = "de_id";

    public static TaskReceiverFragment newInstance(String id) {
        TaskReceiverFragment fragment = new TaskReceiverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_id, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives an empty string, but without any arguments de_id stays null.
            de_id = getArguments().getString(ARG_PARAM_id,"");
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_task_receiver, container, false);
        }
        // A cached view that still has a parent is removed from it, since a view with a parent
        // cannot be added to another container.
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerViewUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(taskReceiverAdapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.textSeven));
        // The spinner is shown by hand and onRefresh is called directly, because
        // setRefreshing(true) does not invoke the refresh listener.
        swipeLayout.setRefreshing(true);
        onRefresh();
        taskReceiverAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Flips the tapped entry's flag, redraws the whole list and recomputes the choose-all
            // state.
            if (dataBeans.get(position).getIsChoose()) {
                dataBeans.get(position).setIsChoose(false);
            } else {
                dataBeans.get(position).setIsChoose(true);
            }
            taskReceiverAdapter.notifyDataSetChanged();
            isAll();
        });
    }


    @Override
    public TaskReceiverPresenter obtainPresenter() {
        dataBeans = new ArrayList<>();
        taskReceiverAdapter = new TaskReceiverAdapter(R.layout.item_task_receiver, dataBeans);
        return new TaskReceiverPresenter(ArtUtils.obtainAppComponentFromContext(mContext), dataBeans, taskReceiverAdapter);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        swipeLayout.setRefreshing(false);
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

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.imageChooseAll, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageChooseAll:
                // Every entry is set to the opposite of chooseAll: if 3 of 5 are chosen, chooseAll
                // is false, so all 5 become chosen and isAll then sets it true.
                for (StaffHome.DataBean dataBean : dataBeans) {
                    dataBean.setIsChoose(!this.chooseAll);
                }
                taskReceiverAdapter.notifyDataSetChanged();
                isAll();
                break;
            case R.id.btnSure:
                // Only chosen entries are collected into a new list, which is posted with the tag
                // receiverBeans before the hosting activity is finished; requireNonNull throws if
                // the fragment has no activity.
                List<StaffHome.DataBean> data = new ArrayList<>();
                for (StaffHome.DataBean dataBean : dataBeans) {
                    if (dataBean.getIsChoose()) {
                        data.add(dataBean);
                    }
                }
                EventBus.getDefault().post(new BaseEvent("receiverBeans", data));
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }

    // Updates the "choose all" icon and flag from the current selection
    private void isAll() {
        // With 4 entries and 4 chosen the counts match and the chosen icon is shown; an empty list
        // also matches, since 0 equals size 0.
        int count = 0;
        for (StaffHome.DataBean dataBean : dataBeans) {
            if (dataBean.getIsChoose()) {
                count++;
            }
        }
        if (count == dataBeans.size()) {
            imageChooseAll.setImageResource(R.drawable.publish_tasks_image01);
            chooseAll = true;
        } else {
            imageChooseAll.setImageResource(R.drawable.article_image00);
            chooseAll = false;
        }
    }

    @Override
    public void onRefresh() {
        // Resets the choose-all icon and flag before requesting the list again with 1, de_id and
        // an empty string.
        imageChooseAll.setImageResource(R.drawable.article_image00);
        chooseAll = false;
        mPresenter.staffHomeFresh(Message.obtain(this, new Object[]{1, de_id, ""}), true);
    }

    @Override
    public void setData(Object data) {

    }
}
