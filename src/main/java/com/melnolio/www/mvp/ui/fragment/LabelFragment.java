/*
 * Shows the tags for one id as a sectioned, wrapping list, with a button that opens
 * AddLabelsActivity for that id. obtainPresenter builds the LabelAdapter over the shared
 * mySections list. Every onResume asks LabelPresenter for the tags again, so returning from the
 * add screen refreshes the list. A what 0 reply with GodTags rebuilds mySections as a header plus
 * the getData tags, then a second header plus the getRecom tags, and hands it to the adapter.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.GodTags;
import com.melnolio.www.mvp.model.entity.GodTagsBean;
import com.melnolio.www.mvp.model.entity.MySection;
import com.melnolio.www.mvp.presenter.LabelPresenter;
import com.melnolio.www.mvp.ui.activity.AddLabelsActivity;
import com.melnolio.www.mvp.ui.adapter.LabelAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class LabelFragment extends BaseFragment<LabelPresenter> implements IView {
    /**
     * Read from the arguments; stays null when none were set, and is sent to both the presenter
     * and AddLabelsActivity.
     */
    private String id;

    private LabelAdapter labelAdapter;

    private View mInflate;

    Unbinder  unbinder;
    /**
     * The RecyclerView setup in initData runs only once per fragment instance.
     */
    private boolean isFirst = true;

    /**
     * The same list is given to the adapter at construction and refilled in place on each reply.
     */
    List<MySection> mySections = new ArrayList<>();

    public LabelFragment() { }

    public static LabelFragment newInstance(String id) {
        LabelFragment fragment = new LabelFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次都刷新Label数据
        mPresenter.godTags(Message.obtain(this,new Object[]{id}));
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is inflated once and reused, so the RecyclerView keeps its layout manager
        // and adapter across view re-creations.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_label, container, false);
        }
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Because the cached view already holds its layout manager and adapter, setting them again
        // is skipped on later calls.
        if(isFirst){
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            //设置是按行摆列 (还有一个竖着摆列的效果, 就是 Flex_direction_column)
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            // 设置摆列方式(靠起始端对齐)
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            //设置是否自动转行
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

            mRecyclerView.setLayoutManager(flexboxLayoutManager);
            mRecyclerView.setAdapter(labelAdapter);
            isFirst=false;
        }
    }

    @Override
    public LabelPresenter obtainPresenter() {
        // Items use item_label and section headers use item_header_label.
        labelAdapter = new LabelAdapter(R.layout.item_label, R.layout.item_header_label, mySections);
        return new LabelPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @OnClick(R.id.addBt)
    public void onclick(View view){
        switch (view.getId()){
            case R.id.addBt:
                AddLabelsActivity.startAddLabelsActivity(getContext(),id);
                break;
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

        switch (message.what){
            case 0:     //返回标签内容
                GodTags godTags = (GodTags)message.obj;
                // A null reply leaves the current list untouched.
                if(godTags!=null) {
                    mySections.clear();
                    // Section headers are MySection entries built with true and a title; the tags
                    // in between are wrapped one by one.
                    mySections.add(new MySection(true, "手动添加"));
                    for (GodTagsBean tagsBean:godTags.getData()){
                        mySections.add(new MySection(tagsBean));
                    }
                    mySections.add(new MySection(true, "智能添加"));
                    for (GodTagsBean tagsBean:godTags.getRecom()){
                        mySections.add(new MySection(tagsBean));
                    }

                    // Passes the list the adapter already holds, so the call mainly triggers a
                    // redraw of the rebuilt contents.
                    labelAdapter.setNewData(mySections);

                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only clears the bound views; mInflate, the adapter and isFirst stay as they were.
        unbinder.unbind();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

}
