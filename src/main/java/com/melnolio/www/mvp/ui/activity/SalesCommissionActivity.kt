/*
 * Shows a month's commission totals and a bar chart of commission per month, fetched from the
 * server for a chosen year-month. initData computes the current year-month string and requests it
 * at once. Pull-to-refresh repeats the request with the same string, and the time picker replaces
 * it first. commissionindex runs the request behind a loading dialog. On status 1 it fills the
 * amount labels, the date label and the chart; any other status only shows the server's info text.
 * NewDateByYM and selectedMillis are the state shared between the picker, the refresh handler and
 * the response handler.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.CommissionindexResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SalesCommissionPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_sales_commission2.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 佣金
 */
class SalesCommissionActivity : BaseActivity<SalesCommissionPresenter>(), IView {

    /**
     * Year-month string sent as the request parameter. It is set from the current time at start
     * and replaced on each picker selection, and refresh reuses whatever value it holds.
     */
    var NewDateByYM: String = ""
    /**
     * Drives the date label, which is written only in the success branch of the response. After a
     * failed request the label keeps showing the previously loaded month.
     */
    private var selectedMillis: Long = System.currentTimeMillis()
    /**
     * Last response with status 1; it starts as a default-constructed instance until the first
     * successful load.
     */
    var mCommissionindexResponse = CommissionindexResponse()
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sales_commission2
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Uses viewBar as the status-bar placeholder so content is laid out below an immersive
        // status bar.
        ImmersionBar.with(this).statusBarView(viewBar).init()
        setTitle(R.string.SalesCommissionTitle)


        // The first load covers the current month; the picker can later change it.
        NewDateByYM = ProjectDateUtils.getNewDateByYM(Date(System.currentTimeMillis()))

        commissionindex(NewDateByYM)

        //刷新
        SalesCommissionActivitySwipeRefreshLayout.setOnRefreshListener {
            // The swipe indicator is cleared at once because progress is shown by the loading
            // dialog from commissionindex.
            SalesCommissionActivitySwipeRefreshLayout.isRefreshing = false
            commissionindex(NewDateByYM)
        }

