/*
 * Shows a paged, filterable list of collected contact rows from the server and runs bulk actions
 * on the rows the user picks: export to the phone's contacts, export to a spreadsheet, clear, send
 * SMS, call, or open a map route. The filter state lives in mutable fields (tab_id, v, place,
 * is_tel, label_v, export_num_v). Every picker, popup and switch writes those fields and then
 * calls onRefresh, which resets paging and calls netWork. netWork sends all filters in one
 * request, stores the reply in mMapmanageResponse and rebuilds the labels, the top filter bar and
 * the list, and later pickers read their choices from that stored reply. Selection is kept on each
 * row's isChoose flag and summed up by selectNumber. Each bulk action collects the chosen row ids
 * again when it runs.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.CjDtManageClearShowDialog
import com.melnolio.www.app.dialogs.CjDtManageImportTablesDialog
import com.melnolio.www.app.dialogs.MyProgressDialog
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.app.net.response.MapclearPhoneResponse
import com.melnolio.www.app.net.response.MapmanageCallPhoneResponse
import com.melnolio.www.app.net.response.MapmanageDeleteResponse
import com.melnolio.www.app.net.response.MapmanageResponse
import com.melnolio.www.app.net.response.MapmanageoutExcelResponse
import com.melnolio.www.app.net.response.MapoutPhoneResponse
import com.melnolio.www.app.utils.AmapUtil
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.SpannableStringUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.ClearCjDtDataEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.MapinExcelResponse
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.ruffian.library.widget.RRadioButton
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import me.rosuh.filepicker.bean.FileItemBeanImpl
import me.rosuh.filepicker.config.AbstractFileFilter
import me.rosuh.filepicker.config.FilePickerManager
import me.rosuh.filepicker.engine.ImageEngine
import me.rosuh.filepicker.filetype.ExcelFileType

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

/**
 * 客源管理：展示采集到的号码，支持筛选、导出通讯录、导出表格、清空号码与发送短信
 */
