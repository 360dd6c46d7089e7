/*
 * Lets the user pick between one and six of their own articles from a paged, pull-to-refresh list,
 * then submit the chosen ids. initArticleList fetches the page held in page. A first-page result
 * replaces the list and recounts selections from rows whose act is 1, and later pages are
 * appended. Item taps flip isChoose within the limits and keep selectNum, the confirm label and
 * the tip text in step. Load-more bumps page before fetching and failures step it back, while
 * refresh resets it to 1. Confirm joins the chosen ids, sends them, and on success finishes and
 * posts a REFRESH_ARTICLE event.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.SpannableStringUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.ArticleBean
import com.melnolio.www.mvp.model.entity.CurJson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

/**
 * The activity is its own click listener for the back and confirm views and the refresh listener
 * for the swipe layout, so onClick and onRefresh receive those events.
 */
class SelectArticleActivity : MyBaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_select_article
    }

    /**
     * Assigned in initAdapter, which initData runs before the first fetch; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BaseQuickAdapter<ArticleBean.Data, BaseViewHolder>
    //选择数量
    var selectNum = 0
    /**
     * Page to request next: 1 replaces the list, higher values append. Load-more raises it before
     * fetching, and a failed page above 1 lowers it again so the next load-more asks for the same
     * page.
     */
    var page = 1
    /**
     * Holds the server's dataTotal as text and is set only by a successful first-page load; until
     * then it is empty, so the tip rebuilt on a tap shows no total.
     */
    private var totalText = ""
    /**
     * Listeners are wired first, then initAdapter must run before initArticleList, because the
     * response handler uses mAdapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init();
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(this)
        findViewById<TextView>(R.id.tvOk).setOnClickListener(this)

        initAdapter()
        initArticleList()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        // Starts from an empty list; rows arrive through setNewData or addData in the response
        // handler and are bound in convert.
        mAdapter = object : BaseQuickAdapter<ArticleBean.Data, BaseViewHolder>(R.layout.item_my_article, ArrayList<ArticleBean.Data>()) {
            override fun convert(helper: BaseViewHolder, item: ArticleBean.Data) {
                val tvTitle = helper.getView<TextView>(R.id.tvTitle)
                val tvTime = helper.getView<TextView>(R.id.tvTime)
                val ivSelect = helper.getView<ImageView>(R.id.ivSelect)

                // The selection icon is always shown on this screen.
                ivSelect.visibility = View.VISIBLE
                helper.addOnClickListener(R.id.ivDelete, R.id.ivChoose, R.id.image)  //ID 为item布局中的ID

                tvTitle.text = item.title
                tvTime.text = item.create_time
                // Each image is center-cropped with 6dp rounded corners on all sides and shows a
                // placeholder drawable while loading.
                Glide.with(mContext).load(item.img)
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, mContext).toInt(), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.image_empty00))
                        .into(helper.getView(R.id.ivImage))


                // The icon only mirrors isChoose, so a flipped flag appears after the adapter is
                // notified.
                if (item.isChoose) {
                    ivSelect.setImageResource(R.drawable.ic_material_choose)
                } else {
                    ivSelect.setImageResource(R.drawable.ic_material_unchoose)
                }
            }
        }
        //设置item的点击事件
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val article = mAdapter.getData().get(position)

            // Keeps selectNum between 1 and 6. Deselecting the only chosen article, or choosing a
            // seventh, shows a toast and returns with nothing changed. With 6 chosen, tapping an
            // unchosen row is refused, while tapping a chosen one drops the count to 5.
            if (article.isChoose) {
                if (selectNum == 1) {
                    ToastUtils.showShort("至少选择一篇文章")
                    return@setOnItemClickListener
                } else {
                    selectNum--
                    article.isChoose = false
                }
            } else {
                if (selectNum == 6) {
                    ToastUtils.showShort("最多可选6篇文章")
                    return@setOnItemClickListener
                } else {
                    selectNum++
                    article.isChoose = true
                }
            }
            // With 3 chosen the label reads "确定(3/6)"; the 6 is a fixed maximum.
            findViewById<TextView>(R.id.tvOk).setText("确定(" + selectNum.toString() + "/6)")

            // Here the total is the server's dataTotal kept from the first-page load.
            findViewById<TextView>(R.id.tip).setText(
                    SpannableStringUtils.getBuilder("共有")
                            .setForegroundColor(Color.parseColor("#999999"))
                            .append(totalText)
                            .setForegroundColor(Color.parseColor("#FD7205"))
                            .append("篇文章，")
                            .setForegroundColor(Color.parseColor("#999999"))
                            .append("已选择")
                            .setForegroundColor(Color.parseColor("#999999"))
                            .append(selectNum.toString())
                            .setForegroundColor(Color.parseColor("#FD7205"))
                            .append("篇文章")
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create()
            )

            // Rebinds every row so the tapped row's icon matches its new isChoose value.
            mAdapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        //load more
        mAdapter.setOnLoadMoreListener {
            // page is raised before the request; onNext and onError lower it again if that page
            // fails.
            page++
            initArticleList()
        }

    }

    /**
     * Load-more is switched off during the pull, and page returns to 1 so the response takes the
     * replace branch and recounts selections.
     */
    override fun onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候
        page = 1
        initArticleList()
    }

    private fun initArticleList() {
        // Clears the swipe spinner as soon as any fetch starts, whether from a pull or from
        // load-more; the loading dialog shows progress instead.
        findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false

        // The repository call runs on the io scheduler with delayed retries. showLoading runs on
        // the main thread at subscribe time, results arrive on the main thread, and doFinally
        // hides the loading dialog after success or error.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .myArticle(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer<Disposable> { disposable -> showLoading() })
                .subscribeOn(AndroidSchedulers.mainThread())//指定 subscribe() 发生在 UI 线程
                //.observeOn() 指定的是它之后的操作所在的线程。因此如果有多次切换线程的需求，只要在每个想要切换线程的地方加上一个 .observeOn() 就行了。
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally({ hideLoading() })
                .subscribe(object : ErrorHandleSubscriber<ArticleBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: ArticleBean) {
                        // A status of 1 is handled as success; any other value shows the server's
                        // info message instead.
                        if (response.status == 1) {

                            // The first page resets selectNum; every page marks rows whose act is 1
                            // as chosen and counts them.
                            if (page == 1) {
                                //标记已选文章并重新统计选择数量
                                selectNum = 0
                                // Kept so that taps can rebuild the tip without the response.
                                totalText = "" + response.page.dataTotal
                                for (dd in response.data) {
                                    if (dd.act == 1) {
                                        dd.isChoose = true
                                        selectNum++
                                    }
                                }

                                mAdapter.setNewData(response.data)
                                // A short page is the last one. With pageSize 10 and 7 rows
                                // returned, load-more is ended.
                                if (response.data.size < response.page.pageSize) {
                                    mAdapter.loadMoreEnd()
                                }

                                findViewById<TextView>(R.id.tvOk).setText("确定(" + selectNum.toString() + "/6)")

                                findViewById<TextView>(R.id.tip).setText(
                                        SpannableStringUtils.getBuilder("共有")
                                                .setForegroundColor(Color.parseColor("#999999"))
                                                .append("" + response.page.dataTotal)
                                                .setForegroundColor(Color.parseColor("#FD7205"))
                                                .append("篇文章，")
                                                .setForegroundColor(Color.parseColor("#999999"))
                                                .append("已选择")
                                                .setForegroundColor(Color.parseColor("#999999"))
                                                .append(selectNum.toString())
                                                .setForegroundColor(Color.parseColor("#FD7205"))
                                                .append("篇文章")
                                                .setForegroundColor(Color.parseColor("#999999"))
                                                .create()
                                )

                            } else {
                                // Later pages add their act-1 rows to selectNum without resetting
                                // it. Only the button label is refreshed here, not the tip.
                                mAdapter.loadMoreComplete()
                                for (dd in response.data) {
                                    if (dd.act == 1) {
                                        dd.isChoose = true
                                        selectNum++
                                    }
                                }
                                findViewById<TextView>(R.id.tvOk).setText("确定(" + selectNum.toString() + "/6)")
                                mAdapter.addData(response.data)
                                if (response.data.size < response.page.pageSize) {
                                    mAdapter.loadMoreEnd()
                                }
                            }

                        } else {
                            ToastUtils.showShort(response.info)
                            // For a failed page above 1, page steps back so the next load-more
                            // requests it again; a failed first page leaves page at 1.
                            if (page > 1) {
                                page--
                                mAdapter.loadMoreFail()
                            }
                        }

                    }

                    // super passes the error to the app's rxErrorHandler, then the same page
                    // rollback as a bad status is applied.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (page > 1) {
                            page--
                            mAdapter.loadMoreFail()
                        }
                    }
                })
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; ids other than tvOk and ivBack do nothing.
        when (v!!.id) {
            R.id.tvOk -> {
                // Collects ids of chosen rows among those loaded so far, each followed by a comma;
                // ids 3 and 7 give "3,7,".
                val sb = StringBuffer()
                for (dd in mAdapter.data) {
                    if (dd.isChoose) {
                        sb.append(dd.id)
                        sb.append(",")
                    }
                }
                val ids = sb.toString()
                saveArticleSoft(ids)
            }
            R.id.ivBack -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Uses the same threading, retry and loading-dialog chain as initArticleList, sending the id
     * string through setBaseInfo.
     */
    private fun saveArticleSoft(ids: String) {

        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .setBaseInfo(ids)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer<Disposable> { disposable -> showLoading() })
                .subscribeOn(AndroidSchedulers.mainThread())//指定 subscribe() 发生在 UI 线程
                //.observeOn() 指定的是它之后的操作所在的线程。因此如果有多次切换线程的需求，只要在每个想要切换线程的地方加上一个 .observeOn() 就行了。
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally({ hideLoading() })
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: CurJson) {
                        // The server's info message is shown whatever the status.
                        ToastUtils.showShort(response.info)
                        if (response.status == 1) {
                            // Only on status 1 does the screen close and post a BaseEvent named
                            // REFRESH_ARTICLE with an empty second argument to EventBus
                            // subscribers; otherwise the user stays to retry.
                            finish()
                            EventBus.getDefault().post(BaseEvent("REFRESH_ARTICLE", ""))
                        }
                    }
                })

    }
}
