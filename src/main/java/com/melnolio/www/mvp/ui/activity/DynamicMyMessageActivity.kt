/*
 * Shows a list of message entries for the user whose id is stored under "uid" in shared
 * preferences, fetched once when the screen is set up. initData builds the RecyclerView and its
 * adapter and then calls netData, which queries CommonRepository on an IO thread and hands the
 * result to the adapter on the main thread. The loading dialog is shown when the request is
 * subscribed and hidden however it ends, and a non-success status or an empty list switches the
 * screen to the no-data panel through setNoDataUI.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.decoration.DividerDecoration
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DpUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.DynamicnoReadResponse
import com.melnolio.www.mvp.presenter.DynamicPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_dynamic_my_message.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class DynamicMyMessageActivity : BaseActivity<DynamicPresenter>(), IView {

    /**
     * Assigned in initData before netData runs, so the network callback can rely on it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseQuickAdapter<DynamicnoReadResponse.DataBean.ListsBean, BaseViewHolder>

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

    /**
     * Left empty because no presenter exists for this screen to send messages.
     */
    override fun handleMessage(message: Message) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic_my_message
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("消息")
        activity_dynamic_my_messageRv.layoutManager = LinearLayoutManager(this)

        // Each row binds one ListsBean: the avatar from user_pic, center-cropped into a circle
        // with a placeholder while loading, plus user_name, time and str as text; a null item
        // throws on item!!.
        adapter = object : BaseQuickAdapter<DynamicnoReadResponse.DataBean.ListsBean, BaseViewHolder>(R.layout.item_dynamics_detail_activity_say) {
            override fun convert(helper: BaseViewHolder, item: DynamicnoReadResponse.DataBean.ListsBean?) {
                ArtUtils.obtainAppComponentFromContext(this@DynamicMyMessageActivity).imageLoader().loadImage(this@DynamicMyMessageActivity,
                        ImageConfigImpl.builder()
                                .url(item!!.user_pic)
                                .isCenterCrop(true)
                                .isCircle(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(helper.getView<ImageView>(R.id.item_dynamics_activity_iv))
                                .build())
                helper.setText(R.id.item_dynamics_activity_user_name, item.user_name)
                helper.setText(R.id.item_dynamics_activity_time, item.time)
                helper.setText(R.id.item_dynamics_activity_user_title, item.str)
            }
        }
        // A color, then three sizes each converted from 1dp to pixels for the current density and
        // truncated to Int; on a 3x-density screen each comes to 3 px.
        activity_dynamic_my_messageRv.addItemDecoration(DividerDecoration(ContextCompat.getColor(this, R.color.lineSecond),
                DpUtils.convertDpToPixel(1f, this).toInt(),
                DpUtils.convertDpToPixel(1f, this).toInt(),
                DpUtils.convertDpToPixel(1f, this).toInt()))
        // Shown by the adapter while it holds no rows, so the list area is not blank before data
        // arrives.
        adapter.setEmptyView(DataStatusViewUtils.getView(this, 3, "", null))
        activity_dynamic_my_messageRv.adapter = adapter

        netData()
    }

    /**
     * obtainPresenter returns null here, so the request is built directly from the app component's
     * repository manager and its rxErrorHandler.
     */
    private fun netData() {
        ArtUtils.obtainAppComponentFromContext(this).let {
            // The first subscribeOn in the chain decides where the request itself runs, so the
            // call goes out on IO; errors left after all retries go to the rxErrorHandler, not to
            // onNext.
            it.repositoryManager().createRepository(CommonRepository::class.java)
                    .DynamicnoRead("" + SPUtils.getInstance().getString("uid"))
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe {
                        // The subscribeOn(mainThread) that follows makes this callback run on the
                        // main thread, which the dialog needs.
                        showLoading()//显示进度条
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
                    .subscribe(object : ErrorHandleSubscriber<DynamicnoReadResponse>(it.rxErrorHandler()) {
                        // A status of 1 counts as success; any other value shows the server's info
                        // text as a toast and switches to the no-data panel.
                        override fun onNext(response: DynamicnoReadResponse) {
                            if (response.status == 1) {

                                // A null or empty list switches to the no-data panel; the list is
                                // still handed to the adapter on the next line.
                                if (response.data.lists == null || response.data.lists.size == 0) {
                                    setNoDataUI()
                                }

                                adapter.setNewData(response.data.lists)
                            } else {
                                ToastUtils.showShort(response.info)
                                setNoDataUI()
                            }
                        }
                    })
        }

    }

    /**
     * Makes nodataLL visible and hides the RecyclerView; nothing in this class switches them back,
     * so the list stays hidden for the rest of this screen's life.
     */
    fun setNoDataUI() {
        nodataLL.visibility = View.VISIBLE
        activity_dynamic_my_messageRv.visibility = View.GONE
        nodataLL.findViewById<TextView>(R.id.tv).setText("暂无数据")
    }

    override fun obtainPresenter(): DynamicPresenter? {
        return null
    }

}