class CjDtKZManageActivity : MyBaseActivity(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, EasyPermissions.PermissionCallbacks {

    /**
     * Mirrors whether every loaded row is chosen. The select-all button flips it directly, and
     * selectNumber recomputes it from the rows after each change.
     */
    var isChooseAll = false
    /**
     * Tells the response handler in netWork whether to append a page or replace the list. It also
     * lets onLoadMoreFailed know whether there is a page step to undo.
     */
    internal var isOnLoadMore = false
    /**
     * Assigned near the end of initData, before the first onRefresh. Click handlers set up earlier
     * only read it once the user taps, which happens after that assignment.
     */
    lateinit var mAdapter: CjGlAdapter
    /**
     * Assigned in initTopSelect, which runs right after the first onRefresh. netWork's success
     * handler writes mTypeAdapter.data[0]. It depends on the reply arriving on the main thread
     * after initData has returned.
     */
    lateinit var mTypeAdapter: TypeAdapter
    /**
     * Shown as the adapter's empty view when a refresh returns no rows or the server status is not
     * 1.
     */
    var noDataView: View? = null

    /**
     * Index tapped in the export-count dialog but not yet confirmed. The confirm button copies it
     * into lastSelectCount. It stays 0 if the user confirms without tapping, so the first option
     * is used.
     */
    var selectCount = 0
    /**
     * Tab id that makes every bulk action send an empty id list with the flag "1" instead of the
     * chosen ids.
     */
    val ALL_KEY = "5"
    /**
     * Collection type label read from the "type" extra. initData maps it to a starting tab_id and
     * shows it as the keyword text until the first reply arrives.
     */
    var firstShowType = CJDT_MANAGE_DTCJ
    /**
     * Numbers passed in through the "PHONE" extra. In each loaded page, a row whose tel matches is
     * pre-chosen. Each number is removed after it is checked, so one entry pre-selects at most one
     * row.
     */
    var phoneList = ArrayList<String>()
    /**
     * Ids from the "id" extra, sent unchanged with every list request.
     */
    var to_del_ids = ArrayList<String>()
    /**
     * Returns the layout resource for this screen.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cai_ji_dt_kz_manage
    }

    /**
     * True only when every permission in perms (write and read contacts) is granted.
     */
    private fun checkPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *perms)
    }

    /**
     * The four type labels are matched as plain strings in initData's when block to choose tab ids
     * "0" to "3".
     */
    companion object {
        val CJDT_MANAGE_DTCJ = "地图采集"
        val CJDT_MANAGE_JLCJ = "距离采集"
        val CJDT_MANAGE_HYCJ = "行业采集"
        val CJDT_MANAGE_TCCJ = "同城采集"
        /**
         * Request code passed to EasyPermissions for the contacts permissions. It comes back in
         * onPermissionsGranted and onPermissionsDenied.
         */
        private val LOCATION_FILE_RW = 10001
        /**
         * Opens the screen with a type label, a starting keyword value (read into v as "DATA") and
         * an id list (read into to_del_ids).
         */
        fun startCaiJiDtEndActivity(context: Context, type: String, key: String, to_del_ids: ArrayList<String>) {
            val net_rank_intent = Intent(context, CjDtKZManageActivity::class.java)
            net_rank_intent.putExtra("type", type)
            net_rank_intent.putExtra("DATA", key)
            net_rank_intent.putStringArrayListExtra("id", to_del_ids)
            context.startActivity(net_rank_intent)
        }
        /**
         * Opens the screen with only phone numbers to pre-select. The other extras are absent, so
         * initData keeps the field defaults: type 地图采集, tab_id "0", empty keyword and empty id
         * list.
         */
        fun startCaiJiDtEndActivity(context: Context, list: ArrayList<String>) {
            val net_rank_intent = Intent(context, CjDtKZManageActivity::class.java)
            net_rank_intent.putStringArrayListExtra("PHONE", list)
            context.startActivity(net_rank_intent)
        }
    }
    /**
     * Hands the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Both branches show a message and finish the activity when the dialog is dismissed. The first
     * branch covers a permanent denial, where only the system settings can restore the permission.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogE("请求失败：" + requestCode)
        LogE("请求失败：" + GSONUtil.toJson(perms))
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(this).show {
                message(text = "请手动打开永久取消的权限")
                onDismiss {
                    finish()
                }
            }
            return
        } else {
            MaterialDialog(this).show {
                message(text = "请求权限失败，请打开权限才能准确定位")
                onDismiss {
                    finish()
                }
            }
        }
    }

    /**
     * Only logs and toasts. The export or clear action that asked for the permission is not rerun,
     * so the user has to tap it again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogE("请求成功：" + GSONUtil.toJson(perms))
        ToastUtils.showShort("请求成功")
    }

    /**
     * Wires every view and click handler and reads the intent extras. It then derives the starting
     * tab and loads page 1. The top filter bar is built only after that request is started.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // These three labels are captured here so the popups and pickers defined below can update
        // them when a choice is made.
        val keyTv = findViewById<TextView>(R.id.keyTv)
        val areaTv = findViewById<TextView>(R.id.areaTv)
        val classifyTv = findViewById<TextView>(R.id.classifyTv)
        // Paired with removeFirstView, which netWork calls in doFinally once the first request
        // ends.
        addFirstView()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .init()
        setTitle("客源管理")

        // Turns the right-hand title text into a grey "状态" button with a tinted icon on its right.
        // Tapping it opens an explanation dialog that its own button closes.
        findViewById<TextView>(R.id.textRight).let {
            it.text = "状态"
            it.setTextColor(Color.parseColor("#AAAAAA"))

            val drawable = resources.getDrawable(R.drawable.ic_shouming)
            drawable.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP)
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first. The other three existing drawables are passed back unchanged.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);// 设置边界
            findViewById<TextView>(R.id.textRight).setCompoundDrawablePadding(10)// 设置图片和text之间的间距
            findViewById<TextView>(R.id.textRight).setCompoundDrawables(findViewById<TextView>(R.id.textRight).compoundDrawables[0],
                    findViewById<TextView>(R.id.textRight).compoundDrawables[1],
                    drawable,
                    findViewById<TextView>(R.id.textRight).compoundDrawables[3])
            it.setOnClickListener {
                MaterialDialog(mContext).show {
                    val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cjdt_manage_shuoming_ll, null)
                    dialogView.findViewById<TextView>(R.id.tvSequence).setOnClickListener {
                        dismiss()
                    }
                    customView(view = dialogView)
                }
            }
        }

        // A missing extra gives null, and assigning null to these non-null fields throws. The
        // catch then leaves each field at its declared default. For example, the phone-only
        // launcher leaves firstShowType as 地图采集.
        try {
            firstShowType = intent.getStringExtra("type")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            v = intent.getStringExtra("DATA")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            phoneList = intent.getStringArrayListExtra("PHONE")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            to_del_ids = intent.getStringArrayListExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Temporary text. The first successful reply overwrites it with the active keyword name.
        findViewById<TextView>(R.id.keywordsEt).text = printNoNull(firstShowType)


        // Maps the type label to the server tab id: 地图采集→"0", 距离采集→"1", 行业采集→"2", 同城采集→"3". Any
        // other label leaves tab_id as "".
        when (firstShowType) {
            CJDT_MANAGE_DTCJ -> {
                tab_id = "0"
            }

            CJDT_MANAGE_JLCJ -> {
                tab_id = "1"
            }
            CJDT_MANAGE_HYCJ -> {
                tab_id = "2"
            }
            CJDT_MANAGE_TCCJ -> {
                tab_id = "3"
            }
        }
        // The switch sends is_tel "1" when on and "0" when off, then reloads from page 1.
        findViewById<SwitchCompat>(R.id.telSwitch).setOnCheckedChangeListener { buttonView, isOpen ->
            if (findViewById<SwitchCompat>(R.id.telSwitch).isChecked) {
                is_tel = "1"
            } else {
                is_tel = "0"
            }
            onRefresh()
        }
        // Applies the new flag to loaded rows only; pages not yet fetched are not affected.
        // selectNumber then recomputes the flag from the rows. With no rows loaded it ends up
        // true.
        findViewById<LinearLayout>(R.id.allChooseLL).setOnClickListener {
            isChooseAll = !isChooseAll
            if (isChooseAll) {
                findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_xuanze)
            } else {
                findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
            }
            try {
                for (dataBean in mAdapter.data) dataBean.isChoose = isChooseAll
                mAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            selectNumber()
        }
        // Picker over the reply's top-level tabs. Choosing one marks it act = 1, sets tab_id from
        // its id and takes its first keyword as v and as the keyword text. A tab with no keywords
        // leaves v as "".
        findViewById<LinearLayout>(R.id.quantucaijiLLSp).setOnClickListener {
            if (mMapmanageResponse == null || mMapmanageResponse!!.tab == null) {
                ToastUtils.showShort("数据错误")
                return@setOnClickListener
            }
            val pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, view ->
                try {
                    mMapmanageResponse!!.tab[options1].act = 1
                    findViewById<TextView>(R.id.typeTv).text = printNoNull(mMapmanageResponse!!.tab[options1].name)
                    tab_id = "" + mMapmanageResponse!!.tab[options1].id
                    v = ""
                    try {
                        findViewById<TextView>(R.id.keywordsEt).text = printNoNull(mMapmanageResponse!!.tab[options1].`val`[0].n)
                        v = mMapmanageResponse!!.tab[options1].`val`[0].v
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择类型")//标题文字
                    .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))//标题文字颜色
                    .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))//分割线的颜色
                    .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))//设置选中项的颜色
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))//标题背景颜色
                    .setBgColor(ContextCompat.getColor(mContext, R.color.white))//滚轮背景颜色
                    .setSubmitColor(Color.parseColor("#fffd7205"))
                    .setCancelColor(Color.parseColor("#fffd7205"))
                    .build<Any>()
            // The reply's tab list itself is the picker's data, so the act change made on
            // selection stays on the stored reply.
            pvOptions.setNPicker(mMapmanageResponse!!.tab, null, null)
            pvOptions.setSelectOptions(0, 0, 0)
            pvOptions.show()
        }
        // Picker over the keywords of the active tab. If several tabs have act 1, the last one in
        // the list wins. If none has it, the picker opens empty.
        findViewById<LinearLayout>(R.id.childTabLL).setOnClickListener {
            if (mMapmanageResponse == null || mMapmanageResponse!!.tab == null) {
                ToastUtils.showShort("数据错误")
                return@setOnClickListener
            }
            var `val`: MutableList<MapmanageResponse.TabBean.ValBean> = ArrayList()
            for (tabBean in mMapmanageResponse!!.tab) {
                if (tabBean.act == 1) {
                    `val` = tabBean.`val`
                }
            }
            val pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, view ->
                try {
                    `val`[options1].act = 1
                    v = `val`[options1].v
                    findViewById<TextView>(R.id.keywordsEt).text = printNoNull(`val`[options1].n)
                    onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择类型")//标题文字
                    .setTitleColor(ContextCompat.getColor(mContext, R.color.textFour))//标题文字颜色
                    .setDividerColor(ContextCompat.getColor(mContext, R.color.lineSecond))//分割线的颜色
                    .setTextColorCenter(ContextCompat.getColor(mContext, R.color.textFirst))//设置选中项的颜色
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))//标题背景颜色
                    .setBgColor(ContextCompat.getColor(mContext, R.color.white))//滚轮背景颜色
                    .setSubmitColor(Color.parseColor("#fffd7205"))
                    .setCancelColor(Color.parseColor("#fffd7205"))
                    .build<Any>()
            // The chosen keyword's v becomes the filter and its n the label. Then the list reloads
            // from page 1.
            pvOptions.setNPicker(`val`, null, null)
            pvOptions.setSelectOptions(0, 0, 0)
            pvOptions.show()
        }
        // Export to contacts. It needs a non-zero VIP grade, both contacts permissions and at
        // least one chosen row. If a permission is missing, it only asks for it and the user must
        // tap again.
        findViewById<LinearLayout>(R.id.drdtxlLL).setOnClickListener {
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnClickListener
            }
            if (!checkPermissions()) {
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            } else {
                val selectedList = ArrayList<MapmanageResponse.DataBean>()
                for (dataBean in mAdapter.data) {
                    if (dataBean.isChoose) {
                        selectedList.add(dataBean)
                    }
                }
                if (selectedList.size == 0) {
                    ToastUtils.showShort("请选择要导出的联系人")
                    return@setOnClickListener
                }
                MapoutPhone()
            }

        }

        // SMS sending needs a non-zero VIP grade and at least one chosen row. The chosen rows
        // travel to the next screen as a sticky event, posted before that screen starts, so it can
        // pick them up when it registers.
        findViewById<LinearLayout>(R.id.smsSendLL).setOnClickListener {
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnClickListener
            }
            val selectedList = ArrayList<MapmanageResponse.DataBean>()
            for (dataBean in mAdapter.data) {
                if (dataBean.isChoose) {
                    selectedList.add(dataBean)
                }
            }
            if (selectedList.size == 0) {
                ToastUtils.showShort("请选择联系人")
                return@setOnClickListener
            }
            EventBus.getDefault().postSticky(CjDtSmsSendActivityEvent(selectedList))

            CjDtSmsSendActivity.startCjDtSmsSendActivity(mContext)
        }


        // The import dialog's type 0 opens a file picker for a spreadsheet to upload. Type 1
        // downloads the empty template into the app's downloads folder.
        findViewById<LinearLayout>(R.id.importTablesLL).setOnClickListener {
            CjDtManageImportTablesDialog.show(mActivity, object : CjDtManageImportTablesDialog.OnTypeClick {
                override fun onClick(type: Int) {
                    if (type == 0) {
                        // 选择本地 Excel 文件导入
                        FilePickerManager.from(this@CjDtKZManageActivity)
                                .imageEngine(object : ImageEngine {
                                    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, placeholder: Int) {
                                        Glide.with(context!!).load(url).into(imageView!!)
                                    }
                                })
                                .filter(object : AbstractFileFilter() {
                                    // Keeps folders so the user can browse into them, and keeps
                                    // spreadsheet files. Everything else is removed through the
                                    // iterator, so the list is changed in place while it is being
                                    // walked.
                                    override fun doFilter(listData: ArrayList<FileItemBeanImpl>): ArrayList<FileItemBeanImpl> {
                                        val iterator = listData.iterator()
                                        while (iterator.hasNext()) {
                                            val item = iterator.next()
                                            if (item.isDir || item.fileType is ExcelFileType) {
                                                continue
                                            }
                                            iterator.remove()
                                        }
                                        return listData
                                    }
                                })
                                .enableSingleChoice()
                                .forResult(10401)
                    } else if (type == 1) {
                        // 下载空表格
                        mHandler.postDelayed({
                            showLoading()
                            val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            FileDownloader.getImpl().create("https://api.dataservice.example/download/%E8%87%AA%E7%94%B1%E5%AF%BC%E5%85%A5%E6%A8%A1%E6%9D%BF.xlsx")
                                    .setPath(externalFilesDir?.absolutePath + "/empty.xlsx")
                                    .setListener(object : FileDownloadListener() {
                                        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                        }

                                        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                        }

                                        // The loading indicator is hidden on completion, pause and
                                        // error, but not on warn or pending.
                                        override fun completed(task: BaseDownloadTask?) {
                                            hideLoading()
                                            ToastUtils.showShort("模板已保存至：" + externalFilesDir?.absolutePath + "/empty.xlsx")
                                        }

                                        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                            hideLoading()
                                        }

                                        override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                            hideLoading()
                                            ToastUtils.showShort("下载失败")
                                        }

                                        override fun warn(task: BaseDownloadTask?) {
                                        }
                                    })
                                    .start()

                        }, 200)
                    }
                }

            })
        }


        // Clear needs at least one chosen row. A missing contacts permission triggers a request,
        // but the flow still continues to the dialog. Both dialog choices lead to the same
        // confirmation and then to MapclearPhone.
        findViewById<LinearLayout>(R.id.clearDataBt).setOnClickListener {
            val selectedList = ArrayList<String>()
            for (dataBean in mAdapter.data) {
                if (dataBean.isChoose) {
                    selectedList.add(dataBean.id)
                }
            }
            if (selectedList.isEmpty()) {
                ToastUtils.showShort("请选择号码")
                return@setOnClickListener
            }
            if (!checkPermissions()) {
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            }
            CjDtManageClearShowDialog.show(mActivity, object : CjDtManageClearShowDialog.OnTypeClick {
                override fun onClick(type: Int) {
                    if (type == 0) {
                        MaterialDialog(mContext).show {
                            title(text = "确认清空选中的号码？")
                            positiveButton(text = "确认") {
                                MapclearPhone()
                            }
                            negativeButton(text = "取消") {}
                        }
                    } else if (type == 1) {
                        MaterialDialog(mContext).show {
                            title(text = "确认清空选中的号码？")
                            positiveButton(text = "确认") {
                                MapclearPhone()
                            }
                            negativeButton(text = "取消") {}
                        }
                    }
                }

            })
        }
        // Spreadsheet export needs a non-zero VIP grade and at least one chosen row.
        // MapmanageoutExcel collects the ids again itself.
        findViewById<LinearLayout>(R.id.MapmanageoutExcelBt).setOnClickListener {
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnClickListener
            }
            val selectedList = ArrayList<String>()
            for (dataBean in mAdapter.data) {
                if (dataBean.isChoose) {
                    selectedList.add(dataBean.id)
                }
            }
            if (selectedList.isEmpty()) {
                ToastUtils.showShort("请选择号码")
                return@setOnClickListener
            }

            MapmanageoutExcel()
        }
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(linearLayoutManager)
        // Empty-state view built once and reused whenever a reply yields no rows or an error
        // status.
        noDataView = DataStatusViewUtils.getView(this, 3, "", null)
        mAdapter = CjGlAdapter(R.layout.layout_activity_cj_dt_end_company_info, ArrayList())
        // Tapping a row toggles its selection, redraws only that row and refreshes the counters.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val dataBean = mAdapter.data[position]
            dataBean.isChoose = !dataBean.isChoose
            mAdapter.notifyItemChanged(position)

            selectNumber()
        }
        mAdapter.setOnLoadMoreListener(this)
        // Handles the three child views that CjGlAdapter registers: phone icon, checkbox and
        // address. Any exception in here, such as a bad location string, is caught and printed.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            try {
                val dataBean = mAdapter.data[position]
                when (view.id) {
                    R.id.phoneIv -> {
                        val phoneStr = dataBean.tel
                        // The tel text may hold several numbers separated by newlines. The split
                        // is only used for the empty check; the whole string goes on to
                        // MapmanageCallPhone.
                        val phone_arr = phoneStr.split("\n".toRegex()).toTypedArray()
                        if (phone_arr == null || phone_arr.size == 0) {
                            ToastUtils.showShort("暂无电话信息")
                            return@OnItemChildClickListener
                        }

                        // is_vip 2 from the last reply blocks calling and offers the upgrade page.
                        // Otherwise the call is first recorded on the server, and dialing happens
                        // only after it succeeds.
                        if (mMapmanageResponse!!.is_vip == 2) {
                            showNoVipDialog()
                        } else {
                            MapmanageCallPhone(dataBean.id, position, dataBean.tel)
                        }
                    }

                    R.id.checkbox -> {
                        dataBean.isChoose = !dataBean.isChoose
                        mAdapter.notifyItemChanged(position)
                        selectNumber()
                    }

                    // location holds two comma-separated parts. The route URIs label the second
                    // part as latitude and the first as longitude. map_type "0", "1" or "2"
                    // selects which installed map app to open; any other value does nothing.
                    R.id.dizhiTv -> {
                        //地址点击
                        val location = dataBean.location
                        val split = location.split(",")
                        when (dataBean.map_type) {
                            "0" -> //高德地图
                                if (AmapUtil.isInstallByRead("com.autonavi.minimap")) {
                                    MaterialDialog(mContext).show {
                                        title(text = "是否打开高德地图？")
                                        positiveButton(text = "确定") {
                                            AmapUtil.navigation(mActivity, split[1], split[0], dataBean.cate, dataBean.address)
                                        }
                                        negativeButton(text = "取消") {}
                                    }

                                } else {
                                    ToastUtils.showShort("未安装高德地图")
                                }
                            "1" -> //百度地图
                                if (AmapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                                    MaterialDialog(mContext).show {
                                        title(text = "是否打开百度地图？")
                                        positiveButton(text = "确定") {
                                            val intent = Intent("android.intent.action.VIEW", Uri.parse(
                                                    "baidumap://map/direction?origin={{我的位置}}&destination=latlng:${split[1]},${split[0]}" +
                                                            "&coord_type=gcj02&mode=driving&src=$packageName"))
                                            startActivity(intent)
                                        }
                                        negativeButton(text = "取消") {}
                                    }

                                } else {
                                    ToastUtils.showShort("未安装百度地图")
                                }

                            "2" ->                                 //腾讯地图
                                if (AmapUtil.isInstallByRead("com.tencent.map")) {
                                    MaterialDialog(mContext).show {
                                        title(text = "是否打开腾讯地图？")
                                        positiveButton(text = "确定") {
                                            val intent = Intent("android.intent.action.VIEW", Uri.parse(
                                                    "qqmap://map/routeplan?type=drive&to=${dataBean.cate}&tocoord=${split[1]},${split[0]}"))
                                            startActivity(intent)
                                        }
                                        negativeButton(text = "取消") {}
                                    }
                                } else {
                                    ToastUtils.showShort("未安装腾讯地图")
                                }
                        }
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Category popup. It clears act on every tab, marks the tapped one, updates classifyTv and
        // tab_id, and empties v so no keyword from the previous category is kept. Then it reloads.
        findViewById<LinearLayout>(R.id.tuokeCateLL).setOnClickListener {
            try {
                if (mMapmanageResponse == null || mMapmanageResponse!!.tab == null) {
                    return@setOnClickListener
                }
                // 一级类型选择弹窗
                val mPartShadowPopupView = object : PartShadowPopupView(mContext) {
                    override fun getImplLayoutId(): Int {
                        return R.layout.popup_cjdrkz_b
                    }

                    override fun onCreate() {
                        super.onCreate()
                        val rvType = findViewById<RecyclerView>(R.id.rvCount)
                        rvType.layoutManager = LinearLayoutManager(context)
                        // The adapter is backed by the reply's own tab list, so act flags set here
                        // are what the keyword popup and pickers read afterwards.
                        val typeAdapter = object : BaseQuickAdapter<MapmanageResponse.TabBean, BaseViewHolder>(R.layout.item_kz_count, mMapmanageResponse.tab) {
                            override fun convert(helper: BaseViewHolder, item: MapmanageResponse.TabBean) {
                                helper.setText(R.id.tvContent, printNoNull(item.name))
                                helper.setVisible(R.id.ivSelect, item.act == 1)
                            }
                        }
                        typeAdapter.setOnItemClickListener { adapter, view, position ->
                            for (tabBean in mMapmanageResponse.tab) {
                                tabBean.act = 0
                            }
                            val tabBean = mMapmanageResponse.tab[position]
                            tabBean.act = 1
                            classifyTv.text = printNoNull(tabBean.name)
                            tab_id = "" + tabBean.id
                            v = ""
                            dismiss()
                            onRefresh()
                        }
                        rvType.adapter = typeAdapter
                    }
                }

                // Drops down under cateLL. All callbacks are empty, and onBackPressed returning
                // false leaves back handling to the popup library.
                XPopup.Builder(mContext)
                        .atView(findViewById(R.id.cateLL))
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .setPopupCallback(object : XPopupCallback {
                            override fun onShow(popupView: BasePopupView) {

                            }

                            override fun onDismiss(popupView: BasePopupView) {

                            }

                            override fun beforeShow(popupView: BasePopupView) {

                            }

                            override fun beforeDismiss(popupView: BasePopupView) {

                            }

                            override fun onCreated(popupView: BasePopupView) {

                            }

                            override fun onBackPressed(popupView: BasePopupView): Boolean {
                                return false
                            }
                        })
                        .asCustom(mPartShadowPopupView)
                        .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Place picker. It converts the reply's place tree, where each node has n and childs, into
        // the three parallel lists the picker needs: provinces, their cities, and each city's
        // areas.
        findViewById<LinearLayout>(R.id.placeCateLL).setOnClickListener { view ->
            if (mMapmanageResponse == null || mMapmanageResponse!!.place == null) {
                return@setOnClickListener
            }
            val options1Items = ArrayList<ShowCityChooseDialog.JsonBean>()
            val options2Items = ArrayList<ArrayList<String>>()
            val options3Items = ArrayList<ArrayList<ArrayList<String?>>>()
            val dataList = ArrayList<ShowCityChooseDialog.JsonBean>()
            for (i in mMapmanageResponse!!.place.indices) {
                val countyBean = mMapmanageResponse!!.place[i]
                val provinceBean = ShowCityChooseDialog.JsonBean()
                provinceBean.name = countyBean.n
                provinceBean.city = ArrayList()
                for (j in countyBean.childs.indices) {
                    val cityBean = countyBean.childs[j]
                    val cities = ShowCityChooseDialog.JsonBean.CityBean()
                    cities.name = cityBean.n
                    val area = ArrayList<String?>()
                    for (k in cityBean.childs.indices) {
                        val areaBean = cityBean.childs[k]
                        area.add(areaBean.n)
                    }
                    cities.area = area
                    provinceBean.city.add(cities)
                }
                dataList.add(provinceBean)
            }
            options1Items.addAll(dataList)
            // options2Items[i] holds the city names of province i, and options3Items[i][c] holds
            // the area names of city c in province i. The indexes line up with the picker's three
            // wheels.
            for (i in options1Items.indices) { //遍历省份
                val CityList = ArrayList<String>() //该省的城市列表（第二级）
                val Province_AreaList = ArrayList<ArrayList<String?>>() //该省的所有地区列表（第三级）
                for (c in options1Items[i].cityList.indices) { //遍历该省份的所有城市
                    val cityName = options1Items[i].cityList[c].name
                    CityList.add(cityName) //添加城市
                    val City_AreaList = ArrayList<String?>() //该城市的所有地区列表
                    City_AreaList.addAll(options1Items[i].cityList[c].area)
                    Province_AreaList.add(City_AreaList) //添加该省所有地区数据
                }
                options2Items.add(CityList)
                options3Items.add(Province_AreaList)
            }

            // Builds place as "province-city-area", with an empty piece for any missing level. For
            // example, a city with no areas gives "A-B-", and a province with no cities gives
            // "A--".
            val pvOptionsPlace = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, v ->
                val str = (if (options1Items.size > 0)
                    options1Items[options1].pickerViewText
                else "") + "-" + (if (options2Items.size > 0 && options2Items[options1].size > 0)
                    options2Items[options1][option2]
                else
                    "") + "-" + (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0)
                    options3Items[options1][option2][options3]
                else
                    "")
                try {
                    place = str
                    areaTv.text = place

                    onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .build<Any>()

            pvOptionsPlace.setPicker(options1Items, options2Items, options3Items)

            pvOptionsPlace.show(findViewById<View>(R.id.placeCateLL))
        }
        // Keyword popup for the active tab (the last one with act 1). It clears act on every
        // keyword, marks the tapped one, sets v and keyTv, and reloads from page 1.
        findViewById<LinearLayout>(R.id.keyWordCateLL).setOnClickListener {
            if (mMapmanageResponse == null || mMapmanageResponse!!.tab == null) {
                return@setOnClickListener
            }
            // 二级关键词选择弹窗
            val mPartShadowPopupView = object : PartShadowPopupView(mContext) {
                override fun getImplLayoutId(): Int {
                    return R.layout.popup_cjdrkz_b
                }

                override fun onCreate() {
                    super.onCreate()
                    var valList: MutableList<MapmanageResponse.TabBean.ValBean> = ArrayList()
                    for (tabBean in mMapmanageResponse.tab) {
                        if (tabBean.act == 1) {
                            valList = tabBean.`val`
                        }
                    }
                    val rvKeyWord = findViewById<RecyclerView>(R.id.rvCount)
                    rvKeyWord.layoutManager = LinearLayoutManager(context)
                    val keyWordAdapter = object : BaseQuickAdapter<MapmanageResponse.TabBean.ValBean, BaseViewHolder>(R.layout.item_kz_count, valList) {
                        override fun convert(helper: BaseViewHolder, item: MapmanageResponse.TabBean.ValBean) {
                            helper.setText(R.id.tvContent, printNoNull(item.n))
                            helper.setVisible(R.id.ivSelect, item.act == 1)
                        }
                    }
                    keyWordAdapter.setOnItemClickListener { adapter, view, position ->
                        for (valBean in valList) {
                            valBean.act = 0
                        }
                        val valBean = valList[position]
                        valBean.act = 1
                        keyTv.text = printNoNull(valBean.n)
                        v = valBean.v
                        dismiss()
                        onRefresh()
                    }
                    rvKeyWord.adapter = keyWordAdapter
                }
            }
            XPopup.Builder(mContext)
                    .atView(findViewById(R.id.cateLL))
                    .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                    .setPopupCallback(object : XPopupCallback {
                        override fun onShow(popupView: BasePopupView) {

                        }

                        override fun onDismiss(popupView: BasePopupView) {

                        }

                        override fun beforeShow(popupView: BasePopupView) {

                        }

                        override fun beforeDismiss(popupView: BasePopupView) {

                        }

                        override fun onCreated(popupView: BasePopupView) {

                        }

                        override fun onBackPressed(popupView: BasePopupView): Boolean {
                            return false
                        }
                    })
                    .asCustom(mPartShadowPopupView)
                    .show()
        }

        // The adapter is attached only after all handlers are set. onRefresh then starts the first
        // load, and initTopSelect builds the filter bar while that request runs.
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)

        onRefresh()
        initTopSelect()
    }

    /**
     * Five top-bar labels. Index 0 is the export-count dropdown. Indexes 1 to 4 are toggle filters
     * whose v values 1 to 4 are joined into label_v.
     */
    val typeList = ArrayList<MapmanageResponse.LabelBean>()

    /**
     * Rebuilds the filter bar from scratch each time it is called, so any earlier toggles are
     * lost.
     */
    private fun initTopSelect() {
        typeList.clear()
        val exportCountLabel = MapmanageResponse.LabelBean()
        exportCountLabel.setN("导出数")
        exportCountLabel.setV(0)
        exportCountLabel.setAct(0)
        val mobileOnlyLabel = MapmanageResponse.LabelBean()
        mobileOnlyLabel.setN("只看手机号")
        mobileOnlyLabel.setV(1)
        mobileOnlyLabel.setAct(0)
        val notExportedLabel = MapmanageResponse.LabelBean()
        notExportedLabel.setN("未导出通讯录")
        notExportedLabel.setV(2)
        notExportedLabel.setAct(0)
        val noSmsLabel = MapmanageResponse.LabelBean()
        noSmsLabel.setN("未发短信")
        noSmsLabel.setV(3)
        noSmsLabel.setAct(0)
        val notCalledLabel = MapmanageResponse.LabelBean()
        notCalledLabel.setN("未拨打电话")
        notCalledLabel.setV(4)
        notCalledLabel.setAct(0)

        typeList.add(exportCountLabel)
        typeList.add(mobileOnlyLabel)
        typeList.add(notExportedLabel)
        typeList.add(noSmsLabel)
        typeList.add(notCalledLabel)
        val typeLayoutManager = LinearLayoutManager(mContext)
        typeLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler).layoutManager = typeLayoutManager
        mTypeAdapter = TypeAdapter(R.layout.item_cjdt_kz, typeList)
        findViewById<RecyclerView>(R.id.recycler).adapter = mTypeAdapter

        // Toggles isCheck on the tapped label. For indexes 1 to 4 it also flips act, which drives
        // the checked look. Index 0 opens the export-count dialog instead of reloading.
        mTypeAdapter.setOnItemChildClickListener { adapter, view, position ->

            mTypeAdapter.data[position].isCheck = !mTypeAdapter.data[position].isCheck
            if (position != 0) {
                if (mTypeAdapter.data[position].act == 0) {
                    mTypeAdapter.data[position].act = 1
                } else {
                    mTypeAdapter.data[position].act = 0
                }
            }

            // label_v is the checked v values in order, each followed by a comma. For example,
            // checking 只看手机号 (v 1) and 未发短信 (v 3) gives "1,3,". With nothing checked it is "".
            val stringBuffer = StringBuffer()
            if (position == 0) {
                showCountSelect()
            } else {
                for (i in mTypeAdapter.data.indices) {
                    if (i != 0) {//0是下拉列表
                        if (mTypeAdapter.data[i].isCheck) {
                            stringBuffer.append(mTypeAdapter.data[i].v)
                            stringBuffer.append(',')
                        }
                    }
                }
                label_v = stringBuffer.toString()
                onRefresh()
            }
            mTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Index into export_num of the last confirmed or server-marked export count. -1 means none,
     * and then no option is highlighted when the dialog opens.
     */
    var lastSelectCount = -1
    /**
     * Copy of the reply's export_num options. It is refilled on every successful load and again
     * when the dialog opens.
     */
    private var countList = ArrayList<MapmanageResponse.LabelBean>()
    /**
     * Shows the export-count options as a bottom sheet. It needs a loaded reply, because it reads
     * mMapmanageResponse.export_num directly.
     */
    private fun showCountSelect() {
        countList.clear()
        countList.addAll(mMapmanageResponse!!.export_num)


        // Clears every option's act, then highlights lastSelectCount. countList shares the same
        // option objects, so the highlight shows in the dialog.
        for (countlec in mMapmanageResponse!!.export_num) {
            countlec.act = 0
            if (lastSelectCount != -1) {
                countList[lastSelectCount].act = 1
            }
        }
        val view = layoutInflater.inflate(R.layout.popup_cjdrkz_b, null)
        // 底部弹出的导出数选择框
        val showDialog = object {
            val dialog = Dialog(this@CjDtKZManageActivity)

            fun bottomDialogShow() {
                dialog.setContentView(view)
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()
            }

            fun disDialog() {
                dialog.dismiss()
            }
        }
        val rv_year = view.findViewById<RecyclerView>(R.id.rvCount)
        val button = view.findViewById<RTextView>(R.id.sure)
        val countLayoutManager = LinearLayoutManager(mContext)
        countLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_year.layoutManager = countLayoutManager
        val countAdapter = object : BaseQuickAdapter<MapmanageResponse.LabelBean, BaseViewHolder>(R.layout.item_kz_count) {

            override fun convert(baseViewHolder: BaseViewHolder, item: MapmanageResponse.LabelBean) {
                baseViewHolder.setText(R.id.tvContent, item.n)

                if (item.act == 1) {
                    baseViewHolder.setTextColor(R.id.tvContent, resources.getColor(R.color.orange))
                    baseViewHolder.setVisible(R.id.ivSelect, true)
                } else {
                    baseViewHolder.setTextColor(R.id.tvContent, resources.getColor(R.color.textFirst))
                    baseViewHolder.setVisible(R.id.ivSelect, false)
                }
            }
        }
        countAdapter.setNewData(ArrayList())
        countAdapter.setNewData(countList)

        // Single choice: every option is cleared, then the tapped one is marked and remembered in
        // selectCount.
        countAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, pisition ->
            for (mapBean in countAdapter.data) {
                mapBean.isCheck = false
                mapBean.act = 0
            }
            selectCount = pisition
            countAdapter.data[pisition].isCheck = true
            countAdapter.data[pisition].act = 1
            countAdapter.notifyDataSetChanged()
        }
        rv_year.setAdapter(countAdapter)


        // On confirm, the dropdown label becomes "导出20条" for the first option or "导出" plus the
        // option's text. export_num_v takes the option's v. This step does not start a reload.
        button.setOnClickListener {
            lastSelectCount = selectCount

            mTypeAdapter.data[0].act = 1
            if (selectCount == 0) {
                mTypeAdapter.data[0].n = "导出20条"
            } else {
                mTypeAdapter.data[0].n = "导出" + countAdapter.data[selectCount].n
            }
            mTypeAdapter.notifyDataSetChanged()
            export_num_v = countAdapter.data[selectCount].v.toString() + ""

            for (ckjBean in mAdapter.data) {
                ckjBean.isChoose = false
            }

            // Pre-selects rows from the top of the list. N is the number before "条" in the option
            // text. For example, "50条" with 30 rows loaded chooses all 30, and with 80 loaded
            // chooses the first 50.
            val labelBean = countList[lastSelectCount]
            val labelName = labelBean.n
            val noun = labelName.split("条")
            if (noun[0].toInt() > mAdapter.data.size) {
                for (ckjBean in mAdapter.data) {
                    ckjBean.isChoose = true
                }
            } else {
                for (i in 0 until noun[0].toInt()) {
                    mAdapter.data[i].isChoose = true
                }
            }

            selectNumber()
            mAdapter.notifyDataSetChanged()
            showDialog.disDialog()
        }
        showDialog.bottomDialogShow()
    }

    /**
     * Upgrade prompt. Its only button opens the payment page in a browser view, with the stored
     * ustoken appended to the query.
     */
    private fun showNoVipDialog() {
        var url = "https://api.dataservice.example/index/pay/index?ustoken=" + SPUtils.getInstance().getString("ustoken")

        try {
            val helloAlert = MaterialDialog(this, MaterialDialog.DEFAULT_BEHAVIOR)
                    .title(null, "提示")
                    .message(null, "当前身份不支持该功能，请升级后使用", null)
                    .negativeButton(null, "确定") {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        it.context.startActivity(intent)
                    }
            helloAlert.setOnDismissListener {
                try {
                    helloAlert.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            helloAlert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Latest reply from netWork, stored even when its status is not 1. Until the first load it is
     * an empty object, so pickers check tab and place for null before use.
     */
    var mMapmanageResponse = MapmanageResponse()
    /**
     * 1-based page number. onRefresh sets it to 1, load-more adds one, and a failed load-more
     * subtracts one again.
     */
    var curParge = 1
    /**
     * Replaced by the reply's page.pageSize. A page with fewer rows than this is treated as the
     * last one.
     */
    var PARGE_MAX_ROW = 10000

    /**
     * tab_id, v, place, is_tel, label_v and export_num_v are sent as-is with every list request.
     * Each picker or switch changes one of them and then reloads.
     */
    var tab_id = ""
    var v = ""
    var is_tel = "0"
    var place = ""
    var label_v = ""
    var export_num_v = ""


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * The two contacts permissions that checkPermissions and the permission requests use.
     */
    val perms = arrayOf(android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS)

    /**
     * Takes the first picked path. The file must exist and end with .xlsx before it is uploaded.
     * An empty pick list throws and is caught below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        try {
            val docPaths = FilePickerManager.obtainData()
            LogE("list:$docPaths")
            val path = docPaths[0]
            LogE("选择文件：$path")
            val file = File(path)
            if (!file.exists()) {
                ToastUtils.showShort("选择文件不存在")
                return
            }
            if (!file.absolutePath.endsWith(".xlsx")) {
                ToastUtils.showShort("选择文件格式不对，请选择.xlsx文件")
                return
            }

            val excel = File(file.absolutePath)
            val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
            // The first subscribeOn runs the upload on the io scheduler. The later
            // subscribeOn(main) makes the loading indicator in doOnSubscribe start on the main
            // thread. retryWhen resubscribes after a failure, with the configured count and delay.
            repositoryManager.createRepository(CommonRepository::class.java)
                    .MapinExcel(excel)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { disposable -> showLoading() }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        hideLoading()
                    }
                    .subscribe(object : ErrorHandleSubscriber<MapinExcelResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                        override fun onNext(uploadImageFile: MapinExcelResponse) {
                            // After a successful upload, the list switches to tab "4" with no
                            // keyword and reloads from page 1.
                            if (uploadImageFile.status == 1) {
                                ToastUtils.showShort("上传文件成功")
                                tab_id = "4"
                                v = ""
                                onRefresh()
                            } else {
                                ToastUtils.showShort("" + uploadImageFile.info)
                            }
                        }
                    })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a full reload: it clears the load-more flag and requests page 1 with the current
     * filters.
     */
    override fun onRefresh() {
        LogE("refresh")
        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * Called by the adapter when the list end is reached. It advances the page before the request,
     * so the reply is appended.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Acts only for a pending load-more. It rolls the page back so the next attempt asks for the
     * same page, and tells the adapter to show its retry footer.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    /**
     * Once the user taps the tips bar it stays hidden for the life of this screen, even if later
     * replies carry tips.
     */
    var isNeedShowTips = true
    fun netLogE(str: String) {
        LogE(TAG + "：" + str)
    }


    /**
     * Shows the spinner and disables the pull gesture while a list request runs, so a second pull
     * cannot start an overlapping refresh.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        showLoading()
    }

    /**
     * Reverses enableswipeLayout. It is called from doFinally, so it runs on success, error and
     * disposal alike.
     */
    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads one page with all current filters. On status 1 it rebuilds the labels, the dropdown
     * state, the tips bar and the list. Otherwise it keeps the rows and reports the server
     * message.
     */
    private fun netWork() {

        LogE(TAG.toString())
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        repositoryManager.createRepository(CommonRepository::class.java).Mapmanage(tab_id, v, place, "$curParge", is_tel,to_del_ids,label_v,export_num_v)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> enableswipeLayout() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    removeFirstView()
                    disenableswipeLayout()
                }.subscribe(object : ErrorHandleSubscriber<MapmanageResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(uploadImageFile: MapmanageResponse) {

                        // Stored before the status check, so later pickers see this reply even
                        // when it reports a failure.
                        mMapmanageResponse = uploadImageFile
                        if (uploadImageFile.status == 1) {

                            //1、导出数据
                            countList.clear()
                            countList.addAll(mMapmanageResponse.export_num)

                            // The first export_num option with act 1 sets lastSelectCount and
                            // highlights the dropdown. Options before it turn the highlight off.
                            // An empty list leaves the dropdown state unchanged.
                            for (i in 0 until mMapmanageResponse.export_num.size) {
                                if (mMapmanageResponse.export_num[i].act == 1) {
                                    lastSelectCount = i
                                    mTypeAdapter.data[0].act = 1
                                    break
                                } else {
                                    mTypeAdapter.data[0].act = 0
                                }
                            }

                            var cateStr = ""
                            var keyWordStr = ""
                            // The server's active flags decide the current filter: the last active
                            // tab sets tab_id and the category label. Its last active keyword sets
                            // v and the keyword label. If no keyword is active, v keeps its
                            // previous value.
                            for (tabBean in uploadImageFile.tab) {
                                if (tabBean.act == 1) {
                                    cateStr = tabBean.name
                                    tab_id = tabBean.id.toString() + ""
                                    for (child in tabBean.`val`) {
                                        if (child.act == 1) {
                                            keyWordStr = child.n
                                            v = child.v
                                        }
                                    }
                                }
                            }
                            findViewById<TextView>(R.id.typeTv).text = printNoNull(cateStr)
                            findViewById<TextView>(R.id.keywordsEt).text = printNoNull(keyWordStr)


                            // Both counters show the server's total across all pages, not the
                            // number of rows loaded.
                            findViewById<TextView>(R.id.allTv).text = printNoNull(uploadImageFile.page.dataTotal)
                            findViewById<TextView>(R.id.collectNum).text = SpannableStringUtils.getBuilder("共采集").setForegroundColor(Color.parseColor("#999999"))
                                    .append("" + uploadImageFile.page.dataTotal).setForegroundColor(Color.parseColor("#FD7205"))
                                    .append("条").setForegroundColor(Color.parseColor("#999999"))
                                    .create()
                            // Shows the server's export_num_c until selectNumber, later in this
                            // handler, overwrites it with the real selected count.
                            findViewById<TextView>(R.id.tvCancel).text = "取消（" + uploadImageFile.export_num_c + "）"

                            PARGE_MAX_ROW = uploadImageFile.page.pageSize
                            val dataList = uploadImageFile.data

                            if (!StringUtils.isEmpty(uploadImageFile.tips) && isNeedShowTips) {
                                findViewById<LinearLayout>(R.id.tipsLL).setVisibility(View.VISIBLE)
                                findViewById<TextView>(R.id.tipsTv).text = printNoNull(uploadImageFile.tips)
                                findViewById<LinearLayout>(R.id.tipsLL).setOnClickListener {
                                    isNeedShowTips = false
                                    findViewById<LinearLayout>(R.id.tipsLL).setVisibility(View.GONE)
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.tipsLL).setVisibility(View.GONE)
                            }
                            // Pre-selects rows whose tel matches a number from the "PHONE" extra.
                            // Each checked number is removed, so it cannot match again on later
                            // pages.
                            for (dataBean in dataList) {
                                if (phoneList.contains(dataBean.tel)) {
                                    dataBean.isChoose = true
                                }
                                phoneList.remove(dataBean.tel)
                            }

                            // A page with rows resets the select-all icon. selectNumber at the end
                            // sets it again from the actual selection.
                            if (!dataList.isEmpty()) {
                                findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
                                isChooseAll = false
                            }


                            // Load-more appends the page. A refresh replaces the list. For
                            // example, with pageSize 20, a load-more that returns 7 rows is
                            // appended and the adapter is told there is no more to load.
                            if (isOnLoadMore) {
                                isOnLoadMore = false
                                mAdapter.loadMoreComplete()
                                if (dataList.size <= 0) {
                                    netLogE("加载更多，没有数据")
                                    mAdapter.loadMoreEnd()
                                } else {
                                    isChooseAll = false
                                    findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
                                    netLogE("加载更多，updateRecyclerView")
                                    mAdapter.loadMoreComplete()
                                    mAdapter.addData(dataList)
                                    if (dataList.size < PARGE_MAX_ROW) {
                                        netLogE("isOnLoadMore 数量不够多，最后一页数据：" + dataList.size)
                                        mAdapter.loadMoreEnd()
                                    }
                                }
                            } else {
                                if (dataList.size > 0) {
                                    netLogE("刷新，添加数据")
                                    mAdapter.setNewData(dataList)
                                    if (dataList.size < PARGE_MAX_ROW) {
                                        netLogE("刷新 数量不够多，最后一页数据：" + dataList.size)
                                        mAdapter.loadMoreEnd()
                                    }
                                } else {
                                    netLogE("刷新，没有数据")
                                    mAdapter.setNewData(ArrayList())
                                    mAdapter.loadMoreEnd()
                                    mAdapter.emptyView = noDataView
                                }
                            }
                            // Pre-selects the first export_num_c rows across everything loaded so
                            // far. For example, 50 with 30 rows chooses all 30, and 0 leaves the
                            // selection as it is.
                            if (uploadImageFile.export_num_c > mAdapter.data.size) {
                                for (ckjBean in mAdapter.data) {
                                    ckjBean.isChoose = true
                                }
                            } else {
                                for (i in 0 until uploadImageFile.export_num_c) {
                                    mAdapter.data[i].isChoose = true
                                }
                            }

                            selectNumber()

                        } else {
                            // On a non-1 status the loaded rows are kept, a pending load-more is
                            // marked failed, and the empty view and the server message are shown.
                            onLoadMoreFailed()
                            mAdapter.emptyView = noDataView
                            ToastUtils.showShort("" + printNoNullNetRet(uploadImageFile.info))
                        }
                    }

                    // Transport or parse errors undo a pending load-more before the shared error
                    // handler reports the failure.
                    override fun onError(t: Throwable) {
                        onLoadMoreFailed()
                        super.onError(t)
                    }
                })

    }

    /**
     * Binds one collected row. It registers the checkbox, phone icon and address as child click
     * targets, and shows filled or empty icons for called, exported and messaged when the matching
     * flag is 1.
     */
    class CjGlAdapter(layoutResId: Int, data: MutableList<MapmanageResponse.DataBean>) : BaseQuickAdapter<MapmanageResponse.DataBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: MapmanageResponse.DataBean) {
            val checkBox = helper.getView<ImageView>(R.id.checkbox)
            helper.addOnClickListener(R.id.checkbox, R.id.phoneIv, R.id.dizhiTv)
            if (item.isChoose) {
                checkBox.setImageResource(R.drawable.ic_xuanze)
            } else {
                checkBox.setImageResource(R.drawable.ic_weixuanze)
            }
            helper.setText(R.id.hangyeTv, printNoNull(item.cate))

            helper.setText(R.id.dizhiTv, printNoNull(item.address))
            helper.setText(R.id.titleTv, printNoNull(item.name))

            helper.setText(R.id.phoneTv, printNoNull(item.tel))
            helper.setImageResource(R.id.phoneIv, if (item.is_call_phone == 1) R.drawable.ic_phone else R.drawable.ic_nophone)
            helper.setImageResource(R.id.tongxunluIv, if (item.is_export == 1) R.drawable.ic_tongxunlu else R.drawable.ic_notongxunlu)
            helper.setImageResource(R.id.duanxinIv, if (item.is_send_sms == 1) R.drawable.ic_wx_msg else R.drawable.ic_wx_no_msg)
        }
    }

    /**
     * Records the call on the server for row id, then dials phoneStr and marks the row at index as
     * called. An empty id stops with a toast. index is the adapter position at the time of the
     * tap.
     */
    fun MapmanageCallPhone(id: String, index: Int, phoneStr: String) {
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("请选择号码")
            return
        }
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        repositoryManager.createRepository(CommonRepository::class.java).MapmanageCallPhone(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MapmanageCallPhoneResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(uploadImageFile: MapmanageCallPhoneResponse) {
                        if (uploadImageFile.status == 1) {
                            callUp(phoneStr)
                            mAdapter.data[index].is_call_phone = 1
                            mAdapter.notifyDataSetChanged()
                        } else {
                            ToastUtils.showShort("" + uploadImageFile.info)
                        }
                    }
                })


    }

    /**
     * Sends the chosen ids to the export endpoint. If the endpoint accepts, a progress dialog
     * driven by MapoutProgressListener with the same id list appears after 500 ms. On tab ALL_KEY,
     * that list is empty.
     */
    fun MapoutPhone() {

        val selectedList = ArrayList<String>()
        for (dataBean in mAdapter.data) {
            if (dataBean.isChoose) {
                selectedList.add(dataBean.id)
            }
        }
        if (selectedList.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }
        // "1" with an empty list on tab ALL_KEY, otherwise "0" with the chosen ids. The same rule
        // appears in MapclearPhone, manageDelete and MapmanageoutExcel.
        var str = "0"
        if (tab_id.equals(ALL_KEY)) {
            selectedList.clear()
            str = "1"
        }
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        repositoryManager.createRepository(CommonRepository::class.java).MapoutPhone(selectedList, str)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MapoutPhoneResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(uploadImageFile: MapoutPhoneResponse) {
                        if (uploadImageFile.status == 1) {
                            mHandler.postDelayed({
                                val myProgressDialogListener = MapoutProgressListener(selectedList, this@CjDtKZManageActivity)
                                val myProgressDialog = MyProgressDialog()
                                myProgressDialog.show(mContext, "导出通讯录", myProgressDialogListener)
                            }, 500)
                        } else {
                            ToastUtils.showShort(printNoNull(uploadImageFile.info))
                        }
                    }
                })


    }

    /**
     * Sends the chosen ids to the clear endpoint. If the endpoint accepts, a progress dialog
     * driven by ClearProgressListener shows right away.
     */
    fun MapclearPhone() {
        val selectedList = ArrayList<String>()
        for (dataBean in mAdapter.data) {
            if (dataBean.isChoose) {
                selectedList.add(dataBean.id)
            }
        }
        if (selectedList.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }
        var str = "0"
        if (tab_id.equals(ALL_KEY)) {
            selectedList.clear()
            str = "1"
        }
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        repositoryManager.createRepository(CommonRepository::class.java).MapclearPhone(selectedList, str)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MapclearPhoneResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(uploadImageFile: MapclearPhoneResponse) {
                        if (uploadImageFile.status == 1) {
                            val myProgressDialogListener = ClearProgressListener(mActivity)
                            val myProgressDialog = MyProgressDialog()
                            myProgressDialog.show(mContext, "清除通讯录", myProgressDialogListener)
                        } else {
                            ToastUtils.showShort(printNoNull(uploadImageFile.info))
                        }
                    }
                })


    }

    /**
     * Deletes the chosen rows on the server. On status 1 it reloads, resets the select-all icon
     * and counter, and posts ClearCjDtDataEvent. Status 2 is silent, and any other status shows
     * the server message.
     */
    fun manageDelete() {
        val selectedList = ArrayList<String>()
        for (dataBean in mAdapter.data) {
            if (dataBean.isChoose) {
                selectedList.add(dataBean.id)
            }
        }
        if (selectedList.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }
        var str = "0"
        if (tab_id.equals(ALL_KEY)) {
            selectedList.clear()
            str = "1"
        }
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        repositoryManager.createRepository(CommonRepository::class.java).MapmanageDelete(selectedList, str)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MapmanageDeleteResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(uploadImageFile: MapmanageDeleteResponse) {
                        if (uploadImageFile.status == 1) {
                            onRefresh()
                            findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
                            findViewById<TextView>(R.id.selectNumTv).text = "0"
                            EventBus.getDefault().post(ClearCjDtDataEvent())
                        } else if (uploadImageFile.status != 2) {
                            ToastUtils.showShort("" + printNoNull(uploadImageFile.info))
                        }
                    }
                })


    }

    /**
     * Asks the server to build a spreadsheet of the chosen rows, then downloads the file from the
     * returned data.url.
     */
    fun MapmanageoutExcel() {
        val selectedList = ArrayList<String>()
        for (dataBean in mAdapter.data) {
            if (dataBean.isChoose) {
                selectedList.add(dataBean.id)
            }
        }
        if (selectedList.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }
        var str = "0"
        if (tab_id.equals(ALL_KEY)) {
            selectedList.clear()
            str = "1"
        }
        val repositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        repositoryManager.createRepository(CommonRepository::class.java).MapmanageoutExcel(selectedList, str)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<MapmanageoutExcelResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(uploadImageFile: MapmanageoutExcelResponse) {
                        if (uploadImageFile.status == 1) {
                            // The file name is built from the current date in two formats, under
                            // shareData in the app's external files directory, so each export gets
                            // its own file.
                            val filePath = getExternalFilesDir(null)?.absolutePath + "/shareData/样例工具" + TimeUtils.getNowDate() + ProjectDateUtils.getDateType1Str2(System.currentTimeMillis()) + "采集结果.xlsx"
                            val url = uploadImageFile.data.url
                            LogUtils.e("下载地址：$url")
                            // After a 200 ms delay, the download runs with the loading indicator.
                            // The indicator is hidden on completion, pause or error, and a toast
                            // reports the saved path or the failure.
                            mHandler.postDelayed({
                                showLoading()
                                FileDownloader.getImpl().create(url)
                                        .setPath(filePath)
                                        .setListener(object : FileDownloadListener() {
                                            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                            }

                                            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                            }

                                            override fun completed(task: BaseDownloadTask?) {
                                                hideLoading()
                                                ToastUtils.showShort("导出成功：$filePath")
                                            }

                                            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                                hideLoading()
                                            }

                                            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                                hideLoading()
                                                ToastUtils.showShort("下载失败")
                                            }

                                            override fun warn(task: BaseDownloadTask?) {
                                            }
                                        }).start()
                            }, 200)
                        } else {
                            ToastUtils.showShort(printNoNull(uploadImageFile.info))
                        }
                    }
                })


    }


    /**
     * Counts the chosen loaded rows and writes the count to both the counter and the cancel label.
     * It also sets the field isChooseAll to whether every row is chosen; the local variable of the
     * same name shadows it. With no rows the count is 0 and the flag is true.
     */
    fun selectNumber() {
        try {
            var selectNum = 0
            var isChooseAll = true
            for (dataBean in mAdapter.data) {
                if (dataBean.isChoose) {
                    selectNum++
                } else {
                    isChooseAll = false
                }
            }
            findViewById<TextView>(R.id.selectNumTv).text = printNoNull(selectNum)
            findViewById<TextView>(R.id.tvCancel).text = "取消（$selectNum）"
            this.isChooseAll = isChooseAll
            if (isChooseAll) {
                findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_xuanze)
            } else {
                findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Binds a filter-bar label. RRadioButton's checked state follows act == 1. Items after the
     * first also show a check mark when active.
     */
    class TypeAdapter(layoutResId: Int, data: ArrayList<MapmanageResponse.LabelBean>) : BaseQuickAdapter<MapmanageResponse.LabelBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: MapmanageResponse.LabelBean) {
            val textView = helper.getView<RRadioButton>(R.id.item_name)
            val ivChoose = helper.getView<ImageView>(R.id.ivChoose)
            textView.text = printNoNull(item.n)
            helper.addOnClickListener(R.id.item_name)

            textView.isChecked = item.act == 1
            if (item.act == 1 && helper.adapterPosition != 0) {
                ivChoose.visibility = View.VISIBLE
            } else {
                ivChoose.visibility = View.GONE
            }

            // The first item is the export-count dropdown. It never shows the check mark and
            // instead shows a down arrow on its right, coloured by its act state, with a 5 dp gap.
            if (helper.adapterPosition == 0) {
                val drawable: Drawable = if (item.act == 1) {
                    mContext.resources.getDrawable(R.drawable.icon_down_organ)
                } else {
                    mContext.resources.getDrawable(R.drawable.icon_down_gray)
                }

                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)// 设置边界
                textView.setCompoundDrawablePadding(ScreenUtils.dip2px(mContext, 5.0f))// 设置图片和text之间的间距

                textView.setCompoundDrawables(null, null, drawable, null)
            }

        }
    }

}
