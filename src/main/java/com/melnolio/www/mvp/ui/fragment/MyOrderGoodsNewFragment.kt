/*
 * Shows the same order list as MyOrderGoodsFragment, but through a single MyOrderNewAdapter whose
 * rows wrap each server DataBean in an OrderMultipleItem, typed 1 when sub_cate is "1" and 2
 * otherwise. onRefresh and onLoadMoreRequested set curParge and isOnLoadMore and then call
 * netWork, whose onNext replaces or appends the wrapped rows, updates the tab strip and, on page
 * 1, rebuilds the cancel reasons. Switching category only changes sub_cate and refreshes; the
 * adapter stays the same. Buttons in a row go by cate, button id and state, either to other
 * screens or to ObjOrder, which sends one order action and refreshes on success. Views are reached
 * through Kotlin synthetic properties, so initData must run after the view exists.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.dialogs.RefuseReasonDialog
import com.melnolio.www.app.net.response.myOrderindexResponse
import com.melnolio.www.app.net.response.myOrderindexResponse.CancelBean
import com.melnolio.www.app.net.response.myOrderindexResponse.SubCateBean
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.OrderMultipleItem
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.DeliverGoodsActivity
import com.melnolio.www.mvp.ui.activity.MyOrderSupplayDescActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.OnlinePayActivity
import com.melnolio.www.mvp.ui.activity.OrderDetailsActivity
import com.melnolio.www.mvp.ui.activity.SellOrderDetailActivity
import com.melnolio.www.mvp.ui.adapter.MyOrderNewAdapter
import com.ruffian.library.widget.RTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.android.synthetic.main.fragment_my_order.*
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Same key strings as MyOrderFragment_TYPE_KEY and MyOrderFragment_TYPE_KEY2 in
 * MyOrderGoodsFragment.
 */
internal const val MyOrderNewFragment_TYPE_KEY: String = "MyOrderFragment_TYPE_KEY"
internal const val MyOrderNewFragment_TYPE_KEY2: String = "MyOrderFragment_TYPE_KEY2"

