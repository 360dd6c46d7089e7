/*
 * Edits the user's profile: a self-introduction text, a set of tags, a grid of photos and a
 * recorded voice clip. initData wires the views and calls CardbasicInfo, which loads the profile,
 * fills the tags, text and photo grid, and downloads any existing voice into the single local wav
 * file. Recording runs as a state machine in updateRecordStatus, driven by curRecordStatus and by
 * a Handler ticking addRecoundTimeRun once a second. Stopping a recording uploads the wav and
 * keeps the returned path in curAudioPath. On save, uploaduploadFiles uploads the local photos one
 * after another and writes their URLs back into the grid, then saveCardbasicInfo copies text,
 * voice, tags and photos into CardbasicInfoUtils.mCardbasicInfoResponse and submits it.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.internal.FlowLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.net.DownloadListener
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.net.response.CardsetBaseInfoResponse
import com.melnolio.www.app.net.response.UploadUploadAudioResonse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.DownLoadFileUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.LogUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.PersonSetPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.maple.recorder.recording.AudioRecordConfig
import com.maple.recorder.recording.MsRecorder
import com.maple.recorder.recording.PullTransport
import com.maple.recorder.recording.Recorder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 个人资料设置
 */
class PersonSetActivity : BaseActivity<PersonSetPresenter>(), IView, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions when asking for the microphone; the answer comes back
     * through onRequestPermissionsResult.
     */
    private val LOCATION_FILE_RW = 10001
    /**
     * The only permission checked before any recording action; checkPermissions requires every
     * entry here to be granted.
     */
    val perms = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Profile as loaded by CardbasicInfo. Its data.tags list is edited in place by the tag chips
     * and replaced by the tag picker result. Saving writes to the separate
     * CardbasicInfoUtils.mCardbasicInfoResponse and copies only the tags from this object.
     */
    var mCardbasicInfoResponse = CardbasicInfoResponse()
    /**
     * Replaced by a fresh instance in dialogPlay each time playback starts, and released in
     * onDestroy.
     */
    var player = MediaPlayer()

    private lateinit var mGridImageAdapter: GridImageAdapter
    /**
     * Assigned in initData before any listener can run. The tick runnable and the download
     * callbacks post through it.
     */
    lateinit var handler: Handler
    /**
     * Seconds recorded so far. updateRecordStatus(Recording) resets it to 0, while Pause and
     * Resume keep it, so the 60-second cap counts total time across pauses.
     */
    var recoundTime = 0
    /**
     * Runs once per second while recording. It increments the counter and renders it zero-padded:
     * 7 gives "00:07/01:00" and 42 gives "00:42/01:00".
     */
    var addRecoundTimeRun = object : Runnable {
        override fun run() {
            recoundTime++
            if (recoundTime < 10) {
                findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).text = "00:0" + recoundTime + "/01:00"
            } else {
                findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).text = "00:" + recoundTime + "/01:00"
            }

            // At 60 ticks the recording ends through Stop, which stops the recorder and uploads.
            // Below that the runnable reposts itself. Elsewhere, removeCallbacks is what halts the
            // loop.
            if (recoundTime >= 60) {
                updateRecordStatus(RecordStatus.Stop)
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }
    /**
     * Recording state that the click handlers branch on. Resume is never kept, because
     * updateRecordStatus rewrites it to Recording. Init marks a finished clip that came from a
     * download or from an upload rejected for size.
     */
    var curRecordStatus = RecordStatus.NoStart
    /**
     * Server path of the uploaded or loaded voice. It is sent as data.voice on save, and an empty
     * value is sent when the clip is deleted.
     */
    var curAudioPath = ""
    /**
     * Rebuilt from every grid cell in saveCardbasicInfo just before submitting.
     */
    var curImagePaths = arrayListOf<String>()
    var isAddPhoto = false
    /**
     * The grid position that a single-image picker result replaces in onActivityResult.
     */
    var curChooseImageIndex = 0//当前选择的图片的索引


    /**
     * Wav recorder bound to getVoicePath(). It is created once in initData, so every recording
     * overwrites the same file.
     */
    private lateinit var recorder: Recorder

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_person_set

    /**
     * 请求权限回调
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Reached through the EasyPermissions dispatch in onRequestPermissionsResult. It only
        // confirms the grant; the user must tap the record button again to start.
        LogE("请求成功：" + GSONUtil.toJson(perms))
        ToastUtils.showShort("语音权限设置成功")
    }
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogE("请求失败：" + requestCode)
        LogE("请求失败：" + GSONUtil.toJson(perms))

        // A permanently denied permission no longer shows the system prompt, so the user is asked
        // to enable it manually. The method returns so that only one dialog appears.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(this).apply {
                this.message(text = "请手动打开永久取消的权限")
                onDismiss { }
            }.show()
            return
        }
        MaterialDialog(this).apply {
            this.message(text = "请求权限失败，请打开权限才能设置语音")
            onDismiss { }
        }.show()
    }

    fun LogE(str: String) {
        com.blankj.utilcode.util.LogUtils.e("" + str)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions inspects the results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)// 设置权限请求结果
    }

    private fun checkPermissions() = EasyPermissions.hasPermissions(this, *perms)

    override fun initData(savedInstanceState: Bundle?) {
        addFirstView() //设置加载框
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        setTitle("我的简介")

        // Removes any leftover wav so that stale audio is not played. An existing server voice is
        // downloaded again into the same path by CardbasicInfo.
        try {
            File(getVoicePath()).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        curRecordStatus = RecordStatus.NoStart
        // Must exist before recorder use or any click, since the tick runnable and the callbacks
        // post through it. The no-argument constructor binds to the looper of the calling thread,
        // which is the main thread here.
        handler = Handler()
        recorder = getRecorder()

        // Plays whatever sits at the wav path, either a fresh recording or the downloaded clip.
        findViewById<ImageView>(R.id.personSetActivityPlayBt).setOnClickListener {
            dialogPlay(File(getVoicePath()))
        }

        /**
         * 录音按钮触发事件
         */
        findViewById<ImageView>(R.id.day_center_iv).setOnClickListener {
            //判断权限
            if (!checkPermissions()) {
                // Without the microphone permission nothing happens beyond the request. The user
                // taps again after granting.
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            } else  {
                // Cycles Recording to Pause, Pause to Resume (which is stored as Recording), and
                // NoStart to Recording. Taps in Stop or Init do nothing, and those states hide
                // this button.
                if (curRecordStatus == RecordStatus.Recording) {
                    updateRecordStatus(RecordStatus.Pause)
                } else if (curRecordStatus == RecordStatus.Pause) {
                    updateRecordStatus(RecordStatus.Resume)
                } else if (curRecordStatus == RecordStatus.NoStart) {
                    updateRecordStatus(RecordStatus.Recording)
                }
            }
        }

        /**
         * 右上角移除录音文件
         */
        findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).setOnClickListener {
            // Delete resets everything to the NoStart look. stopRecording may throw when nothing
            // is recording, so its exception is swallowed. Playback and ticks are stopped as well.
            curRecordStatus = RecordStatus.NoStart
            try {
                recorder.stopRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stopPlay()
            handler.removeCallbacks(addRecoundTimeRun)
            findViewById<TextView>(R.id.personSetActivityRecordTopTv).text = "语音介绍能给人留下深刻印象"
            findViewById<ImageView>(R.id.day_center_iv).setImageResource(R.drawable.ic_record_start_bt)
            findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
            findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).visibility = View.GONE
            findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).text = "完成"
            findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).visibility = View.GONE
            findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).text = "点击录制"
            findViewById<ImageView>(R.id.day_center_iv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.GONE
            curAudioPath = ""

            //提交移除保存设置
            val repository: CommonRepository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
            // Sends the now-empty curAudioPath, so the server voice is cleared at once rather than
            // on the next save. Errors are retried with a delay. The loading dialog opens on
            // subscribe and closes in doFinally. Only a status other than 1 shows the server
            // message.
            repository.saveVoiceInfo(curAudioPath)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { showLoading() }//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<CardsetBaseInfoResponse>(
                    ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: CardsetBaseInfoResponse) {
                        if (response.status != 1) {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
        }

        /**
         * 录音右上角重录或者完成按钮
         */
        findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).setOnClickListener {
            //判断权限
            if (!checkPermissions()) {
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            } else  {

                // In Stop or Init the button reads "重录". It halts playback and starts a new
                // recording, which resets the counter and overwrites the wav. In Recording or
                // Pause the button reads "完成", and Stop ends the recording and uploads it.
                if (curRecordStatus == RecordStatus.Stop || curRecordStatus == RecordStatus.Init) {
                    stopPlay()
                    findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
                    updateRecordStatus(RecordStatus.Recording)
                } else {
                    updateRecordStatus(RecordStatus.Stop)
                }

            }


        }



        findViewById<TextView>(R.id.textAdd).setOnClickListener {
            val tagIntent = Intent(this, CardChooseTagActivity::class.java)
            // The picker receives the current tags as JSON. Its answer arrives in onActivityResult
            // under CardChooseTagActivity_Ret_Code.
            tagIntent.putExtra(CardChooseTagActivity.TAG_KEY, GsonUtils.toJson(mCardbasicInfoResponse.data.tags))
            startActivityForResult(tagIntent, CardChooseTagActivity.CardChooseTagActivity_Ret_Code)
        }

        // Same picker launch from the button that updateTabLabel shows when a tag entry is empty.
        findViewById<TextView>(R.id.textAddFirst).setOnClickListener {
            val tagIntent = Intent(this, CardChooseTagActivity::class.java)
            tagIntent.putExtra(CardChooseTagActivity.TAG_KEY, GsonUtils.toJson(mCardbasicInfoResponse.data.tags))
            startActivityForResult(tagIntent, CardChooseTagActivity.CardChooseTagActivity_Ret_Code)
        }

        // Starts empty. CardbasicInfo fills it with the server photos plus a trailing empty "add"
        // cell (path "", not local).
        mGridImageAdapter =
            GridImageAdapter(R.layout.gv_filter_image, arrayListOf<GridImageAdapter.GridImageBean>())
        mGridImageAdapter.setmGridImageAdapterListener(object : GridImageAdapter.GridImageAdapterListener {
            override fun onclickItem(position: Int) {
                // Tapping a photo replaces it, so only one image may be picked. Tapping the last
                // cell allows filling the rest of the 9 slots. For example, 4 photos plus the add
                // cell give size 5, and tapping index 4 allows 9 - 5 + 1 = 5 images.
                var maxSelectSize = 1
                if (position == mGridImageAdapter.data.size - 1) {
                    //最多9张图
                    maxSelectSize = 9 - mGridImageAdapter.data.size + 1
                    isAddPhoto = true
                }


                // The ninth cell is always limited to a single image.
                if (position == 8) {
                    maxSelectSize = 1
                }

                //只选一张时才裁剪
                val singleShow = maxSelectSize <= 1
                curChooseImageIndex = position

                // The picked media return to onActivityResult with request code
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this@PersonSetActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectSize)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(singleShow)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }

        })

        findViewById<Button>(R.id.activity_person_set_save).setOnClickListener {
            // Resume is listed but never stays stored, so Recording and Pause cover an active
            // recording. Otherwise photos are uploaded first and the profile is saved after.
            if (curRecordStatus == RecordStatus.Recording || curRecordStatus == RecordStatus.Pause || curRecordStatus == RecordStatus.Resume) {
                ToastUtils.showShort("请先完成录音再保存")
            } else {
                uploaduploadFiles()
            }
        }

        // Three-column vertical grid for the photo cells.
        val fullyGridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.PersonSetActivityImageRv).layoutManager = fullyGridLayoutManager
        findViewById<RecyclerView>(R.id.PersonSetActivityImageRv).adapter = mGridImageAdapter

        findViewById<EditText>(R.id.PersonSetActivityIntroduction).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Shows a live "N/400" character count of the current text. This watcher only displays
            // the count; it does not trim the text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.textNum).text = "" + s.length + "/400"
            }

        })

        // Loads the profile asynchronously; the UI is filled in its callback.
        CardbasicInfo()
    }

    /**
     * 结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK is handled only for the image picker. The tag picker's list is read in the
        // other branch, that is, whenever its result code is not RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection leaves the grid untouched.
                    if (selectList.size <= 0) {
                        return
                    }

                    // A single pick replaces the cell at curChooseImageIndex in place. The crop
                    // output is preferred, then the real path, and a pick with neither shows an
                    // error.
                    if (selectList.size == 1) {
                        //裁切结果
                        var selectFile = selectList[0].cutPath;
                        if (selectFile == null || selectFile.isEmptyStr()) {
                            selectFile = selectList[0].realPath
                        }

                        if (selectFile == null || selectFile.isEmptyStr()) {
                            ToastUtils.showShort("选择错误")
                            return
                        }

                        LogE("当前选择的：" + selectFile)
                        // The bean is mutated, and isLocalFile marks it for upload by
                        // uploaduploadFiles on the next save.
                        val curBean = mGridImageAdapter.getItem(curChooseImageIndex)!!
                        curBean.path = selectFile
                        curBean.isLocalFile = true
                        //如果选择的是添加图片的按钮 那就要显示默认添加
                        if (curChooseImageIndex == mGridImageAdapter.data.size - 1) {
                            if (mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                                mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                            }
                        }

                        // Only the changed cell is redrawn; an appended add cell is announced by
                        // addData itself.
                        mGridImageAdapter.notifyItemChanged(curChooseImageIndex)
                    } else if (selectList.size > 1) {
                        // A multi-pick only comes from the add cell. The add cell is removed, the
                        // new local beans are appended, and an add cell is re-added if there is
                        // room. For example, 3 photos plus the add cell with 4 picks becomes 3,
                        // then 7, then 8 with the new add cell when 7 is below MaxNumber.
                        val curNewList = arrayListOf<GridImageAdapter.GridImageBean>()
                        for (localMedia in selectList) {
                            curNewList.add(GridImageAdapter.GridImageBean(localMedia.realPath, true))
                        }
                        //移除最后一个添加图片的按钮
                        mGridImageAdapter.remove(mGridImageAdapter.data.size - 1)
                        //添加新图片
                        mGridImageAdapter.addData(curNewList)

                        //如果小于最大值 要添加添加按钮
                        if (mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                            mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                        }
                    }
                }
            }
        } else {
            if (requestCode == CardChooseTagActivity.CardChooseTagActivity_Ret_Code) {
                try {
                    // A missing extra or a failed cast is caught and the tags stay as they were.
                    // Otherwise the chips are rebuilt from the returned list.
                    mCardbasicInfoResponse.data.tags = data!!.getSerializableExtra(CardChooseTagActivity.TAG_KEY)!! as MutableList<String>
                    updateTabLabel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the keyboard closed when returning from the pickers.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun obtainPresenter(): PersonSetPresenter = PersonSetPresenter(ArtUtils.obtainAppComponentFromContext(this))


    fun showLoading(str: String) {
        try {
            // Opens the shared loading dialog with a caption; printNoNull guards the text. Any
            // exception from the dialog is swallowed.
            LoadingDialog.getInstance().setDialog(this, str.printNoNull())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLoadingText(str: String) {
        try {
            // Changes the caption of the already open dialog; used for the per-photo progress
            // text.
            LoadingDialog.getInstance().setText(str.printNoNull())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showLoading() {
        try {
            LoadingDialog.getInstance().setDialog(this, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        // checkNotNull throws before a null message could reach the snackbar.
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // No message codes are handled on this screen.
        when(message.what){

        }
    }


    companion object {
        @JvmStatic
        fun startPersonSetActivity(mContext: Context) {
            // Launched without extras; all data is fetched by CardbasicInfo.
            val intent = Intent(mContext, PersonSetActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    //清除播放资源
    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases playback, and stops any recording still running when the screen closes.
        stopPlay()
        player.release()
        // Removes pending ticks so the runnable cannot touch views after destroy.
        handler.removeCallbacks(addRecoundTimeRun)
        // Resume is never stored, so these two states cover a recorder that is still running.
        if (curRecordStatus == RecordStatus.Recording || curRecordStatus == RecordStatus.Pause) {
            try {
                recorder.stopRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun formatTime(ms: Long): String {

        // Formats milliseconds as minutes and two-digit seconds, for example 75000 as "1:15". UTC
        // keeps Date(ms) from being shifted by the local offset.
        val sdf = SimpleDateFormat("m:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = Date(ms)
        return sdf.format(date)
    }


    /**
     * stop then reset returns the player to idle so it can be reused. Calling stop in a state that
     * does not allow it throws, and that exception is swallowed.
     */
    fun stopPlay(){
        try {
            player.stop()
            player.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun dialogPlay(file: File) {
        // Each play releases the old player and builds a new one, reads the wav through its file
        // descriptor, and prepares synchronously before starting. Any failure, such as a missing
        // file, shows "播放失败".
        LogE("播放文件：" + file.absolutePath)
        findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.GONE
        findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.VISIBLE
        try {
            player.release()
            player = MediaPlayer()
            // The stream is closed right after setDataSource returns. The Android documentation
            // allows closing the descriptor at that point.
            FileInputStream(file).use { fis ->
                player.setDataSource(fis.fd)
            }
            player.prepare()
            player.isLooping = false
            player.start()
            // When playback ends, the play button comes back and the player is reset so that
            // stopPlay or a replay finds it idle.
            player.setOnCompletionListener {
                try {
                    findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
                    findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.VISIBLE
                    player.stop()
                    player.reset()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // The duration is valid only after prepare, so it is read here.
                findViewById<TextView>(R.id.personSetActivityPlayingTv).text = "" + formatTime(player.duration.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("播放失败")
        }
    }


    /**
     * Stop means a recording just finished and is being uploaded. Init means a finished clip shown
     * without uploading.
     */
    enum class RecordStatus {
        NoStart,//未录制
        Recording,//录制中
        Pause,    //暂停
        Resume,   //继续
        Stop,     //录制完成
        Init
    }

    /**
     * 更改录制状态
     */
    fun updateRecordStatus(status: RecordStatus) {
        // The new state is stored before the recorder and views change. NoStart, and any status
        // without a branch, only updates this field.
        this.curRecordStatus = status
        when (status) {
            RecordStatus.Recording -> {
                recorder.startRecording()
                recoundTime = 0
                // The first tick runs almost at once, so the display reads 00:01 right after
                // starting and then advances each second.
                handler.post(addRecoundTimeRun)
                //更新当前状态
                findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordTopTv).text = "语音介绍能给人留下深刻印象"
                findViewById<ImageView>(R.id.day_center_iv).setImageResource(R.drawable.ic_record_start_bt)
                findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.GONE
                findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
                findViewById<ImageView>(R.id.day_center_iv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).text = "完成" //录音的时候右上角的  显示完成
                findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).visibility = View.VISIBLE

            }
            RecordStatus.Pause -> {
                // Ticks stop while paused. The frozen counter is redrawn with the same
                // zero-padding rule as the runnable.
                recorder.pauseRecording()
                //更新当前状态
                findViewById<TextView>(R.id.personSetActivityRecordTopTv).text = "点击可继续录制"
                handler.removeCallbacks(addRecoundTimeRun)
                findViewById<ImageView>(R.id.day_center_iv).setImageResource(R.drawable.ic_record_stop_bt)
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).text = "完成" //录音的时候右上角的  显示完成
                findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).visibility = View.VISIBLE

                if (recoundTime < 10) {
                    findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).text = "00:0" + recoundTime + "/01:00"
                } else {
                    findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).text = "00:" + recoundTime + "/01:00"
                }

                findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.GONE
                findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
                findViewById<ImageView>(R.id.day_center_iv).visibility = View.VISIBLE
            }
            RecordStatus.Resume -> {
                recorder.resumeRecording()
                // Stored as Recording so that the next tap pauses and the save and destroy checks
                // treat it as active.
                curRecordStatus = RecordStatus.Recording
                // The counter is not reset, so ticking continues from the paused value.
                handler.post(addRecoundTimeRun)

                //更新当前状态
                findViewById<TextView>(R.id.personSetActivityRecordTopTv).text = "语音介绍能给人留下深刻印象"
                findViewById<ImageView>(R.id.day_center_iv).setImageResource(R.drawable.ic_record_start_bt)
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).text = "完成" //录音的时候右上角的  显示完成
                findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.GONE
                findViewById<LinearLayout>(R.id.personSetActivityPlayingLL).visibility = View.GONE
                findViewById<ImageView>(R.id.day_center_iv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).visibility = View.VISIBLE


            }
            RecordStatus.Init -> {
                // If stopping throws, the method returns before any view changes.
                try {
                    recorder.stopRecording()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                handler.removeCallbacks(addRecoundTimeRun)
                //更新当前状态
                findViewById<TextView>(R.id.personSetActivityRecordTopTv).text = "点击可试听"
                findViewById<ImageView>(R.id.day_center_iv).setImageResource(R.drawable.ic_play_recond)
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).text = "重录"
                findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).visibility = View.GONE
                findViewById<ImageView>(R.id.day_center_iv).visibility = View.GONE
                findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.VISIBLE
            }
            RecordStatus.Stop -> {

                // A failed stop means the wav may be incomplete. The user is told and recording
                // restarts from zero, which also resets the state.
                try {
                    recorder.stopRecording()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("录音文件保存失败请重试")
                    updateRecordStatus(RecordStatus.Recording)
                    return
                }

                handler.removeCallbacks(addRecoundTimeRun)
                //更新当前状态
                findViewById<TextView>(R.id.personSetActivityRecordTopTv).text = "点击可试听"
                findViewById<ImageView>(R.id.day_center_iv).setImageResource(R.drawable.ic_play_recond)
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordRightTopBt).text = "重录"
                findViewById<TextView>(R.id.personSetActivityRecordRightTopDelBt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personSetActivityRecordingBottomTv).visibility = View.GONE
                findViewById<ImageView>(R.id.day_center_iv).visibility = View.GONE
                findViewById<ImageView>(R.id.personSetActivityPlayBt).visibility = View.VISIBLE

                // Runs after stopRecording so the uploaded wav is complete.
                uploadUploadAudio()//上传录音
            }
            else -> {
            }
        }
    }

    /**
     * ROOT_PATH is created on demand and "voice.wav" is appended directly, so ROOT_PATH must end
     * with a separator. This one file is shared by recording, download and playback.
     */
    private fun getVoicePath() = Constant.FilePath.ROOT_PATH.let {
        if (!File(it).exists()) {
            File(it).mkdirs()
        }
        it + "voice.wav"
    }

    /**
     * Recorder with the library defaults; the pulled audio chunks are ignored.
     */
    private fun getRecorder() = MsRecorder.wav(File(getVoicePath()), AudioRecordConfig.Default(), PullTransport.Default().setOnAudioChunkPulledListener {
    })

    /**
     * 上传录音
     */
    fun uploadUploadAudio() {
        val repository: CommonRepository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)

        val mVoicePath = getVoicePath()

        val file = File(mVoicePath)
        // Without a local wav there is nothing to upload, and curAudioPath keeps its previous
        // value.
        if (!file.exists()) {
            ToastUtils.showShort("音频文件不存在")
            return
        }
        // Whole megabytes by integer division. 53,000,000 bytes gives 50 and passes; only files of
        // 51 MiB (53,477,376 bytes) or more are rejected, and the clip is then shown as Init
        // without being uploaded.
        val sizeMB = file.length() / (1024 * 1024)
        if (sizeMB > 50) {
            ToastUtils.showShort("视频文件不能大于50M")
            updateRecordStatus(RecordStatus.Init)
            return
        }

        repository.uploadUploadAudio(file)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(
                Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }//显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<UploadUploadAudioResonse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                // Status 1 stores the returned path. It reaches the server only when the profile
                // is saved.
                override fun onNext(response: UploadUploadAudioResonse) {
                    try {
                        if (response.status == 1) {
                            curAudioPath = response.path
                        } else {
                            showMessage("上传语音失败，请重新录制")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showMessage("上传语音失败，请重新录制")
                    }
                }

                override fun onError(t: Throwable) {
                    // super passes the error to the shared rxErrorHandler first; curAudioPath
                    // keeps its old value.
                    super.onError(t)

                    showMessage("上传语音失败，请重新录制")
                }
            })
    }


    private  fun uploaduploadFiles() {
        // Checks the shared profile that saveCardbasicInfo later submits. Its introduction is
        // filled here so that an empty text stops the save before any photo upload.
        if (CardbasicInfoUtils.mCardbasicInfoResponse == null || CardbasicInfoUtils.mCardbasicInfoResponse!!.data == null) {
            ToastUtils.showShort("用户信息错误请重新登录")
            return
        }

        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.introduction = (findViewById<EditText>(R.id.PersonSetActivityIntroduction)).text.toString()
        if (StringUtils.isEmpty(CardbasicInfoUtils.mCardbasicInfoResponse!!.data.introduction)) {
            ToastUtils.showShort("请输入您的自我描述")
            return
        }

        val repository: CommonRepository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)

        // Pairs each local file with its grid position so that an upload result can be written
        // back to the right cell.
        val files = ArrayList<DownImageBean>()

        //更新重新保存
        for (i in 0 until mGridImageAdapter.data.size) {
            val curItem = mGridImageAdapter.data[i]
            curItem.reIndex = i
        }

        for (i in 0 until mGridImageAdapter.data.size) {
            val curItem = mGridImageAdapter.data[i]
            if(curItem.isLocalFile){
                files.add(DownImageBean(File(curItem.path + ""),i))
            }
        }

        // With no local photos the profile is saved directly.
        if (files.size <= 0) {
            saveCardbasicInfo()
            return
        }


        val mObservables = ArrayList<Observable<UploadImageFile>>()

        // A file whose upload Observable cannot be built is skipped. fileUrls then cannot reach
        // files.size, so completion reports a failure.
        for (file in files) {
            try {
                com.blankj.utilcode.util.LogUtils.e("file:" + file.file.absolutePath)
                mObservables.add(repository.upImageFile(file.file))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        showLoading("上传照片中...")

        // concat操作符的使用
        curImagePaths.clear()
        val fileUrls = arrayListOf<String>()//结果列表
        // Counts results starting at 1 for the caption. After the post-increment, index-2 is the
        // zero-based position of the current result in files: the first result shows "第1张图..." and
        // maps to files[0].
        var index = 1

        var endUpload:UploadImageFile? =null
        // concat subscribes to the uploads one at a time, in list order, so result order matches
        // files. No schedulers are set here; onError reaches the main thread through handler.
        Observable.concat(mObservables).subscribe(object : Observer<UploadImageFile> {
            override fun onSubscribe(d: Disposable) {

            }

            var isError = false
            override fun onNext(t: UploadImageFile) {
                // Remembers a status-0 result; the last one wins and is checked in onComplete.
                if(t.status==0)
                    endUpload= t
                showLoadingText("第" + (index++) + "张图...")
                com.blankj.utilcode.util.LogUtils.e("t: " + t)
                // Each URL is written back to its grid cell and isLocalFile is cleared, so a later
                // save does not upload that photo again. A result with an empty path is not
                // counted.
                if (!StringUtils.isEmpty(t.path)) {
                    fileUrls.add(t.path)
                    val mIndex =  files.get(index-2).index
                    mGridImageAdapter.data[mIndex].path = t.path
                    mGridImageAdapter.data[mIndex].isLocalFile = false
                }

            }

            // concat stops at the first error and onComplete is then not called, so this path
            // alone closes the dialog.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                isError = true
                handler.post {
                    hideLoading()
                    ToastUtils.showShort("图片上传失败，请重新保存")
                }
            }

            override fun onComplete() {
                hideLoading()
                com.blankj.utilcode.util.LogUtils.e("事件的完成 isError:" + isError)
                if(endUpload!=null){
                    // A status-0 result shows its server message and skips saving.
                    if(endUpload?.status==0){
                        ToastUtils.showShort(endUpload?.info)
                        return
                    }
                }
                if (isError || fileUrls.size != files.size) {
                    ToastUtils.showShort("图片上传失败，请重新保存")
                } else {
                    curImagePaths.clear()
                    // saveCardbasicInfo rebuilds curImagePaths from the grid, which now holds the
                    // uploaded URLs.
                    curImagePaths.addAll(fileUrls)
                    saveCardbasicInfo()
                }
            }
        })


    }

    fun updateTabLabel() {
        // Rebuilds every chip from data.tags. An empty tag string shows the first-add button and
        // is skipped. Any non-empty tag shows the regular add button instead. An empty list
        // changes neither button.
        findViewById<FlowLayout>(R.id.flowLayout).removeAllViews()

        for (key in mCardbasicInfoResponse.data.tags) {
            val text = key
            if (StringUtils.isEmpty(text)){
                findViewById<TextView>(R.id.textAddFirst).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textAdd).visibility = View.GONE
                continue
            }else
            {
                findViewById<TextView>(R.id.textAddFirst).visibility = View.GONE
                findViewById<TextView>(R.id.textAdd).visibility = View.VISIBLE
            }

            val labelView = LayoutInflater.from(this)
                .inflate(R.layout.item_label_can_del, null)
            val tv = labelView.findViewById<TextView>(R.id.textView)
            tv.text = text
            // Index 0 is used as the background colour and index 1 as the text colour.
            val colors = ProjectUtils.getTagLableColor()
            tv.setBackgroundColor(colors.get(0))
            tv.setTextColor(colors.get(1))

            // Removes the chip view and the first equal tag from the list, so the next save sends
            // the shortened list.
            tv.setOnClickListener(View.OnClickListener {
                findViewById<FlowLayout>(R.id.flowLayout).removeView(labelView)
                mCardbasicInfoResponse.data.tags.remove(key)
            })

            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            labelView.layoutParams = params

            findViewById<FlowLayout>(R.id.flowLayout).addView(labelView)
        }

    }

    fun CardbasicInfo() {

        // Fetches the profile. The callback removes the first-load view and finishes the screen
        // when the status is not 1 or there is no data.
        CardbasicInfoUtils.getCardbasicInfo(this, this, object : CardbasicInfoUtils.GetCardbasicInfoCallBack {
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()  //移除加载框
                mCardbasicInfoResponse = response
                if (mCardbasicInfoResponse == null || mCardbasicInfoResponse.status != 1 || mCardbasicInfoResponse.data == null) {
                    ToastUtils.showShort(getString(R.string.net_data_err))
                    finish()
                } else {
                    updateTabLabel()
                    (findViewById<EditText>(R.id.PersonSetActivityIntroduction)).setText(mCardbasicInfoResponse.data.introduction.printNoNull().toString())

                    //初始化播放录音文件
                    if (!StringUtils.isEmpty(mCardbasicInfoResponse.data.voice)) {
                        // Set from the server so that saving without recording again keeps the
                        // existing voice.
                        curAudioPath = mCardbasicInfoResponse.data.voice
                        // Downloads into the same wav path used for recording. The listener calls
                        // may come from a background thread, so each UI change is posted through
                        // handler.
                        downFile(mCardbasicInfoResponse.data.voice, getVoicePath(), object : DownloadListener {
                            override fun onFinish(path: String) {
                                handler.postDelayed(Runnable {
                                    findViewById<RelativeLayout>(R.id.personSetActivityRecordingWaitProgressLL).visibility = View.GONE
                                    // The 100 ms delay lets the finished file settle before the
                                    // playback controls appear through Init.
                                    updateRecordStatus(RecordStatus.Init)
                                    LogUtils.LogE(localClassName, "音频下载结束")
                                }, 100)

                            }

                            override fun onStart() {
                                handler.post(Runnable {
                                    findViewById<RelativeLayout>(R.id.personSetActivityRecordingWaitProgressLL).visibility = View.VISIBLE
                                })
                            }

                            override fun onProgress(progress: Int) {
                                LogUtils.LogE(localClassName, "音频下载进度：" + progress)
                            }

                            override fun onFail(errorInfo: String) {
                                handler.post(Runnable {
                                    ToastUtils.showShort("音频下载失败")
                                    LogUtils.LogE(localClassName, "音频下载失败")
                                    findViewById<RelativeLayout>(R.id.personSetActivityRecordingWaitProgressLL).visibility = View.GONE
                                    // A failed download returns to NoStart, while curAudioPath
                                    // still holds the server path.
                                    updateRecordStatus(RecordStatus.NoStart)
                                })

                            }
                        })
                    }


                    // Photos are added straight to the data list without per-item notifications.
                    // An add cell follows if there is room, and one notifyDataSetChanged refreshes
                    // the grid.
                    if (mCardbasicInfoResponse.data.photos != null && mCardbasicInfoResponse.data.photos.size > 0) {

                        for (i in mCardbasicInfoResponse.data.photos) {
                            val curItemUrl = i
                            if (StringUtils.isEmpty(curItemUrl)) {
                                continue
                            }
                            mGridImageAdapter.data.add(GridImageAdapter.GridImageBean(curItemUrl, false))
                        }

                        //如果小于最大值 要添加添加按钮
                        if (mGridImageAdapter.data.size < mGridImageAdapter.MaxNumber) {
                            mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                        }
                    } else {
                        mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                    }

                    //更新
                    mGridImageAdapter.notifyDataSetChanged()

                }
            }
        })
    }

    /**
     * A local photo paired with its grid position for the upload write-back.
     */
    class DownImageBean(var file:File,var index:Int)

    fun downFile(
        url: String,
        path: String,
        downloadListener: DownloadListener
    ) {
        /**
         * An empty URL returns without calling the listener, so no download callback fires.
         */
        if (url.isEmptyStr()) {
            return
        }
        val request: CommonRepository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
        LogE("下载文件：" + url)
        val call = request.downloadFile(url)
        /**
         * Retrofit enqueue runs the request asynchronously. On a response, writing to disk happens
         * on a new thread, and DownLoadFileUtils reports progress to the listener.
         */
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(
                call: Call<ResponseBody?>,
                t: Throwable
            ) {
                downloadListener.onFail("网络错误～")
            }

            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                Thread(Runnable {
                    DownLoadFileUtils.writeResponseToDisk(path, response, downloadListener)
                }).start()
            }
        })
    }

    /**
     * 保存个人资料的上传
     */
    fun saveCardbasicInfo() {
        // Checked again because this method is also called directly when there are no local
        // photos.
        if (CardbasicInfoUtils.mCardbasicInfoResponse == null || CardbasicInfoUtils.mCardbasicInfoResponse!!.data == null) {
            ToastUtils.showShort("用户信息错误请重新登录")
            return
        }

        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.introduction = (findViewById<EditText>(R.id.PersonSetActivityIntroduction)).text.toString()
        if (StringUtils.isEmpty(CardbasicInfoUtils.mCardbasicInfoResponse!!.data.introduction)) {
            ToastUtils.showShort("请输入您的自我描述")
            return
        }

        showLoading()

        curImagePaths.clear()
        // The photo list is every grid cell's path in grid order; after uploads, these are server
        // URLs.
        for (bean in mGridImageAdapter.data) {
            curImagePaths.add(bean.path)
        }

        // These fields are written into the shared profile that saveCardsetBaseInfo submits.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.voice = curAudioPath
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.tags = mCardbasicInfoResponse.data.tags
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.photos = curImagePaths
        CardbasicInfoUtils.saveCardsetBaseInfo(this, this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack {
            override fun saveCardbasicInfo(code: Int, info: String) {
                hideLoading()
                ToastUtils.showShort(info)
                // Code 1 posts the "REFRESH_MYCARDINF" event so that other subscribers can reload,
                // then closes the screen. Any other code keeps the screen open with the message
                // shown.
                if (code == 1) {
                    EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                    finish()
                }
            }
        })

    }
}
