/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): the map view. It draws no tiles, only a plain
 * background with the markers, circles and the open info window of its TencentMap; dragging it
 * moves the camera. */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.standin.MapSurface;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class TextureMapView extends MapSurface {
    private final TencentMap map;

    public TextureMapView(Context context) {
        this(context, null, new TencentMap());
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, new TencentMap());
    }

    TextureMapView(Context context, AttributeSet attrs, TencentMap map) {
        super(context, attrs);
        this.map = map;
        map.attach(this);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected double cameraLat() {
        return map.getCameraPosition().target.latitude;
    }

    @Override
    protected double cameraLng() {
        return map.getCameraPosition().target.longitude;
    }

    @Override
    protected float cameraZoom() {
        return map.getCameraPosition().zoom;
    }

    @Override
    protected void setCenter(double lat, double lng, float zoom, boolean finished) {
        CameraPosition c = map.getCameraPosition();
        map.move(new CameraPosition(new LatLng(lat, lng), zoom, c.tilt, c.bearing), finished);
    }

    @Override
    protected List<? extends Item> items() {
        return map.items;
    }

    @Override
    protected void markerTapped(Item marker) {
        map.markerTapped(marker);
    }
}
