/*
 * Shows a card's photos in a two-column grid where the user can select and delete photos, drag
 * them into a new order, or pick and upload new ones, up to nine in all. initData builds the
 * adapter and then calls CardbasicInfo to load the photos. Each kind of edit fills curImagePaths
 * with the full photo list to keep and passes it to saveCardbasicInfo. That method writes the list
 * into the shared profile held by CardbasicInfoUtils and saves it. After a successful save, the
 * screen reloads through CardbasicInfo. The flags isManage and isChooseAll, the counter selectNum
 * and the adapter items' isChoose values together describe the selection state, and every mode
 * switch resets them together.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.view.CustomRounderImageView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.RedBookPresenter
import com.melnolio.www.mvp.model.entity.PhotosListBean
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.ui.adapter.MyPopDialog
import com.lxj.xpopup.XPopup
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_show_display.*

import me.jessyan.art.mvp.IModel
import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

class ShowDisplayActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Tracks the select-all toggle, flipped by the select-all icon and label; it is reset to false
     * on every reload.
     */
    var isChooseAll = false
    /**
     * True while the selection checkboxes are shown; convert reads this flag, so it takes effect
     * on the next notifyDataSetChanged.
     */
    var isManage = false
    var mAdapter: BaseItemDraggableAdapter<PhotosListBean.Data, BaseViewHolder>? = null
    var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Number of items currently marked isChoose, shown in the delete label; every path that clears
     * or sets the marks also resets this counter.
     */
    var selectNum = 0
    /**
     * Replaced by each successful load; the add, manage and sort-confirm handlers read data.photos
     * from it to enforce the nine-photo cap.
     */
    var mCardbasicInfoResponse = CardbasicInfoResponse()
    /**
     * The upper limit on photos; the picker may return at most maxCount minus the photos already
     * saved.
     */
    var maxCount=9
    lateinit var handler: Handler
    /**
     * Holds the photo list from the last load, and uploadImage appends it after the newly uploaded
     * URLs.
     */
    var pics = arrayListOf<String>()
    var picList = arrayListOf<PhotosListBean.Data>()
    /**
     * The photo paths that the next saveCardbasicInfo call will store, in the order they should be
     * stored.
     */
    var curImagePaths = arrayListOf<String>()


    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_show_display

    /**
     * Attaches this activity as the single click handler for all the buttons, then builds the
     * adapter before loading. The load callback calls setNewData on mAdapter, so initAdapter must
     * run first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        handler=Handler()
        tvManage.setOnClickListener(this)
        ivChooseAll.setOnClickListener(this)
        tvChooseAll.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        ivAddPic.setOnClickListener(this)
        tvTip.setOnClickListener(this)
        tvSure.setOnClickListener(this)

        initAdapter()
        CardbasicInfo()

    }

    /**
     * Loads the profile and rebuilds the grid from its photo list. A good response resets manage
     * mode, selection, select-all and the delete label, so every reload after a save starts from a
     * clean state. A response without status 1 and data shows an error toast and closes the
     * screen.
     */
    fun CardbasicInfo(){
        CardbasicInfoUtils.getCardbasicInfo(this,this,object : CardbasicInfoUtils.GetCardbasicInfoCallBack {
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()
                mCardbasicInfoResponse = response
                if (mCardbasicInfoResponse != null && mCardbasicInfoResponse.status == 1 && mCardbasicInfoResponse.data !=null) {
                    tvManage.text = "管理"
                    isManage=false
                    selectNum=0
                    tvDelete.text="删除"
                    rlBottom.visibility = View.GONE
                    pics.clear()
                    picList.clear()
                    isChooseAll=false
                    ivChooseAll.setImageResource(R.drawable.sign_in_unselect)
                    // With at least one photo, the grid and sort tip are shown and the add button
                    // appears only below nine photos; with none, only the empty view is shown.
                    if (mCardbasicInfoResponse.data.photos != null && mCardbasicInfoResponse.data.photos.size > 0) {
                        pics = mCardbasicInfoResponse.data.photos
                        llEmpty.visibility = View.GONE
                        rlTip.visibility = View.VISIBLE
                        recyclerView.visibility = View.VISIBLE
                        if (mCardbasicInfoResponse.data.photos.size>=9){
                            ivAddPic.visibility = View.GONE
                        }else{
                            ivAddPic.visibility = View.VISIBLE
                        }
                        // Empty path strings are skipped, so the grid can hold fewer tiles than
                        // the count label shows. For example, photos ["a", "", "b"] gives two
                        // tiles but the label reads 3.
                        for (s in mCardbasicInfoResponse.data.photos) {
                            if (StringUtils.isEmpty(s))continue
                            var bean = PhotosListBean.Data("")
                            bean.pic = s
                            bean.name = ""
                            bean.isChoose = false
                            picList.add(bean)
                        }
                        Log.e("相片","个数= " + picList.size)
                        mAdapter!!.setNewData(picList)
                    } else {
                        llEmpty.visibility = View.VISIBLE
                        rlTip.visibility = View.GONE
                        ivAddPic.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                    }
                    tvCount.text = (mCardbasicInfoResponse.data.photos?.size ?: 0).toString() + "张图片"
                }else{
                    ToastUtils.showShort(getString(R.string.net_data_err))
                    finish()
                }
            }
        })
    }


    /**
     * Sets up a two-column vertical grid with 8 dp spacing and a draggable adapter whose item
     * layout hides the name row.
     */
    private fun initAdapter() {
        val manager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
        val spacing = DeviceUtils.dpToPixel(mContext, 8f).toInt()
        val decoration = DividerGridItemDecoration(2, spacing, spacing, true)
        recyclerView.addItemDecoration(decoration)

        var list = ArrayList<PhotosListBean.Data>()
        val activity=this@ShowDisplayActivity
        mAdapter = object : BaseItemDraggableAdapter<PhotosListBean.Data, BaseViewHolder>(R.layout.item_album_detail, list) {

            override fun convert(helper: BaseViewHolder, item: PhotosListBean.Data) {
                val name = helper.getView<TextView>(R.id.tvName)
                val image = helper.getView<CustomRounderImageView>(R.id.image)
                val ivChoose = helper.getView<ImageView>(R.id.ivChoose)
                name.visibility = View.GONE
                helper.setVisible(R.id.llName,false)

                // The checkbox is visible only in manage mode. Selected items get a dark mask over
                // the image, and unselected items get a transparent one.
                if (activity.isManage) {
                    ivChoose.visibility = View.VISIBLE
                } else {
                    ivChoose.visibility = View.GONE
                }
                if (item.isChoose) {
                    helper.setImageResource(R.id.ivChoose, R.drawable.icon_xc_select)
                    image.maskColor = mContext.getResources().getColor(R.color.color_99000000)
                } else {
                    helper.setImageResource(R.id.ivChoose, R.drawable.icon_xc_normal)
                    image.maskColor = mContext.getResources().getColor(R.color.transparent)
                }
                val imageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                imageLoader.loadImage(mContext, ImageConfigImpl
                    .builder()
                    .url(item.pic)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(image)
                    .build())
                // Toggling a checkbox flips the item's mark, moves selectNum up or down by one,
                // and updates the delete label to show the count when it is non-zero. The full
                // refresh then redraws the mask and icon.
                ivChoose.setOnClickListener {
                    if (item.isChoose) {
                        item.isChoose = false
                        activity.selectNum=activity.selectNum-1
                    } else {
                        activity.selectNum=activity.selectNum+1
                        item.isChoose=true
                    }
                    if(activity.selectNum==0){
                        activity.tvDelete.text="删除"
                    }else{
                        activity.tvDelete.text="删除（"+activity.selectNum+"）"
                    }
                    this.notifyDataSetChanged()
                }
                // Tapping an image copies the adapter's current items and opens them in a popup at
                // this tile's adapter position, so the popup follows the on-screen order even
                // after dragging.
                image.setOnClickListener{
                    val urlList = ArrayList<PhotosListBean.Data>()
                    val size = mAdapter!!.data.size
                    for (i in 0 until size) {
                        urlList.add(mAdapter!!.data[i])
                    }
                    val myPopDialog=MyPopDialog(mContext)
                    myPopDialog.setUrlList(urlList)
                    myPopDialog.setType(1)
                    myPopDialog.setCurPosition(helper.adapterPosition)
                    XPopup.Builder(mContext).asCustom(myPopDialog).show()
                }
            }

        }

        recyclerView.adapter = mAdapter
        // Dragging may move in all four directions, but it starts disabled. Only the sort tip
        // enables it, and manage mode and the confirm button disable it again.
        val callback = ItemDragAndSwipeCallback(mAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(recyclerView)
        callback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        mAdapter!!.disableDragItem()
        mAdapter!!.setOnItemDragListener(object : OnItemDragListener {
            var formIndex = 0
            var toIndex = 0
            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
                toIndex = source!!.adapterPosition
                formIndex = target!!.adapterPosition
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Opens a multi-image picker with four columns, camera and still images, excluding
            // GIFs. The limit is whatever room is left under maxCount; for example, with 6 saved
            // photos at most 3 more can be picked. Every picked path is marked as a local file and
            // sent to uploadImage.
            R.id.ivAddPic,R.id.tvAdd->{
                ImagePicker.withMulti(RedBookPresenter())
                    .setColumnCount(4)//列数
                    .setMaxCount(maxCount-mCardbasicInfoResponse.data.photos.size)
                    .showCamera(true)
                    .mimeTypes(MimeType.ofImage())
                    .filterMimeTypes(MimeType.GIF)
                    .pick(this, object : OnImagePickCompleteListener {
                        override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                            var imgList=ArrayList<GridImageAdapter.GridImageBean>()
                            for (i in items.indices) {
                                var bean = PhotosListBean.Data("")
                                bean.pic = items[i].path
                                bean.name = ""
                                bean.isChoose = false
                                imgList.add(GridImageAdapter.GridImageBean(items[i].path,true))
                            }
                            uploadImage(imgList)

                        }
                    })
            }
            R.id.ivBack->{
               finish()
            }
            // Select-all marks or clears every adapter item. selectNum then becomes either the
            // full item count or 0, so it stays consistent with the marks.
            R.id.ivChooseAll,R.id.tvChooseAll->{
                isChooseAll=!isChooseAll
                if (isChooseAll){
                    ivChooseAll.setImageResource(R.drawable.icon_xc_select)
                }else{
                    ivChooseAll.setImageResource(R.drawable.sign_in_unselect)
                }
                for (data in mAdapter!!.data){
                    data.isChoose=isChooseAll
                }
                selectNum = if (isChooseAll){
                    mAdapter!!.data.size
                } else {
                    0
                }
                if (selectNum == 0) {
                    tvDelete.text = "删除"
                } else {
                    tvDelete.text = "删除（" + selectNum + "）"
                }
                mAdapter!!.notifyDataSetChanged()
            }
            // Deletion works by saving only the unselected items. With 5 photos and 2 selected,
            // curImagePaths gets the 3 remaining paths, and the save runs only after the user
            // confirms the dialog.
            R.id.tvDelete->{
                curImagePaths.clear()
                if (selectNum==0){
                    ToastUtils.showShort("请先选择图片")
                }else{
                    for (data in mAdapter!!.data){
                        if (!data.isChoose){
                            curImagePaths.add(data.pic)
                        }
                    }
                    val msgDialog = MaterialDialog(this)
                    msgDialog.title(text = "提示" )
                    msgDialog
                        .message(text = "请确认是否删除，不可恢复哦")
                        .positiveButton(text = "确定") {
                            saveCardbasicInfo()
                        }
                        .negativeButton(text = "取消") {

                        }
                    msgDialog.show()
                }
            }

            // The label text decides the direction. Entering manage mode shows the bottom bar and
            // hides the add button, and if sort mode is active (confirm visible) it turns sorting
            // off first. Leaving manage mode restores the add button under nine photos and clears
            // all selection state.
            R.id.tvManage->{
                if ("管理" == tvManage.text.toString()) {
                    tvManage.text = "取消"
                    isManage=true
                    rlBottom.visibility = View.VISIBLE
                    ivAddPic.visibility=View.GONE
                    if (tvSure.visibility == View.VISIBLE) {
                        mAdapter!!.disableDragItem()
                        ivTip.visibility = View.VISIBLE
                        tvTip.text="图片排序"
                        tvSure.visibility=View.GONE
                    }
                } else {
                    tvManage.text = "管理"
                    isManage=false
                    rlBottom.visibility = View.GONE
                    if (mCardbasicInfoResponse.data.photos.size>=9){
                        ivAddPic.visibility = View.GONE
                    }else{
                        ivAddPic.visibility = View.VISIBLE
                    }
                    selectNum=0
                    ivChooseAll.setImageResource(R.drawable.sign_in_unselect)

                    for (data in mAdapter!!.data){
                        data.isChoose=false
                    }
                    tvDelete.text = "删除"
                }
                mAdapter!!.notifyDataSetChanged()
            }
            // Enters sort mode: dragging is enabled, the tip tells the user to long-press, and the
            // confirm button appears. Manage mode and any selection are cleared so the two modes
            // never overlap.
            R.id.tvTip->{
                //图片排序
                mAdapter!!.enableDragItem(mItemTouchHelper!!, 0)
                ivTip.visibility=View.GONE
                tvTip.text="长按图片可移动顺序"
                tvSure.visibility=View.VISIBLE
                tvManage.text = "管理"
                isManage=false
                rlBottom.visibility = View.GONE
                ivAddPic.visibility=View.GONE
                selectNum=0
                ivChooseAll.setImageResource(R.drawable.sign_in_unselect)

                for (data in mAdapter!!.data){
                    data.isChoose=false
                }
                tvDelete.text = "删除"

                mAdapter!!.notifyDataSetChanged()
            }
            // Confirms the sort by saving every adapter item's path in the adapter's current
            // order, which drag moves rearrange. It also leaves sort mode.
            R.id.tvSure->{
                if (mCardbasicInfoResponse.data.photos.size>=9){
                    ivAddPic.visibility = View.GONE
                }else{
                    ivAddPic.visibility = View.VISIBLE
                }
                mAdapter!!.disableDragItem()
                ivTip.visibility=View.VISIBLE
                tvTip.text="图片排序"
                tvSure.visibility=View.GONE

                curImagePaths.clear()

                for (data in mAdapter!!.data){
                    curImagePaths.add(data.pic)
                }
                saveCardbasicInfo()

            }
        }

    }
    /**
     * Uploads only the beans flagged as local files, one after another. Each bean keeps its index
     * in dataList. With no local files, it returns before showing the loading dialog.
     */
    private fun uploadImage(dataList: List<GridImageAdapter.GridImageBean>) {
        var mCommonRepository: IModel =
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
        val mController = mCommonRepository as CommonRepository
        var fileUrls =arrayListOf<String>()
        var realFileList = arrayListOf<AlbumDetailActivity.DownImageBean>()

        for (i in dataList.indices){
            if (dataList[i].isLocalFile){
                realFileList.add(AlbumDetailActivity.DownImageBean(File("${dataList[i].path}"), i))
            }
        }

        if (realFileList.size <= 0) {
            return
        }
        var isError4Request = false

        var list=arrayListOf<Observable<UploadImageFile>>()

        for (bean in realFileList) {
            try {
                LogUtils.e("file:" + bean.file.absolutePath)
                // Each upload is built inside try, so a file whose observable cannot be created is
                // logged and left out of the list.
                list.add(mController.upImageFile(bean.file))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        showLoading("上传照片中...")
        curImagePaths.clear()

        // A 1-based progress counter shown in the loading text as each upload result arrives.
        var cu_img=1

        var endUpload:UploadImageFile?=null

        // concat subscribes to each upload only after the previous one completes, so results
        // arrive in pick order and fileUrls keeps that order.
        Observable.concat(list).subscribe(object : Observer<UploadImageFile>{
            override fun onComplete() {
                hideLoading()
                LogUtils.e("事件的完成" + " isError:" + isError4Request)
                // If any response had status 0, its info is shown and nothing is saved.
                if (endUpload!=null){
                    if (endUpload!!.status==0){
                        ToastUtils.showShort(endUpload!!.info)
                        return
                    }
                }

                // Saving needs one returned path per local file. For example, 3 files with one
                // empty path give 2 URLs, which does not match 3, so the failure toast is shown
                // instead. On success, the new URLs go before the existing photos.
                if (isError4Request || fileUrls.size != realFileList.size) {
                    ToastUtils.showShort("图片上传失败，请重新保存")
                } else {
                    curImagePaths.clear()
                    curImagePaths.addAll(fileUrls)
                    curImagePaths.addAll(pics)

                    Log.e("相片","个数1= " + curImagePaths.size)

                    saveCardbasicInfo()
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            // A status-0 response is remembered for onComplete. Progress advances for every
            // response, but only non-empty paths are collected.
            override fun onNext(t: UploadImageFile) {
                if (t.status==0){
                    endUpload=t
                }
                showLoadingText("第"+(cu_img)+"张图...")
                cu_img++
                LogUtils.e("t: $t")
                if (!StringUtils.isEmpty(t.path)) {
                    fileUrls.add(t.path)
                }

            }

            // Marks the failure, and hides the loading dialog and shows the toast through the
            // handler created in initData, so that UI work runs on that handler's looper thread.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                isError4Request = true
                handler.post {
                    hideLoading()
                    ToastUtils.showShort("图片上传失败，请重新保存")
                }
            }

        })

    }

    /**
     * Writes curImagePaths into the profile shared through CardbasicInfoUtils, not into this
     * activity's mCardbasicInfoResponse field, and saves it. The server's info message is always
     * shown. Only code 1 triggers a reload and posts the refresh event for other listeners;
     * otherwise the screen keeps its current state.
     */
    fun saveCardbasicInfo(){
        //上传编辑信息,先检查一下字段是否正确
        if (CardbasicInfoUtils.mCardbasicInfoResponse != null && CardbasicInfoUtils.mCardbasicInfoResponse!!.data != null) {
            var mCardbasicInfoResponse = CardbasicInfoUtils.mCardbasicInfoResponse!!
            mCardbasicInfoResponse.data.photos = curImagePaths
            CardbasicInfoUtils.saveCardsetBaseInfo(this, this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack {
                override fun saveCardbasicInfo(code: Int, info: String) {
                    ToastUtils.showShort(info)
                    if (1 == code) {
                        CardbasicInfo()
                        EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                    }
                }
            })
        } else {
            ToastUtils.showShort("用户信息错误请重新登录")
        }
    }

}
