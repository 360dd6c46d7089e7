/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): a circle on the map. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.amap.standin.MapSurface;
import com.baidu.mapapi.model.LatLng;

final class Circle extends Overlay {
    private final LatLng center;
    private final int radius;
    private final int fillColor;
    private final Stroke stroke;

    Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
        fillColor = o.fillColor;
        stroke = o.stroke;
    }

    @Override
    public void draw(MapSurface surface, Canvas canvas) {
        if (center != null) {
            surface.drawCircle(canvas, center.latitude, center.longitude, radius, fillColor,
                    stroke == null ? 0 : stroke.color, stroke == null ? 0 : stroke.strokeWidth);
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
