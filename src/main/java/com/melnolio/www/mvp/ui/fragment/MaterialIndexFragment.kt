/*
 * Shows a paged, pull-to-refresh list of material entries filtered by category id and keyword, and
 * lets the user share one entry's pictures and text to WeChat. netWork asks CommonRepository for
 * page curParge and either replaces the adapter data or appends to it, depending on isOnLoadMore;
 * onLoadMoreFailed rolls the page back when an append fails. Tapping an item or its copy button
 * rebuilds picList and starts loadPic, a background thread that downloads each picture with Glide
 * and saves it as a PNG under DCIM/Camera into fileList. One second later the share dialog opens,
 * and its buttons snapshot fileList under its lock before passing the files and the entry text to
 * ShareUtils. onResume and keyword events both reload from page one.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.BottomDialog
import com.melnolio.www.app.net.response.MaterialIndexResponse
import com.melnolio.www.app.net.response.MemodeleteResponse
import com.melnolio.www.app.net.response.MemooverResponse
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyOrderPresenter
import com.melnolio.www.mvp.ui.activity.DynamicBuildShareActivity
import com.melnolio.www.mvp.ui.activity.MaterialPicBean
import com.melnolio.www.mvp.ui.adapter.MaterialIndexListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.fragment_material_index_page.*
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe

/**
 * 素材部分
 */

