/*
 * Mutable holder for a map info window's position, zoom, place details and its marker on either
 * the AMap or Tencent map.
 */
package com.melnolio.www.mvp.ui.fragment

import com.amap.api.maps.model.Marker

class DrawInfoWindowBean {
    var zoom: Int = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var name: String = ""
    var address: String = ""
    var tel: String = ""
    var gaodeMarker: Marker? = null
    var tengxunMarker: com.tencent.tencentmap.mapsdk.maps.model.Marker? = null
}
