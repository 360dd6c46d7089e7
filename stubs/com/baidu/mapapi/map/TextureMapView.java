/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): the map view. It draws no tiles, only a plain
 * background with the overlays, the my-location layer and the open info window of its BaiduMap;
 * dragging it moves the map. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.standin.MapSurface;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TextureMapView extends MapSurface {
    private final BaiduMap map = new BaiduMap(this);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected double cameraLat() {
        return map.getMapStatus().target.latitude;
    }

    @Override
    protected double cameraLng() {
        return map.getMapStatus().target.longitude;
    }

    @Override
    protected float cameraZoom() {
        return map.getMapStatus().zoom;
    }

    @Override
    protected void setCenter(double lat, double lng, float zoom, boolean finished) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    @Override
    protected List<? extends Item> items() {
        return map.drawn();
    }

    @Override
    protected void markerTapped(Item marker) {
        map.markerTapped(marker);
    }
}
