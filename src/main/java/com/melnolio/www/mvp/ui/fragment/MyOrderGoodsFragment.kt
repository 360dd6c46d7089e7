/*
 * Shows a paged list of the user's orders, filtered by the cate and sub_cate taken from the
 * fragment arguments, with a tab strip built from the server's tab_cate list. onRefresh and
 * onLoadMoreRequested set curParge and isOnLoadMore and then call netWork, whose onNext replaces
 * or appends rows and updates the tabs, the page size and the cancel-reason list; onLoadMoreFailed
 * rolls the page back after a failed load-more. Buttons in a row dispatch on cate, button id and
 * order state, either to other screens or to ObjOrder, which sends one order action and refreshes
 * on success. initView must copy the arguments before initData parses them with toInt, and
 * initIndicator must assign the lateinit tabAdapter before any response arrives.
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
import androidx.viewpager.widget.ViewPager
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
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.DeliverGoodsActivity
import com.melnolio.www.mvp.ui.activity.MyOrderSupplayDescActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.OnlinePayActivity
import com.melnolio.www.mvp.ui.activity.OrderDetailsActivity
import com.melnolio.www.mvp.ui.activity.SellOrderDetailActivity
import com.melnolio.www.mvp.ui.adapter.MyOrderAdapter
import com.ruffian.library.widget.RTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.jvm.JvmStatic
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Argument keys for cate and sub_cate; MyOrderGoodsNewFragment declares its own keys with the same
 * strings, so a bundle built for one fragment can be read by the other.
 */
val MyOrderFragment_TYPE_KEY: String = "MyOrderFragment_TYPE_KEY"
val MyOrderFragment_TYPE_KEY2: String = "MyOrderFragment_TYPE_KEY2"

/**
 * 通过此类的 [MyOrderGoodsFragment.newInstance] 方法创建 [Fragment] 实例
 * 可以通过方法中的参数来初始化该 Fragment 的部分必要参数
 *
 */
