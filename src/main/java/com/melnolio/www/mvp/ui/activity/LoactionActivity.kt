/*
 * Lets the user pick a location on a Tencent map and hands it back to the screen that opened it.
 * Once location permission is granted, init wires the views and registers a location listener. The
 * first good fix stops further updates, centres the map, and fills in the city name. It also
 * installs a camera listener, so each finished pan reverse-geocodes the map centre and reloads the
 * nearby-place list. Search typing and list picks feed the same LocationActivityRetBean that the
 * confirm button delivers, and all network calls share one CompositeDisposable cleared in
 * onDestroy.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.LocationChooseAdapter
import com.melnolio.www.app.net.response.PublatlngResponse
import com.melnolio.www.app.net.response.PublbsqqResponse
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.KeyBoardHelper
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SalesCommissionPresenter
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.Objects
import kotlinx.android.synthetic.main.activity_loaction.*
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own Tencent location listener and EasyPermissions callback, so location results and
 * permission outcomes both arrive as methods on this class.
 */
class LoactionActivity : BaseActivity<SalesCommissionPresenter>(), IView, TencentLocationListener, EasyPermissions.PermissionCallbacks {
    companion object {
        /**
         * Request code passed to EasyPermissions.requestPermissions and handed back in the granted
         * and denied callbacks.
         */
        private val LOCATION_FILE_RW = 10001
    }

