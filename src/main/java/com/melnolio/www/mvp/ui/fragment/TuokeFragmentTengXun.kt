/*
 * Shows a Tencent map inside a lazily loaded fragment and drives it entirely through EventBus
 * events of the nested event type, which the fragment both posts and receives. initView registers
 * and immediately posts a locate action. The first location callback centres the camera, splits
 * the address into province, city and district for a REFRESH_ADDRESS event, writes the coordinates
 * into TuoKeFragment's shared fields and draws a marker. Drawn markers are kept with their beans
 * so a tap can redraw one with its info window, and drawCircle draws a radius ring from
 * TuoKeFragment's shared centre and radius. tencentMap is bound only while locating, so draw,
 * clear and circle events need a locate event first or their `!!` dereferences throw.
 */
package com.melnolio.www.mvp.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.base.BaseLazyLoadFragment
import com.melnolio.www.app.utils.hideStrCenterPhone
import com.melnolio.www.app.utils.printNoNull
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.Circle
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@SuppressLint("ValidFragment")
class TuokeFragmentTengXun : BaseLazyLoadFragment(), TencentLocationListener {
    companion object {
        /**
         * Takes no arguments; all map and location state is set up later by events.
         */
        fun newInstance(): TuokeFragmentTengXun {
            return TuokeFragmentTengXun()
        }
    }

    /**
     * The no-argument constructor is private, so every event comes from one of the three public
     * constructors. Each sets action plus at most one payload, and the fields left unset keep
     * their defaults: an empty bean and false.
     */
    class TuokeFragmentTengXunEvent private constructor() {
        var action = 0;
        var bean = DrawInfoWindowBean()
        var isChangeZoom = false
        constructor(
            action: Int, bean: DrawInfoWindowBean
        ) : this() {
            this.action = action
            this.bean = bean
        }

        constructor(action: Int, isChangeZoom: Boolean) : this() {
            this.action = action
            this.isChangeZoom = isChangeZoom
        }

        constructor(action: Int) : this() {
            this.action = action
        }

    }

    fun LogE(str: String) {
        LogUtils.e("" + str)
    }
    /**
     * Stays null until dingwei binds it from the map view, and every later use dereferences it
     * with `!!`.
     */
    var tencentMap: TencentMap? = null
    /**
     * Holds the one radius ring on screen; drawCircle removes it before adding a new one, so at
     * most one ring from this field is visible.
     */
    var tencentcircle: Circle? = null
    var isTengXunClick: Boolean? = false
    /**
     * Appended to only by tengxunDraw; the marker click listener searches it by marker id to find
     * the bean behind a tapped marker.
     */
    var drawInfoWindowBeanList = mutableListOf<DrawInfoWindowBean>()

    /**
     * Registration must come before the post. EventBus delivers a non-sticky event only to
     * subscribers already registered, so reversing the order would lose the initial locate
     * request.
     */
    override fun initView(rootView: View) {
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(TuokeFragmentTengXunEvent(MAP_ACTION_DINGWEI))
    }

    /**
     * Stops location callbacks and event delivery once the view is gone, since both paths reach
     * the view or the map through `!!`.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        TencentLocationManager.getInstance(mContext).removeUpdates(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Dispatches on action, and an action matching none of the branches is ignored. With the
     * default posting thread mode the handler runs on the poster's thread, so events that touch
     * views must be posted from the main thread.
     */
    @Subscribe
    fun receiveTuokeFragmentGaodeEvent(event: TuokeFragmentTengXunEvent) {
        if (event.action == MAP_ACTION_DITUACTION_GONE) {
            view!!.findViewById<FrameLayout>(R.id.map_tengxunLL).visibility = View.GONE
        } else if (event.action == MAP_ACTION_DITUACTION_VIEW) {
            view!!.findViewById<FrameLayout>(R.id.map_tengxunLL).visibility = View.VISIBLE
        } else if (event.action == MAP_ACTION_DINGWEI) {
            isTengXunClick = true
            dingwei()
        } else if (event.action == MAP_ACTION_DRAW) {
            tengxunDraw(event.bean)
        } else if (event.action == MAP_ACTION_CLEAR) {
            tencentMap!!.clearAllOverlays()
        } else if (event.action == MAP_drawCircle) {
            drawCircle(event.isChangeZoom)
        }
    }

