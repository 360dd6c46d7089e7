/*
 * Shows a paged, filterable list of collected lead records fetched from
 * `CommonRepository.Mapmanage`, and runs batch actions on the rows the user selects: import into
 * device contacts, clear them, send SMS, export to Excel, delete, or call one number. `initData`
 * wires every control, reads the intent extras and installs `CjGlAdapter`. Its last step is
 * `onRefresh`. `onRefresh` and `onLoadMoreRequested` set `curParge` and `isOnLoadMore`, then call
 * `netWork`. `netWork` stores the reply in `mMapmanageResponse`, reapplies the server's selected
 * tab and value, and fills or extends the adapter. Selection lives on each row's `isChoose` flag
 * and is summarised by `selectNumber`. The batch methods each rebuild the selected id list and
 * send `is_all` "1" with an empty list when `tab_id` equals `ALL_KEY`.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.melnolio.www.app.utils.CallUtil
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.event.ClearCjDtDataEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.MapinExcelResponse
import com.liulishuo.filedownloader.FileDownloader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.android.synthetic.main.activity_cai_ji_dt_manage.*
import me.jessyan.art.integration.IRepositoryManager
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import me.rosuh.filepicker.bean.FileItemBeanImpl
import me.rosuh.filepicker.config.AbstractFileFilter
import me.rosuh.filepicker.config.FilePickerManager
import me.rosuh.filepicker.engine.ImageEngine
import me.rosuh.filepicker.filetype.ExcelFileType
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.list.listItems
import com.melnolio.www.app.dialogs.MyProgressDialogListener
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.ShareUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CjDtManageActivity : MyBaseActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * The tab value that makes `MapoutPhone`, `MapclearPhone`, `manageDelete` and
     * `MapmanageoutExcel` send an empty id list with `is_all` "1". Otherwise they send the
     * selected ids with "0".
     */
    val ALL_KEY: String = "5"
    /**
     * Overwritten by the "type" extra. `initData` maps it to the starting `tab_id` "0" to "3" and
     * shows it in `keywordsEt` until the first reply arrives.
     */
    var firstShowType = CJDT_MANAGE_DTCJ
    /**
     * Numbers from the "PHONE" extra. In `netWork`, a loaded row whose tel is in this list is
     * preselected, and the number is then removed. Each entry therefore preselects at most one
     * row, the first one loaded with that tel.
     */
    var phoneList = ArrayList<String>()
    /**
     * Read from the "id" extra and passed unchanged as an argument of every `Mapmanage` request.
     */
    var to_del_ids = ArrayList<String>()
    /**
     * A 1-based page number. A refresh resets it to 1, load-more increments it before the request,
     * and `onLoadMoreFailed` decrements it again.
     */
    var curParge: Int = 1 //当前页数，可能会变化的
    /**
     * Replaced by `response.page.pageSize` on every successful reply. A page with fewer rows than
     * this is treated as the last one and ends load-more.
     */
    var PARGE_MAX_ROW: Int = 10//一页最大数量

    /**
     * `tab_id`, `v`, `place` and `is_tel` are the filters sent with `curParge` on each request.
     * After each successful reply, `tab_id` and `v` are rewritten from the server's `act` flags,
     * so the server's selection wins.
     */
    var tab_id = ""
    var v = ""
    /**
     * "1" while `telSwitch` is checked and "0" otherwise. Every toggle triggers a refresh.
     */
    var is_tel = "0"
    /**
     * Holds the three place picker levels joined with hyphens. A level with no items contributes
     * an empty part, so a city without areas gives "Province-City-".
     */
    var place = ""
    /**
     * Set to false once the user taps the tips bar. It stays false for the activity's life, so
     * later replies keep the bar hidden.
     */
    var isNeedShowTips = true//是否显示顶头的使用提示

    /**
     * Mirrors the select-all icon. `allChooseLL` toggles it, `selectNumber` recomputes it, and it
     * resets to false whenever a non-empty page arrives.
     */
    var isChooseAll = false

    /**
     * Holds the latest reply from `netWork`, including non-success ones. The tab, value and place
     * pickers and the popups read `tab` and `place` from it, and the phone icon checks `is_vip`.
     * Handlers guard against a null `tab` or `place` before reading them.
     */
    var mMapmanageResponse = MapmanageResponse()

    companion object {
        // Starts the screen with a type label, an initial `v` value and the ids later sent as
        // `to_del_ids`. All three extras are read back in `initData`.
        fun startCaiJiDtEndActivity(context: Context, type: String, key: String, to_del_ids: ArrayList<String>) {
            val intent = Intent(context, CjDtManageActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("DATA", key)
            intent.putStringArrayListExtra("id", to_del_ids)
            context.startActivity(intent)
        }

        // Starts the screen with only numbers to preselect. The "type" extra is absent, so
        // `firstShowType` keeps its default and `tab_id` starts as "0".
        fun startCaiJiDtEndActivity(context: Context, list: ArrayList<String>) {
            val intent = Intent(context, CjDtManageActivity::class.java)
            intent.putStringArrayListExtra("PHONE", list)
            context.startActivity(intent)
        }

        // `initData` compares the "type" extra with these four labels to choose `tab_id` "0" to
        // "3". Any other label leaves `tab_id` empty.
        val CJDT_MANAGE_DTCJ = "地图采集"
        val CJDT_MANAGE_JLCJ = "距离采集"
        val CJDT_MANAGE_HYCJ = "行业采集"
        val CJDT_MANAGE_TCCJ = "同城采集"

        // The request code used by every contacts permission request on this screen.
        private const val LOCATION_FILE_RW = 10001
    }

    /**
     * Set by onLoadMoreRequested and cleared when netWork's request succeeds or fails. It decides
     * whether the next page is appended or replaces the list.
     */
    internal var isOnLoadMore = false

    /**
     * Wires all listeners and reads the extras before building the adapter. `onRefresh` comes
     * last, so the first request carries the `tab_id` and `v` from the extras and its reply lands
     * in an adapter that is already attached.
     */
    override fun initData(savedInstanceState: Bundle?) {

        // Paired with `removeFirstView`, which `netWork` calls in `doFinally` once the first
        // request ends in success or error.
        addFirstView()
        ImmersionBar.with(this).statusBarView(viewBar).init()
        setTitle("客源管理")
        textRight.text = "状态"
        textRight.setTextColor(Color.parseColor("#AAAAAA"))
        val question_mark = resources.getDrawable(R.drawable.ic_shouming)
        question_mark.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP)
        // `setCompoundDrawables` uses the drawable's bounds as they stand, so the bounds must be
        // set first or the icon is not drawn.
        question_mark.setBounds(0, 0, question_mark.intrinsicWidth, question_mark.intrinsicHeight)
        textRight.compoundDrawablePadding = 10 //调整图片距离文字的距离
        // Keeps the existing left, top and bottom drawables and replaces only the right one with
        // the tinted icon.
        textRight.setCompoundDrawables(textRight.compoundDrawables[0], textRight.compoundDrawables[1], question_mark, textRight.compoundDrawables[3])
        // Opens a dialog inflated from a layout whose ok button dismisses it. Nothing else on the
        // screen changes.
        textRight.setOnClickListener {
            val dialog = MaterialDialog(mContext)
            val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cjdt_manage_shuoming_ll, null)
            view.findViewById<TextView>(R.id.okBt).setOnClickListener {
                dialog.dismiss()
            }
            dialog.customView(null, view)
            dialog.show()
        }
        // Each extra is read in its own try block. `!!` throws when an extra is absent, and the
        // catch leaves the field at its default. Example: after the "PHONE" starter, "type" is
        // missing and `firstShowType` stays `CJDT_MANAGE_DTCJ`.
        try {
            val stringExtra = intent.getStringExtra("type")!!
            firstShowType = stringExtra
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            v = intent.getStringExtra("DATA")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            phoneList = intent.getStringArrayListExtra("PHONE")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            to_del_ids = intent.getStringArrayListExtra("id")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        keywordsEt.text = printNoNull(firstShowType)
        if (firstShowType == CJDT_MANAGE_DTCJ) {
            tab_id = "0"
        } else if (firstShowType == CJDT_MANAGE_JLCJ) {
            tab_id = "1"
        } else if (firstShowType == CJDT_MANAGE_HYCJ) {
            tab_id = "2"
        } else if (firstShowType == CJDT_MANAGE_TCCJ) {
            tab_id = "3"
        }

        // Ignores the callback arguments and reads `telSwitch.isChecked` directly. Any change
        // restarts at page 1 through `onRefresh`.
        telSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (telSwitch.isChecked) {
                is_tel = "1"
            } else {
                is_tel = "0"
            }
            onRefresh()
        }

        // Sets every loaded row to the new `isChooseAll` value. Rows from pages not yet loaded are
        // unaffected, and new pages arrive unselected. `selectNumber` then recounts and re-syncs
        // the icon.
        allChooseLL.setOnClickListener {
            isChooseAll = !isChooseAll
            if (isChooseAll) {
                allChooseIv.setImageResource(R.drawable.ic_xuanze)
            } else {
                allChooseIv.setImageResource(R.drawable.ic_weixuanze)
            }
            try {
                mAdapter.getData().forEach {
                    it.isChoose = isChooseAll
                }
                mAdapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            selectNumber()
        }
        // A single-column picker over `mMapmanageResponse.tab`. The chosen tab gets `act` 1,
        // `tab_id` becomes its id and `v` becomes the `v` of its first value, then the list
        // refreshes.
        quantucaijiLLSp.setOnClickListener {
            if (null == mMapmanageResponse.tab) {
                ToastUtils.showShort("数据错误")
                return@setOnClickListener
            }
            val pvCustomOptions = OptionsPickerBuilder(mContext,
                OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v ->
                    try {
                        mMapmanageResponse.tab[options1].act = 1
                        typeTv.text = printNoNull(mMapmanageResponse.tab[options1].name)
                        tab_id = "${mMapmanageResponse.tab[options1].id}"
                        // The picker lambda's own parameter named `v` shadows the field, so
                        // `this.v` is needed to reach the field. It is cleared first so a tab
                        // without values sends an empty `v`.
                        this.v = ""
                        try {
                            // An empty `val` list throws on `get(0)`. The inner catch keeps the
                            // cleared `v` and the refresh still runs.
                            keywordsEt.text = printNoNull(mMapmanageResponse.tab[options1].`val`.get(0).n)
                            this.v = mMapmanageResponse.tab[options1].`val`.get(0).v
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        onRefresh()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }).setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleSize(20).setTitleText("选择类型").setTitleColor(ContextCompat.getColor(mContext, com.melnolio.www.R.color.textFour)).setDividerColor(ContextCompat.getColor(mContext, com.melnolio.www.R.color.lineSecond)).setTextColorCenter(ContextCompat.getColor(mContext, com.melnolio.www.R.color.textFirst)).setTitleBgColor(ContextCompat.getColor(mContext, R.color.white)).setBgColor(ContextCompat.getColor(mContext, R.color.white)).setSubmitColor(Color.parseColor("#fffd7205")).setCancelColor(Color.parseColor("#fffd7205")).build<Any>()
            pvCustomOptions.setNPicker(mMapmanageResponse.tab, null, null)
            pvCustomOptions.setSelectOptions(0, 0, 0)//设置默认选中的项目
            pvCustomOptions.show()
        }

        // A picker over the values of the selected tab. The loop keeps overwriting `mylist`, so
        // the last tab with `act` 1 wins. If none matches, the list stays empty.
        childTabLL.setOnClickListener {

            if (null == mMapmanageResponse.tab) {
                ToastUtils.showShort("数据错误")
                return@setOnClickListener
            }

            var mylist: List<MapmanageResponse.TabBean.ValBean> = ArrayList<MapmanageResponse.TabBean.ValBean>()
            mMapmanageResponse.tab.forEach {
                if (it.act == 1) {
                    mylist = it.`val`
                }
            }
            val pvCustomOptions = OptionsPickerBuilder(mContext,
                OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v ->
                    try {
                        // Index errors, such as picking from an empty list, land in the catch, so
                        // no filter changes and no refresh runs.
                        mylist[options1].act = 1

                        this.v = mylist[options1].v
                        keywordsEt.text = printNoNull(mylist[options1].n)
                        onRefresh()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }).setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleSize(20).setTitleText("选择类型").setTitleColor(ContextCompat.getColor(mContext, com.melnolio.www.R.color.textFour)).setDividerColor(ContextCompat.getColor(mContext, com.melnolio.www.R.color.lineSecond)).setTextColorCenter(ContextCompat.getColor(mContext, com.melnolio.www.R.color.textFirst)).setTitleBgColor(ContextCompat.getColor(mContext, R.color.white)).setBgColor(ContextCompat.getColor(mContext, R.color.white)).setSubmitColor(Color.parseColor("#fffd7205")).setCancelColor(Color.parseColor("#fffd7205")).build<Any>()
            pvCustomOptions.setNPicker(mylist, null, null)
            pvCustomOptions.setSelectOptions(0, 0, 0)//设置默认选中的项目
            pvCustomOptions.show()
        }

        // Contact import is refused at VIP grade 0. Without contacts permission, the tap only
        // requests it, and the user must tap again once it is granted.
        drdtxlLL.setOnClickListener {
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnClickListener
            }
            if (!checkPermissions()) {
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            } else {
                val mlist = ArrayList<MapmanageResponse.DataBean>()
                mAdapter.getData().forEach {
                    if (it.isChoose) {
                        mlist.add(it)
                    }
                }
                if (mlist.size == 0) {
                    ToastUtils.showShort("请选择要导出的联系人")
                    return@setOnClickListener
                }
                // `MapoutPhone` rebuilds the selected id list itself. The check above only decides
                // whether to show the "select contacts" toast.
                MapoutPhone()
            }
        }

        smsSendLL.setOnClickListener {
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnClickListener
            }
            val mlist = ArrayList<MapmanageResponse.DataBean>()
            mAdapter.getData().forEach {
                if (it.isChoose) {
                    mlist.add(it)
                }
            }
            if (mlist.size == 0) {
                ToastUtils.showShort("请选择联系人")
                return@setOnClickListener
            }
            // The event is posted sticky before the activity starts, so it is still held when the
            // new screen subscribes after creation.
            EventBus.getDefault().postSticky(CjDtSmsSendActivityEvent(mlist))
            CjDtSmsSendActivity.startCjDtSmsSendActivity(mContext)
        }

        importTablesLL.setOnClickListener {
            // Choice 0 opens a file picker whose result comes back through `onActivityResult`.
            // Choice 1 downloads an import template into the app's downloads directory as
            // empty.xlsx, reported to `fileDownloadListener`.
            CjDtManageImportTablesDialog.show(mActivity) { index ->
                if (index == 0) {
                    FilePickerManager.from(this)
                        // 图片的展示引擎
                        .imageEngine(object : ImageEngine {
                            override fun loadImage(context: Context?, imageView: ImageView?, url: String?, placeholder: Int) {
                                Glide.with(context!!).load(url).into(imageView!!)
                            }
                        })
                        // 设置文件类型 bean 过滤器，只保留目录和 Excel 文件
                        .filter(object : AbstractFileFilter() {
                            // Removes through the iterator, which allows deletion while iterating.
                            // Directories are kept so the user can browse, and only files of
                            // `ExcelFileType` survive.
                            override fun doFilter(listData: ArrayList<FileItemBeanImpl>): ArrayList<FileItemBeanImpl> {
                                val it: MutableIterator<FileItemBeanImpl> = listData.iterator()
                                while (it.hasNext()) {
                                    val item = it.next()
                                    if (item.isDir) {
                                        continue
                                    }
                                    // 如果不是 Excel 类型，就移除
                                    if (item.fileType is ExcelFileType) {
                                        continue
                                    } else {
                                        it.remove()
                                    }
                                }
                                return listData
                            }
                        })
                        // 设置为单选模式
                        .enableSingleChoice()
                        .forResult(10401)
                } else if (index == 1) {
                    mHandler.postDelayed({
                        showLoading()
                        // May be null when external storage is unavailable. The path then starts
                        // with "null", because the string template prints the null.
                        val file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        FileDownloader.getImpl().create("https://api.collector.example/download/%E8%87%AA%E7%94%B1%E5%AF%BC%E5%85%A5%E6%A8%A1%E6%9D%BF.xlsx")
                            .setPath("${file?.absolutePath}/empty.xlsx")
                            .setListener(fileDownloadListener(file, this))
                            .start()
                    }, 200)
                }
            }
        }

        // The id list here only blocks an empty selection. `MapclearPhone` collects the ids again
        // when the user confirms.
        clearDataBt.setOnClickListener {
            val ids = ArrayList<String>()
            mAdapter.getData().forEach {
                if (it.isChoose) {
                    ids.add(it.id)
                }
            }
            if (ids.isEmpty()) {
                ToastUtils.showShort("请选择号码")
                return@setOnClickListener
            }
            // The permission request does not stop this handler, so the clear dialog opens whether
            // or not permission is granted.
            if (!checkPermissions()) {
                EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
            }
            // Both dialog choices lead to the same confirmation, and both confirm through
            // `confirmClearPhoneAction`.
            CjDtManageClearShowDialog.show(mActivity) { index ->
                if (index == 0) {
                    MaterialDialog(mContext).show {
                        title(text = "确认清空选中的号码？")
                        positiveButton(text = "确认") {
                            confirmClearPhoneAction(this@show)
                        }
                        negativeButton(text = "取消") {
                        }
                    }
                } else if (index == 1) {
                    MaterialDialog(mContext).show {
                        title(text = "确认清空选中的号码？")
                        positiveButton(text = "确认") {
                            confirmClearPhoneAction(this@show)
                        }
                        negativeButton(text = "取消") {
                        }
                    }
                }
            }
        }
        // Refused at VIP grade 0 and on an empty selection. `MapmanageoutExcel` then re-collects
        // the ids and starts the export.
        MapmanageoutExcelBt.setOnClickListener {
            if (ProjectSPUtils.getVIP_GRADE() == 0) {
                ToastUtils.showShort("抱歉，您暂未开通此功能")
                return@setOnClickListener
            }
            val ids = ArrayList<String>()
            mAdapter.getData().forEach {
                if (it.isChoose) {
                    ids.add(it.id)
                }
            }
            if (ids.isEmpty()) {
                ToastUtils.showShort("请选择号码")
                return@setOnClickListener
            }
            MapmanageoutExcel()
        }

        swipeLayout.setOnRefreshListener(this)

        val ll = LinearLayoutManager(mContext)
        recyclerView.layoutManager = ll
        // Built once and reused as the adapter's empty view whenever a reply is empty or fails.
        noDataView = DataStatusViewUtils.getView(this@CjDtManageActivity, 3, "", null)


        // Starts with no rows. `netWork` fills it through `setNewData` on refresh and `addData` on
        // load-more.
        mAdapter = CjGlAdapter(R.layout.layout_activity_cj_dt_end_company_info, ArrayList<MapmanageResponse.DataBean>())
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

        }
        mAdapter.setOnLoadMoreListener(this)
        // `position` indexes the adapter's current data. The checkbox toggles one row, rebinds
        // only that item and recounts the selection. Other child views act on that row's record.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            try {
                val it: MapmanageResponse.DataBean = mAdapter.getData()[position]
                when (view.id) {
                    R.id.checkbox -> {
                        it.isChoose = !it.isChoose
                        mAdapter.notifyItemChanged(position)
                        selectNumber()
                    }
                    R.id.phoneIv -> {
                        val phoneStr = it.tel
                        // A row may hold several numbers separated by newlines. At `is_vip` 2 the
                        // upgrade dialog is shown instead of calling.
                        val mPhone: List<String> = phoneStr.split("\n")
                        if (mPhone.isEmpty()) {
                            ToastUtils.showShort("暂无电话信息")
                            return@OnItemChildClickListener
                        }
                        if (mMapmanageResponse.is_vip == 2) {
                            showNoVipDialog()
                        } else {
                            MapmanageCallPhone(it.id, position, it.tel)
                        }
                    }

                    // `location` is split on a comma. For `map_type` "0" the parts go in order,
                    // and for "1" and "2" they go swapped. Example: "113.2,23.1" passes 113.2,
                    // 23.1 for type 0 and 23.1, 113.2 for the others.
                    R.id.dizhiTv -> {
                        val location = it.location
                        val lnglat = location.split(",")
                        // Each `map_type` first checks that the matching map app package is
                        // installed. It then asks for confirmation before launching that app, and
                        // parsing errors are swallowed by the inner catch.
                        when (it.map_type) {
                            "0" -> {
                                if (AmapUtil.isInstallByRead("com.autonavi.minimap")) {
                                    MaterialDialog(mContext).show {
                                        title(text = "是否打开高德地图？")
                                        positiveButton(text = "确定") { _ ->
                                            try {
                                                AmapUtil.openGaoDeNavi(mContext, it.address, lnglat[0].toDouble(), lnglat[1].toDouble())
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                        negativeButton(text = "取消") { _ ->
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("未安装高德地图")
                                }
                            }
                            "1" -> {
                                if (AmapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                                    MaterialDialog(mContext).show {
                                        title(text = "是否打开百度地图？")
                                        positiveButton(text = "确定") { _ ->
                                            try {
                                                AmapUtil.goToBaiduMap(mContext, lnglat[1].toDouble(), lnglat[0].toDouble(), it.address);
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                        negativeButton(text = "取消") { _ ->
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("未安装百度地图")
                                }
                            }
                            "2" -> {
                                if (AmapUtil.isInstallByRead("com.tencent.map")) {
                                    MaterialDialog(mContext).show {
                                        title(text = "是否打开腾讯地图？")
                                        positiveButton(text = "确定") { _ ->
                                            try {
                                                AmapUtil.gotoTencentMap(mContext, lnglat[1].toDouble(), lnglat[0].toDouble());
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                        negativeButton(text = "取消") { _ ->
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("未安装腾讯地图")
                                }
                            }
                            else -> {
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

        // Shows a custom popup anchored below `cateLL`. The callback's hooks do nothing, and
        // `onBackPressed` returns false.
        tuokeCateLL.setOnClickListener {
            try {
                if (mMapmanageResponse.tab == null) {
                    return@setOnClickListener
                }
                val popupView = tabPartShadowPopupView(this@CjDtManageActivity, mContext)
                XPopup.Builder(mContext)
                    .atView(cateLL)
                    .popupPosition(PopupPosition.Bottom)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onShow(popupView: BasePopupView) {

                        }

                        override fun onDismiss(popupView: BasePopupView) {

                        }

                        override fun beforeShow(popupView: BasePopupView) {

                        }

                        override fun beforeDismiss(popupView: BasePopupView) {

                        }

                        override fun onBackPressed(popupView: BasePopupView): Boolean {
                            return false
                        }

                        override fun onCreated(popupView: BasePopupView) {
                        }

                    })
                    .asCustom(popupView).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Converts the three-level `place` tree (`n`, `childs`) into `JsonBean` items, then into
        // the three parallel lists the picker needs, indexed by province, city and area.
        placeCateLL.setOnClickListener {
            if (null == mMapmanageResponse.place) {
                return@setOnClickListener
            }
            val options1Items = ArrayList<ShowCityChooseDialog.JsonBean>()
            val options2Items = ArrayList<java.util.ArrayList<String>>()
            val options3Items = ArrayList<java.util.ArrayList<java.util.ArrayList<String>>>()
            val list = java.util.ArrayList<ShowCityChooseDialog.JsonBean>()
            for (i in 0 until mMapmanageResponse.place.size) {
                val jsonBean = ShowCityChooseDialog.JsonBean()
                val item = mMapmanageResponse.place[i]
                jsonBean.name = item.n
                jsonBean.city = java.util.ArrayList()
                for (j in 0 until item.childs.size) {
                    val item2 = item.childs[j]
                    val city = ShowCityChooseDialog.JsonBean.CityBean()
                    city.name = item2.n
                    city.area = java.util.ArrayList()
                    for (k in 0 until item2.childs.size) {
                        val item3 = item2.childs[k]
                        city.area.add(item3.n)
                    }
                    jsonBean.city.add(city)
                }
                list.add(jsonBean)
            }
            options1Items.addAll(list)
            // `options2Items[i]` holds province i's city names and `options3Items[i][c]` holds
            // city c's area names. Example: one province whose two cities have 2 and 0 areas gives
            // `[[c1,c2]]` and `[[[a1,a2],[]]]`.
            for (i in list.indices) {//遍历省份
                val cityList = java.util.ArrayList<String>()//该省的城市列表（第二级）
                val provinceAreaList = java.util.ArrayList<java.util.ArrayList<String>>()//该省的所有地区列表（第三极）

                for (c in 0 until list[i].getCityList().size) {//遍历该省份的所有城市
                    val cityName = list[i].getCityList().get(c).getName()
                    cityList.add(cityName)//添加城市
                    val cityAreaList = java.util.ArrayList<String>()//该城市的所有地区列表
                    for (d in 0 until list[i].getCityList().get(c).area.size) {
                        val AreaName = list.get(i).getCityList().get(c).area.get(d)
                        cityAreaList.add(AreaName)
                        //添加该城市所有地区数据
                    }
                    provinceAreaList.add(cityAreaList)//添加该省所有地区数据
                }
                options2Items.add(cityList)
                options3Items.add(provinceAreaList)
            }

            val pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->
                //返回的分别是三个级别的选中位置
                val opt1tx = if (options1Items.size > 0) options1Items[options1].getPickerViewText() else ""

                val opt2tx = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""

                val opt3tx = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3] else ""
                try {
                    place = "$opt1tx-$opt2tx-$opt3tx"
                    onRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build<Any>()
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show(placeCateLL)
        }
        // Opens the keyword popup below `cateLL`, with `keyWordPopupCallback` handling its
        // lifecycle events. It does nothing until a reply has supplied `tab`.
        keyWordCateLL.setOnClickListener {
            if (null == mMapmanageResponse.tab) {
                return@setOnClickListener
            }
            val popupView = keyWordPartShadowPopupView(this@CjDtManageActivity, mContext)
            XPopup.Builder(mContext)
                .atView(cateLL)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(keyWordPopupCallback(this@CjDtManageActivity))
                .asCustom(popupView).show()
        }

        // The adapter is attached before the first refresh so the reply has somewhere to land.
        recyclerView.adapter = mAdapter
        onRefresh()
    }

    var noDataView: View? = null

    /**
     * Shows an upgrade prompt. Its single button opens a payment page in the web activity, with
     * the stored ustoken appended to the address.
     */
    private fun showNoVipDialog() {
        val mUrl = "https://api.collector.example/index/pay/index?ustoken=${SPUtils.getInstance().getString("ustoken")}"
        try {
            val dialog: MaterialDialog = MaterialDialog(this, MaterialDialog.DEFAULT_BEHAVIOR)
                    .title(null, "提示")
                    .message(null, "当前身份不支持该功能，请升级后使用", null)
                    .negativeButton(null, "确定") {
                        try {
                            ProjectUtils.startToWebActivity(this, mUrl)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

            dialog.setOnDismissListener {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    lateinit var mAdapter: CjGlAdapter

    /**
     * Binds one lead row. Clicks on the checkbox, phone icon and address are registered so they
     * reach `onItemChildClickListener`. The checkbox image reflects `isChoose`, so a change to
     * that flag shows only after the item is rebound.
     */
    class CjGlAdapter(layoutResId: Int, data: List<MapmanageResponse.DataBean>) :
        BaseQuickAdapter<MapmanageResponse.DataBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: MapmanageResponse.DataBean?) {
            val checkbox = helper.getView<ImageView>(R.id.checkbox)
            helper.addOnClickListener(R.id.checkbox)
            helper.addOnClickListener(R.id.phoneIv)
            helper.addOnClickListener(R.id.dizhiTv)
            if (item!!.isChoose) {
                checkbox.setImageResource(R.drawable.ic_xuanze)
            } else {
                checkbox.setImageResource(R.drawable.ic_weixuanze)
            }
            var telStr = ""
            try {
                // Newlines between numbers become tabs so all numbers fit on one line of text.
                // Example: "111\n222" shows as "111\t222".
                telStr = item.tel.replace('\n', '\t')
            } catch (e: Exception) {
                e.printStackTrace()
            }
            helper.setText(R.id.hangyeTv,
                    printNoNull(item.cate))
            helper.setText(R.id.dizhiTv,
                    printNoNull(item.address))
            helper.setText(R.id.titleTv,
                    printNoNull(item.name))
            helper.setText(R.id.phoneTv,
                    printNoNull(telStr))
            // Each status icon shows its active image only when its flag equals 1. Any other
            // value, including 0, shows the inactive image.
            helper.setImageResource(R.id.phoneIv, if (item.is_call_phone == 1) R.drawable.ic_phone else R.drawable.ic_nophone)
            helper.setImageResource(R.id.tongxunluIv, if (item.is_export == 1) R.drawable.ic_tongxunlu else R.drawable.ic_notongxunlu)
            helper.setImageResource(R.id.duanxinIv, if (item.is_send_sms == 1) R.drawable.ic_wx_msg else R.drawable.ic_wx_no_msg)
        }
    }

    /**
     * Forwarding to `EasyPermissions` is what triggers `onPermissionsGranted` or
     * `onPermissionsDenied` on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // ActivityCompat中权限结果处理回调方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 权限请求失败的回调
     *
     * @param requestCode  对应的请求码
     * @param perms        需要的权限列表
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogE("请求失败：$requestCode")
        LogE("请求失败：" + GSONUtil.toJson(perms))
        // 参数列表中perms是请求失败的权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this@CjDtManageActivity, perms)) {
            MaterialDialog(this).show {
                message(text = "请手动打开永久取消的权限")
                onDismiss {
                    finish()
                }
            }

        } else {
            MaterialDialog(this).show {
                message(text = "请求权限失败，请打开权限才能准确定位")
                onDismiss {
                    finish()
                }
            }
        }
    }

    //权限请求成功回调
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogE("请求成功：" + GSONUtil.toJson(perms))
        ToastUtils.showShort("请求成功")
    }

    /**
     * True only when both contacts permissions in `perms` are granted.
     */
    private fun checkPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this@CjDtManageActivity, *perms)
    }

    /**
     * Contacts read and write, used both for the check and for the request.
     */
    val perms = arrayOf(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)

    /**
     * Starts the clear request, then closes the confirmation dialog. The progress dialog opens
     * later, only if the server reports success.
     */
    private fun confirmClearPhoneAction(materialDialog: MaterialDialog) {
        MapclearPhone()
        materialDialog.dismiss()
    }

    /**
     * Only `resultCode` is checked. The picked path comes from `FilePickerManager.obtainData`,
     * first entry, and the file must exist and end in ".xlsx". It is then uploaded through
     * `MapinExcel`, and success switches `tab_id` to "4", clears `v` and refreshes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                val list = FilePickerManager.obtainData()
                LogE("list:$list")
                val url = list[0]
                LogE("选择文件：$url")
                val file = File(url)
                if (!file.exists()) {
                    ToastUtils.showShort("选择文件不存在")
                    return
                }
                if (!file.absolutePath.endsWith(".xlsx")) {
                    ToastUtils.showShort("选择文件格式不对，请选择.xlsx文件")
                    return
                }
                val file_image = File(file.absolutePath)
                val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
                    .MapinExcel(file_image)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe {
                        showLoading()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        hideLoading()
                    }
                val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
                observable.subscribe(object : ErrorHandleSubscriber<MapinExcelResponse>(rxErrorHandler) {
                    override fun onNext(uploadImageFile: MapinExcelResponse) {
                        if (uploadImageFile.status == 1) {
                            ToastUtils.showShort("上传文件成功")
                            tab_id = "4"
                            v = ""
                            onRefresh()
                        } else {
                            ToastUtils.showShort("${uploadImageFile.info}")
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * A refresh always restarts at page 1. Any pending load-more mark is dropped, so the reply
     * replaces the list.
     */
    override fun onRefresh() {
        LogE("refresh")

        isOnLoadMore = false
        curParge = 1
        netWork()
    }

    /**
     * The page counter is raised before the request. `onLoadMoreFailed` lowers it again, so a
     * retry asks for the same page. Example: loading page 3 fails, `curParge` returns to 2, and
     * the next attempt asks for 3 again.
     */
    override fun onLoadMoreRequested() {
        isOnLoadMore = true
        LogE("loadMore")
        curParge++
        netWork()
    }

    /**
     * Acts only while a load-more is pending. A failed refresh leaves the counter at 1 and the
     * adapter's load-more state untouched.
     */
    private fun onLoadMoreFailed() {
        if (isOnLoadMore) {
            isOnLoadMore = false
            curParge--
            mAdapter.loadMoreFail()
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cai_ji_dt_manage
    }


    fun netLogE(str: String) {
        LogE("$TAG：$str")
    }

    /**
     * Shows the spinner and disables pulling while a request runs, so the user cannot start
     * another refresh. `disenableswipeLayout` in `doFinally` reverses this.
     */
    fun enableswipeLayout() {
        LogE("enableswipeLayout")
        swipeLayout.isRefreshing = true
        swipeLayout.isEnabled = false
        showLoading()
    }

    fun disenableswipeLayout() {
        LogE("disenableswipeLayout")
        try {
            hideLoading()
            swipeLayout.isRefreshing = false
            swipeLayout.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads one page with the current filters. `RetryWithDelay` resubmits failed requests up to
     * `Constant`'s retry count. The threading calls make the swipe state change on the main thread
     * while the request runs on the IO scheduler.
     */
    private fun netWork() {
        LogE("$TAG")

        val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
            .Mapmanage(tab_id, v, place, "$curParge", is_tel, to_del_ids, "", "")
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable: Disposable ->
                enableswipeLayout()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // `doFinally` runs after either `onNext` completion or an error, so the spinner
                // and first view are always cleared.
                removeFirstView()
                disenableswipeLayout()
            }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<MapmanageResponse>(rxErrorHandler) {
            override fun onNext(response: MapmanageResponse) {
                // Stored before the status check, so even a failed reply replaces the tab and
                // place data the pickers use.
                this@CjDtManageActivity.mMapmanageResponse = response
                if (response.status == 1) {

                    var selectedStr = ""
                    var selectedValStr = ""
                    // Re-derives the selected tab and value from the `act` flags. When no tab has
                    // `act` 1, `tab_id` and `v` keep their old values but both labels become
                    // empty.
                    response.tab.forEach {
                        if (it.act == 1) {
                            selectedStr = it.name
                            tab_id = "${it.id}"
                            it.`val`.forEach {
                                if (it.act == 1) {
                                    selectedValStr = it.n
                                    v = it.v
                                }
                            }
                        }
                    }
                    typeTv.text = printNoNull(selectedStr)
                    keywordsEt.text = printNoNull(selectedValStr)
                    allTv.text = printNoNull(response.page.dataTotal)
                    // The count label resets on every successful reply, including a load-more,
                    // even while earlier rows are still selected.
                    selectNumTv.text = "0"
                    PARGE_MAX_ROW = response.page.pageSize
                    @Suppress("LocalVariableName")
                    val copy_list = response.data

                    if (!StringUtils.isEmpty(response.tips) && isNeedShowTips) {
                        tipsLL.visibility = View.VISIBLE
                        tipsTv.text = printNoNull(response.tips)
                        tipsLL.setOnClickListener {
                            isNeedShowTips = false
                            tipsLL.visibility = View.GONE
                        }
                    } else {
                        tipsLL.visibility = View.GONE
                    }

                    // Applies the preselection from the "PHONE" extra. Each number is consumed
                    // after its first pass, so later pages cannot match it again.
                    copy_list.forEach {
                        if (phoneList.contains(it.tel)) {
                            it.isChoose = true
                        }
                        phoneList.remove(it.tel)
                    }

                    if (copy_list.isNotEmpty()) {
                        allChooseIv.setImageResource(R.drawable.ic_weixuanze)
                        isChooseAll = false
                    }
                    // Load-more branch. An empty page ends paging. Otherwise the rows are
                    // appended, and a short page also ends paging. Example: with a page size of
                    // 10, 7 new rows are appended and then `loadMoreEnd` is called.
                    if (isOnLoadMore) {
                        isOnLoadMore = false
                        mAdapter!!.loadMoreComplete()
                        if (copy_list.size <= 0) {
                            netLogE("加载更多，没有数据")
                            mAdapter!!.loadMoreEnd()
                        } else {
                            isChooseAll = false
                            allChooseIv.setImageResource(R.drawable.ic_weixuanze)
                            netLogE("加载更多，updateRecyclerView")

                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(copy_list)
                            if (copy_list.size < PARGE_MAX_ROW) {
                                netLogE("isOnLoadMore 数量不够多，最后一页数据：${copy_list.size}")
                                mAdapter!!.loadMoreEnd()
                            }
                        }
                    } else {
                        // Refresh branch. The rows replace the list, and an empty reply clears it,
                        // ends paging and shows `noDataView`.
                        if (copy_list.size > 0) {
                            netLogE("刷新，添加数据")
                            mAdapter!!.setNewData(copy_list)
                            if (copy_list.size < PARGE_MAX_ROW) {
                                netLogE("刷新 数量不够多，最后一页数据：${copy_list.size}")
                                mAdapter!!.loadMoreEnd()
                            }
                        } else {
                            netLogE("刷新，没有数据")
                            mAdapter!!.setNewData(ArrayList<MapmanageResponse.DataBean>())

                            mAdapter!!.loadMoreEnd()
                            mAdapter!!.emptyView = noDataView
                        }
                    }
                } else {
                    // On a non-success status the list is kept, a pending load-more is marked
                    // failed and the empty view is set, which shows only while the list is empty.
                    onLoadMoreFailed()
                    mAdapter!!.emptyView = noDataView
                    ToastUtils.showShort(printNoNullNetRet(response.info))
                }
            }

            // Rolls back a pending load-more before the default handler reports the error.
            override fun onError(t: Throwable) {
                onLoadMoreFailed()
                super.onError(t)
            }
        })
    }

    /**
     * Asks the server before calling. With a reply of status 1 and non-null data,
     * `CallUtil.callPhone` receives the returned phone, the row position and a label built from
     * the row's original tel. An empty id is refused first.
     */
    fun MapmanageCallPhone(id: String, position:Int,phoneStr:String) {
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("请选择号码")
            return
        }

        val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
                .MapmanageCallPhone(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<MapmanageCallPhoneResponse>(rxErrorHandler) {
            override fun onNext(response: MapmanageCallPhoneResponse) {
                if (response.status == 1) {
                    val data = response.data
                    data?.let {
                        CallUtil.callPhone(mContext, data.phone, position, 2,"地图采集管理/$phoneStr")
                    }
                } else {
                    ToastUtils.showShort(printNoNull(response.info))
                }
            }
        })
    }

    fun MapoutPhone() {

        val ids = ArrayList<String>()
        mAdapter.getData().forEach {
            if (it.isChoose) {
                ids.add(it.id)
            }
        }
        if (ids.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }

        // When `tab_id` equals `ALL_KEY`, the request sends an empty list with `is_all` "1".
        // Example: `tab_id` "5" with three rows selected sends `[]` and "1".
        var is_all = "0"
        if (ALL_KEY == tab_id) {
            ids.clear()
            is_all = "1"
        }

        val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
            .MapoutPhone(ids, is_all)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<MapoutPhoneResponse>(rxErrorHandler) {
            override fun onNext(response: MapoutPhoneResponse) {
                if (response.status == 1) {
                    // After a 500 ms delay, a progress dialog runs `mapoutProgressListener` with
                    // this same `ids` list. In the `ALL_KEY` case that list has already been
                    // cleared.
                    mHandler.postDelayed({
                        MyProgressDialog().show(mContext, "导入通讯录", mapoutProgressListener(ids, this@CjDtManageActivity))
                    }, 500)
                } else {
                    ToastUtils.showShort(printNoNull(response.info))
                }
            }
        })
    }

    /**
     * Sends the clear request for the selected ids, or all of them via `ALL_KEY`. On success, the
     * local clearing runs inside a progress dialog driven by `mapclearProgressListener`.
     */
    fun MapclearPhone() {

        val ids = ArrayList<String>()
        mAdapter.getData().forEach {
            if (it.isChoose) {
                ids.add(it.id)
            }
        }
        if (ids.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }

        var is_all = "0"
        if (ALL_KEY == tab_id) {
            ids.clear()
            is_all = "1"
        }

        val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
                .MapclearPhone(ids, is_all)
                .subscribeOn(Schedulers.io())
                .retryWhen(
                        RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<MapclearPhoneResponse>(rxErrorHandler) {
            override fun onNext(response: MapclearPhoneResponse) {
                if (response.status == 1) {
                    MyProgressDialog().show(mContext, "清除通讯录", mapclearProgressListener(this@CjDtManageActivity))
                } else {
                    ToastUtils.showShort(printNoNull(response.info))
                }
            }
        })
    }

    /**
     * Deletes the selected records on the server. On success it refreshes from page 1, resets the
     * selection display and posts `ClearCjDtDataEvent`. Status 2 is silent, and any other status
     * shows the server's message.
     */
    fun manageDelete() {
        val ids = ArrayList<String>()
        mAdapter.getData().forEach {
            if (it.isChoose) {
                ids.add(it.id)
            }
        }
        if (ids.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }
        var is_all = "0"
        if (ALL_KEY == tab_id) {
            ids.clear()
            is_all = "1"
        }

        val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
            .MapmanageDelete(ids, is_all)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<MapmanageDeleteResponse>(rxErrorHandler) {
            override fun onNext(response: MapmanageDeleteResponse) {
                if (response.status == 1) {
                    onRefresh()
                    allChooseIv.setImageResource(R.drawable.ic_weixuanze)
                    selectNumTv.text = "0"
                    EventBus.getDefault().post(ClearCjDtDataEvent())
                } else if (response.status != 2) {
                    ToastUtils.showShort(printNoNull(response.info))
                }
            }
        })
    }

    /**
     * Asks the server for an Excel export. On success, the file at the returned url is downloaded
     * into the app's "shareData" folder under a name built from the current date, with
     * `excelDownloadListener` handling completion.
     */
    fun MapmanageoutExcel() {

        val ids = ArrayList<String>()
        mAdapter.getData().forEach {
            if (it.isChoose) {
                ids.add(it.id)
            }
        }
        if (ids.isEmpty()) {
            ToastUtils.showShort("请选择号码")
            return
        }

        var is_all = "0"
        if (ALL_KEY == tab_id) {
            ids.clear()
            is_all = "1"
        }

        val repositoryManager: IRepositoryManager = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
        val observable = repositoryManager.createRepository(CommonRepository::class.java)!!
            .MapmanageoutExcel(ids, is_all)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe {
                showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
        val rxErrorHandler: RxErrorHandler = ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<MapmanageoutExcelResponse>(rxErrorHandler) {
            override fun onNext(response: MapmanageoutExcelResponse) {
                if (response.status == 1) {
                    val fileName =
                        "${getExternalFilesDir(null)?.absolutePath}/shareData/示例应用${TimeUtils.getNowDate()}${ProjectDateUtils.getDateType1Str2(System.currentTimeMillis())}采集结果.xlsx"
                    val url = response.getData().getUrl()

                    LogUtils.e("下载地址：$url")
                    mHandler.postDelayed({
                        showLoading()
                        FileDownloader.getImpl().create(url)
                            .setPath(fileName)
                            .setListener(excelDownloadListener(this@CjDtManageActivity, fileName))
                            .start()
                    }, 200)
                } else {
                    ToastUtils.showShort(printNoNull(response.info))
                }
            }
        })
    }

    /**
     * Counts the selected rows and marks all as selected only when no unselected row exists. An
     * empty list therefore counts as all selected and shows the checked icon.
     */
    fun selectNumber() {
        try {
            var selectNum = 0
            var isAllSel = true
            mAdapter.getData().forEach {
                if (it.isChoose) {
                    selectNum++
                } else {
                    isAllSel = false
                }
            }
            selectNumTv.text = printNoNull(selectNum)
            isChooseAll = isAllSel
            if (isAllSel) {
                allChooseIv.setImageResource(R.drawable.ic_xuanze)
            } else {
                allChooseIv.setImageResource(R.drawable.ic_weixuanze)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

   /**
    * Reports a download to the user. The path is read from the `ObjectRef` only on completion, and
    * that file is handed to `ShareUtils`. Both `error` and `warn` hide the loading view and show a
    * toast. The other callbacks do nothing.
    */
   class DownloadExcelListener(private val activity: CjDtManageActivity, private val filePath: Ref.ObjectRef<String>) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun completed(task: BaseDownloadTask) {
            activity.hideLoading()
            ToastUtils.showShort("下载完成")
            val file = File(filePath.element)
            try {
                ShareUtils.shareFile(activity.mContext, file)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("文件分享失败")
            }

        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun error(task: BaseDownloadTask, e: Throwable) {
            activity.hideLoading()
            ToastUtils.showShort("下载出错")
        }

        override fun warn(task: BaseDownloadTask) {
            activity.hideLoading()
            ToastUtils.showShort("下载出错")
        }
    }
    
    //清空手机通讯录
    class ClearPhoneProgressListener(private val activity: CjDtManageActivity) :
        MyProgressDialogListener {
        override fun showProgressDialog(dialog: AlertDialog, progress: ProgressBar) {
            // The maximum is every loaded row, but only selected rows advance the bar. With 10
            // rows and 3 selected, the bar stops well short of full.
            progress.max = activity.mAdapter.data.size 
            val curindex = Ref.IntRef()
            val job = GlobalScope.launch(Dispatchers.IO) {
                activity.mAdapter.data.forEach {
                    if(it.isChoose){//选中的才执行
                        val s = it.tel
                        // `deleteContactPhoneNumber` runs once for each newline-separated number,
                        // each time with a name built from a fixed prefix and the row's name.
                        s.split("\n").forEach {str->
                            DeviceUtils.deleteContactPhoneNumber(activity.mContext,"A超级集客-${it.name}")
                        }
                        withContext(Dispatchers.Main){
                            // The post-increment assigns the old value. After the first selected
                            // row the bar shows 0, and after the third it shows 2.
                            progress.progress = curindex.element++
                        }
                    }

                }
                withContext(Dispatchers.Main){
                    ToastUtils.showShort("清除成功")
                    dialog.dismiss()
                    activity.onRefresh()
                    ToastUtils.showShort("删除通讯录成功")
                    activity.findViewById<ImageView>(R.id.allChooseIv).setImageResource(R.drawable.ic_weixuanze)
                    activity.findViewById<TextView>(R.id.selectNumTv).text = "0"
                }
            }
            // Dismissing the dialog cancels the job. Coroutine cancellation takes effect at the
            // next suspension point, such as a `withContext` call.
            dialog.setOnDismissListener {
                try {
                    job.cancel()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }


    }

    /**
     * On status 1, lists the numbers from `phoneStr` split on newlines, and choosing one opens the
     * dialer with that number. It then sets `is_call_phone` to 1 on the row at `index` and rebinds
     * it, so its phone icon switches.
     */
    class MapmanageCallPhoneSubscriber (private val phoneStr: String, private val activity: CjDtManageActivity, private val index: Int, handler: RxErrorHandler) : ErrorHandleSubscriber<MapmanageCallPhoneResponse>(handler){
        override fun onNext(response: MapmanageCallPhoneResponse) {
            if (response.status == 1){
                try {
                    val list = phoneStr.split("\n")
                    val dialog = MaterialDialog(activity.mContext)
                    dialog.title(text = "选择拨打的电话")
                    dialog.listItems(items = list, selection = { _, _,text ->
                        DeviceUtils.openDial(activity.mContext, text.toString())
                    })
                    dialog.show()
                    val data = activity.mAdapter.data[index]
                    (data as MapmanageResponse.DataBean).is_call_phone = 1
                    activity.mAdapter.notifyItemChanged(index)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            else{
                ToastUtils.showShort(printNoNull(response.info))
            }
        }
    }
}
