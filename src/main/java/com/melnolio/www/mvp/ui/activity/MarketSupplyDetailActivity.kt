/*
 * Shows one market supply entry fetched by the id passed in the intent, and lets the user share
 * it, follow its publisher, favourite it, chat with the publisher, send a message, or open a
 * report page. initData reads the id, wires the click handlers and then calls netData. netData
 * stores each response in mMarketsupply_detailResponse and fills the header, texts, album list and
 * project list from it. Most click handlers read that stored response inside try/catch, so any
 * exception while reading it is only printed, plus a toast for sharing. Favouriting, following and
 * the refresh event all call netData again, so the screen is redrawn from server data rather than
 * changed locally.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Market_supply_favResponse
import com.melnolio.www.app.net.response.MarketattentionResponse
import com.melnolio.www.app.net.response.Marketsupply_detailResponse
import com.melnolio.www.app.utils.GlideCircleTransform
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.FefreshSupplyMsgEvent
import com.melnolio.www.event.JuBaoSuccessEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe

/**
 * Extends MyBaseActivity, which supplies mContext, mActivity, mHandler, showLoading and
 * hideLoading as used below; initView gives the layout and initData does the setup.
 */
class MarketSupplyDetailActivity : MyBaseActivity() {
    /**
     * Supply id from the "id" extra; sent to the detail, favourite and message-form requests, and
     * stays the same for the screen's whole life.
     */
    var id = ""
    override fun initData(savedInstanceState: Bundle?) {
        // Uses the viewBar view as the status bar area, so the content is laid out below it.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .init()

        // Filled by startMarketSupplyDetailActivity, which puts the id under this same "id" key.
        id = intent.getStringExtra("id")

        findViewById<ImageView>(R.id.backIv).setOnClickListener { finish() }
        // Builds a type 2 ShareBean from share_info of the last loaded response; any exception
        // while reading those fields is printed and a short toast is shown instead of the dialog.
        findViewById<LinearLayout>(R.id.shareLL).setOnClickListener {
            try {
                val bean = ShareUtils.ShareBean()
                bean.type = 2
                bean.image = mMarketsupply_detailResponse.data.share_info.url_pic
                bean.title = mMarketsupply_detailResponse.data.share_info.url_title
                bean.content = mMarketsupply_detailResponse.data.share_info.url_desc
                bean.url = mMarketsupply_detailResponse.data.share_info.url
                ShareDialog.share(mActivity, bean)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("分享请求失败")
            }
        }
        // Follow and favourite each send a request and, on status 1, reload the detail so the
        // icons show the server's new state.
        findViewById<ImageView>(R.id.guanzuIv).setOnClickListener { Marketattention() }
        findViewById<LinearLayout>(R.id.shoucangLL).setOnClickListener { Market_goods_fav() }
        // Opens the message-sending screen for the same supply id; that screen does not need the
        // detail response.
        findViewById<TextView>(R.id.tidanTv)
                .setOnClickListener {
                    Marketsend_supply_msgActivity.startMarketsend_supply_msgActivity(
                            mContext, id
                    )
                }
        // Opens the publisher's user page with app_user_id from the stored response; any exception
        // is only printed.
        findViewById<ImageView>(R.id.headIv).setOnClickListener {
            try {
                MarketUser_indexActivity.startMarketUser_indexActivity(
                        mContext,
                        mMarketsupply_detailResponse.data.app_user_id
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // zixunTv and liaotianLL below run the same code: a one-to-one (C2C) chat keyed by im_id
        // and titled with the publisher's name.
        findViewById<TextView>(R.id.zixunTv).setOnClickListener {
            try {
                val info = ChatInfo()
                info.setType(TIMConversationType.C2C)
                //用户在腾讯云用户系统中的唯一 ID
                info.setId(mMarketsupply_detailResponse.data.im_id)
                //好友备注
                info.setChatName(mMarketsupply_detailResponse.data.name)
                ChatActivity.startChatActivity(mActivity, info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<FrameLayout>(R.id.liaotianLL).setOnClickListener {
            try {
                val info = ChatInfo()
                info.setType(TIMConversationType.C2C)
                //用户在腾讯云用户系统中的唯一 ID
                info.setId(mMarketsupply_detailResponse.data.im_id)
                //好友备注
                info.setChatName(mMarketsupply_detailResponse.data.name)
                ChatActivity.startChatActivity(mActivity, info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // inform_url is read from the top level of the response, not from data; an empty one only
        // shows a toast, otherwise the report page opens in MyWebViewActivity with request code
        // 1000.
        findViewById<ImageView>(R.id.jubaoIv).setOnClickListener {
            try {
                if (StringUtils.isEmpty(mMarketsupply_detailResponse.inform_url)) {
                    ToastUtils.showShort("无链接地址")
                } else {
                    val intent = Intent(mContext, MyWebViewActivity::class.java)
                    intent.putExtra("title", "举报")
                    intent.putExtra("url", mMarketsupply_detailResponse.inform_url)
                    startActivityForResult(intent, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // First load; the handlers above depend on the response it stores.
        netData()
    }

    /**
     * EventBus handler: reloads the whole detail when a FefreshSupplyMsgEvent is posted.
     */
    @Subscribe
    public fun receiveFefreshSupplyMsgEvent(event: FefreshSupplyMsgEvent) {
        netData()
    }

    /**
     * EventBus handler: closes this screen once a JuBaoSuccessEvent is posted.
     */
    @Subscribe
    public fun receiveJuBaoSuccessEvent(event: JuBaoSuccessEvent) {
        finish()
    }

    /**
     * Last detail response. It is replaced before the status check in onNext, so after a status
     * other than 1 the click handlers read that response while the views still show the older
     * content.
     */
    var mMarketsupply_detailResponse = Marketsupply_detailResponse()
    /**
     * The request runs on the io scheduler and is retried with RetryWithDelay using the Constant
     * limits. The second subscribeOn makes doOnSubscribe, and so showLoading, run on the main
     * thread. Results arrive on the main thread, and doFinally hides the loader after success,
     * error or disposal. The "1" argument is passed through as is.
     */
    fun netData() {
        var mModel = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
        mModel.Marketsupply_detail(id, "1")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond
                ))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object :
                        ErrorHandleSubscriber<Marketsupply_detailResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: Marketsupply_detailResponse) {
                        mMarketsupply_detailResponse = response
                        // A status other than 1 toasts the server's info and stops here, leaving
                        // all views as they were.
                        if (response.status != 1) {
                            ToastUtils.showShort(printNoNullNetRet(response.info))
                            return
                        }
                        if (response.status == 1) {
                            // The same pic is loaded twice: as a circle into headIv, and into
                            // liaotianHeadIv with an extra GlideCircleTransform built with 1 and
                            // the orange colour.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                    .loadImage(
                                            mContext,
                                            ImageConfigImpl.builder()
                                                    .url(response.data.pic)
                                                    .isCenterCrop(true)
                                                    .isCircle(true)
                                                    .placeholder(R.drawable.fill_info_header)
                                                    .imageView(findViewById(R.id.headIv))
                                                    .build()
                                    )
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                    .loadImage(
                                            mContext,
                                            ImageConfigImpl.builder()
                                                    .url(response.data.pic)
                                                    .isCenterCrop(true)
                                                    .isCircle(true)
                                                    .placeholder(R.drawable.fill_info_header)
                                                    .transformation(
                                                            GlideCircleTransform(mContext, 1, mContext.resources.getColor(R.color.orange))
                                                    )
                                                    .imageView(findViewById(R.id.liaotianHeadIv))
                                                    .build()
                                    )
                            findViewById<TextView>(R.id.nameTv).text = printNoNull(response.data.name)
                            findViewById<TextView>(R.id.timeTv).text = printNoNull(response.data.create_time)
                            // Only the value 1 counts as followed or favourited; any other value
                            // shows the plain icon.
                            findViewById<ImageView>(R.id.guanzuIv)
                                    .setImageResource(if (response.data.is_attention == 1) R.drawable.ic_yiguanzu else R.drawable.ic_guanzu)
                            findViewById<ImageView>(R.id.shoucangIv)
                                    .setImageResource(if (response.data.is_fav == 1) R.drawable.ic_yishoucang else R.drawable.ic_shoucang)

                            findViewById<TextView>(R.id.titleTv).text = printNoNull(response.data.title)
                            findViewById<TextView>(R.id.contentTv).text = printNoNull(response.data.content)
                            findViewById<TextView>(R.id.pingluTv).text = printNoNull(response.data.projects_title)
                            // Each reload sets a new layout manager and adapter, so both lists are
                            // rebuilt from the new response, not merged.
                            findViewById<RecyclerView>(R.id.imagesRv).layoutManager = LinearLayoutManager(mContext)
                            // Album rows use SubsamplingScaleImageView, which takes a file path
                            // rather than a drawable, so Glide downloads each URL to a file first.
                            val mPresentAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                                    R.layout.item_iv_activity_market_shoping_detail,
                                    response.data.album
                            ) {
                                override fun convert(helper: BaseViewHolder, item: String?) {
                                    val view: SubsamplingScaleImageView = helper.getView(R.id.iv)
                                    // Zoom is turned off so the row does not take the list's
                                    // scroll gestures; full-size viewing happens in the viewer
                                    // opened on click.
                                    view.setZoomEnabled(false)
                                    @Suppress("UNCHECKED_CAST")
                                    val oldTarget = view.tag as? SimpleTarget<File>
                                    // A recycled row may still have a download running for its old
                                    // URL; clearing the target kept in the tag stops that file
                                    // from landing on the row after it has been rebound.
                                    if (oldTarget != null) Glide.with(mContext).clear(oldTarget)
                                    view.tag = Glide.with(mContext).download(item)
                                            .into(object : SimpleTarget<File>() {
                                                // A failed download only logs, and the row keeps
                                                // whatever image it showed before.
                                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                                    super.onLoadFailed(errorDrawable)
                                                    Log.d("load failed", "nothing")
                                                }

                                                override fun onResourceReady(
                                                        resource: File,
                                                        transition: Transition<in File>?
                                                ) {
                                                    // Shows the downloaded file from its absolute path.
                                                    view.setImage(ImageSource.uri(resource.absolutePath))
                                                }
                                            })
                                }
                            }
                            mPresentAdapter.setOnItemClickListener { adapter, view, position ->
                                val srcViewList = java.util.ArrayList<String>()
                                for (i in mPresentAdapter!!.data.indices) {
                                    srcViewList.add(mPresentAdapter!!.data[i])
                                }
                                // The viewer opens at the clicked position over a copy of all
                                // album URLs. The rows hold a SubsamplingScaleImageView, not an
                                // ImageView, so the viewer gets no source view, as in ImageListAdapter.
                                XPopup.Builder(mContext).asImageViewer(
                                        null,
                                        position,
                                        srcViewList,
                                        { popupView, _ -> popupView.updateSrcView(null) },
                                        object : XPopupImageLoader {
                                            // Each viewer page loads its URL with Glide straight
                                            // into the viewer's own ImageView.
                                            override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                                                Glide.with(imageView).load(uri).into(imageView)
                                            }

                                            // Blocks the calling thread until Glide has the file;
                                            // any failure is printed and returns null.
                                            override fun getImageFile(context: Context, uri: Any): File? {
                                                return try {
                                                    Glide.with(context).downloadOnly().load(uri).submit().get()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    null
                                                }
                                            }
                                        }).show()
                            }
                            findViewById<RecyclerView>(R.id.imagesRv).adapter = mPresentAdapter
                            findViewById<RecyclerView>(R.id.pingluRv).layoutManager = LinearLayoutManager(mContext)
                            // Project rows show a circular pic with placeholder and the project's
                            // name, content and create_time; item is asserted non-null, so a null
                            // entry throws.
                            findViewById<RecyclerView>(R.id.pingluRv).adapter = object : BaseQuickAdapter<Marketsupply_detailResponse.DataBean.ProjectsBean, BaseViewHolder>(
                                    R.layout.item_project_activity_market_supply_detail,
                                    response.data.projects
                            ) {
                                override fun convert(helper: BaseViewHolder, item: Marketsupply_detailResponse.DataBean.ProjectsBean?) {
                                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                            .loadImage(
                                                    mContext,
                                                    ImageConfigImpl.builder()
                                                            .url(item!!.pic)
                                                            .isCenterCrop(true)
                                                            .isCircle(true)
                                                            .placeholder(R.drawable.fill_info_header)
                                                            .imageView(helper.getView(R.id.iv))
                                                            .build()
                                            )

                                    helper.setText(R.id.titleTv, printNoNull(item.name))
                                    helper.setText(R.id.contentTv, printNoNull(item.content))
                                    helper.setText(R.id.timeTv, printNoNull(item.create_time))
                                }
                            }
                        } else {
                            ToastUtils.showShort("数据出错")
                        }
                    }
                })
    }

    /**
     * Returns the layout resource for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_supply_detail
    }

    /**
     * Sends the favourite request for id. On status 1 the detail is reloaded after a 1000 ms delay
     * through mHandler. Any other status, and the body of any error, shows nothing here; errors go
     * to the shared rxErrorHandler.
     */
    fun Market_goods_fav() {
        var mModel = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
        mModel.Market_supply_fav(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<Market_supply_favResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: Market_supply_favResponse) {
                        if (response.status   == 1) {
                            // The delay posts to mHandler, so netData runs on the handler's thread
                            // once the second has passed.
                            mHandler.postDelayed({ netData() }, 1000)
                        }
                    }
                })
    }

    /**
     * Follow needs the publisher's app_user_id from a loaded response. An empty id, or an
     * exception while reading it, shows a toast and sends no request.
     */
    fun Marketattention() {
        try {
            if (StringUtils.isEmpty(mMarketsupply_detailResponse.data.app_user_id)) {
                ToastUtils.showShort("数据获取失败")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据获取失败")
            return
        }

        var mModel = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
        // Uses the same io, retry and loader pipeline as netData, keyed by the publisher id, not
        // the supply id.
        mModel.Marketattention(mMarketsupply_detailResponse.data.app_user_id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MarketattentionResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: MarketattentionResponse) {
                        if (response.status   == 1) {
                            // On status 1 the detail is reloaded at once, with no delay, so
                            // guanzuIv switches icon.
                            netData()
                        }else if (response.status   == 2) {
                            // status 2 is silently ignored
                        } else {
                            // Any status other than 1 or 2 shows the server's info when it is
                            // present, or a fixed fallback message.
                            if (!StringUtils.isEmpty(response.info)) ToastUtils.showShort(response.info)
                            else ToastUtils.showShort("数据错误")
                        }
                    }
                })
    }

    companion object {
        /**
         * Starts this screen with the supply id under the "id" key that initData reads.
         */
        fun startMarketSupplyDetailActivity(
                context: Context,
                id: String
        ) {
            context.startActivity(
                    Intent(context, MarketSupplyDetailActivity::class.java)
                            .putExtra("id",id)
            )
        }
    }
}
