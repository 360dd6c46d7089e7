/* Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, needs native code and a device): a marker icon, kept as the drawable resource it comes from. */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
