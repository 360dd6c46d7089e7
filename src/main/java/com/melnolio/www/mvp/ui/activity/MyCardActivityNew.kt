/*
 * Shows and manages the user's card page. One card request fills a header view placed inside the
 * photo RecyclerView, the nested article and product lists, and a rendered card style. initData
 * wires the click listeners and builds the header views and adapters before starting the card
 * request, because the response handler writes into them. The last response is kept in
 * cardResponse, which later click handlers and the completion bottom sheet read. A voice clip
 * named in the response is downloaded to one fixed file and played by a MediaPlayer that is
 * replaced on each play and released in onDestroy.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.internal.FlowLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.DisplayAdapter
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.DownloadListener
import com.melnolio.www.app.net.response.AdgetposterResponse
import com.melnolio.www.app.net.response.MarketgoodsDetailResponse
import com.melnolio.www.app.net.response.card_showStyleResponse
import com.melnolio.www.app.utils.CardShowStyleUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LogUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyCardPresenter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener: every view wired with setOnClickListener(this), in the activity
 * layout or in the inflated header, is routed to onClick by its id.
 */
class MyCardActivityNew : BaseActivity<MyCardPresenter>(), IView, View.OnClickListener {

    /**
     * These lateinit views are assigned in initDisplayRv from the inflated header, except where
     * noted, so reading one before initData has run throws UninitializedPropertyAccessException.
     */
    lateinit var cardImage: CardView
    lateinit var llType6: LinearLayout
    lateinit var llBottom: LinearLayout
    lateinit var llContent: LinearLayout
    lateinit var ll_show: LinearLayout
    lateinit var llHeader_display: LinearLayout
    lateinit var llVoice: LinearLayout
    lateinit var llEmpty: LinearLayout
    lateinit var iv_head: ImageView
    lateinit var iv60: ImageView
    lateinit var iv80: ImageView
    lateinit var ivEnd: ImageView
    lateinit var personSetActivityPlayBt: ImageView
    lateinit var progress: ProgressBar
    lateinit var tvName: TextView
    lateinit var tvCompany: TextView
    lateinit var tvPercent: TextView
    lateinit var tvMyDecs: TextView
    lateinit var tvTip: TextView
    lateinit var tv_zw: TextView
    lateinit var tv_add: TextView
    lateinit var tv_add_video: TextView
    lateinit var tv_add_vr: TextView
    lateinit var tv_add_display: TextView
    lateinit var tvDisplay: TextView

    lateinit var tv_add_product: TextView
    lateinit var tvProduct: TextView

    lateinit var tvVideo: TextView
    lateinit var tvVr: TextView
    lateinit var tv_my: TextView
    /**
     * The header's separator view. Local variables named view in initDisplayRv, updateTabLabel and
     * showDialog shadow it. Only code outside their scope, or written as this.view, reaches this
     * field.
     */
    lateinit var view: View
    lateinit var flowLayout: FlowLayout
    lateinit var llEmptyDisplay: LinearLayout
    lateinit var llEmptyVideo: LinearLayout
    lateinit var llEmptyVr: LinearLayout
    lateinit var ivVideo: ImageView
    lateinit var ivVr: ImageView
    lateinit var rlVideoContent: RelativeLayout
    lateinit var rlVRContent: RelativeLayout
    /**
     * Created empty in initDisplayRv with the whole card header as its header view, so the header
     * scrolls together with the photos. showView dereferences it with !!, so showView must not run
     * before initDisplayRv.
     */
    var diaplayAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    /**
     * The starting instance is never prepared. dialogPlay releases whatever instance is current
     * and creates a fresh one for each play, and onDestroy releases the last one.
     */
    var player: MediaPlayer = MediaPlayer()
    /**
     * Overwritten from the response's pic field on each showView call, even when that field is
     * empty.
     */
    var iamgeHeadUrl = ""
    /**
     * Set to true after each successful card response. No code in this class sets it back to
     * false.
     */
    var isFirst = false
    /**
     * Created in initData on the main thread. The download listener posts its UI changes through
     * it, so they run on the main thread.
     */
    lateinit var handler: Handler
    /**
     * Holds the latest card response. It is stored before the status check, so it can hold a
     * failed response. onClick reads it with !! for the VR and video rows, and showDialog checks
     * its status itself.
     */
    var cardResponse: card_showStyleResponse? = null
    /**
     * Only CardStyle adds its subscription here. Adgetposter's subscription is not tracked.
     */
    private val cardDisposables = CompositeDisposable()

