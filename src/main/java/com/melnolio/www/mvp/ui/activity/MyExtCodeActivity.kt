/*
 * Shows a horizontal, snapping list of image URLs fetched for the stored "ustoken" and lets the
 * user share either the image on screen or a web link. initData sets up views and listeners and
 * calls getData last. getData's onNext stores the response in mMy_extCodeResponse and fills the
 * adapter. A scroll listener keeps curShowUrlIndex at the first visible position, and the share
 * button uses it to pick which URL to download. Both share paths read mMy_extCodeResponse, so
 * before a response arrives they see the default-constructed instance.
 */
package com.melnolio.www.mvp.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShareDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.My_extCodeResponse
import com.melnolio.www.app.utils.DropIndicator
import com.melnolio.www.app.utils.ShareUtils
import com.melnolio.www.app.utils.StartSnapHelper
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_excode.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MyExtCodeActivity : MyBaseActivity(), IView {
    lateinit var adapter: BaseQuickAdapter<String,BaseViewHolder>
    lateinit var handler: Handler
    /**
     * Adapter position of the first visible image, updated by the scroll listener; it stays 0
     * until the list is scrolled, so an early share uses the first URL.
     */
    var curShowUrlIndex=0

    override fun handleMessage(message: Message) {

    }

    override fun showMessage(message: String) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_excode
    }

    /**
     * The handler is created before any share click can post to it, and getData runs last so the
     * adapter exists before onNext calls addData.
     */
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        handler = Handler()
        title="邀请推广"

        ImmersionBar.with(this).statusBarView(viewBar).init()
        textRight.text="链接分享"
        textRight.setOnClickListener {
            // The WeChat check comes first and returns early with a toast, so no download starts
            // when it fails.
            if (!ShareUtils.checkIsSupportedWeachatPay(ShareUtils.getIWXAPI())) {
                ToastUtils.showShort("请先安装微信")
                return@setOnClickListener
            }
            if (mMy_extCodeResponse.data != null) {

                // The bitmap conversion runs on the IO dispatcher, and only the share call
                // switches back to Main; if share is null, nothing happens and no message is
                // shown.
                GlobalScope.launch(Dispatchers.IO) {
                    val shareData = mMy_extCodeResponse.data.share
                    shareData?.let {
                        val bitMap = ShareUtils.netPicToBmp(shareData.url_pic)
                        withContext(Dispatchers.Main) {
                            ShareUtils.WXWebpageShare(this@MyExtCodeActivity,
                                shareData.url_title,shareData.url_desc, bitMap, shareData.url, 1)
                        }
                    }
                }



            } else {
                ToastUtils.showShort("数据为空")
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter starts with an empty list, and each item is an image URL loaded into imageIv
        // with a placeholder.
        adapter = object: BaseQuickAdapter<String, BaseViewHolder>(R.layout.banner_item_image, ArrayList()){
            override fun convert(helper: BaseViewHolder, item: String?) {
                ArtUtils.obtainAppComponentFromContext(this@MyExtCodeActivity).imageLoader()
                    .loadImage(
                        this@MyExtCodeActivity,
                        ImageConfigImpl.builder()
                            .cacheStrategy(1)
                            .url(item)
                            .placeholder(R.drawable.image_empty00)
                            .imageView(helper.getView<ImageView>(R.id.imageIv))
                            .build()
                    )
            }
        }
        recyclerView.adapter=adapter

        var snapHelper = StartSnapHelper()
        recyclerView.addItemDecoration(DropIndicator());
        try {
            // SnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
            // already has an OnFlingListener; the catch logs it and the list then scrolls without
            // snapping.
            snapHelper.attachToRecyclerView(recyclerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(_recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(_recyclerView, newState)
                  // The index is read when a drag starts and when scrolling settles. For example,
                  // after the snap settles on the third image, curShowUrlIndex becomes 2.
                  if(newState==RecyclerView.SCROLL_STATE_IDLE||newState==RecyclerView.SCROLL_STATE_DRAGGING){
                      try {
                          val linearLayoutManager: LinearLayoutManager = (recyclerView.getLayoutManager() as LinearLayoutManager?)!!
                          curShowUrlIndex = linearLayoutManager.findFirstVisibleItemPosition()
                      } catch (e: Exception) {
                          e.printStackTrace()
                      }
                }
            }
        })

        shareBt.setOnClickListener {
                showLoading()
                // The index is copied before the thread starts, so the same URL is both downloaded
                // and placed in shareBean even if the list scrolls meanwhile.
                val shareIndex = curShowUrlIndex
                var thead=Thread(){
                    try {
                        // future.get() blocks until Glide delivers the bitmap, so it runs on a
                        // separate thread; the disk and memory caches are skipped, so each share
                        // downloads the image again.
                        val future: FutureTarget<Bitmap> = Glide.with(this@MyExtCodeActivity)
                            .asBitmap()
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .apply(RequestOptions.skipMemoryCacheOf(true))
                            .load(mMy_extCodeResponse.data.url[shareIndex])
                            .submit()

                        val shareBitMap: Bitmap = future.get()

                        // The handler was created on the main thread in initData, so the dialog
                        // work runs on the UI thread.
                        handler.post(Runnable {
                            hideLoading()
                            val shareBean = ShareUtils.ShareBean()
                            shareBean.type = 1
                            shareBean.image = mMy_extCodeResponse.data.url[shareIndex]
                            shareBean.bitmap = shareBitMap
                            val readyWhat: BooleanArray = booleanArrayOf(
                                true,
                            true, false, false, true, false)

                            ShareDialog.share(this@MyExtCodeActivity, shareBean, null, readyWhat, null)
                        })

                    }catch (e: Exception){
                        e.printStackTrace()
                        handler.post(Runnable {
                            hideLoading()
                            ToastUtils.showShort("获取图片失败")
                        })
                    }
                }
                thead.start()


        }

        getData()
    }

    /**
     * Holds the last response from onNext whatever its status, and starts as a default instance.
     */
    var mMy_extCodeResponse:My_extCodeResponse = My_extCodeResponse()
    var isNetSuccess = false
    fun getData(){
       // Sends the request on the io scheduler and retries it with the configured count and delay.
       // Loading is shown on subscribe, and results arrive on the main thread.
       ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .My_extCode(
                SPUtils.getInstance().getString("ustoken")
            ).subscribeOn(
                Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe(Consumer<Disposable> { disposable ->
                showLoading()
            }).subscribeOn(
                AndroidSchedulers.mainThread())
            .observeOn(
                AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success or error, so the loading view is hidden and the
                // view added by addFirstView is removed in both cases.
                hideLoading()
                removeFirstView()
            }
            .subscribe(object : ErrorHandleSubscriber<My_extCodeResponse>(
                ArtUtils.obtainAppComponentFromContext(this@MyExtCodeActivity).rxErrorHandler()
            ) {
                override fun onNext(response: My_extCodeResponse) {
                    // The response is stored before the status check, so the share listeners see
                    // the latest data even when status is not 1.
                    mMy_extCodeResponse=response
                    // Status 1 fills the list, status 2 returns without any message, and any other
                    // status shows response.info as a toast.
                    if (response.status == 1) {
                        isNetSuccess=true
                        val newList = ArrayList<String>()
                        // If data or its url list is null, addAll throws and the catch leaves
                        // newList empty, so the adapter shows nothing.
                        try {
                            newList.addAll(response.data.url)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        // addData appends to the adapter's existing items rather than replacing
                        // them.
                        adapter.addData(newList)
                    }else if(response.status==2){
                        return
                    }
                    else {
                        ToastUtils.showShort(response.info.toString())
                    }

                }
            })
    }
}
