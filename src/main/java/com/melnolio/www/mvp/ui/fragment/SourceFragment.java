/*
 * Shows a pull-to-refresh list for the id passed in its arguments, and pages further through the
 * adapter's load-more callback. obtainPresenter builds the SourceAdapter and hands it to
 * SourcePresenter before initData attaches it to the RecyclerView, so the presenter and the list
 * share one adapter. The first load and pull-to-refresh call getGodSource with true, load-more
 * calls it with false, and hideLoading stops the refresh spinner.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.app.utils.helper.RecyclerViewUtils;
import com.melnolio.www.mvp.presenter.SourcePresenter;
import com.melnolio.www.mvp.ui.adapter.SourceAdapter;

import java.util.ArrayList;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SourceFragment extends BaseFragment<SourcePresenter> implements IView, SwipeRefreshLayout.OnRefreshListener {

    private String id;
    private int page = 1;
    private boolean isFirst = true;
    private View mInflate;
    private SourceAdapter sourceAdapter;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mSrl)
    SwipeRefreshLayout mSrl;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stores the id in the arguments Bundle, which the framework keeps across fragment recreation;
     * onCreate reads it back into id.
     */
    public static SourceFragment newInstance(String param1) {
        SourceFragment fragment = new SourceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments id stays null, and null is what every request then carries.
        if (getArguments() != null) {
            id = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; if it is still attached to an earlier container it
        // is removed first, because a view with a parent cannot be added to another one.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_source, container, false);
        }
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        return mInflate;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup and the first request run once; isFirst turns false here, so later initData calls
        // do nothing.
        if (isFirst) {
            RecyclerViewUtils.configRecyclerView(mRv, new LinearLayoutManager(mContext));
            mRv.setAdapter(sourceAdapter);
            sourceAdapter.setEmptyView(DataStatusViewUtils.getView(getActivity(), 3, "暂无数据", null));
            sourceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPresenter.getGodSource(Message.obtain(SourceFragment.this, new Object[]{id}), false);
                }
            });
            isFirst = false;
            mPresenter.getGodSource(Message.obtain(this, new Object[]{id}), true);
            mSrl.setOnRefreshListener(this);
        }
    }

    @Override
    public SourcePresenter obtainPresenter() {
        sourceAdapter = new SourceAdapter(R.layout.item_detail_source, new ArrayList());
        // The adapter is created here because initData sets it on the RecyclerView and needs it to
        // exist already.
        return new SourcePresenter(ArtUtils.obtainAppComponentFromContext(mContext),sourceAdapter);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mSrl.setRefreshing(false);
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onRefresh() {
        mPresenter.getGodSource(Message.obtain(this, new Object[]{id}), true);
    }

    @Override
    public void setData(Object data) {

    }
}
