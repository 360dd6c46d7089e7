/*
 * Lists materials in a RecyclerView with pull-to-refresh and load-more, in one of two modes chosen
 * by an intent flag. In choose mode, a confirm button posts the selected item over EventBus and
 * closes the screen. In browse mode, a toolbar image opens the build screen. Each onResume calls
 * onRefresh, which resets the page to 1 before calling netWork. Load-more increments the page
 * first, so the page number always reflects the page being requested. enableswipeLayout and
 * disenableswipeLayout are a pair: the first locks the swipe gesture and shows the loading dialog,
 * and the second undoes both.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.net.response.MaterialIndexResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent
import com.melnolio.www.mvp.model.entity.DynamicmaterialResponse
import com.melnolio.www.mvp.presenter.DynamicPresenter
import com.melnolio.www.mvp.ui.adapter.DynamicListAdapter

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

import org.greenrobot.eventbus.EventBus

class DynamicMaterialActivity : BaseActivity<DynamicPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set to true by onLoadMoreRequested just before the next page is requested.
     */
    internal var isOnLoadMore = false

    private var mDynamicListAdapter: DynamicListAdapter? = null

    /**
     * Guards the divider setup in initData so the RecyclerView gets only one DividerDecoration. A
     * second decoration would draw doubled lines.
     */
    var isAddItem: Boolean = false
    lateinit var handler: Handler
    /**
     * One-based page number. After a refresh it is 1, and two load-more calls then make it 3.
     */
    var curParge = 1
    var item_id = ""
    var isChoose = false
    var PARGE_MAX_ROW = 10

    var noDataView: View? = null




    override fun initData(savedInstanceState: Bundle?) {
        // Created on the main thread in initData, so it is bound to the main looper. Being
        // lateinit, it must not be used before initData runs.
        handler = Handler()
        setTitle(R.string.DynamicTitle)
        ImmersionBar.with(this)
            .statusBarView(findViewById<View>(R.id.viewBar)) //解决状态栏和布局重叠问题
            .init() //必须调用方可沉浸式
        // The toolbar title view comes from the picture library's resource ids and is made bold
        // here.
        val tv_daibanshiyi = findViewById<TextView>(com.luck.picture.lib.R.id.toolbar_title)
        //设置字体
        tv_daibanshiyi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))


        // If the extra is missing, the value defaults to false, which selects browse mode.
        try {
            isChoose = intent.getBooleanExtra(DynamicMaterialActivity_KEY_ISCHOOSE, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isChoose) {
            findViewById<Button>(R.id.btnSure).visibility = View.VISIBLE
            // The confirm button is shown in choose mode but starts disabled.
            findViewById<Button>(R.id.btnSure).isEnabled = false
            findViewById<Button>(R.id.btnSure).setOnClickListener {

                // A tap with nothing selected does nothing and keeps the screen open.
                if (curChooseBean == null) {
                    return@setOnClickListener
                }
                //回传数据
                EventBus.getDefault().post(BaseEvent("POST_DYNAMIC_TASK", curChooseBean))
                EventBus.getDefault().postSticky(PublistTaskActivityChoosePublishTaskEvent())
                finish()

            }
        } else {
            // In browse mode the confirm button is removed from layout, and the right toolbar
            // image opens the build screen instead.
            findViewById<Button>(R.id.btnSure).visibility = View.GONE
            findViewById<ImageView>(R.id.imageRight).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imageRight).setImageResource(R.drawable.work_image12)
            findViewById<ImageView>(R.id.imageRight).setPadding(0, 0, 0, 0)
            findViewById<ImageView>(R.id.imageRight).setOnClickListener {
                DynamicBuildActivity.DynamicBuildActivityStart(this)
            }
        }

        noDataView = DataStatusViewUtils.getView(this, 3, "", null)
        // This activity is the refresh listener, so a pull calls onRefresh and reloads page 1.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.setOnRefreshListener(this)

        if (!isAddItem) {
            isAddItem = true
            //分割线
            val dividerDecoration = DividerDecoration(
                    ContextCompat.getColor(this@DynamicMaterialActivity, R.color.lineSecond),
                    DpUtils.convertDpToPixel(1f, this@DynamicMaterialActivity).toInt(),
                    DpUtils.convertDpToPixel(1f, this@DynamicMaterialActivity).toInt(),
                    DpUtils.convertDpToPixel(1f, this@DynamicMaterialActivity).toInt()
            )
            findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(dividerDecoration)
        }
        // Runs on every initData, unlike the divider, because setting a layout manager replaces
        // the old one instead of stacking.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)


    }

    /**
     * Runs after initData on first show and again whenever the user returns, so the list always
     * restarts from page 1.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic
    }

    /**
     * Unlike the detail pages, this screen creates a real presenter from the app component.
     */
    public override fun obtainPresenter(): DynamicPresenter {
        return DynamicPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        val what = message.what
    }

    /**
     * Showing the spinner while disabling the swipe stops a second pull from starting another load
     * while one is running. The loading dialog is shown as well.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    /**
     * Reverses enableswipeLayout. The calls are wrapped in try, so an exception thrown here is
     * only printed.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
            hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun LogE(message: String) {
        // Logs at error level under TAG. The empty-string prefix turns the message into a new
        // string before it is logged.
        LogUtils.e(TAG, "" + message)
    }


    override fun onRefresh() {
        curParge = 1
        netWork()
    }


    override fun onLoadMoreRequested() {
        //底部上拉加载更多
        isOnLoadMore = true
        LogUtils.e("loadMore")
        // Incremented before netWork, so the request asks for the next page, not the current one.
        curParge++
        netWork()
    }

    private fun netWork() {
    }

    /**
     * The item picked in choose mode. The confirm button sends it back, and null means no
     * selection yet.
     */
    var curChooseBean: DynamicmaterialResponse.DataBean.ListsBean? = null


    private fun netRet(response: MaterialIndexResponse) {
    }

    companion object {

        @JvmStatic
        fun startDynamicActivity(mContext: Context, isChoose: Boolean, item_id: String) {
            // Stores the mode flag and item_id under the keys declared in
            // DynamicMaterialActivityKt. initData reads back only the flag.
            val intent = Intent(mContext, DynamicMaterialActivity::class.java)
            intent.putExtra(DynamicMaterialActivity_KEY_ISCHOOSE, isChoose)
            intent.putExtra(DynamicMaterialActivity_KEY_ITEM_ID, item_id)
            mContext.startActivity(intent)
        }
    }

}
