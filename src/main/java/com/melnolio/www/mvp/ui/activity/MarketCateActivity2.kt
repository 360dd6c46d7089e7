/*
 * Shows a two-pane category picker: a list of tabs on the left and a three-column grid of entries
 * on the right. initData sets up both adapters and calls net(), which fetches the category
 * response with the stored token and fills the left list. Tapping a tab marks it active and loads
 * its entries into the grid. Tapping an entry or the submit button posts a MarketCateEvnet on
 * EventBus and closes the screen. The last response is kept in mMarketCateResponse, and the
 * request's disposable is disposed in onDestroy.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MarketCateResponse
import com.melnolio.www.app.net.response.MarketCateResponse.DataBean
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.mvp.model.CommonRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class MarketCateActivity2:MyBaseActivity() {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_cate
    }

    lateinit var leftAdapter: LeftAdapter
    lateinit var rightAdapter: RightAdapter
    /**
     * Starts as an empty response and is replaced in onNext whatever the status, so it always
     * holds the latest reply.
     */
    var mMarketCateResponse:MarketCateResponse=MarketCateResponse()
    /**
     * Captured by the second doOnSubscribe in net(). It is disposed in onDestroy, so a reply
     * arriving after the screen is gone does not reach the adapters.
     */
    private var netDisposable: Disposable? = null
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        setTitle("分类")
        findViewById<RecyclerView>(R.id.leftRv).setLayoutManager(LinearLayoutManager(mContext))
        leftAdapter = LeftAdapter(R.layout.item_left_activity_market_cate,ArrayList<MarketCateResponse.DataBean.CateTabBean>())
        leftAdapter.setOnItemClickListener { adapter, view, i ->
            val beanX = mMarketCateResponse.data.cate_tab.get(i)
            // Keeps a single selection: act is cleared on every tab, then set to 1 on the tapped
            // one. The full redraw lets LeftAdapter.convert recolour every row.
            leftAdapter.data.forEach { bean: DataBean.CateTabBean -> bean.act = 0 }
            leftAdapter.data.get(i).act = 1
            leftAdapter.notifyDataSetChanged()

            var vList = ArrayList<DataBean.CateTabBean.CateTabBeanV>()
            // If the tapped tab's v is null, addAll throws. The exception is caught, so the grid
            // is set to an empty list instead of keeping the previous tab's entries.
            try {
                vList.addAll(leftAdapter.data.get(i).v)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rightAdapter.setNewData(vList)
        }
        findViewById<RecyclerView>(R.id.leftRv).setAdapter(leftAdapter)


        // Three entries per row.
        findViewById<RecyclerView>(R.id.rightRv).setLayoutManager(GridLayoutManager(mContext,3))
        rightAdapter = RightAdapter(R.layout.item_right_activity_market_cate,ArrayList<MarketCateResponse.DataBean.CateTabBean.CateTabBeanV>())
        rightAdapter.setOnItemClickListener { adapter, view, i ->
            var beanV = rightAdapter.data.get(i) as com.melnolio.www.app.net.response.MarketCateResponse.DataBean.CateTabBean.CateTabBeanV
            // The chosen entry's v string is the event payload, and the screen closes right after
            // posting.
            EventBus.getDefault().post(MarketCateEvnet(beanV.v))
            finish()
        }
        findViewById<RecyclerView>(R.id.rightRv).setAdapter(rightAdapter)

        net()
    }
    override fun onResume() {
        super.onResume()
        // The listener is set again on each resume. This button posts an empty string rather than
        // an entry's v.
        findViewById<View>(R.id.submitBT).setOnClickListener {
            EventBus.getDefault().post(MarketCateEvnet(""))
            finish()
        }
    }

    override fun onDestroy() {
        netDisposable?.dispose()
        super.onDestroy()
    }

    fun net(){
        var useToken:String = SPUtils.getInstance().getString("ustoken")
        // The request runs on the io scheduler and is retried per the Constant retry settings. The
        // loading view shows on subscribe, results are observed on the main thread, and doFinally
        // hides the loading view after success or error. Errors go to the app's rxErrorHandler
        // instead of onNext.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager().createRepository(
                CommonRepository::class.java)!!.MarketCate(useToken)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )

            .doOnSubscribe { disposable: Disposable? -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }.doOnSubscribe { disposable: Disposable? -> netDisposable = disposable }.subscribe(object :
            ErrorHandleSubscriber<MarketCateResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
            override fun onNext(marketCateResponse: MarketCateResponse) {
                mMarketCateResponse=marketCateResponse
                // Status 1 fills the left list, status 2 is ignored, and any other status shows a
                // toast. The toast uses info, or a fixed message when info is empty.
                if (marketCateResponse.status == 1) {

                    // Only the left list is filled here; the grid stays empty until a tab is
                    // tapped.
                    leftAdapter.setNewData(marketCateResponse.data.cate_tab)
                } else if (marketCateResponse.status != 2) {
                    if (StringUtils.isEmpty(marketCateResponse.info)) {
                        ToastUtils.showShort("数据错误")
                    } else {
                        ToastUtils.showShort(marketCateResponse.info)
                    }
                }
            }
        })
    }

    /**
     * Draws one tab row from its name, its entry count and its act flag.
     */
    class LeftAdapter(layoutResId:Int,data:MutableList<MarketCateResponse.DataBean.CateTabBean>):BaseQuickAdapter<MarketCateResponse.DataBean.CateTabBean,BaseViewHolder>(layoutResId,data){
        override fun convert(helper: BaseViewHolder, item:  MarketCateResponse.DataBean.CateTabBean) {
            val titleTv=helper.getView<TextView>(com.tencent.qcloud.xiaozhibo.R.id.titleTv)
            val numTv=helper.getView<TextView>(R.id.numTv)
            val lineV=helper.getView<View>(R.id.lineV)

            titleTv.setText(printNoNull(item.n))
            // The badge shows how many entries the tab holds, or "0" when v is null, e.g. a tab
            // with 4 entries shows "4".
            numTv.setText(printNoNull(if(item.v!=null) item.v.size else "0"))

            // act == 1 gives orange text and a light row background; any other value gives grey
            // text and a white row background.
            if(item.act==1){
                titleTv.setTextColor(Color.parseColor("#FD7205"))
                numTv.setTextColor(Color.parseColor("#FD7205"))
                numTv.setBackgroundResource(R.drawable.shape_write_90dp)
                lineV.setBackgroundColor(Color.parseColor("#F6F7FB"))
            }else{
                titleTv.setTextColor(Color.parseColor("#333333"))
                numTv.setTextColor(Color.parseColor("#999999"))
                numTv.setBackgroundResource(R.drawable.shape_gray_19dp)
                lineV.setBackgroundColor(Color.parseColor("#FFFFFF"))

            }
        }

    }

    /**
     * Draws one grid cell: a thumbnail and a name.
     */
    class RightAdapter(layoutResId:Int,data: MutableList<MarketCateResponse.DataBean.CateTabBean.CateTabBeanV>):BaseQuickAdapter<MarketCateResponse.DataBean.CateTabBean.CateTabBeanV,BaseViewHolder>(layoutResId,data){
        override fun convert(helper: BaseViewHolder, item: MarketCateResponse.DataBean.CateTabBean.CateTabBeanV) {
            // Loads thumb center-cropped into the cell's image view, with a placeholder drawable
            // shown until it loads.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                ImageConfigImpl
                    .builder()
                    .url(item.thumb)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(helper.getView(R.id.iamge))
                    .build())
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv,printNoNull(item.n))
        }
    }


}
