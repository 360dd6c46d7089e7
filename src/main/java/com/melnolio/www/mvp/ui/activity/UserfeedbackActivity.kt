/*
 * Runs a feedback screen where the user writes a description, picks a problem type from a
 * server-supplied list and attaches up to four images. The type row loads the type list, keeps the
 * response and records the tapped index, and the submit form needs both. Tapping a grid slot opens
 * the image picker, and the result comes back through onActivityResult, which fills that slot.
 * Submitting first uploads every local image one after another and collects the returned paths
 * into curImagePaths. It then calls settingsrepresent, which checks the input and sends the
 * description, type id and image paths as JSON.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.net.response.SettingsrepresentResponse
import com.melnolio.www.app.net.response.SettingsrepresentTypeResponse
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.SetUpPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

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
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Implements IView, so the loading and message callbacks are served here. Network work goes
 * straight through CommonRepository instead of through a presenter.
 */
class UserfeedbackActivity : BaseActivity<SetUpPresenter>(), IView {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_userfeedback
    }

    /**
     * No presenter is created, so every request below builds its own repository and error handler
     * from the app component.
     */
    override fun obtainPresenter(): SetUpPresenter? {
        return null;
    }

    override fun handleMessage(message: Message) {

    }

    override fun showMessage(message: String) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("意见反馈")
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .init()
        // The type list is fetched again on every tap, and a new choice replaces the old one.
        findViewById<LinearLayout>(R.id.activity_userfeedback_request_typeLL).setOnClickListener {
            settingsrepresentType()
        }
        findViewById<Button>(R.id.activity_userfeedback_post).setOnClickListener {
            uploaduploadFiles()
        }

        // The adapter owns the slot list. Each bean holds a path and whether that path is a local
        // file still waiting for upload.
        mGridImageAdapter = GridImageAdapter(R.layout.gv_filter_image, ArrayList())
        // MaxNumber caps the number of slots. With one empty slot to start, filling the last slot
        // adds a new one while the count is below 4, so at most four images can be chosen.
        mGridImageAdapter!!.MaxNumber = 4
        // The empty, non-local bean is the "add" slot. Because isLocalFile is false, the upload
        // loop skips it.
        mGridImageAdapter!!.data.add(GridImageAdapter.GridImageBean("", false))
        mGridImageAdapter!!.setmGridImageAdapterListener(object : GridImageAdapter.GridImageAdapterListener {
            override fun onclickItem(position: Int) {
                // The picker returns asynchronously, so the tapped slot is stored here and read
                // back in onActivityResult.
                curChooseImageIndex = position
                // Single selection with cropping and compression. The result arrives in
                // onActivityResult under CHOOSE_REQUEST, and because cropping is on, the slot uses
                // the cropped path.
                PictureSelector.create(this@UserfeedbackActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)
            }
        })
        // Three columns, so four slots wrap onto a second row.
        val manager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.activity_userfeedback_ImageRv).layoutManager = manager
        findViewById<RecyclerView>(R.id.activity_userfeedback_ImageRv).adapter = mGridImageAdapter
    }


    /**
     * Index of the grid slot the picker result should fill.
     */
    var curChooseImageIndex = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    var selectList = PictureSelector.obtainMultipleResult(data)
                    // The range 0..0 handles only the first selected item, which matches the
                    // single-selection mode set above.
                    for (i in 0..0) {
                        var curFinashShowFile = selectList[i].cutPath
                        LogUtils.e("当前选择的：${curFinashShowFile}")
                        // The same bean is changed in place, so tapping a slot that already holds
                        // an image replaces that image.
                        var bean = mGridImageAdapter!!.getItem(curChooseImageIndex)!!
                        bean.path = curFinashShowFile
                        bean.isLocalFile = true // 本地文件
                        // A new empty slot is added only when the filled slot was the last one.
                        // For example, filling index 2 of 3 grows the list to 4, while filling
                        // index 3 of 4 adds nothing.
                        if (curChooseImageIndex == mGridImageAdapter!!.data.size - 1) {
                            if (mGridImageAdapter!!.data.size < mGridImageAdapter!!.MaxNumber) {
                                mGridImageAdapter!!.addData(GridImageAdapter.GridImageBean("", false))
                            }
                        }
                        mGridImageAdapter!!.notifyItemChanged(curChooseImageIndex)
                    }
                }
            }
        }
    }

    private var mGridImageAdapter: GridImageAdapter? = null

    /**
     * Uses a shared dialog instance, so showLoading and hideLoading act on one dialog no matter
     * which request calls them.
     */
    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    /**
     * Server-side paths of the uploaded images, serialized to JSON when the feedback is submitted.
     */
    var curImagePaths: ArrayList<String> = ArrayList()

    /**
     * 上传本地图片后提交反馈
     */
    private fun uploaduploadFiles() {
        val commonRepository = ArtUtils.obtainAppComponentFromContext(this@UserfeedbackActivity).repositoryManager().createRepository(CommonRepository::class.java)
        var fileUrls = ArrayList<String>()
        var files = ArrayList<File>()
        // Only beans marked local are uploaded, and they are taken in grid order.
        for (bean in mGridImageAdapter!!.data) {
            if (bean.isLocalFile) {
                // 本地文件需要上传
                files.add(File(bean.path))
            }
        }
        // With no local images, the form is submitted with whatever curImagePaths already holds.
        if (files.size <= 0) {
            // 没有本地文件，直接上传
            settingsrepresent()
        } else {
            // Keeps the last upload response whose status is 0, so onComplete can show its info
            // message.
            var endUpload: UploadImageFile? = null
            var isError = false
            var list: MutableList<Observable<UploadImageFile>> = mutableListOf()
            for (file in files) {
                list.add(commonRepository.upImageFile(file))
                LogUtils.e("file:${file.absolutePath}")
            }
            showLoading()
            curImagePaths.clear()
            // concat subscribes to the uploads one at a time, so fileUrls ends up in the same
            // order as files.
            Observable.concat(list)
                    .subscribe(object : Observer<UploadImageFile> {
                        override fun onComplete() {
                            hideLoading()
                            LogUtils.e("事件的完成 isError:${isError}")
                            // Any upload that reported status 0 stops the submit and shows that
                            // response's message.
                            if (endUpload != null) {
                                if (endUpload!!.status == 0) {
                                    ToastUtils.showShort(endUpload!!.info)
                                    return
                                }
                            }
                            // Submission goes ahead only if every file returned a non-empty path.
                            // For example, if 3 files yield only 2 paths, the upload-failed toast
                            // is shown instead.
                            if (!isError && fileUrls.size == files.size) {
                                this@UserfeedbackActivity.curImagePaths.clear()
                                this@UserfeedbackActivity.curImagePaths.addAll(fileUrls)
                                settingsrepresent()
                            } else {
                                ToastUtils.showShort("图片上传失败，请重新保存")
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: UploadImageFile) {
                            if (t.status == 0) {
                                endUpload = t
                            }
                            LogUtils.e("t: ${t}")
                            if (!StringUtils.isEmpty(t.path)) {
                                fileUrls.add(t.path)
                            }
                        }

                        // Rx does not call onComplete after onError, so the loading dialog has to
                        // be hidden here.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            isError = true
                            hideLoading()
                            ToastUtils.showShort("图片上传失败，请重新保存")
                        }
                    })
        }


    }

    /**
     * Set only after a successful type fetch. settingsrepresent reads it only once selectTypeIndex
     * has been set by the popup, and the popup exists only after this field is assigned.
     */
    lateinit var mSettingsrepresentTypeResponse: SettingsrepresentTypeResponse
    /**
     * -1 means no type has been chosen yet. Otherwise it is an index into
     * mSettingsrepresentTypeResponse.data.
     */
    var selectTypeIndex = -1
    fun settingsrepresentType() {
        // The request runs on the io scheduler. The later subscribeOn(mainThread) makes
        // doOnSubscribe show the dialog on the main thread, and retryWhen repeats failed attempts
        // using the Constant settings.
        val observable: Observable<SettingsrepresentTypeResponse> = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).settingsrepresentType("${SPUtils.getInstance().getString("uid")}")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
        val errorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<SettingsrepresentTypeResponse>(errorHandler) {
            override fun onNext(response: SettingsrepresentTypeResponse) {
                if (response.status == 1 &&
                        response.data != null) {
                    mSettingsrepresentTypeResponse = response
                    // The popup needs an array of labels, so type names are copied out by index
                    // and keep the server's order.
                    val itemsArray = kotlin.arrayOfNulls<String>(mSettingsrepresentTypeResponse.data.size)
                    for (i in 0 until mSettingsrepresentTypeResponse.data.size) {
                        itemsArray[i] = mSettingsrepresentTypeResponse.data[i].name
                    }
                    // Each newly loaded list clears the earlier choice until the user taps an
                    // entry.
                    selectTypeIndex = -1
                    XPopup.Builder(this@UserfeedbackActivity)
                            .asBottomList("请选择一项", itemsArray,
                                    object : OnSelectListener {
                                        override fun onSelect(position: Int, text: String?) {
                                            findViewById<TextView>(R.id.activity_userfeedback_request_type_str).text = text
                                            // The position is kept so settingsrepresent can look
                                            // up the type id in the same response.
                                            selectTypeIndex = position
                                        }
                                    })
                            .show()
                } else {
                    ToastUtils.showShort("${response.info.printNoNullNetRet()}")
                }
            }
        })
    }

    /**
     * 提交意见反馈
     */
    fun settingsrepresent() {
        // An empty description stops the submit before the type check and before any network call.
        var desin = findViewById<EditText>(R.id.activity_userfeedback_input_query).text.toString()
        if (StringUtils.isEmpty(desin)) {
            ToastUtils.showShort("请输入描述")
            return
        }
        if (selectTypeIndex == -1) {
            ToastUtils.showShort("请选择问题类型")
            return
        }
        // For example, if selectTypeIndex is 2, this takes the id of the third type returned by
        // the last fetch.
        var typeId = "${mSettingsrepresentTypeResponse.data[selectTypeIndex].id}"
        // Produces a JSON array of the uploaded paths, such as ["a.jpg","b.jpg"], or [] when there
        // are none.
        var curImagePathsStr: String = GsonUtils.toJson(curImagePaths)
        // Uses the same scheduling, retry and loading-dialog chain as the type request.
        val observable: Observable<SettingsrepresentResponse> = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).settingsrepresent("", desin, typeId, curImagePathsStr)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
        val errorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<SettingsrepresentResponse>(errorHandler) {
            override fun onNext(response: SettingsrepresentResponse) {
                if (response.status == 1 &&
                        mSettingsrepresentTypeResponse.data != null) {
                    // On success the screen closes. Otherwise it stays open, so the user can
                    // submit again.
                    ToastUtils.showShort("提交反馈成功")
                    finish()
                } else {
                    ToastUtils.showShort("数据请求失败")
                }
            }
        })
    }
}
