/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): a circle on the map; remove() takes it off. */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Canvas;

import com.amap.standin.MapSurface;

public class Circle implements MapSurface.Item {
    private final MapSurface.Owner owner;
    private final CircleOptions o;

    public Circle(MapSurface.Owner owner, CircleOptions options) {
        this.owner = owner;
        this.o = options;
    }

    public void remove() {
        owner.remove(this);
    }

    @Override
    public void draw(MapSurface surface, Canvas canvas) {
        if (o.visible && o.center != null) {
            surface.drawCircle(canvas, o.center.latitude, o.center.longitude, o.radius, o.fillColor, o.strokeColor, o.strokeWidth);
        }
    }

    @Override
    public boolean hit(MapSurface surface, float x, float y) {
        return false;
    }

    @Override
    public float height(MapSurface surface) {
        return 0;
    }
}
