/*
 * Shows one customer's tags in a three-column grid and links to a screen for adding more. initData
 * reads the customer id, builds the grid and wires the add button and pull-to-refresh, but fetches
 * nothing itself. The first fetch, and each later one when the page returns, comes from onResume
 * asking LabelPresenter for the tags. The presenter replies through handleMessage, which replaces
 * the whole list, and hideLoading stops the spinner. onDestroyView clears the adapter, so resumes
 * and replies that arrive without a view are ignored.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.GodTags;
import com.melnolio.www.mvp.model.entity.GodTagsBean;
import com.melnolio.www.mvp.presenter.LabelPresenter;
import com.melnolio.www.mvp.ui.activity.AddLabelsActivity;
import com.melnolio.www.mvp.ui.adapter.LabelAdapter2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 标签 page of CustomerDetailsActivity: the customer's tags (LabelPresenter.godTags, what 0) as
 * coloured chips, and an add button that opens AddLabelsActivity. The list reloads whenever the page comes back.
 */
public class LabelFragment2 extends BaseFragment<LabelPresenter> implements IView {

    /**
     * The id travels in the fragment arguments. A missing or null id leaves the field at its empty
     * default.
     */
    public static LabelFragment2 newInstance(String id) {
        LabelFragment2 fragment = new LabelFragment2();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    private String id = "";
    private LabelAdapter2 adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_label2, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getString("id") != null) {
            id = getArguments().getString("id");
        }
        View root = requireView();
        textEmpty = root.findViewById(R.id.textEmpty);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // The grid shows three chips per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new LabelAdapter2(R.layout.item_label2, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Passes the same id that is used for the fetch. Returning from the add screen triggers
        // onResume, which reloads the tags.
        root.findViewById(R.id.addBt).setOnClickListener(v -> AddLabelsActivity.startAddLabelsActivity(mContext, id));
        swipeLayout.setOnRefreshListener(this::load);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is non-null only between initData and onDestroyView, so a resume without a built
        // view does not fetch.
        if (adapter != null) {
            load();
        }
    }

    private void load() {
        // The id is passed to the presenter as the message's object array. The reply arrives in
        // handleMessage with what set to 0.
        mPresenter.godTags(Message.obtain(this, new Object[]{id}));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        swipeLayout = null;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public LabelPresenter obtainPresenter() {
        return new LabelPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner. swipeLayout is null after onDestroyView, hence the
        // check.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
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
        // Ignores any message whose what is not 0, whose object is not a GodTags, or that arrives
        // after the view is gone.
        if (message.what == 0 && adapter != null && message.obj instanceof GodTags) {
            List<GodTagsBean> data = ((GodTags) message.obj).getData();
            // A null list becomes an empty one, so textEmpty shows. Otherwise the old tags are
            // replaced in full.
            adapter.setNewData(data == null ? new ArrayList<>() : data);
            textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