        //佣金记录
        SalesCommissionActivitycommissionrecordLL.setOnClickListener {
            startActivity(Intent(this, CommissionRecordActivity::class.java))
        }
        //未结佣金
        SalesCommissionActivityMoneyUnbookedTitle.setOnClickListener {
            // Both the unbooked title and its amount open the same screen.
            startActivity(Intent(this, SalesCommissionUnbookedActivity::class.java))
        }
        SalesCommissionActivityMoneyUnbookedTv.setOnClickListener {
            startActivity(Intent(this, SalesCommissionUnbookedActivity::class.java))
        }
        //时间选择
        SalesCommissionActivityDateTv.setOnClickListener {

            // Opens the picker positioned at the current time.
            val instance = Calendar.getInstance()
            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()
            // Calendar months are zero-based, so the month arguments 1 and 2 mean the second and
            // third months; these two calendars bound what the picker allows.
            startTime.set(2014, 1, 23)
            endTime.set(2027, 2, 28)

            // The boolean array given to setType enables only the year and month wheels. A
            // selection stores both the formatted year-month and the raw millis before fetching,
            // so the label and the request refer to the same choice.
            val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                run {
                    NewDateByYM = ProjectDateUtils.getNewDateByYM(date)
                    selectedMillis = date.time

                    commissionindex(NewDateByYM)

                }
            }).setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("选择时间")
                    .setTitleColor(ContextCompat.getColor(this, R.color.textFour))
                    .setDividerColor(ContextCompat.getColor(this, R.color.lineSecond))
                    .setTextColorCenter(ContextCompat.getColor(this, R.color.textFirst))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                    .setBgColor(ContextCompat.getColor(this, R.color.white))
                    .setSubmitColor(ContextCompat.getColor(this, R.color.textSeven))
                    .setCancelColor(ContextCompat.getColor(this, R.color.textSeven))
                    .setDate(instance)
                    .setRangDate(startTime, endTime)

                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(true)
                    .build()


            // isDialog(true) makes the picker build a dialog, which is adjusted after show is
            // called.
            pvTime.show()


            // The dialog may be null, so the layout changes below run only when it exists.
            var mDialog = pvTime.dialog

            mDialog?.run {
                // Gives the picker container full width with zero side margins, anchored at the
                // bottom, so it looks like a bottom sheet.
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                pvTime.dialogContainerLayout.layoutParams = params

                val dialogWindow = mDialog?.window
                if (dialogWindow != null) {
                    // The window slides in, sits at the bottom, and dims the screen behind it only
                    // lightly (0.1).
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                    dialogWindow.setGravity(Gravity.BOTTOM)
                    dialogWindow.setDimAmount(0.1f)
                }
            }

        }


    }


    override fun obtainPresenter(): SalesCommissionPresenter {
        // The presenter is created from the application component taken from this activity's
        // context.
        return SalesCommissionPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {
        // Called from doOnSubscribe in commissionindex, so the dialog appears when a request
        // starts.
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        // Called from doFinally, so the dialog closes after success, error or disposal.
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }


    /**
     * Fetches the summary for the year-month string dat and updates the views. A repository is
     * obtained from the app component on every call.
     */
    fun commissionindex(dat: String) {
        val model = ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)

        // The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main thread.
        // retryWhen sits upstream of doOnSubscribe, so retries resubscribe only the request and do
        // not show the dialog again. observeOn(main) lets onNext touch views.
        val observable = model.commissionindex(dat)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)
                )
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
        // Errors, including those left after the retries run out, go to the app's RxErrorHandler
        // through ErrorHandleSubscriber.
        val rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()

        observable.subscribe(object : ErrorHandleSubscriber<CommissionindexResponse>(rxErrorHandler) {

            override fun onNext(response: CommissionindexResponse) {
                // Status 1 is success. Any other status only toasts response.info and leaves the
                // labels and chart as they were.
                when (response.status) {
                    1 -> {

                        mCommissionindexResponse = response

                        SalesCommissionActivityMoneyContentTv.text = printNoNull(mCommissionindexResponse.data.commission).toString()

                        SalesCommissionActivityMoneyUnbookedTv.text = printNoNull(mCommissionindexResponse.data.unbooked).toString()

                        SalesCommissionActivityMoneyToalTv.text = printNoNull(mCommissionindexResponse.data.all_commission).toString()

                        // Formats selectedMillis rather than the response, so the label follows
                        // the picker's choice.
                        SalesCommissionActivityDateTv.text = ProjectDateUtils.getDateType0Str(selectedMillis).toString()


                        // A failure while building the chart is printed and swallowed, so the
                        // amount labels set above stay updated.
                        try {
                            setBarChart(mCommissionindexResponse.data.month_commission)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }
                    else -> {
                        ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                    }
                }

            }
        })


    }


    /**
     * Draws one bar per entry in datas, placed at x = index and labelled with its month. Both
     * y-axes run from 0 to the largest commission plus 20. For example, commissions 35.5, 120 and
     * 80 give bars at x 0, 1 and 2 and an axis maximum of 140. An empty list gives no bars and a
     * 0–20 axis.
     */
    private fun setBarChart(datas: List<CommissionindexResponse.DataBean.MonthCommissionBean>) {

        // Starting at 0 means negative commissions never lower the maximum.
        var maxCommission = 0.0
        datas.forEach { bean: CommissionindexResponse.DataBean.MonthCommissionBean ->
            if (bean.commission > maxCommission) {
                maxCommission = bean.commission
            }
        }

        //控制柱状图的显示
        val summary = arrayOfNulls<String>(datas.size)
        val entries = ArrayList<BarEntry>()
        SalesCommissionActivityBarChart.setDrawGridBackground(false)
        SalesCommissionActivityBarChart.setDrawBorders(false)
        //初始化坐标轴标签
        for (i in summary.indices) {
            // summary[i] lines up with the bar at x = i, which is how IndexAxisValueFormatter
            // turns x values into month labels.
            summary[i] = ((datas[i].month.toString()) + "月")
        }
        LogUtils.e("data:$summary")

        val entries1 = ArrayList<BarEntry>()
        for (i in datas.indices) {
            // The drawable is attached to each entry and drawn on the bar because
            // setDrawIcons(true) is set below.
            val entry = BarEntry(i.toFloat(), (datas[i].commission.toFloat()), resources.getDrawable(R.drawable.ic_bar_chart_point))
            entries.add(entry)
        }


        //y轴的数据集合
        val barDataSet = BarDataSet(entries, "数据")
        barDataSet.valueTextSize = 15f
        // Bar values are drawn as text in this fixed orange.
        barDataSet.valueTextColor = Color.parseColor("#FD7205")
        barDataSet.setDrawIcons(true)
        barDataSet.setDrawValues(true)
        val barData = BarData(barDataSet)

        //标签位置
        SalesCommissionActivityBarChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        //设置标签文字
        SalesCommissionActivityBarChart.xAxis.valueFormatter = object : IndexAxisValueFormatter(summary) {}
        //隐藏x轴网格线
        SalesCommissionActivityBarChart.xAxis.setDrawGridLines(false)
        //设置x轴显示个数
        SalesCommissionActivityBarChart.xAxis.labelCount = summary.size
        //避免缩放的时出现重复
        SalesCommissionActivityBarChart.xAxis.granularity = 1f
        //隐藏左边y轴网格线
        SalesCommissionActivityBarChart.axisLeft.setDrawGridLines(false)
        //隐藏左边y轴轴线
        SalesCommissionActivityBarChart.axisLeft.setDrawAxisLine(false)
        //隐藏左边y轴线
        SalesCommissionActivityBarChart.axisLeft.isEnabled = false
        //隐藏右边y轴网格线
        SalesCommissionActivityBarChart.axisRight.setDrawGridLines(false)
        //隐藏右边y轴线
        SalesCommissionActivityBarChart.axisRight.isEnabled = false
        //禁止拖动
        SalesCommissionActivityBarChart.isDragEnabled = false
        //是否可以缩放 x和y轴, 默认是true
        SalesCommissionActivityBarChart.setScaleEnabled(false)
        // An empty description text keeps the chart's default description label from appearing.
        SalesCommissionActivityBarChart.description.text = ""
        //不显示图例
        SalesCommissionActivityBarChart.legend.isEnabled = false
        // The bars animate along x for 1000 ms each time a response is drawn.
        SalesCommissionActivityBarChart.animateX(1000)
        //设置底部额外偏移量
        SalesCommissionActivityBarChart.setExtraBottomOffset(20f)
        // Data is attached before the axis limits are set; notifyDataSetChanged at the end
        // recomputes the chart with those limits.
        SalesCommissionActivityBarChart.data = barData
        //不强制从0开始
        SalesCommissionActivityBarChart.axisLeft.setStartAtZero(false)
        SalesCommissionActivityBarChart.axisRight.setStartAtZero(false)


        // An explicit minimum fixes the bottom of the axis at 0, whatever setStartAtZero was given
        // above.
        SalesCommissionActivityBarChart.axisLeft.axisMinimum = 0f

        // 20 units of headroom above the tallest bar leave room for the value text and icon.
        SalesCommissionActivityBarChart.axisLeft.axisMaximum = ((maxCommission + 20.toFloat()).toFloat())


        SalesCommissionActivityBarChart.axisRight.axisMinimum = 0f

        // The hidden right axis gets the same range as the left one, so both describe the same
        // scale.
        SalesCommissionActivityBarChart.axisRight.axisMaximum = ((maxCommission + 20.toFloat()).toFloat())
        // Recalculates the chart after the data and axis changes so the new values are drawn.
        SalesCommissionActivityBarChart.notifyDataSetChanged()

    }


    companion object {
        @JvmStatic
        fun startSalesCommissionActivity(mContext: Context) {
            val intent = Intent(mContext, SalesCommissionActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
