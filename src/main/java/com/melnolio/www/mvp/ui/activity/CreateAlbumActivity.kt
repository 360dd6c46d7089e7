/*
 * Creates a photo album from a name and a background picture using two chained requests: the
 * picked image is uploaded as a file, then the path the server returns is sent with the name to
 * createPhotosCate. Tapping the image opens PictureSelector for one square-cropped picture, and
 * onActivityResult stores its local path in pic and previews it in ivPic. Tapping create checks
 * that a name and pic are both set, then calls upImageFile, whose success sets iamgeUrl and calls
 * creatAlbum. A status of 1 from album creation posts CREATE_ALBUM and closes the screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.activity_creat_album.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class CreateAlbumActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Local path of the picked image; null until a pick succeeds, and its emptiness blocks
     * creation.
     */
    private var pic:String?=null
    /**
     * Server path from the upload; it is set only when the upload returns status 1 and code 0, and
     * creatAlbum reads it.
     */
    var iamgeUrl = ""
    fun getPic(): String? {
        return pic
    }

    fun setPic(pic: String?) {
        this.pic = pic
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_creat_album
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("创建相册")
        ImmersionBar.with(this)
            .statusBarView(viewBar)
            .init()
        tvCreate.setOnClickListener(this)
        ivPic.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivPic -> {
                // Allows one image, from the gallery or camera, cropped to 1:1; the result comes
                // back through onActivityResult with request code CHOOSE_REQUEST.
                PictureSelector.create(ActivityLifecycleCallbacksImpl.curActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(true)
                    .withAspectRatio(1,1)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.tvCreate -> {
                // Name is checked before picture, and the first missing one stops creation with a
                // toast.
                if(TextUtils.isEmpty(edtName.getText().toString().trim())){
                    ToastUtils.showShort("请输入相册名称")
                    return
                }else if(TextUtils.isEmpty(pic)){
                    ToastUtils.showShort("请上传相册背景图")
                    return
                }
                // Creation is not called directly; it runs only after a successful upload.
                upImageFile()
            }
        }
    }
    fun upImageFile(){
        // pic is non-empty here because tvCreate checks it first.
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .upImageFile(File(pic))
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }//隐藏进度条
            .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(upfile: UploadImageFile) {
                    if(upfile.status==1){
                        // Status 1 with a non-zero code does nothing: no toast is shown and no
                        // album is created, and only the loading indicator is hidden.
                        if(upfile.code==0){
                            iamgeUrl = upfile.path
                            creatAlbum()
                        }
                    }else{
                        ToastUtils.showShort(upfile.info)
                    }
                }
            })
    }
    private fun creatAlbum() {

        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .createPhotosCate(edtName.getText().toString(),iamgeUrl)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }//隐藏进度条
            .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(response: CurJson) {
                    // The info text is shown on success and on failure; only status 1 also posts
                    // the event and closes.
                    ToastUtils.showShort(response.info)
                    if(response.status==1){
                        EventBus.getDefault().post(
                            BaseEvent("CREATE_ALBUM", "")
                        )
                        finish()
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored.
        if(resultCode== RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST){
            // 图片选择结果回调
            val selectList: List<LocalMedia?> = PictureSelector.obtainMultipleResult(data)
            // The cropped file is preferred, and the real path is the fallback when no crop path
            // is set.
            var url = selectList[0]!!.cutPath
            if (null == url || isEmptyStr(url)) {
                url = selectList[0]!!.realPath
            }
            // If neither path is usable, pic keeps its previous value and the preview stays
            // unchanged.
            if (null == url || isEmptyStr(url)) {
                ToastUtils.showShort("选择错误")
                return
            }

            pic = url
            if(!TextUtils.isEmpty(url)){
                ArtUtils.obtainAppComponentFromContext(this)
                    .imageLoader()
                    .loadImage(this, ImageConfigImpl
                        .builder()
                        .url(url)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(ivPic)
                        .build())
            }
        }
    }


}
