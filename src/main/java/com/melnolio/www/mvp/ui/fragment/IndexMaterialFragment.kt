/*
 * Shows a list of material posts fetched for the parent fragment's location, and lets the user
 * share one post's pictures and text to WeChat. initDataRe loads the list into MyAdapter when the
 * view is set up, and again whenever a RefreshIndexData event arrives on the EventBus. Tapping a
 * row calls netData, which fetches the post detail, fills picList and starts loadPic. loadPic
 * downloads and saves the pictures on a worker thread and hands the saved files to fileList
 * through handler. About one second later the share dialog opens, and its buttons share whatever
 * fileList holds at click time, so handler must exist before any of this runs.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.app.dialogs.BottomDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.IndexindexResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.RefreshIndexData
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.DynamicdetailResponse
import com.melnolio.www.mvp.model.entity.StaffHome
import com.melnolio.www.mvp.ui.activity.MaterialPicBean
import com.melnolio.www.mvp.ui.adapter.TaskChooseAdapter
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import kotlin.jvm.JvmStatic

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页--动态
 */
class IndexMaterialFragment : BaseLazyLoadFragment() {
    /**
     * Row adapter for the material list; showDatas replaces its data on every load.
     */
    var myAdapter: MyAdapter = MyAdapter()
    /**
     * Files saved by the latest loadPic run; it is only written on the main thread, and it stays
     * empty while a download runs, which the share buttons treat as not ready.
     */
    val fileList = ArrayList<File>()
    /**
     * Set by netData before loadPic reads it; loadPic compares its captured reference against this
     * field to discard results from an earlier tap.
     */
    lateinit var picList: ArrayList<MaterialPicBean>
    /**
     * Created in initView on the main thread, so posted and delayed runnables run on the main
     * looper; onDestroy clears them.
     */
    lateinit var handler: Handler


    companion object {
        @JvmStatic
        fun newInstance(): IndexMaterialFragment {
            return IndexMaterialFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index_material
    }

    /**
     * Registers for events, wires the list and its footer, then starts the first load; the
     * registration check keeps a repeated initView from registering twice.
     */
    override fun initView(rootView: View) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        handler = Handler()
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(mContext)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = myAdapter
        myAdapter.setFooterView(
            LayoutInflater.from(context)
                .inflate(R.layout.fragment_index_bottom_ll, null)
        )
        myAdapter.onItemClickListener
        // A tap passes the row's id to netData, so position must index the adapter's current data.
        myAdapter.setOnItemClickListener { _, _, position ->
            netData(myAdapter.data[position].id)
        }

        initDataRe()
    }

