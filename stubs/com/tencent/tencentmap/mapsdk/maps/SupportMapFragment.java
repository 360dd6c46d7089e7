/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): a fragment whose view is a TextureMapView. Its
 * TencentMap exists from the start, so getMap() works before the view is made. */
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextureMapView view = new TextureMapView(inflater.getContext(), null, map);
        view.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getView() instanceof TextureMapView) {
            ((TextureMapView) getView()).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.attach(null);
    }
}
