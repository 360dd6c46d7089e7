/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): the map object of a TextureMapView or
 * SupportMapFragment. It keeps the markers and circles added to it, the camera (each move is
 * reported to the camera-change listener: onCameraChange, then onCameraChangeFinished when the move
 * ends), the info window adapter and the marker click listener. A tap on a marker goes to the
 * listener; when there is none or it returns false, the marker's info window opens. One info
 * window is open at a time. */
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.standin.MapSurface;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    final List<MapSurface.Item> items = new ArrayList<>();
    private MapSurface view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private Marker infoMarker;
    private View infoView;

    private final MapSurface.Owner owner = new MapSurface.Owner() {
        @Override
        public void remove(MapSurface.Item item) {
            items.remove(item);
            if (item == infoMarker) {
                infoMarker = null;
                infoView = null;
            }
            sync();
        }

        @Override
        public void showInfo(MapSurface.Item marker) {
            showInfoWindow((Marker) marker);
        }
    };

    /** The view that shows this map changes (a fragment's view is made later), or goes (null). */
    void attach(MapSurface view) {
        if (this.view != null && this.view != view) {
            this.view.hideInfo();
        }
        this.view = view;
        if (infoMarker != null && infoView == null) {
            infoView = infoWindowOf(infoMarker);
        }
        sync();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        items.add(marker);
        sync();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(owner, options);
        items.add(circle);
        sync();
        return circle;
    }

    public void clearAllOverlays() {
        items.clear();
        infoMarker = null;
        infoView = null;
        sync();
    }

    public void moveCamera(CameraUpdate update) {
        move(update.position, true);
    }

    void move(CameraPosition p, boolean finished) {
        camera = new CameraPosition(p.target, Math.max(3f, Math.min(20f, p.zoom)), p.tilt, p.bearing);
        sync();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinished(camera);
            }
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    void markerTapped(MapSurface.Item item) {
        Marker marker = (Marker) item;
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            showInfoWindow(marker);
        }
    }

    private void showInfoWindow(Marker marker) {
        if (!marker.isInfoWindowEnable() || !items.contains(marker) || infoWindowAdapter == null) {
            return;
        }
        infoMarker = marker;
        infoView = view == null ? null : infoWindowOf(marker);
        sync();
    }

    /** The adapter's window for the marker, or its contents in a plain frame, or null. */
    private View infoWindowOf(Marker marker) {
        if (infoWindowAdapter == null || view == null) {
            return null;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window != null) {
            return window;
        }
        View contents = infoWindowAdapter.getInfoContents(marker);
        if (contents == null) {
            return null;
        }
        if (contents.getParent() != null) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.setBackgroundColor(0xFFFFFFFF);
        int pad = Math.round(8 * view.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contents);
        return frame;
    }

    private void sync() {
        if (view == null) {
            return;
        }
        if (infoView != null) {
            LatLng p = infoMarker.getPosition();
            view.showInfo(infoView, p.latitude, p.longitude, infoMarker, 0);
        } else {
            view.hideInfo();
        }
        view.refresh();
    }
}
