/*
 * Shows an AMap (Gaode) map inside a lazily loaded fragment, locates the device, and draws point
 * markers with custom info windows and a search-radius circle. Other screens drive it by posting
 * TuokeFragmentGaodeEvent on the default EventBus; the action code picks the step: show or hide
 * the map container, locate, draw a bean, clear, or draw the circle. dingwei must run first, since
 * it fetches the AMap instance that the other steps dereference, and it starts a one-shot location
 * request. The fix comes back through onLocationChanged, which centres the map, writes coordinates
 * into TuoKeFragment's shared static fields and draws the position through gaodeDraw. Every bean
 * drawn is kept in drawInfoWindowBeanList, so the marker click listener can rebuild the info
 * window for the marker that was tapped.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.utils.hideStrCenterPhone
import com.melnolio.www.app.utils.printNoNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TuokeFragmentGaode : BaseLazyLoadFragment(),AMapLocationListener{

    companion object {
        fun newInstance(): TuokeFragmentGaode = TuokeFragmentGaode().apply {}
    }

    /**
     * The layout must contain the MapView map_gaode and the FrameLayout map_gaodeLL, which the
     * code below looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_tuoke_gaode
    }

    override fun initView(rootView: View?) {

    }
    /**
     * Holds the last circle drawn, so the next drawCircle call can remove it before adding a new
     * one.
     */
    var acircle: Circle?=null
    /**
     * Assigned only in dingwei; the event handlers and callbacks dereference it with !!, so
     * dingwei has to run before them.
     */
    var gaodeMap: AMap? = null
    /**
     * 位置客户端
     */
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Message posted to this fragment; each constructor fills only the fields that its action
     * reads.
     */
    class TuokeFragmentGaodeEvent {
        /**
         * -1 matches none of the action codes, so an event built this way is ignored.
         */
        var action = -1
        var bean = DrawInfoWindowBean()
        var isChangeZoom = false
        constructor( action :Int){
            this.action =action;
        }
        constructor( action :Int,bean :DrawInfoWindowBean ){
            this.bean = bean
            this.action =action;
        }
        constructor( action :Int,isChangeZoom :Boolean ){
            this.action = action;
            this.isChangeZoom = isChangeZoom
        }
    }
    /**
     * Registers for events and forwards onCreate to the MapView; the AMap MapView needs its
     * lifecycle calls forwarded, which onResume, onPause and onDestroyView also do.
     */
    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        EventBus.getDefault().register(this)
        view!!.findViewById<MapView>(R.id.map_gaode).onCreate(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.map_gaode)?.onResume()
    }
    override fun onPause() {
        view?.findViewById<MapView>(R.id.map_gaode)?.onPause()
        super.onPause()
    }
    /**
     * The location client is destroyed and nulled before the MapView goes away, and the fragment
     * stops receiving events at the end.
     */
    override fun onDestroyView() {
        mlocationClient?.onDestroy()
        mlocationClient = null
        view?.findViewById<MapView>(R.id.map_gaode)?.onDestroy()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    /**
     * The first time the lazy-loaded fragment becomes visible, it locates without setting
     * isGaoDeClick, so no REFRESH_ADDRESS event is posted on that path.
     */
    override fun onFragmentFirst() {
        super.onFragmentFirst()
        dingwei()
    }
    /**
     * Set only by a MAP_ACTION_DINGWEI event; the next successful fix consumes it, posts the
     * address event and resets it to false.
     */
    var isGaoDeClick: Boolean? = false
    /**
     * Uses EventBus's default thread mode, so it runs on the poster's thread; the view and map
     * calls need that to be the main thread.
     */
    @Subscribe
    public fun receiveTuokeFragmentGaodeEvent(event: TuokeFragmentGaodeEvent) {
        if (event.action == MAP_ACTION_DITUACTION_GONE) {
            view!!.findViewById<FrameLayout>(R.id.map_gaodeLL).visibility = View.GONE
        } else if (event.action == MAP_ACTION_DITUACTION_VIEW) {
            view!!.findViewById<FrameLayout>(R.id.map_gaodeLL).visibility = View.VISIBLE
        } else if (event.action == MAP_ACTION_DINGWEI) {
            isGaoDeClick = true
            dingwei()
        }else if (event.action == MAP_ACTION_DRAW) {
            gaodeDraw(event.bean)
        }else if (event.action == MAP_ACTION_CLEAR) {
            gaodeMap!!.clear()
        }else if (event.action == MAP_drawCircle) {
            drawCircle(event.isChangeZoom)
        }
    }
    /**
     * Every bean that gaodeDraw put on the map, paired with its current marker; the marker click
     * listener searches it by marker id.
     */
    var drawInfoWindowBeanList: MutableList<DrawInfoWindowBean> = mutableListOf<DrawInfoWindowBean>()
    /**
     * Fetches the map and sets it to report location without drawing the blue dot. It then
     * replaces any earlier location client with a new high-accuracy one that reports to this
     * fragment, and installs the marker click handler.
     */
    fun dingwei() {
        gaodeMap = view!!.findViewById<MapView>(R.id.map_gaode)!!.map
        val myLocationStyle: MyLocationStyle
        myLocationStyle = MyLocationStyle() //初始化定位蓝点样式类
        myLocationStyle.myLocationType(0)
        myLocationStyle.showMyLocation(false) //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        gaodeMap!!.setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style

        gaodeMap!!.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        /**
         * 初始化定位
         */
        /**
         * 初始化定位
         */
        mlocationClient?.onDestroy()
        mlocationClient = AMapLocationClient(mContext)
        mLocationOption = AMapLocationClientOption()
        /**
         * 设置定位回调监听，这里要实现AMapLocationListener接口，AMapLocationListener接口只有onLocationChanged方法可以实现，用于接收异步返回的定位结果
         */
        /**
         * 设置定位回调监听，这里要实现AMapLocationListener接口，AMapLocationListener接口只有onLocationChanged方法可以实现，用于接收异步返回的定位结果
         */
        mlocationClient!!.setLocationListener(this)


        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        /**
         * 设置定位参数
         */
        /**
         * 设置定位参数
         */
        mlocationClient!!.setLocationOption(mLocationOption)

        /**
         * 启动定位
         */
        mlocationClient!!.startLocation()

        // On a tap, finds the bean that owns the marker, removes that marker and adds a new one at
        // the same point, so the new marker shows an info window built from that bean.
        gaodeMap!!.setOnMarkerClickListener(object : AMap.OnMarkerClickListener{
            override fun onMarkerClick(marker: Marker?): Boolean {
                LogUtils.e("this","drawInfoWindowBeanList:11")
                drawInfoWindowBeanList.forEach lit@{bean ->
                    if (marker!!.id == bean.gaodeMarker!!.id) {
                        LogUtils.e("this","drawInfoWindowBeanList:${bean.gaodeMarker!!.id}")
                        // The info window adapter is set map-wide and returns the most recently
                        // inflated view, so the marker is re-added after the adapter is reset;
                        // otherwise it would show another bean's text.
                        bean.gaodeMarker!!.remove();
                        var view:View= View.inflate(mContext, R.layout.cjdt_custom_infowindow, null);
                        var titleTv = view.findViewById<TextView>(R.id.titleTv)
                        var addressTv = view.findViewById<TextView>(R.id.addressTv)
                        var telTV = view.findViewById<TextView>(R.id.telTV)
                        titleTv.text = bean.name.printNoNull()
                        addressTv.text = bean.address.printNoNull()

                        if (gaodeMap != null) {
                            val maxZoom = gaodeMap!!.cameraPosition.zoom
                            var setzoom = maxZoom
                            if (bean.zoom.toInt() != 0) {
                                setzoom = (bean.zoom.toFloat())
                            }
                            // Members with vipGrade 1 or above see the full phone number; other
                            // users get the hideStrCenterPhone version of it.
                            if (TuoKeFragment.vipGrade >= 1) {
                                telTV.text = bean.tel
                            } else {
                                telTV.text = hideStrCenterPhone(bean.tel).printNoNull()
                            }
                            gaodeMap!!.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                                override fun getInfoContents(p0: Marker?): View {
                                    return view
                                }
                                override fun getInfoWindow(p0: Marker?): View {
                                    return view
                                }
                            })
                            val latLng = LatLng(
                                bean.lat,
                                bean.lng
                            )
                            val markerOption = MarkerOptions()
                            markerOption.position(latLng)
                            val descriptor: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)
                            markerOption.infoWindowEnable(true).icon(descriptor).alpha(1f).rotateAngle(0f)

                            // The new marker replaces the old one on the same bean, so the next
                            // tap matches the new id.
                            bean!!.gaodeMarker = gaodeMap!!.addMarker(markerOption)
                            bean!!.gaodeMarker!!.showInfoWindow()
                        }
                    }
                }
                // Returning true consumes the click, so AMap does not run its own default marker
                // handling.
                return true
            }
        })
    }

    /**
     * Handles one location result: on success it centres the map, publishes the coordinates and
     * draws the position; on any outcome location is then stopped.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        try {
            LogE("高德定位回调")
            if (amapLocation != null) {
                if (amapLocation.errorCode == 0) {
                    // This zoom-13 move is followed at once by gaodeDraw, which moves to
                    // bean.zoom, so the final zoom is 12.
                    var setzoom = 13f
                    val cp = CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(
                                amapLocation.latitude,
                                amapLocation.longitude
                            ), setzoom, 0f, 0f
                        )
                    )
                    gaodeMap!!.moveCamera(cp)
                    // Shared with TuoKeFragment as strings, for example "31.2" and "121.4" for
                    // those doubles.
                    TuoKeFragment.maplat = amapLocation.latitude.toString() + ""
                    TuoKeFragment.maplng = amapLocation.longitude.toString() + ""
                    var bean = DrawInfoWindowBean()
                    bean.name = amapLocation.address
                    bean.address = amapLocation.street
                    bean.lat = amapLocation.latitude
                    bean.lng = amapLocation.longitude
                    bean.zoom = 12
                    if (isGaoDeClick!!) {
                        isGaoDeClick = false
                        // Posted text has the form province-city-district, joined by hyphens.
                        val anres =
                            "${amapLocation.province}-${amapLocation.city}-${amapLocation.district}"
                        EventBus.getDefault().post(BaseEvent("REFRESH_ADDRESS", anres))
                    }
                    this.gaodeDraw(bean)
                    try {
                        mlocationClient!!.stopLocation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // On a non-zero error code only a log line is written; the camera and the
                    // stored coordinates stay unchanged.
                    LogE(
                        "AmapErr  " + "定位失败," + amapLocation!!.getErrorCode().toString() + ": "
                                + amapLocation.getErrorInfo()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stops the client after every callback, including null or failed results, so each dingwei
        // call gives one result instead of continuous updates.
        try {
            mlocationClient!!.stopLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Inflates an info window for the bean, moves the camera to its point, adds a marker that
     * shows that window at once, and records the bean with its marker.
     */
    fun gaodeDraw(bean: DrawInfoWindowBean) {
        var view:View= View.inflate(mContext, R.layout.cjdt_custom_infowindow, null);
        var titleTv = view.findViewById<TextView>(R.id.titleTv)
        var addressTv = view.findViewById<TextView>(R.id.addressTv)
        var telTV = view.findViewById<TextView>(R.id.telTV)
        titleTv.text = bean.name.printNoNull()
        addressTv.text = bean.address.printNoNull()

        // With no map yet nothing is drawn and the bean is not recorded, so a tap cannot find it
        // later.
        if (gaodeMap != null) {
            val maxZoom = gaodeMap!!.cameraPosition.zoom
            var setzoom = maxZoom
            // A non-zero bean.zoom sets the level (12 gives 12f); 0 keeps the camera's current
            // zoom.
            if (bean.zoom.toInt() != 0) {
                setzoom = (bean.zoom.toFloat())
            }
            if (TuoKeFragment.vipGrade >= 1) {
                telTV.text = bean.tel
            } else {
                telTV.text = hideStrCenterPhone(bean.tel).printNoNull()
            }
            val cp = CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        bean.lat,
                        bean.lng
                    ), setzoom, 0f, 0f
                )
            )
            gaodeMap!!.moveCamera(cp)
            // Replaces the adapter for the whole map, so from here on every marker's info window
            // returns this view until another draw resets it.
            gaodeMap!!.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                override fun getInfoContents(p0: Marker?): View {
                    return view
                }
                override fun getInfoWindow(p0: Marker?): View {
                    return view
                }
            })
            val latLng = LatLng(
                bean.lat,
                bean.lng
            )
            val markerOption = MarkerOptions()
            markerOption.position(latLng)
            val descriptor: BitmapDescriptor =
                BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)
            markerOption.infoWindowEnable(true).icon(descriptor).alpha(1f).rotateAngle(0f)

            val marker = gaodeMap!!.addMarker(markerOption)
            marker.isInfoWindowEnable = true
            marker.showInfoWindow()


            bean.gaodeMarker = marker
            // Recorded only after the marker is set, so every entry in the list carries a marker
            // for the click handler to compare.
            drawInfoWindowBeanList.add(bean)

        }

    }

    fun LogE(str: String) {
        LogUtils.e("" + str)
    }

    /**
     * Draws a circle around TuoKeFragment.lat/lng with TuoKeFragment.radius, and either keeps the
     * current zoom or picks one from the radius when isChangeZoom is true.
     */
    fun drawCircle(isChangeZoom :Boolean){
        // An empty radius means no circle is drawn and the map is left unchanged.
        if (StringUtils.isEmpty(TuoKeFragment.radius)) {
            return
        }
        var radiusD = 0.0
        val latLng: LatLng
        try {
            latLng = LatLng(
                TuoKeFragment.lat.toDouble(),
                TuoKeFragment.lng.toDouble()
            )
            // The stripped value is written back to the shared field, so later reads see a plain
            // number.
            TuoKeFragment.radius = TuoKeFragment.radius.replace("km", "", false)

            // A value such as "5km" becomes 5 and then 5000 metres; an empty result after
            // stripping falls back to 2000 metres.
            radiusD = if (StringUtils.isEmpty(TuoKeFragment.radius)) {
                2 * 1000.toDouble()

            } else {
                TuoKeFragment.radius.toDouble() * 1000
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        try {
            LogE("当前缩放："+gaodeMap!!.cameraPosition.zoom)
            var maxZoom = gaodeMap!!.cameraPosition.zoom
            if (isChangeZoom) {
                // With isChangeZoom the radius in metres is passed on, so getZoom picks the level
                // from the circle size. Otherwise the current camera zoom is kept.
                maxZoom = radiusD.toFloat()
            }
            // With isChangeZoom and a 5000 m radius, getZoom gets 5000 and returns 11.
            val cp = CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        TuoKeFragment.lat.toDouble(),
                        TuoKeFragment.lng.toDouble()
                    ), if (isChangeZoom) getZoom(MAP_TYPE.MAP_GAODE,maxZoom) else maxZoom, 0f, 0f
                )
            )
            gaodeMap!!.moveCamera(cp)
            // On the first call acircle is null; the thrown exception is caught so drawing still
            // goes ahead.
            try {
                acircle!!.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The fill is the stroke colour with partial alpha (0x77 in ARGB), and zIndex 2 draws
            // the circle above layers with a lower z-index.
            val options =  CircleOptions();
            options.center(latLng)
                .radius(radiusD)
                .fillColor(Color.parseColor("#77FD7205"))
                .strokeColor(Color.parseColor("#FD7205"))
                .strokeWidth(3f)
                .visible(true)
                .zIndex(2f);
             // Kept so that the next call removes this circle.
             acircle = gaodeMap!!.addCircle(options);
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    // radius 为米，按公里数分段映射到地图缩放级别
    fun getZoom(mapType: MAP_TYPE,radius :Float) :Float{
        LogE("getZoom radius:"+radius/1000)
        // Bands are tested from the largest down and the first match wins: 40000 gives 40 km and
        // 8, 25000 gives 9, 12000 gives 10, 3500 gives 12, 2000 gives 13. The starting 10f is
        // always overwritten.
        var zoom = 10f
        if (radius/1000 >= 30) {
            zoom  =  8f
        } else if (radius/1000 >= 20) {
            zoom  =  9f
        } else if (radius/1000  >= 15) {
            zoom  =  9f
        } else if (radius/1000  >= 10) {
            zoom  =  10f
        } else if (radius/1000  >= 5) {
            zoom  =  11f
        } else if (radius/1000  >= 3) {
            zoom  =  12f
        } else {
            zoom  =  13f
        }
        return zoom
    }
}

/**
 * Action codes compared against TuokeFragmentGaodeEvent.action in receiveTuokeFragmentGaodeEvent;
 * each value has to stay distinct and must not be -1.
 */
internal val MAP_ACTION_DITUACTION_GONE = 1
internal val MAP_ACTION_DITUACTION_VIEW = 2
internal var MAP_ACTION_DINGWEI = 3
internal var MAP_ACTION_DRAW = 4
internal var MAP_ACTION_CLEAR = 5
internal var MAP_drawCircle = 6
