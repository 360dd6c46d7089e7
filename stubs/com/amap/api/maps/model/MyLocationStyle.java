/* Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, needs native code and a device): the style of the my-location dot (the stand-in map draws no dot). */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int type;
    private boolean show = true;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }
}
