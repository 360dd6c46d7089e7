/*
 * Shows the signed-in user's photo albums as a paged two-column grid and lets the user create,
 * open, rename and delete albums. photosList() fetches one page using the shared page counter and
 * the isOnLoadMore flag. It either replaces the grid and puts a "create" tile first, or appends to
 * it. Delete and rename go through the same repository chain, and on success they refresh the list
 * or patch it in place. A CREATE_ALBUM event triggers a reload, and every reload after a change
 * also posts REFRESH_MYCARDINF so other screens can update.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.BottomDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.DividerGridItemDecoration
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.model.entity.PhotosListBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_album.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the tvAdd button and as the refresh listener of the swipe
 * layout sl.
 */
class MyAlbumActivity : MyBaseActivity(), View.OnClickListener , SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in initAdapter(), which initData() runs before any request, so the later `!!` uses
     * rely on that order.
     */
    var mAdapter: BaseQuickAdapter<PhotosListBean.Data, BaseViewHolder>? = null
    /**
     * Set from the header layout inflated in initAdapter(); the grid cells bind a separate tvCount
     * of their own.
     */
    var tvCount:TextView? =null
    /**
     * One-based page number for the next request: it is reset to 1 on refresh, raised before each
     * load-more and lowered again if that load fails.
     */
    var page =1

    /**
     * Sets up the status bar and the add button, then builds the adapter before the first fetch,
     * because photosList() writes its results into mAdapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("我的相册")

        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()

        findViewById<TextView>(R.id.tvAdd).setOnClickListener(this)

        initAdapter()

        photosList()
    }
    /**
     * Runs on the main thread; only the CREATE_ALBUM action matters here, and it reloads from page
     * 1 and passes REFRESH_MYCARDINF on to other listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: BaseEvent) {
        if("CREATE_ALBUM"== event.action){
            onRefresh()
            EventBus.getDefault().post( BaseEvent("REFRESH_MYCARDINF", ""))
        }
    }

    /**
     * Configures the grid, the header views, pull-to-refresh and the adapter with its click and
     * load-more handlers.
     */
    private fun initAdapter() {

        //设置RecyclerView
        val space = DeviceUtils.dpToPixel(mContext, 8.toFloat())
        // Spacing of 8dp between the two columns, converted to pixels for the decoration.
        val itemDecoration =DividerGridItemDecoration(2, space.toInt(), 0,true)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager= GridLayoutManager(this,2)

        val inflate: View = LayoutInflater.from(this).inflate(R.layout.hearder_my_album, null)
        tvCount = inflate.findViewById<TextView>(R.id.tvCount)
        inflate.findViewById<LinearLayout>(R.id.llDefault).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyAlbumActivity,CreateAlbumActivity::class.java))

            }
        })

        inflate.findViewById<CardView>(R.id.imageImgLL).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@MyAlbumActivity,ShowDisplayActivity::class.java))

            }
        })

        sl.setOnRefreshListener(this)

        // Each cell takes one of three looks. An empty pic marks the create tile, whose
        // description and more button are hidden. A pic of "1" with that fixed name marks the
        // display album, which uses a local image and a label instead of the more button. Any
        // other album loads its cover from pic.
        mAdapter = object: BaseQuickAdapter<PhotosListBean.Data, BaseViewHolder>(R.layout.item_my_album) {

            override fun convert(helper: BaseViewHolder, item: PhotosListBean.Data?) {

                val llDecs = helper.getView<LinearLayout>(R.id.llDecs)
                val tvName = helper.getView<TextView>(R.id.tvName)
                val tvCount = helper.getView<TextView>(R.id.tvCount)

                val image = helper.getView<ImageView>(R.id.image)
                val ivMore = helper.getView<ImageView>(R.id.ivMore)
                val ivLabel = helper.getView<ImageView>(R.id.ivLabel)
                helper.addOnClickListener(R.id.ivMore)

                // The create tile that photosList() inserts at index 0 has an empty pic, so it
                // always lands in this branch and shows the create placeholder drawable.
                if(TextUtils.isEmpty(item!!.pic)){
                    llDecs.visibility=View.GONE
                    ivMore.visibility=View.GONE
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                            .url(item!!.pic).isCenterCrop(true)
                            .placeholder(R.drawable.icon_creat_xc)
                            .imageView(image)
                            .build())

                }else{
                    llDecs.visibility=View.VISIBLE
                    tvName.setText(item!!.name)
                    tvCount.setText(item!!.photos_count)
                    // Both checks must match: pic "1" alone or the name alone still falls through
                    // to the normal cover load.
                    if("1".equals(item!!.pic)&&"宣传展示".equals(item!!.name)){
                        ivMore.visibility=View.GONE
                        ivLabel.visibility=View.VISIBLE
                        image.setImageResource(R.drawable.icon_xcx_display)
                    }else{
                        ivMore.visibility=View.VISIBLE
                        ivLabel.visibility=View.GONE
                        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder()
                                .url(item!!.pic).isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(image)
                                .build())
                    }

                }
            }
        }


        // Fires only for the ivMore view registered in convert(); position indexes the adapter
        // data, which includes the create tile at 0.
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {

            override
            fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                //更多操作
                val data = mAdapter!!.getData().get(position)

                showMoreOp(data)

            }
        })

        // Tapping the create tile, recognised by its empty pic, opens album creation; any other
        // cell opens its detail screen with the album id as the "id" extra.
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override
            fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                val data = mAdapter!!.getData().get(position)
                if(TextUtils.isEmpty(data!!.pic)){
                    startActivity(Intent(this@MyAlbumActivity,CreateAlbumActivity::class.java))
                }else{
                    startActivity(Intent(this@MyAlbumActivity,AlbumDetailActivity::class.java).putExtra("id",mAdapter!!.getData().get(position)!!.id))
                }
            }
        })

        // Marks the next response as an append and moves to the following page; onLoadMoreFailed()
        // undoes the page step if the request fails.
        mAdapter!!.setOnLoadMoreListener {
            isOnLoadMore=true
            page++
            photosList()
        }

        recyclerView.setAdapter(mAdapter)
    }

    /**
     * Bottom sheet of actions for one album. Rename closes the sheet and opens the name dialog.
     * Delete first asks for confirmation and closes the sheet only if the user confirms.
     */
    private fun showMoreOp(data: PhotosListBean.Data) {

        val inflate: View = LayoutInflater.from(this@MyAlbumActivity).inflate(R.layout.dialog_xc_more_operation, null)

        // The sheet content is the view inflated just above, so the listeners set on it below
        // belong to this dialog.
        val dialog = object : BottomDialog(this@MyAlbumActivity, 0) {
            override fun buildView(): View? {
                return inflate
            }
        }
        val tvAlbumName = inflate.findViewById<TextView>(R.id.tvAlbumName)
        tvAlbumName.setText(data.name)
        inflate.findViewById<TextView>(R.id.tvReName).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showEditNameDialog("相册名称修改",data)
                dialog.disDialog()
            }
        })
        inflate.findViewById<TextView>(R.id.tvDel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The negative button has no action of its own, so cancelling closes only the
                // confirmation and leaves the sheet open.
                MaterialDialog(this@MyAlbumActivity ).show {
                    title(text = "提示")
                    message(text = "请确认是否删除，不可恢复哦")
                    positiveButton(text = "确定") {
                        deleteAlbum(data.id)
                        dialog.disDialog()
                    }
                    negativeButton(text = "取消") {
                    }
                }
            }
        })

        dialog.bottomDialogShow()

    }

    /**
     * Deletes the album on the server. The request runs on the io scheduler and is retried with a
     * delay on error. The second subscribeOn makes the showLoading() in doOnSubscribe run on the
     * main thread. doFinally hides the dialog after success, error or disposal. The server message
     * is always shown, and only status 1 triggers a reload and the REFRESH_MYCARDINF broadcast.
     */
    fun deleteAlbum(id: Int) {
        //删除相册
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .photosCateDel(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(Consumer<Disposable> { showLoading() }).subscribeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally (Action{
                    hideLoading()
                } )
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()){
                    override fun onNext(response: CurJson) {
                        ToastUtils.showShort(response.info)
                        if(response.status==1){
                            onRefresh()
                            EventBus.getDefault().post( BaseEvent("REFRESH_MYCARDINF", ""))
                        }
                    }
                })
    }
    /**
     * Rename dialog, built on the activity that ActivityLifecycleCallbacksImpl tracks as current.
     * The OK button is restyled as the text changes, and the name is checked again when OK is
     * tapped.
     */
    private fun showEditNameDialog(title: String,data:PhotosListBean.Data) {

        // The `!!` throws if no current activity has been recorded.
        val dialog =MaterialDialog(ActivityLifecycleCallbacksImpl.curActivity!!)
        dialog.customView(R.layout.dialog_photo_modify, horizontalPadding = false, noVerticalPadding = true)

        val view: View = dialog.getCustomView()
        val edtName = view.findViewById<EditText>(R.id.edtName)

        val tvNameNum = view.findViewById<TextView>(R.id.tvNameNum)

        val tvOk = view.findViewById<TextView>(R.id.tvOk)


        edtName.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the typed length against 20, for example "7/20". The OK button gets the
                // highlighted style only while the text is not empty.
                tvNameNum.setText(s!!.length.toString()+"/"+20)
                if(s.length>0){
                    tvOk.setTextColor(getResources().getColor(R.color.white))
                    tvOk.setBackgroundResource(R.drawable.shape_orange_90)

                }else{
                    tvOk.setTextColor(getResources().getColor(R.color.color_ACAFB4))
                    tvOk.setBackgroundResource(R.drawable.shape_efefef_15)
                }
            }
        })



        view.findViewById<TextView>(R.id.tvCanl).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                dialog.dismiss()
            }
        })

        // The highlighted style is only visual, so an input made only of spaces passes the length
        // check above but is rejected here after trimming.
        view.findViewById<TextView>(R.id.tvOk).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val edtNameSTR = edtName.getText().toString()
                if(TextUtils.isEmpty(edtNameSTR.trim())){
                    ToastUtils.showShort("请输入名称")
                    return
                }
                setPhotosCateName(edtName.getText().toString().trim(),data)
                dialog.dismiss()
            }
        })
        val tvTitleP = view.findViewById<TextView>(R.id.tvTitlePN)

        tvTitleP.setText(title)

        dialog.show()

    }

    /**
     * Sends the trimmed name using the same loading, retry and error handling as deleteAlbum(). On
     * status 1 it changes the bound item's name in place and redraws the list without fetching it
     * again.
     */
    private fun setPhotosCateName(edtNameSTR: String, data: PhotosListBean.Data) {
        //修改相册名称
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager().createRepository(CommonRepository::class.java)
                .setPhotosCateName(data.id,edtNameSTR,"")
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(Consumer<Disposable> { showLoading() }).subscribeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally (Action{
                    hideLoading()
                } )
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()){
                    override fun onNext(response: CurJson) {
                        ToastUtils.showShort(response.info)
                        if(response.status==1){
                            data.name=edtNameSTR
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * Load-more is turned off while page 1 is fetched again, so a scroll to the end cannot append
     * to the list while it is being replaced.
     */
    override fun onRefresh() {
        mAdapter!!.setEnableLoadMore(false)
        page=1
        photosList()
    }

    /**
     * Fetches the page held in page. A status other than 1 or an error during load-more calls
     * onLoadMoreFailed(); during a refresh it leaves the current list as it is.
     */
    private fun photosList() {

        // Stops the pull-to-refresh spinner straight away; from here on the loading dialog shows
        // progress.
        sl.setRefreshing(false)

        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .photosList(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(Consumer<Disposable> { showLoading() }).subscribeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally (Action{
                    hideLoading()
                } )
                .subscribe(object : ErrorHandleSubscriber<PhotosListBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()){
                    override fun onNext(response: PhotosListBean) {
                        if(response.status==1){

                            // pageSize comes back with the response; any page shorter than it is
                            // taken as the last one.
                            val pages = response.page
                            val pageSize = pages.pageSize

                            val list = response.list
                            // Append path: the flag is cleared first so that a later refresh
                            // response is not treated as an append.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter!!.loadMoreComplete()
                                if (list.size <= 0) {
                                    //到最后一页
                                    mAdapter!!.loadMoreEnd()
                                }else{
                                    mAdapter!!.loadMoreComplete()
                                    mAdapter!!.addData(list)
                                    // Example: with pageSize 10, a page of 4 items is appended and
                                    // load-more is ended; a page of exactly 10 keeps it open for
                                    // another request.
                                    if (list.size < pageSize) mAdapter!!.loadMoreEnd()
                                }
                            } else {

                                // Replace path: an empty first page gives an empty list and ends
                                // load-more at once.
                                if (list.size > 0) {
                                    mAdapter!!.setNewData(list)
                                    if (list.size < pageSize) mAdapter!!.loadMoreEnd()
                                }else{
                                    mAdapter!!.setNewData(ArrayList())
                                    mAdapter!!.loadMoreEnd()
                                }
                                // Puts the create tile first after every replace, so a user with 3
                                // albums sees 4 cells and a user with none still sees the create
                                // tile.
                                mAdapter!!.addData(0,PhotosListBean.Data(""))
                            }

                        } else if (isOnLoadMore) {
                            onLoadMoreFailed()
                        }
                    }

                    // The base subscriber handles the error first; a failed load-more then rolls
                    // back its page step.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (isOnLoadMore) onLoadMoreFailed()
                    }
                })
    }

    /**
     * Undoes the page++ from the load-more handler, so the next attempt asks for the same page
     * again, and shows the adapter's retry footer.
     */
    private fun onLoadMoreFailed() {
        isOnLoadMore = false
        page--
        mAdapter!!.loadMoreFail()
    }



    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_album;
    }

    /**
     * Shows the shared loading dialog, and any exception it throws is printed and ignored so the
     * request still goes ahead.
     */
    override fun showLoading() {
        try {
            LoadingDialog.getInstance().setDialog1(this,"");
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun onClick(v: View?) {
        when(v!!.id){

            R.id.tvAdd->{
                //新建相册
                startActivity(Intent(this,CreateAlbumActivity::class.java))
            }
        }
    }

    /**
     * True only between a load-more trigger and the handling of its response or failure;
     * photosList() reads it to choose between appending and replacing.
     */
    internal var isOnLoadMore = false

}
