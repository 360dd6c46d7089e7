/*
 * Lists one customer's orders page by page, fetched straight from CommonRepository.godOrder with
 * no presenter. Swipe-to-refresh and the adapter's load-more both call load, which shares the page
 * counter: a refresh resets it to 1, and each successful response moves it forward. onDestroyView
 * clears adapter and swipeLayout, and every callback checks them, so a response that arrives after
 * the view is gone changes nothing. toInt is also used by PassengerPosterFragment.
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

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.GodOrder;
import com.melnolio.www.mvp.ui.adapter.OrderAdapter;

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
 * 订单 page of CustomerDetailsActivity: the customer's commission orders (god/order), ten per
 * page with load-more; a goods line opens OrderDetailActivity (OrderAdapter).
 */
public class OrderFragment extends BaseFragment<IPresenter> implements IView {

    /**
     * A page with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The id travels as a string and is parsed in initData, so a non-numeric id becomes 0.
     */
    public static OrderFragment newInstance(String id) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Customer id sent with each request; 0 when the argument is missing or cannot be parsed.
     */
    private int godId;
    /**
     * One-based number of the next page to request.
     */
    private int page = 1;
    private OrderAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // For example " 42 " gives 42, while "abc" or a missing argument gives 0.
        godId = toInt(getArguments() == null ? null : getArguments().getString("id"));
        // requireView throws if the view has not been created, so initData depends on running
        // after initView.
        View root = requireView();
        textEmpty = root.findViewById(R.id.textEmpty);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderAdapter(R.layout.item_customer_order, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Load-more asks for the page after the last one received; a pull-to-refresh starts again
        // from page 1.
        adapter.setOnLoadMoreListener(() -> load(false));
        swipeLayout.setOnRefreshListener(() -> load(true));
        load(true);
    }

    /**
     * Surrounding whitespace is trimmed before parsing. A value too large for int, such as
     * "99999999999", throws NumberFormatException and so gives 0, just like text.
     */
    static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // The request runs on the io scheduler and is retried with the delay and count set in
        // Constant; results come back on the main thread, where views may be touched.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository.class)
                .godOrder(godId, "" + page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the spinner stops in
                    // every case; the null check covers a view that has been destroyed.
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<GodOrder>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(GodOrder response) {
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
                        List<GodOrder.DataBean> data = response.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // A refresh replaces the list, while load-more appends to it.
                        if (refresh) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                        // Example: page 1 returns 10 rows, so load-more stays open and page
                        // becomes 2; page 2 returns 3 rows, so load-more ends. If the total is an
                        // exact multiple of 10, one more request returns no rows and ends it.
                        if (data.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Reached only on status 1, so after a failure the next load-more asks for
                        // the same page again.
                        page++;
                        // The check uses the whole list, not this page, so an empty later page
                        // does not show the empty text.
                        textEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super passes the error to the app's rxErrorHandler; ending load-more
                        // stops the footer from retrying at once after the retries have run out.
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
