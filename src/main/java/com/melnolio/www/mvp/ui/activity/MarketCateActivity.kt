/*
 * Shows a two-pane category screen. The left list holds category tabs, and the right list shows
 * each category with a three-column grid of its subcategories. initData wires both RecyclerViews
 * with empty lists and then calls net(). On status 1, net() hands the same cate_tab list to both
 * adapters, so position i in each pane is the same category, and a left click scrolls the right
 * pane to match. The grid cells and the gotoTv control open MarketMoreHotsGoodsActivity, while the
 * close button posts a MarketCateEvnet and finishes.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.ArrayList

import me.jessyan.art.http.imageloader.ImageLoader
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus


class MarketCateActivity : MyBaseActivity() {
    /**
     * Starts as an empty response and is replaced on every onNext, whatever the status; the left
     * click handler indexes its cate_tab list by position.
     */
    var mMarketCateResponse:MarketCateResponse=MarketCateResponse()
    lateinit var leftAdapter:LeftAdapter
    lateinit var rightAdapter:RightAdapter
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_cate
    }



    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar)).init()
        setTitle("分类")

        //滚动联动
        findViewById<RecyclerView>(R.id.leftRv).setLayoutManager(LinearLayoutManager(mContext))
        leftAdapter = LeftAdapter(R.layout.item_left_activity_market_cate,ArrayList<MarketCateResponse.DataBean.CateTabBean>())
        // Resets the highlight flags on every bean, marks the clicked tab and its two neighbours,
        // and then redraws the whole list so the neighbours' shapes update as well.
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            var previousIndex = position-1
            var nextIndex = position+1
            for (bean in leftAdapter.getData()) {
               bean.circularStatus=0
            }
            // At position 0 the previous index is -1, and at the last position the next index is
            // past the end; the exception is caught and that neighbour is simply not marked.
            try {
                leftAdapter.getData()[previousIndex].circularStatus = 1
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                leftAdapter.getData()[nextIndex].circularStatus = 2
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var cateTabBean = mMarketCateResponse.data.cate_tab[position]
            for (bean in leftAdapter.data) {
                bean.act=0
            }
            leftAdapter.getData()[position].act = 1
            leftAdapter.notifyDataSetChanged()
            val manager: LinearLayoutManager =
                findViewById<RecyclerView>(R.id.rightRv).getLayoutManager() as LinearLayoutManager
            // Offset 0 puts the matching category at the top of the right pane; this works only
            // because both adapters hold the list in the same order.
            manager.scrollToPositionWithOffset(position, 0)
        }
        findViewById<RecyclerView>(R.id.leftRv).setAdapter(leftAdapter)

        findViewById<RecyclerView>(R.id.rightRv).setLayoutManager(LinearLayoutManager(mContext))
        rightAdapter = RightAdapter(this,R.layout.item_right_activity_market_cate,ArrayList<MarketCateResponse.DataBean.CateTabBean>())
        // Fires only for gotoTv, which RightAdapter.convert registers on each row; the name and id
        // go through string templates, so a null field arrives as the text "null".
        rightAdapter.setOnItemChildClickListener { adapter, view, position ->
            var cateTabBean = rightAdapter.data[position]
            when (view.id) {
                R.id.gotoTv ->{
                    MarketMoreHotsGoodsActivity.startMarketMoreHotsGoodsActivity(mContext,"${cateTabBean.n}","${cateTabBean.id}")
                }
            }
        }
        findViewById<RecyclerView>(R.id.rightRv).setAdapter(rightAdapter)
        net()
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on each resume; the event is posted before finish() so that
        // subscribers hear of the close.
        findViewById<View>(R.id.close).setOnClickListener {
            EventBus.getDefault().post(MarketCateEvnet(""))
            finish()
        }
    }
    fun net(){
        var token = SPUtils.getInstance().getString("ustoken")
        val commonRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
        // The request runs on the io scheduler and is retried with the delay constants from
        // Constant. The second subscribeOn moves the doOnSubscribe loading call onto the main
        // thread, results are observed there, and doFinally hides the loading on both success and
        // error.
        commonRepository.MarketCate(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable: Disposable ->
                //显示进度条
                showLoading()
            }
            .subscribeOn(
                AndroidSchedulers.mainThread()
            ) // 指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(object : ErrorHandleSubscriber<MarketCateResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()){
                override fun onNext(t: MarketCateResponse) {
                    mMarketCateResponse=t
                    // Status 1 fills both panes and status 2 shows nothing. Any other status shows
                    // the server's info text, or a fixed message when info is empty.
                    if (t.status==1){
                        leftAdapter.setNewData(t.data.cate_tab)
                        rightAdapter.setNewData(t.data.cate_tab)
                    }else if (t.status!=2){
                        if (!StringUtils.isEmpty(t.info)){
                            ToastUtils.showShort(t.info)
                        }else{
                            ToastUtils.showShort("数据错误")
                        }
                    }
                }

            })


    }
    class LeftAdapter(layoutResId: Int, data: MutableList<MarketCateResponse.DataBean.CateTabBean>): BaseQuickAdapter<MarketCateResponse.DataBean.CateTabBean,BaseViewHolder>(layoutResId,data) {
        /**
         * The count badge first shows "0" and is then replaced by the sum of the subcategories' c
         * values. Values that fail to parse are skipped, so "3", "x" and "5" give 8. If v is null
         * the loop throws, the error is caught, and "0" stays.
         */
        override fun convert(helper: BaseViewHolder, item: MarketCateResponse.DataBean.CateTabBean) {
            var titleTv=helper.getView<TextView>(R.id.titleTv)
            var countTv=helper.getView<TextView>(R.id.countTv)
            var viewBg=helper.getView<View>(R.id.viewBg)
            titleTv.setText(printNoNull(item.n))
            countTv.setText(printNoNull("0"))
            try{
                var count:Int=0
                try{
                    for (v in item.v) {
                        try{
                            count=count+Integer.parseInt(v.c)
                        }catch (e:java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                    countTv.setText(printNoNull(count))
                }catch (e:java.lang.Exception){
                    e.printStackTrace()
                }

            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }

            // The active tab gets the orange text and a light background. Inactive tabs get grey
            // text on white, but a neighbour of the active tab (circularStatus 1 above, 2 below)
            // has that white colour replaced by its own corner drawable.
            if (item.act==1){
                titleTv.setTextColor(Color.parseColor("#FD7205"))
                countTv.setTextColor(Color.parseColor("#FD7205"))
                countTv.setBackgroundResource(R.drawable.shape_write_90dp)
                viewBg.setBackgroundColor(Color.parseColor("#F6F7FB"))
            }else{
                titleTv.setTextColor(Color.parseColor("#333333"))
                countTv.setTextColor(Color.parseColor("#999999"))
                countTv.setBackgroundResource(R.drawable.shape_gray_19dp)
                viewBg.setBackgroundColor(Color.parseColor("#FFFFFF"))
                if (item.circularStatus==1){
                    viewBg.setBackgroundResource(R.drawable.shape_write_radius_right_down_10)
                }else if (item.circularStatus==2){
                    viewBg.setBackgroundResource(R.drawable.shape_write_radius_right_up_10)
                }
            }

        }

    }
    class RightAdapter(activity: Activity,layoutResId: Int, data: MutableList<MarketCateResponse.DataBean.CateTabBean>): BaseQuickAdapter<MarketCateResponse.DataBean.CateTabBean,BaseViewHolder>(layoutResId,data) {
        var activity:Activity
        var wactivity: WeakReference<Activity>
        init {
            this.activity=activity
            this.wactivity= WeakReference(this.activity)
        }
        /**
         * Each bind makes a new three-column GridLayoutManager and a new inner adapter over the
         * bean's own v list.
         */
        override fun convert(helper: BaseViewHolder, item: MarketCateResponse.DataBean.CateTabBean) {
            helper.addOnClickListener(R.id.gotoTv)
            helper.setText(R.id.titleTv, printNoNull(item.n))
            var rightItemV= helper.getView<RecyclerView>(R.id.rightItemV)
            rightItemV.setLayoutManager(GridLayoutManager(mContext,3))
            // A null v is swapped for an empty list and stored back on the bean, so later binds
            // and the inner adapter never see null.
            if (item.v==null){
                item.v=ArrayList<MarketCateResponse.DataBean.CateTabBean.CateTabBeanV>()
            }
            var arrayList=item.v
            var itemAdapter=object :BaseQuickAdapter<MarketCateResponse.DataBean.CateTabBean.CateTabBeanV,BaseViewHolder>(R.layout.item_right_activity_market_cate_item,arrayList) {
                override fun convert(helperI: BaseViewHolder, item: MarketCateResponse.DataBean.CateTabBean.CateTabBeanV) {
                    // Loads thumb into the cell with center crop, and shows the placeholder
                    // drawable until the image is ready.
                    val loader: ImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                    val cratedConfig: ImageConfigImpl = ImageConfigImpl.builder()
                        .url(item.thumb)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(helperI.getView<ImageView>(R.id.iamge))
                        .build()
                    loader.loadImage(mContext,cratedConfig)
                    helperI.setText(R.id.titleTv, printNoNull(item.n))
                    helperI.setText(R.id.countTv, printNoNull(item.c))
                }

            }
            itemAdapter.setOnItemClickListener { adapter, view, position ->
                var cateTabBeanV = itemAdapter!!.data[position]
                // Passes the subcategory's n and v fields, which differ from the n and id pair
                // that the header's gotoTv sends.
                MarketMoreHotsGoodsActivity.startMarketMoreHotsGoodsActivity(mContext,"${cateTabBeanV.n}","${cateTabBeanV.v}")
            }
            rightItemV.setAdapter(itemAdapter)
        }
    }
}
