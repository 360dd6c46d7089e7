/*
 * Builds the screen for publishing or editing a market product: cover image, an album grid, name,
 * description, category, city, a sale mode and a list of spec rows. On start it calls net() to
 * load category data and, when an id is given, the existing product, which fills the form. The
 * publish button runs uploaduploadFiles(): it checks the fields, uploads album files still held on
 * the device one after another, writes the returned server paths back into the grid, and then
 * calls buildGoods() to send everything. The cover is uploaded as soon as it is picked, and its
 * server path is kept in goods_thumb. The field state (-1 unset, 0 display only, 1 buyable)
 * controls which spec fields are shown and checked.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.BottomDialog
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.glide.GlideEngine
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.Marketbefore_publishResponse
import com.melnolio.www.app.net.response.Marketpublish_goodsResponse
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.SkuBean
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Collections

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * 发布商品
 */
class MarketBuildShoppingActivity : MyBaseActivity() {
    /**
     * Starts this screen with the product id and the type value passed to the preparation request;
     * an empty id opens the screen for a new product.
     */
    companion object {
            public fun startMarketBuildShoppingActivity(context: Context, id:String, type:String){
                context.startActivity(
                    Intent(
                            context,
                            MarketBuildShoppingActivity::class.java
                    )
                    .putExtra("id", id)
                    .putExtra("type", type)
                )
            }
    }
    /**
     * Gives the base activity the layout to inflate; initData then looks up views in it with
     * findViewById.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_build_shopping
    }
    /**
     * Product id from the intent; it is non-empty only when an existing product is edited, and it
     * is sent to both the preparation and publish requests.
     */
    var id = ""
    /**
     * Sent as the first argument of Marketbefore_publish; initData replaces this default with the
     * intent extra.
     */
    var type = "1"
    /**
     * Sale mode: -1 until chosen, 0 for display-only goods, 1 for goods bought online; it is set
     * by the state dialog or by the loaded product's is_pay, and it decides which spec fields are
     * shown and required.
     */
    var state = -1
    var index = -1
    /**
     * Filled with the server paths of the album files after every upload in uploaduploadFiles
     * succeeds.
     */
    var curImagePaths = ArrayList<String>()
    /**
     * Server path of the cover image, set by upImageFile on a status 1 reply or by the loaded
     * product; both uploaduploadFiles and buildGoods stop with a toast while it is empty.
     */
    var goods_thumb = ""
    /**
     * Default instance until net() returns; the category picker reads cate_tab1 from whatever
     * response was stored last.
     */
    var mMarketbefore_publishResponse = Marketbefore_publishResponse()
    /**
     * City text joined with "-" by the city dialog, or taken from the loaded product; publishing
     * is refused while it is empty.
     */
    var city = ""
    /**
     * Adapter for the spec rows; it is created in initGoodsInfoAdapter, which initData runs before
     * any code that reads it.
     */
    lateinit var goodsInfoAdapter: BaseQuickAdapter<SkuBean, BaseViewHolder>
    override fun initData(savedInstanceState: Bundle?) {
        // Both extras are read with getStringExtra, so the starter in the companion object must
        // have put "id" and "type".
        id = intent.getStringExtra("id")
        type = intent.getStringExtra("type")
        // Created here on the main thread; the upload error path and the drag-end swaps post work
        // through it, so it must exist before those callbacks run.
        handler = Handler()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }
        // A non-empty id means an existing product is edited, so only then is the title changed.
        if(!StringUtils.isEmpty(id)){
            findViewById<TextView>(R.id.titleTv).setText("编辑商品")
        }
        findViewById<TextView>(R.id.buildTv).setText("上架售卖")
        // The publish button starts the check-and-upload chain; the request itself is sent later,
        // from buildGoods.
        findViewById<TextView>(R.id.buildTv).setOnClickListener {
            uploaduploadFiles()
        }
        // Opens a two-level category picker; the soft keyboard is hidden first so it does not
        // cover the picker.
        findViewById<LinearLayout>(R.id.chooseCateTabLL).setOnClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            try {
                val options1Items = ArrayList<Any>()
                val options2Items = ArrayList<List<Any>>()
                // Each first-level entry is paired with its own v list, so options2Items[n] holds
                // the choices that belong under options1Items[n].
                for(i in mMarketbefore_publishResponse.data.cate_tab1){
                    options1Items.add(i)
                    options2Items.add(i.v)
                }
                val pvOptions: OptionsPickerView<Any> =
                    OptionsPickerBuilder(mContext, { options1, option2, options3, v ->
                        var s = mMarketbefore_publishResponse.data.cate_tab1.get(options1).v.get(option2).printNoNull()
                        findViewById<TextView>(R.id.goodsCateIndustryEt).setText(s.printNoNull())
                    })
                        .setCancelText("取消").setSubmitText("确定").setContentTextSize(18)
                        .setTitleSize(20).setTitleText("选择分类")
                        .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))
                        .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))
                        .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setSubmitColor(Color.parseColor("#fffd7205"))
                        .setCancelColor(Color.parseColor("#fffd7205"))
                        .build<Any>()
                // No third level is passed, and setSelectOptions(0, 0, 0) opens the picker on the
                // first entry of each column; any exception while building the picker is caught
                // and printed.
                pvOptions.setPicker(options1Items, options2Items, null)
                pvOptions.setSelectOptions(0, 0, 0)
                pvOptions.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<LinearLayout>(R.id.chooseCityLL).setOnClickListener {
            KeyboardUtils.hideSoftInput(mActivity)
            // The dialog returns the chosen region names in order; they are joined with "-" and
            // shown in the field and stored in city.
            ShowCityChooseDialog().show(mActivity, Handler()) { data ->
                try {
                    val stringBuffer = StringBuffer()
                    for (name in data) {
                        stringBuffer.append(name)
                        stringBuffer.append("-")
                    }
                    // Removes the trailing "-" left by the loop, so ["A", "B"] becomes "A-B"; with
                    // an empty list this throws, the catch prints it, and the field is left as it
                    // was.
                    stringBuffer.deleteCharAt(stringBuffer.length - 1)
                    findViewById<TextView>(R.id.goodsCateCityEt).setText("" + stringBuffer)
                    city = "" + stringBuffer
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        initimageview()
        initGoodsInfoAdapter()
        findViewById<LinearLayout>(R.id.llGoodsState).setOnClickListener {
            selectGoodsState()
        }
        findViewById<TextView>(R.id.tvAddGoodsType).setOnClickListener {
            addGoodsInfo()
        }

        findViewById<EditText>(R.id.contentEt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Shows the current description length over 100 on every edit; the watcher only
                // shows the count and does not cut the text.
                findViewById<TextView>(R.id.tvCount).setText("${p0.length}/100")
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        findViewById<ImageView>(R.id.ivPic).setOnClickListener {
            // Opens single-image selection for the cover with compression; the result comes back
            // to onActivityResult with request code 4097, which previews and uploads the image.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(4097)
        }

        // The album grid starts with one empty, non-local cell, the add cell that the grid keeps
        // last while it has room.
        findViewById<RecyclerView>(R.id.ImageRv).adapter = mGridImageAdapter
        mGridImageAdapter.data.add(GridImageAdapter.GridImageBean("", false))

        // Runs last, once every view and adapter is ready, because its reply writes into them.
        net()
    }

    /**
     * Sets up the spec rows; each row's edit fields write straight back into the matching SkuBean,
     * so goodsInfoAdapter.data always holds the values that buildGoods serializes.
     */
    private fun initGoodsInfoAdapter() {
        findViewById<RecyclerView>(R.id.rvGoodsInfo).layoutManager = LinearLayoutManager(this)
        val data = ArrayList<SkuBean>()
        goodsInfoAdapter = object : BaseQuickAdapter<SkuBean, BaseViewHolder>(R.layout.flexbox_goods_info,data){

            // Binds one spec row: fills the fields from the bean, sets the layout for the current
            // state, and attaches text watchers that copy every edit back to the bean at this
            // row's position.
            override fun convert(helper: BaseViewHolder, item: SkuBean?) {
                val llType = helper.getView<LinearLayout>(R.id.llType)
                val llStock = helper.getView<LinearLayout>(R.id.llStock)
                val ivDel = helper.getView<ImageView>(R.id.ivDel)
                val edtPrice = helper.getView<EditText>(R.id.edtPrice)
                val edtType = helper.getView<EditText>(R.id.edtType)
                val edtUnit = helper.getView<EditText>(R.id.edtUnit)
                val edtNumber = helper.getView<EditText>(R.id.edtNumber)
                val edtStock = helper.getView<EditText>(R.id.kucunEt)

                // The item is force-unwrapped, so every entry in the data list must be non-null.
                edtPrice.setText(item!!.price)
                edtType.setText(item.name)
                edtUnit.setText(item.unit)
                edtNumber.setText(item.number)
                edtStock.setText(item.stock)

                // In display-only mode the model and stock fields are hidden, the price field
                // takes free text, and neither adding nor deleting rows is offered, which keeps a
                // single row.
                if (state == 0) {
                    llType.visibility = View.GONE
                    llStock.visibility = View.GONE
                    edtPrice.hint = "展示类商品可填写文字"
                    edtPrice.inputType = InputType.TYPE_CLASS_TEXT
                    findViewById<TextView>(R.id.tvAddGoodsType).visibility = View.GONE
                    ivDel.visibility=View.GONE
                } else {
                    // A row can be deleted only while there is more than one, so the list never
                    // drops below one row in buyable mode.
                    if(goodsInfoAdapter.data.size==1){
                        ivDel.visibility=View.GONE
                    }else{
                        ivDel.visibility=View.VISIBLE
                    }
                    llType.visibility = View.VISIBLE
                    llStock.visibility = View.VISIBLE
                    edtPrice.hint = "0.00"
                    edtPrice.inputType=InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    findViewById<TextView>(R.id.tvAddGoodsType).visibility = View.VISIBLE
                }

                ivDel.setOnClickListener {
                    // After the removal the whole list is refreshed, so every remaining row
                    // rebinds and the delete icon hides again when one row is left.
                    goodsInfoAdapter.remove(helper.adapterPosition)
                    notifyDataSetChanged()
                }

                // Each watcher writes into data at helper.adapterPosition at the time of the edit,
                // not the position at bind time, so edits land on the right bean after rows above
                // it are removed.
                edtPrice.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        goodsInfoAdapter.data[helper.adapterPosition].price = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                edtType.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        goodsInfoAdapter.data[helper.adapterPosition].name=s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                edtUnit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        goodsInfoAdapter.data[helper.adapterPosition].unit=s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                edtNumber.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        goodsInfoAdapter.data[helper.adapterPosition].number = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                edtStock.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        goodsInfoAdapter.data[helper.adapterPosition].stock = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.rvGoodsInfo).adapter = goodsInfoAdapter

    }

    /**
     * Shows a bottom sheet for picking the sale mode. Tapping a row changes state at once, while
     * pressing ok also resets the spec rows to one empty row in the new mode.
     */
    private fun selectGoodsState() {
        var view = LayoutInflater.from(mContext).inflate(R.layout.bottom_shop_state, null)
        var show = object : BottomDialog(this, 0) {
            override fun buildView(): View {
                return view
            }
        }
        var llBuyGoods = view.findViewById<LinearLayout>(R.id.llBuyGoods)
        var llShowGoods = view.findViewById<LinearLayout>(R.id.llShowGoods)
        var ivBuyGoods = view.findViewById<ImageView>(R.id.ivBuyGoods)
        var ivShowGoods = view.findViewById<ImageView>(R.id.ivShowGoods)
        // The current selection is read back from the label text: the buy-online label gives 1,
        // the display-only label gives 0, and anything else gives -1 with neither icon ticked.
        if (findViewById<TextView>(R.id.tvGoodsState).text.equals("可在线购买商品")) {
            state = 1
            ivBuyGoods.setImageResource(R.drawable.ic_material_choose)
            ivShowGoods.setImageResource(R.drawable.ic_material_unchoose)
        } else if (findViewById<TextView>(R.id.tvGoodsState).text.equals("仅展示类商品")) {
            state = 0
            ivBuyGoods.setImageResource(R.drawable.ic_material_unchoose)
            ivShowGoods.setImageResource(R.drawable.ic_material_choose)
        } else {
            state = -1
            ivBuyGoods.setImageResource(R.drawable.ic_material_unchoose)
            ivShowGoods.setImageResource(R.drawable.ic_material_unchoose)
        }
        var ok = view.findViewById<TextView>(R.id.ok)
        // These taps set state right away, before ok is pressed, so closing the sheet another way
        // still keeps the last tapped mode.
        llBuyGoods.setOnClickListener {
            state = 1
            ivBuyGoods.setImageResource(R.drawable.ic_material_choose)
            ivShowGoods.setImageResource(R.drawable.ic_material_unchoose)
        }
        llShowGoods.setOnClickListener {
            state = 0
            ivBuyGoods.setImageResource(R.drawable.ic_material_unchoose)
            ivShowGoods.setImageResource(R.drawable.ic_material_choose)
        }
        // Old spec rows are dropped because the two modes require different fields; any state
        // other than 1 shows the display-only label, and one empty row is then added.
        ok.setOnClickListener {
            goodsInfoAdapter.setNewData(ArrayList<SkuBean>())
            if (state == 1) {
                findViewById<TextView>(R.id.tvGoodsState).setText("可在线购买商品")
            } else {
                findViewById<TextView>(R.id.tvGoodsState).setText("仅展示类商品")
            }
            addGoodsInfo()
            show.disDialog()
        }
        show.bottomDialogShow()
    }

    /**
     * Appends an empty spec row; the full refresh rebinds existing rows so their delete icons
     * appear once there is more than one row.
     */
    private fun addGoodsInfo(){
        var bean = SkuBean("","","","","")
        goodsInfoAdapter.addData(bean)
        goodsInfoAdapter.notifyDataSetChanged()
    }

    /**
     * Hides the soft keyboard every time the screen comes back to the front; a failure there is
     * only printed.
     */
    override fun onResume() {
        super.onResume()
        try {
            KeyboardUtils.hideSoftInput(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the form in the same order as buildGoods, then uploads every album image still held
     * on the device one after another, writes each returned server path into its grid cell, and
     * calls buildGoods only when all uploads succeed.
     */
    fun uploaduploadFiles(){
        if(TextUtils.isEmpty(goods_thumb)){
            ToastUtils.showShort("请上传商品封面图片")
            return
        }
        var goods_name = findViewById<EditText>(R.id.edtName).text
        if(StringUtils.isEmpty(""+goods_name)){
            ToastUtils.showShort("请填写商品名称")
            return
        }
        var goods_desc = findViewById<EditText>(R.id.contentEt).text
        if(StringUtils.isEmpty(""+goods_desc)){
            ToastUtils.showShort("请填写商品详情")
            return
        }
        if (state==-1){
            ToastUtils.showShort("请选择商品状态")
            return
        }
        // forEach is inline, so each return here leaves uploaduploadFiles itself at the first
        // incomplete row; name and stock are required only when state is 1.
        goodsInfoAdapter.data.forEach {
            if (state==1 && TextUtils.isEmpty(it.name)){
                ToastUtils.showShort("请填写商品型号规格名")
                return
            }
            if (TextUtils.isEmpty(it.price)){
                ToastUtils.showShort("请输入商品价格")
                return
            }
            if (TextUtils.isEmpty(it.unit)){
                ToastUtils.showShort("请输入计量单位")
                return
            }
            if (TextUtils.isEmpty(it.number)){
                ToastUtils.showShort("请输入起批数量")
                return
            }
            if (state==1 && TextUtils.isEmpty(it.stock)){
                ToastUtils.showShort("请输入库存数量")
                return
            }
        }
        var goods_cate_city = "" + city
        if (StringUtils.isEmpty(goods_cate_city)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        var goods_cate_industry = findViewById<TextView>(R.id.goodsCateIndustryEt).text
        if(StringUtils.isEmpty(""+goods_cate_industry)){
            ToastUtils.showShort("请选择标签")
            return
        }

        var mRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)



        val list = ArrayList<String>()
        val uploadFiles = ArrayList<PersonSetActivity.DownImageBean>()
        // reIndex records each cell's current grid position before the upload list is built from
        // the same positions.
        for(i in 0 until mGridImageAdapter.data.size){
            mGridImageAdapter.data[i].reIndex=i
        }
        // Only cells flagged as local files are uploaded, and each keeps its grid position i so
        // the reply can be written back to the right cell.
        for(i in 0 until mGridImageAdapter.data.size){
            var gridImageBean = mGridImageAdapter.data[i]
            if(gridImageBean.isLocalFile){
                var file = File(gridImageBean.getPath())
                uploadFiles.add(PersonSetActivity.DownImageBean(file, i))
            }
        }
        // With nothing to upload, for example when editing a product whose album is already on the
        // server, the goods are published at once.
        if(uploadFiles.size<=0){
            buildGoods()
            return
        }
        var isError = false
        val observaber =
                ArrayList<Observable<UploadImageFile>>()
        // An upload that throws while being created is skipped, which leaves fewer observables
        // than files, and onComplete then reports failure because the path count cannot match.
        for(i in uploadFiles) {
            try {
                LogUtils.e("file:" + i.file.absolutePath)
                observaber.add(mRepository.upImageFile(i.file))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        showLoading("上传照片中...")
        curImagePaths.clear()
        var index = 1
        var endUpload:UploadImageFile?=null
        // concat subscribes to the uploads one at a time in list order, so replies arrive in the
        // same order as uploadFiles, which the position lookup in onNext relies on.
        Observable.concat(observaber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<UploadImageFile>{
                    // Runs once after the last upload. A reply with status 0 shows its message and
                    // stops, and otherwise the goods are published only if no error occurred and
                    // every file returned a path.
                    override fun onComplete() {
                        hideLoading()
                        LogUtils.e("事件的完成 isError:"+isError)
                        if(endUpload!=null){
                            if(endUpload!!.status==0){
                                ToastUtils.showShort(endUpload!!.info)
                                return
                            }
                        }
                        // Publishing goes on only when each file in uploadFiles produced one
                        // non-empty path.
                        if(isError || list.size!=uploadFiles.size){
                            ToastUtils.showShort("图片上传失败，请重新保存")
                        }else{
                            curImagePaths.clear()
                            curImagePaths.addAll(list)
                            buildGoods()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Counts each reply for the loading text, keeps any status 0 reply for
                    // onComplete, and for a non-empty path records it and updates the grid cell
                    // that was uploaded.
                    override fun onNext(t: UploadImageFile) {
                        if(t.status==0){
                            endUpload = t
                        }
                        // index starts at 1 and is raised after it is shown, so the nth reply
                        // shows n and leaves index at n + 1.
                        showLoadingText("第" + (index++) + "张图...")

                        LogUtils.e("t: "+t)
                        if(!StringUtils.isEmpty(t.path)){
                            list.add(t.path)

                            // After the first reply index is 2, so index - 2 is 0, the first entry
                            // of uploadFiles; its stored grid position picks the cell that now
                            // gets the server path and stops being treated as local.
                            val bean = uploadFiles.get(index - 2)//通过 index -2 来获取对应的 图片位置
                            val index = bean.index
                            mGridImageAdapter.data.get(index).path=t.path
                            mGridImageAdapter.data.get(index).isLocalFile=false
                        }

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        isError=true
                        // The concat observes on the main thread; posting through handler defers
                        // hiding the loader and the toast to the main looper.
                        handler.post{
                            hideLoading()
                            ToastUtils.showShort("图片上传失败，请重新保存")
                        }
                    }

                })
    }

    var curChooseImageIndex = 0
    /**
     * Handles the two picker results: CHOOSE_REQUEST fills album cells, and 4097 sets and uploads
     * the cover; any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            if(requestCode==PictureConfig.CHOOSE_REQUEST){
                val result = PictureSelector.obtainMultipleResult(data)
                if (result.size <= 0) {
                    return
                }
                // The crop path is used first and the real path second; the picked image goes into
                // the cell at curChooseImageIndex and is marked local so the next publish uploads
                // it.
                if(result.size==1){
                    var path = result[0].cutPath
                    if (path == null || path.isEmptyStr()) {
                        path = result[0].realPath
                    }
                    if (path == null || path.isEmptyStr()) {
                        ToastUtils.showShort("选择错误")
                        return
                    }
                    LogUtils.e("当前选择的：${path}")
                    var item = mGridImageAdapter.getItem(curChooseImageIndex)!!
                    item.path=path
                    item.isLocalFile=true
                    // If the filled cell was the last one, the add cell, a new empty cell is
                    // appended while the grid is below MaxNumber.
                    if(curChooseImageIndex==mGridImageAdapter.data.size-1){
                        if(mGridImageAdapter.data.size<mGridImageAdapter.MaxNumber){
                            mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                        }
                    }
                    mGridImageAdapter.notifyItemChanged(curChooseImageIndex)
                }else if(result.size>1){
                    val items = ArrayList<GridImageAdapter.GridImageBean>()
                    for (media in result) {
                        items.add(GridImageAdapter.GridImageBean(media.realPath, true))
                    }
                    // The add cell is added back only while there is room, so a full grid ends
                    // with an image rather than an empty cell.
                    mGridImageAdapter.remove(mGridImageAdapter.data.size-1)
                    mGridImageAdapter.addData(items)

                    if(mGridImageAdapter.data.size<mGridImageAdapter.MaxNumber){
                        mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                    }
                }
            }else if(requestCode==4097){
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // As with album images, the crop path is used first and the real path second; with
                // neither, the user is told and nothing is uploaded.
                var path = selectList[0].cutPath
                if (path == null || path.isEmptyStr()) {
                    path = selectList[0].realPath
                }
                if (path == null || path.isEmptyStr()) {
                    ToastUtils.showShort("选择错误")
                    return
                }
                val file = File(path)
                if (!TextUtils.isEmpty(path)) {
                    ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this,
                                   ImageConfigImpl.builder().url(path).isCenterCrop(true).placeholder(R.drawable.image_empty00).imageView(findViewById<ImageView>(R.id.ivPic)).build())
                }
                // The activity is the message target that upImageFile casts to IView in its
                // doFinally, and the file is the first object.
                var msg = Message.obtain(this, arrayOf<Any>(file))
                upImageFile(msg)
            }
        }
    }
    /**
     * Main-thread handler created in initData and used to defer UI work from the upload error path
     * and the drag-end swaps.
     */
    lateinit var handler: Handler
    /**
     * Grid of album cells; a cell with isLocalFile true still holds a device path, while one with
     * an empty path is the add cell.
     */
    private lateinit var mGridImageAdapter:GridImageAdapter
    /**
     * Creates the album adapter and its picker click handling, lays the grid out in three columns,
     * and enables drag reordering with a fix-up for moves that involve the last cell.
     */
    private fun initimageview(){
                mGridImageAdapter = GridImageAdapter(R.layout.gv_filter_image, ArrayList<GridImageAdapter.GridImageBean>())
                mGridImageAdapter.setmGridImageAdapterListener(object : GridImageAdapter.GridImageAdapterListener {
                    // Picks how many images may be chosen for the tapped cell: one when replacing
                    // an image, or enough to fill the grid to nine when the last cell is tapped.
                    override fun onclickItem(p: Int) {
                        var type = 1
                        // For the last cell type = 10 - size; for example four cells, three images
                        // plus the add cell, give 6, and 3 + 6 = 9.
                        if(p==mGridImageAdapter.data.size-1){
                            type = 9-mGridImageAdapter.data.size+1
                        }
                        // Position 8 is the ninth cell, so only one image may be picked there.
                        if(p==8){
                            type=1
                        }
                        // Cropping is turned on only for single picks, matching the single-result
                        // branch in onActivityResult, which uses the crop path first.
                        val mCrop = type <= 1
                        // Remembered so the CHOOSE_REQUEST result knows which cell to fill.
                        curChooseImageIndex=p
                        PictureSelector.create(this@MarketBuildShoppingActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(type)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(mCrop)
                            .compress(true)
                            .synOrAsy(true)
                            .glideOverride(160, 160)
                            .freeStyleCropEnabled(true)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                    }
                })
                // Three columns per row; the ItemDragAndSwipeCallback lets cells be dragged in all
                // four directions.
                val gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ImageRv).layoutManager=gridLayoutManager
                val callback = ItemDragAndSwipeCallback(mGridImageAdapter)
                val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.ImageRv))
                callback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                mGridImageAdapter.enableDragItem(itemTouchHelper, 0)
        mGridImageAdapter.setOnItemDragListener(object : OnItemDragListener {
                    // Set by onItemDragMoving: toIndex gets the source position and formIndex the
                    // target position of the latest move step.
                    var formIndex = 0
                    var toIndex = 0
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {

                    }

                    // Called for each step of a drag; only the positions of the last step stay in
                    // the two fields when the drag ends.
                    override fun onItemDragMoving(
                            source: RecyclerView.ViewHolder?, sourcePos: Int, target: RecyclerView.ViewHolder?, targetPos: Int
                    ) {
                        toIndex = source!!.adapterPosition
                        formIndex = target!!.adapterPosition
                        LogE("move from: $toIndex to: $toIndex")
                    }

                    // After a drag, a last step whose source or target is the final cell of the
                    // list, which holds the add cell while the grid has room, is swapped back 100
                    // ms later through handler and the grid is redrawn.
                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                        LogE("onItemDragEnd:${pos}")
                        try {
                            // The swap is skipped when the position equals maxNumber - 1, that is
                            // when the final slot holds an image of a full grid; exceptions are
                            // printed.
                            if(!(toIndex ==mGridImageAdapter.maxNumber-1) && toIndex==mGridImageAdapter.data.size-1){
                                handler.postDelayed({
                                    Collections.swap(mGridImageAdapter.data, toIndex, formIndex);
                                    mGridImageAdapter.notifyDataSetChanged()
                                },100)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        try {
                            if(!(formIndex ==mGridImageAdapter.maxNumber-1) && formIndex==mGridImageAdapter.data.size-1){
                                handler.postDelayed({
                                    Collections.swap(mGridImageAdapter.data, toIndex, formIndex);
                                    mGridImageAdapter.notifyDataSetChanged()
                                },100)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

    }
    /**
     * Uploads the cover image with retries, showing the loader while it runs; a status 1 reply
     * stores the server path in goods_thumb, and any other status shows its info in a snackbar.
     */
    fun upImageFile(msg: Message) {
        val file = msg.objs[0] as File
        // The later subscribeOn(mainThread) makes doOnSubscribe run on the main thread, so
        // showLoading is safe there, while the upload itself runs on io.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .upImageFile(file)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(
                                Constant.RetryWithDelay_maxRetries,
                                Constant.RetryWithDelay_retryDelaySecond
                        )
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    (msg.target as IView).hideLoading()
                    // doFinally hides the loader on both success and error, then recycles the
                    // message, so msg must not be used after this chain ends.
                    msg.recycle()
                }
                .subscribe(object : ErrorHandleSubscriber<UploadImageFile>(
                        ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()
                ) {

                    // On failure goods_thumb keeps its previous value, so an earlier cover path
                    // still passes the publish checks.
                    override fun onNext(upfile: UploadImageFile) {
                        if (upfile.getStatus() == 1) {
                            val path = upfile.getPath()
                            goods_thumb = path
                        } else {
                            ArtUtils.snackbarText(upfile.getInfo())
                        }
                    }
                })
    }
    /**
     * Loads the data that publishing needs, such as category tabs, tips and, for an edit, the
     * saved product, and fills the whole form from it; the request is retried on errors with a
     * loader shown.
     */
    fun net(){
        SPUtils.getInstance().getString("ustoken")
        val mRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        // type and id go to the preparation request, so an empty id asks for a blank form.
        mRepository.Marketbefore_publish(type,id)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(
                                Constant.RetryWithDelay_maxRetries,
                                Constant.RetryWithDelay_retryDelaySecond
                        )
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {

                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<Marketbefore_publishResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {

                    override fun onNext(response: Marketbefore_publishResponse) {
                        // The response is stored before the status check, so the category picker
                        // reads its tabs whatever status came back.
                        mMarketbefore_publishResponse=response
                        if(response.status==1){
                            findViewById<TextView>(R.id.tipsTv).setText(response.data.msg.printNoNull())
                            try {
                                findViewById<TextView>(R.id.tipsTv).setText(response.data.msg.printNoNull())
                                findViewById<EditText>(R.id.edtName).setText(response.data.info.goods_name.printNoNull())
                                findViewById<EditText>(R.id.priceEt).setText(response.data.info.shop_price.printNoNull())
                                findViewById<EditText>(R.id.danweiEt).setText(response.data.info.unit.printNoNull())
                                findViewById<EditText>(R.id.qipiEt).setText(response.data.info.start_number.printNoNull())
                                findViewById<EditText>(R.id.taobaolinkEt).setText(response.data.info.taobao_url.printNoNull())
                                findViewById<EditText>(R.id.contentEt).setText(response.data.info.goods_desc)
                                // The saved spec rows replace the adapter's list, and the mode,
                                // city, cover and category that follow come from the same product.
                                goodsInfoAdapter.setNewData(response.data.info.sku)

                                // is_pay sets the mode directly; the label then shows the
                                // buy-online text only for 1.
                                state = response.data.info.is_pay
                                city = response.data.info.goods_cate_city
                                findViewById<TextView>(R.id.goodsCateCityEt).setText(city)

                                goods_thumb = response.data.info.goods_thumb
                                if (!TextUtils.isEmpty(response.data.info.goods_thumb)) {
                                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                                        .loadImage(mContext, ImageConfigImpl.builder().url(response.data.info.goods_thumb).isCenterCrop(true).placeholder(
                                            R.drawable.image_empty00).imageView(findViewById<ImageView>(R.id.ivPic)).build())
                                }
                                if (state==1){
                                    findViewById<TextView>(R.id.tvGoodsState).setText("可在线购买商品")
                                }else{
                                    findViewById<TextView>(R.id.tvGoodsState).setText("仅展示类商品")
                                }

                                findViewById<TextView>(R.id.goodsCateIndustryEt).setText(response.data.info.goods_cate_industry.printNoNull())
                                // An album with no entries only appends an add cell; otherwise the
                                // grid is rebuilt from the non-empty server paths, each marked
                                // non-local so it is not uploaded again.
                                if (response.data.info.album == null || response.data.info.album.size <= 0) {
                                    mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                                } else {
                                    // The grid is cleared before the saved paths are added, and an
                                    // add cell is appended after them only while below MaxNumber.
                                    mGridImageAdapter.setNewData(java.util.ArrayList<GridImageAdapter.GridImageBean>())
                                    for(k in response.data.info.album){
                                        if(StringUtils.isEmpty(k)){
                                            continue
                                        }
                                        mGridImageAdapter.data.add(GridImageAdapter.GridImageBean(k, false))
                                    }
                                    if(mGridImageAdapter.data.size<mGridImageAdapter.MaxNumber){
                                        mGridImageAdapter.addData(GridImageAdapter.GridImageBean("", false))
                                    }
                                }
                                mGridImageAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if(response.status==2){

                        } else {
                            // Any status other than 1 or 2 shows the server message, or a generic
                            // data error toast when the message is empty.
                            if (!StringUtils.isEmpty(response.info)) {
                                ToastUtils.showShort(response.info)
                            } else if (!StringUtils.isEmpty(response.info)) {
                                ToastUtils.showShort(response.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                        }

                    }
                })
    }

    /**
     * Checks the form again, serializes the spec rows to JSON, joins the grid's non-empty paths
     * into a comma-separated album, and sends the publish request.
     */
    fun buildGoods(){
        if(TextUtils.isEmpty(goods_thumb)){
            ToastUtils.showShort("请上传商品封面图片")
            return
        }
        var goods_name = "" + findViewById<EditText>(R.id.edtName).text
        if(StringUtils.isEmpty(goods_name)){
            ToastUtils.showShort("请填写商品名称")
            return
        }
        var goods_desc = "" + findViewById<EditText>(R.id.contentEt).text
        if(StringUtils.isEmpty(goods_desc)){
            ToastUtils.showShort("请填写商品详情")
            return
        }
        if (state==-1){
            ToastUtils.showShort("请选择商品状态")
            return
        }
        // Rows are copied into sku only after they pass, and a non-local return exits buildGoods
        // at the first row that fails.
        var sku = ArrayList<SkuBean>()
        goodsInfoAdapter.data.forEach {
            if(state==1 && TextUtils.isEmpty(it.name)){
                ToastUtils.showShort("请填写商品型号规格名")
                return
            }
            if(TextUtils.isEmpty(it.price)){
                ToastUtils.showShort("请输入商品价格")
                return
            }
            if(TextUtils.isEmpty(it.unit)){
                ToastUtils.showShort("请输入计量单位")
                return
            }
            if(TextUtils.isEmpty(it.number)){
                ToastUtils.showShort("请输入起批数量")
                return
            }
            if(state==1 && TextUtils.isEmpty(it.stock)){
                ToastUtils.showShort("请输入库存数量")
                return
            }
            sku.add(it)
        }
        // The spec list goes to the server as one JSON string built by GsonUtils.
        var gson: String = GsonUtils.toJson(sku)

        var goods_cate_city = "" + city
        if(StringUtils.isEmpty(goods_cate_city)){
            ToastUtils.showShort("请选择城市")
            return
        }
        var goods_cate_industry = findViewById<TextView>(R.id.goodsCateIndustryEt).text
        if(StringUtils.isEmpty(""+goods_cate_industry)){
            ToastUtils.showShort("请选择标签")
            return
        }

        // Empty paths, such as the add cell, are skipped; paths "a", "" and "b" give "a,b," before
        // the trailing comma is removed.
        val strings = StringBuffer()
        for (i in mGridImageAdapter.data) {
            if(StringUtils.isEmpty(i.path))
                continue
            strings.append(i.path).append(",")
        }
        // With no path at all the buffer is empty and deleteCharAt(-1) throws; the catch keeps
        // going so the length check below rejects the empty album.
        try {
            strings.deleteCharAt(strings.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if(strings.length<=0){
            ToastUtils.showShort("请选择图片")
            return
        }

        var taobao_url = findViewById<EditText>(R.id.taobaolinkEt).text.toString()
        var album = strings.toString()

        SPUtils.getInstance().getString("ustoken")
        val mRepository = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        // Sends id, name, description, an empty fourth value, city, category, album, state, cover
        // path and the spec JSON in that order.
        mRepository.Marketpublish_goods(id,goods_name,goods_desc,"",goods_cate_city,""+goods_cate_industry,album,state,goods_thumb,gson.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(
                                Constant.RetryWithDelay_maxRetries,
                                Constant.RetryWithDelay_retryDelaySecond
                        )
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {

                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<Marketpublish_goodsResponse>(
                        ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {

                    // On status 1 the screen closes and an empty MarketCateEvnet is posted on the
                    // default EventBus; status 2 shows the server message, and any other status
                    // shows a generic data error.
                    override fun onNext(t: Marketpublish_goodsResponse) {
                        if(t.status==1){
                            ToastUtils.showShort("发布成功")
                            finish()
                            EventBus.getDefault().post(MarketCateEvnet(""))
                        } else if(t.status==2) {

                            ToastUtils.showShort(t.info)
                        } else {

                            ToastUtils.showShort("数据错误")
                        }
                    }
                })

    }
}
