/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): a marker on the map, with the info window it was given. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.amap.standin.MapSurface;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final int iconRes;
    private final boolean clickable;
    private final InfoWindow infoWindow;

    Marker(MarkerOptions o) {
        position = o.position == null ? new LatLng(0, 0) : o.position;
        iconRes = o.icon == null ? 0 : o.icon.resId;
        clickable = o.clickable;
        infoWindow = o.infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    @Override
    public void draw(MapSurface surface, Canvas canvas) {
        surface.drawMarker(canvas, position.latitude, position.longitude, iconRes, 1f);
    }

    @Override
    public boolean hit(MapSurface surface, float x, float y) {
        return clickable && surface.hitMarker(position.latitude, position.longitude, iconRes, x, y);
    }

    @Override
    public float height(MapSurface surface) {
        return surface.markerHeight(iconRes);
    }
}
