/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): makes images for markers and info windows. */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
