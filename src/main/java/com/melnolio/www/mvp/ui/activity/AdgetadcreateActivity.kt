/*
 * Shows a poster fetched by the "id" intent extra and lets the user pick one of its adcode types,
 * after which it requests a regenerated poster and loads the new image. getData fetches the edit
 * data, shows the first image and wires the share and type-change buttons. Adgetadcreate requests
 * the regenerated poster, either directly or through onMessageEvent once goods or an activity has
 * been chosen on another screen. buildBitmap loads each image on a worker thread and posts the
 * result back through handler. The flow shares response, selectTypeIndex, goodsId, activity_id and
 * bitmap, and handler must exist before any image load starts.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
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
import com.melnolio.www.mvp.presenter.EditPosterPresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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
 * 海报编辑界面
 *
 */
class AdgetadcreateActivity : BaseActivity<EditPosterPresenter>() ,IView{
    private var id :String? = null
    var response :AdgetadeditResponse =  AdgetadeditResponse();
    var mAdgetadcreateResponse: AdgetadcreateResponse? = null
    var bitmap: Bitmap? = null
    /**
     * Counts buildBitmap calls so that each load can tell whether it is still the newest one. A
     * load applies its result only if its number still matches this counter. For example, if calls
     * 1 and 2 overlap and call 1 finishes last, it sees 1 != 2 and is dropped.
     */
    private var bitmapLoadSeq = 0
    /**
     * Sent with every Adgetadcreate request. It is set only by the goods event, so a later type
     * choice still sends the last chosen goods id.
     */
    var goodsId = ""
    /**
     * Sent with every Adgetadcreate request. It is set only by the TK_CHOOSE event and keeps its
     * last value across later choices.
     */
    var activity_id = ""
    lateinit var handler: Handler
    /**
     * Holds the list position picked from adcode, or -1 before any pick. onMessageEvent reads it
     * again to request the same type after the chooser screen returns.
     */
    var selectTypeIndex = -1

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_adgetadcreate
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "编辑海报"
        // The Handler binds to the looper of the thread running initData. buildBitmap uses it to
        // delay work and to return results from the worker thread, so it must be assigned before
        // getData delivers data.
        handler= Handler()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init();
        // The poster id is sent with both the edit request and the create request.
        id = intent.getStringExtra("id");
        getData();
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {

    }

    /**
     * With no presenter, this activity calls the repository directly in getData and Adgetadcreate.
     */
    override fun obtainPresenter(): EditPosterPresenter? {

        return null;
    }