/**
 * A simple [Fragment] subclass.
 * Use the [MyOrderGoodsNewFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class MyOrderGoodsNewFragment : BaseFragment<MyOrderPresenter>(), IView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * True while a load-more request is pending; it tells onNext to append and tells
     * onLoadMoreFailed whether to roll back curParge.
     */
    internal var isOnLoadMore = false
    private var itemDecoration: DividerDecoration? = null
    /**
     * Created once in initData, with cate or -1 depending on the starting sub_cate; later category
     * switches keep this adapter and change only the item type of new rows.
     */
    var mAdapter: MyOrderNewAdapter? = null
    private var mInflate: View? = null
    var noDataView: View? = null
    /**
     * Assigned in initIndicator, which must run before any response reaches netWork's onNext.
     */
    lateinit var tabAdapter: CommonNavigatorAdapter
    /**
     * Default 10, replaced by page.pageSize on each successful response and compared with the row
     * count to detect the last page.
     */
    var PARGE_MAX_ROW = 10
    var dat: String = ""//日期

    //参数
    var curParge = 1
    var cate: String = "0"
    var sub_cate: String = "0"
    /**
     * Carries the v value of the last tapped indicator tab into every request.
     */
    var tab_v: String = "0"
    var tabCateList: ArrayList<SubCateBean> = ArrayList()
    /**
     * Rebuilt from cancel_reason_list on page-1 responses and shown in the cancel dialog, which
     * edits these objects' isSelect flags.
     */
    var cancelReasonList: ArrayList<CancelBean> = ArrayList()
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated only once; the cached view is returned on every later call.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_my_order, container, false)
        }
        // A fresh view has no parent, so the cast throws into the catch; a reused view is detached
        // first.
        try {
            ((mInflate!!.parent) as ViewGroup).removeView(mInflate)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        var arg = arguments
        arg?.let {
            // "" + getString turns a missing key into the text "null", which initData's toInt
            // cannot parse; newInstance always sets both keys.
            cate = "" + it.getString(MyOrderNewFragment_TYPE_KEY)
            sub_cate = "" + it.getString(MyOrderNewFragment_TYPE_KEY2)
        }
        return mInflate!!
    }

    /**
     * 改变状态
     */
    fun switchTab(tv: TextView, isChoose: Boolean) {
        // Selected style for true, plain style for false; callers pass each button once, so only
        // one looks selected.
        if (isChoose) {
            tv.setTextColor(Color.parseColor("#FF6835"))
            tv.setBackgroundResource(R.drawable.shape_light_orange_90)
        } else {
            tv.setTextColor(Color.parseColor("#111111"))
            tv.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must come first: it assigns tabAdapter, which the response to the onRefresh below uses.
        initIndicator()
        //设置时间
        dat = ("" + ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis())))

        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(mContext))
        initRecycle(mRecyclerView)

        // Only the starting sub_cate decides the second adapter argument: cate for sub_cate 1, -1
        // otherwise.
        if (sub_cate.toInt() == 1) {
            mAdapter = MyOrderNewAdapter(ArrayList(), cate.toInt())
        } else {
            mAdapter = MyOrderNewAdapter(ArrayList(), -1)
        }
        mRecyclerView.adapter = mAdapter
        // Each row holds its order in dataBean. With sub_cate "1", only cate 1 opens
        // SellOrderDetailActivity; any other sub_cate value opens MyOrderSupplayDescActivity.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            var item =
                mAdapter!!.data.get(position)
            var data = item.dataBean
            if (sub_cate == "1") {
                if (cate.toInt() == 1) {
                    startActivity(
                        Intent(mContext, SellOrderDetailActivity::class.java).putExtra(
                            "id",
                            data.getId()
                        )
                    )
                }
            } else {
                MyOrderSupplayDescActivity.startMyOrderSupplayDescActivity(
                    mContext,
                    data.getId()
                )
            }


        }
        // Routes by cate, then by button id, then by state, and unlisted states fall into an empty
        // else; for cate 2, button2 on a state-1 row sends confirm_order at once, while for other
        // cates it opens DeliverGoodsActivity.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            var item =
                mAdapter!!.data.get(position)
            var data = item.dataBean
            var curState = data.getState()
            if (cate.toInt() == 2) {
                //我买
                when (view.id) {
                    R.id.button1 -> {
                        when (curState) {
                            0 -> {//取消订单
                                cancelOrderDialog(data.getId())
                            }
                            1, 2, 20 -> {//查看物流
                                MyWebViewActivity.startMyWebViewActivity(
                                    mContext,
                                    "查看物流",
                                    data.getShipping_url()
                                )
                            }
                            56, 63 -> {//删除

                                // Confirmation dialog; nothing is sent unless the positive button
                                // is pressed.
                                MaterialDialog(mContext).show {
                                    title(text = "提示")
                                    message(text = "请确认是否删除，不可恢复哦")
                                    positiveButton(text = "确定") {
                                        // The id is the one taken from the row the user clicked,
                                        // whatever row sits at that index when the user confirms.
                                        ObjOrder(data.getId(), "", "del")

                                    }
                                    negativeButton(text = "取消") {

                                    }

                                }
                            }
                            else -> {}
                        }
                    }
                    R.id.button2 -> {
                        when (curState) {
                            0 -> {//去支付
                                startActivity(
                                    Intent(
                                        mContext,
                                        OnlinePayActivity::class.java
                                    ).putExtra(
                                        "id",
                                        data.getId()
                                    ).putExtra("totalPrice", data.getTotal_price())
                                )
                            }
                            1, 2, 3 -> {//确认订单
                                ObjOrder(data.getId(), "", "confirm_order")
                            }
                            56, 57, 63, 64 -> {//查看详情
                                startActivity(
                                    Intent(
                                        mContext,
                                        OrderDetailsActivity::class.java
                                    ).putExtra(
                                        "id",
                                        data.getId()
                                    )
                                )
                            }
                            else -> {}
                        }
                    }

                }
            } else {
                //我卖
                when (view.id) {
                    R.id.button1 -> {
                        when (curState) {
                            61 -> {//拒绝退款
                                showRefuseDialog(data.getId())
                            }
                            2 -> {//查看物流
                                MyWebViewActivity.startMyWebViewActivity(
                                    mContext,
                                    "查看物流",
                                    data.getShipping_url()
                                )
                            }
                            else -> {

                            }
                        }
                    }
                    R.id.button2 -> {
                        when (curState) {
                            61 -> {//同意退款
                                showAgreeDialog(data)
                            }
                            1 -> {//去发货
                                startActivity(
                                    Intent(
                                        mContext,
                                        DeliverGoodsActivity::class.java
                                    ).putExtra(
                                        "id",
                                        data.getId()
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }

        }
        // noDataView comes from initRecycle, which has already run above.
        mAdapter!!.setEmptyView(noDataView);
        mAdapter!!.setOnLoadMoreListener(this)
        onRefresh()
        // Each category button restyles both buttons, changes sub_cate and reloads page 1 with the
        // same adapter and the current tab_v; the new rows are then wrapped with the matching item
        // type.
        gongqiuTv.setOnClickListener {
            switchTab(shangpinTv, false)
            switchTab(gongqiuTv, true)
            sub_cate = "2"
            onRefresh()
        }
        shangpinTv.setOnClickListener {
            switchTab(shangpinTv, true)
            switchTab(gongqiuTv, false)
            sub_cate = "1"
            onRefresh()
        }

    }

    /**
     * Delivered on the main thread; only REFRESH_MY_ORDER triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveData(event: BaseEvent) {
        when (event.getAction()) {
            "REFRESH_MY_ORDER" -> {
                onRefresh()
            }

        }
    }


    /**
     * 卖家同意退款
     */
    private fun showAgreeDialog(item:myOrderindexResponse.DataBean) {
        // Built from dialog_agree: it shows the row's confirm_goods_show text, and its OK button
        // closes it and then sends accept_refund.
        var dialog = MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity)
            .customView(R.layout.dialog_agree, null, false, true, false, false)
        var customDlg = dialog.getCustomView()
        var dialogcontent = customDlg.findViewById<TextView>(R.id.dialogcontent)
        // 同意
        var rtvOk = customDlg.findViewById<TextView>(R.id.rtvOk)
        // 取消
        var rtvCancel = customDlg.findViewById<RTextView>(R.id.rtvCancel)
        dialogcontent.text = item?.confirm_goods_show

        rtvCancel.setOnClickListener {
            dialog.dismiss()


        }
        rtvOk!!.setOnClickListener {
            dialog.dismiss()
            ObjOrder(item.getId(), "", "accept_refund")
        }

        dialog.show()
    }

    private fun showRefuseDialog(id: String) {
        // The reason text from the dialog is sent as refuse_refund, which ObjOrder routes to
        // sellerRefuseRefund.
        var dialog = RefuseReasonDialog(activity)
        dialog.show()
        dialog.setSureClickListener {
            dialog.dismiss()
            ObjOrder(id, it, "refuse_refund")
        }
    }

    fun cancelOrderDialog(id: String) {
        // Clears the selection left from an earlier opening, because the same beans are reused.
        for (bean in cancelReasonList) {
            bean.setSelect(false)
        }
        // Stored in the dialog field so that ObjOrder can dismiss it once the cancel succeeds.
        dialog = MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity)
                .customView(
                    R.layout.dialog_cancel_order,
                    null,
                    false,
                    true,
                    false,
                    false
                )
        dialog!!.show()
        var customDlg = dialog!!.getCustomView()
        var recyclerView = customDlg.findViewById<RecyclerView>(R.id.recyclerView)
        var rtvCancel = customDlg.findViewById<RTextView>(R.id.rtvCancel)
        var rtvOk = customDlg.findViewById<RTextView>(R.id.rtvOk)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        var adapter =
            object : BaseQuickAdapter<myOrderindexResponse.CancelBean, BaseViewHolder>(
                R.layout.item_cancel_order_reason,
                cancelReasonList
            ) {
                override fun convert(helper: BaseViewHolder, item: myOrderindexResponse.CancelBean?) {
                    helper.setText(R.id.tvReason, item!!.reason)
                    var ivSelect = helper.getView<ImageView>(R.id.ivSelect)
                    if (item.isSelect) {
                        ivSelect.setImageResource(R.drawable.ic_material_choose)
                    } else {
                        ivSelect.setImageResource(R.drawable.ic_material_unchoose)
                    }
                }

            }
        // Single choice: every flag is cleared, the tapped one is set, and all rows are redrawn.
        adapter.setOnItemClickListener { _, _, position ->
            for (bean in adapter.getData()) {
                bean.setSelect(false)
            }
            (adapter.getData().get(position)).setSelect(true)
            adapter.notifyDataSetChanged()
        }
        recyclerView.adapter = adapter
        rtvCancel.setOnClickListener {
            dialog!!.dismiss()
        }
        // Uses the first selected reason; with none it shows a toast and keeps the dialog open.
        // The dialog closes only after ObjOrder receives status 1.
        rtvOk!!.setOnClickListener {
            var curSelectstringReason = ""
            for (bean in adapter.getData()) {
                if (bean.isSelect == true) {
                    curSelectstringReason = bean.reason
                    break
                }
            }
            if (TextUtils.isEmpty(curSelectstringReason)) {
                ToastUtils.showShort("请选择取消订单的原因")
                return@setOnClickListener
            }

            ObjOrder(id, curSelectstringReason, "cancel")
        }
    }


    //订单操作
    internal fun ObjOrder(id: String, cancel_reason: String, type: String) {
        // Chooses one repository call by type; any type that matches none of the four, such as
        // refuse_refund, goes to sellerRefuseRefund with cancel_reason.
        var repository =
            ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
                .createRepository(CommonRepository::class.java)

        var observable: Observable<CurJson>
        if ("cancel" == type) {
            observable = repository.cancelOrder(id, cancel_reason)
        } else if ("del" == type) {
            observable = repository.delOrder(id)

        } else if ("accept_refund" == type) {//同意退款
            observable = repository.sellerAcceptRefund(id)

        } else if ("confirm_order" == type) {
            observable = repository.confirmOrder(id)

        } else {//拒绝退款
            observable = repository.sellerRefuseRefund(id, cancel_reason)

        }



        // The request runs on an IO thread with retries; doOnSubscribe runs on the main thread
        // because of the second subscribeOn and locks the swipe layout, and doFinally unlocks it
        // after success, error or disposal.
        val observableBase = observable.subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableswipeLayout()
            }

        val errorHandler =
            ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()

        observableBase.subscribe(object : ErrorHandleSubscriber<CurJson>(errorHandler) {
            override fun onNext(bean: CurJson) {
                // Every answer's info text is shown; only status 1 reloads page 1 and closes a
                // stored dialog.
                ToastUtils.showShort(bean.info)
                if (bean.status == 1) {//请求成功
                    onRefresh()
                    if (dialog != null)
                        dialog!!.dismiss()
                }
            }

        })
    }

    /**
     * Builds one MyOrdersFragment page per tab entry and keeps up to three off-screen pages on
     * each side.
     */
    private fun initViewPager() {
        val adapter =
            MyViewPagerAdapter(childFragmentManager, cate, tabCateList, sub_cate)
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 3 //3 个tab缓存
    }

    private fun initIndicator() {
        // The title views are built from tabCateList, so they change when netWork replaces the
        // list and calls notifyDataSetChanged.
        var commonNavigator = CommonNavigator(mContext);
        commonNavigator.adjustMode = true
        tabAdapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var badgePagerTitleView = BadgePagerTitleView(context);
                var colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.text = tabCateList.get(index).n;
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#666666");
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#FD7205");
                // A tap moves the indicator at once, switches the pager, stores the tab's v in
                // tab_v and reloads page 1 with it.
                colorTransitionPagerTitleView.setOnClickListener {
                    indicator.onPageSelected(index)
                    indicator.onPageScrolled(index, 0f, 0)
                    viewPager.currentItem = index
                    tab_v = "" + tabCateList.get(index).v
                    onRefresh()
                }
                badgePagerTitleView.innerPagerTitleView = colorTransitionPagerTitleView;
                // A badge is added only for a positive count, anchored at the title's top right
                // and shifted 3dp inward.
                if (tabCateList.get(index).count > 0) {
                    var badgeTextView = LayoutInflater.from(context)
                        .inflate(R.layout.simple_count_badge_layout, null) as TextView;
                    badgeTextView.text = "" + tabCateList.get(index).count
                    badgePagerTitleView.setBadgeView(badgeTextView);
                    badgePagerTitleView.setXBadgeRule(
                        BadgeRule(
                            BadgeAnchor.CONTENT_RIGHT,
                            -UIUtil.dip2px(context, 3.0)
                        )
                    );
                    badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                }
                // The badge stays visible after its tab is selected.
                badgePagerTitleView.isAutoCancelBadge = false
                return badgePagerTitleView;
            }

            override fun getCount(): Int {
                return tabCateList.size;
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = HXLinePagerIndicator(mContext)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_3)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setPadding(0, 0, 0, 0)
                indicator.setGradientColor(Color.parseColor("#FF5E39"), Color.parseColor("#FF9A5E"))
                return indicator
            }

            // With sub_cate 1 the last title weighs 1.2 and the others 1; three tabs then split
            // the width 1:1:1.2, so the last gets 1.2/3.2, or 37.5%.
            override fun getTitleWeight(context: Context, index: Int): Float {
                return if (sub_cate.toInt() == 1) {
                    if (index == tabCateList.size - 1) {
                        1.2f
                    } else {
                        1f
                    }
                } else {
                    1f
                }
            }
        }
        commonNavigator.adapter = tabAdapter;
        indicator.navigator = commonNavigator
        // Forwards pager page changes to the indicator.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    override fun obtainPresenter(): MyOrderPresenter {
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        swipeLayout.setOnRefreshListener(this)
        val gridLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = gridLayoutManager
        // The view is cached across recreations, so this guard stops a second divider being added
        // to the same RecyclerView.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.lineSecond
                ), DpUtils.convertDpToPixel(1f, context).toInt(),
                DpUtils.convertDpToPixel(14f, context)
                    .toInt(), DpUtils.convertDpToPixel(14f, context).toInt()
            )
            recyclerView.addItemDecoration(itemDecoration!!)
        }
        // Built anew on each call and used as the adapter's empty view.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog1(mContext, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun setData(data: Any?) {

    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        val what = message.what
    }


    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        LogE("refresh")
        // Load-more is off while page 1 reloads, so a scroll cannot start an overlapping request
        // for the next page.
        mAdapter!!.setEnableLoadMore(false);
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // With page 2 showing, this requests page 3.
        curParge = curParge + 1
        netWork()
    }

    /**
     * A failed load-more moves curParge back, for example from 3 to 2, so the next scroll asks for
     * page 3 again; a failed refresh changes nothing here.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge = curParge - 1
            mAdapter!!.loadMoreFail()
        }
    }


    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // Spinner on and swipe off, so a second pull cannot start while this request runs; the
        // loading dialog is shown as well.
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // In a try, so a request that ends after the view is destroyed does not crash here.
        try {

            hideLoading()
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the posting thread; an empty date is ignored, and any other date is stored in dat
     * before a refresh starts.
     */
    @Subscribe()
    fun receiveMyOrderFragmentEvent(event: MyOrderFragmentEvent) {
        try {
            if (!StringUtils.isEmpty(event.getDate())) {
                dat = event.getDate()
                onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求订单列表
     */
    private fun netWork() {
        LogE("" + TAG)
        var repository =
            ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
                .createRepository(CommonRepository::class.java)
        // Requests page curParge with cate, sub_cate and tab_v; errors are retried with a delay
        // before they reach the handler.
        var observable = repository.my_orderindex("" + curParge, cate, sub_cate, tab_v)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableswipeLayout()
            }

        val errorHandler =
            ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()

        observable.subscribe(object : ErrorHandleSubscriber<myOrderindexResponse>(errorHandler) {
            override fun onNext(bean: myOrderindexResponse) {
                if (bean.status == 1) {//请求成功
                    // Page 1 only: the cancel reasons are rebuilt as unselected beans, and the
                    // list scrolls back to the top.
                    if (curParge == 1) {
                        cancelReasonList.clear()
                        for (cancel_reason in bean.cancel_reason_list) {
                            var cancelBean = myOrderindexResponse().CancelBean()
                            cancelBean.setReason(cancel_reason)
                            cancelBean.setSelect(false)
                            cancelReasonList.add(cancelBean)
                        }
                        mRecyclerView.scrollToPosition(0);
                    }
                    PARGE_MAX_ROW = bean?.page?.pageSize!!
                    //tab数据
                    if (bean.tab_cate?.size == 0) {
                        // An empty tab_cate hides the strip and keeps the old tab entries.
                        indicator.visibility = View.GONE
                    } else {
                        indicator.visibility = View.VISIBLE
                        tabCateList.clear()
                        tabCateList.addAll(bean.tab_cate)
                    }
                    tabAdapter.notifyDataSetChanged();
                    var curNetList = bean.data
                    // Load-more appends rows; no rows ends paging, and fewer rows than the page
                    // size also ends it, for example 6 rows with pageSize 10.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter!!.loadMoreComplete()
                        if (curNetList.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()//last page
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            var curList = ArrayList<OrderMultipleItem>()
                            for (i in curNetList.indices) {
                                var item: OrderMultipleItem
                                // The item type follows sub_cate at the time the answer arrives: 1
                                // for "1", 2 for any other value.
                                if (sub_cate == "1") {
                                    item = OrderMultipleItem(
                                        1,
                                        curNetList.get(i)
                                    )
                                } else {
                                    item = OrderMultipleItem(
                                        2,
                                        curNetList.get(i)
                                    )
                                }
                                curList.add(item)
                            }
                            mAdapter!!.addData(curList)
                            if (curList.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + curList.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        // On refresh, the category labels come from the first two sub_cate
                        // entries; an index error from a shorter list is caught.
                        try {
                            shangpinTv.text = printNoNull(bean.sub_cate.get(0).n)
                            gongqiuTv.text = printNoNull(bean.sub_cate.get(1).n)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A refresh replaces all rows; an empty page clears the list, ends paging
                        // and shows noDataView.
                        if (curNetList.size > 0) {
                            netLogE("刷新，添加数据")
                            var curList = ArrayList<OrderMultipleItem>()
                            for (i in curNetList.indices) {
                                var item: OrderMultipleItem
                                if (sub_cate == "1") {
                                    item = OrderMultipleItem(
                                        1,
                                        curNetList.get(i)
                                    )
                                } else {
                                    item = OrderMultipleItem(
                                        2,
                                        curNetList.get(i)
                                    )
                                }
                                curList.add(item)
                            }
                            mAdapter!!.setNewData(curList)
                            if (curList.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：" + curList.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            mAdapter!!.setNewData(ArrayList())
                            mAdapter!!.loadMoreEnd()//last page
                            mAdapter!!.setEmptyView(noDataView);
                        }

                    }

                } else {
                    // When status is not 1, the current rows are kept, a pending load-more is
                    // marked failed, the empty view is set and the server message is toasted.
                    onLoadMoreFailed()
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort("" + printNoNullNetRet(bean.info))
                }
            }

            // Network or parsing failures roll back a pending load-more, then the shared handler
            // reports them.
            override fun onError(t: Throwable) {
                onLoadMoreFailed()
                super.onError(t)
            }


        })
    }


    /**
     * One MyOrdersFragment per title entry, given cate, sub_cate and the entry's v; titles is the
     * list object passed in.
     */
    class MyViewPagerAdapter(
        fm: FragmentManager,
        var cate: String,
        var titles: ArrayList<SubCateBean>,
        var sub_cate: String
    ) : FragmentPagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            return MyOrdersFragment.newInstance(cate, sub_cate, "" + titles.get(position).v)
        }

        override fun getCount(): Int {
            return titles.size
        }

    }

    /**
     * The cancel dialog opened last; ObjOrder dismisses it after any successful order action.
     */
    var dialog: MaterialDialog? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */

        @JvmStatic
        fun newInstance(cate: String, sub_cate: String) =
            MyOrderGoodsNewFragment().apply {
                // Both values go into the arguments bundle so they survive recreation; initView
                // reads them back.
                arguments = Bundle().apply {
                    putString(MyOrderNewFragment_TYPE_KEY, cate)
                    putString(MyOrderNewFragment_TYPE_KEY2, sub_cate)
                }
            }
    }
}
