/*
 * Searches for addresses by a chosen city and a typed keyword, shows the results in a paged list,
 * and posts the tapped result on the EventBus before closing. Startup reads the city and keyword
 * from the launching intent, and a new city from the dialog or any keyword edit restarts from page
 * one through onRefresh. onRefresh and onLoadMoreRequested set curParge and isOnLoadMore before
 * calling netWork, whose subscriber reads that flag to choose between replacing the list and
 * appending to it. netWork disposes the previous subscription before each new request, and
 * onDestroy disposes the last one.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.net.response.MapaddressListResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_cj_dt_choose_address.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class CjDtChooseAddressActivity : MyBaseActivity(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun initView(savedInstanceState: Bundle?) = R.layout.activity_cj_dt_choose_address
    lateinit var mAdapter:CjDtChooseAddressAdapter
    var noDataView:View ?=null
    var city = ""
    var keywords = ""

    /**
     * One-based page number sent as a string. It is raised before a load-more request and lowered
     * again by onLoadMoreFailed, so a retried load-more asks for the same page.
     */
    var curParge = 1

    /**
     * Replaced by the server's pageSize on every successful response. A page shorter than this is
     * taken as the last page: with pageSize 10, a page of 7 rows calls loadMoreEnd.
     */
    var PARGE_MAX_ROW = 10//最大一页请求数量

    //是否是下一页操作
    internal var isOnLoadMore = false

    /**
     * Holds the live search subscription so a newer request or onDestroy can cancel it.
     */
    private var searchDisposable: Disposable? = null

    override fun initData(savedInstanceState: Bundle?) {

        // 将布局顶进状态栏  并且设置状态栏颜色
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        setTitle("选择地址")

        // These keys match the extras put by startCjDtChooseAddressActivity.
        city = intent.getStringExtra("NAME")
        keywords = intent.getStringExtra("DATA")

        if(!StringUtils.isEmpty(city)){
           adressTv.text = city
        }

        if(!StringUtils.isEmpty(keywords)){
            keywordsEt.setText(keywords)
        }

        swipeLayout.setOnRefreshListener(this)

        quantucaijiLLSp.setOnClickListener {

            ShowCityChooseDialog().show(mActivity, Handler()) {
                try {
                    // 将选中的省市区用“-”连接
                    var sb = java.lang.StringBuffer()
                    var size = it.size
                    for(i in 0..size - 1){
                        sb.append(it[i])
                        sb.append("-")
                    }
                    // Drops the trailing dash, so ["A","B","C"] becomes "A-B-C". An empty
                    // selection makes deleteCharAt(-1) throw; the catch swallows it and city stays
                    // unchanged.
                    sb.deleteCharAt(sb.length - 1)

                    city = sb.toString()
                    adressTv.text = city

                    onRefresh()

                    KeyboardUtils.hideSoftInput(mActivity)

                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

        keywordsEt.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Every edit starts a new search. Because netWork disposes the previous
                // subscription, results for an older keyword are not delivered once a newer
                // request has started.
                onRefresh()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // Built once and reused as the empty view for both empty and failed results.
        noDataView = DataStatusViewUtils.getView(this, 3, "", null)
        mAdapter = CjDtChooseAddressAdapter(R.layout.item_activity_cj_dt_choose_address,java.util.ArrayList())

        mAdapter.setOnItemClickListener { adapter, view, position ->

            var itembean = mAdapter.data[position]
            // Stamps the current city value onto the tapped bean, so the EventBus receiver gets it
            // along with the address.
            itembean.city = city

            EventBus.getDefault().post(itembean)
            finish()
        }

        recyclerView.adapter = mAdapter
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        // First search. netWork stops early with a toast if the city or keyword is empty.
        onRefresh()
    }

    override fun onRefresh() {
        LogE("refresh")
        // Resetting the page and the flag makes the response replace the list instead of appending
        // to it.
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Acts only while a load-more is pending, so a failed refresh leaves curParge and the
     * load-more footer alone.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    fun netLogE(str:String){
        LogE("$TAG" +"："+ str)
    }


    //禁用滑动刷新，显示自定义loading视图
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    //恢复滑动刷新，隐藏loading视图
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    private fun netWork() {
        LogE("$TAG")
        // The keyword is always taken from the field at request time, not from the intent extra.
        keywords = keywordsEt.text.toString()
        if(StringUtils.isEmpty(city)){
            ToastUtils.showShort("请选择城市")
            // The spinner is cleared here because the early return never reaches doFinally.
            swipeLayout.isRefreshing = false
            return
        }
        if(StringUtils.isEmpty(keywords)){
            ToastUtils.showShort("请输入搜索信息")
            swipeLayout.isRefreshing = false
            return
        }
        searchDisposable?.dispose()

        val commonRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(
            CommonRepository::class.java)

        // The request runs on the io scheduler and is retried by RetryWithDelay, using the retry
        // count and delay from Constant. Results arrive on the main thread. doFinally clears the
        // refresh spinner after completion, error or disposal.
        val observable = commonRepository.mapaddressList(city,keywords,curParge.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {}.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                swipeLayout.isRefreshing = false
            }

        val errorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        // Errors reach the app-wide rxErrorHandler through super.onError.
        observable.subscribe(object : ErrorHandleSubscriber<MapaddressListResponse>(errorHandler) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so the next netWork call or onDestroy can cancel this request.
                    searchDisposable = d
                }

                override fun onNext(mapaddressListResponse: MapaddressListResponse) {

                    // Only status 1 is handled as a result page. Any other status goes to the else
                    // branch.
                    if(mapaddressListResponse.status == 1){

                        PARGE_MAX_ROW = mapaddressListResponse.page.pageSize

                        var data = mapaddressListResponse.getData()

                        // Load-more appends the page. An empty page means there is nothing
                        // further, so loading is ended.
                        if (isOnLoadMore) {//加载更多
                            isOnLoadMore = false
                            mAdapter.loadMoreComplete()
                            if (data.size > 0) {
                                netLogE("加载更多，updateRecyclerView")
                                mAdapter.loadMoreComplete()
                                mAdapter.addData(data)
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据："+data.size)
                                    mAdapter.loadMoreEnd()//数量不够多，最后一页数据
                                }
                            } else {
                                netLogE("加载更多，没有数据")
                                mAdapter.loadMoreEnd()
                            }
                        }else{
                            // Refresh replaces the whole list. A short first page is already the
                            // last one, so load-more is ended at once.
                            if(data.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter.setNewData(data)
                                if(data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据："+data.size)
                                    mAdapter.loadMoreEnd()//数量不够多，最后一页数据
                                }
                            }else{
                                netLogE("刷新，没有数据")
                                // An empty refresh clears the old results, stops load-more and
                                // shows noDataView.
                                mAdapter.setNewData(java.util.ArrayList())

                                mAdapter.loadMoreEnd()

                                mAdapter.setEmptyView(noDataView)
                            }
                        }
                    }else{
                        // Any status other than 1 fails a pending load-more and shows the server's
                        // info text. The current list is left unchanged.
                        onLoadMoreFailed()
                        mAdapter.setEmptyView(noDataView)
                        ToastUtils.showShort(""+mapaddressListResponse.info)
                    }
                }

                override fun onError(t: Throwable) {
                    // The page counter is rolled back before the error handler runs, so the next
                    // load-more asks for the same page again.
                    onLoadMoreFailed()
                    super.onError(t)
                }
            })


    }


    override fun onDestroy() {
        // Cancels a pending search so its callbacks don't touch this activity's views after it is
        // destroyed.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    companion object {

        /**
         * Launches the screen with the starting city and keyword. Either one may be empty; the
         * search then waits until the user fills it in.
         */
        fun startCjDtChooseAddressActivity(context: Context, city: String,keyWords: String) {
            val intent = Intent(context, CjDtChooseAddressActivity::class.java)
            intent.putExtra("NAME", city)
            intent.putExtra("DATA", keyWords)
            context.startActivity(intent)
        }
    }


    class CjDtChooseAddressAdapter(layoutResId: Int, data: MutableList<MapaddressListResponse.DataBean>?) :
        BaseQuickAdapter<MapaddressListResponse.DataBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: MapaddressListResponse.DataBean?) {
            // Shows the item's name in nameTV and its address in tips, each passed through
            // printNoNull.
            helper.setText(R.id.nameTV, printNoNull(item!!.name))
            helper.setText(R.id.tips, printNoNull(item!!.address))
        }
    }
}
