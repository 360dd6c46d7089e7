/*
 * Lets the user edit the VR link and VR cover picture stored in a card's basic info. initData
 * wires the views and asks CardbasicInfoUtils for the card data, and showView copies that data
 * into the URL field and the cover preview. Picking an image crops it, uploads it through
 * CommonRepository and keeps the returned path in vrPic. Saving and deleting both write into the
 * shared CardbasicInfoUtils.mCardbasicInfoResponse data before calling saveCardsetBaseInfo, then
 * post a REFRESH_MYCARDINF event. So vrPic and that shared response are the state the screen's
 * methods pass between them.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.WeChatPresenter
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class EditVrActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Path of the current cover. An empty string means there is no cover, and saveCardbasicInfo
     * refuses to save while it is empty. It is set from the loaded data, from a successful upload,
     * and cleared on delete.
     */
    var vrPic: String = ""

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()

        setTitle("VR展示")

        // init runs before the data request so the watcher is already attached when showView calls
        // setText. That setText then fires the watcher, which sets the same reset and preview
        // visibility a second time.
        init()
        CardbasicInfo()


        this.findViewById<ImageView>(R.id.ivPic).setOnClickListener(this)

        this.findViewById<TextView>(R.id.tvPicFlag).setOnClickListener(this)
        this.findViewById<TextView>(R.id.tvVr).setOnClickListener(this)

        this.findViewById<TextView>(R.id.tvVrReset).setOnClickListener(this)

        this.findViewById<TextView>(R.id.tvSave).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.ivDel).setOnClickListener(this)

        // The preview opens whatever is typed at that moment, not the saved URL, so an unsaved
        // edit can be previewed.
        this.findViewById<TextView>(R.id.textRight).setOnClickListener {
            // Opens the link currently typed in edtVrUrl.
            MyWebViewActivity.startMyWebViewActivity(this, "VR展示", findViewById<EditText>(R.id.edtVrUrl).text.toString().trim())
        }
    }

    fun init() {

        // Shows the reset and preview buttons only while the field holds text. Typing "a" shows
        // both, and clearing the field hides both. The delete icon is left alone here.
        this.findViewById<EditText>(R.id.edtVrUrl).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s!!.length > 0) {
                    this@EditVrActivity.findViewById<TextView>(R.id.tvVrReset).visibility = View.VISIBLE
                    this@EditVrActivity.findViewById<TextView>(R.id.textRight).text = "VR预览"
                    this@EditVrActivity.findViewById<TextView>(R.id.textRight).visibility = View.VISIBLE
                } else {
                    this@EditVrActivity.findViewById<TextView>(R.id.tvVrReset).visibility = View.GONE
                    this@EditVrActivity.findViewById<TextView>(R.id.textRight).visibility = View.GONE
                }

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

    }


    /**
     * Holds the latest loaded response and is replaced on each load. Saving and deleting edit
     * CardbasicInfoUtils.mCardbasicInfoResponse instead of this field.
     */
    var mCardbasicInfoResponse = CardbasicInfoResponse()
    //1 基础信息请求操作
    internal fun CardbasicInfo() {
        CardbasicInfoUtils.getCardbasicInfo(this, this, object : CardbasicInfoUtils.GetCardbasicInfoCallBack {
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()
                mCardbasicInfoResponse = response
                // A response counts as usable only when status is 1 and data is present. Any other
                // case shows an error toast and closes the screen.
                if (mCardbasicInfoResponse == null || mCardbasicInfoResponse.status != 1 || mCardbasicInfoResponse.data == null) {
                    ToastUtils.showShort(getString(R.string.net_data_err))
                    finish()
                } else showView(response)
            }
        })
    }

    /**
     * The URL block and the picture block run one after the other and both set ivDel, so the
     * picture block decides it. For example, an empty vr_url with a non-empty vr_pic first hides
     * ivDel, then shows it again.
     */
    fun showView(response: CardbasicInfoResponse) {
        vrPic = response.data.vr_pic

        if(TextUtils.isEmpty(response.data.vr_url)){

            findViewById<TextView>(R.id.textRight).visibility = View.GONE
            findViewById<TextView>(R.id.tvVrReset).visibility = View.GONE
            findViewById<ImageView>(R.id.ivDel).visibility = View.GONE

            findViewById<EditText>(R.id.edtVrUrl).setText("")
        }else{
            this.findViewById<TextView>(R.id.textRight).setTextColor(this.resources.getColor(R.color.orange))
            this.findViewById<TextView>(R.id.textRight).text = "VR预览"
            this.findViewById<TextView>(R.id.textRight).visibility = View.VISIBLE

            this.findViewById<TextView>(R.id.tvVrReset).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivDel).visibility = View.VISIBLE

            findViewById<EditText>(R.id.edtVrUrl).setText(response.data.vr_url)
        }



        // With no cover, only the upload prompt tvPicFlag is shown. With a cover, the picture and
        // the change button tvVr replace it.
        if(TextUtils.isEmpty(response.data.vr_pic)){
            findViewById<ImageView>(R.id.ivDel).visibility = View.GONE

            findViewById<TextView>(R.id.tvPicFlag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvVr).visibility = View.GONE
            findViewById<ImageView>(R.id.ivPic).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvPicFlag).visibility = View.GONE
            findViewById<TextView>(R.id.tvVr).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivPic).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivDel).visibility = View.VISIBLE

            // Loads the cover center-cropped with all corners rounded by 6dp. The placeholder
            // shows until the image arrives.
            Glide.with(this).load(response.data.vr_pic)
                    .apply(
                            RequestOptions()
                                    .transforms(CenterCrop(), RoundedCornersTransformation(
                                            DpUtils.convertDpToPixel(6f, this).toInt(), 0, RoundedCornersTransformation.CornerType.ALL
                                    ))
                                    .placeholder(R.drawable.image_empty00)
                    ).into(findViewById<ImageView>(R.id.ivPic))


        }

    }


    override fun onClick(v: View) {
        when (v.id) {
            // The prompt shown when there is no cover and the button shown when there is one both
            // open the same single-image picker. GIFs are filtered out and cropping is required.
            R.id.tvPicFlag, R.id.tvVr -> {
                ImagePicker.withMulti(WeChatPresenter())// 指定presenter
                        //设置每行数量
                        .setColumnCount(4)
                        //设置最大选择数量
                        .setMaxCount(1)
                        //是否展示相机
                        .showCamera(true)
                        //也可以手动添加想要展示的类型
                        .mimeTypes(MimeType.ofImage())
                        //手动添加过滤的类型
                        .filterMimeTypes(MimeType.GIF)
                        //设置裁剪样式
                        .cropStyle(1)
                        .cropRectMinMargin(50)
                        .cropSaveInDCIM(false)
                        //开始选择
                        .crop(this@EditVrActivity, object : OnImagePickCompleteListener {
                            override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                                // The max count is 1, so items[0] is the only pick. Its cropped
                                // file, not the original, is what gets uploaded.
                                upImageFile(File(items[0].cropUrl))
                            }
                        })
            }
            R.id.ivDel -> {
                // On confirm, both the cover and the link are cleared in the shared data and saved
                // together, so delete removes the whole VR entry.
                val dialog = MaterialDialog(this)
                        .title(text = "提示")
                        .message(text = "请确认是否删除，不可恢复哦")
                        .positiveButton(text = "确定") {
                            // The shared response is filled by CardbasicInfoUtils. Without it
                            // there is nothing to edit, so the user is told to log in again.
                            if (CardbasicInfoUtils.mCardbasicInfoResponse == null || CardbasicInfoUtils.mCardbasicInfoResponse!!.data == null) {
                                ToastUtils.showShort("用户信息错误请重新登录")
                            } else {
                                vrPic = ""
                                CardbasicInfoUtils.mCardbasicInfoResponse!!.data.vr_pic = ""
                                CardbasicInfoUtils.mCardbasicInfoResponse!!.data.vr_url = ""
                                CardbasicInfoUtils.saveCardsetBaseInfo(this@EditVrActivity, this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack {
                                    // Whatever the code, this toasts the server message, posts the
                                    // refresh event and reloads, so the view matches the server
                                    // after the delete.
                                    override fun saveCardbasicInfo(code: Int, info: String) {
                                        ToastUtils.showShort(info)
                                        EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                                        CardbasicInfo()
                                    }
                                })
                            }
                        }
                        .negativeButton(text = "取消") {
                        }
                dialog.show()
            }

            R.id.tvVrReset -> {
                // Clearing the text fires the watcher, which hides both the reset and the preview
                // buttons.
                findViewById<EditText>(R.id.edtVrUrl).setText("")
            }

            R.id.tvSave -> {
                saveCardbasicInfo()
            }
        }
    }

    //上传一个封面
    fun upImageFile(pic: File) {
        // The request runs on the io scheduler and is retried with a delay according to the
        // Constant settings. The second subscribeOn makes showLoading run on the main thread.
        // observeOn lets onNext touch views, and doFinally hides the loading on success, error or
        // dispose.
        ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .upImageFile(pic)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() } //隐藏进度框
                .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(upfile: UploadImageFile) {
                        // An upload counts as done only with status 1 and code 0. Then the
                        // returned path becomes vrPic and the preview switches to the new image.
                        // Any status other than 1 toasts the server's info.
                        if (upfile.status == 1) {
                            if (upfile.code == 0) {
                                vrPic = upfile.path

                                Log.e("地址", "ddddd   " + upfile.path)

                                findViewById<TextView>(R.id.tvPicFlag).visibility = View.GONE
                                findViewById<TextView>(R.id.tvVr).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.ivPic).visibility = View.VISIBLE

                                Glide.with(this@EditVrActivity).load(upfile.path)
                                        .apply(
                                                RequestOptions()
                                                        .transforms(CenterCrop(), RoundedCornersTransformation(
                                                                DpUtils.convertDpToPixel(6f, this@EditVrActivity).toInt(), 0, RoundedCornersTransformation.CornerType.ALL
                                                        ))
                                                        .placeholder(R.drawable.image_empty00)
                                        ).into(findViewById<ImageView>(R.id.ivPic))
                            }
                        } else {
                            ToastUtils.showShort(upfile.info)
                        }
                    }
                })
    }

    /**
     * The checks run in order: the trimmed URL must be non-empty, then a cover must exist, then
     * the shared response must be loaded. For example, a URL of "  " trims to empty and stops at
     * the first check.
     */
    fun saveCardbasicInfo() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtVrUrl).text.toString().trim())) {
            ToastUtils.showShort("请输入VR链接")
            return
        }
        if (TextUtils.isEmpty(vrPic)) {
            ToastUtils.showShort("请上传VR封面图")
            return
        }

        if (CardbasicInfoUtils.mCardbasicInfoResponse == null || CardbasicInfoUtils.mCardbasicInfoResponse!!.data == null) {
            ToastUtils.showShort("用户信息错误请重新登录")
            return
        }

        // The trimmed URL and vrPic are written into the shared data before the save call, and
        // saveCardsetBaseInfo sends that data.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.vr_pic = vrPic
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.vr_url = findViewById<EditText>(R.id.edtVrUrl).text.toString().trim()
        CardbasicInfoUtils.saveCardsetBaseInfo(this, this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack {
            override fun saveCardbasicInfo(code: Int, info: String) {
                ToastUtils.showShort(info)
                // Only code 1 refreshes other screens and closes this one. Other codes leave the
                // user here with the server message, so they can retry.
                if (code == 1) {
                    EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))

                    this@EditVrActivity.finish()
                }
            }
        })
    }

    /**
     * Gives the layout resource this screen is built from.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_vr
    }
}
