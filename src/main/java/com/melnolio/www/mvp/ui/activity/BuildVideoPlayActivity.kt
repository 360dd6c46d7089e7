/*
 * Builds the screen for publishing a new video or editing an existing one, and sends it to the
 * server in a single request. A video path arriving through the intent or the gallery picker runs
 * through upLocationVideo, which checks the file, extracts a thumbnail and hands it to
 * upImageFile. When that cover upload succeeds, uploadUploadAudio sends the video itself, and the
 * resulting server paths land in curAudioPicUrl and curAudioUrl. Attached goods, lead-gen
 * activities or a form arrive as sticky EventBus events in onMessageEvent, and the poster
 * background comes from a second picker. initData reads the extras, wires every control and
 * finally calls VideobeforeDone for categories and defaults. Videodone reads all of these shared
 * mutable fields, validates them and submits.
 */
package com.melnolio.www.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.BuildVideoShowFormPreviewDialog
import com.melnolio.www.app.dialogs.BuildVideoShowPreviewDialog
import com.melnolio.www.app.dialogs.UpFileProgressDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.ActivityFormindexResponse
import com.melnolio.www.app.net.response.UploadUploadAudioResonse
import com.melnolio.www.app.net.response.VideoBeforeDoneResponse
import com.melnolio.www.app.net.response.VideodetailsResponse
import com.melnolio.www.app.net.response.VideodoneResponse
import com.melnolio.www.app.utils.CenterAlignImageSpan
import com.melnolio.www.app.utils.DataCleanManager
import com.melnolio.www.app.utils.GetVideoThumb
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.RetrofitCallback
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.view.LoadingImgView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.model.entity.TuoKeModel
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.SignInPresenter
import com.melnolio.www.mvp.ui.adapter.VideoGoodsListChooseAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable

import kotlinx.android.synthetic.main.activity_build_video_play.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * 发布播放视频
 */
class BuildVideoPlayActivity : BaseActivity<SignInPresenter>(), IView {

    /**
     * Assigned part way through initData, after the click listeners are set; any earlier read
     * throws UninitializedPropertyAccessException, so code that runs before that assignment must
     * not touch it.
     */
    lateinit var mContext: Context

