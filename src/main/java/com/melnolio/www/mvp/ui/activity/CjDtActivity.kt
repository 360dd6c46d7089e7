/*
 * Drives a screen that fetches business listings page by page from a backend and replays them one
 * at a time onto three map views (AMap, Baidu and Tencent) and a list. The "type" extra picks the
 * mode: a whole-city keyword search, a radius search around a chosen point, or a category search.
 * A start press checks the inputs, snapshots them and fetches a page. An Rx interval then feeds
 * each row to addCompanyInfo every spendTime milliseconds, and after the last row of a page the
 * next page is requested, until a page returns no rows or fails. The shared fields isStartColl,
 * curIndex, page and the old* snapshots decide whether a press starts, pauses, resumes or restarts
 * a run.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.MyLocationStyle
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.MapaddressListResponse
import com.melnolio.www.app.net.response.MapallMapCollectResponse
import com.melnolio.www.app.net.response.MapbeforeAllMapCollectResponse
import com.melnolio.www.app.net.response.MapbeforeCateCollectResponse
import com.melnolio.www.app.net.response.MapcateCollectResponse
import com.melnolio.www.app.net.response.MaprangeCollectResponse
import com.melnolio.www.app.net.response.mapBeforeRangeCollectResponse
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.hideStrCenterPhone
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.event.ClearCjDtDataEvent
import com.melnolio.www.mvp.model.CommonRepository
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_cj_dt.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * The activity receives Tencent and AMap location fixes itself and handles the EasyPermissions
 * results. init() creates the location clients and sets the click listeners, so it must only run
 * once location permission is held; initData and onPermissionsGranted are the two paths that call
 * it.
 */
@SuppressLint("CheckResult")
class CjDtActivity : MyBaseActivity() ,TencentLocationListener, AMapLocationListener, EasyPermissions.PermissionCallbacks {
    /**
     * Holds the AMap circle drawn by drawCircle so the next call can remove it first. Without
     * that, every radius change would leave another circle on the map.
     */
    var acircle: Circle? = null
    /**
     * The running playback subscription from Observable.interval. It is disposed on pause, on end
     * and before a new page starts, so that two intervals never feed rows at once.
     */
    var addAllCompanyDatasubscribe: Disposable?=null
    /**
     * Counts every row replayed in this run, repeats included. collNumberTv shows it next to
     * repeatCount.
     */
    var allCount=0
    var baiduCount=0
    var baiduMap: BaiduMap?=null
    /**
     * Number of rows of curDataList already replayed; it also serves as the index of the next row.
     * reStartCollectionCompany resumes from this value, so it must survive a pause.
     */
    var curIndex = 0
    var gaodeCount=0
    var gaodeMap:AMap?=null
    lateinit var mCompanyInfoAdapter:CjDtActivity.CompanyInfoAdapter
    var mLocationOption: AMapLocationClientOption?=null
    var mbaiduCircle: Overlay?=null
    var mbaiduLocationClient: LocationClient?=null
    var mlocationClient: AMapLocationClient?=null
    /**
     * Incremented only for rows whose repeat is 0. These are exactly the rows added to the list,
     * and it is the second number in collNumberTv and the count on lookSearchTv.
     */
    var repeatCount=0
    var tencentMap: TencentMap?=null
    var tencentcircle: com.tencent.tencentmap.mapsdk.maps.model.Circle?=null
    var tengxunCount=0
    /**
     * VIP grade read once in initData. A value of 1 or more shows full phone numbers in the map
     * info windows; below 1 they go through hideStrCenterPhone.
     */
    var vipGrade=0
    /**
     * Only records the map tab last chosen in chooseMapType. All three maps keep working whichever
     * tab is visible.
     */
    var curMAP_TYPE = MAP_TYPE.MAP_GAODE
    var city=""
    var keywords=""

    /**
     * 1-based page sent with each collect request. addCompanyInfo raises it after a page's last
     * row, and clearViewInfo resets it to 1 when the inputs change.
     */
    var page=1
    /**
     * Delay in milliseconds between two replayed rows. A page of 20 rows therefore takes about
     * 13.3 seconds, because the first row comes at 0 ms.
     */
    var spendTime= 700L
    /**
     * Written from the main thread and read inside the interval callbacks, so it is marked
     * volatile. It holds NOSTART before any run, COLLSTATUSING while rows are replayed, STOPCOLL
     * after a pause and ENDCOLL after a run finishes or fails.
     */
    @Volatile
    var isStartColl = CollStatus.NOSTART
    /**
     * One of the companion strings dtcj, jlcj or hycj, taken from the launching intent. Every when
     * block in this class branches on it.
     */
    var curCjType: String = dtcj
    /**
     * Last successful whole-map response. lookSearchTv reads its rows to find ids that never
     * entered the list. The two fields below play the same role for the range and category modes.
     */
    var mMapallMapCollectResponse = MapallMapCollectResponse()
    var mMaprangeCollectResponse = MaprangeCollectResponse()
    var mMapcateCollectResponse = MapcateCollectResponse()
    var mMapbeforeCateCollectResponse = MapbeforeCateCollectResponse()
    /**
     * Runs the list and map updates of each replayed row. Handler() binds to the looper of the
     * thread that creates it, which is needed because the interval callbacks run off that thread.
     */
    var addDataHandler: Handler =Handler()
    /**
     * Filled by mapbeforeCateCollect from the server's keyword tabs. radius_tabList below holds
     * the distance choices offered by ChooseJuLiBottomFragment, each ending in "km".
     */
    var keywords_tabList= ArrayList<String>()
    var radius_tabList= ArrayList<String>()
    /**
     * Distance for range mode, stored without "km" after a choice: picking "5km" stores "5".
     * drawCircle multiplies it by 1000 to get metres.
     */
    var radius=""
    var address=""
    var lng = ""
    var lat= ""
    /**
     * Rows of the page currently being replayed. Range and category responses are copied into this
     * same bean type, so one playback path serves all three modes.
     */
    var curDataList = ArrayList<MapallMapCollectResponse.DataBean>()

    /**
     * Input snapshots taken when each mode sends a request. The collect methods compare them with
     * the current inputs to decide whether to clear the previous results, and isValueChange uses
     * them to choose between resuming and refetching.
     */
    var oldallCollectByAllMap_city=""
    var oldallCollectByAllMap_keywords=""
    var oldmaprangeCollect_keywords=""
    var oldmaprangeCollect_radius=""
    var oldmaprangeCollect_city=""
    var oldmaprangeCollect_address=""
    var oldmaprangeCollect_lng=""
    var oldmaprangeCollect_lat=""
    var oldmapcateCollect_city=""
    var oldmapcateCollect_keywords=""

