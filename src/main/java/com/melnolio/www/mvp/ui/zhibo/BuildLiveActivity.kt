/*
 * Lets the user create a live broadcast or edit an existing one. It collects a cover image, title,
 * tag, start mode and time, description, viewing condition and an optional inserted goods list or
 * form, then sends them through CommonRepository. An empty "id" extra means create mode; a
 * non-empty one makes myBaseActivityInitData call changeLive, which fills every field from
 * live_introduce before the user edits. The cover path runs from the gallery and crop to
 * onActivityResult, then to upImageFile, which keeps the server path in iamgeUrl. Host, goods and
 * form selections arrive as BaseEvent actions in receiveBaseEvent, and addLive validates the
 * shared fields before posting live_addLive or live_editLive.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseViewModel
import com.melnolio.www.app.base.MyBaseViewBindingActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.ActivityFormindexResponse
import com.melnolio.www.app.net.response.Live_editLiveResponse
import com.melnolio.www.app.net.response.live_addLiveResponse
import com.melnolio.www.app.net.response.live_introduceResponse
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.ProjectTextSpanUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.databinding.ActivityBuildLiveBinding
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.model.entity.StaffHome
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.ui.activity.ChooseFormActivity
import com.melnolio.www.mvp.ui.activity.GoodsListChooseActivity
import com.melnolio.www.mvp.ui.adapter.VideoGoodsListChooseAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Calendar

import lib.kingja.switchbutton.SwitchMultiButton

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Form state lives in mutable fields. The click handlers, the event receiver and changeLive all
 * write these fields, and addLive reads them once at submit time.
 */
class BuildLiveActivity : MyBaseViewBindingActivity<ActivityBuildLiveBinding, BaseViewModel>() {
    /**
     * Rebuilt by every showGoodsList call, so it always wraps the list shown last.
     */
    private var goodsListAdapter: VideoGoodsListChooseAdapter? = null
    /**
     * Built once in initCustomTimePicker. showTimePicker dereferences it with !!, so the picker
     * must be built before any path can open it.
     */
    private var pvCustomTime: TimePickerView? = null

    /**
     * Start time in seconds, not milliseconds, and 0 means none chosen. The picker divides by
     * 1000, and changeLive multiplies by 1000 for display: 90_500 ms is stored as 90 and formatted
     * from 90_000 ms.
     */
    var selectTime = 0L//选择时间

    /**
     * Filled from the "type" extra that the three-argument starter puts; stays empty when that
     * extra is absent.
     */
    var isMe = ""//是否是我自己的
    /**
     * Empty means create mode and non-empty means edit mode. It decides the title, whether
     * changeLive runs, and whether addLive calls live_addLive or live_editLive.
     */
    var id = ""//直播id
    /**
     * Server path of the uploaded cover, not the local file. It is cleared at the start of each
     * upload, so a failed or pending upload makes addLive stop with the cover prompt.
     */
    var iamgeUrl = ""//图片访问地址

    /**
     * Replaced by a "receiverBeans" event or, in edit mode, rebuilt from anchor_info with only id,
     * img and position set.
     */
    var staffBean = StaffHome.DataBean()//当前人员信息

    /**
     * String codes compared with == throughout. addLive sends the value as the insert type, and
     * only "2" triggers the form id check.
     */
    var curChooseType = "0"//当前选择的类型，0无，1商品，2表单

    /**
     * addLive joins its ids with commas. The list is reset to empty whenever an insert type is
     * picked from the bottom list.
     */
    var goodsList = ArrayList<GoodsGet.DataBean>()//商品列表
    /**
     * Only its id is sent to the server. When the type is "2", an id that reads as empty, "0" or
     * "null" blocks submission.
     */
    var formDataBean = ActivityFormindexResponse.DataBean()

    companion object {
        // Starts with no extras, so id stays empty and the screen runs in create mode.
        fun startBuildLiveActivity(context: Context) {
            context.startActivity(Intent(context, BuildLiveActivity::class.java))
        }

        // Passes the live id under "id" and is_me under "type"; a non-empty id opens the screen in
        // edit mode.
        fun startBuildLiveActivity(context: Context, id: String, is_me: String) {
            context.startActivity(
                Intent(
                    context,
                    BuildLiveActivity::class.java
                ).putExtra("id", id).putExtra("type", is_me)
            )
        }
    }

