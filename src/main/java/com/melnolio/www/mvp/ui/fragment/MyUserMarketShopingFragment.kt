/*
 * Lists the user's own market goods in a single-column grid, one page at a time. Page 1 is
 * reloaded on every onResume, on a pull, on category or keyword events and after a successful
 * delete. obtainPresenter creates the lateinit adapter and its click handlers, initData attaches
 * it, and netWork fetches page curParge and replaces or appends rows depending on isOnLoadMore.
 * Each row has delete, edit, share and an on/off-sale switch. The switch calls Marketgoods_is_sale
 * and redraws that row with the returned state.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Marketgoods_is_saleResponse
import com.melnolio.www.app.net.response.My_marketResponse
import com.melnolio.www.app.net.response.My_market_delResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.event.MarketKeyEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketBuildShoppingActivity
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

class MyUserMarketShopingFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Logs at error level under the fragment's TAG.
     */
    public fun LogE(message: String):Unit{
        LogUtils.e(TAG, "$message")
    }
    public fun netLogE(str: String):Unit{
        LogE("$TAG："+str)
    }

    /**
     * Spins the refresh indicator and disables the gesture, so no second pull starts while a
     * request runs, then shows the loading dialog.
     */
    fun enableswipeLayout():Unit{
        LogE("enableswipeLayout")
        run {
            this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(true)
            this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(false)
            this.showLoading()
        }
    }

    /**
     * Runs from doFinally, possibly after the view is gone. requireView would then throw, and the
     * try only prints it.
     */
    fun disenableswipeLayout():Unit{
        LogE("disenableswipeLayout")
        try {
            run {
                this.hideLoading()
                this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
                this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Overloads told apart by event type. Each stores its value, then reloads page 1.
     */
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketCateEvnet):Unit{
        cate_id = event.cate
        this.onRefresh()
    }

    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketKeyEvnet):Unit{
        key = event.key
        this.onRefresh()
    }

    /**
     * Deletes a goods item, sending "1" and the id. The doOnSubscribe consumer runs on the main
     * thread because of the second subscribeOn, and it does not run again on retries. Status 1
     * reloads page 1; other statuses are ignored.
     */
    fun My_market_del(id: String):Unit{
        ArtUtils.obtainAppComponentFromContext(this.getContext()).repositoryManager().createRepository(CommonRepository::class.java).My_market_del("1", id).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe(object : Consumer<Disposable?> {
            override fun accept(t: Disposable?) {
                this@MyUserMarketShopingFragment.enableswipeLayout()
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(object : Action {
            override fun run() {
                this@MyUserMarketShopingFragment.disenableswipeLayout()
            }
        }).subscribe((object : ErrorHandleSubscriber<My_market_delResponse>(ArtUtils.obtainAppComponentFromContext(this.getContext()).rxErrorHandler()) {
            override fun onNext(response: My_market_delResponse) {
                if (response.status == 1) {
                    this@MyUserMarketShopingFragment.onRefresh()
                }

            }
        }))
    }

    /**
     * Page size used to detect the last page; each successful response sets it back to 10.
     */
    var PARGE_MAX_ROW: Int = 10

    /**
     * One-based page number sent to My_market.
     */
    var curParge: Int = 1

    /**
     * True only while a load-more request is pending.
     */
    internal var isOnLoadMore: Boolean = false

    /**
     * Cached inflated view, returned again each time initView runs.
     */
    private var mInflate: View? = null

    /**
     * Assigned in obtainPresenter. Reading it earlier throws UninitializedPropertyAccessException,
     * so obtainPresenter must run before initData, onResume and the event handlers.
     */
    private lateinit var mAdapter: MyUserMarketShopingFragment.MyAdapter

    var type: String = ""

    /**
     * Its setter is exposed to Java under the name setId. It is filled from "param1".
     */
    @set:JvmName("setId")
    var id_2: String = ""

    /**
     * cate_id and key are set by the event handlers just before they refresh.
     */
    var cate_id: String = ""

    var key: String = ""

    /**
     * Created once, so repeated initRecycle calls do not stack dividers.
     */
    private var itemDecoration: DividerDecoration? = null

    var noDataView: View? = null

    override fun setData(data: Any?) {}

    override fun initView(inflater: LayoutInflater, container: ViewGroup?,
                          savedInstanceState: Bundle?): View {
        // Inflates fragment_my_market_shoping only on the first call.
        if (null == this.mInflate) {
            this.mInflate = inflater.inflate(R.layout.fragment_my_market_shoping, container, false)
        }

        try {
            val parent = this.mInflate!!.parent
            // On the first call the view has no parent. The code throws here and the catch prints
            // it, so the view is returned as it is.
            if (null == parent) {
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
            }

            (parent as ViewGroup).removeView(this.mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val arguments = this.getArguments()
        if (arguments != null) {
            // A missing argument becomes the text "null" through toString.
            this.id_2 = arguments.getString("param1").toString()
            this.type = arguments.getString("param2").toString()
        }
        return this.mInflate!!
    }



    override fun initData(savedInstanceState: Bundle?):Unit{
        // configRecyclerView gets a two-column grid, but initRecycle replaces it with a one-column
        // GridLayoutManager, so each row takes the full width.
        RecyclerViewUtils.configRecyclerView(this.requireView().findViewById<RecyclerView>(R.id.mRecyclerView), GridLayoutManager(this.mContext, 2))
        this.initRecycle(this.requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
        this.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(this.mAdapter)
        // Load-more is attached after the adapter is on the RecyclerView.
        this.mAdapter.setOnLoadMoreListener(this)
    }

    override fun onResume():Unit{
        super.onResume()
        // Every resume reloads page 1.
        this.onRefresh()
    }

    override fun obtainPresenter(): MyOrderPresenter {
        // The adapter starts empty; netWork fills it.
        this.mAdapter = MyUserMarketShopingFragment.MyAdapter(R.layout.item_my_market_shop_fragment, ArrayList())
        this.mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Opens the goods detail screen for the tapped row's id.
                MarketShopingDetailActivity.startMarketShopingDetailActivity(this@MyUserMarketShopingFragment.mContext, mAdapter.data[position].id)
            }
        })
        this.mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The bean for the tapped row. view!! throws if the library passes a null view.
                val bean = mAdapter.data[position]
                val viewId = view!!.id
                when (viewId) {
                    // Only the positive button calls My_market_del; the negative button just
                    // closes the dialog.
                    R.id.delBt -> MaterialDialog(mContext).show {
                        title(text = "确认是否删除？")
                        positiveButton(text = "确认") {
                            this@MyUserMarketShopingFragment.My_market_del(bean.id)
                        }
                        negativeButton(text = "取消") {

                        }

                    }
                    // Opens the build screen for this goods id, with "1" as the extra argument.
                    R.id.editBt -> MarketBuildShoppingActivity.startMarketBuildShoppingActivity(this@MyUserMarketShopingFragment.mContext, bean.id, "1")
                    R.id.isSaleSwitch -> {
                        // The prompt text depends on whether is_sale is 1. The request is bound to
                        // negativeButton, and positiveButton only closes the dialog.
                        var chzhu = if(bean.is_sale==1) "确定要下架？" else "确定要上架？"
                        MaterialDialog(mContext).show {
                            message(text = chzhu)
                            negativeButton(text = "确定") {
                                this@MyUserMarketShopingFragment.Marketgoods_is_sale(bean.id, position)
                            }
                            positiveButton(text = "取消") {

                            }

                        }
                    }
                // A null share_info or any other failure while building the share data ends in a
                // toast.
                R.id.shareBt -> try {
                    val shareBean = ShareUtils.ShareBean()
                    shareBean.setType(2)
                    shareBean.setImage(bean.share_info.url_pic)
                    shareBean.setTitle(bean.share_info.url_title)
                    shareBean.setContent(bean.share_info.url_desc)
                    shareBean.setUrl(bean.share_info.url)
                    ShareDialog.share(activity, shareBean)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("分享请求失败")
                }
                }

            }
        })
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this.mContext))
    }

    private fun initRecycle(recyclerView: RecyclerView) {
        val swipeRefreshLayout = this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        // A span of 1, so the grid behaves as a single column.
        val gridLayoutManager = GridLayoutManager(this.getContext(), 1)
        recyclerView.setLayoutManager(gridLayoutManager)
        if (null == this.itemDecoration) {
            val context = this.requireContext()
            // Divider colour is lineSecond. The three sizes are 1, 14 and 14 dp converted to whole
            // pixels.
            val dividerDecoration = DividerDecoration(ContextCompat.getColor(context, R.color.lineSecond), DpUtils.convertDpToPixel(1.0f, this.getContext()).toInt(), DpUtils.convertDpToPixel(14.0f, this.getContext()).toInt(), DpUtils.convertDpToPixel(14.0f, this.getContext()).toInt())
            this.itemDecoration = dividerDecoration
            recyclerView.addItemDecoration(this.itemDecoration!!)
        }
        // Empty-state view that netWork gives to the adapter when page 1 is empty or the request
        // fails.
        this.noDataView = DataStatusViewUtils.getView(this.getActivity(), 3, "", null)
    }

    override fun showLoading():Unit {
        LoadingDialogUtils.showLoading(this.getContext())
    }

    override fun hideLoading():Unit {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String):Unit {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message):Unit {
        Preconditions.checkNotNull(message)
        val what = message.what
    }

    public override fun onRefresh():Unit {
        this.LogE("refresh")
        // Load-more is switched off so it cannot fire while page 1 loads.
        this.mAdapter.setEnableLoadMore(false)
        this.curParge = 1
        this.isOnLoadMore = false
        this.netWork()
    }

    public override fun onLoadMoreRequested():Unit {
        this.isOnLoadMore = true
        this.LogE("loadMore")
        // The page advances before the request. For example, after page 2 is shown, the next
        // load-more asks for page 3.
        ++this.curParge
        this.netWork()
    }

    /**
     * Takes back a failed load-more's page. If page 3 fails, curParge goes from 3 back to 2, and
     * the next load-more asks for page 3 again. loadMoreFail puts the footer in its failed state.
     */
    private fun onLoadMoreFailed():Unit {
        if (this.isOnLoadMore) {
            this.isOnLoadMore = false
            --this.curParge
            this.mAdapter.loadMoreFail()
        }
    }

    private fun netWork():Unit {
        this.LogE(this.TAG.toString())
        // Requests page curParge for type. The request runs on io, retries with a delay, runs
        // doOnSubscribe on the main thread once, and delivers results and doFinally on the main
        // thread.
        ArtUtils.obtainAppComponentFromContext(getContext()).repositoryManager().createRepository(CommonRepository::class.java).My_market(this.type, this.curParge.toString()).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe(object : Consumer<Disposable?> {
            override fun accept(t: Disposable?) {
                this@MyUserMarketShopingFragment.enableswipeLayout()
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(object : Action {
            override fun run() {
                this@MyUserMarketShopingFragment.disenableswipeLayout()
            }
        }).subscribe((object : ErrorHandleSubscriber<My_marketResponse>(ArtUtils.obtainAppComponentFromContext(this.getContext()).rxErrorHandler()) {
            override fun onNext(response: My_marketResponse) {
                if (response.status == 1) {
                    // Fixed at 10 for each response, so fewer than 10 rows marks the last page.
                    PARGE_MAX_ROW = 10
                    val data = response.data
                    try {
                        // Reports tab[2].sub_data[0].n to the callback. A missing index or an
                        // unset callback throws and is only printed.
                        mMyUserMarketShopingFragmentNetCallBack!!.retDataCount(response.tab.get(2).sub_data.get(0).n)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // isOnLoadMore decides between appending and replacing. onRefresh clears it
                    // and only onLoadMoreRequested sets it, so a page-1 response
                    // replaces the list and a later page appends.
                    if (this@MyUserMarketShopingFragment.isOnLoadMore) {
                        this@MyUserMarketShopingFragment.isOnLoadMore = false
                        this@MyUserMarketShopingFragment.mAdapter.loadMoreComplete()
                        // data!! throws if the response has no list. A page of 6 rows is appended
                        // and, being under 10, ends paging.
                        if (data!!.size > 0) {
                            this@MyUserMarketShopingFragment.netLogE("加载更多，updateRecyclerView")
                            this@MyUserMarketShopingFragment.mAdapter.loadMoreComplete()
                            this@MyUserMarketShopingFragment.mAdapter.addData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                this@MyUserMarketShopingFragment.netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data!!.size)
                                this@MyUserMarketShopingFragment.mAdapter.loadMoreEnd()
                            }
                        } else {
                            // An empty page ends paging and keeps the rows already shown.
                            this@MyUserMarketShopingFragment.netLogE("加载更多，没有数据")
                            this@MyUserMarketShopingFragment.mAdapter.loadMoreEnd()
                        }
                    } else if (data!!.size > 0) {
                        this@MyUserMarketShopingFragment.netLogE("刷新，添加数据")
                        this@MyUserMarketShopingFragment.mAdapter.setNewData(data)
                        if (data.size < PARGE_MAX_ROW) {
                            this@MyUserMarketShopingFragment.netLogE("刷新 数量不够多，最后一页数据：" + data!!.size)
                            this@MyUserMarketShopingFragment.mAdapter.loadMoreEnd()
                        }
                    } else {
                        // An empty page 1 clears the list, ends paging and shows noDataView.
                        this@MyUserMarketShopingFragment.netLogE("刷新，没有数据")
                        this@MyUserMarketShopingFragment.mAdapter.setNewData(ArrayList())
                        this@MyUserMarketShopingFragment.mAdapter.loadMoreEnd()
                        this@MyUserMarketShopingFragment.mAdapter.setEmptyView(this@MyUserMarketShopingFragment.noDataView)
                    }
                } else {
                    // A failed list response rolls back any pending load-more and shows the empty
                    // view. Status 2 shows no toast; any other status toasts the server's info.
                    this@MyUserMarketShopingFragment.onLoadMoreFailed()
                    this@MyUserMarketShopingFragment.mAdapter.setEmptyView(this@MyUserMarketShopingFragment.noDataView)
                    if (response.status != 2) {
                        ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                    }
                }

            }

            // Rolls back a pending load-more before the shared error handling runs.
            override fun onError(t: Throwable) {
                this@MyUserMarketShopingFragment.onLoadMoreFailed()
                super.onError(t)
            }
        }))
    }

    /**
     * Null until set; netWork's call to it fails inside a try while it is unset.
     */
    private var mMyUserMarketShopingFragmentNetCallBack: MyUserMarketShopingFragment.MyUserMarketShopingFragmentNetCallBack? = null

    fun setMyUserMarketShopingFragmentNetCallBack(callback: MyUserMarketShopingFragment.MyUserMarketShopingFragmentNetCallBack) {
        mMyUserMarketShopingFragmentNetCallBack = callback
    }

    /**
     * Switches the sale state of one goods id. Only the loading dialog is shown, not the swipe
     * indicator. onNext copies response.is_sale into the row at position and redraws that row.
     * Exceptions there, such as a position no longer in the list, are printed.
     */
    fun Marketgoods_is_sale(id: String, position: Int):Unit {
        ArtUtils.obtainAppComponentFromContext(this.getContext()).repositoryManager().createRepository(CommonRepository::class.java).Marketgoods_is_sale(id).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe(object : Consumer<Disposable?> {
            override fun accept(t: Disposable?) {
                this@MyUserMarketShopingFragment.showLoading()
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(object : Action {
            override fun run() {
                this@MyUserMarketShopingFragment.hideLoading()
            }
        }).subscribe((object : ErrorHandleSubscriber<Marketgoods_is_saleResponse>(ArtUtils.obtainAppComponentFromContext(this.getContext()).rxErrorHandler()) {
            override fun onNext(response: Marketgoods_is_saleResponse) {
                try {
                    mAdapter.getData()[position].setIs_sale(response.is_sale)
                    mAdapter.notifyItemChanged(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }))
    }

    /**
     * Receives the count text from each successful list response.
     */
    interface MyUserMarketShopingFragmentNetCallBack {
        fun retDataCount(title: String)
    }

    /**
     * Binds one goods row: thumbnail, name, price, creation time and the sale switch.
     */
    class MyAdapter(layoutResId: Int, data: MutableList<My_marketResponse.DataBean>?) : BaseQuickAdapter<My_marketResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: My_marketResponse.DataBean?) {
            // These four children send their clicks to the fragment's child-click listener.
            helper.addOnClickListener(R.id.delBt, R.id.editBt, R.id.shareBt, R.id.isSaleSwitch)
            // item!! throws on a null entry. The thumbnail is center-cropped, with
            // fill_info_header as the placeholder.
            ArtUtils.obtainAppComponentFromContext(this.mContext).imageLoader().loadImage(this.mContext, ImageConfigImpl.builder().url(item!!.goods_thumb).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(helper.getView<ImageView>(R.id.image)).build())
            helper.setText(R.id.shopNameTv, printNoNull(item.goods_name))
            helper.setText(R.id.priceTv, printNoNull(item.shop_price))
            helper.setText(R.id.create_timeTv, printNoNull(item.create_time))
            val saleSwitchIv = helper.getView<ImageView>(R.id.isSaleSwitchIv)
            val saleSwitchTv = helper.getView<TextView>(R.id.isSaleSwitchTv)
            // is_sale 1 shows ic_shop_down with its label; any other value shows ic_shop_up with
            // the other label.
            if(item.is_sale==1){
                saleSwitchTv.setText("下架")
                saleSwitchIv.setImageResource(R.drawable.ic_shop_down)
            }else{
                saleSwitchTv.setText("上架")
                saleSwitchIv.setImageResource(R.drawable.ic_shop_up)
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(type: String, param2: String): MyUserMarketShopingFragment {
            val fragment: MyUserMarketShopingFragment = MyUserMarketShopingFragment()
            val args: Bundle = Bundle()
            args.putString("param1", type)
            args.putString("param2", param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}
