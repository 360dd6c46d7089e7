/*
 * Screen where the user writes text and picks images in a three-column grid, then publishes them
 * as one post. Tapping a cell opens PictureSelector, and onActivityResult writes the picked images
 * back into the grid at the position saved in curChooseImageIndex. The publish button runs
 * uploaduploadFiles, which uploads each local image in turn through CommonRepository. Once every
 * upload has returned a path, it stores those paths in curImagePaths and calls Dynamicmaterial to
 * send the text with the joined paths. The loading dialog is shown and hidden around both network
 * steps.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.DynamicaddDynamicResponse
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.DynamicPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class DynamicBuildActivity : BaseActivity<DynamicPresenter>(), IView {
    /**
     * Grid items. The trailing empty-path bean acts as the add cell, and it is appended again
     * after each fill while the list is below MaxNumber.
     */
    private lateinit var mGridImageAdapter: GridImageAdapter
    /**
     * Server paths returned by the last upload round. They are cleared before each round and read
     * by Dynamicmaterial as the images to send.
     */
    var curImagePaths = ArrayList<String>()
    var isAddPhoto = false
    /**
     * Created in initData on the main thread, so upload error callbacks can post UI work back to
     * it.
     */
    lateinit var handler: Handler
    /**
     * Adapter position of the last tapped cell. It is saved before the picker opens so
     * onActivityResult knows which bean to fill.
     */
    var curChooseImageIndex = 0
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

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic_build
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("发动态")
        handler = Handler()
        findViewById<Button>(R.id.btnPublish).setOnClickListener { uploaduploadFiles() }
        mGridImageAdapter =
            GridImageAdapter(R.layout.gv_filter_image, ArrayList<GridImageAdapter.GridImageBean>())
        // Seeds the grid with one empty-path bean so the first cell is the add cell.
        mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", true))
        mGridImageAdapter.setmGridImageAdapterListener(object : GridImageAdapter.GridImageAdapterListener {
            override fun onclickItem(position: Int) {
                var selectSize = 1
                // Tapping the last cell adds images, limited to nine minus the images already
                // shown. For example, 3 images plus the add cell gives size 4, so the limit is 9 -
                // 4 + 1 = 6. Any other cell replaces one image, so its limit stays 1.
                if (position == mGridImageAdapter.data.size - 1) {
                    selectSize = 9 - mGridImageAdapter.data.size + 1
                    isAddPhoto = true
                }
                // The ninth cell only ever takes a single image, whatever it currently holds.
                if (position == 8) {
                    selectSize = 1
                }
                // Cropping is only enabled when a single image is picked
                val singlePhotoFlag = selectSize <= 1
                curChooseImageIndex = position
                PictureSelector.create(this@DynamicBuildActivity)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(selectSize)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(singlePhotoFlag)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }

        })
        // Three columns, laid out vertically.
        val gm = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.PersonSetActivityImageRv).layoutManager = gm
        findViewById<RecyclerView>(R.id.PersonSetActivityImageRv).adapter = mGridImageAdapter
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size <= 0) {
                        return
                    }
                    // One picked image fills the tapped cell. The cropped path is preferred
                    // because cropping is only enabled for single picks, and the original path is
                    // the fallback when no crop exists.
                    if (selectList.size == 1) {
                        var curPath = selectList[0].cutPath
                        if (curPath == null || curPath.isEmptyStr()) {
                            curPath = selectList[0].realPath
                        }
                        if (curPath != null && !curPath.isEmptyStr()) {
                            LogUtils.e("当前选择的：" + curPath)
                            val mGridImageBean = mGridImageAdapter.getItem(curChooseImageIndex)!!
                            mGridImageBean.path = curPath
                            mGridImageBean.isLocalFile = true
                            // If the add cell was the one filled, a new add cell is appended
                            // unless the grid has reached MaxNumber.
                            if (curChooseImageIndex == mGridImageAdapter.data.size - 1) {
                                if (mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                                    mGridImageAdapter.addData(
                                        GridImageAdapter.GridImageBean(
                                            "",
                                            true
                                        )
                                    )
                                }
                            }
                            mGridImageAdapter.notifyItemChanged(curChooseImageIndex)
                        } else {
                            ToastUtils.showShort("选择错误")
                        }
                    } else if (selectList.size > 1) {
                        // Several images can only come from the add cell, so its bean is removed,
                        // the new beans are appended, and a fresh add cell follows while below
                        // MaxNumber. Cropping is off for multi-picks, so realPath is used. For
                        // example, [A, add] with 3 picked becomes [A, x, y, z, add].
                        val listData = ArrayList<GridImageAdapter.GridImageBean>()
                        for (curMedia in selectList) {
                            listData.add(
                                GridImageAdapter.GridImageBean(
                                    curMedia.realPath,
                                    true
                                )
                            )
                        }
                        mGridImageAdapter.remove(mGridImageAdapter.data.size - 1)
                        mGridImageAdapter.addData(listData)
                        if (mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                            mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", true))
                        }
                    }
                }
            }
        }
    }

    private fun uploaduploadFiles() {
        // Text is required before anything is uploaded.
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.contentEt).text.toString())) {
            ToastUtils.showShort("请说点什么吧")
            return
        }
        val commonRepository =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository<CommonRepository>(CommonRepository::class.java)
        val fileUrls = ArrayList<String>()
        val files = ArrayList<File>()
        // Only beans flagged as local files with a non-empty path are uploaded, so the empty-path
        // add cell is skipped.
        for (i in mGridImageAdapter.data) {
            if (i.isLocalFile && !StringUtils.isEmpty(i.path)) {
                files.add(File(i.path))
            }
        }
        // With nothing to upload, Dynamicmaterial decides from whatever curImagePaths still holds.
        // On a first attempt it is empty, so Dynamicmaterial stops at its own prompt.
        if (files.size <= 0) {
            Dynamicmaterial()
            return
        }
        var isError = false
        val list = ArrayList<Observable<UploadImageFile>>()
        for (f in files) {
            // A file whose request cannot be built is skipped here. That leaves list shorter than
            // files, so the count check in onComplete then reports failure.
            try {
                LogUtils.e("file:" + f.absolutePath)
                list.add(commonRepository.upImageFile(f))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        // Holds the last upload response with status 0. Its info is shown instead of publishing.
        var endUpload: UploadImageFile? = null
        showLoading()
        curImagePaths.clear()
        // concat subscribes to the uploads one after another, so fileUrls keeps the order of the
        // grid.
        Observable.concat(list).subscribe(object : Observer<UploadImageFile> {
            override fun onComplete() {
                hideLoading()
                LogUtils.e("事件的完成 isError:" + isError)
                if (endUpload?.status == 0) {
                    ToastUtils.showShort(endUpload!!.info)
                } else if (!isError && fileUrls.size == files.size) {
                    curImagePaths.clear()
                    curImagePaths.addAll(fileUrls)
                    Dynamicmaterial()
                } else {
                    ToastUtils.showShort("图片上传失败，请重新保存")
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                isError = true
                // Posted through handler so the dialog and toast run on the main thread.
                handler.post {
                    hideLoading()
                    ToastUtils.showShort("图片上传失败，请重新保存")
                }
            }

            override fun onNext(t: UploadImageFile) {
                if (t.status == 0) {//有错误需要告知
                    endUpload = t
                }
                LogUtils.e("t: $t")
                if (!StringUtils.isEmpty(t.path)) {
                    fileUrls.add(t.path)
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }

    fun Dynamicmaterial() {
        // Requires at least one uploaded path and non-empty text, checked again here because this
        // is also reached directly when no files were uploaded.
        if (curImagePaths.size <= 0) {
            ToastUtils.showShort("请先上传图片")
            return
        }
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.contentEt).text.toString())) {
            ToastUtils.showShort("请说点什么吧")
            return
        }
        // Each path is followed by "--", so [a, b] gives "a--b--" with the trailing separator
        // included.
        val sbPhotoStr = StringBuffer()
        for (photeStr in curImagePaths) {
            sbPhotoStr.append(photeStr).append("--")
        }

        val commonRepository =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository<CommonRepository>(CommonRepository::class.java)
        // The request runs on io and is retried with the count and delay from Constant. The later
        // subscribeOn makes doOnSubscribe show the dialog on the main thread, and doFinally hides
        // it after either success or error.
        commonRepository.DynamicaddDynamic(
            findViewById<EditText>(R.id.contentEt).text.toString(),
            sbPhotoStr.toString()
        )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe {
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).doFinally {
                hideLoading()
            }.subscribe(object :
            ErrorHandleSubscriber<DynamicaddDynamicResponse>(
                ArtUtils.obtainAppComponentFromContext(
                    this
                ).rxErrorHandler()
            ) {
            // Errors are routed to the app's rxErrorHandler. Only status 1 closes the screen; any
            // other status just shows the returned info.
            override fun onNext(t: DynamicaddDynamicResponse) {
                ToastUtils.showShort("" + t.info)
                if (t.status == 1) {
                    finish()
                }
            }
        })
    }

    /**
     * 启动当前Activity
     */
    companion object {
        fun DynamicBuildActivityStart(mContext: Context) {
            mContext.startActivity(
                Intent(
                    mContext,
                    DynamicBuildActivity::class.java
                )
            )
        }
    }

    /**
     * No presenter is created; network calls here go straight through CommonRepository.
     */
    override fun obtainPresenter(): DynamicPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {

    }
}
