/*
 * Shows a paged, pull-to-refresh list of the user's articles, filtered by a horizontal category
 * bar, and lets the user open, delete or select them. onCreate reads the Bundle built by
 * newInstance. initData wires both adapters and starts the first onRefresh. onRefresh and
 * onLoadMoreRequested set curParge and isOnLoadMore, then go through netWork to Articlemy, whose
 * response refills the category bar and then replaces or appends list rows. When jumpType is 1,
 * the shared ids list holds the selected article ids (at most six), and tvDes shows a counter
 * rebuilt from it.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.melnolio.www.app.dialogs.WriteArticleDialog
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.SpannableStringUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.event.noticeevent.ArtocleActivityChooseMyChaoGaoXiangEvent
import com.melnolio.www.event.noticeevent.ArtocleActivityChooseMySendEvent
import com.melnolio.www.mvp.model.ArticleDoneDelResponse
import com.melnolio.www.mvp.model.ArticlegetDraftResponse
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.ArticlemyResponse
import com.melnolio.www.mvp.presenter.ArticleFragmentPresenter
import com.melnolio.www.mvp.ui.activity.DraftSaveActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.melnolio.www.mvp.ui.activity.PublicAcBuildActivity
import com.melnolio.www.mvp.ui.activity.ReadlogActivity
import com.melnolio.www.mvp.ui.adapter.ArticleMyAdapter
import com.lxj.xpopup.XPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_my_article.*

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyArticleFragment : BaseFragment<ArticleFragmentPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * When true, initData hides btnSure. The flag is also handed to ArticleMyAdapter when it is
     * created.
     */
    var isChoose = false
    /**
     * A value of 1 turns on the selection counter in tvDes. It is sent with every Articlemy
     * request and passed to the adapter.
     */
    var jumpType = 0
    /**
     * Selected article ids supplied by the caller and changed in place by rlSelect clicks. Rows
     * whose id is in this list are marked selected in each response. Whenever jumpType is 1, its
     * size is read for the counter.
     */
    var ids: ArrayList<String>? = null
    /**
     * Category currently listed. The category bar and the two events change it, every request
     * sends it, and setCateId pushes it to the adapter.
     */
    private var cate_id = 0
    private var tab_id = 0
    private var isCate = false
    private var isMy = false
    lateinit var handler: Handler
    /**
     * Page size. Each successful response overwrites it with page.pageSize, and a page with fewer
     * rows than this ends load-more.
     */
    var PARGE_MAX_ROW = 10
    var noDataView: View? = null
    /**
     * True from onLoadMoreRequested until its response arrives. It decides whether rows are
     * appended or replace the list.
     */
    internal var isOnLoadMore = false
    /**
     * Page number starting at 1. onRefresh resets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    var curParge = 1
    /**
     * Search text set by doSearch and sent with every list request.
     */
    var keywords = ""
    /**
     * Copy of the latest setUserVisibleHint value. doSearch uses it to decide whether to reload
     * immediately.
     */
    var isVisibleToUser = false
    var mArticleMyAdapter : ArticleMyAdapter? = null
    /**
     * Root view cached across initView calls, so the same view hierarchy is reused.
     */
    private var mInflate: View? = null
    private var mMyArticleCateAdapter : MyArticleCateAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written in newInstance. A missing key falls back to the default
        // given here.
        if(arguments != null){
            tab_id = arguments!!.getInt("tab_id",0)
            cate_id = arguments!!.getInt("cate_id",0)
            isCate = arguments!!.getBoolean("isCate",false)
            isMy = arguments!!.getBoolean("isMy",false)
            isChoose = arguments!!.getBoolean("IS_CHOOSE",false)
            jumpType = arguments!!.getInt("jump_type",0)
            ids = arguments!!.getStringArrayList("ids")
        }
        handler = Handler()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {

            // Inflation happens once; on later calls the cached view is returned again.
            if (mInflate == null) {  //如果Fragment中所对应的View没有被创建,则Inflate它
                mInflate = inflater.inflate(R.layout.fragment_my_article, container, false)
            }
            // A View can have only one parent, so it is detached from any previous container
            // before being returned. On a fresh inflate with attachToRoot false the parent is
            // null, the cast throws, and the catch lets the new view be returned anyway.
            val parent = mInflate!!.getParent()
            (parent as ViewGroup).removeView(mInflate)
        }catch (e:Exception){
            e.printStackTrace()
        }

        return mInflate!!
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Visibility is set both ways because initData can run again on the reused cached view.
        if(isChoose){
            btnSure.visibility = View.GONE
        }else{
            btnSure.visibility = View.VISIBLE
        }
        if(jumpType == 1){
            tvDes.visibility = View.VISIBLE
            // Example: with two ids the text reads 已选 2 篇,还可以选择 4 篇. Both numbers are drawn at
            // 1.3x in orange and the rest in grey.
            val remain = 6 - ids!!.size
            tvDes.text = SpannableStringUtils.getBuilder("已选").setForegroundColor(Color.parseColor("#999999"))
                    .append("" + ids!!.size).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205"))
                    .append("篇,还可以选择").setForegroundColor(Color.parseColor("#999999"))
                    .append("" + remain).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205"))
                    .append("篇").setForegroundColor(Color.parseColor("#999999")).create()
        }else{
            tvDes.visibility = View.GONE
        }
        btnSure.setOnClickListener { view -> onViewClicked(view) }

        // Built once and set as the empty view when a refresh returns no rows or a non-1 status.
        noDataView = DataStatusViewUtils.getView(activity, 3, "", null)
        cateRv.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        mMyArticleCateAdapter = MyArticleCateAdapter()
        // Picking a category switches cate_id, updates the adapter's copy and reloads from page 1.
        mMyArticleCateAdapter!!.setOnItemClickListener { adapter, view, position ->
            cate_id = mMyArticleCateAdapter!!.data[position].id
            mArticleMyAdapter!!.setCateId(cate_id)
            onRefresh()
        }
        cateRv.adapter = mMyArticleCateAdapter
        val dividerDecoration = DividerDecoration(ContextCompat.getColor(mContext, R.color.lineSecond),//分割线样式
                DpUtils.convertDpToPixel(1f, mContext).toInt())
        // The loop walks backwards so removing an entry does not shift entries not yet visited.
        // Removing old DividerDecorations keeps dividers from stacking when initData runs again on
        // the reused view.
        for (i in mRecyclerView.itemDecorationCount - 1 downTo 0) {
            if (mRecyclerView.getItemDecorationAt(i) is DividerDecoration) {
                mRecyclerView.removeItemDecorationAt(i)
            }
        }
        mRecyclerView.addItemDecoration(dividerDecoration)
        swipeLayout.setOnRefreshListener(this)
        RecyclerViewUtils.configRecyclerView(mRecyclerView, LinearLayoutManager(context))
        // The adapter gets isChoose, cate_id and jumpType at creation. Later category changes
        // reach it only through setCateId.
        mArticleMyAdapter = ArticleMyAdapter(R.layout.item_my_send_article_new, ArrayList(),isChoose,cate_id,jumpType)
        mArticleMyAdapter!!.setOnLoadMoreListener(this)
        mArticleMyAdapter!!.setOnItemClickListener { adapter, view, position ->
            if(cate_id == 3){
                ArticlegetDraft(context!!,mArticleMyAdapter!!.data[position].id)
            }else{
                val bean = mArticleMyAdapter!!.data[position]
                val intent = Intent(mContext, MyWebViewActivity::class.java)
                intent.putExtra("title", "" + bean.url_title)
                intent.putExtra("url", "" + bean.url)
                intent.putExtra("IMAGE_URL", bean.img)
                intent.putExtra("Web_aid", bean.aid)
                if(cate_id == 2){
                    intent.putExtra("WEBACTIVITY_RIGHT_SHOW",true);
                }
                mContext.startActivity(intent)
            }
        }
        mArticleMyAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            val bean = mArticleMyAdapter!!.data[position]
            when (view.id) {
                // Deletion asks for confirmation first. On confirm, ArticleSaveCate sends the
                // delete and removes the row at this position once the server returns status 1.
                R.id.item_activity_add_company_addBt -> run {//删除草稿
                MaterialDialog(context!!).show {
                    message(text = "确定删除该草稿吗？")
                    positiveButton(text = "确定") {
                        //点击确定事件
                        ArticleSaveCate(context!!, mArticleMyAdapter!!.data[position].id,position)
                    }
                    negativeButton(text = "取消")
                }}
                R.id.liebiantuBt -> {//查看列表图（阅读日志）
                ReadlogActivity.startReadlogActivity(context!!, mArticleMyAdapter!!.data[position].id, mArticleMyAdapter!!.data[position].img, "文章详情", mArticleMyAdapter!!.data[position].url)
               }
                // Toggles selection. Deselecting removes the id. Selecting is refused with a toast
                // once six ids are held, returning before the counter is redrawn; otherwise the id
                // is added. The counter and the whole list are then redrawn from ids.
                R.id.rlSelect -> {
                    if(bean.isSelect){
                        if (ids!!.contains(bean.id)) {
                            ids!!.remove(bean.id)
                        }
                        bean.isSelect = false
                    }else{
                        if (ids!!.size == 6) {
                            ToastUtils.showShort("最多可选6篇文章")
                            return@setOnItemChildClickListener
                        }
                        ids!!.add(bean.id)
                        bean.isSelect = true
                    }
                    val remain = 6 - ids!!.size
                    tvDes.text = SpannableStringUtils.getBuilder("已选").setForegroundColor(Color.parseColor("#999999"))
                            .append("" + ids!!.size).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205"))
                            .append("篇,还可以选择").setForegroundColor(Color.parseColor("#999999"))
                            .append("" + remain).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205"))
                            .append("篇").setForegroundColor(Color.parseColor("#999999")).create()
                    mArticleMyAdapter!!.notifyDataSetChanged()
                }
            }
        }
        mRecyclerView.adapter = mArticleMyAdapter
        // Loads page 1 for the initial cate_id.
        onRefresh()
    }

    //发布文章完成
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveEvent(mArtocleActivityChooseMyPublishEvent: ArtocleActivityChooseMySendEvent) {
        // With sticky = true, an event posted before this subscriber registers is still delivered.
        // It switches to the second entry of the category bar. If the bar has no such entry yet,
        // the exception path falls back to cate_id 2, using ?. in case the adapter is also
        // missing.
        LogUtils.e("发布文章完成:MyArticleFragment")
        try {
            cate_id = mMyArticleCateAdapter!!.data.get(1).id
            mArticleMyAdapter!!.setCateId(cate_id)
        }catch (e:Exception){
            e.printStackTrace()
            cate_id = 2
            mArticleMyAdapter?.setCateId(cate_id)
        }


        onRefresh()
    }

    //发布文章完成
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveEvent(mArticleFragmentChaoGaoSendEvent: ArtocleActivityChooseMyChaoGaoXiangEvent) {
        // Same as the other event, but it takes the third category entry and falls back to cate_id
        // 3.
        LogUtils.e("发布文章完成:ArtocleActivityChooseMyChaoGaoXiangEvent")
        try {
            cate_id = mMyArticleCateAdapter!!.data.get(2).id
            mArticleMyAdapter!!.setCateId(cate_id)
        }catch (e:Exception){
            e.printStackTrace()
            cate_id = 3
            mArticleMyAdapter?.setCateId(cate_id)
        }

        onRefresh()
    }

    override fun setUserVisibleHint(_isVisibleToUser: Boolean) {
        super.setUserVisibleHint(_isVisibleToUser)
        // Stored so that doSearch can tell whether to refresh now or leave the new keywords for
        // the next refresh.
        isVisibleToUser = _isVisibleToUser
        if(jumpType == 1){
            // Rebuilds the counter from ids each time the page becomes visible, so the number
            // shown matches the list at that moment.
            if(isVisibleToUser){
                val remain = 6 - ids!!.size
                tvDes.text = SpannableStringUtils.getBuilder("已选").setForegroundColor(Color.parseColor("#999999"))
                        .append("" + ids!!.size).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205"))
                        .append("篇,还可以选择").setForegroundColor(Color.parseColor("#999999"))
                        .append("" + remain).setProportion(1.3f).setForegroundColor(Color.parseColor("#FD7205"))
                        .append("篇").setForegroundColor(Color.parseColor("#999999")).create()
            }
        }
    }

    /**
     * Shows the refresh spinner and loading view, and disables the pull gesture so no second
     * refresh starts while a request runs.
     */
    fun enableswipeLayout(){
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }
    /**
     * Reverses enableswipeLayout. Articlemy calls it from doFinally, which runs on completion,
     * error or disposal.
     */
    fun disenableswipeLayout(){
        LogE("disenableswipeLayout")
        try {
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
            hideLoading()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
    }

    /**
     * Returns null, so no presenter is used; every request is built directly in this fragment.
     */
    override fun obtainPresenter(): ArticleFragmentPresenter? {
        return null
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btnSure -> {//发布文章
            // A VIP_GRADE of 0 blocks publishing with a toast. Otherwise a dialog offers
            // DraftSaveActivity in YUANCANG mode or PublicAcBuildActivity, and each choice
            // dismisses the dialog.
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return
            }
            val dialog = WriteArticleDialog(mContext)
            dialog.setmDialogClick(object : WriteArticleDialog.DialogClick{
                override fun clickYuanChuang() {
                    val i = Intent(activity, DraftSaveActivity::class.java)
                    i.putExtra("type", DraftSaveActivity.YUANCANG)
                    startActivity(i)
                    dialog.dismiss()
                }

                override fun clickzhuanfa() {
                    startActivity(Intent(activity, PublicAcBuildActivity::class.java))
                    dialog.dismiss()
                }
            })
            // moveUpToKeyboard(false) keeps the popup from moving when the soft keyboard appears.
            XPopup.Builder(mContext)
                    .moveUpToKeyboard(false)
                    .asCustom(dialog)
                    .show()
        }
            else -> {
            }
        }
    }

    override fun setData(data: Any?) {}
    /**
     * The request runs on the io scheduler and is retried by RetryWithDelay. The later
     * subscribeOn(mainThread) makes doOnSubscribe show the loading state on the main thread.
     * Results are observed on the main thread, and errors go to the app's rxErrorHandler.
     */
    fun Articlemy(tab_id: Int, cate_id: Int) {
        val mRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()!!.createRepository(CommonRepository::class.java)
        val observable = mRepository.Articlemy(curParge, tab_id, cate_id,jumpType,keywords)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    enableswipeLayout()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenableswipeLayout()
                }
        val errorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<ArticlemyResponse?>(errorHandler) {
            override fun onNext(response: ArticlemyResponse) {
                // Status 1 is success. Any other status shows the empty view, rolls back a
                // load-more page and toasts the server's info text.
                if (response.status == 1) {
                    netRet(response)
                    // On the first page, rows with act 1 start selected.
                    if (curParge == 1) {
                        for (bean in response.data) {
                            if(bean.act == 1){
                                bean.isSelect = true
                            }
                        }
                    }
                    // Example: with pageSize 10, a response of 7 rows is treated as the last page
                    // and loadMoreEnd stops further paging.
                    PARGE_MAX_ROW = response.page.pageSize
                    val data = response.data
                    // Rows whose id is already in ids are marked selected, so choices survive a
                    // refresh and paging.
                    if(ids != null){
                        for (bean in data) {
                            for (s in ids!!) {
                                if (bean.id == s) {
                                    bean.isSelect = true
                                }
                            }
                        }
                    }

                    if (isOnLoadMore) {//上拉加载更多
                        isOnLoadMore = false
                        mArticleMyAdapter!!.loadMoreComplete()
                        if (data.size <= 0) {
                            LogE("加载更多，没有数据")
                            mArticleMyAdapter!!.loadMoreEnd()
                        } else {
                            LogE("加载更多，updateRecyclerView")
                            mArticleMyAdapter!!.loadMoreComplete()
                            mArticleMyAdapter!!.addData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                LogE("isOnLoadMore 数量不够多，最后一页数据：" + data.size)
                                //最后一页数据
                                mArticleMyAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {//下拉刷新
                        // A refresh replaces all rows. An empty result clears the list, stops
                        // load-more and shows noDataView.
                        if (data.size > 0) {
                            LogE("刷新，添加数据")
                            mArticleMyAdapter!!.setNewData(data)
                            if (data.size < PARGE_MAX_ROW) {
                                LogE("刷新 数量不够多，最后一页数据：" + data.size)
                                //最后一页数据
                                mArticleMyAdapter!!.loadMoreEnd()
                            }
                        } else {
                            LogE("刷新，没有数据")
                            mArticleMyAdapter!!.setNewData(ArrayList())
                            //最后一页数据
                            mArticleMyAdapter!!.loadMoreEnd()
                            //空布局
                            mArticleMyAdapter!!.emptyView = noDataView
                        }
                    }
                } else {
                    mArticleMyAdapter!!.emptyView = noDataView
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        // Example: if page 3 comes back with a failure status, curParge returns to
                        // 2, so the next load-more asks for page 3 again.
                        curParge--
                        mArticleMyAdapter!!.loadMoreFail()
                    }
                    ToastUtils.showShort("" + printNoNullNetRet(response.info))
                }
            }
        })
    }

    /**
     * The category bar is rebuilt from the cate list of every successful page response.
     */
    private fun netRet(response: ArticlemyResponse) {
        mMyArticleCateAdapter!!.setNewData(response.cate)
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    /**
     * 搜索
     */
    fun doSearch(keywords: String) {
        // The keywords are always stored, but the reload happens only while visible. A hidden page
        // uses them on its next refresh.
        this.keywords = keywords
        if (isVisibleToUser) {
            onRefresh()
        }
    }
    override fun onRefresh() {
        // Back to page 1 and out of load-more mode, so the response replaces the list.
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    override fun onLoadMoreRequested() {
        // The flag is set before the request so the response is appended instead of replacing the
        // list.
        isOnLoadMore = true
        LogUtils.e("loadMore")
        curParge++
        netWork()
    }

    /**
     * Always requests with the current tab_id and cate_id fields.
     */
    private fun netWork() {
        Articlemy(tab_id, cate_id)
    }

    companion object {
        /**
         * Argument keys must match those read in onCreate. ids may be null.
         */
        @JvmStatic
        fun newInstance(tab_id: Int, cate_id: Int, isCate: Boolean, isMy: Boolean, isChoose: Boolean, jumpType: Int, ids: java.util.ArrayList<String>?): MyArticleFragment {
            val fragment = MyArticleFragment()
            val args = Bundle()
            args.putInt("tab_id", tab_id)
            args.putInt("cate_id", cate_id)
            args.putBoolean("isCate", isCate)
            args.putBoolean("isMy", isMy)
            args.putBoolean("IS_CHOOSE", isChoose)
            args.putInt("jump_type", jumpType)
            args.putStringArrayList("ids", ids)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sends ArticledoneDel for the id, with a loading dialog shown while it runs. On status 1 it
     * removes the row at the position captured when the delete was clicked.
     */
    fun ArticleSaveCate(context: Context, id: String,position:Int) {
        val mRepository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()!!.createRepository(CommonRepository::class.java)
        val observable = mRepository.ArticledoneDel(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    LoadingDialog.getInstance().setDialog(context, "")
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    LoadingDialog.getInstance().dismissDialog()
                }
        val errorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<ArticleDoneDelResponse?>(errorHandler) {
            override fun onNext(godTagBefore: ArticleDoneDelResponse) {
                if (godTagBefore.status == 1) {
                    mArticleMyAdapter!!.remove(position)
                }
            }
        })
    }

    /**
     * Fetches the draft by id. On status 1 it opens DraftSaveActivity in BIANJI mode with the id
     * plus the returned url, title, pic and source.
     */
    private fun ArticlegetDraft(context: Context, id: String) {
        val mRepository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager()!!.createRepository(CommonRepository::class.java)
        val observable = mRepository.ArticlegetDraft(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    LoadingDialog.getInstance().setDialog(context, "")
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    LoadingDialog.getInstance().dismissDialog()
                }
        val errorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<ArticlegetDraftResponse?>(errorHandler) {
            override fun onNext(godTagBefore: ArticlegetDraftResponse) {
                if (godTagBefore.status == 1) {
                    val i = Intent(context, DraftSaveActivity::class.java)
                    i.putExtra("type", DraftSaveActivity.BIANJI)
                    i.putExtra("id", id)
                    i.putExtra("url", godTagBefore.url)
                    i.putExtra("title", godTagBefore.title)
                    i.putExtra("IMAGE_URL", godTagBefore.pic)
                    i.putExtra("Source", godTagBefore.source)
                    startActivity(i)
                }
            }
        })
    }

    /**
     * Category chips for the horizontal bar. An item with act 1 is drawn orange on a light orange
     * background, and any other item dark on grey.
     */
    class MyArticleCateAdapter: BaseQuickAdapter<ArticlemyResponse.CateBean, BaseViewHolder>(R.layout.item_fragment_my_article_cate) {
        override fun convert(helper: BaseViewHolder, item: ArticlemyResponse.CateBean) {
            helper.setText(R.id.mySendBt,printNoNull(item.name))
            if(item.act == 1){
                helper.setTextColor(R.id.mySendBt,Color.parseColor("#FF6835"))
                helper.setBackgroundRes(R.id.mySendBt,R.drawable.shape_light_orange_90)
            }else{
                helper.setTextColor(R.id.mySendBt,Color.parseColor("#111111"))
                helper.setBackgroundRes(R.id.mySendBt,R.drawable.shape_gray_f5f5_19dp)
            }
        }

    }
}
