/*
 * Shows a paged list of live-session report rows under a header of totals, loaded from
 * CommonRepository.live_reportData. A swipe refresh calls onRefresh, which resets to page 1. The
 * adapter's load-more calls onLoadMoreRequested, which moves to the next page. Both go through
 * netWork, whose response handler reads curParge and isOnLoadMore to decide whether to replace or
 * append rows. A failed load-more rolls the page back, and the swipe layout stays disabled from
 * subscribe until doFinally.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment2
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.live_reportDataResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.databinding.FragmentLiveDataBinding
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 数据直播
 */
class LiveDataFragment : BaseLazyLoadFragment2(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * True only while a load-more request is pending; onNext and onLoadMoreFailed read it to pick
     * append versus replace and reset it to false.
     */
    internal var isOnLoadMore = false
    /**
     * Empty-state view built once in initView and given to the adapter when a refresh returns no
     * rows or the status is not 1.
     */
    var noDataView: View? = null
    lateinit var viewBinding: FragmentLiveDataBinding//ui

    /**
     * initView replaces this with a fresh adapter before listeners are attached, so all listeners
     * live on that second instance.
     */
    var mMyAdapter:MyDataAdapter= MyDataAdapter()

    var cate_id = ""
    /**
     * Overwritten by page.pageSize on each successful response; a page with fewer rows ends
     * load-more, e.g. pageSize 10 with 7 rows returned calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10//默认值，防止数据不够时，仍然触发可以循环加载的回调。以后的数值会用服务器获取到的

    /**
     * One-based page number sent to the server: set to 1 on refresh, incremented on load-more,
     * decremented again if that load-more fails.
     */
    var curParge = 1
    /**
     * Wires refresh and load-more callbacks to this fragment, then calls onRefresh so page 1 loads
     * as soon as the view is built.
     */
    override fun initView(inflater: LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?): View {
        noDataView = DataStatusViewUtils.getView(
            activity as Activity, 3,
            "", null
        )
        val view:View=LayoutInflater.from(mContext).inflate(R.layout.fragment_live_data,null)
        viewBinding= FragmentLiveDataBinding.bind(view)
        val binding = viewBinding?:return view
        // One-pixel divider in the lineSecond color; 1dp is converted to pixels and truncated to
        // Int.
        val dividerDecoration = DividerDecoration(
            ContextCompat.getColor(mContext, R.color.lineSecond),
           DpUtils.convertDpToPixel(1f, mContext).toInt()
        )
        binding.mRecyclerView.addItemDecoration(dividerDecoration)
        binding.swipeLayout.setOnRefreshListener(this)
        RecyclerViewUtils.configRecyclerView(binding.mRecyclerView, LinearLayoutManager(context))
        mMyAdapter = MyDataAdapter()
        mMyAdapter.setOnLoadMoreListener(this)
        mMyAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
               // The position indexes the adapter's data list directly; the row's jump_url opens
               // in the web view titled 直播详情.
               val bean=mMyAdapter.data[position]
                MyWebViewActivity.startMyWebViewActivity(mContext,"直播详情",bean.jump_url)
            }

        })
        mMyAdapter.setOnItemChildClickListener { adapter, view, position ->
            view!!.id
        }
       viewBinding. mRecyclerView.setAdapter(mMyAdapter)
        onRefresh()
        return view
    }

    /**
     * Runs from doOnSubscribe: shows the spinner and disables the swipe gesture so a second
     * refresh cannot start while a request is pending.
     */
    fun enableswipeLayout() {
        LogUtils.e("enableswipeLayout")
        viewBinding?.swipeLayout?.let {
            it.isRefreshing = true
            it.isEnabled = false
        }
        showLoading()
    }

    /**
     * Runs from doFinally after success, error or dispose; exceptions are caught and printed so
     * teardown never throws into the Rx chain.
     */
    fun disenableswipeLayout() {
        LogUtils.e("disenableswipeLayout")
        try {
            viewBinding?.swipeLayout?.let {
                it.isRefreshing = false
                it.isEnabled = true
            }
            hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the flag makes onNext replace the list and header rather than append.
     */
    override fun onRefresh() {
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        // Set before netWork so onNext appends; the increment below is undone by onLoadMoreFailed
        // if the request fails.
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    private fun netWork() {
        // The token defaults to an empty string when none is stored; the page is sent as a string.
        val ustoken= SPUtils.getInstance().getString("ustoken","")
        val model = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // Network runs on io with delayed retries from Constant; the later subscribeOn(mainThread)
        // makes doOnSubscribe touch the views on the main thread, and results arrive on main.
        val observable: Observable<live_reportDataResponse> = model
            .live_reportData(ustoken, curParge.toString() + "")
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { disenableswipeLayout() }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<live_reportDataResponse>(
            rxErrorHandler) {
            override fun onNext(response: live_reportDataResponse) {
                // Status 1 is the only value handled as success; any other status gets the same
                // rollback as a network error, plus the empty view and a toast.
                if (response.status == 1) {
                    PARGE_MAX_ROW = response.page.pageSize
                    val data: MutableList<live_reportDataResponse.DataBean> = response.data
                     // Load-more branch: an empty page ends paging; otherwise rows are appended,
                     // and a short page also ends it, e.g. 4 rows against pageSize 10.
                     if (isOnLoadMore) {
                        isOnLoadMore = false
                        mMyAdapter.loadMoreComplete()
                        if (data.size <= 0) {
                            LogE("加载更多，没有数据")
                            mMyAdapter.loadMoreEnd()
                        } else {
                            LogE("加载更多，updateRecyclerView")
                            mMyAdapter.loadMoreComplete()
                            mMyAdapter.addData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                LogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mMyAdapter.loadMoreEnd()
                            }
                        }
                    } else {
                        //更新头部view数量部分
                         if(response.total_count!=null) {
                             // Header totals are updated only on refresh, never on load-more;
                             // total_zan is shown in totalSaleTv.
                             viewBinding?.let {
                                 it.timeTextTv.text= printNoNull(response.total_count.time_text)
                                 it.totalOpenTv.text= printNoNull(response.total_count.total_open)
                                 it.totalWatchTv.text= printNoNull(response.total_count.total_watch)
                                 it.totalSaleTv.text= printNoNull(response.total_count.total_zan)
                             }
                         }
                        //adapter填入数据(更新)
                        if (data.size > 0) {
                            LogE("刷新，添加数据")
                            // setNewData replaces the whole list, dropping rows from earlier
                            // pages.
                            mMyAdapter.setNewData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                LogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mMyAdapter.loadMoreEnd()
                            }
                        } else {
                            LogE("刷新，没有数据")
                            // An empty refresh clears the list, stops load-more and shows
                            // noDataView.
                            mMyAdapter.setNewData(ArrayList())
                            mMyAdapter.loadMoreEnd()
                            mMyAdapter.emptyView = noDataView
                        }
                    }
                } else {
                    onLoadMoreFailed()
                    mMyAdapter.emptyView = noDataView
                    ToastUtils.showShort("数据请求失败")
                }
            }

            // Rolls back a failed load-more before passing the error to ErrorHandleSubscriber's
            // handling.
            override fun onError(t: Throwable) {
                onLoadMoreFailed()
                super.onError(t)
            }
        })
    }

    /**
     * Acts only during load-more: restores the previous page number so a retry asks for the same
     * page, and shows the adapter's failed footer. On a refresh it does nothing.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mMyAdapter.loadMoreFail()
        }
    }

    /**
     * Binds one report row: the cover through Glide with 6dp rounded corners, the avatar as a
     * cropped circle through the app image loader with a placeholder, and every text field through
     * printNoNull.
     */
    class MyDataAdapter:BaseQuickAdapter<live_reportDataResponse.DataBean, BaseViewHolder>(R.layout.item_data_live_fragment){
        override fun convert(helper: BaseViewHolder, item: live_reportDataResponse.DataBean?) {
            Glide.with(mContext).asBitmap().load(item!!.cover_img)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation( DpUtils.convertDpToPixel(6f, mContext).toInt(), 0,
                    RoundedCornersTransformation.CornerType.ALL)))
                .into( helper.getView(R.id.picIv) as ImageView)
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl
                    .builder()
                    .url(item.avatar)
                    .isCenterCrop(true).isCircle(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView( helper.getView(R.id.liveHeardIv) as ImageView)
                    .build())
            helper.setText(R.id.titleTv, printNoNull(item.title))
            helper.setText(R.id.timeTv, printNoNull(item.time_text))
            helper.setText(R.id.liveNameTv, printNoNull(item.name))
            helper.setText(R.id.desc1, printNoNull(item.browse_num))
            helper.setText(R.id.desc2, printNoNull(item.watch_num))
            helper.setText(R.id.desc3, printNoNull(item.sale_num))
        }

    }
    companion object{
        val ARG_PARAM1 = "ARG_PARAM1"
        val ARG_PARAM2 = "ARG_PARAM2"

        @JvmStatic
        fun newInstance(type: String, param2: String): LiveDataFragment {
            val fragment = LiveDataFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, type)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