    override fun handleMessage(message: Message) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_loaction
    }


    /**
     * With no presenter, each request below goes straight from the activity through the repository
     * manager.
     */
    override fun obtainPresenter(): SalesCommissionPresenter? {
        return null
    }

    /**
     * Assigned only inside init, which runs after permission is granted; publbsqq reads it, so
     * calling publbsqq before init would throw an uninitialized-property error.
     */
    lateinit var adapter: LocationChooseAdapter
    /**
     * Set to true just before a list pick moves the camera, so the next onCameraChangeFinished
     * skips reverse geocoding and does not overwrite the picked place.
     */
    private var isSelectAd = false
    var tencentMap: TencentMap? = null
    /**
     * Current selection returned on confirm; each new choice replaces it with a fresh instance
     * rather than editing the old one.
     */
    var mLocationEetBean = LocationActivityRetBean()
    override fun initData(savedInstanceState: Bundle?) {
        try {
            // Scrolls rootView up by the keyboard height while the keyboard is open and back to 0
            // when it closes, so the input above the keyboard stays visible.
            KeyBoardHelper.KeyBoardHelper(this, rootView, object  : KeyBoardHelper.KeyBoardHelperListener{
                override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                    try {
                        LogE("keyboardHeightInPx:$keyboardHeightInPx")
                        rootView.setScrollY(keyboardHeightInPx)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onSoftKeyboardClosed() {
                    try {
                        LogE("onSoftKeyboardClosed")
                        rootView.setScrollY(0)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

            })
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Stays hidden until a reverse geocode returns a non-empty address or a list item is
        // picked.
        location_tv.visibility= View.GONE
        ImmersionBar.with(this).statusBarView(viewBar).init()
        LoactionActivityBackIv.setOnClickListener {
            finish()
        }
        // If both permissions are already held, setup runs now; otherwise it runs later from
        // onPermissionsGranted, and a denial ends the screen after a dialog.
        if (checkPermissions()) {
            init()
        } else {
            EasyPermissions.requestPermissions(this, "请求程序需要用到的权限", LOCATION_FILE_RW, *perms)
        }

    }
    /**
     * As a property initializer this runs at construction, before initData uses it, even though it
     * sits below initData.
     */
    val perms = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun checkPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *perms)
    }

    /**
     * Forwards the system result to EasyPermissions, which splits it into granted and denied lists
     * and calls the two callbacks below on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    fun LogE(str: String) {
        LogUtils.e(str)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        LogE("请求失败：$requestCode")
        LogE("请求失败：${GSONUtil.toJson(perms)}")
        // After a permanent denial the system prompt will not appear again, so the message asks
        // for a manual change; both branches close the activity once their dialog is dismissed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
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

    /**
     * EasyPermissions reports the granted and denied subsets separately, so if only one of the two
     * permissions is granted, init runs here while onPermissionsDenied also closes the screen.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogE("请求成功：${GSONUtil.toJson(perms)}")
        init()
    }

    private fun init() {
        // Throws with this message if the layout lacks the map fragment; the map is needed by
        // every camera move below.
        val mapFragment = Objects.requireNonNull(supportFragmentManager.findFragmentById(R.id.LoactionActivityMapview), "null cannot be cast to non-null type com.tencent.tencentmap.mapsdk.maps.SupportMapFragment") as SupportMapFragment
        tencentMap = mapFragment.map

        // A city chosen here goes into curTvCityStr, which takes precedence over curCity when the
        // search box sends queries.
        tvCity?.setOnClickListener {
            CityPicker.from(this@LoactionActivity) //activity或者fragment
                    .enableAnimation(false)
                    .setLocatedCity(null)
                    .setHotCities(java.util.ArrayList()) //指定热门城市
                    .setOnPickListener(object: OnPickListener {
                        override fun onPick(position: Int, data: City) {
                            tvCity?.setText("${data.name.printNoNull()}")
                            curTvCityStr="${data.name.printNoNull()}"
                        }

                        override fun onCancel() {
                            Toast.makeText(this@LoactionActivity.applicationContext, "取消选择", Toast.LENGTH_SHORT)
                                    .show()
                        }

                        override fun onLocate() {
                        }
                    }).show()
        }

        // Asks for an update every 30 seconds, but onLocationChanged removes the listener after
        // the first good fix, so repeats only matter while fixes keep failing.
        var request = TencentLocationRequest.create()

                .setInterval((30 * 1000).toLong())

                .setAllowDirection(true)

        // Zero means the listener registered; any other value is only logged, and nothing retries
        // the registration.
        var error = TencentLocationManager.getInstance(this).requestLocationUpdates(request, this)

        if (error == 0) {

            LogUtils.e("this", "注册位置监听器成功！")

        } else {

            LogUtils.e("this", "注册位置监听器失败！")

        }

        // Confirming requires a non-empty address; the choice is delivered twice, as a sticky
        // EventBus event named chooseLocation and as a result extra under the same key.
        LoactionActivityQueryBt.setOnClickListener {
            if (!StringUtils.isEmpty(mLocationEetBean.adress)) {
                EventBus.getDefault().postSticky(BaseEvent("chooseLocation", mLocationEetBean))
                val intent = Intent()
                intent.putExtra("chooseLocation", mLocationEetBean as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }else{
                ToastUtils.showShort("未选择位置")
            }
        }
        LoactionActivityEdit.setOnClickListener {
            KeyboardUtils.showSoftInput(LoactionActivityEdit)
        }
        LoactionActivityEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Sends a search on every keystroke. The city is curTvCityStr when set, otherwise
            // curCity, the city of the last search. Clearing the box empties the list immediately,
            // yet a request with an empty keyword is still made.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                publbsqq(s.toString(), if (!StringUtils.isEmpty(curTvCityStr)) {
                    curTvCityStr
                } else {
                    curCity
                })
            }

        })
        adapter = LocationChooseAdapter(R.layout.item_activity_loaction, ArrayList())
        // Clears isChoose on every row and sets it on the clicked one, so at most one row shows as
        // chosen, then centres the map on that place while keeping the current zoom.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            for (b in adapter.data as List<PublbsqqResponse.LocationDataBean>) {
                b.isChoose = false
            }
            var chooseBean = adapter.data[i] as PublbsqqResponse.LocationDataBean
            chooseBean.isChoose = true
            adapter.notifyDataSetChanged()
            KeyboardUtils.hideSoftInput(this)
            val b = adapter.data[i] as PublbsqqResponse.LocationDataBean

            val platlng: LatLng = LatLng(b.location.lat, b.location.lng)
            val zoom = tencentMap!!.cameraPosition.zoom

            val update = CameraUpdateFactory.newCameraPosition(CameraPosition(platlng, zoom, 0F, 0F))
            // Must be set before moveCamera, because the camera-finished callback reads and resets
            // it; without it the move would reverse-geocode and replace this choice.
            isSelectAd = true
            tencentMap!!.moveCamera(update)

            // Builds the selection from the item's ad_info; adcode is turned into a string through
            // a template, since the bean field is filled as text.
            mLocationEetBean = LocationActivityRetBean()
            mLocationEetBean.adress = chooseBean.address
            mLocationEetBean.adcode = "${chooseBean.ad_info.adcode}"
            mLocationEetBean.province = chooseBean.ad_info.province
            mLocationEetBean.city = chooseBean.ad_info.city
            mLocationEetBean.district = chooseBean.ad_info.district
            location_tv.text = chooseBean.address + ""
        }
        LoactionActivityRv.layoutManager = LinearLayoutManager(this)
        LoactionActivityRv.adapter = adapter
    }

    /**
     * Removes the location listener in case no good fix arrived, and disposes pending requests so
     * their callbacks do not touch views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("onDestroy")
        TencentLocationManager.getInstance(this).removeUpdates(this)
        disposables.clear()
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Calls the same reverse-geocode endpoint as publatlng but with no loading dialog, and only
     * sets the city label and curTvCityStr; it is called once, on the first good fix.
     */
    fun getCurCity(lat: String, lng: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .publatlng(lat, lng)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    // Registered so onDestroy can cancel the request if it is still in flight.
                    disposables.add(it)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                }
                .subscribe(object : ErrorHandleSubscriber<PublatlngResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: PublatlngResponse) {
                        try {
                            tvCity?.setText("${response.result.ad_info.city}")
                            curTvCityStr="${response.result.ad_info.city}"
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                ToastUtils.showShort("服务器返回数据失败")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                })
    }
    /**
     * City sent with the most recent publbsqq call; used for keyword searches when curTvCityStr is
     * empty.
     */
    var curCity=""
    /**
     * City from the picker or from reverse geocoding; preferred over curCity for keyword searches.
     */
    var curTvCityStr=""
    private val disposables = CompositeDisposable()
    /**
     * Reverse-geocodes a map position. On a valid reply it searches for places near the returned
     * address in the reply's city, shows that address, and makes it the current selection.
     */
    fun publatlng(lat: String, lng: String) {
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .publatlng(lat, lng)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    disposables.add(it)
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<PublatlngResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: PublatlngResponse) {
                        try {


                            // Only status 1 with an address and an address component is used; any
                            // other reply leaves the list, label and selection unchanged.
                            if (response.status == 1 && response.result != null && response.result.address != null && response.result.address_component != null) {
                                var address = response.result.address
                                var city = response.result.address_component.city
                                publbsqq(address, city)


                                // An empty address hides the label but keeps the previous
                                // selection; publbsqq above has already cleared the list for that
                                // empty keyword.
                                if (!StringUtils.isEmpty(response.result.address)) {

                                    location_tv.visibility=View.VISIBLE
                                    location_tv.text = response.result.address
                                    mLocationEetBean = LocationActivityRetBean()
                                    mLocationEetBean.adress = response.result.address
                                    mLocationEetBean.adcode = response.result.ad_info.adcode
                                    mLocationEetBean.province = response.result.ad_info.province
                                    mLocationEetBean.city = response.result.ad_info.city
                                    mLocationEetBean.district = response.result.ad_info.district
                                    tvCity?.setText("${response.result.ad_info.city}")
                                    curTvCityStr="${response.result.ad_info.city}"
                                }else{
                                    location_tv.visibility=View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                ToastUtils.showShort("服务器返回数据失败")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }


                    }

                })
    }

    /**
     * Searches places for a keyword within a city. For example, a keyword of "" clears the list at
     * once, records the city as curCity, and still sends the request.
     */
    fun publbsqq(keyword: String, city: String) {
        if (StringUtils.isEmpty(keyword)) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        curCity = city
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository::class.java)
                .publbsqq(keyword,city)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    disposables.add(it)
                    showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : ErrorHandleSubscriber<PublbsqqResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: PublbsqqResponse) {
                        // The list is cleared before the status check, so a reply whose status is
                        // not 1 leaves it empty.
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                        if (response.getStatus() == 1) {
                            adapter.setNewData(response.getData())
                        }
                    }

                })
    }



    /**
     * Status changes from the location service are only logged.
     */
    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
        LogUtils.e("p0: $p0  p1: $p1  p2: $p2  ")
    }

    /**
     * Only ERROR_OK is handled as a fix. Removing updates makes it one-shot, and the camera
     * listener is installed only here, so reverse geocoding on pans starts only after the first
     * fix.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if (error == com.tencent.map.geolocation.TencentLocation.ERROR_OK) {
            TencentLocationManager.getInstance(this).removeUpdates(this)


            val platlng: LatLng = LatLng(location!!.latitude, location!!.longitude)
            val zoom = tencentMap!!.cameraPosition.zoom

            val update = CameraUpdateFactory.newCameraPosition(CameraPosition(platlng, zoom, 0F, 0F))
            getCurCity(location!!.latitude.toString(), location!!.longitude.toString())
            tencentMap!!.moveCamera(update)
            tencentMap!!.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
                override fun onCameraChangeFinished(position: CameraPosition?) {
                    // A camera stop caused by a list pick just resets the flag; any other stop,
                    // such as a user pan, reverse-geocodes the new map centre.
                    if (isSelectAd()) {
                        setSelectAd(false)
                    } else {
                        publatlng(position!!.target.getLatitude().toString(), position!!.target.getLongitude().toString())
                    }

                    // LoactionActivityMapview_ll is hidden while the camera moves and shown again
                    // once it settles.
                    LoactionActivityMapview_ll.visibility = View.VISIBLE
                }

                override fun onCameraChange(position: CameraPosition?) {
                    LoactionActivityMapview_ll.visibility = View.GONE
                }
            })
        } else {
            // The listener stays registered on failure, so the next update at the 30-second
            // interval can still succeed.
            ToastUtils.showShort("定位失败打开位置信息再重试")
        }
    }

    /**
     * Read and reset by the camera listener to tell a move caused by a list pick from one made by
     * the user.
     */
    fun isSelectAd(): Boolean {
        return isSelectAd
    }

    fun setSelectAd(selectAd: Boolean) {
        isSelectAd = selectAd
    }
}