class MyOrderGoodsFragment : BaseFragment<MyOrderPresenter?>(), IView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private var mInflate: View? = null
    var noDataView: View? = null
    private var mAdapter: MyOrderAdapter? = null
    private var itemDecoration: DividerDecoration? = null

    /**
     * Page size used to detect the last page; it starts at 10 and is overwritten with
     * page.pageSize by every successful response.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Set from the current time in initData and replaced by the date carried by a
     * MyOrderFragmentEvent.
     */
    var dat: String = ""


    /**
     * Page number sent to my_orderindex: reset to 1 on refresh, raised by load-more, and lowered
     * again when a load-more fails.
     */
    var curParge = 1


    /**
     * Styles one category button as selected or not; callers pass both buttons, one with true and
     * one with false, so exactly one looks selected.
     */
    fun switchTab(tv: TextView, isChoose: Boolean) {
        if (isChoose) {
            tv.setTextColor(Color.parseColor(("#FF6835")))
            tv.setBackgroundResource(R.drawable.shape_light_orange_90)
        } else {
            tv.setTextColor(Color.parseColor(("#111111")))
            tv.setBackgroundResource(R.drawable.shape_gray_f2f2_19dp)
        }

    }


    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated once and cached, so a recreated view keeps its RecyclerView, its
        // decoration and its listeners.
        if (null == this.mInflate) {
            this.mInflate =
                inflater.inflate(R.layout.fragment_my_order, container, false)
        }

        // A view with no parent makes this cast throw, and the catch only prints it; a view that
        // still has a parent is detached, so it can be returned again.
        try {
            (this.mInflate!!.parent as ViewGroup).removeView(this.mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // newInstance always sets both keys; a missing key would yield the text "null" here, which
        // initData cannot parse as a number.
        arguments?.apply {
            cate = getString(MyOrderFragment_TYPE_KEY).toString()
            sub_cate = getString(MyOrderFragment_TYPE_KEY2).toString()
        }

        return mInflate!!
    }

    /**
     * Defaults used until initView copies the arguments; cate and sub_cate must hold integer text
     * because initData calls toInt on them, and tab_v is set by indicator title taps.
     */
    var cate: String = "0"
    var sub_cate: String = "0"
    var tab_v: String = "0"

    override fun initData(savedInstanceState: Bundle?) {
        // Runs first so that tabAdapter is assigned before the onRefresh below starts a request
        // whose response calls tabAdapter.notifyDataSetChanged.
        initIndicator()
        dat = "" + ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis()))

        RecyclerViewUtils.configRecyclerView(
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView),
            LinearLayoutManager(mContext)
        )
        initRecycle(requireView().findViewById(R.id.mRecyclerView))

        // sub_cate 1 uses the shop-order row layout and passes cate to the adapter; any other
        // sub_cate uses the plain order layout, with -1 in place of cate.
        if (sub_cate.toInt() == 1) {
            mAdapter = MyOrderAdapter(
                R.layout.item_my_shop_order,
                ArrayList(),
                sub_cate.toInt(),
                cate.toInt(),
            )
        } else {
            mAdapter = MyOrderAdapter(
                R.layout.item_my_order,
                ArrayList(),
                sub_cate.toInt(),
                -1,
            )
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        // Row tap: with sub_cate "1", only cate 1 opens SellOrderDetailActivity and other cates do
        // nothing; any other sub_cate opens MyOrderSupplayDescActivity with the row's id.
        mAdapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val localData = mAdapter!!.data[position]

                if (sub_cate == "1") {
                    if (cate.toInt() == 1) {
                        startActivity(
                            Intent(
                                mContext,
                                SellOrderDetailActivity::class.java
                            ).putExtra("id", localData.id)
                        )
                    }
                } else {
                    MyOrderSupplayDescActivity.startMyOrderSupplayDescActivity(
                        mContext,
                        localData.id
                    )
                }
            }

        // Routes by cate, then by button id, then by the row's state, and a state not listed in a
        // branch does nothing; for example, cate 2 with button2 on a state-0 row opens
        // OnlinePayActivity with the id and total price.
        mAdapter!!.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val state = mAdapter!!.data[position].state

                // cate 2 takes this branch; every other cate value takes the else branch below.
                if (cate.toInt() == 2) {
                    when (view.id) {
                        R.id.button1 -> {
                            when (state) {
                                0 -> {
                                    // Opens the reason picker; the cancel request is sent only
                                    // after a reason is chosen there.
                                    cancelOrderDialog(mAdapter!!.data[position].id)
                                }
                                1, 2, 20 -> {
                                    MyWebViewActivity.startMyWebViewActivity(
                                        mContext,
                                        "查看物流",
                                        mAdapter!!.data[position].shipping_url
                                    );
                                }
                                56, 63 -> {
                                    val dialog = MaterialDialog(mContext)
                                    dialog.title(text = "提示")
                                    dialog.message(text = "请确认是否删除，不可恢复哦")
                                        .positiveButton(text = "确定") {
                                            // The row is looked up again when the user confirms,
                                            // so the id comes from whatever row sits at that index
                                            // in mAdapter at that moment.
                                            ObjOrder(
                                                mAdapter!!.data[position].id,
                                                "",
                                                "del"
                                            )
                                        }
                                        .negativeButton(text = "取消") { }
                                    dialog.show()
                                }

                            }
                        }
                        R.id.button2 -> {
                            when (state) {
                                0 -> {
                                    startActivity(
                                        Intent(
                                            mContext,
                                            OnlinePayActivity::class.java
                                        ).putExtra(
                                            "id",
                                            mAdapter!!.data[position].id
                                        ).putExtra("totalPrice", mAdapter!!.data[position].total_price)
                                    )
                                }
                                1, 2, 3 -> {
                                    // Sends confirm_order at once, with no confirmation dialog; a
                                    // status-1 answer triggers a refresh.
                                    ObjOrder(mAdapter!!.data[position].id, "", "confirm_order")
                                }
                                56, 57, 63, 64 -> {
                                    startActivity(
                                        Intent(
                                            mContext,
                                            OrderDetailsActivity::class.java
                                        ).putExtra(
                                            "id",
                                            mAdapter!!.data[position].id
                                        )
                                    )
                                }

                            }
                        }
                    }
                } else {//求购
                    when (view.id) {

                        R.id.button1 -> {
                            when (state) {
                                2 -> {
                                    MyWebViewActivity.startMyWebViewActivity(
                                        mContext,
                                        "查看物流",
                                        mAdapter!!.data[position].shipping_url
                                    );
                                }

                                61 -> {

                                    // Asks for a refusal reason, which ObjOrder then sends as
                                    // refuse_refund.
                                    showRefuseDialog(mAdapter!!.data[position].id)
                                }
                            }
                        }
                        R.id.button2 -> {
                            when (state) {
                                1 -> {

                                    startActivity(
                                        Intent(
                                            mContext,
                                            DeliverGoodsActivity::class.java
                                        ).putExtra(
                                            "id",
                                            mAdapter!!.data[position].id
                                        )
                                    )
                                }
                                61 -> {
                                    // Passes the whole row so that the dialog can show its
                                    // confirm_goods_show text.
                                    showAgreeDialog(mAdapter!!.data[position])

                                }
                            }
                        }
                    }
                }

            }

        // noDataView was created in initRecycle above, so it is set by this point.
        mAdapter!!.setEmptyView(noDataView)
        // Registering this fragment routes the adapter's scroll-to-end requests to
        // onLoadMoreRequested.
        mAdapter!!.setOnLoadMoreListener(this@MyOrderGoodsFragment)

        // First load: page 1 with the cate and sub_cate from the arguments and the default tab_v.
        onRefresh()


        // sub_cate is set before the new adapter is built, so the adapter gets 1. Each switch's new
        // adapter takes over the old one's row and button handlers and the load-more listener; the
        // refresh sets its empty view when the list comes back empty.
        requireView().findViewById<TextView>(R.id.shangpinTv).setOnClickListener {
            switchTab(requireView().findViewById<TextView>(R.id.shangpinTv), true);
            switchTab(requireView().findViewById<TextView>(R.id.gongqiuTv), false);
            sub_cate = "1"
            // Clears the old adapter's row views before the new adapter is attached.
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).removeAllViews()

            val oldAdapter = mAdapter!!
            mAdapter = MyOrderAdapter(
                R.layout.item_my_shop_order,
                ArrayList(),
                sub_cate.toInt(),
                cate.toInt(),
            )
            mAdapter!!.onItemClickListener = oldAdapter.onItemClickListener
            mAdapter!!.onItemChildClickListener = oldAdapter.onItemChildClickListener
            mAdapter!!.setOnLoadMoreListener(this@MyOrderGoodsFragment)

            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
            // tab_v is not reset here, so the new category is requested with the indicator tab
            // chosen last.
            onRefresh()

        }

        requireView().findViewById<TextView>(R.id.gongqiuTv).setOnClickListener {

            switchTab(requireView().findViewById<TextView>(R.id.shangpinTv), false)
            switchTab(requireView().findViewById<TextView>(R.id.gongqiuTv), true)

            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).removeAllViews()

            val oldAdapter = mAdapter!!
            // sub_cate is set before the new adapter is built, so the adapter draws the 供求 rows
            // (subCate 2) whatever was shown before.
            sub_cate = "2"
            mAdapter = MyOrderAdapter(
                R.layout.item_my_order,
                ArrayList(),
                sub_cate.toInt(),
                -1,
            )
            mAdapter!!.onItemClickListener = oldAdapter.onItemClickListener
            mAdapter!!.onItemChildClickListener = oldAdapter.onItemChildClickListener
            mAdapter!!.setOnLoadMoreListener(this@MyOrderGoodsFragment)

            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
            onRefresh();

        }

    }

    /**
     * Makes one MyOrdersFragment per tab entry, passing cate, sub_cate and that entry's v; titles
     * holds the list object passed in.
     */
    class MyViewPagerAdapter(
        fm: FragmentManager,
        cate: String,
        tabCateList: ArrayList<myOrderindexResponse.SubCateBean>,
        sub_cate: String
    ) : FragmentPagerAdapter(fm) {
        var cate = "0"
        var sub_cate = "1"
        var titles: ArrayList<myOrderindexResponse.SubCateBean> = ArrayList()

        override fun getItem(position: Int): Fragment {
            // position is always below getCount, so titles[position] exists.
            return MyOrdersFragment.newInstance(cate, sub_cate, titles[position].v.toString())
        }


        override fun getCount(): Int {
            return titles.size
        }


        /**
         * Copies the constructor values over the defaults declared above.
         */
        init {
            this.cate = cate
            this.titles = tabCateList
            this.sub_cate = sub_cate
        }
    }

    /**
     * Runs on the main thread because the refresh touches views; any action other than
     * REFRESH_MY_ORDER is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveData(event: BaseEvent) {
        when (event.action) {
            "REFRESH_MY_ORDER" -> {
                onRefresh()
            }
        }
    }


    //同意退货
    private fun showAgreeDialog(item: myOrderindexResponse.DataBean) {
        // Built on the activity that ActivityLifecycleCallbacksImpl reports as current; the !!
        // requires that such an activity exists.
        val dialog = MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity!!)
        dialog.customView(
            R.layout.dialog_agree, null,
            false, true, false, false
        )
        val view: View = dialog.getCustomView()
        val tvDescribe = view.findViewById<TextView>(R.id.tvDescribe)
        val rtvCancel = view.findViewById<RTextView>(R.id.rtvCancel)
        val rtvOk = view.findViewById<TextView>(R.id.rtvOk)
        tvDescribe.text = item.confirm_goods_show
        rtvCancel.setOnClickListener {
            dialog.dismiss()
        }
        // Dismisses first, then sends accept_refund; the list refreshes only if the server answers
        // with status 1.
        rtvOk.setOnClickListener {
            dialog.dismiss()
            ObjOrder(item.id, "", "accept_refund")
        }
        dialog.show()
    }

    private fun showRefuseDialog(id: String) {
        // The reason entered in RefuseReasonDialog becomes cancel_reason for the refuse_refund
        // call.
        val dialog = RefuseReasonDialog(activity)
        dialog.show()
        dialog.setSureClickListener { reason ->
            dialog.dismiss()
            ObjOrder(id, reason, "refuse_refund")
        }
    }


    /**
     * Refilled from cancel_reason_list by every page-1 response; the cancel dialog shows and edits
     * these same objects.
     */
    var cancelReasonList: ArrayList<myOrderindexResponse.CancelBean> = arrayListOf()
    /**
     * The last dialog opened by cancelOrderDialog; ObjOrder dismisses it after any successful
     * action, not only after a cancel.
     */
    var dialog: MaterialDialog? = null
    fun cancelOrderDialog(id: String) {
        // Clears the choice left from an earlier opening, because the same beans are reused.
        for (i in cancelReasonList) {
            i.isSelect = false
        }
        dialog = MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity!!)
        dialog!!.customView(
            R.layout.dialog_cancel_order, null,
            false, true, false, false
        )
        dialog!!.show()
        val view = dialog!!.getCustomView()
        val rvReason = view.findViewById<RecyclerView>(R.id.rvReason)
        val rtvCancel = view.findViewById<RTextView>(R.id.rtvCancel)
        val rtvOk = view.findViewById<RTextView>(R.id.rtvOk)
        rvReason.layoutManager = LinearLayoutManager(mContext)

        // Shows each reason with a chosen or unchosen icon, depending on its isSelect flag.
        class CancelReasonAdapter(list: java.util.ArrayList<myOrderindexResponse.CancelBean>) :
            BaseQuickAdapter<myOrderindexResponse.CancelBean, BaseViewHolder>(
                R.layout.item_cancel_order_reason,
                list
            ) {
            override fun convert(helper: BaseViewHolder, item: myOrderindexResponse.CancelBean) {
                helper.setText(R.id.tvReason, item.reason)
                val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
                if (item.isSelect) ivSelect.setImageResource(R.drawable.ic_material_choose) else ivSelect.setImageResource(
                    R.drawable.ic_material_unchoose
                )
            }
        }

        val adapter = CancelReasonAdapter(cancelReasonList)
        // Single choice: every flag is cleared, then the tapped one is set, and the whole list is
        // redrawn.
        adapter.setOnItemClickListener { _, _, position ->
            for (i in adapter.data) {
                i.isSelect = false
            }

            adapter.data[position].isSelect = true
            adapter.notifyDataSetChanged()

        }
        rvReason.adapter = adapter



        rtvCancel.setOnClickListener { view1: View? ->
            dialog!!.dismiss()
        }

        // Takes the first selected reason; with none selected it shows a toast and returns, and
        // the dialog stays open. After a send, the dialog stays until ObjOrder receives status 1.
        rtvOk.setOnClickListener {
            var text = ""
            for (i in adapter.data) {
                if (i.isSelect) {
                    text = i.reason
                    break
                }
            }
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请选择取消订单的原因")
                return@setOnClickListener
            }
            ObjOrder(id, text, "cancel")

        }
    }


    /**
     * Maps type to one repository call: cancel, del, accept_refund and confirm_order each have
     * their own, and any other value, refuse_refund included, goes to sellerRefuseRefund with
     * cancel_reason. The call runs on an IO thread with retries, while the swipe layout is locked
     * and the loading dialog is shown.
     */
    private fun ObjOrder(id: String, cancel_reason: String, type: String) {
        val mModel = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)


        val observableRequest =
            when (type) {
                "cancel" -> {
                    mModel.cancelOrder(id, cancel_reason)
                }
                "del" -> {
                    mModel.delOrder(id)


                }

                "accept_refund" -> {
                    mModel.sellerAcceptRefund(id)
                }

                "confirm_order" -> {
                    mModel.confirmOrder(id)
                }
                else -> {
                    mModel.sellerRefuseRefund(id, cancel_reason)
                }
            }
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable: Disposable? ->
                    enableswipeLayout()
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success, error or disposal, so the swipe layout is
                    // unlocked and the loading dialog hidden in each case.
                    disenableswipeLayout()

                }

        observableRequest.subscribe(object :
            ErrorHandleSubscriber<CurJson>(
                ArtUtils.obtainAppComponentFromContext(
                    context
                ).rxErrorHandler()
            ) {
            override fun onNext(response: CurJson) {
                // The server's info text is shown for every answer; only status 1 refreshes the
                // list and closes the stored dialog.
                ToastUtils.showShort(response.info)
                if (response.status == 1) {
                    onRefresh()
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            }
        })
    }


    /**
     * One page per tab entry; offscreenPageLimit 3 keeps up to three pages on each side of the
     * current one alive.
     */
    private fun initViewPager() {

        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = MyViewPagerAdapter(
            childFragmentManager,
            cate,
            tabCateList,
            sub_cate
        )
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3


    }


    /**
     * Tab entries from the last response whose tab_cate was non-empty; the indicator adapter reads
     * this list for count, titles and badges.
     */
    var tabCateList: ArrayList<myOrderindexResponse.SubCateBean> =
        ArrayList()

    private fun initIndicator() {

        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the titles over the full width, in proportions given by
        // getTitleWeight.
        commonNavigator.isAdjustMode = true
        tabAdapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabCateList!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context);

                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(
                    context
                )
                simplePagerTitleView.text = tabCateList!![index].n
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#FD7205")

                // A title tap moves the indicator line at once, sets the pager page, stores the
                // tab's v in tab_v and reloads page 1 filtered by it.
                simplePagerTitleView.setOnClickListener { view ->

                    requireView().findViewById<MagicIndicator>(R.id.indicator)
                        .onPageSelected(index)
                    requireView().findViewById<MagicIndicator>(R.id.indicator)
                        .onPageScrolled(index, 0f, 0)
                    requireView().findViewById<ViewPager>(R.id.viewPager)
                        .setCurrentItem(index)
                    tab_v = tabCateList!![index].v.toString()
                    //重新刷新页面
                    onRefresh()
                }

                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                // Only tabs with a positive count get a badge, anchored to the title's top right
                // and pulled 3dp inward.
                if (tabCateList!![index].count > 0) {
                    val badgeTextView = LayoutInflater.from(context)
                        .inflate(R.layout.simple_count_badge_layout, null) as TextView
                    badgeTextView.text = "" + tabCateList!![index].count

                    badgePagerTitleView.badgeView = badgeTextView

                    badgePagerTitleView.xBadgeRule = BadgeRule(
                        BadgeAnchor.CONTENT_RIGHT,
                        -UIUtil.dip2px(context, 3.0)
                    )
                    badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.CONTENT_TOP, 0)
                }
                // Keeps the badge visible after its tab is selected.
                badgePagerTitleView.isAutoCancelBadge = false;

                return badgePagerTitleView;
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                // The line indicator sits dp_2 above the bottom, is dp_3 high and is drawn with a
                // two-colour gradient.
                val indicator = HXLinePagerIndicator(mContext)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.setYOffset(resources.getDimension(R.dimen.dp_2))
                indicator.lineHeight = resources.getDimension(R.dimen.dp_3)

                indicator.mode = 1
                indicator.setPadding(0, 0, 0, 0)
                indicator.setGradientColor(
                    Color.parseColor("#FF5E39"),
                    Color.parseColor("#FF9A5E")
                )

                return indicator
            }

            // With sub_cate 1 the last title gets weight 1.2 and the others 1.0; with four tabs
            // the last takes 1.2/4.2 of the width, about 29%.
            override fun getTitleWeight(context: Context?, index: Int): Float {
                if (sub_cate.toInt() == 1 && index == tabCateList!!.size - 1) {
                    return 1.2f
                } else {
                    return 1.0f
                }
            }
        }


        commonNavigator.adapter = tabAdapter
        requireView().findViewById<MagicIndicator>(R.id.indicator)
            .navigator = commonNavigator
        // Binds the indicator to the pager so that swipes move the line.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.indicator),
            requireView().findViewById<ViewPager>(R.id.viewPager)
        )


    }


    /**
     * Assigned in initIndicator; netWork's onNext uses it, so a response that arrived before
     * initIndicator ran would throw.
     */
    lateinit var tabAdapter: CommonNavigatorAdapter

    override fun obtainPresenter(): MyOrderPresenter {
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    override fun setData(data: Any?) {}


    private fun initRecycle(recyclerView: RecyclerView) {
        //刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener(this)
        //配置RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The view is cached, so without this guard a second initData on the same RecyclerView
        // would add a second divider.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(
                    context!!,
                    R.color.lineSecond
                ), DpUtils.convertDpToPixel(1f, context).toInt(),
                DpUtils.convertDpToPixel(14f, context).toInt(), DpUtils.convertDpToPixel(14f, context)
                    .toInt()
            )
            recyclerView.addItemDecoration(itemDecoration!!)
        }
        // Built anew on each call and handed to the adapter as its empty view.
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

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }

    /**
     * True while a load-more request is pending; onNext reads it to append rows instead of
     * replacing them.
     */
    internal var isOnLoadMore = false

    /**
     * Load-more is disabled while page 1 reloads, so a scroll to the end cannot request the next
     * page at the same time.
     */
    override fun onRefresh() {
        LogE("refresh")
        //刷新
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // For example, with page 2 showing, this requests page 3.
        curParge++
        netWork()
    }

    /**
     * Acts only for a pending load-more: a failed request for page 3 sets curParge back to 2, so
     * the next attempt asks for page 3 again. A failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }


    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Shows the spinner and disables the swipe so that no second pull-to-refresh starts while a
     * request runs; it also shows the loading dialog.
     */
    fun enableswipeLayout() {

        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setRefreshing(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setEnabled(false)
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // In a try because requireView throws if the request ends after the view has been
        // destroyed.
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                .setRefreshing(false)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                .setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * With no threadMode, this runs on the posting thread; an empty date is ignored, and any other
     * date is stored before a refresh starts.
     */
    @Subscribe
    fun receiveMyOrderFragmentEvent(event: MyOrderFragmentEvent) {

        try {
            if (!StringUtils.isEmpty(event.date)) {
                dat = event.date
                onRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun netWork() {
        LogE(TAG.toString())
        val mModel = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // Requests page curParge with cate, sub_cate and tab_v; the call runs on an IO thread, and
        // onNext is delivered on the main thread with the swipe locked from subscription until the
        // end.
        mModel.my_orderindex(curParge.toString(), cate, sub_cate, tab_v)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable: Disposable? ->
                enableswipeLayout()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableswipeLayout()

            }.subscribe(object :
                ErrorHandleSubscriber<myOrderindexResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        context
                    ).rxErrorHandler()
                ) {
                override fun onNext(response: myOrderindexResponse) {
                    if (response.status == 1) {
                        // Only page 1 rebuilds the cancel reasons, as new unselected CancelBean
                        // objects, and scrolls the list back to the top.
                        if (curParge == 1) {
                            cancelReasonList.clear()
                            for (reason in response.cancel_reason_list) {
                                var cancelBean = myOrderindexResponse().CancelBean()
                                cancelBean.reason = reason
                                cancelBean.isSelect = false
                                cancelReasonList.add(cancelBean)
                            }
                            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                                .scrollToPosition(0)
                        }
                        PARGE_MAX_ROW = response.page.pageSize
                        // An empty tab_cate hides the indicator but keeps the previous tabCateList
                        // entries.
                        if (response.tab_cate.size == 0) {
                            requireView().findViewById<MagicIndicator>(R.id.indicator)
                                .visibility = View.GONE
                        } else {
                            requireView().findViewById<MagicIndicator>(R.id.indicator)
                                .visibility = View.VISIBLE
                            tabCateList.clear()
                            tabCateList.addAll(response.tab_cate)
                        }
                        tabAdapter!!.notifyDataSetChanged()
                        var data =
                            response.data
                        // Load-more: no rows ends paging; otherwise the rows are appended, and
                        // fewer rows than the page size also ends paging. With pageSize 10, 7 rows
                        // are appended and paging ends, while 10 rows leave it open for the next
                        // page.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            // On refresh the two category buttons take their text from the first
                            // two sub_cate entries; if the list is shorter, the index error is
                            // caught and the missing label keeps its text.
                            try {
                                requireView().findViewById<TextView>(R.id.shangpinTv)
                                    .text =
                                    printNoNull(response.sub_cate[0].n)

                                requireView().findViewById<TextView>(R.id.gongqiuTv)
                                    .text =
                                    printNoNull(response.sub_cate[1].n)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // A refresh replaces all rows; an empty page clears the list, ends
                            // paging and shows noDataView.
                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                mAdapter!!.setNewData(java.util.ArrayList())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.setEmptyView(noDataView)
                            }
                        }
                    } else {
                        // If status is not 1, the list is kept as it is, a pending load-more is
                        // marked failed, the empty view is set, and the server message is shown.
                        onLoadMoreFailed()
                        mAdapter!!.setEmptyView(noDataView)
                        ToastUtils.showShort(printNoNullNetRet(response.info).toString() + "")
                    }
                }

                // A transport or parsing error rolls back a pending load-more before the shared
                // error handler reports it.
                override fun onError(t: Throwable) {
                    onLoadMoreFailed()
                    super.onError(t)
                }
            })
    }

    companion object {
        /**
         * 使用此类的 newInstance 方法来获取此类的实例
         */
        @JvmStatic
        fun newInstance(cate: String, sub_cate: String): MyOrderGoodsFragment {
            // Both values go into the arguments bundle, which is restored along with the fragment,
            // and initView reads them back.
            val fragment = MyOrderGoodsFragment()
            val args = Bundle()
            args.putString(MyOrderFragment_TYPE_KEY, cate)
            args.putString(MyOrderFragment_TYPE_KEY2, sub_cate)

            fragment.arguments = args
            return fragment
        }
    }
}
