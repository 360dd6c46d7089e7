/*
 * Lets the user edit a store's profile: its name, phone, introduction, business category, avatar
 * and storefront image. On start it fetches the current store info, fills the form, and keeps the
 * response for the category picker, along with the current image URLs and category value. Tapping
 * either image button records which image is being chosen and opens a single-image picker with
 * cropping. The picked file is shown at once, then uploaded, and the returned server path replaces
 * the matching URL field. Saving sends the form fields, the stored URLs and the category; on
 * success the screen closes and posts a REFRESH event on EventBus.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.MybeforeSetStoreInfoResponse
import com.melnolio.www.app.net.response.MysetStoreInfoResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class MarketEditActivity : MyBaseActivity() {

    companion object {
        /**
         * Starts the screen without extras; everything shown is loaded from the server in
         * initData.
         */
        public fun startMarketEditActivity(context: Context) {
            val intent = Intent(context, MarketEditActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Tags for which image a picker result belongs to; curChooseImage holds one of them and is
     * compared by value in chooseImage, upPosterBgImageFile and the upload callback.
     */
    val Choose_BG = "Choose_BG"
    val Choose_HEAD = "Choose_HEAD"
    /**
     * Set by the image click handlers before the picker opens and read again only when the result
     * and upload come back, so a change in between would send the result to the other image.
     */
    var curChooseImage = Choose_BG
    var mymarketPosEt: TextView? = null
    /**
     * Empty until the load sets it from main_cate, then replaced by any choice in the category
     * dialog; sent as cate on save.
     */
    var curCate = ""//分类的value
    /**
     * Starts as an empty response so the category handler has an object to read before the load
     * returns; replaced in the load callback even when status is not 1.
     */
    var mMybeforeSetStoreInfoResponse = MybeforeSetStoreInfoResponse()
    /**
     * Server URLs, not local paths; set from the loaded data and overwritten only after a
     * successful upload.
     */
    var curBgUrl = ""
    var curHeadUrl = ""

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_edit;
    }

    override fun initData(savedInstanceState: Bundle?) {

        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        setTitle("编辑")
        mymarketPosEt = findViewById<TextView>(R.id.mymarketPosEt)
        // The request runs asynchronously, so the listeners below are live before the data arrives
        // and the category list may still be empty.
        MybeforeSetStoreInfo()

        findViewById<ImageView>(R.id.dzChangeIv).setOnClickListener {
            curChooseImage = Choose_BG
            chooseImage()
        }


        findViewById<ImageView>(R.id.headChangeIv).setOnClickListener {
            curChooseImage = Choose_HEAD
            chooseImage()
        }


        findViewById<TextView>(R.id.saveBt).setOnClickListener {
            MysetStoreInfo()
        }

        findViewById<LinearLayout>(R.id.cateChooseLL).setOnClickListener {
            // Only exceptions thrown while building the labels and opening the dialog are caught
            // here; the selection callback runs later, outside this try.
            try {
                var chooseIndex = 0
                val items = mutableListOf<CharSequence>()
                // Labels are added in list order, so the dialog index picks the same list element
                // whose v is used below.
                for (item in mMybeforeSetStoreInfoResponse.data.list) {
                    items.add(item.n)
                }
                MaterialDialog(mContext).show {
                    listItemsSingleChoice(items = items) { dialog, index, text ->
                        chooseIndex = index
                        LogUtils.e("item:" + mMybeforeSetStoreInfoResponse.data.list.get(chooseIndex))
                        // Example: with list [{n:"A",v:3},{n:"B",v:7}], choosing the second row
                        // gives index 1, so curCate becomes "7" and the label shows "B"; the "" +
                        // turns v into a String whatever its type.
                        curCate = "" + mMybeforeSetStoreInfoResponse.data.list.get(chooseIndex).v
                        mymarketPosEt!!.text = "" + mMybeforeSetStoreInfoResponse.data.list.get(chooseIndex).n

                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * 编辑店铺信息
     */
    fun MysetStoreInfo() {
        // Every value is prefixed with "" so it is sent as a String; the images come from
        // curHeadUrl and curBgUrl, so a picked image whose upload failed is sent with its previous
        // URL.
        val pic = "" + curHeadUrl//商家头像
        val store_bg = "" + curBgUrl//店面图片
        val phone = "" + findViewById<EditText>(R.id.marketPhoneEt).text //商家电话
        val store_intro = "" + findViewById<EditText>(R.id.descEt).text//商家简介
        val store_name = "" + findViewById<EditText>(R.id.marketNameEt).text//商家名称
        val cate = "" + curCate//经营分类

        // The request runs on the io thread and is retried per the RetryWithDelay constants; the
        // second subscribeOn makes doOnSubscribe run showLoading on the main thread, and because
        // it sits below retryWhen it fires once, not per retry; doFinally hides the loading after
        // success, error or dispose.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
            .MysetStoreInfo(pic, store_bg, phone, store_intro, store_name, cate)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(
                object : ErrorHandleSubscriber<MysetStoreInfoResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                    override fun onNext(info: MysetStoreInfoResponse) {
                        // Status 1 means success; any other status shows the server's info text
                        // and leaves the screen open for another try.
                        if (info.status != 1) {
                            ToastUtils.showShort(info.info)
                        } else {
                            //更新成功 关闭当前页面 并发送刷新事件
                            finish()
                            EventBus.getDefault().post(BaseEvent("REFRESH", null))
                        }
                    }
                })
    }


    /**
     * Uses the same thread, retry and loading chain as MysetStoreInfo.
     */
    fun MybeforeSetStoreInfo() {//获取编辑之前的信息 MybeforeSetStoreInfo

        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
            .MybeforeSetStoreInfo()
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable -> showLoading() }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(
                object : ErrorHandleSubscriber<MybeforeSetStoreInfoResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                    override fun onNext(infoRes: MybeforeSetStoreInfoResponse) {
                        // Stored before the status check, so the category dialog uses whatever
                        // list this response carries even on failure.
                        mMybeforeSetStoreInfoResponse = infoRes
                        if (infoRes.status != 1) {
                            ToastUtils.showShort(infoRes.info)
                        } else {

                            findViewById<EditText>(R.id.descEt).setText(printNoNull(infoRes.data.store_intro))
                            findViewById<TextView>(R.id.marketPosEt).setText(printNoNull(infoRes.data.main_cate_name))
                            findViewById<EditText>(R.id.marketNameEt).setText(printNoNull(infoRes.data.store_name))
                            findViewById<EditText>(R.id.marketPhoneEt).setText(printNoNull(infoRes.data.phone))

                            // Current values are kept as returned, so saving without picking new
                            // images or a category resends the same ones.
                            curHeadUrl = infoRes.data.pic
                            curBgUrl = infoRes.data.store_bg
                            curCate = infoRes.data.main_cate//get 分类id

                            // Avatar is drawn circular and center-cropped with a placeholder; the
                            // storefront image below is only center-cropped.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                mContext,
                                ImageConfigImpl
                                    .builder()
                                    .url(infoRes.data.pic)
                                    .isCircle(true)
                                    .isCenterCrop(true)
                                    .placeholder(R.drawable.fill_info_header)
                                    .imageView(findViewById<ImageView>(R.id.headIv))
                                    .build()
                            )//头像

                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                mContext,
                                ImageConfigImpl
                                    .builder()
                                    .url(infoRes.data.store_bg)
                                    .isCenterCrop(true)
                                    .placeholder(R.drawable.bg)
                                    .imageView(findViewById<ImageView>(R.id.dianzhaoIv))
                                    .build()
                            ) //店招图片

                        }

                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result with CHOOSE_REQUEST is handled; a cancelled pick leaves
        // everything unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                var selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data);
                // Only the first item is read because the picker is limited to one image; the
                // cropped path is preferred and realPath is the fallback when cutPath is empty.
                var curPath = selectList[0].cutPath
                if (StringUtils.isEmpty(curPath)) {
                    curPath = selectList[0].realPath
                }
                // A content URI string is turned into a file path through UriUtils so
                // File(filePath) can read it in the upload.
                if (curPath.contains("content:/")) {
                    val uri = Uri.parse(curPath)
                    curPath = UriUtils.uri2File(uri).absolutePath
                }
                upPosterBgImageFile(curPath)
            }
        }
    }


    /**
     * Opens the gallery with a camera entry, exactly one image, cropping and compression; the crop
     * overlay is circular only when the avatar is being chosen, and the result comes back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    fun chooseImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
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
            .hideBottomControls(true)//是否隐藏uCrop工具栏
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(curChooseImage == Choose_HEAD)//是否是圆形裁剪
            .showCropFrame(true)
            .showCropGrid(true)
            .openClickSound(false)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    fun upPosterBgImageFile(filePath: String) {


        // The local file is shown at once in the target view, shaped like the final image
        // (circular for the avatar), before the upload starts.
        if (Choose_BG == curChooseImage) {
            Glide.with(mContext).asBitmap().apply(RequestOptions().centerCrop())
                .load(File(filePath))
                .into(findViewById<ImageView>(R.id.dianzhaoIv));
        } else if (Choose_HEAD == curChooseImage) {
            Glide.with(mContext).asBitmap().apply(RequestOptions().centerCrop().circleCrop())
                .load(File(filePath))
                .into(findViewById<ImageView>(R.id.headIv));
        }



        // Same thread, retry and loading chain as the other requests, built from this activity's
        // component.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
            .upImageFile(File(filePath))
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }.subscribeOn(
                AndroidSchedulers.mainThread()
            ) //指定主线程
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
                override fun onNext(upfile: UploadImageFile) {
                    try {
                        // On status 1 the returned path goes into the URL field picked by
                        // curChooseImage at callback time and is reloaded from the server;
                        // otherwise the server's info is shown in a snackbar and the URL fields
                        // keep their old values.
                        if (upfile.status == 1) {
                            if (Choose_BG == curChooseImage) {//店招
                                curBgUrl = upfile.path
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(curBgUrl)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.bg)
                                        .imageView(findViewById<ImageView>(R.id.dianzhaoIv))
                                        .build()
                                )
                            } else if (Choose_HEAD == curChooseImage) {//头像
                                curHeadUrl = upfile.path

                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(curHeadUrl)
                                        .isCircle(true)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.fill_info_header)
                                        .imageView(findViewById<ImageView>(R.id.headIv))
                                        .build()
                                )
                            }
                        } else {
                            ArtUtils.snackbarText(upfile.info)
                        }
                    } catch (e: Exception) {
                        // Exceptions here are only printed, so a failed update leaves the local
                        // preview in place.
                        e.printStackTrace()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // Runs after the base handler and posts the snackbar through mHandler; the URL
                    // fields keep their previous values while the local preview stays on screen.
                    mHandler.post {
                        ArtUtils.snackbarText("上传失败")
                    }
                }
            })
    }
}
