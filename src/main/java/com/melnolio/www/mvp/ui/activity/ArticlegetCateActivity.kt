/*
 * Shows a list of article categories loaded from the server, each with a button that subscribes to
 * or unsubscribes from that category. onRefresh fetches the whole list through netWork and
 * replaces the adapter data. A tap on a row's button reads that row's sub flag and calls
 * Articlesub or ArticleunSub. On a status of 1, those calls flip the flag in place and rebind only
 * that row. Every request retries on error and shows a loading state while it runs.
 */
package com.melnolio.www.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.ArticleUnsubResponse
import com.melnolio.www.mvp.model.ArticlegetCateResponse2
import com.melnolio.www.mvp.model.ArticlesubResponse
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

@SuppressLint("SetTextI18n")
class ArticlegetCateActivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page-size threshold: a refresh that returns fewer rows than this marks loading as finished.
     * For example, 7 rows is under 10, so loadMoreEnd is called.
     */
    var PARGE_MAX_ROW = 10
    /**
     * Reset to 1 by onRefresh and incremented by onLoadMoreRequested.
     */
    var curParge = 1
    lateinit var mContext: Activity

    private var mAdapter: MyAdapter? = null
    /**
     * Built once in initRecycle. netWork sets it as the adapter's empty view when the list is
     * empty or the request reports a failure.
     */
    var noDataView: View? = null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_articlegetcate
    }

    /**
     * The order matters: initRecycle must run before onRefresh so noDataView exists, and mAdapter
     * must be assigned before onRefresh, because onRefresh dereferences it with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {

        title = "文章栏目"

        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()

        RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView), LinearLayoutManager(this@ArticlegetCateActivity))
        this.initRecycle(findViewById<RecyclerView>(R.id.mRecyclerView))


        mAdapter = MyAdapter(R.layout.item_activity_article_get_cate, ArrayList<ArticlegetCateResponse2.DataBean>())
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdapter
        // position is the row index at the time of the tap. It is passed on so the response
        // handler can update that same row.
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            var bean: ArticlegetCateResponse2.DataBean = mAdapter!!.data[position]
            when (view.id) {
                R.id.item_activity_article_get_cate_addBt -> {
                    // A sub value of 1 means already subscribed, so the tap unsubscribes. Any
                    // other value subscribes.
                    if (bean.sub == 1) {
                        // Concatenating with "" turns the category's v value into the String the
                        // repository call takes.
                        ArticleunSub("" + bean.v, position)
                    } else {
                        Articlesub("" + bean.v, position)
                    }
                }
            }
        }
        // Triggers the first load, with no swipe needed.
        onRefresh()
    }

    private fun initRecycle(recyclerView: RecyclerView?) {
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)!!.setOnRefreshListener(this)
        val manager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = manager
        // The lambda passed here calls netWork, so this placeholder view is given a way to reload
        // the list.
        noDataView = DataStatusViewUtils.getView(mActivity, 3, "") { netWork() }
    }

    internal var isOnLoadMore = false

    override fun onRefresh() {
        LogUtils.e("refresh")
        // Load-more is switched off before the page counter resets, so paging cannot run during a
        // full refresh.
        mAdapter!!.setEnableLoadMore(false)
        curParge = 1
        netWork()
    }

    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
    }

    /**
     * Prefixes the message with TAG so these log lines can be picked out from others.
     */
    fun netLogE(str: String) {

        LogE(TAG.toString() + "：" + str)
    }

    /**
     * Called from doOnSubscribe when the list request starts. It shows the spinner and disables
     * the pull gesture so a second refresh cannot start while one is in flight.
     */
    fun enablemSwipeRefreshLayout() {
        LogE("enablemSwipeRefreshLayout")
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = false
        showLoading()
    }

    /**
     * Paired with enablemSwipeRefreshLayout through doFinally, so it runs on success, error or
     * disposal. Any exception is printed and swallowed, so cleanup does not throw out of
     * doFinally.
     */
    fun disenablemSwipeRefreshLayout() {
        LogE("disenablemSwipeRefreshLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * s is the category value as a string and index is the adapter row to update. The row changes
     * only after the server answers with a status of 1.
     */
    private fun Articlesub(s: String, index: Int) {
        val mModel = ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
        // The first subscribeOn puts the network call on the io scheduler. retryWhen resubscribes
        // after a delay, up to the configured count. The second subscribeOn makes the
        // doOnSubscribe above it run on the main thread, which showLoading needs, and observeOn
        // delivers results there too.
        mModel.Articlesub(s)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试
                .doOnSubscribe { disposable ->
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<ArticlesubResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    override fun onNext(response: ArticlesubResponse) {

                        if (mAdapter != null) {
                            var tIndex: Int = index
                            // Any status other than 1 leaves the row as it is and shows no
                            // message.
                            if (response.status == 1) {
                                ToastUtils.showShort("订阅成功")
                                var bean: ArticlegetCateResponse2.DataBean = mAdapter!!.data[tIndex]
                                bean.sub = 1
                                // Rebinds only this row, so convert redraws its button in the
                                // subscribed style.
                                mAdapter!!.notifyItemChanged(tIndex)
                            }
                        }

                    }
                })

    }

    /**
     * Mirrors Articlesub, with the same threading, retry and loading behaviour, but it sets sub
     * back to 0 on success.
     */
    private fun ArticleunSub(s: String, index: Int) {
        val mModel = ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
        mModel.ArticleunSub(s)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试
                .doOnSubscribe { disposable ->
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<ArticleUnsubResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    override fun onNext(response: ArticleUnsubResponse) {

                        if (mAdapter != null) {
                            var tIndex: Int = index
                            if (response.status == 1) {
                                ToastUtils.showShort("取消订阅成功")
                                var bean: ArticlegetCateResponse2.DataBean = mAdapter!!.data[tIndex]
                                bean.sub = 0
                                // Rebinding this row makes convert show the orange "add" style
                                // again.
                                mAdapter!!.notifyItemChanged(tIndex)
                            }
                        }

                    }
                })

    }

    private fun netWork() {
        LogE(TAG.toString())
        val ustoken = SPUtils.getInstance().getString("ustoken")
        val mModel = ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
        // Fetches the category list for the uid stored in SPUtils, and each time replaces the
        // whole adapter list.
        mModel.ArticlegetCate2(SPUtils.getInstance().getString("uid", ""))
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试
                .doOnSubscribe { disposable ->
                    enablemSwipeRefreshLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenablemSwipeRefreshLayout()
                }
                .subscribe(object : ErrorHandleSubscriber<ArticlegetCateResponse2>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                    override fun onNext(response: ArticlegetCateResponse2) {

                        if (response.status == 1) {
                            var newDateList = response.data
                            // With one or more rows, the list is replaced outright rather than
                            // appended to.
                            if (newDateList.size > 0) {
                                netLogE("刷新，添加数据")
                                mAdapter!!.setNewData(newDateList)
                                if (newDateList.size < PARGE_MAX_ROW) {//说明最后一页数据
                                    netLogE("刷新 数量不够多，最后一页数据：" + newDateList.size)
                                    mAdapter!!.loadMoreEnd()
                                }
                            } else {
                                netLogE("刷新，没有数据")
                                // With zero rows, the list is cleared, paging is ended, and the
                                // retry placeholder is set as the empty view.
                                mAdapter!!.setNewData(ArrayList<ArticlegetCateResponse2.DataBean>())
                                mAdapter!!.loadMoreEnd()
                                mAdapter!!.setEmptyView(noDataView)
                            }

                        } else {
                            // On a non-1 status, the current rows are kept and only the empty view
                            // and the server's info text are shown.
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                        }
                    }
                })

    }

    /**
     * Binds one category row: a round, center-cropped image, a title, a description and a
     * subscribe button whose text and style follow sub.
     */
    @SuppressLint("WrongConstant")
    class MyAdapter(layoutResId: Int
                    , data: List<ArticlegetCateResponse2.DataBean>?) : BaseQuickAdapter<ArticlegetCateResponse2.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: ArticlegetCateResponse2.DataBean?) {
            // mContext here is BaseQuickAdapter's own context field. MyAdapter is a nested class,
            // not an inner one, so it cannot reach the activity's mContext.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                    .loadImage(mContext
                            , ImageConfigImpl
                            .builder()
                            .url(item!!.img)//设置图片路径(必填)
                            .isCenterCrop(true)//设置是否剧中对齐(可选,默认false)
                            .isCircle(true)//设置是否圆形(可选,默认false)
                            .placeholder(R.drawable.fill_info_header)//设置占位图(可选,默认为空)
                            .imageView(helper.getView<ImageView>(R.id.item_activity_article_get_cate_iv))
                            .build()
                            )
            // The title view id comes from another module's R class, so the item layout must
            // contain a view with that id.
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, printNoNull(item.n))
            helper.setText(R.id.strTv, printNoNull(item.str))
            // A sub value of 1 gives the grey "取消订阅" style. Any other value gives the orange
            // "添加订阅" style, matching the click branch in initData.
            if (item.sub == 1) {
                helper.setText(R.id.item_activity_article_get_cate_addBt, printNoNull("取消订阅"))
                helper.setTextColor(R.id.item_activity_article_get_cate_addBt, Color.parseColor("#E2E2E2"))
                helper.setBackgroundRes(R.id.item_activity_article_get_cate_addBt, R.drawable.shape_light_gray_white_bg_60dp)
            } else {
                helper.setText(R.id.item_activity_article_get_cate_addBt, printNoNull("添加订阅"))
                helper.setTextColor(R.id.item_activity_article_get_cate_addBt, Color.parseColor("#fffd7205"))
                helper.setBackgroundRes(R.id.item_activity_article_get_cate_addBt, R.drawable.shape_orange_stoke_white_90)
            }
            // Registering the button as a child click target is what routes its taps to the
            // setOnItemChildClickListener in initData.
            helper.addOnClickListener(R.id.item_activity_article_get_cate_addBt)
        }
    }

    companion object {
        /**
         * Starts this screen from any Context. No extras are needed, because the list depends only
         * on the stored uid.
         */
        fun startArticlegetCateActivity(context: Context) {
            context.startActivity(Intent(context, ArticlegetCateActivity::class.java))
        }
    }
}
