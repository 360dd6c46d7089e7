/*
 * Shows an invoice request screen: the user picks one billable item from a server-loaded list,
 * chooses email delivery (style 0) or postal delivery (style 1), fills the matching fields and
 * submits. initData wires the clicks and ends by calling net(), which fills mInvoicemanageResponse
 * and madapter. The bottom-sheet picker reuses madapter and sets each item's isIscheck flag.
 * Invoiceconfirm later reads those same flags to build the id list. The style field decides both
 * which input section refreshStyle shows and which fields Invoiceconfirm requires.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.net.response.InvoiceconfirmResponse
import com.melnolio.www.app.net.response.InvoicemanageResponse
import com.melnolio.www.app.utils.doubleFormat
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class InvoicemanageActivity : MyBaseActivity() {

    //    0:显示样式1(需邮箱) 1:显示样式2(需邮寄地址)
    var style = 0
    //    申请的项目数据
    var madapter = object : BaseQuickAdapter<InvoicemanageResponse.ListBean, BaseViewHolder>(R.layout.item_invoice_amage) {
        // Binds one row: name, subtitle and a checkbox icon drawn only from isIscheck, so the icon
        // changes only after the click listener flips the flag and calls notifyDataSetChanged.
        override fun convert(helper: BaseViewHolder, item: InvoicemanageResponse.ListBean) {
            helper.setText(R.id.titleTv, printNoNull(item.n))
            helper.setText(R.id.titleTv2,
                printNoNull(item.bt_str))
            val checkbox: ImageView = helper.getView(R.id.checkbox)
            if (item.isIscheck) {
                checkbox.setImageResource(R.drawable.ic_material_choose)
            } else {
                checkbox.setImageResource(R.drawable.ic_material_unchoose)
            }
        }
    }

    //    开发票项目列表
    var mInvoicemanageResponse: InvoicemanageResponse = InvoicemanageResponse()


    /**
     * Order matters: addFirstView is paired with removeFirstView in net's doFinally, and
     * refreshStyle runs before any click so the screen starts in style 0.
     */
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        ImmersionBar.with(this)
            .statusBarView(this.findViewById<View>(R.id.viewBar))
            .init()
        setTitle("发票管理")
        val rightTv: TextView = this.findViewById(R.id.rightTv)
        rightTv.setTextColor(Color.parseColor("#FD7205"))
        rightTv.text = "申请记录"
        refreshStyle()
        findViewById<View>(R.id.chooseStyle1Bt).setOnClickListener {
            style = 0
            refreshStyle()
        }
        findViewById<View>(R.id.chooseStyle2Bt).setOnClickListener {
            style = 1
            refreshStyle()
        }
        rightTv.setOnClickListener {
            InvoiceManageListActivity.startInvoiceManageListActivity(mContext)
        }
        findViewById<View>(R.id.chooseProLL).setOnClickListener {
            // The list stays null until net() gets a status "1" response, so the picker cannot
            // open before data arrives or after a failed load.
            if (mInvoicemanageResponse.list == null) {
                ToastUtils.showShort("获取数据失败")
                return@setOnClickListener
            }
            // Each tap builds a new dialog but attaches the same madapter, so a checked item stays
            // checked when the picker is reopened.
            val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_invoice_manage, null)
            val dialog = BottomSheetDialog(mContext)
            dialog.setContentView(dialogView)
            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerview)
            val goBt = dialogView.findViewById<TextView>(R.id.goBt)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.setHasFixedSize(true)
            goBt.text = "总价¥0确认开票"
            // This replaces the listener on the shared adapter each time the picker opens; it
            // refers to this dialog's goBt.
            madapter.setOnItemClickListener { adapter, view, position ->
                for (bean in madapter.data) {
                    bean.isIscheck = false
                }
                madapter.data[position].isIscheck = true
                var price = 0.0
                val chosenNames = StringBuffer()
                try {
                    for (bean in madapter.data) {
                        if (bean.isIscheck) {
                            price += bean.price.toDouble()
                            chosenNames.append(bean.n)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val realPrice = doubleFormat(price)
                goBt.text = "总价¥${realPrice}确认开票"
                // moneyTv and chooseProTv belong to the activity layout, not the dialog, so the
                // chosen item shows on the main form after the sheet closes.
                findViewById<TextView>(R.id.moneyTv).text = "¥$realPrice"
                findViewById<TextView>(R.id.chooseProTv).text = printNoNull(chosenNames.toString())
                // A full refresh is needed because the previously checked row's icon also has to
                // change.
                madapter.notifyDataSetChanged()
            }
            recyclerView.adapter = madapter
            // This dialog button only closes the sheet; submitting is done by the activity's own
            // goBt below, which shares the id but lives in a different view tree.
            goBt.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        // Validation and the request both happen in Invoiceconfirm.
        findViewById<View>(R.id.goBt).setOnClickListener {
            Invoiceconfirm()
        }
        //选择城市
        findViewById<View>(R.id.chooseCityLL).setOnClickListener {
            // Joins the chosen region names with "-", e.g. ["A","B","C"] becomes "A-B-C" after the
            // trailing dash is removed. A null list (via !!) or an empty one (deleteCharAt(-1))
            // throws, is caught, and leaves cityEt unchanged.
            ShowCityChooseDialog().show(mActivity, Handler(), object : ShowCityChooseDialog.CallBack {
                override fun chooseData(choosedDatas: List<String>?) {
                    try {
                        val sb = StringBuffer()
                        for (i in choosedDatas!!.indices) {
                            sb.append(choosedDatas[i])
                            sb.append("-")
                        }
                        sb.deleteCharAt(sb.length - 1)
                        val string = "$sb"
                        findViewById<TextView>(R.id.cityEt).text = string
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
        net()
    }


    /**
     * Loads the invoiceable items. The request runs on io; the later subscribeOn(mainThread) makes
     * showLoading run on the main thread, and results are observed on the main thread. Failures
     * are retried per the Constant settings before reaching the error handler.
     */
    fun net() {
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Invoicemanage()
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { // 显示进度条
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()) //请求完成后关闭进度条
            .doFinally {
                // doFinally runs after success, error or disposal, so the loading view and first
                // view are always cleared.
                hideLoading()
                removeFirstView()
            }
            .subscribe(object : ErrorHandleSubscriber<InvoicemanageResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
                override fun onNext(t: InvoicemanageResponse) {
                    // Status is compared as text, so both a numeric 1 and a string "1" pass. Any
                    // other value shows the server message and keeps the previous list.
                    if (("1" != t.status.toString() + ""))
                        ToastUtils.showShort(t.info)
                    else {
                        // Storing the response lets the picker's null check pass.
                        mInvoicemanageResponse = t
                        try {
                            // The adapter now holds the server's items with isIscheck as parsed,
                            // so the picker opens with no item checked unless the data already
                            // sets the flag.
                            madapter.setNewData(mInvoicemanageResponse.list)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Reads every form field, builds the selected ids, checks the required fields in order, and
     * sends the request. The first missing field shows a toast and returns without any request.
     */
    fun Invoiceconfirm() {
        // Style is sent as "0" or "1" and also picks the validation branch below.
        val styleValue = this.style.toString() + ""
        val name = this.findViewById<EditText>(R.id.receiveEt).text.toString() + ""
        val phone = this.findViewById<EditText>(R.id.phoneEt).text.toString() + ""
        val city = this.findViewById<TextView>(R.id.cityEt).text.toString() + ""
        val addressTemp = this.findViewById<EditText>(R.id.addressEt).text.toString() + ""
        val title = this.findViewById<EditText>(R.id.headNameTv).text.toString() + ""
        val num = this.findViewById<EditText>(R.id.noTv).text.toString() + ""
        val email = this.findViewById<EditText>(R.id.style1EmeailEt).text.toString() + ""
        //ids
        var idBuffer = StringBuffer()
        // Builds a comma-separated list of the checked items' v values, e.g. "7" for one item or
        // "7,9" for two; the trailing comma is dropped next.
        for (bean in madapter.data) {
            if (bean.isIscheck) {
                idBuffer.append(bean.v)
                idBuffer.append(",")
            }
        }
        if (idBuffer.isNotEmpty()) {
            idBuffer = idBuffer.deleteCharAt(idBuffer.length - 1)
        }
        val ids = idBuffer.toString()
        if (StringUtils.isEmpty(ids)) {
            ToastUtils.showShort("请选择开票项目")
            return
        }
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showShort("请填写名称")
            return
        }
        // Style 0 needs only an email; style 1 needs recipient, phone, city and address. Fields
        // the chosen style does not check are still sent with whatever text they hold.
        if ("0" == styleValue + "") {
            if (StringUtils.isEmpty(email)) {
                ToastUtils.showShort("请输入邮箱")
                return
            }
        } else {
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入收件人")
                return
            }
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入联系电话")
                return
            }
            if (StringUtils.isEmpty(city)) {
                ToastUtils.showShort("请输入城市")
                return
            }
            if (StringUtils.isEmpty(addressTemp)) {
                ToastUtils.showShort("请输入详细地址")
                return
            }
        }
        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            .createRepository(CommonRepository::class.java)
            .Invoiceconfirm(styleValue, ids, title, num, email, name, phone, city, addressTemp)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { // 显示进度条
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread()) //请求完成后关闭进度条
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<InvoiceconfirmResponse>(
                ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
            ) {
                override fun onNext(t: InvoiceconfirmResponse) {
                    // Unlike net(), status is compared as an int here. On success the screen
                    // closes and the request record list opens.
                    if (t.status != 1) ToastUtils.showShort(t.info)
                    else {
                        ToastUtils.showShort("申请成功")
                        finish()
                        InvoiceManageListActivity.startInvoiceManageListActivity(mContext)
                    }
                }
            })
    }

    /**
     * Shows the section for the current style and hides the other one; the selected title gets
     * 18sp, the other 16sp. A style other than 0 or 1 leaves the views unchanged.
     */
    fun refreshStyle() {
        when (style) {
            0 -> {
                findViewById<TextView>(R.id.style1Title).textSize = 18F
                findViewById<View>(R.id.style1View).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.style1ContentLL).visibility = View.VISIBLE
                findViewById<TextView>(R.id.style2Title).textSize = 16F
                findViewById<View>(R.id.style2View).visibility = View.GONE
                findViewById<LinearLayout>(R.id.style2ContentLL).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.style2Title).textSize = 18F
                findViewById<View>(R.id.style2View).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.style2ContentLL).visibility = View.VISIBLE
                findViewById<TextView>(R.id.style1Title).textSize = 16F
                findViewById<View>(R.id.style1View).visibility = View.GONE
                findViewById<LinearLayout>(R.id.style1ContentLL).visibility = View.GONE
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invoice_manage
    }

    companion object {
        /**
         * Starts the screen with no extras; all data is fetched by net() once the screen starts.
         */
        fun stratInvoicemanageActivity(context: Context) {
            val intent = Intent(context, InvoicemanageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