class MaterialIndexFragment : BaseFragment<MyOrderPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in initView and used to delay the share dialog and to post share work; onDestroy
     * clears whatever is still queued.
     */
    lateinit var handler: Handler
    /**
     * True from onLoadMoreRequested until the response arrives; netWork reads it to choose between
     * appending and replacing, and onLoadMoreFailed reads it to decide whether to roll back
     * curParge.
     */
    internal var isOnLoadMore = false
    /**
     * Assigned only in obtainPresenter, together with its click listeners; initData and every
     * network callback dereference it with !!, so they rely on obtainPresenter having run first.
     */
    private var mAdapter: MaterialIndexListAdapter? = null

    /**
     * Root view cached across initView calls, so later calls return the same view instead of
     * inflating again.
     */
    private var mInflate: View? = null
    /**
     * Built in initRecycle and set as the adapter's empty view when a refresh returns no rows or
     * the status is not 1.
     */
    var noDataView: View? = null
    // 图片集合
    lateinit var picList: java.util.ArrayList<MaterialPicBean>

    // 定义单页数量，加载更多
    var PARGE_MAX_ROW = 10
    // 定义当前页码，加载更多
    var curParge = 1

    override fun setData(data: Any?) {

    }

    /**
     * Inflates only on the first call, then detaches the cached view from any previous parent,
     * because a view can belong to only one parent. Any exception from that step is printed and
     * ignored.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mInflate == null)
            mInflate = inflater.inflate(R.layout.fragment_material_index_page, container, false)
        try {
            mInflate?.let {
                val p = it.parent
                p.let {
                    (p!! as ViewGroup).removeView(mInflate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val extras = arguments
        if (extras != null) {
            // Concatenating a missing argument gives the text "null" rather than an empty string;
            // the same holds for keyword below.
            cate_id = "" + extras.getString(ARG_PARAM1)
            keyword = extras.getString(ARG_PARAM2).toString() + ""
        }
        // The no-argument Handler binds to the looper of the thread running initView, so posted
        // runnables run on that thread.
        handler = Handler()
        return mInflate!!
    }

    var cate_id: String = ""
    var keyword: String = ""

    /**
     * Applies the recycler setup, wires the swipe listener and layout manager through initRecycle,
     * and then attaches the adapter prepared in obtainPresenter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        RecyclerViewUtils.configRecyclerView(
                mRecyclerView,
                LinearLayoutManager(mContext)
        )
        initRecycle(mRecyclerView)
        mRecyclerView.adapter = mAdapter
        // Routes the adapter's scroll-to-end callback to onLoadMoreRequested.
        mAdapter!!.setOnLoadMoreListener(this)
    }


    override fun onResume() {
        super.onResume()
        // Every resume reloads page one, so changes made in the edit screen appear on return.
        onRefresh()
    }

    override fun onDestroy() {
        // The handler is lateinit and set only in initView, so the guard avoids an exception if
        // the fragment is destroyed before then. Passing null removes every pending dialog
        // runnable.
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    /**
     * Takes the new search keyword from the event and reloads from page one; if reading it throws,
     * the search falls back to an empty keyword.
     */
    @Subscribe
    fun receiveMaterialIndexFragmentKeyWordEvent(event: MaterialIndexFragmentKeyWordEvent) {
        try {
            keyword = event.keyword
        } catch (e: Exception) {
            e.printStackTrace()
            keyword = ""
        }
        onRefresh()
    }


    /**
     * Holds the saved picture files. The loader thread writes to it and the dialog buttons read
     * it, so every access locks on the list itself.
     */
    val fileList = ArrayList<File>()

    /**
     * Incremented by each loadPic. A worker adds a file only while its captured generation still
     * matches, so downloads from an earlier tap cannot mix into a newer selection. For example,
     * tapping A gives generation 1 and tapping B gives 2; A's thread keeps saving, but 1 != 2, so
     * its files are dropped.
     */
    private var loadGeneration = 0

    /**
     * The loading dialog started here is hidden only by showDialog.
     */
    private fun loadPic() {
        showLoading()
        // Clearing the list and bumping the generation under one lock means no worker can add a
        // file between the two steps.
        val generation = synchronized(fileList) {
            fileList.clear()
            ++loadGeneration
        }
        // A local copy is taken so that a later tap reassigning picList does not change the list
        // this thread iterates.
        val pics = picList
        Thread(Runnable {
            pics.forEach {
                // Only chosen pictures are saved; both click listeners mark every picture as
                // chosen.
                if (it!!.ischoose) {
                    try {
                        //调用默认的请求策略，ImageView不可与Target重用
                        val target = Glide.with(mContext).asBitmap().load(it!!.pic).submit()
                        // get() blocks until the bitmap is decoded, which is why this runs on a
                        // separate thread.
                        val bitmap = target.get()
                        val file_path =  Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
                        val saved = ImageUtils.save(bitmap, file_path, Bitmap.CompressFormat.PNG, false)
                        // Releases the Glide request and its bitmap once the file has been
                        // written.
                        Glide.with(mContext).clear(target)
                        LogUtils.e("保存图片："+file_path + "    " + saved)


                        // A failed save adds nothing, so fileList can end up shorter than the
                        // number of chosen pictures.
                        if (saved) synchronized(fileList) {
                            if (generation == loadGeneration) fileList.add(File(
                                    file_path
                            ))
                        }

                    } catch (e: Exception) {
                        // An exception skips only the current picture; the loop moves on to the
                        // rest.
                        e.printStackTrace()
                    }
                }
            }
        }).start()
    }


    /**
     * Builds the adapter and its click handling before returning the presenter.
     */
    override fun obtainPresenter(): MyOrderPresenter {
        mAdapter = MaterialIndexListAdapter(
                R.layout.item_dynamics_activity, ArrayList<MaterialIndexResponse.DataBean.ListsBean>(), false, false
        )
        // Tapping a whole item does the same as its copy button: it saves all of its pictures and
        // opens the share dialog.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->


            val bean = mAdapter!!.data[position]
            bean.let {
                picList = ArrayList()
                bean.pic.forEach {
                    picList.add(MaterialPicBean(it, true))
                }
                loadPic()
                // The dialog opens after 1000 ms whether or not the downloads have finished; the
                // share buttons check fileList at click time.
                handler.postDelayed(Runnable {
                    showDialog(bean.content.toString() + "")
                }, 1000)
            }
        }

        // Handles the copy and edit buttons inside each row; any other child id is ignored.
        mAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->

            val bean = mAdapter!!.data[position]

            when (view.id) {
                R.id.item_dynamics_activity_copy -> {
                    //复制
                    bean.let {

                        picList = ArrayList()
                        bean.pic.forEach {
                            picList.add(MaterialPicBean(it, true))
                        }
                        loadPic()
                        handler.postDelayed(Runnable {
                            showDialog(bean.content.toString() + "")
                        }, 1000)
                    }
                }
                R.id.item_dynamics_activity_edit -> {
                    //编辑
                    DynamicBuildShareActivity.startDynamicActivity(mContext, "" + bean.id)
                }
            }
        })
        return MyOrderPresenter(ArtUtils.obtainAppComponentFromContext(mContext))
    }

    /**
     * Hides the loading dialog that loadPic started, then shows the bottom share sheet built from
     * dialog_share_material.
     */
    fun showDialog(content: String) {
        hideLoading()
        val customView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_share_material,
                null
        )
        val mbottomDialog = object : BottomDialog(mContext, 0) {
            override fun buildView(): View {
                return customView
            }
        }
        val llwx = customView.findViewById<LinearLayout>(R.id.llWx)
        val llpyq = customView.findViewById<LinearLayout>(R.id.llPyq)
        mbottomDialog.bottomDialogShow()

        llwx.setOnClickListener {
            // Copying under the lock gives the share call a fixed list while the loader thread may
            // still be adding files.
            val files = synchronized(fileList) { ArrayList(fileList) }
            // With nothing saved yet, a toast is shown and the dialog stays open, because
            // disDialog is never reached.
            if (files.size == 0) {
                ToastUtils.showShort("正在生成分享内容")
                return@setOnClickListener
            }
            // Scanning, clipboard copy and share run in a posted runnable, after this click
            // callback and the dismiss below have finished.
            handler.post(Runnable {
                ProjectFileUtils.scannerFile(
                        mContext, Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera",
                        files
                )

                // 复制文案
                ClipboardUtils.copyText(content)
                try {
                    ShareUtils.shareWechatFriend(mContext, content, files)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure to launch the share shows a toast, posted through the handler.
                    handler.post(Runnable {
                        ToastUtils.showShort("微信更新到最新版本")
                    })
                }
            })
            mbottomDialog.disDialog()
        }
        // Shares to Moments using the same snapshot rule. Unlike the friend share, it does not
        // scan files or copy text, and it calls ShareUtils directly.
        llpyq.setOnClickListener {
            val files = synchronized(fileList) { ArrayList(fileList) }
            if (files.size == 0) {
                ToastUtils.showShort("正在生成分享内容")
                return@setOnClickListener
            }
            ShareUtils.shareWechatPengyouQuan(mContext, content, files)
            mbottomDialog.disDialog()
        }
        // This only warns; the sheet is already showing and stays open.
        if (!(ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI()))) {
            Toast.makeText(activity, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initRecycle(mRecyclerView: RecyclerView) {

        // Pulling down calls onRefresh on this fragment.
        swipeLayout.setOnRefreshListener(this)

        val mLayoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = mLayoutManager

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

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         *
         * @param cateId
         * 类型
         */
        @JvmStatic
        fun newInstance(cateId: String, keyword: String): MaterialIndexFragment {
            val fragment = MaterialIndexFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PARAM1, cateId)
            bundle.putString(ARG_PARAM2, keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Disabling load-more stops a scroll-triggered append from racing the page-one reload, then
     * resets the paging state.
     */
    override fun onRefresh() {
        LogE("refresh")
        mAdapter!!.setEnableLoadMore(false)//这里的作用是防止下拉刷新的时候还可以上拉加载
        curParge = 1
        isOnLoadMore = false
        netWork()
    }

    /**
     * The page number is raised before the request; onLoadMoreFailed undoes it. For example, from
     * page 2 the request asks for 3, and a failure returns curParge to 2.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge += 1
        netWork()
    }

    /**
     * Acts only while a load-more is pending, so a failed refresh leaves curParge at 1.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge -= 1
            mAdapter!!.loadMoreFail()
        }
    }

    fun LogE(message: String) {
        LogUtils.e(TAG, "" + message)
    }

    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }

    /**
     * 显示刷新状态并禁用下拉
     */
    fun enableswipeLayout() {
        try {
            LogE("enableswipeLayout")
            // Runs from doOnSubscribe in netWork: it shows the spinner and disables pulling so a
            // second refresh cannot start mid-request.
            swipeLayout?.let {
                swipeLayout!!.setRefreshing(true)
                swipeLayout!!.setEnabled(false)
                showLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 结束刷新状态并恢复下拉
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            // Runs from doFinally in netWork, so the swipe is re-enabled after both success and
            // error.
            hideLoading()
            swipeLayout?.let {
                swipeLayout!!.setRefreshing(false)
                swipeLayout!!.setEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends a delete request with the loading dialog shown; status 1 reloads the list, and any
     * other status shows the server's info.
     */
    private fun Memodelete(memoId: String) {
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                .Memodelete(memoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }.subscribe(object : ErrorHandleSubscriber<MemodeleteResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {

                    override fun onNext(response: MemodeleteResponse) {
                        if (response.status == 1) {
                            ToastUtils.showShort("删除成功")
                            onRefresh()
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }

                })
    }


    /**
     * Works like Memodelete but updates the memo's is_over value, then reloads the list on status
     * 1.
     */
    private fun Memoover(memoId: String, is_over: String) {
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                .Memoover(memoId, is_over)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }.subscribe(object : ErrorHandleSubscriber<MemooverResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {

                    override fun onNext(response: MemooverResponse) {
                        if (response.status == 1) {
                            ToastUtils.showShort("编辑成功")
                            onRefresh()
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }

                })
    }


    private fun netWork() {
        LogE("" + TAG)
        // subscribeOn(io) runs the request on the io scheduler. The later subscribeOn(main) makes
        // doOnSubscribe, and so enableswipeLayout, run on the main thread. retryWhen resubscribes
        // after a delay, up to the configured count, before onError is reached.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
                .MaterialIndex(cate_id, curParge.toString() + "", keyword)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    disenableswipeLayout()
                }.subscribe(object : ErrorHandleSubscriber<MaterialIndexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {

                    override fun onNext(response: MaterialIndexResponse) {

                        if (response.status == 1) {

                            // The page size comes from the server and drives the last-page checks
                            // below.
                            PARGE_MAX_ROW = "${response.data.pages.pageSize}".toInt()
                            val lists = response.data.lists
                            // In the append branch, the list ends when a page is empty or shorter
                            // than the page size. For example, with pageSize 10 and 7 rows, the
                            // rows are appended and loadMoreEnd is called.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (lists.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    //数据全部加载完毕
                                    mAdapter!!.loadMoreEnd()
                                } else {
                                    //成功获取更多数据
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(lists)
                                    //某些时候，终点页数据量少
                                    if (lists.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + lists.size)
                                        mAdapter!!.loadMoreEnd()
                                    }
                                }
                            } else {

                                // In the refresh branch, page one replaces all rows, and a short
                                // first page ends paging right away.
                                if (lists.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter!!.setNewData(lists)

                                    if (lists.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + lists.size)
                                        //数据全部加载完毕
                                        mAdapter!!.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    // An empty refresh clears old rows, ends paging and shows
                                    // noDataView.
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                    mAdapter!!.setEmptyView(noDataView)
                                }
                            }
                        } else {
                            // On a non-success status, a pending load-more is marked failed, the
                            // empty view is set and the server's info is shown.
                            onLoadMoreFailed()
                            mAdapter!!.setEmptyView(noDataView)
                            ToastUtils.showShort("" + printNoNullNetRet(response.info))
                        }
                    }

                    // Reached after retries are exhausted: a pending page increment is rolled back
                    // before the default error handling runs.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })

    }
}

