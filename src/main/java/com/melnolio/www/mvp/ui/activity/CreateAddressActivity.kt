/*
 * Lets the user enter a consignee, phone, region and street address, then either creates a new
 * address or edits the one passed in the launching intent under the "data" extra. initData decides
 * the mode: a DataBean in that extra prefills the form and the province, city, district and
 * is_default fields. Its presence later sends saveOrEditAddress to editAddress instead of
 * addAddress. The region comes from ShowCityChooseDialog, whose callback fills province, city and
 * district; these fields, not the label text, are what get submitted. A response status of 1 posts
 * REFRESH_ADDRESS_LIST and closes the screen; any other status shows the server's info text.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.dialogs.ShowCityChooseDialog
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.AddressListModel
import com.melnolio.www.mvp.model.entity.AddressModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_create_address.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class CreateAddressActivity : MyBaseActivity(), View.OnClickListener {
    var province = ""
    var city=""
    var district=""
    private var is_default = 0
    /**
     * Null means create mode; non-null means edit mode, and its id is added to the edit request.
     */
    private var data:AddressListModel.DataBean?=null
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_create_address
    }

    fun is_default(): Int {
        return is_default
    }

    fun set_default(is_default: Int) {
        this.is_default = is_default
    }

    fun getData(): AddressListModel.DataBean? {
        return data
    }

    fun setData(data: AddressListModel.DataBean?) {
        this.data = data
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("收货地址")
        // as? gives null when the extra is missing or holds another type, so the screen then
        // creates a new address instead of editing.
        data = intent.getSerializableExtra("data") as? AddressListModel.DataBean
        if(data != null){
            edtName.setText(data!!.consignee)
            edtPhone.setText(data!!.phone)
            // Uses the same "province-city-district" label format that the region dialog callback
            // builds.
            tvSelect.setText("${data!!.province}-${data!!.city}-${data!!.district}")
            edtAddress.setText(data!!.address)
            province = data!!.province
            city = data!!.city
            district = data!!.district
            // Any non-zero value counts as default and turns the switch on.
            if(data!!.is_default==0){
                is_default = 0
                switch1.setChecked(false)
            }else{
                is_default = 1
                switch1.setChecked(true)
            }
        }
        ImmersionBar.with(this)
            .statusBarView(viewBar)
            .statusBarDarkFont(true,0.2f)
            .init()
        tvSave.setOnClickListener(this)
        tvSelect.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSave -> {
                saveOrEditAddress()
            }
            R.id.tvSelect -> {
                ShowCityChooseDialog().show(
                    mActivity,
                    Handler()) { list ->
                        try {
                            // For a selection of ["A","B","C"] the loop builds "A-B-C-", and the
                            // trailing dash is removed further down, giving "A-B-C".
                            val buffer = StringBuffer()
                            //根据list的大小来拼接地址
                            var i = 0
                            val size = list.size
                            while (i < size) {
                                buffer.append(list[i])
                                buffer.append("-")
                                i++
                            }
                            // An empty list throws here and a one-entry list throws at list[1];
                            // the catch only logs it, so the label and any later fields keep their
                            // old values.
                            province = list[0]
                            city = list[1]
                            // district is taken from a three-part selection. A two-part
                            // selection clears it.
                            if(list.size==3){
                                district = list[2]
                            }else{
                                district = ""
                            }
                            // Drops the dash appended after the last part.
                            buffer.deleteCharAt(buffer.length - 1)
                            tvSelect.setText("" + buffer)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
            }
        }
    }

    private fun saveOrEditAddress() {
        // Checks run in order and stop at the first failure with a toast; the region is checked
        // only through province, so city and district may be empty.
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            ToastUtils.showShort("请填写收货人")
            return
        }else if(TextUtils.isEmpty(edtPhone.getText().toString().trim())){
            ToastUtils.showShort("请填写手机号码")
            return
        }else if(TextUtils.isEmpty(province)){
            ToastUtils.showShort("请选择地区")
            return
        }else if(TextUtils.isEmpty(edtAddress.text.toString().trim())){
            ToastUtils.showShort("请填写街道门牌信息")
            return
        }
        // The switch state at save time decides the value, overriding whatever was loaded from
        // data.
        is_default = if(switch1.isChecked()){
            1
        }else{
            0
        }
        // Every value is a string; district is "" after a two-part region selection.
        val map = HashMap<String,String>()
        map["consignee"] = edtName.getText().toString().trim()
        map["phone"] = edtPhone.getText().toString().trim()
        map["province"] = province
        map["city"] = city
        map["district"] = district
        map["is_default"] = is_default.toString()
        map["address"] = edtAddress.getText().toString().trim()
        // The endpoint depends only on whether data was supplied.
        var observable = if(data==null){
            ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .addAddress(map)
        }else{
            map["id"] = ""+data!!.id
            ArtUtils.obtainAppComponentFromContext(mActivity)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .editAddress( map)
        }
        // retryWhen resubscribes only to the request above it, so showLoading in doOnSubscribe
        // runs once. The later subscribeOn(mainThread) makes that showLoading call happen on the
        // main thread, while the request itself runs on io.
        observable.subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() } //显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() } //隐藏进度条
            .subscribe(object : ErrorHandleSubscriber<AddressModel>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                override fun onNext(response: AddressModel) {
                    if(response.status==1){
                        // Posting before finish lets screens that listen for this event reload the
                        // list.
                        EventBus.getDefault().post(BaseEvent("REFRESH_ADDRESS_LIST",""))
                        finish()
                    }else{
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }


}
