/*
 * Shows one verification record passed in from the scan screen and lets the user confirm it.
 * initData reads a ScanCodeModel.DataBean from the "detail" extra, fills the views, and uses
 * verification_status to choose the state label, its color and whether the button works. Pressing
 * the button sends the displayed code to the server in confirmVerification, and success opens
 * VerificationSuccessActivity. This screen stays open until a "FINISH_ACTIVITY" EventBus event
 * closes it.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.ScanCodeModel
import com.melnolio.www.mvp.model.entity.CurJson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_tuoke_verification.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TuokeVerificationActivity : MyBaseActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        title = "拓客核销"
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).init()
        // Casts the extra without checking it, so the activity must be started with a DataBean
        // under "detail".
        val bean: ScanCodeModel.DataBean =
            intent.getSerializableExtra("detail") as ScanCodeModel.DataBean
        tvName.text = bean.name
        tvTitle.text = bean.title
        tvPrice.text = bean.price
        tvTime.text = bean.create_time
        tvEndTime.text = bean.end_time
        tvCode.text = bean.verification_code
        // Status 0 leaves the button enabled, while 1 (already verified) and 2 (expired) disable
        // it and grey it out; any other value matches no branch, so the button keeps its layout
        // defaults.
        when (bean.verification_status) {
            0 -> {//未核销
                tvState.text = "未核销"
                tvButton.text = "该核销码已过期"
                tvButton.isEnabled = true
                tvButton.text = "确定核销"
                tvState.setTextColor(Color.parseColor("#FF1212"))
            }
            1 -> {//已核销
                tvState.text = "已核销"
                tvButton.isEnabled = false
                tvButton.text = "已核销，无需重复核销"
                tvButton.setBackgroundResource(R.drawable.shape_bbbbbb_90)
                tvState.setTextColor(Color.parseColor("#11BC0D"))
            }
            2 -> {//已过期
                tvState.text = "已过期"
                tvState.setTextColor(Color.parseColor("#AAAAAA"))
                tvButton.setBackgroundResource(R.drawable.shape_bbbbbb_90)
                tvButton.text = "该核销码已过期"
                tvButton.isEnabled = false
            }
        }
        // Loads the avatar center-cropped into ivHead, with a placeholder shown while it loads.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .imageLoader()
            .loadImage(
                mContext,
                ImageConfigImpl
                    .builder()
                    .url(bean.avatar)
                    .isCenterCrop(true)
                    .placeholder(R.drawable.loading_square)
                    .imageView(ivHead)
                    .build()
            )
        // Sends the code as it is displayed in tvCode, which was filled from
        // bean.verification_code above.
        tvButton.setOnClickListener { confirmVerification(tvCode.text.toString()) }
    }

    /**
     * Lets another screen close this one by posting this action; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBus(event: BaseEvent) {
        if (event.action == "FINISH_ACTIVITY") {
            finish()
        }
    }

    private fun confirmVerification(trim: String) {
        // The later subscribeOn(mainThread) makes doOnSubscribe show the loading view on the main
        // thread, while the request itself runs on io.
        val observable: Observable<CurJson> = ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager().createRepository(CommonRepository::class.java)
            .confirmVerification(trim)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Because it sits in doFinally, loading is hidden after success, error or
                // disposal.
                if (srl != null) {
                    srl.isRefreshing = false
                }
                hideLoading()
            }
        val handler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext)
            .rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<CurJson>(handler) {
            override fun onNext(response: CurJson) {
                // Only status 1 counts as success; otherwise the server's info message is shown
                // and the screen stays as it is.
                if (response.status == 1) {
                    startActivity(
                        Intent(
                            this@TuokeVerificationActivity,
                            VerificationSuccessActivity::class.java
                        )
                    )
                } else {
                    ToastUtils.showShort(response.info)
                }
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_tuoke_verification
    }


}
