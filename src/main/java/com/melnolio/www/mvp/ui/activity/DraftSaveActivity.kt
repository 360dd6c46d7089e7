/*
 * Collects a title, a cover image and a source for an article, sends them with values from the
 * launching intent to the server, then opens a web editor for the article the server returns.
 * initData copies intent extras into fields and wires the image picker, whose result reaches
 * onActivityResult and then upImageFile; that upload stores the server path in pic. The draft
 * button runs articlegetMp, which checks the inputs, stores the returned id in artcleH5Id and
 * starts MyWebViewActivity for a result. A result code of 200 from that screen posts EventBus
 * events, opens ArticleActivity and finishes. Once artcleH5Id is set, leaving by the toolbar or
 * the back key asks whether to keep the article, and "保存" calls ArticlesaveIt.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.noticeevent.ArtocleActivityChooseMyChaoGaoXiangEvent
import com.melnolio.www.event.noticeevent.ArtocleActivityChooseMySendEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.ArticlegetMpResponse
import com.melnolio.www.mvp.model.entity.ArticlesaveItResponse
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.ArticlePresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * obtainPresenter returns null, so no presenter is used; every request goes straight to
 * CommonRepository through the app component's repository manager.
 */
class DraftSaveActivity : BaseActivity<ArticlePresenter>(), IView {
    /**
     * When true, a publish result of 200 also opens the article detail page with url2, id and pic
     * before this screen finishes.
     */
    var isEditDraft = false
    var curChoosePrice=0
    /**
     * Taken from the "id" extra and sent as the id argument of articlegetMp; stays "" when the
     * extra is absent.
     */
    var id: String = ""
    override fun initData(savedInstanceState: Bundle?) {
        isNext = false
        curChoosePrice=0
        setTitle("写文章")

        // Created in initData on the main thread, so the blocks the upload callbacks post to it
        // run on the main thread; being lateinit, it must exist before any upload result arrives.
        handler = Handler()
        pic = ""


        // getStringExtra gives null for a missing key, so the !! throws, the catch logs it and the
        // field keeps its default. Each extra has its own try so one missing key does not skip the
        // others.
        try {
            id = intent.getStringExtra("id")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            //是否是编辑文章
            isEditDraft  = intent.getBooleanExtra("编辑文章",false)
        } catch (e: Exception) {
            e.printStackTrace()
        }




        try {
            url = intent.getStringExtra("url")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            url2 = intent.getStringExtra("url2")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The title box is filled only when the extra exists, because the !! throws before
            // setText.
            urltitle = intent.getStringExtra("title")!!
            findViewById<EditText>(R.id.editTitle).setText(printNoNull(urltitle))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // A non-empty IMAGE_URL counts as an already chosen cover, so articlegetMp's cover
            // check passes without a new upload.
            pic = intent.getStringExtra("IMAGE_URL")!!
            if (!StringUtils.isEmpty(pic)) {
                ArtUtils.obtainAppComponentFromContext(this)
                    .imageLoader()
                    .loadImage(
                        this,
                        ImageConfigImpl
                            .builder()
                            .url(pic)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(findViewById<ImageView>(R.id.showImage))
                            .build()
                    )
                // Shows the cover preview and hides the picker button; both views open the same
                // picker, so the cover can be replaced.
                findViewById<ImageView>(R.id.showImage).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.chooseImage).visibility=View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            type = intent.getStringExtra("type")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            source= intent.getStringExtra("Source")!!
            findViewById<EditText>(R.id.sourceTv).setText(source)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<ImageView>(R.id.chooseImage).setOnClickListener {

            // Picks one image, allows the camera and forces a 1:1 crop. onActivityResult reads the
            // cropped file's cutPath, so that read depends on cropping staying enabled.
            PictureSelector
                .create(this@DraftSaveActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        findViewById<ImageView>(R.id.showImage).setOnClickListener {
            PictureSelector.create(this@DraftSaveActivity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        // Runs the checks and the create request; nothing is saved from here directly.
        findViewById<TextView>(R.id.btnDraft).setOnClickListener {
            //发布文章
            articlegetMp()
        }

    }

    var isNext = false

    override fun onResume() {
        super.onResume()
        // Set again on each resume; the logic is the same as the back-key branch in onKeyUp.
        findViewById<FrameLayout>(R.id.toolbar_back).setOnClickListener {
            // artcleH5Id is non-empty only after articlegetMp succeeded with an id, so the prompt
            // appears only once the server has an article; before that the screen just closes.
            if (!StringUtils.isEmpty(artcleH5Id)) {
                val dialog=MaterialDialog(this)
                dialog
                    .title(text = "是否要保存到草稿箱")
                    .negativeButton(text = "不保存") {
                        finish()
                    }
                    .positiveButton(text = "保存"){
                        // The dialog does not finish the screen here; ArticlesaveIt finishes it
                        // only when the response status is 1, otherwise it shows a toast and
                        // stays.
                        ArticlesaveIt(artcleH5Id)
                    }
                dialog.show()
            } else {
                finish()
            }
        }
    }

    lateinit var handler: Handler
    var pic = ""
    var url = ""
    var url2 = ""
    var source = ""
    var type = ""
    var urltitle = ""
    /**
     * Id returned by articlegetMp; it controls whether the save prompt appears and is the id sent
     * to ArticlesaveIt.
     */
    var artcleH5Id = ""

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(artcleH5Id)) {
                val dialog=MaterialDialog(this)
                dialog
                    .title(text = "是否要保存到草稿箱")
                    .negativeButton(text = "不保存") {
                        finish()
                    }
                    .positiveButton(text = "保存"){
                        ArticlesaveIt(artcleH5Id)
                    }
                dialog.show()
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default handling does not close the
            // screen while the dialog is open.
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_draft_save
    }

    override fun showLoading() {
        // Shared loading dialog with an empty message, shown from doOnSubscribe and dismissed in
        // doFinally of each request.
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun showMessage(message: String) {
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.e("requestCode:$requestCode    resultCode:$resultCode    ")
        super.onActivityResult(requestCode, resultCode, data)
        // The picker runs in single mode, so index 0 is the only selection; its cropped path is
        // uploaded.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList =
                PictureSelector.obtainMultipleResult(data)
            upImageFile(selectList[0].cutPath)
        } else if (resultCode == 200) {
            //发布成功，直接退出
            LogUtils.e("发布成功，直接退出")
            // Any result code 200 is treated as a finished publish, whatever the request code. The
            // sticky events stay stored for subscribers that register later, such as the
            // ArticleActivity started below, while REFRESH_ARTICLE reaches only current
            // subscribers.
            EventBus.getDefault().postSticky(BaseEvent("ARTOCLE_ACTIVITY_CHOOSE_MY_SEND", null))

            EventBus.getDefault().post(BaseEvent("REFRESH_ARTICLE",""))
            EventBus.getDefault().postSticky(ArtocleActivityChooseMySendEvent())

            Intent(this, ArticleActivity::class.java)
            // Passes 2, the same value the ArticlesaveIt success path uses.
            ArticleActivity.startChooseArticleActivity(this, 2)

         if (isEditDraft){
            LogUtils.e("发布成功，是编辑文章")
          // The detail page gets url2, the intent id and the current pic as its cover.
          MyWebViewActivity.startShareMyWebViewActivity(
             this,
             "文章详情",
             url2,
             id,
             "",
             "",
             ""
             ,pic)
        }

         finish()
        }

    }

    override fun handleMessage(message: Message) {
    }

    /**
     * 保存到草稿箱
     */
    fun ArticlesaveIt(id: String) {
        // The request runs on the io scheduler and is retried with the delay constants.
        // doOnSubscribe sits above subscribeOn(mainThread), so showLoading runs on the main
        // thread. Results arrive on the main thread, and doFinally hides the loader on both
        // success and error.
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .ArticlesaveIt(id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<ArticlesaveItResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(response: ArticlesaveItResponse) {
                    // Status 1 means saved: the screen finishes, the sticky events are posted and
                    // ArticleActivity opens with 2. Any other status shows the server's info text
                    // and keeps the screen open.
                    if (response.status == 1) {
                        finish()
                        EventBus.getDefault().postSticky(BaseEvent("ARTOCLE_ACTIVITY_CHOOSE_MY_CHAOGAOXING", null))
                        EventBus.getDefault().postSticky(ArtocleActivityChooseMyChaoGaoXiangEvent())

                        ArticleActivity.startChooseArticleActivity(this@DraftSaveActivity, 2)
                    } else ToastUtils.showShort(response.info)

                }
            })
    }

    /**
     * Checks title, cover and source in that order; the first empty one shows a toast and stops.
     * Otherwise it sends url, source, pic, title, id and type.
     */
    fun articlegetMp() {


        var articletittle = findViewById<EditText>(R.id.editTitle).text.toString()

        if (StringUtils.isEmpty(articletittle)) {
            ToastUtils.showShort("请输入标题")
            return
        }

        // pic holds the server path from upImageFile or the IMAGE_URL extra, not the local file.
        if (StringUtils.isEmpty(pic)) {
            ToastUtils.showShort("请选择文章封面")
            return
        }

        var sourceStr = findViewById<EditText>(R.id.sourceTv).text.toString()
        if (StringUtils.isEmpty(sourceStr)) {
            ToastUtils.showShort("请输入来源")
            return
        }

        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .articlegetMp(
                url,
                sourceStr,
                pic,
                articletittle,
                id,
                type
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<ArticlegetMpResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(response: ArticlegetMpResponse) {

                    if (response.status == 1) {
                        // The id is stored before the empty check. An empty id leaves artcleH5Id
                        // empty, so leaving the screen will not prompt.
                        artcleH5Id = response.id
                        if (StringUtils.isEmpty(artcleH5Id)) {
                            ToastUtils.showShort("文章id返回为空")
                            return
                        }
                        var intent = Intent(this@DraftSaveActivity,MyWebViewActivity::class.java)
                        intent.putExtra("title","文章编辑")
                        intent.putExtra("url",response.url)
                        // Request code 1000 is not checked in onActivityResult; only the returned
                        // result code 200 matters there.
                        startActivityForResult(intent,1000)

                    } else ToastUtils.showShort(response.info)
                }
            })
    }

    /**
     * Uploads the local cropped file. On status 1, pic becomes the server path while the preview
     * loads the local file. On failure the picker button is shown again, but pic keeps any earlier
     * value.
     */
    fun upImageFile(localFilePath: String?) {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .upImageFile(File(localFilePath))
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // On a failed upload, the picker button is shown again and the preview hidden;
                    // pic is not cleared, so an earlier cover path can still pass the check in
                    // articlegetMp.
                    handler.post {
                        ArtUtils.snackbarText(
                           "上传失败"
                        )
                        findViewById<ImageView>(R.id.chooseImage).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.showImage).visibility = View.GONE
                    }
                }

                override fun onNext(upfile: UploadImageFile) {
                    if (upfile.status==1){
                        handler.post {
                            ArtUtils.snackbarText(
                                "上传成功"
                            )
                            findViewById<ImageView>(R.id.chooseImage).visibility = View.GONE
                            findViewById<ImageView>(R.id.showImage).visibility = View.VISIBLE
                            // The server path stored here is what articlegetMp sends as the cover.
                            pic = upfile.path
                            ArtUtils.obtainAppComponentFromContext(this@DraftSaveActivity)
                                .imageLoader()
                                .loadImage(
                                    this@DraftSaveActivity,
                                    ImageConfigImpl
                                        .builder()
                                        .url(localFilePath)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.fill_info_header)
                                        .imageView(findViewById<ImageView>(R.id.showImage))
                                        .build()
                                )
                        }
                    }else{
                        // A non-1 status shows the server's info text and returns to the picker
                        // state, the same as a network error.
                        handler.post {
                            ArtUtils.snackbarText(
                                upfile.info
                            )
                            findViewById<ImageView>(R.id.chooseImage).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.showImage).visibility = View.GONE
                        }
                    }

                }
            })
    }


    companion object {

        val YUANCANG = "1"//原创声明
        val GONGZHONGHAO = "2"//公众号
        val BIANJI = "3"//编辑
    }

    /**
     * With no presenter, handleMessage and showMessage stay empty, and results are handled in the
     * subscribers above.
     */
    override fun obtainPresenter(): ArticlePresenter? {
        return null
    }
}