    /**
     * 获取素材详情，下载图片后弹出分享框
     */
    private fun netData(id: Int) {
        // The request runs on the io scheduler and is retried with a delay per the Constant
        // settings. The second subscribeOn makes doOnSubscribe, and so showLoading, run on the
        // main thread, while results and doFinally are observed on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Dynamicdetail(
                "" + id
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ).doOnSubscribe { disposable ->
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on success, error and dispose alike, so the indicator from doOnSubscribe is
                // always cleared.
                hideLoading()
            }
            .subscribe(object :
                ErrorHandleSubscriber<DynamicdetailResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                ) {
                override fun onNext(response: DynamicdetailResponse) {

                    // Status 1 is success, status 2 is silently ignored, and any other status
                    // shows the server's info text.
                    when (response.status) {
                        1 -> {

                            // A new list is assigned rather than the old one cleared, so a
                            // download thread still holding the old list can tell it is stale.
                            // Every picture is marked chosen, so loadPic saves all of them.
                            picList = ArrayList()
                            for (item in response.data.info.pic) {
                                picList.add(MaterialPicBean(item, true))
                            }
                            // The loading indicator shown by loadPic stays up until the delayed
                            // runnable below hides it.
                            loadPic()

                            // 留出时间下载图片后再弹出分享框
                            handler.postDelayed({
                                // Posting this event makes refreshEvent reload the whole list each
                                // time a post is opened.
                                EventBus.getDefault().post(RefreshIndexData())
                                hideLoading()
                                showDialog("" + response.data.info.title + "\n" + response.data.info.format_content)
                            }, 1000)
                        }
                        2 -> {
                        }
                        else -> {
                            ToastUtils.showShort("" + response.info)
                        }
                    }

                }

            })
    }

    /**
     * Downloads and saves every chosen picture in picList off the main thread, and publishes the
     * saved files to fileList when done.
     */
    private fun loadPic() {


        // Clearing first makes the share buttons report that content is still being prepared until
        // this run finishes.
        fileList.clear()
        showLoading()
        // Captures the current list, so the worker iterates a stable reference even if netData
        // assigns a new one meanwhile.
        val pics = picList
        Thread {
            val savedFiles = ArrayList<File>()
            for (data in pics) {
                if (data.ischoose) {

                    try {
                        // submit().get() blocks the worker thread until Glide has decoded the
                        // bitmap, so the pictures are fetched one after another.
                        val file =
                            Glide.with(mContext).asBitmap().load(data.pic)
                                .submit().get()
                        // Each picture goes under DCIM/Camera on external storage and is named
                        // after the current time in milliseconds.
                        val path: String =
                            Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
                        val saved = ImageUtils.save(
                            file,
                            path,
                            Bitmap.CompressFormat.PNG,
                            false
                        )
                        LogUtils.e("保存图片：" + path + "    " + saved)
                        // Saved files are collected here and handed to fileList on the main
                        // thread once all downloads are done.
                        if (saved) savedFiles.add(File(path))
                    } catch (e: Exception) {
                        // A failed download or save is skipped, so fileList can end up with fewer
                        // files than picList, or none.
                        e.printStackTrace()
                    }
                }
            }
            // Runs on the main thread, keeping all writes to fileList there.
            handler.post {
                // If another tap replaced picList while this thread ran, these files belong to an
                // older post and are not published. For example, after tapping post A and then
                // post B, A's thread finds B's list in picList and leaves fileList to B's run.
                if (pics === picList) {
                    fileList.clear()
                    fileList.addAll(savedFiles)
                }
            }
        }.start()
    }

    /**
     * Builds and shows the bottom share dialog for the given text; the share buttons read fileList
     * at click time, not when the dialog opens.
     */
    fun showDialog(content: String) {
        hideLoading()
        var view = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_share_material, null);
        // The inflated layout is handed to BottomDialog through buildView, so the listeners set
        // below on views from that layout act within this dialog.
        var dialog: BottomDialog = object : BottomDialog(mContext, 0) { override fun buildView() = view }
        var llWx = view.findViewById<LinearLayout>(R.id.llWx)
        var llPyq = view.findViewById<LinearLayout>(R.id.llPyq)

        dialog.bottomDialogShow();
        // With no saved files yet, the click only shows a toast and the dialog stays open, so the
        // user can tap again once the downloads finish.
        llWx.setOnClickListener {
            if (fileList.size == 0) {
                ToastUtils.showShort("正在生成分享内容")
            } else {
                // The posted block asks the media scanner about the files in DCIM/Camera, copies
                // the text to the clipboard, then opens the WeChat friend share. If the share
                // throws, a toast is shown instead.
                handler.post {
                    ProjectFileUtils.scannerFile(
                        mContext,
                        Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera",
                        fileList
                    )
                    ClipboardUtils.copyText(content)
                    try {
                        ShareUtils.shareWechatFriend(mContext, content, fileList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handler.post {
                            ToastUtils.showShort("微信更新到最新版本")
                        }
                    }
                }
                // The dialog is dismissed at once, before the posted share block runs.
                dialog.disDialog();
            }
        }

        // The Moments share uses fileList directly, without the media scan or clipboard copy done
        // for the friend share.
        llPyq.setOnClickListener {
            if (fileList.size == 0) {
                ToastUtils.showShort("正在生成分享内容")
            } else {
                ShareUtils.shareWechatPengyouQuan(mContext, content, fileList)
                dialog.disDialog();
            }
        }

        // This check runs after the dialog is shown, so without WeChat support the dialog still
        // opens and a toast appears on top.
        if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {

            Toast.makeText(
                activity, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * Drops pending handler work, such as the delayed share dialog and the loadPic hand-off, and
     * stops event delivery.
     */
    override fun onDestroy() {
        super.onDestroy()
        // handler is lateinit and set only in initView, so the check avoids an exception if the
        // view was never set up.
        if (this::handler.isInitialized)
            handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }


    /**
     * Loads the material list with the stored user token and the parent fragment's longitude,
     * latitude and city.
     */
    private fun initDataRe() {


        // The fragment must be a child of IndexIndexFragment; the cast throws if the parent is
        // another type or absent.
        val fragment = parentFragment as IndexIndexFragment
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context).repositoryManager()
            .createRepository(
                CommonRepository::class.java
            ).IndexindexNew(
                "" + SPUtils.getInstance().getString("ustoken"),
                fragment.lng, fragment.lat, fragment.city
            )
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ).doOnSubscribe { disposable ->
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
                // requireView throws if the view is already gone when the request ends, and the
                // catch absorbs that. Otherwise the waiting placeholder is hidden after every
                // outcome.
                try {
                    requireView().findViewById<FrameLayout>(R.id.waitNoDataLL).visibility =
                        View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .subscribe(object :
                ErrorHandleSubscriber<IndexindexResponse>(
                    ArtUtils.obtainAppComponentFromContext(context)
                        .rxErrorHandler()
                ) {

                override fun onNext(response: IndexindexResponse) {
                    showDatas(response)

                }
            })
    }

    /**
     * The response's material list becomes the adapter's data, so rows from an earlier load do not
     * remain.
     */
    private fun showDatas(response: IndexindexResponse) {
        myAdapter.setNewData(response.material)
    }

    /**
     * Binds one material post per row: text fields, a circular avatar, a three-column grid of pic
     * and a horizontal strip of imgs.
     */
    class MyAdapter :
        BaseQuickAdapter<IndexindexResponse.MaterialBean, BaseViewHolder>(R.layout.item_index_dynamics) {
        override fun convert(helper: BaseViewHolder, item: IndexindexResponse.MaterialBean) {
            //姓名 内容 时间 图片描述 头像
            helper.setText(R.id.item_dynamics_name, printNoNull(item.user_name))
                .setText(R.id.item_dynamics_activity_user_title, printNoNull(item.content))
                .setText(R.id.item_dynamics_activity_create_time, printNoNull(item.create_time))
                .setText(R.id.item_dynamics_activity_imgs_des, printNoNull(item.imgs_des))
            ArtUtils.obtainAppComponentFromContext(MyApplication.instance()!!.applicationContext)
                .imageLoader()
                .loadImage(
                    MyApplication.instance()!!.applicationContext, ImageConfigImpl.builder()
                        .url(item.user_pic)
                        .isCircle(true)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(helper.getView<ImageView>(R.id.item_dynamics_activity_head_riv))
                        .build()
                )
            var itemDynamicsActivityIscheckboxIv =
                helper.getView<ImageView>(R.id.item_dynamics_activity_ischoose_iv)
            val gridView = helper.getView<GridView>(R.id.item_dynamics_activity_imgs_gv)
            gridView.numColumns = 3
            gridView.adapter = object : CommonAdapter<String>(mContext, R.layout.item_material_pic, item.pic) {
                override fun convert(viewHolder: ViewHolder, pic: String, position: Int) {
                    // 按列数平分宽度显示图片
                    val imageView = viewHolder.getView<ImageView>(R.id.item_material_pic_iv)
                    // Each cell is as tall as a column is wide; a grid 900 pixels wide gives
                    // 300-pixel cells.
                    val size = gridView.width / gridView.numColumns
                    if (size > 0) {
                        imageView.layoutParams.height = size
                    } else {
                        // Before layout the grid's width is 0, so the height is set in a post that
                        // runs once the width is known.
                        gridView.post {
                            imageView.layoutParams.height = gridView.width / gridView.numColumns
                            imageView.requestLayout()
                        }
                    }
                    Glide.with(mContext).load(item.pic[position]).into(imageView)
                }
            }
            // The tag marks a recycled RecyclerView that already has the spacing decoration; a
            // missing tag fails the Boolean cast and counts as false.
            var imgs = helper.getView<RecyclerView>(R.id.item_dynamics_activity_imgs_rv)
            var flag: Boolean
            try {
                flag = imgs.tag as Boolean
            } catch (e: Exception) {
                flag = false
            }
            // Each image url is wrapped in a StaffHome.DataBean, the item type that
            // TaskChooseAdapter takes.
            val thisData = ArrayList<StaffHome.DataBean>()


            for (num in 0 until item.imgs.size) {
                val da = StaffHome.DataBean()
                da.img = item.imgs[num]
                thisData.add(da)
            }

            // 同一个复用的列表只添加一次分隔
            if (!flag) {
                imgs.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Every item except the last gets 10 pixels on its right; with four
                        // images, positions 0 to 2 are spaced and position 3 is not. Without an
                        // adapter, itemCount falls back to 0, the comparison is against -1, and
                        // every child is spaced.
                        if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount ?: 0) - 1) {
                            outRect.right = 10
                        }
                    }
                })
                // Without this flag each rebind would add another decoration, and the spacing
                // would grow by 10 pixels per bind.
                imgs.tag = true
            }
            val taskChooseAdapter = TaskChooseAdapter(R.layout.item_choose_header, thisData)

            // A new layout manager and adapter are set on every bind, so the strip always shows
            // this row's images.
            imgs.layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            imgs.adapter = taskChooseAdapter


        }
    }

    /**
     * Delivered on the main thread, so the reload and the adapter update happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(response: RefreshIndexData) {
        initDataRe()
    }

    @Subscribe
    fun receiveEvent(response: IndexindexResponse) {
    }
}
