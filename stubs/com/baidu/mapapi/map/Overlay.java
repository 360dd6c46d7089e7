/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): something added to a BaiduMap; remove() takes it off. */
package com.baidu.mapapi.map;

import com.amap.standin.MapSurface;

public abstract class Overlay implements MapSurface.Item {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
