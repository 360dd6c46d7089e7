/*
 * Shows a paged, pull-to-refresh list of stores fetched through CommonRepository.MyHistoryStore,
 * where tapping a row opens that store. initData sets up the RecyclerView and adapter and then
 * calls onRefresh. onRefresh and onLoadMoreRequested set curParge and isOnLoadMore before calling
 * netWork, whose subscriber reads isOnLoadMore to decide whether to replace the list or append to
 * it. A page shorter than the server's pageSize ends load-more, and a failed load-more steps
 * curParge back. A MyOrderFragmentEvent carrying a non-empty date stores it in dat and starts a
 * refresh.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MyHistoryStoreResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.app.view.MyStatusRecyclerview
import com.melnolio.www.event.MyOrderFragmentEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import com.melnolio.www.mvp.ui.activity.MyHistoryStoreActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.android.synthetic.main.fragment_historystore.*
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view, as the SwipeRefreshLayout listener and as the adapter's load-more
 * listener, so each of these callbacks ends in netWork.
 */
class MyHistoryStoreFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener , BaseQuickAdapter.RequestLoadMoreListener {

    override fun setData(data: Any?) {

    }
    /**
     * Kept across initView calls so the same inflated layout is reused, not inflated again.
     */
    private var mInflate:View? = null
    private var mAdapter: MyHistoryStoreFragment.MyAdapter? = null
    private var itemDecoration: DividerDecoration? = null
    var noDataView: View? = null
    /**
     * Replaced by page.pageSize on every successful response and used to tell a full page from the
     * last, short one.
     */
    var PARGE_MAX_ROW:Int=10

    var dat:String= ""
    /**
     * Page number starting at 1, sent to the server as a string.
     */
    var curParge:Int=1
    var type:String="0"

