/*
 * A card-management screen that loads the signed-in user's card details and its display style,
 * renders them, and sends taps on its tiles to the matching editing or viewing screens. initData
 * wires the click listeners and then fires two independent requests: CardbasicInfo fills the
 * profile, completeness, voice, video, VR and photo sections through showView, and CardStyle swaps
 * the rendered card into one of two containers. The latest info response is kept in cardResponse
 * and photosNum, which onClick and showDialog read later. EventBus events re-run either request or
 * update the photo count. The voice clip is downloaded to a fixed local file and played by
 * replacing the single MediaPlayer held in player.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.DisplayAdapter
import com.melnolio.www.app.dialogs.BottomDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.DownloadListener
import com.melnolio.www.app.net.response.AdgetposterResponse
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.net.response.card_showStyleResponse
import com.melnolio.www.app.utils.CardShowStyleUtils
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.DownLoadFileUtils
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
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_my_card_new2.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 我的名片
 */
class MyCardActivityNew2 : BaseActivity<MyCardPresenter>(), IView, View.OnClickListener {

    /**
     * Created in initData, so it posts to the thread that ran initData; the download callbacks use
     * it to touch views, because the file is written on a separate thread.
     */
    lateinit var handler: Handler
    /**
     * Avatar URL from the most recent card info, assigned at the start of showView.
     */
    var iamgeHeadUrl = ""
    /**
     * Holds at most one live player: dialogPlay releases and replaces it on each play, and
     * onDestroy releases it.
     */
    var player = MediaPlayer()
    /**
     * Stays false until the first successful style response, so the first CardStyle call skips the
     * loading hooks and later refreshes call them.
     */
    var isFirst = false

    companion object {
        /**
         * Opens this screen with a plain intent and no extras.
         */
        fun startMyCardActivity(mContext: Context) {
            mContext.startActivity(Intent(mContext, MyCardActivityNew2::class.java))
        }
    }

    /**
     * Intentionally empty, so the loading hooks called by Adgetposter and CardStyle show nothing.
     */
    override fun showLoading() {
    }

    /**
     * The handler must be created before CardbasicInfo runs, because showView's download callbacks
     * post to this lateinit field and would throw if it were unset.
     */
    override fun initData(savedInstanceState: Bundle?) {

        title = "名片管理"

        // The right-hand title action launches the card preview through Adgetposter rather than
        // opening a screen here.
        textRight.text = "名片预览"
        textRight.setOnClickListener {
            Adgetposter()
        }
        ImmersionBar.with(this)
                .statusBarView(viewBar)
                .init()
        handler = Handler()

        mpys.setOnClickListener(this)
        wdxc.setOnClickListener(this)
        ewm.setOnClickListener(this)
        fxsz.setOnClickListener(this)
        tv_my.setOnClickListener(this)
        tv_add.setOnClickListener(this)
        iv_edit.setOnClickListener(this)
        ll_show.setOnClickListener(this)
        ivMusic.setOnClickListener(this)
        tvVideo.setOnClickListener(this)
        tv_add_video.setOnClickListener(this)
        grxx.setOnClickListener(this)
        rlVideoContent.setOnClickListener(this)
        rlVRContent.setOnClickListener(this)
        tv_add_vr.setOnClickListener(this)
        tvVr.setOnClickListener(this)
        tv_add_display.setOnClickListener(this)
        tvDisplay.setOnClickListener(this)
        personSetActivityPlayBt.setOnClickListener(this)

        // Both requests are started without waiting on each other, so the info sections and the
        // card style can fill in either order.
        CardbasicInfo()
        CardStyle()
    }

