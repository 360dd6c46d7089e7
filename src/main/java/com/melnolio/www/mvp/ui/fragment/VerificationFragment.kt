/*
 * Shows a paged, pull-to-refresh list of verification records filtered by a status taken from the
 * fragment arguments. initData builds the RecyclerView adapter and then calls getData. getData
 * fetches the page held in page, using the current status and keywords, and either replaces the
 * rows or appends to them. onRefresh resets page to 1 and onLoadMoreRequested advances it before
 * calling getData, so page always names the page being requested. doSearch stores new keywords and
 * reloads at once only when the fragment was last marked visible.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseFragment
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.VerificationBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * A simple [Fragment] subclass.
 * Use the [VerificationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class VerificationFragment : MyBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    private var param1: String? = null
    private var param2: String? = null



    /**
     * Read from the "param1" argument in onCreate, defaulting to 0. It is both the status filter
     * sent with each request and the switch that picks the label and colors of every row.
     */
    private var verification_status = 0
    /**
     * 1-based page number of the latest request; page 1 replaces the list, higher pages append to
     * it.
     */
    var page = 1
    /**
     * Search text sent with every request; doSearch replaces it, and it stays in effect for later
     * refreshes and load-more calls.
     */
    var keywords: String? = ""
    var state = ""
    var adapter: BaseQuickAdapter<VerificationBean.ListBean, BaseViewHolder>? = null

    /**
     * Mirrors the last value passed to setUserVisibleHint; doSearch reads it to decide whether to
     * reload right away.
     */
    var isVisibleToUser: Boolean = false

    override fun getViewLayout(): Int {
        return  R.layout.fragment_verification
    }

    override fun setData(data: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The int stored under "param1" becomes the status, so the first argument of
            // newInstance selects which records this fragment lists.
            verification_status = it.getInt("param1",0)
            param2 = it.getString("param2")
        }
    }


    /**
     * Order matters: the adapter must exist before getData runs, because onNext dereferences
     * adapter with !!.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initAdapter()
        getData()
    }

    /**
     * Uses getView()!!, so it must run after the fragment's view is created. It wires the list,
     * the empty-state view, load-more and swipe refresh to this fragment.
     */
    private fun initAdapter(){
        getView()!!.findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(mContext)
        var empty = DataStatusViewUtils.getView(
            activity,
            3,
            "暂无数据",
            null
        )

        adapter = object :
            BaseQuickAdapter<VerificationBean.ListBean, BaseViewHolder>(R.layout.item_verfication,
                ArrayList()
            ) {
            override fun convert(helper: BaseViewHolder, item: VerificationBean.ListBean?) {


                val tvNick = helper.getView<TextView>(R.id.tvNick)
                val tvKey_num = helper.getView<TextView>(R.id.tvKey_num)
                val tvEnd_time = helper.getView<TextView>(R.id.tvEnd_time)
                val tvStatus = helper.getView<TextView>(R.id.tvStatus)
                val tvCall = helper.getView<TextView>(R.id.tvCall)



                tvNick.text = item!!.nickname
                tvKey_num.text = item.verification_code
                tvEnd_time.text = item.end_time
                tvCall.text = item.tell

                // Status 0 gets red status text, 1 gets gray status text, and any other value
                // greys out every field of the row.
                if(verification_status == 0) {
                    tvStatus.text = "待核销"
                    tvStatus.setTextColor(Color.parseColor("#F92D31"))
                    tvNick .setTextColor(Color.parseColor("#222222"))
                    tvKey_num .setTextColor(Color.parseColor("#444444"))
                    tvEnd_time .setTextColor(Color.parseColor("#444444"))
                    tvCall .setTextColor(Color.parseColor("#444444"))
                }else if(verification_status == 1) {
                    tvStatus.text = "已核销"
                    tvStatus.setTextColor(Color.parseColor("#666666"))
                    tvNick .setTextColor(Color.parseColor("#222222"))
                    tvKey_num .setTextColor(Color.parseColor("#444444"))
                    tvEnd_time .setTextColor(Color.parseColor("#444444"))
                    tvCall .setTextColor(Color.parseColor("#444444"))
                }else{
                    tvStatus.text = "已过期"
                    tvStatus.setTextColor(Color.parseColor("#AAAAAA"))
                    tvNick .setTextColor(Color.parseColor("#AAAAAA"))
                    tvKey_num .setTextColor(Color.parseColor("#AAAAAA"))
                    tvEnd_time .setTextColor(Color.parseColor("#AAAAAA"))
                    tvCall .setTextColor(Color.parseColor("#AAAAAA"))
                }



                // The avatar is loaded through the app component's image loader, center-cropped
                // into a circle, with def_avstar shown until the image arrives.
                val avater = helper.getView<ImageView>(R.id.avater)
                val imageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                imageLoader.loadImage(
                    mContext,
                    ImageConfigImpl.builder()
                        .url(item.avatar)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.def_avstar)
                        .imageView(avater)
                        .isCircle(true)
                        .build()
                )

            }

        }
        getView()!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The adapter shows this whenever its data is empty, for example after page 1 returns an
        // empty list.
        adapter!!.setEmptyView(empty)
        adapter!!.setOnLoadMoreListener(this)
        getView()!!.findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(this)


    }

    /**
     * Requests page number page with the current status and keywords. The call runs on the io
     * scheduler and is retried according to the Constant retry settings.
     */
    private fun getData(){
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .verification(page,verification_status,keywords)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe {
                // Runs on the main thread, because the later subscribeOn(mainThread) decides where
                // doOnSubscribe executes.
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {

                // The lookup is null-safe because doFinally can fire after the view is gone. It
                // stops the refresh spinner whether the call succeeded or failed.
                getView()?.findViewById<SwipeRefreshLayout>(R.id.srl)?.let {
                    it.isRefreshing = false
                }

                hideLoading()

            }
            .subscribe(object : ErrorHandleSubscriber<VerificationBean>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
                // Errors in the stream go to the rxErrorHandler instead; this only handles a
                // decoded response.
                override fun onNext(response: VerificationBean) {

                    if (response.status == 1) {
                        var pageSize = response.page.pageSize
                        if (page == 1) {
                            adapter!!.setNewData(response.list)
                        } else {
                            adapter!!.loadMoreComplete()
                            adapter!!.addData(
                                response.list
                            )
                        }

                        // A short page means no more data. For example, pageSize 10 with 7 rows
                        // ends paging, while a full page of 10 keeps load-more enabled.
                        if (response.list.size < pageSize) {
                            adapter!!.loadMoreEnd()
                        }
                    } else {
                        // Rolls back the page that onLoadMoreRequested incremented, so the next
                        // load-more retries the same page. A failed first page only shows the
                        // message.
                        if (page > 1) {
                            page--
                            adapter!!.loadMoreFail()
                        }
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser

    }

    /**
     * When the fragment is not visible, the keywords are only stored and take effect on the next
     * refresh or load-more.
     */
    fun doSearch( keywords:String?){
        this.keywords =keywords
        if(isVisibleToUser) {
                onRefresh()


        }

    }

    /**
     * Advances page before fetching, so onNext appends the response instead of replacing the list.
     */
    override fun onLoadMoreRequested() {
        page++
        getData()
    }

    /**
     * Resetting page to 1 makes onNext replace the list and restarts paging.
     */
    override fun onRefresh() {
        page =1
        getData()
    }



    companion object {

        /**
         * Stores param1 as an int and param2 as a string under the keys that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: Int, param2: String) =
            VerificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
