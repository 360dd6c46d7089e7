/*
 * Shows one visitor's timeline, loaded through VisitorDetailsPresenter instead of a direct
 * repository call. load sends the presenter a Message that carries this view and the visitor id;
 * the result comes back through handleMessage, and the spinner is stopped through hideLoading. A
 * pull-to-refresh repeats the same request and replaces the list. Fields are cleared in
 * onDestroyView so that late messages are ignored.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnolio.www.R;
import com.melnolio.www.mvp.model.entity.RadarInfo;
import com.melnolio.www.mvp.presenter.VisitorDetailsPresenter;
import com.melnolio.www.mvp.ui.adapter.VistorInteractionAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 互动 page of VisitorDetailsActivity: the visitor's timeline (VisitorDetailsPresenter.radarInfo, what 0) (day headers, visits
 * and handovers), drawn by VistorInteractionAdapter.
 */
public class VistorInteractionFragment extends BaseFragment<VisitorDetailsPresenter> implements IView {

    public static VistorInteractionFragment newInstance(String id) {
        VistorInteractionFragment fragment = new VistorInteractionFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Visitor id sent to the presenter; stays empty when the argument is missing or null.
     */
    private String id = "";
    private VistorInteractionAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vistor_interaction, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a non-null argument replaces the empty default.
        if (getArguments() != null && getArguments().getString("id") != null) {
            id = getArguments().getString("id");
        }
        View root = requireView();
        textEmpty = root.findViewById(R.id.textEmpty);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VistorInteractionAdapter(R.layout.item_vistor_interaction, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // A refresh sends the same request again; there are no pages.
        swipeLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // The cast picks the overload that takes a single Object, so the id travels as the
        // message's obj.
        mPresenter.radarInfo(Message.obtain(this, (Object) id));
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
    public VisitorDetailsPresenter obtainPresenter() {
        // The presenter is built from the application component taken from the context.
        return new VisitorDetailsPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner; the null check covers a call that comes after the view is
        // destroyed.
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
        // Only message 0 carrying a RadarInfo is handled, and only while the adapter exists; other
        // messages are ignored.
        if (message.what == 0 && adapter != null && message.obj instanceof RadarInfo) {
            List<RadarInfo.DataBean> data = ((RadarInfo) message.obj).getData();
            // Null data becomes an empty list, so the timeline clears and the empty text shows.
            adapter.setNewData(data == null ? new ArrayList<>() : data);
            textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
