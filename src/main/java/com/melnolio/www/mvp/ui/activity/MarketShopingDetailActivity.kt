/*
 * Shows one market goods item: it loads the item's detail by the id passed in the intent and then
 * lets the user share, favourite, like, follow the seller, comment, chat, report and buy. netData
 * makes the first request and fills the whole screen. The result is cached in
 * mMarketgoodsDetailResponse, and nearly every click handler reads its fields from there, so those
 * handlers depend on that request having returned. Each follow, favourite, like or comment action
 * goes to the server and then calls refreshView, which fetches the detail again after 500 ms and
 * redraws only the three toggle icons. The SKU dialog shares sku_select_index, allCount and
 * allValue with the buy button, which forwards them to the order screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Market_comment_likeResponse
import com.melnolio.www.app.net.response.Market_del_commentResponse
import com.melnolio.www.app.net.response.Market_goods_favResponse
import com.melnolio.www.app.net.response.Market_likeResponse
import com.melnolio.www.app.net.response.Market_send_commentResponse
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.MarketgoodsDetailResponse
import com.melnolio.www.app.utils.GlideCircleTransform
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.JuBaoSuccessEvent
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.SkuBean
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_market_shoping_detail_new.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view reference without a findViewById call comes from the synthetic import of the
 * activity_market_shoping_detail_new layout, which initView returns.
 */
class MarketShopingDetailActivity : MyBaseActivity(){

    /**
     * Goods id taken from the "id" intent extra; used for the detail, favourite, like and comment
     * requests.
     */
    var id = ""

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .init()
        // Must be set before netData runs at the end of initData, because the detail request is
        // keyed by this id.
        id=intent.getStringExtra("id")

