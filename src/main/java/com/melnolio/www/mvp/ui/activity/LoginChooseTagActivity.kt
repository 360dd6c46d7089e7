/*
 * Lets a user pick interest labels in three groups and submit them. initData sets up the list and
 * calls netData, which loads the groups and appends them to MyAdapter in the order 0, 1, 2. Taps
 * in the nested grid adapters flip ischoose on the same ListItemBean objects that
 * IndexsaveInterestLabel later reads, by group position, to build three comma-joined value
 * strings. Leaving through backBt or the hardware back key instead stores a chosen-label flag and
 * a seconds timestamp in SPUtils.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.IndexgetInterestLabelResponse
import com.melnolio.www.app.net.response.IndexsaveInterestLabelResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.luck.picture.lib.tools.ValueOf

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_login_choose_tag.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus

/**
 * 选择标签
 */
class LoginChooseTagActivity : MyBaseActivity() {

    /**
     * Holds the label groups. Its data positions 0 to 2 are the groups that IndexsaveInterestLabel
     * reads, so the order of the addData calls in netData matters.
     */
    var mMyAdapter: MyAdapter = MyAdapter()
    /**
     * Set only by the label-loading subscriber in netData, so that onDestroy can dispose a load
     * that has not finished.
     */
    private var mLabelDisposable: Disposable? = null
    companion object {

        /***************************************************************************************************
         * 对外提供一个外部调用的方法
         */
        fun startLoginChooseTagActivity(context: Context) {
            // Starts the screen with a plain Intent that carries no extras, using the caller's
            // context as it is.
            val intent = Intent(context, LoginChooseTagActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Makes the status bar transparent and uses viewBar as the spacer for its height.
        ImmersionBar.with(this).statusBarView(viewBar).barColor("#00000000").init() //沉浸式


        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mMyAdapter

        // Until this load returns, the adapter is empty, so a submit returns early without sending
        // anything.
        netData()
        // Skipping posts SHOW_NOTIFICATION on the EventBus, closes the screen and records that the
        // label screen was left.
        backBt.setOnClickListener {
            EventBus.getDefault().post(BaseEvent("SHOW_NOTIFICATION", ""))
            finish()
            // These writes come after finish(), which only schedules the close, so they still run.
            SPUtils.getInstance().put("IS_Choose_Label", 1)

            // Cuts the millisecond time to seconds by keeping the first 10 characters. This holds
            // while the millisecond value has 13 digits.
            val time = System.currentTimeMillis().toString()
            val timeNew = time.substring(0, 10)
            SPUtils.getInstance().put("IS_Choose_Label_TIME", ValueOf.toLong(timeNew))
        }
        // The event is posted right after the call, whether or not validation passed or the save
        // succeeded. The screen closes only when the server answers with status 1.
        sureBt.setOnClickListener {
            IndexsaveInterestLabel(true)
            EventBus.getDefault().post(BaseEvent("SHOW_NOTIFICATION", ""))
        }
    }

    /**
     * The hardware back key stores the same flag and seconds timestamp as backBt but posts no
     * SHOW_NOTIFICATION event. Returning super lets the default handling close the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK ->{
                SPUtils.getInstance().put("IS_Choose_Label", 1)

                val time = System.currentTimeMillis().toString()
                val timeNew = time.substring(0, 10)
                SPUtils.getInstance().put("IS_Choose_Label_TIME", ValueOf.toLong(timeNew))
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Collects the selected v values per group and saves them. With request false nothing is
     * collected, so all three strings stay empty and the method stops at the first check with a
     * toast.
     */
    fun IndexsaveInterestLabel(request: Boolean) {
        var value1 = StringBuffer()
        var value2 = StringBuffer()
        var value3 = StringBuffer()
        if (request) {
            var list1 = ArrayList<String>()
            var list2 = ArrayList<String>()
            var list3 = ArrayList<String>()

            // Groups past index 2 are ignored. A group's position, not its title, decides which
            // value string it feeds.
            for (i in mMyAdapter.data.indices) {
                val data = mMyAdapter.data.get(i)
                if( i == 0) { // 第一组
                    val listBean = data.list
                    for (i1 in listBean.indices) {
                        val bean = listBean.get(i1)
                        if (bean.ischoose == true) {
                            list1.add("${bean.v}")
                        }
                    }
                }
                if( i == 1) { // 第二组
                    val listBean = data.list
                    for (i1 in listBean.indices) {
                        val bean = listBean.get(i1)
                        if (bean.ischoose == true) {
                            list2.add("${bean.v}")
                        }
                    }
                }
                if( i == 2) { // 第三组
                    val listBean = data.list
                    for (i1 in listBean.indices) {
                        val bean = listBean.get(i1)
                        if (bean.ischoose == true) {
                            list3.add("${bean.v}")
                        }
                    }
                }
            }
            // Joins with a trailing comma, e.g. ["3","7"] gives "3,7,", which the trim below turns
            // into "3,7".
            for (i in list1.indices) {
                value1.append(list1.get(i))
                value1.append(",")
            }
            for (i in list2.indices) {
                value2.append(list2.get(i))
                value2.append(",")
            }
            for (i in list3.indices) {
                value3.append(list3.get(i))
                value3.append(",")
            }
            // The length check keeps an empty selection empty, so the validation below catches it.
            if (value1.length > 0) {
                try {
                    value1.deleteCharAt(value1.length - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (value2.length > 0) {
                try {
                    value2.deleteCharAt(value2.length - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (value3.length > 0) {
                try {
                    value3.deleteCharAt(value3.length - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Each group needs at least one pick, and the checks run in order, so only the first empty
        // group is reported. Indexing data throws if fewer groups are loaded; the catch then skips
        // the toast but the method still returns.
        if (StringUtils.isEmpty(value1.toString())) {
            try {
                ToastUtils.showShort("请选择" + mMyAdapter.data[0].title + "标签")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (StringUtils.isEmpty(value2.toString())) {
            try {
                ToastUtils.showShort("请选择" + mMyAdapter.data[1].title + "标签")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (StringUtils.isEmpty(value3.toString())) {
            try {
                ToastUtils.showShort("请选择" + mMyAdapter.data[2].title + "标签")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Upstream work runs on io, because the first subscribeOn wins. The second subscribeOn
        // puts doOnSubscribe, and so showLoading, on the main thread. RetryWithDelay resubscribes
        // on error up to the configured count, and doFinally hides the loader on success, error or
        // disposal.
        ArtUtils.obtainAppComponentFromContext(mContext)!!.repositoryManager().createRepository(CommonRepository::class.java)
            .IndexsaveInterestLabel(value1.toString(), value2.toString(), value3.toString())
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //停止刷新
            .subscribe(
                object : ErrorHandleSubscriber<IndexsaveInterestLabelResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext)!!.rxErrorHandler()
                ) {
                    // Status 1 means saved and closes the screen. Any other status shows the
                    // server's info and keeps the selections for another try.
                    override fun onNext(response: IndexsaveInterestLabelResponse) {
                        when (response.status) {
                            1 -> {
                                finish()
                            }
                            else -> {
                                ToastUtils.showShort(response.info)
                            }
                        }
                    }
                })
    }

    /**
     * Fetches the titles and three label groups, using the same threading and retry chain as
     * IndexsaveInterestLabel.
     */
    fun netData() {
        ArtUtils.obtainAppComponentFromContext(mContext)!!.repositoryManager().createRepository(CommonRepository::class.java)
            .IndexgetInterestLabel()
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable -> showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //停止刷新
            .subscribe(
                object : ErrorHandleSubscriber<IndexgetInterestLabelResponse>(
                    ArtUtils.obtainAppComponentFromContext(mContext)!!.rxErrorHandler()
                ) {
                    // Overrides the base subscriber's onSubscribe to keep the handle for
                    // onDestroy.
                    override fun onSubscribe(d: Disposable) {
                        mLabelDisposable = d
                    }

                    // Status 1 fills the headers and turns t1/t2/t3 and their lists into ListBean
                    // groups. Each item's v is converted to a string, and ischoose starts false.
                    override fun onNext(response: IndexgetInterestLabelResponse) {
                        when (response.status) {
                            1 -> {
                                titleTv.setText(printNoNull(response.title))
                                title_bottomTv.setText(printNoNull(response.title_bottom))
                                val bean1 = ListBean()
                                bean1.list = ArrayList()
                                bean1.title = response.t1
                                for (bean in response.t1_list) {
                                    val itemBean = ListBean.ListItemBean()
                                    itemBean.name = bean.n
                                    itemBean.v = bean.v.toString()
                                    bean1.list.add(itemBean)
                                }

                                val bean2 = ListBean()
                                bean2.list = ArrayList()
                                bean2.title = response.t2
                                for (bean in response.t2_list) {
                                    val itemBean = ListBean.ListItemBean()
                                    itemBean.name = bean.n
                                    itemBean.v = bean.v.toString()
                                    bean2.list.add(itemBean)
                                }

                                val bean3 = ListBean()
                                bean3.list = ArrayList()
                                bean3.title = response.t3
                                for (bean in response.t3_list) {
                                    val itemBean = ListBean.ListItemBean()
                                    itemBean.name = bean.n
                                    itemBean.v = bean.v.toString()
                                    bean3.list.add(itemBean)
                                }

                                // The groups are appended without clearing, so this order sets the
                                // positions 0, 1 and 2 that the save step relies on. A second
                                // successful load would add three more groups.
                                mMyAdapter.addData(bean1)
                                mMyAdapter.addData(bean2)
                                mMyAdapter.addData(bean3)

                            }
                            else -> {
                                ToastUtils.showShort(response.info)
                            }
                        }
                    }
                })
    }

    override fun onDestroy() {
        // Disposing stops an unfinished label request, so onNext does not touch the views of a
        // destroyed screen.
        mLabelDisposable?.dispose()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login_choose_tag
    }

    /**
     * One group: a title shown as its header and a list of selectable items.
     */
    class ListBean {

        var title: String = ""
        var list: ArrayList<ListItemBean> = ArrayList()

        /**
         * name is the text shown, v is the value sent on save, and ischoose is flipped by taps in
         * the grid.
         */
        class ListItemBean {
            var name = ""
            var v = ""
            var ischoose = false
        }

    }

    /**
     * Outer list with one row per group, each row holding its own four-column grid.
     */
    class MyAdapter : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_activity_login_choose_tag) {
        override fun convert(helper: BaseViewHolder, item: ListBean?) {
            helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, printNoNull(item?.title))
            val mRecyclerViewTwo = helper.getView<RecyclerView>(R.id.mRecyclerViewTwo)
            // A new layout manager and inner adapter are created on every bind. The inner adapter
            // wraps item.list itself, so taps change the same objects the save step reads.
            mRecyclerViewTwo.layoutManager = GridLayoutManager(mContext, 4)
            mRecyclerViewTwo.adapter = object  : BaseQuickAdapter<ListBean.ListItemBean, BaseViewHolder>(
                R.layout.item_activity_login_choose_tag_item,
                item?.list
            ) {
                override fun convert(helper: BaseViewHolder, item: ListBean.ListItemBean?) {
                    val titleTv = helper.getView<View>(R.id.titleTv)
                    val ltChooseIv = helper.getView<View>(R.id.ltChooseIv)
                    // A null item binds nothing, leaving the recycled cell's previous text and
                    // listener.
                    item?.let { item ->
                        ((titleTv as TextView).setText(printNoNull(item.name)))
                        if(item.ischoose)
                        {
                            ltChooseIv.visibility = View.VISIBLE
                            titleTv.setTextColor(Color.parseColor("#FD7205"))
                            titleTv.setBackgroundResource(R.drawable.shape_light_orange_6)
                        }
                        else
                        {
                            ltChooseIv.visibility = View.GONE
                            titleTv.setTextColor(Color.parseColor("#545669"))
                            titleTv.setBackgroundResource(R.drawable.shape_gray_f2f2_6dp)
                        }

                        // Flips the selection on the shared item and rebinds just that cell, so
                        // its icon, color and background match the new state.
                        titleTv.setOnClickListener{
                            item.ischoose = !item.ischoose
                            notifyItemChanged(helper.adapterPosition)
                        }
                    }
                }
            }
        }
    }
}
