/*
 * Shows a Baidu map in a lazily loaded fragment and drives it through EventBus commands carried by
 * TuokeFragmentBaiDuEvent. The fragment subscribes in initView and unsubscribes in onDestroyView.
 * On first load, dingwei takes the BaiduMap from the TextureMapView and starts a one-shot location
 * request. That first fix centres the map, stores the coordinates in TuoKeFragment's shared fields
 * and draws a marker through baiduDraw. Draw, clear and circle commands all work on the cached
 * baiduMap, so dingwei must have run before them. drawCircle reads TuoKeFragment.radius, lat and
 * lng to place a radius circle and can pick the zoom level through getZoom.
 */
package com.melnolio.www.mvp.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.utils.hideStrCenterPhone
import com.melnolio.www.app.utils.printNoNull

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TuokeFragmentBaiDu : BaseLazyLoadFragment() {
    /**
     * Command object whose action code picks a branch in the subscriber. Each constructor sets
     * only its own fields, so the rest keep their defaults: an empty DrawInfoWindowBean and
     * isChangeZoom false. bean matters only for MAP_ACTION_DRAW, and isChangeZoom only for
     * MAP_drawCircle.
     */
    class TuokeFragmentBaiDuEvent {
         constructor(action: Int, isChangeZoom: Boolean) {
            this.action = action
            this.isChangeZoom = isChangeZoom
        }
         constructor(action: Int) {
            this.action = action
        }
        constructor(action: Int, bean: DrawInfoWindowBean) {
            this.action = action
            this.bean = bean
        }
        //获取到的 透客信息bean
        var bean = DrawInfoWindowBean()
        var action = 0
        var isChangeZoom = false
    }

    companion object {
        /**
         * 初始化框架
         */
        fun newInstance(): TuokeFragmentBaiDu {
            return TuokeFragmentBaiDu()
        }
    }

    /**
     * Each dingwei call replaces this client and stops the previous one first.
     */
    var mbaiduLocationClient: LocationClient? = null
    var baiduMapWeak: WeakReference<BaiduMap>? = null

    //地图的 欣慰状态返回 bean
    var baiduMap: BaiduMap? = null

    /**
     * The last radius circle this fragment added; drawCircle removes it before adding a new one,
     * so repeated calls do not stack circles.
     */
    var mbaiduCircle: Overlay? = null

    fun LogE(str: String) {
        LogUtils.e("" + str)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tuoke_baidu
    }

    override fun initView(rootView: View) {
        EventBus.getDefault().register(this)
    }
    //是否点击的是定位
    var isClick: Boolean? = false
    @Subscribe
    fun receiveTuokeFragmentGaodeEvent(event: TuokeFragmentBaiDuEvent) {
        if (event.action == MAP_ACTION_DITUACTION_GONE) {
            requireView().findViewById<TextureMapView>(R.id.map_bmapView).visibility = View.GONE
        } else if (event.action == MAP_ACTION_DITUACTION_VIEW) {
            requireView().findViewById<TextureMapView>(R.id.map_bmapView).visibility = View.VISIBLE
        } else if (event.action == MAP_ACTION_DINGWEI) {//定 位 接口
            isClick = true
            dingwei()
        } else if (event.action == MAP_ACTION_DRAW) {
            baiduDraw(event.bean)
        } else if (event.action == MAP_ACTION_CLEAR) {
            baiduMap!!.clear()
        } else if (event.action == MAP_drawCircle) {
            drawCircle(event.isChangeZoom)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView; after this no events reach the fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onFragmentFirst() {
        super.onFragmentFirst()
        // The first lazy-load pass starts a locate with isClick still false.
        dingwei()
    }

    //定 位
    fun dingwei() {
        baiduMapWeak = WeakReference(
            requireView().findViewById<TextureMapView>(R.id.map_bmapView).map
        )
        //地图的 欣慰状态返回 bean
        baiduMap = if (baiduMapWeak == null) requireView().findViewById<TextureMapView>(R.id.map_bmapView).map else baiduMapWeak!!.get()
        baiduMap!!.isMyLocationEnabled = false
        // NORMAL mode with direction enabled and a null custom marker, so the default location
        // icon is used.
        baiduMap!!.setMyLocationConfigeration(
            MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                null
            )
        )
        //初始化定位
        mbaiduLocationClient?.stop()
        // The listener captures this local client, so it stops its own request even if a later
        // dingwei call has replaced mbaiduLocationClient.
        val client = LocationClient(mContext)
        mbaiduLocationClient = client
        val myListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                try {
                    if (location == null || baiduMap == null) {
                        return
                    }

                    LogE("百度定位  " + location)

                    val locationData = com.baidu.mapapi.map.MyLocationData.Builder()
                        .accuracy(location.radius)
                        .latitude(location.latitude)
                        .longitude(location.longitude)
                        .build()
                    baiduMap!!.setMyLocationData(locationData)
                    baiduMap!!.setMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ), 14f
                        )
                    )

                    // Coordinates are shared as strings; drawCircle later reads TuoKeFragment.lat
                    // and lng, which are separate fields.
                    TuoKeFragment.maplng =
                        "" + location.longitude
                    TuoKeFragment.maplat = "" + location.latitude
                    if (isClick!!) {
                        isClick = false
                        // Posted as "province-city-district", built from the fix's address parts.
                        val addres = location.province + "-" + location.city + "-" + location.district
                        EventBus.getDefault().post(BaseEvent("REFRESH_ADDRESS", addres))
                    }
                    //绘制当前位置
                    val drawInfo = DrawInfoWindowBean()
                    drawInfo.name = location.addrStr
                    drawInfo.address = location.street
                    drawInfo.lat = location.latitude
                    drawInfo.lng = location.longitude
                    baiduDraw(drawInfo)
                    // The client is stopped after the first handled fix. The second stop below
                    // also runs when an exception cut this block short, so scanSpan never produces
                    // repeated updates.
                    client.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    client.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        mbaiduLocationClient!!.registerLocationListener(myListener) //注册监听函数

        //定位条件
        val option = LocationClientOption()
        option.isOpenGps = true // 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy) // 设置定位模式
        // bd09ll coordinates match the Baidu map, so the values pass to LatLng without conversion.
        option.setCoorType("bd09ll") // 设置坐标类型
        option.setIsNeedAddress(true)
        option.scanSpan = 2000

        mbaiduLocationClient!!.setLocOption(option)
        mbaiduLocationClient!!.start()
    }

    //绘制位置标记和信息窗
    fun baiduDraw(bean: DrawInfoWindowBean) {
        // Events that arrive before dingwei has cached the map are dropped here.
        if (this.baiduMap == null) {
            return
        }
        //定位条件
        val locationData = com.baidu.mapapi.map.MyLocationData.Builder()
            .latitude(bean.lat)
            .longitude(bean.lng)
            .build()
        baiduMap!!.setMyLocationData(locationData)
        // newLatLng keeps the current zoom and only pans, unlike the newLatLngZoom(…, 14f) call in
        // the location callback.
        baiduMap!!.setMapStatus(
            MapStatusUpdateFactory.newLatLng(
                LatLng(
                    bean.lat,
                    bean.lng
                )
            )
        )

        // The view is rendered to a bitmap by fromView below, so it is a static snapshot of the
        // texts set here.
        val view = View.inflate(mContext, R.layout.cjdt_baidu_custom_infowindow, null)
        val bubbleTV =
            view.findViewById<TextView>(com.tencent.qcloud.xiaozhibo.R.id.titleTv)
        val titleText = view.findViewById<TextView>(com.melnolio.www.R.id.txt_title)
        val phone = view.findViewById<TextView>(com.melnolio.www.R.id.txt_phone)
        bubbleTV.text = bean.name.printNoNull()
        titleText.text = bean.address.printNoNull()
        // A vipGrade of 1 or more shows the full phone number; lower grades get the masked form.
        if (TuoKeFragment.vipGrade >= 1) {
            phone.text = bean.tel
        } else {
            phone.text = hideStrCenterPhone(bean.tel).printNoNull()
        }
        val ll = LatLng(
            bean.lat,
            bean.lng
        )
        // Zero y offset and a null click listener, so taps on the window itself do nothing.
        val mInfoWindow: InfoWindow = InfoWindow(
            BitmapDescriptorFactory.fromView(
                view
            ),
            ll,
            0,
            null
        )
        //覆盖物
        val options: com.baidu.mapapi.map.OverlayOptions = MarkerOptions()
            .position(
                ll
            ) // 标记的地理位置--坐标
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)) // 标记图像
            .clickable(true)
            .infoWindow(mInfoWindow)
        //在地图上加载覆盖物
        baiduMap!!.addOverlay(options)
        // Hiding first leaves only the newest marker's window visible.
        baiduMap!!.hideInfoWindow()
        baiduMap!!.showInfoWindow(mInfoWindow)
        // Replaced on every draw. It reopens the tapped marker's own window and returns true to
        // consume the tap. If the marker is null it returns false and lets the map handle the tap.
        baiduMap!!.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                try {
                    baiduMap!!.showInfoWindow(marker!!.infoWindow)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        })
    }

    //按搜索半径绘制雷达圆圈
    fun drawCircle(isChangeZoom: Boolean) {
        // With no radius nothing changes, and any earlier circle stays on the map.
        if (StringUtils.isEmpty(TuoKeFragment.radius)) {
            return
        }
        var accuracy = 0f
        var direction = 0f
        // Fallback of 2000 m when the stripped radius string is empty.
        var mradiusM = 2000.0
        try {
            val locationData = baiduMap!!.locationData
            try {
                accuracy = locationData.accuracy
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                direction = locationData.direction
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Writes the stripped value back to the shared field; for example "3km" becomes "3",
            // which gives 3000.0 m.
            TuoKeFragment.radius = TuoKeFragment.radius.replace("km", "")
            mradiusM = if (StringUtils.isEmpty(TuoKeFragment.radius)) {
                2000.0
            } else {
                // A non-numeric radius throws here, and the outer catch then clears the whole map.
                TuoKeFragment.radius.toDouble() * 1000
            }
            //坐标的缩放级别
            val zoom = baiduMap!!.mapStatus.zoom
            //半径（米）转换成 级别zoom
            val radius = if (isChangeZoom) {
                // For example 3000 m is 3 km, which getZoom maps to 12; with isChangeZoom false
                // the current zoom is kept.
                getZoom(MAP_TYPE.MAP_BAIDU, mradiusM.toFloat())
            } else {
                zoom
            }
            //定位条件
            val myLocationData = com.baidu.mapapi.map.MyLocationData.Builder().accuracy(accuracy)
                .latitude(TuoKeFragment.lat.toDouble())
                .longitude(TuoKeFragment.lng.toDouble())
                .build()
            baiduMap!!.setMyLocationData(myLocationData)
            // When isChangeZoom is true, the radius in meters picks the zoom; otherwise the
            // current zoom level is kept.
            baiduMap!!.setMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(
                    LatLng(
                        TuoKeFragment.lat.toDouble(),
                        TuoKeFragment.lng.toDouble()
                    ), radius
                )
            )
            TuoKeFragment.radius = TuoKeFragment.radius.replace("km", "")
            if (!StringUtils.isEmpty(TuoKeFragment.radius)) {
                mradiusM = TuoKeFragment.radius.toDouble() * 1000
            }
            val ll = LatLng(TuoKeFragment.lat.toDouble(), TuoKeFragment.lng.toDouble()) //定义中心点
            // The circle is centred on TuoKeFragment.lat/lng with its radius in whole meters. The
            // fill is the ARGB value 0x77FD7205, a partly transparent orange, and the 3 px stroke
            // uses the same orange, fully opaque.
            val areaCircle = com.baidu.mapapi.map.CircleOptions()
                .center(ll)
                .radius(mradiusM.toInt())
                .fillColor(0x77FD7205) //填充颜色
                .stroke(
                    Stroke(
                        3,
                        Color.parseColor("#FD7205")
                    )
                ) //边框宽度 颜色
            try {
                // On the first call mbaiduCircle is null; the resulting exception is caught and
                // the new circle is still added.
                mbaiduCircle!!.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mbaiduCircle = baiduMap!!.addOverlay(areaCircle)
        } catch (e: Throwable) {
            e.printStackTrace()
            try {
                baiduMap!!.clear()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    //显示的 雷达间接半径  换算 地图的 缩放级别
    fun getZoom(
        mapType: MAP_TYPE,
        _radius: Float
    ): Float {
        // The input is in meters; every threshold below is in kilometers.
        val radius = _radius / 1000
        LogE("getZoom radius:$radius")
        if (radius >= 30f) {
            return 8f
        }
        if (radius >= 20f) {
            return 10f
        }
        if (radius >= 15f) {
            return 10f
        }
        if (radius >= 10f) {
            return 11f
        }
        if (radius >= 5f) {
            return 12f
        }
        if (radius >= 3f) {
            return 12f
        }
        return 13f
    }

}
