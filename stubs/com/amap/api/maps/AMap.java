/* Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, needs native code and a device): the map object of a MapView. It keeps the markers
 * and circles added to it, the camera, the info window adapter and the marker click listener. A
 * tap on a marker goes to the listener; when there is none or it returns false, the marker's info
 * window opens. One info window is open at a time. */
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.standin.MapSurface;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final List<MapSurface.Item> items = new ArrayList<>();
    private final MapSurface view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Marker infoMarker;

    private final MapSurface.Owner owner = new MapSurface.Owner() {
        @Override
        public void remove(MapSurface.Item item) {
            items.remove(item);
            if (item == infoMarker) {
                infoMarker = null;
                view.hideInfo();
            }
            view.refresh();
        }

        @Override
        public void showInfo(MapSurface.Item marker) {
            showInfoWindow((Marker) marker);
        }
    };

    AMap(MapSurface view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        items.add(marker);
        view.refresh();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(owner, options);
        items.add(circle);
        view.refresh();
        return circle;
    }

    public void clear() {
        items.clear();
        infoMarker = null;
        view.hideInfo();
        view.refresh();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        float zoom = Math.max(3f, Math.min(20f, p.zoom));
        camera = new CameraPosition(p.target, zoom, p.tilt, p.bearing);
        view.refresh();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only the flag is kept, so nothing locates the device or draws the my-location dot. AMap
     * starts locating and shows the dot once this is turned on.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void markerTapped(MapSurface.Item item) {
        Marker marker = (Marker) item;
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            showInfoWindow(marker);
        }
    }

    /** Opens the marker's info window: the adapter's window, or its contents in a plain frame. */
    private void showInfoWindow(Marker marker) {
        // Without an adapter no window opens in this stub, while AMap falls back to its default
        // window with the marker's title and snippet.
        if (!marker.isInfoWindowEnable() || !items.contains(marker) || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                return;
            }
            if (contents.getParent() != null) {
                ((ViewGroup) contents.getParent()).removeView(contents);
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(0xFFFFFFFF);
            int pad = Math.round(8 * view.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        infoMarker = marker;
        LatLng p = marker.getPosition();
        view.showInfo(window, p.latitude, p.longitude, marker, 0);
    }
}
