/*
 * Customer list screen that feeds a paged list through CustomerPresenter into a shared
 * CustomerAdapter, using three query values: sort, fillter and keywords. Pull-to-refresh, typing,
 * the search button, the filter dialog, the sort dialog and doSearch all lead to onRefresh, which
 * asks for a reload. Load-more sends the same values for the next page. handleMessage takes in the
 * presenter's results: what 0 stores the response and updates the sort options, tip texts and
 * active filter values, and what 1 switches the empty view to a failure state. Lifecycle and
 * visibility callbacks are also forwarded to an immersion-bar proxy.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.melnolio.www.R;
import com.melnolio.www.app.dialogs.ShowBottomSendMessageDialog;
import com.melnolio.www.app.dialogs.ShowFilterGodDialog;
import com.melnolio.www.app.dialogs.ShowListItemDialog;
import com.melnolio.www.app.loadmore.CustomLoadMoreView;
import com.melnolio.www.app.utils.ClipboardUtils;
import com.melnolio.www.app.utils.DataStatusViewUtils;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.utils.LoadingDialogUtils;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.entity.FillterBean;
import com.melnolio.www.mvp.model.entity.God;
import com.melnolio.www.mvp.presenter.CustomerPresenter;
import com.melnolio.www.mvp.ui.activity.AddFollowUpActivity;
import com.melnolio.www.mvp.ui.activity.CustomerDetailsActivity;
import com.melnolio.www.mvp.ui.adapter.CustomerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class CustomerFragment extends BaseFragment<CustomerPresenter> implements IView, SimpleImmersionOwner, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in obtainPresenter and handed to the presenter, which fills it. initData uses it, so
     * it relies on obtainPresenter having already run.
     */
    private CustomerAdapter customerAdapter;
    private View mInflate;
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textSort)
    TextView textSort;
    @BindView(R.id.showDialogChangeLL)
    FrameLayout showDialogChangeLL;
    @BindView(R.id.inputTv)
    EditText inputTv;
    @BindView(R.id.searchBt)
    TextView searchBt;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Set by setUserVisibleHint. doSearch reloads immediately only while this is true.
     */
    boolean isVisibleToUser;
    @BindView(R.id.viewBar)
    View viewBar;
    @BindView(R.id.viewScreen)
     LinearLayout viewScreen;
    @BindView(R.id.viewTime)
    View viewTime;
    /**
     * The current query values are sent to the presenter in the order sort, fillter, keywords. All
     * three start empty.
     */
    private String sort = "";
    private String fillter = "";
    private String keywords = "";
    /**
     * Values of the filter options marked active (act == 1) in the latest response. The list is
     * rebuilt on each successful response.
     */
    private List<String> fillterIds = new ArrayList<>();
    @BindView(R.id.fragment_customer_top_ll)
    RelativeLayout fragment_customer_top_ll;
    /**
     * Latest successful response. While it is null, the filter dialog refuses to open.
     */
    private God god;
    @BindView(R.id.textTips)
    TextView textTips;
    /**
     * Text view from the footer, which is inflated in initData. It receives the response's
     * bottom_des.
     */
    private TextView textBottomDes;
    /**
     * Sort options copied from the latest response. They fill the sort dialog and map the chosen
     * name back to its value.
     */
    private List<God.SortBean> sortBeans = new ArrayList<>();

    public static CustomerFragment newInstance() {
        CustomerFragment fragment = new CustomerFragment();
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same reuse as the other fragments: inflate once, then detach the cached view from any
        // previous parent before returning it.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_customer, container, false);
        }
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        // Binds again on each initView so the fields point at the cached view. onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    /**
     * The keyword is always stored. When the fragment is not visible, the reload waits and the
     * keyword is used by the next refresh.
     */
    public void doSearch(String searchKey) {
        keywords = searchKey;
        if (isVisibleToUser) onRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeLayout.setOnRefreshListener(this);
        mRecyclerView.setAdapter(customerAdapter);
        // The footer is inflated against the RecyclerView's parent only to obtain layout params.
        // Passing false keeps it unattached until addFooterView.
        View view = getLayoutInflater().inflate(R.layout.view_customer_footer, (ViewGroup) mRecyclerView.getParent(), false);
        textBottomDes = view.findViewById(R.id.textBottomDes);
        customerAdapter.addFooterView(view);
        customerAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Starts with the kind-3 status view. A failure (what 1) switches it to kind 1, and a
        // success switches it back to kind 3.
        customerAdapter.setEmptyView(DataStatusViewUtils.getView(getActivity(), 3, "", null));
        customerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerDetailsActivity.startCustomerDetailsActivity(mContext, customerAdapter.getItem(position).getId());
            }
        });
        customerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                God.DataBean item = customerAdapter.getData().get(position);
                // Any VIP grade below 1 blocks every child-button action with a toast before the
                // clicked id is even checked.
                if (ProjectSPUtils.getVIP_GRADE() < 1) {
                    ToastUtils.showShort("抱歉，您暂未开通此功能");
                    return;
                }
                switch (view.getId()) {
                    case R.id.item_customer_weixin_nicename:
                        ClipboardUtils.copyText(item.getNickName());
                        ToastUtils.showShort("复制成功");
                        break;
                    // Dialing needs a mobile number. Without one, the toast differs depending on
                    // whether the customer has an im_id.
                    case R.id.item_customer_call_tel:
                        if (StringUtils.isEmpty(item.getMobile())) {
                            if (TextUtils.isEmpty(item.getIm_id())) {
                                ToastUtils.showShort("当前用户暂未登录App，暂时无法拨打电话");

                            } else {
                                ToastUtils.showShort("该用户未授权电话，无法联系");
                            }
                        } else {
                            DeviceUtils.openDial(mContext, item.getMobile());
                        }
                        break;
                    case R.id.item_customer_weixin:
                        // Messaging needs an im_id. Without one, the method returns after the
                        // toast.
                        if (StringUtils.isEmpty(item.getIm_id())){
                            ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息");
                            return;
                        }
                        ShowBottomSendMessageDialog.show(getActivity(), item.getId(), item.getMobile(), item.getIm_id(), item.getNickName());
                        break;
                    case R.id.addFloolowUpBt:
                        AddFollowUpActivity.startAddFollowUpActivity(mContext, item.getId());
                        break;
                }
            }
        });
        // Asks for more data with the same three values as onRefresh, but passes false where
        // onRefresh passes true.
        customerAdapter.setOnLoadMoreListener(() -> mPresenter.god(Message.obtain(this, new Object[]{sort, fillter, keywords}), false), mRecyclerView);
        inputTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces the keyword with the whole text and reloads at once, so
                // typing "ab" sends two requests.
                keywords = s.toString();
                onRefresh();
            }
        });

        // First load once the listeners and adapter are in place.
        onRefresh();


    }

    @Override
    public CustomerPresenter obtainPresenter() {
        // The adapter starts with an empty list, and the presenter fills it.
        customerAdapter = new CustomerAdapter(new ArrayList<>());

        return new CustomerPresenter(ArtUtils.obtainAppComponentFromContext(mContext), customerAdapter);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showLoading(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismissLoadDialog();
        // Also stops the swipe spinner, so a pull-to-refresh does not keep spinning after the load
        // ends.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String s) {
        Preconditions.checkNotNull(s);
        ArtUtils.snackbarText(s);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                god = (God) message.obj;
                // A null payload is ignored, so the previous response, sort options and texts stay
                // in place.
                if (god == null) {
                    return;
                }
                customerAdapter.setEmptyView(DataStatusViewUtils.getView(getActivity(), 3, "", null));
                sortBeans.clear();
                sortBeans.addAll(god.getSort());

                // Texts are replaced only when the response gives a non-empty value. Otherwise the
                // previous text remains.
                if (!TextUtils.isEmpty(god.getCount_des())) {
                    textTips.setText(god.getCount_des());
                }
                if (!TextUtils.isEmpty(god.getBottom_des())) {
                    textBottomDes.setText(god.getBottom_des());
                }

                // Collects every active value across all groups. For example, groups {a(act 1), b}
                // and {c(act 1)} give [a, c].
                fillterIds.clear();
                for (FillterBean fillterBean : god.getFillter()) {
                    for (FillterBean.ValueBean valueBean : fillterBean.getValue()) {
                        if (valueBean.getAct() == 1) {
                            fillterIds.add(valueBean.getValue());
                        }
                    }
                }
                break;
            case 1:
                customerAdapter.setEmptyView(DataStatusViewUtils.getView(getActivity(), 1, "", null));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setData(Object data) {

    }

    @OnClick({R.id.viewAll, R.id.viewTime, R.id.viewScreen, R.id.searchBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchBt:
                onRefresh();
                break;
            case R.id.viewScreen:
                // The dialog is built from the last response's filters, so it cannot open before
                // data has arrived.
                if (god == null || god.getFillter() == null) {
                    ToastUtils.showShort("数据出错");
                    return;
                }
                new ShowFilterGodDialog(showDialogChangeLL, getActivity(), god.getFillter()).showFilterGodDialog(viewScreen, new ShowFilterGodDialog.ChooseEndCallBack() {
                    @Override
                    public void chooseEndCallBack(List<? extends FillterBean> dataListew) {
                        // Joins the active values with a trailing comma after each one: a and c
                        // selected give "a,c,", and no selection gives "", which clears the
                        // filter. A reload follows.
                        StringBuffer selectedBuffer = new StringBuffer();

                        for (int a = 0; a < dataListew.size(); a++) {
                            for (int b = 0; b < dataListew.get(a).getValue().size(); b++) {
                                if (dataListew.get(a).getValue().get(b).getAct() == 1) {
                                    selectedBuffer.append(dataListew.get(a).getValue().get(b).getValue()).append(",");
                                }
                            }
                        }
                        fillter = selectedBuffer.toString();
                        onRefresh();
                    }
                });

                break;
            case R.id.viewTime:
                List<ShowListItemDialog.ShowListItemBean> showListItemBeans = new ArrayList<>();
                // Dialog entries use the sort names, and the entry whose act is 1 is shown as
                // checked.
                for (int a = 0; a < sortBeans.size(); a++) {
                    ShowListItemDialog.ShowListItemBean showListItemBean = new ShowListItemDialog.ShowListItemBean(sortBeans.get(a).getN());
                    if (sortBeans.get(a).getAct() == 1) {
                        showListItemBean.setCheck(true);
                    }
                    showListItemBeans.add(showListItemBean);
                }
                ShowListItemDialog showDialog = new ShowListItemDialog(showDialogChangeLL, getActivity(), showListItemBeans);
                showDialog.showDialog(viewTime, new ShowListItemDialog.ChooseEndCallBack() {
                    @Override
                    public void chooseEndCallBack(String selectedName) {
                        String selectedSort = "";
                        // Finds the value for the chosen name, and a later match overrides an
                        // earlier one. With no match, selectedSort stays empty, so sort, the label
                        // and the list are left unchanged, though the dialog still closes.
                        for (int c = 0; c < sortBeans.size(); c++) {
                            try {
                                if (selectedName.equals(sortBeans.get(c).getN())) {
                                    selectedSort = sortBeans.get(c).getV();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!StringUtils.isEmpty(selectedSort)) {
                            sort = selectedSort;
                            textSort.setText(selectedName);
                            onRefresh();
                        }
                        showDialog.disDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always sends the current sort, fillter and keywords with true, unlike the load-more
        // call's false.
        mPresenter.god(Message.obtain(this, new Object[]{sort, fillter, keywords}), true);
    }

    /**
     * Visibility is recorded for doSearch and also passed to the immersion proxy.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }


    /**
     * Set at construction, so it already exists when the forwarded lifecycle callbacks above run.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    /**
     * Immersion handling is switched on, but initImmersionBar is empty, so no bar settings are
     * applied here.
     */
    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
    }

}
