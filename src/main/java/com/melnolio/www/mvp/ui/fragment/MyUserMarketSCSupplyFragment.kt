/*
 * Shows a vertical list of market supply posts for the type passed in the arguments, with paging.
 * Page 1 is reloaded on every onResume, on a pull, on category or keyword events and after a
 * successful delete; load-more asks for the next page. obtainPresenter creates the adapter and its
 * click handlers before initData attaches it. netWork then fills the adapter by replacing or
 * appending rows. Each row shows a horizontal strip of album images, and tapping an image opens a
 * full-screen viewer over that row's images.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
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
import com.melnolio.www.mvp.ui.activity.MarketBuildSupplayActivity
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

class MyUserMarketSCSupplyFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var mInflate: View? = null

    /**
     * Its setter is exposed to Java under the name setId. It is filled from "param1" and passed to
     * the user index screen when guanzhuIv is tapped.
     */
    @set:JvmName("setId")
    var id_2: String = ""
    /**
     * Filled from "param2" and sent with every list request.
     */
    var type: String = ""

    /**
     * Page size used to detect the last page; netWork resets it to 10 on each successful response.
     */
    var PARGE_MAX_ROW = 10
    /**
     * One-based page number. onRefresh resets it, onLoadMoreRequested increases it, and
     * onLoadMoreFailed takes the increase back.
     */
    var curParge = 1

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            // Inflates fragment_market_shoping once and returns the cached view on later calls.
            mInflate = inflater.inflate(R.layout.fragment_market_shoping, container, false)
        }
        // Detaches the cached view from a previous container. On the first call parent is null,
        // the cast throws, and the catch prints it.
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        arguments?.let {
            // A string template turns a missing argument into the text "null".
            id_2 = "${it.getString("param1")}"
            type = "${it.getString("param2")}"
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        // configRecyclerView and initRecycle both set a vertical LinearLayoutManager; the one from
        // initRecycle, set last, stays.
        RecyclerViewUtils.configRecyclerView(requireView().findViewById(R.id.mRecyclerView), LinearLayoutManager(mContext))
        initRecycle(requireView().findViewById<RecyclerView>(R.id.mRecyclerView))
        // mAdapter!! depends on obtainPresenter having created the adapter before initData runs.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter!!
        mAdapter!!.setOnLoadMoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 1, so edits made on another screen show up.
        onRefresh()
    }

    private var mAdapter: MyAdapter? = null

    override fun obtainPresenter(): MyOrderPresenter? {
        // The adapter starts empty; netWork fills it.
        mAdapter = MyAdapter(R.layout.item_market_supply_fragment, ArrayList())
        // Tapping a row opens the supply detail screen for that row's id.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            MarketSupplyDetailActivity.startMarketSupplyDetailActivity(mContext, mAdapter!!.data[position].id)
        }

        // Child clicks are dispatched by view id: edit, delete after confirmation, the store link
        // and share.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter!!.data[position]
            when (view.id) {
                R.id.editBt -> {
                    // Opens the supply build screen for this post, with "2" as the extra argument.
                    MarketBuildSupplayActivity.startMarketBuildSupplayActivity(mContext, bean.id, "2")
                }
                R.id.delBt -> {
                    MaterialDialog(mContext).show {
                        title(text = "确认是否删除？")
                        // Only the positive button deletes; the negative button just closes the
                        // dialog.
                        positiveButton(text = "确认"){
                            My_market_del(bean.id)
                        }
                        negativeButton(text = "取消") {
                        }
                    }
                }
                R.id.guanzhuIv -> {
                    // Passes the fragment's id_2, not an id from the tapped row.
                    MarketUser_indexActivity.startMarketUser_indexActivity(mContext, id_2)
                }
                R.id.fenxiang -> {
                    // A null share_info or any other failure while building the share data ends in
                    // a toast instead of the share dialog.
                    try {
                        var item = ShareUtils.ShareBean()
                        item.type = 2
                        item.image = bean.share_info.url_pic
                        item.title = bean.share_info.url_title
                        item.content = bean.share_info.url_desc
                        item.url = bean.share_info.url
                        ShareDialog.share(activity, item)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showShort("分享请求失败")
                    }
                }
            }
        }


        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }


    /**
     * requireView throws if there is no view yet, so this only works once the view exists;
     * initData calls it.
     */
    private fun initRecycle(recyclerView: RecyclerView) {
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        // Created once per fragment, so reusing the cached view does not stack dividers.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(
                    ContextCompat.getColor(context!!, R.color.lineSecond),
                    DpUtils.convertDpToPixel(1f, context).toInt(),
                    DpUtils.convertDpToPixel(14f, context).toInt(),
                    DpUtils.convertDpToPixel(14f, context).toInt())
            recyclerView.addItemDecoration(itemDecoration!!)
        }
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(context)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * No message kinds are handled; the when block is empty.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {

        }
    }

    override fun setData(data: Any?) {

    }

    private var itemDecoration: DividerDecoration? = null

    var noDataView: View? = null

    /**
     * Deletes a post, sending "2" and the id. The swipe indicator and loading dialog show while it
     * runs. Status 1 reloads page 1; any other status is ignored.
     */
    fun My_market_del(id: String) {
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
        val mRxErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        // A retry resubscribes only above retryWhen, so enableswipeLayout runs once per call even
        // when the request is retried.
        mRepositoryManager.createRepository(CommonRepository::class.java)
                .My_market_del("2", id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))

                .doOnSubscribe {
                    enableswipeLayout()
                }

                .subscribeOn(AndroidSchedulers.mainThread()) //doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenableswipeLayout()
                }.subscribe(object : ErrorHandleSubscriber<My_market_delResponse>(mRxErrorHandler) {
                    override fun onNext(My_market_delResponse: My_market_delResponse) {
                        if (My_market_delResponse.status == 1) {
                            onRefresh()
                        }
                    }
                })
    }

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is disabled so it cannot fire while page 1 is loading.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()
    }


    /**
     * Sets the flag before the request so onNext appends. For example, after page 1, the first
     * load-more requests page 2.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Undoes a failed load-more. If page 4 fails, curParge goes from 4 back to 3, so the next
     * attempt asks for page 4 again. It does nothing after a failed refresh.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }


    /**
     * True only between onLoadMoreRequested and the response or failure handling of that request.
     */
    internal var isOnLoadMore = false

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * Spins the indicator, disables the gesture so no second pull starts, and shows the loading
     * dialog.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    /**
     * Runs from doFinally, possibly after the view is gone; requireView would then throw, and the
     * try catches that.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Overloads told apart by event type. Each stores the category or keyword, then reloads page
     * 1.
     */
    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketCateEvnet) {
        cate_id = event.cate
        onRefresh()
    }

    @Subscribe
    fun reveiceMarketCateEvnet(event: MarketKeyEvnet) {
        key = event.key
        onRefresh()
    }

    /**
     * Requests page curParge for type, then replaces the rows or appends to them depending on
     * isOnLoadMore.
     */
    private fun netWork() {
        LogE("$TAG")
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
        val mRxErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        mRepositoryManager.createRepository(CommonRepository::class.java)
                .My_market(type, curParge.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))

                .doOnSubscribe {
                    enableswipeLayout()
                }

                .subscribeOn(AndroidSchedulers.mainThread()) //doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenableswipeLayout()
                }.subscribe(object : ErrorHandleSubscriber<My_marketResponse>(mRxErrorHandler) {
                    override fun onNext(My_marketResponse: My_marketResponse) {
                        if (My_marketResponse.status == 1) {
                            // Fixed at 10, so a page of fewer than 10 rows counts as the last
                            // page.
                            PARGE_MAX_ROW = 10
                            val dateSet = My_marketResponse.data

                            try {
                                // Reports tab[2].sub_data[1].n to the callback. A missing index or
                                // an unset callback throws and is only printed, so the list still
                                // updates.
                                mMyUserMarketSupplyFragmentNetCallBack!!.retDataCount(My_marketResponse.tab[2].sub_data[1].n)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                // An empty page ends paging and leaves the shown rows in place.
                                if (dateSet.size <= 0) {
                                    //没有加载更多数据
                                    netLogE("加载更多，没有数据")
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    // Appends the page. With 10 as the page size, a page of 3 rows
                                    // is appended and then loadMoreEnd marks the end.
                                    mAdapter!!.addData(dateSet)
                                    if (dateSet.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + dateSet.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {
                                // Refresh case: a non-empty page 1 replaces all rows.
                                if (dateSet.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(dateSet)
                                    if (dateSet.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + dateSet.size)
                                        //没有加载更多数据
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    // An empty page 1 clears the list, ends paging and shows
                                    // noDataView as the adapter's empty view.
                                    netLogE("刷新，没有数据")
                                    //没有数据
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        } else {
                            // Any status other than 1 fails a pending load-more and shows the
                            // empty view. Status 2 shows it without a toast, and every other
                            // status also toasts the server's info text.
                            onLoadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            if (My_marketResponse.status == 2) {

                            } else {
                                ToastUtils.showShort("${printNoNullNetRet(My_marketResponse.info)}")
                            }
                        }
                    }

                    // Rolls back a pending load-more before passing the error to the shared
                    // handler.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })
    }

    /**
     * Receives the count text from each successful list response.
     */
    interface MyUserMarketSupplyFragmentNetCallBack {
        fun retDataCount(title:String);
    }

    /**
     * Stays null until the setter below is called; until then, netWork's callback call fails
     * inside its try.
     */
    private var mMyUserMarketSupplyFragmentNetCallBack: MyUserMarketSupplyFragmentNetCallBack? = null

    fun setMyUserMarketSupplyFragmentNetCallBack(callback: MyUserMarketSupplyFragmentNetCallBack) {
        mMyUserMarketSupplyFragmentNetCallBack = callback
    }


    var cate_id:String = ""
    var key:String = ""

    /**
     * Binds one supply post: avatar, store name, time, title, content, album strip and recommended
     * badge.
     */
    class MyAdapter(layoutResId: Int, data: List<My_marketResponse.DataBean>) : BaseQuickAdapter<My_marketResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: My_marketResponse.DataBean) {
            helper.addOnClickListener(R.id.guanzhuIv,R.id.guanzhuIv)
            // The avatar is center-cropped into a circle and loaded into guanzhuIv, with
            // loading_vertical as the placeholder.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                    .builder()
                    .url(item.pic)
                    .isCenterCrop(true)
                    .isCircle(true)
                    .placeholder(R.drawable.loading_vertical)
                    .imageView(helper.getView(R.id.guanzhuIv))
                    .build())
            // printNoNull wraps each text before it is shown.
            helper.setText(R.id.nickNameTv, "${printNoNull(item.store_name)}")
            helper.setText(com.melnolio.www.R.id.timeTv, "${printNoNull(item.create_time)}")
            helper.setText(R.id.titleTv, "${printNoNull(item.title)}")
            helper.setText(R.id.contentTv, "${printNoNull(item.content)}")

            // Hides guanzhuIv on every bind.
            helper.setVisible(R.id.guanzhuIv,false)

            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            // Each bind builds a new horizontal layout manager and image adapter for this row, so
            // a recycled row does not keep the previous row's images.
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

            val data = ArrayList<String>()

            try {
                // If album is null, addAll throws. The catch prints it and the strip stays empty.
                data.addAll(item.album)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each album URL is center-cropped into R.id.image, with fill_info_header as the
            // placeholder.
            val mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_image_market_supply_fragment, data) {
                override fun convert(helper: BaseViewHolder, item: String) {
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(item)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(helper.getView(R.id.image))
                            .build())
                }
            }
            // Copies every URL of this strip and opens the viewer at the tapped index. For
            // example, tapping the second of 4 images opens a viewer with 4 pages starting at
            // index 1.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                var urls: ArrayList<String> = ArrayList<String>()
                for (index in 0 until mAdapter.data.size) {
                    urls.add(mAdapter.data!![index])
                }

                // XPopup animates from the tapped ImageView. The callback sets that same view as
                // the source when the page changes.
                var xPopup = XPopup.Builder(mContext)

                        .asImageViewer(
                                view.findViewById<ImageView>(R.id.image), //如果不需要动画，传null
                                position,
                                urls,
                                { popupView, position -> popupView.updateSrcView(view.findViewById<ImageView>(R.id.image)) },
                                object : XPopupImageLoader {
                                    // Each viewer page is loaded with Glide.
                                    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                                        Glide.with(imageView).load(uri).into(imageView)
                                    }

                                    // Downloads the image through Glide and waits on get(), so it
                                    // blocks the calling thread. Any failure is printed and null
                                    // is returned.
                                    override fun getImageFile(context: Context,
                                                              uri: Any): File? {
                                        try {
                                            return Glide.with(context)
                                                    .downloadOnly()
                                                    .load(uri)
                                                    .submit().get()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        return null
                                    }
                                }).show()
            }
            recyclerView.adapter = mAdapter
            // The recommended badge is visible only when is_rec is 1.
            helper.setVisible(R.id.tuijianIv,item.is_rec == 1)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(type: String, param2: String): MyUserMarketSCSupplyFragment {
            val fragment = MyUserMarketSCSupplyFragment()
            val args = Bundle()
            args.putString("param1", type)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }


    }


}
