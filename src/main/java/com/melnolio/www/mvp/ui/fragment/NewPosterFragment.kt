/*
 * Shows posters for one category: a left list of subcategories and a right two-column staggered
 * grid of posters, loaded page by page. newInstance stores the category id, the index into the
 * response's cateList and the subcategory to preselect; initView reads them back. initData builds
 * both lists and waits for the grid's first layout before the first onRefresh. Pull-to-refresh,
 * load-more and subcategory clicks all end in netWork, which fills the grid. curParge and
 * isOnLoadMore are shared between these paths: they tell onNext whether to replace or append, and
 * tell a failure path whether to roll back the page.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.NewPoster
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.EditPosterActivity
import com.melnolio.www.mvp.ui.activity.MainPosterActivity
import com.melnolio.www.mvp.ui.adapter.NewPosterAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.JvmStatic

class NewPosterFragment : BaseFragment<MyOrderPresenter>(),
    IView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Subcategory id sent with each request; a left-list click replaces it.
     */
    var cateId = 0
    /**
     * Index into response.cateList whose subcategories fill the left list.
     */
    var position = 0
    /**
     * Subcategory to preselect on the first load; reset to 0 once applied.
     */
    var itemPosition = 0
    private var mAdapter: NewPosterAdapter? = null

    /**
     * Page size used to detect the last page; each successful response overwrites it with
     * page.pageSize.
     */
    var PARGE_MAX_ROW = 10
    internal var isOnLoadMore = false
    private var mInflate: View? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * 1-based page number for the next request.
     */
    var curParge = 1
    var response: NewPoster = NewPoster()

    lateinit var leftAdapter: LeftAdapter

    var noDataView: View? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated view is cached, so repeated calls return the same view, while arguments are
        // re-read each time.
        if (mInflate == null){
            mInflate = inflater.inflate(R.layout.fragment_new_poster, container, false)
        }
        arguments?.let {
            cateId = it.getInt(NewPosterFragment_CATE_ID,0)
            position = it.getInt(NewPosterFragment_POSITION,0)
            itemPosition = it.getInt(NewPosterFragment_ITEM_POSITION,0)
        }

        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.leftRv).layoutManager = LinearLayoutManager(mContext)
        leftAdapter = LeftAdapter(R.layout.item_left_fragment_new_poster, ArrayList()).apply {
            // The lambda's position is the clicked row and shadows the fragment's position, hence
            // the qualified this@NewPosterFragment references below.
            setOnItemClickListener { adapter, view, position ->
                //选中项的上下相邻项显示圆角
                val index = position - 1
                val nextIndex = position + 1
                data.forEach {
                    it.circularStatus = 0
                }
                // Neighbours past either end throw and are caught, so an edge item only marks the
                // neighbour that exists. Example: clicking row 0 leaves index -1 unmarked and sets
                // row 1 to 2.
                try {
                    data[index].circularStatus = 1
                }catch (e:Exception){
                    e.printStackTrace()
                }
                try {
                    data[nextIndex].circularStatus = 2
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // Looks up the clicked subcategory in the latest response. Its id becomes cateId,
                // and onRefresh reloads page 1 for it.
                val bean = response.cateList[this@NewPosterFragment.position].subCateList[position]
                data.forEach {
                    it.act = 0
                }
                data[position].act = 1
                notifyDataSetChanged()
                this@NewPosterFragment.cateId = bean.id
                this@NewPosterFragment.onRefresh()

            }
        }
        requireView().findViewById<RecyclerView>(R.id.leftRv).adapter = leftAdapter




        mAdapter = NewPosterAdapter(R.layout.item_new_poster, ArrayList()).apply {
            setOnItemClickListener { adapter, view, position -> EditPosterActivity.startEditPosterActivity(mContext,getItem(position)!!.id) }
        }
        initRecycle(requireView().findViewById(R.id.rightRv))
        mAdapter!!.setOnLoadMoreListener(this)
        // The grid's width is only known after layout. Attaching the adapter and starting the
        // first load here lets each column be sized first. Example: a 720px grid with 14dp = 42px
        // gives (720 - 42) / 2 = 339px per item.
        requireView().findViewById<RecyclerView>(R.id.rightRv).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                LogUtils.e("zhangsan:111")
                mAdapter!!.width = (requireView().findViewById<RecyclerView>(R.id.rightRv).width - DpUtils.convertDpToPixel(14f,context).toInt())/2
                requireView().findViewById<RecyclerView>(R.id.rightRv).adapter = mAdapter
                onRefresh()
                // Removing the listener makes this block run only once; otherwise every later
                // relayout would start another refresh.
                requireView().findViewById<RecyclerView>(R.id.rightRv).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        when (event.action) {
            "VIDEO_FRAGMENT_REFRESH" -> {
                // mAdapter is null until initData has run, so an early event does nothing.
                if (mAdapter!=null && requireView().findViewById<RecyclerView>(R.id.rightRv) != null) {
                    onRefresh()
                }
            }
        }
    }

    override fun setData(data: Any?) {

    }

    override fun obtainPresenter(): MyOrderPresenter? {
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }
    private fun initRecycle(recyclerView: RecyclerView) {
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener(this)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        // The null check adds the spacing decoration only once, so it is not added a second time
        // and the gaps do not double.
        if (itemDecoration == null) {
            itemDecoration = DividerGridItemDecoration(2,
                resources.getDimension(R.dimen.dp_5).toInt(),
                resources.getDimension(R.dimen.dp_5).toInt(),
                true)
            recyclerView.addItemDecoration(itemDecoration!!)
        }
        noDataView =
            DataStatusViewUtils.getView(activity, 3, "", null)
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
        }
    }

    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off while page 1 reloads, so a scroll to the end cannot start a
        // second request at the same time.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false
        netWork()

    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // The page advances before the request. onLoadMoreFailed steps it back if the request
        // fails.
        curParge++
        netWork()
    }

    private fun onLoadMoreFailed() {
        // Only load-more failures roll back the page. Example: a failed page 3 returns curParge to
        // 2, so the next load-more asks for page 3 again. A failed refresh stays on page 1.
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter!!.loadMoreFail()
        }
    }


    fun LogE(message: String) {
        LogUtils.e(TAG,"" + message)
    }

    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        // While a request runs, the spinner is shown and pull-to-refresh is disabled, so a second
        // pull cannot start an overlapping request.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        // requireView throws once the view is gone, so a request finishing after the view is
        // destroyed only logs the error.
        try {
            hideLoading()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Requests page curParge for cateId and sends the result to onNext on the main thread. Failed
     * attempts are retried with a delay.
     */
    private fun netWork() {
        LogE(TAG.toString())
        val model =
            ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)


        //这里是运用的Rxjava（Rxandroid），用于发送和接受消息
        model!!.newPoster(cateId,curParge)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable -> enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so the spinner is always
                // cleared.
                netWork_finally()
            }
            .subscribe(object : ErrorHandleSubscriber<NewPoster>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(_response: NewPoster) {
                    try {

                        // Every successful page's response replaces the stored one, so later clicks read
                        // cateList from the latest page.
                        if (_response == null || _response.status != 1) {
                            // A status other than 1 counts as failure: a pending load-more is
                            // rolled back and the empty view is set.
                            onLoadMoreFailed()
                            mAdapter!!.emptyView = noDataView
                            ToastUtils.showShort("数据请求失败")
                            return
                        }
                        response = _response
                        PARGE_MAX_ROW = response.page.pageSize
                        val dataList = response.dataList
                        // Load-more appends the page. A page shorter than PARGE_MAX_ROW ends
                        // paging. Example: pageSize 10 and 6 items gives loadMoreEnd.
                        if (isOnLoadMore) {
                            isOnLoadMore = false
                            mAdapter!!.loadMoreComplete()
                            if (dataList.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter!!.loadMoreComplete()
                                mAdapter!!.addData(dataList)
                                if (dataList.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：${dataList.size}")
                                    mAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            // A refresh replaces the whole list. An empty page clears it, ends
                            // paging and shows noDataView.
                            if (dataList.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(dataList)
                                if (dataList.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：${dataList.size}")
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                mAdapter!!.setNewData(ArrayList<NewPoster.DataBean>())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.emptyView = noDataView
                            }
                        }
                        // The left list is filled only from the first successful response; later
                        // loads leave it unchanged.
                        if (leftAdapter.data.isEmpty()){
                            try {
                                // Example: itemPosition 2 with 5 subcategories gives 5 >= 4, so
                                // index 3 gets status 2 and index 1 gets status 1.
                                if (response.cateList[position].subCateList.size>=itemPosition + 2){
                                    // Same rule as a click: the item below the selected
                                    // one gets rounded top corners.
                                    response.cateList[position].subCateList[itemPosition + 1].circularStatus = 2
                                }
                                if (itemPosition >= 1){
                                    response.cateList[position].subCateList[itemPosition - 1].circularStatus = 1
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                            }


                            leftAdapter.setNewData(response.cateList[position].subCateList)
                            // Row 0 is not highlighted here. Setting itemPosition to 0 afterwards
                            // means the preselection is applied only once.
                            if (itemPosition != 0){
                                leftAdapter.data
                                    .forEach {
                                        it.act = 0
                                    }

                                leftAdapter.data[itemPosition].act = 1
                                leftAdapter.notifyDataSetChanged()
                                itemPosition = 0
                            }
                        }


                        try {
                            // Marks the subcategory matching cateId in this response's list. Other
                            // entries are not cleared and the adapter is not notified here.
                            response.cateList[position].subCateList.forEach {
                                if (it.id == cateId){
                                    it.act = 1
                                }
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }catch (e:Exception){
                        // Any exception while handling the page falls back to the empty view and
                        // the failure toast.
                        e.printStackTrace()
                        try {
                            mAdapter!!.emptyView = noDataView
                        }catch (e:Exception){
                            e.printStackTrace()

                        }
                        ToastUtils.showShort("数据请求失败")
                    }
                }

                override fun onError(t: Throwable) {
                    // Rolls back a pending load-more before the error handler reports the error.
                    onLoadMoreFailed()
                    super.onError(t)
                }
            })
    }

    private fun netWork_finally() {
        disenableswipeLayout()
        // The cast throws, and is caught, when the host activity is not a MainPosterActivity.
        try {
            (activity as MainPosterActivity).removeFirstView()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Binds one subcategory row. act chooses the text colour and plain background.
     */
    class LeftAdapter(layoutResId: Int, data: MutableList<NewPoster.CateBean.SubCateBean>) : BaseQuickAdapter<NewPoster.CateBean.SubCateBean, BaseViewHolder>(layoutResId, data){
        override fun convert(helper: BaseViewHolder, item: NewPoster.CateBean.SubCateBean) {
            val titleTv = helper.getView<TextView>(R.id.titleTv)
            val bgView = helper.getView<View>(R.id.bgView)


            titleTv.text = printNoNull(item.name)
            if (item.act == 1){
                titleTv.setTextColor(Color.parseColor("#FD7205"))
                bgView.setBackgroundColor(Color.parseColor("#F6F7FB"))
            }else{
                titleTv.setTextColor(Color.parseColor("#333333"))
                bgView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }

            // This check runs after the act colours, so a row next to the selected one gets the
            // rounded drawable in place of its plain background.
            if (item.circularStatus == 1){
                bgView.setBackgroundResource(R.drawable.shape_write_radius_right_down_10)
            }else if (item.circularStatus == 2){
                bgView.setBackgroundResource(R.drawable.shape_write_radius_right_up_10)
            }
        }
    }

    companion object {
        private const val NewPosterFragment_CATE_ID ="NewPosterFragment_CATE_ID"
        private const val NewPosterFragment_POSITION ="NewPosterFragment_POSITION"
        private const val NewPosterFragment_ITEM_POSITION ="NewPosterFragment_ITEM_POSITION"

        /**
         * Puts the three values in the arguments bundle, which initView reads back with 0 as the
         * default.
         */
        @JvmStatic
        fun newInstance(cateId: Int, position: Int, itemPosition: Int) =
            NewPosterFragment().apply {
                arguments = Bundle().apply {
                    putInt(NewPosterFragment_CATE_ID, cateId)
                    putInt(NewPosterFragment_POSITION, position)
                    putInt(NewPosterFragment_ITEM_POSITION, itemPosition)
                }
            }
    }
}
