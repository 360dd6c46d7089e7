/*
 * Shows the tag list for one item, identified by the "id" intent extra. initData asks the
 * presenter to load the tags for that id. obtainPresenter builds the adapter and hands that same
 * adapter to the presenter, so activity and presenter share one adapter and one dataBeans list. A
 * "Tid" bus event carrying a tag id sends the id and the tag to godTagClick. A reply with what 1
 * shows a success toast and reloads the list for the same id.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.mvp.model.entity.GodTagBefore;
import com.melnolio.www.mvp.presenter.AddLabelsPresenter;
import com.melnolio.www.mvp.ui.adapter.AddLabelsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLabelsActivity extends BaseActivity<AddLabelsPresenter> implements IView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textRight)
    TextView textRight;
    private List<GodTagBefore.DataBean> dataBeans = new ArrayList<>();
    private AddLabelsAdapter addLabelsAdapter;
    private String id;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_labels;
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) { //这里的initData()方法是初始化数据，这些数据有些是来自Presenter的，也有的是来自该view上一个intent的数据。
        setTitle(R.string.AddLabelsTitle);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).init();
        // id is null when the activity was started without the "id" extra. It is reused unchanged
        // for every later presenter call.
        id = getIntent().getStringExtra("id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter created in obtainPresenter, which is the same object the presenter
        // was given.
        mRecyclerView.setAdapter(addLabelsAdapter);
        // First load of the tags for this id. handleMessage repeats this exact call after a
        // successful change.
        mPresenter.godTagBefore(Message.obtain(this, new Object[]{id}));
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance().setDialog(this,"");
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismissDialog();
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public AddLabelsPresenter obtainPresenter() {
        addLabelsAdapter = new AddLabelsAdapter(R.layout.item_add_labels, dataBeans);
        return new AddLabelsPresenter(ArtUtils.obtainAppComponentFromContext(this), addLabelsAdapter);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // what 1 is treated as a successful change. After the toast, the list is requested again
        // with the same id so the rows reflect the new state. Any other what value is ignored.
        if (message.what == 1){
            ToastUtils.showShort("设置成功！");
            mPresenter.godTagBefore(Message.obtain(this, new Object[]{id}));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if ("Tid".equals(event.getAction())) {
            // The event data is cast to String, so a "Tid" event carrying another type throws
            // ClassCastException here.
            String tid = (String) event.getData();
            mPresenter.godTagClick(Message.obtain(this, new Object[]{id, tid}));
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
     * context, and none is added here.
     */
    public static void startAddLabelsActivity(Context mContext, String id) {
        Intent intent = new Intent(mContext, AddLabelsActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

}
