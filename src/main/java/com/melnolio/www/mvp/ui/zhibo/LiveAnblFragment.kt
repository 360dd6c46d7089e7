/*
 * Shows one page of users, each with an avatar and nickname, for a live id and a type taken from
 * the fragment arguments. Data is fetched through CommonRepository.live_anbl in pages of curParge.
 * onRefresh loads page 1 and replaces the rows, while onLoadMoreRequested advances the page and
 * appends rows; both go through netWork, and isOnLoadMore tells the response which branch to take.
 * The first load waits until the fragment is first visible. On a refresh, the response's tab list
 * is posted to EventBus, and a page shorter than the server's page size ends load-more.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment2
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.live_anblResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class LiveAnblFragment : BaseLazyLoadFragment2(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Each successful response overwrites this with page.pageSize. The value 10 only applies until
     * the first response arrives.
     */
    var PARGE_MAX_ROW = 10
    var noDataView: View? = null

    var type: String = ""
    var live_id: String = ""
    var rootView: View? = null

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = View.inflate(mContext, R.layout.fragment_live_anbl, null)
        arguments?.let {
            // A missing argument gives a null String, which toString turns into the text "null".
            // That text is then sent in the request.
            type = it.getString(ARG_TYPE).toString()
            live_id = it.getString(ARG_ID).toString()
        }

        return rootView!!
    }




    override fun initData(savedInstanceState: Bundle?) {
        RecyclerViewUtils.configRecyclerView(view!!.findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(mContext))
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.setOnRefreshListener(this)
        mAdapter = MyAdapter()
        // This one view is reused as the empty view, both for an empty refresh and for a response
        // whose status is not 1.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)

        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener(this)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Loading is deferred until the page first becomes visible, so a page that is never shown
        // makes no request.
        onRefresh()
    }

    private var mAdapter: MyAdapter? = null

    var curParge = 1
    override fun onRefresh() {
        LogE("refresh")
        // Resetting both the page and the flag makes the response replace the rows instead of
        // appending them.
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        // This flag sends the next response into the append branch; onNext clears it, or
        // onLoadMoreFailed when the request fails.
        isOnLoadMore = true
        LogE("loadMore")
        // The page advances before the request and is rolled back on failure. For example, if page
        // 3 fails, curParge returns to 2 and the next load-more asks for page 3 again.
        curParge += 1
        netWork()
    }

    private fun onLoadMoreFailed() {
        // This acts only when a load-more is pending, so a failed refresh leaves curParge at 1 and
        // the footer untouched.
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge -= 1
            mAdapter!!.loadMoreFail()
        }
    }




    fun enableswipeLayout(){
        LogE("enableswipeLayout")
        // The spinner is shown and the swipe is disabled for the whole request, so a second pull
        // cannot start an overlapping request.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false

        showLoading()
    }

    fun disenableswipeLayout(){
        LogE("disenableswipeLayout")
        // doFinally can run after the fragment's view is gone. Then view!! throws, and the
        // exception is caught here.
        try {
            hideLoading()
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    private fun netWork(){

        // The request runs on io, and RetryWithDelay resubscribes upstream after errors. The later
        // subscribeOn(mainThread) makes doOnSubscribe run enableswipeLayout on the main thread.
        // doFinally restores the swipe on completion, on error, or on dispose.
        val observable = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(
            CommonRepository::class.java)
            .live_anbl(live_id,type,""+curParge)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { enableswipeLayout() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                disenableswipeLayout()
            }

        val handler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<live_anblResponse>(handler){
            override fun onNext(vm: live_anblResponse) {
                // Any other status fails a pending load-more, leaves the current rows, shows the
                // empty view and a toast.
                if (vm.status == 1) {
                    PARGE_MAX_ROW = vm.page.pageSize
                    val data: List<live_anblResponse.DataBean> = vm.data

                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        // Clears the loading footer before deciding whether more pages exist.
                        mAdapter!!.loadMoreComplete()

                        if (data.size <= 0) {
                            netLogE("加载更多，没有数据")
                            // An empty page after a full one ends load-more here, which covers a
                            // total that is an exact multiple of the page size.
                            mAdapter!!.loadMoreEnd()
                        } else {
                            netLogE("加载更多，updateRecyclerView")
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(data)
                            //判断是否还有加载
                            if(data.size<PARGE_MAX_ROW){
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        try{
                            if(vm.tab!=null){
                                // The tab counts are posted only on refresh, including the first
                                // load, so load-more pages never relabel the tabs.
                                EventBus.getDefault().post(vm.tab)
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        //下拉刷新
                        if (data.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter!!.setNewData(data)

                            //判断是否还有加载
                            if(data.size<PARGE_MAX_ROW){
                                netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            // Clears the rows, stops the footer, and shows the shared empty view.
                            mAdapter!!.setNewData(ArrayList<live_anblResponse.DataBean>())
                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.setEmptyView(noDataView)
                        }
                    }
                } else {
                    onLoadMoreFailed()
                    mAdapter!!.setEmptyView(noDataView)
                    ToastUtils.showShort("数据请求失败")
                }
            }

            override fun onError(t: Throwable) {
                // A pending load-more is rolled back before the error handler reports the failure.
                onLoadMoreFailed()
                super.onError(t)
            }
        })
    }

    fun netLogE(string:String){
        Log.e(javaClass.name,""+string)
    }

    /**
     * Set only by onLoadMoreRequested. It is cleared by the append branch of onNext or by
     * onLoadMoreFailed.
     */
    internal var isOnLoadMore = false






    /**
     * Binds each row's avatar as a circular, centre-cropped image with a placeholder, and its
     * nickname passed through printNoNull.
     */
    class MyAdapter : BaseQuickAdapter<live_anblResponse.DataBean, BaseViewHolder>(R.layout.fragment_live_anbl_item) {

        protected override fun convert(helper: BaseViewHolder, item: live_anblResponse.DataBean?) {
            item?.let {
                val appComponent =
                    ArtUtils.obtainAppComponentFromContext(mContext) //Dagger2

                appComponent.imageLoader().loadImage(
                    mContext,
                    ImageConfigImpl.builder()
                        .url(it.avatar)
                        .isCircle(true)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.ic_diy_poster_def)
                        .imageView(helper.getView<ImageView>(R.id.iv))
                        .build()
                )

                helper.setText(R.id.tv_name, printNoNull(item!!.nickname))
            }
        }


    }

    companion object {
        /**
         * newInstance writes the bundle under these keys and initView reads it back with them.
         * Because these are var, the keys could change between those two steps.
         */
        var ARG_TYPE = "ARG_PARAM1"
        var ARG_ID = "ARG_PARAM2"

        @JvmStatic
        fun newInstance(type: String, liveId: String) =
            LiveAnblFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putString(ARG_ID, liveId)
                }
            }
    }


}
