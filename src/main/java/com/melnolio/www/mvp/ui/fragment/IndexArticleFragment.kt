/*
 * Shows a vertical list of articles from the index request and opens a tapped article's url in
 * MyWebViewActivity. initView registers with EventBus, sets up the list, footer and click
 * listener, then calls initDataRe. initDataRe fetches the index with the stored token and the
 * parent fragment's lng, lat and city, and a RefreshIndexData event repeats that fetch. onDestroy
 * clears the requests kept in disposables and unregisters from EventBus.
 */
package com.melnolio.www.mvp.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.IndexindexResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.event.RefreshIndexData
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Objects

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexArticleFragment : BaseLazyLoadFragment() {
    companion object {
        fun newInstance(): IndexArticleFragment {
            return IndexArticleFragment()
        }
    }

    /**
     * showDatas stores articles here when no RecyclerView exists yet, and initView then hands them
     * to the adapter.
     */
    var datas: List<IndexindexResponse.ArticleBean>? = null

    var myAdapter = MyAdapter()

    /**
     * Each request's Disposable is added in doOnSubscribe so that onDestroy can dispose all of
     * them with clear.
     */
    private val disposables = CompositeDisposable()
    override fun initView(rootView: View?) {
        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = myAdapter
        myAdapter.setNewData(datas)

        myAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fragment_index_bottom_ll, null))

        myAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = myAdapter.data[i]
            MyWebViewActivity.startMyWebViewActivity(mContext, bean.url_title, bean.url)
        }
        initDataRe()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    private fun initDataRe() {
        // The parent must be an IndexIndexFragment. With no parent, requireNonNull throws a
        // NullPointerException carrying this message, and any other parent type fails the cast.
        val indexIndexFragment = Objects.requireNonNull(parentFragment, "null cannot be cast to non-null type com.melnolio.www.mvp.ui.fragment.IndexIndexFragment") as IndexIndexFragment
        // The outer subscribeOn starts the subscription on the main thread, so showLoading runs
        // there, while the inner subscribeOn moves the network call to an IO thread.
        // RetryWithDelay resubscribes after failures, and results arrive on the main thread.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .IndexindexNew("${SPUtils.getInstance().getString("ustoken")}",
                        indexIndexFragment.lng,
                        indexIndexFragment.lat,
                        indexIndexFragment.city)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success, error or disposal, so each of these ends the
                    // loading state and hides the waiting layout.
                    hideLoading()
                    try {
                        // requireView throws IllegalStateException once the view is gone, and the
                        // catch prints it instead.
                        requireView().findViewById<FrameLayout>(R.id.waitNoDataLL).visibility = View.GONE
                    } catch (
                            e: Exception
                    ) {
                        e.printStackTrace()
                    }
                }
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<IndexindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: IndexindexResponse) {
                        showDatas(response)
                    }
                })
    }

    /**
     * Each posted RefreshIndexData runs the fetch again on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(response: RefreshIndexData) {
        initDataRe()
    }

    /**
     * A null response fails at response!! with a NullPointerException.
     */
    private fun showDatas(response: IndexindexResponse?) {
        // Keep the data until the list view exists
        if (view?.findViewById<RecyclerView>(R.id.recyclerView) == null) {
            this.datas = response!!.article
        } else {
            myAdapter.setNewData(response!!.article)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_article
    }

    /**
     * Any IndexindexResponse posted on EventBus reaches this empty handler on the posting thread
     * and is ignored.
     */
    @Subscribe
    fun receiveEvent(response: IndexindexResponse) {
    }

    /**
     * 适配器
     */
    class MyAdapter : BaseQuickAdapter<IndexindexResponse.ArticleBean, BaseViewHolder>(R.layout.item_index_article) {
        /**
         * Binds one article row: title and create_time are set directly, des is set after
         * ProjectTextSpanUtils.spanNumberStr, and img loads into imageImg. A null item fails at
         * item!!.
         */
        override fun convert(helper: BaseViewHolder, item: IndexindexResponse.ArticleBean?) {
            helper.setText(R.id.titleT, item!!.title)
            helper.setText(R.id.dateT, item.create_time)
            helper.setText(R.id.desT, ProjectTextSpanUtils.spanNumberStr(item.des, -0x1000000))
            val view = helper.getView<ImageView>(R.id.imageImg)
            // The image loads with the application context, center crop and the image_empty00
            // placeholder, and a null MyApplication.instance() throws at !!.
            ArtUtils.obtainAppComponentFromContext(MyApplication.instance()!!.applicationContext).imageLoader().loadImage(MyApplication.instance()!!.applicationContext, ImageConfigImpl
            .builder().url(item.img).isCenterCrop(true).placeholder(R.drawable.image_empty00).imageView(view).build()
            )
        }
    }
}
