/*
 * Shows the user's card header and WeChat QR code and lets them replace the code with a new image.
 * initData loads the card info through CardbasicInfoUtils. It then fills the avatar, name, address
 * and sex icon, and shows either the add button or the current code with a change button. Both
 * buttons open a 1:1-cropping picker. onActivityResult wraps the cropped file in a Message for
 * upImageFile, which uploads it and, on success, stores the returned path in iamgeUrl.
 * saveCardsetBaseInfo then writes that path into the cached card info, saves it, and closes the
 * screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.EssentialInfoPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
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
 * 完善微信二维码
 */
class EssentialWXCodeActivity : BaseActivity<EssentialInfoPresenter>(), IView {
    /**
     * Shared between the load, upload and save steps: CardbasicInfo seeds it from data.pic,
     * upImageFile clears it and then sets it to the uploaded path, and saveCardsetBaseInfo copies
     * it into wx_ewm.
     */
    var iamgeUrl: String = ""//微信二维码

    override fun handleMessage(message: Message) {}

    override fun showLoading() {
        // Called from doOnSubscribe at the start of an upload and undone by hideLoading in
        // doFinally.
        LoadingDialog.getInstance().setDialog(this,"")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * Left empty, so framework messages are not shown; upload feedback goes through snackbars in
     * upImageFile instead.
     */
    override fun showMessage(message: String) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first view added here is removed in the CardbasicInfo callback, whatever status the
        // response has.
        addFirstView()
        setTitle("微信二维码")
        CardbasicInfo()

        // Both buttons open the same single-image picker with a forced 1:1 crop and request code
        // CHOOSE_REQUEST, so onActivityResult handles them the same way.
        findViewById<ImageView>(R.id.addIvBt2).setOnClickListener{//选择二维码
            //选择图片
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)//单选或者多选
                    .previewImage(true)//是否可预览图片
                    .isCamera(true)//是否显示拍照按钮
                    .enableCrop(true)// 是否裁剪
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        findViewById<ImageView>(R.id.addIvBt1).setOnClickListener{//修改二维码
            //选择图片
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)//单选或者多选
                    .previewImage(true)//是否可预览图片
                    .isCamera(true)//是否显示拍照按钮
                    .enableCrop(true)// 是否裁剪
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(PictureConfig.CHOOSE_REQUEST)


        }

    }

    /**
     * Any result other than RESULT_OK, such as a cancelled picker, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode == RESULT_OK) {
            when (requestCode) {
                // CHOOSE_REQUEST matches the forResult code used by both picker buttons.
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后路径，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后路径，需判断media.isCompressed();切勿直接使用

                    if (TextUtils.isEmpty(selectList[0].cutPath)) return
                    // Only the first entry is used because the picker is single-select. The File
                    // goes in objs[0] and is cast back in upImageFile, and the message target
                    // (this activity) is later used to hide the loading dialog.
                    val message = Message.obtain(this, arrayOf<Any>(File(selectList[0].cutPath)))
                    upImageFile(message)
                    // The cropped image is shown in wxcode right away, while the upload is still
                    // running, so the preview appears even if the upload later fails.
                    if (!TextUtils.isEmpty(selectList[0].cutPath)) {
                        ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this, ImageConfigImpl.builder()
                                .url(selectList[0].cutPath)//图片地址
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)//图片占位符
                                .imageView(findViewById(R.id.wxcode))//要加载到的位置
                                .build())
                    }
                }
            }
        }
    }

    /**
     * 上传图片
     */
    fun upImageFile(msg: Message) {
        // Cleared before the request, so it only holds a value again once the server replies with
        // status 1.
        iamgeUrl = ""
        val file = msg.objs[0] as File
        // The request runs on the io thread. RetryWithDelay resubscribes on error up to the
        // configured count with a delay between tries. Because doOnSubscribe sits below retryWhen,
        // showLoading runs once per upload rather than once per retry. The second subscribeOn
        // moves that callback onto the main thread.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).upImageFile(file)//request server
                .subscribeOn(Schedulers.io())//线程调度
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        showLoading()//显示进度条
                    }

                })
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .doFinally (object : Action{
                    override fun run() {
                        // doFinally runs after success, error or disposal. It recycles the
                        // message, so msg must not be used after this point.
                        msg.target.hideLoading()//隐藏进度条
                        msg.recycle()
                    }

                } )//在主线程中执行
                .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this@EssentialWXCodeActivity).rxErrorHandler()) {
                    // Errors after the retries are used up go to the app's rxErrorHandler rather
                    // than here. Status 1 means success; any other status only shows t.info.
                    override fun onNext(t: UploadImageFile) {
                        if (t.status==1){
                            ArtUtils.snackbarText("上传成功")
                            iamgeUrl = t.path
                            // This swaps the add button for the QR area and change button, the
                            // same state CardbasicInfo sets when wx_ewm is present.
                            findViewById<ImageView>(R.id.addIvBt2).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.showWxCodeLL).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.showWxCodeLL).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.addIvBt1).visibility = View.VISIBLE

                            // Saving is chained only after a successful upload, so a failed upload
                            // never changes the stored card info.
                            saveCardsetBaseInfo()
                        } else ArtUtils.snackbarText(t.info)
                    }
                })
    }


    /**
     * 获取名片基础信息
     */
    fun CardbasicInfo(){
        CardbasicInfoUtils.getCardbasicInfo(this,this,object : CardbasicInfoUtils.GetCardbasicInfoCallBack{
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()
                // A status other than 1 shows a network-data error toast and leaves the views as
                // they were laid out.
                if(response.status == 1) {
                    iamgeUrl = response.data.pic

                    if (!StringUtils.isEmpty(response.data.pic)) {//头像地址不为空
                        ArtUtils.obtainAppComponentFromContext(this@EssentialWXCodeActivity).imageLoader().loadImage(this@EssentialWXCodeActivity, ImageConfigImpl
                                .builder()
                                .url(response.data.pic)
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(findViewById(R.id.imageHeader))
                                .build())
                    }


                    findViewById<PFZHTextView>(R.id.textName).setText(printNoNull(response.data.name))
                    findViewById<TextView>(R.id.textDes).setText(printNoNull(response.data.address))
                    // "1" shows the male icon; any other value, including empty, shows the female
                    // icon.
                    if (response.data.sex == "1") findViewById<ImageView>(R.id.imageSex).setImageResource(R.drawable.radar_sex_man)
                    else findViewById<ImageView>(R.id.imageSex).setImageResource(R.drawable.radar_sex_woman)

                    // A non-empty wx_ewm shows the stored code with the change button (addIvBt1);
                    // an empty one shows only the add button (addIvBt2).
                    if (!StringUtils.isEmpty(response.data.wx_ewm)) {
                        ArtUtils.obtainAppComponentFromContext(this@EssentialWXCodeActivity).imageLoader().loadImage(this@EssentialWXCodeActivity, ImageConfigImpl.builder()
                                .url(response.data.wx_ewm)//图片地址
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)//图片占位符
                                .imageView(findViewById(R.id.wxcode))//要加载到的位置
                                .build())
                        findViewById<ImageView>(R.id.addIvBt2).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.showWxCodeLL).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.showWxCodeLL).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.addIvBt1).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.addIvBt2).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.showWxCodeLL).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.showWxCodeLL).visibility = View.GONE
                        findViewById<ImageView>(R.id.addIvBt1).visibility = View.GONE
                    }
                }
                else ToastUtils.showShort(getString(R.string.net_data_err))
            }
        })
    }

    /**
     * 保存名片基础信息
     */
    fun saveCardsetBaseInfo(){
        // The !! throws if CardbasicInfoUtils holds no cached response when an upload finishes.
        // The cached object is changed in place before it is sent.
        val mCardbasicInfoResponse = CardbasicInfoUtils.mCardbasicInfoResponse!!
        //修改微信二维码地址
        mCardbasicInfoResponse.data.wx_ewm = iamgeUrl

        // info is toasted for every code. Only code 1 closes the screen and posts a sticky refresh
        // event, which a subscriber that registers later still receives.
        CardbasicInfoUtils.saveCardsetBaseInfo(this,this,object : CardbasicInfoUtils.SaveCardbasicInfoCallBack{
            override fun saveCardbasicInfo(code:Int,info: String) {
                ToastUtils.showShort(info)
                if (code == 1){
                    finish()
                    EventBus.getDefault().postSticky(BaseEvent("MYFragment_REFRESH",null))
                }
            }
        })//修改保存名片信息
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_essential_wxcode
    }

    /**
     * No presenter is created, so every request here goes directly through the repository and
     * CardbasicInfoUtils.
     */
    override fun obtainPresenter(): EssentialInfoPresenter? {
        return null
    }

}