    /**
     * Sticky subscription on the main thread, so the latest event of each action is delivered even
     * if it was posted before this screen subscribed. Dispatches on event.action: a goods list, a
     * lead-gen activity list, a form, or a new cover file path. Each branch switches which
     * attachment panel is visible.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if ("GOODSGETList".equals(event.action)) {
            formLL.visibility = View.GONE
            goodsRv.visibility = View.VISIBLE
            try {
                // Unchecked cast: a payload that is not a list (or is null) throws here, is
                // caught, and goodsList keeps whatever it held before.
                goodsList = event.data as ArrayList<GoodsGet.DataBean>
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (goodsList == null) {
                goodsList = arrayListOf()
            }
            try {
                // With isGoods true, showGoodsList relabels the chooser as goods and sets
                // curChooseType to "1", but only when the list is non-empty.
                showGoodsList(goodsList, true)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if ("TK_CHOOSE" == event.action) {
            // A null payload returns before any view changes, so the currently shown attachment
            // panel stays as it was.
            if (event.data == null)
                return
            formLL.visibility = View.GONE
            goodsRv.visibility = View.VISIBLE
            // Clears the shared list in place and refills it from the lead-gen items, so Videodone
            // later sends these ids through the same goodsList field that goods use.
            goodsList.clear()
            for (data in event.data as ArrayList<TuoKeModel.ListBean>) {
                // Field mapping: the item's desc goes into img_des, which the goods adapter
                // displays; title, img and id carry over as they are.
                var mDataBean = GoodsGet.DataBean()
                mDataBean.title = data.title
                mDataBean.img_des = data.desc
                mDataBean.img = data.img
                mDataBean.id = data.id
                goodsList.add(mDataBean)
            }
            try {
                // The false flag makes showGoodsList label the choice as a lead-gen activity and
                // set curChooseType to "3" when at least one item arrived.
                showGoodsList(goodsList, false)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if ("POST_FORM_TASK".equals(event.action)) {
            try {
                formLL.visibility = View.VISIBLE
                goodsRv.visibility = View.GONE
                // A payload of any other type throws ClassCastException, and the catch leaves the
                // form panel visible with its previous contents.
                formDataBean = event.data as ActivityFormindexResponse.DataBean
                chooseTv.setText("表单")
                // Type "2" cannot be picked from the bottom list in initData; it is set only here,
                // when a form result arrives, and it makes Videodone require a button name and
                // form id.
                curChooseType = "2"
                choose_content_ll.visibility = View.VISIBLE
                // The count in this label is fixed at one because a single form is attached.
                goodsChooseTv.setText("已推荐1个表单")
                ArtUtils.obtainAppComponentFromContext(mContext)
                    .imageLoader()
                    .loadImage(
                        mContext,
                        ImageConfigImpl
                            .builder()
                            .url(formDataBean.back_img)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(foromLLimage)
                            .build()
                    )
                foromLLtitle.setText(printNoNull(formDataBean.title))
                foromLLdesc.setText(printNoNull(formDataBean.describe))
                // The des text is passed through ProjectTextSpanUtils.spanNumberStr together with
                // an orange color before being shown as the form's time line.
                foromLLtime.setText(
                    printNoNull(
                        ProjectTextSpanUtils.spanNumberStr(
                            formDataBean.des,
                            Color.parseColor("#FD7205")
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if ("CHANGE_COVER_PATH".equals(event.action)) {
            // The payload is a local file path for an edited cover. It is shown locally first,
            // then uploaded, and on success curAudioPicUrl is switched to the server path that
            // Videodone sends.
            val file = event.data as String
            Glide.with(mContext).asBitmap().apply(RequestOptions().placeholder(R.drawable.image_empty00)).load(
                File(
                    file
                )
            ).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Landscape bitmaps (width greater than height) get a fixed height of dp_188
                    // and a width of -1, which is MATCH_PARENT; portrait or square ones get a
                    // fixed width of dp_266 and MATCH_PARENT height. A 1280x720 frame takes the
                    // first branch, and a 720x720 frame takes the second.
                    if (resource.width > resource.height) {
                        val linearParams: FrameLayout.LayoutParams =
                            picIvIv.layoutParams as FrameLayout.LayoutParams
                        linearParams.height = mContext.resources.getDimension(R.dimen.dp_188).toInt()
                        linearParams.width = -1
                        picIvIv.layoutParams = linearParams
                        picIvIv.setImageBitmap(resource)
                    } else {
                        val linearParams: FrameLayout.LayoutParams =
                            picIvIv.layoutParams as FrameLayout.LayoutParams
                        linearParams.width = mContext.resources.getDimension(R.dimen.dp_266).toInt()
                        linearParams.height = -1
                        picIvIv.layoutParams = linearParams
                        picIvIv.setImageBitmap(resource)
                    }
                }
            })
            // The first subscribeOn(io) runs the upload on an IO thread. The later
            // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main
            // thread. retryWhen resubscribes after a delay up to the Constant limits, and
            // doFinally hides the dialog on success, error or disposal.
            ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .upImageFile(File(file))
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                )
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { hideLoading() })
                .subscribe(object :
                    ErrorHandleSubscriber<UploadImageFile>(
                        ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity).rxErrorHandler()
                    ) {
                    override fun onNext(upfile: UploadImageFile) {
                        try {
                            // A status of 1 marks a successful upload; any other status shows the
                            // server's info text and leaves curAudioPicUrl unchanged.
                            if (upfile.status == 1) {
                                curAudioPicUrl = upfile.path
                                Glide.with(mContext)
                                    .asBitmap()
                                    .apply(RequestOptions().placeholder(R.drawable.image_empty00))
                                    .load(curAudioPicUrl)
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            if (resource.width > resource.height) {
                                                val linearParams: FrameLayout.LayoutParams =
                                                    picIvIv.layoutParams as FrameLayout.LayoutParams
                                                linearParams.height =
                                                    mContext.resources.getDimension(R.dimen.dp_188).toInt()
                                                linearParams.width = -1
                                                picIvIv.layoutParams = linearParams
                                                picIvIv.setImageBitmap(resource)
                                            } else {
                                                val linearParams: FrameLayout.LayoutParams =
                                                    picIvIv.layoutParams as FrameLayout.LayoutParams
                                                linearParams.width =
                                                    mContext.resources.getDimension(R.dimen.dp_266).toInt()
                                                linearParams.height = -1
                                                picIvIv.layoutParams = linearParams
                                                picIvIv.setImageBitmap(resource)
                                            }
                                        }
                                    })

                                // The cover re-edit control is revealed only while id is empty,
                                // that is, when a new video is being published rather than an
                                // existing one edited.
                                if (StringUtils.isEmpty(id)) {
                                    ivPicIvdelIv.visibility = View.VISIBLE
                                }
                                ArtUtils.snackbarText("上传封面成功")
                            } else {
                                // The message is posted to the handler, so the snackbar runs in a
                                // later main-loop pass, after the current callback returns.
                                handler.post(Runnable {
                                    ArtUtils.snackbarText(upfile.info)
                                })
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    // super.onError passes the throwable to the shared rxErrorHandler before the
                    // generic failure snackbar is queued.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        handler.post(Runnable {
                            ArtUtils.snackbarText("上传失败")
                        })
                    }
                })
        }
    }

    /**
     * Supplies the layout id that the base activity inflates before initData runs.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_build_video_play
    }

    /**
     * Shows the shared LoadingDialog singleton with no message text; hideLoading dismisses the
     * same instance, so overlapping requests share one dialog.
     */
    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    /**
     * Same dialog as showLoading, but with caller-supplied text.
     */
    fun showLoading(str: String) {
        LoadingDialog.getInstance().setDialog(this, str)
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * Messages sent through the IView contract are discarded on this screen.
     */
    override fun showMessage(message: String) {
    }

    /**
     * Order matters here: view lookups and intent extras come first, then the listeners, then
     * mContext, and only after that the Glide and span work that needs mContext. The last step is
     * the VideobeforeDone request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Recreated on the UI thread, so runnables posted from upload callbacks run on the main
        // looper.
        handler = Handler()
        // These three views are kept in lateinit fields because the upload and Glide callbacks
        // resize or update them long after initData returns.
        ivPicIvdelIv = findViewById(R.id.ivPicIvdel)
        chooseCateTvTv = findViewById(R.id.chooseCateTv)
        picIvIv = findViewById(R.id.picIv)

        try {
            // When the extra is missing, the null fails Kotlin's non-null check on the String
            // field, and the catch falls back to an empty id, which means publishing a new video.
            id = intent.getStringExtra(KEY_ID)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            id = ""
        }
        try {
            // The title read here is kept only when isShelf is true; later steps may clear it or
            // replace it with the collected-title extra.
            titleStr = intent.getStringExtra(BuildVideoPlayActivity_KEY_VIDEO_TITLE)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            titleStr = ""
        }


        try {
            shareTitleStr = intent.getStringExtra(BuildVideoPlayActivity_KEY_VIDEO_SHARE_TITLE)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            shareTitleStr = ""
        }

        try {
            // Defaults to false when absent, which later clears the title, share title and goods
            // list read from the intent.
            isShelf = intent.getBooleanExtra(BuildVideoPlayActivity_KEY_VIDEO_IS_SHLEF, false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            titleStr = ""
        }

        try {
            // A missing extra throws on the non-null field, so curAudioUrl keeps its empty default
            // and no uploaded video is assumed.
            curAudioUrl = intent.getStringExtra(BuildVideoPlayActivity_KEY_VIDEO_URL_PATH)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            titleStr = ""
        }
        // Styles the toolbar's right text as an orange pill with 15dp by 5dp padding. Both it and
        // btnPublish lead to Videodone.
        textRight.setText("发布")
        textRight.setPadding(
            resources.getDimension(R.dimen.dp_15).toInt(),
            resources.getDimension(R.dimen.dp_5).toInt(),
            resources.getDimension(R.dimen.dp_15).toInt(),
            resources.getDimension(R.dimen.dp_5).toInt()
        )
        textRight.setBackgroundResource(R.drawable.shape_orange_90)
        textRight.setTextColor(Color.WHITE)
        textRight.setOnClickListener(View.OnClickListener {
            Videodone()
        })
        btnPublish.setOnClickListener(View.OnClickListener {
            Videodone()
        })
        // Must be set before the Glide loads, span building and VideobeforeDone call further down,
        // which all read mContext.
        mContext = this

        // Bottom list positions map to type codes this way: 0 is "0" (none, panel hidden), 1 is
        // "1" (goods), and 2 is "3" (lead-gen activity). Picking the third entry therefore stores
        // "3", not "2".
        chooseLL.setOnClickListener(View.OnClickListener {
            var ssss = arrayOf("无", "商品", "拓客活动");
            XPopup.Builder(this)
                .asBottomList(
                    "请选择插入内容",
                    ssss,
                    OnSelectListener { position, text ->
                        chooseTv.text = text
                        when (position) {
                            0 -> {
                                curChooseType = "0"
                                choose_content_ll.visibility = View.GONE
                            }
                            1 -> {
                                curChooseType = "1"
                                choose_content_ll.visibility = View.VISIBLE
                            }
                            2 -> {
                                curChooseType = "3"
                                choose_content_ll.visibility = View.VISIBLE
                            }
                        }
                    }
                )
                .show()
        })


        yulanIV.setOnClickListener {
            BuildVideoShowPreviewDialog.show(this@BuildVideoPlayActivity)
        }

        // Builds an ad-hoc preview dialog showing the uploaded poster background, or the bundled
        // sample image when no background has been uploaded yet.
        demoIv.setOnClickListener {
            var dialogView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_video_build_preview, null)
            var dialog = androidx.appcompat.app.AlertDialog
                .Builder(mContext, R.style.dialog)
                .setView(dialogView)
                .create()

            // iv_2 in the preview layout acts as the dialog's close button.
            dialogView.findViewById<ImageView>(R.id.iv_2).setOnClickListener(View.OnClickListener {
                dialog.dismiss()
            })

            var imImageView = dialogView.findViewById<ImageView>(R.id.iv_1)
            if (TextUtils.isEmpty(curPosterBgPathUrl)) {
                Glide.with(mContext)
                    .asBitmap()
                    .apply(RequestOptions().centerCrop())
                    .load(R.drawable.ic_shili)
                    .into(imImageView)
            } else {
                Glide.with(mContext)
                    .asBitmap()
                    .apply(RequestOptions().centerCrop())
                    .load(curPosterBgPathUrl)
                    .into(imImageView)
            }
            dialog.show()
        }

        formPreIv.setOnClickListener {
            BuildVideoShowFormPreviewDialog.show(this@BuildVideoPlayActivity)
        }


        // Opens the chooser that matches curChooseType. With type "0" nothing happens.
        // onMessageEvent has a branch for each of the goods, form and lead-gen results.
        findViewById<LinearLayout>(R.id.chooseGoodsLL).setOnClickListener {
            if ("1".equals(curChooseType)) {
                //商品
                GoodsListChooseActivity.startGoodsListActivity(this@BuildVideoPlayActivity, true)
            } else if ("2".equals(curChooseType)) {
                // 表单
                choose_content_ll.visibility = View.VISIBLE
                var intent: Intent = Intent(this@BuildVideoPlayActivity, ChooseFormActivity::class.java)
                mContext.startActivity(intent)
            } else if ("3".equals(curChooseType)) {
                // 拓客活动
                choose_content_ll.visibility = View.VISIBLE
                var intent: Intent = Intent(this@BuildVideoPlayActivity, ChooseTKActivity::class.java)
                mContext.startActivity(intent)
            }
        }


        // curChoosePriceType is set before the picker opens because both pickers return under the
        // same CHOOSE_REQUEST code, and onActivityResult branches on this field.
        picIvIv.setOnClickListener {
            curChoosePriceType = ChoosePriceType.CHOOSE_VIDEO
            chooseVideo()
        }


        chooseBgIv.setOnClickListener {
            curChoosePriceType = ChoosePriceType.CHOOSE_BG_POSTER
            chooseImage()
        }

        // Opens the cover editor with the local video path when one exists, otherwise with the
        // uploaded video URL. The edited cover comes back through the CHANGE_COVER_PATH branch of
        // onMessageEvent.
        ivPicIvdelIv.setOnClickListener {
            if (!StringUtils.isEmpty(curAudioPath)) {
                EditVideoCoverActivity.startEditVideoCoverActivity(mContext, curAudioPath)
            } else if (!StringUtils.isEmpty(curAudioUrl)) {
                EditVideoCoverActivity.startEditVideoCoverActivity(mContext, curAudioUrl)
            } else {
                ToastUtils.showShort("暂无视频")
            }
        }
        try {
            // When the extra is absent, passing null into upLocationVideo's non-null parameter
            // throws, the catch swallows it, and no upload starts.
            var locationVideoPath = intent.getStringExtra(BuildVideoPlayActivity_KEY_VIDEO_LOCATION_PATH)
            LogUtils.e("locationVideoPath:" + locationVideoPath)
            upLocationVideo(locationVideoPath)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            // Declared as non-null String, so a missing cover extra throws here and skips both
            // Glide loads below.
            var localPath: String = intent.getStringExtra(BuildVideoPlayActivity_KEY_VIDEO_LOCATION_PIC_PATH)
            this@BuildVideoPlayActivity.curAudioPicUrl = localPath
            LogUtils.e("locationVideoPicPath:" + localPath)
            // label:修改封面
            Glide.with(mContext)
                .asBitmap()
                .apply(RequestOptions().placeholder(R.drawable.person_set_image01))
                .load(this@BuildVideoPlayActivity.curAudioPicUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        if (resource.width > resource.height) {
                            val linearParams: FrameLayout.LayoutParams =
                                picIvIv.layoutParams as FrameLayout.LayoutParams
                            linearParams.width =
                                mContext.resources.getDimension(R.dimen.dp_335).toInt()
                            linearParams.height =
                                mContext.resources.getDimension(R.dimen.dp_188).toInt()
                            picIvIv.layoutParams = linearParams
                            picIvIv.setImageBitmap(resource)
                        } else {
                            val linearParams: FrameLayout.LayoutParams =
                                picIvIv.layoutParams as FrameLayout.LayoutParams
                            linearParams.width =
                                mContext.resources.getDimension(R.dimen.dp_190).toInt()
                            linearParams.height =
                                mContext.resources.getDimension(R.dimen.dp_340).toInt()
                            picIvIv.layoutParams = linearParams
                            picIvIv.setImageBitmap(resource)
                        }
                    }
                })

            Glide.with(mContext)
                .asBitmap()
                .apply(RequestOptions().placeholder(R.drawable.image_empty00))
                .load(this@BuildVideoPlayActivity.curAudioPicUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        if (resource.width > resource.height) {
                            val linearParams: FrameLayout.LayoutParams =
                                picIvIv.layoutParams as FrameLayout.LayoutParams
                            linearParams.height =
                                mContext.resources.getDimension(R.dimen.dp_188).toInt()
                            linearParams.width = -1
                            picIvIv.layoutParams = linearParams
                            picIvIv.setImageBitmap(resource)
                        } else {
                            val linearParams: FrameLayout.LayoutParams =
                                picIvIv.layoutParams as FrameLayout.LayoutParams
                            linearParams.width =
                                mContext.resources.getDimension(R.dimen.dp_266).toInt()
                            linearParams.height = -1
                            picIvIv.layoutParams = linearParams
                            picIvIv.setImageBitmap(resource)
                        }
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            // A missing or mistyped extra throws on the cast, and goodsList keeps its empty
            // default.
            this@BuildVideoPlayActivity.goodsList =
                intent.getSerializableExtra(BuildVideoPlayActivity_KEY_VIDEO_GOODLIST) as ArrayList<GoodsGet.DataBean>
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        // The title, share title and goods list passed by the caller survive only for shelf
        // launches; otherwise the form starts blank.
        if (!isShelf) {
            this@BuildVideoPlayActivity.titleStr = ""
            this@BuildVideoPlayActivity.shareTitleStr = ""
            this@BuildVideoPlayActivity.goodsList = arrayListOf()
        }

        try {
            // Replaces titleStr with the collected title when that extra is present; if it is
            // absent, the non-null assignment throws and the previous value stays.
            this@BuildVideoPlayActivity.titleStr = intent.getStringExtra(BuildVideoPlayActivity_KEY_VIDEO_TITLE_CAIJI)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        titleTv.setText(titleStr)
        contentStr.setText(shareTitleStr)
        // An empty id means the screen is publishing; a non-empty id means it is editing an
        // existing video.
        if (StringUtils.isEmpty(id)) {
            setTitle("发布视频")
        } else {
            setTitle("编辑视频")
        }

        // Re-binds the adapter to the current goodsList; a non-empty list switches the chooser to
        // goods mode.
        showGoodsList(goodsList, true)


        // Hides the soft keyboard on every focus change of contentStr, whether focus is gained or
        // lost.
        contentStr.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.contentStr))
            }

        // Lists the categories stored from the last VideobeforeDone response. Before that response
        // arrives, or if building the list throws, the exception is caught and no dialog appears.
        chooseCateLL.setOnClickListener {
            try {
                var value = ArrayList<String>()
                for (cate in this@BuildVideoPlayActivity.mVideoBeforeDoneResponse.cate) {
                    value.add(cate.n)
                }

                var chooseStr = ""
                MaterialDialog(mContext)
                    .listItemsSingleChoice(
                        items = value
                    ) { _, index, text ->
                        chooseStr = text.toString()
                        chooseCateStr = chooseStr
                        // index refers to the same position in cate because value was filled in
                        // cate's order. The category's v value becomes the cate_id sent by
                        // Videodone.
                        cate_id = "${mVideoBeforeDoneResponse.cate[index].v}"
                        chooseCateTvTv.text = chooseStr
                    }
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Placeholder help text with inline icons. VideobeforeDone replaces bottomTv's text with
        // the server remark, or with empty text, once its response arrives.
        var content = SpannableString(printNoNull("可可链接抖音、快手、淘宝、天猫等7个平台等开屏广告链接，潜在客户只要打开过你发布的视频链接，不管使用7款APP中的任意一款软件都会出现开屏广告。       "))
        val tipDrawable = mContext.resources.getDrawable(R.drawable.ic_shouming)
        var tipRect = Rect()
        // Bounds start at 0,0, so the help icon is drawn 14dp square and the second icon 46dp wide
        // by 16dp tall.
        tipRect.right = ScreenUtils.dip2px(mContext, 14f)
        tipRect.bottom = ScreenUtils.dip2px(mContext, 14f)
        tipDrawable.setBounds(tipRect.left, tipRect.top, tipRect.right, tipRect.bottom)

        val tipDrawable2 = mContext.resources.getDrawable(R.drawable.ic_caozuoshuoming)
        var tipRect2 = Rect()
        tipRect2.right = ScreenUtils.dip2px(mContext, 46f)
        tipRect2.bottom = ScreenUtils.dip2px(mContext, 16f)
        tipDrawable2.setBounds(tipRect2.left, tipRect2.top, tipRect2.right, tipRect2.bottom)

        try {
            content.setSpan(
                CenterAlignImageSpan(tipDrawable),
                0,
                0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.setSpan(
                CenterAlignImageSpan(tipDrawable2),
                content.length,
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            bottomTv.text = content
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Opens the help page URL from the stored VideobeforeDone response. If that response has
        // not arrived yet, the exception is caught and nothing opens.
        bottomTv.setOnClickListener {
            try {
                LogUtils.e("开屏连接操作说明:" + mVideoBeforeDoneResponse.h5_url)
                MyWebViewActivity.startMyWebViewActivity(
                    mContext,
                    "开屏连接操作说明",
                    mVideoBeforeDoneResponse.h5_url
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        VideobeforeDone()
    }

    /**
     * Both modes bind the same adapter and item layout to goodsRv and differ only in the labels
     * and the type code. Label and type change only when the list is non-empty; the count line is
     * always updated, for example "已推荐3个商品" for three goods or "已推荐0个商品" for none.
     */
    private fun showGoodsList(list: ArrayList<GoodsGet.DataBean>, isGoods: Boolean) {
        if (isGoods) {
            if (list.size > 0) {
                chooseTv.setText("商品")
                curChooseType = "1"
                choose_content_ll.visibility = View.VISIBLE
            }
            goodsListAdapter = VideoGoodsListChooseAdapter(R.layout.item_video_goods_list_choose, list)
            goodsRv.setLayoutManager(LinearLayoutManager(this@BuildVideoPlayActivity))
            goodsRv.setAdapter(goodsListAdapter)
            goodsChooseTv.setText("已推荐" + list.size + "个商品")
        } else {
            if (list.size > 0) {
                chooseTv.setText("拓客活动")
                curChooseType = "3"
                choose_content_ll.visibility = View.VISIBLE
            }
            goodsListAdapter = VideoGoodsListChooseAdapter(R.layout.item_video_goods_list_choose, list)
            goodsRv.setLayoutManager(LinearLayoutManager(this@BuildVideoPlayActivity))
            goodsRv.setAdapter(goodsListAdapter)
            goodsChooseTv.setText("已推荐" + list.size + "个拓客活动")
        }

    }

    /**
     * Set from the intent. When true, Videodone sends id as the video identifier, and the caller's
     * title, share title and goods are kept.
     */
    var isShelf = false // 是否是上架
    private var goodsListAdapter: VideoGoodsListChooseAdapter? = null


    /**
     * Used to move snackbar, toast and progress-view work onto the main looper from upload
     * callbacks.
     */
    var handler = Handler()
    /**
     * Empty when publishing a new video. It is also the key for the VideobeforeDone and
     * Videodetails requests.
     */
    var id = ""

    /**
     * Records which picker was opened last, so the shared CHOOSE_REQUEST result is routed to the
     * video or poster upload.
     */
    var curChoosePriceType = ChoosePriceType.CHOOSE_VIDEO
    /**
     * Holds either goods or lead-gen items, depending on curChooseType. Videodone joins their ids
     * into a comma-separated string.
     */
    var goodsList = arrayListOf<GoodsGet.DataBean>()

    /**
     * The form attached through POST_FORM_TASK. Its id is sent as the form id when curChooseType
     * is "2".
     */
    var formDataBean = ActivityFormindexResponse.DataBean()

    /**
     * Tells onActivityResult which kind of picker result to expect.
     */
    enum class ChoosePriceType {
        CHOOSE_VIDEO,//视频
        CHOOSE_BG_POSTER //背景海报
    }


    companion object {
        private const val KEY_ID = "id"

        /**
         *
         *  @param isShelf 是否是上架
         */
        @JvmStatic
        fun startBuildVideoPlayActivity(
            mContext: Context,
            id: String,
            videoUrl: String,
            videoPicpath: String,
            title: String,
            shareTitle: String,
            goodsList: ArrayList<GoodsGet.DataBean>,
            isShelf: Boolean
        ) {
            // Every parameter goes into an extra; the goods list is stored as a Serializable
            // ArrayList. Extras not set here, such as the local video path and the collected
            // title, are treated by initData as optional.
            var intent: Intent = Intent(mContext, BuildVideoPlayActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_URL_PATH, videoUrl)
            intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_LOCATION_PIC_PATH, videoPicpath)
            intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_TITLE, title)
            intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_SHARE_TITLE, shareTitle)
            intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_IS_SHLEF, isShelf)
            intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_GOODLIST, goodsList)
            mContext.startActivity(intent)
        }

    }

    /**
     * Attachment type codes sent to the server: "0" none, "1" goods, "2" form, "3" lead-gen
     * activity.
     */
    var curChooseType = "0"
    var titleStr = ""
    var shareTitleStr = ""


    /**
     * Holds a local path when the screen opens with a cover extra, and the server path after any
     * successful cover upload. Videodone refuses to submit while it is empty.
     */
    var curAudioPicUrl = ""
    /**
     * Local path of the video chosen most recently; uploadUploadAudio uploads this file.
     */
    var curAudioPath = ""
    /**
     * Server path of the uploaded video, or the URL passed in the intent. Used as the video
     * identifier for non-shelf submissions.
     */
    var curAudioUrl = ""
    /**
     * Server path of the poster background, filled from VideobeforeDone or upPosterBgImageFile. It
     * is sent to the server and shown in the sample dialog.
     */
    var curPosterBgPathUrl = ""
    var cate_id = ""
    var chooseCateStr = ""
    var mVideoBeforeDoneResponse = VideoBeforeDoneResponse()
    /**
     * Container for re-editing the video cover; shown only after a cover upload succeeds for a new
     * video.
     */
    lateinit var ivPicIvdelIv: LinearLayout // 重新编辑视频封面的ll
    lateinit var chooseCateTvTv: TextView
    lateinit var picIvIv: LoadingImgView
    /**
     * Local thumbnail file produced by GetVideoThumb; onDestroy deletes it.
     */
    var locationIvPath = ""
    var locationVideoPath = ""

    @SuppressLint("CheckResult")
    private fun chooseVideo() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(true)
            .enableCrop(true)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .showCropFrame(true)
            .showCropGrid(true)
            .openClickSound(false)
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    @SuppressLint("CheckResult")
    private fun chooseImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .showCropGrid(true)
            .openClickSound(false)
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Only RESULT_OK results for CHOOSE_REQUEST are handled; cancellations and other codes are
     * ignored. An empty selection list throws on list[0] and ends in the generic selection-error
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    try {
                        if (curChoosePriceType == ChoosePriceType.CHOOSE_VIDEO) {
                            var videoPath = ""
                            @Suppress("DEPRECATION") val list =
                                PictureSelector.obtainMultipleResult(data)
                            videoPath = list[0].realPath

                            // Some devices report a content URI instead of a file path. It is
                            // resolved to a real file so FileUtils.getFileLength and the multipart
                            // upload can read it.
                            if (videoPath.contains("content:/")) {
                                videoPath = UriUtils.uri2File(Uri.parse(videoPath)).absolutePath
                            }

                            LogUtils.e("选择的视频：" + videoPath)

                            if (StringUtils.isEmpty(videoPath)) {
                                ToastUtils.showShort("视频地址有问题")
                            } else {
                                upLocationVideo(videoPath)
                            }
                        } else if (curChoosePriceType == ChoosePriceType.CHOOSE_BG_POSTER) {
                            var chooseImageUrl: String? = ""
                            @Suppress("DEPRECATION") val list =
                                PictureSelector.obtainMultipleResult(data)
                            // The cropped path is preferred; since cropping is disabled in
                            // chooseImage, the fallback to realPath is the usual case.
                            chooseImageUrl = list[0].cutPath
                            if (StringUtils.isEmpty(chooseImageUrl)) {
                                chooseImageUrl = list[0].realPath
                            }
                            LogUtils.e("选择的图片：" + chooseImageUrl)
                            upPosterBgImageFile(chooseImageUrl)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        ToastUtils.showShort("选择出错")
                    }

                }
            }
        }
    }

    /**
     * Starts the video upload chain. It validates the file, extracts a thumbnail, and passes it to
     * upImageFile, which uploads the video only after the cover succeeds.
     */
    fun upLocationVideo(videoPath: String) {
        if (!StringUtils.isEmpty(videoPath)) {
            this@BuildVideoPlayActivity.curAudioPath = videoPath
            // Stays -1 if reading the length throws, and the length check below then rejects the
            // file.
            var length = -1L
            try {
                length = FileUtils.getFileLength(curAudioPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtils.e("getFileLength 当前视频文件（" + curAudioPath + "）：" + DataCleanManager.getFormatSize(length.toDouble()))
            if (length <= 0) {
                ToastUtils.showShort("重新选择视频，视频选择错误")
                return
            }
            // Integer division truncates to whole MiB. 53,477,376 bytes is 51 and is rejected,
            // while 52,000,000 bytes gives 49 and passes, as does a 50.5 MiB file, which gives 50.
            if (length / 1024 / 1024 > 50) {
                ToastUtils.showShort("视频文件不能大于50M")
                return
            }

            GetVideoThumb.getImageForVideo(curAudioPath,
                object : GetVideoThumb.OnLoadVideoImageListener {
                    // The bitmap form of the thumbnail callback is not used; only the file form
                    // drives the upload.
                    override fun onLoadImageBitmap(bitmap: Bitmap?) {
                    }

                    override fun onLoadImage(file: File?) {
                        if (file == null) {
                            ToastUtils.showShort("获取封面失败，请重新编辑失败")
                            return
                        }
                        // Kept so onDestroy can delete this temporary thumbnail.
                        locationIvPath = file.absolutePath
                        upImageFile(file.absolutePath)
                    }
                })

        } else {
            ToastUtils.showShort("选择视频有误")
        }
    }


    /**
     * Reached only from upImageFile after a successful cover upload. The loading dialog is hidden
     * first because the upload's progress is drawn on picIvIv instead.
     */
    fun uploadUploadAudio() {
        hideLoading()
        locationVideoPath = curAudioPath
        ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).
            uploadUploadAudio2(File(this@BuildVideoPlayActivity.curAudioPath),object : RetrofitCallback<UploadUploadAudioResonse>(){

                override fun onSuccess(
                    call: Call<UploadUploadAudioResonse>?,
                    response: Response<UploadUploadAudioResonse>?
                ) {
                    ToastUtils.showShort("上传成功")
                    LogUtils.e("上传成功")
                    // Both double-bangs throw if the response or its body is null.
                    this@BuildVideoPlayActivity.curAudioUrl = response!!.body()!!.path
                    // picIvIv.finish() ends the progress display whether the upload succeeded or
                    // failed.
                    handler.post(Runnable {
                        this@BuildVideoPlayActivity.hideLoading()
                        picIvIv.finish()
                    })
                }

                override fun onFailure(call: Call<UploadUploadAudioResonse>, t: Throwable) {
                    ToastUtils.showShort("上传失败")
                    LogUtils.e("上传失败")
                    handler.post(Runnable {
                        this@BuildVideoPlayActivity.hideLoading()
                        picIvIv.finish()
                    })
                }

                // State kept on the callback object itself, separate for each upload.
                var progressDialog = UpFileProgressDialog.ProgressDialogBean()

                var curProgress = 0
                @SuppressLint("SetTextI18n")
                override fun onLoading(total: Long, progress: Long) {
                    super.onLoading(total, progress)
                    // Percentage truncated to an int: 2,500,000 of 10,000,000 bytes gives 25,
                    // which is drawn as 0.25. UI posts happen only when this whole percentage
                    // changes, capping redraws at about one per percent.
                    var per = ((progress.toFloat() / total) * 100.0).toInt()
                    LogUtils.e("进度：   " + per)
                    if (curProgress != per) {
                        curProgress = per
                        LogUtils.e("更新progress")
                        // The runnable reads curProgress when it runs, not when it was posted, so
                        // it may show a later percentage than the one logged here.
                        handler.post(Runnable {
                            LogUtils.e("更新progress   " + curProgress)
                            picIvIv.startLoading()
                            picIvIv.setPer(curProgress/100f)
                        })
                    }
                }

            })
    }

    /**
     * Uploads the extracted thumbnail with the same IO/main thread split and retry policy as the
     * other uploads. Success stores the server path as the cover and then starts
     * uploadUploadAudio; a failure status or error stops the chain before the video is sent.
     */
    fun upImageFile(localFilePath: String?) {
        ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).upImageFile(File(localFilePath))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { hideLoading() })
            .subscribe(object :
                ErrorHandleSubscriber<UploadImageFile>(
                    ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity).rxErrorHandler()
                ) {
                override fun onNext(upfile: UploadImageFile) {
                    try {
                        if (upfile.status == 1) {
                            curAudioPicUrl = upfile.path
                            ArtUtils.obtainAppComponentFromContext(mContext)
                                .imageLoader()
                                .loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(curAudioPicUrl)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(picIvIv)
                                        .build()
                                )

                            if (StringUtils.isEmpty(id)) {
                                ivPicIvdelIv.visibility = View.VISIBLE
                            }
                            ArtUtils.snackbarText("上传封面成功")
                            // 上传自己的视频
                            uploadUploadAudio()
                        } else {
                            handler.post(Runnable {
                                ArtUtils.snackbarText(upfile.info)
                            })
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    handler.post(Runnable {
                        ArtUtils.snackbarText("上传失败")
                    })
                }
            })
    }

    /**
     * Uploads the chosen poster background. On success the server path is stored in
     * curPosterBgPathUrl and shown both in the picker tile and in the sample preview, with the
     * sample image as the error fallback.
     */
    fun upPosterBgImageFile(localFilePath: String?) {
        ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).upImageFile(File(localFilePath))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { hideLoading() })
            .subscribe(object :
                ErrorHandleSubscriber<UploadImageFile>(
                    ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity).rxErrorHandler()
                ) {
                override fun onNext(upfile: UploadImageFile) {
                    try {
                        if (upfile.status == 1) {
                            this@BuildVideoPlayActivity.curPosterBgPathUrl = upfile.path
                            ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity.mContext)
                                .imageLoader()
                                .loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(this@BuildVideoPlayActivity.curPosterBgPathUrl)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(chooseBgIv)
                                        .build()
                                )
                            ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity.mContext)
                                .imageLoader()
                                .loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(this@BuildVideoPlayActivity.curPosterBgPathUrl)
                                        .placeholder(R.drawable.ic_shili)
                                        .errorPic(R.drawable.ic_shili)
                                        .imageView(demoIv)
                                        .build()
                                )
                            // Switches the label under the sample to the preview caption once a
                            // real background exists.
                            tvShow.setText("预览")
                            ArtUtils.snackbarText("上传视频背景海报")
                        } else {
                            handler.post(Runnable {
                                ArtUtils.snackbarText(upfile.info)
                            })
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    handler.post(Runnable {
                        ArtUtils.snackbarText("上传失败")
                    })
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun Videodone() {
        // Picks the video identifier. A shelf launch uses id, otherwise the uploaded video URL is
        // used, and an empty id falls back to that URL. For example, with isShelf true and an
        // empty id, the URL is sent.
        var aa = "" + this@BuildVideoPlayActivity.curAudioUrl

        if (isShelf) {
            aa = id
        }
        if (StringUtils.isEmpty(aa)) {
            LogUtils.e("没有vid")
            aa = this@BuildVideoPlayActivity.curAudioUrl
        }
        LogUtils.e("最后的vid:" + aa)

        if (StringUtils.isEmpty(aa)) {
            ToastUtils.showShort("请选择视频")
            return
        }
        var bb = "" + this@BuildVideoPlayActivity.curAudioPicUrl
        if (StringUtils.isEmpty(bb)) {
            ToastUtils.showShort("视频封面不存在")
            return
        }

        // Title checks run in order: it must not be empty, and it may have at most 40 UTF-16
        // characters, so a 41-character title is rejected.
        var cc = "" + titleTv.text.toString()
        if (StringUtils.isEmpty(cc)) {
            ToastUtils.showShort("请输入标题")
            return
        }
        if (cc.length > 40) {
            ToastUtils.showShort("标题不能超过40个字")
            return
        }

        var dd = "" + curChooseType
        var ee = ""
        var ff = ""
        // Type "3" puts the joined ids into ee (lead-gen ids), and every other type puts them into
        // ff (goods ids). Items with ids 5 and 9 become "5,9".
        if ("${curChooseType}" == "3") {

            var stringBuffer = StringBuffer()
            goodsList.forEach {
                stringBuffer.append(it.id)
                stringBuffer.append(",")
            }
            try {
                // Removes the trailing comma. With an empty list the index is -1, the call throws,
                // and the catch leaves the string empty.
                stringBuffer.deleteCharAt(stringBuffer.toString().length - 1)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            ee = stringBuffer.toString()
        } else {
            var stringBuffer = StringBuffer()
            goodsList.forEach {
                stringBuffer.append(it.id)
                stringBuffer.append(",")
            }
            try {
                stringBuffer.deleteCharAt(stringBuffer.toString().length - 1)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            ff = stringBuffer.toString()
        }


        var gg = ""
        var hh = ""
        // Only form submissions need a button name and a form id; for other types both stay empty.
        if ("2".equals(dd)) {
            gg = formEt.text.toString();
            if (StringUtils.isEmpty(gg)) {
                ToastUtils.showShort("请输入表单按键名称")
                return
            }
            if (formDataBean == null || StringUtils.isEmpty("${formDataBean.id}")) {
                ToastUtils.showShort("请输入选择表单")
                return
            }
            hh = "${formDataBean.id}"
        }


        var ii = "" + contentStr.text.toString()


        var jj = "" + openUrlTv.getText().toString()
        var kk = this@BuildVideoPlayActivity.curPosterBgPathUrl
        // A local copy of the field that shadows the property name within this method.
        var cate_id = this@BuildVideoPlayActivity.cate_id

        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).Videodone(
                aa,
                bb,
                cc,
                dd,
                ff,
                ee,
                gg,
                hh,
                ii,
                jj,
                kk,
                cate_id
            ).subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { hideLoading() })
            .subscribe(object :
                ErrorHandleSubscriber<VideodoneResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {
                // Status 1 finishes this screen, opens the video list, asks listeners to refresh
                // the video fragment and opens the player on the new video. Status 2 does nothing,
                // and any other status shows the server's info text.
                override fun onNext(t: VideodoneResponse) {

                    if (t.status == 1) {
                        ToastUtils.showShort("发布成功")
                        finish()
                        this@BuildVideoPlayActivity.startActivity(
                            Intent(
                                this@BuildVideoPlayActivity,
                                VideoIndexActivity::class.java
                            )
                        )
                        EventBus.getDefault().post(BaseEvent("VIDEO_FRAGMENT_REFRESH", null))

                        // Started after VideoIndexActivity, so the player opens above the list,
                        // with a one-item list in single-play mode.
                        var intent =
                            Intent(this@BuildVideoPlayActivity, TCVodPlayerActivity::class.java)
                        val videoInfoList: MutableList<TCVideoInfo> = ArrayList()
                        var tcVideoInfo = TCVideoInfo()
                        var dataBean = t.data
                        tcVideoInfo.review_status = 1 //审核状态
                        tcVideoInfo.inform_url = t.data.inform_url //分享的二维码地址连接
                        tcVideoInfo.share_title = t.data.share_title
                        tcVideoInfo.userid = ""
                        tcVideoInfo.groupid = ""
                        tcVideoInfo.viewerCount = t.data.views_num //观众数
                        tcVideoInfo.likeCount = t.data.like_num
                        tcVideoInfo.share_num = t.data.share_num
                        tcVideoInfo.str = t.data.str
                        tcVideoInfo.title = "${dataBean.title}" //视频描述
                        tcVideoInfo.playurl = "" + dataBean.video //视频url
                        tcVideoInfo.fileid = ""
                        tcVideoInfo.nickname = "" + dataBean.user_name
                        tcVideoInfo.user_company_name = "" + dataBean.user_company_name
                        tcVideoInfo.headpic = "" + dataBean.user_pic
                        tcVideoInfo.frontcover = "" + dataBean.pic // 封面
                        tcVideoInfo.location = ""
                        tcVideoInfo.avatar = ""
                        tcVideoInfo.createTime = ""
                        tcVideoInfo.startTime = ""
                        tcVideoInfo.hlsPlayUrl = "" + dataBean.file
                        tcVideoInfo.can_delete = dataBean.can_delete
                        tcVideoInfo.is_boss = dataBean.is_boss
                        tcVideoInfo.id = "" + dataBean.id
                        tcVideoInfo.goods_list = arrayListOf<GoodsGet.DataBean>()
                        // Converts the returned goods for the player; reference_price is carried
                        // in img_des.
                        for (goodsDataBean in dataBean.goods_list) {
                            var mDataBean = GoodsGet.DataBean()
                            mDataBean.img = "" + goodsDataBean.img
                            mDataBean.title = goodsDataBean.title
                            mDataBean.id = "" + goodsDataBean.id
                            mDataBean.price = goodsDataBean.price
                            mDataBean.img_des = goodsDataBean.reference_price
                            tcVideoInfo.goods_list.add(mDataBean)
                        }
                        videoInfoList.add(tcVideoInfo)
                        intent.putExtra("txlive_info_list", videoInfoList as Serializable)
                        intent.putExtra("txlive_info_position", 0)
                        intent.putExtra("TCLIVE_INFO_PAGE", 0)
                        intent.putExtra("TCLIVE_INFO_cate", "")
                        intent.putExtra("TCLIVE_INFO_sub_cate", "")
                        intent.putExtra("TCLIVE_INFO_sort", "")
                        intent.putExtra("TCLIVE_INFO_SINGLE_PLAY", true)
                        this@BuildVideoPlayActivity.startActivity(intent)
                    } else if (t.status == 2) {

                    } else {
                        ToastUtils.showShort(printNoNull(t.info))
                    }
                }
            })
    }

    /**
     * Loads categories, the open URL, the saved category, the background poster and the remark for
     * the current id. The response is stored before the status check, so the category dialog and
     * help link can use it even when status is not 1.
     */
    private fun VideobeforeDone() {
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).VideobeforeDone(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { hideLoading() })
            .subscribe(object :
                ErrorHandleSubscriber<VideoBeforeDoneResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {

                override fun onNext(t: VideoBeforeDoneResponse) {

                    this@BuildVideoPlayActivity.mVideoBeforeDoneResponse = t


                    // Any status other than 1 shows the info text and skips all field filling
                    // below.
                    if (t.status == 1) {

                    } else {
                        ToastUtils.showShort("" + t.info)
                        return
                    }

                    try {
                        openUrlTv.setText(printNoNull(t.data.open_url))
                        cate_id = "${t.data.cate_id}"
                        for (cate in t.cate) {
                            // v is compared as text because cate_id is held as a string; the
                            // matching category's name fills the category label.
                            if (cate.v.toString() == cate_id) {
                                chooseCateTvTv.setText(printNoNull(cate.n))
                            }
                        }
                        // An empty bg_pic keeps whatever poster background is already chosen.
                        if (!StringUtils.isEmpty(t.data.bg_pic)) {
                            curPosterBgPathUrl = t.data.bg_pic
                            ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity.mContext)
                                .imageLoader()
                                .loadImage(
                                    this@BuildVideoPlayActivity.mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(t.data.bg_pic)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(chooseBgIv)
                                        .build()
                                )
                            ArtUtils.obtainAppComponentFromContext(this@BuildVideoPlayActivity.mContext)
                                .imageLoader()
                                .loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(t.data.bg_pic)
                                        .placeholder(R.drawable.ic_shili)
                                        .errorPic(R.drawable.ic_shili)
                                        .imageView(demoIv)
                                        .build()
                                )
                            tvShow.setText("预览")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    if (StringUtils.isEmpty(t.remark)) {
                        bottomTv.setText("")
                    } else {
                        // The remark is padded with one leading and two trailing spaces, and the
                        // icons replace the first and last characters. For the remark "abc" the
                        // text is " abc  " with length 6: the help icon covers index 0 and the
                        // second icon covers index 5.
                        var content = SpannableString(printNoNull(" " + t.remark + "  "))
                        val tipDrawable = this@BuildVideoPlayActivity.mContext.resources.getDrawable(R.drawable.ic_shouming)
                        var tipRect = Rect()
                        tipRect.right = ScreenUtils.dip2px(this@BuildVideoPlayActivity.mContext, 14f)
                        tipRect.bottom = ScreenUtils.dip2px(this@BuildVideoPlayActivity.mContext, 14f)
                        tipDrawable.setBounds(tipRect.left, tipRect.top, tipRect.right, tipRect.bottom)

                        val tipDrawable2 = this@BuildVideoPlayActivity.mContext.resources.getDrawable(R.drawable.ic_caozuoshuoming)
                        var tipRect2 = Rect()
                        tipRect2.right = ScreenUtils.dip2px(this@BuildVideoPlayActivity.mContext, 46f)
                        tipRect2.bottom = ScreenUtils.dip2px(this@BuildVideoPlayActivity.mContext, 16f)
                        tipDrawable2.setBounds(tipRect2.left, tipRect2.top, tipRect2.right, tipRect2.bottom)

                        try {
                            content.setSpan(
                                CenterAlignImageSpan(tipDrawable),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            content.setSpan(
                                CenterAlignImageSpan(tipDrawable2),
                                content.length - 1,
                                content.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            bottomTv.text = content
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Fetches the details for id and only reports a non-success status as a toast; the response
     * data is not applied to the views.
     */
    private fun netWork() {
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java).Videodetails(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { hideLoading() })
            .subscribe(object :
                ErrorHandleSubscriber<VideodetailsResponse>(
                    ArtUtils.obtainAppComponentFromContext(
                        mContext
                    ).rxErrorHandler()
                ) {

                override fun onNext(t: VideodetailsResponse) {
                    if (t.status != 1) {
                        ToastUtils.showShort(printNoNull(t.info))
                    }
                }
            })
    }

    /**
     * No presenter is created; every request on this screen goes straight through
     * CommonRepository.
     */
    override fun obtainPresenter(): SignInPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {}

    /**
     * Deletes the temporary thumbnail from upLocationVideo and asks ProjectFileUtils.scannerFile
     * to rescan its path. Failures are logged and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            var delete = File(locationIvPath).delete()
            LogUtils.e("删除 视频文件封面：" + delete)
            ProjectFileUtils.scannerFile(this, locationIvPath, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtils.e("删除 视频文件封面：失败")
        }
    }
}
