/*
 * Shows a withdrawal confirmation screen. It reads ids, card_type and type from the launching
 * Intent, asks CommonRepository.withdrawConfirm for a SureOrderModel, and fills a list and summary
 * text views from the response. initData sets ids and type before initAdapter and withdrawConfirm
 * run, because both read them. Tapping submit passes the same three extras on to CheckTXActivity,
 * and a BaseEvent with action "FINISH_ACTIVITY" closes this screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.SureOrderModel
import com.ruffian.library.widget.RImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_sure_order.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SureOrderActivity : MyBaseActivity() {

    /**
     * ids and card_type start empty and are overwritten in initData. type defaults to 1, and the
     * adapter then hides the per-item quantity and income views.
     */
    var ids: String = ""
    var card_type: String = ""
    var type: Int = 1
    lateinit var mAdapter: BaseQuickAdapter<SureOrderModel.ListBean, BaseViewHolder>
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_sure_order


    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(viewBar).init()

        // Both extras are assigned to non-null String fields, so Kotlin checks them for null at
        // this point, and the launching Intent has to supply them.
        ids = intent.getStringExtra("ids")
        card_type = intent.getStringExtra("card_type")
        type = intent.getIntExtra("type", 1)
        // mAdapter is lateinit and onNext calls setNewData on it, so the adapter is built before
        // the request is started.
        initAdapter()
        withdrawConfirm()
        // The extras are forwarded unchanged. This screen stays open until a FINISH_ACTIVITY event
        // arrives.
        tvSubmit.setOnClickListener {
            startActivity(
                Intent(this, CheckTXActivity::class.java).putExtra("ids", ids).putExtra(
                    "type",
                    type
                ).putExtra("card_type", card_type)
            )

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBus(event: BaseEvent) {
        // Any other action is ignored.
        when (event.action) {
            "FINISH_ACTIVITY" -> {
                finish()
            }

            else -> {

            }
        }
    }

    private fun initAdapter() {
        rv.layoutManager = LinearLayoutManager(this)
        // The list starts empty. Rows appear only when onNext replaces it with the server list
        // through setNewData.
        val list = ArrayList<SureOrderModel.ListBean>()


        mAdapter = object :
            BaseQuickAdapter<SureOrderModel.ListBean, BaseViewHolder>(R.layout.item_sure_order,list){
            override fun convert(helper: BaseViewHolder, item: SureOrderModel.ListBean?) {
                val text = helper.getView<TextView>(R.id.text)
                val text1 = helper.getView<TextView>(R.id.text1)
                val tvBuyNum = helper.getView<TextView>(R.id . tvBuyNum)
                val tvAllIncom = helper.getView<TextView>(R.id . tvAllIncome)
                val ivImage = helper.getView<RImageView>(R.id.ivImage)
                // type is fixed for the life of the activity, so every row either hides all four
                // views or fills the count and income.
                if (type == 1) {
                    text.visibility = View.GONE
                    text1.visibility = View.GONE
                    tvBuyNum.visibility = View.GONE
                    tvAllIncom.visibility = View.GONE
                } else {
                    tvBuyNum.text = item!!.buy_num
                    tvAllIncom.text = "￥"+item.total_money
                }
                // item!! throws if the adapter is handed a null entry.
                helper.setText(R.id.tvName, item!!.title)
                helper.setText(R.id.tvPrice, "￥"+item.money)
                helper .setText(R.id.tvAccount,item.left_money)
                helper.setText(R.id.tvTotal,item.cost_money)
                // The same loading_square drawable is shown while the cover loads and if it fails.
                ArtUtils.obtainAppComponentFromContext(mContext).imageLoader()
                    .loadImage(
                        mContext, ImageConfigImpl
                            .builder()
                            .placeholder(R.drawable.loading_square)
                            .errorPic(R.drawable.loading_square)
                            .url(item.cover_img)
                            .imageView(ivImage)
                            .build()
                    )
            }

        }
        rv.adapter = mAdapter

    }


    private fun withdrawConfirm() {

        // The request runs on the io scheduler and is retried with the delay and count from
        // Constant. Loading is shown on subscribe and results arrive on the main thread. doFinally
        // hides the loading view after success, final error or disposal.
        ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
            .createRepository(CommonRepository::class.java).withdrawConfirm(ids, type)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            )
            .doOnSubscribe { disposable ->
                showLoading()
            }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }

            .subscribe(object :
                ErrorHandleSubscriber<SureOrderModel>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                override fun onNext(response: SureOrderModel) {
                    // Only status 1 updates the list and summary. Any other status shows the
                    // server's info text in a toast and leaves the screen as it was.
                    if (response.status == 1) {
                        mAdapter.setNewData(response.list)
                        tvTip.text = response.text1
                        tvTotalNum.text = response.total_number
                        // The "￥" prefix is added here and to the per-item money fields, so the
                        // server values come without a currency sign.
                        tvTotal.text = "￥"+response.total_money
                    } else {
                        ToastUtils.showShort("${response.info}")
                    }
                }
            })
    }


}
