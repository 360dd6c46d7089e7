/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): a marker on the map; remove() takes it off, showInfoWindow() opens its info window. */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Canvas;

import com.amap.standin.MapSurface;

public class Marker implements MapSurface.Item {
    private static int count;
    private final String id;
    private final MapSurface.Owner owner;
    private final LatLng position;
    private final int iconRes;
    private final float alpha;
    private boolean infoWindowEnable;

    public Marker(MapSurface.Owner owner, MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (++count);
        }
        this.owner = owner;
        this.position = options.position == null ? new LatLng(0, 0) : options.position;
        this.iconRes = options.icon == null ? 0 : options.icon.resId;
        // Only position, icon, alpha and the info-window flag are copied from the options, so
        // rotation, flat, clockwise and zIndex have no effect in this stub, while the Tencent SDK
        // applies them.
        this.alpha = options.alpha;
        this.infoWindowEnable = options.infoWindowEnable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void showInfoWindow() {
        owner.showInfo(this);
    }

    public void remove() {
        owner.remove(this);
    }

    @Override
    public void draw(MapSurface surface, Canvas canvas) {
        surface.drawMarker(canvas, position.latitude, position.longitude, iconRes, alpha);
    }

    @Override
    public boolean hit(MapSurface surface, float x, float y) {
        return surface.hitMarker(position.latitude, position.longitude, iconRes, x, y);
    }

    @Override
    public float height(MapSurface surface) {
        return surface.markerHeight(iconRes);
    }
}
