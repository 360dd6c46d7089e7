/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): makes marker icons. */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