    fun getData() {
        // A failed request is retried through RetryWithDelay, up to the constant retry count with
        // the constant delay. The second subscribeOn(main) makes the subscription, and so
        // showLoading in doOnSubscribe, run on the main thread, while the request itself runs on
        // io.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .Adgetadedit(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { //显示进度条
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { // 隐藏进度条
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<AdgetadeditResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(ret: AdgetadeditResponse) {
                        try {
                            response = ret
                            // Status 1 loads the image and wires the buttons. Status 2 is ignored
                            // without a message, and any other status shows the server info as a
                            // toast.
                            if (response!!.getStatus() == 1) {
                                buildBitmap(response!!.getImg())
                                // The first adcode entry's label is shown as the default when the
                                // list has entries.
                                if (response!!.adcode != null && response!!.adcode.size > 0) {
                                    findViewById<TextView>(R.id.descTv).setText(response!!.adcode.get(0).n.printNoNull())
                                }
                                // Sharing needs both an image URL from the edit response and a
                                // successfully loaded bitmap. If either is missing, the click
                                // stops with a toast.
                                findViewById<Button>(R.id.buildHaiBaoBt).setOnClickListener {
                                    if (response == null || StringUtils.isEmpty(response!!.getImg())) {
                                        ToastUtils.showShort("数据获取失败");
                                        return@setOnClickListener
                                    }
                                    if (bitmap == null) {
                                        ToastUtils.showShort("图片获取失败");
                                        return@setOnClickListener
                                    }
                                    var bean = ShareUtils.ShareBean();
                                    bean.type = 1;
                                    bean.image = response!!.getImg();
                                    bean.bitmap = bitmap
                                    // The share image URL comes from the edit response, while
                                    // bitmap is the most recently requested poster.
                                    ShareDialog.share(this@AdgetadcreateActivity, bean!!, findViewById<ImageView>(R.id.imagePoster), booleanArrayOf(true, true, false, false, true, false), null);
                                }
                                findViewById<LinearLayout>(R.id.descChangeBt).setOnClickListener {
                                    if (response == null || response!!.adcode == null || response!!.adcode.size == 0) {
                                        ToastUtils.showShort("数据为空");
                                        return@setOnClickListener;
                                    }
                                    // Labels are copied in adcode order, so the position returned
                                    // by the popup indexes the same adcode entry.
                                    val strings = arrayOfNulls<String>(response!!.adcode.size)
                                    for (i in response!!.adcode.indices) {
                                        strings[i] = response!!.adcode.get(i).n
                                    }
                                    XPopup.Builder(this@AdgetadcreateActivity)
                                            .asBottomList("", strings, object : OnSelectListener {
                                                override fun onSelect(position: Int, text: String?) {
                                                    // The index is stored before any branch, so the
                                                    // deferred request in onMessageEvent can still find
                                                    // the chosen type.
                                                    selectTypeIndex = position;
                                                    findViewById<TextView>(R.id.descTv).setText(text);
                                                    // A label containing "商品" opens the goods chooser
                                                    // instead of requesting at once. A label containing
                                                    // "拓客" opens ChooseTKActivity with type 1. In both
                                                    // cases the request happens later in onMessageEvent.
                                                    // Any other label requests the poster right away
                                                    // with that entry's v.
                                                    if (text!!.contains("商品")) {
                                                        GoodsListChooseActivity.startGoodsListActivity(this@AdgetadcreateActivity, false)
                                                        return;
                                                    }
                                                    if (text.contains("拓客")) {
                                                        val intent = Intent(this@AdgetadcreateActivity, ChooseTKActivity::class.java);
                                                        intent.putExtra("type",1);
                                                        startActivity(intent);
                                                        return;
                                                    }
                                                    Adgetadcreate(response!!.adcode.get(selectTypeIndex).v)
                                                }
                                            }).show()
                                }
                            } else if (response!!.getStatus() != 2) {
                                ToastUtils.showShort(response!!.getInfo().toString().printNoNull())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * 加载海报图片
     */
    fun buildBitmap(imageUrl: String) {
        // The number is taken at call time, so every load started later outranks this one.
        val seq = ++bitmapLoadSeq
        // The load starts after 500 ms. The placeholder image and loading dialog are shown first
        // on the handler's thread.
        handler.postDelayed({
            showLoading()
            findViewById<ImageView>(R.id.imagePoster).setImageResource(R.drawable.fill_info_header)
            Thread() {
                try {
                    // submit().get() blocks until Glide delivers the bitmap, which is why this
                    // runs on a separate Thread and not the main thread.
                    val loaded = Glide.with(this@AdgetadcreateActivity).asBitmap().load(imageUrl).submit().get();
                    handler.post {
                        // A newer buildBitmap call has taken over, so this stale result is dropped
                        // without touching the view or the loading dialog.
                        if (seq != bitmapLoadSeq) return@post
                        bitmap = loaded
                        hideLoading()
                        findViewById<ImageView>(R.id.imagePoster).setImageBitmap(bitmap)
                    }
                } catch (e:Exception) {
                    e.printStackTrace();
                    handler.post {
                        if (seq != bitmapLoadSeq) return@post
                        // Clearing bitmap makes the share button report the image failure instead
                        // of sharing an old poster.
                        bitmap = null;
                        hideLoading()
                        findViewById<ImageView>(R.id.imagePoster).setImageResource(R.drawable.fill_info_header)
                        ToastUtils.showShort("图片加载错误")
                    }
                }
            }.start()
        }, 500);
    }

    /**
     * With sticky = true, a matching event posted before this subscriber was registered is still
     * delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: BaseEvent) {
        if ("GoodsGet" == event.action) {
            // The goods event carries a GoodsGet.DataBean, whose id becomes the goodsId sent with
            // the request that follows.
            val dataBean = event.data as GoodsGet.DataBean
            goodsId = dataBean.id
            // The request is rebuilt with the v of the adcode entry stored in selectTypeIndex when
            // the user picked a type.
            Adgetadcreate(response!!.adcode.get(selectTypeIndex).v)
        } else if ("TK_CHOOSE" == event.action) {
            // The TK_CHOOSE event carries a String, which becomes the activity_id sent with the
            // request that follows.
            activity_id = event.data as String
            Adgetadcreate(response!!.adcode.get(selectTypeIndex).v)
        }
    }

    /**
     * Sends the poster id, the chosen type and the current goodsId and activity_id, using the same
     * retry and loading steps as getData.
     */
    fun Adgetadcreate(type: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .Adgetadcreate(id, type, goodsId, activity_id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { //显示进度条
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { // 隐藏进度条
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<AdgetadcreateResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(ret: AdgetadcreateResponse) {
                        try {
                            mAdgetadcreateResponse = ret
                            // Only status 1 reloads the image. Unlike getData, every other status,
                            // including 2, shows the server info as a toast.
                            if (mAdgetadcreateResponse!!.getStatus() == 1) {
                                // Only bitmap and the shown image change. response and its image
                                // URL stay as getData left them.
                                buildBitmap(mAdgetadcreateResponse!!.getImg())
                            } else {
                                ToastUtils.showShort(mAdgetadcreateResponse!!.getInfo().toString().printNoNull())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

}
