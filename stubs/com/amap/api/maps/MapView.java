/* Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, needs native code and a device): the map view. It draws no tiles, only a plain
 * background with the markers, circles and the open info window of its AMap. */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.standin.MapSurface;

import java.util.List;

public class MapView extends MapSurface {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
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
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), zoom, c.tilt, c.bearing)));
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
