/*
 * Shows one album's photos in a two-column paged grid and lets the user add, rename and delete
 * photos, set a cover, and rename the album. Each server call uses the CommonRepository obtained
 * through ArtUtils, shows a loading dialog while it runs, and reports a non-1 status by toast.
 * Most successful calls end in onRefresh, which resets page to 1 and reloads through
 * photosCateList. Adding photos is a chain: the picker result reaches onActivityResult,
 * uploadImage sends the local files one by one, and only when every upload returned a path does
 * photosAdd attach those paths to the album. Selection lives in each item's isChoose flag, with
 * selectNum counting the chosen items, and isAlbumRefresh makes onDestroy post an event.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.GridImageAdapter
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.view.CustomRounderImageView
import com.melnolio.www.app.dialogs.BottomDialog
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.model.entity.PhotosListBean
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.ui.adapter.MyPopDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_album_detail.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click and swipe-refresh listener; every view registered in initData is
 * dispatched by its id in onClick.
 */
class AlbumDetailActivity : MyBaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Created in initAdapter, which initData calls before the first load; every later mAdapter!!
     * depends on that order.
     */
    var mAdapter: BaseQuickAdapter<PhotosListBean.Data, BaseViewHolder>? = null
    /**
     * Read by convert to show or hide each cell's choose icon, so a change shows only after
     * notifyDataSetChanged.
     */
    var isManage = false
    /**
     * Toggled by either choose-all control and cleared when manage mode is left.
     */
    var isChooseAll = false
    /**
     * Kept in step with the isChoose flags by hand: a single tap adds or subtracts one, and
     * choose-all sets it to the loaded count or 0. When it is above 0, tvDelete shows the number.
     */
    var selectNum = 0
    /**
     * The load-more listener increments it before fetching, and onRefresh sets it back to 1.
     */
    var page = 1 //照片页码
    /**
     * Tells the response handler to append (true) or replace (false); it is cleared once an
     * appended page is handled.
     */
    var isOnLoadMore = false
    /**
     * Album id from the launching intent's "id" extra, 0 when the extra is absent; it is sent with
     * every album-level request.
     */
    var id = 0
    /**
     * Rebuilt from the chosen items each time delete is tapped; photosDel sends this list.
     */
    val ids = arrayListOf<Int>()
    /**
     * Set after a successful add, delete, album rename or cover change; only onDestroy reads it.
     */
    var isAlbumRefresh = false
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_album_detail
    }

    /**
     * Reads the album id and creates the handler before anything uses them. It then wires the
     * listeners and builds the adapter before the first photosCateList, because the response
     * handler dereferences mAdapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        id = intent.getIntExtra("id", 0)
        // Created on the main thread here, so its posts run on the main looper; uploadImage's
        // onError needs it initialized.
        handler = Handler()
        ivBack.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        ivAddPic.setOnClickListener(this)
        tvAlbumName.setOnClickListener(this)
        tvManage.setOnClickListener(this)
        ivChooseAll.setOnClickListener(this)
        tvChooseAll.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        initAdapter()
        photosCateList()
    }


    /**
     * 获取相册中的图片列表
     */
    private fun photosCateList() {
        // Stops the swipe spinner right away; the loading dialog from doOnSubscribe shows progress
        // instead.
        sl.isRefreshing = false
        // Fetches page `page` of album `id`; the subscriber below chooses between append and
        // replace by isOnLoadMore.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).photosCateList(page, id).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer {
                    showLoading()
                })//请求与订阅建立后的一些操作
                .subscribeOn(AndroidSchedulers.mainThread()) //指定线程
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI//执行
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<PhotosListBean>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: PhotosListBean) {
                        // Status 1 marks success; any other status shows the server's info and
                        // leaves the grid as it was.
                        if (response.status == 1) {
                            tvAlbumName.text = response.name
                            // Uses the total across all pages, not the size of this page.
                            tvCount.text = "${response.page.dataTotal}张图片"
                            // Only a first-page load resets the manage title, counter and delete
                            // label and hides the bottom bar; appending a page keeps the current
                            // mode.
                            if (!isOnLoadMore) {
                            tvManage.text = "管理"
                            selectNum=0
                            tvDelete.text = "删除"
                            rlBottom.visibility = View.GONE
                            }
                            // With zero photos the adapter data is left untouched and only hidden.
                            if (response.page.dataTotal == 0) {
                                llEmpty.visibility = View.VISIBLE
                                ivAddPic.visibility = View.GONE
                                recyclerView.visibility = View.GONE
                                tvManage.visibility = View.GONE

                            } else {
                                tvManage.visibility = View.VISIBLE
                                llEmpty.visibility = View.GONE
                                ivAddPic.visibility = View.VISIBLE
                                recyclerView.visibility = View.VISIBLE
                                // pageSize from the server is the threshold: a page shorter than
                                // it means no further pages.
                                val pageSize = response.page.pageSize
                               val list=response.list
                                // Append path example: with pageSize 20, a reply of 7 items adds 7
                                // rows and calls loadMoreEnd so the footer stops asking. A reply
                                // of 20 keeps load-more open for the next page.
                                if (isOnLoadMore) {
                                    isOnLoadMore = false
                                    mAdapter!!.loadMoreComplete()
                                    // An empty page ends loading without adding rows.
                                    if (list.size <= 0) {
                                        mAdapter!!.loadMoreEnd()
                                    } else {
                                        mAdapter!!.loadMoreComplete()
                                        mAdapter!!.addData(list)
                                        if (list.size < pageSize) {
                                            mAdapter!!.loadMoreEnd()
                                        }
                                    }
                                }else{
                                    if(list.size>0){
                                        mAdapter!!.setNewData(list)
                                        if (list!!.size < pageSize) {
                                            mAdapter!!.loadMoreEnd()
                                        }
                                    }

                                }
                            }
                        } else {
                            ToastUtils.showShort(response.info)
                        }

                    }
                })
    }

    /**
     * Builds the two-column grid, binds the cells, routes child clicks and hooks load-more. It
     * must run before photosCateList, since the response handler uses mAdapter.
     */
    private fun initAdapter() {
        // 8dp converted to pixels for the grid decoration, whose first argument 2 matches the
        // layout manager's span count.
        val space = DeviceUtils.dpToPixel(mContext, 8f).toInt()
        val decoration = DividerGridItemDecoration(2, space, space, true)
        recyclerView.addItemDecoration(decoration)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        sl.setOnRefreshListener(this)
        mAdapter = object : BaseQuickAdapter<PhotosListBean.Data, BaseViewHolder>(R.layout.item_album_detail) {
            // Rebinds one cell from the item and the activity's isManage flag, so a change to
            // either shows only after a notify call.
            override fun convert(helper: BaseViewHolder, item: PhotosListBean.Data) {
                val tvName = helper.getView<TextView>(R.id.tvName)
                val image = helper.getView<CustomRounderImageView>(R.id.image)
                val ivChoose = helper.getView<ImageView>(R.id.ivChoose)
                // A null or empty name shows a placeholder label.
                if (TextUtils.isEmpty(item.name)) {
                    tvName.text = "未命名图片"
                } else {
                    tvName.text = item.name
                }
                // The child-click handler below has no branch for the image; taps on it are
                // handled by the listener set later in this method.
                helper.addOnClickListener(R.id.tvName, R.id.ivChoose, R.id.image)
                if (isManage) {
                    ivChoose.visibility = View.VISIBLE
                } else {
                    ivChoose.visibility = View.GONE
                }
                // Both branches set the mask and icon explicitly, so a recycled cell never keeps
                // another item's selection look.
                if (item.isChoose) {
                    image.setMaskColor(mContext.getResources().getColor(R.color.color_99000000))
                    helper.setImageResource(R.id.ivChoose, R.drawable.icon_xc_select)
                } else {
                    image.setMaskColor(mContext.getResources().getColor(R.color.transparent))
                    helper.setImageResource(R.id.ivChoose, R.drawable.icon_xc_normal)
                }
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                        ImageConfigImpl
                                .builder()
                                .url(item.pic)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(image)
                                .build())
                // Copies every loaded item and opens the preview popup at this cell's adapter
                // position, so only photos already loaded can be browsed.
                image.setOnClickListener {
                    val urlList = arrayListOf<PhotosListBean.Data>()
                    for (i in 0 until mAdapter!!.data.size) {
                        urlList.add(mAdapter!!.data[i])
                    }
                    val popDialog = MyPopDialog(mContext)
                    popDialog.setUrlList(urlList)
                    popDialog.setCurPosition(helper.adapterPosition)
                    XPopup.Builder(mContext).asCustom(popDialog).show()
                }
            }
        }
        // A name tap opens the options sheet. A choose tap flips that item's flag, moves selectNum
        // by one and redraws all rows.
        mAdapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvName -> {
                    val item = mAdapter!!.data[position]
                    showMoreOp(item)
                }
                R.id.ivChoose -> {
                    val item = mAdapter!!.data[position]
                    if (item.isChoose) {
                        item.isChoose = false
                        selectNum--
                    } else {
                        selectNum++
                        item.isChoose = true
                    }
                    // For example, with three items chosen the button reads 删除（3）.
                    if (selectNum == 0) {
                        tvDelete.text = "删除"
                    } else {
                        tvDelete.text = "删除（$selectNum）"
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
        // Fires when the grid nears its end: it marks an append, advances page and fetches, and
        // the response clears isOnLoadMore.
        mAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            isOnLoadMore = true
            page++
            photosCateList()
        })
        recyclerView.adapter = mAdapter

    }

    /***
     * 图片更多操作
     */
    private fun showMoreOp(item: PhotosListBean.Data) {
        // Reuses the operation sheet layout for one photo: the tvDel row is relabelled as set
        // cover with a picture icon, and the image view is hidden.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_xc_more_operation, null)
        val bottomDialog = object : BottomDialog(this, 0) {
            override fun buildView(): View {
                return view
            }
        }
        val tvAlbumName = view.findViewById<TextView>(R.id.tvAlbumName)
        val ivRedPic = view.findViewById<ImageView>(R.id.image)
        val tvDel = view.findViewById<TextView>(R.id.tvDel)
        tvDel.text = "设为相册封面"
        ivRedPic.visibility = View.GONE
        val drawable = resources.getDrawable(R.drawable.icon_pic)
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvDel.setCompoundDrawables(drawable, null, null, null)
        if (TextUtils.isEmpty(item.name)) {
            tvAlbumName.text = "未命名图片"
        } else {
            tvAlbumName.text = item.name
        }
        view.findViewById<TextView>(R.id.tvReName).setOnClickListener {
            // An empty title selects the photo-rename mode of showEditNameDialog.
            showEditNameDialog("", item)
            bottomDialog.disDialog()
        }
        view.findViewById<TextView>(R.id.tvDel).setOnClickListener {
            // An empty name together with this photo's pic asks for a cover change only, so
            // setPhotosCateName leaves the shown album name alone.
            setPhotosCateName("", item.pic)
            bottomDialog.disDialog()

        }
        bottomDialog.bottomDialogShow()
    }

    /**
     * Server paths of the uploaded files, filled in uploadImage's onComplete and sent by
     * photosAdd.
     */
    var curImagePaths = ArrayList<String>()

    /**
     * 向相册中添加图片
     */
    private fun photosAdd() {
        // Attaches every path in curImagePaths to album id; success marks the album changed and
        // reloads page 1.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).photosAdd(curImagePaths, id).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer {
                    showLoading()
                })//请求与订阅建立后的一些操作
                .subscribeOn(AndroidSchedulers.mainThread()) //指定线程
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI//执行
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: CurJson) {
                        if (response.status == 1) {
                            ToastUtils.showShort("上传成功")
                            isAlbumRefresh = true
                            onRefresh()
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }


    /**
     * Pairs a local file with its position in the list passed to uploadImage.
     */
    class DownImageBean(var file: File,var index: Int) {}

    /**
     * Uploads only local files, in list order, and collects the returned paths. photosAdd runs
     * only if no error occurred, no response had status 0, and every file produced a path.
     */
    private fun uploadImage(dataList: List<GridImageAdapter.GridImageBean>) {
        val repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
        var isError = false
        val fileImageList = arrayListOf<DownImageBean>()
        val fileUrls = arrayListOf<String>()
        for (i in 0 until dataList.size) {
            val imageBean = dataList[i]
            if (imageBean.isLocalFile()) {
                fileImageList.add(DownImageBean(File("${imageBean.path}"),i))
            }
        }
        // With nothing local to upload, it returns before any loading dialog appears.
        if (fileImageList.size <= 0) {
            return
        }
        val obList = arrayListOf<Observable<UploadImageFile>>()
        for (bean in fileImageList) {
            // A file whose request cannot be built is logged and skipped; the count check in
            // onComplete then sees fewer paths than files and reports failure.
            try {
                LogUtils.e("file:"+bean.file.getAbsolutePath())
                obList.add(repository.upImageFile(bean.file))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Progress counter for the loading text; it starts at 1 and advances after each response.
        var index = 1
        showLoading("上传照片中...")
        curImagePaths.clear()
        var endUpload: UploadImageFile? = null
        // concat subscribes to each upload only after the previous one completes, so uploads run
        // one at a time and results arrive in file order.
        Observable.concat(obList).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UploadImageFile> {
            override fun onComplete() {
                hideLoading()
                LogUtils.e("事件的完成 isError:${isError}")
                // A status-0 response overrides the other checks: its info is shown and nothing is
                // added.
                if((endUpload!=null) && (endUpload!!.status==0)){
                    ToastUtils.showShort(endUpload!!.info)
                }else{
                    // Example: three files with two paths returned fail the size check and show
                    // the retry toast.
                    if (!isError && fileUrls.size == fileImageList.size) {
                        curImagePaths.clear()
                        curImagePaths.addAll(fileUrls)
                        photosAdd()
                    } else {
                        ToastUtils.showShort("图片上传失败，请重新保存")
                    }
                }

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: UploadImageFile) {
                // Keeps the last status-0 response for onComplete to check.
                if(t.status==0){
                    endUpload=t
                }
                showLoadingText("第${index++}张图...")
                LogUtils.e("t: ${t}")
                // A response with an empty path is not counted, which makes the size check in
                // onComplete fail.
                if (!StringUtils.isEmpty(t.path)) {
                    fileUrls.add(t.path)
                }
            }

            // concat stops at the first error, so onComplete never runs and photosAdd is not
            // reached.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                isError = true
                // The concat observes on the main thread; posting through handler defers the
                // dialog and toast work to the main looper.
                handler.post {
                    hideLoading()
                    ToastUtils.showShort("图片上传失败，请重新保存")
                }

            }


        })
    }


    /**
     * Called by the swipe gesture and after a successful add or delete. It turns load-more off
     * during the reload, clears append mode and requests page 1.
     */
    override fun onRefresh() {
        mAdapter!!.setEnableLoadMore(false)
        isOnLoadMore = false
        page = 1
        photosCateList()
    }

    /**
     * Assigned in initData and used only by uploadImage's onError.
     */
    lateinit var handler: Handler
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvAdd, R.id.ivAddPic -> {
                // Opens a multi-select picker for one to nine images; the result comes back
                // through onActivityResult.
                PictureSelector.create(this@AlbumDetailActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)//图片点击放大效果
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
            R.id.ivBack -> {
                finish()
            }
            // Applies one flag to every loaded item and sets selectNum to the loaded count. For
            // example, 12 loaded rows give 删除（12）.
            R.id.tvChooseAll, R.id.ivChooseAll -> {
                isChooseAll = !isChooseAll
                if (isChooseAll) {
                    ivChooseAll.setImageResource(R.drawable.icon_xc_select)
                } else {
                    ivChooseAll.setImageResource(R.drawable.sign_in_unselect)
                }
                for (model in mAdapter!!.data) {
                    model.isChoose=isChooseAll
                }
                selectNum = if (isChooseAll) mAdapter!!.data.size else 0
                if (selectNum == 0) {
                    tvDelete.text = "删除"
                } else {
                    tvDelete.text = "删除（$selectNum）"
                }
                mAdapter!!.notifyDataSetChanged()
            }
            R.id.tvDelete -> {
                // ids is rebuilt from the flags on every tap, so it always matches the current
                // choice.
                ids.clear()
                if (selectNum == 0) {
                    ToastUtils.showShort("请先选择图片")
                    return
                }
                for (data in mAdapter!!.data) {
                    if (data.isChoose) {
                        ids.add(data.id)
                    }
                }
                val materialDialog = MaterialDialog(this)
                materialDialog.title(text = "提示")
                materialDialog.message(text = "请确认是否删除，不可恢复哦")
                materialDialog.positiveButton(text = "确定") {
                    // Deletion runs only after confirmation; cancel just closes the dialog.
                    photosDel()
                }
                materialDialog.negativeButton(text = "取消") {
                }
                materialDialog.show()
            }
            R.id.tvManage -> {
                // The button's text holds the mode: 管理 enters manage mode, and any other text
                // leaves it and clears every choice and the choose-all icon.
                if ("管理" == tvManage.text.toString()) {
                    tvManage.text = "取消"
                    isManage = true
                    rlBottom.visibility = View.VISIBLE
                    // The add icon stays hidden while managing.
                    ivAddPic.visibility = View.GONE
                } else {
                    tvManage.text = "管理"
                    isManage = false
                    rlBottom.visibility = View.GONE
                    ivAddPic.visibility = View.VISIBLE
                    selectNum = 0
                    isChooseAll = false
                    ivChooseAll.setImageResource(R.drawable.sign_in_unselect)
                    for (model in mAdapter!!.data) {
                        model.isChoose=false
                    }
                    tvDelete.text = "删除"
                }
                mAdapter!!.notifyDataSetChanged()
            }
            R.id.tvAlbumName -> {
                // A non-empty title selects album-rename mode, in which the placeholder item is
                // not used.
                showEditNameDialog("相册名称修改", PhotosListBean.Data(""))
            }
        }
    }


    /**
     * Deletes the photos in ids. Success reloads page 1, whose first-page reset also restores the
     * 管理 title and hides the bottom bar.
     */
    private fun photosDel() {
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).photosDel(ids!!).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer {
                    showLoading()
                })//请求与订阅建立后的一些操作
                .subscribeOn(AndroidSchedulers.mainThread()) //指定线程
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI//执行
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: CurJson) {
                        if (response.status == 1) {
                            isAlbumRefresh = true
                            ToastUtils.showShort("删除成功")
                            onRefresh()
                        } else {
                            ToastUtils.showShort(response.info)
                        }

                    }
                })
    }

    /**
     * 名称修改弹窗
     * @param title 为空时修改图片名称，否则修改相册名称
     * @param item  要修改名称的图片
     */
    private fun showEditNameDialog(title: String, item: PhotosListBean.Data) {
        // The dialog is attached to the activity held in
        // ActivityLifecycleCallbacksImpl.curActivity.
        val dialog = MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity, MaterialDialog.DEFAULT_BEHAVIOR)
        dialog.show {
            customView(R.layout.dialog_photo_modify, noVerticalPadding = true)
            val customView = getCustomView()
            val edtName = customView.findViewById<EditText>(R.id.edtName)
            val tvNameNum = customView.findViewById<TextView>(R.id.tvNameNum)
            val tvOk = customView.findViewById<TextView>(R.id.tvOk)
            edtName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Shows the current length against 20, for example 7/20. The OK button turns
                    // orange when at least one character is present and grey when the field is
                    // empty.
                    tvNameNum.text = s!!.length.toString() + "/20"
                    if (s!!.length > 0) {
                        tvOk.setTextColor(resources.getColor(R.color.white))
                        tvOk.setBackgroundResource(R.drawable.shape_orange_90)
                    } else {
                        tvOk.setTextColor(resources.getColor(R.color.color_ACAFB4))
                        tvOk.setBackgroundResource(R.drawable.shape_efefef_15)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            customView.findViewById<TextView>(R.id.tvCancle).setOnClickListener {
                dismiss()
            }
            customView.findViewById<TextView>(R.id.tvOk).setOnClickListener {
                // Whitespace-only input is rejected, and the trimmed text is what gets sent.
                if (TextUtils.isEmpty(edtName.text.toString().trim())) {
                    ToastUtils.showShort("请输入名称")
                    return@setOnClickListener
                }
                // An empty title means photo rename; otherwise the album is renamed with an empty
                // pic argument.
                if (TextUtils.isEmpty(title)) {
                    setPhotosName(edtName.text.toString().trim(), item)
                } else {
                    setPhotosCateName(edtName.text.toString().trim(), "")
                }
                dismiss()
            }
            val titleView = customView.findViewById<TextView>(R.id.tvTitle)
            if (TextUtils.isEmpty(title)) {
                titleView.text = "相片名称修改"
            } else {
                titleView.text = title
            }
        }
    }

    /**
     * 图片重命名
     */
    private fun setPhotosName(name: String?, item: PhotosListBean.Data) {
        // On success it updates the item's name in place and redraws instead of reloading, so the
        // scroll position and loaded pages are kept.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).setPhotosName(item.id, name).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer {
                    showLoading()
                })//请求与订阅建立后的一些操作
                .subscribeOn(AndroidSchedulers.mainThread()) //指定线程
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI//执行
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: CurJson) {
                        if (response.status == 1) {
                            item.name = name
                            mAdapter!!.notifyDataSetChanged()
                            ToastUtils.showShort("修改成功")
                        } else {
                            ToastUtils.showShort(response.info)
                        }

                    }
                })

    }

    /**
     * 修改相册名称或封面
     */
    private fun setPhotosCateName(edtName: String, pic: String) {
        // Shared by album rename (name set, pic empty) and set-cover (name empty, pic set); both
        // mark the album changed on success.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java).setPhotosCateName(id, edtName, pic).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(Consumer {
                    showLoading()
                })//请求与订阅建立后的一些操作
                .subscribeOn(AndroidSchedulers.mainThread()) //指定线程
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI//执行
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: CurJson) {
                        if (response.status == 1) {
                            isAlbumRefresh=true
                            // Only a rename changes the title; a cover change leaves it as it is.
                            if (!TextUtils.isEmpty(edtName)) {
                                tvAlbumName.text = edtName
                            }
                            ToastUtils.showShort("修改成功")
                        } else {
                            ToastUtils.showShort(response.info)
                        }

                    }
                })

    }


    /**
     * Only request code 188 with RESULT_OK is handled. Each selected file's realPath is wrapped as
     * a local image and passed to uploadImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            188 -> if (resultCode == Activity.RESULT_OK) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size <= 0) return
                val gridImageBeanList = ArrayList<GridImageAdapter.GridImageBean>()
                for (model in selectList) {
                    gridImageBeanList.add(GridImageAdapter.GridImageBean(model.realPath, true))
                }
                uploadImage(gridImageBeanList)
            }
        }
    }

    /**
     * isAlbumRefresh is read here after super.onDestroy, so the event goes out at most once per
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        //相册内容有改动时通知刷新
        if(isAlbumRefresh){
            EventBus.getDefault().post(BaseEvent("CREATE_ALBUM", ""))
        }

    }

}
