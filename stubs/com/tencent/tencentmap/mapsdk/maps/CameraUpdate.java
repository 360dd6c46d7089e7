/* Stand-in for the Tencent vector map SDK (com.tencent.map:tencent-map-vector-sdk, needs native code and a device): a camera move, applied by TencentMap.moveCamera. */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