    override fun onDestroy() {
        // Disposing the card request first stops a late onNext from writing into the views of a
        // destroyed activity. The player is released afterwards.
        cardDisposables.clear()
        player.release()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        // Returns the layout resource id. The base class makes it the content view before initData
        // runs, which is why the findViewById calls in initData succeed.
        return R.layout.activity_my_card_new
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("名片管理")
        findViewById<TextView>(R.id.textRight).text = "名片预览"
        // The right-hand title action opens the card preview through Adgetposter.
        findViewById<TextView>(R.id.textRight).setOnClickListener { Adgetposter() }

        // viewBar is the placeholder that ImmersionBar sizes to the status bar height.
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()

        // Must be created before CardStyle, because the download listener that showView builds
        // posts its work through this handler.
        handler = Handler()
        findViewById<TextView>(R.id.mpys).setOnClickListener(this)
        findViewById<TextView>(R.id.wdxc).setOnClickListener(this)
        findViewById<TextView>(R.id.ewm).setOnClickListener(this)
        findViewById<TextView>(R.id.fxsz).setOnClickListener(this)
        findViewById<TextView>(R.id.grxx).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMusic).setOnClickListener(this)
        // CardStyle's response handler writes into the views and adapters that initDisplayRv
        // creates, so they must exist before a response can arrive.
        initDisplayRv()
        CardStyle()
    }

    private fun initDisplayRv() {
        // rvDisplay is the outer vertical list. Every other card section lives in its header, and
        // its rows are the photos.
        findViewById<RecyclerView>(R.id.rvDisplay).layoutManager = LinearLayoutManager(this)

        // Inflated with a null parent, so the root's layout params are dropped. The view is later
        // attached as the adapter header.
        val view = LayoutInflater.from(this).inflate(R.layout.header_rv_card, null)
        llEmptyDisplay = view.findViewById<LinearLayout>(R.id.llEmptyDisplay)
        llHeader_display = view.findViewById<LinearLayout>(R.id.llHeader_display)
        ll_show = view.findViewById<LinearLayout>(R.id.ll_show)
        llVoice = view.findViewById<LinearLayout>(R.id.llVoice)
        llEmpty = view.findViewById<LinearLayout>(R.id.llEmpty)
        llContent = view.findViewById<LinearLayout>(R.id.llContent)
        // this.view is needed because the local variable named view shadows the field.
        this.view = view.findViewById(R.id.view)
        llEmptyVideo = view.findViewById<LinearLayout>(R.id.llEmptyVideo)
        llEmptyVr = view.findViewById<LinearLayout>(R.id.llEmptyVr)
        llType6 = view.findViewById<LinearLayout>(R.id.llType6)
        llBottom = view.findViewById<LinearLayout>(R.id.llBottom)
        llEmptyArticle = view.findViewById<LinearLayout>(R.id.llEmptyArticle)
        tvDisplay = view.findViewById<TextView>(R.id.tvDisplay)
        ivVr = view.findViewById<ImageView>(R.id.ivVr)
        ivVideo = view.findViewById<ImageView>(R.id.ivVideo)
        tvVr = view.findViewById<TextView>(R.id.tvVr)
        tv_add_display = view.findViewById<TextView>(R.id.tv_add_display)
        rlVRContent = view.findViewById<RelativeLayout>(R.id.rlVRContent)
        rlVideoContent = view.findViewById<RelativeLayout>(R.id.rlVideoContent)
        tvVideo = view.findViewById<TextView>(R.id.tvVideo)
        tvMyDecs = view.findViewById<TextView>(R.id.tvMyDecs)
        tv_my = view.findViewById<TextView>(R.id.tv_my)
        tvTip = view.findViewById<TextView>(R.id.tvTip)
        ivEnd = view.findViewById<ImageView>(R.id.ivEnd)
        iv80 = view.findViewById<ImageView>(R.id.iv80)
        iv60 = view.findViewById<ImageView>(R.id.iv60)
        iv_head = view.findViewById<ImageView>(R.id.iv_head)
        personSetActivityPlayBt = view.findViewById<ImageView>(R.id.personSetActivityPlayBt)
        progress = view.findViewById<ProgressBar>(R.id.progress)
        tvPercent = view.findViewById<TextView>(R.id.tvPercent)
        tvCompany = view.findViewById<TextView>(R.id.tvCompany)
        tv_add_video = view.findViewById<TextView>(R.id.tv_add_video)
        tv_add_vr = view.findViewById<TextView>(R.id.tv_add_vr)
        tv_zw = view.findViewById<TextView>(R.id.tv_zw)
        tvName = view.findViewById<TextView>(R.id.tvName)
        tv_add = view.findViewById<TextView>(R.id.tv_add)
        flowLayout = view.findViewById<FlowLayout>(R.id.flowLayout)
        cardImage = view.findViewById<CardView>(R.id.cardImage)
        tvArticles = view.findViewById<TextView>(R.id.tvArticles)
        tv_add_article = view.findViewById<TextView>(R.id.tv_add_article)
        rvArticle = view.findViewById<RecyclerView>(R.id.rvArticle)
        llEmptyProduct = view.findViewById<LinearLayout>(R.id.llEmptyProduct)
        rvProduct = view.findViewById<RecyclerView>(R.id.rvProduct)
        tv_add_product = view.findViewById<TextView>(R.id.tv_add_product)
        tvProduct = view.findViewById<TextView>(R.id.tvProduct)

        tvCardShow = view.findViewById<TextView>(R.id.tvCardShow)

        // The card-show entry is visible only when the stored USER string equals this fixed value.
        // An empty or different value hides it.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER")) && SPUtils.getInstance().getString("USER") == "13000000000") {
            tvCardShow.visibility = View.VISIBLE
        } else {
            tvCardShow.visibility = View.GONE
        }

        // All of these header views report to onClick, which tells them apart by id.
        tv_add_article.setOnClickListener(this)
        tvProduct.setOnClickListener(this)
        tv_add_product.setOnClickListener(this)
        tvArticles.setOnClickListener(this)
        tv_my.setOnClickListener(this)
        tv_add.setOnClickListener(this)
        ll_show.setOnClickListener(this)

        tvVideo.setOnClickListener(this)
        tv_add_video.setOnClickListener(this)
        rlVideoContent.setOnClickListener(this)
        rlVRContent.setOnClickListener(this)
        tv_add_vr.setOnClickListener(this)
        tvVr.setOnClickListener(this)
        tv_add_display.setOnClickListener(this)
        tvDisplay.setOnClickListener(this)
        personSetActivityPlayBt.setOnClickListener(this)
        // Both helpers set layout managers and adapters on rvArticle and rvProduct, so they must
        // run after those views are found above.
        initArticleList()
        initProductList()
        // The list starts empty. showView later swaps in the response's photos with setNewData.
        val list: MutableList<String> = ArrayList<String>()
        diaplayAdapter = DisplayAdapter(list)
        // The header is attached before the adapter is set on rvDisplay, so the first layout pass
        // already includes it.
        diaplayAdapter!!.addHeaderView(view)
        findViewById<RecyclerView>(R.id.rvDisplay).adapter = diaplayAdapter
    }

    lateinit var tvArticles: TextView
    /**
     * tvEnd and llEnd come from the article footer inflated in initArticleList, not from the card
     * header.
     */
    lateinit var tvEnd: TextView
    lateinit var llEnd: LinearLayout
    lateinit var llEmptyArticle: LinearLayout
    lateinit var rvArticle: RecyclerView

    lateinit var tv_add_article: TextView
    lateinit var mArticleAdapter: BaseItemDraggableAdapter<card_showStyleResponse.DataBean.ArticleBean,
            BaseViewHolder>

    lateinit var llEmptyProduct: LinearLayout
    lateinit var rvProduct: RecyclerView
    lateinit var productAdapter: BaseQuickAdapter<MarketgoodsDetailResponse.HotListBean, BaseViewHolder>

    lateinit var tvCardShow: TextView

    /**
     * Sets up the product strip as a horizontal list with an empty adapter. showView fills it from
     * goods_list.
     */
    private fun initProductList() {
        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        rvProduct.layoutManager = llm

        val list: MutableList<MarketgoodsDetailResponse.HotListBean> = ArrayList()
        productAdapter = ProductAdapter(list)
        rvProduct.adapter = productAdapter
    }

    private fun initArticleList() {

        // Inflates the footer row that offers to add more articles. showView shows or hides llEnd
        // inside it, so the footer itself stays attached.
        var view: View = LayoutInflater.from(this).inflate(R.layout.item_my_article_end, null)
        tvEnd = view.findViewById(R.id.tvEnd)
        llEnd = view.findViewById(R.id.llEnd)
        // Gathers the ids of the articles the adapter holds at click time and passes them with
        // jump_type 1. It always reflects the latest setNewData.
        tvEnd.setOnClickListener {
            //跳转我的文章，并携带当前
            val ids = ArrayList<Int>()
            // For example, three listed articles with ids 4, 9 and 12 produce ids [4, 9, 12].
            for (i in 0 until mArticleAdapter.data.size) {
                ids.add(mArticleAdapter.data[i].id)
            }
            startActivity(Intent(this, ArticleActivity::class.java)
                    .putExtra("jump_type", 1)
                    .putExtra("ids", ids))
        }
        rvArticle.layoutManager = LinearLayoutManager(this)
        val list: MutableList<card_showStyleResponse.DataBean.ArticleBean> = ArrayList()
        mArticleAdapter = ArticleAdapter(list)
        mArticleAdapter.addFooterView(view)
        rvArticle.adapter = mArticleAdapter
    }

    override fun obtainPresenter(): MyCardPresenter? {
        // Builds the presenter from the application component held by this context.
        return MyCardPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Both are empty, so the showLoading and hideLoading hooks in the request chains show no UI.
     */
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            0 -> {
            }
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread. Only the REFRESH_MYCARDINF action reloads the page, and any other
     * action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: BaseEvent) {
        if ("REFRESH_MYCARDINF" == event.action) {
            // Re-runs the whole card request, which rebuilds every section of the page from the
            // new response.
            CardStyle()
        }
    }

    fun Adgetposter() {
        val uid = SPUtils.getInstance().getString("uid")
        // The request is subscribed on io and retried according to the RetryWithDelay constants.
        // The later subscribeOn(main) makes doOnSubscribe run on the main thread, and results are
        // observed on the main thread.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .Adgetposter(uid)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<AdgetposterResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: AdgetposterResponse) {
                        // Status 1 launches a mini program using the user name and path from the
                        // server. Status 2 takes no action. Any other status shows the server's
                        // info text.
                        if (response.status == 1) {
                            // A new IWXAPI is created on each tap, and sendReq hands the launch
                            // request to the WeChat client.
                            val api: IWXAPI = WXAPIFactory.createWXAPI(this@MyCardActivityNew, "YOUR_WX_APP_ID")
                            val req = WXLaunchMiniProgram.Req()
                            req.userName = response.data.getUserName()
                            req.path = response.data.getPath()

                            /** 可选打开 开发版，体验版和正式版   */
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            api.sendReq(req)
                        } else if (response.status == 2) {

                        } else {
                            ToastUtils.showShort(response.info.toString())
                        }
                    }
                })
    }

    /**
     * Fetches the card for the stored uid and renders it. The subscription is added to
     * cardDisposables so that onDestroy can dispose it. Failed requests are retried before the
     * error handler sees them.
     */
    private fun CardStyle() {
        val uid = SPUtils.getInstance().getString("uid")
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .card_showStyle(uid.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .doOnSubscribe { cardDisposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<card_showStyleResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(_response: card_showStyleResponse) {
                        // This call runs on every response, before any status check, so it runs
                        // for failed responses too.
                        removeFirstView()
                        // Stored before the status check, so the VR and video rows in onClick read
                        // whichever response came last.
                        cardResponse = _response
                        if (1 == _response.status) {
                            showView(_response)
                            isFirst = true
                            //根据名片样式展示
                            val bitmap = CardShowStyleUtils.buildCardShowStyle(this@MyCardActivityNew, _response)
                            if (bitmap != null) {
                                // Type 6 renders into llType6 and hides cardImage and the bottom
                                // bar. Every other type does the reverse.
                                if (_response.type == 6) {
                                    cardImage.visibility = View.GONE
                                    llType6.visibility = View.VISIBLE
                                    llBottom.visibility = View.GONE
                                    // Clearing the container first keeps repeated refreshes from
                                    // stacking several card views.
                                    llType6.removeAllViews()
                                    llType6.addView(bitmap)
                                } else {
                                    llBottom.visibility = View.VISIBLE
                                    llType6.visibility = View.GONE
                                    cardImage.visibility = View.VISIBLE
                                    cardImage.removeAllViews()
                                    cardImage.addView(bitmap)
                                }
                            }
                        } else {
                            ToastUtils.showShort(_response.info)
                        }
                    }
                })
    }

    fun showView(response: card_showStyleResponse) {
        iamgeHeadUrl = response.data.pic
        // The avatar loads only when pic is non-empty. Otherwise iv_head keeps whatever image it
        // already showed.
        if (!StringUtils.isEmpty(response.data.pic)) {
            ArtUtils.obtainAppComponentFromContext(this).imageLoader()
                    .loadImage(this, ImageConfigImpl
                            .builder()
                            .url(response.data.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.image_empty00)
                            .imageView(iv_head)
                            .build())
        }
        tvName.text = printNoNull(response.data.name)
        // The company is appended after a " | " separator only when it is non-empty. With no
        // company, tvCompany keeps its previous text.
        if (!TextUtils.isEmpty(response.data.company_name)) {
            tvCompany.text = printNoNull(" | " + response.data.company_name)
        }
        tv_zw.text = response.data.position.toString()

        //完成度
        tvPercent.text = response.data.percent.toString() + "%"
        progress.progress = response.data.percent
        if (response.data.percent >= 60) {
            iv60.setImageResource(R.drawable.icon_info_complete)
        } else {
            iv60.setImageResource(R.drawable.icon_info_no_complete)
        }
        if (response.data.percent >= 80) {
            iv80.setImageResource(R.drawable.icon_info_complete)
        } else {
            iv80.setImageResource(R.drawable.icon_info_no_complete)
        }
        if (response.data.percent == 100) {
            ivEnd.setImageResource(R.drawable.icon_info_complete)
        } else {
            ivEnd.setImageResource(R.drawable.icon_info_no_complete)
        }
        tvTip.text = printNoNull(response.data.better_than_str)
        // show_add_now 1 shows the empty prompt and hides the intro content and its edit link. Any
        // other value renders tags, introduction and voice.
        if (response.data.show_add_now == 1) {
            llEmpty.visibility = View.VISIBLE
            llContent.visibility = View.GONE
            tv_my.visibility = View.GONE
        } else {
            tv_my.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
            llContent.visibility = View.VISIBLE
            val list = response.data.tags
            // updateTabLabel may show the shared separator. The voice branch below runs afterwards
            // and sets it again, so the voice check decides the separator's final visibility.
            updateTabLabel(list)
            //显示非空
            if (!TextUtils.isEmpty(response.data.introduction)) {
                tvMyDecs.text = response.data.introduction
                tvMyDecs.visibility = View.VISIBLE
            } else {
                tvMyDecs.visibility = View.GONE
            }
            //显示语音
            if (!StringUtils.isEmpty(response.data.voice)) {
                view.visibility = View.VISIBLE
                llVoice.visibility = View.VISIBLE

                ArtUtils.obtainAppComponentFromContext(this).imageLoader()
                        .loadImage(this, ImageConfigImpl
                                .builder()
                                .url(response.data.pic)
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(findViewById<ImageView>(R.id.ivMyImage))
                                .build())
                //加载音频
                val voiceUrl = response.data.voice
                // Each refresh downloads to the same voice path, replacing the earlier file. The
                // spinner row is shown on start, hidden 100 ms after finish, and hidden with a
                // toast on failure.
                downFile(voiceUrl, getVoicePath(), object : DownloadListener {
                    override fun onStart() {
                        handler.post { findViewById<RelativeLayout>(R.id.personSetActivityRecordingWaitProgressLL).visibility = View.VISIBLE }
                    }

                    override fun onProgress(progress: Int) {
                        LogUtils.LogE(localClassName, "音频下载进度：$progress")
                    }

                    override fun onFinish(path: String) {
                        handler.postDelayed({
                            findViewById<RelativeLayout>(R.id.personSetActivityRecordingWaitProgressLL).visibility = View.GONE
                            LogUtils.LogE(localClassName, "音频下载结束")
                        }, 100)
                    }

                    override fun onFail(errorInfo: String) {
                        handler.post {
                            ToastUtils.showShort("音频下载失败")
                            LogUtils.LogE(localClassName, "音频下载失败")
                            findViewById<RelativeLayout>(R.id.personSetActivityRecordingWaitProgressLL).visibility = View.GONE
                        }
                    }
                })
            } else {
                view.visibility = View.GONE
                llVoice.visibility = View.GONE
            }
        }
        //显示视频
        if (TextUtils.isEmpty(response.data.video)) {
            llEmptyVideo.visibility = View.VISIBLE
            rlVideoContent.visibility = View.GONE
            tvVideo.visibility = View.GONE
        } else {
            llEmptyVideo.visibility = View.GONE
            tvVideo.visibility = View.VISIBLE
            rlVideoContent.visibility = View.VISIBLE
            // CenterCrop runs before the 6 dp rounding, so the rounded corners fall on the cropped
            // image.
            Glide.with(this)
                    .load(response.data.video_pic)
                    .apply(RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, this).toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.image_empty00))
                    .into(ivVideo)
        }

        //显示VR
        if (!TextUtils.isEmpty(response.data.vr_pic) && !TextUtils.isEmpty(response.data.vr_url)) {
            llEmptyVr.visibility = View.GONE
            rlVRContent.visibility = View.VISIBLE
            tvVr.visibility = View.VISIBLE
            Glide.with(this)
                    .load(response.data.vr_pic)
                    .apply(RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, this).toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.image_empty00))
                    .into(ivVr)
        } else {
            llEmptyVr.visibility = View.VISIBLE
            rlVRContent.visibility = View.GONE
            tvVr.visibility = View.GONE
        }

        //显示图片
        if (response.data.photos.size == 0) {
            llEmptyDisplay.visibility = View.VISIBLE
            tvDisplay.visibility = View.GONE
            diaplayAdapter!!.setNewData(ArrayList())
        } else {
            tvDisplay.visibility = View.VISIBLE
            llEmptyDisplay.visibility = View.GONE
            diaplayAdapter!!.setNewData(response.data.photos)
        }

        //显示文章
        if (response.data.article_list.size == 0) {
            rvArticle.visibility = View.GONE
            llEmptyArticle.visibility = View.VISIBLE
            tvArticles.visibility = View.GONE
            llEnd.visibility = View.GONE
        } else {
            rvArticle.visibility = View.VISIBLE
            llEmptyArticle.visibility = View.GONE
            tvArticles.visibility = View.VISIBLE
            mArticleAdapter.setNewData(response.data.article_list)

            // The footer text shows the count out of 6. For example, three articles give 3/6.
            tvEnd.text = "+继续添加（" + response.data.article_list.size + "/6）"

            // The add-more footer appears only for 1 to 5 articles. At 6 or more it is hidden.
            if (1 <= response.data.article_list.size && response.data.article_list.size < 6) {
                llEnd.visibility = View.VISIBLE
            } else {
                llEnd.visibility = View.GONE
            }
        }

        //显示产品
        if (response.data.goods_list.size == 0) {
            rvProduct.visibility = View.GONE
            llEmptyProduct.visibility = View.VISIBLE
            tvProduct.visibility = View.GONE
        } else {
            rvProduct.visibility = View.VISIBLE
            llEmptyProduct.visibility = View.GONE
            tvProduct.visibility = View.VISIBLE
            productAdapter.setNewData(response.data.goods_list)
        }
    }

    /**
     * Starts an asynchronous download of url into path and reports through the listener.
     */
    fun downFile(url: String, path: String, downloadListener: DownloadListener) {
        // An empty URL returns at once, without calling any listener method, so the spinner is
        // never shown.
        if (url.isEmptyStr()) {
            return
        }
        val repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
        com.blankj.utilcode.util.LogUtils.e("下载文件：$url")
        // enqueue returns immediately. The callback built from the listener and path handles the
        // result.
        repository.downloadFile(url).enqueue(DownloadCallback(downloadListener, path))
    }

    /**
     * Ensures that the ROOT_PATH directory exists and returns the one fixed voice file inside it.
     */
    private fun getVoicePath(): String {
        val file = File(Constant.FilePath.ROOT_PATH)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The file name is appended directly to ROOT_PATH, so ROOT_PATH must end with a path
        // separator.
        return "${Constant.FilePath.ROOT_PATH}voice.wav"
    }

    override fun onClick(v: View?) {
        // v!! throws if the view is null. Ids without a branch fall through with no action.
        when (v!!.id) {
            R.id.ewm -> startActivity(Intent(this, EssentialWXCodeActivity::class.java))
            R.id.fxsz -> ShareCardSetActivity.startShareCardSetActivity(this)
            R.id.grxx -> startActivity(Intent(this, EssentialInfoActivity::class.java))
            R.id.wdxc -> startActivity(Intent(this, MyAlbumActivity::class.java))
            R.id.mpys -> CardShowStyleEditActivity.startCardShowStyleEditActivity(this, 0)
            // Plays whatever file is at the voice path now, which may come from an earlier
            // download if the latest one has not finished.
            R.id.personSetActivityPlayBt -> dialogPlay(File(getVoicePath()))
            R.id.tv_my, R.id.tv_add -> startActivity(Intent(this, PersonSetActivity::class.java))
            R.id.ll_show -> showDialog()
            R.id.tvDisplay, R.id.tv_add_display -> startActivity(Intent(this, ShowDisplayActivity::class.java))
            R.id.tvVr, R.id.tv_add_vr -> startActivity(Intent(this, EditVrActivity::class.java))
            R.id.tvVideo, R.id.tv_add_video -> {
                // Video upload is gated by getIsV. Without it, ProjectUtils shows a dialog instead
                // of opening the upload screen.
                if (!ProjectSPUtils.getIsV()) {
                    ProjectUtils.showRenZhengDialg(this)
                } else {
                    UploadVideoActivity.startUploadVideoActivity(this)
                }
            }
            // Both rows dereference cardResponse with !!. showView makes their containers visible
            // only after cardResponse has been set.
            R.id.rlVRContent -> MyWebViewActivity.startMyWebViewActivity(this, "VR展示", cardResponse!!.data.vr_url)
            R.id.rlVideoContent -> VideoPlayActivity.startVideoPlayActivity(this, cardResponse!!.data.video_pic, cardResponse!!.data.video)
            R.id.ivMusic -> MusicListActivity.startMusicListActivity(this)

            // Opens the article picker with an empty id list. The footer link in initArticleList
            // passes the current ids instead.
            R.id.tv_add_article -> startActivity(Intent(this, ArticleActivity::class.java)
                    .putExtra("jump_type", 1)
                    .putExtra("ids", arrayListOf<Int>()))

            R.id.tvArticles -> startActivity(Intent(this, MyArticleActivity::class.java))
            // The product title and the empty-state add link both open the same goods settings
            // screen.
            R.id.tvProduct, R.id.tv_add_product -> startActivity(Intent(this, GoodsSettingIndexActivity::class.java))
        }
    }

    /**
     * Swaps the play button for the playing row and then plays the file from the start.
     */
    private fun dialogPlay(file: File) {
        com.blankj.utilcode.util.LogUtils.e("播放文件：${file.absolutePath}")
        personSetActivityPlayBt.visibility = View.GONE
        findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.VISIBLE
        try {
            // Releasing and replacing the player lets a repeated tap restart playback instead of
            // failing on a player that is already in use.
            player.release()
            player = MediaPlayer()
            // The stream is closed as soon as setDataSource returns. MediaPlayer allows the
            // descriptor to be closed at that point.
            FileInputStream(file).use { fis -> player.setDataSource(fis.fd) }
            // prepare is synchronous, so duration is valid when it is read below.
            player.prepare()
            player.isLooping = false
            player.start()
            // On completion, the play button returns and the player is stopped and reset. The
            // instance is kept for release on the next play or in onDestroy.
            player.setOnCompletionListener {
                try {
                    findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
                    personSetActivityPlayBt.visibility = View.VISIBLE
                    player.stop()
                    player.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                // Shows the total length through formatTime. For example, 75000 ms is shown as
                // 1:15.
                findViewById<TextView>(R.id.personSetActivityPlayingTv).text = "${formatTime(player.duration.toLong())}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("播放失败")
            findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
            personSetActivityPlayBt.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces all tag chips. An empty string adds no chip, and hides the flow layout and
     * separator only while no chip has been added. With no tags at all, only the old chips are
     * removed.
     */
    fun updateTabLabel(tags: List<String>) {
        // Old chips are removed first, so each refresh replaces the tags instead of adding to
        // them.
        flowLayout.removeAllViews()
        for (s in tags) {
            if (StringUtils.isEmpty(s)) {
                // For example, tags ["", "A"] first hide the layout and then show it again for
                // "A". Tags ["A", ""] stay visible, because one chip already exists.
                if (flowLayout.childCount == 0) {
                    flowLayout.visibility = View.GONE
                    view.visibility = View.GONE
                }
                continue
            }
            flowLayout.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            // This local view shadows the separator field, which the lines above still refer to.
            val view = LayoutInflater.from(this).inflate(R.layout.item_label_can_del, null)
            val tv = view.findViewById<TextView>(R.id.tv)
            view.findViewById<ImageView>(R.id.iv_del).visibility = View.GONE
            tv.text = s
            // The color pair is fetched for each chip. Index 0 is the background color and index 1
            // is the text color.
            val tagLableColor = ProjectUtils.getTagLableColor()
            tv.setBackgroundColor(tagLableColor[0])
            tv.setTextColor(tagLableColor[1])
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            flowLayout.addView(view)
        }
    }

    /**
     * Formats a millisecond count as total minutes and seconds, so 75000 ms prints "1:15".
     */
    fun formatTime(ms: Long): String {
        // Minutes do not wrap into hours. For example, 3725000 ms gives 62:05.
        return String.format("%d:%02d", ms / 60000, ms / 1000 % 60)
    }

    /**
     * Completion guide in a bottom sheet. Does nothing while cardResponse is null. With a non-1
     * status, the sheet opens with the layout's default content.
     */
    fun showDialog() {
        if (cardResponse == null) return
        // A fresh sheet view is inflated on each call. The sheet appears only when
        // bottomDialogShow runs at the end.
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_mp_wzd, null)
        val dialog = CardBottomDialog(this, view)
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dialog.disDialog() }
        if (cardResponse!!.status == 1) {
            val tvPercent = view.findViewById<TextView>(R.id.tvPercent)
            tvPercent.text = cardResponse!!.data.percent.toString() + "%"
            val tvTip = view.findViewById<TextView>(R.id.tvTip)
            tvTip.text = cardResponse!!.data.better_than_str
            val title = view.findViewById<TextView>(R.id.title)
            title.text = cardResponse!!.data.title
            val desc = view.findViewById<TextView>(R.id.desc)
            desc.text = cardResponse!!.data.desc
            val tvIntro = view.findViewById<TextView>(R.id.tvIntro)
            val ivIntro = view.findViewById<ImageView>(R.id.ivIntro)
            val ivVideo = view.findViewById<ImageView>(R.id.ivVideo)
            val ivVR = view.findViewById<ImageView>(R.id.ivVR)
            val ivArticle = view.findViewById<ImageView>(R.id.ivArticle)
            val ivPic = view.findViewById<ImageView>(R.id.ivPic)
            val tvAlbum = view.findViewById<TextView>(R.id.tvAlbum)
            val tvVideo = view.findViewById<TextView>(R.id.tvVideo)
            val tvArticle = view.findViewById<TextView>(R.id.tvArticle)
            val tvPic = view.findViewById<TextView>(R.id.tvPic)
            val tvVR = view.findViewById<TextView>(R.id.tvVR)
            //我的相册
            val ivAlbum = view.findViewById<ImageView>(R.id.ivAlbum)
            //我的名片
            val tvCard = view.findViewById<TextView>(R.id.tvCard)
            val ivCard = view.findViewById<ImageView>(R.id.ivCard)
            //产品
            val tvProduct = view.findViewById<TextView>(R.id.tvProduct)
            val ivProduct = view.findViewById<ImageView>(R.id.ivProduct)

            val progress = view.findViewById<ProgressBar>(R.id.progress)
            val iv60 = view.findViewById<ImageView>(R.id.iv60)
            val iv80 = view.findViewById<ImageView>(R.id.iv80)
            val ivEnd = view.findViewById<ImageView>(R.id.ivEnd)
            // Uses the same milestone thresholds as showView: 60 and 80 are inclusive, and the end
            // icon needs exactly 100.
            progress.progress = cardResponse!!.data.percent
            if (cardResponse!!.data.percent >= 60) {
                iv60.setImageResource(R.drawable.icon_info_complete)
            } else {
                iv60.setImageResource(R.drawable.icon_info_no_complete)
            }
            if (cardResponse!!.data.percent >= 80) {
                iv80.setImageResource(R.drawable.icon_info_complete)
            } else {
                iv80.setImageResource(R.drawable.icon_info_no_complete)
            }
            if (cardResponse!!.data.percent == 100) {
                ivEnd.setImageResource(R.drawable.icon_info_complete)
            } else {
                ivEnd.setImageResource(R.drawable.icon_info_no_complete)
            }
            ivIntro.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew, PersonSetActivity::class.java))
                dialog.disDialog()
            }
            ivAlbum.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew, MyAlbumActivity::class.java))
                dialog.disDialog()
            }
            ivCard.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew, EssentialInfoActivity::class.java))
                dialog.disDialog()
            }
            ivVideo.setOnClickListener {
                // The sheet is dismissed before the getIsV check, so it closes whether the upload
                // screen or the dialog follows.
                dialog.disDialog()
                if (!ProjectSPUtils.getIsV()) {
                    ProjectUtils.showRenZhengDialg(this)
                } else {
                    UploadVideoActivity.startUploadVideoActivity(this)
                }
            }
            ivVR.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew, EditVrActivity::class.java))
                dialog.disDialog()
            }
            ivArticle.setOnClickListener {

                startActivity(Intent(this, ArticleActivity::class.java)
                        .putExtra("jump_type", 1)
                        .putExtra("ids", arrayListOf<Int>()))
            }
            ivPic.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew, ShowDisplayActivity::class.java))
                dialog.disDialog()
            }
            ivProduct.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew, GoodsSettingIndexActivity::class.java))
                dialog.disDialog()
            }

            // Each section flag goes through setStatus. For example, album_is_ok 1 disables
            // ivAlbum, so its click listener never fires.
            setStatus(tvIntro, ivIntro, cardResponse!!.data.intro_is_ok)
            setStatus(tvAlbum, ivAlbum, cardResponse!!.data.album_is_ok)
            setStatus(tvCard, ivCard, cardResponse!!.data.card_is_ok)
            setStatus(tvVideo, ivVideo, cardResponse!!.data.video_is_ok)
            setStatus(tvVR, ivVR, cardResponse!!.data.vr_is_ok)
            setStatus(tvArticle, ivArticle, cardResponse!!.data.article_is_ok)
            setStatus(tvPic, ivPic, cardResponse!!.data.photos_is_ok)
            setStatus(tvProduct, ivProduct, cardResponse!!.data.goods_is_ok)
        }

        dialog.bottomDialogShow()
    }

    /**
     * Status 0 shows the add icon and keeps the icon enabled. Any other value shows the complete
     * icon and disables it, which blocks its click.
     */
    fun setStatus(tvView: TextView, ivView: ImageView, status: Int) {
        if (status == 0) {
            tvView.setTextColor(resources.getColor(R.color.textFirst))
            ivView.setImageResource(R.drawable.icon_add)
            ivView.isEnabled = true
        } else {
            tvView.setTextColor(resources.getColor(R.color.textFour))
            ivView.setImageResource(R.drawable.icon_complete)
            ivView.isEnabled = false
        }
    }

    fun CardbasicInfo() {
    }

    companion object {
        /**
         * Starts this screen with no extras. Everything it shows comes from the card request made
         * in initData.
         */
        fun startMyCardActivity(mContext: Context) = mContext.startActivity(Intent(mContext, MyCardActivityNew::class.java))
    }


}
