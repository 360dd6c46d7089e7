/*
 * Edits a business card's basic profile: it loads the card data, lets the user change text fields,
 * sex, birthday, region, address, head image and store background, and saves everything back. On
 * start, CardbasicInfo fetches the data through CardbasicInfoUtils and fills the views. The
 * pickers and dialogs write their choices straight into the shared
 * CardbasicInfoUtils.mCardbasicInfoResponse.data object. Picked images are uploaded at once by
 * upImageFile, and the returned server paths are kept in iamgeHeadUrl and iamgeStoreBgUrl.
 * saveCardsetBaseInfo then copies those paths and the edited fields into the same shared object
 * before asking CardbasicInfoUtils to save it.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.dialogs.ShowTimeChooseDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.ImageUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.presenter.EssentialInfoPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
* 编辑名片基本信息
* */
class EssentialInfoActivity : BaseActivity<EssentialInfoPresenter>(), IView {

    /**
     * Launch helper for callers that only have a Context; it passes no extras, because the screen
     * loads its own data on start.
     */
    companion object {
        @JvmStatic
        fun startEssentialInfoActivity(mContext: Context) {
            val intent:Intent = Intent(mContext, EssentialInfoActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Sets up the screen and wires every click handler. The handlers assume
     * CardbasicInfoUtils.mCardbasicInfoResponse has been filled by the time the user taps them.
     * Most of them guard that with try/catch or the null check in saveCardsetBaseInfo, but the
     * sex-choice callback, the birthday callback and the region picker after its try block do not.
     */
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        setTitle("名片基本信息")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        //顶部沉浸式结束


        sexTvTv =findViewById(R.id.sexTv)

        // Starts the asynchronous load of the saved card data; the views stay empty until its
        // callback runs.
        CardbasicInfo()

        findViewById<LinearLayout>(R.id.EssentialInfoActivityEditImageLL).setOnClickListener {
            // The type is set before the picker opens because both pickers share request code 188.
            // onActivityResult reads it, and upImageFile captures it when the upload starts.
            curChooseIvType = curChooseIvType_Head
             PictureSelector.create(this@EssentialInfoActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                 .enableCrop(true)// 是否裁剪
                 .withAspectRatio(1, 1)//裁剪 1:1
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        // The store background uses the same picker and request code as the head image but crops
        // to 16:9 instead of 1:1.
        findViewById<ImageView>(R.id.essentialInfoActivitystoreBgTv).setOnClickListener {
            curChooseIvType = curChooseIvType_StoreBg
            PictureSelector.create(this@EssentialInfoActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(true)// 是否裁剪
                .withAspectRatio(16, 9)//裁剪 16:9
                .forResult(PictureConfig.CHOOSE_REQUEST)


        }
        //选择区域
        findViewById<LinearLayout>(R.id.quyuLL).setOnClickListener {

            // Builds the region label by joining the picked values with "-" and dropping the
            // trailing dash, for example ["A","B","C"] becomes "A-B-C". It then stores the first
            // three values as province, city and area. Any exception stops the remaining steps
            // inside the try block, and the catch only logs it.
            ShowCityChooseDialog().show(this, Handler()) { selectedValues ->
                try {
                    val joined = StringBuffer()
                    val size = selectedValues.size
                    for (i in 0 until size) {
                        joined.append(selectedValues[i]).append("-")
                    }
                    joined.deleteCharAt(joined.length - 1)
                    val location = joined.toString()
                    var textView = findViewById<TextView>(R.id.quyuTv)
                    textView.text = "" + location
                    CardbasicInfoUtils.mCardbasicInfoResponse!!.data.province = (selectedValues[0])
                    CardbasicInfoUtils.mCardbasicInfoResponse!!.data.city = (selectedValues[1])
                    CardbasicInfoUtils.mCardbasicInfoResponse!!.data.area = (selectedValues[2])
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }

        //确定按钮
        findViewById<Button>(R.id.btnSure).setOnClickListener {
            // Passing false makes every required-field check apply.
            saveCardsetBaseInfo(false)
        }

        // Both this row and the address text open the location picker with request code 100, which
        // onActivityResult matches to read the chosen address.
        findViewById<LinearLayout>(R.id.text09).setOnClickListener{
            val intent = Intent(this, LoactionActivity::class.java)
            startActivityForResult(intent, 100)
        }

        findViewById<TextView>(R.id.EssentialInfoActivityaddress).setOnClickListener {
            val intent = Intent(this, LoactionActivity::class.java)
            startActivityForResult(intent, 100)

        }
        //保存并生成二维码
        findViewById<LinearLayout>(R.id.wxCodeLL).setOnClickListener {
            // Passing true skips the required-field checks, and on success the QR code screen
            // opens instead of this screen closing.
            saveCardsetBaseInfo(true)

        }
        //选择性别
        findViewById<LinearLayout>(R.id.chooseSxLL).setOnClickListener {

            // The list order sets the sex codes: index 0 ("女") is stored as "2" and index 1 ("男")
            // as "1". The initial selection is 1 only when the stored sex is "1"; any other value,
            // or a failed read, preselects index 0.
            val dialog = MaterialDialog(this)
            val items = arrayListOf("女", "男")
            var index:Int = 0
            try{
                val mCardbasicInfoResponse = CardbasicInfoUtils.mCardbasicInfoResponse!!
                index =  if ("1" == mCardbasicInfoResponse.data.sex) 1 else 0
            } catch (e:Exception){
            e.printStackTrace()
            }
            dialog.listItemsSingleChoice(

                 items = items, initialSelection =  index
            ) { _, i, text ->
                sexTvTv.text = printNoNull(text)
                if(i==0) {
                    CardbasicInfoUtils.mCardbasicInfoResponse!!.data.sex = ("2")
                }else{
                    CardbasicInfoUtils.mCardbasicInfoResponse!!.data.sex = (""+i)
                }
            }



            dialog.show()


        }
        //选择生日
        findViewById<TextView>(R.id.EssentialInfoActivitybirthday).setOnClickListener {
            var showTimeChooseDialog = ShowTimeChooseDialog()
            showTimeChooseDialog.setStartYear(1970)
            // The year picker starts at 1970. The callback's timestamp is divided by 1000 and
            // stored as text, for example 86,400,000 becomes "86400", while the label shows
            // year-month-day without zero padding.
            showTimeChooseDialog.show(this) { year, month, day, _, _, _, timestamp ->
                CardbasicInfoUtils.mCardbasicInfoResponse!!.data.birthday   = (timestamp/1000).toString()
                findViewById<TextView>(R.id.EssentialInfoActivitybirthday).text = "$year-$month-$day"
            }
        }
    }

    /**
     * Server paths of the uploaded head and store background images. CardbasicInfo seeds them from
     * the loaded data and upImageFile replaces them after a successful upload.
     */
    var iamgeHeadUrl: String = ""
    var iamgeStoreBgUrl: String = ""
    /**
     * These two constants are compared with curChooseIvType to tell which image a picker result or
     * upload belongs to.
     */
    val curChooseIvType_Head: String = "选择头像"
    val curChooseIvType_StoreBg: String = "选择商铺"
    /**
     * Empty until one of the image pickers is opened, so a picker result that arrives with neither
     * value set leaves both previews unchanged.
     */
    var curChooseIvType: String = ""

    override fun obtainPresenter(): EssentialInfoPresenter {

        return EssentialInfoPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_essential_info
    }

    /**
     * The loading dialog is skipped while isAddFirstView is true. Exceptions from the dialog
     * helper are caught and logged so that a loading indicator can never crash the screen.
     */
    override fun showLoading() {

        try{
            if (!isAddFirstView){
                LoadingDialog.getInstance().setDialog(this, "")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Called from upImageFile's doFinally, so it runs whether the upload succeeds, fails or is
     * disposed.
     */
    override fun hideLoading() {
        try {
            LoadingDialog.getInstance().dismissDialog()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A null message throws before any snackbar is shown.
     */
    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Holds the last address returned by the location picker; only its adress text is shown in the
     * address view.
     */
    var mAdressBean: LocationActivityRetBean =LocationActivityRetBean()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker can return null data or no extra. The resulting exception is caught,
        // so the address text then stays as it was.
        if (requestCode == 100) {
            try {
                mAdressBean = data!!.getSerializableExtra("chooseLocation") as LocationActivityRetBean
                findViewById<TextView>(R.id.EssentialInfoActivityaddress).text = mAdressBean.adress
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        when (requestCode) {
            // Only a RESULT_OK result is handled; a cancelled image pick does nothing.
            PictureConfig.CHOOSE_REQUEST ->{

                if (resultCode == RESULT_OK) {
                    // 图片、视频、音频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Single selection mode means only the first item is read.
                    var huoqu = selectList[0]

                    // Because cropping is on, cutPath points at the cropped output; when it is
                    // empty the method returns before any upload or preview.
                    var realPath = huoqu.cutPath
                    if (TextUtils.isEmpty(realPath)) return
                    val file = File(realPath)
                    LogUtils.e("当前大小：" + file.length())
                    // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. Larger files are compressed and
                    // written as JPEG at quality 60 into a cache file, then re-checked against the
                    // same limit.
                    if (file.length() > 2 * 1024 * 1024) { //判断当前是否大于2M
                        // ImageUtils.compressImage is given the same 2 MB target and quality 60
                        // that the size check and the write below use.
                        var bm = BitmapFactory.decodeFile(realPath)
                        bm = ImageUtils.compressImage(bm, 2 * 1024 * 1024, 60)

                        //获取当前文件
                        var filePic = File(getCacheDir().getAbsolutePath() + "_temp.jpg")
                        try {
                            val bos = BufferedOutputStream(FileOutputStream(filePic))
                            // Written at quality 60 like FillInfoActivity; quality 100 would undo the compression.
                            bm.compress(Bitmap.CompressFormat.JPEG, 60, bos)
                            //刷新流，并关闭流
                            bos.flush()
                            bos.close()
                        } catch ( e:IOException) {
                            e.printStackTrace()
                        }
                        LogUtils.e(filePic.getAbsolutePath()+" 压缩后大小："+filePic.length())
                        // The compressed file still has to fit the limit; otherwise the user is
                        // asked to pick again and nothing is uploaded or previewed.
                        if(filePic.length() > 2 * 1024 * 1024){
                            ToastUtils.showShort("头像图片选择过大,请重新选择")
                            return
                        }

                        // Message.obtain records this activity as the target, which upImageFile
                        // later uses to hide the loading dialog.
                        val message = Message.obtain(this, arrayOf<Any>(filePic))
                        upImageFile(message)
                    }else{
                        val message = Message.obtain(this, arrayOf<Any>(file))
                        upImageFile(message)
                    }


                        if (!TextUtils.isEmpty(realPath)) {

                            // The preview shows the local cropped file right away, before the
                            // upload finishes, and is chosen by the image type that is current at
                            // this moment.
                            if(curChooseIvType == (curChooseIvType_Head)) {
                                ArtUtils.obtainAppComponentFromContext(this)
                                    .imageLoader()
                                    .loadImage(
                                        this,
                                        ImageConfigImpl
                                            .builder()
                                            .url(realPath)
                                            .isCenterCrop(true)
                                            .isCircle(true)
                                            .placeholder(R.drawable.image_empty00)
                                            .imageView(findViewById(R.id.essentialInfoActivityImageIv))
                                            .build()
                                    )
                            }

                            else if(curChooseIvType == (curChooseIvType_StoreBg)) {
                                ArtUtils.obtainAppComponentFromContext(this@EssentialInfoActivity)
                                    .imageLoader()
                                    .loadImage(
                                        this@EssentialInfoActivity,
                                        ImageConfigImpl
                                            .builder()
                                            .url(realPath)
                                            .isCenterCrop(true)
                                            .placeholder(R.drawable.ic_draft_price)
                                            .imageView(findViewById(R.id.essentialInfoActivitystoreBgTv))
                                            .build()
                                    )
                            }


                        }


                }
            }
        }

    }

    /**
     * No message codes are handled; the body only rejects a null message.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }

    /**
     * Bound in initData, so it must not be used before initData runs.
     */
    lateinit  var  sexTvTv:TextView
    // 上传图片
    fun upImageFile(msg: Message) {
        // The file is the only object that onActivityResult puts into the message.
        val file = msg.objs[0] as File
        val chooseType = curChooseIvType
        val model = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
        // The first subscribeOn(io) runs the upload off the main thread. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe step, so showLoading runs on the UI
        // thread. Because doOnSubscribe sits downstream of retryWhen, retries do not show the
        // dialog again.
        model.upImageFile(file)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe({
                showLoading()
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally{
                // The message is recycled only after its target has been used here, and onNext no
                // longer reads it.
                msg.target.hideLoading()
                msg.recycle()

                }
            .subscribe(object : ErrorHandleSubscriber<UploadImageFile >(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(upfile : UploadImageFile ) {
                    // A status of 1 means success. Any other status shows the server's info text
                    // and keeps the previous path.
                    if(upfile.status == 1){
                        ArtUtils.snackbarText("上传成功")
                        // The image type is captured when the upload started, so picking the other
                        // image while an upload is in flight does not change the target field.
                        if(chooseType == (curChooseIvType_Head)) {
                            iamgeHeadUrl = upfile.path
                        }else if(chooseType == (curChooseIvType_StoreBg)) {
                            iamgeStoreBgUrl = upfile.path
                        }
                    }else{
                        ArtUtils.snackbarText(upfile.info)
                    }
                }


            })
    }


    /**
     * Requests the saved card and fills every view from the response. Until this callback runs,
     * iamgeHeadUrl and iamgeStoreBgUrl stay empty.
     */
    fun CardbasicInfo()
    {
        CardbasicInfoUtils.getCardbasicInfo(this,this,object : CardbasicInfoUtils.GetCardbasicInfoCallBack{
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                // Called before the status check, so the first view is removed on both success and
                // failure.
                removeFirstView()
                if (response.status == 1) {
                     // Seeding the URLs means a save without a new upload writes the existing
                     // server paths back unchanged.
                     iamgeHeadUrl = response!!.data.pic
                    iamgeStoreBgUrl = response!!.data.store_bg
                    if(!StringUtils.isEmpty(response!!.data.pic)) {
                        ArtUtils.obtainAppComponentFromContext(this@EssentialInfoActivity)
                            .imageLoader()
                            .loadImage(
                                this@EssentialInfoActivity,
                                ImageConfigImpl
                                    .builder()
                                    .url(response!!.data.pic)
                                    .isCenterCrop(true)
                                    .isCircle(true)
                                    .placeholder(R.drawable.image_empty00)
                                    .imageView(findViewById(R.id.essentialInfoActivityImageIv))
                                    .build()
                            )
                    }

                    if(!StringUtils.isEmpty(response!!.data.store_bg)) {
                        ArtUtils.obtainAppComponentFromContext(this@EssentialInfoActivity)
                            .imageLoader()
                            .loadImage(
                                this@EssentialInfoActivity,
                                ImageConfigImpl
                                    .builder()
                                    .url(response!!.data.store_bg)
                                    .isCenterCrop(true)
                                    .placeholder(R.drawable.ic_draft_price)
                                    .imageView(findViewById(R.id.essentialInfoActivitystoreBgTv))
                                    .build()
                            )
                    }


                    // printNoNull wraps most fields before display; company name and birthday are
                    // shown as plain concatenations.
                    findViewById<EditText>(R.id.EssentialInfoActivityName).setText(
                        printNoNull(response!!.data.name)
                    )
                    findViewById<EditText>(R.id.EssentialInfoActivityphoneEt).setText(
                        printNoNull(""+response!!.data.phone)
                    )
                    findViewById<EditText>(R.id.EssentialInfoActivitycompany_name).setText(
                        ""+response!!.data.company_name
                    )
                    findViewById<TextView>(R.id.EssentialInfoActivitybirthday).setText(
                        ""+response!!.data.birthday
                    )
                    findViewById<EditText>(R.id.EssentialInfoActivitywx).setText(
                        printNoNull(""+response!!.data.wx)
                    )
                    findViewById<EditText>(R.id.EssentialInfoActivityposition).setText(
                        printNoNull(""+response!!.data.position)
                    )
                    findViewById<EditText>(R.id.EssentialInfoActivityemail).setText(
                        printNoNull(""+response!!.data.email)
                    )
                    findViewById<TextView>(R.id.EssentialInfoActivityaddress).setText(
                        printNoNull(""+response!!.data.address)
                    )

                    findViewById<EditText>(R.id.dianpuEt).setText(
                        printNoNull(""+response!!.data.store_name)
                    )
                    // Uses the same "-" format as the region picker, so a reloaded region and a
                    // freshly picked one look alike.
                    findViewById<TextView>(R.id.quyuTv).setText(
                        printNoNull(response!!.data.province+"-"+response!!.data.city+"-"+response!!.data.area)
                    )

                    findViewById<EditText>(R.id.edtTelNum).setText(
                        printNoNull(""+response!!.data.telephone)
                    )

                    // Only "1" counts as male; every other value, including "2" or empty, shows
                    // female. This matches the mapping used by the sex dialog.
                    if(response!!.data.sex == "1") {
                        findViewById<RadioButton>(R.id.radioMan).setChecked(true)
                        findViewById<RadioButton>(R.id.radioWoman).setChecked(false)
                        findViewById<TextView>(R.id.sexTv).setText("男")
                    }else{
                        findViewById<TextView>(R.id.sexTv).setText("女")
                        findViewById<RadioButton>(R.id.radioMan).setChecked(false)
                        findViewById<RadioButton>(R.id.radioWoman).setChecked(true)
                    }

                } else {
                    // Any non-success status closes the screen, since there would be no data to
                    // edit.
                    ToastUtils.showShort(getString(R.string.net_data_err))
                    finish()
                }

            }

        })
    }

    //名片基本信息存储
    fun saveCardsetBaseInfo(isStartWeCode:Boolean):Boolean
    {
        // Without loaded data there is no object to write into, so the save stops before reading
        // any field.
        if(CardbasicInfoUtils.mCardbasicInfoResponse == null || CardbasicInfoUtils.mCardbasicInfoResponse!!.data == null){

            ToastUtils.showShort("个人信息请求失败，请重试")
           return false
        }



        //判断图片不为空
        var text = iamgeHeadUrl
        text = "" + text
        // Each value is written into the shared response right after its check passes. A later
        // failing check returns false while the earlier fields have already been updated in that
        // shared object.
        if (StringUtils.isEmpty(text) && !isStartWeCode) {
            ToastUtils.showShort("图片不能为空")
            return false
        }
        // The head image path is stored even when it is empty, which the QR path allows.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.pic = (text)

        var storeBgUrl = iamgeStoreBgUrl
        storeBgUrl = "" + storeBgUrl
        // The store background is never required and is copied even when empty.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.store_bg = (storeBgUrl)

        //判断名字不为空
        var nameText = findViewById<EditText>(R.id.EssentialInfoActivityName).text.toString()
        // The name, phone, WeChat, position and address checks all follow one rule: an empty value
        // blocks a normal save but not the QR path.
        if (StringUtils.isEmpty(nameText) && !isStartWeCode) {
            ToastUtils.showShort("请输入备注名")
            return false
        }
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.name = (nameText)

        //公司名字
        var companyText = findViewById<EditText>(R.id.EssentialInfoActivitycompany_name).text.toString()
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.company_name = (companyText)

        //店铺名字
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.store_name = (findViewById<EditText>(R.id.dianpuEt).text.toString())

        //判断电话不为空
        var phoneText = findViewById<EditText>(R.id.EssentialInfoActivityphoneEt).text.toString()
        if (StringUtils.isEmpty(phoneText) && !isStartWeCode) {
            ToastUtils.showShort("电话不能为空")
            return false
        }
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.phone = (phoneText)

        //判断微信不为空
        var wxText = findViewById<EditText>(R.id.EssentialInfoActivitywx).text.toString()
        if (StringUtils.isEmpty(wxText) && !isStartWeCode) {
            ToastUtils.showShort("微信不能为空")
            return false
        }
        // WeChat, position, email, telephone and address are trimmed before storing, while name,
        // phone, company and store name are stored as typed. Emptiness is tested on the untrimmed
        // text, so a value of only spaces passes the check.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.wx = (wxText.trim())

        //判断职务不为空
        var positionText = findViewById<EditText>(R.id.EssentialInfoActivityposition).text.toString()
        if (StringUtils.isEmpty(positionText) && !isStartWeCode) {
            ToastUtils.showShort("职位不能为空")
            return false
        }
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.position = (positionText.trim())

        //邮箱
        var emailText = findViewById<EditText>(R.id.EssentialInfoActivityemail).text.toString()
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.email = (emailText.trim())


        //判断地址不为空
        var addressText = findViewById<TextView>(R.id.EssentialInfoActivityaddress).text.toString()
        // The address text comes from the location picker or the loaded data, never from a text
        // field the user types in.
        if (StringUtils.isEmpty(addressText)&& !isStartWeCode) {
            ToastUtils.showShort("地址不能为空")
            return false
        }
        // The province comes only from the region picker or the loaded data, so a region is needed
        // even when an address has been picked.
        if (StringUtils.isEmpty(CardbasicInfoUtils.mCardbasicInfoResponse!!.data.province)&& !isStartWeCode) {
            ToastUtils.showShort("区域未选定，请重新选择地址")
            return false
        }

        // Telephone and address are stored only after every check has passed.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.telephone = (findViewById<EditText>(R.id.edtTelNum).text.toString().trim())
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.address = (addressText.trim())


        // The result arrives later through the callback, so the value this method returns says
        // only that validation passed.
        CardbasicInfoUtils.saveCardsetBaseInfo(this,this,object : CardbasicInfoUtils.SaveCardbasicInfoCallBack{
            override fun saveCardbasicInfo(code: Int, info: String) {

                if(code == 1){
                    // The QR path keeps this screen open under the QR code screen, while a normal
                    // save shows the server message and closes it.
                    if(isStartWeCode){
                        LogUtils.e("打开二维码")
                        val intent: Intent = Intent(
                            this@EssentialInfoActivity,
                            EssentialWXCodeActivity::class.java
                        )
                        startActivity(intent)

                    }else {
                        ToastUtils.showShort(info)
                        finish()
                    }
                    // Both events go out only when the save succeeds; the second is sticky, so a
                    // subscriber that registers later still receives it.
                    EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                    EventBus.getDefault().postSticky(BaseEvent("MYFragment_REFRESH", null))
                }else{
                    ToastUtils.showShort(info)
                }
            }

        })


        // True means only that every check passed and the save request was sent, not that the
        // server accepted it.
        return true
    }



}
