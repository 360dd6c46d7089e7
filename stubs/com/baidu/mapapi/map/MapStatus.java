/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): where the map looks (target) and its zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