        backIv.setOnClickListener {
            finish()
        }
        shareLL.setOnClickListener {
            // Any exception while reading the share fields from the cached detail is caught and
            // shown as a toast, so the tap cannot crash the screen.
            try {
                val shareBean = ShareUtils.ShareBean()
                shareBean.type = 2
                shareBean.image = mMarketgoodsDetailResponse.data.share_info.url_pic
                shareBean.title = mMarketgoodsDetailResponse.data.share_info.url_title
                shareBean.content = mMarketgoodsDetailResponse.data.share_info.url_desc
                shareBean.url = mMarketgoodsDetailResponse.data.share_info.url
                ShareDialog.share(mActivity, shareBean)
            }catch (e:Exception){
                e.printStackTrace()
                ToastUtils.showShort("分享请求失败")
            }
        }
        shoucangLL.setOnClickListener {
            // Flips the icon before the request: when is_fav is 0 the favourited icon is shown.
            // refreshView later redraws the icon from the server's is_fav once the request
            // succeeds.
            shoucangIv.setImageResource(if(mMarketgoodsDetailResponse.data.is_fav==0)R.drawable.ic_yishoucang else R.drawable.ic_shoucang)
            Market_goods_fav()
        }
        // Follows or unfollows the seller. Marketattention checks app_user_id first.
        guanzuIv.setOnClickListener {
            Marketattention()
        }
        llShop.setOnClickListener {
            MarketUser_indexActivity.startMarketUser_indexActivity(mContext, mMarketgoodsDetailResponse.data.app_user_id)

        }
        // Opens an input dialog; the typed text goes to Market_send_comment, which rejects blank
        // input.
        talkLL.setOnClickListener {
          MaterialDialog(mContext).show {
                title(text = "输入评论")
                input { dialog, text ->
                    Market_send_comment(text.toString())
                }
            }

        }
        dianzanLL.setOnClickListener {
            // Same early icon flip as the favourite button, based on is_like. Market_like calls
            // refreshView on any reply, so the icon is then redrawn from the server.
            dianzanIv.setImageResource(if(mMarketgoodsDetailResponse.data.is_like==0)R.drawable.ic_dianzan else R.drawable.ic_gray_dianzan)
            Market_like()
        }
        headIv.setOnClickListener {
            try {
                MarketUser_indexActivity.startMarketUser_indexActivity(mContext, mMarketgoodsDetailResponse.data.app_user_id)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        liaotianLL.setOnClickListener {
            try {
                val info = ChatInfo()
                info.type = TIMConversationType.C2C
                info.id = mMarketgoodsDetailResponse.data.im_id
                info.chatName = printNoNull(mMarketgoodsDetailResponse.data.name).toString()
                ChatActivity.startChatActivity(mActivity, info)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        jubaoIv.setOnClickListener {
            try {
                // An empty inform_url ends the tap with a toast. Otherwise the report page opens
                // in MyWebViewActivity with request code 1000, and receiveJuBaoSuccessEvent closes
                // this screen when a report succeeds.
                if(StringUtils.isEmpty(mMarketgoodsDetailResponse.inform_url)){
                    ToastUtils.showShort("无链接地址")
                    return@setOnClickListener
                }

                val intent=Intent(mContext,MyWebViewActivity::class.java)
                intent.putExtra("title","举报")
                intent.putExtra("url",mMarketgoodsDetailResponse.inform_url)
                startActivityForResult(intent,1000)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        hotListRv.layoutManager=LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        // Tapping a hot item opens a new instance of this activity for that item's id, stacked on
        // top of this one.
        mHotAdapter.setOnItemClickListener { adapter, view, position ->
            startMarketShopingDetailActivity(mContext,""+mHotAdapter.data[position].id)
        }
        hotListRv.adapter=mHotAdapter

        llSelect.setOnClickListener {
            showSelectDialog()
        }
        tvBuyGoods.setOnClickListener {
            // A sku_select_index of -1 means no SKU has been tapped yet, so the picker opens
            // instead of the order screen. The index is set on tap in initRv, even if the dialog
            // is later closed without confirming.
            if(sku_select_index==-1){
                showSelectDialog()
            }else{
                // Passes the SKU position, the goods id and allCount. allCount stays "1" until a
                // SKU tap or the dialog's confirm button changes it.
                startActivity(Intent(this@MarketShopingDetailActivity,ConfirmOrderActivity::class.java)
                    .putExtra("sku_select_index",sku_select_index)
                    .putExtra("goods_id",mMarketgoodsDetailResponse.data.goods_id)
                    .putExtra("counts",allCount))
            }
        }


        // The consult button starts hidden. The user check below only sets it hidden again.
        zixunTv.visibility=View.GONE
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER"))){
            if(SPUtils.getInstance().getString("USER")=="10000000000"){
                zixunTv.visibility=View.GONE
            }
        }

        // Runs last, after all listeners are attached, so the first response can fill views that
        // are already wired.
        netData()
    }

    /**
     * Hot-list cell adapter: loads the thumbnail through the app's image loader with center crop
     * and a placeholder, and shows the goods name through printNoNull.
     */
    class HotAdapter(): BaseQuickAdapter<MarketgoodsDetailResponse.HotListBean,BaseViewHolder>(R.layout.item_hot_activity_market_shoping_detail){
        override fun convert(helper: BaseViewHolder, item: MarketgoodsDetailResponse.HotListBean?) {
            // item is force-unwrapped, so the adapter's data list must not hold nulls.
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                .url(item!!.goods_thumb).isCenterCrop(true).placeholder(R.drawable.fill_info_header)
                .imageView(helper.getView(R.id.contentIv)).build())
            helper.setText(R.id.titleTv,printNoNull(item.goods_name).toString())
        }

    }
    /**
     * Created with no data; netData fills it with setNewData when hot_list is not empty.
     */
    var mHotAdapter=HotAdapter()
    /**
     * Starts as an empty response and is replaced by each successful refreshView and by every
     * netData reply. Click handlers read from whatever it holds at that moment.
     */
    var mMarketgoodsDetailResponse=MarketgoodsDetailResponse()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_shoping_detail_new
    }

    companion object{
        /**
         * The way other screens and hot-list taps open this page; the id becomes the "id" extra
         * read in initData.
         */
        fun startMarketShopingDetailActivity(context: Context, id:String){
            context.startActivity(Intent(context,MarketShopingDetailActivity::class.java).putExtra("id",id))
        }

    }

    /**
     * These four labels are assigned each time showSelectDialog builds a new dialog view. They
     * must be assigned before any SKU tap, because the tap listener in initRv writes to them.
     */
    lateinit var tvCount: TextView
    lateinit var tvValue: TextView
    lateinit var tvNumber: TextView
    lateinit var tvRepertory: TextView
    /**
     * Set to true only by the dialog's confirm button. It decides whether reopening the dialog
     * keeps the earlier SKU selection or clears it.
     */
    var isSelect = false
    /**
     * Replaced by a new SkuAdapter on every showSelectDialog call. Its items are the SkuBean
     * objects from the cached detail, so their isSelect flags outlive the adapter.
     */
    var mAdapter: BaseQuickAdapter<SkuBean, BaseViewHolder>? = null
    /**
     * Minimum order quantity of the tapped SKU, copied from its number field; the minus button
     * will not go below it.
     */
    var number = ""
    /**
     * Position of the last tapped SKU in data.sku, or -1 when none has been tapped.
     */
    var sku_select_index=-1
    /**
     * Builds the SKU and quantity bottom dialog from a fresh inflated view each time. Minus and
     * plus change the count label and recompute the total, and confirm writes the choice back to
     * the activity state.
     */
    private fun showSelectDialog() {

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_select_goods, null)

        // The dialog height is the dp_400 dimension, converted to whole pixels.
        val height = resources.getDimension(R.dimen.dp_400)

        val dialog = SelectGoodsDialog(this, view, height.toInt())
        val cancel = view.findViewById<ImageView>(R.id.cancelIv)
        tvCount = view.findViewById(R.id.tvCount)
        val sure = view.findViewById<TextView>(R.id.sureTv)
        val add = view.findViewById<ImageView>(R.id.addIv)
        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        val tvDes = view.findViewById<TextView>(R.id.numberTv)
        tvValue = view.findViewById(R.id.tvValue)
        tvNumber = view.findViewById(R.id.numbertv)
        tvRepertory = view.findViewById(R.id.tvrepertory)

        // Creates the SKU list and its tap listener, which fills tvCount, tvNumber and
        // tvRepertory, so those labels are looked up first.
        initRv(rv, tvDes)

        // Shows the total confirmed last time, if there is one, in place of the layout's default
        // text.
        if (!TextUtils.isEmpty(allValue)) {
            tvValue.text = allValue
        }
        // After a confirm, the SkuBean flags still mark the chosen SKU, and its unit and name are
        // shown again. Without a confirm, every flag is cleared so an abandoned selection does not
        // come back.
        if (isSelect) {
            for (l in mAdapter!!.data) {
                if (l.isSelect) {
                    tvDes.text = "已选：" + l.unit + "/" + l.name
                    break
                }
            }
        } else {
            mAdapter?.data?.forEach { l ->
                l.isSelect = false
            }
            mAdapter?.notifyDataSetChanged()
        }

        cancel.setOnClickListener {
            // The count cannot drop below the SKU's minimum; when it already equals number, the
            // tap does nothing.
            if (tvCount.text.toString() == number) {
                return@setOnClickListener
            }
            // A count of "0" is never decremented, so it cannot go negative. The price comes from
            // the selected SkuBean, or stays 0.0 if none is selected.
            if (tvCount.text.toString() != "0") {
                var price = 0.0
                for (bean in mAdapter!!.data) {
                    if (bean.isSelect) {
                        price = bean.price.toDouble()
                        break
                    }
                }
                tvCount.text = "${tvCount.text.toString().toInt() - 1}"
                val format = DecimalFormat("#0.00")
                // With no confirmed total, value = price × count. Once a total has been confirmed,
                // the change is applied to it instead: price × (count − allCount) + allValue. For
                // price 12.5, allCount "2", allValue "25.00" and a new count of 1, that gives 12.5
                // × (1 − 2) + 25 = 12.50.
                val value = if (TextUtils.isEmpty(allValue)) {
                    format.format(price * tvCount.text.toString().toDouble())
                } else {
                    format.format((price * (tvCount.text.toString().toDouble() - allCount.toDouble()) + allValue.toDouble()))
                }

                tvValue.text = value
            }
        }

        //增加
        add.setOnClickListener {
            var price = 0.0
            // A stock of -1 means no limit: it is used when the selected SKU's stock string is
            // empty.
            var stock = -1
            var isSelect = false

            for (bean in mAdapter!!.data) {
                if (bean.isSelect) {
                    price = bean.price.toDouble()
                    stock = if (!TextUtils.isEmpty(bean.stock)) {
                        bean.stock.toInt()
                    } else {
                        -1
                    }

                    isSelect = true
                    break
                }
            }

            // Increasing requires a selected SKU; without one, the tap ends here with a toast.
            if (!isSelect) {
                ToastUtils.showShort("请选择商品分类")
                return@setOnClickListener
            }


            // The increment stops once the count reaches or exceeds stock.
            if (stock != -1 && tvCount.text.toString().toInt() >= stock) {
                // For example, with stock "5" and a count of 5, the toast is shown and the count
                // stays at 5.
                ToastUtils.showShort("已达到库存最大值")
                return@setOnClickListener
            }


            tvCount.text = "${tvCount.text.toString().toInt() + 1}"
            val format = DecimalFormat("#0.00")
            // Same total formula as the minus button. For price 12.5 and a count that rises to 3
            // with no confirmed total: 12.5 × 3 = 37.50, shown with exactly two decimals by the
            // "#0.00" pattern.
            val value = if (TextUtils.isEmpty(allValue)) {
                format.format(price * tvCount.text.toString().toDouble())

            } else {
                format.format((price * (tvCount.text.toString()
                    .toDouble() - allCount.toDouble()) + allValue.toDouble()))
            }
            tvValue.text = value
        }

        // Confirm requires a selected SKU and a count other than "0". Only then are the dialog's
        // count and total copied into allCount and allValue, which the buy button and later
        // dialogs read.
        sure.setOnClickListener {
            var isSelect = false
            for (bean in mAdapter!!.data) {
                if (bean.isSelect) {
                    // Writes "unit/name" of the chosen SKU into the tvSelect label on the main
                    // screen, not in the dialog.
                    findViewById<TextView>(R.id.tvSelect).text= bean.unit+"/"+bean.name
                    isSelect = true
                    break
                }
            }
            if (!isSelect) {
                ToastUtils.showShort("请选择商品分类")
                return@setOnClickListener
            }
            if (tvCount.text.toString() == "0") {
                ToastUtils.showShort("请选择购买数量")
                return@setOnClickListener
            }

            // Qualified with the activity, because a local isSelect in this listener hides the
            // field.
            this@MarketShopingDetailActivity.isSelect = true
            allValue = tvValue.text.toString()
            allCount = tvCount.text.toString()
            dialog.disDialog()
        }

        dialog.bottomDialogShow()
    }

    /**
     * Last confirmed total as text formatted with "#0.00"; empty until the first confirm, and the
     * formulas above switch on that.
     */
    var allValue = ""
    /**
     * Confirmed quantity as text. It is also overwritten on every SKU tap with that SKU's minimum,
     * before any confirm.
     */
    var allCount = "1"
    /**
     * Sets up a wrapping row layout for the SKU chips and handles SKU taps. A tap keeps exactly
     * one SkuBean selected, stores its position and minimum, and fills the dialog's labels.
     */
    private fun initRv(rv: RecyclerView, tvDes: TextView) {
        val layoutManager = FlexboxLayoutManager(mContext)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        rv.layoutManager = layoutManager
        mAdapter = SkuAdapter()
        rv.adapter = mAdapter
        // Clears every flag, then sets only the tapped one, so at most one SKU is selected.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            sku_select_index=position
            for (bean in mAdapter!!.data) {
                bean.isSelect = false
            }
            tvDes.text =
                "已选：${mAdapter!!.data[position].unit}/" + mAdapter!!.data[position].name
            mAdapter!!.data[position].isSelect = true
            mAdapter!!.notifyDataSetChanged()
            // allCount becomes the SKU's minimum quantity, or "1" when the sku list is empty.
            allCount = if(mMarketgoodsDetailResponse.data.sku.size==0){
                "1"
            }else{
                mMarketgoodsDetailResponse.data.sku[sku_select_index].number
            }

            tvCount.text = allCount
            // Kept as the lower bound that the minus button checks against.
            number = mMarketgoodsDetailResponse.data.sku[sku_select_index].number + ""

            // Shows the minimum followed by the unit, then the suffix text.
            tvNumber.text =
                number + mMarketgoodsDetailResponse.data.sku[sku_select_index].unit+"起拍"

            // Shows the stock followed by the unit.
            tvRepertory.text =
                    mMarketgoodsDetailResponse.data.sku[sku_select_index].stock + mMarketgoodsDetailResponse.data.sku[sku_select_index].unit

            //模拟点击
            if (tvCount.text.toString() != "0") {
                // Repeats the minus button's step: the count is set to the SKU minimum and then
                // lowered by one, and the total is recomputed from that lowered count. For price
                // 10, minimum "3" and no confirmed total, the count ends at 2 and the total at
                // 20.00.
                var price = 0.0
                for (bean in mAdapter!!.data) {
                    if (bean.isSelect) {
                        price = bean.price.toDouble()
                        break
                    }
                }
                tvCount.text = "${tvCount.text.toString().toInt() - 1}"
                val format = DecimalFormat("#0.00")
                val value = if (TextUtils.isEmpty(allValue)) {
                    format.format(price * tvCount.text.toString().toDouble())
                } else {
                    format.format((price * (tvCount.text.toString().toDouble() - allCount.toDouble()) + allValue.toDouble()))
                }

                tvValue.text = value
            }
            //模拟点击
        }
        // Loads the cached SKU list into the new adapter. When sku is null the list stays empty.
        mMarketgoodsDetailResponse.data.sku?.let {
            mAdapter!!.setNewData(mMarketgoodsDetailResponse.data.sku)
        }
    }

