/*
 * Shows a payment-success screen with a two-column grid of recommended goods loaded for the paid
 * goods id. initData wires the status bar and the two buttons, reads the "goods_id" extra, builds
 * the adapter and only then starts the request, because the request's result is written into
 * mAdapter. The request runs on an io thread with retries, shows a loading view while it runs and
 * keeps its Disposable so onDestroy can cancel it. Each of the four exits (continue, go to order,
 * back, tapping an item) posts a FINISH_ACTIVITY BaseEvent on EventBus alongside finishing.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.HotListModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class PaySuccessActivity : MyBaseActivity(), View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_success
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("支付成功")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar))
                .statusBarDarkFont(true, 0.2f)
                .init()
        findViewById<TextView>(R.id.tvContinue).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGotoOrder).setOnClickListener(this)
        val goodsId = intent.getStringExtra("goods_id")
        initAdapter()
        // The order matters: mAdapter is lateinit, so getHotList must follow initAdapter; the !!
        // throws if the activity was started without a "goods_id" extra.
        getHotList(goodsId!!)
    }

    private fun getHotList(goodsId: String) {
        // The second subscribeOn(mainThread) makes showLoading run on the main thread, while the
        // first still moves the network call to io. Because retryWhen sits above doOnSubscribe,
        // retries do not show the loading view again. doFinally hides it on success, error or
        // dispose.
        ArtUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .createRepository<CommonRepository>(CommonRepository::class.java)
                .hotList(goodsId)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { showLoading() }//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .doOnSubscribe { mHotListDisposable = it }
                .subscribe(object : ErrorHandleSubscriber<HotListModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(t: HotListModel) {
                        // Only status 1 replaces the grid contents; any other status shows the
                        // server's info text. Transport errors go to the shared rxErrorHandler
                        // instead.
                        if (t.status == 1) {
                            mAdapter.setNewData(t.data)
                        } else {
                            ToastUtils.showShort(t.info)
                        }
                    }
                })
    }

    private fun initAdapter() {
        // The decoration's column count of 2 matches the GridLayoutManager span count set below.
        val itemDecoration = DividerGridItemDecoration(2, resources.getDimension(R.dimen.dp_8).toInt(),
                resources.getDimension(R.dimen.dp_0).toInt(), true)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(this, 2)
        val list: MutableList<HotListModel.HotBean> = ArrayList()
        mAdapter = object : BaseQuickAdapter<HotListModel.HotBean, BaseViewHolder>(R.layout.item_hot_list, list) {
            // Each image is center-cropped, and then only its top corners are rounded by 6dp
            // converted to pixels.
            override fun convert(helper: BaseViewHolder, item: HotListModel.HotBean?) {
                helper.setText(R.id.shopNameTv, item!!.name)
                helper.setText(R.id.tvSauce, item.sales_text)
                helper.setText(R.id.tvSubscribe, item.price)
                Glide.with(mContext)
                        .load(item.pic)
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, mContext).toInt(), 0, RoundedCornersTransformation.CornerType.TOP))
                                .placeholder(R.drawable.loading_vertical))
                        .into(helper.getView<ImageView>(R.id.image))
            }
        }
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // Opens the detail screen for the tapped item's id, then notifies other screens to close
        // and finishes this one.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            MarketShopingDetailActivity.startMarketShopingDetailActivity(mContext, mAdapter.data[position].id)
            EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
            finish()
        }
    }

    lateinit var mAdapter: BaseQuickAdapter<HotListModel.HotBean, BaseViewHolder>
    /**
     * Assigned when the request is subscribed; disposing it in onDestroy stops a pending request
     * from updating a destroyed screen.
     */
    private var mHotListDisposable: Disposable? = null

    override fun onDestroy() {
        mHotListDisposable?.dispose()
        super.onDestroy()
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvContinue -> {
                EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
                finish()
            }
            R.id.tvGotoOrder -> {
                // finish() only schedules this activity to close, so the event and the order
                // screen launch below still run.
                finish()
                EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
                MyOrderActivity.startMyOrderActivity(this)
            }
        }
    }

    override fun onBackPressed() {
        // The event is posted after super, which has already begun finishing this activity.
        super.onBackPressed()
        EventBus.getDefault().post(BaseEvent("FINISH_ACTIVITY", ""))
    }
}
