/*
 * Shows the user's articles, fetched with the "ustoken" token from SPUtils, in a list where they
 * can delete articles in bulk or reorder them by dragging. initData wires every header and footer
 * button to onClick, builds the draggable adapter, then loads the list. In manage mode, driven by
 * isManage, each row shows a select icon, and row clicks flip the article's choice flag and keep
 * selectNum and the delete label in step. Sort mode, entered from tvTip, turns dragging on, and
 * tvSure sends the whole id order. Both actions go through saveArticleSort, which on success asks
 * the card page to refresh and then reloads (sort) or closes (delete).
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.RoundedCornersTransformation
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.ArticleBean
import com.melnolio.www.mvp.model.entity.CurJson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyArticleActivity : MyBaseActivity(), View.OnClickListener {
    lateinit var mAdapter: BaseItemDraggableAdapter<ArticleBean.Data, BaseViewHolder>
    /**
     * Read by convert to show or hide each row's select icon, so every change must be followed by
     * notifyDataSetChanged.
     */
    var isManage = false
    /**
     * Reflects the choose-all icon state. Row clicks never change it, so it can drift from the
     * real selection.
     */
    var isChooseAll = false
    /**
     * Number of articles whose choice flag is set. Row clicks, choose-all and leaving manage mode
     * each update it so it matches the flags and the delete label.
     */
    var selectNum = 0
    /**
     * Created in initRvAdapter. The !! uses in onClick rely on that having run first.
     */
    var mItemTouchHelper: ItemTouchHelper? = null

    /**
     * Returns the layout resource id for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_article
    }

    /**
     * initRvAdapter must run before initMyArticle, because onNext writes into the lateinit
     * mAdapter and would throw if it were still unset.
     */
    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar))
            .init()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvManage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTip).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSure).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAdd).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
        findViewById<TextView>(R.id.tvChooseAll).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivChooseAll).setOnClickListener(this)
        initRvAdapter()
        initMyArticle()
    }

    /**
     * Runs on the main thread when a REFRESH_ARTICLE event arrives: it passes the refresh on to
     * the card page and reloads this list. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: BaseEvent) {
        if ("REFRESH_ARTICLE" == event.action) {
            EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
            initMyArticle()
        }
    }

    /**
     * Loads the article list for the stored token and switches between the empty view and the
     * list.
     */
    fun initMyArticle() {
        val ustoken = SPUtils.getInstance().getString("ustoken")
        // The first subscribeOn puts the request on the io scheduler. The later one makes
        // doOnSubscribe's showLoading run on the main thread. Failed requests are retried with a
        // delay, using the limits in Constant, before the error handler gets them.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .recommendArticle(ustoken)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable ->
                showLoading()
            } //显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .subscribe(object :
                ErrorHandleSubscriber<ArticleBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(response: ArticleBean) {
                    // A status of 1 means success. Any other status only shows the server's info
                    // text and leaves the current views as they were.
                    if (response.status == 1) {
                        // With no articles, the sort tip bar is hidden too, since there is nothing
                        // to reorder.
                        if (response.data.size == 0) {
                            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rlTip).visibility = View.GONE
                        } else {
                            findViewById<RelativeLayout>(R.id.rlTip).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                            // Replaces the whole adapter list. Each row's choice flag comes from
                            // the returned beans, not from earlier selections.
                            mAdapter.setNewData(response.data)
                        }
                    } else {
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }

    /**
     * Sets up the list, the row binding, the selection click and the drag helper, with dragging
     * left off.
     */
    private fun initRvAdapter() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        val mData: MutableList<ArticleBean.Data> = ArrayList<ArticleBean.Data>()
        mAdapter = object : BaseItemDraggableAdapter<ArticleBean.Data, BaseViewHolder>(
            R.layout.item_my_article,
            mData
        ) {
            // Called for each visible row. Both the select icon and its image are set here, so a
            // full notify repaints every row after a mode or selection change.
            override fun convert(helper: BaseViewHolder, item: ArticleBean.Data) {
                val tvTitle = helper.getView<TextView>(R.id.tvTitle)
                val tvDescription = helper.getView<TextView>(R.id.tvDescription)
                val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
                // Registers child clicks on the move, choose and image views so the adapter
                // reports them apart from whole-row clicks.
                helper.addOnClickListener(R.id.ivMove)
                helper.addOnClickListener(R.id.ivChoose)
                helper.addOnClickListener(R.id.image)
                tvTitle.text = item.title
                tvDescription.text = item.create_time
                if (isManage) {
                    ivSelect.visibility = View.VISIBLE
                } else {
                    ivSelect.visibility = View.GONE
                }
                if (item.isChoose()) {
                    helper.setImageResource(R.id.ivSelect, R.drawable.ic_material_choose)
                } else {
                    helper.setImageResource(R.id.ivSelect, R.drawable.ic_material_unchoose)
                }
                // Crops the cover to fill the view, then rounds all four corners with a 6dp radius
                // in pixels. The placeholder shows while loading.
                Glide.with(mContext).load(item.img)
                    .apply(
                        RequestOptions()
                            .transforms(
                                CenterCrop(), RoundedCornersTransformation(
                                    DpUtils.convertDpToPixel(6f, mContext)
                                        .toInt(), 0, RoundedCornersTransformation.CornerType.ALL
                                )
                            )
                            .placeholder(R.drawable.image_empty00)
                    )
                    .into(helper.getView<ImageView>(R.id.ivImage))
            }
        }

        // 仅在管理模式下切换选中状态
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val bean: ArticleBean.Data = mAdapter.data.get(i)
            // Outside manage mode, a row click does nothing.
            if (!isManage) {
                return@setOnItemClickListener
            }
            // Flips the flag and moves the counter the same way. For example, choosing two rows
            // gives 2, and unchoosing one gives 1.
            when (bean.isChoose()) {
                true -> {
                    bean.setChoose(false)
                    selectNum--
                }
                false -> {
                    selectNum++
                    bean.setChoose(true)
                }
            }
            // The delete label carries the count only when it is above zero, so 3 chosen reads
            // "删除（3）".
            if (selectNum == 0) {
                findViewById<TextView>(R.id.tvDelete).text = "删除"
            } else {
                findViewById<TextView>(R.id.tvDelete).text = "删除（$selectNum）"
            }
            mAdapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
        // The callback links ItemTouchHelper gestures to the adapter, so a drag moves items inside
        // mAdapter.data. That new order is what tvSure later sends.
        val callback = ItemDragAndSwipeCallback(mAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(findViewById(R.id.recyclerView))
        callback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        // Dragging starts off. Only tvTip, or leaving manage while sort mode is still open,
        // enables it again.
        mAdapter.disableDragItem()
        mAdapter.setOnItemDragListener(object : OnItemDragListener {
            // Filled from the adapter positions on each drag step but not read anywhere else.
            var formIndex = 0
            var toIndex = 0
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                sourcePos: Int,
                target: RecyclerView.ViewHolder?,
                targetPos: Int
            ) {
                toIndex = source!!.adapterPosition
                formIndex = target!!.adapterPosition
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
        })
    }

    /**
     * Sends every header and footer click to its action by view id.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tvAdd -> {
                ArticleActivity.startChooseArticleActivity(this, 1)
            }
            R.id.tvManage -> {
                // The current mode is read from the button's text rather than from isManage, so
                // the text must stay exactly "管理" outside manage mode.
                if ("管理" == findViewById<TextView>(R.id.tvManage).text.toString()) {
                    findViewById<TextView>(R.id.tvManage).setBackgroundResource(R.drawable.shape_efefef_15)
                    findViewById<TextView>(R.id.tvManage).setTextColor(
                        resources.getColor(
                            R.color.textFirst
                        )
                    )
                    findViewById<TextView>(R.id.tvManage).text = "取消"
                    isManage = true
                    findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlTip).visibility = View.GONE
                    // Dragging is turned off while choosing, so long presses cannot reorder rows
                    // mid-selection.
                    mAdapter.disableDragItem()
                } else {
                    findViewById<RelativeLayout>(R.id.rlTip).visibility = View.VISIBLE
                    // A visible tvSure means sort mode was open before managing, so dragging is
                    // turned back on.
                    if (findViewById<TextView>(R.id.tvSure).visibility == View.VISIBLE) {
                        mAdapter.enableDragItem(mItemTouchHelper!!, 0)
                    }
                    findViewById<TextView>(R.id.tvManage).setBackgroundResource(R.drawable.shape_fd7205_16dp)
                    findViewById<TextView>(R.id.tvManage).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    findViewById<TextView>(R.id.tvManage).text = "管理"
                    isManage = false
                    findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
                    selectNum = 0
                    isChooseAll = false
                    findViewById<ImageView>(R.id.ivChooseAll).setImageResource(R.drawable.sign_in_unselect)
                    // Leaving manage mode clears every choice, matching the reset counter and
                    // label.
                    for (i in mAdapter.data.indices) {
                        mAdapter.data[i].setChoose(false)
                    }
                    findViewById<TextView>(R.id.tvDelete).text = "删除"
                }
                mAdapter.notifyDataSetChanged()
            }
            // Toggles all rows at once. For example, with 5 articles selectNum becomes 5 and the
            // label reads "删除（5）". A second press clears them all back to 0.
            R.id.tvChooseAll, R.id.ivChooseAll -> {
                isChooseAll = !isChooseAll
                if (isChooseAll) {
                    findViewById<ImageView>(R.id.ivChooseAll).setImageResource(R.drawable.icon_xc_select)
                } else {
                    findViewById<ImageView>(R.id.ivChooseAll).setImageResource(R.drawable.sign_in_unselect)
                }
                for (i in mAdapter.data.indices) {
                    mAdapter.data[i].setChoose(isChooseAll)
                }
                selectNum = if (isChooseAll) {
                    mAdapter.data.size
                } else {
                    0
                }
                if (selectNum == 0) {
                    findViewById<TextView>(R.id.tvDelete).text = "删除"
                } else {
                    findViewById<TextView>(R.id.tvDelete).text = "删除（$selectNum）"
                }
                mAdapter.notifyDataSetChanged()
            }
            R.id.tvDelete -> {
                // Deleting with nothing chosen only shows a toast and sends nothing.
                if (selectNum == 0) {
                    ToastUtils.showShort("请先选择文章")
                    return
                }
                // 提交未选中的文章，即删除后保留的列表
                val ids = StringBuffer()
                // For rows A, B, C with B chosen, ids becomes "A,C," with a trailing comma.
                for (i in mAdapter.data.indices) {
                    if (!mAdapter.data[i].isChoose()) {
                        ids.append(mAdapter.data[i].id).append(",")
                    }
                }
                // Only the confirm button sends the request. Cancel just closes the dialog.
                val dialog = MaterialDialog(this)
                    .title(text = "提示")
                    .message(text = "请确认是否删除，不可恢复哦")
                    .positiveButton(text = "确定", click = {
                        saveArticleSort(ids.toString(), "del")

                    })
                    .negativeButton(text = "取消", click = { dialog ->
                    })
                dialog.show()
            }
            // Ends sort mode and saves the current order. Dragging is disabled first so the order
            // cannot change while it is collected.
            R.id.tvSure -> {
                mAdapter.disableDragItem()
                findViewById<ImageView>(R.id.ivTip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTip).text = "文章排序"
                findViewById<TextView>(R.id.tvSure).visibility = View.GONE
                val ids = StringBuffer()
                // The ids follow the adapter's current order after any drags, for example
                // "C,A,B,".
                for (i in mAdapter.data.indices) {
                    ids.append(mAdapter.data[i].id).append(",")
                }
                saveArticleSort(ids.toString(), "sort")
            }
            // Enters sort mode: rows become draggable (long-press, as the tip says), and tvSure
            // appears to confirm.
            R.id.tvTip -> {
                mAdapter.enableDragItem(mItemTouchHelper!!, 0)
                findViewById<ImageView>(R.id.ivTip).visibility = View.GONE
                findViewById<TextView>(R.id.tvTip).text = "长按文章可移动顺序"
                findViewById<TextView>(R.id.tvSure).visibility = View.VISIBLE
            }
            R.id.ivBack -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Both delete and sort send their id list through setBaseInfo. The type only decides what
     * happens after success.
     */
    private fun saveArticleSort(ids: String, type: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .setBaseInfo(ids)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable ->
                showLoading()
            } //显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .subscribe(object :
                ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(response: CurJson) {
                    if (response.status == 1) {
                        ToastUtils.showShort("操作成功")
                        //刷新名片首页
                        EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF", ""))
                        // After a sort the list is reloaded from the server; after a delete the
                        // screen closes instead.
                        if ("sort" == type) initMyArticle() else finish()
                    } else {
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }
}