    /**
     * Closes this screen when a report-success event is delivered. No thread mode is set, so it
     * runs on the thread that posted the event.
     */
    @Subscribe
    fun receiveJuBaoSuccessEvent(event: JuBaoSuccessEvent) {
            finish()
    }

    /**
     * Closes the screen when a BaseEvent with the action "FINISH_ACTIVITY" arrives; it is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveData(event: BaseEvent) {
        if (event.action == "FINISH_ACTIVITY") {
            finish()
        }
    }

    /**
     * Toggles following the item's seller. The request runs with a loading indicator; on success a
     * toast tells whether the user now follows or has unfollowed, and refreshView redraws the
     * icon.
     */
    fun Marketattention() {
        try {
            // Checked inside try because reading data from the cached response can throw. Either
            // way, the method stops with the same toast before any request is made.
            if (StringUtils.isEmpty(mMarketgoodsDetailResponse.data.app_user_id)) {
                ToastUtils.showShort("数据获取失败")
                return
            }
        }
        catch (e:Exception){
            e.printStackTrace()
            ToastUtils.showShort("数据获取失败")
            return
        }


        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()

            .createRepository(CommonRepository::class.java)
        // The first subscribeOn keeps the network call on the io scheduler. The later
        // subscribeOn(mainThread) only affects the doOnSubscribe above it, so showLoading runs on
        // the main thread. Results are observed on the main thread, and doFinally hides the loader
        // after success or error.
        val observable: Observable<MarketattentionResponse> =  repository.Marketattention(mMarketgoodsDetailResponse.data.app_user_id) .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }

