/*
 * Shows poster templates from the index request in a three-column grid and opens
 * EditPosterActivity with the tapped poster's id. initView registers with EventBus, sets up the
 * grid, spacing, footer and click listener, then calls initDataRe. initDataRe fetches with the
 * stored token and the parent fragment's location. A RefreshIndexData event repeats the fetch, and
 * each response's poster list replaces the adapter data.
 */
package com.melnolio.www.mvp.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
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
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.RefreshIndexData
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.ui.activity.EditPosterActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Objects

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexPosterFragment : BaseLazyLoadFragment() {
    companion object {
        fun newInstance(): IndexPosterFragment {
            return IndexPosterFragment()
        }
    }

    /**
     * This matches the guarded register in initView, so EventBus stops delivering RefreshIndexData
     * once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    var myAdapter = MyAdapter()

    override fun initView(rootView: View?) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // The span count 3 is repeated as the first argument of DividerGridItemDecoration below,
        // so change both together.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = myAdapter

        // DeviceUtils converts 10 dp to pixels and the result is truncated to an Int. The same
        // value is passed as both spacing arguments.
        val space = DeviceUtils.dpToPixel(mContext, 10f).toInt()
        val decoration = DividerGridItemDecoration(3, space, space, true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)

        myAdapter.setFooterView(LayoutInflater.from(context)
                .inflate(R.layout.fragment_index_bottom_ll, null))

        // The position indexes myAdapter.data, and the poster's id is the only value
        // EditPosterActivity receives.
        myAdapter.setOnItemClickListener { adapter, view, position ->
            val id = myAdapter.data[position].id
            EditPosterActivity.startEditPosterActivity(mContext, id)
        }
        initDataRe()
    }

    private fun initDataRe() {
        // The parent must be an IndexIndexFragment. With no parent, requireNonNull throws a
        // NullPointerException with this message, and another type fails the cast.
        val indexIndexFragment = Objects.requireNonNull(parentFragment, "null cannot be cast to non-null type com.melnolio.www.mvp.ui.fragment.IndexIndexFragment") as IndexIndexFragment
        // The subscription starts on the main thread, so showLoading runs there. The network call
        // runs on an IO thread, RetryWithDelay resubscribes after failures, and results arrive on
        // the main thread.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .IndexindexNew("${SPUtils.getInstance().getString("ustoken")}", indexIndexFragment.lng,
                        indexIndexFragment.lat,
                        indexIndexFragment.city)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // After success, error or disposal, doFinally ends the loading state and hides
                    // the waiting layout.
                    hideLoading()
                    try {
                        // requireView throws IllegalStateException when the view is gone, and the
                        // catch prints it.
                        requireView().findViewById<FrameLayout>(R.id.waitNoDataLL).visibility = View.GONE
                    } catch (
                            e: Exception
                    ) {
                        e.printStackTrace()
                    }
                }
                .subscribe(object : ErrorHandleSubscriber<IndexindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    override fun onNext(response: IndexindexResponse) {
                        showDatas(response)
                    }
                })
    }

    /**
     * The grid data is replaced with the poster list immediately, with no check for the view. A
     * null response throws at response!!.
     */
    private fun showDatas(response: IndexindexResponse?) {
        myAdapter.setNewData(response!!.poster)
    }

    /**
     * Each posted RefreshIndexData runs the fetch again on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(response: RefreshIndexData) {
        initDataRe()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_poster
    }

    /**
     * Posted IndexindexResponse events reach this empty handler on the posting thread and change
     * nothing.
     */
    @Subscribe
    fun receiveEvent(response: IndexindexResponse) {
    }

    /**
     * 适配器
     */
    class MyAdapter : BaseQuickAdapter<IndexindexResponse.PosterBean, BaseViewHolder>(R.layout.item_index_poster) {
        /**
         * Binds one poster cell: use_num and use_des pass through printNoNull into the two text
         * views. A null item fails at item!!.
         */
        override fun convert(helper: BaseViewHolder, item: IndexindexResponse.PosterBean?) {
            helper.setText(R.id.titleT, printNoNull(item!!.use_num))
            helper.setText(R.id.descriptT, printNoNull(item.use_des))
            val view = helper.getView<ImageView>(R.id.imageImg)
            // The image loads through the app component's image loader with the application
            // context, center crop and the image_empty00 placeholder.
            ArtUtils.obtainAppComponentFromContext(MyApplication.instance()!!.applicationContext).imageLoader()
                    .loadImage(MyApplication.instance()!!.applicationContext,
                            ImageConfigImpl.builder().url(item.img).isCenterCrop(true).placeholder(R.drawable.image_empty00).imageView(view).build())
        }
    }
}