    //腾讯定位
    fun dingwei() {
        // The map is re-read from the TextureMapView on every locate event, so tencentMap always
        // refers to this view's map afterwards.
        view!!.findViewById<TextureMapView>(R.id.map_tengxun)!!.apply {
            tencentMap = map
        }
        val request = TencentLocationRequest.create()
        // The interval is 30 × 1000 = 30000 ms. However, onLocationChanged removes updates on
        // every callback, so normally only the first fix is ever used.
        request.interval = (30 * 1000).toLong()

        val state = TencentLocationManager.getInstance(mContext).requestLocationUpdates(
            request, this
        )
        // A return of 0 is logged as success and anything else as failure; no retry follows either
        // way.
        if (state == 0) LogUtils.e("this", "注册位置监听器成功！")
        else LogUtils.e("this", "注册位置监听器失败！")

        tencentMap!!.setOnMarkerClickListener(object : TencentMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                LogUtils.e("this", "drawInfoWindowBeanList:" + "11")
                // Markers are matched by id. The matching bean's marker is removed, the
                // info-window adapter is rebound to that bean, and a new marker is added at the
                // same point. The bean's tengxunMarker is then updated, so later taps match the
                // new marker's id.
                drawInfoWindowBeanList.forEach { bean: DrawInfoWindowBean ->
                    if (marker!!.id == bean.tengxunMarker!!.id) {
                        LogUtils.e("this", "drawInfoWindowBeanList:" + bean.tengxunMarker!!.id)
                        var beanInfoMarker = bean.tengxunMarker!!
                        beanInfoMarker.remove()
                        tencentMap!!.setInfoWindowAdapter(object : TencentMap.InfoWindowAdapter {
                            override fun getInfoContents(marker: Marker?): View {
                                val infoContent: View =
                                    View.inflate(mContext, R.layout.cjdt_custom_infowindow, null)
                                val title = infoContent.findViewById<TextView>(R.id.titleTv)
                                val address = infoContent.findViewById<TextView>(R.id.addressTv)
                                val tel = infoContent.findViewById<TextView>(R.id.telTv)
                                title.text = printNoNull(bean.name)
                                address.text = printNoNull(bean.address)
                                // The full tel is shown when TuoKeFragment.vipGrade is 1 or more;
                                // otherwise the tel is passed through hideStrCenterPhone first.
                                if (TuoKeFragment.vipGrade >= 1) {
                                    tel.text = bean.tel
                                } else {
                                    tel.text = printNoNull(hideStrCenterPhone(bean.tel))
                                }
                                return infoContent
                            }

                            // Builds the same view as getInfoContents, so the popup looks the same
                            // whichever of the two the map calls.
                            override fun getInfoWindow(marker: Marker?): View {
                                val infoContent: View =
                                    View.inflate(mContext, R.layout.cjdt_custom_infowindow, null)
                                val title = infoContent.findViewById<TextView>(R.id.titleTv)
                                val address = infoContent.findViewById<TextView>(R.id.addressTv)
                                val tel = infoContent.findViewById<TextView>(R.id.telTv)
                                title.text = printNoNull(bean.name)
                                address.text = printNoNull(bean.address)
                                if (TuoKeFragment.vipGrade >= 1) {
                                    tel.text = bean.tel
                                } else {
                                    tel.text = printNoNull(hideStrCenterPhone(bean.tel))
                                }
                                return infoContent
                            }

                        })
                        val markerLatLng =
                            LatLng(bean.lat, bean.lng)
                        val markerBitmap: BitmapDescriptor =
                            BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)
                        bean.tengxunMarker = tencentMap!!.addMarker(
                            MarkerOptions(markerLatLng)
                                .infoWindowEnable(true)
                                .icon(markerBitmap)
                                .alpha(1f)
                                .flat(true)
                                .clockwise(false)
                                .rotation(0f)
                                .zIndex(1f)
                        )
                        LogUtils.e("this", "drawInfoWindowBeanList1:" + bean.tengxunMarker!!.id)
                        bean.tengxunMarker!!.showInfoWindow();

                    }
                }
                // Returning true consumes every marker click, whether or not a bean matched.
                return true
            }

        })
    }


    @SuppressLint("MissingPermission", "LongLogTag")
    override fun onLocationChanged(location: TencentLocation?, code: Int, reason: String?) {
        try {
            if (code == 0) {
                LogE("当前位置1  ${location!!.address} ${location.province}  ${location.name}")
                TencentLocationManager.getInstance(mContext).removeUpdates(this);
                val target = LatLng(location.latitude, location.longitude)
                val zoom = tencentMap!!.cameraPosition.zoom

                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        target,
                        zoom,
                        0f,
                        0f
                    )
                )
                // 从地址中拆出省、市、区
                var address = location.address
                var province = ""
                var city = ""
                var district = ""
                // The split works on the first 省, then the first 市 after it, then the first 区
                // after that. For example, "广东省深圳市南山区科技园" gives "广东省", "深圳市" and "南山区". An address
                // without 省 leaves all three parts empty.
                if (address.contains("省")) {
                    province = address.split("省")[0] + "省"
                    if (address.split("省")[1].contains("市")) {
                        city = address.split("省")[1].split("市")[0] + "市"
                        if (address.split("省")[1].split("市")[1].contains("区")) {
                            district = address.split("省")[1].split("市")[1].split("区")[0] + "区"
                        }
                    }
                }
                isTengXunClick = false
                // The result always has two hyphens even when parts are empty. For example, with
                // no 区 it gives "广东省深圳市-" as "广东省-深圳市-", and with no 省 it gives "--".
                var addressStr = "$province-$city-$district";
                EventBus.getDefault().post(BaseEvent("REFRESH_ADDRESS", addressStr))
                // The camera keeps the current zoom but resets tilt and bearing to 0 while moving
                // to the fix.
                tencentMap!!.moveCamera(cameraUpdate)
                //更新数据给到fragment
                TuoKeFragment.maplng = "" + location.longitude
                TuoKeFragment.maplat = "" + location.latitude

                // This bean has no tel. Drawing it through tengxunDraw also adds it to
                // drawInfoWindowBeanList, so the current position becomes tappable like any other
                // marker.
                var bean = DrawInfoWindowBean()
                bean.lat = location!!.latitude
                bean.lng = location!!.longitude
                bean.name = location.name
                bean.address = location.address

                tengxunDraw(bean)

            } else {
                ToastUtils.showShort("定位失败打开位置信息再重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            // Runs after both success and failure, so a failed fix also stops further updates.
            TencentLocationManager.getInstance(mContext).removeUpdates(this);
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Status changes are only logged and do not affect locating or drawing.
     */
    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
        LogUtils.e("p0: $p0  p1: $p1  p2: $p2  ")
    }

    /**
     * Centres the camera on the bean at the current zoom and binds the map's info-window adapter
     * to this bean. It then adds a marker, opens its info window and records the marker on the
     * bean. Because the adapter is bound to the most recent bean, a popup built afterwards shows
     * that bean's data.
     */
    fun tengxunDraw(bean: DrawInfoWindowBean) {
        var latLng = LatLng(bean.lat, bean.lng)
        var cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                latLng,
                tencentMap!!.cameraPosition.zoom,
                0f,
                0f
            )
        )
        tencentMap!!.moveCamera(cameraUpdate)

        tencentMap!!.setInfoWindowAdapter(object : TencentMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker?): View {
                var infoContent: View =
                    View.inflate(mContext, R.layout.cjdt_custom_infowindow, null);
                var title = infoContent.findViewById<TextView>(R.id.titleTv);
                title.text = printNoNull(bean.name);

                var address = infoContent.findViewById<TextView>(R.id.addressTv);
                address.text = printNoNull(bean.address);

                var tel = infoContent.findViewById<TextView>(R.id.telTv);
                if(TuoKeFragment.vipGrade >=1){
                    tel.text = bean.tel;
                }else{
                    tel.text = printNoNull(hideStrCenterPhone(bean.tel));
                }

                return infoContent;
            }

            override fun getInfoWindow(marker: Marker?): View {
                var infoContent: View =
                    View.inflate(mContext, R.layout.cjdt_custom_infowindow, null);
                var title = infoContent.findViewById<TextView>(R.id.titleTv);
                title.text = printNoNull(bean.name);

                var address = infoContent.findViewById<TextView>(R.id.addressTv);
                address.text = printNoNull(bean.address);

                var tel = infoContent.findViewById<TextView>(R.id.telTv);
                if (TuoKeFragment.vipGrade >= 1) {
                    tel.text = bean.tel;
                } else {
                    tel.text = printNoNull(hideStrCenterPhone(bean.tel));
                }

                return infoContent;
            }

        })
        val markerLatLng =
            LatLng(bean.lat, bean.lng)
        val markerBitmap: BitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point)


        val amap: Marker = tencentMap!!.addMarker(
            MarkerOptions(markerLatLng)
                .infoWindowEnable(false)
                .icon(markerBitmap)
                .alpha(1f)
                .flat(true)
                .clockwise(false) //顺时针旋转
                .rotation(0f)
                .zIndex(1f)
        )
        // The marker is created with its info window disabled, then enabled and opened immediately
        // after being added.
        amap.isInfoWindowEnable = true;
        amap.showInfoWindow();

        //将已经绘制的覆盖物和bean关联
        bean.tengxunMarker = amap
        // The bean is appended without a duplicate check, so drawing the same bean twice lists it
        // twice.
        drawInfoWindowBeanList.add(bean)
    }


    //绘制圈圈
    fun drawCircle(isChangeZoom: Boolean) {
        // An empty radius exits before anything is moved or drawn.
        if (StringUtils.isEmpty(TuoKeFragment.radius)) {
            return
        }

        try {

            // Unparsable lat or lng strings throw NumberFormatException, which the outer catch
            // prints; in that case nothing is drawn.
            val latLng = LatLng(TuoKeFragment.lat.toDouble(), TuoKeFragment.lng.toDouble())

            // "km" is stripped and written back to the shared field, so later calls see only the
            // number. For example, "5km" becomes "5", giving a radius of 5000.0 m; a bare "km"
            // becomes empty and falls back to 2000.0 m.
            TuoKeFragment.radius = TuoKeFragment.radius.replace("km", "")
            var radius = if (StringUtils.isEmpty(TuoKeFragment.radius)) 2000.0 else
                TuoKeFragment.radius.toDouble() * 1000

            LogE("当前缩放：${tencentMap!!.cameraPosition.zoom}")
            var zoom = tencentMap!!.cameraPosition.zoom
            // When isChangeZoom is true, the radius in metres is fed to getZoom to pick the zoom
            // level; otherwise the current zoom is kept.
            if (isChangeZoom) zoom = radius.toFloat();
            var cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        TuoKeFragment.lat.toDouble(),
                        TuoKeFragment.lng.toDouble()
                    ),
                    if (isChangeZoom) getZoom(MAP_TYPE.MAP_TENGXUN, zoom) else zoom,
                    0f,
                    0f
                )
            )
            tencentMap!!.moveCamera(cameraUpdate)

            // On the first call tencentcircle is still null, so this throws and prints; the new
            // circle is still added after the catch.
            try {
                tencentcircle!!.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tencentcircle = tencentMap!!.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .fillColor(Color.parseColor("#77FD7205"))
                    .strokeColor(Color.parseColor("#FD7205"))
                    .strokeWidth(3f)
                    .clickable(false)
                    .visible(true)
                    .zIndex(0)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Converts metres to kilometres, then maps larger radii to lower zoom levels. For example,
     * 5000 gives 5 and returns 11f, 2500 gives 2.5 and returns 13f, and 20000 gives 20 and returns
     * 9f; any value from 15 up to 30 also returns 9f.
     */
    fun getZoom(mapType: MAP_TYPE, radius: Float): Float {
        var zoom = radius
        zoom = radius / 1000;

        LogE("getZoom radius:" + zoom)
        if (zoom >= 30) {
            zoom = 8f
        } else if (zoom >= 20) {
            zoom = 9f
        } else if (zoom >= 15) {
            zoom = 9f
        } else if (zoom >= 10) {
            zoom = 10f
        } else if (zoom >= 5) {
            zoom = 11f
        } else if (zoom >= 3) {
            zoom = 12f
        } else {
            zoom = 13f
        }

        return zoom

    }

    /**
     * Supplies the layout that holds map_tengxunLL and map_tengxun, which the event handler and
     * dingwei look up.
     */
    override fun getLayoutId() = R.layout.fragment_tuoke_tengxun
}