    /**
     * Only coarse and fine location are checked here. startCjDtActivity asks for a longer list
     * before it launches this screen.
     */
    val perms = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Opens the city picker with the current city. It is shared by the whole-map and category
     * panels.
     */
    var showAdressDialogListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val bottomListSheetBuilder=BottomListSheetBuilder(this@CjDtActivity)
            showAdressDialog(city,bottomListSheetBuilder)
        }
    }

    /**
     * A missing "type" extra fails here, because curCjType is non-null. If location permission is
     * not yet granted, init() is deferred until onPermissionsGranted.
     */
    override fun initData(savedInstanceState: Bundle?) {
        curCjType=intent.getStringExtra("type")
        vipGrade=ProjectSPUtils.getVIP_GRADE()
        ImmersionBar.with(this)
            .statusBarView(viewBar)
            .barColor("#FD7205")    //统一设置状态栏颜色
            .init()
        // Replaces the handler from the field initializer, so it is bound to the looper of the
        // thread running initData.
        addDataHandler = Handler()
        // The AMap view needs onCreate with the saved state before its map is used in init(). It
        // is called even while permission is still pending.
        map_gaode.onCreate(savedInstanceState)
        if (!checkPermissions()) {
            EasyPermissions.requestPermissions(this, "请打开地图定位相关的权限", LOCATION_FILE_RW, *perms)
        } else {
            init()
        }
    }

    /**
     * Hides all three map containers and resets all three tabs to white with black text, then
     * shows only the chosen map and highlights its tab. Every tab is reset first so that exactly
     * one stays highlighted.
     */
    fun chooseMapType(type: MAP_TYPE) {
        curMAP_TYPE = type
        map_gaodeLL.visibility = View.GONE
        map_bmapView.visibility = View.GONE
        map_tengxunLL.visibility = View.GONE
        gaode_cardviewTv.setBackgroundColor(Color.WHITE)
        baidu_cardviewTv.setBackgroundColor(Color.WHITE)
        tengxun_cardviewTv.setBackgroundColor(Color.WHITE)
        gaode_cardviewTv.setTextColor(Color.BLACK)
        baidu_cardviewTv.setTextColor(Color.BLACK)
        tengxun_cardviewTv.setTextColor(Color.BLACK)
        when (type) {
            MAP_TYPE.MAP_GAODE -> {
                map_gaodeLL.visibility = View.VISIBLE
                gaode_cardviewTv.setBackgroundResource(R.drawable.shape_orange_90)
                gaode_cardviewTv.setTextColor(Color.WHITE)
            }
            MAP_TYPE.MAP_BAIDU -> {
                map_bmapView.visibility = View.VISIBLE
                baidu_cardviewTv.setBackgroundResource(R.drawable.shape_orange_90)
                baidu_cardviewTv.setTextColor(Color.WHITE)
            }
            MAP_TYPE.MAP_TENGXUN -> {
                map_tengxunLL.visibility = View.VISIBLE
                tengxun_cardviewTv.setBackgroundResource(R.drawable.shape_orange_90)
                tengxun_cardviewTv.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Posted to mHandler because addCompanyInfo calls this from the interval's thread, and the
     * views may only be touched on their own thread.
     */
    fun setCardViewTv() {
        mHandler.post {
            gaode_cardviewTv.text = "高德"+setNumberStr(gaodeCount)
            baidu_cardviewTv.text = "百度"+setNumberStr(baiduCount)
            tengxun_cardviewTv.text = "腾讯"+setNumberStr(tengxunCount)
        }
    }

    /**
     * Builds the count suffix for a tab label: 5 gives "(5)", while 0 or a negative number gives
     * "", so the label reads just the map name.
     */
    fun setNumberStr(number: Int): String {
        return try {
            if (number > 0) {
                "($number)"
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Each map view gets the activity's lifecycle calls. onPause and onDestroy below forward the
     * same way.
     */
    override fun onResume() {
        super.onResume()
        map_bmapView.onResume()
        map_tengxun.onResume()
        map_gaode.onResume()
    }
    override fun onPause() {
        super.onPause()
        map_bmapView.onPause()
        map_tengxun.onPause()
        map_gaode.onPause()
    }
    /**
     * Only the AMap view keeps state in the bundle; the Baidu and Tencent views are not passed it.
     */
    override fun onSaveInstanceState(outState: Bundle) {//高德地图
        super.onSaveInstanceState(outState)
        try {
            map_gaode.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Tears down the run, the handlers, the Tencent updates, the three maps and the AMap and Baidu
     * location clients. Each step has its own try, so one failing SDK does not stop the rest.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Disposes the interval and clears addDataHandler first, so no row callback touches a
        // destroyed view. The toast and dialog it posts to mHandler are dropped by the next step.
        endCollectionCompany()
        try {
            // Removes every pending post on mHandler, including the "collection finished" toast
            // and dialog that endCollectionCompany just queued.
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TencentLocationManager.getInstance(this).removeUpdates(this)
        try {
            map_bmapView.onDestroy()
            map_tengxun.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            map_gaode.onDestroy()
            if (mlocationClient != null) {
                mlocationClient!!.onDestroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // mbaiduLocationClient is only set in init(). If permission was never granted it is
            // null, and the exception is caught here.
            mbaiduLocationClient!!.stop()
            val map = map_bmapView.map
            map.isMyLocationEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.e("onDestroy")
    }
    /**
     * The back key is swallowed with a toast while rows are being replayed. In any other state it
     * behaves normally, and the title's back icon uses the same rule.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isStartColl == CollStatus.COLLSTATUSING) {
            ToastUtils.showShort("数据采集中")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checks permission again because init() can also be reached from onPermissionsGranted. It
     * sets the title, the map tabs, one-shot location on all three maps, the switch, the list, the
     * start and view buttons and the mode's input panel, then loads that mode's presets.
     */
    private fun init() {
        if (!checkPermissions()) {
            EasyPermissions.requestPermissions(this, "请打开地图定位相关的权限", LOCATION_FILE_RW, *perms)
            return
        }
        // Sets the title from the mode. The titles are the same strings as dtcj, jlcj and hycj.
        when (curCjType) {
            dtcj -> {
                titleTv.text="全图采集"
            }
            jlcj -> {
                titleTv.text="距离采集"

            }
            hycj -> {
                titleTv.text="行业采集"

            }
        }

        gaodeBt.setOnClickListener {
            chooseMapType(MAP_TYPE.MAP_GAODE)
        }
        baiduBt.setOnClickListener {
            chooseMapType(MAP_TYPE.MAP_BAIDU)
        }
        tengxunBt.setOnClickListener {
            chooseMapType(MAP_TYPE.MAP_TENGXUN)
        }

        //地图初始化

        //gaode
        gaodeMap = map_gaode.map
        // Location type 0 with showMyLocation(false) enables AMap's location layer without drawing
        // its own dot. Position is instead shown through gaodeDraw in onLocationChanged.
        val cjmyLocationStyle = MyLocationStyle()
        cjmyLocationStyle.myLocationType(0)
        cjmyLocationStyle.showMyLocation(false)
        gaodeMap!!.myLocationStyle = cjmyLocationStyle
        gaodeMap!!.isMyLocationEnabled = true
        mlocationClient = AMapLocationClient(mContext)
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient!!.setLocationListener(this)
        //设置高精度定位模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        mlocationClient!!.setLocationOption(mLocationOption)
        // Starts an AMap fix. onLocationChanged stops the client after the first successful fix,
        // so it works as a single-shot request.
        mlocationClient!!.startLocation()
        //baidu
        baiduMap = map_bmapView.map
        // The Baidu location layer stays off here. Location data is still pushed into it by the
        // listener, baiduDraw and drawCircle.
        baiduMap!!.isMyLocationEnabled = false
        val mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL
        val mCurrentMarker: com.baidu.mapapi.map.BitmapDescriptor? = null
        //定位图层配置
        val config = MyLocationConfiguration(
            mCurrentMode, true, mCurrentMarker)
        baiduMap!!.setMyLocationConfigeration(config)//设置定位图层配置信息
        mbaiduLocationClient = LocationClient(this) //创建定位客户端
        // Handles a Baidu fix: it sets the location data, centres the map at zoom 14 with the
        // address as a marker, then stops the client. Although scanSpan requests a fix every 2000
        // ms, only the first one is used.
        val listener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                location?.let {
                    if (baiduMap == null) {
                        return
                    }
                    LogE("百度定位  $it")
                    val MyLocationData=MyLocationData.Builder()
                        .accuracy(it.radius)
                        .latitude(it.latitude)
                        .longitude(it.longitude).build()
                    baiduMap!!.setMyLocationData(MyLocationData)

                    baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng(it.latitude,it.longitude),14f))
                    val bean=DrawInfoWindowBean()
                    bean.name=it.addrStr
                    bean.address=it.street
                    bean.lat=it.latitude
                    bean.lng=it.longitude
                    baiduDraw(bean)
                    // Stopping after the first fix makes the 2000 ms scan span a single-shot
                    // request.
                    mbaiduLocationClient!!.stop()
                }
            }
        }
        mbaiduLocationClient!!.registerLocationListener(listener) //注册监听函数
        val option = LocationClientOption()
        option.isOpenGps=true//打开gps
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy //设置定位模式
        option.setCoorType("bd09ll") //设置返回经纬度坐标类型
        option.setIsNeedAddress(true) //设置需要地址信息
        // With the "bd09ll" type requested, latitude and longitude arrive in Baidu's own
        // coordinate system, and these are the values passed to the Baidu map.
        option.scanSpan = 2000 //设置发起定位请求的间隔，单位ms
        mbaiduLocationClient!!.setLocOption(option) //配置定位参数
        mbaiduLocationClient!!.start() //开始定位

        //tengxun
        tencentMap=map_tengxun.map

        // Asks Tencent for updates every 30 s with cached fixes allowed. onLocationChanged removes
        // the updates after the first fix that is ERROR_OK.
        val locationRequest = TencentLocationRequest.create()
        locationRequest.setInterval(30000).setAllowCache(true)
        val tencentLocationManager = TencentLocationManager.getInstance(this)
        // requestLocationUpdates returns 0 when the listener is registered; any other code is only
        // logged, so Tencent location just never arrives in that case.
        val error = tencentLocationManager.requestLocationUpdates(locationRequest, this)
        if (error == 0) {
            LogUtils.e("this", "注册位置监听器成功！")
        } else {
            LogUtils.e("this", "注册位置监听器失败！")
        }
        // The title's back icon applies the same block during collection as onKeyDown.
        leftIv.setOnClickListener {
            if (isStartColl == CollStatus.COLLSTATUSING) {
                ToastUtils.showShort("数据采集中")
                return@setOnClickListener
            }
            finish()
        }

        // Checked shows the list and hides the maps; unchecked does the reverse. Neither view is
        // rebuilt, so the data stays in both.
        switchBt.setOnClickListener {
            try {
                if (switchBt.isChecked) {
                    mapLL.visibility=View.GONE
                    recyclerView.visibility=View.VISIBLE
                } else {
                    mapLL.visibility=View.VISIBLE
                    recyclerView.visibility=View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        recyclerView.layoutManager= LinearLayoutManager(mContext)
        // The adapter starts empty. addCompanyInfo inserts rows at position 0, so the newest row
        // is at the top.
        mCompanyInfoAdapter= CompanyInfoAdapter(R.layout.layout_activity_cj_dt_company_info, arrayListOf())
        recyclerView.adapter=mCompanyInfoAdapter
        // One button covers four transitions. While collecting it pauses; from NOSTART or ENDCOLL
        // it checks the mode's inputs and starts a fresh run; from STOPCOLL it resumes or
        // refetches.
        caijiBt.setOnClickListener {
            LogE("当前的："+isStartColl)
            if (isStartColl== CollStatus.COLLSTATUSING){
                ToastUtils.showShort("采集暂停")
                stopCollectionCompany()
            }else if (isStartColl== CollStatus.NOSTART||isStartColl== CollStatus.ENDCOLL){
                if (isStartColl== CollStatus.NOSTART){
                    clearCjDtData()
                }
                // Repeats the checks that allCollect's methods make, so that an invalid input
                // returns here before clearViewInfo wipes the previous results.
                when (curCjType) {
                    dtcj -> {
                        if (StringUtils.isEmpty(city)) {
                            ToastUtils.showShort("请选择城市")
                            return@setOnClickListener
                        }
                        keywords=findViewById<EditText>(R.id.keywordsEt).text.toString()
                        if (StringUtils.isEmpty(keywords)) {
                            ToastUtils.showShort("请输入搜索信息")
                            return@setOnClickListener
                        }
                    }
                    jlcj -> {
                        if (StringUtils.isEmpty(city)) {
                            ToastUtils.showShort("请选择城市")
                            return@setOnClickListener
                        }
                        keywords=findViewById<EditText>(R.id.julicaijiLLkeywordsEt).text.toString()
                        if (StringUtils.isEmpty(keywords)) {
                            ToastUtils.showShort("请输入搜索信息")
                            return@setOnClickListener
                        }
                        if (StringUtils.isEmpty(address)) {
                            ToastUtils.showShort("请选择地址")
                            return@setOnClickListener
                        }
                        if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(lat)) {
                            ToastUtils.showShort("请选择中心点")
                            return@setOnClickListener
                        }
                        if (StringUtils.isEmpty(radius) || StringUtils.isEmpty(radius)) {
                            ToastUtils.showShort("请选择距离")
                            return@setOnClickListener
                        }
                    }
                    hycj -> {
                        if (StringUtils.isEmpty(city)) {
                            ToastUtils.showShort("请选择城市")
                            return@setOnClickListener
                        }
                        keywords=findViewById<TextView>(R.id.hycjLL_hytv).text.toString()
                        if (StringUtils.isEmpty(keywords)) {
                            ToastUtils.showShort("请输入搜索信息")
                            return@setOnClickListener
                        }
                    }
                }
                // Always starts from page 1 with zeroed counters, since clearViewInfo resets page,
                // even when the inputs did not change since the last run.
                clearViewInfo()
                allCollect()
            }else if (isStartColl== CollStatus.STOPCOLL){
                reStartCollectionCompany()
            }
        }
        // Opens the result screen for the current mode with the keyword text and the ids of the
        // last fetched page that never reached the list. Status becomes STOPCOLL, as with a pause.
        lookSearchTv.setOnClickListener {
            if (isStartColl== CollStatus.COLLSTATUSING){
                ToastUtils.showShort("数据采集中")
                return@setOnClickListener
            }
            // Called even when the run already ended or never started, which leaves isStartColl at
            // STOPCOLL.
            stopCollectionCompany()
            when (curCjType) {
                dtcj -> {
                    val arrayList= ArrayList<String>()
                    try {
                        // Collects the ids from the last fetched page that are not in the list,
                        // which means the rows that were skipped as repeats or not yet shown.
                        // Ids are matched by equality.
                        mMapallMapCollectResponse.data.forEach {
                            var isContains=false
                            for (bean in mCompanyInfoAdapter.data) {
                                if (bean.id == it.id){
                                    isContains=true
                                    break
                                }
                            }
                            if (!isContains){
                                arrayList.add(it.id)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Matching by id costs rows × list size comparisons; a 20-row page against a
                    // 200-row list is 4000 checks on the main thread.
                    CjDtKZManageActivity.startCaiJiDtEndActivity(mContext,CjDtKZManageActivity.CJDT_MANAGE_DTCJ,findViewById<EditText>(R.id.keywordsEt).text.toString(),arrayList)
                }
                jlcj -> {
                    val arrayList= ArrayList<String>()
                    try {
                        mMaprangeCollectResponse.data.forEach {
                            var isContains=false
                            for (bean in mCompanyInfoAdapter.data) {
                                if (bean.id == it.id){
                                    isContains=true
                                    break
                                }
                            }
                            if (!isContains){
                                arrayList.add(it.id)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    CjDtKZManageActivity.startCaiJiDtEndActivity(mContext,CjDtKZManageActivity.CJDT_MANAGE_JLCJ,findViewById<EditText>(R.id.julicaijiLLkeywordsEt).text.toString(),arrayList)
                }
                hycj -> {
                    val arrayList= ArrayList<String>()
                    try {
                        mMapcateCollectResponse.data.forEach {
                            var isContains=false
                            for (bean in mCompanyInfoAdapter.data) {
                                if (bean.id == it.id){
                                    isContains=true
                                    break
                                }
                            }
                            if (!isContains){
                                arrayList.add(it.id)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    CjDtKZManageActivity.startCaiJiDtEndActivity(mContext,CjDtKZManageActivity.CJDT_MANAGE_HYCJ,hycjLL_hytv.text.toString(),arrayList)
                }
            }
        }

        // Shows only the current mode's input panel and wires its pickers. Range mode takes its
        // city from the address picker event rather than from the city dialog.
        when (curCjType) {
            dtcj -> {
                quantucaijiLL.visibility=View.VISIBLE
                julicaijiLL.visibility=View.GONE
                hycjLL.visibility=View.GONE
                quantucaijiLLSp.setOnClickListener(showAdressDialogListener)

            }
            jlcj -> {
                quantucaijiLL.visibility=View.GONE
                julicaijiLL.visibility=View.VISIBLE
                hycjLL.visibility=View.GONE
                // Opens the address picker with the current city and keyword. The result comes
                // back through receiveCjDtChooseAddressEvent.
                julicaijiLLSp.setOnClickListener {
                    CjDtChooseAddressActivity.startCjDtChooseAddressActivity(mContext,""+city,""+julicaijiLLkeywordsEt.text.toString())
                }
                // The inner when repeats the check on curCjType, so the distance sheet opens only
                // in range mode. It offers radius_tabList, which stays empty until
                // mapBeforeRangeCollect returns.
                julicaijiLLJuLiLL.setOnClickListener {
                    when(curCjType){
                        jlcj->{
                            val bundle = Bundle()
                            bundle.putSerializable("dataList", radius_tabList)
                            val chooseJuLiBottomFragment = ChooseJuLiBottomFragment(bundle,object : ChooseJuLiBottomFragment.ChooseJuLi{
                                override fun onChooseJuLi(any: Any) {
                                    try {
                                        val str=any.toString()
                                        // Strips "km" before storing, so "10km" becomes radius
                                        // "10" while the label keeps "10km". drawCircle(true) then
                                        // redraws and rezooms all three maps.
                                        radius=str.replace("km","")
                                        julicaijiLLjuliTv.text=str
                                        drawCircle(true)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            })
                            chooseJuLiBottomFragment.show(supportFragmentManager, "chooseJuLiBottomFragment")
                        }
                    }
                }
            }
            hycj -> {
                quantucaijiLL.visibility=View.GONE
                julicaijiLL.visibility=View.GONE
                hycjLL.visibility=View.VISIBLE

                // The category panel uses the same city dialog as whole-map mode. The category
                // itself comes from ChooseCategoryActivity, started with the current text.
                hycjLLSpAdress.setOnClickListener(showAdressDialogListener)
                hycjLL_hyLL.setOnClickListener {
                    when(curCjType){
                        hycj->{
                            ChooseCategoryActivity.startChooseCategoryActivity(mContext,hycjLL_hytv.text.toString())
                        }
                    }
                }


            }
        }
        // Loads mode-specific presets; it is called last because the responses write into views
        // and lists set up above.
        mapfebore()

    }

    /**
     * Receives the chosen address on the main thread. It sets the centre, city and address used by
     * range mode, then redraws the radius circle with a zoom change if a radius is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCjDtChooseAddressEvent(event:MapaddressListResponse.DataBean) {
        address=event.address
        lat=event.lat
        lng=event.lng
        city=event.city
        setCityTv(address)
        drawCircle(true)
    }

    /**
     * Lets another screen reset this one through the event bus; it goes through the same reset as
     * a first start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClearCjDtDataEvent(event:ClearCjDtDataEvent) {
        clearCjDtData()
    }

    /**
     * Resets the counters and page, clears the markers on all three maps and empties the list and
     * curDataList. It does not change isStartColl or dispose the interval; the callers handle
     * those.
     */
    fun clearViewInfo() {
        repeatCount=0
        allCount=0
        gaodeCount=0
        baiduCount=0
        tengxunCount=0

        collNumberTv.text="本次采集共0条，去重后0条"
        page=1
        // clearAllOverlays and clear also remove the location marker and the radius circles.
        // drawCircle rebuilds the circle, while acircle and the other circle fields still point at
        // removed shapes.
        tencentMap!!.clearAllOverlays()
        gaodeMap!!.clear()
        baiduMap!!.clear()
        mCompanyInfoAdapter.setNewData(arrayListOf())
        curDataList= arrayListOf()
        lookSearchTv.text="查看采集"
    }

    /**
     * Locks every input while rows are replayed, so the inputs keep matching the snapshot that the
     * next page's request and isValueChange rely on.
     */
    fun disenableInputInfoWidget() {
        quantucaijiLLSp.isEnabled=false
        keywordsEt.isEnabled=false
        julicaijiLLSp.isEnabled=false
        julicaijiLLJuLiLL.isEnabled=false
        julicaijiLLkeywordsEt.isEnabled=false
        hycjLLSpAdress.isEnabled=false
        hycjLL_hyLL.isEnabled=false
    }

    /**
     * Reverses disenableInputInfoWidget on pause and on end.
     */
    fun enableInputInfoWidget() {
        quantucaijiLLSp.isEnabled=true
        keywordsEt.isEnabled=true
        julicaijiLLSp.isEnabled=true
        julicaijiLLJuLiLL.isEnabled=true
        julicaijiLLkeywordsEt.isEnabled=true
        hycjLLSpAdress.isEnabled=true
        hycjLL_hyLL.isEnabled=true
    }

    /**
     * Writes a keyword into whichever input the current mode reads at start time.
     */
    fun setkeywords(key:String){
        when (curCjType) {
            dtcj -> {
                findViewById<EditText>(R.id.keywordsEt).setText(printNoNull(key))
            }
            jlcj -> {
                findViewById<EditText>(R.id.julicaijiLLkeywordsEt).setText(printNoNull(key))
            }
            hycj -> {
                findViewById<TextView>(R.id.hycjLL_hytv).setText(printNoNull(key))
            }
        }
    }

    /**
     * Maps a circle radius in metres to a zoom level. Radius is divided by 1000 and compared
     * against km thresholds, and the first match wins: 5000 m gives 5 km and zoom 11 on AMap, 12
     * on Baidu and 11 on Tencent. Below 3 km every map gets 13.
     */
    fun getZoom(mapType: MAP_TYPE, _radius: Float): Float {
        val radius=_radius/1000
        LogE("getZoom radius:$radius")
        return when (mapType) {
            MAP_TYPE.MAP_GAODE -> {
                when {
                    // Both 20 km and 15 km give 9 here, and only 30 km and above drop to 8.
                    radius >= 30 -> {
                        8f
                    }
                    radius >= 20 -> {
                        9f
                    }
                    radius >= 15 -> {
                        9f
                    }
                    radius >= 10 -> {
                        10f
                    }
                    radius >= 5 -> {
                        11f
                    }
                    radius >= 3 -> {
                        12f
                    }
                    else -> {
                        13f
                    }
                }
            }
            // Baidu uses one level more than AMap for 10 to 29.9 km and for 5 to 9.9 km, and gives
            // the same 12 for 3 to 9.9 km.
            MAP_TYPE.MAP_BAIDU -> {
                when {
                    radius >= 30 -> {
                        8f
                    }
                    radius >= 20 -> {
                        10f
                    }
                    radius >= 15 -> {
                        10f
                    }
                    radius >= 10 -> {
                        11f
                    }
                    radius >= 5 -> {
                        12f
                    }
                    radius >= 3 -> {
                        12f
                    }
                    else -> {
                        13f
                    }
                }
            }
            MAP_TYPE.MAP_TENGXUN -> {
                when {
                    radius >= 30 -> {
                        8f
                    }
                    radius >= 20 -> {
                        9f
                    }
                    radius >= 15 -> {
                        9f
                    }
                    radius >= 10 -> {
                        10f
                    }
                    radius >= 5 -> {
                        11f
                    }
                    radius >= 3 -> {
                        12f
                    }
                    else -> {
                        13f
                    }
                }
            }
        }
    }

    /**
     * Draws the range-mode circle on all three maps around lat/lng with the radius in metres. When
     * isChangeZoom is true it also picks the zoom through getZoom; otherwise it keeps each map's
     * current zoom. Each map has its own try, so a failure on one still lets the others draw.
     */
    fun drawCircle( isChangeZoom:Boolean) {
        // An empty radius means no distance is chosen yet, so nothing is drawn and the cameras
        // stay where they are.
        if (StringUtils.isEmpty(radius)){
            return
        }
        try {
            val center = com.amap.api.maps.model.LatLng(lat.toDouble(), lng.toDouble())//圆心
            radius=radius.replace("km","")
            // The right side still reads the field, because the local is not in scope until this
            // line; "3" becomes 3000.0 m. The 2000.0 default is never taken, since the field was
            // checked non-empty at entry.
            var radius = if (StringUtils.isEmpty(radius)) 2000.0 else radius.toDouble() * 1000
            LogE("当前缩放：${gaodeMap!!.cameraPosition.zoom}")
            var gaodeZoom = gaodeMap!!.cameraPosition.zoom
            // The radius in metres is passed into getZoom through this variable; it is not used as
            // a zoom, so 3000.0 gives 13f on AMap.
            if (isChangeZoom) {
                gaodeZoom = radius.toFloat()
            }
            val update = CameraUpdateFactory.newCameraPosition(CameraPosition(
                com.amap.api.maps.model.LatLng(lat.toDouble(), lng.toDouble()), if (isChangeZoom) getZoom(MAP_TYPE.MAP_GAODE,gaodeZoom) else gaodeZoom, 0f, 0f))
            gaodeMap!!.moveCamera(update)
            // On the first draw acircle is null and the exception is caught. Later calls remove
            // the previous circle so only one is shown.
            try {
                acircle!!.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val colorOptions = CircleOptions()
            colorOptions.center(center).radius(radius).fillColor(Color.parseColor("#77FD7205"))//画圆圈的方法
                .strokeColor(Color.parseColor("#FD7205")).strokeWidth(3f).visible(true).zIndex(2f)
            acircle = gaodeMap!!.addCircle(colorOptions)//地图上设置圆圈
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Keeps the accuracy of the current Baidu location data while moving that data to the
            // circle's centre. It stays 0 if no location data exists yet.
            val locationData = baiduMap!!.locationData
            var bmapZoom = 0f
            try {
                bmapZoom = locationData.accuracy
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                locationData.direction
            } catch (e: Exception) {
                e.printStackTrace()
            }
            radius=radius.replace("km","")
            var radius = if (StringUtils.isEmpty(radius)) 2000.0 else radius.toDouble() * 1000
            var gaodeZoom = gaodeMap!!.cameraPosition.zoom
            if (isChangeZoom) {
                gaodeZoom = radius.toFloat()
            }
            val MyLocationData=MyLocationData.Builder()
                .accuracy(bmapZoom)//设置定位数据的精度信息，单位：米
                .latitude(lat.toDouble())//设置定位数据的纬度
                .longitude(lng.toDouble())//设置定位数据的经度
                .build()
            baiduMap!!.setMyLocationData(MyLocationData)

            // Zoom for Baidu follows the same rule as AMap: getZoom on the metre radius when
            // rezooming, otherwise the Baidu map's own current zoom.
            baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng(lat.toDouble(),lng.toDouble()),if (isChangeZoom) getZoom(MAP_TYPE.MAP_BAIDU,gaodeZoom) else baiduMap!!.mapStatus.zoom))
            // From here on the field is read through this explicitly because the local radius
            // shadows it; the local receives metres again.
            this.radius=this.radius.replace("km","")
            radius = if (StringUtils.isEmpty(this.radius)) 2000.0 else this.radius.toDouble() * 1000
            val center =LatLng(lat.toDouble(), lng.toDouble())//圆心
            // The Baidu circle takes an integer radius in metres, so 2.5 km becomes 2500. The fill
            // is an ARGB int with the same colour and alpha as the other maps.
            val colorOptions = com.baidu.mapapi.map.CircleOptions().center(center)
                .radius(radius.toInt()).fillColor(0x77FD7205).stroke(Stroke(3,Color.parseColor("#FD7205")))//画圆圈的方法
            try {
                mbaiduCircle!!.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mbaiduCircle=baiduMap!!.addOverlay(colorOptions)//地图上设置圆圈

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Same steps on the Tencent map, with its own camera and circle types; the circle is kept
        // in tencentcircle for removal.
        try {
            val center = com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat.toDouble(), lng.toDouble())//圆心
            radius=radius.replace("km","")
            var radius = if (StringUtils.isEmpty(radius)) 2000.0 else radius.toDouble() * 1000
            LogE("当前缩放：${tencentMap!!.cameraPosition.zoom}")
            var gaodeZoom = tencentMap!!.cameraPosition.zoom
            if (isChangeZoom) {
                gaodeZoom = radius.toFloat()
            }
            val update = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newCameraPosition(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition(
                com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat.toDouble(), lng.toDouble()), if (isChangeZoom) getZoom(MAP_TYPE.MAP_TENGXUN,gaodeZoom) else gaodeZoom, 0f, 0f))
            tencentMap!!.moveCamera(update)
            try {
                tencentcircle!!.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val colorOptions = com.tencent.tencentmap.mapsdk.maps.model.CircleOptions().center(center).radius(radius).fillColor(Color.parseColor("#77FD7205"))//画圆圈的方法
                .strokeColor(Color.parseColor("#FD7205")).strokeWidth(3f).clickable(false).visible(true).zIndex(0)
            tencentcircle = tencentMap!!.addCircle(colorOptions)//地图上设置圆圈
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the address or city text on the current mode's label, with the placeholder text when
     * it is empty. Whole-map and category modes also store it as city, so an empty value clears
     * city and blocks the next start.
     */
    fun setCityTv(ad:String){
        val adress =if (StringUtils.isEmpty(ad)) "选择城市" else ad
        when (curCjType) {
            dtcj -> {
                city=""+ad
                adressTv.text=printNoNull(adress)
            }
            jlcj -> {
                // In range mode city comes from the address event, so only the label changes here.
                julicaijiLLadressTv.text=printNoNull(adress)
            }
            hycj -> {
                city=""+ad
                hycjLLadressTv.text=printNoNull(adress)
            }
        }
    }

    /**
     * Tencent location status changes are only logged.
     */
    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
        LogUtils.e("p0: $p0  p1: $p1  p2: $p2  ")
    }

    private fun checkPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *perms)
    }


    /**
     * Both branches close the activity once the dialog is dismissed, since the maps cannot locate
     * without the permission. Only the message differs for a permanent denial.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogE("请求失败：$requestCode")
        LogE("请求失败："+GSONUtil.toJson(perms))
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(this).show {
                message(text = "请手动打开永久取消的权限")
                onDismiss {
                    finish()
                }
            }
            return
        }
        MaterialDialog(this).show {
            message(text = "请求权限失败，请打开权限才能准确定位")
            onDismiss {
                finish()
            }
        }
    }

    /**
     * Any granted request code leads into init(), which checks the full perms list again itself.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogE("请求成功："+GSONUtil.toJson(perms))
        init()
    }

    /**
     * Supplies the layout that the base class inflates; the synthetic view fields used in this
     * class come from it.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cj_dt
    }

    /**
     * On the first AMap fix it centres at zoom 13, then gaodeDraw moves to zoom 12 because
     * bean.zoom is set, draws the address marker and stops the client. A failed fix is only
     * logged, and the client keeps trying.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        try {
            LogE("高德定位回调")
            amapLocation?.let {
                if (it.errorCode == 0) { //错误码为0，说明定位已成功
                    val update=CameraUpdateFactory.newCameraPosition(CameraPosition(
                        com.amap.api.maps.model.LatLng(it.latitude,it.longitude), 13f, 0f, 0f))
                    gaodeMap!!.moveCamera(update)
                    val bean=DrawInfoWindowBean()
                    bean.name=it.address
                    bean.address=it.street
                    bean.lat=it.latitude
                    bean.lng=it.longitude
                    // A non-zero zoom makes gaodeDraw use it instead of the map's current zoom;
                    // collected rows leave it at 0.
                    bean.zoom = 12
                    gaodeDraw(bean)
                    try {
                        mlocationClient!!.stopLocation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val errText = "定位失败," + it.errorCode + ": " + it.errorInfo
                    LogE("AmapErr  $errText")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * On the first fix that is ERROR_OK it removes the updates, keeps the current zoom and draws a
     * marker with the place name and address. Other results show a toast and leave the updates
     * running.
     */
    override fun onLocationChanged(location: TencentLocation?, errorNo: Int, reason: String?) {
        try {
            if (errorNo == TencentLocation.ERROR_OK) {
                TencentLocationManager.getInstance(this).removeUpdates(this)
                val center = com.tencent.tencentmap.mapsdk.maps.model.LatLng(location!!.latitude,location.longitude)//当前位置
                val zoom = tencentMap!!.cameraPosition.zoom
                val update = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newCameraPosition(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition(
                    center, zoom, 0f, 0f))
                LogE("当前位置  ${location.address}")
                tencentMap!!.moveCamera(update)
                val bean=DrawInfoWindowBean()
                bean.lat=location.latitude
                bean.lng=location.longitude
                bean.name=location.name
                bean.address=location.address
                tengxunDraw(bean)
            } else {
                ToastUtils.showShort("定位失败打开位置信息再重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resumes a paused run. If any input differs from its snapshot the whole current mode is
     * refetched through allCollect; otherwise playback continues from curIndex in the current
     * page.
     */
    private fun reStartCollectionCompany() {
        isStartColl = CollStatus.COLLSTATUSING
        disenableInputInfoWidget()
        mHandler.post {
            caijiBt.text="数据采集中..."
        }
        // The inputs are re-enabled while paused, so the user may have edited them; refetching
        // avoids mixing rows from two different searches.
        if (isValueChange()){
            allCollect()
            return
        }
        addDataHandler.removeCallbacksAndMessages(null)
        try {
            // Takes only the rows not yet shown. With 20 rows paused after 8, curIndex is 8, so 12
            // ticks replay rows 8 to 19 with pos 9 to 20, and the last one triggers the next page.
            addAllCompanyDatasubscribe=Observable.interval(0, spendTime, TimeUnit.MILLISECONDS)
                .take((curDataList.size - curIndex).toLong()).timeInterval().subscribe {
                    addCompanyInfo(curDataList[curIndex++],curIndex)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            addDataHandler.post {
                endCollectionCompany()
            }
        }
    }

    /**
     * Full reset to NOSTART: it clears the three maps, the list and the counters and stops any
     * playback. page is not touched here, but a start from NOSTART calls clearViewInfo, which sets
     * it back to 1.
     */
    fun clearCjDtData() {//清空全图数据
        tencentMap!!.clearAllOverlays()
        gaodeMap!!.clear()
        baiduMap!!.clear()
        curDataList= arrayListOf()
        // stopCollectionCompany leaves STOPCOLL, so NOSTART must be assigned after it; the other
        // order would make the next press resume instead of start.
        stopCollectionCompany()
        isStartColl = CollStatus.NOSTART
        mCompanyInfoAdapter.setNewData(arrayListOf())

        repeatCount=0
        allCount=0
        gaodeCount=0
        baiduCount=0
        tengxunCount=0
        collNumberTv.text="本次采集共$allCount"+"条，去重后$repeatCount"+"条"
        lookSearchTv.text="查看采集"
    }

    /**
     * Marks the run finished, unlocks the inputs, disposes the interval and drops queued row
     * updates. It then reports the outcome through a dialog posted to mHandler.
     */
    private fun endCollectionCompany() {
        isStartColl = CollStatus.ENDCOLL
        enableInputInfoWidget()
        LogE("停止采集")
        mHandler.post {
            caijiBt.text="开始采集"
        }
        try {
            addAllCompanyDatasubscribe!!.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mHandler.post {
                ToastUtils.showShort("采集结束")
                // Shows "no matching information" only when the first page produced no list rows.
                // If page 1 had rows but all were repeats, page is already 2 and the completion
                // dialog shows instead.
                if (page==1&&mCompanyInfoAdapter.data.isEmpty()){
                    MaterialDialog(mContext).show {
                        title(text = "采集完成")
                        message(text = "暂无相关信息")
                        positiveButton(text="知道了") {
                        }
                    }
                }else{
                    // The completion dialog is skipped when the stored flag from ProjectSPUtils is
                    // set.
                    if (!ProjectSPUtils.getIsNoCaijiEnd()){

                        try {
                            MaterialDialog(mContext).show {
                                title(text = "采集完成")
                                message(text = "号码已经采集完成，点击屏幕右上方的“查看采集”可以查看刚刚您采集的号码，并支持号码导出")
                                negativeButton(text="不再提醒") {
                                }
                                positiveButton(text="知道了") {
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Clearing addDataHandler drops row updates already posted but not yet run, so no
            // marker appears after the end message.
            addDataHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pauses: unlike endCollectionCompany it shows no dialog and leaves curIndex, curDataList and
     * page intact, which reStartCollectionCompany relies on.
     */
    private fun stopCollectionCompany() {
        isStartColl = CollStatus.STOPCOLL
        enableInputInfoWidget()
        LogE("停止采集")
        mHandler.post {
            caijiBt.text="开始采集"
        }
        try {
            addAllCompanyDatasubscribe!!.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            addDataHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts replaying curDataList from its first row. It resets curIndex, drops queued updates
     * and disposes any previous interval before subscribing a new one, so the old and new pages
     * never interleave.
     */
    private fun addAllCompanyData() {
        try {
            curIndex = 0
            mHandler.post {
                caijiBt.text="数据采集中..."
            }

            addDataHandler.removeCallbacksAndMessages(null)

            // On the first run the subscription is still null; the exception is caught here so the
            // new interval is still created.
            try {
                addAllCompanyDatasubscribe!!.dispose()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // take(size) stops the interval after exactly one tick per row. No observeOn is
            // applied, so addCompanyInfo runs on the interval's scheduler thread, which is why it
            // posts all view work.
            addAllCompanyDatasubscribe=Observable.interval(0, spendTime, TimeUnit.MILLISECONDS)
                .take(curDataList.size.toLong()).timeInterval().subscribe {
                    addCompanyInfo(curDataList[curIndex++],curIndex)
                }

        } catch (e: Exception) {
            e.printStackTrace()
            // If subscribing fails, the run is ended 100 ms later on mHandler with a "no collected
            // information" toast.
            mHandler.postDelayed({
                ToastUtils.showShort("暂无采集信息")
                endCollectionCompany()
            }, 100)
        }
    }

    /**
     * Sets the collecting state and locks the inputs, then sends the current mode's request. It is
     * also how addCompanyInfo requests each next page, with page already raised.
     */
    private fun allCollect() {
        isStartColl = CollStatus.COLLSTATUSING
        disenableInputInfoWidget()
        when (curCjType) {
            dtcj -> {
                allCollectByAllMap()
            }
            jlcj -> {
                maprangeCollect()
            }
            hycj -> {
                mapcateCollect()
            }
        }
    }

    /**
     * Sends one whole-map page request for city and keyword. On success the rows are replayed, and
     * a zero count or any failure ends the run.
     */
    private fun allCollectByAllMap() {
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        keywords=findViewById<EditText>(R.id.keywordsEt).text.toString()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort("请输入搜索信息")
            return
        }

        // A new city or keyword starts over: clearViewInfo resets page to 1 before it is sent
        // below. The same inputs keep the current page, which is how later pages continue.
        if (city!=oldallCollectByAllMap_city ||keywords!=oldallCollectByAllMap_keywords){
            clearViewInfo()
        }
        oldallCollectByAllMap_city=city
        oldallCollectByAllMap_keywords=keywords

        val token = ""+SPUtils.getInstance().getString("ustoken")
        // Retries with delay before onError, shows the loading view during the request and
        // delivers the result on the main thread.
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MapallMapCollect(city,keywords,page.toString()+"").subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<MapallMapCollectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                // Status 1 is success. The response is kept for lookSearchTv even when its count
                // is 0, and only a positive count starts playback.
                override fun onNext(response: MapallMapCollectResponse) {
                    if (response.status==1) {
                        mMapallMapCollectResponse=response
                        if (response.count > 0) {
                            curDataList = arrayListOf()
                            curDataList.addAll(response.data)
                            addAllCompanyData()
                        } else {
                            endCollectionCompany()
                        }
                    }else{
                        // Any other status shows the server's info text, or a generic message when
                        // it is empty, and ends the run.
                        if (!StringUtils.isEmpty(response.info)) {
                            ToastUtils.showShort(response.info)
                        } else {
                            ToastUtils.showShort("数据错误")
                        }
                        endCollectionCompany()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    endCollectionCompany()
                }
            })
    }

    /**
     * Range mode: it checks the city, keyword, address, centre and radius, clears the results if
     * any of them changed, redraws the circle without moving the zoom, then requests the page.
     */
    private fun maprangeCollect() {
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        keywords=findViewById<EditText>(R.id.julicaijiLLkeywordsEt).text.toString()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort("请输入搜索信息")
            return
        }

        if (StringUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择地址")
            return
        }
        if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(lat)) {
            ToastUtils.showShort("请选择中心点")
            return
        }
        if (StringUtils.isEmpty(radius) || StringUtils.isEmpty(radius)) {
            ToastUtils.showShort("请选择距离")
            return
        }

        // Any change in the six range inputs starts over from page 1; otherwise the page continues
        // from the previous response.
        if (
            keywords!=oldmaprangeCollect_keywords||
            radius!=oldmaprangeCollect_radius||
            city!=oldmaprangeCollect_city||
            address!=oldmaprangeCollect_address||
            lng!=oldmaprangeCollect_lng||
            lat!=oldmaprangeCollect_lat
        ){
            clearViewInfo()
        }
        // Drawn before the request so the circle reflects the inputs being searched. clearViewInfo
        // above may have removed the old circle.
        drawCircle(false)
        oldmaprangeCollect_keywords=keywords
        oldmaprangeCollect_radius=radius
        oldmaprangeCollect_city=city
        oldmaprangeCollect_address=address
        oldmaprangeCollect_lng=lng
        oldmaprangeCollect_lat=lat

        val token = ""+SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .maprangeCollect(radius,city,address,lng,lat,keywords,page.toString()+"").subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { }
            .subscribe(object : ErrorHandleSubscriber<MaprangeCollectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                // Copies each range row field by field into the whole-map bean type so
                // addAllCompanyData and addCompanyInfo can treat every mode the same.
                override fun onNext(response: MaprangeCollectResponse) {
                    if (response.status==1) {
                        mMaprangeCollectResponse=response
                        if (response.count > 0) {
                            // This local shadows the field; the field is then replaced with a
                            // fresh list holding the copies.
                            val curDataList= ArrayList<MapallMapCollectResponse.DataBean>()
                            response.data.forEach {
                                val dataBean=MapallMapCollectResponse.DataBean()
                                dataBean.name=it.name
                                dataBean.tel=it.tel
                                dataBean.location=it.location
                                dataBean.address=it.address
                                dataBean.lng=it.lng
                                dataBean.lat=it.lat
                                dataBean.repeat=it.repeat
                                dataBean.id=it.id
                                dataBean.map_type=it.map_type
                                curDataList.add(dataBean)
                            }
                            this@CjDtActivity.curDataList = arrayListOf()
                            this@CjDtActivity.curDataList.addAll(curDataList)
                            addAllCompanyData()
                        } else {
                            endCollectionCompany()
                        }
                    } else {
                        // Status 2 ends the run silently; any other non-1 status also shows a
                        // generic error toast.
                        if (response.status!=2) {
                            ToastUtils.showShort("数据错误")
                        }
                        endCollectionCompany()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    endCollectionCompany()
                }
            })

    }

    /**
     * Compares the current inputs of the active mode with its last-request snapshot. Any
     * difference makes this true.
     */
    fun isValueChange(): Boolean {
        // Reads the keyword straight from the input views rather than from keywords, because the
        // inputs may have been edited during a pause.
        var isValueChange= when (curCjType) {
            dtcj -> city!=oldallCollectByAllMap_city ||
                    findViewById<EditText>(R.id.keywordsEt).text.toString()!=oldallCollectByAllMap_keywords
            jlcj -> findViewById<EditText>(R.id.julicaijiLLkeywordsEt).text.toString()!=oldmaprangeCollect_keywords||
                    radius!=oldmaprangeCollect_radius||
                    city!=oldmaprangeCollect_city||
                    address!=oldmaprangeCollect_address||
                    lng!=oldmaprangeCollect_lng||
                    lat!=oldmaprangeCollect_lat
            hycj -> city!=oldmapcateCollect_city||hycjLL_hytv.text.toString()!=oldmapcateCollect_keywords
            else -> true
        }
        return isValueChange
    }

    /**
     * Category mode: the category label text is the keyword, and city plus keyword are the
     * snapshot.
     */
    private fun mapcateCollect() {
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort("请选择城市")
            return
        }
        keywords=findViewById<TextView>(R.id.hycjLL_hytv).text.toString()
        if (StringUtils.isEmpty(keywords)) {
            ToastUtils.showShort("请输入搜索信息")
            return
        }

        if (city!=oldmapcateCollect_city || keywords!=oldmapcateCollect_keywords){
            clearViewInfo()
        }
        oldmapcateCollect_city=city
        oldmapcateCollect_keywords=keywords

        val token = ""+SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .mapcateCollect(city,keywords,"",page.toString()+"").subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { }
            .subscribe(object : ErrorHandleSubscriber<MapcateCollectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                // Same copying and playback as the range response.
                override fun onNext(response: MapcateCollectResponse) {
                    if (response.status==1) {
                        mMapcateCollectResponse=response
                        if (response.count > 0) {
                            val curDataList= ArrayList<MapallMapCollectResponse.DataBean>()
                            response.data.forEach {
                                val dataBean=MapallMapCollectResponse.DataBean()
                                dataBean.name=it.name
                                dataBean.tel=it.tel
                                dataBean.location=it.location
                                dataBean.address=it.address
                                dataBean.lng=it.lng
                                dataBean.lat=it.lat
                                dataBean.repeat=it.repeat
                                dataBean.id=it.id
                                dataBean.map_type=it.map_type
                                curDataList.add(dataBean)
                            }
                            this@CjDtActivity.curDataList = arrayListOf()
                            this@CjDtActivity.curDataList.addAll(curDataList)
                            addAllCompanyData()
                        } else {
                            endCollectionCompany()
                        }
                    } else {
                        // Status 2 ends the run without a toast; other failures show the server
                        // text or a generic message.
                        if (response.status!=2) {
                            if (!StringUtils.isEmpty(response.info)) {
                                ToastUtils.showShort(response.info)
                            } else {
                                ToastUtils.showShort("数据错误")
                            }
                        }
                        endCollectionCompany()
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    endCollectionCompany()
                }
            })
    }

    /**
     * Runs once from init() to load presets for the current mode: a default city, the distance
     * choices or the keyword tabs.
     */
    private fun mapfebore() {
        when (curCjType) {
            dtcj -> {
                MapbeforeAllMapCollect()
            }
            jlcj -> {
                mapBeforeRangeCollect()
            }
            hycj -> {
                mapbeforeCateCollect()
            }
        }
    }

    /**
     * Fetches the default city for whole-map mode; on status 1 it fills the city label and city.
     */
    private fun MapbeforeAllMapCollect() {
        val token = ""+SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .MapbeforeAllMapCollect(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { }
            .subscribe(object : ErrorHandleSubscriber<MapbeforeAllMapCollectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(response: MapbeforeAllMapCollectResponse) {
                    try {
                        if (response.status==1) {
                            // Errors such as a null data or city are caught here, so the city
                            // simply stays unset.
                            setCityTv(response.data.city)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Loads the distance choices for the sheet opened from julicaijiLLJuLiLL.
     */
    private fun mapBeforeRangeCollect() {
        val token = ""+SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .mapBeforeRangeCollect(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<mapBeforeRangeCollectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(response: mapBeforeRangeCollectResponse) {
                    if (response.status==1) {
                        radius_tabList.clear()
                        // Normalises each choice to end in "km": 5 becomes "5km", while "3km"
                        // stays "3km". That keeps the replace("km","") in the sheet callback
                        // consistent.
                        response.data.radius_tab.forEach {
                            if (!("" + it).contains("km")) {
                                radius_tabList.add(it.toString()+"km")
                            }else{
                                radius_tabList.add(""+it)
                            }

                        }
                    }

                }
            })
    }

    /**
     * Loads the category keyword tabs into keywords_tabList and keeps the response.
     */
    private fun mapbeforeCateCollect() {
        val token = ""+SPUtils.getInstance().getString("ustoken")
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .mapbeforeCateCollect(token)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<MapbeforeCateCollectResponse>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(response: MapbeforeCateCollectResponse) {
                    // The response is stored whatever its status; only status 1 refreshes the
                    // list.
                    mMapbeforeCateCollectResponse=response
                    if (response.status==1) {
                        keywords_tabList.clear()
                        response.data.keywords_tab.forEach {
                            keywords_tabList.add(""+it)
                        }
                    }

                }
            })
    }

    /**
     * Called once per interval tick with the row and its 1-based position in curDataList. It
     * updates the counters directly, then posts the list insert, the map marker and the page check
     * to addDataHandler.
     */
    fun addCompanyInfo(bean:MapallMapCollectResponse.DataBean,pos:Int) {
        // The counters change on the interval's thread; the views only read them inside posted
        // blocks.
        allCount++
        if (bean.repeat == 0) {
            repeatCount++
        }
        when {
            "0" == bean.map_type -> {
                // map_type "0", "1" and "2" count toward the AMap, Baidu and Tencent tabs; other
                // values count only in allCount.
                gaodeCount++
            }
            "1" == bean.map_type -> {
                baiduCount++
            }
            "2" == bean.map_type -> {
                tengxunCount++
            }
        }
        // setCardViewTv posts to mHandler itself, so the tab labels update on the view thread.
        setCardViewTv()
        // Keeps curIndex equal to the number of rows already replayed, which is the value a resume
        // starts from.
        curIndex=pos
        addDataHandler.post{
            // Only rows with repeat 0 go into the list, but every row is drawn on its map below.
            if (bean.repeat == 0) {
                mCompanyInfoAdapter.addData(0,bean)
                try {
                    recyclerView.layoutManager!!.scrollToPosition(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The row's map_type chooses which of the three maps gets the marker; its lat and lng
            // strings must parse as doubles.
            when (bean.map_type) {
                "0" -> {
                    LogE("高德")
                    val infoWindowBean=DrawInfoWindowBean()
                    infoWindowBean.lat=bean.lat.toDouble()
                    infoWindowBean.lng=bean.lng.toDouble()
                    infoWindowBean.name=bean.name
                    infoWindowBean.address=bean.address
                    infoWindowBean.tel=bean.tel
                    gaodeDraw(infoWindowBean)
                }
                "1" -> {
                    LogE("百度")
                    val infoWindowBean=DrawInfoWindowBean()
                    infoWindowBean.lat=bean.lat.toDouble()
                    infoWindowBean.lng=bean.lng.toDouble()
                    infoWindowBean.name=bean.name
                    infoWindowBean.address=bean.address
                    infoWindowBean.tel=bean.tel
                    baiduDraw(infoWindowBean)
                }
                "2" -> {
                    LogE("腾讯")
                    val infoWindowBean=DrawInfoWindowBean()
                    infoWindowBean.lat=bean.lat.toDouble()
                    infoWindowBean.lng=bean.lng.toDouble()
                    infoWindowBean.name=bean.name
                    infoWindowBean.address=bean.address
                    infoWindowBean.tel=bean.tel
                    tengxunDraw(infoWindowBean)
                }
            }
            try {
                lookSearchTv.text="查看采集($repeatCount)"
                collNumberTv.text="本次采集共$allCount"+"条，去重后$repeatCount"+"条"
                try {
                    // The last row of the page has pos equal to its size, so the next page is
                    // requested from inside this posted block: with a 20-row page, pos 20 raises
                    // page to 2 and calls allCollect.
                    if (pos >=curDataList.size){
                        page++
                        allCollect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Centres the Tencent map on the point at the current zoom, installs an info window adapter
     * for this bean, then adds a flat point marker and opens its info window.
     */
    fun tengxunDraw(bean: DrawInfoWindowBean) {
        val center = com.tencent.tencentmap.mapsdk.maps.model.LatLng(bean.lat, bean.lng)
        var gaodeZoom = tencentMap!!.cameraPosition.zoom
        val update = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newCameraPosition(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition(
            center, gaodeZoom , 0f, 0f))
        tencentMap!!.moveCamera(update)
        // The adapter is set on the whole map and captures this bean, so each call replaces it and
        // the window content comes from the latest call's bean.
        tencentMap!!.setInfoWindowAdapter(object : TencentMap.InfoWindowAdapter{
            override fun getInfoContents(marker: Marker): View? {
                val inflate = View.inflate(mContext, R.layout.cjdt_custom_infowindow, null)
                val titleTv = inflate.findViewById<TextView>(R.id.titleTv)
                val addressTv = inflate.findViewById<TextView>(R.id.addressTv)
                val telTv = inflate.findViewById<TextView>(R.id.telTv)
                titleTv.text = printNoNull(bean.name)
                addressTv.text = printNoNull(bean.address)
                // A VIP grade of 1 or more shows the raw tel; otherwise hideStrCenterPhone's
                // result is shown through printNoNull.
                if (vipGrade >= 1) {
                    telTv.text = bean.tel
                } else {
                    telTv.text = printNoNull(hideStrCenterPhone(bean.tel))
                }
                return inflate
            }

            override fun getInfoWindow(marker: Marker): View? {
                val inflate = View.inflate(mContext, R.layout.cjdt_custom_infowindow, null)
                val titleTv = inflate.findViewById<TextView>(R.id.titleTv)
                val addressTv = inflate.findViewById<TextView>(R.id.addressTv)
                val telTv = inflate.findViewById<TextView>(R.id.telTv)
                titleTv.text = printNoNull(bean.name)
                addressTv.text = printNoNull(bean.address)
                if (vipGrade >= 1) {
                    telTv.text = bean.tel
                } else {
                    telTv.text = printNoNull(hideStrCenterPhone(bean.tel))
                }
                return inflate
            }

        })

        val latLng = com.tencent.tencentmap.mapsdk.maps.model.LatLng(bean.lat, bean.lng)
        // The marker is created with its info window disabled and is only enabled after it is on
        // the map, in the next steps.
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)
        val tencentMarker = tencentMap!!.addMarker(
            MarkerOptions(latLng)
                .infoWindowEnable(false)//信息窗口不可见
                .icon(bitmapDescriptor)//图标
                .alpha(1f)//不透明度
                .flat(true)//设置平贴地图效果
                .clockwise(false)//设置标记的转动动画旋转方向
                .rotation(0f)//0不旋转
                .zIndex(1f)//调整绘制的顺序
        )

        // Enabling and showing right away makes the newest point's info window visible without a
        // tap.
        tencentMarker.setInfoWindowEnable(true)//信息窗口可见
        tencentMarker.showInfoWindow()//显示信息窗口；


    }

    /**
     * Moves the Baidu location data and the map centre to the point, renders the info window view
     * to a bitmap and adds a clickable marker carrying that window, then shows it.
     */
    fun baiduDraw(bean: DrawInfoWindowBean) {

        val MyLocationData=MyLocationData.Builder()
            .latitude(bean.lat)
            .longitude(bean.lng).build()
        // The accuracy is not set here, so this position replaces the location data that
        // drawCircle and the Baidu listener set.
        baiduMap!!.setMyLocationData(MyLocationData)
        baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(bean.lat,bean.lng)))


        //自定义InfoWindow的View
        val mTipsView = View.inflate(mContext, R.layout.cjdt_baidu_custom_infowindow, null)
        val titleTv = mTipsView.findViewById<TextView>(R.id.titleTv)
        val addressTv = mTipsView.findViewById<TextView>(R.id.addressTv)
        val telTv = mTipsView.findViewById<TextView>(R.id.telTv)
        titleTv.text = printNoNull(bean.name)
        addressTv.text = printNoNull(bean.address)
        if (vipGrade >= 1) {
            telTv.text = bean.tel
        } else {
            telTv.text = printNoNull(hideStrCenterPhone(bean.tel))
        }

        val pt = LatLng(bean.lat,bean.lng)
        // The Baidu InfoWindow is built from a bitmap of the view, with a y offset of 0 and no
        // click listener.
        val mInfoWindow = InfoWindow(
            com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(mTipsView), pt, 0, null
        )


        //定义Maker坐标点
        // 构建MarkerOption，用于在地图上添加Marker
        val markerOptions = com.baidu.mapapi.map.MarkerOptions()
        markerOptions.position(pt)
            .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point))
            .clickable(true)
            .infoWindow(mInfoWindow)
        //在地图上添加Marker，并显示
        baiduMap!!.addOverlay(markerOptions)
        //使得InfoWindow默认直接显示
        baiduMap!!.hideInfoWindow()
        // After hiding any open window, only this marker's window is shown, so one window is open
        // at a time.
        baiduMap!!.showInfoWindow(mInfoWindow)
        // Set again on every call with the same behaviour: a tap opens that marker's own window,
        // and returning true marks the tap as consumed.
        baiduMap!!.setOnMarkerClickListener(BaiduMap.OnMarkerClickListener { marker ->
            try {
                baiduMap!!.showInfoWindow(marker!!.infoWindow)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        })
    }



    /**
     * Builds the AMap info window view for the point and moves the camera there: bean.zoom is used
     * when it is non-zero, the current zoom otherwise. It then adds a point marker and opens its
     * window.
     */
    fun gaodeDraw(bean: DrawInfoWindowBean) {
        val infoWindow = View.inflate(mContext, R.layout.cjdt_custom_infowindow, null)
        val titleTv = infoWindow.findViewById<TextView>(R.id.titleTv)
        val addressTv = infoWindow.findViewById<TextView>(R.id.addressTv)
        val telTv = infoWindow.findViewById<TextView>(R.id.telTv)
        titleTv.text = printNoNull(bean.name)
        addressTv.text = printNoNull(bean.address)
        var gaodeZoom = gaodeMap!!.cameraPosition.zoom


        // Only the location fix sets zoom, to 12; replayed rows keep whatever zoom the user has.
        if (bean.zoom!=0){
            gaodeZoom=bean.zoom.toFloat()
        }
        if (vipGrade >= 1) {
            telTv.text = bean.tel
        } else {
            telTv.text = printNoNull(hideStrCenterPhone(bean.tel))
        }
        val update=CameraUpdateFactory.newCameraPosition(CameraPosition(
            com.amap.api.maps.model.LatLng(bean.lat,bean.lng), gaodeZoom, 0f, 0f))
        gaodeMap!!.moveCamera(update)
        // This adapter is map-wide and returns this call's view for every marker, so it is
        // replaced by the next gaodeDraw.
        gaodeMap!!.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: com.amap.api.maps.model.Marker?): View? {
                return infoWindow
            }

            override fun getInfoContents(marker: com.amap.api.maps.model.Marker?): View? {
                return null
            }
        })

        val latLng = com.amap.api.maps.model.LatLng(bean.lat,bean.lng)
        val nameMarkerBitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)

        val nameMarkerOptions = com.amap.api.maps.model.MarkerOptions()
        nameMarkerOptions.position(latLng)
        // The icon is the same ic_map_point drawable used by the Baidu and Tencent markers.
        nameMarkerOptions.infoWindowEnable(true).icon(nameMarkerBitmapDescriptor)
            .alpha(1f)
            .rotateAngle(0f)
        val nameMarker= gaodeMap!!.addMarker(nameMarkerOptions)
        nameMarker.setInfoWindowEnable(true)
        nameMarker.showInfoWindow()
    }

    /**
     * Binds one list row: name and tel go through printNoNull. Unlike the map windows, tel is
     * shown without the vipGrade masking.
     */
    class CompanyInfoAdapter(layoutResId:Int,data: MutableList<MapallMapCollectResponse.DataBean>): BaseQuickAdapter<MapallMapCollectResponse.DataBean,BaseViewHolder>(layoutResId,data){
        override fun convert(helper: BaseViewHolder, item: MapallMapCollectResponse.DataBean?) {
            helper.setText(R.id.titleTv, printNoNull(item!!.name))
            helper.setText(R.id.cjdt_telTv, printNoNull(item.tel))
        }
    }

    /**
     * The mode strings and launcher live here so other screens can start this activity with a
     * valid type.
     */
    companion object {
        /**
         * Request code for every location permission request made in this class; EasyPermissions
         * passes it back to onPermissionsDenied.
         */
        private var LOCATION_FILE_RW = 10001
        /**
         * These strings are both the values sent in the "type" extra and the keys each
         * when(curCjType) compares against. Any other value matches no branch, so no title, input
         * panel or request is chosen.
         */
        val dtcj="地图采集"
        val jlcj="距离采集"
        val hycj="行业采集"
        /**
         * Checks location and Wi-Fi state permission, plus background location where allowed. If
         * any is missing it asks for it on the calling activity and does not start this screen, so
         * the caller has to call this again once permission is granted.
         */
        fun startCjDtActivity(context: Activity, cjType: String){
            var perms = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)
            // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q). It is added only when both
            // the device and the app's targetSdkVersion are above P, and not both above Q, where it
            // cannot be requested together with foreground location.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                if (context.applicationInfo.targetSdkVersion>Build.VERSION_CODES.P &&
                    (Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q || context.applicationInfo.targetSdkVersion<=Build.VERSION_CODES.Q)){
                    perms = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
            }
            // The permission result goes to the calling activity's callbacks, not to this class.
            if (!EasyPermissions.hasPermissions(context, *perms)) {
                EasyPermissions.requestPermissions(context, "请打开地图定位相关的权限", LOCATION_FILE_RW, *perms)
            } else {
                // cjType is sent as the "type" extra that initData reads into curCjType.
                val intent =Intent(context, CjDtActivity::class.java)
                intent.putExtra("type",cjType)
                context.startActivity(intent)
            }



        }
    }



}
