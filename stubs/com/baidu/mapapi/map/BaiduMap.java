/* Stand-in for the Baidu map SDK (com.baidu.lbsyun:BaiduMapSDK_Map, not served, needs native code and a device): the map object of a TextureMapView. It keeps the
 * overlays added to it (remove() and clear() take them off), the map status (camera), the
 * my-location data and the one open info window; a tap on a clickable marker goes to the marker
 * click listener. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.amap.standin.MapSurface;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final MapSurface view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;

    /** The my-location layer: an accuracy circle and a dot, drawn while it is enabled and has data. */
    private final MapSurface.Item locationLayer = new MapSurface.Item() {
        @Override
        public void draw(MapSurface surface, Canvas canvas) {
            MyLocationData d = locationData;
            if (myLocationEnabled && d != null) {
                surface.drawCircle(canvas, d.latitude, d.longitude, d.accuracy, 0x332196F3, 0xFF2196F3, 1f);
                surface.drawMarker(canvas, d.latitude, d.longitude, 0, 1f);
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
    };

    BaiduMap(MapSurface view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.refresh();
    }

    /** Takes off every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        view.hideInfo();
        view.refresh();
    }

    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = Float.isNaN(update.zoom) ? status.zoom : Math.max(4f, Math.min(21f, update.zoom));
        status = new MapStatus(target, zoom);
        view.refresh();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.refresh();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    /** Opens this info window in place of the open one (null opens nothing). */
    public void showInfoWindow(final InfoWindow window) {
        if (window == null) {
            return;
        }
        View shown = window.image == null ? null : window.image.view;
        if (shown == null) {
            ImageView image = new ImageView(view.getContext());
            if (window.image != null && window.image.resId != 0) {
                image.setImageResource(window.image.resId);
            }
            shown = image;
        }
        if (window.listener != null) {
            shown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.listener.onInfoWindowClick();
                }
            });
        }
        view.showInfo(shown, window.position.latitude, window.position.longitude, null, window.yOffset);
    }

    public void hideInfoWindow() {
        view.hideInfo();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The overlays, then the my-location layer on top. */
    List<MapSurface.Item> drawn() {
        List<MapSurface.Item> list = new ArrayList<MapSurface.Item>(overlays);
        list.add(locationLayer);
        return list;
    }

    void markerTapped(MapSurface.Item item) {
        if (markerClickListener != null && item instanceof Marker) {
            markerClickListener.onMarkerClick((Marker) item);
        }
    }
}
