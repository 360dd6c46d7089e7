/*
 * Builds a form in which the user picks a carrier, a city, a number head, a number range, a
 * generation mode and a count, types a good number, and then submits the whole set. Every picker
 * first calls MapbeforeCityCollect with the current selections, caches the reply in
 * mMapbeforeCityCollectResponse, and only on status 1 runs a ChooseCallBack that builds a
 * single-wheel picker from one list in that reply. Earlier choices are sent with each later
 * request, so the click handlers enforce an order: carrier, then city, then head, then range.
 * Changing the carrier or the city wipes the later choices through clearNumberChoices. cjBt
 * validates everything and posts MaprecordCityCollectParam, and all requests are tracked in
 * mCompositeDisposable until onDestroy.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.net.response.MapbeforeCityCollectResponse
import com.melnolio.www.app.net.response.MaprecordCityCollectParamResponse
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_tccj.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class TccjActivity : MyBaseActivity() {
    /**
     * The selection fields hold the chosen values as strings, where an empty string means nothing
     * has been chosen yet. All seven are sent, in the same order, as parameters to both repository
     * calls.
     */
    var tccjisp = ""
    var tccjcity = ""
    var number_heard = ""
    var number_range = ""
    var tccjmode = ""
    /**
     * Not bound to the text box: it is copied from good_numberTv only at the start of each
     * request, so it can lag behind what the user has typed.
     */
    var good_number = ""
    var create_number = ""
    /**
     * Replaced by every reply that reaches onNext, whatever its status. The pickers index into
     * whichever reply is current when an item is confirmed.
     */
    var mMapbeforeCityCollectResponse = MapbeforeCityCollectResponse()
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_tccj
    override fun initData(savedInstanceState: Bundle?) {
        val mActivity = this
        ImmersionBar.with(mActivity).statusBarView(viewBar).barColor("#FD7205").init()
        leftIv.setOnClickListener { mActivity.finish() }
        lookSearchTv.setOnClickListener {
            // Passes the range label's current text and an empty list to the other screen, so the
            // label is sent even when no range has been picked.
            CjDtKZManageActivity.startCaiJiDtEndActivity(mContext, CjDtKZManageActivity.CJDT_MANAGE_TCCJ, number_range_tabTv.text.toString(), arrayListOf())
        }
        // Initial load with a no-op callback; it only fills the cache so that the carrier click
        // below has a list to check.
        MapbeforeCityCollect(object : ChooseCallBack {
            override fun getDataEnd() {

            }
        })
        chooseIpsLL.setOnClickListener {
            // Only the cached carrier list is checked here. If the first load returned none, the
            // picker does not open and the lists are requested again.
            if (mMapbeforeCityCollectResponse == null || mMapbeforeCityCollectResponse.isp_tab == null || mMapbeforeCityCollectResponse.isp_tab.size == 0) {
                MapbeforeCityCollect(null)
                ToastUtils.showShort("暂无数据")
                return@setOnClickListener
            }
            // Requests the lists again with the current selections and opens the picker only after
            // a status-1 reply, so the wheel shows the fresh isp_tab rather than the cached one.
            MapbeforeCityCollect(object : ChooseCallBack {
                override fun getDataEnd() {
                    val pvCustomOptions = OptionsPickerBuilder(mContext
                    ) { options1, _, _, _ ->
                        try {
                            ipsTv.text = printNoNull(mMapbeforeCityCollectResponse.isp_tab[options1])
                            tccjisp = printNoNull(mMapbeforeCityCollectResponse.isp_tab[options1])
                            // The head, range and count lists are fetched with the carrier as a
                            // parameter, so values picked under the previous carrier are dropped.
                            clearNumberChoices()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.setCancelText("取消") //取消按钮文字
                        .setSubmitText("确定") //确认按钮文字
                        .setContentTextSize(18) //滚轮文字大小
                        .setTitleSize(20) //标题文字大小
                        .setTitleText("选择运营商")
                        .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))
                        .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))
                        .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setSubmitColor(Color.parseColor("#fffd7205"))
                        .setCancelColor(Color.parseColor("#fffd7205")).build<String>()
                    // Passing only a first list makes the picker a single wheel, and
                    // setSelectOptions(0, 0, 0) starts it on the first entry.
                    pvCustomOptions.setNPicker(mMapbeforeCityCollectResponse.isp_tab, null, null)
                    pvCustomOptions.setSelectOptions(0, 0, 0)
                    pvCustomOptions.show()
                }
            })
        }
        // The number head list is requested with the carrier and city, so both must be set first;
        // the head is not cleared when only the mode changes.
        number_heard_tabLL.setOnClickListener {
            if (StringUtils.isEmpty(tccjisp)) {
                ToastUtils.showShort("请选择运营商")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(tccjcity)) {
                ToastUtils.showShort("请选择城市")
                return@setOnClickListener
            }
            MapbeforeCityCollect(object : ChooseCallBack {
                override fun getDataEnd() {
                    val pvCustomOptions = OptionsPickerBuilder(mContext
                    ) { options1, _, _, _ ->
                        try {
                            number_heard_tabTv.text = printNoNull(mMapbeforeCityCollectResponse.number_heard_tab[options1])
                            number_heard = printNoNull(mMapbeforeCityCollectResponse.number_heard_tab[options1])
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.setCancelText("取消") //取消按钮文字
                        .setSubmitText("确定") //确认按钮文字
                        .setContentTextSize(18) //滚轮文字大小
                        .setTitleSize(20) //标题文字大小
                        .setTitleText("选择号码头")
                        .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))
                        .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))
                        .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setSubmitColor(Color.parseColor("#fffd7205"))
                        .setCancelColor(Color.parseColor("#fffd7205")).build<String>()
                    pvCustomOptions.setNPicker(mMapbeforeCityCollectResponse.number_heard_tab, null, null)
                    pvCustomOptions.setSelectOptions(0, 0, 0)
                    pvCustomOptions.show()
                }
            })
        }
        // The count picker is the last step, so it requires every earlier choice plus non-empty
        // text in good_numberTv; that text is also sent with the reload below.
        create_number_tabLL.setOnClickListener {
            if (StringUtils.isEmpty(tccjisp)) {
                ToastUtils.showShort("请选择运营商")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(tccjcity)) {
                ToastUtils.showShort("请选择城市")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(number_heard)) {
                ToastUtils.showShort("请选择号码头")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(number_range)) {
                ToastUtils.showShort("请选择号码段")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(tccjmode)) {
                ToastUtils.showShort("请选择生成方式")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(good_numberTv.text.toString())) {
                ToastUtils.showShort("请输入靓号")
                return@setOnClickListener
            }
            MapbeforeCityCollect(object : ChooseCallBack {
                override fun getDataEnd() {
                    val pvCustomOptions = OptionsPickerBuilder(mContext
                    ) { options1, _, _, _ ->
                        try {
                            create_number_tabTv.text = printNoNull(mMapbeforeCityCollectResponse.create_number_tab[options1])
                            create_number = printNoNull(mMapbeforeCityCollectResponse.create_number_tab[options1])
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.setCancelText("取消") //取消按钮文字
                        .setSubmitText("确定") //确认按钮文字
                        .setContentTextSize(18) //滚轮文字大小
                        .setTitleSize(20) //标题文字大小
                        .setTitleText("选择生成数量")
                        .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))
                        .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))
                        .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setSubmitColor(Color.parseColor("#fffd7205"))
                        .setCancelColor(Color.parseColor("#fffd7205")).build<String>()
                    pvCustomOptions.setNPicker(mMapbeforeCityCollectResponse.create_number_tab, null, null)
                    pvCustomOptions.setSelectOptions(0, 0, 0)
                    pvCustomOptions.show()
                }
            })
        }
        // The range picker needs the head, because number_heard is one of the request parameters
        // that shape number_rang_tab.
        number_range_tabLL.setOnClickListener {
            if (StringUtils.isEmpty(tccjisp)) {
                ToastUtils.showShort("请选择运营商")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(tccjcity)) {
                ToastUtils.showShort("请选择城市")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(number_heard)) {
                ToastUtils.showShort("请选择号码头")
                return@setOnClickListener
            }
            MapbeforeCityCollect(object : ChooseCallBack {
                override fun getDataEnd() {
                    val pvCustomOptions = OptionsPickerBuilder(mContext
                    ) { options1, _, _, _ ->
                        try {
                            number_range_tabTv.text = printNoNull(mMapbeforeCityCollectResponse.number_rang_tab[options1])
                            number_range = printNoNull(mMapbeforeCityCollectResponse.number_rang_tab[options1])
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.setCancelText("取消") //取消按钮文字
                        .setSubmitText("确定") //确认按钮文字
                        .setContentTextSize(18) //滚轮文字大小
                        .setTitleSize(20) //标题文字大小
                        .setTitleText("选择号码段")
                        .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))
                        .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))
                        .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.white))
                        .setSubmitColor(Color.parseColor("#fffd7205"))
                        .setCancelColor(Color.parseColor("#fffd7205")).build<String>()
                    pvCustomOptions.setNPicker(mMapbeforeCityCollectResponse.number_rang_tab, null, null)
                    pvCustomOptions.setSelectOptions(0, 0, 0)
                    pvCustomOptions.show()
                }
            })
        }
        // City can only be chosen after a carrier; the dialog result arrives through the lambda
        // below.
        chooseCityLL.setOnClickListener {
            if (StringUtils.isEmpty(tccjisp)) {
                ToastUtils.showShort("请选择运营商")
                return@setOnClickListener
            }
            val mShowCityChooseDialog = ShowCityChooseDialog()
            mShowCityChooseDialog.isNeedQu = false
            mShowCityChooseDialog.show(this@TccjActivity.mActivity, Handler()) { value ->
                try {
                    // Joins the parts with dashes and then drops the trailing one, for example
                    // ["A", "B"] gives "A-B-" and then "A-B". An empty result makes
                    // deleteCharAt(-1) throw, the catch swallows it, and the old city stays.
                    val stringBuffer = StringBuffer()
                    for (i in value.indices) {
                        stringBuffer.append(value[i])
                        stringBuffer.append("-")
                    }
                    stringBuffer.deleteCharAt(stringBuffer.length - 1)
                    cityTv.text = stringBuffer.toString()
                    tccjcity = stringBuffer.toString()
                    // Picking a new city invalidates the head, range and count, just as a carrier
                    // change does.
                    clearNumberChoices()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The mode is stored as the string "1" or "2" and sent as tccjmode.
        youxuIv.setOnClickListener { chooseMode("1") }
        shuijiIv.setOnClickListener { chooseMode("2") }
        cjBt.setOnClickListener { MaprecordCityCollectParam() }
    }

    /**
     * Any value other than "1" marks the second icon as selected. The mode does not clear the
     * number choices, though it is sent with later list requests.
     */
    fun chooseMode(type: String) {
        tccjmode = type
        if ("1" == type) {
            youxuIv.setImageResource(R.drawable.ic_xuanze)
            shuijiIv.setImageResource(R.drawable.ic_weixuanze)
        } else {
            youxuIv.setImageResource(R.drawable.ic_weixuanze)
            shuijiIv.setImageResource(R.drawable.ic_xuanze)
        }
    }

    /**
     * Resets both the fields and their labels, so that the emptiness checks in the click handlers
     * and in MaprecordCityCollectParam see the reset.
     */
    private fun clearNumberChoices() {
        number_heard = ""
        number_range = ""
        create_number = ""
        number_heard_tabTv.text = ""
        number_range_tabTv.text = ""
        create_number_tabTv.text = ""
    }

    /**
     * Each request adds its Disposable in doOnSubscribe; clearing in onDestroy disposes any call
     * still in flight, so its onNext does not touch the views afterwards.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the screen with a plain intent and no extras, so every selection begins empty.
         */
        fun startTccjActivity(context: Context) {
            val intent = Intent(context, TccjActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Sends all current selections and the typed good number, retrying failures per Constant with
     * a delay between tries. The loading view is shown on subscribe and hidden in doFinally on
     * success, error or dispose. Errors go to the app's rxErrorHandler, so a failed call never
     * reaches onNext and never runs the callback. A null callback only refreshes the cache.
     */
    private fun MapbeforeCityCollect(mChooseCallBack: ChooseCallBack?) {
        // Reads the text box here so that each list request carries what is typed now.
        good_number = good_numberTv.text.toString()
        val mActivity = this
        val mObservable: Observable<MapbeforeCityCollectResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MapbeforeCityCollect(tccjisp, tccjcity, number_heard, number_range, tccjmode, good_number, create_number)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) // 遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable: Disposable? ->
                mActivity.showLoading() // 显示进度条
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .doOnSubscribe { mCompositeDisposable.add(it) }
        ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler().let {
            mObservable.subscribe(object : ErrorHandleSubscriber<MapbeforeCityCollectResponse>(it) {
                override fun onNext(mMapbeforeCityCollectResponse: MapbeforeCityCollectResponse) {
                    this@TccjActivity.mMapbeforeCityCollectResponse = mMapbeforeCityCollectResponse
                    // Only status 1 opens a picker; status 2 does nothing at all. Any other status
                    // shows the server's info text, or a fixed fallback message when that text is
                    // empty.
                    if (mMapbeforeCityCollectResponse.status == 1) {
                        mChooseCallBack?.getDataEnd()
                    } else if (mMapbeforeCityCollectResponse.status == 2) {
                    } else {
                        if (!StringUtils.isEmpty(mMapbeforeCityCollectResponse.info)) {
                            ToastUtils.showShort(mMapbeforeCityCollectResponse.info)
                        } else {
                            ToastUtils.showShort("数据错误")
                        }
                    }
                }
            })
        }
    }

    /**
     * Validates in form order and stops at the first missing value with its own prompt. The good
     * number is checked on the text box itself rather than on the field, which is only refreshed a
     * few lines below.
     */
    private fun MaprecordCityCollectParam() {
        if (StringUtils.isEmpty(tccjisp)) {
            ToastUtils.showShort("请选择运营商")
            return
        }
        if (StringUtils.isEmpty(tccjcity)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        if (StringUtils.isEmpty(number_heard)) {
            ToastUtils.showShort("请选择号码头")
            return
        }
        if (StringUtils.isEmpty(number_range)) {
            ToastUtils.showShort("请选择号码段")
            return
        }
        if (StringUtils.isEmpty(tccjmode)) {
            ToastUtils.showShort("请选择生成方式")
            return
        }
        if (StringUtils.isEmpty(good_numberTv.text.toString())) {
            ToastUtils.showShort("请输入靓号")
            return
        }
        if (StringUtils.isEmpty(create_number)) {
            ToastUtils.showShort("请输入生成数量")
            return
        }
        // Refreshed just before sending, because the field may still hold the text from the last
        // list request.
        good_number = good_numberTv.text.toString()
        val mActivity = this
        // Same pipeline as MapbeforeCityCollect: retry, loading view, disposal tracking and error
        // routing all work the same way.
        val mObservable: Observable<MaprecordCityCollectParamResponse> = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MaprecordCityCollectParam(tccjisp, tccjcity, number_heard, number_range, tccjmode, good_number, create_number)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)) // 遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { disposable: Disposable? ->
                mActivity.showLoading() // 显示进度条
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .doOnSubscribe { mCompositeDisposable.add(it) }
        ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler().let {
            mObservable.subscribe(object : ErrorHandleSubscriber<MaprecordCityCollectParamResponse>(it) {
                override fun onNext(mMaprecordCityCollectParamResponse: MaprecordCityCollectParamResponse) {
                    if (mMaprecordCityCollectParamResponse!!.status == 1) {
                        // On success the count from the reply is written into the lookSearchTv
                        // label, and a confirmation dialog is shown whose button only closes it.
                        lookSearchTv.text = "查看采集(" + mMaprecordCityCollectParamResponse.count + ")"
                        MaterialDialog(mContext).show {
                            title(text = "采集完成")
                            message(text = "号码已经采集完成，点击屏幕右上方的“查看采集”可以查看刚刚您采集的号码，并支持号码导出")
                            positiveButton(text = "知道了") { materialDialog: MaterialDialog -> }
                        }
                    } else {
                        // Any non-1 status shows info through printNoNull, which guards the toast
                        // against a null message.
                        ToastUtils.showShort(printNoNull(mMaprecordCityCollectParamResponse.info))
                    }
                }
            })
        }
    }

    /**
     * A one-shot hook that MapbeforeCityCollect runs only after a status-1 reply has been stored
     * in mMapbeforeCityCollectResponse.
     */
    interface ChooseCallBack {
        fun getDataEnd()
    }
}
