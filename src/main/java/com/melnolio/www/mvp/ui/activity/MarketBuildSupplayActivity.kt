/*
 * Lets the user write or edit a market supply post with a title, a text body and a set of photos,
 * then publishes it. initData wires the photo grid (a picker opens on tap, and items can be
 * dragged to reorder) and calls net(), which loads the form and seeds the grid with an empty add
 * slot at its end. Tapping publish runs uploaduploadFiles. It uploads the photos still on the
 * device one after another and rewrites their grid entries to the returned paths, and only then
 * does buildGoods join all paths into a comma list and submit the post. The adapter's data list is
 * the state shared by picker results, drag handling, upload and submission.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.adapter.GridImageAdapter.GridImageBean
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.Marketbefore_publishResponse
import com.melnolio.www.app.net.response.Marketpublish_supplyResponse
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.MarketCateEvnet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.ui.activity.PersonSetActivity.DownImageBean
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

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

class MarketBuildSupplayActivity  : MyBaseActivity() {
    /**
     * Main-thread handler created in initData; it delays the post-drag swap by 100 ms and shows
     * the upload-failure toast.
     */
    lateinit var handler: Handler
 /**
  * A non-empty value switches the header to the edit title and is sent with both the pre-publish
  * load and the publish request.
  */
 var id=""
    /**
     * Sent only with the pre-publish load, after being overwritten from the launch intent.
     */
    var type="2"
    private lateinit var mGridImageAdapter: GridImageAdapter
    /**
     * Rebuilt before each submission, either from the grid paths when nothing needs uploading or
     * from the uploaded URLs; buildGoods itself reads the adapter, not this list.
     */
    var curImagePaths=ArrayList<String>()
    /**
     * The grid position tapped last; onActivityResult writes the picked photo into this slot, so
     * it must be set before the picker opens.
     */
    var curChooseImageIndex=0;
    /**
     * The last pre-publish response, stored whatever its status.
     */
    var mMarketbefore_publishResponse=Marketbefore_publishResponse()
    var city=""
