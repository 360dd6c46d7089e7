/*
 * Loads an ad poster and lets the user re-render it and share it. The "id" intent extra names the
 * poster. posterInfo fetches the poster's layers, and showPosteView draws picture layers into
 * image_canvas and text layers as stickers. getData loads the option list. Each option picked
 * there, or a goods pick returned through a sticky EventBus event, calls Adgetadcreate, whose
 * image URL buildBitmap loads with Glide into imagePoster and into the bitmap field used for
 * sharing. Every request runs on the IO scheduler with retries and shows the loading dialog around
 * the call.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.net.response.AdgetadcreateResponse
import com.melnolio.www.app.net.response.AdgetadeditResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.model.entity.PosterInfoNew
import com.melnolio.www.mvp.presenter.EditPosterPresenter

import com.lxj.xpopup.XPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_adgetadcreate_new.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import me.minetsh.imaging.core.IMGText
import me.minetsh.imaging.view.IMGStickerTextView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * obtainPresenter returns null, so each network call goes straight to CommonRepository through the
 * app component rather than through a presenter.
 */
class AdgetadcreateActivityNew : BaseActivity<EditPosterPresenter>(), IView {
    /**
     * Last image loaded by buildBitmap; the share button refuses while it is null, and a failed
     * load resets it to null.
     */
    var bitmap: Bitmap? = null
    /**
     * Main-thread Handler created in initData; buildBitmap and buildBitmap1 use it for their 500
     * ms delay and to post results back, so neither may run before initData.
     */
    lateinit var handler: Handler
    /**
     * Passed unchanged to all three requests.
     */
    private var posterId: String? = null//海报ID
    var mAdgetadcreateResponse: AdgetadcreateResponse? = null
    /**
     * Position chosen in descChangeBt's list; it stays -1 until a choice is made, and both the
     * picker and onMessageEvent index adcode with it.
     */
    var selectTypeIndex = -1
    /**
     * Starts as an empty instance and is replaced by getData's result; the click listeners read
     * this field when clicked, so they see the latest response.
     */
    var response = AdgetadeditResponse()
    /**
     * Set only by a GoodsGet event and never cleared, so every later Adgetadcreate call sends the
     * last goods id, even for options that are not goods.
     */
    var goodsId = ""
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_adgetadcreate_new
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("编辑海报")
        handler = Handler()
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.header_view)).init()
        // getStringExtra yields null when the extra is absent, and that null is passed to the
        // requests as is.
        posterId = intent.getStringExtra("id")
        posterInfo()
        // The save button reloads the poster layers from the server by running posterInfo again.
        poster_save.setOnClickListener {
            posterInfo()
        }

    }

    /**
     * subscribeOn(io) sits closest to the source, so the request runs off the main thread. The
     * later subscribeOn(main) makes doOnSubscribe show the dialog on the main thread. Because
     * doOnSubscribe comes after retryWhen, the dialog opens once rather than once per retry, and
     * doFinally hides it on success or error.
     */
    private fun posterInfo() {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .posterInfoNew(posterId)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe(Consumer { showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<PosterInfoNew>(
                ArtUtils.obtainAppComponentFromContext(this@AdgetadcreateActivityNew).rxErrorHandler()
            ) {
                override fun onNext(pin: PosterInfoNew) {
                    // Only status 1 is drawn; other statuses are dropped without a message, and
                    // errors go to the rxErrorHandler.
                    if (pin.status == 1) {
                        showPosteView(pin.data)
                    }
                }
            })
    }

    private fun showPosteView(data: PosterInfoNew.DataBean?) {
        // Layers are handled in list order: type 1 is a picture, type 2 a text sticker, and any
        // other type is skipped.
        for (layers in data!!.layers) {
            Log.e("海报", "文字= "+layers.type +"  "+ layers.data.Font().content)
            if (layers.type==1){
                val pic = layers.data.pic
                // buildBitmap1 returns before its delayed load runs, so this is its 1×1 fallback
                // bitmap; the loaded image reaches image_canvas later through buildBitmap1's own
                // post.
                val bitmap = buildBitmap1(pic);
                image_canvas.setImageBitmap(bitmap)
            }else if (layers.type==2){
                val view = IMGStickerTextView(this)
                val content = layers.data.font.content
                // Every text layer is drawn in blue at size 24, whatever the layer data holds.
                var text = IMGText(content, Color.BLUE, 24f);
                view.setText(text)
                view.setLayoutParams(RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
                // View.x and View.y place the view's top-left corner, so the polygon centre values
                // become that corner.
                view.x = layers.data.Polygon().center_x
                view.y = layers.data.Polygon().center_y
                // The same WRAP_CONTENT size is copied into FrameLayout params for the canvas.
                image_canvas.addStickerView(view, FrameLayout.LayoutParams(view.layoutParams))
            }
        }

    }


    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * Because delivery is sticky, a GoodsGet event posted before this subscriber is active is
     * still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: BaseEvent) {
        if ("GoodsGet" == event.action) {
            // The payload must be a GoodsGet.DataBean; any other type throws ClassCastException
            // here.
            goodsId = (event.data as GoodsGet.DataBean).id
            // Expects selectTypeIndex to hold the option picked before the goods list was opened;
            // that option's v code is the type sent.
            val v = response.adcode[selectTypeIndex].v
            Adgetadcreate(v)
        }
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Loads the poster's option list. On status 1 it renders the poster image, shows the first
     * option's name and wires the share and option buttons; any other status shows info as a
     * toast.
     */
    fun getData() {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Adgetadedit(posterId)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe(Consumer { showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<AdgetadeditResponse>(
                ArtUtils.obtainAppComponentFromContext(this@AdgetadcreateActivityNew).rxErrorHandler()
            ) {
                override fun onNext(ret: AdgetadeditResponse) {
                    try {
                        response = ret
                        if (response.status == 1) {
                            val imageUrl: String = response.img
                            buildBitmap(imageUrl)
                            // An empty adcode list throws here; the catch below swallows it, and
                            // neither button gets a listener.
                            descTv.text = printNoNull(response.adcode[0].n)
                            buildHaiBaoBt.setOnClickListener {
                                // Sharing needs both the image URL from the response and a bitmap
                                // already loaded by buildBitmap.
                                if (response == null || StringUtils.isEmpty(response.img)) {
                                    ToastUtils.showShort("数据获取失败")
                                    return@setOnClickListener
                                }
                                if (bitmap == null) {
                                    ToastUtils.showShort("图片获取失败")
                                    return@setOnClickListener
                                }
                                // The bean carries both the URL and the loaded bitmap; the boolean
                                // array is passed to ShareDialog as is.
                                val bean = ShareUtils.ShareBean()
                                bean.type = 1
                                bean.image = response.img
                                bean.bitmap = bitmap
                                ShareDialog.share(
                                    this@AdgetadcreateActivityNew,
                                    bean,
                                    imagePoster,
                                    booleanArrayOf(true, true, false, false, true, false),
                                    null
                                )
                            }
                            descChangeBt.setOnClickListener {
                                if (response == null || response.adcode == null || response.adcode.size == 0) {
                                    ToastUtils.showShort("数据为空")
                                    return@setOnClickListener
                                }
                                // Builds the list of option names in adcode order, so a list
                                // position maps straight back to adcode.
                                val ss = Array<String>(response.adcode.size) { index ->
                                    response.adcode[index].n
                                }
                                XPopup.Builder(this@AdgetadcreateActivityNew)
                                    .asBottomList("请选择一项", ss) { position, text ->
                                        selectTypeIndex = position
                                        descTv.text = text
                                        // An option whose name contains "商品" needs a goods id
                                        // first: the goods list opens, and the request is sent
                                        // from onMessageEvent once a GoodsGet event arrives.
                                        if (text.contains("商品")) {
                                            //去选择商品
                                            GoodsListChooseActivity.startGoodsListActivity(
                                                this@AdgetadcreateActivityNew,
                                                false
                                            )
                                            return@asBottomList
                                        }
                                        // Any other option requests the new poster at once with
                                        // its v code.
                                        val v = response.adcode[selectTypeIndex].v
                                        Adgetadcreate(v)
                                    }
                                    .show()

                            }
                        } else {
                            ToastUtils.showShort(printNoNull(response.info.toString()))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Asks the server to create the poster for a type code, with posterId, the current goodsId and
     * an empty last argument. On status 1 the returned img URL goes to buildBitmap; otherwise info
     * is shown as a toast.
     */
    fun Adgetadcreate(type: String) {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Adgetadcreate(posterId, type, goodsId, "")
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe(Consumer { showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<AdgetadcreateResponse>(
                ArtUtils.obtainAppComponentFromContext(this@AdgetadcreateActivityNew).rxErrorHandler()
            ) {
                override fun onNext(ret: AdgetadcreateResponse) {
                    try {
                        mAdgetadcreateResponse = ret
                        if (mAdgetadcreateResponse!!.status == 1) {
                            val imageUrl: String = mAdgetadcreateResponse!!.img
                            buildBitmap(imageUrl)
                        } else {
                            ToastUtils.showShort(printNoNull(mAdgetadcreateResponse!!.info.toString()))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * After 500 ms the main thread shows the dialog and the placeholder image, then starts a
     * worker thread. On the worker, Glide's submit().get() blocks until the image is ready.
     * Success stores bitmap and shows it; failure clears bitmap, restores the placeholder and
     * shows a toast.
     */
    fun buildBitmap(imageUrl: String) {
        handler.postDelayed({
            showLoading()
            imagePoster.setImageResource(R.drawable.fill_info_header)
            val thread = Thread {
                try {
                    val future: FutureTarget<Bitmap> = Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                    // Assigned before the post, so the share check can see the bitmap as soon as
                    // it has loaded.
                    bitmap = future.get()
                    handler.post {
                        hideLoading()
                        imagePoster.setImageBitmap(bitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.post {
                        bitmap = null
                        hideLoading()
                        imagePoster.setImageResource(R.drawable.fill_info_header)
                        ToastUtils.showShort("图片加载错误")
                    }
                }
            }
            thread.start()
        }, 500)

    }

    /**
     * Same delayed worker-thread load as buildBitmap, but its target is image_canvas, and a failed
     * load leaves the canvas unchanged.
     */
    fun buildBitmap1(imageUrl: String):Bitmap {
        var imgBitmap: Bitmap? = null
        handler.postDelayed({
            showLoading()
            imagePoster.setImageResource(R.drawable.fill_info_header)
            val thread = Thread {
                try {
                    val future: FutureTarget<Bitmap> = Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                    imgBitmap= future.get()
                    handler.post {
                        hideLoading()
                        image_canvas.setImageBitmap(imgBitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.post {
                        imgBitmap = null
                        hideLoading()
                        ToastUtils.showShort("图片加载错误")
                    }
                }
            }
            thread.start()
        }, 500)
        // At this point the delayed block has not run, so imgBitmap is still null and the caller
        // gets a new 1×1 ARGB_8888 bitmap.
        return imgBitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    /**
     * Presenter messages are ignored; obtainPresenter supplies no presenter.
     */
    override fun handleMessage(message: Message) {}
    override fun obtainPresenter(): EditPosterPresenter? {
        return null
    }

}
