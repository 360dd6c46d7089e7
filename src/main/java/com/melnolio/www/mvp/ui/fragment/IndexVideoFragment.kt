/*
 * Shows the home feed's videos in a two-column grid and opens the video player from it. The feed
 * is fetched through CommonRepository, using a token from shared preferences and the parent
 * IndexIndexFragment's lng, lat and city, and the result replaces the adapter's data. Tapping a
 * cell turns every loaded bean into a TCVideoInfo and passes the whole list and the tapped index
 * to TCVodPlayerActivity. The fragment registers with EventBus in initView and unregisters in
 * onDestroy; while registered, a RefreshIndexData event fetches the feed again.
 */
package com.melnolio.www.mvp.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.base.MyApplication
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.IndexindexResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.event.RefreshIndexData
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_index_video.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexVideoFragment : BaseLazyLoadFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_index_video
    }

    @Subscribe
    fun receiveEvent(response: IndexindexResponse) {

    }

    override fun initView(rootView: View?) {
        // The isRegistered check keeps EventBus from throwing if initView runs again on the same
        // instance; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        // The 5dp gap is converted to pixels once and truncated to Int, and that value is used for
        // both spacing arguments of the two-column decoration.
        var padding = DeviceUtils.dpToPixel(mContext, 5f)
        recyclerView.addItemDecoration(
            DividerGridItemDecoration(
                2, padding.toInt(),
                padding.toInt(), true
            )
        )
        recyclerView.adapter = myAdapter
        // The footer is inflated with a null parent, so the layout params on its root element are
        // not applied.
        myAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fragment_index_bottom_ll, null))
        // Every loaded bean is converted, not just the tapped one, so the player gets the full
        // list and the position of the tapped item in it.
        myAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val tclist = ArrayList<TCVideoInfo>()
            // Fields the bean lacks are set to empty strings or fixed values. Fields built as "" +
            // value turn a null from the bean into the text "null".
            for (bean in myAdapter.data) {
                val tcVideoInfo = TCVideoInfo()
                tcVideoInfo.inform_url = bean.inform_url
                tcVideoInfo.share_title = ""
                tcVideoInfo.review_status = 1
                tcVideoInfo.userid = ""
                tcVideoInfo.groupid = ""
                tcVideoInfo.viewerCount = bean.views_num
                tcVideoInfo.likeCount = bean.like_num
                tcVideoInfo.share_num = bean.share_num
                tcVideoInfo.str = bean.str
                tcVideoInfo.title = "" + bean.title
                tcVideoInfo.playurl = "" + bean.video
                tcVideoInfo.fileid = ""
                tcVideoInfo.nickname = "" + bean.user_name
                tcVideoInfo.user_company_name = "" + bean.user_company_name
                tcVideoInfo.headpic = "" + bean.user_pic
                tcVideoInfo.frontcover = "" + bean.pic.url
                tcVideoInfo.location = ""
                tcVideoInfo.avatar = ""
                tcVideoInfo.createTime = ""
                tcVideoInfo.startTime = ""
                tcVideoInfo.can_delete = bean.can_delete
                tcVideoInfo.is_boss = bean.is_boss
                tcVideoInfo.id = "" + bean.id
                tclist.add(tcVideoInfo)
            }
            val vodPlay = Intent(activity, TCVodPlayerActivity::class.java)
            // The cast selects the Serializable overload of putExtra, so TCVideoInfo must be
            // serializable for the list to fit in the Intent.
            vodPlay.putExtra("txlive_info_list", tclist as java.io.Serializable)
            vodPlay.putExtra("txlive_info_position", position)
            vodPlay.putExtra("TCLIVE_INFO_cate", "")
            vodPlay.putExtra("TCLIVE_INFO_sub_cate", "")
            vodPlay.putExtra("TCLIVE_INFO_sort", "")
            vodPlay.putExtra("TCLIVE_AUTO_GET_LIST", false)
            startActivityForResult(vodPlay, 100)
        }
        initDataRe()
    }


    private fun initDataRe() {
        // Precondition: this fragment must be a child of IndexIndexFragment, or the cast throws
        // ClassCastException.
        val isf = parentFragment as IndexIndexFragment
        var us = "" + SPUtils.getInstance().getString("ustoken")
        // The request runs on the io scheduler and is retried with the RetryWithDelay limits from
        // Constant. The loading view is shown on subscribe, and results come back on the main
        // thread. If any ?. step yields null, no request is made.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)!!.repositoryManager()
            ?.createRepository(CommonRepository::class.java)?.IndexindexNew(us, isf.lng, isf.lat, isf.city)
            ?.subscribeOn(Schedulers.io())
            ?.retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            ?.doOnSubscribe { disposable: Disposable? -> showLoading() }
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doFinally {
                // doFinally runs after completion, error or disposal, so loading is always hidden.
                // The synthetic view lookup can fail once the fragment's view is gone, so that
                // exception is caught and printed.
                hideLoading()
                try {
                    waitNoDataLL.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ?.subscribe(object : ErrorHandleSubscriber<IndexindexResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                override fun onNext(response: IndexindexResponse) {
                    showDatas(response)
                }
            })
    }

    private fun showDatas(response: IndexindexResponse) {
        // setNewData replaces the list, so a refresh does not append duplicates.
        myAdapter.setNewData(response.video)
    }


    var myAdapter = MyAdapter()

    /**
     * Binds one grid cell: title, view and share counts, a center-cropped background, and a cover
     * whose sizing depends on the image's aspect.
     */
    class MyAdapter : BaseQuickAdapter<IndexindexResponse.VideoBean, BaseViewHolder>(R.layout.item_index_video) {
        override fun convert(helper: BaseViewHolder, item: IndexindexResponse.VideoBean) {
            helper.setText(R.id.item_video_lib_tv, item.title)
            // The counts are made into strings so the text overload of setText is used and the
            // number is not read as a resource id.
            helper.setText(R.id.item_riv_play_counts, "" + item.views_num)
            helper.setText(R.id.textShareNum, "" + item.share_num)
            val image = helper.getView<ImageView>(R.id.item_video_lib_image)
            val bg = helper.getView<ImageView>(R.id.item_video_bg)
            ArtUtils.obtainAppComponentFromContext(MyApplication.instance()!!.applicationContext)!!.imageLoader()
                .loadImage(
                    MyApplication.instance()!!.applicationContext, ImageConfigImpl
                        .builder()
                        .url(item.bg_pic)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .imageView(bg)
                        .build()
                )
            (image.getTag(R.id.item_video_lib_image) as? SimpleTarget<*>)?.let {
                Glide.with(MyApplication.instance()!!.applicationContext).clear(it)
            }
            // Only strictly wider images take this path. A 1280x720 cover comes here, while a
            // 720x720 or 720x1280 cover goes to the else branch.
            if (item.pic.w > item.pic.h) {
                image.setTag(R.id.item_video_lib_image, Glide.with(MyApplication.instance()!!.applicationContext)
                    .asBitmap()
                    .load(item.pic.url)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.image_empty00)
                    )
                    .into(object : SimpleTarget<Bitmap>() {
                        // clear() on rebind hands the bitmap back to Glide, so the view stops
                        // showing it.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            image.setImageDrawable(placeholder)
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Scale the bitmap to the view's width, keeping its aspect ratio
                            val scale = image.layoutParams.width
                                .toFloat() / resource.width.toFloat()
                            // Example: layout width 360px and bitmap 1280x720 give scale 0.28125,
                            // so the view becomes 360x202 (202.5 truncated). This needs
                            // layoutParams.width to be a positive pixel size.
                            val width = (resource.width * scale).toInt()
                            val height = (resource.height * scale).toInt()
                            val params = image.layoutParams
                            params.width = width
                            params.height = height
                            image.layoutParams = params
                            image.setImageBitmap(resource)
                        }
                    }))
            } else {
                // A landscape item bound to this cell earlier may have shrunk its height; the
                // square size of the layout is restored.
                image.layoutParams = image.layoutParams.apply { height = width }
                // Covers that are not wider than tall go through the app image loader,
                // center-cropped into the square cell.
                ArtUtils.obtainAppComponentFromContext(MyApplication.instance()!!.applicationContext)!!.imageLoader()
                    .loadImage(
                        MyApplication.instance()!!.applicationContext, ImageConfigImpl
                            .builder()
                            .url(item.pic.url)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.image_empty00)
                            .imageView(image)
                            .build()
                    )
            }
        }
    }


    companion object {
        /**
         * JvmStatic lets Java code call IndexVideoFragment.newInstance() directly.
         */
        @JvmStatic
        fun newInstance() = IndexVideoFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView, so the destroyed fragment stops receiving
        // refresh events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the reload touches views. Each RefreshIndexData post
     * triggers a full fetch that replaces the grid's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(response: RefreshIndexData) {
        initDataRe()
    }

}
