/* Stand-in for the Tencent location SDK (com.tencent.map.geolocation:TencentLocationSdk-openplatform, needs native code and device location): one position. */
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    /** No position could be had: this run gave none (system property app.location). */
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getName();

    String getProvince();
}