    /**
     * Set by onLoadMoreRequested and cleared by onRefresh, so the response handler knows whether
     * to append or to replace.
     */
    internal var isOnLoadMore :Boolean=false
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_historystore, container, false)
        }
        // On first inflation the view has no parent, so the cast throws and is caught; a reused
        // view is detached from its old parent before it is returned.
        try {
            val parent = mInflate!!.parent as ViewGroup
            parent.removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        arguments?.let {
            // If the argument is missing, getString gives null and toString turns it into the text
            // "null".
            type = it.getString(myOrderFragment_TYPE_KEY).toString()
        }
        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        dat = ""+ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis()))
        RecyclerViewUtils.configRecyclerView(mRecyclerView.recyclerView, LinearLayoutManager(mContext))
        initRecycle(mRecyclerView.recyclerView)
        // The position i indexes the adapter's current data, so the click opens the store whose id
        // is at that row.
        mAdapter!!.setOnItemClickListener { adapter, view, i ->
            val bean = mAdapter!!.data.get(i)

            MarketUser_indexActivity.startMarketUser_indexActivity(mContext, bean!!.id)
        }
        mRecyclerView.recyclerView.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
        // The first page loads as soon as the view is set up.
        onRefresh()
    }



    override fun obtainPresenter(): MyOrderPresenter {
        // The adapter is created here, and initData dereferences it with !!, so this must run
        // before initData.
        mAdapter=MyAdapter()
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }
    private fun initRecycle(recyclerView: RecyclerView) {
        swipeLayout.setOnRefreshListener(this)

        val layoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)

        // The null check keeps the divider from being added twice if this runs again on the reused
        // view.
        if (itemDecoration == null) {
            itemDecoration = DividerDecoration(ContextCompat.getColor(context!!, R.color.lineSecond), DpUtils.convertDpToPixel(1f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt(), DpUtils.convertDpToPixel(14f, context).toInt())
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

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            else -> {
            }
        }
    }


    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off so that it cannot fire while the list is being reloaded from
        // page 1.
        mAdapter!!.setEnableLoadMore(false)
        curParge=1
        isOnLoadMore=false
        netWork()
    }

    /*
   * 当RecyclerView加载到开始加载的位置回调
   * */
    override fun onLoadMoreRequested() {
        isOnLoadMore=true
        LogE("loadMore")
        // After page 2 has loaded, this requests page 3.
        curParge=curParge+1
        netWork()
    }

    /**
     * Acts only for a load-more: if page 3 fails, curParge goes back to 2, so the next attempt
     * asks for page 3 again. A failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore=false
            curParge=curParge-1
            mAdapter!!.loadMoreFail()
        }
    }

    fun LogE(message:String){
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str:String){
        LogE(""+TAG+"："+str)
    }

    fun enableswipeLayout(){
        LogE("enableswipeLayout")
        // The spinner shows and the pull gesture is disabled for the length of a request;
        // disenableswipeLayout undoes both from netWork's doFinally.
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }
    fun disenableswipeLayout(){
        LogE("disenableswipeLayout")
        try {
            hideLoading()

            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun receiveMyOrderFragmentEvent(event: MyOrderFragmentEvent) {
        try {
            // An event with an empty date is ignored and does not refresh.
            if(!StringUtils.isEmpty(event.date)){
                dat=event.date
                onRefresh()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class MyAdapter : BaseQuickAdapter<MyHistoryStoreResponse.DataBean, BaseViewHolder>(R.layout.item_historystore) {
        override fun convert(helper: BaseViewHolder, item: MyHistoryStoreResponse.DataBean?) {

            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext,
                ImageConfigImpl
                    .builder()
                    .url(item?.pic)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(helper.getView(R.id.picIv))
                    .build())
            helper.setText(R.id.store_nameTv,printNoNull(item?.store_name))
            helper.setText(R.id.main_cateTv,printNoNull(item?.main_cate))
            // Only the exact string "1" shows the followed icon; any other value, null included,
            // shows the other one.
            if("1"==item?.is_attention){
                helper.setImageResource(R.id.guanzuIV,R.drawable.ic_yiguanzu2)
            }else{
                helper.setImageResource(R.id.guanzuIV,R.drawable.ic_guanzu2)
            }
        }
    }
    private fun netWork() {
        LogE(""+TAG)
        // The request runs on the io scheduler, and the later subscribeOn(mainThread) makes
        // doOnSubscribe show the loading UI on the main thread. RetryWithDelay re-subscribes on
        // error up to the configured count, and doFinally runs once the whole chain completes or
        // fails.
        ArtUtils.obtainAppComponentFromContext(context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).MyHistoryStore(""+curParge)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // The cast succeeds only when the host is MyHistoryStoreActivity; under any other
                // host it throws and is caught, and the swipe layout is still restored.
                try {
                    (activity as MyHistoryStoreActivity).removeFirstView()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                disenableswipeLayout()
            }
            .subscribe(object : ErrorHandleSubscriber<MyHistoryStoreResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(bean: MyHistoryStoreResponse) {
                    if (bean.status==1) {
                        // The server's page size becomes the threshold for the short-page checks
                        // below.
                        PARGE_MAX_ROW = bean.page.pageSize
                        val dataBeans = bean.data
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            // An empty load-more page ends paging without adding anything.
                            if (dataBeans.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(dataBeans)
                                // With pageSize 10, a page of 7 rows is appended and then marks
                                // the end, so no further page is requested.
                                if (dataBeans.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + dataBeans.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            // A refresh replaces the whole list, not appending to it.
                            if (dataBeans.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(dataBeans)

                                if (dataBeans.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + dataBeans.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // An empty first page clears the list, stops paging and shows the
                                // no-data view.
                                mAdapter!!.setNewData(ArrayList())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.emptyView = noDataView
                            }
                        }
                    }else{
                        // Any status other than 1 fails a pending load-more and shows the
                        // no-data view and the server's info text. The list data is left
                        // unchanged.
                        onLoadMoreFailed()
                        mAdapter!!.emptyView = noDataView
                        ToastUtils.showShort(""+printNoNullNetRet(bean.info))
                    }
                }

                override fun onError(t: Throwable) {
                    // The page counter is rolled back first, and then the shared error handler
                    // reports the error.
                    onLoadMoreFailed()
                    super.onError(t)
                }

            })

    }



    companion object {
        @JvmStatic
        fun newInstance(type: String): MyHistoryStoreFragment {
            val fragment = MyHistoryStoreFragment()
            val args = Bundle()
            // The type stored here is what initView reads back into the type field.
            args.putString(myOrderFragment_TYPE_KEY, type)
            fragment.arguments = args
            return fragment
        }
    }
}
