/*
 * Builds a custom poster screen: it loads the user's card data and a code image, lets the user
 * pick and crop a photo, then snapshots the laid-out poster, uploads it and submits it for
 * sharing. netData fetches AdgetreplaceBefore data using the selected adcode entry plus goodsId
 * and activity_id, and stores the result in response; the EventBus handler and the bottom-list
 * picker call it again when those inputs change. upImageFile uploads the picked photo and stores
 * its remote path in iamgeUrl. AdgetreplaceSubmit runs only after iamgeUrl, selectTypeIndex and
 * response are all set. All three network calls show a loading indicator on subscribe and hide it
 * when they finish.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseViewModel
import com.melnolio.www.app.base.MyBaseViewBindingActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.AdgetreplaceBeforeResponse
import com.melnolio.www.app.net.response.AdgetreplaceSubmitResponse
import com.melnolio.www.app.utils.BitmapUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.databinding.ActivityDiyPosterMainBinding
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DIYPosterMainActivity : MyBaseViewBindingActivity<ActivityDiyPosterMainBinding, BaseViewModel>() {

    companion object {
        /**
         * Starts the screen with no extras, so goodsId and activity_id begin empty and the first
         * fetch sends them that way.
         */
        fun startDIYPosterMainActivity(context: Context) {
            context.startActivity(Intent(context, DIYPosterMainActivity::class.java))
        }
    }

    /**
     * Wires the two photo pickers and the build button, then starts the first data fetch, which
     * sets the default adcode selection.
     */
    override fun myBaseActivityInitData(savedInstanceState: Bundle?) {
        title = "DIY海报"
        // The poster image and the empty placeholder open the same single-image, croppable picker,
        // and both return through onActivityResult under CHOOSE_REQUEST.
        viewDataBinding.posterIv.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(238, 357)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        viewDataBinding.cenEmptyIvLL.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(238, 357)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        viewDataBinding.buildPosterBt.setOnClickListener {
            AdgetreplaceSubmit()
        }
        // On this first call response is still null, so netData sends an empty adcode value.
        netData()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_diy_poster_main
    }

    /**
     * No view model is used; every request is built directly from the repository in this class.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, so the current photo and iamgeUrl stay
        // as they were.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // 裁剪路径。需判断是否已开启裁剪
                val path = selectList[0].cutPath
                // Cropping is enabled in both pickers, so the cut path is the file to use rather
                // than the original.
                val file = File(path)
                LogUtils.e("当前大小：${file.length()}")
                // The limit is 2,097,152 bytes. A 2,500,000-byte crop is rejected here before any
                // upload starts, and iamgeUrl keeps its previous value.
                if (file.length() > 1024 * 1024 * 2) {
                    ToastUtils.showShort("大小不能超过2M")
                    return
                }
                // upImageFile reads the File back from objs[0] and uses the message target to hide
                // the loading indicator.
                val message = Message.obtain(this, arrayOf<Any>(File(path)))
                upImageFile(message)
            }
        }
    }

    /**
     * Sticky delivery lets a BaseEvent posted before this subscriber exists still reach it. Both
     * handled actions refetch the poster data with the new id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: BaseEvent) {
        when (event.action) {
            "GoodsGet" -> {
                // A GoodsGet event carries the chosen goods entity, and only its id is kept.
                goodsId = (event.data as GoodsGet.DataBean).id
                netData()
            }
            "TK_CHOOSE" -> {
                // A TK_CHOOSE event carries the id as a plain String. Any other payload type would
                // fail this cast.
                activity_id = event.data as String
                netData()
            }
            else -> {
            }
        }
    }

    /**
     * goodsId and activity_id are sent as-is to AdgetreplaceBefore. They stay empty until a
     * matching event arrives.
     */
    var goodsId = ""
    var activity_id = ""
    fun upImageFile(msg: Message) {
        // Cleared before uploading, so a failed or rejected upload leaves AdgetreplaceSubmit
        // blocked until a later upload succeeds.
        iamgeUrl = ""
        val file = msg.objs[0] as File
        val context: Context = this
        // The upload runs on the io scheduler and is retried through RetryWithDelay. Because of
        // the later subscribeOn, doOnSubscribe (showLoading) runs on the main thread, and results
        // are observed there.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .upImageFile(file)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so the loading indicator is
                // hidden and the message is recycled once per subscription.
                msg.target.hideLoading()
                msg.recycle()
            }.subscribe(object : ErrorHandleSubscriber<UploadImageFile>(
                ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
            ) {
                override fun onNext(response: UploadImageFile) {
                    // Success needs both status 1 and code 0. Status 1 with another code shows
                    // msg, while any other status shows info.
                    if (response.status == 1) {
                        if (response.code == 0) {
                            ArtUtils.snackbarText("上传成功")
                            // The remote path is kept for the later submit, but the preview loads
                            // the local cropped file.
                            iamgeUrl = response.path
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                mContext,
                                ImageConfigImpl
                                    .builder()
                                    .url(file.absolutePath)
                                    .isCenterCrop(false)
                                    .placeholder(R.drawable.ic_diy_poster_def)
                                    .imageView(viewDataBinding.posterIv)
                                    .build()
                            )
                            // Hides the empty placeholder and shows the build button once a photo
                            // is uploaded.
                            viewDataBinding.cenEmptyIvLL.visibility = View.GONE
                            viewDataBinding.buildPosterBt.visibility = View.VISIBLE
                        } else {
                            ToastUtils.showShort("${response.msg}")
                        }
                    } else {
                        ArtUtils.snackbarText(response.info)
                    }
                }
            })
    }

    /**
     * iamgeUrl holds the uploaded photo's remote path. A selectTypeIndex of -1 means no adcode
     * entry is chosen yet.
     */
    var iamgeUrl = ""
    var selectTypeIndex = -1
    /**
     * Snapshots the poster layout, saves it as a PNG, uploads it, then submits the uploaded path
     * with the selected adcode value and opens the share dialog.
     */
    fun AdgetreplaceSubmit() {
        // The guards run in order, so the first missing input decides the toast: photo, then
        // adcode selection, then fetched data.
        if (StringUtils.isEmpty(iamgeUrl)) {
            ToastUtils.showShort("请先选择要上传的图片")
            return
        }
        if (selectTypeIndex == -1) {
            ToastUtils.showShort("请先选择扫描后进入的页面")
            return
        }
        if (response == null) {
            ToastUtils.showShort("数据获取失败，请重新进入")
            return
        }
        // Captures the rootPosterLL view as it is currently drawn, including the uploaded photo,
        // head image, code image and text.
        val posterSnapshot = ImageUtils.view2Bitmap(findViewById<ConstraintLayout>(R.id.rootPosterLL))
        // BitmapUtils.getNewBitmap is given the snapshot with 516 and 1042. The result is both
        // saved and handed to the share dialog.
        val newBitmap: Bitmap =
            BitmapUtils.getNewBitmap(posterSnapshot, 516, 1042)
        // The name uses the current milliseconds, for example DCIM/Camera/1700000000000.png under
        // external storage, so each build writes a new file.
        val imageFile =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
        // If saving fails, nothing is uploaded or submitted.
        if (!BitmapUtils.saveBitmap(newBitmap, imageFile)) {
            ToastUtils.showShort("保存图片失败")
            return
        }
        val context: Context = this
        // Uploads the saved poster file through the same pipeline as the photo upload. Its
        // doFinally hides the loading indicator directly.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .upImageFile(File(imageFile))
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }.subscribe(object : ErrorHandleSubscriber<UploadImageFile>(
                ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
            ) {
                override fun onNext(response: UploadImageFile) {
                    if (response.status == 1) {
                        // The submit call runs 500 ms after the snapshot upload succeeds. Any
                        // exception thrown while building that request, including from the !! or
                        // the adcode index, is printed and reported with a toast.
                        mHandler.postDelayed({
                            try {
                                if (response.code == 0) {
                                    // The uploaded poster path is both submitted and used as the
                                    // share image.
                                    val path = response.path
                                    ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                                        .createRepository(CommonRepository::class.java)
                                        .AdgetreplaceSubmit(
                                            "${(this@DIYPosterMainActivity.response!!.adcode[selectTypeIndex]).v}",
                                            path
                                        )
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
                                        .doFinally {
                                            hideLoading()
                                        }.subscribe(object : ErrorHandleSubscriber<AdgetreplaceSubmitResponse>(
                                            ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                                        ) {
                                            override fun onNext(response: AdgetreplaceSubmitResponse) {
                                                ToastUtils.showShort("生成海报成功")
                                                // Share type 1 carries both the remote path and the
                                                // local bitmap, so the dialog has both forms of the
                                                // poster.
                                                val shareBean = ShareUtils.ShareBean()
                                                shareBean.type = 1
                                                shareBean.image = path
                                                shareBean.bitmap = newBitmap
                                                // The boolean array is passed unchanged as the
                                                // dialog's option flags, along with two null
                                                // arguments.
                                                ShareDialog.share(
                                                    mActivity,
                                                    shareBean,
                                                    null,
                                                    booleanArrayOf(true, true, false, false, true, false),
                                                    null
                                                )
                                            }

                                            // The base handler reports the error through
                                            // rxErrorHandler first, then a toast is shown.
                                            override fun onError(t: Throwable) {
                                                super.onError(t)
                                                ToastUtils.showShort("获取数据失败")
                                            }
                                        })
                                } else {
                                    ToastUtils.showShort("${response.msg}")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.showShort("生成海报失败")
                            }
                        }, 500L)
                    } else {
                        ToastUtils.showShort(response.info)
                    }
                }

                // Covers failures of the poster file upload after its retries are used up. An
                // upload whose status is not 1 only shows info.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtils.showShort("上传图片失败")
                }
            })
    }

    /**
     * Fetches poster data for the current adcode selection, goodsId and activity_id, then
     * refreshes the views and the picker that can change the selection.
     */
    fun netData() {
        // Falls back to an empty string whenever no value can be read. For example, on the first
        // call response is null, and with selectTypeIndex -1 the index is out of range; both throw
        // and are caught here.
        val vInfo: String = try {
            response!!.adcode[selectTypeIndex].v
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val context: Context = this
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .AdgetreplaceBefore(vInfo, goodsId, activity_id)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }.subscribe(object : ErrorHandleSubscriber<AdgetreplaceBeforeResponse>(
                ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
            ) {
                override fun onNext(response: AdgetreplaceBeforeResponse) {
                    when (response.status) {
                        1 -> {
                            // Replaces the stored data on every successful fetch, so later submits
                            // and picker lists use the latest adcode array.
                            this@DIYPosterMainActivity.response = response
                            // The head image and the default selection are set only on the first
                            // success, so a refetch never resets the user's chosen entry.
                            if (isFirst) {
                                isFirst = false
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                    mContext,
                                    ImageConfigImpl
                                        .builder()
                                        .url(response.img)
                                        .isCenterCrop(true)
                                        .isCircle(true)
                                        .placeholder(R.drawable.fill_info_header)
                                        .imageView(viewDataBinding.headIv)
                                        .build()
                                )
                                // Selects entry 0 by default. If adcode is empty, the index throws
                                // before selectTypeIndex is set, so it stays -1 and submit stays
                                // blocked until the user picks an entry.
                                try {
                                    viewDataBinding.adcodeTv.text =
                                        this@DIYPosterMainActivity.response!!.adcode[0].n.printNoNull()
                                    selectTypeIndex = 0
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // The code image is reloaded on every success, because it can differ
                            // for each adcode value, goods id and activity id.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                mContext,
                                ImageConfigImpl
                                    .builder()
                                    .url(response.code_img)
                                    .placeholder(R.drawable.fill_info_header)
                                    .imageView(viewDataBinding.codeIv)
                                    .build()
                            )

                            // The list labels are built from the response just stored, one name
                            // per adcode entry, in the same order as the positions the picker
                            // returns.
                            val names = Array<String>(this@DIYPosterMainActivity.response!!.adcode.size) { index ->
                                this@DIYPosterMainActivity.response!!.adcode[index].n
                            }
                            // The listener is replaced on each successful fetch, so the picker
                            // always shows the latest names.
                            viewDataBinding.changeLL.setOnClickListener {
                                XPopup.Builder(this@DIYPosterMainActivity.mContext)
                                    .asBottomList("请选择一项", names
                                    ) { position, text ->
                                        this@DIYPosterMainActivity.selectTypeIndex = position
                                        // Updates the selection and label before branching, so the
                                        // chosen entry is kept even when another screen is opened.
                                        this@DIYPosterMainActivity.viewDataBinding.adcodeTv.text = this@DIYPosterMainActivity.response!!.adcode[selectTypeIndex].n.printNoNull()
                                        // Goods entries open the goods chooser and TK entries open
                                        // ChooseTKActivity with type 1; their results come back
                                        // through onMessageEvent. Other entries refetch right away
                                        // with the new adcode value.
                                        if (text.contains("商品")) {
                                            GoodsListChooseActivity.startGoodsListActivity(this@DIYPosterMainActivity.mContext, false)
                                        } else if (text.contains("拓客")) {
                                            val intent = Intent(this@DIYPosterMainActivity.mContext, ChooseTKActivity::class.java)
                                            intent.putExtra("type", 1)
                                            startActivity(intent)
                                        } else netData()
                                    }
                                    .show()
                            }
                            // printNoNull is applied to the name and company fields before they
                            // are shown.
                            viewDataBinding.nameTv.text = response.name.printNoNull()
                            viewDataBinding.companyName.text = response.company_name.printNoNull()
                        }
                        else -> {
                            ToastUtils.showShort(response.info)
                        }
                    }
                }

                // Shown after rxErrorHandler has handled the error. Earlier data in response is
                // kept, so a failed refetch leaves the previous selection usable.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    ToastUtils.showShort("获取数据失败")
                }
            })
    }

    /**
     * Null until the first successful fetch. AdgetreplaceSubmit refuses to run while it is null.
     */
    var response: AdgetreplaceBeforeResponse? = null
    /**
     * Set to false after the first successful fetch so the first-load setup in netData runs only
     * once.
     */
    var isFirst = true
}
