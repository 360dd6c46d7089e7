/*
 * Loads the user's card templates from the server, previews the card for the chosen template and,
 * where a template allows it, a chosen background, then submits that choice. initData calls net(),
 * which stores the reply in `response`, marks the template whose id equals show_type, sets ssid
 * and calls refreshCardView("refresh"). Tapping a template in CardAdapter calls
 * refreshCardView("onClick"), which rebuilds the preview through CardShowStyleUtils and refills
 * BgAdapter. ssid and bgid are the shared state read by card_showStyleDone, which posts a refresh
 * event and closes the screen when the server accepts the choice. refreshCardView indexes
 * response.card, so it must only run after net() has stored a successful reply.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.CardShowStyleDoneResponse
import com.melnolio.www.app.net.response.CardShowStyleEditResponse
import com.melnolio.www.app.net.response.card_showStyleResponse
import com.melnolio.www.app.utils.CardShowStyleUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyCardPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

// 名片样式
class CardShowStyleEditActivity : BaseActivity<MyCardPresenter>(), IView {

    /**
     * Read from the "type" extra in initData, with 1 as the default when the extra is absent.
     */
    var cardType: Int = 0
    /**
     * Assigned to this activity in initData before net() runs, so the repository lookup and the
     * preview builder have a context.
     */
    lateinit var mContext: Context
    /**
     * Id of the chosen template as a string; while it is empty, card_showStyleDone shows a toast
     * and sends nothing.
     */
    var ssid = ""
    /**
     * Id of the chosen background; refreshCardView and the background click listener set it, and
     * card_showStyleDone sends it as it stands.
     */
    var bgid = ""
    /**
     * Starts as an empty instance and is replaced by the reply in net(); refreshCardView reads the
     * card list and profile data from it.
     */
    var response = CardShowStyleEditResponse()

    companion object {
        // Puts cardType under the "type" key that initData reads back.
        fun startCardShowStyleEditActivity(context: Context, cardType: Int) {
            val intent = Intent(context, CardShowStyleEditActivity::class.java)
            intent.putExtra("type", cardType)
            context.startActivity(intent)
        }
    }

    /**
     * Messages from the presenter layer are ignored here.
     */
    override fun handleMessage(message: Message) {

    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Binds the submit button, hides the background chooser and starts loading; the chooser stays
     * hidden until refreshCardView finds a template with is_bg equal to 1.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mContext = this
        cardType = intent.getIntExtra("type",1)
        setTitle("名片样式")
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            card_showStyleDone()
        }
        findViewById<LinearLayout>(R.id.chooseBgLL).visibility = View.GONE
        net()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_card_show_style_edit
    }

    /**
     * No presenter is created; this screen calls CommonRepository directly in net() and
     * card_showStyleDone.
     */
    override fun obtainPresenter(): MyCardPresenter? {
        return null
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)

    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    // Rebuilds the card preview for the chosen template; "refresh" restores the saved background
    fun refreshCardView(type: String){
        // Uses the last card whose isChoose is set; for flags [false, true, true], index ends at
        // 2. When no card is marked, index stays 0 and template 0 is previewed. An empty card list
        // makes response.card[0] throw.
        val size = response.card.size
        var index = 0
        for (i in 0 until size) {
            if (response.card[i].isChoose) {
                index = i
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView1).scrollToPosition(index)
        // A fresh bean is built on each call from the template's type and bgimg plus the profile
        // fields in response.data; the background listener below captures this bean and changes
        // it.
        val bean = card_showStyleResponse()
        bean.type = response.card[index].type
        bean.data = card_showStyleResponse.DataBean()
        bean.data.name = response.data.name
        bean.data.img = response.data.img
        bean.data.phone = response.data.phone
        bean.data.company_name = response.data.company_name
        bean.data.position = response.data.position
        bean.data.address = response.data.address
        bean.bgimg = response.card[index].bgimg
        // When the builder returns null, the preview on screen is left as it was.
        val cardView = CardShowStyleUtils.buildCardShowStyle(mContext, bean)
        if (cardView != null) {
            // Type 6 is drawn inside llType6 with llBottom and cardImage hidden; every other type
            // goes into cardImage. Clearing the container before adding keeps exactly one preview
            // in it.
            if (bean.type == 6) {
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llType6).visibility = View.VISIBLE
                findViewById<CardView>(R.id.cardImage).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llType6).removeAllViews()
                findViewById<LinearLayout>(R.id.llType6).addView(cardView)
            } else {
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llType6).visibility = View.GONE
                findViewById<CardView>(R.id.cardImage).visibility = View.VISIBLE
                findViewById<CardView>(R.id.cardImage).removeAllViews()
                findViewById<CardView>(R.id.cardImage).addView(cardView)
            }
        }


        // Only templates with is_bg equal to 1 get a background strip; the others hide chooseBgLL.
        if (response.card[index].is_bg == 1) {
            findViewById<LinearLayout>(R.id.chooseBgLL).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView2).layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // A new adapter is created on each call, so its click listener always edits the bean
            // built in this call.
            val bgAdapter = BgAdapter()
            // Clears every selection flag, marks the tapped background, copies its image and
            // colours into the bean, records bgid and redraws the preview.
            bgAdapter.setOnItemClickListener { _, _, position ->
                for (beanBg in bgAdapter.data) {
                    beanBg.isChoose = false
                }
                bgAdapter.data[position].isChoose = true
                bgAdapter.notifyDataSetChanged()
                bean.bgimg = bgAdapter.data[position].img
                bean.font_color = bgAdapter.data[position].font_color;
                bean.div_color = bgAdapter.data[position].div_color;
                bgid = "" + bgAdapter.data[position].id
                val cardView = CardShowStyleUtils.buildCardShowStyle(mContext, bean)
                if (cardView != null) {
                    if (bean.type == 6) {
                        findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llType6).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.cardImage).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llType6).removeAllViews()
                        findViewById<LinearLayout>(R.id.llType6).addView(cardView)
                    } else {
                        findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llType6).visibility = View.GONE
                        findViewById<CardView>(R.id.cardImage).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.cardImage).removeAllViews()
                        findViewById<CardView>(R.id.cardImage).addView(cardView)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.recyclerView2).adapter = bgAdapter
            // On the initial load, the background whose id equals show_type_bg is marked and
            // copied into the bean. When no id matches, nothing is marked, bgid keeps its earlier
            // value and the bean keeps the template's bgimg.
            if("refresh" == type && response.show_type != 6){
                for (beanBg in  response.card[index].bgdata) {
                    if (beanBg.id == response.show_type_bg) {
                        beanBg.isChoose = true
                        bgid = "" + beanBg.id
                        bean.bgimg = beanBg.img
                        bean.font_color = beanBg.font_color;
                        bean.div_color = beanBg.div_color;
                        break
                    }
                }
            } else {
                // After a template tap, or when show_type is 6, the first background becomes the
                // default; an empty bgdata list makes bgdata[0] throw.
                for (beanBg in  response.card[index].bgdata) {
                   beanBg.isChoose = false
                }
                 response.card[index].bgdata[0].isChoose = true
                 bgid = "" + response.card[index].bgdata[0].id
                 bean.font_color =  response.card[index].bgdata[0].font_color;
                 bean.div_color =  response.card[index].bgdata[0].div_color;
                 bean.bgimg =  response.card[index].bgdata[0].img;
            }
            // The data is handed over only after the flags are set, so the strip draws with the
            // selection already marked.
            bgAdapter.setNewData( response.card[index].bgdata)
            // The preview is rebuilt because the bean now holds the chosen background's image and
            // colours.
            val rebuiltCardView = CardShowStyleUtils.buildCardShowStyle(mContext, bean)
            if (rebuiltCardView != null) {
                if (bean.type == 6) {
                    findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llType6).visibility = View.VISIBLE
                    findViewById<CardView>(R.id.cardImage).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llType6).removeAllViews()
                    findViewById<LinearLayout>(R.id.llType6).addView(rebuiltCardView)
                } else {
                    findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
                    findViewById<CardView>(R.id.cardImage).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llType6).visibility = View.GONE
                    findViewById<CardView>(R.id.cardImage).removeAllViews()
                    findViewById<CardView>(R.id.cardImage).addView(rebuiltCardView)
                }
            }

        } else {
            findViewById<LinearLayout>(R.id.chooseBgLL).visibility = View.GONE
        }
    }

    // 提交
    private fun card_showStyleDone() {
        // Submitting without a chosen template only shows a toast.
        if (StringUtils.isEmpty(ssid)) {
            ToastUtils.showShort("请选择模板")
            return
        }
        // The user id is read from SharedPreferences under "uid".
        val uid = SPUtils.getInstance().getString("uid")

        val repos = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // The request runs on the io scheduler and is retried with the delay and count from
        // Constant. The second subscribeOn makes doOnSubscribe, and so showLoading, run on the
        // main thread. Results arrive on the main thread, and doFinally hides the dialog after
        // either success or error. Errors go to the app's rxErrorHandler.
        repos.card_showStyleDone(uid.toString(), ssid, bgid)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(
                object : ErrorHandleSubscriber<CardShowStyleDoneResponse>(
                    ArtUtils.obtainAppComponentFromContext(CardShowStyleEditActivity@ this)
                        .rxErrorHandler()
                ) {
                    override fun onNext(response: CardShowStyleDoneResponse) {
                        // Status 1 means the server accepted the choice; the "REFRESH_MYCARDINF"
                        // event lets EventBus subscribers reload the card before this screen
                        // closes. Any other status shows a toast and keeps the screen open.
                        if (response.status == 1) {
                            EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                            finish()
                        } else {
                            ToastUtils.showShort("数据请求失败")
                        }
                    }

                }
            )
    }

    /**
     * Fetches the templates, their backgrounds and the profile fields for the stored uid, using
     * the same threading and retry chain as card_showStyleDone.
     */
    private fun net() {
        val uid = SPUtils.getInstance().getString("uid")
        val repos = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
        repos.card_showStyleEdit(uid.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(
                object : ErrorHandleSubscriber<CardShowStyleEditResponse>(
                    ArtUtils.obtainAppComponentFromContext(CardShowStyleEditActivity@ this)
                        .rxErrorHandler()
                ) {
                    override fun onNext(response: CardShowStyleEditResponse) {
                        if (response.status == 1) {
                            // The field must be set before refreshCardView runs, since that method
                            // reads it rather than the callback argument.
                            this@CardShowStyleEditActivity.response = response
                            findViewById<RecyclerView>(R.id.recyclerView1).layoutManager =
                                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                            val adapter = CardAdapter()
                            // A tap marks only the tapped template and calls
                            // refreshCardView("onClick"), which selects that template's first
                            // background, then records its id in ssid.
                            adapter.setOnItemClickListener { _, _, position ->
                                for (bean in adapter.data) {
                                    bean.isChoose = false
                                }
                                adapter.data[position].isChoose = true
                                refreshCardView("onClick")
                                adapter.notifyDataSetChanged()
                                ssid = adapter.data[position].id.toString()
                            }
                            findViewById<RecyclerView>(R.id.recyclerView1).adapter = adapter
                            // Marks the first template whose id equals show_type as the saved
                            // choice. When none matches, ssid stays empty: template 0 is still
                            // previewed, but submitting is blocked until the user taps a template.
                            for (bean in response.card) {
                                if (bean.id == response.show_type) {
                                    bean.isChoose = true
                                    ssid = "" + bean.id
                                    break
                                }
                            }
                            adapter.setNewData(response.card)
                            // "refresh" makes refreshCardView restore the saved background instead
                            // of defaulting to the first one.
                            refreshCardView("refresh")
                        } else {
                            ToastUtils.showShort("数据请求失败")
                        }
                    }

                }
            )
    }

    /**
     * Draws one template thumbnail per card; mContext here is the adapter's own context, and a
     * null item throws at item!!.
     */
    class CardAdapter : BaseQuickAdapter<CardShowStyleEditResponse.CardBean, BaseViewHolder>(R.layout.activity_card_show_style_edit_choose_card) {
        override fun convert(helper: BaseViewHolder, item: CardShowStyleEditResponse.CardBean?) {
            val image = helper.getView<ImageView>(R.id.image)
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                    .url(item!!.img)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(image)
                    .build())
            // The selected template gets the stroke drawable as its background; the others get
            // colour 0, which is fully transparent.
            if (item.isChoose) {
                image.setBackgroundResource(R.drawable.shape_orange_stoke_white_5dp)
            } else {
                image.setBackgroundColor(0)
            }
        }
    }

    /**
     * Draws one background thumbnail per entry, using the same item layout as CardAdapter.
     */
    class BgAdapter : BaseQuickAdapter<CardShowStyleEditResponse.CardBean.BgdataBean, BaseViewHolder>(R.layout.activity_card_show_style_edit_choose_card) {
        override fun convert(helper: BaseViewHolder, item: CardShowStyleEditResponse.CardBean.BgdataBean?) {
            val image = helper.getView<ImageView>(R.id.image)
            val card = helper.getView<CardView>(R.id.card)
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                .loadImage(mContext, ImageConfigImpl.builder()
                    .url(item!!.img)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.fill_info_header)
                    .imageView(image)
                    .build())
            // After the image loader call, Glide loads the same url into the same ImageView with
            // 6dp rounded corners converted to pixels.
            if (item.isChoose) {

                Glide.with(mContext)
                    .load(item.img)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCornersTransformation(
                                DpUtils.convertDpToPixel(
                                    6f,
                                    mContext
                                ).toInt(), 0, RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                    .into(image)
            } else {
                Glide.with(mContext)
                    .load(item.img)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCornersTransformation(
                                DpUtils.convertDpToPixel(
                                    6f,
                                    mContext
                                ).toInt(), 0, RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                    .into(image)

            }
            // Selection is shown by the colour of the CardView behind the thumbnail: "#FD7205" for
            // the selected entry, white for the rest.
            if (item.isChoose) {
                card.setCardBackgroundColor(Color.parseColor("#FD7205"))
            } else {
                card.setCardBackgroundColor(Color.parseColor("#ffffff"))
            }
        }
    }
}