    /**
     * Returns the layout whose views the synthetic imports bind to, such as textRight, llType6 and
     * rvDisplay.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_card_new2
    }

    /**
     * Builds the presenter from the app component held by this context.
     */
    override fun obtainPresenter(): MyCardPresenter? {
        return MyCardPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    override fun showMessage(message: String) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun hideLoading() {
    }

    /**
     * Frees the native player when the screen goes away; the field still refers to the released
     * instance afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    /**
     * No message codes are handled; the when block is empty.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {

        }
    }

    /**
     * Runs on the main thread, so the refresh methods it calls can touch views directly. Each
     * action string is checked on its own, and REFRESH_PHOTOS_NUM only updates the count later
     * passed to the album screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: BaseEvent) {
        if (event.action == "REFRESH_MYCARDINF") {
            CardbasicInfo()
        }
        if (event.action == "REFRESH_CARDSTYLE") {
            CardStyle()
        }
        if (event.action == "REFRESH_PHOTOS_NUM") {
            photosNum = event.data.toString()
        }
    }

    /**
     * Requests preview data for the stored uid and, on status 1, launches a WeChat mini program
     * through the OpenSDK using the userName and path from the response. Status 2 does nothing,
     * and any other status shows the response's info text as a toast.
     */
    fun Adgetposter() {
        val repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
        // The first subscribeOn sends the request to the io scheduler; the later
        // subscribeOn(mainThread) governs only the doOnSubscribe above it, and retryWhen
        // resubscribes after errors using the shared retry count and delay constants.
        repository.Adgetposter(SPUtils.getInstance().getString("uid"))
                .subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<AdgetposterResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: AdgetposterResponse) {
                        if (response.status == 1) {
                            // Builds the WeChat API object from this activity each time the
                            // preview opens.
                            val mWxApi = WXAPIFactory.createWXAPI(this@MyCardActivityNew2, "YOUR_WECHAT_APP_ID");
                            val req = WXLaunchMiniProgram.Req()
                            req.userName = response.data.userName
                            // 填小程序URL
                            req.path = response.data.path
                            // 可选打开 开发版，体验版和正式版
                            req.miniprogramType = 0
                            // Sends the launch request to WeChat; the boolean result is not
                            // checked.
                            mWxApi.sendReq(req)
                        } else if (response.status == 2) {

                        } else
                            ToastUtils.showShort(response.info.toString())
                    }
                })
    }

    /**
     * Photo count as text, for example "3" after an info response listing three photos; it is sent
     * to MyAlbumActivity as the "photos" extra.
     */
    var photosNum = ""
    /**
     * The last info response, or null before the first one arrives. It is stored whatever its
     * status, which is why showDialog checks for status 1.
     */
    var cardResponse: CardbasicInfoResponse? = null

    /**
     * Delegates the fetch to CardbasicInfoUtils. The callback stores the response and the photo
     * count first, then either renders it through showView on status 1 or toasts its info text.
     */
    fun CardbasicInfo() {
        CardbasicInfoUtils.getCardbasicInfo(this, this, object : CardbasicInfoUtils.GetCardbasicInfoCallBack {
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()
                cardResponse = response
                photosNum = "" + cardResponse!!.data.photos.size
                if (response.status == 1) {
                    showView(response)
                } else {
                    ToastUtils.showShort(response.info)
                }
            }
        })
    }

    /**
     * Fetches the display style for the stored uid and asks CardShowStyleUtils to build a view
     * from it. Type 6 goes into llType6 and hides cardImage and llBottom; any other type goes into
     * cardImage and shows llBottom. A null view leaves both containers as they were, and a status
     * other than 1 shows a toast.
     */
    private fun CardStyle() {
        val uid = SPUtils.getInstance().getString("uid")
        val repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
        repository.card_showStyle(uid.toString()).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    if (isFirst) {
                        showLoading()
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { if (isFirst) hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<card_showStyleResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(_response: card_showStyleResponse) {
                        if (_response.status == 1) {
                            // Set before building the view, so every call after the first success
                            // calls the loading hooks.
                            isFirst = true
                            val view = CardShowStyleUtils.buildCardShowStyle(this@MyCardActivityNew2, _response)
                            if (view != null) {

                                if (_response.type == 6) {
                                    cardImage.visibility = View.GONE
                                    llType6.visibility = View.VISIBLE
                                    llBottom.visibility = View.GONE
                                    // Clearing the container first keeps exactly one style view in
                                    // it across repeated REFRESH_CARDSTYLE events.
                                    llType6.removeAllViews()
                                    llType6.addView(view)
                                } else {
                                    llBottom.visibility = View.VISIBLE
                                    llType6.visibility = View.GONE
                                    cardImage.visibility = View.VISIBLE
                                    cardImage.removeAllViews()
                                    cardImage.addView(view)
                                }
                            }
                        } else {
                            ToastUtils.showShort("数据请求失败")
                        }
                    }
                })
    }

    /**
     * Renders one info response section by section. Each optional section (intro, voice, video,
     * VR, photos) switches between its empty placeholder and its content, so a later response can
     * move a section either way.
     */
    fun showView(response: CardbasicInfoResponse) {
        iamgeHeadUrl = response.data.pic
        // An empty pic skips the load, so iv_head keeps whatever image it already had.
        if (!StringUtils.isEmpty(response.data.pic)) {
            ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this,
                    ImageConfigImpl.builder()
                            .url(response.data.pic)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.image_empty00)
                            .imageView(iv_head!!)
                            .build())
        }
        tvName.text = printNoNull(response.data.name)
        // The " | " separator and company name are set only when the company name is present;
        // otherwise tvCompany keeps its previous text.
        if (!TextUtils.isEmpty(response.data.company_name)) {
            tvCompany.text = printNoNull(" | " + response.data.company_name)
        }


        tv_zw.text = response.data.position.toString()

        //名片完善度
        tvPercent.text = "" + response.data.percent + "%"
        progress.setProgress(response.data.percent)
        // The three milestone icons are decided independently: at least 60, at least 80, and
        // exactly 100.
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
        if (response.data.show_add_now == 1) {//是否显示添加语音介绍
            // When show_add_now is 1, only the empty prompt is shown and the tags, intro and voice
            // below are not updated.
            llEmpty.visibility = View.VISIBLE
            llContent.visibility = View.GONE
            tv_my.visibility = View.GONE
        } else {
            tv_my.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
            llContent.visibility = View.VISIBLE
            //添加标签
            var tags = response.data.tags
            // Rebuilds the tag chips from the response's list each time the info loads.
            updateTabLabel(tags)

            if (!TextUtils.isEmpty(response.data.introduction)) {
                tvMyDecs.text = response.data.introduction
                tvMyDecs.visibility = View.VISIBLE
            } else {
                tvMyDecs.visibility = View.GONE
            }

            // With a voice URL, the row shows the avatar picture in ivMyImage and downloads the
            // clip to the fixed voice path, overwriting the file left by the previous load.
            if (!StringUtils.isEmpty(response.data.voice)) {
                view.visibility = View.VISIBLE
                llVoice.visibility = View.VISIBLE
                ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this,
                        ImageConfigImpl.builder()
                                .url(response.data.pic)
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(ivMyImage!!)
                                .build())
                // The listener methods may be called off the main thread, so every view change is
                // posted through the handler.
                downFile(response.data.voice, getVoicePath(), object : DownloadListener {
                    override fun onStart() {
                        handler.post {
                            personSetActivityRecordingWaitProgressLL.visibility = View.VISIBLE
                        }
                    }

                    override fun onProgress(progress: Int) {
                        LogUtils.LogE(this@MyCardActivityNew2.localClassName, "音频下载进度：" + progress)
                    }

                    override fun onFinish(path: String) {
                        // The wait indicator is hidden 100 ms after the download finishes.
                        handler.postDelayed({
                            personSetActivityRecordingWaitProgressLL.visibility = View.GONE
                            LogUtils.LogE(this@MyCardActivityNew2.localClassName, "音频下载结束")
                        }, 100)
                    }

                    override fun onFail(errorInfo: String) {
                        handler.post {
                            ToastUtils.showShort("音频下载失败")
                            LogUtils.LogE(this@MyCardActivityNew2.localClassName, "音频下载失败")
                            personSetActivityRecordingWaitProgressLL.visibility = View.GONE
                        }
                    }
                }
                )
            } else {
                view.visibility = View.GONE
                llVoice.visibility = View.GONE
            }
        }
        // The video tile shows the video_pic cover, while the video URL itself is used only when
        // the tile is tapped.
        if (TextUtils.isEmpty(response.data.video)) {
            llEmptyVideo.visibility = View.VISIBLE
            rlVideoContent.visibility = View.GONE
            tvVideo.visibility = View.GONE
        } else {
            llEmptyVideo.visibility = View.GONE
            tvVideo.visibility = View.VISIBLE
            rlVideoContent.visibility = View.VISIBLE
            Glide.with(this)
                    .load(response.data.video_pic)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(),
                                    RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, this).toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.image_empty00))
                    .into(ivVideo)
        }

        // VR content is shown only when both the picture and the URL are present; if either is
        // empty, the placeholder is shown.
        if (TextUtils.isEmpty(response.data.vr_pic) || TextUtils.isEmpty(response.data.vr_url)) {
            llEmptyVr.visibility = View.VISIBLE
            rlVRContent.visibility = View.GONE
            tvVr.visibility = View.GONE
        } else {
            llEmptyVr.visibility = View.GONE
            rlVRContent.visibility = View.VISIBLE
            tvVr.visibility = View.VISIBLE
            Glide.with(this)
                    .load(response.data.vr_pic)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(),
                                    RoundedCornersTransformation(DpUtils.convertDpToPixel(6f, this).toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.image_empty00))
                    .into(ivVr)
        }
        // An empty photo list hides the list and its edit entry; otherwise a new adapter is built
        // from the list.
        if (response.data.photos.size == 0) {
            rvDisplay.visibility = View.GONE
            llEmptyDisplay.visibility = View.VISIBLE
            tvDisplay.visibility = View.GONE
        } else {
            tvDisplay.visibility = View.VISIBLE
            rvDisplay.visibility = View.VISIBLE
            llEmptyDisplay.visibility = View.GONE

            val imageList = response.data.photos
            initDisplayRv(imageList)
        }
    }

    /**
     * An empty URL returns at once without calling the listener, so no progress indicator appears.
     * Otherwise the Retrofit call runs asynchronously; writing the body to disk happens on a new
     * thread so that blocking I/O stays off the callback thread, and a network failure reports a
     * fixed message through onFail.
     */
    fun downFile(url: String, path: String, downloadListener: DownloadListener) {
        if (isEmptyStr(url)) {
            return
        }
        val commonRepository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
        com.blankj.utilcode.util.LogUtils.e("下载文件：" + url)
        commonRepository.downloadFile(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Thread {
                    DownLoadFileUtils.writeResponseToDisk(path, response, downloadListener)
                }.start()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                downloadListener.onFail("网络错误～")
            }
        })
    }

    /**
     * 获取语音本地存储路径
     */
    private fun getVoicePath(): String {
        // Creates the root directory if it is missing and appends the file name directly, so
        // ROOT_PATH has to end with a separator for the file to land inside it.
        val dirPath = Constant.FilePath.ROOT_PATH
        val dirFile = File(dirPath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirPath + "voice.wav"
    }


    override fun onClick(v: View?) {
        // Each case either opens another screen or runs a local action; ids not listed are
        // ignored.
        when (v!!.id) {
            R.id.mpys -> {//名片模板设置
                CardShowStyleEditActivity.startCardShowStyleEditActivity(this, 0)
            }
            R.id.wdxc -> {//相册
                // Passes the current photo count as a string extra.
                startActivity(Intent(this, MyAlbumActivity::class.java).putExtra("photos", photosNum))
            }
            R.id.tvDisplay, R.id.tv_add_display -> {//展示
                startActivity(Intent(this, ShowDisplayActivity::class.java))
            }
            R.id.ewm -> {//二维码
                startActivity(Intent(this, EssentialWXCodeActivity::class.java))
            }
            R.id.personSetActivityPlayBt -> {
                // Plays whatever the last download left at the voice path; if that file is
                // missing, dialogPlay catches the error and shows a failure toast.
                dialogPlay(File(getVoicePath()))
            }
            R.id.fxsz -> {//社交圈设置
                ShareCardSetActivity.startShareCardSetActivity(this)
            }
            R.id.rlVRContent -> {
                // Relies on cardResponse already being set; showView, which makes this tile
                // visible, runs only after it is assigned.
                MyWebViewActivity.startMyWebViewActivity(this, "VR展示", cardResponse!!.data.vr_url)
            }
            R.id.tv_add_vr, R.id.tvVr -> {//vr展示
                startActivity(Intent(this, EditVrActivity::class.java))
            }
            R.id.tv_add_video, R.id.tvVideo -> {
                // If ProjectSPUtils.getIsV() is false, showRenZhengDialg is shown and the upload
                // screen is not opened.
                if (!ProjectSPUtils.getIsV()) {
                    ProjectUtils.showRenZhengDialg(this)
                    return
                }
                UploadVideoActivity.startUploadVideoActivity(this)
            }
            R.id.rlVideoContent -> {
                // Passes the cover picture and the video URL from the stored response to the
                // player screen.
                VideoPlayActivity.startVideoPlayActivity(this, cardResponse!!.data.video_pic, cardResponse!!.data.video)
            }
            R.id.ivMusic -> {
                MusicListActivity.startMusicListActivity(this)
            }
            R.id.ll_show -> {
                // Opens the completeness sheet, built fresh on every tap.
                showDialog()
            }
            R.id.tv_add, R.id.tv_my -> {//个人信息
                startActivity(Intent(this, PersonSetActivity::class.java))
            }
            R.id.grxx -> {//个人信息
                startActivity(Intent(this, EssentialInfoActivity::class.java))
            }
        }
    }

    /**
     * 播放录音
     */
    private fun dialogPlay(file: File) {
        // Switches the play button for the playing row before any step that could fail, and the
        // catch block switches them back.
        com.blankj.utilcode.util.LogUtils.e("播放文件：" + file.absolutePath)
        personSetActivityPlayBt.visibility = View.GONE
        personSetActivityPlayingLL.visibility = View.VISIBLE
        try {
            // Releasing the old player and creating a new one gives each play a fresh instance,
            // whatever state the previous playback ended in.
            player.release()
            player = MediaPlayer()
            // use closes the stream once setDataSource has taken the descriptor; prepare then
            // loads the file synchronously on the main thread.
            FileInputStream(file).use { fis ->
                player.setDataSource(fis.fd)
            }
            player.prepare()
            player.isLooping = false
            player.start()
            // When playback completes, the play button comes back and the player is stopped and
            // reset. Errors here are only printed.
            player.setOnCompletionListener {
                try {
                    personSetActivityPlayingLL.visibility = View.GONE
                    personSetActivityPlayBt.visibility = View.VISIBLE
                    player.stop()
                    player.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                // The label shows the clip length from formatTime, for example "0:07" for a 7,200
                // ms clip.
                personSetActivityPlayingTv.text = "" + formatTime(player.duration.toLong())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            // Any failure while opening, preparing or starting restores the play button and shows
            // a failure toast.
            e.printStackTrace()
            personSetActivityPlayingLL.visibility = View.GONE
            personSetActivityPlayBt.visibility = View.VISIBLE
            ToastUtils.showShort("播放失败")
        }
    }

    /**
     * Clears the chips and adds one read-only chip per non-empty tag. Empty strings add no chip,
     * and the visibility of flowLayout and view is set again for each tag in turn. With an empty
     * list the old chips are removed and both visibilities are left as they were.
     */
    fun updateTabLabel(tags: List<String>) {
        flowLayout.removeAllViews()
        for (item in tags) {
            if (StringUtils.isEmpty(item)) {
                flowLayout.visibility = View.GONE
                view.visibility = View.GONE
                continue
            } else {
                flowLayout.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
            }
            // The item is inflated without a parent, so layout params are set explicitly before it
            // is added to flowLayout.
            val inflate = LayoutInflater.from(this).inflate(R.layout.item_label_can_del, null)
            val tvLabel = inflate!!.findViewById<TextView>(R.id.tvLabel)
            val iv_del = inflate!!.findViewById<ImageView>(R.id.iv_del)
            // The delete icon in the shared label layout is hidden, because tags cannot be removed
            // on this screen.
            iv_del.visibility = View.GONE
            tvLabel.text = item

            // The color pair is indexed with 0 for the background and 1 for the text.
            val tagLableColor = ProjectUtils.getTagLableColor()
            tvLabel.setBackgroundColor(tagLableColor[0])
            tvLabel.setTextColor(tagLableColor[1])

            inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            flowLayout.addView(inflate)
        }
    }

    /**
     * Formats a duration in milliseconds as minutes and seconds by treating it as a UTC instant,
     * so no local time offset shifts it; 83,500 ms gives "1:23". The m field is the minute within
     * the hour, so it covers durations under one hour.
     */
    fun formatTime(ms: Long): String {
        var sdf= SimpleDateFormat("m:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        var date = Date(ms)
        return sdf.format(date)
    }

    /**
     * Adapter for the photo list, replaced on every initDisplayRv call.
     */
    var diaplayAdapter: CommonAdapter<String>? = null
    /**
     * Builds a new bottom sheet from dialog_mp_wzd each time and fills it from the stored response
     * when its status is 1. Each action icon opens its screen and dismisses the sheet, and icons
     * for finished items are disabled so they cannot be tapped.
     */
    fun showDialog() {
        var inflate = LayoutInflater.from(this).inflate(R.layout.dialog_mp_wzd, null)
        // An anonymous BottomDialog subclass that returns the view inflated above as its content.
        var myDialog = object : BottomDialog(this, 0) {
            override fun buildView(): View {
                return inflate
            }
        }
        // The close icon only dismisses the sheet.
        inflate.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            myDialog!!.disDialog()
        }
        // Before card info has loaded (cardResponse null) the sheet opens with the layout's
        // default content.
        if (cardResponse?.status == 1) {
            inflate.findViewById<TextView>(R.id.tvPercent).text = "" + cardResponse!!.data.percent.toString() + "%"
            inflate.findViewById<TextView>(R.id.tvTip).text = cardResponse!!.data.better_than_str
            inflate.findViewById<TextView>(R.id.title).text = cardResponse!!.data.title
            inflate.findViewById<TextView>(R.id.desc).text = cardResponse!!.data.desc
            val tvIntro: TextView = inflate.findViewById<TextView>(R.id.tvIntro)
            val ivIntro: ImageView = inflate.findViewById<ImageView>(R.id.ivIntro)
            val tvAlbum: TextView = inflate.findViewById<TextView>(R.id.tvAlbum)
            val ivAlbum = inflate.findViewById<ImageView>(R.id.ivAlbum)
            val tvCard: TextView = inflate.findViewById<TextView>(R.id.tvCard)
            val ivCard: ImageView = inflate.findViewById<ImageView>(R.id.ivCard)

            val progress = inflate.findViewById<ProgressBar>(R.id.progress)
            val iv60 = inflate.findViewById<ImageView>(R.id.iv60)
            val iv80 = inflate.findViewById<ImageView>(R.id.iv80)
            val ivEnd = inflate.findViewById<ImageView>(R.id.ivEnd)

            // The progress bar and milestone icons use the same 60, 80 and 100 thresholds as
            // showView.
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
                startActivity(Intent(this@MyCardActivityNew2, PersonSetActivity::class.java))
                myDialog!!.disDialog()
            }
            ivAlbum.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew2, MyAlbumActivity::class.java))
                myDialog!!.disDialog()
            }
            ivCard.setOnClickListener {
                startActivity(Intent(this@MyCardActivityNew2, EssentialInfoActivity::class.java))
                myDialog!!.disDialog()
            }
            // The same rule is applied to the intro, album and card items: a value of 0 leaves the
            // icon enabled with the add image and the first text color, and any other value
            // disables it with the complete image and the dimmer text color.
            if (cardResponse!!.data.intro_is_ok == 0) {
                ivIntro.isEnabled = true
                tvIntro.setTextColor(resources.getColor(R.color.textFirst))
                ivIntro.setImageResource(R.drawable.icon_add)
            } else {
                ivIntro.isEnabled = false
                tvIntro.setTextColor(resources.getColor(R.color.textFour))
                ivIntro.setImageResource(R.drawable.icon_complete)
            }
            if (cardResponse!!.data.album_is_ok == 0) {
                tvAlbum.setTextColor(resources.getColor(R.color.textFirst))
                ivAlbum.setImageResource(R.drawable.icon_add)
                ivAlbum.isEnabled = true
            } else {
                tvAlbum.setTextColor(resources.getColor(R.color.textFour))
                ivAlbum.setImageResource(R.drawable.icon_complete)
                ivAlbum.isEnabled = false
            }
            if (cardResponse!!.data.card_is_ok == 0) {
                tvCard.setTextColor(resources.getColor(R.color.textFirst))
                ivCard.setImageResource(R.drawable.icon_add)
                ivCard.isEnabled = true
            } else {
                tvCard.setTextColor(resources.getColor(R.color.textFour))
                ivCard.setImageResource(R.drawable.icon_complete)
                ivCard.isEnabled = false
            }
        }
        // The sheet is shown in every case, filled or not.
        myDialog!!.bottomDialogShow()
    }

    lateinit var diaplayAdapter1: DisplayAdapter

    /**
     * Builds a new list adapter over photos. Each cell loads its URL as a bitmap through Glide
     * with the application context, so requests follow the app's lifecycle rather than this
     * activity's, and the bitmap is set on the cell's image when ready.
     */
    private fun initDisplayRv(photos: List<String>) {
        diaplayAdapter = object : CommonAdapter<String>(this, R.layout.item_display_image, photos) {
            override fun convert(viewHolder: ViewHolder, item: String, position: Int) {
                val image = viewHolder.getView<ImageView>(R.id.image)
                Glide.with(mContext.applicationContext)
                        .setDefaultRequestOptions(RequestOptions()
                                .error(R.drawable.image_empty00)
                                .placeholder(R.drawable.image_empty00))
                        .asBitmap()
                        .load(item)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                image.setImageBitmap(resource)
                            }
                        })
            }
        }
        // Assigning the new adapter replaces any list shown by an earlier info load.
        rvDisplay.adapter = diaplayAdapter
    }

}