companion object{
    /**
     * initData reads both extras back into non-null String fields, so launching through this
     * helper keeps them present.
     */
    fun startMarketBuildSupplayActivity(context:Context,id:String,type:String){
        context.startActivity(Intent(context,MarketBuildSupplayActivity::class.java) .putExtra("id", id) .putExtra("type", type))
    }
}
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_market_build_supplay
    }

    override fun initData(savedInstanceState: Bundle?) {
        id=intent.getStringExtra("id")
        type=intent.getStringExtra("type")
        handler = Handler()
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        // An empty id means a new post, and the layout's own title text stays.
        if(!StringUtils.isEmpty(id)){
            findViewById<TextView>(R.id.titleTv).setText("编辑供求信息")

        }
        findViewById<TextView>(R.id.buildTv).setText("发布")
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.buildTv).setOnClickListener {
            uploaduploadFiles()

        }
        // Starts empty; the trailing add slot (empty path, not local) is only added once net()
        // gets a status-1 response.
        mGridImageAdapter = GridImageAdapter(R.layout.gv_filter_image, ArrayList<GridImageBean>())
        mGridImageAdapter.setmGridImageAdapterListener(object:GridImageAdapter.GridImageAdapterListener{
            override fun onclickItem(position: Int) {
                // Only the last slot can pick several photos. With 4 entries (3 photos plus the
                // add slot), tapping index 3 allows 9 - 4 + 1 = 6, which brings the photos to 9.
                // Any other slot is replaced by a single pick.
                var maxNum = 1
                if (position == mGridImageAdapter.data.size - 1) {
                    maxNum =
                        9 - mGridImageAdapter.data.size + 1
                }
                // Index 8 is the ninth slot, so it is always a single replacement even when it is
                // the last entry.
                if(position==8){
                    maxNum =1
                }
                // Cropping is turned on only for single picks.
                var iscanCarp=true
                if(maxNum>1){
                    iscanCarp=false
                }
                curChooseImageIndex=position
                PictureSelector.create(this@MarketBuildSupplayActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxNum)
                    .minSelectNum(1) // 最小选择数量
                    .imageSpanCount(4) // 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                    .previewImage(true) // 是否可预览图片
                    .isCamera(true) // 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .enableCrop(iscanCarp) // 是否裁剪
                    .compress(true) // 是否压缩
                    .synOrAsy(true) //同步true或异步false 压缩
                    .glideOverride(160, 160) //   gilde 加载大小
                    .freeStyleCropEnabled(true)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }

        })
        val layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView >(R.id.ImageRv).setLayoutManager(layoutManager)
        val callback: ItemDragAndSwipeCallback = ItemDragAndSwipeCallback(mGridImageAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView >(R.id.ImageRv))

        // 开启拖拽
        callback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        mGridImageAdapter.enableDragItem(itemTouchHelper,0)
        mGridImageAdapter.setOnItemDragListener(object : OnItemDragListener {
            // Positions recorded by the latest move step and read when the drag ends; they live on
            // the listener and are kept between drags.
            var toIndex: Int = 0
            var formIndex: Int = 0;

            //开始拖动
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {

            }

            // 拖动过程中onItemDragMoving
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {
                // toIndex takes the dragged holder's position and formIndex the target's, as named
                // here.
                toIndex = source!!.adapterPosition
                formIndex = target!!.adapterPosition;
                LogE("move from: " + toIndex + " to: " + toIndex);
            }



            //拖动结束onItemDragEnd
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                LogE("onItemDragEnd:" + pos);
                try{
                    // When the dragged holder sits on the last entry and that entry isn't at index
                    // maxNumber - 1, the two recorded entries are exchanged again. For example,
                    // with size 4, toIndex 3 and formIndex 2, data[3] and data[2] swap and the
                    // grid is redrawn.
                    if (toIndex != mGridImageAdapter.maxNumber - 1 && toIndex == mGridImageAdapter.data.size - 1) {
                        // The swap runs 100 ms later on the handler instead of inside the drag
                        // callback.
                        handler.postDelayed({
                            Collections.swap(mGridImageAdapter.data, toIndex, formIndex)
                            mGridImageAdapter.notifyDataSetChanged()
                        }, 100)

                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                try{
                    // The same exchange applies when the target position is the last entry; if
                    // both indexes are equal the swap changes nothing.
                    if (formIndex != mGridImageAdapter.maxNumber - 1 && formIndex == mGridImageAdapter.data.size - 1) {
                        handler.postDelayed({
                            Collections.swap(mGridImageAdapter.data, toIndex, formIndex)
                            mGridImageAdapter.notifyDataSetChanged()
                        }, 100)

                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })

        // The adapter is attached before net() runs, since net() is what fills it.
        findViewById<RecyclerView >(R.id.ImageRv).setAdapter(mGridImageAdapter)

        net()
    }


    override fun onResume() {
        super.onResume()
        // Hides the keyboard each time the screen returns to the front, including after the picker
        // closes.
        KeyboardUtils.hideSoftInput(this)
    }
    /**
     * Checks both text fields, then uploads any photos that are still on the device before handing
     * off to buildGoods; with no local photos it submits at once.
     */
    fun uploaduploadFiles(){
        var curTitle="" + findViewById<EditText>(R.id.titleEt).text
        if (StringUtils.isEmpty(curTitle)) {
            ToastUtils.showShort("请输入求购标题")
            return
        }
        var curMsg="" + findViewById<EditText>(R.id.contentEt).text
        if (StringUtils.isEmpty(curMsg)) {
            ToastUtils.showShort("请输入求购信息")
            return
        }


        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        var  curNetrequstUpfile= mRepositoryManager.createRepository(CommonRepository::class.java)
        var fileUrls=ArrayList<String>()
        var files=ArrayList<DownImageBean>()
        // reIndex stores each entry's current grid position before the upload starts.
        for (i in 0 until mGridImageAdapter.data.size){
            mGridImageAdapter.data[i].reIndex=i
        }


        // Each local photo is paired with its grid index so results can be written back to the
        // right slot. Entries that already hold remote paths and the empty add slot are skipped.
        for (i in 0 until mGridImageAdapter.data.size){
            var cur=mGridImageAdapter.data[i]
            if(cur.isLocalFile==true){
                files.add(DownImageBean(File(cur.path),i))
            }


        }

        // Nothing to upload, so the existing paths are submitted directly.
        if(files.size<=0){
            curImagePaths.clear();
            for(curAlbum in mGridImageAdapter.data){
                if(!StringUtils.isEmpty(curAlbum.path)){
                    curImagePaths.add(curAlbum.path)
                }

            }
            buildGoods()

            return
        }
        var isError=false
        val list = ArrayList<Observable<UploadImageFile?>>()
        // A file whose request can't be built is left out of list. fileUrls then ends shorter than
        // files, and the batch is reported as failed, including when list ends up empty and concat
        // completes at once.
        for (index in 0 until files.size){
           try{

               var curFile: DownImageBean = files[index]
               LogUtils.e("file:"+curFile.file.absolutePath)
               list.add(curNetrequstUpfile.upImageFile(curFile.file) )
           }catch (e:Exception){
               e.printStackTrace()
           }
        }


        showLoading(  "上传照片中..."  )
        curImagePaths.clear();
        var upIndex=1;
        var endItem:UploadImageFile?=null
        // concat runs the uploads one at a time in list order, so results arrive in the same order
        // as files.
        Observable.concat(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadImageFile?> {
                override fun onComplete() {
                    hideLoading()

                    LogUtils.e("事件的完成 isError:"+isError )
                    // An upload answered with status 0 shows its info message and stops the
                    // submission, even if the other uploads succeeded.
                    if(endItem!=null){
                        if(endItem!!.status==0){
                            ToastUtils.showShort(endItem!!.info)
                            return
                        }
                    }
                    // Every local file must return a non-empty path; for example, 3 local photos
                    // with only 2 URLs back count as a failure.
                    if(isError||fileUrls.size!=files.size ){
                        ToastUtils.showShort("图片上传失败，请重新保存")

                    }else{
                        curImagePaths.clear()
                        // The grid entries were already rewritten in onNext, and buildGoods sends
                        // those adapter paths.
                        curImagePaths.addAll(fileUrls)
                        buildGoods( )
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: UploadImageFile) {
                    // Only the most recent status-0 result is kept.
                    if(t.status==0){
                        endItem=t
                    }
                    // upIndex starts at 1 and is incremented after the label is built, so the
                    // first result shows 1 and leaves upIndex at 2.
                    this@MarketBuildSupplayActivity.showLoadingText(  "第"+( upIndex++)+"张图..."  )

                    LogUtils.e("t: "+t)
                    if(!StringUtils.isEmpty(t.path)){
                        fileUrls.add(t.path)
                        // upIndex has already moved past this image, so its entry is at upIndex-2
                        var curFileIndex=files.get(upIndex-2).index
                        // With files [(a,0),(b,2)], the second result leaves upIndex at 3, so
                        // files[1].index 2 is updated. Clearing isLocalFile means a later retry
                        // only re-uploads the photos still on the device.
                        mGridImageAdapter.data[curFileIndex].path=t.path
                        mGridImageAdapter.data[curFileIndex].isLocalFile=false
                    }

                }

                // An upload error ends the stream without onComplete, so the loading view is
                // hidden here.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    isError=true
                    handler.post {
                        this@MarketBuildSupplayActivity.hideLoading()
                        ToastUtils.showShort("图片上传失败，请重新保存")
                    }


                }
            })

    }
    /**
     * Only successful picker results are handled; cancelling leaves the grid unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK) {
            if(requestCode==PictureConfig.CHOOSE_REQUEST) {
                val selectList =
                    PictureSelector.obtainMultipleResult(data)
                if(selectList.size<=0){
                    return
                }
                if(selectList.size==1){
                    var curImage=selectList[0]
                    // A cropped copy is preferred, and the original file path is used when there
                    // is none.
                    var curPath:String?= curImage.cutPath
                    if(curPath==null||isEmptyStr(curPath)){
                        curPath=selectList[0].realPath
                    }
                    if(curPath!=null&&!isEmptyStr(curPath)){
                        LogUtils.e("当前选择的："+curPath)
                        var curGridImage=mGridImageAdapter.getItem(curChooseImageIndex)
                        curGridImage!!.path=curPath
                        curGridImage!!.isLocalFile=true
                        // Filling the add slot turns it into a photo, so a new empty slot is
                        // appended while the grid is below MaxNumber.
                        if(curChooseImageIndex==mGridImageAdapter.data.size-1){
                            if(mGridImageAdapter.data.size<mGridImageAdapter.MaxNumber){

                                mGridImageAdapter.addData(GridImageBean( "", false))
                            }
                        }
                        mGridImageAdapter.notifyItemChanged(curChooseImageIndex)
                    }else{
                        ToastUtils.showShort("选择错误")
                    }


                    return
                }

                // Several picks can only come from the last slot, where maxNum is above 1. That
                // last entry (the add slot) is removed, the picks are appended in picker order,
                // and a fresh add slot is added if there is room.
                if(selectList.size>1){
                    var arr=ArrayList<GridImageBean>()
                    for(curImage in selectList){
                        // Multiple picks are never cropped, so realPath is used.
                        arr.add(GridImageBean( curImage.realPath, true) )

                    }

                    mGridImageAdapter.remove(mGridImageAdapter.data.size-1)
                    mGridImageAdapter.addData( arr)
                    if(mGridImageAdapter.data.size<mGridImageAdapter.MaxNumber){
                        mGridImageAdapter.addData(GridImageBean( "", false))
                    }

                }






            }

        }

    }
    /**
     * Loads the form for type and id. The grid stays empty until this returns status 1.
     */
    fun net(){
        SPUtils.getInstance().getString("ustoken")
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        var model = mRepositoryManager.createRepository(CommonRepository::class.java)
        // The later subscribeOn puts the showLoading in doOnSubscribe on the main thread, while
        // the earlier io subscribeOn still runs the request itself.
        model.Marketbefore_publish(    type,id)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object :
                ErrorHandleSubscriber<Marketbefore_publishResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(t: Marketbefore_publishResponse) {
                    mMarketbefore_publishResponse=t
                    // Status 1 fills the form, status 2 is ignored without any message, and any
                    // other status shows a toast.
                    if (t.status == 1) {
                        findViewById<TextView>(R.id.tipsTv).setText(printNoNull( t.data.msg))
                        try{
                            findViewById<EditText>(R.id.titleEt).setText(printNoNull( t.data.info.title))
                            findViewById<EditText>(R.id.contentEt).setText(printNoNull( t.data.info.content))
                            // With no saved album the grid gets only the empty add slot.
                            if(t.data.info.album==null|| t.data.info.album.size<=0){
                                mGridImageAdapter.addData(GridImageBean("", false))

                            }else{
                                // With a saved album, blank entries are skipped and each URL
                                // becomes a non-local entry, so it is not uploaded again.
                                mGridImageAdapter.setNewData(ArrayList<GridImageBean>())
                                for( curIamge in t.data.info.album){
                                    if(StringUtils.isEmpty(curIamge)){
                                        continue
                                    }
                                    // Items go straight into data, so the notifyDataSetChanged
                                    // call below is what shows them.
                                    mGridImageAdapter.data.add(GridImageBean(curIamge, false))
                                }
                                if(mGridImageAdapter.data.size<mGridImageAdapter.MaxNumber){
                                    mGridImageAdapter.addData(GridImageBean("", false))
                                }
                            }


                            mGridImageAdapter.notifyDataSetChanged()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }else if (t.status == 2) {

                    } else {
                        ToastUtils.showShort("数据错误")
                    }
                }

            })
    }
    /**
     * Checks the fields again, since this is also reached after the asynchronous upload.
     */
    fun buildGoods(){
        var curTitle="" + findViewById<EditText>(R.id.titleEt).text
        if (StringUtils.isEmpty(curTitle)) {
            ToastUtils.showShort("请输入求购标题")
            return
        }
        var curMsg="" + findViewById<EditText>(R.id.contentEt).text
        if (StringUtils.isEmpty(curMsg)) {
            ToastUtils.showShort("请输入求购信息")
            return
        }
        // Non-empty grid paths are each followed by a comma: paths a, the empty add slot, and b
        // give a,b, with a trailing comma.
        val img2StringBuilder = StringBuffer()
        for( curAlbum in  mGridImageAdapter.data){
            if(!StringUtils.isEmpty(curAlbum.path)){
                img2StringBuilder.append(curAlbum.path)
                img2StringBuilder.append(",")
            }

        }
        try{
            // Removes the trailing comma. With no images the buffer is empty, so index -1 throws,
            // the exception is caught, and album stays empty.
            img2StringBuilder.deleteCharAt(img2StringBuilder.length-1)
        }catch (e:Exception){
            e.printStackTrace()
        }


        var album=img2StringBuilder.toString()
        SPUtils.getInstance().getString("ustoken")
        val mRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        var model = mRepositoryManager.createRepository(CommonRepository::class.java)
        // id is sent with the publish request; type is not.
        model.Marketpublish_supply(    id,curTitle,curMsg, album)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object :
                ErrorHandleSubscriber<Marketpublish_supplyResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(t: Marketpublish_supplyResponse) {
                    // On success the screen closes and a MarketCateEvnet is posted on the default
                    // EventBus.
                    if (t.status == 1) {
                        ToastUtils.showShort("发布成功")
                        finish()
                        EventBus.getDefault().post(MarketCateEvnet(""))

                    }else if (t.status == 2) {

                    }else{
                        // Other statuses show the server's info text when present, and a generic
                        // message otherwise.
                        if(!StringUtils.isEmpty(t.info)){
                            ToastUtils.showShort(t.info)
                        }else{
                            ToastUtils.showShort("数据错误")
                        }
                    }
                }

            })
    }
}
