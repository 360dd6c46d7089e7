/*
 * Shows every poster of one category in a two-column grid, fetched in one request from
 * CommonRepository.posterAdget with no paging. The category id comes from the arguments and is
 * parsed with OrderFragment.toInt. A pull-to-refresh runs the same load and replaces the whole
 * list, and tapping a poster opens EditPosterActivity with that poster's id. Callbacks check the
 * fields that onDestroyView clears, so late responses are dropped.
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

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterAdget;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;
import com.melnolio.www.mvp.ui.adapter.PassengerPosterAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * One poster category page of PassengerPosterActivity (拓客海报): the posters of poster/adget for
 * the category in a two-column grid; tapping one opens EditPosterActivity.
 */
public class PassengerPosterFragment extends BaseFragment<IPresenter> implements IView {

    /**
     * The category id is passed as a string and parsed when the view is set up.
     */
    public static PassengerPosterFragment newInstance(String id) {
        PassengerPosterFragment fragment = new PassengerPosterFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Category sent with each request; 0 when the argument is missing or not numeric.
     */
    private int cateId;
    private PassengerPosterAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passenger_poster, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cateId = OrderFragment.toInt(getArguments() == null ? null : getArguments().getString("id"));
        View root = requireView();
        textEmpty = root.findViewById(R.id.textEmpty);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new PassengerPosterAdapter(R.layout.item_passenger_poster, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The adapter returns null for a position outside its data, and in that case the tap
            // does nothing.
            PosterAdget.DataBean item = adapter.getItem(position);
            if (item != null) {
                EditPosterActivity.Companion.startEditPosterActivity(mContext, item.getId());
            }
        });
        // A refresh uses the same full load, as there are no pages to reset.
        swipeLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // Each call makes one request for the whole category, runs it on the io scheduler with the
        // retry policy from Constant, and handles the result on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository.class)
                .posterAdget(cateId, "")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs on success, error or disposal, so the spinner stops in every case; the
                    // null check covers a destroyed view.
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<PosterAdget>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(PosterAdget response) {
                        // A cleared adapter means the view is gone, so the response is ignored.
                        if (adapter == null) {
                            return;
                        }
                        // On a failure status the server's info is shown and the posters already
                        // displayed are left as they were.
                        if (response.getStatus() != 1) {
                            ToastUtils.showShort(response.getInfo());
                            return;
                        }
                        List<PosterAdget.DataBean> data = response.getData();
                        // Null data becomes an empty list, so the grid clears and the empty text
                        // below shows.
                        adapter.setNewData(data == null ? new ArrayList<>() : data);
                        textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a pending response or doFinally leaves the destroyed views alone.
        adapter = null;
        swipeLayout = null;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }
}