        // The ErrorHandleSubscriber passes stream errors, after the retries, to this handler, so
        // onNext only deals with replies that arrived.
        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<MarketattentionResponse>(rxErrorHandler) {
            override fun onNext(data: MarketattentionResponse) {

                // status 1 means success. status 2 is dropped with no message. Any other status
                // shows the server's info text, or a fallback toast when it is empty.
                if (data.status == 1) {

                    if(data.isIs_attention ==1) {
                        ToastUtils.showShort("关注成功")
                    }
                    else{
                        ToastUtils.showShort("取消关注成功")
                    }

                    refreshView()
                } else if(data.status != 2) {
                    if (!StringUtils.isEmpty(data.info)) {
                        ToastUtils.showShort(data.info)
                    } else {
                        ToastUtils.showShort("数据错误")
                    }
                }
            }

        })

    }

    /**
     * Toggles the favourite state of this goods id. No loading indicator is shown, and only a
     * status of 1 leads to refreshView; any other status leaves the early icon flip on screen.
     */
    fun Market_goods_fav() {
        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()

            .createRepository(CommonRepository::class.java)
        val observable: Observable<Market_goods_favResponse> =  repository.Market_goods_fav(id) .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
            }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }

        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<Market_goods_favResponse>(rxErrorHandler) {
            override fun onNext(data: Market_goods_favResponse) {

                if (data.status == 1) {
                    refreshView()
                }
            }

        })

    }

    /**
     * Toggles the like on this goods id with no loading indicator, and calls refreshView whatever
     * status comes back.
     */
    fun Market_like( ) {
        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()

            .createRepository(CommonRepository::class.java)
        val observable: Observable<Market_likeResponse> =  repository.Market_like(id) .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
            }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }

        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<Market_likeResponse>(rxErrorHandler) {
            override fun onNext(data: Market_likeResponse) {
                refreshView()
            }

        })

    }

    /**
     * Posts a comment on this goods id. Input that is empty after trimming stops with a toast
     * before any request. On status 1 refreshView runs; otherwise a failure toast is shown.
     */
    fun Market_send_comment(content:String) {
        if(StringUtils.isEmpty(content.trim().toString())){
            ToastUtils.showShort("请发表评论")
            return
        }
        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()

            .createRepository(CommonRepository::class.java)
        val observable: Observable<Market_send_commentResponse> =  repository.Market_send_comment(content,id) .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }

        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<Market_send_commentResponse>(rxErrorHandler) {
            override fun onNext(data: Market_send_commentResponse) {

                if (data.status == 1) {
                    refreshView()
                } else{
                    ToastUtils.showShort("评论失败")
                }
            }

        })

    }

    /**
     * Deletes the comment whose id is passed in; this parameter hides the goods id field. It uses
     * the same loading, retry and main-thread pattern, with refreshView on status 1 and a failure
     * toast otherwise.
     */
    fun Market_del_comment(id:String) {

        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()

            .createRepository(CommonRepository::class.java)
        val observable: Observable<Market_del_commentResponse> =  repository.Market_del_comment(id) .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }

        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<Market_del_commentResponse>(rxErrorHandler) {
            override fun onNext(data: Market_del_commentResponse) {

                if (data.status == 1) {
                    refreshView()
                } else{
                    ToastUtils.showShort("删除失败")
                }
            }

        })

    }

    /**
     * Likes the comment whose id is passed in. It calls refreshView on status 1 and shows the same
     * failure toast as sending a comment otherwise.
     */
    fun Market_comment_like(id:String) {
        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()

            .createRepository(CommonRepository::class.java)
        val observable: Observable<Market_comment_likeResponse> =  repository.Market_comment_like(id) .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }

        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<Market_comment_likeResponse>(rxErrorHandler) {
            override fun onNext(data: Market_comment_likeResponse) {

                if (data.status == 1) {
                    refreshView()
                } else{
                    ToastUtils.showShort("评论失败")
                }
            }

        })

    }

    /**
     * Re-fetches the detail 500 ms after an action, posted through mHandler. It updates the cache
     * and the follow, favourite and like icons only; the rest of the screen keeps what netData
     * drew.
     */
    fun refreshView(){
        mHandler.postDelayed({
            val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
            // Same detail request as netData, with the same second argument "1".
            val observable = repository.MarketgoodsDetail(id,"1")
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread()) //下面的代码在主线程进行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }

            val rxErrorHandler =
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

            observable.subscribe(object :
                ErrorHandleSubscriber<MarketgoodsDetailResponse>(rxErrorHandler) {
                override fun onNext(response: MarketgoodsDetailResponse) {
                    // A reply with any status other than 1 is ignored: both the cache and the
                    // icons keep their current state.
                    if (response.status == 1) {
                        mMarketgoodsDetailResponse = response
                        guanzuIv.setImageResource(if(response.data.is_attention==1)R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)
                        shoucangIv.setImageResource(if(response.data.is_fav==1)R.drawable.ic_yishoucang else R.drawable.ic_shoucang)
                        dianzanIv.setImageResource(if(response.data.is_like==1)R.drawable.ic_dianzan else R.drawable.ic_gray_dianzan)
                    }
                }
            })

        },500)
    }
    /**
     * First load of the detail. The reply is cached, and on success it fills the header, the buy
     * state, the consult button, the images, the labels, the hot list and the description.
     */
    fun netData() {
        val repository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
        val observable = repository.MarketgoodsDetail(id,"1")
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread()) //下面的代码在主线程进行
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading()
                // removeFirstView sits in doFinally, so it runs after success or error and pairs
                // with addFirstView at the start of initData.
                removeFirstView()
            }

        val rxErrorHandler =
            ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()

        observable.subscribe(object : ErrorHandleSubscriber<MarketgoodsDetailResponse>(rxErrorHandler) {

            override fun onNext(response: MarketgoodsDetailResponse) {
                // The cache is replaced even when the status is not 1, so handlers then read from
                // the failed reply.
                mMarketgoodsDetailResponse=response
                if (response.status != 1) {
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                    // On failure the no-data layout is shown, and the share and report buttons are
                    // hidden, because both read fields from the detail.
                    findViewById<FrameLayout>(R.id.flNoData).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.shareLL).visibility=View.GONE
                    findViewById<ImageView>(R.id.jubaoIv).visibility=View.GONE

                    return
                }
                if (response.status == 1 ) {

                    // When is_pay is 0, buying is turned off: the notice is shown, the SKU row and
                    // stock label are hidden, and the buy button is disabled and greyed out.
                    if (response.data.is_pay==0){
                        findViewById<TextView>(R.id.tvShow).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.llSelect).visibility=View.GONE
                        findViewById<TextView>(R.id.tvBuyGoods).isEnabled=false
                        findViewById<TextView>(R.id.tvBuyGoods).setBackgroundResource(R.drawable.shape_999999_20)
                        findViewById<TextView>(R.id.tvStock).visibility=View.GONE
                    }
                    // The stock text is set in both cases; it only shows when is_pay is not 0.
                    findViewById<TextView>(R.id.tvStock).text=response.data.stock
                    // With no taobao_url, the consult button opens a one-to-one chat with the
                    // seller's im_id. With a URL, it is relabelled and opens that link through the
                    // Alibc trade SDK.
                    if (StringUtils.isEmpty(response.data.taobao_url)){
                        var tv=findViewById<TextView>(R.id.zixunTv)
                        tv.setOnClickListener {
                            try {
                                val info = ChatInfo()
                                info.type = TIMConversationType.C2C
                                info.id = mMarketgoodsDetailResponse.data.im_id
                                info.chatName = printNoNull(mMarketgoodsDetailResponse.data.name).toString()
                                ChatActivity.startChatActivity(mActivity, info)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }

                        }
                    }else{
                        findViewById<TextView>(R.id.zixunTv).text="淘宝购买"
                        var tv=findViewById<TextView>(R.id.zixunTv)
                        tv.setOnClickListener {
                            try {
                                val alibcShowParams =  AlibcShowParams()
                                alibcShowParams.openType =  OpenType.Auto
                                alibcShowParams.clientType="taobao"
                                alibcShowParams.backUrl=""
                                alibcShowParams.nativeOpenFailedMode =  AlibcFailModeType.AlibcNativeFailModeJumpH5
                                // Builds the trade parameters. Auto open type with the native-fail
                                // mode set to jump to H5 lets the link open as a web page when the
                                // client app cannot be opened.
                                var taokeParams =  AlibcTaokeParams("","","")
                                taokeParams.pid="YOUR_TAOKE_PID"


                                val exParams: Map<String, String> = HashMap<String, String>()

                                // Opens the goods URL with a plain WebViewClient and
                                // WebChromeClient and an empty extra-parameter map. Failures
                                // reported by the SDK are only logged, and exceptions thrown here
                                // show a toast.
                                AlibcTrade.openByUrl(this@MarketShopingDetailActivity, "", response.data.taobao_url,
                                    null,
                                    WebViewClient(),
                                    WebChromeClient(),
                                    alibcShowParams,
                                    taokeParams,
                                    exParams,
                                    object : AlibcTradeCallback {
                                        override fun onTradeSuccess(result: AlibcTradeResult?) {
                                        }

                                        override fun onFailure(code: Int, msg: String?) {
                                            LogE("code:$code msg:$msg")
                                        }
                                    })

                            }catch (e:Exception){
                                e.printStackTrace()
                                ToastUtils.showShort("打开淘宝失败")
                                LogE("response.data.taobao_url:"+response.data.taobao_url)
                            }

                        }
                    }

                    findViewById<TextView>(R.id.tvAddress).text=response.data.goods_cate_city

                    // Loads the seller avatar twice: a plain circle into headIv, and a circle with
                    // an orange border of width 1 from GlideCircleTransform into liaotianHeadIv.
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl.builder()
                            .url(response.data.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(findViewById<ImageView>(R.id.headIv))
                            .build())
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl.builder()
                            .url(response.data.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .transformation(GlideCircleTransform(mContext,1,mContext.resources.getColor(
                                R.color.orange)))
                            .imageView(findViewById<ImageView>(R.id.liaotianHeadIv))
                            .build())
                    findViewById<TextView>(R.id.nameTv).text=printNoNull(response.data.name).toString()
                    // Reads the first element of goods_number_text, so that list must hold at
                    // least one item here.
                    findViewById<TextView>(R.id.goodsNum).text=printNoNull(response.data.goods_number_text[0])
                    findViewById<ImageView>(R.id.guanzuIv).setImageResource(if(response.data.is_attention==1)R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)
                    findViewById<ImageView>(R.id.shoucangIv).setImageResource(if(response.data.is_fav==1)R.drawable.ic_yishoucang else R.drawable.ic_shoucang)
                    findViewById<ImageView>(R.id.dianzanIv).setImageResource(if(response.data.is_like==1)R.drawable.ic_dianzan else R.drawable.ic_gray_dianzan)

                    findViewById<TextView>(R.id.contentTv).text=printNoNull(response.data.goods_name).toString()
                    findViewById<TextView>(R.id.priceTv).text=printNoNull(response.data.shop_price).toString()
                    findViewById<TextView>(R.id.descTv).text=printNoNull(response.data.shop_price_str).toString()

                    // Vertical list of album images, one item per URL string.
                    findViewById<RecyclerView>(R.id.ivRecyclerView).layoutManager=LinearLayoutManager(mContext)
                    var list = response.data.album
                    var imageAdapter = object : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_market_details_image, list) {
                        override fun convert(helper: BaseViewHolder, item: String) {

                            val imageView: ImageView = helper.getView(R.id.ivCar)
                            // Each image is requested 800 pixels wide while keeping its original
                            // height, through Glide.
                            Glide.with(mContext)
                                .load(item)
                                .apply(RequestOptions().override(800, Target.SIZE_ORIGINAL))
                                .into(imageView)

                        }
                    }
                    imageAdapter.setOnItemClickListener { adapter, view, position ->
                    }
                    findViewById<RecyclerView>(R.id.ivRecyclerView).adapter=imageAdapter

                    // Horizontal list of category labels. Tapping any label posts a
                    // MarketCateEvnet with the item's goods_cate_id and closes this screen.
                    findViewById<RecyclerView>(R.id.lableRecyclerView).layoutManager=LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
                    var labels=response.data.goods_cate_labels
                    var labelAdapter = object : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_market_shoping_lable_activity_market_shoping_detail, labels) {
                        override fun convert(helper: BaseViewHolder, item: String) {
                            helper.setText(R.id.titleTv,item)
                        }
                    }
                    labelAdapter.setOnItemClickListener { adapter, view, position ->
                        EventBus.getDefault().post(MarketCateEvnet(mMarketgoodsDetailResponse.data.goods_cate_id))
                        finish()
                    }
                    findViewById<RecyclerView>(R.id.lableRecyclerView).adapter=labelAdapter


                    // The hot section is hidden when hot_list is null or empty. Otherwise the list
                    // is handed to mHotAdapter, which hotListRv shows.
                    if(response.hot_list==null||response.hot_list.size==0){
                        findViewById<LinearLayout>(R.id.hotLL).visibility=View.GONE
                    }else{
                        findViewById<LinearLayout>(R.id.hotLL).visibility=View.VISIBLE
                        mHotAdapter.setNewData(response.hot_list)
                    }


                    // Loads the top banner from goods_thumb with its own empty-image placeholder,
                    // then sets the goods description text.
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl.builder()
                            .url(response.data.goods_thumb)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.image_empty00)
                            .imageView(findViewById<ImageView>(R.id.ivTop))
                            .build())
                    findViewById<TextView>(R.id.tvGoodsDesc).text=response.data.goods_desc
                }
            }
        })
    }

}
