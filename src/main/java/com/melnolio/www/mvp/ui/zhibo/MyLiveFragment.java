/*
 * Lists the user's live rooms page by page from CommonRepository.livemyList, using an inline
 * BaseQuickAdapter that writes the title, time and a status label for each row. The flow matches
 * OrderFragment: swipe-to-refresh and load-more both call load and share the page counter, which a
 * refresh resets to 1 and each successful response advances. Tapping a row opens LiveDescActivity
 * with the room id as a string. onDestroyView clears adapter and swipeLayout, and every callback
 * checks them before touching views.
 */
package com.melnolio.www.mvp.ui.zhibo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.liveMyListResponse;
import com.melnolio.www.mvp.model.CommonRepository;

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
 * 我的直播 page of LiveIndexActivity: my live rooms of live/myList, ten per page; tapping one
 * opens LiveDescActivity.
 */
public class MyLiveFragment extends BaseFragment<IPresenter> implements IView {

    /**
     * A page with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    public static MyLiveFragment newInstance(String param1, String param2) {
        MyLiveFragment fragment = new MyLiveFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One-based number of the next page to request.
     */
    private int page = 1;
    private BaseQuickAdapter<liveMyListResponse.DataBean, BaseViewHolder> adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhibo_my_live, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View root = requireView();
        textEmpty = root.findViewById(R.id.textEmpty);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is declared in place, so the row layout ids it fills must match
        // item_zhibo_my_live.
        adapter = new BaseQuickAdapter<liveMyListResponse.DataBean, BaseViewHolder>(R.layout.item_zhibo_my_live, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, liveMyListResponse.DataBean item) {
                // Concatenating with an empty string turns each value into the String that setText
                // needs.
                helper.setText(R.id.titleTv, "" + item.getTitle());
                helper.setText(R.id.timeTv, "" + item.getTime_text());
                String status;
                // The status code picks the label: 1 gives 直播中, 2 gives 已结束, and any other value,
                // such as 0 or 3, gives 未开始.
                switch (item.getStatus()) {
                    case 1:
                        status = "直播中";
                        break;
                    case 2:
                        status = "已结束";
                        break;
                    default:
                        status = "未开始";
                        break;
                }
                helper.setText(R.id.statusTv, status);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The adapter returns null for a position outside its data, and in that case the tap
            // does nothing.
            liveMyListResponse.DataBean item = adapter.getItem(position);
            if (item != null) {
                LiveDescActivity.Companion.startLiveDescActivity(mContext, "" + item.getId());
            }
        });
        // Load-more asks for the next page; a pull-to-refresh starts again from page 1.
        adapter.setOnLoadMoreListener(() -> load(false));
        swipeLayout.setOnRefreshListener(() -> load(true));
        load(true);
    }

    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // The request runs on the io scheduler and is retried with the delay and count set in
        // Constant; results come back on the main thread, where views may be touched.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository.class)
                .livemyList("", "" + page)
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
                .subscribe(new ErrorHandleSubscriber<liveMyListResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(liveMyListResponse response) {
                        // A cleared adapter means the view is gone, so the response is dropped.
                        if (adapter == null) {
                            return;
                        }
                        // A status other than 1 is a failure reported by the server: its info is
                        // shown, and load-more is ended so the footer stops asking.
                        if (response.getStatus() != 1) {
                            ToastUtils.showShort(response.getInfo());
                            adapter.loadMoreEnd();
                            return;
                        }
                        List<liveMyListResponse.DataBean> data = response.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // A refresh replaces the list, while load-more appends to it.
                        if (refresh) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                        // Example: page 1 returns 10 rooms, so load-more stays open and page
                        // becomes 2; page 2 returns 4, so load-more ends. If the total is an exact
                        // multiple of 10, one more request returns an empty page and ends it.
                        if (data.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Reached only on status 1, so after a failure the next load-more asks for
                        // the same page again.
                        page++;
                        // The check uses the whole list, so the empty text shows only when no
                        // rooms have been loaded at all.
                        textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super passes the error to the app's rxErrorHandler; ending load-more
                        // keeps the footer from retrying at once after the retries have run out.
                        super.onError(t);
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that pending callbacks find null and skip their UI updates.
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
