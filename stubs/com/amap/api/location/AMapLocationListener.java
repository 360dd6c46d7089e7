/* Stand-in for the AMap location SDK (com.amap.api:location, needs device location and network): receives positions. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
