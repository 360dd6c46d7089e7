/*
 * Screen for adding an employee to a department or, when launched with isEditmodifyEmployee_key
 * set to true, loading and editing an existing employee's switch settings. initData reads the
 * intent extras, sets up the adapter, the department picker and the right-hand "完成" button, then
 * starts one load request: getinfo (type "1") in add mode, or modifyEmployee with type "1" in edit
 * mode. Each load fills mAdapter with a single switch bean. Each submit reads item 0's v and
 * sub_data.v back out of the adapter and sends type "2". Every request runs the network call on
 * the io scheduler, shows the loading dialog on subscribe, hides it in doFinally and handles
 * results on the main thread.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.BottomCompanySubDataDialog
import com.melnolio.www.app.net.response.DepartmentModifyEmployeeResponse
import com.melnolio.www.app.net.response.DepartmentaddEmployeeResponse
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.MyCompanyPresenter
import com.melnolio.www.mvp.ui.adapter.DepartMentAddEmployeeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_departmentadd_employee.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Implements IView itself and supplies no presenter, so all requests are built here directly from
 * CommonRepository.
 */
class DepartmentaddEmployeeActivity : BaseActivity<MyCompanyPresenter>(), IView {

    /**
     * Holds at most one SwitchBean, and item 0 is where both submit paths read the current switch
     * values.
     */
    lateinit var mAdapter: DepartMentAddEmployeeAdapter
    /**
     * Set in initData before any request is made, because every request uses it to reach the app
     * component.
     */
    lateinit var mContext: Context
    override fun showMessage(message: String) {
    }


    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun obtainPresenter(): MyCompanyPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_departmentadd_employee
    }

    /**
     * Read from the intent in initData; it decides both which load runs and which request the
     * right-hand button sends.
     */
    var isEditmodifyEmployee = false
    /**
     * Taken from the "id" extra and sent unchanged with every request in both modes.
     */
    var id = ""
    /**
     * Empty until the department dialog returns a choice; DepartmentaddEmployee refuses to submit
     * while it is still empty.
     */
    var depart_id = ""
    override fun initData(savedInstanceState: Bundle?) {
        setTitle("添加成员")
        findViewById<TextView>(R.id.textRight).text = "完成"
        mContext = this
        id = intent.getStringExtra("id")
        nameTv.text = intent.getStringExtra("NAME")
        phoneTv.text = intent.getStringExtra("PHONE")
        we_phoneTv.setText(intent.getStringExtra("PHONE"))
        positionTv.text = intent.getStringExtra("POSITION")

        textRight.setTextColor(Color.parseColor("#FD7205"))

        // Starts with an empty list and is filled later by the getinfo or modifyEmployee load
        // response.
        mAdapter = DepartMentAddEmployeeAdapter(R.layout.activity_departmentadd_employee_item, ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // The picker is fed the company data held statically in
        // MyCompanyActivity.mMycompanyResponse, and the chosen name and id update departTv and
        // depart_id.
        choosePositionLL.setOnClickListener {
            BottomCompanySubDataDialog.show(this, true, MyCompanyActivity.mMycompanyResponse, object : BottomCompanySubDataDialog.CallBack {
                override fun chooseEnd(name: String?, id: String?) {
                    departTv.text = name
                    depart_id = id!!
                }
            })
        }

        // The flag is read at click time, so the assignment further down still takes effect for
        // this listener.
        textRight.setOnClickListener {
            if (isEditmodifyEmployee) {
                modifyEmployee(this.id, "2", "", "")
            } else {
                DepartmentaddEmployee()
            }
        }
        // If the extra is missing, the default of false puts the screen in add mode.
        try {
            isEditmodifyEmployee = intent.getBooleanExtra(isEditmodifyEmployee_key, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isEditmodifyEmployee) {
            setTitle("权限管理")
            // Type "1" loads the employee. Because the adapter is still empty, the "" arguments
            // are what get sent as the radar values.
            modifyEmployee(id, "1", "", "")
            try {
                DeviceUtils.hideSoftKeyboard(this, we_phoneTv)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            getinfo()
        }
    }

    /**
     * Calls the add endpoint with type "1", sending only id and depart_id (normally still empty
     * here) to fetch the default switch. The response's switchX is then wrapped as the adapter's
     * only item.
     */
    private fun getinfo() {
        val model = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        model.DepartmentaddEmployee(id, "1", "", "", "", "", depart_id, "", "")
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,可忽略
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<DepartmentaddEmployeeResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: DepartmentaddEmployeeResponse) {
                        val list = ArrayList<DepartmentaddEmployeeResponse.DataBean.SwitchBean>()
                        list.add(response.data.switchX)
                        mAdapter.setNewData(list)
                    }
                })

    }

    /**
     * Checks name, position, phone, display phone and department in that order. The first empty
     * one shows a toast and returns without sending anything.
     */
    private fun DepartmentaddEmployee() {
        var switchV = "0"
        var sub_dataV = "0"
        val name = nameTv.text.toString()
        if (name.isEmptyStr()) {
            ToastUtils.showShort("名字不能为空")
            return
        }
        val position = positionTv.text.toString()
        if (position.isEmptyStr()) {
            ToastUtils.showShort("职位不能为空")
            return
        }
        val phone = phoneTv.text.toString()
        if (phone.isEmptyStr()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        val we_phone = we_phoneTv.text.toString()
        if (we_phone.isEmptyStr()) {
            ToastUtils.showShort("名片展示号码不能为空")
            return
        }
        if (depart_id.isEmptyStr()) {
            ToastUtils.showShort("所属部门不能为空")
            return
        }
        // The values stay "0" if the adapter has no item, for example when submitting before
        // getinfo has returned: data[0] then throws, the exception is caught, and both are sent as
        // "0".
        try {
            switchV =  mAdapter.data[0].v.toString()
            sub_dataV =  mAdapter.data[0].sub_data.v.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val model = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        // Type "2" submits the full form. Status 1 closes the screen; any other status shows the
        // server's info text.
        model.DepartmentaddEmployee(id, "2", name, position, phone, we_phone, depart_id, switchV, sub_dataV)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,可忽略
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<DepartmentaddEmployeeResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: DepartmentaddEmployeeResponse) {
                        if (response.status == 1) {
                            finish()
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }

    /**
     * Type "1" loads the employee and type "2" saves the switches. ai_radar and boss_radar are
     * only fallbacks: they are replaced by adapter item 0's v and sub_data.v whenever that item
     * exists and reading it does not throw.
     */
    fun modifyEmployee(id: String, type: String, ai_radar: String, boss_radar: String) {
        var ai_radarV =   ai_radar
        var boss_radarV =  boss_radar
        try {
            ai_radarV =  mAdapter.data[0].v.toString()
            boss_radarV =  mAdapter.data[0].sub_data.v.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val model = ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRepository(CommonRepository::class.java)
        model.DepartmentmodifyEmployee(id, type, ai_radarV, boss_radarV)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,可忽略
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<DepartmentModifyEmployeeResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    override fun onNext(response: DepartmentModifyEmployeeResponse) {
                        if (response.status == 1) {
                            // A successful save closes the screen and returns early, which skips
                            // the adapter refresh below.
                            if ("2" == type) {
                                ToastUtils.showShort("修改完成")
                                finish()
                                return
                            } else {
                                // After a load, this fills the form from the response and locks
                                // the name, phone, display phone and department picker; positionTv
                                // is filled but left enabled.
                                nameTv.text = printNoNull(response.data.name)
                                nameTv.isEnabled = false
                                phoneTv.text = printNoNull(response.data.phone)
                                phoneTv.isEnabled = false
                                we_phoneTv.setText(printNoNull(response.data.we_phone))
                                we_phoneTv.isEnabled = false
                                choosePositionLL.isEnabled = false

                                departTv.text = printNoNull(response.data.depart)
                                positionTv.text = printNoNull(response.data.position)
                            }
                            // Rebuilds the response's switchX field by field as a
                            // DepartmentaddEmployeeResponse SwitchBean, the element type this
                            // adapter list is built from, so later submits can read it back from
                            // item 0.
                            val list = ArrayList<DepartmentaddEmployeeResponse.DataBean.SwitchBean>()
                            var ai_radar = response.data.switchX
                            val bean = DepartmentaddEmployeeResponse.DataBean.SwitchBean()
                            bean.n = ai_radar.n
                            bean.d = (ai_radar.d)
                            bean.v = ai_radar.v
                            bean.sub_data = DepartmentaddEmployeeResponse.DataBean.SwitchBean.SubDataBean()
                            bean.sub_data.n = ai_radar.sub_data.n
                            bean.sub_data.d = ai_radar.sub_data.d
                            bean.sub_data.v = ai_radar.sub_data.v

                            list.add(bean)
                            mAdapter.setNewData(list)
                        } else {
                            ToastUtils.showShort(response.info)
                        }
                    }
                })
    }


}
