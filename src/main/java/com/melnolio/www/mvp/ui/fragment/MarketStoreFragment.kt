/*
 * Shows a paged, pull-to-refresh list of market stores, with a bottom-sheet picker to filter the
 * list by category. onFragmentFirst reads the arguments, sets up the list and adapter, wires the
 * category picker, then calls onRefresh for the first page. onRefresh, onLoadMoreRequested and a
 * picker selection each set curParge (and isOnLoadMore) before calling netWork. netWork sends
 * tab_v, curParge and key to CommonRepository.MarketStore, locks the swipe layout while the
 * request runs, and either appends or replaces rows depending on isOnLoadMore. Every response is
 * kept in mMarketStoreResponse, whose category list feeds the picker, and onDestroy clears all
 * request subscriptions.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketStoreResponse
import com.melnolio.www.app.net.response.MemoindexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.tencent.qcloud.ugckit.utils.TCUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_market_store.*

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * A simple [Fragment] subclass.
 * Use the [MarketStoreFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MarketStoreFragment : BaseLazyLoadFragment(), IView
    , SwipeRefreshLayout.OnRefreshListener
    , BaseQuickAdapter.RequestLoadMoreListener {

    // Created only once: the null check in initRecycle stops a second divider from being added if
    // initRecycle runs again.
    private var itemDecoration: DividerDecoration? = null
    private var mMarketStoreFragmentMyAdapter: MarketStoreFragmentMyAdapter? = null
    var noDataView: View? = null

    // Starts at 10 and is overwritten by page.pageSize on each successful response; a page with
    // fewer rows than this is treated as the last one.
    var PARGE_MAX_ROW = 10
    // True while a load-more request is in flight. onNext uses it to choose append over replace,
    // and onLoadMoreFailed uses it to decide whether to roll back the page.
    internal var isOnLoadMore = false
    // One-based page number sent to the server. Refresh and category selection reset it to 1,
    // load-more adds 1, and a failed load-more takes 1 away.
    var curParge = 1

    var netType = ""
    var type = ""
    @set:JvmName("setId")
    var id_2 = ""
    var name = ""
    // Replaced by every response, including failed-status ones, so the picker always lists the
    // categories of the most recent reply.
    var mMarketStoreResponse = MarketStoreResponse()
    // Category value sent as the first request argument; it stays empty until a category is
    // picked.
    var tab_v = ""
    var key = ""
    // Collects the subscription of each request so onDestroy can dispose of all of them at once.
    private val mDisposables = CompositeDisposable()

    override fun onFragmentFirst() {
        super.onFragmentFirst()

        arguments?.let {
            // A string template turns a missing argument into the text "null", not an empty
            // string.
            netType = "${it.getString(ARG_PARAM1)}"
            type = "${it.getString(ARG_PARAM2)}"
        }

        // Sets the swipe listener and layout manager before the adapter is attached below.
        initRecycle(mRecyclerView)


        mMarketStoreFragmentMyAdapter = MarketStoreFragmentMyAdapter(R.layout.item_fragment_market_store, ArrayList())
        mMarketStoreFragmentMyAdapter!!.setOnLoadMoreListener(this)
        mMarketStoreFragmentMyAdapter!!
            .setOnItemClickListener { adapter, view, position ->
                var bean = mMarketStoreFragmentMyAdapter!!.data[position]
                MarketUser_indexActivity.startMarketUser_indexActivity(mContext, bean.id)
            }

        mMarketStoreFragmentMyAdapter!!
            .setOnItemChildClickListener { adapter, view, position ->
                var bean = adapter.data[position] as MemoindexResponse.DataBean.ListBean
                when (view.id) {
                    R.id.root -> {
                    }
                }

            }

        mRecyclerView.adapter = mMarketStoreFragmentMyAdapter

        chooseCateLL.setOnClickListener {

            // Any exception while building the labels or the popup is printed, not thrown.
            try {
                //查分类
                var tabLs = arrayOfNulls<String>(mMarketStoreResponse.cate.size)
                for (index in 0 until mMarketStoreResponse.cate.size) {
                    tabLs.set(index, mMarketStoreResponse.cate.get(index).n)
                }

                // Caps the sheet at 70% of screen height; for example, a 2000 px screen gives 1400
                // px.
                XPopup.Builder(mContext).maxHeight((ScreenUtils.getScreenHeight(mContext) * 0.7f).toInt()) // 设置弹窗最大高度
                    .asBottomList("请选择行业分类", tabLs,
                        object : OnSelectListener {
                            override fun onSelect(position: Int, text: String) {
                                // Reads cate from the response current at selection time, then
                                // reloads from page 1 with the new filter.
                                tab_v = "" + (mMarketStoreResponse.cate.get(position).v)
                                curParge = 1
                                netWork()
                            }

                        })
                    .show()


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The initial load must come after the adapter is created, because onRefresh dereferences
        // it with !!.
        onRefresh()
    }

    private fun initRecycle(mRecyclerView: RecyclerView?) {
        swipeLayout!!.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.layoutManager = layoutManager
        if (itemDecoration == null) {

            // Divider built from the lineSecond colour and the values 1, 14 and 14 dp, each
            // converted to pixels.
            itemDecoration = DividerDecoration(
                ContextCompat.getColor(context!!, R.color.lineSecond)
                , DpUtils.convertDpToPixel(1f, context).toInt()
                , DpUtils.convertDpToPixel(14f, context).toInt()
                , DpUtils.convertDpToPixel(14f, context).toInt()
            )
            mRecyclerView.addItemDecoration(itemDecoration!!)
        }
        // Empty-state view shown when a refresh returns no rows or the server status is not 1.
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

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_market_store
    }

    override fun onDestroy() {
        // Disposing in-flight requests here keeps their callbacks from touching views after the
        // fragment is destroyed.
        mDisposables.clear()
        super.onDestroy()
    }

    // Acts only if a load-more was pending, and undoes its page increment. For example, if page 3
    // fails, curParge goes back to 2, so the next load-more asks for 3 again.
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mMarketStoreFragmentMyAdapter!!.loadMoreFail()
        }
    }

    override fun initView(view: View) {}
    override fun onRefresh() {
        LogE("refresh")
        // Load-more is switched off while the first page reloads, so the two cannot request pages
        // at the same time.
        mMarketStoreFragmentMyAdapter!!.setEnableLoadMore(false)
        curParge = 1
        isOnLoadMore = false

        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        // Moves to the next page before the request; onLoadMoreFailed reverses this if the request
        // fails.
        curParge++

        netWork()
    }

    fun LogE(message: String) {
        LogUtils.e("" + message)
    }

    fun netLogE(str: String) {
        LogE("$str")
    }

    // Runs when the request is subscribed. It shows the spinner and dialog and disables swiping,
    // so no second refresh can start mid-request.
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false

        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")

        // Failures while restoring the views are printed, not thrown.
        try {
            hideLoading()

            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun netWork() {

        val mCommonRepository: CommonRepository =
            ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)

        // Arguments are the category value, the page number as a string, and key.
        mCommonRepository!!.MarketStore(tab_v, "" + curParge, key)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                // Because of the main-thread subscribeOn below, this subscription side effect runs
                // on the main thread, so UI calls are allowed. The earlier io subscribeOn still
                // decides where the request itself runs.
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after completion, error or disposal, so the swipe layout and
                // dialog are always restored.
                disenableswipeLayout()
            }
            .subscribe(object : ErrorHandleSubscriber<MarketStoreResponse>(
                ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mDisposables.add(d)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Reached only after the retries are used up; it rolls back a pending
                    // load-more page.
                    onLoadMoreFailed()
                }

                override fun onNext(t: MarketStoreResponse) {
                    mMarketStoreResponse = t


                    if (t.status == 1) {
                        PARGE_MAX_ROW = t.page?.pageSize!!


                        var data = t.data
                        // The load-more branch appends rows; the other branch replaces the whole
                        // list.
                        if (isOnLoadMore) {
                            isOnLoadMore = false

                            mMarketStoreFragmentMyAdapter!!.loadMoreComplete()
                            //加载更多
                            if (data.size <= 0) {
                                netLogE("加载更多，没有数据")
                                mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                            } else {
                                netLogE("加载更多，updateRecyclerView")
                                mMarketStoreFragmentMyAdapter!!.loadMoreComplete()
                                mMarketStoreFragmentMyAdapter!!.addData(data)

                                // Example: with pageSize 10, a page of 7 rows is the last one, so
                                // load-more ends.
                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                    mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                                }
                            }
                        } else {
                            try {
                                // Shows the name of the category flagged act == 1. If several are
                                // flagged, the last one wins; if none is, the label is empty.
                                var curTab = ""
                                for (i in t.cate) {
                                    if (i.act == 1)
                                        curTab = i.n
                                }

                                cateTv.text = printNoNull(curTab)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            if (data.size > 0) {
                                netLogE("刷新，添加数据")
                                mMarketStoreFragmentMyAdapter!!.setNewData(data)


                                if (data.size < PARGE_MAX_ROW) {
                                    netLogE("刷新 数量不够多，最后一页数据：" + data.size)
                                    mMarketStoreFragmentMyAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // Clears the list, stops load-more, and shows the empty-state
                                // view.
                                mMarketStoreFragmentMyAdapter!!.setNewData(ArrayList())

                                mMarketStoreFragmentMyAdapter!!.loadMoreEnd()

                                mMarketStoreFragmentMyAdapter!!.emptyView = noDataView
                            }
                        }
                    } else {

                        // A non-1 status is handled like a failure: roll back any load-more page,
                        // show the empty view, and toast the server's info text.
                        onLoadMoreFailed()
                        mMarketStoreFragmentMyAdapter!!.emptyView = noDataView
                        ToastUtils.showShort("" + printNoNullNetRet(t?.info))
                    }

                }
            })

    }

    // Binds each store row: picture, store name limited by getLimitString to 8, and main category.
    class MarketStoreFragmentMyAdapter(layoutResId: Int, data: List<MarketStoreResponse.DataBean>) :
        BaseQuickAdapter<MarketStoreResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: MarketStoreResponse.DataBean?) {
            // The picture is centre-cropped, with image_empty00 as the placeholder.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                mContext, ImageConfigImpl
                    .builder()
                    .url(item?.pic)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(helper.getView(R.id.picIv))
                    .build()
            )

            helper.setText(R.id.store_nameTv, TCUtils.getLimitString(item?.store_name, 8))
            helper.setText(R.id.main_cateTv, printNoNull(item?.main_cate))

        }
    }

    companion object {
 @JvmStatic
 fun newInstance( netType:String,type:String) = MarketStoreFragment().apply {
    arguments = Bundle().apply {
        putString(ARG_PARAM1, netType)
        putString(ARG_PARAM2, type)
    }
}

    }
}

/**
 * Private top-level keys shared by newInstance and onFragmentFirst.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