    /**
     * No view model is used; every network call goes straight to CommonRepository from this
     * activity.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Handles the result of the gallery picker opened by the three cover views. Other request
     * codes and non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Single selection mode means only the first entry is read. Because
                // enableCrop(true) is set, cutPath holds the cropped copy, and that is used
                // instead of the original path.
                val selectList =
                    PictureSelector.obtainMultipleResult(data) as List<LocalMedia>
                val cutPath = selectList[0].cutPath //裁剪后的
                // An empty crop path ends handling silently, with no upload and no toast.
                if (StringUtils.isEmpty(cutPath)) return
                val file = File(cutPath)
                LogUtils.e("当前大小：${file.length()}")
                // 2097152 is 2 × 1024 × 1024 bytes. A larger crop is refused before any upload
                // starts, and iamgeUrl keeps its previous value.
                if(file.length()>2097152){
                    ToastUtils.showShort("大小不能超过2M")
                    return
                }
                // The Message carries this activity as its target, so doFinally in upImageFile can
                // hide the loading view. The file goes in as objs[0].
                val message = Message.obtain(this@BuildLiveActivity, arrayOf<Any>(File(cutPath)))
                upImageFile(message)
            }
        }
    }


    /**
     * Uploads the cropped cover. On success it shows the local file in picIv and keeps the
     * returned server path for addLive.
     */
    fun upImageFile(msg: Message) {
        // Cleared first, so iamgeUrl becomes non-empty only after this upload reports success.
        iamgeUrl = ""
        val file = msg.objs[0] as File
        // subscribeOn(io) runs the upload off the main thread. The later subscribeOn(mainThread)
        // makes doOnSubscribe, and so showLoading, run on the UI thread. RetryWithDelay
        // resubscribes after an error up to the configured count with the configured delay.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java).upImageFile(file)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)
            )
            .doOnSubscribe(Consumer<Disposable> { disposable: Disposable? -> showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so the loading view is hidden
                // in every case. The Message is recycled here and must not be read afterward.
                msg.target.hideLoading()
                msg.recycle()
            }
            .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
                override fun onNext(upfile: UploadImageFile) {
                    // Success needs status 1 and code 0. Status 1 with any other code shows
                    // nothing and leaves iamgeUrl empty; any status other than 1 shows info.
                    if (upfile.status == 1) {
                        if (upfile.code == 0) {
                            ArtUtils.snackbarText("上传成功")
                            iamgeUrl = upfile.path
                            viewDataBinding!!.choosePicTv.visibility = View.VISIBLE
                            // The preview loads the local absolute path rather than upfile.path,
                            // so it appears without fetching the uploaded copy back.
                            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                .loadImage(
                                    mContext,
                                    ImageConfigImpl.builder()
                                        .url(file.absolutePath)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.ic_diy_poster_def)
                                        .imageView(viewDataBinding!!.picIv)
                                        .build()
                                )
                            // Swaps the empty placeholder for the image view, while choosePicTv
                            // stays visible as a way to pick again.
                            viewDataBinding!!.choosePicLL.visibility = View.GONE
                            viewDataBinding!!.picIv.visibility = View.VISIBLE
                        }
                    } else {
                        ToastUtils.showShort(upfile.info)
                    }
                }
            })

    }

    /**
     * Sticky main-thread subscriber, so once registered it also receives the latest sticky
     * BaseEvent, and all view updates run on the UI thread. Each cast sits in its own try, so a
     * payload of the wrong type is logged and ignored instead of crashing the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveBaseEvent(event: BaseEvent) {
        try {
            if ("receiverBeans" == event.getAction()) {
                // Only the host name is shown here; the whole bean replaces staffBean.
                staffBean = event.getData() as StaffHome.DataBean
                viewDataBinding!!.chooseHostTv.setText(printNoNull(staffBean.getName()))
            } else if ("GOODSGETList" == event.getAction()) {
                //选择商品
                try {
                    // Switches the content area to the goods list before the payload is read, so a
                    // bad payload still leaves the goods view showing.
                    findViewById<LinearLayout>(R.id.formLL).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.goodsRv).visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // A payload that is not an ArrayList, including null, makes the cast throw,
                    // and goodsList keeps its previous value.
                    goodsList = event.getData() as ArrayList<GoodsGet.DataBean>
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (null == goodsList) {
                    goodsList = ArrayList<GoodsGet.DataBean>()
                }
                //显示商品列表
                try {
                    // Renders whatever goodsList holds after the cast, which may be a kept older
                    // list.
                    showGoodsList(goodsList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if ("POST_FORM_TASK" == event.getAction()) {
                //选择表单
                try {
                    // If the cast fails, showFormsList is skipped and the earlier formDataBean
                    // remains in place.
                    formDataBean = event.getData() as ActivityFormindexResponse.DataBean
                    showFormsList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示表单
     */
    private fun showFormsList() {
        // Shows the single-form card for formDataBean and sets the insert type to "2". The count
        // text is fixed at one form because only one form is ever held.
        findViewById<LinearLayout>(R.id.formLL).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.goodsRv).visibility = View.GONE

        findViewById<TextView>(R.id.chooseTv).setText("表单")
        curChooseType = "2"
        findViewById<LinearLayout>(R.id.choose_content_ll).visibility = View.VISIBLE
        findViewById<TextView>(R.id.goodsChooseTv).setText("已推荐1个表单")
        try {
            // Glide applies CenterCrop first and then 6 dp rounded corners on every side. An
            // exception here is logged, so the text fields below are still filled.
            Glide.with(mContext)
                .asBitmap()
                .load(formDataBean.back_img)
                .apply(RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        DpUtils.convertDpToPixel(6f, mContext).toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )).into(findViewById<ImageView>(R.id.foromLLimage))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.foromLLtitle).setText(printNoNull(formDataBean.title))
        findViewById<TextView>(R.id.foromLLdesc).setText(printNoNull(formDataBean.describe))
        // The des text passes through ProjectTextSpanUtils.spanNumberStr with a fixed color before
        // display, and printNoNull wraps the result.
        findViewById<TextView>(R.id.foromLLtime).setText(
            printNoNull(
                ProjectTextSpanUtils.spanNumberStr(formDataBean.des,Color.parseColor("#26A51C"))
            )
        )
    }

    /**
     * 显示商品列表
     */
    private fun showGoodsList(list: ArrayList<GoodsGet.DataBean>) {
        // Only a non-empty list switches the type label to goods and shows the content area. An
        // empty list still gets a fresh adapter and a count of 0.
        if (list.size > 0) {
            findViewById<TextView>(R.id.chooseTv).setText("商品")
            curChooseType = "1"
            findViewById<LinearLayout>(R.id.choose_content_ll).visibility = View.VISIBLE
        }
        // A new adapter over the given list is created each time and replaces the old one on
        // goodsRv.
        goodsListAdapter =
            VideoGoodsListChooseAdapter(R.layout.item_video_goods_list_choose, list)
        findViewById<RecyclerView>(R.id.goodsRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goodsRv).adapter = goodsListAdapter

        // For example, two goods give the text with count 2.
        findViewById<TextView>(R.id.goodsChooseTv).setText("已推荐${list.size}个商品")
    }

    /**
     * 初始化时间选择
     */
    private fun initCustomTimePicker() {
        // The picker opens on the current time, and choices are limited to the range between
        // startDate and endDate. setType shows year, month, day, hour and minute columns and hides
        // seconds. showTimePicker depends on the dialog form built here.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar's set(year, month, date) uses zero-based months, so the middle value is one
        // below the calendar month. Hour and minute keep the current time.
        startDate[2014, 1] = 23
        val endDate = Calendar.getInstance()
        endDate[2027, 2] = 28
        // The confirm callback stores the chosen time in selectTime on either tab. It updates the
        // label only when the scheduled tab (index 1) is active, so a pick made while on tab 0
        // changes the value without showing it.
        pvCustomTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            selectTime = date.time / 1000//单位是s
            if (findViewById<SwitchMultiButton>(R.id.liveTimeSwitch).getSelectedTab() == 1) {
                findViewById<TextView>(R.id.liveTimeTv).setText(ProjectDateUtils.getDateType1Str3(date.time))
            }
        })
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentTextSize(18)
            .setTitleSize(20)
            .setTitleText("选择时间")
            .setTitleColor(ContextCompat.getColor(this@BuildLiveActivity,R.color.textFour))
            .setDividerColor(ContextCompat.getColor(this@BuildLiveActivity,R.color.lineSecond))
            .setTextColorCenter(ContextCompat.getColor(this@BuildLiveActivity, R.color.textFirst))
            .setTitleBgColor(ContextCompat.getColor(this@BuildLiveActivity,R.color.white))
            .setBgColor(ContextCompat.getColor(this@BuildLiveActivity,R.color.white))
            .setSubmitColor(ContextCompat.getColor(this@BuildLiveActivity, R.color.textSeven))
            .setCancelColor(ContextCompat.getColor(this@BuildLiveActivity, R.color.textSeven))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 40, 0, -40)
            .isCenterLabel(false)
            .isDialog(true) //必须设置此项，才会弹出型选择器
            .build()
    }

    /**
     * Shows the picker as a dialog, then pins its content to the bottom of the screen at full
     * width.
     */
    private fun showTimePicker() {
        if (pvCustomTime!! != null) {
            pvCustomTime!!.show()
            val mDialog = pvCustomTime!!.dialog
            // MATCH_PARENT width with zero side margins makes the picker span the screen.
            // Gravity.BOTTOM anchors it inside the dialog container.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvCustomTime!!.dialogContainerLayout.layoutParams = params
            // The window can be null, so the slide animation, bottom gravity and light dim are
            // applied only when it exists.
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f) //设置灰度  默认是无灰 范围是0-1 越大越灰
            }
        }
    }

    /**
     * Returns the layout resource for the base activity to inflate.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_build_live
    }

    /**
     * Reads the extras, sets the title by mode, builds the time picker and wires every click
     * handler. In edit mode it ends by starting changeLive.
     */
    override fun myBaseActivityInitData(savedInstanceState: Bundle?) {
        try {
            // getStringExtra returns null when the extra is missing, so !! throws. The catch then
            // leaves id empty, which selects create mode.
            id = intent.getStringExtra("id")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            isMe = intent.getStringExtra("type")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The create title is used when id is empty and the edit title otherwise.
        if (StringUtils.isEmpty(id)) {
            setTitle("发起直播")
        } else {
            setTitle("修改直播")
        }

        // Must run before any handler below can open the picker, because showTimePicker
        // dereferences pvCustomTime with !!.
        initCustomTimePicker()

        // Captured once, so all the click lambdas below share the same binding.
        val binding = viewDataBinding!!

        // The three cover views open the same single-image gallery, with a camera option and a
        // 145:240 crop. The result returns through onActivityResult with CHOOSE_REQUEST.
        binding.choosePicLL.setOnClickListener {
            // 进入相册
            PictureSelector.create(this@BuildLiveActivity.mActivity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(
                    PictureConfig.SINGLE
                ) // 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(true) // 是否裁剪
                .withAspectRatio(145, 240) // 裁剪比例
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        // Same picker as choosePicLL, so tapping the shown cover replaces it.
        binding.picIv.setOnClickListener {
            // 进入相册
            PictureSelector.create(this@BuildLiveActivity.mActivity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(
                    PictureConfig.SINGLE
                ) // 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(true) // 是否裁剪
                .withAspectRatio(145, 240) // 裁剪比例
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        // Same picker again, started from the text that stays visible after a cover is uploaded.
        binding.choosePicTv.setOnClickListener {
            // 进入相册
            PictureSelector.create(this@BuildLiveActivity.mActivity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(
                    PictureConfig.SINGLE
                ) // 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(true) // 是否裁剪
                .withAspectRatio(145, 240) // 裁剪比例
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        binding.chooseHostLL.setOnClickListener {
        }

        // The picker opens only on the scheduled tab (index 1); taps made while the immediate tab
        // is selected do nothing.
        binding.chooseStartTimeLL.setOnClickListener {
            if (binding.liveTimeSwitch.getSelectedTab() == 1) {
                showTimePicker()
            }
        }

        // Offers two choices, so the callback below receives position 0 or 1.
        binding.chooseLL.setOnClickListener {
            val choices = arrayOf("无", "商品")

            XPopup.Builder(this@BuildLiveActivity)
                .asBottomList("请选择插入内容",
                    choices
                ) { position, text ->
                    goodsList = ArrayList<GoodsGet.DataBean>()
                    // Together with the goodsList reset just above, this clears both selections
                    // before the new type applies. Switching type, or picking the same type again,
                    // therefore drops earlier goods and form choices.
                    formDataBean = ActivityFormindexResponse.DataBean()
                    when (position) {
                        // Position 0 hides the whole content area and sets type "0", so addLive
                        // sends no goods ids and no form id.
                        0 -> {
                            binding.chooseTv.setText("无")
                            curChooseType = "0"
                            findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                View.GONE
                            binding.formLL.visibility = View.GONE
                            binding.goodsRv.visibility = View.GONE
                        }
                        // Position 1 sets type "1" and shows an empty goods list; the actual goods
                        // are picked through chooseGoodsLL.
                        1 -> {
                            binding.chooseTv.setText("商品")
                            binding.formLL.visibility = View.GONE
                            curChooseType = "1"
                            findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                View.VISIBLE
                            binding.chooseLLTv.setText("插入内容")
                            binding.chooseLLIv.setImageResource(R.drawable.ic_shop)
                            binding.goodsChooseTv.setText("已推荐0个商品")
                            showGoodsList(goodsList)
                        }
                        2 -> {
                            binding.chooseTv.setText("表单")
                            binding.goodsRv.visibility = View.GONE
                            curChooseType = "2"
                            findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                View.VISIBLE
                            binding.chooseLLTv.setText("选择表单")
                            binding.chooseLLIv.setImageResource(R.drawable.ic_form_lab)
                            binding.goodsChooseTv.setText("已推荐0个表单")
                        }
                    }
                }
                .show()
        }

        // Opens the chooser that matches curChooseType; with type "0" the tap does nothing.
        // receiveBaseEvent handles the "GOODSGETList" and "POST_FORM_TASK" actions that update the
        // selection.
        binding.chooseGoodsLL.setOnClickListener {
            if ("1" == curChooseType) {
                GoodsListChooseActivity.startGoodsListActivity(this@BuildLiveActivity, true)
            } else if ("2" == curChooseType) {
                findViewById<LinearLayout>(R.id.choose_content_ll).visibility = View.VISIBLE
                val intent = Intent(this@BuildLiveActivity, ChooseFormActivity::class.java)
                mContext.startActivity(intent)
            }
        }

        // addLive does all the validation and chooses between a create request and an edit request
        // based on id.
        binding.queryBt.setOnClickListener {
            addLive()
        }

        // In edit mode the switch listener is attached inside changeLive after the stored tab is
        // set. In create mode it is attached here right away.
        if (!StringUtils.isEmpty(id)) {
            changeLive(id)
        } else {
            // Tab 0 sets the immediate label. Tab 1 opens the picker, whose confirm callback
            // writes the time label.
            binding.liveTimeSwitch.setOnSwitchListener { position, tabText ->
                if (position == 0) {
                    binding.liveTimeTv.setText("立即直播")
                } else {
                    showTimePicker()
                }
            }
        }
    }

    /**
     * Reads every value from the views and fields and stops at the first missing required value
     * with a toast. It then builds the goods id string and the form id, and sends a create or an
     * edit request depending on whether id is empty.
     */
    fun addLive() {
        // Joining with "" yields a String. Required checks then run in order: cover, title, start
        // time when scheduled, description. Tag and viewing condition may be empty.
        val iamgeUrl = "" + this.iamgeUrl
        if (StringUtils.isEmpty(iamgeUrl)) {
            ToastUtils.showShort("请选择封面")
            return
        }
        val liveTitle = "" + findViewById<EditText>(R.id.liveTitleTv).getText()
        if (StringUtils.isEmpty(liveTitle)) {
            ToastUtils.showShort("请输入直播标题")
            return
        }
        val tag = "" + findViewById<EditText>(R.id.tagEt).text
        // Tab 0 means immediate and is sent as "1"; tab 1 means scheduled and is sent as "0".
        val isNow = if (viewDataBinding!!.liveTimeSwitch.selectedTab == 0) "1" else "0"
        // selectTime stays 0 until the picker is confirmed or changeLive loads a stored time, so
        // the scheduled tab is refused in that case.
        val startTime = "" + selectTime
        if (("0" == isNow) && (StringUtils.isEmpty(startTime) || 0L == selectTime)) {
            ToastUtils.showShort("请选择开始时间")
            return
        }

        val desc = "" + findViewById<EditText>(R.id.liveDescTv).text
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showShort("请输入直播说明")
            return
        }
        // Optional, and sent as it is even when empty.
        val viewCondition = "" + findViewById<EditText>(R.id.liveGuankanYaoqiuTv).text

        //商品
        val insertType = "" + curChooseType
        // For example, ids 12 and 34 build "12,34,", and the trailing comma is then removed to
        // give "12,34".
        val goodsIds = StringBuffer()
        for (item in goodsList) {
            goodsIds.append(item.id)
            goodsIds.append(",")
        }
        try {
            // With no goods the buffer is empty, so deleting index -1 throws. The catch leaves an
            // empty string to send.
            goodsIds.deleteCharAt(goodsIds.toString().length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //表单
        var formId = ""
        // The form id is required only for type "2"; for every other type formId stays empty.
        if ("2" == curChooseType) {
            // The id is compared as text, so 0, a null rendered as "null", or an empty string each
            // count as no form chosen.
            if (null == formDataBean || StringUtils.isEmpty("" + formDataBean.id) || "0" == "" + formDataBean.id || "null" == "" + formDataBean.id) {
                ToastUtils.showShort("请输入选择表单")
                return
            } else {
                formId = "" + formDataBean.id
            }
        }
        val repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
        //创建直播
        var observable: Observable<*>? = null
        // Create mode: live_addLive receives the token stored under "ustoken" (empty if absent)
        // followed by the form values, with no live id.
        if (StringUtils.isEmpty(id)) {
            observable = repository.live_addLive(
                SPUtils.getInstance().getString("ustoken", ""),
                iamgeUrl,
                liveTitle,
                "test",
                isNow,
                startTime,
                desc,
                viewCondition,
                insertType,
                formId.toString(),
                "",
                goodsIds.toString()
            )
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                )
                .doOnSubscribe(Consumer<Disposable> { disposable: Disposable? -> showLoading() })
                .subscribeOn(
                    AndroidSchedulers.mainThread()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
        } else {
            // Edit mode uses the same argument order as create, with the live id inserted after
            // the token, and the same threading, retry and loading steps.
            observable = repository
                .live_editLive(
                    SPUtils.getInstance().getString("ustoken", ""),
                    id,
                    iamgeUrl,
                    liveTitle,
                    "test",
                    isNow,
                    startTime,
                    desc,
                    viewCondition,
                    insertType,
                    formId.toString(),
                    "",
                    goodsIds.toString()
                )
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                )
                .doOnSubscribe(Consumer<Disposable> { disposable: Disposable? -> showLoading() })
                .subscribeOn(
                    AndroidSchedulers.mainThread()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
        }

        // The cast matches the branch chosen above by the same id test, so each subscriber
        // receives the response type of its own request.
        if (StringUtils.isEmpty(id)) {
            (observable as Observable<live_addLiveResponse>?)!!.subscribe(object : ErrorHandleSubscriber<live_addLiveResponse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
                override fun onNext(bean: live_addLiveResponse) {
                    // Status 1 is success and status 2 shows nothing; any other status shows info.
                    if (bean.status != 1) {
                        if (bean.status != 2) {
                            ToastUtils.showShort("" + bean.info)
                        }
                    } else {
                        ToastUtils.showShort("创建直播成功")
                        // Posts REFRESH_CUSTOMER and LIVE_CHANGE_TAB with 1 for other subscribers,
                        // then closes this screen.
                        EventBus.getDefault().post(BaseEvent("REFRESH_CUSTOMER", null))
                        EventBus.getDefault().post(BaseEvent("LIVE_CHANGE_TAB", 1))
                        finish()
                    }
                }
            })
        } else {
            (observable as Observable<Live_editLiveResponse>?)!!.subscribe(object : ErrorHandleSubscriber<Live_editLiveResponse>(
                ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
            ) {
                override fun onNext(bean: Live_editLiveResponse) {
                    // Unlike create, every status other than 1 shows info here.
                    if (bean.status != 1) {
                        ToastUtils.showShort("" + bean.info)
                    } else {
                        // Posts the same two events as create, then closes the screen.
                        EventBus.getDefault().post(BaseEvent("REFRESH_CUSTOMER", null))
                        EventBus.getDefault().post(BaseEvent("LIVE_CHANGE_TAB", 1))
                        ToastUtils.showShort("修改直播成功")
                        finish()
                    }
                }
            })
        }
    }

    /**
     * Loads an existing live by id and copies it into the views and fields, so addLive can resend
     * it as an edit. Only myBaseActivityInitData calls it, and only in edit mode.
     */
    fun changeLive(id: String): Unit {

        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .live_introduce(id).subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe(Consumer<Disposable> { disposable: Disposable? -> showLoading() })
            .subscribeOn(
                AndroidSchedulers.mainThread()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<live_introduceResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
                override fun onNext(bean: live_introduceResponse) {
                    // Any status other than 1 shows info and leaves the form empty.
                    if (bean.status != 1) {
                        ToastUtils.showShort(bean.info)
                    } else {

                        // The whole fill is skipped if the binding is gone when the response
                        // arrives.
                        viewDataBinding?.let {
                            //封面图
                            if (!StringUtils.isEmpty(bean.data.getCover_img())) {
                                // The stored server path is reused as it is, so saving without a
                                // new upload keeps the same cover.
                                iamgeUrl = bean.data.getCover_img()
                                it.choosePicTv.visibility = View.VISIBLE
                                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(
                                    mContext,
                                    ImageConfigImpl.builder()
                                        .url(bean.data.getCover_img())
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.ic_diy_poster_def)
                                        .imageView(it.picIv)
                                        .build()
                                )
                            }

                            //主持人
                            if (null != bean.anchor_info) {
                                it.chooseHostTv.setText(
                                    printNoNull(
                                        bean.anchor_info.getName()
                                    )
                                )
                                // A fresh bean holds only id, img and position from anchor_info;
                                // its name is shown in chooseHostTv but not set on the bean.
                                staffBean =  StaffHome.DataBean()
                                staffBean.id = bean.anchor_info.getId()
                                staffBean.img = bean.anchor_info.getAvatar()
                                staffBean.position = bean.anchor_info.getPosition()
                            }

                            //直播标题
                            it.liveTitleTv.setText(
                                printNoNull(
                                    bean.data.getTitle()
                                )
                            )
                            //标签tag
                            it.tagEt.setText(
                                printNoNull(
                                    bean.data.tag
                                )
                            )
                            //直播时间
                            selectTime = bean.data.getStart_time()
                            // start_time is in seconds and the formatter takes milliseconds, so a
                            // stored 90 is formatted from 90_000.
                            it.liveTimeTv.setText(
                                ProjectDateUtils.getDateType1Str3(
                                    selectTime * 1000
                                )
                            )

                            //直播说明
                            it.liveDescTv.setText(printNoNull(bean.data.getDesc()))

                            //观看要求
                            it.liveGuankanYaoqiuTv.setText(printNoNull(bean.data.view_condition))

                            //立即直播
                            if ("1" == bean.data.is_now) {
                                // When is_now is "1", tab 0 is selected and the time label set
                                // just above is replaced by the immediate label. selectTime still
                                // keeps the stored value.
                                it.liveTimeSwitch.setSelectedTab(0)

                                it.liveTimeTv.setText("立即直播")
                            } else {
                                // Any other is_now value selects the scheduled tab and keeps the
                                // formatted time label.
                                it.liveTimeSwitch.setSelectedTab(1)
                            }
                            // Attached after setSelectedTab, with the same behavior as the
                            // create-mode listener in myBaseActivityInitData.
                            it.liveTimeSwitch.setOnSwitchListener { position, tabText ->
                                if (position == 0) {
                                    it.liveTimeTv.setText("立即直播")
                                } else {
                                    showTimePicker()
                                }
                            }

                            //直播类型
                            if ("0" == "" + bean.data.insert_type) {
                                //无
                                curChooseType = "0"
                                // Type "0" means no inserted content, so every content view is
                                // hidden.
                                it.chooseTv.setText("无")
                                findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                    View.GONE
                                it.formLL.visibility = View.GONE
                                it.goodsRv.visibility = View.GONE
                            } else if ("1" == "" + bean.data.insert_type) {
                                //商品

                                val count = try {
                                    // A null goods_list throws here, and the count falls back to
                                    // 0.
                                    bean.getGoods_list().size
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0
                                }
                                it.chooseTv.setText("商品")
                                curChooseType = "1"
                                findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                    View.VISIBLE
                                it.formLL.visibility = View.GONE
                                it.chooseLLTv.setText("插入内容")
                                it.chooseLLIv.setImageResource(R.drawable.ic_shop)

                                it.goodsChooseTv.setText("已推荐${count}个商品")
                                // Rebuilt from the response, so addLive resends the stored goods
                                // when the user changes nothing.
                                goodsList = ArrayList<GoodsGet.DataBean>()
                                try {
                                    val goodsIdList = bean.data.goods_ids.split(",")
                                    // Goods ids come from goods_ids split on commas and are paired
                                    // with goods_list by index, so both must be in the same order.
                                    // If goods_ids has fewer entries than goods_list, goodsIdList[i] throws
                                    // and the catch below ends the loop. Only the goods before
                                    // that index are kept, while the count text above still shows
                                    // the full goods_list size.
                                    for (i in 0 until bean.getGoods_list().size) {
                                        val dataBean = GoodsGet.DataBean()
                                        dataBean.img = bean.getGoods_list().get(i).img
                                        dataBean.title = bean.getGoods_list().get(i).title
                                        dataBean.id = goodsIdList[i]
                                        dataBean.price = bean.getGoods_list().get(i).price
                                        dataBean.img_des = bean.getGoods_list().get(i).img_des
                                        goodsList.add(dataBean)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                //显示商品列表
                                showGoodsList(goodsList)

                            } else if ("2" == "" + bean.data.insert_type) {
                                //表单

                                val count = try {
                                    // A null form_list throws here, and the count falls back to 0.
                                    bean.getForm_list().size
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0
                                }
                                it.chooseTv.setText("表单")
                                curChooseType = "2"
                                findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                    View.VISIBLE
                                it.goodsRv.visibility = View.GONE
                                it.chooseLLTv.setText("选择表单")
                                it.chooseLLIv.setImageResource(R.drawable.ic_form_lab)
                                // When showFormsList runs below, it replaces this text with its
                                // fixed one-form text.
                                it.goodsChooseTv.setText("已推荐${count}个表单")

                                try {
                                    formDataBean = ActivityFormindexResponse.DataBean()
                                    // Only the first form is used. form_id is converted with
                                    // toInt, so a non-numeric id throws and the catch skips both
                                    // formEt and showFormsList.
                                    formDataBean.id = bean.getForm_list().get(0).form_id.toInt()
                                    formDataBean.title = "" + bean.getForm_list().get(0).title
                                    formDataBean.describe = "" + bean.getForm_list().get(0).describe
                                    formDataBean.back_img = "" + bean.getForm_list().get(0).back_img
                                    formDataBean.des = "" + bean.getForm_list().get(0).des
                                    //显示表单
                                    it.formEt.setText(printNoNull(bean.data.btn_name))
                                    showFormsList()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                // An unknown insert type hides every content view but leaves
                                // curChooseType unchanged.
                                findViewById<LinearLayout>(R.id.choose_content_ll).visibility =
                                    View.GONE
                                it.formLL.visibility = View.GONE
                                it.goodsRv.visibility = View.GONE
                            }

                        }


                    }
                }
            })
    }
}
